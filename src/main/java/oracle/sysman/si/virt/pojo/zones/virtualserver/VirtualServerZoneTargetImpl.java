/*
 * Turns the parsed zone description returned by getZone for a request environment into the metric
 * rows the agent reports: network ports, guest type, state, devices, datasets, filesystems,
 * network addressing, attributes, privileges and storage pools. Most public getters fetch a
 * ZoneInfo from the request environment, walk one of its lists and map its elements to row
 * objects. Along the way they turn booleans into 0/1 numbers and parser enums into metric enums by
 * constant name. The network getters share one port ID rule: use the interface's own ID, or else a
 * per-call counter starting at 0, so rows from different getters line up when they walk the same
 * list in the same order. getVirtServerSynchro hashes the whole container configuration so that a
 * change in it normally shows up as a new hash value.
 */
package oracle.sysman.si.virt.pojo.zones.virtualserver;

import java.util.ArrayList;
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
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerNetworkPortsConfig.LinkMode;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerPrivilegeConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerRootStoragePoolConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerRootStoragePoolURIConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerStoragePoolConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerStoragePoolURIConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtServerSynchro;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtState;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.core.os.common.Solaris11CorrelationHelper;
import oracle.sysman.si.core.os.common.SolarisCorrelationHelper;
import oracle.sysman.si.core.utils.agent.pojo.network.NetworkConstants;
import oracle.sysman.si.core.utils.agent.pojo.parsers.ZoneInfo;
import oracle.sysman.si.core.utils.agent.pojo.parsers.ZoneInfo.AutomaticNetworkInterface;
import oracle.sysman.si.core.utils.agent.pojo.parsers.ZoneInfo.NetworkInterface;
import oracle.sysman.si.virt.pojo.common.AbstractVirtualServerTargetImpl;

/**
 * Zone metric getters built on the zone base class, which supplies getZone, getZoneState and
 * getVirtOSContainerConfig; this class adds the two hooks that choose the zone name and the
 * correlation helper.
 */
public class VirtualServerZoneTargetImpl extends AbstractVirtualServerZoneTargetImpl
{

    public VirtualServerZoneTargetImpl(String collectionName, String collectionTs)
    {
        // Collection name and timestamp are only passed through; this class keeps no instance
        // state of its own, only the static logger.
        super(collectionName, collectionTs);
    }

    /**
     * Shared by all instances and used only to record alternate MAC entries that fail to convert.
     */
    private final static Logger logger = LoggerFactory.getLogger(VirtualServerZoneTargetImpl.class);
    
    public List<NetworkPortsTargetComponent> getNetworkPortsTargetComponent(Properties requestEnv) throws FetchletException {

        // Kernel zones: list VNICs with automatic allocation of VNIC names and MAC addresses (if any)

        List<NetworkPortsTargetComponent> networkPorts = new ArrayList<NetworkPortsTargetComponent>();

        // Each getter here calls getZone afresh; no parsed zone is stored on the instance.
        ZoneInfo zoneInfo = getZone(requestEnv);

        List<AutomaticNetworkInterface> anetList = zoneInfo.getAutomaticNetworkInterfaceList();
        // Only kernel zones report ports here, and only when they have automatic network
        // interfaces; for any other zone type, or a null or empty list, the method returns an
        // empty list, not null.
        if (ZoneInfo.ZoneType.ZONE_KERNEL.equals(zoneInfo.getZoneType()) && anetList != null && !anetList.isEmpty()) {
            // Fallback port number, advanced only when an interface has no ID of its own. Example:
            // interfaces with IDs null, 7, null get 0, 7 and 1. The same counter scheme in the
            // config getters below gives matching IDs for the same interface list in the same
            // order.
            Long id = 0L;
            for (AutomaticNetworkInterface anet : anetList) {
    
                // networkPortID
                Long networkPortID = anet.getNetworkInterfaceID();
                if (networkPortID == null) {
                    networkPortID = id++;
                }
                // The port's string key is the decimal form of the same number passed as the
                // numeric ID, so both fields name the port the same way.
                String portId = networkPortID.toString();
    
                // physicalAddress
                String physicalAddress = null;
                // A user-defined MAC is reported as configured; every other allocation type
                // reports the automatically assigned address instead.
                if (ZoneInfo.MACAddressAllocationType.USER_DEFINED.equals(anet.getMacAddressAllocationType())) { 
                    physicalAddress = anet.getMacAddress();
                } else {
                    physicalAddress = anet.getAutoMACAddress();
                }
                String description = anet.getLinkName();
                String devicePath = null;
                // The chosen MAC address is reused as device ID and serial number, and as both
                // address fields of the component below.
                String deviceId = physicalAddress;
                String location = null;
                String media = NetworkConstants.MediaType.ETHERNET.getValue();
                String portType = null;
                // Zero marks the port as not a management port; media is always reported as
                // Ethernet.
                Number isManagement = 0;
                String controllerId = null;
                String portRole = null;
                String serialNumber = physicalAddress;
    
                // Argument order must match the NetworkPortsTargetComponent constructor; the four
                // nulls fill positional slots this mapping leaves unset.
                networkPorts.add( new NetworkPortsTargetComponent(
                    portId,
                    physicalAddress,
                    physicalAddress,
                    networkPortID,
                    null,
                    null,
                    null,
                    null,
                    description,
                    devicePath,
                    deviceId,
                    location,
                    media,
                    portType,
                    isManagement,
                    controllerId,
                    portRole,
                    serialNumber
                ) );
    
            }
            
        }
        
        return networkPorts;
    }

    public VirtConfig getVirtConfig(Properties requestEnv) throws FetchletException {
    
        ZoneInfo zoneInfo = getZone(requestEnv);
        
        Number isAutoBoot = 0;
        // Auto-boot is reported as a number, 1 when set and 0 otherwise.
        if (zoneInfo.getAutoBoot()) {
            isAutoBoot = 1;
        }
        
        // Virtualization type and mode are fixed for every zone; UUID and name come straight from
        // the parsed zone.
        return new VirtConfig(VirtConfig.VirtualizationType.ZONE, VirtConfig.VirtualizationMode.OS_CONTAINERS, zoneInfo.getUuid(), zoneInfo.getName(), 0, isAutoBoot);
    }

    public List<GuestTypesConfig> getGuestTypesConfig(Properties requestEnv) throws FetchletException {
    
        List<GuestTypesConfig> cfgList = new LinkedList<>();
        
        ZoneInfo zoneInfo = getZone(requestEnv);

        // Maps by enum constant name, so each ZoneInfo.ZoneType constant needs a GuestType
        // constant of the same name, or valueOf throws IllegalArgumentException; on success the
        // list always holds exactly one element.
        GuestTypesConfig.GuestType zoneType = GuestTypesConfig.GuestType.valueOf(zoneInfo.getZoneType().name());
        
        cfgList.add(new GuestTypesConfig(zoneType));
        
        return cfgList;
    }

    public VirtState getVirtState(Properties requestEnv) throws FetchletException {
        
        // State comes from getZoneState rather than the parsed ZoneInfo; the second VirtState
        // field is left null.
        return new VirtState(getZoneState(requestEnv), null);
    }

    public List<CorrelationIdentifier> getCorrelationIdentifier(Properties requestEnv) throws FetchletException {
        
        List<CorrelationIdentifier> correlationList = new ArrayList<>();
        // The helper receives the zone name and the empty list to fill; the method returns
        // whatever the helper leaves in that list.
        getCorrelationHelper(requestEnv).addZoneIdentifier(getZoneNameFromRequestEnv(requestEnv), correlationList);
        return correlationList;
    }

    public List<VirtOSContainerDevicesConfig> getVirtOSContainerDevicesConfig(Properties requestEnv) throws FetchletException {
        
        List<VirtOSContainerDevicesConfig> result = new LinkedList<>();
    
        ZoneInfo zoneInfo = getZone(requestEnv);
        
        List<ZoneInfo.Device> deviceList = zoneInfo.getDeviceList();
        
        // Iterated without a null check, so getDeviceList must return a list, possibly empty; each
        // device yields one row.
        for (ZoneInfo.Device device : deviceList) {
            
            // Both permissions become 1 or 0 numbers; boot priority and ID are passed through
            // unchanged.
            Number partitioningAllowed = 0;
            if (device.getPartitioningAllowed()) {
                partitioningAllowed = 1;
            }
            Number rawIOAllowed = 0;
            if (device.getRawIOAllowed()) {
                rawIOAllowed = 1;
            }
        
            VirtOSContainerDevicesConfig deviceConfig = new VirtOSContainerDevicesConfig(device.getName(), partitioningAllowed, rawIOAllowed, device.getBootPriority(), device.getId());
    
            result.add(deviceConfig);
        }
        
        return result;
    }

    public List<VirtOSContainerDatasetsConfig> getVirtOSContainerDatasetsConfig(Properties requestEnv) throws FetchletException {
        
        List<VirtOSContainerDatasetsConfig> result = new LinkedList<>();
    
        ZoneInfo zoneInfo = getZone(requestEnv);
        
        List<ZoneInfo.Dataset> datasetList = zoneInfo.getDatasetList();
        
        for (ZoneInfo.Dataset dataset : datasetList) {
        
            // One row per dataset, keeping its name and alias.
            VirtOSContainerDatasetsConfig datasetConfig = new VirtOSContainerDatasetsConfig(dataset.getName(), dataset.getAlias());
    
            result.add(datasetConfig);
        }
        
        return result;
    }

    public List<VirtOSContainerFilesystemsConfig> getVirtOSContainerFilesystemsConfig(Properties requestEnv) throws FetchletException {
    
        List<VirtOSContainerFilesystemsConfig> result = new LinkedList<>();
        
        ZoneInfo zoneInfo = getZone(requestEnv);
        
        List<ZoneInfo.Filesystem> filesystemList = zoneInfo.getFilesystemList();
        
        for (ZoneInfo.Filesystem filesystem : filesystemList) {
            
            // Mount point, special and raw device names, type and options are copied unchanged, in
            // the order the constructor takes them.
            VirtOSContainerFilesystemsConfig fsConfig = new VirtOSContainerFilesystemsConfig(filesystem.getMountPoint(), filesystem.getSpecialDeviceName(), filesystem.getRawDeviceName(), filesystem.getFileSystemType(), filesystem.getMountOptions());

            result.add(fsConfig);
        }
        
        return result;    
    }

    public List<VirtOSContainerNetworkPortsConfig> getVirtOSContainerNetworkPortsConfig(Properties requestEnv) throws FetchletException {
        
        ZoneInfo zoneInfo = getZone(requestEnv);
        
        List<NetworkInterface> netList = zoneInfo.getNetworkInterfaceList();
        List<AutomaticNetworkInterface> anetList = zoneInfo.getAutomaticNetworkInterfaceList();
        // Stays 0 for explicitly configured interfaces and becomes 1 only in the automatic branch,
        // so every row of one result carries the same value.
        Number isVNICCreationAutomatic = 0;
        // Fallback port number for interfaces without an ID, counting from 0 within this call
        // only.
        Long id = 0L;
        List<VirtOSContainerNetworkPortsConfig> netConfigList = new ArrayList<>();
        // Explicit network interfaces take precedence: the automatic list is read only when the
        // explicit list is null or empty, so one result never mixes both kinds.
        if (netList != null && !netList.isEmpty()) {

            for (NetworkInterface net : netList) {
                Long networkPortID = net.getNetworkInterfaceID();
                if (networkPortID == null) {
                    networkPortID = id++;
                }
                Number isAllowedAddressConfigured = 0;
                // The configured flag is a Boolean that may be null; null and false both map to 0.
                if (net.getAllowedAddressConfigured() != null && net.getAllowedAddressConfigured()) {
                    isAllowedAddressConfigured = 1;
                }
                // Explicit interfaces fill only ID, automatic flag, address, name, allowed-address
                // flag and default router; every VNIC-specific slot after those is null.
                VirtOSContainerNetworkPortsConfig netConfig = new VirtOSContainerNetworkPortsConfig(
                    networkPortID,
                    isVNICCreationAutomatic,
                    net.getAddress(),
                    net.getNetworkInterfaceName(),
                    isAllowedAddressConfigured,
                    net.getDefaultRouter(),
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null
                    , null
                );
                netConfigList.add(netConfig);
            }
            
        } else if (anetList != null) {
            
            // Reached when there are no explicit interfaces and the automatic list is non-null; an
            // empty automatic list sets the flag but adds no rows, so the result is then an empty
            // list.
            isVNICCreationAutomatic = 1;
            for (AutomaticNetworkInterface anet : anetList) {
                Long networkPortID = anet.getNetworkInterfaceID();
                if (networkPortID == null) {
                    networkPortID = id++;
                }
                Number isAllowedAddressConfigured = 0;
                if (anet.getAllowedAddressConfigured() != null && anet.getAllowedAddressConfigured()) {
                    isAllowedAddressConfigured = 1;
                }
                // Ring settings are reported as their enum constant names, or null when unset.
                String rxRings = null;
                if (anet.getReceiveRings() != null) {
                    rxRings = anet.getReceiveRings().name();
                }
                String txRings = null;
                if (anet.getTransmitRings() != null) {
                    txRings = anet.getTransmitRings().name();
                }
                LinkMode linkMode = null;
                if (anet.getLinkMode() != null) {
                    // Link mode maps by constant name, so every parser link mode needs a LinkMode
                    // constant with the same name or valueOf throws IllegalArgumentException.
                    linkMode = LinkMode.valueOf(anet.getLinkMode().name());
                }
                // Automatic interfaces leave address and interface name null and fill the VNIC
                // fields instead, passing both the configured and the automatically assigned MAC.
                VirtOSContainerNetworkPortsConfig netConfig = new VirtOSContainerNetworkPortsConfig(
                    networkPortID,
                    isVNICCreationAutomatic,
                    null,
                    null,
                    isAllowedAddressConfigured,
                    anet.getDefaultRouter(),
                    anet.getLinkName(),
                    anet.getLowerLink(),
                    anet.getMacAddress(),
                    anet.getAutoMACAddress(),
                    anet.getMacPrefix(),
                    anet.getMacSlot(),
                    anet.getMtu(),
                    anet.getFullDuplexBandwidthMbps(),
                    anet.getPriority(),
                    anet.getVlanId(),                    
                    anet.getVsiTypeID(),
                    anet.getVsiVersion(),
                    anet.getVsiMgrID(),
                    anet.getReceiveFanoutThreads(),
                    rxRings,
                    txRings,
                    anet.getIbPartionKey(),
                    linkMode,
                    anet.getEtsBandwidth(),
                    anet.getCosPriority(),
                    anet.getEvsName(),
                    anet.getEvsPort()
                );
                netConfigList.add(netConfig);
            }
            
        }
        return netConfigList;    
    }

    public List<VirtOSContainerAllowedAddressConfig> getVirtOSContainerAllowedAddressConfig(Properties requestEnv) throws FetchletException {
        ZoneInfo zoneInfo = getZone(requestEnv);
        
        List<NetworkInterface> netList = zoneInfo.getNetworkInterfaceList();
        List<AutomaticNetworkInterface> anetList = zoneInfo.getAutomaticNetworkInterfaceList();
        List<VirtOSContainerAllowedAddressConfig> allowedAddressList = new ArrayList<>();
        Long id = 0L;
        // Uses the same precedence and ID scheme as getVirtOSContainerNetworkPortsConfig, so each
        // address row carries the port ID of its port row. Example: two explicit interfaces
        // without IDs, the first allowing addresses a1 and a2, give rows (0, a1) and (0, a2).
        if (netList != null && !netList.isEmpty()) {
            
            for (NetworkInterface net : netList) {
                
                Long networkPortID = net.getNetworkInterfaceID();
                if (networkPortID == null) {
                    // The counter advances even for interfaces with no allowed addresses, which
                    // keeps later IDs aligned with the port rows.
                    networkPortID = id++;
                }
                
                List<String> addressList = net.getAllowedAddressList();
                // A null address list adds nothing for that interface; it has still used up its
                // fallback ID above.
                if (addressList != null) {
                    for (String address : addressList) {
                        VirtOSContainerAllowedAddressConfig allowedAddress = new VirtOSContainerAllowedAddressConfig(networkPortID, address);
                        allowedAddressList.add(allowedAddress);
                    }
                }
            }
        } else if (anetList != null) {
            
            for (AutomaticNetworkInterface anet : anetList) {
                
                Long networkPortID = anet.getNetworkInterfaceID();
                if (networkPortID == null) {
                    networkPortID = id++;
                }

                List<String> addressList = anet.getAllowedAddressList();
                if (addressList != null) {
                    for (String address : addressList) {
                        VirtOSContainerAllowedAddressConfig allowedAddress = new VirtOSContainerAllowedAddressConfig(networkPortID, address);
                        allowedAddressList.add(allowedAddress);
                    }
                }
            }
        }
        
        return allowedAddressList;
    }

    public List<VirtOSContainerAllowedDHCPClientIDConfig> getVirtOSContainerAllowedDHCPClientIDConfig(Properties requestEnv) throws FetchletException {
        
        ZoneInfo zoneInfo = getZone(requestEnv);
        
        List<AutomaticNetworkInterface> anetList = zoneInfo.getAutomaticNetworkInterfaceList();
        List<VirtOSContainerAllowedDHCPClientIDConfig> allowedCIDs = new ArrayList<>();
        Long id = 0L;
        
        // DHCP client IDs exist only on automatic interfaces, so the explicit list is never read.
        // The fallback IDs match the port rows only when the zone has no explicit interfaces,
        // since only then are port rows built from this same list.
        if (anetList != null && !anetList.isEmpty()) {
            
            for (AutomaticNetworkInterface anet : anetList) {
                
                Long networkPortID = anet.getNetworkInterfaceID();
                if (networkPortID == null) {
                    networkPortID = id++;
                }

                // One row per client ID, each tagged with its interface's port ID; a null list
                // adds nothing but the ID was still consumed.
                List<String> cidList = anet.getAllowedDHCPClientIDList();
                if (cidList != null) {
                    for (String cid : cidList) {
                        VirtOSContainerAllowedDHCPClientIDConfig allowedCID = new VirtOSContainerAllowedDHCPClientIDConfig(networkPortID, cid);
                        allowedCIDs.add(allowedCID);
                    }
                }
            }
        }
        
        return allowedCIDs;
    }

    public List<VirtOSContainerLinkProtectionConfig> getVirtOSContainerLinkProtectionConfig(Properties requestEnv) throws FetchletException {
        
        ZoneInfo zoneInfo = getZone(requestEnv);
        
        List<AutomaticNetworkInterface> anetList = zoneInfo.getAutomaticNetworkInterfaceList();
        List<VirtOSContainerLinkProtectionConfig> linkProtections = new ArrayList<>();
        Long id = 0L;
        
        // Same automatic-only walk and fallback numbering as the DHCP client ID getter above.
        if (anetList != null && !anetList.isEmpty()) {
            
            for (AutomaticNetworkInterface anet : anetList) {
                
                Long networkPortID = anet.getNetworkInterfaceID();
                if (networkPortID == null) {
                    networkPortID = id++;
                }

                List<ZoneInfo.LinkProtection> protectionList = anet.getLinkProtectionList();
                if (protectionList != null) {
                    for (ZoneInfo.LinkProtection protection : protectionList) {
                        VirtOSContainerLinkProtectionConfig.LinkProtection lnkProtection = null;
                        // A null entry still yields a row, with null protection; other entries map
                        // by constant name, so a missing LinkProtection constant makes valueOf
                        // throw IllegalArgumentException.
                        if (protection != null) {
                            lnkProtection = VirtOSContainerLinkProtectionConfig.LinkProtection.valueOf(protection.name());
                        }
                        VirtOSContainerLinkProtectionConfig protectionConfig = new VirtOSContainerLinkProtectionConfig(networkPortID, lnkProtection);
                        linkProtections.add(protectionConfig);
                    }
                }
            }
        }
        
        return linkProtections;
    }

    public List<VirtOSContainerAlternateMacAddressConfig> getVirtOSContainerAlternateMacAddressConfig(Properties requestEnv) throws FetchletException {
        
        ZoneInfo zoneInfo = getZone(requestEnv);
        List<ZoneInfo.AlternateMACAddress> altMACList = zoneInfo.getAlternateMACAddressList();
        List<VirtOSContainerAlternateMacAddressConfig> altMACConfigList = new ArrayList<>();
        
        // Iterated without a null check, so getAlternateMACAddressList must return a list,
        // possibly empty.
        for (ZoneInfo.AlternateMACAddress altMAC : altMACList) {
            
            // Each entry converts in its own try block, so a failing entry is logged and skipped
            // while the rest are still reported; rows key on the owning anet ID and the entry's
            // own ID, not on the counter the other network getters use.
            try {
    
                VirtOSContainerAlternateMacAddressConfig altMac = new VirtOSContainerAlternateMacAddressConfig(altMAC.getAnetId(), altMAC.getId(), altMAC.getMacAddress(), altMAC.getAutoMACAddress(), altMAC.getMacPrefix());

                altMACConfigList.add(altMac);
                
            } catch (Exception ex) {
                // get info for next alternate mac address
                logger.error("Failed to read zone alternate mac addresses", ex);
            }
            
        }
        
        return altMACConfigList;
    }

    public List<VirtOSContainerAttributeConfig> getVirtOSContainerAttributeConfig(Properties requestEnv) throws FetchletException {

        ZoneInfo zoneInfo = getZone(requestEnv);
        
        List<ZoneInfo.Attribute> attrList = zoneInfo.getAttributeList();
        
        List<VirtOSContainerAttributeConfig> attrConfigList = new ArrayList<>();
        
        for (ZoneInfo.Attribute attr : attrList) {

            VirtOSContainerAttributeConfig.Type attrType = null;
            ZoneInfo.AttributeType value = attr.getAttributeType();
            // A null attribute type stays null; others map by constant name, and valueOf throws
            // IllegalArgumentException if no constant matches.
            if (value != null) {
                attrType = VirtOSContainerAttributeConfig.Type.valueOf(value.name());
            }
            
            VirtOSContainerAttributeConfig attrConfig = new VirtOSContainerAttributeConfig(attr.getName(), attrType, attr.getValue());
            
            attrConfigList.add(attrConfig);
        }
        
        return attrConfigList;
    }

    public List<VirtOSContainerPrivilegeConfig> getVirtOSContainerPrivilegeConfig(Properties requestEnv) throws FetchletException {
        
        ZoneInfo zoneInfo = getZone(requestEnv);
        
        List<String> privList = zoneInfo.getPrivilegeList();
        List<VirtOSContainerPrivilegeConfig> privConfigList = new ArrayList<>();
        // One row per privilege string, in list order; duplicates are kept as given.
        for (String priv : privList) {
            VirtOSContainerPrivilegeConfig privConfig = new VirtOSContainerPrivilegeConfig(priv);
            privConfigList.add(privConfig);
        }

        return privConfigList;
    }

    public List<VirtOSContainerStoragePoolConfig> getVirtOSContainerStoragePoolConfig(Properties requestEnv) throws FetchletException {
        
        ZoneInfo zoneInfo = getZone(requestEnv);
        
        List<ZoneInfo.ZPool> zpoolList = zoneInfo.getZpoolList();
        List<VirtOSContainerStoragePoolConfig> storagePoolConfigList = new ArrayList<>();
        for (ZoneInfo.ZPool zpool : zpoolList) {
            // One row per storage pool with its name and size in megabytes.
            VirtOSContainerStoragePoolConfig storagePoolConfig = new VirtOSContainerStoragePoolConfig(zpool.getName(), zpool.getSizeMBytes());
            storagePoolConfigList.add(storagePoolConfig);
        }

        return storagePoolConfigList;
    }

    public VirtOSContainerRootStoragePoolConfig getVirtOSContainerRootStoragePoolConfig(Properties requestEnv) throws FetchletException {
        
        ZoneInfo zoneInfo = getZone(requestEnv);
        
        ZoneInfo.RootZPool rootZPool = zoneInfo.getRootZpool();
        
        VirtOSContainerRootStoragePoolConfig rootStoragePoolConfig;  
        // A root pool row is always returned, even when the zone has no root pool; its size is
        // then null.
        if (rootZPool != null) {
            rootStoragePoolConfig = new VirtOSContainerRootStoragePoolConfig(rootZPool.getSizeMBytes());
        } else {
            rootStoragePoolConfig = new VirtOSContainerRootStoragePoolConfig(null);
        }
        
        return rootStoragePoolConfig; 
    }

    public List<VirtOSContainerRootStoragePoolURIConfig> getVirtOSContainerRootStoragePoolURIConfig(Properties requestEnv) throws FetchletException {
    
        ZoneInfo zoneInfo = getZone(requestEnv);
        
        ZoneInfo.RootZPool rootZPool = zoneInfo.getRootZpool();
        
        List<VirtOSContainerRootStoragePoolURIConfig> uriConfigList = new ArrayList<>();
        
        // No root pool, or a root pool without a URI list, gives an empty list rather than null.
        if (rootZPool != null) {
            
            List<String> uriList = rootZPool.getStorageURIList();
            if (uriList != null) {
                for (String uri : uriList) {
                    VirtOSContainerRootStoragePoolURIConfig uriConfig = new VirtOSContainerRootStoragePoolURIConfig(uri);
                    uriConfigList.add(uriConfig);
                }
            }
        }
        
        return uriConfigList;
    }

    public List<VirtOSContainerStoragePoolURIConfig> getVirtOSContainerStoragePoolURIConfig(Properties requestEnv) throws FetchletException {
        ZoneInfo zoneInfo = getZone(requestEnv);
        List<ZoneInfo.ZPool> zpoolList = zoneInfo.getZpoolList();
        List<VirtOSContainerStoragePoolURIConfig> uriConfigList = new ArrayList<>();
        // Flattens pools into one row per pool name and URI pair; a pool with a null URI list
        // contributes nothing. Example: pool p1 with URIs u1 and u2 gives (p1, u1) and (p1, u2).
        for (ZoneInfo.ZPool zpool : zpoolList) {
            List<String> uriList = zpool.getStorageURIList();
            if (uriList != null) {
                for (String uri : uriList) {
                    VirtOSContainerStoragePoolURIConfig uriConfig = new VirtOSContainerStoragePoolURIConfig(zpool.getName(), uri);
                    uriConfigList.add(uriConfig);
                }
            }
        }
        
        return uriConfigList;
    }
    
    @Override
    protected String getZoneNameFromRequestEnv(Properties requestEnv) throws FetchletException {
        // The zone name comes from the request environment via VirtualServerZoneProperties;
        // getCorrelationIdentifier passes it to the correlation helper.
        return VirtualServerZoneProperties.getZoneName(requestEnv);
    }
    
    @Override
    protected SolarisCorrelationHelper getCorrelationHelper(Properties requestEnv) {
        // A new helper is built on every call from the given request environment; nothing is
        // cached.
        return new Solaris11CorrelationHelper(requestEnv);
    }

    @NotSupported
    public ConnectTest getConnectTest(Properties requestEnv) throws FetchletException {
    
        // Marked as not supported; callers get null rather than a test result.
        return null;
    }

    @NotSupported
    public List<AccessPointResponse> getAccessPointResponse(Properties requestEnv) throws FetchletException {
    
        // Returns the shared immutable empty list, so callers must not add to it.
        return Collections.<AccessPointResponse>emptyList();
    }

    public VirtServerSynchro getVirtServerSynchro(Properties requestEnv) throws FetchletException {
    
        // hash of the OS container configuration
        StringBuilder sb = new StringBuilder("");
        // StringBuilder.append goes through String.valueOf, so a null configuration is hashed as
        // the text null.
        sb.append(getVirtOSContainerConfig(requestEnv));
        // String.hashCode depends only on the characters, so the same configuration text gives the
        // same number on every run, and a changed configuration normally gives a different one.
        Integer newHashCode = sb.toString().hashCode();
        // Marks this hash as one for a guest container, using the constant from the common virtual
        // server base class.
        Integer syncType = AbstractVirtualServerTargetImpl.SYNC_CONTAINER_TYPE_GUEST; 
        return new VirtServerSynchro(newHashCode, syncType);
    }
    
}
