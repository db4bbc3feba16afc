// Stand-in for the app's reflection library, written from its calls: it hands each call on to JavaObject (java.lang.reflect) on Target.
package anywheresoftware.b4a.agraham.reflection;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4j.object.JavaObject;

/** Reads fields (private ones too) and runs methods of the object set in Target. */
public class Reflection {
	public Object Target;

	public Object GetField(String field) throws Exception {
		return target().GetField(field);
	}

	public Object RunMethod(String method) throws Exception {
		return target().RunMethod(method, null);
	}

	private JavaObject target() {
		return (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), Target);
	}
}
