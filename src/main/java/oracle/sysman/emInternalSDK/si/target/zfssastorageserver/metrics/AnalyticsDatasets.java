/*
 * Holds one row of the AnalyticsDatasets table metric: a dataset name, which is the only key
 * column, and its status, both fixed at construction. The getters carry the column annotations.
 * equals, hashCode and toString each use both fields.
 */
package oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = AnalyticsDatasets.METRIC_GROUP_NAME, type="TABLE")
@SuppressWarnings("all")
public class AnalyticsDatasets implements Serializable
{
  private static final long serialVersionUID = 1L;
  public static final String METRIC_GROUP_NAME = "AnalyticsDatasets";

  protected String dataset = null;

  protected String status = null;

  public static final String NAME_Dataset = "Dataset";

  public static final String NAME_Status = "Status";

  /**
   * Must be the bean property names derived from getDataset and getStatus, listed in parameter
   * order.
   */
  @ConstructorProperties({"dataset", "status"})
  public AnalyticsDatasets(String dataset, String status)
  {
    this.dataset = dataset;
    this.status = status;
  }

  @ColumnAttributes(isKey = "TRUE", name = NAME_Dataset, type = "STRING")
  public String getDataset()
  {
    return dataset;
  }

  @ColumnAttributes(name = NAME_Status, type = "STRING")
  public String getStatus()
  {
    return status;
  }

  public static final String[] COLUMN_NAMES = {
    NAME_Dataset,
    NAME_Status
  };

  @Override
  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    sb.append("AnalyticsDatasets=[");
    // Example: dataset ds1 with a null status gives AnalyticsDatasets=[dataset=ds1,status=null
    // followed by a newline and ].
    sb.append("dataset").append("=").append(getDataset()).append(",");
    sb.append("status").append("=").append(getStatus());
    sb.append("\n]");
    return sb.toString();
  }

  @Override
  public boolean equals(Object object)
  {
    if (object == null)
      return false;
    // Only exact-class matches can be equal, and two nulls in the same field count as equal.
    if (this.getClass() != object.getClass())
      return false;

    AnalyticsDatasets other = (AnalyticsDatasets)object;

    if (!Objects.equals(this.dataset, other.dataset))
      return false;

    if (!Objects.equals(this.status, other.status))
      return false;

    return true;
  }

  @Override
  public int hashCode()
  {
    return Objects.hash(dataset, status);
  }

}
