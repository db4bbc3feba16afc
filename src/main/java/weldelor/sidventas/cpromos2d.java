/*
 * Loads a promotion and its item and sub-promotion rows from a local SQLite database, then tracks,
 * as item quantities change, which of up to five quantity tiers the order reaches. _initialize
 * opens the database first. _add then fills the tier arrays and the item list _merca, and through
 * _agregarsubpromo the shared _promosub list. Each later _comprobarmerca call updates running unit
 * and SKU totals and returns the percentage of the tier in force, or 0. Tier state lives in fields
 * shared by these methods, so a choice recorded by _guardarinfopromoseleccionada governs later
 * _comprobarmerca calls, and _clearpromo resets it all for the next promotion.
 */
package weldelor.sidventas;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.sql.SQL;

import java.lang.reflect.Method;
import java.util.HashMap;

public class cpromos2d extends B4AClass.ImplB4AClass implements BA.SubDelegator{
	/**
	 * Sub-name to method table, static so the first instance loads it from the class and every
	 * later instance reuses it.
	 */
	private static HashMap<String, Method> htSubs;

	public Common __c = null;
	
	public SQL _sql1 = null;
	public int _codigo = 0;
	public String _descrip = "";
	/**
	 * Number of promo items whose current quantity is above zero, kept by _comprobarmerca.
	 */
	public int _skucantact = 0;
	/**
	 * Sum of current quantities over all promo items, compared with _cantidad for each tier.
	 */
	public int _skusumacant = 0;
	/**
	 * Both arrays are indexed by tier 1 to 5 and slot 0 is never read. _cantskupromo is the
	 * minimum count of active items and _cantidad the minimum total units for that tier.
	 */
	public byte[] _cantskupromo = null;
	public int[] _cantidad = null;
	/**
	 * One map per detail row, in row order, so an item's 1-based loop index in _comprobarmerca
	 * matches its list position plus one.
	 */
	public List _merca = null;
	public byte _mercacant = (byte) 0;
	public long _mercault = 0L;
	public List _mercaauto = null;
	public byte _mercaautocant = (byte) 0;
	public List _promosub = null;
	public byte _promosubcant = (byte) 0;
	/**
	 * _topeactivo is the tier whose percentage is returned, _topeactivoult the tier last applied
	 * or 0, and _topemaxalcanzado the highest tier chosen through _guardarinfopromoseleccionada.
	 */
	public byte _topeactivo = (byte) 0;
	public byte _topeactivoult = (byte) 0;
	public boolean _topeactivoaplicado = false;
	public boolean _topeactivocambio = false;
	public boolean _noaplicarpromo = false;
	public byte _topemaxalcanzado = (byte) 0;
	/**
	 * Tier reached but left for a choice by the last _comprobarmerca call, or 0.
	 */
	public byte _comprobarpromoretorno = (byte) 0;
	public String _comprobarpromoretornonmb = "";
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
	public fclientesnew _fclientesnew = null;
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
	 * Creates the BA context once per instance, then runs _class_globals, by reflection in shell
	 * mode or as the class_globals event, so every field has its default before _initialize opens
	 * the database.
	 */
	private void innerInitialize(BA ba) throws Exception {
		if (this.ba == null) {
			this.ba = new BA(ba, this, htSubs, "weldelor.sidventas.cpromos2d");
			if (htSubs == null) {
				this.ba.loadHtSubs(getClass());
				htSubs = this.ba.htSubs;
			}
		}
		if (BA.isShellModeRuntimeCheck(this.ba)) {
			getClass().getMethod("_class_globals", cpromos2d.class).invoke(this, new Object[]{null});
		} else {
			this.ba.raiseEvent2(null, true, "class_globals", false);
		}
	}

public boolean _add(int _codpromo) throws Exception{
int _i = 0;
SQL.CursorWrapper _c1 = null;
boolean _valor = false;
long _fecini = 0L;
long _fecfin = 0L;
anywheresoftware.b4a.objects.collections.Map _tmpmerca = null;
anywheresoftware.b4a.objects.collections.Map _msub = null;
_i = 0;
_c1 = new SQL.CursorWrapper();
_valor = false;
_fecini = 0L;
_fecfin = 0L;
_c1 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery(("SELECT * FROM MercaPromo2D WHERE UniqueID="+BA.NumberToString(_codpromo))));
// Exactly one header row is required; zero or several rows leave _mercacant at 0 and return false.
if (_c1.getRowCount()==1) { 
_c1.setPosition((int) (0));
// Las fechas se guardan en segundos
_fecini = (long) (_c1.GetLong("FecIniPromo")*1000);
_fecfin = (long) (_c1.GetLong("FecFinPromo")*1000);
// Both bounds are inclusive, so the promotion is accepted only while now lies between start and
// end.
if (_fecini<=__c.DateTime.getNow() && _fecfin>=__c.DateTime.getNow()) { 
_codigo = _codpromo;
_descrip = _c1.GetString("DesPromo");
_cantidad[(int) (1)] = _c1.GetInt("Cantidad1");
_cantidad[(int) (2)] = _c1.GetInt("Cantidad2");
_cantidad[(int) (3)] = _c1.GetInt("Cantidad3");
_cantidad[(int) (4)] = _c1.GetInt("Cantidad4");
_cantidad[(int) (5)] = _c1.GetInt("Cantidad5");
_cantskupromo[(int) (1)] = (byte) (_c1.GetInt("CantSkuPromo1"));
_cantskupromo[(int) (2)] = (byte) (_c1.GetInt("CantSkuPromo2"));
_cantskupromo[(int) (3)] = (byte) (_c1.GetInt("CantSkuPromo3"));
_cantskupromo[(int) (4)] = (byte) (_c1.GetInt("CantSkuPromo4"));
_cantskupromo[(int) (5)] = (byte) (_c1.GetInt("CantSkuPromo5"));
_c1.Close();
_c1 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery(("SELECT * FROM MercaPromo2DDeta WHERE codPromo="+BA.NumberToString(_codpromo))));
_mercacant = (byte) (_c1.getRowCount());
if (_mercacant>0) { 
// Initialize starts an empty list, so items of a previously loaded promotion do not remain.
_merca.Initialize();
{
final int step24 = 1;
final int limit24 = (int) (_mercacant-1);
_i = (int) (0);
for (;_i <= limit24 ;_i = _i + step24 ) {
_c1.setPosition(_i);
_tmpmerca = new anywheresoftware.b4a.objects.collections.Map();
_tmpmerca.Initialize();
_tmpmerca.Put((Object)("Codigo"),(Object)(_c1.GetInt("sku")));
_tmpmerca.Put((Object)("PromoSub"),(Object)(_c1.GetInt("subTipo")));
if (_c1.GetInt("subTipo")>0) { 
// _codigo was set before this loop, which matters because _agregarsubpromo filters its query on
// it; the returned 1-based index, or 0, links the item to its sub-promo.
_tmpmerca.Put((Object)("PromoSubIdx"),(Object)(_agregarsubpromo(_c1.GetInt("subTipo"))));
 }else {
_tmpmerca.Put((Object)("PromoSubIdx"),(Object)(0));
 }
// the keys _comprobarmerca reads of an item: no quantity of its own (Cant) and the percentage
// of its sub-promo (Porc) for each tier
_msub = new anywheresoftware.b4a.objects.collections.Map();
// Index 0, meaning no sub-promo or none found, leaves _msub uninitialized, so every Porc below
// becomes 0.
if (BA.ObjectToNumber(_tmpmerca.Get((Object)("PromoSubIdx")))>0 && BA.ObjectToNumber(_tmpmerca.Get((Object)("PromoSubIdx")))<=_promosub.getSize()) { 
_msub.setObject((java.util.Map)(_promosub.Get((int) (BA.ObjectToNumber(_tmpmerca.Get((Object)("PromoSubIdx")))-1))));
 }
for (int _t = 1; _t <= 5; _t++) {
_tmpmerca.Put((Object)("Cant"+_t),(Object)(0));
_tmpmerca.Put((Object)("Porc"+_t),(Object)(_msub.IsInitialized() ? BA.ObjectToNumber(_msub.Get((Object)("Porc"+_t))) : 0));
 }
// CantAct starts at 0, which _comprobarmerca treats as an item not yet in the order.
_tmpmerca.Put((Object)("CantAct"),(Object)(0));
_merca.Add(_tmpmerca.getObject());
 }
}
 }
// With no detail rows the user is told, yet _valor still becomes true below because the date check
// passed.
if (_mercacant==0) { 
__c.Msgbox(BA.ObjectToCharSequence("Esta Promo no tiene los items Correspondientes"),BA.ObjectToCharSequence("Promo"),getActivityBA());
 }
_valor = __c.True;
 }else {
// Out of date: the code is kept but no items are loaded and false is returned.
_codigo = _codpromo;
_mercacant = (byte) (0);
__c.ToastMessageShow(BA.ObjectToCharSequence(("Promo fuera de fecha")), __c.True);
 }
 }else {
_mercacant = (byte) (0);
_codigo = _codpromo;
 }
_c1.Close();
return _valor;
}
/**
 * Returns the 1-based position of the sub-promo with this subtype in _promosub, adding it from the
 * database when absent; 0 means no row or a failed query. Items sharing a subtype share one entry,
 * so their totals accumulate together.
 */
public int _agregarsubpromo(int _promosubtipo) throws Exception{
int _i = 0;
SQL.CursorWrapper _c2 = null;
anywheresoftware.b4a.objects.collections.Map _msub = null;
anywheresoftware.b4a.objects.collections.Map _mtmp = null;
_i = 0;
_c2 = new SQL.CursorWrapper();
_msub = new anywheresoftware.b4a.objects.collections.Map();
_mtmp = new anywheresoftware.b4a.objects.collections.Map();
if (_promosub.IsInitialized()==__c.False) { 
_promosub.Initialize();
 }else {
// Buscar si el subtipo ya fue agregado
{
final int step7 = 1;
// _promosubcant grows only with each entry added below, so it equals the list size and entry i
// sits at position i-1.
final int limit7 = _promosubcant;
_i = (int) (1);
for (;_i <= limit7 ;_i = _i + step7 ) {
_mtmp.setObject((java.util.Map)(_promosub.Get((int) (_i-1))));
if (BA.ObjectToNumber(_mtmp.Get((Object)("SubTipo")))==_promosubtipo) { 
return _i;
 }
 }
}
 }
try {
_c2 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery(("SELECT * FROM MercaPromo2DSub WHERE CodPromo="+BA.NumberToString(_codigo)+" AND SubTipo="+BA.NumberToString(_promosubtipo))));
if (_c2.getRowCount()>0) { 
_c2.setPosition((int) (0));
_msub = new anywheresoftware.b4a.objects.collections.Map();
_msub.Initialize();
// Stored as double, which the numeric comparison in the search above still matches against the int
// subtype.
_msub.Put((Object)("SubTipo"),(Object)(_c2.GetDouble("SubTipo")));
_msub.Put((Object)("desc1"),(Object)(_c2.GetDouble("desc1")));
_msub.Put((Object)("desc2"),(Object)(_c2.GetDouble("desc2")));
_msub.Put((Object)("desc3"),(Object)(_c2.GetDouble("desc3")));
_msub.Put((Object)("desc4"),(Object)(_c2.GetDouble("desc4")));
_msub.Put((Object)("desc5"),(Object)(_c2.GetDouble("desc5")));
_msub.Put((Object)("Cant1"),(Object)(_c2.GetDouble("cant1")));
_msub.Put((Object)("Cant2"),(Object)(_c2.GetDouble("cant2")));
_msub.Put((Object)("Cant3"),(Object)(_c2.GetDouble("cant3")));
_msub.Put((Object)("Cant4"),(Object)(_c2.GetDouble("cant4")));
_msub.Put((Object)("Cant5"),(Object)(_c2.GetDouble("cant5")));
_msub.Put((Object)("Porc1"),(Object)(_c2.GetDouble("porc1")));
_msub.Put((Object)("Porc2"),(Object)(_c2.GetDouble("porc2")));
_msub.Put((Object)("Porc3"),(Object)(_c2.GetDouble("porc3")));
_msub.Put((Object)("Porc4"),(Object)(_c2.GetDouble("porc4")));
_msub.Put((Object)("Porc5"),(Object)(_c2.GetDouble("porc5")));
// the keys _comprobarmerca reads of a sub-promo for each tier: its units (cant) and no SKU count
for (int _t = 1; _t <= 5; _t++) {
_msub.Put((Object)("Cantidad"+_t),(Object)(_c2.GetDouble("cant"+_t)));
_msub.Put((Object)("CantSkuPromo"+_t),(Object)(0));
 }
_msub.Put((Object)("SKUCantAct"),(Object)(0));
_msub.Put((Object)("SKUSumaCant"),(Object)(0));
_promosub.Add(_msub.getObject());
// The new entry is last, so the incremented count is its 1-based index; with two entries present,
// a third subtype returns 3.
_promosubcant = (byte) (_promosubcant+1);
_c2.Close();
return _promosubcant;
 }
_c2.Close();
 } 
       catch (Exception e) {
			// On failure the error is shown and 0 is returned, so the item is treated as having no
			// sub-promo.
			ba.setLastException(e);
__c.Msgbox(BA.ObjectToCharSequence("SubPromo"+__c.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("falla"),getActivityBA());
 }
return 0;
}
public boolean  _aplicado() throws Exception{
return _topeactivoaplicado;
}
/**
 * True only when the latest _comprobarmerca or selection changed the active tier, since
 * _comprobarmerca clears it at the start.
 */
public boolean  _cambiotope() throws Exception{
return _topeactivocambio;
}
public String  _class_globals() throws Exception{
_sql1 = new SQL();
_codigo = 0;
_descrip = "";
_skucantact = 0;
_skusumacant = 0;
// Size 6 so tiers can be addressed 1 to 5 directly.
_cantskupromo = new byte[(int) (6)];
_cantidad = new int[(int) (6)];
_merca = new List();
_mercacant = (byte) (0);
_mercault = 0L;
_mercaauto = new List();
_mercaautocant = (byte) (0);
_promosub = new List();
_promosubcant = (byte) (0);
_topeactivo = (byte) (0);
_topeactivoult = (byte) (0);
_topeactivoaplicado = false;
_topeactivocambio = false;
_noaplicarpromo = false;
_topemaxalcanzado = (byte) (0);
_comprobarpromoretorno = (byte) (0);
_comprobarpromoretornonmb = "";
return "";
}
/**
 * Empties the lists and resets totals and tier state for another promotion; the tier arrays and
 * the database connection are left as they are.
 */
public String  _clearpromo() throws Exception{
if (_merca.IsInitialized()==__c.True) { 
_merca.Clear();
 }
if (_promosub.IsInitialized()==__c.True) { 
_promosub.Clear();
 }
_mercacant = (byte) (0);
_mercault = 0L;
_codigo = (int) (0);
_descrip = "";
_skucantact = (int) (0);
_skusumacant = (int) (0);
_promosubcant = (byte) (0);
_topeactivo = (byte) (0);
_topeactivoult = (byte) (0);
_topeactivoaplicado = __c.False;
_topeactivocambio = __c.False;
_noaplicarpromo = __c.False;
_topemaxalcanzado = (byte) (0);
_comprobarpromoretorno = (byte) (0);
_comprobarpromoretornonmb = "";
return "";
}
/**
 * Applies a new quantity for one item and returns the percentage of the tier then in force, or 0.
 * Totals change only when the quantity differs from the item's CantAct, so repeating the same
 * quantity only re-runs the tier check.
 */
public double  _comprobarmerca(int _codigomerca,int _cantidadmerca) throws Exception{
int _i = 0;
anywheresoftware.b4a.objects.collections.Map _mtmp = null;
anywheresoftware.b4a.objects.collections.Map _msub = null;
anywheresoftware.b4a.objects.collections.Map _maux = null;
byte _j = 0;
boolean _cumplerequ = false;
int _skucanttope = 0;
_i = 0;
_mtmp = new anywheresoftware.b4a.objects.collections.Map();
_maux = new anywheresoftware.b4a.objects.collections.Map();
_msub = new anywheresoftware.b4a.objects.collections.Map();
_j = (byte) (0);
_cumplerequ = false;
_comprobarpromoretorno = (byte) (0);
_mtmp.Initialize();
_msub.Initialize();
_topeactivocambio = __c.False;
// Once the user chose not to apply the promo, quantities are no longer tracked and the method goes
// straight to clearing the active tier.
if (_noaplicarpromo==__c.False) { 
{
final int step10 = 1;
final int limit10 = _mercacant;
_i = (int) (1);
for (;_i <= limit10 ;_i = _i + step10 ) {
_mtmp.setObject((java.util.Map)(_merca.Get((int) (_i-1))));
// A code matching no item leaves the totals untouched, but the tier check below still runs.
if (BA.ObjectToBoolean(_mtmp.Get((Object)("Codigo")).equals((Object)(_codigomerca)))) { 
if (_cantidadmerca!=(double)(BA.ObjectToNumber(_mtmp.Get((Object)("CantAct"))))) { 
if ((double)(BA.ObjectToNumber(_mtmp.Get((Object)("PromoSubIdx"))))>0) { 
// The sub-promo map is read before the totals change and written back below, so item and sub-promo
// totals stay in step.
_msub.setObject((java.util.Map)(_promosub.Get((int) ((double)(BA.ObjectToNumber(_mtmp.Get((Object)("PromoSubIdx"))))-1))));
 }
if (_cantidadmerca>0) { 
// Example: quantity 0 to 4 adds 4 units and one SKU; a later 4 to 6 removes the old 4 and adds 6,
// a net 2; then 6 to 0 removes 6 units and one SKU.
if (BA.ObjectToBoolean(_mtmp.Get((Object)("CantAct")).equals((Object)(0)))) { 
// Item nuevo en la promo
_skusumacant = (int) (_skusumacant+_cantidadmerca);
_skucantact = (int) (_skucantact+1);
if ((double)(BA.ObjectToNumber(_mtmp.Get((Object)("PromoSubIdx"))))>0) { 
_msub.Put((Object)("SKUSumaCant"),(Object)(BA.ObjectToNumber(_msub.Get((Object)("SKUSumaCant")))+_cantidadmerca));
_msub.Put((Object)("SKUCantAct"),(Object)(BA.ObjectToNumber(_msub.Get((Object)("SKUCantAct")))+1));
 }
 }else {
// Cambio de cantidad de un item ya activo
_skusumacant = (int) (_skusumacant-(double)(BA.ObjectToNumber(_mtmp.Get((Object)("CantAct")))));
_skusumacant = (int) (_skusumacant+_cantidadmerca);
if ((double)(BA.ObjectToNumber(_mtmp.Get((Object)("PromoSubIdx"))))>0) { 
_msub.Put((Object)("SKUSumaCant"),(Object)((BA.ObjectToNumber(_msub.Get((Object)("SKUSumaCant")))-(double)(BA.ObjectToNumber(_mtmp.Get((Object)("CantAct")))))+_cantidadmerca));
 }
 }
 }else {
if ((double)(BA.ObjectToNumber(_mtmp.Get((Object)("CantAct"))))>0) {
// Se quita el item de la promo
_skusumacant = (int) (_skusumacant-(double)(BA.ObjectToNumber(_mtmp.Get((Object)("CantAct")))));
_skucantact = (int) (_skucantact-1);
if ((double)(BA.ObjectToNumber(_mtmp.Get((Object)("PromoSubIdx"))))>0) { 
_msub.Put((Object)("SKUSumaCant"),(Object)(BA.ObjectToNumber(_msub.Get((Object)("SKUSumaCant")))-(double)(BA.ObjectToNumber(_mtmp.Get((Object)("CantAct"))))));
_msub.Put((Object)("SKUCantAct"),(Object)(BA.ObjectToNumber(_msub.Get((Object)("SKUCantAct")))-1));
 }
 }
 }
// Stored after the totals so the next call compares against this quantity.
_mtmp.Put((Object)("CantAct"),(Object)(_cantidadmerca));
_merca.Set((int) (_i-1),_mtmp.getObject());
if ((double)(BA.ObjectToNumber(_mtmp.Get((Object)("PromoSubIdx"))))>0) { 
_promosub.Set((int) ((double)(BA.ObjectToNumber(_mtmp.Get((Object)("PromoSubIdx"))))-1),_msub.getObject());
 }
 }
// Only the first item with this code is updated.
break;
 }
 }
}
// Set even when the code matched no item.
_mercault = _codigomerca;
_skucanttope = 0;
// Se comprueba desde el tope mayor al menor
{
final int step143 = -1;
final int limit143 = (int) (1);
_i = (int) (5);
for (;_i >= limit143 ;_i = _i + step143 ) {
// A tier needing zero SKUs is unused and skipped, so the first passing tier from the top wins.
if (_cantskupromo[_i]>0) { 
// Tier i needs at least _cantskupromo[i] active items and _cantidad[i] total units, then each
// sub-promo must meet its own units. Example: tier needs 2 SKUs and 10 units; 3 active items
// totalling 12 units pass.
if (_cantskupromo[_i]<=_skucantact && _cantidad[_i]<=_skusumacant) { 
_cumplerequ = __c.True;
{
final int step152 = 1;
final int limit152 = _promosubcant;
_j = (byte) (1);
for (;(step152 > 0 && _j <= limit152) || (step152 < 0 && _j >= limit152) ;_j += step152) {
_maux.setObject((java.util.Map)(_promosub.Get((int) (_j-1))));
if (BA.ObjectToNumber(_maux.Get((Object)("CantSkuPromo"+BA.NumberToString(_i))))<=BA.ObjectToNumber(_maux.Get((Object)("SKUCantAct"))) && BA.ObjectToNumber(_maux.Get((Object)("Cantidad"+BA.NumberToString(_i))))<=BA.ObjectToNumber(_maux.Get((Object)("SKUSumaCant")))) { 
 }else {
// No break follows, but _cumplerequ is set true only before the loop, so one failing sub-promo
// fails the tier.
_cumplerequ = __c.False;
 }
 }
}
if (_cumplerequ==__c.False) { 
continue;}
_skucanttope = 0;
{
final int step163 = 1;
final int limit163 = _mercacant;
_j = (byte) (1);
for (;(step163 > 0 && _j <= limit163) || (step163 < 0 && _j >= limit163) ;_j += step163) {
_maux.setObject((java.util.Map)(_merca.Get((int) (_j-1))));
// Counts items whose current quantity reaches their own minimum for this tier.
if (BA.ObjectToNumber(_maux.Get((Object)("Cant"+BA.NumberToString(_i))))<=BA.ObjectToNumber(_maux.Get((Object)("CantAct")))) { 
_skucanttope = (int) (_skucanttope+1);
 }
 }
}
// When fewer items qualify, the loop goes on to the next lower tier.
if (_skucanttope>=_cantskupromo[_i]) { 
// The tier already applied is returned again without flagging a change.
if (_topeactivoult==_i) { 
if (_topeactivoaplicado==__c.True) { 
_topeactivocambio = __c.False;
return (double)(BA.ObjectToNumber(_mtmp.Get((Object)("Porc"+BA.NumberToString(_topeactivo)))));
 }
 }else {
// A tier at or below the chosen maximum applies at once and is flagged as changed. Example: after
// choosing 3, reaching tier 2 returns tier 2's percentage, while reaching 4 does not.
if (_topemaxalcanzado>=_i) { 
_topeactivoaplicado = __c.True;
_topeactivoult = (byte) (_i);
_topeactivo = (byte) (_i);
_topeactivocambio = __c.True;
return (double)(BA.ObjectToNumber(_mtmp.Get((Object)("Porc"+BA.NumberToString(_topeactivo)))));
 }
// A tier above the chosen maximum sets the shared flag in mdl and records the tier instead of
// returning its percentage.
mdl._gflag2 = (int) (-1);
// El tope alcanzado queda para que lo elija el usuario
_comprobarpromoretorno = (byte) (_i);
__c.DoEvents();
 }
// Returning here means no lower tier is tried, so 0 comes back until a choice is saved.
return 0;
 }
 }
 }
 }
}
 }
// Se desactivo el tope que estaba aplicado
if (_topeactivoult!=0) { 
_topeactivoult = (byte) (0);
_topeactivocambio = __c.True;
_topeactivo = (byte) (0);
 }
return 0;
}
public String  _guardarinfopromoseleccionada(byte _opcionseleccionada) throws Exception{
// 100: no aplicar promo, 0: ningun tope, otro valor: tope elegido
if (_opcionseleccionada==100) { 
// From here on _comprobarmerca skips tracking until _clearpromo clears this flag.
_noaplicarpromo = __c.True;
if (_topeactivoult!=0) { 
_topeactivoult = (byte) (0);
_topeactivocambio = __c.True;
 }
 }else if(_opcionseleccionada==0) { 
// Marks the choice as made with no tier; _topemaxalcanzado is unchanged, so reaching a tier later
// leaves it for a choice again.
_topeactivoaplicado = __c.True;
_topeactivocambio = __c.True;
_topeactivo = (byte) (0);
_topeactivoult = (byte) (0);
 }else {
_topeactivoaplicado = __c.True;
_topeactivo = _opcionseleccionada;
// Recording the chosen tier as the maximum lets later calls apply it or any lower tier without
// another choice.
_topemaxalcanzado = _opcionseleccionada;
_topeactivocambio = __c.True;
_topeactivoult = _opcionseleccionada;
 }
return "";
}
public String  _initialize(BA ba) throws Exception{
// class_globals replaces the connection, so one left open by an earlier initialize is closed first
if (_sql1!=null && _sql1.IsInitialized()) { 
_sql1.Close();}
// Runs _class_globals, which creates a new unopened SQL object, so the open below follows it.
innerInitialize(ba);
// The last argument creates the database file if it does not exist.
if (_sql1.IsInitialized()==__c.False) { 
_sql1.Initialize(mdl._dbpath,mdl._dbfilename,__c.True);}
return "";
}
public byte  _skuautocant() throws Exception{
return _mercaautocant;
}
/**
 * Number of item rows loaded by the last in-date _add, or 0.
 */
public byte  _skucant() throws Exception{
return _mercacant;
}
	@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		// Records the sender, then reports every sub name as not found, so nothing is dispatched
		// through this path.
		BA.senderHolder.set(sender);
		return BA.SubDelegator.SubNotFound;
	}
}
