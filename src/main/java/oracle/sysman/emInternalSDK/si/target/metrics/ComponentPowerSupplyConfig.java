/*
 * Maps rows of the MGMT$SI_SVR_COMP_POWSUPPLY table to power supply readings for a component, as a
 * read-only config metric. Each row has a component ID, an input power value and an output power
 * value in watts. A lazy many-to-one link, joined on the target GUID and component ID, leads back
 * to the owning ComponentInfoConfigTargetComponent, whose power supply list names this link in its
 * mappedBy. As in the parent class, the nested Keys class gives the target and componentId
 * identity. equals and hashCode use the target GUID and the three column fields, but not the
 * parent link.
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

@Entity(name = "Common_ComponentPowerSupplyConfig")
@ReadOnly
@IdClass(ComponentPowerSupplyConfig.Keys.class)
@Cacheable
@Cache(expiry = 300000)
@Table(name = "MGMT$SI_SVR_COMP_POWSUPPLY")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "ComponentPowerSupplyConfig", config = "TRUE", type = "RAW" )
public class ComponentPowerSupplyConfig extends ConfigMetric implements Serializable {

    private static final long serialVersionUID = 1L;
    public static final java.lang.String METRIC_GROUP_NAME = "ComponentPowerSupplyConfig";
    /**
     * A no-argument constructor that the persistence layer uses to create instances before it
     * fills in the fields.
     */
    protected ComponentPowerSupplyConfig() {
          super();
    }

    /**
     * The identifying column here. It is also one of the two join columns for the parent link.
     */
    @Column(name = "COMPONENT_ID")
    @Id
  protected java.lang.String componentId = null;

    @Column(name = "INPUT_POWER")
  protected java.lang.Number inputPower = null;

    @Column(name = "OUTPUT_POWER_IN_WATTS")
  protected java.lang.Number outputPowerInWatts = null;

    /**
     * The join on CM_TARGET_GUID and COMPONENT_ID links a row to the parent that has the same
     * target and component ID. With LAZY fetch the parent may not be read until it is used. The
     * public constructor leaves this field null.
     */
    @ManyToOne(fetch=FetchType.LAZY)
    @PrimaryKeyJoinColumns({@PrimaryKeyJoinColumn(name="CM_TARGET_GUID", referencedColumnName="CM_TARGET_GUID"), @PrimaryKeyJoinColumn(name="COMPONENT_ID", referencedColumnName="COMPONENT_ID")})
  protected ComponentInfoConfigTargetComponent parentComponentInfoConfigTargetComponent = null;

    public static final java.lang.String ENTITY_NAME = "OracleSiServer_ComponentPowerSupplyConfig";

    /**
     * Sets only the three column values. target and the parent link stay null, so an instance
     * built here compares by its columns alone.
     */
    @ConstructorProperties({"componentId","inputPower","outputPowerInWatts"})
    public ComponentPowerSupplyConfig( java.lang.String componentId,  java.lang.Number inputPower,  java.lang.Number outputPowerInWatts) {
        this.componentId = componentId;
        this.inputPower = inputPower;
        this.outputPowerInWatts = outputPowerInWatts;
    }

    public static final java.lang.String NAME_ComponentId = "ComponentId";
    @ColumnAttributes(name = "ComponentId",  type = "STRING", columnName = "COMPONENT_ID", isKey = "TRUE", componentType = "oracle_si_hw_component_server" )
    public java.lang.String getComponentId() {
      return this.componentId;
    }

    public static final java.lang.String NAME_InputPower = "InputPower";
    @ColumnAttributes(name = "InputPower",  type = "NUMBER", columnName = "INPUT_POWER" )
    public java.lang.Number getInputPower() {
      return this.inputPower;
    }

    public static final java.lang.String NAME_OutputPowerInWatts = "OutputPowerInWatts";
    @ColumnAttributes(name = "OutputPowerInWatts",  type = "NUMBER", columnName = "OUTPUT_POWER_IN_WATTS" )
    public java.lang.Number getOutputPowerInWatts() {
      return this.outputPowerInWatts;
    }

    /**
     * Returns the lazily loaded parent, which may trigger a database read the first time it is
     * called.
     */
    public  ComponentInfoConfigTargetComponent getParentMetricComponentInfoConfigTargetComponent() {
		return this.parentComponentInfoConfigTargetComponent;
  }

    /**
     * Column names in the same order as the constructor parameters.
     */
    public static final String[] COLUMN_NAMES = new String[] {
 "ComponentId", "InputPower", "OutputPowerInWatts" 
    };

    @Override
    public java.lang.String toString() {
      final StringBuilder sb = new StringBuilder();
      sb.append("ComponentPowerSupplyConfig=[");
      sb.append("componentId="); sb.append(getComponentId());
      sb.append(",");
      sb.append("inputPower="); sb.append(getInputPower());
      sb.append(",");
      sb.append("outputPowerInWatts="); sb.append(getOutputPowerInWatts());
      sb.append("\n]");
      return sb.toString();
    }

    /**
     * The getClass test stops a subclass instance from ever being equal to this class.
     */
    @Override
    public boolean equals(Object object) {
      if(null == object) { 
         return false;
      } 
      if(this.getClass() != object.getClass()) {
         return false;
      }
      final ComponentPowerSupplyConfig other = (ComponentPowerSupplyConfig)object;
      // Compares the target GUIDs with null handled. The parent link is left out, so equality
      // never triggers the lazy load.
      if(!Objects.equals(target == null ? null : target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid())) return false;
      if(!Objects.equals(componentId, other.componentId)) return false;
      if(!Objects.equals(inputPower, other.inputPower)) return false;
      // Power values are Number objects compared by runtime class, so an Integer 100 is not equal
      // to a Long 100.
      if(!Objects.equals(outputPowerInWatts, other.outputPowerInWatts)) return false;
      return true;
    }

    @Override
    public int hashCode() {
      // Uses the same fields as equals, so records that are equal always produce the same hash.
      return Objects.hash(target == null ? null : target.getTargetGuid(), componentId, inputPower, outputPowerInWatts);
    }

  /**
   * Keys class for ComponentPowerSupplyConfig.
   */
  public static class Keys implements Serializable {

      private static final long serialVersionUID = 0L;

  protected java.lang.String target;
  protected java.lang.String componentId;

  public Keys() {
  }

  /**
   * Both parts are stored as given. A null part is compared and hashed as null.
   */
  public Keys( java.lang.String target,  java.lang.String componentId ) {
        this.target = target;
        this.componentId = componentId;
  }

    /**
     * Return the value associated with the key: target
     */
  public java.lang.String getTarget() {
    return this.target;
  }

    /**
     * Return the value associated with the column: ComponentId
     */
  public java.lang.String getComponentId() {
    return this.componentId;
  }

    /**
     * equals method for keys class.
     */
    @Override
    public boolean equals(Object object) {
      if(null == object) { 
         return false;
      } 
      if(this.getClass() != object.getClass()) {
         return false;
      }
      final Keys other = (Keys)object;
      // Two keys are equal only when target and componentId both match, with null treated as equal
      // to null.
      if(!Objects.equals(target, other.target)) return false;
      if(!Objects.equals(componentId, other.componentId)) return false;
      return true;
    }

    /**
     * hashCode method for keys class.
     */
    @Override
    public int hashCode() {
    return Objects.hash(target, componentId);
    }
  }
}
