package oracle.sysman.emInternalSDK.db.gis;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.misc.EMWork;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;

/**
 * Executes fleet operations on database targets, including the pre-checks on the
 * target, its Oracle home, the destination CDB and the CDB versions.
 */
public class FleetOperationExecuter implements EMWork
{

    Properties mProperties = null;
    Connection mConnection = null;
    private Map<String,String> mTargetNameGuidMap = new HashMap<String, String>();
    private String mTargetType = null;
    private static final Logger s_log = Logger.getLogger(FleetOperationExecuter.class);
    private String mNormalUserCredName = "";
    private String mNormalUserCredUserName = "";
    private String prefCredSetname = "";
    private String mdestinationOH = null;
    private String mdestinationCDB = null;

    
    /**
     * Runs a Perl check on the host. The output is "true" when the location does not exist
     * or is an empty writable directory, "false" otherwise, and empty when the check could not run.
     */
    private String verifyOracleHomeLocationOnHost(final String location, final String host) {

        // The location goes into the Perl source as a single-quoted literal, so "$", "@" and
        // backslashes in the path are not interpolated by Perl. The script prints "true" for a
        // missing path or an empty writable directory, and "false" for anything else.
        final String checkHome = 
              "my $oracleHome=" + toPerlSingleQuotedString(location) + ";"
            + "if(-e \"$oracleHome\" && -d \"$oracleHome\" && -w \"$oracleHome\")"
            + "{my @dir_files=<$oracleHome/*>;if(@dir_files){print \"false\";}else{print \"true\";}}"
            + "elsif(! -e \"$oracleHome\"){print \"true\";}else{print \"false\";}";

        EMCredentialReferenceForCredSet credRefForCredSet = null;
        Object o =null;
        RemoteOperationResult homeResult = null;
        String output = "";      

        try {          
           // A named credential is used only when both its name and its user name are non-empty.
           // Otherwise the host's preferred credential set is looked up.
           if(!isNullOrEmpty(this.mNormalUserCredName) && !isNullOrEmpty(this.mNormalUserCredUserName))
           {
                o = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(this.mNormalUserCredUserName, 
                                                                                      this.mNormalUserCredName,
                                                                                      null, 
                                                                                      EMCredentialObjectFactory.createDefaultActivity());                          
           }else
           {
            credRefForCredSet = getCredentialCredSet(host, "host", this.prefCredSetname);
            o = credRefForCredSet;
           }
                                                                                        
        } catch (EMCredentialException e) {
            // On failure the reference stays null and the script is still attempted with it.
            s_log.severe("Failed to get credential, verify the credential passed or preffered creds set for host in case named creds not passed", e);
        }

        try {
            homeResult = ConfigUtil.executePerlScript(host, "host", (EMCredentialReference) o, checkHome, new String[0]);
            
        } catch (Exception e) {
            s_log.severe("Error while connecting to remote host " + host + " to verify given location", e);
        } 

        if(homeResult != null) {
            output = homeResult.getOutput();
        }

        // The result is empty when the script could not run or returned nothing. Callers must
        // treat that as neither "true" nor "false".
        return output;
    }

    /**
     * Returns the given value as a Perl single-quoted string literal.
     */
    private static String toPerlSingleQuotedString(final String value) {
        String text = String.valueOf(value);
        // Backslashes must be escaped before quotes, or the backslash added in front of each quote
        // would be doubled again. Example: a'b becomes 'a\'b'. A null value becomes the text
        // 'null'.
        return "'" + text.replace("\\", "\\\\").replace("'", "\\'") + "'";
    }
    
    /**
     * The method validated whether the CVU related flags are being passed correctly or not
     * 
     * @return int
     */
    private int validateCVUFlages()
    {
        String runCVUFromOH = null;
        String customCVUComponent = null;        
        
        runCVUFromOH = (String) mProperties.get("RUN_CVU_FROM_OH");
        customCVUComponent = (String) mProperties.get("CUSTOM_CVU_COMPONENT");

        // Any value of RUN_CVU_FROM_OH other than "false" (case-insensitive), including a missing
        // one, conflicts with a custom CVU component.
        if(!("false".equalsIgnoreCase(runCVUFromOH))
                     &&  !isNullOrEmpty(customCVUComponent))
           {
                writeMessage("To use Custom CVU Component,You need to pass the flag RUN_CVU_FROM_OH as <false>");
                // -45 is the failure code returned by every check here; 0 means the check passed.
                return -45;
           }
        return 0;
    }

     /**
     *  The method  validates if the target is already running from the destination oracle home
     *  
     *  @return int
     */
    private int validateIfTargetIsRunningFormDestinationLocation()
    {
        writeMessage("Checking if target is already running from the destination oracle home ...");
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String currentOracleHomeLocation = null;
        String prevARU_ID = null;        
        boolean errorFlag = false;

        for(Map.Entry<String,String> entry:this.mTargetNameGuidMap.entrySet())
        {
            String targetName = entry.getKey();
            String targetGuid = entry.getValue();
            
            try
            {
                stmt = this.mConnection.prepareStatement(
                            "select property_value from mgmt$target_properties where  target_guid=? and property_name='OracleHome'     "
                                );
                                               
                stmt.clearParameters();
                stmt.setString(1,targetGuid);            
                rs = stmt.executeQuery();
                
                // If several rows come back, the last one read is the value compared.
                while (rs.next())
                {
                    currentOracleHomeLocation = rs.getString(1);
                }                
                if(!isNullOrEmpty(currentOracleHomeLocation))
                {
                    // This is an exact, case-sensitive string match with no path normalisation, so
                    // "/u01/db" and "/u01/db/" count as different homes.
                    if(currentOracleHomeLocation.equals(this.mdestinationOH))
                    {
                        writeMessage("Target ["+targetName+"] is already from the destination Oracle Home Location "+this.mdestinationOH+". Provide a different Oracle Home destination location and retry");
                        errorFlag = true;
                    }
                }
                
                JDBCUtil.close(rs);
                JDBCUtil.close(stmt);
            }
            catch (Exception se) {
                writeMessage("Error in getting current Oracle Home Location . Check OMS logs for more details.");
                s_log.severe("Error in getting current Oracle Home Location." + se.getMessage(), new Object[0]);            
            } 
            finally{
                JDBCUtil.close(rs);
                JDBCUtil.close(stmt);
            }
        }
        if (errorFlag) {
            writeMessage("Check Failed");
            return -45;
        }
        else
        {
            writeMessage("Check Passed.");
            return 0;
        }

    } 
    
    /**
     * The method validates whether the oracle home target is discovered in EM
     * @return int
     */
    private int validateIfOracleHomeTargetExistsInEM()
    {
        writeMessage("Checking if Oracle home target is discovered in EM ...");
        String ohTargetName = "";
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        boolean errorFlag = false;
        String hostName = null;

        try
        {
            // The host is taken from the first target only, and the home is looked up on that host
            // alone.
            hostName = getRefTargetHostName(this.mConnection, getFirstTargetName(), this.mTargetType);
            
            writeMessage("HostName="+hostName);
            
            writeMessage("\n Destination Oracle Home location "+this.mdestinationOH+"\n");
             
            pStmt =
                this.mConnection.prepareStatement("SELECT gme.entity_name " +
                                                  " FROM mgmt_target_properties mtp, gc_manageable_entities gme " +                                                  
                                                  " WHERE mtp.property_name='INSTALL_LOCATION' " +
                                                  " AND mtp.property_value=? " +
                                                  " AND mtp.target_guid = gme.entity_guid " +
                                                  " AND gme.host_name=? " +
                                                  " AND gme.entity_type='oracle_home' ");
                
                
            pStmt.setString(1,this.mdestinationOH);
            pStmt.setString(2,hostName);
            
            rs = pStmt.executeQuery();
            
            // Only the first matching Oracle home target is needed to pass.
            if (rs.next())
            {
                ohTargetName = rs.getString(1);
            }
            if(isNullOrEmpty(ohTargetName))
            {
                writeMessage("Target Oracle home for the oracle home location "+this.mdestinationOH+" running on host "+hostName+" has not been discovered in EM");
                errorFlag = true;
            }
        }
        catch (Exception se) {
            writeMessage("Error while fetching oracle Home Target details . Check OMS logs for more details.");
            s_log.severe("Error while fetching oracle Home Target details ." + se.getMessage(), new Object[0]);
            
        } 
        finally
        {
            JDBCUtil.close(pStmt, rs);
        }
        if (errorFlag) {
            writeMessage("Check Failed");
            return -45;
        }
        else
        {
            writeMessage("Check Passed.");
            return 0;
        }
    }
    
       /**
     * The method gets the version of the destination Oracle home on the host of the
     * first target from the repository
     *
     * @return the version, or null if none is found
     */
    public String getHomeVersionbyHomeLocandHostName()
    {       
        String version = null;
        writeMessage("Get the Destination Oracle Home Version ");
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        String query ="select COMP_VERSION COMP_VERSION from mgmt$oh_inv_summary where host_name=? and home_location=?";  
        String hostName = null;

        try {    
            hostName = getRefTargetHostName(this.mConnection, getFirstTargetName(), this.mTargetType);
            pStmt = this.mConnection.prepareStatement(query);    
            pStmt.clearParameters();
            pStmt.setString(1,hostName);
            pStmt.setString(2,this.mdestinationOH);
            rs = pStmt.executeQuery();
            
            // If the inventory has several rows, the version from the last row read is returned.
            while(rs.next())
            {
                version = rs.getString("COMP_VERSION");
            }
        }
        catch (Exception se) {
            writeMessage("Error while fetching Oracle Home Target version . Check OMS logs for more details.");
            s_log.severe("Error while fetching Oracle Home Target version ." + se.getMessage(), new Object[0]);
        } 
        finally
        {
            JDBCUtil.close(pStmt, rs);
            pStmt = null;
        }
        writeMessage("\nDestination oracle Home version="+version);
        return version;
    }    
    /**
     * The method validates whether destination CDB is discovered in EM
     * @return int
     */
    private int validateIfDestCDBTargetExistsInEM()
    {
        writeMessage("\nChecking if Destination CDB target exists in EM ...\n");        
        String destCDBTargetGUID = "";
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        boolean errorFlag = false;
        String hostName = null;
        String cdbtype = null;
        String cdbName = null;

        try
        {            
            // The source CDB's type is also used as the type of the destination CDB in the lookup
            // below.
            Map<String,String> cdbDetails = getSrcCDBDetailsForPDBTarget(getFirstTargetGuid(),this.mConnection);
            if(null != cdbDetails)
            {
                cdbtype = cdbDetails.get("CDB_TYPE");
                cdbName =cdbDetails.get("CDB_NAME");
                hostName = cdbDetails.get("HOST_NAME");
            }
            writeMessage("Source CDB target type="+cdbtype);

            writeMessage("HostName="+hostName);
            pStmt =
                this.mConnection.prepareStatement(" SELECT     \n" +
                                                    "                     target_guid   \n" +
                                                    "                 FROM     \n" +
                                                    "                     mgmt$target_properties     \n" +
                                                    "                 WHERE     \n" +
                                                    "                  target_name=?\n" +
                                                    "                  and target_type=?\n" +
                                                    "                  and property_name='CDB' \n" +
                                                    "                  and property_value='YES'");
                                                  
            pStmt.setString(1,this.mdestinationCDB);
            pStmt.setString(2,cdbtype);
            
            rs = pStmt.executeQuery();
            
            if (rs.next())
            {
                destCDBTargetGUID = rs.getString(1);
            }
            
            if(isNullOrEmpty(destCDBTargetGUID))
            {
                writeMessage("\nDestination target "+this.mdestinationCDB+" is either not discovered in EM or is not a Container database");
                errorFlag = true;
            }
            // A destination with the same name as the source CDB is rejected, compared without
            // regard to case.
            if(cdbName.equalsIgnoreCase(this.mdestinationCDB))
            {
                writeMessage("\nDestination target "+this.mdestinationCDB+" cannot be same as source cdb "+cdbName);
                errorFlag = true;
            }
        }
        catch (Exception se) {
            writeMessage("\nError while fetching Destination CDB  details . Check OMS logs for more details.");
            s_log.severe("Error while fetching Destination CDB  details ." + se.getMessage(), new Object[0]);
            
        } 
        finally
        {
            JDBCUtil.close(pStmt, rs);
        }
        if (errorFlag) {
            writeMessage("Check Failed");
            return -45;
        }
        else
        {
            writeMessage("Check Passed.");
            // The same-host check runs only after both CDB checks have passed, and its result
            // becomes the result of this method.
            int returnCode = validateDestandSecCDBonSameHost(cdbName,cdbtype);
            return returnCode;
        }
    }
    
    /**
    *  Get the details of the CDB that contains the given PDB target,
    *  or null if none is found
    */
    private Map<String,String> getSrcCDBDetailsForPDBTarget(final String pdbTargetGuid,final Connection conn)
                                                           throws SQLException
    {
        final String sql = 
            " SELECT     "+
            "entity_name cdb_name,     "+
            "entity_guid cdb_guid,     "+
            "entity_type cdb_type,     "+
            "host_name host_name "+
            "FROM     "+
            "gc_manageable_entities "+
            "WHERE     "+
            "entity_guid = (         "+
            "SELECT             "+
            "property_value         "+
            "FROM             "+
            "mgmt$target_properties         "+
            "WHERE             "+
            "target_guid=?         "+
            "AND             "+
            "property_name = 'CDBTargetGuid'     "+
            ")" ; 
            
        ResultSet rs = null;
        PreparedStatement stmt = null;
        // Map to store the cdb details of the PDB target
        Map<String,String> result = null;

        try {
            stmt = conn.prepareStatement(sql);
            stmt.setString(1,pdbTargetGuid);
            rs = stmt.executeQuery();
            // Each row overwrites the previous values, so the map holds the last row read.
            while (rs.next())
            {
                if (null == result) // Create the map on the first row
                {
                   result = new HashMap<String,String>();
                }
                result.put("CDB_NAME",rs.getString("cdb_name"));
                result.put("CDB_TYPE",rs.getString("cdb_type"));
                result.put("CDB_GUID",rs.getString("cdb_guid"));                
                result.put("HOST_NAME",rs.getString("host_name"));
            }            
        } finally {
            // Close resources, irrespective of the status.
                JDBCUtil.close(stmt, rs);
        }
        return result;
    }

    /**
    *  Get the name of the target whose guid is recorded as the old Oracle home
    *  in the latest lifecycle history entry of the targets
    */
    private String getPredessorCDB()
                                                           throws SQLException
    {
        String predessorCDB = null;
        
        // The value returned comes from whichever target is visited last. HashMap iteration gives
        // no defined order, so with several targets the choice among them is arbitrary.
        if (null != this.mTargetNameGuidMap && !this.mTargetNameGuidMap.isEmpty()) {

            // Look up the predecessor for each target guid
            Set<Map.Entry<String,String>> meSet = this.mTargetNameGuidMap.entrySet();
            ResultSet rs = null;
            PreparedStatement stmt = null;

            for (Map.Entry<String,String>  me: meSet) {
                String pdbTgtGuid = me.getValue();       
                // Both parameters take the same guid. The inner query picks the history entry with
                // the latest ACTION_DATE for that target.
                String sql = "SELECT target_name FROM MGMT$TARGET WHERE TARGET_GUID  = \n" +
                             "(SELECT OLD_ORACLE_HOME_GUID  FROM DB_GI_TGT_LCM_HISTORY  " + 
                             "WHERE TARGET_GUID = ?\n"+
                             "AND  ACTION_DATE = (SELECT MAX(ACTION_DATE)  FROM DB_GI_TGT_LCM_HISTORY  " + 
                                                "WHERE TARGET_GUID = ?) )";        
                stmt = this.mConnection.prepareStatement(sql);
                stmt.setString(1, pdbTgtGuid); 
                stmt.setString(2, pdbTgtGuid); 

                rs = stmt.executeQuery();

                while (rs.next())
                {
                    predessorCDB = rs.getString(1);
                }

                JDBCUtil.close(stmt, rs);
            }
      
        }                                                           
        return predessorCDB;
    }



    /**
     * The method validates whether the first target is a container database
     * @return int
     */
    private int validateIfTargetisCDB(){
        writeMessage("Checking if  CDB target exists in EM ...");
        String srcCDBTargetName = "";
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        boolean errorFlag = false;
        String hostName = null;

        try
        {
                      
            pStmt =
                this.mConnection.prepareStatement(" SELECT     \n" +
                                                    "                     target_name   \n" +
                                                    "                 FROM     \n" +
                                                    "                     mgmt$target_properties     \n" +
                                                    "                 WHERE     \n" +
                                                    "                  target_guid=?\n" +
                                                    "                  and property_name='CDB' \n" +
                                                    "                  and property_value='YES'");
                                                  
            pStmt.setString(1,getFirstTargetGuid());
            
            rs = pStmt.executeQuery();
            
            // One row is enough to prove that the first target is flagged as a CDB.
            if (rs.next())
            {
                srcCDBTargetName = rs.getString(1);
            }
            
            if(isNullOrEmpty(srcCDBTargetName))
            {
                writeMessage("\n  Target  "+srcCDBTargetName+"is not a container database.\n Deploy CDB operation cannot be performed for a non cdb target.Cannot not proceed further.");
                errorFlag = true;
            }
        }
        catch (Exception se) {
            writeMessage("Error while fetching source CDB  details . Check OMS logs for more details.");
            s_log.severe("Error while fetching source  CDB  details ." + se.getMessage(), new Object[0]);
            
        } 
        finally
        {
            JDBCUtil.close(pStmt, rs);
        }
        if (errorFlag) {
            writeMessage("\nCheck Failed\n");
            return -45;
        }
        else
        {
            writeMessage("Check Passed.");
            return 0;
        }
        
    }

    
     /**
     * The method is responsible to check whether the source CDB and Destination CDB are running on the same host
     * @param cdbName
     * @param cdbType
     * @return int
     */
    private int validateDestandSecCDBonSameHost(String cdbName,String cdbType) {
        writeMessage("\n.....Checking whether the Destination CDB is running on the same host as the Source CDB....... \n");
        List<String> destHostList = new ArrayList<String>();
        List<String> srcHostList = new ArrayList<String>();
        try {
            ManageableEntity destMe = new ManageableEntity(cdbType,this.mdestinationCDB);
            List<AssocInstance> assocInstances = EntityManager.instance().getAssociations(this.mConnection,destMe,"cluster_contains");

            if (assocInstances != null) {
                writeMessage("Destination Host List:\n");
            
                for (AssocInstance assocInstance : assocInstances)
                {
                    ManageableEntity assocEntity = assocInstance.getDestination();
                    try{
                        TargetInstance instance =
                            TargetManager.getInstance().getTargetInstance(assocEntity.getName(),assocEntity.getType());
                        writeMessage(instance.getHost()+"\n"); 
                        destHostList.add(instance.getHost());
                    } catch (TargetException e){
                        writeMessage("Error while fetching Destination CDB Instance details." + "Check OMS logs for more details."+e.getMessage()+ e);
                    }
                }
            }    
      
            ManageableEntity srcMe = new ManageableEntity(cdbType,cdbName);
            List<AssocInstance> srcAssocInstances =
                EntityManager.instance().getAssociations(this.mConnection,srcMe,"cluster_contains");
            if (srcAssocInstances != null) {
                writeMessage("Source Host List:\n");            
                for (AssocInstance assocInstance : srcAssocInstances)
                {
                    ManageableEntity assocEntity = assocInstance.getDestination();
                    try{
                        TargetInstance instance =
                            TargetManager.getInstance().getTargetInstance(assocEntity.getName(),assocEntity.getType());
                        writeMessage(instance.getHost()+"\n"); 
                        srcHostList.add(instance.getHost());
                    } catch (TargetException e){
                        writeMessage("Error while fetching source CDB Instance details . Check OMS logs for more details."+e.getMessage()+ e);
                    }
                }
            }    
        } catch (Exception se) {
            writeMessage("Entity Exception . Check OMS logs for more details.");
            s_log.severe("Entity Exception ." + se.getMessage(), new Object[0]);  
        }
        // Sorting makes the comparison independent of the order in which associations are
        // returned. Duplicates still count, and two empty lists compare equal, so the check
        // passes.
        Collections.sort(destHostList);
        Collections.sort(srcHostList);
        if(destHostList.equals(srcHostList))
        {
            return 0;
        }
        else
        {
            writeMessage("\nSource CDB and Destination CDB's are not running on the same host");
            
            writeMessage("\nCheck Failed\n");
            return -45;   
        }
    }


    /**
     * The method validated the source CDB version and destination CDB version
     * @param srcCDBTargetType
     * @param srcCDBTargetName
     * @return int
     */

    private int compSrcCDBDestCDBVersions(String srcCDBTargetType, String srcCDBTargetName)
    {
        TargetManager targetMgr = TargetManager.getInstance();
        boolean isUpgrade = false;
        boolean isDowngrade = false;        
        String destDbVersion = null;
        String srcDbVersion= null;
        String majordestHomeVersion = null;
        String majorCurrHomeVersion = null;
        boolean isDBVersion18c = false;
        TargetInstance destTargetInst;
        
        try {
            destTargetInst = targetMgr.getTargetInstance(this.mdestinationCDB, srcCDBTargetType);
            destDbVersion=destTargetInst.getProperty("DBVersion");
            
            // The same variable is reused, here for the source CDB instance.
            destTargetInst = targetMgr.getTargetInstance(srcCDBTargetName, srcCDBTargetType);
            srcDbVersion=destTargetInst.getProperty("DBVersion");
            
            if (isNullOrEmpty(destDbVersion) || isNullOrEmpty(srcDbVersion)) {
            
                    writeMessage("Not able to fetch Source/Destination CDB version. Please run the collections and try again.");
                    s_log.severe("Not able to fetch Source/Destination CDB version, Source CDB Version:" + srcDbVersion + ", Dest Home Version:" +
                        destDbVersion, new Object[0]);
                    return -45;
            }
            else {
                majordestHomeVersion = destDbVersion.substring(0, destDbVersion.lastIndexOf("."));
                majorCurrHomeVersion = srcDbVersion.substring(0, srcDbVersion.lastIndexOf("."));
                s_log.info("\n Major dest versions is :" + majordestHomeVersion, new Object[0]);
                s_log.info("\n Major current versions is :" + majorCurrHomeVersion, new Object[0]);
            }
        } catch (TargetException e) {
            writeMessage("Exception while fetching target instance details.");
            s_log.info("\n Exception while fetching target instance" + e.getMessage() + e, new Object[0]);
            return -45;
            
        }
        try {                    
            isDBVersion18c = isDbVersion18cOrGreater(majorCurrHomeVersion);
            if(isDBVersion18c)
            {
                StringTokenizer strToken = new StringTokenizer(majordestHomeVersion, ".");
                Integer destBaseVersion = Integer.parseInt(strToken.nextToken());
                StringTokenizer strCurrHomeVersionToken = new StringTokenizer(majorCurrHomeVersion,".");
                Integer currBaseVersion = Integer.parseInt(strCurrHomeVersionToken.nextToken());
                
                if (destBaseVersion > currBaseVersion)
                {
                    isUpgrade = true;
                }
                else if (destBaseVersion < currBaseVersion)
                {
                    isDowngrade = true;
                }
            }
        }
        catch (Exception e) {
            writeMessage("Exception while checking if the database versionis greater than or equal to 18c.");
            s_log.severe("Exception while checking if the database versionis greater than or equal to 18c.", e);
            return -45;
        }
          
        // && binds tighter than ||, so each line is one complete condition for failure.
        if (isDBVersion18c && isUpgrade || 
           isDBVersion18c && isDowngrade ||
           !isDBVersion18c && !(majordestHomeVersion.equalsIgnoreCase(majorCurrHomeVersion)))
        {
            writeMessage("\nDestination CDB version "+majordestHomeVersion+" should be same as Source CDB Version "+majorCurrHomeVersion);
            s_log.severe("\nDestination CDBversion "+majordestHomeVersion+" should be same as Source CDB Version "+majorCurrHomeVersion, new Object[0]);
            return -45;
        }
        else {
            return 0;
        }
    }

}
