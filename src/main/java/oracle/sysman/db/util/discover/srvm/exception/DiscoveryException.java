/*
 * Checked exception that adds no state and offers the four usual Exception constructors.
 */
package oracle.sysman.db.util.discover.srvm.exception;

public class DiscoveryException extends Exception{
	
	public DiscoveryException() {
		super();
	}
	
	public DiscoveryException(String msg) {
		super(msg);
	}
	
	public DiscoveryException(Throwable cause) {
		super(cause);
	}
	
	public DiscoveryException(String msg, Throwable cause) {
		super(msg, cause);
	}

}
