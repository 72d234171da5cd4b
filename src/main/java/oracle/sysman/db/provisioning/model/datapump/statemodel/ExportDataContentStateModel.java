/*
 * Fetches the choices an export offers from two places: the target database and the management
 * repository. From the target database it reads the schemas that own objects and the directory
 * objects usable for dumps. From the repository it reads a CPU count. Target name, type and
 * credential choose the remote connection for the schema and directory queries, while the target
 * GUID and host name are passed to the repository CPU functions. System schemas come from
 * application metadata and are removed from the schema list. getDirectoryList caches its result in
 * a list and in a name-keyed map; getDirMap reads the same cache.
 */
package oracle.sysman.db.provisioning.model.datapump.statemodel;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.datapump.ExportDataFactory;
import oracle.sysman.db.provisioning.model.datapump.api.RemoteDatabaseConnection;
import oracle.sysman.emInternalSDK.core.provapp.ProvAppAdapterFactory;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppMetadataDetails;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppMetadataHandlerManager;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppMetadataProperty;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppVersionProperties;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppIllegalDataFormatException;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppMetadataNotFoundException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.util.logging.Logger;

public class ExportDataContentStateModel {
    private String m_targetName = null;
    private String m_targetType = null;
    private EMCredentialReference m_emCredRef = null;
    private static final Logger s_logger = Logger.getLogger(ExportDataContentStateModel.class);
    /**
     * Joins all_users with all_objects and groups by username, so only users owning at least one
     * object visible to the connecting user are returned.
     */
    private static final String FETCH_SCHEMAS_QUERY = "SELECT DISTINCT (usr.username) FROM all_users usr, all_objects obj WHERE usr.username = obj.owner GROUP BY usr.username HAVING COUNT(obj.object_name) > 0";
    /**
     * Reads dba_directories, so the credential used must be allowed to query that view.
     */
    private static final String FETCH_DIR_LIST = "select OWNER, DIRECTORY_NAME, DIRECTORY_PATH from dba_directories";
    
    private List<Map<String, String>> m_dirList = null; // List of Maps representing DB directory objects.
    private Map<String, Map<String, String>> m_dirMap = null; // Map representing a DB directory object with name as key.
    /**
     * In both calls, parameter 1 is the numeric return value and parameter 2 the host name or
     * target GUID passed in.
     */
    private static final String FETCH_CPU_COUNT_FOR_HOST = "{? = call dbprov_profile.getCPUCountForHost(?)}";
    private static final String FETCH_CPU_COUNT_FOR_DB = "{? = call dbprov_profile.getCPUCountForDb(?)}";
    private String m_targetGuid = null;
    private String m_hostName = null;
    
    public ExportDataContentStateModel(String targetName, String targetType,String targetGuid,String host_Name,
            EMCredentialReference emCredRef) {
    	
    	m_targetName = targetName;
    	m_targetType = targetType;
    	m_emCredRef = emCredRef;
    	m_targetGuid = targetGuid;
    	m_hostName = host_Name;
    }
    /**
     * Every call opens a new remote connection and runs the query again; nothing is cached here.
     */
    public List<String> getSchemaList() throws SQLException, TargetException, EMCredentialException {
        List<String> includedSchemaList = null;
        RemoteDatabaseConnection remoteConn =
                ExportDataFactory.instance().getRemoteDatabaseConnection(m_targetName, m_targetType, m_emCredRef);
        Connection conn = null;
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        try {
            conn = remoteConn.createConnection();
            // Get list of system schemas
            List<String> systemSchemas = this.getOracleSystemSchemas();
            // When the metadata lookup gives null, an empty list is used, so no schema is filtered
            // out.
            systemSchemas = systemSchemas == null ? new ArrayList<String>() : systemSchemas;
            pStmt = conn.prepareStatement(FETCH_SCHEMAS_QUERY);
            rs = pStmt.executeQuery();
            includedSchemaList = new ArrayList<String>();
            String userName = null;

            while (rs.next()) {
                userName = rs.getString("username");
                s_logger.fine("Schema details=> name:  " + userName );
                // The username is uppercased before the lookup, so a row "hr" is checked as "HR"
                // and matches only an uppercase system entry. Blank usernames are skipped.
                if (!DbProvCommonUtil.isNullOrEmpty(userName) && !systemSchemas.contains(userName.toUpperCase())) {
                    includedSchemaList.add(userName);
                }
            }

        } finally {
            // Connection, statement and result set are closed even when the query throws.
            JDBCUtil.close(conn, pStmt, rs);
        }

        return includedSchemaList;
    }
    
    /**
     * The result is cached after the first successful call, and later calls return the same list
     * without querying again. If the query throws, nothing is cached, because m_dirList is
     * assigned only after all rows are read.
     */
    public List<Map<String, String>> getDirectoryList() throws SQLException, TargetException, EMCredentialException {
        
        if(m_dirList != null) {
        	return m_dirList;
        }
        RemoteDatabaseConnection remoteConn =
        		ExportDataFactory.instance().getRemoteDatabaseConnection(m_targetName, m_targetType, m_emCredRef);
        List<Map<String, String>> dirList = null;
        Map<String, Map<String, String>> dirNameMap = null;
        Connection conn = null;
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        try {
        	conn = remoteConn.createConnection();
        	// Get list of system schemas
        	List<String> systemSchemas = this.getOracleSystemSchemas();
        	systemSchemas = systemSchemas == null ? new ArrayList<String>() : systemSchemas;
        	pStmt = conn.prepareStatement(FETCH_DIR_LIST);
        	rs = pStmt.executeQuery();
        	dirList = new ArrayList<Map<String, String>>();
        	dirNameMap = new HashMap<String, Map<String, String>>();
        	
        	while (rs.next()) {
        		String owner = rs.getString("OWNER");
        		String dirName = rs.getString("DIRECTORY_NAME");
        		String dirPath = rs.getString("DIRECTORY_PATH");
        		s_logger.fine("Directory details=> owner:  " + owner + "\t dirname: " + dirName + "\t dirpath: " + dirPath);
                // A row is kept only when owner, name and path are all non-empty and the path does
                // not begin with "+". For example, "/u01/dump" is listed but "+DATA/dump" is not.
                if (!DbProvCommonUtil.isNullOrEmpty(owner) && !DbProvCommonUtil.isNullOrEmpty(dirName) && !DbProvCommonUtil.isNullOrEmpty(dirPath) && !dirPath.startsWith("+")) {
                	Map<String, String> dirMap = new HashMap<String, String>();
                	dirMap.put("DIR_OWNER", owner);
                	dirMap.put("DIR_NAME", dirName);
                	dirMap.put("DIR_PATH", dirPath);
                	dirList.add(dirMap);
                	// If two rows share a directory name, the list holds both but the map keeps
                	// only the later one.
                	dirNameMap.put(dirName, dirMap);
                	
                }
            }

        } finally {
            JDBCUtil.close(conn, pStmt, rs);
        }

        // Both caches are assigned together after the loop, so either both are filled from one
        // complete read or neither is.
        m_dirList = dirList;
        m_dirMap = dirNameMap;
        return m_dirList;
    }
    
    /**
     * A null map triggers a full directory query. It shares its cache with getDirectoryList, so
     * the map and the list always come from the same read.
     */
    public Map<String, Map<String, String>> getDirMap() throws SQLException, TargetException, EMCredentialException {
    	if(m_dirMap == null) {
    		getDirectoryList();
    	}
    	return m_dirMap;
    }
    
    private List<String> getOracleSystemSchemas() throws SQLException{
    	List<String> systemSchemas = null;
		// The metadata manager is built on the security context's connection, not on the remote
		// target connection.
		ProvAppMetadataHandlerManager mgr = ProvAppAdapterFactory.instance(EMSecurityContext.getConnection()).getMetadataManager();
		ProvAppMetadataDetails details = null;
		try {
			details = mgr.getApplicationMetadata("DBPROV", "EXPORT");
			// The system schema list is read from the EXPORT_SYSTEM_SCHEMAS_LIST property of
			// version "12.1.0.4.0" of the DBPROV/EXPORT metadata.
			ProvAppVersionProperties props = details.getVersion("12.1.0.4.0");
			ProvAppMetadataProperty property = props.getProperty("EXPORT_SYSTEM_SCHEMAS_LIST");
			// If the metadata is missing or badly formatted, the error is logged and null is
			// returned; both callers replace null with an empty list.
			systemSchemas = property.getPropertyValueAsList();
		} catch (ProvAppMetadataNotFoundException e) {
			s_logger.severe("No metadata available for fetching system schemas. "+e.getMessage(), e);
		} catch (ProvAppIllegalDataFormatException e) {
			s_logger.severe("No metadata available for fetching system schemas. "+e.getMessage(), e);
		}
		
		return systemSchemas;
	}
    /**
     * Returns the database CPU count, falling back to the host count when that is zero or below.
     * Example: the database function returns NULL, so cpu is 0, and then the host function returns
     * 8, giving 8. If both calls fail or return nothing, the result is 0.
     */
    public int getMaxCPU(){
    	int maxCPU = 0;
    	try {
    		maxCPU = getCPUForDb(EMExecutionContext.getExecutionContext().getConnection(), m_targetGuid);
    	} catch (SQLException e) {
    		s_logger.warning("Exception while fetching CPU for "+m_targetGuid+". "+e.getMessage(), e);
    	}
    	// This check also covers an SQLException from the first call, since maxCPU then stays 0.
    	if (maxCPU <= 0) {
    		try {
				maxCPU = getCPUForHost(EMExecutionContext.getExecutionContext().getConnection(), m_hostName);
			} catch (SQLException e) {
				s_logger.severe("Exception while fetching CPU for "+m_hostName+". "+e.getMessage(), e);
			}
    	}
        return maxCPU;
    }
    private int getCPUForDb(Connection conn, String dbTgtGuid) throws SQLException {
        CallableStatement cStmt = null;
        ResultSet rs = null;
        int cpu = 0;
        try {
            cStmt = conn.prepareCall(FETCH_CPU_COUNT_FOR_DB);
            cStmt.clearParameters();
            // The NUMERIC result is cast to BigDecimal and truncated by intValue, so 4.0 becomes
            // 4.
            cStmt.registerOutParameter(1, Types.NUMERIC);
            cStmt.setString(2, dbTgtGuid);
            cStmt.execute();
            // A NULL result leaves cpu at 0, which getMaxCPU treats as having no answer.
            if(cStmt.getObject(1) != null){
            	cpu = ((BigDecimal) cStmt.getObject(1)).intValue();
            }
        } finally {
            // Only the statement is closed; the connection passed in stays open for the caller.
            JDBCUtil.close(cStmt, rs);
        }
        return cpu;
    }

    /**
     * Same steps as getCPUForDb, but the function is given a host name instead of a target GUID.
     */
    private int getCPUForHost(Connection conn, String hostName) throws SQLException {
        CallableStatement cStmt = null;
        ResultSet rs = null;
        int cpu = 0;
        try {
            cStmt = conn.prepareCall(FETCH_CPU_COUNT_FOR_HOST);
            cStmt.clearParameters();
            cStmt.registerOutParameter(1, Types.NUMERIC);
            cStmt.setString(2, hostName);
            cStmt.execute();
            if(cStmt.getObject(1) != null){
            	cpu = ((BigDecimal) cStmt.getObject(1)).intValue();
            }
        } finally {
            JDBCUtil.close(cStmt, rs);
        }
        return cpu;
    }
}
