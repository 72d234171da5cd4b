package oracle.sysman.emo.util.rconfig;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Calendar;
import java.util.Date;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import org.apache.log4j.Category;

/**
 * <pre>
 *  RAC Configuration Conversion Logger, wraps Category from log4j, logs message either as DEBUG, INFO or ERROR.
 *  Messages can be prefixed with line information or without it : via static boolean bPrintLineInfo.
 *  In the same manner date printing (bPrintDate) is tunable.
 * </pre>
 */
public class RConfigLogger
{

    /** Instance of Category */
    private static final Category m_logger = Category.getInstance("em.rconfig");

    /** Set bPrintLineInfo true to put caller line information into the message */
    private static boolean bPrintLineInfo = true;

    /** Set bPrintDate true to append the date to the message */
    private static boolean bPrintDate = false;

    /** Package trace flag */
    private static boolean bPackageTraceEnabled = true;

    /** local throwable object to be used to find line information */
    static private Throwable s_thTrace;

    /** StringWriter object to be used for tracing */
    static private StringWriter s_swTrace;

    /** PrintWriter object to be used for tracing */
    static private PrintWriter s_pwtrace;

    /** StringTokenizer object to be used for tracing */
    static private StringTokenizer s_stStringTokenizer;

    /** variable to be used to find out end of lines */
    static private String s_strJavaNewLine;

    static
    {
        // Stack trace lines are split on this separator. Any character of it acts as a delimiter,
        // so "\r\n" also splits correctly.
        s_strJavaNewLine = System.getProperty("line.separator");
    }

    /**
     * <pre>
     * Prepares printable string with thread name and time, optionally with caller line information and date.
     * if you want to print date, set special static variable bPrintDate true which is false by default
     * if you want to print line information, set special static variable bPrintLineInfo true, which is true by default
     * The line prefix looks like : [ClassName.methodName:lineNum]
     *
     * @param   strText the text to be worked on
     *
     * @return  the text with prepended information
     * </pre>
     */
    private static String createDebugInfo(String strText)
    {
        // first determine time
        String tracePrefix = "";
        Calendar cal = Calendar.getInstance();
        // Fields are not zero-padded, for example 9:05:03.007 is shown as "9:5:3:7".
        String timeStamp = cal.get(Calendar.HOUR_OF_DAY) + ":" + cal.get(Calendar.MINUTE) + ":"
                + cal.get(Calendar.SECOND) + ":" + cal.get(Calendar.MILLISECOND);

        tracePrefix = "[" + Thread.currentThread().getName() + "] [" + timeStamp + "] ";

        // if print line information, catch the trace and find it out
        if (bPrintLineInfo == true)
        {
            // The caller is found by parsing a printed stack trace, which adds cost to every call
            // when line info is enabled.
            String methodName, className, lineNum, pkgClassName;

            // prepare trace
            Throwable thTrace = new Throwable();
            StringWriter swTrace = new StringWriter();
            PrintWriter pwTrace = new PrintWriter(swTrace, true);
            thTrace.printStackTrace(pwTrace);

            // get the trace
            String temp = swTrace.toString();

            // iterate through lines in order to find out the needed element
            StringTokenizer stStringTokenizer = new StringTokenizer(temp, s_strJavaNewLine);

            // skip the Throwable line, createDebugInfo and the logging method; the next line is the caller
            int numLinesToIgnore = 3;

            // check number of lines
            if (stStringTokenizer.countTokens() < (numLinesToIgnore + 1))
            {
                tracePrefix = tracePrefix + "[line# N/A]  ";
            }
            else
            {
                // skip required number of lines
                for (int i = 0; i < numLinesToIgnore; i++)
                {
                    stStringTokenizer.nextToken();
                }

                // get the requested line
                String trace_info_line = stStringTokenizer.nextToken();

                // split on whitespace
                stStringTokenizer = new StringTokenizer(trace_info_line);

                // A frame line needs at least two tokens, "at" and the frame itself, or no line
                // info is added.
                if (stStringTokenizer.countTokens() < 2)
                {
                    tracePrefix = tracePrefix + "[line# N/A]  ";
                }
                else
                {
                    // remove 'at'
                    stStringTokenizer.nextToken();

                    // get the relevant string
                    trace_info_line = stStringTokenizer.nextToken();

                    // tokenise with delimiter (
                    stStringTokenizer = new StringTokenizer(trace_info_line, "(");

                    try
                    {
                        // package, class and method before (
                        String firstStr = stStringTokenizer.nextToken();
                        // file name and line number after (
                        String secondStr = stStringTokenizer.nextToken();
                        int lastDotIndex = firstStr.lastIndexOf(".");
                        // method name
                        methodName = firstStr.substring(lastDotIndex + 1);
                        // firstStr now contains only packageName.ClassName
                        pkgClassName = firstStr.substring(0, lastDotIndex);
                        // class name is left
                        className = pkgClassName.substring(pkgClassName.lastIndexOf(".") + 1);
                        // extract number of line where call is done
                        lineNum = (secondStr.substring(secondStr.indexOf(":") + 1, secondStr.length() - 1));
                        // just add as [ClassName.MethodName:lineNum] at the begining
                        tracePrefix = tracePrefix + "[" + className + "." + methodName + ":" + lineNum + "]  ";
                    }
                    catch (java.util.NoSuchElementException ne)
                    {
                        // keep the prefix without line information
                    }
                }
            }
        }

        strText = tracePrefix + strText;

        if (bPrintDate == true)
        {
            strText = strText + "; " + (new Date());
        }

        return strText;
    }

    /**
     * Prints message with the exception
     *
     * @param   str the message to be printed
     * @param   throwable the exception to be logged
     */
    public static void debug(String str, Throwable throwable)
    {
        // with DEBUG enabled, log the full exception
        if (m_logger.isDebugEnabled())
        {
            m_logger.debug(createDebugInfo(str), throwable );
            // The stack trace is printed to standard error in addition to the logger.
            throwable.printStackTrace();
        }

        // always log the exception at error level
        m_logger.error(createDebugInfo(str) + ":" + throwable.toString());
    }

    /**
     *  Prints debug message
     *
     *  @param  str the message to be printed
     */
    public static void debug(String str)
    {
        if (m_logger.isDebugEnabled())
        {
            m_logger.debug(createDebugInfo(str));
        }

    }

    /**
     *  Prints info message
     *
     *  @param  str the message to be printed
     */
    public static void info(String str)
    {
        if (m_logger.isInfoEnabled())
        {
            // Info messages do not get the thread, time or line prefix.
            m_logger.info (str);
        }


    }

    /**
     *  Prints error message
     *
     *  @param  str the message to be printed
     */
    public static void error(String str)
    {
        m_logger.error(createDebugInfo(str));
    }
}
