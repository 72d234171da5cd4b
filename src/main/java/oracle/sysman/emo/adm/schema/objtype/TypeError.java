/*
 * Holds the line, column and message text of one type error as strings, as read by
 * BaseObjectType.getErrorsVector.
 */
package oracle.sysman.emo.adm.schema.objtype;

public class TypeError {

    public String line = "";
    public String col = "";
    public String err = "";

    public TypeError(String l, String c, String e) {
        line = l;
        col = c;
        err = e;
    }
}
