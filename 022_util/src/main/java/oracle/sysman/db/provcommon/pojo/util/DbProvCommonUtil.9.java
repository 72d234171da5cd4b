package oracle.sysman.db.provcommon.pojo.util;

import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
* Utility methods shared by database provisioning, such as repository lookups
* for target names, host names, Oracle homes, TDE status and cluster nodes.
*/
public class DbProvCommonUtil 
{

    private static Logger logger = Logger.getLogger(DbProvCommonUtil.class);


    
    /**
     * Returns the InstanceName property of the RAC instance of the given cluster database running
     * on the given host, or null if none is found. SQL errors are logged and give null even though
     * the signature declares SQLException.
     */
    public static String getRACInstanceNameonHost(Connection conn, String hostName, String targetName) throws SQLException{

        PreparedStatement pStmt = null;
        ResultSet rs = null;
        String instanceName = null;
        
        try{
        	pStmt = conn.prepareStatement(
					" SELECT mtp.property_value \n" +
                    "                    FROM  GC_ASSOC_INSTANCES rac_to_db_assoc, mgmt_targets rac_db ,mgmt_targets rac_instance ,mgmt$target_properties mtp\n" +
                    "                   WHERE rac_db.target_name = ? and rac_db.target_type = 'rac_database'  \n" +
                    "                   AND rac_to_db_assoc.assoc_type  = 'cluster_contains'  \n" +
                    "                   AND rac_to_db_assoc.source_me_guid = rac_db.target_guid  \n" +
                    "                   AND rac_to_db_assoc.dest_me_guid = rac_instance.target_guid  \n" +
                    "                   AND rac_instance.target_type  in ('oracle_database') and rac_instance.host_name=?\n" +
                    "                   and mtp.property_name='InstanceName' "+
                    " and rac_instance.target_guid=mtp.target_guid" );
            pStmt.clearParameters();
            pStmt.setString(1, targetName);
            pStmt.setString(2, hostName);
            rs = pStmt.executeQuery();
            // Only the first row is taken, so a host running two instances of the database gives
            // whichever row comes first.
            if(rs!=null && rs.next()){
                instanceName = rs.getString(1);
            }
            
        }catch(SQLException e){
            logger.severe("Exception occured whle fetching instance name");
        }finally{
            // Only the statement and result set are closed; the caller owns the connection.
            JDBCUtil.close(pStmt, rs);
        }
        return instanceName;
    }
    /**
     * Maps a host target name to its os.hostname property; errors are logged and give null.
     */
    public static String getHostNameForTarget(String targetName) {


        PreparedStatement pStmt = null;
        ResultSet rs = null;
        String hostName = null;
        Connection conn = null;

        try{
            // The connection comes from the execution context and is not closed here, unlike
            // getListenerMachineName which closes its connection.
            conn = EMExecutionContext.getExecutionContext().getConnection();
        	pStmt = conn.prepareStatement("select p.PROPERTY_VALUE from mgmt_targets t, mgmt_target_properties p where t.target_guid = p.TARGET_GUID and t.TARGET_NAME = ? and t.TARGET_TYPE = 'host' and p.PROPERTY_NAME = 'os.hostname'");
            pStmt.clearParameters();
            pStmt.setString(1, targetName);
            rs = pStmt.executeQuery();
            if(rs!=null && rs.next()){
                hostName = rs.getString(1);
            }
            
        }catch(SQLException e){
            logger.severe("Exception occured while fetching host name for host target");
        }finally{
            JDBCUtil.close(pStmt, rs);
        }
        return hostName;
    }
    
    /**
     * Same lookup as getHostNameForTarget, through the mgmt$target_properties view.
     */
    public static String getListenerMachineName(String hostName){

        String machName = null;
        EMConnection reposConn = null;
        PreparedStatement stmnt = null;
        ResultSet rs = null;

        try{
            reposConn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
            stmnt = reposConn.prepareStatement("select property_value  from mgmt$target_properties where target_name= ? and target_type='host'  and property_name='os.hostname'");
            stmnt.setString(1, hostName);
            rs = stmnt.executeQuery();
            if(rs.next()){
                machName = rs.getString(1);                   
            }    
        }catch(SQLException sqle){
            logger.severe("Error while trying to get node name from repos.", sqle);
        }finally{
            // This closes the execution context connection as well as the statement and result
            // set.
            JDBCUtil.close(reposConn, stmnt, rs);
        }        
        return machName;
    }
    public static String getOracleHomeLocation(Connection reposConn, String targetName, String targetType) throws SQLException {

        String oracleHomeLoc = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            /*
            Following sql to fetch the oracle home location of the given target from repos
            */
            stmt = reposConn.prepareStatement("SELECT PROPERTY_VALUE FROM MGMT_TARGET_PROPERTIES WHERE TARGET_GUID=(SELECT TARGET_GUID FROM MGMT_TARGETS WHERE TARGET_NAME=? AND TARGET_TYPE=?) AND PROPERTY_NAME='OracleHome'");
            stmt.clearParameters();
            stmt.setString(1, targetName); 
            stmt.setString(2, targetType);
            rs = stmt.executeQuery();
            // When the subquery matches several properties the loop keeps the last row, so the
            // result depends on row order; no row leaves null.
            while(rs.next()){
                oracleHomeLoc = rs.getString(1);
            }
        }finally {
            JDBCUtil.close(stmt, rs);
        }

        return oracleHomeLoc;
    }
    /**
     * Returns the DBName property of the target, or null when absent; the last row wins if there
     * are several.
     */
    public static String getDBName(Connection reposConn, String targetName, String targetType) throws SQLException {

        String dbName = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            /*
            Following sql to fetch DBName from repos for database target
            */
            stmt = reposConn.prepareStatement("SELECT PROPERTY_VALUE FROM MGMT_TARGET_PROPERTIES WHERE TARGET_GUID=(SELECT TARGET_GUID FROM MGMT_TARGETS WHERE TARGET_NAME=? AND TARGET_TYPE=?) AND PROPERTY_NAME='DBName'");
            stmt.clearParameters();
            stmt.setString(1, targetName); 
            stmt.setString(2, targetType);
            rs = stmt.executeQuery();
            while(rs.next()){
                dbName = rs.getString(1);
            }
        }finally {
            JDBCUtil.close(stmt, rs);
        }

        return dbName;
    }
    
    
    public static Double  fetchPdbTotalSizeInGB(Connection conn)  {
        
        Statement pStmt = null;
        ResultSet rs = null;
        Double pdbTotalSize = null;

        try{
            pStmt = conn.createStatement();
            // Segment bytes are divided by 1024 three times to give gigabytes, e.g. 5368709120
            // bytes gives 5.0. With no segments SUM is null and getDouble turns it into 0.0, so
            // the result is 0.0 rather than null.
            rs = pStmt.executeQuery("SELECT sum(bytes)/1024/1024/1024 FROM dba_segments");    
            while(rs.next()){
                pdbTotalSize = rs.getDouble(1);
            }
        }catch(SQLException e){
            logger.severe("Exception while fetching total size of PDB: "+ e.getMessage(), e);
        }finally{
            JDBCUtil.close(pStmt, rs);
        }    
        return pdbTotalSize;
    }
    
    public static String getPropertyValue(String targetName, String targetType, String propertyName) throws Exception{

        String propertyValue = null;
        // Any null or empty argument returns null without touching the repository.
        if(isNullOrEmpty(targetName) || isNullOrEmpty(targetType) || isNullOrEmpty(propertyName)){
            return null;
        }
        
        TargetInstance target = null;
        
        try{
            // The target is found through its GUID; a failure anywhere in the lookup is logged and
            // rethrown with the property and target names added.
            target = DbProvCommonUtil.getTargetInstance(DbProvCommonUtil.getTargetGuid(targetName, targetType));
            if(target != null){
                    propertyValue = target.getProperty(propertyName);
            }
            
        }catch(Exception e){
            logger.severe("Exception while fetching the property for the target: " + e.getMessage(), e);
            throw new Exception("Exception while fetching the " + propertyName + " property for the target " + targetName, e);
        }
        
        return propertyValue;
    }
    
    /**
     * Reads the SupportExacli property of the storage server and returns the metric source
     * it stands for (CellCLI, ExaCLI or RESTfulAPI). CellCLI is returned by default.
     * 
     * @param cellTgt
     * @return the metric source for the storage server
     */
    public static String getCellTargetMetricSrc(String cellTgt) {
        
        String metricSrc = "CellCLI";
        try {
            TargetInstance cell = TargetManager.getInstance().getTargetInstance(cellTgt, "oracle_exadata");
            String supportExacli = cell.getProperty("SupportExacli");
            // A null SupportExacli value throws inside the switch; the catch logs it and the
            // default CellCLI is returned. Values other than 0, 1 and 2 also keep CellCLI.
            switch(supportExacli) {
            case "0":
                metricSrc ="CellCLI";
                break;
            case "1":
                metricSrc ="ExaCLI";
                break;
            case "2":
                metricSrc ="RESTfulAPI";
            }            
            logger.info("getMetricSourceForCells: supportExacli for target " + cellTgt + " is " + supportExacli);
            logger.info("metric source  for target " + cellTgt + " is " + metricSrc);
        }catch(Exception e) {
            logger.severe( "not able to get metric source for cell "+cellTgt, e.getMessage());
        }
        return metricSrc;
    }
    /**
     * Returns the GI target details found through the 'has' target on the same host as the given
     * target.
     */
    public static Map<String, String>getGITarget( String targetName, String targetType) throws ProcedureException {

		String GET_GI_TARGET = 
				" SELECT \n" +
				"               t.target_name, t.target_guid,  prop2.operating_system, \n" +
                "                prop.property_value \n" +
                "            FROM \n" +
                "                mgmt_targets t, \n" +
                "                mgmt_targets t1,        \n" + 
                "                mgmt_targets t2,        \n" +
                "                gc_assoc_instances assoc, \n" +
                "                mgmt$target_properties prop, \n" +
                "                gc$global_target_properties prop2 \n" +
                "            WHERE \n" +
                "                t1.target_name=?\n" +
                "                AND t1.target_type=?\n" +
                "                AND t1.host_name = t2.host_name \n" +
                "                AND t2.target_type='has' \n" +
                "                AND assoc.assoc_type='internal_contains' \n" +
                "                AND assoc.source_me_guid = t.target_guid        \n" +
                "                AND assoc.dest_me_guid = t2.target_guid \n" +
                "                AND prop.target_guid = t.target_guid \n" +
                "                AND prop.property_name = 'OracleHome' \n" +
                "                AND prop2.target_guid = t.target_guid \n" + 
                "    \n" +
                "      " ;
     
		String GET_GI_TARGET1 = 
				"         SELECT \n" +
				"               t.target_guid,  \n" +
                "                prop.property_value \n" +
                "            FROM \n" +
                "                mgmt_targets t, \n" +
                "                mgmt_targets t1,        \n" + 
                "                mgmt_targets t2,        \n" +
                "                gc_assoc_instances assoc, \n" +
                "                mgmt$target_properties prop, \n" +
                "                gc$global_target_properties prop2 \n" +
                "            WHERE \n" +
                "                t1.target_name=?\n" +
                "                AND t1.target_type=?\n" +
                "                AND t1.host_name = t2.host_name \n" +
                "                AND t2.target_type='has' \n" +
                "                AND assoc.assoc_type='internal_contains' \n" +
                "                AND assoc.source_me_guid = t.target_guid        \n" +
                "                AND assoc.dest_me_guid = t2.target_guid \n" +
                "                AND prop.target_guid = t.target_guid \n" +
                "                AND prop.property_name = 'OracleHome' \n" +
                "                AND prop2.target_guid = t.target_guid \n" + 
                "    \n" +
                "      " ;
     
        String giClusterTgtName = null;
        String giTargetGuid = null;
        String giOh = null;
        String giOS = null;
        String clusterTgtGuid = null;
        ResultSet rs = null;
        PreparedStatement stmt = null;
        Connection conn = null;
        Map<String, String> giDetails = new HashMap<String, String>();
        
        
        try {
        	conn = EMSecurityContext.getConnection();
        	// This query has two parameters, bound in the same order as the placeholders: target
        	// name, then target type.
        	stmt = conn.prepareStatement(GET_GI_TARGET);
        	stmt.clearParameters();
        	stmt.setString(1, targetName);
        	stmt.setString(2, targetType);
        	rs = stmt.executeQuery();
            // Only the first row is read; if the host has several matching targets the choice
            // depends on row order.
            if(rs.next()){
            	giClusterTgtName = rs.getString(1);
            	giTargetGuid = rs.getString(2);
            	giOS = rs.getString(3);
                giOh = rs.getString(4);
             
            }
            // The four keys are always put, with null values when no row matched, so callers get a
            // map of four null entries rather than an empty one.
            giDetails.put("target_guid", giTargetGuid);
            giDetails.put("gi_home_loc", giOh);
            giDetails.put("gi_cluster_tgt_name", giClusterTgtName);
            giDetails.put("operating_system", giOS);
        	
        }catch(SQLException e) {
        	// Only the message is kept; the SQLException cause is dropped.
        	throw new ProcedureException(e.getMessage());
        	
        }finally {
        	JDBCUtil.close(stmt, rs);
        	
        }
        
        return giDetails;
    }
                	
	public static String getClusterSourceHomeNameFromHost(String hostName, String homeLoc) throws ProcedureException {
		String FETCH_CLUSTER_SOURCE_HOME_TARGET_NAME = "\n" +
		"select t.target_name\n" +
		"               from mgmt_targets t,      \n" + 
		"                     mgmt$target_properties tp     \n" + 
		"                 where t.target_type = 'oracle_home'     \n" + 
		"                and t.host_name = ?     \n" + 
		"                and tp.target_name = t.target_name     \n" + 
		"                and tp.target_type = t.target_type     \n" + 
		"                and tp.property_name = 'INSTALL_LOCATION'     \n" + 
		"                and tp.property_value=                       (select prop.property_value\n" + 
		"                               FROM  \n" + 
		"                  mgmt_targets t,  \n" + 
		"                  mgmt_targets t1,     \n" + 
		"                  mgmt_targets t2,     \n" + 
		"                  gc_assoc_instances assoc,  \n" + 
		"                  mgmt$target_properties prop,  \n" + 
		"                  gc$global_target_properties prop2  \n" + 
		"              WHERE  \n" + 
		"                  t1.target_name= ?  \n" + 
		"                  AND t1.target_type='host'  \n" + 
		"                  AND t1.host_name = t2.host_name  \n" + 
		"                  AND t2.target_type='has'  \n" + 
		"                  AND assoc.assoc_type='internal_contains'  \n" + 
		"                  AND assoc.source_me_guid = t.target_guid     \n" + 
		"                  AND assoc.dest_me_guid = t2.target_guid  \n" + 
		"                  AND prop.target_guid = t.target_guid  \n" + 
		"                  AND prop.property_name = 'OracleHome'  \n" + 
		"                  AND prop2.target_guid = t.target_guid  \n" + 
		"    )";
		
		String clusterTgtName = null;
		ResultSet rs = null;
        PreparedStatement stmt = null;
        Connection conn = null;
        
        try {
        	conn = EMSecurityContext.getConnection();
        	stmt = conn.prepareStatement(FETCH_CLUSTER_SOURCE_HOME_TARGET_NAME);
        	stmt.clearParameters();
        	stmt.setString(1, hostName);
        	// Both placeholders take the host name: the outer one matches the home's host and the
        	// inner one matches the host target name, so a host target whose name differs from its
        	// host_name finds nothing.
        	stmt.setString(2, hostName);
        	rs = stmt.executeQuery();
        	if(rs!=null) {
                // The last matching home target name wins when several homes share the install
                // location.
                while(rs.next()){
                	clusterTgtName = rs.getString(1);
                }
        	}
        }catch(SQLException e) {
        	throw new ProcedureException(e.getMessage());
        }finally {
        	JDBCUtil.close(stmt, rs);
        }
		return clusterTgtName;
	}
        
    /**
     * @param reposConn
     * @param racTargetName
     * @return List<String>
     * @throws TargetException
     */
    public static List<String> getClusterNodeList(final Connection reposConn, final String racTargetName) throws TargetException{

        List<String> nodeList = new ArrayList<String>();
        String sid,inst,node;

        // Get the list of all the instances(sid-instance map) in cluster
        final Hashtable instancesTable = RacDatabaseUtil.getInstNamesMap(reposConn, racTargetName, "rac_database");
        final Enumeration enumeration = instancesTable.keys();

        // For each instance in the cluster identify the associated node
        while(enumeration.hasMoreElements()){
            sid=(String)enumeration.nextElement();
            // The instance target name is the map value, not the key; the key is the SID and is
            // only used to look the value up.
            inst=(String) instancesTable.get(sid);
            // A node is added once per instance, so two instances on one host put that host name
            // in the list twice. A null host from the target manager throws here and aborts the
            // whole list.
            node = TargetManager.getInstance().getHostForTarget(inst,"oracle_database").getName();
            nodeList.add(node);
        }
        return nodeList;
    }

    /**
     * @param reposConn
     * @param hostName
     * @param oracleHomeLoc
     * @return String
     * @throws SQLException
     */
    public static String getOracleBase(final Connection reposConn, final String hostName, final String oracleHomeLoc) throws SQLException{
        
        // Matches on both host and exact home location string, so a path spelled differently finds
        // no row and gives null.
        final String getOracleBase = "SELECT oracle_base FROM mgmt$oh_home_info WHERE host_name = ? AND home_location = ?";

        PreparedStatement pStmt = null;
        ResultSet rs = null;
        String oracleBaseLoc = null;
        
        try{
            pStmt = reposConn.prepareStatement(getOracleBase);
            pStmt.clearParameters();
            pStmt.setString(1, hostName);
            pStmt.setString(2, oracleHomeLoc);
            rs = pStmt.executeQuery();
            while(rs.next()){
                oracleBaseLoc = rs.getString(1);
            }
        }finally{
            JDBCUtil.close(pStmt, rs);
        }
        
        return oracleBaseLoc;
    }
    
    /**
     * @param reposConn
     * @param dbTargetName
     * @param dbTargetType
     * @return String
     * @throws SQLException
     */
    public static String getDbUniqueName(final Connection reposConn, final String dbTargetName, final String dbTargetType) throws SQLException{
        
        String dbUniqueName = null;
        ResultSet rs = null;
        PreparedStatement stmt = null;
        // This reads the DBName property, the same one getDBName reads, not a separate unique name
        // property.
        final String GET_DB_UNQNAME = 
        "select property_value from mgmt$target_properties where target_name = ? and target_type = ? and property_name =  'DBName'";

        try{
            stmt = reposConn.prepareStatement(GET_DB_UNQNAME);
            stmt.clearParameters();
            stmt.setString(1, dbTargetName);
            stmt.setString(2, dbTargetType);
            rs = stmt.executeQuery();
            while(rs.next()){
                dbUniqueName = rs.getString(1);
            }
        }finally{
            JDBCUtil.close(stmt, rs);
        }
        
        return dbUniqueName;
    }
    
    public static boolean isDbTargetTdeEnabled(Connection reposConn, String dbTargetName, String dbTargetType) throws SQLException    {
        
        boolean tdeEnabled = false;
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        String TDE_ENABLED_QUERY = "SELECT status FROM MGMT$DBSEC_TDE_CFG_ECM "
        + "WHERE CM_TARGET_NAME=? and CM_TARGET_TYPE=?";
        
        try {
            pStmt = reposConn.prepareStatement(TDE_ENABLED_QUERY);
            pStmt.clearParameters();
            pStmt.setString(1, dbTargetName);
            pStmt.setString(2, dbTargetType);

            rs = pStmt.executeQuery();
            if(rs.next()){
                String status = rs.getString(1);
                // Any status other than null and NOT_AVAILABLE counts as enabled; only the first
                // row is checked, and no row means disabled.
                if ((status != null) && (!"NOT_AVAILABLE".equals(status))) {
                    tdeEnabled = true;
                }
            }
        }finally {
            JDBCUtil.close(pStmt, rs);
        }
        
        return tdeEnabled;
    } 
    
    /**
     * Looks up the CDB of a PDB through the PDB's CDBTargetGuid property and returns its name,
     * type and GUID.
     */
    private Map<String,String> getCDBDetailsForPDBTarget(String pdbTargetGuid, Connection conn) throws SQLException {
        	
		String sql =   
				" SELECT     entity_name cdb_name,     entity_guid cdb_guid,     entity_type cdb_type FROM     gc_manageable_entities" +
				" WHERE     entity_guid = (         SELECT             property_value         FROM             mgmt$target_properties         WHERE             target_guid=?         AND             property_name = 'CDBTargetGuid'     )";

		ResultSet rs = null;
		PreparedStatement stmt = null;
		Map<String, String>result = null;
		try {
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, pdbTargetGuid);
			rs = (ResultSet)stmt.executeQuery();
			while(rs.next()) {
				// The map is created only when a row exists, so no matching CDB gives null rather
				// than an empty map; with several rows the last one wins.
				if(null == result) {
					result = new HashMap<String, String>();
				}
				result.put("CDB_NAME",rs.getString("cdb_name"));
				result.put("CDB_TYPE",rs.getString("cdb_type"));
				result.put("CDB_GUID",rs.getString("cdb_guid"));
			}
			
		}finally {
			JDBCUtil.close(stmt, rs);
		}
		return result;
	}

   public static ArrayList<String> getNodeList(String clusterName) throws Exception
   {
	   ArrayList<String> memberNodes = new ArrayList<String>();

           // The class is looked up by name at run time, so a missing class or method shows up
           // only as an exception here. The method is invoked with a null receiver, so it has to
           // be static.
           Class dbProvUtilClass = Class.forName("oracle.sysman.emInternalSDK.db.provapp.util.DbProvisioningUtil");
           Method dbProvUtilNodeListMethod = dbProvUtilClass.getMethod("getNodeList", String.class);
           // The unchecked cast assumes the invoked method returns an ArrayList of strings.
           memberNodes = (ArrayList<String>)dbProvUtilNodeListMethod.invoke(null, clusterName);

	   return memberNodes;
   }

}
