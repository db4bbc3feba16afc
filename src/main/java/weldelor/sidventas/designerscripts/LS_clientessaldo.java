/*
 * Sets fixed text sizes in two variant methods that share four views: btnguardar and btnaceptar at
 * 22, and btncontinuarsinpago and txtpago at 20. LS_1024x600_1 repeats those four with the same
 * values and also sets label6 to 40, so label6 is not sized by LS_600x960_1. Neither method
 * positions or resizes any view.
 */
package weldelor.sidventas.designerscripts;

public class LS_clientessaldo {

public static void LS_600x960_1 (anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues LS_stub, java.util.Map LS_variant, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> LS_designerdata, int LS_layoutwidth, int LS_layoutheight, float LS_scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)LS_designerdata.get("btnguardar").vw).setTextSize((float)(22));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)LS_designerdata.get("btncontinuarsinpago").vw).setTextSize((float)(20));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)LS_designerdata.get("btnaceptar").vw).setTextSize((float)(22));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)LS_designerdata.get("txtpago").vw).setTextSize((float)(20));

		
	}

public static void LS_1024x600_1 (anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues LS_stub, java.util.Map LS_variant, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> LS_designerdata, int LS_layoutwidth, int LS_layoutheight, float LS_scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)LS_designerdata.get("btnguardar").vw).setTextSize((float)(22));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)LS_designerdata.get("btncontinuarsinpago").vw).setTextSize((float)(20));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)LS_designerdata.get("btnaceptar").vw).setTextSize((float)(22));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)LS_designerdata.get("txtpago").vw).setTextSize((float)(20));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)LS_designerdata.get("label6").vw).setTextSize((float)(40));

		
	}
}
