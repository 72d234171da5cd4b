package oracle.sysman.db.appdatamodels.pojo.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * An application of a data model: its name, short name and schema, and the parts that belong to
 * it: tables, other objects (editioning views), sensitive columns and referential relationships.
 * The lists are never null; a bean read from the repository has them empty unless filled.
 *
 * The bean also holds the keys it knows of, by hash code (getDBKeyMap). Adding a relationship
 * records both of its keys there and links them: the referencing key becomes a child of the
 * referenced key. The first key recorded under a hash code is the one that is linked, so the
 * graph has one node per column group even when many relationships name it; later beans with
 * the same hash code are kept after it in the list.
 */
public class ApplicationBean implements Serializable
{
  private static final long serialVersionUID = 1L;

  private String m_appName;
  private String m_shortName;
  private String m_schemaName;
  private String m_userComment;
  private String m_sourceOfData;
  private boolean m_status = true;

  private ArrayList<TableInfoBean> m_tableInfo = new ArrayList<TableInfoBean>();
  private ArrayList<ObjectInfoBean> m_objectInfo = new ArrayList<ObjectInfoBean>();
  private ArrayList<SensitiveInfoBean> m_sensitiveInfo = new ArrayList<SensitiveInfoBean>();
  private ArrayList<ReferentialRelationBean> m_refRelations = new ArrayList<ReferentialRelationBean>();
  private HashMap<String, ArrayList<DBTableKeyBean>> m_dbKeyMap = new HashMap<String, ArrayList<DBTableKeyBean>>();

  public ApplicationBean()
  {
  }

  public String getAppName()
  {
    return m_appName;
  }

  public void setAppName(String appName)
  {
    m_appName = appName;
  }

  public String getShortName()
  {
    return m_shortName;
  }

  public void setShortName(String shortName)
  {
    m_shortName = shortName;
  }

  public String getSchemaName()
  {
    return m_schemaName;
  }

  public void setSchemaName(String schemaName)
  {
    m_schemaName = schemaName;
  }

  public String getUserComment()
  {
    return m_userComment;
  }

  public void setUserComment(String userComment)
  {
    m_userComment = userComment;
  }

  public String getSourceOfData()
  {
    return m_sourceOfData;
  }

  public void setSourceOfData(String sourceOfData)
  {
    m_sourceOfData = sourceOfData;
  }

  /** False once a check found the application or its schema invalid; true by default. */
  public boolean isValid()
  {
    return m_status;
  }

  public void setStatus(boolean status)
  {
    m_status = status;
  }

  public ArrayList<TableInfoBean> getTableInfo()
  {
    return m_tableInfo;
  }

  public void setTableInfo(ArrayList<TableInfoBean> tableInfo)
  {
    m_tableInfo = (tableInfo != null) ? tableInfo : new ArrayList<TableInfoBean>();
  }

  public void addTableInfo(TableInfoBean table)
  {
    m_tableInfo.add(table);
  }

  public ArrayList<ObjectInfoBean> getObjectInfo()
  {
    return m_objectInfo;
  }

  public void setObjectInfo(ArrayList<ObjectInfoBean> objectInfo)
  {
    m_objectInfo = (objectInfo != null) ? objectInfo : new ArrayList<ObjectInfoBean>();
  }

  public void addObjectInfo(ObjectInfoBean object)
  {
    m_objectInfo.add(object);
  }

  public ArrayList<SensitiveInfoBean> getSensitiveInfo()
  {
    return m_sensitiveInfo;
  }

  public void setSensitiveInfo(ArrayList<SensitiveInfoBean> sensitiveInfo)
  {
    m_sensitiveInfo = (sensitiveInfo != null) ? sensitiveInfo : new ArrayList<SensitiveInfoBean>();
  }

  public void addSensitiveInfo(SensitiveInfoBean column)
  {
    m_sensitiveInfo.add(column);
  }

  public ArrayList<ReferentialRelationBean> getReferentialRelationship()
  {
    return m_refRelations;
  }

  /**
   * Adds the relationship and records its keys in the key map, linking the referencing key as a
   * child of the referenced key.
   */
  public void addReferentialRelationship(ReferentialRelationBean relation)
  {
    if (relation == null)
    {
      return;
    }
    m_refRelations.add(relation);
    DBTableKeyBean parent = addDBKey(relation.getPKey());
    DBTableKeyBean child = addDBKey(relation.getFKey());
    if (parent != null && child != null && parent != child)
    {
      parent.addChild(child);
      child.addParent(parent);
    }
  }

  /** Keys by hash code; the first key of each list is the node of the dependency graph. */
  public HashMap<String, ArrayList<DBTableKeyBean>> getDBKeyMap()
  {
    return m_dbKeyMap;
  }

  /**
   * Records a key under its hash code and returns the first key recorded under that hash code
   * (the key itself when it is the first). A key without a hash code is recorded under its key
   * id, or, with neither, under its own text. Returns null for a null key.
   */
  public DBTableKeyBean addDBKey(DBTableKeyBean key)
  {
    if (key == null)
    {
      return null;
    }
    String mapKey = key.getHashCode();
    if (mapKey == null)
    {
      mapKey = (key.getKeyId() != null) ? key.getKeyId() : key.toStringShort();
    }
    ArrayList<DBTableKeyBean> keys = m_dbKeyMap.get(mapKey);
    if (keys == null)
    {
      keys = new ArrayList<DBTableKeyBean>();
      m_dbKeyMap.put(mapKey, keys);
    }
    if (!keys.contains(key))
    {
      keys.add(key);
    }
    return keys.get(0);
  }

  /** "Application name (short name) schema". */
  public String toStringShort()
  {
    return m_appName + " (" + m_shortName + ")" + ((m_schemaName != null) ? " " + m_schemaName : "");
  }

  @Override
  public String toString()
  {
    return "ApplicationBean[appName=" + m_appName + ", shortName=" + m_shortName + ", schemaName=" +
      m_schemaName + ", valid=" + m_status + ", sourceOfData=" + m_sourceOfData + ", userComment=" +
      m_userComment + ", tables=" + m_tableInfo + ", objects=" + m_objectInfo + ", sensitiveColumns=" +
      m_sensitiveInfo + ", refRelations=" + m_refRelations + ", keys=" + m_dbKeyMap.keySet() + "]";
  }
}
