// Stand-in for the runtime's exception wrapper, written from the app's calls: it holds the last
// exception a sub caught (Common.LastException) or the one given to Application_Error.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;

public class B4AException extends AbsObjectWrapper<Exception> {
	public String getMessage() {
		return getObject().getMessage();
	}
}
