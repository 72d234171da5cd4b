package oracle.sysman.db.appdatamodels.pojo.beans;

import java.io.Serializable;

/**
 * A referential relationship of a data model (a row of DB_DDRM_REF_CONSTRAINTS): the referencing
 * key (foreign key, FKey) refers to the referenced key (primary key, PKey). Both keys must have
 * the same number of columns; the columns pair up by position.
 */
public class ReferentialRelationBean implements Serializable
{
  private static final long serialVersionUID = 1L;

  private String m_id;
  private String m_userComment;
  private String m_type;
  private String m_isDenorm;
  private String m_sourceOfData;
  private DBTableKeyBean m_pKey;
  private DBTableKeyBean m_fKey;

  public ReferentialRelationBean()
  {
  }

  public ReferentialRelationBean(DBTableKeyBean pKey, DBTableKeyBean fKey)
  {
    m_pKey = pKey;
    m_fKey = fKey;
  }

  public String getId()
  {
    return m_id;
  }

  public void setId(String id)
  {
    m_id = id;
  }

  public String getUserComment()
  {
    return m_userComment;
  }

  public void setUserComment(String userComment)
  {
    m_userComment = userComment;
  }

  /** The relationship type (REF_REL_TYPE). */
  public String getType()
  {
    return m_type;
  }

  public void setType(String type)
  {
    m_type = type;
  }

  /** Whether the referencing columns hold denormalized copies of the referenced ones (Y/N). */
  public String getIsDenorm()
  {
    return m_isDenorm;
  }

  public void setIsDenorm(String isDenorm)
  {
    m_isDenorm = isDenorm;
  }

  public String getSourceOfData()
  {
    return m_sourceOfData;
  }

  public void setSourceOfData(String sourceOfData)
  {
    m_sourceOfData = sourceOfData;
  }

  /** The referenced (primary) key. */
  public DBTableKeyBean getPKey()
  {
    return m_pKey;
  }

  public void setPKey(DBTableKeyBean pKey)
  {
    m_pKey = pKey;
  }

  /** The referencing (foreign) key. */
  public DBTableKeyBean getFKey()
  {
    return m_fKey;
  }

  public void setFKey(DBTableKeyBean fKey)
  {
    m_fKey = fKey;
  }

  /** "child key -> parent key", e.g. "HR:EMP(DEPT_ID) -> HR:DEPT(DEPT_ID)". */
  public String toStringShort()
  {
    return ((m_fKey != null) ? m_fKey.toStringShort() : "null") + " -> " +
      ((m_pKey != null) ? m_pKey.toStringShort() : "null");
  }

  @Override
  public String toString()
  {
    return "ReferentialRelationBean[id=" + m_id + ", type=" + m_type + ", isDenorm=" + m_isDenorm +
      ", sourceOfData=" + m_sourceOfData + ", userComment=" + m_userComment + ", pKey=" + m_pKey +
      ", fKey=" + m_fKey + "]";
  }
}
