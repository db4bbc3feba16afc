/*
 * Applies per-variant text sizes to ten named views of one layout. Each method first sets the
 * scale rate to 0.3, then looks each view up in viewsMap and casts it to DesignerTextSizeMethod to
 * set its size. The two variants differ only for "lblempresa", 32 versus 36.
 */
package weldelor.sidventas.designerscripts;

import anywheresoftware.b4a.BA;

public class LS_main{

/**
 * Sizes for the 600x960 variant: headings 32 and 24, the first two page buttons 26, the other five
 * buttons 22 and "lblw" 20. Width, height and scale are not read here.
 */
public static void LS_600x960_1 (BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues LS_stub, java.util.Map LS_variant, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> viewsMap,
    int width, int height, float scale) throws Exception{
// Set before any text size so each later call runs with rate 0.3. Every key must be present in
// viewsMap: a missing one gives null and the .vw access throws a NullPointerException. A view
// lacking DesignerTextSizeMethod throws ClassCastException. Either error stops the remaining sizes
// from being applied.
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)viewsMap.get("lblempresa").vw).setTextSize((float)(32));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)viewsMap.get("lbldia").vw).setTextSize((float)(24));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)viewsMap.get("btnpage2").vw).setTextSize((float)(26));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)viewsMap.get("btnpage3").vw).setTextSize((float)(26));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)viewsMap.get("btnpage4").vw).setTextSize((float)(22));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)viewsMap.get("button5").vw).setTextSize((float)(22));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)viewsMap.get("button6").vw).setTextSize((float)(22));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)viewsMap.get("button7").vw).setTextSize((float)(22));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)viewsMap.get("button8").vw).setTextSize((float)(22));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)viewsMap.get("lblw").vw).setTextSize((float)(20));
}
/**
 * Same steps and values as the 600x960 variant except "lblempresa", which is raised from 32 to 36.
 */
public static void LS_960x600_1 (BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues LS_stub, java.util.Map LS_variant, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> viewsMap,
    int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)viewsMap.get("lblempresa").vw).setTextSize((float)(36));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)viewsMap.get("lbldia").vw).setTextSize((float)(24));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)viewsMap.get("btnpage2").vw).setTextSize((float)(26));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)viewsMap.get("btnpage3").vw).setTextSize((float)(26));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)viewsMap.get("btnpage4").vw).setTextSize((float)(22));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)viewsMap.get("button5").vw).setTextSize((float)(22));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)viewsMap.get("button6").vw).setTextSize((float)(22));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)viewsMap.get("button7").vw).setTextSize((float)(22));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)viewsMap.get("button8").vw).setTextSize((float)(22));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)viewsMap.get("lblw").vw).setTextSize((float)(20));
}
}
