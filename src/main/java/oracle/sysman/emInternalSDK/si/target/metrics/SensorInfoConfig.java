/*
 * Maps each row of MGMT$SI_HW_SENSORS to a read-only JPA entity, cached for up to five minutes (60
 * * 5 * 1000 = 300000 ms). Each entity describes one hardware sensor by id, component, type and
 * units, as configuration metric group SensorInfoConfig. Getters carry ColumnAttributes naming the
 * column, logical name and type. Threshold rows in SensorThresholdInfoConfig point back here, and
 * this entity reaches them through a one-to-many list. Equality and hashing combine the inherited
 * target's GUID with the four column values, and the nested Keys class serves as the id class.
 */
package oracle.sysman.emInternalSDK.si.target.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.ConfigMetric;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.ReadOnly;

/**
 * SensorInfoConfig JPA entity class
 * 
 * METRIC GROUP NAME:       SensorInfoConfig
 */
@Entity(name = "Common_" + SensorInfoConfig.METRIC_GROUP_NAME) // Unique name for JPA model
@ReadOnly
@IdClass(SensorInfoConfig.Keys.class)
@Cacheable(true)
@Cache(expiry = 60 * 5 * 1000)
@Table(name = "MGMT$SI_HW_SENSORS")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", name = SensorInfoConfig.METRIC_GROUP_NAME, type = "RAW")
public class SensorInfoConfig extends ConfigMetric implements Serializable {

	private static final long serialVersionUID = 1L;
  
	public static final String METRIC_GROUP_NAME = "SensorInfoConfig";
	
	/**
	 * JPA needs a no-argument constructor to build instances from rows; code outside the package
	 * and subclasses uses the four-argument constructor instead.
	 */
	protected SensorInfoConfig() { }

	@Column(name = "SENSOR_ID") @Id
	protected String sensorId = null;
	@Column(name = "COMPONENT_ID")
	protected String componentId = null;
	@Column(name = "TYPE") 
	protected String type = null;
	@Column(name = "UNITS") 
	protected String units = null;
	
	// child : SensorThresholdInfoConfig
	@OneToMany(mappedBy = "parentSensorInfoConfig") 
	protected List<SensorThresholdInfoConfig> 	childMetricSensorThresholdInfoConfigList = null;
 
	public static final String NAME_SensorId = "SensorId";
	public static final String NAME_ComponentId = "ComponentId";
	public static final String NAME_Type = "Type";
	public static final String NAME_Units = "Units";

	
	public static final String ENTITY_NAME = "OracleSiServer_" + METRIC_GROUP_NAME;

	/**
	 * Maps the parameters, in order, to the getter properties so that bean tools can rebuild an
	 * instance from property values; keep it in step with the parameter list.
	 */
	@ConstructorProperties(value = {"sensorId", "componentId", "type", "units"})
	public SensorInfoConfig(String sensorId,
				String componentId,
				String type,
				String units
				) {
	
		this.sensorId = sensorId;
		this.componentId = componentId;
		this.type = type;
		this.units = units;

	}


	  @ColumnAttributes(columnName = "SENSOR_ID", isKey = "TRUE", name = "SensorId", type = "STRING")
	public String getSensorId() {
		return this.sensorId;
	}
	  @ColumnAttributes(columnName = "COMPONENT_ID", name = "ComponentId", type = "STRING")
	public String getComponentId() {
		return this.componentId;
	}
	  @ColumnAttributes(columnName = "TYPE", name = "Type", type = "STRING")
	public String getType() {
		return this.type;
	}
	  @ColumnAttributes(columnName = "UNITS", name = "Units", type = "STRING")
	public String getUnits() {
		return this.units;
	}
	
	// child:  SensorThresholdInfoConfig
	public List<SensorThresholdInfoConfig> getChildMetricSensorThresholdInfoConfigList(){
        return this.childMetricSensorThresholdInfoConfigList;
	}
	
	/**
	 * Same order as the constructor parameters and toString.
	 */
	public static final String[] COLUMN_NAMES = { NAME_SensorId, NAME_ComponentId, NAME_Type, NAME_Units };
	
	/**
	 * For S1, C1, T and U this gives SensorInfoConfig=[sensorId=S1,componentId=C1,type=T,units=U,
	 * then a newline and ]. Target and children are left out.
	 */
	@Override
	public String toString(){		
		StringBuilder sb = new StringBuilder();
		sb.append("SensorInfoConfig=[");
		sb.append("sensorId=");
		sb.append(getSensorId());
		sb.append(",");
		sb.append("componentId=");
		sb.append(getComponentId());
		sb.append(",");
		sb.append("type=");
		sb.append(getType());
		sb.append(",");
		sb.append("units=");
		sb.append(getUnits());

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

		SensorInfoConfig other = (SensorInfoConfig) object;
		// Targets are compared only by GUID, with a missing target counted as a null GUID. Two
		// objects for the same sensor under the same GUID match even when their target objects
		// differ.
		if (!Objects.equals(this.target == null ? null : this.target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid())) {
			return false;
		}
		if (!Objects.equals(this.sensorId, other.sensorId)) {
			return false;
		}
		if (!Objects.equals(this.componentId, other.componentId)) {
			return false;
		}
		if (!Objects.equals(this.type, other.type)) {
			return false;
		}
		if (!Objects.equals(this.units, other.units)) {
			return false;
		}

		return true;
	}

	@Override
	public int hashCode() {
		// Hashes exactly what equals compares, treating a null target the same way, so equal
		// objects share a hash.
		return Objects
				.hash(this.target == null ? null : this.target.getTargetGuid(), sensorId, componentId, type, units);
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
			return Objects.hash(target, sensorId);
		}
	}
}
