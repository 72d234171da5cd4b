/*
 * Holds one row of the MemoryUsage table metric. A memory kind is the key column, followed by a
 * total size and four percentages, all set once through the constructor. The getters carry the
 * metric column attributes, and the NAME_ constants and COLUMN_NAMES repeat the same column names,
 * so a renamed column has to change in all three places. Instances act as values: equals and
 * hashCode cover all six fields, and toString lists them in constructor order.
 */
package oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "MemoryUsage", type = "TABLE")
public class MemoryUsage implements Serializable
{
  private static final long serialVersionUID = 1L;
  public static final String METRIC_GROUP_NAME = "MemoryUsage";
  /**
   * Every field may be null, and nothing here checks that the percentages lie in 0 to 100 or that
   * they add up to any total.
   */
  protected MemoryType memoryType = null;
  protected Number totalMB = null;
  protected Number usedPercent = null;
  protected Number kernelPercent = null;
  protected Number guestsPercent = null;
  protected Number freePercent = null;
  public static final String NAME_MemoryType = "MemoryType";
  public static final String NAME_TotalMB = "TotalMB";
  public static final String NAME_UsedPercent = "UsedPercent";
  public static final String NAME_KernelPercent = "KernelPercent";
  public static final String NAME_GuestsPercent = "GuestsPercent";
  public static final String NAME_FreePercent = "FreePercent";
  
  /**
   * The class has no no-argument constructor, so this lets bean and XML tooling match constructor
   * arguments to properties by name. The list order must follow the parameter order.
   */
  @ConstructorProperties({"memoryType", "totalMB", "usedPercent", "kernelPercent", "guestsPercent", "freePercent"})
  public MemoryUsage(MemoryType memoryType, Number totalMB, Number usedPercent, Number kernelPercent, Number guestsPercent, Number freePercent)
  {
    this.memoryType = memoryType;
    this.totalMB = totalMB;
    this.usedPercent = usedPercent;
    this.kernelPercent = kernelPercent;
    this.guestsPercent = guestsPercent;
    this.freePercent = freePercent;
  }
  
  /**
   * Marked as the key column. With EnumType.STRING a persistence layer stores the constant's name,
   * such as PHYSICAL, rather than its ordinal.
   */
  @ColumnAttributes(isKey="TRUE", name="MemoryType", type="STRING")
  @Enumerated(EnumType.STRING)
  public MemoryType getMemoryType()
  {
    return this.memoryType;
  }
  
  @ColumnAttributes(name="TotalMB", type="NUMBER")
  public Number getTotalMB()
  {
    return this.totalMB;
  }
  
  @ColumnAttributes(name="UsedPercent", type="NUMBER")
  public Number getUsedPercent()
  {
    return this.usedPercent;
  }
  
  @ColumnAttributes(name="KernelPercent", type="NUMBER")
  public Number getKernelPercent()
  {
    return this.kernelPercent;
  }
  
  @ColumnAttributes(name="GuestsPercent", type="NUMBER")
  public Number getGuestsPercent()
  {
    return this.guestsPercent;
  }
  
  @ColumnAttributes(name="FreePercent", type="NUMBER")
  public Number getFreePercent()
  {
    return this.freePercent;
  }
  
  /**
   * Same order as the constructor parameters and the toString output.
   */
  public static final String[] COLUMN_NAMES = {"MemoryType", "TotalMB", "UsedPercent", "KernelPercent", "GuestsPercent", "FreePercent"};
  
  /**
   * Each constant is given a value string equal to its own name, so getValue and getName both
   * return VIRTUAL for VIRTUAL.
   */
  public static enum MemoryType {
    PHYSICAL("PHYSICAL"), 
    VIRTUAL("VIRTUAL"), 
    LOCKED("LOCKED");
    
    private String value;
    
    public String getValue()
    {
      return this.value;
    }
    
    public String getName()
    {
      return this.value;
    }
    
    private MemoryType(String name) {
      this.value = name;
    }
  }
  
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("MemoryUsage=[");
    sb.append("memoryType=");sb.append(getMemoryType());sb.append(",");
    sb.append("totalMB=");sb.append(getTotalMB());sb.append(",");
    sb.append("usedPercent=");sb.append(getUsedPercent());sb.append(",");
    sb.append("kernelPercent=");sb.append(getKernelPercent());sb.append(",");
    sb.append("guestsPercent=");sb.append(getGuestsPercent());sb.append(",");
    sb.append("freePercent=");sb.append(getFreePercent());
    // Puts the closing bracket on its own line after freePercent, for example
    // "MemoryUsage=[memoryType=PHYSICAL,totalMB=1024,...,freePercent=null" then a newline and "]".
    // Null fields print as null.
    sb.append("\n]");
    return sb.toString();
  }
  
  public boolean equals(Object object)
  {
    if (null == object) return false;
    // Requires an exact class match, so an instance of a subclass never equals a MemoryUsage.
    if (getClass() != object.getClass()) return false;
    MemoryUsage other = (MemoryUsage)object;
    if (!Objects.equals(this.memoryType, other.memoryType)) return false;
    // Numbers compare through their own equals, so Integer 5 and Long 5 are unequal, and so are 5
    // and 5.0.
    if (!Objects.equals(this.totalMB, other.totalMB)) return false;
    if (!Objects.equals(this.usedPercent, other.usedPercent)) return false;
    if (!Objects.equals(this.kernelPercent, other.kernelPercent)) return false;
    if (!Objects.equals(this.guestsPercent, other.guestsPercent)) return false;
    if (!Objects.equals(this.freePercent, other.freePercent)) return false;
    return true;
  }
  
  public int hashCode() {
    // Hashes the same six fields that equals compares, so equal objects always get equal hashes.
    return Objects.hash(new Object[] { this.memoryType, this.totalMB, this.usedPercent, this.kernelPercent, this.guestsPercent, this.freePercent });
  }
}
