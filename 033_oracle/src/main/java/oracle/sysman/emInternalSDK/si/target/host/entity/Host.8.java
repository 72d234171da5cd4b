package oracle.sysman.emInternalSDK.si.target.host.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.metrics.GcMetricLatest;
import oracle.sysman.emInternalSDK.core.model.target.Target;
import oracle.sysman.emInternalSDK.si.target.component.Filesystem;
import oracle.sysman.emInternalSDK.si.target.component.NetworkDataLink;
import oracle.sysman.emInternalSDK.si.target.component.NetworkInterface;
import oracle.sysman.emInternalSDK.si.target.component.Osservice;
import oracle.sysman.emInternalSDK.si.target.component.Volume;
import oracle.sysman.emInternalSDK.si.target.component.Zpool;
import oracle.sysman.emInternalSDK.si.target.host.component.Lvm;
import oracle.sysman.emInternalSDK.si.target.host.metrics.AllProcesses;
import oracle.sysman.emInternalSDK.si.target.host.metrics.DiskErrors;
import oracle.sysman.emInternalSDK.si.target.host.metrics.HcaConfig;
import oracle.sysman.emInternalSDK.si.target.host.metrics.HcaPortConfig;
import oracle.sysman.emInternalSDK.si.target.host.metrics.HcaPortConnections;
import oracle.sysman.emInternalSDK.si.target.host.metrics.HcaPortErrors;
import oracle.sysman.emInternalSDK.si.target.host.metrics.HcaPortPerformance;
import oracle.sysman.emInternalSDK.si.target.host.metrics.HcaPortState;
import oracle.sysman.emInternalSDK.si.target.host.metrics.HcaPortStateAlerts;
import oracle.sysman.emInternalSDK.si.target.host.metrics.HostStorageHistory;
import oracle.sysman.emInternalSDK.si.target.host.metrics.KernelMemory;
import oracle.sysman.emInternalSDK.si.target.host.metrics.MessageActivity;
import oracle.sysman.emInternalSDK.si.target.host.metrics.RdsResponse;
import oracle.sysman.emInternalSDK.si.target.host.metrics.StorageReportingIssues;
import oracle.sysman.emInternalSDK.si.target.host.metrics.SystemCalls;
import oracle.sysman.emInternalSDK.si.target.host.metrics.TtyActivity;
import oracle.sysman.emInternalSDK.si.target.server.entity.Server;
import oracle.sysman.emInternalSDK.si.target.virtualserver.entity.VirtualServer;

@Entity
@NamedQueries({
    // The query selects from Target filtered by entity type, so only rows typed as host are
    // returned.
    @NamedQuery(name = "Host.findAll", query = "select o from Target o where o.entityType='host'")})
@XmlAccessorType(XmlAccessType.PROPERTY)
public class Host extends Target {

    // These lists are mapped by the owning "target" field and loaded lazily; reading them outside
    // an open persistence context may fail.
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
    private List<StorageReportingIssues> storageReportingIssuesList;
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
    private List<HcaConfig> hcaConfigList;
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
    private List<HcaPortConfig> hcaPortConfigList;

    // Returns the mapped list itself, not a copy; changes to it affect the managed entity.
    public List<StorageReportingIssues> getStorageReportingIssuesList() {
        return this.storageReportingIssuesList;
    }

    public SystemCalls getSystemCalls() {
        List<SystemCalls> retVal = new ArrayList<SystemCalls>();
        // process each metric
        for (Map<String, GcMetricLatest> colMap : this.getPerformanceMetricMap("SystemCalls", this.targetMetricLatestList)) {
            // skip the empty sets
            if (colMap.isEmpty()) {
                // An empty map has no columns to read values or keys from, so it is skipped rather
                // than turned into an all-null entry.
                continue;
            }
            // create an entity
            SystemCalls entry = new SystemCalls(
                    this.parseNumber(null!=colMap.get("SystemCallsscall") ? colMap.get("SystemCallsscall").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("SystemCallssread") ? colMap.get("SystemCallssread").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("SystemCallsswrite") ? colMap.get("SystemCallsswrite").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("SystemCallsfork") ? colMap.get("SystemCallsfork").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("SystemCallsexec") ? colMap.get("SystemCallsexec").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("SystemCallsrchar") ? colMap.get("SystemCallsrchar").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("SystemCallswchar") ? colMap.get("SystemCallswchar").getValue() : null) );
            retVal.add(entry);
        }
        // return value
        return retVal.isEmpty() ? null : retVal.iterator().next();
    }

    public MessageActivity getMessageActivity() {
        List<MessageActivity> retVal = new ArrayList<MessageActivity>();
        // process each metric
        for (Map<String, GcMetricLatest> colMap : this.getPerformanceMetricMap("MessageActivity", this.targetMetricLatestList)) {
            // skip the empty sets
            if (colMap.isEmpty()) {
                continue;
            }
            // create an entity
            MessageActivity entry = new MessageActivity(
                    this.parseNumber(null!=colMap.get("MessageActivitymsg") ? colMap.get("MessageActivitymsg").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("MessageActivitysema") ? colMap.get("MessageActivitysema").getValue() : null) );
            retVal.add(entry);
        }
        // return value
        return retVal.isEmpty() ? null : retVal.iterator().next();
    }

    public TtyActivity getTtyActivity() {
        List<TtyActivity> retVal = new ArrayList<TtyActivity>();
        // process each metric
        for (Map<String, GcMetricLatest> colMap : this.getPerformanceMetricMap("TtyActivity", this.targetMetricLatestList)) {
            // skip the empty sets
            if (colMap.isEmpty()) {
                continue;
            }
            // create an entity
            TtyActivity entry = new TtyActivity(
                    this.parseNumber(null!=colMap.get("TtyActivityrawch") ? colMap.get("TtyActivityrawch").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("TtyActivitycanch") ? colMap.get("TtyActivitycanch").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("TtyActivityoutch") ? colMap.get("TtyActivityoutch").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("TtyActivityrcvin") ? colMap.get("TtyActivityrcvin").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("TtyActivityxmtin") ? colMap.get("TtyActivityxmtin").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("TtyActivitymdmin") ? colMap.get("TtyActivitymdmin").getValue() : null) );
            retVal.add(entry);
        }
        // return value
        return retVal.isEmpty() ? null : retVal.iterator().next();
    }

    public List<AllProcesses> getAllProcessesList() {
        List<AllProcesses> retVal = new ArrayList<AllProcesses>();
        // process each metric
        for (Map<String, GcMetricLatest> colMap : this.getPerformanceMetricMap("All Processes", this.targetMetricLatestList)) {
            // skip the empty sets
            if (colMap.isEmpty()) {
                continue;
            }
            // get a metric column
            GcMetricLatest sampleCol = colMap.values().iterator().next();
            // create an entity
            AllProcesses entry = new AllProcesses(
                    Long.parseLong(sampleCol.getKeyPart1()),
                    (null!=colMap.get("ppid") ? colMap.get("ppid").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("pcpu") ? colMap.get("pcpu").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("virtual_mem") ? colMap.get("virtual_mem").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("physical_mem") ? colMap.get("physical_mem").getValue() : null) ,
                    (null!=colMap.get("uptime") ? colMap.get("uptime").getValue() : null) );
            retVal.add(entry);
        }
        // return value
        return retVal;
    }

    public KernelMemory getKernelMemory() {
        List<KernelMemory> retVal = new ArrayList<KernelMemory>();
        // process each metric
        for (Map<String, GcMetricLatest> colMap : this.getPerformanceMetricMap("KernelMemory", this.targetMetricLatestList)) {
            // skip the empty sets
            if (colMap.isEmpty()) {
                continue;
            }
            // create an entity
            KernelMemory entry = new KernelMemory(
                    this.parseNumber(null!=colMap.get("KernelMemorysmlmem") ? colMap.get("KernelMemorysmlmem").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("KernelMemorysalloc") ? colMap.get("KernelMemorysalloc").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("KernelMemorysfail") ? colMap.get("KernelMemorysfail").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("KernelMemorylgmem") ? colMap.get("KernelMemorylgmem").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("KernelMemorygalloc") ? colMap.get("KernelMemorygalloc").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("KernelMemorygfail") ? colMap.get("KernelMemorygfail").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("KernelMemoryovszalloc") ? colMap.get("KernelMemoryovszalloc").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("KernelMemoryovszfail") ? colMap.get("KernelMemoryovszfail").getValue() : null) );
            retVal.add(entry);
        }
        // return value
        return retVal.isEmpty() ? null : retVal.iterator().next();
    }

    public List<DiskErrors> getDiskErrorsList() {
        List<DiskErrors> retVal = new ArrayList<DiskErrors>();
        // process each metric
        for (Map<String, GcMetricLatest> colMap : this.getPerformanceMetricMap("DiskErrors", this.targetMetricLatestList)) {
            // skip the empty sets
            if (colMap.isEmpty()) {
                continue;
            }
            // get a metric column
            GcMetricLatest sampleCol = colMap.values().iterator().next();
            // create an entity
            DiskErrors entry = new DiskErrors(
                    sampleCol.getKeyPart1(),
                    this.parseNumber(null!=colMap.get("SoftErrors") ? colMap.get("SoftErrors").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("HardErrors") ? colMap.get("HardErrors").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("TransportErrors") ? colMap.get("TransportErrors").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("Total") ? colMap.get("Total").getValue() : null) );
            retVal.add(entry);
        }
        // return value
        return retVal;
    }

    public List<HcaConfig> getHcaConfigList() {
        // Returns the mapped list itself, not a copy.
        return this.hcaConfigList;
    }

    public List<HcaPortConfig> getHcaPortConfigList() {
        return this.hcaPortConfigList;
    }

    public List<HcaPortState> getHcaPortStateList() {
        List<HcaPortState> retVal = new ArrayList<HcaPortState>();
        // process each metric
        for (Map<String, GcMetricLatest> colMap : this.getPerformanceMetricMap("HCA_PortState", this.targetMetricLatestList)) {
            // skip the empty sets
            if (colMap.isEmpty()) {
                continue;
            }
            // get a metric column
            GcMetricLatest sampleCol = colMap.values().iterator().next();
            // create an entity
            HcaPortState entry = new HcaPortState(
                    sampleCol.getKeyPart1(),
                    Long.parseLong(sampleCol.getKeyPart2()),
                    null,
                    null,
                    null,
                    null,
                    this.parseNumber(null!=colMap.get("active_speed") ? colMap.get("active_speed").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("active_width") ? colMap.get("active_width").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("link_degraded") ? colMap.get("link_degraded").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("link_state") ? colMap.get("link_state").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("phy_link_state") ? colMap.get("phy_link_state").getValue() : null) ,
                    null,
                    null,
                    null,
                    null);
            retVal.add(entry);
        }
        // return value
        return retVal;
    }

    public List<HcaPortStateAlerts> getHcaPortStateAlertsList() {
        List<HcaPortStateAlerts> retVal = new ArrayList<HcaPortStateAlerts>();
        // process each metric
        for (Map<String, GcMetricLatest> colMap : this.getPerformanceMetricMap("HCA_PortStateAlerts", this.targetMetricLatestList)) {
            // skip the empty sets
            if (colMap.isEmpty()) {
                continue;
            }
            // get a metric column
            GcMetricLatest sampleCol = colMap.values().iterator().next();
            // create an entity
            HcaPortStateAlerts entry = new HcaPortStateAlerts(
                    sampleCol.getKeyPart1(),
                    Long.parseLong(sampleCol.getKeyPart2()),
                    this.parseNumber(null!=colMap.get("port_disabled") ? colMap.get("port_disabled").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("port_polling") ? colMap.get("port_polling").getValue() : null) ,
                    null);
            retVal.add(entry);
        }
        // return value
        return retVal;
    }

    public List<HcaPortErrors> getHcaPortErrorsList() {
        List<HcaPortErrors> retVal = new ArrayList<HcaPortErrors>();
        // process each metric
        for (Map<String, GcMetricLatest> colMap : this.getPerformanceMetricMap("HCA_PortErrors", this.targetMetricLatestList)) {
            // skip the empty sets
            if (colMap.isEmpty()) {
                continue;
            }
            // get a metric column
            GcMetricLatest sampleCol = colMap.values().iterator().next();
            // create an entity
            HcaPortErrors entry = new HcaPortErrors(
                    sampleCol.getKeyPart1(),
                    Long.valueOf(Long.parseLong(sampleCol.getKeyPart2())),
                    null,
                    this.parseNumber(null!=colMap.get("SymbolErrors") ? colMap.get("SymbolErrors").getValue() : null) ,
                    null,
                    this.parseNumber(null!=colMap.get("LinkRecovers") ? colMap.get("LinkRecovers").getValue() : null) ,
                    null,
                    this.parseNumber(null!=colMap.get("RcvErrors") ? colMap.get("RcvErrors").getValue() : null) ,
                    null,
                    this.parseNumber(null!=colMap.get("RcvRemotePhysErrors") ? colMap.get("RcvRemotePhysErrors").getValue() : null) ,
                    null,
                    this.parseNumber(null!=colMap.get("XmtConstraintErrors") ? colMap.get("XmtConstraintErrors").getValue() : null) ,
                    null,
                    this.parseNumber(null!=colMap.get("RcvConstraintErrors") ? colMap.get("RcvConstraintErrors").getValue() : null) ,
                    null,
                    this.parseNumber(null!=colMap.get("LinkIntegrityErrors") ? colMap.get("LinkIntegrityErrors").getValue() : null) ,
                    null,
                    this.parseNumber(null!=colMap.get("ExcBufOverrunErrors") ? colMap.get("ExcBufOverrunErrors").getValue() : null) ,
                    null,
                    this.parseNumber(null!=colMap.get("VL15Dropped") ? colMap.get("VL15Dropped").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("TotalErrors") ? colMap.get("TotalErrors").getValue() : null) );
            retVal.add(entry);
        }
        // return value
        return retVal;
    }

    public List<HcaPortPerformance> getHcaPortPerformanceList() {
        List<HcaPortPerformance> retVal = new ArrayList<HcaPortPerformance>();
        // process each metric
        for (Map<String, GcMetricLatest> colMap : this.getPerformanceMetricMap("HCA_PortPerformance", this.targetMetricLatestList)) {
            // skip the empty sets
            if (colMap.isEmpty()) {
                continue;
            }
            // get a metric column
            GcMetricLatest sampleCol = colMap.values().iterator().next();
            // create an entity
            HcaPortPerformance entry = new HcaPortPerformance(
                    sampleCol.getKeyPart1(),
                    Long.valueOf(Long.parseLong(sampleCol.getKeyPart2())),
                    null,
                    this.parseNumber(null!=colMap.get("XmitBytesPerSec") ? colMap.get("XmitBytesPerSec").getValue() : null) ,
                    null,
                    this.parseNumber(null!=colMap.get("RecvBytesPerSec") ? colMap.get("RecvBytesPerSec").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("Throughput") ? colMap.get("Throughput").getValue() : null) ,
                    null,
                    this.parseNumber(null!=colMap.get("XmitPktsPerSec") ? colMap.get("XmitPktsPerSec").getValue() : null) ,
                    null,
                    this.parseNumber(null!=colMap.get("RcvPktsPerSec") ? colMap.get("RcvPktsPerSec").getValue() : null) );
            retVal.add(entry);
        }
        // return value
        return retVal;
    }

    public List<HcaPortConnections> getHcaPortConnectionsList() {
        List<HcaPortConnections> retVal = new ArrayList<HcaPortConnections>();
        // process each metric
        for (Map<String, GcMetricLatest> colMap : this.getPerformanceMetricMap("HCA_PortConnections", this.targetMetricLatestList)) {
            // skip the empty sets
            if (colMap.isEmpty()) {
                continue;
            }
            // get a metric column
            GcMetricLatest sampleCol = colMap.values().iterator().next();
            // create an entity
            HcaPortConnections entry = new HcaPortConnections(
                    sampleCol.getKeyPart1(),
                    Long.parseLong(sampleCol.getKeyPart2()),
                    sampleCol.getKeyPart3(),
                    (null!=colMap.get("Port_GUID") ? colMap.get("Port_GUID").getValue() : null) ,
                    (null!=colMap.get("ConnectedToSwitchGUID") ? colMap.get("ConnectedToSwitchGUID").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("ConnectedToSwitchPortNumber") ? colMap.get("ConnectedToSwitchPortNumber").getValue() : null) );
            retVal.add(entry);
        }
        // return value
        return retVal;
    }

    public RdsResponse getRdsResponse() {
        List<RdsResponse> retVal = new ArrayList<RdsResponse>();
        // process each metric
        for (Map<String, GcMetricLatest> colMap : this.getPerformanceMetricMap("RDS_Response", this.targetMetricLatestList)) {
            // skip the empty sets
            if (colMap.isEmpty()) {
                continue;
            }
            // create an entity
            RdsResponse entry = new RdsResponse(
                    this.parseNumber(null!=colMap.get("Status") ? colMap.get("Status").getValue() : null) );
            retVal.add(entry);
        }
        // return value
        return retVal.isEmpty() ? null : retVal.iterator().next();
    }

    public HostStorageHistory getHostStorageHistory() {
        List<HostStorageHistory> retVal = new ArrayList<HostStorageHistory>();
        // process each metric
        for (Map<String, GcMetricLatest> colMap : this.getPerformanceMetricMap("host_storage_history", this.targetMetricLatestList)) {
            // skip the empty sets
            if (colMap.isEmpty()) {
                continue;
            }
            // create an entity
            HostStorageHistory entry = new HostStorageHistory(
                    this.parseNumber(null!=colMap.get("total_used") ? colMap.get("total_used").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("total_free") ? colMap.get("total_free").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("total_unallocated") ? colMap.get("total_unallocated").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("total_allocated") ? colMap.get("total_allocated").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("total_overhead") ? colMap.get("total_overhead").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("db_used") ? colMap.get("db_used").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("db_free") ? colMap.get("db_free").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("local_fs_used") ? colMap.get("local_fs_used").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("local_fs_free") ? colMap.get("local_fs_free").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("writeable_nfs_used") ? colMap.get("writeable_nfs_used").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("writeable_nfs_free") ? colMap.get("writeable_nfs_free").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("vol_unallocated") ? colMap.get("vol_unallocated").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("vol_allocated") ? colMap.get("vol_allocated").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("vol_overhead") ? colMap.get("vol_overhead").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("asm_allocated") ? colMap.get("asm_allocated").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("asm_unallocated") ? colMap.get("asm_unallocated").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("asm_overhead") ? colMap.get("asm_overhead").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("disks_allocated") ? colMap.get("disks_allocated").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("disks_unallocated") ? colMap.get("disks_unallocated").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("summarized_hosts") ? colMap.get("summarized_hosts").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("total_dbs") ? colMap.get("total_dbs").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("summarized_dbs") ? colMap.get("summarized_dbs").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("total_asm") ? colMap.get("total_asm").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("summarized_asm") ? colMap.get("summarized_asm").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("unmonitored_nfs") ? colMap.get("unmonitored_nfs").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("other_map_err") ? colMap.get("other_map_err").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("host_metric_err") ? colMap.get("host_metric_err").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("db_metric_err") ? colMap.get("db_metric_err").getValue() : null) ,
                    this.parseNumber(null!=colMap.get("asm_metric_err") ? colMap.get("asm_metric_err").getValue() : null) );
            retVal.add(entry);
        }
        // return value
        return retVal.isEmpty() ? null : retVal.iterator().next();
    }

    public List<NetworkDataLink> getTCnetworkDataLinkList() {
        // Component lists are selected from the target's components by class, one getter per type.
        return this.getTCListByType(NetworkDataLink.class);
    }

    public List<NetworkInterface> getTCnetworkInterfaceList() {
        return this.getTCListByType(NetworkInterface.class);
    }

    public List<Osservice> getTCosserviceList() {
        return this.getTCListByType(Osservice.class);
    }

    public List<Filesystem> getTCfilesystemList() {
        return this.getTCListByType(Filesystem.class);
    }

    public List<Lvm> getTClvmList() {
        return this.getTCListByType(Lvm.class);
    }

    public List<Volume> getTCvolumeList() {
        return this.getTCListByType(Volume.class);
    }

    public List<Zpool> getTCzpoolList() {
        return this.getTCListByType(Zpool.class);
    }

    // association methods for "deployed_on"
    public Server getServerDeployedOn() {
        // Only the first associate is returned; a host expected on one server ignores any extra
        // matches.
        List<Server> associated = this.queryAssociates("deployed_on", Server.class, true, null);
        // Null when the host has no "deployed_on" association of this type.
        return (associated.size() > 0 ? associated.get(0) : null);
    }

    public VirtualServer getVirtualServerDeployedOn() {
        // Same association name as the server lookup, filtered by VirtualServer; a host may
        // resolve under either or both.
        List<VirtualServer> associated = this.queryAssociates("deployed_on", VirtualServer.class, true, null);
        return (associated.size() > 0 ? associated.get(0) : null);
    }
}
