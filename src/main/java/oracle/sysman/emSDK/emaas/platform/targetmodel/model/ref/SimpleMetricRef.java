/*
 * Holds a reference to a simple metric as a name plus a canonical link, both plain mutable strings
 * that start as null. With NON_NULL serialization an unset field is left out, and Jackson writes
 * the name before the link.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.ref;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;

import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * A Reference to a Simple Metric.
 */
@ApiConverted
@XmlRootElement
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder({"metricName", "canonicalLink"})
@ApiModel(value = "SimpleMetricRef", description = "@(MODEL_SIMPLE_METRIC_REF)")
public class SimpleMetricRef implements ResourceRef
{
  private String metricName;
  private String canonicalLink;

  public SimpleMetricRef()
  {
  }

  // Stores both arguments unchecked. The name comes before the link, matching the JSON property
  // order.
  public SimpleMetricRef(String metricName, String canonicalLink)
  {
    this.metricName = metricName;
    this.canonicalLink = canonicalLink;
  }

  @DefaultView
  @ApiModelProperty(value = "The name of the referenced simple metric", example = "simple_metric", required = true)
  public String getMetricName()
  {
    return metricName;
  }

  public void setMetricName(String metricName)
  {
    this.metricName = metricName;
  }

  @DefaultView
  @ApiModelProperty(value = "The canonical link to the referenced simple metric", required = true)
  @Override
  public String getCanonicalLink()
  {
    // Stays null when the ref was built with the no-argument constructor and setCanonicalLink was
    // never called.
    return canonicalLink;
  }

  public void setCanonicalLink(String canonicalLink)
  {
    this.canonicalLink = canonicalLink;
  }
}
