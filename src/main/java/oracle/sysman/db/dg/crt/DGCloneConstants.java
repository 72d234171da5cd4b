/*
 * String keys that name the standby-creation settings, added to the base clone constant set. Each
 * constant holds the literal key text, so changing a value breaks every lookup that uses the old
 * string, even where the constant name stays the same.
 */
package oracle.sysman.db.dg.crt;

import oracle.sysman.emo.util.dbclone.DBCloneConstants;

public class DGCloneConstants extends DBCloneConstants
{
    public static final String PARAM_NEED_FORCE_LOG                = "needForceLog";
    public static final String PARAM_IS_ADD_SITE                   = "isAddSite";
	/**
	 * PRMY_ARCH_DEST and PRMY_ARCH_DEST_ORIG are separate keys, so both values can be held at the
	 * same time.
	 */
	public static final String PARAM_PRMY_ARCH_DEST                = "prmyArchDest";
	public static final String PARAM_PRMY_ARCH_DEST_ORIG           = "prmyArchDestOrig";
	public static final String PARAM_STBY_ARCH_DEST                = "stbyArchDest";
	public static final String PARAM_PRMY_BROKER_METADATAFILES_LOC = "prmyBrokerMetadataFilesLoc";
	public static final String PARAM_STBY_BROKER_METADATAFILES_LOC = "stbyBrokerMetadataFilesLoc";
	public static final String PARAM_DIR_VALIDATED_LIST            = "dirValidatedList";
	public static final String PARAM_SP_NAME                       = "spName";
	public static final String PARAM_STBY_CONNECT_DESCRIPTOR       = "stbyConnectDescriptor";
	public static final String PARAM_STBY_TYPE                     = "stbyType";
	public static final String PARAM_STBY_TARGET_NAME              = "stbyTargetName";
	public static final String PARAM_CREATE_TYPE                   = "createType";
	/**
	 * SRLData and totalSRLSize are two keys, one for the data and one for its total size.
	 */
	public static final String PARAM_SRL_DATA                      = "SRLData";
	public static final String PARAM_TOTAL_SRL_SIZE                = "totalSRLSize";
	public static final String PARAM_PHYS_APPLY_ONLINE             = "phyApplyOnline";
	public static final String PARAM_LOG_APPLY_ONLINE              = "logApplyOnline";
    /**
     * Three keys hold the destination monitoring credentials: a whole credentials entry, a user
     * name and a password.
     */
    public static final String PARAM_DEST_MNTR_CREDS               = "destMntrCreds";
    public static final String PARAM_DEST_MNTR_USERNAME            = "destMntrUserName";
    public static final String PARAM_DEST_MNTR_PASSWD              = "destMntrUserPwd";	
	public static final String PARAM_INIT_MAX_LOG_SEQ_NUM          = "initMaxLogSeqNum";
	/**
	 * "useBroker" and "usingBroker" are different keys and must not be mixed up.
	 */
	public static final String PARAM_USE_BROKER                    = "useBroker";
    public static final String PARAM_USING_BROKER                  = "usingBroker";
    public static final String PARAM_USE_SYSDBA_MON_CREDS          = "useSYSDBAMonCreds";
	public static final String PARAM_AUTO_DELETE                   = "autoDelete";
	public static final String PARAM_ENABLE_FLASHBACK              = "enableFlashback";
	public static final String PARAM_IS_PRMY_ASM                   = "isPrmyASM";
	/**
	 * The key text reads "isRedoRoutesReqd", which differs from the constant name, so lookups must
	 * use the constant and not a string built from its name.
	 */
	public static final String PARAM_IS_REDO_ROUTE_REQD			   = "isRedoRoutesReqd";
	public static final String PARAM_IS_STANDBY_CONFIG_FOR_RA_REQD = "isStandbyConfigForRAReqd";
}
