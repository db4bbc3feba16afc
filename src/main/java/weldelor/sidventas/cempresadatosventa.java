/*
 * Loads and caches the company, salesperson, zone, point-of-sale and invoice-numbering settings
 * that the rest of the app reads through small getters. _initialize drives the setup. It opens the
 * preferences database shared through starter._sqlpref (via _cargarpreferencias), then opens the
 * main database _sql1. It fills the fields from EmpresaDatos and EmpDtFactura, then calls
 * _verificarnrounique to settle the next unique invoice ID. Several methods keep in-memory
 * counters in step with EmpDtFactura columns, so a counter changed here is usually written back at
 * once. Getters return the reset values from _class_globals until _initialize has run.
 */
package weldelor.sidventas;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;

/**
 * Every public field is a cached setting; _class_globals resets them and _initialize fills them,
 * so other code should only read them after _initialize.
 */
public class cempresadatosventa extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub lookup table shared by all instances; the first instance to initialize fills it from the
     * class and later instances reuse it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    public anywheresoftware.b4a.keywords.Common __c = null;
    public byte _btipoventavar = 0;
    public byte _bclientelistatipo = 0;
    public byte _brubroocultarsmerca = 0;
    public byte _listapred = 0;
    public byte _gzonanro = 0;
    public String _gzonanmb = "";
    public int _gvendnro = 0;
    public String _gvendnmb = "";
    public int _gpvnro = 0;
    public String _gpvnmb = "";
    /**
     * Stored lower-cased by _initialize, so any value compared with it must be lower-cased too.
     */
    public String _sclaveadmin = "";
    public byte _btipopreventa = 0;
    public byte _bstockcntrvar = 0;
    public byte _bstockcntrcero = 0;
    public byte _btipoordenmercavarios = 0;
    public int _factnro = 0;
    public int _factpv = 0;
    public String _factletra = "";
    /**
     * Next unique invoice ID. It starts at 0, is raised by _verificarnrounique, _factnumeracion
     * and _incrementanrounique, and is written to EmpDtFactura.facUniqueUlt.
     */
    public int _ultnrounique = 0;
    public int _caja = 0;
    public byte _decimalenstock = 0;
    /**
     * Highest Factura UniqueID treated as already sent; loaded from EmpDtFactura.AuxLng3 and saved
     * there by _cantfactfaltanenviaractualizo.
     */
    public int _ultfactcodenviado = 0;
    public byte _nocobrarsobreivanocatvarios = 0;
    /**
     * Seconds since the epoch (callers multiply by 1000 before formatting); taken from fechaOrgT,
     * or from the current time when that column can't be read.
     */
    public long _dfechaminimaini = 0L;
    /**
     * Main database handle; _class_globals creates it unopened, and _initialize or _quitarpvbd
     * opens it.
     */
    public SQL _sql1 = null;
    /**
     * True when preference 50 is 0, which includes the case where that preference can't be read.
     */
    public boolean _dropsizetrabaja = false;
    public byte _combocolortexto = 0;
    /**
     * 1 when _caja is 2 or more, otherwise 0.
     */
    public byte _escentralmio = 0;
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
     * The BA context is built once per instance, and the sub table only once per class. Globals
     * are then reset through _class_globals, either by reflection in shell mode or by raising the
     * class_globals event otherwise.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "weldelor.sidventas.cempresadatosventa");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(ba)) {
            this.getClass().getMethod("_class_globals", cempresadatosventa.class).invoke(this, new Object[] {null});
        } else {
            ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    public String  _asignarparametrosrecibidos(String _params) throws Exception{
		return "";
	}

	/**
	 * Counts invoices with sen_fac below 255 whose UniqueID is above _ultfactcodenviado. It
	 * returns 0 when there are none, when Factura is empty, or when any query fails.
	 */
	public int  _cantfactfaltanenviar() throws Exception{
		int _rtn = 0;
		long _n = 0L;
		_n = 0L;
		_rtn = (int) (0);
		try {
		// On an empty selection MAX yields no number, so parseDouble throws and the catch leaves
		// the result at 0.
		_n = (long)(Double.parseDouble(_sql1.ExecQuerySingleResult("SELECT MAX(UniqueID) as NroMax FROM Factura Where sen_fac<255")));
		// Example: with a marker of 100 and a maximum of 105, the count covers rows 101 to 105
		// that pass the sen_fac filter.
		if (_n>_ultfactcodenviado) { 
			_rtn = (int)(Double.parseDouble(_sql1.ExecQuerySingleResult("SELECT Count(UniqueID) as Cant FROM Factura Where sen_fac<255 AND UniqueID>"+BA.NumberToString(_ultfactcodenviado))));
		}else if(_n>0) { 
			_ultfactcodenviado = (int) (_n);
		};
		 } 
       catch (Exception e) {
			ba.setLastException(e); };
		return _rtn;
	}

	/**
	 * Moves the sent marker up to the current maximum UniqueID (sen_fac below 255) and persists
	 * it. The marker never moves down.
	 */
	public String  _cantfactfaltanenviaractualizo() throws Exception{
		long _n = 0L;
		_n = 0L;
		try {
		_n = (long)(Double.parseDouble(_sql1.ExecQuerySingleResult("SELECT MAX(UniqueID) as NroMax FROM Factura Where sen_fac<255")));
		if (_n>_ultfactcodenviado) { 
			_ultfactcodenviado = (int) (_n);
			// Saved so that _initialize reloads the same marker on the next start; the UPDATE has
			// no WHERE, so every EmpDtFactura row gets it.
			_sql1.ExecNonQuery2("UPDATE EmpDtFactura SET AuxLng3=?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_n)}));
		};
		 } 
       catch (Exception e) {
			ba.setLastException(e);
			anywheresoftware.b4a.keywords.Common.LogImpl("64653066",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(getActivityBA())),0);
			 };
		return "";
	}

	/**
	 * Opens or reopens the preferences database, creates any missing tables, caches four
	 * preferences and refreshes the backup copy. _borrartablas records the outcome: 0 means every
	 * table already existed, 1 means one was created, and 2 means the backup file was opened
	 * instead.
	 */
	public String  _cargarpreferencias() throws Exception{
		int _borrartablas = 0;
		_borrartablas = (int) (0);
		try {
		// A handle that is already open is closed and reopened below, so calling this again
		// re-reads the file from disk.
		if (starter._sqlpref.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
			// Missing file: restore it from the backup copy if there is one; otherwise create an
			// empty file (the last Initialize argument allows creation).
			if (anywheresoftware.b4a.keywords.Common.File.Exists(mdl._dbpath,mdl._dbffilepref)==anywheresoftware.b4a.keywords.Common.False) { 
				if (anywheresoftware.b4a.keywords.Common.File.Exists(mdl._dbpath,"sidventasprefcopia.db")) { 
					anywheresoftware.b4a.keywords.Common.File.Copy(mdl._dbpath,"sidventasprefcopia.db",mdl._dbpath,mdl._dbffilepref);
					starter._sqlpref.Initialize(mdl._dbpath,mdl._dbffilepref,anywheresoftware.b4a.keywords.Common.False);
				}else {
					starter._sqlpref.Initialize(mdl._dbpath,mdl._dbffilepref,anywheresoftware.b4a.keywords.Common.True);
				};
			}else {
				starter._sqlpref.Initialize(mdl._dbpath,mdl._dbffilepref,anywheresoftware.b4a.keywords.Common.False);
			};
		}else {
			starter._sqlpref.Close();
			if (anywheresoftware.b4a.keywords.Common.File.Exists(mdl._dbpath,mdl._dbffilepref)==anywheresoftware.b4a.keywords.Common.False) { 
				starter._sqlpref.Initialize(mdl._dbpath,mdl._dbffilepref,anywheresoftware.b4a.keywords.Common.True);
			}else {
				starter._sqlpref.Initialize(mdl._dbpath,mdl._dbffilepref,anywheresoftware.b4a.keywords.Common.False);
			};
		};
		// Each missing table is created and flagged with 1, which later skips the backup refresh
		// so a newly built file doesn't replace the existing copy.
		if (starter._sqlpref.ExecQuerySingleResult("Select name From sqlite_master WHERE Type='table' AND name='EmpParam'")==null) { 
			starter._sqlpref.ExecNonQuery("CREATE TABLE [EmpParam]([ID] INTEGER PRIMARY KEY Not Null,[Valor] INTEGER NOT NULL)");
			anywheresoftware.b4a.keywords.Common.LogImpl("64128796","Creando EmpParam",0);
			_borrartablas = (int) (1);
		};
		if (starter._sqlpref.ExecQuerySingleResult("Select name From sqlite_master WHERE Type='table' AND name='EmpDtFTP'")==null) { 
			// Seeds two fixed server rows, with IDs 1 and 99.
			starter._sqlpref.ExecNonQuery("CREATE TABLE [EmpDtFTP]([ID] INTEGER Not Null PRIMARY KEY,[Srvdr] TEXT Not Null,[User] TEXT  Not Null,[Pass] TEXT  Not Null,[Puerto] INTEGER  Not Null,[Senal] INTEGER  Null,[Pasive] INTEGER  NOT NULL)");
			starter._sqlpref.ExecNonQuery("INSERT INTO EmpDtFTP VALUES(1,'ftp.distributor-ar.example','sync@distributor-ar.example','FTP_PASSWORD',21,1,1)");
			starter._sqlpref.ExecNonQuery("INSERT INTO EmpDtFTP VALUES(99,'ftp.distributor.example','sync@distributor.example','FTP_PASSWORD',21,0,1)");
			anywheresoftware.b4a.keywords.Common.LogImpl("64128803","Creando EmpFTP",0);
			_borrartablas = (int) (1);
		};
		if (starter._sqlpref.ExecQuerySingleResult("Select name From sqlite_master WHERE Type='table' AND name='empdtgral'")==null) { 
			starter._sqlpref.ExecNonQuery("CREATE TABLE [empdtgral]([ID] INTEGER PRIMARY KEY Not Null,[BckSD] TEXT Null,BckSDcnt INTEGER DEFAULT '1' NOT NULL)");
			starter._sqlpref.ExecNonQuery("INSERT INTO empdtgral VALUES(1,'',1)");
			anywheresoftware.b4a.keywords.Common.LogImpl("64128809","Creando EmpDtGral",0);
			_borrartablas = (int) (1);
		};
		 } 
       catch (Exception e) {
			// Any failure above switches the shared handle to the backup file itself, without
			// creating it. Only EmpDtFTP is rebuilt there if it is missing.
			try {
			ba.setLastException(e); 
			// fall back to the backup copy of the preferences database
			if (anywheresoftware.b4a.keywords.Common.File.Exists(mdl._dbpath,"sidventasprefcopia.db")) { 
				if (starter._sqlpref.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
					starter._sqlpref.Initialize(mdl._dbpath,"sidventasprefcopia.db",anywheresoftware.b4a.keywords.Common.False);
				}else {
					starter._sqlpref.Close();
					starter._sqlpref.Initialize(mdl._dbpath,"sidventasprefcopia.db",anywheresoftware.b4a.keywords.Common.False);
				};
				if (starter._sqlpref.ExecQuerySingleResult("Select name From sqlite_master WHERE Type='table' AND name='EmpDtFTP'")==null) { 
					starter._sqlpref.ExecNonQuery("CREATE TABLE [EmpDtFTP]([ID] INTEGER Not Null PRIMARY KEY,[Srvdr] TEXT Not Null,[User] TEXT  Not Null,[Pass] TEXT  Not Null,[Puerto] INTEGER  Not Null,[Senal] INTEGER  Null,[Pasive] INTEGER  NOT NULL)");
					starter._sqlpref.ExecNonQuery("INSERT INTO EmpDtFTP VALUES(1,'ftp.distributor-ar.example','sync@distributor-ar.example','FTP_PASSWORD',21,1,1)");
				};
			};
			// 2 marks that the backup is now the live database; this also suppresses the backup
			// refresh below.
			_borrartablas = (int) (2);
		} 
       catch (Exception e2) {
			ba.setLastException(e2);
			anywheresoftware.b4a.keywords.Common.LogImpl("64128858",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(getActivityBA())),0);
			// Both the main file and the backup failed, so a message is shown and the method
			// returns before any preference is read.
			anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("preferencias!"),BA.ObjectToCharSequence("falla"),ba);
			return "";
		}
;
		 };
		try {
		// Preference IDs 12, 5, 3 and 62 feed the four cached flags; _releerpreferencias reads the
		// same IDs.
		_btipoordenmercavarios = (byte) (_preferencias((int) (12)));
		_brubroocultarsmerca = (byte) (_preferencias((int) (5)));
		_combocolortexto = (byte) (_preferencias((int) (3)));
		_nocobrarsobreivanocatvarios = (byte) (_preferencias((int) (62)));
		// In delete mode SQLite keeps no separate write-ahead file, so copying the .db file alone
		// captures the data.
		starter._sqlpref.ExecQuerySingleResult("PRAGMA journal_mode = delete");
		anywheresoftware.b4a.keywords.Common.LogImpl("64128841","Current mode: "+starter._sqlpref.ExecQuerySingleResult("PRAGMA journal_mode"),0);
		// all tables were already there: refresh the backup copy
		if (_borrartablas==0) { 
			try {
			// The old copy is deleted before an asynchronous copy is started, so the copy may not
			// be complete when this method returns.
			if (anywheresoftware.b4a.keywords.Common.File.Exists(mdl._dbpath,"sidventasprefcopia.db")) { 
				anywheresoftware.b4a.keywords.Common.File.Delete(mdl._dbpath,"sidventasprefcopia.db");
			};
			anywheresoftware.b4a.keywords.Common.File.CopyAsync(ba,mdl._dbpath,mdl._dbffilepref,mdl._dbpath,"sidventasprefcopia.db");
			 } 
           catch (Exception e) {
				ba.setLastException(e); 
			anywheresoftware.b4a.keywords.Common.LogImpl("64128855",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(getActivityBA())),0);
			 };
		};
		 } 
       catch (Exception e) {
			ba.setLastException(e);
			anywheresoftware.b4a.keywords.Common.LogImpl("64128858",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(getActivityBA())),0);
			anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("preferencias!"),BA.ObjectToCharSequence("falla"),ba);
		};
		return "";
	}

	/**
	 * Resets every setting to zero, empty or false and creates a new, unopened SQL object;
	 * innerInitialize runs it.
	 */
	public String  _class_globals() throws Exception{
		_btipoventavar = (byte) (0);
		_bclientelistatipo = (byte) (0);
		_brubroocultarsmerca = (byte) (0);
		_listapred = (byte) (0);
		_gzonanro = (byte) (0);
		_gzonanmb = "";
		_gvendnro = (int) (0);
		_gvendnmb = "";
		_gpvnro = (int) (0);
		_gpvnmb = "";
		_sclaveadmin = "";
		_btipopreventa = (byte) (0);
		_bstockcntrvar = (byte) (0);
		_bstockcntrcero = (byte) (0);
		_btipoordenmercavarios = (byte) (0);
		_factnro = (int) (0);
		_factpv = (int) (0);
		_factletra = "";
		_ultnrounique = (int) (0);
		_caja = (int) (0);
		_decimalenstock = (byte) (0);
		_ultfactcodenviado = (int) (0);
		_nocobrarsobreivanocatvarios = (byte) (0);
		_dfechaminimaini = 0L;
		_sql1 = new anywheresoftware.b4a.sql.SQL();
		_dropsizetrabaja = anywheresoftware.b4a.keywords.Common.False;
		_combocolortexto = (byte) (0);
		_escentralmio = (byte) (0);
		return "";
	}

	public String  _claveadmin() throws Exception{
		return _sclaveadmin;
	}

	public byte  _clientelistatipo() throws Exception{
		return _bclientelistatipo;
	}

	/**
	 * Returns "0" when _sql1 isn't open or the query fails; otherwise it returns the query result
	 * as is, with no default applied.
	 */
	public String  _empresacuit() throws Exception{
		String _c = "";
		_c = "0";
		try {
		if (_sql1.IsInitialized()) { 
			_c = _sql1.ExecQuerySingleResult("SELECT cui_emp FROM EmpresaDatos WHERE UniqueID=1");
		};
		 } 
       catch (Exception e) {
			ba.setLastException(e); 
			anywheresoftware.b4a.keywords.Common.LogImpl("64325386",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(getActivityBA())),0);
			 };
		return _c;
	}

	/**
	 * Falls back to "EMPRESA DEMO" when the query throws or returns null.
	 */
	public String  _empresanombre() throws Exception{
		String _n = "";
		_n = "";
		try {
		_n = _sql1.ExecQuerySingleResult("SELECT Nom_Emp FROM EmpresaDatos WHERE UniqueID=1");
		 } 
       catch (Exception e) {
			ba.setLastException(e); 
			return "EMPRESA DEMO";
			 };
		if (_n== null) { 
			return "EMPRESA DEMO";
		}else {
			return _n;
		}
	}

	/**
	 * Reads AuxLng3 from EmpresaDatos, not from EmpDtFactura. It returns 0 when _sql1 isn't open,
	 * the text isn't a number, or the query fails.
	 */
	public int  _empresasucursal() throws Exception{
		int _s = 0;
		String _sa = "";
		_s = (int) (0);
		try {
		if (_sql1.IsInitialized()) { 
			_sa = _sql1.ExecQuerySingleResult("SELECT AuxLng3 FROM EmpresaDatos WHERE UniqueID=1");
			if (anywheresoftware.b4a.keywords.Common.IsNumber(_sa)) { 
				_s = (int) (Double.parseDouble(_sa));};
		};
		return _s;
		 } 
       catch (Exception e) {
			ba.setLastException(e); 
			anywheresoftware.b4a.keywords.Common.LogImpl("64390928",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(getActivityBA())),0);
			return (int) (0);
		}
	}

	/**
	 * Reads row 1 of EmpDtFactura to set the next unique ID, the point-of-sale number and the
	 * number and letter for document type _tipo. It then reserves the ID by writing it back.
	 */
	public String  _factnumeracion(byte _tipo) throws Exception{
		anywheresoftware.b4a.sql.SQL.CursorWrapper _c1 = null;
		_c1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
		try {
		_c1.setObject((android.database.Cursor)(_sql1.ExecQuery("SELECT * FROM EmpDtFactura WHERE UniqueID=1")));
		if (_c1.getRowCount()>0) { 
			_c1.setPosition((int) (0));
			// Example: facUniqueUlt 40 gives _ultnrounique 41, and the UPDATE below stores 42.
			_ultnrounique = (int) (_c1.GetInt("facUniqueUlt")+1);
			_factpv = (int) (_c1.GetInt("pvOrgT"));
			// Types 1 to 7 map to cases 0 to 6; any other value leaves _factnro and _factletra as
			// they were.
			switch (BA.switchObjectToInt(_tipo,(byte) (1),(byte) (2),(byte) (3),(byte) (4),(byte) (5),(byte) (6),(byte) (7))) {
			case 0: {
				_factnro = (int) (_c1.GetInt("fAOrgT"));
				_factletra = "A";
				break; }
			case 1: {
				_factnro = (int) (_c1.GetInt("fBOrgT"));
				_factletra = "B";
				break; }
			case 2: {
				_factnro = (int) (_c1.GetInt("fcOrgT"));
				_factletra = "";
				break; }
			case 3: {
				_factnro = (int) (_c1.GetInt("intOrgT"));
				_factletra = "P";
				break; }
			case 4: {
				_factnro = (int) (_c1.GetInt("remOrgT"));
				_factletra = "R";
				break; }
			case 5: {
				_factnro = (int) (_c1.GetInt("PreveOrgT"));
				_factletra = "V";
				break; }
			case 6: {
				_factnro = (int) (_c1.GetInt("ReciboOrgT"));
				_factletra = "";
				break; }
			}
;
			_c1.Close();
			// Stores one past the ID just handed out, so the next call or a restart doesn't reuse
			// it.
			_sql1.ExecNonQuery2("UPDATE EmpDtFactura SET facUniqueUlt=?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_ultnrounique+1)}));
		}else {
			_c1.Close();
			// No row 1: nothing is changed, and only a log line is written.
			anywheresoftware.b4a.keywords.Common.LogImpl("64456487","No hay datos en EmpresaDatos. "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(getActivityBA())),0);
		};
		 } 
       catch (Exception e) {
			ba.setLastException(e); 
			if (_c1.IsInitialized()) { 
				_c1.Close();};
			// On failure the cursor is closed if it was opened, and the error text is shown as a
			// long toast.
			anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage()),anywheresoftware.b4a.keywords.Common.True);
		 };
		return "";
	}

	/**
	 * Returns the later of the stored start date and the newest fec_fac, and raises the cached
	 * value to match. If the query fails (for example on an empty Factura), it returns 0 rather
	 * than the cached value.
	 */
	public long  _fechaminima() throws Exception{
		long _f = 0L;
		_f = 0L;
		try {
		_f = (long)(Double.parseDouble(_sql1.ExecQuerySingleResult("SELECT Max(fec_fac) FROM Factura")));
		// Only ever raises the cached date, never lowers it.
		if (_f>_dfechaminimaini) { 
			_dfechaminimaini = _f;};
		anywheresoftware.b4a.keywords.Common.LogImpl("64915208",anywheresoftware.b4a.keywords.Common.DateTime.Date(_dfechaminimaini*1000L),0);
		try {
		return _dfechaminimaini;
		 } 
       catch (Exception e) {
			ba.setLastException(e); 
			anywheresoftware.b4a.keywords.Common.LogImpl("64915212",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(getActivityBA())),0);
			return (long) (0);
		}
		 } 
       catch (Exception e) {
			ba.setLastException(e); 
			return (long) (0);
		}
	}

	/**
	 * Skips two IDs and persists the result; for example 41 becomes 43, and facUniqueUlt is set to
	 * 43.
	 */
	public String  _incrementanrounique() throws Exception{
		try {
		_ultnrounique = (int) (_ultnrounique+2);
		_sql1.ExecNonQuery2("UPDATE EmpDtFactura SET facUniqueUlt=?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_ultnrounique)}));
		 } 
       catch (Exception e) {
			ba.setLastException(e); 
			anywheresoftware.b4a.keywords.Common.LogImpl("64521990","IncrementaNroUnique "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(getActivityBA())),0);
			 };
		return "";
	}

	/**
	 * Runs the whole setup in order. The framework context and globals come first, then
	 * preferences, then the main database. The outer catch treats any unhandled failure as a
	 * missing database.
	 */
	public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
anywheresoftware.b4a.sql.SQL.CursorWrapper _c1 = null;
int _hdiff = 0;
_c1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Preferences must be open before _preferencias(50) and the EmpDts work further down.
_cargarpreferencias();
try {
_sql1.Initialize(mdl._dbpath,mdl._dbfilename,anywheresoftware.b4a.keywords.Common.False);
_sql1.ExecQuerySingleResult("PRAGMA journal_mode = delete");
anywheresoftware.b4a.keywords.Common.LogImpl("64194314","Current mode: "+_sql1.ExecQuerySingleResult("PRAGMA journal_mode"),0);
_c1.setObject((android.database.Cursor)(_sql1.ExecQuery("SELECT * FROM EmpresaDatos")));
// Only the first row is used; if EmpresaDatos is empty, this throws and control goes to the outer
// catch.
_c1.setPosition((int) (0));
_gzonanro = (byte) (Double.parseDouble(_c1.GetString("zonorg")));
_gzonanmb = _c1.GetString("nzoorg");
_gvendnmb = _c1.GetString("nveorg");
_gvendnro = (int) (_c1.GetInt("venorg"));
_gpvnro = (int) (_c1.GetInt("pvtorg"));
_gpvnmb = _c1.GetString("npvorg");
_sclaveadmin = _c1.GetString("ClaveAdmin").toLowerCase();
_btipopreventa = (byte) (_c1.GetInt("tiporg"));
_bclientelistatipo = (byte) (_c1.GetInt("TipLstCli"));
// ControlStock values 2 and 3 turn on _bstockcntrvar; any other value leaves the 0 set by
// _class_globals.
if (_c1.GetInt("ControlStock")==2 || _c1.GetInt("ControlStock")==3) { 
_bstockcntrvar = (byte) (1);};
try {
_dfechaminimaini = _c1.GetLong("fechaOrgT");
 } 
       catch (Exception e) {
			ba.setLastException(e); 
_dfechaminimaini = (long) (anywheresoftware.b4a.keywords.Common.DateTime.getNow()/1000.0);
 };
try {
// The flag is inverted: a StockDecimal of 0 sets _decimalenstock to 1. If that column can't be
// read, AuxLng is tried with the same rule, and if both fail the flag is 1.
if (_c1.GetInt("StockDecimal")==0) { 
_decimalenstock = (byte) (1);
 }else {
_decimalenstock = (byte) (0);
 };
 } 
       catch (Exception e) {
			ba.setLastException(e); 
try {
if (_c1.GetInt("AuxLng")==0) { 
_decimalenstock = (byte) (1);
 }else {
_decimalenstock = (byte) (0);
 };
 } 
       catch (Exception e2) {
			ba.setLastException(e2); 
anywheresoftware.b4a.keywords.Common.LogImpl("64194373",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(getActivityBA())),0);
_decimalenstock = (byte) (1);
 };
 };
_c1.Close();
try {
// A failure in this block shows its own message and lets setup continue, so the fields it would
// set keep their reset values.
_c1.setObject((android.database.Cursor)(_sql1.ExecQuery("SELECT Category,VariosTipo,CajaOrgT,AuxLng3 FROM EmpDtFactura WHERE UniqueID=1")));
if (_c1.getRowCount()>0) { 
_c1.setPosition((int) (0));
_bstockcntrcero = (byte) (_c1.GetInt("Category"));
_caja = (int) (_c1.GetInt("CajaOrgT"));
// VariosTipo values 0 or 1, and negative ones, become 1; larger values are kept.
if (_c1.GetInt("VariosTipo")<=1) { 
_btipoventavar = (byte) (1);
 }else {
_btipoventavar = (byte) (_c1.GetInt("VariosTipo"));
 };
try {
// A failed read of AuxLng3 resets the sent marker to 0.
_ultfactcodenviado = (int) (_c1.GetInt("AuxLng3"));
 } 
       catch (Exception e) {
			ba.setLastException(e); 
_ultfactcodenviado = (int) (0);
 };
 };
if (_caja>=2) { 
_escentralmio = (byte) (1);}
else {
_escentralmio = (byte) (0);};
 } 
       catch (Exception e) {
			ba.setLastException(e); 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("EDt falla!"),BA.ObjectToCharSequence("falla"),ba);
 };
_c1.Close();
// _ultnrounique is still 0 at this point, so any existing Factura rows give it their maximum plus
// 20.
_verificarnrounique();
// time zone offset in minutes
_hdiff = (int) (anywheresoftware.b4a.keywords.Common.DateTime.getTimeZoneOffset()*60);
// The UPDATE has no WHERE, so every EmpDtFactura row gets the offset.
_sql1.ExecNonQuery("UPDATE EmpDtFactura SET AuxLng="+BA.NumberToString(_hdiff));
if (_preferencias((int) (50))==0) { 
_dropsizetrabaja = anywheresoftware.b4a.keywords.Common.True;}
else {
_dropsizetrabaja = anywheresoftware.b4a.keywords.Common.False;};
try {
// If no list has Mostrar above 90, parseDouble fails on the missing value and the default list 3
// is used.
_listapred = (byte) (Double.parseDouble(_sql1.ExecQuerySingleResult("SELECT UniqueID FROM Lista WHERE Mostrar>90")));
 } 
       catch (Exception e) {
			ba.setLastException(e); 
_listapred = (byte) (3);
 };
try {
// Records the point of sale in the preferences database. The first run creates EmpDts with one row
// (ID, name, empty bdant); later runs pass the ID and name to dbutils._updaterecordsinwhere.
if (starter._sqlpref.ExecQuerySingleResult("Select name From sqlite_master WHERE Type='table' AND name='EmpDts'")==null) { 
starter._sqlpref.ExecNonQuery("CREATE TABLE [EmpDts] ([ID] INTEGER Not Null PRIMARY KEY,[Nmb] TEXT Not Null,[bdant] TEXT Not Null)");
starter._sqlpref.ExecNonQuery2("INSERT INTO EmpDts VALUES(?, ?, ?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_gpvnro),(Object)(_gpvnmb),(Object)("")}));
 }else {
Map _mupdate = new Map();
_mupdate.Initialize();
_mupdate.Put((Object)("ID"),(Object)(_gpvnro));
_mupdate.Put((Object)("Nmb"),(Object)(_gpvnmb));
dbutils._updaterecordsinwhere(getActivityBA(),starter._sqlpref,"EmpDts",_mupdate);
 };
 } 
       catch (Exception e) {
			ba.setLastException(e); 
anywheresoftware.b4a.keywords.Common.LogImpl("64194456",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(getActivityBA())),0);
			 };
		 } 
       catch (Exception e) {
			// Reached when the main database can't be opened or read. It flags main._nohaybase so
			// callers can tell setup failed.
			ba.setLastException(e); 
if (_c1.IsInitialized()) { 
_c1.Close();};
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("No se encuentra la Base de Datos"),BA.ObjectToCharSequence("Atención"),ba);
main._nohaybase = anywheresoftware.b4a.keywords.Common.True;
try {
// Only when no point-of-sale number was loaded. It takes the ID saved in EmpDts, or 99 when that
// table or its value is missing, or when any step fails.
if (_gpvnro<1) { 
try {
// EmpDts exists: take the point of sale from it
if (anywheresoftware.b4a.keywords.Common.Not(starter._sqlpref.ExecQuerySingleResult("Select name From sqlite_master WHERE Type='table' AND name='EmpDts'")==null)) { 
try {
_gpvnro = (int) (Double.parseDouble(starter._sqlpref.ExecQuerySingleResult("Select ID FROM EmpDts")));
 } 
       catch (Exception e2) {
			ba.setLastException(e2); 
_gpvnro = (int) (99);
 };
 }else {
_gpvnro = (int) (99);
 };
 } 
       catch (Exception e2) {
			ba.setLastException(e2); 
_gpvnro = (int) (99);
 };
 };
 } 
       catch (Exception e2) {
			ba.setLastException(e2); 
anywheresoftware.b4a.keywords.Common.LogImpl("64194480",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(getActivityBA())),0);
_gpvnro = (int) (99);
 };
 };
return "";
}
/**
 * Returns the integer stored under the given ID in EmpParam, opening preferences first if needed.
 * A missing row or any error returns 0, so an unset preference reads as 0.
 */
public int  _preferencias(int _parametro) throws Exception{
int _p = 0;
_p = 0;
try {
if (starter._sqlpref.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_cargarpreferencias();};
_p = (int) (Double.parseDouble(starter._sqlpref.ExecQuerySingleResult("SELECT VALOR FROM EmpParam WHERE ID="+BA.NumberToString(_parametro))));
 } 
       catch (Exception e) {
			ba.setLastException(e); 
return (int) (0);
 };
return _p;
}
/**
 * Inserts the row when the ID is absent and updates it otherwise. There is no catch here, so
 * database errors reach the caller.
 */
public String  _preferenciasset(int _parametro,int _valor) throws Exception{
if (starter._sqlpref.ExecQuerySingleResult("SELECT ID FROM EmpParam WHERE ID="+BA.NumberToString(_parametro))==null) { 
starter._sqlpref.ExecNonQuery("INSERT INTO EmpParam VALUES("+BA.NumberToString(_parametro)+","+BA.NumberToString(_valor)+")");
 }else {
starter._sqlpref.ExecNonQuery("UPDATE EmpParam SET VALOR="+BA.NumberToString(_valor)+" WHERE ID="+BA.NumberToString(_parametro));
 };
return "";
}

public String  _pvnmb() throws Exception{
		return _gpvnmb;
	}
	public int  _pvnro() throws Exception{
		return _gpvnro;
	}
/**
 * Empties the server and point-of-sale tables in preferences, then the main company, product,
 * category and client tables. Each group has its own try, so a failure in the first doesn't stop
 * the second. main._forceclose is always set at the end.
 */
public String  _quitarpvbd() throws Exception{
try {
starter._sqlpref.ExecNonQuery("DELETE FROM EmpDtFTP");
starter._sqlpref.ExecNonQuery("DELETE FROM EmpDts");
 } 
       catch (Exception e) {
			ba.setLastException(e); 
anywheresoftware.b4a.keywords.Common.LogImpl("65832709",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(getActivityBA())),0);
			 };
try {
// _sql1 may never have been opened if _initialize failed, so it is opened here before the deletes.
if (_sql1.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_sql1.Initialize(mdl._dbpath,mdl._dbfilename,anywheresoftware.b4a.keywords.Common.False);};
_sql1.ExecNonQuery("DELETE FROM EmpDtFactura");
_sql1.ExecNonQuery("DELETE FROM EmpresaDatos");
_sql1.ExecNonQuery("DELETE FROM Mercaderia");
_sql1.ExecNonQuery("DELETE FROM Rubros");
_sql1.ExecNonQuery("DELETE FROM Clientes");
 } 
       catch (Exception e) {
			ba.setLastException(e); 
anywheresoftware.b4a.keywords.Common.LogImpl("65832724",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(getActivityBA())),0);
			 };
mdl._borrarcopiasviejas(getActivityBA(),(int) (0));
main._forceclose = anywheresoftware.b4a.keywords.Common.True;
return "";
}

/**
 * Refreshes the same four cached preferences that _cargarpreferencias loads, without reopening the
 * database.
 */
public String  _releerpreferencias() throws Exception{
_btipoordenmercavarios = (byte) (_preferencias((int) (12)));
_brubroocultarsmerca = (byte) (_preferencias((int) (5)));
_combocolortexto = (byte) (_preferencias((int) (3)));
_nocobrarsobreivanocatvarios = (byte) (_preferencias((int) (62)));
return "";
}
public byte  _rubroocultarsmerca() throws Exception{
		return _brubroocultarsmerca;
	}
	public byte  _tipoordenmercavarios() throws Exception{
		return _btipoordenmercavarios;
	}
	public byte  _tipoventa() throws Exception{
		return _btipopreventa;
	}
	public byte  _tipoventavarios() throws Exception{
		return _btipoventavar;
	}
	public String  _vendnmb() throws Exception{
		return _gvendnmb;
	}
	public int  _vendnro() throws Exception{
		return _gvendnro;
	}
/**
 * Keeps the next unique ID above every stored Factura ID and persists it. If it is behind, it
 * jumps to the maximum plus 20; otherwise it still moves ahead by 3.
 */
public String  _verificarnrounique() throws Exception{
long _u = 0L;
try {
_u = 0L;
_u = (long)(Double.parseDouble(_sql1.ExecQuerySingleResult("SELECT MAX(UniqueID) as NroMax FROM Factura")));
// Example: maximum 150 and _ultnrounique 41 give 170; maximum 30 and _ultnrounique 41 give 44.
if (_u>_ultnrounique) { 
_ultnrounique = (int) (_u+20);}
else {
_ultnrounique = (int) (_ultnrounique+3);};
_sql1.ExecNonQuery2("UPDATE EmpDtFactura SET facUniqueUlt=?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_ultnrounique)}));
 } 
       catch (Exception e) {
			ba.setLastException(e); 
// On failure (for example an empty Factura) it adds _caja times 100 plus the day of the year,
// without writing it back; for example, 0 with _caja 2 on day 45 becomes 245.
_ultnrounique = (int) (_ultnrounique+(_caja*100)+anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfYear(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
 };
return "";
}
public String  _zonanmb() throws Exception{
		return _gzonanmb;
	}
	public byte  _zonanro() throws Exception{
		return _gzonanro;
	}
	/**
	 * Always returns SubNotFound, so no sub is dispatched directly through this method; it only
	 * records the sender.
	 */
	@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		BA.senderHolder.set(sender);
		return BA.SubDelegator.SubNotFound;
	}
}
