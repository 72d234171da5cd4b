package oracle.sysman.emInternalSDK.db.gis;

import java.io.PrintStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import oracle.sysman.dbprov.gis.emcli.verbs.TablePrinter;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMEnvironment;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.misc.EMWork;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

public class FleetOperationExecuter implements EMWork {

    Properties mProperties = null;

    Connection mConnection = null;

    private GIManager mGIManager = null;

    // This is used just to print output to a user
    private PrintStream mOutPrintStream = null;

    private String mMWPurpose = null;

    private String mCommaSeparatedTargetNameList = null;
	
	private Map<String, String> mTargetNameGuidMap = new HashMap<String, String>();
    private String mTargetType = null;

    private static final Logger s_log = Logger.getLogger(FleetOperationExecuter.class);

    private Map<String, String>     mOracleHomeNameGuidMap = new HashMap<String, String>();

    /**
     * Table width passed to TablePrinter when printing association issues.
     */
    private Integer tableLength = 160;
    
    private String mVersionId = null;

    private Map<String, Properties> tgtGuidProperties;

    private String mAttachHome = "";

    private String targetHostName = "";

    private String mdestinationCDB = null;


    /**
     * Returns the agent stage directory of the given host.
     * @param targetHostName host target name
     * @return staging directory for the host, or null if it could not be fetched
     */
    public static String getStageDirectory(String targetHostName){

        String tempStagingLoc = null;
        try {
            //Get the URl for oracle_emd target associated with the host defined by targetHostName
            String emdURL = TargetManager.getInstance().getAgentEmdUrl(targetHostName, "host", EMSecurityContext.getConnection());

            //Get the TMClient associated with the host
            TMClient tmClient = TMClientFactory.getTMClient(emdURL);

            //Get the environment on which this stage is going to run
            TMEnvironment env = tmClient.getPluginEnvironment(null);

            // The directory is null when the agent returns no plugin environment; lookup failures
            // are logged and also yield null.
            if (null != env) {
                // Get the stage directory
                tempStagingLoc = env.get("emStageDir");
            }
        } 
        catch (TargetException e) {
            s_log.severe("Unable to fetch target instance: " + e.getMessage(), e);
        } 
        catch (Exception e) {
            s_log.severe("Unable to fetch TM client agent properties: " + e.getMessage(), e);
        }
        return tempStagingLoc;
    }


    /**
     * Get the srcCDB details for all entered PDBs and set their destCDB and destPDB name 
     * 
     * @throws SQLException
     */
    private void processInputPDBs() throws SQLException {

        String targetGuid = null;
        Map<String, String> cdbDets = null;
        
        // check that there are input targets
        if ( (null != mTargetNameGuidMap) && (! mTargetNameGuidMap.isEmpty()) ) {    
            
            // process the input PDBs
        	Set<Map.Entry<String,String>> meSet = mTargetNameGuidMap.entrySet();

        	for (Map.Entry<String,String> me: meSet) {
        		
        		
        		targetGuid = me.getValue();

                // get the CDB Details for given target Guid
                cdbDets = getCDBDetailsForPDBTarget (targetGuid, mConnection);

                // A PDB without CDB details is skipped silently rather than failing the run.
                if (null != cdbDets) {

                    // set the dest CDB and dest PDB names
                	updateTargetCDBName(cdbDets.get("CDB_GUID"), targetGuid, cdbDets.get("CDB_NAME"), mConnection);

                } // end if (null != cdbDets)

            } // end for
            
        } // end if

    } // end processInputPDBs

    
    /**
     * Get the srcCDB details for all entered PDBs, compare the source and destination CDB versions
     * and set their destCDB and destPDB name 
     * 
     * @throws SQLException
     */
    private void processInputPDBsForEmergencyUpdate() throws SQLException {

        String targetGuid = null;
        Map<String, String> cdbDets = null;
        int retVal = 0;//Success
        
        // check that there are input targets
        if ( (null != mTargetNameGuidMap) && (! mTargetNameGuidMap.isEmpty()) ) {    
            
            // process the input PDBs
        	Set<Map.Entry<String,String>> meSet = mTargetNameGuidMap.entrySet();

        	for (Map.Entry<String,String> me: meSet) {
        		
        		
        		targetGuid = me.getValue();

                // get the CDB Details for given target Guid
                cdbDets = getCDBDetailsForPDBTarget (targetGuid, mConnection);

                // A PDB whose CDB cannot be resolved is skipped, so no version comparison or
                // property update happens for it.
                if (null != cdbDets) {
                	// compare srcCDB and destCDB versions
                	retVal = compSrcCDBDestCDBVersions(cdbDets.get("CDB_TYPE"),cdbDets.get("CDB_NAME"));
                	// Any non-zero result from the version comparison aborts the whole loop, so
                	// PDBs after the failing one are not updated.
                	if(retVal != 0)
                	{
                		throw new SQLException("Exception while comparing Srcn and Dest CDB version ");
                	}

                    // set the target CDB target name 
                	emergencyupdateTargetCDBName(cdbDets.get("CDB_GUID"), targetGuid, cdbDets.get("CDB_TYPE"), cdbDets.get("CDB_NAME"), mConnection);

                } // end if (null != cdbDets)

            } // end for
            
        } // end if

    } // end processInputPDBsForEmergencyUpdate

    
    
    /**
     * Gets CDB details for a target
     * 
     * @param pdbTargetGuid
     * @param conn
     * @return cdb details map
     * @throws SQLException
     */
    private Map<String, String> getCDBDetailsForPDBTarget (String pdbTargetGuid, Connection conn) throws SQLException {

        String sql = " SELECT" +
                "     entity_name cdb_name," +
                "     entity_guid cdb_guid," +
                "     entity_type cdb_type" +
                " FROM" +
                "     gc_manageable_entities" +
                " WHERE" +
                "     entity_guid = (" +
                "         SELECT" +
                "             property_value" +
                "         FROM" +
                "             mgmt$target_properties" +
                "         WHERE" +
                "             target_guid=?" +
                "         AND" +
                "             property_name = 'CDBTargetGuid'" +
                "     )";

        ResultSet rs = null;
        PreparedStatement stmt = null;
        Map<String, String> result = null;
        try {
            // execute query
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, pdbTargetGuid);
            rs = stmt.executeQuery();

            // The subquery compares entity_guid with a single property value, so at most one CDB
            // is expected; if several rows come back, the last one overwrites the map. The map
            // stays null when the PDB has no CDBTargetGuid property.
            while (rs.next()) {
                if (null == result) {
                    result = new HashMap<String, String>();
                }

                result.put("CDB_NAME", rs.getString("cdb_name"));
                result.put("CDB_TYPE", rs.getString("cdb_type"));
                result.put("CDB_GUID", rs.getString("cdb_guid"));
            }
        }
        finally {
            JDBCUtil.close(stmt, rs);
        }

        return result;
    } // end getCDBDetailsForPDBTarget


    /**
     * Update the target properties of the pdb with the dest CDB target name and type
     * and the dest PDB name
     * 
     * @param srcCDBTargetGuid
     * @param pdbTargetGuid
     * @param srcCDBTargetName
     * @param conn
     * @throws SQLException
     */
    private void updateTargetCDBName(String srcCDBTargetGuid, String pdbTargetGuid, String srcCDBTargetName, Connection conn) throws SQLException {

        ResultSet rs = null;
        PreparedStatement stmt = null;
        String sql = null;

        try{

            // mMWPurpose must be set before this runs; a null purpose throws NullPointerException.
            if(! mMWPurpose.equalsIgnoreCase("ROLLBACK_PDB")) {

                String cdbTargetName = null; 
                String cdbTargetType = null;
                LinkedList<String> destCDBDetails = mGIManager.getDestCDB(pdbTargetGuid,srcCDBTargetGuid);
                // getDestCDB is expected to return the destination name at index 0 and type at
                // index 1; a shorter list throws IndexOutOfBoundsException.
                cdbTargetName = destCDBDetails.get(0);
                cdbTargetType = destCDBDetails.get(1);
                // Assumes tgtGuidProperties already holds an entry for this PDB guid; unlike the
                // rollback branch there is no containsKey check, so a missing entry throws
                // NullPointerException here.
                tgtGuidProperties.get(pdbTargetGuid).put("DEST_CDB_TARGET_NAME", cdbTargetName);
                tgtGuidProperties.get(pdbTargetGuid).put("DEST_CDB_TARGET_TYPE", cdbTargetType);

            }else
            {
                sql = "select t.target_name,t.target_type  from mgmt$target t, GP_DB_GI_OH_LINEAGE o where " +
                        "  o.oh_guid=t.target_guid and " +
                        "  o.successor_oh_guid= ?";

                stmt = conn.prepareStatement(sql);
                stmt.setString(1, srcCDBTargetGuid);
                // execute query
                rs = stmt.executeQuery();
                // When several lineage rows match, each later row overwrites the earlier one, so
                // the last row returned wins the destination CDB name and type.
                while (rs.next()) 
                {
                    //set the db target name only for PDBs
                    if(null != tgtGuidProperties && tgtGuidProperties.containsKey(pdbTargetGuid)){
                        String cdbTargetName = rs.getString(1);
                        String cdbTargetType = rs.getString(2);
                        tgtGuidProperties.get(pdbTargetGuid).put("DEST_CDB_TARGET_NAME", cdbTargetName);
                        tgtGuidProperties.get(pdbTargetGuid).put("DEST_CDB_TARGET_TYPE", cdbTargetType);
                    } // end if
                }

            }

            // Runs for both branches, so the PDB's properties must contain SRC_PDB_TARGET_NAME or
            // the replaceAll call below throws NullPointerException.
            String sourcePDBName =(String) tgtGuidProperties.get(pdbTargetGuid).get("SRC_PDB_TARGET_NAME");
            // replaceAll treats the CDB name plus underscore as a regular expression and strips
            // every occurrence, not only a leading one; e.g. source PDB "CDB1_SALES" with CDB name
            // "CDB1" gives "SALES". A CDB name holding regex metacharacters changes what is
            // matched.
            String updatedPDBName = sourcePDBName.replaceAll(srcCDBTargetName + "_", ""); //Convert DCB_DB1 to DB1
            updatedPDBName = updatedPDBName.trim();
            tgtGuidProperties.get(pdbTargetGuid).put("DEST_PDB_NAME", updatedPDBName);
            // Only the UPGRADE_PDB purpose marks the PDB for upgrade; other purposes leave
            // UPGRADE_PDB unset.
            if(mMWPurpose.equalsIgnoreCase("UPGRADE_PDB")) {
                tgtGuidProperties.get(pdbTargetGuid).put("UPGRADE_PDB","Y");
            }

        }

        // close the result set and statement
        finally {
            JDBCUtil.close(stmt, rs);
        }

    } // end updateTargetCDBName

    
    /**
     * Update the target properties of the pdb with the dest CDB target name, type and guid,
     * the source CDB guid and the dest PDB name
     * 
     * @param srcCDBTargetGuid
     * @param pdbTargetGuid
     * @param srcCDBTargetType
     * @param srcCDBTargetName
     * @param conn
     * @throws SQLException
     */
    private void emergencyupdateTargetCDBName(String srcCDBTargetGuid, String pdbTargetGuid, String srcCDBTargetType, String srcCDBTargetName, Connection conn) throws SQLException {

        ResultSet rs = null;
        PreparedStatement stmt = null;

        try{

                       
                //set the db target name only for PDBs
                if(null != tgtGuidProperties && tgtGuidProperties.containsKey(pdbTargetGuid)){
                	String cdbTargetName = mdestinationCDB;
                    String cdbTargetType = srcCDBTargetType;
                    
                    //Update dest CDB under DEST_CDB_TARGET_NAME
                    tgtGuidProperties.get(pdbTargetGuid).put("DEST_CDB_TARGET_NAME", cdbTargetName);
                    tgtGuidProperties.get(pdbTargetGuid).put("DEST_CDB_TARGET_TYPE", cdbTargetType);
                    
                    // The guid lookup needs the destination name and type written just above; a
                    // null mdestinationCDB passes null into the lookup.
                    String destCDBargetGuid =  getTargetGuid(cdbTargetName,cdbTargetType);
                    // Update dest CDB guid under DEST_CDB_GUID
                    tgtGuidProperties.get(pdbTargetGuid).put("DEST_CDB_GUID", destCDBargetGuid);
                    
                    //Update source CDB guid for further use
                    tgtGuidProperties.get(pdbTargetGuid).put("SRC_CDB_GUID", srcCDBTargetGuid);
                    
                    
                    //Strip the source CDB name prefix from the PDB name
                    String sourcePDBName =(String) tgtGuidProperties.get(pdbTargetGuid).get("SRC_PDB_TARGET_NAME");
                    // Same prefix stripping as the non-emergency path: every match of the CDB name
                    // followed by "_" is removed as a regular expression, so "CDB1_HR" under CDB
                    // "CDB1" becomes "HR".
                    String updatedPDBName = sourcePDBName.replaceAll(srcCDBTargetName + "_", "");
                    updatedPDBName = updatedPDBName.trim();
                    tgtGuidProperties.get(pdbTargetGuid).put("DEST_PDB_NAME", updatedPDBName);
                } // end if
            

        }

        // close the result set and statement
        finally {
            JDBCUtil.close(stmt, rs);
        }

    } // end emergencyupdateTargetCDBName



    // returns the submission data
    private String getSubmissionData(Properties p) {

        StringBuffer buffer = new StringBuffer (100);

        // Repository properties come first, followed by the caller's extra properties, one
        // key=value per line; the p argument may be null.
        Enumeration e = mProperties.propertyNames ();
        while (e.hasMoreElements()) {
            String key = (String) e.nextElement ();
            buffer.append(key + "=" + mProperties.getProperty (key) + "\n");
        }

        if(null != p) {

            Enumeration e1 = p.propertyNames ();
            while (e1.hasMoreElements()) {
                String key = (String) e1.nextElement ();
                buffer.append(key + "=" + p.getProperty (key) + "\n");
            }
        }
 
        return buffer.toString();

    }
    /**
     * Utility procedure to get the database machine associated to the input database
     * 
     * @param databaseTargetName
     * @return machine name
     */
    private String getCurrentDatabaseMachineName (String databaseTargetName ) {

        // local variables 
        String retVal = null;
        
        // PreparedStatement to be used while querying
        PreparedStatement stmt   = null;
        ResultSet rs = null;

        try {
            //Query to use whlile obtaining the machine name
            stmt = mConnection.prepareStatement(
                    "SELECT ASSOC_TARGET_NAME from MGMT$TARGET_ASSOCIATIONS " +
            "where SOURCE_TARGET_NAME = ? " +
            "and ASSOC_DEF_NAME='hosted_by' AND SOURCE_TARGET_TYPE=?");

            //Clear any old parameter
            stmt.clearParameters();

            //Set the database target name
            stmt.setString(1, databaseTargetName);
            stmt.setString(2, mTargetType);

            //Execute the query stmt
            rs = stmt.executeQuery();

            //Fetch each and every row get the machine details of their own label
            while(rs.next()) {
                retVal = rs.getString(1);
            }

            // Closing here and again in finally is harmless since the finally block runs on both
            // paths.
            JDBCUtil.close(rs);        
            JDBCUtil.close(stmt);

        } catch (Exception se) {
            writeMessage("Error in getting database machine details. Check OMS logs for more details.");
            s_log.severe("Error in oracle home details." + se.getMessage());
        } finally {
            JDBCUtil.close(rs);   //close the result set
            JDBCUtil.close(stmt);
        }

        return retVal;
    }
    
    
    
    String getHostList()
    {
        // The whole comma-separated list is bound as one target name, so a host is found only when
        // the list holds a single target.
        return getCurrentDatabaseMachineName (mCommaSeparatedTargetNameList);
    }


    /**
     * Check if the input oracle home lineage exists in repository. 
     * 
     * @return name of the successor oracle home found for the last input oracle home
     */
    private String checkIfOracleHomeLineageExists() {

        String newHomeTgtName = null;
        PreparedStatement stmt = null;
        ResultSet rset = null;
        String currentVersionId = null;

        // iterate through all the input oracle homes and validate them
        for(Map.Entry<String, String> entry: mOracleHomeNameGuidMap.entrySet()) {

            String targetGuid = entry.getValue();
            String targetName = entry.getKey();

            try {
                
                newHomeTgtName = mGIManager.checkIfLinegaeGuidExist(targetGuid);
            }
            catch (Exception e) {
                writeMessage("Error in oracle home details. Check OMS logs for more details.");
                s_log.severe("Error in oracle home details." + e.getMessage());

            } finally {
                JDBCUtil.close(stmt, rset);        
            }
        } // end for

        return newHomeTgtName;

    } // end checkIfOracleHomeLineageExists





    /**
     * Checks if subscribe number version is the same as the deployed one
     * @return 0 on success, otherwise an error code
     */
    private int verifyIfImageVersionAlreadyDeployed() {

        if((mMWPurpose.equalsIgnoreCase("DEPLOY_DB_SOFTWARE")) || mMWPurpose.equalsIgnoreCase("DEPLOY_RAC_SOFTWARE")){

            try{
                targetHostName = getRefTargetHostName(mConnection, mCommaSeparatedTargetNameList, mTargetType);
            } catch (SQLException e) {
                s_log.severe("Error in getting host name " + e.getMessage());
                return -43;
            }

            // A running deploy for the same home location on this host blocks a second deploy,
            // returning -43, which is the same code used when the host name lookup fails.
            String deployStaus = getDeployStatusforLoc();
            s_log.info("If deploy home is already running for same location on the same host: " + deployStaus);
            if(!isNullOrEmpty(deployStaus) && "RUNNING".equalsIgnoreCase(deployStaus)){
                writeMessage("A deploy operation is already in progress for the given location on the same host");
                return -43;
            }

            String deployedVersion = getDeployedVersionForLoc();
            s_log.info("If same version is already deployed on the given location: " + deployedVersion);
            
            // Defaults to not attaching; this is switched to true only when the deployed version
            // equals the subscribed version and the caller asked to attach.
            setProperty("attach_home", "false");

            // The version check happens only when both versions are known; an empty deployed
            // version falls through to the attach check below.
            if(!isNullOrEmpty(deployedVersion) && !isNullOrEmpty(mVersionId)){
                if(!deployedVersion.equalsIgnoreCase(mVersionId)){
                    writeMessage("A different version is deployed at the given location, Do the cleanup first or provide another location");
                    return -44;
                }else{
                    s_log.info("subscribed image version and already deployed home version are same");
                    if(!"true".equalsIgnoreCase(mAttachHome)){
                        writeMessage("Same Version of image is already deployed on the given location, Use flag <attach_home=true> to attach to already deployed home");
                        return -44;
                    }else{
                        setProperty("attach_home", "true");
                    }
                }
            }

            // Attaching needs an existing deployed home, so asking for attach_home with nothing
            // deployed at the location fails with -46.
            if(isNullOrEmpty(deployedVersion) && "true".equalsIgnoreCase(mAttachHome)){
                writeMessage("You can attach to the same version of deployed home at given location");
                return -46;
            }
        }else{
            // attach_home is valid only with the two deploy purposes; any other purpose with
            // attach_home=true returns -48.
            if("true".equalsIgnoreCase(mAttachHome)){
                writeMessage("You can use <attach_home> with purpose DEPLOY_DB_SOFTWARE or DEPLOY_RAC_SOFTWARE");
                return -48;
            }
        }

        return 0;
    }


    // counts the targets on the host whose install location is the given oracle home location
    private int getOHLocationExist(String hostName, String OHLoc) throws ProcedureException {

        int OHLocCount = 0;

        PreparedStatement stmt   = null;
        ResultSet rs = null;
        try {
            stmt =  mConnection.prepareStatement(
                    "SELECT count(1) FROM mgmt_target_properties\n" +
                    "WHERE property_name = 'INSTALL_LOCATION'\n" +
                    "AND   target_guid in (select target_guid from mgmt_targets where host_name = ?)\n" +
            "AND   PROPERTY_VALUE = ?"
            );

            stmt.clearParameters();
            stmt.setString(1, hostName);
            stmt.setString(2, OHLoc);

            rs = stmt.executeQuery();

            // count(1) always returns one row, so this reads the count; 0 means the location is
            // not in use on the host.
            if(rs.next()) {
                OHLocCount = rs.getInt(1);
            }

            JDBCUtil.close(rs); //close the result set
            JDBCUtil.close(stmt);

        } catch (SQLException se) {
            // Unlike the sibling lookups, a query failure here is rethrown as ProcedureException
            // instead of being logged and swallowed.
            throw new ProcedureException("Unable to get OH Location exist count: " + se.getMessage());
        } finally {
            JDBCUtil.close(rs); //close the result set
            JDBCUtil.close(stmt);
        }

        return OHLocCount;

    } // end getOHLocationExist


    public void printAssocInfo (Map<String, String> failedOhAssoc, String spacer) throws SQLException {

        mOutPrintStream.println("Following are targets with Oracle Home issues:");

        List<String> colHeaders = new ArrayList<String>();
        List<LinkedList> colValues = new ArrayList<LinkedList>();

        colHeaders.add("#");
        colHeaders.add("Target Name");
        colHeaders.add("Oracle Home Configured");
        colHeaders.add("Oracle Home Associated");

        LinkedHashMap<String, LinkedList<String>> table = new LinkedHashMap<String, LinkedList<String>>();

        LinkedList<String> columnIndex = new LinkedList<String>();
        LinkedList<String> columnTargetname = new LinkedList<String>();
        LinkedList<String> columnConfiguredOh = new LinkedList<String>();
        LinkedList<String> columnAssocTargetName = new LinkedList<String>();


        int index = 1;
        for (Map.Entry<String, String> entry : failedOhAssoc.entrySet()) {

            String targetname = entry.getKey();
            // Each map value must be "configuredOh,associatedOh"; a value without a comma throws
            // ArrayIndexOutOfBoundsException at the second element. Extra commas are dropped.
            String confOh = entry.getValue().split(",")[0];
            String assocOh = entry.getValue().split(",")[1];
            // Row numbers start at 1 and follow the map's iteration order.
            columnIndex.add(index++ + "");
            columnTargetname.add(targetname);
            columnConfiguredOh.add(confOh);
            columnAssocTargetName.add(assocOh);

        }

        // Keys are inserted in the column order wanted on screen; the LinkedHashMap keeps that
        // order for TablePrinter.
        table.put("#", columnIndex);
        table.put("Target Name", columnTargetname);
        table.put("Oracle Home Configured", columnConfiguredOh);
        table.put("Oracle Home Associated", columnAssocTargetName);

        TablePrinter.printTableFromMap(table, tableLength, mOutPrintStream);
        mOutPrintStream.println("\n");
    } // end printAssocInfo


    private String getDeployedVersionForLoc(){

        // Local variables
        String deployedImageVersionId = "";

        // PreparedStatement to be used while querying
        PreparedStatement stmt = null;
        ResultSet rs = null;
        // rank() over DATE_CREATED desc keeps only the newest completed deploy window; ties at the
        // newest date return several rows, and the last one read wins.
        String sql = "SELECT VERSION_ID from " +
                "(SELECT VERSION_ID,DATE_CREATED, rank() over (order by DATE_CREATED desc) rnk " +
                "from DB_GI_TGT_MAINT_WINDOW_DEF  where PURPOSE in (" +
                "'DEPLOY_DB_SOFTWARE'," +
                "'DEPLOY_RAC_SOFTWARE')" +
                " AND ID in (SELECT WT.MAINT_WINDOW_ID" + 
                " from DB_GI_TGT_MAINT_WINDOW_TGTS WT," +
                "MGMT$TARGET MT,DB_GI_OH_LINEAGE GL,MGMT$TARGET_PROPERTIES MTP where "+
                " WT.TARGET_GUID=hextoraw(GL.OH_GUID) AND GL.SUCCESSOR_OH_GUID=MT.TARGET_GUID" +
                " AND GL.SUCCESSOR_OH_GUID=MTP.TARGET_GUID " +
                " AND WT.INPUT_DATA_NVP like ? " + 
                " AND MT.HOST_NAME = ? AND MTP.PROPERTY_NAME='INSTALL_LOCATION' AND MTP.PROPERTY_VALUE=?" +
                " AND WT.STATUS='COMPLETED')) WHERE rnk =1";
        
        // get the input oracle home names string
        String newHomeLocation = (String) mProperties.get("NEW_ORACLE_HOME_LIST");
        if(!isNullOrEmpty(newHomeLocation)){
            // Matches the home location as a substring of the stored name=value input data, so a
            // location that is a prefix of another, such as /u01/db versus /u01/db2, can also
            // match.
            String homeLoc = "%NEW_ORACLE_HOME_LIST=" + newHomeLocation + "%";
            
            try {
                stmt = mConnection.prepareStatement(sql);

                stmt.clearParameters();
                stmt.setString(1, homeLoc);
                // targetHostName must already be set by verifyIfImageVersionAlreadyDeployed;
                // otherwise the empty default matches no host.
                stmt.setString(2, targetHostName);
                stmt.setString(3, newHomeLocation);
                rs = stmt.executeQuery(); //execute the query to check oracle home values for MW

                while(rs.next()) {
                    deployedImageVersionId = rs.getString(1);
                }

                JDBCUtil.close(rs); //close the result set
                JDBCUtil.close(stmt);

            } catch (Exception se) {
                writeMessage("Error in getting deployed home version on the same location");
                s_log.severe("Error in oracle home details." + se.getMessage());

            } finally {
                JDBCUtil.close(rs); //close the result set
                JDBCUtil.close(stmt);
            }
        }

        // Returns "" when the home list is empty, no rows match, or the query fails; callers treat
        // these cases the same.
        return deployedImageVersionId;
    }
    
    private String getDeployStatusforLoc(){

        // Local variables
        String deployStatus = "";

        // PreparedStatement to be used while querying
        PreparedStatement stmt = null;
        ResultSet rs = null;
        // Both the window target row and the window definition must be RUNNING for a status to be
        // returned, so the result is either "RUNNING" or "".
        String sql = "SELECT STATUS from DB_GI_TGT_MAINT_WINDOW_DEF where ID in ( " +
                "SELECT WT.MAINT_WINDOW_ID" + 
                " from DB_GI_TGT_MAINT_WINDOW_TGTS WT," +
                "MGMT$TARGET MT where"+
                " WT.TARGET_GUID=MT.TARGET_GUID " +
                " AND WT.INPUT_DATA_NVP like ? " + 
                " AND MT.HOST_NAME = ?" +
                " AND WT.STATUS='RUNNING') " +
                "and STATUS='RUNNING' and PURPOSE in ('" +
                "DEPLOY_DB_SOFTWARE','DEPLOY_RAC_SOFTWARE')";

        // get the input oracle home names string
        String newHomeLocation = (String) mProperties.get("NEW_ORACLE_HOME_LIST");
        if(!isNullOrEmpty(newHomeLocation)){
            String homeLoc = "%NEW_ORACLE_HOME_LIST=" + newHomeLocation + "%";
            
            try {
                stmt = mConnection.prepareStatement(sql);

                stmt.clearParameters();
                stmt.setString(1, homeLoc);
                stmt.setString(2, targetHostName);
                rs = stmt.executeQuery(); //execute the query to check oracle home values for MW

                while(rs.next()) {
                    deployStatus = rs.getString(1);
                }

                JDBCUtil.close(rs); //close the result set
                JDBCUtil.close(stmt);

            } catch (Exception se) {
                writeMessage("Error in getting deployed home version on the same location");
                s_log.severe("Error in oracle home details." + se.getMessage());

            } finally {
                JDBCUtil.close(rs); //close the result set
                JDBCUtil.close(stmt);
            }
        }

        return deployStatus;
    }




}
