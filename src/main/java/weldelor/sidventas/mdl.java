/*
 * Shared helpers and global state, kept in static fields and used without an instance. The file
 * methods (backup, deleting old files, listing by date, renaming through the shell) build every
 * path from _dbpath, so it must hold the data folder before they run. The promo and temporary-item
 * methods work on databases owned by other modules. _compruebopromos links products in Mercaderia
 * to the promos valid now. _inicializarsqlmercasel and _limpiarsqlmercasel create or empty the
 * mercasel table in the starter's _sql2, and _limpiapromos resets the promo objects in _promogrp.
 * _process_globals sets the starting values, and _crc16calcnew builds a check number from repeated
 * digit sums.
 */
package weldelor.sidventas;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sql.SQL;

import java.util.Arrays;

public class mdl {
	/**
	 * The one instance through which the static methods read the _starter and _main module fields
	 * declared below; in this class those fields start as null.
	 */
	private static mdl mostCurrent = new mdl();

	/**
	 * Record of Cod, Cliente, Tipo and Factura held in the static _autorizatipo; Initialize sets
	 * every field to zero or an empty string and marks the record as initialized.
	 */
	public static class _autorizaty {
		public boolean IsInitialized;
		public byte Cod;
		public String Cliente;
		public String Tipo;
		public String Factura;

		public void Initialize() {
			IsInitialized = true;
			Cod = (byte) (0);
			Cliente = "";
			Tipo = "";
			Factura = "";
		}

		@Override
		public String toString() {
			// Renders the field values through the B4A runtime, for logging.
			return BA.TypeToString(this, false);
		}
	}

	/**
	 * Name and last-modified time of one file. _listfilesbydate builds one per folder entry and
	 * sorts the list on the Time field, so the field name must match the string passed to
	 * SortType.
	 */
	public static class _fileandtime {
		public boolean IsInitialized;
		public String Name;
		public long Time;

		public void Initialize() {
			IsInitialized = true;
			Name = "";
			Time = 0L;
		}

		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}

	/**
	 * Holds the numeric code of each sale type. _process_globals sets Factura to 0, FacturaRemito
	 * to 1, Presupuesto to 2 and PreVenta to 3, whereas Initialize would set all four to 0.
	 */
	public static class _ventastipoty {
		public boolean IsInitialized;
		public byte Factura;
		public byte FacturaRemito;
		public byte Presupuesto;
		public byte PreVenta;

		public void Initialize() {
			IsInitialized = true;
			Factura = (byte) (0);
			FacturaRemito = (byte) (0);
			Presupuesto = (byte) (0);
			PreVenta = (byte) (0);
		}

		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}

	}

	/**
	 * The module is used only through its static members; asking for it as an object always
	 * throws.
	 */
	public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}

	/**
	 * Set to 14 in _process_globals, which also reassigns each of the other static fields below.
	 */
	public static byte _ccantlineaspvta = 0;

	public static String _dbfilename = "";

	public static String _dbffilepref = "";

	/**
	 * Base folder for the database and its backups. Every path in the file methods starts from it,
	 * and _process_globals leaves it empty, which would make those paths begin at /SIDVentas/.
	 */
	public static String _dbpath = "";

	public static boolean _yainiciof1= false;
	public static long _gflaglng = 0;
	public static byte _gdianro = 0;
	public static int _gflag2 = 0;
	public static int _gflag3 = 0;
	public static int _gcodigo = 0;
	public static int _gvalorint = 0;
	public static int _gvalordesdeeditpvta = 0;
	public static int _gnroclientesvisitados = 0;
	/**
	 * Reset to 0 by _limpiapromos after the promo objects are cleared.
	 */
	public static byte _promoscant = (byte) (0);
	/**
	 * Cleared by _limpiarsqlmercasel together with the mercasel rows.
	 */
	public static String _vtaobs = "";
	public static _autorizaty _autorizatipo;
	public static _ventastipoty _ventastipo;
	public static cempresadatosventa _empdatosact;
	public static cclienteact _clienteact;
	public static cpromosgrp _promogrp;
	/**
	 * Number of entries of _promogrp._promos that _limpiapromos walks, from index 0 to this value
	 * minus 1.
	 */
	public static int _promostotales = 0;
	public static int _promos2dtotales = 0;
	/**
	 * Weekday names indexed from 0 for Sunday to 6 for Saturday.
	 */
	public static String[] _weekdaysstr;
	/**
	 * Fields referencing the app's other modules; this class reads only _starter (its _rp and
	 * _sql2) and _main (its _sql1).
	 */
	public anywheresoftware.b4a.keywords.Common __c = null;
	public weldelor.sidventas.main _main = null;
	public weldelor.sidventas.starter _starter = null;
	public weldelor.sidventas.locationgps _locationgps = null;
	public weldelor.sidventas.fclientes _fclientes = null;
	public weldelor.sidventas.fopcionesini _fopcionesini = null;
	public weldelor.sidventas.fzipenviarecibe _fzipenviarecibe = null;
	public weldelor.sidventas.ffactura _ffactura = null;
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
	// copies the database into <dbpath>/SIDVentas/copia, keeping the previous copy as .bak
	public static String  _backupdebase(anywheresoftware.b4a.BA _ba) throws Exception{
// Each step has its own try block, so a failed folder creation is only logged and the copy is
// still attempted; the method always returns an empty string.
String _scppatch = "";
String _infoerror = "";
try {
_scppatch = _dbpath+"/SIDVentas/";
try {
// The warning is asynchronous and does not stop the method, so MakeDir still runs when the storage
// is not writable.
if (File.getExternalWritable()==Common.False) { 
Common.MsgboxAsync(BA.ObjectToCharSequence("No se puede escribir en la Tarjeta de Memoria SD."),BA.ObjectToCharSequence("Atención"),_ba.processBA==null ? _ba : _ba.processBA);
 };
File.MakeDir(_dbpath,"SIDVentas");
 } 
       catch (Exception e13) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e13);
_infoerror = BA.ObjectToString(Common.LastException(_ba));
Common.LogImpl("616252940",_infoerror,0);
 };
try {
File.MakeDir(_scppatch,"copia");
 } 
       catch (Exception e24) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e24);
_infoerror = BA.ObjectToString(Common.LastException(_ba));
Common.LogImpl("616252945",_infoerror,0);
 };
// a database of 100 bytes or less is taken as broken and not copied
if (File.Size(_dbpath,_dbfilename)>100) { 
_scppatch = _dbpath+"/SIDVentas/copia/";
// Deleting the old .bak first frees that name for the rename of the current copy below.
if (File.Exists(_scppatch,_dbfilename+".bak")) { 
File.Delete(_scppatch,_dbfilename+".bak");
 };
// The result of the shell rename is ignored; the live database is copied into copia whether or not
// the move succeeded.
_renamefile(_ba,_scppatch+_dbfilename,_scppatch+_dbfilename+".bak");
File.Copy(_dbpath,_dbfilename,_scppatch,_dbfilename);
Common.ToastMessageShow(BA.ObjectToCharSequence("Copia de resguardo realizada"),Common.False);
 }else {
Common.ToastMessageShow(BA.ObjectToCharSequence("bck no realizado porque los datos no son correctos"),Common.False);
 };
 } 
       catch (Exception e39) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e39);
_infoerror = BA.ObjectToString(Common.LastException(_ba));
Common.LogImpl("616252975",_infoerror,0);
 };
 return "";
}
/**
 * Returns the app's external folder cut back before the first "/files" segment, so
 * "/x/y/files/SIDVentas" gives "/x/y"; when there is no such segment, the full path from
 * GetSafeDirDefaultExternal is returned.
 */
public static String  _bdpathcargar2022(anywheresoftware.b4a.BA _ba) throws Exception{
String _pth = "";
int _ll = 0;
_pth = mostCurrent._starter._rp.GetSafeDirDefaultExternal("SIDVentas");
// keep only the part of the path before "/files"
_ll = _pth.indexOf("/files");
if (_ll>=0) { 
return _pth.substring((int) (0),_ll);
 }else {
return _pth;
 }
}
// deletes backups older than the given number of days and returns how many were deleted
public static int  _borrarcopiasviejas(anywheresoftware.b4a.BA _ba,int _ndias) throws Exception{
List _files = null;
long _cant = 0L;
int _lim = 0;
int _borrados = 0;
int _i = 0;
String _fn = "";
String _btmp = "";
_files = new List();
try {
// The day offset always ends up zero or negative: 30 becomes -30, putting the cutoff 30 days ago;
// -30 stays -30; and 0 puts the cutoff at now, so every matching file counts as old enough.
_lim = (int) ((_ndias>0)?_ndias*-1:_ndias);
// All three passes below delete files whose last-modified time is at or before this instant, and
// _borrados counts the deletions across all of them.
_cant = DateTime.Add(DateTime.getNow(),(int) (0),(int) (0),_lim);
Common.LogImpl("616384011",DateTime.Date(_cant),0);
_btmp = _dbpath+"/SIDVentas/";
// An empty file name makes File.Exists test the folder itself, so a missing folder skips its pass.
if (File.Exists(_btmp,"")) { 
_files = File.ListFiles(_btmp);
if (_files.IsInitialized()) { 
{
final int step20 = 1;
final int limit20 = (int) (_files.getSize()-1);
for (_i = (int) (0); (step20 > 0 && _i <= limit20) || (step20 < 0 && _i >= limit20); _i = ((int)(0 + _i + step20))  ) {
_fn = BA.ObjectToString(_files.Get(_i));
if (File.IsDirectory(_btmp,_fn)==Common.False) { 
// The suffix test is case-sensitive: this pass deletes only .sid files and the recibidos pass only
// .SID files. A name shorter than four characters makes substring throw, which jumps to the outer
// catch and ends the method with the count reached so far.
if ((_fn.substring((int) (_fn.length()-4))).equals(".sid")) { 
if (File.LastModified(_btmp,_fn)<=_cant) { 
File.Delete(_btmp,_fn);
_borrados = _borrados+1;
 };
 };
 };
 }
};
 };
 };
_btmp = _dbpath+"/SIDVentas/recibidos/";
Common.LogImpl("616384035",_btmp,0);
if (File.Exists(_btmp,"")) { 
_files = File.ListFiles(_btmp);
if (_files.IsInitialized()) { 
{
final int step31 = 1;
final int limit31 = (int) (_files.getSize()-1);
for (_i = (int) (0); (step31 > 0 && _i <= limit31) || (step31 < 0 && _i >= limit31); _i = ((int)(0 + _i + step31))  ) {
_fn = BA.ObjectToString(_files.Get(_i));
if (File.IsDirectory(_btmp,_fn)==Common.False) { 
if ((_fn.substring((int) (_fn.length()-4))).equals(".SID")) { 
long _dd = File.LastModified(_btmp,_fn);
if (_dd<=_cant) { 
File.Delete(_btmp,_fn);
_borrados = _borrados+1;
 }else {
// Newer .SID files are kept, and their dates are logged.
Common.LogImpl("616384050",DateTime.Date(_dd),0);
 };
 };
 }
};
 };
 };
 };
// Third pass: .bak files in the database folder whose names also begin with _dbfilename, such as
// sidventas.db.bak. Other .bak names are logged and kept, and a .bak name shorter than _dbfilename
// makes the prefix substring throw, ending the method the same way.
_btmp = _dbpath+"/";
Common.LogImpl("616384063",_btmp,0);
if (File.Exists(_btmp,"")) { 
_files = File.ListFiles(_btmp);
if (_files.IsInitialized()) { 
{
final int step45 = 1;
final int limit45 = (int) (_files.getSize()-1);
for (_i = (int) (0); (step45 > 0 && _i <= limit45) || (step45 < 0 && _i >= limit45); _i = ((int)(0 + _i + step45))  ) {
_fn = BA.ObjectToString(_files.Get(_i));
if (File.IsDirectory(_btmp,_fn)==Common.False) { 
if ((_fn.substring((int) (_fn.length()-4))).equals(".bak")) { 
// only backups of the database file
if ((_fn.substring((int) (0),_dbfilename.length())).equals(_dbfilename)) { 
if (File.LastModified(_btmp,_fn)<=_cant) { 
File.Delete(_btmp,_fn);
_borrados = _borrados+1;
 };
 }else {
Common.LogImpl("616384080",_fn.substring((int) (0),_dbfilename.length()),0);
 };
 };
 };
 }
};
 };
 };
 } 
       catch (Exception e56) {
			(_ba.processBA != null ? _ba.processBA : _ba).setLastException(e56);
// On any error the count reached so far is returned.
Common.LogImpl("616384090",BA.ObjectToString(Common.LastException(_ba)),0);
return _borrados;
 };
return _borrados;
}
/**
 * Relinks products to promos in two transactions on the given database. First, products pointing
 * to a promo that is disabled or outside its date range are set back to 0. Then each sku of every
 * promo valid now gets that promo's UniqueID in StkantProd. Because clearing runs first, a product
 * belongs to the active promo at the end; a sku in several active promos keeps the last one
 * processed.
 */
public static String  _compruebopromos(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.sql.SQL _sql2) throws Exception{
SQL.CursorWrapper _bcp1 = null;
SQL.CursorWrapper _bcp = null;
Map _umap = null;
int _i2 = 0;
int _i3 = 0;
long _time1 = 0L;
String _infoerror = "";
_bcp1 = new SQL.CursorWrapper();
_bcp = new SQL.CursorWrapper();
// current time in seconds
_time1 = (long) (DateTime.getNow()/(double)1000);
try {
try {
// TransactionSuccessful is reached only if no query or update throws; otherwise the EndTransaction
// after the catch rolls the whole first step back.
_sql2.BeginTransaction();
// promos that are disabled or outside their date range
_bcp.setObject((android.database.Cursor)(_sql2.ExecQuery("SELECT UniqueID FROM MercaPromo WHERE AUTOS3=1 OR FecFinPromo<"+BA.NumberToString(_time1)+" OR FecIniPromo>"+BA.NumberToString(_time1))));
{
final int step9 = 1;
final int limit9 = (int) (_bcp.getRowCount()-1);
for (_i2 = (int) (0); (step9 > 0 && _i2 <= limit9) || (step9 < 0 && _i2 >= limit9); _i2 = ((int)(0 + _i2 + step9))  ) {
_bcp.setPosition(_i2);
_umap = new Map();
_umap.Initialize();
// The map is the WHERE condition of dbutils._updaterecord, so this sets StkantProd to 0 on every
// Mercaderia row whose StkantProd equals this promo's UniqueID.
_umap.Put((Object)("StkantProd"),(Object)(_bcp.GetInt("UniqueID")));
dbutils._updaterecord(_ba,_sql2,"Mercaderia","StkantProd",0,_umap);
 }
};
_bcp.Close();
_sql2.TransactionSuccessful();
 } 
       catch (Exception e29) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e29);
_infoerror = BA.ObjectToString(Common.LastException(_ba));
Common.LogImpl("616121890",_infoerror,0);
 };
_sql2.EndTransaction();
try {
_sql2.BeginTransaction();
// active promos within their date range
_bcp.setObject((android.database.Cursor)(_sql2.ExecQuery("SELECT UniqueID FROM MercaPromo WHERE (AUTOS3 is Null Or AUTOS3=0) AND FecIniPromo<="+BA.NumberToString(_time1)+" AND FecFinPromo>="+BA.NumberToString(_time1))));
{
final int step48 = 1;
final int limit48 = (int) (_bcp.getRowCount()-1);
for (_i2 = (int) (0); (step48 > 0 && _i2 <= limit48) || (step48 < 0 && _i2 >= limit48); _i2 = ((int)(0 + _i2 + step48))  ) {
_bcp.setPosition(_i2);
_umap = new Map();
// The map is created once per promo but re-initialized for each sku, so each update carries
// exactly one condition.
_bcp1.setObject((android.database.Cursor)(_sql2.ExecQuery("SELECT sku FROM MercaPromoDeta Where codPromo="+BA.NumberToString(_bcp.GetInt("UniqueID")))));
{
final int step53 = 1;
final int limit53 = (int) (_bcp1.getRowCount()-1);
for (_i3 = (int) (0); (step53 > 0 && _i3 <= limit53) || (step53 < 0 && _i3 >= limit53); _i3 = ((int)(0 + _i3 + step53))  ) {
_bcp1.setPosition(_i3);
_umap.Initialize();
_umap.Put((Object)("UniqueID"),(Object)(_bcp1.GetInt("sku")));
// Sets StkantProd to the promo's UniqueID on the Mercaderia row whose UniqueID is this sku.
dbutils._updaterecord(_ba,_sql2,"Mercaderia","StkantProd",_bcp.GetInt("UniqueID"),_umap);
 }
};
// Closed after each promo's sku list; the IsInitialized check at the end closes it only when at
// least one promo row was reached.
_bcp1.Close();
 }
};
_sql2.TransactionSuccessful();
 } 
       catch (Exception e64) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e64);
_infoerror = BA.ObjectToString(Common.LastException(_ba));
Common.LogImpl("616121934",_infoerror,0);
 }
;
// Closes the cursor and ends the second transaction whether or not its inner try failed.
_bcp.Close();
_sql2.EndTransaction();
if (_bcp1.IsInitialized()) { 
_bcp1.Close();};
 } 
       catch (Exception e73) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e73);
_infoerror = BA.ObjectToString(Common.LastException(_ba));
Common.LogImpl("616121943",_infoerror,0);
 };
return "";
}
// converts MM/DD/YYYY to YYYY-MM-DD and YYYY-MM-DD to MM/DD/YYYY
public static String  _convertdatestr(anywheresoftware.b4a.BA _ba,String _ff) throws Exception{
String _newdatestr = "";
String[] _temp_datestr = null;
_newdatestr = "";
_temp_datestr = new String[(int) (0)];
Arrays.fill(_temp_datestr,"");
_newdatestr = "";
// Only the position of the separator decides the format. A '/' at index 2 means the first form, so
// "ab/cd/efgh" becomes "efgh-ab-cd"; a '-' at index 4 means the second, so "efgh-ab-cd" becomes
// "ab/cd/efgh". Strings too short for these index checks, or with fewer than three parts, throw
// out of the method.
if (_ff.charAt((int) (2))==BA.ObjectToChar("/")) { 
_temp_datestr = Regex.Split("/",_ff);
_newdatestr = _temp_datestr[(int) (2)]+"-"+_temp_datestr[(int) (0)]+"-"+_temp_datestr[(int) (1)];
 }else 
{
if (_ff.charAt((int) (4))==BA.ObjectToChar("-")) { 
_temp_datestr = Regex.Split("-",_ff);
_newdatestr = _temp_datestr[(int) (1)]+"/"+_temp_datestr[(int) (2)]+"/"+_temp_datestr[(int) (0)];
 }else {
// Unrecognized input shows a non-blocking message and returns an empty string.
Common.MsgboxAsync(BA.ObjectToCharSequence("Cannot convert date."),BA.ObjectToCharSequence("Format not Recognized"),_ba.processBA == null ? _ba : _ba.processBA);
return "";
 }}
;
return _newdatestr;
}
/**
 * Builds a check number from the string's digits. Trace for "1234567": the digit sum is 1. The
 * last six characters give 234567/97 = 2418.2..., and "1" plus "2418.2..." parses to 12418. Then
 * 12418/7 = 1774, whose digit sum is 1 and whose last three digits are 774, so the result is 1774.
 */
public static int  _crc16calcnew(anywheresoftware.b4a.BA _ba,String _strlongcabe) throws Exception{
int _lacscabe = 0;
double _ulval = 0;
String _lstrdivi = "";
_lacscabe = _sumarnumeros(_ba,_strlongcabe);
// digit sum followed by the last six characters divided by 97
if (_strlongcabe.length()>6) { 
// The numbers are joined as text, so the single-digit sum becomes the leading digit, and the int
// cast drops the fraction. Non-digit characters make _sumarnumeros give 0, and if they fall in the
// parsed part, parseDouble throws out of the method.
_ulval = (int) (Double.parseDouble(BA.NumberToString(_lacscabe)+BA.NumberToString((Double.parseDouble(_strlongcabe.substring((int) (_strlongcabe.length()-6)))/(double)97))));
 }else {
_ulval = (int) (Double.parseDouble(BA.NumberToString(_lacscabe)+BA.NumberToString((Double.parseDouble(_strlongcabe)/(double)97))));
 };
_lstrdivi = BA.NumberToString((int) (_ulval/(double)7));
_lacscabe = _sumarnumeros(_ba,_lstrdivi);
// A quotient of up to three digits is appended whole: 154 has digit sum 1 and gives 1154.
if (_lstrdivi.length()>3) { 
_lstrdivi = _lstrdivi.substring((int) (_lstrdivi.length()-3));};
return (int) (Common.Abs(Double.parseDouble(BA.NumberToString(_lacscabe)+_lstrdivi)));
}
/**
 * Stores a note for invoice code _cod as one row of FacturaObs in main's _sql1. Empty text is
 * skipped, but whitespace-only text passes the length test and is stored trimmed to an empty
 * string.
 */
public static String  _guardarenobservaciones(anywheresoftware.b4a.BA _ba,String _obs,long _cod) throws Exception{
Map _umap = null;
long _dd = 0L;
List _ulist = null;
_umap = new Map();
_ulist = new List();
if (_obs.length()>0) { 
// the current time serves as the UniqueID
_dd = DateTime.getNow();
// Two calls within the same millisecond produce the same UniqueID.
_umap.Initialize();
_umap.Put((Object)("UniqueID"),(Object)(_dd));
_umap.Put((Object)("CodFac"),(Object)(_cod));
_umap.Put((Object)("Obs"),(Object)(_obs.trim()));
_ulist.Initialize();
_ulist.Add(_umap.getObject());
dbutils._insertmaps(_ba,mostCurrent._main._sql1,"FacturaObs",_ulist);
 };
return "";
}
/**
 * Opens or resets the temporary database in starter's _sql2 that holds the mercasel table. When
 * _sql2 is closed, the cache file SIDtemp.db is deleted and recreated; if that fails it tries
 * SIDtemp2.db in the cache, then SIDtemp.db in _dbpath. The table and its two indexes are created
 * only when _borrartodo is true, so a fresh open with false leaves the database without mercasel.
 */
public static String  _inicializarsqlmercasel(anywheresoftware.b4a.BA _ba,boolean _borrartodo) throws Exception{
if (mostCurrent._starter._sql2.IsInitialized()==Common.False) { 
try {
if (!File.Exists(File.getDirInternalCache(),"SIDtemp.db")) { 
Common.LogImpl("615663151","No existe "+File.getDirInternalCache()+"SIDtemp.db",Colors.Magenta);
 };
// Deleting before opening makes each first open start from an empty file; the Exists check above
// only logs a missing file.
File.Delete(File.getDirInternalCache(),"SIDtemp.db");
mostCurrent._starter._sql2.Initialize(File.getDirInternalCache(),"SIDtemp.db",Common.True);
 } 
       catch (Exception e14) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e14);
try {
if (File.Exists(File.getDirInternalCache(),"SIDtemp.db")) { 
File.Delete(File.getDirInternalCache(),"SIDtemp.db");
 };
mostCurrent._starter._sql2.Initialize(File.getDirInternalCache(),"SIDtemp2.db",Common.True);
 } 
       catch (Exception e20) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e20);
// last resort: create the temporary database next to the main one
mostCurrent._starter._sql2.Initialize(_dbpath,"SIDtemp.db",Common.True);
Common.LogImpl("615663165","IniSql2"+BA.ObjectToString(Common.LastException(_ba)),0);
 };
 };
if (_borrartodo==Common.True) { 
try {
// Dropping and recreating gives the fixed column set. UniqueID and imp_movfac are the NOT NULL
// columns, so every inserted row must supply both.
mostCurrent._starter._sql2.ExecNonQuery("DROP TABLE IF EXISTS mercasel");
mostCurrent._starter._sql2.ExecNonQuery("CREATE TABLE [mercasel] ([UniqueID] INTEGER Not Null,[sru_movFac] INTEGER  Null,[Des_movFac] TEXT  Null,[can_movFac] Float  Null,[pun_movFac] Float  Null,[iva_movFac] Float  Null,[ivaPorc_movfac] Float  Null,[PromoCod] INTEGER  Null,[imp_movfac] Float  NOT Null,[Pub_movFac] Float  Null,[Descuento] Float Null,[senal1] INTEGER Null,[senprod] INTEGER  Null,[Neto] Float  Null,[Neto2] Float  Null,[NetoMer] Float  Null,[Stock] INTEGER  Null,[senalbulto1] INTEGER  Null,[Cant1descProd] INTEGER  Null,[Cant2descProd] INTEGER  Null,[Porc1descProd] Float  Null,[Porc2descProd] Float  Null,[PromoAutoSenal] INTEGER  Null,[senalp] INTEGER  Null,[lista] INTEGER  Null,[ntlista] Float  Null,[senalc] INTEGER  Null,[provprod] INTEGER Null)");
mostCurrent._starter._sql2.ExecNonQuery("CREATE INDEX [UniqueID] ON [mercasel]([UniqueID] Asc)");
mostCurrent._starter._sql2.ExecNonQuery("CREATE INDEX [senalp] ON [mercasel]([senalp] Asc)");
 } 
       catch (Exception e37) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e37);
Common.ToastMessageShow(BA.ObjectToCharSequence("Denegado datos temporales"),Common.False);
Common.LogImpl("615663181","IniSql2"+BA.ObjectToString(Common.LastException(_ba)),0);
 };
 };
 }else {
// With _sql2 already open, true empties the table but keeps it and its indexes, and false only
// logs the row count.
try {
if (_borrartodo==Common.True) { 
mostCurrent._starter._sql2.ExecNonQuery("DELETE FROM mercasel");
 }else {
Common.LogImpl("615663189",mostCurrent._starter._sql2.ExecQuerySingleResult("Select Count(UniqueID) as Cant FROM mercasel"),0);
 };
 } 
       catch (Exception e47) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e47);
Common.LogImpl("615663193","IniSql2"+BA.ObjectToString(Common.LastException(_ba)),0);
mostCurrent._starter._sql2.Close();
mostCurrent._starter._sql2.Initialize(File.getDirInternalCache(),"SIDtemp.db",Common.True);
if (_borrartodo==Common.True) { 
mostCurrent._starter._sql2.ExecNonQuery("DROP TABLE IF EXISTS mercasel");
mostCurrent._starter._sql2.ExecNonQuery("CREATE TABLE [mercasel] ([UniqueID] INTEGER Not Null,[sru_movFac] INTEGER  Null,[Des_movFac] TEXT  Null,[can_movFac] Float  Null,[pun_movFac] Float  Null,[iva_movFac] Float  Null,[ivaPorc_movfac] Float  Null,[PromoCod] INTEGER  Null,[imp_movfac] Float  NOT Null,[Pub_movFac] Float  Null,[Descuento] Float Null,[senal1] INTEGER Null,[senprod] INTEGER  Null,[Neto] Float  Null,[Neto2] Float  Null,[NetoMer] Float  Null,[Stock] INTEGER  Null,[senalbulto1] INTEGER  Null,[Cant1descProd] INTEGER  Null,[Cant2descProd] INTEGER  Null,[Porc1descProd] Float  Null,[Porc2descProd] Float  Null,[PromoAutoSenal] INTEGER  Null,[senalp] INTEGER  Null,[lista] INTEGER  Null,[ntlista] Float  Null,[senalc] INTEGER  Null,[provprod] INTEGER Null)");
mostCurrent._starter._sql2.ExecNonQuery("CREATE INDEX [UniqueID] ON [mercasel]([UniqueID] Asc)");
mostCurrent._starter._sql2.ExecNonQuery("CREATE INDEX [senalp] ON [mercasel]([senalp] Asc)");
 };
 };
 };
return "";
}
/**
 * Calls _clearpromo on each initialized promo object in _promogrp, then sets _promoscant back to
 * 0.
 */
public static String  _limpiapromos(anywheresoftware.b4a.BA _ba) throws Exception{
int _i4 = 0;
try {
{
final int step2 = 1;
// The loop is bounded by _promostotales, not _promoscant. _promoscant is reset at the end even
// when a _clearpromo call throws.
final int limit2 = (int) (_promostotales-1);
for (_i4 = (int) (0); (step2 > 0 && _i4 <= limit2) || (step2 < 0 && _i4 >= limit2); _i4 = ((int)(0 + _i4 + step2))  ) {
if (_promogrp._promos[_i4].IsInitialized()) { 
_promogrp._promos[_i4]._clearpromo();};
 }
};
// The second array is walked over its full length starting at index 1, so element 0 is never
// cleared here; an exception in the first loop skips this loop too.
for (int _i5 = 1; _i5 < _promogrp._promos2d.length; _i5++) {
if (_promogrp._promos2d[_i5].IsInitialized()) { _promogrp._promos2d[_i5]._clearpromo();};
}
 } 
       catch (Exception e6) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e6);
Common.LogImpl("615728652",BA.ObjectToString(Common.LastException(_ba)),0);
 };
_promoscant = (byte) (0);
return "";
}
/**
 * Empties the mercasel rows and _vtaobs. If _sql2 is closed, the initializer opens it and creates
 * the table. If the DELETE fails, the initializer runs with _sql2 already open and tries the
 * DELETE again; on a second failure it reopens the cache file and recreates the table.
 */
public static String  _limpiarsqlmercasel(anywheresoftware.b4a.BA _ba) throws Exception{
_vtaobs = "";
try {
if (mostCurrent._starter._sql2.IsInitialized()) { 
mostCurrent._starter._sql2.ExecNonQuery("DELETE FROM mercasel");
 }else {
_inicializarsqlmercasel(_ba,Common.True);
 };
 } 
       catch (Exception e10) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e10);
_inicializarsqlmercasel(_ba,Common.True);
 };
return "";
}
// lists the files of a folder sorted by last modification time
public static List  _listfilesbydate(anywheresoftware.b4a.BA _ba,String _folder,boolean _ascending) throws Exception{
List _files = null;
List _tempfiles = null;
int _i = 0;
_fileandtime _f = null;
_files = new List();
// No entry is filtered out, so directories are listed too; an empty folder yields an empty list.
_files = File.ListFiles(_folder);
_tempfiles = new List();
_tempfiles.Initialize();
{
final int step5 = 1;
final int limit5 = (int) (_files.getSize()-1);
for (_i = (int) (0); (step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5); _i = ((int)(0 + _i + step5))  ) {
_f = new _fileandtime();
_f.Name = BA.ObjectToString(_files.Get(_i));
_f.Time = File.LastModified(_folder,_f.Name);
_tempfiles.Add((Object)(_f));
 }
};
// SortType orders the _fileandtime items by their Time field; true puts the oldest file first.
_tempfiles.SortType("Time",_ascending);
return _tempfiles;
}
/**
 * Sets the starting value of each static field declared after getObject. Because it reassigns
 * them, running it again replaces the promo group, the customer and company objects and the
 * sale-type codes.
 */
public static String  _process_globals() throws Exception{
_ccantlineaspvta = (byte) (14);
_dbfilename = "sidventas.db";
_dbffilepref = "sidventaspref.db";
_dbpath = "";
_yainiciof1 = Common.False;
_gflaglng = (long) (0);
_gdianro = (byte) (0);
_gflag2 = 0;
_gflag3 = 0;
_gcodigo = 0;
_gvalorint = 0;
_gvalordesdeeditpvta = 0;
_gnroclientesvisitados = 0;
_promoscant = (byte) (0);
_vtaobs = "";
_autorizatipo = new _autorizaty();
_ventastipo = new _ventastipoty();
// The sale-type codes 0 to 3 are set explicitly after the record is created.
_ventastipo.Factura = (byte) (0);
_ventastipo.FacturaRemito = (byte) (1);
_ventastipo.Presupuesto = (byte) (2);
_ventastipo.PreVenta = (byte) (3);
_empdatosact = new cempresadatosventa();
_clienteact = new cclienteact();
_promogrp = new cpromosgrp();
_promostotales = 0;
_promos2dtotales = 0;
_weekdaysstr = new String[]{"Domingo","Lunes","Martes","Miercoles","Jueves","Viernes","Sabado"};
return "";
}
// renames a file with the shell's mv; true when the command exits with 0
public static boolean  _renamefile(anywheresoftware.b4a.BA _ba,String _dir_file,String _new_dir_file) throws Exception{
int _ret = 0;
StringBuilderWrapper _output = null;
StringBuilderWrapper _output1 = null;
Phone _shell1 = null;
String _infoerror = "";
_output = new StringBuilderWrapper();
_output1 = new StringBuilderWrapper();
_shell1 = new Phone();
try {
_output.Initialize();
_output1.Initialize();
// mv receives both paths in one unquoted command string. The captured output and error text are
// not read; only the exit code decides the result.
_ret = _shell1.Shell("mv "+_dir_file+" "+_new_dir_file,(String[]) Common.Null,_output.getObject(),_output1.getObject());
 } 
       catch (Exception e8) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e8);
_infoerror = BA.ObjectToString(Common.LastException(_ba));
Common.LogImpl("616056336",_infoerror,0);
// An exception from Shell counts as a failed rename.
return Common.False;
 };
if (_ret==0) { 
return Common.True;}
else {
return Common.False;}
}
// busy-waits for the given milliseconds while still processing events
public static String  _sleeep(anywheresoftware.b4a.BA _ba,int _espera) throws Exception{
long _tf = 0L;
// The deadline is fixed once. DoEvents lets pending UI messages run while the loop polls the
// clock, and a zero or negative wait returns at once.
_tf = (long) (DateTime.getNow()+_espera);
while (DateTime.getNow()<_tf) {
Common.DoEvents();
 }
;
return "";
}
// sums the digits repeatedly until a single digit remains; 0 on invalid input
public static int  _sumarnumeros(anywheresoftware.b4a.BA _ba,String _str) throws Exception{
int _linc = 0;
double _ulval = 0;
int _i3 = 0;
String _tmpstr = "";
try {
// Each character is parsed as a number and added. For "1234567" the sum is 28, whose text "28"
// recurses to 10 and then to 1; a single-digit input is returned as it is.
_linc = (int)(Double.parseDouble(_str.substring((int) (0),(int) (1))));
{
final int step4 = 1;
final int limit4 = (int) (_str.length()-1);
for (_i3 = (int) (1); (step4 > 0 && _i3 <= limit4) || (step4 < 0 && _i3 >= limit4); _i3 = ((int)(0 + _i3 + step4))  ) {
_ulval = (double)(Double.parseDouble(_str.substring(_i3,(int) (_i3+1)))+_linc);
_linc = (int) (_ulval);
 }
};
_tmpstr = BA.NumberToString(_linc);
 } 
       catch (Exception e12) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e12);
// Any non-digit character, or an empty string at the first substring, makes parsing throw, so the
// method returns 0 without recursing.
return (int) (0);
 };
// Recursion stops once the sum is one character long, so the result is always between 0 and 9.
if (_tmpstr.length()>1) { 
_linc = _sumarnumeros(_ba,_tmpstr);
 };
return _linc;
}
}
