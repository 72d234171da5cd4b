package oracle.sysman.emaas.cos.mq;

/**
 * Wraps an underlying exception as the cause; no message of its own.
 */
public class MessageQException extends Exception {
	private static final long serialVersionUID = -1726531470591708665L;
	
	/**
	 *@param e the cause of this exception
	 */
	public MessageQException(Exception e) {
		super(e);
	}
}
