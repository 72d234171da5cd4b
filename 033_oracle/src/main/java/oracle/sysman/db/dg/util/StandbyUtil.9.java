package oracle.sysman.db.dg.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.dg.ConfigBean;
import oracle.sysman.db.dg.DataProtectionTable;
import oracle.sysman.db.dg.xml.ConfigImpl;
import oracle.sysman.db.rsc.rconfig.RconfigMsg;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.rec.RecUtils;
import oracle.sysman.emo.util.rec.am.AMDatabaseData;

import org.apache.log4j.Category;

public class StandbyUtil {

    public static final Category logger = Category.getInstance("em.dataguard");

  /**
   * <p>
   * This function does the check to see if physical standby database can be 
   * part of the database with the given protection mode.  
   * </p>
   * @param objBean
   * @param configInfo
   * @param dbInfo
   * @param isRemoveDatabase
   * @param bundle
   * @return
   **/

  public static Hashtable checksForProtMode(ConfigBean objBean, ConfigInfo configInfo, 
      DBInfo dbInfo, boolean isRemoveDatabase, ResourceBundle bundle) throws VxxStandbyException
  {
    Hashtable errors = null;
    ConfigImpl configImpl = objBean.getConfigImpl();
    String mode = configInfo.getCurProtectionMode();
    // reject maximum protection mode in the case of a physical standby
    if ((null != mode) && (true == mode.equals("1")) && objBean.getIs10i())
    {
      String iscrit = configImpl.getMemberProperty(
          "DbIsCritical", dbInfo, configImpl.getConnection());
      if ("TRUE".equals(iscrit))
      {
        errors = new Hashtable();
        if (isRemoveDatabase)
        {
          // You cannot disable or remove a critical physical standby database
          // Configuration is in 'MaxProtection' mode.
          errors.put("mainText", bundle.getString("REMOVE_PROT_MODE_SUPPORT_ERROR"));          
        }
        else
        {
          errors.put("mainText", bundle.getString("STBY_PHY_IN_MAX_PROT_MODE")); 
        }
      }
    }
    else if (isRemoveDatabase && null != mode && (mode.equals("2") || (true == mode.equals("1") && !objBean.getIs10i())))
    {
      String prop = configImpl.getMemberProperty("LogXptMode", dbInfo, configImpl.getConnection());
      if ((prop != null) && (prop.equals("SYNC")))
      {
        boolean allow = false;
        DataProtectionTable dpTable = objBean.getDataProtectionTable();
        // With no protection table the SYNC check is skipped and no error is returned.
        if (null != dpTable)
        {
          // Column 0 of each row holds a broker member name; the member being removed is skipped
          // so it cannot count as its own SYNC partner.
          for (int i = 0; i < dpTable.getRowCount(); i++)
          {
            String dbInfoRecord = (String)dpTable.getDataAt(i,0);
            if (!dbInfoRecord.equals(dbInfo.getBrokerName()))
            {
              String sprop = configImpl.getMemberProperty("LogXptMode",   
                   configInfo.getDB(dbInfoRecord), configImpl.getConnection());
              if ((sprop != null) && (sprop.equalsIgnoreCase("SYNC")))
              {
                allow = true;
                break;
              }
            }
          }
          if (allow == false)
          {
            errors = new Hashtable();
            errors.put("mainText", bundle.getString("REMOVE_PROT_MODE_SUPPORT_ERROR"));
          }
        }
      }
    }
    // Null means the operation is allowed; otherwise the table holds a single "mainText" message
    // from the bundle.
    return errors;
  }
  
    /**
     * <p>
     * <ul>This method assumes that a select query will return exactly one 
     * record (on success).</ul>
     * </p>
     * 
     * @param stbyTargetName
     * @param stbyTargetType
     * @param prmryTargetName
     * @param prmryTargetType
     * @param repConn
     * @return 
     */
    public static boolean areTargetsPartOfAdminGroup(String stbyTargetName ,String stbyTargetType, 
            String prmryTargetName ,String prmryTargetType,
            OracleConnection repConn) 
    {
        // The count is positive when the standby pair exists in the report view, or when the
        // primary pair exists; in the second case the subquery is true for every row, so the count
        // equals the whole view's row count. Either way only "greater than zero" is used.
        final String IS_TARGET_PART_OF_ADMIN_GRP = "select count(1) from  mgmt$view_mt_tc_report where (target_name=? and target_type=?) or (1<=(select count(1) from  mgmt$view_mt_tc_report where (target_name=? and target_type=?)))";
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        try 
        {
            pStmt = repConn.prepareStatement(IS_TARGET_PART_OF_ADMIN_GRP);
            pStmt.setString(1,stbyTargetName);
            pStmt.setString(2,stbyTargetType);          
            pStmt.setString(3,prmryTargetName);
            pStmt.setString(4,prmryTargetType);
            rs = pStmt.executeQuery();

            if (rs.next()) 
            {
                String count = rs.getString(1);
                // Any count above zero means true; a SQLException or an empty result falls through
                // and yields false.
                return (Integer.parseInt(count) > 0) ? true : false;                
            }
        } 
        catch (SQLException e) 
        {
            logger.error("Error determining whether target is a member of Admin Group or not.",e);
        }
        finally 
        {
            JDBCUtil.close(pStmt, rs);
        }
        return false;
    }
    
    /**
     * Returns target name, target type, DataGuardStatus, GUID and recovery catalog GUID
     * of the primary, physical or snapshot standby database with the given DB name.
     * Property DataGuardStatus is used to determine role of the target.
     * @param dbName
     * @param repConn
     * @return
     * @throws SQLException 
     */
    public static String[] getTargetDetails(String dbName, Connection repConn) throws SQLException 
    {
      final String GET_TGT_NAME_TYPE_DGSTATUS =" WITH data_view1 as(  SELECT p1.target_name,    p1.target_type,    DECODE(trim(p2.property_value), NULL, 'NONE', '', 'NONE', p2.property_value) as prop_value, p1.target_guid  FROM mgmt$target_properties p1,    mgmt$target_properties p2  WHERE p1.target_guid    =p2.target_guid  AND p1.property_name    ='DBName'  AND p2.property_name    ='DataGuardStatus'  AND p1.property_value   = ?  AND p2.target_type      =p1.target_type  AND p1.target_type     IN ('oracle_database', 'rac_database')),  data_view2 AS   (SELECT e2.entity_guid, e2.entity_name    FROM gc_assoc_instances assoc,      gc_manageable_entities e1,      gc_manageable_entities e2,      mgmt$target_properties prop,      data_view1    WHERE assoc.source_me_guid = e1.entity_guid    AND assoc.dest_me_guid     = e2.entity_guid    AND prop.target_guid       = e2.entity_guid    AND prop.property_name     = 'OracleHome'    AND assoc.assoc_type       = 'cluster_contains'    AND e1.entity_type         = 'rac_database'    AND e1.entity_name         =  data_view1.target_name    AND e2.entity_type         = 'oracle_database'  )  SELECT target_details.target_name, target_details.target_type, target_details.prop_value, target_details.target_guid,  DECODE(rcvat.rcvcat_guid, NULL, 'NONE', '', 'NONE', rcvat.rcvcat_guid) as rcvcat_guid FROM (SELECT v1.target_name, v1.target_type, v1.prop_value, v1.target_guid from data_view1 v1 where v1.target_guid not in (SELECT v1.target_guid from data_view1 v1, data_view2 v2 where v2.entity_guid = v1.target_guid)) target_details LEFT OUTER JOIN  mgmt_rcvcat_config  rcvat ON target_details.target_guid = rcvat.target_guid";

        if(logger.isDebugEnabled())
        {
            logger.debug("Query used to fetch target details from the EM Repository using DB Unique Name is : "+GET_TGT_NAME_TYPE_DGSTATUS+"\n");
        }
        
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        // Layout of the result: 0 target name, 1 target type, 2 DataGuardStatus or "", 3 target
        // GUID, 4 recovery catalog GUID or 'NONE'. Null is returned when no row matches.
        String retVal[] = new String[5];
        int count = 0;
        try 
        {
            // The query drops any oracle_database instance that belongs to a rac_database with the
            // same DBName, so a RAC database yields its cluster target rather than one of its
            // instances.
            pStmt = repConn.prepareStatement(GET_TGT_NAME_TYPE_DGSTATUS);
            pStmt.setString(1, dbName);
            rs = pStmt.executeQuery();
            if (rs.next()) 
            {
                // count is reset on every call and the row is read by a single if, so it is only
                // ever 1 here; a second matching row is never looked at and the first row wins.
                count++;
                if (count > 1) 
                {
                  return null;
                }
                retVal[0] = rs.getString(1);
                retVal[1] = rs.getString(2);
                String tmp = rs.getString(3);
                // The query maps a null, empty or blank DataGuardStatus to 'NONE', so tmp is never
                // null here; 'NONE' is turned into an empty string so callers see "" for a target
                // with no Data Guard role.
                if (tmp.equalsIgnoreCase("NONE")) 
                {
                  retVal[2] = "";
                } 
                else 
                {
                  retVal[2] = tmp;
                }
                retVal[3] = rs.getString(4);
                // Recovery catalog GUID; the query returns 'NONE' rather than null when the
                // database has no catalog row, so callers compare against 'NONE'.
                retVal[4] = rs.getString(5);
            } 
            else 
            {
              return null;
            }
        } 
        finally 
        {
            JDBCUtil.close(pStmt, rs);
        }
        
        return retVal;
    }
    
    /**
     * Does following checks:
     * 1. There is atleast one ZDLRA in the DG configuration.
     * 2. ZDLRA is uplinked with atleast one of the standby/Snapshot Standby databases.
     * 
     * @param primaryTargetName
     * @param primaryTargetType
     * @param primaryDBCreds
     * @param conn
     * @return
     */
    public static boolean isZDLRAinDGConfig(String primaryTargetName, String primaryTargetType, EMCredentialReference primaryDBCreds, Connection conn){
        Connection primaryDBConn = null;
        // check if there is atleast one ZDLRA in the DG configuration
        try
        {
          primaryDBConn = DBConnectionUtil.getConnection(primaryTargetName, primaryTargetType, primaryDBCreds.getCredential(), conn);
          if (primaryDBConn == null)
          {
            if (logger.isDebugEnabled())
            {
              logger.debug("Connection for the primary database " + primaryTargetName + ":" + primaryTargetType + " is null.");
            }
            return false;
          }
          
          // Any exception here, including a null standby list, is logged and reported as false.
          String standbyList[] = getAllStbysDBUnqNamesInDGConfig(primaryDBConn,true);
          for(String stby_name : standbyList)
          {
            // The first standby with a catalog association ends the scan with true.
            String dblra=getDBLRA(stby_name);
            if(dblra!=null)
              return true;
          }

          return false;
          
        } catch (Exception e)
        {
          logger.error("StandbyUtil.isZDLRAinDGConfig(): Exception while retrieving EM standby db list" , e);
          return false;
        }
        finally
        {
          // The primary connection is opened only for this lookup and is closed on every path.
          JDBCUtil.close(primaryDBConn);
        }
    }
    
    
    /**
     * Returns true if a connection to the catalog database can be opened.
     * @param conn 
     * @param dblraTargetName 
     * @param dblraTargetType 
     * @param amdbCredRef
     * @return
     */
    public static boolean isRACatalogUp(Connection conn, String dblraTargetName, String dblraTargetType, EMCredentialReference amdbCredRef){
        
        Connection RAConn =null;
                   
          try
          {
            // The repository connection must be an EMConnection or the cast throws; that exception
            // is logged and reported as false.
            RAConn = getDblraDbConnection( (EMConnection)conn, dblraTargetName, dblraTargetType, amdbCredRef);
              
            if(RAConn!=null)
              return true;
            else
              return false;
            
          } catch (Exception e)
          {
            logger.error("StandbyUtil.ZDLRAStatus() : Unable to connect to ZDLRA "+ dblraTargetName);
            return false;
          }
          finally
          {
            // The connection is opened only to prove it can be made, then closed at once.
            JDBCUtil.close(RAConn);
          }
    }

    /**
     * Get Database connection using the catalog target name.
     * @param repConn
     * @param targetName
     * @param targetType
     * @param credRef
     * @return
     * @throws Exception
     */
    public static Connection getDblraDbConnection(EMConnection repConn, String targetName, String targetType, EMCredentialReference credRef) throws Exception {
        Connection conn = null;
        String connectDesc = null;
        try {
            // RAC targets build their descriptor through the cluster helper with version "11.1";
            // all other types use the single-instance descriptor.
            if (targetType.equals("rac_database")) {
                connectDesc = DBJobObject.getRacConnectDescriptor(targetName,
                        repConn, "11.1");

            } else {
                connectDesc = DBJobObject.getConnectDescriptor(targetName, targetType, repConn);
            }

            if (logger.isDebugEnabled()) {
                logger.debug("DblraUtil.getDblraDbConnection: connectString:"
                        + connectDesc);
            }

            conn = DBJobObject.createConnection(connectDesc, credRef.getCredential());
        } catch (Exception e) {
            logger.error("Unable to fetch the connection for database " + targetName, e);
            // The error is logged and then rethrown, so callers see the original exception.
            throw e;
        }
        return conn;
    }
    
    /**
     * This method reads zdlra related details from corresponding repository views.
     * 
     * @param conn
     * @param targetName
     * @param targetType
     * @return
     * @throws SQLException
     */
    public static HashMap<String, String> getZDLRADetails(Connection conn, String targetName, String targetType) throws SQLException  {
      
      PreparedStatement statement = null;
      ResultSet rset = null;
      HashMap<String, String> map = new HashMap<String, String>();
      try
      {
        statement = conn.prepareStatement("SELECT rc.RCVCAT_USERNAME,\n" +
        "  rc.rcvcat_guid,\n" +
        "  rc.RCVCAT_PASSWORD,\n" +
        "  mt.target_name AS dblraDbTarNam,\n" +
        "  TARGET.TARGET_NAME AS dblraTargetName\n" +
        "FROM mgmt_rcvcat_config rc,\n" +
        "  mgmt_targets mt,\n" +
        "  GC$ASSOC_INSTANCES DB_SYS,\n" +
        "  GC$ASSOC_INSTANCES DBLRA,\n" +
        "  MGMT_TARGETS TARGET\n" +
        "WHERE rc.target_guid = mt.target_guid\n" +
        "AND RCVCAT_GUID     IN\n" +
        "  (SELECT RCVCAT_GUID\n" +
        "  FROM mgmt_rcvcat_repos\n" +
        "  WHERE target_guid =\n" +
        "    (SELECT target_guid\n" +
        "    FROM mgmt_targets\n" +
        "    WHERE lower(target_name) = ?\n" +
        "    AND target_type          =?\n" +
        "    )\n" +
        "  )\n" +
        "AND DB_SYS.DEST_ME_GUID  =mt.TARGET_GUID\n" +
        "AND DB_SYS.SOURCE_ME_GUID=DBLRA.DEST_ME_GUID\n" +
        "AND DB_SYS.ASSOC_TYPE    ='relies_on_key_component'\n" +
        "AND DBLRA.ASSOC_TYPE     ='relies_on_key_component'\n" +
        "AND TARGET.TARGET_GUID   =DBLRA.SOURCE_ME_GUID");
        
        statement.setString(1, targetName);
        statement.setString(2, targetType);
        
        rset =statement.executeQuery();
        // Only the first matching row is used; no row or any exception gives null instead of an
        // empty map.
        if (rset.next())
        {
          map.put("RCVCAT_USERNAME", rset.getString("RCVCAT_USERNAME"));
          map.put("RCVCAT_GUID", rset.getString("RCVCAT_GUID"));
          map.put("RCVCAT_PASSWORD", rset.getString("RCVCAT_PASSWORD"));
          // Result columns are read by the upper-case form of their aliases, as returned for
          // unquoted aliases.
          map.put("DBLRADBNAME", rset.getString("DBLRADBTARNAM"));
          map.put("DBLRATARGETNAME", rset.getString("DBLRATARGETNAME"));

        }
        else
        {
            return null;
        }
      
      }
      catch(Exception e)
      {
        logger.error("StandbyUtil.getZDLRADetails(): Exception while retrieving zdlra target details" , e);
        return null;
      }
      finally
      {
        JDBCUtil.close(statement, rset);
      }   
      return map;
  
    }
    
    /**
     * This is a utility method to stop and start database services on a specified
     * database SID. It executes a perl script on agent side to implement that.
     * 
     * Used to stop service on dblra and start service on dblra.
     * 
     * @param repConn
     * @param omsPerlPath
     * @param dbTargetName
     * @param oracleHome
     * @param sid
     * @param isStop
     * @param dbHostCreds
     * @param racDbUniqName
     * @return
     * @throws Exception
     */
    public static String doRelocateServices(Connection repConn, String omsPerlPath,
        String dbTargetName, String oracleHome, String sid, Boolean isStop, EMCredentialReference dbHostCreds,
        String racDbUniqName) throws Exception    
    {    
      StringBuffer stdin = new StringBuffer();
      ResourceBundle rconfigBundle = NLSUtil.getBundle(RconfigMsg.class.getName(),null);
      String outputStr = "";
      
        // The script sent on stdin is the shared perl file followed by a driver that reads its
        // four arguments, calls stopStartService and prints its result.
        stdin.append(DBVerifyRemoteOp.getFileContent(getOmsPerlStopStartDBServices(omsPerlPath)));
        stdin.append("my $oraHome = $ARGV[0];\n");
        stdin.append("my $dbSIDs = $ARGV[1];\n");
        stdin.append("my $stopService = $ARGV[2];\n");
        stdin.append("my $onRolling = $ARGV[3];\n");
        stdin.append("my $retVal = stopStartService($oraHome,$dbSIDs,$stopService,$onRolling);\n");
        // An empty result is padded to one space so that something is always printed.
        stdin.append("if($retVal eq \"\"){\n");
        stdin.append("  $retVal .= \" \";\n");
        stdin.append("}\n");
        stdin.append("print \"$retVal\";\n");
        stdin.append("exit 0;\n");
        
        String args[] = new String[5];
        // "-" tells perl to read the script from stdin; the rest become ARGV 0 to 3: Oracle home,
        // DB unique name, stop flag, and a rolling flag that is always true.
        args[0] = "-";
        args[1] = oracleHome;
        args[2] = racDbUniqName;
        // isStop is a Boolean and is unboxed here, so null throws NullPointerException.
        args[3] = isStop ? "true" : "false";
        args[4] = "true";
        
        // The script runs against the instance target that owns this SID; if no instance matches,
        // the target name passed on is null.
        String racInstanceTargetName = getTargetNameFromRACInstanceSid(repConn, sid);
        RemoteOperationResult result = ConfigUtil.executePerlScript(racInstanceTargetName,"oracle_database", dbHostCreds, stdin.toString(), args);

        // On a nonzero exit the localized failure message is followed by the script output.
        if(result.getExitVal() == 0){
            if(isStop)
                outputStr = MessageFormat.format(rconfigBundle.getString("DATABASE_SERVICE_STOP_SUC"), new String[]{sid});
            else
                outputStr = MessageFormat.format(rconfigBundle.getString("DATABASE_SERVICE_START_SUC"), new String[]{sid});
            
            if(logger.isDebugEnabled()){
                logger.debug(outputStr);
            }
        }else{
            String msg = "";
            
            if(isStop)
                msg = MessageFormat.format(rconfigBundle.getString("DATABASE_SERVICE_STOP_UNSUC"), new String[]{sid});
            else
                msg = MessageFormat.format(rconfigBundle.getString("DATABASE_SERVICE_START_UNSUC"), new String[]{sid});
            
            if(logger.isDebugEnabled()){
                logger.debug(msg);
            }
            
            outputStr = msg+"\n"+ result.getOutput();
        }
        return outputStr;
      
    }
    
    /**
     * Returns the absolute path of the perl script to stop and start database services.
     * 
     * @param omsPerlPath
     * @return
     */
    public static String getOmsPerlStopStartDBServices(String omsPerlPath) {
      // Example: "/oms/perl" gives "/oms/perl/stopStartDBServices.pl" on a system whose separator
      // is "/".
      return omsPerlPath+System.getProperty("file.separator")+"stopStartDBServices.pl";
    }
    
    /**
     * Get the rac instance target name for a rac target with a given instance SID.
     * 
     * @param repConn
     * @param instanceSid
     * @return
     */
    public static String getTargetNameFromRACInstanceSid(Connection repConn, String instanceSid)
    {
      PreparedStatement statement = null;
      ResultSet rset = null;
      try
      {
        // Only the first instance with this InstanceName is returned; the same SID on several
        // targets makes the pick depend on row order.
        statement = repConn.prepareStatement("select TARGET_NAME from mgmt$target_properties where property_name='InstanceName' and property_value=? and target_type='oracle_database'");
        statement.setString(1, instanceSid);
        rset =statement.executeQuery();
        if (rset.next())
        {
          return rset.getString("TARGET_NAME");
        }
        else
        {
          return null;
        }
      }
      catch(Exception e)
      {
        logger.error("getTargetNameFromRACInstanceSid(): Exception while getting the target name" , e);
        return null;
      }
      finally
      {
        JDBCUtil.close(statement, rset);
      }
    }

      /**
       * Returns the value of the given target property, or null if it is not found.
       * 
       * @param repConn
       * @param targetName
       * @param targetType
       * @param propertyName
       * @return
       */
    public static String getTargetPropertyAsString(Connection repConn,String targetName, String targetType, String propertyName)
    {
      PreparedStatement statement = null;
      ResultSet rset = null;
      try
      {
        statement = repConn.prepareStatement("SELECT PROPERTY_VALUE FROM mgmt$target_properties WHERE target_name=? AND target_type=? AND property_name=?");

        statement.setString(1, targetName);
        statement.setString(2, targetType);
        statement.setString(3, propertyName);
        
        rset =statement.executeQuery();
        if (rset.next())
        {
          return rset.getString("PROPERTY_VALUE");
        }
        else
        {
            return null;
        }
      }
      catch(Exception e)
      {
        logger.error("StandbyUtil.getTargetPropertyAsString(): Exception while retrieving target property" , e);
        return null;
      }
      finally
      {
        JDBCUtil.close(statement, rset);
      }
    }
    

    // retuns the hostname of the given zdlra target
    public static String getZDLRAHostName(Connection repConn,String zdlraTargetName) 
    {
      // create am data instance to find out the target type
      AMDatabaseData data = new AMDatabaseData();

      // get am data
      data.getAMDatabaseData(repConn, zdlraTargetName);
      
      // Cluster databases report their host as ClusterName, single instances as MachineName.
      if(data.getTargetType().equals("rac_database"))
      {
        return getTargetPropertyAsString(repConn, data.getTargetName(), data.getTargetType(), "ClusterName");
      } 
      else 
      {
        return getTargetPropertyAsString(repConn, data.getTargetName(), data.getTargetType(), "MachineName");
      }
    }

    
    /**
     * <p>
     * This function returns the target GUID for the given target
     * </p>
     * @param targetName
     * @param targetType
     * @param repConn
     * @return
     * @throws SQLException 
     */
    public static String getTargetGUID(String targetName, String targetType, Connection repConn) throws SQLException
    {
      PreparedStatement statement = null;
      ResultSet rset = null;
      try
      {
        // Only targets that have a DBName property are found, so targets of other kinds give null.
        statement = repConn.prepareStatement("SELECT target_guid FROM mgmt$target_properties WHERE target_name=? AND target_type=? AND property_name='DBName'");
        
        statement.setString(1, targetName);
        statement.setString(2, targetType);
        
        rset =statement.executeQuery();
        if (rset.next())
        {
          String targetGuid = rset.getString("TARGET_GUID");
          // A null GUID is only logged at debug level and is still returned.
          if(targetGuid == null)
          {
            if(logger.isDebugEnabled())
              logger.debug("StandbyUtil.getTargetGUID(): Target GUID is null");
          }
          return targetGuid;
        }
        else
        {
            return null;
        }
      }
      catch(Exception e)
      {
        logger.error("StandbyUtil.getTargetGUID(): Exception while retrieving target guid" , e);
        return null;
      }
      finally
      {
        JDBCUtil.close(statement, rset);
      }
    }
    
    /**
     * Submits the ADD_DBLRA_DG procedure and returns its execution GUID and submission name.
     * 
     * @param repConn
     * @param standbyTargetName
     * @param primaryTargetName
     * @param standbyTargetType
     * @param primaryTargetType
     * @param primarySID
     * @param standbySID
     * @throws Exception 
     * @throws SQLException 
     * @throws CredentialException 
     * @throws LockedVariableException 
     */
    public static String[] submitAddDblraDGDP(Connection repConn,String standbyTargetName,
        String primaryTargetName,String standbyTargetType,String primaryTargetType, String primarySID,
        String standbySID, String primaryUniqueName, String standbyUniqueName, 
        String primaryHostName, String standbyHostName, String primaryOracleHome,
        String standbyOracleHome, EMCredentialReference primaryHostCreds, EMCredentialReference standbyHostCreds,
        EMCredentialReference primaryDBCreds
        ) throws SQLException, Exception, LockedVariableException, CredentialException
    {
      ProcedureManagerFactory factory = ProcedureManagerFactory.instance (repConn);
      // The procedure configuration is filled in place by setConfigData before it is submitted.
      ProcedureConfiguration procConfiguration = RecUtils.getProcedureConfiguration((EMConnection) repConn,factory,"ADD_DBLRA_DG",null);
      ConfigData cData = procConfiguration.getConfigData();
      setConfigData(repConn, cData, primaryTargetName, standbyTargetName, primaryTargetType, standbyTargetType, primarySID, 
          standbySID, primaryUniqueName, standbyUniqueName, primaryHostName, standbyHostName, primaryOracleHome, standbyOracleHome, 
          primaryHostCreds, standbyHostCreds, primaryDBCreds);
      
      String submissionName = RecUtils.generateProcedureName("Configure_ZDLRA", null, standbyTargetName);
      String guid = factory.getManager().submitProcedure(procConfiguration,submissionName);
      
      ProcedureExecutionManager  pem = factory.getExecutionManager();
      List<ProcedureExecutionInfo> 	procInfoList = pem.getExecutionInfosBySubmissionID(guid);
      // The first execution of the submission is taken; an empty list throws
      // IndexOutOfBoundsException.
      ProcedureExecutionInfo execInfo = (ProcedureExecutionInfo) procInfoList.get(0);
      String execGUID = execInfo.getGUID();

      // Order of the result: execution GUID, then submission name.
      String[] submissionDetails = new String[]{execGUID, submissionName};
      return submissionDetails;
      
    }
    
}
