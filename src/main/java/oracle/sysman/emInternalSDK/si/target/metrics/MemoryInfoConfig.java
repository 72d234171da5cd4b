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

/**
 * OracleSiServer_MemoryInfoConfig model class
 * 
 */
@Entity(name = "Common_MemoryInfoConfig")
@ReadOnly
@IdClass(MemoryInfoConfig.Keys.class)
@Cacheable(true)
@Cache(expiry = 300000)
@Table(name = "MGMT$SI_SVR_MEM_INFO_CONFIG")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", name = "MemoryInfoConfig", type = "RAW")
public class MemoryInfoConfig extends ConfigMetric implements Serializable {
	/* for Serializable interface */
	private static final long serialVersionUID = 1L;

	/**
	 * Metric group name; it matches the name in the MetricAttributes annotation.
	 */
	public static final String METRIC_GROUP_NAME = "MemoryInfoConfig";

	// No-argument constructor
	protected MemoryInfoConfig() {
	}
	/**
	 * the 'ComponentId' attribute
	 * 
	 */
	@Column(name = "COMPONENT_ID")
	@Id
	protected String componentId = null;
	/**
	 * the 'SizeInGB' attribute
	 * 
	 */
	@Column(name = "SIZE_IN_GB")
	protected Number sizeInGB = null;
	/**
	 * the link to the master table 'ComponentInfoConfigTargetComponent'
	 * 
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@PrimaryKeyJoinColumns({ @PrimaryKeyJoinColumn(name = "CM_TARGET_GUID", referencedColumnName = "CM_TARGET_GUID"),
			@PrimaryKeyJoinColumn(name = "COMPONENT_ID", referencedColumnName = "COMPONENT_ID") })
	protected ComponentInfoConfigTargetComponent parentComponentInfoConfigTargetComponent = null;
	/**
	 * Constant for the name of the 'ComponentId' attribute of a
	 * MemoryInfoConfig instance.
	 * 
	 */
	public static final String NAME_ComponentId = "ComponentId";
	/**
	 * Constant for the name of the 'SizeInGB' attribute of a
	 * MemoryInfoConfig instance.
	 * 
	 */
	public static final String NAME_SizeInGB = "SizeInGB";
	/**
	 * Entity name for the metric MemoryInfoConfig
	 * 
	 */
	public static final String ENTITY_NAME = "OracleSiServer_MemoryInfoConfig";

	/**
	 * Constructs an instance of MemoryInfoConfig with the data values for
	 * componentId,sizeInGB attributes.
	 * 
	 */
	@ConstructorProperties(value = { "componentId", "sizeInGB" })
	public MemoryInfoConfig(String componentId, Number sizeInGB) {
		// set the values
		this.componentId = componentId;
		// Values are stored unchecked; a null componentId yields a row whose only key column
		// besides the target is null.
		this.sizeInGB = sizeInGB;
	}

	/**
	 * Returns the value of the 'ComponentId' attribute.
	 * 
	 */
	@ColumnAttributes(name = NAME_ComponentId, columnName = "COMPONENT_ID", type = "STRING", isKey = "TRUE", componentType = "oracle_si_hw_component_server")
	public String getComponentId() {
		// Sole key column besides the target, and also one of the columns joined to the parent
		// ComponentInfoConfigTargetComponent row.
		return componentId;
	}

	/**
	 * Returns the value of the 'SizeInGB' attribute.
	 * 
	 */
	@ColumnAttributes(name = NAME_SizeInGB, columnName = "SIZE_IN_GB", type = "NUMBER")
	public Number getSizeInGB() {
		// Size kept as a Number in the unit named by SIZE_IN_GB, with no rounding or conversion
		// done here.
		return sizeInGB;
	}

	/**
	 * Returns the value of the ComponentInfoConfigTargetComponent class link
	 * 'ComponentInfoConfigTargetComponent'
	 * 
	 */
	public ComponentInfoConfigTargetComponent getParentMetricComponentInfoConfigTargetComponent() {
		// Lazily fetched parent link; it is null for objects built with the public constructor and
		// may need an open persistence context when read.
		return parentComponentInfoConfigTargetComponent;
	}

	/**
	 * The names of the fields
	 */
	public static final String COLUMN_NAMES[] = { "ComponentId", "SizeInGB", };

	/**
	 * Returns a String representation of the MemoryInfoConfig data values
	 * 
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();

		sb.append("MemoryInfoConfig=[");
		sb.append("componentId=");
		sb.append(getComponentId());
		sb.append(",");
		sb.append("sizeInGB=");
		sb.append(getSizeInGB());
		sb.append("\n]");
		return sb.toString();
	}

	/**
	 * Checks the attributes of two MemoryInfoConfig objects to see if they are
	 * equal.
	 * 
	 */
	@Override
	public boolean equals(Object object) {
		if (object == null)
			return false;
		if (this.getClass() != object.getClass())
			return false;

		// compare the target identifier
		MemoryInfoConfig other = (MemoryInfoConfig) object;
		// Rows match only when their targets share a GUID, with a missing target taken as a null
		// GUID.
		if (!Objects.equals(target == null ? null : target.getTargetGuid(),
				other.target == null ? null : other.target.getTargetGuid())) {
			return false;
		}

		// compare the 'ComponentId' attribute
		if (!Objects.equals(this.componentId, other.componentId)) {
			return false;
		}

		// compare the 'SizeInGB' attribute
		if (!Objects.equals(this.sizeInGB, other.sizeInGB)) {
			return false;
		}

		return true;
	}

	/**
	 * Returns a hash value constructed of the metric keys and attributes.
	 * 
	 */
	@Override
	public int hashCode() {
		// Hashes the same values that equals compares, so equal rows always share a hash.
		return Objects.hash(target == null ? null : target.getTargetGuid(), componentId, sizeInGB);
	}

	/**
	 * Static class that represents the primary key for MemoryInfoConfig.
	 * 
	 */
	public static class Keys implements Serializable {
		/* for the Serializable interface */
		private static final long serialVersionUID = 0L;

		protected String target;

		protected String componentId;

		public Keys() {
		}

		public Keys(String target, String componentId) {
			this.target = target;
			this.componentId = componentId;
		}

		public String getTarget() {
			return target;
		}

		public String getComponentId() {
			return componentId;
		}

		/**
		 * Checks the attributes of two Keys objects to see if they are equal.
		 * 
		 */
		@Override
		public boolean equals(Object object) {
			if (object == null)
				return false;
			if (this.getClass() != object.getClass())
				return false;

			Keys other = (Keys) object;

			if (!Objects.equals(this.target, other.target)) {
				return false;
			}

			if (!Objects.equals(this.componentId, other.componentId)) {
				return false;
			}
			return true;
		}

		/**
		 * Returns a hash value constructed of the key attributes.
		 * 
		 */
		@Override
		public int hashCode() {
			// Same parts as equals, keeping the key usable in hashed collections and the entity
			// cache.
			return Objects.hash(target, componentId);
		}
	}
}
