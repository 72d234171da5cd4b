package oracle.sysman.emo.dblinks;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.TimeZone;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

/**
 * A database of the database link viewer: an EM target (or a database known only from a link's
 * connect descriptor), with its properties, the credentials used to reach it and its host, the
 * database links it hosts, the SCN data read from it, and the overrides and mappings the user
 * chose for it. The same class carries the search criteria of the viewer (see matches).
 */
public class DB implements Cloneable
{
  private static final Log4jLogger s_log = Log4jLogger.getInstance("DB");

  /** Target name (or a placeholder name for an unknown database) */
  private String targetName = null;
  private String targetType = null;

  /** True when the database is an EM target */
  private boolean isEMTarget = false;

  /** Whether the database is a container (CDB or PDB); null until known */
  private Boolean targetCDB = null;

  /** Container (PDB or root container name) the links belong to, for container databases */
  private String container = null;
  private boolean cdbNoData = false;

  private String host = null;
  private String oraHome = null;
  private String sid = null;
  private String version = null;
  private String tnsAdminLoc = null;
  private String groupName = null;

  /** Availability status code as the repository keeps it ("1" up, "0" down...); "" when unknown */
  private String status = "";
  /** Why no SCN data could be read for the database */
  private String unkReason = null;
  private TimeZone dbTimeZone = null;

  /** Database links hosted by (or, for audited incoming links, recorded on) this database */
  private ArrayList<DBLink> dbLinks = new ArrayList<DBLink>();
  /** Links of other databases that lead into this one */
  private ArrayList<DBLink> incomingDBLinks = new ArrayList<DBLink>();
  /** The link through which this database was reached */
  private DBLink linkFromSource = null;

  /** Credentials */
  private EMCredential dbCreds = null;
  private String dbCredName = null;
  private ArrayList<String> dbNamedCreds = null;
  private EMCredentialReference hostCredentialReference = null;

  /** Mapping of an unresolved link target: global name, original and new connect strings */
  private boolean isMappedTarget = false;
  private String mappedGlobalDBName = null;
  private String mappedConnStr = null;
  private String newMappedConnStr = null;

  /** SCN data and its thresholds */
  private ScnMetric scnMetricData = null;
  private boolean scnCompatPatchAvailable = false;
  private String healthRateParam = null;
  private boolean useOverrideRate = false;
  private long scnHealthCriticalThreshold = 0;
  private long scnHealthWarningThreshold = 0;
  private long currentScnCriticalThreshold = 0;
  private long currentScnWarningThreshold = 0;
  private long scnMaxJumpCriticalThreshold = 0;
  private long scnMaxJumpWarningThreshold = 0;

  /** An empty database, used for search criteria and for the rows of the override page */
  public DB()
  {
  }

  /**
   * @param name       target name
   * @param type       target type
   * @param isEMTarget true for an EM target
   */
  public DB(String name, String type, boolean isEMTarget)
  {
    this.targetName = name;
    this.targetType = type;
    this.isEMTarget = isEMTarget;
  }

  // ------------------------------------------------------------------ identity

  public String getTargetName()
  {
    return targetName;
  }

  public void setTargetName(String name)
  {
    targetName = name;
  }

  public String getTargetType()
  {
    return targetType;
  }

  public void setTargetType(String type)
  {
    targetType = type;
  }

  public boolean getIsEMTarget()
  {
    return isEMTarget;
  }

  public void setIsEMTarget(boolean val)
  {
    isEMTarget = val;
  }

  /**
   * True when the database is a container database or a pluggable database. For an EM target
   * whose kind was not set, it is looked up in the repository once.
   */
  public boolean isTargetCDB()
  {
    if (targetCDB == null)
    {
      boolean cdb = false;
      if (isEMTarget && targetName != null && targetType != null)
      {
        try
        {
          cdb = TargetUtils.isContainerType(targetName, targetType);
        }
        catch (Exception e)
        {
          s_log.error("isTargetCDB: " + targetName + " : " + e.getMessage());
        }
      }
      targetCDB = Boolean.valueOf(cdb);
    }
    return targetCDB.booleanValue();
  }

  public void setTargetCDB(boolean val)
  {
    targetCDB = Boolean.valueOf(val);
  }

  public String getContainer()
  {
    return container;
  }

  public void setContainer(String container)
  {
    this.container = container;
  }

  /** True for a container of a database that is not an EM target, for which no data is read */
  public boolean getCdbNoData()
  {
    return cdbNoData;
  }

  public void setCdbNoData(boolean val)
  {
    cdbNoData = val;
  }

  /**
   * True when the links of this database can be followed: it is an EM target, or a connect
   * string was mapped for it.
   */
  public boolean isValidTarget()
  {
    if (targetName == null || targetName.trim().length() == 0)
      return false;
    return isEMTarget || (newMappedConnStr != null && newMappedConnStr.trim().length() > 0);
  }

  // ------------------------------------------------------------------ properties

  public String getHost()
  {
    return host;
  }

  public void setHost(String host)
  {
    this.host = host;
  }

  public String getOraHome()
  {
    return oraHome;
  }

  public void setOraHome(String oraHome)
  {
    this.oraHome = oraHome;
  }

  public String getSid()
  {
    return sid;
  }

  public void setSid(String sid)
  {
    this.sid = sid;
  }

  public String getVersion()
  {
    return version;
  }

  public void setVersion(String version)
  {
    this.version = version;
  }

  /** True for the 11.2 releases whose SCN rate can be read (see DBLinkUtil.IsDB11gR2) */
  public boolean is11R2DB()
  {
    return DBLinkUtil.IsDB11gR2(version);
  }

  public String getTnsAdminLoc()
  {
    return tnsAdminLoc;
  }

  public void setTnsAdminLoc(String loc)
  {
    tnsAdminLoc = loc;
  }

  public String getGroupName()
  {
    return groupName;
  }

  public void setGroupName(String name)
  {
    groupName = name;
  }

  public String getStatus()
  {
    return status;
  }

  public void setStatus(String status)
  {
    this.status = status;
  }

  public String getUnkReason()
  {
    return unkReason;
  }

  public void setUnkReason(String reason)
  {
    unkReason = reason;
  }

  public TimeZone getDbTimeZone()
  {
    return dbTimeZone;
  }

  public void setDbTimeZone(TimeZone tz)
  {
    dbTimeZone = tz;
  }

  // ------------------------------------------------------------------ links

  /** The links of this database; the list itself, not a copy */
  public ArrayList getDBLinkList()
  {
    return dbLinks;
  }

  public void addDBLink(DBLink link)
  {
    if (link != null)
      dbLinks.add(link);
  }

  /** Records a link of another database that leads into this one */
  public void addIncomingDBLink(DBLink link)
  {
    if (link != null && !incomingDBLinks.contains(link))
      incomingDBLinks.add(link);
  }

  public ArrayList<DBLink> getIncomingDBLinks()
  {
    return incomingDBLinks;
  }

  /** True when this database has a link of that name */
  public boolean linkExists(String linkName)
  {
    return findLink(linkName) != null;
  }

  /** Sets the last access time of the link of that name, if there is one */
  public void updateLinkLastAccessTime(String linkName, Timestamp lastAccess)
  {
    DBLink link = findLink(linkName);
    if (link != null)
      link.setLastAccessed(lastAccess);
  }

  private DBLink findLink(String linkName)
  {
    if (linkName == null)
      return null;
    for (DBLink link : dbLinks)
    {
      if (linkName.equals(link.getName()))
        return link;
    }
    return null;
  }

  /**
   * The links of this database whose destination is not known: no destination, or a destination
   * that is neither an EM target nor a mapped database.
   */
  public ArrayList<DBLink> getUnknownDBLinks()
  {
    ArrayList<DBLink> unknown = new ArrayList<DBLink>();
    for (DBLink link : dbLinks)
    {
      DB dest = link.getLinkDestination();
      if (dest == null || (!dest.getIsEMTarget() && !dest.isMappedTarget()))
        unknown.add(link);
    }
    return unknown;
  }

  public DBLink getLinkFromSource()
  {
    return linkFromSource;
  }

  public void setLinkFromSource(DBLink link)
  {
    linkFromSource = link;
  }

  // ------------------------------------------------------------------ credentials

  public EMCredential getDbCreds()
  {
    return dbCreds;
  }

  public void setDbCreds(EMCredential creds)
  {
    dbCreds = creds;
  }

  public String getDbCredName()
  {
    return dbCredName;
  }

  public void setDbCredName(String name)
  {
    dbCredName = name;
  }

  public ArrayList<String> getDbNamedCreds()
  {
    return dbNamedCreds;
  }

  public void setDbNamedCreds(ArrayList<String> creds)
  {
    dbNamedCreds = creds;
  }

  /**
   * Adds the name only if the list was already set and does not yet contain it.
   */
  public void addNamedDbCred(String credName)
  {
    if (dbNamedCreds != null && !dbNamedCreds.contains(credName))
      dbNamedCreds.add(credName);
  }

  public EMCredentialReference getHostCredentialReference()
  {
    return hostCredentialReference;
  }

  public void setHostCredentialReference(EMCredentialReference ref)
  {
    hostCredentialReference = ref;
  }

  /** True when host credentials are set, so that TNS aliases can be looked up on the host */
  public boolean validHostCreds()
  {
    return hostCredentialReference != null;
  }

  /**
   * Sets the monitoring credentials of the target as the credentials of this database.
   */
  public void initializeMonitoringCredsForTarget(String name, String type, EMConnection reposConn)
    throws SQLException, EMCredentialException
  {
    dbCreds = DBLinkUtil.getEMMonitoringCredential(reposConn, name, type);
  }

  // ------------------------------------------------------------------ mapping

  public boolean isMappedTarget()
  {
    return isMappedTarget;
  }

  public void setIsMappedTarget(boolean val)
  {
    isMappedTarget = val;
  }

  /**
   * Maps this database as the target of an unresolved link.
   *
   * @param globalDBName   global name the link names
   * @param origConnStr    connect descriptor of the link
   * @param newConnStr     connect descriptor chosen for the database
   * @param dbCredName     named database credential chosen for it, or null
   */
  public void setMappedTarget(String globalDBName, String origConnStr, String newConnStr,
                              String dbCredName)
  {
    this.mappedGlobalDBName = globalDBName;
    this.mappedConnStr = origConnStr;
    this.newMappedConnStr = newConnStr;
    this.dbCredName = dbCredName;
    this.isMappedTarget = true;
  }

  public String getMappedGlobalDBName()
  {
    return mappedGlobalDBName;
  }

  public String getMappedConnStr()
  {
    return mappedConnStr;
  }

  public void setMappedConnStr(String connStr)
  {
    mappedConnStr = connStr;
  }

  public String getNewMappedConnStr()
  {
    return newMappedConnStr;
  }

  public void setNewMappedConnStr(String connStr)
  {
    newMappedConnStr = connStr;
  }

  // ------------------------------------------------------------------ SCN data

  public ScnMetric getScnMetricData()
  {
    return scnMetricData;
  }

  public void setScnMetricData(ScnMetric scn)
  {
    scnMetricData = scn;
  }

  public boolean isScnCompatPatchAvailable()
  {
    return scnCompatPatchAvailable;
  }

  public void setScnCompatPatchAvailable(boolean val)
  {
    scnCompatPatchAvailable = val;
  }

  public String getHealthRateParam()
  {
    return healthRateParam;
  }

  public void setHealthRateParam(String rate)
  {
    healthRateParam = rate;
  }

  public boolean getUseOverrideRate()
  {
    return useOverrideRate;
  }

  public void setUseOverrideRate(boolean val)
  {
    useOverrideRate = val;
  }

  public long getScnHealthCriticalThreshold()
  {
    return scnHealthCriticalThreshold;
  }

  public void setScnHealthCriticalThreshold(long val)
  {
    scnHealthCriticalThreshold = val;
  }

  public long getScnHealthWarningThreshold()
  {
    return scnHealthWarningThreshold;
  }

  public void setScnHealthWarningThreshold(long val)
  {
    scnHealthWarningThreshold = val;
  }

  public long getCurrentScnCriticalThreshold()
  {
    return currentScnCriticalThreshold;
  }

  public void setCurrentScnCriticalThreshold(long val)
  {
    currentScnCriticalThreshold = val;
  }

  public long getCurrentScnWarningThreshold()
  {
    return currentScnWarningThreshold;
  }

  public void setCurrentScnWwarningThreshold(long val)
  {
    currentScnWarningThreshold = val;
  }

  public long getScnMaxJumpCriticalThreshold()
  {
    return scnMaxJumpCriticalThreshold;
  }

  public void setScnMaxJumpCriticalThreshold(long val)
  {
    scnMaxJumpCriticalThreshold = val;
  }

  public long getScnMaxJumpWarningThreshold()
  {
    return scnMaxJumpWarningThreshold;
  }

  public void setScnMaxJumpWarningThreshold(long val)
  {
    scnMaxJumpWarningThreshold = val;
  }

  // ------------------------------------------------------------------ search

  /**
   * Clears the search criteria this object holds: name, host and version, any headroom health
   * ("all") and the growth rate.
   */
  public void clearSearchCriteria()
  {
    targetName = null;
    host = null;
    version = null;
    if (scnMetricData == null)
      scnMetricData = new ScnMetric();
    scnMetricData.setHeadRoomHealth("all");
    scnMetricData.setScnGrowthRateVal(0);
  }

  /**
   * True when this database meets the criteria of search: its name and host contain the given
   * patterns (regular expressions, case ignored), its version starts with the given version, its
   * headroom health is the given one (unless "all") and its SCN growth rate is at least the given
   * rate. Empty criteria match every database.
   */
  public boolean matches(DB search)
  {
    if (search == null)
      return true;
    if (!matchesPattern(search.getTargetName(), targetName))
      return false;
    if (!matchesPattern(search.getHost(), host))
      return false;
    String v = search.getVersion();
    if (v != null && v.trim().length() > 0
        && (version == null || !version.trim().startsWith(v.trim())))
      return false;

    ScnMetric crit = search.getScnMetricData();
    if (crit != null)
    {
      String health = crit.getHeadRoomHealth();
      if (health != null && health.trim().length() > 0 && !"all".equalsIgnoreCase(health.trim()))
      {
        if (scnMetricData == null || !sameHealth(health, scnMetricData.getHeadRoomHealth()))
          return false;
      }
      long rate = crit.getScnGrowthRateVal();
      if (rate > 0 && (scnMetricData == null || scnMetricData.getScnGrowthRateVal() < rate))
        return false;
    }
    return true;
  }

  private static boolean matchesPattern(String regex, String value)
  {
    if (regex == null || regex.trim().length() == 0)
      return true;
    if (value == null)
      return false;
    try
    {
      return Pattern.compile(regex.trim(), Pattern.CASE_INSENSITIVE).matcher(value).find();
    }
    catch (PatternSyntaxException e)
    {
      return value.toLowerCase().contains(regex.trim().toLowerCase());
    }
  }

  /** Health labels compare without case and without a trailing period ("critical." = "critical") */
  private static boolean sameHealth(String a, String b)
  {
    if (b == null)
      return false;
    return strip(a).equalsIgnoreCase(strip(b));
  }

  private static String strip(String s)
  {
    s = s.trim();
    return s.endsWith(".") ? s.substring(0, s.length() - 1) : s;
  }

  /**
   * A copy of this database that can be linked to another source: the link lists are copied
   * (not the links in them), the rest is shared.
   */
  public DB clone()
  {
    try
    {
      DB copy = (DB) super.clone();
      copy.dbLinks = new ArrayList<DBLink>(dbLinks);
      copy.incomingDBLinks = new ArrayList<DBLink>(incomingDBLinks);
      if (dbNamedCreds != null)
        copy.dbNamedCreds = new ArrayList<String>(dbNamedCreds);
      return copy;
    }
    catch (CloneNotSupportedException e)
    {
      throw new InternalError(e.toString());
    }
  }

  public String toString()
  {
    return targetName + ":" + targetType;
  }
}
