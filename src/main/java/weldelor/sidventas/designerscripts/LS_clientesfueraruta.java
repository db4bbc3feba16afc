/*
 * Sets text sizes for three views in two variant methods and fixes one view's height in a general
 * method. The variants agree except for btnnuevo, which gets 22 in LS_600x960_1 and 20 in
 * LS_960x600_1. The general method sets no text size; it only gives txtbsc a height of 30
 * multiplied by the LS_scale argument.
 */
package weldelor.sidventas.designerscripts;

public class LS_clientesfueraruta {

public static void LS_600x960_1 (anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues LS_stub, java.util.Map LS_variant, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> LS_designerdata, int LS_layoutwidth, int LS_layoutheight, float LS_scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)LS_designerdata.get("btnnuevo").vw).setTextSize((float)(22));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)LS_designerdata.get("btnselec").vw).setTextSize((float)(22));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)LS_designerdata.get("txtbsc").vw).setTextSize((float)(20));

		
	}

public static void LS_960x600_1 (anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues LS_stub, java.util.Map LS_variant, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> LS_designerdata, int LS_layoutwidth, int LS_layoutheight, float LS_scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)LS_designerdata.get("btnnuevo").vw).setTextSize((float)(20));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)LS_designerdata.get("btnselec").vw).setTextSize((float)(22));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)LS_designerdata.get("txtbsc").vw).setTextSize((float)(20));

		
	}

public static void LS_general (anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues LS_stub, java.util.Map LS_variant, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> LS_designerdata, int LS_layoutwidth, int LS_layoutheight, float LS_scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);

// The 30 is multiplied by LS_scale and then truncated: a scale of 1.5 gives 45, and 1.33 gives
// (int)39.9 = 39.
LS_designerdata.get("txtbsc").vw.setHeight((int)(30d*LS_scale));		
	}
}
