/*
 * Maps rows of the MGMT$SI_STRG_HST_ZVOL_EXT_CFG table to objects describing a volume's extended
 * configuration, keyed through the Keys class by a target and an identifier string. The
 * persistence provider builds instances through the protected no-arg constructor and fills the
 * annotated fields, while callers may instead pass all 35 column values to the public constructor.
 * No setters are declared, and every getter simply returns its stored field. EclipseLink treats
 * the entity as read-only and caches instances for 300000 ms, five minutes, so a changed row can
 * be served from cache until the entry expires. Equality and hashing combine the inherited
 * target's GUID with all 35 column values and leave out the lazy parent link.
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

/**
 * The persistence class for the Common_VolumeExtendedConfig entity.
 */
@Entity(name = "Common_VolumeExtendedConfig")
@ReadOnly
@IdClass(VolumeExtendedConfig.Keys.class)
@Cacheable(true)
@Cache(expiry = 300000)
@Table(name = "MGMT$SI_STRG_HST_ZVOL_EXT_CFG")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", name = "VolumeExtendedConfig", type = "RAW")
public class VolumeExtendedConfig extends ConfigMetric implements Serializable {
  /**
   * Java serialization compares this value on deserialization and throws InvalidClassException on
   * a mismatch, so it must change only when the serialized form does.
   */
  private static final long serialVersionUID = 1L;
  /**
   * Same string as the name in the class's MetricAttributes annotation, so renaming one means
   * renaming the other.
   */
  public static final String METRIC_GROUP_NAME = "VolumeExtendedConfig";

  /**
   * JPA creates entities reflectively through a no-arg constructor before injecting column values,
   * so this constructor must stay. Being protected, it keeps code outside the package and
   * subclasses on the full constructor.
   */
  protected VolumeExtendedConfig() {
  }

  /**
   * The only field marked Id here. JPA pairs IdClass fields with the entity's id attributes by
   * name, so renaming this field also means renaming Keys.identifier.
   */
  @Column (name = "IDENTIFIER")
  @Id
  protected String identifier = null;
  /**
   * Numeric columns use the abstract Number type, so the concrete subclass comes from the provider
   * or from whoever calls the constructor. That matters because equals compares these fields with
   * Objects.equals.
   */
  @Column (name = "SHARE_ISCSI")
  protected Number shareISCSI = null;
  /**
   * Kept as the raw column String; nothing in this class parses or validates it as a date.
   */
  @Column (name = "CREATION_DATE")
  protected String creationDate = null;
  @Column (name = "BLOCK_SIZE_IN_BYTES")
  protected Number blockSizeInBytes = null;
  @Column (name = "SPARSE")
  protected Number sparse = null;
  @Column (name = "WRITE_CACHE")
  protected Number writeCache = null;
  @Column (name = "RESERVATION_IN_BYTES")
  protected Number reservationInBytes = null;
  @Column (name = "CHECK_SUM")
  protected String checkSum = null;
  @Column (name = "COMPRESSION")
  protected String compression = null;
  @Column (name = "COMPRESSION_RATIO")
  protected Number compressionRatio = null;
  @Column (name = "COPIES")
  protected Number copies = null;
  @Column (name = "PRI_CACHE")
  protected String primaryCache = null;
  @Column (name = "REF_QUOTA")
  protected Number refQuotaInBytes = null;
  @Column (name = "REF_RESERVATION")
  protected Number refReservationInBytes = null;
  @Column (name = "SECONDARY_CACHE")
  protected String secondaryCache = null;
  @Column (name = "SNAP_DIR")
  protected String snapDir = null;
  @Column (name = "VERSION")
  protected String version = null;
  @Column (name = "ZONED")
  protected Number zoned = null;
  /**
   * The property name keeps its capital X. ConstructorProperties, toString, equals, hashCode and
   * NAME_XAttr all use that same spelling.
   */
  @Column (name = "X_ATTR")
  protected Number XAttr = null;
  @Column (name = "DEDUP")
  protected Number dedup = null;
  @Column (name = "DEDUP_RATIO")
  protected Number dedupRatio = null;
  @Column (name = "LOG_BIAS")
  protected String logBias = null;
  @Column (name = "NO_DESTROY")
  protected Number noDestroy = null;
  @Column (name = "ORIGIN_IDENTIFIER")
  protected String originIdentifier = null;
  @Column (name = "PARENT_BOOT_ENV_UUID")
  protected String parentBootEnvIdentifier = null;
  @Column (name = "SNAP_SPACE")
  protected Number snapSpaceUsageInBytes = null;
  @Column (name = "IS_INTERNAL")
  protected Number isInternal = null;
  @Column (name = "MAJOR_NUM")
  protected Number major = null;
  @Column (name = "MINOR_NUM")
  protected Number minor = null;
  @Column (name = "READ_AHEAD_IN_BYTES")
  protected Number readAheadInBytes = null;
  @Column (name = "KERNEL_MAJOR_NUM")
  protected Number kernelMajor = null;
  @Column (name = "KERNEL_MINOR_NUM")
  protected Number kernelMinor = null;
  @Column (name = "KERNEL_READ_AHEAD")
  protected Number kernelReadAheadInBytes = null;
  @Column (name = "SEG_COUNT")
  protected Number segmentCount = null;
  @Column (name = "TAGS")
  protected String tags = null;
  /**
   * Many-to-one link to the owning component row, sharing this entity's key columns. LAZY is only
   * a hint in JPA, so the provider may defer loading until first access. The constructor,
   * toString, equals and hashCode never touch this field.
   */
  @ManyToOne(fetch = FetchType.LAZY)
  @PrimaryKeyJoinColumns({
                           // The join uses two column pairs, CM_TARGET_GUID and IDENTIFIER, each
                           // matched to the same-named column of the parent. Both must agree for a
                           // parent row to be linked.
                           @PrimaryKeyJoinColumn(name = "CM_TARGET_GUID", referencedColumnName = "CM_TARGET_GUID"),
                           @PrimaryKeyJoinColumn(name = "IDENTIFIER", referencedColumnName = "IDENTIFIER")
                         })
  protected VolumeTargetComponentConfig parentVolumeTargetComponentConfig = null;

  // Column names
  public static final String NAME_Identifier = "Identifier";
  /**
   * Logical names. Each one equals the name attribute of the matching getter's ColumnAttributes
   * annotation, and COLUMN_NAMES collects them in constructor order.
   */
  public static final String NAME_ShareISCSI = "ShareISCSI";
  /**
   * Unlike the other camel-case names, this value equals the physical column name. It still
   * matches the name in getCreationDate's annotation, and those two must stay equal.
   */
  public static final String NAME_CreationDate = "CREATION_DATE";
  public static final String NAME_BlockSizeInBytes = "BlockSizeInBytes";
  public static final String NAME_Sparse = "Sparse";
  public static final String NAME_WriteCache = "WriteCache";
  public static final String NAME_ReservationInBytes = "ReservationInBytes";
  public static final String NAME_CheckSum = "CheckSum";
  public static final String NAME_Compression = "Compression";
  public static final String NAME_CompressionRatio = "CompressionRatio";
  public static final String NAME_Copies = "Copies";
  public static final String NAME_PrimaryCache = "PrimaryCache";
  public static final String NAME_RefQuotaInBytes = "RefQuotaInBytes";
  public static final String NAME_RefReservationInBytes = "RefReservationInBytes";
  public static final String NAME_SecondaryCache = "SecondaryCache";
  public static final String NAME_SnapDir = "SnapDir";
  public static final String NAME_Version = "Version";
  public static final String NAME_Zoned = "Zoned";
  public static final String NAME_XAttr = "XAttr";
  public static final String NAME_Dedup = "Dedup";
  public static final String NAME_DedupRatio = "DedupRatio";
  public static final String NAME_LogBias = "LogBias";
  public static final String NAME_NoDestroy = "NoDestroy";
  public static final String NAME_OriginIdentifier = "OriginIdentifier";
  public static final String NAME_ParentBootEnvIdentifier = "ParentBootEnvIdentifier";
  public static final String NAME_SnapSpaceUsageInBytes = "SnapSpaceUsageInBytes";
  public static final String NAME_IsInternal = "IsInternal";
  public static final String NAME_Major = "Major";
  public static final String NAME_Minor = "Minor";
  public static final String NAME_ReadAheadInBytes = "ReadAheadInBytes";
  public static final String NAME_KernelMajor = "KernelMajor";
  public static final String NAME_KernelMinor = "KernelMinor";
  public static final String NAME_KernelReadAheadInBytes = "KernelReadAheadInBytes";
  public static final String NAME_SegmentCount = "SegmentCount";
  public static final String NAME_Tags = "Tags";

  // Entity name
  public static final String ENTITY_NAME = "OracleSiZfssaStorageServer_VolumeExtendedConfig";
  /**
   * Gives the constructor's parameter names, in order, to java.beans-aware tools so they can map
   * properties to arguments. The list must have the same count (35) and order as the parameters.
   * Swapping two Number parameters would still compile but would silently mislabel values.
   */
  @ConstructorProperties ({
                           "identifier",
                           "shareISCSI",
                           "creationDate",
                           "blockSizeInBytes",
                           "sparse",
                           "writeCache",
                           "reservationInBytes",
                           "checkSum",
                           "compression",
                           "compressionRatio",
                           "copies",
                           "primaryCache",
                           "refQuotaInBytes",
                           "refReservationInBytes",
                           "secondaryCache",
                           "snapDir",
                           "version",
                           "zoned",
                           "XAttr",
                           "dedup",
                           "dedupRatio",
                           "logBias",
                           "noDestroy",
                           "originIdentifier",
                           "parentBootEnvIdentifier",
                           "snapSpaceUsageInBytes",
                           "isInternal",
                           "major",
                           "minor",
                           "readAheadInBytes",
                           "kernelMajor",
                           "kernelMinor",
                           "kernelReadAheadInBytes",
                           "segmentCount",
                           "tags"
                          })
  public VolumeExtendedConfig(String identifier,
                              Number shareISCSI,
                              String creationDate,
                              Number blockSizeInBytes,
                              Number sparse,
                              Number writeCache,
                              Number reservationInBytes,
                              String checkSum,
                              String compression,
                              Number compressionRatio,
                              Number copies,
                              String primaryCache,
                              Number refQuotaInBytes,
                              Number refReservationInBytes,
                              String secondaryCache,
                              String snapDir,
                              String version,
                              Number zoned,
                              Number XAttr,
                              Number dedup,
                              Number dedupRatio,
                              String logBias,
                              Number noDestroy,
                              String originIdentifier,
                              String parentBootEnvIdentifier,
                              Number snapSpaceUsageInBytes,
                              Number isInternal,
                              Number major,
                              Number minor,
                              Number readAheadInBytes,
                              Number kernelMajor,
                              Number kernelMinor,
                              Number kernelReadAheadInBytes,
                              Number segmentCount,
                              String tags)

  {
    // Stores each argument as given, with no copying or null checks. Nothing here sets the
    // inherited target or the parent link. If they stay null, equals and hashCode fold in a null
    // target GUID.
    this.identifier = identifier;
    this.shareISCSI = shareISCSI;
    this.creationDate = creationDate;
    this.blockSizeInBytes = blockSizeInBytes;
    this.sparse = sparse;
    this.writeCache = writeCache;
    this.reservationInBytes = reservationInBytes;
    this.checkSum = checkSum;
    this.compression = compression;
    this.compressionRatio = compressionRatio;
    this.copies = copies;
    this.primaryCache = primaryCache;
    this.refQuotaInBytes = refQuotaInBytes;
    this.refReservationInBytes = refReservationInBytes;
    this.secondaryCache = secondaryCache;
    this.snapDir = snapDir;
    this.version = version;
    this.zoned = zoned;
    this.XAttr = XAttr;
    this.dedup = dedup;
    this.dedupRatio = dedupRatio;
    this.logBias = logBias;
    this.noDestroy = noDestroy;
    this.originIdentifier = originIdentifier;
    this.parentBootEnvIdentifier = parentBootEnvIdentifier;
    this.snapSpaceUsageInBytes = snapSpaceUsageInBytes;
    this.isInternal = isInternal;
    this.major = major;
    this.minor = minor;
    this.readAheadInBytes = readAheadInBytes;
    this.kernelMajor = kernelMajor;
    this.kernelMinor = kernelMinor;
    this.kernelReadAheadInBytes = kernelReadAheadInBytes;
    this.segmentCount = segmentCount;
    this.tags = tags;
  }

  /**
   * The only getter whose annotation is marked isKey. In these annotations the type attribute,
   * STRING or NUMBER, follows each getter's Java return type.
   */
  @ColumnAttributes(columnName = "IDENTIFIER", isKey = "TRUE", name = "Identifier", type = "STRING")
  public String getIdentifier() {
    return identifier;
  }

  /**
   * Returns the stored Number unconverted. Any column field may be null, so a caller that unboxes
   * to a primitive must check for null first.
   */
  @ColumnAttributes(columnName = "SHARE_ISCSI", name = "ShareISCSI", type = "NUMBER")
  public Number getShareISCSI() {
    return shareISCSI;
  }

  @ColumnAttributes(columnName = "CREATION_DATE", name = "CREATION_DATE", type = "STRING")
  public String getCreationDate() {
    return creationDate;
  }

  @ColumnAttributes(columnName = "BLOCK_SIZE_IN_BYTES", name = "BlockSizeInBytes", type = "NUMBER")
  public Number getBlockSizeInBytes() {
    return blockSizeInBytes;
  }

  @ColumnAttributes(columnName = "SPARSE", name = "Sparse", type = "NUMBER")
  public Number getSparse() {
    return sparse;
  }

  @ColumnAttributes(columnName = "WRITE_CACHE", name = "WriteCache", type = "NUMBER")
  public Number getWriteCache() {
    return writeCache;
  }

  @ColumnAttributes(columnName = "RESERVATION_IN_BYTES", name = "ReservationInBytes", type = "NUMBER")
  public Number getReservationInBytes() {
    return reservationInBytes;
  }

  @ColumnAttributes(columnName = "CHECK_SUM", name = "CheckSum", type = "STRING")
  public String getCheckSum() {
    return checkSum;
  }

  @ColumnAttributes(columnName = "COMPRESSION", name = "Compression", type = "STRING")
  public String getCompression() {
    return compression;
  }

  @ColumnAttributes(columnName = "COMPRESSION_RATIO", name = "CompressionRatio", type = "NUMBER")
  public Number getCompressionRatio() {
    return compressionRatio;
  }

  @ColumnAttributes(columnName = "COPIES", name = "Copies", type = "NUMBER")
  public Number getCopies() {
    return copies;
  }

  @ColumnAttributes(columnName = "PRI_CACHE", name = "PrimaryCache", type = "STRING")
  public String getPrimaryCache() {
    return primaryCache;
  }

  @ColumnAttributes(columnName = "REF_QUOTA", name = "RefQuotaInBytes", type = "NUMBER")
  public Number getRefQuotaInBytes() {
    return refQuotaInBytes;
  }

  @ColumnAttributes(columnName = "REF_RESERVATION", name = "RefReservationInBytes", type = "NUMBER")
  public Number getRefReservationInBytes() {
    return refReservationInBytes;
  }

  @ColumnAttributes(columnName = "SECONDARY_CACHE", name = "SecondaryCache", type = "STRING")
  public String getSecondaryCache() {
    return secondaryCache;
  }

  @ColumnAttributes(columnName = "SNAP_DIR", name = "SnapDir", type = "STRING")
  public String getSnapDir() {
    return snapDir;
  }

  @ColumnAttributes(columnName = "VERSION", name = "Version", type = "STRING")
  public String getVersion() {
    return version;
  }

  @ColumnAttributes(columnName = "ZONED", name = "Zoned", type = "NUMBER")
  public Number getZoned() {
    return zoned;
  }

  @ColumnAttributes(columnName = "X_ATTR", name = "XAttr", type = "NUMBER")
  public Number getXAttr() {
    return XAttr;
  }

  @ColumnAttributes(columnName = "DEDUP", name = "Dedup", type = "NUMBER")
  public Number getDedup() {
    return dedup;
  }

  @ColumnAttributes(columnName = "DEDUP_RATIO", name = "DedupRatio", type = "NUMBER")
  public Number getDedupRatio() {
    return dedupRatio;
  }

  @ColumnAttributes(columnName = "LOG_BIAS", name = "LogBias", type = "STRING")
  public String getLogBias() {
    return logBias;
  }

  @ColumnAttributes(columnName = "NO_DESTROY", name = "NoDestroy", type = "NUMBER")
  public Number getNoDestroy() {
    return noDestroy;
  }

  @ColumnAttributes(columnName = "ORIGIN_IDENTIFIER", name = "OriginIdentifier", type = "STRING")
  public String getOriginIdentifier() {
    return originIdentifier;
  }

  @ColumnAttributes(columnName = "PARENT_BOOT_ENV_UUID", name = "ParentBootEnvIdentifier", type = "STRING")
  public String getParentBootEnvIdentifier() {
    return parentBootEnvIdentifier;
  }

  @ColumnAttributes(columnName = "SNAP_SPACE", name = "SnapSpaceUsageInBytes", type = "NUMBER")
  public Number getSnapSpaceUsageInBytes() {
    return snapSpaceUsageInBytes;
  }

  @ColumnAttributes(columnName = "IS_INTERNAL", name = "IsInternal", type = "NUMBER")
  public Number getIsInternal() {
    return isInternal;
  }

  @ColumnAttributes(columnName = "MAJOR_NUM", name = "Major", type = "NUMBER")
  public Number getMajor() {
    return major;
  }

  @ColumnAttributes(columnName = "MINOR_NUM", name = "Minor", type = "NUMBER")
  public Number getMinor() {
    return minor;
  }

  @ColumnAttributes(columnName = "READ_AHEAD_IN_BYTES", name = "ReadAheadInBytes", type = "NUMBER")
  public Number getReadAheadInBytes() {
    return readAheadInBytes;
  }

  @ColumnAttributes(columnName = "KERNEL_MAJOR_NUM", name = "KernelMajor", type = "NUMBER")
  public Number getKernelMajor() {
    return kernelMajor;
  }

  @ColumnAttributes(columnName = "KERNEL_MINOR_NUM", name = "KernelMinor", type = "NUMBER")
  public Number getKernelMinor() {
    return kernelMinor;
  }

  @ColumnAttributes(columnName = "KERNEL_READ_AHEAD", name = "KernelReadAheadInBytes", type = "NUMBER")
  public Number getKernelReadAheadInBytes() {
    return kernelReadAheadInBytes;
  }

  @ColumnAttributes(columnName = "SEG_COUNT", name = "SegmentCount", type = "NUMBER")
  public Number getSegmentCount() {
    return segmentCount;
  }

  @ColumnAttributes(columnName = "TAGS", name = "Tags", type = "STRING")
  public String getTags() {
    return tags;
  }

  /**
   * Returns the lazily mapped parent row. This is the one getter without a ColumnAttributes
   * annotation, and it has no entry in COLUMN_NAMES.
   */
  public VolumeTargetComponentConfig getParentMetricVolumeTargetComponentConfig() {
    return parentVolumeTargetComponentConfig;
  }

  /**
   * Holds 35 logical names in constructor order, so index i names the i-th constructor argument:
   * index 0 is Identifier and index 34 is Tags.
   */
  public static final String[] COLUMN_NAMES = new String[] {
                                                            NAME_Identifier,
                                                            NAME_ShareISCSI,
                                                            NAME_CreationDate,
                                                            NAME_BlockSizeInBytes,
                                                            NAME_Sparse,
                                                            NAME_WriteCache,
                                                            NAME_ReservationInBytes,
                                                            NAME_CheckSum,
                                                            NAME_Compression,
                                                            NAME_CompressionRatio,
                                                            NAME_Copies,
                                                            NAME_PrimaryCache,
                                                            NAME_RefQuotaInBytes,
                                                            NAME_RefReservationInBytes,
                                                            NAME_SecondaryCache,
                                                            NAME_SnapDir,
                                                            NAME_Version,
                                                            NAME_Zoned,
                                                            NAME_XAttr,
                                                            NAME_Dedup,
                                                            NAME_DedupRatio,
                                                            NAME_LogBias,
                                                            NAME_NoDestroy,
                                                            NAME_OriginIdentifier,
                                                            NAME_ParentBootEnvIdentifier,
                                                            NAME_SnapSpaceUsageInBytes,
                                                            NAME_IsInternal,
                                                            NAME_Major,
                                                            NAME_Minor,
                                                            NAME_ReadAheadInBytes,
                                                            NAME_KernelMajor,
                                                            NAME_KernelMinor,
                                                            NAME_KernelReadAheadInBytes,
                                                            NAME_SegmentCount,
                                                            NAME_Tags
                                                           };

  //
  // Standard methods
  //

  @Override
  public String toString() {
    // Builds name=value pairs in constructor order, separated by commas, reading each value
    // through its getter, so a subclass that overrides a getter changes the output. A null value
    // prints as the text null, because StringBuilder.append writes "null" for null references.
    StringBuilder sb = new StringBuilder();
    // The prefix is fixed text, so a subclass instance prints this same class name.
    sb.append("VolumeExtendedConfig=[");
    sb.append("identifier=");
    sb.append(getIdentifier());
    sb.append(",");
    sb.append("shareISCSI=");
    sb.append(getShareISCSI());
    sb.append(",");
    sb.append("creationDate=");
    sb.append(getCreationDate());
    sb.append(",");
    sb.append("blockSizeInBytes=");
    sb.append(getBlockSizeInBytes());
    sb.append(",");
    sb.append("sparse=");
    sb.append(getSparse());
    sb.append(",");
    sb.append("writeCache=");
    sb.append(getWriteCache());
    sb.append(",");
    sb.append("reservationInBytes=");
    sb.append(getReservationInBytes());
    sb.append(",");
    sb.append("checkSum=");
    sb.append(getCheckSum());
    sb.append(",");
    sb.append("compression=");
    sb.append(getCompression());
    sb.append(",");
    sb.append("compressionRatio=");
    sb.append(getCompressionRatio());
    sb.append(",");
    sb.append("copies=");
    sb.append(getCopies());
    sb.append(",");
    sb.append("primaryCache=");
    sb.append(getPrimaryCache());
    sb.append(",");
    sb.append("refQuotaInBytes=");
    sb.append(getRefQuotaInBytes());
    sb.append(",");
    sb.append("refReservationInBytes=");
    sb.append(getRefReservationInBytes());
    sb.append(",");
    sb.append("secondaryCache=");
    sb.append(getSecondaryCache());
    sb.append(",");
    sb.append("snapDir=");
    sb.append(getSnapDir());
    sb.append(",");
    sb.append("version=");
    sb.append(getVersion());
    sb.append(",");
    sb.append("zoned=");
    sb.append(getZoned());
    sb.append(",");
    sb.append("XAttr=");
    sb.append(getXAttr());
    sb.append(",");
    sb.append("dedup=");
    sb.append(getDedup());
    sb.append(",");
    sb.append("dedupRatio=");
    sb.append(getDedupRatio());
    sb.append(",");
    sb.append("logBias=");
    sb.append(getLogBias());
    sb.append(",");
    sb.append("noDestroy=");
    sb.append(getNoDestroy());
    sb.append(",");
    sb.append("originIdentifier=");
    sb.append(getOriginIdentifier());
    sb.append(",");
    sb.append("parentBootEnvIdentifier=");
    sb.append(getParentBootEnvIdentifier());
    sb.append(",");
    sb.append("snapSpaceUsageInBytes=");
    sb.append(getSnapSpaceUsageInBytes());
    sb.append(",");
    sb.append("isInternal=");
    sb.append(getIsInternal());
    sb.append(",");
    sb.append("major=");
    sb.append(getMajor());
    sb.append(",");
    sb.append("minor=");
    sb.append(getMinor());
    sb.append(",");
    sb.append("readAheadInBytes=");
    sb.append(getReadAheadInBytes());
    sb.append(",");
    sb.append("kernelMajor=");
    sb.append(getKernelMajor());
    sb.append(",");
    sb.append("kernelMinor=");
    sb.append(getKernelMinor());
    sb.append(",");
    sb.append("kernelReadAheadInBytes=");
    sb.append(getKernelReadAheadInBytes());
    sb.append(",");
    sb.append("segmentCount=");
    sb.append(getSegmentCount());
    sb.append(",");
    sb.append("tags=");
    sb.append(getTags());
    // Puts a newline before the closing bracket, so the result ends on its own line, for example
    // "...,tags=null" followed by a line holding only "]".
    sb.append("\n]");
    return sb.toString();
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    // Null never matches. The exact-class check that follows means a subclass instance never
    // equals a plain instance in either direction, which keeps the relation symmetric.
    if (object == null) {
      return false;
    }
    if (getClass() != object.getClass()) {
      return false;
    }
    // This cast cannot fail, because the class check above has already passed.
    @SuppressWarnings("rawtypes")
    VolumeExtendedConfig other = (VolumeExtendedConfig)object;
    // Compares the GUIDs of the inherited target objects, turning a missing target into null, so
    // two instances without targets match on this step. The identifier check comes next, then each
    // remaining column in constructor order, and the method returns false at the first difference.
    if (!Objects.equals(this.target == null ? null : this.target.getTargetGuid(),
                        other.target == null ? null : other.target.getTargetGuid())) {
      return false;
    }    if (!Objects.equals(this.identifier, other.identifier)) {
      return false;
    }
    // Each Number is compared with its own equals. So 1 held as an Integer and 1 held as a Long
    // differ, as do BigDecimal 1.0 and 1.00, even though they are numerically equal.
    if (!Objects.equals(this.shareISCSI, other.shareISCSI)) {
      return false;
    }
    if (!Objects.equals(this.creationDate, other.creationDate)) {
      return false;
    }
    if (!Objects.equals(this.blockSizeInBytes, other.blockSizeInBytes)) {
      return false;
    }
    if (!Objects.equals(this.sparse, other.sparse)) {
      return false;
    }
    if (!Objects.equals(this.writeCache, other.writeCache)) {
      return false;
    }
    if (!Objects.equals(this.reservationInBytes, other.reservationInBytes)) {
      return false;
    }
    if (!Objects.equals(this.checkSum, other.checkSum)) {
      return false;
    }
    if (!Objects.equals(this.compression, other.compression)) {
      return false;
    }
    if (!Objects.equals(this.compressionRatio, other.compressionRatio)) {
      return false;
    }
    if (!Objects.equals(this.copies, other.copies)) {
      return false;
    }
    if (!Objects.equals(this.primaryCache, other.primaryCache)) {
      return false;
    }
    if (!Objects.equals(this.refQuotaInBytes, other.refQuotaInBytes)) {
      return false;
    }
    if (!Objects.equals(this.refReservationInBytes, other.refReservationInBytes)) {
      return false;
    }
    if (!Objects.equals(this.secondaryCache, other.secondaryCache)) {
      return false;
    }
    if (!Objects.equals(this.snapDir, other.snapDir)) {
      return false;
    }
    if (!Objects.equals(this.version, other.version)) {
      return false;
    }
    if (!Objects.equals(this.zoned, other.zoned)) {
      return false;
    }
    if (!Objects.equals(this.XAttr, other.XAttr)) {
      return false;
    }
    if (!Objects.equals(this.dedup, other.dedup)) {
      return false;
    }
    if (!Objects.equals(this.dedupRatio, other.dedupRatio)) {
      return false;
    }
    if (!Objects.equals(this.logBias, other.logBias)) {
      return false;
    }
    if (!Objects.equals(this.noDestroy, other.noDestroy)) {
      return false;
    }
    if (!Objects.equals(this.originIdentifier, other.originIdentifier)) {
      return false;
    }
    if (!Objects.equals(this.parentBootEnvIdentifier, other.parentBootEnvIdentifier)) {
      return false;
    }
    if (!Objects.equals(this.snapSpaceUsageInBytes, other.snapSpaceUsageInBytes)) {
      return false;
    }
    if (!Objects.equals(this.isInternal, other.isInternal)) {
      return false;
    }
    if (!Objects.equals(this.major, other.major)) {
      return false;
    }
    if (!Objects.equals(this.minor, other.minor)) {
      return false;
    }
    if (!Objects.equals(this.readAheadInBytes, other.readAheadInBytes)) {
      return false;
    }
    if (!Objects.equals(this.kernelMajor, other.kernelMajor)) {
      return false;
    }
    if (!Objects.equals(this.kernelMinor, other.kernelMinor)) {
      return false;
    }
    if (!Objects.equals(this.kernelReadAheadInBytes, other.kernelReadAheadInBytes)) {
      return false;
    }
    if (!Objects.equals(this.segmentCount, other.segmentCount)) {
      return false;
    }
    if (!Objects.equals(this.tags, other.tags)) {
      return false;
    }
    // Reached only when the target GUID, the identifier and the other 34 columns all match.
    // Inherited state other than the target's GUID, and the parent link, play no part.
    return true;
  }

  @Override
  public int hashCode() {
    // Hashes the same values in the same order that equals checks them, so equal instances get
    // equal hashes. Objects.hash passes them to Arrays.hashCode, where each null contributes 0.
    return Objects.hash(this.target == null ? null : this.target.getTargetGuid(),
                        this.identifier,
                        this.shareISCSI,
                        this.creationDate,
                        this.blockSizeInBytes,
                        this.sparse,
                        this.writeCache,
                        this.reservationInBytes,
                        this.checkSum,
                        this.compression,
                        this.compressionRatio,
                        this.copies,
                        this.primaryCache,
                        this.refQuotaInBytes,
                        this.refReservationInBytes,
                        this.secondaryCache,
                        this.snapDir,
                        this.version,
                        this.zoned,
                        this.XAttr,
                        this.dedup,
                        this.dedupRatio,
                        this.logBias,
                        this.noDestroy,
                        this.originIdentifier,
                        this.parentBootEnvIdentifier,
                        this.snapSpaceUsageInBytes,
                        this.isInternal,
                        this.major,
                        this.minor,
                        this.readAheadInBytes,
                        this.kernelMajor,
                        this.kernelMinor,
                        this.kernelReadAheadInBytes,
                        this.segmentCount,
                        this.tags
                       );
  }

  //
  // Inner class to represent the primary key
  //
  public static class Keys implements Serializable {
    /**
     * This key class has its own serialization value, separate from the entity's.
     */
    private static final long serialVersionUID = 0L;
    /**
     * Target half of the composite key, kept as a String. Both halves take part in equals and
     * hashCode.
     */
    protected String target;
    protected String identifier;

    /**
     * JPA needs a public no-arg constructor on an IdClass to create keys reflectively. Both fields
     * stay null until the provider fills them.
     */
    public Keys() {
    }

    /**
     * Stores both parts as given, with no null checks. For example, new Keys(g, "vol1") equals any
     * other Keys built from the same two strings.
     */
    public Keys(String target,
                String identifier) {
      this.target = target;
      this.identifier = identifier;

    }

    public String getTarget() {
      return target;
    }

    public String getIdentifier() {
      return identifier;
    }

    /**
     * Null and objects of other classes never match. Otherwise both parts are compared with
     * Objects.equals, so two keys whose parts are all null are equal.
     */
    @Override
    public boolean equals(final Object object) {
      if (object == null) {
        return false;
      }
      if (getClass() != object.getClass()) {
        return false;
      }
      @SuppressWarnings("unchecked")
      final Keys other = (Keys)object;
      // Both halves must match, so the same identifier under two different targets gives two
      // distinct keys.
      return (Objects.equals(this.target, other.target)
              && Objects.equals(this.identifier, other.identifier));
    }

    @Override
    public int hashCode() {
      // Hashes the same two fields that equals compares, which keeps the two methods consistent.
      // With both fields null, the result is 31 * (31 * 1 + 0) + 0 = 961.
      return Objects.hash(this.target,
                          this.identifier);
    }
  }

}
