package oracle.sysman.emo.hamanager;

/**
 * Class <b>ProviderException</b> is thrown when an exception occurs in a provider
 */
public class ProviderException extends HAException
{
	public static final String RESOURCE_LOCATION = "oracle.sysman.emo.hamanager.rsc.HAMsgBundle";
		
	
    /**
    * Constructor
    * @param cause : Throwable object from the caller 
    */
	public ProviderException(Throwable cause) {
	  
		// Wraps any cause under the fixed provider message code 0010 from the HA bundle.
		super ("HA","0010",RESOURCE_LOCATION,cause);
	  
	}
	
    /**
    * Constructor
    * @param cause : Throwable object from the caller
    * @param tokens : Variable number of inputs for formatting the message  
    */
	public ProviderException(Throwable cause,String... tokens) {
	  
		super ("HA","0010",RESOURCE_LOCATION,cause,tokens);
	  
	}
	
    /**
    * Constructor
    * @param errorCode : errorCode for the exception being thrown  
    */
	public ProviderException(String errorCode) {
	  
		// Takes the message code from the caller instead of 0010; there is no cause.
		super ("HA",errorCode,RESOURCE_LOCATION);
	  
	}
	
    /**
    * Constructor
    * @param errorCode : errorCode for the exception being thrown  
	* @param tokens : Variable number of inputs for formatting the message  
    */
	public ProviderException(String errorCode,String... tokens) {
	  
		super ("HA",errorCode,RESOURCE_LOCATION,tokens);
	  
	}
 
}
