package oracle.sysman.emo.util.rec.am;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.util.EMLogger;

/**
 * This class implements the Function interface
 * and records the recovery catalog of a target
 * in the repository.
 *
 * @see Function
 *
 */
public class CatalogDP extends BaseDP implements Function
{
  // the logger
  private static final EMLogger m_logger = new EMLogger(CatalogDP.class);

  /**
   * A row with em_user NULL matches every user, so a shared setting is found for any EM user.
   */
  public static final String initRcvcatRepos  = "SELECT s.use_rcvcat FROM mgmt_rcvcat_repos s " +
                                                "WHERE s.target_guid = ? and (s.em_user = ? OR s.em_user is null)";
  public static final String createRcvcatRepos = "INSERT INTO mgmt_rcvcat_repos (use_rcvcat, rcvcat_guid, " +
                                                 "em_user, target_guid) values (?, ?, ?, ?)";
  /**
   * The UPDATE takes five binds. The fifth repeats em_user for the WHERE clause, so only the
   * row owned by this user is changed and a shared NULL row is left as it is.
   */
  public static final String updateRcvcatRepos = "UPDATE mgmt_rcvcat_repos set use_rcvcat = ?, rcvcat_guid = ?, " +
                                                 "em_user = ? WHERE target_guid = ? and em_user = ? ";

  /**
   * Records that the target uses the recovery catalog with the given GUID, for the given EM user.
   * A null arglist returns null without error.
   */
  public Object execute(ExecutionContext execContext, Object[] arglist)
    throws ProcedureException
  {
    m_logger.debug("CatalogDP:execute()");
    Target dbTarget;

    this.setExecutionContext(execContext);

    try
    {
      if ((arglist != null) && (arglist[0] instanceof Target))
      {
        dbTarget = (Target) arglist[0];
        if (dbTarget != null)
        {
          m_logger.debug("CatalogDP:execute() target=" + dbTarget.getName());
          String target_guid = this.getTargetScalarValue(dbTarget,
                                                                   "DB_TARGET_GUID");
          String rcvcat_guid = this.getTargetScalarValue(dbTarget,
                                                                   "RCVCAT_GUID");
          String em_user = this.getTargetScalarValue(dbTarget,
                                                                   "EM_USER");
          // Update the repository with specified target catalog info
          updateRepos(target_guid, rcvcat_guid, em_user);
        }
      }
      else if (arglist != null)
      {
        // invalid argument
        m_logger.error(
                  "CatalogDP.execute() Insufficient number of arguments or invalid arguments passed.");
        throw new IllegalArgumentException(m_resourceBundle.getString(
                                               "INVALID_ARGUMENTS_ERROR"));
      }
    }

    catch (SQLException se)
    {
      m_logger.error(se.getMessage());
      throw new ProcedureException(se.getMessage());
    }
    return null;

  }

  /**
   * Update repository
   *
   * @param targetGUID GUID of the target for recovery operation
   * @param rcvcatGUID GUID of the recovery catalog
   * @param emUser EM user the setting belongs to
   *
   * @throws SQLException
   */
  private void updateRepos(String targetGUID,
                           String rcvcatGUID,
                           String emUser) throws SQLException
  {    
    m_logger.debug("CatalogDP:updateRepos()");

    // All three values must be non-empty. An empty em_user would otherwise bind as an empty
    // string, and the WHERE clauses test em_user for equality or NULL.
    if ((targetGUID == null) || (targetGUID.length() == 0) || 
        (rcvcatGUID == null) || (rcvcatGUID.length() == 0) ||
        (emUser == null) || (emUser.length() == 0))
    {
      m_logger.error(
                "CatalogDP.updateRepos() Insufficient number of arguments or invalid arguments passed.");
      throw new IllegalArgumentException(m_resourceBundle.getString(
                                             "INVALID_ARGUMENTS_ERROR"));
    }

    OraclePreparedStatement stmt = null;

    try
    {
      // With no execution context or no repository connection, the method returns without writing
      // anything and without an error.
      if (getExecutionContext() != null)
      {
        Connection repConn = getExecutionContext().getContextConnection();
        if (repConn != null)
        {
          // Update when a row exists, insert otherwise. The check and the write are separate
          // statements, so two concurrent runs can both choose to insert.
          if (isTargetConfigured(targetGUID, emUser))
          {
            stmt = (OraclePreparedStatement) repConn.prepareStatement(updateRcvcatRepos);
            m_logger.debug("CatalogDP:updateRepos() update existing row in MGMT_RCVCAT_REPOS for target: " + targetGUID);
            // Bind 5 exists only in the UPDATE. Binds 1 to 4 line up with both statements:
            // use_rcvcat, rcvcat_guid, em_user, then target_guid.
            stmt.setString(5, emUser);
          }
          else
          {
            stmt = (OraclePreparedStatement) repConn.prepareStatement(createRcvcatRepos);
            m_logger.debug("CatalogDP:updateRepos() insert new row in MGMT_RCVCAT_REPOS for target: " + targetGUID);
          }

          // set values
          stmt.setString(1, "YES");
          stmt.setString(2, rcvcatGUID);
          stmt.setString(3, emUser);
          stmt.setString(4, targetGUID);
                
          stmt.execute();

          // Only a shared row matched the check, so this user gets a row of its own.
          if (stmt.getUpdateCount() == 0)
          {
            JDBCUtil.close(stmt);
            stmt = (OraclePreparedStatement) repConn.prepareStatement(createRcvcatRepos);
            stmt.setString(1, "YES");
            stmt.setString(2, rcvcatGUID);
            stmt.setString(3, emUser);
            stmt.setString(4, targetGUID);
            stmt.execute();
          }
        }
      }
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * True when a row for the target exists that either belongs to this user or has a NULL em_user.
   * Returns false when there is no context or no connection.
   */
  private boolean isTargetConfigured(String targetGUID, String emUser) throws SQLException
  {   
    m_logger.debug("CatalogDP:isTargetConfigured()");
    boolean isConfigured = false;

    if ((targetGUID == null) || (targetGUID.length() == 0) ||  
        (emUser == null) || (emUser.length() == 0))
    {
      m_logger.error(
                "CatalogDP.isTargetConfigured() Insufficient number of arguments or invalid arguments passed.");
      throw new IllegalArgumentException(m_resourceBundle.getString(
                                             "INVALID_ARGUMENTS_ERROR"));
    }

    OraclePreparedStatement stmt = null;
    ResultSet rs = null;

    try
    {
      if (getExecutionContext() != null)
      {
        Connection repConn = getExecutionContext().getContextConnection();
        if (repConn != null)
        {
          stmt = (OraclePreparedStatement) repConn.prepareStatement(initRcvcatRepos);

          stmt.setString(1, targetGUID);
          stmt.setString(2, emUser);
                
          rs = stmt.executeQuery();
          if (rs.next())
          {
            isConfigured = true;
          }  
        }
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return isConfigured;
  }
}
