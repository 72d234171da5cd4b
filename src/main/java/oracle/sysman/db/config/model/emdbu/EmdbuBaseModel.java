/*
 * Holds a monitored database target's name and type, plus an optional credential reference, and
 * hands subclasses JDBC connections to that target and to the management repository.
 * getTargetConnection asks the current security context for the target's connection. If there is
 * none and a credential reference was set, it logs in to the target again and repeats the lookup.
 * getReposConnection takes its connection from the current execution context. Name and type must
 * be set, by constructor or setters, before a target connection can be had.
 */
package oracle.sysman.db.config.model.emdbu;

import java.sql.SQLException;

import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfo;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfoHelper;
import oracle.sysman.emSDK.sec.targetauth.EMTargetLoginService;

public abstract class EmdbuBaseModel
{
  private String m_targetName = null;
  private String m_targetType = null;
  /**
   * Used only to log in to the target again when the security context holds no connection for it;
   * while null, that retry is skipped.
   */
  private EMCredentialReference m_dbCredRef = null;

  private final static Log4jLogger s_log = Log4jLogger.getInstance(EmdbuBaseModel.class);

  public EmdbuBaseModel()
  {
  }
  
  public EmdbuBaseModel(String targetName, String targetType)
  {
    this();
    
    m_targetName = targetName;
    m_targetType = targetType;
  }

  public EMConnection getTargetConnection()
  {
    s_log.debug("Entering method: " + "getTargetConnection");
    
    EMConnection conn = null;

    // The security context is looked up by name and type together, so without both no attempt is
    // made.
    if (m_targetName == null || m_targetType == null)
      return null;

    try
    {
      //fetch targetConnection from security context    
      EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
      
      // Get the Meta Connection
      DBMetaConnection metaconn = (DBMetaConnection)secContext.getTargetConnection(this.getTargetName(), this.getTargetType());
      // If it is null then we have to do a re-target log-in
      if(metaconn == null)
      {
        if(m_dbCredRef != null)
        {
          s_log.debug("Metaconn is found null, performing a re-target login to get the same.");
          // create the emtargetinfo instance to identify the database
          EMTargetInfo targetInfo =EMTargetInfoHelper.getTargetInfo(this.getTargetName(), this.getTargetType(), this.getReposConnection());
          // Get the target login service
          EMTargetLoginService tls = secContext.getTargetLoginService();
          // Use the stored credential reference.
          try
          {
            // A failed login is logged and returns null at once, instead of going on to a second
            // lookup that would find nothing.
            tls.doTargetLogin(m_dbCredRef, targetInfo);
          }
          catch(Exception ex)
          {
            s_log.error("Unable to login to target with the provided credential reference " + m_dbCredRef.toString() + "; returning null.");
            return null;
          }
          // Login succeeded. Now get the new Meta Connection.
          metaconn = (DBMetaConnection)secContext.getTargetConnection(this.getTargetName(), this.getTargetType());
        }
        else
          s_log.error("Null credref, failed to do re-target login in case of target switch because of missing cred ref.");
      }      
      
      // If metaconn is still null here, because no credential reference was set or the second
      // lookup found nothing, this call throws and the outer catch logs it, leaving conn null.
      conn = (EMConnection)metaconn.getDBConnection();         
    }
    catch (Exception e)
    {
      s_log.error("Error in fetching the target connection: "+e.getMessage());
    }    

    s_log.debug("Leaving method: " + "getTargetConnection");

    return conn;
  }

  public EMConnection getReposConnection()
  {
    s_log.debug("Entering method: " + "getReposConnection");
    
    EMConnection conn = null;

    try
    {
      // The connection comes from the current execution context, not from the target; only
      // SQLException is caught here.
      conn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
    }
    catch (SQLException se)
    {
      s_log.error("Error in fetching the repository connection: "+se.getMessage());
    }
    
    s_log.debug("Leaving method: " + "getReposConnection");
    
    return conn;
  }
  
  public void setTargetName(String m_targetName)
  {
    this.m_targetName = m_targetName;
  }

  public String getTargetName()
  {
    return m_targetName;
  }

  public void setTargetType(String m_targetType)
  {
    this.m_targetType = m_targetType;
  }

  public String getTargetType()
  {
    return m_targetType;
  }
  
  public boolean isRACDB()
  {
    // Only the exact type string rac_database counts as a cluster database; with no type set this
    // throws NullPointerException.
    return m_targetType.equals("rac_database");
  }
  
  public void setDbCredref(EMCredentialReference dbCredRef)
  {
    m_dbCredRef = dbCredRef;
  }
  
  public EMCredentialReference getDbCredRef()
  {
    return m_dbCredRef;
  }
  
}
