/*
 * Decides whether a database menu item should render on Exadata hardware, using two repository
 * queries and an optional minimum version. Check is the entry point: through isDbOnExa it first
 * finds out whether the page target sits on a host in an on-premises database machine or is
 * deployed on an Exadata cloud service, then applies the instanceVersionOrHigher criterion from
 * the render map. Both answers are kept in the servlet-context CacheManager under keys built from
 * target name and type, so repeated renders within the expiration window skip the queries. The
 * query helpers use the execution context's repository connection and close the statement and
 * result set in finally.
 */
package oracle.sysman.db.common.pojo.menu;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

public class ExadataDBVersionChecker extends Checker
{
  private static final int CACHE_EXPIRATION_TIME = 300000;   // 5 minutes
  private static Logger mLog = Logger.getLogger(ExadataDBVersionChecker.class);

  /**
   * Counts the os_summary dbm_member values for the host running the named database, limited to
   * hosts that are members of an oracle_dbmachine aggregate; any nonzero count means on-premises
   * Exadata. Parameters are target name, then target type.
   */
  private final static String IS_DBM_SQL = "SELECT count(os.dbm_member)"
    + " FROM sysman.mgmt$os_summary os, sysman.mgmt$target db,"
    + "      sysman.mgmt$target h ,"
    + "     sysman.mgmt$target_flat_members dbm"
    + " WHERE os.target_guid = h.target_guid"
    + "          AND h.target_name    = db.host_name "
    + "          AND h.target_type    = 'host'"
    + "     AND db.target_name =? AND db.target_type=?"
    + "     AND db.host_name = dbm.member_target_name"
    + "     AND dbm.member_target_type = 'host'"
    + "     AND dbm.aggregate_target_type = 'oracle_dbmachine' ";
  /**
   * Counts deployed_on associations from a database or RAC database to an Exadata cloud service
   * target. Both parameters take the same name: the first matches the database directly, the
   * second lets a PDB name resolve to the container database whose contains association points at
   * it.
   */
  private final static String IS_DB_ON_EXACC_SQL="select count(*) from mgmt$target_associations "
        +" where assoc_target_type in ('oracle_exadata_cloud_service' ,'oracle_oci_exadata_cloud_service') "
        +" and source_target_type in ('oracle_database','rac_database') "
        +" and  assoc_def_name = 'deployed_on' and (source_target_name = ?"
        +" or source_target_name = (select source_target_name from mgmt$target_associations"
        +" where assoc_target_type='oracle_pdb' "
        +" and source_target_type in ('oracle_database','rac_database') "
        +" and assoc_target_name = ? "
        +" and assoc_def_name = 'contains' ))";


  /**
   * True if either check holds. Each check has its own cache entry, so a hit on one does not skip
   * the query for the other, and both run even when the first is already true.
   */
  private boolean isDbOnExa(EMContext emContext)
  {
    boolean result = false;
    String targetType = emContext.getPageContext().getType();
    String targetName = emContext.getPageContext().getName();
    FacesContext context = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest)context
        .getExternalContext().getRequest();
    ServletContext servletContext = ((HttpServletRequest)context
        .getExternalContext().getRequest()).getSession(true)
        .getServletContext();
    CacheManager cacheManager = (CacheManager)ServiceUtil.getService(
        servletContext, CacheManager.class.getName());
    // Check cache first
    String key = targetName + targetType + "is_dbmachine";
    boolean dbOnExadata = false;
    Boolean propVal = (Boolean)cacheManager.getCachedObject(key);
    if (propVal != null)
    { 
      dbOnExadata = propVal.booleanValue();
    }
    else
    {
      dbOnExadata = isDBOnExadataOnPrem( targetType, targetName,IS_DBM_SQL);
      // Whatever the helper returns, including the false it gives after a SQLException, is cached
      // for CACHE_EXPIRATION_TIME.
      cacheManager.setCachedObject(key, new Boolean(dbOnExadata),
          CACHE_EXPIRATION_TIME);
    }
    
    // A separate key suffix keeps the cloud-service answer apart from the on-premises answer for
    // the same target.
    String key2 = targetName + targetType + "is_exacc";
    boolean dbOnExacc = false;
    Boolean propVal2 = (Boolean)cacheManager.getCachedObject(key2);
    if (propVal2 != null)
    { 
      dbOnExacc = propVal2.booleanValue();
    }
    else
    {
    	dbOnExacc = isDBOnExacc(targetName,IS_DB_ON_EXACC_SQL);
      cacheManager.setCachedObject(key2, new Boolean(dbOnExacc),
          CACHE_EXPIRATION_TIME);
    }
    
    result = (dbOnExadata || dbOnExacc);
    
    return result;
  }

  /**
   * Binds name and type into the given SQL and maps the first column of the first row to a
   * boolean: 0 gives false, any other count true. No row also gives false, and so does a
   * SQLException, which is only logged.
   */
  protected boolean isDBOnExadataOnPrem(String targetType, String targetName, String sql)
  {
    ResultSet rs = null;
    PreparedStatement stmt = null;
    boolean result = false;
    try
    {
      EMConnection repConn = (EMConnection)EMExecutionContext
          .getExecutionContext().getConnection();
      stmt = repConn.prepareStatement(sql);
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      rs = stmt.executeQuery();
      if (rs.next())
      {
        int dbmMember = rs.getInt(1);
        if (dbmMember == 0)
        {
          result = false;
        }
        else
        {
          result = true;
        }
      }
    }
    catch (SQLException se)
    {
    	mLog.log(Level.SEVERE, se.getMessage() + " " + se);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return result;
  }
  
  /**
   * Same count-to-boolean mapping as isDBOnExadataOnPrem, but the SQL binds the target name twice
   * and no type, filling both placeholders of IS_DB_ON_EXACC_SQL.
   */
  protected boolean isDBOnExacc( String targetName, String sql)
  {
    ResultSet rs = null;
    PreparedStatement stmt = null;
    boolean result = false;
    try
    {
      EMConnection repConn = (EMConnection)EMExecutionContext
          .getExecutionContext().getConnection();
      stmt = repConn.prepareStatement(sql);
      stmt.setString(1, targetName);
      stmt.setString(2, targetName);
      rs = stmt.executeQuery();
      if (rs.next())
      {
        int dbmMember = rs.getInt(1);
        if (dbmMember == 0)
        {
          result = false;
        }
        else
        {
          result = true;
        }
      }
    }
    catch (SQLException se)
    {
    	mLog.log(Level.SEVERE, se.getMessage() + " " + se);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return result;
  }

  /**
   * Reads the target's Version property through MenuUtil; a null result makes Check fail any
   * version requirement.
   */
  protected String getDatabaseVersion(EMContext emContext)
  {
    String targetType = emContext.getPageContext().getType();
    String targetName = emContext.getPageContext().getName();
    String dbVersion = null;       
	dbVersion = MenuUtil.getTargetProperty(emContext, targetType, targetName, "Version");
	return dbVersion;
  }

  @Override
  public boolean Check(EMContext emContext, Map renderCriteriaMap)
  {
    // Without a criteria map there is no restriction, so the item shows with no repository query
    // or cache lookup.
    if (renderCriteriaMap == null)
    {
      return true;
    }

    boolean checkDBMachineAndDBVersion = true;

    // Computed before the version test, so the Exadata lookups run even when the version test then
    // rejects.
    checkDBMachineAndDBVersion = checkDBMachineAndDBVersion && isDbOnExa(emContext);

    String instanceVersionOrHigher = (String)renderCriteriaMap
            .get("instanceVersionOrHigher");

    if (instanceVersionOrHigher != null)
    {
      String currVersion = getDatabaseVersion(emContext);
      // A missing version rejects, and so does a compareVersion result of exactly -1; any other
      // result passes this test and leaves the Exadata answer to decide.
      if (currVersion == null || VersionUtil.compareVersion(currVersion, instanceVersionOrHigher) == -1)
      {
        return false;
      }
    }

    // Reached only when the version criterion is absent or met.
    return checkDBMachineAndDBVersion;
  }
}
