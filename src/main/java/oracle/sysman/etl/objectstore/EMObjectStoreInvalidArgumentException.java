/*
 * Checked exception for failed argument validation; it carries only a message.
 */
package oracle.sysman.etl.objectstore;

public class EMObjectStoreInvalidArgumentException extends Exception{

	public EMObjectStoreInvalidArgumentException(String message) {
		super(message);
	}

}
