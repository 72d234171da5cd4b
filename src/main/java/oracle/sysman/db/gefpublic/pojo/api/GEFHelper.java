/*
 * Defines the services an extractor calls back into: identity and target details, a source JDBC
 * connection, a root directory, logging and result reporting. Every method except getAnalyticsId
 * has a default body that returns null or does nothing, so an implementation must supply only that
 * id and overrides the rest as needed. ExtractResult is a plain holder for one reported outcome.
 */
package oracle.sysman.db.gefpublic.pojo.api;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.List;

public abstract interface GEFHelper
{
  /**
   * Severity passed to log; the default log ignores both arguments.
   */
  public static enum LEVEL
  {
    INFO, 
    DEBUG, 
    ERROR;
    
    private LEVEL() {}
  }
  
  public static enum STATUS
  {
    SUCCESS, 
    FAILURE;
    
    private STATUS() {}
  }
  
  public default String getEMId()
  {
    return null;
  }
  
  /**
   * The only abstract method, so every implementation must provide it; the sample extractor puts
   * it in its output file name.
   */
  public abstract String getAnalyticsId();
  
  @Deprecated
  public default void writeFile(String file, String chunk) {}
  
  @Deprecated
  public default String getAgentStateDir()
  {
    return null;
  }
  
  @Deprecated
  public default void updateExtract(String status, String msg) {}
  
  /**
   * The default returns null, so a caller that uses the connection without checking gets a
   * NullPointerException.
   */
  public default Connection getSourceConnection()
    throws SQLException
  {
    return null;
  }
  
  @Deprecated
  public default void updateExtract(STATUS status, String... details) {}
  
  public default void log(LEVEL level, String message) {}
  
  public default String getRootDir()
  {
    return null;
  }
  
  public default String getTargetName()
  {
    return null;
  }
  
  public default String getTargetType()
  {
    return null;
  }
  
  public default String getTargetGuid()
  {
    return null;
  }
  
  public default Timestamp getLastExtractTime()
  {
    return null;
  }
  
  /**
   * Takes one ExtractResult while getLastExtractResult returns a list of them; the defaults
   * neither store nor return any.
   */
  public default void done(ExtractResult extractResult) {}
  
  public default List<ExtractResult> getLastExtractResult()
  {
    return null;
  }
  
  /**
   * Mutable holder with no validation; every field is null until its setter runs.
   */
  public static class ExtractResult
  {
    private GEFHelper.STATUS status;
    private String message;
    private String sourcePath;
    private String destName;
    private String analyticsId;
    
    public ExtractResult() {}
    
    public void setStatus(GEFHelper.STATUS status)
    {
      this.status = status;
    }
    
    public GEFHelper.STATUS getStatus()
    {
      return this.status;
    }
    
    public void setMessage(String message)
    {
      this.message = message;
    }
    
    public String getMessage()
    {
      return this.message;
    }
    
    public void setSourcePath(String sourcePath)
    {
      this.sourcePath = sourcePath;
    }
    
    public String getSourcePath()
    {
      return this.sourcePath;
    }
    
    public void setDestName(String destName)
    {
      this.destName = destName;
    }
    
    public String getDestName()
    {
      return this.destName;
    }
    
    public void setAnalyticsId(String analyticsId)
    {
      this.analyticsId = analyticsId;
    }
    
    public String getAnalyticsId()
    {
      return this.analyticsId;
    }
  }
  
  /**
   * These overloads report success or failure, optionally with an analytics id; the defaults
   * discard their arguments.
   */
  public default void success(String sourcePath, String destName) {}
  
  public default void success(String sourcePath, String destName, String analyticsId) {}
  
  public default void failure(String message) {}
  
  public default void failure(String message, String analyticsId) {}
}
