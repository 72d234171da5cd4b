/*
 * Holds one set of three temperature readings in degrees Celsius, set only through the constructor
 * and read back through the getters. Unlike the entity class, it has no persistence mapping and no
 * target, so its @ColumnAttributes give only a name and a type, and equals and hashCode cover just
 * the three readings. The class-level annotation marks it as a TABLE metric with forceCache set
 * and numCacheValues of 24.
 */
package oracle.sysman.emInternalSDK.si.target.server.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(forceCache="TRUE",name="TemperatureInfo",numCacheValues="24",type="TABLE")
public class TemperatureInfo implements Serializable {

  private static final long serialVersionUID = 1L;
  public static final String METRIC_GROUP_NAME = "TemperatureInfo";

  /**
   * Number lets a missing reading stay null instead of becoming zero; toString prints it as
   * "null".
   */
  protected Number inletTempInCelsius = null;
  protected Number exhaustTempInCelsius = null;
  protected Number systemTempInCelsius = null;

  public static final String NAME_InletTempInCelsius = "InletTempInCelsius";
  public static final String NAME_ExhaustTempInCelsius = "ExhaustTempInCelsius";
  public static final String NAME_SystemTempInCelsius = "SystemTempInCelsius";
  
  /**
   * TemperatureInfo constructor.
   */
  @ConstructorProperties({ "inletTempInCelsius", "exhaustTempInCelsius", "systemTempInCelsius"})
  public TemperatureInfo(
                                                   final Number inletTempInCelsius,
                                                   final Number exhaustTempInCelsius,
                                                   final Number systemTempInCelsius) {
    // No range or null checks: negative, implausible or null readings are kept exactly as passed.
    // Because no no-argument constructor is declared, this is the only way to create an instance.
    this.inletTempInCelsius = inletTempInCelsius;
    this.exhaustTempInCelsius = exhaustTempInCelsius;
    this.systemTempInCelsius = systemTempInCelsius;
  }

  @ColumnAttributes(name="InletTempInCelsius",type="NUMBER")
  public Number getInletTempInCelsius() {return this.inletTempInCelsius;}
  
  @ColumnAttributes(name="ExhaustTempInCelsius",type="NUMBER")
  public Number getExhaustTempInCelsius() {return this.exhaustTempInCelsius;}
  
  @ColumnAttributes(name="SystemTempInCelsius",type="NUMBER")
  public Number getSystemTempInCelsius() {return this.systemTempInCelsius;}
 
  /**
   * Same order as the constructor parameters: inlet, exhaust, then system temperature.
   */
  public static final String[] COLUMN_NAMES = { NAME_InletTempInCelsius, 
                                                NAME_ExhaustTempInCelsius, 
                                                NAME_SystemTempInCelsius };

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
  
    sb.append("TemperatureInfo=[");
    sb.append("inletTempInCelsius=");sb.append(getInletTempInCelsius());        sb.append(",");
    sb.append("exhaustTempInCelsius=");sb.append(getExhaustTempInCelsius());        sb.append(",");
    sb.append("systemTempInCelsius=");sb.append(getSystemTempInCelsius());        sb.append("\n]");
    return sb.toString();
  }

  @Override
  public boolean equals(final Object object) {
    if (null == object) return false;
    // An exact class check, so a subclass instance never equals a TemperatureInfo.
    if (getClass() != object.getClass()) return false;
    final TemperatureInfo other = (TemperatureInfo) object;
  
    // Equality depends on the Number subclass: a Double 25.0 and an Integer 25 compare unequal,
    // and so do Double 0.0 and -0.0.
    if(!Objects.equals(this.inletTempInCelsius, other.inletTempInCelsius)) {
      return false;
    }
    if(!Objects.equals(this.exhaustTempInCelsius, other.exhaustTempInCelsius)) {
      return false;
    }
    if(!Objects.equals(this.systemTempInCelsius, other.systemTempInCelsius)) {
      return false;
    }
    
    return true;
  }

  @Override
  public int hashCode() {
    // Hashes the same three fields that equals compares, in the same order, so equal readings
    // always get equal hashes.
    return Objects.hash(this.inletTempInCelsius, 
                        this.exhaustTempInCelsius, 
                        this.systemTempInCelsius);
  }
  
}
