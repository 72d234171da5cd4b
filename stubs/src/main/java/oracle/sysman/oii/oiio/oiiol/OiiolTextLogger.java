// Stand-in for the installer library class oracle.sysman.oii.oiio.oiiol.OiiolTextLogger (the installer library is not available here).
package oracle.sysman.oii.oiio.oiiol;

import java.util.logging.Level;
import java.util.logging.Logger;

/** The installer tools' log: messages go to java.util.logging and, for writeToLogAndConsole, to standard output. */
public class OiiolTextLogger
{
    private static final Logger s_log = Logger.getLogger("oracle.sysman.oii");

    public static void writeToLogAndConsole(String message)
    {
        s_log.info(message);
        System.out.println(message);
    }

    public static void writeMessageToConsole(String message)
    {
        System.out.println(message);
    }

    public static void appendText(String text)
    {
        s_log.info(text);
    }

    public static void appendException(Throwable t)
    {
        s_log.log(Level.WARNING, t == null ? null : t.getMessage(), t);
    }
}
