package oracle.sysman.db.appdatamodels.pojo.beans;

import java.io.Serializable;

/**
 * A table of an application of a data model (a row of DB_DDRM_TABLES). The type is the table's
 * classification in the model, e.g. "Transaction Data".
 */
public class TableInfoBean implements Serializable
{
  private static final long serialVersionUID = 1L;

  private String m_id;
  private String m_type;
  private String m_name;
  private String m_userComment;
  private String m_sourceOfData;
  private boolean m_valid = true;

  public TableInfoBean()
  {
  }

  public TableInfoBean(String id, String type, String name, String userComment, String sourceOfData,
                       boolean valid)
  {
    m_id = id;
    m_type = type;
    m_name = name;
    m_userComment = userComment;
    m_sourceOfData = sourceOfData;
    m_valid = valid;
  }

  public String getId()
  {
    return m_id;
  }

  public void setId(String id)
  {
    m_id = id;
  }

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

  /** False once a check found the table missing; true by default. */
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
    return m_name + ((m_type != null) ? " (" + m_type + ")" : "");
  }

  @Override
  public String toString()
  {
    return "TableInfoBean[id=" + m_id + ", name=" + m_name + ", type=" + m_type + ", userComment=" +
      m_userComment + ", sourceOfData=" + m_sourceOfData + ", valid=" + m_valid + "]";
  }
}
