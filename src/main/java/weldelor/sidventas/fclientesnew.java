/*
 * Provides a form that creates or edits one row of the local Clientes table. Android lifecycle
 * callbacks build the B4A runtime, wait for the first layout pass and then raise activity_create.
 * That sub loads the layout, fills four spinners from lookup tables and, when mdl._gcodigo is
 * positive, loads that client. Each spinner has a parallel list of position/id pairs, and the
 * click handlers use it to turn positions into the static ids _lsitiva, _llista, _lcateg and
 * _llocal, which the accept handler writes to the table. Saving either inserts a row with a
 * generated UniqueID or updates the row matching mdl._gcodigo, then sets fclientes._retorno to 2
 * and finishes.
 */
package weldelor.sidventas;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Activity that hosts the form; the B4A event subs are static and reach the live instance through
 * mostCurrent.
 */
public class fclientesnew extends Activity implements B4AActivity{
	/**
	 * Instance currently in the foreground: set in onCreate and onResume, and cleared in onPause
	 * unless dontPause is set. Every static sub dereferences it, so the subs must only run while
	 * an instance is current.
	 */
	public static fclientesnew mostCurrent;
	/**
	 * Set once WaitForLayout has seen a non-zero width, so any later run of the poll does nothing.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create in this process has been raised; it is passed as that
	 * sub's firsttime argument, which decides the one-time database open.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide runtime, created by the first onCreate and reused by later instances.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing; the next onCreate finishes it
     * if it is still alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves mostCurrent and the paused flag
     * unchanged.
     */
    public static boolean dontPause;
        /**
         * Lazily cached answer to whether an activity_keypress sub exists; null means it has not
         * been checked yet.
         */
        private Boolean onKeySubExist = null;
        private Boolean onKeyUpSubExist = null;


public static Common __c = null;
public ButtonWrapper _btnaceptar = null;
public ButtonWrapper _btncancelar = null;
public SpinnerWrapper _cmbcategoria = null;
// each *exq list holds int[]{spinner position, UniqueID} for its spinner
public anywheresoftware.b4a.objects.collections.List _cmbcategoriaexq = null;
public SpinnerWrapper _cmblista = null;
public anywheresoftware.b4a.objects.collections.List _cmblistaexq = null;
public SpinnerWrapper _cmblocalidad = null;
public anywheresoftware.b4a.objects.collections.List _cmblocalidadexq = null;
public SpinnerWrapper _cmbsitiva = null;
public anywheresoftware.b4a.objects.collections.List _cmbsitivaexq = null;
public EditTextWrapper _txtcuit = null;
public EditTextWrapper _txtdir = null;
public EditTextWrapper _txtnmb = null;
public EditTextWrapper _txttel = null;
/**
 * Selected IVA-situation id, saved as sitClie. It is defaulted from the first SitIVA row and then
 * changed by the spinner or by loading a client; the value 3 skips the short-CUIT prompt.
 */
public static int _lsitiva = 0;
/**
 * Selected price list id, saved as listaClie; it is set by the Lista fill, by the company default
 * for new clients, or by the loaded client.
 */
public static int _llista = 0;
/**
 * Selected category id, saved as CategClie; a value of 0 blocks saving when more than one category
 * exists.
 */
public static int _lcateg = 0;
/**
 * Selected locality id, saved as LocNroClie; _llocalnmb holds its display text.
 */
public static int _llocal = 0;
public static String _llocalnmb = "";
/**
 * Database handle shared by all instances; it is created in _process_globals and opened in
 * activity_create only on the first create.
 */
public static SQL _sql1 = null;
public LabelWrapper _lblformavta = null;
public main _main = null;
public starter _starter = null;
public locationgps _locationgps = null;
public fclientes _fclientes = null;
public fopcionesini _fopcionesini = null;
public fzipenviarecibe _fzipenviarecibe = null;
public ffactura _ffactura = null;
public mdl _mdl = null;
public dbutils _dbutils = null;
public fautorizacion _fautorizacion = null;
public fchequesabm _fchequesabm = null;
public fclientesfueraruta _fclientesfueraruta = null;
public fclientesfueraruta2 _fclientesfueraruta2 = null;
public fclientessaldo _fclientessaldo = null;
public fclientessaldoverpagos _fclientessaldoverpagos = null;
public ffactura2 _ffactura2 = null;
public ffactura3 _ffactura3 = null;
public ffacturaanterior _ffacturaanterior = null;
public ffacturaanteriordetalle _ffacturaanteriordetalle = null;
public ffacturaver _ffacturaver = null;
public ffacturaverdetalle _ffacturaverdetalle = null;
public ffacturaverminutavta _ffacturaverminutavta = null;
public firebasemessaging _firebasemessaging = null;
public flistaprecios _flistaprecios = null;
public fnotacredito _fnotacredito = null;
public fnotacreditodetalle _fnotacreditodetalle = null;
public fobjetivos _fobjetivos = null;
public fopciones _fopciones = null;
public fpromos _fpromos = null;
public fpromosdetalle _fpromosdetalle = null;
public fwebcroninfo _fwebcroninfo = null;
public notificaciones _notificaciones = null;
public scaling _scaling = null;
public httputils2service _httputils2service = null;

/**
 * Runs once per instance after the first layout. The order matters because the fill subs set
 * default ids, which the client load or the company default then overrides.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
int[] _myarray = null;
// Because _sql1 is static, opening it only on the first create keeps one connection for the life
// of the process.
if (_firsttime) { 
_sql1.Initialize(mostCurrent._mdl._dbpath,mostCurrent._mdl._dbfilename,__c.True);
 };
mostCurrent._activity.LoadLayout("clientesnew",mostCurrent.activityBA);
// Maps the company color setting 0..6 to a dropdown text color for all four spinners; any other
// value matches no case and leaves the layout's colors as they are.
switch (BA.switchObjectToInt(mostCurrent._mdl._empdatosact._combocolortexto,(byte)(0),(byte)(1),(byte)(2),(byte)(3),(byte)(4),(byte)(5),(byte)(6))) {
case 0: {
mostCurrent._cmblocalidad.setDropdownTextColor(__c.Colors.Cyan);
mostCurrent._cmbcategoria.setDropdownTextColor(__c.Colors.Cyan);
mostCurrent._cmblista.setDropdownTextColor(__c.Colors.Cyan);
mostCurrent._cmbsitiva.setDropdownTextColor(__c.Colors.Cyan);
 break;
}
case 1: {
mostCurrent._cmblocalidad.setDropdownTextColor(__c.Colors.Blue);
mostCurrent._cmbcategoria.setDropdownTextColor(__c.Colors.Blue);
mostCurrent._cmblista.setDropdownTextColor(__c.Colors.Blue);
mostCurrent._cmbsitiva.setDropdownTextColor(__c.Colors.Blue);
 break;
}
case 2: {
mostCurrent._cmblocalidad.setDropdownTextColor(__c.Colors.Red);
mostCurrent._cmbcategoria.setDropdownTextColor(__c.Colors.Red);
mostCurrent._cmblista.setDropdownTextColor(__c.Colors.Red);
mostCurrent._cmbsitiva.setDropdownTextColor(__c.Colors.Red);
 break;
}
case 3: {
mostCurrent._cmblocalidad.setDropdownTextColor(__c.Colors.RGB((int) (255),(int) (140),(int) (0)));
mostCurrent._cmbcategoria.setDropdownTextColor(__c.Colors.RGB((int) (255),(int) (140),(int) (0)));
mostCurrent._cmblista.setDropdownTextColor(__c.Colors.RGB((int) (255),(int) (140),(int) (0)));
mostCurrent._cmbsitiva.setDropdownTextColor(__c.Colors.RGB((int) (255),(int) (140),(int) (0)));
 break;
}
case 4: {
mostCurrent._cmblocalidad.setDropdownTextColor(__c.Colors.Black);
mostCurrent._cmbcategoria.setDropdownTextColor(__c.Colors.Black);
mostCurrent._cmblista.setDropdownTextColor(__c.Colors.Black);
mostCurrent._cmbsitiva.setDropdownTextColor(__c.Colors.Black);
 break;
}
case 5: {
mostCurrent._cmblocalidad.setDropdownTextColor(__c.Colors.DarkGray);
mostCurrent._cmbcategoria.setDropdownTextColor(__c.Colors.DarkGray);
mostCurrent._cmblista.setDropdownTextColor(__c.Colors.DarkGray);
mostCurrent._cmbsitiva.setDropdownTextColor(__c.Colors.DarkGray);
 break;
}
case 6: {
mostCurrent._cmblocalidad.setDropdownTextColor(__c.Colors.Transparent);
mostCurrent._cmbcategoria.setDropdownTextColor(__c.Colors.Transparent);
mostCurrent._cmblista.setDropdownTextColor(__c.Colors.Transparent);
mostCurrent._cmbsitiva.setDropdownTextColor(__c.Colors.Transparent);
 break;
}
}
;
// The padding array is left, top, right, bottom: 4, 1, 1 and 0 dip.
mostCurrent._txtnmb.setPadding(new int[]{__c.DipToCurrent((int) (4)),__c.DipToCurrent((int) (1)),__c.DipToCurrent((int) (1)),__c.DipToCurrent((int) (0))});
mostCurrent._txtdir.setPadding(new int[]{__c.DipToCurrent((int) (4)),__c.DipToCurrent((int) (1)),__c.DipToCurrent((int) (1)),__c.DipToCurrent((int) (0))});
mostCurrent._txtcuit.setPadding(new int[]{__c.DipToCurrent((int) (4)),__c.DipToCurrent((int) (1)),__c.DipToCurrent((int) (1)),__c.DipToCurrent((int) (0))});
mostCurrent._txttel.setPadding(new int[]{__c.DipToCurrent((int) (4)),__c.DipToCurrent((int) (1)),__c.DipToCurrent((int) (1)),__c.DipToCurrent((int) (0))});
// Each fill sub resets its spinner and id list and sets its static id to a default row, so all
// four must run before client data is loaded.
_rellenolocalidad();
_rellenocategorias();
_rellenositiva();
// Passing 0 includes the lists with Mostrar above 0, plus any list whose id is 0.
_rellenolistas((int) (0));
// A zero or negative code means a new client. The company default list then overrides whatever
// _rellenolistas picked, and its spinner entry is selected when it is present.
if (mostCurrent._mdl._gcodigo<=0) { 
_llista = mostCurrent._mdl._empdatosact._listapred;
{
final int step9 = 1;
final int limit9 = (int) (mostCurrent._cmblistaexq.getSize()-1);
// Linear search for the pair whose stored id equals _llista; the first match wins.
for (int i = (int) (0) ; (step9 > 0 && i <= limit9) || (step9 < 0 && i >= limit9); i = ((int)(0 + i + step9)) ) {
_myarray = (int[]) mostCurrent._cmblistaexq.Get(i);
if (_myarray[1]==_llista) { 
mostCurrent._cmblista.setSelectedIndex(_myarray[0]);
if (true) break;
 };
 }
};
 }else {
_cargardatos();
 };
// The fields are tinted gray for both new and edited clients.
mostCurrent._txttel.setColor(__c.Colors.LightGray);
mostCurrent._txtnmb.setColor(__c.Colors.LightGray);
mostCurrent._txtdir.setColor(__c.Colors.LightGray);
mostCurrent._txtcuit.setColor(__c.Colors.LightGray);
mostCurrent._cmbcategoria.setColor(__c.Colors.LightGray);
mostCurrent._cmblista.setColor(__c.Colors.LightGray);
mostCurrent._cmblocalidad.setColor(__c.Colors.LightGray);
mostCurrent._cmbsitiva.setColor(__c.Colors.LightGray);
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Closes the form when the main module has set its force-close flag, so the form is not shown
 * again after a resume.
 */
public static String  _activity_resume() throws Exception{
if (mostCurrent._main._forceclose==__c.True) { 
mostCurrent._activity.Finish();};
return "";
}
/**
 * Validates the form, then either inserts or updates the client, refreshes the current client and
 * closes. Each failed check returns early and leaves the form open, so the order of the checks is
 * the order in which the user sees the messages.
 */
public static String  _btnaceptar_click() throws Exception{
Map _map1 = null;
Map _map1id = null;
anywheresoftware.b4a.objects.collections.List _list1 = null;
int _lultcod = 0;
int _lmaxcod = 0;
int _lbasecod = 0;
int _lnuevocod = 0;
// A name of zero or one character is rejected outright.
if (mostCurrent._txtnmb.getText().length()<=1) { 
__c.Msgbox(BA.ObjectToCharSequence("Debe ingresar el apellido y nombre"),BA.ObjectToCharSequence("Dato necesario"),mostCurrent.activityBA);
if (true) return "";
 };
// Unless the IVA code is 3, a CUIT shorter than 11 characters triggers a prompt. Choosing "No"
// returns the Cancel response, which maps to case 0 and aborts; "Continuar" falls through. For
// example, "20123" with code 1 asks, while the same text with code 3 does not.
if (_lsitiva!=3 && mostCurrent._txtcuit.getText().length()<11) { 
switch (BA.switchObjectToInt(__c.Msgbox2(BA.ObjectToCharSequence("No ingreso el CUIT (sin los guiones)"+"\n"+"¿Seguir igual?"),BA.ObjectToCharSequence("dato necesario"),"Continuar","No","",(android.graphics.Bitmap)(__c.Null),mostCurrent.activityBA),__c.DialogResponse.CANCEL)) {
case 0: {
if (true) return "";
 break; }
}
;
 };
// An address of one character or less only asks for confirmation, with the same Continuar/No
// handling as the CUIT prompt.
if (mostCurrent._txtdir.getText().length()<=1) { 
switch (BA.switchObjectToInt(__c.Msgbox2(BA.ObjectToCharSequence("No ingreso La dirección"+__c.CRLF+"¿Seguir igual?"),BA.ObjectToCharSequence("dato necesario"),"Continuar","No","",(android.graphics.Bitmap)(__c.Null),mostCurrent.activityBA),__c.DialogResponse.CANCEL)) {
case 0: {
if (true) return "";
 break; }
}
;
 };
// A negative selected index means nothing is selected in the locality spinner.
if (mostCurrent._cmblocalidad.getSelectedIndex()<0) { 
__c.Msgbox(BA.ObjectToCharSequence("Debe seleccionar la localidad"),BA.ObjectToCharSequence("Dato necesario"),mostCurrent.activityBA);
if (true) return "";
 };
if (mostCurrent._cmbcategoria.getSelectedIndex()<0) { 
__c.Msgbox(BA.ObjectToCharSequence("Debe seleccionar un Canal/Categoria de Cliente"),BA.ObjectToCharSequence("Dato necesario"),mostCurrent.activityBA);
if (true) return "";
 }else if((_lcateg==0) && mostCurrent._cmbcategoriaexq.getSize()>1) { 
__c.Msgbox(BA.ObjectToCharSequence("Debe seleccionar un Canal/Categoria de Cliente"),BA.ObjectToCharSequence("Dato necesario"),mostCurrent.activityBA);
if (true) return "";
 };
if (mostCurrent._cmblista.getSelectedIndex()<0) { 
__c.Msgbox(BA.ObjectToCharSequence("Debe seleccionar una Lista de Precios"),BA.ObjectToCharSequence("Dato necesario"),mostCurrent.activityBA);
if (true) return "";
 };
// The current time in milliseconds is divided by 1000 before the comparison, and a minimum date
// later than that blocks saving.
if (mostCurrent._mdl._empdatosact._fechaminima()>(__c.DateTime.getNow()/(double)1000)) { 
__c.Msgbox(BA.ObjectToCharSequence("La fecha no puede ser anterior que la Actual"),BA.ObjectToCharSequence("fecha atrasada"),mostCurrent.activityBA);
if (true) return "";
 };
// This one company CUIT combined with IVA code 3 blocks saving.
if (mostCurrent._mdl._empdatosact._empresacuit().equals("30-00000000-0") && _lsitiva==3) { 
__c.Msgbox(BA.ObjectToCharSequence("La empresa no le permite clientes consumidor final"),BA.ObjectToCharSequence("Situacion IVA"),mostCurrent.activityBA);
if (true) return "";
 };
_map1 = new Map();
_map1.Initialize();
// New clients get Category 10. An edited client keeps 10 only if its stored value reads exactly
// "10": a stored "10" stays 10, while a stored "7" becomes 11.
if (mostCurrent._mdl._gcodigo==0) { 
_map1.Put((Object)("Category"),(Object)(10));}
else {
if ((_sql1.ExecQuerySingleResult("SELECT Category FROM Clientes WHERE UniqueID="+BA.NumberToString(mostCurrent._mdl._gcodigo))).equals(BA.NumberToString(10))==__c.False) { 
_map1.Put((Object)("Category"),(Object)(11));}
else {
_map1.Put((Object)("Category"),(Object)(10));};
 };
// Any failure while building or writing the row goes to the catch below, which logs it and keeps
// the form open with a message.
try {
// Name and address are stored in upper case, the CUIT is trimmed, and the phone is stored as
// typed.
_map1.Put((Object)("nomClie"),(Object)(mostCurrent._txtnmb.getText().toUpperCase()));
_map1.Put((Object)("docClie"),(Object)(mostCurrent._txtdir.getText().toUpperCase()));
_map1.Put((Object)("sitClie"),(Object)(_lsitiva));
_map1.Put((Object)("listaClie"),(Object)(_llista));
_map1.Put((Object)("CUIclie"),(Object)(mostCurrent._txtcuit.getText().trim()));
_map1.Put((Object)("LocNroClie"),(Object)(_llocal));
_map1.Put((Object)("CategClie"),(Object)(_lcateg));
_map1.Put((Object)("TelClie"),(Object)(mostCurrent._txttel.getText()));
// Only inserts set the credit, days, AuxByte2 and discount columns to 0; the update map does not
// include these keys.
if (mostCurrent._mdl._gcodigo==0) { 
_map1.Put((Object)("CredVarios"),(Object)(0));
_map1.Put((Object)("DiasVarios"),(Object)(0));
_map1.Put((Object)("AuxByte2"),(Object)(0));
_map1.Put((Object)("DescVar"),(Object)(0));
// The insert helper takes a list of maps, so the single row is wrapped in a list.
_list1 = new anywheresoftware.b4a.objects.collections.List();
_list1.Initialize();
_list1.Add((Object)(_map1.getObject()));
_lultcod = (int) (0);
try {
// Preference slot 100 holds a counter, which is incremented and written back before the insert. If
// reading the counter fails, its contribution stays 0.
_lultcod = (int) (mostCurrent._mdl._empdatosact._preferencias((int) (100))+1);
mostCurrent._mdl._empdatosact._preferenciasset((int) (100),_lultcod);
 } 
       catch (Exception e23) {
			processBA.setLastException(e23);Common.LogImpl("625034857",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
// new client id: base taken from the highest UniqueID (or month and cash box) plus the preference counter
try {
// Example: a maximum UniqueID of 1000050 gives a base of 1000053, and a counter of 7 makes the new
// id 1000060.
_lmaxcod = (int) (Double.parseDouble(_sql1.ExecQuerySingleResult("SELECT Max(UniqueID) as CliNro FROM Clientes")));
if (_lmaxcod>=1000001) { 
_lbasecod = (int) (_lmaxcod+3);
 }else {
// Below that threshold, the base adds the month (1-12), the cash box and a stored number. With
// month 3, box 2 and stored 0, the base is 1000006, and a counter of 1 gives 1000007.
_lbasecod = (int) (1000001+__c.DateTime.GetMonth(__c.DateTime.getNow())+mostCurrent._mdl._empdatosact._caja+mostCurrent._mdl._empdatosact._ultnrounique);
 };
 } 
       catch (Exception e34) {
			// If the max query or its parse fails, the base starts from 1000999 with the same
			// additions.
			processBA.setLastException(e34);_lbasecod = (int) (1000999+__c.DateTime.GetMonth(__c.DateTime.getNow())+mostCurrent._mdl._empdatosact._caja+mostCurrent._mdl._empdatosact._ultnrounique);
 };
_lnuevocod = (int) (_lbasecod+_lultcod);
_map1.Put((Object)("UniqueID"),(Object)(_lnuevocod));
// After the insert, mdl._gcodigo is pointed at the new id, so the refresh below and later screens
// treat it as the current client.
mostCurrent._dbutils._insertmaps(mostCurrent.activityBA,_sql1,"Clientes",_list1);
mostCurrent._mdl._gcodigo = _lnuevocod;
 }else {
_map1id = new Map();
_map1id.Initialize();
_map1id.Put((Object)("UniqueID"),(Object)(mostCurrent._mdl._gcodigo));
// Passes _map1 as the new values and _map1id as the match on UniqueID equal to mdl._gcodigo.
mostCurrent._dbutils._updaterecord2(mostCurrent.activityBA,_sql1,"Clientes",_map1,_map1id);
 };
// Reloads the current client from the saved id before the return code is set.
mostCurrent._mdl._clienteact._optenerdatosnuevo(mostCurrent._mdl._gcodigo);
// Set to 2 only on a successful save; Cancel and every failed check leave it untouched.
mostCurrent._fclientes._retorno = 2;
mostCurrent._activity.Finish();
 } 
       catch (Exception e62) {
			processBA.setLastException(e62);Common.LogImpl("625034886",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
__c.Msgbox(BA.ObjectToCharSequence("Revise los valores ingresados"),BA.ObjectToCharSequence("datos incorrectos"),mostCurrent.activityBA);
 };
return "";
}
/**
 * Closes without saving and without touching fclientes._retorno.
 */
public static String  _btncancelar_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
/**
 * Loads client gcodigo into the form. If no row matches, the fields keep the defaults from the
 * fill calls. Any read or parse error shows a message, closes the cursor and returns.
 */
public static String  _cargardatos() throws Exception{
SQL.CursorWrapper _cr = null;
int _llistaclie = 0;
int[] _myarray = null;
try {
_cr = new SQL.CursorWrapper();
_cr = (SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery("SELECT * FROM Clientes WHERE UniqueID="+BA.NumberToString(mostCurrent._mdl._gcodigo)));
// With no matching row, the title, fields and ids stay as the fill subs left them.
if (_cr.getRowCount()>0) { 
_cr.setPosition((int) (0));
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Edita Clie.Nro:"+BA.NumberToString(mostCurrent._mdl._gcodigo)));
mostCurrent._txtnmb.setText(BA.ObjectToCharSequence(_cr.GetString("NomClie")));
mostCurrent._txtdir.setText(BA.ObjectToCharSequence(_cr.GetString("DocClie")));
// Numeric columns are read as strings and parsed through double, so a value such as "3.0" also
// becomes 3.
_lsitiva = (int) (Double.parseDouble(_cr.GetString("sitClie")));
_llistaclie = (int) (Double.parseDouble(_cr.GetString("listaClie")));
mostCurrent._txtcuit.setText(BA.ObjectToCharSequence(_cr.GetString("CUIclie")));
_llocal = (int) (Double.parseDouble(_cr.GetString("LocNroClie")));
_lcateg = (int) (Double.parseDouble(_cr.GetString("CategClie")));
mostCurrent._txttel.setText(BA.ObjectToCharSequence(_cr.GetString("TelClie")));
// The credit label comes from mdl._clienteact, not from this cursor row. Zero or negative days
// shows a cash sale; otherwise the label shows the limit minus the current balance with two
// decimals (5000 and 1200 give 3800.00) and the term in days.
if (mostCurrent._mdl._clienteact._creddiasvarios()<=0) { 
mostCurrent._lblformavta.setText(BA.ObjectToCharSequence("Forma de Venta:  Contado"));
 }else {
mostCurrent._lblformavta.setText(BA.ObjectToCharSequence("Cred. Max:"+__c.NumberFormat2(mostCurrent._mdl._clienteact._credvarios()-mostCurrent._mdl._clienteact._saldoactual(),(int) (1),(int) (2),(int) (2),__c.False)+" Plazo: "+BA.NumberToString(mostCurrent._mdl._clienteact._creddiasvarios())+" días."));
 };
// refill the price lists so the client's own list is present even if hidden
_rellenolistas(_llistaclie);
// Must follow the refill, because _rellenolistas can overwrite _llista with any list whose Mostrar
// is above 90.
_llista = _llistaclie;
{
final int step15 = 1;
// Each of the four loops selects the spinner position whose stored id equals the loaded id,
// stopping at the first match.
final int limit15 = (int) (mostCurrent._cmbsitivaexq.getSize()-1);
for (int i = (int) (0) ; (step15 > 0 && i <= limit15) || (step15 < 0 && i >= limit15); i = ((int)(0 + i + step15)) ) {
_myarray = (int[]) mostCurrent._cmbsitivaexq.Get(i);
if (_myarray[1]==_lsitiva) { 
mostCurrent._cmbsitiva.setSelectedIndex(_myarray[0]);
if (true) break;
 };
 }
};
{
final int step21 = 1;
final int limit21 = (int) (mostCurrent._cmblocalidadexq.getSize()-1);
for (int i = (int) (0) ; (step21 > 0 && i <= limit21) || (step21 < 0 && i >= limit21); i = ((int)(0 + i + step21)) ) {
_myarray = (int[]) mostCurrent._cmblocalidadexq.Get(i);
if (_myarray[1]==_llocal) { 
mostCurrent._cmblocalidad.setSelectedIndex(_myarray[0]);
// Stores the display name, as the locality click handler does.
_llocalnmb = mostCurrent._cmblocalidad.getSelectedItem();
if (true) break;
 };
 }
};
{
final int step27 = 1;
final int limit27 = (int) (mostCurrent._cmbcategoriaexq.getSize()-1);
for (int i = (int) (0) ; (step27 > 0 && i <= limit27) || (step27 < 0 && i >= limit27); i = ((int)(0 + i + step27)) ) {
_myarray = (int[]) mostCurrent._cmbcategoriaexq.Get(i);
if (_myarray[1]==_lcateg) { 
mostCurrent._cmbcategoria.setSelectedIndex(_myarray[0]);
if (true) break;
 };
 }
};
{
final int step33 = 1;
final int limit33 = (int) (mostCurrent._cmblistaexq.getSize()-1);
for (int i = (int) (0) ; (step33 > 0 && i <= limit33) || (step33 < 0 && i >= limit33); i = ((int)(0 + i + step33)) ) {
_myarray = (int[]) mostCurrent._cmblistaexq.Get(i);
if (_myarray[1]==_llista) { 
mostCurrent._cmblista.setSelectedIndex(_myarray[0]);
if (true) break;
 };
 }
};
 };
 } 
       catch (Exception e39) {
			// _cr may still be the wrapper created before the query ran, so it is closed only when
			// initialized.
			processBA.setLastException(e39);Common.Msgbox("BD Clientes falla!",BA.ObjectToCharSequence("Cliente"),mostCurrent.activityBA);
if (_cr.IsInitialized()) { 
_cr.Close();};
if (true) return "";
 };
try {
// On the normal path the cursor is closed here; a failure to close shows the same message.
_cr.Close();
 } 
       catch (Exception e44) {
			processBA.setLastException(e44);Common.Msgbox("BD Clientes falla!",BA.ObjectToCharSequence("Cliente"),mostCurrent.activityBA);
 };
return "";
}
/**
 * Maps the clicked position back to its category id by scanning the pair list; the fill stores
 * each row index as the position. Errors are recorded as the last exception and otherwise ignored,
 * leaving _lcateg unchanged.
 */
public static String  _cmbcategoria_itemclick(int _position,Object _value) throws Exception{
int[] _myarray = null;
try {
{
final int step3 = 1;
final int limit3 = (int) (mostCurrent._cmbcategoriaexq.getSize()-1);
for (int i = (int) (0) ; (step3 > 0 && i <= limit3) || (step3 < 0 && i >= limit3); i = ((int)(0 + i + step3)) ) {
_myarray = (int[]) mostCurrent._cmbcategoriaexq.Get(i);
if (_myarray[0]==_position) { 
_lcateg = _myarray[1];
if (true) return "";
 };
 }
};
 } 
       catch (Exception e6) {
			processBA.setLastException(e6);};
return "";
}
/**
 * Same position-to-id lookup for the price list, setting _llista.
 */
public static String  _cmblista_itemclick(int _position,Object _value) throws Exception{
int[] _myarray = null;
try {
{
final int step3 = 1;
final int limit3 = (int) (mostCurrent._cmblistaexq.getSize()-1);
for (int i = (int) (0) ; (step3 > 0 && i <= limit3) || (step3 < 0 && i >= limit3); i = ((int)(0 + i + step3)) ) {
_myarray = (int[]) mostCurrent._cmblistaexq.Get(i);
if (_myarray[0]==_position) { 
_llista = _myarray[1];
if (true) return "";
 };
 }
};
 } 
       catch (Exception e6) {
			processBA.setLastException(e6);};
return "";
}
/**
 * Same lookup for the locality, which also keeps the selected text in _llocalnmb.
 */
public static String  _cmblocalidad_itemclick(int _position,Object _value) throws Exception{
int[] _myarray = null;
try {
{
final int step3 = 1;
final int limit3 = (int) (mostCurrent._cmblocalidadexq.getSize()-1);
for (int i = (int) (0) ; (step3 > 0 && i <= limit3) || (step3 < 0 && i >= limit3); i = ((int)(0 + i + step3)) ) {
_myarray = (int[]) mostCurrent._cmblocalidadexq.Get(i);
if (_myarray[0]==_position) { 
_llocal = _myarray[1];
_llocalnmb = mostCurrent._cmblocalidad.getSelectedItem();
if (true) return "";
 };
 }
};
 } 
       catch (Exception e7) {
			processBA.setLastException(e7);};
return "";
}
/**
 * Same lookup for the IVA situation; the chosen id decides whether the CUIT prompt appears on
 * save.
 */
public static String  _cmbsitiva_itemclick(int _position,Object _value) throws Exception{
int[] _myarray = null;
try {
{
final int step3 = 1;
final int limit3 = (int) (mostCurrent._cmbsitivaexq.getSize()-1);
for (int i = (int) (0) ; (step3 > 0 && i <= limit3) || (step3 < 0 && i >= limit3); i = ((int)(0 + i + step3)) ) {
_myarray = (int[]) mostCurrent._cmbsitivaexq.Get(i);
if (_myarray[0]==_position) { 
_lsitiva = _myarray[1];
if (true) return "";
 };
 }
};
 } 
       catch (Exception e6) {
			processBA.setLastException(e6);};
return "";
}
/**
 * Raised through initializeGlobals before activity_create on each new instance. It creates fresh
 * view wrappers and resets the four static ids to 0 and the locality name to empty.
 */
public static String  _globals() throws Exception{
mostCurrent._btnaceptar = new ButtonWrapper();
mostCurrent._btncancelar = new ButtonWrapper();
mostCurrent._cmbcategoria = new SpinnerWrapper();
mostCurrent._cmbcategoriaexq = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._cmblista = new SpinnerWrapper();
mostCurrent._cmblistaexq = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._cmblocalidad = new SpinnerWrapper();
mostCurrent._cmblocalidadexq = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._cmbsitiva = new SpinnerWrapper();
mostCurrent._cmbsitivaexq = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._txtcuit = new EditTextWrapper();
mostCurrent._txtdir = new EditTextWrapper();
mostCurrent._txtnmb = new EditTextWrapper();
mostCurrent._txttel = new EditTextWrapper();
_lsitiva = 0;
_llista = 0;
_lcateg = 0;
_llocal = 0;
_llocalnmb = "";
mostCurrent._lblformavta = new LabelWrapper();
return "";
}
/**
 * Only creates the SQL wrapper; it is opened later, in activity_create on the first create.
 */
public static String  _process_globals() throws Exception{
_sql1 = new anywheresoftware.b4a.sql.SQL();
return "";
}
/**
 * Rebuilds the category spinner and its pair list from ClienteCategoria sorted by Detalle, and the
 * first sorted row's id becomes the default _lcateg. With an empty table the spinner stays empty
 * and _lcateg keeps its previous value.
 */
public static String  _rellenocategorias() throws Exception{
SQL.CursorWrapper _cr = null;
int[] _myarray = null;
_cr = new SQL.CursorWrapper();
// Initializes the spinner here only if the layout has not already created it.
if (mostCurrent._cmbcategoria.IsInitialized()==__c.False) { 
mostCurrent._cmbcategoria.Initialize(mostCurrent.activityBA,"Spinner");};
mostCurrent._cmbcategoria.Clear();
// Initialize starts a new empty list, so repeated fills do not accumulate pairs.
mostCurrent._cmbcategoriaexq.Initialize();
_cr = (SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery("SELECT UniqueID,Detalle FROM ClienteCategoria ORDER BY Detalle"));
{
final int step5 = 1;
final int limit5 = (int) (_cr.getRowCount()-1);
for (int i = (int) (0) ; (step5 > 0 && i <= limit5) || (step5 < 0 && i >= limit5); i = ((int)(0 + i + step5)) ) {
_cr.setPosition(i);
mostCurrent._cmbcategoria.Add(_cr.GetString("Detalle"));
_myarray = new int[(int) (2)];
;
_myarray[(int) (0)] = i;
_myarray[(int) (1)] = _cr.GetInt("UniqueID");
if (i==0) { 
_lcateg = _myarray[(int) (1)];};
mostCurrent._cmbcategoriaexq.Add((Object)(_myarray));
 }
};
_cr.Close();
return "";
}
/**
 * Fills the spinner with visible lists (Mostrar above 0) plus _elistapred even if it is hidden,
 * sorted by DesLista. Every row with Mostrar above 90 assigns _llista, so the last such row in
 * name order wins; if no row qualifies, _llista is unchanged.
 */
public static String  _rellenolistas(int _elistapred) throws Exception{
SQL.CursorWrapper _cr = null;
int[] _myarray = null;
_cr = new SQL.CursorWrapper();
if (mostCurrent._cmblista.IsInitialized()==__c.False) { 
mostCurrent._cmblista.Initialize(mostCurrent.activityBA,"Spinner");};
mostCurrent._cmblista.Clear();
mostCurrent._cmblistaexq.Initialize();
// The list id is concatenated into the SQL text as a number string.
_cr = (SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery("SELECT UniqueID,DesLista,Mostrar FROM Lista WHERE Mostrar>0 OR UniqueID="+BA.NumberToString(_elistapred)+" ORDER BY DesLista"));
{
final int step5 = 1;
final int limit5 = (int) (_cr.getRowCount()-1);
for (int i = (int) (0) ; (step5 > 0 && i <= limit5) || (step5 < 0 && i >= limit5); i = ((int)(0 + i + step5)) ) {
_cr.setPosition(i);
mostCurrent._cmblista.Add(_cr.GetString("DesLista"));
_myarray = new int[(int) (2)];
;
_myarray[(int) (0)] = i;
_myarray[(int) (1)] = _cr.GetInt("UniqueID");
if (_cr.GetInt("Mostrar")>90) { 
_llista = _myarray[(int) (1)];};
mostCurrent._cmblistaexq.Add((Object)(_myarray));
 }
};
_cr.Close();
return "";
}
/**
 * Localities are ordered by Category descending, then by name. The first row, which becomes the
 * default _llocal, is therefore the alphabetically first locality of the highest category.
 */
public static String  _rellenolocalidad() throws Exception{
SQL.CursorWrapper _cr = null;
int[] _myarray = null;
_cr = new SQL.CursorWrapper();
if (mostCurrent._cmblocalidad.IsInitialized()==__c.False) { 
mostCurrent._cmblocalidad.Initialize(mostCurrent.activityBA,"Spinner");};
mostCurrent._cmblocalidad.Clear();
mostCurrent._cmblocalidadexq.Initialize();
_cr = (SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery("SELECT UniqueID,desloca FROM Localidad ORDER BY Category DESC,desloca"));
{
final int step5 = 1;
final int limit5 = (int) (_cr.getRowCount()-1);
for (int i = (int) (0) ; (step5 > 0 && i <= limit5) || (step5 < 0 && i >= limit5); i = ((int)(0 + i + step5)) ) {
_cr.setPosition(i);
mostCurrent._cmblocalidad.Add(_cr.GetString("desloca"));
_myarray = new int[(int) (2)];
;
_myarray[(int) (0)] = i;
_myarray[(int) (1)] = _cr.GetInt("UniqueID");
if (i==0) { 
_llocal = _myarray[(int) (1)];};
mostCurrent._cmblocalidadexq.Add((Object)(_myarray));
 }
};
_cr.Close();
return "";
}
/**
 * Same fill pattern for SitIVA ordered by des_sitiva; the first row becomes the default _lsitiva.
 */
public static String  _rellenositiva() throws Exception{
SQL.CursorWrapper _cr = null;
int[] _myarray = null;
_cr = new SQL.CursorWrapper();
if (mostCurrent._cmbsitiva.IsInitialized()==__c.False) { 
mostCurrent._cmbsitiva.Initialize(mostCurrent.activityBA,"Spinner");};
mostCurrent._cmbsitiva.Clear();
mostCurrent._cmbsitivaexq.Initialize();
_cr = (SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery("SELECT UniqueID,des_sitiva FROM SitIVA ORDER BY des_sitiva"));
{
final byte step5 = 1;
// The counter and limit are byte values, so this loop expects a row count that fits in a byte.
final byte limit5 = (byte) (_cr.getRowCount()-1);
for (byte i = (byte) (0) ; (step5 > 0 && i <= limit5) || (step5 < 0 && i >= limit5); i = (byte) (((int)(0) + i + step5))) {
_cr.setPosition((int) (i));
mostCurrent._cmbsitiva.Add(_cr.GetString("des_sitiva"));
_myarray = new int[(int) (2)];
;
_myarray[(int) (0)] = i;
_myarray[(int) (1)] = _cr.GetInt("UniqueID");
if (i==0) { 
_lsitiva = _myarray[(int) (1)];};
mostCurrent._cmbsitivaexq.Add((Object)(_myarray));
 }
};
_cr.Close();
return "";
}

    @Override
 public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "weldelor.sidventas", "weldelor.sidventas.fclientesnew");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (fclientesnew).");
				p.finish();
			}
		}
        // The runtime stays marked paused until afterFirstLayout clears the flag.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // When the starter helper returns true, the layout poll is started here after 5 ms.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a non-zero width, then pins its measured size and
	 * runs afterFirstLayout once.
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
	 * Builds the per-instance BA and the activity wrapper, raises globals and then activity_create
	 * with isFirst, and finally raises activity_resume.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "weldelor.sidventas", "weldelor.sidventas.fclientesnew");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Resets the view id counter, so ids for this layout start again from 0.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "weldelor.sidventas.fclientesnew", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals are set up before the instance globals and before activity_create runs.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (fclientesnew) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may have made another instance current; in that case the resume step is
		// skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (fclientesnew) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called reflectively so the menu is rebuilt after create; any
        // failure is only printed.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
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
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
        if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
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
        // The home button raises activity_actionbarhomeclick; any other item gets the default
        // handling.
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
		
	 @Override
	public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The event is raised only when such a sub exists.
       if (processBA.subExists("activity_windowfocuschanged"))
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
	}
	/**
	 * Routes a menu click to the B4A event named after the item, passing its title as the sender.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return fclientesnew.class;
	}
    @Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hke = new HandleKeyDelayed();
                hke.kc = keyCode;
                BA.handler.post(hke);
                return true;
            }
            else {
				if (runDirectly(keyCode)) 
					return true;
                    }
		}
		return super.onKeyDown(keyCode, event);
	}
    private class HandleKeyDelayed implements Runnable {
        int kc;
        public void run() {
            runDirectly(kc);
        }
    }
    /**
     * Returns true (consumed) when the event returns true or null. A false return on Back finishes
     * the activity; a false return for any other key falls through to the default handling.
     */
    private boolean runDirectly(int kc) {
    	Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, kc);
    	if (res == null || res == true) {
            return true;
        }
        else if (kc == KeyEvent.KEYCODE_BACK) {
			finish();
            return true;
        }
        return false;
		
    }
    @Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so that later getIntent calls return it.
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
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (fclientesnew) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (fclientesnew) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// A destroyed instance no longer needs to be finished by the next create.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // The resume event is posted only after the first create has completed; during create,
        // afterFirstLayout raises it itself.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Raises activity_resume only if the instance it was posted for is still current when the
     * message runs.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (fclientesnew) Resume **");
		    if (mostCurrent != null)
		        processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// The runtime handles the result before the hook sees it; the hook receives only the
		// request and result codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		// Raises the globals sub, which creates the view wrappers that activity_create uses.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

    @Override
    public void onRequestPermissionsResult(int requestCode,
        String[] permissions, int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            // One event is raised for each permission.
            Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

/**
 * Finds the main module by package name and invokes its initializeProcessGlobals reflectively; any
 * failure is rethrown unchecked, which aborts the create.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    
       
}
}
