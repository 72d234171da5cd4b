/*
 * Holds one row of the ZPoolExtendedSummaryStatistics TABLE metric: a key pool name, a status
 * string and nine numeric readings. All values are set once through the constructor and are read
 * back only through getters, since the class has no setters. The @ConstructorProperties list names
 * the constructor parameters in order, so bean tools can rebuild a row positionally. Each getter's
 * @ColumnAttributes ties it to one NAME_ constant, and COLUMN_NAMES repeats those constants in the
 * same order. equals, hashCode and toString all walk the same eleven fields.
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
 * Oracle Internal Class which represents a row of data for a TABLE metric's table
 * The class is annotated for use as JAXB bean
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name="ZPoolExtendedSummaryStatistics", type="TABLE")
public class ZPoolExtendedSummaryStatistics implements Serializable {
  /**
   * Changing this value makes rows serialized under the old value fail to deserialize with
   * InvalidClassException.
   */
  private static final long serialVersionUID = 1L;
  public static final String METRIC_GROUP_NAME = "ZPoolExtendedSummaryStatistics";  
  /** 
   * member declaration
   */
  protected String name = null;
  /**
   * Every field starts null and stays null when the constructor is passed null; the Number fields
   * accept any numeric subclass.
   */
  protected String scrubStatus = null;
  protected Number allocSpaceInBytes = null;
  protected Number usedSpaceInBytes = null;
  protected Number strgUtilization = null;
  protected Number readReqsPerSec = null;
  protected Number writeReqsPerSec = null;
  protected Number readBytesPerSec = null;
  protected Number writeBytesPerSec = null;
  protected Number dedupRatio = null;
  protected Number poolOverAllocated = null;
  
  /**
   * Metric field names
   */
  public static final String NAME_Name = "Name";
  public static final String NAME_ScrubStatus = "ScrubStatus";
  public static final String NAME_AllocSpaceInBytes = "AllocSpaceInBytes";
  public static final String NAME_UsedSpaceInBytes = "UsedSpaceInBytes";
  public static final String NAME_StrgUtilization = "StrgUtilization";
  public static final String NAME_ReadReqsPerSec = "ReadReqsPerSec";
  public static final String NAME_WriteReqsPerSec = "WriteReqsPerSec";
  public static final String NAME_ReadBytesPerSec = "ReadBytesPerSec";
  public static final String NAME_WriteBytesPerSec = "WriteBytesPerSec";
  public static final String NAME_DedupRatio = "DedupRatio";
  public static final String NAME_PoolOverAllocated = "PoolOverAllocated";
  
  /**
   * Constructor
   */
  @ConstructorProperties({"name", "scrubStatus", "allocSpaceInBytes", "usedSpaceInBytes", "strgUtilization", "readReqsPerSec", "writeReqsPerSec", "readBytesPerSec", "writeBytesPerSec", "dedupRatio", "poolOverAllocated"})
  public ZPoolExtendedSummaryStatistics(String name, String scrubStatus, Number allocSpaceInBytes, Number usedSpaceInBytes, Number strgUtilization, Number readReqsPerSec, Number writeReqsPerSec, Number readBytesPerSec, Number writeBytesPerSec, Number dedupRatio, Number poolOverAllocated) {
    // Each argument is stored as given, with no copying, validation or null check, so a mutable
    // Number passed in stays shared with the caller.
    this.name = name;
    this.scrubStatus = scrubStatus;
    this.allocSpaceInBytes = allocSpaceInBytes;
    this.usedSpaceInBytes = usedSpaceInBytes;
    this.strgUtilization = strgUtilization;
    this.readReqsPerSec = readReqsPerSec;
    this.writeReqsPerSec = writeReqsPerSec;
    this.readBytesPerSec = readBytesPerSec;
    this.writeBytesPerSec = writeBytesPerSec;
    this.dedupRatio = dedupRatio;
    this.poolOverAllocated = poolOverAllocated;
  }
  
  /**
   * Accessors
   */
    @ColumnAttributes(componentType="oracle_si_zpool_zfssa", isKey="TRUE", name=NAME_Name, type="STRING")
    public String getName() {
      // getName is the only getter marked isKey="TRUE" in this class, so the pool name alone
      // identifies a row of this table.
      return name;
    }
  
    @ColumnAttributes(name=NAME_ScrubStatus, type="STRING")
    public String getScrubStatus() {
      return scrubStatus;
    }
  
    /**
     * The NUMBER getters return the stored Number exactly as passed, possibly null, without
     * converting it to any fixed numeric type.
     */
    @ColumnAttributes(name=NAME_AllocSpaceInBytes, type="NUMBER")
    public Number getAllocSpaceInBytes() {
      return allocSpaceInBytes;
    }
  
    @ColumnAttributes(name=NAME_UsedSpaceInBytes, type="NUMBER")
    public Number getUsedSpaceInBytes() {
      return usedSpaceInBytes;
    }
  
    @ColumnAttributes(name=NAME_StrgUtilization, type="NUMBER")
    public Number getStrgUtilization() {
      return strgUtilization;
    }
  
    @ColumnAttributes(name=NAME_ReadReqsPerSec, type="NUMBER")
    public Number getReadReqsPerSec() {
      return readReqsPerSec;
    }
  
    @ColumnAttributes(name=NAME_WriteReqsPerSec, type="NUMBER")
    public Number getWriteReqsPerSec() {
      return writeReqsPerSec;
    }
  
    @ColumnAttributes(name=NAME_ReadBytesPerSec, type="NUMBER")
    public Number getReadBytesPerSec() {
      return readBytesPerSec;
    }
  
    @ColumnAttributes(name=NAME_WriteBytesPerSec, type="NUMBER")
    public Number getWriteBytesPerSec() {
      return writeBytesPerSec;
    }
  
    @ColumnAttributes(name=NAME_DedupRatio, type="NUMBER")
    public Number getDedupRatio() {
      return dedupRatio;
    }
  
    @ColumnAttributes(name=NAME_PoolOverAllocated, type="NUMBER")
    public Number getPoolOverAllocated() {
      return poolOverAllocated;
    }
  
  /**
   * Metric Field Names suitable for use in 'columnNames' Arrays. All of the field Name constants
   * such as NAME_Name are included in order in this array.
   */
  public final static String[] COLUMN_NAMES = new String[] {
    NAME_Name, NAME_ScrubStatus, NAME_AllocSpaceInBytes, NAME_UsedSpaceInBytes, NAME_StrgUtilization, NAME_ReadReqsPerSec, NAME_WriteReqsPerSec, NAME_ReadBytesPerSec, NAME_WriteBytesPerSec, NAME_DedupRatio, NAME_PoolOverAllocated
  };

  /**
   * Override toString() method
   */
  @Override
  public String toString() {
    // Builds a string like
    // "ZPoolExtendedSummaryStatistics=[name=p1,scrubStatus=null,...,poolOverAllocated=0" followed
    // by a newline and "]". StringBuilder.append(Object) prints a null field as the text null.
    StringBuilder sb = new StringBuilder();
    sb.append("ZPoolExtendedSummaryStatistics=[");
    sb.append("name=");
    sb.append(getName());
    sb.append(",");
    sb.append("scrubStatus=");
    sb.append(getScrubStatus());
    sb.append(",");
    sb.append("allocSpaceInBytes=");
    sb.append(getAllocSpaceInBytes());
    sb.append(",");
    sb.append("usedSpaceInBytes=");
    sb.append(getUsedSpaceInBytes());
    sb.append(",");
    sb.append("strgUtilization=");
    sb.append(getStrgUtilization());
    sb.append(",");
    sb.append("readReqsPerSec=");
    sb.append(getReadReqsPerSec());
    sb.append(",");
    sb.append("writeReqsPerSec=");
    sb.append(getWriteReqsPerSec());
    sb.append(",");
    sb.append("readBytesPerSec=");
    sb.append(getReadBytesPerSec());
    sb.append(",");
    sb.append("writeBytesPerSec=");
    sb.append(getWriteBytesPerSec());
    sb.append(",");
    sb.append("dedupRatio=");
    sb.append(getDedupRatio());
    sb.append(",");
    sb.append("poolOverAllocated=");
    sb.append(getPoolOverAllocated());
    // The newline before the closing bracket makes every result span two lines.
    sb.append("\n]");
    return sb.toString();
  }
  
  /**
   * Override equals() method
   */
  @Override
  public boolean equals(Object object) {
    // A null argument is never equal, which keeps equals from dereferencing it below.
    if (object == null)
      return false;
    // Comparing exact classes means an instance of a subclass is never equal to an instance of
    // this class, even with identical values.
    if (this.getClass() != object.getClass()) 
      return false;         
    ZPoolExtendedSummaryStatistics other = (ZPoolExtendedSummaryStatistics) object;
    // Objects.equals treats two null fields as equal and a single null as unequal, so rows with
    // missing readings can still match.
    if (!Objects.equals(name, other.name))
      return false;
    if (!Objects.equals(scrubStatus, other.scrubStatus))
      return false;
    // Number fields compare with their own equals, so an Integer 5 and a Long 5L are unequal even
    // though they hold the same amount.
    if (!Objects.equals(allocSpaceInBytes, other.allocSpaceInBytes))
      return false;
    if (!Objects.equals(usedSpaceInBytes, other.usedSpaceInBytes))
      return false;
    if (!Objects.equals(strgUtilization, other.strgUtilization))
      return false;
    if (!Objects.equals(readReqsPerSec, other.readReqsPerSec))
      return false;
    if (!Objects.equals(writeReqsPerSec, other.writeReqsPerSec))
      return false;
    if (!Objects.equals(readBytesPerSec, other.readBytesPerSec))
      return false;
    if (!Objects.equals(writeBytesPerSec, other.writeBytesPerSec))
      return false;
    if (!Objects.equals(dedupRatio, other.dedupRatio))
      return false;
    if (!Objects.equals(poolOverAllocated, other.poolOverAllocated))
      return false;
    
    // Reached only when all eleven fields matched pairwise.
    return true;
  }
  /**
   * Override hashcode() Method
   */
  @Override
  public int hashCode() {
    // Hashes the same eleven fields that equals compares, so equal rows always hash alike;
    // Objects.hash counts a null field as 0.
    return Objects.hash(name, scrubStatus, allocSpaceInBytes, usedSpaceInBytes, strgUtilization, readReqsPerSec, writeReqsPerSec, readBytesPerSec, writeBytesPerSec, dedupRatio, poolOverAllocated);
  }
}
