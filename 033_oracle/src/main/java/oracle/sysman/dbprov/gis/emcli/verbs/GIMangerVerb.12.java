package oracle.sysman.dbprov.gis.emcli.verbs;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import oracle.sysman.emInternalSDK.core.patch.emcli.PatchCLIException;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.beans.BugInfo;
import oracle.sysman.emInternalSDK.db.gis.constants.GIPropEnum;
import oracle.sysman.emInternalSDK.db.gis.types.GIObject;
import oracle.sysman.emInternalSDK.db.gis.types.GIPatchInfoObject;
import oracle.sysman.emInternalSDK.db.gis.types.GIVersionObject;
import oracle.sysman.emInternalSDK.db.gis.types.OracleHomeTarget;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.emCLI.verb.OptionConstants;
import oracle.sysman.emSDK.util.logging.Logger;

public class GIMangerVerb extends GIAbstractVerb implements OptionConstants, Verb
{
	
	
	private GIManager mGIManager = null;
	/**
	 * Logger to log verb specific information.
	 */
	private static final Logger s_log		    = Logger.getLogger(GIMangerVerb.class);
	
	private Connection conn = null;
	
	private boolean isAllValidPatches = true;
	
	/**
	 * Prints the patches or bugs of a gold image version.
	 * @param emCLIVerbArgumentDefinitions
	 * @return
	 */
	private boolean describeImage(List<EMCLIVerbArgumentDefinition> emCLIVerbArgumentDefinitions) {
		
		String imageId = getArgValue(emCLIVerbArgumentDefinitions, "image_id");
		String versionId = getArgValue(emCLIVerbArgumentDefinitions, "version_id");
		
		if (isNullOrEmpty(imageId)) {
			mErrorPrintStream.println("Image id cannot be null or empty.");
			return false;
		} 
		
		boolean listBugs = false;
		if (!isNullOrEmpty(getArgValue(emCLIVerbArgumentDefinitions, "bugs"))) {
			listBugs = Boolean.parseBoolean(getArgValue(emCLIVerbArgumentDefinitions, "bugs"));
		}
		
		boolean listpatches = true;
		if (!isNullOrEmpty(getArgValue(emCLIVerbArgumentDefinitions, "patches"))) {
			listpatches = Boolean.parseBoolean(getArgValue(emCLIVerbArgumentDefinitions, "patches"));
		}
		
		//Make patches true if both are false
		if (!listpatches && !listBugs)
			listpatches = true;

		
		//Check image exists or not
		try {
			GIObject goldImage = mGIManager.getImage(imageId);

			if (goldImage == null) {
				mErrorPrintStream.println("Gold image does not exist.");
				return false;
			}
			
			if (isNullOrEmpty(versionId)) {
				// When no version id is given, the first CURRENT version is used; get(0) throws if
				// the image has no CURRENT version, so the empty check below only catches a
				// version object whose id is null or empty.
				versionId = ((GIVersionObject) mGIManager.getVersions(imageId, "CURRENT").get(0)).getmVersionId();
			}

			if (isNullOrEmpty(versionId)) {
				mErrorPrintStream.println("No version id provided and current version does not exist.Cannot get bug/patch data.");
				return false;
			}

			// Bug and patch data is read only when the version property is "true" in any case;
			// otherwise the verb returns success with no output.
			String bugInfoProp = mGIManager.getImageVersionPropertyValue(versionId,GIPropEnum.VERSION_BUG_INFO_AVAIL);
			//Check if bug and patch metadata collection been run or not
			if (bugInfoProp == null || !bugInfoProp.equalsIgnoreCase("true") ) {
				return true;
			}
			
	
			// Bugs take precedence: when both bugs and patches are requested only the bug listing
			// is printed.
			if (listBugs) {
				//Load bug information from GI Model
				Map<String, List<BugInfo>> bugInfoMap = loadBugInformationFromGIModel(versionId);
				
				if ((null == bugInfoMap ) || (bugInfoMap.isEmpty())) {
					mOutPrintStream.println("Bug/Patch information not available.");
					return true;
				}
				//Print the data to the console
				printPatchInfo(bugInfoMap);
				return true;

			} 
		
			if (!listpatches) {
				return true;
			}

			//As default list patches
			//Load patch information from GI Model
			Set<String> patchSet = loadPatchInformationFromGIModel(versionId);
			
			if ((null == patchSet ) || (patchSet.isEmpty())) {
				mOutPrintStream.println("Bug/Patch information not available.");
				return true;
			}

			//Print the data to the console
			printPatchList(patchSet);

			return true;
			
		} catch (SQLException e) {
			
			mOutPrintStream.println("Unable to list the bug list of gold image");
			s_log.severe("Unable to list the bug list of gold image", e);
			return false;
		}

	}
	
	/**
	 * This method load the bug information from GI Model for the given versionId
	 * @param versionID
	 * @return bugInfoMap Map<BugNumber(Key),List<BugInfo>>
	 * @throws SQLException 
	 */
	private Map<String,List<BugInfo>> loadBugInformationFromGIModel(String versionID) throws SQLException {

		Map<String,List<BugInfo>> bugInfoMap = new HashMap<String,List<BugInfo>>();

		List<GIPatchInfoObject> patchInfo = mGIManager.getVersionPatchInfo(versionID);

		for (GIPatchInfoObject patch : patchInfo) {
			String bugId = patch.getMBugNumber();
				// Patches are grouped by bug number, so one bug fixed by several patches gets one
				// entry holding a BugInfo per patch.
				if (bugInfoMap.containsKey(bugId)) {
					bugInfoMap.get(bugId).add(new BugInfo(patch.getMPatchId(), null, patch.getMBugDescription()));
				} else {
					List<BugInfo> bl = new ArrayList<BugInfo>();
					bl.add(new BugInfo(patch.getMPatchId(), null, patch.getMBugDescription()));
					bugInfoMap.put(patch.getMBugNumber(), bl);
				}
		}
		return bugInfoMap;
	}
	
	/**
	 * This method load the patch information from GI Model for the given versionId
	 * @param versionID
	 * @return Set<String> patch set
	 * @throws SQLException 
	 */
	private Set<String> loadPatchInformationFromGIModel(String versionID) throws SQLException {

		// A set, so a patch that fixes several bugs is listed once.
		Set<String> patchSet = new HashSet<String>();

		List<GIPatchInfoObject> patchInfo = mGIManager.getVersionPatchInfo(versionID);

		for (GIPatchInfoObject patch : patchInfo) {
			patchSet.add(patch.getMPatchId());
		}
			
		return patchSet;
	}
	
	
	/**
	 * This method checks if deploying the image onto the target home is an upgrade.
	 * For 18c and above only a higher base version of the image counts as upgrade;
	 * below 18c any difference in the major version counts.
	 *
	 * @param imageId
	 * @param targetName
	 * @param target_type
	 * @return boolean
	 * @throws ProcedureException
	 */

	private boolean checkForUpgrade(String imageId, String targetName, String target_type) throws ProcedureException {

		boolean isUpgrade = false;
		String imageVersion = null;
		String targetHomeVersion = null;

		// The connection is kept in the instance field conn and is also passed explicitly to the
		// lookups below.
		try {
			conn = EMExecutionContext.getExecutionContext().getConnection();
		} catch (SQLException e) {
			s_log.severe("Error while getting connection.", new Object[]{e.getMessage()});
			throw new ProcedureException("Unable to get the connection " + e.getMessage());
		}

		imageVersion = getRdbmsVersionForImage(conn, imageId);
		targetHomeVersion = getRdbmsVersionForHome(conn, targetName, target_type);

		String majorImageVersion = imageVersion.substring(0, imageVersion.lastIndexOf("."));
		String majorTargetHomeVersion = targetHomeVersion.substring(0, targetHomeVersion.lastIndexOf("."));

		//For 18c and above compare the base versions only
		boolean isDBVersion18c = isDbVersion18cOrGreater(targetHomeVersion);
		
		if(isDBVersion18c ){

			StringTokenizer strToken = new StringTokenizer(majorImageVersion, ".");
			Integer imageBaseVersion = Integer.parseInt(strToken.nextToken());
			
			StringTokenizer strTargetHomeToken = new StringTokenizer(majorTargetHomeVersion, ".");
			Integer targetbaseVersion = Integer.parseInt(strTargetHomeToken.nextToken());

			//Only a higher image base version counts as upgrade
			if(imageBaseVersion > targetbaseVersion){
				isUpgrade = true;
			}

		} else {
			// Below 18c any difference in the major version counts
			if (!majorImageVersion.equalsIgnoreCase(majorTargetHomeVersion)) {
				isUpgrade = true;
			}
		}

		return isUpgrade;
	}
	
	
	
	/**
	 * This method returns rdbms version for the image for the given imageId
	 *
	 * @param conn
	 * @param imageId
	 * @return imageRdbmsVersion
	 * @throws ProcedureException
	 */
	private String getRdbmsVersionForImage(Connection conn, String imageId) throws ProcedureException {
		
		String imageRdbmsVersion = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		
		try {
			stmt = conn.prepareStatement("select version from DB_GI_DEFINITIONS where id  = ? ");
			stmt.clearParameters();
			stmt.setString(1, imageId);
			rs = stmt.executeQuery();
			if (rs.next()) {
				imageRdbmsVersion = rs.getString(1);
			}
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		} catch (SQLException se) {
			s_log.severe("Unable to get image rdbms version.", new Object[]{se.getMessage()});
			throw new ProcedureException("Unable to get image rdbms version " + se.getMessage());
		}
		
		return imageRdbmsVersion;
	}

	/**
	 * This method returns rdbms version for the target home in which the image is to be deployed.
	 * <p>
	 * For an oracle_home target the oracle.rdbms component of that home is read; for other target
	 * types the oracle.rdbms component of the homes installed at the target is read.
	 * </p>
	 *
	 * @param conn
	 * @param targetName
	 * @param targetType
	 * @return targetRdbmsVersion
	 * @throws ProcedureException
	 */
	private String getRdbmsVersionForHome(Connection conn, String targetName, String targetType) throws ProcedureException {
		String targetRdbmsVersion = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			if("oracle_home".equalsIgnoreCase(targetType)) { //The target is the home itself
				stmt = conn.prepareStatement("select version from MGMT$OH_COMPONENT "
						+ "where target_guid = (select target_guid from mgmt_targets where target_name = ? and target_type = ?) and COMPONENT_NAME = 'oracle.rdbms'");
			} else { //Homes installed at the target
				stmt = conn.prepareStatement("select version from MGMT$OH_COMPONENT "
						+ "where target_guid IN (select DEST_ME_GUID from GC$ASSOC_INSTANCES where SOURCE_ME_GUID = (select target_guid from mgmt_targets where target_name = ? and target_type = ?) and ASSOC_TYPE = 'installed_at') and COMPONENT_NAME = 'oracle.rdbms'");
			}

			stmt.clearParameters();
			stmt.setString(1, targetName);
			stmt.setString(2, targetType);

			rs = stmt.executeQuery();
			if (rs.next()) {
				targetRdbmsVersion = rs.getString(1);
			}

			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		} catch (SQLException se) {
			s_log.severe("Unable to get target home rdbms version.", new Object[]{se.getMessage()});
			throw new ProcedureException("Unable to get target home rdbms version " + se.getMessage());
		}

		return targetRdbmsVersion;
	}

	/**
	 * This method return true is the input version is 18c or greater otherwise
	 * false.
	 *
	 * @param dbVersion
	 * @return boolean
	 * @throws ProcedureException
	 */
	public static boolean isDbVersion18cOrGreater(String dbVersion) throws ProcedureException{

		boolean isVersion18 = false;

		if(isNullOrEmpty(dbVersion)){
			throw new ProcedureException("DB version null or empty!");
		}

		StringTokenizer strToken = new StringTokenizer(dbVersion, ".");
		Integer baseVersion = Integer.parseInt(strToken.nextToken());

		if(baseVersion >= 18){
			isVersion18 = true;
		} 

		return isVersion18;
	}
	
	//This method merge the array list into string ,delimiter is specified
	public static String implodeList(List<String> arrList,String sDele) {
		// A null list gives null and an empty list gives "", so callers can tell the two apart.
		String v_sRetVal = null!=arrList ? "" : null;

		if(arrList!=null){	
			int numElems = arrList.size();
			if(numElems>0) {
				StringBuffer sOneString = new StringBuffer();

				if (sDele == null) {
					sDele="";
				}
				// The delimiter follows every element but the last, and null elements add nothing
				// while keeping their delimiter, e.g. ["a", null, "b"] with "," gives "a,,b".
				for(int i=0; i<numElems-1; ++i)
				{
					if(null!=arrList.get(i)) {
						sOneString.append((arrList.get(i)));
					}
					sOneString.append(sDele);
				}
				if(null!=arrList.get(numElems-1)) 
				sOneString.append(arrList.get(numElems-1));
				v_sRetVal = sOneString.toString();
			}
		}
		return v_sRetVal;
	}

	/**
	 * This method obtains the first Predecessor or Successor home guid for the
	 * given Oracle Home guid from the home lineage. Any other operation returns
	 * an empty string.
	 *
	 * @param conn
	 * @param homeGuid
	 * @param oper [pred/succ]
	 * @return First successor or Predecessor home guid for the given home guid
	 * @throws ProcedureException
	 */
	private String getHomeFromLineage(Connection conn, String homeGuid, String oper)
			throws ProcedureException {
		String query = "";
		String ohGuid = "";

		String getPred = "select OH_GUID from DB_GI_OH_LINEAGE where SUCCESSOR_OH_GUID=? AND ROWNUM = 1";
		String getSucc = "select SUCCESSOR_OH_GUID from DB_GI_OH_LINEAGE where OH_GUID=? AND ROWNUM = 1";

		if ("pred".equalsIgnoreCase(oper)) {
			query = getPred;
		} else if ("succ".equalsIgnoreCase(oper)) {
			query = getSucc;
		} else {
			// Any oper other than pred or succ returns the empty string without a query.
			return ohGuid;
		}

		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {
			stmt = conn.prepareStatement(query);
			stmt.clearParameters();
			stmt.setString(1, homeGuid);
			rs = stmt.executeQuery();
			// ROWNUM = 1 limits the lineage to one row, so with several predecessors or successors
			// only one is returned, with no order applied.
			if (rs.next()) {
				ohGuid = rs.getString(1);
			}
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		} catch (SQLException se) {
			s_log.severe("Unable to get the successor/Predeccor for oracle home " + homeGuid, new Object[]{se.getMessage()});
			throw new ProcedureException("Unable to get the successor/Predeccor for oracle home " + homeGuid + se.getMessage());
		} finally {
			// Closes again in finally so the statement and result set are released when the query
			// throws; the closes inside the try have already run on success.
			JDBCUtil.close(stmt, rs);
		}

		return ohGuid;
	}

	/**
	 * This method get the Oracle Home properties specific to upgrade/downgrade
	 * workflow. Input to this method is the Oracle Home Name or Oracle Home
	 * Guid.
	 *
	 * @param conn
	 * @param homeName
	 * @param homeGuid
	 * @return Object [Oracle home object containing properties specific to
	 *         upgrade]
	 * @throws ProcedureException
	 */
	private OracleHomeTarget getOracleHomeDetails(Connection conn, String homeName, String homeGuid)
			throws ProcedureException {
		String query = null;
		// The home name takes precedence over the guid when both are given. With neither given the
		// query stays null and prepareStatement is called with it.
		if (homeName != null) { 
			query = "select t.TARGET_GUID, t.TARGET_NAME, t.HOST_NAME,tp.PROPERTY_VALUE from MGMT$TARGET t,MGMT$TARGET_PROPERTIES tp where t.TARGET_GUID=tp.TARGET_GUID and t.TARGET_NAME=? and t.TARGET_TYPE ='oracle_home' and tp.PROPERTY_NAME='INSTALL_LOCATION'";
		} else if (homeGuid != null) {
			query = "select t.TARGET_GUID, t.TARGET_NAME, t.HOST_NAME,tp.PROPERTY_VALUE from MGMT$TARGET t,MGMT$TARGET_PROPERTIES tp where t.TARGET_GUID=tp.TARGET_GUID and t.TARGET_GUID=? and tp.PROPERTY_NAME='INSTALL_LOCATION'";
		}

		PreparedStatement stmt = null;
		ResultSet rset = null;
		OracleHomeTarget home = null;

		try {
			stmt = conn.prepareStatement(query);
			stmt.clearParameters();

			if (homeName != null) {
				stmt.setString(1, homeName);
			} else if (homeGuid != null) {
				stmt.setString(1, homeGuid);
			}

			rset = stmt.executeQuery();
			if (rset.next()) {
				String ohGuid = rset.getString(1);
				String ohName = rset.getString(2);
				String hostName = rset.getString(3);
				String homeLoc = rset.getString(4);

				home = new OracleHomeTarget();
				home.setOhGuid(ohGuid);
				home.setOhTargetName(ohName);
				home.setHostName(hostName);
				home.setPath(homeLoc);
				// The associated target list starts empty; it is not filled from
				// getAssocTargetsForHome here.
				LinkedList<String> assocTargets = new LinkedList<String>();
				home.setAssociatedTargetGuid(assocTargets);
			}

			JDBCUtil.close(rset);
			JDBCUtil.close(stmt);
		} catch (SQLException se) {
			s_log.severe("Unable to get Oracle Home details for " + homeName, new Object[]{se.getMessage()});
			throw new ProcedureException("Unable to get Oracle Home details for " + homeName + se.getMessage());
		} finally {
			JDBCUtil.close(stmt, rset);
		}

		return home;
	}

	/**
	 * This method returns the names of the targets associated with an Oracle
	 * Home, leaving out composite targets. With isCleanupCdb only database and
	 * listener targets are returned.
	 *
	 * @param conn
	 * @param homeName
	 * @param isCleanupCdb
	 * @return LinkedList [associated target names, or null if there are none]
	 * @throws ProcedureException
	 */
	private LinkedList<String> getAssocTargetsForHome(Connection conn, String homeName, boolean isCleanupCdb)
			throws ProcedureException {
		String query = null;

		if (isCleanupCdb) {
			query = "SELECT assoct.TARGET_NAME \n" + 
					"FROM MGMT$TARGET_ASSOCIATIONS Assoc,\n" + 
					"MGMT$TARGET assoct,  MGMT$TARGET t\n" + 
					"WHERE ASSOC_TARGET_NAME = t.TARGET_NAME\n" + 
					"AND assoct.TARGET_NAME = assoc.SOURCE_TARGET_NAME \n" + 
					"AND assoct.TARGET_TYPE = Assoc.SOURCE_TARGET_TYPE\n" + 
					"AND Assoc.SOURCE_TARGET_TYPE NOT IN ('composite') \n" + 
					"AND t.target_name = ? \n" + 
					" AND assoct.TARGET_TYPE in ('oracle_database', 'oracle_listener')" ;
		} else {
			query = "SELECT assoct.TARGET_NAME \n" + 
					"FROM MGMT$TARGET_ASSOCIATIONS Assoc,\n" + 
					"MGMT$TARGET assoct,  MGMT$TARGET t\n" + 
					"WHERE ASSOC_TARGET_NAME = t.TARGET_NAME\n" + 
					"AND assoct.TARGET_NAME = assoc.SOURCE_TARGET_NAME \n" + 
					"AND assoct.TARGET_TYPE = Assoc.SOURCE_TARGET_TYPE\n" + 
					"AND Assoc.SOURCE_TARGET_TYPE NOT IN ('composite') \n" +
					"AND t.target_name = ? " ;
		}

		LinkedList assocTargetList = null;
		PreparedStatement stmt = null;
		ResultSet rset = null;

		try {
			stmt = conn.prepareStatement(query);
			stmt.clearParameters();
			stmt.setString(1, homeName);

			rset = stmt.executeQuery();
			while (rset.next()) {
				// The list is created only when a row arrives, so the result is null rather than
				// empty when the home has no associated targets.
				if (assocTargetList == null) {
					assocTargetList = new LinkedList<String>();
				}
				String assocTargetName = rset.getString(1);
				assocTargetList.add(assocTargetName);
			}
			JDBCUtil.close(rset);
			JDBCUtil.close(stmt);
		} catch (SQLException se) {
			s_log.severe("Unable to get Oracle Home details for " + homeName, new Object[]{se.getMessage()});
			throw new ProcedureException("Unable to get Oracle Home details for " + homeName + se.getMessage());
		}finally {
			JDBCUtil.close(stmt, rset);
		}

		return assocTargetList;
	}

	/**
	 * This method returns the names of the Oracle Homes installed at homeLoc on
	 * the other hosts of the cluster that contains hostName.
	 *
	 * @param conn
	 * @param hostName
	 * @param homeLoc
	 * @return List<String> [list of oracle home names, or null if there are none]
	 * @throws ProcedureException
	 */
	private List<String> getAssocHomeforRAC(Connection conn, String hostName, String homeLoc)
			throws ProcedureException {
		
		String query = "select mt.TARGET_NAME from MGMT$TARGET mt,MGMT$TARGET_PROPERTIES mtp where mt.TARGET_GUID=mtp.TARGET_GUID and mtp.PROPERTY_NAME='INSTALL_LOCATION' and mtp.PROPERTY_VALUE=? "
				+ "and mt.HOST_NAME in ( "
				+ "select ASSOC_TARGET_NAME from MGMT$TARGET_ASSOCIATIONS where  ASSOC_DEF_NAME ='cluster_contains' and ASSOC_TARGET_TYPE = 'host' "
				+ "and ASSOC_TARGET_NAME <> ? "
				+ "and SOURCE_TARGET_NAME = (select SOURCE_TARGET_NAME from MGMT$TARGET_ASSOCIATIONS where ASSOC_DEF_NAME='cluster_contains' and ASSOC_TARGET_NAME=? and rownum = 1 ))";

		List<String> associatedHomes = null;
		PreparedStatement stmt = null;
		ResultSet rset = null;

		try {
			stmt = conn.prepareStatement(query);
			stmt.clearParameters();
			// Parameter order follows the query: install location first, then the host name twice,
			// once for the exclusion and once for finding the cluster.
			stmt.setString(1, homeLoc);
			stmt.setString(2, hostName);
			stmt.setString(3, hostName);

			rset = stmt.executeQuery();
			while (rset.next()) {
				// Null, not empty, is returned when no other host has a home at homeLoc.
				if (associatedHomes == null) {
					associatedHomes = new ArrayList<String>();
				}
				String home = rset.getString(1);
				associatedHomes.add(home);
			}
			JDBCUtil.close(rset);
			JDBCUtil.close(stmt);
		} catch (SQLException se) {
			s_log.severe("Unable to get all Host for Cluster", new Object[]{se.getMessage()});
			throw new ProcedureException("" + hostName + se.getMessage());
		}finally {
			JDBCUtil.close(stmt, rset);
		}

		return associatedHomes;
	}

	/**
	 * Validate patch list provided as input
	 * @param patchList
	 * @return
	 */
	private boolean validatePatch(String patchList) throws Exception {
		try {
			// Validation succeeds only by parse returning normally; a PatchCLIException is
			// rethrown as a plain Exception with its message.
			parse(patchList);
		} catch (PatchCLIException e) {
			throw new Exception(e.getMessage() + e);
		}

		return true;
	}


	/**
	 * Construct patch list Key=Value from the given patch list and validate it
	 * @param patchList
	 * @return constructedpatchList
	 */ 
	private String constructPatchList(String patchList) throws Exception {

		String constructedpatchList = null;

		try {
			StringBuilder sb = parsePatches(patchList);
			constructedpatchList = sb.toString();
			// The Key=Value string built from the input is validated first, then its entries are
			// checked against targets.
			Map<String, String> propMap = validatePatchList(constructedpatchList);
			validatePatchTargetEntries(propMap);

			// isAllValidPatches is a field that starts true and is not reset here, so once it is
			// false every later call on this instance fails.
			if(!isAllValidPatches){
				throw new PatchCLIException("Exception occurred while validating patches");
			}

			return constructedpatchList;
		} catch (PatchCLIException e) {
			mOutPrintStream.println("Exception occurred while validating patches" + e.getMessage() + e);
			throw new Exception(e.getMessage() + e);
		}
	}

}
