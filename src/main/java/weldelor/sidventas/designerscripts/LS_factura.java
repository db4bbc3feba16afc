/*
 * Sets text sizes and positions for the views of one layout, with one static method per variant
 * (LS_320x480_1 and so on) plus LS_general, all taking the same arguments: a map of views keyed by
 * lowercase name, and the available Width and height. Each method starts with
 * LayoutBuilder.setScaleRate(0.3). The variant methods mostly set text sizes. LS_general splits
 * the width into button columns and stacks pnlobs under pnlbsc. The class keeps no state of its
 * own. Some steps read another view's current left, width, top or height, so their result depends
 * on where that view sits when the method runs.
 */
package weldelor.sidventas.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_factura {
/**
 * Every lookup by name fails with a NullPointerException if the layout has no view under that key.
 * Every text-size cast needs the view to implement LayoutBuilder.DesignerTextSizeMethod, or a
 * ClassCastException is thrown. Both propagate through the throws Exception clause.
 */
public static void LS_320x480_1 (BA ba, View view, LayoutValues LV, Map props, Map<String,LayoutBuilder.ViewWrapperAndAnchor> views,
int Width, int height, float scale) throws Exception {
LayoutBuilder.setScaleRate(0.3);
// Right-aligns lblttl so its right edge falls at 99% of Width. With Width 320 and a 100-pixel
// label, left is (int)(316.8 - 100) = 216. It reads the label's current width, so any step that
// resizes lblttl must come first.
views.get("lblttl").vw.setLeft((int)(0.99d * Width - views.get("lblttl").vw.getWidth()));
((LayoutBuilder.DesignerTextSizeMethod)views.get("btn1").vw).setTextSize(11.0f);
((LayoutBuilder.DesignerTextSizeMethod)views.get("btn2").vw).setTextSize(12.0f);
((LayoutBuilder.DesignerTextSizeMethod)views.get("btn3").vw).setTextSize(12.0f);
((LayoutBuilder.DesignerTextSizeMethod)views.get("btn4").vw).setTextSize(11.0f);
((LayoutBuilder.DesignerTextSizeMethod)views.get("btn5").vw).setTextSize(12.0f);
((LayoutBuilder.DesignerTextSizeMethod)views.get("btn6").vw).setTextSize(11.0f);
((LayoutBuilder.DesignerTextSizeMethod)views.get("btn7").vw).setTextSize(12.0f);
((LayoutBuilder.DesignerTextSizeMethod)views.get("btn8").vw).setTextSize(11.0f);
((LayoutBuilder.DesignerTextSizeMethod)views.get("btn9").vw).setTextSize(12.0f);
((LayoutBuilder.DesignerTextSizeMethod)views.get("btn10").vw).setTextSize(12.0f);
// The combo's width becomes btn6's current left coordinate. With Width 320, and btn6 placed as in
// LS_general at (int)(0.54 * 320) = 172, the width is 172.
views.get("cmbrubros").vw.setWidth(views.get("btn6").vw.getLeft());
// Multiplying by zero always gives 0, so pnlbsc starts at the left edge.
views.get("pnlbsc").vw.setLeft((int)(Width * (0.0d * 1d))); 
// The subtracted term is zero, so pnlbsc takes the full Width, for example 320 when Width is 320.
views.get("pnlbsc").vw.setWidth((int)(Width * 1.0d - Width * (0.0 * 1d))); 
}
/**
 * This variant only sets three text sizes and moves no view.
 */
public static void LS_480x320_1 (BA ba, View view, LayoutValues LV, Map props, Map<String,LayoutBuilder.ViewWrapperAndAnchor> views,
int Width, int height, float scale) throws Exception {
LayoutBuilder.setScaleRate(0.3);
((LayoutBuilder.DesignerTextSizeMethod)views.get("btnskufvolver").vw).setTextSize(22.0f);
((LayoutBuilder.DesignerTextSizeMethod)views.get("btnskufcontinuar").vw).setTextSize(22.0f);
((LayoutBuilder.DesignerTextSizeMethod)views.get("lbldropsize").vw).setTextSize(22.0f);

}
/**
 * This variant uses larger text sizes than LS_320x480_1 and adds cmbrubros, btnaceptar, btn21 and
 * btn22. It repeats the same lblttl and full-width pnlbsc steps.
 */
public static void LS_600x960_1 (BA ba, View view, LayoutValues LV, Map props, Map<String,LayoutBuilder.ViewWrapperAndAnchor> views,
int Width, int height, float scale) throws Exception {
LayoutBuilder.setScaleRate(0.3);

((LayoutBuilder.DesignerTextSizeMethod)views.get("cmbrubros").vw).setTextSize(22.0f);
((LayoutBuilder.DesignerTextSizeMethod)views.get("btnaceptar").vw).setTextSize(22.0f);

((LayoutBuilder.DesignerTextSizeMethod)views.get("btn1").vw).setTextSize(24.0f);
((LayoutBuilder.DesignerTextSizeMethod)views.get("btn2").vw).setTextSize(22.0f);
((LayoutBuilder.DesignerTextSizeMethod)views.get("btn3").vw).setTextSize(22.0f);
((LayoutBuilder.DesignerTextSizeMethod)views.get("btn4").vw).setTextSize(24.0f);
((LayoutBuilder.DesignerTextSizeMethod)views.get("btn5").vw).setTextSize(22.0f);
((LayoutBuilder.DesignerTextSizeMethod)views.get("btn6").vw).setTextSize(24.0f);
((LayoutBuilder.DesignerTextSizeMethod)views.get("btn7").vw).setTextSize(22.0f);
((LayoutBuilder.DesignerTextSizeMethod)views.get("btn8").vw).setTextSize(24.0f);
((LayoutBuilder.DesignerTextSizeMethod)views.get("btn9").vw).setTextSize(22.0f);
((LayoutBuilder.DesignerTextSizeMethod)views.get("btn10").vw).setTextSize(24.0f);
((LayoutBuilder.DesignerTextSizeMethod)views.get("btn21").vw).setTextSize(30.0f);
((LayoutBuilder.DesignerTextSizeMethod)views.get("btn22").vw).setTextSize(24.0f);
views.get("lblttl").vw.setLeft((int)(0.99d * Width - views.get("lblttl").vw.getWidth()));
((LayoutBuilder.DesignerTextSizeMethod)views.get("btnskufvolver").vw).setTextSize(24.0f);
((LayoutBuilder.DesignerTextSizeMethod)views.get("btnskufcontinuar").vw).setTextSize(24.0f);
((LayoutBuilder.DesignerTextSizeMethod)views.get("lbldropsize").vw).setTextSize(22.0f);
views.get("pnlbsc").vw.setLeft((int)(Width * (0.0d * 1d))); 
views.get("pnlbsc").vw.setWidth((int)(Width * 1.0d - Width * (0.0 * 1d))); 
}
/**
 * This variant has the same text sizes as LS_600x960_1 except btn21 at 35, and it adds the price
 * views txtprecionew, btnpreciosaceptar and lblprecioprod. It changes no positions.
 */
public static void LS_960x600_1 (BA ba, View view, LayoutValues LV, Map props, Map<String,LayoutBuilder.ViewWrapperAndAnchor> views,
int Width, int height, float scale) throws Exception {
LayoutBuilder.setScaleRate(0.3);

((LayoutBuilder.DesignerTextSizeMethod)views.get("cmbrubros").vw).setTextSize(22.0f);
((LayoutBuilder.DesignerTextSizeMethod)views.get("btnaceptar").vw).setTextSize(22.0f);

((LayoutBuilder.DesignerTextSizeMethod)views.get("btn1").vw).setTextSize(24.0f);
((LayoutBuilder.DesignerTextSizeMethod)views.get("btn2").vw).setTextSize(22.0f);
((LayoutBuilder.DesignerTextSizeMethod)views.get("btn3").vw).setTextSize(22.0f);
((LayoutBuilder.DesignerTextSizeMethod)views.get("btn4").vw).setTextSize(24.0f);
((LayoutBuilder.DesignerTextSizeMethod)views.get("btn5").vw).setTextSize(22.0f);
((LayoutBuilder.DesignerTextSizeMethod)views.get("btn6").vw).setTextSize(24.0f);
((LayoutBuilder.DesignerTextSizeMethod)views.get("btn7").vw).setTextSize(22.0f);
((LayoutBuilder.DesignerTextSizeMethod)views.get("btn8").vw).setTextSize(24.0f);
((LayoutBuilder.DesignerTextSizeMethod)views.get("btn9").vw).setTextSize(22.0f);
((LayoutBuilder.DesignerTextSizeMethod)views.get("btn10").vw).setTextSize(24.0f);
((LayoutBuilder.DesignerTextSizeMethod)views.get("btn21").vw).setTextSize(35.0f);
((LayoutBuilder.DesignerTextSizeMethod)views.get("btn22").vw).setTextSize(24.0f);
((LayoutBuilder.DesignerTextSizeMethod)views.get("txtprecionew").vw).setTextSize(24.0f);

((LayoutBuilder.DesignerTextSizeMethod)views.get("btnpreciosaceptar").vw).setTextSize(24.0f);
((LayoutBuilder.DesignerTextSizeMethod)views.get("lblprecioprod").vw).setTextSize(22.0f);


((LayoutBuilder.DesignerTextSizeMethod)views.get("btnskufvolver").vw).setTextSize(24.0f);
((LayoutBuilder.DesignerTextSizeMethod)views.get("btnskufcontinuar").vw).setTextSize(24.0f);
((LayoutBuilder.DesignerTextSizeMethod)views.get("lbldropsize").vw).setTextSize(22.0f);

}
/**
 * Identical to LS_960x600_1 apart from btn21 at 36.
 */
public static void LS_1024x600_1 (BA ba, View view, LayoutValues LV, Map props, Map<String,LayoutBuilder.ViewWrapperAndAnchor> views,
int Width, int height, float scale) throws Exception {
LayoutBuilder.setScaleRate(0.3);
((LayoutBuilder.DesignerTextSizeMethod)views.get("cmbrubros").vw).setTextSize(22.0f);
((LayoutBuilder.DesignerTextSizeMethod)views.get("btnaceptar").vw).setTextSize(22.0f);

((LayoutBuilder.DesignerTextSizeMethod)views.get("btn1").vw).setTextSize(24.0f);
((LayoutBuilder.DesignerTextSizeMethod)views.get("btn2").vw).setTextSize(22.0f);
((LayoutBuilder.DesignerTextSizeMethod)views.get("btn3").vw).setTextSize(22.0f);
((LayoutBuilder.DesignerTextSizeMethod)views.get("btn4").vw).setTextSize(24.0f);
((LayoutBuilder.DesignerTextSizeMethod)views.get("btn5").vw).setTextSize(22.0f);
((LayoutBuilder.DesignerTextSizeMethod)views.get("btn6").vw).setTextSize(24.0f);
((LayoutBuilder.DesignerTextSizeMethod)views.get("btn7").vw).setTextSize(22.0f);
((LayoutBuilder.DesignerTextSizeMethod)views.get("btn8").vw).setTextSize(24.0f);
((LayoutBuilder.DesignerTextSizeMethod)views.get("btn9").vw).setTextSize(22.0f);
((LayoutBuilder.DesignerTextSizeMethod)views.get("btn10").vw).setTextSize(24.0f);
((LayoutBuilder.DesignerTextSizeMethod)views.get("btn21").vw).setTextSize(36.0f);
((LayoutBuilder.DesignerTextSizeMethod)views.get("btn22").vw).setTextSize(24.0f);
((LayoutBuilder.DesignerTextSizeMethod)views.get("txtprecionew").vw).setTextSize(24.0f);

((LayoutBuilder.DesignerTextSizeMethod)views.get("btnpreciosaceptar").vw).setTextSize(24.0f);
((LayoutBuilder.DesignerTextSizeMethod)views.get("lblprecioprod").vw).setTextSize(22.0f);


((LayoutBuilder.DesignerTextSizeMethod)views.get("btnskufvolver").vw).setTextSize(24.0f);
((LayoutBuilder.DesignerTextSizeMethod)views.get("btnskufcontinuar").vw).setTextSize(24.0f);
((LayoutBuilder.DesignerTextSizeMethod)views.get("lbldropsize").vw).setTextSize(22.0f);
}
/**
 * Lays out a row of eleven buttons across the whole width. btn10 takes the first 9%, btn1 to btn9
 * take the next nine 9% columns, and btn21 takes the last 10%.
 */
public static void LS_general (BA ba, View view, LayoutValues LV, Map props, Map<String,LayoutBuilder.ViewWrapperAndAnchor> views,
int Width, int height, float scale) throws Exception {
LayoutBuilder.setScaleRate(0.3);
// btn10's left is not set here, so its column starts wherever its left already is.
views.get("btn10").vw.setWidth((int)(0.09d * Width));
views.get("btn1").vw.setLeft((int)(0.09d * Width));
// Each width is the difference of two fractions of Width. Left and width are truncated to int
// separately, so neighbours can be one pixel apart: with Width 333, btn1 spans 29 to 58 while btn2
// starts at (int)59.94 = 59.
views.get("btn1").vw.setWidth((int)(0.18d * Width - 0.09d * Width));
views.get("btn2").vw.setLeft((int)(0.18d * Width));
views.get("btn2").vw.setWidth((int)(0.27d * Width - 0.18d * Width));
views.get("btn3").vw.setLeft((int)(0.27d * Width));
views.get("btn3").vw.setWidth((int)(0.36d * Width - 0.27d * Width));
views.get("btn4").vw.setLeft((int)(0.36d * Width));
views.get("btn4").vw.setWidth((int)(0.45d * Width - 0.36d * Width));
views.get("btn5").vw.setLeft((int)(0.45d * Width));
views.get("btn5").vw.setWidth((int)(0.54d * Width - 0.45d * Width));
views.get("btn6").vw.setLeft((int)(0.54d * Width));
views.get("btn6").vw.setWidth((int)(0.63d * Width - 0.54d * Width));
views.get("btn7").vw.setLeft((int)(0.63d * Width));
views.get("btn7").vw.setWidth((int)(0.72d * Width - 0.63d * Width));
views.get("btn8").vw.setLeft((int)(0.72d * Width));
views.get("btn8").vw.setWidth((int)(0.81d * Width - 0.72d * Width));
views.get("btn9").vw.setLeft((int)(0.81d * Width));
views.get("btn9").vw.setWidth((int)(0.9d * Width - 0.81d * Width));
views.get("btn21").vw.setLeft((int)(0.9d * Width));
// btn21 gets whatever is left after 0.9 * Width. With Width 480 it starts at 432 and is 48 wide.
views.get("btn21").vw.setWidth((int)(Width * 1.0d - 0.9d * Width));
// Puts pnlobs directly under pnlbsc using pnlbsc's current top and height. With top 100 and height
// 200, pnlobs' top becomes 300.
views.get("pnlobs").vw.setTop(views.get("pnlbsc").vw.getTop() + views.get("pnlbsc").vw.getHeight());
}
}
