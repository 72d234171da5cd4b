/*
 * Holds one row of the PowerSupplyStatus table: a key Name, a Status string, a numeric Value and
 * its SensorUnit string. All four are set once by the constructor and read through annotated
 * getters. COLUMN_NAMES, the NAME_ constants and the constructor share one column order, and
 * toString, equals and hashCode each cover all four fields.
 */
package oracle.sysman.emInternalSDK.si.target.netswitch.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * PowerSupplyStatus MetricWrapper class
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = PowerSupplyStatus.METRIC_GROUP_NAME, type = "TABLE")
public class PowerSupplyStatus implements Serializable {

    private static final long serialVersionUID=1L;
    public static final String METRIC_GROUP_NAME = "PowerSupplyStatus";
    protected java.lang.String name = null;
    protected java.lang.String status = null;
    protected java.lang.Number value = null;
    protected java.lang.String sensorUnit = null;

    public static final String NAME_Name = "Name";
    public static final String NAME_Status = "Status";
    public static final String NAME_Value = "Value";
    public static final String NAME_SensorUnit = "SensorUnit";

    /**
     * Stores the four values as given without checks, so any of them may be null; the parameter
     * order must match the ConstructorProperties list.
     */
    @ConstructorProperties({"name", "status", "value", "sensorUnit"})
    public PowerSupplyStatus(java.lang.String name,
                         java.lang.String status,
                         java.lang.Number value,
                         java.lang.String sensorUnit)
    {
        this.name = name;
        this.status = status;
        this.value = value;
        this.sensorUnit = sensorUnit;
    }

    /**
     * Name is the only key column here; Status, Value and SensorUnit carry no isKey flag.
     */
    @ColumnAttributes(isKey = "TRUE", name = NAME_Name, type = "STRING") 
    public java.lang.String getName() { 
        return name; 
    }


    @ColumnAttributes(name = NAME_Status, type = "STRING") 
    public java.lang.String getStatus() { 
        return status; 
    }


    /**
     * The only NUMBER column. It is held as Number, so equality also requires the same boxed
     * subtype, e.g. a Double 12.0 differs from an Integer 12.
     */
    @ColumnAttributes(name = NAME_Value, type = "NUMBER") 
    public java.lang.Number getValue() { 
        return value; 
    }


    @ColumnAttributes(name = NAME_SensorUnit, type = "STRING") 
    public java.lang.String getSensorUnit() { 
        return sensorUnit; 
    }



    public static final String[] COLUMN_NAMES = { "Name", "Status", "Value", "SensorUnit" };

    /**
     * Outputs all four fields in column order, e.g.
     * "PowerSupplyStatus=[name=PS0,status=OK,value=12,sensorUnit=null" followed by a line break
     * and the closing bracket.
     */
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("PowerSupplyStatus=[");
        sb.append("name="); sb.append(this.getName());
        sb.append(",");
        sb.append("status="); sb.append(this.getStatus());
        sb.append(",");
        sb.append("value="); sb.append(this.getValue());
        sb.append(",");
        sb.append("sensorUnit="); sb.append(this.getSensorUnit());
        sb.append("\n]");
        return sb.toString();
    }


    /**
     * Returns false for null or a different runtime class, then requires all four fields to match
     * by Objects.equals, where two nulls match.
     */
    public boolean equals(Object object)
    {
        if (object == null)
        {
            return false;
        }
        if (getClass() != object.getClass())
        {
            return false;
        }
        final PowerSupplyStatus other = (PowerSupplyStatus) object;
        if (!Objects.equals(this.name, other.name))
        {
            return false;
        }
        if (!Objects.equals(this.status, other.status))
        {
            return false;
        }
        if (!Objects.equals(this.value, other.value))
        {
            return false;
        }
        if (!Objects.equals(this.sensorUnit, other.sensorUnit))
        {
            return false;
        }
        return true;
    }


    /**
     * Combines the same four fields as equals, so rows that are equal always hash alike.
     */
    public int hashCode()
    {
        return Objects.hash(name, status, value, sensorUnit);
    }

}
