/*
 * Holds a 600x960 variant that sets "label1" to text size 14, and a general script that makes
 * "lstview" 95% of the width passed in.
 */
package weldelor.sidventas.designerscripts;

import anywheresoftware.b4a.BA;

public class LS_zipunzip{

public static void LS_600x960_1 (BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues LS_stub, java.util.Map LS_variant, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> viewsMap,
    int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)viewsMap.get("label1").vw).setTextSize((float)(14));
}
public static void LS_general (BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues LS_stub, java.util.Map LS_variant, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> viewsMap,
    int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
// The product is truncated by the int cast: width 600 gives 570, and width 961 gives 912.95 and so
// 912.
viewsMap.get("lstview").vw.setWidth((int)(((double)(width))*0.95))
;}
}
