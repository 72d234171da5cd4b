/*
 * Holds string constants for the PDB upgrade code: job variable names such as the SRC_ and DEST_
 * keys, credential set and usage names, target list keys, tool archive names and the banner for
 * job log headings. Most values equal their field names, and the exceptions are noted where they
 * occur.
 */
package oracle.sysman.emo.util.pdbrefresh.upgrade;

public class PDBUpgradeConstants
{
  public static final String SRC_PDB_TARGET_NAME = "SRC_PDB_TARGET_NAME";
  
  public static final String SRC_CDB_TARGET_NAME = "SRC_CDB_TARGET_NAME";
  
  public static final String SRC_DB_TARGET_NAME = "SRC_DB_TARGET_NAME";
  
  public static final String SRC_DB_TARGET_TYPE = "SRC_DB_TARGET_TYPE";
  
  public static final String SRC_CDB_TARGET_TYPE = "SRC_CDB_TARGET_TYPE";
  
  public static final String SRC_CDB_CRED = "SRC_CDB_CRED";
  
  public static final String SRC_DB_CRED = "SRC_DB_CRED";
  
  /**
   * SRC_HOST_CRED, SRC_HOST_NAME and SRC_WORK_DIR, with their DEST_ counterparts, are the same
   * strings the cleanup step reads as literals, so changing a value here alone does not change
   * what that step looks up.
   */
  public static final String SRC_HOST_CRED = "SRC_HOST_CRED";
  
  public static final String SRC_HOST_NAME = "SRC_HOST_NAME";
  
  public static final String SRC_ORACLE_HOME = "SRC_ORACLE_HOME";
  
  public static final String SRC_WORK_DIR = "SRC_WORK_DIR";
  
  public static final String DEST_PDB_NAME = "DEST_PDB_NAME";
  
  public static final String DEST_CDB_TARGET_NAME = "DEST_CDB_TARGET_NAME";
  
  public static final String DEST_CDB_TARGET_TYPE = "DEST_CDB_TARGET_TYPE";
  
  public static final String DEST_CDB_CRED = "DEST_CDB_CRED";
  
  public static final String DEST_HOST_CRED = "DEST_HOST_CRED";
  
  public static final String DEST_HOST_NAME = "DEST_HOST_NAME";
  
  public static final String DEST_ORACLE_HOME = "DEST_ORACLE_HOME";
  
  public static final String DEST_WORK_DIR = "DEST_WORK_DIR";
  
  public static final String RUN_PREREQ = "RUN_PREREQ";
  
  public static final String PERFORM_UPG = "PERFORM_UPG";
  
  public static final String DEST_FIXUP_SQL_SCRIPT_LOC = "DEST_FIXUP_SQL_SCRIPT_LOC";
  
  public static final String SRC_CDB_SID = "SRC_CDB_SID";
  
  public static final String DEST_CDB_SID = "DEST_CDB_SID";
  
  public static final String SRC_CDB_PASS = "SRC_CDB_PASS";
  
  public static final String DEST_CDB_PASS = "DEST_CDB_PASS";
  
  public static final String TRANSFER_PREUPG_TOOL = "TRANSFER_PREUPG_TOOL";
  
  public static final String USE_CLASSIC_UPGRADE = "USE_CLASSIC_UPGRADE";
  
  public static final String RUN_POST_UPG_FIXUP_SQL = "RUN_POST_UPG_FIXUP_SQL";
  
  public static final String DATA_TRANSFER_CONFIGDATA = "DATA_TRANSFER_CONFIGDATA";
  
  /**
   * LINE_START + "Reading the input parameters" + LINE_END gives exactly the heading text the
   * cleanup step writes to the job log.
   */
  public static final String LINE_START = "\n\t===========   ";
  
  public static final String LINE_END = "   ===========\n";
  
  public static final String SRC_PDB_NAME = "SRC_PDB_NAME";
  
  /**
   * This has the same value as the credential set type that the unlock step passes when it
   * resolves the destination CDB credential.
   */
  public static final String DB_CRED_SET_TYPE = "DBCredsSYSDBA";
  
  public static final String HOST_CREDS_SET_NORMAL = "HostCredsNormal";
  
  public static final String SRC_CDB_CRED_REF = "SRC_CDB_CRED_REF";
  
  public static final String SRC_DB_CRED_REF = "SRC_DB_CRED_REF";
  
  public static final String SRC_HOST_CRED_REF = "SRC_HOST_CRED_REF";
  
  public static final String DEST_CDB_CRED_REF = "DEST_CDB_CRED_REF";
  
  public static final String DEST_HOST_CRED_REF = "DEST_HOST_CRED_REF";
  
  public static final String SRC_CDB_VERSION = "SRC_CDB_VERSION";
  
  public static final String DEST_CDB_VERSION = "DEST_CDB_VERSION";
  
  /**
   * From here on, the values no longer match the field names; for example, SRC_DB_TARGETLIST holds
   * srcTargetCDB, so lookups must use the constant and not its name.
   */
  public static final String SRC_DB_TARGETLIST = "srcTargetCDB";
  
  public static final String SRC_DB_CRED_USAGE = "src_database_creds";
  
  public static final String SRC_HOST_CRED_USAGE = "src_host_creds";
  
  public static final String DEST_CDB_TARGETLIST = "destTargetCDB";
  
  public static final String DEST_HOST_TARGETLIST = "destTargetHost";
  
  public static final String DEST_CDB_CRED_USAGE = "target_database_creds";
  
  public static final String DEST_HOST_CRED_USAGE = "dest_host_creds";
  
  /**
   * These are the bare file names of the two jar tools, given without any directory.
   */
  public static final String PREUPGRADE_INFO_TOOL = "preupgrade.jar";
  
  public static final String AUTOUPGRADE_TOOL = "autoupgrade.jar";
  
  /**
   * The constructor is private, so the class serves only as a holder for its constants and is
   * never instantiated.
   */
  private PDBUpgradeConstants() {}
}
