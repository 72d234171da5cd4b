package oracle.sysman.dbprov.clonemgmt.handler;

import java.io.PrintStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.dbprov.clonemgmt.rb.DbCloneMgmtMsg;
import oracle.sysman.dbprov.clonemgmt.util.DbCloneMgmtUtil;
import oracle.sysman.emInternalSDK.db.dbclone.util.DLMCommonUtil;
import oracle.sysman.emInternalSDK.db.testmaster.TestMasterManager;
import oracle.sysman.emInternalSDK.db.testmaster.types.EnumPropertyTypes;
import oracle.sysman.emInternalSDK.db.testmaster.types.TMTargetProperty;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.db.pdb.config.PDBConfigUtil;
import oracle.sysman.emo.util.dbcreate.CreateDBUtil;

/**
 * This class writes the input properties for a given verb, such as the clone
 * creation verbs, enableTestMaster, disableTestMaster, refreshDatabase and
 * deleteDatabase.
 */
public class DbCloneMgmtPropPrinter {
	/**
	 * Resolved on every printToConsole call; every print helper reads the target's name, type,
	 * host and properties from it.
	 */
	private TargetInstance m_targetInst = null;
	/**
	 * Loaded on every printToConsole call for the caller's locale; every description line is
	 * looked up here by key.
	 */
	private ResourceBundle m_rb = null;
	/**
	 * The verb flags below are set by printToConsole or printRefreshDatabaseProperties before any
	 * helper runs, and the helpers branch on them, so a flag must be set before the printing it
	 * controls.
	 */
	private boolean m_fullClone = false;
	private boolean m_pdbfullclone = false;
	private boolean m_createTestMaster = false;
	private boolean m_cloneDB = false;
	private boolean m_snapClone = false;
	private boolean m_snapshotClone = false;
	private boolean m_cloneToCloud = false;
	private boolean m_enableTestMaster = false;
	private boolean m_disableTestMaster = false;

	/**
	 * Each printing step that consults the repository logs its failure here and still writes its
	 * properties, so the template stays complete.
	 */
	private final Logger s_log = Logger.getLogger(DbCloneMgmtPropPrinter.class);

	/**
	 * Writes the input properties for the given verb to the specified output
	 * stream.
	 * 
	 * @param out
	 *            the output stream.
	 * @throws Exception
	 *             if the target instance or resource bundle cannot be loaded.
	 */
	public void printToConsole(Connection reposConn, PrintStream out, Locale locale, String verb, String targetName,
			String targetType, String cloneType) throws Exception {
		// Must run before the switch because every branch reads m_targetInst.
		m_targetInst = TargetManager.getInstance().getTargetInstance(targetName, targetType);
		m_rb = ResourceBundle.getBundle(DbCloneMgmtMsg.class.getName(), locale);
		// Each clone verb sets its flag first, then prints its header, then the body, because the
		// shared helpers decide which keys to emit from the flags. An unknown verb prints nothing.
		switch (verb) {
		case "createFullClonePDB":
			m_pdbfullclone = true;
			printHeader(out, "CREATE_PDB_FULL_CLONE_PROP_HEADER");
			printPdbCloneProperties(reposConn, out);
			break;
		case "createFullClone":
			m_fullClone = true;
			printHeader(out, "CREATE_FULL_CLONE_PROP_HEADER");
			printCloneProperties(reposConn, out, cloneType);
			break;
		case "createTestMaster":
			m_createTestMaster = true;
			printHeader(out, "CREATE_TEST_MASTER_PROP_HEADER");
			printCloneProperties(reposConn, out, cloneType);
			break;
		case "createCloneDB":
			m_cloneDB = true;
			printHeader(out, "CREATE_CLONEDB_PROP_HEADER");
			// A clone DB is always built from a backup, so the caller's clone type is replaced
			// with POINT_IN_TIME and the backup keys are printed.
			printCloneProperties(reposConn, out, "POINT_IN_TIME");
			break;
		case "createSnapClone":
			m_snapClone = true;
			printHeader(out, "CREATE_SNAP_CLONE_PROP_HEADER");
			printCloneProperties(reposConn, out, cloneType);
			break;
		case "createSnapshotClone":
			m_snapshotClone = true;
			printHeader(out, "CREATE_SPARSE_CLONE_PROP_HEADER");
			// A snapshot clone is passed LIVE so that printCloneProperties never prints the backup
			// keys for it.
			printCloneProperties(reposConn, out, "LIVE");
			break;
		case "cloneToCloud":
			m_cloneToCloud = true;
			printHeader(out, "CLONE_TO_CLOUD_PROP_HEADER");
			// Clone to cloud also forces POINT_IN_TIME, which brings in the backup keys with their
			// SRC_WORK_DIR and SRC_BACKUP_LOC variants.
			printCloneProperties(reposConn, out, "POINT_IN_TIME");
			break;
		case "enableTestMaster":
			m_enableTestMaster = true;
			// The header is printed inside the helper because it depends on the Exadata check.
			printToggleTestMasterProperties(reposConn, out);
			break;
		case "disableTestMaster":
			m_disableTestMaster = true;
			printToggleTestMasterProperties(reposConn, out);
			break;
		case "refreshDatabase":
			// The verb flags for refresh are worked out from the target's stored clone type, not
			// from the verb.
			printRefreshDatabaseProperties(reposConn, out, cloneType);
			break;
		case "deleteDatabase":
			printDeleteDatabaseProperties(reposConn, out);
			break;
		default:
			break;
		}
	}

	/**
	 * Writes properties for database clone creation operations.
	 * 
	 * @param reposConn
	 *            the database connection.
	 * @param out
	 *            the output stream.
	 * @param cloneType
	 *            the type of clone/refresh operation.
	 */
	private void printCloneProperties(Connection reposConn, PrintStream out, String cloneType) {
		// Sections are printed in this order, and the template file follows it, so reordering
		// these calls reorders the file the user edits.
		printSrcCredProps(reposConn, out, cloneType);
		// Backup keys only make sense when the clone is built from a backup, so a LIVE clone skips
		// them.
		if ("POINT_IN_TIME".equals(cloneType)) {
			// This is available only for Point in time clone type.
			printBackupProps(reposConn, out);
		}

		printDestDbDefinitionProps(reposConn, out);
		printDestLogisticsProps(reposConn, out);
		printDestStorageProps(out);
		if (m_cloneToCloud) {
			printHybridGatewayProps(out);
			printDataTransferProps(out);
		}
		printDestConfigurationProps(out);

		// Common Parameters
		out.println("# " + m_rb.getString("INIT_PARAM_LIST_DESC"));
		// A leading '#' leaves the key commented out, so the user must remove it to use the value.
		// Required keys are written without it. The trailing "\n" plus println leaves a blank line
		// between entries.
		out.println("#INIT_PARAM_LIST.0=audit_trail=DB\n");

		printPostProcessingProps(out);
	}

	/**
	 * Writes properties for enabling/disabling test master capability.
	 * 
	 * @param reposConn
	 *            the database connection.
	 * @param out
	 *            the output stream.
	 */
	private void printToggleTestMasterProperties(Connection reposConn, PrintStream out) {
		// Stays false if the Exadata check throws, and the catch block then prints an error
		// message instead of any properties.
		boolean exadataFlow = false;

		try {
			// Enabling/Disabling Test Master is only available for Exadata
			// databases.
			// so, we need to verify if the database is hosted on an Exadata
			// machine or not.
			exadataFlow = ConfigUtil.isHostTargetExadata(reposConn, m_targetInst.getHost());
			// On non-Exadata hosts no header or keys are printed, only a localized message naming
			// the target.
			if (exadataFlow) {
				String headerID = m_enableTestMaster ? "ENABLE_TEST_MASTER_PROP_HEADER"
						: "DISABLE_TEST_MASTER_PROP_HEADER";
				printHeader(out, headerID);

				// Common parameters.
				out.println("# " + m_rb.getString("DB_CRED_DESC"));
				out.println("DB_CRED=\n");

				out.println("# " + m_rb.getString("HOST_CRED_DESC"));
				out.println("HOST_CRED=\n");

				out.println("# " + m_rb.getString("SYSASM_NAMED_CRED_DESC"));
				out.println("SYSASM_NAMED_CRED=\n");

				// Parameters only for enable test master operation.
				if (m_enableTestMaster) {
					out.println("# " + m_rb.getString("ACL_DF_OWNER_DESC"));
					out.println("ACL_DF_OWNER=\n");

					out.println("# " + m_rb.getString("ACL_DF_GROUP_DESC"));
					out.println("ACL_DF_GROUP=\n");

					out.println("# " + m_rb.getString("MASKING_DEFN_NAME_DESC"));
					out.println("#MASKING_DEFINITION_NAME=\n");

					out.println("# " + m_rb.getString("POST_CLONE_SCRIPT_DESC"));
					out.println("#POST_CLONE_SCRIPT=\n");

					out.println("# " + m_rb.getString("POST_CLONE_SQL_SCRIPT_DESC"));
					out.println("#POST_CLONE_SQL_SCRIPT=\n");

					out.println("# " + m_rb.getString("POST_CLONE_SQL_USER_DESC"));
					out.println("#POST_CLONE_SQL_USER=\n");

					out.println("# " + m_rb.getString("POST_CLONE_SQL_PWD_DESC"));
					out.println("#POST_CLONE_SQL_PWD=\n");
				}
			} else {
				MessageFormat msgFmt = null;
				Object[] arg = null;

				String messageID = m_enableTestMaster ? "ENABLE_TM_PRINT_PROPS_NA" : "DISABLE_TM_PRINT_PROPS_NA";
				msgFmt = new MessageFormat(m_rb.getString(messageID));
				arg = new Object[] { m_targetInst.getName() };

				// The message pattern takes the target name as argument {0}.
				out.println(msgFmt.format(arg));
			}
		} catch (Exception e) {
			// Any failure, including a missing bundle key, lands here and prints the localized
			// error with the target name.
			s_log.severe("Exception while checking if target is on Exadata: " + e.getMessage(), e);

			MessageFormat msgFmt = new MessageFormat(m_rb.getString("ERR_DETERMINING_EXADATA"));
			Object[] arg = new Object[] { m_targetInst.getName() };

			out.println(msgFmt.format(arg));
		}
	}

	/**
	 * Writes properties for refreshing a clone database.
	 * 
	 * @param reposConn
	 *            the database connection.
	 * @param out
	 *            the output stream.
	 * @param cloneType
	 *            the type of refresh operation.
	 */
	private void printRefreshDatabaseProperties(Connection reposConn, PrintStream out, String cloneType) {
		final TestMasterManager testMasterManager = new TestMasterManager(reposConn);
		TMTargetProperty cloneCategoryProp = null;
		String targetGuid = null;

		// Determine the clone category of the database - via target properties.
		try {
			// A failure here leaves cloneCategoryProp null, and the method then prints nothing at
			// all, not even the header.
			targetGuid = DLMCommonUtil.fetchTargetGUID(reposConn, m_targetInst.getName(), m_targetInst.getType());
			cloneCategoryProp = testMasterManager.getTargetProperty(targetGuid, EnumPropertyTypes.CLONE_TYPE);
		} catch (Exception e) {
			s_log.severe("An exception has occurred: " + e.getMessage(), e);
		}

		// Nothing is printed when the clone category is unknown.
		if (cloneCategoryProp != null) {
			// The stored string is mapped to a CloneTypes constant. Any category other than the
			// three below leaves every flag false, so only the generic refresh keys are printed.
			final TMTargetProperty.CloneTypes cloneCategory = TMTargetProperty.toCloneTypes(cloneCategoryProp
					.getPropertyValue());

			switch (cloneCategory) {
			case SNAP_CLONE:
				m_snapClone = true;
				break;
			case DNFS_CLONE:
				m_cloneDB = true;
				break;
			case FULL_CLONE:
				// It's a full clone, or a test master created as a full
				// clone; the usage mode tells them apart.
				TMTargetProperty usageModeProp = null;
				// If the usage mode cannot be read, the target is treated as a plain full clone.
				try {
					usageModeProp = testMasterManager.getTargetProperty(targetGuid, EnumPropertyTypes.USAGE_MODE);
				} catch (SQLException e) {
					s_log.severe(
							"Exception while determining if the database is a Test Master: " + e.getMessage(),
							e);
				}

				// Only an explicit testMaster usage mode marks the clone as a test master. A
				// missing property or any other value counts as a full clone.
				if (usageModeProp != null
						&& TMTargetProperty.UsageModes.testMaster.toString().equals(
								usageModeProp.getPropertyValue())) {
					m_createTestMaster = true;
				} else {
					m_fullClone = true;
				}
				break;
			default:
				break;
			}

			printHeader(out, "REFRESH_DATABASE_PROP_HEADER");

			// A DNFS clone always needs backup keys on refresh, whatever the caller's clone type.
			if ("POINT_IN_TIME".equals(cloneType) || m_cloneDB) {
				printBackupProps(reposConn, out);
			}

			// Snap clone related properties.
			if (m_snapClone) {
				out.println("# " + m_rb.getString("DEST_ROOT_CRED_DESC"));
				out.println("DEST_ROOT_CRED=\n");

				try {
					// The GI host credential is requested only when the source database sits on
					// ASM.
					if (DbCloneMgmtUtil.isDatabaseOnAsm(reposConn, m_targetInst.getName())) {
						out.println("# " + m_rb.getString("DEST_GI_HOST_CRED_DESC"));
						out.println("GI_HOST_CRED=\n");
					}
				} catch (Exception e) {
					final String err = "Error while checking if the source database is on ASM: " + e.getMessage();
					s_log.warning(err, e);

					// When the ASM check fails, the key is still written but commented out, so the
					// user can decide whether to supply it.
					out.println("# " + m_rb.getString("DEST_GI_HOST_CRED_DESC"));
					out.println("#GI_HOST_CRED=\n");
				}
			}

			printDestStorageProps(out);

			// Common parameters for refresh operation.
			out.println("# " + m_rb.getString("DATABASE_PASSWORDS_DESC"));
			out.println("DATABASE_PASSWORDS=\n");

			out.println("# " + m_rb.getString("DB_SYS_PASSWORD_DESC"));
			out.println("#DB_SYS_PASSWORD=\n");

			out.println("# " + m_rb.getString("DB_SYSTEM_PASSWORD_DESC"));
			out.println("#DB_SYSTEM_PASSWORD=\n");

			out.println("# " + m_rb.getString("DB_DBSNMP_PASSWORD_DESC"));
			out.println("#DB_DBSNMP_PASSWORD=\n");
		}
	}

	/**
	 * Writes properties for database clone deletion operations.
	 * 
	 * @param reposConn
	 *            the database connection.
	 * @param out
	 *            the output stream.
	 */
	private void printDeleteDatabaseProperties(final Connection reposConn, PrintStream out) {
		// A PDB delete needs host and database credentials. A non-PDB delete needs the host
		// credential and, for snap clones only, ROOT_CRED.
		if ("oracle_pdb".equals(m_targetInst.getType())) {
			printHeader(out, "DELETE_PDB_PROP_HEADER");

			// Common properties
			out.println("# " + m_rb.getString("HOST_CRED_DESC"));
			out.println("HOST_CRED=\n");

			out.println("# " + m_rb.getString("DB_CRED_DESC"));
			out.println("DB_CRED=\n");
		} else {
			printHeader(out, "DELETE_DATABASE_PROP_HEADER");

			// Common properties
			out.println("# " + m_rb.getString("HOST_CRED_DESC"));
			out.println("HOST_CRED=\n");

			// Determine if a root credential is required (for snap clone
			// operations).
			final TestMasterManager testMasterManager = new TestMasterManager(reposConn);
			try {
				String targetGuid = DLMCommonUtil.fetchTargetGUID(reposConn, m_targetInst.getName(),
						m_targetInst.getType());
				// An empty or null property list means the target was not provisioned by this
				// tooling, so ROOT_CRED is never printed for it.
				final List<TMTargetProperty> props = testMasterManager.getTargetPropertiesByTargetGuid(targetGuid);
				// First, determine if there are any target properties. If
				// there are none, then we are dealing with a target that was
				// discovered by EM and is managed by the EM Agent. So, do not
				// print the ROOT_CRED parameter.
				if (props != null && !props.isEmpty()) {
					// There are target properties set. So, look for the
					// CLONE_TYPE target property. If this exists, then we are
					// dealing with a target that was provisioned by EM. If the
					// clone type is a snap clone, then we need to print the
					// ROOT_CRED parameter.
					final TMTargetProperty cloneCategoryProp = testMasterManager.getTargetProperty(
							targetGuid, EnumPropertyTypes.CLONE_TYPE);
					// Only a stored SNAP_CLONE category requires the root credential.
					if (cloneCategoryProp != null
							&& TMTargetProperty.CloneTypes.SNAP_CLONE.toString().equals(
									cloneCategoryProp.getPropertyValue())) {
						out.println("# " + m_rb.getString("ROOT_CRED_DESC"));
						out.println("ROOT_CRED=\n");
					}
				}
			} catch (Exception e) {
				// On failure the header and HOST_CRED are already written, so the template is
				// printed without ROOT_CRED.
				s_log.warning("Exception while determining clone type.", e);
			}
		}
	}

	/**
	 * Writes the property header to the specified output stream.
	 * 
	 * @param out
	 *            the output stream.
	 * @param headerID
	 *            the ID of the header info.
	 */
	private void printHeader(PrintStream out, String headerID) {
		// Header block: a rule line, the localized title and note, a closing rule, then a blank
		// line.
		out.println("###############################################################################");
		out.println("# " + m_rb.getString(headerID));
		out.println("# " + m_rb.getString("PROP_HEADER_NOTE"));
		out.println("###############################################################################");
		out.print("\n");
	}

	/**
	 * Writes source credential properties to the specified output stream.
	 * 
	 * @param reposConn
	 *            the database connection.
	 * @param out
	 *            the output stream.
	 * @param cloneType
	 *            the type of clone operation.
	 */
	private void printSrcCredProps(Connection reposConn, PrintStream out, String cloneType) {
		// Snapshot clones do not ask for a source database credential. Host credential and wallet
		// password are always printed.
		if (!m_snapshotClone) {
			out.println("# " + m_rb.getString("SRC_DB_CRED_DESC"));
			out.println("SRC_DB_CRED=\n");
		}

		out.println("# " + m_rb.getString("SRC_HOST_CRED_DESC"));
		out.println("SRC_HOST_CRED=\n");

		out.println("# " + m_rb.getString("WALLET_PASSWORD_DESC"));
		out.println("#SRC_WALLET_PWD=\n");
	}

	/**
	 * Writes hybrid cloud gateway properties to the specified output stream.
	 * 
	 * @param out
	 *            the output stream.
	 */
	private void printHybridGatewayProps(PrintStream out) {
		out.println("# " + m_rb.getString("HYBRID_GATEWAY_HOST_DESC"));
		out.println("#HYBRID_GATEWAY_HOST=\n");

		out.println("# " + m_rb.getString("HYBRID_GATEWAY_HOST_CRED_DESC"));
		out.println("#HYBRID_GATEWAY_HOST_CRED=\n");

		out.println("# " + m_rb.getString("HYBRID_GATEWAY_STAGE_LOC_DESC"));
		out.println("#HYBRID_GATEWAY_STAGE_LOC=\n");
	}

	/**
	 * Writes backup properties to the specified output stream.
	 * 
	 * @param reposConn
	 *            the database connection.
	 * @param out
	 *            the output stream.
	 */
	private void printBackupProps(Connection reposConn, PrintStream out) {
		out.println("# " + m_rb.getString("PROFILE_NAME_DESC"));
		out.println("PROFILE_NAME=\n");

		out.println("# " + m_rb.getString("BACKUP_NAME_DESC"));
		out.println("BACKUP_NAME=\n");

		// The backup and control file tags are offered only for RMAN-based full clones and test
		// masters.
		if (m_fullClone || m_createTestMaster) {
			out.println("# " + m_rb.getString("BACKUP_TAG_DESC"));
			out.println("#BACKUP_TAG=\n");

			out.println("# " + m_rb.getString("CONTROL_FILE_TAG_DESC"));
			out.println("#CONTROL_FILE_TAG=\n");
		}

		if (m_cloneToCloud) {
			// Stays empty if the staging directory lookup fails, giving "SRC_WORK_DIR=" for the
			// user to fill in.
			String srcWorkDir = "";
			try {
				srcWorkDir = DbCloneMgmtUtil.fetchEmStageDirectory(reposConn, m_targetInst.getHost());
			} catch (Exception e) {
				s_log.warning("Exception while fetching agent staging directory on source host: "
						+ e.getMessage(), e);
			}

			out.println("# " + m_rb.getString("SRC_WORK_DIR_DESC"));
			out.println("SRC_WORK_DIR=" + srcWorkDir + "\n");

			out.println("# " + m_rb.getString("SRC_BACKUP_LOC_DESC"));
			out.println("SRC_BACKUP_LOC=\n");
		} else if (!m_snapClone) {
			out.println("# " + m_rb.getString("BACKUP_LOCATION_DESC"));
			out.println("#BACKUP_LOC=\n");
		}

		// This is not applicable when we are cloning to cloud
		if (!m_cloneToCloud) {
			out.println("# " + m_rb.getString("PIT_DATETIME_DESC"));
			out.println("#PIT_DATETIME=\n");

			out.println("# " + m_rb.getString("PIT_SCN_DESC"));
			out.println("#PIT_SCN=\n");
		}
	}

	/**
	 * Writes destination database definition properties to the specified output
	 * stream.
	 * 
	 * @param reposConn
	 *            the database connection.
	 * @param out
	 *            the output stream.
	 */
	private void printDestDbDefinitionProps(Connection reposConn, PrintStream out) {
		// The existing clone count is used as is for the display name and plus one for the global
		// name and SID.
		int clonesCount = DbCloneMgmtUtil.getClonesCount(reposConn, m_targetInst.getName());
		String dbDisplayName = DbCloneMgmtUtil.generateCustomDisplayName(m_targetInst.getName(),
				clonesCount, new Date(), m_createTestMaster);
		out.println("# " + m_rb.getString("DB_DISPLAY_NAME_DESC"));
		out.println("DB_DISPLAY_NAME=" + dbDisplayName + "\n");

		// The name must be non-empty, or substring throws. Example: target "sales" with 2 existing
		// clones gives "SCLONE3".
		String globalDbName = m_targetInst.getName().substring(0, 1) + "CLONE";
		globalDbName = globalDbName.toUpperCase() + (++clonesCount);
		// The SID is taken before the domain is appended, so it never contains a dot.
		String dbSid = globalDbName;// FirstLetterOfSourceDb +
									// "CLONE" + clonesCounter
		String domainName = m_targetInst.getProperty("DBDomain");

		// Example: with DBDomain "dom", GLOBAL_DB_NAME becomes "SCLONE3.dom" while DB_SID stays
		// "SCLONE3".
		if (!DbCloneMgmtUtil.isNullOrEmpty(domainName)) {
			globalDbName = globalDbName + "." + domainName; // FirstLetterOfSourceDb
															// +
															// "CLONE" + clonesCounter
															// + domainName
		}

		out.println("# " + m_rb.getString("GLOBAL_DB_NAME_DESC"));
		out.println("GLOBAL_DB_NAME=" + globalDbName + "\n");

		out.println("# " + m_rb.getString("DB_SID_DESC"));
		out.println("DB_SID=" + dbSid + "\n");

		// This is not valid in case of snapshot clone (aka Sparse Clone) or
		// clone to cloud
		if (!m_snapshotClone && !m_cloneToCloud) {
			out.println("# " + m_rb.getString("DATABASE_TYPE_DESC"));
			out.println("DATABASE_TYPE=SI\n");
		}
	}

	/**
	 * Writes destination logistics and credential properties to the specified
	 * output stream.
	 * 
	 * @param reposConn
	 *            the database connection.
	 * @param out
	 *            the output stream.
	 */
	private void printDestLogisticsProps(Connection reposConn, PrintStream out) {
		out.println("# " + m_rb.getString("DEST_HOST_NAME_DESC"));
		out.println("DEST_HOST_NAME=\n");

		// Clone to cloud needs work and backup directories plus the OS groups on the destination
		// host. Other clones, except snapshot clones, may name a cluster and RAC nodes instead.
		if (m_cloneToCloud) {
			out.println("# " + m_rb.getString("DEST_WORK_DIR_DESC"));
			out.println("DEST_WORK_DIR=\n");

			out.println("# " + m_rb.getString("DEST_BACKUP_LOC_DESC"));
			out.println("DEST_BACKUP_LOC=\n");

			out.println("# " + m_rb.getString("CLONE_ORACLE_HOME_DESC"));
			out.println("#CLONE_ORACLE_HOME=Y\n");

			out.println("# " + m_rb.getString("OINSTALL_GROUP_DESC"));
			out.println("OINSTALL_GROUP=\n");

			out.println("# " + m_rb.getString("OSOPER_GROUP_DESC"));
			out.println("OSOPER_GROUP=\n");

			out.println("# " + m_rb.getString("OSDBA_GROUP_DESC"));
			out.println("OSDBA_GROUP=\n");

			out.println("# " + m_rb.getString("OSBACKUPDBA_GROUP_DESC"));
			out.println("OSBACKUPDBA_GROUP=\n");

			out.println("# " + m_rb.getString("OSDGDBA_GROUP_DESC"));
			out.println("OSDGDBA_GROUP=\n");

			out.println("# " + m_rb.getString("OSKMDBA_GROUP_DESC"));
			out.println("OSKMDBA_GROUP=\n");

			out.println("# " + m_rb.getString("ORACLE_BASE_LOC_DESC"));
			out.println("#ORACLE_BASE_LOC=\n");
		} else if (!m_snapshotClone) {
			out.println("# " + m_rb.getString("CLUSTERNAME_DESC"));
			out.println("#CLUSTERNAME=\n");

			out.println("# " + m_rb.getString("RAC_NODE_LIST_DESC"));
			out.println("#RAC_NODE_LIST=\n");
		}

		out.println("# " + m_rb.getString("ORACLE_HOME_LOC_DESC"));
		out.println("ORACLE_HOME_LOC=\n");

		out.println("# " + m_rb.getString("DEST_HOST_CRED_DESC"));
		out.println("DEST_HOST_CRED=\n");

		// This is valid in case of regular clone/test master
		if (!m_snapClone && !m_cloneToCloud) {
			out.println("# " + m_rb.getString("DEST_SYSASM_NAMED_CRED_DESC"));
			out.println("#DEST_SYSASM_NAMED_CRED=\n");
		} else {
			// This is valid in case of snap clone or clone to cloud
			out.println("# " + m_rb.getString("DEST_ROOT_CRED_DESC"));
			out.println("DEST_ROOT_CRED=\n");

			try {
				if (DbCloneMgmtUtil.isDatabaseOnAsm(reposConn, m_targetInst.getName())) {
					out.println("# " + m_rb.getString("DEST_GI_HOST_CRED_DESC"));
					out.println("GI_HOST_CRED=\n");
				}
			} catch (Exception e) {
				final String err = "Error while checking if the source database is on ASM: " + e.getMessage();
				s_log.warning(err, e);

				// If the ASM check fails, GI_HOST_CRED is still written but commented out.
				out.println("# " + m_rb.getString("DEST_GI_HOST_CRED_DESC"));
				out.println("#GI_HOST_CRED=\n");
			}
		}
	}

	/**
	 * Writes destination storage properties to the specified output stream.
	 * 
	 * @param out
	 *            the output stream.
	 */
	private void printDestStorageProps(PrintStream out) {
		// Snap clones are described by mount points with additional sizes, so none of the file
		// system, OFA or FRA keys apply to them.
		if (m_snapClone) {
			out.println("# " + m_rb.getString("MOUNT_POINT_LIST_DESC"));
			out.println("MOUNT_POINT_LIST.0=\n");

			out.println("# " + m_rb.getString("MOUNT_ADDL_SIZE_LIST_DESC"));
			out.println("MOUNT_ADDL_SIZE_LIST.0=\n");
		} else {
			// A storage type is offered only for RMAN-based full clones and test masters.
			if (m_fullClone || m_createTestMaster) {
				out.println("# " + m_rb.getString("DB_STORAGE_TYPE_DESC"));
				out.println("DB_STORAGE_TYPE=FS\n");
			}

			out.println("# " + m_rb.getString("DB_FILE_LOC_DESC"));
			out.println("DB_FILE_LOC=\n");

			// Test masters get optional ACL owner and group keys. Snapshot clones instead require
			// a redo log size.
			if (m_createTestMaster) {
				out.println("# " + m_rb.getString("ACL_DF_OWNER_DESC"));
				out.println("#ACL_DF_OWNER=\n");

				out.println("# " + m_rb.getString("ACL_DF_GROUP_DESC"));
				out.println("#ACL_DF_GROUP=\n");
			} else if (m_snapshotClone) {
				out.println("# " + m_rb.getString("REDO_LOG_SIZE_DESC"));
				out.println("REDO_LOG_SIZE=\n");
			}

			// OFA layout keys are skipped for clone DB and snapshot clones.
			if (!m_cloneDB && !m_snapshotClone) {
				out.println("# " + m_rb.getString("USE_OFA_DESC"));
				out.println("#USE_OFA=Y\n");

				out.println("# " + m_rb.getString("OFA_TEMP_FILE_LOCATION_DESC"));
				out.println("#OFA_TEMP_FILE_LOCATION=\n");

				out.println("# " + m_rb.getString("OFA_REDO_LOG_LOCATION_DESC"));
				out.println("#OFA_REDO_LOG_LOCATION=\n");

				out.println("# " + m_rb.getString("OFA_CONTROL_FILE_LOCATION_DESC"));
				out.println("#OFA_CONTROL_FILE_LOCATION=\n");
			}

			out.println("# " + m_rb.getString("USE_FRA_DESC"));
			out.println("#USE_FRA=Y\n");

			out.println("# " + m_rb.getString("FRA_LOC_DESC"));
			out.println("#FRA_LOC=\n");

			out.println("# " + m_rb.getString("FRA_SIZE_DESC"));
			out.println("#FRA_SIZE=\n");

			out.println("# " + m_rb.getString("ARCHIVE_LOG_MODE_DESC"));
			out.println("#ARCHIVE_LOG_MODE=Y\n");

			out.println("# " + m_rb.getString("NEW_WALLET_PASSWORD_DESC"));
			out.println("#DEST_WALLET_PWD=\n");
		}
	}

	/**
	 * Writes destination configuration properties to the specified output
	 * stream.
	 * 
	 * @param out
	 *            the output stream.
	 */
	private void printDestConfigurationProps(PrintStream out) {
		if (m_cloneToCloud) {
			out.println("# " + m_rb.getString("LISTENER_NAME_DESC"));
			out.println("#LISTENER_NAME=\n");
		}

		out.println("# " + m_rb.getString("LISTENER_PORT_DESC"));
		out.println("LISTENER_PORT=\n");

		out.println("# " + m_rb.getString("DATABASE_PASSWORDS_DESC"));
		out.println("DATABASE_PASSWORDS=\n");

		out.println("# " + m_rb.getString("DB_SYS_PASSWORD_DESC"));
		out.println("#DB_SYS_PASSWORD=\n");

		out.println("# " + m_rb.getString("DB_SYSTEM_PASSWORD_DESC"));
		out.println("#DB_SYSTEM_PASSWORD=\n");

		out.println("# " + m_rb.getString("DB_DBSNMP_PASSWORD_DESC"));
		out.println("#DB_DBSNMP_PASSWORD=\n");

		// Parameters for RMAN/Test Master related databases.
		if (m_fullClone || m_createTestMaster) {
			out.println("# " + m_rb.getString("DEGREE_OF_PARALLELISM_DESC"));
			out.println("DEGREE_OF_PARALLELISM=" + CreateDBUtil.getCpuCount(m_targetInst.getHost()) + "\n");
		}
	}

	/**
	 * Writes properties related to data transfers such as number of threads,
	 * chunk size and so on
	 * 
	 * @param out
	 *            the output stream.
	 */
	private void printDataTransferProps(PrintStream out) {

		// Clone to cloud transfer settings are printed with fixed default values the user may
		// edit.
		out.println("# " + m_rb.getString("NUMBER_OF_THREADS_DESC"));
		out.println("NUMBER_OF_THREADS=10\n");

		out.println("# " + m_rb.getString("MIN_CHUNK_SIZE_DESC"));
		out.println("MIN_CHUNK_SIZE=262144000\n");

		out.println("# " + m_rb.getString("TRANSFER_UNIT_DESC"));
		out.println("TRANSFER_UNIT=FILE\n");

		out.println("# " + m_rb.getString("BANDWIDTH_LIMIT_DESC"));
		out.println("BANDWIDTH_LIMIT=2048\n");

		out.println("# " + m_rb.getString("TIME_OUT_DESC"));
		out.println("TIME_OUT=1200\n");
	}

	/**
	 * Writes post-processing properties to the specified output stream.
	 * 
	 * @param out
	 *            the output stream.
	 */
	private void printPostProcessingProps(PrintStream out) {
		// This is not valid scenario in case of cloning to cloud
		if (!m_cloneToCloud) {
			out.println("# " + m_rb.getString("MASKING_DEFN_NAME_DESC"));
			out.println("#MASKING_DEFINITION_NAME=\n");
		}

		out.println("# " + m_rb.getString("PRE_CLONE_SCRIPT_DESC"));
		out.println("#PRE_CLONE_SCRIPT=\n");

		out.println("# " + m_rb.getString("POST_CLONE_SCRIPT_DESC"));
		out.println("#POST_CLONE_SCRIPT=\n");

		out.println("# " + m_rb.getString("POST_CLONE_SQL_SCRIPT_DESC"));
		out.println("#POST_CLONE_SQL_SCRIPT=\n");

		out.println("# " + m_rb.getString("POST_CLONE_SQL_USER_DESC"));
		out.println("#POST_CLONE_SQL_USER=\n");

		out.println("# " + m_rb.getString("POST_CLONE_SQL_PWD_DESC"));
		out.println("#POST_CLONE_SQL_PWD=\n");

		// A new RMAN data profile can be created only from full clones and test masters.
		if (m_fullClone || m_createTestMaster) {
			out.println("# " + m_rb.getString("CREATE_DATA_PROFILE_DESC"));
			out.println("#CREATE_DATA_PROFILE=Y\n");

			out.println("# " + m_rb.getString("NEW_PROFILE_NAME_DESC"));
			out.println("#NEW_PROFILE_NAME=\n");

			out.println("# " + m_rb.getString("NEW_PROFILE_PATH_DESC"));
			out.println("#NEW_PROFILE_PATH=\n");

			out.println("# " + m_rb.getString("NEW_PROFILE_DESCRIPTION_DESC"));
			out.println("#NEW_PROFILE_DESC=RMAN Data Profile created from clone of "
					+ m_targetInst.getName() + "\n");

			out.println("# " + m_rb.getString("NEW_PROFILE_VENDOR_DESC"));
			out.println("#NEW_PROFILE_VENDOR=Oracle\n");

			out.println("# " + m_rb.getString("NEW_PROFILE_VERSION_DESC"));
			out.println("#NEW_PROFILE_VERSION=" + m_targetInst.getProperty("DBVersion")
					+ "\n");

			out.println("# " + m_rb.getString("NEW_PROFILE_NOTES_DESC"));
			out.println("#NEW_PROFILE_NOTES=RMAN Data Profile created from clone of "
					+ m_targetInst.getName() + "\n");

			out.println("# " + m_rb.getString("NEW_PROFILE_TYPE_DESC"));
			out.println("#NEW_PROFILE_TYPE=RMAN\n");

			out.println("# " + m_rb.getString("NEW_PROFILE_BACKUP_MODE_DESC"));
			out.println("#NEW_PROFILE_BACKUP_MODE=ONLINE\n");

			out.println("# " + m_rb.getString("NEW_PROFILE_BACKUP_LOC_DESC"));
			out.println("#NEW_PROFILE_BACKUP_LOC=\n");

			out.println("# " + m_rb.getString("NEW_PROFILE_BACKUP_TAG_DESC"));
			// The current time in milliseconds makes the suggested tag differ on each run.
			out.println("#NEW_PROFILE_BACKUP_TAG=data_backup_" + System.currentTimeMillis() + "\n");

			out.println("# " + m_rb.getString("NEW_PROFILE_PURGE_POLICY_DESC"));
			out.println("#NEW_PROFILE_PURGE_POLICY_TYPE=DAYS\n");

			out.println("# " + m_rb.getString("NEW_PROFILE_PURGE_POLICY_VALUE_DESC"));
			out.println("#NEW_PROFILE_PURGE_POLICY_VALUE=1\n");
		}
	}

	/**
	 * Writes properties for the operation of createFullClonePDB.
	 * @param reposConn the database connection.
	 * @param out the output stream.
	 */
	private void printPdbCloneProperties(Connection reposConn, PrintStream out) {
		// ------------------------------------
		// Source Logistics and Credential Properties
		// ------------------------------------
		out.println("# " + m_rb.getString("SRC_DB_CRED_DESC"));
		out.println("SRC_DB_CRED=\n");

		out.println("# " + m_rb.getString("SRC_HOST_CRED_DESC"));
		out.println("SRC_HOST_CRED=\n");

		out.println("# " + m_rb.getString("WALLET_PASSWORD_DESC"));
		out.println("#SRC_WALLET_PWD=\n");

		// Stays empty if the lookup fails, leaving "#SRC_WORK_DIR=" for the user to fill in.
		String srcWorkDir = "";
		try {
			srcWorkDir = DbCloneMgmtUtil.fetchEmStageDirectory(reposConn, m_targetInst.getHost());
		} catch (Exception e) {
			s_log.warning("Exception while fetching agent staging directory on source host: "
					+ e.getMessage(), e);
		}

		out.println("# " + m_rb.getString("SRC_WORK_DIR_DESC"));
		out.println("#SRC_WORK_DIR=" + srcWorkDir + "\n");

		// ------------------------------------
		// Destination CDB Information
		// ------------------------------------
		out.println("# " + m_rb.getString("DEST_CDB_TARGET_NAME_DESC"));
		out.println("DEST_CDB_TARGET_NAME=\n");

		out.println("# " + m_rb.getString("DEST_CDB_TYPE_DESC"));
		out.println("DEST_CDB_TARGET_TYPE=\n");

		out.println("# " + m_rb.getString("DEST_CDB_CRED_DESC"));
		out.println("DEST_CDB_CRED=\n");

		// ------------------------------------
		// New PDB properties
		// ------------------------------------
		// DEST_HOST_CRED is a common parameter for both the CDB(s) and PDB.
		out.println("# " + m_rb.getString("DEST_HOST_CRED_DESC"));
		out.println("DEST_HOST_CRED=\n");

		// Determine an appropriate PDB name
		String srcDbTgtName = m_targetInst.getName();
		// Example: target "hrprod" with 2 existing clones gives counter 3.
		int clonesCounter = DbCloneMgmtUtil.getClonesCount(srcDbTgtName) + 1;
		// Names up to four characters are used whole. Example: "hrprod" becomes "HRPR_CL3", and
		// "db1" becomes "DB1_CL3".
		String destPdbName = srcDbTgtName.length() > 4 ? srcDbTgtName.substring(0, 4) : srcDbTgtName;
		destPdbName = destPdbName.toUpperCase(Locale.ROOT) + "_CL" + clonesCounter;
		out.println("# " + m_rb.getString("DEST_PDB_NAME_DESC"));
		out.println("DEST_PDB_NAME=" + destPdbName + "\n");

		// Locale.ENGLISH keeps the date in ASCII digits whatever the caller's locale. Example:
		// "hrprod_Clone_<MM-dd-yyyy>_3".
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy", Locale.ENGLISH);
		String destPdbTgtDisplayName = srcDbTgtName + "_Clone_" + sdf.format(new Date()) + "_"	+ clonesCounter;
		out.println("# " + m_rb.getString("DEST_PDB_DISPLAY_NAME_DESC"));
		out.println("#DEST_PDB_DISPLAY_NAME=" + destPdbTgtDisplayName + "\n");

		out.println("# " + m_rb.getString("PDB_ADMIN_NAME _DESC"));
		out.println("DEST_PDB_ADMIN_NAME=PDBADMIN\n");

		out.println("# " + m_rb.getString("PDB_ADMIN_PWD_DESC"));
		out.println("DEST_PDB_ADMIN_PWD=\n");

		String destCdbDatafilesLoc = "";
		try {
			// If this lookup fails, the datafiles location is printed empty.
			destCdbDatafilesLoc = PDBConfigUtil.fetchDefaultCdbOMFLocation(reposConn, m_targetInst.getName(),
					m_targetInst.getType());
		} catch (SQLException e) {
			s_log.warning("Error while fetching default OMF location of the CDB: "
					+ e.getLocalizedMessage(), e);
		}

		out.println("# " + m_rb.getString("DATAFILES_LOCATION_DESC"));
		out.println("#DATAFILES_LOCATION=" + destCdbDatafilesLoc + "\n");

		out.println("# " + m_rb.getString("NEW_WALLET_PASSWORD_DESC"));
		out.println("#DEST_WALLET_PWD=\n");

		out.println("# " + m_rb.getString("DB_LINK_NAME_DESC"));
		out.println("#DB_LINK_NAME=\n");

		// Looked up from m_targetInst's host. A failure leaves the value empty.
		String destWorkDir = "";
		try {
			destWorkDir = DbCloneMgmtUtil.fetchEmStageDirectory(reposConn, m_targetInst.getHost());
		} catch (Exception e) {
			s_log.warning("Exception while fetching agent staging directory on destination host: "
					+ e.getMessage(), e);
		}

		out.println("# " + m_rb.getString("DEST_WORK_DIR_DESC"));
		out.println("#DEST_WORK_DIR= " + destWorkDir + "\n");

		// Storage properties
		out.println("# " + m_rb.getString("STORAGE_MAX_SIZE_DESC"));
		out.println("#STORAGE_MAX_SIZE=\n");

		out.println("# " + m_rb.getString("STORAGE_MAX_SHARED_TEMP_SIZE_DESC"));
		out.println("#STORAGE_MAX_SHARED_TEMP_SIZE=\n");

		out.println("# " + m_rb.getString("LOGGING_TYPE_DESC"));
		out.println("#LOGGING_TYPE=LOGGING\n");

		out.println("# " + m_rb.getString("EXCLUDE_STANDBYS_DESC"));
		out.println("#EXCLUDE_STANDBYS=N\n");

		// Common properties.
		out.println("# " + m_rb.getString("MASKING_DEFN_NAME_DESC"));
		out.println("#MASKING_DEFINITION_NAME=\n");

		// These keys use the PDB clone names such as PRE_SCRIPT_URN, not the PRE_CLONE_SCRIPT keys
		// that printPostProcessingProps writes.
		out.println("# " + m_rb.getString("PRE_CLONE_SCRIPT_DESC"));
		out.println("#PRE_SCRIPT_URN=\n");

		out.println("# " + m_rb.getString("POST_CLONE_SCRIPT_DESC"));
		out.println("#POST_SCRIPT_URN=\n");

		out.println("# " + m_rb.getString("POST_CLONE_SQL_SCRIPT_DESC"));
		out.println("#POST_SQL_SCRIPT_URN=\n");

		out.println("# " + m_rb.getString("POST_CLONE_SQL_USER_DESC"));
		out.println("#POST_SQL_RUN_AS_USER=\n");

		out.println("# " + m_rb.getString("POST_CLONE_SQL_PWD_DESC"));
		out.println("#POST_SQL_RUN_AS_USER_PWD =\n");
	}
}
