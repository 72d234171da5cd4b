/*
 * Holds one row of the SwitchSystemStatus table metric: eleven string status columns, each set
 * once through the constructor and read through an annotated getter. The same column names appear
 * in four places: the ColumnAttributes names, the NAME_ constants, COLUMN_NAMES and the
 * ConstructorProperties list. Adding or renaming a column means changing all four. equals,
 * hashCode and toString all walk the same eleven fields, so two rows with the same values compare,
 * hash and print alike.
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
 * JAXB is told to bind through the bean properties, meaning the getters, rather than reading the
 * protected fields directly.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "SwitchSystemStatus", type="TABLE")
public class SwitchSystemStatus implements Serializable
{
  /**
   * Java serialization writes this value into the stream, so changing it makes streams written
   * with the old value fail to deserialize with InvalidClassException.
   */
  private static final long serialVersionUID = 1L;

  /**
   * Must stay equal to the name given in the MetricAttributes annotation above.
   */
  public static final String METRIC_GROUP_NAME = "SwitchSystemStatus";

  //Non-static member attributes are exposed as table columns
  protected String locatorLight = null;
  /**
   * Every field starts as null and the constructor assigns every one, so a null value only means
   * the caller passed null.
   */
  protected String healthStatus = null;
  protected String cableState = null;
  protected String cableStateChange = null;
  protected String infiniBandState = null;
  protected String powerState = null;
  protected String powerRedundancy = null;
  protected String voltageState = null;
  protected String coolingState = null;
  protected String coolingRedundancy = null;
  protected String temperatureState = null;

  /**
   * These spell the column names in upper camel case, while the fields, toString labels and
   * ConstructorProperties entries use the lower camel field spelling.
   */
  public static final String NAME_LocatorLight = "LocatorLight";
  public static final String NAME_HealthStatus = "HealthStatus";
  public static final String NAME_CableState = "CableState";
  public static final String NAME_CableStateChange = "CableStateChange";
  public static final String NAME_InfiniBandState = "InfiniBandState";
  public static final String NAME_PowerState = "PowerState";
  public static final String NAME_PowerRedundancy = "PowerRedundancy";
  public static final String NAME_VoltageState = "VoltageState";
  public static final String NAME_CoolingState = "CoolingState";
  public static final String NAME_CoolingRedundancy = "CoolingRedundancy";
  public static final String NAME_TemperatureState = "TemperatureState";

  /**
   * The i-th name here labels the i-th constructor parameter as the bean property read by the
   * matching getter, so the two lists must keep the same order; swapping two parameters without
   * swapping their names here would map values to the wrong properties.
   */
  @ConstructorProperties({"locatorLight", "healthStatus", "cableState", "cableStateChange", "infiniBandState", "powerState", "powerRedundancy", "voltageState", "coolingState", "coolingRedundancy", "temperatureState"})
  public SwitchSystemStatus(String locatorLight, String healthStatus, String cableState, String cableStateChange, String infiniBandState, String powerState, 
    String powerRedundancy, String voltageState, String coolingState, String coolingRedundancy, String temperatureState)
  {
    // Strings are immutable, so storing the references is enough to keep the row's values fixed.
    this.locatorLight = locatorLight;
    this.healthStatus = healthStatus;
    this.cableState = cableState;
    this.cableStateChange = cableStateChange;
    this.infiniBandState = infiniBandState;
    this.powerState = powerState;
    this.powerRedundancy = powerRedundancy;
    this.voltageState = voltageState;
    this.coolingState = coolingState;
    this.coolingRedundancy = coolingRedundancy;
    this.temperatureState = temperatureState;
  }


  /**
   * Each getter's column name equals its NAME_ constant and COLUMN_NAMES entry, and all eleven
   * columns are declared STRING.
   */
  @ColumnAttributes(name = "LocatorLight", type="STRING")  
  public String getLocatorLight() {
    return locatorLight;
  }


  @ColumnAttributes(name = "HealthStatus", type="STRING")  
  public String getHealthStatus() {
    return healthStatus;
  }


  @ColumnAttributes(name = "CableState", type="STRING")  
  public String getCableState() {
    return cableState;
  }


  @ColumnAttributes(name = "CableStateChange", type="STRING")  
  public String getCableStateChange() {
    return cableStateChange;
  }


  @ColumnAttributes(name = "InfiniBandState", type="STRING")  
  public String getInfiniBandState() {
    return infiniBandState;
  }


  @ColumnAttributes(name = "PowerState", type="STRING")  
  public String getPowerState() {
    return powerState;
  }


  @ColumnAttributes(name = "PowerRedundancy", type="STRING")  
  public String getPowerRedundancy() {
    return powerRedundancy;
  }


  @ColumnAttributes(name = "VoltageState", type="STRING")  
  public String getVoltageState() {
    return voltageState;
  }


  @ColumnAttributes(name = "CoolingState", type="STRING")  
  public String getCoolingState() {
    return coolingState;
  }


  @ColumnAttributes(name = "CoolingRedundancy", type="STRING")  
  public String getCoolingRedundancy() {
    return coolingRedundancy;
  }


  @ColumnAttributes(name = "TemperatureState", type="STRING")  
  public String getTemperatureState() {
    return temperatureState;
  }


  /**
   * The eleven entries follow the same order as the fields and the constructor parameters.
   */
  public static final String[] COLUMN_NAMES = {
    "LocatorLight",
    "HealthStatus",
    "CableState",
    "CableStateChange",
    "InfiniBandState",
    "PowerState",
    "PowerRedundancy",
    "VoltageState",
    "CoolingState",
    "CoolingRedundancy",
    "TemperatureState"
  };

  @Override
  public String toString()
  {
    // With every field null the result is
    // "SwitchSystemStatus=[locatorLight=null,healthStatus=null,...,temperatureState=null" followed
    // by a newline and "]", because StringBuilder appends a null String as the text null.
    StringBuilder sb = new StringBuilder();

    sb.append("SwitchSystemStatus=[");

    sb.append("locatorLight=");
    sb.append(getLocatorLight());
    sb.append(",");
    sb.append("healthStatus=");
    sb.append(getHealthStatus());
    sb.append(",");
    sb.append("cableState=");
    sb.append(getCableState());
    sb.append(",");
    sb.append("cableStateChange=");
    sb.append(getCableStateChange());
    sb.append(",");
    sb.append("infiniBandState=");
    sb.append(getInfiniBandState());
    sb.append(",");
    sb.append("powerState=");
    sb.append(getPowerState());
    sb.append(",");
    sb.append("powerRedundancy=");
    sb.append(getPowerRedundancy());
    sb.append(",");
    sb.append("voltageState=");
    sb.append(getVoltageState());
    sb.append(",");
    sb.append("coolingState=");
    sb.append(getCoolingState());
    sb.append(",");
    sb.append("coolingRedundancy=");
    sb.append(getCoolingRedundancy());
    sb.append(",");
    sb.append("temperatureState=");
    sb.append(getTemperatureState());
    // The closing bracket is placed on its own line, and no comma follows the last field.
    sb.append("\n]");

    return sb.toString();
  }

  @Override
  public boolean equals(Object object)
  {
    // Because of this check, comparing with null returns false instead of reaching getClass on a
    // null reference.
    if (object == null)
    {
      return false;
    }

    // Comparing exact classes, not instanceof, means a subclass instance never equals a base
    // instance, which keeps equals symmetric.
    if (getClass() != object.getClass())
    {
      return false;
    }
    SwitchSystemStatus other = (SwitchSystemStatus)object;
    
    // Objects.equals treats two nulls as equal and a null against a non-null as unequal, so rows
    // with missing values still compare by value.
    if (!Objects.equals(this.locatorLight, other.locatorLight))
    {
      return false;
    }

    if (!Objects.equals(this.healthStatus, other.healthStatus))
    {
      return false;
    }

    if (!Objects.equals(this.cableState, other.cableState))
    {
      return false;
    }

    if (!Objects.equals(this.cableStateChange, other.cableStateChange))
    {
      return false;
    }

    if (!Objects.equals(this.infiniBandState, other.infiniBandState))
    {
      return false;
    }

    if (!Objects.equals(this.powerState, other.powerState))
    {
      return false;
    }

    if (!Objects.equals(this.powerRedundancy, other.powerRedundancy))
    {
      return false;
    }

    if (!Objects.equals(this.voltageState, other.voltageState))
    {
      return false;
    }

    if (!Objects.equals(this.coolingState, other.coolingState))
    {
      return false;
    }

    if (!Objects.equals(this.coolingRedundancy, other.coolingRedundancy))
    {
      return false;
    }

    if (!Objects.equals(this.temperatureState, other.temperatureState))
    {
      return false;
    }
    // Reached only when all eleven fields matched.
    return true;
  }

  @Override
  public int hashCode()
  {
    // Hashes the same eleven fields that equals compares, so equal rows always get equal hash
    // codes; a null field contributes zero.
    return Objects.hash(
    locatorLight, 
    healthStatus, 
    cableState, 
    cableStateChange, 
    infiniBandState, 
    powerState, 
    powerRedundancy, 
    voltageState, 
    coolingState, 
    coolingRedundancy, 
    temperatureState);
  }

}
