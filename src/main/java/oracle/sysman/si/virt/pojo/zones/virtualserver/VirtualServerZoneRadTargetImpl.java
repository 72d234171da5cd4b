/*
 * Zone virtual server target that reads zone data through RAD. It supplies a RADZoneManager and a
 * SolarisRADCorrelationHelper to the inherited collection logic and resolves zone names from that
 * manager's zone list. It also disables the CPU, memory and capped-memory usage metrics. The
 * alternate MAC address metric is the exception: it converts the request environment to a CLI one
 * and delegates to a plain VirtualServerZoneTargetImpl built with the same collection name and
 * timestamp.
 */
package oracle.sysman.si.virt.pojo.zones.virtualserver;

import java.util.List;
import java.util.Properties;

import oracle.sysman.emInternalSDK.si.core.utils.common.pojo.annotations.NotSupported;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.CPUUsage;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.MemoryUsage;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerAlternateMacAddressConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerCappedMemoryUsage;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.core.os.common.SolarisCorrelationHelper;
import oracle.sysman.si.core.os.common.SolarisRADCorrelationHelper;
import oracle.sysman.si.core.utils.agent.pojo.osutils.ZoneManagerInterface;
import oracle.sysman.si.core.utils.agent.pojo.osutils.rad.RADZoneManager;
import oracle.sysman.si.core.utils.agent.pojo.parsers.ZoneInfo;
import oracle.sysman.si.core.utils.agent.pojo.parsers.ZoneParser;
import oracle.sysman.si.virt.pojo.zones.common.ZoneUtils;

public class VirtualServerZoneRadTargetImpl extends VirtualServerZoneTargetImpl  
{
	
	public VirtualServerZoneRadTargetImpl(String collectionName, String collectionTs)
	{
		super(collectionName, collectionTs);
	}

	/*
	  * Relays the call to the CLI implementation with a CLI request environment.
	  */
	 @Override
	 public List<VirtOSContainerAlternateMacAddressConfig> getVirtOSContainerAlternateMacAddressConfig(Properties requestEnv) throws FetchletException
	 {
		Properties cliRequestEnv = ZoneUtils.getCLIFromRADRequestEnv(requestEnv);
		// A new instance is used rather than super, so any overridable hooks it calls resolve to
		// the parent's versions, not to the RAD overrides in this class.
		return new VirtualServerZoneTargetImpl(collectionName, collectionTs).getVirtOSContainerAlternateMacAddressConfig(cliRequestEnv);
	 }
	
	@Override
	@NotSupported
	public CPUUsage getCPUUsage(Properties requestEnv) throws FetchletException
	{
		return null;
	}
	
	@Override
	@NotSupported
	public VirtOSContainerCappedMemoryUsage getVirtOSContainerCappedMemoryUsage(Properties requestEnv) throws FetchletException
	{
		return null;
	}
	
	@Override
	@NotSupported
	public MemoryUsage getMemoryUsage(Properties requestEnv) throws FetchletException
	{
		return null;
	}
	
	@Override
	protected ZoneManagerInterface getZoneManager(Properties requestEnv)
	{
		// Also used by getZoneNameFromRequestEnv below, which therefore builds a new
		// RADZoneManager on each lookup.
		return new RADZoneManager(requestEnv);
	}
	
	
	@Override
	protected int getCapabilitiesDefaultPriority()
	{
		// Replaces the inherited default capabilities priority with 9.
		return 9;
	}
	
	@Override
	protected String getZoneNameFromRequestEnv(Properties requestEnv) throws FetchletException
	{
		String zoneName = null;
		// Same key as VirtualServerZoneProperties.KEY_ZONE_ID. Unlike getZoneName there, an
		// identifier matching no zone's name or UUID yields null here rather than the identifier
		// itself.
		String zoneIdentifier = requestEnv.getProperty("zone.identifier");
		if(zoneIdentifier == null)
		{
			zoneName = ZoneParser.getGlobalZoneName();
		}
		else
		{
			List<ZoneInfo> zones = getZoneManager(requestEnv).getZones();
			if(zones != null)
			{
				for (ZoneInfo zone : zones)
				{
					// The first zone whose name or UUID equals the identifier wins. For example,
					// an identifier equal to a zone's UUID returns that zone's name.
					if(zoneIdentifier.equals(zone.getName()) || zoneIdentifier.equals(zone.getUuid()))
					{
						zoneName = zone.getName();
						break;
					}
				}
			}
		}		
		return zoneName;
	}

	@Override
	protected SolarisCorrelationHelper getCorrelationHelper(Properties requestEnv)
	{
		// Correlation identifiers for RAD targets come from the RAD-specific helper, built anew
		// per call.
		return new SolarisRADCorrelationHelper(requestEnv);
	}
}
