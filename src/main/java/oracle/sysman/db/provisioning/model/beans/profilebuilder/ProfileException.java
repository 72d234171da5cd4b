/*
 * Checked exception for profile building. Its four constructors mirror Exception's and pass the
 * message and cause straight to the superclass.
 */
package oracle.sysman.db.provisioning.model.beans.profilebuilder;

public class ProfileException extends Exception {
    public ProfileException(Throwable throwable) {
        super(throwable);
    }
    public ProfileException(String string, Throwable throwable) {
        super(string, throwable);
    }
    public ProfileException(String string) {
	super(string);
    }
    public ProfileException() {
		super();
	}
}
