package oracle.sysman.emo.net.util.agent;

/**
 * Checked exception whose message is either a resource key, such as ERR_NOTARGET, or raw error
 * text from the agent or database.
 */
public class OperationException extends Exception
{

    /** Creates a new instance of <code>OperationException</code> without detail
    *  message.
    */
    public OperationException()
    {
    }
    /** Constructs an <code>OperationException</code> with the specified
    * detail message.
    * @param   msg  the detail message.
    */
    public OperationException( String msg ) {
        super( msg );
    }
}
