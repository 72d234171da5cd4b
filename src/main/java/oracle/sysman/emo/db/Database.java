package oracle.sysman.emo.db;

import java.sql.SQLException;
import java.util.ArrayList;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.db.DBSQLUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

/**
 * A database target (single instance, cluster or container database) as the migration, clone and
 * homepage flows see it: the target name and type, the database name and SID, its Oracle home and
 * host, the credentials picked for it and the properties read from it (character sets, endian
 * format, wallet and security options, datafiles).
 */
public class Database
{
	/** Target status is not known yet. */
	public static final int STATUS_UNKNOWN = -1;

	private static final Log4jLogger s_log = Log4jLogger.getInstance(Database.class);

	private String m_targetName = null;
	private String m_targetGUID = null;
	private String m_targetType = null;
	private String m_name = null;
	private String m_dbSID = null;
	private String m_dbHome = null;
	private String m_version = null;
	private DBHost m_dbHost = null;
	private DBUser m_dbUser = null;
	private EMCredentialReference m_dbCredRef = null;
	private int m_status = STATUS_UNKNOWN;

	private String m_charSet = null;
	private String m_nationalCharSet = null;
	private String m_endianess = null;
	private String m_walletStatus = null;
	private Boolean m_isDVEnabled = Boolean.FALSE;
	private Boolean m_isOLSEnabled = Boolean.FALSE;
	private boolean m_isTableSpaceEncrypted = false;

	private boolean m_usesOmf = false;
	private String m_omfLocation = null;
	private ArrayList<String> m_dataFileList = new ArrayList<String>();

	public Database() {}

	public Database(String targetName, String targetType)
	{
		m_targetName = targetName;
		m_targetType = targetType;
	}

	public Database(String targetName, String targetType, String dbHome, String dbSID)
	{
		this(targetName, targetType);
		m_dbHome = dbHome;
		m_dbSID = dbSID;
	}

	public String getTargetName()
	{
		return m_targetName;
	}

	public void setTargetName(String targetName)
	{
		m_targetName = targetName;
	}

	public String getTargetType()
	{
		return m_targetType;
	}

	public void setTargetType(String targetType)
	{
		m_targetType = targetType;
	}

	/**
	 * The target GUID; looked up in the repository by target name and type on first use when it
	 * was not set. Stays null when the target is not found or the lookup fails.
	 */
	public String getTargetGUID()
	{
		if (m_targetGUID == null && m_targetName != null && m_targetType != null)
		{
			try
			{
				m_targetGUID = DBSQLUtil.getTargetGUID(m_targetName, m_targetType);
			}
			catch (SQLException e)
			{
				s_log.error("Could not read the target GUID of " + m_targetName + ":" + m_targetType, e);
			}
		}
		return m_targetGUID;
	}

	public void setTargetGUID(String targetGUID)
	{
		m_targetGUID = targetGUID;
	}

	/** The database name (the DBName target property). */
	public String getName()
	{
		return m_name;
	}

	public void setName(String name)
	{
		m_name = name;
	}

	public String getDbSID()
	{
		return m_dbSID;
	}

	public void setDbSID(String dbSID)
	{
		m_dbSID = dbSID;
	}

	/** The Oracle home of the database. */
	public String getDbHome()
	{
		return m_dbHome;
	}

	public void setDbHome(String dbHome)
	{
		m_dbHome = dbHome;
	}

	public String getVersion()
	{
		return m_version;
	}

	public void setVersion(String version)
	{
		m_version = version;
	}

	public DBHost getDbHost()
	{
		return m_dbHost;
	}

	public void setDbHost(DBHost dbHost)
	{
		m_dbHost = dbHost;
	}

	public DBUser getDbUser()
	{
		return m_dbUser;
	}

	public void setDbUser(DBUser dbUser)
	{
		m_dbUser = dbUser;
	}

	public EMCredentialReference getDbCredRef()
	{
		return m_dbCredRef;
	}

	public void setDbCredRef(EMCredentialReference dbCredRef)
	{
		m_dbCredRef = dbCredRef;
	}

	/**
	 * The target status as the repository reports it (1 up or open, 0 down or closed), or
	 * STATUS_UNKNOWN when it was never set.
	 */
	public int getStatus()
	{
		return m_status;
	}

	public void setStatus(int status)
	{
		m_status = status;
	}

	/** Status 1: the target is up (a pluggable database is open). */
	public boolean isUp()
	{
		return m_status == 1;
	}

	/** Status 0: the target is down (a pluggable database is closed). */
	public boolean isDown()
	{
		return m_status == 0;
	}

	public String getCharSet()
	{
		return m_charSet;
	}

	public void setCharSet(String charSet)
	{
		m_charSet = charSet;
	}

	public String getNationalCharSet()
	{
		return m_nationalCharSet;
	}

	public void setNationalCharSet(String nationalCharSet)
	{
		m_nationalCharSet = nationalCharSet;
	}

	/** The endian format of the platform (Big or Little). */
	public String getEndianess()
	{
		return m_endianess;
	}

	public void setEndianess(String endianess)
	{
		m_endianess = endianess;
	}

	public String getWalletStatus()
	{
		return m_walletStatus;
	}

	public void setWalletStatus(String walletStatus)
	{
		m_walletStatus = walletStatus;
	}

	public Boolean isIsDVEnabled()
	{
		return m_isDVEnabled;
	}

	public void setIsDVEnabled(Boolean isDVEnabled)
	{
		m_isDVEnabled = isDVEnabled;
	}

	public Boolean isIsOLSEnabled()
	{
		return m_isOLSEnabled;
	}

	public void setIsOLSEnabled(Boolean isOLSEnabled)
	{
		m_isOLSEnabled = isOLSEnabled;
	}

	public boolean isIsTableSpaceEncrypted()
	{
		return m_isTableSpaceEncrypted;
	}

	public void setIsTableSpaceEncrypted(boolean isTableSpaceEncrypted)
	{
		m_isTableSpaceEncrypted = isTableSpaceEncrypted;
	}

	/** Whether the database creates its files as Oracle managed files. */
	public boolean isUsesOmf()
	{
		return m_usesOmf;
	}

	public void setUsesOmf(boolean usesOmf)
	{
		m_usesOmf = usesOmf;
	}

	/** The OMF destination (db_create_file_dest) when isUsesOmf is true. */
	public String getOmfLocation()
	{
		return m_omfLocation;
	}

	public void setOmfLocation(String omfLocation)
	{
		m_omfLocation = omfLocation;
	}

	/** Whether the database's files go to ASM: its OMF destination is a disk group (+NAME). */
	public boolean isASM()
	{
		return m_usesOmf && m_omfLocation != null && m_omfLocation.trim().startsWith("+");
	}

	/** The full paths of the database's datafiles. */
	public ArrayList<String> getDataFileList()
	{
		return m_dataFileList;
	}

	public void setDataFileList(ArrayList<String> dataFileList)
	{
		m_dataFileList = dataFileList;
	}

	public String toString()
	{
		return m_targetName + ":" + m_targetType;
	}
}
