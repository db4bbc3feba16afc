/*
 * Shows a read-only summary of the invoices in the local SQLite database whose sen_fac is below
 * 255. It builds one grid row per product with summed quantity and amount, plus a grand total
 * label. When the company identifier and database version match, it also offers a second grid
 * grouped by provider inside a pop-up panel. Both grids are built by hand from labels placed in a
 * scroll view's inner panel, four per row in row-major order, so cell lookup, row count and
 * selection all depend on that order. The lifecycle overrides hand events to the BA runtime, which
 * raises _globals and then _activity_create after the first layout; _activity_create sizes the
 * views, opens the database and starts the resumable loader. All screen state lives in static
 * fields reached through mostCurrent.
 */
package weldelor.sidventas;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Activity whose platform callbacks forward to the named static subs below through processBA, and
 * whose static subs reach the live views through mostCurrent.
 */
public class ffacturaverminutavta extends Activity implements B4AActivity {
    /**
     * Instance currently in front, set in onCreate and onResume and cleared in onPause unless
     * dontPause is set; every static handler below reaches its views through it, so they can only
     * work while it is non-null.
     */
    public static ffacturaverminutavta mostCurrent;
    /**
     * Set once WaitForLayout has seen a measured layout; it stops the polling and keeps
     * afterFirstLayout from running twice for the same create.
     */
    static boolean afterFirstLayout;
    /**
     * True until activity_create has been raised once in this process; it is passed as the
     * _firsttime argument and then cleared.
     */
    static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
    BALayout layout;
    /**
     * Process-wide runtime, created by the first onCreate and reused by later instances; it raises
     * the named subs and the hooks.
     */
    public static BA processBA;
    /**
     * Runtime bound to this instance's layout, created in afterFirstLayout; it is null before
     * that, which onResume tests.
     */
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = true;
    /**
     * Instance left paused but not finishing; the next onCreate finishes it so only one copy stays
     * alive.
     */
    public static WeakReference<Activity> previousOne;
    public static boolean dontPause;
    /**
     * Cached result of looking up the activity_keypress and activity_keyup subs; null means not
     * checked yet.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    /**
     * Created in _process_globals and opened in _activity_create only while not yet initialized,
     * so one connection serves every later instance in the process.
     */
    public static SQL _sql1 = null;
    /**
     * Set to 4 in _globals; every row array, every column loop and the row times columns index
     * formula in _getview depend on it.
     */
    public static int _numberofcolumns = 0;
    /**
     * Vertical pitch of a row: the label height _rowheight_1 plus the separator _rowlinewidth, so
     * the blue table background shows as a line between rows.
     */
    public static int _rowheight = 0;
    public static int _rowheight_1 = 0;
    public static int _linecolor = 0;
    /**
     * Horizontal pitch of each column, used to advance the left edge; _columnwidth_1 holds the
     * label width, one separator narrower.
     */
    public static int[] _columnwidth = null;
    public static int[] _columnwidth_1 = null;
    public static int _collinewidth = 0;
    public static int _rowlinewidth = 0;
    /**
     * Index of the highlighted product row; -1 means none, so _selectrow has nothing to restore.
     */
    public static int _selectedrow = 0;
    public static int _selectedrowcolor = 0;
    public static int[] _headercolor = null;
    public static int[] _cellcolor = null;
    public static int[] _headerfontcolor = null;
    public static int[] _fontcolor = null;
    public static float[] _fontsize = null;
    public static int[] _alignment = null;
    /**
     * Sum of tot_fac over invoices with sen_fac below 255, shown in _lbltotal; 0 when the product
     * query returns no rows.
     */
    public static double _factttlvarios = 0;
    /**
     * Provider id parsed from the hidden first column of the last clicked provider row.
     */
    public static int _mselprov = 0;
    /**
     * Index of the highlighted provider row; it starts at 0 from _globals.
     */
    public static int _selectedrowprov = 0;
    public Common __c = null;
    public ScrollViewWrapper _flxgrd = null;
    public ButtonWrapper _btnatras = null;
    public LabelWrapper _lblitem = null;
    public LabelWrapper _lbltotal = null;
    public PanelWrapper _pnltoolbox = null;
    public PanelWrapper _header = null;
    public PanelWrapper _table = null;
    /**
     * Cleared together with the product grid, so it must be initialized before _clearall runs,
     * which _activity_create does.
     */
    public Map _selecteditems = null;
    public PanelWrapper _pnlproveedor = null;
    public ButtonWrapper _btn2 = null;
    public ScrollViewWrapper _flxgrdprov = null;
    public PanelWrapper _headerprov = null;
    public PanelWrapper _tableprov = null;
    /**
     * Cleared by _clearallprov; _btn2_click initializes it before the provider grid is built.
     */
    public Map _selecteditemsprov = null;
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
    public weldelor.sidventas.firebasemessaging _firebasemessaging = null;
    public weldelor.sidventas.flistaprecios _flistaprecios = null;
    public weldelor.sidventas.fnotacredito _fnotacredito = null;
    public weldelor.sidventas.fnotacreditodetalle _fnotacreditodetalle = null;
    public weldelor.sidventas.fobjetivos _fobjetivos = null;
    public weldelor.sidventas.fopciones _fopciones = null;
    public weldelor.sidventas.fpromos _fpromos = null;
    public weldelor.sidventas.fpromosdetalle _fpromosdetalle = null;
    public weldelor.sidventas.fwebcroninfo _fwebcroninfo = null;
    public weldelor.sidventas.notificaciones _notificaciones = null;
    public weldelor.sidventas.scaling _scaling = null;
    public weldelor.sidventas.httputils2service _httputils2service = null;

    /**
     * Builds the name of the package's main class, calls its static initializeProcessGlobals
     * through reflection, and rethrows any failure, such as a missing class or method, as a
     * RuntimeException.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Builds the product grid before loading the layout, fits it between a 3% top offset and the
     * toolbox panel, sets the column widths from the grid's width, opens the database and starts
     * the loader. It relies on _globals having already created the wrappers and arrays, which
     * afterFirstLayout guarantees by raising globals first.
     */
    public static String _activity_create(boolean _firsttime) throws Exception {
        int _i = 0;
        // The scroll view's inner panel starts at height 0; _addrow grows it row by row, so the
        // scroll range follows the row count.
        mostCurrent._flxgrd.Initialize(mostCurrent.activityBA, (int) (0));
        mostCurrent._flxgrd.getPanel().setColor(Colors.Black);
        mostCurrent._flxgrd.getPanel().setWidth(Common.PerXToCurrent((float) (100), mostCurrent.activityBA));
        // _table is the scroll view's inner panel itself, so the labels added to it scroll, and
        // its blue colour shows through the gaps between cells as grid lines.
        mostCurrent._table = mostCurrent._flxgrd.getPanel();
        mostCurrent._table.setColor(_linecolor);
        // The grid starts 3% from the top, leaving room for the header that _setheader places just
        // above it; the 90% height is replaced once the toolbox position is known.
        mostCurrent._activity.AddView((android.view.View) (mostCurrent._flxgrd.getObject()), (int) (0), Common.PerYToCurrent((float) (3), mostCurrent.activityBA), Common.PerXToCurrent((float) (100), mostCurrent.activityBA), Common.PerYToCurrent((float) (90), mostCurrent.activityBA));
        // The code below reads _pnltoolbox and, in the provider branch, _btn2 and _flxgrdprov, so
        // this load must come before it.
        mostCurrent._activity.LoadLayout("facturaverdetalle", mostCurrent.activityBA);
        // portrait vs. landscape
        if (mostCurrent._activity.getHeight() > mostCurrent._activity.getWidth()) {
            // Pins the toolbox to the bottom edge; the grid then stretches from its own top down
            // to the toolbox top.
            mostCurrent._pnltoolbox.setTop((int) (mostCurrent._activity.getHeight() - mostCurrent._pnltoolbox.getHeight()));
            mostCurrent._flxgrd.setHeight((int) (mostCurrent._pnltoolbox.getTop() - mostCurrent._flxgrd.getTop()));
            mostCurrent._pnltoolbox.setWidth(mostCurrent._activity.getWidth());
        } else {
            // Landscape also resets the toolbox's left edge and widens the grid to the full
            // activity width, which the portrait branch leaves as set above.
            mostCurrent._pnltoolbox.setTop((int) (mostCurrent._activity.getHeight() - mostCurrent._pnltoolbox.getHeight()));
            mostCurrent._pnltoolbox.setLeft((int) (0));
            mostCurrent._pnltoolbox.setWidth(mostCurrent._activity.getWidth());
            mostCurrent._flxgrd.setWidth(mostCurrent._activity.getWidth());
            mostCurrent._flxgrd.setHeight((int) (mostCurrent._pnltoolbox.getTop() - mostCurrent._flxgrd.getTop()));
        }
        // Column 0 gets only the separator width, so its label width in _columnwidth_1 becomes 0
        // and the column is hidden; the provider grid keeps its id there. Example for a 1080 px
        // grid and a 1 px separator: the widths are 1, 720, 161 and 200.
        _columnwidth[(int) (0)] = _collinewidth;
        _columnwidth[(int) (1)] = (int) (mostCurrent._flxgrd.getWidth() / (double) (1.5));
        _columnwidth[(int) (2)] = (int) (mostCurrent._flxgrd.getWidth() / (double) (6.7));
        _columnwidth[(int) (3)] = (int) (mostCurrent._flxgrd.getWidth() / (double) (5.4));
        // cell widths without the column separator line
        {
            final int step21 = 1;
            final int limit21 = (int) (_numberofcolumns - 1);
            _i = (int) (0);
            for (; (step21 > 0 && _i <= limit21) || (step21 < 0 && _i >= limit21); _i = ((int) (0 + _i + step21))) {
                _columnwidth_1[_i] = (int) (_columnwidth[_i] - _collinewidth);
            }
        }
        // no row selected yet
        _selectedrow = (int) (-1);
        mostCurrent._selecteditems.Initialize();
        // Opened once per process; the third argument lets the library create the database file
        // when it does not exist yet.
        if (Common.Not(_sql1.IsInitialized())) {
            _sql1.Initialize(mdl._dbpath, mdl._dbfilename, Common.True);
        }
        // Returns at the loader's first Sleep, so the grid is actually filled about 20 ms later,
        // after this method has already returned.
        _cargarfacturasgrd();
        // The provider button and grid are set up only for one fixed company identifier and a
        // database version of at least 11; otherwise _tableprov is not reassigned here and the
        // button keeps its layout visibility.
        if ((mdl._empdatosact._empresacuit()).equals("30-12345678-0") && starter._bdversion >= 11) {
            mostCurrent._btn2.setVisible(Common.True);
            mostCurrent._btn2.setText(BA.ObjectToCharSequence("Vtas. por Proveedor"));
            mostCurrent._flxgrdprov.getPanel().setWidth(Common.PerXToCurrent((float) (100), mostCurrent.activityBA));
            mostCurrent._tableprov = mostCurrent._flxgrdprov.getPanel();
        }
        return "";
    }

    /**
     * Returning False for Back makes HandleKeyDelayed.runDirectly finish the activity; every other
     * key also returns false, so onKeyDown passes it on to the platform.
     */
    public static boolean _activity_keypress(int _keycode) throws Exception {
        if (_keycode == KeyCodes.KEYCODE_BACK) {
            if (true) return Common.False;
        }
        return false;
    }

    /**
     * Nothing is saved on pause or reloaded on resume; the grid is rebuilt only when the activity
     * is created.
     */
    public static String _activity_pause(boolean _userclosed) throws Exception {
        return "";
    }

    public static String _activity_resume() throws Exception {
        return "";
    }

    /**
     * Appends one row of four labels to _table. The row index is the current view count divided by
     * four, its top is index times _rowheight, and each label's left is the running sum of the
     * earlier _columnwidth values. Each label carries a tag with its row and column, which
     * _cell_click reads back. An array of the wrong length is logged and nothing is added.
     */
    public static String _addrow(String[] _cells) throws Exception {
        int _i = 0;
        int _left = 0;
        LabelWrapper _cell = null;
        fclientes._rowcol _tag = null;
        int _rownumber = 0;
        if (_cells.length != _numberofcolumns) {
            Common.LogImpl("641222149", "Wrong number of values.", 0);
            if (true) return "";
        }
        // Must be read before any label is added; afterwards the count would already include part
        // of the new row.
        _rownumber = _numberofrows();
        _left = (int) (0);
        {
            final int step4 = 1;
            final int limit4 = (int) (_numberofcolumns - 1);
            _i = (int) (0);
            for (; (step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4); _i = ((int) (0 + _i + step4))) {
                _cell = new LabelWrapper();
                _cell.Initialize(mostCurrent.activityBA, "cell");
                _cell.setText(BA.ObjectToCharSequence(_cells[_i]));
                _cell.setGravity(_alignment[_i]);
                _cell.setTextSize(_fontsize[_i]);
                _cell.setTextColor(_fontcolor[_i]);
                _cell.setColor(_cellcolor[_i]);
                _tag = new fclientes._rowcol();
                _tag.Initialize();
                _tag.Col = _i;
                _tag.Row = _rownumber;
                _cell.setTag((Object) (_tag));
                // Example at density 1: the row with index 2 sits at top 66 and is 32 px high,
                // leaving a 1 px blue line below it.
                mostCurrent._table.AddView((android.view.View) (_cell.getObject()), _left, (int) (_rownumber * _rowheight), _columnwidth_1[_i], _rowheight_1);
                _left = (int) (_left + _columnwidth[_i]);
            }
        }
        // Keeps the scroll panel exactly as tall as its rows, so the scroll range ends at the last
        // row.
        mostCurrent._table.setHeight((int) (_numberofrows() * _rowheight));
        return "";
    }

    /**
     * Places a row in _tableprov with the same geometry as _addrow, under the click event prefix
     * cellprov, with every label painted in the first cell colour.
     */
    public static String _addrowprov(String[] _cells, byte _alignmentcol1, byte _alignmentcol2) throws Exception {
        int _left = 0;
        int _i = 0;
        LabelWrapper _cell = null;
        fclientes._rowcol _tag = null;
        int _rownum = 0;
        if (_cells.length != _numberofcolumns) {
            Common.LogImpl("641943044", "Wrong number of values.", 0);
            if (true) return "";
        }
        // Read before adding, for the same reason as in _addrow.
        _rownum = _numberofrowsprov();
        _left = (int) (0);
        {
            final int step10 = 1;
            final int limit10 = (int) (_numberofcolumns - 1);
            _i = (int) (0);
            for (; (step10 > 0 && _i <= limit10) || (step10 < 0 && _i >= limit10); _i = ((int) (0 + _i + step10))) {
                _cell = new LabelWrapper();
                _cell.Initialize(mostCurrent.activityBA, "cellprov");
                _cell.setText(BA.ObjectToCharSequence(_cells[_i]));
                _cell.setGravity(_alignment[_i]);
                _cell.setTextSize(_fontsize[_i]);
                _cell.setTextColor(_fontcolor[_i]);
                _cell.setColor(_cellcolor[(int) (0)]);
                _tag = new fclientes._rowcol();
                _tag.Initialize();
                _tag.Col = _i;
                _tag.Row = _rownum;
                _cell.setTag((Object) (_tag));
                mostCurrent._tableprov.AddView((android.view.View) (_cell.getObject()), _left, (int) (_rownum * _rowheight), _columnwidth_1[_i], _rowheight_1);
                _left = (int) (_left + _columnwidth[_i]);
            }
        }
        // Grows the provider panel to exactly its rows, keeping its scroll range in step.
        mostCurrent._tableprov.setHeight((int) (_numberofrowsprov() * _rowheight));
        return "";
    }

    /**
     * Initializes the provider selection map on first use, because _cargarskuproveedor calls
     * _clearallprov, which clears it; then it rebuilds the provider grid from the database on
     * every click and shows its panel.
     */
    public static String _btn2_click() throws Exception {
        if (Common.Not(mostCurrent._selecteditemsprov.IsInitialized())) {
            mostCurrent._selecteditemsprov.Initialize();
        }
        _cargarskuproveedor();
        mostCurrent._pnlproveedor.setVisible(Common.True);
        return "";
    }

    /**
     * Finishing returns to the previous screen; no state is kept for the next visit apart from the
     * open database connection and the static settings.
     */
    public static String _btnatras_click() throws Exception {
        mostCurrent._activity.Finish();
        return "";
    }

    /**
     * Only hides the panel; its rows stay until the next _btn2_click rebuilds them.
     */
    public static String _btnpvdorcerrar_click() throws Exception {
        mostCurrent._pnlproveedor.setVisible(Common.False);
        return "";
    }

    /**
     * Starts the loader with no parent; resume runs it synchronously up to its Sleep, after which
     * the runtime calls resume again and it continues at state 29.
     */
    public static void _cargarfacturasgrd() throws Exception {
        ResumableSub_CargarFacturasGRD rsub = new ResumableSub_CargarFacturasGRD(null);
        rsub.resume(processBA, null);
    }

    // Fills the detail grid with the invoice lines grouped by product.
    public static class ResumableSub_CargarFacturasGRD extends BA.ResumableSub {
        public ResumableSub_CargarFacturasGRD(weldelor.sidventas.ffacturaverminutavta parent) {
            this.parent = parent;
        }

        weldelor.sidventas.ffacturaverminutavta parent;
        /**
         * Locals are kept as fields so their values survive the Sleep between the two calls to
         * resume.
         */
        int _i = 0;
        double _nt = 0;
        double _cant = 0;
        String[] _row = null;
        SQL.CursorWrapper _cursor1 = null;
        /**
         * Bounds of the row loop, which is unrolled into states 7, 30, 31 and 9 to 21, so they too
         * must live across states.
         */
        int loopStep;
        int loopLimit;

        @Override
        public void resume(final BA ba, Object[] result) throws Exception {
            // Each pass runs the case for the current state, which sets the next state and breaks
            // back into the loop; returning leaves the state stored for the next resume. An
            // exception thrown while catchState is 27 jumps to the catch case instead of leaving
            // the method; with catchState 0 it is rethrown to the caller.
            while (true) {
                try {
                    switch (state) {
                        case -1:
                            return;
                        case 0:
                            // Resets the counter and totals so a run that finds no rows shows 0
                            // items in _lblitem.
                            this.state = 1;
                            _i = 0;
                            _nt = 0;
                            _cant = 0;
                            if (true) break;

                        case 1:
                            // try
                            this.state = 28;
                            // From here until the catch case, any exception routes to state 27;
                            // state 28 is the shared exit after both the normal path and the
                            // catch.
                            this.catchState = 27;
                            this.state = 3;
                            if (true) break;

                        case 3:
                            this.state = 4;
                            this.catchState = 27;
                            // Empties the old rows before the progress dialog appears.
                            _clearall();
                            Common.ProgressDialogShow(mostCurrent.activityBA, BA.ObjectToCharSequence("Aguarde..."));
                            // Sleep stores this object and returns; after 20 ms the runtime
                            // resumes at state 29, giving the message loop a turn so the dialog
                            // can draw before the query blocks the thread.
                            Common.Sleep(mostCurrent.activityBA, this, (int) (20));
                            this.state = 29;
                            return;

                        case 29:
                            this.state = 4;
                            _row = new String[_numberofcolumns];
                            Arrays.fill(_row, "");
                            _row[(int) (0)] = "";
                            _row[(int) (1)] = "Detalle";
                            _row[(int) (2)] = "Cant";
                            _row[(int) (3)] = "PU";
                            // _setheader builds the header only on its first call, so on any later
                            // load these texts are not applied again.
                            _setheader(_row);
                            _cursor1 = new SQL.CursorWrapper();
                            // One row per product (Mer_MovFAc) within sruprod, with sums of
                            // quantity, amount and tax over the lines of invoices whose sen_fac is
                            // below 255. Ordered by sruprod, then description.
                            _cursor1 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor) (_sql1.ExecQuery("SELECT Facturadeta.Des_movFac, sum(facturadeta.can_movFac) as can_movFac, sum(facturadeta.pun_movFac*facturadeta.can_movFac+facturadeta.iva_movFac) as ttl_movFac,sum(facturadeta.iva_movFac) as iva_movFac, mercaderia.sruprod FROM Factura, FacturaDeta LEFT JOIN Mercaderia ON FacturaDeta.mer_movFAc=mercaderia.UniqueID where FacturaDeta.CodFac_movFAc=factura.UniqueID and Factura.sen_fac<255 GROUP BY mercaderia.sruprod,Mer_MovFAc ORDER BY mercaderia.sruprod,Des_movFac")));
                            _clearall();
                            _factttlvarios = 0;
                            if (true) break;

                        case 4:
                            // if
                            this.state = 25;
                            // No rows sends control to state 24, which shows a zero total;
                            // otherwise the rows are added in states 7 to 21 and the total is read
                            // in state 22.
                            if (_cursor1.getRowCount() > 0) {
                                this.state = 6;
                            } else {
                                this.state = 24;
                            }
                            if (true) break;

                        case 6:
                            this.state = 7;
                            if (true) break;

                        case 7:
                            // for
                            this.state = 22;
                            loopStep = 1;
                            // The loop runs from 0 to the row count minus 1; at exit _i equals the
                            // row count, which state 25 shows in _lblitem. Example: 12 products
                            // leave _i at 12, and with no rows _i stays 0 from state 0.
                            loopLimit = (int) (_cursor1.getRowCount() - 1);
                            _i = (int) (0);
                            this.state = 30;
                            if (true) break;

                        case 30:
                            this.state = 22;
                            if ((loopStep > 0 && _i <= loopLimit) || (loopStep < 0 && _i >= loopLimit)) this.state = 9;
                            if (true) break;

                        case 31:
                            this.state = 30;
                            _i = ((int) (0 + _i + loopStep));
                            if (true) break;

                        case 9:
                            this.state = 10;
                            _row = new String[_numberofcolumns];
                            Arrays.fill(_row, "");
                            _cursor1.setPosition(_i);
                            // Column 0 stays empty here; its label has zero width.
                            _row[(int) (0)] = "";
                            _row[(int) (1)] = _cursor1.GetString("Des_movFac");
                            _cant = _cursor1.GetDouble("can_movFac");
                            if (true) break;

                        case 10:
                            // if
                            this.state = 15;
                            // Quantities below 100 get two decimals and larger ones one, with no
                            // grouping separators. Example: 12.5 shows as 12.50 and 150 as 150.0.
                            if (_cant < 100) {
                                this.state = 12;
                            } else {
                                this.state = 14;
                            }
                            if (true) break;

                        case 12:
                            this.state = 15;
                            _row[(int) (2)] = Common.NumberFormat2(_cant, (int) (1), (int) (2), (int) (2), Common.False);
                            if (true) break;

                        case 14:
                            this.state = 15;
                            _row[(int) (2)] = Common.NumberFormat2(_cant, (int) (1), (int) (1), (int) (1), Common.False);
                            if (true) break;

                        case 15:
                            this.state = 16;
                            // Row amount: the sum over its lines of price times quantity plus tax.
                            _nt = _cursor1.GetDouble("ttl_movFac");
                            if (true) break;

                        case 16:
                            // if
                            this.state = 21;
                            // Same rule for the amount, with a threshold of 1000: 845.3 shows as
                            // 845.30 and 1234.56 as 1234.6.
                            if (_nt < 1000) {
                                this.state = 18;
                            } else {
                                this.state = 20;
                            }
                            if (true) break;

                        case 18:
                            this.state = 21;
                            _row[(int) (3)] = Common.NumberFormat2(_nt, (int) (1), (int) (2), (int) (2), Common.False);
                            if (true) break;

                        case 20:
                            this.state = 21;
                            _row[(int) (3)] = Common.NumberFormat2(_nt, (int) (1), (int) (1), (int) (1), Common.False);
                            if (true) break;

                        case 21:
                            this.state = 31;
                            // State 31 then advances _i and returns to the loop test in state 30.
                            _addrow(_row);
                            if (true) break;

                        case 22:
                            this.state = 25;
                            // The grand total comes from a separate query on Factura alone, so it
                            // is the sum of tot_fac, not of the row amounts listed above.
                            _factttlvarios = (double) (Double.parseDouble(_sql1.ExecQuerySingleResult("SELECT Sum(tot_fac) as Total FROM Factura WHERE Factura.sen_fac<255")));
                            mostCurrent._lbltotal.setText(BA.ObjectToCharSequence(Common.NumberFormat2(_factttlvarios, (int) (1), (int) (2), (int) (2), Common.False)));
                            if (true) break;

                        case 24:
                            this.state = 25;
                            _factttlvarios = 0;
                            // With no rows the label shows a plain 0 rather than the two-decimal
                            // format used for real totals.
                            mostCurrent._lbltotal.setText(BA.ObjectToCharSequence(0));
                            if (true) break;

                        case 25:
                            this.state = 28;
                            // Reached from both branches, so the cursor is closed whether or not
                            // it held rows; an exception before this point skips the close and
                            // goes to state 27.
                            _cursor1.Close();
                            // last loop counter
                            mostCurrent._lblitem.setText(BA.ObjectToCharSequence(_i));
                            if (true) break;

                        case 27:
                            // catch
                            this.state = 28;
                            this.catchState = 0;
                            // Only logs the exception; the grid keeps whatever rows were added
                            // before it.
                            Common.LogImpl("640960064", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
                            if (true) break;

                        case 28:
                            this.state = -1;
                            this.catchState = 0;
                            // Hides the progress dialog on both the normal path and after the
                            // catch, then state -1 ends the routine.
                            Common.ProgressDialogHide();
                            if (true) break;

                        default:
                            if (true) break;
                    }
                } catch (Exception e) {
                    if (this.catchState == 0) {
                        throw e;
                    }
                    // The next pass of the loop runs the catch case, and the recorded exception is
                    // what LastException returns there.
                    this.state = this.catchState;
                    processBA.setLastException(e);
                }
            }
        }
    }

    /**
     * Builds the provider grid synchronously: one row per provprod with summed quantity and amount
     * over invoices with sen_fac below 255. Each row's provider name comes from a separate lookup
     * in mercapvdor, so n providers cost n+1 queries. The provider id goes into the hidden first
     * column, where _cellprov_click reads it.
     */
    public static String _cargarskuproveedor() throws Exception {
        SQL.CursorWrapper _cursor2 = null;
        String[] _row = null;
        double _cant = 0;
        double _nt = 0;
        int _i = 0;
        _cursor2 = new SQL.CursorWrapper();
        // select first item
        _selectedrow = (int) (0);
        _cursor2 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor) (_sql1.ExecQuery("SELECT sum(facturadeta.can_movFac) as can_movFac, sum(facturadeta.pun_movFac*facturadeta.can_movFac+facturadeta.iva_movFac) as ttl_movFac,sum(facturadeta.iva_movFac) as iva_movFac, mercaderia.provprod FROM Factura, FacturaDeta LEFT JOIN Mercaderia ON FacturaDeta.mer_movFAc=mercaderia.UniqueID where FacturaDeta.CodFac_movFAc=factura.UniqueID and Factura.sen_fac<255 GROUP BY mercaderia.provprod ORDER BY provprod")));
        // Needs _selecteditemsprov already initialized, which _btn2_click ensures before calling
        // this method.
        _clearallprov();
        _row = new String[_numberofcolumns];
        Arrays.fill(_row, "");
        _row[(int) (0)] = "";
        _row[(int) (1)] = "Provedor";
        _row[(int) (2)] = "Cant";
        _row[(int) (3)] = "Imp.Total";
        // Only the first call builds the provider header; later rebuilds keep it as it is.
        _setheaderprov(_row);
        if (_cursor2.getRowCount() > 0) {
            {
                final int step6 = 1;
                final int limit6 = (int) (_cursor2.getRowCount() - 1);
                _i = (int) (0);
                for (; (step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6); _i = ((int) (0 + _i + step6))) {
                    _row = new String[_numberofcolumns];
                    Arrays.fill(_row, "");
                    _cursor2.setPosition(_i);
                    // The id is passed as a bound argument rather than joined into the SQL text.
                    _row[(int) (1)] = _sql1.ExecQuerySingleResult2("Select provnom FROM mercapvdor WHERE provID=?", new String[]{BA.NumberToString(_cursor2.GetInt("provprod"))});
                    _cant = _cursor2.GetDouble("can_movFac");
                    // The threshold here is 1000 for the quantity, against 100 in the product
                    // grid: 250.5 shows as 250.50 and 1500 as 1500.0.
                    if (_cant < 1000) {
                        _row[(int) (2)] = Common.NumberFormat2(_cant, (int) (1), (int) (2), (int) (2), Common.False);
                    } else {
                        _row[(int) (2)] = Common.NumberFormat2(_cant, (int) (1), (int) (1), (int) (1), Common.False);
                    }
                    _nt = _cursor2.GetDouble("ttl_movFac");
                    if (_nt < 1000) {
                        _row[(int) (3)] = Common.NumberFormat2(_nt, (int) (1), (int) (2), (int) (2), Common.False);
                    } else {
                        _row[(int) (3)] = Common.NumberFormat2(_nt, (int) (1), (int) (1), (int) (1), Common.False);
                    }
                    // Written last but placed in column 0, whose label has zero width;
                    // _cellprov_click parses it back to a number.
                    _row[(int) (0)] = _cursor2.GetString("provprod");
                    _addrowprov(_row, (byte) (0), (byte) (0));
                }
            }
        }
        _cursor2.Close();
        // Brought to the front so the panel covers the product grid and its header, which were
        // added to the activity after the layout.
        mostCurrent._pnlproveedor.setVisible(Common.True);
        mostCurrent._pnlproveedor.BringToFront();
        return "";
    }

    /**
     * Shared click handler of every product cell; the sender's tag gives its row, and the whole
     * row is highlighted.
     */
    public static String _cell_click() throws Exception {
        LabelWrapper _cell = null;
        fclientes._rowcol _tag = null;
        _cell = new LabelWrapper();
        _tag = new fclientes._rowcol();
        _cell.setObject((TextView) (Common.Sender(mostCurrent.activityBA)));
        _tag = (fclientes._rowcol) (_cell.getTag());
        _selectrow(_tag.Row);
        return "";
    }

    /**
     * Highlights the clicked provider row and stores its provider id, read from the hidden column
     * 0 label. Example: a label holding 7 sets _mselprov to 7; text that is not a number makes
     * Double.parseDouble throw NumberFormatException.
     */
    public static String _cellprov_click() throws Exception {
        fclientes._rowcol _tag = null;
        LabelWrapper _cell = null;
        _tag = new fclientes._rowcol();
        _cell = new LabelWrapper();
        _cell.setObject((TextView) (Common.Sender(mostCurrent.activityBA)));
        _tag = (fclientes._rowcol) (_cell.getTag());
        _selectrowprov(_tag.Row);
        _mselprov = (int) (Double.parseDouble(_getviewprov(_tag.Row, (int) (0)).getText()));
        return "";
    }

    /**
     * Removes labels from the last index down to 0, so each removal leaves the lower indices in
     * place; on an empty table the loop starts at -1 and does nothing.
     */
    public static String _clearall() throws Exception {
        int _i = 0;
        {
            final int step2 = -1;
            final int limit2 = (int) (0);
            _i = (int) (mostCurrent._table.getNumberOfViews() - 1);
            for (; (step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2); _i = ((int) (0 + _i + step2))) {
                mostCurrent._table.RemoveViewAt(_i);
            }
        }
        // Height 0 empties the scroll range, and _numberofrows returns 0 for the next _addrow.
        mostCurrent._table.setHeight((int) (0));
        mostCurrent._selecteditems.Clear();
        return "";
    }

    /**
     * Same teardown for the provider grid, last label first.
     */
    public static String _clearallprov() throws Exception {
        int _i = 0;
        {
            final int step2 = -1;
            final int limit2 = (int) (0);
            _i = (int) (mostCurrent._tableprov.getNumberOfViews() - 1);
            for (; (step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2); _i = ((int) (0 + _i + step2))) {
                mostCurrent._tableprov.RemoveViewAt(_i);
            }
        }
        mostCurrent._tableprov.setHeight((int) (0));
        mostCurrent._selecteditemsprov.Clear();
        return "";
    }

    /**
     * Reads one cell's text through the same row and column mapping as _getview.
     */
    public static String _getcell(int _row, int _col) throws Exception {
        if (true) return (_getview(_row, _col).getText());
        return "";
    }

    /**
     * Maps a row and column to the label at index row*4+col, which holds only while _table
     * contains nothing but whole rows added in order. Example: row 2, column 3 is view 11. The
     * wrapper points at the label in the grid, so colour and text changes show on screen.
     */
    public static LabelWrapper _getview(int _row, int _col) throws Exception {
        LabelWrapper _cell = null;
        _cell = new LabelWrapper();
        _cell.setObject((TextView) (mostCurrent._table.GetView((int) ((_row * _numberofcolumns) + _col)).getObject()));
        if (true) return _cell;
        return null;
    }

    /**
     * Same mapping for the provider grid; _cellprov_click uses it with column 0 to read the
     * provider id.
     */
    public static LabelWrapper _getviewprov(int _row, int _col) throws Exception {
        LabelWrapper _cell = null;
        _cell = new LabelWrapper();
        _cell.setObject((TextView) (mostCurrent._tableprov.GetView((int) ((_row * _numberofcolumns) + _col)).getObject()));
        if (true) return _cell;
        return null;
    }

    /**
     * Raised by afterFirstLayout through the globals event before activity_create; it creates
     * fresh wrappers for this instance and resets the static layout settings. Sizes in dip are
     * converted with the current density, so they are recomputed each time an instance starts.
     */
    public static String _globals() throws Exception {
        mostCurrent._flxgrd = new ScrollViewWrapper();
        mostCurrent._btnatras = new ButtonWrapper();
        mostCurrent._lblitem = new LabelWrapper();
        mostCurrent._lbltotal = new LabelWrapper();
        mostCurrent._pnltoolbox = new PanelWrapper();
        mostCurrent._header = new PanelWrapper();
        mostCurrent._table = new PanelWrapper();
        mostCurrent._selecteditems = new Map();
        _numberofcolumns = 0;
        _rowheight = 0;
        _rowheight_1 = 0;
        _linecolor = 0;
        // Sized for four columns, matching the _numberofcolumns value set just below.
        _columnwidth = new int[(int) (4)];
        _columnwidth_1 = new int[(int) (4)];
        _collinewidth = 0;
        _rowlinewidth = 0;
        _selectedrow = 0;
        _selectedrowcolor = 0;
        _selectedrowcolor = Colors.LightGray;
        _numberofcolumns = (int) (4);
        _collinewidth = Common.DipToCurrent((int) (1));
        _rowlinewidth = Common.DipToCurrent((int) (1));
        _rowheight_1 = Common.DipToCurrent((int) (32));
        // Example at density 2: a 64 px label plus a 2 px line gives a pitch of 66 px.
        _rowheight = (int) (_rowheight_1 + _rowlinewidth);
        _linecolor = Colors.Blue;
        // Only index 0 of the header colour arrays is set, and only index 0 is read.
        _headercolor = new int[(int) (2)];
        _headercolor[(int) (0)] = Colors.RGB((int) (0), (int) (255), (int) (255));
        _headerfontcolor = new int[(int) (2)];
        _headerfontcolor[(int) (0)] = Colors.Black;
        _cellcolor = new int[(int) (4)];
        _cellcolor[(int) (0)] = Colors.White;
        _cellcolor[(int) (1)] = Colors.White;
        _cellcolor[(int) (2)] = Colors.White;
        _cellcolor[(int) (3)] = Colors.White;
        _fontcolor = new int[(int) (4)];
        _fontcolor[(int) (0)] = Colors.Black;
        _fontcolor[(int) (1)] = Colors.Black;
        _fontcolor[(int) (2)] = Colors.Black;
        _fontcolor[(int) (3)] = Colors.Black;
        // _setheader subtracts 2 from these, giving 14 for the header labels of columns 1 to 3.
        _fontsize = new float[(int) (4)];
        _fontsize[(int) (0)] = (float) (12);
        _fontsize[(int) (1)] = (float) (16);
        _fontsize[(int) (2)] = (float) (16);
        _fontsize[(int) (3)] = (float) (16);
        _alignment = new int[(int) (4)];
        // Description left-aligned and the two number columns right-aligned, all vertically
        // centred.
        _alignment[(int) (0)] = Gravity.CENTER;
        _alignment[(int) (1)] = (int) (Gravity.CENTER_VERTICAL + Gravity.LEFT);
        _alignment[(int) (2)] = (int) (Gravity.CENTER_VERTICAL + Gravity.RIGHT);
        _alignment[(int) (3)] = (int) (Gravity.CENTER_VERTICAL + Gravity.RIGHT);
        _factttlvarios = 0;
        mostCurrent._pnlproveedor = new PanelWrapper();
        mostCurrent._btn2 = new ButtonWrapper();
        mostCurrent._pnlproveedor = new PanelWrapper();
        mostCurrent._flxgrdprov = new ScrollViewWrapper();
        _mselprov = 0;
        _selectedrowprov = 0;
        mostCurrent._headerprov = new PanelWrapper();
        mostCurrent._tableprov = new PanelWrapper();
        // The maps are only created here; they need Initialize before use, which _activity_create
        // and _btn2_click provide.
        mostCurrent._selecteditemsprov = new Map();
        return "";
    }

    /**
     * Labels divided by four and truncated; _addrow adds whole rows only, so for example 20 views
     * give 5 rows.
     */
    public static int _numberofrows() throws Exception {
        if (true) return (int) ((mostCurrent._table.getNumberOfViews() / (double) _numberofcolumns));
        return 0;
    }

    /**
     * Same count for the provider grid, used by _addrowprov for the new row's index and height.
     */
    public static int _numberofrowsprov() throws Exception {
        if (true) return (int) ((mostCurrent._tableprov.getNumberOfViews() / (double) _numberofcolumns));
        return 0;
    }

    /**
     * The SQL object lasts for the whole process but is opened only in _activity_create.
     */
    public static String _process_globals() throws Exception {
        _sql1 = new SQL();
        return "";
    }

    /**
     * Repaints the previously selected row with each column's cell colour, then paints the given
     * row light gray. A row index past the last row makes _getview fail when it asks for a view
     * that is not there.
     */
    public static String _selectrow(int _row) throws Exception {
        int _i = 0;
        // restore the colours of the previously selected row
        if (_selectedrow > -1) {
            {
                final int step2 = 1;
                final int limit2 = (int) (_numberofcolumns - 1);
                _i = (int) (0);
                for (; (step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2); _i = ((int) (0 + _i + step2))) {
                    _getview(_selectedrow, _i).setColor(_cellcolor[_i]);
                }
            }
        }
        _selectedrow = _row;
        {
            final int step6 = 1;
            final int limit6 = (int) (_numberofcolumns - 1);
            _i = (int) (0);
            for (; (step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6); _i = ((int) (0 + _i + step6))) {
                _getview(_row, _i).setColor(_selectedrowcolor);
            }
        }
        return "";
    }

    /**
     * Same highlighting for the provider grid; since _selectedrowprov starts at 0 rather than -1,
     * the first click also repaints row 0 with the cell colours.
     */
    public static String _selectrowprov(int _row) throws Exception {
        int _i = 0;
        if (_selectedrowprov > -1) {
            {
                final int step2 = 1;
                final int limit2 = (int) (_numberofcolumns - 1);
                _i = (int) (0);
                for (; (step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2); _i = ((int) (0 + _i + step2))) {
                    _getviewprov(_selectedrowprov, _i).setColor(_cellcolor[_i]);
                }
            }
        }
        _selectedrowprov = _row;
        {
            final int step6 = 1;
            final int limit6 = (int) (_numberofcolumns - 1);
            _i = (int) (0);
            for (; (step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6); _i = ((int) (0 + _i + step6))) {
                _getviewprov(_row, _i).setColor(_selectedrowcolor);
            }
        }
        return "";
    }

    /**
     * Replaces one cell's text in place, using the row-major mapping of _getview.
     */
    public static String _setcell(int _row, int _col, String _text) throws Exception {
        _getview(_row, _col).setText(BA.ObjectToCharSequence(_text));
        return "";
    }

    public static String _setcellprov(int _row, int _col, String _text) throws Exception {
        _getviewprov(_row, _col).setText(BA.ObjectToCharSequence(_text));
        return "";
    }

    /**
     * Builds the header once per _header panel: centred labels two points smaller than the column
     * font, each tagged with its column number, half a data row high. The panel is added to the
     * activity, not to the scroll view, so it stays in place while the rows scroll. Later calls
     * return at once and keep the first texts.
     */
    public static String _setheader(String[] _cells) throws Exception {
        int _left = 0;
        int _i = 0;
        LabelWrapper _cell = null;
        int _headerrowheight = 0;
        if (mostCurrent._header.IsInitialized()) {
            if (true) return "";
        }
        mostCurrent._header.Initialize(mostCurrent.activityBA, "");
        Common.LogImpl("641549832", "Head", 0);
        _left = (int) (0);
        {
            final int step4 = 1;
            final int limit4 = (int) (_numberofcolumns - 1);
            _i = (int) (0);
            for (; (step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4); _i = ((int) (0 + _i + step4))) {
                _cell = new LabelWrapper();
                _cell.Initialize(mostCurrent.activityBA, "header");
                _cell.setText(BA.ObjectToCharSequence(_cells[_i]));
                _cell.setGravity(Gravity.CENTER);
                _cell.setTextSize((float) (_fontsize[_i] - 2));
                _cell.setColor(_headercolor[(int) (0)]);
                _cell.setTextColor(_headerfontcolor[(int) (0)]);
                _cell.setTag((Object) (_i));
                // header row is half the height of a data row
                _headerrowheight = (int) (_rowheight_1 / (double) 2);
                mostCurrent._header.AddView((android.view.View) (_cell.getObject()), _left, (int) (0), _columnwidth_1[_i], _headerrowheight);
                _left = (int) (_left + _columnwidth[_i]);
            }
        }
        // The top is the grid top minus the header height plus 1, overlapping the grid by one
        // pixel. Example: a grid top of 72 and a header of 16 give a top of 57.
        mostCurrent._activity.AddView((android.view.View) (mostCurrent._header.getObject()), mostCurrent._flxgrd.getLeft(), (int) (mostCurrent._flxgrd.getTop() - _headerrowheight + 1), mostCurrent._flxgrd.getWidth(), _headerrowheight);
        return "";
    }

    /**
     * Same construction for the provider grid, added to _pnlproveedor so it shows and hides with
     * that panel; its text colour comes from _fontcolor[0].
     */
    public static String _setheaderprov(String[] _cells) throws Exception {
        int _left = 0;
        int _i = 0;
        LabelWrapper _cell = null;
        int _headerrowheight = 0;
        if (mostCurrent._headerprov.IsInitialized()) {
            if (true) return "";
        }
        mostCurrent._headerprov.Initialize(mostCurrent.activityBA, "");
        Common.LogImpl("642336264", "HeaderProv", 0);
        _left = (int) (0);
        {
            final int step4 = 1;
            final int limit4 = (int) (_numberofcolumns - 1);
            _i = (int) (0);
            for (; (step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4); _i = ((int) (0 + _i + step4))) {
                _cell = new LabelWrapper();
                _cell.Initialize(mostCurrent.activityBA, "header");
                _cell.setText(BA.ObjectToCharSequence(_cells[_i]));
                _cell.setGravity(Gravity.CENTER);
                _cell.setTextSize((float) (_fontsize[_i] - 2));
                _cell.setColor(_headercolor[(int) (0)]);
                _cell.setTextColor(_fontcolor[(int) (0)]);
                _cell.setTag((Object) (_i));
                _headerrowheight = (int) (_rowheight_1 / (double) 2);
                mostCurrent._headerprov.AddView((android.view.View) (_cell.getObject()), _left, (int) (0), _columnwidth_1[_i], _headerrowheight);
                _left = (int) (_left + _columnwidth[_i]);
            }
        }
        mostCurrent._pnlproveedor.AddView((android.view.View) (mostCurrent._headerprov.getObject()), mostCurrent._flxgrdprov.getLeft(), (int) (mostCurrent._flxgrdprov.getTop() - _headerrowheight + 1), mostCurrent._flxgrdprov.getWidth(), _headerrowheight);
        return "";
    }

    /**
     * Creates the process runtime on first use, or finishes a stale paused instance; then it sets
     * an empty layout and waits for it to be measured before any sub runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "weldelor.sidventas", "weldelor.sidventas.ffacturaverminutavta");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
        } else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (ffacturaverminutavta).");
                p.finish();
            }
        }
        // The runtime stays paused until afterFirstLayout has raised activity_create.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Cleared so nothing uses the previous instance's activity runtime until afterFirstLayout
        // sets the new one.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // wl is handed to startFromActivity, and here it is posted after 5 ms only when that call
        // returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
            BA.handler.postDelayed(wl, 5);
    }

    /**
     * Polls every 5 ms until the layout has a width, then fixes the layout params to the measured
     * size and runs afterFirstLayout once; it stops as soon as mostCurrent is null or the flag is
     * already set.
     */
    static class WaitForLayout implements Runnable {
        @Override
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
     * The order matters: activity runtime, then process globals, then _globals, then
     * activity_create, then resume. A second check of mostCurrent after activity_create skips the
     * resume if another instance took over in the meantime.
     */
    private void afterFirstLayout() {
        if (this != mostCurrent)
            return;
        activityBA = new BA(this, layout, processBA, "weldelor.sidventas", "weldelor.sidventas.ffacturaverminutavta");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Restarts generated view ids from 0 for the views of this instance.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode the create is announced with this instance's objects, and the activity
        // wrapper is rebuilt for the shell.
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst)
                processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "weldelor.sidventas.ffacturaverminutavta", processBA, activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (ffacturaverminutavta) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (ffacturaverminutavta) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Asks through reflection for the options menu to be rebuilt, so items added during
        // activity_create appear.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Collects the items added by subs; onCreateOptionsMenu turns them into platform menu entries.
     */
    @Override
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null)
            menuItems = new ArrayList<B4AMenuItem>();
        menuItems.add(item);
    }

    /**
     * Enables the action bar home button only when an activity_actionbarhomeclick sub exists; a
     * hook that returns true replaces the default building. Each item's click raises its event
     * name in lower case followed by _click.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                        getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[]{menu}))
            return true;
        if (menuItems == null)
            return false;
        for (B4AMenuItem bi : menuItems) {
            MenuItem mi = menu.add(bi.title);
            if (bi.drawable != null)
                mi.setIcon(bi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
                try {
                    if (bi.addToBar) {
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bi.eventName.toLowerCase(BA.cul)));
        }
        return true;
    }

    /**
     * The home button raises activity_actionbarhomeclick; every other item goes to the platform,
     * because added items have their own click listeners.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        } else
            return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        processBA.runHook("onprepareoptionsmenu", this, new Object[]{menu});
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        processBA.runHook("onstart", this, null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        processBA.runHook("onstop", this, null);
    }

    /**
     * The sub is looked up on every focus change and raised only when it exists.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (processBA.subExists("activity_windowfocuschanged"))
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }

    /**
     * Routes one menu item's click to its named sub, passing the item's title as the sender.
     */
    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    /**
     * Gives the runtime this class for lookups by type.
     */
    public static Class<?> getObject() {
        return ffacturaverminutavta.class;
    }

    /**
     * The hook runs first, then the cached keypress sub check. On API 18 and later, Back is posted
     * to run after this method returns true, so the sub runs outside the key dispatch; other keys
     * run at once and fall back to the platform when the sub returns false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[]{keyCode, event}))
            return true;
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            } else {
                boolean res = new HandleKeyDelayed().runDirectly(keyCode);
                if (res)
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        /**
         * A null or true result means the sub handled the key.
         */
        public boolean runDirectly(int keyCode) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res == null || res == true)
                return true;
            // the sub returned False: handle Back by closing the activity
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
        }
    }

    /**
     * Mirrors onKeyDown without delaying Back; only a sub that returns false lets the platform see
     * the key release.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[]{keyCode, event}))
            return true;
        if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        if (onKeyUpSubExist) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res == true)
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Stores the new intent, so later calls to getIntent return it instead of the one that started
     * the activity.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[]{intent});
    }

    /**
     * Does nothing before afterFirstLayout, while _activity is null, or for an instance that is no
     * longer current. It raises activity_pause with whether the activity is finishing; unless
     * dontPause is set, it marks the runtime paused and clears mostCurrent, so the static handlers
     * stop working. An instance paused without finishing is remembered in previousOne.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (_activity == null)
            return;
        if (this != mostCurrent)
            return;
        Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (ffacturaverminutavta) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (ffacturaverminutavta) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }
        if (!activityBA.activity.isFinishing())
            previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
    }

    /**
     * Clearing previousOne here keeps the next onCreate from finishing an instance that is already
     * gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    /**
     * activityBA is null during the first create, which raises resume itself from
     * afterFirstLayout; later resumes are posted so they run after the platform call returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
    }

    /**
     * Raises activity_resume only if the instance it was posted for is still mostCurrent when the
     * message runs.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }

        @Override
        public void run() {
            ffacturaverminutavta mc = mostCurrent;
            if (mc == null || mc != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (ffacturaverminutavta) Resume **");
            if (mc != mostCurrent)
                return;
            processBA.raiseEvent(mc._activity, "activity_resume", (Object[]) null);
        }
    }

    /**
     * The result goes to the runtime first; the hook receives only the request and result codes,
     * not the intent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[]{requestCode, resultCode});
    }

    /**
     * Raising globals runs _globals, which must happen before activity_create.
     */
    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    /**
     * Each permission raises its own event, so a request for two permissions calls the sub twice,
     * in the order given.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            // A granted permission is passed to the sub as True.
            Object[] o = new Object[]{permissions[i], (Object) (grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED)};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
        }
    }
}
