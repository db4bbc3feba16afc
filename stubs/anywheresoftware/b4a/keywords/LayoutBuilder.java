// Stand-in for the runtime's layout loader, written from the app's calls and its designer scripts:
// LoadLayout inflates res/layout/<name in lower case>.xml into a panel, binds every view with an
// id to the module's field _<id> and to its event subs, then runs the layout's designer script.
package anywheresoftware.b4a.keywords;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LayoutBuilder {
	private static final Pattern VARIANT = Pattern.compile("LS_(\\d+)x(\\d+)_\\d+");
	/** The screen a layout is designed for, in dip; scaleAll grows or shrinks views by the rate. */
	private static final double DESIGN_DIAGONAL = Math.hypot(320, 480);
	private static double scaleRate;
	private static LayoutValues current;

	/** A view whose text size a designer script sets (in sp). */
	public interface DesignerTextSizeMethod {
		void setTextSize(float size);

		float getTextSize();
	}

	/** One view of the loaded layout, as the designer scripts find it by its lower-case name. */
	public static class ViewWrapperAndAnchor {
		public final ViewWrapper<?> vw;

		public ViewWrapperAndAnchor(ViewWrapper<?> vw) {
			this.vw = vw;
		}
	}

	public static void setScaleRate(double rate) {
		scaleRate = rate;
	}

	/**
	 * Scales the position, size and text of every view by 1 + rate * (d - 1), where d is the
	 * diagonal of the panel being loaded over that of the design screen (both in dip).
	 */
	public static void scaleAll(Map<String, ViewWrapperAndAnchor> views) {
		// B4A's designer AutoScale takes its delta as (100%x + 100%y) / (320dip + 430dip) - 1, a
		// sum of the two sides, while this stub compares the panel's diagonal with that of a 320
		// by 480 dip screen, so the factors can differ slightly.
		double d = Math.hypot(current.widthDip(), current.heightDip()) / DESIGN_DIAGONAL;
		double f = 1 + scaleRate * (d - 1);
		for (ViewWrapperAndAnchor v : views.values()) {
			ViewWrapper<?> w = v.vw;
			w.setLeft((int) Math.round(w.getLeft() * f));
			w.setTop((int) Math.round(w.getTop() * f));
			w.setWidth((int) Math.round(w.getWidth() * f));
			w.setHeight((int) Math.round(w.getHeight() * f));
			if (w instanceof DesignerTextSizeMethod)
				((DesignerTextSizeMethod) w).setTextSize((float) (((DesignerTextSizeMethod) w).getTextSize() * f));
		}
	}

	public static LayoutValues loadLayout(String layout, BA ba, ViewGroup parent) {
		Context c = ba.context;
		String name = layout.toLowerCase(BA.cul);
		// In B4A a layout is a .bal file read from the app's assets, while this stub inflates an
		// Android layout resource with the same name in lower case and fails when there is none.
		int id = c.getResources().getIdentifier(name, "layout", c.getPackageName());
		if (id == 0)
			throw new RuntimeException("Layout not found: " + layout);
		int first = parent.getChildCount();
		LayoutInflater.from(c).inflate(id, parent, true);
		LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<String, ViewWrapperAndAnchor>();
		Object module = ba.eventsTarget != null ? ba.eventsTarget : ba.activity;
		for (int i = first; i < parent.getChildCount(); i++)
			bind(parent.getChildAt(i), ba, module, views);
		ViewWrapper<?> p = (ViewWrapper<?>) AbsObjectWrapper.ConvertToWrapper(new ViewWrapper<View>(), parent);
		LayoutValues lv = new LayoutValues(p.getWidth(), p.getHeight(), c.getResources().getDisplayMetrics().density);
		runScript(ba, name, parent, lv, views);
		return lv;
	}

	/** Wraps v (and the views inside it) into the module's field _<id> and hooks its events. */
	@SuppressWarnings("unchecked")
	private static void bind(View v, BA ba, Object module, Map<String, ViewWrapperAndAnchor> views) {
		if (v.getId() != View.NO_ID) {
			String name = v.getResources().getResourceEntryName(v.getId()).toLowerCase(BA.cul);
			String event = v.getLayoutParams() instanceof BALayout.LayoutParams ? ((BALayout.LayoutParams) v.getLayoutParams()).eventName : null;
			Field f = null;
			try {
				f = module == null ? null : module.getClass().getField("_" + name);
				if (f != null && !ViewWrapper.class.isAssignableFrom(f.getType()))
					f = null;
			} catch (NoSuchFieldException e) {
				f = null;
			}
			try {
				ViewWrapper<View> w = (ViewWrapper<View>) (f != null ? f.getType() : wrapperFor(v)).newInstance();
				w.setObject(v);
				w.innerInitialize(ba, (event == null ? name : event).toLowerCase(BA.cul));
				if (f != null)
					f.set(module, w);
				views.put(name, new ViewWrapperAndAnchor(w));
			} catch (InstantiationException | IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
		if (v instanceof ViewGroup && !(v instanceof AdapterView) && !(v instanceof ScrollView))
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				bind(((ViewGroup) v).getChildAt(i), ba, module, views);
	}

	private static Class<?> wrapperFor(View v) {
		if (v instanceof EditText)
			return EditTextWrapper.class;
		if (v instanceof CheckBox)
			return CompoundButtonWrapper.CheckBoxWrapper.class;
		if (v instanceof RadioButton)
			return CompoundButtonWrapper.RadioButtonWrapper.class;
		if (v instanceof Button)
			return ButtonWrapper.class;
		if (v instanceof TextView)
			return LabelWrapper.class;
		if (v instanceof ListView)
			return ListViewWrapper.class;
		if (v instanceof Spinner)
			return SpinnerWrapper.class;
		if (v instanceof ScrollView)
			return ScrollViewWrapper.class;
		if (v instanceof BALayout)
			return PanelWrapper.class;
		return ViewWrapper.class;
	}

	/**
	 * Runs LS_general and then the variant (LS_<width>x<height>_1) nearest the panel's size in dip,
	 * in the same orientation when there is one, of designerscripts.LS_<layout>, if it exists.
	 */
	private static void runScript(BA ba, String name, ViewGroup parent, LayoutValues lv, Map<String, ViewWrapperAndAnchor> views) {
		Class<?> script;
		try {
			script = Class.forName(ba.className.substring(0, ba.className.lastIndexOf('.') + 1) + "designerscripts.LS_" + name);
		} catch (ClassNotFoundException e) {
			return;
		}
		Method general = null, variant = null;
		double best = Double.MAX_VALUE;
		for (Method m : script.getMethods()) {
			if (m.getName().equals("LS_general"))
				general = m;
			Matcher mt = VARIANT.matcher(m.getName());
			if (mt.matches()) {
				int w = Integer.parseInt(mt.group(1)), h = Integer.parseInt(mt.group(2));
				double d = Math.hypot(w - lv.widthDip(), h - lv.heightDip()) + ((w > h) == (lv.Width > lv.Height) ? 0 : 1e6);
				if (d < best) {
					best = d;
					variant = m;
				}
			}
		}
		current = lv;
		try {
			for (Method m : new Method[] {general, variant})
				if (m != null)
					m.invoke(null, ba, parent, lv, new HashMap<String, Object>(), views, lv.Width, lv.Height, lv.Scale);
		} catch (InvocationTargetException e) {
			Throwable t = e.getCause();
			throw t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
