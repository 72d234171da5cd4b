/*
 * Checked exception, with or without a message, thrown by the ConfigContext methods.
 */
package oracle.sysman.emo.net.common;

/**
 * Context Exception.
 */


public class    ContextException  extends  Exception
{
    public   ContextException(String  msg)
    {
        super(msg);    
    }
    
    public   ContextException()
    {
        super();
    }
}
