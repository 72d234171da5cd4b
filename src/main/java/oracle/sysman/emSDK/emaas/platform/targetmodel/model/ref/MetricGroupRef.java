/*
 * References a single metric group collection for an entity: entity id, group name, collection
 * time and canonical link. The one id field is exposed both as the legacy meId property and as
 * entityId, with view annotations marking each. The class does not override equals or hashCode, so
 * two instances with identical fields are still unequal unless they are the same object.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.ref;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.LegacyIgnore;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.LegacyView;

@ApiConverted
@XmlRootElement
@ApiModel(value = "MetricGroupRef", description = "@(MODEL_METRIC_GROUP_REF)")
public class MetricGroupRef implements ResourceRef
{
	/**
	 * Backs both getMeId and getEntityId, so setting either one changes both.
	 */
	private String entityId;
	private String metricGroupName;
	private Date collectionTimeUTC;
	private String canonicalLink;

	public MetricGroupRef() {
	}

	/**
	 * The meId argument fills entityId, and the Date is kept by reference, so later changes to
	 * that Date object show up in this reference.
	 */
	public MetricGroupRef(String meId, String metricGroupName, Date collectionTimeUTC, String canonicalLink)
	{
		this.entityId = meId;
		this.metricGroupName = metricGroupName;
		this.collectionTimeUTC = collectionTimeUTC;
		this.canonicalLink = canonicalLink;
	}

	/**
	 * Reads the same field as getEntityId; this getter carries LegacyView, while getEntityId
	 * carries the default view and LegacyIgnore.
	 */
	@LegacyView
	@Deprecated
	public String getMeId() {
		return entityId;
	}

	@Deprecated
	public void setMeId(String meId) {
		this.entityId = meId;
	}

	@DefaultView
	@LegacyIgnore
	@ApiModelProperty(value = "The entity id of the referenced metric group", required = true)
	public String getEntityId() {
		return entityId;
	}

	/**
	 * Has the same effect as setMeId, since both write entityId.
	 */
	public void setEntityId(String entityIdId) {
		this.entityId = entityIdId;
	}

	public void setMetricGroupName(String metricGroupName)
	{
		this.metricGroupName = metricGroupName;
	}

	@DefaultView
	@ApiModelProperty(value = "The name of the referenced metric group", example = "metric_group_name", required = true)
	public String getMetricGroupName()
	{
		return metricGroupName;
	}

	@DefaultView
	@ApiModelProperty(value = "The collection timestamp of the referenced metric group", required = true)
	public Date getCollectionTimeUTC()
	{
		return collectionTimeUTC;
	}

	public void setCollectionTimeUTC(Date collectionTimeUTC)
	{
		this.collectionTimeUTC = collectionTimeUTC;
	}

	@Override
	@DefaultView
	@ApiModelProperty(value = "The canonical link to the referenced metric group", required = true)
	public String getCanonicalLink()
	{
		return canonicalLink;
	}

	public void setCanonicalLink(String canonicalLink)
	{
		this.canonicalLink = canonicalLink;
	}


}
