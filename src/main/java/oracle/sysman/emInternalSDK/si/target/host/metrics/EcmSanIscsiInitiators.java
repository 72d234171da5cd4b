/*
 * Maps rows of the MGMT$EM_ECM_ISCSI_INITIATORS table into read-only, cacheable entity objects,
 * each holding one property name and value pair for a host target. The persistence provider fills
 * the fields through the protected no-argument constructor, and callers can use the public
 * constructor, whose @ConstructorProperties names line up with the getters. Identity is declared
 * through the nested Keys class as the target plus both fields, and equals and hashCode compare
 * the target's GUID plus the same two fields. The EclipseLink cache expires loaded objects after
 * 300000 milliseconds, so reads within five minutes may return cached instances.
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
 * This class represents the metric ECM_SAN_ISCSI_INITIATORS
 */
@Entity(name=EcmSanIscsiInitiators.ENTITY_NAME)
@ReadOnly
@IdClass(value=oracle.sysman.emInternalSDK.si.target.host.metrics.EcmSanIscsiInitiators.Keys.class)
@Cacheable(value=true)
@Cache(expiry=300000)
@Table(name="MGMT$EM_ECM_ISCSI_INITIATORS")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name="ECM_SAN_ISCSI_INITIATORS",type="RAW",agentMode="GC,OCM",config="TRUE")
public class EcmSanIscsiInitiators extends ConfigMetric implements Serializable
{
	private static final long serialVersionUID=1L;

	public static final String METRIC_GROUP_NAME="ECM_SAN_ISCSI_INITIATORS";

	/* Field List */
	@Column(name="PROPERTY_NAME")
	@Id
	protected String propertyName=null;
	@Column(name="PROPERTY_VALUE")
	@Id
	protected String propertyValue=null;

	/**
	 * JPA needs a no-argument constructor to create the entity before it sets the columns.
	 */
	protected EcmSanIscsiInitiators()
	{
	}

	/**
	 * Constructs an instance of this class.
	 * 
	 * @param propertyName
	 * @param propertyValue
	 */

	@ConstructorProperties(value={"propertyName","propertyValue"})
	public EcmSanIscsiInitiators(String propertyName,String propertyValue)
	{
		this.propertyName=propertyName;
		this.propertyValue=propertyValue;
	}

	/**
	 * Java Bean getter method for the field propertyName.
	 * 
	 * @return The value of the field propertyName
	 */
	@ColumnAttributes(name="PropertyName",type="STRING",columnName="PROPERTY_NAME",isKey="TRUE")
	public String getPropertyName()
	{
		return propertyName;
	}

	/**
	 * Java Bean getter method for the field propertyValue.
	 * 
	 * @return The value of the field propertyValue
	 */
	@ColumnAttributes(name="PropertyValue",type="STRING",columnName="PROPERTY_VALUE",isKey="TRUE")
	public String getPropertyValue()
	{
		return propertyValue;
	}

	/* Field Name Constants */
	public static final String NAME_PropertyName="PropertyName";
	public static final String NAME_PropertyValue="PropertyValue";

	public static final String ENTITY_NAME="Host_EcmSanIscsiInitiators";

	/* Column Names */
	public static final String[] COLUMN_NAMES={"PropertyName","PropertyValue"};

	/* Method to print EcmSanIscsiInitiators tostring */
	@Override
	public String toString()
	{
		StringBuilder sb=new StringBuilder();

		// For name "a" and value "b" this yields
		// "EcmSanIscsiInitiators=[propertyName=a,propertyValue=b", then a newline and "]"; a null
		// field prints as "null".
		sb.append("EcmSanIscsiInitiators=[");
		sb.append("propertyName=");
		sb.append(getPropertyName());
		sb.append(",");
		sb.append("propertyValue=");
		sb.append(getPropertyValue());
		sb.append("\n]");

		return sb.toString();
	}

	@Override
	public boolean equals(Object object)
	{
		if(object==null)
			return(false);
		// An exact class match, not instanceof, means no subclass instance ever equals one of this
		// class, which keeps equals symmetric.
		if(getClass()!=object.getClass())
			return(false);

		final EcmSanIscsiInitiators other=(EcmSanIscsiInitiators)object;
		// Targets are compared only by GUID, and a missing target counts as a null GUID, so two
		// instances without a target pass this check.
		if(!Objects.equals(target==null?null:target.getTargetGuid(),other.target==null?null:other.target.getTargetGuid()))
			return(false);
		if(!Objects.equals(propertyName,other.propertyName))
			return(false);
		if(!Objects.equals(propertyValue,other.propertyValue))
			return(false);
		return(true);
	}

	@Override
	public int hashCode()
	{
		// Hashes exactly the values equals compares, so equal instances always get equal hash
		// codes.
		return(Objects.hash(target==null?null:target.getTargetGuid(),propertyName,propertyValue));
	}

	/**
	 * This inner class represents the attributes that can uniquely identify an instance of this metric.
	 */
	public static class Keys implements Serializable
	{
		private static final long serialVersionUID=0L;

		protected String target;
		protected String propertyName;
		protected String propertyValue;

		public Keys()
		{
		}

		public Keys(String target,String propertyName,String propertyValue)
		{
			this.target=target;
			this.propertyName=propertyName;
			this.propertyValue=propertyValue;
		}

		public String getTarget()
		{
			return target;
		}

		public String getPropertyName()
		{
			return propertyName;
		}

		public String getPropertyValue()
		{
			return propertyValue;
		}

		@Override
		public boolean equals(Object object)
		{
			if(object==null)
				return(false);
			if(getClass()!=object.getClass())
				return(false);

			final Keys other=(Keys)object;
			// Objects.equals treats two nulls as equal, so keys whose fields are all null compare
			// equal.
			return(Objects.equals(target,other.target)&&Objects.equals(propertyName,other.propertyName)&&Objects.equals(propertyValue,other.propertyValue));
		}

		@Override
		public int hashCode()
		{
			return(Objects.hash(target,propertyName,propertyValue));
		}
	}
}
