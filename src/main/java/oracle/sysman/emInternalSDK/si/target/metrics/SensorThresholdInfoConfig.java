/*
 * Maps each row of MGMT$SI_SVR_SENS_THRESH_CONFIG to a read-only JPA entity, cached for up to five
 * minutes (60 * 5 * 1000 = 300000 ms). Each entity holds the six threshold levels of one sensor,
 * from lower non-recoverable up to upper non-recoverable, as configuration metric group
 * SensorThresholdInfoConfig. Every level is kept as a String, with no parsing or ordering check
 * here. A lazy many-to-one link joins each row to its SensorInfoConfig and is the owning side of
 * that parent's child list. Equality and hashing use the inherited target's GUID plus all eight
 * column values.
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

/**
 * SensorThresholdInfoConfig JPA entity class
 * 
 * METRIC GROUP NAME:       SensorThresholdInfoConfig
 */
@Entity(name = "Common_" + SensorThresholdInfoConfig.METRIC_GROUP_NAME) // Unique name for JPA model
@ReadOnly
@IdClass(SensorThresholdInfoConfig.Keys.class)
@Cacheable(true)
@Cache(expiry = 60 * 5 * 1000)
@Table(name = "MGMT$SI_SVR_SENS_THRESH_CONFIG")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", name = SensorThresholdInfoConfig.METRIC_GROUP_NAME, type = "RAW")
public class SensorThresholdInfoConfig extends ConfigMetric implements Serializable {

	private static final long serialVersionUID = 1L;
  
	public static final String METRIC_GROUP_NAME = "SensorThresholdInfoConfig";
	
	/**
	 * JPA needs a no-argument constructor to build instances from rows; other callers use the
	 * eight-argument constructor.
	 */
	protected SensorThresholdInfoConfig() { }

	@Column(name = "SENSOR_ID") @Id
	protected String sensorId = null;
	@Column(name = "COMPONENT_ID")
	protected String componentId = null;
	/**
	 * The levels are text, so comparing them directly is by characters, not by number: "10" sorts
	 * before "9". Parse them before comparing.
	 */
	@Column(name = "LOWER_NON_RECOVERABLE") 
	protected String lowerNonRecoverable = null;
	@Column(name = "LOWER_CRITICAL") 
	protected String lowerCritical = null;
	@Column(name = "LOWER_WARNING") 
	protected String lowerWarning = null;
	@Column(name = "UPPER_WARNING") 
	protected String upperWarning = null;
	@Column(name = "UPPER_CRITICAL") 
	protected String upperCritical = null;
	@Column(name = "UPPER_NON_RECOVERABLE") 
	protected String upperNonRecoverable = null;
	// Parent : SensorInfoConfig 
	@ManyToOne(fetch = FetchType.LAZY)
	@PrimaryKeyJoinColumns({
	// Joins on this row's own CM_TARGET_GUID and SENSOR_ID against the same-named parent columns.
	// A threshold row therefore belongs to the sensor with the same id under the same target. LAZY
	// lets the provider defer loading the parent until first access.
	@PrimaryKeyJoinColumn(name = "CM_TARGET_GUID", referencedColumnName = "CM_TARGET_GUID"),
				@PrimaryKeyJoinColumn(name = "SENSOR_ID", referencedColumnName = "SENSOR_ID")
			})
	protected SensorInfoConfig 	parentSensorInfoConfig = null;
	
	public static final String NAME_SensorId = "SensorId";
	public static final String NAME_ComponentId = "ComponentId";
	public static final String NAME_LowerNonRecoverable = "LowerNonRecoverable";
	public static final String NAME_LowerCritical = "LowerCritical";
	public static final String NAME_LowerWarning = "LowerWarning";
	public static final String NAME_UpperWarning = "UpperWarning";
	public static final String NAME_UpperCritical = "UpperCritical";
	public static final String NAME_UpperNonRecoverable = "UpperNonRecoverable";

	
	public static final String ENTITY_NAME = "OracleSiServer_" + METRIC_GROUP_NAME;

	/**
	 * Maps parameters, in order, to the getter properties; keep it, the parameter list and
	 * COLUMN_NAMES in the same order.
	 */
	@ConstructorProperties(value = {"sensorId", "componentId", "lowerNonRecoverable", "lowerCritical", "lowerWarning", "upperWarning", "upperCritical", "upperNonRecoverable"})
	public SensorThresholdInfoConfig(String sensorId,
				String componentId,
				String lowerNonRecoverable,
				String lowerCritical,
				String lowerWarning,
				String upperWarning,
				String upperCritical,
				String upperNonRecoverable
				) {
	
		this.sensorId = sensorId;
		this.componentId = componentId;
		this.lowerNonRecoverable = lowerNonRecoverable;
		this.lowerCritical = lowerCritical;
		this.lowerWarning = lowerWarning;
		this.upperWarning = upperWarning;
		this.upperCritical = upperCritical;
		this.upperNonRecoverable = upperNonRecoverable;

	}


	  /**
	   * SensorId is the only getter marked isKey; the other seven columns are plain values.
	   */
	  @ColumnAttributes(columnName = "SENSOR_ID", isKey = "TRUE", name = "SensorId", type = "STRING")
	public String getSensorId() {
		return this.sensorId;
	}
	  @ColumnAttributes(columnName = "COMPONENT_ID", name = "ComponentId", type = "STRING")
	public String getComponentId() {
		return this.componentId;
	}
	  @ColumnAttributes(columnName = "LOWER_NON_RECOVERABLE", name = "LowerNonRecoverable", type = "STRING")
	public String getLowerNonRecoverable() {
		return this.lowerNonRecoverable;
	}
	  @ColumnAttributes(columnName = "LOWER_CRITICAL", name = "LowerCritical", type = "STRING")
	public String getLowerCritical() {
		return this.lowerCritical;
	}
	  @ColumnAttributes(columnName = "LOWER_WARNING", name = "LowerWarning", type = "STRING")
	public String getLowerWarning() {
		return this.lowerWarning;
	}
	  @ColumnAttributes(columnName = "UPPER_WARNING", name = "UpperWarning", type = "STRING")
	public String getUpperWarning() {
		return this.upperWarning;
	}
	  @ColumnAttributes(columnName = "UPPER_CRITICAL", name = "UpperCritical", type = "STRING")
	public String getUpperCritical() {
		return this.upperCritical;
	}
	  @ColumnAttributes(columnName = "UPPER_NON_RECOVERABLE", name = "UpperNonRecoverable", type = "STRING")
	public String getUpperNonRecoverable() {
		return this.upperNonRecoverable;
	}
	
	// parent: SensorInfoConfig 
    public SensorInfoConfig getParentMetricSensorInfoConfig(){
        return this.parentSensorInfoConfig;
    }
	/**
	 * Same order as the constructor, running from the lower levels to the upper ones.
	 */
	public static final String[] COLUMN_NAMES = { NAME_SensorId, NAME_ComponentId, NAME_LowerNonRecoverable, NAME_LowerCritical, NAME_LowerWarning, NAME_UpperWarning, NAME_UpperCritical, NAME_UpperNonRecoverable };
	
	/**
	 * Prints the eight columns, then a newline and ]. The target and the parent are left out, so
	 * printing never loads the lazy parent.
	 */
	@Override
	public String toString(){		
		StringBuilder sb = new StringBuilder();
		sb.append("SensorThresholdInfoConfig=[");
		sb.append("sensorId=");
		sb.append(getSensorId());
		sb.append(",");
		sb.append("componentId=");
		sb.append(getComponentId());
		sb.append(",");
		sb.append("lowerNonRecoverable=");
		sb.append(getLowerNonRecoverable());
		sb.append(",");
		sb.append("lowerCritical=");
		sb.append(getLowerCritical());
		sb.append(",");
		sb.append("lowerWarning=");
		sb.append(getLowerWarning());
		sb.append(",");
		sb.append("upperWarning=");
		sb.append(getUpperWarning());
		sb.append(",");
		sb.append("upperCritical=");
		sb.append(getUpperCritical());
		sb.append(",");
		sb.append("upperNonRecoverable=");
		sb.append(getUpperNonRecoverable());

		sb.append("\n]");
		return sb.toString();
	}
	
	@Override
	public boolean equals(Object object) {

		if (object == null) {
			return false;
		}

		// The exact class test means an instance never equals one of a subclass, which keeps
		// equals symmetric.
		if (getClass() != object.getClass()) {
			return false;
		}

		SensorThresholdInfoConfig other = (SensorThresholdInfoConfig) object;
		// Targets are compared only by GUID, with a missing target counted as a null GUID. The
		// parent link is never compared, so equality does not follow the lazy relation.
		if (!Objects.equals(this.target == null ? null : this.target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid())) {
			return false;
		}
		if (!Objects.equals(this.sensorId, other.sensorId)) {
			return false;
		}
		if (!Objects.equals(this.componentId, other.componentId)) {
			return false;
		}
		// Threshold strings are compared exactly: "5" and "5.0" are different values here.
		if (!Objects.equals(this.lowerNonRecoverable, other.lowerNonRecoverable)) {
			return false;
		}
		if (!Objects.equals(this.lowerCritical, other.lowerCritical)) {
			return false;
		}
		if (!Objects.equals(this.lowerWarning, other.lowerWarning)) {
			return false;
		}
		if (!Objects.equals(this.upperWarning, other.upperWarning)) {
			return false;
		}
		if (!Objects.equals(this.upperCritical, other.upperCritical)) {
			return false;
		}
		if (!Objects.equals(this.upperNonRecoverable, other.upperNonRecoverable)) {
			return false;
		}

		return true;
	}

	@Override
	public int hashCode() {
		// Hashes exactly what equals compares, with a null target handled the same way, so equal
		// objects share a hash.
		return Objects
				.hash(this.target == null ? null : this.target.getTargetGuid(), sensorId, componentId, lowerNonRecoverable, lowerCritical, lowerWarning, upperWarning, upperCritical, upperNonRecoverable);
	}

	
    /**
     * JPA ID class for the javax.persistence.Id included fields
     *
     */
    public static class Keys implements Serializable {

		private static final long serialVersionUID = 0L;
		
		protected String target;
		protected String sensorId;
		
        /**
         * JPA requires an id class to have a public no-argument constructor.
         */
        public Keys() {
				
		}

		public Keys(String target, String sensorId) {
			this.target = target;
			this.sensorId = sensorId;
		}

		public String getTarget() {
			return target;
		}

		public String getSensorId() {
			return sensorId;
		}

		@Override
		public boolean equals(Object object) {
						
			if (object == null) {
				return false;
			}

			if (getClass() != object.getClass()) {
				return false;
			}

			Keys other = (Keys) object;

			// Both fields must match; two nulls count as a match.
			return Objects.equals(this.target, other.target)  && Objects.equals(this.sensorId, other.sensorId);
		}

		@Override
		public int hashCode() {
			// Hashes the same two fields equals compares, so equal keys share a hash.
			return Objects.hash(target, sensorId);
		}
	}
}
