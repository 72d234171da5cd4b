/*
 * Checked exception that SBRMUtil throws when its parsing, serializing or database steps fail.
 */
package oracle.sysman.emInternalSDK.db.sbrm;

public class SBRMUtilException extends Exception {
	
    private static final long serialVersionUID = 0;
        
    public SBRMUtilException()
    {
    	
    }
    
	 public SBRMUtilException(String msg) {
	        super(msg);
	  }
}
