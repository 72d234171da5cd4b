package oracle.sysman.db.appdatamodels.pojo.beans;

import java.io.Serializable;

/**
 * A sensitive column type (a row of DB_DDRM_SENSITIVE_TYPES): the patterns that a column's name,
 * comment and data are matched against, and the operator that combines the matches.
 */
public class SensitiveTypeBean implements Serializable
{
  private static final long serialVersionUID = 1L;

  private String m_id;
  private String m_name;
  private String m_owner;
  private String m_isSysDefined;
  private String m_colNamePattern;
  private String m_colCommentPattern;
  private String m_dataRegex;
  private String m_userComment;
  private String m_operatorId;

  public SensitiveTypeBean()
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

  public String getOwner()
  {
    return m_owner;
  }

  public void setOwner(String owner)
  {
    m_owner = owner;
  }

  /** Y for a type defined by the system, N for a user-defined type. */
  public String getIsSysDefined()
  {
    return m_isSysDefined;
  }

  public void setIsSysDefined(String isSysDefined)
  {
    m_isSysDefined = isSysDefined;
  }

  public String getColNamePattern()
  {
    return m_colNamePattern;
  }

  public void setColNamePattern(String colNamePattern)
  {
    m_colNamePattern = colNamePattern;
  }

  public String getColCommentPattern()
  {
    return m_colCommentPattern;
  }

  public void setColCommentPattern(String colCommentPattern)
  {
    m_colCommentPattern = colCommentPattern;
  }

  public String getDataRegex()
  {
    return m_dataRegex;
  }

  public void setDataRegex(String dataRegex)
  {
    m_dataRegex = dataRegex;
  }

  public String getUserComment()
  {
    return m_userComment;
  }

  public void setUserComment(String userComment)
  {
    m_userComment = userComment;
  }

  /** The operator combining the pattern matches (stored in FLAGS). */
  public String getOperatorId()
  {
    return m_operatorId;
  }

  public void setOperatorId(String operatorId)
  {
    m_operatorId = operatorId;
  }

  @Override
  public String toString()
  {
    return "SensitiveTypeBean[id=" + m_id + ", name=" + m_name + ", owner=" + m_owner + ", isSysDefined=" +
      m_isSysDefined + ", colNamePattern=" + m_colNamePattern + ", colCommentPattern=" + m_colCommentPattern +
      ", dataRegex=" + m_dataRegex + ", operator=" + m_operatorId + ", userComment=" + m_userComment + "]";
  }
}
