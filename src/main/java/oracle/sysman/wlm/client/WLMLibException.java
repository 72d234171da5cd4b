/*
 * Checked exception raised by library operations.
 */
package oracle.sysman.wlm.client;

import org.w3c.dom.DOMException;

public class WLMLibException extends Exception {

	private static final long serialVersionUID = 1L;
	
	public WLMLibException( String s) {
		super(s);
	}

	public WLMLibException( String s,Throwable t) {
		super(s,t);
	}
	
	/**
	 * Copies only the message; the DOMException is not kept as the cause.
	 */
	public WLMLibException( DOMException e) {
		super(e.getMessage());
	}
}
