/*
 * Sets the scale rate to 0.3, then gives the view keyed "label6" a text size of 24 in the 600x960
 * variant; a key absent from viewsMap makes the lookup throw.
 */
package weldelor.sidventas.designerscripts;

import anywheresoftware.b4a.BA;

public class LS_fwebcron{

public static void LS_600x960_1 (BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues LS_stub, java.util.Map LS_variant, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> viewsMap,
    int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)viewsMap.get("label6").vw).setTextSize((float)(24));
}
}
