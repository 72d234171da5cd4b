/*
 * Runs after a rolling upgrade. It reads each target in the job's "allTargets" list, resolves
 * repository GUIDs for the database and its old and new Oracle homes, and upserts the image
 * subscription. It writes one batch of lifecycle history rows, then checks and repairs the
 * installed_at links between targets and Oracle homes. execute fills parallel lists that share one
 * index per target, and validateOHAssocs reads them in the same order. validateOHAssocs queries
 * for wrong links through getOhWrongAssoc, runs the repository repair procedure, then queries
 * again to confirm. A SQLException reaching execute is logged, and the step still returns null.
 */
package oracle.sysman.db.provupgrade.model.func;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.emInternalSDK.db.gis.GIMaintenanceWindowManager;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.types.GITargetLCMObject;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class RollingUpgradePostProcessing extends DbProvCommonComputeStep {

	private static final Logger logger = Logger
			.getLogger(RollingUpgradePostProcessing.class);
	private static final String VAL_SEP = ",";
	/**
	 * The name and type may match more than one row; getTargetGuid keeps the GUID of the last row
	 * read.
	 */
	public static final String SQL_GET_TARGET_GUID = "SELECT TARGET_GUID FROM MGMT$TARGET WHERE TARGET_NAME=? and TARGET_TYPE=?";
  /**
   * rownum <= 1 keeps at most one home component row for the location and host pair.
   */
  public static final String SQL_GET_OH_GUID = "select target_guid from MGMT$OH_COMPONENT where HOME_LOCATION = ? and HOST_NAME = ? and rownum <= 1";

  
  	/**
  	 * Before preparing, "#" is replaced with a quoted, comma-separated list of association types.
  	 * Only the source target name is bound as a parameter.
  	 */
  	private static final String SQL_GET_TARGET_ASSOCS_PER_TYPE = "SELECT DISTINCT ASSOC_TARGET_NAME," +
    " ASSOC_TARGET_TYPE" +
    " FROM MGMT$TARGET_ASSOCIATIONS" +
    " WHERE SOURCE_TARGET_NAME=?" +
    " AND ASSOC_TARGET_TYPE IN (#)";
  
 public static final String SQL_CORRECT_OH_ASSOCIATION = " BEGIN\n" +
    "   EM_DERIV.CORRECT_OH_ASSOCIATION(             P_TARGET_NAME => ?); \n" +
    "  END;";
  
 /**
  * Returns targets whose installed_at Oracle home has an INSTALL_LOCATION different from the
  * target's OracleHome property, or targets with no associated home, where P.TARGET_GUID is null.
  * Both paths are upper-cased and lose trailing '\' and '/' before comparison, so "/u01/db/" and
  * "/U01/DB" count as equal. The inner join on P1 drops targets that have no OracleHome property.
  * "#" takes quoted types and "%" takes quoted names. Column order matters because getOhWrongAssoc
  * reads columns 2, 3, 5 and 7 by position.
  */
 public static final String GET_OH_ASSOCS = "SELECT T.HOST_NAME HOST," +
    " T.TARGET_NAME TARGET," +
    " T.TARGET_TYPE," +
    " T.TARGET_GUID GUID ," +
    " A.ASSOC_TARGET_NAME ORACLE_HOME," +
    " P.PROPERTY_VALUE TARGET_OH_LOCATION ," +
	" P1.PROPERTY_VALUE OH_CONFIGURED," +
    " P.TARGET_GUID OH_GUID" +
    " FROM MGMT_TARGETS T " +
    " LEFT JOIN MGMT$TARGET_ASSOCIATIONS A ON A.SOURCE_TARGET_NAME = T.TARGET_NAME" +
    " AND A.ASSOCIATION_TYPE = 'installed_at' " +
    " LEFT JOIN MGMT$TARGET_PROPERTIES P ON P.TARGET_NAME = A.ASSOC_TARGET_NAME" +
    " AND P.PROPERTY_NAME = 'INSTALL_LOCATION' " +
    "  JOIN MGMT$TARGET_PROPERTIES P1 ON P1.TARGET_NAME = T.TARGET_NAME AND P1.PROPERTY_NAME = 'OracleHome'" +
    " WHERE T.TARGET_TYPE IN (#)" +
    " AND (A.ASSOC_TARGET_TYPE = 'oracle_home'" +
    " OR A.ASSOC_TARGET_TYPE IS NULL)" +
    " AND T.TARGET_NAME IN (%) "+ 
    " AND (UPPER(RTRIM(P.PROPERTY_VALUE,'\\/')) != "+
    " UPPER(RTRIM(P1.PROPERTY_VALUE,'\\/')) OR P.TARGET_GUID IS NULL)";
 
/**
 * Both managers are created at the start of execute on the step's connection, and must exist
 * before the record loop uses them.
 */
private GIMaintenanceWindowManager giMaintenanceWindowManager = null;
private  GIManager mGIManager = null;
/**
 * These keys name scalar properties that execute reads from every target in the list.
 */
public  static final String IMAGE_ID = "IMAGE_ID";
public  static final String PARENT_ID = "PARENT_ID";
public  static final String IS_TARGET_IMAGE_SUBSCRIBED = "IS_TARGET_IMAGE_SUBSCRIBED";
public  static final String MAINTENANCE_TRUE = "true";
public  static final String MAINTENANCE_FALSE = "false";
public  static final String YES = "YES";
public  static final String ALL_TARGETS = "allTargets";
public  static final String OLD_OH = "OLD_OH";
public  static final String NEW_OH = "NEW_OH";
public  static final String HOST = "HOST";
public  static final String IS_RAC = "IS_RAC";
public  static final String VERSION_ID = "VERSION_ID";
   
	@Override
	public Object execute() throws ProcedureException {
		try {
		giMaintenanceWindowManager = new GIMaintenanceWindowManager(getConn());
		mGIManager = new GIManager(getConn());
		List<String> targetList = new ArrayList<String>();
		List<String> oldHomeList = new ArrayList<String>();
		List<String> newHomeList = new ArrayList<String>();
		List<String> hostList = new ArrayList<String>();
		List<String> databaseTypeList = new ArrayList<String>();
		List<String> imageIdList = new ArrayList<String>();
		List<String> versionIdList = new ArrayList<String>();
		List<String> parentIdList = new ArrayList<String>();
		
		ExecutionData ed = this.getExecutionContext().getExecutionData();
		TargetList dbTargetList = ed.getTargetList("allTargets");
		
		Iterator hostIter = dbTargetList.getValues().iterator();
		while (hostIter.hasNext()) {
			Target dbTarget = (Target) hostIter.next();
			String dbTargetName = dbTarget.getName();
			String databaseType = dbTarget.getType();
			// Every property is cast to ScalarValue and read through getActualValue.
			String srcHome = (((ScalarValue)dbTarget.getProperty(OLD_OH)).getActualValue());
			String destHome = (((ScalarValue)dbTarget.getProperty(NEW_OH)).getActualValue());
			String host = (((ScalarValue)dbTarget.getProperty(HOST)).getActualValue());
			String imageId = (((ScalarValue)dbTarget.getProperty(IMAGE_ID)).getActualValue());
      String versionId = (((ScalarValue)dbTarget.getProperty(VERSION_ID)).getActualValue());
      String parentId = (((ScalarValue)dbTarget.getProperty(PARENT_ID)).getActualValue());
			String isFleetTarget = (((ScalarValue)dbTarget.getProperty(IS_TARGET_IMAGE_SUBSCRIBED)).getActualValue());
			// A target is skipped only when its subscription flag is set to something other than
			// YES, ignoring case. A null flag lets the target through.
			if (isFleetTarget != null && !isFleetTarget.equalsIgnoreCase(YES))
				continue;
			// parentId is not required, so a null parent can be passed on to
			// upsertTargetSubscription. All eight lists get one entry together, so one index names
			// the same target in each.
			if (dbTargetName != null && databaseType!=null && 
				srcHome!=null && destHome!=null && 
				host!=null && imageId!=null && versionId != null) {
				targetList.add(dbTargetName);
				oldHomeList.add(srcHome);
				newHomeList.add(destHome);
				hostList.add(host);
				databaseTypeList.add(databaseType);
				imageIdList.add(imageId);
				versionIdList.add(versionId);
				parentIdList.add(parentId);
      }
	}
		
		List<GITargetLCMObject> lcmRecords = new ArrayList<GITargetLCMObject>();
		int idx = 0;
		// idx follows the position in the parallel lists. The loop has no continue, so idx rises
		// exactly once per target.
		for (String databaseTargetName : targetList) {
      // Each GUID lookup returns null when no row matches or the query throws. Errors are logged,
      // not raised.
      String oldHomeGuid = getOHGuid(oldHomeList.get(idx), hostList.get(idx));
			String newHomeGuid = getOHGuid(newHomeList.get(idx), hostList.get(idx));
			String databaseType = databaseTypeList.get(idx);
			String imageId = imageIdList.get(idx);
      String versionId = versionIdList.get(idx);
      String parentId = parentIdList.get(idx);
			String databaseTargetGuid = getTargetGuid(databaseTargetName,databaseType);
			String actionDate = getFormattedDateCurrentDate();
			String actionJobType = "DP";
			String actionJobGuid = "TO BE IMPLEMENTED";
			String actionType = "ROLLING_UPGRADE";
			// A target whose GUID cannot be resolved gets neither a history row nor a subscription
			// update. The history row also needs both home GUIDs. imageId was already required at
			// collection time, so the subscription upsert runs for every resolved target.
			if(databaseTargetGuid!=null) {
				if (oldHomeGuid!=null && newHomeGuid!=null)
					lcmRecords.add(new GITargetLCMObject(databaseTargetGuid, oldHomeGuid, newHomeGuid, actionDate, actionJobType, actionJobGuid, actionType));
				if (imageId != null) {
					mGIManager.upsertTargetSubscription(databaseTargetGuid, parentId, imageId, 0, versionId);
				}
			}
			idx++;
		}
    
    this.writeDebugMsgToJobLog("\n\t Updating Life Cycle Management history for all the databases...");
		// History for all targets is written in one call after the loop. The list may be empty
		// when nothing qualified.
		giMaintenanceWindowManager.upsertLCMHistory(lcmRecords);
		this.writeDebugMsgToJobLog("\n\t Updating Life Cycle Management history for all the databases successfully.");
    
	
	// Runs on every collected target, including those whose GUID did not resolve, in collection
	// order.
	validateOHAssocs(targetList,databaseTypeList);
	
	} catch(SQLException e) {
		// The exception stops the remaining steps, but it is swallowed, so the job step itself
		// does not fail here.
		e.printStackTrace();
		logger.severe("Error in fleet post processing:" + e.getMessage());
	}
		return null;
	}
	
	
	/**
	 * Uses the JVM's default time zone. The pattern gives a zero-padded, 24-hour timestamp such as
	 * "yyyy-MM-dd HH:mm:ss".
	 */
	private String getFormattedDateCurrentDate() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date now = new Date();
		return dateFormat.format(now);
	}
	
	
	/**
	 * Returns null if no row matches or any exception occurs. The finally block closes the result
	 * set and statement on every path.
	 */
	private String getTargetGuid(String targetName,String targetType) {
    String targetGuid = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try {
      stmt =
          getConn().prepareStatement(SQL_GET_TARGET_GUID);
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      rs = stmt.executeQuery();
      while (rs.next()) {
        targetGuid = rs.getString(1);
      }
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    } catch (SQLException se) {
      logger.severe("Error in target details." + se.getMessage());
    } catch (Exception se) {
      logger.severe("Error in target details." + se.getMessage());
    } finally {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
    return targetGuid;
  }
  
  /**
   * Matches the home by exact install location and host name. Returns null on no match or on
   * error, as getTargetGuid does.
   */
  private String getOHGuid(String location,String hostname) {
    String targetGuid = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try {
      stmt =
          getConn().prepareStatement(SQL_GET_OH_GUID);
      stmt.setString(1, location);
      stmt.setString(2, hostname);
      rs = stmt.executeQuery();
      while (rs.next()) {
        targetGuid = rs.getString(1);
      }
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    } catch (SQLException se) {
      logger.severe("Error in OH details." + se.getMessage());
    } catch (Exception se) {
      logger.severe("Error in OH details." + se.getMessage());
    } finally {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
    return targetGuid;
  }
  
  /**
   * Returns 0 when every target validates and -1 at the first failure, skipping the targets after
   * it. analyzeTargets is never cleared, so each later check also re-checks earlier targets and
   * their associations. A repeated name overwrites the stored type.
   */
  private int validateOHAssocs(List<String> targetList,List<String> targetTypeList) throws SQLException {
	  String target_type_toassoc;
	  PreparedStatement stmt = null;
	  ResultSet rs = null;
	  Connection conn = getConn();
	  HashMap<String,String> analyzeTargets = new HashMap<String,String>();
	  HashMap<String,String> failedTargets = new HashMap<String,String>();
	  HashSet<String> targetData = new HashSet<String>();
	  String mainTargetName;
	  String mainTargetType;
	  for (int i=0; targetList!= null && i<targetList.size();i++) {
	      mainTargetName = targetList.get(i);
	      mainTargetType = targetTypeList.get(i);
	      this.writeDebugMsgToJobLog("\n\t Validating the Oracle home associations for the target " + mainTargetName + ":"+ mainTargetType +"\n");
	      analyzeTargets.put(mainTargetName, mainTargetType);
	      String repQry = null;
	      
	      /* get all the targets related to given target */
	      try {
	        target_type_toassoc = "";
	        // Only two types add associated targets. A single-instance database adds its
	        // listeners; a RAC database adds its listeners and member databases. Any other type
	        // leaves the list empty.
	        switch (mainTargetType.toLowerCase())
	        {
	          case "oracle_database":
	            target_type_toassoc = "'oracle_listener'";
	            break;
	          case "rac_database":
	            target_type_toassoc = "'oracle_listener','oracle_database'";
	            break;
	          default:
	            break;
	        }
	        repQry = RollingUpgradePostProcessing.SQL_GET_TARGET_ASSOCS_PER_TYPE.replace("#", target_type_toassoc);;
	        stmt = conn.prepareStatement(repQry);
	        stmt.clearParameters();
	        stmt.setString(1, mainTargetName);
	        
	        rs = stmt.executeQuery();
	        
	        // isBeforeFirst is false for an empty result, so a target with no associations adds
	        // only itself.
	        if (rs != null && rs.isBeforeFirst())
	        {
	          while (rs.next()) {
	            String assocTarg = rs.getString(1);
	            String assocTargType = rs.getString(2);
	            analyzeTargets.put(assocTarg, assocTargType);
	           
	          }
	        }
	        
	      } catch (Exception se) {
	       
	        this.writeDebugMsgToJobLog("Error in Oracle home association details. Refer to Management Server logs for more information.");
	        // Any failure while gathering associations ends validation for all remaining targets.
	        // The finally block still closes resources.
	        return -1;
          } finally 
	      {
	        
	        JDBCUtil.close(rs);
	        JDBCUtil.close(stmt);
	      }
	      
	      
	      /* validate the OH assocs */
	      try {
	       
	          // The check covers every entry gathered so far, not just the current target's group.
	          failedTargets = getOhWrongAssoc(analyzeTargets);
	          
	          if (failedTargets != null && failedTargets.size() > 0) {
	
	            this.writeDebugMsgToJobLog("The oracle home association for the following target(s) are incorrect and hence are being corrected. \n");
	            for (Map.Entry<String,String> entry : failedTargets.entrySet())
	            {
	            	this.writeDebugMsgToJobLog(entry.getKey() + ":" + entry.getValue() + "\n");
	              // The repair procedure is called once per failing target name. The statement is
	              // closed after each call, so the variable can hold the next one.
	              stmt = conn.prepareCall("" +
	                " BEGIN\n" +
	                "   EM_DERIV.CORRECT_OH_ASSOCIATION(" +
	                "             P_TARGET_NAME => ?); \n" +
	                "  END;");
	              stmt.clearParameters();
	              stmt.setString(1, entry.getKey());
	              stmt.execute();
	              JDBCUtil.close(stmt);
	            }
	            // Querying again confirms the repair. Any target still returned means its
	            // association was not corrected.
	            failedTargets = getOhWrongAssoc(analyzeTargets);
	            if (failedTargets.size() == 0) {
		          this.writeDebugMsgToJobLog("Validated Oracle home association for all the targets and corrected the above failed associations successfully. \n");
	            }
	            else
	            {
		          this.writeDebugMsgToJobLog("ERROR: The following targets were not able to correct their Oracle Home associations\n");
		          for (Map.Entry<String,String> entry : failedTargets.entrySet())
	              {
	            	this.writeDebugMsgToJobLog(entry.getKey() + ", " + entry.getValue() + "\n");
	              }
		      // Stops the loop, so later targets are neither validated nor repaired.
		      return -1;
	            }
	          } else {
	        	// Lists every entry in analyzeTargets, including entries kept from earlier
	        	// iterations.
	        	this.writeDebugMsgToJobLog("Validated the Oracle home association for the following targets successfully. \n");
	            for (Map.Entry<String,String> entry : analyzeTargets.entrySet())
	            {
	              this.writeDebugMsgToJobLog(entry.getKey() + ":" + entry.getValue() + "\n");
	            }
	          }
	       
	      } catch (Exception se) {
		      this.writeDebugMsgToJobLog("Error in Oracle home association details. Refer to Management Server logs for more information.");
	          return -1;
	      } finally {
		      JDBCUtil.close(rs);
		      JDBCUtil.close(stmt);
	      }

	  } /* for loop */
	  return 0;
  }
  
  /**
   * Returns a map from target name to type for each row of GET_OH_ASSOCS. Names and types go into
   * two separate IN lists, so a row matches when its name is in one list and its type in the
   * other, in any pairing. Single quotes are doubled, so O'Hara becomes 'O''Hara'.
   */
  private HashMap<String,String> getOhWrongAssoc(HashMap<String,String> analyzeTargets) throws Exception
  {
    String anaTargNames = "", anaTargTypes = "", repQry = "";
    PreparedStatement stmt = null;
    HashMap<String,String> failedTargets = new HashMap<String,String>();
    ResultSet rs = null;
    Connection conn = getConn();
    /* build the quoted target name and type lists, escaping embedded quotes */
    for (Map.Entry<String,String> entry : analyzeTargets.entrySet())
    {
      // For {db1=oracle_database, l1=oracle_listener} this builds "'db1','l1'," and
      // "'oracle_database','oracle_listener',". The trailing comma is removed afterwards.
      anaTargNames += "'"+String.valueOf(entry.getKey()).replace("'", "''")+"',";
      anaTargTypes += "'"+String.valueOf(entry.getValue()).replace("'", "''")+"',";
    }
    anaTargNames = anaTargNames.replaceAll(",$", "");
    anaTargTypes = anaTargTypes.replaceAll(",$", "");

    try {
      // Types are substituted before names, so "%" in the query template is still present when
      // names are inserted.
      repQry = RollingUpgradePostProcessing.GET_OH_ASSOCS.replace("#" , anaTargTypes);
      repQry = repQry.replace("%" , anaTargNames);
      stmt = conn.prepareStatement(repQry);
      stmt.clearParameters();
      rs = stmt.executeQuery();
      
      if (rs != null && rs.isBeforeFirst())
      {
        String OHConfPath;
        String OHTargetAssoc;
        
        while (rs.next()) {
            // Column 2 is the target name, 3 its type, 5 the associated home target name, and 7
            // the configured OracleHome path.
            failedTargets.put(rs.getString(2),rs.getString(3));
            OHConfPath = rs.getString(7);
            OHTargetAssoc = rs.getString(5);
            this.writeDebugMsgToJobLog("The target"+rs.getString(2)+":"+rs.getString(3)+" has an Oracle Home associated missing/different/extra from the one configured.\n");
            this.writeDebugMsgToJobLog("Oracle Home Configured: "+OHConfPath+"\n");
            this.writeDebugMsgToJobLog("Oracle Home Target Associated: "+OHTargetAssoc+"\n");
          
          }
        /* return the list of targets that failed */
        }
    }
    catch (Exception e)
    {
    	this.writeDebugMsgToJobLog("Error in Oracle Home Association details. Refer to Management Server logs for more information.");
    	this.writeDebugMsgToJobLog(e.getMessage());
    	// Rethrowing lets validateOHAssocs catch the error and return -1.
    	throw (e);
    }
    finally {
    	JDBCUtil.close(rs);
    	JDBCUtil.close(stmt);
    }
    return failedTargets;
  }
	
}
