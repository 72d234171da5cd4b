/*
 * Serves the diskshelf target's metrics for a ZFS storage appliance reached over akcli. Most
 * methods resolve a chassis id through ZfssaUtils.getDiskshelfId, passing this instance, then
 * build a new helper from the same request properties and return that helper's result for the
 * chassis. Calls share no state beyond the logger and the two collection fields set by the
 * constructor, and each call builds its own helpers. The static block calls SessionManagement.init
 * once, when the class loads and before any instance exists.
 */
package oracle.sysman.si.storage.pojo.zfssa;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import oracle.sysman.emInternalSDK.si.core.utils.common.pojo.CapabilitiesHelper;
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
import oracle.sysman.emInternalSDK.si.target.zfssadiskshelfserverakcli.ZfssaDiskshelfServerAkcliTarget;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.agent.utils.pojo.result.Result;
import oracle.sysman.si.agent.utils.pojo.sessionmgmt.SessionManagement;
import oracle.sysman.si.storage.pojo.zfssa.helpers.akcli.ApplianceConfigHelper;
import oracle.sysman.si.storage.pojo.zfssa.helpers.akcli.ComponentFaultHelper;
import oracle.sysman.si.storage.pojo.zfssa.helpers.akcli.ComponentMetricsHelper;
import oracle.sysman.si.storage.pojo.zfssa.helpers.akcli.ControllerHelper;
import oracle.sysman.si.storage.pojo.zfssa.helpers.akcli.ResponseHelper;
import oracle.sysman.si.storage.pojo.zfssa.helpers.akcli.SystemSummaryConfigurationHelper;
import oracle.sysman.si.storage.pojo.zfssa.utils.ZfssaUtils;

public class ZfssaDiskshelfServerAkcliTargetImpl implements ZfssaDiskshelfServerAkcliTarget
{
	/**
	 * Added to the capability priority once for each cluster-role row whose description contains
	 * "Active".
	 */
	private static final int PRIORITY_ACTIVE_APPLIANCE_DELTA = 50;
	private final String collectionName;
	private final String collectionTs;
	private static final Logger logger = LoggerFactory.getLogger(ZfssaDiskshelfServerAkcliTargetImpl.class);
	static {
		// Runs once at class load, so session management is set up before any constructor or
		// metric method runs.
		SessionManagement.init();
	}

	public ZfssaDiskshelfServerAkcliTargetImpl(String collectionName, String collectionTs)
	{
		this.collectionName = collectionName;
		this.collectionTs = collectionTs;
	}

	/**
	 * The three connection getters delegate straight to ZfssaUtils, reading the same request
	 * properties.
	 */
	public String getStorageServerIpAddress(Properties requestEnv) throws FetchletException
	{
		return ZfssaUtils.getStorageServerIpAddress(requestEnv);
	}

	public String getSnmpPort(Properties requestEnv) throws FetchletException
	{
		return ZfssaUtils.getSnmpPort(requestEnv);
	}

	public String getIsSnmpV3(Properties requestEnv) throws FetchletException
	{
		return ZfssaUtils.getIsSnmpV3(requestEnv);
	}

	public List<ComponentInfoConfigTargetComponent> getComponentInfoConfigTargetComponent(final Properties requestEnv) throws FetchletException
	{
		String chassisId =  ZfssaUtils.getDiskshelfId(requestEnv, this);
		// A new helper is built on every call, so no query results are cached between metrics.
		return new ComponentMetricsHelper(requestEnv).getComponentsTgtComps(chassisId);
	}

	public StorageSystemSummaryConfig getStorageSystemSummaryConfig(final Properties requestEnv) throws FetchletException
	{
		String chassisId =  ZfssaUtils.getDiskshelfId(requestEnv, this);
		return new SystemSummaryConfigurationHelper(requestEnv).getSystemSummary(chassisId);
	}

	public List<Capabilities> getCapabilities(final Properties requestEnv) throws FetchletException
	{
		// The base priority is 10: with no "Active" row it stays 10, with one it becomes 60, and
		// with two it becomes 110.
		int priority = 10;
		Result results = new ApplianceConfigHelper(requestEnv).getClusterRole();
		for(Result.Row r : results)
		{
			String description = r.getColumnValue("description");
			// The match is a case-sensitive substring test, so "Active" counts but "Inactive" does
			// not, because its letter a is lower case.
			if(description.contains("Active"))
				priority += PRIORITY_ACTIVE_APPLIANCE_DELTA;
		}
		// The computed priority goes to CapabilitiesHelper together with this instance and the
		// request properties.
		return CapabilitiesHelper.generateMetricCapabilities(Capabilities.class, this, priority, requestEnv);
	}

	public List<ComponentSummaryConfig> getComponentSummaryConfig(final Properties requestEnv) throws FetchletException
	{
		String chassisId =  ZfssaUtils.getDiskshelfId(requestEnv, this);
		return  new ComponentMetricsHelper(requestEnv).getComponentSummary(chassisId);
	}

	public List<DiskComponentConfig> getDiskComponentConfig(final Properties requestEnv) throws FetchletException
	{
		String chassisId =  ZfssaUtils.getDiskshelfId(requestEnv, this);
		return  new ComponentMetricsHelper(requestEnv).getDiskComponents(chassisId);
	}

	public Response getResponse(Properties requestEnv) throws FetchletException
	{
		// Any exception from resolving the chassis or querying it, including FetchletException, is
		// caught and reported as 0, so this metric never throws from these steps.
		try {
			String chassisId = ZfssaUtils.getDiskshelfId(requestEnv, this);
			// The response value is 1 when the chassis answers and 0 otherwise.
			return new Response(new ResponseHelper(requestEnv).isChassisResponding(chassisId) ? 1 : 0);
		}catch (Exception e)
		{
			logger.debug("Caught exception trying to get response", e);
			return new Response(0);
		}
	}

	public List<CorrelationIdentifier> getCorrelationIdentifier(final Properties requestEnv) throws FetchletException
	{
		String chassisId =  ZfssaUtils.getDiskshelfId(requestEnv, this);
		final String serialNumber = new SystemSummaryConfigurationHelper(requestEnv).getSystemSummary(chassisId).getIdentifier();
		List<CorrelationIdentifier> correlationIdList = new ArrayList<>();
		// A null identifier gives an empty list rather than an entry with a null value.
		if (serialNumber != null)
		{
			// For a serial "ABC" the entry is built from "SerialNumber:ABC" and "ABC".
			correlationIdList.add(new CorrelationIdentifier("SerialNumber:" + serialNumber, serialNumber));
		}
		return correlationIdList;
	}


	public List<ComponentState> getComponentState(Properties requestEnv) throws FetchletException
	{
		String chassisId =  ZfssaUtils.getDiskshelfId(requestEnv, this);
		return new ComponentMetricsHelper(requestEnv).getComponentState(chassisId);
	}

	public StorageSystemStatus getStorageSystemStatus(final Properties requestEnv) throws FetchletException
	{
		String chassisId =  ZfssaUtils.getDiskshelfId(requestEnv, this);
		return new SystemSummaryConfigurationHelper(requestEnv).getSystemStatusInfo(chassisId);
	}

	public TemplateInfoConfig getTemplateInfoConfig(Properties requestEnv) throws FetchletException
	{
		String chassisId =  ZfssaUtils.getDiskshelfId(requestEnv, this);
		Result result = new SystemSummaryConfigurationHelper(requestEnv).getSystemSummaryConfiguration(chassisId);
		String templateId = null;
		// Each row with a non-empty model overwrites templateId, so the last such row wins. With
		// no such row the template id stays null.
		for(Result.Row row:result)
		{
			String model = row.getColumnValue("model");
			if(model != null && !model.isEmpty())
				templateId =  model.replaceAll(" ", "_");
		}
		return new TemplateInfoConfig(templateId);
	}

	public List<ComponentFaults> getComponentFaults(Properties requestEnv) throws FetchletException
	{
		String chassisId =  ZfssaUtils.getDiskshelfId(requestEnv, this);
		return new ComponentFaultHelper(requestEnv).getComponentFaults(chassisId);
	}

	public String getIdentifier(Properties requestEnv) throws FetchletException
	{
		// The "Identifier" property wins when set. Otherwise the fixed fallback string is
		// returned.
		String retVal = requestEnv.getProperty("Identifier");
		if (retVal != null)
			return retVal;
		return "mock:Identifier";
	}

	@Override
	public String getDiskshelfIdentifier(Properties requestEnv) throws FetchletException
	{
		// A set "Identifier" property is returned as is, and the appliance is not queried.
		String diskshelfId = requestEnv.getProperty("Identifier");
		if(diskshelfId != null)
			return diskshelfId;
		ControllerHelper helper = new ControllerHelper(requestEnv);
		Result diskshelves = helper.getDiskshelves();

		Iterator rowIterator = diskshelves.iterator();
		// Only the first diskshelf row is used. With no rows, diskshelfId is still null here, so
		// null is returned.
		if(rowIterator.hasNext())
		{
			Result.Row diskshelf = (Result.Row)rowIterator.next();
			diskshelfId = diskshelf.getColumnValue("diskshelf");
			return diskshelfId;
		}

		return diskshelfId;
	}
	/* Reports the appliance firmware info for every diskshelf
	 */
	public List<FirmwareInfoConfig> getFirmwareInfoConfig(Properties requestEnv) throws FetchletException
	{

		ApplianceConfigHelper applianceHelper = new ApplianceConfigHelper(requestEnv);
		// The version and install time come from the first appliance row only, and every diskshelf
		// entry below shares them.
		Result appliance = applianceHelper.getApplianceConfiguration();
		List<FirmwareInfoConfig> firmwares = new ArrayList<>();
		String version = null;
		String installatioTime = null;
		// A null appliance result gives an empty list, and diskshelves are not queried.
		if(appliance != null)
		{
			// An empty appliance result leaves version and install time null, but diskshelves are
			// still listed.
			if(appliance.iterator().hasNext())
			{
				Result.Row row = (Result.Row)appliance.iterator().next();
				version = row.getColumnValue("version");
				installatioTime = row.getColumnValue("install_time");
			}

			ControllerHelper helper = new ControllerHelper(requestEnv);
			Result controllers = helper.getDiskshelves();
			if(controllers != null)
			{
				// One firmware entry is added per diskshelf row, so duplicate rows produce
				// duplicate entries.
				for(Result.Row row: controllers)
				{
					String name = row.getColumnValue("diskshelf");
					String serial = row.getColumnValue("serial");
					// The serial is passed both as the first argument and as the eighth, alongside
					// the diskshelf name and fixed type, label and vendor strings.
					firmwares.add(new FirmwareInfoConfig(serial, name, "oracle_si_diskshelf", "Diskshelf", version, installatioTime, "Oracle", serial, null));
				}
			}
		}
		return firmwares;
	}

	public ConnectTest getConnectTest(Properties requestEnv) throws FetchletException
	{
		// The connect test is built from the SSH credential in the request properties.
		return ZfssaUtils.getConnectTestForSshCredential(requestEnv);
	}

	@NotSupported
	public List<AccessPointResponse> getAccessPointResponse(final Properties requestEnv) throws FetchletException
	{
		// Marked NotSupported; always returns an empty list without querying the appliance.
		return Collections.emptyList();
	}

	@NotSupported
	public List<ComponentLocatorState> getComponentLocatorState(final Properties requestEnv) throws FetchletException
	{
		// Marked NotSupported like the method above; always returns an empty list.
		return Collections.emptyList();
	}
}
