/*
 * Static helpers for gold-image verbs. They check host credentials and root access on remote
 * hosts, and they read the repository for host names, target guids, standby databases, database
 * roles, destination Oracle homes and CDB properties. Every repository method takes a connection
 * from the caller and closes only its own statements and result sets, so the caller still owns
 * that connection. isLocalUndoEnabled is the one method that opens a connection of its own, to the
 * CDB, and it closes it. Several methods build on others: isNodeClusterMember and
 * getDestinationHomeProperty use getInstanceInfo, which looks up each host with
 * getRefTargetHostName, and getStandbyList drops targets for which getExistingBlackoutGuids finds
 * a started blackout.
 */
package oracle.sysman.dbprov.gis.emcli;

import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import oracle.sysman.dbprov.gis.emcli.verbs.MigrateDBToGoldImageVerb;
import oracle.sysman.emInternalSDK.core.patch.PAUtils;
import oracle.sysman.emInternalSDK.core.patch.common.Target;
import oracle.sysman.emInternalSDK.core.patch.util.PCUtilities;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

public class GIVerbsUtil {
	private static Logger LOGGER = Logger.getLogger(MigrateDBToGoldImageVerb.class);
	
	/**
	 * Selects the distinct host names of the oracle_database instances linked to the named
	 * rac_database by a cluster_contains association, counting only instances whose promote_status
	 * is 3.
	 */
	private static final String getRACInstancesHostNames = "SELECT distinct e2.host_name FROM gc_assoc_instances,gc_manageable_entities e1,  gc_manageable_entities e2 WHERE dest_me_guid = e2.entity_guid AND source_me_guid = e1.entity_guid AND e1.entity_type='rac_database' AND e1.entity_name=? AND assoc_type='cluster_contains' AND e2.promote_status=3 AND e2.entity_type='oracle_database'";
	private static final String getHostNameForSIDB  = "select mt.host_name from MGMT$TARGET mt where  mt.target_name=? and mt.target_type=? ";
	private static final String GET_STANDBY_NAME_AND_ORACLE_HOME = " SELECT  mt.target_name,pat.home_location  FROM mgmt_targets mt, mgmt$ha_dg_target_summary mhd1, mgmt$ha_dg_target_summary mhd2, mgmt$oh_patch pat, gc$assoc_instances gai  WHERE  mhd1.target_guid = ?  AND mhd2.prmy_db_unique_name = mhd1.db_unique_name AND mhd2.target_guid = mt.target_guid  AND gai.source_me_guid = mt.target_guid  AND gai.assoc_type = 'installed_at'  AND gai.dest_me_guid = pat.target_guid";
	private static final String GET_TGT_GUID_AND_HOST_NAME = " SELECT rawtohex(target_guid),host_name  FROM mgmt$target  WHERE target_name = ?  AND target_type = ?";
	/**
	 * Takes the home the source target is installed_at, follows DB_GI_OH_LINEAGE successor links
	 * with CONNECT BY down to the leaf, and returns that last successor's INSTALL_LOCATION.
	 * Parameter 1 is the source target type and parameter 2 is its name.
	 */
	private static final String GET_DST_HOME_LOCATION = "SELECT PROPERTY_VALUE FROM MGMT$TARGET_PROPERTIES  WHERE PROPERTY_NAME='INSTALL_LOCATION'  AND TARGET_GUID    =   (SELECT SUCCESSOR_OH_GUID   FROM DB_GI_OH_LINEAGE   WHERE CONNECT_BY_ISLEAF = 1     START WITH OH_GUID    =     (SELECT TARGET_GUID     FROM MGMT$TARGET     WHERE TARGET_TYPE = 'oracle_home'     AND TARGET_NAME   =       (SELECT ASSOC_TARGET_NAME       FROM MGMT$TARGET_ASSOCIATIONS       WHERE SOURCE_TARGET_TYPE= ?       AND SOURCE_TARGET_NAME  = ?       AND ASSOC_DEF_NAME      = 'installed_at'       )     )     CONNECT BY PRIOR SUCCESSOR_OH_GUID = OH_GUID   ) ";
	/**
	 * Returns the INSTALL_LOCATION of the OLD_ORACLE_HOME_GUID in the target's most recent
	 * DB_GI_TGT_LCM_HISTORY row, the one with the latest ACTION_DATE. Both placeholders take the
	 * same target guid.
	 */
	private static final String GET_DST_HOME_LOCATION_FOR_ROLLBACK = "SELECT PROPERTY_VALUE  FROM MGMT$TARGET_PROPERTIES WHERE PROPERTY_NAME='INSTALL_LOCATION' AND TARGET_GUID  =  (SELECT OLD_ORACLE_HOME_GUID  FROM DB_GI_TGT_LCM_HISTORY  WHERE TARGET_GUID = ?  AND  ACTION_DATE = (SELECT MAX(ACTION_DATE)  FROM DB_GI_TGT_LCM_HISTORY  WHERE TARGET_GUID = ?)  )";
	
	/**
	 * Calls a repository function that takes the primary guid, the destination home and the host,
	 * in that order. validateAllStandbyDBsArePatched treats a result of 1 as success.
	 */
	private static final String GET_VALIDATE_STBY_PRIM_PATCH_LEVEL = "select em_gold_image.validate_stby_prim_patch_lvl(?,?,?) from dual";
	public static final String GET_SUCCESSOR_CDB_FOR_SOURCE_CDB = "select t.target_name,t.target_type     from mgmt$target t, GP_DB_GI_OH_LINEAGE o where   o.successor_oh_guid=t.target_guid and   o.oh_guid= ?";
	public static final String REF_TARGET_QUERY = "SELECT host_name FROM mgmt_targets WHERE target_name = ? and target_type= ?";
	
	public static boolean isCredentialsValid(String credName,String credOwner,String hostName,String targetName){

		EMCredential hostCred	     = null;
		EMCredentialReference credReference = null;
		// The check fails only when both name and owner are blank; if either one is given, the
		// lookup goes ahead.
		if((credName == null || credName.isEmpty()) && (credOwner == null || credOwner.isEmpty()))
		{
			LOGGER.severe("Credential Information is missing for "+targetName,new Object[0]);
			return false;
		}
		EMCredentialService credService = (EMCredentialService) EMSecurityContext.getCredentialService();
		try
		{
			String credId = credService.getCredentialId(credOwner, credName);
			credReference = credService.getCredentialReference(credId);
			hostCred  = credReference.getCredential();
			if(hostCred != null)
			{
				// The credential is tested against a host target built from hostName alone, so
				// hostName must name a managed host, not the database.
				Target target = new Target(hostName, "host", null, null, null,null,hostName);
				StringBuilder errMsg = new StringBuilder();
				// PCUtilities fills errMsg when the check fails, and a false result ends the
				// method with a logged failure.
				if(!PCUtilities.validateCredential(target,credReference.getReferenceGuid(),errMsg))
				{
					LOGGER.severe("Credential provided for "+targetName+" are not valid,unable to connect on host "+hostName,new Object[0]);
					return false;
				}
			}
			else
			{
				LOGGER.severe("Credential provided for "+targetName+" are not associated with it,unable to find creds in repos",new Object[0]);
				return false;
			}
		}
		catch(EMCredentialException e)
		{
			LOGGER.severe("Target"+targetName+" does not have valid credential information provided",new Object[0]);
			return false;
		}

		return true;
	}
	
	/**
	 * Returns the host names of every cluster instance for a rac_database (the type match ignores
	 * case), or otherwise of the target itself. The list is empty when no row matches and null
	 * when the query fails, so callers can tell the two apart.
	 */
	public static List<String> getDBHostNames(String targetName,String targetType,Connection conn)
	{
		PreparedStatement pStmt = null;
		ResultSet	rs = null;
		List<String>	hostNameList = new ArrayList<String>();
		try {
			if(targetType.equalsIgnoreCase("rac_database"))
			{
				
				pStmt = conn.prepareStatement(getRACInstancesHostNames);
				pStmt.setString(1, targetName);
			}	
			else {
				pStmt = conn.prepareStatement(getHostNameForSIDB);
				pStmt.setString(1, targetName);
				pStmt.setString(2, targetType);
			}
			rs = pStmt.executeQuery();

			while (rs.next()) {
				hostNameList.add(rs.getString(1));
			}

		} catch (SQLException e) {
			LOGGER.severe("Exception while fetching target host name and oracle home",e);
			return null;
		} finally {
			JDBCUtil.close(pStmt, rs);
		}
		return hostNameList;
	}

	/**
	 * Resolves the named credential, as isCredentialsValid does, then runs the id command on
	 * hostName with it and accepts only a user shown as root.
	 */
	public static boolean isSudoPermissionsValid(String credName,String credOwner,String hostName,String targetName)
	{
		EMCredential hostCred	     = null;
		EMCredentialReference credReference = null;
		if((credName == null || credName.isEmpty()) && (credOwner == null || credOwner.isEmpty()))
		{
			LOGGER	.severe("Credential Information is missing for "+targetName,new Object[0]);
			return false;
		}
		try
		{
			EMCredentialService credService = (EMCredentialService) EMSecurityContext.getCredentialService();

			String credId = credService.getCredentialId(credOwner, credName);
			credReference = credService.getCredentialReference(credId);
			hostCred  = credReference.getCredential();
			if(hostCred != null)
			{
				String cmd = "id";
				String cmdOutput[] = new String[1];
				// The command's first output line is returned in cmdOutput[0]. A non-zero exit
				// code is treated as failure before that output is read.
				int exitCode = PAUtils.executeRemoteCommand(cmd, null, hostName, "host", credReference, null,cmdOutput,"oracle.sysman.db");
				if(exitCode != 0)
				{
					LOGGER.severe("Error occurred while checking sudo permissions. Command "+cmd+" failed",new Object[0]);
					return false;
				}
				if(cmdOutput[0] == null || cmdOutput[0].trim().isEmpty() )	
				{
					LOGGER.severe("Could not retrieve command output. Command "+cmd+" returned empty",new Object[0]);
					return false;
				}
				String output = cmdOutput[0].trim();
				// Keeps the text between the first '(' and the first ')'. For an output of
				// "uid=0(root) gid=0(root)" this yields "root", which passes the test below.
				output = output.substring(output.indexOf('(')+1, output.indexOf(')'));
				if(!output.equalsIgnoreCase("root"))
				{
					LOGGER.severe("Sudo permissions needed.",new Object[0]);	
					return false;
				}
			}
			else
			{
				LOGGER.severe("Credential provided for "+targetName+" are not associated with it,unable to find creds in repos",new Object[0]);
				return false;
			}
		}
		catch (RemoteOperationException e) {
				LOGGER.severe("RemoteOperationException occured while retrieving user id",e);
			return false;
		}
		catch (CommException e)
		{
			LOGGER.severe("CommException occured while retrieving user id",e);
			return false;
		}
		catch (UnsupportedEncodingException e) {
			LOGGER.severe("UnsupportedEncodingException occured while retrieving user id",e);
			return false;
		}
		catch (EMCredentialException e) {
			LOGGER.severe("EMCredentialExceoption while check sudo permissions for switch DB",e);
			return false;
		}
		return true;
	}
	
	/**
	 * Returns {guid, host}, where the guid is the hex form produced by rawtohex. Only the first
	 * row is read, and both entries stay null when no target matches.
	 */
	public static String[] getTargetGuidAndHostName(Connection conn,String tgtName,String tgtType) throws SQLException
	{		
		PreparedStatement	pStmt = null;
		ResultSet			rs = null;
		String[]			retString = new String[2];
		try {
			pStmt = conn.prepareStatement(GET_TGT_GUID_AND_HOST_NAME);
				pStmt.setString(1, tgtName);
				pStmt.setString(2, tgtType);
			
			rs = pStmt.executeQuery();
		
			if (rs.next()) {
				retString[0] = rs.getString(1);
				retString[1] = rs.getString(2);
			}
		}	finally {
			JDBCUtil.close(pStmt, rs);
		}
		return retString;	
	}
	
	/**
	 * Returns true when the repository function returns 1, and also when it returns no row at all,
	 * so only an explicit other value counts as a failed check.
	 */
	public static boolean validateAllStandbyDBsArePatched(Connection repConn,String targetGuid, String hostName, String destOH) throws SQLException
	{
		PreparedStatement ps				= null;
		ResultSet		  rs				= null;
		
	    try {
	    	ps    		= repConn.prepareStatement(GET_VALIDATE_STBY_PRIM_PATCH_LEVEL);
	    	ps.setString(1, targetGuid);
			ps.setString(2, destOH);
			ps.setString(3, hostName);
			rs    		= ps.executeQuery();

			if (rs.next()) {
				return rs.getInt(1) == 1;					
			} else {
				return true;
			}
		 
	    } finally {
			JDBCUtil.close(ps, rs);
		}
		
		
	}
	/**
	 * The expected value is assumed to be wrapped in one character on each side, with choices
	 * separated by '|'. For example "[YES|NO]" becomes "YES|NO", then YES and NO, and "YES"
	 * matches. The match is case-sensitive, and each candidate is printed to standard output.
	 */
	public static boolean validateActualValueToExpectedOptionValue(String expectedValidValue,String passedvalue)
	{
		// A string shorter than two characters makes substring throw, so callers must pass the
		// wrapped form.
		String validValuesAfterTrimming = expectedValidValue.substring(1, expectedValidValue.length() - 1);
		String[] validValuesArray = validValuesAfterTrimming.split("\\|");
		for (String validValue : validValuesArray)
		{
			System.out.println("Valid Value is :"+validValue);
			if(validValue.equals(passedvalue))
				return true;
		}
		return false;
	}
	/**
	 * Reads the DataGuardStatus property of the named target. An empty string, never null, comes
	 * back when the property is absent.
	 */
	public static String getDBRole(Connection conn ,String targetName, String targetType) throws SQLException {

		String query = "select PROPERTY_VALUE from MGMT$TARGET_PROPERTIES where target_guid ="
				+ "( select target_guid from mgmt_targets where target_type=? and target_name=? )"
				+ "and property_name = 'DataGuardStatus'";

		String dbRole = null;
		PreparedStatement pStmt = null;
		ResultSet rs  = null;
		try {
			pStmt = conn.prepareStatement(query);
			pStmt.setString(1, targetType);
			pStmt.setString(2, targetName);
			rs = pStmt.executeQuery();

			if (rs.next()) {
				dbRole = rs.getString(1);
			}

		} finally {
			JDBCUtil.close(pStmt, rs);
		}

		return (dbRole == null) ? "" : dbRole;
	}
	/**
	 * Maps each member instance name of the rac_database to a one-element list holding its host.
	 * The host is null when getRefTargetHostName finds no row or hits an error.
	 */
	public static Map<String, List<String>> getInstanceInfo(Connection conn, String dbTargetName) throws SQLException {

		Map<String, List<String>> instanceInfo = null;
		PreparedStatement stmt = null;
		ResultSet rset = null;
		instanceInfo = new HashMap<String, List<String>>();
		String sql = "SELECT distinct MEMBER_TARGET_NAME from MGMT_TARGET_MEMBERSHIPS "
				+ "WHERE composite_target_name = ? AND composite_target_type = 'rac_database' "
				+ " AND MEMBER_TARGET_TYPE = 'oracle_database'";
		try {
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, dbTargetName);
			rset = stmt.executeQuery();
			while (rset.next()) {
				String instanceName = rset.getString(1);
				// Runs a second query on the same connection for each row while this result set is
				// still open.
				String hostname = getRefTargetHostName(conn,instanceName,"oracle_database");
				instanceInfo.put(instanceName, new ArrayList<String>(Arrays.asList(hostname)));
			}

		} finally {
			JDBCUtil.close(stmt, rset);
		}

		return instanceInfo;
	}
	/**
	 * Compares nodeName with each instance host without regard to case. An instance whose host is
	 * null never matches, and a target with no instances gives false.
	 */
	public static boolean isNodeClusterMember(Connection conn, String dbTargetName,String nodeName) throws SQLException {

		boolean isMember =false;
        Map<String, List<String>> instanceInfo = getInstanceInfo(conn,dbTargetName);
		for (Map.Entry<String, List<String>> entry : instanceInfo.entrySet()) {
			String hostName = entry.getValue().get(0);
			if(nodeName.equalsIgnoreCase(hostName)) 
			{
				isMember =true;
				break;
			}
		}

		return isMember;
	}
	/**
	 * Returns the host of the first matching row. A SQL error is logged and swallowed, so both a
	 * failure and a missing target give null.
	 */
	public static String getRefTargetHostName(Connection conn,String tgtName,String tgtType)
	{
		PreparedStatement pSmt = null;
		ResultSet rs = null;
		String sql = REF_TARGET_QUERY;
		String refHostName = null;
		try {
			pSmt = conn.prepareStatement(sql);
			pSmt.clearParameters();
			pSmt.setString(1,tgtName);
			pSmt.setString(2,tgtType);
			rs = pSmt.executeQuery();
			if(rs.next())
			{
				refHostName = rs.getString(1);
			}
		}catch (SQLException e) {
			LOGGER.severe("SQL Exception while getting the ref host name", e);
		}
		finally {
			JDBCUtil.close(pSmt, rs);
		}

		return refHostName;
	}
	/**
	 * Returns the guids of the standby databases whose primary db_unique_name equals the named
	 * target's db_unique_name, each with an OracleHome property and an installed_at association.
	 * Standbys under a started blackout are left out. SQL errors are logged and then re-thrown.
	 */
	public static List<String> getStandbyList(Connection conn, String targetName, String targetType) throws SQLException
	{
		String sql = "SELECT mt.target_guid , mt.target_name AS stby_name, mt.target_type ,"
				+ "     MTP.PROPERTY_VALUE stby_oracle_home,"
				+ "    MT.HOST_NAME AS stby_host_name"
				+ "  FROM mgmt_targets mt,"
				+ "    mgmt$ha_dg_target_summary mhd1,"
				+ "    mgmt$ha_dg_target_summary mhd2,"
				+ "    gc$assoc_instances gai ,"
				+ "    MGMT$TARGET_PROPERTIES mtp"
				+ "  WHERE mhd1.target_guid       = (select target_guid from mgmt_targets where target_name=? and target_type=?)"
				+ "  AND mhd2.prmy_db_unique_name = mhd1.db_unique_name"
				+ "  AND mhd2.target_guid         = mt.target_guid"
				+ "  AND gai.source_me_guid       = mt.target_guid"
				+ "  AND gai.assoc_type           = 'installed_at'"
				+ "  AND mt.target_guid           =mtp.target_guid"
				+ "  AND MTP.PROPERTY_NAME        ='OracleHome'  " ;
		List<String> standbyTargets = new ArrayList<String>();
		PreparedStatement pSmt = null;
		ResultSet rs = null;
		try {
			pSmt = conn.prepareStatement(sql);
			pSmt.clearParameters();
			pSmt.setString(1,targetName);
			pSmt.setString(2,targetType);
			rs = pSmt.executeQuery();
			String targetGuid = null;
			String standbyTargetName = null;
			String standbyTargetType = null;
			while(rs.next())
			{
				targetGuid = rs.getString(1);
				standbyTargetName = rs.getString(2);
				standbyTargetType = rs.getString(3);
				// A non-null guid means a blackout with a status starting with "Start" exists, so
				// that standby is skipped.
				if(getExistingBlackoutGuids(conn,standbyTargetName,standbyTargetType) == null)
					standbyTargets.add(targetGuid);
			}
		}catch (SQLException e) {
			LOGGER.severe("SQL Exception while getting standby list", e);
			throw e;
		}
		finally {
			JDBCUtil.close(pSmt, rs);
		}

		return standbyTargets;
	}
	/**
	 * Returns the guid of the last matching blackout row, or null when the target has no started
	 * blackout.
	 */
	private static String getExistingBlackoutGuids(Connection conn, String targetName, String targetType) throws SQLException
	{
		String existingBlackoutGuid = null;
		String sql = "select BLACKOUT_GUID from GC$BLACKOUT_TARGETS "
				+ "where target_name=? and target_type=? and  status like 'Start%' ";

		PreparedStatement stmt = null;
		ResultSet rset  = null;

		try {
			stmt  = conn.prepareStatement(sql);
			stmt.clearParameters();
			stmt.setString(1, targetName);
			stmt.setString(2, targetType);
			rset = stmt.executeQuery();
			while(rset.next())
			{
				existingBlackoutGuid = rset.getString(1);
			}
		} finally {
			JDBCUtil.close(stmt,rset);
		}		
		return existingBlackoutGuid;
	}
	
  /**
   * A null or empty guid returns null without a query. If several rows matched, the last one read
   * wins.
   */
  public static String getTargetNamebyGUID(Connection conn, String guid) throws SQLException {
	    String targetName = null;
	    if (guid == null || guid.isEmpty())
	      return targetName;    
	    PreparedStatement pStmt = null;
	    ResultSet rs = null;
	    String query = "select TARGET_NAME TARGET_NAME from MGMT$TARGET where target_guid=?";
	    try {
	      pStmt = conn.prepareStatement(query);
	      pStmt.clearParameters();
	      pStmt.setString(1, guid);
	      rs = pStmt.executeQuery();
	      while (rs.next())
	        targetName = rs.getString("TARGET_NAME"); 
	    } finally {
	      JDBCUtil.close(pStmt, rs);
	      pStmt = null;
	    } 
	    return targetName;
	  }
	
	/**
	 * Splits str on the literal delimiter and trims each piece. A null or empty delimiter means a
	 * single space, and a null str gives an empty list.
	 */
	public static final List<String> explodeString(String str, String sDele) {
		final String v_sDelim   = ((sDele != null) && (!sDele.equals(""))) ? sDele : " ";
		final int    v_iDelimLen = v_sDelim.length();
		List<String> v = new ArrayList<String>();
		int       index = -1;
		String v_str = (null != str) ? str: "";
		// For example, "h1, h2,,h3" split on "," gives h1, h2, "" and h3: adjacent delimiters
		// yield an empty piece. A trailing delimiter, as in "a,", leaves an empty rest, so the
		// loop ends without adding a final empty piece.
		while (0 < v_str.length()) {
			index = v_str.indexOf(v_sDelim, 0);
			String sOne = -1 == index ? v_str : v_str.substring(0, index);
			sOne=sOne.trim();
			v.add(sOne);
			v_str = (-1 ==index ? "":v_str.substring(index+v_iDelimLen));
		}
		return v;
	}
	
	/**
	 * Selects the lineage or the rollback query from purpose, binds its parameters and returns the
	 * first column of the first row, or null when no row comes back.
	 */
	public static String getDestinationHomeProperty(Connection conn, String targetName, String targetType, String purpose, String nodeList) 
		throws SQLException {
		PreparedStatement stmt = null;
		ResultSet rs = null;	
		String sql = GET_DST_HOME_LOCATION;		
		// Any purpose containing "ROLLBACK" uses the history-based query.
		if(purpose.contains("ROLLBACK"))
			sql = GET_DST_HOME_LOCATION_FOR_ROLLBACK;
		try{
			stmt = conn.prepareStatement(sql);
			stmt.clearParameters();
			if(purpose.contains("UPDATE"))
			{
				// For UPDATE_RACDB with nodes given, the first instance whose host is exactly one
				// of the listed nodes is bound as an oracle_database. This comparison is
				// case-sensitive, unlike isNodeClusterMember.
				if(purpose.equalsIgnoreCase("UPDATE_RACDB") && nodeList != null && !nodeList.isEmpty())
				{
					List<String> nodes = explodeString(nodeList,",");
					Map<String, List<String>> instanceNames = getInstanceInfo(conn,targetName);
					for (Map.Entry<String, List<String>> instEntry : instanceNames.entrySet()) {
						String instanceTargetName = (String)instEntry.getKey();
						String hostname = (String)((List)instEntry.getValue()).get(0);
						if(nodes.contains(hostname))
						{
							// Parameter 1 is the type and parameter 2 the name, to match the order
							// in GET_DST_HOME_LOCATION.
							stmt.setString(2, instanceTargetName);
							stmt.setString(1, "oracle_database");
							break;
						}
					}
				}	else {
					stmt.setString(2, targetName);
					stmt.setString(1, targetType);
				}
			} else {
				// Purposes without UPDATE bind the target's hex guid to both placeholders, as the
				// rollback query's two TARGET_GUID parameters need.
				String[] tguid = getTargetGuidAndHostName(conn,targetName,targetType);
				stmt.setString(1, tguid[0]);
				stmt.setString(2, tguid[0]);
			}
			rs = stmt.executeQuery();
			if (rs.next()) {				
				return rs.getString(1);
			} else {
				return null;
			}
		} catch(SQLException se) {
			LOGGER.severe("Unable to retreive destination home location: "+se.getMessage(), new Object[0]);
			// Re-thrown as a new SQLException that carries the original message.
			throw new SQLException("Unable to retreive destination home location: "+se.getMessage());
		}finally {
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}		
	}
	/**
	 * Returns the names of the targets linked to the given guid by a cluster_contains association,
	 * or an empty list when there are none.
	 */
	public static List<String> getHostListForTgtGuid(Connection conn,String tgtGuid) throws SQLException
	{		
		List<String> hostnames = new ArrayList<String>();
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = "select B.TARGET_NAME from GC$ASSOC_INSTANCES A , MGMT$TARGET B where A.SOURCE_ME_GUID = ? and ASSOC_TYPE = 'cluster_contains' and A.DEST_ME_GUID = B.TARGET_GUID";
		try{
			stmt = conn.prepareStatement(sql);
			stmt.clearParameters();
			stmt.setString(1, tgtGuid);
			rs = stmt.executeQuery();
			while (rs.next()) {			
				hostnames.add(rs.getString(1));
			}
		}finally{
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}
	
		return hostnames;
	}
	/**
	 * Reads the target's CDB property through TargetManager, not through SQL. Only an exact "YES"
	 * gives true, and a TargetException is logged and gives false.
	 */
	public static boolean isTargetCdb(String targetName, String targetType) throws SQLException
	{
		boolean isCdb = false;		
		PreparedStatement  pStmt = null;
		ResultSet		   rs	 = null;
		
		try {
			TargetInstance tgtInst = TargetManager.getInstance().getTargetInstance(targetName, targetType);
			String cdbProperty = tgtInst.getProperty("CDB");
			if ("YES".equals(cdbProperty)) {
				isCdb = true;			
			}
		} catch (TargetException	 e) {
			LOGGER.severe("Error while retrieving target instance property - "+e.getMessage(), new Object[0]);
		}  finally {
			JDBCUtil.close(pStmt, rs);
		}		
		return isCdb;
	}
	
	/**
	 * A string of only whitespace also counts as empty.
	 */
	public static final boolean isNullOrEmpty(String str) {
		if (str == null || "".equals(str.trim()))
			return true;
		else
			return false;
	}
	/**
	 * Returns the guid from the last matching row. A SQL failure returns the value read up to that
	 * point, null if no row had yet been read.
	 */
	public static String getTargetGuid(String targetName, String targetType,
			Connection mConnection) 
	    {
		String targetGuid = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {
			stmt = mConnection
					.prepareStatement("SELECT TARGET_GUID FROM MGMT$TARGET WHERE TARGET_NAME=? and TARGET_TYPE=?");
			stmt.setString(1, targetName);
			stmt.setString(2, targetType);
			rs = stmt.executeQuery();

			while (rs.next()) {
				targetGuid = rs.getString(1);
			}
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}

		catch (SQLException e) {
			return targetGuid;
		} finally {
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}
		return targetGuid;
	}
	public static boolean isDbVersion20cOrGreater(String dbVersion) throws ProcedureException {

		boolean isVersion20 = false;
		
		if(isNullOrEmpty(dbVersion)) {
			throw new ProcedureException("DB version null or empty!");
		}
		
		StringTokenizer strToken = new StringTokenizer(dbVersion,".");
				
		Integer baseVersion = Integer.parseInt(strToken.nextToken());
		// check if it is 20c or greater than 20c
		if(baseVersion >= 20) {
			isVersion20 = true;
		} 
				
		return isVersion20;
	}
	
	
	/**
	 * Returns the name of the successor CDB recorded for the given source guid, or null if there is none.
	 */
	public static String isSuccessorCDBExists(String srcDBTargetGuid, Connection conn) throws SQLException {
		String destCDBName =null;
		ResultSet rs = null;
		PreparedStatement stmt = null;
		try {
			// Follows a single lineage step from the given guid, with no CONNECT BY, and returns
			// only the first row's name. This is the same SQL as GET_SUCCESSOR_CDB_FOR_SOURCE_CDB.
			String sql = "select t.target_name,t.target_type     from mgmt$target t, GP_DB_GI_OH_LINEAGE o where   o.successor_oh_guid=t.target_guid and   o.oh_guid= ?";
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, srcDBTargetGuid);
			rs = stmt.executeQuery();
			if (rs.next()) {
				destCDBName = rs.getString(1);
			}
					
		} finally {
			JDBCUtil.close(stmt,rs);
		}
		return destCDBName;
	}
	/**
	 *This method is going to query the cdb_properties table to see if LOCAL_UNDO is enabled or not 
	 */
	public static boolean isLocalUndoEnabled(String cdbTargetName, String cdbTargetType, EMCredential cdbCred, Connection reposConn) 
		throws SQLException, InvalidArgumentException {
		Connection targetConn = null;
		// Opens a connection to the CDB itself. That connection is closed in this method along with
		// the statement and result set.
		targetConn = DBConnectionUtil.getConnection(cdbTargetName, cdbTargetType, cdbCred, reposConn);
		boolean localUndoEnabled = false;
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		String query = "SELECT property_value FROM cdb_properties WHERE property_name='LOCAL_UNDO_ENABLED'";
		try {
		  pStmt = targetConn.prepareStatement(query);
		  rs = pStmt.executeQuery();
		  // Any row whose value is TRUE, in any case, sets the flag. No matching row leaves it
		  // false.
		  while (rs.next()) {
		    String propValue = rs.getString(1);
		    if (null != propValue && "TRUE".equalsIgnoreCase(propValue)) {
		    	localUndoEnabled = true;
		    	break;
		    } 
		  } 
		} finally {
			JDBCUtil.close(pStmt, rs);
			JDBCUtil.close(targetConn);
		} 
		return localUndoEnabled;
	}
}
