/*
 * Checked exception used when a transaction dependency view cannot be built, with the standard
 * message and cause constructors plus a helper that renders a stack trace as text.
 */
package oracle.sysman.emo.util.rec.ftx;

import java.io.PrintWriter;
import java.io.StringWriter;

public class FtxException extends Exception
{

    public FtxException()
    {
        super();
    }


    public FtxException(final String msg)
    {
        super(msg);
    }


    public FtxException(final Throwable t)
    {
        super(t);
    }


    public FtxException(final String msg, final Throwable t)
    {
        super(msg, t);
    }


    /**
     * Prints the throwable's full stack trace, causes included, into an in-memory writer and
     * returns it as a string, for example for logging.
     */
    public static String getStackTraceMsg(final Throwable t)
    {
        final StringWriter stack = new StringWriter();
        t.printStackTrace(new PrintWriter(stack));

        return  stack.toString();
    }

}
