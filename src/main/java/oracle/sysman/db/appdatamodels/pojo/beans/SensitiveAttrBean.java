package oracle.sysman.db.appdatamodels.pojo.beans;

import java.io.Serializable;

/**
 * One column found by a sensitive column discovery: the column with its data type details, and
 * how well it matched the sensitive type (rank, data quality, a sample value and the share of
 * values that did not match).
 */
public class SensitiveAttrBean implements Serializable
{
  private static final long serialVersionUID = 1L;

  private String m_tableName;
  private String m_columnName;
  private String m_dataType;
  private String m_dataLength;
  private String m_dataPrecision;
  private String m_dataScale;
  private String m_charLength;
  private String m_comment;
  private String m_rank;
  private String m_dataQuality;
  private String m_sampleValue;
  private String m_notMatchingData;
  private String m_sourceOfData;

  public SensitiveAttrBean()
  {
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

  public String getDataType()
  {
    return m_dataType;
  }

  public void setDataType(String dataType)
  {
    m_dataType = dataType;
  }

  public String getDataLength()
  {
    return m_dataLength;
  }

  public void setDataLength(String dataLength)
  {
    m_dataLength = dataLength;
  }

  public String getDataPrecision()
  {
    return m_dataPrecision;
  }

  public void setDataPrecision(String dataPrecision)
  {
    m_dataPrecision = dataPrecision;
  }

  public String getDataScale()
  {
    return m_dataScale;
  }

  public void setDataScale(String dataScale)
  {
    m_dataScale = dataScale;
  }

  public String getCharLength()
  {
    return m_charLength;
  }

  public void setCharLength(String charLength)
  {
    m_charLength = charLength;
  }

  /** The column's comment in the dictionary. */
  public String getComment()
  {
    return m_comment;
  }

  public void setComment(String comment)
  {
    m_comment = comment;
  }

  public String getRank()
  {
    return m_rank;
  }

  public void setRank(String rank)
  {
    m_rank = rank;
  }

  public String getDataQuality()
  {
    return m_dataQuality;
  }

  public void setDataQuality(String dataQuality)
  {
    m_dataQuality = dataQuality;
  }

  public String getSampleValue()
  {
    return m_sampleValue;
  }

  public void setSampleValue(String sampleValue)
  {
    m_sampleValue = sampleValue;
  }

  public String getNotMatchingData()
  {
    return m_notMatchingData;
  }

  public void setNotMatchingData(String notMatchingData)
  {
    m_notMatchingData = notMatchingData;
  }

  public String getSourceOfData()
  {
    return m_sourceOfData;
  }

  public void setSourceOfData(String sourceOfData)
  {
    m_sourceOfData = sourceOfData;
  }

  @Override
  public String toString()
  {
    return "SensitiveAttrBean[table=" + m_tableName + ", column=" + m_columnName + ", dataType=" + m_dataType +
      ", dataLength=" + m_dataLength + ", dataPrecision=" + m_dataPrecision + ", dataScale=" + m_dataScale +
      ", charLength=" + m_charLength + ", rank=" + m_rank + ", dataQuality=" + m_dataQuality +
      ", notMatchingData=" + m_notMatchingData + ", sourceOfData=" + m_sourceOfData + "]";
  }
}
