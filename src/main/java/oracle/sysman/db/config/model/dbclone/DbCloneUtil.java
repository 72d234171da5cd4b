package oracle.sysman.db.config.model.dbclone;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

import oracle.sysman.db.config.model.dbclone.beans.MaskingDataBean;
import oracle.sysman.db.config.model.dbclone.beans.TargetDataBean;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.dbprov.clonemgmt.util.DbCloneMgmtUtil;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.dbprofile.DbProfileSwlibProvisioningContext;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.constants.GIPropEnum;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.DiskGroupAttributes;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.rec.RecUtils;

/**
 * 
 * This class provides util functions to be used inside a Database Clone
 * Container. Container should not know about the low util level functions as
 * they are not helpful to user.
 */
public abstract class DbCloneUtil extends DbCloneMgmtUtil {
	private static final String NEW_LINE = "\n";
	/**
	 * Logger
	 */
	private static final Logger s_logger = Logger
			.getLogger(DbCloneUtil.class);

	/**
	 * This function will return the target connection to perform database
	 * operations.
	 * 
	 * @param targetName
	 *            - The target name of target for which we want to make target type
	 *            connection.
	 * @param targetType
	 *            - Target type.
	 * @param dbCredRef
	 *            - Credential reference which we want to use to make a target
	 *            type connection.
	 * @return target connection.
	 * @throws Exception
	 */
	public static Connection getTargetConnection(String targetName, String targetType,
			EMCredentialReference dbCredRef) throws Exception {
		Connection conn = null; 
		if (isNullOrEmpty(targetName)) {
			throw new Exception("Target name is either null or empty");
		}	
		if(isNullOrEmpty(targetType)) {
			throw new Exception("Target type is either null or empty");
		}			
		if (dbCredRef == null) {
			throw new Exception("Database credential reference is null");
		}		
		conn = DBConnectionUtil.getConnection(targetName,
				targetType, dbCredRef.getCredential(),
				EMSecurityContext.getConnection());
		return conn;
	}
	

	/**
	 * This function will return scn for the given time. This is floor function.
	 * 
	 * @param timestamp
	 *            - Timestamp at which we want to get scn.(If timestamp is null
	 *            then we will return the current scn.))
	 * @param conn
	 *            - Database connection.
	 * @return Return scn of the database at a given time.
	 * @throws SQLException
	 */
	public static long getScn(Date timestamp, Connection conn)
			throws SQLException {
		String timestampStr = "";
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		long scn = 0;
		final String GET_SCN = "select timestamp_to_scn(to_timestamp(?,'DD/MM/YYYY HH24:MI:SS')) as scn from dual";
		final String GET_CURRENT_SCN = "SELECT current_scn SCN FROM V$DATABASE";
			

		try {
			SimpleDateFormat sdf = new SimpleDateFormat(
					"dd/MM/yyyy HH:mm:ss", Locale.US);
			if (timestamp != null) {
				timestampStr = sdf.format(timestamp);
				pStmt = conn.prepareStatement(GET_SCN);
				pStmt.setString(1, timestampStr);
			}
			else {
				pStmt = conn.prepareStatement(GET_CURRENT_SCN);
			}
			rs = pStmt.executeQuery();
			if ((rs != null)) {
				while (rs.next()) {
					scn = rs.getLong(1);
				}
			}
		} finally {
			JDBCUtil.close(pStmt, rs);
		}
		return scn;
	}


	/**
	 * Used to add or remove request to/from a profile version.
	 * 
	 * @param profileVersionURN
	 * @param requestSubmissionGUID
	 * @param operation
	 * @param conn
	 * @throws SQLException
	 * @throws ComponentException
	 * @throws UrnException
	 * @throws PropertyException
	 */
	public static void addRemoveRequestToProfileVersion(String profileVersionURN, String requestSubmissionGUID,
			String operation, Connection conn) throws SQLException,ComponentException,UrnException,PropertyException {
		String profileVersionId = "";
		if (!DbProvCommonUtil.isNullOrEmpty(profileVersionURN)) {
			GIManager giManager = new GIManager(conn);
			boolean ctxSet = false;
			try {
				ProvisioningRequest.setContext(new DbProfileSwlibProvisioningContext (EMSecurityContext.getConnection(),
						EMExecutionContext.getExecutionContext().getEMUser() ));
				ctxSet = true;
				ComponentManager compMgr = null;
				compMgr = ComponentManagerFactory.getInstance().getComponentManager();
				if (null != compMgr) {
					Component comp = compMgr.getComponent(URN.fromString(profileVersionURN));
					if (null != comp) {
						// profile version id
						profileVersionId = comp.getConfigurationProperties()
								.getAsString("PROFILE_IMAGE_VERSION");
						List<String> submissionGUIDs = DbProvCommonUtil.explodeString(
								giManager.getImageVersionPropertyValue(profileVersionId, GIPropEnum.REQUEST_SUBMISSION_GUID),
								",");
						
						if ( "ADD".equalsIgnoreCase(operation) ) {
							submissionGUIDs.add(requestSubmissionGUID);
							//update
							if ( submissionGUIDs.size() == 1 ) {
								giManager.addImageVersionProperty(profileVersionId, GIPropEnum.REQUEST_SUBMISSION_GUID, DbProvCommonUtil.implodeList(submissionGUIDs, ","));
							}	
							else {
								giManager.updateImageVersionProperty(profileVersionId, GIPropEnum.REQUEST_SUBMISSION_GUID, DbProvCommonUtil.implodeList(submissionGUIDs, ","));
							}		
								
						}
						else if ("REMOVE".equalsIgnoreCase(operation)) {
							submissionGUIDs.remove(requestSubmissionGUID);
							//update
							if ( submissionGUIDs.isEmpty() ) {
								giManager.deleteImageVersionProperty(profileVersionId, GIPropEnum.REQUEST_SUBMISSION_GUID);
							}	
							else {
								giManager.updateImageVersionProperty(profileVersionId, GIPropEnum.REQUEST_SUBMISSION_GUID, DbProvCommonUtil.implodeList(submissionGUIDs, ","));
							}	
						}
					}
				}
			}
			finally {
				if ( ctxSet ) {
					ProvisioningRequest.clearContext();
				}
			}
		}
	}	
	
	/**
	 * This function will return the list of all RAC instances in a RAC target.
	 * 
	 * @param targetName
	 *            - Name of the RAC target.
	 * @param targetType
	 *            - Target type of RAC target.
	 * @return List of RAC instances in a RAC target.
	 * @throws TargetException
	 * @throws SQLException
	 */
	public static List<TargetInstance> fetchRACNodeList(
			String targetName, String targetType) throws TargetException,
			SQLException {
		Connection conn = EMSecurityContext.getConnection();
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		TargetInstance tgtInst = null;
		List<TargetInstance> tgtInstances = null;
		try {
			pStmt = conn.prepareStatement("select assoc_target_name, "
					+ "assoc_target_type from mgmt$target_associations assoc "
					+ "where assoc.source_target_name = ? and "
					+ "assoc.source_target_type = ?  and "
					+ "lower(assoc.assoc_def_name)='rac_instance'");
			pStmt.clearParameters();
			pStmt.setString(1, targetName);
			pStmt.setString(2, targetType);
			rs = pStmt.executeQuery();
			tgtInstances = new ArrayList<TargetInstance>();

			while (rs.next()) {
				tgtInst = TargetManager.getInstance().getTargetInstance(
						rs.getString("assoc_target_name"),
						rs.getString("assoc_target_type"));
				tgtInstances.add(tgtInst);
			}
		} finally {
			JDBCUtil.close(pStmt, rs);
			JDBCUtil.close(conn);
		}
		return tgtInstances;
	}
	
	/**
	 * This function will return the reference RAC node for the given RAC DB
	 * 
	 * @param clusterName
	 *            - Cluster name of the RAC DB
	 * @param nodeList
	 *            - Node list from which, reference node need to be found.
	 * @return TargetDataBean - TargetDataBean of the reference RAC node.
	 * @throws Exception
	 */
	public static TargetDataBean getReferenceRacNode(String clusterName,
			List<TargetDataBean> nodeList) throws Exception {
		TargetDataBean referenceNode = null;

		String masterAgentHost = fetchMasterAgentNode(clusterName);
		if (DbProvCommonUtil.isNullOrEmpty(masterAgentHost)) {
			throw new Exception(
					"Unable to get the master agent host of the cluster: "
							+ clusterName);
		}
		for (TargetDataBean iterNode : nodeList) {
			if (iterNode.isSelected()
					&& iterNode.getTargetName().equals(masterAgentHost)) {
				referenceNode = iterNode;
				break;
			}
		}
		if (referenceNode == null) {
			for (TargetDataBean iterNode : nodeList) {
				if (iterNode.isSelected()) {
					referenceNode = iterNode;
					break;
				}
			}
		}

		return referenceNode;
	}
	
	/**
	 * Method to fetch Oracle Home owner of the given Oracle Home location.
	 * 
	 * @param conn
	 * @param oracleHomeLocation
	 * @return
	 * @throws SQLException
	 */
	public static String fetchOracleHomeOwner(Connection conn,
			String oracleHomeLocation) throws SQLException {

		String ohOwner = null;
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		try {
			pStmt = conn.prepareStatement( "select OHIO.OH_OWNER from"
					+ " MGMT$OH_HOME_INFO OHIO, MGMT_TARGETS MTGT"
					+ " where MTGT.TARGET_TYPE = 'oracle_home' AND"
					+ " OHIO.TARGET_GUID = MTGT.TARGET_GUID AND"
					+ " OHIO.HOME_LOCATION = ?"
					);
			pStmt.clearParameters();
			pStmt.setString(1, oracleHomeLocation);
			rs = pStmt.executeQuery();
			if (rs != null) {
				while (rs.next()) {
					ohOwner = rs.getString(1);
				}
			}
		} finally {
			JDBCUtil.close(pStmt, rs);
		}
		return ohOwner;
	}
	
	/** 
	 * Method used to convert a database version to a version pattern with wild card,
	 * keeping at most the first four components.
	 * 
	 * @param dbVersion
	 *            - Database version.
	 * @return String - database version with wild card.
	 * @throws Exception
	 */
	public static String getDbVersionWithWildcard(String dbVersion)
			throws Exception {

		String newDbVersion = null;
		if ((dbVersion == null) || (dbVersion.trim().equals(""))) {
			throw new Exception("Database version is either null or empty.");
		}
		
		StringTokenizer tokenizer = new StringTokenizer(dbVersion.trim(),
				".");
		String tmp = "";
		int count = 0;
		while (tokenizer.hasMoreTokens() && count++ < 4) {
			tmp = tmp + tokenizer.nextToken() + ".";
		}
		newDbVersion = tmp.substring(0, tmp.length()-1) + "%";
		return newDbVersion;
	}
	
	/**
	 * Get date from scn
	 *
	 * @param scn
	 * @param rconn
	 * @return
	 */
	public static Date getDateFromScn(long scn, Connection rconn) {
		String timestampStr = "";
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		Date restorPoint = new Date();

		SimpleDateFormat sdf = new SimpleDateFormat(
				"dd/MM/yyyy HH:mm:ss", Locale.US);
		final String GET_TIMESTAMP = "select TO_CHAR(SCN_TO_TIMESTAMP(?), 'DD/MM/YYYY HH24:MI:SS') from dual";		
		try {
			pStmt = rconn.prepareStatement(GET_TIMESTAMP);
			pStmt.setLong(1, scn);

			rs = pStmt.executeQuery();
			if ((rs != null)) {
				while (rs.next()) {
					String ts = rs.getString(1);
					restorPoint = sdf.parse(ts);
				}
			}
		} catch (Exception e) {
			s_logger.severe("not able to fetch date from scn " + timestampStr, e);
			return restorPoint;
		}
		 finally{
		      JDBCUtil.close(pStmt,rs);
		}
		return restorPoint;
	}	

	/**
	 * Get the current date of the database
	 *
	 * @param rconn
	 * @return
	 */
	public static Date getCurrentDate(Connection rconn) {
		String timestampStr = "";
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		Date restorPoint = new Date();

		SimpleDateFormat sdf = new SimpleDateFormat(
				"dd/MM/yyyy HH:mm:ss", Locale.US);
		final String GET_TIMESTAMP = "select TO_CHAR(sysdate, 'DD/MM/YYYY HH24:MI:SS') from dual";		
		try {
			pStmt = rconn.prepareStatement(GET_TIMESTAMP);

			rs = pStmt.executeQuery();
			if ((rs != null)) {
				while (rs.next()) {
					String ts = rs.getString(1);
					restorPoint = sdf.parse(ts);
				}
			}
		} catch (Exception e) {
			s_logger.severe("not able to fetch current date " + timestampStr, e);
			return restorPoint;
		}
		 finally{
		      JDBCUtil.close(pStmt,rs);
		}
		return restorPoint;
	}	
	
	
	/**
	 * This function will return generated mount point prefixes. 
	 * Format of generated mount prefix is <prefix>_yyyyMMdd_hhmmssSSS_<serial_number>.
	 * It creates unique mount point folder names. <br>
	 * 
	 * @param mntPtPrefixArr
	 *            - Array of mount point prefixes
	 * @return String[] of generated mount point prefixes.
	 */
	public static String[] getGeneratedMountPoints(String[] mntPtPrefixArr) {
		DateFormat df = new SimpleDateFormat("yyyyMMdd_hhmmssSSS", Locale.getDefault());
		int fileCount = 1;
		if (mntPtPrefixArr != null && mntPtPrefixArr.length > 0) {
			for (int i = 0; i < mntPtPrefixArr.length; i++) {
				StringBuilder mntPtBuilder = new StringBuilder();
				mntPtBuilder.append(mntPtPrefixArr[i]);
				mntPtBuilder.append("_");
				mntPtBuilder.append(df.format(new Date()));
				mntPtBuilder.append("_");
				mntPtBuilder.append(fileCount++);
				mntPtPrefixArr[i] = mntPtBuilder.toString();
			}
		}
		return mntPtPrefixArr;
	}

	
	/**
	 * Returns the names of the single instance database targets.
	 * 
	 * @param conn
	 * @return
	 * @throws SQLException
	 */
	public static List<String> getSITargetNames(Connection conn) throws SQLException {
		List<String> 		siTargets = null;
		CallableStatement 	cStmt 	= null;
		ResultSet 			rs 		= null;
		try {
			cStmt = conn.prepareCall("{ ? = call dbprov_profile.fetch_si_database_targets}");
			cStmt.clearParameters();
			cStmt.registerOutParameter(1, -10);
			cStmt.execute();
			rs = (ResultSet) cStmt.getObject(1);
			if (rs != null) {
				siTargets = new ArrayList<String>();
				while (rs.next()) {
					String siTgtName = rs.getString("target_name");
					siTargets.add(siTgtName);
				}
			}
		} finally {
			JDBCUtil.close(cStmt, rs);
		}
		return siTargets;
	}
	
    /**
     * Method is used to determine if the targetName, targetType given is a Rac
     * target or a SingleInstance target.
     * 
     * @param targetName
     *          - Name of the database target.
     * @param targetType
     *          - Type of the target.
     * @param conn
     *          - Connection.
     * 
     * @return ManageableEntity - ManageableEntity representing cluster database
     * @throws SQLException
     */
    public static ManageableEntity getRacTarget(String targetName, String targetType, Connection conn) throws SQLException {
            PreparedStatement pStmt = null;
            ResultSet rs = null;
            ManageableEntity me = null;
            String GET_RAC_TARGET = "  select src.target_name,src.target_type from mgmt$target src,gc_assoc_instances assoc ,mgmt$target dest"+
            NEW_LINE +
            "    where src.target_guid = assoc.source_me_guid and"+
            NEW_LINE +
            "           dest.target_guid = assoc.dest_me_guid and"+
            NEW_LINE +
            "           dest.target_name = ? and"+
            NEW_LINE +
            "           dest.target_type = ? and"+
            NEW_LINE +
            "           assoc.assoc_type = 'cluster_contains' and"+
            NEW_LINE +
            "           src.target_type = 'rac_database'";
            try {
                    pStmt = conn.prepareStatement(GET_RAC_TARGET);
                    pStmt.setString(1, targetName);
                    pStmt.setString(2, targetType);

                    rs = pStmt.executeQuery();
                    if ((rs != null)) {
                            while (rs.next()) {
                                    String racName = rs.getString("target_name");
                                    String racType = rs.getString("target_type");
                                    me = new ManageableEntity(racType, racName);
                            }
                    }

            } finally {
                    JDBCUtil.close(pStmt, rs);
            }
            return me;
    }

    /**
     * This method will return the ASM instance name for the given host name.
     * 
     * @param conn
     *          - Connection object.
     * @param hostName
     *          - Name of the host on which ASM instance is running.
     * @return {@code String} - Name of the ASM instance.
     * @throws Exception
     */
    public static String getAsmInstanceName(Connection conn, String hostName) throws Exception {
    	if(conn == null) {
    		throw new Exception("Connection null.");
    	}
    	
    	if (isNullOrEmpty(hostName)) {
    		throw new Exception("Host target name is either null or empty");
    	}        
        
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        String asmInstName = null;
        try {
            String GET_ASM_INSTANCE = "\nSELECT    db.target_name, \n"
                     + "          h.property_value, \n"
                     + "          s.property_value,  \n"
                     + "          p.property_value  \n"
                     + "FROM      mgmt_targets db, \n"
                     + "          mgmt_target_properties h, \n"
                     + "          mgmt_target_properties s,  \n"
                     + "          mgmt_target_properties p,   \n"
                     + "          mgmt_current_availability a \n"
                     + "WHERE     db.target_type   = 'osm_instance' AND \n"
                     + "          s.target_guid    =  db.target_guid AND \n"
                     + "          h.target_guid    =  db.target_guid AND \n"
                     + "          p.target_guid    =  db.target_guid AND \n"
                     + "          a.target_guid    =  db.target_guid AND \n"
                     + "          h.property_name  = 'OracleHome' AND \n"
                     + "          s.property_name  = 'SID' AND \n"
                     + "          p.property_name  = 'Port' AND db.host_name = ? \n"
                     + " ORDER BY  DECODE(a.current_status, 0, 9999, a.current_status) ";

            pStmt = conn.prepareStatement(GET_ASM_INSTANCE);
            pStmt.setString(1, hostName);

            rs = pStmt.executeQuery();
            if ((rs != null)) {
                if (rs.next()) {
                    asmInstName = rs.getString(1);
                }
            }
        } finally {
            JDBCUtil.close(pStmt, rs);
        }
        return asmInstName;
    }
    
    /**
     * This function creates the EMCredentialReference objects based on the
     * credName or the credSetName. credName can be full credName in the format
     * credName:credOwner
     * 
     * @param credName
     *            - full credName in the format credName:credOwner.
     * @param targetName            
     * @param targetType
     * @param prefCredSetName
     * @param reposConn
     * @return EMCredentialReference which was saved in repository.
     * @throws EMCredentialException
     * @throws SQLException
     */
    public static EMCredentialReference getCredentialReference(String credName,
            String targetName,
            String targetType,
            String prefCredSetName,
            Connection reposConn) throws EMCredentialException, SQLException {
        // We will first go through CredSetName, if its not provided, we will go
        // through cred name.
        EMCredentialReference credRef = null;
        if (!(DbProvCommonUtil.isNullOrEmpty(credName) && DbProvCommonUtil.isNullOrEmpty(prefCredSetName))) {

            if (!DbProvCommonUtil.isNullOrEmpty(prefCredSetName)) {

                if (DbProvCommonUtil.isNullOrEmpty(targetType)) {                
                 return credRef;
                }
                // If the preferred credential set name is provided then use
                // that
                EMCredentialReferenceForCredSet credRefForCredSet = EMCredentialObjectFactory
                        .createCredentialReferenceUsingSetName(targetType,
                                prefCredSetName, null,
                                EMCredentialObjectFactory
                                        .createDefaultActivity());
                if ( !DbProvCommonUtil.isNullOrEmpty(targetName) ) {
                    credRefForCredSet.setTargetName(targetName);
                }

                credRef = credRefForCredSet;
            } else if (!DbProvCommonUtil.isNullOrEmpty(credName)) {
                // This block of code is used to get the credential name and
                // credential owner from credName in the format
                // credName:credOwner and then use these to create the
                // credential reference.
                String sCredName = null, sCredOwner = null;
                if (credName.indexOf(":") != -1) {
                    List<String> credList = explodeString(
                            credName, ":", false);
                    sCredName = credList.get(0);
                    sCredOwner = credList.get(1);
                } else {
                    sCredName = credName;
                    sCredOwner = EMExecutionContext.getExecutionContext()
                            .getEMUser();
                }

                credRef = EMCredentialObjectFactory
                        .createCredentialReferenceUsingNamedCred(
                                sCredOwner, sCredName, null,
                                EMCredentialObjectFactory
                                        .createDefaultActivity());
            }
            if (null != credRef) {
                EMSecurityContext.getCredentialService()
                        .saveCredentialReference(reposConn, credRef);
            }
        }
        return credRef;
    }
    
    /**
	 * This function will explode the input string based on delimeter and return
	 * the list of string.
	 * 
	 * @param str
	 *            {@code String} String that needs to be exploded.
	 * @param sDele
	 *            The delimiter. If it is an empty string or null, assume the
	 *            delimiter as blank.
	 * @param ignoreWS
	 *            If true, then whitespace entries are ignored.
	 * @return A List object containing all the exploded elements from the input
	 *         string based on the delimiter.
	 */
    public static List<String> explodeString(String str, String sDele,
			boolean ignoreWS) {
		// Stores the position of the beginning of the substring to
		// return.
		int iIndex = -1;

		// If the Delimiter is NULL or empty, use the default space as
		// delimiter.
		String v_sDelim = (null != sDele && sDele.equals("") == false) ? sDele
				: " ";

		// Integer length of the delimiter.
		int v_iDelimLen = v_sDelim.length();

		// v_str starts with str and is truncated later with the
		// remaining the characters to parse
		String v_str = null != str ? str : "";

		List<String> v = new ArrayList<String>();
		while (0 < v_str.length()) {
			iIndex = v_str.indexOf(v_sDelim, 0);
			String sOne = (-1 == iIndex) ? v_str : v_str.substring(0, iIndex);
			if ((null == sOne) == false) {
				sOne = sOne.trim();
				if (DbProvCommonUtil.isNullOrEmpty(sOne)) {
					// This entry is a null or empty entry
					if (!ignoreWS) {
						// Save it only if whitespace
						// entries are not
						// ignored
						v.add(sOne);
					}
				} else {
					// Save the trimmed extracted
					// entry
					v.add(sOne);
				}
			}
			// Next substring to extract
			v_str = (-1 == iIndex) ? "" : v_str
					.substring(iIndex + v_iDelimLen);
		}
		return v;
	}
    
	/**
	 * This function is used to find all the DB users whose schema objects are
	 * present in the database
	 * 
	 * @param srcDBName
	 *            database target name
	 * @param srcDBType
	 *            database target type
	 * @param srcDBCredRef
	 *            database credential reference
	 * @return All the DB user names in the database
	 * @throws Exception
	 */
	public static List<String> getDBUsers(String srcDBName, String srcDBType,
			EMCredentialReference srcDBCredRef) throws Exception {

		List<String> users = new ArrayList<String>();
		String sql = "select username from dba_users where exists (select 1 from dba_objects where owner=username) and username not in ('SYSTEM','SYS','DBSNMP')"; 
		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;
		try {
			conn = DBConnectionUtil.getConnection(srcDBName,
					srcDBType, srcDBCredRef.getCredential(),
					EMSecurityContext.getConnection());
			if(conn != null){
				stmt = conn.createStatement();
				rs = stmt.executeQuery(sql);
				while(rs.next()){
					users.add(rs.getString(1));
				}
			}
		}finally {
			JDBCUtil.close(conn, stmt, rs);
		}
		return users;
	}
	
	/**
     * Method to get the perl script which is used to check the existence of 
     * the given files in the given directory.
     * 
	 * @param directory directory to search in
	 * @param files list of file names to check if are present
	 * @return perl script
	 * @throws Exception
	 */
	public static String getExistenceCheckPerlScript(String directory,
			List<String> files) throws Exception {
		
		if (DbProvCommonUtil.isNullOrEmpty(directory)) {
			throw new Exception("Directory name null or empty.");
		}	
		if (null == files || files.size() == 0) {
			throw new Exception("List of files null or empty.");
		}
		
		CharSequence cs = "\\";
		CharSequence newcs = "\\\\";
		
		StringBuffer filesString = new StringBuffer("\"");
		String firstEntry = files.get(0);
		if(firstEntry.indexOf("\\")>=0)
		{
			firstEntry =	firstEntry.replace(cs.toString(), newcs.toString());
		}
		
		filesString.append(escapePerlQuotedChars(firstEntry)).append("\"");
		
		for(int i=1;i<files.size();i++){
			firstEntry = files.get(i);
			if(firstEntry.indexOf("\\")>=0)
			{
				firstEntry =	firstEntry.replace(cs.toString(), newcs.toString());
			}
			filesString.append(",\""+ escapePerlQuotedChars(firstEntry)+ "\"");
		}
		
		// Escape backslashes and interpolation characters so that Perl reads the directory path literally.
		directory = escapePerlQuotedChars(directory.replace(cs, newcs ));
		StringBuffer input = new StringBuffer();
		
		input.append("#!/usr/bin/perl").append(NEW_LINE);
		input.append("use File::Find;").append(NEW_LINE);

		input.append("my @files = (").append(filesString).append(");").append(NEW_LINE);

		input.append("my $successFiles = \"\";").append(NEW_LINE);

		input.append("find(\\&check_filename, \""+directory+"\");").append(NEW_LINE);
		input.append("print $successFiles").append(NEW_LINE).append(";");
		
		input.append("sub check_filename").append(NEW_LINE);
		input.append("{").append(NEW_LINE);
		input.append("  foreach my $file (@files)").append(NEW_LINE);
		input.append("  {").append(NEW_LINE);
		input.append("    if($_ eq $file)").append(NEW_LINE);
		input.append("    {").append(NEW_LINE);
		input.append("      $successFiles = $successFiles.$file.\",\"").append(NEW_LINE).append(";");
		input.append("    }").append(NEW_LINE);
		input.append("  }").append(NEW_LINE);
		input.append("}").append(NEW_LINE);
		input.append("exit  0;").append(NEW_LINE);
		
		
		return input.toString();		
		
	}
	
	private static String escapePerlQuotedChars(String s) {
		return s.replace("\"", "\\\"").replace("$", "\\$").replace("@", "\\@");
	}

    /**
     * This function will return asm target name for the give host target name.
     * 
     * @param conn
     *            - Repository connection to be used for making db call.
     * @param hostTargetName
     *            - Host type target name for which we want to find the ASM
     *            target.
     * @return String - Return asm target name for the give host target name.
     * @throws Exception
     */
	public static String getAsmTargetName(Connection conn,
			String hostTargetName) throws Exception {

		ResultSet rs = null;
		PreparedStatement stmt = null;
		String asmTargetName = null;
		try {
			stmt = conn.prepareStatement("select distinct entity_name from gc_manageable_entities where "
					+ "entity_type='osm_instance' and host_name=?" );
			stmt.clearParameters();
			stmt.setString(1, hostTargetName);
			rs = stmt.executeQuery();
			while(rs.next()){
				asmTargetName = rs.getString(1);
			}
		}finally {
			JDBCUtil.close(stmt, rs);
		}
		return asmTargetName;
	}

	
	 /**
	   * This function is used to get asm disk group information and free size in GB.
	   * @param reposConn
	   * @param asmTargetName
	   * @return Returns the list of disk groups with disk group attributes.
	   * @throws SQLException
	   */
	  public static ArrayList<DiskGroupAttributes> getListOfAsmDiskGroups(Connection reposConn, String asmTargetName) throws SQLException 
	{
	    PreparedStatement ps=null;
	    ResultSet rs=null;
	    ArrayList<DiskGroupAttributes> dgList=new ArrayList<DiskGroupAttributes>();
	    try 
	      {
	        ps=reposConn.prepareStatement("WITH target_with_metric      AS (SELECT t1.target_name target_name,                 t1.target_type target_type,                 t1.target_guid target_guid,                 t1.host_name   host_name          FROM   mgmt_targets t1          WHERE  t1.target_name = ?                 AND t1.target_type = ?                 AND NOT EXISTS(SELECT 1                                FROM   mgmt_targets t2,                                       gc_assoc_instances a                                WHERE  a.assoc_type = 'cluster_contains'                                       AND a.source_me_guid = t2.target_guid                                       AND a.dest_me_guid = t1.target_guid)          UNION ALL          SELECT t2.target_name target_name,                 t2.target_type target_type,                 t2.target_guid target_guid,                 t2.host_name   host_name          FROM   mgmt_targets t1,                 mgmt_targets t2,                 gc_assoc_instances a          WHERE  a.source_me_guid = t2.target_guid                 AND a.assoc_type = 'cluster_contains'                 AND t2.target_type = 'osm_cluster'                 AND a.dest_me_guid = t1.target_guid                 AND t1.target_name = ?                 AND t1.target_type = ?),      metric      AS (SELECT metric_group_name,                 metric_column_name,                 key_part_1,                 key_part_2,                 value          FROM   gc_metric_latest,                 target_with_metric t1          WHERE  entity_name = t1.target_name                 AND entity_type = t1.target_type                 AND metric_group_name IN ( 'Database_DiskGroup_Usage',                                            'Volumes_Summary'                                            ,                                            'DiskGroup_Usage' )                 AND metric_column_name IN ( 'total_mb', 'dg_alloc_size_gb',                                             'total_mb',                                             'free_mb',                                             'volume_usage' )),      total_n_dg      AS (SELECT *          FROM   (SELECT key_part_1   AS diskgroup,                         value / 1024 AS value                  FROM   metric m                  WHERE  m.metric_group_name = 'DiskGroup_Usage'                         AND m.metric_column_name = 'total_mb'                  ORDER  BY value DESC)          WHERE  ROWNUM <= 5),      free_n_dg      AS (SELECT m.key_part_1   AS diskgroup,                 m.value / 1024 AS value          FROM   metric m,                 total_n_dg dg          WHERE  m.metric_group_name = 'DiskGroup_Usage'                 AND m.metric_column_name = 'free_mb'                 AND m.key_part_1 = dg.diskgroup) SELECT * FROM   free_n_dg ");
	        ps.clearParameters();
	        ps.setString(1, asmTargetName);
	        ps.setString(2,"osm_instance");
	        ps.setString(3, asmTargetName);
	        ps.setString(4,"osm_instance");
	        rs=ps.executeQuery();
	        while(rs.next())
	          {
	            DiskGroupAttributes dgBean=new DiskGroupAttributes();
	            dgBean.setDgName(rs.getString(1));
	            String sizeInGB = rs.getString(2);
	            double f=Double.parseDouble(sizeInGB);
 				dgBean.setFreeSize(String.valueOf(Math.round(f)));
	            dgList.add(dgBean);
	          }
	      }
	    finally 
	    {
	      JDBCUtil.close(ps, rs);
	    }
	    return dgList;
	  }
	  
	  /**
		 * Fetches the list of Masking definitions for the given source target.
		 * @param reposConn
		 * @param targetName
		 * @param targetType
		 * @return
		 * @throws SQLException
		 */
		public static List<MaskingDataBean> fetchMaskingDefinitions(Connection reposConn,
				String targetName, String targetType) throws SQLException
		{
			List<MaskingDataBean> maskingDefnList = new ArrayList<MaskingDataBean>();
			PreparedStatement pStmt = null;
			ResultSet rs = null;			
			try
			{
				pStmt = reposConn.prepareStatement("SELECT md.ss_name, md.description, md.script_date FROM mgmt_dm_scopespecs md, mgmt_targets mtgt "
						+ "WHERE md.source_id=mtgt.target_guid AND md.source_name=mtgt.target_name AND md.full_script is NOT NULL "
						+ "AND mtgt.target_name=? AND mtgt.target_type=?");
				
				pStmt.clearParameters();
				pStmt.setString(1, targetName);
				pStmt.setString(2, targetType);
				
				rs= pStmt.executeQuery();	
				EMExecutionContext ec = EMExecutionContext.getExecutionContext();
				Calendar cal  = new GregorianCalendar(ec.getDisplayTZ(),ec.getLocale());
				while(rs.next())
				{
					MaskingDataBean mBean = new MaskingDataBean(rs.getString(1));
					mBean.setDescription(rs.getString(2));
					mBean.setCreationDate(rs.getDate(3, cal));
					maskingDefnList.add(mBean);
				}				
			}
			finally
			{
				JDBCUtil.close(pStmt, rs);
			}
			return maskingDefnList;
		}
		
		/**
		 * This function would get the host name
		 * 
		 * @return String
		 * @throws Exception
		 */
		public static String getHostName(String dbTargetName,String dbTargetType) throws Exception
		{
			PreparedStatement ps = null;
			ResultSet rs = null;
			String hostName = null;
			String query = "select host_name from mgmt_targets where target_name=? and target_type=?";
			try {
				ps=EMSecurityContext.getConnection().prepareCall(query);
				ps.setString(1, dbTargetName);
				ps.setString(2, dbTargetType);
				rs=ps.executeQuery();
				if(rs.next() ){
					hostName = rs.getString(1);				
				}
			} catch (SQLException e) {
				s_logger.severe("Error in getting the source DB host name."
						+ e.toString(), e);
				throw e;
			} finally {
				JDBCUtil.close(ps, rs);
			}
			return hostName;
		}
		
		/**
		 * This method returns the OS Groups of the credential user on the host.
		 * 
		 * @param targetHost host target name
		 * @param credRef 
		 * @return os groups
		 * @throws Exception
		 */
		public static String verifyOracleHomeOSGroups(String targetHost, EMCredentialReference credRef ) throws Exception
		{
			StringBuffer script = new StringBuffer();
			script.append("#!/usr/bin/perl");
			script.append("\n");
			script.append("use strict;");
			script.append("\n");
			script.append("use warnings;");
			script.append("\n");
			script.append("\n");
			script.append("system(\"id\");");
			script.append("\n");
			script.append("exit 0;");
			
			//Logging the script
			s_logger.info("Script to get OS Groups:");
			s_logger.info(script.toString());

			String[] arguments = new String[]{"-"};
			RemoteOperationResult opResult = ConfigUtil.executePerlScript(targetHost, "host", credRef, script.toString(), arguments);
			
			String remoteOpOutput = "";
			if(opResult!=null)
			{
				int exitVal = opResult.getExitVal();
				if(exitVal != 0)
				{
					String err = "Error while getting OS Groups at "+targetHost;
					s_logger.severe(err);
					throw new Exception(err);
				}
				remoteOpOutput = opResult.getOutput();
			}
			return remoteOpOutput;
		}
		
		
	    /**
		 * This function would verify if the port is in use on the host.
		 * 
		 * @return boolean
		 * @throws Exception
		 */
		public static boolean verifyPort(String targetHost, EMCredentialReference credRef, String port ) throws Exception
		{
			StringBuffer script = new StringBuffer();
			script.append("#!/usr/bin/perl");
			script.append("\n");
			script.append("use strict;");
			script.append("\n");
			script.append("use warnings;");
			script.append("\n");
			script.append("\n");
			script.append("my $port = \"").append(RecUtils.getEscapedOutputForPerl(port)).append("\";");
			script.append("\n");
			script.append("if (open(my $fh, '-|', 'netstat', '-tulnp'))");
			script.append("\n");
			script.append("{");
			script.append("\n");
			script.append("  while (my $line = <$fh>)");
			script.append("\n");
			script.append("  {");
			script.append("\n");
			script.append("    print $line if (index($line, $port) >= 0);");
			script.append("\n");
			script.append("  }");
			script.append("\n");
			script.append("  close($fh);");
			script.append("\n");
			script.append("}");
			script.append("\n");
			script.append("exit 0;");
			
			//Logging the script
			s_logger.info("Script to verify port:");
			s_logger.info(script.toString());

			String[] arguments = new String[]{"-"};
			RemoteOperationResult opResult = ConfigUtil.executePerlScript(targetHost, "host", credRef, script.toString(), arguments);
			
			int exitVal = opResult.getExitVal();
			if(exitVal != 0)
			{
				String err = "Error while getting port "+targetHost;
				s_logger.severe(err);
				throw new Exception(err);
			}
			
			String remoteOpOutput = opResult.getOutput();
			
			if (remoteOpOutput.matches("(?s).*:" + Pattern.quote(port) + "\\s.*")) {
				return true;
			}
			return false;
		}
		
		/**
		 * This method returns max sessions for a user..
		 * 
		 * @param targetHost host target name
		 * @param credRef 
		 * @return max session for the host user
		 * @throws Exception
		 */
		public static String getMaxSessions(String targetHost, EMCredentialReference credRef ) throws Exception
		{
			StringBuffer script = new StringBuffer();
			String remoteOpOutput = new String();
	
			script.append("#!/usr/bin/perl");
			script.append("\n");
			script.append("use strict;");
			script.append("\n");
			script.append("use warnings;");
			script.append("\n");
			script.append("\n");
			script.append("my $cmd =  \"sudo /usr/sbin/sshd -T | grep -i maxSessions\";");
			script.append("system($cmd);");
			script.append("\n");
			script.append("exit 0;");
			
			//Logging the script
			s_logger.info("Script to get maximum sessions :");
			s_logger.info(script.toString());

			String[] arguments = new String[]{"-"};
			RemoteOperationResult opResult = ConfigUtil.executePerlScript(targetHost, "host", credRef, script.toString(), arguments);
			
			
			int exitVal = opResult.getExitVal();
			if(exitVal != 0)
			{
				String err = "Error while getting maxsessions "+targetHost;
				s_logger.severe(err);
				throw new Exception(err);
			}
			String[] parts = opResult.getOutput().trim().split("\\s+");
			if (parts.length < 2) {
				throw new Exception("Unexpected maxsessions output from " + targetHost);
			}
			remoteOpOutput = parts[1];
			
			return remoteOpOutput;
		}
		
		/**
		 * This function would verify if the directory is writable or not..
		 * 
		 * @return boolean
		 * @throws Exception
		 */
		public static boolean checkWritable(String targetHost, EMCredentialReference credRef, String location ) throws Exception
		{
			StringBuffer script = new StringBuffer();
			script.append("#!/usr/bin/perl");
			script.append("\n");
			script.append("use strict;");
			script.append("\n");
			script.append("use warnings;");
			script.append("\n");
			script.append("\n");
			script.append("my $dir = \"").append(RecUtils.getEscapedOutputForPerl(location)).append("\";");
			script.append("\n");
			script.append("if (-w $dir)");
			script.append("\n");
			script.append("{");
			script.append("\n");
			script.append("print 'write';");
			script.append("\n");
			script.append("}");
			script.append("\n");
			script.append("else");
			script.append("\n");
			script.append("{");
			script.append("\n");
			script.append("print 'read';");
			script.append("\n");
			script.append("}");
			script.append("\n");
			script.append("exit 0;");
			
			//Logging the script
			s_logger.info("Script to check if a directory is writable:");
			s_logger.info(script.toString());

			String[] arguments = new String[]{"-"};
			RemoteOperationResult opResult = ConfigUtil.executePerlScript(targetHost, "host", credRef, script.toString(), arguments);
			
			int exitVal = opResult.getExitVal();
			if(exitVal != 0)
			{
				String err = "Error while checking if a directory is writable "+targetHost;
				s_logger.severe(err);
				throw new Exception(err);
			}
			
			String remoteOpOutput = opResult.getOutput();
			if ("write".equals(remoteOpOutput)) {
				return true;
			}
			return false;
		}
		
		/**
		 * This function would get the database version
		 * 
		 * @return String
		 * @throws Exception
		 */
		public static String getDBVersion(String dbTargetName,String dbTargetType) throws Exception
		{
			PreparedStatement ps = null;
			ResultSet rs = null;
			String version = null;
			String query = "select property_value from mgmt_target_properties where property_name='orcl_gtp_target_version'" +
					" and target_guid in (select target_guid from mgmt_targets where target_name=? and target_type=?)";
			try {
				ps=EMSecurityContext.getConnection().prepareCall(query);
				ps.setString(1, dbTargetName);
				ps.setString(2, dbTargetType);
				rs=ps.executeQuery();
				if(rs != null && rs.next() ){
					version = rs.getString(1);				
				}
			} catch (SQLException e) {
				s_logger.severe("Error in getting the DB Version." + e.toString(), e);
				throw e;
			} finally {
				JDBCUtil.close(ps, rs);
			}
			return version;
		}
		
		public static boolean isDbVersion18cOrGreater(String cdbVersion) throws Exception
        {
            boolean isVersion18 = false ;
            if ( isNullOrEmpty(cdbVersion) )
            {
                throw new Exception( "CDB version null or empty!" );
            }
            StringTokenizer strToken = new StringTokenizer(cdbVersion, ".");
            Integer baseVersion = Integer.parseInt( strToken.nextToken());
            if (baseVersion >= 18)
            {
                isVersion18 = true;
            }
            return isVersion18;
        }
		
		/**
		 * This function will get the oracle home version for the given hostname and OracleHome
		 * location	
		 * @param reposConn
		 * @param hostname
		 * @param oracleHomeLocation
		 * @return ohVersion - String containing the oracle home version
		 * @throws SQLException
		 */
		public static String getOracleHomeVersion(Connection reposConn, String hostname, String oracleHomeLocation) throws SQLException
		{
			String ohVersion = null;
			
			PreparedStatement ps = null;
			ResultSet rs = null;
			try
			{
				ps = reposConn.prepareCall("select version from mgmt$oh_component where " 
						+ "component_name = 'oracle.server' and target_name = (select target_name from mgmt$oh_home_info where "
						+ "host_name = ? " 
						+ "and home_location = ?)");
				ps.setString(1, hostname);
				ps.setString(2, oracleHomeLocation);
				
				rs=ps.executeQuery();				
				
				if(rs.next())
				{
					ohVersion = rs.getString(1);
				}
			}
			finally
			{
				JDBCUtil.close(ps, rs);
			}
			return ohVersion;
		}
		
}
