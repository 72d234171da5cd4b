/*
 * Holds one row of the ComponentLocatorState table metric: a component identifier and its locator
 * state as plain strings. The class has no persistence mapping, so instances are built only
 * through the constructor. equals and hashCode compare both fields, and the getters'
 * @ColumnAttributes mark componentId as the key.
 */
package oracle.sysman.emInternalSDK.si.target.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "ComponentLocatorState", type = "TABLE" )
public class ComponentLocatorState implements Serializable {

    private static final long serialVersionUID = 1L;
    public static final java.lang.String METRIC_GROUP_NAME = "ComponentLocatorState";

  /**
   * Both fields start as null and are only set by the constructor. There are no setters.
   */
  protected java.lang.String componentId = null;
  protected java.lang.String componentLocatorState = null;

    /**
     * The property names follow the parameter order, so tools can pair each getter with its
     * constructor argument.
     */
    @ConstructorProperties({"componentId","componentLocatorState"})
    public ComponentLocatorState( java.lang.String componentId,  java.lang.String componentLocatorState) {
        this.componentId = componentId;
        this.componentLocatorState = componentLocatorState;
    }

    public static final java.lang.String NAME_ComponentId = "ComponentId";
    /**
     * Key column with no columnName, since this metric is not mapped to a database table.
     */
    @ColumnAttributes(name = "ComponentId",  type = "STRING", isKey = "TRUE", componentType = "oracle_si_hw_component_diskshelf" )
    public java.lang.String getComponentId() {
      return this.componentId;
    }

    public static final java.lang.String NAME_ComponentLocatorState = "ComponentLocatorState";
    @ColumnAttributes(name = "ComponentLocatorState",  type = "STRING" )
    public java.lang.String getComponentLocatorState() {
      return this.componentLocatorState;
    }

    /**
     * Lists the column names in constructor order.
     */
    public static final String[] COLUMN_NAMES = new String[] {
 "ComponentId", "ComponentLocatorState" 
    };

    /**
     * Example: ("D1", "ON") gives "ComponentLocatorState=[componentId=D1,componentLocatorState=ON"
     * followed by a newline and "]".
     */
    @Override
    public java.lang.String toString() {
      final StringBuilder sb = new StringBuilder();
      sb.append("ComponentLocatorState=[");
      sb.append("componentId="); sb.append(getComponentId());
      sb.append(",");
      sb.append("componentLocatorState="); sb.append(getComponentLocatorState());
      sb.append("\n]");
      return sb.toString();
    }

    /**
     * Both fields are compared with Objects.equals, so two null values count as equal.
     */
    @Override
    public boolean equals(Object object) {
      if(null == object) { 
         return false;
      } 
      if(this.getClass() != object.getClass()) {
         return false;
      }
      final ComponentLocatorState other = (ComponentLocatorState)object;
      if(!Objects.equals(componentId, other.componentId)) return false;
      if(!Objects.equals(componentLocatorState, other.componentLocatorState)) return false;
      return true;
    }

    @Override
    public int hashCode() {
      return Objects.hash(componentId, componentLocatorState);
    }

}
