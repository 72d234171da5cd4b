package oracle.sysman.emInternalSDK.si.target.host.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.metrics.GcMetricLatest;
import oracle.sysman.emInternalSDK.core.model.target.Target;
import oracle.sysman.emInternalSDK.si.target.host.metrics.FMAFaultActivity;
import oracle.sysman.emInternalSDK.si.target.host.metrics.HmpConfig;
import oracle.sysman.emInternalSDK.si.target.host.metrics.PsetConfig;
import oracle.sysman.emInternalSDK.si.target.host.metrics.PsetUsage;
import oracle.sysman.emInternalSDK.si.target.host.metrics.PsetZoneUsage;
import oracle.sysman.emInternalSDK.si.target.host.metrics.SwapUsage;
import oracle.sysman.emInternalSDK.si.target.host.metrics.ZfsArcCacheConfig;
import oracle.sysman.emInternalSDK.si.target.host.metrics.ZfsArcCacheUsage;
import oracle.sysman.emInternalSDK.si.target.metrics.DNSConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FMASnmpTrap;
import oracle.sysman.emInternalSDK.si.target.metrics.FilesystemExtendedConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FilesystemStatistics;
import oracle.sysman.emInternalSDK.si.target.metrics.FilesystemTargetComponentConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.LVMExtendedSummaryConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.LVMExtendedSummaryStatistics;
import oracle.sysman.emInternalSDK.si.target.metrics.LVMPhysicalVolumeConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.LVMPhysicalVolumeExtentMappingConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.LVMSnapshotConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.LVMSummaryConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.LVMSummaryStatistics;
import oracle.sysman.emInternalSDK.si.target.metrics.LVMVolumeExtendedConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.VolumeExtendedConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.VolumeStatistics;
import oracle.sysman.emInternalSDK.si.target.metrics.VolumeTargetComponentConfig;

/**
 * Host target entity. Builds metric statistics from the latest performance
 * metrics of a host and exposes its configuration collections.
 */
@Entity
@NamedQueries({
    // The query selects from Target filtered by entityType, not from Host, so rows of any Target
    // subclass with that type string are returned.
    @NamedQuery(name = "Host.findAll", query = "select o from Target o where o.entityType='host'")
})
@XmlAccessorType(XmlAccessType.PROPERTY)
public class Host extends Target {

    // This is the inverse side of the association: ZfsArcCacheConfig owns the foreign key through
    // its target field. It is loaded lazily, so reading it outside an open persistence context may
    // fail.
    @OneToOne(fetch=FetchType.LAZY, mappedBy="target")
    private ZfsArcCacheConfig zfsArcCacheConfig;
    @OneToOne(fetch=FetchType.LAZY, mappedBy="target")
    private DNSConfig dNSConfig;
    // This collection is owned by PsetConfig.target and loaded lazily. The getter returns the
    // managed list itself, so changes made by callers touch the persistent collection.
    @OneToMany(fetch=FetchType.LAZY, mappedBy="target")
    private List<PsetConfig> psetConfigList;
    @OneToOne(fetch=FetchType.LAZY, mappedBy="target")
    private HmpConfig hmpConfig;
    @OneToMany(fetch=FetchType.LAZY, mappedBy="target")
    private List<FilesystemTargetComponentConfig> filesystemTargetComponentConfigList;
    @OneToMany(fetch=FetchType.LAZY, mappedBy="target")
    private List<FilesystemExtendedConfig> filesystemExtendedConfigList;
    @OneToMany(fetch=FetchType.LAZY, mappedBy="target")
    private List<LVMSummaryConfig> lVMSummaryConfigList;
    @OneToMany(fetch=FetchType.LAZY, mappedBy="target")
    private List<LVMExtendedSummaryConfig> lVMExtendedSummaryConfigList;
    @OneToMany(fetch=FetchType.LAZY, mappedBy="target")
    private List<LVMVolumeExtendedConfig> lVMVolumeExtendedConfigList;
    @OneToMany(fetch=FetchType.LAZY, mappedBy="target")
    private List<LVMPhysicalVolumeConfig> lVMPhysicalVolumeConfigList;
    @OneToMany(fetch=FetchType.LAZY, mappedBy="target")
    private List<LVMPhysicalVolumeExtentMappingConfig> lVMPhysicalVolumeExtentMappingConfigList;
    @OneToMany(fetch=FetchType.LAZY, mappedBy="target")
    private List<LVMSnapshotConfig> lVMSnapshotConfigList;
    @OneToMany(fetch=FetchType.LAZY, mappedBy="target")
    private List<VolumeTargetComponentConfig> volumeTargetComponentConfigList;
    @OneToMany(fetch=FetchType.LAZY, mappedBy="target")
    private List<VolumeExtendedConfig> volumeExtendedConfigList;

    public ZfsArcCacheUsage getZfsArcCacheUsage() {
    List<ZfsArcCacheUsage> retVal = new ArrayList<ZfsArcCacheUsage> ();
    // getPerformanceMetricMap groups the latest metric rows of the named metric into one column
    // map per row. The metric name string must match the stored metric name exactly, or the loop
    // simply sees no rows.
    for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap ("ZfsArcCacheUsage", targetMetricLatestList))
        {
        // A row map with no columns carries no values or keys, so it is skipped instead of
        // producing an all-null entry.
        if (colMap.isEmpty () )
            {
            continue;
            }
            // A missing column is passed to parseNumber as null instead of being skipped, so
            // absent metrics become whatever parseNumber yields for null, not an exception. The
            // constructor argument order must match ZfsArcCacheUsage exactly, since all twelve
            // values are positional numbers. For example, swapping the MissInKB and MissPct lines
            // would still compile.
            ZfsArcCacheUsage entry = new ZfsArcCacheUsage (parseNumber (null != colMap.get ("ZfsArcstatReadInMB") ? colMap.get ("ZfsArcstatReadInMB").getValue () : null),
                parseNumber (null != colMap.get ("ZfsArcstatMissInKB") ? colMap.get ("ZfsArcstatMissInKB").getValue () : null),
                parseNumber (null != colMap.get ("ZfsArcstatMissPct") ? colMap.get ("ZfsArcstatMissPct").getValue () : null),
                parseNumber (null != colMap.get ("ZfsArcstatDmissInKB") ? colMap.get ("ZfsArcstatDmissInKB").getValue () : null),
                parseNumber (null != colMap.get ("ZfsArcstatDmissPct") ? colMap.get ("ZfsArcstatDmissPct").getValue () : null),
                parseNumber (null != colMap.get ("ZfsArcstatPmissInKB") ? colMap.get ("ZfsArcstatPmissInKB").getValue () : null),
                parseNumber (null != colMap.get ("ZfsArcstatPmissPct") ? colMap.get ("ZfsArcstatPmissPct").getValue () : null),
                parseNumber (null != colMap.get ("ZfsArcstatMmissInKB") ? colMap.get ("ZfsArcstatMmissInKB").getValue () : null),
                parseNumber (null != colMap.get ("ZfsArcstatMmissPct") ? colMap.get ("ZfsArcstatMmissPct").getValue () : null),
                parseNumber (null != colMap.get ("ZfsArcstatMetadataInMB") ? colMap.get ("ZfsArcstatMetadataInMB").getValue () : null),
                parseNumber (null != colMap.get ("ZfsArcstatMetadataPct") ? colMap.get ("ZfsArcstatMetadataPct").getValue () : null),
                parseNumber (null != colMap.get ("ZfsArcstatSizeInMB") ? colMap.get ("ZfsArcstatSizeInMB").getValue () : null)
            );
            retVal.add (entry);

        }
        // Each non-empty column map yields one entry, but only the first is returned; any further
        // rows are built and dropped. The result is null, not an empty object, when no non-empty
        // row exists, so callers must check for null.
        return (retVal.isEmpty () ? null : retVal.iterator ().next ());

    }

    public ZfsArcCacheConfig getZfsArcCacheConfig() {
        return this.zfsArcCacheConfig;
    }

    public SwapUsage getSwapUsage() {
    List<SwapUsage> retVal = new ArrayList<SwapUsage> ();
    for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap ("SwapUsage", targetMetricLatestList))
        {
        if (colMap.isEmpty () )
            {
            continue;
            }
            // The arguments are positional and all numeric, so their order must match the
            // SwapUsage constructor. Used and free values are passed as reported, with no check
            // that they add up to TotalSpace.
            SwapUsage entry = new SwapUsage (parseNumber (null != colMap.get ("TotalSpace") ? colMap.get ("TotalSpace").getValue () : null),
                parseNumber (null != colMap.get ("FreeSpace") ? colMap.get ("FreeSpace").getValue () : null),
                parseNumber (null != colMap.get ("UsedSpace") ? colMap.get ("UsedSpace").getValue () : null),
                parseNumber (null != colMap.get ("UsedSpacePct") ? colMap.get ("UsedSpacePct").getValue () : null),
                parseNumber (null != colMap.get ("FreeSpacePct") ? colMap.get ("FreeSpacePct").getValue () : null)
            );
            retVal.add (entry);

        }
        // Only the first non-empty row is returned and later rows are discarded. A host with no
        // SwapUsage rows, or only empty ones, gives null rather than a zero-filled SwapUsage.
        return (retVal.isEmpty () ? null : retVal.iterator ().next ());

    }

    public DNSConfig getDNSConfig() {
        return this.dNSConfig;
    }

    public List<PsetConfig> getPsetConfigList() {
        return this.psetConfigList;
    }

    // This returns an empty list, never null, when there are no rows. That differs from the
    // single-value getters in this class, which return null.
    public List<PsetUsage> getPsetUsageList() {
    List<PsetUsage> retVal = new ArrayList<PsetUsage> ();
    for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap ("PsetUsage", targetMetricLatestList))
        {
        if (colMap.isEmpty () )
            {
            continue;
            }
            // The entry below is built only from named columns, so sampleCol is not read here. It
            // is still taken from a map known to be non-empty, so next() cannot throw
            // NoSuchElementException.
            GcMetricLatest sampleCol = colMap.values ().iterator ().next ();
            // PSetName is passed as the raw string value and is not parsed, while every other
            // column goes through parseNumber. Each missing column becomes null through the
            // ternary rather than failing the whole row.
            PsetUsage entry = new PsetUsage (null != colMap.get ("PSetName") ? colMap.get ("PSetName").getValue () : null,
                parseNumber (null != colMap.get ("IdleTimePct") ? colMap.get ("IdleTimePct").getValue () : null),
                parseNumber (null != colMap.get ("SystemTimePct") ? colMap.get ("SystemTimePct").getValue () : null),
                parseNumber (null != colMap.get ("UserTimePct") ? colMap.get ("UserTimePct").getValue () : null),
                parseNumber (null != colMap.get ("ProcessTimePct") ? colMap.get ("ProcessTimePct").getValue () : null),
                parseNumber (null != colMap.get ("Ncpus") ? colMap.get ("Ncpus").getValue () : null)
            );
            retVal.add (entry);

        }
        return retVal;

    }

    public List<PsetZoneUsage> getPsetZoneUsageList() {
    List<PsetZoneUsage> retVal = new ArrayList<PsetZoneUsage> ();
    for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap ("PsetZoneUsage", targetMetricLatestList))
        {
        if (colMap.isEmpty () )
            {
            continue;
            }
            GcMetricLatest sampleCol = colMap.values ().iterator ().next ();
            // Name, zone name and schedulers stay strings; the other columns are parsed as
            // numbers. Because both kinds sit in one positional argument list, moving a column can
            // mix a string into a numeric slot only where the constructor types allow it, so keep
            // the order aligned with PsetZoneUsage.
            PsetZoneUsage entry = new PsetZoneUsage (null != colMap.get ("PSetName") ? colMap.get ("PSetName").getValue () : null,
                null != colMap.get ("PSetZoneName") ? colMap.get ("PSetZoneName").getValue () : null,
                parseNumber (null != colMap.get ("CpuTimeMillis") ? colMap.get ("CpuTimeMillis").getValue () : null),
                parseNumber (null != colMap.get ("CpuTimePct") ? colMap.get ("CpuTimePct").getValue () : null),
                parseNumber (null != colMap.get ("PSetZoneCap") ? colMap.get ("PSetZoneCap").getValue () : null),
                parseNumber (null != colMap.get ("PSetZoneCapPct") ? colMap.get ("PSetZoneCapPct").getValue () : null),
                null != colMap.get ("PSetSchedulers") ? colMap.get ("PSetSchedulers").getValue () : null,
                parseNumber (null != colMap.get ("PSetShares") ? colMap.get ("PSetShares").getValue () : null),
                parseNumber (null != colMap.get ("PSetSharesPct") ? colMap.get ("PSetSharesPct").getValue () : null),
                parseNumber (null != colMap.get ("PSetSharesUsagePct") ? colMap.get ("PSetSharesUsagePct").getValue () : null)
            );
            retVal.add (entry);

        }
        return retVal;

    }

    public HmpConfig getHmpConfig() {
        return this.hmpConfig;
    }

    public List<FMASnmpTrap> getFMASnmpTrapList() {
    List<FMASnmpTrap> retVal = new ArrayList<FMASnmpTrap> ();
    for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap ("FMASnmpTrap", targetMetricLatestList))
        {
        if (colMap.isEmpty () )
            {
            continue;
            }
            // The key part of the row is not a named column, so it is read from an arbitrary
            // column of the map. This is only correct if every column in one map carries the same
            // key parts. The isEmpty check above guarantees next() has an element.
            GcMetricLatest sampleCol = colMap.values ().iterator ().next ();
            FMASnmpTrap entry = new FMASnmpTrap (sampleCol.getKeyPart1 (),
                null != colMap.get ("ProblemCode") ? colMap.get ("ProblemCode").getValue () : null,
                null != colMap.get ("ProblemURL") ? colMap.get ("ProblemURL").getValue () : null,
                null != colMap.get ("FaultStatus") ? colMap.get ("FaultStatus").getValue () : null
            );
            retVal.add (entry);

        }
        return retVal;

    }

    public List<FMAFaultActivity> getFMAFaultActivityList() {
    List<FMAFaultActivity> retVal = new ArrayList<FMAFaultActivity> ();
    for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap ("FMAFaultActivity", targetMetricLatestList))
        {
        if (colMap.isEmpty () )
            {
            continue;
            }
            // Both key parts come from whichever column the map's iterator yields first. This
            // assumes all columns of one row share keyPart1 and keyPart2; if they could differ,
            // the pairing of key to values would depend on map order.
            GcMetricLatest sampleCol = colMap.values ().iterator ().next ();
            // All twenty-one value columns are passed through as strings with no parsing,
            // including FaultTime. Each absent column becomes null, so a partly reported fault
            // still yields an entry.
            FMAFaultActivity entry = new FMAFaultActivity (sampleCol.getKeyPart1 (),
                sampleCol.getKeyPart2 (),
                null != colMap.get ("FaultTime") ? colMap.get ("FaultTime").getValue () : null,
                null != colMap.get ("FaultMessageID") ? colMap.get ("FaultMessageID").getValue () : null,
                null != colMap.get ("FaultSeverity") ? colMap.get ("FaultSeverity").getValue () : null,
                null != colMap.get ("FaultStatus") ? colMap.get ("FaultStatus").getValue () : null,
                null != colMap.get ("FaultDiagEngine") ? colMap.get ("FaultDiagEngine").getValue () : null,
                null != colMap.get ("SuspectFaultClass") ? colMap.get ("SuspectFaultClass").getValue () : null,
                null != colMap.get ("SuspectCertainty") ? colMap.get ("SuspectCertainty").getValue () : null,
                null != colMap.get ("SuspectStatus") ? colMap.get ("SuspectStatus").getValue () : null,
                null != colMap.get ("SuspectFRUName") ? colMap.get ("SuspectFRUName").getValue () : null,
                null != colMap.get ("SuspectFRUResource") ? colMap.get ("SuspectFRUResource").getValue () : null,
                null != colMap.get ("SuspectFRULocation") ? colMap.get ("SuspectFRULocation").getValue () : null,
                null != colMap.get ("SuspectFRUManufacturer") ? colMap.get ("SuspectFRUManufacturer").getValue () : null,
                null != colMap.get ("SuspectFRUPartNumber") ? colMap.get ("SuspectFRUPartNumber").getValue () : null,
                null != colMap.get ("SuspectFRURevision") ? colMap.get ("SuspectFRURevision").getValue () : null,
                null != colMap.get ("SuspectFRUSerialNumber") ? colMap.get ("SuspectFRUSerialNumber").getValue () : null,
                null != colMap.get ("FaultDescription") ? colMap.get ("FaultDescription").getValue () : null,
                null != colMap.get ("FaultResponse") ? colMap.get ("FaultResponse").getValue () : null,
                null != colMap.get ("FaultImpact") ? colMap.get ("FaultImpact").getValue () : null,
                null != colMap.get ("FaultAction") ? colMap.get ("FaultAction").getValue () : null
            );
            retVal.add (entry);

        }
        return retVal;

    }

    public List<FilesystemTargetComponentConfig> getFilesystemTargetComponentConfigList() {
        return this.filesystemTargetComponentConfigList;
    }

    public List<FilesystemStatistics> getFilesystemStatisticsList() {
    List<FilesystemStatistics> retVal = new ArrayList<FilesystemStatistics> ();
    for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap ("FilesystemStatistics", targetMetricLatestList))
        {
        if (colMap.isEmpty () )
            {
            continue;
            }
            // The entity name of the row is taken from an arbitrary column, so all columns in one
            // map must share it. Rows with no columns were skipped above, which keeps next() from
            // throwing.
            GcMetricLatest sampleCol = colMap.values ().iterator ().next ();
            FilesystemStatistics entry = new FilesystemStatistics (sampleCol.getEntityName (),
                parseNumber (null != colMap.get ("FreeSpaceInBytes") ? colMap.get ("FreeSpaceInBytes").getValue () : null),
                parseNumber (null != colMap.get ("UsedSpaceInBytes") ? colMap.get ("UsedSpaceInBytes").getValue () : null),
                parseNumber (null != colMap.get ("AvailableSpaceInBytes") ? colMap.get ("AvailableSpaceInBytes").getValue () : null),
                parseNumber (null != colMap.get ("AllocatedSpaceInBytes") ? colMap.get ("AllocatedSpaceInBytes").getValue () : null),
                parseNumber (null != colMap.get ("ReadOpsPerSec") ? colMap.get ("ReadOpsPerSec").getValue () : null),
                parseNumber (null != colMap.get ("WriteOpsPerSec") ? colMap.get ("WriteOpsPerSec").getValue () : null),
                parseNumber (null != colMap.get ("ReadBytesPerSec") ? colMap.get ("ReadBytesPerSec").getValue () : null),
                parseNumber (null != colMap.get ("WriteBytesPerSec") ? colMap.get ("WriteBytesPerSec").getValue () : null),
                parseNumber (null != colMap.get ("SpaceUtilPct") ? colMap.get ("SpaceUtilPct").getValue () : null)
            );
            retVal.add (entry);

        }
        return retVal;

    }

    public List<FilesystemExtendedConfig> getFilesystemExtendedConfigList() {
        return this.filesystemExtendedConfigList;
    }

    public List<LVMSummaryConfig> getLVMSummaryConfigList() {
        return this.lVMSummaryConfigList;
    }

    public List<LVMSummaryStatistics> getLVMSummaryStatisticsList() {
    List<LVMSummaryStatistics> retVal = new ArrayList<LVMSummaryStatistics> ();
    for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap ("LVMSummaryStatistics", targetMetricLatestList))
        {
        if (colMap.isEmpty () )
            {
            continue;
            }
            GcMetricLatest sampleCol = colMap.values ().iterator ().next ();
            // Status and Description are kept as strings, and only FreeSizeInBytes is parsed as a
            // number.
            LVMSummaryStatistics entry = new LVMSummaryStatistics (sampleCol.getEntityName (),
                null != colMap.get ("Status") ? colMap.get ("Status").getValue () : null,
                parseNumber (null != colMap.get ("FreeSizeInBytes") ? colMap.get ("FreeSizeInBytes").getValue () : null),
                null != colMap.get ("Description") ? colMap.get ("Description").getValue () : null
            );
            retVal.add (entry);

        }
        return retVal;

    }

    public List<LVMExtendedSummaryConfig> getLVMExtendedSummaryConfigList() {
        return this.lVMExtendedSummaryConfigList;
    }

    public List<LVMExtendedSummaryStatistics> getLVMExtendedSummaryStatisticsList() {
    List<LVMExtendedSummaryStatistics> retVal = new ArrayList<LVMExtendedSummaryStatistics> ();
    for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap ("LVMExtendedSummaryStatistics", targetMetricLatestList))
        {
        if (colMap.isEmpty () )
            {
            continue;
            }
            GcMetricLatest sampleCol = colMap.values ().iterator ().next ();
            LVMExtendedSummaryStatistics entry = new LVMExtendedSummaryStatistics (sampleCol.getEntityName (),
                parseNumber (null != colMap.get ("NumAllocatedPhysicalExtents") ? colMap.get ("NumAllocatedPhysicalExtents").getValue () : null),
                parseNumber (null != colMap.get ("StrgUtilization") ? colMap.get ("StrgUtilization").getValue () : null)
            );
            retVal.add (entry);

        }
        return retVal;

    }

    public List<LVMVolumeExtendedConfig> getLVMVolumeExtendedConfigList() {
        return this.lVMVolumeExtendedConfigList;
    }

    public List<LVMPhysicalVolumeConfig> getLVMPhysicalVolumeConfigList() {
        return this.lVMPhysicalVolumeConfigList;
    }

    public List<LVMPhysicalVolumeExtentMappingConfig> getLVMPhysicalVolumeExtentMappingConfigList() {
        return this.lVMPhysicalVolumeExtentMappingConfigList;
    }

    public List<LVMSnapshotConfig> getLVMSnapshotConfigList() {
        return this.lVMSnapshotConfigList;
    }

    public List<VolumeTargetComponentConfig> getVolumeTargetComponentConfigList() {
        return this.volumeTargetComponentConfigList;
    }

    public List<VolumeStatistics> getVolumeStatisticsList() {
    List<VolumeStatistics> retVal = new ArrayList<VolumeStatistics> ();
    for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap ("VolumeStatistics", targetMetricLatestList))
        {
        if (colMap.isEmpty () )
            {
            continue;
            }
            GcMetricLatest sampleCol = colMap.values ().iterator ().next ();
            // VolumeState stays a string, and the remaining ten columns are parsed as numbers in
            // constructor order.
            VolumeStatistics entry = new VolumeStatistics (sampleCol.getEntityName (),
                null != colMap.get ("VolumeState") ? colMap.get ("VolumeState").getValue () : null,
                parseNumber (null != colMap.get ("ReadOpsPerSec") ? colMap.get ("ReadOpsPerSec").getValue () : null),
                parseNumber (null != colMap.get ("WriteOpsPerSec") ? colMap.get ("WriteOpsPerSec").getValue () : null),
                parseNumber (null != colMap.get ("ReadBytesPerSec") ? colMap.get ("ReadBytesPerSec").getValue () : null),
                parseNumber (null != colMap.get ("WriteBytesPerSec") ? colMap.get ("WriteBytesPerSec").getValue () : null),
                parseNumber (null != colMap.get ("AvailableSpaceInBytes") ? colMap.get ("AvailableSpaceInBytes").getValue () : null),
                parseNumber (null != colMap.get ("UsedSpaceInBytes") ? colMap.get ("UsedSpaceInBytes").getValue () : null),
                parseNumber (null != colMap.get ("SpaceUtilPct") ? colMap.get ("SpaceUtilPct").getValue () : null),
                parseNumber (null != colMap.get ("ReferencedDataInBytes") ? colMap.get ("ReferencedDataInBytes").getValue () : null),
                parseNumber (null != colMap.get ("SnapSpaceUsageInBytes") ? colMap.get ("SnapSpaceUsageInBytes").getValue () : null)
            );
            retVal.add (entry);

        }
        return retVal;

    }

    public List<VolumeExtendedConfig> getVolumeExtendedConfigList() {
        return this.volumeExtendedConfigList;
    }
 }
