/*
 * Describes the global zone itself as a virtual server target: its virtualization config, guest
 * type, state, correlation identifiers and a synchronization hash. Zone-name resolution is pinned
 * to the global zone by overriding getZoneNameFromRequestEnv. Correlation comes from a Solaris 11
 * helper that subclasses can swap through getCorrelationHelper. The per-container configuration
 * metrics do not apply to the global zone, so they return empty lists, a config holding null, or
 * null, each flagged @NotSupported. Every metric works only from the request environment passed
 * in.
 */
package oracle.sysman.si.virt.pojo.zones.virtualserver;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;

import oracle.sysman.emInternalSDK.si.core.utils.common.pojo.annotations.NotSupported;
import oracle.sysman.emInternalSDK.si.target.metrics.AccessPointResponse;
import oracle.sysman.emInternalSDK.si.target.metrics.ConnectTest;
import oracle.sysman.emInternalSDK.si.target.metrics.CorrelationIdentifier;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortsTargetComponent;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.GuestTypesConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerAllowedAddressConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerAllowedDHCPClientIDConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerAlternateMacAddressConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerAttributeConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerDatasetsConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerDevicesConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerFilesystemsConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerLinkProtectionConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerNetworkPortsConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerPrivilegeConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerRootStoragePoolConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerRootStoragePoolURIConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerStoragePoolConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerStoragePoolURIConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtServerSynchro;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtState;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.core.os.common.Solaris11CorrelationHelper;
import oracle.sysman.si.core.os.common.SolarisCorrelationHelper;
import oracle.sysman.si.core.utils.agent.pojo.parsers.VirtInfoParser;
import oracle.sysman.si.core.utils.agent.pojo.parsers.ZoneInfo;
import oracle.sysman.si.core.utils.agent.pojo.parsers.ZoneParser;
import oracle.sysman.si.virt.pojo.common.AbstractVirtualServerTargetImpl;
import oracle.sysman.si.virt.pojo.zones.common.ZoneUtils;

public class VirtualServerGlobalZoneTargetImpl extends AbstractVirtualServerZoneTargetImpl
{
	
	public VirtualServerGlobalZoneTargetImpl(String collectionName, String collectionTs)
	{
		super(collectionName, collectionTs);
	}

	public VirtConfig getVirtConfig(Properties requestEnv) throws FetchletException
	{
		ZoneInfo.ZoneType.ZONE_WHOLE.name();
		String globalZoneIdentifier = ZoneUtils.getGlobalZoneIdentifier(requestEnv);
		// Reports type ZONE in OS_CONTAINERS mode, keyed by the global zone identifier from
		// ZoneUtils with the global zone name. The last two arguments are fixed at 1 on every
		// call.
		return new VirtConfig(VirtConfig.VirtualizationType.ZONE, VirtConfig.VirtualizationMode.OS_CONTAINERS, globalZoneIdentifier, ZoneParser.getGlobalZoneName(), 1, 1);
	}
	
	/**
	 * Always yields a one-element list: ZONE_KERNEL when VirtInfoParser reports a kernel zone,
	 * otherwise ZONE_WHOLE.
	 */
	public List<GuestTypesConfig> getGuestTypesConfig(Properties requestEnv) throws FetchletException
	{
		List<GuestTypesConfig> cfgList = new LinkedList<GuestTypesConfig>();		
		GuestTypesConfig.GuestType zoneType = GuestTypesConfig.GuestType.ZONE_WHOLE;
		VirtInfoParser virtInfoParser = new VirtInfoParser(requestEnv);
		if(virtInfoParser.isKernelZone())
		{
			zoneType = GuestTypesConfig.GuestType.ZONE_KERNEL;
		}
		cfgList.add(new GuestTypesConfig(zoneType));
		return cfgList;
	}


	/**
	 * Passes true to the helper's Solaris OS correlation list. Which helper runs depends on the
	 * getCorrelationHelper override in effect: Solaris 11 here, Solaris 10 in the Solaris 10
	 * subclass.
	 */
	public List<CorrelationIdentifier> getCorrelationIdentifier(Properties requestEnv) throws FetchletException
	{
		return getCorrelationHelper(requestEnv).getSolarisOSCorrelationList(true);
	}

	public VirtState getVirtState(Properties requestEnv) throws FetchletException
	{
		// Wraps the inherited getZoneState result, leaving the second VirtState field null.
		return new VirtState(getZoneState(requestEnv), null);
	}
	
	@NotSupported
	public List<NetworkPortsTargetComponent> getNetworkPortsTargetComponent(Properties requestEnv) throws FetchletException
	{
		return Collections.emptyList();
	}
	
	
	@NotSupported
	public List<VirtOSContainerDevicesConfig> getVirtOSContainerDevicesConfig(Properties requestEnv)
	{
		return Collections.emptyList();
	}

	@NotSupported
	public List<VirtOSContainerDatasetsConfig> getVirtOSContainerDatasetsConfig(Properties requestEnv)
	{
		return Collections.emptyList();
	}

	@NotSupported
	public List<VirtOSContainerFilesystemsConfig> getVirtOSContainerFilesystemsConfig(Properties requestEnv)
	{
		return Collections.emptyList();
	}
	
	@NotSupported
	public List<VirtOSContainerNetworkPortsConfig> getVirtOSContainerNetworkPortsConfig(Properties requestEnv)
	{
		return Collections.emptyList();
	}
	
	@NotSupported
	public List<VirtOSContainerAllowedAddressConfig> getVirtOSContainerAllowedAddressConfig(Properties requestEnv)
	{
		return Collections.emptyList();
	}
	
	@NotSupported
	public List<VirtOSContainerAllowedDHCPClientIDConfig> getVirtOSContainerAllowedDHCPClientIDConfig(Properties requestEnv)
	{
		return Collections.emptyList();
	}
	
	@NotSupported
	public List<VirtOSContainerLinkProtectionConfig> getVirtOSContainerLinkProtectionConfig(Properties requestEnv)
	{
		return Collections.emptyList();
	}
	
	@NotSupported
	public List<VirtOSContainerAlternateMacAddressConfig> getVirtOSContainerAlternateMacAddressConfig(Properties requestEnv)
	{
		return Collections.emptyList();
	}

	@NotSupported
	public List<VirtOSContainerAttributeConfig> getVirtOSContainerAttributeConfig(Properties requestEnv)
	{
		return Collections.emptyList();
	}
	@NotSupported
	public List<VirtOSContainerPrivilegeConfig> getVirtOSContainerPrivilegeConfig(Properties requestEnv)
	{
		return Collections.emptyList();
	}
	
	@NotSupported
	public List<VirtOSContainerStoragePoolConfig> getVirtOSContainerStoragePoolConfig(Properties requestEnv)
	{
		return Collections.emptyList();
	}
	@NotSupported
	public VirtOSContainerRootStoragePoolConfig getVirtOSContainerRootStoragePoolConfig(Properties requestEnv)
	{
		// Unlike the list metrics, this returns a config object holding null rather than null
		// itself.
		return new VirtOSContainerRootStoragePoolConfig(null);
	}
	@NotSupported
	public List<VirtOSContainerRootStoragePoolURIConfig> getVirtOSContainerRootStoragePoolURIConfig(Properties requestEnv)
	{
		return Collections.emptyList();
	}
	@NotSupported
	public List<VirtOSContainerStoragePoolURIConfig> getVirtOSContainerStoragePoolURIConfig(Properties requestEnv)
	{
		return Collections.emptyList();
	}
	
	@NotSupported
	public ConnectTest getConnectTest(Properties requestEnv) throws FetchletException
	{
		// Null, not an empty ConnectTest.
		return null;
	}
	@NotSupported
	public List<AccessPointResponse> getAccessPointResponse(Properties requestEnv) throws FetchletException
	{
		return Collections.emptyList();
	}
	/**
	 * Hook behind getCorrelationIdentifier. A fresh Solaris 11 helper is built per call.
	 */
	@Override
	protected SolarisCorrelationHelper getCorrelationHelper(Properties requestEnv)
	{
		return new Solaris11CorrelationHelper(requestEnv);
	}
	
	@Override
	protected String getZoneNameFromRequestEnv(Properties requestEnv) throws FetchletException
	{
		return ZoneParser.getGlobalZoneName();
	}
	
	/**
	 * Hashes the text form of the inherited container config, so any change in that text changes
	 * the value reported. Equal text always gives the same hash, but different texts can collide.
	 */
	public VirtServerSynchro getVirtServerSynchro(Properties requestEnv) throws FetchletException {

		StringBuilder sb = new StringBuilder("");

		// append turns a null config into the text "null" instead of failing.
		sb.append(getVirtOSContainerConfig(requestEnv));

		Integer newHashCode = sb.toString().hashCode();

		// Tags the synchro with the guest-container sync type defined on the abstract base class.
		Integer syncType = AbstractVirtualServerTargetImpl.SYNC_CONTAINER_TYPE_GUEST;

		return new VirtServerSynchro(newHashCode, syncType);
	}
}
