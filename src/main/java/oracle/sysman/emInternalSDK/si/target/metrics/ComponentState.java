/*
 * Holds one row of the ComponentState table metric: a component ID, its state, and any error
 * detail, all as strings. The class has no persistence mapping, so values are set only through the
 * constructor and read back through getters marked with @ColumnAttributes. toString, equals and
 * hashCode all use the same three fields, so records that are equal print and hash the same way.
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
@MetricAttributes(name = "ComponentState", type = "TABLE" )
public class ComponentState implements Serializable {

    private static final long serialVersionUID = 1L;
    public static final java.lang.String METRIC_GROUP_NAME = "ComponentState";

  /**
   * All three fields are null until the constructor sets them. There are no setters, so the values
   * do not change after construction.
   */
  protected java.lang.String componentId = null;
  protected java.lang.String componentState = null;
  protected java.lang.String errorDetail = null;

    /**
     * The property names follow the parameter order, so tools can rebuild an instance from its
     * getters.
     */
    @ConstructorProperties({"componentId","componentState","errorDetail"})
    public ComponentState( java.lang.String componentId,  java.lang.String componentState,  java.lang.String errorDetail) {
        this.componentId = componentId;
        this.componentState = componentState;
        this.errorDetail = errorDetail;
    }

    public static final java.lang.String NAME_ComponentId = "ComponentId";
    /**
     * componentId is the only key column. It has no database columnName because this metric is a
     * table, not a persistent entity.
     */
    @ColumnAttributes(name = "ComponentId",  type = "STRING", isKey = "TRUE", componentType = "oracle_si_hw_component_server" )
    public java.lang.String getComponentId() {
      return this.componentId;
    }

    public static final java.lang.String NAME_ComponentState = "ComponentState";
    @ColumnAttributes(name = "ComponentState",  type = "STRING" )
    public java.lang.String getComponentState() {
      return this.componentState;
    }

    public static final java.lang.String NAME_ErrorDetail = "ErrorDetail";
    @ColumnAttributes(name = "ErrorDetail",  type = "STRING" )
    public java.lang.String getErrorDetail() {
      return this.errorDetail;
    }

    public static final String[] COLUMN_NAMES = new String[] {
 "ComponentId", "ComponentState", "ErrorDetail" 
    };

    @Override
    public java.lang.String toString() {
      // Example: ("S1", "OK", null) gives
      // "ComponentState=[componentId=S1,componentState=OK,errorDetail=null" followed by a newline
      // and "]".
      final StringBuilder sb = new StringBuilder();
      sb.append("ComponentState=[");
      sb.append("componentId="); sb.append(getComponentId());
      sb.append(",");
      sb.append("componentState="); sb.append(getComponentState());
      sb.append(",");
      sb.append("errorDetail="); sb.append(getErrorDetail());
      sb.append("\n]");
      return sb.toString();
    }

    /**
     * errorDetail is compared as well, so two records with the same state but different error text
     * are not equal.
     */
    @Override
    public boolean equals(Object object) {
      if(null == object) { 
         return false;
      } 
      if(this.getClass() != object.getClass()) {
         return false;
      }
      final ComponentState other = (ComponentState)object;
      if(!Objects.equals(componentId, other.componentId)) return false;
      if(!Objects.equals(componentState, other.componentState)) return false;
      if(!Objects.equals(errorDetail, other.errorDetail)) return false;
      return true;
    }

    @Override
    public int hashCode() {
      // Hashes the same three fields that equals compares.
      return Objects.hash(componentId, componentState, errorDetail);
    }

}
