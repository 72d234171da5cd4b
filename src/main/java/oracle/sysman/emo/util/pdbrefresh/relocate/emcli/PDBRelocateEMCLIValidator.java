/*
 * Validates the arguments and input properties of the PDB relocation command-line verbs against
 * the Enterprise Manager repository, with one check per public method. Each check returns a new
 * list of localized messages read from the bundle given to the constructor, and an empty list
 * means the check passed, so callers can run several checks and join their lists. The repository
 * connection, bundle and locale are kept from construction and shared by the checks, so those
 * checks depend on that connection still being open.
 */
package oracle.sysman.emo.util.pdbrefresh.relocate.emcli;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.dbprov.clonemgmt.util.DbCloneMgmtUtil;
import oracle.sysman.emInternalSDK.db.ROOHConfig;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emInternalSDK.db.dbclone.util.DLMCommonUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.config.PDBConfigUtil;
import oracle.sysman.emo.db.pdb.config.PDBConfigUtil.PDBValidationStatus;
import oracle.sysman.emo.db.pdb.exception.PDBException;

/**
 * This class will perform input validations for the PDB relocation emcli verbs.
 */
public class PDBRelocateEMCLIValidator {

	/**
	 * Repository connection used for target lookups; the class only borrows it and never closes
	 * it.
	 */
	private Connection m_reposConn 						= null;
	/**
	 * Bundle whose keys are the string values defined in PDBRelocateOMSSideMsgID; getString throws
	 * MissingResourceException for a key it lacks.
	 */
	private ResourceBundle m_rb 						= null;
	/**
	 * Locale handed to MessageFormat so values placed into message patterns, such as a target
	 * name, are formatted for the user.
	 */
	private Locale m_locale 							= null;

	private static final Logger s_log 					= Logger.getLogger(PDBRelocateEMCLIValidator.class);

	public PDBRelocateEMCLIValidator(Connection reposConn, ResourceBundle rb, Locale locale) {
		m_reposConn = reposConn;
		m_rb 		= rb;
		m_locale 	= locale;
	}

	/**
	 * To validate CLI arg pdb_target_name for existence and if monitored by EM
	 * @param pdbTargetName
	 * @return Error List
	 * @throws Exception
	 */
	public List<String> validateTarget(String pdbTargetName) throws Exception {

		List<String> errMsgList 	= new ArrayList<String>();

		//validate pdbTargetName for null/empty
		if (DLMCommonUtil.isNullOrEmpty(pdbTargetName)) {

			errMsgList.add(m_rb.getString("TARGET_NAME_MISSING"));

		} else {//check if target is monitored by EM.

			// Reached only with a non-empty name, and the lookup is made for target type
			// oracle_pdb only.
			if(!DLMCommonUtil.isTargetMonitoredByEM(m_reposConn, pdbTargetName, "oracle_pdb")) {

				// NO_SUCH_TARGET holds a {0} placeholder that takes the name, so "hr_pdb" gives a
				// message ending "\"hr_pdb\" is not a valid pluggable database target."
				MessageFormat msgFmt = new MessageFormat(m_rb.getString("NO_SUCH_TARGET"), m_locale);
				Object[] arg 		 = {pdbTargetName};
				errMsgList.add(msgFmt.format(arg));
			}
		}
		return errMsgList;
	}


	/**
	 * To validate CLI arg input_file for existence.
	 * @param inputFile
	 * @return Error List
	 */
	public List<String> validateInputFile(String inputFile) {

		List<String> errMsgList 	= new ArrayList<String>();

		// Null and empty both give INPUT_FILE_MISSING; whether the file exists on disk is not
		// checked here.
		if (DLMCommonUtil.isNullOrEmpty(inputFile)) {

			errMsgList.add(m_rb.getString("INPUT_FILE_MISSING"));
		}
		return errMsgList;
	}


	/**
	 * To validate CLI verb input properties.
	 * @param propertiesMap
	 * @return Error List.
	 * @throws Exception
	 */
	public List<String> validateInputProperties(Map<String, Object> propertiesMap) throws Exception {

		List<String> errMsgList 	= new ArrayList<String>();
		// Stays null unless DEST_PDB_NAME is present.
		PDBConfigUtil.PDBValidationStatus status = null;

		// A null or empty map gives only NO_INPUT_PROP_AVAILABLE, and no other check runs.
		if(propertiesMap != null && !propertiesMap.isEmpty()) {

			// These are presence checks only, so a key mapped to null passes them.
			if(!propertiesMap.containsKey("DEST_CDB_TARGET_NAME")) {

				errMsgList.add(m_rb.getString("DEST_CDB_TARGET_MISSING"));
			}
			if(!propertiesMap.containsKey("DEST_CDB_TARGET_TYPE")) {

				errMsgList.add(m_rb.getString("DEST_CDB_TYPE_MISSING"));
			}
			if(!propertiesMap.containsKey("DEST_PDB_NAME")) {

				errMsgList.add(m_rb.getString("DEST_PDB_NAME_MISSING"));

			} else {

				// Runs whenever DEST_PDB_NAME is present, regardless of the two checks above, so
				// one call can report a missing key and a name error together; values are cast to
				// String, so a non-string value throws ClassCastException.
				String destPdbName = (String)propertiesMap.get("DEST_PDB_NAME");
				String destCdbTargetName = (String)propertiesMap.get("DEST_CDB_TARGET_NAME");
				String destCdbTargetType = (String)propertiesMap.get("DEST_CDB_TARGET_TYPE");
				ConsolidatedDB destCdb = new ConsolidatedDB(destCdbTargetName, destCdbTargetType);

				// Only the three statuses below add a message; any other status adds nothing.
				status = PDBConfigUtil.isValidPDBName(destPdbName, destCdb);

				if(PDBValidationStatus.PDB_NAME_ERROR.equals(status)) {
					errMsgList.add(m_rb.getString("DEST_PDB_NAME_ERROR"));
				} else if(PDBValidationStatus.PDB_GDB_NAME_MATCH.equals(status)) {
					errMsgList.add(m_rb.getString("DEST_PDB_GDB_NAME_MATCH"));
				} else if(PDBValidationStatus.PDB_NAME_EXISTS_ERROR.equals(status)) {
					errMsgList.add(m_rb.getString("DEST_PDB_ALREADY_EXISTS"));
				}

				if (propertiesMap.containsKey("AVAILABILITY")) {
					String pdbRelocationMode = (String)propertiesMap.get("AVAILABILITY");
					// The mode matches ignoring case, so "maximum" counts; the destination name
					// must then equal the source PDB's Name property, also ignoring case, so
					// "SALES" against "sales" passes.
					if ("MAXIMUM".equalsIgnoreCase(pdbRelocationMode)) {
						String srcPdbTarget = (String) propertiesMap.get("SRC_PDB_TARGET_NAME");
						// The source target comes from SRC_PDB_TARGET_NAME, which is not among the
						// keys checked for presence above.
						TargetInstance pdbTgInst = TargetManager.getInstance().getTargetInstance(srcPdbTarget, "oracle_pdb");
						String srcPdbName = pdbTgInst.getProperty("Name");
						if (!(destPdbName.equalsIgnoreCase(srcPdbName))) {
							errMsgList.add(m_rb.getString("PDB_NAMES_DIFF_MAX_AVAIL"));
						}
					}
				}

				if (propertiesMap.containsKey("STORAGE_LOCATION")) {
					String destDatafilesLoc = (String)propertiesMap.get("STORAGE_LOCATION");
					// ASM disk group locations are not checked against the read-only Oracle home
					if(!destDatafilesLoc.startsWith("+")) {
						// Stays null if the lookup fails, and then the location check is skipped
						// instead of failing validation.
						ROOHConfig destROOHConfig = null;

						try {
							destROOHConfig = TargetUtils.getROOHConfigFromReposForDB(m_reposConn, destCdbTargetName, destCdbTargetType);
						} catch (Exception e) {
							// The failure is only logged as a warning and is not added to the
							// returned messages.
							s_log.warning("Error while checking if the destination CDB" + "is running on ROOH: "+
									e.getLocalizedMessage(), e);
						}

						if(destROOHConfig != null) {
							// An error is added only when the datafile location lies inside the
							// Oracle home recorded in the destination's read-only home
							// configuration.
							if(ConfigUtil.isFileInDir(destROOHConfig.getOracleHome(), destDatafilesLoc)) {
								errMsgList.add(m_rb.getString("DATAFILES_LOCATION_IN_ROOH"));
							}
						}
					}
				}
			}
		} else {

			errMsgList.add(m_rb.getString("NO_INPUT_PROP_AVAILABLE"));
		}
		return errMsgList;
	}

	/**
	 * To validate if current EM user has the required privileges on the destination CDB.
	 * @param propertiesMap
	 * @return Error List.
	 * @throws Exception
	 */
	public List<String> validateUserPrivileges(Map<String, Object> propertiesMap) throws Exception {

		// A null map throws NullPointerException here, while validateInputProperties reports
		// missing destination keys as messages; the returned list comes straight from
		// DbCloneMgmtUtil.
		String destCdbName = (String)propertiesMap.get("DEST_CDB_TARGET_NAME");
		String destCdbType = (String)propertiesMap.get("DEST_CDB_TARGET_TYPE");
		return DbCloneMgmtUtil.validateEMUserPrivileges(m_reposConn, destCdbName, destCdbType);
	}

	/**
	 * To validate the PDB target for post relocation.
	 * <br>1) PDB target version is not older than 12.2.0.0.0.
	 * @param  srcPdbTarget
	 * @return Error List.
	 * @throws Exception
	 */
	public List<String> validatePdbTargetVersion(String srcPdbTarget) throws Exception {

		List<String> errMsgList 	= new ArrayList<String>();

		// The version comes from the target's Version property; an error is added only when
		// compareVersions returns exactly -1 against 12.2.0.0.0.
		TargetInstance pdbTgInst 	= TargetManager.getInstance().getTargetInstance(srcPdbTarget, "oracle_pdb");
		String version 				= pdbTgInst.getProperty("Version");
		if(VersionUtil.compareVersions(version, "12.2.0.0.0") == -1) {
			errMsgList.add(m_rb.getString("PDB_POST_REL_VERSION_ERR"));
		}
		return errMsgList;
	}

	/**
	 * Adds PDB_POST_REL_TOMBSTONE_PDB_ERR unless isTombstonePdb returns true, using the connection
	 * and credential passed in rather than m_reposConn.
	 */
	public List<String> validateIfTombstonePdb(Connection reposConn, EMCredential dbCred, String pdbTargetName) {


		 boolean tombstonePdb = false;
		 List<String> errMsgList = new ArrayList<String>();

		// The three checked exceptions are logged and swallowed, leaving tombstonePdb false, so a
		// failed lookup gives the same message as a PDB that is not a tombstone.
		try {
			tombstonePdb = PDBConfigUtil.isTombstonePdb(pdbTargetName, dbCred, reposConn);
		} catch (InvalidArgumentException iaole) {
			s_log.severe(iaole.getLocalizedMessage());
		} catch (PDBException pdbe) {
			s_log.severe(pdbe.getLocalizedMessage());
		} catch (SQLException sqe) {
			s_log.severe(sqe.getLocalizedMessage());
		}

		if (!tombstonePdb)
			errMsgList.add(m_rb.getString("PDB_POST_REL_TOMBSTONE_PDB_ERR"));

		return errMsgList;
	}

	private boolean isTargetUp(Connection reposConn, String targetName, String targetType) throws SQLException {

		boolean targetStatusUp = false;
		PreparedStatement pStmt = null;
		ResultSet rs = null;

		String tgtAvailSql = "SELECT availability_status_code FROM mgmt$availability_current"
				+ " WHERE target_name=? AND target_type=?";

		try {
			pStmt = reposConn.prepareStatement(tgtAvailSql);
			pStmt.clearParameters();
			pStmt.setString(1, targetName);
			pStmt.setString(2, targetType);

			rs = pStmt.executeQuery();

			while (rs.next()) {

				int statusCode = rs.getInt(1);
				if(statusCode == 1)
					targetStatusUp = true;
			}

		} finally {

			JDBCUtil.close(pStmt, rs);
		}
		return targetStatusUp;
	}
}
