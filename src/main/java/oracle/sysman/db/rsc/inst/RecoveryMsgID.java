/*
 * Defines only public static final String constants, with no methods and no mutable state, so no
 * instance or call order is needed. Most constants hold a value that spells their own name
 * exactly. The pie chart group and its _102 twins are the only places where value and name differ.
 * Each constant is a compile-time constant set from a literal, so the Java compiler copies its
 * value into every class that refers to it. A changed value reaches those classes only once they
 * are recompiled as well.
 */
package oracle.sysman.db.rsc.inst;

/**
 * This class defines the resource key IDs for the recovery settings resource bundle.
 */
public class RecoveryMsgID 
{
	/**
	 * From here down to PIE_CHART_TITLE, every value is the field name spelled exactly. A name and
	 * its string must be changed together to keep that pattern.
	 */
	public static final String MAINTITLE = "MAINTITLE"; 
	public static final String INSTANCETITLE = "INSTANCETITLE"; 
	/**
	 * The value repeats the name's spelling exactly, so any text matched against it must be
	 * MEADIATITLE as written.
	 */
	public static final String MEADIATITLE = "MEADIATITLE"; 
	public static final String AREATITLE = "AREATITLE"; 
	public static final String CURRENTMTTR = "CURRENTMTTR"; 
	public static final String SECONDS = "SECONDS"; 
	public static final String MINUTES = "MINUTES"; 
	/**
	 * DESIREDMTTR and DESIREDMTTR_UNITS form a value/units pair. RECOVERYAREASIZE_UNITS and
	 * RETENTIONTIME_UNITS use the same suffix pattern.
	 */
	public static final String DESIREDMTTR = "DESIREDMTTR"; 
	public static final String DESIREDMTTR_UNITS = "DESIREDMTTR_UNITS"; 
	public static final String ARCHIVELOGMODE = "ARCHIVELOGMODE"; 
	public static final String AUTOARCHIVE = "AUTOARCHIVE"; 
	public static final String LOGARCHIVEFORMAT = "LOGARCHIVEFORMAT"; 
	public static final String RECOVERYAREALOCATION = "RECOVERYAREALOCATION"; 
	public static final String RECOVERYAREASIZE = "RECOVERYAREASIZE"; 
	public static final String RECOVERYAREASIZE_UNITS = "RECOVERYAREASIZE_UNITS";
	/**
	 * RECOVERYAREASIZE is a prefix of the next four names, but each value is still the full name.
	 * A lookup by prefix would match all five strings.
	 */
	public static final String RECOVERYAREASIZEUSED = "RECOVERYAREASIZEUSED"; 
	public static final String RECOVERYAREASIZEUNUSED = "RECOVERYAREASIZEUNUSED"; 
	public static final String RECOVERYAREASIZERECLAIM = "RECOVERYAREASIZERECLAIM"; 
	public static final String RECOVERYAREASIZENONRECLAIM = "RECOVERYAREASIZENONRECLAIM"; 
	public static final String ENABLE = "ENABLE"; 
	public static final String DISABLE = "DISABLE"; 
	public static final String ARCHIVELOGCOMPRESSION = "ARCHIVELOGCOMPRESSION"; 
	public static final String DESTINATION = "DESTINATION"; 
	public static final String STATUS = "STATUS"; 
	public static final String NUM = "NUM"; 
	public static final String QUOTA = "QUOTA"; 
	public static final String SHOWSQL = "SHOWSQL"; 
	public static final String REVERT = "REVERT"; 
	public static final String APPLY = "APPLY"; 
	public static final String TRYAGAIN = "TRYAGAIN"; 
	public static final String CANCEL = "CANCEL"; 
	public static final String OK = "OK"; 
	public static final String ENABLEADVISORIES = "ENABLEADVISORIES";
	public static final String YES = "YES"; 
	public static final String NO = "NO"; 
	public static final String CONFIRMATION = "CONFIRMATION";
	/**
	 * INPUTERROR and INPUTERRORMSG differ only by the MSG suffix, as SQLERROR/SQLERRORMSG and
	 * SYSOPERERROR/SYSOPERERRORMSG do. Each pair must keep two distinct strings.
	 */
	public static final String INPUTERROR = "INPUTERROR";
	public static final String INPUTERRORMSG = "INPUTERRORMSG";
	public static final String SQLERROR = "SQLERROR";
	public static final String SQLERRORMSG = "SQLERRORMSG";
	public static final String WARNING = "WARNING";
	public static final String RESTARTDBMSG = "RESTARTDBMSG";
	public static final String RESTARTDBMSG_BACKUP = "RESTARTDBMSG_BACKUP";
	public static final String UPDATE = "UPDATE";
	public static final String DBRESTARTEDMSG = "DBRESTARTEDMSG";
	public static final String CHANGEMADEMSG = "CHANGEMADEMSG";
	public static final String SPFILECHANGEMADEMSG = "SPFILECHANGEMADEMSG";
	public static final String NOCHANGEMSG = "NOCHANGEMSG";
	public static final String NOTSYSDBAMSG = "NOTSYSDBAMSG";
	public static final String SYSOPERERROR = "SYSOPERERROR";
	public static final String SYSOPERERRORMSG = "SYSOPERERRORMSG";
	/**
	 * ERRORMSGNO1 and ERRORMSGNO2 differ only in their final digit, and that digit is part of the
	 * value.
	 */
	public static final String ERRORMSGNO1 = "ERRORMSGNO1";
	public static final String ERRORMSGNO2 = "ERRORMSGNO2";	
	public static final String AUTOARCHIVE_DESC = "AUTOARCHIVE_DESC";
	public static final String INSTANCERECOVERYMODEMSG = "INSTANCERECOVERYMODEMSG";
	public static final String ARCHIVELOGMODEMSG = "ARCHIVELOGMODEMSG";
	public static final String NOTARCHIVELOGMODEMSG = "NOTARCHIVELOGMODEMSG";
	public static final String LOGARCHIVEFILEMSG = "LOGARCHIVEFILEMSG";
	/**
	 * The value keeps the spelling LOGARCHIVEADIVCEMSG character for character.
	 */
	public static final String LOGARCHIVEADIVCEMSG = "LOGARCHIVEADIVCEMSG";
	public static final String UPGRADELOGARCHIVEDESTMSG = "UPGRADELOGARCHIVEDESTMSG";
	public static final String MTTR_AD_UNAVAILABLE = "MTTR_AD_UNAVAILABLE";
	public static final String LOGFILENUMMSG = "LOGFILENUMMSG";
	public static final String LOGFILENUMMSG2 = "LOGFILENUMMSG2";
	public static final String REVERTTITLE = "REVERTTITLE";
	public static final String REVERTMSG = "REVERTMSG";
	public static final String DATABASEERROR = "DATABASEERROR";
	public static final String APPLYSPFILEONLYMSG = "APPLYSPFILEONLYMSG";
	public static final String STATICPARAMTOKEN = "STATICPARAMTOKEN";
	public static final String STATICPARAMMSG = "STATICPARAMMSG";
	public static final String LOGARCHIVEFORMAT_DESC = "LOGARCHIVEFORMAT_DESC";

	public static final String NOSQLCHANGE = "NOSQLCHANGE";
	public static final String MAXVALUEMSG = "MAXVALUEMSG";
	public static final String VALUEDIFMSG = "VALUEDIFMSG";
	public static final String RECOVERYAREAMSG = "RECOVERYAREAMSG";
	public static final String RECOVERYAREASIZE_DESC = "RECOVERYAREASIZE_DESC";
	public static final String ARCLOGCOMPRESSION_DESC = "ARCLOGCOMPRESSION_DESC";
	/**
	 * The ERROR_ group shares one prefix. Each value still carries its full name, such as
	 * "ERROR_RFRSH_REC_DATA".
	 */
	public static final String ERROR_EMPTY = "ERROR_EMPTY";
	public static final String ERROR_REP = "ERROR_REP";
	public static final String ERROR_DB = "ERROR_DB";
	public static final String ERROR_ROP = "ERROR_ROP";
	public static final String ERROR_RFRSH_CON = "ERROR_RFRSH_CON";
	public static final String ERROR_RFRSH_REC_DATA = "ERROR_RFRSH_REC_DATA";
	
	public static final String ENABLEFLASHBACK = "ENABLEFLASHBACK";
	public static final String ENABLEFLASHBACK_DESC = "ENABLEFLASHBACK_DESC";
	public static final String SPECIFYRETENTIONTIME = "SPECIFYRETENTIONTIME";
	public static final String RETENTIONTIME = "RETENTIONTIME";
	public static final String RETENTIONTIME_UNITS = "RETENTIONTIME_UNITS";
	public static final String HOURS = "HOURS";
	public static final String FLASHBACKSIZE = "FLASHBACKSIZE";
	public static final String FLASHBACKSCN = "FLASHBACKSCN";
	public static final String FLASHBACKTIME = "FLASHBACKTIME";
	public static final String FLASHBACKTIME_TIP = "FLASHBACKTIME_TIP";
	//Constants for Type Field Label
	public static final String TYPE = "TYPE";
	public static final String PRIMARYTYPE = "PRIMARYTYPE";
	public static final String STANDBYTYPE = "STANDBYTYPE";
	
	// for no-db privilege handling
	public static final String ERROR_NOTDBA = "ERROR_NOTDBA";
	
	//for processing message
	public static final String PROCECCING_MSG = "PROCECCING_MSG";
	/**
	 * PROCECCING_HD and PROCECCING_MSG keep the PROCECCING spelling in both name and value.
	 */
	public static final String PROCECCING_HD = "PROCECCING_HD";
	
	//for the validation warning message
	public static final String MAIN_WRN_MSG = "MAIN_WRN_MSG";
	/**
	 * FLASH_ARCHIVE_WRN_MSG, FLASH_RECAREA_WRN_MSG and FLASH_NOARCHIVE_WRN_MSG are separate
	 * strings even though the names overlap.
	 */
	public static final String FLASH_ARCHIVE_WRN_MSG = "FLASH_ARCHIVE_WRN_MSG";
        public static final String FLASH_RECAREA_WRN_MSG = "FLASH_RECAREA_WRN_MSG";
	public static final String FLASH_RECAREA_DIR_PATH_INVALID = "FLASH_RECAREA_DIR_PATH_INVALID";
	public static final String FLASH_NOARCHIVE_WRN_MSG = "FLASH_NOARCHIVE_WRN_MSG";
	public static final String GRP_ARCHIVE_WRN_MSG = "GRP_ARCHIVE_WRN_MSG";
	public static final String PFILE_WARNINGS = "PFILE_WARNINGS";
	public static final String DG_WARNINGS = "DG_WARNINGS";
	public static final String FLASHBACK = "FLASHBACK";
	
	//For the pie chart
	public static final String PIE_CHART_TITLE = "PIE_CHART_TITLE";
	/**
	 * From here to FOREIGN_ARCHIVED_LOG, the value is not the field name. Each is an upper-case
	 * phrase with spaces, for example CONTROLFILE holds "CONTROL FILE". ONLINELOG holds "REDO
	 * LOG", so the field name cannot predict the text.
	 */
	public static final String CONTROLFILE = "CONTROL FILE";
	public static final String IMAGECOPY = "IMAGE COPY";
	public static final String BACKUPPIECE = "BACKUP PIECE";
	public static final String ONLINELOG = "REDO LOG";
	public static final String AUX_DATAFILE_COPY = "AUXILIARY DATAFILE COPY";
	public static final String FLASHBACKLOG = "FLASHBACK LOG";
	/**
	 * ARCHIVELOG holds "ARCHIVED LOG", with a D and a space, unlike its name.
	 */
	public static final String ARCHIVELOG = "ARCHIVED LOG";
        public static final String FOREIGN_ARCHIVED_LOG = "FOREIGN ARCHIVED LOG";
	/**
	 * USABLE and NOT_APPLICABLE go back to the value-equals-name pattern between the two spaced
	 * and unspaced groups.
	 */
	public static final String USABLE ="USABLE";
	public static final String NOT_APPLICABLE = "NOT_APPLICABLE";
	/**
	 * The _102 twins hold strings without spaces. Four of them are the spaced phrase run together:
	 * CONTROLFILE, IMAGECOPY, BACKUPPIECE and FLASHBACKLOG. ONLINELOG_102 is "ONLINELOG" rather
	 * than "REDO LOG", and ARCHIVELOG_102 is "ARCHIVELOG" rather than "ARCHIVED LOG". Only six of
	 * the eight phrases above have a twin: AUX_DATAFILE_COPY and FOREIGN_ARCHIVED_LOG have none.
	 */
	public static final String CONTROLFILE_102 = "CONTROLFILE";
	public static final String IMAGECOPY_102 = "IMAGECOPY";
	public static final String BACKUPPIECE_102 = "BACKUPPIECE";
	public static final String ONLINELOG_102 = "ONLINELOG";
	public static final String FLASHBACKLOG_102 = "FLASHBACKLOG";
	public static final String ARCHIVELOG_102 = "ARCHIVELOG";
        
	/**
	 * RECOVERYAREAMSG_PRE_TENTWO and RECOVERYAREAMSG_TENTWO_PLUS differ only by suffix. Both are
	 * distinct from RECOVERYAREAMSG itself.
	 */
	public static final String RECOVERYAREAMSG_PRE_TENTWO = "RECOVERYAREAMSG_PRE_TENTWO";
	public static final String RECOVERYAREAMSG_TENTWO_PLUS = "RECOVERYAREAMSG_TENTWO_PLUS";
	public static final String DG_FSFO_WARNING = "DG_FSFO_WARNING";
	public static final String DG_ARCHDEST_WARNING = "DG_ARCHDEST_WARNING";
	public static final String LOG_ARCH_DESTS = "LOG_ARCH_DESTS";
	public static final String DG_ARCHLOG_WARNING = "DG_ARCHLOG_WARNING";
        public static final String CREATE_DIR_HEADER = "CREATE_DIR_HEADER";
        public static final String CREATE_DIR_DESCRIPTION = "CREATE_DIR_DESCRIPTION";
        public static final String FILE_DEST_EXIST_WRN_MSG = "FILE_DEST_EXIST_WRN_MSG";
        public static final String FILE_DEST_NOT_SHARED = "FILE_DEST_NOT_SHARED";
        public static final String FILE_DEST_SHARED_WRN_MSG = "FILE_DEST_SHARED_WRN_MSG";
        public static final String CREDENTIAL_FOR_DIR_CHECK_HEAD = "CREDENTIAL_FOR_DIR_CHECK_HEAD";
        public static final String FILE_DEST_CREATION_FAILED = "FILE_DEST_CREATION_FAILED";
        public static final String FILE_DEST_CREATION_SUCCESS = "FILE_DEST_CREATION_SUCCESS";
        public static final String FLASH_RECAREA_SIZE_INVALID = "FLASH_RECAREA_SIZE_INVALID";
        public static final String DG_MAX_PROTECTION_WARNING ="DG_MAX_PROTECTION_WARNING";
	/**
	 * ARCHIEVELOG_DESTINATIONS_TIP keeps the ARCHIEVELOG spelling in its value.
	 */
	public static final String ARCHIEVELOG_DESTINATIONS_TIP = "ARCHIEVELOG_DESTINATIONS_TIP";
	// min supp logging changes
	public static final String MIN_SUPP_LOGGING_DESC = "MIN_SUPP_LOGGING_DESC";
	public static final String MIN_SUPP_LOGGING = "MIN_SUPP_LOGGING";
        public static final String PIE_CHART_MEMORY = "PIE_CHART_MEMORY";
	/**
	 * FLASH_ARCHIVE_FIRST_ERROR follows the same rule as the constants above it: the value is the
	 * name exactly.
	 */
	public static final String FLASH_ARCHIVE_FIRST_ERROR = "FLASH_ARCHIVE_FIRST_ERROR";
	
}  // RecoveryMsgID
