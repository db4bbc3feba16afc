// Stand-in for the runtime's activity marker, written from the app's calls: every generated
// activity takes the menu items that ActivityWrapper.AddMenuItem gives it.
package anywheresoftware.b4a;

public interface B4AActivity {
	void addMenuItem(B4AMenuItem item);
}
