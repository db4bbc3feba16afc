package weldelor.sidventas;

import android.app.Activity;
import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.net.FTPWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

/**
 * Static fields outlive any one activity instance, while the view fields are per instance, so the
 * resumable subs reach the views through mostCurrent.
 */
public class fzipenviarecibe extends Activity implements B4AActivity {
    /**
     * Any value above zero makes the receive button ask before receiving.
     */
    public static int _cantvtasinenviar;
    public static FTPWrapper _ftp;
    public static RuntimePermissions _rp;
    public static Timer _tmravisoahorrodatos;
    public static Timer _tmrbtnrecibir;
    public static fzipenviarecibe mostCurrent;
    public static BA processBA;
    BA activityBA;
    public LabelWrapper _lblprogreso = null;
    public ButtonWrapper _btnrecibir = null;
    public mdl _mdl = null;

    /**
     * Runs on a press of the receive button. It can offer to send pending sales first, then lists
     * the FTP root to start receiving.
     */
    public static class ResumableSub_BtnRecibir_Click extends BA.ResumableSub {
        int _result = 0;
        fzipenviarecibe parent;

        public ResumableSub_BtnRecibir_Click(fzipenviarecibe parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        continue;
                    case 1:
                        // Ask first when there are unsent sales
                        state = 8;
                        if (fzipenviarecibe._cantvtasinenviar > 0) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        Common.Msgbox2Async(BA.ObjectToCharSequence("Posee "
                                + BA.NumberToString(fzipenviarecibe._cantvtasinenviar)
                                + " ventas que no fueron enviadas, \n es buena idea enviarlas antes de recibir"),
                                BA.ObjectToCharSequence("Ventas pendientes de enviar"), "Si enviar!", "No despues",
                                "",
                                (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                                (Bitmap) Common.Null), fzipenviarecibe.processBA, false);
                        Common.WaitFor("msgbox_result", fzipenviarecibe.processBA, this, null);
                        // The dialog answer comes back through resume at state 13, which copies
                        // result[0] into _result and then goes to the check at state 4.
                        state = 13;
                        return;
                    case 4:
                        state = 7;
                        if (_result == DialogResponse.POSITIVE) {
                            state = 6;
                        }
                        continue;
                    case 6:
                        state = 7;
                        fzipenviarecibe._enviardatos(false, false, false);
                        // Choosing to send ends this sub here without waiting on anything, so the
                        // FTP listing below is never started on that path.
                        return;
                    case 7:
                        state = 8;
                        continue;
                    case 8:
                        state = 9;
                        // Disabling the button before the FTP work starts keeps a second press
                        // from starting another listing. _tmrbtnrecibir is started at the same
                        // time.
                        fzipenviarecibe.mostCurrent._btnrecibir.setEnabled(false);
                        fzipenviarecibe._tmrbtnrecibir.setEnabled(true);
                        continue;
                    case 9:
                        state = 12;
                        // The FTP client is set up only on a receive that finds it uninitialized,
                        // and is reused afterwards.
                        if (!fzipenviarecibe._ftp.IsInitialized()) {
                            state = 11;
                        }
                        continue;
                    case 11:
                        state = 12;
                        fzipenviarecibe._arrancarftp();
                        continue;
                    case 12:
                        state = -1;
                        // List only starts the request. Its result arrives later through the FTP
                        // event, and this sub ends after setting the progress text.
                        fzipenviarecibe._ftp.List(fzipenviarecibe.processBA, "/");
                        Common.DoEvents();
                        fzipenviarecibe.mostCurrent._lblprogreso.setText(BA.ObjectToCharSequence("Recibiendo..."));
                        fzipenviarecibe._tmravisoahorrodatos.setEnabled(true);
                        continue;
                    case 13:
                        state = 4;
                        _result = (Integer) result[0];
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Resolves to true when notifications can be posted without asking, otherwise to the user's
     * answer to the POST_NOTIFICATIONS request. It resolves to false on any exception.
     */
    public static class ResumableSub_CheckAndRequestNotificationPermission extends BA.ResumableSub {
        Phone _p = null;
        JavaObject _ctxt = null;
        int _targetsdkversion = 0;
        JavaObject _notificationsmanager = null;
        boolean _notificationsenabled = false;
        String _permission = "";
        boolean _result = false;
        fzipenviarecibe parent;

        public ResumableSub_CheckAndRequestNotificationPermission(fzipenviarecibe parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    switch (this.state) {
                        case -1:
                            Common.ReturnFromResumableSub(this, null);
                            return;
                        case 0:
                            this.state = 1;
                            _p = new Phone();
                            continue;
                        case 1:
                            this.state = 24;
                            // The first assignment marks 24 as the exit after the protected block.
                            // It is overwritten at once, so execution enters the block at state 3
                            // with failures routed to 23.
                            this.catchState = 23;
                            this.state = 3;
                            continue;
                        case 3:
                            this.state = 4;
                            this.catchState = 23;
                            continue;
                        case 4:
                            // Devices below Android 13 need no runtime permission
                            this.state = 9;
                            if (Phone.getSdkVersion() < 33) {
                                this.state = 6;
                            }
                            continue;
                        case 6:
                            this.state = 9;
                            Common.ReturnFromResumableSub(this, true);
                            return;
                        case 9:
                            this.state = 10;
                            _ctxt = new JavaObject();
                            _ctxt.InitializeContext(fzipenviarecibe.processBA);
                            // targetSdkVersion is read by reflection on ApplicationInfo. An app
                            // targeting below 33 is reported as allowed without a runtime request,
                            // even on a newer device.
                            _targetsdkversion = (int) BA.ObjectToNumber(_ctxt.RunMethodJO("getApplicationInfo",
                                    (Object[]) Common.Null).GetField("targetSdkVersion"));
                            continue;
                        case 10:
                            this.state = 15;
                            if (_targetsdkversion < 33) {
                                this.state = 12;
                            }
                            continue;
                        case 12:
                            this.state = 15;
                            Common.ReturnFromResumableSub(this, true);
                            return;
                        case 15:
                            this.state = 16;
                            _notificationsmanager = new JavaObject();
                            _notificationsmanager = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),
                                    _ctxt.RunMethod("getSystemService", new Object[]{"notification"}));
                            _notificationsenabled = BA.ObjectToBoolean(_notificationsmanager.RunMethod("areNotificationsEnabled",
                                    (Object[]) Common.Null));
                            continue;
                        case 16:
                            this.state = 21;
                            // When notifications are already enabled, the request is skipped, so
                            // no dialog appears.
                            if (_notificationsenabled) {
                                this.state = 18;
                            }
                            continue;
                        case 18:
                            this.state = 21;
                            Common.ReturnFromResumableSub(this, true);
                            return;
                        case 21:
                            this.state = 24;
                            fzipenviarecibe._rp = new RuntimePermissions();
                            fzipenviarecibe._rp.CheckAndRequest(fzipenviarecibe.processBA,
                                    "android.permission.POST_NOTIFICATIONS");
                            // The permission result delivers the permission name in result[0] and
                            // the grant flag in result[1], which are read at state 25.
                            Common.WaitFor("activity_permissionresult", fzipenviarecibe.processBA, this, null);
                            this.state = 25;
                            return;
                        case 23:
                            this.state = 24;
                            this.catchState = 0;
                            // Any failure in the checks or the request shows the exception text
                            // and resolves to false, so callers see an error the same way as a
                            // refusal.
                            Common.ToastMessageShow(BA.ObjectToCharSequence(Common.LastException(fzipenviarecibe.mostCurrent.activityBA)
                                    .getObject()), false);
                            Common.ReturnFromResumableSub(this, false);
                            return;
                        case 24:
                            this.state = -1;
                            this.catchState = 0;
                            continue;
                        case 25:
                            this.state = 24;
                            _permission = (String) result[0];
                            _result = (Boolean) result[1];
                            Common.LogImpl("68585230", _permission + ": " + BA.ObjectToString(_result), 0);
                            Common.ReturnFromResumableSub(this, _result);
                            return;
                        default:
                            continue;
                    }
                } catch (Exception e) {
                    if (this.catchState == 0) {
                        throw e;
                    }
                    // An exception in a state that set catchState jumps to that handler state on
                    // the next pass. With catchState 0 it propagates to the caller instead.
                    this.state = this.catchState;
                    fzipenviarecibe.processBA.setLastException(e);
                }
            }
        }
    }

    /**
     * Writes transaccion.dat into pathdat, replacing any earlier copy. It never calls
     * ReturnFromResumableSub, so a write failure reaches only the user, through a message.
     */
    public static class ResumableSub_CrearArchivoTransacDat extends BA.ResumableSub {
        String _saltolinea = "";
        String _filenmb = "";
        StringBuilderWrapper _str = null;
        int _resultmsg = 0;
        fzipenviarecibe parent;
        int _nrotransaccion;
        String _pathdat;
        byte _tipo;

        public ResumableSub_CrearArchivoTransacDat(fzipenviarecibe parent, int nrotransaccion, String pathdat, byte tipo) {
            this.parent = parent;
            _nrotransaccion = nrotransaccion;
            _pathdat = pathdat;
            _tipo = tipo;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    switch (state) {
                        case -1:
                            return;
                        case 0:
                            // Build the transaction header with CRLF line endings
                            state = 1;
                            _saltolinea = BA.ObjectToString(Common.Chr(13)) + BA.ObjectToString(Common.Chr(10));
                            _filenmb = "transaccion.dat";
                            _str = new StringBuilderWrapper();
                            _str.Initialize();
                            _str.Append("[info]" + _saltolinea + "Destino=1" + _saltolinea);
                            // Example: tipo 2 with nrotransaccion 57 yields "ActTp=2" and later
                            // "NroTransaccion=57", each ended by CR LF.
                            _str.Append("ActTp=").Append(BA.NumberToString(_tipo)).Append(_saltolinea);
                            _str.Append("version=24" + _saltolinea);
                            _str.Append("Ntipo=10" + _saltolinea + "Origen="
                                    + BA.NumberToString(mdl._empdatosact._pvnro()) + _saltolinea);
                            _str.Append("origenNmb=" + mdl._empdatosact._zonanmb() + _saltolinea);
                            // The date text follows whatever DateTime.DateFormat is set at the
                            // time of the call.
                            _str.Append("Fecha=" + DateTime.Date(DateTime.getNow()) + _saltolinea);
                            _str.Append("Caja=" + BA.NumberToString(mdl._empdatosact._caja) + _saltolinea);
                            _str.Append("NroTransaccion=" + BA.NumberToString(_nrotransaccion) + _saltolinea);
                            continue;
                        case 1:
                            state = 12;
                            catchState = 11;
                            state = 3;
                            continue;
                        case 3:
                            state = 4;
                            catchState = 11;
                            continue;
                        case 4:
                            state = 9;
                            // This opens an inner block. A delete failure, such as a missing file,
                            // jumps to state 8, which restores the outer handler 11 and continues
                            // with the write.
                            catchState = 8;
                            state = 6;
                            continue;
                        case 6:
                            // A failed delete is ignored
                            state = 9;
                            catchState = 8;
                            File.Delete(_pathdat, _filenmb);
                            continue;
                        case 8:
                            state = 9;
                            catchState = 11;
                            continue;
                        case 9:
                            state = 12;
                            catchState = 11;
                            // catchState is back to 11 here, so a failing write shows the
                            // disk-space message instead of being ignored like the delete.
                            File.WriteString(_pathdat, _filenmb, _str.ToString());
                            continue;
                        case 11:
                            state = 12;
                            // The handler is cleared before the message is shown, so an error
                            // while showing it propagates instead of re-entering this state.
                            catchState = 0;
                            Common.MsgboxAsync(BA.ObjectToCharSequence("No se logro crear archivo DAT\nAsegurese que tiene espacio disponible"),
                                    BA.ObjectToCharSequence("Falla"), fzipenviarecibe.processBA);
                            Common.WaitFor("msgbox_result", fzipenviarecibe.processBA, this, null);
                            state = 13;
                            return;
                        case 12:
                            state = -1;
                            catchState = 0;
                            continue;
                        case 13:
                            state = 12;
                            // The button pressed on the failure message is stored but does not
                            // change the outcome.
                            _resultmsg = (Integer) result[0];
                            continue;
                        default:
                            continue;
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    fzipenviarecibe.processBA.setLastException(e);
                }
            }
        }
    }

    /**
     * Holds the loop bounds and working values for sending. The three flags are kept exactly as
     * passed; the receive button passes all three as false.
     */
    public static class ResumableSub_EnviarDatos extends BA.ResumableSub {
        int limit10;
        int limit24;
        int step10;
        int step24;
        int _i = 0;
        List _fl = null;
        String _str = "";
        String _nmbzip = "";
        List _filestodelete = null;
        boolean _rst = false;
        fzipenviarecibe parent;
        boolean _enviarpref;
        boolean _enviarbackup;
        boolean _sologenerar;

        public ResumableSub_EnviarDatos(fzipenviarecibe parent, boolean enviarpref, boolean enviarbackup, boolean sologenerar) {
            this.parent = parent;
            _enviarpref = enviarpref;
            _enviarbackup = enviarbackup;
            _sologenerar = sologenerar;
        }
    }
}
