/*
 * Keeps the data of the currently selected customer in memory and records visit outcomes, reading
 * and writing the SQLite database held in main._sql1. _initialize must run first: it sets up the
 * BA runtime and resets the customer fields through _class_globals. _optenerdatosnuevo then copies
 * one Clientes row into the fields and chains the IVA, balance, channel and special-promo lookups
 * that depend on them, after which the accessor methods return the cached values.
 * _guardarmotivovisita updates or inserts a Recorrido row, with GPS coordinates when the schema
 * version is 8 or higher. Most database failures are caught, logged and replaced by defaults
 * instead of being thrown.
 */
package weldelor.sidventas;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.gps.LocationWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

public class cclienteact extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by all instances, so the class's sub table is loaded by reflection only for the first
     * instance and reused afterwards.
     */
    private static HashMap<String, Method> htSubs;
    /**
     * Creates the BA context once per instance and then runs _class_globals, directly by
     * reflection in shell mode or as an event otherwise, so the fields start from their reset
     * values.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "weldelor.sidventas.cclienteact");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", cclienteact.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public String _sname = "";
/**
 * Code of the loaded customer; the balance, promo and visit queries filter on it, so it must be
 * set before those run.
 */
public long _lcod = 0L;
public String _scuit = "";
public byte _sitiva = (byte)0;
public byte _listanro = (byte)0;
public byte _listanorealizadescadd = (byte)0;
public String _domicilio = "";
public String _sitivanmb = "";
public String _sitivanmbcorto = "";
public long _lcredvarios = 0L;
public byte _bdiasvarios = (byte)0;
public float _descuentovarios = 0f;
/**
 * Customer balance, cached by _clienteactsaldo and returned by _saldoactual.
 */
public float _ssaldov = 0f;
public long _codanterior = 0L;
public boolean _haydescuentos = false;
public byte _bfactpredvarios = (byte)0;
public byte _bcanal = (byte)0;
public byte _bcanalprincipal = (byte)0;
public boolean _auditarhay = false;
public boolean _cntrlrsubrubros = false;
public byte _impuestos = (byte)0;
public int _dropsize = 0;
public int _dropsizetot = 0;
public String _promoespeciales = "";
/**
 * Route day used by _guardarmotivovisita to choose among several pending visit rows.
 */
public byte _diaselec = (byte)0;
/**
 * Price list used for promo discounts: the customer's own list, or the company default when the
 * customer's list has Category 10 or more.
 */
public byte _lstpromodesc = (byte)0;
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
public weldelor.sidventas.fnotacreditodetalle _fnotacreditodetalle = null;
public weldelor.sidventas.fobjetivos _fobjetivos = null;
public weldelor.sidventas.fopciones _fopciones = null;
public weldelor.sidventas.fpromos _fpromos = null;
public weldelor.sidventas.fpromosdetalle _fpromosdetalle = null;
public weldelor.sidventas.fwebcroninfo _fwebcroninfo = null;
public weldelor.sidventas.notificaciones _notificaciones = null;
public weldelor.sidventas.scaling _scaling = null;
public weldelor.sidventas.httputils2service _httputils2service = null;
public boolean  _auditardatos() throws Exception{
return _auditarhay;
}
public byte  _canalcateg() throws Exception{
return _bcanal;
}
public String  _canalcategnmb() throws Exception{
// Looks up the description of the channel category in _bcanal; any failure, including no matching
// row, yields "S/D".
try { 
return main._sql1.ExecQuerySingleResult("SELECT DetaCod FROM ClienteCategoria WHERE UniqueID="+BA.NumberToString(_bcanal));
 } 
       catch (Exception e) {
			ba.setLastException(e);
return "S/D";
 }
}
public byte  _canalprincipalcateg() throws Exception{
return _bcanalprincipal;
}
/**
 * Derives the main channel from the Category column of the customer's channel row; a missing row
 * gives a null result, the parse throws and the value falls back to 0.
 */
public String  _cargacanalprincipalcateg() throws Exception{
try { 
_bcanalprincipal = (byte) (Double.parseDouble(main._sql1.ExecQuerySingleResult("SELECT Category FROM ClienteCategoria WHERE UniqueID="+BA.NumberToString(_bcanal))));
 } 
       catch (Exception e) {
			ba.setLastException(e);
_bcanalprincipal = (byte) (0);
 };
return "";
}
/**
 * Resets every customer field to zero or empty; called from innerInitialize, not when a new
 * customer is loaded, so fields that _optenerdatosnuevo does not assign keep their previous
 * values.
 */
public String  _class_globals() throws Exception{
_sname = "";
_lcod = 0L;
_scuit = "";
_sitiva = (byte) (0);
_listanro = (byte) (0);
_listanorealizadescadd = (byte) (0);
_domicilio = "";
_sitivanmb = "";
_sitivanmbcorto = "";
_lcredvarios = 0L;
_bdiasvarios = (byte) (0);
_descuentovarios = 0f;
_ssaldov = 0f;
_codanterior = 0L;
_haydescuentos = false;
_bfactpredvarios = (byte) (0);
_bcanal = (byte) (0);
_bcanalprincipal = (byte) (0);
_auditarhay = false;
_cntrlrsubrubros = false;
_impuestos = (byte) (0);
_dropsize = 0;
_dropsizetot = 0;
_promoespeciales = "";
_diaselec = (byte) (0);
_lstpromodesc = (byte) (0);
return "";
}
/**
 * Sums the non-zero SaldoT amounts of the current customer into _ssaldov, for example rows 120.5
 * and -20.5 give 100.0.
 */
public String  _clienteactsaldo() throws Exception{
try { 
String _saldo = main._sql1.ExecQuerySingleResult("SELECT SUM(SaldoT) As Saldo FROM ClienteSaldo WHERE CliT="+BA.NumberToString(_lcod)+" AND SaldoT<>0");
// SUM over no rows yields NULL
if (_saldo != null) { 
_ssaldov = (float)(Double.parseDouble(_saldo));
 }else {
_ssaldov = (float) (0);
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);
_ssaldov = (float) (0);
anywheresoftware.b4a.keywords.Common.LogImpl("68912923",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(getActivityBA())),0);
 };
return "";
}
public long  _codigo() throws Exception{
return _lcod;
}
public boolean  _controlarsubrubrosqcompran() throws Exception{
return _cntrlrsubrubros;
}
public byte  _creddiasvarios() throws Exception{
return _bdiasvarios;
}
/**
 * Setting the credit days also fixes the credit amount at 100000, overwriting whatever
 * _optenerdatosnuevo loaded.
 */
public String  _creddiasvariosponer(byte _d) throws Exception{
_bdiasvarios = _d;
_lcredvarios = (long) (100000);
return "";
}
public long  _credvarios() throws Exception{
return _lcredvarios;
}
public String  _descuentoespecialartaversihay() throws Exception{
return "";
}
public float  _descuentoespecialarticulo(long _lart) throws Exception{
return (float) (0);
}
public double  _factpredetvarios() throws Exception{
return _bfactpredvarios;
}
/**
 * Records a visit outcome for a customer: it first builds the SET part of an UPDATE in _hay, then
 * applies it to a pending Recorrido row or, when none exists, inserts a new row.
 */
public String  _guardarmotivovisita(byte _visita,long _codcli) throws Exception{
long _hoyl = 0L;
String _hay = "";
LocationWrapper _loc = null;
String _filtro = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor = null;
int _codalter = 0;
try { 
// Milliseconds divided by 1000 and truncated give Unix seconds, for example 1700000000123 ms
// becomes 1700000000.
_hoyl = (long) (anywheresoftware.b4a.keywords.Common.DateTime.getNow()/(double)1000);
// Schemas older than version 8 have no coordinate columns, so only the visit code and time are
// written.
if (starter._bdversion<8) { 
_hay = "UPDATE Recorrido SET Vis_RP="+BA.NumberToString(_visita)+",Fch_RP="+BA.NumberToString(_hoyl);
 }else {
_loc = new LocationWrapper();
if (_loc.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_loc.Initialize();};
// Starts the location service so that later calls can obtain a position.
anywheresoftware.b4a.keywords.Common.StartService(ba,(locationgps.getObject()));
// No fix stored yet: try the fused provider's last known location
if (starter._lastlocation.getLatitude()==0) { 
if (locationgps._fusedlocationprovider1.IsInitialized()) { 
if (locationgps._fusedlocationprovider1.IsConnected()==anywheresoftware.b4a.keywords.Common.True) { 
_loc = locationgps._fusedlocationprovider1.GetLastKnownLocation();
// A last known location with latitude 0 is treated as no position, and the stored starter location
// is written instead.
if (_loc.getLatitude()!=0) { 
_hay = "UPDATE Recorrido SET Vis_RP="+BA.NumberToString(_visita)+",Fch_RP="+BA.NumberToString(_hoyl)+",Lat_RP="+BA.NumberToString(_loc.getLatitude())+",Lon_RP="+BA.NumberToString(_loc.getLongitude());
 }else {
_hay = "UPDATE Recorrido SET Vis_RP="+BA.NumberToString(_visita)+",Fch_RP="+BA.NumberToString(_hoyl)+",Lat_RP="+BA.NumberToString(starter._lastlocation.getLatitude())+",Lon_RP="+BA.NumberToString(starter._lastlocation.getLongitude());
 };
 }else {
_hay = "UPDATE Recorrido SET Vis_RP="+BA.NumberToString(_visita)+",Fch_RP="+BA.NumberToString(_hoyl)+",Lat_RP="+BA.NumberToString(starter._lastlocation.getLatitude())+",Lon_RP="+BA.NumberToString(starter._lastlocation.getLongitude());
 };
 }else {
// No fix and no provider: the visit is recorded without coordinates
_hay = "UPDATE Recorrido SET Vis_RP="+BA.NumberToString(_visita)+",Fch_RP="+BA.NumberToString(_hoyl);
 };
 }else {
_hay = "UPDATE Recorrido SET Vis_RP="+BA.NumberToString(_visita)+",Fch_RP="+BA.NumberToString(_hoyl)+",Lat_RP="+BA.NumberToString(starter._lastlocation.getLatitude())+",Lon_RP="+BA.NumberToString(starter._lastlocation.getLongitude());
 };
 };
// Pending rows are those with Vis_rp 0 for this customer; ordering by Dia makes row 0 the earliest
// day.
_filtro = " WHERE Vis_rp=0 AND Cli_RP="+BA.NumberToString(_codcli);
_cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cursor.setObject((android.database.Cursor)(main._sql1.ExecQuery("SELECT UniqueID FROM Recorrido"+_filtro+" ORDER BY Dia")));
if (_cursor.getRowCount()>0) { 
// Several pending rows: update the one of the selected day, else the first one
if (_cursor.getRowCount()>1) { 
try { 
// When no row matches the selected day the single-result query returns null, the parse throws, and
// the catch below updates the first pending row instead.
_codalter = (int) (Double.parseDouble(main._sql1.ExecQuerySingleResult("SELECT UniqueID FROM Recorrido "+_filtro+" AND Dia="+BA.NumberToString(mdl._clienteact._diaselec))));
if (_codalter>0) { 
main._sql1.ExecNonQuery(_hay+" WHERE UniqueID="+BA.NumberToString(_codalter));};
 } 
       catch (Exception e) {
			ba.setLastException(e);
_cursor.setPosition((int) (0));
main._sql1.ExecNonQuery(_hay+_filtro+" AND UniqueID="+BA.NumberToString(_cursor.GetInt("UniqueID")));
 };
 }else {
// Exactly one pending row, so the filter alone selects it.
main._sql1.ExecNonQuery(_hay+_filtro);
 };
 }else {
// No pending row: a new one is inserted for the current day number in mdl._gdianro, with the
// starter location when the schema has coordinate columns.
if (starter._bdversion<8) { 
_hay = "INSERT INTO Recorrido (Vis_RP,Fch_RP,Dia,Cli_RP) VALUES ("+BA.NumberToString(_visita)+","+BA.NumberToString(_hoyl)+","+BA.NumberToString(mdl._gdianro)+","+BA.NumberToString(_codcli)+")";
 }else {
_hay = "INSERT INTO Recorrido (Vis_RP,Fch_RP,Dia,Cli_RP,Lat_rp,Lon_rp) VALUES ("+BA.NumberToString(_visita)+","+BA.NumberToString(_hoyl)+","+BA.NumberToString(mdl._gdianro)+","+BA.NumberToString(_codcli)+","+BA.NumberToString(starter._lastlocation.getLatitude())+","+BA.NumberToString(starter._lastlocation.getLongitude())+")";
 };
main._sql1.ExecNonQuery(_hay);
 };
_cursor.Close();
 } 
       catch (Exception e) {
			ba.setLastException(e);
// The cursor is closed here only if it was opened before the failure.
if (_cursor!=null && _cursor.IsInitialized()) { 
_cursor.Close();};
anywheresoftware.b4a.keywords.Common.LogImpl("69371751",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(getActivityBA())),anywheresoftware.b4a.keywords.Common.Colors.Magenta);
 };
return "";
}
public boolean  _haydescuentoespecial() throws Exception{
return _haydescuentos;
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
public String  _nombre() throws Exception{
return _sname;
}
/**
 * Loads the customer with the given code into the fields; if the query fails a message box is
 * shown and nothing changes, and if no row exists only a log entry is written.
 */
public String  _optenerdatosnuevo(int _codcli) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor = null;
_cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
try { 
try { 
_cursor.setObject((android.database.Cursor)(main._sql1.ExecQuery("SELECT * FROM Clientes where UniqueID="+BA.NumberToString(_codcli))));
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("68847376",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(getActivityBA())),0);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Fallo el acceso a los datos de clientes"),BA.ObjectToCharSequence("Clientes"),ba);
return "";
 };
if (_cursor.getRowCount()>0) { 
_cursor.setPosition((int) (0));
// Clears the sale notes kept in mdl whenever a customer is loaded.
mdl._vtaobs = "";
_lcod = _codcli;
// Previous code and current code are both set to the new customer.
_codanterior = _codcli;
if (_cursor.GetString("NomClie")== null) { 
_sname = BA.NumberToString(_codcli)+" Sin/Datos";
 }else {
_sname = _cursor.GetString("NomClie");
 };
if (_cursor.GetString("DocClie")== null) { 
_domicilio = " S/D";
 }else {
_domicilio = _cursor.GetString("DocClie");
 };
if (_cursor.GetString("CUIclie")== null) { 
_scuit = "";
 }else {
_scuit = _cursor.GetString("CUIclie");
 };
if (_cursor.GetString("sitClie")== null) { 
// A null IVA situation defaults to 3, which _sitivacarga then resolves to its names.
_sitiva = (byte) (3);
 }else {
_sitiva = (byte) (Double.parseDouble(_cursor.GetString("sitClie")));
 };
// DescVar is stored as a percentage, so 15 becomes a factor of 0.15.
_descuentovarios = (float) (_cursor.GetDouble("DescVar")/(double)100);
if (_cursor.GetString("listaClie")== null) { 
// Without its own price list the customer uses the company default list.
_listanro = mdl._empdatosact._listapred;
 }else {
_listanro = (byte) (Double.parseDouble(_cursor.GetString("listaClie")));
 };
if (_cursor.GetString("CredVarios")== null) { 
_lcredvarios = (long) (0);
 }else {
_lcredvarios = _cursor.GetInt("CredVarios");
 };
try { 
_bdiasvarios = (byte) (_cursor.GetInt("DiasVarios"));
 } 
       catch (Exception e) {
			ba.setLastException(e);
_bdiasvarios = (byte) (0);
anywheresoftware.b4a.keywords.Common.LogImpl("68847432",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(getActivityBA())),0);
 };
// A positive AuxByte2 overrides the company's default sale type for this customer.
if (_cursor.GetInt("AuxByte2")>0) { 
_bfactpredvarios = (byte) (_cursor.GetInt("AuxByte2"));
 }else {
_bfactpredvarios = mdl._empdatosact._tipoventavarios();
 };
_dropsizetot = _cursor.GetInt("auxint1");
try { 
if (mdl._empdatosact._dropsizetrabaja) { 
String _s = main._sql1.ExecQuerySingleResult2("SELECT Valor FROM clientesdrop WHERE UniqueID=?",new String[]{BA.NumberToString(_codcli)});
if (_s== null) { 
_dropsize = (int) (0);
 }else {
// Prefixing "0" keeps the parse numeric for stored values such as "25", which becomes "025" and
// parses to 25.
_dropsize = (int) (Double.parseDouble(BA.NumberToString(0)+BA.ObjectToString(_s)));
 };
 }else {
_dropsize = (int) (0);
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);
_dropsize = (int) (0);
 };
try { 
_bcanal = (byte) (_cursor.GetInt("CategClie"));
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("68847473",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(getActivityBA())),0);
_bcanal = (byte) (0);
 };
// Auditing is enabled only when company preference 19 is 0 and the customer's Category is 1.
if (mdl._empdatosact._preferencias((int) (19))==0) { 
if (_cursor.GetInt("Category")==1) { 
_auditarhay = anywheresoftware.b4a.keywords.Common.True;}
else {
_auditarhay = anywheresoftware.b4a.keywords.Common.False;};
 }else {
_auditarhay = anywheresoftware.b4a.keywords.Common.False;
 };
try { 
if (_cursor.GetInt("AuxByte1")>0) { 
_cntrlrsubrubros = anywheresoftware.b4a.keywords.Common.True;
 }else {
_cntrlrsubrubros = anywheresoftware.b4a.keywords.Common.False;
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);
_cntrlrsubrubros = anywheresoftware.b4a.keywords.Common.False;
 };
try { 
_impuestos = (byte) (_cursor.GetInt("Impuestos"));
 } 
       catch (Exception e) {
			ba.setLastException(e);
_impuestos = (byte) (0);
 };
// These calls must follow the assignments above: they read _sitiva, _lcod and _bcanal from the new
// customer.
_sitivacarga();
_clienteactsaldo();
_cargacanalprincipalcateg();
// Special promos are only checked on database versions above 6.
if (dbutils._getdbversion(getActivityBA(),main._sql1)>6) { 
_verificarpromoespecial();
 };
try { 
// Lists with Category 10 or more are not used for promo discounts, so the default list is used
// instead, and also when the lookup fails.
if (Double.parseDouble(main._sql1.ExecQuerySingleResult("SELECT Category FROM Lista WHERE UniqueID="+BA.NumberToString(_listanro)))>=10) { 
_lstpromodesc = mdl._empdatosact._listapred;
 }else {
_lstpromodesc = _listanro;
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);
_lstpromodesc = mdl._empdatosact._listapred;
 };
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("68847537","Cliente Sin Datos "+BA.NumberToString(_codcli),0);
 };
_cursor.Close();
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("68847540",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(getActivityBA())),0);
 };
return "";
}
public double  _saldoactual() throws Exception{
return _ssaldov;
}
/**
 * Resolves _sitiva to its long and short names from SitIVA, using "S/D" for both when no row
 * matches; _sitiva must be set first.
 */
public String  _sitivacarga() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor = null;
_cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
try { 
_cursor.setObject((android.database.Cursor)(main._sql1.ExecQuery2("SELECT * FROM SitIVA WHERE UniqueID=?",new String[]{BA.NumberToString(_sitiva)})));
if (_cursor.getRowCount()>0) { 
_cursor.setPosition((int) (0));
_sitivanmb = _cursor.GetString("des_sitiva");
_sitivanmbcorto = _cursor.GetString("dletra_sitiva");
 }else {
_sitivanmb = "S/D";
_sitivanmbcorto = "S/D";
 };
_cursor.Close();
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("69175055",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(getActivityBA())),0);
 };
return "";
}
/**
 * Collects active special promos for the current customer: those linked to it, flagged AUTOS3=1
 * and whose start and end times enclose the current Unix second.
 */
public String  _verificarpromoespecial() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _curd = null;
long _laho = 0L;
int _i = 0;
int _j = 0;
anywheresoftware.b4a.objects.collections.Map _mapa = null;
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_curd = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_laho = 0L;
_laho = (long) (anywheresoftware.b4a.keywords.Common.DateTime.getNow()/(double)1000);
try { 
_promoespeciales = "";
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// The current time is in seconds, so the promo start and end columns are compared in that unit.
_cur.setObject((android.database.Cursor)(main._sql1.ExecQuery("SELECT UniqueID,DesPromo FROM MercaPromo,MercaPromoClie WHERE MercaPromoClie.codpromo=MercaPromo.UniqueID AND AUTOS3=1 AND CodClie="+BA.NumberToString(_lcod)+" AND FecIniPromo<="+BA.NumberToString(_laho)+" AND FecFinPromo>="+BA.NumberToString(_laho))));
_i = 0;
_j = 0;
{
final int stepPromos = 1;
final int limitPromos = (int) (_cur.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limitPromos ;_i = _i + stepPromos ) {
_mapa = new anywheresoftware.b4a.objects.collections.Map();
_cur.setPosition(_i);
_curd = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_curd.setObject((android.database.Cursor)(main._sql1.ExecQuery("SELECT sku FROM MercaPromoDeta Where codPromo="+BA.NumberToString(_cur.GetInt("UniqueID")))));
{
final int stepSkus = 1;
final int limitSkus = (int) (_curd.getRowCount()-1);
_j = (int) (0) ;
// For each SKU of the promo, a map holding the SKU under UniqueID is passed to
// dbutils._updaterecord together with the Mercaderia table, the StkantProd column and the promo
// id.
for (;_j <= limitSkus ;_j = _j + stepSkus ) {
_curd.setPosition(_j);
_mapa.Initialize();
_mapa.Put((Object)("UniqueID"),(Object)(_curd.GetInt("sku")));
dbutils._updaterecord(getActivityBA(),main._sql1,"Mercaderia","StkantProd",_cur.GetInt("UniqueID"),_mapa);
 }
};
_curd.Close();
// Each promo description ends with a newline, so two promos give "A\nB\n".
_promoespeciales = _promoespeciales+_cur.GetString("DesPromo")+"\n";
 }
};
_cur.Close();
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("610158127",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(getActivityBA())),0);
 };
return "";
}
/**
 * No sub is dispatched by name here: the sender is stored and SubNotFound is always returned.
 */
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
