package oracle.sysman.db.provisioning.model.tde.dp;

/** Class contains various constants that could be used across multiple DPs working with Configure TDE.
 */
public class ConfigureTdeDpConstants
{
	/** Variable name for configuration type: This can be of type:
	 * - CONFIG_TYPE_NEW : New TDE configuration on a database
	 * - CONFIG_TYPE_CLONE : Clone another TDE database
	 */
	public static final String DP_VAR_CONFIG_TYPE = "CONFIG_TYPE";
	
	/** Variable name for source database's deployment profile
	 */
	public static final String DP_VAR_SRC_DB_PROFILE_INTERNAL_PATH  = "SRC_DB_PROFILE_INTERNAL_PATH";

	/** Variable name for source database target name
	 */
	public static final String DP_VAR_SRC_DB_TARGET_NAME  = "SRC_DB_TARGET_NAME";

	/** Variable name for source database target type
	 */
	public static final String DP_VAR_SRC_DB_TARGET_TYPE  = "SRC_DB_TARGET_TYPE";

	/** Variable name for source database credentials
	 */
	public static final String DP_VAR_SRC_DB_CRED  = "SRC_DB_CRED";

	/** Variable name for source database's host credentials
	 */
	public static final String DP_VAR_SRC_HOST_CRED = "SRC_HOST_CRED";
	
	/** Variable name for source database's wallet password
	 */
	public static final String DP_VAR_SRC_WALLET_PWD = "SRC_WALLET_PWD";

	/** Variable name for destination database target name
	 */
	public static final String DP_VAR_DEST_DB_TARGET_NAME  = "DEST_DB_TARGET_NAME";

	/** Variable name for destination database target type
	 */
	public static final String DP_VAR_DEST_DB_TARGET_TYPE  = "DEST_DB_TARGET_TYPE";

	/** Variable name for destination database SYS password
	 */
	public static final String DP_VAR_DEST_DB_SYS_PWD  = "DEST_DB_SYS_PWD";
	
	/** Variable name for destination database's host credentials
	 */
	public static final String DP_VAR_DEST_HOST_CRED = "DEST_HOST_CRED";
	
	/** Variable name for destination database's wallet password
	 */
	public static final String DP_VAR_DEST_WALLET_PWD = "DEST_WALLET_PWD";

	/** Variable name for wallet storage type at source
	 */
	public static final String DP_VAR_SRC_WALLET_TYPE = "SRC_WALLET_TYPE";

	/** Variable name for wallet location at destination
	 */
	public static final String DP_VAR_DEST_WALLET_LOC = "DEST_WALLET_LOC";

	/** Variable name for boolean indicating whether wallet transfer is required or not
	 */
	public static final String DP_VAR_IS_WALLET_TRANSFER_REQD = "IS_WALLET_TRANSFER_REQD";
	
	/** Variable name for referece host on which to stage the wallet (in case it is to be transferred)
	 */
	public static final String DP_VAR_DEST_REF_HOST = "DEST_REF_HOST";
	
	/** Variable name for location on referece host on which to stage the wallet (in case it is to be transferred)
	 */
	public static final String DP_VAR_DEST_WALLET_STAGE_LOC = "DEST_WALLET_STAGE_LOC";

	/** Variable name for data migration configuration data 
	 *  (if wallet is to be transferred)
	 */
	public static final String DP_VAR_WALLET_TRANSFER_CONFIG_DATA = "WALLET_TRANSFER_CONFIG_DATA";

	/** Possible value for DP_VAR_CONFIG_TYPE - here, it implies
	 * that new TDE configurationis to be performed
	 */
	public static final String CONFIG_TYPE_NEW = "NEW";
	
	/** Possible value for DP_VAR_CONFIG_TYPE - here, it implies
	 * that this is a clone TDE case
	 */
	public static final String CONFIG_TYPE_CLONE = "CLONE";
	
	/** Prefix to a debugging / error message that should appear fairly prominent in the job logs
	 */
	public static final String LINE_START = "\n\t===========   ";
	
	/** Suffix to a debugging / error message that should appear fairly prominent in the job logs
	 */
	public static final String LINE_END = "   ===========\n"; 

	/** Credential set type for DBA username / password
	 */
	public static final String DB_CRED_SET_TYPE = "DBCredsSYSDBA";

	/** Username for SYS (sysdba) user
	 */
	public static final String DB_SYS_USERNAME = "sys";

	/** Role for SYS (sysdba) user
	 */
	public static final String DB_SYSDBA_ROLE = "SYSDBA";

	/** Credential set type for host credentials
	 */
	public static final String HOST_CREDS_SET_NORMAL = "HostCredsNormal";

	/** String used for placeholder $ORACLE_SID
	 * in wallet location
	 */
	public static final String ORACLE_SID_PLACEHOLDER = "$ORACLE_SID";
	
	/** Name of the Procedure used for Configure TDE / Configure TDE Clone
	 */
	public static final String TDE_CONFIG_DP_NAME = "configure_tde_procedure";

	/** Name of the Procedure used for Data Transfer
	 */
	public static final String DATA_TRANSFER_DP_NAME = "data_migration";

	/** String used for placeholder %ORACLE_SID%
	 * in wallet location
	 */
	public static final String ORACLE_SID_PLACEHOLDER_WINDOWS = "%ORACLE_SID%";
	
	/** String used for placeholder $ORACLE_UNQNAME
	 * in wallet location
	 */
	public static final String ORACLE_UNQNAME_PLACEHOLDER = "$ORACLE_UNQNAME";
	
	/** Internal identifier used to indicate FS (file-system) as wallet
	 * location
	 */
	public static final String WALLET_STORAGE_TYPE_FS = "FS";
	
	/** Internal identifier used to indicate ASM as wallet location
	 */
	public static final String WALLET_STORAGE_TYPE_ASM = "ASM";

	/** Name of wallet's p12 format file
	 */
	public static final String EWALLET_P12_FILE = "ewallet.p12";
	
	/** Name of wallet's sso format file
	 */
	public static final String CWALLET_SSO_FILE = "cwallet.sso";
	
	/** Private constructor to avoid instantiation
	 */
	private ConfigureTdeDpConstants()
	{
	}

}
