package weldelor.sidventas;

import android.app.Activity;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.net.FTPWrapper;

public class fzipenviarecibe extends Activity implements B4AActivity{
	public static FTPWrapper _ftp = null;
public static String _sdroot = "";
public static FTPWrapper _ftp2 = null;
public static anywheresoftware.b4a.objects.RuntimePermissions _rp = null;
public static anywheresoftware.b4a.sql.SQL _sqlr = null;
public static anywheresoftware.b4a.objects.Timer _tmravisoahorrodatos = null;
public static anywheresoftware.b4a.objects.Timer _tmrbtnrecibir = null;
public static anywheresoftware.b4a.objects.Timer _tmrautoaccion = null;
public static anywheresoftware.b4a.phone.Phone.PhoneWakeState _pn = null;
public static anywheresoftware.b4a.sql.SQL _sqle = null;
public static fzipenviarecibe mostCurrent = null;
public static BA processBA;
   BA activityBA;
public static weldelor.sidventas.zipmanager _mzip = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblprogreso = null;
public weldelor.sidventas.main _main = null;
public weldelor.sidventas.starter _starter = null;
public weldelor.sidventas.mdl _mdl = null;
public weldelor.sidventas.dbutils _dbutils = null;

public static String _process_globals() throws Exception{
_ftp = new anywheresoftware.b4a.net.FTPWrapper();
_ftp2 = new anywheresoftware.b4a.net.FTPWrapper();
_rp = new anywheresoftware.b4a.objects.RuntimePermissions();
_sqlr = new anywheresoftware.b4a.sql.SQL();
_tmravisoahorrodatos = new anywheresoftware.b4a.objects.Timer();
_tmrbtnrecibir = new anywheresoftware.b4a.objects.Timer();
_tmrautoaccion = new anywheresoftware.b4a.objects.Timer();
_pn = new anywheresoftware.b4a.phone.Phone.PhoneWakeState();
_sqle = new anywheresoftware.b4a.sql.SQL();
_mzip = new weldelor.sidventas.zipmanager();
return "";
}
public static boolean _recibiraplicacion() throws Exception{
if (anywheresoftware.b4a.keywords.Common.File.Exists(_sdroot+"recibidos/tmp/","SIDDistrib.apk")) { 
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._mdl._dbpath,"SIDDistrib.apk")) { 
anywheresoftware.b4a.keywords.Common.File.Delete(mostCurrent._mdl._dbpath,"SIDDistrib.apk");
 };
anywheresoftware.b4a.keywords.Common.File.Copy(_sdroot+"recibidos/tmp/","SIDDistrib.apk",mostCurrent._mdl._dbpath,"SIDDistrib.apk");
if (true) return anywheresoftware.b4a.keywords.Common.True;
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Falta Archivo Recibido"),BA.ObjectToCharSequence("FALLO"),processBA);
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
return false;
}
public static boolean _recibirbdpref() throws Exception{
if (anywheresoftware.b4a.keywords.Common.File.Exists(_sdroot+"recibidos/tmp/","sidventaspref.db")) { 
final String _namex = "sidvntspref"+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+".bak";
// Back up the current preferences database and remove its SQLite side files before replacing it
try { 
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._mdl._dbpath,_namex)) { 
anywheresoftware.b4a.keywords.Common.File.Delete(mostCurrent._mdl._dbpath,_namex);
 };
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._mdl._dbpath,mostCurrent._mdl._dbffilepref)) { 
anywheresoftware.b4a.keywords.Common.File.Copy(mostCurrent._mdl._dbpath,mostCurrent._mdl._dbffilepref,mostCurrent._mdl._dbpath,_namex);
 };
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._mdl._dbpath,mostCurrent._mdl._dbffilepref+"-wal")) { 
anywheresoftware.b4a.keywords.Common.File.Delete(mostCurrent._mdl._dbpath,mostCurrent._mdl._dbffilepref+"-wal");
 };
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._mdl._dbpath,mostCurrent._mdl._dbffilepref+"-shm")) { 
anywheresoftware.b4a.keywords.Common.File.Delete(mostCurrent._mdl._dbpath,mostCurrent._mdl._dbffilepref+"-shm");
 };
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._mdl._dbpath,mostCurrent._mdl._dbffilepref+"-journal")) { 
anywheresoftware.b4a.keywords.Common.File.Delete(mostCurrent._mdl._dbpath,mostCurrent._mdl._dbffilepref+"-journal");
 };
 } 
       catch (Exception e11) {
			processBA.setLastException(e11);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage()),anywheresoftware.b4a.keywords.Common.True);
 };
try { 
anywheresoftware.b4a.keywords.Common.File.Copy(_sdroot+"recibidos/tmp/","sidventaspref.db",mostCurrent._mdl._dbpath,mostCurrent._mdl._dbffilepref);
 } 
       catch (Exception e17) {
			processBA.setLastException(e17);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("CopyPref"+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage()),anywheresoftware.b4a.keywords.Common.True);
 };
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._mdl._dbpath,mostCurrent._mdl._dbffilepref)==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Fallo 99"),anywheresoftware.b4a.keywords.Common.True);
 };
if (true) return anywheresoftware.b4a.keywords.Common.True;
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Falta Archivo Recibido"),BA.ObjectToCharSequence("FALLO"),mostCurrent.activityBA);
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
return false;
}
public static boolean _recibirftp() throws Exception{
anywheresoftware.b4a.objects.collections.List _records = null;
_records = new anywheresoftware.b4a.objects.collections.List();
try { 
if (anywheresoftware.b4a.keywords.Common.Not(_sqlr.IsInitialized())) { 
_sqlr.Initialize(_sdroot+"recibidos/tmp/","sidventaspref.db",anywheresoftware.b4a.keywords.Common.False);};
_records = mostCurrent._dbutils._executelist(mostCurrent.activityBA,_sqlr,"SELECT * FROM EmpDtFTP",(String[])(anywheresoftware.b4a.keywords.Common.Null));
if (_records.IsInitialized()) { 
mostCurrent._starter._sqlpref.ExecNonQuery("DELETE FROM EmpDtFTP");
mostCurrent._dbutils._insertmaps(mostCurrent.activityBA,mostCurrent._starter._sqlpref,"EmpDtFTP",_records);
if (true) return anywheresoftware.b4a.keywords.Common.True;
 }else {
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
 } 
       catch (Exception e18) {
			processBA.setLastException(e18);
anywheresoftware.b4a.keywords.Common.LogImpl("67471123",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
return false;
}
public static boolean _recibirprecios() throws Exception{
anywheresoftware.b4a.objects.collections.List _records = null;
_records = new anywheresoftware.b4a.objects.collections.List();
if (anywheresoftware.b4a.keywords.Common.Not(_sqlr.IsInitialized())) { 
_sqlr.Initialize(_sdroot+"recibidos/tmp/","sidventas.db",anywheresoftware.b4a.keywords.Common.False);};
mostCurrent._lblprogreso.setText(BA.ObjectToCharSequence("Importando Precios/stock"));
_records = mostCurrent._dbutils._executelist(mostCurrent.activityBA,_sqlr,"SELECT * FROM Mercaderia",(String[])(anywheresoftware.b4a.keywords.Common.Null));
mostCurrent._mdl._empdatosact._sql1.ExecNonQuery("DELETE FROM Mercaderia");
if (_records.IsInitialized()) { 
mostCurrent._dbutils._insertmaps(mostCurrent.activityBA,mostCurrent._mdl._empdatosact._sql1,"Mercaderia",_records);
 };
mostCurrent._lblprogreso.setText(BA.ObjectToCharSequence("Importando Descuentos"));
_records = mostCurrent._dbutils._executelist(mostCurrent.activityBA,_sqlr,"SELECT * FROM MercaDescuentoCliente",(String[])(anywheresoftware.b4a.keywords.Common.Null));
mostCurrent._mdl._empdatosact._sql1.ExecNonQuery("DELETE FROM MercaDescuentoCliente");
if (_records.IsInitialized()) { 
mostCurrent._dbutils._insertmaps(mostCurrent.activityBA,mostCurrent._mdl._empdatosact._sql1,"MercaDescuentoCliente",_records);
 };
mostCurrent._lblprogreso.setText(BA.ObjectToCharSequence("Importando Promos"));
_records = mostCurrent._dbutils._executelist(mostCurrent.activityBA,_sqlr,"SELECT * FROM MercaPromo",(String[])(anywheresoftware.b4a.keywords.Common.Null));
mostCurrent._mdl._empdatosact._sql1.ExecNonQuery("DELETE FROM MercaPromo");
if (_records.IsInitialized()) { 
mostCurrent._dbutils._insertmaps(mostCurrent.activityBA,mostCurrent._mdl._empdatosact._sql1,"MercaPromo",_records);
 };
mostCurrent._lblprogreso.setText(BA.ObjectToCharSequence("Importando Promos."));
_records = mostCurrent._dbutils._executelist(mostCurrent.activityBA,_sqlr,"SELECT * FROM MercaPromoDeta",(String[])(anywheresoftware.b4a.keywords.Common.Null));
mostCurrent._mdl._empdatosact._sql1.ExecNonQuery("DELETE FROM MercaPromoDeta");
if (_records.IsInitialized()) { 
mostCurrent._dbutils._insertmaps(mostCurrent.activityBA,mostCurrent._mdl._empdatosact._sql1,"MercaPromoDeta",_records);
 };
mostCurrent._lblprogreso.setText(BA.ObjectToCharSequence("Importando Promos.."));
_records = mostCurrent._dbutils._executelist(mostCurrent.activityBA,_sqlr,"SELECT * FROM MercaPromoDetaA",(String[])(anywheresoftware.b4a.keywords.Common.Null));
mostCurrent._mdl._empdatosact._sql1.ExecNonQuery("DELETE FROM MercaPromoDetaA");
if (_records.IsInitialized()) { 
mostCurrent._dbutils._insertmaps(mostCurrent.activityBA,mostCurrent._mdl._empdatosact._sql1,"MercaPromoDetaA",_records);
 };
mostCurrent._lblprogreso.setText(BA.ObjectToCharSequence("Importando Promos..."));
_records = mostCurrent._dbutils._executelist(mostCurrent.activityBA,_sqlr,"SELECT * FROM MercaPromoSub",(String[])(anywheresoftware.b4a.keywords.Common.Null));
mostCurrent._mdl._empdatosact._sql1.ExecNonQuery("DELETE FROM MercaPromoSub");
if (_records.IsInitialized()) { 
mostCurrent._dbutils._insertmaps(mostCurrent.activityBA,mostCurrent._mdl._empdatosact._sql1,"MercaPromoSub",_records);
 };
mostCurrent._mdl._compruebopromos(mostCurrent.activityBA,mostCurrent._mdl._empdatosact._sql1);
mostCurrent._lblprogreso.setText(BA.ObjectToCharSequence("Importando DropSize"));
_records = mostCurrent._dbutils._executelist(mostCurrent.activityBA,_sqlr,"SELECT * FROM clientesdrop",(String[])(anywheresoftware.b4a.keywords.Common.Null));
mostCurrent._mdl._empdatosact._sql1.ExecNonQuery("DELETE FROM clientesdrop");
if (_records.IsInitialized()) { 
mostCurrent._dbutils._insertmaps(mostCurrent.activityBA,mostCurrent._mdl._empdatosact._sql1,"clientesdrop",_records);
 };
_records = mostCurrent._dbutils._executelist(mostCurrent.activityBA,_sqlr,"SELECT * FROM Lista",(String[])(anywheresoftware.b4a.keywords.Common.Null));
if (_records.IsInitialized()) { 
mostCurrent._mdl._empdatosact._sql1.ExecNonQuery("DELETE FROM Lista");
mostCurrent._dbutils._insertmaps(mostCurrent.activityBA,mostCurrent._mdl._empdatosact._sql1,"Lista",_records);
 };
// Customer promotions exist only from database version 7 on
try { 
if (mostCurrent._dbutils._getdbversion(mostCurrent.activityBA,mostCurrent._main._sql1)>6) { 
mostCurrent._lblprogreso.setText(BA.ObjectToCharSequence("Importando Promos Clientes"));
_records = mostCurrent._dbutils._executelist(mostCurrent.activityBA,_sqlr,"SELECT * FROM MercaPromoClie",(String[])(anywheresoftware.b4a.keywords.Common.Null));
mostCurrent._mdl._empdatosact._sql1.ExecNonQuery("DELETE FROM MercaPromoClie");
if (_records.IsInitialized()) { 
mostCurrent._dbutils._insertmaps(mostCurrent.activityBA,mostCurrent._mdl._empdatosact._sql1,"MercaPromoClie",_records);
 };
 };
 } 
       catch (Exception e69) {
			processBA.setLastException(e69);
anywheresoftware.b4a.keywords.Common.LogImpl("67667788",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
// Per-customer goods exist only from database version 10 on
try { 
if (mostCurrent._dbutils._getdbversion(mostCurrent.activityBA,mostCurrent._main._sql1)>=10) { 
mostCurrent._lblprogreso.setText(BA.ObjectToCharSequence("Importando Mercaderias especiales"));
_records = mostCurrent._dbutils._executelist(mostCurrent.activityBA,_sqlr,"SELECT * FROM MercaxaClie",(String[])(anywheresoftware.b4a.keywords.Common.Null));
mostCurrent._mdl._empdatosact._sql1.ExecNonQuery("DELETE FROM MercaxaClie");
if (_records.IsInitialized()) { 
mostCurrent._dbutils._insertmaps(mostCurrent.activityBA,mostCurrent._mdl._empdatosact._sql1,"MercaxaClie",_records);
 };
 };
 } 
       catch (Exception e80) {
			processBA.setLastException(e80);
anywheresoftware.b4a.keywords.Common.LogImpl("67667801",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
mostCurrent._lblprogreso.setText(BA.ObjectToCharSequence("Importando Grupos"));
_records = mostCurrent._dbutils._executelist(mostCurrent.activityBA,_sqlr,"SELECT * FROM Rubros",(String[])(anywheresoftware.b4a.keywords.Common.Null));
if ((_records.IsInitialized())  && _records.getSize()>1) { 
mostCurrent._mdl._empdatosact._sql1.ExecNonQuery("DELETE FROM Rubros");
mostCurrent._dbutils._insertmaps(mostCurrent.activityBA,mostCurrent._mdl._empdatosact._sql1,"Rubros",_records);
 };
mostCurrent._lblprogreso.setText(BA.ObjectToCharSequence("Optimizando"));
mostCurrent._mdl._empdatosact._sql1.ExecNonQuery("REINDEX Mercaderia");
mostCurrent._mdl._empdatosact._sql1.ExecNonQuery("REINDEX MercaDescuentoCliente");
mostCurrent._mdl._empdatosact._sql1.ExecNonQuery("REINDEX MercaPromo");
mostCurrent._mdl._empdatosact._sql1.ExecNonQuery("REINDEX MercaPromoDeta");
mostCurrent._mdl._empdatosact._sql1.ExecNonQuery("REINDEX MercaPromoDetaA");
mostCurrent._mdl._empdatosact._sql1.ExecNonQuery("REINDEX clientesdrop");
mostCurrent._mdl._empdatosact._sql1.ExecNonQuery("REINDEX Rubros");
mostCurrent._lblprogreso.setText(BA.ObjectToCharSequence("Finalizado"));
if (true) return anywheresoftware.b4a.keywords.Common.True;
return false;
}
}
