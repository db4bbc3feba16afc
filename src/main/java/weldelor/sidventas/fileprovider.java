/*
 * Builds the content URIs under which files in a shared folder of app storage are handed to other
 * apps. _initialize must run first: it sets up the BA through innerInitialize and creates the
 * folder; _getfileuri only builds the URI from the name.
 */
package weldelor.sidventas;

import android.net.Uri;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Files for mail and share intents are written to _sharedfolder (files/shared of the app) and
 * handed on as content://<package>.provider/<name>, which the provider named in the manifest
 * serves.
 */
public class fileprovider extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the sub table is loaded by the first instance and shared by all later ones.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "weldelor.sidventas.fileprovider");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", fileprovider.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public String _sharedfolder = "";
public String  _class_globals() throws Exception{
_sharedfolder = "";
return "";
}
public Object  _getfileuri(String _filename) throws Exception{
// The name is percent-encoded, so "factura 12.pdf" becomes factura%2012.pdf; whether the file
// exists is not checked.
return Uri.parse("content://"+BA.applicationContext.getPackageName()+".provider/"+Uri.encode(_filename));
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
java.io.File _dir = null;
innerInitialize(_ba);
_dir = new java.io.File(ba.context.getFilesDir(),"shared");
// mkdirs is ignored when the folder already exists; the path is kept either way.
_dir.mkdirs();
_sharedfolder = _dir.getAbsolutePath();
return "";
}
public Object callSub(String method, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// No sub is dispatched here; every call falls back to the BA sub table.
return BA.SubDelegator.SubNotFound;
}
}
