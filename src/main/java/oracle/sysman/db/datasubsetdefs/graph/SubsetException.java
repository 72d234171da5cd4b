/*
 * Checked exception with the usual four constructors; the add-rule command reports it as
 * ERROR_RULE_EXISTS.
 */
package oracle.sysman.db.datasubsetdefs.graph;

public class SubsetException extends Exception {
    public SubsetException(Throwable x) {
	super(x);
    }

    public SubsetException(String s, Throwable x) {
	super(s, x);
    }

    public SubsetException(String s) {
	super(s);
    }

    public SubsetException() {}
}
