package oracle.sysman.emo.log.adr.query;

import java.util.Map;

import oracle.core.ojdl.query.LogResultSet;

/**
 * Represents an ADR log query results.
 */
public class AdrAlertLogQueryResult implements AdrAlertLogQueryConstants
{
   /** Error if exists. */
   private String m_error;

   /** Non null conditions to evaluate separately. */
   private Map m_regexConditions;

   /** Message text condition to evaluate separately. */
   private String m_messageText;

   /** The result set. */
   private LogResultSet m_resultSet;
   
   /** The log file location of the results. */ 
   private String m_logFileLocation;

   /** The log file size of the results. */ 
   private long m_logFileSize;
   
   /** The log file last modified of the results. */ 
   private long m_logFileLastModified;
   
   /** The maximum number of records to include in the result. */
   private int m_maxRecords;

   /**
    * Sets the error message if it has not already been set.
    *
    * @param error the error message.
    */
   public void setError(String error)
   {
      // The first error wins; later errors cannot overwrite the root cause.
      if (m_error == null)
      {
         m_error = error;
      }
   }

   /**
    * Gets the error message.
    *
    * @return the error message.
    */
   public String getError()
   {
      return this.m_error;
   }

   /**
    * Sets the result set.
    *
    * @param resultSet the result set.
    */
   public void setResultSet(LogResultSet resultSet)
   {
      this.m_resultSet = resultSet;
   }
   
   /**
    * Gets the result set.
    *
    * @return the result set.
    */
   public LogResultSet getResultSet()
   {
      return this.m_resultSet;
   }
   
   /**
    * Sets the map of non null conditions to evaluate separately.
    *
    * @param regexConditions the non null conditions to evaluate separately.
    */
   public void setRegexConditions(Map regexConditions)
   {
      this.m_regexConditions = regexConditions;
   }
   
   /**
    * Gets the map of non null conditions to evaluate separately.
    *
    * @return the non null conditions to evaluate separately.
    */
   public Map getRegexConditions()
   {
      return this.m_regexConditions;
   }
   
   /**
    * Sets the message text condition to evaluate separately.
    * 
    * @param messageText the message text condition to evaluate separately.
    */
   public void setMessageText(String messageText)
   {
      this.m_messageText = messageText;
   }
   
   /**
    * Gets the message text condition to evaluate separately.
    * 
    * @return the message text condition to evaluate separately.
    */
   public String getMessageText()
   {
      return this.m_messageText;
   }
  
   /**
    * Sets the log file last modified of the result.
    *
    * @param logFileLastModified the log file last modified of the result.
    */
   public void setLogFileLastModified(long logFileLastModified)
   {
      this.m_logFileLastModified = logFileLastModified;
   }
   
   /**
    * Gets the log file last modified of the result.
    *
    * @return the log file last modified of results.
    */
   public long getLogFileLastModified()
   {
      return this.m_logFileLastModified;
   }
     
   /**
    * Sets the log file location of the result.
    *
    * @param logFileLocation the log file location of the result.
    */
   public void setLogFileLocation(String logFileLocation)
   {
      this.m_logFileLocation = logFileLocation;
   }
   
   /**
    * Gets the log file location of the result.
    *
    * @return the log file location of result.
    */
   public String getLogFileLocation()
   {
      return this.m_logFileLocation;
   }
   
   /**
    * Sets the log file size of the result.
    *
    * @param logFileSize the log file size of the result.
    */
   public void setLogFileSize(long logFileSize)
   {
      this.m_logFileSize = logFileSize;
   }
   
   /**
    * Gets the log file size of the result.
    *
    * @return the log file size of result.
    */
   public long getLogFileSize()
   {
      return this.m_logFileSize;
   }

   /**
    * Sets the maximum number of records to include in the result.
    * 
    * @param maxRecords the maximum number of records to include in the result.
    */
   public void setMaxRecords(int maxRecords)
   {
      this.m_maxRecords = maxRecords;
   }
   
   /**
    * Gets the maximum number of records to include in the result.
    * 
    * @return the maximum number of records to include in the result.
    */
   public long getMaxRecords()
   {
      return this.m_maxRecords;
   }
  
   /**
    * Determines whether the specified column and value should be excluded.
    * 
    * @param column  to check.
    * @param value to check.
    * @return true if the specified column and value should be excluded.
    */
   public boolean exclude(String column, String value)
   {
      // Empty or null columns and values are never excluded, so a record with an empty message
      // text passes the message text filter.
      if (column == null || value == null || "".equals(column) || "".equals(value))
      {
         return false;
      }
      
      // If this is the message text condition column, exclude the result unless the message text exactly matches.
      if (getMessageText() != null)
      {
         if (CONDITION_MESSAGE_TEXT.equals(column))
         {
            // Message text matching is exact equality after trimming, not a substring or regex
            // match.
            if (!getMessageText().trim().equals(value.trim()))
            {
               return true;
            }
         }
      }
      
      // If there are no regex conditions, do not exclude the result.
      Map regexConditions = getRegexConditions();
      if (regexConditions == null || regexConditions.size() < 1)
      {
         return false;
      }

      // Determine if the specified column has a regex condition.
      String regex = (String)regexConditions.get(column);
      if (regex == null || "".equals(regex))
      {
         return false;
      }

      // Exclude the result if the regex condition does not match the value.
      return !value.matches(regex);
   }
}
