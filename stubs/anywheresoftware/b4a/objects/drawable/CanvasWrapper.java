// Stand-in for the runtime's Canvas, written from the app's calls: a canvas over a bitmap the size
// of a view, used here to measure text; BitmapWrapper holds an android.graphics.Bitmap.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;

public class CanvasWrapper {
	public Canvas canvas;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private View view;

	public void Initialize(View view) {
		this.view = view;
		// The bitmap is never made the view's background, so anything drawn on this canvas is not
		// seen. The runtime's Canvas draws the view's background into its bitmap and shows that
		// bitmap behind the view.
		canvas = new Canvas(Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888));
	}

	/** The width in pixels of text drawn with this typeface at this size (sp). */
	public float MeasureStringWidth(String text, Typeface typeface, float textSize) {
		paint.setTypeface(typeface);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, view.getResources().getDisplayMetrics()));
		return paint.measureText(text);
	}

	public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
	}
}
