/*
 * A FactData subtype for whole metric groups. It keeps all of FactData's state and accessors, but
 * overrides getMetricName and getMetricValue only to mark them @JsonIgnore, so those two
 * properties never appear in its JSON. The remaining properties are written in the fixed order
 * listed, with nulls omitted.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import io.swagger.annotations.ApiModel;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@ApiConverted
@XmlRootElement
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder({ "entityId", "entityType", "entityName", "collectionTs",
    "metricNames", "metricValues" })
@ApiModel(value = "MetricGroupData", description = "@(MODEL_METRIC_GROUP_DATA)")
public class MetricGroupData extends FactData {
  // The override exists only to carry @JsonIgnore. Its behaviour is exactly the parent's, so
  // callers in Java still get the inherited value.
  @JsonIgnore
  @Override
  public String getMetricName() {
    return super.getMetricName();
  }

  @JsonIgnore
  @Override
  public Object getMetricValue() {
    return super.getMetricValue();
  }
}
