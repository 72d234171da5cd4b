package oracle.sysman.db.appdatamodels.pojo.beans;

import java.io.Serializable;

/**
 * One element the database refused when sensitive data was pushed to its Transparent Sensitive
 * Data Protection catalog (a row of DBA_TSDP_IMPORT_ERRORS). A refused column has a column name;
 * a refused sensitive type has only the type.
 */
public class TSDPRejectedElement implements Serializable
{
  private static final long serialVersionUID = 1L;

  private String m_errorCode;
  private String m_schemaName;
  private String m_tableName;
  private String m_columnName;
  private String m_sensitiveType;

  public TSDPRejectedElement()
  {
  }

  public String getErrorCode()
  {
    return m_errorCode;
  }

  public void setErrorCode(String errorCode)
  {
    m_errorCode = errorCode;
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

  public String getColumnName()
  {
    return m_columnName;
  }

  public void setColumnName(String columnName)
  {
    m_columnName = columnName;
  }

  public String getSensitiveType()
  {
    return m_sensitiveType;
  }

  public void setSensitiveType(String sensitiveType)
  {
    m_sensitiveType = sensitiveType;
  }

  /** True when the refused element is a column. */
  public boolean isColumn()
  {
    return m_columnName != null && m_columnName.length() > 0;
  }

  /** True when the refused element is a sensitive type rather than a column. */
  public boolean isSensitiveType()
  {
    return !isColumn() && m_sensitiveType != null && m_sensitiveType.length() > 0;
  }

  @Override
  public String toString()
  {
    return "TSDPRejectedElement[errorCode=" + m_errorCode + ", schema=" + m_schemaName + ", table=" +
      m_tableName + ", column=" + m_columnName + ", sensitiveType=" + m_sensitiveType + "]";
  }
}
