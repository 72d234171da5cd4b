/*
 * Reads details about source and destination container databases for the PDB clone flow. Each
 * method runs a query, mostly from PdbCloneSqlList, and copies the rows into a map, list, string
 * or ConsolidatedDB. It then closes its statement and result set in a finally block. Errors are
 * logged at severe level and swallowed, so callers get empty or partial results or null instead of
 * an exception. The repository connection passed in is never handed to a close call; readPdbMode
 * alone opens and closes a connection of its own.
 */
package oracle.sysman.db.pdb.model.datarefresh.clone.model;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.pdb.model.datarefresh.clone.PdbCloneSqlList;
import oracle.sysman.db.pdb.model.datarefresh.clone.util.PdbCloneUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.db.DBHost;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.config.PDBConfigUtil;

public class PdbSrcDestModel {

	private static final Logger s_logger = Logger.getLogger(PdbSrcDestModel.class);	

	/**
	 * Loops over every row but writes fixed keys, so if several rows match, the last row's values
	 * win. Returns an empty map when nothing matches or the query fails.
	 */
	public Map<String,String> getCdbProperties(Connection reposConn, String cdbTargetName, String cdbTargetType) {
		Map<String, String> cdbPropsMap = new HashMap<String, String>();
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		
		try {
			pStmt = reposConn.prepareStatement(PdbCloneSqlList.GET_CDB_TARGET_PROPERTIES);
			pStmt.clearParameters();
			pStmt.setString(1, cdbTargetName);
			pStmt.setString(2, cdbTargetType);
			rs = pStmt.executeQuery();
			while(rs.next()) {
				cdbPropsMap.put("CDB_HOST_NAME", rs.getString(1));
				cdbPropsMap.put("CDB_ORACLE_HOME_LOCATION", rs.getString(2));
				cdbPropsMap.put("CDB_ORACLE_HOME_VERSION", rs.getString(3));					
			}
		} catch(SQLException e) {
			s_logger.severe("Exception while reading container database properties: "+e.getMessage(), e);
		} finally {
			JDBCUtil.close(pStmt, rs);
		}	
		return cdbPropsMap;
		
	}
	
	/**
	 * Fetches the Container Database target GUID list
	 * based on the Database Version.
	 * @param reposConn
	 * @param dbVersion
	 * @param scrCdbTargetGuid 
	 * @return
	 */
	public List<String> fetchCdbTargetGuidList(Connection reposConn, String dbVersion, String scrCdbTargetGuid) {
		List<String> targetGuidList = new ArrayList<String>();
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		// The SQL text comes from PDBConfigUtil, given the version and source GUID, so no values
		// are bound after prepare.
		String sql = PDBConfigUtil.getSqlForListOfCdbs(dbVersion, scrCdbTargetGuid);
		try {
			pStmt = reposConn.prepareStatement(sql);
			pStmt.clearParameters();
			rs = pStmt.executeQuery();
			while(rs.next()) {
				targetGuidList.add(rs.getString(1));
			}
		} catch(Exception e) {
			// Catches any Exception, so a failure partway through the rows returns the GUIDs
			// already collected rather than an empty list.
			s_logger.severe("Exception while fetching CDB target GUIDs: "+e.getMessage(), e);
		} finally {
			JDBCUtil.close(pStmt, rs);
		}
		return targetGuidList;	
	}
	
	/**
	 * Connects to the CDB itself with the given credentials, passing the repository connection to
	 * DBConnectionUtil, and returns the open_mode of the named PDB. Returns null if the PDB is not
	 * found or the connection or query fails.
	 */
	public String readPdbMode(Connection reposConn, String cdbTargetName, String cdbTargetType, String pdbName, 
			EMCredential cdbCreds) {
		String mode = null;
		Connection conn = null; 
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		try {
			conn = DBConnectionUtil.getConnection(cdbTargetName, cdbTargetType, cdbCreds, reposConn);
			pStmt = conn.prepareStatement(PdbCloneSqlList.GET_PDB_MODE);
			pStmt.clearParameters();
			pStmt.setString(1, pdbName);
			rs = pStmt.executeQuery();
			// gv$pdbs may return a row per instance, and only the last one read is kept.
			while(rs.next()) {
				mode = rs.getString(1);
			}
		} catch(SQLException e) {
			s_logger.severe("Exception while reading the PDB mode: "+e.getMessage(), e);
		} catch (InvalidArgumentException e) {
			s_logger.severe("Exception while reading the PDB mode: "+e.getMessage(), e);
		} finally {
			// Unlike the other methods, this one also closes the connection, because it was opened
			// here rather than supplied by the caller.
			JDBCUtil.close(conn, pStmt, rs);
		}
		return mode;
	}
	
	/**
	 * Builds a ConsolidatedDB and its host from the repository row for the GUID, then fills in OMF
	 * details. Returns null when the GUID matches no target.
	 */
	public ConsolidatedDB fetchDestCdb(Connection reposConn, String targetGuid) {
		ConsolidatedDB destCdb = null;
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		try {
			pStmt = reposConn.prepareStatement(PdbCloneSqlList.GET_CDB_TARGET_DETAILS);
			pStmt.clearParameters();
			pStmt.setString(1, targetGuid);
			rs = pStmt.executeQuery();
			// With several rows, each new object replaces the earlier one, so the last row wins.
			while(rs.next()) {
				destCdb = new ConsolidatedDB(rs.getString(1), rs.getString(2));
				DBHost host = new DBHost();
				host.setName(rs.getString(3));
				destCdb.setDbHost(host);
			}
			if(destCdb != null) {
				// This lookup can throw SQLException into the same catch. destCdb is already set
				// by then, so the caller gets the CDB without OMF settings rather than null.
				String omfLocation = PdbCloneUtil.fetchDefaultCdbOMFLocation(reposConn,
							destCdb.getTargetName(), destCdb.getTargetType());
				// usesOmf and the location are set only when a non-empty OMF location is found;
				// otherwise they are left untouched.
				if(!DbProvCommonUtil.isNullOrEmpty(omfLocation)) {
					destCdb.setOmfLocation(omfLocation);
					destCdb.setUsesOmf(true);
					s_logger.info("The destination CDB uses OMF. "
							+ "The storage location is: "+omfLocation);
				}
			}
		} catch(SQLException e) {
			s_logger.severe("Exception while reading container database targets: "+e.getMessage(), e);
		} finally {
			JDBCUtil.close(pStmt, rs);
		}
		return destCdb;
	}
}
