package oracle.sysman.db.util.dbclone;

import java.util.Hashtable;
import java.util.Locale;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

import org.apache.log4j.Category;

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

	private static final int DOMAIN_LIMIT = 128;

	private static final int SID_LIMIT_UNIX = 12;

	private static final int SID_LIMIT_NT = 64;

	/**
	 * Parameters read from the bean
	 */
	private Hashtable m_beanParams;

	private DBCloneBean m_bean;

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

	private static final String ERROR_MAIN_TEXT_KEY = "mainText";

	private static final String CRED_ERROR_KEY = "CRED_ERROR_KEY";

	private EMConnection sourceConn;

	private String[] destSidStatus;

	private String[] srcOptionStatus;

	private String[] destOptionStatus;

	private String[] destFtpStatus;

	private String[] destNfsStatus;

	private String[] netConfigFileStatus;

	private String[] filesStatus;

	private String duplicateStatus = "OK";

	private String emptyStatus = "OK";

	private String invalidCharStatus = "OK";

	private String rsvUsedStatus = "OK";

	private String filesPathStatus = "OK";

	private String filesSizeStatus = "OK";

	private boolean m_errorMainTextUsed = false;

	private boolean m_warningMainTextUsed = false;

	private boolean m_infoMainTextUsed = false;

	private boolean dbnameStartChar = true;

	private String datafileRecoverStatus = "OK";

	private String invalidFilenameStatus = "OK";

	private String reservedStringStatus = "OK";

	private String allItemsExistStatus = "OK";

	private String allItemsRawDevStatus = "OK";

	private boolean isDestWorkingDirNew = false;

	/**
	 * The Constructors of the class
	 */
	public DBCloneBeanValidator(DBCloneBean bean) {

		// With a null bean, m_bean, m_beanParams and m_locale all stay null, so later code must
		// not assume they are set.
		if (bean != null) {
			m_bean = bean;
			m_beanParams = new Hashtable();
			m_beanParams = _readParamsFromBean(bean);
			m_locale = m_bean.getBeanLocale();
		}
	}

	/**
	 * Builds a fresh table on each call and returns null for a null bean. Keys are the string
	 * names below, and each value is whatever the matching getter returns at call time.
	 */
	static Hashtable _readParamsFromBean(DBCloneBean bean) {
		// If Bean Object supplied is Null return null
		if (bean == null) {
			return null;
		}

		// Hashtable rejects null values, so any getter below that returns null makes put throw
		// NullPointerException, and the constructor fails with it.
		Hashtable beanParams = new Hashtable();

		// general information
		beanParams.put("bsDelete", bean.getBsDelete());
		// Keys without a named constant are plain literals, so lookups must use exactly the same
		// spelling or they get null back.
		beanParams.put("destGlobalDbName", bean.getDestGlobalDbName());
		beanParams.put("destSid", bean.getDestSid());
		beanParams.put("pageName", bean.getPageName());
		beanParams.put("consolePath", bean.getConsolePath());
		beanParams.put("noOfChannelsAllocated", bean.getNoOfAllocatedChannels());

		// The source information data
		beanParams.put(SRC_HOST_NAME, bean.getSrcHostName());
		beanParams.put(ARCH_MODE, bean.getArchMode());
		beanParams.put(ARCH_DIR, bean.getArchDir());
		beanParams.put(SRC_PFILE, bean.getSrcPfile());
		beanParams.put(BS_USAGE, bean.getBsUsage());
		beanParams.put(SRC_BS_LOCATION, bean.getSrcBsLocation());
		// Both the new and the existing source backup locations are stored alongside
		// SRC_BS_LOCATION, so all three can be checked on their own.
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
		// This entry takes its value from getSrcTmpDiskSpace, so it always holds the same value as
		// SRC_TMP_DISK_SPACE.
		beanParams.put(DEST_TMP_DISK_SPACE, bean.getSrcTmpDiskSpace());

		// The Register Database data
		beanParams.put(REGISTER_DB_NAME, bean.getRegisterDBName());

		// The Job information data
		beanParams.put("jobName", bean.getJobName());
		beanParams.put("jobDescription", bean.getJobDescription());
		beanParams.put("jobDate", bean.getJobDate());

		return beanParams;
	}

}
