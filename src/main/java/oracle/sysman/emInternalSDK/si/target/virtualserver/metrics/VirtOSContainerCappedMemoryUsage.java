/*
 * Holds one sample of a container's capped memory figures as three Number values: physical,
 * virtual and locked. It carries no persistence mapping, only metric and column metadata, and
 * instances are built through the three-argument constructor alone. equals and hashCode compare
 * all three values, so two samples are equal only when every figure matches.
 */
package oracle.sysman.emInternalSDK.si.target.virtualserver.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "VirtOSContainerCappedMemoryUsage", type = "TABLE")
public class VirtOSContainerCappedMemoryUsage implements Serializable {
  private static final long serialVersionUID = 1L;

  public static final String METRIC_GROUP_NAME = "VirtOSContainerCappedMemoryUsage";

  /**
   * Any of these may be null when a figure is absent; equals and hashCode accept nulls.
   */
  protected Number physicalMemory = null;
  protected Number virtualMemory = null;
  protected Number lockedMemory = null;

  /**
   * Argument order matches COLUMN_NAMES: physical, virtual, then locked.
   */
  @ConstructorProperties( { "physicalMemory", "virtualMemory", "lockedMemory" })
  public VirtOSContainerCappedMemoryUsage(Number physicalMemory, Number virtualMemory, Number lockedMemory) {
    super();
    this.physicalMemory = physicalMemory;
    this.virtualMemory = virtualMemory;
    this.lockedMemory = lockedMemory;
  }

  public static final String NAME_PhysicalMemory = "PhysicalMemory";
  @ColumnAttributes(name = "PhysicalMemory", type = "NUMBER")
  public Number getPhysicalMemory() {
    return physicalMemory;
  }

  public static final String NAME_VirtualMemory = "VirtualMemory";
  @ColumnAttributes(name = "VirtualMemory", type = "NUMBER")
  public Number getVirtualMemory() {
    return virtualMemory;
  }

  public static final String NAME_LockedMemory = "LockedMemory";
  @ColumnAttributes(name = "LockedMemory", type = "NUMBER")
  public Number getLockedMemory() {
    return lockedMemory;
  }

  public static final String[] COLUMN_NAMES = {
    NAME_PhysicalMemory,
    NAME_VirtualMemory,
    NAME_LockedMemory
  };

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append(VirtOSContainerCappedMemoryUsage.class.getSimpleName()).append("=[");
    sb.append("physicalMemory=");
    sb.append(getPhysicalMemory());
    sb.append(",");
    sb.append("virtualMemory=");
    sb.append(getVirtualMemory());
    sb.append(",");
    sb.append("lockedMemory=");
    sb.append(getLockedMemory());
    sb.append("\n]");
    return sb.toString();  
  }
  
  /**
   * Numbers compare through their own equals, so the boxed type matters: Integer 5 and Long 5 are
   * not equal, and such samples fail here even though the figures agree.
   */
  @Override
  public boolean equals(Object object) {
    if (object == null) {
      return false;
    }
    if (getClass() != object.getClass()) {
      return false;
    }
    VirtOSContainerCappedMemoryUsage other = (VirtOSContainerCappedMemoryUsage) object;
    if (!Objects.equals(this.physicalMemory, other.physicalMemory)) {
      return false;
    }    
    if (!Objects.equals(this.virtualMemory, other.virtualMemory)) {
      return false;
    }    
    if (!Objects.equals(this.lockedMemory, other.lockedMemory)) {
      return false;
    }
    return true;
  }

  /**
   * Hashes the same three fields that equals compares.
   */
  @Override
  public int hashCode() {    
    return Objects.hash(this.physicalMemory, this.virtualMemory, this.lockedMemory);  
  }
}
