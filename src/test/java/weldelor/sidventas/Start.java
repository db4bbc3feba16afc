/*
 * Runs outside the test suite: main launches JUnit on this class, either with the installed data
 * or, given "sin-datos", with none. The start test dumps the visible labelled texts, the menu and
 * the open dialogs to standard output, then renders the window into a PNG.
 */
package weldelor.sidventas;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: opens main in the host as the launcher does, on the company's data (or, with the
 * argument "sin-datos", without it), prints what the screen shows and its menu, and writes
 * target/main.png. Run: mvn -q test-compile exec:java@start [-Dexec.args=sin-datos]
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppHost {
	/**
	 * JUnitCore creates the test class itself, so the argument is passed through a system
	 * property. The exit code is 0 only when the run succeeded, and every failure's trace is
	 * printed first.
	 */
	public static void main(String[] args) {
		System.setProperty("start.sinDatos", String.valueOf(args.length > 0 && args[0].equals("sin-datos")));
		Result r = JUnitCore.runClasses(Start.class);
		r.getFailures().forEach(f -> System.out.println(f.getTrace()));
		System.exit(r.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		// Without data, main is launched directly and nothing is installed; otherwise startMain
		// prepares the company's data first.
		if (Boolean.getBoolean("start.sinDatos"))
			launch(main.class);
		else
			startMain();
		View root = top().getWindow().getDecorView();
		System.out.println("== " + top().getClass().getSimpleName() + " (" + top().getTitle() + ")");
		print(root);
		System.out.println("== menu: " + String.join(" | ", menu()));
		for (String d : dialogs())
			System.out.println("== dialog: " + d);
		// The bitmap takes the decor view's measured size. Under native graphics mode Robolectric
		// draws real pixels, so the PNG shows the actual screen.
		Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		File png = new File("target/main.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== screenshot: " + png.getAbsolutePath());
	}

	/**
	 * Walks the view tree depth-first. An invisible or gone view hides its whole subtree, and only
	 * TextViews, buttons included, that have an id and non-empty text are printed, under their
	 * resource entry name.
	 */
	private static void print(View v) {
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView && v.getId() != View.NO_ID && ((TextView) v).getText().length() > 0)
			System.out.println(v.getResources().getResourceEntryName(v.getId()) + ": " + ((TextView) v).getText());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				print(((ViewGroup) v).getChildAt(i));
	}
}
