package oracle.sysman.db.appdatamodels.pojo.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * An application data model (a DDRM, a row of DB_DDRM_DEFS) and, when read from an ADM XML
 * document, its content: the applications, the keys of its referential relationships by hash
 * code, the table types used and the sensitive types defined.
 */
public class ADMBean implements Serializable
{
  private static final long serialVersionUID = 1L;

  private String m_id;
  private String m_name;
  private String m_appSuiteName;
  private String m_versionInfo;
  private String m_sourceId;
  private String m_owner;
  private String m_userComment;
  private String m_numApps;
  private String m_targetName;
  private String m_targetType;
  private String m_status;
  private String m_sourceOfData;
  private String m_metaVersion;
  private String m_productVersion;

  private ArrayList<ApplicationBean> m_appList = new ArrayList<ApplicationBean>();
  private HashMap<String, ArrayList<DBTableKeyBean>> m_dbKeyMap = new HashMap<String, ArrayList<DBTableKeyBean>>();
  private HashSet<String> m_tableTypes = new HashSet<String>();
  private ArrayList<SensitiveTypeBean> m_sensitiveTypes = new ArrayList<SensitiveTypeBean>();

  public ADMBean()
  {
  }

  public String getId()
  {
    return m_id;
  }

  public void setId(String id)
  {
    m_id = id;
  }

  public String getName()
  {
    return m_name;
  }

  public void setName(String name)
  {
    m_name = name;
  }

  /** The application suite, e.g. GENERIC, EBS or FUSION. */
  public String getAppSuiteName()
  {
    return m_appSuiteName;
  }

  public void setAppSuiteName(String appSuiteName)
  {
    m_appSuiteName = appSuiteName;
  }

  public String getVersionInfo()
  {
    return m_versionInfo;
  }

  public void setVersionInfo(String versionInfo)
  {
    m_versionInfo = versionInfo;
  }

  /** GUID of the source target the model was made from. */
  public String getSourceId()
  {
    return m_sourceId;
  }

  public void setSourceId(String sourceId)
  {
    m_sourceId = sourceId;
  }

  public String getOwner()
  {
    return m_owner;
  }

  public void setOwner(String owner)
  {
    m_owner = owner;
  }

  public String getUserComment()
  {
    return m_userComment;
  }

  public void setUserComment(String userComment)
  {
    m_userComment = userComment;
  }

  /** Number of applications, as read from the repository. */
  public String getNumApps()
  {
    return m_numApps;
  }

  public void setNumApps(String numApps)
  {
    m_numApps = numApps;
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

  /** The FLAGS of the definition; "1" marks a model that needs an upgrade on its next verify. */
  public String getStatus()
  {
    return m_status;
  }

  public void setStatus(String status)
  {
    m_status = status;
  }

  /** Where the content came from (OPS_NAME), e.g. DATA_DICTIONARY, IMPORTED or a template name. */
  public String getSourceOfData()
  {
    return m_sourceOfData;
  }

  public void setSourceOfData(String sourceOfData)
  {
    m_sourceOfData = sourceOfData;
  }

  /** META_VER of the XML document the model was read from. */
  public String getMetaVersion()
  {
    return m_metaVersion;
  }

  public void setMetaVersion(String metaVersion)
  {
    m_metaVersion = metaVersion;
  }

  /** PROD_VER of the XML document the model was read from. */
  public String getProductVersion()
  {
    return m_productVersion;
  }

  public void setProductVersion(String productVersion)
  {
    m_productVersion = productVersion;
  }

  public ArrayList<ApplicationBean> getAppList()
  {
    return m_appList;
  }

  public void setAppList(ArrayList<ApplicationBean> appList)
  {
    m_appList = (appList != null) ? appList : new ArrayList<ApplicationBean>();
  }

  public void addApplication(ApplicationBean app)
  {
    m_appList.add(app);
  }

  /** The application with this short name, or null. */
  public ApplicationBean getApplication(String shortName)
  {
    for (ApplicationBean app : m_appList)
    {
      if (shortName != null && shortName.equals(app.getShortName()))
      {
        return app;
      }
    }
    return null;
  }

  /** The keys of the model by hash code. */
  public HashMap<String, ArrayList<DBTableKeyBean>> getDBKeyMap()
  {
    return m_dbKeyMap;
  }

  /** Records a key under its hash code, once. */
  public void addDBKey(DBTableKeyBean key)
  {
    if (key == null)
    {
      return;
    }
    String hash = key.getHashCode();
    if (hash == null)
    {
      hash = key.toStringShort();
    }
    ArrayList<DBTableKeyBean> keys = m_dbKeyMap.get(hash);
    if (keys == null)
    {
      keys = new ArrayList<DBTableKeyBean>();
      m_dbKeyMap.put(hash, keys);
    }
    if (!keys.contains(key))
    {
      keys.add(key);
    }
  }

  /** The table types used by the model. */
  public HashSet<String> getTableTypes()
  {
    return m_tableTypes;
  }

  public void addTableType(String tableType)
  {
    if (tableType != null && tableType.length() > 0)
    {
      m_tableTypes.add(tableType);
    }
  }

  public ArrayList<SensitiveTypeBean> getSensitiveTypes()
  {
    return m_sensitiveTypes;
  }

  public void addSensitiveType(SensitiveTypeBean type)
  {
    m_sensitiveTypes.add(type);
  }

  @Override
  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    sb.append("ADMBean[id=").append(m_id).append(", name=").append(m_name)
      .append(", appSuiteName=").append(m_appSuiteName).append(", sourceId=").append(m_sourceId)
      .append(", owner=").append(m_owner).append(", numApps=").append(m_numApps)
      .append(", target=").append(m_targetName).append("/").append(m_targetType)
      .append(", status=").append(m_status).append(", sourceOfData=").append(m_sourceOfData)
      .append(", userComment=").append(m_userComment)
      .append(", tableTypes=").append(m_tableTypes)
      .append(", sensitiveTypes=").append(m_sensitiveTypes.size())
      .append(", keys=").append(m_dbKeyMap.size())
      .append(", applications=").append(m_appList).append("]");
    return sb.toString();
  }
}
