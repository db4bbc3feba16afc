package weldelor.sidventas;

import android.app.Activity;
import android.view.MenuItem;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.sql.SQL;

import java.lang.ref.WeakReference;

public class fzipenviarecibe extends Activity implements B4AActivity {
	public static fzipenviarecibe mostCurrent;
	static boolean afterFirstLayout;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    public static SQL _sqlr;
         public static String _sdroot = "";
         public static String _dbfilerecibida = "";
         public static Timer _tmrautoaccion = null;
         public static Timer _tmravisoahorrodatos = null;
         public static Timer _tmrbtnrecibir = null;
public main _main = null;
public starter _starter = null;
public mdl _mdl = null;
public dbutils _dbutils = null;
/**
 * Holds the activity weakly, so a pending resume does not keep a destroyed activity alive.
 */
private static class ResumeMessage implements Runnable {
		private final WeakReference<Activity> activity;
		public ResumeMessage(Activity activity) {
			this.activity = new WeakReference<Activity>(activity);
		}
		
		public void run() {
			fzipenviarecibe mc = mostCurrent;
			// The resume is dropped when this activity is no longer the current one.
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
			BA.LogInfo("** Activity (fzipenviarecibe) Resume **");
			if (mc != mostCurrent)
				return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[]) null);
		}
	}
    static class WaitForLayout implements Runnable {
    	public void run() {
            if (afterFirstLayout)
                return;
            if (mostCurrent == null)
                return;
            
			// Until the layout has a nonzero width, this polls again every 5 ms.
			if (mostCurrent.layout.getWidth() == 0 ) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Fixes the layout params to the first measured size before the first-layout code
			// runs.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
    	}
    }
    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
    }
    private class HandleKeyDelayed implements Runnable {
        int kc;
        public void run() {
            runDirectly(kc);
        }
        public boolean runDirectly(int keyCode) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            // A null result counts as handled, as does true.
            if (res == null || res == true) {
                return true;
            }
            else if (keyCode == 4) {
                // back key not handled by the activity: close it
				finish();
				return true;
			}
            return false;
        }
    }
	public static boolean _recibirtodo() throws Exception{
String _dbfnfecha = "";
if (anywheresoftware.b4a.keywords.Common.File.Exists(_sdroot+"recibidos/tmp/",_dbfilerecibida)) { 
// The backup name is the database file name plus the current date and time, joined by "_" and
// ending in ".bak", so two backups in the same second share one name.
_dbfnfecha = mostCurrent._mdl._dbfilename+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"_"+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+".bak";
try { 
// Removes an existing backup with the same name before copying, so the copy lands on a free name.
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._mdl._dbpath,_dbfnfecha)) { 
anywheresoftware.b4a.keywords.Common.File.Delete(mostCurrent._mdl._dbpath,_dbfnfecha);
 };
anywheresoftware.b4a.keywords.Common.LogImpl("67405577","journal mode: "+mostCurrent._main._sql1.ExecQuerySingleResult("PRAGMA journal_mode"),0);
// The main connection is closed before the file is copied and its side files are deleted, so
// nothing is holding the database open while it is replaced.
mostCurrent._main._sql1.Close();
mostCurrent._mdl._sleeep(mostCurrent.activityBA,(int) (100));
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._mdl._dbpath,mostCurrent._mdl._dbfilename)) { 
anywheresoftware.b4a.keywords.Common.File.Copy(mostCurrent._mdl._dbpath,mostCurrent._mdl._dbfilename,mostCurrent._mdl._dbpath,_dbfnfecha);
 };
// SQLite's -wal, -shm and -journal files belong to the database being replaced; left in place,
// they would sit beside the received copy.
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._mdl._dbpath,mostCurrent._mdl._dbfilename+"-wal")) { 
anywheresoftware.b4a.keywords.Common.File.Delete(mostCurrent._mdl._dbpath,mostCurrent._mdl._dbfilename+"-wal");
 };
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._mdl._dbpath,mostCurrent._mdl._dbfilename+"-shm")) { 
anywheresoftware.b4a.keywords.Common.File.Delete(mostCurrent._mdl._dbpath,mostCurrent._mdl._dbfilename+"-shm");
 };
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._mdl._dbpath,mostCurrent._mdl._dbfilename+"-journal")) { 
anywheresoftware.b4a.keywords.Common.File.Delete(mostCurrent._mdl._dbpath,mostCurrent._mdl._dbfilename+"-journal");
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage()),anywheresoftware.b4a.keywords.Common.True);
 };
// This copy is outside the try, so the received file replaces the database even when the backup
// step failed and only showed a toast.
anywheresoftware.b4a.keywords.Common.File.Copy(_sdroot+"recibidos/tmp/",_dbfilerecibida,mostCurrent._mdl._dbpath,mostCurrent._mdl._dbfilename);
return true;
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Falta Archivo Recibido"),BA.ObjectToCharSequence("FALLO"),processBA);
return false;
 }
}
public static String  _replacestring(String _strstring,String _srh,String _replaceto,int _occurance) throws Exception{
int _i = 0;
int _foundat = 0;
_i = 0;
_foundat = (int) (-1);
{
final int step4 = 1;
final int limit4 = _occurance;
// The bound is inclusive, so _occurance+1 matches are replaced: ("a.b.c", ".", "-", 0) gives
// "a-b.c", and with 1 it gives "a-b-c".
for (_i = (int) (0) ; (step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4); _i = ((int)(0 + _i + step4)) ) {
_foundat = (int) (_foundat+1);
_foundat = _strstring.indexOf(_srh,_foundat);
// When no further match exists, the string is returned with the replacements made so far.
if (_foundat==-1) { 
return (_strstring);};
_strstring = _strstring.substring((int) (0),_foundat)+_replaceto+_strstring.substring(_foundat+_srh.length());
// Searching resumes after the inserted text, so text inside _replaceto is never matched again.
_foundat = (int) (_foundat+_replaceto.length());
 }
};
return (_strstring);
}
/**
 * Merges the received ClienteSaldo rows into the active company database; always returns false.
 */
public static boolean  _restaurarctacte() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c2 = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _datoscta = null;
anywheresoftware.b4a.objects.collections.Map _param = null;
anywheresoftware.b4a.objects.collections.Map _mpupdate = null;
anywheresoftware.b4a.objects.collections.List _li = null;
int _i1 = 0;
_c2 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_datoscta = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_param = new anywheresoftware.b4a.objects.collections.Map();
_param.Initialize();
_param.Put((Object)("SenT"),(Object)(0));
// mark every balance row with SenT=99 before merging the received ones
mostCurrent._dbutils._updaterecord(mostCurrent.activityBA,mostCurrent._mdl._empdatosact._sql1,"ClienteSaldo","SenT",99,_param);
if (_sqlr.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
// The third argument is false, so the received database is opened but never created if it is
// absent.
_sqlr.Initialize(_sdroot+"recibidos/tmp/",_dbfilerecibida,anywheresoftware.b4a.keywords.Common.False);};
_c2 = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_sqlr.ExecQuery("SELECT * FROM ClienteSaldo"))));
{
final int step11 = 1;
final int limit11 = (int) (_c2.getRowCount()-1);
for (_i1 = (int) (0) ; (step11 > 0 && _i1 <= limit11) || (step11 < 0 && _i1 >= limit11); _i1 = ((int)(0 + _i1 + step11)) ) {
_c2.setPosition(_i1);
// Received rows with a zero balance or TipoT 9 are removed locally instead of being merged.
if (_c2.GetDouble("SaldoT")==0 || _c2.GetInt("TipoT")==9) { 
mostCurrent._mdl._empdatosact._sql1.ExecNonQuery("DELETE FROM ClienteSaldo WHERE UniqueID="+BA.NumberToString(_c2.GetInt("UniqueID")));
 }else {
_mpupdate = new anywheresoftware.b4a.objects.collections.Map();
_mpupdate.Initialize();
_mpupdate.Put((Object)("Category"),(Object)(_c2.GetInt("Category")));
_mpupdate.Put((Object)("NroT"),(Object)(_c2.GetInt("NroT")));
_mpupdate.Put((Object)("ImpT"),(Object)(_c2.GetDouble("ImpT")));
_mpupdate.Put((Object)("SenT"),(Object)(_c2.GetInt("SenT")));
_mpupdate.Put((Object)("CliT"),(Object)(_c2.GetInt("CliT")));
_mpupdate.Put((Object)("FechT"),(Object)(_c2.GetString("FechT")));
_mpupdate.Put((Object)("diaT"),(Object)(_c2.GetInt("diaT")));
_mpupdate.Put((Object)("PVT"),(Object)(_c2.GetInt("PVT")));
_mpupdate.Put((Object)("LetraT"),(Object)(_c2.GetString("LetraT")));
_mpupdate.Put((Object)("VtoT"),(Object)(_c2.GetString("VtoT")));
_mpupdate.Put((Object)("NroRecibo"),(Object)(_c2.GetInt("NroRecibo")));
_mpupdate.Put((Object)("TipoT"),(Object)(_c2.GetInt("TipoT")));
// UniqueID is an int, so concatenating it into the SQL text only ever adds digits.
_datoscta = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._mdl._empdatosact._sql1.ExecQuery("SELECT * FROM ClienteSaldo WHERE UniqueID="+BA.NumberToString(_c2.GetInt("UniqueID")))) ));
if (_datoscta.getRowCount()==0) { 
_li = new anywheresoftware.b4a.objects.collections.List();
_li.Initialize();
_mpupdate.Put((Object)("SaldoT"),(Object)(_c2.GetDouble("SaldoT")));
_mpupdate.Put((Object)("ImpPagado"),(Object)(_c2.GetDouble("ImpPagado")));
_li.Add((Object)(_mpupdate.getObject()));
mostCurrent._dbutils._insertmaps(mostCurrent.activityBA,mostCurrent._mdl._empdatosact._sql1,"ClienteSaldo",_li);
 }else {
_datoscta.setPosition((int) (0));
// An existing balance is only ever lowered: the smaller of the local and received SaldoT is kept.
if (_c2.GetDouble("SaldoT")<_datoscta.GetDouble("SaldoT")) { 
_mpupdate.Put((Object)("SaldoT"),(Object)(_c2.GetDouble("SaldoT")));};
// A received payment replaces the local one only when it is above zero.
if (_c2.GetDouble("ImpPagado")>0) { 
_mpupdate.Put((Object)("ImpPagado"),(Object)(_c2.GetDouble("ImpPagado")));};
_param = new anywheresoftware.b4a.objects.collections.Map();
_param.Initialize();
_param.Put((Object)("UniqueID"),(Object)(_c2.GetInt("UniqueID")));
mostCurrent._dbutils._updaterecordmap(mostCurrent.activityBA,mostCurrent._mdl._empdatosact._sql1,"ClienteSaldo",_mpupdate,_param);
 };
 };
 }
};
_c2.Close();
// Rows still marked 99 were not in the received set, or were received with SenT 99; the ones with
// no payment recorded are dropped.
mostCurrent._mdl._empdatosact._sql1.ExecNonQuery("DELETE FROM ClienteSaldo WHERE SenT=99 AND ImpPagado=0");
return false;
}
public static String  _sendemail(String _mailto,String _emsg,String _subject,String _archivo) throws Exception{
anywheresoftware.b4a.phone.Phone.Email _email1 = null;
anywheresoftware.b4a.objects.IntentWrapper _in = null;
try { 
// The attachment is copied into the provider's shared folder, because the URI handed to the mail
// app is built from that folder.
anywheresoftware.b4a.keywords.Common.File.Copy(_sdroot,_archivo,mostCurrent._starter._provider._sharedfolder,_archivo);
_email1 = new anywheresoftware.b4a.phone.Phone.Email();
_email1.To.Add(_mailto);
_email1.Subject = _subject;
_email1.Body = _emsg;
_email1.Attachments.Add(mostCurrent._starter._provider._getfileuri(_archivo));
_in = new anywheresoftware.b4a.objects.IntentWrapper();
_in = (anywheresoftware.b4a.objects.IntentWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.IntentWrapper(), _email1.GetIntent()));
// Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, which lets the receiving app read the
// attachment URI.
_in.setFlags((int) (1));
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_in.getObject()));
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getObject()),anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
public static String  _tmrautoaccion_tick() throws Exception{
// Disabled before acting, so each Enable gives exactly one tick.
_tmrautoaccion.setEnabled(anywheresoftware.b4a.keywords.Common.False);
if (mostCurrent._mdl._gflag3>0) { 
// _gflag3 equal to 52 sends; any other positive value receives.
switch (BA.switchObjectToInt(mostCurrent._mdl._gflag3,52)) {
case 0: {
_btnenvia_click();
 break; }
default: {
_btnrecibir_click();
 break; }
}
;
// Cleared after acting, so a later tick does nothing until the flag is set again.
mostCurrent._mdl._gflag3 = (int) (0);
 };
return "";
}
public static String  _tmravisoahorrodatos_tick() throws Exception{
_tmravisoahorrodatos.setEnabled(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Parece que esta tardando demasiado el envió de los datos!\nPruebe a deshabilitar el ahorro de energía,\n Reinicie la aplicación y vuelva a enviar los datos"),BA.ObjectToCharSequence("Sugerencia"),processBA);
return "";
}
public static String  _tmrbtnrecibir_tick() throws Exception{
// One-shot: re-enables the receive button once the delay has passed.
_tmrbtnrecibir.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnrecibir.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static void  _activity_permissionresult(String _permission,boolean _result) throws Exception{
}
public static void  _complete(boolean _complete2) throws Exception{
}
public static void  _ftp2_commandcompleted(String _command,boolean _success,int _responsecode,String _serverresponse) throws Exception{
}
public static void  _ftp2_deletecompleted(String _serverpath,boolean _success) throws Exception{
}
public static void  _msgbox_result(int _result) throws Exception{
}
public static class _ftpty{
public boolean IsInitialized;
public String Server;
public String User;
public String Pass;
public int Puerto;
public int senal;
public int Pasive;
public void Initialize() {
IsInitialized = true;
Server = "";
User = "";
Pass = "";
Puerto = 0;
senal = 0;
Pasive = 0;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public static class _datosinity{
public boolean IsInitialized;
public int Origen;
public int Destino;
public long Fecha;
public int NroTRans;
public int ActTipo;
public byte Version;
public int Caja;
public int Ntipo;
public void Initialize() {
IsInitialized = true;
Origen = 0;
Destino = 0;
Fecha = 0L;
NroTRans = 0;
ActTipo = 0;
Version = 0;
Caja = 0;
Ntipo = 0;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
}
