// Stand-in for the runtime's colour constants, written from the app's calls (ARGB ints as Android's Color).
package anywheresoftware.b4a.keywords.constants;

import android.graphics.Color;

public class Colors {
	public static final int Black = Color.BLACK;
	public static final int White = Color.WHITE;
	public static final int LightGray = Color.LTGRAY;
	public static final int DarkGray = Color.DKGRAY;
	public static final int Red = Color.RED;
	public static final int Blue = Color.BLUE;
	public static final int Cyan = Color.CYAN;
	public static final int Magenta = Color.MAGENTA;
	public static final int Yellow = Color.YELLOW;
	public static final int Transparent = Color.TRANSPARENT;

	public static int RGB(int r, int g, int b) {
		return Color.rgb(r, g, b);
	}
}
