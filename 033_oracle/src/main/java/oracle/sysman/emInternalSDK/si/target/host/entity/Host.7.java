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
import oracle.sysman.emInternalSDK.si.target.host.metrics.BufferActivity;
import oracle.sysman.emInternalSDK.si.target.host.metrics.CPUUsage;
import oracle.sysman.emInternalSDK.si.target.host.metrics.DiskActivity;
import oracle.sysman.emInternalSDK.si.target.host.metrics.DiskActivitySummary;
import oracle.sysman.emInternalSDK.si.target.host.metrics.Filesystems;
import oracle.sysman.emInternalSDK.si.target.host.metrics.Load;
import oracle.sysman.emInternalSDK.si.target.host.metrics.Network;
import oracle.sysman.emInternalSDK.si.target.host.metrics.NetworkSummary;
import oracle.sysman.emInternalSDK.si.target.host.metrics.PagingActivity;
import oracle.sysman.emInternalSDK.si.target.host.metrics.ProcZombie;
import oracle.sysman.emInternalSDK.si.target.host.metrics.Processes;
import oracle.sysman.emInternalSDK.si.target.host.metrics.ProcessesDiagnostics;
import oracle.sysman.emInternalSDK.si.target.host.metrics.ProgramResourceUtilization;
import oracle.sysman.emInternalSDK.si.target.host.metrics.StorageReportingAlias;
import oracle.sysman.emInternalSDK.si.target.host.metrics.StorageReportingData;
import oracle.sysman.emInternalSDK.si.target.host.metrics.StorageReportingKeys;
import oracle.sysman.emInternalSDK.si.target.host.metrics.TotalDiskUsage;
import oracle.sysman.emInternalSDK.si.target.host.metrics.Users;

@Entity
@NamedQueries({
		// Queries the Target entity filtered by entityType 'host', so results come back as Target
		// rows of that type.
		@NamedQuery(name = "Host.findAll", query = "select o from Target o where o.entityType='host'") })
@XmlAccessorType(XmlAccessType.PROPERTY)
public class Host extends Target {

	// Lazily loaded, so reading this list outside an open persistence context can fail; the owning
	// side is the target field on StorageReportingData.
	@OneToMany
	(
		fetch = FetchType.LAZY,
		mappedBy = "target"
	)
	private List<StorageReportingData> storageReportingDataList;

	// Lazy, owned by the target field on StorageReportingKeys.
	@OneToMany
	(
		fetch = FetchType.LAZY,
		mappedBy = "target"
	)
	private List<StorageReportingKeys> storageReportingKeysList;

	// Lazy, owned by the target field on StorageReportingAlias.
	@OneToMany
	(
		fetch = FetchType.LAZY,
		mappedBy = "target"
	)
	private List<StorageReportingAlias> storageReportingAliasList;

	public Load getLoad() {
		List<Load> retVal = new ArrayList<>();
		// Each map is one row of the "Load" metric keyed by column name. A missing column yields
		// null through the ternary, so getValue is never called on an absent entry.
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("Load", targetMetricLatestList)) {
			// A row with no columns has nothing to read, and skipping it also keeps the first-row
			// pick below from landing on an empty entry.
			if (colMap.isEmpty()) {
				continue;
			}
			// Constructor arguments are positional, so each null is a slot this metric does not
			// fill. Adding or removing a null shifts every value after it into the wrong field;
			// count against the Load constructor before editing.
			Load entry = new Load(parseNumber(null != colMap.get("cpuLoad_1min") ? colMap.get("cpuLoad_1min").getValue() : null),
				parseNumber(null != colMap.get("cpuLoad") ? colMap.get("cpuLoad").getValue() : null),
				parseNumber(null != colMap.get("cpuLoad_15min") ? colMap.get("cpuLoad_15min").getValue() : null),
				parseNumber(null != colMap.get("noOfProcs") ? colMap.get("noOfProcs").getValue() : null),
				parseNumber(null != colMap.get("noOfUsers") ? colMap.get("noOfUsers").getValue() : null),
				null, null, null, null, null, null, null, null, null, null, null,
				parseNumber(null != colMap.get("activeMem") ? colMap.get("activeMem").getValue() : null),
				null, null, null, null, null,
				null, null, null, null, null, null, null, null, null, null, null, null,
				parseNumber(null != colMap.get("pgScanRate") ? colMap.get("pgScanRate").getValue() : null),
				parseNumber(null != colMap.get("freeLogicMem") ? colMap.get("freeLogicMem").getValue() : null),
				parseNumber(null != colMap.get("usedSwap") ? colMap.get("usedSwap").getValue() : null),
				null,
				parseNumber(null != colMap.get("swapUtil") ? colMap.get("swapUtil").getValue() : null),
				parseNumber(null != colMap.get("memUsedPct") ? colMap.get("memUsedPct").getValue() : null),
				parseNumber(null != colMap.get("memfreePct") ? colMap.get("memfreePct").getValue() : null),
				parseNumber(null != colMap.get("logicMemfreePct") ? colMap.get("logicMemfreePct").getValue() : null),
				parseNumber(null != colMap.get("activeLogicalMem") ? colMap.get("activeLogicalMem").getValue() : null),
				null,null,null,null,null,null,null,null,
				parseNumber(null != colMap.get("cpuUtil") ? colMap.get("cpuUtil").getValue() : null),
				parseNumber(null != colMap.get("cpuUser") ? colMap.get("cpuUser").getValue() : null),
				parseNumber(null != colMap.get("cpuKernel") ? colMap.get("cpuKernel").getValue() : null),
				parseNumber(null != colMap.get("cpuIOWait") ? colMap.get("cpuIOWait").getValue() : null),
				parseNumber(null != colMap.get("usedLogicalMemoryPct") ? colMap.get("usedLogicalMemoryPct").getValue() : null),
				parseNumber(null != colMap.get("cpuSteal") ? colMap.get("cpuSteal").getValue() : null));
			retVal.add(entry);
		}
		// Load is a single-row metric: only the first non-empty row is kept and any later rows are
		// built and then dropped. Returns null rather than an empty object when no row has
		// columns.
		return retVal.isEmpty() ? null : retVal.iterator().next();
	}

	public List<Filesystems> getFilesystemsList() {
		List<Filesystems> retVal = new ArrayList<>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("Filesystems", targetMetricLatestList)) {
			if (colMap.isEmpty()) {
				continue;
			}
			// Any column of the row serves as the key source, because the first key part is read
			// from whichever GcMetricLatest the map yields first, so every column in one row is
			// expected to carry the same key parts.
			GcMetricLatest sampleCol = colMap.values().iterator().next();
			Filesystems entry = new Filesystems(sampleCol.getKeyPart1(),
				(null != colMap.get("fileSystem") ? colMap.get("fileSystem").getValue() : null),
				parseNumber(null != colMap.get("size") ? colMap.get("size").getValue() : null),
				null,
				parseNumber(null != colMap.get("available") ? colMap.get("available").getValue() : null),
				parseNumber(null != colMap.get("pctAvailable") ? colMap.get("pctAvailable").getValue() : null));
			retVal.add(entry);
		}
		// One Filesystems entry per non-empty row; an empty list, never null, when there are none.
		return retVal;
	}

	public TotalDiskUsage getTotalDiskUsage() {
		List<TotalDiskUsage> retVal = new ArrayList<>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("TotalDiskUsage", targetMetricLatestList)) {
			if (colMap.isEmpty()) {
				continue;
			}
			TotalDiskUsage entry = new TotalDiskUsage(
				parseNumber(null != colMap.get("totdisksize") ? colMap.get("totdisksize").getValue() : null),
				parseNumber(null != colMap.get("totused") ? colMap.get("totused").getValue() : null),
				parseNumber(null != colMap.get("totavailable") ? colMap.get("totavailable").getValue() : null),
				parseNumber(null != colMap.get("totpercntavailable") ? colMap.get("totpercntavailable").getValue() : null),
				parseNumber(null != colMap.get("totpercntused") ? colMap.get("totpercntused").getValue() : null));
			retVal.add(entry);
		}
		// Single-row metric like Load: returns the first non-empty row, or null when none exist.
		return retVal.isEmpty() ? null : retVal.iterator().next();
	}

	public List<Network> getNetworkList() {
		List<Network> retVal = new ArrayList<>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("Network", targetMetricLatestList)) {
			if (colMap.isEmpty()) {
				continue;
			}
			GcMetricLatest sampleCol = colMap.values().iterator().next();
			// Seventeen nulls come before inpErrors, and their count fixes which Network field
			// each parsed value lands in.
			Network entry = new Network(sampleCol.getKeyPart1(),
				null, null, null, null, null, null,
				null, null, null,
				null, null, null, null,
				null, null, null,
				parseNumber(null != colMap.get("inpErrors") ? colMap.get("inpErrors").getValue() : null),
				parseNumber(null != colMap.get("outErrors") ? colMap.get("outErrors").getValue() : null),
				parseNumber(null != colMap.get("collisions") ? colMap.get("collisions").getValue() : null),
				parseNumber(null != colMap.get("readRate") ? colMap.get("readRate").getValue() : null),
				parseNumber(null != colMap.get("writeRate") ? colMap.get("writeRate").getValue() : null),
				parseNumber(null != colMap.get("readThroughput") ? colMap.get("readThroughput").getValue() : null),
				parseNumber(null != colMap.get("writeThroughput") ? colMap.get("writeThroughput").getValue() : null),
				parseNumber(null != colMap.get("totalThroughput") ? colMap.get("totalThroughput").getValue() : null),
				parseNumber(null != colMap.get("totalRate") ? colMap.get("totalRate").getValue() : null),
				parseNumber(null != colMap.get("totalErrorRate") ? colMap.get("totalErrorRate").getValue() : null));
			retVal.add(entry);
		}
		// One Network entry per non-empty row; empty list when none.
		return retVal;
	}

	public NetworkSummary getNetworkSummary() {
		List<NetworkSummary> retVal = new ArrayList<>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("NetworkSummary", targetMetricLatestList)) {
			if (colMap.isEmpty()) {
				continue;
			}
			NetworkSummary entry = new NetworkSummary(
				parseNumber(null != colMap.get("totalNetworkReadRate") ? colMap.get("totalNetworkReadRate").getValue() : null),
				parseNumber(null != colMap.get("totalNetworkWriteRate") ? colMap.get("totalNetworkWriteRate").getValue() : null),
				null,
				parseNumber(null != colMap.get("totalNetworkReadThroughPut") ? colMap.get("totalNetworkReadThroughPut").getValue() : null),
				parseNumber(null != colMap.get("totalNetworkWriteThroughPut") ? colMap.get("totalNetworkWriteThroughPut").getValue() : null),
				parseNumber(null != colMap.get("totalNetworkThroughPut") ? colMap.get("totalNetworkThroughPut").getValue() : null),
				parseNumber(null != colMap.get("totalNetworkThroughPutRate") ? colMap.get("totalNetworkThroughPutRate").getValue() : null));
			retVal.add(entry);
		}
		// Returns only the first non-empty row, or null, so callers must handle a missing summary.
		return retVal.isEmpty() ? null : retVal.iterator().next();
	}

	public List<Users> getUsersList() {
		List<Users> retVal = new ArrayList<>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("Users", targetMetricLatestList)) {
			if (colMap.isEmpty()) {
				continue;
			}
			GcMetricLatest sampleCol = colMap.values().iterator().next();
			// Each row is keyed by its first key part, with numLogons as the only value taken.
			Users entry = new Users(sampleCol.getKeyPart1(),
				parseNumber(null != colMap.get("numLogons") ? colMap.get("numLogons").getValue() : null));
			retVal.add(entry);
		}
		return retVal;
	}

	public List<Processes> getProcessesList() {
		List<Processes> retVal = new ArrayList<>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("Processes", targetMetricLatestList)) {
			if (colMap.isEmpty()) {
				continue;
			}
			GcMetricLatest sampleCol = colMap.values().iterator().next();
			// The first key part goes in as the seventh argument, not the first, so argument order
			// follows the Processes constructor rather than the column order.
			Processes entry = new Processes(
				parseNumber(null != colMap.get("pmem") ? colMap.get("pmem").getValue() : null),
				parseNumber(null != colMap.get("pcpu") ? colMap.get("pcpu").getValue() : null),
				parseNumber(null != colMap.get("tottime") ? colMap.get("tottime").getValue() : null),
				(null != colMap.get("pvmsize") ? colMap.get("pvmsize").getValue() : null),
				(null != colMap.get("pressize") ? colMap.get("pressize").getValue() : null),
				(null != colMap.get("userName") ? colMap.get("userName").getValue() : null),
				sampleCol.getKeyPart1(),
				(null != colMap.get("commandArgs") ? colMap.get("commandArgs").getValue() : null));
			retVal.add(entry);
		}
		return retVal;
	}

	public List<ProcessesDiagnostics> getProcessesDiagnosticsList() {
		List<ProcessesDiagnostics> retVal = new ArrayList<>();
		// The metric name here is "Processes_diagnostics" with an underscore and lower-case
		// suffix, unlike the class name, and it must match the stored metric name exactly.
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("Processes_diagnostics", targetMetricLatestList)) {
			if (colMap.isEmpty()) {
				continue;
			}
			GcMetricLatest sampleCol = colMap.values().iterator().next();
			// Same column set as getProcessesList, plus the second key part as the final argument;
			// pvmsize, pressize, userName and commandArgs stay strings and are not run through
			// parseNumber.
			ProcessesDiagnostics entry = new ProcessesDiagnostics(
				parseNumber(null != colMap.get("pmem") ? colMap.get("pmem").getValue() : null),
				parseNumber(null != colMap.get("pcpu") ? colMap.get("pcpu").getValue() : null),
				parseNumber(null != colMap.get("tottime") ? colMap.get("tottime").getValue() : null),
				(null != colMap.get("pvmsize") ? colMap.get("pvmsize").getValue() : null),
				(null != colMap.get("pressize") ? colMap.get("pressize").getValue() : null),
				(null != colMap.get("userName") ? colMap.get("userName").getValue() : null),
				sampleCol.getKeyPart1(),
				(null != colMap.get("commandArgs") ? colMap.get("commandArgs").getValue() : null),
				sampleCol.getKeyPart2());
			retVal.add(entry);
		}
		return retVal;
	}

	public List<CPUUsage> getCPUUsageList() {
		List<CPUUsage> retVal = new ArrayList<>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("CPUUsage", targetMetricLatestList)) {
			if (colMap.isEmpty()) {
				continue;
			}
			GcMetricLatest sampleCol = colMap.values().iterator().next();
			// Long.parseLong throws NumberFormatException if the first key part of any CPUUsage
			// row is null or not a whole number, and that aborts the whole list; every other
			// method passes the key part through as a string.
			CPUUsage entry = new CPUUsage(Long.parseLong(sampleCol.getKeyPart1()),
				null, null, null, null, null, null,null, null, null,null, null, null, null,
				parseNumber(null != colMap.get("userTimePct") ? colMap.get("userTimePct").getValue() : null),
				parseNumber(null != colMap.get("systemTimePct") ? colMap.get("systemTimePct").getValue() : null),
				parseNumber(null != colMap.get("idleTimePct") ? colMap.get("idleTimePct").getValue() : null),
				parseNumber(null != colMap.get("cpuUtil") ? colMap.get("cpuUtil").getValue() : null));
			retVal.add(entry);
		}
		return retVal;
	}

	public BufferActivity getBufferActivity() {
		List<BufferActivity> retVal = new ArrayList<>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("BufferActivity", targetMetricLatestList)) {
			if (colMap.isEmpty()) {
				continue;
			}
			BufferActivity entry = new BufferActivity(
				parseNumber(null != colMap.get("BufferActivitybread") ? colMap.get("BufferActivitybread").getValue() : null),
				parseNumber(null != colMap.get("BufferActivitybwrit") ? colMap.get("BufferActivitybwrit").getValue() : null),
				parseNumber(null != colMap.get("BufferActivitylread") ? colMap.get("BufferActivitylread").getValue() : null),
				parseNumber(null != colMap.get("BufferActivitylwrit") ? colMap.get("BufferActivitylwrit").getValue() : null),
				parseNumber(null != colMap.get("BufferActivityrcache") ? colMap.get("BufferActivityrcache").getValue() : null),
				parseNumber(null != colMap.get("BufferActivitywcache") ? colMap.get("BufferActivitywcache").getValue() : null),
				parseNumber(null != colMap.get("BufferActivitypread") ? colMap.get("BufferActivitypread").getValue() : null),
				parseNumber(null != colMap.get("BufferActivitypwrit") ? colMap.get("BufferActivitypwrit").getValue() : null));
			retVal.add(entry);
		}
		// Returns the first non-empty row, or null if the metric has no populated rows.
		return retVal.isEmpty() ? null : retVal.iterator().next();
	}

	public List<DiskActivity> getDiskActivityList() {
		List<DiskActivity> retVal = new ArrayList<>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("DiskActivity", targetMetricLatestList)) {
			if (colMap.isEmpty()) {
				continue;
			}
			GcMetricLatest sampleCol = colMap.values().iterator().next();
			DiskActivity entry = new DiskActivity(sampleCol.getKeyPart1(),
				null, null, null, null, null, null, null, null,  null, null, null, null, null,
				parseNumber(null != colMap.get("diskActivReadsPerSec") ? colMap.get("diskActivReadsPerSec").getValue() : null),
				parseNumber(null != colMap.get("diskActivWritesPerSec") ? colMap.get("diskActivWritesPerSec").getValue() : null),null,
				parseNumber(null != colMap.get("DiskActivitybusy") ? colMap.get("DiskActivitybusy").getValue() : null),
				parseNumber(null != colMap.get("DiskActivityavserv") ? colMap.get("DiskActivityavserv").getValue() : null),
				parseNumber(null != colMap.get("DiskActivityavque") ? colMap.get("DiskActivityavque").getValue() : null),
				parseNumber(null != colMap.get("diskActivReadsBlks") ? colMap.get("diskActivReadsBlks").getValue() : null),
				parseNumber(null != colMap.get("diskActivWritesBlks") ? colMap.get("diskActivWritesBlks").getValue() : null));
			retVal.add(entry);
		}
		return retVal;
	}

	public DiskActivitySummary getDiskActivitySummary() {
		List<DiskActivitySummary> retVal = new ArrayList<>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("DiskActivitySummary", targetMetricLatestList)) {
			if (colMap.isEmpty()) {
				continue;
			}
			DiskActivitySummary entry = new DiskActivitySummary(
				parseNumber(null != colMap.get("maxavserv") ? colMap.get("maxavserv").getValue() : null),
				parseNumber(null != colMap.get("maxiospersec") ? colMap.get("maxiospersec").getValue() : null),
				parseNumber(null != colMap.get("totiosmade") ? colMap.get("totiosmade").getValue() : null));
			retVal.add(entry);
		}
		// Returns the first non-empty row, or null if none.
		return retVal.isEmpty() ? null : retVal.iterator().next();
	}

	public PagingActivity getPagingActivity() {
		List<PagingActivity> retVal = new ArrayList<>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("PagingActivity", targetMetricLatestList)) {
			if (colMap.isEmpty()) {
				continue;
			}
			// Leading null fills the first slot, so Pgactive is the second argument. Later nulls
			// keep ppgout, ppgin and pgscan at their fixed positions.
			PagingActivity entry = new PagingActivity(
				null,
				parseNumber(null != colMap.get("Pgactive") ? colMap.get("Pgactive").getValue() : null),
				null, null, null, null,null, null, null, null, null, null, null,
				parseNumber(null != colMap.get("PagingActivityppgout") ? colMap.get("PagingActivityppgout").getValue() : null),
				parseNumber(null != colMap.get("PagingActivityppgin") ? colMap.get("PagingActivityppgin").getValue() : null),
				null, null, null, null, null, null, null, null,
				parseNumber(null != colMap.get("PagingActivitypgscan") ? colMap.get("PagingActivitypgscan").getValue() : null),
				null, null);
			retVal.add(entry);
		}
		// Returns the first non-empty row, or null if none.
		return retVal.isEmpty() ? null : retVal.iterator().next();
	}

	public ProcZombie getProcZombie() {
		List<ProcZombie> retVal = new ArrayList<>();
		// Metric name is lower-case "proc_zombie", matching the stored name rather than the class
		// name.
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("proc_zombie", targetMetricLatestList)) {
			if (colMap.isEmpty()) {
				continue;
			}
			ProcZombie entry = new ProcZombie(
				parseNumber(null != colMap.get("host_proc_zombie_percnt") ? colMap.get("host_proc_zombie_percnt").getValue() : null));
			retVal.add(entry);
		}
		// Returns the first non-empty row, or null if none.
		return retVal.isEmpty() ? null : retVal.iterator().next();
	}

	public List<ProgramResourceUtilization> getProgramResourceUtilizationList() {
		List<ProgramResourceUtilization> retVal = new ArrayList<>();
		for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("ProgramResourceUtilization", targetMetricLatestList)) {
			if (colMap.isEmpty()) {
				continue;
			}
			GcMetricLatest sampleCol = colMap.values().iterator().next();
			// Rows are keyed by two key parts, so one entry is produced per distinct pair; both
			// are read from the same sample column.
			ProgramResourceUtilization entry = new ProgramResourceUtilization(sampleCol.getKeyPart1(), sampleCol.getKeyPart2(),
				parseNumber(null != colMap.get("prog_max_cpu_util") ? colMap.get("prog_max_cpu_util").getValue() : null),
				null,
				parseNumber(null != colMap.get("prog_total_cpu_util") ? colMap.get("prog_total_cpu_util").getValue() : null),
				parseNumber(null != colMap.get("prog_max_cpu_time") ? colMap.get("prog_max_cpu_time").getValue() : null),
				null,
				parseNumber(null != colMap.get("prog_total_cpu_time") ? colMap.get("prog_total_cpu_time").getValue() : null),
				parseNumber(null != colMap.get("prog_max_rss") ? colMap.get("prog_max_rss").getValue() : null),
				null,
				parseNumber(null != colMap.get("prog_max_process_count") ? colMap.get("prog_max_process_count").getValue() : null),
				parseNumber(null != colMap.get("prog_min_process_count") ? colMap.get("prog_min_process_count").getValue() : null));
			retVal.add(entry);
		}
		return retVal;
	}


	// Returns the mapped list itself, so changes to it act on the persistent collection; it is
	// loaded on first access.
	public List<StorageReportingData> getStorageReportingDataList() {
		return storageReportingDataList;
	}

	public List<StorageReportingKeys> getStorageReportingKeysList() {
		return storageReportingKeysList;
	}

	public List<StorageReportingAlias> getStorageReportingAliasList() {
		return storageReportingAliasList;
	}

}
