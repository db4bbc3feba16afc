package weldelor.sidventas;

import android.app.Activity;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.net.FTPWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

public class fzipenviarecibe extends Activity implements B4AActivity{
	public static FTPWrapper _ftp;
	public static zipmanager _mzip;
	public static String _sdroot = "";
	public static fzipenviarecibe mostCurrent;
	public static BA processBA;
	BA activityBA;
	public ListViewWrapper _lstview = null;
	public mdl _mdl = null;

// Copies the most recent database files of previous cash sessions into "envios/", zips them and uploads the zip by FTP.
public static class ResumableSub_GenerarDatosCajaAnteriores extends BA.ResumableSub {
public ResumableSub_GenerarDatosCajaAnteriores(weldelor.sidventas.fzipenviarecibe parent) {
this.parent = parent;
}
int limit11;
int limit20;
int step11;
int step20;
int _i = 0;
List _fl = null;
String _str = "";
int _cnt = 0;
String _nmbzip = "";
String _sdrootloc = "";
mdl._fileandtime _fs = null;
int _filescnt = 0;
List _filestodelete = null;
boolean _rst = false;
weldelor.sidventas.fzipenviarecibe parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
_i = 0;
_fl = new List();
_str = "";
_cnt = 0;
_nmbzip = "";
_sdrootloc = "";
_fs = new mdl._fileandtime();
_filescnt = 3;
_cnt = 0;
_filestodelete = new List();
_filestodelete.Initialize();
// The folder listing is taken into a separate list first, so the loop below deletes from a fixed
// snapshot.
_filestodelete.AddAll(File.ListFiles(_sdroot+"envios/"));
if (true) break;

case 1:
//for: clear the "envios/" folder
this.state = 4;
this.step11 = 1;
// An empty folder gives a limit of -1, so the delete loop does not run.
this.limit11 = _filestodelete.getSize()-1;
_i = 0;
this.state = 43;
if (true) break;

case 43:
//C
this.state = 4;
if ((step11 > 0 && _i <= limit11) || (step11 < 0 && _i >= limit11)) this.state = 3;
if (true) break;

case 44:
//C
this.state = 43;
_i = _i + step11;
if (true) break;

case 3:
//C
this.state = 44;
Common.LogImpl("67864333",BA.ObjectToString(_filestodelete.Get(_i)),0);
File.Delete(_sdroot+"envios/",BA.ObjectToString(_filestodelete.Get(_i)));
if (true) break;

case 4:
//C
this.state = 5;
_filestodelete.Clear();
_sdrootloc = mdl._dbpath;
_fl = mdl._listfilesbydate(mostCurrent.activityBA,_sdrootloc,false);
if (true) break;

case 5:
//if
this.state = 42;
// An uninitialized list means nothing could be listed and ends with the "Sin Datos" message.
if (_fl.IsInitialized()) {
this.state = 7;
}else {
this.state = 41;
}if (true) break;

case 7:
//C
this.state = 8;
mostCurrent._lstview.AddSingleLine(BA.ObjectToCharSequence("Copiando los datos."));
if (true) break;

case 8:
//for: copy up to filescnt database files
this.state = 27;
this.step20 = 1;
this.limit20 = _fl.getSize()-1;
_i = 0;
this.state = 45;
if (true) break;

case 45:
//C
this.state = 27;
if ((step20 > 0 && _i <= limit20) || (step20 < 0 && _i >= limit20)) this.state = 10;
if (true) break;

case 46:
//C
this.state = 45;
_i = _i + step20;
if (true) break;

case 10:
//C
this.state = 11;
_fs = (mdl._fileandtime) _fl.Get(_i);
_str = _fs.Name;
Common.LogImpl("67864349",_fs.Name+"   ~ time "+BA.NumberToString(_fs.Time),0);
if (true) break;

case 11:
//if
this.state = 26;
if (!File.IsDirectory(_sdroot,_fs.Name)) {
this.state = 13;
}if (true) break;

case 13:
//C
this.state = 14;
if (true) break;

case 14:
//if: only names longer than the database name plus a suffix
this.state = 25;
// Length is checked before the prefix test so the substring at 178 cannot run past the end; with a
// database name of 10 characters, only names of 31 or more characters qualify.
if (_str.length()>mdl._dbfilename.length()+20) {
this.state = 16;
}if (true) break;

case 16:
//C
this.state = 17;
Common.LogImpl("67864353",_str.substring(0,mdl._dbfilename.length()),0);
if (true) break;

case 17:
//if
this.state = 24;
if (_str.substring(0,mdl._dbfilename.length()).equals(mdl._dbfilename)) {
this.state = 19;
}if (true) break;

case 19:
//C
this.state = 20;
File.Copy(mdl._dbpath,_str,_sdroot+"envios/",_str);
_cnt = _cnt+1;
if (true) break;

case 20:
//if
this.state = 23;
// Stops after _filescnt (3) copies, taking the first matches in the order _listfilesbydate
// returned them.
if (_cnt>=_filescnt) {
this.state = 22;
}if (true) break;

case 22:
//C: exit the loop
this.state = 27;
if (true) break;

case 23:
//C
this.state = 24;
if (true) break;

case 24:
//C
this.state = 25;
if (true) break;

case 25:
//C
this.state = 26;
if (true) break;

case 26:
//C
this.state = 46;
if (true) break;

case 27:
//C
this.state = 28;
_fl.Clear();
if (true) break;

case 28:
//if
this.state = 39;
// No copied file means there is nothing to zip or send.
if (_cnt>0) {
this.state = 30;
}else {
this.state = 38;
}if (true) break;

case 30:
//C
this.state = 31;
mostCurrent._lstview.AddSingleLine(BA.ObjectToCharSequence("Generando datos."));
_nmbzip = DateTime.Time(DateTime.getNow());
_creararchivotransacdat((int) Double.parseDouble(_nmbzip),_sdroot+"envios/",(byte) 3);
mostCurrent._lstview.AddSingleLine(BA.ObjectToCharSequence("Comprimiendo datos."));
_nmbzip = "PVDatos_[0"+BA.NumberToString(mdl._empdatosact._pvnro())+mdl._empdatosact._zonanmb()+"]"+DateTime.Date(DateTime.getNow())+"_"+_nmbzip+"CJ"+BA.NumberToString(mdl._empdatosact._caja)+".sid";
// The date can contain "/", which would otherwise be read as a folder separator in the zip path.
_nmbzip = _replacestring(_nmbzip,"/","-",10);
_nmbzip = _replacestring(_nmbzip,"\u00f1","n",10);
mostCurrent._lstview.AddSingleLine(BA.ObjectToCharSequence(_nmbzip));
// Suspends here; zipping resumes the sub at state 47 with a Boolean success flag in result[0].
Common.WaitFor("complete", processBA, this, _mzip._zipcarpeta(_sdroot+"envios",_sdroot+_nmbzip));
this.state = 47;
return;
case 47:
//C
this.state = 31;
_rst = (Boolean) result[0];
if (true) break;

case 31:
//if
this.state = 36;
if (!_rst) {
this.state = 33;
}else {
this.state = 35;
}if (true) break;

case 33:
//C
this.state = 36;
mostCurrent._lstview.AddSingleLine(BA.ObjectToCharSequence(_sdroot+"envios ; "+_sdroot+_nmbzip));
// Returns without reaching state -1, so the sub ends after showing the failure; no upload is
// attempted.
Common.MsgboxAsync(BA.ObjectToCharSequence(_nmbzip),BA.ObjectToCharSequence("Fallo Compresi\u00f3n de datos"),processBA);
return;

case 35:
//C
this.state = 36;
mostCurrent._lstview.AddSingleLine(BA.ObjectToCharSequence("Enviando datos."));
// The upload is only started here and not awaited; the sub finishes right after.
_ftp.UploadFile(processBA,_sdroot,_nmbzip,false,_nmbzip);
if (true) break;

case 36:
//C
this.state = 39;
if (true) break;

case 38:
//C
this.state = 39;
Common.MsgboxAsync(BA.ObjectToCharSequence("No hay datos cajas anteriores para enviar"),BA.ObjectToCharSequence("Sin Datos"),processBA);
return;

case 39:
//C
this.state = 42;
if (true) break;

case 41:
//C
this.state = 42;
Common.MsgboxAsync(BA.ObjectToCharSequence("No hay datos cajas anteriores para enviar"),BA.ObjectToCharSequence("Sin Datos"),processBA);
return;

case 42:
//C
this.state = -1;
if (true) break;

        }
    }
}
}

// Sends the data and, when a file name comes back, mails it as an attachment.
public static class ResumableSub_mnuEnviaDtEmail_Click extends BA.ResumableSub {
public ResumableSub_mnuEnviaDtEmail_Click(weldelor.sidventas.fzipenviarecibe parent) {
this.parent = parent;
}
String _arcnmb = "";
weldelor.sidventas.fzipenviarecibe parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {

        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
if (true) break;

case 1:
//try
this.state = 10;
// Any exception from here on jumps to state 9, which shows it as a toast instead of throwing.
this.catchState = 9;
this.state = 3;
if (true) break;

case 3:
//C
this.state = 4;
this.catchState = 9;
// Suspends until _enviardatos completes; result[0] carries the produced file name.
Common.WaitFor("complete", processBA, this, _enviardatos(false,true,true));
this.state = 11;
return;
case 11:
//C
this.state = 4;
_arcnmb = (String) result[0];
if (true) break;

case 4:
//if
this.state = 7;
// Names of five characters or fewer, including an empty one, are taken as no file, so no mail is
// sent.
if (_arcnmb.length()>5) {
this.state = 6;
}if (true) break;

case 6:
//C
this.state = 7;
_sendemail("",mdl._empdatosact._empresanombre()+" le adjunto datos PV:"+mdl._empdatosact._pvnmb()+"\n"+_arcnmb,"Comprobante Adjunto "+_arcnmb,_arcnmb);
if (true) break;

case 7:
//C
this.state = 10;
if (true) break;

case 9:
//C
this.state = 10;
// Cleared so an exception after the handler propagates instead of looping back to it.
this.catchState = 0;
Common.ToastMessageShow(BA.ObjectToCharSequence(Common.LastException(mostCurrent.activityBA).getObject()),false);
if (true) break;

case 10:
//C
this.state = -1;
this.catchState = 0;
if (true) break;

        }
        }
        catch (Exception e) {
            // With no active try block the exception is rethrown to the caller.
            if (catchState == 0)
                throw e;
            else {
                state = catchState;
                processBA.setLastException(e);
            }
        }
    }
}
}
}
