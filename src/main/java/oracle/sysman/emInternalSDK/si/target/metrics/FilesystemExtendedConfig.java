/*
 * Maps one read-only row of a filesystem extended-configuration view to a Java object holding
 * ZFS-style filesystem properties, such as quotas, share modes, compression, deduplication and
 * snapshot settings. Because @Id sits on a field, JPA uses field access: the provider builds an
 * instance with the protected no-argument constructor and writes the annotated fields directly.
 * Callers can instead build a detached instance with the all-fields constructor. Getters only read
 * fields back, since no setter exists, and each getter carries column metadata whose logical names
 * match the NAME_ constants and the COLUMN_NAMES array. Equality and hashing combine the inherited
 * target's GUID with every column value, and the nested Keys class supplies the composite identity
 * of target string and identifier.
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
 * EclipseLink's ReadOnly marks the entity as read-only, so changes made to loaded instances are
 * not written back. The shared cache keeps loaded rows with an expiry of 300000 milliseconds, that
 * is 5 minutes, after which a cached instance counts as stale and is read again from
 * MGMT$SI_STRG_ZPOOL_FS_EXT_CFG. The composite identity class is the nested Keys, and the metric
 * annotation tags this as a configuration metric of type RAW.
 */
@Entity(name="Common_FilesystemExtendedConfig")
@ReadOnly
@IdClass(FilesystemExtendedConfig.Keys.class)
@Cacheable(true)
@Cache(expiry=300000)
@Table(name="MGMT$SI_STRG_ZPOOL_FS_EXT_CFG")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config="TRUE", name="FilesystemExtendedConfig", type="RAW")
public class FilesystemExtendedConfig extends ConfigMetric implements Serializable 
{
    /** The Constant serialVersionUID. **/
  private static final long serialVersionUID = 1L;

    /** The Constant METRIC_GROUP_NAME. **/
  public static final String METRIC_GROUP_NAME = "FilesystemExtendedConfig";
  
  /**
   * JPA requires a no-argument constructor so the provider can create an instance before filling
   * its fields from a row. Being protected, it is reachable only from subclasses and this package,
   * so other callers must use the full constructor.
   */
  protected FilesystemExtendedConfig() 
  {
    
  }
  
    /**
     * Key column. Its value pairs with a target string in Keys to form the composite key, so two
     * rows may share an identifier as long as their targets differ.
     */
    @Column(name="IDENTIFIER")
    @Id
  protected String identifier = null;

    /**
     * Byte counts and flags are declared as Number rather than a primitive. Null can then stand
     * for an empty column, and the provider may hand back whichever numeric subclass the driver
     * yields, so readers should convert with methods such as longValue() rather than assume a
     * particular subclass.
     */
    @Column(name="QUOTA_IN_BYTES")
  protected Number quotaInBytes = null;

    @Column(name="ACL_INHERIT")
  protected String aclInherit = null;

    @Column(name="ACL_MODE")
  protected String aclMode = null;

    /**
     * Yes/no settings like this one are stored as Number, not boolean. Per the constructor docs, 1
     * means yes, so a check should compare the numeric value with 1 rather than rely on the
     * object's type.
     */
    @Column(name="CAN_MOUNT")
  protected Number canMount = null;

    /**
     * Share settings are kept as the raw strings from the view; nothing in this class parses or
     * validates them.
     */
    @Column(name="SHARE_NFS")
  protected String shareNFS = null;

    @Column(name="SHARE_SMB")
  protected String shareSMB = null;

    @Column(name="CASE_SENSITIVITY")
  protected String caseSensitivity = null;

    @Column(name="NORMALIZATION")
  protected String normalization = null;

    @Column(name="RST_CHOWN")
  protected Number rstChown = null;

    @Column(name="UTF8_ONLY")
  protected Number utf8Only = null;

    @Column(name="VIRUS_SCAN")
  protected Number virusScan = null;

    @Column(name="SHARE_DAV")
  protected String shareDAV = null;

    @Column(name="SHARE_FTP")
  protected String shareFTP = null;

    @Column(name="SHARE_SFTP")
  protected String shareSFTP = null;

    @Column(name="SHARE_TFTP")
  protected String shareTFTP = null;

    /**
     * Space guaranteed to the dataset and its descendants, in bytes, as opposed to
     * refReservationInBytes, which counts only the filesystem's own usage.
     */
    @Column(name="RESERVATION_IN_BYTES")
  protected Number reservationInBytes = null;

    @Column(name="CHECK_SUM")
  protected String checkSum = null;

    @Column(name="COMPRESSION")
  protected String compression = null;

    /**
     * Per the constructor docs this is a multiplier; for example, a value of 2 means the data
     * occupies half its uncompressed size on disk.
     */
    @Column(name="COMPRESSION_RATIO")
  protected Number compressionRatio = null;

    @Column(name="COPIES")
  protected Number copies = null;

    @Column(name="PRI_CACHE")
  protected String primaryCache = null;

    /**
     * Field name adds InBytes, but the column is REF_QUOTA; the column attribute, not the field
     * name, decides what is read.
     */
    @Column(name="REF_QUOTA")
  protected Number refQuotaInBytes = null;

    @Column(name="REF_RESERVATION")
  protected Number refReservationInBytes = null;

    @Column(name="SECONDARY_CACHE")
  protected String secondaryCache = null;

    @Column(name="SNAP_DIR")
  protected String snapDir = null;

    @Column(name="VERSION")
  protected String version = null;

    @Column(name="ZONED")
  protected Number zoned = null;

    /**
     * Keeps an upper-case leading letter in its field name. The ConstructorProperties entry, the
     * toString label and NAME_XAttr all use the same spelling.
     */
    @Column(name="X_ATTR")
  protected Number XAttr = null;

    @Column(name="DEDUP")
  protected Number dedup = null;

    @Column(name="DEDUP_RATIO")
  protected Number dedupRatio = null;

    @Column(name="LOG_BIAS")
  protected String logBias = null;

    @Column(name="NO_DESTROY")
  protected Number noDestroy = null;

    @Column(name="ORIGIN_IDENTIFIER")
  protected String originIdentifier = null;

    @Column(name="PARENT_BOOT_ENV_UUID")
  protected String parentBootEnvIdentifier = null;

    /**
     * Space used by all snapshots of this filesystem, in bytes, per the constructor docs.
     */
    @Column(name="SNAP_SPACE")
  protected Number snapSpaceUsageInBytes = null;

  /** The parent filesystem target component config. **/
  @ManyToOne(fetch=FetchType.LAZY)
  @PrimaryKeyJoinColumns(
  {
      // The lazy many-to-one link to the parent component config reuses this row's own key columns
      // CM_TARGET_GUID and IDENTIFIER, each joined to the same-named parent column, so no separate
      // foreign-key column exists. With the lazy hint, the parent need not be read until the field
      // is first accessed.
      @PrimaryKeyJoinColumn(name="CM_TARGET_GUID", referencedColumnName="CM_TARGET_GUID"),
      @PrimaryKeyJoinColumn(name="IDENTIFIER", referencedColumnName="IDENTIFIER")
  })
  protected FilesystemTargetComponentConfig parentFilesystemTargetComponentConfig = null;
  
  /**
   * Logical column names, each equal to the name attribute of the matching getter's
   * ColumnAttributes. Most start with an upper-case letter, but NAME_RstChown and NAME_Utf8Only
   * hold the lower-case rstChown and utf8Only to match their annotations, so a rename must change
   * both places.
   */
  public static final String NAME_Identifier = "Identifier";
  public static final String NAME_QuotaInBytes = "QuotaInBytes";
  public static final String NAME_AclInherit = "AclInherit";
  public static final String NAME_AclMode = "AclMode";
  public static final String NAME_CanMount = "CanMount";
  public static final String NAME_ShareNFS = "ShareNFS";
  public static final String NAME_ShareSMB = "ShareSMB";
  public static final String NAME_CaseSensitivity = "CaseSensitivity";
  public static final String NAME_Normalization = "Normalization";
  public static final String NAME_RstChown = "rstChown";
  public static final String NAME_Utf8Only = "utf8Only";
  public static final String NAME_VirusScan = "VirusScan";
  public static final String NAME_ShareDAV = "ShareDAV";
  public static final String NAME_ShareFTP = "ShareFTP";
  public static final String NAME_ShareSFTP = "ShareSFTP";
  public static final String NAME_ShareTFTP = "ShareTFTP";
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
  
  /** The entity name. **/
  public static final String ENTITY_NAME = "OracleSiZfssaStorageServer_FilesystemExtendedConfig";
  
  /**
   * Constructor
    *
    * @param identifier  A unique identifier for referring to the filesystem.
    * @param quotaInBytes  Quota specified in bytes for a specific dataset and its descendants.
    * @param aclInherit  This property specifies how ACLs are inherited when files and directories are created.
    * @param aclMode  This property modifies ACL behavior when a file is created.
    * @param canMount  If set to 1 (yes), the file system can be mounted, using the mount(1M) command.
    * @param shareNFS  This property enables NFS sharing.
    * @param shareSMB  This property enables CIFS sharing.
    * @param caseSensitivity  Case sensitivity.
    * @param normalization  Unicode-normalization.
    * @param rstChown  Restrict file giveaway.
    * @param utf8Only  Only allow clients that support Unicode to access this file system.
    * @param virusScan  If set to 1, then files added to this filesystem are scanned for viruses
    * (provided the scanning engine is enabled).
    * @param shareDAV  This property enables WebDAV sharing.
    * @param shareFTP  This property enables ftp sharing.
    * @param shareSFTP  This property enables SFTP sharing.
    * @param shareTFTP  This property enables TFTP sharing.
    * @param reservationInBytes  The amount of space guaranteed to a dataset and its descendants.
    * @param checkSum  This property controls the checksum used to verify data integrity.
    * @param compression  To minimize the space taken up by a dataset, use dataset compression.
    * @param compressionRatio  This read-only property indicates the compression ratio of a dataset,
    * expressed as a multiplier.
    * @param copies  This property sets the number of copies to store for user data in each file system.
    * @param primaryCache  This property determines what should be cached by the primary cache (ARC).
    * @param refQuotaInBytes  This is similar to quota, but it only accounts for the space used by the
    * filesystem.
    * @param refReservationInBytes  This is similar to Reservation, but it only accounts for the space used
    * by the filesystem.
    * @param secondaryCache  This property determines what should be cached by the secondary cache (L2ARC).
    * @param snapDir  This property controls the behavior of the .zfs directory.
    * @param version  The version of the filesystem.
    * @param zoned  This property controls whether the file system can be mounted within a non-global
    * zone.
    * @param XAttr  This property controls extended attributes.
    * @param dedup  Do dedup on this filesystem.
    * @param dedupRatio  Ratio of dedup for the filesystem.
    * @param logBias  Helps with synchronous write latencies.
    * @param noDestroy  Do not allow the destruction of this filesystem.
    * @param originIdentifier  Origin of the snapshot.
    * @param parentBootEnvIdentifier  Parent boot environment UUID.
    * @param snapSpaceUsageInBytes  Used by all snapshots of this filesystem.
   **/
  
  @ConstructorProperties(
  {
    "identifier",    "quotaInBytes",    "aclInherit",    "aclMode",    "canMount",    "shareNFS",    "shareSMB",    "caseSensitivity",    "normalization",    "rstChown",    "utf8Only",    "virusScan",    "shareDAV",    "shareFTP",    "shareSFTP",    "shareTFTP",    "reservationInBytes",    "checkSum",    "compression",    "compressionRatio",    "copies",    "primaryCache",    "refQuotaInBytes",    "refReservationInBytes",    "secondaryCache",    "snapDir",    "version",    "zoned",    "XAttr",    "dedup",    "dedupRatio",    "logBias",    "noDestroy",    "originIdentifier",    "parentBootEnvIdentifier",    "snapSpaceUsageInBytes"
  })
    public FilesystemExtendedConfig(String identifier, Number quotaInBytes, String aclInherit, String aclMode, Number canMount, String shareNFS, String shareSMB, String caseSensitivity, String normalization, Number rstChown, Number utf8Only, Number virusScan, String shareDAV, String shareFTP, String shareSFTP, String shareTFTP, Number reservationInBytes, String checkSum, String compression, Number compressionRatio, Number copies, String primaryCache, Number refQuotaInBytes, Number refReservationInBytes, String secondaryCache, String snapDir, String version, Number zoned, Number XAttr, Number dedup, Number dedupRatio, String logBias, Number noDestroy, String originIdentifier, String parentBootEnvIdentifier, Number snapSpaceUsageInBytes) 
  {
    // Each parameter is copied one-for-one into its field with no checks or conversions, so nulls
    // and any Number subclass pass straight through. The parent link is not set here, so instances
    // built this way return null from getParentMetricFilesystemTargetComponentConfig. The
    // ConstructorProperties list above names these 36 parameters in the same order, so adding or
    // moving a column means changing the parameters, that list, the field assignments and
    // COLUMN_NAMES together.
    this.identifier = identifier;
    this.quotaInBytes = quotaInBytes;
    this.aclInherit = aclInherit;
    this.aclMode = aclMode;
    this.canMount = canMount;
    this.shareNFS = shareNFS;
    this.shareSMB = shareSMB;
    this.caseSensitivity = caseSensitivity;
    this.normalization = normalization;
    this.rstChown = rstChown;
    this.utf8Only = utf8Only;
    this.virusScan = virusScan;
    this.shareDAV = shareDAV;
    this.shareFTP = shareFTP;
    this.shareSFTP = shareSFTP;
    this.shareTFTP = shareTFTP;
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
  }
  
    /**
     * Only this getter's metadata sets isKey to TRUE. On every getter, the type attribute, STRING
     * or NUMBER, mirrors the Java type of the field it returns.
     */
    @ColumnAttributes(columnName="IDENTIFIER", isKey="TRUE", name="Identifier", type="STRING")
  public String getIdentifier() 
  {
    return this.identifier;
  }

    /**
     * Returns the stored Number unchanged, which may be null when the column was empty or the full
     * constructor was given null.
     */
    @ColumnAttributes(columnName="QUOTA_IN_BYTES", name="QuotaInBytes", type="NUMBER")
  public Number getQuotaInBytes() 
  {
    return this.quotaInBytes;
  }

    @ColumnAttributes(columnName="ACL_INHERIT", name="AclInherit", type="STRING")
  public String getAclInherit() 
  {
    return this.aclInherit;
  }

    @ColumnAttributes(columnName="ACL_MODE", name="AclMode", type="STRING")
  public String getAclMode() 
  {
    return this.aclMode;
  }

    @ColumnAttributes(columnName="CAN_MOUNT", name="CanMount", type="NUMBER")
  public Number getCanMount() 
  {
    return this.canMount;
  }

    @ColumnAttributes(columnName="SHARE_NFS", name="ShareNFS", type="STRING")
  public String getShareNFS() 
  {
    return this.shareNFS;
  }

    @ColumnAttributes(columnName="SHARE_SMB", name="ShareSMB", type="STRING")
  public String getShareSMB() 
  {
    return this.shareSMB;
  }

    @ColumnAttributes(columnName="CASE_SENSITIVITY", name="CaseSensitivity", type="STRING")
  public String getCaseSensitivity() 
  {
    return this.caseSensitivity;
  }

    @ColumnAttributes(columnName="NORMALIZATION", name="Normalization", type="STRING")
  public String getNormalization() 
  {
    return this.normalization;
  }

    /**
     * The logical name here starts lower-case, rstChown, unlike its neighbours, and equals
     * NAME_RstChown.
     */
    @ColumnAttributes(columnName="RST_CHOWN", name="rstChown", type="NUMBER")
  public Number getRstChown() 
  {
    return this.rstChown;
  }

    /**
     * Also uses a lower-case logical name, utf8Only, matching NAME_Utf8Only.
     */
    @ColumnAttributes(columnName="UTF8_ONLY", name="utf8Only", type="NUMBER")
  public Number getUtf8Only() 
  {
    return this.utf8Only;
  }

    @ColumnAttributes(columnName="VIRUS_SCAN", name="VirusScan", type="NUMBER")
  public Number getVirusScan() 
  {
    return this.virusScan;
  }

    @ColumnAttributes(columnName="SHARE_DAV", name="ShareDAV", type="STRING")
  public String getShareDAV() 
  {
    return this.shareDAV;
  }

    @ColumnAttributes(columnName="SHARE_FTP", name="ShareFTP", type="STRING")
  public String getShareFTP() 
  {
    return this.shareFTP;
  }

    @ColumnAttributes(columnName="SHARE_SFTP", name="ShareSFTP", type="STRING")
  public String getShareSFTP() 
  {
    return this.shareSFTP;
  }

    @ColumnAttributes(columnName="SHARE_TFTP", name="ShareTFTP", type="STRING")
  public String getShareTFTP() 
  {
    return this.shareTFTP;
  }

    @ColumnAttributes(columnName="RESERVATION_IN_BYTES", name="ReservationInBytes", type="NUMBER")
  public Number getReservationInBytes() 
  {
    return this.reservationInBytes;
  }

    @ColumnAttributes(columnName="CHECK_SUM", name="CheckSum", type="STRING")
  public String getCheckSum() 
  {
    return this.checkSum;
  }

    @ColumnAttributes(columnName="COMPRESSION", name="Compression", type="STRING")
  public String getCompression() 
  {
    return this.compression;
  }

    /**
     * The concrete Number subclass depends on how the value was loaded or passed to the
     * constructor, so callers should read it through doubleValue() instead of casting.
     */
    @ColumnAttributes(columnName="COMPRESSION_RATIO", name="CompressionRatio", type="NUMBER")
  public Number getCompressionRatio() 
  {
    return this.compressionRatio;
  }

    @ColumnAttributes(columnName="COPIES", name="Copies", type="NUMBER")
  public Number getCopies() 
  {
    return this.copies;
  }

    @ColumnAttributes(columnName="PRI_CACHE", name="PrimaryCache", type="STRING")
  public String getPrimaryCache() 
  {
    return this.primaryCache;
  }

    @ColumnAttributes(columnName="REF_QUOTA", name="RefQuotaInBytes", type="NUMBER")
  public Number getRefQuotaInBytes() 
  {
    return this.refQuotaInBytes;
  }

    @ColumnAttributes(columnName="REF_RESERVATION", name="RefReservationInBytes", type="NUMBER")
  public Number getRefReservationInBytes() 
  {
    return this.refReservationInBytes;
  }

    @ColumnAttributes(columnName="SECONDARY_CACHE", name="SecondaryCache", type="STRING")
  public String getSecondaryCache() 
  {
    return this.secondaryCache;
  }

    @ColumnAttributes(columnName="SNAP_DIR", name="SnapDir", type="STRING")
  public String getSnapDir() 
  {
    return this.snapDir;
  }

    @ColumnAttributes(columnName="VERSION", name="Version", type="STRING")
  public String getVersion() 
  {
    return this.version;
  }

    @ColumnAttributes(columnName="ZONED", name="Zoned", type="NUMBER")
  public Number getZoned() 
  {
    return this.zoned;
  }

    /**
     * For a getter named getXAttr, JavaBeans introspection keeps the property name as XAttr,
     * because it leaves a name unchanged when its first two letters are both upper-case. That is
     * why the ConstructorProperties entry is spelled XAttr rather than xAttr.
     */
    @ColumnAttributes(columnName="X_ATTR", name="XAttr", type="NUMBER")
  public Number getXAttr() 
  {
    return this.XAttr;
  }

    @ColumnAttributes(columnName="DEDUP", name="Dedup", type="NUMBER")
  public Number getDedup() 
  {
    return this.dedup;
  }

    @ColumnAttributes(columnName="DEDUP_RATIO", name="DedupRatio", type="NUMBER")
  public Number getDedupRatio() 
  {
    return this.dedupRatio;
  }

    @ColumnAttributes(columnName="LOG_BIAS", name="LogBias", type="STRING")
  public String getLogBias() 
  {
    return this.logBias;
  }

    @ColumnAttributes(columnName="NO_DESTROY", name="NoDestroy", type="NUMBER")
  public Number getNoDestroy() 
  {
    return this.noDestroy;
  }

    @ColumnAttributes(columnName="ORIGIN_IDENTIFIER", name="OriginIdentifier", type="STRING")
  public String getOriginIdentifier() 
  {
    return this.originIdentifier;
  }

    @ColumnAttributes(columnName="PARENT_BOOT_ENV_UUID", name="ParentBootEnvIdentifier", type="STRING")
  public String getParentBootEnvIdentifier() 
  {
    return this.parentBootEnvIdentifier;
  }

    /**
     * Last of the column getters, in the same position it holds in COLUMN_NAMES and in the
     * constructor.
     */
    @ColumnAttributes(columnName="SNAP_SPACE", name="SnapSpaceUsageInBytes", type="NUMBER")
  public Number getSnapSpaceUsageInBytes() 
  {
    return this.snapSpaceUsageInBytes;
  }

  /**
   * 
   * @return The parent filesystem target component config.
  */
  public FilesystemTargetComponentConfig getParentMetricFilesystemTargetComponentConfig() 
  {
    // Returns the lazily linked parent. For an instance built with the public constructor this
    // stays null, because nothing in this class assigns the field.
    return this.parentFilesystemTargetComponentConfig;
  }
  
  /**
   * Holds the 36 logical names in the same order as the constructor parameters and the toString
   * output, starting with Identifier and ending with SnapSpaceUsageInBytes.
   */
  public static final String[] COLUMN_NAMES = 
  {
    NAME_Identifier,
    NAME_QuotaInBytes,
    NAME_AclInherit,
    NAME_AclMode,
    NAME_CanMount,
    NAME_ShareNFS,
    NAME_ShareSMB,
    NAME_CaseSensitivity,
    NAME_Normalization,
    NAME_RstChown,
    NAME_Utf8Only,
    NAME_VirusScan,
    NAME_ShareDAV,
    NAME_ShareFTP,
    NAME_ShareSFTP,
    NAME_ShareTFTP,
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
    NAME_SnapSpaceUsageInBytes
  };

    /** {@inheritDoc} */
    @Override
  public String toString() 
  {
    // Builds a single string of field-name=value pairs separated by commas. Labels use the field
    // names, such as quotaInBytes, not the NAME_ constants. StringBuilder prints a null value as
    // the text null, so an empty instance gives identifier=null,quotaInBytes=null and so on. The
    // inherited target and the parent link are not included.
    StringBuilder sb = new StringBuilder();
    sb.append("FilesystemExtendedConfig=["); 
    sb.append("identifier="); sb.append(getIdentifier()); sb.append(","); 
    sb.append("quotaInBytes="); sb.append(getQuotaInBytes()); sb.append(","); 
    sb.append("aclInherit="); sb.append(getAclInherit()); sb.append(","); 
    sb.append("aclMode="); sb.append(getAclMode()); sb.append(","); 
    sb.append("canMount="); sb.append(getCanMount()); sb.append(","); 
    sb.append("shareNFS="); sb.append(getShareNFS()); sb.append(","); 
    sb.append("shareSMB="); sb.append(getShareSMB()); sb.append(","); 
    sb.append("caseSensitivity="); sb.append(getCaseSensitivity()); sb.append(","); 
    sb.append("normalization="); sb.append(getNormalization()); sb.append(","); 
    sb.append("rstChown="); sb.append(getRstChown()); sb.append(","); 
    sb.append("utf8Only="); sb.append(getUtf8Only()); sb.append(","); 
    sb.append("virusScan="); sb.append(getVirusScan()); sb.append(","); 
    sb.append("shareDAV="); sb.append(getShareDAV()); sb.append(","); 
    sb.append("shareFTP="); sb.append(getShareFTP()); sb.append(","); 
    sb.append("shareSFTP="); sb.append(getShareSFTP()); sb.append(","); 
    sb.append("shareTFTP="); sb.append(getShareTFTP()); sb.append(","); 
    sb.append("reservationInBytes="); sb.append(getReservationInBytes()); sb.append(","); 
    sb.append("checkSum="); sb.append(getCheckSum()); sb.append(","); 
    sb.append("compression="); sb.append(getCompression()); sb.append(","); 
    sb.append("compressionRatio="); sb.append(getCompressionRatio()); sb.append(","); 
    sb.append("copies="); sb.append(getCopies()); sb.append(","); 
    sb.append("primaryCache="); sb.append(getPrimaryCache()); sb.append(","); 
    sb.append("refQuotaInBytes="); sb.append(getRefQuotaInBytes()); sb.append(","); 
    sb.append("refReservationInBytes="); sb.append(getRefReservationInBytes()); sb.append(","); 
    sb.append("secondaryCache="); sb.append(getSecondaryCache()); sb.append(","); 
    sb.append("snapDir="); sb.append(getSnapDir()); sb.append(","); 
    sb.append("version="); sb.append(getVersion()); sb.append(","); 
    sb.append("zoned="); sb.append(getZoned()); sb.append(","); 
    sb.append("XAttr="); sb.append(getXAttr()); sb.append(","); 
    sb.append("dedup="); sb.append(getDedup()); sb.append(","); 
    sb.append("dedupRatio="); sb.append(getDedupRatio()); sb.append(","); 
    sb.append("logBias="); sb.append(getLogBias()); sb.append(","); 
    sb.append("noDestroy="); sb.append(getNoDestroy()); sb.append(","); 
    sb.append("originIdentifier="); sb.append(getOriginIdentifier()); sb.append(","); 
    sb.append("parentBootEnvIdentifier="); sb.append(getParentBootEnvIdentifier()); sb.append(","); 
    // The last pair has no trailing comma, and the closing bracket is preceded by a newline, so
    // the text always ends with a line break followed by ].
    sb.append("snapSpaceUsageInBytes="); sb.append(getSnapSpaceUsageInBytes()); 
    sb.append("\n]");
    return sb.toString();
  }

    /** {@inheritDoc} */
  @Override
  public boolean equals(Object object) 
  {
    // A null argument is never equal, which keeps equals from throwing on the cast below.
    if (object == null) 
    {
      return false;
    }
    // Requires the exact same runtime class, so an instance of a subclass never equals an instance
    // of this class. This keeps the comparison symmetric in both directions.
    if (getClass() != object.getClass()) 
    {
      return false;
    }
    // The cast cannot fail here because the class check above has passed.
    final FilesystemExtendedConfig other = (FilesystemExtendedConfig)object;
    
    // The inherited target is compared only by its GUID, and either side may be null. Two
    // instances with no target match, while one with a target and one without differ.
    if (!Objects.equals(this.target == null ? null : this.target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid()))
    {
      return false;
    }
    // Each column is compared in turn with Objects.equals, so two nulls count as equal, and the
    // first mismatch returns false at once.
    if (!Objects.equals(this.identifier, other.identifier))
    {
      return false;
    }
    // Number fields compare with their own equals, so the runtime classes matter: an Integer 1 and
    // a Long 1 differ, and a BigDecimal 1.0 differs from 1.00. Values loaded from the database and
    // values passed to the constructor may therefore be unequal even when numerically the same.
    if (!Objects.equals(this.quotaInBytes, other.quotaInBytes))
    {
      return false;
    }
    if (!Objects.equals(this.aclInherit, other.aclInherit))
    {
      return false;
    }
    if (!Objects.equals(this.aclMode, other.aclMode))
    {
      return false;
    }
    if (!Objects.equals(this.canMount, other.canMount))
    {
      return false;
    }
    if (!Objects.equals(this.shareNFS, other.shareNFS))
    {
      return false;
    }
    if (!Objects.equals(this.shareSMB, other.shareSMB))
    {
      return false;
    }
    if (!Objects.equals(this.caseSensitivity, other.caseSensitivity))
    {
      return false;
    }
    if (!Objects.equals(this.normalization, other.normalization))
    {
      return false;
    }
    if (!Objects.equals(this.rstChown, other.rstChown))
    {
      return false;
    }
    if (!Objects.equals(this.utf8Only, other.utf8Only))
    {
      return false;
    }
    if (!Objects.equals(this.virusScan, other.virusScan))
    {
      return false;
    }
    if (!Objects.equals(this.shareDAV, other.shareDAV))
    {
      return false;
    }
    if (!Objects.equals(this.shareFTP, other.shareFTP))
    {
      return false;
    }
    if (!Objects.equals(this.shareSFTP, other.shareSFTP))
    {
      return false;
    }
    if (!Objects.equals(this.shareTFTP, other.shareTFTP))
    {
      return false;
    }
    if (!Objects.equals(this.reservationInBytes, other.reservationInBytes))
    {
      return false;
    }
    if (!Objects.equals(this.checkSum, other.checkSum))
    {
      return false;
    }
    if (!Objects.equals(this.compression, other.compression))
    {
      return false;
    }
    if (!Objects.equals(this.compressionRatio, other.compressionRatio))
    {
      return false;
    }
    if (!Objects.equals(this.copies, other.copies))
    {
      return false;
    }
    if (!Objects.equals(this.primaryCache, other.primaryCache))
    {
      return false;
    }
    if (!Objects.equals(this.refQuotaInBytes, other.refQuotaInBytes))
    {
      return false;
    }
    if (!Objects.equals(this.refReservationInBytes, other.refReservationInBytes))
    {
      return false;
    }
    if (!Objects.equals(this.secondaryCache, other.secondaryCache))
    {
      return false;
    }
    if (!Objects.equals(this.snapDir, other.snapDir))
    {
      return false;
    }
    if (!Objects.equals(this.version, other.version))
    {
      return false;
    }
    if (!Objects.equals(this.zoned, other.zoned))
    {
      return false;
    }
    if (!Objects.equals(this.XAttr, other.XAttr))
    {
      return false;
    }
    if (!Objects.equals(this.dedup, other.dedup))
    {
      return false;
    }
    if (!Objects.equals(this.dedupRatio, other.dedupRatio))
    {
      return false;
    }
    if (!Objects.equals(this.logBias, other.logBias))
    {
      return false;
    }
    if (!Objects.equals(this.noDestroy, other.noDestroy))
    {
      return false;
    }
    if (!Objects.equals(this.originIdentifier, other.originIdentifier))
    {
      return false;
    }
    if (!Objects.equals(this.parentBootEnvIdentifier, other.parentBootEnvIdentifier))
    {
      return false;
    }
    // Last column check. The parent link is never compared, so equality depends only on the target
    // GUID and the 36 column values.
    if (!Objects.equals(this.snapSpaceUsageInBytes, other.snapSpaceUsageInBytes))
    {
      return false;
    }
    
    // Reached only when the target GUIDs and all 36 columns match.
    return true;
  }

    /** {@inheritDoc} */
  @Override
  public int hashCode() 
  {
    // Hashes the same values that equals compares, in the same order, so equal instances always
    // produce equal hash codes. Objects.hash accepts null elements, so empty columns or a missing
    // target do not throw. Because the Number fields hash by their own class, numerically equal
    // values of different types may also hash differently, which is consistent with equals.
    return Objects.hash(this.target == null ? null : this.target.getTargetGuid(), this.identifier, this.quotaInBytes, this.aclInherit, this.aclMode, this.canMount, this.shareNFS, this.shareSMB, this.caseSensitivity, this.normalization, this.rstChown, this.utf8Only, this.virusScan, this.shareDAV, this.shareFTP, this.shareSFTP, this.shareTFTP, this.reservationInBytes, this.checkSum, this.compression, this.compressionRatio, this.copies, this.primaryCache, this.refQuotaInBytes, this.refReservationInBytes, this.secondaryCache, this.snapDir, this.version, this.zoned, this.XAttr, this.dedup, this.dedupRatio, this.logBias, this.noDestroy, this.originIdentifier, this.parentBootEnvIdentifier, this.snapSpaceUsageInBytes);
  }
  
    /**
     * The Class Keys.
    **/
  public static class Keys implements Serializable 
  {
      /** The target. **/
      protected String target;
      
        /** The Constant serialVersionUID. **/
      private static final long serialVersionUID = 0L;

            /** The identifier. **/
      protected String identifier;

        /**
         * Instantiates a new keys.
        **/
      public Keys() 
      {
      }
   
        /**
         * Instantiates a new keys.
         *
         * @param target The target id
         * @param identifier  A unique identifier for referring to the filesystem.
        **/
      public Keys(String target, String identifier) 
      {
        // JPA matches an id class to the entity by attribute name, so the fields target and
        // identifier must keep these names. Both values are stored as given, including null.
        this.target = target;
        this.identifier = identifier;
      }
      
      /**
      * Get the target id
      * 
      * @return target
      */
      public String getTarget()
      {
        // Returns the target part of the key as a string, exactly as passed to the constructor or
        // set by the provider.
        return this.target;
      }
  
            /**
             * Get the identifier.
             *
             * @return  A unique identifier for referring to the filesystem.
            **/
      public String getIdentifier() 
      {
        return this.identifier;
      }

        /** {@inheritDoc} */
      @Override
      public boolean equals(Object object) 
      {
        // A null argument returns false before the cast below.
        if (object == null) 
        {
          return false;
        }
        // Only another Keys of the exact same class can be equal.
        if (getClass() != object.getClass()) 
        {
          return false;
        }
        final FilesystemExtendedConfig.Keys other = (FilesystemExtendedConfig.Keys)object;
        // Both key parts are compared null-safely, so a key with a null target equals another
        // whose target is also null when their identifiers match.
        if (!Objects.equals(this.target, other.target))
        {
          return false;
        }
        if (!Objects.equals(this.identifier, other.identifier))
        {
          return false;
        }
        // Reached only when both the target and the identifier match.
        return true;
      }

      /** {@inheritDoc} */
      @Override
      public int hashCode() 
      {
        // Hashes exactly the two fields compared in equals, keeping hashCode consistent with
        // equals when keys are used in maps or the provider's identity cache.
        return Objects.hash(this.target, this.identifier);
      }
    }
  }
