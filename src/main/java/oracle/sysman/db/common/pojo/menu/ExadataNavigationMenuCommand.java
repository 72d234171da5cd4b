/*
 * Navigation menu command that keeps its item visible only for databases on a database machine
 * and, for two pairs of menu ids, points the link at a related Exadata target's home page.
 * getMenuItem hides a visible item unless isDbmachine finds the page target's host in an
 * oracle_dbmachine aggregate; that answer is cached in the servlet-context CacheManager under the
 * same name, type and is_dbmachine key format that ExadataDBVersionChecker uses. execute lets the
 * superclass build the result, then sets the name and type of the oracle_dbmachine or
 * oracle_exadata_dbsys target found through repository associations. Before the association
 * search, a PDB is mapped to its container database and a RAC instance to its RAC database.
 */
package oracle.sysman.db.common.pojo.menu;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

public class ExadataNavigationMenuCommand extends EMNavigationMenuCommand
{
  private static final String RAC_TARGET_TYPE = "rac_database";
  private static final String DBM_TARGET_TYPE = "oracle_dbmachine";
  private static final String EXADATA_DBSYS_TARGET_TYPE = "oracle_exadata_dbsys";
  private static final String STORES_ON_ASSOC = "stores_on";
  private static final String DEPLOYED_ON_ASSOC = "deployed_on";
  /**
   * Same membership count as the checker's on-premises query, but read from mgmt_targets.
   * Parameters are target name, then target type, and a nonzero count means the host belongs to a
   * database machine.
   */
  private static final String IS_DBM_SQL =
    "SELECT count(os.dbm_member)"
    + " FROM mgmt$os_summary os, mgmt_targets db,"
    + "      mgmt_targets h ,"
    + "     sysman.mgmt$target_flat_members dbm"
    + " WHERE os.target_guid = h.target_guid"
    + "\t   AND h.target_name    = db.host_name "
    + "\t   AND h.target_type    = 'host'"
    + "     AND db.target_name =? AND db.target_type=?"
    + "     AND db.host_name = dbm.member_target_name"
    + "     AND dbm.member_target_type = 'host'"
    + "     AND dbm.aggregate_target_type = 'oracle_dbmachine' ";

  /**
   * Reads the category_prop_3 value that is compared with RACINST to detect a RAC instance.
   */
  private final static String DBTYPE_SQL =
    "SELECT db.category_prop_3 as dbtype"
    + " FROM mgmt_targets db"
    + " WHERE db.target_name =? AND db.target_type=?";

  private final static int CACHE_EXPIRATION_TIME = 300000; // 5 minutes

  private static Logger mLog = Logger.getLogger(ExadataNavigationMenuCommand.class);

  @Override
  public EMMenuItem getMenuItem(EMContext emContext)
  {
    EMMenuItem mi = super.getMenuItem(emContext);

    // An item the superclass already hid stays hidden without touching the cache or the
    // repository.
    if (mi.isVisible() == false)
      return mi;

    if (!isDbmachine(emContext))
    {
      mi.setVisible(false);
    }

    return mi;
  }

  @Override
  public EMMenuCommandResult execute(EMContext emContext)
  {
    EMMenuCommandResult cmdResult = super.execute(emContext);
    String id = getId();
    // Only these ids are redirected. For any other id, or when no related target is found, the
    // parameters built by super.execute pass through unchanged.
    if ("oracle_database_administration_dbmachine_home_url".equals(id) ||
    	"rac_database_administration_dbmachine_home_url".equals(id))
    {
      ManageableEntity dbmTarget = getDbmachine(emContext);
      if (dbmTarget != null)
      {
    	  // Sets target, type and activity so the link opens the database machine's own home page
    	  // instead of the page target's.
    	  Map<String, String> paramsMap = cmdResult.getParamsMap();
    	  paramsMap.put("target", dbmTarget.getName());
    	  paramsMap.put("type",   DBM_TARGET_TYPE);
    	  paramsMap.put("sdk_navi_param_activity_type", "TARGET_HOME");
      }
    }
    else if ( "oracle_database_administration_exadata_dbsys_home_url".equals(id) ||
    		  "rac_database_administration_exadata_dbsys_home_url".equals(id))
    {
    	ManageableEntity exaDbsysTarget = getCellSys(emContext);
        if (exaDbsysTarget != null)
        {
        	Map<String, String> paramsMap = cmdResult.getParamsMap();
        	paramsMap.put("target", exaDbsysTarget.getName());
        	paramsMap.put("type",     EXADATA_DBSYS_TARGET_TYPE);
        	paramsMap.put("sdk_navi_param_activity_type", "TARGET_HOME");
        }
    }
    
    return cmdResult;
  }

  /**
   * Unlike getDbmachine, this uses the page target's name and type as they are, with no PDB or
   * RAC-instance mapping. A cache hit returns at once; otherwise the count query decides.
   */
  private boolean isDbmachine(EMContext emContext)
  {
    super.execute(emContext);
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

    String key = targetName + targetType + "is_dbmachine";
    Boolean propVal = (Boolean)cacheManager.getCachedObject(key);
    if (propVal != null)
    {
      return propVal.booleanValue();
    }
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      EMConnection repConn = (EMConnection)EMExecutionContext
          .getExecutionContext().getConnection();

      stmt = repConn.prepareStatement(IS_DBM_SQL);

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
      // Caching sits inside the try, so a SQLException skips it, the catch returns false, and the
      // next render queries again.
      cacheManager.setCachedObject(key, new Boolean(result),
          CACHE_EXPIRATION_TIME);
    }
    catch (SQLException se)
    {
      mLog.severe(se.getMessage(), se);
      return result;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return result;
  }

  private String getDbType(EMContext emContext)
  {
    super.execute(emContext);
    // Because of the empty default, a missing row or a SQLException also yields an empty string,
    // never null.
    String dbType = "";
    String targetType = emContext.getPageContext().getType();
    String targetName = emContext.getPageContext().getName();

    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      EMConnection repConn = (EMConnection)EMExecutionContext
          .getExecutionContext().getConnection();
      stmt = repConn.prepareStatement(DBTYPE_SQL);
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      rs = stmt.executeQuery();
      if (rs.next())
      {
        // A null column value is mapped back to the empty string so callers can still call equals.
        dbType = rs.getString(1);
        if (dbType == null)
          dbType = "";
      }
    }
    catch (SQLException se)
    {
      mLog.severe(se.getMessage(), se);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return dbType;
  }

  /**
   * Resolves the page target to a database name and type, then returns the first stores_on
   * destination of type oracle_exadata_dbsys, or null when there is none or any lookup throws.
   */
  private ManageableEntity getCellSys(EMContext emContext)
  {
    ManageableEntity cellSys = null;
    String targetType = emContext.getPageContext().getType();
    String targetName = emContext.getPageContext().getName();
    
    // for pdb target, get parent consolidated db
    if ("oracle_pdb".equals(targetType))
    {
      try
      {
        // If the parent lookup throws, the error is logged and the PDB's own name and type are
        // used for the association search.
        ConsolidatedDB cdbTarget = TargetUtils.getParentConsolidatedDB(targetName);
        targetType = cdbTarget.getTargetType();
        targetName = cdbTarget.getTargetName();
      } catch (Exception pdbex) {
    	  mLog.severe(pdbex.getMessage(), pdbex);
      }
    }
    else
    {
      // get the RAC database for the instance
      String dbType = getDbType(emContext);
      // Only RACINST switches to the cluster database: the instance name is resolved to its RAC
      // database name and the type is set to rac_database. Any other value, including the empty
      // string from a failed lookup, keeps the page target.
      if (dbType.equals("RACINST"))
      {
      	FacesContext context = FacesContext.getCurrentInstance();
      	HttpServletRequest request = (HttpServletRequest)context
      	  .getExternalContext().getRequest();
      	ServletContext servletContext = ((HttpServletRequest)context
      	  .getExternalContext().getRequest()).getSession(true)
      	  .getServletContext();
      	targetName = RacTargetUtil.getRacTargetName(servletContext, request,targetName, targetType, false);
      	targetType = RAC_TARGET_TYPE;
      }
    }
    
    // Built from the possibly remapped type and name. The loop stops at the first match, so if
    // several destinations qualify, only the earliest in the returned list is used.
    ManageableEntity dbTarget = new ManageableEntity(targetType, targetName);
    try
    {
      EntityManager mgr = EntityManager.instance();
      EMConnection repConn = (EMConnection)EMExecutionContext.getExecutionContext()
              .getConnection();
      List<AssocInstance> assocs = mgr.getAssociations(repConn, dbTarget, STORES_ON_ASSOC);
      for(AssocInstance assoc: assocs)
      {
        ManageableEntity dest = assoc.getDestination();
        if(dest.getType().equals(EXADATA_DBSYS_TARGET_TYPE))
        {
            cellSys = dest;
            break;
        }
      }
    }
    catch(Exception ex)
    {
        mLog.severe(ex.getMessage(), ex);
    }
    return cellSys;
  }

  /**
   * Same resolution steps as getCellSys, but follows deployed_on associations and returns the
   * first oracle_dbmachine destination, or null if none is found or an exception occurs.
   */
  private ManageableEntity getDbmachine(EMContext emContext)
  {
      ManageableEntity dbm = null;
      String targetType = emContext.getPageContext().getType();
      String targetName = emContext.getPageContext().getName();
      
      // for pdb target, get parent consolidated db
      if ("oracle_pdb".equals(targetType))
      {
        try
        {
          ConsolidatedDB cdbTarget = TargetUtils.getParentConsolidatedDB(targetName);
          targetType = cdbTarget.getTargetType();
          targetName = cdbTarget.getTargetName();
        } catch (Exception pdbex) {
      	  mLog.severe(pdbex.getMessage(), pdbex);
        }
      }
      else
      {
        // get the RAC database for the instance
        String dbType = getDbType(emContext);
        if (dbType.equals("RACINST"))
        {
        	FacesContext context = FacesContext.getCurrentInstance();
        	HttpServletRequest request = (HttpServletRequest)context
        	  .getExternalContext().getRequest();
        	ServletContext servletContext = ((HttpServletRequest)context
        	  .getExternalContext().getRequest()).getSession(true)
        	  .getServletContext();
        	targetName = RacTargetUtil.getRacTargetName(servletContext, request,targetName, targetType, false);
        	targetType = RAC_TARGET_TYPE;
        }
      }
      
    ManageableEntity dbTarget = new ManageableEntity(targetType, targetName);
    try
    {
      EntityManager mgr = EntityManager.instance();
      EMConnection repConn = (EMConnection)EMExecutionContext.getExecutionContext()
              .getConnection();
      List<AssocInstance> assocs = mgr.getAssociations(repConn, dbTarget, DEPLOYED_ON_ASSOC);
      for(AssocInstance assoc: assocs)
      {
        ManageableEntity dest = assoc.getDestination();
        if(dest.getType().equals(DBM_TARGET_TYPE))
        {
            dbm = dest;
            break;
        }
      }
    }
    catch(Exception ex)
    {
        mLog.severe(ex.getMessage(), ex);
    }
    return dbm;
  }
}
