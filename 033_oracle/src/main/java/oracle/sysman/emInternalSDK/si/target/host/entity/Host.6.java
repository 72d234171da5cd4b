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
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmHw;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmHwComponent;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmHwCpu;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmHwHosts;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmHwIocard;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmHwNic;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmHwNicBonds;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmHwVirtual;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmInstalledOsPatches;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmOs;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmOsComponent;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmOsFilesystem;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmOsInitServices;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmOsModules;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmOsProperty;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmOsRegisteredSw;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmOsUlimits;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmSan;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmSanDevices;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmSanHbaPorts;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmSanIscsiInitiators;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmServicetagInstances;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmServicetagRegistry;
import oracle.sysman.emInternalSDK.si.target.host.metrics.ExecuteStack;
import oracle.sysman.emInternalSDK.si.target.host.metrics.HostStorageSupport;
import oracle.sysman.emInternalSDK.si.target.host.metrics.InsecureServices;
import oracle.sysman.emInternalSDK.si.target.host.metrics.OSConfig;
import oracle.sysman.emInternalSDK.si.target.host.metrics.OpenPorts;
import oracle.sysman.emInternalSDK.si.target.metrics.FCExtendedConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FCExtendedPropertyConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.ISCSIExtendedConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.ISCSIExtendedPropertyConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.MultipathInfoConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.MultipathPropertyConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NASIOStatistics;
import oracle.sysman.emInternalSDK.si.target.metrics.OsDynPropsMetric;
import oracle.sysman.emInternalSDK.si.target.metrics.PseudoDiskPathConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.TargetDiskPathConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.ZPoolDeviceConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.ZPoolExtendedSummaryConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.ZPoolExtendedSummaryStatistics;
import oracle.sysman.emInternalSDK.si.target.metrics.ZPoolSnapshotConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.ZPoolSummaryConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.ZPoolSummaryStatistics;
import oracle.sysman.emInternalSDK.si.target.metrics.ZPoolVDevConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.ZPoolVDevStatistics;

/**
 * Persistent view of a host target. Configuration data is held in lazy JPA relations, while
 * statistics and dynamic properties are rebuilt on each call from the latest metric rows in
 * targetMetricLatestList.
 */
@Entity
@NamedQueries(value = {@NamedQuery(name="Host.findAll",query = "select o from Target o where o.entityType='host'")})
@XmlAccessorType(XmlAccessType.PROPERTY)
public class Host extends Target {
    // Every relation below is lazy and mappedBy "target". The child entity owns the foreign key,
    // so setting these fields from this side writes nothing to the database.
    @OneToMany(fetch=FetchType.LAZY, mappedBy = "target")
    private List<ZPoolSummaryConfig> zPoolSummaryConfigList = null;
    @OneToMany(fetch=FetchType.LAZY, mappedBy = "target")
    private List<ZPoolExtendedSummaryConfig> zPoolExtendedSummaryConfigList = null;
    @OneToMany(fetch=FetchType.LAZY, mappedBy = "target")
    private List<ZPoolSnapshotConfig> zPoolSnapshotConfigList = null;
    @OneToMany(fetch=FetchType.LAZY, mappedBy = "target")
    private List<ZPoolVDevConfig> zPoolVDevConfigList = null;
    @OneToMany(fetch=FetchType.LAZY, mappedBy = "target")
    private List<ZPoolDeviceConfig> zPoolDeviceConfigList = null;
    @OneToMany(fetch=FetchType.LAZY, mappedBy = "target")
    private List<TargetDiskPathConfig> targetDiskPathConfigList = null;
    @OneToMany(fetch=FetchType.LAZY, mappedBy = "target")
    private List<PseudoDiskPathConfig> pseudoDiskPathConfigList = null;
    @OneToMany(fetch=FetchType.LAZY, mappedBy = "target")
    private List<ISCSIExtendedConfig> iSCSIExtendedConfigList = null;
    @OneToMany(fetch=FetchType.LAZY, mappedBy = "target")
    private List<ISCSIExtendedPropertyConfig> iSCSIExtendedPropertyConfigList = null;
    @OneToMany(fetch=FetchType.LAZY, mappedBy = "target")
    private List<FCExtendedConfig> fCExtendedConfigList = null;
    @OneToMany(fetch=FetchType.LAZY, mappedBy = "target")
    private List<FCExtendedPropertyConfig> fCExtendedPropertyConfigList = null;
    @OneToMany(fetch=FetchType.LAZY, mappedBy = "target")
    private List<MultipathInfoConfig> multipathInfoConfigList = null;
    @OneToMany(fetch=FetchType.LAZY, mappedBy = "target")
    private List<MultipathPropertyConfig> multipathPropertyConfigList = null;
	
    @OneToMany(fetch=FetchType.LAZY, mappedBy = "target")
    private List<EcmOsInitServices> ecmOsInitServicesList = null;
	
    // One-to-one relations expect at most one row per host. The field stays null when the host has
    // no such row.
    @OneToOne(fetch=FetchType.LAZY, mappedBy = "target")
    private EcmHw ecmHw = null;
		
    @OneToOne(fetch=FetchType.LAZY, mappedBy = "target")
    private EcmHwCpu ecmHwCpu = null;
	
    @OneToMany(fetch=FetchType.LAZY, mappedBy = "target")
    private List<EcmHwIocard> ecmHwIocardList = null;
    @OneToMany(fetch=FetchType.LAZY, mappedBy = "target")
    private List<EcmHwNic> ecmHwNicList = null;
    @OneToMany(fetch=FetchType.LAZY, mappedBy = "target")
    private List<EcmHwHosts> ecmHwHostsList = null;
	
    @OneToMany(fetch=FetchType.LAZY, mappedBy = "target")
    private List<EcmHwNicBonds> ecmHwNicBondsList = null;
    @OneToMany(fetch=FetchType.LAZY, mappedBy = "target")
    private List<EcmHwVirtual> ecmHwVirtualList = null;
	
    @OneToOne(fetch=FetchType.LAZY, mappedBy = "target")
    private EcmOs ecmOs = null;
    @OneToMany(fetch=FetchType.LAZY, mappedBy = "target")
    private List<EcmOsComponent> ecmOsComponentList = null;
    @OneToMany(fetch=FetchType.LAZY, mappedBy = "target")
    private List<EcmOsFilesystem> ecmOsFilesystemList = null;
    @OneToMany(fetch=FetchType.LAZY, mappedBy = "target")
    private List<EcmOsProperty> ecmOsPropertyList = null;
    @OneToMany(fetch=FetchType.LAZY, mappedBy = "target")
    private List<EcmOsRegisteredSw> ecmOsRegisteredSwList = null;
    @OneToMany(fetch=FetchType.LAZY, mappedBy = "target")
    private List<EcmOsModules> ecmOsModulesList = null;
    @OneToOne(fetch=FetchType.LAZY, mappedBy = "target")
    private EcmOsUlimits ecmOsUlimits = null;
    @OneToMany(fetch=FetchType.LAZY, mappedBy = "target")
    private List<EcmServicetagRegistry> ecmServicetagRegistryList = null;
    @OneToMany(fetch=FetchType.LAZY, mappedBy = "target")
    private List<EcmServicetagInstances> ecmServicetagInstancesList = null;
    @OneToMany(fetch=FetchType.LAZY, mappedBy = "target")
    private List<EcmInstalledOsPatches> ecmInstalledOsPatchesList = null;
    @OneToMany(fetch=FetchType.LAZY, mappedBy = "target")
    private List<EcmHwComponent> ecmHwComponentList = null;
    @OneToOne(fetch=FetchType.LAZY , mappedBy = "target")
    private EcmSan ecmSan = null;
	
    // The getters for JPA relations return the managed collection itself, not a copy. Changes made
    // through the returned list act on the persistence-context state, and reading it on a detached
    // instance may fail to load the lazy data.
    public List<ZPoolSummaryConfig> getZPoolSummaryConfigList() {
	    return zPoolSummaryConfigList;
    }

    // Each call builds a new list, so repeated calls redo the work and return separate lists. Each
    // map from getPerformanceMetricMap is one metric row keyed by column name.
    public List<ZPoolSummaryStatistics> getZPoolSummaryStatisticsList() {
        List<ZPoolSummaryStatistics> retVal = new ArrayList<ZPoolSummaryStatistics>();
        for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("ZPoolSummaryStatistics",
                targetMetricLatestList)) {
            // An empty row has no column to take the key from, so it is skipped rather than turned
            // into an entry of nulls.
            if (colMap.isEmpty()) {
                continue;
            }
            
            // The row key comes from whichever column the map yields first. This assumes every
            // column in the row carries the same entity name.
            GcMetricLatest sampleCol = colMap.values().iterator().next();
            // A column missing from the row becomes null, both for text fields and as the argument
            // passed to parseNumber. For example, a row with only Status and Description gives an
            // entry whose FreeSizeInBytes input is null.
            ZPoolSummaryStatistics entry = new ZPoolSummaryStatistics(sampleCol.getEntityName(),(null != colMap.get("Status")?colMap.get("Status").getValue():null), parseNumber((null != colMap.get("FreeSizeInBytes")?colMap.get("FreeSizeInBytes").getValue():null)),(null != colMap.get("Description")?colMap.get("Description").getValue():null));
            retVal.add(entry);
        }
        return retVal;
    }
	
    public List<ZPoolExtendedSummaryConfig> getZPoolExtendedSummaryConfigList() {
	    return zPoolExtendedSummaryConfigList;
    }

    // Same row-to-entry pattern as getZPoolSummaryStatisticsList, with ten columns after the
    // entity name. Nine of them go through parseNumber and only ScrubStatus stays text.
    public List<ZPoolExtendedSummaryStatistics> getZPoolExtendedSummaryStatisticsList() {
        List<ZPoolExtendedSummaryStatistics> retVal = new ArrayList<ZPoolExtendedSummaryStatistics>();
        for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("ZPoolExtendedSummaryStatistics",
                targetMetricLatestList)) {
            if (colMap.isEmpty()) {
                continue;
            }
            
            GcMetricLatest sampleCol = colMap.values().iterator().next();
            // Constructor argument order must match ZPoolExtendedSummaryStatistics exactly. The
            // numeric columns are all passed as parseNumber results, so reordering them would not
            // fail at compile time.
            ZPoolExtendedSummaryStatistics entry = new ZPoolExtendedSummaryStatistics(sampleCol.getEntityName(),(null != colMap.get("ScrubStatus")?colMap.get("ScrubStatus").getValue():null), parseNumber((null != colMap.get("AllocSpaceInBytes")?colMap.get("AllocSpaceInBytes").getValue():null)), parseNumber((null != colMap.get("UsedSpaceInBytes")?colMap.get("UsedSpaceInBytes").getValue():null)), parseNumber((null != colMap.get("StrgUtilization")?colMap.get("StrgUtilization").getValue():null)), parseNumber((null != colMap.get("ReadReqsPerSec")?colMap.get("ReadReqsPerSec").getValue():null)), parseNumber((null != colMap.get("WriteReqsPerSec")?colMap.get("WriteReqsPerSec").getValue():null)), parseNumber((null != colMap.get("ReadBytesPerSec")?colMap.get("ReadBytesPerSec").getValue():null)), parseNumber((null != colMap.get("WriteBytesPerSec")?colMap.get("WriteBytesPerSec").getValue():null)), parseNumber((null != colMap.get("DedupRatio")?colMap.get("DedupRatio").getValue():null)), parseNumber((null != colMap.get("PoolOverAllocated")?colMap.get("PoolOverAllocated").getValue():null)));
            retVal.add(entry);
        }
        return retVal;
    }
	
    public List<ZPoolSnapshotConfig> getZPoolSnapshotConfigList() {
	    return zPoolSnapshotConfigList;
    }

    public List<ZPoolVDevConfig> getZPoolVDevConfigList() {
	    return zPoolVDevConfigList;
    }
	
    // Rows here are keyed by key part 1 rather than by entity name, so an entry is identified by
    // the first key column of the metric row.
    public List<ZPoolVDevStatistics> getZPoolVDevStatisticsList() {
        List<ZPoolVDevStatistics> retVal = new ArrayList<ZPoolVDevStatistics>();
        for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("ZPoolVDevStatistics",
                targetMetricLatestList)) {
            if (colMap.isEmpty()) {
                continue;
            }
            
            GcMetricLatest sampleCol = colMap.values().iterator().next();
            // The column names use the plural "PerSecs" form, unlike the "PerSec" names in the
            // pool-level metric. A lookup with the wrong spelling silently yields null.
            ZPoolVDevStatistics entry = new ZPoolVDevStatistics(sampleCol.getKeyPart1(),(null != colMap.get("ZPoolIdentifier")?colMap.get("ZPoolIdentifier").getValue():null),(null != colMap.get("State")?colMap.get("State").getValue():null), parseNumber((null != colMap.get("ReadReqPerSecs")?colMap.get("ReadReqPerSecs").getValue():null)), parseNumber((null != colMap.get("WriteReqPerSecs")?colMap.get("WriteReqPerSecs").getValue():null)), parseNumber((null != colMap.get("ReadBytesPerSecs")?colMap.get("ReadBytesPerSecs").getValue():null)), parseNumber((null != colMap.get("WriteBytesPerSecs")?colMap.get("WriteBytesPerSecs").getValue():null)));
            retVal.add(entry);
        }
        return retVal;
    }
	
    public List<ZPoolDeviceConfig> getZPoolDeviceConfigList() {
	    return zPoolDeviceConfigList;
    }

    public List<TargetDiskPathConfig> getTargetDiskPathConfigList() {
	    return targetDiskPathConfigList;
    }
    public List<PseudoDiskPathConfig> getPseudoDiskPathConfigList() {
	    return pseudoDiskPathConfigList;
    }
	
    public List<ISCSIExtendedConfig> getISCSIExtendedConfigList() {
	    return iSCSIExtendedConfigList;
    }
    
    public List<ISCSIExtendedPropertyConfig> getISCSIExtendedPropertyConfigList() {
	    return iSCSIExtendedPropertyConfigList;
    }
	
    public List<FCExtendedConfig> getFCExtendedConfigList() {
	    return fCExtendedConfigList;
    }
    
    public List<FCExtendedPropertyConfig> getFCExtendedPropertyConfigList() {
	    return fCExtendedPropertyConfigList;
    }
	
    public List<MultipathInfoConfig> getMultipathInfoConfigList() {
	    return multipathInfoConfigList;
    }
    public List<MultipathPropertyConfig> getMultipathPropertyConfigList() {
	    return multipathPropertyConfigList;
    }
	
    // One entry per non-empty row, keyed by key part 1. All six values are parsed numbers, and a
    // missing column gives parseNumber a null argument.
    public List<NASIOStatistics> getNASIOStatisticsList() {
        List<NASIOStatistics> retVal = new ArrayList<NASIOStatistics>();
        for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("NASIOStatistics",
                targetMetricLatestList)) {
            if (colMap.isEmpty()) {
                continue;
            }
            
            GcMetricLatest sampleCol = colMap.values().iterator().next();
            NASIOStatistics entry = new NASIOStatistics(sampleCol.getKeyPart1(), parseNumber((null != colMap.get("ReadOpsPerSec")?colMap.get("ReadOpsPerSec").getValue():null)), parseNumber((null != colMap.get("WriteOpsPerSec")?colMap.get("WriteOpsPerSec").getValue():null)), parseNumber((null != colMap.get("TotalOpsPerSec")?colMap.get("TotalOpsPerSec").getValue():null)), parseNumber((null != colMap.get("ReadBytesPerSec")?colMap.get("ReadBytesPerSec").getValue():null)), parseNumber((null != colMap.get("WriteBytesPerSec")?colMap.get("WriteBytesPerSec").getValue():null)), parseNumber((null != colMap.get("TotalBytesPerSec")?colMap.get("TotalBytesPerSec").getValue():null)));
            retVal.add(entry);
        }
        return retVal;
    }
	
    // The value column is "s_value" and stays text, so entries hold one key/value pair per row
    // with no numeric parsing.
    public List<OsDynPropsMetric> getOsDynPropsMetricList() {
        List<OsDynPropsMetric> retVal = new ArrayList<OsDynPropsMetric>();
        for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("OsDynPropsMetric",
                targetMetricLatestList)) {
            if (colMap.isEmpty()) {
                continue;
            }
            
            GcMetricLatest sampleCol = colMap.values().iterator().next();
            OsDynPropsMetric entry = new OsDynPropsMetric(sampleCol.getKeyPart1(),(null != colMap.get("s_value")?colMap.get("s_value").getValue():null));
            retVal.add(entry);
        }
        return retVal;
    }
	
    public List<EcmOsInitServices> getEcmOsInitServicesList() {
	    return ecmOsInitServicesList;
    }
		
    public EcmHw getEcmHw() {
	    return this.ecmHw;
    }
	
    public EcmHwCpu getEcmHwCpu() {
	    return this.ecmHwCpu;
    }

    public List<EcmHwIocard> getEcmHwIocardList() {
	    return ecmHwIocardList;
    }
    
    
    public List<EcmHwNic> getEcmHwNicList() {
	    return ecmHwNicList;
    }
    
    public List<EcmHwHosts> getEcmHwHostsList() {
	    return ecmHwHostsList;
    }
		
    public List<EcmHwNicBonds> getEcmHwNicBondsList() {
	    return ecmHwNicBondsList;
    }
    
    public List<EcmHwVirtual> getEcmHwVirtualList() {
	    return ecmHwVirtualList;
    }
		
    public EcmOs getEcmOs() {
	    return this.ecmOs;
    }
	
    public List<EcmOsComponent> getEcmOsComponentList() {
	    return ecmOsComponentList;
    }
    
    public List<EcmOsFilesystem> getEcmOsFilesystemList() {
	    return ecmOsFilesystemList;
    }
		
    public List<EcmOsProperty> getEcmOsPropertyList() {
	    return ecmOsPropertyList;
    }
	
    public List<EcmOsRegisteredSw> getEcmOsRegisteredSwList() {
	    return ecmOsRegisteredSwList;
    }
		
    public List<EcmOsModules> getEcmOsModulesList() {
	    return ecmOsModulesList;
    }
	
    public EcmOsUlimits getEcmOsUlimits() {
	    return this.ecmOsUlimits;
    }
    
    public List<EcmServicetagRegistry> getEcmServicetagRegistryList() {
	    return ecmServicetagRegistryList;
    }	    
    
    public List<EcmServicetagInstances> getEcmServicetagInstancesList() {
        return ecmServicetagInstancesList;
    }
	
    public List<EcmInstalledOsPatches> getEcmInstalledOsPatchesList() {
	    return ecmInstalledOsPatchesList;
    }

    public List<EcmHwComponent> getEcmHwComponentList() {
        return ecmHwComponentList;
    }
	
	
    public EcmSan getEcmSan() {
	    return ecmSan;
    }
    
    public List<EcmSanHbaPorts> getEcmSanHbaPortsList() {
	    return ecmSanHbaPortsList;
    }
		
    public List<EcmSanIscsiInitiators> getEcmSanIscsiInitiatorsList() {
	    return ecmSanIscsiInitiatorsList;
    }
		
    public List<EcmSanDevices> getEcmSanDevicesList() {
	    return ecmSanDevicesList;
    }

	
    // All rows of the "_OSConfig" metric are converted, but only the first is returned. The result
    // is null when there are no rows or when every row is empty.
    public OSConfig getOSConfig() {
        List<OSConfig> retVal = new ArrayList<OSConfig>();
        for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("_OSConfig",
                targetMetricLatestList)) {
            if (colMap.isEmpty()) {
                continue;
            }
            
            // This constructor takes no key part, so the returned object carries no row key. Any
            // column absent from the row becomes a null argument.
            OSConfig entry = new OSConfig((null != colMap.get("osName")?colMap.get("osName").getValue():null),(null != colMap.get("osVersion")?colMap.get("osVersion").getValue():null),(null != colMap.get("osPatchLevel")?colMap.get("osPatchLevel").getValue():null),(null != colMap.get("Platform")?colMap.get("Platform").getValue():null),(null != colMap.get("Boottime")?colMap.get("Boottime").getValue():null),(null != colMap.get("IPAddress")?colMap.get("IPAddress").getValue():null),(null != colMap.get("targetVersion")?colMap.get("targetVersion").getValue():null),(null != colMap.get("Distribution")?colMap.get("Distribution").getValue():null));
            retVal.add(entry);
        }
        // Which row counts as first depends on the iteration order of getPerformanceMetricMap. Any
        // extra rows are dropped.
        return (retVal.isEmpty() ? null : retVal.iterator().next());
    }
	
    // One entry per non-empty row, keyed by key part 1. is_hs_supported is passed on as the raw
    // text value, or null when the column is absent.
    public List<HostStorageSupport> getHostStorageSupportList() {
        List<HostStorageSupport> retVal = new ArrayList<HostStorageSupport>();
        for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("HostStorageSupport",
                targetMetricLatestList)) {
            if (colMap.isEmpty()) {
                continue;
            }
            
            GcMetricLatest sampleCol = colMap.values().iterator().next();
            HostStorageSupport entry = new HostStorageSupport(sampleCol.getKeyPart1(),(null != colMap.get("is_hs_supported")?colMap.get("is_hs_supported").getValue():null));
            retVal.add(entry);
        }
        return retVal;
    }
	
    public List<OpenPorts> getOpenPortsList() {
	    return openPortsList;
    }

    public List<InsecureServices> getInsecureServicesList() {
	    return insecureServicesList;
    }

    public List<ExecuteStack> getExecuteStackList() {
        return executeStackList;
    }
    
}
