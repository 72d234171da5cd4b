package oracle.sysman.db.appdatamodels.pojo.beans;

import java.util.ArrayList;

/**
 * A sensitive column of an application data model (a row of DB_DDRM_SENSITIVE_INFO). The column
 * is held as a one-column group of its table, like a key, so that it shares the key's hash code:
 * the hash of "shortName,tableName,column". A column of an editioning view also carries the view
 * name (object name) and the view's column group, with its own hash.
 *
 * The sensitive type is known either by its id (setType / getTypeStr, as read from the
 * repository) or by its name (setTypeName / getTypeName, as written in an ADM XML file).
 */
public class SensitiveInfoBean extends DBTableKeyBean
{
  private static final long serialVersionUID = 1L;

  /** Status of a column that is marked sensitive. */
  public static final String STATUS_SENSITIVE = "1";
  /** Status of a column that is no longer sensitive. */
  public static final String STATUS_NOT_SENSITIVE = "3";

  private String m_columnId;
  private String m_typeName;
  private String m_status;
  private String m_validationStatus;
  private String m_isDisabled;
  private String m_userComment;
  private String m_objHashCode;
  private ArrayList<String> m_objColumnGroup = new ArrayList<String>();

  public SensitiveInfoBean()
  {
  }

  public String getColumnId()
  {
    return m_columnId;
  }

  public void setColumnId(String columnId)
  {
    m_columnId = columnId;
  }

  /** The sensitive type id; null when only the type name is known. */
  public String getTypeStr()
  {
    return getType();
  }

  public String getTypeName()
  {
    return m_typeName;
  }

  public void setTypeName(String typeName)
  {
    m_typeName = typeName;
  }

  /** STATUS_SENSITIVE, STATUS_NOT_SENSITIVE, or null when not set. */
  public String getStatus()
  {
    return m_status;
  }

  public void setStatus(String status)
  {
    m_status = status;
  }

  public String getValidationStatus()
  {
    return m_validationStatus;
  }

  public void setValidationStatus(String validationStatus)
  {
    m_validationStatus = validationStatus;
  }

  public String getIsDisabled()
  {
    return m_isDisabled;
  }

  public void setIsDisabled(String isDisabled)
  {
    m_isDisabled = isDisabled;
  }

  public String getUserComment()
  {
    return m_userComment;
  }

  public void setUserComment(String userComment)
  {
    m_userComment = userComment;
  }

  /** The columns of the editioning view; never null, empty for a table column. */
  public ArrayList<String> getObjColumnGroup()
  {
    return m_objColumnGroup;
  }

  /** Sets the view's columns; the list is copied. */
  public void setObjColumnGroup(ArrayList<String> objColumnGroup)
  {
    m_objColumnGroup = (objColumnGroup != null) ? new ArrayList<String>(objColumnGroup) : new ArrayList<String>();
  }

  public void addObjColumn(String column)
  {
    m_objColumnGroup.add(column);
  }

  /** The view's columns joined with commas; null when there are none. */
  public String getObjColumnGroupStr()
  {
    return joinColumns(m_objColumnGroup);
  }

  /** "objectName,viewColumns", the text hashed (after the short name) for the view column. */
  public String getObjAndColumnGroupStr()
  {
    return getObjectName() + "," + getObjColumnGroupStr();
  }

  /**
   * The hash of the view column: "shortName,objectName,viewColumns"; when the view has no column
   * group of its own, the table's column group is used.
   */
  public String getObjHashCode()
  {
    if (m_objHashCode != null)
    {
      return m_objHashCode;
    }
    String cols = getObjColumnGroupStr();
    if (cols == null)
    {
      cols = getColumnGroupStr();
    }
    return computeHashCode(getShortName(), getObjectName(), cols);
  }

  public void setObjHashCode(String objHashCode)
  {
    m_objHashCode = objHashCode;
  }

  @Override
  public String toStringShort()
  {
    String obj = ("EDITIONING_VIEW".equals(getObjectType()) && getObjectName() != null)
      ? getObjectName() + "(" + getObjColumnGroupStr() + ")"
      : getTableAndColumnGroupStr();
    return getShortName() + ":" + obj + " type=" + ((m_typeName != null) ? m_typeName : getTypeStr());
  }

  @Override
  public String toString()
  {
    return "SensitiveInfoBean[columnId=" + m_columnId + ", shortName=" + getShortName() +
      ", tableName=" + getTableName() + ", objectName=" + getObjectName() + ", objectType=" + getObjectType() +
      ", columns=" + getColumnGroup() + ", objColumns=" + m_objColumnGroup + ", typeId=" + getTypeStr() +
      ", typeName=" + m_typeName + ", status=" + m_status + ", validationStatus=" + m_validationStatus +
      ", isDisabled=" + m_isDisabled + ", userComment=" + m_userComment + ", sourceOfData=" + getSourceOfData() + "]";
  }
}
