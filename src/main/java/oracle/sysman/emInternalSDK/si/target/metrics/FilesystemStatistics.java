/*
 * Carries one row of filesystem space and I/O statistics, keyed by an identifier string, as a
 * serializable value with no JPA mapping. Values enter through one of two constructors and leave
 * through getters, whose ColumnAttributes metadata names each metric column and its type. The
 * class has no setters. SpaceUtilPct is annotated with a compute expression over used and
 * available space, but the class only stores it and never calculates it. equals, hashCode and
 * toString work from the identifier and the eight space and rate counters.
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
 * PROPERTY access makes JAXB bind through the getters, and MetricAttributes declares this as a
 * TABLE metric group.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "FilesystemStatistics", type = "TABLE")
public class FilesystemStatistics
  implements Serializable
{
  private static final long serialVersionUID = 1L;
  /**
   * Same string as the name in MetricAttributes.
   */
  public static final String METRIC_GROUP_NAME = "FilesystemStatistics";
  /**
   * Key of the row; the other fields hold its measurements.
   */
  protected String identifier = null;
  /**
   * Any Number subtype may be stored as given, and null stands for a value that was not supplied.
   */
  protected Number freeSpaceInBytes = null;
  protected Number usedSpaceInBytes = null;
  protected Number availableSpaceInBytes = null;
  protected Number allocatedSpaceInBytes = null;
  protected Number readOpsPerSec = null;
  protected Number writeOpsPerSec = null;
  protected Number readBytesPerSec = null;
  protected Number writeBytesPerSec = null;
  /**
   * Stays null unless the ten-argument constructor is used.
   */
  protected Number spaceUtilPct = null;

  /**
   * Each NAME_ constant equals the name in the matching getter's ColumnAttributes and an entry of
   * COLUMN_NAMES.
   */
  public static final String NAME_Identifier = "Identifier";
  public static final String NAME_FreeSpaceInBytes = "FreeSpaceInBytes";
  public static final String NAME_UsedSpaceInBytes = "UsedSpaceInBytes";
  public static final String NAME_AvailableSpaceInBytes = "AvailableSpaceInBytes";
  public static final String NAME_AllocatedSpaceInBytes = "AllocatedSpaceInBytes";
  public static final String NAME_ReadOpsPerSec = "ReadOpsPerSec";
  public static final String NAME_WriteOpsPerSec = "WriteOpsPerSec";
  public static final String NAME_ReadBytesPerSec = "ReadBytesPerSec";
  public static final String NAME_WriteBytesPerSec = "WriteBytesPerSec";
  public static final String NAME_SpaceUtilPct = "SpaceUtilPct";

  /**
   * The nine names in ConstructorProperties match these nine parameters by position, and
   * spaceUtilPct is set to null explicitly.
   */
  @ConstructorProperties(value={"identifier", "freeSpaceInBytes", "usedSpaceInBytes", "availableSpaceInBytes", "allocatedSpaceInBytes", "readOpsPerSec", "writeOpsPerSec", "readBytesPerSec", "writeBytesPerSec"})
  public FilesystemStatistics(String identifier, Number freeSpaceInBytes, Number usedSpaceInBytes, Number availableSpaceInBytes, Number allocatedSpaceInBytes, Number readOpsPerSec, Number writeOpsPerSec, Number readBytesPerSec, Number writeBytesPerSec)
  {
    this.identifier = identifier;
    this.freeSpaceInBytes = freeSpaceInBytes;
    this.usedSpaceInBytes = usedSpaceInBytes;
    this.availableSpaceInBytes = availableSpaceInBytes;
    this.allocatedSpaceInBytes = allocatedSpaceInBytes;
    this.readOpsPerSec = readOpsPerSec;
    this.writeOpsPerSec = writeOpsPerSec;
    this.readBytesPerSec = readBytesPerSec;
    this.writeBytesPerSec = writeBytesPerSec;
    this.spaceUtilPct = null;
  }

  /**
   * Same as the nine-argument form, but it also takes the utilisation percentage as supplied by
   * the caller.
   */
  @ConstructorProperties(value={"identifier", "freeSpaceInBytes", "usedSpaceInBytes", "availableSpaceInBytes", "allocatedSpaceInBytes", "readOpsPerSec", "writeOpsPerSec", "readBytesPerSec", "writeBytesPerSec", "spaceUtilPct"})
  public FilesystemStatistics(String identifier, Number freeSpaceInBytes, Number usedSpaceInBytes, Number availableSpaceInBytes, Number allocatedSpaceInBytes, Number readOpsPerSec, Number writeOpsPerSec, Number readBytesPerSec, Number writeBytesPerSec, Number spaceUtilPct)
  {
    this.identifier = identifier;
    this.freeSpaceInBytes = freeSpaceInBytes;
    this.usedSpaceInBytes = usedSpaceInBytes;
    this.availableSpaceInBytes = availableSpaceInBytes;
    this.allocatedSpaceInBytes = allocatedSpaceInBytes;
    this.readOpsPerSec = readOpsPerSec;
    this.writeOpsPerSec = writeOpsPerSec;
    this.readBytesPerSec = readBytesPerSec;
    this.writeBytesPerSec = writeBytesPerSec;
    this.spaceUtilPct = spaceUtilPct;
  }

  /**
   * The only key column; its componentType ties it to the oracle_si_filesystem_zfssa component.
   */
  @ColumnAttributes(componentType = "oracle_si_filesystem_zfssa", isKey = "TRUE", name = "Identifier", type = "STRING")
  public String getIdentifier()
  {
    return this.identifier;
  }

  /**
   * Space values are in bytes, as the column names state.
   */
  @ColumnAttributes(name = "FreeSpaceInBytes", type = "NUMBER")
  public Number getFreeSpaceInBytes()
  {
    return this.freeSpaceInBytes;
  }

  @ColumnAttributes(name = "UsedSpaceInBytes", type = "NUMBER")
  public Number getUsedSpaceInBytes()
  {
    return this.usedSpaceInBytes;
  }

  @ColumnAttributes(name = "AvailableSpaceInBytes", type = "NUMBER")
  public Number getAvailableSpaceInBytes()
  {
    return this.availableSpaceInBytes;
  }

  @ColumnAttributes(name = "AllocatedSpaceInBytes", type = "NUMBER")
  public Number getAllocatedSpaceInBytes()
  {
    return this.allocatedSpaceInBytes;
  }

  /**
   * Read and write rates, per second, in operations here and in bytes further down.
   */
  @ColumnAttributes(name = "ReadOpsPerSec", type = "NUMBER")
  public Number getReadOpsPerSec()
  {
    return this.readOpsPerSec;
  }

  @ColumnAttributes(name = "WriteOpsPerSec", type = "NUMBER")
  public Number getWriteOpsPerSec()
  {
    return this.writeOpsPerSec;
  }

  @ColumnAttributes(name = "ReadBytesPerSec", type = "NUMBER")
  public Number getReadBytesPerSec()
  {
    return this.readBytesPerSec;
  }

  @ColumnAttributes(name = "WriteBytesPerSec", type = "NUMBER")
  public Number getWriteBytesPerSec()
  {
    return this.writeBytesPerSec;
  }

  /**
   * The compute expression gives used 250 and available 1000 as (250*100)/1000 = 25, but this
   * getter only returns whatever the constructor stored.
   */
  @ColumnAttributes(computeExpr = "((UsedSpaceInBytes*100)/AvailableSpaceInBytes)", isKey = "FALSE", name = "SpaceUtilPct", type = "NUMBER")
  public Number getSpaceUtilPct()
  {
    return this.spaceUtilPct;
  }

  /**
   * Ten names in constructor parameter order, ending with SpaceUtilPct.
   */
  public static final String[] COLUMN_NAMES = {
    "Identifier", 
    "FreeSpaceInBytes", 
    "UsedSpaceInBytes", 
    "AvailableSpaceInBytes", 
    "AllocatedSpaceInBytes", 
    "ReadOpsPerSec", 
    "WriteOpsPerSec", 
    "ReadBytesPerSec", 
    "WriteBytesPerSec",
    "SpaceUtilPct"
  };

  /**
   * Lists identifier through writeBytesPerSec, printing nulls as "null", with a newline before the
   * closing bracket, e.g. "FilesystemStatistics=[identifier=fs1,...,writeBytesPerSec=0\n]".
   */
  public String toString()
  {
    StringBuilder sb = new StringBuilder();

    sb.append("FilesystemStatistics=[");

    sb.append("identifier");
    sb.append("=");
    sb.append(getIdentifier());
    sb.append(",");

    sb.append("freeSpaceInBytes");
    sb.append("=");
    sb.append(getFreeSpaceInBytes());
    sb.append(",");

    sb.append("usedSpaceInBytes");
    sb.append("=");
    sb.append(getUsedSpaceInBytes());
    sb.append(",");

    sb.append("availableSpaceInBytes");
    sb.append("=");
    sb.append(getAvailableSpaceInBytes());
    sb.append(",");

    sb.append("allocatedSpaceInBytes");
    sb.append("=");
    sb.append(getAllocatedSpaceInBytes());
    sb.append(",");

    sb.append("readOpsPerSec");
    sb.append("=");
    sb.append(getReadOpsPerSec());
    sb.append(",");

    sb.append("writeOpsPerSec");
    sb.append("=");
    sb.append(getWriteOpsPerSec());
    sb.append(",");

    sb.append("readBytesPerSec");
    sb.append("=");
    sb.append(getReadBytesPerSec());
    sb.append(",");

    sb.append("writeBytesPerSec");
    sb.append("=");
    sb.append(getWriteBytesPerSec());

    sb.append("\n]");
    return sb.toString();
  }

  /**
   * Equality needs the exact same runtime class and then compares identifier and the eight
   * counters, with null equal to null.
   */
  public boolean equals(Object object)
  {
    if (object == null) {
      return false;
    }

    if (getClass() != object.getClass()) {
      return false;
    }

    FilesystemStatistics other = (FilesystemStatistics)object;

    if (!Objects.equals(this.identifier, other.identifier)) {
      return false;
    }

    // Objects.equals on Number also compares the concrete type, so a Long 100 and a Double 100.0
    // are unequal.
    if (!Objects.equals(this.freeSpaceInBytes, other.freeSpaceInBytes)) {
      return false;
    }

    if (!Objects.equals(this.usedSpaceInBytes, other.usedSpaceInBytes)) {
      return false;
    }

    if (!Objects.equals(this.availableSpaceInBytes, other.availableSpaceInBytes)) {
      return false;
    }

    if (!Objects.equals(this.allocatedSpaceInBytes, other.allocatedSpaceInBytes)) {
      return false;
    }

    if (!Objects.equals(this.readOpsPerSec, other.readOpsPerSec)) {
      return false;
    }

    if (!Objects.equals(this.writeOpsPerSec, other.writeOpsPerSec)) {
      return false;
    }

    if (!Objects.equals(this.readBytesPerSec, other.readBytesPerSec)) {
      return false;
    }

    if (!Objects.equals(this.writeBytesPerSec, other.writeBytesPerSec)) {
      return false;
    }

    return true;
  }

  public int hashCode() {
    // Hashes the same nine values that equals compares, so equal instances always get equal
    // hashes; a null element contributes 0.
    return Objects.hash(new Object[] { this.identifier, this.freeSpaceInBytes, this.usedSpaceInBytes, this.availableSpaceInBytes, this.allocatedSpaceInBytes, this.readOpsPerSec, this.writeOpsPerSec, this.readBytesPerSec, this.writeBytesPerSec });
  }
}
