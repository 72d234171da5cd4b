/*
 * Maps one kind of monitored target as a JPA entity and exposes its configuration and latest
 * metrics as typed objects. Configuration data comes from child entities that point back through
 * their own "target" field and are loaded lazily by the persistence provider. Metric values are
 * rebuilt on every call from the inherited targetMetricLatestList: getPerformanceMetricMap groups
 * it into one column-name-to-value map per row for a named metric, and each getter turns the
 * non-empty rows into objects. Single-row metrics return only the first built object, or null when
 * there are none, while keyed metrics return one object per row. The two server getters go through
 * queryAssociates instead and do not touch the metric list.
 */
package oracle.sysman.emInternalSDK.si.target.virtualplatform.entity;

import java.util.ArrayList;
import java.util.Iterator;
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
import oracle.sysman.emInternalSDK.si.target.metrics.AccessPointResponse;
import oracle.sysman.emInternalSDK.si.target.metrics.Capabilities;
import oracle.sysman.emInternalSDK.si.target.metrics.CorrelationIdentifier;
import oracle.sysman.emInternalSDK.si.target.metrics.PowerUsageSummary;
import oracle.sysman.emInternalSDK.si.target.metrics.Response;
import oracle.sysman.emInternalSDK.si.target.server.entity.Server;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.CPUUsage;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.ConfiguredGuestsConfig;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.ConsoleServiceBindingsConfig;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.ConsoleServiceConfig;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.CoreConfig;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.CoreConstraintsConfig;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.CoreVcpuConfig;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.DataLinkAssociationConfig;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.DataLinkUsage;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.DiskServiceBindingsConfig;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.DiskServiceConfig;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.HypervisorConfig;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.IoDeviceConfig;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.IoDeviceSpecificPropertiesConfig;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.MemoryUsage;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.PcieSubdevicesConfig;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.PhysicalFunctionConfig;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.PhysicalFunctionEthConfig;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.PlatformConfig;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.PlatformStatus;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.PlatformSynchro;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.RsrcGrpConfig;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.RsrcGrpCoreBindConfig;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.RsrcGrpCoreConfig;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.RsrcGrpIOConfig;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.RsrcGrpMemoryConfig;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.SavedSpConfig;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.ServiceConfig;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.SupportedGuestTypesConfig;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.SwitchServiceAltMacAddressBindingsConfig;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.SwitchServiceBindingsConfig;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.SwitchServiceConfig;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.SwitchServiceVLANBindingsConfig;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.SwitchServiceVLANConfig;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.VirtualFunctionConfig;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.VirtualFunctionEthAltMacAddressConfig;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.VirtualFunctionEthConfig;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.VirtualFunctionEthVLANConfig;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.VirtualFunctionFCConfig;

/**
 * Named queries and JAXB access mode are declared at class level; JAXB reads and writes through
 * the public getters because access is PROPERTY, so each getter's computed value is what gets
 * serialized.
 */
@Entity
@NamedQueries(
		{
			// The JPQL text is built at compile time from TARGET_TYPE, so changing that constant
			// also changes which rows this query matches; it filters Target rows only on
			// entityType equal to that string.
			@NamedQuery(name = VirtualPlatform.NAMED_QUERY_FINDALL, query = "select o from Target o where o.entityType='"
							+ VirtualPlatform.TARGET_TYPE + "'")
		})
@XmlAccessorType(XmlAccessType.PROPERTY)
public class VirtualPlatform extends Target
{
	// Kept constant so that instances serialized with Java serialization stay compatible when
	// fields change; altering it breaks reading previously serialized data.
	private static final long serialVersionUID = 0L;
	// Must equal the entityType value stored for these targets, since the named query compares
	// against it literally.
	public static final String TARGET_TYPE = "oracle_si_virtual_platform_map";
	// Key under which the query above is registered; callers pass this string to look the query
	// up.
	public static final String NAMED_QUERY_FINDALL = "VirtualPlatform.findAll";
	// The inverse side of a one-to-one owned by PlatformConfig's target field; with LAZY fetch the
	// provider may load it only on first access, which can need the entity to still be attached to
	// an open persistence context.
	@OneToOne(fetch = FetchType.LAZY, mappedBy = "target")
	private PlatformConfig platformConfig;
	// Each list below is the inverse side of a relation owned by the child's target field, so the
	// child rows hold the link and editing these lists alone is not written to the database; there
	// are no setters, and the provider fills them on first access.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
	private List<SupportedGuestTypesConfig> supportedGuestTypesConfigList;
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
	private List<DataLinkAssociationConfig> dataLinkAssociationConfigList;
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
	private List<ConfiguredGuestsConfig> configuredGuestsConfigList;
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
	private List<SavedSpConfig> savedSpConfigList;
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
	private List<HypervisorConfig> hypervisorConfigList;
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
	private List<CoreConfig> coreConfigList;
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
	private List<CoreConstraintsConfig> coreConstraintsConfigList;
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
	private List<CoreVcpuConfig> coreVcpuConfigList;
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
	private List<RsrcGrpConfig> rsrcGrpConfigList;
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
	private List<RsrcGrpCoreConfig> rsrcGrpCoreConfigList;
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
	private List<RsrcGrpCoreBindConfig> rsrcGrpCoreBindConfigList;
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
	private List<RsrcGrpIOConfig> rsrcGrpIOConfigList;
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
	private List<RsrcGrpMemoryConfig> rsrcGrpMemoryConfigList;
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
	private List<ServiceConfig> serviceConfigList;
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
	private List<ConsoleServiceConfig> consoleServiceConfigList;
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
	private List<ConsoleServiceBindingsConfig> consoleServiceBindingsConfigList;
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
	private List<DiskServiceConfig> diskServiceConfigList;
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
	private List<DiskServiceBindingsConfig> diskServiceBindingsConfigList;
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
	private List<SwitchServiceConfig> switchServiceConfigList;
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
	private List<SwitchServiceVLANConfig> switchServiceVLANConfigList;
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
	private List<SwitchServiceBindingsConfig> switchServiceBindingsConfigList;
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
	private List<SwitchServiceVLANBindingsConfig> switchServiceVLANBindingsConfigList;
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
	private List<SwitchServiceAltMacAddressBindingsConfig> switchServiceAltMacAddressBindingsConfigList;
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
	private List<IoDeviceConfig> ioDeviceConfigList;
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
	private List<IoDeviceSpecificPropertiesConfig> ioDeviceSpecificPropertiesConfigList;
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
	private List<PcieSubdevicesConfig> pcieSubdevicesConfigList;
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
	private List<PhysicalFunctionConfig> physicalFunctionConfigList;
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
	private List<PhysicalFunctionEthConfig> physicalFunctionEthConfigList;
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
	private List<VirtualFunctionConfig> virtualFunctionConfigList;
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
	private List<VirtualFunctionEthConfig> virtualFunctionEthConfigList;
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
	private List<VirtualFunctionEthVLANConfig> virtualFunctionEthVLANConfigList;
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
	private List<VirtualFunctionEthAltMacAddressConfig> virtualFunctionEthAltMacAddressConfigList;
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
	private List<VirtualFunctionFCConfig> virtualFunctionFCConfigList;
	// Unlike the other collections, this one uses an entity type from the shared metrics package
	// rather than the virtual platform package, but it is mapped the same way through a target
	// field.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
	private List<CorrelationIdentifier> correlationIdentifierList;

	// No-argument constructor for the persistence provider and JAXB; it is protected, so
	// application code obtains instances through queries rather than with new.
	protected VirtualPlatform() {
		super();
	}

	public PlatformConfig getPlatformConfig() {
		return platformConfig;
	}

	public List<SupportedGuestTypesConfig> getSupportedGuestTypesConfigList() {
		return supportedGuestTypesConfigList;
	}

	// Reads rows of the PlatformStatus metric, converts every non-empty row, and returns the first
	// result or null. Health and State must be present and match an enum constant name exactly,
	// because Enum.valueOf throws on null or unknown names; BootTime may be missing, in which case
	// null goes to parseNumber. Example: rows [{}, {Health, State, BootTime}] skip the empty map
	// and return the object built from the second row.
	public PlatformStatus getPlatformStatus() {
		List<PlatformStatus> retVal = new ArrayList<>();
		PlatformStatus entry;
		Map<String, GcMetricLatest> colMap;
		for (Iterator<Map<String, GcMetricLatest>> rowIt = getPerformanceMetricMap("PlatformStatus",
						targetMetricLatestList)
						.iterator(); rowIt.hasNext();) {
			colMap = rowIt.next();
			// Empty rows are skipped so no object is built from nothing; in the list getters below
			// this check also keeps the values().iterator().next() call from throwing
			// NoSuchElementException.
			if (colMap.isEmpty())
				continue;
			entry = new PlatformStatus(
							PlatformStatus.Health.valueOf(
											null != colMap.get("Health") ? colMap.get("Health").getValue() : null),
							PlatformStatus.State.valueOf(
											null != colMap.get("State") ? colMap.get("State").getValue() : null),
							parseNumber(null != colMap.get("BootTime")
											? colMap.get("BootTime").getValue() : null));
			retVal.add(entry);
		}

		// Only the first converted row is kept, so if several rows exist the result depends on the
		// order in which getPerformanceMetricMap returns them; the remaining rows are built and
		// dropped.
		return retVal.isEmpty() ? null : retVal.iterator().next();
	}

	// Same single-row pattern as getPlatformStatus, over the CPUUsage metric, with five numeric
	// columns each parsed through parseNumber; any missing column is passed to parseNumber as null
	// rather than failing here.
	public CPUUsage getCPUUsage() {
		List<CPUUsage> retVal = new ArrayList<>();
		CPUUsage entry;
		Map<String, GcMetricLatest> colMap;
		for (Iterator<Map<String, GcMetricLatest>> rowIt = getPerformanceMetricMap("CPUUsage", targetMetricLatestList)
						.iterator(); rowIt.hasNext();) {
			colMap = rowIt.next();
			if (colMap.isEmpty())
				continue;
			entry = new CPUUsage(
							parseNumber(null != colMap.get("ControlDomainPercent")
											? colMap.get("ControlDomainPercent").getValue() : null),
							parseNumber(null != colMap.get("OverallBusyPercent")
											? colMap.get("OverallBusyPercent").getValue() : null),
							parseNumber(null != colMap.get("KernelPercent")
											? colMap.get("KernelPercent").getValue() : null),
							parseNumber(null != colMap.get("UserPercent")
											? colMap.get("UserPercent").getValue() : null),
							parseNumber(null != colMap.get("IdlePercent")
											? colMap.get("IdlePercent").getValue() : null));
			retVal.add(entry);
		}

		// Returns null, not an empty object, when no non-empty row exists, so callers must check
		// for null.
		return retVal.isEmpty() ? null : retVal.iterator().next();
	}

	// Builds one MemoryUsage per non-empty row of the MemoryUsage metric and returns them all, in
	// row order; the list is empty rather than null when there are no rows.
	public List<MemoryUsage> getMemoryUsageList() {
		List<MemoryUsage> retVal = new ArrayList<>();
		MemoryUsage entry;
		GcMetricLatest sampleCol;
		Map<String, GcMetricLatest> colMap;
		for (Iterator<Map<String, GcMetricLatest>> rowIt = getPerformanceMetricMap("MemoryUsage",
						targetMetricLatestList)
						.iterator(); rowIt.hasNext();) {
			colMap = rowIt.next();
			if (colMap.isEmpty())
				continue;
			// The row's key is taken from whichever column comes first, relying on every column in
			// one row carrying the same key parts.
			sampleCol = colMap.values().iterator().next();
			// Key part 1 must match a MemoryType constant name exactly or valueOf throws, which
			// aborts the whole call rather than skipping the row.
			entry = new MemoryUsage(MemoryUsage.MemoryType.valueOf(sampleCol.getKeyPart1()),
							parseNumber(null != colMap.get("TotalMB") ? colMap.get("TotalMB").getValue() : null),
							parseNumber(null != colMap.get("UsedPercent") ? colMap.get("UsedPercent").getValue()
											: null),
							parseNumber(
											null != colMap.get("KernelPercent") ? colMap.get("KernelPercent").getValue()
															: null),
							parseNumber(
											null != colMap.get("GuestsPercent") ? colMap.get("GuestsPercent").getValue()
															: null),
							parseNumber(
											null != colMap.get("FreePercent") ? colMap.get("FreePercent").getValue() : null));
			retVal.add(entry);
		}

		return retVal;
	}

	public List<DataLinkAssociationConfig> getDataLinkAssociationConfigList() {
		return dataLinkAssociationConfigList;
	}

	// Same per-row pattern for the DataLinkUsage metric; key part 1 is passed through unchanged as
	// the first constructor argument, and IsPhysical is read as a number like the other columns.
	public List<DataLinkUsage> getDataLinkUsageList() {
		List<DataLinkUsage> retVal = new ArrayList<>();
		DataLinkUsage entry;
		GcMetricLatest sampleCol;
		Map<String, GcMetricLatest> colMap;
		for (Iterator<Map<String, GcMetricLatest>> rowIt = getPerformanceMetricMap("DataLinkUsage",
						targetMetricLatestList)
						.iterator(); rowIt.hasNext();) {
			colMap = rowIt.next();
			if (colMap.isEmpty())
				continue;
			// Any column in the row serves as the key source, as in getMemoryUsageList.
			sampleCol = colMap.values().iterator().next();
			entry = new DataLinkUsage(sampleCol.getKeyPart1(),
							parseNumber(null != colMap.get("InOctets") ? colMap.get("InOctets").getValue() : null),
							parseNumber(
											null != colMap.get("OutOctets") ? colMap.get("OutOctets").getValue() : null),
							parseNumber(null != colMap.get("MaxBandwidthMbps")
											? colMap.get("MaxBandwidthMbps").getValue() : null),
							parseNumber(null != colMap.get("MaxBandwidthPercent")
											? colMap.get("MaxBandwidthPercent").getValue() : null),
							parseNumber(null != colMap.get("IsPhysical") ? colMap.get("IsPhysical").getValue() : null));
			retVal.add(entry);
		}

		return retVal;
	}

	public List<ConfiguredGuestsConfig> getConfiguredGuestsConfigList() {
		return configuredGuestsConfigList;
	}

	public List<SavedSpConfig> getSavedSpConfigList() {
		return savedSpConfigList;
	}

	public List<HypervisorConfig> getHypervisorConfigList() {
		return hypervisorConfigList;
	}

	public List<CoreConfig> getCoreConfigList() {
		return coreConfigList;
	}

	public List<CoreConstraintsConfig> getCoreConstraintsConfigList() {
		return coreConstraintsConfigList;
	}

	public List<CoreVcpuConfig> getCoreVcpuConfigList() {
		return coreVcpuConfigList;
	}

	public List<RsrcGrpConfig> getRsrcGrpConfigList() {
		return rsrcGrpConfigList;
	}

	public List<RsrcGrpCoreConfig> getRsrcGrpCoreConfigList() {
		return rsrcGrpCoreConfigList;
	}

	public List<RsrcGrpCoreBindConfig> getRsrcGrpCoreBindConfigList() {
		return rsrcGrpCoreBindConfigList;
	}

	public List<RsrcGrpIOConfig> getRsrcGrpIOConfigList() {
		return rsrcGrpIOConfigList;
	}

	public List<RsrcGrpMemoryConfig> getRsrcGrpMemoryConfigList() {
		return rsrcGrpMemoryConfigList;
	}

	// Single-row pattern over the PlatformSynchro metric; only IsSyncRequired is read, and the
	// first constructor argument is always passed as null.
	public PlatformSynchro getPlatformSynchro() {
		List<PlatformSynchro> retVal = new ArrayList<>();
		PlatformSynchro entry;
		Map<String, GcMetricLatest> colMap;
		for (Iterator<Map<String, GcMetricLatest>> rowIt = getPerformanceMetricMap("PlatformSynchro",
						targetMetricLatestList)
						.iterator(); rowIt.hasNext();) {
			colMap = rowIt.next();
			if (colMap.isEmpty())
				continue;
			entry = new PlatformSynchro(null, parseNumber(
							null != colMap.get("IsSyncRequired") ? colMap.get("IsSyncRequired").getValue() : null));
			retVal.add(entry);
		}

		// First converted row or null, as in getPlatformStatus.
		return retVal.isEmpty() ? null : retVal.iterator().next();
	}

	public List<ServiceConfig> getServiceConfigList() {
		return serviceConfigList;
	}

	public List<ConsoleServiceConfig> getConsoleServiceConfigList() {
		return consoleServiceConfigList;
	}

	public List<ConsoleServiceBindingsConfig> getConsoleServiceBindingsConfigList() {
		return consoleServiceBindingsConfigList;
	}

	public List<DiskServiceConfig> getDiskServiceConfigList() {
		return diskServiceConfigList;
	}

	public List<DiskServiceBindingsConfig> getDiskServiceBindingsConfigList() {
		return diskServiceBindingsConfigList;
	}

	public List<SwitchServiceConfig> getSwitchServiceConfigList() {
		return switchServiceConfigList;
	}

	public List<SwitchServiceVLANConfig> getSwitchServiceVLANConfigList() {
		return switchServiceVLANConfigList;
	}

	public List<SwitchServiceBindingsConfig> getSwitchServiceBindingsConfigList() {
		return switchServiceBindingsConfigList;
	}

	public List<SwitchServiceVLANBindingsConfig> getSwitchServiceVLANBindingsConfigList() {
		return switchServiceVLANBindingsConfigList;
	}

	public List<SwitchServiceAltMacAddressBindingsConfig> getSwitchServiceAltMacAddressBindingsConfigList() {
		return switchServiceAltMacAddressBindingsConfigList;
	}

	public List<IoDeviceConfig> getIoDeviceConfigList() {
		return ioDeviceConfigList;
	}

	public List<IoDeviceSpecificPropertiesConfig> getIoDeviceSpecificPropertiesConfigList() {
		return ioDeviceSpecificPropertiesConfigList;
	}

	public List<PcieSubdevicesConfig> getPcieSubdevicesConfigList() {
		return pcieSubdevicesConfigList;
	}

	public List<PhysicalFunctionConfig> getPhysicalFunctionConfigList() {
		return physicalFunctionConfigList;
	}

	public List<PhysicalFunctionEthConfig> getPhysicalFunctionEthConfigList() {
		return physicalFunctionEthConfigList;
	}

	public List<VirtualFunctionConfig> getVirtualFunctionConfigList() {
		return virtualFunctionConfigList;
	}

	public List<VirtualFunctionEthConfig> getVirtualFunctionEthConfigList() {
		return virtualFunctionEthConfigList;
	}

	public List<VirtualFunctionEthVLANConfig> getVirtualFunctionEthVLANConfigList() {
		return virtualFunctionEthVLANConfigList;
	}

	public List<VirtualFunctionEthAltMacAddressConfig> getVirtualFunctionEthAltMacAddressConfigList() {
		return virtualFunctionEthAltMacAddressConfigList;
	}

	public List<VirtualFunctionFCConfig> getVirtualFunctionFCConfigList() {
		return virtualFunctionFCConfigList;
	}

	// Per-row pattern for the PowerUsageSummary metric: key part 1 of the row plus two wattage
	// columns, each parsed with parseNumber and null when the column is absent.
	public List<PowerUsageSummary> getPowerUsageSummaryList() {
		List<PowerUsageSummary> retVal = new ArrayList<>();
		PowerUsageSummary entry;
		GcMetricLatest sampleCol;
		Map<String, GcMetricLatest> colMap;
		for (Iterator<Map<String, GcMetricLatest>> rowIt = getPerformanceMetricMap("PowerUsageSummary",
						targetMetricLatestList)
						.iterator(); rowIt.hasNext();) {
			colMap = rowIt.next();
			if (colMap.isEmpty())
				continue;
			sampleCol = colMap.values().iterator().next();
			entry = new PowerUsageSummary(sampleCol.getKeyPart1(),
							parseNumber(null != colMap.get("CurrentPowerInWatts")
											? colMap.get("CurrentPowerInWatts").getValue() : null),
							parseNumber(null != colMap.get("PowerOneMinAvgInWatts")
											? colMap.get("PowerOneMinAvgInWatts").getValue() : null));
			retVal.add(entry);
		}

		return retVal;
	}

	// Single-row pattern for the Response metric, reading only the Status column as a number;
	// returns null when the metric has no non-empty row.
	public Response getResponse() {
		List<Response> retVal = new ArrayList<>();
		Response entry;
		Map<String, GcMetricLatest> colMap;
		for (Iterator<Map<String, GcMetricLatest>> rowIt = getPerformanceMetricMap("Response", targetMetricLatestList)
						.iterator(); rowIt.hasNext();) {
			colMap = rowIt.next();
			if (colMap.isEmpty())
				continue;
			entry = new Response(parseNumber(null != colMap.get("Status") ? colMap.get("Status").getValue() : null));
			retVal.add(entry);
		}

		return retVal.isEmpty() ? null : retVal.iterator().next();
	}

	// Per-row pattern for the Capabilities metric, whose column names are upper case unlike the
	// other metrics here. Key part 1 must be a decimal integer, since Long.parseLong throws
	// NumberFormatException for any other text, including null, and that failure ends the whole
	// call. Example: key parts "3" and "x" with PRIORITY present and DISABLE_FLAG absent give an
	// entry with 3, "x", the parsed priority and a null-parsed flag.
	public List<Capabilities> getCapabilitiesList() {
		List<Capabilities> retVal = new ArrayList<>();
		Capabilities entry;
		GcMetricLatest sampleCol;
		Map<String, GcMetricLatest> colMap;
		for (Iterator<Map<String, GcMetricLatest>> rowIt = getPerformanceMetricMap("Capabilities", targetMetricLatestList)
						.iterator(); rowIt.hasNext();) {
			colMap = rowIt.next();
			if (colMap.isEmpty())
				continue;
			sampleCol = colMap.values().iterator().next();
			// Key part 2 is passed as a raw string, without parsing.
			entry = new Capabilities(Long.parseLong(sampleCol.getKeyPart1()), sampleCol.getKeyPart2(), parseNumber(
							null != colMap.get("PRIORITY") ? colMap.get("PRIORITY").getValue() : null),
							parseNumber(null != colMap.get("DISABLE_FLAG") ? colMap.get("DISABLE_FLAG").getValue() : null));
			retVal.add(entry);
		}

		return retVal;
	}

	public List<CorrelationIdentifier> getCorrelationIdentifierList() {
		return correlationIdentifierList;
	}

	// Per-row pattern for the AccessPointResponse metric, whose column names are lower case.
	// ap_name and statusMsg are passed as raw strings, or null when absent, while only status goes
	// through parseNumber.
	public List<AccessPointResponse> getAccessPointResponseList() {
		List<AccessPointResponse> retVal = new ArrayList<>();
		AccessPointResponse entry;
		GcMetricLatest sampleCol;
		Map<String, GcMetricLatest> colMap;
		for (Iterator<Map<String, GcMetricLatest>> rowIt = getPerformanceMetricMap("AccessPointResponse",
						targetMetricLatestList)
						.iterator(); rowIt.hasNext();) {
			colMap = rowIt.next();
			if (colMap.isEmpty())
				continue;
			// As in the other keyed getters, the first column's key parts stand for the whole row.
			sampleCol = colMap.values().iterator().next();
			entry = new AccessPointResponse(sampleCol.getKeyPart1(),
							null != colMap.get("ap_name") ? colMap.get("ap_name").getValue() : null,
							parseNumber(null != colMap.get("status") ? colMap.get("status").getValue() : null),
							null != colMap.get("statusMsg") ? colMap.get("statusMsg").getValue() : null);
			retVal.add(entry);
		}

		return retVal;
	}

	// Looks up associated Server targets under the "deployed_on" association through the inherited
	// queryAssociates and returns the first one, or null when there is none; any further matches
	// are ignored.
	public Server getServerDeployedOn() {
		List<Server> associated = queryAssociates("deployed_on", Server.class, true, null);
		// The size check avoids get(0) on an empty result; with several associates, the one
		// returned depends on the order queryAssociates gives.
		return associated.size() > 0 ? associated.get(0) : null;
	}

	// Same as getServerDeployedOn but for the "managed_by" association; returns the first matching
	// Server or null.
	public Server getServerManagedBy() {
		List<Server> associated = queryAssociates("managed_by", Server.class, true, null);
		return associated.size() > 0 ? associated.get(0) : null;
	}
}
