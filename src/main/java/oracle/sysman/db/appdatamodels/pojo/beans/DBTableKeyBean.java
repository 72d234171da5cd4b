package oracle.sysman.db.appdatamodels.pojo.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;

import oracle.sysman.db.appdatamodels.pojo.util.ADMUtils;

/**
 * A key of an application data model: an ordered group of columns of one table (or editioning
 * view) of one application. Keys are the two ends of a referential relationship, and a key also
 * takes part in the dependency graph built by ApplicationBean: the keys that refer to it are its
 * children, and the key it refers to is its parent.
 *
 * The hash code identifies a key inside a data model. Unless one is set explicitly (for example
 * the HASH_VALUE read from the repository), it is the SHA-1 of "shortName,objectName,columns",
 * where objectName is the table name, or the object name when there is no table name, and
 * columns is the column group joined with commas; this is the same text the repository
 * utilities hash for a column or a key.
 */
public class DBTableKeyBean implements Serializable
{
  private static final long serialVersionUID = 1L;

  /** Column group type of the referenced (primary) side of a relationship. */
  public static final String TYPE_PRIMARY_KEY = "1";
  /** Column group type of the referencing (foreign) side of a relationship. */
  public static final String TYPE_FOREIGN_KEY = "2";

  private String m_keyId;
  private String m_hashCode;
  private String m_type;
  private String m_shortName;
  private String m_appName;
  private String m_schemaName;
  private String m_tableName;
  private String m_objectName;
  private String m_objectType;
  private String m_sourceOfData;
  private ArrayList<String> m_columnGroup = new ArrayList<String>();

  // Dependency graph: the keys this key refers to, and the keys that refer to it.
  private ArrayList<DBTableKeyBean> m_parents = new ArrayList<DBTableKeyBean>();
  private ArrayList<DBTableKeyBean> m_children = new ArrayList<DBTableKeyBean>();

  public DBTableKeyBean()
  {
  }

  public String getKeyId()
  {
    return m_keyId;
  }

  public void setKeyId(String keyId)
  {
    m_keyId = keyId;
  }

  /**
   * The hash code set on the bean, or else the one computed from the short name, the object name
   * and the column group. Null when the bean has neither a hash code nor enough data to compute
   * one.
   */
  public String getHashCode()
  {
    if (m_hashCode != null)
    {
      return m_hashCode;
    }
    return computeHashCode(getShortName(), getTableOrObjectName(), getColumnGroupStr());
  }

  public void setHashCode(String hashCode)
  {
    m_hashCode = hashCode;
  }

  /** Column group type (GRP_TYPE); see TYPE_PRIMARY_KEY and TYPE_FOREIGN_KEY. */
  public String getType()
  {
    return m_type;
  }

  public void setType(String type)
  {
    m_type = type;
  }

  public String getShortName()
  {
    return m_shortName;
  }

  public void setShortName(String shortName)
  {
    m_shortName = shortName;
  }

  public String getAppName()
  {
    return m_appName;
  }

  public void setAppName(String appName)
  {
    m_appName = appName;
  }

  public String getSchemaName()
  {
    return m_schemaName;
  }

  public void setSchemaName(String schemaName)
  {
    m_schemaName = schemaName;
  }

  public String getTableName()
  {
    return m_tableName;
  }

  public void setTableName(String tableName)
  {
    m_tableName = tableName;
  }

  public String getObjectName()
  {
    return m_objectName;
  }

  public void setObjectName(String objectName)
  {
    m_objectName = objectName;
  }

  /** TABLE or EDITIONING_VIEW; null when not known. */
  public String getObjectType()
  {
    return m_objectType;
  }

  public void setObjectType(String objectType)
  {
    m_objectType = objectType;
  }

  public String getSourceOfData()
  {
    return m_sourceOfData;
  }

  public void setSourceOfData(String sourceOfData)
  {
    m_sourceOfData = sourceOfData;
  }

  /** The table name, or the object name when the key has no table name. */
  public String getTableOrObjectName()
  {
    return (m_tableName != null) ? m_tableName : m_objectName;
  }

  /** The columns of the key, in key order. The list is the bean's own, not a copy. */
  public ArrayList<String> getColumnGroup()
  {
    return m_columnGroup;
  }

  public void setColumnGroup(ArrayList<String> columnGroup)
  {
    m_columnGroup = (columnGroup != null) ? columnGroup : new ArrayList<String>();
  }

  /** Appends a column at the end of the group. */
  public void addColumn(String column)
  {
    m_columnGroup.add(column);
  }

  /**
   * Puts a column at the given zero-based position of the group. The group grows as needed, so
   * columns may arrive in any order; positions not filled yet hold null.
   */
  public void addColumn(String column, int position)
  {
    if (position < 0)
    {
      m_columnGroup.add(column);
      return;
    }
    while (m_columnGroup.size() <= position)
    {
      m_columnGroup.add(null);
    }
    m_columnGroup.set(position, column);
  }

  /** The columns joined with commas, e.g. "DEPT_ID,EMP_ID"; null when the group is empty. */
  public String getColumnGroupStr()
  {
    return joinColumns(m_columnGroup);
  }

  /** The object name and the columns, e.g. "EMP(DEPT_ID,EMP_ID)". */
  public String getTableAndColumnGroupStr()
  {
    return getTableOrObjectName() + "(" + (m_columnGroup.isEmpty() ? "" : getColumnGroupStr()) + ")";
  }

  // -------------------------------------------------------------------------
  // Dependency graph
  // -------------------------------------------------------------------------

  /** The keys that refer to this key; never null. */
  public ArrayList<DBTableKeyBean> getChildren()
  {
    return m_children;
  }

  /** Adds a referring key once. */
  public void addChild(DBTableKeyBean child)
  {
    if (child != null && child != this && !m_children.contains(child))
    {
      m_children.add(child);
    }
  }

  /** The keys this key refers to; never null. */
  public ArrayList<DBTableKeyBean> getParents()
  {
    return m_parents;
  }

  /** Adds a referenced key once. */
  public void addParent(DBTableKeyBean parent)
  {
    if (parent != null && parent != this && !m_parents.contains(parent))
    {
      m_parents.add(parent);
    }
  }

  /**
   * The top of the chain of keys this key refers to: its parent, the parent's parent, and so on,
   * following the first parent at each step. Null when the key refers to no other key. A cycle
   * in the graph ends the walk at the last key not seen before.
   */
  public DBTableKeyBean getEffectiveParent()
  {
    if (m_parents.isEmpty())
    {
      return null;
    }
    HashSet<DBTableKeyBean> seen = new HashSet<DBTableKeyBean>();
    seen.add(this);
    DBTableKeyBean current = this;
    while (!current.m_parents.isEmpty())
    {
      DBTableKeyBean next = current.m_parents.get(0);
      if (!seen.add(next))
      {
        break;
      }
      current = next;
    }
    return (current == this) ? null : current;
  }

  // -------------------------------------------------------------------------
  // Helpers
  // -------------------------------------------------------------------------

  /** Joins the columns with commas; null entries are skipped. Null for an empty list. */
  protected static String joinColumns(ArrayList<String> columns)
  {
    if (columns == null || columns.isEmpty())
    {
      return null;
    }
    StringBuilder sb = new StringBuilder();
    for (String column : columns)
    {
      if (column == null)
      {
        continue;
      }
      if (sb.length() > 0)
      {
        sb.append(',');
      }
      sb.append(column);
    }
    return sb.toString();
  }

  /**
   * The hash of "shortName,objectName,columns", or null when any of the three is missing or the
   * digest is not available.
   */
  protected static String computeHashCode(String shortName, String objectName, String columns)
  {
    if (shortName == null || objectName == null || columns == null)
    {
      return null;
    }
    try
    {
      return ADMUtils.getHashCode(shortName + "," + objectName + "," + columns);
    }
    catch (Exception e)
    {
      return null;
    }
  }

  /** One line naming the key: application, object and columns. */
  public String toStringShort()
  {
    return m_shortName + ":" + getTableAndColumnGroupStr();
  }

  @Override
  public String toString()
  {
    return "DBTableKeyBean[keyId=" + m_keyId + ", hashCode=" + getHashCode() + ", type=" + m_type +
      ", shortName=" + m_shortName + ", appName=" + m_appName + ", schemaName=" + m_schemaName +
      ", tableName=" + m_tableName + ", objectName=" + m_objectName + ", objectType=" + m_objectType +
      ", columns=" + m_columnGroup + ", sourceOfData=" + m_sourceOfData + "]";
  }
}
