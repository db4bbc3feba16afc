/*
 * Sets text sizes for four views (btnselec, btnobs, btnguardarobs and txtobs) in two layout
 * variants. Each variant first calls LayoutBuilder.setScaleRate(0.3) and then moves or resizes no
 * view.
 */
package weldelor.sidventas.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_facturaver {
public static void LS_600x960_1 (BA ba, View view, LayoutValues LV, Map props, Map<String,LayoutBuilder.ViewWrapperAndAnchor> views,
int Width, int height, float scale) throws Exception {
LayoutBuilder.setScaleRate(0.3);
((LayoutBuilder.DesignerTextSizeMethod)views.get("btnselec").vw).setTextSize(22.0f);
((LayoutBuilder.DesignerTextSizeMethod)views.get("btnobs").vw).setTextSize(20.0f);
((LayoutBuilder.DesignerTextSizeMethod)views.get("btnguardarobs").vw).setTextSize(20.0f);
((LayoutBuilder.DesignerTextSizeMethod)views.get("txtobs").vw).setTextSize(22.0f);

}
/**
 * The sizes are identical to LS_600x960_1, so a change to one method's sizes must be copied to the
 * other if the two variants are to stay alike.
 */
public static void LS_960x600_1 (BA ba, View view, LayoutValues LV, Map props, Map<String,LayoutBuilder.ViewWrapperAndAnchor> views,
int Width, int height, float scale) throws Exception {
LayoutBuilder.setScaleRate(0.3);
((LayoutBuilder.DesignerTextSizeMethod)views.get("btnselec").vw).setTextSize(22.0f);
((LayoutBuilder.DesignerTextSizeMethod)views.get("btnobs").vw).setTextSize(20.0f);
((LayoutBuilder.DesignerTextSizeMethod)views.get("btnguardarobs").vw).setTextSize(20.0f);
((LayoutBuilder.DesignerTextSizeMethod)views.get("txtobs").vw).setTextSize(22.0f);
}
}
