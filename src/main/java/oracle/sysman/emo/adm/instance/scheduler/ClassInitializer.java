/*
 * Loads the stored settings of one scheduler job class into a ClassAttributes object. One shared
 * initializer is handed out whatever the database version; initialize runs a single parameterised
 * query on all_scheduler_job_classes keyed by the class name, then copies the first matching row
 * into the attributes. Null columns become empty strings, and the logging level becomes a
 * DBMS_SCHEDULER constant name. Any SQLException, including one raised for a null connection,
 * surfaces as AdminObjectException.
 */
package oracle.sysman.emo.adm.instance.scheduler;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;

/**
 Initialize all attributes about a class job
 */
public class ClassInitializer extends EMObjectInitializer
{

  /**
   * Created on the first getInstance call and reused after that.
   */
  private static ClassInitializer s_instance = null;  

  /**
   * The version argument is ignored, so every version gets the same instance.
   */
  public static EMObjectInitializer getInitializer(String dbVersion)
  {
    return getInstance();
  }

  protected static ClassInitializer getInstance()
  {
    if (s_instance == null)
      s_instance = new ClassInitializer();
    return s_instance;
  }

  public void initialize(Attributes attribute, EMConnection con)
    throws AdminObjectException
  {
    // A non-ClassAttributes argument fails here with ClassCastException, before any query runs.
    ClassAttributes classAttr = (ClassAttributes)attribute;
    initializeGeneral(classAttr, con);
  }

  private void initializeGeneral(Attributes attribute, EMConnection con)
    throws AdminObjectException
  {
    PreparedStatement stmt  = null;
    ResultSet         result = null;
    
    try
    {
      ClassAttributes current = (ClassAttributes)attribute;
      int             i       = 1;

      // A missing connection is turned into an SQLException so that it reaches the catch below and
      // is reported the same way as a query failure.
      if (con == null)
        throw new SQLException();

      stmt =
      con.prepareStatement("SELECT  logging_level, log_history, resource_consumer_group, "
                           + "service, comments FROM all_scheduler_job_classes " + "WHERE job_class_name = ? ");

      stmt.setString(i++, current.name);
      result = stmt.executeQuery();
      
      // When no class has this name, the attributes are left exactly as passed in; only the first
      // row is ever read.
      if (result.next())        
         initializeGeneral(con, result, current);
      
    }
    catch (SQLException e)
    {
      throw new AdminObjectException("Failed initialize Job object: " + e.getMessage());
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    
  }

  private static void initializeGeneral(EMConnection con, ResultSet result, 
                                ClassAttributes current)
      throws AdminObjectException
  {
    int i = 1;
    try
    {
      ResultSet rs = result;

      // The index runs 1 to 5 in the order of the SELECT list, so reordering that list means
      // reordering these reads.
      current.m_loggingLevel =
        getLogLevel(rs.getString(i++));
      String logHist = rs.getString(i++);
      // Null becomes "" so that the generator's empty checks treat an unset column as absent.
      current.m_logHistory = (logHist == null) ? "" : logHist;
      String group = rs.getString(i++);
      current.m_rscGroup = (group == null) ? "" : group;
      String service = rs.getString(i++);
      current.m_service = (service == null) ? "" : service;
      String comments = rs.getString(i++);
      current.m_comments = (comments == null) ? "" : comments;
    }
    catch (SQLException e)  
    {
      throw new AdminObjectException("Failed initialize Job object: " + e.getMessage());
    }    
    
  }
  
  /**
   * Maps a logging level as stored in the dictionary to the matching
   * DBMS_SCHEDULER constant; unknown values give an empty string.
   */
  public static String getLogLevel(String type)
  {
    if (ClassConstants.LOG_OFF.equals(type))
      return ClassConstants.DB_LOG_OFF;
    else if (ClassConstants.LOG_FULL.equals(type))
      return ClassConstants.DB_LOG_FULL;      
    else if (ClassConstants.LOG_RUNS.equals(type))
      return ClassConstants.DB_LOG_RUNS;
    else if (ClassConstants.LOG_FAILED_RUNS.equals(type))
      return ClassConstants.DB_LOG_FAILED_RUNS;        
    else
      return "";            
  }
}
