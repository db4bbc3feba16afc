// Stand-in for the runtime's layout values, written from the designer scripts' calls: the size in
// pixels of the panel a layout is loaded into, and the screen's density.
package anywheresoftware.b4a.keywords;

public class LayoutValues {
	public final int Width;
	public final int Height;
	public final float Scale;

	public LayoutValues(int width, int height, float scale) {
		Width = width;
		Height = height;
		Scale = scale;
	}

	public float widthDip() {
		return Width / Scale;
	}

	public float heightDip() {
		return Height / Scale;
	}
}
