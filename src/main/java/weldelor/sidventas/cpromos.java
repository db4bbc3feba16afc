/*
 * Loads one promotion from the local SQLite tables for the current client and then, as item
 * quantities change on an order, works out which of up to five quantity levels the order reaches
 * and what discount percentage applies. _add checks eligibility (client list or channel column,
 * then date range) and fills the item list, the automatic item list and, through _agregarsubpromo,
 * the sub promo list. _comprobarmerca runs on each item change and keeps running totals and level
 * state shared with _guardarinfopromoseleccionada, which records the level picked when a new one
 * is reached. _clearpromo resets that state between promotions, and _initialize has to run before
 * _add so the database is open.
 */
package weldelor.sidventas;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class cpromos extends B4AClass.ImplB4AClass implements BA.SubDelegator{
	/**
	 * Sub lookup table shared by all instances; the first instance to initialize fills it and
	 * every later BA receives it.
	 */
	private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
	/**
	 * Creates the BA only once per instance, then runs class_globals, which resets every field; in
	 * shell mode it is called by reflection, otherwise through the event mechanism.
	 */
	private void innerInitialize(BA _ba) throws Exception {
		if (ba == null) {
			ba = new BA(_ba, this, htSubs, "weldelor.sidventas.cpromos");
			if (htSubs == null) {
				ba.loadHtSubs(this.getClass());
				htSubs = ba.htSubs;
			}
			
		}
		if (BA.isShellModeRuntimeCheck(ba)) 
			this.getClass().getMethod("_class_globals",  weldelor.sidventas.cpromos.class).invoke(this, new Object[] {null});
		else
			ba.raiseEvent2(null, true, "class_globals", false);
	}

 
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Connection opened by _initialize; every query in _add and _agregarsubpromo goes through it.
 */
public anywheresoftware.b4a.sql.SQL _sql1 = null;
/**
 * Promo id of the last _add call, set even when the promo is rejected; 0 after _clearpromo.
 */
public int _codigo = 0;
public String _descrip = "";
/**
 * Number of items currently holding a positive quantity, kept by _comprobarmerca.
 */
public int _skucantact = 0;
/**
 * Sum of the quantities of those counted items.
 */
public int _skusumacant = 0;
/**
 * Minimum count of items per level, index 1 to 5; a 0 at a level makes _comprobarmerca skip that
 * level.
 */
public byte[] _cantskupromo = null;
/**
 * Minimum total quantity per level, index 1 to 5.
 */
public int[] _cantidad = null;
/**
 * One map per promo item with per-level quantities Cant1..Cant5, percentages Porc1..Porc5, its sub
 * promo index and its current quantity CantAct.
 */
public anywheresoftware.b4a.objects.collections.List _merca = null;
public byte _mercacant = (byte)0;
/**
 * Code of the item most recently passed to _comprobarmerca while the promo is active.
 */
public long _mercault = 0L;
/**
 * Items from MercaPromoDetaA with one quantity and percentage each; this class only loads and
 * counts them.
 */
public anywheresoftware.b4a.objects.collections.List _mercaauto = null;
public byte _mercaautocant = (byte)0;
/**
 * Sub promo maps with their own level thresholds and running counters SKUCantAct and SKUSumaCant;
 * items point into this list by 1-based PromoSubIdx.
 */
public anywheresoftware.b4a.objects.collections.List _promosub = null;
public byte _promosubcant = (byte)0;
/**
 * Level whose percentage is currently applied, 0 for none.
 */
public byte _topeactivo = (byte)0;
/**
 * Last level reached and handled; each check compares it with the level found to tell a repeat
 * from a new level.
 */
public byte _topeactivoult = (byte)0;
public boolean _topeactivoaplicado = false;
/**
 * True when the latest call changed the applied level; read through _cambiotope.
 */
public boolean _topeactivocambio = false;
/**
 * Set by choice 100 in _guardarinfopromoseleccionada; while true _comprobarmerca skips all
 * counting and only drops the level.
 */
public boolean _noaplicarpromo = false;
/**
 * Highest level chosen so far; levels at or below it are applied without asking.
 */
public byte _topemaxalcanzado = (byte)0;
/**
 * Level waiting for a choice after _comprobarmerca, 0 when none.
 */
public byte _comprobarpromoretorno = (byte)0;
public String _comprobarpromoretornonmb = "";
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
/**
 * Returns true when the promo exists, applies to the current client and is within its dates, even
 * if it turns out to have no items; every false path still stores the id in _codigo and sets
 * _mercacant to 0.
 */
public boolean  _add(int _promo) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _rsit = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _rsc = null;
long _fecini = 0L;
long _fecfin = 0L;
int _i = 0;
anywheresoftware.b4a.objects.collections.Map _mm1 = null;
boolean _r = false;
_rsit = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_rsc = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_mm1 = new anywheresoftware.b4a.objects.collections.Map();
_r = false;
// Exactly one row must match the id, otherwise the promo is rejected at the final else.
_rsit.setObject((android.database.Cursor)(_sql1.ExecQuery("SELECT * FROM MercaPromo WHERE UniqueID=" +BA.NumberToString(_promo))));
if (_rsit.getRowCount()==1) { 
_rsit.setPosition((int) (0));
// AUTOS3 set: the promo only applies to the clients listed in MercaPromoClie
if (_rsit.GetString("AUTOS3")!= null && !_rsit.GetString("AUTOS3").equals(BA.NumberToString(0))) { 
try {
// Any row for this promo and client enables it; a failing query is logged and leaves _r false.
_rsc.setObject((android.database.Cursor)(_sql1.ExecQuery("SELECT * FROM MercaPromoClie WHERE codpromo=" +BA.NumberToString(_promo)+" AND codclie="+BA.NumberToString(weldelor.sidventas.mdl._clienteact._codigo()))));
_r = _rsc.getRowCount()>0;
_rsc.Close();
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("616842801",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(getActivityBA())),0);
 };
 }else {
// Otherwise the column of the client's main channel decides: null or above zero enables the promo
switch (BA.switchObjectToInt(weldelor.sidventas.mdl._clienteact._canalprincipalcateg(),(byte) (2),(byte) (3),(byte) (5),(byte) (6),(byte) (7),(byte) (10))) {
case 0: 
case 1: 
// A value of "0" disables and "1.5" enables; a non-numeric value makes parseDouble throw out of
// _add.
if (_rsit.GetString("AUTOS1")== null || Double.parseDouble(_rsit.GetString("AUTOS1"))>0) { 
_r = anywheresoftware.b4a.keywords.Common.True;
 }else {
_r = anywheresoftware.b4a.keywords.Common.False;
 };
 break;
case 2: 
if (_rsit.GetString("TRADIC")== null || Double.parseDouble(_rsit.GetString("TRADIC"))>0) { 
_r = anywheresoftware.b4a.keywords.Common.True;
 }else {
_r = anywheresoftware.b4a.keywords.Common.False;
 };
 break;
case 3: 
if (_rsit.GetString("KIOVEN")== null || Double.parseDouble(_rsit.GetString("KIOVEN"))>0) { 
_r = anywheresoftware.b4a.keywords.Common.True;
 }else {
_r = anywheresoftware.b4a.keywords.Common.False;
 };
 break;
case 4: 
if (_rsit.GetString("KIOMAX")== null || Double.parseDouble(_rsit.GetString("KIOMAX"))>0) { 
_r = anywheresoftware.b4a.keywords.Common.True;
 }else {
_r = anywheresoftware.b4a.keywords.Common.False;
 };
 break;
case 5: 
if (_rsit.GetString("OTROS")== null || Double.parseDouble(_rsit.GetString("OTROS"))>0) { 
_r = anywheresoftware.b4a.keywords.Common.True;
 }else {
_r = anywheresoftware.b4a.keywords.Common.False;
 };
 break;
default: 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Promo fuera de Canal"),anywheresoftware.b4a.keywords.Common.True);
 break;
}
;
 };
if (_r==anywheresoftware.b4a.keywords.Common.False) { 
_codigo = _promo;
_mercacant = (byte) (0);
 }else {
// Start and end dates are stored in seconds
_fecini = (long) (_rsit.GetLong("FecIniPromo")*1000);
_fecfin = (long) (_rsit.GetLong("FecFinPromo")*1000);
// For example FecIniPromo 1000 becomes 1 000 000 ms; the promo is valid only while now lies
// between both instants, ends included.
if (_fecini>anywheresoftware.b4a.keywords.Common.DateTime.getNow() || _fecfin<anywheresoftware.b4a.keywords.Common.DateTime.getNow()) { 
_r = anywheresoftware.b4a.keywords.Common.False;
_codigo = _promo;
_mercacant = (byte) (0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Promo fuera de fecha"),anywheresoftware.b4a.keywords.Common.True);
 }else {
_codigo = _promo;
_descrip = _rsit.GetString("DesPromo");
// Level thresholds go to indexes 1 to 5; the CantSkuPromo values are cast to byte.
_cantidad[(int) (1)] = _rsit.GetInt("Cantidad1");
_cantidad[(int) (2)] = _rsit.GetInt("Cantidad2");
_cantidad[(int) (3)] = _rsit.GetInt("Cantidad3");
_cantidad[(int) (4)] = _rsit.GetInt("Cantidad4");
_cantidad[(int) (5)] = _rsit.GetInt("Cantidad5");
_cantskupromo[(int) (1)] = (byte) (_rsit.GetInt("CantSkuPromo1"));
_cantskupromo[(int) (2)] = (byte) (_rsit.GetInt("CantSkuPromo2"));
_cantskupromo[(int) (3)] = (byte) (_rsit.GetInt("CantSkuPromo3"));
_cantskupromo[(int) (4)] = (byte) (_rsit.GetInt("CantSkuPromo4"));
_cantskupromo[(int) (5)] = (byte) (_rsit.GetInt("CantSkuPromo5"));
_rsc.setObject((android.database.Cursor)(_sql1.ExecQuery("SELECT * FROM MercaPromoDeta WHERE codPromo=" +BA.NumberToString(_promo))));
// The row count is cast to a byte and drives both loops that read the items.
_mercacant = (byte) (_rsc.getRowCount());
if (_mercacant>0) { 
// Initialize replaces the previous item list, so items from an earlier promo do not survive.
_merca.Initialize();
{
final int step72 = 1;
final int limit72 = _mercacant;
for (_i = (int) (1) ; (step72 > 0 && _i <= limit72) || (step72 < 0 && _i >= limit72); _i = ((int)(0 + _i + step72))) {
// The loop counter is 1-based, hence cursor position i-1.
_rsc.setPosition((int) (_i-1));
_mm1.Initialize();
_mm1.Put((Object)("Codigo"),(Object)(_rsc.GetInt("sku")));
_mm1.Put((Object)("Cant1"),(Object)(_rsc.GetDouble("cant1")));
_mm1.Put((Object)("Cant2"),(Object)(_rsc.GetDouble("cant2")));
_mm1.Put((Object)("Cant3"),(Object)(_rsc.GetDouble("cant3")));
_mm1.Put((Object)("Cant4"),(Object)(_rsc.GetDouble("cant4")));
_mm1.Put((Object)("Cant5"),(Object)(_rsc.GetDouble("cant5")));
_mm1.Put((Object)("Porc1"),(Object)(_rsc.GetDouble("porc1")));
_mm1.Put((Object)("Porc2"),(Object)(_rsc.GetDouble("porc2")));
_mm1.Put((Object)("Porc3"),(Object)(_rsc.GetDouble("porc3")));
_mm1.Put((Object)("Porc4"),(Object)(_rsc.GetDouble("porc4")));
_mm1.Put((Object)("Porc5"),(Object)(_rsc.GetDouble("porc5")));
_mm1.Put((Object)("PromoSub"),(Object)(_rsc.GetInt("subTipo")));
if (_rsc.GetInt("subTipo")>0) { 
// Items sharing a sub type get the same index, since _agregarsubpromo returns an existing entry
// before loading a new one.
_mm1.Put((Object)("PromoSubIdx"),(Object)(_agregarsubpromo(_rsc.GetInt("subTipo"))));
 }else {
_mm1.Put((Object)("PromoSubIdx"),(Object)(0));
 };
// CantAct 0 is the value _comprobarmerca treats as an item not yet counted.
_mm1.Put((Object)("CantAct"),(Object)(0));
_merca.Add(_mm1.getObject());
 }
};
 };
// A promo without items still reaches the true result after this message.
if (_mercacant==0) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Esta Promo no tiene los items Correspondientes"),BA.ObjectToCharSequence("Promo"),getActivityBA());
 };
_rsc.Close();
_rsit.Close();
// Automatic items are loaded even when the main item list is empty; the closed cursor object is
// reused for this query.
_rsit.setObject((android.database.Cursor)(_sql1.ExecQuery("SELECT * FROM MercaPromoDetaA WHERE codPromo=" +BA.NumberToString(_promo))));
_mercaautocant = (byte) (_rsit.getRowCount());
if (_mercaautocant>0) { 
_mercaauto.Initialize();
{
final int step110 = 1;
final int limit110 = _mercaautocant;
for (_i = (int) (1) ; (step110 > 0 && _i <= limit110) || (step110 < 0 && _i >= limit110); _i = ((int)(0 + _i + step110))) {
_rsit.setPosition((int) (_i-1));
_mm1.Initialize();
_mm1.Put((Object)("Codigo"),(Object)(_rsit.GetInt("sku")));
_mm1.Put((Object)("Cant"),(Object)(_rsit.GetDouble("cant")));
_mm1.Put((Object)("Porc"),(Object)(_rsit.GetDouble("porc")));
_mm1.Put((Object)("Tipo"),(Object)(_rsit.GetInt("Tipo")));
_mm1.Put((Object)("descrip"),(Object)(_rsit.GetString("descrip")));
_mm1.Put((Object)("CantAct"),(Object)(0));
_mercaauto.Add(_mm1.getObject());
 }
};
 };
_r = anywheresoftware.b4a.keywords.Common.True;
 };
 };
 }else {
// Zero or several rows matched this id.
_mercacant = (byte) (0);
_codigo = _promo;
 };
// Closed on every path; on the success path it holds the automatic items query.
_rsit.Close();
return _r;
}
// Returns the 1-based position of the sub promo in promoSub, loading it from MercaPromoSub when missing; 0 on error
public int  _agregarsubpromo(int _subpromo) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _rsc = null;
anywheresoftware.b4a.objects.collections.Map _mm = null;
int _i = 0;
_rsc = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_mm = new anywheresoftware.b4a.objects.collections.Map();
// Linear search by Codigo over the first _promosubcant entries; a match returns without touching
// the database.
if (_promosub.IsInitialized()) { 
{
final int step3 = 1;
final int limit3 = _promosubcant;
for (_i = (int) (1) ; (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((int)(0 + _i + step3))) {
_mm.setObject((java.util.Map)(_promosub.Get((int) (_i-1))));
if ((_mm.Get("Codigo")).equals((Object)(_subpromo))) { 
return _i;
 };
 }
};
 }else {
_promosub.Initialize();
 };
// The count grows only with a loaded row, so the value returned is the new entry's 1-based
// position (with two sub promos already loaded, the next one gets 3), and 0 when it has no row.
try {
_rsc.setObject((android.database.Cursor)(_sql1.ExecQuery("SELECT * FROM MercaPromoSub WHERE UniqueID="+BA.NumberToString(_subpromo))));
if (_rsc.getRowCount()>0) { 
_rsc.setPosition((int) (0));
_mm.Initialize();
_mm.Put((Object)("Codigo"),(Object)(_rsc.GetInt("UniqueID")));
_mm.Put((Object)("Cantidad1"),(Object)(_rsc.GetInt("Cantidad1")));
_mm.Put((Object)("Cantidad2"),(Object)(_rsc.GetInt("Cantidad2")));
_mm.Put((Object)("Cantidad3"),(Object)(_rsc.GetInt("Cantidad3")));
_mm.Put((Object)("Cantidad4"),(Object)(_rsc.GetInt("Cantidad4")));
_mm.Put((Object)("Cantidad5"),(Object)(_rsc.GetInt("Cantidad5")));
_mm.Put((Object)("CantSkuPromo1"),(Object)(_rsc.GetInt("CantSkuPromo1")));
_mm.Put((Object)("CantSkuPromo2"),(Object)(_rsc.GetInt("CantSkuPromo2")));
_mm.Put((Object)("CantSkuPromo3"),(Object)(_rsc.GetInt("CantSkuPromo3")));
_mm.Put((Object)("CantSkuPromo4"),(Object)(_rsc.GetInt("CantSkuPromo4")));
_mm.Put((Object)("CantSkuPromo5"),(Object)(_rsc.GetInt("CantSkuPromo5")));
_mm.Put((Object)("SKUCantAct"),(Object)(0));
_mm.Put((Object)("SKUSumaCant"),(Object)(0));
_promosub.Add(_mm.getObject());
_promosubcant = (byte) (_promosubcant+1);
_rsc.Close();
return _promosubcant;
 };
_rsc.Close();
 } 
       catch (Exception e) {
			// A failed query shows a message and falls to the 0 return, so the caller stores
			// PromoSubIdx 0 and _comprobarmerca treats the item as having no sub promo.
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("SubPromo"+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("falla"),getActivityBA());
 };
return (int) (0);
}
/**
 * Only _clearpromo and class_globals set this flag back to false.
 */
public boolean  _aplicado() throws Exception{
return _topeactivoaplicado;
}
/**
 * Describes only the latest _comprobarmerca or _guardarinfopromoseleccionada call, since
 * _comprobarmerca resets it at its start.
 */
public boolean  _cambiotope() throws Exception{
return _topeactivocambio;
}
public String  _class_globals() throws Exception{
// A new SQL object that _initialize opens afterwards.
_sql1 = new anywheresoftware.b4a.sql.SQL();
_codigo = (int) (0);
_descrip = "";
_skucantact = (int) (0);
_skusumacant = (int) (0);
// Levels are indexed 1 to 5
_cantskupromo = new byte[(int) (5+1)];
{
int d0 = _cantskupromo.length;
for (int i0 = 0;i0 < d0;i0++) {
_cantskupromo[i0] = (byte) (0);
}
}
;
// Six slots so levels use indexes 1 to 5; index 0 stays unused.
_cantidad = new int[(int) (5+1)];
{
int d0 = _cantidad.length;
for (int i0 = 0;i0 < d0;i0++) {
_cantidad[i0] = (int) (0);
}
}
;
_merca = new anywheresoftware.b4a.objects.collections.List();
_mercacant = (byte) (0);
_mercault = 0L;
_mercaauto = new anywheresoftware.b4a.objects.collections.List();
_mercaautocant = (byte) (0);
_promosub = new anywheresoftware.b4a.objects.collections.List();
_promosubcant = (byte) (0);
_topeactivo = (byte) (0);
_topeactivoult = (byte) (0);
_topeactivoaplicado = anywheresoftware.b4a.keywords.Common.False;
_topeactivocambio = anywheresoftware.b4a.keywords.Common.False;
_noaplicarpromo = anywheresoftware.b4a.keywords.Common.False;
_topemaxalcanzado = (byte) (0);
_comprobarpromoretorno = (byte) (0);
_comprobarpromoretornonmb = "";
return "";
}
/**
 * Resets the per-order state between promotions; the automatic items, _cantidad and _cantskupromo
 * keep their values until the next accepted _add rewrites them. The IsInitialized checks let it
 * run before any _add has built the lists.
 */
public String  _clearpromo() throws Exception{
if (_merca.IsInitialized()) { 
_merca.Clear();
 };
if (_promosub.IsInitialized()) { 
_promosub.Clear();
 };
_mercacant = (byte) (0);
_mercault = (long) (0);
_codigo = (int) (0);
_descrip = "";
_skucantact = (int) (0);
_skusumacant = (int) (0);
_promosubcant = (byte) (0);
_topeactivo = (byte) (0);
_topeactivoult = (byte) (0);
_topeactivoaplicado = anywheresoftware.b4a.keywords.Common.False;
_topeactivocambio = anywheresoftware.b4a.keywords.Common.False;
_noaplicarpromo = anywheresoftware.b4a.keywords.Common.False;
_topemaxalcanzado = (byte) (0);
_comprobarpromoretorno = (byte) (0);
_comprobarpromoretornonmb = "";
return "";
}
// Updates the quantity of an item and returns the discount percentage of the reached level, or 0
public double  _comprobarmerca(int _codigomerca,int _cant) throws Exception{
anywheresoftware.b4a.objects.collections.Map _mm = null;
anywheresoftware.b4a.objects.collections.Map _mmpromosub = null;
anywheresoftware.b4a.objects.collections.Map _mmitem = null;
boolean _nocumplerequ = false;
int _i = 0;
int _n = 0;
int _skucanttope = 0;
int _m = 0;
int _y = 0;
_mm = new anywheresoftware.b4a.objects.collections.Map();
_mmpromosub = new anywheresoftware.b4a.objects.collections.Map();
_mmitem = new anywheresoftware.b4a.objects.collections.Map();
_nocumplerequ = false;
// The pending level and the change flag are cleared on every call so they describe only this call.
_comprobarpromoretorno = (byte) (0);
_mm.Initialize();
_mmpromosub.Initialize();
_topeactivocambio = anywheresoftware.b4a.keywords.Common.False;
if (_noaplicarpromo==anywheresoftware.b4a.keywords.Common.False) { 
{
final int step5 = 1;
final int limit5 = _mercacant;
for (_i = (int) (1) ; (step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5); _i = ((int)(0 + _i + step5))) {
_mm.setObject((java.util.Map)(_merca.Get((int) (_i-1))));
// The first item with this code takes the update and the loop stops there; a code not in the list
// changes no totals.
if ((_mm.Get("Codigo")).equals((Object)(_codigomerca))) { 
// An unchanged quantity skips the totals, but the levels below are still evaluated.
if (_cant!=(double)(BA.ObjectToNumber(_mm.Get("CantAct")))) { 
_n = (byte) (BA.ObjectToNumber(_mm.Get("PromoSubIdx")));
if (_n>0) { 
_mmpromosub.setObject((java.util.Map)(_promosub.Get((int) (_n-1))));
 };
if (_cant>0) { 
// CantAct 0 means the item was not counted yet, so it joins the item count with its full quantity;
// otherwise only the difference applies, e.g. going from 4 to 6 adds 2 to _skusumacant.
if ((_mm.Get("CantAct")).equals((Object)(0))) { 
_skusumacant = (int) (_skusumacant+_cant);
_skucantact = (int) (_skucantact+1);
if (_n>0) { 
_mmpromosub.Put((Object)("SKUSumaCant"),(Object)(BA.ObjectToNumber(_mmpromosub.Get("SKUSumaCant"))+_cant));
_mmpromosub.Put((Object)("SKUCantAct"),(Object)(BA.ObjectToNumber(_mmpromosub.Get("SKUCantAct"))+1.0));
 };
 }else {
_skusumacant = (int) (_skusumacant-BA.ObjectToNumber(_mm.Get("CantAct"))+_cant);
if (_n>0) { 
_mmpromosub.Put((Object)("SKUSumaCant"),(Object)(BA.ObjectToNumber(_mmpromosub.Get("SKUSumaCant"))-BA.ObjectToNumber(_mm.Get("CantAct"))+_cant));
 };
 };
 }else {
// A zero or negative quantity removes a counted item, e.g. CantAct 4 to 0 subtracts 4 and one
// item; the sub promo counters move in step.
if (BA.ObjectToNumber(_mm.Get("CantAct"))>0) { 
_skusumacant = (int) (_skusumacant-BA.ObjectToNumber(_mm.Get("CantAct")));
_skucantact = (int) (_skucantact-1);
if (_n>0) { 
_mmpromosub.Put((Object)("SKUSumaCant"),(Object)(BA.ObjectToNumber(_mmpromosub.Get("SKUSumaCant"))-BA.ObjectToNumber(_mm.Get("CantAct"))));
_mmpromosub.Put((Object)("SKUCantAct"),(Object)(BA.ObjectToNumber(_mmpromosub.Get("SKUCantAct"))-1.0));
 };
 };
 };
// The new quantity is stored even when negative, and both maps are written back into their lists.
_mm.Put((Object)("CantAct"),(Object)(_cant));
_merca.Set((int) (_i-1),(Object)(_mm.getObject()));
if (_n>0) { 
_promosub.Set((int) (_n-1),(Object)(_mmpromosub.getObject()));
 };
 };
break;
 };
 }
};
_mercault = _codigomerca;
// _skucanttope counts the items that reach the level's own quantity, anew for each level
_skucanttope = (int) (0);
{
final int step39 = -1;
final int limit39 = (int) (1);
// Levels are tried from 5 down to 1, so the highest level that fully qualifies decides, and the
// method returns at the first such level.
for (_y = (int) (5) ; (step39 > 0 && _y <= limit39) || (step39 < 0 && _y >= limit39); _y = ((int)(0 + _y + step39))) {
// Example: CantSkuPromo3 = 2 and Cantidad3 = 10 pass with 2 counted items summing 12.
if (_cantskupromo[_y]>0 && _cantskupromo[_y]<=_skucantact && _cantidad[_y]<=_skusumacant) { 
// Every sub promo has to reach this level too
_nocumplerequ = anywheresoftware.b4a.keywords.Common.False;
{
final int step41 = 1;
final int limit41 = _promosubcant;
for (_n = (int) (1) ; (step41 > 0 && _n <= limit41) || (step41 < 0 && _n >= limit41); _n = ((int)(0 + _n + step41))) {
_mmpromosub.setObject((java.util.Map)(_promosub.Get((int) (_n-1))));
if (BA.ObjectToNumber(_mmpromosub.Get("CantSkuPromo"+BA.NumberToString(_y)))>BA.ObjectToNumber(_mmpromosub.Get("SKUCantAct")) || BA.ObjectToNumber(_mmpromosub.Get("Cantidad"+BA.NumberToString(_y)))>BA.ObjectToNumber(_mmpromosub.Get("SKUSumaCant"))) { 
_nocumplerequ = anywheresoftware.b4a.keywords.Common.True;
 };
 }
};
// _nocumplerequ ends True when at least one sub promo falls short of level y, and that blocks the
// level.
if (_nocumplerequ==anywheresoftware.b4a.keywords.Common.False) { 
_skucanttope = (int) (0);
{
final int step47 = 1;
final int limit47 = _mercacant;
for (_m = (int) (1) ; (step47 > 0 && _m <= limit47) || (step47 < 0 && _m >= limit47); _m = ((int)(0 + _m + step47))) {
_mmitem.setObject((java.util.Map)(_merca.Get((int) (_m-1))));
// An item counts toward the level when its CantAct reaches its own Cant value for that level.
if (BA.ObjectToNumber(_mmitem.Get("Cant"+BA.NumberToString(_y)))<=BA.ObjectToNumber(_mmitem.Get("CantAct"))) { 
_skucanttope = (int) (_skucanttope+1);
 };
 }
};
// For example, if level 5 needs 3 SKUs and only 2 items meet Cant5, it fails; level 4 then counts
// the items that meet Cant4.
if (_skucanttope>=_cantskupromo[_y]) { 
// Same level as last time: once a level has been applied its percentage is returned again without
// a change; if none was applied, 0 is returned below.
if (_topeactivoult==_y) { 
if (_topeactivoaplicado==anywheresoftware.b4a.keywords.Common.True) { 
_topeactivocambio = anywheresoftware.b4a.keywords.Common.False;
// _mm is the item found in the first loop, so the percentage returned is that item's own Porc for
// the active level.
_y = _topeactivo;
return (double)(BA.ObjectToNumber(_mm.Get("Porc"+BA.NumberToString(_y))));
 };
 }else {
// A level at or below the highest choice is applied without asking; after choosing 3, dropping to
// level 2 applies it directly, while rising to 4 asks again.
if (_topemaxalcanzado>=_y) { 
_topeactivoaplicado = anywheresoftware.b4a.keywords.Common.True;
_topeactivoult = (byte) (_y);
_topeactivo = (byte) (_y);
_topeactivocambio = anywheresoftware.b4a.keywords.Common.True;
return (double)(BA.ObjectToNumber(_mm.Get("Porc"+BA.NumberToString(_y))));
 };
// A new level was reached: the caller has to ask which one to apply
weldelor.sidventas.mdl._gflag2 = (int) (-1);
_comprobarpromoretorno = (byte) (_y);
// Lets pending UI messages run before 0 is returned.
anywheresoftware.b4a.keywords.Common.DoEvents();
 };
// A qualifying level ends the search here whether or not it was applied, so lower levels are not
// tried.
return (double) (0);
 };
 };
 };
 }
};
 };
// No level qualified, or the promo is switched off: an active level is dropped and reported as a
// change.
if (_topeactivoult!=0) { 
_topeactivoult = (byte) (0);
_topeactivocambio = anywheresoftware.b4a.keywords.Common.True;
_topeactivo = (byte) (0);
 };
return (double) (0);
}
// 100 turns the promo off, 0 clears the active level, any other value selects that level
public String  _guardarinfopromoseleccionada(byte _nromayoreo) throws Exception{
if (_nromayoreo==100) { 
// Counting stops from now on, so later quantity changes leave the totals as they are until
// _clearpromo.
_noaplicarpromo = anywheresoftware.b4a.keywords.Common.True;
if (_topeactivoult!=0) { 
_topeactivoult = (byte) (0);
_topeactivocambio = anywheresoftware.b4a.keywords.Common.True;
 };
 }else {
// The choice counts as made but no level applies; _topemaxalcanzado is untouched, so a level above
// it is offered again.
if (_nromayoreo==0) { 
_topeactivoaplicado = anywheresoftware.b4a.keywords.Common.True;
_topeactivocambio = anywheresoftware.b4a.keywords.Common.True;
_topeactivo = (byte) (0);
_topeactivoult = (byte) (0);
 }else {
_topeactivoaplicado = anywheresoftware.b4a.keywords.Common.True;
// Storing the choice in _topeactivoult makes the next check at the same level return its
// percentage instead of asking.
_topeactivo = _nromayoreo;
_topemaxalcanzado = _nromayoreo;
_topeactivocambio = anywheresoftware.b4a.keywords.Common.True;
_topeactivoult = _nromayoreo;
 };
 };
return "";
}
/**
 * Needed before _add, since every query uses _sql1.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
// class_globals replaces the connection, so one left open by an earlier initialize is closed first
if (_sql1!=null && _sql1.IsInitialized()) { 
_sql1.Close();};
// innerInitialize runs class_globals, which replaces _sql1 with a new object, so opening has to
// come after it.
innerInitialize(_ba);
// True creates the database file if it is missing.
if (_sql1.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_sql1.Initialize(weldelor.sidventas.mdl._dbpath,weldelor.sidventas.mdl._dbfilename,anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Number of automatic items loaded by the last _add that passed its checks.
 */
public byte  _skuautocant() throws Exception{
return _mercaautocant;
}
/**
 * Item count; 0 after a rejected promo or _clearpromo.
 */
public byte  _skucant() throws Exception{
return _mercacant;
}

/**
 * Records the sender and returns SubNotFound for every name.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
	BA.senderHolder.set(sender);
	return BA.SubDelegator.SubNotFound;
}
}
