/*
 * Gives the buttons "btnborrar" and "btneditar" a text size of 20 after setting the scale rate to
 * 0.3. Both variants run identical steps, so a change meant for every orientation has to be made
 * in both methods.
 */
package weldelor.sidventas.designerscripts;

import anywheresoftware.b4a.BA;

public class LS_notacredito{

public static void LS_600x960_1 (BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues LS_stub, java.util.Map LS_variant, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> viewsMap,
    int width, int height, float scale) throws Exception{
// The rate is set first so both text-size calls follow it. A key absent from viewsMap yields null
// and throws before the second button is sized.
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)viewsMap.get("btnborrar").vw).setTextSize((float)(20));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)viewsMap.get("btneditar").vw).setTextSize((float)(20));
}
public static void LS_960x600_1 (BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues LS_stub, java.util.Map LS_variant, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> viewsMap,
    int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)viewsMap.get("btnborrar").vw).setTextSize((float)(20));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)viewsMap.get("btneditar").vw).setTextSize((float)(20));
}
}
