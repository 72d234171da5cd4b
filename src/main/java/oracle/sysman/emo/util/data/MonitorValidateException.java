/*
 * A checked exception that carries a message and optionally a wrapped exception. The wrapped
 * exception is kept in its own field and returned by getNestedException, not set as the standard
 * cause.
 */
package oracle.sysman.emo.util.data;

public class MonitorValidateException extends Exception
{

    private Exception nestedException = null;

    public MonitorValidateException(String message)
    {
        super(message);
    }
    
    public MonitorValidateException(Exception e)
    {
        super(e.getMessage());
        nestedException = e;
    }
    
    public MonitorValidateException(Exception e, String message)
    {
        super(message);
        nestedException = e;
    }
    
    public Exception getNestedException()
    {
        return nestedException;
    }
}
