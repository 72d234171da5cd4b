package oracle.sysman.emo.log.adr.query;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import oracle.core.ojdl.query.AndCondition;
import oracle.core.ojdl.query.Condition;
import oracle.core.ojdl.query.LogQueryException;
import oracle.core.ojdl.query.LogRepository;
import oracle.core.ojdl.query.LogRepositoryQuery;
import oracle.core.ojdl.query.TimestampCondition;

/**
 * Represents a query request.
 */
public class AdrAlertLogQueryRequest implements AdrAlertLogQueryConstants
{
   /** The default character set. */
   public static final String DEFAULT_CHARSET = "UTF-8";

   /** The request command type. */
   private String m_command;

   /** The number of most recent errors or messages to return. */
   private int m_tail;

   /** The maximum number of records to return. */
   private int m_maxRecords;

   /** The log repository location. */
   private String m_logLocation;

   /** The log repository encoding. */
   private String m_logEncoding;

   /** The message text test. */
   private String m_messageText;

   /** The starting timestamp. */
   private long m_fromTimestamp;

   /** The ending timestamp. */
   private long m_toTimestamp;

   /** The critical response record field conditions. */
   private List m_queryConditions;
   
   /** The number of millis in the past to search. */
   private long m_lastMillis;

   /** The non-critical response record field conditions. */
   private Map m_regexConditions; 

   /**
    * Sets the command type.
    *
    * @param command the command to set.
    */
   public void setCommand(String command)
   {
      this.m_command = command;
   }

   /**
    * Gets the command type.
    *
    * @return the command.
    */
   public String getCommand()
   {
      return this.m_command;
   }

   /**
    * Sets the number of most recent entries to retrieve.
    *
    * @param tail the number of most recent entries to retrieve.
    */
   public void setTail(int tail)
   {
      this.m_tail = tail;
   }

   /**
    * Gets the number of most recent entries to retrieve.
    *
    * @return the number of most recent entries to retrieve.
    */
   public int getTail()
   {
      return this.m_tail;
   }

   /**
    * Sets the maximum number of records to retrieve.
    *
    * @param maxRecords the maximum number of records to retrieve.
    */
   public void setMaxRecords(int maxRecords)
   {
      this.m_maxRecords = maxRecords;
   }

   /**
    * Gets the maximum number of records to retrieve.
    *
    * @return the maximum number of records to retrieve.
    */
   public int getMaxRecords()
   {
      return this.m_maxRecords;
   }

   /**
    * Sets the log repository for the query.
    *
    * @param logLocation the log repository for the query.
    */
   public void setLogLocation(String logLocation)
   {
      this.m_logLocation = logLocation;
   }

   /**
    * Gets the log repository for the query.
    *
    * @return the log repository for the query.
    */
   public String getLogLocation()
   {
      return this.m_logLocation;
   }

   /**
    * Sets the starting timestamp for the query.
    *
    * @param fromTimestamp the starting timestamp for the query.
    */
   public void setFromTimestamp(long fromTimestamp)
   {
      this.m_fromTimestamp = fromTimestamp;
   }

   /**
    * Gets the starting timestamp for the query.
    *
    * @return the starting timestamp for the query.
    */
   public long getFromTimestamp()
   {
      return this.m_fromTimestamp;
   }

   /**
    * Sets the ending timestamp for the query.
    *
    * @param toTimestamp the ending timestamp for the query.
    */
   public void setToTimestamp(long toTimestamp)
   {
      this.m_toTimestamp = toTimestamp;
   }

   /**
    * Gets the ending timestamp for the query.
    *
    * @return the ending timestamp for the query.
    */
   public long getToTimestamp()
   {
      return this.m_toTimestamp;
   }

   /**
    * Sets the number of millis in the past to search.
    *
    * @param lastMillis the number of milliseconds in the past to search.
    */
   public void setLastMillis(long lastMillis)
   {
      this.m_lastMillis = lastMillis;
   }
   
   /**
    * Gets the number of milliseconds in the past to search.
    *
    * @return the number of milliseconds in the past to search.
    */
   public long getLastMillis()
   {
      return this.m_lastMillis;
   }
   
   /**
    * Gets the list of query conditions.
    *
    * @return the list of query conditions.
    */
   public List getQueryConditions()
   {
      if (m_queryConditions == null)
      {
         m_queryConditions = new ArrayList();
      }
      return m_queryConditions;
   }

   /**
    * Gets the map of regex conditions.
    * 
    * @return the map of regex conditions.
    */
   public Map getRegexConditions()
   {
      if (m_regexConditions == null)
      {
         m_regexConditions = new TreeMap();
      }
      return m_regexConditions;
   }

   /**
    * Sets the log repository encoding.
    *
    * @param logEncoding the log repository encoding.
    */
   public void setLogEncoding(String logEncoding)
   {
      this.m_logEncoding = logEncoding;
   }
   /**
    * Gets the log repository encoding.
    *
    * @return the log repository encoding.
    */
   public String getLogEncoding()
   {
      return this.m_logEncoding;
   }

   /**
    * Sets the message text value for the query.
    * 
    * @param messageText the message text value for the query.
    */
   public void setMessageText(String messageText)
   {
      this.m_messageText = messageText;
   }

   /**
    * Gets the message text value for the query.
    * 
    * @return the message text value for the query.
    */
   public String getMessageText()
   {
      return this.m_messageText;
   }

   /**
    * Processes the request.
    * 
    * @param result the result.
    */
   public void processRequest(AdrAlertLogQueryResult result)
   {
      // Commands other than REQUEST_TYPE_QUERY are ignored silently and leave the result empty.
      if (REQUEST_TYPE_QUERY.equals(getCommand()))
      {
         executeQuery(result);
      }
   }

   /**
    * Processes the query.
    * 
    * @param result the result.
    */
   public void executeQuery(AdrAlertLogQueryResult result)
   {
      try
      {
         // Get log repository.
         LogRepository logRepository = getLogRepository(result);
         if (logRepository == null)
         {
            return;
         }

         // Process query conditions.
         LogRepositoryQuery query = logRepository.newQuery();
         // A positive tail replaces every other condition, including the timestamp range, regex
         // and message text filters; only max records and last millis still apply.
         if (getTail() > 0)
         {
            query.setTail(getTail());
         }
         else
         {
            processQueryConditions(query);
            
            // Regex conditions and message text are evaluated separately on the result.
            result.setRegexConditions(getRegexConditions());
            result.setMessageText(getMessageText());
         }

         // Detect presence of regex conditions.
         if (getRegexConditions().size() > 0)
         {
            // Regex conditions are applied to the result, so max records is applied there too.
            if (getMaxRecords() > 0)
            {
               result.setMaxRecords(getMaxRecords());
            }
         }
         else
         {
            // No regex conditions, so max records is applied to the query.
            if (getMaxRecords() > 0)
            {
               query.setMaxRecords(getMaxRecords());
            }
         }
         
         // If the number of millis in the past is specified, transform it into a condition.
         if (getLastMillis() > 0)
         {
            // The window runs from now minus lastMillis to Long.MAX_VALUE, e.g. lastMillis 3600000
            // keeps the last hour. It is combined with any explicit FROM/TO range, so both must
            // hold.
            TimestampCondition condition = new TimestampCondition(Calendar.getInstance().getTimeInMillis()-getLastMillis(),
                                                                  Long.MAX_VALUE);
            if (query.getCondition() != null)
            {
               // Apply last millis condition.
               query.setCondition(new AndCondition(query.getCondition(), condition));
            }
            else
            {
               // Apply last millis condition.
               query.setCondition(condition);
            }
         }

         // Execute query.
         result.setResultSet(query.executeQuery());
      }
      catch (LogQueryException lqe)
      {
         result.setError(lqe.getMessage());
      }
   }
   
   /**
    * Gets the default encoding.
    * 
    * @return the default encoding.
    */
   private String getDefaultEncoding()
   {
      // Falls back to the JVM default encoding, then to UTF-8 when that property is unset or
      // empty; this method never returns null.
      String encoding = System.getProperty("file.encoding");
      if (encoding == null || encoding.equals(""))
      {
         encoding = DEFAULT_CHARSET;
      }
      return encoding;
   }

   /**
    * Gets the log repository.
    * 
    * @param result the result.
    * @return the log repository or null if an error occurred.
    */
   private LogRepository getLogRepository(AdrAlertLogQueryResult result) throws LogQueryException
   {
      // Get the log repository location.
      String logLocation = getLogLocation();
      if (logLocation == null)
      {
         // A missing location yields an error and a null repository, which executeQuery treats as
         // "stop without querying".
         result.setError("No log repository location is specified.");
         return null;
      }

      // Determine the log repository encoding.
      String encoding = getLogEncoding();
      if (encoding == null)
      {
         encoding = getDefaultEncoding();
         if (encoding == null)
         {
            result.setError("No character encoding is specified.");
            return null;
         }
      }

      // Verify if the log repository location is a log directory or file.
      File file = new File(logLocation);

      // Set the log repository location.
      result.setLogFileLocation(logLocation);

      // A directory is opened as a whole ODL repository; anything else is opened as a single file
      // inside its parent directory.
      if (file.isDirectory())
      {
         // If the location is a directory, get log repository metadata.
         File[] logFiles = file.listFiles();
         try
         {
            // The size is the sum of all entries in the directory, e.g. 10 and 20 bytes give 30;
            // subdirectory contents are not included.
            long size = 0;
            for (int idx = 0; logFiles != null && idx < logFiles.length; idx++)
            {
               File logFile = logFiles[idx];
               size += logFile.length();
            }
            result.setLogFileSize(size);
            result.setLogFileLastModified(new File(file, ODL_LOG_FILE_NAME).lastModified());
         }
         catch (SecurityException se)
         {
            // Without permission the metadata reads as 0 rather than failing the query.
            result.setLogFileSize(0);
            result.setLogFileLastModified(0);
         }

         // Get log repository.
         return LogRepository.getODLRepository(logLocation, encoding);
      }
      else
      {
         // If the location is a file, get log file metadata.
         try
         {
            result.setLogFileSize(file.length());
            result.setLogFileLastModified(file.lastModified());
         }
         catch (SecurityException se)
         {
            result.setLogFileSize(0);
            result.setLogFileLastModified(0);
         }

         // Get log repository.
         return LogRepository.getODLFileRepository(file.getParent(), file.getName(), encoding);
      }
   }

   /**
    * Processes the query conditions.
    * 
    * @param query the query.
    */
   private void processQueryConditions(LogRepositoryQuery query) throws LogQueryException
   {
      // Get query conditions.
      List conditions = getQueryConditions();

      // Get timestamp range bounds.
      long from = getFromTimestamp();
      long to   = getToTimestamp();

      // Add timestamp range condition (transform unspecified time bound to min or max value).
      if (from > 0 || to > 0)
      {
         // Only one bound is replaced: when both are set they are used as given, and when only one
         // is set the open end widens to the extreme long value.
         if (from == 0)
         {
            from = Long.MIN_VALUE;
         }
         else if (to == 0)
         {
            to = Long.MAX_VALUE;
         }
         // This adds to the list returned by getQueryConditions, so calling this method again
         // would add a second timestamp condition.
         conditions.add(new TimestampCondition(from, to));
      }

      // Join conditions.
      Condition andCondition = null;
      // Conditions are folded left into nested ANDs, e.g. [a,b,c] becomes AND(AND(a,b),c); with no
      // conditions no condition is set and every record matches.
      for (int idx=0; idx < conditions.size(); idx++)
      {
         // Get the condition.
         Condition condition = (Condition)conditions.get(idx);

         // Join conditions if there is the need to and condition.
         if (andCondition == null)
         {
            andCondition = condition;
         }
         else
         {
            andCondition = new AndCondition(andCondition, condition);
         }
      }

      // Apply conditions to query.
      if (andCondition != null)
      {
         query.setCondition(andCondition);
      }
   }

}
