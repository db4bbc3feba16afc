// Stand-in for the push-message service, written from the app's calls: there is no message server, so it only records the topics subscribed to.
package com.google.firebase.messaging;

import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {
	private static final FirebaseMessaging instance = new FirebaseMessaging();
	private final Set<String> topics = new LinkedHashSet<String>();

	public static FirebaseMessaging getInstance() {
		return instance;
	}

	/**
	 * The topic name is only stored, and nothing is returned. In Firebase, subscribeToTopic
	 * returns a Task and subscribes the device on the message server.
	 */
	public void subscribeToTopic(String topic) {
		topics.add(topic);
	}

	public Set<String> getSubscribedTopics() {
		return topics;
	}
}
