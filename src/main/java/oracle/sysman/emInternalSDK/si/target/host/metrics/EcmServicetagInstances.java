/*
 * Maps rows of the MGMT$MGMT_ECM_SERVICETAG_INSTANCES table into read-only, cacheable entity
 * objects, each pairing an instance URN with a product URN for a host target. The persistence
 * provider builds instances through the protected constructor, while the public constructor's
 * @ConstructorProperties list ties its two arguments to the getter names. The nested Keys class
 * declares identity as target, instance URN and product URN, and equals and hashCode work over the
 * target's GUID and the same two URNs. Cached objects expire after 300000 milliseconds, so a row
 * changed in the table can be seen stale for up to five minutes.
 */
package oracle.sysman.emInternalSDK.si.target.host.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.ConfigMetric;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.ReadOnly;

/**
 * This class represents the metric ECM_SERVICETAG_INSTANCES
 */
@Entity(name=EcmServicetagInstances.ENTITY_NAME)
@ReadOnly
@IdClass(value=oracle.sysman.emInternalSDK.si.target.host.metrics.EcmServicetagInstances.Keys.class)
@Cacheable(value=true)
@Cache(expiry=300000)
@Table(name="MGMT$MGMT_ECM_SERVICETAG_INSTANCES")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name="ECM_SERVICETAG_INSTANCES",type="RAW",agentMode="GC,OCM",config="TRUE")
public class EcmServicetagInstances extends ConfigMetric implements Serializable
{
	private static final long serialVersionUID=1L;

	public static final String METRIC_GROUP_NAME="ECM_SERVICETAG_INSTANCES";

	/* Field List */
	@Column(name="INSTANCE_URN")
	@Id
	protected String instanceUrn=null;
	@Column(name="PRODUCT_URN")
	@Id
	protected String productUrn=null;

	/**
	 * Needed by JPA to instantiate the entity before the columns are populated.
	 */
	protected EcmServicetagInstances()
	{
	}

	/**
	 * Constructs an instance of this class.
	 * 
	 * @param instanceUrn
	 * @param productUrn
	 */

	@ConstructorProperties(value={"instanceUrn","productUrn"})
	public EcmServicetagInstances(String instanceUrn,String productUrn)
	{
		this.instanceUrn=instanceUrn;
		this.productUrn=productUrn;
	}

	/**
	 * Java Bean getter method for the field instanceUrn.
	 * 
	 * @return The value of the field instanceUrn
	 */
	@ColumnAttributes(name="InstanceUrn",type="STRING",columnName="INSTANCE_URN",isKey="TRUE")
	public String getInstanceUrn()
	{
		return instanceUrn;
	}

	/**
	 * Java Bean getter method for the field productUrn.
	 * 
	 * @return The value of the field productUrn
	 */
	@ColumnAttributes(name="ProductUrn",type="STRING",columnName="PRODUCT_URN",isKey="TRUE")
	public String getProductUrn()
	{
		return productUrn;
	}

	/* Field Name Constants */
	public static final String NAME_InstanceUrn="InstanceUrn";
	public static final String NAME_ProductUrn="ProductUrn";

	public static final String ENTITY_NAME="Host_EcmServicetagInstances";

	/* Column Names */
	public static final String[] COLUMN_NAMES={"InstanceUrn","ProductUrn"};

	/* Method to print EcmServicetagInstances tostring */
	@Override
	public String toString()
	{
		StringBuilder sb=new StringBuilder();

		// With instance URN "x" and product URN "y" the result is
		// "EcmServicetagInstances=[instanceUrn=x,productUrn=y", a newline, then "]".
		sb.append("EcmServicetagInstances=[");
		sb.append("instanceUrn=");
		sb.append(getInstanceUrn());
		sb.append(",");
		sb.append("productUrn=");
		sb.append(getProductUrn());
		sb.append("\n]");

		return sb.toString();
	}

	@Override
	public boolean equals(Object object)
	{
		if(object==null)
			return(false);
		// Requiring the identical runtime class keeps equals symmetric when subclasses exist.
		if(getClass()!=object.getClass())
			return(false);

		final EcmServicetagInstances other=(EcmServicetagInstances)object;
		// Only the target GUID takes part, with a null target read as a null GUID; other target
		// state never affects equality.
		if(!Objects.equals(target==null?null:target.getTargetGuid(),other.target==null?null:other.target.getTargetGuid()))
			return(false);
		if(!Objects.equals(instanceUrn,other.instanceUrn))
			return(false);
		if(!Objects.equals(productUrn,other.productUrn))
			return(false);
		return(true);
	}

	@Override
	public int hashCode()
	{
		// Uses the same values, in the same order, as equals, so objects that are equal always
		// share a hash code.
		return(Objects.hash(target==null?null:target.getTargetGuid(),instanceUrn,productUrn));
	}

	/**
	 * This inner class represents the attributes that can uniquely identify an instance of this metric.
	 */
	public static class Keys implements Serializable
	{
		private static final long serialVersionUID=0L;

		protected String target;
		protected String instanceUrn;
		protected String productUrn;

		public Keys()
		{
		}

		public Keys(String target,String instanceUrn,String productUrn)
		{
			this.target=target;
			this.instanceUrn=instanceUrn;
			this.productUrn=productUrn;
		}

		public String getTarget()
		{
			return target;
		}

		public String getInstanceUrn()
		{
			return instanceUrn;
		}

		public String getProductUrn()
		{
			return productUrn;
		}

		@Override
		public boolean equals(Object object)
		{
			if(object==null)
				return(false);
			if(getClass()!=object.getClass())
				return(false);

			final Keys other=(Keys)object;
			// Null fields compare equal to null fields, so a key built with the no-argument
			// constructor equals any other empty key.
			return(Objects.equals(target,other.target)&&Objects.equals(instanceUrn,other.instanceUrn)&&Objects.equals(productUrn,other.productUrn));
		}

		@Override
		public int hashCode()
		{
			return(Objects.hash(target,instanceUrn,productUrn));
		}
	}
}
