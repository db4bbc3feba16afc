/*
 * Zips and unzips files through the plain Java methods zipFiles and unzipFiles at the bottom,
 * which the wrapper-style methods call by name via a JavaObject wrapping this same instance.
 * _initialize must run first: it sets up the runtime context and then replaces _jo with that
 * wrapper. The synchronous calls return the boolean result directly; the async ones build a
 * resumable sub making the same call and hand its result to whoever waits on the returned wrapper.
 * _zipcarpeta lists one folder, turns the names into full paths and zips them into one archive.
 */
package weldelor.sidventas;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.object.JavaObject;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class zipmanager extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the sub table is loaded by the first instance and shared by every later one.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
	private void innerInitialize(BA _ba) throws Exception {
        // ba is created once per instance, but class_globals reruns on every call, so calling
        // _initialize again resets _jo before it is wrapped anew.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "weldelor.sidventas.zipmanager");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", zipmanager.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
	}

 
    /**
     * Single-step resumable sub: state 0 makes the unzip call and returns its result, and state -1
     * only reports null. Because _unzipasync calls resume at once, extraction runs on the caller's
     * thread before the wrapper is returned.
     */
    public static class ResumableSub_UnZipAsync extends BA.ResumableSub {
        public ResumableSub_UnZipAsync(weldelor.sidventas.zipmanager parent, String _source,String _destination) {
            this.parent = parent;
            this._source = _source;
            this._destination = _destination;
        }
        weldelor.sidventas.zipmanager parent;
        String _source;
        String _destination;

        @Override
        public void resume(BA ba, Object[] result) throws Exception{

            while (true) {
            switch (state) {
                case -1:
Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = -1;
Common.ReturnFromResumableSub(this,parent._jo.RunMethod("unzipFiles",new Object[]{(Object)(_source),(Object)(_destination)}));
return;
            }
        }
    }
    }
/**
 * Same shape as ResumableSub_UnZipAsync, calling zipFiles with the given path array.
 */
public static class ResumableSub_ZipAsync extends BA.ResumableSub {
        public ResumableSub_ZipAsync(weldelor.sidventas.zipmanager parent,String[] _source,String _destination) {
            this.parent = parent;
            this._source = _source;
            this._destination = _destination;
        }
        weldelor.sidventas.zipmanager parent;
        String[] _source;
        String _destination;

        @Override
        public void resume(BA ba, Object[] result) throws Exception{

            while (true) {
            switch (state) {
                case -1:
Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = -1;
Common.ReturnFromResumableSub(this,parent._jo.RunMethod("zipFiles",new Object[]{(Object)(_source),(Object)(_destination)}));
return;
            }
        }
    }
    }
public static class ResumableSub_ZipCarpeta extends BA.ResumableSub {
        public ResumableSub_ZipCarpeta(weldelor.sidventas.zipmanager parent,String _pathorigen,String _destination) {
            this.parent = parent;
            this._pathorigen = _pathorigen;
            this._destination = _destination;
        }
        weldelor.sidventas.zipmanager parent;
        String _pathorigen;
        String _destination;
        String[] _sourcefiles = null;
        anywheresoftware.b4a.objects.collections.List _files = null;

        @Override
        public void resume(BA ba, Object[] result) throws Exception{

            while (true) {
            switch (state) {
                case -1:
Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = -1;
// The empty starting array is replaced by the converted listing; the cast holds because
// _convertlisttoarray builds a String[] even though it returns Object[].
_sourcefiles = new String[(int) (0)];
java.util.Arrays.fill(_sourcefiles,"");
_files = new anywheresoftware.b4a.objects.collections.List();
// ListFiles gives bare names, so each is joined with the folder: for "/x/out" holding "a.db" and
// "b.txt" the sources become "/x/out/a.db" and "/x/out/b.txt".
_files = File.ListFiles(_pathorigen);
_sourcefiles = (String[])(parent._convertlisttoarray(_files,_pathorigen));
Common.LogImpl("655640073",BA.ObjectToString(_sourcefiles),0);
Common.ReturnFromResumableSub(this,parent._jo.RunMethod("zipFiles",new Object[]{(Object)(_sourcefiles),(Object)(_destination)}));
return;
            }
        }
    }
    }
    public Common __c = null;
    /**
     * Holds the wrapper around this instance after _initialize; every string-named call to
     * zipFiles and unzipFiles goes through it.
     */
    public JavaObject _jo = null;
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
 * 6144 bytes, used for both the read buffer and the BufferedInputStream in zipFiles; unzipFiles
 * uses its own 1024-byte buffer.
 */
private int BUFFER_SIZE = 6*1024;
public String  _class_globals() throws Exception{
_jo = new JavaObject();
return "";
}
public Object[]  _convertlisttoarray(List _list1,String _pathorigen) throws Exception{
// One full path per list item, so the array length equals the list size; an empty listing gives an
// empty array.
final String[] _result = new String[_list1.getSize()];
Arrays.fill(_result,"");
for (int _i = 0; _i <= _result.length - 1; _i++) {
_result[_i] = File.Combine(_pathorigen,BA.ObjectToString(_list1.Get(_i)));
}
return _result;
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
// Must come before the wrap below, because class_globals assigns a fresh plain JavaObject to _jo.
innerInitialize(_ba);
// Wraps this instance so zipFiles and unzipFiles can be called through RunMethod
_jo = (JavaObject) (AbsObjectWrapper.ConvertToWrapper(new JavaObject(), this));
return "";
}
public boolean  _unzip(String _source,String _destination) throws Exception{
// Runs extraction on the calling thread; false covers a failed entry, an entry resolving outside
// the destination, or an unreadable archive.
return BA.ObjectToBoolean(_jo.RunMethod("unzipFiles",new Object[]{(Object)(_source),(Object)(_destination)}));
}
public Common.ResumableSubWrapper  _unzipasync(String _source,String _destination) throws Exception{
   ResumableSub_UnZipAsync rsub = new ResumableSub_UnZipAsync(this,_source,_destination);
   rsub.resume(ba, null);
   return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public boolean  _zip(String[] _sourcefiles,String _destination) throws Exception{
return BA.ObjectToBoolean(_jo.RunMethod("zipFiles",new Object[]{(Object)(_sourcefiles),(Object)(_destination)}));
}
public Common.ResumableSubWrapper  _zipasync(String[] _source,String _destination) throws Exception{
   ResumableSub_ZipAsync rsub = new ResumableSub_ZipAsync(this,_source,_destination);
   rsub.resume(ba, null);
   return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public Common.ResumableSubWrapper  _zipcarpeta(String _pathorigen,String _destination) throws Exception{
   ResumableSub_ZipCarpeta rsub = new ResumableSub_ZipCarpeta(this,_pathorigen,_destination);
   rsub.resume(ba, null);
   return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
@Override
public Object callSub(String _method, Object _sender, Object[] _args) throws Exception {
// Records the sender and reports every name as not found, so no sub is dispatched through this
// path.
BA.senderHolder.set(_sender);
return BA.SubDelegator.SubNotFound;
}
// Entries are stored under the bare file name. A file that fails while being
// written is skipped and reported through a false result; a file that cannot
// be opened aborts the whole archive.
public boolean  zipFiles(String[] _sourcefiles,String _destination) throws IOException{
// The destination is opened outside the try, so failing to create it throws IOException to the
// caller instead of returning false; an existing file is overwritten.
final ZipOutputStream _zout = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(_destination)));
try {
final byte[] _buffer = new byte[BUFFER_SIZE];
boolean _result = true;
// An empty source array writes an archive with no entries and returns true.
for (int _i = 0; _i < _sourcefiles.length; _i++) {
final BufferedInputStream _in = new BufferedInputStream(new FileInputStream(_sourcefiles[_i]), BUFFER_SIZE);
try {
// The name is the text after the last "/": "/data/v/a.db" becomes "a.db", and a path with no "/"
// stays whole since lastIndexOf gives -1. A second source with the same file name is rejected by
// ZipOutputStream as a duplicate entry, which the catch turns into false.
_zout.putNextEntry(new ZipEntry(_sourcefiles[_i].substring(_sourcefiles[_i].lastIndexOf("/")+1)));
while (true) {
// Copies chunks of up to BUFFER_SIZE bytes until read returns -1 at end of file.
final int _len = _in.read(_buffer, 0, BUFFER_SIZE);
if (_len==-1) { 
break;};
_zout.write(_buffer,0,_len);
 }
 } 
       catch (Exception e) {
			_result = false;
 } 
       finally {
_in.close();
 }
 }
return _result;
 } 
       catch (Exception e) {
			// The partial archive is still closed by the finally below and stays on disk.
			return false;
 } 
       finally {
// Closing writes the archive's central directory; it runs after failures too.
_zout.close();
 }
}
// Extracts every entry below the destination folder; an entry that fails
// while being written is skipped and reported through a false result.
public boolean  unzipFiles(String _source,String _destination) throws IOException{
// Stays false unless the entry loop completes; an exception outside one entry's write, such as a
// missing archive, is printed and leaves false.
boolean _ok = false;
try {
final java.io.File _destinationfolder = new java.io.File(_destination);
if (!_destinationfolder.isDirectory()) { 
_destinationfolder.mkdirs();
 };
// The canonical form resolves ".." and links and has no trailing separator; it is the base each
// entry is checked against.
final String _basepath = new java.io.File(_destination + java.io.File.separator).getCanonicalPath();
final ZipInputStream _zin = new ZipInputStream(new FileInputStream(_source));
boolean _result;
try {
_result = true;
while (true) {
final ZipEntry _entry = _zin.getNextEntry();
if (_entry == null) {
break;
}
// Built from the raw destination; isInsideFolder canonicalises it before comparing.
final String _fn = _destination + java.io.File.separator + _entry.getName();
// An entry like "../x.db" resolves outside the destination; it is not written and the result
// becomes false, but extraction carries on with the next entry.
if (!isInsideFolder(_basepath, _fn)) {
_result = false;
continue;
}
if (_entry.isDirectory()) { 
final java.io.File _folderfile = new java.io.File(_fn);
if (!_folderfile.isDirectory()) { 
_folderfile.mkdirs();
 };
continue;
 }
// Creates missing parent folders, covering entries whose folder has no directory entry of its own
// or comes later in the archive.
new java.io.File(_fn).getParentFile().mkdirs();
// Append is off, so an existing file with the same name is replaced.
final FileOutputStream _out = new FileOutputStream(_fn, false);
try {
final byte[] _buffer = new byte[1024];
while (true) {
// read returns -1 at the end of the current entry, not of the whole archive.
final int _len = _zin.read(_buffer);
if (_len == -1) {
break;
}
_out.write(_buffer, 0, _len);
}
_zin.closeEntry();
 } 
       catch (Exception e) {
			_result = false;
 } 
       finally {
_out.close();
 }
 }
 } 
       finally {
_zin.close();
 };
_ok = _result;
 } 
       catch (Exception e) {
			e.printStackTrace();
 };
return _ok;
}
private static boolean isInsideFolder(String _basepath, String _path) throws IOException {
final String _target = new java.io.File(_path).getCanonicalPath();
// The separator on the prefix keeps a sibling such as "/data/outer" from passing as inside
// "/data/out"; the base folder itself matches through equals.
final String _prefix = _basepath.endsWith(java.io.File.separator) ? _basepath : _basepath + java.io.File.separator;
return _target.equals(_basepath) || _target.startsWith(_prefix);
}
}
