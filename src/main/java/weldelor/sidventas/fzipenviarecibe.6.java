package weldelor.sidventas;

import android.app.Activity;
import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.net.FTPWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

//Activity module
public class fzipenviarecibe extends Activity implements B4AActivity {
	public static String _archivoreci = "";
	public static FTPWrapper _ftp;
	public static zipmanager _mzip;
	public static String _sdroot = "";
	public static fzipenviarecibe mostCurrent;
	public static BA processBA;
	ActivityWrapper _activity;
	public ListViewWrapper _lstview = null;
	public LabelWrapper _lblprogreso = null;
	public _datosinity _datosini = null;
	public main _main = null;
	public mdl _mdl = null;

	public static class ResumableSub_ProcesarArchivoRecido extends BA.ResumableSub {
		public ResumableSub_ProcesarArchivoRecido(fzipenviarecibe parent) {
			this.parent = parent;
		}
		fzipenviarecibe parent;
		String _pathreci = "";
		boolean _rta = false;
		int _result = 0;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {

			while (true) {
				switch (state) {
					case -1:
						return;

					case 0:
						// prepare a clean temp folder and unzip the received file into it
						this.state = 1;
						_pathreci = "";
						File.MakeDir(_sdroot + "recibidos/", "tmp");
						_pathreci = _sdroot + "recibidos/tmp/";
						File.Delete(_pathreci, "*.*");
						mostCurrent._lstview.AddSingleLine(BA.ObjectToCharSequence("Procensando los datos... aguarde"));
						Common.WaitFor("complete", processBA, this,
								_mzip._unzipasync(_sdroot + "recibidos/" + _archivoreci, _pathreci));
						this.state = 105;
						return;

					case 1:
						this.state = 104;
						if (_rta) {
							this.state = 3;
						} else {
							this.state = 103;
						}
						continue;

					case 3:
						this.state = 4;
						continue;

					case 4:
						this.state = 101;
						if (File.Exists(_pathreci, "transaccion.dat")) {
							this.state = 6;
						} else {
							this.state = 100;
						}
						continue;

					case 6:
						this.state = 7;
						continue;

					case 7:
						this.state = 98;
						if (_procesararchivotransacreci(File.ReadString(_pathreci, "transaccion.dat"))) {
							this.state = 9;
						} else {
							this.state = 97;
						}
						continue;

					case 9:
						this.state = 10;
						continue;

					case 10:
						// data addressed to another point of sale is rejected
						this.state = 95;
						if (mostCurrent._datosini.Destino != 0
								&& mostCurrent._datosini.Destino != mdl._empdatosact._pvnro()) {
							this.state = 94;
							continue;
						}
						this.state = 12;
						continue;

					case 12:
						this.state = 13;
						continue;

					case 13:
						this.state = 92;
						switch (BA.switchObjectToInt(mostCurrent._datosini.ActTipo, 1, 10, 20, 11, 12, 13, 15, 16, 17, 18, 19, 90, 91, 100)) {
							case 0:
							case 1:
								this.state = 15;
								continue;
							case 2:
								this.state = 27;
								continue;
							case 3:
								this.state = 39;
								continue;
							case 4:
								this.state = 49;
								continue;
							case 5:
								this.state = 51;
								continue;
							case 6:
								this.state = 57;
								continue;
							case 7:
								this.state = 59;
								continue;
							case 8:
								this.state = 65;
								continue;
							case 9:
								this.state = 71;
								continue;
							case 10:
								this.state = 73;
								continue;
							case 11:
								this.state = 79;
								continue;
							case 12:
								this.state = 85;
								continue;
							case 13:
								this.state = 91;
								continue;
							default:
								continue;
						}

					case 15:
						this.state = 16;
						mostCurrent._lstview.AddSingleLine(BA.ObjectToCharSequence("Recepci\u00f3n Caja y Datos"));
						Common.Msgbox2Async(BA.ObjectToCharSequence("Recibio Caja nueva y Datos"), BA.ObjectToCharSequence("Recepci\u00f3n Datos"), "Recibir/procesar", "Cancelar", "", (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null), processBA, false);
						Common.WaitFor("msgbox_result", processBA, this, null);
						this.state = 106;
						return;

					case 16:
						this.state = 25;
						if (_result == DialogResponse.POSITIVE) {
							this.state = 18;
						} else {
							this.state = 24;
						}
						continue;

					case 18:
						this.state = 19;
						continue;

					case 19:
						this.state = 22;
						if (_recibirtodo()) {
							this.state = 21;
						}
						continue;

					case 21:
						this.state = 22;
						Common.LogImpl("67274518", "Borrando fTP " + _archivoreci, 0);
						_borratedeunavez(_archivoreci);
						Common.MsgboxAsync(BA.ObjectToCharSequence("Importaci\u00f3n de Datos Finalizada.\nLa Aplicaci\u00f3n se Cerrara para reflejar los cambios"), BA.ObjectToCharSequence("Exito"), processBA);
						Common.WaitFor("msgbox_result", processBA, this, null);
						this.state = 107;
						return;

					case 22:
						this.state = 25;
						continue;

					case 24:
						this.state = 25;
						Common.MsgboxAsync(BA.ObjectToCharSequence("-CANCELADO-"), BA.ObjectToCharSequence("Uds. Cancelo"), processBA);
						mostCurrent._lblprogreso.setText(BA.ObjectToCharSequence("Cancelo"));
						continue;

					case 25:
						this.state = 92;
						continue;

					case 27:
						this.state = 28;
						mostCurrent._lstview.AddSingleLine(BA.ObjectToCharSequence("Recepci\u00f3n Caja y Aplicacion"));
						Common.Msgbox2Async(BA.ObjectToCharSequence("Recibio Caja nueva y Datos"), BA.ObjectToCharSequence("Recepci\u00f3n Datos"), "Recibir/procesar", "Cancelar", "", (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null), processBA, false);
						Common.WaitFor("msgbox_result", processBA, this, null);
						this.state = 108;
						return;

					case 28:
						this.state = 37;
						if (_result == DialogResponse.POSITIVE) {
							this.state = 30;
						} else {
							this.state = 36;
						}
						continue;

					case 30:
						this.state = 31;
						continue;

					case 31:
						this.state = 34;
						if (_recibirtodo()) {
							this.state = 33;
						}
						continue;

					case 33:
						this.state = 34;
						_ftp.DeleteFile(processBA, _archivoreci);
						Common.MsgboxAsync(BA.ObjectToCharSequence("Importaci\u00f3n de Datos Finalizada.\nSe proceder\u00e1 a actualizaci\u00f3n Aplicaci\u00f3n"), BA.ObjectToCharSequence("Exito"), processBA);
						Common.WaitFor("msgbox_result", processBA, this, null);
						this.state = 109;
						return;

					case 34:
						this.state = 37;
						continue;

					case 36:
						this.state = 37;
						Common.MsgboxAsync(BA.ObjectToCharSequence("-CANCELADO-"), BA.ObjectToCharSequence("Uds. Cancelo"), processBA);
						mostCurrent._lblprogreso.setText(BA.ObjectToCharSequence("Cancelo"));
						continue;

					case 37:
						this.state = 92;
						continue;

					case 39:
						this.state = 40;
						continue;

					case 40:
						this.state = 47;
						if (mdl._empdatosact._tipoventa() == 5) {
							this.state = 42;
						}
						continue;

					case 42:
						this.state = 43;
						mostCurrent._lstview.AddSingleLine(BA.ObjectToCharSequence("Recepci\u00f3n de Precios"));
						continue;

					case 43:
						this.state = 46;
						if (_recibirprecios()) {
							this.state = 45;
						}
						continue;

					case 45:
						this.state = 46;
						Common.MsgboxAsync(BA.ObjectToCharSequence("Importaci\u00f3n de Precios Finalizada"), BA.ObjectToCharSequence("Exito"), processBA);
						continue;

					case 46:
						this.state = 47;
						continue;

					case 47:
						this.state = 92;
						continue;

					case 49:
						this.state = 92;
						continue;

					case 51:
						this.state = 52;
						mostCurrent._lstview.AddSingleLine(BA.ObjectToCharSequence("Recepci\u00f3n de Precios y Recarga"));
						continue;

					case 52:
						this.state = 55;
						if (_recibirprecios()) {
							this.state = 54;
						}
						continue;

					case 54:
						this.state = 55;
						Common.MsgboxAsync(BA.ObjectToCharSequence("Importaci\u00f3n de Precios y CtaCte Finalizada"), BA.ObjectToCharSequence("Exito"), processBA);
						continue;

					case 55:
						this.state = 92;
						continue;

					case 57:
						this.state = 92;
						mostCurrent._lstview.AddSingleLine(BA.ObjectToCharSequence("Recepci\u00f3n de CtaCte"));
						_restaurarctacte();
						Common.MsgboxAsync(BA.ObjectToCharSequence("Importaci\u00f3n de CtaCte Finalizada"), BA.ObjectToCharSequence("Exito"), processBA);
						continue;

					case 59:
						this.state = 60;
						mostCurrent._lstview.AddSingleLine(BA.ObjectToCharSequence("Recepci\u00f3n de CtaCte y Precios"));
						_restaurarctacte();
						continue;

					case 60:
						this.state = 63;
						if (_recibirprecios()) {
							this.state = 62;
						}
						continue;

					case 62:
						this.state = 63;
						Common.MsgboxAsync(BA.ObjectToCharSequence("Importaci\u00f3n de Precios y CtaCte Finalizada"), BA.ObjectToCharSequence("Exito"), processBA);
						continue;

					case 63:
						this.state = 92;
						continue;

					case 65:
						this.state = 66;
						mostCurrent._lstview.AddSingleLine(BA.ObjectToCharSequence("Recepcion de Precios y Aplicaci\u00f3n"));
						continue;

					case 66:
						this.state = 69;
						if (_recibirprecios()) {
							this.state = 68;
						}
						continue;

					case 68:
						this.state = 69;
						_recibiraplicacion();
						_actualizaapp();
						Common.MsgboxAsync(BA.ObjectToCharSequence("Importaci\u00f3n de Precios y Aplicaci\u00f3n Finalizada"), BA.ObjectToCharSequence("Exito"), processBA);
						continue;

					case 69:
						this.state = 92;
						continue;

					case 71:
						this.state = 92;
						mostCurrent._lstview.AddSingleLine(BA.ObjectToCharSequence("Recepcion de CtaCte y Aplicaci\u00f3n"));
						_restaurarctacte();
						_recibiraplicacion();
						_actualizaapp();
						Common.MsgboxAsync(BA.ObjectToCharSequence("Importaci\u00f3n de CtaCte y Aplicaci\u00f3n Finalizada"), BA.ObjectToCharSequence("Exito"), processBA);
						continue;

					case 73:
						this.state = 74;
						mostCurrent._lstview.AddSingleLine(BA.ObjectToCharSequence("Recepci\u00f3n de CtaCte y Precios"));
						_restaurarctacte();
						continue;

					case 74:
						this.state = 77;
						if (_recibirprecios()) {
							this.state = 76;
						}
						continue;

					case 76:
						this.state = 77;
						Common.MsgboxAsync(BA.ObjectToCharSequence("Importaci\u00f3n de Precios y CtaCte Finalizada"), BA.ObjectToCharSequence("Exito"), processBA);
						_recibiraplicacion();
						_actualizaapp();
						continue;

					case 77:
						this.state = 92;
						continue;

					case 79:
						this.state = 80;
						mostCurrent._lstview.AddSingleLine(BA.ObjectToCharSequence("Recepci\u00f3n de Prefencias"));
						continue;

					case 80:
						this.state = 83;
						if (_recibirbdpref()) {
							this.state = 82;
						}
						continue;

					case 82:
						this.state = 83;
						Common.MsgboxAsync(BA.ObjectToCharSequence("Importaci\u00f3n de Preferencias Finalizada\nLa Aplicaci\u00f3n se Cerrara para reflejar los cambios"), BA.ObjectToCharSequence("Exito"), processBA);
						Common.WaitFor("msgbox_result", processBA, this, null);
						this.state = 110;
						return;

					case 83:
						this.state = 92;
						continue;

					case 85:
						this.state = 86;
						mostCurrent._lstview.AddSingleLine(BA.ObjectToCharSequence("Recepci\u00f3n de Servidores"));
						continue;

					case 86:
						this.state = 89;
						if (_recibirftp()) {
							this.state = 88;
						}
						continue;

					case 88:
						this.state = 89;
						Common.MsgboxAsync(BA.ObjectToCharSequence("Importaci\u00f3n de Servidores Finalizada"), BA.ObjectToCharSequence("Exito"), processBA);
						mostCurrent._activity.Finish();
						continue;

					case 89:
						this.state = 92;
						continue;

					case 91:
						this.state = 92;
						mostCurrent._lstview.AddSingleLine(BA.ObjectToCharSequence("Recepci\u00f3n de la Aplicaci\u00f3n"));
						_recibiraplicacion();
						_actualizaapp();
						Common.MsgboxAsync(BA.ObjectToCharSequence("Importaci\u00f3n de Aplicaci\u00f3n Finalizada"), BA.ObjectToCharSequence("Exito"), processBA);
						continue;

					case 92:
						this.state = 95;
						continue;

					case 94:
						this.state = 95;
						Common.MsgboxAsync(BA.ObjectToCharSequence("Valla, parece que los datos no son para este Punto de Venta " + BA.NumberToString(mdl._empdatosact._pvnro())), BA.ObjectToCharSequence("Datos Recibidos"), processBA);
						mostCurrent._lstview.AddSingleLine(BA.ObjectToCharSequence(BA.NumberToString(mdl._empdatosact._pvnro()) + " Datos NO son para PV actual"));
						continue;

					case 95:
						this.state = 98;
						continue;

					case 97:
						this.state = 98;
						mostCurrent._lstview.AddSingleLine(BA.ObjectToCharSequence("El identificador de Actualizaci\u00f3n Fallo"));
						Common.MsgboxAsync(BA.ObjectToCharSequence("Falla al procesar DAT"), BA.ObjectToCharSequence("Fallo"), processBA);
						mostCurrent._lblprogreso.setText(BA.ObjectToCharSequence("Fallo congruencia de datos"));
						continue;

					case 98:
						this.state = 101;
						continue;

					case 100:
						this.state = 101;
						mostCurrent._lstview.AddSingleLine(BA.ObjectToCharSequence("datos corruptos"));
						Common.MsgboxAsync(BA.ObjectToCharSequence("Falta transaccion.dat"), BA.ObjectToCharSequence("Faltan datos"), processBA);
						mostCurrent._lblprogreso.setText(BA.ObjectToCharSequence("Fallo congruencia de datos"));
						continue;

					case 101:
						this.state = 104;
						continue;

					case 103:
						this.state = 104;
						mostCurrent._lstview.AddSingleLine(BA.ObjectToCharSequence("datos corruptos"));
						Common.MsgboxAsync(BA.ObjectToCharSequence("Algo va mal, los datos no lograron extraerse"), BA.ObjectToCharSequence("Datos no validos"), processBA);
						continue;

					case 104:
						this.state = -1;
						continue;

					// resumed after the unzip completed
					case 105:
						this.state = 1;
						_rta = (Boolean) result[0];
						continue;

					// resumed after the dialogs were closed
					case 106:
						this.state = 16;
						_result = (Integer) result[0];
						continue;

					case 107:
						this.state = 22;
						_result = (Integer) result[0];
						main._forceclose = true;
						mostCurrent._activity.Finish();
						continue;

					case 108:
						this.state = 28;
						_result = (Integer) result[0];
						continue;

					case 109:
						this.state = 34;
						_result = (Integer) result[0];
						main._forceclose = true;
						_recibiraplicacion();
						_actualizaapp();
						mostCurrent._activity.Finish();
						continue;

					case 110:
						this.state = 83;
						_result = (Integer) result[0];
						main._forceclose = true;
						mostCurrent._activity.Finish();
						continue;

					default:
						continue;
				}
			}
		}
	}
}
