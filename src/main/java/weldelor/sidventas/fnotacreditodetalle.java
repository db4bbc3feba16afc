/*
 * Shows the detail lines of the invoice selected in fnotacredito (FacturaDeta rows whose
 * CodFac_movFAc equals _codfactsel) in a four-column grid of labels, lets the user mark lines as
 * removed, and on confirmation writes the removals and the new total back to the SQLite tables.
 * The grid is a panel inside a scroll view whose child labels are stored row by row, so every cell
 * read or write goes through _getview's index arithmetic, and only _addrow may add views to that
 * panel. Static state shared by the subs holds the selection, the running total _factttlvarios and
 * the _hisocambios flag that decides whether accepting saves anything. The lifecycle methods wait
 * for the first layout, then run _globals, then _activity_create, which loads the rows; the static
 * subs reach the live instance only through mostCurrent.
 */
package weldelor.sidventas;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.ref.WeakReference;

/**
 * Android activity whose lifecycle callbacks forward to event subs by name through processBA; the
 * static subs below are those handlers and act on the instance held in mostCurrent.
 */
public class fnotacreditodetalle extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause unless dontPause is set; every static
	 * sub dereferences it, so they must only run while an instance is current.
	 */
	public static fnotacreditodetalle mostCurrent;
	/**
	 * Reset in onCreate and set by WaitForLayout, so afterFirstLayout runs once per creation even
	 * if the poll fires again.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as its first-time flag, then cleared after the first creation in
	 * the process.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide event dispatcher, built on the first onCreate and reused by every later
	 * instance.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing; the next onCreate finishes it
     * so only one copy remains.
     */
    public static WeakReference<Activity> previousOne;
    public static boolean dontPause;
    /**
     * Lazily cached answers to whether activity_keypress and activity_keyup subs exist; null means
     * not yet looked up.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _flxgrd = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnatras = null;
/**
 * Set to 4 by _globals; the column arrays, the value arrays passed to _addrow and _setheader, and
 * the view index in _getview all depend on it.
 */
public static int _numberofcolumns = 0;
/**
 * Full row pitch: _rowheight_1 plus one line width, so a strip of the table's line colour shows
 * under every row; at density 2 this is 64 + 2 = 66 px.
 */
public static int _rowheight = 0;
public static int _rowheight_1 = 0;
public static int _linecolor = 0;
/**
 * Per-column pitch used to advance x; _columnwidth_1 holds the same values minus one line width
 * and is the label width actually drawn.
 */
public static int[] _columnwidth = null;
public static int[] _columnwidth_1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblitem = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbltotal = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnltoolbox = null;
public static int _collinewidth = 0;
public static int _rowlinewidth = 0;
public anywheresoftware.b4a.objects.PanelWrapper _header = null;
public anywheresoftware.b4a.objects.PanelWrapper _table = null;
/**
 * Grid row currently highlighted, or -1 for none; _btnquitar_click acts on it.
 */
public static int _selectedrow = 0;
public static int _selectedrowcolor = 0;
public anywheresoftware.b4a.objects.collections.Map _selecteditems = null;
public static int[] _headercolor = null;
public static int[] _headerfontcolor = null;
public static int[] _cellcolor = null;
public static int[] _fontcolor = null;
public static float[] _fontsize = null;
public static int[] _alignment = null;
public static anywheresoftware.b4a.sql.SQL _sql1 = null;
/**
 * Running total of quantity times unit price over the shown rows, lowered by each removal and
 * saved as the invoice total on accept.
 */
public static double _factttlvarios = 0;
public anywheresoftware.b4a.objects.ButtonWrapper _btnaceptar = null;
public anywheresoftware.b4a.objects.LabelWrapper _item = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnquitar = null;
/**
 * True once a row is removed; _btnaceptar_click saves only when it is set.
 */
public static boolean _hisocambios = false;
public weldelor.sidventas.main _main = null;
public weldelor.sidventas.starter _starter = null;
public weldelor.sidventas.locationgps _locationgps = null;
public weldelor.sidventas.fclientes _fclientes = null;
public weldelor.sidventas.fopcionesini _fopcionesini = null;
public weldelor.sidventas.fzipenviarecibe _fzipenviarecibe = null;
public weldelor.sidventas.ffactura _ffactura = null;
public weldelor.sidventas.mdl _mdl = null;
public weldelor.sidventas.dbutils _dbutils = null;
public weldelor.sidventas.fautorizacion _fautorizacion = null;
public weldelor.sidventas.fchequesabm _fchequesabm = null;
public weldelor.sidventas.fclientesfueraruta _fclientesfueraruta = null;
public weldelor.sidventas.fclientesfueraruta2 _fclientesfueraruta2 = null;
public weldelor.sidventas.fclientesnew _fclientesnew = null;
public weldelor.sidventas.fclientessaldo _fclientessaldo = null;
public weldelor.sidventas.fclientessaldoverpagos _fclientessaldoverpagos = null;
public weldelor.sidventas.ffactura2 _ffactura2 = null;
public weldelor.sidventas.ffactura3 _ffactura3 = null;
public weldelor.sidventas.ffacturaanterior _ffacturaanterior = null;
public weldelor.sidventas.ffacturaanteriordetalle _ffacturaanteriordetalle = null;
public weldelor.sidventas.ffacturaver _ffacturaver = null;
public weldelor.sidventas.ffacturaverdetalle _ffacturaverdetalle = null;
public weldelor.sidventas.ffacturaverminutavta _ffacturaverminutavta = null;
public weldelor.sidventas.firebasemessaging _firebasemessaging = null;
public weldelor.sidventas.flistaprecios _flistaprecios = null;
public weldelor.sidventas.fnotacredito _fnotacredito = null;
public weldelor.sidventas.fobjetivos _fobjetivos = null;
public weldelor.sidventas.fopciones _fopciones = null;
public weldelor.sidventas.fpromos _fpromos = null;
public weldelor.sidventas.fpromosdetalle _fpromosdetalle = null;
public weldelor.sidventas.fwebcroninfo _fwebcroninfo = null;
public weldelor.sidventas.notificaciones _notificaciones = null;
public weldelor.sidventas.scaling _scaling = null;
public weldelor.sidventas.httputils2service _httputils2service = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // The dispatcher and device scale are set up only on the first creation in the process;
        // later creations instead finish a leftover paused instance.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "weldelor.sidventas", "weldelor.sidventas.fnotacreditodetalle");
            processBA.loadHtSubs(this.getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        }
        else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (fnotacreditodetalle).");
                p.finish();
            }
        }
        // Events stay paused and activityBA stays unset until afterFirstLayout builds it once the
        // layout has a size.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        // WaitForLayout polls until the layout is measured; it is posted here only when
        // startFromActivity returns true, and otherwise left to that call, which also receives it.
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
            BA.handler.postDelayed(wl, 5);
    }

/**
 * Runs the process globals of the main class in the app package by reflection; any failure,
 * including a missing class or method, is rethrown unchecked.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }
/**
 * Builds the grid view, loads the layout, sizes grid and toolbox to the screen, computes column
 * widths, opens the database if needed and fills the grid. _globals must have run first, since the
 * width arrays and the view wrappers used here are created there.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._flxgrd.Initialize(mostCurrent.activityBA,(int) (0));
mostCurrent._flxgrd.getPanel().setColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._flxgrd.getPanel().setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._table = mostCurrent._flxgrd.getPanel();
// The table background shows through the one-line gaps between cell labels, which is what draws
// the grid lines.
mostCurrent._table.setColor(_linecolor);
mostCurrent._activity.AddView((android.view.View)(mostCurrent._flxgrd.getObject()),(int) (0),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (3),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (90),mostCurrent.activityBA));
mostCurrent._activity.LoadLayout("notacreditodetalle",mostCurrent.activityBA);
// In both orientations the toolbox is pinned to the bottom and the grid stretches down to it; only
// landscape also spans the full width from the left edge.
if (mostCurrent._activity.getHeight()>mostCurrent._activity.getWidth()) { 
mostCurrent._pnltoolbox.setTop((int) (mostCurrent._activity.getHeight()-mostCurrent._pnltoolbox.getHeight()));
mostCurrent._flxgrd.setHeight((int) (mostCurrent._pnltoolbox.getTop()-mostCurrent._flxgrd.getTop()));
 }else {
mostCurrent._pnltoolbox.setTop((int) (mostCurrent._activity.getHeight()-mostCurrent._pnltoolbox.getHeight()));
mostCurrent._pnltoolbox.setLeft((int) (0));
mostCurrent._pnltoolbox.setWidth((int) (mostCurrent._activity.getWidth()));
mostCurrent._flxgrd.setLeft((int) (0));
mostCurrent._flxgrd.setWidth((int) (mostCurrent._activity.getWidth()));
mostCurrent._flxgrd.setHeight((int) (mostCurrent._pnltoolbox.getTop()-mostCurrent._flxgrd.getTop()));
 };
// Column 0 holds the row id and is one line wide, so its label width is 0 and the id stays hidden.
// For a 720 px grid at density 1, columns 1 to 3 get 450, 102 and 135 px after truncation, 688 px
// in all with column 0.
_columnwidth[(int) (0)] = _collinewidth;
_columnwidth[(int) (1)] = (int) (mostCurrent._flxgrd.getWidth()/(double)1.6);
_columnwidth[(int) (2)] = (int) (mostCurrent._flxgrd.getWidth()/(double)7);
_columnwidth[(int) (3)] = (int) (mostCurrent._flxgrd.getWidth()/(double)5.3);
{
final int step = 1;
final int limit = (int) (_numberofcolumns-1);
// Label widths are the pitches minus one line, giving 0, 449, 101 and 134 for the example above.
for (int i = (int) (0) ; (step > 0 && i <= limit) || (step < 0 && i >= limit); i = ((int)(0 + i + step)) ) {
_columnwidth_1[i] = (int) (_columnwidth[i]-_collinewidth);
 }
};
_selectedrow = (int) (-1);
mostCurrent._selecteditems.Initialize();
// _sql1 is process-wide, so a later creation reuses the open connection; the third argument lets
// the database file be created when absent.
if (anywheresoftware.b4a.keywords.Common.Not(_sql1.IsInitialized())) { 
_sql1.Initialize(mostCurrent._mdl._dbpath,mostCurrent._mdl._dbfilename,anywheresoftware.b4a.keywords.Common.True);
 };
_cargarfacturasgrd();
_hisocambios = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * Returning false makes HandleKeyDelayed finish the activity on Back and leave other keys to the
 * default handling.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
return false;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Closes this screen whenever main has set its force-close flag, so a resumed activity does not
 * outlive that request.
 */
public static String  _activity_resume() throws Exception{
if (mostCurrent._main._forceclose) { 
mostCurrent._activity.Finish();
 };
return "";
}
/**
 * Appends one row below the existing ones: the row index is the current row count, each cell is a
 * label placed at the accumulated x, and the table grows so the scroll view can reach the new row.
 * The value count must equal _numberofcolumns or the row is only logged and dropped.
 */
public static String  _addrow(String[] _values) throws Exception{
int _x = 0;
int _row = 0;
int _col = 0;
anywheresoftware.b4a.objects.LabelWrapper _l = null;
fclientes._rowcol _o = null;
if (_values.length!=_numberofcolumns) { 
anywheresoftware.b4a.keywords.Common.LogImpl("649610757","Wrong number of values.",0);
return "";
 };
_row = _numberofrows();
_x = 0;
{
final int step = 1;
final int limit = (int) (_numberofcolumns-1);
for (_col = (int) (0) ; (step > 0 && _col <= limit) || (step < 0 && _col >= limit); _col = ((int)(0 + _col + step)) ) {
_l = new anywheresoftware.b4a.objects.LabelWrapper();
// The event prefix cell routes clicks on any of these labels to _cell_click.
_l.Initialize(mostCurrent.activityBA,"cell");
_l.setText(BA.ObjectToCharSequence(_values[_col]));
_l.setGravity(_alignment[_col]);
_l.setTextSize(_fontsize[_col]);
_l.setTextColor(_fontcolor[_col]);
_l.setColor(_cellcolor[_col]);
 // the tag keeps the cell position for Cell_Click
_o = new fclientes._rowcol();
_o.Initialize();
_o.Col = _col;
_o.Row = _row;
_l.setTag((Object)(_o));
// With _rowheight 33 at density 1, row 2 starts at y 66 and its labels are 32 high, leaving one
// line of table colour below.
mostCurrent._table.AddView((android.view.View)(_l.getObject()),_x,(int) (_rowheight*_row),_columnwidth_1[_col],_rowheight_1);
_x = (int) (_x+_columnwidth[_col]);
 }
};
mostCurrent._table.setHeight((int) (_numberofrows()*_rowheight));
return "";
}
/**
 * Asks for confirmation only when rows were removed. On Grabar, each row whose id is negative gets
 * its CodFac_movFAc set to the negated invoice code, and the invoice's tot_fac is set to the
 * running total with exactly two decimals and no grouping, so 1234.5 is stored as 1234.50.
 * Cancelar, or no changes, saves nothing.
 */
public static String  _btnaceptar_click() throws Exception{
anywheresoftware.b4a.objects.collections.Map _xmap = null;
int _r = 0;
long _i = 0L;
long _k = 0L;
if (_hisocambios) { 
_r = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("Grabar las modificaciones"),BA.ObjectToCharSequence("Cambios"),"Grabar","Cancelar","",(Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
if (_r==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
{
final long step = 1;
final long limit = (long) (_numberofrows()-1);
for (_i = (long) (0) ; (step > 0 && _i <= limit) || (step < 0 && _i >= limit); _i = ((long)(0 + _i + step)) ) {
// Column 0 holds the UniqueID as text; it is parsed as a double because _btnquitar_click writes
// the negated id back through NumberToString.
_k = (long) (Double.parseDouble(_getcell((int) (_i),(int) (0))));
 // a negative id marks a removed item: detach it from this invoice
if (_k<0) { 
_xmap = new anywheresoftware.b4a.objects.collections.Map();
_xmap.Initialize();
// Example: a row showing -57 updates FacturaDeta row 57, and with _codfactsel 1203 its
// CodFac_movFAc becomes -1203, so a later load for invoice 1203 no longer selects it.
_xmap.Put((Object)("UniqueID"),(Object)(_k*-1));
mostCurrent._dbutils._updaterecord(mostCurrent.activityBA,_sql1,"FacturaDeta","CodFac_movFAc",mostCurrent._fnotacredito._codfactsel*-1,_xmap);
 };
 }
};
_xmap = new anywheresoftware.b4a.objects.collections.Map();
_xmap.Initialize();
_xmap.Put((Object)("UniqueID"),(Object)(mostCurrent._fnotacredito._codfactsel));
mostCurrent._dbutils._updaterecord(mostCurrent.activityBA,_sql1,"Factura","tot_fac",anywheresoftware.b4a.keywords.Common.NumberFormat2(_factttlvarios,(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False),_xmap);
// only a saved total is shown as new on fNotaCredito
mostCurrent._fnotacredito._hisocambiosttl = _factttlvarios;
 };
 };
// The activity closes whether the changes were saved, cancelled or there were none.
_btnatras_click();
return "";
}
/**
 * Finishing leads to onPause with isFinishing true, which raises activity_pause with its
 * user-closed flag set.
 */
public static String  _btnatras_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
/**
 * Marks the selected row as removed, once: the id must be positive, and negating it below makes a
 * second press on the same row do nothing. The row stays in the grid with zeroed values, so row
 * indexes and the view index arithmetic are unchanged.
 */
public static String  _btnquitar_click() throws Exception{
if (_selectedrow>=0 && Double.parseDouble(_getcell(_selectedrow,(int) (0)))>0) { 
_setcell(_selectedrow,(int) (1)," -Borrada- ");
// Subtracts the shown quantity times the shown unit price, which is the rounded text, e.g. 3 ×
// 12.50 lowers the total by 37.50. The cells parse because prices are formatted without grouping.
_factttlvarios = _factttlvarios-(Double.parseDouble(_getcell(_selectedrow,(int) (2)))*Double.parseDouble(_getcell(_selectedrow,(int) (3))));
_setcell(_selectedrow,(int) (2),BA.NumberToString(0));
_setcell(_selectedrow,(int) (3),BA.NumberToString(0));
mostCurrent._lbltotal.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.NumberFormat2(_factttlvarios,(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False)));
// The item counter label is parsed and decremented, so it must hold a plain number, as
// _cargarfacturasgrd leaves it.
mostCurrent._lblitem.setText(BA.ObjectToCharSequence(Double.parseDouble(mostCurrent._lblitem.getText())-1));
 // negating the id marks the row as removed
_setcell(_selectedrow,(int) (0),BA.NumberToString(Double.parseDouble(_getcell(_selectedrow,(int) (0)))*-1));
_hisocambios = anywheresoftware.b4a.keywords.Common.True;
 };
return "";
}
/**
 * Reloads the grid from FacturaDeta for fnotacredito._codfactsel in description order, recomputes
 * the total and the item count, and clears the change flag. The header is only built on the first
 * call, as _setheader returns early once its panel exists.
 */
public static String  _cargarfacturasgrd() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _ds = null;
double _precio = 0;
double _cant = 0;
String[] _values = null;
int _i = 0;
_clearall();
_values = new String[_numberofcolumns];
java.util.Arrays.fill(_values,"");
_values[(int) (0)] = "";
_values[(int) (1)] = "Detalle";
_values[(int) (2)] = "Cant";
_values[(int) (3)] = "PU";
_setheader(_values);
_ds = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// The invoice code is appended as a number, so the query text depends only on _codfactsel.
_ds = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery("SELECT * FROM FacturaDeta WHERE CodFac_movFAc="+BA.NumberToString(mostCurrent._fnotacredito._codfactsel)+" ORDER BY Des_movFac"));
_clearall();
_factttlvarios = 0;
_cant = 0;
_i = 0;
{
final int step = 1;
final int limit = (int) (_ds.getRowCount()-1);
for (_i = (int) (0) ; (step > 0 && _i <= limit) || (step < 0 && _i >= limit); _i = ((int)(0 + _i + step)) ) {
_values = new String[_numberofcolumns];
java.util.Arrays.fill(_values,"");
_ds.setPosition((int) (_i));
_values[(int) (0)] = _ds.GetString("UniqueID");
_values[(int) (1)] = _ds.GetString("Des_movFac");
_cant = _ds.GetDouble("can_movFac");
_values[(int) (2)] = BA.NumberToString(_cant);
 // unit price including its share of the VAT
_precio = 0;
// Example: pun_movFac 10, iva_movFac 6.3 and can_movFac 3 give 10 + 2.1 = 12.1, shown as 12.10.
// With a quantity of 0 the double division gives Infinity or NaN instead of throwing.
_precio = _ds.GetDouble("pun_movFac")+(_ds.GetDouble("iva_movFac")/(double)_ds.GetDouble("can_movFac"));
// Prices of 1000 or more are shown with exactly one decimal, smaller ones with two; no grouping,
// so _btnquitar_click can parse them back.
if (_precio<1000) { 
_values[(int) (3)] = anywheresoftware.b4a.keywords.Common.NumberFormat2(_precio,(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False);
 }else {
_values[(int) (3)] = anywheresoftware.b4a.keywords.Common.NumberFormat2(_precio,(int) (1),(int) (1),(int) (1),anywheresoftware.b4a.keywords.Common.False);
 };
// The total adds the unrounded price, e.g. 3 × 12.1 = 36.3.
_factttlvarios = _factttlvarios+(_cant*_precio);
_addrow(_values);
 }
};
_ds.Close();
mostCurrent._lbltotal.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.NumberFormat2(_factttlvarios,(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False)));
// After the loop _i equals the number of rows read, e.g. 5 after indexes 0 to 4; with no rows the
// loop never runs and it stays 0.
mostCurrent._lblitem.setText(BA.ObjectToCharSequence(_i));
_hisocambios = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * The tag set in _addrow gives the clicked label's row, so a click on any cell selects the whole
 * row.
 */
public static String  _cell_click() throws Exception{
fclientes._rowcol _ro = null;
anywheresoftware.b4a.objects.LabelWrapper _l = null;
_ro = new fclientes._rowcol();
_l = new anywheresoftware.b4a.objects.LabelWrapper();
_l = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_l, (android.widget.TextView)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_ro = (fclientes._rowcol)(_l.getTag());
_selectrow(_ro.Row);
return "";
}
/**
 * Removes the views from the last index down so each index stays valid while removing, then
 * collapses the table height.
 */
public static String  _clearall() throws Exception{
int _i = 0;
{
final int step = -1;
final int limit = (int) (0);
for (_i = (int) (mostCurrent._table.getNumberOfViews()-1) ; (step > 0 && _i <= limit) || (step < 0 && _i >= limit); _i = ((int)(0 + _i + step)) ) {
mostCurrent._table.RemoveViewAt(_i);
 }
};
mostCurrent._table.setHeight((int) (0));
mostCurrent._selecteditems.Clear();
return "";
}
/**
 * Returns a cell's label text; callers that parse it rely on the numeric formats written by
 * _cargarfacturasgrd and _btnquitar_click.
 */
public static String  _getcell(int _row,int _col) throws Exception{
return _getview(_row,_col).getText();
}
/**
 * Cells sit in the table panel in row-major order, so row 2, column 3 is view 2 × 4 + 3 = 11. The
 * header lives in its own panel, so row 0 is the first data row.
 */
public static anywheresoftware.b4a.objects.LabelWrapper  _getview(int _row,int _col) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _l = null;
_l = new anywheresoftware.b4a.objects.LabelWrapper();
_l = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(mostCurrent._table.GetView((int) (_row*_numberofcolumns+_col)).getObject()));
return _l;
}
/**
 * Recreates the per-activity view wrappers and resets the grid settings on every creation;
 * afterFirstLayout runs it before activity_create, which needs the arrays sized here.
 */
public static String  _globals() throws Exception{
_hisocambios = false;
mostCurrent._flxgrd = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._btnatras = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._lblitem = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbltotal = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._pnltoolbox = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._header = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._table = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._selecteditems = new anywheresoftware.b4a.objects.collections.Map();
_numberofcolumns = 0;
_rowheight = 0;
_rowheight_1 = 0;
_linecolor = 0;
_columnwidth = new int[(int) (4)];
_columnwidth_1 = new int[(int) (4)];
_collinewidth = 0;
_rowlinewidth = 0;
_selectedrow = 0;
_selectedrowcolor = 0;
_selectedrowcolor = anywheresoftware.b4a.keywords.Common.Colors.LightGray;
_numberofcolumns = (int) (4);
_collinewidth = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1));
_rowlinewidth = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1));
// Rows are 32 dip of cell plus a 1 dip line, so 33 px at density 1.
_rowheight_1 = (int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32)));
_rowheight = (int) (_rowheight_1+_rowlinewidth);
_linecolor = anywheresoftware.b4a.keywords.Common.Colors.Blue;
// Only index 0 of the two-entry header colour arrays is read, by _setheader.
_headercolor = new int[(int) (2)];
_headercolor[(int) (0)] = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (255),(int) (255));
_headerfontcolor = new int[(int) (2)];
_headerfontcolor[(int) (0)] = anywheresoftware.b4a.keywords.Common.Colors.Black;
_cellcolor = new int[(int) (4)];
_cellcolor[(int) (0)] = anywheresoftware.b4a.keywords.Common.Colors.White;
_cellcolor[(int) (1)] = anywheresoftware.b4a.keywords.Common.Colors.White;
_cellcolor[(int) (2)] = anywheresoftware.b4a.keywords.Common.Colors.White;
_cellcolor[(int) (3)] = anywheresoftware.b4a.keywords.Common.Colors.White;
_fontcolor = new int[(int) (4)];
_fontcolor[(int) (0)] = anywheresoftware.b4a.keywords.Common.Colors.Black;
_fontcolor[(int) (1)] = anywheresoftware.b4a.keywords.Common.Colors.Black;
_fontcolor[(int) (2)] = anywheresoftware.b4a.keywords.Common.Colors.Black;
_fontcolor[(int) (3)] = anywheresoftware.b4a.keywords.Common.Colors.Black;
_fontsize = new float[(int) (4)];
_fontsize[(int) (0)] = 12;
_fontsize[(int) (1)] = 14;
_fontsize[(int) (2)] = 16;
_fontsize[(int) (3)] = 16;
_alignment = new int[(int) (4)];
_alignment[(int) (0)] = anywheresoftware.b4a.keywords.Common.Gravity.CENTER;
_alignment[(int) (1)] = (int)(anywheresoftware.b4a.keywords.Common.Gravity.LEFT | anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL);
_alignment[(int) (2)] = (int)(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT | anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL);
_alignment[(int) (3)] = (int)(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT | anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL);
_factttlvarios = 0;
mostCurrent._btnaceptar = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnquitar = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._item = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbl = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
/**
 * Integer count of full rows: 12 views in 4 columns give 3; it holds only while the table contains
 * cell labels alone.
 */
public static int  _numberofrows() throws Exception{
return (int) (mostCurrent._table.getNumberOfViews()/(double)_numberofcolumns);
}
/**
 * Runs once per process; the connection object it creates is opened later in _activity_create.
 */
public static String  _process_globals() throws Exception{
_sql1 = new anywheresoftware.b4a.sql.SQL();
return "";
}
/**
 * Restores the base colours of the previous selection before highlighting the new row;
 * _selectedrow must name an existing row or _getview fails.
 */
public static String  _selectrow(int _row) throws Exception{
int _col = 0;
if (_selectedrow>-1) { 
{
final int step = 1;
final int limit = (int) (_numberofcolumns-1);
for (_col = (int) (0) ; (step > 0 && _col <= limit) || (step < 0 && _col >= limit); _col = ((int)(0 + _col + step)) ) {
_getview(_selectedrow,_col).setColor(_cellcolor[_col]);
 }
};
 };
_selectedrow = _row;
{
final int step = 1;
final int limit = (int) (_numberofcolumns-1);
for (_col = (int) (0) ; (step > 0 && _col <= limit) || (step < 0 && _col >= limit); _col = ((int)(0 + _col + step)) ) {
_getview(_row,_col).setColor(_selectedrowcolor);
 }
};
return "";
}
public static String  _setcell(int _row,int _col,String _value) throws Exception{
_getview(_row,_col).setText(BA.ObjectToCharSequence(_value));
return "";
}
/**
 * Builds the header labels once and places them above the grid; later calls return at once, so the
 * header keeps the texts of its first call.
 */
public static String  _setheader(String[] _values) throws Exception{
int _col = 0;
anywheresoftware.b4a.objects.LabelWrapper _l = null;
int _x = 0;
int _height = 0;
if (mostCurrent._header.IsInitialized()) { 
return "";};
mostCurrent._header.Initialize(mostCurrent.activityBA,"");
anywheresoftware.b4a.keywords.Common.LogImpl("649938440","Head",0);
_x = 0;
_height = 0;
{
final int step = 1;
final int limit = (int) (_numberofcolumns-1);
for (_col = (int) (0) ; (step > 0 && _col <= limit) || (step < 0 && _col >= limit); _col = ((int)(0 + _col + step)) ) {
_l = new anywheresoftware.b4a.objects.LabelWrapper();
_l.Initialize(mostCurrent.activityBA,"header");
_l.setText(BA.ObjectToCharSequence(_values[_col]));
_l.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
_l.setTextSize((float) (_fontsize[_col]-2));
_l.setColor(_headercolor[(int) (0)]);
_l.setTextColor(_headerfontcolor[(int) (0)]);
_l.setTag((Object)(_col));
// Half a cell height, e.g. 16 px for 32 px cells.
_height = (int) (_rowheight_1/(double)2);
mostCurrent._header.AddView((android.view.View)(_l.getObject()),_x,(int) (0),_columnwidth_1[_col],_height);
_x = (int) (_x+_columnwidth[_col]);
 }
};
 // the header sits just above the grid
mostCurrent._activity.AddView((android.view.View)(mostCurrent._header.getObject()),mostCurrent._flxgrd.getLeft(),(int) (mostCurrent._flxgrd.getTop()-_height+1),mostCurrent._flxgrd.getWidth(),_height);
return "";
}

/**
 * Raises the item's click event, named in lower case, with the item title as sender.
 */
private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener{
private final String eventName;
public B4AMenuItemsClickListener(String eventName) {
this.eventName = eventName;
}
public boolean onMenuItemClick(android.view.MenuItem item) {
processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
return true;
}
}
    /**
     * Reposts itself every 5 ms until the layout has a width, then pins the layout params to the
     * measured size and runs afterFirstLayout once; it stops if no instance is current.
     */
    static class WaitForLayout implements Runnable {
        public void run() {
            if (afterFirstLayout)
                return;
            if (mostCurrent == null)
                return;
            
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }
    /**
     * Builds activityBA for this instance, runs the process globals, then _globals, then
     * activity_create and activity_resume. Instance checks before and after create stop a replaced
     * instance from going on.
     */
    private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "weldelor.sidventas", "weldelor.sidventas.fnotacreditodetalle");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "weldelor.sidventas.fnotacreditodetalle", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        initializeProcessGlobals();
        initializeGlobals();
        
        BA.LogInfo("** Activity (fnotacreditodetalle) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// Checked again because mostCurrent may change while activity_create runs.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (fnotacreditodetalle) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called by reflection and only from API 11, so the menu is
        // rebuilt with items added during create.
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /**
     * Items are only collected here; onCreateOptionsMenu turns them into menu entries.
     */
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null)
            menuItems = new java.util.ArrayList<B4AMenuItem>();
        menuItems.add(item);
    }
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that handles the menu returns true and skips the collected items; with no
        // collected items no menu is shown.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
        if (menuItems == null)
			return false;
        for (final B4AMenuItem bmi : menuItems) {
            final android.view.MenuItem mi = menu.add(bmi.title);
            if (bmi.drawable != null)
                mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // Only the action bar home item is handled here; it raises activity_actionbarhomeclick.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
    public static Class<?> getObject() {
		return fnotacreditodetalle.class;
	}
	private class HandleKeyDelayed implements Runnable {
		int keyCode;
		public void run() {
			runDirectly(keyCode);
		}
		public boolean runDirectly(int keyCode) {
			// A null or true result from the handler consumes the key; false on Back finishes the
			// activity, and false on other keys lets the system handle it.
			Boolean res =  (Boolean)processBA.raiseEvent2(
					_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
            }
            return false;
		}
		
	}
    @Override
	 public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// From API 18, Back is handled on a later pass of the message loop and always reported
			// as consumed here.
			if (keyCode == android.view.KeyEvent.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.keyCode = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// A missing or true result consumes the key-up event.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before the pause event runs.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (fnotacreditodetalle) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (fnotacreditodetalle) Pause event (activity is not paused). **");
        // activity_pause receives isFinishing as its user-closed flag.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // With dontPause set the event is raised but the instance stays current and events are not
        // paused.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // A paused but unfinished instance is remembered so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Raises activity_resume after onResume, only if the same instance is still current when the
     * message runs; the weak reference keeps the pending message from holding the activity.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            fnotacreditodetalle current = mostCurrent;
			if (current == null || current != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (fnotacreditodetalle) Resume **");
		    if (current != mostCurrent)
                return;
            processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Each result is raised with a flag that is true only when that permission was granted;
	 * grantResults is read at the same index as permissions.
	 */
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		for (int i = 0;i < permissions.length;i++) {
			// Each permission raises its own event.
			Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
			processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
		}
	}

}
