/*
 * References a metric group type by name, display name and canonical link, with JSON properties
 * written in that fixed order. The fields start as empty strings rather than null, so a bean made
 * with the no-arg constructor returns non-null values before any setter runs. No equals or
 * hashCode override exists, so instances compare by identity.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.ref;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;

import org.codehaus.jackson.annotate.JsonPropertyOrder;

@ApiConverted
@XmlRootElement
@JsonPropertyOrder({"metricGroupName", "metricGroupDisplayName", "canonicalLink"})
@ApiModel(value = "MetricGroupTypeRef", description = "@(MODEL_METRIC_GROUP_TYPE_REF)")
public class MetricGroupTypeRef implements ResourceRef
{
	private String metricGroupName = "";
	private String metricGroupDisplayName = "";
	private String canonicalLink = "";

	public MetricGroupTypeRef() {
	}

	// Stores the arguments as given, so passing null replaces the empty-string default with null.
	public MetricGroupTypeRef(String metricGroupName, String metricGroupDisplayName, String canonicalLink)
	{
		this.metricGroupName = metricGroupName;
		this.metricGroupDisplayName = metricGroupDisplayName;
		this.canonicalLink = canonicalLink;
	}

	public void setMetricGroupName(String metricGroupName)
	{
		this.metricGroupName = metricGroupName;
	}

	@DefaultView
	@ApiModelProperty(value = "The name of the referenced metric group type", example = "metric_group_type", required = true)
	public String getMetricGroupName()
	{
		return metricGroupName;
	}

	public void setMetricGroupDisplayName(String metricGroupDisplayName)
	{
		this.metricGroupDisplayName = metricGroupDisplayName;
	}

	@DefaultView
	@ApiModelProperty(value = "The display name of the referenced metric group type", example = "Metric Group Type", required = true)
	public String getMetricGroupDisplayName()
	{
		return metricGroupDisplayName;
	}

	@Override
	@DefaultView
	@ApiModelProperty(value = "The canonical link to the referenced metric group type", required = true)
	public String getCanonicalLink()
	{
		return canonicalLink;
	}

	public void setCanonicalLink(String canonicalLink)
	{
		this.canonicalLink = canonicalLink;
	}


}
