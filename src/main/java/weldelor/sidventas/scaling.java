/*
 * Holds a single process globals sub that returns an empty string.
 */
package weldelor.sidventas;

public class scaling {
public static String  _process_globals() throws Exception{
return "";
}
}
