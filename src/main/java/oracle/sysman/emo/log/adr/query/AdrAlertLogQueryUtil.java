package oracle.sysman.emo.log.adr.query;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import oracle.core.ojdl.LogMessage;
import oracle.core.ojdl.query.LogQueryException;
import oracle.core.ojdl.query.LogResultSet;
import oracle.core.ojdl.query.SimpleCondition;
import oracle.core.ojdl.reader.LogRecord;

public class AdrAlertLogQueryUtil implements AdrAlertLogQueryConstants
{

    // pairs of a special character and its escaped form; '&' must come first when escaping
    private static String[][] ESCAPE_CHARS = {{"&", "&amp;"}, {"<", "&lt;"}, {",", "&#44;"}, {"|", "&#124;"},
            {"~", "&#126;"}, {"*", "&#42;"}, {"=", "&#61;"}, {"'", "&#39;"}, {"\"", "&#34;"}};

    /**
     * Creates a request based on the given request string. This string is expected to be '|' separated attributes with
     * the first attribute not being of an '=' format, which is the command name.
     * 
     * @param logLocation
     *            the log location if any; this is kept separate and not from within the request string
     * @param requestText
     *            the request string containing attributes that need to be set on the request
     * @param result
     *            the result on which an error should be set if any ones arises
     * @return the request built out of the given request string
     */
    public static AdrAlertLogQueryRequest getRequest(String logLocation, String requestText,
            AdrAlertLogQueryResult result)
    {
        if (requestText == null)
            return null;
        String[] parts = requestText.split(quotePattern("|"), 33);
        AdrAlertLogQueryRequest request = new AdrAlertLogQueryRequest();
        request.setLogLocation(logLocation);
        request.setCommand(parts[0]);
        for (int index = 1; index < parts.length; index++)
        {
            String part = parts[index];
            if (part != null)
            {
                String[] condition = part.split(quotePattern("="));
                if (condition.length == 2)
                {
                    setValue(request, result, condition[0], condition[1]);
                }
            }
        }
        return request;
    }

    /**
     * Processes the given result, to return a response string
     * 
     * @param result
     *            the result to process
     * @return the response string built from the given result
     */
    public static String processResult(AdrAlertLogQueryResult result)
    {
        StringBuffer logContentBuilder = new StringBuffer();
        processLogContent(result, logContentBuilder);
        StringBuffer responseBuilder = new StringBuffer();
        processMetadata(result, responseBuilder);
        processError(result, responseBuilder);
        responseBuilder.append(logContentBuilder.toString());
        return responseBuilder.toString();
    }

    /**
     * Escapes a given string by substituting special character sequences for the original values.
     * 
     * @param string
     *            the string to escape
     * @return the escaped string
     */
    public static String escape(String string)
    {
        return translate(string, true);
    }

    /**
     * Unescapes a given string by substituting actual character values of the given escape sequences. This is to undo
     * what {@link #escape(String)} does.
     * 
     * @param string
     *            the string to unescape
     * @return the unescaped string
     */
    public static String unescape(String string)
    {
        return translate(string, false);
    }

    /**
     * Creates a pattern for the given string where the string has characters that need to be quoted
     * 
     * @param s
     *            the string to quote
     * @return the quoted string
     */
    public static String quotePattern(String s)
    {
        // <normal case="\\Q">
        int slashIdx = s.indexOf("\\E");
        if (slashIdx == -1)
            return "\\Q" + s + "\\E";
        // </normal case>
        // <slower case="\\\\E\\Q">
        StringBuffer sb = new StringBuffer(s.length() * 2);
        sb.append("\\Q");
        slashIdx = 0;
        int current = 0;
        while ((slashIdx = s.indexOf("\\E", current)) != -1)
        {
            sb.append(s.substring(current, slashIdx));
            current = slashIdx + 2;
            sb.append("\\E\\\\E\\Q"); // hide \\E
        }
        sb.append(s.substring(current, s.length()));
        sb.append("\\E");
        return sb.toString();
        // </slower case>
    }

    /**
     * Translates a string into a string of another type. All the special characters of {@link #ESCAPE_CHARS} are
     * searched for and they are replaced with their escaped forms, or the other way round.
     * 
     * @param string
     *            the string to translate
     * @param escape
     *            <code>true</code> to replace the special characters with their escaped forms; <code>false</code> to
     *            replace the escaped forms with the special characters
     * @return the translated string; <code>null</code> if <code>string</code> is <code>null</code>
     */
    public static String translate(String string, boolean escape)
    {
        if (string == null)
            return null;
        int from = escape ? 0 : 1;
        int to = escape ? 1 : 0;
        String translated = string;
        for (int n = 0; n < ESCAPE_CHARS.length; n++)
        {
            // '&' is escaped first and so unescaped last: "&amp;#44;" gives back "&#44;", not ","
            int i = escape ? n : ESCAPE_CHARS.length - 1 - n;
            translated = translated.replaceAll(quotePattern(ESCAPE_CHARS[i][from]), ESCAPE_CHARS[i][to]);
        }
        return translated;
    }

    /**
     * Sets an argument/value pair on the given request.
     * 
     * @param request
     *            the request to set on
     * @param result
     *            the result on which an error should be set if any ones arises
     * @param argument
     *            the argument to set
     * @param value
     *            the value to set
     */
    public static void setValue(AdrAlertLogQueryRequest request, AdrAlertLogQueryResult result, String argument,
            String value)
    {
        if (request == null || argument == null)
            return;
        try
        {
            if ("LOG_LOCATION".equals(argument))
            {
                request.setLogLocation(unescape(value));
            }
            else if ("LOG_ENCODING".equals(argument))
            {
                request.setLogEncoding(unescape(value));
            }
            else if ("TAIL".equals(argument))
            {
                request.setTail(Integer.parseInt(value));
            }
            else if ("MAX_RECORDS".equals(argument))
            {
                request.setMaxRecords(Integer.parseInt(value));
            }
            else if ("FROM_TIMESTAMP".equals(argument))
            {
                request.setFromTimestamp(Long.parseLong(value));
            }
            else if ("TO_TIMESTAMP".equals(argument))
            {
                request.setToTimestamp(Long.parseLong(value));
            }
            else if ("LAST_MILLIS".equals(argument))
            {
                request.setLastMillis(Long.parseLong(value));
            }
            else
            {
                setArbValue(request, argument, value);
            }
        }
        catch (NumberFormatException nfe)
        {
            result.setError("Failed to parse value for key " + argument + ": " + value);
        }
    }

    private static void setArbValue(AdrAlertLogQueryRequest request, String argument, String value)
    {
        // check for regex
        if (value.startsWith("*"))
        {
            java.util.Map regexConditions = request.getRegexConditions();
            regexConditions.put(argument, "(?s)" + unescape(value.substring(1)));
            return;
        }

        String[] values = value.split(quotePattern(","));
        SimpleCondition condition = null;
        if (values.length > 1)
        {
            for (int i = 0; i < values.length; i++)
                values[i] = unescape(values[i]);
            condition = new SimpleCondition(argument, values, 1);
        }
        else if (values.length == 1)
        {
            String unescapedValue = unescape(value);
            if ("MSG_TEXT".equals(argument))
            {
                condition = new SimpleCondition(argument, unescapedValue.trim(), 2);
                // set the whole message text (even with spaces) in the request
                request.setMessageText(unescapedValue);
            }
            else
            {
                condition = new SimpleCondition(argument, unescapedValue, 1);
            }
        }

        if (condition != null)
        {
            List conditions = request.getQueryConditions();
            conditions.add(condition);
        }
    }

    private static void processMetadata(AdrAlertLogQueryResult result, StringBuffer builder)
    {
        // metadata
        builder.append("0");
        builder.append("|");
        builder.append(escape(TimeZone.getDefault().getID()));
        builder.append("|");
        builder.append(escape(result.getLogFileLocation()));
        builder.append("|");
        builder.append(result.getLogFileSize());
        builder.append("|");
        builder.append(result.getLogFileLastModified());
    }

    private static void processError(AdrAlertLogQueryResult result, StringBuffer builder)
    {
        // error
        String error = result.getError();
        if (error != null)
        {
            builder.append("~");
            builder.append("1");
            builder.append("|");
            builder.append(escape(error));
        }
    }

    private static void processLogContent(AdrAlertLogQueryResult result, StringBuffer builder)
    {
        LogResultSet queryResult = result.getResultSet();
        if (queryResult != null)
        {
            try
            {
                int records = 0;
                // Limit record flag.
                boolean flagLimit = false;
                while (!flagLimit && queryResult.next())
                {
                    try
                    {
                        LogRecord logRecord = queryResult.getLogRecord();
                        boolean toExclude = false;
                        String[] names = logRecord.getFieldNames();
                        for (int i = 0; i < names.length; i++)
                        {
                            String name = names[i];
                            Object value = logRecord.getField(name);
                            if ((value instanceof String) && result.exclude(name, (String) value))
                            {
                                toExclude = true;
                                break;
                            }
                        }
                        if (toExclude)
                            continue;
                        try
                        {
                            processLogEntry(queryResult, builder);
                            if (result.getMaxRecords() > 0)
                            {
                                records++;
                                if (records >= result.getMaxRecords())
                                {
                                    flagLimit = true;
                                }
                            }
                        }
                        catch (LogQueryException lqe)
                        {
                            result.setError(lqe.getMessage());
                        }
                    }
                    catch (LogQueryException lqe)
                    {
                        result.setError(lqe.getMessage());
                        break;
                    }
                }
            }
            catch (LogQueryException lqe)
            {
                result.setError(lqe.getMessage());
            }
            finally
            {
                try
                {
                    queryResult.close();
                }
                catch (LogQueryException lqe)
                {
                    result.setError(lqe.getMessage());
                }
            }
        }
    }

    private static void processLogEntry(LogResultSet resultSet, StringBuffer builder) throws LogQueryException
    {
        LogMessage logMessage = resultSet.getLogRecord().toLogMessage();
        builder.append("~");
        builder.append("2");
        builder.append("|");
        if (logMessage.getComponentId() != null)
        {
            builder.append(logMessage.getComponentId());
        }
        builder.append("|");
        if (logMessage.getDetailLocation() != null)
        {
            builder.append(escape(logMessage.getDetailLocation()));
        }
        builder.append("|");
        if (logMessage.getDownstreamCompId() != null)
        {
            builder.append(logMessage.getDownstreamCompId());
        }
        if (logMessage.getErrorInstanceId() != null)
        {
            builder.append("|");
            if (logMessage.getErrorInstanceId().getUniqueId() != null)
            {
                builder.append(logMessage.getErrorInstanceId().getUniqueId());
            }
            builder.append("|");
            if (logMessage.getErrorInstanceId().getSequenceNumber() > 0)
            {
                builder.append(logMessage.getErrorInstanceId().getSequenceNumber());
            }
        }
        else
        {
            builder.append("|");
            builder.append("|");
        }
        if (logMessage.getExecContextId() != null)
        {
            builder.append("|");
            if (logMessage.getExecContextId().getUniqueId() != null)
            {
                builder.append(logMessage.getExecContextId().getUniqueId());
            }
            builder.append("|");
            if (logMessage.getExecContextId().getSequenceNumber() > 0)
            {
                builder.append(logMessage.getExecContextId().getSequenceNumber());
            }
        }
        else
        {
            builder.append("|");
            builder.append("|");
        }
        builder.append("|");
        if (logMessage.getHostId() != null)
        {
            builder.append(logMessage.getHostId());
        }
        builder.append("|");
        if (logMessage.getHostingClientId() != null)
        {
            builder.append(logMessage.getHostingClientId());
        }
        builder.append("|");
        if (logMessage.getHostNwAddr() != null)
        {
            builder.append(logMessage.getHostNwAddr());
        }
        builder.append("|");
        if (logMessage.getInstanceId() != null)
        {
            builder.append(logMessage.getInstanceId());
        }
        builder.append("|");
        if (logMessage.getMessageGroup() != null)
        {
            builder.append(logMessage.getMessageGroup());
        }
        builder.append("|");
        if (logMessage.getMessageId() != null)
        {
            builder.append(logMessage.getMessageId());
        }
        builder.append("|");
        if (logMessage.getMessageLevel() > 0)
        {
            builder.append(logMessage.getMessageLevel());
        }
        builder.append("|");
        if (logMessage.getMessageText() != null)
        {
            builder.append(escape(logMessage.getMessageText()));
        }
        builder.append("|");
        if (logMessage.getMessageType() != null)
        {
            builder.append(logMessage.getMessageType().toString());
        }
        builder.append("|");
        if (logMessage.getModuleId() != null)
        {
            builder.append(logMessage.getModuleId());
        }
        builder.append("|");
        if (logMessage.getOrganizationId() != null)
        {
            builder.append(logMessage.getOrganizationId());
        }
        builder.append("|");
        if (logMessage.getProcessId() != null)
        {
            builder.append(logMessage.getProcessId());
        }
        builder.append("|");
        if (logMessage.getThreadId() != null)
        {
            builder.append(logMessage.getThreadId());
        }
        builder.append("|");
        if (logMessage.getTimestamp() > 0)
        {
            builder.append(logMessage.getTimestamp());
        }
        builder.append("|");
        if (logMessage.getUpstreamCompId() != null)
        {
            builder.append(logMessage.getUpstreamCompId());
        }
        builder.append("|");
        if (logMessage.getUserId() != null)
        {
            builder.append(logMessage.getUserId());
        }
        builder.append("|");
        if (logMessage.getSupplDetail() != null)
        {
            builder.append(escape(logMessage.getSupplDetail().toString()));
        }

        // supplemental attributes
        Map attrs = logMessage.getSupplAttrs();
        builder.append("|");
        if (attrs != null)
        {
            // size
            builder.append(attrs.size());

            // pairs (if size > 0)
            Set entries = attrs.entrySet();
            Iterator iter = entries.iterator();
            Map.Entry entry;
            while (iter.hasNext())
            {
                entry = (Map.Entry) iter.next();

                builder.append("|");
                if (entry.getKey() != null)
                {
                    builder.append(entry.getKey());
                }
                builder.append("|");
                if (entry.getValue() != null)
                {
                    builder.append(escape(entry.getValue().toString()));
                }
            }
        }
        else
        {
            // size
            builder.append(0);
        }

        // message arguments
        LogMessage.MessageArgument args[] = logMessage.getMessageArgs();
        builder.append("|");
        if (args != null)
        {
            // size
            builder.append(args.length);

            // names & values (if size > 0)
            LogMessage.MessageArgument arg;
            for (int i = 0; i < args.length; i++)
            {
                arg = args[i];

                builder.append("|");
                if (arg.getName() != null)
                {
                    builder.append(arg.getName());
                }
                builder.append("|");
                if (arg.getValue() != null)
                {
                    builder.append(escape(arg.getValue().toString()));
                }
            }
        }
        else
        {
            // size
            builder.append(0);
        }
    }
}
