package oracle.sysman.db.appdatamodels.pojo.beans;

import java.io.Serializable;

/**
 * An object of an application of a data model other than a plain table entry: an editioning view
 * (a row of DB_DDRM_VIEWS, with the table it is based on), or a table given as an object. The
 * object type tells which: EDITIONING_VIEW or TABLE.
 */
public class ObjectInfoBean implements Serializable
{
  private static final long serialVersionUID = 1L;

  private String m_id;
  private String m_type;
  private String m_name;
  private String m_userComment;
  private String m_sourceOfData;
  private String m_objectType;
  private String m_baseTableName;
  private boolean m_valid = true;

  public ObjectInfoBean()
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

  /** The classification of the object in the model, like a table type. */
  public String getType()
  {
    return m_type;
  }

  public void setType(String type)
  {
    m_type = type;
  }

  public String getName()
  {
    return m_name;
  }

  public void setName(String name)
  {
    m_name = name;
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

  /** EDITIONING_VIEW or TABLE; null when not given. */
  public String getObjectType()
  {
    return m_objectType;
  }

  public void setObjectType(String objectType)
  {
    m_objectType = objectType;
  }

  /** For a view, the table it is based on. */
  public String getBaseTableName()
  {
    return m_baseTableName;
  }

  public void setBaseTableName(String baseTableName)
  {
    m_baseTableName = baseTableName;
  }

  /** False once a check found the object missing; true by default. */
  public boolean isValid()
  {
    return m_valid;
  }

  public void setValid(boolean valid)
  {
    m_valid = valid;
  }

  public String toStringShort()
  {
    return m_name + ((m_baseTableName != null) ? " on " + m_baseTableName : "") +
      ((m_objectType != null) ? " (" + m_objectType + ")" : "");
  }

  @Override
  public String toString()
  {
    return "ObjectInfoBean[id=" + m_id + ", name=" + m_name + ", objectType=" + m_objectType +
      ", baseTableName=" + m_baseTableName + ", type=" + m_type + ", userComment=" + m_userComment +
      ", sourceOfData=" + m_sourceOfData + ", valid=" + m_valid + "]";
  }
}
