/*
 * Validates the pages of an ASM configuration wizard and the disk groups defined in it, and writes
 * any problems into a caller-supplied Hashtable keyed by a localized field label. validate picks
 * its checks by page name. On the destination page it checks the host credentials and the SYS
 * password, then runs a Perl script on the target host to inspect the ASM home, filling in
 * version, Oracle base and TNS_ADMIN on the config object. On the settings page it checks the
 * ASMSNMP password, write access to the diagnostic destination, and memory sizes. Those checks
 * read the credential reference and version stored by the destination page, so that page must be
 * validated first. validateDG checks a disk group's name, its redundancy against its failure
 * groups, and each of its disks.
 */
package oracle.sysman.db.util.config;

import java.io.IOException;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.clone.DBCloneCommonMsg;
import oracle.sysman.db.rsc.config.ASMConfigMsg;
import oracle.sysman.db.rsc.osm.OsmObjectMsg;
import oracle.sysman.db.rsc.rec.TestDBMsg;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.core.sec.credstore.types.host.BaseHostCreds;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emo.config.dbconfig.DiskAttributes;
import oracle.sysman.emo.config.dbconfig.DiskGroupAttributes;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.dbclone.DBCloneUtil;

import org.apache.log4j.Category;

/**
 * Holds no per-request state, so one shared instance can serve every caller; all input arrives as
 * arguments and all output goes into the errors table or the config object.
 */
public class ASMConfigValidator {
	private static final Category s_log = Category
			.getInstance(oracle.sysman.db.util.config.ASMConfigValidator.class);

	/**
	 * File names of Perl libraries under the OMS perl directory; verifyOraHomeAndCluster reads
	 * their text locally and inlines it into the script sent to the host.
	 */
	private static final String ASM_CONFIG_PL = "asmConfig.pl";
	private static final String CONFIG_COMMON_PL = "config_common.pl";
	/**
	 * A Perl require line that the remote interpreter resolves on the target host, unlike the two
	 * inlined libraries above.
	 */
	private static final String CLONE_UTIL_PL = "require \"db/dbclone/clone_util.pl\";\n";

	/**
	 * Prepended to the permission-check script so that dirsPermission is defined when the script
	 * runs remotely.
	 */
	protected static final String DB_COMMON_PL = "require \"db/db_common.pl\";\n";

	// Singelton instance of this class.
	private static ASMConfigValidator thisInstance = null;

	/**
	 * Private so that instances come only from getInstance.
	 */
	private ASMConfigValidator() {
	};

	/**
	 * Get the singleton instance.
	 * 
	 */
	public static synchronized ASMConfigValidator getInstance() {
		// Created lazily; the synchronized method keeps two first callers from building separate
		// instances.
		if (ASMConfigValidator.thisInstance == null)
			ASMConfigValidator.thisInstance = new ASMConfigValidator();
		return ASMConfigValidator.thisInstance;
	}

	/**
	 * Validate the given target that it exists.
	 * 
	 */
	private boolean validateHostTarget(String hostname, EMConnection reposConn)
			throws SQLException {
		// Delegates the lookup to the ASMConfigUtil singleton and returns its result unchanged.
		ASMConfigUtil util = ASMConfigUtil.getInstance();
		return util.validateHostTarget(hostname, reposConn);
	}

	/**
	 * Verifies oracleHome and clusterware on host
	 */
	private void verifyOraHomeAndCluster(ASMConfigObject object,
			EMConnection repConn, Locale locale, Hashtable errors)
			throws IOException {
		// Both paths are built with the separator of the JVM running this code, because the files
		// are read locally before the script is shipped.
		String omsCommonConfigPerlPath = object.getOmsPerlPath()
				+ System.getProperty("file.separator") + "config"
				+ System.getProperty("file.separator") + CONFIG_COMMON_PL;
		String omsAsmConfigPerlPath = object.getOmsPerlPath()
				+ System.getProperty("file.separator") + "config"
				+ System.getProperty("file.separator") + ASM_CONFIG_PL;
		RemoteOperationResult result = null;
		ResourceBundle asmRb = ResourceBundle.getBundle(ASMConfigMsg.class
				.getName(), locale);
		ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class
				.getName(), locale);
		String hostName = object.getHost();

		/* Command to execute on remote host */
		StringBuffer script = new StringBuffer(CLONE_UTIL_PL
				+ DBVerifyRemoteOp.getFileContent(omsCommonConfigPerlPath)
				+ DBVerifyRemoteOp.getFileContent(omsAsmConfigPerlPath)
				+ "my $sid = $ARGV[0];\n"
				+ "my $oracleHome = $ARGV[1];\n" + "my $user = $ARGV[2];\n");

		// The script prints one line of fields joined by "###": Oracle home status or version, ASM
		// instance check, executable-owner check, Oracle base, TNS_ADMIN. If the home check
		// contains "NOK", only that code is printed, so it becomes the first token. An empty base
		// or TNS value is replaced by one space, so that field still has text between its
		// delimiters.
		script
				.append("my $retVal = validateOracleHome($oracleHome);\n"
						+ "$retVal .= \"###\";\n"
						+ "if($retVal =~ "
						+ "\"NOK\"){\n"
						+ "  print \"$retVal\";\n"
						+ "  exit 0;\n"
						+ "}\n"
						+ "$retVal .= asmInstanceCheck($oracleHome);\n"
						+ "$retVal .= \"###\";\n"
						+ "$retVal .= isOwnerOfOracleExecutable($user, $oracleHome);\n"
						+ "$retVal .= \"###\";\n"
						+ "my $orab = getOracleBase($oracleHome);\n"
						+ "if($orab eq \"\"){\n"
						+ "  $retVal .= \" \";\n"
						+ "}\n"
						+ "else {\n"
						+ "  $retVal .= $orab;\n"
						+ "}\n"
						+ "$retVal .= \"###\";\n"
						+ "my $tns = getTNS_ADMIN($oracleHome);\n"
						+ "if($tns eq \"\"){\n"
						+ "  $retVal .= \" \";\n" 
						+ "}\n"
						+ "else {\n"
						+ "  $retVal .= $tns;\n"
						+ "}\n"
						+ "$retVal .= \"###\";\n");

		// The script exits 0 even after a failed check, so a nonzero exit code means the remote
		// run itself failed, not a validation result.
		script.append("print \"$retVal\";\n" 
				+ "exit 0;\n"
				);
		String[] arguments = null;
		String outputDelimeter = "###";
		RemoteCtrl client = null;
		String command;
		try {
			// If the agent client can't be created, the SQL error is recorded under the generic
			// ERRORS label and no remote check runs.
			client = DBVerifyRemoteOp.createRemoteEMDClient(repConn, hostName,
					"host");
			command = "%perlbin%/perl";
		} catch (SQLException e) {
			if (s_log.isDebugEnabled())
				s_log.debug("EMDClient Error:", e);
			errors.put(rb.getString("ERRORS"), e.toString());
			return;
		}

		try {
			// The cast assumes host credentials of type BaseHostCreds; if they are not, the
			// ClassCastException is caught below and reported like any other failure.
			EMCredential hostCred = object.getHostCredsRef().getCredential();
			String username = ((BaseHostCreds)hostCred).getEffectiveUser();
			
			// With "-", perl reads the program from standard input, so "+ASM", the ASM home and
			// the user become $ARGV[0], $ARGV[1] and $ARGV[2] in the script.
			arguments = new String[] { "-", "+ASM", object.getAsmHome(), username };
			result = ConfigUtil.executeRemoteOp(client,
					object.getHostCredsRef(), command, arguments, script
							.toString());
		} catch (Exception e) {
			errors.put(rb.getString("ERRORS"), e.toString());
			return;
		}

		// The output of a failed run is shown to the user as the REMOTE_OP_ERROR detail.
		int exitVal = result.getExitVal();
		if (exitVal != 0) {
			String errMsg = result.getOutput();
			errors.put(ResourceBundle.getBundle(
					DBCloneCommonMsg.class.getName(), locale).getString(
					"REMOTE_OP_ERROR"), errMsg);
			return;
		}
		ArrayList retVals = new ArrayList();
		if (s_log.isDebugEnabled()) {
			s_log.debug(": Output: " + result.getOutput());
		}
		// Splits the printed line on "###"; the positions read below (0 to 4) follow the order the
		// script printed them in.
		retVals = DBVerifyRemoteOp
				.getTokens(result.getOutput(), outputDelimeter);
		// Each of NOK1 to NOK5 maps to its own message in the else branches further down: NOK1
		// invalid directory on host, NOK2 ASMCA missing, NOK3 invalid Oracle home, NOK4
		// incompatible home, NOK5 insufficient privileges. Any other value is taken as the home's
		// version.
		String oraValid = (String) retVals.get(0);
		if (oraValid != null && !oraValid.equals("NOK1")) {
			if (oraValid != null && !oraValid.equals("NOK2")) {
				if (oraValid != null && !oraValid.equals("NOK3")) {
					if (oraValid != null && !oraValid.equals("NOK4")) {
						if (oraValid != null && !oraValid.equals("NOK5")) {
							// The version is stored before isVersionBelow112 is called just below,
							// and the settings page relies on this stored value for its
							// version-dependent checks.
							object.setAsmHomeVersion(oraValid.trim());
							String instanceCheck = (String) retVals.get(1);
							String oraExeOwner = (String) retVals.get(2);
							
							// Only homes below 11.2 need the credential user to own the oracle
							// executable; a missing or "NOK" owner result then blocks the page.
							if(object.isVersionBelow112() && (oraExeOwner == null || oraExeOwner.equals("NOK"))){
								errors.put(asmRb.getString("ORACLE_HOME"), ResourceBundle.getBundle(
									    DBCloneCommonMsg.class.getName(), locale).getString("DEST_HOST_CREDENTIAL_ERR"));
								return;
							}
							
							// Anything other than exactly "OK" is reported as an ASM instance
							// already running, and the remaining fields are not applied.
							if(instanceCheck != null && !instanceCheck.equals("OK")){
								errors.put(rb.getString("ERRORS"), asmRb.getString("ASM_INST_ALREADY_RUNNING"));
								return;
							}
							// A user-entered Oracle base takes priority, then the value detected
							// on the host. If both are blank, the ASM home is used as the Oracle
							// base.
							String oraBase = (String) retVals.get(3);
							if ((object.getOracleBase() == null || object
									.getOracleBase().trim().equals(""))
									&& (oraBase != null && !oraBase.trim()
											.equals(""))) {
								object.setOracleBase(oraBase);
							}
							if(object.getOracleBase() != null){
								if(object.getOracleBase().trim().equals("")){}
							}
							if (object.getOracleBase() == null
									|| object.getOracleBase().trim().equals("")) {
									object.setOracleBase(object.getAsmHome());
							}
							// TNS_ADMIN follows the same priority as the Oracle base: user value,
							// then detected value, then a path derived from the ASM home.
							String tnsAdmin = (String) retVals.get(4);
							if ((object.getTnsAdmin() == null || object
									.getTnsAdmin().trim().equals(""))
									&& (tnsAdmin != null && !tnsAdmin.trim()
											.equals(""))) {
								object.setTnsAdmin(tnsAdmin);
							}
							
							if(object.getTnsAdmin() == null || object.getTnsAdmin().trim().equals("")){
								String fileSeparator = null;
								String destOracleHome = object.getAsmHome();
								// The separator is guessed from the home path itself. For example,
								// "/u01/grid" gives "/u01/grid/network/admin", and "C:\grid",
								// which has no forward slash, gives "C:\grid\network\admin".
								if (destOracleHome.indexOf("/") != -1)
									fileSeparator = "/";
								else
									fileSeparator = "\\";
								String tnsAdminStr = destOracleHome + fileSeparator + "network" + fileSeparator + "admin";
								object.setTnsAdmin(tnsAdminStr);							}
						} else {
							// NOK5 branch: the ASM home is inserted into the privileges message as
							// its only argument.
							Object[] args = { object.getAsmHome() };
							errors
									.put(
											asmRb.getString("ORACLE_HOME"),
											MessageFormat
													.format(
															ResourceBundle
																	.getBundle(
																			DBCloneCommonMsg.class
																					.getName(),
																			locale)
																	.getString(
																			"INSUFFICIENT_PRIVILEGES_ERR"),
															args));
						} // end if
					} else {
						// NOK4 branch: reported against the Oracle home field using the clone
						// message bundle.
						Object[] args = { object.getAsmHome() };
						errors
								.put(
										asmRb.getString("ORACLE_HOME"),
										MessageFormat
												.format(
														ResourceBundle
																.getBundle(
																		DBCloneCommonMsg.class
																				.getName(),
																		locale)
																.getString(
																		"INCOMPATIBLE_OH_ERR"),
														args));
					} // end if
				} else {
					// NOK3 branch: uses the ASM bundle's invalid Oracle home message.
					Object[] args = { object.getAsmHome() };
					errors.put(asmRb.getString("ORACLE_HOME"), MessageFormat
							.format(ResourceBundle.getBundle(
									ASMConfigMsg.class.getName(), locale)
									.getString("INVALID_ORACLE_HOME"), args));
				} // end if
			} else {
				// NOK2 branch: the ASM home is reported as lacking ASMCA.
				Object[] args = { object.getAsmHome() };
				errors.put(asmRb.getString("ORACLE_HOME"), MessageFormat
						.format(ResourceBundle.getBundle(
								ASMConfigMsg.class.getName(), locale)
								.getString("ASMCA_NOT_EXIST"), args));
			} // end if
		} else {
			// NOK1 branch: the message takes two arguments, the directory and then the host name.
			Object[] args = { object.getAsmHome(), hostName };
			errors.put(asmRb.getString("ORACLE_HOME"), MessageFormat.format(
					ResourceBundle
							.getBundle(DBCloneCommonMsg.class.getName(), locale)
							.getString("INVALID_DIR_ON_HOST_ERR"), args));
		} // end if

	}

	// Returns 100 for a valid value, 101 if not a number, 102 if negative.
	private int verifyDouble(String v) {
		// Despite the name, the value is parsed as a long. The default 101 stays whenever parsing
		// throws, e.g. for null, "1.5" or "abc". "-5" gives 102, and "0" or "300" gives 100.
		int rst = 101;
		try {
			long l = Long.parseLong(v);
			if (l < 0) {
				rst = 102;
			} else {
				rst = 100;
			}
		} catch (Exception e) {
		}

		return rst;
	}

	private void validateSelectedDisks(DiskGroupAttributes object,
			Hashtable errors, ResourceBundle rb) {
		if (errors == null) {
			errors = new Hashtable();
		}
		// EXTERNAL redundancy needs at least one disk, and none of them may name a failure group;
		// it returns at the first disk that does.
		if (object.getRedundancy().equals("EXTERNAL")) {
			if (object.getDisks().size() >= 1) {
				ArrayList disks = object.getDisks();
				for (int i = 0; i < disks.size(); i++) {
					DiskAttributes disk = (DiskAttributes) disks.get(i);
					if (disk.getFailGroup() != null
							&& !disk.getFailGroup().trim().equals("")) {
						errors.put("DISKS_LIST", rb
								.getString("OSM_NOFAILURE_WITH_EXTERNAL_DG"));
						return;
					}
				}
				return;
			} else {
				errors.put("DISK_LIST", rb
						.getString("OSM_DG_MINIMUM_DISKS_EXTERNAL"));
			}
		} else if (object.getRedundancy().equals("NORMAL")) {
			// NORMAL redundancy needs two distinct failure groups, and each disk with a blank
			// group counts as a group of its own. For example, groups "A", "A", "" count 1, then
			// 0, then 1, giving 2, which passes. The loop stops once 2 is reached.
			ArrayList disks = object.getDisks();
			Hashtable failsGrpHash = new Hashtable();
			int numFailGroup = 0;
			for (int i = 0; i < disks.size(); i++) {
				if (numFailGroup >= 2)
					break;
				DiskAttributes disk = (DiskAttributes) disks.get(i);
				if (disk.getFailGroup() == null
						|| disk.getFailGroup().trim().equals("")) {
					numFailGroup++;
				} else if (failsGrpHash.get(disk.getFailGroup()) == null) {
					numFailGroup++;
					failsGrpHash.put(disk.getFailGroup(), disk.getFailGroup());
				}
			}
			if (numFailGroup < 2) {
				errors.put("DISKS_LIST", rb.getString("OSM_DG_MINIMUM_DISKS"));
			}
		} else if (object.getRedundancy().equals("HIGH")) {
			// HIGH redundancy uses the same counting but needs three groups. Any other redundancy
			// value adds no error here.
			ArrayList disks = object.getDisks();
			Hashtable failsGrpHash = new Hashtable();
			int numFailGroup = 0;
			for (int i = 0; i < disks.size(); i++) {
				if (numFailGroup >= 3)
					break;
				DiskAttributes disk = (DiskAttributes) disks.get(i);
				if (disk.getFailGroup() == null
						|| disk.getFailGroup().trim().equals("")) {
					numFailGroup++;
				} else if (failsGrpHash.get(disk.getFailGroup()) == null) {
					numFailGroup++;
					failsGrpHash.put(disk.getFailGroup(), disk.getFailGroup());
				}
			}
			if (numFailGroup < 3) {
				errors.put("DISKS_LIST", rb
						.getString("OSM_DG_MINIMUM_DISKS_HIGH"));
			}
		}
	}

	/**
	 * Validate Disk
	 */
	private void validateDisk(DiskAttributes object, Hashtable errors,
			ResourceBundle rb, ResourceBundle configRb) {
		try {
			// A size that is null or not numeric records the error and returns, skipping the
			// header check. A negative size records the same message but still goes on to the
			// header check.
			double s = new Double(object.getSize()).doubleValue();
			if (s < 0) {
				errors.put(configRb.getString("SIZE"), rb
						.getString("ERROR_POSITIVE_DISK_SIZE"));
			}
		} catch (Exception e) {
			errors.put(configRb.getString("SIZE"), rb
					.getString("ERROR_POSITIVE_DISK_SIZE"));
			return;
		}

		// Check header status for force and reuse
		if (object.isForce()) {
			// FORCE is accepted only for disks whose header is MEMBER; forcing any other header
			// status is an error.
			if (!object.getHeader().equals("MEMBER")) {
				errors.put(rb.getString("FORCE_REUSE"), configRb
						.getString("NO_FORCE_FOR_NONMEMBER"));
				return;
			} else {
				// Allow for "forced" add member to be validated
			}
		} else {
			// Without FORCE, a MEMBER disk is rejected, so any disk already belonging to a group
			// needs force to be added.
			if (object.getHeader().equals("MEMBER")) {
				errors.put(rb.getString("FORCE_REUSE"), configRb
						.getString("FORCE_FOR_MEMBER"));
				return;
			}
		}
	}

	/**
	 * Verifies the Read-Write permission for the given dirNames on the given
	 * target.
	 * 
	 * @param target
	 *            Name of the machine on which the "read-write" permission on
	 *            "dirName" is to be checked.
	 * @param hostCredsRef
	 *            Host Credentials for the "target"
	 * @param dirNames
	 *            Name of the directories
	 * @param locale
	 *            Locale to be used
	 * @return true at i-th index if the host user has Read-Write
	 *         permission on i-th directory name otherwise false
	 */
	private boolean[] verifyRWDirsPermission(EMConnection reposConn,
			String target, EMCredentialReference hostCredsRef,
			String[] dirNames, Hashtable errors, Locale locale) {

		// Construct the return array
		boolean resultArray[] = new boolean[dirNames.length];
		// Every element of resultArray starts false and stays false on any failure path, so
		// callers read a failed check as no permission.
		ResourceBundle testDBMsgs = ResourceBundle.getBundle(TestDBMsg.class
				.getName(), locale);
				// The user name is looked up only so the debug log lines below can name it.
				String username = "";

		RemoteCtrl client = null;
		try {
			client = DBVerifyRemoteOp.createRemoteEMDClient(reposConn, target,
					"host");
		} catch (SQLException e) {
			errors.put(testDBMsgs.getString("ERROR"), e.toString());
			return resultArray;
		}

		// Command to execute
		String command = "%perlbin%/perl";

		// The script takes a single argument holding all directory names and prints one status per
		// directory.
		String script = DB_COMMON_PL + "$dirName    = $ARGV[0];\n"
				+ "$retVal = dirsPermission($dirName);\n" + "print \"$retVal\";\n"
				+ "`$exit`;\n";
		StringBuffer tmpBuffer = new StringBuffer();
		// Every name is trimmed and followed by ":::", so {"/a", "/b"} becomes "/a:::/b:::".
		for (int i = 0; i < dirNames.length; i++) {
			tmpBuffer.append(dirNames[i].trim());
			tmpBuffer.append(":::");
		}
		String dirName = DBCloneUtil.convertBackslash(tmpBuffer.toString());
		String[] arguments = new String[] { "-", dirName };

		RemoteOperationResult result = null;
		try {

			username = ConfigUtil.getHostUsername(hostCredsRef);

			result = ConfigUtil.executeRemoteOp(client, hostCredsRef, command,
					arguments, script);
		} catch (Exception e) {
			errors.put(testDBMsgs.getString("ERROR"), e.toString());
			return resultArray;
		}

		int exitVal = result.getExitVal();
		if (exitVal != 0) {
			String errMsg = result.getOutput();
			if (s_log.isDebugEnabled())
				s_log
						.debug("ASMConfigValidator.hasRWDirPermission(): Error: "
								+ errMsg);

			errors.put(ResourceBundle.getBundle(
					DBCloneCommonMsg.class.getName(), locale).getString(
					"REMOTE_OP_ERROR"), errMsg);
			return resultArray;

		}
		String token = "";
		// StringTokenizer treats a run of colons as one delimiter, so output such as "OK:::NOK:::"
		// yields the tokens "OK" and "NOK".
		StringTokenizer st = new StringTokenizer(result.getOutput(), ":");

		int i = 0;
		// The i-th token is matched to dirNames[i] by position, and only the exact token "OK" sets
		// a true entry.
		while (st.hasMoreTokens()) {
			token = st.nextToken().trim();
			if (token.equals("OK")) {
				resultArray[i] = true;
				if (s_log.isDebugEnabled()) {
					s_log
							.debug("ASMConfigValidator.hasRWDirPermission(): User "
									+ username
									+ " has R/W permission on "
									+ dirNames[i]);
				}
			} else {
				if (s_log.isDebugEnabled()) {
					s_log
							.debug("ASMConfigValidator.hasRWDirPermission(): User "
									+ username
									+ " does not have R/W permission on "
									+ dirNames[i]);
				}

			}
			i++;
		}

		return resultArray;
	}

	/**
	 * Validates the fields of the given wizard page.
	 * 
	 * @param object
	 * 
	 * @param errors
	 *            hashtable that receives any errors in the form attribute,
	 *            ResourceBundle.String
	 */
	public void validate(ASMConfigObject object, Hashtable errors,
			String pageName, EMConnection reposConn, Locale locale) {
		// An unknown or null page name adds no errors.
		ResourceBundle asmRb = ResourceBundle.getBundle(ASMConfigMsg.class
				.getName(), locale);
		if (pageName != null
				&& pageName.equals("/database/util/config/selectDest")) {
			try {
				if (s_log.isDebugEnabled())
					s_log.debug("Validating host credentials.");

				// The credential reference is stored on the object only after it validates; the
				// settings page later reads it for the permission check and the user name.
				EMCredentialReference hostCredsRef = object.getHostCreds()
						.getCredentialReference();
				ASMConfigUtil.getInstance().validateCreds(reposConn,
						hostCredsRef, object.getHost(),
						object.getHostTargetType(), locale);
				object.setHostCredsRef(hostCredsRef);
			} catch (Exception e) {
				s_log.error("Failed to validate host credentials.", e);
				errors.put(asmRb.getString("HOST_CREDS_ERROR"), e.getMessage());
				return;
			}

			object.getHost();

			// A blank SYS password asks the user to enter one. A blank confirmation, or
			// confirmation text that differs after trimming, is reported as a mismatch.
			if (object.getSysPasswordForValidation() == null
					|| object.getSysPasswordForValidation().trim().equals("")) {
				errors.put(asmRb.getString("PASSWORD"), asmRb
						.getString("SPECIFY_SYS_PASSWORD"));
				return;
			} else {
				if (object.getSysConfirmPasswordForValidation() == null
						|| object.getSysConfirmPasswordForValidation().trim()
								.equals("")) {
					errors.put(asmRb.getString("PASSWORD"), asmRb
							.getString("SYS_PASSWORDS_NO_MATCH"));
					return;
				} else {
					if (!object.getSysPasswordForValidation().trim()
							.equals(
									object.getSysConfirmPasswordForValidation()
											.trim())) {
						errors.put(asmRb.getString("PASSWORD"), asmRb
								.getString("SYS_PASSWORDS_NO_MATCH"));
						return;
					}

				}
			}
			
			try {
				// Runs only after the credentials and passwords pass. An IOException from reading
				// the local Perl files is also caught here and reported as a generic error.
				verifyOraHomeAndCluster(object, reposConn, locale, errors);
			} catch (java.lang.Exception e1) {
				ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class
						.getName(), locale);
				errors.put(rb.getString("ERRORS"), e1.toString());
				return;
			}
		} else if (pageName != null
				&& pageName.equals("/database/util/config/asmConfSettings")) {
			// The ASM version was set by verifyOraHomeAndCluster on the
			// selectDest page.
			ResourceBundle testdbRb = ResourceBundle.getBundle(
					TestDBMsg.class.getName(), locale);
			// The ASMSNMP password is required only for 11.2 and above, and is checked the same
			// way as the SYS password.
			if (object.isVersion112AndAbove()) {
				// ASMSNMP password can't be empty for ASM 11.2.
				if (object.getAsmsnmpPasswordForValidation() == null
						|| object.getAsmsnmpPasswordForValidation().trim()
								.equals("")) {
					errors.put(asmRb.getString("PASSWORD"), asmRb
							.getString("SPECIFY_ASMSNMP_PASSWORD"));
					return;
				} else {
					if (object.getAsmsnmpConfirmPasswordForValidation() == null
							|| object.getAsmsnmpConfirmPasswordForValidation()
									.trim().equals("")) {
						errors.put(asmRb.getString("PASSWORD"), asmRb
								.getString("ASMSNMP_PASSWORDS_NO_MATCH"));
						return;
					} else {
						if (!object.getAsmsnmpPasswordForValidation().trim()
								.equals(
										object
												.getAsmsnmpConfirmPasswordForValidation()
												.trim())) {
							errors.put(asmRb.getString("PASSWORD"), asmRb
									.getString("ASMSNMP_PASSWORDS_NO_MATCH"));
							return;
						}

					}
				}
			}

			// Check Diagnostic Destination is empty.
			if (object.getDiagnosticDest() == null
					|| object.getDiagnosticDest().trim().equals("")) {
				errors.put(asmRb.getString("DIAG_DEST"), testdbRb
						.getString("SPECIFY_DIAG_AUD_LOCATION"));
				return;
			} else {
				boolean permissions[];
				try {
					// Only one directory is checked, so the result has a single element at index
					// 0.
					permissions = verifyRWDirsPermission(reposConn, object
							.getHost(), object.getHostCredsRef(), new String[] {
							object.getDiagnosticDest()
							}, errors, locale);
					if (!permissions[0]) {
						MessageFormat msgFmt = new MessageFormat(testdbRb
								.getString("NO_DIR_RW_PERM"));
						Object[] args = {
								ConfigUtil.getHostUsername(object
										.getHostCredsRef()),
								object.getDiagnosticDest() };
						String msg = msgFmt.format(args);
						errors.put(testdbRb.getString("ERROR"), msg);
						return;
					}
				} catch (EMCredentialException e) {
					errors.put(testdbRb.getString("ERROR"), e.toString());
					return;
				}
			}

			// Check memory
			if (object.getMemoryTarget() != null
					&& !object.getMemoryTarget().trim().equals("")) {
				// Long.parseLong below is safe because it runs only when verifyDouble returned
				// 100. Values under 272 fail unless they are 0. For example, "200" gives the
				// low-limit error, and "300" passes.
				int retval = verifyDouble(object.getMemoryTarget());
				if (retval == 101) {
					errors.put(asmRb.getString("MEMORY_TARGET"), testdbRb
							.getString("SPECIFY_VALID_MEM_VAL"));
				} else if (retval == 102) {
					errors.put(asmRb.getString("MEMORY_TARGET"), testdbRb
							.getString("SPECIFY_POSITIVE_MEM_VAL"));
				} else if (Long.parseLong(object.getMemoryTarget()) < 272) {
					// A memory target of 0 is accepted only when both the large pool and shared
					// pool sizes are given.
					if (Long.parseLong(object.getMemoryTarget()) == 0) {
						if (object.getLargePoolSize() == null
								|| object.getLargePoolSize().trim().equals("")
								|| object.getSharedPoolSize() == null
								|| object.getSharedPoolSize().trim().equals("")) {
							errors.put(asmRb.getString("MEMORY_TARGET"), asmRb
									.getString("MEM_TARGET_ZERO"));
						}
					} else {
						errors.put(asmRb.getString("MEMORY_TARGET"), asmRb
								.getString("MEM_TARGET_LOW_LIMIT"));
					}
				}
			}
			// Returns if the table holds any entry at all, including entries the caller put there
			// before this call.
			if (errors != null && !errors.isEmpty()) {
				return;
			}

			// Check large pool
			if (object.getLargePoolSize() != null
					&& !object.getLargePoolSize().trim().equals("")) {
				// A pool size may be set only when the memory target is empty or 0. Parsing the
				// target here is safe because any invalid target already returned above.
				if (object.getMemoryTarget() != null
						&& !object.getMemoryTarget().trim().equals("")
						&& Long.parseLong(object.getMemoryTarget()) != 0) {
					errors.put(asmRb.getString("LARGE_POOL_SIZE"), asmRb
							.getString("LP_UNSET_MEM_TARGET"));
					return;
				} else {
					// The large pool must be a whole number of at least 12; errors here are
					// recorded without returning, so the shared pool is still checked.
					int retval = verifyDouble(object.getLargePoolSize());
					if (retval == 101) {
						errors.put(asmRb.getString("LARGE_POOL_SIZE"), testdbRb
								.getString("SPECIFY_VALID_MEM_VAL"));
					} else if (retval == 102) {
						errors.put(asmRb.getString("LARGE_POOL_SIZE"), testdbRb
								.getString("SPECIFY_POSITIVE_MEM_VAL"));
					} else if (Long.parseLong(object.getLargePoolSize()) < 12) {
						errors.put(asmRb.getString("LARGE_POOL_SIZE"), asmRb
								.getString("LARGE_POOL_LOW_LIMIT"));
					}
				}
			}

			// Check shared pool
			if (object.getSharedPoolSize() != null
					&& !object.getSharedPoolSize().trim().equals("")) {
				if (object.getMemoryTarget() != null
						&& !object.getMemoryTarget().trim().equals("")
						&& Long.parseLong(object.getMemoryTarget()) != 0) {
					errors.put(asmRb.getString("SHARED_POOL_SIZE"), asmRb
							.getString("SP_UNSET_MEM_TARGET"));
					return;
				} else {
					// The shared pool must be a whole number of at least 40.
					int retval = verifyDouble(object.getSharedPoolSize());
					if (retval == 101) {
						errors.put(asmRb.getString("SHARED_POOL_SIZE"), testdbRb
								.getString("SPECIFY_VALID_MEM_VAL"));
					} else if (retval == 102) {
						errors.put(asmRb.getString("SHARED_POOL_SIZE"),
								testdbRb.getString("SPECIFY_POSITIVE_MEM_VAL"));
					} else if (Long.parseLong(object.getSharedPoolSize()) < 40) {
						errors.put(asmRb.getString("SHARED_POOL_SIZE"), asmRb
								.getString("SHARED_POOL_LOW_LIMIT"));
					}
				}
			}
			
			// Listener settings are validated only for versions below 11.2, through a newly
			// created agent client for the host.
			if (object.isVersionBelow112()) {
				try {
					object.getListenersBean(reposConn).validate(errors,
							DBVerifyRemoteOp.createRemoteEMDClient(reposConn, object.getHost(),
									"host"));

				} catch (SQLException ex) {
					ResourceBundle rb = ResourceBundle.getBundle(
							DBObjectMsg.class.getName(), locale);
					errors.put(rb.getString("ERRORS"), ex.toString());
				}
			}
		} 
	}

	public void validateDG(ASMConfigObject configObject,
			DiskGroupAttributes object, Hashtable errors, Locale locale) {
		ResourceBundle rb = ResourceBundle.getBundle(OsmObjectMsg.class
				.getName(), locale);
		ResourceBundle configRb = ResourceBundle.getBundle(ASMConfigMsg.class
				.getName(), locale);

		// Check diskGroupName
		if (object.getDgName() == null || object.getDgName().trim().equals("")) {
			// A missing name is recorded under the literal key "dgName", not under a localized
			// label.
			errors.put("dgName", rb.getString("ERROR_NEED_DISKGROUP_NAME"));
		} else {
			for (int i = 0; i < configObject.getDgAttributes().size(); i++) {
				DiskGroupAttributes dgAttrs = (DiskGroupAttributes) configObject
						.getDgAttributes().get(i);
				// Skips the entry equal to the group being checked, so editing a group does not
				// count as a duplicate of itself; the loop stops at the first real clash.
				if (!dgAttrs.equals(object)) {
					if (dgAttrs.getDgName().equals(object.getDgName())) {
						errors.put("dgName", rb.getString("DG_NAME_EXISTS"));
						break;
					}
				}
			}
		}
		// Any error, including one already in the table when the method was called, stops
		// validation before the disks are checked.
		if (errors != null && !errors.isEmpty()) {
			return;
		}

		// Validate selected disks
		validateSelectedDisks(object, errors, rb);
		if (errors != null && !errors.isEmpty()) {
			return;
		}

		// Every disk is checked, but the disk errors use shared keys, so a later disk's message
		// replaces an earlier one in the Hashtable.
		for (int i = 0; i < object.getDisks().size(); i++) {
			DiskAttributes disk = (DiskAttributes) object.getDisks().get(i);
			validateDisk(disk, errors, rb, configRb);
		}
	}
}
