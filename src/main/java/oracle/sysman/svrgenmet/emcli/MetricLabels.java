/*
 * Holds the name and label of a metric and of one of its columns. Equality compares all four
 * strings, and a separate key is built from the two names alone.
 */
package oracle.sysman.svrgenmet.emcli;

import java.util.Objects;

public class MetricLabels
{
  private String metricLabel;
  
  private String metricName;
  
  private String columnLabel;
  
  private String columnName;
  
  /**
   * The parameters come in name-then-label order, first for the metric and then for the column,
   * which differs from the order the fields are declared in.
   */
  public MetricLabels(String metricName, String metricLabel, String columnName, String columnLabel)
  {
    this.metricLabel = metricLabel;
    this.columnLabel = columnLabel;
    this.metricName = metricName;
    this.columnName = columnName;
  }
  
  public String getMetricName()
  {
    return metricName;
  }
  
  public String getColumnName()
  {
    return columnName;
  }
  
  public void setColumnName(String columnName)
  {
    this.columnName = columnName;
  }
  public void setMetricName(String metricName)
  {
    this.metricName = metricName;
  }
  
  public String getMetricLabel()
  {
    return metricLabel;
  }
  
  public String getColumnLabel()
  {
    return columnLabel;
  }
  
  public void setColumnLabel(String columnLabel)
  {
    this.columnLabel = columnLabel;
  }
  
  public void setMetricLabel(String metricLabel)
  {
    this.metricLabel = metricLabel;
  }
  
  public boolean equals(Object object)
  {
    if (this == object)
    {
      return true;
    }
    // Apart from the same object, this is false when this object's metric label is null, and false for any other class.
    if (this.metricLabel != null && object instanceof MetricLabels)
    {
      MetricLabels metricLabels = (MetricLabels)object;
      if (this.metricLabel.equals(metricLabels.getMetricLabel()) && this.columnLabel.equals(metricLabels.getColumnLabel()) && this.metricName.equals(metricLabels.getMetricName()) && this.columnName.equals(metricLabels.getColumnName()))
      {
        return true;
      }
    }
    
    return false;
  }
  /**
   * The labels play no part here: metricName "cpu" with columnName "usage" gives "cpu_usage"
   * whatever the labels are, and a null name appears as the text "null".
   */
  public String getHashKey(){
    return this.metricName + "_" + this.columnName;
  }
  
  public int hashCode()
  {
    // Objects.hashCode maps null to 0, so four null fields give 17+13+3+5 = 38. Because the
    // setters change the fields this hash reads, an instance must not be modified while it sits in
    // a hash-based collection.
    return Objects.hashCode(this.metricLabel) + 17 + (Objects.hashCode(this.columnLabel) + 13) + (Objects.hashCode(this.columnName) + 3) + (Objects.hashCode(this.metricName) + 5);
  }
  
}
