package oracle.sysman.si.storage.pojo.zfssa;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import oracle.sysman.emInternalSDK.si.core.utils.common.pojo.CapabilitiesHelper;
import oracle.sysman.emInternalSDK.si.core.utils.common.pojo.annotations.CapabilityDelta;
import oracle.sysman.emInternalSDK.si.core.utils.common.pojo.annotations.NotSupported;
import oracle.sysman.emInternalSDK.si.target.metrics.AccessPointResponse;
import oracle.sysman.emInternalSDK.si.target.metrics.Capabilities;
import oracle.sysman.emInternalSDK.si.target.metrics.ComponentFaults;
import oracle.sysman.emInternalSDK.si.target.metrics.ComponentInfoConfigTargetComponent;
import oracle.sysman.emInternalSDK.si.target.metrics.ComponentLocatorState;
import oracle.sysman.emInternalSDK.si.target.metrics.ComponentState;
import oracle.sysman.emInternalSDK.si.target.metrics.ComponentSummaryConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.ConnectTest;
import oracle.sysman.emInternalSDK.si.target.metrics.CorrelationIdentifier;
import oracle.sysman.emInternalSDK.si.target.metrics.DiskComponentConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FirmwareInfoConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.Response;
import oracle.sysman.emInternalSDK.si.target.metrics.StorageSystemStatus;
import oracle.sysman.emInternalSDK.si.target.metrics.StorageSystemSummaryConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.TemplateInfoConfig;
import oracle.sysman.emInternalSDK.si.target.zfssadiskshelfserverwebsvc.ZfssaDiskshelfServerWebsvcTarget;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.agent.utils.pojo.StorageConversionUtils;
import oracle.sysman.si.agent.utils.pojo.result.Result;
import oracle.sysman.si.storage.pojo.zfssa.common.ComponentType;
import oracle.sysman.si.storage.pojo.zfssa.common.WebsvcTokenRequester;
import oracle.sysman.si.storage.pojo.zfssa.helpers.websvc.ComponentFaultsHelper;
import oracle.sysman.si.storage.pojo.zfssa.helpers.websvc.ComponentMetricsHelper;
import oracle.sysman.si.storage.pojo.zfssa.helpers.websvc.StorageChassisHelper;
import oracle.sysman.si.storage.pojo.zfssa.helpers.websvc.SystemSummaryConfigurationHelper;
import oracle.sysman.si.storage.pojo.zfssa.utils.ZfssaUtils;

/**
 * Metric source for one disk shelf of a ZFS storage appliance, read over its web service. Most
 * metrics resolve the shelf id through ZfssaUtils.getDiskshelfId and then query helpers that take
 * that id.
 */
public class ZfssaDiskshelfServerWebsvcTargetImpl implements ZfssaDiskshelfServerWebsvcTarget {
	
	/**
	 * Added to the base capability priority once for each cluster row whose description contains
	 * "Active", so a base of 10 becomes 60 with one such row.
	 */
	private static final int PRIORITY_ACTIVE_APPLIANCE_DELTA = 50;
	private static final int CAPABILITY_PRIORITY_WEBSVC = 10;
	private String collectionName;
	private String collectionTs;
	private static final Logger logger = LoggerFactory
			.getLogger(ZfssaDiskshelfServerWebsvcTargetImpl.class);

	/**
	 * Constructor to store the collection details
	 * @param collectionName
	 * @param collectionTs
	 */
	public ZfssaDiskshelfServerWebsvcTargetImpl(String collectionName,
			String collectionTs) {
		this.collectionName = collectionName;
		this.collectionTs = collectionTs;
	}
	
	/**
	 * Method implementation to return the Storage IP address
	 * @param requestEnv - nvpairs container
	 */
	public String getStorageServerIpAddress(Properties requestEnv) throws FetchletException {
		return ZfssaUtils.getStorageServerIpAddress(requestEnv);
	}

	/**
	 * Method implementation to return the SNMP port
	 * @param requestEnv - nvpairs container
	 */
	public String getSnmpPort(Properties requestEnv) throws FetchletException {
		return ZfssaUtils.getSnmpPort(requestEnv);
	}

	/**
	 * Method implementation to return the flag to check if SNMPv3 is in use.
	 * @param requestEnv - nvpairs container
	 */
	public String getIsSnmpV3(Properties requestEnv) throws FetchletException {
		return ZfssaUtils.getIsSnmpV3(requestEnv);
	}

	/**
	 * Method implementation to acquire the token ID
	 * @param requestEnv - nvpairs container
	 */
	public String getTokenID(Properties requestEnv) throws FetchletException {
		return WebsvcTokenRequester.getTokenID(requestEnv);
	}

	/**
	 * Method implementation to provide the Response of the collection
	 * @param requestEnv - nvpairs container
	 * 
	 */
	public Response getResponse(Properties requestEnv) throws FetchletException {
		try {
			// Any failure while building the response, checked or unchecked, is logged at debug
			// level and turned into new Response(0). Callers therefore never see an exception from
			// this method.
			return new ResponseUtil(requestEnv).getResponse();
		} catch (Exception e) {
			logger.debug("Caught exception trying to get response", e);
			return new Response(0);
		}
	}
	/**
	 * Method implementation to provide Configuration Information of target
	 * component
	 * @param requestEnv - nvpairs container
	 */
	@CapabilityDelta(delta = CAPABILITY_PRIORITY_WEBSVC)
	public List<ComponentInfoConfigTargetComponent> getComponentInfoConfigTargetComponent(
			Properties requestEnv) throws FetchletException {
		String chassisId = ZfssaUtils.getDiskshelfId(requestEnv, this);
		List<ComponentInfoConfigTargetComponent> compInfoCfgList = new ArrayList<ComponentInfoConfigTargetComponent>();
		Result result = null;
		ComponentInfoConfigTargetComponent compInfoCfg = null;
		String componentParentId;

		HashMap<String, String> compSerialMap = new HashMap<String, String>();
		HashMap<String, String> compPartMap = new HashMap<String, String>();

		ComponentMetricsHelper helper = new ComponentMetricsHelper(requestEnv);

		// The serial and part numbers of every shelf component type are gathered in one pass
		// before the loop, keyed by component id. Lookups below return null for ids that have no
		// entry.
		helper.buildMapsForSerialAndPartNumbers(chassisId,
				ComponentType.DISKSHELF_COMPONENTS, compSerialMap, compPartMap);
		for (ComponentType type : ComponentType.DISKSHELF_COMPONENTS) {

			result = helper.getComponents(chassisId, type);

			for (Result.Row r : result) {
				// Get the component present
				String present = r.getColumnValue("present");

				// Only an explicit "false" skips the row. A row with no present value is still
				// reported.
				if ("false".equals(present)) {
					continue;
				}

				// Get Component ID
				String href = r.getColumnValue("href");
				// The component id is the last path segment of href, so ".../chassis-001/disk-003"
				// gives "disk-003". A row without href fails here with a NullPointerException.
				String compId = href.substring(href.lastIndexOf("/") + 1,
						href.length());

				// Always null, so no parent relationship is reported for shelf components.
				componentParentId = null;

				// Get serial number for disk component
				String compSerial = compSerialMap.get(compId);

				// Get part number for disk component
				String compPartNumber = compPartMap.get(compId);

				String compManufacturer = r.getColumnValue("manufacturer");

				String compDescription = r.getColumnValue("label");

				String compVersion = r.getColumnValue("revision");

				String compModel = r.getColumnValue("model");

				// Every shelf component is reported as a field-replaceable unit.
				boolean compIsFRU = Boolean.TRUE;

				// The component class is the uppercased name of the ComponentType it was listed
				// under.
				String physicalClass = type.toString().toUpperCase();

				String physicalParentRelPosExt = null;

				compInfoCfg = new ComponentInfoConfigTargetComponent(compId, // componentId
						componentParentId, // compParentId
						compSerial, // serialNumber
						compPartNumber, // partNumber
						compManufacturer, // manufacturer
						compDescription, // description
						compVersion, // revision
						compModel, // model
						compIsFRU ? 1 : 0, // isFru
						physicalClass, // class
						null, // isHotPluggable
						ZfssaUtils.getInternalLocId(compId), // internalLocId
						physicalParentRelPosExt // physicalParentRelPosExt or
												// parent slot
				);
				compInfoCfgList.add(compInfoCfg);
			}
		}

		return compInfoCfgList;
	}

	/**
	 * Method implementation to provide Summary Configuration of the component.
	 * 
	 * @param requestEnv - nvpairs container
	 */
	@CapabilityDelta(delta = CAPABILITY_PRIORITY_WEBSVC)
	public List<ComponentSummaryConfig> getComponentSummaryConfig(
			Properties requestEnv) throws FetchletException {

		List<ComponentSummaryConfig> compSumCfgList = new ArrayList<ComponentSummaryConfig>();
		int totalComponents = 0;
		int installedComponents = 0;
		Result result = null;
		String chassisId = ZfssaUtils.getDiskshelfId(requestEnv, this);
		for (ComponentType type : ComponentType.DISKSHELF_COMPONENTS) {
			// A new helper is built for each component type. Rows of all types add to a single
			// total.
			result = new ComponentMetricsHelper(requestEnv).getComponents(
					chassisId, type);

			for (Result.Row r : result) {
				totalComponents++;
				// Get the component present
				String present = r.getColumnValue("present");

				// Here a component counts as installed only on an explicit "true", which is
				// stricter than the "false"-only skip in getComponentInfoConfigTargetComponent.
				if ("true".equals(present)) {
					installedComponents++;
				}
			}

		}
		// A single summary row covers the whole shelf, with counts summed over every component
		// type.
		compSumCfgList.add(new ComponentSummaryConfig("Disk-Shelf",
				totalComponents, installedComponents));
		return compSumCfgList;
	}

	/**
	 * Method implementation to provide DiskComponent Configuration of the
	 * component.
	 * 
	 * @param requestEnv - nvpairs container
	 */
	@CapabilityDelta(delta = CAPABILITY_PRIORITY_WEBSVC)
	public List<DiskComponentConfig> getDiskComponentConfig(
			Properties requestEnv) throws FetchletException {
		List<DiskComponentConfig> diskCompCfgList = new ArrayList<DiskComponentConfig>();
		String chassisId = ZfssaUtils.getDiskshelfId(requestEnv, this);
		Result result = new ComponentMetricsHelper(requestEnv)
				.getDiskComponents(chassisId);
		for (Result.Row r : result) {
			// Get the component present
			String present = r.getColumnValue("present");
			if ("true".equals(present)) {
				Number size = r.getColumnValueAsNumber("size");
				try {
					// Converts the disk size from bytes to GB, and a ParseException becomes an
					// internal FetchletException. A missing size column is not checked before
					// doubleValue() is called.
					size = StorageConversionUtils.convertBytesToGB(size
							.doubleValue());
				} catch (ParseException e) {
					throw new FetchletException(
							FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION,
							"Failed to obtain size in Bytes to GB. ", e);
				}
				String href = r.getColumnValue("href");
				String use = r.getColumnValue("use");
				// get the id from href
				String id = href.substring(href.lastIndexOf("/") + 1,
						href.length());
				DiskComponentConfig diskCompCfg = new DiskComponentConfig(id,
						size, use);
				diskCompCfgList.add(diskCompCfg);
			}
		}

		return diskCompCfgList;
	}

	/**
	 * Method implementation to provide Summary Configuration of the Storage
	 * System .
	 * 
	 * @param requestEnv - nvpairs container
	 */
	@CapabilityDelta(delta = CAPABILITY_PRIORITY_WEBSVC)
	public StorageSystemSummaryConfig getStorageSystemSummaryConfig(
			Properties requestEnv) throws FetchletException {

		StorageSystemSummaryConfig summaryConfig = null;
		String chassisId = ZfssaUtils.getDiskshelfId(requestEnv, this);
		Result result = new SystemSummaryConfigurationHelper(requestEnv)
				.getSystemSummary(chassisId);

		// If several rows come back, the last one wins. An empty result returns null.
		for (Result.Row row : result) {
			String name = row.getColumnValue("name");
			String identifier = row.getColumnValue("serial");
			String model = row.getColumnValue("model");
			// The part value is read but never used.
			row.getColumnValue("part");
			String manufacturer = row.getColumnValue("manufacturer");

			summaryConfig = new StorageSystemSummaryConfig(name, identifier,
					model, manufacturer, null, null);
		}
		return summaryConfig;
	}
	/**
	 * Method implementation to provide Capabilities of the target
	 * 
	 * @param requestEnv - nvpairs container
	 */
	public List<Capabilities> getCapabilities(Properties requestEnv)
			throws FetchletException {
		// Base priority, equal to CAPABILITY_PRIORITY_WEBSVC. The "Active" check is case sensitive
		// and is applied once per matching row, so two matching rows give 110.
		int priority = 10;
		Result result = new StorageChassisHelper(requestEnv).getCluster();
		for (Result.Row r : result) {
			String description = r.getColumnValue("description");
			if (description != null && description.contains("Active"))
				priority += PRIORITY_ACTIVE_APPLIANCE_DELTA;
		}
		return CapabilitiesHelper.generateMetricCapabilities(
				Capabilities.class, this, priority, requestEnv);
	}

	/**
	 * Method implementation to provide unique correlators of a target for
	 * duplicated device detection between discovered targets and those reported
	 * by an adapter/Plugin
	 * 
	 * @param requestEnv - nvpairs container
	 */
	@CapabilityDelta(delta = CAPABILITY_PRIORITY_WEBSVC)
	public List<CorrelationIdentifier> getCorrelationIdentifier(
			Properties requestEnv) throws FetchletException {

		List<CorrelationIdentifier> correlationIdList = new ArrayList<CorrelationIdentifier>();
		String chassisId = ZfssaUtils.getDiskshelfId(requestEnv, this);
		Result result = new SystemSummaryConfigurationHelper(requestEnv)
				.getSystemSummary(chassisId);

		String serialNumber = null;
		// Only the serial from the last row is kept. No serial means an empty list instead of a
		// null entry.
		for (Result.Row r : result) {
			serialNumber = r.getColumnValue("serial");
		}
		if (serialNumber != null) {
			// The correlation key carries a "SerialNumber:" prefix, and the value is the bare
			// serial.
			correlationIdList.add(new CorrelationIdentifier("SerialNumber:"
					+ serialNumber, serialNumber));
		}
		return correlationIdList;
	}

	/**
	 * Method implementation to provide State of target component that indicates
	 * the fault status or state of a component (i.e., power supply, fan) known
	 * by the management software. This list does not contain components that do
	 * not support status/fault status. This list does not contain components
	 * that are in 'offline', 'passive' or standby states.
	 * 
	 * @param requestEnv - nvpairs container
	 */
	@CapabilityDelta(delta = CAPABILITY_PRIORITY_WEBSVC)
	public List<ComponentState> getComponentState(Properties requestEnv)
			throws FetchletException {

		List<ComponentState> list = new ArrayList<ComponentState>();
		String componentState = null;

		String chassisId = ZfssaUtils.getDiskshelfId(requestEnv, this);
		for (ComponentType type : ComponentType.DISKSHELF_COMPONENTS) {
			Result result = new ComponentMetricsHelper(requestEnv)
					.getComponents(chassisId, type);

			for (Result.Row r : result) {
				// Faulted "false" maps to "Healthy" and "true" maps to "Faulted". Any other value,
				// including null, is passed through as is.
				componentState = r.getColumnValue("faulted");
				String present = r.getColumnValue("present");

				// Components that are not present are left out of the state list entirely.
				if ("true".equals(present)) {
					if ("false".equals(componentState)) {
						componentState = "Healthy";
					} else if ("true".equals(componentState)) {
						componentState = "Faulted";
					}
					// Get component Id
					String href = r.getColumnValue("href");
					String componentId = href.substring(
							href.lastIndexOf("/") + 1, href.length());
					list.add(new ComponentState(componentId,
							componentState, null));
				}
			}
		}
		return list;
	}

	/**
	 * Method implementation to provide Status of the Storage System
	 * 
	 * @param requestEnv - nvpairs container
	 */
	@CapabilityDelta(delta = CAPABILITY_PRIORITY_WEBSVC)
	public StorageSystemStatus getStorageSystemStatus(Properties requestEnv)
			throws FetchletException {

		StorageSystemStatus status;
		String chassisId = ZfssaUtils.getDiskshelfId(requestEnv, this);
		SystemSummaryConfigurationHelper helper = new SystemSummaryConfigurationHelper(
				requestEnv);
		Result statusResult = helper.getChassisStatus(chassisId);
		String locatorLights = null;
		String isFaulted = null;

		for (Result.Row r : statusResult) {
			locatorLights = StorageConversionUtils.stringToONOrOFF(r
					.getColumnValue("locate"));

			// The value is negated, so a faulted chassis reports OFF and a healthy one reports ON.
			// When there are several rows, the last one wins.
			isFaulted = StorageConversionUtils.convertBooleanToOnorOff(!r
					.getColumnValueAsBoolean("faulted"));
		}

		// The power state is always reported as "ON". If the status query returns no rows, the
		// locator and fault fields stay null.
		status = new StorageSystemStatus(locatorLights, isFaulted, "ON", null);
		return status;
	}

	/**
	 * Method implementation to provide Template Info collection
	 * 
	 * @param requestEnv - nvpairs container
	 */
	@CapabilityDelta(delta = CAPABILITY_PRIORITY_WEBSVC)
	public TemplateInfoConfig getTemplateInfoConfig(Properties requestEnv)
			throws FetchletException {
		String chassisId = ZfssaUtils.getDiskshelfId(requestEnv, this);

		Result result = new SystemSummaryConfigurationHelper(requestEnv)
				.getSystemSummary(chassisId);
		String templateId = null;
		for (Result.Row row : result) {
			String model = row.getColumnValue("model");
			// Spaces in the model become underscores to form the template id. An empty or missing
			// model leaves the id null, unless a later row supplies one.
			if (model != null && !model.isEmpty())
				templateId = model.replaceAll(" ", "_");
		}

		return new TemplateInfoConfig(templateId);
	}

	/**
	 * Method implementation to provide list of components faulted in the
	 * storage server
	 * 
	 * @param requestEnv - nvpairs container
	 */
	@CapabilityDelta(delta = CAPABILITY_PRIORITY_WEBSVC)
	public List<ComponentFaults> getComponentFaults(Properties requestEnv)
			throws FetchletException {

		String chassisId = ZfssaUtils.getDiskshelfId(requestEnv, this);

		return new ComponentFaultsHelper(requestEnv).getComponentFaults(
				chassisId, ComponentType.DISKSHELF_COMPONENTS);
	}

	/**
	 * Returns the diskshelf name/identifier
	 */
	@Override
	public String getDiskshelfIdentifier(Properties requestEnv)
			throws FetchletException {
		// An "Identifier" property in the request takes precedence over any lookup.
		String diskshelfId = requestEnv.getProperty("Identifier");

		if (diskshelfId != null)
			return diskshelfId;

		else {
			Result result = new StorageChassisHelper(requestEnv)
					.getDiskshelfs();
			Iterator<Result.Row> rowIterator = result.iterator();
			// Falls back to the id of the first disk shelf returned by the appliance. With no
			// shelves at all it returns null.
			if (rowIterator.hasNext()) {
				Result.Row r = rowIterator.next();
				String chassisHref = r.getColumnValue("href");
				diskshelfId = chassisHref.substring(chassisHref.lastIndexOf("/") + 1);
				return diskshelfId;
			}
		}
		return diskshelfId;

	}

	/**
	 * Returns the Firmware information of the specific Target
	 */
	public List<FirmwareInfoConfig> getFirmwareInfoConfig(Properties requestEnv)
			throws FetchletException {
		StorageChassisHelper helper = new StorageChassisHelper(requestEnv);
		Result appliance = helper.getApplianceVersion();
		List<FirmwareInfoConfig> firmwares = new ArrayList<FirmwareInfoConfig>();

		String version = null;
		String installatioTime = null;

		if (appliance != null) {

			// Only the first appliance row supplies the version and install time. These same two
			// values are then applied to every shelf.
			if (appliance.iterator().hasNext()) {
				Result.Row row = appliance.iterator().next();
				version = row.getColumnValue("version");
				installatioTime = row.getColumnValue("install_time");
			}

			// Shelves are listed only when the appliance version result is non-null, so a null
			// result yields an empty list.
			Result result = helper.getDiskshelfs();
			for (Result.Row r : result) {
				String chassisHref = r.getColumnValue("href");
				String chassisName = chassisHref.substring(chassisHref.lastIndexOf("/") + 1);
				// The shelf named "chassis-000" is skipped. Each remaining shelf's serial is used
				// as both the first argument and the eighth argument of FirmwareInfoConfig.
				if (!chassisName.equals("chassis-000")) {
					String name = r.getColumnValue("name");
					String serial = r.getColumnValue("serial");
					firmwares.add(new FirmwareInfoConfig(serial, name,
							"oracle_si_diskshelf", "Diskshelf",
							version, installatioTime,
							"Oracle", serial, null));
				}
			}
		}
		return firmwares;

	}

	@NotSupported
	public List<ComponentLocatorState> getComponentLocatorState(
			Properties requestEnv) throws FetchletException {
		return Collections.emptyList();
	}

	@NotSupported
	public List<AccessPointResponse> getAccessPointResponse(Properties requestEnv) throws FetchletException {
		return Collections.emptyList();
	}

	/**
	 * Returns the status of the connection test for the alias credential.
	 */
	public ConnectTest getConnectTest(Properties requestEnv) throws FetchletException {
		return ZfssaUtils.getConnectTestForAliasCredential(requestEnv);
	}

}
