package oracle.sysman.emo.hamanager;

/**
 * Class <b>ScriptExecutionException</b> is thrown when the exception occurred while executing a script
 */
public class ScriptExecutionException extends HAException
{
	public static final String RESOURCE_LOCATION = "oracle.sysman.emo.hamanager.rsc.HAMsgBundle";
	
	/**
	 * Script output is kept apart from the bundle message so getMessage can add it at the end.
	 */
	private String _outputMessage;
	
    /**
    * Constructor
    * @param outputMessage: output message from the script execution
    */
	public ScriptExecutionException(String outputMessage) {
      super("HA", "0040", RESOURCE_LOCATION);
      _outputMessage = outputMessage;
	}
	
	/**
	 * Gets the error message of the exception
	 * @return String: The error message string
	 */
	@Override
	public String getMessage()
	{
		// Gives the bundle message and then the script output on a new line; a null output shows
		// as "null".
		return super.getMessage() + "\n" + _outputMessage;
	}
	
}
