package weldelor.sidventas;

import android.app.Activity;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.net.FTPWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.SocketWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.streams.File;

public class fzipenviarecibe extends Activity implements B4AActivity{
	public static fzipenviarecibe mostCurrent;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
public static int _cantvtasinenviar = 0;
public static String _sdroot = "";
public static FTPWrapper _ftp2 = null;
public static zipmanager _mzip = null;
public static Timer _tmravisoahorrodatos = null;
public ListViewWrapper _lstview = null;
public static Timer _tmrbtnrecibir = null;
public _ftpty _ftpdt = null;
public static Timer _tmrautoaccion = null;
public SpinnerWrapper _cmbservidor = null;
public ButtonWrapper _btncanal = null;
public main _main = null;
public starter _starter = null;
public mdl _mdl = null;

public static class ResumableSub_Activity_Create extends BA.ResumableSub {
public ResumableSub_Activity_Create(fzipenviarecibe parent,boolean _firsttime) {
this.parent = parent;
this._firsttime = _firsttime;
}
fzipenviarecibe parent;
boolean _firsttime;
SocketWrapper.ServerSocketWrapper _server = null;
boolean _haspermission = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_server = new SocketWrapper.ServerSocketWrapper();
parent.mostCurrent._activity.LoadLayout("zipunzip",mostCurrent.activityBA);
parent.mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Enviar datos y preferencias"),"mnuEnviaDtPref");
parent.mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Enviar datos cajas anterior"),"mnuEnviaCjAnterior");
parent.mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Enviar datos y copias"),"mnuEnviaDtCopias");
if (true) break;

case 1:
this.state = 6;
if (main._nohaybase) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
mostCurrent._btncanal.setVisible(true);
 if (true) break;

case 5:
this.state = 6;
parent.mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Enviar por email@"),"mnuEnviaDtEmail");
 if (true) break;

case 6:
this.state = 7;
parent.mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Agregar al Canal de la Empresa"),"mnuAgregarAlCanal");
_server.Initialize(processBA,(int) (0),"");
if (true) break;

case 7:
// the loopback address means there is no active data connection
this.state = 12;
if ((_server.GetMyIP()).equals("127.0.0.1")) { 
this.state = 9;
}else {
this.state = 11;
}if (true) break;

case 9:
this.state = 12;
Common.ToastMessageShow(BA.ObjectToCharSequence("No se detecto conexión de datos activa"),true);
 if (true) break;

case 11:
this.state = 12;
Common.LogImpl("66160404",_server.GetMyIP(),0);
 if (true) break;

case 12:
this.state = 21;
this.catchState = 20;
this.state = 14;
if (true) break;

case 14:
this.state = 15;
this.catchState = 20;
if (true) break;

case 15:
this.state = 18;
if (File.Exists(mdl._dbpath,mdl._dbfilename)) { 
this.state = 17;
}if (true) break;

case 17:
this.state = 18;
Common.LogImpl("66160415","journal mode: "+main._sql1.ExecQuerySingleResult("PRAGMA journal_mode"),0);
 if (true) break;

case 18:
this.state = 21;
 if (true) break;

case 20:
this.state = 21;
this.catchState = 0;
Common.LogImpl("66160418",BA.ObjectToString(Common.LastException(parent.mostCurrent.activityBA)),0);
 if (true) break;

case 21:
this.state = 24;
this.catchState = 0;
if (!parent.mostCurrent._ftpdt.IsInitialized) { 
this.state = 23;
}if (true) break;

case 23:
this.state = 24;
parent.mostCurrent._ftpdt.Initialize();
 if (true) break;

case 24:
this.state = 27;
if (!_mzip.IsInitialized()) { 
this.state = 26;
}if (true) break;

case 26:
this.state = 27;
_mzip._initialize(processBA);
 if (true) break;

case 27:
this.state = 30;
if (!starter._mainactivityabierto) { 
this.state = 29;
}if (true) break;

case 29:
this.state = 30;
mdl._empdatosact._initialize(processBA);
 if (true) break;

case 30:
// prepare the local folders for sent and received files
this.state = 31;
_buscarftpdatos();
_arrancarftp();
_sdroot = mdl._bdpathcargar2022(mostCurrent.activityBA);
File.MakeDir(_sdroot,"SIDVentas");
_sdroot = _sdroot+"/SIDVentas/";
File.MakeDir(_sdroot,"envios");
File.MakeDir(_sdroot,"recibidos");
File.MakeDir(_sdroot+"recibidos/","tmp");
DateTime.setTimeFormat("HHmmss");
DateTime.setDateFormat("yyyy-MM-dd");
if (true) break;

case 31:
this.state = 46;
switch (BA.switchObjectToInt(mdl._empdatosact._combocolortexto,BA.numberCast(byte.class, 0),BA.numberCast(byte.class, 1),BA.numberCast(byte.class, 2),BA.numberCast(byte.class, 3),BA.numberCast(byte.class, 4),BA.numberCast(byte.class, 5),BA.numberCast(byte.class, 6))) {
case 0: {
this.state = 33;
if (true) break;
}
case 1: {
this.state = 35;
if (true) break;
}
case 2: {
this.state = 37;
if (true) break;
}
case 3: {
this.state = 39;
if (true) break;
}
case 4: {
this.state = 41;
if (true) break;
}
case 5: {
this.state = 43;
if (true) break;
}
case 6: {
this.state = 45;
if (true) break;
}
}
if (true) break;

case 33:
this.state = 46;
parent.mostCurrent._cmbservidor.setDropdownTextColor(Colors.Cyan);
 if (true) break;

case 35:
this.state = 46;
parent.mostCurrent._cmbservidor.setDropdownTextColor(Colors.Blue);
 if (true) break;

case 37:
this.state = 46;
parent.mostCurrent._cmbservidor.setDropdownTextColor(Colors.Red);
 if (true) break;

case 39:
this.state = 46;
parent.mostCurrent._cmbservidor.setDropdownTextColor(Colors.RGB((int) (255),(int) (140),(int) (0)));
 if (true) break;

case 41:
this.state = 46;
parent.mostCurrent._cmbservidor.setDropdownTextColor(Colors.Black);
 if (true) break;

case 43:
this.state = 46;
parent.mostCurrent._cmbservidor.setDropdownTextColor(Colors.DarkGray);
 if (true) break;

case 45:
this.state = 46;
parent.mostCurrent._cmbservidor.setDropdownTextColor(Colors.Transparent);
 if (true) break;

case 46:
this.state = 47;
_tmravisoahorrodatos.Initialize(processBA,"TmrAvisoAhorroDatos",(long) (32*1000));
_tmravisoahorrodatos.setEnabled(false);
_tmrbtnrecibir.Initialize(processBA,"TmrBtnRecibir",(long) (5*1000));
_tmrbtnrecibir.setEnabled(false);
_tmrautoaccion.Initialize(processBA,"TmrAutoAccion",(long) (100));
_tmrautoaccion.setEnabled(false);
parent.mostCurrent._lstview.getSingleLineLayout().Label.setTextSize((float) (14));
if (true) break;

case 47:
this.state = 56;
this.catchState = 55;
this.state = 49;
if (true) break;

case 49:
this.state = 50;
this.catchState = 55;
_cantvtasinenviar = mdl._empdatosact._cantfactfaltanenviar();
if (true) break;

case 50:
this.state = 53;
if (_cantvtasinenviar>0) { 
this.state = 52;
}if (true) break;

case 52:
this.state = 53;
Common.ToastMessageShow(BA.ObjectToCharSequence("Posee "+BA.NumberToString(_cantvtasinenviar)+" ventas sin enviar"),true);
parent.mostCurrent._lstview.AddSingleLine(BA.ObjectToCharSequence("Posee "+BA.NumberToString(_cantvtasinenviar)+" ventas sin enviar"));
 if (true) break;

case 53:
this.state = 56;
 if (true) break;

case 55:
this.state = 56;
this.catchState = 0;
Common.LogImpl("66160492",BA.ObjectToString(Common.LastException(parent.mostCurrent.activityBA)),0);
 if (true) break;

case 56:
this.state = 71;
this.catchState = 0;
this.catchState = 70;
this.state = 58;
if (true) break;

case 58:
// wait for the notification permission request to finish
this.state = 59;
this.catchState = 70;
Common.WaitFor("complete", processBA, this, _checkandrequestnotificationpermission());
this.state = 72;
return;

case 59:
this.state = 68;
if (_haspermission) { 
this.state = 61;
}else {
this.state = 67;
}if (true) break;

case 61:
this.state = 62;
if (true) break;

case 62:
this.state = 65;
if (mdl._gflag3>0) { 
this.state = 64;
}if (true) break;

case 64:
this.state = 65;
_tmrautoaccion.setEnabled(true);
 if (true) break;

case 65:
this.state = 68;
 if (true) break;

case 67:
this.state = 68;
Common.LogImpl("66160506","Sin permiso de notificaciones",0);
 if (true) break;

case 68:
this.state = 71;
 if (true) break;

case 70:
this.state = 71;
this.catchState = 0;
Common.ToastMessageShow(BA.ObjectToCharSequence(Common.LastException(parent.mostCurrent.activityBA).getObject()),false);
 if (true) break;

case 71:
this.state = -1;
this.catchState = 0;
if (true) break;

case 72:
this.state = 59;
_haspermission = (Boolean) result[0];
if (true) break;

            }
        } catch (Exception e) {
            if (this.catchState == 0) {
                throw e;
            }
            this.state = this.catchState;
            processBA.setLastException(e);
        }
    }
}
}

// Renames the remote file (RNFR/RNTO) with a date and time suffix, then deletes the original path.
public static class ResumableSub_BorrateDeUnaVez extends BA.ResumableSub {
public ResumableSub_BorrateDeUnaVez(fzipenviarecibe parent,String _nmbarchivoremoto) {
this.parent = parent;
this._nmbarchivoremoto = _nmbarchivoremoto;
}
fzipenviarecibe parent;
String _nmbarchivoremoto;
String _nmbarcnew = "";
Object _sf1 = null;
String _command = "";
boolean _success = false;
int _replycode = 0;
String _replystring = "";
Object _sf2 = null;
Object _sfd = null;
String _serverpath = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 4;
if (!_ftp2.IsInitialized()) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
Common.LogImpl("68650755","Inicializando FTP2",0);
// the stored password is sent with a fixed prefix
_ftp2.Initialize(processBA,"FTP2",parent.mostCurrent._ftpdt.Server,parent.mostCurrent._ftpdt.Puerto,parent.mostCurrent._ftpdt.User,"FTP_PASSWORD_PREFIX"+parent.mostCurrent._ftpdt.Pass);
_ftp2.setPassiveMode(true);
 if (true) break;

case 4:
this.state = 5;
_nmbarcnew = "";
_nmbarcnew = _nmbarchivoremoto+DateTime.Date(DateTime.getNow())+"_"+DateTime.Time(DateTime.getNow())+".REC";
_sf1 = _ftp2.SendCommand(processBA,"RNFR /"+_nmbarchivoremoto,"");
Common.WaitFor("ftp2_commandcompleted", processBA, this, _sf1);
this.state = 23;
return;

case 5:
// 350: the server accepted RNFR and waits for RNTO
this.state = 16;
if (_replycode==350) { 
this.state = 7;
}else {
this.state = 15;
}if (true) break;

case 7:
this.state = 8;
_sf2 = _ftp2.SendCommand(processBA,"RNTO /"+_nmbarcnew,"");
Common.WaitFor("ftp2_commandcompleted", processBA, this, _sf2);
this.state = 24;
return;

case 8:
this.state = 13;
if (_success) { 
this.state = 10;
}else {
this.state = 12;
}if (true) break;

case 10:
this.state = 13;
Common.LogImpl("68650782","Comando ejecutado: "+_replystring+" : "+BA.NumberToString(_replycode),0);
 if (true) break;

case 12:
this.state = 13;
Common.LogImpl("68650784","Error ejecutando el comando: "+_replystring+" : "+BA.NumberToString(_replycode),0);
 if (true) break;

case 13:
this.state = 16;
 if (true) break;

case 15:
this.state = 16;
Common.LogImpl("68650787","Hubo un problema en RNFR",0);
 if (true) break;

case 16:
this.state = 17;
_sfd = _ftp2.DeleteFile(processBA,"/"+_nmbarchivoremoto);
Common.WaitFor("ftp2_deletecompleted", processBA, this, _sfd);
this.state = 25;
return;

case 17:
this.state = 22;
if (_success) { 
this.state = 19;
}else {
this.state = 21;
}if (true) break;

case 19:
this.state = 22;
Common.LogImpl("68650796","delete file"+_nmbarchivoremoto,Colors.Cyan);
 if (true) break;

case 21:
this.state = 22;
Common.LogImpl("68650800","delete fallo "+Common.LastException(parent.mostCurrent.activityBA).getMessage(),Colors.Red);
 if (true) break;

case 22:
this.state = -1;
_ftp2.Close();
 if (true) break;

case 23:
this.state = 5;
_command = (String) result[0];
_success = (Boolean) result[1];
_replycode = (Integer) result[2];
_replystring = (String) result[3];
if (true) break;

case 24:
this.state = 8;
_command = (String) result[0];
_success = (Boolean) result[1];
_replycode = (Integer) result[2];
_replystring = (String) result[3];
if (true) break;

case 25:
this.state = 17;
_serverpath = (String) result[0];
_success = (Boolean) result[1];
if (true) break;

            }
        }
    }
}
}
