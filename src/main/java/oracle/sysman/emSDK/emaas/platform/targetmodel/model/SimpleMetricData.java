/*
 * Reuses FactData's state, but Jackson leaves out the three overridden properties. Each override
 * only returns the superclass value, so Java callers still read the same data, and only the JSON
 * form changes.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import io.swagger.annotations.ApiModel;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * The SimpleMetricData class extends the FactData class and hides its metric names,
 * metric values and metric group from the JSON representation.
 *
 */
@ApiConverted
@XmlRootElement
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder({
  "entityId",
  "entityType",
  "entityName",
  "collectionTs",
  "metricName",
  "metricValue"
})
@ApiModel(value = "SimpleMetricData", description = "@(MODEL_SIMPLE_METRIC_DATA)")
public class SimpleMetricData extends FactData {
  // The overrides exist so JsonIgnore can be attached to these properties here without changing
  // how FactData itself serializes.
  @Override
  @JsonIgnore
  public List<String> getMetricNames() {
    return super.getMetricNames();
  }

  @Override
  @JsonIgnore
  public List<List<Object>> getMetricValues() {
    return super.getMetricValues();
  }

  @Override
  @JsonIgnore
  public String getMetricGroup() {
    return super.getMetricGroup();
  }
}
