/*
 * Holds one row of the SensorStatus table metric: a sensor's id, component, status, unit, numeric
 * value and read value. Unlike the config classes beside it, this is a plain serializable bean
 * rather than a JPA entity, and it has no target. Equality and hashing therefore use only the six
 * fields. ColumnAttributes on the getters give each logical name and type, with SensorId as the
 * only key, and COLUMN_NAMES lists the names in constructor order.
 */
package oracle.sysman.emInternalSDK.si.target.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
*
* TABLE metric class
* 
* METRIC GROUP NAME:       SensorStatus
* 
*/
  @XmlAccessorType(XmlAccessType.PROPERTY)
  @MetricAttributes(name = SensorStatus.METRIC_GROUP_NAME, type = "TABLE")
  public class SensorStatus implements Serializable {

	private static final long serialVersionUID = 1L;	   
	public static final String METRIC_GROUP_NAME = "SensorStatus";
  
	protected String sensorId = null;
	  
	protected String componentId = null;
	  
	protected String status = null;
	  
	protected String unit = null;
	  
	/**
	 * Typed as Number, so whatever subclass the caller passes is kept as is, and that class's
	 * equals decides equality.
	 */
	protected Number value = null;
	  
	/**
	 * A String next to the numeric value; both are stored as given, with no conversion between
	 * them.
	 */
	protected String readValue = null;
	public static final String NAME_SensorId = "SensorId";
	public static final String NAME_ComponentId = "ComponentId";
	public static final String NAME_Status = "Status";
	public static final String NAME_Unit = "Unit";
	public static final String NAME_Value = "Value";
	public static final String NAME_ReadValue = "ReadValue";
	
	/**
	 * Parameter order here, in ConstructorProperties and in COLUMN_NAMES is the same; changing one
	 * needs the same change in the others.
	 */
	@ConstructorProperties(value = {"sensorId", "componentId", "status", "unit", "value", "readValue"})
  	public SensorStatus(String sensorId,	String componentId,	String status,	String unit,	Number value,	String readValue) {
		  this.sensorId = sensorId;
    	  this.componentId = componentId;
		  this.status = status;
    	  this.unit = unit;
		  this.value = value;
    	  this.readValue = readValue;
    }

	/**
	 * No columnName is given, unlike the entity classes, because this class maps no table.
	 */
	@ColumnAttributes(isKey = "TRUE", name = NAME_SensorId, type = "STRING")
  		public String getSensorId() {
  			return this.sensorId;
  		}
	@ColumnAttributes(name = NAME_ComponentId, type = "STRING")
  		public String getComponentId() {
  			return this.componentId;
  		}
	@ColumnAttributes(name = NAME_Status, type = "STRING")
  		public String getStatus() {
  			return this.status;
  		}
	@ColumnAttributes(name = NAME_Unit, type = "STRING")
  		public String getUnit() {
  			return this.unit;
  		}
	@ColumnAttributes(name = NAME_Value, type = "NUMBER")
  		public Number getValue() {
  			return this.value;
  		}
	@ColumnAttributes(name = NAME_ReadValue, type = "STRING")
  		public String getReadValue() {
  			return this.readValue;
  		}

	  	public static final String[] COLUMN_NAMES = { NAME_SensorId, NAME_ComponentId, NAME_Status, NAME_Unit, NAME_Value, NAME_ReadValue };

  	/**
  	 * StringBuilder prints a null field as null, so every field appears even when unset; for
  	 * example status=null.
  	 */
  	@Override
  		public String toString() {
  			
  			StringBuilder sb = new StringBuilder();
  			
  			sb.append("SensorStatus=[");
sb.append("sensorId=");
sb.append(getSensorId());
sb.append(",");
sb.append("componentId=");
sb.append(getComponentId());
sb.append(",");
sb.append("status=");
sb.append(getStatus());
sb.append(",");
sb.append("unit=");
sb.append(getUnit());
sb.append(",");
sb.append("value=");
sb.append(getValue());
sb.append(",");
sb.append("readValue=");
sb.append(getReadValue());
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
  			
  			SensorStatus other = (SensorStatus) object;

	// Every field takes part, and Objects.equals lets two null fields match.
	if (!Objects.equals(this.sensorId, other.sensorId)) {
		return false;
	}
	if (!Objects.equals(this.componentId, other.componentId)) {
		return false;
	}
	if (!Objects.equals(this.status, other.status)) {
		return false;
	}
	if (!Objects.equals(this.unit, other.unit)) {
		return false;
	}
	// Numbers compare through their own class's equals. Integer 5 does not equal Long 5, and
	// BigDecimal 1.0 does not equal 1.00.
	if (!Objects.equals(this.value, other.value)) {
		return false;
	}
	if (!Objects.equals(this.readValue, other.readValue)) {
		return false;
	}
	
	
  			return true;
  		}
  	
  	@Override
  		public int hashCode() {
  			// Hashes the same six fields equals compares, so equal objects share a hash; a null
  			// field adds 0.
  			return Objects.hash( sensorId, componentId, status, unit, value, readValue );
  		}

  }
