/*
 * Carries one target's GUID, type and a list of metric group values as a JAXB root element;
 * addMetricGroup appends to that list and creates it on first use.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.harvester;

import java.util.LinkedList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * DTO class holding the metric group data of one target.
 */

@XmlRootElement
public class TargetMetricData {
  private String targetGuid;
  private String targetType;
  List<MetricGroupValues> metricGroupData;

  public void addMetricGroup(MetricGroupValues mgv)
  {
    // The list stays null until the first add or set, so getMetricGroupData returns null for a
    // target that has no groups.
    if (metricGroupData == null) metricGroupData = new LinkedList<MetricGroupValues>();
    metricGroupData.add(mgv);
  }

  public void setTargetGuid(String guid) {
    this.targetGuid=guid;
  }
  public String getTargetGuid() {
    return targetGuid;
  }
  public void setMetricGroupData(List<MetricGroupValues> mgv) {
    this.metricGroupData=mgv;
  }
  public List<MetricGroupValues> getMetricGroupData() {
    return metricGroupData;
  }

  public void setTargetType(String targetType)
  {
    this.targetType=targetType;
  }

  public String getTargetType()
  {
    return targetType;
  }
}
