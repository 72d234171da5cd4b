package oracle.sysman.db.util.dbclone;

import java.util.Hashtable;
import java.util.Locale;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

import org.apache.log4j.Category;
import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;
import oracle.jdbc.OracleConnection;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.rsc.DBVerifyMsg;
import oracle.sysman.db.rsc.clone.DBCloneCommonMsg;
import oracle.sysman.db.util.convert.ConvertBeanValidator;
import oracle.sysman.dbTarget.db.masking.uibean.MaskingUtils;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.config.netconfig.ListenersBean;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.util.TargetUtil;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.dbclone.DBCloneVerify;
import oracle.sysman.emo.util.dbclone.xml.TemplateAttributes;
import oracle.sysman.emo.util.dbclone.xml.TemplateManager;
import oracle.sysman.emo.util.dbclone.xml.TemplateUtil;
import oracle.sysman.emo.util.dbcreate.CreateDBUtil;
import org.apache.log4j.Priority;

/*
 * Validates the values of a DBCloneBean. The constructor copies the bean's
 * parameters into a table for later validation.
 */
public class DBCloneBeanValidator implements DBCloneConstants {
	/**
	 * The logger
	 */
	private static final Category m_logger = Category.getInstance("em.jobs.dbclone");

	/**
	 * The limits
	 */
	private static final int DBNAME_LIMIT = 8;

	/**
	 * Limit on the domain part of the destination global name; the SelectDest check compares the
	 * domain length against the same value, 128 characters.
	 */
	private static final int DOMAIN_LIMIT = 128;

	/**
	 * SID length limits depend on the platform: at most 12 characters when the bean is not NT and
	 * 64 when isNT() is true, as enforced in the SelectDest branch of validate.
	 */
	private static final int SID_LIMIT_UNIX = 12;

	private static final int SID_LIMIT_NT = 64;

	/**
	 * Parameters read from the bean
	 */
	private Hashtable m_beanParams;

	/**
	 * The bean being validated; besides the snapshot in m_beanParams, validate and the helpers
	 * read many values straight from it and write results back to it, such as sub-directory
	 * suffixes, the home version, seed numbers and backup piece names.
	 */
	private DBCloneBean m_bean;

	/**
	 * Locale used to load the DBCloneCommonMsg and DBVerifyMsg bundles; set in the constructor and
	 * refreshed from the bean at the start of every validate call.
	 */
	private Locale m_locale;

	// Following Paramaters are related to the page Specifc Values

	private static final String SRC_HOST_NAME = "srcHostName";

	private static final String ARCH_MODE = "archMode";

	private static final String ARCH_DIR = "archDir";

	private static final String SRC_PFILE = "srcPfile";

	private static final String BS_USAGE = "bsUsage";

	private static final String SRC_BS_LOCATION = "srcBsLocation";

	private static final String SRC_TMP_DISK_SPACE = "srcTmpDiskSpace";

	// Destination Configuration
	private static final String DEST_HOST_NAME = "destHostName";

	private static final String DEST_BS_LOCATION = "destBsLocation";

	private static final String DEST_TMP_DISK_SPACE = "destTmpDiskSpace";

	// Register Database
	private static final String REGISTER_DB_NAME = "registerDBName";

	/**
	 * Name of the errors key for a page-wide message; the code elsewhere uses the same "mainText"
	 * literal directly, and the footer of validate fills it only when no specific main text was
	 * set.
	 */
	private static final String ERROR_MAIN_TEXT_KEY = "mainText";

	/**
	 * Key under which getHostCredRef stores a credential exception message; validate reads the
	 * same literal back when it reports credential problems.
	 */
	private static final String CRED_ERROR_KEY = "CRED_ERROR_KEY";

	/**
	 * Connection taken from the bean on the SourceOptions page, used to read cluster_database and,
	 * for RAC sources, to query the latest archived logs per thread.
	 */
	private EMConnection sourceConn;

	/**
	 * Filled by _isDestSidOK: [0] no process for the SID, [1] SID not in oratab, [2] no init file
	 * for the SID, [3] shared memory check; only [0] leads to an error in validate, the others
	 * become main-text warnings.
	 */
	private String[] destSidStatus;

	/**
	 * Shared by four helpers with different lengths and meanings: six flags from
	 * isSrcOptionPageValidatedForNewBS, three from isSrcOptionPageValidatedForExistBS, five from
	 * isRMANBackupValidated, four from isArchivingPageValidated and isPfileValidated; callers must
	 * read only the indexes of the helper just called.
	 */
	private String[] srcOptionStatus;

	/**
	 * Five flags set by isDestOptionLocationValidated: [0] location invalid, [1] under a read-only
	 * Oracle home, [2] no write permission, [3] not enough free space, [4] a different
	 * sub-directory was chosen.
	 */
	private String[] destOptionStatus;

	/**
	 * Two flags from the FTP checks: [0] the signature file could not be created on the source,
	 * [1] the transfer to the destination did not report OK.
	 */
	private String[] destFtpStatus;

	/**
	 * Three flags from the NFS checks: [0] test file creation failed, [1] the file or backup is
	 * not visible in the destination NFS directory, [2] permission check failed.
	 */
	private String[] destNfsStatus;

	/**
	 * Eight flags from isNetConfigFileLocationValidated: [0] directory missing, [1] not writable,
	 * [2]-[4] listener.ora, tnsnames.ora, sqlnet.ora absent (warnings only), [5]-[7] those files
	 * present but not read-write.
	 */
	private String[] netConfigFileStatus;

	/**
	 * Five flags from _filesInvalid: [0] remote validity, [1] inside a read-only Oracle home, [2]
	 * location not writable, [3] file already exists, [4] file's directory does not exist yet.
	 */
	private String[] filesStatus;

	/**
	 * The string statuses below start as "OK" and are set to "NOK" by their checks; only
	 * filesSizeStatus is set back to "OK" inside this class, so the others keep "NOK" for the rest
	 * of this validator's life.
	 */
	private String duplicateStatus = "OK";

	private String emptyStatus = "OK";

	private String invalidCharStatus = "OK";

	private String rsvUsedStatus = "OK";

	private String filesPathStatus = "OK";

	private String filesSizeStatus = "OK";

	/**
	 * Set whenever a specific errors "mainText" is stored, so the footer of validate does not
	 * replace it with the generic ERR_MAIN_TEXT.
	 */
	private boolean m_errorMainTextUsed = false;

	private boolean m_warningMainTextUsed = false;

	private boolean m_infoMainTextUsed = false;

	/**
	 * Selects between the DBNAME_NOT_START_CHAR and DBNAME_CHAR_INVALID messages when the
	 * destination database name fails isDbnameValid.
	 */
	private boolean dbnameStartChar = true;

	private String datafileRecoverStatus = "OK";

	private String invalidFilenameStatus = "OK";

	private String reservedStringStatus = "OK";

	private String allItemsExistStatus = "OK";

	private String allItemsRawDevStatus = "OK";

	/**
	 * Set to true by isDestOptionLocationValidated when the parent directory found on the host
	 * differs from the requested location; validateOmfPage and the recovery-area check consume and
	 * clear it, and the DestOptions branch turns it into a warning.
	 */
	private boolean isDestWorkingDirNew = false;

	/**
	 * The Constructors of the class
	 */
	public DBCloneBeanValidator(DBCloneBean bean) {

		// A null bean leaves m_bean and m_beanParams null, so validate and the sequence method
		// need a non-null bean at construction.
		if (bean != null) {
			m_bean = bean;
			m_beanParams = new Hashtable();
			m_beanParams = _readParamsFromBean(bean);
			// The locale is kept from the bean here so helpers have it even before validate
			// refreshes it.
			m_locale = m_bean.getBeanLocale();
		}
	}

	/**
	 * Takes a one-time snapshot of bean getter values into a table keyed by field names; later
	 * bean changes are not seen except for pageName, which performAllValidationsInSequence
	 * overwrites. Hashtable rejects null values, so a getter that returns null here makes put
	 * throw NullPointerException.
	 */
	static Hashtable _readParamsFromBean(DBCloneBean bean) {
		// If Bean Object supplied is Null return null
		if (bean == null) {
			return null;
		}

		Hashtable beanParams = new Hashtable();

		// general information
		beanParams.put("bsDelete", bean.getBsDelete());
		beanParams.put("destGlobalDbName", bean.getDestGlobalDbName());
		beanParams.put("destSid", bean.getDestSid());
		beanParams.put("pageName", bean.getPageName());
		beanParams.put("consolePath", bean.getConsolePath());
		// Stored as the raw string from the bean; validate parses it and checks the range 1 to 50
		// only on the SourceOptions page for a new backup duplicate.
		beanParams.put("noOfChannelsAllocated", bean.getNoOfAllocatedChannels());

		// The source information data
		beanParams.put(SRC_HOST_NAME, bean.getSrcHostName());
		beanParams.put(ARCH_MODE, bean.getArchMode());
		beanParams.put(ARCH_DIR, bean.getArchDir());
		beanParams.put(SRC_PFILE, bean.getSrcPfile());
		beanParams.put(BS_USAGE, bean.getBsUsage());
		beanParams.put(SRC_BS_LOCATION, bean.getSrcBsLocation());
		// The new and existing source backup locations are kept alongside srcBsLocation; validate
		// itself reads srcBsLocation for its checks.
		beanParams.put("newSrcBsLocation",bean.getNewSrcBsLocation());
		beanParams.put("existingSrcBsLocation",bean.getExistingSrcBsLocation());
		beanParams.put(SRC_TMP_DISK_SPACE, bean.getSrcTmpDiskSpace());
		beanParams.put("srcTmpTotDiskSpace", bean.getSrcTmpTotDiskSpace());

		// The source database information data
		beanParams.put("srcDbName", bean.getSrcDbName());
		beanParams.put("srcOracleHome", bean.getSrcOracleHome());

		// The Compatibility Information
		beanParams.put("compatibleDbVersion", bean.getCompatibleDbVersion());
		beanParams.put("compatibleOSType", bean.getCompatibleOSType());
		beanParams.put("compatibleOSVersion", bean.getCompatibleOSVersion());
		// compatiblePlatform is compared on the SelectDest page with the destination host's ARUID
		// property when source and destination hosts differ.
		beanParams.put("compatiblePlatform", bean.getCompatiblePlatform());

		// The source configuration data
		beanParams.put("overrideDfDir", bean.getOverrideDfDir());
		beanParams.put("overrideCfDir", bean.getOverrideCfDir());
		beanParams.put("overrideLfDir", bean.getOverrideLfDir());

		// The dest configuration data
		beanParams.put(DEST_HOST_NAME, bean.getDestHostName());
		beanParams.put("destOracleHome", bean.getDestOracleHome());
		beanParams.put("destOracleBaseConfig", bean.getDestOracleBaseConfig());
		beanParams.put(DEST_BS_LOCATION, bean.getDestBsLocation());
		beanParams.put(DEST_TMP_DISK_SPACE, bean.getSrcTmpDiskSpace());

		// The Register Database data
		beanParams.put(REGISTER_DB_NAME, bean.getRegisterDBName());

		// The Job information data
		beanParams.put("jobName", bean.getJobName());
		beanParams.put("jobDescription", bean.getJobDescription());
		beanParams.put("jobDate", bean.getJobDate());

		// Returned to the constructor, which keeps it as m_beanParams; validate reads entries by
		// key and casts them to String.
		return beanParams;
	}


        /**
         * Validates the values entered on the current wizard page.
         */
	public void validate (Hashtable errors, Hashtable warnings, Hashtable infos, 
        Hashtable messageTypes)
	{

        // The page name selects the branch below with indexOf, so any name that contains one of
        // the page paths matches; an empty or missing name makes validate do nothing, without
        // footer text.
        String page = (String)m_beanParams.get("pageName");
        if (page == null || page.length() == 0)  // no page name,
          return;                                // nothing to validate

	// Locale and bundle are read again on each call, so a bean whose locale changed after
	// construction still gets messages in the current language.
	Locale locale = m_bean.getBeanLocale();
        m_locale = locale;

        ResourceBundle rb = m_bean.getValidationBundle();
                   
        String srcHost     = (String)m_beanParams.get("srcHostName");
	String noOfChannelsAllocated = (String)m_beanParams.get("noOfChannelsAllocated");

	String archMode     = (String)m_beanParams.get("archMode");
	String archDir      = (String)m_beanParams.get("archDir");
	String srcPfile     = (String)m_beanParams.get("srcPfile");
        String usage        = (String)m_beanParams.get("bsUsage");
        String delete       = (String)m_beanParams.get("bsDelete");
        String srcLocation  = (String)m_beanParams.get("srcBsLocation");
        String srcSpace     = (String)m_beanParams.get("srcTmpDiskSpace");
        String srcTotSpace  = (String)m_beanParams.get("srcTmpTotDiskSpace");
        String destHost     = (String)m_beanParams.get("destHostName");
        String destGlobal   = (String)m_beanParams.get("destGlobalDbName");

        // needs to be in DBNAME.DB DOMAIN format
        String[] tempNames  = getDBNameFromGlobalName(destGlobal);
        // getDBNameFromGlobalName splits at the first dot: "db1.dom1.x" gives name "db1" and
        // domain "dom1.x"; a name with no dot, or one starting with a dot, is kept whole with an
        // empty domain. destGlobal must be non-null, since this runs before any page branch.
        String destDBName   = tempNames[0];
        String destDBDomain = tempNames[1];

        String destSid            = (String)m_beanParams.get("destSid");
        String destOracleHome     = (String)m_beanParams.get("destOracleHome");
        String destOracleBaseConfig  =  (String)m_beanParams.get("destOracleBaseConfig");

        String destLocation   = (String)m_beanParams.get("destBsLocation");
	String destLocationNfs   = m_bean.getDestBsLocationNfs();

        String destSpace      = (String)m_beanParams.get("destTmpDiskSpace");
        String registerDBName     = (String)m_beanParams.get("registerDBName");
        m_bean.getCloneContext();

        // handle crendentials errors
        Hashtable srcCredErrors  = new Hashtable();        
        Hashtable destCredErrors = new Hashtable();

        // try all credenetials validation even if there is an error with a previous one
        EMCredentialReference srcHostCredRef = getHostCredRef(m_bean, srcCredErrors, true);
        // Both host credential lookups run on every call so that each page can test the table it
        // needs; a failed lookup returns null and puts the exception text under CRED_ERROR_KEY.
        EMCredentialReference destHostCredRef = getHostCredRef(m_bean, destCredErrors, false);

        String errMsg = "";
        // Marks the bean's message type as error before any page checks run.
        m_bean.setMesgType("error");

        // Source options page: credentials first, then channel count, then the backup location
        // chain where the first failing rule wins, then remote checks, and finally the RAC
        // archived-log checks.
        if (page.indexOf("database/dbclone/dbClone_SourceOptions") >= 0)
        {
          // Dismiss here if we got any credentials errors
          if (!srcCredErrors.isEmpty()) {
            // The message is the credential exception text; messageTypes uses the literal
            // "CREDENTIAL_PROMPT" key, and the early return skips the title and main-text footer.
            errors.put(m_bean.getValidationBundle().getString("CREDENTIAL_PROMPT"), srcCredErrors.get("CRED_ERROR_KEY"));
            messageTypes.put("CREDENTIAL_PROMPT", "error");
            return;
          }
          
          // new one, validate number of channels to be allocated
          // It is expected to be between 1 to 50
          if (m_bean.getIsNewBackupDuplicate()) {
	    // For a new backup duplicate the channel count must parse as an integer from 1 to 50: "8"
	    // passes, while "0", "51", "x" and an empty or missing value all set the flag.
	    boolean throwChannelsError = false;
	    if (noOfChannelsAllocated != null && noOfChannelsAllocated.length() != 0) {
	      try {
		int noOfChannels = Integer.parseInt(noOfChannelsAllocated);
		if (noOfChannels < 1 || noOfChannels > 50) {
		  throwChannelsError = true;
		}
	      }
	      catch (NumberFormatException e) {
		throwChannelsError = true; //not a number
	      }
	    }
	    else {
	      throwChannelsError = true; //channel string is null or zero length
	    }
	  
	    if (throwChannelsError) {
	      errors.put(rb.getString("NO_OF_ALLOCATED_CHANNELS"), rb.getString("ALLOCATED_CHANNELS_MESSAGE"));
	      messageTypes.put(rb.getString("NO_OF_ALLOCATED_CHANNELS"),"error");
	    }
            
	  } 

	  // The else-if chain reports only one location problem per call; an empty location is
	  // reported under the RMAN prompt for an existing RMAN backup and under the generic
	  // backup-set prompt otherwise.
	  if (m_bean.getShowExBkpLocOnSrc(  ) &&
              (srcLocation == null || srcLocation.length() == 0 )){
	    //****RMAN Files
            if(usage != null && usage.equals("EXISTING_BS") && m_bean.getIsExistingRMANBackup( ))
            {
              errors.put(rb.getString("RMAN_BS_LOCATION_PROMPT"), rb.getString("RMAN_LOCATION_ERR"));
              messageTypes.put(rb.getString("RMAN_BS_LOCATION_PROMPT"), "error");
            }//Copied Files
            else
            {
              errors.put(rb.getString("BS_LOCATION_PROMPT"), rb.getString("BS_LOCATION_ERR"));
              messageTypes.put(rb.getString("BS_LOCATION_PROMPT"), "error");
            }
          } else if(usage != null && !usage.equals("EXISTING_BS") &&
                    !DBCloneUtil.isPathValid(srcLocation, m_bean.isNT())) {
            // Path syntax is checked only when usage is set and is not EXISTING_BS; existing
            // backups get their path checks in the branch further down.
            errors.put(rb.getString("BS_LOCATION_PROMPT"), rb.getString("DIR_PATH_INVALID"));
            messageTypes.put(rb.getString("BS_LOCATION_PROMPT"), "error");

          } else if (DBCloneUtil.isReservedStringInPath(srcLocation))
          {
            //******** RMAN Files
            if(usage != null && usage.equals("EXISTING_BS") && m_bean.getIsExistingRMANBackup( ))
            {
              // The reserved-string check applies to every usage, with the prompt chosen by the
              // same RMAN test as the empty-location case.
              errors.put(rb.getString("RMAN_BS_LOCATION_PROMPT"), rb.getString("RESERVED_STRING_USED"));
              messageTypes.put(rb.getString("RMAN_BS_LOCATION_PROMPT"), "error");
            }//copied files
            else
            {
              errors.put(rb.getString("BS_LOCATION_PROMPT"), rb.getString("RESERVED_STRING_USED"));
              messageTypes.put(rb.getString("BS_LOCATION_PROMPT"), "error");
            }

          }  else if (m_bean.getShowExBkpLocOnSrc(  ) && usage != null &&
                    usage.equals("EXISTING_BS"))   {
            // Existing backup set on the source host: an RMAN backup also needs a working
            // directory, which is checked for emptiness, reserved strings and path syntax before
            // the location itself goes to the remote check.
            String wrkDir = m_bean.getRmanWorkingLoc( );
            boolean isRmanFlag = m_bean.getIsExistingRMANBackup( );
	    if ( m_logger.isDebugEnabled() ) {
	      m_logger.debug("DBCloneBeanValidator.validate() :: >>" +
			     srcLocation + "<<>> wrkDir >>" + wrkDir + "<<<< < isRman >" +
			     isRmanFlag);
	    }

            // For RMAN backups an empty working directory is reported under the backup-set prompt,
            // while problems with the backup location itself use the RMAN prompt.
            if(isRmanFlag &&  (wrkDir == null || wrkDir.length( ) == 0))
            {
              errors.put(rb.getString("BS_LOCATION_PROMPT"),
                         rb.getString("BS_LOCATION_ERR"));
              messageTypes.put(rb.getString("BS_LOCATION_PROMPT"), "error");
            }
            else if(isRmanFlag && DBCloneUtil.isReservedStringInPath(wrkDir))
            {
              errors.put(rb.getString("BS_LOCATION_PROMPT"),
                         rb.getString("RESERVED_STRING_USED"));
              messageTypes.put(rb.getString("BS_LOCATION_PROMPT"), "error");
            }
            else if(!DBCloneUtil.isPathValid(srcLocation, m_bean.isNT( )))
            {
              if(isRmanFlag)
              {
                errors.put(rb.getString("RMAN_BS_LOCATION_PROMPT"),
                           rb.getString("DIR_PATH_INVALID"));
                messageTypes.put(rb.getString("RMAN_BS_LOCATION_PROMPT"),
                                 "error");

              }
              else{
                errors.put(rb.getString("SAVED_BS_LOCATION_PROMPT"),
                           rb.getString("DIR_PATH_INVALID"));
                messageTypes.put(rb.getString("SAVED_BS_LOCATION_PROMPT"),
                                 "error");

              }
              
            }
            else if(isRmanFlag &&
                    !DBCloneUtil.isPathValid(wrkDir, m_bean.isNT( )))
            {
              errors.put(rb.getString("BS_LOCATION_PROMPT"),
                         rb.getString("DIR_PATH_INVALID"));
              messageTypes.put(rb.getString("BS_LOCATION_PROMPT"), "error");
            }

            else if(!isSrcOptionPageValidatedForExistBS(srcHost, srcHostCredRef, srcLocation,
                                                        errors, messageTypes, infos) &&
                    errors.isEmpty())
            {
              // The errors.isEmpty() guard means status flags are read only when the helper did
              // not already report an error itself; the RMAN helper reports its failures directly,
              // so this cascade serves the three-flag template-based case.
              if(!srcOptionStatus[0].equals("OK"))
              {
                errors.put(rb.getString("SAVED_BS_LOCATION_PROMPT"),
                           rb.getString("EXISTING_BS_ERR"));
                messageTypes.put(rb.getString("SAVED_BS_LOCATION_PROMPT"), "error");
              }
              else if(!srcOptionStatus[1].equals("OK") )
              {
                errors.put(rb.getString("SAVED_BS_LOCATION_PROMPT"),
                           rb.getString("NO_READ_PERMISSION"));
                messageTypes.put(rb.getString("SAVED_BS_LOCATION_PROMPT"), "error");
              }
              else if(!srcOptionStatus[2].equals("OK"))
              {
                errors.put(rb.getString("SAVED_BS_LOCATION_PROMPT"),
                           rb.getString("EXISTING_XML_ERR"));
                messageTypes.put(rb.getString("SAVED_BS_LOCATION_PROMPT")
                                 , "error");
              }
            }
          }
	
	else if (usage != null && usage.equals("NEW_BS"))
        {
          // The new-backup duplicate flag is passed as validatePwdOnly, so for a duplicate the
          // remote call checks the credentials and skips the directory, permission and space
          // checks.
          if (!isSrcOptionPageValidatedForNewBS(srcHost, srcHostCredRef, srcLocation, 
                                                m_bean.getUniqueSrcSubDir(  ), srcSpace,
                                                srcTotSpace, delete, errors, messageTypes,
                                                m_bean.getIsNewBackupDuplicate()) 
              && errors.isEmpty()) 
          { 
            // Six-flag result of isSrcOptionPageValidatedForNewBS, checked in order: location
            // invalid, under a read-only Oracle home, no write permission, not enough space,
            // renamed sub-directory, parent directory to be created.
            if(!srcOptionStatus[0].equals("OK"))
            {
              errors.put(rb.getString("BS_LOCATION_PROMPT"), 
                      rb.getString("BS_LOCATION_INVALID"));
              messageTypes.put(rb.getString("BS_LOCATION_PROMPT"), "error");             
            }
            else if(!srcOptionStatus[1].equals("OK"))
            {
                // treat read-only tmp params dir-as-error or warn-user condition
                boolean srcROOHAsError = m_bean.treatROOHIssuesAsErrors();
		// Whether a location under a read-only Oracle home blocks the user or only warns is
		// decided by the bean; the warning text gets the want-to-continue question appended.
		if ( srcROOHAsError ) {
                    errors.put(rb.getString("BS_LOCATION_PROMPT"), 
                         rb.getString("DEST_FILE_ROOH"));
                    messageTypes.put(rb.getString("BS_LOCATION_PROMPT"), "error");
                } else {
                    // just warn without fail this user
                    warnings.put(rb.getString("BS_LOCATION_PROMPT"), 
                       rb.getString("DEST_FILE_ROOH") + rb.getString("WANT_TO_CONTINUE"));
                    messageTypes.put(rb.getString("BS_LOCATION_PROMPT"), "warning");
                }

            }
            else if(!srcOptionStatus[2].equals("OK"))
            {
              errors.put(rb.getString("BS_LOCATION_PROMPT"), 
                           rb.getString("NO_WRITE_PERMISSION"));
              messageTypes.put(rb.getString("BS_LOCATION_PROMPT"), "error");
            }
            else if(!srcOptionStatus[3].equals("OK"))
            {
              errors.put(rb.getString("BS_LOCATION_PROMPT"), 
                           rb.getString("INSUFFICIENT_SPACE_ERR"));
              messageTypes.put(rb.getString("BS_LOCATION_PROMPT"), "error");
            }
            else if(!srcOptionStatus[4].equals("OK"))
            { 
              // A sub-directory with a new suffix was chosen because the proposed one exists; the
              // info shows the new name, whose suffix the helper already stored in the bean.
              infos.put(rb.getString("BS_LOCATION_PROMPT"), m_bean.getBsLocationNewSrcSubDir(  ));
              messageTypes.put(rb.getString("BS_LOCATION_PROMPT"), "info");
            }
            else  if(!srcOptionStatus[5].equals("OK"))
            {
              // The location does not exist yet and will be created; the warning uses the main
              // text and sets the flag so the footer keeps it.
              warnings.put("mainText",  m_bean.getSrcBsLocationNotExistWarn(  ));
              m_warningMainTextUsed = true;
            }
          }
        }

      // These database checks run on the SourceOptions page whatever the location checks found,
      // but each test below is gated on errors being empty.
      try{	
        sourceConn = (EMConnection) m_bean.getBeanEMConnection(  );
          if (sourceConn != null)
          {
            String query = null;
            boolean israc = false;
            String rac = null;
            if (sourceConn != null) {
              // RAC is detected from the cluster_database parameter; any value other than TRUE,
              // compared ignoring case, is treated as a single instance.
              rac = sourceConn.getDatabaseParameter("cluster_database");
            } 
            if (rac != null && rac.equalsIgnoreCase("TRUE")) israc = true;
           
            //Validates the NoArchive Mode for Rac
            if(israc && errors.isEmpty( ) && m_bean.getIsOriginalNoArchMode( ))
            {
              // A RAC source whose original mode was NOARCHIVELOG is rejected outright.
              errors.put(rb.getString("GENERAL_ERROR"),rb.getString("RAC_NOARCHIVE_MODE"));
              messageTypes.put(rb.getString("GENERAL_ERROR"),"error");
            }

            //Validate the archive dest
            if (israc && errors.isEmpty(  ))
            {
              //if rac, check if all archivelog exist
              query = "select unique(thread#) from v$archived_log";
              // One row per redo thread that has archived logs; each thread then gets its own
              // query for its most recent archived log.
              String[] result = StandbyUtil.executeQuery(sourceConn, query);
              String thread;
              String sql2;
              Vector filevec = new Vector();
              for (int j=0; j< result.length; j++)
              {
                thread = result[j];  
                // From version 10 on the latest log is chosen within the current incarnation by
                // resetlogs_id; earlier versions match the database's RESETLOGS_CHANGE#. Both
                // select local, archived, named logs with the highest sequence for the thread.
                if (TemplateManager.compareVersion(m_bean.getCompatibleDbVersion(
                                                   ),"10.0.0.0.0") >= 0)
                {
                  sql2 = "select name from v$archived_log where name IS NOT NULL and standby_dest = 'NO' and ARCHIVED = 'YES' and thread# = " +
                  thread + " and sequence# = (select max(sequence#) from v$archived_log where thread# = " +
                  thread + " and resetlogs_id = (select resetlogs_id from v$database_incarnation where status='CURRENT')) and resetlogs_id = (select resetlogs_id from v$database_incarnation where status='CURRENT')";     
                }
                else
                {
                  sql2 = "select name from v$archived_log where name IS NOT NULL and standby_dest = 'NO' and ARCHIVED = 'YES' and RESETLOGS_CHANGE# = (select RESETLOGS_CHANGE# from V$DATABASE) and thread# = " +
                  thread + " and sequence# = (select max(sequence#) from v$archived_log where thread# = " +
                  thread + ")";
                }
                String[] result2 = StandbyUtil.executeQuery(sourceConn, sql2);
                // Only the first name returned per thread is kept, so filevec holds at most one
                // file per thread.
                if (result2 != null && result2.length > 0) 
		  filevec.addElement(result2[0]);
              }
              Object rawfiles[] = filevec.toArray();
              String files[] = new String[rawfiles.length];
              boolean is_asm = false;
              for (int i = 0; i < rawfiles.length; i++) {
                files[i] = (String) rawfiles[i];
                // A name starting with "+" is taken as ASM storage, which ends the scan and skips
                // the existence check for all files.
                if (files[i].startsWith("+")) {
                  if (m_logger.isEnabledFor(Priority.DEBUG))
                    m_logger.debug("DBCloneBeanValidator.validate(): " +
                                  "RAC db is using ASM; skip archive log check");
                  is_asm = true;
                  break;
                }
      
              }
              // A RAC source with no archived logs at all, outside ASM, is an error.
              if (is_asm == false && files.length < 1) {
                errors.put(rb.getString("GENERAL_ERROR"),rb.getString("RAC_NO_ARCHIVED_LOG"));
                messageTypes.put(rb.getString("GENERAL_ERROR"),"error");
              } else if (is_asm == false && !_allFilesExist(srcHost, srcHostCredRef, 
                                                            files, new StringBuffer(""),
                                                           errors) && errors.isEmpty()) {
                // The remote existence check failed without adding an error itself, so a generic
                // archive-directory access message is added under the remote-operation prompt.
                errors.put(rb.getString("REMOTE_OP_ERROR"),
                            ResourceBundle.getBundle(DBVerifyMsg.class.getName(), locale).
                             getString("ERR_ARCHIVE_DIR_ACCESS"));
                messageTypes.put(rb.getString("REMOTE_OP_ERROR"), "error");
              } //end validate the archive dest
            } //end rac validation
          }
      } catch (SQLException ex) {
          // Database errors from the parameter or archived-log queries become a general error
          // carrying the driver's message.
          errors.put(rb.getString("GENERAL_ERROR"),ex.getMessage( ));
          messageTypes.put(rb.getString("GENERAL_ERROR"),"error");
      }
      
        } else if (page.indexOf("database/dbclone/dbClone_ArchivingMode") >= 0)
	{
	  // Archiving page: local checks on the archive directory and pfile come first, in an else-if
	  // chain, and the remote check runs only when they all pass.
	  if (archMode != null && archMode.equals("ARCHIVELOG") && !DBCloneUtil.isPathValid(archDir, m_bean.isNT()) ) {
	     errors.put(rb.getString("ARCHIVEDLOG_DIR_PROMPT"), rb.getString("DIR_PATH_INVALID"));
	     messageTypes.put(rb.getString("ARCHIVEDLOG_DIR_PROMPT"),"error");
	  }
	  else if (archMode != null && archMode.equals("ARCHIVELOG") && DBCloneUtil.isReservedStringInPath(archDir)) {
	     errors.put(rb.getString("ARCHIVEDLOG_DIR_PROMPT"), rb.getString("RESERVED_STRING_USED"));
	     messageTypes.put(rb.getString("ARCHIVEDLOG_DIR_PROMPT"),"error");
	  }
	  else if (!m_bean.getIsSpfileUsed() && !DBCloneUtil.isPathValid(srcPfile, m_bean.isNT()) ) {
	     errors.put(rb.getString("INIT_ORA_DIR_PROMPT"), rb.getString("DIR_PATH_INVALID"));
	     messageTypes.put(rb.getString("INIT_ORA_DIR_PROMPT"), "error");
	  }
	  else if ( (!m_bean.getIsSpfileUsed()) && DBCloneUtil.isReservedStringInPath(srcPfile)) {
	     errors.put(rb.getString("INIT_ORA_DIR_PROMPT"), rb.getString("RESERVED_STRING_USED"));
	     messageTypes.put(rb.getString("INIT_ORA_DIR_PROMPT"), "error");
	  }

         else if (!isArchivingPageValidated(srcHost, srcHostCredRef, archMode, archDir, srcPfile, 
                   errors) && errors.isEmpty()) {
	       // Four-flag result from isArchivingPageValidated: [0] archive directory missing, [1]
	       // not writable, [2] pfile missing, [3] pfile permission; in the non-archivelog case
	       // isPfileValidated sets only [2].
	       if(!srcOptionStatus[0].equals("OK"))
              {
	        errors.put(rb.getString("ARCHIVEDLOG_DIR_PROMPT"), rb.getString("ARCH_DEST_ERR"));
	        messageTypes.put(rb.getString("ARCHIVEDLOG_DIR_PROMPT"), "error");
	       }
	       else if(!srcOptionStatus[1].equals("OK"))
              {
		errors.put(rb.getString("ARCHIVEDLOG_DIR_PROMPT"), rb.getString("NO_WRITE_PERMISSION"));
		messageTypes.put(rb.getString("ARCHIVEDLOG_DIR_PROMPT"), "error");
	       }  
               else if(!srcOptionStatus[2].equals("OK"))
              {
		errors.put(rb.getString("INIT_ORA_DIR_PROMPT"),rb.getString("INIT_ORA_LOCATION_ERR"));
		messageTypes.put(rb.getString("INIT_ORA_DIR_PROMPT"), "error");
	       }
              else if(!srcOptionStatus[3].equals("OK"))
              {
		errors.put(rb.getString("INIT_ORA_DIR_PROMPT"),rb.getString("INIT_ORA_PERMISSION_ERR"));
		messageTypes.put(rb.getString("INIT_ORA_DIR_PROMPT"), "error");
	       }
         }
         // perform parameter check for archivelog mode
	      String destLogMode  = (String)m_beanParams.get("archMode");
	      // The archive mode is read again from the snapshot and must be non-null here; this
	      // parameter check runs even when earlier checks on this page reported errors.
	      if (destLogMode.equals("ARCHIVELOG"))
              {
		try 
                {
		  // isParameterConsistant catches its own query errors, so this catch covers SQLException
		  // thrown by the connection lookup around it.
		  isParameterConsistant(errors, rb);
		}   
                 catch (SQLException ex) 
                {
		  errors.put(rb.getString("GENERAL_ERROR"),ex.getMessage( ));
		  messageTypes.put(rb.getString("GENERAL_ERROR"),"error");
		  if ( m_logger.isEnabledFor( Priority.ERROR ) ) {
                    StringBuffer sqlError = new StringBuffer();
                    sqlError.append("Unable to validate parameter consistancy due to:");
                    sqlError.append(ex.getMessage());
		    m_logger.error( sqlError.toString() );
		    m_logger.error( ex );
                  }//end if

		}//end try catch
	      }//end if archivemode
        } else if (page.indexOf("database/dbclone/dbClone_SelectDest") >= 0 )
	{
               // Dismiss here if we got any credentials errors
               if (!destCredErrors.isEmpty()) {
                  // Destination credentials are required before any destination check; the early
                  // return skips the footer text.
                  errors.put(m_bean.getValidationBundle().getString("CREDENTIAL_PROMPT"),
                             destCredErrors.get("CRED_ERROR_KEY"));
                  messageTypes.put("CREDENTIAL_PROMPT", "error");
                  return;
               }
               
              // Oracle home, global name and SID must each be non-empty, and the matching errors
              // at the end of this nested block are reported in that order; only with all three
              // present do the length and character checks run.
              if (destOracleHome != null && destOracleHome.length( ) != 0) {
                if (destGlobal != null && destGlobal.length( ) != 0) {
        	  if (destSid != null && destSid.length( ) != 0) {
                   // Name limit of 8: "clonedb1.d1" passes with 8 characters, while "clonedb12.d1"
                   // fails with 9.
                   if (destDBName.length() > 8){
		      errors.put(rb.getString("DESTINATION_GLOBAL_NAME_PROMPT"), rb.getString("DEST_DBNAME_TOO_LONG"));
		      messageTypes.put(rb.getString("DESTINATION_GLOBAL_NAME_PROMPT"),"error");
                    } else if (destDBDomain.length() > 128) {
                      errors.put(rb.getString("DESTINATION_GLOBAL_NAME_PROMPT"), rb.getString("DEST_GLOBAL_NAME_TOO_LONG"));
		      messageTypes.put(rb.getString("DESTINATION_GLOBAL_NAME_PROMPT"),"error");
                    } else if ((!m_bean.isNT() && destSid.length( ) > 12) || (m_bean.isNT( ) && destSid.length( ) > 64)) {
		      errors.put(rb.getString("DESTINATION_SID_PROMPT"), m_bean.isNT( ) ? rb.getString("DEST_SID_TOO_LONG_NT") : rb.getString("DEST_SID_TOO_LONG"));
		      messageTypes.put(rb.getString("DESTINATION_SID_PROMPT"),"error");
		    } else if (!isDbnameValid(destDBName)) {
                      // dbnameStartChar chooses the message shown for an invalid database name.
                      if (!dbnameStartChar) {
                        errors.put(rb.getString("DESTINATION_GLOBAL_NAME_PROMPT"),
                                rb.getString("DBNAME_NOT_START_CHAR"));
                        messageTypes.put(rb.getString("DESTINATION_GLOBAL_NAME_PROMPT"),"error");
                       } else {
		          errors.put(rb.getString("DESTINATION_GLOBAL_NAME_PROMPT"), rb.getString("DBNAME_CHAR_INVALID"));
		          messageTypes.put(rb.getString("DESTINATION_GLOBAL_NAME_PROMPT"),"error");
                       }
                    } else if (!isSidCharValid(destSid)) {
	              errors.put(rb.getString("DESTINATION_SID_PROMPT"), rb.getString("SID_CHAR_INVALID"));
	              messageTypes.put(rb.getString("DESTINATION_SID_PROMPT"),"error");
	            } else {
                      // When the existing backup location was not asked on the source page, it is
                      // validated here against the existing backup host and its own credentials.
                      if(!m_bean.getShowExBkpLocOnSrc( ) && usage != null && usage.equals("EXISTING_BS")) {
	                if (srcLocation == null || srcLocation.length() == 0 ) {
	                  errors.put(rb.getString("SAVED_BS_LOCATION_PROMPT"), rb.getString("BS_LOCATION_ERR"));
	                  messageTypes.put(rb.getString("SAVED_BS_LOCATION_PROMPT"),"error");
		        } else if (DBCloneUtil.isReservedStringInPath(srcLocation)) {
	                  errors.put(rb.getString("SAVED_BS_LOCATION_PROMPT"), rb.getString("RESERVED_STRING_USED"));
	                  messageTypes.put(rb.getString("SAVED_BS_LOCATION_PROMPT"),"error");
	                } else  {
                          EMCredentialReference buCredRef = null;
                          try {
                             // A credential failure for the backup host ends validation with the
                             // exception message and skips the footer.
                             buCredRef = m_bean.getExistingBuCredRef();
                          }
                          catch (EMCredentialException e) {
                            errors.put(m_bean.getValidationBundle().getString("CREDENTIAL_PROMPT"), e.getMessage());
                            messageTypes.put("CREDENTIAL_PROMPT", "error");
                            return;
                          }
                             
	                  // Same status cascade as the source page: backup location invalid, no read
	                  // permission, template file missing.
	                  if (!isSrcOptionPageValidatedForExistBS(m_bean.getExistingBuHost(), buCredRef, srcLocation,
                             errors, messageTypes, infos) && errors.isEmpty()) {
                             if(!srcOptionStatus[0].equals("OK"))     
	                    {
	                      errors.put(rb.getString("SAVED_BS_LOCATION_PROMPT"), rb.getString("EXISTING_BS_ERR"));
	                      messageTypes.put(rb.getString("SAVED_BS_LOCATION_PROMPT"),"error");
	                    }
	                    else if(!srcOptionStatus[1].equals("OK") )
	                    {
	                      errors.put(rb.getString("SAVED_BS_LOCATION_PROMPT"), rb.getString("NO_READ_PERMISSION"));
	                      messageTypes.put(rb.getString("SAVED_BS_LOCATION_PROMPT"),"error");
	                    }
	                    else if(!srcOptionStatus[2].equals("OK"))
	                    {
	                      errors.put(rb.getString("SAVED_BS_LOCATION_PROMPT"), rb.getString("EXISTING_XML_ERR"));
	                      messageTypes.put(rb.getString("SAVED_BS_LOCATION_PROMPT") , "error");
	                    }
	                  }
	                }
                      }
                      // Host checks run only when all earlier checks passed.
                      if (errors.isEmpty()) {
                        // verifyTargetExists stores its error under the localized HOST_PROMPT
                        // label, so that entry is copied to the COL_HOST key to point the user at
                        // the host field.
                        verifyTargetExists(destHost, "host", errors, m_bean);
                        if (!errors.isEmpty()) {
                          // Replace the error with custom one
                          String targetTypeString = ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), m_bean.getBeanLocale()).getString("HOST_PROMPT");
                          errors.put(rb.getString("COL_HOST"), errors.get(targetTypeString));
                          messageTypes.put(rb.getString("COL_HOST"),"error");
                        } else {
                          // A host without the database management plugin, or a failure while
                          // checking for it, gives the same host error; the exception is logged.
                          try {
                            // check if the db plugin is deployed on the host
                            if(!CreateDBUtil.doesHostHaveDbMgmtPlugin(destHost))
                            {  
                              errors.put(rb.getString("COL_HOST"), rb.getString("COL_HOST_PLUGIN_ERR"));
                              messageTypes.put(rb.getString("COL_HOST"),"error");
			    }    
                          } catch (Exception e) { 
                            m_logger.error("Exception occured while checking db plugin on host '" + destHost + "'.", e);
                            errors.put(rb.getString("COL_HOST"), rb.getString("COL_HOST_PLUGIN_ERR"));
                            messageTypes.put(rb.getString("COL_HOST"),"error");
                          }
                        }
                      }
                      // check whether this sid is already in use on the destination host
		      if (errors.isEmpty() && !_isDestSidOK(destHost, destHostCredRef, destSid,
                             destOracleHome, destOracleBaseConfig, errors, messageTypes) && errors.isEmpty()) {
		        // Only a running process for the SID is an error; an oratab entry, an existing
		        // init file or the memory warning become main-text warnings, in that order.
		        if(!destSidStatus[0].equals("OK"))
	                   {
	                     errors.put(rb.getString("DESTINATION_SID_PROMPT"), rb.getString("DEST_SID_PROCESS"));
	                     messageTypes.put(rb.getString("DESTINATION_SID_PROMPT"),"error");
	                   }
	                  else if(!destSidStatus[1].equals("OK"))
                          {
	                    warnings.put("mainText",  m_bean.getSidExistInOratabWarn(  ));
	                    m_warningMainTextUsed = true;
	                  }
	                  else if(!destSidStatus[2].equals("OK"))
                          {
	                    warnings.put("mainText",  m_bean.getSidExistInInitWarn(  ));   
                            m_warningMainTextUsed = true;                    
	                  }
                          else if(!destSidStatus[3].equals("OK"))
                          {
	                    warnings.put("mainText",  m_bean.getMemoryWarningMessage(  ));   
                            m_warningMainTextUsed = true;                    
	                  }
                        }
                      
                      // Cross-host clones need the destination host's ARUID property to equal the
                      // source compatiblePlatform; a missing property counts as a mismatch and a
                      // lookup failure is logged.
                      if (errors.isEmpty() && !m_bean.getIsSameHost() ) {
                        // Check Host Platform(aru_id) is the same as source
                        try {
                          String destAruId =  TargetUtil.getTargetProperty(destHost, "host", "ARUID");
                          if (destAruId == null || !destAruId.equals(m_beanParams.get("compatiblePlatform"))) {
                            errors.put(rb.getString("COL_HOST"), rb.getString("COL_HOST_PLATFORM_ERR"));
                            messageTypes.put(rb.getString("COL_HOST"),"error");
                          } 
                        } catch (Exception e) { 
                          m_logger.error("Exception occured while checking target property of host '" + destHost + "'.", e);
                          errors.put(rb.getString("COL_HOST"), rb.getString("INTERNAL_ERR_REFER_LOGS"));
                          messageTypes.put(rb.getString("COL_HOST"),"error");
                        }
                      }
	            }
		  } else {
		    errors.put(rb.getString("DESTINATION_SID_PROMPT"), rb.getString("DEST_SID_ERR"));
	            messageTypes.put(rb.getString("DESTINATION_SID_PROMPT"),"error");
		  }
	 	} else {
	          errors.put(rb.getString("DESTINATION_GLOBAL_NAME_PROMPT"), rb.getString("DEST_DB_ERR"));
	          messageTypes.put(rb.getString("DESTINATION_GLOBAL_NAME_PROMPT"),"error");
		}
	 } else {
	     errors.put(rb.getString("COL_ORACLE_HOME"), rb.getString("COL_ORACLE_HOME_ERR"));
             messageTypes.put(rb.getString("COL_ORACLE_HOME"),"error");
	 }
         // With no errors, the default recovery area size is filled once for OMF or ASM
         // conversion, and for Windows destinations with a 12.1 or later home the Windows service
         // user is looked up and stored.
         if (errors.isEmpty()) {
           if (m_bean.getFileSystemFlag()) {
             setDefaultRecoveryAreaSizeOmf(errors);
           } else if (m_bean.getConvertASMFlag()) {
             setDefaultRecoveryAreaSizeAsm(errors);
           }

	   // The service user is cleared for other cases, so a value from an earlier page visit does
	   // not linger in the bean.
	   if(m_bean.isNT( ) && m_bean.getIs121OrHigher( )) {
	     try {
	       // A lookup failure adds a general error without a messageTypes entry and returns before
	       // the footer runs.
	       String winUser = ConfigUtil.getWindowsSvcUser(destHost, destHostCredRef, destOracleHome, m_bean.getPerlLocationOnOMS());
	       m_bean.setWinSecUser(winUser);
	     }catch (Exception exp) {
		m_logger.error("Failed to get win svc user.", exp);
		errors.put(rb.getString("GENERAL_ERROR"),exp.getMessage( ));
		return;
	     }
	   } else {
	      m_bean.setWinSecUser(null);
	   }
         }

      } else if (page.indexOf("database/dbclone/dbClone_DestOptions") >= 0) {

	  // Destination options page: an else-if chain over location, network configuration and
	  // listener settings in which the first failure wins; the file checks in the final else run
	  // only when every earlier condition is false.
	  if(m_bean !=null && !m_bean.getIsSameHost( ) &&
	     !m_bean.isNfsMounted( ) && (destLocation == null || destLocation.length() == 0 )) {
	       errors.put(rb.getString("BS_LOCATION_PROMPT"), rb.getString("BS_LOCATION_ERR"));
	       messageTypes.put(rb.getString("BS_LOCATION_PROMPT"), "error");
	  } else if (m_bean.isNfsMounted() && (destLocationNfs == null || destLocationNfs.length() == 0)) {
	      errors.put(rb.getString("DEST_BS_LOCATION_LABEL"), rb.getString("BS_LOCATION_ERR"));
	      messageTypes.put(rb.getString("DEST_BS_LOCATION_LABEL"), "error");
	  } else if (!m_bean.getCloneContext() && !(m_bean.getListenerSelection().equals("GRID_INFRA")) && 
                   (m_bean.getNetConfigFileLocation() == null || m_bean.getNetConfigFileLocation().length() == 0 )) {
	    // Outside the clone context, unless the listener is Grid Infrastructure's, a network
	    // configuration file location is required.
	    errors.put(rb.getString("NETWORK_CONFIG_FILES_LOCATION_LABEL"), rb.getString("CONFIG_FILES_LOCATION_ERR"));
	    messageTypes.put(rb.getString("NETWORK_CONFIG_FILES_LOCATION_LABEL"), "error");
	  } else if (m_bean.getIsSameHost( ) && !_findUniqueSubDir(destHost, destHostCredRef,
		     m_bean.getDestDBLocation( ), errors, "destination")) {
	      // _findUniqueSubDir returns false only when the repository connection fails, which
	      // already added an error, so this fallback entry is added only if errors is somehow
	      // still empty.
	      if (errors.isEmpty( )) {
		errors.put(rb.getString("SELECT_ORACLE_HOME_HEADER"), 
		    m_bean.getDestDBLocation( ));
		messageTypes.put(rb.getString("SELECT_ORACLE_HOME_HEADER"), "error");
	      }
	  } else if(!m_bean.getIsSameHost() && !m_bean.isNfsMounted() && !(m_bean.m_allDir.equals("CONVERT_OFA_DIR")) &&
		!DBCloneUtil.isPathValid(destLocation, m_bean.isNT( ))) {
		    // The path syntax check is skipped when all directories use the CONVERT_OFA_DIR
		    // choice; the reserved-string check that follows still applies.
		    errors.put(rb.getString("BS_LOCATION_PROMPT"), rb.getString("DIR_PATH_INVALID"));
		    messageTypes.put(rb.getString("BS_LOCATION_PROMPT"), "error");
	  } else if (!m_bean.getIsSameHost( ) && !m_bean.isNfsMounted( ) &&
			DBCloneUtil.isReservedStringInPath(destLocation)) {
			    errors.put(rb.getString("BS_LOCATION_PROMPT"), rb.getString("RESERVED_STRING_USED"));
			    messageTypes.put(rb.getString("BS_LOCATION_PROMPT"), "error");
	  } else if(!m_bean.getIsSameHost() && m_bean.isNfsMounted() && !(m_bean.m_allDir.equals("CONVERT_OFA_DIR"))&& 
		!DBCloneUtil.isPathValid(destLocationNfs, m_bean.isNT())) {
			    errors.put(rb.getString("BS_LOCATION_PROMPT"), rb.getString("DIR_PATH_INVALID"));
			    messageTypes.put(rb.getString("BS_LOCATION_PROMPT"), "error");
	  } else if (!m_bean.getIsSameHost( ) && m_bean.isNfsMounted( ) &&
			DBCloneUtil.isReservedStringInPath(destLocationNfs)) {
			    errors.put(rb.getString("BS_LOCATION_PROMPT"), rb.getString("RESERVED_STRING_USED"));
			    messageTypes.put(rb.getString("BS_LOCATION_PROMPT"), "error");
	  } else if (!m_bean.getIsNewBackupDuplicate() &&!m_bean.getIsSameHost( ) && !m_bean.isNfsMounted( ) &&
		   !isDestOptionLocationValidated(destHost, destHostCredRef, destLocation, 
		    m_bean.getUniqueDestSubDir(), destSpace, errors))
	  {
  	    // Remote location check for a cross-host copy without NFS, skipped for a new backup
  	    // duplicate; the cascade reads the five destOptionStatus flags in order.
  	    if (errors.isEmpty()) {
	      if(!destOptionStatus[0].equals("OK"))
              {
	        errors.put(rb.getString("BS_LOCATION_PROMPT"), rb.getString("BS_LOCATION_INVALID"));
	        messageTypes.put(rb.getString("BS_LOCATION_PROMPT"), "error");
	      }
	      else if(!destOptionStatus[1].equals("OK"))
              {
                boolean destROOHAsError = m_bean.treatROOHIssuesAsErrors();
		if ( destROOHAsError ) {
	          errors.put(rb.getString("BS_LOCATION_PROMPT"),  rb.getString("DEST_FILE_ROOH"));
	          messageTypes.put(rb.getString("BS_LOCATION_PROMPT"),"error");
	        } else {
                   // treat this an non-fatal warning
                   warnings.put(rb.getString("BS_LOCATION_PROMPT"),
                                rb.getString("DEST_FILE_ROOH"));
                   messageTypes.put(rb.getString("BS_LOCATION_PROMPT"), "warning");
                }
	      }
	      else if(!destOptionStatus[2].equals("OK"))
              {
	        errors.put(rb.getString("BS_LOCATION_PROMPT"), rb.getString("NO_WRITE_PERMISSION"));
	        messageTypes.put(rb.getString("BS_LOCATION_PROMPT"), "error");
	      }
	      else if(!destOptionStatus[3].equals("OK"))
              {
	        errors.put(rb.getString("BS_LOCATION_PROMPT"), rb.getString("INSUFFICIENT_SPACE_ERR"));
	        messageTypes.put(rb.getString("BS_LOCATION_PROMPT"), "error");
	      }
	      else if(!destOptionStatus[4].equals("OK"))
              {
	        infos.put(rb.getString("BS_LOCATION_PROMPT"),  m_bean.getBsLocationDestSubDir(  ));
	        messageTypes.put(rb.getString("BS_LOCATION_PROMPT"), "info");	
	      }
	    } // first if
	  } else if (!m_bean.getIsSameHost() && !m_bean.isNfsMounted() && m_bean.isFtpUsed() && 
	    !_ftpValidated(srcHost, srcHostCredRef, destHost, destHostCredRef, srcLocation, destLocation, errors)) 
          {
	    // FTP check result: [0] the signature file could not be created on the source, [1] the
	    // transfer failed, with the bean supplying the setup message.
	    if (errors.isEmpty()) {
	      if(!destFtpStatus[0].equals("OK"))
              {
	        errors.put(rb.getString("BS_LOCATION_PROMPT"), rb.getString("CREATE_FILE_FOR_FTP"));
	        messageTypes.put(rb.getString("BS_LOCATION_PROMPT"), "error");
	      }
	      else if(!destFtpStatus[1].equals("OK"))
              {
	        errors.put(rb.getString("BS_LOCATION_PROMPT"), m_bean.getFtpSetupErrorMesg(  ));
	        messageTypes.put(rb.getString("BS_LOCATION_PROMPT"), "error");
	      }
	    }
	  } else if (!m_bean.getIsSameHost( ) && m_bean.isNfsMounted( ) && !_NFSmountedDirValidated(srcHost, srcHostCredRef, 
            destHost, destHostCredRef, srcLocation, destLocationNfs, errors)) 
          {
	    // NFS check result; for an existing RMAN backup a permission failure is reported as
	    // missing read permission.
	    if (errors.isEmpty()) {
	      if(!destNfsStatus[0].equals("OK"))
              {
		errors.put(rb.getString("DEST_BS_LOCATION_LABEL"), rb.getString("CREATE_FILE_FOR_NFS"));
		messageTypes.put(rb.getString("DEST_BS_LOCATION_LABEL"), "error");
	      }
	      else if(!destNfsStatus[1].equals("OK"))
              {
		errors.put(rb.getString("DEST_BS_LOCATION_LABEL"), rb.getString("NFS_MOUNTED_SPEC_ERR"));
		messageTypes.put(rb.getString("DEST_BS_LOCATION_LABEL"), "error");
	      }
	      else if(!destNfsStatus[2].equals("OK"))
              {
                String errMsg1 = rb.getString("NFS_MOUNTED_PERMISSION_ERR");
                if (m_bean.getIsExistingRMANBackup()) {
                  errMsg1 = rb.getString("NO_READ_PERMISSION");
                }
		errors.put(rb.getString("DEST_BS_LOCATION_LABEL"), errMsg1);
		messageTypes.put(rb.getString("DEST_BS_LOCATION_LABEL"), "error");
	      }
	    }
	  } else if (!m_bean.getCloneContext() && !(m_bean.getListenerSelection().equals("GRID_INFRA")) && 
                   !DBCloneUtil.isPathValid(m_bean.getNetConfigFileLocation(), m_bean.isNT( ))) {
		   // Network configuration location checks follow the same rule as the empty-location
		   // check: skipped in the clone context and when the listener is Grid Infrastructure's.
		   errors.put(rb.getString("NETWORK_CONFIG_FILES_LOCATION_LABEL"), rb.getString("DIR_PATH_INVALID"));
		   messageTypes.put(rb.getString("NETWORK_CONFIG_FILES_LOCATION_LABEL"), "error");
	  } else if (!m_bean.getCloneContext() && !(m_bean.getListenerSelection().equals("GRID_INFRA")) && 
                   DBCloneUtil.isReservedStringInPath(m_bean.getNetConfigFileLocation())) {
		   errors.put(rb.getString("NETWORK_CONFIG_FILES_LOCATION_LABEL"), rb.getString("RESERVED_STRING_USED"));
		   messageTypes.put(rb.getString("NETWORK_CONFIG_FILES_LOCATION_LABEL"), "error");
	  } else if (!m_bean.getCloneContext() && m_bean.getListenerSelection().equals("GRID_INFRA") && 
                   !isDefaultListenerInGridInfraRunning(destHost, destHostCredRef, m_bean.getGIHome(), errors)) {
		   // With the Grid Infrastructure listener, its default listener must report as up and
		   // running on the destination host.
		   errors.put(rb.getString("LISTENER_GRID_INFRA_LABEL"), rb.getString("LISTENER_GRID_INFRA_ERROR"));
		   messageTypes.put(rb.getString("LISTENER_GRID_INFRA_LABEL"), "error");
	  } else if (!m_bean.getCloneContext() && !(m_bean.getListenerSelection().equals("GRID_INFRA")) && 
                   !isNetConfigFileLocationValidated(destHost, destHostCredRef, m_bean.getNetConfigFileLocation(), errors)) {
	    // Errors come from flags [0], [1] and [5]-[7]; the missing-file flags [2]-[4] become
	    // warnings later on the DestConfig page.
	    if (errors.isEmpty( )) {
	      if (!netConfigFileStatus[0].equals("OK"))
              {    // NETCONFIG_FILE_LOCATION_ERR
		   errors.put(rb.getString("NETWORK_CONFIG_FILES_LOCATION_LABEL"), rb.getString("LOCATION_NOT_EXIST"));
	           messageTypes.put(rb.getString("NETWORK_CONFIG_FILES_LOCATION_LABEL"), "error");
	      }
	      else if(!netConfigFileStatus[1].equals("OK")) 
	      {    // NETCONFIG_FILE_PERMISSION_ERR
		   errors.put(rb.getString("NETWORK_CONFIG_FILES_LOCATION_LABEL"), rb.getString("NO_WRITE_PERMISSION"));
	           messageTypes.put(rb.getString("NETWORK_CONFIG_FILES_LOCATION_LABEL"), "error");
              }
              else if(!netConfigFileStatus[5].equals("OK"))  
	      {    // LISTENER_FILE_NO_PERMISSION
		   errors.put(rb.getString("NETWORK_CONFIG_FILES_LOCATION_LABEL"), rb.getString("LISTENER_FILE_NO_PERMISSION"));
	           messageTypes.put(rb.getString("NETWORK_CONFIG_FILES_LOCATION_LABEL"), "error");
	      }
              else if(!netConfigFileStatus[6].equals("OK"))   
	      {    // TNSNAMES_FILE_NO_PERMISSION
		   errors.put(rb.getString("NETWORK_CONFIG_FILES_LOCATION_LABEL"),rb.getString("TNSNAMES_FILE_NO_PERMISSION"));
	           messageTypes.put(rb.getString("NETWORK_CONFIG_FILES_LOCATION_LABEL"), "error");
	      }
              else if(!netConfigFileStatus[7].equals("OK")) 
	      {    // SQLNET_FILE_NO_PERMISSION
		   errors.put(rb.getString("NETWORK_CONFIG_FILES_LOCATION_LABEL"),rb.getString("SQLNET_FILE_NO_PERMISSION"));
	           messageTypes.put(rb.getString("NETWORK_CONFIG_FILES_LOCATION_LABEL"), "error");
	      }                          
	    }
	  } else {
	    // All earlier rules passed: the file checks run, starting with overwriting source files,
	    // which is only possible on the same host.
	    StringBuffer mainText = new StringBuffer(rb.getString("DEST_FILE_OVER_WRITE_SOURCE")); 
	    // The overwrite check is skipped for ASM conversion and OMF, where file names are not
	    // user-chosen; the helper adds each new name that matches a source name to mainText.
	    if ( !m_bean.getConvertASMFlag( ) &&
                 !m_bean.getUseOMFFlag( ) &&
                 _isAnyFileOverWriteSourceFile(mainText, errors)) 
            {
	      if (errors.isEmpty()) {
	        errors.put("mainText", mainText.toString());
                m_errorMainTextUsed = true;
              }
	    } else {
               // Both buffers start with a header line; the helpers append file names each
               // followed by ";\n" and then a closing message.
               mainText = new StringBuffer(rb.getString("DEST_FILE_ERR"));
               StringBuffer warnText = new StringBuffer(rb.getString("DEST_FILE_WARN"));
	       // checkChangedOnly is false here, so all names are checked, but files already warned
	       // about on the advanced page are skipped.
	       if ( _isAnyFileInvalid( destHost, destHostCredRef, mainText, warnText, errors,
                     warnings, messageTypes, false) && errors.isEmpty() ) 
               {
	         // A true result with any hard failure flag becomes an error; a read-only-home hit
	         // counts as hard only when the bean treats those as errors. Otherwise the result came
	         // from soft findings and becomes a warning.
	         if ( !datafileRecoverStatus.equals("NOK") && !emptyStatus.equals("NOK") &&
                       !allItemsExistStatus.equals("NOK") && !allItemsRawDevStatus.equals("NOK") &&
	               !rsvUsedStatus.equals("NOK") &&
	               !filesSizeStatus.equals("NOK") && !duplicateStatus.equals("NOK") &&
	               !filesStatus[0].equals("NOK") && !filesStatus[2].equals("NOK") &&
       	               ( !m_bean.treatROOHIssuesAsErrors() || !filesStatus[1].equals("NOK")))
                 {
                  // Soft findings: files that already exist, or read-only-home hits treated as
                  // warnings; the warning asks whether to continue.
                  if ( filesStatus[3].equals("NOK") || 
                     ( !m_bean.treatROOHIssuesAsErrors( ) && filesStatus[1].equals("NOK")) ) {
                      // construct warning output, eg: filename1 ..\nfilename2 ..\n -- want to continue
	              warnings.put("mainText", warnText.toString() + rb.getString("WANT_TO_CONTINUE"));
                      m_warningMainTextUsed = true;
                  }
	        } else {
	         errors.put("mainText", mainText.toString());
                 m_errorMainTextUsed = true;
               }
              } // if isAnyFileInvalid

	      // The destination working directory will be created, so the user is warned once the file
	      // checks leave no errors.
	      if ( !m_bean.getIsSameHost() &&
                     !m_bean.isNfsMounted() &&
	              isDestWorkingDirNew && errors.isEmpty()) {
	           warnings.put(rb.getString("BS_LOCATION_PROMPT"),  m_bean.getDestBsLocationNotExistWarn());
	      }

       	      // With OMF, either the advanced OMF checks run or, when recovery locations need
       	      // checking, the OMF page checks; in the clone context the recovery area size is then
       	      // checked once more.
       	      if ( m_bean.getUseOMFFlag() ) {
                 if ( m_bean.getShowDGOMF() ) {
                     validateAdvPageOMF( errors, messageTypes, warnings );
                 } else if (m_bean.m_isDBRecoveryLocsValidationRequired) {
                     validateOmfPage( errors, messageTypes, warnings );
                 }
                 if (( m_bean.getCloneContext() ) && (m_bean.m_isDBRecoveryLocsValidationRequired)) {
                     validateReconveryAreaSizeOnly(errors, warnings);
                 }
              }
	
	      // ASM conversion reuses the convert validator by switching the bean's page name, copying
	      // the recovery area choice, and restoring the clone page name afterwards.
	      if ( m_bean.getConvertASMFlag( ) ) {
		m_bean.setPageName("database/convert/convert_DestOptions");
                m_bean.setConvertRecoveryAreaFiles(m_bean.getUseOMFRecArea());
		m_bean.validateConvert(errors, warnings, infos, messageTypes);
      
		// The convert validation sets its own main texts, so the matching flag keeps the footer
		// from replacing them; only the first non-empty table, checked errors first, is marked.
		if (!errors.isEmpty()) {
		   m_errorMainTextUsed = true; 
		} else if (!infos.isEmpty()) {
		   m_infoMainTextUsed = true;
		} else if (!warnings.isEmpty()) {
		   m_warningMainTextUsed = true; 
		}

		m_bean.setPageName("database/dbclone/dbClone_DestOptions");

	        // With an spfile, its generated name must be unique for the destination database; a
	        // clash is reported as the main error text from the convert bundle.
	        if (m_bean.getIsSpfileUsed() && 
                   (!isSpfileNameUnique(m_bean.getUniqueSpfileNamePattern(), errors)) && errors.isEmpty()){
		   errors.put("mainText", m_bean.getConvertBundle().getString("CONVERT_SPFILE_ERROR"));
                   m_errorMainTextUsed = true;
                }        
	      }
            } // else isAnyFileOverWriteDatafile
          } //else for alldirPage	  

          try {
           // Windows destinations with a secured home validate the service account; credentials
           // from the bean's holder take priority over a stored reference.
           if ( m_bean.isNT( ) && 
                m_bean.isWinSecHome() ) {
              // if  host-credentials used -- verify
              EMCredentialReference winSvcCredsRef = null;
              if ( m_bean.getWinSvcHostCredsBean() != null )
                  winSvcCredsRef = m_bean.getWinSvcHostCredsBean().getCredentialReference();
              else
                  winSvcCredsRef = m_bean.getWinSvcHostCredRef( );
  
             if (winSvcCredsRef != null) {
                 if (m_logger.isDebugEnabled()) {
                       m_logger.debug("Validating win srvc host credentials.");
                 }
                 // throws exception
                 ConfigUtil.validateWindowsSvcUser(destHost, destOracleHome, 
                                                  m_bean.getDestHostCredRef( ), 
                                                  winSvcCredsRef, 
                                                  m_bean.getDestHomeVersion( ), 
                                                  m_bean.getPerlLocationOnOMS());
                 // The reference is saved in the bean only after validateWindowsSvcUser returned
                 // without throwing.
                 m_bean.setWinSvcHostCredRef( winSvcCredsRef );
              }
           }
         } catch (Exception e) {
           // Any failure adds a general error without messageTypes and returns before the footer
           // runs.
           m_logger.error("Failed to validate win svc host credentials.", e);
           errors.put(rb.getString("GENERAL_ERROR"), e.getMessage( ));
           return;
         }

	m_bean.getGIHome(  );

        // Start Of Advanced Destination options page
        } else if (page.indexOf("database/dbclone/dbClone_AdvDestOptions") >= 0 &&
                   !m_bean.getUseOMFFlag()) {
          
         // Advanced destination page without OMF: like the DestOptions file checks but with
         // checkChangedOnly true, so only file names the user changed are sent to the host.
         StringBuffer mainText = new StringBuffer(rb.getString("DEST_FILE_OVER_WRITE_SOURCE"));
	 if (_isAnyFileOverWriteSourceFile(mainText, errors)) {
	      if (errors.isEmpty()) {
	        errors.put("mainText", mainText.toString());
                m_errorMainTextUsed = true;
              }
	    } else {
               mainText = new StringBuffer(rb.getString("DEST_FILE_ERR"));
               StringBuffer warnText = new StringBuffer(rb.getString("DEST_FILE_WARN"));
	       // Changed-only mode also checks raw devices, empty names and invalid characters, and
	       // records which files were warned about.
	       if (_isAnyFileInvalid( destHost, destHostCredRef, mainText, warnText, errors,
                    warnings, messageTypes, true) && errors.isEmpty()) 
               {
	         // Adds the invalid-character and path-syntax statuses to the hard failures, since
	         // only this mode runs those checks.
	         if (!datafileRecoverStatus.equals("NOK") && !emptyStatus.equals("NOK") &&
                       !allItemsExistStatus.equals("NOK") && !allItemsRawDevStatus.equals("NOK") &&
	               !invalidCharStatus.equals("NOK") && !duplicateStatus.equals("NOK") &&
	               !rsvUsedStatus.equals("NOK") && !filesPathStatus.equals("NOK") &&
	               !filesSizeStatus.equals("NOK") && !filesStatus[0].equals("NOK") && 
	               !filesStatus[2].equals("NOK") &&
       	               ( !m_bean.treatROOHIssuesAsErrors() || !filesStatus[1].equals("NOK")))
                 {
                  // The new-directory flag [4] is set only in changed-only mode, so it is read
                  // here in addition to existing files and soft read-only-home hits.
                  if ( filesStatus[3].equals("NOK") || filesStatus[4].equals("NOK") ||
                     ( !m_bean.treatROOHIssuesAsErrors( ) && filesStatus[1].equals("NOK")) ) {
                      // construct warning output, eg: filename1 ..\nfilename2 ..\n -- want to continue
	              warnings.put("mainText", warnText.toString() + rb.getString("WANT_TO_CONTINUE"));
                      m_warningMainTextUsed = true;
                  }
	        } else {
	         errors.put("mainText", mainText.toString());
                 m_errorMainTextUsed = true;
               }
              } // if isAnyFileInvalid
            } // else isAnyFileOverWriteSourceFile
          // End Of Advanced Destination options page
        } else if (page.indexOf("database/dbclone/dbClone_AdvDestOptions") >= 0 &&
                   m_bean.getUseOMFFlag()) {
             // With OMF the advanced page checks the database and recovery areas instead of
             // individual files.
             validateAdvPageOMF( errors, messageTypes, warnings );
        } else if (page.indexOf("database/dbclone/dbClone_MultiplexLocationsOmf") >= 0) {

         // The up to five OMF multiplex locations must be distinct and valid on the destination
         // host; the failing names and messages are gathered into one main text.
         StringBuffer mainText = new StringBuffer(rb.getString("LOCATIONS_INVALID"));
	 if ( isAnyPathOnMultiplexOmfPageInvalid(mainText, errors) &&
              errors.isEmpty() ) {
	        errors.put("mainText", mainText.toString());
                m_errorMainTextUsed = true;
          }
        } else if (page.indexOf("database/dbclone/dbClone_DestConfig") >= 0){
         // Dismiss here if we got any credentials errors
         if (!destCredErrors.isEmpty()) {
            // Destination configuration page needs destination credentials; the early return skips
            // the footer.
            errors.put(m_bean.getValidationBundle().getString("CREDENTIAL_PROMPT"), destCredErrors.get("CRED_ERROR_KEY"));
            messageTypes.put("CREDENTIAL_PROMPT", "error");
            return;
         }
         
          // In the clone context the Grid Infrastructure home type is looked up first; it does
          // nothing if errors already exist or the bean does not ask to add the database to the GI
          // configuration.
          if (m_bean.getCloneContext()) {
	    addDBToGIConfig(m_bean, errors);
          }

	  // Chain where the first failing rule wins: listener and location presence, registration
	  // name, passwords, HTTP port and script inputs are checked locally before any remote check
	  // runs.
	  if (m_bean.getCloneContext() && 
              m_bean.getListenerSelection().equals("GRID_INFRA") && 
              !isDefaultListenerInGridInfraRunning(destHost, destHostCredRef, m_bean.getGIHome(), errors)) {
	   errors.put(rb.getString("LISTENER_GRID_INFRA_LABEL"), rb.getString("LISTENER_GRID_INFRA_ERROR"));
	   messageTypes.put(rb.getString("LISTENER_GRID_INFRA_LABEL"), "error");
          } else if (m_bean.getCloneContext() && 
                   (m_bean.getNetConfigFileLocation() == null || m_bean.getNetConfigFileLocation().length() == 0 )) {
	    errors.put(rb.getString("NETWORK_CONFIG_FILES_LOCATION_LABEL"), rb.getString("CONFIG_FILES_LOCATION_ERR"));
	    messageTypes.put(rb.getString("NETWORK_CONFIG_FILES_LOCATION_LABEL"), "error");
	  } else if (m_bean.isRegisterDatabase() && 
                    (registerDBName == null || registerDBName.length( ) == 0 )){
	    errors.put(rb.getString("DATABASE_REGISTER_PROMPT"), rb.getString("REGISTER_DB_ERR"));
	    messageTypes.put(rb.getString("DATABASE_REGISTER_PROMPT"), "error");
	  }else if (m_bean.getConfigureDatabase() && 
                   (m_bean.getSyspassword() == null || m_bean.getSyspassword().length( ) == 0 )){
	    errors.put(rb.getString("SYS_PASSWORD"), rb.getString("SYS_PASSWORD_ERR"));
	    messageTypes.put(rb.getString("SYS_PASSWORD"), "error");
	  }else if (m_bean.getConfigureDatabase() && 
		   (m_bean.getRepeatSyspassword() == null || m_bean.getRepeatSyspassword().length() == 0 )){
	    errors.put(rb.getString("REPEAT_SYS_PASSWORD"), rb.getString("REPEAT_SYS_PASSWORD_ERR"));
	    messageTypes.put(rb.getString("REPEAT_SYS_PASSWORD"), "error");
	  } else if (m_bean.getConfigureDatabase() && 
		   (m_bean.getSysmanpassword() == null || m_bean.getSysmanpassword().length() == 0 )){
	    errors.put(rb.getString("SYSMAN_PASSWORD"), rb.getString("SYSMAN_PASSWORD_ERR"));
	    messageTypes.put(rb.getString("SYSMAN_PASSWORD"), "error");
	  } else if (m_bean.getConfigureDatabase() && 
		   (m_bean.getRepeatSysmanpassword() == null || m_bean.getRepeatSysmanpassword().length() == 0 )){
	    errors.put(rb.getString("REPEAT_SYSMAN_PASSWORD"), rb.getString("REPEAT_SYSMAN_PASSWORD_ERR"));
	    messageTypes.put(rb.getString("REPEAT_SYSMAN_PASSWORD"), "error");
	  } else if (m_bean.getConfigureDatabase() && 
		   (m_bean.getHttpport() == null || m_bean.getHttpport().length() == 0 )){
	    errors.put(rb.getString("HTTP_PORT"), rb.getString("HTTP_PORT_ERR_1"));
	    messageTypes.put(rb.getString("HTTP_PORT"), "error");
	  } else if (m_bean.getConfigureDatabase() && 
                   (m_bean.getHttpport().startsWith("-") || m_bean.getHttpport().indexOf(".") >= 0) ){
	    // Port values starting with "-" or containing "." are rejected before the remote free-port
	    // check.
	    errors.put(rb.getString("HTTP_PORT"), rb.getString("HTTP_PORT_ERR_2"));
	    messageTypes.put(rb.getString("HTTP_PORT"), "error");
	  } else if (m_bean.getConfigureDatabase() && 
		   !m_bean.getSyspassword().equals(m_bean.getRepeatSyspassword())){
	    // Each password must equal its repeated entry; emptiness was checked earlier in the chain,
	    // so both values are non-null here.
	    errors.put(rb.getString("SYS_PASSWORD"), rb.getString("DB_EQUAL_PASSWORD_ERR"));
	    messageTypes.put(rb.getString("SYS_PASSWORD"), "error");
	  }else if (m_bean.getConfigureDatabase() && 
		   !m_bean.getSysmanpassword().equals(m_bean.getRepeatSysmanpassword())){
	    errors.put(rb.getString("SYSMAN_PASSWORD"), rb.getString("DB_EQUAL_PASSWORD_ERR"));
	    messageTypes.put(rb.getString("SYSMAN_PASSWORD"), "error");
	  } else if (m_bean.getRunPostCloneScripts() && 
                   m_bean.getIsCustomerScriptFromFile() && 
                  (m_bean.getCustomerSqlScriptFile() == null || m_bean.getCustomerSqlScriptFile().length() == 0) ) {
	    // A post-clone script taken from a file needs a file name, and one entered by hand needs
	    // script text.
	    errors.put(rb.getString("CUSTOMER_SCRIPT_LOV_PROMPT"), rb.getString("NO_SQL_SCRIPT_FILE_ERR"));
	    messageTypes.put(rb.getString("CUSTOMER_SCRIPT_LOV_PROMPT"), "error");
	  } else if (m_bean.getRunPostCloneScripts() && 
                    m_bean.getIsCustomerScriptUserEntered() &&
                   (m_bean.getCustomerSqlScript() == null || m_bean.getCustomerSqlScript().length() == 0) ) {
	    errors.put(rb.getString("CUSTOMER_SCRIPT_PROMPT"), rb.getString("NO_SQL_SCRIPT_ERR"));
	    messageTypes.put(rb.getString("CUSTOMER_SCRIPT_PROMPT"), "error");
	  } else if (m_bean.getCloneContext() && !(m_bean.getListenerSelection().equals("GRID_INFRA")) && 
                   !DBCloneUtil.isPathValid(m_bean.getNetConfigFileLocation(), m_bean.isNT( ))) {
	    errors.put(rb.getString("NETWORK_CONFIG_FILES_LOCATION_LABEL"), rb.getString("DIR_PATH_INVALID"));
	    messageTypes.put(rb.getString("NETWORK_CONFIG_FILES_LOCATION_LABEL"), "error");
	  } else if (m_bean.getCloneContext() && !(m_bean.getListenerSelection().equals("GRID_INFRA")) && 
                   DBCloneUtil.isReservedStringInPath(m_bean.getNetConfigFileLocation())) {
		   errors.put(rb.getString("NETWORK_CONFIG_FILES_LOCATION_LABEL"), rb.getString("RESERVED_STRING_USED"));
		   messageTypes.put(rb.getString("NETWORK_CONFIG_FILES_LOCATION_LABEL"), "error");
	  } else if (m_bean.getCloneContext() && !(m_bean.getListenerSelection().equals("GRID_INFRA")) && 
                   !isNetConfigFileLocationValidated(destHost, destHostCredRef, m_bean.getNetConfigFileLocation(), errors)) {
	    if (errors.isEmpty( )) {
	      if (!netConfigFileStatus[0].equals("OK"))
              {    // NETCONFIG_FILE_LOCATION_ERR
		   errors.put(rb.getString("NETWORK_CONFIG_FILES_LOCATION_LABEL"), rb.getString("LOCATION_NOT_EXIST"));
	           messageTypes.put(rb.getString("NETWORK_CONFIG_FILES_LOCATION_LABEL"), "error");
	      }
	      else if(!netConfigFileStatus[1].equals("OK")) 
	      {    // NETCONFIG_FILE_PERMISSION_ERR
		   errors.put(rb.getString("NETWORK_CONFIG_FILES_LOCATION_LABEL"), rb.getString("NO_WRITE_PERMISSION"));
	           messageTypes.put(rb.getString("NETWORK_CONFIG_FILES_LOCATION_LABEL"), "error");
              }
              else if(!netConfigFileStatus[5].equals("OK"))  
	      {    // LISTENER_FILE_NO_PERMISSION
		   errors.put(rb.getString("NETWORK_CONFIG_FILES_LOCATION_LABEL"), rb.getString("LISTENER_FILE_NO_PERMISSION"));
	           messageTypes.put(rb.getString("NETWORK_CONFIG_FILES_LOCATION_LABEL"), "error");
	      }
              else if(!netConfigFileStatus[6].equals("OK"))   
	      {    // TNSNAMES_FILE_NO_PERMISSION
		   errors.put(rb.getString("NETWORK_CONFIG_FILES_LOCATION_LABEL"),rb.getString("TNSNAMES_FILE_NO_PERMISSION"));
	           messageTypes.put(rb.getString("NETWORK_CONFIG_FILES_LOCATION_LABEL"), "error");
	      }
              else if(!netConfigFileStatus[7].equals("OK")) 
	      {    // SQLNET_FILE_NO_PERMISSION
		   errors.put(rb.getString("NETWORK_CONFIG_FILES_LOCATION_LABEL"),rb.getString("SQLNET_FILE_NO_PERMISSION"));
	           messageTypes.put(rb.getString("NETWORK_CONFIG_FILES_LOCATION_LABEL"), "error");
	      }                          
	    }
	  } else if (m_bean.isRegisterDatabase() && !m_bean.getSkipAddDestTargetCheck() && !_registerDBNameValidated(registerDBName, errors)) {
	    // Registration fails when a database target with the chosen name already exists, or when
	    // the helper could not tell, if no error was added for that.
	    if (errors.isEmpty( )) {
	      errors.put(rb.getString("DATABASE_REGISTER_PROMPT"), rb.getString("REGISTER_DB_ERR"));
	      messageTypes.put(rb.getString("DATABASE_REGISTER_PROMPT"), "error");
	    }
	  } else if (m_bean.getConfigureDatabase() && 
	     !isStartingPortFree(destHost, destHostCredRef, m_bean.getHttpport(), errors)){
		   // The port is free only when the host's first free port at or after it is the port
		   // itself.
		   if (errors.isEmpty( ))
		   {
		     errors.put(rb.getString("HTTP_PORT"), rb.getString("HTTP_PORT_ERR_3"));
		     messageTypes.put(rb.getString("HTTP_PORT"), "error");
		   }
	  } else if (m_bean.getRunPostCloneScripts() && m_bean.getIsCustomerScriptFromFile()){
		// The script file must exist on the destination host; a failure is reported as an invalid
		// value.
		if (!_isFileExists(destHost, destHostCredRef, m_bean.getCustomerSqlScriptFile(), errors)){
		  errors.put(rb.getString("CUSTOMER_SCRIPT_LOV_PROMPT"), rb.getString("GENERIC_INVALID_VALUE_ERR"));
		  messageTypes.put(rb.getString("CUSTOMER_SCRIPT_LOV_PROMPT"), "error");
		}
	  // Seeding and masking.
	  } else if (m_bean.getCloneContext() && m_bean.getRunPostCloneMask() &&
	             (m_bean.getSelectedMask() == null || m_bean.getSelectedMask( ).getLength() == 0)) {
		// Masking after cloning needs at least one masking definition selected.
		errors.put(rb.getString("NO_SCRIPTS_ADDED"), rb.getString("ADD_MASKING_DEFINITION_FOR_CLONING")); 
		messageTypes.put(rb.getString("NO_SCRIPTS_ADDED"), "error");
	  } else if ((!m_bean.getCloneContext() || !m_bean.getRunPostCloneMask() ||
	              !m_bean.isRenderSeedField() || validateSeed(errors, messageTypes)) &&
	             !m_bean.getListenerSelection().equals("GRID_INFRA")) {
                // Reached when seed checks pass or are not needed and the listener is not Grid
                // Infrastructure's; netConfigFileStatus is null unless the location check ran on
                // this validator. Missing net files become warnings keyed by file name.
                if(netConfigFileStatus!= null && !netConfigFileStatus[2].equals("OK"))
                { //LISTENER_FILE_NOT_EXIST
                    warnings.put("listener.ora", rb.getString("LISTENER_FILE_NOT_EXIST"));
                }
                if(netConfigFileStatus!= null && !netConfigFileStatus[3].equals("OK"))
                { //TNSNAMES_FILE_NOT_EXIST
                    warnings.put("tnsnames.ora", rb.getString("TNSNAMES_FILE_NOT_EXIST"));
                }
                if(netConfigFileStatus!= null && !netConfigFileStatus[4].equals("OK"))
                { //SQLNET_FILE_NOT_EXIST
                    warnings.put("sqlnet.ora", rb.getString("SQLNET_FILE_NOT_EXIST"));
                }
	  }

	} else if (page.indexOf("database/dbclone/dbClone_Schedule") >= 0) {
	  // The job name must be present and not used by another job; the uniqueness error is added
	  // only if the lookup itself raised no error.
	  if(m_bean.getJobName() == null || m_bean.getJobName().length( )==0 ){
           errors.put(rb.getString("JOB_NAME_PROMPT"), rb.getString("JOB_NAME_EMPTY"));
	   messageTypes.put(rb.getString("JOB_NAME_PROMPT"), "error");
          } else {
	    if(!isJobNameUnique(m_bean.getJobName(), errors) && errors.isEmpty())
	    {
  	       errors.put(rb.getString("JOB_NAME_PROMPT"), rb.getString("JOB_NAME_EXIST"));
	       messageTypes.put(rb.getString("JOB_NAME_PROMPT"), "error");
	     }
	  }
	}

        // Setting of titles/text etc happens here
        if (errors != null && !errors.isEmpty()) {
          // Footer: every non-empty table gets a title, and a generic main text unless a specific
          // one was set. Early returns above skip this step.
          errors.put("titleText", rb.getString("ERR_TITLE_TEXT"));
          if (!m_errorMainTextUsed) {
            errors.put("mainText", rb.getString("ERR_MAIN_TEXT"));
          }
        }
        if (warnings != null && !warnings.isEmpty()) {
          warnings.put("titleText", rb.getString("GENERAL_WARNING"));
          if (!m_warningMainTextUsed) {
            warnings.put("mainText", rb.getString("WARNING_MAIN_TEXT"));
          }
        }
        if (infos != null && !infos.isEmpty()) {
          infos.put("titleText", rb.getString("INFO_TITLE_TEXT"));
          if (!m_infoMainTextUsed) {
            infos.put("mainText", rb.getString("INFO_MAIN_TEXT"));
          }
        }

    }

  /**
   * Method validateAndCheckErrors
   * 
   * @param errors
   * @param warnings
   * @param infos
   * @param messageTypes
   * 
   * @return false if validation added any error
   */
  private boolean validateAndCheckErrors( Hashtable errors, Hashtable warnings,
                                  Hashtable infos, Hashtable messageTypes)

  {
    // The tables are shared, so entries from earlier pages stay; a false result means errors holds
    // anything at all, not only entries from this page.
    validate( errors, warnings, infos, messageTypes);

    //if any error is added, return false
    if ( errors != null && errors.size() > 0)
    {
      return false;
    }
    else
    {
      return true;
    }
  }

  /**
   * Performs all validations of the various bean pages in a specific sequence,
   * stopping at the first step that reports errors.
   * 
   * It also populates the bean's network configuration members:
   *   the default network config file location : m_bean.setDefaultNetConfigFileLocation
   *   falling back from Grid Infrastructure     : m_bean.setListenerSelection
   *   
   * @param errors
   * @param warnings
   * @param infos
   * @param messageTypes
   */
  public void performAllValidationsInSequence(Hashtable errors, Hashtable warnings,Hashtable infos, Hashtable messageTypes)
  {
   
    String pageName ;
    
    // Runs fixed source-database checks and then the page validations in wizard order, returning
    // as soon as errors is not empty.
    ResourceBundle rb = m_bean.getValidationBundle();
    
    // Validate 1: OPEN MODE CONSTRAINT TO be satisfied
    DBCloneController.checkTargetDBOpenMode(m_bean, errors, rb);
    // Each controller check adds to errors; the first one to add anything ends the sequence.
    if(!errors.isEmpty()) return;
    
    // Validate 2a: does to-be-clone db is same as repositoryDB 
    DBCloneController.checkTargetDBisRepositoryDB(null, m_bean, errors, rb);    
    if(!errors.isEmpty()) return;
    
    // Validate 2b: if database has read only tablespaces?
    DBCloneController.checkReadOnlyTbs(m_bean, errors, rb);
    if(!errors.isEmpty()) return;
    
    // Validate 2c: if database has any offline datafiles and online tablespaces
    DBCloneController.checkOfflineDbfOnlineTbs(m_bean, errors, rb);
    if(!errors.isEmpty()) return;

    
    // Validate 3:  if src target is 11g and is non-rac
    DBCloneController._isTargetDb11gNotRac(m_bean, (EMConnection)m_bean.getBeanEMConnection(), m_bean.getSrcDbName(), rb, null);
    if(!errors.isEmpty()) return;
    
    // Now perform normal validation of Bean
    pageName = "database/dbclone/dbClone_SourceOptions";
    // Only the snapshot's page name changes; validate reads it from m_beanParams, so the bean's
    // own page name is not touched.
    m_beanParams.put("pageName", pageName);
    if ( !validateAndCheckErrors(errors, warnings, infos, messageTypes))
    {
      return ;
    }
    
    pageName = "database/dbclone/dbClone_ArchivingMode";
    m_beanParams.put("pageName", pageName);
    if ( !validateAndCheckErrors(errors, warnings, infos, messageTypes))
    {
      return ;
    }
   
    pageName = "database/dbclone/dbClone_SelectDest";
    m_beanParams.put("pageName", pageName);
    if ( !validateAndCheckErrors(errors, warnings, infos, messageTypes))
    {
      return ;
    } 
    // After the destination page passes, the default network configuration location is set on the
    // bean, unless the listener belongs to Grid Infrastructure.
    if( !(m_bean.getListenerSelection().equals("GRID_INFRA")) )
    {
      m_bean.setDefaultNetConfigFileLocation();
    }

    pageName = "database/dbclone/dbClone_DestOptions";
    m_beanParams.put("pageName", pageName);
    if ( !validateAndCheckErrors(errors, warnings, infos, messageTypes))
    {
      return ;
    }

    pageName = "database/dbclone/dbClone_AdvDestOptions";
    m_beanParams.put("pageName", pageName);
    if ( !validateAndCheckErrors(errors, warnings, infos, messageTypes))
    {
      return ;
    }

    // Grid Infrastructure listener: with a GI home the default locations are set; without one the
    // listener selection falls back to the destination home with a warning.
    if( (m_bean.getListenerSelection().equals("GRID_INFRA")) )
    {
      String giHome = m_bean.getGIHome();
      if(!StandbyUtil.checkEmpty(giHome))
      {
        //set the bean's NETCA properties for config file locations  
        m_bean.setDefaultNetConfigFileLocation();
      }
      else
      {
        //no GI home: fall back to the destination DB home and warn
        m_bean.setDefaultNetConfigFileLocation();
        m_bean.setListenerSelection("DEST_DB_HOME");
        warnings.put(rb.getString("GENERAL_ERROR"), rb.getString("LISTENER_GRID_INFRA_ERROR"));
      }
    }

    pageName = "database/dbclone/dbClone_DestConfig";
    m_beanParams.put("pageName", pageName);
    
    // Listener settings are checked remotely only when the listener is not Grid Infrastructure's
    // and both name and port are non-blank.
    ListenersBean listenersBean = m_bean.getListenersBean();
    String listenerName = listenersBean.getListenerName();
    String listenerPort = listenersBean.getListenerPort();
    try
    {
      String listenerSelection = m_bean.getListenerSelection();
      boolean performNetConfigValidation = false;
      if (( listenerSelection != null ) &&  !listenerSelection.equals("GRID_INFRA"))
      {
        performNetConfigValidation = true;
      }
      if (( performNetConfigValidation ) && (listenerName != null) && !(listenerName.trim().equals("")) && 
          (listenerPort != null) && !(listenerPort.trim().equals("")) )
      {
        // The remote client is created for the destination host through the repository connection;
        // listenersBean.validate adds its findings to errors.
        listenersBean.validate( errors, DBVerifyRemoteOp.createRemoteEMDClient(getRepositoryConnection(m_bean, errors), m_bean.getDestHostName(), "host"));
      }
    }
    catch (SQLException e)
    {
      // A database error here is only logged and does not add to errors, so the sequence
      // continues.
      m_logger.error("DBCloneBeanValidator.performAllValidationsInSequence:Exception: "+e.getMessage());
    }
    // Errors from the listener check stop the sequence before the DestConfig page validation.
    if ( errors != null && errors.size() > 0)
    {
      return ;
    }
    
    // Last step: DestConfig validation; its result needs no further action.
    if ( !validateAndCheckErrors(errors, warnings, infos, messageTypes))
    {
      return ;
    } 
    
  }

  /**
   * getRepositoryConnection from the page info or the stored Connection
   * 
   * @param bean
   * @param connErrors
   * @return OracleConnection
   */
  private static OracleConnection getRepositoryConnection(DBCloneBean bean, Hashtable connErrors)
  {
    // Page info, when present, supplies a connection and reports failures into connErrors under
    // "titleText" and "mainText"; callers copy that pair into their own errors and stop.
    if(bean.getPageInfo()!=null)
    {
      return (DBCloneBean.getConnection( bean.getPageInfo(), connErrors, bean.getBeanLocale()));
    }
    else
    {
      return bean.getRepConnection();
    }
  }

  /**
   * Add to Grid Infrastructure
   * 
   * Looks up the Grid Infrastructure home type on the destination host and
   * stores it in the bean, or reports an error when it cannot be determined.
   * 
   * @param bean
   * @param errors
   */
  public static void addDBToGIConfig(DBCloneBean bean, Hashtable errors)
  {
    ResourceBundle rb = bean.getValidationBundle();
    Hashtable connErrors = new Hashtable();
    // Nothing happens when errors already exist or the bean does not ask to add the cloned
    // database to the GI configuration.
    if ((!errors.isEmpty()) || (!bean.isAddClonedDbToGIConfig()) ) // nothing to do when errors exist or GI config is not requested
      return;
    Connection s_repConn =null;
    try
    {
      s_repConn = getRepositoryConnection(bean, connErrors);
      // The GI home type comes from the destination host through its credentials and the OMS-side
      // script location.
      String giHomeType = ConfigUtil.getGIHomeType(((EMConnection)s_repConn), bean.getDestHostName(), bean.getDestHostCredRef(), bean.getPerlLocationOnOMS(), bean.getGIHome());
      // A null or blank type means the check failed; the host name is formatted into the message
      // and stored as the page-wide error text.
      if(!(giHomeType!=null && giHomeType.trim().length()>0))
      {
        MessageFormat msgFmt = new MessageFormat( rb.getString("GI_CHECK_FAIL") );
        Object[] args = { bean.getDestHostName() };
        String msg = msgFmt.format(args);
        errors.put("titleText", rb.getString("ERR_TITLE_TEXT"));
        errors.put("mainText", msg);
      }
      else
      {
        bean.setGIHomeType(giHomeType);
      }
    }
    catch(Exception e)
    {
      // Any exception becomes the page-wide error text using its toString form.
      errors.put("titleText", rb.getString("ERR_TITLE_TEXT"));
      errors.put("mainText", e.toString());
    }
    // Connection errors are copied with their title as key and their text as value, next to any
    // message set above.
    if(!connErrors.isEmpty())
    {
      errors.put((String)connErrors.get("titleText"), (String)connErrors.get("mainText"));
    }
  }

  /**
   * This function will validate Seed
   * @param errors
   * @param messageTypes
   * 
   * @return TRUE if certain Seed validation succeeds
   */
  private boolean validateSeed( Hashtable errors, Hashtable messageTypes)
  {

    ResourceBundle dmrb = m_bean.getDataMaskingBundle();
    // The seed number starts at "-1" on every call, so any failure below leaves that value in the
    // bean.
    m_bean.setSeedNumber("-1");

    // Seed and confirmation must both be non-empty and equal; each failure returns at once with
    // one error.
    if( m_bean.getSeed() == null || m_bean.getSeed().length() == 0 )
    {
      errors.put( dmrb.getString( "SEED" ), dmrb.getString( "SEED_REQUIRED" ) );
      messageTypes.put( dmrb.getString( "SEED" ), "error" );
      return false;
    }
  
    if( m_bean.getConfirmSeed() == null || m_bean.getConfirmSeed().length() == 0 )
    {
      errors.put( dmrb.getString( "CONFIRM_SEED" ), dmrb.getString( "CONFIRM_SEED_REQUIRED" ) );
      messageTypes.put( dmrb.getString( "CONFIRM_SEED" ), "error" );
      return false;
    }
    if( !m_bean.getSeed().equals( m_bean.getConfirmSeed() ) )
    {
      errors.put( dmrb.getString( "CONFIRM_SEED" ), dmrb.getString( "SEEDS_DO_NOT_MATCH" ) );
      messageTypes.put( dmrb.getString( "CONFIRM_SEED" ), "error" );
      return false;
    }

    // The seed is turned into a number by MaskingUtils; a result of "-1" means it could not be
    // used.
    m_bean.setSeedNumber( MaskingUtils.getSeedHashValue(m_bean.getSeed(),m_logger) );
    if( m_bean.getSeedNumber().equals("-1") )
    {
      errors.put( dmrb.getString( "SEED" ), dmrb.getString( "UNABLE_TO_USE_SEED" ) );
      messageTypes.put( dmrb.getString( "SEED" ), "error" );
      return false;
    }

    return true;
  }

  /**
   * make sure that the parameter settings are consistant
   * that is in relation to: LOG_ARCHIVE_DEST_n
   *
   * @param errors
   * @param rb
   * @throws SQLException
   */
  private void isParameterConsistant(Hashtable errors, ResourceBundle rb) throws SQLException
  {
    Statement stmt = null;
    ResultSet result = null;
    String values = null;
    // Counts non-null log_archive_dest_n settings while excluding log_archive_dest_state_n
    // entries, whose names share the prefix.
    String sql = "select count(*) from v$parameter where name like 'log_archive_dest_%' "+
                 "and name not like 'log_archive_dest_state_%' and value is not null";
    try
    {
      OracleConnection conn = m_bean.getBeanEMConnection();
      stmt = conn.createStatement();
      result = stmt.executeQuery(sql);
      if (result .next())
      {
        values = result.getString(1);
      }
    }
    catch (SQLException e)
    {
      // Query failures are stored as the page title and main text instead of being rethrown.
      errors.put("titleText", m_bean.getCloneBundle().getString("SQL_EXCEPTION_ERR"));
      errors.put("mainText", e.getMessage());
    }
    finally
    {
      // Statement and result set are closed whether or not the query succeeded.
      JDBCUtil.close(stmt, result);
    }
    
    // Any count other than "0" is reported: a count of "2", for instance, sets the
    // inconsistent-parameter main text.
    if (values != null && !values.equals("0"))
    {
      setErrorMainText(errors, rb.getString("INCONSISTENT_PARAMETER_TEXT"));
    }
  }

  /**
   * sets errors' "mainText" and records that it has been set
   * 
   * @param errors
   * @param mainTextValue
   */
  private void setErrorMainText(Hashtable errors, String mainTextValue)
  {
    // Also sets m_errorMainTextUsed so the footer keeps this text.
    errors.put("mainText", mainTextValue);
    m_errorMainTextUsed = true;
  }

  /**
   * get dbname, domain name stripped and returned as array
   * @return
   */
  private String[] getDBNameFromGlobalName(String globalName)
  {
    // Only the first dot splits the name; index 0 counts as no split, so ".d1" gives name ".d1"
    // and an empty domain.
    int datIndex = globalName.indexOf('.');
    String dbName = globalName, domainName = "";
    if ( datIndex > 0)
    {
      dbName = globalName.substring(0, datIndex);
      domainName = globalName.substring(datIndex+1);
    }
    String[] names = new String[2];
    names[0] = dbName;
    names[1] = domainName;
    return names;
  }

  /**
    *This method checks the destination files entered by the user: recover
    *status, archived log locations, the recovery area, and empty, duplicate
    *and invalid file names
    */
    private boolean _isAnyFileInvalid(String target,
                                      EMCredentialReference ecr,
                                      StringBuffer mainText,
                                      StringBuffer warnText,
                                      Hashtable errors,
                                      Hashtable warnings,
                                      Hashtable messageTypes,
                                      boolean checkChangedOnly)
    {
        DBCloneUIDataSource ui = null;

        DBCloneDataSource source = null;

        boolean exist = false;

        // Gathers destination names and sizes from the file tables into parallel vectors, runs the
        // local checks in order, and then asks the destination host; the first check that fails
        // returns true with its names in mainText.
        if(m_bean != null)
        {
            // Get CTRL/REDO/TEMP/USER/EXTERNAL files from user input
            Vector names = new Vector();
            Vector sizes = new Vector();
            Vector datafileNames = new Vector();
            Vector datafileStatus = new Vector();
            Vector archivedLogDestNames = new Vector();
            Vector archivedLogDestValues = new Vector();
            Vector<String> externalFileNames = new Vector<String>();
            Vector<String> externalFileSizes = new Vector<String>();
            String name;
            String size;
            String status;

            // DATAFILE not supported when use OMF/ASM
            if(!m_bean.getConvertASMFlag() && !m_bean.getUseOMFFlag() && (ui = m_bean.getDatafileListTable()) != null)
            {
                // Datafile table: column 4 holds the destination name and column 3 the size.
                source = (DBCloneDataSource) ui.getTwoDDataSource();

                if(source != null)
                {
                    for(int i = 0; i < source.getRowCount(); i++)
                    {
                        name = (String) source.getDataAt(i, 4);
                        names.add(name);
                        size = (String) source.getDataAt(i, 3);
                        sizes.add(size);
                    }
                }
            }
     
            // CONTROLFILE not supported when use OMF/ASM
            if(!m_bean.getConvertASMFlag() && !m_bean.getUseOMFFlag() && (ui = m_bean.getControlfileListTable()) != null)
            {
                source = (DBCloneDataSource) ui.getTwoDDataSource();

                if(source != null)
                {
                    for(int i = 0; i < source.getRowCount(); i++)
                    {
                        name = (String) source.getDataAt(i, 1);
                        names.add(name);
                        // Control files carry no size column, so each counts as a fixed "10240" in
                        // the size check.
                        size = new String("10240");
                        sizes.add(size);
                    }
                }
            }
     
            // Redo logfiles not supported when use OMF/ASM
            if(!m_bean.getConvertASMFlag() && !m_bean.getUseOMFFlag() && (ui = m_bean.getLogfileListTable()) != null)
            {
                source = (DBCloneDataSource) ui.getTwoDDataSource();

                if(source != null)
                {
                    for(int i = 0; i < source.getRowCount(); i++)
                    {
                        name = (String) source.getDataAt(i, 3);
                        // Rows whose destination is the bean's OMF placeholder string are left out
                        // of the checks.
                        if (m_bean.getUseOmfString() != null && name.equals(m_bean.getUseOmfString()))
                          continue;

                        names.add(name);
                        size = (String) source.getDataAt(i, 2);
                        sizes.add(size);
                    }
                }
            }
            
            // Temp not supported when use OMF/ASM
            if(!m_bean.getConvertASMFlag()&& !m_bean.getUseOMFFlag() && (ui = m_bean.getTempfileListTable()) != null)
            {
                source = (DBCloneDataSource) ui.getTwoDDataSource();

                if(source != null)
                {
                    for(int i = 0; i < source.getRowCount(); i++)
                    {
                        name = (String) source.getDataAt(i, 4);
                        names.add(name);
                        size = (String) source.getDataAt(i, 3);
                        sizes.add(size);
                    }
                }
            }

            // External Files
            if((!m_bean.getConvertASMFlag() &&!m_bean.getUseOMFFlag()) && !m_bean.getUseRawDeviceFlag() && (source = m_bean.getCombinedExternalFileListTable()) != null && (!m_bean.getIsSameHost() || (m_bean.useExistingBackup() && m_bean.getClonePurpose().equals("NORMAL"))))
            {
                // External files are checked only when not using raw devices, and only for a
                // different host or for an existing backup cloned with the NORMAL purpose; column
                // 3 is the name, 2 the size.
                for(int i = 0; i < source.getRowCount(); i++)
                {
                    name = (String) source.getDataAt(i, 3);
                    externalFileNames.add(name);
                    size = (String) source.getDataAt(i, 2);
                    externalFileSizes.add(size);
                }
            }

            // Check if Datafiles are in recover status
            if((ui = m_bean.getDatafileListTable()) != null)
            {
                // Recovery status is read from column 2 of the datafile table even under OMF or
                // ASM, because it concerns the source files.
                source = (DBCloneDataSource) ui.getTwoDDataSource();

                if(source != null)
                {
                    for(int i = 0; i < source.getRowCount(); i++)
                    {
                        name = (String) source.getDataAt(i, 4);
                        datafileNames.add(name);
                        status = (String) source.getDataAt(i, 2);
                        datafileStatus.add(status);
                    }
                }
            }

            if(datafileNames != null && !datafileNames.isEmpty() && datafileStatus != null && !datafileStatus.isEmpty())
            {
                String[] datafiles = new String[datafileNames.size()];
                datafileNames.copyInto(datafiles);
                String[] fStatus = new String[datafileStatus.size()];
                datafileStatus.copyInto(fStatus);

                // Any datafile in RECOVER status stops all further checks with true.
                if(isAnyRecoverFile(datafiles, fStatus, mainText))
                {
                    return true;
                }
            }

            // Get Archived Logs Dest:Locations, not when use OMF/ASM
            if (!m_bean.isConvertASM() && !m_bean.getUseOMFFlag())
            {
                // Archived log destinations, not checked under OMF or ASM: column 0 is the
                // parameter name and column 2 its value; db_recovery_file_dest and its size are
                // picked out while scanning.
                boolean isDestinationSet = false;
                String dbRecoveryFileDest = null, dbRecoveryFileDestSize = null;
                if((ui = m_bean.getArchivedLogsTable()) != null)
                {
                    source = (DBCloneDataSource) ui.getTwoDDataSource();

                    if(source != null)
                    {
                        for(int i = 0; i < source.getRowCount(); i++)
                        {
                            name = (String) source.getDataAt(i, 0);

                            archivedLogDestNames.add(name);
                            status = (String) source.getDataAt(i, 2);
                            archivedLogDestValues.add(status);
                            if (name != null && name.equalsIgnoreCase("db_recovery_file_dest"))
                            {
                                dbRecoveryFileDest = status;
                                isDestinationSet = true;
                            }
                            if (name != null && name.equalsIgnoreCase("db_recovery_file_dest_size"))
                            {
                                dbRecoveryFileDestSize = status;
                            }
                        }
                    }
                }
                if(archivedLogDestNames != null && !archivedLogDestNames.isEmpty() && archivedLogDestValues != null && !archivedLogDestValues.isEmpty())
                {
                    String[] archivedLogDests = new String[archivedLogDestNames.size()];
                    archivedLogDestNames.copyInto(archivedLogDests);
                    String[] fStatus = new String[archivedLogDestValues.size()];
                    archivedLogDestValues.copyInto(fStatus);

                    // An empty destination value stops the checks with true; isAnyEmptyFileName
                    // clears mainText and puts in only its empty-location message.
                    if(isAnyEmptyFileName(fStatus, mainText))
                    {
                        return true;
                    }
                    // The recovery area is checked only with the OFA conversion choice, when
                    // db_recovery_file_dest is among the rows, and either in changed-only mode or
                    // when the bean requires it.
                    if ((checkChangedOnly || m_bean.m_isDBRecoveryLocsValidationRequired)
                        && isDestinationSet && (m_bean.m_allDir.equals("CONVERT_OFA_DIR")))
                    {
                        // A blank location adds an error but does not stop the checks that follow.
                        if (dbRecoveryFileDest == null || dbRecoveryFileDest.length() == 0)
                        {
                            errors.put(
                            m_bean.getValidationBundle().getString("RECOVERY_AREA_LOC"),
                            m_bean.getValidationBundle().getString("RECOVERY_AREA_BLANK"));
                            messageTypes.put(
                            m_bean.getValidationBundle().getString("RECOVERY_AREA_LOC"),
                            "error");
                        }
                        // An ASM location skips the path, reserved-string and size checks below.
                        if (!DBCloneBean.isASMFile(dbRecoveryFileDest))
                        {
                            if (!DBCloneUtil.isPathValid(dbRecoveryFileDest, m_bean.isNT()))
                            {
                                errors.put(
                                m_bean.getValidationBundle().getString("RECOVERY_AREA_LOC"),
                                m_bean.getValidationBundle().getString("DIR_PATH_INVALID"));
                                messageTypes.put(
                                m_bean.getValidationBundle().getString("RECOVERY_AREA_LOC"),
                                "error");
                            }
                            // Check if the dir string has a reserved string
                            else if (DBCloneUtil.isReservedStringInPath(dbRecoveryFileDest))
                            {
                                errors.put(
                                m_bean.getValidationBundle().getString("RECOVERY_AREA_LOC"),
                                m_bean.getValidationBundle().getString("RESERVED_STRING_USED"));
                                messageTypes.put(
                                m_bean.getValidationBundle().getString("RECOVERY_AREA_LOC"),
                                "error");
                            }
                            else
                            {
                                // The size must be present, without "-" or ".", and not above the
                                // largest allowed BigInteger: "-5" and "2.5" fail, "4096" passes.
                                if (
                                dbRecoveryFileDestSize == null ||
                                dbRecoveryFileDestSize.length() == 0 ||
                                dbRecoveryFileDestSize.startsWith("-") ||
                                dbRecoveryFileDestSize.indexOf(".") >= 0 ||
                                ConvertBeanValidator.largerThanMaxBigInteger(dbRecoveryFileDestSize, errors, m_locale))
                                {
                                    errors.put(
                                    m_bean.getValidationBundle().getString("RECOVERY_AREA_SIZE"),
                                    m_bean.getConvertBundle().getString("RECOVERY_AREA_SIZE_ERR"));
                                    messageTypes.put(
                                    m_bean.getValidationBundle().getString("RECOVERY_AREA_SIZE"),
                                    "error");
                                }
                                else
                                {
                                boolean needLocWarn = false;
                                boolean needSizeWarn = false;
                                ResourceBundle rb2 = m_bean.getValidationBundle();
                                Hashtable credErrors = new Hashtable();

                                // Remote check of the recovery area with no sub-directory and a
                                // need of "0" MB, so only existence, read-only home, write
                                // permission and a readable free-space value matter.
                                if (!isDestOptionLocationValidated(
                                    m_bean.getDestHostName(),
                                    getHostCredRef(m_bean, credErrors, false),
                                    dbRecoveryFileDest,
                                    null,
                                    "0",
                                    errors))
                                {
                                    // Flags are read only if the helper added no error of its own.
                                    if (errors.isEmpty())
                                    {
                                        // Initialization failure, generic message.
                                        if (!destOptionStatus[0].equals("OK"))
                                        {
                                            errors.put(rb2.getString("RECOVERY_AREA_LOC"),
                                                       rb2.getString("BS_LOCATION_INVALID"));
                                            messageTypes.put(rb2.getString("RECOVERY_AREA_LOC"),
                                                             "error");
                                        }
                                        else if (!destOptionStatus[1].equals("OK"))
                                        {
                                            // ROOH issue: error or warning.
                                            if (m_bean.treatROOHIssuesAsErrors())
                                            {
                                                errors.put(rb2.getString("RECOVERY_AREA_LOC"),
                                                           rb2.getString("DEST_FILE_ROOH"));
                                                messageTypes.put(rb2.getString("RECOVERY_AREA_LOC"),
                                                                 "error");
                                            }
                                            else
                                            {
                                                warnings.put(rb2.getString("RECOVERY_AREA_LOC"),
                                                             rb2.getString("DEST_FILE_ROOH") +
                                                             rb2.getString("WANT_TO_CONTINUE"));
                                                messageTypes.put(rb2.getString("RECOVERY_AREA_LOC"),
                                                                 "warning");
                                            }
                                        }
                                        else if (!destOptionStatus[2].equals("OK"))
                                        {
                                            // Write permission message.
                                            errors.put(rb2.getString("RECOVERY_AREA_LOC"),
                                                       rb2.getString("NO_WRITE_PERMISSION"));
                                            messageTypes.put(rb2.getString("RECOVERY_AREA_LOC"),
                                                             "error");
                                        }
                                        else if (!destOptionStatus[3].equals("OK"))
                                        {
                                            // Insufficient space error message.
                                            errors.put(rb2.getString("RECOVERY_AREA_LOC"),
                                                       rb2.getString("INSUFFICIENT_SPACE_ERR"));
                                            messageTypes.put(rb2.getString("RECOVERY_AREA_LOC"),
                                                             "error");
                                        }
                                    }
                                    // If ROOH is treated as error return true here.
                                    if (m_bean.treatROOHIssuesAsErrors())
                                    {
                                        // When read-only-home issues count as errors, any failed
                                        // location check stops here; otherwise the checks go on to
                                        // the warnings.
                                        return true;
                                    }
                                }

                                // Warn if the recovery area location does not exist yet.
                                if (isDestWorkingDirNew)
                                {
                                    // The flag set by the location check is consumed and cleared
                                    // so a later check does not warn again.
                                    needLocWarn = true;
                                    isDestWorkingDirNew = false;
                                }

                                // Warn if the recovery area size is not larger than twice
                                // the destination temporary disk space
                                String sharedFSSize = ConvertBeanValidator.addString(
                                m_bean.getDestTmpDiskSpace(), m_bean.getDestTmpDiskSpace(), errors, m_locale);
                                // The size must exceed twice the destination temporary disk space:
                                // with 2048 temp, 4096 is the bar, and a size of 4000 gives a
                                // warning.
                                if (!ConvertBeanValidator.firstStringNumberLarger(
                                    dbRecoveryFileDestSize, sharedFSSize, errors, m_locale))
                                {
                                    // An error raised while comparing the numbers stops the checks
                                    // with true.
                                    if (!errors.isEmpty())
                                    {
                                        return true;
                                    }
                                    needSizeWarn = true; 
                                }

                                // Set warnings for location and size.
                                if (needLocWarn)
                                {
                                    warnings.put(rb2.getString("RECOVERY_AREA_LOC"),
                                                 m_bean.getLocationNotExistWarn(dbRecoveryFileDest));
                                }
                                if (needSizeWarn)
                                {
                                    warnings.put(rb2.getString("RECOVERY_AREA_SIZE"),
                                                 rb2.getString("RECOVERY_AREA_SIZE_WARN"));
                                }
                                }
                            }
                        }
                    }
                }
            }

            // The collected names get the general checks in order: empty names, duplicates, then
            // raw devices or remote file checks.
            if(names != null && !names.isEmpty())
            {
                String[] fileNames = new String[names.size()];
                names.copyInto(fileNames);
                String[] fileSizes = new String[sizes.size()];
                sizes.copyInto(fileSizes);

                // By default every name is sent to the host; changed-only mode narrows this to the
                // names the user altered.
                String[] examinedFileNames = fileNames;

                // First check if any file name is empty
                if(isAnyEmptyFileName(fileNames, mainText))
                {
                    // isAnyEmptyFileName replaced mainText with its own message, so the header is
                    // gone in this case.
                    return true;
                }

                // Second check if any file name is duplicate
                if(isAnyDuplicateFile(fileNames, mainText))
                {
                    // Duplicate names are appended after the header together with the duplicate
                    // message.
                    return true;
                }

                // Third check for RAWDEVICES
                if(m_bean.getUseRawDeviceFlag() && checkChangedOnly)
                {
                    // Raw devices are checked only in changed-only mode: every name must exist on
                    // the host and be a raw device.
                    if(! _allFilesExist(target, ecr, fileNames, mainText, errors))
                    {
                        return true;
                    }

                    if(! _areRawDevices(target, ecr, fileNames, mainText, errors))
                    {
                        return true;
                    }

                }

                // Fourth check the files themselves
                else if(! m_bean.getUseRawDeviceFlag())
                {
                    // Only the changed file names are examined
                    if(checkChangedOnly)
                    {
                        // Check file name
                        if(isAnyEmptyFileName(fileNames, mainText) || isAnyInvalidCharacterInFileName(fileNames, mainText))
                        {
                            // Changed-only mode runs the empty check again together with the
                            // invalid-character check before the host is asked.
                            return true;
                        }

                        String[] oldNames = m_bean.getOldDatabaseFileNames();
                        // Changed names are those absent from the bean's list of original names;
                        // any change marks the file names as customized.
                        String[] changedNames = getChangedFileNames(oldNames, fileNames);

                        if(changedNames.length > 0)
                        {
                            m_bean.setFilenamesCustomized(true);
                        }

                        // Only the changed names are sent to the host, while size checking still
                        // gets every name and size.
                        examinedFileNames = changedNames;
                    }

                    // Returns true for hard failures and also for soft ones such as existing
                    // files; the caller tells them apart through the status fields.
                    exist = _filesInvalid(target, ecr, examinedFileNames, fileNames, fileSizes, mainText, warnText, errors, checkChangedOnly, false, false);
                    // The last param is false, because it's not for external files
                    
                    // Check external files
                    if(externalFileNames.size() > 0)
                    {
                        // When external files exist, the result of this call is combined with the
                        // one above, and any "NOK" status of data files found invalid is kept.
                        String[] dataFilesStatus = exist ? filesStatus : null;
                        // External files use the same name array for both checked and all names,
                        // and skip the read-only-home check.
                        boolean externalInvalid = _filesInvalid(target, ecr, externalFileNames.toArray(new String[externalFileNames.size()]), externalFileNames.toArray(new String[externalFileNames.size()]), externalFileSizes.toArray(new String[externalFileSizes.size()]), mainText, warnText, errors, checkChangedOnly, false, true);
                        if(dataFilesStatus != null)
                        {
                            for(int i = 0; i < dataFilesStatus.length; i++)
                            {
                                if("NOK".equals(dataFilesStatus[i]))
                                {
                                    filesStatus[i] = "NOK";
                                }
                            }
                        }
                        // The combined result is true if either the database files or the external
                        // files reported anything.
                        exist = exist || externalInvalid;
                    }

                }
            }
        }
        else
        {
            // Without a bean an internal error becomes the main text and the result is false.
            errors.put("mainText", ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), m_locale).getString("INTERNAL_ERR"));
        }

        return exist;
    }

    /**
     * Check if there is duplicate value in the array
     */
    private boolean isAnyDuplicateFile(String[] fileNames, StringBuffer mainText)
    {
        // Names seen so far are kept as table keys; every repeat after the first is appended, so
        // [a, b, a, a] appends "a;\n" twice.
        Hashtable nameHash = new Hashtable();

        boolean duplicate = false;

        for(int i = 0; i < fileNames.length; i++)
        {
            if(nameHash.containsKey(fileNames[i]))
            {
                mainText.append(fileNames[i]).append(";\n");
                duplicate = true;
            }

            nameHash.put(fileNames[i], "");
        }

        if(duplicate)
        {
            duplicateStatus = "NOK";

            // With OMF the names are locations, so the wording refers to duplicate locations
            // instead of duplicate files.
            if(m_bean.getUseOMFFlag())
            {
                mainText.append(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), m_locale).getString("LOCATIONS_DUPLICATE"));
            }
            else
            {
                mainText.append(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), m_locale).getString("DEST_FILE_DUPLICATE"));
            }
        }

        return duplicate;
    }

    /**
     * Check if any file name is left empty
     */
    private boolean isAnyEmptyFileName(String[] fileNames, StringBuffer mainText)
    {
        boolean empty = false;

        for(int i = 0; i < fileNames.length; i++)
        {
            // Only "" and a single space count as empty: two spaces do not, though the
            // invalid-character check catches names with spaces.
            if(fileNames[i].equals("") || fileNames[i].equals(" "))
            {
                empty = true;
            }
        }

        if(empty)
        {
            emptyStatus = "NOK";

            // Clears everything gathered in mainText, header included, so the empty-location
            // message stands alone.
            mainText.delete(0, mainText.length());

            mainText.append(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), m_locale).getString("DEST_FILE_LOCATION_EMPTY"));
        }

        return empty;
    }

    /**
     * Check if datafile is in recover status
     */
    private boolean isAnyRecoverFile(String[] fileNames, String[] fileStatus, StringBuffer mainText)
    {
        boolean recover = false;

        for(int i = 0; i < fileStatus.length; i++)
        {
            // Names and statuses are parallel arrays; a status equal to RECOVER, ignoring case,
            // marks its file.
            if(fileStatus[i].equalsIgnoreCase("RECOVER"))
            {
                mainText.append(fileNames[i]).append(";\n");
                recover = true;
            }
        }

        if(recover)
        {
            datafileRecoverStatus = "NOK";
            mainText.append(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), m_locale).getString("DATAFILE_IN_RECOVER_STATUS"));
        }

        return recover;
    }

    /**
     * Check if file name include invalid character such as space
     */
    private boolean isAnyInvalidCharacterInFileName(String[] fileNames, StringBuffer mainText)
    {
        boolean invalid = false;

        String space = " ";
        String invalidChar_1 = "<";
        String invalidChar_2 = ">";

        for(int i = 0; i < fileNames.length; i++)
        {
            // A space, "<" or ">" anywhere in a name makes it invalid; every such name is appended
            // before the message.
            if(fileNames[i].indexOf(space) != -1 || fileNames[i].indexOf(invalidChar_1) != -1 || fileNames[i].indexOf(invalidChar_2) != -1)
            {
                mainText.append(fileNames[i]).append(";\n");
                invalid = true;
            }
        }

        if(invalid)
        {
            invalidCharStatus = "NOK";
            mainText.append(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), m_locale).getString("DEST_FILE_INVALID_CHAR"));
        }

        return invalid;
    }

    /**
     *  Get the new file names that are not among the old ones
     */
    private String[] getChangedFileNames(String[] oldNames, String[] newNames)
    {
        Vector names = new Vector();
        boolean found = false;

        // Each new name is compared with every old one; a repeated new name that is not among the
        // old names is returned once per occurrence.
        for(int i = 0; i < newNames.length; i++)
        {
            found = false;

            for(int j = 0; j < oldNames.length; j++)
            {
                if(newNames[i].equals(oldNames[j]))
                {
                    found = true;
                    break;
                }
            }

            if( false == found )
            {
                names.add(newNames[i]);
            }
        }

        String[] fileNames;
        if(names != null && !names.isEmpty())
        {
            fileNames = new String[names.size()];
            names.copyInto(fileNames);
        }
        else
        {
            fileNames = new String[0];
        }

        return fileNames;
    }

    /**
     * Check whether any new file name is one of the original(old) file
     * names on the same host
     */
    private boolean _isAnyFileOverWriteSourceFile(StringBuffer mainText, Hashtable errors)
    {
        DBCloneUIDataSource ui = null;

        DBCloneDataSource source = null;

        boolean exist = false;

        if(m_bean != null)
        {
            // Overwriting is only possible on the same host; for a different host the result is
            // false.
            if(! m_bean.getIsSameHost())
            {
                return exist;
            }

            Vector origNames = new Vector();
            Vector newNames = new Vector();

            String name;

            if((ui = m_bean.getDatafileListTable()) != null)
            {
                source = (DBCloneDataSource) ui.getTwoDDataSource();

                if(source != null)
                {
                    for(int i = 0; i < source.getRowCount(); i++)
                    {
                        // Original and new names come from different columns per table: datafiles
                        // 0 and 4, control files 0 and 1, redo logs 1 and 3, temp files 0 and 4.
                        name = (String) source.getDataAt(i, 0);
                        origNames.add(name);
                        name = (String) source.getDataAt(i, 4);
                        newNames.add(name);
                    }
                }
            }
     
            if((ui = m_bean.getControlfileListTable()) != null)
            {
                source = (DBCloneDataSource) ui.getTwoDDataSource();

                if(source != null)
                {
                    for(int i = 0; i < source.getRowCount(); i++)
                    {
                        name = (String) source.getDataAt(i, 0);
                        origNames.add(name);
                        name = (String) source.getDataAt(i, 1);
                        newNames.add(name);
                    }
                }
            }
     
            if((ui = m_bean.getLogfileListTable()) != null)
            {
                source = (DBCloneDataSource) ui.getTwoDDataSource();

                if(source != null)
                {
                    for(int i = 0; i < source.getRowCount(); i++)
                    {
                        name = (String) source.getDataAt(i, 1);
                        // For redo logs the OMF placeholder test uses the original-name column,
                        // and matching rows are skipped for both lists.
                        if (m_bean.getUseOmfString() != null && name.equals(m_bean.getUseOmfString()))
                          continue;
                        origNames.add(name);
                        name = (String) source.getDataAt(i, 3);
                        newNames.add(name);
                    }
                }
            }

            if((ui = m_bean.getTempfileListTable()) != null)
            {
                source = (DBCloneDataSource) ui.getTwoDDataSource();

                if(source != null)
                {
                    for(int i = 0; i < source.getRowCount(); i++)
                    {
                        name = (String) source.getDataAt(i, 0);
                        origNames.add(name);
                        name = (String) source.getDataAt(i, 4);
                        newNames.add(name);
                    }
                }
            }

            if(origNames != null && !origNames.isEmpty() && newNames != null && !newNames.isEmpty())
            {
                String[] origFileNames = new String[origNames.size()];
                origNames.copyInto(origFileNames);
                String[] newFileNames = new String[newNames.size()];
                newNames.copyInto(newFileNames);

                // Every original name is compared with every new name, so swapping two file names
                // between rows is caught too, and a name matching several originals is appended
                // once per match.
                for(int i = 0; i < origFileNames.length; i++)
                {
                    for(int j = 0; j < newFileNames.length; j++)
                    {
                        if(origFileNames[i].equals(newFileNames[j]))
                        {
                            mainText.append(newFileNames[j]).append(";\n");
                            exist = true;
                        }
                    }
                }
            }
        }
        else
        {
            errors.put("mainText", ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), m_locale).getString("INTERNAL_ERR"));
        }

        return exist;
    }

    /**
     * Check if a list of files and directories exist on a remote target 
     * @param target
     * @param ecr
     * @param fileNames
     * @param mainText
     * @param errors
     * @return answer
     */
    private boolean _allFilesExist(String target, EMCredentialReference ecr, String[] fileNames, StringBuffer mainText, Hashtable errors)
    {
        boolean       exist      = true;
        ArrayList     params     = new ArrayList();
        Connection    s_repConn  = null;
        Hashtable     connErrors = new Hashtable();

        // A connection failure is copied into errors and reported as false.
        s_repConn = getRepositoryConnection(m_bean, connErrors);
        if (!connErrors.isEmpty())
        {
            errors.put((String)connErrors.get("titleText"), (String)connErrors.get("mainText"));
            return false;
        }

        params = DBVerifyRemoteOp.filesExist(s_repConn, target, "host", ecr, fileNames, m_locale);

        // First three OP returns are remote operation package dependent
        String exitVal  = (String)params.get(0);
        String severity = (String)params.get(1);
        String errMsg   = (String)params.get(2);

        // An empty error text means the remote operation ran; a non-empty one is logged and stored
        // under the remote-operation prompt.
        if (errMsg.length() != 0)
        {
            if (m_logger.isEnabledFor(Priority.ERROR))
                m_logger.error(" DBCloneBeanValidator._allFilesExist(): DBVerifyRemoteOp filesExist Error: " + errMsg);
            errors.put(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), m_locale).getString("REMOTE_OP_ERROR"), errMsg);
            return false;
        }

        // Results from index 3 are parallel to fileNames: entry 3 belongs to fileNames[0], entry 4
        // to fileNames[1], and so on.
        for (int i = 3; i < params.size(); i++)
        {
            String retVal = (String)params.get(i);
            if ( ! retVal.equals("OK"))
            {
                if (m_logger.isDebugEnabled())
                    m_logger.debug("DBCloneBeanValidator._allFilesExist(): " + fileNames[i-3] + " does not exist ");
                mainText.append(fileNames[i-3]).append(";\n");
                exist = false;              
            }
        }
        if (!exist)
        {
            // Missing names were appended as they were found; the not-exist message closes the
            // list.
            allItemsExistStatus = "NOK";
            mainText.append(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), m_locale).getString("NOT_EXIST"));
        }
        
        return exist;
    }

    /**
     * Check if a file exists on a remote system
     * @param target
     * @param ecr
     * @param fileName
     * @param errors
     * @return answer
     */
    private boolean _isFileExists(String target, EMCredentialReference ecr, String fileName, Hashtable errors)
    {
        ArrayList     params     = new ArrayList();
        Connection    s_repConn  = null;
        Hashtable     connErrors = new Hashtable();

        s_repConn = getRepositoryConnection(m_bean, connErrors);
        if (!connErrors.isEmpty())
        {
            errors.put((String)connErrors.get("titleText"), (String)connErrors.get("mainText"));
            return false;
        }

        // The single result at index 3 is "OK" when the file exists; any other value, or a
        // connection or remote failure, gives false.
        params = DBVerifyRemoteOp.fileExists(s_repConn, target, "host", ecr, fileName, m_locale);

        // First three OP returns are remote operation package dependent
        String exitVal  = (String)params.get(0);
        String severity = (String)params.get(1);
        String errMsg   = (String)params.get(2);

        if (errMsg.length() != 0)
        {
            if (m_logger.isEnabledFor(Priority.ERROR))
                m_logger.error("DBCloneBeanValidator._isFileExists(): isFileExists Error: " + errMsg);
            errors.put(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), m_locale).getString("REMOTE_OP_ERROR"), errMsg);
            return false;
        }

        String retVal = (String)params.get(3);
        if (retVal.equals("OK"))
        {
            if (m_logger.isDebugEnabled())
                m_logger.debug("DBCloneBeanValidator._isFileExists(): " + fileName + " exists ");
            return true;
        }
        else
        {
            if (m_logger.isDebugEnabled())
                m_logger.debug("DBCloneBeanValidator._isFileExists(): " + fileName  + " does Not exist ");
        }

        return false;
    }

    /**
     * Check if a directory exists on a remote system
     * @param target
     * @param ecr
     * @param dirName
     * @param errors
     * @return answer
     */
    private boolean _isDirExists(String target, EMCredentialReference ecr, String dirName, Hashtable errors)
    {
        ArrayList     params     = new ArrayList();
        Connection    s_repConn  = null;
        Hashtable     connErrors = new Hashtable();

        s_repConn = getRepositoryConnection(m_bean, connErrors);
        if (!connErrors.isEmpty())
        {
            errors.put((String)connErrors.get("titleText"), (String)connErrors.get("mainText"));
            return false;
        }

        // Same protocol as the file check; false also covers connection and remote failures, which
        // add an error.
        params = DBVerifyRemoteOp.dirExists(s_repConn, target, "host", ecr, dirName, m_locale);

        // First three OP returns are remote operation package dependent
        String exitVal  = (String)params.get(0);
        String severity = (String)params.get(1);
        String errMsg   = (String)params.get(2);

        if (errMsg.length() != 0)
        {
            if (m_logger.isEnabledFor(Priority.ERROR))
                m_logger.error("DBCloneBeanValidator._isDirExists(): Error: " + errMsg);
            errors.put(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), m_locale).getString("REMOTE_OP_ERROR"), errMsg);
            return false;
        }

        String retVal = (String)params.get(3);
        if (retVal.equals("OK"))
        {
            if (m_logger.isDebugEnabled())
                m_logger.debug("DBCloneBeanValidator._isDirExists(): " + dirName + " exists ");
            return true;
        }
        else
        {
            if (m_logger.isDebugEnabled())
                m_logger.debug("DBCloneBeanValidator._isDirExists(): " + dirName  + " does Not exist ");
        }

        return false;
    }

    /**
     * Find a unique sub-directory for source or destination
     * @param target
     * @param ecr
     * @param primeDirName
     * @param errors
     * @param type
     * @return boolean
     */
    private boolean _findUniqueSubDir(String target, EMCredentialReference ecr, String primeDirName, Hashtable errors, String type)
    {
        ArrayList       params     = new ArrayList();
        Connection      s_repConn  = null;
        Hashtable       connErrors = new Hashtable();
        String          suffix     = null;
        String          dirName    = null;

        s_repConn = getRepositoryConnection(m_bean, connErrors);
        if (!connErrors.isEmpty())
        {
            errors.put((String)connErrors.get("titleText"), (String)connErrors.get("mainText"));
            return false;
        }

        // Keeps appending "_1" to the stored suffix while the candidate directory exists: "x"
        // becomes "x_1", then "x_1_1". Each new suffix is saved in the bean, which builds the next
        // candidate from it.
        if (type.equals("source"))
        {
            suffix = m_bean.getUniqueSrcSubDirSuffix();
            dirName = DBCloneUtil.addSubdir(primeDirName, m_bean.getUniqueSrcSubDir());
            // The loop also stops when the existence check adds an error, because that check then
            // returns false.
            while (_isDirExists(target, ecr, dirName, errors) && errors.isEmpty())
            {
                suffix = suffix + "_1";
                m_bean.setUniqueSrcSubDirSuffix(suffix);
                dirName = DBCloneUtil.addSubdir(primeDirName, m_bean.getUniqueSrcSubDir());
            }
        }
        else if (type.equals("destination"))
        {
            suffix = m_bean.getUniqueDestSubDirSuffix();
            dirName = DBCloneUtil.addSubdir(primeDirName, m_bean.getUniqueDestSubDir());
            while (_isDirExists(target, ecr, dirName, errors) && errors.isEmpty())
            {
                suffix = suffix + "_1";
                m_bean.setUniqueDestSubDirSuffix(suffix);
                dirName = DBCloneUtil.addSubdir(primeDirName, m_bean.getUniqueDestSubDir());
            }
        }

        // Returns true after the search; only a repository connection failure gives false.
        return true;
    }

    /**
     * Check the destination Oracle home and SID on the destination host:
     * home validity, home owner, SID process, oratab and init file checks
     * and the shared memory size.
     * 
     * @param target
     * @param ecr
     * @param sid
     * @param oracleHome
     * @param oracleBaseConfig
     * @param errors
     * @param messageTypes
     * @return boolean
     */
    private boolean _isDestSidOK(String      target, 
                                 EMCredentialReference ecr,
                                 String      sid, 
                                 String      oracleHome,
                                 String      oracleBaseConfig,
                                 Hashtable   errors,
                                 Hashtable   messageTypes)
    {
        ArrayList   params      = new ArrayList();
        Connection  s_repConn  = null;
        Hashtable   connErrors = new Hashtable();

        s_repConn = getRepositoryConnection(m_bean, connErrors);
        if (!connErrors.isEmpty())
        {
            errors.put((String)connErrors.get("titleText"), (String)connErrors.get("mainText"));
            return false;
        }

        try
        {
            // One remote call checks the home and the SID and returns the home status, three SID
            // flags, the home owner, the shared memory size and, when present, the TNS_ADMIN
            // directory.
            params = DBCloneVerify.verifySid(s_repConn, target, "host", ecr, sid,
                                             oracleHome, oracleBaseConfig, m_bean.getLovDatabaseVersion(), m_locale, m_bean.getPerlLocationOnOMS());
        }
        catch (IOException ex)
        {
            m_logger.error("DBCloneBeanValidator._isDestSidOK(): IOException " + ex.getMessage());
            errors.put(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), m_locale).getString("GENERAL_ERROR"),  ex.getMessage());
            return false;
        }

        // First three OP returns are remote operation package dependent
        String exitVal  = (String)params.get(0);
        String severity = (String)params.get(1);
        String errMsg   = (String)params.get(2);

        // A bad password is shown on both the username and the password fields; any other remote
        // message goes under the remote-operation prompt.
        if (errMsg.length() != 0)
        {
            if (errMsg.equals(ResourceBundle.getBundle(DBVerifyMsg.class.getName(), m_locale).getString("ERR_BADPASSWORD")))
            {
                errors.put(m_bean.getValidationBundle().getString("USERNAME_PROMPT"), errMsg);
                errors.put(m_bean.getValidationBundle().getString("PASSWORD_PROMPT"), errMsg);
                messageTypes.put(m_bean.getValidationBundle().getString("USERNAME_PROMPT"), "error");
                messageTypes.put(m_bean.getValidationBundle().getString("PASSWORD_PROMPT"), "error");
            }
            else
                errors.put(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), m_locale).getString("REMOTE_OP_ERROR"), errMsg);

            if (m_logger.isEnabledFor(Priority.ERROR))
                m_logger.error("DBCloneBeanValidator._isDestSidOK(): Error: " + errMsg);
            return false;
        }

        // Next OP return is the Oracle home version or an error code
        String oraValid = (String)params.get(3);
        // Home status codes: NOK1 the directory is not on the host, NOK2 not a valid home, NOK3 an
        // incompatible home, NOK4 insufficient privileges; any other value is the home version and
        // is stored.
        if (oraValid == null || oraValid.equals("NOK1"))
        {
            Object[] args = { oracleHome, target };
            errors.put(m_bean.getValidationBundle().getString("COL_ORACLE_HOME"), MessageFormat.format(m_bean.getValidationBundle().getString("INVALID_DIR_ON_HOST_ERR"), args));
            messageTypes.put(m_bean.getValidationBundle().getString("COL_ORACLE_HOME"), "error");
            return false;
        }
        else if (oraValid == null || oraValid.equals("NOK2"))
        {
            Object[] args = { oracleHome };
            errors.put(m_bean.getValidationBundle().getString("COL_ORACLE_HOME"), MessageFormat.format(m_bean.getValidationBundle().getString("INVALID_OH_ERR"), args));
            messageTypes.put(m_bean.getValidationBundle().getString("COL_ORACLE_HOME"), "error");
            return false;
        }
        else if (oraValid == null || oraValid.equals("NOK3"))
        {
            Object[] args = { oracleHome };
            errors.put(m_bean.getValidationBundle().getString("COL_ORACLE_HOME"), MessageFormat.format(m_bean.getValidationBundle().getString("INCOMPATIBLE_OH_ERR"), args));
            messageTypes.put(m_bean.getValidationBundle().getString("COL_ORACLE_HOME"), "error");
            return false;
        }
        else if (oraValid == null || oraValid.equals("NOK4"))
        {
            Object[] args = {oracleHome};
            errors.put(m_bean.getValidationBundle().getString("COL_ORACLE_HOME"), MessageFormat.format(m_bean.getValidationBundle().getString("INSUFFICIENT_PRIVILEGES_ERR"), args));
            messageTypes.put(m_bean.getValidationBundle().getString("COL_ORACLE_HOME"), "error");
            return false;
        }
        else
        {
            m_bean.setDestHomeVersion(oraValid);
        }


        // Built only after the home checks pass; [3] starts as "OK" and is set by the shared
        // memory check below.
        destSidStatus    = new String[4];
        // Next three OP returns are sid process, sid in oratab and sid init file checks
        destSidStatus[0] = (String)params.get(4);
        destSidStatus[1] = (String)params.get(5);
        destSidStatus[2] = (String)params.get(6);
        destSidStatus[3] = "OK";

        // Next OP return is Oracle home owner
        String oraExeOwner = (String)params.get(7);
        // Entry 8 is the shared memory size, stored for isSharedMemorySizeOK further down.
        m_bean.setSharedMemorySize((String)params.get(8));

        // Next OP return is the tns_admin dir
        if (params.size() >= 10)
        {
            // Entry 9, when present, is the TNS_ADMIN directory; a single space means none, and
            // then the empty string is used in the message below.
            String tnsAdminLoc = "";

            if (!((String)params.get(9)).equals(" "))
            {
                tnsAdminLoc = (String)params.get(9);
                m_bean.setTnsAdmin(tnsAdminLoc);
            }
            
            // A TNS_ADMIN directory inside the destination's read-only Oracle home is rejected
            // with an error keyed by the error title label.
            if (m_bean.isDestROOH() && m_bean.isTnsAdminInsideDestROOH())
            {
                Object[] args = { tnsAdminLoc };
                errors.put(m_bean.getValidationBundle().getString("ERR_TITLE_TEXT"), MessageFormat.format(m_bean.getValidationBundle().getString("TNS_ADMIN_IN_ROOH"), args));
                return false;
            }
        }

        // A missing or NOK owner means the destination credentials do not match the home owner.
        if (oraExeOwner == null || oraExeOwner.equals("NOK"))
        {
            errors.put(m_bean.getValidationBundle().getString("USERNAME_PROMPT"), m_bean.getValidationBundle().getString("DEST_HOST_CREDENTIAL_ERR"));
            messageTypes.put(m_bean.getValidationBundle().getString("USERNAME_PROMPT"), "error");
            return false;
        }

        
        // On Windows a failed process check is reported here directly, so validate finds errors
        // non-empty and skips its own cascade.
        if (m_bean.isNT() && destSidStatus[0] != null && !destSidStatus[0].equals("OK"))
        {
            // On Windows a failed process check is reported as a service error
            errors.put(m_bean.getValidationBundle().getString("DESTINATION_SID_PROMPT"), m_bean.getValidationBundle().getString("DEST_SID_SERVICE"));
            messageTypes.put(m_bean.getValidationBundle().getString("DESTINATION_SID_PROMPT"), "error");
            return false;
        }

        // Flags are tested in order and the first non-OK one returns false; the memory check runs
        // only when all three pass and sets [3] on failure.
        if (destSidStatus[0].equals("OK"))
        {
            if (m_logger.isDebugEnabled())
                m_logger.debug ("DBCloneBeanValidator._isDestSidOK(): " + sid + " is OK for process checking.");

            if (destSidStatus[1].equals("OK"))
            {
                if (m_logger.isDebugEnabled())
                    m_logger.debug ("DBCloneBeanValidator._isDestSidOK(): " + sid + " is OK for oratab checking.");

                if (destSidStatus[2].equals("OK"))
                {
                    if (m_logger.isDebugEnabled())
                        m_logger.debug ("DBCloneBeanValidator._isDestSidOK(): " + sid + " is OK for init file checking.");

                    // Check if shared memory size parameters are acceptable
                    if (!m_bean.isSharedMemorySizeOK(errors, m_locale) )
                    {
                        // validate reads [3] to show the memory warning in place of an error.
                        destSidStatus[3] = "NOK";
                        if (m_logger.isDebugEnabled())
                            m_logger.debug ("DBCloneBeanValidator._isDestSidOK(): memory_target checking is not OK!");
                        return false;
                    }

                    return true;
                }
                else
                {
                    if (m_logger.isDebugEnabled())
                        m_logger.debug ("DBCloneBeanValidator._isDestSidOK(): " + sid + " is not OK for init file checking!");
                    return false;
                }
            }
            else
            {
                if (m_logger.isDebugEnabled())
                    m_logger.debug ("DBCloneBeanValidator._isDestSidOK(): " + sid + " is not OK for oratab checking!");
                return false;
            }
        }
        else
        {
            if (m_logger.isDebugEnabled())
                m_logger.debug ("DBCloneBeanValidator._isDestSidOK(): " + sid + " is not OK for process checking!");
            return false;
        }
    }

    /*
     * Check if NFS mounted directory/file is OK on destination host.
     */
    public boolean _NFSmountedDirValidated(String srcTarget, EMCredentialReference srcHostCredRef, String destTarget, EMCredentialReference destHostCredRef, String srcDir, String NFSdir, Hashtable errors)
    {
        // Existing backup case.
        String bsUsage = m_bean.getBsUsage();
        // Existing backups are checked by looking for their files in the NFS directory; a new
        // backup is checked by creating a file on the source and looking for it at the
        // destination.
        if (bsUsage != null && bsUsage.equals("EXISTING_BS"))
        {
            if (m_bean.getIsExistingRMANBackup())
                return _NFSmountedDirValidatedRMAN(destTarget, destHostCredRef, NFSdir, errors);
            else
                return _NFSmountedDirValidatedExistBS(destTarget, destHostCredRef, NFSdir, errors);
        }
        else
        {

            ArrayList   params      = new ArrayList();
            Connection  s_repConn  = null;
            Hashtable   connErrors = new Hashtable();

            s_repConn = getRepositoryConnection(m_bean, connErrors);
            if (!connErrors.isEmpty())
            {
                errors.put((String)connErrors.get("titleText"), (String)connErrors.get("mainText"));
                return false;
            }

            // An empty file is created in the source directory; its name comes back at index 3.
            params = DBCloneVerify.createEmptyFile(s_repConn, srcTarget, "host", srcHostCredRef, srcDir, m_locale);

            // First three OP returns are remote operation package dependent
            String exitVal  = (String)params.get(0);
            String severity = (String)params.get(1);
            String errMsg   = (String)params.get(2);

            if (errMsg.length() != 0)
            {
                if (m_logger.isEnabledFor(Priority.ERROR))
                    m_logger.error("DBCloneBeanValidator._NFSmountedDirValidated(): createEmptyFile Error: " + errMsg);
                errors.put(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), m_locale).getString("REMOTE_OP_ERROR"), errMsg);
                return false;
            }

            // Flags are set only after the create call succeeded; [2] is not used on this path.
            destNfsStatus    = new String[3];
            // Status flags: FILE_CREATED, FILE_EXISTS, FILE_PERMISSION
            destNfsStatus[0] = "OK";
            destNfsStatus[1] = "OK";
            destNfsStatus[2] = "OK";

            // This last op return is file name
            String fileName = (String)params.get(3);
            if (fileName != null && !fileName.equals(""))
            {
                if (m_logger.isDebugEnabled()) m_logger.debug ("DBCloneBeanValidator._NFSmountedDirValidated(): created file: " + fileName);

                boolean verified = false;

                // Check if this file exists in NFS mounted dir on destination host
                String destFile = DBCloneUtil.addSubdir(NFSdir, DBCloneUtil.getLeafDir(fileName));
                // The test file's leaf name is joined to the NFS directory as seen from the
                // destination host.
                if (_isFileExists(destTarget, destHostCredRef, destFile, errors))
                {
                    verified = true;
                    if (m_logger.isDebugEnabled()) m_logger.debug ("DBCloneBeanValidator._NFSmountedDirValidated(): created file found at NFS mounted dir: " + destFile);
                }
                else
                {
                    // The file not being visible means the two directories are not the same NFS
                    // mount.
                    destNfsStatus[1] = "NOK";
                }

                // Unlink the file
                params = DBCloneVerify.removeFile(s_repConn, srcTarget, "host", srcHostCredRef, fileName, m_locale);
                exitVal  = (String)params.get(0);
                severity = (String)params.get(1);
                errMsg   = (String)params.get(2);

                // The test file is removed whether or not it was found; a removal failure is only
                // logged and does not change the result.
                if (errMsg.length() != 0)
                {
                    if (m_logger.isEnabledFor(Priority.INFO))
                        m_logger.info("DBCloneBeanValidator._NFSmountedDirValidated(): removeFile Error: " + errMsg);
                }
                else
                {
                    if (m_logger.isDebugEnabled()) 
                        m_logger.debug ("DBCloneBeanValidator._NFSmountedDirValidated(): File "+ fileName +" removed.");
                }

                return (verified);
            }
            else
            {
                // An empty or missing returned name means creation failed.
                destNfsStatus[0] = "NOK";
                if (m_logger.isDebugEnabled()) 
                    m_logger.debug ("DBCloneBeanValidator._NFSmountedDirValidated(): Error with created file name!");
                return false;
            }
        }
    }

    /**
     * Checks a template-based existing backup in the NFS directory: TEMPLATE.XML must exist, then
     * read and read-write permissions are checked on the backup files.
     */
    private boolean _NFSmountedDirValidatedExistBS(String destTarget, EMCredentialReference destHostCredRef, String NFSdir, Hashtable errors)
    {

        destNfsStatus    = new String[3];
        // Status flags: FILE_CREATED, FILE_EXISTS, FILE_PERMISSION
        destNfsStatus[0] = "OK";
        destNfsStatus[1] = "OK";
        destNfsStatus[2] = "OK";

        String destFile = DBCloneUtil.addSubdir(NFSdir, "TEMPLATE.XML");
        if (!_isFileExists(destTarget, destHostCredRef, destFile, errors))
        {
            destNfsStatus[1] = "NOK";
            return false;
        }

            // Check if file permission is set rw for group and user
        boolean hasPrivilege = isFilesPermissonCheckedForNFSMount(destTarget, destHostCredRef, NFSdir, errors);
	    // Missing permission sets flag [2]; a missing template sets [1].
	    if (!hasPrivilege) 
        {
            destNfsStatus[2] = "NOK";
            return false;
        }
        
        return true;
    }

  //check read/write permissions of the paths
  private boolean isFilesPermissonCheckedForNFSMount(String target, EMCredentialReference ecr, String NFSdir, Hashtable errors)
  {
    ArrayList params = new ArrayList();

    Connection s_repConn = null;

    Hashtable connErrors = new Hashtable();


    s_repConn = getRepositoryConnection(m_bean, connErrors);

    if (!connErrors.isEmpty())
    {
      errors.put((String)connErrors.get("titleText"), (String)connErrors.get("mainText"));

      return false;
    }

    // Read access is needed on the init<SID>.ora file and read-write access on the datafile, log
    // and control file backup directories.
    String[] readPermissionFiles = new String[]{DBCloneUtil.addSubdir(NFSdir, "init" + m_bean.getSrcSID() + ".ora")};
    String[] readWritePermissionFiles = new String[]
                       {DBCloneUtil.addSubdir(NFSdir, "DATAFILE_BACKUP_1"),
                        DBCloneUtil.addSubdir(NFSdir, "LOG_BACKUP"), 
                        DBCloneUtil.addSubdir(NFSdir, "CONTROL_FILE_BACKUP")};

    if (!m_bean.getCloneContext())
    {
      // Outside the clone context the control file backup name carries the clone purpose, such as
      // CONTROL_FILE_BACKUP_<purpose>.
      readWritePermissionFiles[2] = DBCloneUtil.addSubdir(NFSdir, "CONTROL_FILE_BACKUP") + "_" + m_bean.getClonePurpose() ;
    }

    params = DBCloneVerify.filesPermissonCheck(s_repConn, target, "host", ecr, 
                                readPermissionFiles, readWritePermissionFiles, m_locale);

    String exitVal = (String)params.get(0);

    String severity = (String)params.get(1);

    String errMsg = (String)params.get(2);

    if (errMsg.length() != 0)
    {

      errors.put(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), m_locale).getString("REMOTE_OP_ERROR"),
                 errMsg);

      if (m_logger.isEnabledFor(Priority.ERROR))
      {
        m_logger.error("DBCloneBeanValidator.isFilesPermissonCheckedForNFSMount(): Error: " + errMsg);
      }

      return false;

    }

    String[] filesPermissionStatus = new String[4];
    filesPermissionStatus[0] = "OK";
    filesPermissionStatus[1] = "OK";
    filesPermissionStatus[2] = "OK";
    filesPermissionStatus[3] = "OK";

    // Fewer than seven results leave all four flags "OK", so the check passes.
    if (params.size() >=7)
    {
      filesPermissionStatus[0] = (String)params.get(3);
      filesPermissionStatus[1] = (String)params.get(4);
      filesPermissionStatus[2] = (String)params.get(5);
      filesPermissionStatus[3] = (String)params.get(6);

      if (m_logger.isDebugEnabled())

      {
        m_logger.debug("DBCloneBeanValidator.isFilesPermissonCheckedForNFSMount(): init file read permission is " + filesPermissionStatus[0]);
        m_logger.debug("DBCloneBeanValidator.isFilesPermissonCheckedForNFSMount(): DATAFILE_BACKUP_1 R/W permission is " + filesPermissionStatus[1]);
        m_logger.debug("DBCloneBeanValidator.isFilesPermissonCheckedForNFSMount(): LOG_BACKUP R/W permission is " + filesPermissionStatus[2]);
        m_logger.debug("DBCloneBeanValidator.isFilesPermissonCheckedForNFSMount(): CONTROL_FILE_BACKUP R/W permission is " + filesPermissionStatus[3]);
      }
    }
    else if (m_logger.isDebugEnabled())
    {
      m_logger.debug("DBCloneBeanValidator.isFilesPermissonCheckedForNFSMount(): Permission check error! But let it go!");
    }

    // The init file must be readable and all three backups read-write; a null flag counts as
    // failure.
    if ((filesPermissionStatus[0] != null) && (!filesPermissionStatus[0].equals("NOK")))
    {
      if ((filesPermissionStatus[1] == null) || (filesPermissionStatus[1].equals("NOK")))
        return false;

      if ((filesPermissionStatus[2] == null) || (filesPermissionStatus[2].equals("NOK")))
        return false;

      if ((filesPermissionStatus[3] == null) || (filesPermissionStatus[3].equals("NOK")))
        return false;

      return true;
    }
    else
    {
      return false;
    }
  }

  /**
   * Checks an RMAN backup in the NFS directory: the control file backup piece must exist and be
   * readable by the destination host.
   */
  private boolean _NFSmountedDirValidatedRMAN(String destTarget, EMCredentialReference destHostCredRef,
                                 String NFSdir, Hashtable errors)
  {
    destNfsStatus    = new String[3];
    destNfsStatus[0] = "OK";
    destNfsStatus[1] = "OK";
    destNfsStatus[2] = "OK";

    // check for control file in the destination NFS
    String destFile = DBCloneUtil.addSubdir(NFSdir, m_bean.getControlfileBackupPiece());

    // The piece name comes from the bean, where isRMANBackupPieceNamesSet stored it during source
    // validation.
    if (!_isFileExists(destTarget, destHostCredRef, destFile, errors))
    {
      destNfsStatus[1] = "NOK";
      return false;
    } 

    if (!isFilesPermissonCheckedForNFSMountRMAN(destTarget, destHostCredRef, NFSdir, errors))
    {
      destNfsStatus[2] = "NOK";
      return false;
    }

    return true;
  }

  //check read/write permissions of the paths
  private boolean isFilesPermissonCheckedForNFSMountRMAN(String target, EMCredentialReference ecr, String NFSdir, Hashtable errors)
  {
    ArrayList params = new ArrayList();

    Connection s_repConn = null;

    Hashtable connErrors = new Hashtable();


    s_repConn = getRepositoryConnection(m_bean, connErrors);

    if (!connErrors.isEmpty())
    {
      errors.put((String)connErrors.get("titleText"), (String)connErrors.get("mainText"));

      return false;
    }

    // The control file piece is sent both as a read check and as a read-write check.
    String[] readPermissionFiles = new String[]{DBCloneUtil.addSubdir(NFSdir, m_bean.getControlfileBackupPiece())};
    String[] readWritePermissionFiles = new String[]
                       {DBCloneUtil.addSubdir(NFSdir, m_bean.getControlfileBackupPiece())};

    params = DBCloneVerify.filesPermissonCheck(s_repConn, target, "host", ecr, 
                                readPermissionFiles, readWritePermissionFiles, m_locale);

    String exitVal = (String)params.get(0);

    String severity = (String)params.get(1);

    String errMsg = (String)params.get(2);

    if (errMsg.length() != 0)
    {

      errors.put(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), m_locale).getString("REMOTE_OP_ERROR"),
                 errMsg);

      if (m_logger.isEnabledFor(Priority.ERROR))
      {
        m_logger.error("DBCloneBeanValidator.isFilesPermissonCheckedForNFSMountRMAN(): Error: " + errMsg);
      }

      return false;

    }

    String[] filesPermissionStatus = new String[2];
    filesPermissionStatus[0] = "OK";
    filesPermissionStatus[1] = "OK";


    // Fewer than five results leave both flags "OK".
    if (params.size() >= 5)
    {
      filesPermissionStatus[0] = (String)params.get(3);
      filesPermissionStatus[1] = (String)params.get(4);

      if (m_logger.isDebugEnabled())

      {
        m_logger.debug("DBCloneBeanValidator.isFilesPermissonCheckedForNFSMountRMAN(): control file read permission is " + filesPermissionStatus[0]);
        m_logger.debug("DBCloneBeanValidator.isFilesPermissonCheckedForNFSMountRMAN(): control file R/W permission is " + filesPermissionStatus[1]);
      }
    }
    else if (m_logger.isDebugEnabled())
    {
      m_logger.debug("DBCloneBeanValidator.isFilesPermissonCheckedForNFSMountRMAN(): Permission check error! But let it go!");
    }

    // The outcome depends only on read permission [0]: a null or NOK value gives false, anything
    // else true.
    if ((filesPermissionStatus[0] != null) && (!filesPermissionStatus[0].equals("NOK")))
    {
      if ((filesPermissionStatus[1] != null) && (filesPermissionStatus[1].equals("NOK")))
      {
      }

      return true;
    }
    else
    {
      return false;
    }
  }

  // confirm file transfer between hosts
  private boolean _ftpValidated(String srcTarget, EMCredentialReference srcHostCredRef,
                                String destTarget, EMCredentialReference destHostCredRef,
                                String srcDir, String destDir, Hashtable errors)
  {
    // this is an existing Backup Set case
    String usage = m_bean.getBsUsage();
    // A template-based existing backup only needs its TEMPLATE.XML transferred; RMAN backups and
    // new backups go through the signature-file test below.
    if (usage != null && usage.equals("EXISTING_BS"))
    {
      if (!m_bean.getIsExistingRMANBackup())
        return _ftpValidatedExistBS(srcTarget, srcHostCredRef, destTarget, destHostCredRef, 
                                   srcDir, destDir, errors);
    }

    ArrayList params = new ArrayList();

    Connection s_repConn = null;

    Hashtable connErrors = new Hashtable();


    s_repConn = getRepositoryConnection(m_bean, connErrors);

    if (!connErrors.isEmpty())
    {
      errors.put((String)connErrors.get("titleText"), (String)connErrors.get("mainText"));

      return false;
    }

    String creatingDir = srcDir;

    // For a new backup the file is created in the existing parent directory recorded by the source
    // location check, since the chosen sub-directory may not exist yet.
    if (!m_bean.getIsExistingRMANBackup() && m_bean.getSrcExistingParentWorkingDir() != null)
       creatingDir = m_bean.getSrcExistingParentWorkingDir();

    // create a signatured file in src host to be ftp retrieved to dst host.
    try
    {
      // The remote script creates a signature file on the source and returns its path at index 3.
      params = DBCloneVerify.createSignaturedFile(s_repConn, srcTarget, "host", srcHostCredRef,
                                                  creatingDir, m_locale, m_bean.getPerlLocationOnOMS());
    }
    catch (IOException e)
    {
       m_logger.error("DBCloneBeanValidator._ftpValidated(): IOException " + e.getMessage());

       errors.put(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), m_locale).getString("GENERAL_ERROR"),
                  e.getMessage());

       return false;
    }

    String exitVal = (String)params.get(0);

    String severity = (String)params.get(1);

    String errMsg = (String)params.get(2);

    if (errMsg.length() != 0)
    {

      if (m_logger.isEnabledFor(Priority.ERROR))
      {
          m_logger.error("DBCloneBeanValidator._ftpValidated(): createEmptyFile Error: " + errMsg);
      }

      errors.put(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), m_locale).getString("REMOTE_OP_ERROR"), errMsg);

      return false;
    }

    destFtpStatus = new String[2];
    destFtpStatus[0] = "OK";
    destFtpStatus[1] = "OK";

    String fileName = "";
    if (params.size() >= 4)
    {
      fileName  = (String)params.get(3);
    }
    // No file name means creation failed; flag [0] records that.
    if (fileName == null || fileName.equals(""))
    {
      destFtpStatus[0]  = "NOK";
      if (m_logger.isDebugEnabled())
      {
        m_logger.debug("DBCloneBeanValidator._ftpValidated(): Error with created file name!");
      }
      return false;
    }

    if (m_logger.isDebugEnabled())
    {
      m_logger.debug("DBCloneBeanValidator._ftpValidated(): created file: "+fileName);
    } 

    // ftp these files to destination host
    creatingDir = destDir;

    // The destination side uses the existing parent directory recorded by
    // isDestOptionLocationValidated when there is one.
    if (m_bean.getDestExistingParentWorkingDir() != null)
       creatingDir = m_bean.getDestExistingParentWorkingDir();

    String destFile = DBCloneUtil.addSubdir(creatingDir, DBCloneUtil.getLeafDir(fileName));  

    // The destination host fetches the file from the source host by FTP, using both sets of
    // credentials.
    params = DBCloneVerify.ftpGet(s_repConn, srcTarget, "host", srcHostCredRef,
                                  destTarget, "host", destHostCredRef, fileName, destFile, m_locale);

    // remove these files from source host after ftp
    ArrayList tempParams = DBCloneVerify.removeFile(s_repConn, srcTarget, "host", srcHostCredRef, fileName, m_locale);

    // The source file is removed before the transfer result is read, so it is cleaned up whether
    // the transfer worked or not; removal errors are only logged.
    String tempErrMsg = (String)tempParams.get(2);

    if (tempErrMsg.length() != 0)
    {

      if (m_logger.isEnabledFor(Priority.INFO))
      {
        m_logger.info("DBCloneBeanValidator._ftpValidated(): removeFile Error src: " + tempErrMsg);
      }

    }
    else if (m_logger.isDebugEnabled())
    {
      m_logger.debug("DBCloneBeanValidator._ftpValidated(): File " + fileName + " removed.");
    }

    // The transfer's own error text is checked after the cleanup; a non-empty one is a
    // remote-operation error.
    exitVal = (String)params.get(0);

    severity = (String)params.get(1);

    errMsg = (String)params.get(2);

    if (errMsg.length() != 0)
    {

      if (m_logger.isEnabledFor(Priority.ERROR))
      {
          m_logger.error("DBCloneBeanValidator._ftpValidated(): ftpGet Error: " + errMsg);
      }

      errors.put(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), m_locale).getString("REMOTE_OP_ERROR"), errMsg);

      return false;
    }


    String ftpStatus = "";
    // Process status info from ftpGet
    if (params.size() >= 4)
    {
      ftpStatus = (String)params.get(3);
      if (m_logger.isDebugEnabled())
      {
        m_logger.debug("DBCloneBeanValidator._ftpValidated(): returned ftpStatus: "+ftpStatus);
      }
      // The status follows an "ftpGet:" marker: "...ftpGet:OK" leaves "OK", which counts as
      // success.
      int index = ftpStatus.indexOf("ftpGet:");
      ftpStatus = ftpStatus.substring(index + 7);

      if (m_logger.isDebugEnabled())
      {
        m_logger.debug("DBCloneBeanValidator._ftpValidated(): processed ftpStatus: "+ftpStatus);
      }
    }

    if (ftpStatus != null && ftpStatus.equals("OK"))
    {
      return true;
    }

    // Any other status sets flag [1], and validate shows the bean's FTP setup message.
    destFtpStatus[1]  = "NOK";


    if (m_logger.isDebugEnabled())
    {
      m_logger.debug("DBCloneBeanValidator._ftpValidated(): Error with ftpGet!");
    }

    return false;
  }

  // confirm file transfer between hosts
  private boolean _ftpValidatedExistBS(String srcTarget, EMCredentialReference srcHostCredRef,
                                       String destTarget, EMCredentialReference destHostCredRef,
                                       String srcDir, String destDir, Hashtable errors)
  {
    ArrayList params = new ArrayList();

    Connection s_repConn = null;

    Hashtable connErrors = new Hashtable();


    s_repConn = getRepositoryConnection(m_bean, connErrors);

    if (!connErrors.isEmpty())
    {
      errors.put((String)connErrors.get("titleText"), (String)connErrors.get("mainText"));

      return false;
    }

    // The template file lives in the same directory as the backup sets and is copied under the
    // same name into the destination directory.
    String xmlTemplatePath = DBCloneUtil.addSubdir(srcDir, "TEMPLATE.XML");

    String creatingDir = destDir;

    if (m_bean.getDestExistingParentWorkingDir() != null)
       creatingDir = m_bean.getDestExistingParentWorkingDir();

    String destFile = DBCloneUtil.addSubdir(creatingDir, "TEMPLATE.XML");

    // ftp to destination
    params = DBCloneVerify.ftpGet(s_repConn, srcTarget, "host", srcHostCredRef,
                                  destTarget, "host", destHostCredRef, xmlTemplatePath,
                                  destFile, m_locale);

    String exitVal = (String)params.get(0);

    String severity = (String)params.get(1);

    String errMsg = (String)params.get(2);

    if (errMsg.length() != 0)
    {

      if (m_logger.isEnabledFor(Priority.ERROR))
      {
          m_logger.error("DBCloneBeanValidator._ftpValidated(): ftpGet Error: " + errMsg);
      }

      errors.put(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), m_locale).getString("REMOTE_OP_ERROR"), errMsg);

      return false;
    }


    destFtpStatus = new String[2];
    destFtpStatus[0] = "OK";
    destFtpStatus[1] = "OK";

    String ftpStatus = "";
    // Process status info from ftpGet
    if (params.size() >= 4)
    {
      ftpStatus = (String)params.get(3);
      if (m_logger.isDebugEnabled())
      {
        m_logger.debug("DBCloneBeanValidator._ftpValidated(): returned ftpStatus: "+ftpStatus);
      }
      int index = ftpStatus.indexOf("ftpGet:");
      ftpStatus = ftpStatus.substring(index + 7);

      if (m_logger.isDebugEnabled())
      {
        m_logger.debug("DBCloneBeanValidator._ftpValidated(): processed ftpStatus: "+ftpStatus);
      }
    }

    if (ftpStatus != null && ftpStatus.equals("OK"))
    {
      return true;
    }

    destFtpStatus[1]  = "NOK";

    if (m_logger.isDebugEnabled())
    {
      m_logger.debug("DBCloneBeanValidator._ftpValidated(): Error with ftpGet!");
    }

    return false;
  }

  // check the target name not duplicate
  private boolean _registerDBNameValidated(String registerDBName, Hashtable  errors)
  {
    // Looks for an existing database target with the given name in the repository.
    String[] bindVars = new String[2];
    bindVars[0] = registerDBName;
    bindVars[1] = "oracle_database";

    ArrayList list = null;

    try
    {
      // A fresh repository connection is used; a database error is reported as an internal error.
      list = TemplateUtil.executeQuery(m_bean.getFreshRepConnection(),
         "\n" +
         "SELECT  target_name \n" +
         "FROM    mgmt_targets \n" +
         "WHERE   target_name = ? AND target_type = ? \n",
         bindVars);
    }
    catch (SQLException e)
    {
      errors.put(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), m_locale).getString("INTERNAL_ERR"), e.getMessage());

      return false;
    }

    if (list == null)
    {
      errors.put(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), m_locale).getString("REMOTE_OP_ERROR"),
                 ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), m_locale).getString("VERIFY_ERROR"));
      return false;
    }

    // Rows start at index 3 in the returned list, so fewer than four entries means no match and
    // the name is free.
    if (list.size() < 4)
    {
      if (m_logger.isEnabledFor(Priority.DEBUG))
      {
        m_logger.debug("DBCloneBeanValidator._registerDBNameValidated(): target does not exist.");
      }

      return true;
    }

    String[] row = (String[])list.get(3);

    if (row == null || row.length == 0)
    {
      return true;
    }

    String tarName = row[0];

    // The name is taken only when the returned row matches exactly; then false is returned without
    // adding an error, and validate adds the registration message.
    if (tarName.equals(registerDBName))
    {
      if (m_logger.isDebugEnabled())
      {
        m_logger.debug("DBCloneBeanValidator._registerDBNameValidated(): Target exists.");
      }

      return false;
    }

    return true;
  }

  /**
   * Convenience overload that takes the fresh repository connection and locale from the bean; a
   * failure getting the connection is reported as an internal error.
   */
  public static void verifyTargetExists(String targetName, String targetType, Hashtable errors, DBCloneBean bean) 
  {
    try
    {
      verifyTargetExists(targetName, targetType, errors, bean.getFreshRepConnection(), bean.getBeanLocale());
    }
    catch (SQLException e) {
      errors.put(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), bean.getBeanLocale()).getString("INTERNAL_ERR"), e.getMessage());
    }
  }

  /**
   * Reports its result only by adding to errors: nothing added means the target was found. Errors
   * are keyed by the host label for "host" targets and the database label otherwise.
   */
  public static void verifyTargetExists(String targetName, String targetType, Hashtable errors, OracleConnection repConn, Locale locale)
  {

    // A missing target type is an internal error keyed by the internal-error label.
    if (targetType == null || targetType.length() == 0)
    {
      errors.put(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), locale).getString("INTERNAL_ERR"),
                 ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), locale).getString("NO_TARGET_SPECIFIED"));
      return;
    }

    String targetTypeString = ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), locale).getString("HOST_PROMPT");
    if (!targetType.equals("host"))
      targetTypeString = ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), locale).getString("DATABASE");

    // An empty target name is reported under the type label as no target specified.
    if (targetName == null || targetName.length() == 0)
    {
      errors.put(targetTypeString,
                 ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), locale).getString("NO_TARGET_SPECIFIED"));
      return;
    }

    String[] bindVars = new String[2];
    bindVars[0] = targetName;
    bindVars[1] = targetType;

    ArrayList list = null;

    try
    {
      list = TemplateUtil.executeQuery(repConn,
         "\n" +
         "SELECT  target_name \n" +
         "FROM    mgmt_targets \n" +
         "WHERE   target_name = ? AND target_type = ? \n",
         bindVars);
    }
    catch (SQLException e)
    {
      errors.put(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), locale).getString("INTERNAL_ERR"), e.getMessage());
      return;
    }

    if (list == null)
    {
      errors.put(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), locale).getString("REMOTE_OP_ERROR"),
                 ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), locale).getString("VERIFY_ERROR"));
      return;
    }

    // Rows start at index 3 of the query result, so fewer than four entries means no target of
    // that name and type.
    if (list.size() < 4)
    {
      //errors - no target by the name of the selected database
      if (m_logger.isEnabledFor(Priority.ERROR))
      {
        m_logger.error("DBCloneBeanValidator.isTargetExists(): No target row!");
      }

      errors.put(targetTypeString,
                 ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), locale).getString("TARGET_NOT_FOUND"));
      return;
    }

    String[] row = (String[])list.get(3);

    if (row == null || row.length == 0)
    {
      if (m_logger.isEnabledFor(Priority.ERROR))
      {
          m_logger.error("DBCloneBeanValidator.isTargetExists(): NULL or empty row returned!");
      }

      errors.put(targetTypeString,
                 ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), locale).getString("TARGET_NOT_FOUND"));

      return;
    }

    String tarName = row[0];

    // Finding the row is enough; the name comparison only decides whether a debug line is logged.
    if (tarName.equals(targetName) && m_logger.isDebugEnabled())
    {
      m_logger.debug("DBCloneBeanValidator.isTargetExists(): Target found!");
    }

    return; 
  }

 //[DB, OOH, HostCred, SpaceKB, OtherAppSubDirs, PathExisted]

  /**
   * Verifies the source options for a new backup set on the source host and
   * records the result of each check in srcOptionStatus.
   *
   * @param target             Target to be cloned
   * @param ecr                EMCredentialReference
   * @param location           Location specified by user
   * @param subDir             Subdirectory below the user-specified location
   * @param tempSpace          Space needed (MB) when the backup set is deleted
   * @param totalSpace         Space needed (MB) when the backup set is retained
   * @param deleteOrRetain     Whether the backup set is deleted or retained
   * @param errors             Hashtable for text message
   * @param messageTypes       Hashtable for error type
   * @param validatePwdOnly    Validate only the credentials, not the location
   *
   * @return boolean representing the validity of the page.
   */
  private boolean isSrcOptionPageValidatedForNewBS(String target, EMCredentialReference ecr,
                                                   String location, String subDir, String tempSpace,
                                                   String totalSpace, String deleteOrRetain,
                                                   Hashtable errors, Hashtable messageTypes, 
                                                   boolean validatePwdOnly)
  {        
    ArrayList params = new ArrayList();
    Connection s_repConn = null;
    Hashtable connErrors = new Hashtable();
    s_repConn = getRepositoryConnection(m_bean, connErrors);
    if( !connErrors.isEmpty() )
    {
      errors.put(((String) connErrors.get("titleText")) , (String)connErrors.get("mainText"));
      return false;
    }
    // The sub-directory is joined to the location to form the full path the remote script checks
    // and may report back in another form.
    String subDirPath = DBCloneUtil.addSubdir(location, subDir);
    // External file names are sent so their sizes can come back; null when the bean has none.
    String[] externalFiles = getExternalFileNames();    
    try
    {
      // One remote call checks the location, the read-only Oracle home, write permission, free
      // space, the sub-directory, DBA membership and the home owner, and measures external files.
      params = DBCloneVerify.verifySrcOptionsForNewBS(s_repConn, target, 
                                                      "host", ecr, 
                                                      location, 
                                                      subDirPath,
                                                      m_locale, 
                                                      m_bean.getSrcOracleHome(), 
                                                      m_bean.getIsSrcROOH(), 
                                                      m_bean.getSrcSID(), 
                                                      m_bean.getDestOracleHome(), 
                                                      m_bean.getIsDestROOH(),
                                                      DBCloneUtil.getDBUserName(m_bean.getSrcDBCredRef()),
                                                      DBCloneUtil.getDBPassword(m_bean.getSrcDBCredRef()),
                                                      externalFiles, m_bean.getPerlLocationOnOMS());
    }
    catch(IOException e)
    { 
      m_logger.error("DBCloneBeanValidator.isSrcOptionPageValidatedForNewBS(): IOException "+e.getMessage()); 
      errors.put(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), m_locale).getString("GENERAL_ERROR"),
                 e.getMessage());
      return false;
    }
    String exitVal = (String)params.get(0);
    String severity = (String)params.get(1);
    String errMsg = (String)params.get(2);
    // Same password handling as the SID check: a bad password marks both credential fields.
    if( errMsg.length() != 0 )
    {
      if( errMsg.equals(ResourceBundle.getBundle(DBVerifyMsg.class.getName(), m_locale).getString("ERR_BADPASSWORD")) )
      {
        errors.put(m_bean.getValidationBundle().getString("USERNAME_PROMPT"), errMsg);
        errors.put(m_bean.getValidationBundle().getString("PASSWORD_PROMPT"), errMsg);
        messageTypes.put(m_bean.getValidationBundle().getString("USERNAME_PROMPT"), "error");
        messageTypes.put(m_bean.getValidationBundle().getString("PASSWORD_PROMPT"), "error");
      }
      else
      {
        errors.put(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), m_locale).getString("REMOTE_OP_ERROR"), errMsg);
      }
      if(m_logger.isEnabledFor(Priority.ERROR)) 
        m_logger.error("DBCloneBeanValidator.isSrcOptionPageValidatedForNewBS(): Error: " +errMsg);
      return false;
    }

    // All six flags start OK; each failure below sets one flag and returns false at once.
    srcOptionStatus = new String[6];
    for(int i=0;i<srcOptionStatus.length;i++)
    {
      srcOptionStatus[i] = "OK";
    }
    
    // check the return values
    String existingDir = "";
    String roohCheck = null;
    String wPermission = null;
    String freeKB = null;
    String rtSubDir = null;
    if (params.size() >= 4) {
      existingDir = (String)params.get(3);
      if(m_logger.isDebugEnabled())
          m_logger.debug("DBCloneBeanValidator.isSrcOptionPageValidatedForNewBS(): existingDir is "+existingDir);
    }
    // An empty existing directory means the location is invalid, except when only credentials are
    // being checked.
    if ( (existingDir == null) || existingDir.equals("")) {
      if(!validatePwdOnly)
      {
        if(m_logger.isDebugEnabled()) 
          m_logger.debug("DBCloneBeanValidator.isSrcOptionPageValidatedForNewBS(): "+location+" is invalid.");
        srcOptionStatus[0] = "NOK";
        return false;
      }
    }
    else
    {
      // Entries 4 to 9: read-only home check, write permission, free KB, returned sub-directory,
      // DBA membership, home owner.
      roohCheck = (String)params.get(4);
      wPermission = (String)params.get(5);
      freeKB = (String)params.get(6);
      rtSubDir = (String)params.get(7);
      String dbaMember = (String)params.get(8);
      String oraExeOwner = (String)params.get(9);

      // The deepest existing parent is recorded; _ftpValidated creates its test file there.
      m_bean.setSrcExistingParentWorkingDir(existingDir);      

      if(m_logger.isDebugEnabled())
      {
        m_logger.debug("DBCloneBeanValidator.isSrcOptionPageValidatedForNewBS(): roohCheck is "+roohCheck);
        m_logger.debug("DBCloneBeanValidator.isSrcOptionPageValidatedForNewBS(): wPermission is "+wPermission);
        m_logger.debug("DBCloneBeanValidator.isSrcOptionPageValidatedForNewBS(): freeKB is "+freeKB);
        m_logger.debug("DBCloneBeanValidator.isSrcOptionPageValidatedForNewBS(): rtSubDir is "+rtSubDir);
        m_logger.debug("DBCloneBeanValidator.isSrcOptionPageValidatedForNewBS(): dbaMember is "+dbaMember);
        m_logger.debug("DBCloneBeanValidator.isSrcOptionPageValidatedForNewBS(): oraExeOwner is "+oraExeOwner);
      }
      // Entries from index 10 on are external file sizes, in the order the names were sent,
      // written back into the external file table.
      if (params.size() >= 11) {
        for(int i = 10; i < params.size(); i++)
        {
          String size = (String)params.get(i);
          m_bean.updateExternalFileSizes(i-7, 2, 
                                         size, 4, i - 9);
          if(m_logger.isDebugEnabled())
            m_logger.debug("DBCloneBeanValidator.isSrcOptionPageValidatedForNewBS(): external file "+(i-9) + 
                           " size: "+size);
        }
      }

      String dbRole = DBCloneUtil.getDBRole(m_bean.getSrcDBCredRef());
      // The source database user needs the SYSDBA role, or the host user must be a DBA group
      // member; otherwise the host username field gets the error.
      if (((dbRole == null) || dbRole.equals("") || !dbRole.equalsIgnoreCase("sysdba")) && ((dbaMember == null) || dbaMember.equals("NOK"))) {
          errors.put(m_bean.getValidationBundle().getString("USERNAME_PROMPT"), m_bean.getValidationBundle().getString("SYSDBA_MEMBER_ERR"));
          messageTypes.put(m_bean.getValidationBundle().getString("USERNAME_PROMPT"), "error");
          return false;
      }
      // The host user must match the owner of the source Oracle home.
      if (((oraExeOwner == null) || oraExeOwner.equals("NOK"))) {
          errors.put(m_bean.getValidationBundle().getString("USERNAME_PROMPT"), m_bean.getValidationBundle().getString("SOURCE_HOST_CREDENTIAL_ERR"));
          messageTypes.put(m_bean.getValidationBundle().getString("USERNAME_PROMPT"), "error");
          return false;
      }
    }
    // validatePwdOnly flag signifies that the purpose of this call is to validate only
    // password and not the parent directory.
    if(validatePwdOnly)
      return true;    

    // A location under a read-only Oracle home sets flag [1]; otherwise permission, space and
    // sub-directory checks follow.
    if(roohCheck != null && !roohCheck.equals("NOK") )
    {
      if(wPermission == null || wPermission.equals("NOK") )
      {
        String username = DBCloneUtil.getHostUserName(ecr);
        if(m_logger.isDebugEnabled()) 
          m_logger.debug("DBCloneBeanValidator.isSrcOptionPageValidatedForNewBS(): User "+username+" has no write permission in "+location);
        srcOptionStatus[2] = "NOK";
        return false;
      }
      else
      {
        // A free space of -1 or none means it could not be measured, which counts as not enough.
        if(freeKB == null || freeKB.equals("-1"))
        {
          if(m_logger.isDebugEnabled()) 
            m_logger.debug("DBCloneBeanValidator.isSrcOptionPageValidatedForNewBS(): Free space is null or -1");

          srcOptionStatus[3] = "NOK";
          return false;
        }
        else
        {
          float freeMB = 0.0f;
          float needMB = 0.0f;
          try
          {
            // Free space arrives in KB and is compared in MB: "1048576" KB is 1024 MB. The need is
            // tempSpace, or totalSpace when the backup is retained; an unparsable number adds an
            // error and the comparison uses what was parsed.
            freeMB = Float.parseFloat(freeKB)/1024;
            needMB = Float.parseFloat(tempSpace);
            if(deleteOrRetain.equals("RETAIN_BS"))
              needMB = Float.parseFloat(totalSpace);
          }
          catch(NumberFormatException e)
          { 
            m_logger.error("DBCloneBeanValidator.isSrcOptionPageValidatedForNewBS(): NumberFormatException "+e.getMessage()); 
            errors.put(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), m_locale).getString("GENERAL_ERROR"),
                       e.getMessage());
          }
          if( freeMB < needMB )
          {
            if(m_logger.isDebugEnabled()) 
              m_logger.debug("DBCloneBeanValidator.isSrcOptionPageValidatedForNewBS(): Free space (MB) is "+freeMB);
            
            srcOptionStatus[3] = "NOK";
            return false;
          }
        }
      }

      // The script returned a different sub-directory because the proposed one exists; its suffix
      // is the leaf name after the SID and one separator character.
      if(rtSubDir != null && !rtSubDir.equals(subDirPath) )
      {
        if(m_logger.isDebugEnabled()) 
          m_logger.debug("DBCloneBeanValidator.isSrcOptionPageValidatedForNewBS(): new sub dir is: "+rtSubDir);
        srcOptionStatus[4] = "NOK";
        String leafDir = DBCloneUtil.getLeafDir(rtSubDir);
        String sid = m_bean.getSrcSID();
        int len = sid.length();
        // Example: SID "ORCL" and leaf "ORCL_2" give substring(5), so the suffix stored in the
        // bean is "2".
        String suffix = leafDir.substring(len+1);
        m_bean.setUniqueSrcSubDirSuffix(suffix);
        return false;
      }
      else
      {
        // The parent found differs from the requested location, so the location does not exist
        // yet; flag [5] makes validate warn that it will be created.
        if(existingDir != null && !existingDir.equals(location))
        {
          if(m_logger.isDebugEnabled()) 
            m_logger.debug("DBCloneBeanValidator.isSrcOptionPageValidatedForNewBS(): "+location+" does not exist.");
          srcOptionStatus[5] = "NOK";
          return false;
        }
      }
      return true;
    }
    else
    {
      if(m_logger.isDebugEnabled()) 
        m_logger.debug("DBCloneBeanValidator.isSrcOptionPageValidatedForNewBS(): "+location+" is under a ROOH.");
      srcOptionStatus[1] = "NOK";
      return false;
    }
  }

  /**
   * Checks an existing backup on a host: RMAN backups go to isRMANBackupValidated, others must
   * have a readable directory holding TEMPLATE.XML.
   */
  private boolean isSrcOptionPageValidatedForExistBS(String target, EMCredentialReference ecr,
                                                     String location, Hashtable errors, Hashtable messageTypes,
                                                     Hashtable infos)
  {
    if(m_bean.getIsExistingRMANBackup())
    {
       String workDir = m_bean.getRmanWorkingLoc();
       String subDir = m_bean.getUniqueSrcSubDir();
       return isRMANBackupValidated(target, ecr, workDir, subDir, location, errors, messageTypes, infos);
    }
    ArrayList params = new ArrayList();
    Connection s_repConn = null;
    Hashtable connErrors = new Hashtable();
    s_repConn = getRepositoryConnection(m_bean, connErrors);
    if( !connErrors.isEmpty() )
    {
      errors.put(((String) connErrors.get("titleText")) , (String)connErrors.get("mainText"));
      return false;
    }
    //For existing backup location, the xml file 
    //must be in the same directory as the backup sets.
    String xmlTemplatePath = DBCloneUtil.addSubdir(location, "TEMPLATE.XML");
    params = DBCloneVerify.verifySrcOptionsForExistBS(s_repConn, target, 
                                                      "host", ecr, 
                                                      location, xmlTemplatePath, m_locale);
    String exitVal = (String)params.get(0);
    String severity = (String)params.get(1);
    String errMsg = (String)params.get(2);
    if( errMsg.length() != 0 )
    {
      if( errMsg.equals(ResourceBundle.getBundle(DBVerifyMsg.class.getName(), m_locale).getString("ERR_BADPASSWORD")) )
      {
        errors.put(m_bean.getValidationBundle().getString("USERNAME_PROMPT"), errMsg);
        errors.put(m_bean.getValidationBundle().getString("PASSWORD_PROMPT"), errMsg);
        messageTypes.put(m_bean.getValidationBundle().getString("USERNAME_PROMPT"), "error");
        messageTypes.put(m_bean.getValidationBundle().getString("PASSWORD_PROMPT"), "error");
      }
      else
      {
        errors.put(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), m_locale).getString("REMOTE_OP_ERROR"), errMsg);
      }
      if(m_logger.isEnabledFor(Priority.ERROR)) 
        m_logger.error("DBCloneBeanValidator.isSrcOptionPageValidatedForExistBS(): Error: " +errMsg);
      return false;
    }

    // Three flags: [0] directory invalid, [1] no read permission, [2] template missing.
    srcOptionStatus = new String[3];
    for(int i=0;i<srcOptionStatus.length;i++)
    {
      srcOptionStatus[i] = "OK";
    }    
    // check the return values
    String existingDir = "NOK";
    if (params.size() >= 4) {
      existingDir = (String)params.get(3);
      if(m_logger.isDebugEnabled())
        m_logger.debug("DBCloneBeanValidator.isSrcOptionPageValidatedForExistBS(): existingDir is "+existingDir);
    }
    // Here index 3 is a status word, and only "OK" counts; the new-backup check gets a path in the
    // same position.
    if ( (existingDir == null) || !existingDir.equals("OK")) {
      if(m_logger.isDebugEnabled()) 
        m_logger.debug("DBCloneBeanValidator.isSrcOptionPageValidatedForExistBS(): "+location+" is invalid.");
      srcOptionStatus[0] = "NOK";
      return false;
    }    
    String rPermission = (String)params.get(4);
    String xmlTemplate = (String)params.get(5);
    if(m_logger.isDebugEnabled())
    {
      m_logger.debug("DBCloneBeanValidator.isSrcOptionPageValidatedForExistBS(): rPermission is "+rPermission);
      m_logger.debug("DBCloneBeanValidator.isSrcOptionPageValidatedForExistBS(): xmlTemplate is "+xmlTemplate);
    }

    // Read permission is tested before the template, so a directory without read access reports
    // that first.
    if(rPermission == null || rPermission.equals("NOK") )
    {
      if(m_logger.isDebugEnabled())
      {
        String username = DBCloneUtil.getHostUserName(ecr);
        m_logger.debug("DBCloneBeanValidator.isSrcOptionPageValidatedForExistBS(): User "+
                        username+" has no read permission in "+location);
      }
      srcOptionStatus[1] = "NOK";
      return false;
    }
    if( (xmlTemplate == null) || xmlTemplate.equals("NOK") ) 
    {
      if(m_logger.isDebugEnabled()) 
        m_logger.debug("DBCloneBeanValidator.isSrcOptionPageValidatedForExistBS(): XML template file "
                       +xmlTemplatePath+" does not exist at "+location);
      srcOptionStatus[2] = "NOK";
      return false;
    }      
    return true;
  }

  private boolean isRMANBackupValidated(String target, EMCredentialReference ecr,
                                        String workDir, String subDir, String backupLoc, 
                                        Hashtable errors, Hashtable messageTypes, 
                                        Hashtable infos)
  {
    ArrayList params = new ArrayList();
    Connection s_repConn = null;
    Hashtable connErrors = new Hashtable();
    s_repConn = getRepositoryConnection(m_bean, connErrors);
    if( !connErrors.isEmpty() )
    {
      errors.put(((String) connErrors.get("titleText")) , (String)connErrors.get("mainText"));
      return false;
    }
    // The working directory and sub-directory together form the path the script may replace with a
    // unique one.
    String subDirPath = DBCloneUtil.addSubdir(workDir, subDir);
    // The temporary instance parameters from the bean are sent with the RMAN check.
    String filteredParam = m_bean.getTempInstanceInitParameters();
    try
    {
      // The remote call checks the working directory, free space and sub-directory, and reads the
      // RMAN backup description returned at index 7.
      params = DBCloneVerify.verifySrcOptionsForRMANBS(s_repConn, target, 
                                                      "host", ecr, 
                                                      workDir, 
                                                      subDirPath,
                                                      backupLoc,
                                                      m_bean.getSrcOracleHome(), 
                                                      m_bean.getSrcSID(),
                                                      DBCloneUtil.getDBUserName(m_bean.getSrcDBCredRef()),
                                                      DBCloneUtil.getDBPassword(m_bean.getSrcDBCredRef()),
                                                      filteredParam, 
                                                      m_bean.getPerlLocationOnOMS(),
                                                      m_locale);
    }
    catch(IOException e)
    { 
      m_logger.error("DBCloneBeanValidator.isRMANBackupValidated(): IOException "+e.getMessage()); 
      errors.put(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), m_locale).getString("GENERAL_ERROR"),
                 e.getMessage());
      return false;
    }
    String exitVal = (String)params.get(0);
    String severity = (String)params.get(1);
    String errMsg = (String)params.get(2);
    if( errMsg.length() != 0 )
    {
      if( errMsg.equals(ResourceBundle.getBundle(DBVerifyMsg.class.getName(), m_locale).getString("ERR_BADPASSWORD")) )
      {
        errors.put(m_bean.getValidationBundle().getString("USERNAME_PROMPT"), errMsg);
        errors.put(m_bean.getValidationBundle().getString("PASSWORD_PROMPT"), errMsg);
        messageTypes.put(m_bean.getValidationBundle().getString("USERNAME_PROMPT"), "error");
        messageTypes.put(m_bean.getValidationBundle().getString("PASSWORD_PROMPT"), "error");
      }
      else
      {
        errors.put(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), m_locale).getString("REMOTE_OP_ERROR"), errMsg);
      }
      if(m_logger.isEnabledFor(Priority.ERROR)) 
        m_logger.error("DBCloneBeanValidator.isRMANBackupValidated(): Error: " +errMsg);
      return false;
    }
    // Every failure in this helper goes straight into errors, so these five flags stay "OK" and
    // validate's cascade is skipped by its errors.isEmpty() guard.
    srcOptionStatus = new String[5];
    for(int i=0;i<srcOptionStatus.length;i++)
    {
      srcOptionStatus[i] = "OK";
    }
    // check the return values
    String existingDir = "";
    if (params.size() >= 4) {
      existingDir = (String)params.get(3);
      if(m_logger.isDebugEnabled())
          m_logger.debug("DBCloneBeanValidator.isRMANBackupValidated(): existingDir is "+existingDir);
    }
    // Only an "OK" status at index 3 continues; entries 4 to 7 are write permission, free KB,
    // returned sub-directory and the backup description.
    if ( (existingDir != null) && existingDir.equals("OK")) {
      String wPermission = (String)params.get(4);
      String freeKB = (String)params.get(5);
      String rtSubDir = (String)params.get(6);
      // Unlike the new-backup check, the working directory itself is recorded as the existing
      // parent.
      m_bean.setSrcExistingParentWorkingDir(workDir);
      String rmanBackup = (String)params.get(7);
      if(m_logger.isDebugEnabled())
      {
        m_logger.debug("DBCloneBeanValidator.isRMANBackupValidated(): wPermission is "+wPermission);
        m_logger.debug("DBCloneBeanValidator.isRMANBackupValidated(): freeKB is "+freeKB);
        m_logger.debug("DBCloneBeanValidator.isRMANBackupValidated(): rtSubDir is "+rtSubDir);
        m_logger.debug("DBCloneBeanValidator.isRMANBackupValidated(): rmanBackup is "+rmanBackup);
      }
      //1. Check the write permission
      if(wPermission == null || wPermission.equals("NOK") )
      {
        // No write permission in the working directory is reported under the RMAN location prompt.
        if(m_logger.isDebugEnabled())
        {
          String username = DBCloneUtil.getHostUserName(ecr);
          m_logger.debug("DBCloneBeanValidator.isRMANBackupValidated(): User "+username+" has no write permission in "+workDir);
        }
        errors.put(m_bean.getValidationBundle().getString("RMAN_BS_LOCATION_PROMPT"),
                   m_bean.getValidationBundle().getString("NO_WRITE_PERMISSION"));
        messageTypes.put(m_bean.getValidationBundle().getString("RMAN_BS_LOCATION_PROMPT"), "error");
        return false;
      }
      else
      {
        //2. Check the free space which should be at least 10MB
        if(freeKB == null || freeKB.equals("-1"))
        {
          if(m_logger.isDebugEnabled()) 
            m_logger.debug("DBCloneBeanValidator.isRMANBackupValidated(): Free space is null or -1");
          errors.put(m_bean.getValidationBundle().getString("RMAN_BS_LOCATION_PROMPT"),
                     m_bean.getValidationBundle().getString("INSUFFICIENT_SPACE_ERR"));
          messageTypes.put(m_bean.getValidationBundle().getString("RMAN_BS_LOCATION_PROMPT"), "error");
          return false;
        }
        else
        {
          float freeMB = 0.0f;
          // At least 10 MB must be free: 8192 KB is 8 MB and fails, 20480 KB is 20 MB and passes.
          float needMB = 10.0f;
          try
          {
            freeMB = Float.parseFloat(freeKB)/1024;
          }
          catch(NumberFormatException e)
          { 
            m_logger.error("DBCloneBeanValidator.isRMANBackupValidated(): NumberFormatException "+e.getMessage());
            errors.put(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), m_locale).getString("GENERAL_ERROR"),
                       e.getMessage());
          }
          if( freeMB < needMB )
          {
            if(m_logger.isDebugEnabled()) 
              m_logger.debug("DBCloneBeanValidator.isRMANBackupValidated(): Free space (MB) is "+freeMB);
            errors.put(m_bean.getValidationBundle().getString("RMAN_BS_LOCATION_PROMPT"),
                       m_bean.getValidationBundle().getString("INSUFFICIENT_SPACE_ERR"));
            messageTypes.put(m_bean.getValidationBundle().getString("RMAN_BS_LOCATION_PROMPT"), "error");
            return false;
          }
        }
      }
      //3. If the host returned a different clone sub directory, report it
      //and record its suffix.
      if(!rtSubDir.equals(subDirPath) )
      {
        // A different sub-directory is reported as info with its new suffix stored, and false is
        // returned even though nothing else failed.
        if(m_logger.isDebugEnabled()) 
          m_logger.debug("DBCloneBeanValidator.isRMANBackupValidated(): new sub dir is: "+rtSubDir);
        infos.put(m_bean.getValidationBundle().getString("RMAN_BS_LOCATION_PROMPT"), 
                  m_bean.getBsLocationNewSrcSubDir());
        messageTypes.put(m_bean.getValidationBundle().getString("RMAN_BS_LOCATION_PROMPT"), "info");
        String leafDir = DBCloneUtil.getLeafDir(rtSubDir);
        String sid = m_bean.getSrcSID();
        int len = sid.length();
        String suffix = leafDir.substring(len+1);
        m_bean.setUniqueSrcSubDirSuffix(suffix);
        return false;
      }
      //4. Check the backup piece names are set in the parameter
      if(!isRMANBackupPieceNamesSet(rmanBackup, errors, messageTypes))
        return false;
      // The backup description must parse into level, archive mode, control file and piece names,
      // which are then stored in the bean.
      return true;
    }
    else
    {
      if(m_logger.isDebugEnabled()) 
        m_logger.debug("DBCloneBeanValidator.isRMANBackupValidated(): "+workDir+" is invalid.");
      // An invalid working directory is reported under the RMAN location prompt.
      errors.put(m_bean.getValidationBundle().getString("RMAN_BS_LOCATION_PROMPT"),
                 m_bean.getValidationBundle().getString("BS_LOCATION_INVALID"));
      messageTypes.put(m_bean.getValidationBundle().getString("RMAN_BS_LOCATION_PROMPT"), "error");
      return false;
    }
  }

  /**
   * Check whether rman backups piece names are set
   **/
  private boolean isRMANBackupPieceNamesSet(String backupProperties, Hashtable errors, Hashtable messageTypes)
  {
    // Token layout: [0] "LEVELONE#", [1] its Y/N value, [3] the archive mode, [4] "CONTROLFILE#",
    // [5] the control file piece, then from [7] backup pieces up to "DATAFILEID#". With level one
    // "N" come datafile IDs up to "DATAFILEPIECE#", piece names up to "REDOLOGPIECE#", then the
    // redo piece.
    ArrayList tokens = DBVerifyRemoteOp.getTokens(backupProperties, ":::");
    int index = 0;
    String levelOneFlag = (String)tokens.get(index);
    index++;
    String levelOneValue = (String)tokens.get(index);
    if (m_logger.isDebugEnabled())
    {
      m_logger.debug("DBCloneBeanValidator.isRMANBackupPieceNamesSet(): " +
                     "levelOneFlag: " + levelOneFlag);
      m_logger.debug("DBCloneBeanValidator.isRMANBackupPieceNamesSet(): " +
                     "levelOneValue: " + levelOneValue);
    }
    // The first token must be the literal LEVELONE# marker, else the level is reported invalid.
    if (levelOneFlag == null || !levelOneFlag.equals("LEVELONE#"))
    {
      if (m_logger.isEnabledFor(Priority.ERROR))
      {
        m_logger.error("DBCloneBeanValidator.isRMANBackupPieceNamesSet(): " +
                       "Error with level one backup identification");
      }
      errors.put(m_bean.getValidationBundle().getString("RMAN_BS_LOCATION_PROMPT"),
                 m_bean.getValidationBundle().getString("INVALID_RMAN_BACKUP_LEVEL"));
      messageTypes.put(m_bean.getValidationBundle().getString("RMAN_BS_LOCATION_PROMPT"), "error");
      return false;
    }
    // The token after the level value is skipped; the archive mode sits at index 3.
    index++;
    index++;
    String token = (String)tokens.get(index);
    String archMode = token;
    if (m_logger.isDebugEnabled())
    {
      m_logger.debug("DBCloneBeanValidator.isRMANBackupPieceNamesSet(): " +
                     "archMode: " + archMode);
    }
    // Only ARCHIVELOG and NOARCHIVELOG are accepted.
    if (archMode == null || !(archMode.equals("ARCHIVELOG") || archMode.equals("NOARCHIVELOG")))
    {
      if (m_logger.isEnabledFor(Priority.ERROR))
      {
        m_logger.error("DBCloneBeanValidator.isRMANBackupPieceNamesSet(): " +
                       "Error with archivelog mode identification");
      }
      errors.put(m_bean.getValidationBundle().getString("RMAN_BS_LOCATION_PROMPT"),
                 m_bean.getValidationBundle().getString("INVALID_RMAN_BACKUP_ARCHMODE"));
      messageTypes.put(m_bean.getValidationBundle().getString("RMAN_BS_LOCATION_PROMPT"), "error");
      return false;
    }
    index++;
    String cfFlag = (String)tokens.get(index);
    index++;
    String cfPiece = (String)tokens.get(index);
    // Only the file name of the control file piece is kept, without its directory.
    cfPiece = DBCloneUtil.getFileNameFromPath(cfPiece);
    if (m_logger.isDebugEnabled())
    {
      m_logger.debug("DBCloneBeanValidator.isRMANBackupPieceNamesSet(): " +
                     "cfFlag: " + cfFlag);
      m_logger.debug("DBCloneBeanValidator.isRMANBackupPieceNamesSet(): " +
                     "cfPiece: " + cfPiece);
    }
    // The control file marker must be present and the piece name non-empty.
    if (cfFlag == null || !cfFlag.equals("CONTROLFILE#") || cfPiece == null
        || cfPiece.equals(""))
    {
      if (m_logger.isEnabledFor(Priority.ERROR))
      {
        m_logger.error("DBCloneBeanValidator.isRMANBackupPieceNamesSet(): " +
                       "Error with controlfile identification");
      }
      errors.put(m_bean.getValidationBundle().getString("RMAN_BS_LOCATION_PROMPT"),
                 m_bean.getValidationBundle().getString("INVALID_RMAN_BACKUP_CTLFILE"));
      messageTypes.put(m_bean.getValidationBundle().getString("RMAN_BS_LOCATION_PROMPT"), "error");
      return false;
    }
    
    Vector bkPieces = new Vector();
    index++;
    index++;
    token = (String)tokens.get(index);
    // Backup pieces run until the DATAFILEID# marker or the next-to-last token, whichever comes
    // first.
    while ((index < tokens.size() - 1) && !token.equals("DATAFILEID#"))
    {
      bkPieces.add(token);
      index++;
      token = (String)tokens.get(index);
    }
    if (m_logger.isDebugEnabled())
    {
      m_logger.debug("DBCloneBeanValidator.isRMANBackupPieceNamesSet(): " +
                     "bkPieces: " + bkPieces.toString());
    }
    // Each backup piece is reduced to its file name as well.
    String[] backupPieces = new String[bkPieces.size()];
    for (int i = 0; i < bkPieces.size(); i++)
    {
      backupPieces[i] = (String)bkPieces.get(i);
      backupPieces[i] = DBCloneUtil.getFileNameFromPath(backupPieces[i]);
    }
    // The datafile and redo lists are read only when level one is "N".
    if (levelOneValue.equals("N"))
    {
      Vector dfIds = new Vector();
      Vector dfPieceNames = new Vector();
      index++;
      token = (String)tokens.get(index);
      // Datafile IDs are read until DATAFILEPIECE#; they are gathered for logging only.
      while (!token.equals("DATAFILEPIECE#"))
      {
        dfIds.add(token);
        index++;
        token = (String)tokens.get(index);
      }
      if (m_logger.isDebugEnabled())
      {
        m_logger.debug("DBCloneBeanValidator.isRMANBackupPieceNamesSet(): " +
                       "dfIds: " + dfIds.toString());
      }
      index++;
      token = (String)tokens.get(index);
      // Piece names are read until the REDOLOGPIECE# marker.
      while (!token.equals("REDOLOGPIECE#"))
      {
        dfPieceNames.add(token);
        index++;
        token = (String)tokens.get(index);
      }
      if (m_logger.isDebugEnabled())
      {
        m_logger.debug("DBCloneBeanValidator.isRMANBackupPieceNamesSet(): " +
                       "dfPieceNames: " + dfPieceNames.toString());
      }

      // NOARCHIVELOG backups have no redo piece, so the fixed text NO_ARCH_BACKUP takes its place;
      // ARCHIVELOG reads the token after the marker.
      if (!archMode.equals("ARCHIVELOG"))
      {
        token = "NO_ARCH_BACKUP";  
      }
      else
      {
        index++;
        token = (String)tokens.get(index);  
      }
      String rlPicee = token;
      rlPicee = DBCloneUtil.getFileNameFromPath(rlPicee);
      if (m_logger.isDebugEnabled())
      {
        m_logger.debug("DBCloneBeanValidator.isRMANBackupPieceNamesSet(): " +
                       "rlPicee: " + rlPicee);
      }
  
      //Verify if the number of datafiles equals the number of backup pieces
      TemplateAttributes tempAttr = m_bean.getTemplateAttributes();
      ArrayList datafileList = tempAttr.datafileList;
      // The template's datafile list has three leading entries that are not datafiles, so a list
      // of 13 entries must match exactly 10 datafile pieces.
      int listSize = datafileList.size() - 3;
      if (listSize != dfPieceNames.size())
      {
        if (m_logger.isEnabledFor(Priority.ERROR))
        {
          m_logger.error("DBCloneBeanValidator.isRMANBackupPieceNamesSet(): " +
                         "Datafile numbers do not match");
        }
        errors.put(m_bean.getValidationBundle().getString("RMAN_BS_LOCATION_PROMPT"),
                   m_bean.getValidationBundle().getString("INVALID_RMAN_BACKUP_DFFILE"));
        messageTypes.put(m_bean.getValidationBundle().getString("RMAN_BS_LOCATION_PROMPT"), "error");
        return false;
      }
    
      String[] dfPieces = new String[listSize];
      for (int i = 0; i < listSize; i++)
      {
        dfPieces[i] = (String)dfPieceNames.get(i);
        dfPieces[i] = DBCloneUtil.getFileNameFromPath(dfPieces[i]);
      }

      // Datafile and redo pieces are stored only in the level one "N" case.
      m_bean.setDatafileBackupPiece(dfPieces);
      m_bean.setRedologBackupPiece(rlPicee);
    }
    
    // Level flag, archive mode, control file piece and backup pieces are stored for every valid
    // description.
    m_bean.setLevelOneBackupFlag(levelOneValue);
    m_bean.setBackupArchivingMode(archMode);
    m_bean.setControlfileBackupPiece(cfPiece);
    m_bean.setBackupPieces(backupPieces);
    
    return true;
  }

  /**
   * Check the archiving page in case archivelog mode is on
   **/
  private boolean isArchivingPageValidated(String target, EMCredentialReference ecr,
                                           String archMode, String archDir,
                                           String srcPfile, Hashtable errors)
  {
    // Outside archivelog mode only the pfile is checked; a null mode still takes the archive path
    // below.
    if ((archMode != null) && (!archMode.equals("ARCHIVELOG")))
      return isPfileValidated(target, ecr, srcPfile, errors);

    ArrayList params = new ArrayList();
    Connection s_repConn = null;
    Hashtable connErrors = new Hashtable();
    s_repConn = getRepositoryConnection(m_bean, connErrors);
     
    if (!connErrors.isEmpty())
    {
      errors.put((String)connErrors.get("titleText"), (String)connErrors.get("mainText"));
      return false;
    }
       
    // The parent of the archive directory is checked, since the leaf directory may not exist yet.
    String archDirPath = DBCloneUtil.getDirAboveLeaf(archDir);
    String srcPfilePath = "";
    // The pfile path is sent only when no spfile is used; an empty path makes the pfile flags stay
    // OK.
    if (!m_bean.getIsSpfileUsed()) 
      {srcPfilePath = srcPfile;}
      
    params = DBCloneVerify.verifyArchivingPage(s_repConn, target, "host",
                                               ecr, archDirPath, 
                                               srcPfilePath, 
                                               m_locale);
    String exitVal = (String)params.get(0);
    String severity = (String)params.get(1);
    String errMsg = (String)params.get(2);
 
    if (errMsg.length() != 0)
    {
      errors.put(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), m_locale).getString("REMOTE_OP_ERROR"),
                 errMsg);
      if (m_logger.isEnabledFor(Priority.ERROR))
      {
        m_logger.error("DBCloneBeanValidator.isArchivingPageValidated(): " +
                       "Error: " + errMsg);
      }
      return false;                        
    }
    // Four flags: [0] archive parent missing, [1] not writable, [2] pfile missing, [3] pfile
    // permission.
    srcOptionStatus = new String[4];
    srcOptionStatus[0] = "OK"; 
    srcOptionStatus[1] = "OK"; 
    srcOptionStatus[2] = "OK"; 
    srcOptionStatus[3] = "OK"; 
    String existingDir = "NOK";
    String wPermission = "NOK";
    String pfileExsit = "OK";
    String pfilePermission = "OK";
    if (params.size() >= 4)
    { 
      existingDir = (String)params.get(3);
      if (m_logger.isDebugEnabled())
      {
        m_logger.debug("DBCloneBeanValidator.isArchivingPageValidated(): " +
                       "existingDir is " + existingDir);
      }
    }
    // Checks run in order; the first failing one sets its flag and the method returns false.
    if (existingDir != null && existingDir.equals("OK"))
    {
      wPermission =(String)params.get(4);
      if (m_logger.isDebugEnabled())
      {
        m_logger.debug("DBCloneBeanValidator.isArchivingPageValidated(): " +
                       "wPermission is " + wPermission);
      }
      // Pfile results at indexes 5 and 6 are read only when a pfile path was sent.
      if (!srcPfilePath.equals("")) 
      {
        pfileExsit = (String)params.get(5);
        pfilePermission = (String)params.get(6);
        if (m_logger.isDebugEnabled())
        {
          m_logger.debug("DBCloneBeanValidator.isArchivingPageValidated(): " +
                         "pfileExsit is " + pfileExsit);
          m_logger.debug("DBCloneBeanValidator.isArchivingPageValidated(): " +
                         "pfilePermission is " + pfilePermission);
        }
      }
      if (wPermission != null && !wPermission.equals("NOK"))
      {
        if (pfileExsit != null && !pfileExsit.equals("NOK"))
        {
          if (pfilePermission != null && !pfilePermission.equals("NOK"))
          {
            return true;
          }
          else
          {
            srcOptionStatus[3] = "NOK";
          }
        }
        else
        {
          srcOptionStatus[2] = "NOK";
        }
      }
      else
      {
        srcOptionStatus[1] = "NOK";
      }
    }
    else
    {
      srcOptionStatus[0] = "NOK";
    }
    return false;                        
  }

  /**
   * Check the source pfile validity
   **/
  private boolean isPfileValidated(String target, EMCredentialReference ecr,
                                           String srcPfile, Hashtable errors)
  {
    // With an spfile there is no pfile to check.
    if (m_bean.getIsSpfileUsed()) { return true; }

    ArrayList params = new ArrayList();
    Connection s_repConn = null;
    Hashtable connErrors = new Hashtable();
    s_repConn = getRepositoryConnection(m_bean, connErrors);
     
    if (!connErrors.isEmpty())
    {
      errors.put((String)connErrors.get("titleText"), (String)connErrors.get("mainText"));
      return false;
    }
       
    // The pfile's parent directory is sent as the directory to check, through the same remote
    // operation as the archiving page.
    String pfileDirPath = DBCloneUtil.getDirAboveLeaf(srcPfile);
    params = DBCloneVerify.verifyArchivingPage(s_repConn, target, "host",
                                               ecr, pfileDirPath, 
                                               srcPfile, 
                                               m_locale);
    String exitVal = (String)params.get(0);
    String severity = (String)params.get(1);
    String errMsg = (String)params.get(2);
 
    if (errMsg.length() != 0)
    {
      errors.put(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), m_locale).getString("REMOTE_OP_ERROR"),
                 errMsg);
      if (m_logger.isEnabledFor(Priority.ERROR))
      {
        m_logger.error("DBCloneBeanValidator.isPfileValidated(): " +
                       "Error: " + errMsg);
      }
      return false;                        
    }
    srcOptionStatus = new String[4];
    srcOptionStatus[0] = "OK"; 
    srcOptionStatus[1] = "OK"; 
    srcOptionStatus[2] = "OK"; 
    srcOptionStatus[3] = "OK"; 
    String existingDir = "NOK";
    String pfileExsit = "OK";
    // Index 3 must be "OK"; the write permission at index 4 is read for logging only.
    if (params.size() >= 4)
    { 
      existingDir = (String)params.get(3);
      if (m_logger.isDebugEnabled())
      {
        m_logger.debug("DBCloneBeanValidator.isPfileValidated(): " +
                       "existingDir is " + existingDir);
      }
    }
    if (existingDir != null && existingDir.equals("OK"))
    {
      String wPermission =(String)params.get(4);
      if (m_logger.isDebugEnabled())
      {
        m_logger.debug("DBCloneBeanValidator.isPfileValidated(): " +
                       "wPermission is " + wPermission);
      }
      // Pfile existence at index 5 decides the result; either failure sets flag [2].
      pfileExsit = (String)params.get(5);
      {
        if (pfileExsit != null && !pfileExsit.equals("NOK"))
        {
          return true;
        }
        else
          {srcOptionStatus[2] = "NOK";}
      }
    }
    else
    {
      srcOptionStatus[2] = "NOK";
    }
    return false;                        
  }

  /**
   * Verify destination location option: existance, being under a ROOH, write permission, 
   * and free space.  
   **/ 
  private boolean isDestOptionLocationValidated(String target, EMCredentialReference ecr, 
                                                String location, String subDir, String tempSpace,
                                                Hashtable errors)
  {
    ArrayList params = new ArrayList();

    Connection s_repConn = null;
    Hashtable connErrors = new Hashtable();
    s_repConn = getRepositoryConnection(m_bean, connErrors);
     
    if (!connErrors.isEmpty())
    {
      errors.put((String)connErrors.get("titleText"), (String)connErrors.get("mainText"));
      return false;
    }
    boolean checkSubDir = true;
    // A null sub-directory disables the renamed sub-directory check, which the OMF and recovery
    // area callers rely on.
    if (subDir == null)
    {
      checkSubDir = false;
    }

    String subDirPath = DBCloneUtil.addSubdir(location, subDir);

    try
    { 
      // The new-backup source check is reused with destination and source roles swapped; no
      // external files are sent.
      params = DBCloneVerify.verifySrcOptionsForNewBS(s_repConn, target, "host",
                                                      ecr, location, 
                                                      subDirPath, 
                                                      m_locale, 
                                                      m_bean.getDestOracleHome(), 
                                                      m_bean.getIsDestROOH(), 
                                                      m_bean.getDestSid(),
                                                      m_bean.getSrcOracleHome(), 
                                                      m_bean.getIsSrcROOH(),
                                                      DBCloneUtil.getDBUserName(m_bean.getSrcDBCredRef()),
                                                      DBCloneUtil.getDBPassword(m_bean.getSrcDBCredRef()),
                                                      null, 
                                                      m_bean.getPerlLocationOnOMS());
    }
    catch (IOException e)
    {
      m_logger.error("DBCloneBeanValidator.isDestOptionLocationValidated(): " + 
                     "IOException " + e.getMessage());
      errors.put(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), m_locale).getString("GENERAL_ERROR"),
                 e.getMessage());
      return false;
    }
                                                      
                                                         
    String exitVal = (String)params.get(0);
    String severity = (String)params.get(1);
    String errMsg = (String)params.get(2);
 
    if (errMsg.length() != 0)
    {
      errors.put(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), m_locale).getString("REMOTE_OP_ERROR"),
                 errMsg);
      if (m_logger.isEnabledFor(Priority.ERROR))
      {
        m_logger.error("DBCloneBeanValidator.isDestOptionLocationValidated(): " +
                       "Error: " + errMsg);
      }
      return false;                        
    }
    // Five flags, each set by the first failing check below.
    destOptionStatus = new String[5];
    destOptionStatus[0] = "OK"; 
    destOptionStatus[1] = "OK"; 
    destOptionStatus[2] = "OK"; 
    destOptionStatus[3] = "OK"; 
    destOptionStatus[4] = "OK"; 
    String existingDir = "";
    if (params.size() >= 4)
    { 
      existingDir = (String)params.get(3);
      if (m_logger.isDebugEnabled())
      {
        m_logger.debug("DBCloneBeanValidator.isDestOptionLocationValidated(): " +
                       "existingDir is " + existingDir);
      }
    }
    // A non-empty index 3 is the deepest existing parent of the location, recorded for the FTP
    // check.
    if (existingDir != null && !existingDir.equals(""))
    {
      String roohCheck = (String)params.get(4);
      String wPermission =(String)params.get(5);
      String freeKB =(String)params.get(6);
      String rtSubDir = (String)params.get(7);

      m_bean.setDestExistingParentWorkingDir(existingDir);
      if (m_logger.isDebugEnabled())
      {
        m_logger.debug("DBCloneBeanValidator.isDestOptionLocationValidated(): " +
                       "roohCheck is " + roohCheck);
        m_logger.debug("DBCloneBeanValidator.isDestOptionLocationValidated(): " +
                       "wPermission is " + wPermission);
        m_logger.debug("DBCloneBeanValidator.isDestOptionLocationValidated(): " +
                       "freeKB is " + freeKB);
        m_logger.debug("DBCloneBeanValidator.isDestOptionLocationValidated(): " +
                       "rtSubDir is " + rtSubDir);
      } 
      if (roohCheck != null && !roohCheck.equals("NOK"))
      {
        if (wPermission != null && !wPermission.equals("NOK"))
        {
          if (freeKB != null && !freeKB.equals("-1"))
          { 
            float freeMB = (float)0.0;
            float needMB = (float) 0.0;

            try
            { 
              // Free KB divided by 1024 gives MB for the comparison with tempSpace; with need "0"
              // any readable free space passes.
              freeMB = (Float.parseFloat(freeKB))/((float)1024.0);
              needMB = (Float.parseFloat(tempSpace));
            }
            catch(NumberFormatException e)
            {
              m_logger.error("DBCloneBeanValidator.isDestOptionLocationValidated(): " +
                     "NumberFormatException " + e.getMessage());
              errors.put(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), m_locale).getString("GENERAL_ERROR"),
                 e.getMessage());
            }

            // The space check comes before the sub-directory check, so a full disk is reported
            // even if the directory would also be renamed.
            if (freeMB < needMB)
            {
              if (m_logger.isDebugEnabled())
              {
                m_logger.debug("DBCloneBeanValidator.isDestOptionLocationValidated(): " +
                       "Free space (MB) is " + freeMB);
              }

              destOptionStatus[3] = "NOK";
              return false;
            }
            else if (checkSubDir && 
                     !rtSubDir.equals(subDirPath))
            {
              if (m_logger.isDebugEnabled())
              {
                m_logger.debug("DBCloneBeanValidator.isDestOptionLocationValidated(): " +
                       "new sub dir is: " + rtSubDir);
              }
              // The renamed sub-directory's suffix is taken after the destination SID and one
              // separator and stored in the bean.
              destOptionStatus[4] = "NOK";

              String leafDir = DBCloneUtil.getLeafDir(rtSubDir);
              String sid = m_bean.getDestSid();
              int len = sid.length();
              String suffix = leafDir.substring(len+1);
              m_bean.setUniqueDestSubDirSuffix(suffix);

              return false;
            }
            else
            {
              // A parent that differs from the location means the location will be created; the
              // flag lets callers warn without failing.
              if (!existingDir.equals(location))
              {
                if (m_logger.isDebugEnabled())
                {
                  m_logger.debug("DBCloneBeanValidator.isDestOptionLocationValidated(): " +
                       location + " does not exist.");
                }
                isDestWorkingDirNew = true;
              }

              return true;
            }
          }
          else
          {
            if (m_logger.isDebugEnabled())
            {
              m_logger.debug("DBCloneBeanValidator.isDestOptionLocationValidated(): " +
                       "Free space is null or -1");
            }
            destOptionStatus[3] = "NOK";
          }
        }
        else
        {
          if (m_logger.isDebugEnabled())
          {
            String username = DBCloneUtil.getHostUserName(ecr);
            m_logger.debug("DBCloneBeanValidator.isDestOptionLocationValidated(): " +
                           "User " + username + " has no write permission in " +
                           location);
          }
          destOptionStatus[2] = "NOK";
        }
      }
      else
      {
        if (m_logger.isDebugEnabled())
        {
          DBCloneUtil.getHostUserName(ecr);
          m_logger.debug("DBCloneBeanValidator.isDestOptionLocationValidated(): " +
                         location + " is under a ROOH.");
        }
        destOptionStatus[1] = "NOK";
      }
    }
    else
    { 
      if (m_logger.isDebugEnabled())
      {
        m_logger.debug("DBCloneBeanValidator.isDestOptionLocationValidated(): " +
                       location + " is invalid.");
      }
      destOptionStatus[0] = "NOK";
    } 
    return false;                        
  }

	//
	// Tries to verify whether the destination files are valid, i.e., generally
	// in terms of path, RW permission of the locations, and whether its files exist
	//
	private boolean _filesInvalid(String target, EMCredentialReference ecr,
			String[] fileNames, String[] allFileNames, String[] allFileSizes,
			StringBuffer mainText, StringBuffer warnText, Hashtable errors,
			boolean checkChangedOnly, boolean forMultiplexLocs, boolean skipROOHCheck)
	{
		// An empty or null list has nothing to check and counts as valid.
		if (fileNames == null || fileNames.length == 0)
		{
			return false;
		}

		// basic path sanity check first
		if (checkChangedOnly || forMultiplexLocs)
		{
			// Only changed names or multiplex locations get path syntax and reserved-string checks
			// on the names sent to the host.
			boolean invalid = false;
			for (int i = 0; i < fileNames.length; i++)
			{
				if (!DBCloneUtil.isPathValid(fileNames[i], m_bean.isNT()))
				{
					if (m_logger.isDebugEnabled())
					{
						m_logger
								.debug("DBCloneBeanValidator._filesInvalid(): "
										+ fileNames[i] + " is invalid");
					}
					mainText.append(fileNames[i]).append(";\n");
					invalid = true;
				}
			}
			if (invalid)
			{
				filesPathStatus = "NOK";
				mainText.append(ResourceBundle.getBundle(
						DBCloneCommonMsg.class.getName(), m_locale).getString(
						"DEST_FILE_INVALID"));
				return invalid;
			}
			// The reserved-string check runs only when every path passed the syntax check.
			invalid = false;
			for (int i = 0; i < fileNames.length; i++)
			{
				if (DBCloneUtil.isReservedStringInPath(fileNames[i]))
				{
					if (m_logger.isDebugEnabled())
					{
						m_logger
								.debug("DBCloneBeanValidator._filesInvalid(): "
										+ fileNames[i] + " contains reserved string");
					}
					mainText.append(fileNames[i]).append(";\n");
					invalid = true;
				}
			}
			if (invalid)
			{
				rsvUsedStatus = "NOK";
				mainText.append(ResourceBundle.getBundle(
						DBCloneCommonMsg.class.getName(), m_locale).getString(
						"RESERVED_STRING_USED"));
				return invalid;
			}
		}
		else
		{
			// In the full-list mode all names are checked for reserved strings, with a message
			// saying the source names contain them.
			boolean invalid = false;
			for (int i = 0; i < allFileNames.length; i++)
			{
				if (DBCloneUtil.isReservedStringInPath(allFileNames[i]))
				{
					if (m_logger.isDebugEnabled())
					{
						m_logger
								.debug("DBCloneBeanValidator._filesInvalid(): "
										+ allFileNames[i] + " contains reserved string");
					}
					mainText.append(allFileNames[i]).append(";\n");
					invalid = true;
				}
			}
			if (invalid)
			{
				rsvUsedStatus = "NOK";
				mainText.append(ResourceBundle.getBundle(
						DBCloneCommonMsg.class.getName(), m_locale).getString(
						"RESERVED_STRING_USED_BY_SOURCE"));
				return invalid;
			}
		}

		ArrayList params = new ArrayList();
		Connection s_repConn = null;
		Hashtable connErrors = new Hashtable();

		// Unlike the other helpers, a connection failure here returns true, so callers treat it as
		// invalid files.
		s_repConn = getRepositoryConnection(m_bean, connErrors);
		if (!connErrors.isEmpty())
		{
			errors.put((String) connErrors.get("titleText"), (String) connErrors
					.get("mainText"));
			return true;
		}
		try
		{
			// One remote call answers five questions per file; the read-only-home check is skipped
			// for external files.
			params = DBCloneVerify.filesValidated(s_repConn, target, "host", ecr, fileNames,
					m_locale, m_bean.getSrcOracleHome(), m_bean.getIsSrcROOH(), m_bean
							.getDestOracleHome(), m_bean.getIsDestROOH(), m_bean
							.getPerlLocationOnOMS(), skipROOHCheck);
		}
		catch (IOException e)
		{
			m_logger.error("DBCloneBeanValidator._filesInvalid(): IOException "
					+ e.getMessage());
			errors.put(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(),
					m_locale).getString("GENERAL_ERROR"), e.getMessage());
			return true;
		}

		String exitVal = (String) params.get(0);
		String severity = (String) params.get(1);
		String errMsg = (String) params.get(2);
		boolean invalid = false;
		boolean dirInvalid = false;
		if (errMsg.length() != 0)
		{
			if (m_logger.isEnabledFor(Priority.ERROR))
			{
				m_logger.error(" DBCloneBeanValidator._filesInvalid(): DBCloneVerify "
						+ "filesChecking Error: " + errMsg);
			}
			errors.put(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(),
					m_locale).getString("REMOTE_OP_ERROR"), errMsg);
			return true;
		}
		// The results form five blocks of N entries after the first three: validity, read-only
		// home, writable, already exists, directory exists. Two files give 13 entries, with block
		// k starting at 3 + 2k.
		int segment = fileNames.length;
		if (m_logger.isEnabledFor(Priority.DEBUG))
		{
			m_logger.debug(" DBCloneBeanValidator._filesInvalid(): files number: "
					+ segment);
			m_logger.debug(" DBCloneBeanValidator._filesInvalid(): params size: "
					+ params.size());
		}
		// A result count that does not fit the five-block layout is reported as an internal error.
		if (segment * 5 != params.size() - 3)
		{
			errors
					.put(
							ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(),
									m_locale).getString("REMOTE_OP_ERROR"),
							ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(),
									m_locale).getString("INTERNAL_ERR"));
			return true;
		}
		// The flags are reset on each call that gets this far, and each block sets its own flag.
		filesStatus = new String[5];
		filesStatus[0] = "OK";
		filesStatus[1] = "OK";
		filesStatus[2] = "OK";
		filesStatus[3] = "OK";
		filesStatus[4] = "OK";
		// Block 0: files the host finds invalid end the check with true.
		for (int i = 3; i < segment + 3; i++)
		{
			String retVal = (String) params.get(i);
			if (retVal.equals("NOK"))
			{
				if (m_logger.isDebugEnabled())
				{
					m_logger.debug("DBCloneBeanValidator._filesInvalid(): "
							+ fileNames[i - 3] + " is invalid");
				}
				mainText.append(fileNames[i - 3]).append(";\n");
				invalid = true;
			}
		}
		if (invalid)
		{
			filesStatus[0] = "NOK";
			mainText.append(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(),
					m_locale).getString("DEST_FILE_INVALID"));
			return invalid;
		}

		for (int i = segment + 3; i < 2 * segment + 3; i++)
		{
			String retVal = (String) params.get(i);
			if (retVal.equals("NOK"))
			{
				if (m_logger.isDebugEnabled())
				{
					m_logger.debug("DBCloneBeanValidator._filesInvalid(): "
							+ fileNames[i - segment - 3] + " is inside a ROOH.");
				}
				// Read-only-home hits found in changed-only mode are remembered in the bean so the
				// full-list run skips them; they go to the error or warning text as the bean
				// decides.
				if (checkChangedOnly)
				{
					m_bean.m_warnedFileNames.put(fileNames[i - segment - 3], "");
					if (m_bean.treatROOHIssuesAsErrors())
					{
						mainText.append(fileNames[i - segment - 3]).append(";\n");
					}
					else
					{
						warnText.append(fileNames[i - segment - 3]).append(";\n");
					}
					invalid = true;
				}
				else
				{
					if (m_bean.m_warnedFileNames
							.containsKey(fileNames[i - segment - 3]))
					{
						continue;
					}
					else
					{
						if (m_bean.treatROOHIssuesAsErrors())
						{
							mainText.append(fileNames[i - segment - 3]).append(";\n");
						}
						else
						{
							warnText.append(fileNames[i - segment - 3]).append(";\n");
						}
						invalid = true;
					}
				}
			}
		}
		// Read-only-home hits return at once, with the closing message added to whichever text got
		// the names.
		if (invalid)
		{
			filesStatus[1] = "NOK";
			if (m_bean.treatROOHIssuesAsErrors())
			{
				mainText.append(ResourceBundle.getBundle(
						DBCloneCommonMsg.class.getName(), m_locale).getString(
						"DEST_FILE_ROOH"));
			}
			else
			{
				warnText.append(ResourceBundle.getBundle(
						DBCloneCommonMsg.class.getName(), m_locale).getString(
						"DEST_FILE_ROOH"));
			}
			return invalid;
		}

		// Block 2: locations the destination user cannot write to.
		for (int i = 2 * segment + 3; i < 3 * segment + 3; i++)
		{
			String retVal = (String) params.get(i);
			if (retVal.equals("NOK"))
			{
				if (m_logger.isDebugEnabled())
				{
					m_logger.debug("DBCloneBeanValidator._filesInvalid(): "
							+ fileNames[i - 2 * segment - 3]
							+ " is not be able to written in the location");
				}
				mainText.append(fileNames[i - 2 * segment - 3]).append(";\n");
				invalid = true;
			}
		}
		// For multiplex locations the checks stop here, without size or existence checks.
		if (invalid)
		{
			filesStatus[2] = "NOK";
			mainText.append(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(),
					m_locale).getString("DEST_DIR_PERMISSION"));
			return invalid;
		}
		// for multiplexed files we are done with the above validation
		if (forMultiplexLocs) return false;

		// remaining validation for all managed files
		ArrayList params1 = DBCloneVerify.filesSizeChecking(s_repConn, target, "host",
				ecr, allFileNames, allFileSizes, m_locale);
		// The size check covers every name and size, including names not sent to the host above.
		exitVal = (String) params1.get(0);
		severity = (String) params1.get(1);
		errMsg = (String) params1.get(2);
		invalid = false;
		if (errMsg.length() != 0)
		{
			if (m_logger.isEnabledFor(Priority.ERROR))
			{
				m_logger
						.error(" DBCloneBeanValidator._filesInvalid(): DBCloneVerify filesSizeChecking Error: "
								+ errMsg);
			}
			errors.put(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(),
					m_locale).getString("REMOTE_OP_ERROR"), errMsg);
			return true;
		}
		filesSizeStatus = "OK";
		String needSize = "";
		String freeSize = "";
		String violatingFile = "";
		// More than five entries means some files do not fit: [3] is the space needed, [4] the
		// space free, and names from index 5 on are the violating files.
		if (params1.size() > 5)
		{
			needSize = (String) params1.get(3);
			freeSize = (String) params1.get(4);
			invalid = true;
		}
		for (int i = 5; i < params1.size(); i++)
		{
			violatingFile = (String) params1.get(i);
			if (m_logger.isDebugEnabled())
			{
				m_logger.debug("DBCloneBeanValidator._filesInvalid(): "
						+ violatingFile + " violates space requirement");
			}
			mainText.append(violatingFile).append(";\n");
		}
		if (invalid)
		{
			filesSizeStatus = "NOK";
			mainText.append(getDestFileSizeTooLargeMsg(needSize, freeSize));
			return invalid;
		}

		// Block 3: files that already exist are warnings only; in full-list mode those already
		// warned about are skipped.
		for (int i = 3 * segment + 3; i < 4 * segment + 3; i++)
		{
			String retVal = (String) params.get(i);
			if (retVal.equals("OK"))
			{
				if (m_logger.isDebugEnabled())
				{
					m_logger.debug("DBCloneBeanValidator._filesInvalid(): "
							+ fileNames[i - 3 * segment - 3] + " exists ");
				}
				if (checkChangedOnly)
				{
					m_bean.m_warnedFileNames.put(fileNames[i - 3 * segment - 3], "");
					warnText.append(fileNames[i - 3 * segment - 3]).append(";\n");
					invalid = true;
				}
				else
				{
					if (m_bean.m_warnedFileNames
							.containsKey(fileNames[i - 3 * segment - 3]))
					{
						continue;
					}
					else
					{
						warnText.append(fileNames[i - 3 * segment - 3]).append(";\n");
						invalid = true;
					}
				}
			}
		}
		// Only changed-only mode adds the closing sentence for existing files.
		if (invalid)
		{
			filesStatus[3] = "NOK";
			if (checkChangedOnly)
			{
				warnText.append(ResourceBundle.getBundle(
						DBCloneCommonMsg.class.getName(), m_locale).getString(
						"DEST_FILE_EXIST_MORE"));
			}
		}
		// Block 4: directories that do not exist yet are checked in changed-only mode only and
		// give warnings.
		if (checkChangedOnly)
		{
			for (int i = 4 * segment + 3; i < 5 * segment + 3; i++)
			{
				String retVal = (String) params.get(i);
				if (retVal.equals("NOK"))
				{
					if (m_logger.isDebugEnabled())
					{
						m_logger.debug("DBCloneBeanValidator._filesInvalid(): "
								+ fileNames[i - 4 * segment - 3]
								+ "'s directory does not exist");
					}
					warnText.append(fileNames[i - 4 * segment - 3]).append(";\n");
					dirInvalid = true;
				}
			}
			if (dirInvalid)
			{
				filesStatus[4] = "NOK";
				warnText.append(ResourceBundle.getBundle(
						DBCloneCommonMsg.class.getName(), m_locale).getString(
						"DEST_DIR_NEW"));
			}
		}
		// True for hard failures and for soft findings; callers use filesStatus to tell them
		// apart.
		return (invalid || dirInvalid);
	}

	//
	// Return the error message that informs user that destination files
	// need more space than is free
	//
	private String getDestFileSizeTooLargeMsg(String needSize, String freeSize)
	{
		// The needed and free sizes fill the two placeholders of the localized message.
		Object arguments[] = { needSize, freeSize };
		return MessageFormat.format(m_bean.getValidationBundle().getString(
				"DEST_FILE_SIZE_TOO_LARGE"), arguments);
	}

	//
	// Returns true if there are no other job objects in the repository
	// with the "jobName" passed
	//
	private boolean isJobNameUnique(String jobName, Hashtable errors)
	{
		// A database error adds a general error and gives false, which validate does not then
		// report as a duplicate name because errors is no longer empty.
		boolean unique = false;
		try
		{
			unique = DBJobObject.isJobNameUnique(m_bean.getFreshRepConnection(), jobName);
		}
		catch (SQLException e)
		{
			errors.put(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(),
					m_locale).getString("GENERAL_ERROR"), e.getMessage());
		}
		return unique;
	}

	//
	// Tries to verify whether the location of the netconfig files is valid, i.e.,
	// whether the directory exists, whether it can be written, and whether the
	// listener.ora, tnsnames.ora and sqlnet.ora files in it, if they exist,
	// are readable and writable
	//
	private boolean isNetConfigFileLocationValidated(String target,
			EMCredentialReference ecr, String location, Hashtable errors)
	{
		ArrayList params = new ArrayList();
		Connection s_repConn = null;
		Hashtable connErrors = new Hashtable();

		s_repConn = getRepositoryConnection(m_bean, connErrors);
		if (!connErrors.isEmpty())
		{
			errors.put((String) connErrors.get("titleText"), (String) connErrors
					.get("mainText"));
			return false;
		}
		// The three file names are joined to the location with the bean's directory separator.
		String[] netConfigFiles = { location + m_bean.getDirToken()
				+ "listener.ora", location + m_bean.getDirToken()
				+ "tnsnames.ora", location + m_bean.getDirToken()
				+ "sqlnet.ora" };
		params = DBCloneVerify.verifyNetConfigFileLocation(s_repConn, target, "host", ecr,
				location, netConfigFiles, m_locale);
		String exitVal = (String) params.get(0);
		String severity = (String) params.get(1);
		String errMsg = (String) params.get(2);
		if (errMsg.length() != 0)
		{
			errors.put(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(),
					m_locale).getString("REMOTE_OP_ERROR"), errMsg);
			if (m_logger.isEnabledFor(Priority.ERROR))
			{
				m_logger.error("DBCloneBeanValidator.isNetConfigFileLocationValidated("
						+ "): Error: " + errMsg);
			}
			return false;
		}
		// Eight flags; directory and write problems return at once, missing files only set a
		// warning flag.
		netConfigFileStatus = new String[8];
		netConfigFileStatus[0] = "OK";
		netConfigFileStatus[1] = "OK";
		netConfigFileStatus[2] = "OK";
		netConfigFileStatus[3] = "OK";
		netConfigFileStatus[4] = "OK";
		netConfigFileStatus[5] = "OK";
		netConfigFileStatus[6] = "OK";
		netConfigFileStatus[7] = "OK";

		// Everything starts as NOK, so a short result list fails the directory check.
		String existingDir = "NOK";
		String wPermission = "NOK";
		String listenerExist = "NOK";
		String tnsnamesExist = "NOK";
		String sqlnetExist = "NOK";
		String listenerRW = "NOK";
		String tnsnamesRW = "NOK";
		String sqlnetRW = "NOK";
		if (params.size() >= 4)
		{
			existingDir = (String) params.get(3);
			if (m_logger.isDebugEnabled())
			{
				m_logger.debug("DBCloneBeanValidator.isNetConfigFileLocationValidated("
						+ "): existingDir is " + existingDir);
			}
		}
		// Indexes 4 to 10: write permission, existence of the three files, then their read-write
		// status.
		if (existingDir != null && existingDir.equals("OK"))
		{
			wPermission = (String) params.get(4);
			if (m_logger.isDebugEnabled())
			{
				m_logger.debug("DBCloneBeanValidator.isNetConfigFileLocationValidated("
						+ "): wPermission is " + wPermission);
			}
			listenerExist = (String) params.get(5);
			tnsnamesExist = (String) params.get(6);
			sqlnetExist = (String) params.get(7);
			listenerRW = (String) params.get(8);
			tnsnamesRW = (String) params.get(9);
			sqlnetRW = (String) params.get(10);
			if (m_logger.isDebugEnabled())
			{
				m_logger.debug("DBCloneBeanValidator.isNetConfigFileLocationValidated("
						+ "): listenerExist is " + listenerExist);
				m_logger.debug("DBCloneBeanValidator.isNetConfigFileLocationValidated("
						+ "): tnsnamesExist is " + tnsnamesExist);
				m_logger.debug("DBCloneBeanValidator.isNetConfigFileLocationValidated("
						+ "): sqlnetExist is " + sqlnetExist);
				m_logger.debug("DBCloneBeanValidator.isNetConfigFileLocationValidated("
						+ "): listenerRW is " + listenerRW);
				m_logger.debug("DBCloneBeanValidator.isNetConfigFileLocationValidated("
						+ "): tnsnamesRW is " + tnsnamesRW);
				m_logger.debug("DBCloneBeanValidator.isNetConfigFileLocationValidated("
						+ "): sqlnetRW is " + sqlnetRW);
			}
		}
		else
		{
			netConfigFileStatus[0] = "NOK";
			return false;
		}
		if (wPermission == null || wPermission.equals("NOK"))
		{
			netConfigFileStatus[1] = "NOK";
			return false;
		}
		// A missing file is a warning, and its read-write status is forced to OK so it is not also
		// reported as a permission error.
		if (listenerExist == null || listenerExist.equals("NOK"))
		{
			netConfigFileStatus[2] = "NOK";
			listenerRW = "OK";
		}
		if (tnsnamesExist == null || tnsnamesExist.equals("NOK"))
		{
			netConfigFileStatus[3] = "NOK";
			tnsnamesRW = "OK";
		}
		if (sqlnetExist == null || sqlnetExist.equals("NOK"))
		{
			netConfigFileStatus[4] = "NOK";
			sqlnetRW = "OK";
		}
		// The first present file that is not read-write sets its flag and returns false.
		if (listenerRW == null || listenerRW.equals("NOK"))
		{
			netConfigFileStatus[5] = "NOK";
			return false;
		}
		if (tnsnamesRW == null || tnsnamesRW.equals("NOK"))
		{
			netConfigFileStatus[6] = "NOK";
			return false;
		}
		if (sqlnetRW == null || sqlnetRW.equals("NOK"))
		{
			netConfigFileStatus[7] = "NOK";
			return false;
		}

		return true;
	}

	//
	// Returns true if the DB name conforms to the guidelines
	//
	private boolean isDbnameValid(String dbname)
	{
		// Delegates to DBCloneUtil, which decides the rules for a valid database name.
		return DBCloneUtil.isDbnameValid(dbname);
	}

	//
	// Returns true if every character of the SID passed is ASCII alphanumeric
	//
	private boolean isSidCharValid(String sid)
	{
		// An empty SID passes this loop; validate rejects empty SIDs before calling it.
		for (int i = 0; i < sid.length(); i++)
		{
			char ch = sid.charAt(i);
			if (!DBCloneUtil.isAsciiAlphanumeric(ch))
			{
				return false;
			}
		}
		return true;
	}

	//
	// Returns the file names held in the combined external file list table
	//
	private String[] getExternalFileNames()
	{
		DBCloneDataSource source = null;
		// Returns null, not an empty array, when there is no bean, no table or no rows.
		String[] fileNames = null;
		if (m_bean != null)
		{
			Vector names = new Vector();
			// Names come from column 3 of the combined external file table.
			if ((source = m_bean.getCombinedExternalFileListTable()) != null)
			{
				for (int i = 0; i < source.getRowCount(); i++)
				{
					// column 3 holds the file name
					String name = (String) source.getDataAt(i, 3);
					names.add(name);
				}
			}
			if (names != null && !names.isEmpty())
			{
				fileNames = new String[names.size()];
				names.copyInto(fileNames);
			}
		}
		return fileNames;
	}

	//
	// Returns true if the locations set in the multiplex page, when its options are
	// managed by OMF, are invalid
	//
	private boolean isAnyPathOnMultiplexOmfPageInvalid(StringBuffer mainText,
			Hashtable errors)
	{
		// Up to five OMF locations are gathered, leaving out null and empty ones.
		Vector locs = new Vector();
		String loc = m_bean.getLocationOmf_1();
		if (loc != null && !loc.equals(""))
		{
			locs.add(loc);
		}
		loc = m_bean.getLocationOmf_2();
		if (loc != null && !loc.equals(""))
		{
			locs.add(loc);
		}
		loc = m_bean.getLocationOmf_3();
		if (loc != null && !loc.equals(""))
		{
			locs.add(loc);
		}
		loc = m_bean.getLocationOmf_4();
		if (loc != null && !loc.equals(""))
		{
			locs.add(loc);
		}
		loc = m_bean.getLocationOmf_5();
		if (loc != null && !loc.equals(""))
		{
			locs.add(loc);
		}
		String[] locations = new String[locs.size()];
		locs.copyInto(locations);
		// Duplicates are checked first; the remote path check runs only when all locations are
		// distinct.
		if (isAnyDuplicateFile(locations, mainText)) return true;
		if (isMultiplexPageInValid(locations, mainText, errors)) return true;
		return false;
	}

  private void validateOmfPage(Hashtable errors, Hashtable messageTypes, Hashtable warnings)
  {
    // Messages come from the common bundle; the database area is checked first and the recovery
    // area second, each through isDestOptionLocationValidated.
    ResourceBundle rb = ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), m_locale);
    boolean dbAreaWarn = false;
    boolean recAreaWarn = false;
    boolean recSizeWarn = false;

    Hashtable credErrors = new Hashtable();
    EMCredentialReference destHostCredRef = getHostCredRef(m_bean, credErrors, false);
    // The database area must hold the destination temporary disk space; a null sub-directory skips
    // the renamed sub-directory check.
    if (!isDestOptionLocationValidated(m_bean.getDestHostName(), destHostCredRef, m_bean.getDatabaseArea(), null, m_bean.getDestTmpDiskSpace(), errors))
    {
      if (errors.isEmpty())
      {
        if (!destOptionStatus[0].equals("OK"))
        {
          errors.put(rb.getString("DATABASE_AREA_LOC"), rb.getString("BS_LOCATION_INVALID"));
          messageTypes.put(rb.getString("DATABASE_AREA_LOC"), "error");
        }
        else if (!destOptionStatus[1].equals("OK"))
        {
          if (m_bean.treatROOHIssuesAsErrors())
          {
            errors.put(rb.getString("DATABASE_AREA_LOC"), rb.getString("DEST_FILE_ROOH"));
            messageTypes.put(rb.getString("DATABASE_AREA_LOC"), "error");
          }
          else
          {
            warnings.put(rb.getString("DATABASE_AREA_LOC"), rb.getString("DEST_FILE_ROOH") + rb.getString("WANT_TO_CONTINUE"));
            messageTypes.put(rb.getString("DATABASE_AREA_LOC"), "warning");
          }
        }
        else if (!destOptionStatus[2].equals("OK"))
        {
          errors.put(rb.getString("DATABASE_AREA_LOC"), rb.getString("NO_WRITE_PERMISSION"));
          messageTypes.put(rb.getString("DATABASE_AREA_LOC"), "error");
        }
        else if (!destOptionStatus[3].equals("OK"))
        {
          errors.put(rb.getString("DATABASE_AREA_LOC"), rb.getString("INSUFFICIENT_SPACE_ERR"));
          messageTypes.put(rb.getString("DATABASE_AREA_LOC"), "error");
        }
      }
      // When read-only-home issues count as errors, a failed database area check ends the page
      // checks here; otherwise the recovery area is checked as well.
      if (m_bean.treatROOHIssuesAsErrors()) return;
    }

    // The new-directory flag from the database area check is consumed before the recovery area
    // check can set it again.
    if (isDestWorkingDirNew)
    {
      dbAreaWarn = true;
      isDestWorkingDirNew = false;
    }

    // The recovery area is checked only when used, with a need of "0"; any failure returns, even
    // one shown only as a warning.
    if (m_bean.getUseOMFRecArea() && !isDestOptionLocationValidated(m_bean.getDestHostName(), destHostCredRef, m_bean.getRecoveryArea(), null, "0", errors))
    {
      if (errors.isEmpty())
      {
        if (!destOptionStatus[0].equals("OK"))
        {
          errors.put(rb.getString("RECOVERY_AREA_LOC"), rb.getString("BS_LOCATION_INVALID"));
          messageTypes.put(rb.getString("RECOVERY_AREA_LOC"), "error");
        }
        else if (!destOptionStatus[1].equals("OK"))
        {
          if (m_bean.treatROOHIssuesAsErrors())
          {
            errors.put(rb.getString("RECOVERY_AREA_LOC"), rb.getString("DEST_FILE_ROOH"));
            messageTypes.put(rb.getString("RECOVERY_AREA_LOC"), "error");
          }
          else
          {
            warnings.put(rb.getString("RECOVERY_AREA_LOC"), rb.getString("DEST_FILE_ROOH") + rb.getString("WANT_TO_CONTINUE"));
            messageTypes.put(rb.getString("RECOVERY_AREA_LOC"), "warning");
          }
        }
        else if (!destOptionStatus[2].equals("OK"))
        {
          errors.put(rb.getString("RECOVERY_AREA_LOC"), rb.getString("NO_WRITE_PERMISSION"));
          messageTypes.put(rb.getString("RECOVERY_AREA_LOC"), "error");
        }
        else if (!destOptionStatus[3].equals("OK"))
        {
          errors.put(rb.getString("RECOVERY_AREA_LOC"), rb.getString("INSUFFICIENT_SPACE_ERR"));
          messageTypes.put(rb.getString("RECOVERY_AREA_LOC"), "error");
        }
      }

      return;
    }
    if (m_bean.getUseOMFRecArea() && isDestWorkingDirNew)
    {
      recAreaWarn = true;
      isDestWorkingDirNew = false;
    }

    // The recovery area size must exceed twice the temporary disk space; a failed comparison
    // returns, otherwise a warning is added.
    if (m_bean.getUseOMFRecArea() && !isRecoveryAreaSizeLargeEnough(errors))
    {
      if (!errors.isEmpty()) return;
      else recSizeWarn = true;
    }
    // Warnings are added at the end, so they appear only when no check above returned early.
    if (dbAreaWarn) warnings.put(rb.getString("DATABASE_AREA_LOC"), m_bean.getLocationNotExistWarn(m_bean.getDatabaseArea()));
    if (recAreaWarn) warnings.put(rb.getString("RECOVERY_AREA_LOC"), m_bean.getLocationNotExistWarn(m_bean.getRecoveryArea()));
    if (recSizeWarn) warnings.put(rb.getString("RECOVERY_AREA_SIZE"), rb.getString("RECOVERY_AREA_SIZE_WARN"));
    // Marks the size as checked so validateReconveryAreaSizeOnly does not repeat it.
    m_bean.setRecSizeCheckedOmf(true);
  }

  private void validateReconveryAreaSizeOnly(Hashtable errors, Hashtable warnings)
  {
    // recovery area size has already been validated once under OMF
    if (m_bean.getRecSizeCheckedOmf()) return;
    ResourceBundle rb = ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), m_locale);
    // Runs the size comparison only when OMF checks have not already done so and a recovery area
    // is used; a shortfall is a warning.
    if (m_bean.getUseOMFRecArea() && !isRecoveryAreaSizeLargeEnough(errors))
    {
      if (!errors.isEmpty()) return;
      else
      {
        warnings.put(rb.getString("RECOVERY_AREA_SIZE"), rb.getString("RECOVERY_AREA_SIZE_WARN"));

      }
    }
  }

  private void validateAdvPageOMF(Hashtable errors, Hashtable messageTypes, Hashtable warnings)
  {
  // Local checks on the OMF database and recovery areas, in an else-if chain where the first
  // failure wins; path syntax is skipped for ASM conversion, and the remote checks run only when
  // not converting to ASM.
  if (m_bean.getDatabaseArea() == null || m_bean.getDatabaseArea().length() == 0)
  {
    errors.put(m_bean.getValidationBundle().getString("DATABASE_AREA_LOC"),
    m_bean.getValidationBundle().getString("DATABASE_AREA_BLANK"));
    messageTypes.put(m_bean.getValidationBundle().getString("DATABASE_AREA_LOC"), "error");
  }
  else if (!m_bean.getConvertASMFlag() && !DBCloneUtil.isPathValid(m_bean.getDatabaseArea(),m_bean.isNT()))
  {
    // Non-ASM database areas must be syntactically valid paths for the destination platform.
    errors.put(m_bean.getValidationBundle().getString("DATABASE_AREA_LOC"),
    m_bean.getValidationBundle().getString("DIR_PATH_INVALID"));
    messageTypes.put(m_bean.getValidationBundle().getString("DATABASE_AREA_LOC"), "error");
  }
  else if( DBCloneUtil.isReservedStringInPath(m_bean.getDatabaseArea()) )
  {
    errors.put(m_bean.getValidationBundle().getString("DATABASE_AREA_LOC"),
    m_bean.getValidationBundle().getString("RESERVED_STRING_USED"));
    messageTypes.put(m_bean.getValidationBundle().getString("DATABASE_AREA_LOC"), "error");
  }
  else if (m_bean.getUseOMFRecArea() && (m_bean.getRecoveryArea() == null || m_bean.getRecoveryArea().length() == 0))
  {
    errors.put(m_bean.getValidationBundle().getString("RECOVERY_AREA_LOC"),
    m_bean.getValidationBundle().getString("RECOVERY_AREA_BLANK"));
    messageTypes.put(m_bean.getValidationBundle().getString("RECOVERY_AREA_LOC"), "error");
  }
  else if (!m_bean.getConvertASMFlag() && m_bean.getUseOMFRecArea() && !DBCloneUtil.isPathValid(m_bean.getRecoveryArea(),m_bean.isNT()))
  {
    errors.put(m_bean.getValidationBundle().getString("RECOVERY_AREA_LOC"),
    m_bean.getValidationBundle().getString("DIR_PATH_INVALID"));
    messageTypes.put(m_bean.getValidationBundle().getString("RECOVERY_AREA_LOC"), "error");
  }
  else if(m_bean.getUseOMFRecArea() &&   DBCloneUtil.isReservedStringInPath(m_bean.getRecoveryArea()))
  {
    errors.put(m_bean.getValidationBundle().getString("RECOVERY_AREA_LOC"),
    m_bean.getValidationBundle().getString("RESERVED_STRING_USED"));
    messageTypes.put(m_bean.getValidationBundle().getString("RECOVERY_AREA_LOC"), "error");
  }
  else if (m_bean.getUseOMFRecArea() &&
           ( m_bean.getRecoveryAreaSizeOmf() == null || m_bean.getRecoveryAreaSizeOmf().length() == 0 ||
            m_bean.getRecoveryAreaSizeOmf().startsWith("-") || m_bean.getRecoveryAreaSizeOmf().indexOf(".") >= 0 ||
            ConvertBeanValidator.largerThanMaxBigInteger(m_bean.getRecoveryAreaSizeOmf(),errors,m_locale)))
  {
    // The OMF recovery area size follows the same rules as the non-OMF size: present, no "-" or
    // ".", within the BigInteger limit.
    errors.put(m_bean.getValidationBundle().getString("RECOVERY_AREA_SIZE"),
      m_bean.getConvertBundle().getString("RECOVERY_AREA_SIZE_ERR"));
    messageTypes.put(m_bean.getValidationBundle().getString("RECOVERY_AREA_SIZE"), "error");

  }
  else if(!m_bean.getConvertASMFlag())
  {
    validateOmfPage(errors,messageTypes, warnings);
  }

  }

  /* Utility routines */
  private String getDefaultRecoveryAreaSize(Hashtable errors)
  {
   // The default size comes from the bean, which reports problems into errors.
   return m_bean.getDefaultRecoveryAreaSize(errors);
  }

  private void setDefaultRecoveryAreaSizeAsm(Hashtable errors)
  {
    // The default ASM size is filled only the first time, so a size the user edited later is not
    // replaced.
    if (m_bean.getDefaultRecoveryAreaSizeSet()) return;
    String recAreaSize = getDefaultRecoveryAreaSize(errors);
    m_bean.setRecoveryAreaSize(recAreaSize);
    m_bean.setDefaultRecoveryAreaSizeSet(true);

  }

  private void setDefaultRecoveryAreaSizeOmf(Hashtable errors)
  {

    // Same one-time rule for the OMF recovery area size.
    if (m_bean.getDefaultRecoveryAreaSizeSetOmf()) return;

    String recAreaSize = getDefaultRecoveryAreaSize(errors);
    m_bean.setRecoveryAreaSizeOmf(recAreaSize);
    m_bean.setDefaultRecoveryAreaSizeSetOmf(true);
  }

  private boolean isStartingPortFree(String target, EMCredentialReference ecr, String startingPort, Hashtable errors)
  {
   ArrayList params = new ArrayList();
   Connection s_repConn = null;
   Hashtable connErrors = new Hashtable();
   s_repConn = getRepositoryConnection(m_bean, connErrors);
    if (!connErrors.isEmpty())
    {
      errors.put((String)connErrors.get("titleText"), (String)connErrors.get("mainText"));
      return false;
    }

   try {
    // The remote script returns, at index 3, the first free port at or after startingPort.
    params = DBCloneVerify.getFreePortAfterStartingPort(s_repConn, target, "host",ecr, startingPort, m_bean.getPerlLocationOnOMS(),m_locale);

   } catch(IOException e) {
     m_logger.error("DBCloneBeanValidator.isStartingPortFree(): IOException " + e.getMessage());
    errors.put(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), m_locale).getString("GENERAL_ERROR"),e.getMessage());
    return false;
   }


      String exitVal = (String)params.get(0);
        String severity = (String) params.get(1);
        String errMsg = (String) params.get(2);

         if ( errMsg.length() != 0 ) {
            errors.put(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), m_locale).getString("REMOTE_OP_ERROR"),errMsg);
             if(m_logger.isEnabledFor(Priority.ERROR))
               m_logger.error("DBCloneBeanValidator.isStartingPortFree(): Error: " + errMsg);
            return false;
         }

          // The starting port counts as free only when it is the port returned: start "5500" and
          // answer "5501" give false.
          String freePort = (String)params.get(3);

          //freePort should not be null, but just in case we check
          if(freePort != null && freePort.equals(startingPort))
            return true;
          else
            return false;

  }

  private boolean _areRawDevices(String target, EMCredentialReference ecr, String[] fileNames, StringBuffer mainText, Hashtable errors)
  {
    boolean flag = true;
      ArrayList params = new ArrayList();
       Connection s_repConn = null;
    Hashtable connErrors = new Hashtable();
    s_repConn = getRepositoryConnection(m_bean, connErrors);
    if (!connErrors.isEmpty())
    {
      errors.put((String)connErrors.get("titleText"), (String)connErrors.get("mainText"));
      return false;
    }

     try {

      params = DBCloneVerify.areRawDevices(s_repConn, target,"host",ecr, fileNames,m_locale,m_bean.getPerlLocationOnOMS());

     } catch(IOException e) {
      m_logger.error("DBCloneBeanValidator._areRawDevices(): IOException " + e.getMessage());
       errors.put(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), m_locale).getString("GENERAL_ERROR"),e.getMessage());
       return false;
     }

   String exitVal = (String)params.get(0);
        String severity = (String) params.get(1);
        String errMsg = (String) params.get(2);

      if ( errMsg.length() != 0 ) {
         if(m_logger.isEnabledFor(Priority.ERROR))
             m_logger.error(" DBCloneBeanValidator._areRawDevices(): DBVerifyRemoteOp Error: " + errMsg);
           errors.put(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), m_locale).getString("REMOTE_OP_ERROR"),errMsg);
            return false;
         }
   // Results from index 3 are parallel to fileNames; every name not reported OK is appended before
   // the message.
   for (int i = 3; i < params.size(); i++) {
      String retVal = (String)params.get(i);
      if (!retVal.equals("OK")) {
        if(m_logger.isDebugEnabled()) m_logger.debug("DBCloneBeanValidator._areRawDevices(): "+fileNames[i-3]+" is not a raw device ");
        mainText.append(fileNames[i - 3]).append(";\n");
        flag = false;
     }
    }
   if (!flag)
   {
     allItemsRawDevStatus = "NOK";
     mainText.append(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), m_locale).getString("NOT_RAW_DEVICE"));
   }
   return flag;
  }

   private boolean isRecoveryAreaSizeLargeEnough(Hashtable errors)
   {
    // The needed size is twice the destination temporary disk space: 1024 gives 2048, and the OMF
    // recovery area size must be larger than that.
    String recAreaSize = ConvertBeanValidator.addString(m_bean.getDestTmpDiskSpace(),m_bean.getDestTmpDiskSpace(), errors, m_locale);
    return ConvertBeanValidator.firstStringNumberLarger(m_bean.getRecoveryAreaSizeOmf(), recAreaSize, errors, m_locale);
   }

  private boolean isMultiplexPageInValid(String[] locations, StringBuffer mainText, Hashtable errors)
  {
    Hashtable credErrors = new Hashtable();
    // The same buffer serves as error and warning text; the multiplex flag stops _filesInvalid
    // after the permission block.
    return _filesInvalid(m_bean.getDestHostName(), getHostCredRef(m_bean, credErrors, false), locations, null, null, mainText, mainText, errors, false, true, false);
  }

  private boolean isSpfileNameUnique(String spfile, Hashtable errors)
  {
      // Uniqueness is decided by ConvertBeanValidator for the destination global name and pattern;
      // the generated name is logged when debugging.
      boolean unique = ConvertBeanValidator.isSpfileNameUnique(m_bean,m_bean.getDestGlobalDbName(),spfile, errors);
      if(m_logger.isDebugEnabled())
      {
          String spfileName = m_bean.getUniqueSpfileNameForBackend();
          m_logger.debug("DBCloneBeanValidator.isSpfileNameUnique(): Unique spfile name on ASM is" +spfileName);
      }
      return unique;

  }

   private boolean isDefaultListenerInGridInfraRunning(String targetName, EMCredentialReference ecr, String oraclehome, Hashtable errors)
   {
     try {

        // The script path is built from the OMS Perl location with the OMS host's file separator.
        String configPerlName = new StringBuffer(m_bean.getPerlLocationOnOMS()).append(System.getProperty("file.separator"))
                                            .append("config").append(System.getProperty("file.separator"))
                                            .append("config_common.pl").toString();
         // Only the exact status LISTENER_UP_AND_RUNNING counts as running; a database error is
         // reported as internal and gives false.
         return (DBVerifyRemoteOp.fetchListenerStatusOnGridInfra(m_bean.getFreshRepConnection(), targetName,"host",ecr, oraclehome, m_locale,configPerlName)).equals("LISTENER_UP_AND_RUNNING");

     } catch (SQLException e) {
         errors.put(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), m_locale).getString("INTERNAL_ERR"), e.getMessage());
         return false;
     }
   }

   private static EMCredentialReference getHostCredRef(DBCloneBean bean, Hashtable errors, boolean src)
   {
     try
     {
       // Returns the source or destination host reference; on a credential exception it returns
       // null and stores the message under the literal key that validate reads.
       if (src) return bean.getSrcHostCredRef();
       return bean.getDestHostCredRef();
     }
     catch(EMCredentialException e)
     {
       errors.put("CRED_ERROR_KEY", e.getMessage());
       return null;
     }
   }
}
