/*
 * Keeps the promotion data for the client currently being served. It holds the promotion arrays
 * sized from mdl totals, two parallel lists with the special promotions of one client, and a list
 * of {sku, promo code} pairs for the two-dimension promotions in force.
 * _cargarmercapromoespecialxcliente fills these lists from main._sql1, and the two lookup methods
 * scan them for a merchandise code. _initialize must run first, because it builds the BA and runs
 * _class_globals, which allocates every field. The lookups only see what the most recent load
 * stored.
 */
package weldelor.sidventas;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class cpromosgrp extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so every instance shares it: the first instance fills it from its class through
     * loadHtSubs, and later instances reuse that table.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // ba is created only once per instance, but the step after this block runs on every call,
        // so calling _initialize again reallocates all fields.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "weldelor.sidventas.cpromosgrp");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode _class_globals is invoked by reflection; otherwise the "class_globals"
        // event is raised through the BA.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", cpromosgrp.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Sized from mdl._promostotales when _class_globals runs; a later change to that total does not
 * resize it.
 */
public weldelor.sidventas.cpromos[] _promos = null;
/**
 * Index j here and index j of _idpromoespecial come from the same query row.
 */
public anywheresoftware.b4a.objects.collections.List _mercapromoespecial = null;
public anywheresoftware.b4a.objects.collections.List _idpromoespecial = null;
/**
 * True only when the latest load found at least one row for the client.
 */
public boolean _haypromoespclie = false;
public weldelor.sidventas.cpromos2d[] _promos2d = null;
public anywheresoftware.b4a.objects.collections.List _mrcpromo2dactiva = null;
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
// Loads the SKUs and promo codes of the special promotions assigned to a client
public String  _cargarmercapromoespecialxcliente(int _codclie) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _rsp = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// _class_globals creates the lists without initializing them, so the first load initializes them
// and later loads clear them, which stops one client's data from carrying over. Only
// _mercapromoespecial is tested because both lists are always handled together.
if (anywheresoftware.b4a.keywords.Common.Not(_mercapromoespecial.IsInitialized())) { 
_mercapromoespecial.Initialize();
_idpromoespecial.Initialize();
 }else {
_mercapromoespecial.Clear();
_idpromoespecial.Clear();
 };
if (anywheresoftware.b4a.keywords.Common.Not(_mrcpromo2dactiva.IsInitialized())) { 
_mrcpromo2dactiva.Initialize();
 }else {
_mrcpromo2dactiva.Clear();
 };
_haypromoespclie = anywheresoftware.b4a.keywords.Common.False;
try { 
_rsp = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// The join keeps only promotions that have detail rows, so one SKU can appear under several codes;
// the lookup returns the first one.
_rsp.setObject((android.database.Cursor)(main._sql1.ExecQuery(("SELECT sku,MercaPromoClie.codPromo as codpromo FROM MercaPromoClie,MercaPromoDeta WHERE MercaPromoClie.codpromo=MercaPromoDeta.CodPromo AND codclie="+BA.NumberToString(_codclie)))));
if (_rsp.getRowCount()>0) { 
_haypromoespclie = anywheresoftware.b4a.keywords.Common.True;
{
final int step = 1;
final int limit = (int) (_rsp.getRowCount()-1);
for (int _j = (int) (0) ; (step > 0 && _j <= limit) || (step < 0 && _j >= limit); _j = ((int)(0 + _j + step)) ) {
_rsp.setPosition(_j);
_mercapromoespecial.Add((Object)(_rsp.GetInt("sku")));
_idpromoespecial.Add((Object)(_rsp.GetInt("codpromo")));
 }
};
 };
_rsp.Close();
// the goods of the two-dimension promotions in force, as {sku, promo code}
if (mdl._promos2dtotales>0) { 
// Milliseconds are divided by 1000 and truncated to seconds, so 1,700,000,000,500 ms becomes
// "1700000000". Both date bounds are then compared inclusively against that value.
String _ahora = BA.NumberToString((long) (anywheresoftware.b4a.keywords.Common.DateTime.getNow()/(double)1000));
_rsp.setObject((android.database.Cursor)(main._sql1.ExecQuery2("SELECT sku,MercaPromo2DDeta.codPromo AS codpromo FROM MercaPromo2D,MercaPromo2DDeta WHERE MercaPromo2DDeta.codPromo=MercaPromo2D.UniqueID AND FecIniPromo<=? AND FecFinPromo>=?",new String[]{_ahora,_ahora})));
for (int _j = 0; _j <= _rsp.getRowCount()-1; _j++) {
_rsp.setPosition(_j);
_mrcpromo2dactiva.Add((Object)(new int[]{_rsp.GetInt("sku"),_rsp.GetInt("codpromo")}));
 }
_rsp.Close();
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("610354725",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(getActivityBA())),0);
 };
return "";
}
public String  _class_globals() throws Exception{
// Every slot gets a new object, so no element is null.
_promos = new weldelor.sidventas.cpromos[mdl._promostotales];
{
int length = _promos.length;
for (int i = 0;i < length;i++) {
_promos[i] = new weldelor.sidventas.cpromos();
}
}
;
_mercapromoespecial = new anywheresoftware.b4a.objects.collections.List();
_idpromoespecial = new anywheresoftware.b4a.objects.collections.List();
_haypromoespclie = false;
_promos2d = new weldelor.sidventas.cpromos2d[mdl._promos2dtotales];
{
int length = _promos2d.length;
for (int i = 0;i < length;i++) {
_promos2d[i] = new weldelor.sidventas.cpromos2d();
}
}
;
_mrcpromo2dactiva = new anywheresoftware.b4a.objects.collections.List();
return "";
}
// Each entry of mrcPromo2dActiva is {sku, promo code}
public int  _controlarmercapromo2dxmerca(int _merca) throws Exception{
anywheresoftware.b4a.BA.IterableList group;
int index;
int groupLen;
group = _mrcpromo2dactiva;
index = 0;
groupLen = group.getSize();
// The size is read once before the loop. The method returns the code of the first pair whose sku
// matches, or 0 when none matches, so a stored code of 0 looks the same as no match.
while (index < groupLen) {
int[] _rg = (int[])(group.Get(index));
index++;
if (_merca==_rg[(int) (0)]) { 
return _rg[(int) (1)];
 };
 }
;
return 0;
}
public int  _controlarmercapromoespecialxmerca(int _merca) throws Exception{
int _j = 0;
{
final int step = 1;
// The method relies on the two lists having the same length and order. With lists [101, 205] and
// [7, 9], merca 205 matches at j = 1 and returns 9. With no match it returns 0.
final int limit = (int) (_mercapromoespecial.getSize()-1);
_j = (int) (0) ;
for (;_j <= limit ;_j = _j + step ) {
if (_merca==BA.ObjectToNumber(_mercapromoespecial.Get(_j))) { 
return (int) (BA.ObjectToNumber(_idpromoespecial.Get(_j)));
 };
 }
};
return 0;
}
public String  _initialize(anywheresoftware.b4a.BA ba) throws Exception{
innerInitialize(ba);
// Logs mdl._promostotales, the same total that sized _promos.
anywheresoftware.b4a.keywords.Common.LogImpl("610289153","Promos Cantidad: "+BA.NumberToString(mdl._promostotales),0);
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// The sender is stored, then SubNotFound is returned for every name, so this class handles no sub
// by name here.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
