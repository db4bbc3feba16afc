// Stand-in for the runtime's Regex keyword, written from the app's calls: Split cuts a text at each
// match of a pattern.
package anywheresoftware.b4a.keywords;

import java.util.regex.Pattern;

public class Regex {
	public static String[] Split(String pattern, String text) {
		return Pattern.compile(pattern).split(text);
	}
}
