/*
 * Maps each row of the MGMT$SI_CORE_HOST_OSSVC_PROPS view to a read-only, cached key and value
 * property of a service. All three columns, including the value, are JPA @Id fields, so one key
 * with two values becomes two distinct entities. A lazy many-to-one link joins each property to
 * its OSServiceTargetComponentConfig through the CM_TARGET_GUID and SERVICE_ID columns. Equality
 * and hashing use the inherited target's GUID plus the three keys and ignore that link.
 */
package oracle.sysman.emInternalSDK.si.target.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.ManyToOne;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.PrimaryKeyJoinColumns;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.ConfigMetric;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.ReadOnly;

@Entity(name="Common_OSServicePropertiesConfig")
@ReadOnly
@IdClass(OSServicePropertiesConfig.Keys.class)
@Cacheable(true)
@Cache(expiry = 300000)
@Table(name="MGMT$SI_CORE_HOST_OSSVC_PROPS")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config="TRUE",name=OSServicePropertiesConfig.METRIC_GROUP_NAME,type="RAW" )
public class OSServicePropertiesConfig extends ConfigMetric implements Serializable{

	private static final long serialVersionUID = 1L;
	public static final String METRIC_GROUP_NAME = "OSServicePropertiesConfig";

	/**
	 * JPA builds instances through this protected constructor, so the link to the parent stays
	 * null until it is resolved.
	 */
	protected OSServicePropertiesConfig(){
		//no argument constructor
	}
	/**
	 *    ServiceId
	 */
	@Column(name="SERVICE_ID")
	@Id
	protected String serviceId = null;
	/**
	 *    Key
	 */
	@Column(name="KEY")
	@Id
	protected String key = null;
	/**
	 *    Value
	 */
	@Column(name="VALUE")
	@Id
	protected String value = null;

	/**
	 * FetchType.LAZY lets the parent be loaded when it is first used instead of together with the
	 * property. The join reuses this row's primary-key columns CM_TARGET_GUID and SERVICE_ID
	 * rather than a separate foreign-key column, so the parent is the component with the same
	 * target and service.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	@PrimaryKeyJoinColumns({
		@PrimaryKeyJoinColumn(name="CM_TARGET_GUID",referencedColumnName="CM_TARGET_GUID"),
		@PrimaryKeyJoinColumn(name="SERVICE_ID",referencedColumnName="SERVICE_ID")
		})
	protected OSServiceTargetComponentConfig parentOSServiceTargetComponentConfig = null;

	public static final String NAME_ServiceId = "ServiceId";
	public static final String NAME_Key = "Key";
	public static final String NAME_Value = "Value";


	public final static String ENTITY_NAME = "OracleSiZfssaStorageServer_OSServicePropertiesConfig";


	/**
	 * Constructor for OSServicePropertiesConfig
	 * @param serviceId
	 * @param key
	 * @param value
	 */
	@ConstructorProperties({"serviceId","key","value" })
	public OSServicePropertiesConfig(String serviceId, String key,String value)
	{
		this.serviceId = serviceId;
		this.key = key;
		// The constructor does not set the parent link, so an object built this way returns null
		// from getParentMetricOSServiceTargetComponentConfig.
		this.value = value;

	}

	/**
	 * Accessor method for field serviceId
	 * @return the serviceId
	 */
	@ColumnAttributes(columnName="SERVICE_ID",componentType = "oracle_si_osservice_zfssa",isKey="TRUE",name=NAME_ServiceId, type="STRING")
	public String getServiceId() {
		return this.serviceId;
	}

	/**
	 * Accessor method for field key
	 * @return the key
	 */
	@ColumnAttributes(columnName="KEY",isKey="TRUE",name=NAME_Key, type="STRING")
	public String getKey() {
		return this.key;
	}

	/**
	 * Accessor method for field value
	 * @return the value
	 */
	@ColumnAttributes(columnName="VALUE",isKey="TRUE",name=NAME_Value, type="STRING")
	public String getValue() {
		return this.value;
	}


	/**
	 * This getter returns the lazy field directly. Reading the parent after the persistence
	 * context has closed can therefore fail or give null, depending on how the provider handles
	 * lazy loading.
	 */
	public OSServiceTargetComponentConfig getParentMetricOSServiceTargetComponentConfig() {
		return this.parentOSServiceTargetComponentConfig;
	}

	/**
	 * COLUMN_NAMES leaves out the parent link because the link is not a metric column.
	 */
	public static final String[] COLUMN_NAMES = {"ServiceId" , "Key" , "Value" };

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("OSServicePropertiesConfig=[");
		sb.append("serviceId=");
		sb.append(getServiceId());
		sb.append(",");
		sb.append("key=");
		sb.append(getKey());
		sb.append(",");
		sb.append("value=");
		sb.append(getValue());
		sb.append("\n]");
		return sb.toString();

	}

	@Override
	public boolean equals(Object object) {
		if (object == null) {
			return false;
		}
		if (getClass() != object.getClass()) {
			return false;
		}
		OSServicePropertiesConfig other = (OSServicePropertiesConfig)object;
		// A missing target counts as a null GUID. The parent link is never compared, so two
		// properties with the same keys are equal even when their loaded parents differ.
		if (!Objects.equals(this.target==null?null:target.getTargetGuid(), other.target==null?null:other.target.getTargetGuid())) {
			return false;
		}
		if (!Objects.equals(this.serviceId, other.serviceId)) {
			return false;
		}
		if (!Objects.equals(this.key, other.key)) {
			return false;
		}
		if (!Objects.equals(this.value, other.value)) {
			return false;
		}

		return true;
	}

	@Override
   public int hashCode() {
		// Hashes the same four values as equals, so equal objects always get equal hash codes.
		return Objects.hash(this.target==null?null:target.getTargetGuid(),
		serviceId,
		key,
		value
		);
	}

	/**
	 * The composite key covers the target string, service id, key and value. Because the value is
	 * part of it, changing a value gives a different identity rather than an update to an existing
	 * one.
	 */
	public static class Keys implements Serializable {
		private static final long serialVersionUID = 0L;

		protected String target;
		protected String serviceId;
		protected String key;
		protected String value;

		public Keys() {


			      		}

		public Keys(String target,String serviceId,String key,String value) {
			this.target = target;
			this.serviceId = serviceId;
			this.key = key;
			this.value = value;

					}

		public String getTarget() {
			return target;
		}

		public String getServiceId() {
			return serviceId;
		}

		public String getKey() {
			return key;
		}

		public String getValue() {
			return value;
		}


		@Override
      public boolean equals(Object object) {
			if (object == null) {
				return false;
			}
			if (getClass() != object.getClass()) {
				return false;
			}
			Keys other = (Keys)object;
			// For example, (t1, s1, port, 80) and (t1, s1, port, 8080) are two distinct keys
			// because their values differ.
			return
			Objects.equals(target  , other.target) &&
			Objects.equals(serviceId  , other.serviceId)      &&
			Objects.equals(key  , other.key)      &&
			Objects.equals(value  , other.value)      ;
		}

		@Override
      public int hashCode() {
			return Objects.hash(target  , serviceId,key,value);
		}

	}
}
