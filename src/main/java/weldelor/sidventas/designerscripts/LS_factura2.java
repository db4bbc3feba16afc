/*
 * Sets text sizes and stretches views for another layout, with per-variant methods and LS_general,
 * all using the same views map and Width and height arguments. Each method calls
 * LayoutBuilder.setScaleRate(0.3) first. The first two variants also call
 * LayoutBuilder.scaleAll(views), but at different points. The variant methods mostly make panel1
 * fill the full Width and height and stretch txtobs to the right edge. LS_general matches txtobs
 * to panel2's width.
 */
package weldelor.sidventas.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_factura2 {
public static void LS_320x480_1 (BA ba, View view, LayoutValues LV, Map props, Map<String,LayoutBuilder.ViewWrapperAndAnchor> views,
int Width, int height, float scale) throws Exception {
LayoutBuilder.setScaleRate(0.3);
// Here scaleAll runs before the text size and dimension steps below. In LS_480x320_1 the lbltotal
// text size is set before scaleAll instead, so keep each order when editing.
LayoutBuilder.scaleAll(views);
views.get("pnltoolbox").vw.setWidth((int)(Width * 1.0d));
((LayoutBuilder.DesignerTextSizeMethod)views.get("lbltotal").vw).setTextSize(18.0f);
// The width and height are set from Width and height directly, so panel1 fills the whole area
// whatever scaleAll did to it. With Width 320 and height 480 it becomes 320 by 480.
views.get("panel1").vw.setWidth((int)(Width * 1.0d));
views.get("panel1").vw.setHeight((int)(height * 1.0d));
}
public static void LS_480x320_1 (BA ba, View view, LayoutValues LV, Map props, Map<String,LayoutBuilder.ViewWrapperAndAnchor> views,
int Width, int height, float scale) throws Exception {
LayoutBuilder.setScaleRate(0.3);
((LayoutBuilder.DesignerTextSizeMethod)views.get("lbltotal").vw).setTextSize(19.0f);
LayoutBuilder.scaleAll(views);
views.get("panel1").vw.setWidth((int)(Width * 1.0d));
views.get("panel1").vw.setHeight((int)(height * 1.0d));
// txtobs stretches from its current left to the right edge. With Width 480 and left 120, the width
// becomes 360. Any step that moves txtobs must come before this line.
views.get("txtobs").vw.setWidth((int)(Width * 1.0d - views.get("txtobs").vw.getLeft()));


((LayoutBuilder.DesignerTextSizeMethod)views.get("btnaceptar").vw).setTextSize(13.0f);
((LayoutBuilder.DesignerTextSizeMethod)views.get("btncambios").vw).setTextSize(11.0f);
((LayoutBuilder.DesignerTextSizeMethod)views.get("lblcred").vw).setTextSize(11.0f);
((LayoutBuilder.DesignerTextSizeMethod)views.get("btnborrar").vw).setTextSize(11.0f);

}
/**
 * This variant has no scaleAll call. It sets larger text sizes for the buttons and labels, then
 * makes panel1 full size and stretches txtobs the same way as LS_480x320_1.
 */
public static void LS_600x960_1 (BA ba, View view, LayoutValues LV, Map props, Map<String,LayoutBuilder.ViewWrapperAndAnchor> views,
int Width, int height, float scale) throws Exception {
LayoutBuilder.setScaleRate(0.3);
((LayoutBuilder.DesignerTextSizeMethod)views.get("btnaceptar").vw).setTextSize(24.0f);
((LayoutBuilder.DesignerTextSizeMethod)views.get("btngrabar").vw).setTextSize(24.0f);

((LayoutBuilder.DesignerTextSizeMethod)views.get("btnatras").vw).setTextSize(22.0f);
((LayoutBuilder.DesignerTextSizeMethod)views.get("btnborrar").vw).setTextSize(22.0f);

((LayoutBuilder.DesignerTextSizeMethod)views.get("lblitem").vw).setTextSize(22.0f);
((LayoutBuilder.DesignerTextSizeMethod)views.get("lbltotal").vw).setTextSize(22.0f);
((LayoutBuilder.DesignerTextSizeMethod)views.get("lbl").vw).setTextSize(18.0f);
((LayoutBuilder.DesignerTextSizeMethod)views.get("item").vw).setTextSize(18.0f);
((LayoutBuilder.DesignerTextSizeMethod)views.get("txtobs").vw).setTextSize(24.0f);
((LayoutBuilder.DesignerTextSizeMethod)views.get("txtfecha").vw).setTextSize(24.0f);
((LayoutBuilder.DesignerTextSizeMethod)views.get("lblpago").vw).setTextSize(20.0f);
((LayoutBuilder.DesignerTextSizeMethod)views.get("lblcredito").vw).setTextSize(20.0f);
views.get("panel1").vw.setWidth((int)(Width * 1.0d));
views.get("panel1").vw.setHeight((int)(height * 1.0d));
views.get("txtobs").vw.setWidth((int)(Width * 1.0d - views.get("txtobs").vw.getLeft()));

}
/**
 * Same steps as LS_600x960_1, with lbl, item, lblpago and lblcredito two points larger.
 */
public static void LS_960x600_1 (BA ba, View view, LayoutValues LV, Map props, Map<String,LayoutBuilder.ViewWrapperAndAnchor> views,
int Width, int height, float scale) throws Exception {
LayoutBuilder.setScaleRate(0.3);
((LayoutBuilder.DesignerTextSizeMethod)views.get("btnaceptar").vw).setTextSize(24.0f);
((LayoutBuilder.DesignerTextSizeMethod)views.get("btngrabar").vw).setTextSize(24.0f);

((LayoutBuilder.DesignerTextSizeMethod)views.get("btnatras").vw).setTextSize(22.0f);
((LayoutBuilder.DesignerTextSizeMethod)views.get("btnborrar").vw).setTextSize(22.0f);

((LayoutBuilder.DesignerTextSizeMethod)views.get("lblitem").vw).setTextSize(22.0f);
((LayoutBuilder.DesignerTextSizeMethod)views.get("lbltotal").vw).setTextSize(22.0f);
((LayoutBuilder.DesignerTextSizeMethod)views.get("lbl").vw).setTextSize(20.0f);
((LayoutBuilder.DesignerTextSizeMethod)views.get("item").vw).setTextSize(20.0f);
((LayoutBuilder.DesignerTextSizeMethod)views.get("txtobs").vw).setTextSize(24.0f);
((LayoutBuilder.DesignerTextSizeMethod)views.get("txtfecha").vw).setTextSize(24.0f);
((LayoutBuilder.DesignerTextSizeMethod)views.get("lblpago").vw).setTextSize(22.0f);
((LayoutBuilder.DesignerTextSizeMethod)views.get("lblcredito").vw).setTextSize(22.0f);
views.get("panel1").vw.setWidth((int)(Width * 1.0d));
views.get("panel1").vw.setHeight((int)(height * 1.0d));
views.get("txtobs").vw.setWidth((int)(Width * 1.0d - views.get("txtobs").vw.getLeft()));

}
public static void LS_general (BA ba, View view, LayoutValues LV, Map props, Map<String,LayoutBuilder.ViewWrapperAndAnchor> views,
int Width, int height, float scale) throws Exception {
LayoutBuilder.setScaleRate(0.3);
// Copies panel2's current width into txtobs, so the result depends on panel2 already being sized
// when this runs.
views.get("txtobs").vw.setWidth((int)(views.get("panel2").vw.getWidth() ));
}
}
