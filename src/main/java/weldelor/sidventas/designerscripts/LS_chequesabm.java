/*
 * Sets fixed text sizes on seven named views through two layout-variant methods. Each method sets
 * a 0.3 scale rate and then gives six views a size of 24 and lblclientes a size of 20. Both
 * methods assign the same sizes to the same keys, only in a different order, so either gives the
 * same result. A size changed in one method is not picked up by the other.
 */
package weldelor.sidventas.designerscripts;

public class LS_chequesabm {

/**
 * Each lookup expects its key to be in LS_designerdata and its view to implement
 * DesignerTextSizeMethod. A missing key throws a NullPointerException on .vw, and a view of
 * another type throws a ClassCastException; either one stops the remaining sizes from being set.
 */
public static void LS_600x960_1 (anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues LS_stub, java.util.Map LS_variant, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> LS_designerdata, int LS_layoutwidth, int LS_layoutheight, float LS_scale) throws Exception{
// The rate is set before any view is touched, and this method never calls scaleAll.
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)LS_designerdata.get("fldchqnro").vw).setTextSize((float)(24));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)LS_designerdata.get("fldimporte").vw).setTextSize((float)(24));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)LS_designerdata.get("cmbbanco").vw).setTextSize((float)(24));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)LS_designerdata.get("fechacobro").vw).setTextSize((float)(24));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)LS_designerdata.get("btnaceptar").vw).setTextSize((float)(24));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)LS_designerdata.get("btncancelar").vw).setTextSize((float)(24));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)LS_designerdata.get("lblclientes").vw).setTextSize((float)(20));

		
	}

/**
 * Same seven keys and sizes as LS_600x960_1, with the two buttons listed first; the same rules on
 * keys and view types apply.
 */
public static void LS_960x600_1 (anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues LS_stub, java.util.Map LS_variant, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> LS_designerdata, int LS_layoutwidth, int LS_layoutheight, float LS_scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)LS_designerdata.get("btnaceptar").vw).setTextSize((float)(24));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)LS_designerdata.get("btncancelar").vw).setTextSize((float)(24));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)LS_designerdata.get("fldchqnro").vw).setTextSize((float)(24));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)LS_designerdata.get("fldimporte").vw).setTextSize((float)(24));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)LS_designerdata.get("cmbbanco").vw).setTextSize((float)(24));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)LS_designerdata.get("fechacobro").vw).setTextSize((float)(24));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)LS_designerdata.get("lblclientes").vw).setTextSize((float)(20));

		
	}
}
