/*
 * Sets a 0.3 scale rate and then scales every view in the designer data uniformly, with no
 * per-view adjustments.
 */
package weldelor.sidventas.designerscripts;

public class LS_configini {

public static void LS_general (anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues LS_stub, java.util.Map LS_variant, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> LS_designerdata, int LS_layoutwidth, int LS_layoutheight, float LS_scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
// This relies on the rate set just above, so setScaleRate has to run first.
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(LS_designerdata);

		
	}
}
