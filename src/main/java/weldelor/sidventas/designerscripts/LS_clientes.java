/*
 * Sets text sizes and horizontal geometry for a layout with a six-button toolbar and a separate
 * btnselec button. The two variant methods only set text sizes, and they do so identically: 24 for
 * most buttons and 22 for the two cancel buttons. The general method sets no text sizes. It
 * stretches pnltoolbox to the full layout width, tiles btn1 to btn6 across it in 17% steps with
 * the last button taking the remaining 15%, and pins btnselec to the right 38%. All positions come
 * from LS_layoutwidth alone.
 */
package weldelor.sidventas.designerscripts;

public class LS_clientes {

/**
 * Every key listed must exist in LS_designerdata with a view implementing DesignerTextSizeMethod.
 * Otherwise a NullPointerException or ClassCastException stops the method part way through.
 */
public static void LS_600x960_1 (anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues LS_stub, java.util.Map LS_variant, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> LS_designerdata, int LS_layoutwidth, int LS_layoutheight, float LS_scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)LS_designerdata.get("btnselec").vw).setTextSize((float)(24));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)LS_designerdata.get("btnfueraruta").vw).setTextSize((float)(24));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)LS_designerdata.get("btnmotivo").vw).setTextSize((float)(24));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)LS_designerdata.get("btnmotivocancelar").vw).setTextSize((float)(22));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)LS_designerdata.get("btnloccancelar").vw).setTextSize((float)(22));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)LS_designerdata.get("btn1").vw).setTextSize((float)(24));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)LS_designerdata.get("btn2").vw).setTextSize((float)(24));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)LS_designerdata.get("btn3").vw).setTextSize((float)(24));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)LS_designerdata.get("btn4").vw).setTextSize((float)(24));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)LS_designerdata.get("btn5").vw).setTextSize((float)(24));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)LS_designerdata.get("btn6").vw).setTextSize((float)(24));

		
	}

/**
 * Identical keys, values and order to LS_600x960_1, so both variants produce the same text sizes.
 */
public static void LS_960x600_1 (anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues LS_stub, java.util.Map LS_variant, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> LS_designerdata, int LS_layoutwidth, int LS_layoutheight, float LS_scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)LS_designerdata.get("btnselec").vw).setTextSize((float)(24));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)LS_designerdata.get("btnfueraruta").vw).setTextSize((float)(24));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)LS_designerdata.get("btnmotivo").vw).setTextSize((float)(24));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)LS_designerdata.get("btnmotivocancelar").vw).setTextSize((float)(22));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)LS_designerdata.get("btnloccancelar").vw).setTextSize((float)(22));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)LS_designerdata.get("btn1").vw).setTextSize((float)(24));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)LS_designerdata.get("btn2").vw).setTextSize((float)(24));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)LS_designerdata.get("btn3").vw).setTextSize((float)(24));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)LS_designerdata.get("btn4").vw).setTextSize((float)(24));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)LS_designerdata.get("btn5").vw).setTextSize((float)(24));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)LS_designerdata.get("btn6").vw).setTextSize((float)(24));

		
	}

/**
 * Only left and width are set here, never top or height, so vertical placement is left untouched
 * by this method.
 */
public static void LS_general (anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues LS_stub, java.util.Map LS_variant, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> LS_designerdata, int LS_layoutwidth, int LS_layoutheight, float LS_scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);

// The toolbar spans the whole layout width; the 1d multiplier keeps the same form as the lines
// that follow.
LS_designerdata.get("pnltoolbox").vw.setWidth((int)(LS_layoutwidth*1d));
// btn1 keeps its existing left and only gets a width; with LS_layoutwidth 600 that is (int)102.0 =
// 102.
LS_designerdata.get("btn1").vw.setWidth((int)(LS_layoutwidth*0.17d));
LS_designerdata.get("btn2").vw.setLeft((int)(LS_layoutwidth*0.17d));
// Each width is the difference between this button's right and left fractions, so it ends where
// the next button's left begins. For 600, btn2 has left 102 and width 102, and btn3 starts at 204.
// Each value is truncated separately, so edges can land a pixel apart: 599 gives btn2 ending at
// 202 and btn3 starting at 203.
LS_designerdata.get("btn2").vw.setWidth((int)(LS_layoutwidth*0.34d-LS_layoutwidth*0.17d));
LS_designerdata.get("btn3").vw.setLeft((int)(LS_layoutwidth*0.34d));
LS_designerdata.get("btn3").vw.setWidth((int)(LS_layoutwidth*0.51d-LS_layoutwidth*0.34d));
LS_designerdata.get("btn4").vw.setLeft((int)(LS_layoutwidth*0.51d));
LS_designerdata.get("btn4").vw.setWidth((int)(LS_layoutwidth*0.68d-LS_layoutwidth*0.51d));
LS_designerdata.get("btn5").vw.setLeft((int)(LS_layoutwidth*0.68d));
LS_designerdata.get("btn5").vw.setWidth((int)(LS_layoutwidth*0.85d-LS_layoutwidth*0.68d));
// With a layout width of 600, btn4 starts at 306 and btn5 at 408, each 102 wide, and btn6 starts
// at 510.
LS_designerdata.get("btn6").vw.setLeft((int)(LS_layoutwidth*0.85d));
// btn6 takes the rest, 1 - 0.85 = 15% of the width, so for 600 it is 90 wide and its right edge
// meets the layout edge (5 × 102 + 90 = 600).
LS_designerdata.get("btn6").vw.setWidth((int)(LS_layoutwidth*1d-LS_layoutwidth*0.85d));
// btnselec starts at 62%, and its width runs to the right edge: for 600 that is left 372 and width
// 228.
LS_designerdata.get("btnselec").vw.setLeft((int)(LS_layoutwidth*0.62d));
LS_designerdata.get("btnselec").vw.setWidth((int)(LS_layoutwidth*1d-LS_layoutwidth*0.62d));
		
	}
}
