/*
 * Builds parameterised DELETE, INSERT and UPDATE statements from Maps of column names to values,
 * runs queries into Lists of row Maps, and reads and writes the version row. The delete and update
 * helpers pass their where Map through _whereclause. It appends its values to the args List the
 * caller has already started, so the values stay in the same order as their placeholders. The
 * caller supplies the SQL object, and these helpers never open or close it.
 */
package weldelor.sidventas;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;

/**
 * Database helpers. Table and column names are written into the SQL in brackets; every value goes
 * in as a parameter. The versions live in the one-row table DBVersion (UniqueID 1) of sidventas.db:
 * Version is the schema version, AppMinVersion the lowest app versionCode that the data needs,
 * AppVersion the versionCode of the app that last opened it.
 */
public class dbutils {
	public static Object getObject() {
		// A code module has no instance, so this always throws.
		throw new RuntimeException("Code module does not support this method.");
	}

public static String  _deleterecord(anywheresoftware.b4a.BA _ba,SQL _sql,String _tablename,Map _wherefieldequals) throws Exception{
List _args = null;
_args = new List();
_args.Initialize();
// _whereclause fills _args before ExecNonQuery2 runs. With a null or empty where Map the statement
// has no WHERE, so every row of the table is deleted.
_sql.ExecNonQuery2("DELETE FROM ["+_tablename+"]"+_whereclause(_wherefieldequals,_args),_args);
return "";
}
/**
 * One Map (column name to value) per row, in the query's order. With no rows the List is left
 * uninitialised, which is what the callers test.
 */
public static List  _executelist(anywheresoftware.b4a.BA _ba,SQL _sql,String _query,String[] _stringargs) throws Exception{
List _table = null;
Map _m = null;
android.database.Cursor _cur = null;
_table = new List();
// The cursor is read column by column so each value keeps its stored type: integers come back as
// Long, reals as Double, blobs as byte[], SQL NULL as Common.Null and text as String.
_cur = (android.database.Cursor)(_sql.ExecQuery2(_query,_stringargs));
try {
while (_cur.moveToNext()) {
_m = new Map();
_m.Initialize();
for (int _i = 0; _i < _cur.getColumnCount(); _i++) {
switch (_cur.getType(_i)) {
case android.database.Cursor.FIELD_TYPE_NULL:
_m.Put((Object)(_cur.getColumnName(_i)),Common.Null);
break;
case android.database.Cursor.FIELD_TYPE_INTEGER:
_m.Put((Object)(_cur.getColumnName(_i)),(Object)(_cur.getLong(_i)));
break;
case android.database.Cursor.FIELD_TYPE_FLOAT:
_m.Put((Object)(_cur.getColumnName(_i)),(Object)(_cur.getDouble(_i)));
break;
case android.database.Cursor.FIELD_TYPE_BLOB:
_m.Put((Object)(_cur.getColumnName(_i)),(Object)(_cur.getBlob(_i)));
break;
default:
_m.Put((Object)(_cur.getColumnName(_i)),(Object)(_cur.getString(_i)));
}
}
if (!_table.IsInitialized()) {
_table.Initialize();}
_table.Add(_m.getObject());
}
} finally {
// Closing in finally releases the cursor even when a column read throws; the exception still
// reaches the caller.
_cur.close();
}
return _table;
}
public static int  _getappversion(anywheresoftware.b4a.BA _ba,SQL _sql) throws Exception{
// The single result arrives as text, is parsed as a double and is then truncated to int, so a
// stored 12 or 12.0 both give 12.
return (int) (Double.parseDouble(_sql.ExecQuerySingleResult("SELECT AppVersion FROM DBVersion WHERE UniqueID=1")));
}
public static int  _getbdappminversion(anywheresoftware.b4a.BA _ba,SQL _sql) throws Exception{
return (int) (Double.parseDouble(_sql.ExecQuerySingleResult("SELECT AppMinVersion FROM DBVersion WHERE UniqueID=1")));
}
public static int  _getdbversion(anywheresoftware.b4a.BA _ba,SQL _sql) throws Exception{
return (int) (Double.parseDouble(_sql.ExecQuerySingleResult("SELECT Version FROM DBVersion WHERE UniqueID=1")));
}
/**
 * Each element of the List is a Map's object (column name to value), one row each. All rows go
 * in one transaction: if one fails, none is written and the error is logged.
 */
public static String  _insertmaps(anywheresoftware.b4a.BA _ba,SQL _sql,String _tablename,List _listofmaps) throws Exception{
Map _m = null;
StringBuilder _cols = null;
StringBuilder _vals = null;
List _args = null;
_sql.BeginTransaction();
try {
for (int _i = 0; _i < _listofmaps.getSize(); _i++) {
// Each row is built from its own Map, so rows may name different columns. Example: {Cliente: 5,
// Importe: 10.5} for table Cheque gives INSERT INTO [Cheque] ([Cliente], [Importe]) VALUES (?, ?)
// with args [5, 10.5].
_m = (Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new Map(), _listofmaps.Get(_i));
_cols = new StringBuilder();
_vals = new StringBuilder();
_args = new List();
_args.Initialize();
for (int _j = 0; _j < _m.getSize(); _j++) {
if (_j > 0) {
_cols.append(", ");
_vals.append(", ");}
_cols.append("[").append(BA.ObjectToString(_m.GetKeyAt(_j))).append("]");
_vals.append("?");
_args.Add(_m.GetValueAt(_j));
}
_sql.ExecNonQuery2("INSERT INTO ["+_tablename+"] ("+_cols.toString()+") VALUES ("+_vals.toString()+")",_args);
}
_sql.TransactionSuccessful();
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
Common.LogImpl("6393301",BA.ObjectToString(Common.LastException(_ba)),0);
 };
// EndTransaction must run on both paths to close the transaction this method opened; it commits
// only when TransactionSuccessful was reached.
_sql.EndTransaction();
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
public static String  _setappversion(anywheresoftware.b4a.BA _ba,SQL _sql,int _version) throws Exception{
// The version is passed as a parameter, and only the row with UniqueID 1 is changed.
_sql.ExecNonQuery2("UPDATE DBVersion SET AppVersion=? WHERE UniqueID=1",Common.ArrayToList(new Object[]{(Object)(_version)}));
return "";
}
/**
 * Sets one field on the rows whose fields all equal the values of the where Map.
 */
public static String  _updaterecord(anywheresoftware.b4a.BA _ba,SQL _sql,String _tablename,String _field,Object _newvalue,Map _wherefieldequals) throws Exception{
Map _fields = null;
_fields = new Map();
_fields.Initialize();
_fields.Put((Object)(_field),_newvalue);
// The single field is wrapped in a one-entry Map so that every update goes through the statement
// builder in _updaterecordmap.
return _updaterecordmap(_ba,_sql,_tablename,_fields,_wherefieldequals);
}
public static String  _updaterecord2(anywheresoftware.b4a.BA _ba,SQL _sql,String _tablename,Map _fields,Map _wherefieldequals) throws Exception{
return _updaterecordmap(_ba,_sql,_tablename,_fields,_wherefieldequals);
}
/**
 * Sets every field of the fields Map on the rows whose fields all equal the values of the where
 * Map; a null where Map updates every row.
 */
public static String  _updaterecordmap(anywheresoftware.b4a.BA _ba,SQL _sql,String _tablename,Map _fields,Map _wherefieldequals) throws Exception{
StringBuilder _sb = null;
List _args = null;
_sb = new StringBuilder("UPDATE ["+_tablename+"] SET ");
_args = new List();
_args.Initialize();
// The SET values go into _args before _whereclause appends the where values, which matches their
// order in the SQL. Example: fields {Importe: 20} and where {UniqueID: 9} give UPDATE [Cheque] SET
// [Importe]=? WHERE [UniqueID]=? with args [20, 9].
for (int _i = 0; _i < _fields.getSize(); _i++) {
if (_i > 0) {
_sb.append(", ");}
_sb.append("[").append(BA.ObjectToString(_fields.GetKeyAt(_i))).append("]=?");
_args.Add(_fields.GetValueAt(_i));
}
_sb.append(_whereclause(_wherefieldequals,_args));
_sql.ExecNonQuery2(_sb.toString(),_args);
return "";
}
public static String  _updaterecordsinwhere(anywheresoftware.b4a.BA _ba,SQL _sql,String _tablename,Map _fields) throws Exception{
// Passes a null where Map, so every row of the table is updated.
return _updaterecordmap(_ba,_sql,_tablename,_fields,null);
}
/**
 * " WHERE [a]=? AND [b]=?" for the Map's keys, their values added to args; "" for no Map.
 */
private static String  _whereclause(Map _wherefieldequals,List _args) throws Exception{
StringBuilder _sb = null;
_sb = new StringBuilder();
// The null test comes before the loop. An initialised Map with no entries also yields no WHERE,
// because the loop never runs.
if (_wherefieldequals == null) {
return "";}
for (int _i = 0; _i < _wherefieldequals.getSize(); _i++) {
_sb.append(_i == 0 ? " WHERE [" : " AND [").append(BA.ObjectToString(_wherefieldequals.GetKeyAt(_i))).append("]=?");
_args.Add(_wherefieldequals.GetValueAt(_i));
}
return _sb.toString();
}
}
