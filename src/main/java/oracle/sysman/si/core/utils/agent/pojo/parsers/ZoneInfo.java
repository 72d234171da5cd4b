package oracle.sysman.si.core.utils.agent.pojo.parsers;

import java.beans.ConstructorProperties;
import java.util.ArrayList;
import java.util.List;

/**
 * Represents information about an Oracle SPARC Solaris Zone or branded Zone
 *
 */
public class ZoneInfo {
    /**
     * Prefix stripped from hostids by getFormattedHostid before padding.
     */
    private static final String HEXA_STRING_PREFIX = "0x";
    /**
     * The length of this string sets the padded hostid width (8 characters). The padding is taken
     * from its tail.
     */
    private static final String HOSTID_PADDING = "00000000";
    
	/**
	 * 
	 * Enumeration of a zone state
	 * 
	 * see the zone man pages for details
	 *
	 */
	public enum State {
		/**
		 * UNKNOWN is one of the listed states. A null state field is distinct from it and makes
		 * every state predicate return false.
		 */
		UNKNOWN, CONFIGURED, INCOMPLETE, UNAVAILABLE, INSTALLED, READY, RUNNING,
		SHUTTING_DOWN, DOWN, MOUNTED
	}
	
	/**
	 * 
	 * Enumeration of a zone IP type
	 * 
	 * see the zone man pages for details
	 *
	 */
	public enum IPType {
		SHARED, EXCLUSIVE
	}

	/**
	 * 
	 * Enumeration of a zone type
	 * 
	 * see the zone man pages for details
	 *
	 */
	public enum ZoneType {
	    
		/**
		 * Non-global zone
		 */
		ZONE_SPARSE,
		
		/**
		 * Whole root Non-global zone
		 */
		ZONE_WHOLE,
		
		/**
		 * Global zone
		 */
		NATIVE,
		
		/**
		 * Solaris 8 branded zone
		 */
		ZONE_BRANDED_S8,
		
		/**
		 * Solaris 9 branded zone
		 */
		ZONE_BRANDED_S9,
		
		/**
		 * Solaris 10 branded zone
		 */
		ZONE_BRANDED_S10,
		
		/**
		 * Linux (Solaris Containers for Linux Applications) branded zone
		 */
		ZONE_BRANDED_LINUX,
		
		/**
		 * Kernel zone
		 */
		ZONE_KERNEL
	}

	/**
	 * 
	 * Enumeration of zone read only policies
	 * 
	 * Use to implement a simplified version of the zones read-only isolation
	 * policies enforcing the recommended zone configuration. The policies relate
	 * to the read-only (RO) or read-write (RW) mount options of the zonepath-based 
	 * filesystem mounted on the global zone and for the dataset delegated to the zone
	 * and  whether or not the zone global configuration files are protected.
	 *
	 */
	public enum ReadOnlyPolicy {

		/**
		 * No isolation, the default configuration. Both the global zone and the non-global zones 
		 * have read-write access to the Solaris zone modifiable files
		 */
		NONE,
		
		/**
		 * No isolation, same as NONE, except that non-global's zone configuration files
		 * are protected
		 */
		STRICT,
		
		/**
		 * Fixed, the global zone has read-write access while the zone branded-based 
		 * contents are read-only .
		 */
		FIXED_CONFIGURATION,
		
		/**
		 * Flexible, the global zone has read-write access while most of the zone branded-based 
		 * contents are read-only except specific writable exceptions.
		 */
		FLEXIBLE_CONFIGURATION
	}

	/**
	 * 
	 * Enumeration of a zone attribute types
	 * 
	 * see the zone man pages for details
	 *
	 */
	public enum AttributeType {
		INTEGER, UNSIGNED_INTEGER, BOOLEAN, STRING  
	}

	/**
	 * 
	 * Enumeration of a zone's autoShutdown action
	 * 
	 * see the zone man pages for details
	 *
	 */
	public enum AutoShutdownAction {
		SHUTDOWN, HALT, SUSPEND
	}

	/**
	 * 
	 * Enumeration of a zone's network interface lowerLink selection mode
	 * 
	 * see the zone man pages for details
	 *
	 */
	public enum LinkSelectionMode {
		AUTOMATIC, USER_DEFINED
	}
	
	/**
	 * 
	 * Enumeration of a zone's network interface MAC Address allocation types
	 * 
	 * see the zone man pages for details
	 *
	 */
	public enum MACAddressAllocationType {
		FACTORY, RANDOM, AUTOMATIC, USER_DEFINED
	}
	
	/**
	 * 
	 * Enumeration of a zone's network interface mode
	 * 
	 * see the zone man pages for details
	 *
	 */
	public enum LinkMode {
		CONNECTED_MODE, UNRELIABLE_DATAGRAM_MODE
	}

	/**
	 * 
	 * Enumeration of a zone's network interface vNIC protection types
	 * 
	 * see the zone man pages for details
	 *
	 */
	public enum LinkProtection {
		MAC_NO_SPOOF, IP_NO_SPOOF, DHCP_NO_SPOOF, RESTRICTED
	}
	
	/**
	 * 
	 * Enumeration of a zone's network interface ring types
	 * 
	 * see the zone man pages for details
	 *
	 */
	public enum RingAllocationType {
		SOFTWARE, HARDWARE
	}
	
	/**
	 * 
	 * Enumeration of a zone's resource control
	 * 
	 * see the zone man pages for details
	 *
	 */
	public enum ResourceControlType {
		PRIVILEGED
	}
	
	/**
	 * 
	 * Enumeration of a zone's resource control actions
	 * 
	 * see the zone man pages for details
	 *
	 */
	public enum ResourceControlAction {
		DENY, NONE
	}

    /**
     * Enumeration of a zone authorization.
     * 
     *
     */
    public enum ZoneAuthorization {
        /**
         * The authorization for getting a zone logging console.
         */
        LOGIN,

        /**
         * The authorization for doing all actions that are applicable to
         * non-branded zones.
         */
        MANAGE,
        
        /**
         * The authorization for cloning (see zoneadm clone command) the configuration and
         * ZFS dataset of another zone.
         */
        CLONEFROM,

        /**
         * The authorization for doing all actions that are applicable to
         * branded zones.
         */
        CONFIG,
        
        /**
         * The authorization for doing configuration change on "live" non-brand zones.
         */
        LIVECONFIG
    }

	private String id;
	private String name;
	private State state;
	private String path;
	private String uuid;
	private ZoneType zoneType;
	private IPType ipType;
	private Boolean autoBoot;
	private Boolean hasInheritedDirectory;
	/**
	 * Number-typed and Boolean-typed fields are null when the value was not reported, so callers
	 * must check before unboxing.
	 */
	private Number cappedPhysicalMemoryMB;
	private Number cappedSwapMemoryMB;
	private Number cappedLockedMemoryMB;
	private Number cappedCpuPercentage;
	private Number cpuShares;
	private Number minDedicatedCPUs;
	private Number maxDedicatedCPUs;
	private Number cpuImportance;
	/**
	 * Raw form is expected to be "0x" followed by up to 8 digits. Use getFormattedHostid for the
	 * normalized form.
	 */
	private String hostid;
	private ReadOnlyPolicy readOnlyPolicy;
	private String schedulingClass;
	private String bootArgs;
	private AutoShutdownAction autoShutdown;
	private String resourcePoolName;
	private RootZPool rootZpool;
	private String suspendPath;
	private String suspendStorageURI;
	private String tenant;
	private Number minVirtualCPUs;
	private Number maxVirtualCPUs;
	private List<Long> dedicatedCPUIDList;
	private List<Long> dedicatedCoreIDList;
	private List<Long> dedicatedSocketIDList;
	private List<Device> deviceList;
	private List<Dataset> datasetList;
	private List<Filesystem> filesystemList;
	private List<ResourceControl> resourceControlList;
	private List<AutomaticNetworkInterface> automaticNetworkInterfaceList;
	private List<NetworkInterface> networkInterfaceList;
	private List<AlternateMACAddress> alternateMACAddressList;
	private List<AdminAuthorization> adminAuthorizationList;
	private List<Attribute> attributeList;
	private List<String> filesystemTypeAllowedList;
	private List<String> privilegeList;
	private List<ZPool> zpoolList;

	/**
	 * Minimalist zone.
	 * Fields not set are null, list fields are empty.
	 * 
	 * @param id
	 *            : zone id
	 * @param name
	 *            : zone name
	 * @param state
	 *            : zone state
	 * @param path
	 *            : zone path
	 * @param uuid
	 *            : zone uuid
	 * @param zoneType
	 *            : type of zone, NATIVE, SPARSE OR WHOLE, LINUX, etc.
	 * @param ipType
	 *            : IP shared or exclusive
	 */
	public ZoneInfo(String id, String name, State state, String path,
			String uuid, ZoneType zoneType, IPType ipType) {
	    // The arguments are positional and must line up with the full constructor. Positions 18 to
	    // 20 are the three dedicated ID lists, and the last twelve are the object lists. Scalars
	    // left null stay null, and every list starts empty and mutable.
	    this(id, name, state, path,
         uuid, zoneType, ipType, null, null, null, null, null, null, null, null, null, null, new ArrayList<Long>(), new ArrayList<Long>(), new ArrayList<Long>(), null, null,
         null, null, null, null, null, null, null, null, null, null, new ArrayList<Device>(), new ArrayList<Dataset>(), new ArrayList<Filesystem>(), new ArrayList<ResourceControl>(),
         new ArrayList<AutomaticNetworkInterface>(), new ArrayList<NetworkInterface>(), new ArrayList<AlternateMACAddress>(), new ArrayList<AdminAuthorization>(), new ArrayList<Attribute>(),
         new ArrayList<String>(), new ArrayList<String>(), new ArrayList<ZPool>());
	}

	/**
	 * These names must stay in the exact order of the constructor parameters, not the field order.
	 * The three dedicated ID lists come after cpuImportance here. Tools that rebuild instances
	 * through java.beans ConstructorProperties map values by this position, so reordering either
	 * side silently mixes up values.
	 */
	@ConstructorProperties({"id","name","state","path","uuid","zoneType","ipType","autoBoot","hasInheritedDirectory","cappedPhysicalMemoryMB",
	    "cappedSwapMemoryMB","cappedLockedMemoryMB","cappedCpuPercentage","cpuShares","minDedicatedCPUs","maxDedicatedCPUs","cpuImportance",
	    "dedicatedCPUIDList","dedicatedCoreIDList","dedicatedSocketIDList","hostid","readOnlyPolicy","schedulingClass","bootArgs","autoShutdown",
	    "resourcePoolName","rootZpool","suspendPath","suspendStorageURI","tenant","minVirtualCPUs","maxVirtualCPUs","deviceList","datasetList",
	    "filesystemList","resourceControlList","automaticNetworkInterfaceList","networkInterfaceList","alternateMACAddressList","adminAuthorizationList",
	    "attributeList","filesystemTypeAllowedList","privilegeList","zpoolList"})
	/**
	 * Complete zone.
	 * 
	 * @param id
	 *            : zone id
	 * @param name
	 *            : zone name
	 * @param state
	 *            : zone state
	 * @param path
	 *            : zone path
	 * @param uuid
	 *            : zone uuid
	 * @param zoneType
	 *            : type of zone, NATIVE, SPARSE OR WHOLE, LINUX, etc.
	 * @param ipType
	 *            : IP shared or exclusive
	 * @param autoBoot
	 *            : auto boot status
	 * @param hasInheritedDirectory
	 *            : whether it has inherited directory
	 * @param cappedPhysicalMemoryMB
	 *            : capped memory size in megabytes
	 * @param cappedSwapMemoryMB
	 *            : capped swap memory size in megabytes
	 * @param cappedLockedMemoryMB
	 *            : capped locked memory size in megabytes
	 * @param cappedCpuPercentage
	 *            : capped CPU percentage
	 * @param cpuShares
	 *            : CPU shares
	 * @param minDedicatedCPUs
	 *            : minimum dedicated CPU
	 * @param maxDedicatedCPUs
	 *            : maximum dedicated CPU
	 * @param cpuImportance
	 *            : the CPU importance
	 * @param dedicatedCPUIDList
	 *            : the dedicated CPU ID list
	 * @param dedicatedCoreIDList
	 *            : the dedicated core ID list
	 * @param dedicatedSocketIDList
	 *            : the dedicated socket/processor ID list
	 * @param hostid
	 *            : the hostid format is 0x[0-9]{1,8}
	 * @param readOnlyPolicy
	 *            : the zone read-only isolation policy (none, strict, fixed or flexible)
	 * @param schedulingClass
	 *            : scheduling class
	 * @param bootArgs
	 *            : string containing the boot arguments.
	 * @param autoShutdown
	 *            : action to be done by the Solaris Zones SMF service
	 *            svc:/system/zones:default on shutdown
	 * @param resourcePoolName
	 *            : the resource pool name associated with the zone
	 * @param rootZpool
	 *            : the ZFS rootzpool information (size and storage)
	 * @param suspendPath
	 *            : the suspend path dir pathname
	 * @param suspendStorageURI
	 *            : the suspend storage pool dataset
	 * @param tenant
	 *            : the tenant information
	 * @param minVirtualCPUs
	 *            : the minimum number of virtual processors used by the zone.
	 * @param maxVirtualCPUs
	 *            : the maximum number of virtual processors used by the zone.
	 * @param deviceList
	 *            : list of zone devices
	 * @param datasetList
	 *            : list of zone datasets
	 * @param filesystemList
	 *            : list of zone file systems
	 * @param resourceControlList
	 *            : list of zone resource controls
	 * @param automaticNetworkInterfaceList
	 *            : list of virtual automatic network interfaces (vNICs)
	 * @param networkInterfaceList
	 *            : list of shared IP stack instances network interfaces
	 * @param alternateMACAddressList
	 *            : list of alternate hardware (MAC) addresses for automatic
	 *            network interfaces.
	 * @param adminAuthorizationList
	 *            : the administrative authorizations
	 * @param attributeList: 
	 *            the list of zone's attributes 
	 * @param filesystemTypeAllowedList
	 *            : the list of allowed file systems type (ZFS, NFS)
	 * @param privilegeList
	 *            : the list of privileges
	 * @param zpoolList
	 *            : the list of zpools used by this zone 
	 */
	public ZoneInfo(String id, String name, State state, String path,
			String uuid, ZoneType zoneType, IPType ipType, Boolean autoBoot,
			Boolean hasInheritedDirectory, Number cappedPhysicalMemoryMB,
			Number cappedSwapMemoryMB, Number cappedLockedMemoryMB,
			Number cappedCpuPercentage, Number cpuShares,
			Number minDedicatedCPUs, Number maxDedicatedCPUs, Number cpuImportance,
			List<Long> dedicatedCPUIDList, List<Long> dedicatedCoreIDList, List<Long> dedicatedSocketIDList, String hostid, ReadOnlyPolicy readOnlyPolicy,
			String schedulingClass, String bootArgs, AutoShutdownAction autoShutdown,
			String resourcePoolName, RootZPool rootZpool, String suspendPath, String suspendStorageURI, String tenant,
			Number minVirtualCPUs, Number maxVirtualCPUs, List<Device> deviceList,
			List<Dataset> datasetList, List<Filesystem> filesystemList, List<ResourceControl> resourceControlList,
			List<AutomaticNetworkInterface> automaticNetworkInterfaceList,
			List<NetworkInterface> networkInterfaceList, List<AlternateMACAddress> alternateMACAddressList, 
			List<AdminAuthorization> adminAuthorizationList, List<Attribute> attributeList,
			List<String> filesystemTypeAllowedList, List<String> privilegeList, List<ZPool> zpoolList) {
		// No argument is validated. Any field, including the lists, may be null when this
		// constructor is called directly.
		super();

		this.id = id;
		this.name = name;
		this.state = state;
		this.path = path;
		this.uuid = uuid;
		this.zoneType = zoneType;
		this.ipType = ipType;
		this.autoBoot = autoBoot;
		this.hasInheritedDirectory = hasInheritedDirectory;
		this.cappedPhysicalMemoryMB = cappedPhysicalMemoryMB;
		this.cappedSwapMemoryMB = cappedSwapMemoryMB;
		this.cappedLockedMemoryMB = cappedLockedMemoryMB;
		this.cappedCpuPercentage = cappedCpuPercentage;
		this.cpuShares = cpuShares;
		this.minDedicatedCPUs = minDedicatedCPUs;
		this.maxDedicatedCPUs = maxDedicatedCPUs;
		this.cpuImportance = cpuImportance;
		// Lists are stored by reference, not copied. Callers that keep or mutate a passed list
		// share it with this instance, and the getters hand out the same list.
		this.dedicatedCPUIDList = dedicatedCPUIDList;
		this.dedicatedCoreIDList = dedicatedCoreIDList;
		this.dedicatedSocketIDList = dedicatedSocketIDList;
		this.hostid = hostid;
		this.readOnlyPolicy = readOnlyPolicy;
		this.schedulingClass = schedulingClass;
		this.bootArgs = bootArgs;
		this.autoShutdown = autoShutdown;
		this.resourcePoolName = resourcePoolName;
		this.rootZpool = rootZpool;
		this.suspendPath = suspendPath;
		this.suspendStorageURI = suspendStorageURI;
		this.tenant = tenant;
		this.minVirtualCPUs = minVirtualCPUs;
		this.maxVirtualCPUs = maxVirtualCPUs;
		this.deviceList = deviceList;
		this.datasetList = datasetList;
		this.filesystemList = filesystemList;
		this.resourceControlList = resourceControlList;
		this.automaticNetworkInterfaceList = automaticNetworkInterfaceList;
		this.networkInterfaceList = networkInterfaceList;
		this.alternateMACAddressList = alternateMACAddressList;
		this.adminAuthorizationList = adminAuthorizationList;
		this.attributeList = attributeList;
		this.filesystemTypeAllowedList = filesystemTypeAllowedList;
		this.privilegeList = privilegeList;
		this.zpoolList = zpoolList;
	}

	/**
	 * Return the zone id.
	 * 
	 */
	public String getId() {
		return id;
	}

	/**
	 * Return the zone name.
	 * 
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * Return the zone state.
	 * 
	 */
	public State getState() {
		return state;
	}

	/**
	 * Return the zone path.
	 * 
	 */
	public String getPath() {
		return path;
	}

	/**
	 * Return the zone uuid.
	 * 
	 */
	public String getUuid() {
		return uuid;
	}

    /**
     * 
     * Return an alternate zone id.
     * 
     * Here are the rules
     * <ul>
     * <li>If the zone hostid option is set, it returns it
     * <li>If the zone physical network interface is USER_DEFINED, it returns it
     * <li>If the zone cannot have an alternate id, it returns null
     * <li>Otherwise,it returns the automatically generated MAC address of the
     * physical network interface
     * </ul>
     * 
     * @return the alternate zone id
     */
    public String getAlternateId() {
        // 1. If the zone has an hostid defined, that takes precedence over everything
   	    // else... 
        String alternateId = getFormattedHostid();
        
        // 2. Else get the anet to check what MAC address we should pick up...
        if (alternateId == null) { 
            // With a null interface list and no hostid, the result is null.
            List<AutomaticNetworkInterface> anetList = getAutomaticNetworkInterfaceList();
            if (anetList != null) {
                for (AutomaticNetworkInterface anet : anetList) {
                    String physicalAddress = null;
                    // 3. If the MAC address of the vnet is user-defined, that's the one we take...
                    if (MACAddressAllocationType.USER_DEFINED.equals(anet.getMacAddressAllocationType())) {
                        physicalAddress = anet.getMacAddress();
                    } else {
                        // 4. Otherwise the automatically generated MAC address is taken, first valid one wins
                        physicalAddress = anet.getAutoMACAddress();
                    }
                    // Null or empty addresses are skipped so the next interface in list order gets
                    // a chance. The first non-empty address ends the search.
                    if (physicalAddress != null && !physicalAddress.isEmpty()) {
                        alternateId = physicalAddress;
                        break;
                    }
                }
            }
        }
        // Returns null when there is no usable hostid and no interface yields a non-empty address.
        return alternateId;
    }

	/**
	 * Report the zone type
	 * 
	 */
	public ZoneType getZoneType() {
		return zoneType;
	}
	
	/**
	 * Return the IP type
	 * 
	 */
	public IPType getIpType() {
		return ipType;
	}
	
	/**
	 * report if the IP type is shared or not
	 * 
	 */
	public boolean isOfSharedIPType() {
		// A null ipType gives false, so "not shared" does not imply EXCLUSIVE.
		return IPType.SHARED.equals(ipType);
	}

	/**
	 * Report if the zone is running
	 * 
	 */
	public boolean isRunning() {
		// A null state gives false, like the other state predicates.
		return State.RUNNING.equals(state);
	}

	/**
	 * Report if this is a branded zone
	 * 
	 * @return true if this is a branded zone, otherwise false
	 */
	public boolean isBrandedZone() {
		// Only the S8, S9, S10 and Linux brands count as branded. Kernel, native, sparse and
		// whole-root zones return false, as does a null zoneType.
		return ZoneType.ZONE_BRANDED_LINUX.equals(zoneType)
				        || ZoneType.ZONE_BRANDED_S8.equals(zoneType)
				        || ZoneType.ZONE_BRANDED_S9.equals(zoneType)
				        || ZoneType.ZONE_BRANDED_S10.equals(zoneType);
	}

    /**
     * Report if this is a Kernel zone.
     * 
     * @return true if this is a Kernel zone, otherwise false
     */
    public boolean isKernelZone() {
        // A null zoneType gives false.
        return ZoneType.ZONE_KERNEL.equals(zoneType);
    }


	/**
	 * Report if the zone is configured
	 * 
	 */
	public boolean isConfigured() {
		// This is true only for the CONFIGURED state. INSTALLED, READY and later states return
		// false.
		return State.CONFIGURED.equals(state);
	}

	/**
	 * Report if the zone is shutting down or down.
	 * 
	 */
	public boolean isShuttingDown() {
		// DOWN counts as shutting down as well as SHUTTING_DOWN.
		return State.SHUTTING_DOWN.equals(state) || 
			   State.DOWN.equals(state);
	}

	/**
	 * Return the zone auto boot status
	 * 
	 */
	public Boolean getAutoBoot() {
		return autoBoot;
	}

	/**
	 * Return whether the zone has an inherited directory
	 * 
	 */
	public Boolean getHasInheritedDirectory() {
		return hasInheritedDirectory;
	}

	/**
	 * Return the zone capped physical memory in megabytes
	 * 
	 */
	public Number getCappedPhysicalMemoryMB() {
		return cappedPhysicalMemoryMB;
	}

	/**
	 * Return the zone capped swap memory in megabytes
	 * 
	 */
	public Number getCappedSwapMemoryMB() {
		return cappedSwapMemoryMB;
	}

	/**
	 * Return the zone capped locked memory megabytes
	 * 
	 */
	public Number getCappedLockedMemoryMB() {
		return cappedLockedMemoryMB;
	}
	
	/**
	 * Return the zone capped CPU percentage
	 * 
	 */
	public Number getCappedCpuPercentage() {
		return cappedCpuPercentage;
	}
	
	/**
	 * Return the zone CPU shares
	 * 
	 */
	public Number getCpuShares() {
		return cpuShares;
	}

	/**
	 * Return the minimum dedicated CPUs
	 * 
	 */
	public Number getMinDedicatedCPUs() {
		return minDedicatedCPUs;
	}
	
	/**
	 * Return the maximum dedicated CPUs
	 * 
	 */
	public Number getMaxDedicatedCPUs() {
		return maxDedicatedCPUs;
	}
	
	/**
	 * Return the CPU importance
	 * 
	 */
	public Number getCpuImportance() {
		return cpuImportance;
	}

	/**
	 * Return the dedicated CPU ID list This is only present if the minimum dedicated
	 * CPUs option is present and if the zone is running.
	 * 
	 */
	public List<Long> getDedicatedCPUIDList() {
		// With the short constructor this is an empty list rather than null.
		return dedicatedCPUIDList;
	}
	
	/** 
     * Return the dedicated core ID list. This only present if the minimum dedicated
     * CPUs option is present and if the zone is running.
	 */
	public List<Long> getDedicatedCoreIDList() {
		return dedicatedCoreIDList;
	}
	
    /** 
     * Return the dedicated socket/processor ID list. This only present if the minimum dedicated
     * CPUs option is present and if the zone is running.
     */
	public List<Long> getDedicatedSocketIDList() {
		return dedicatedSocketIDList;
	}

    /**
     * Return the hostid. It has the format 0x[0-9]{1,8}
     * 
     */
	public String getHostid() {
		return hostid;
	}

	/**
	 * Return the hostid with 8 hexadecimals if the hostid has less (the padding is done with zeros).
	 * A null hostid, e.g. it has not been set, returns null.
	 * 
	 */
	public String getFormattedHostid() {
		String formattedHostid = null;
		// Null and empty hostids both yield null, which getAlternateId treats as "no hostid".
		if (hostid != null && !hostid.isEmpty()) {
			// A non-empty hostid without the "0x" prefix is returned exactly as stored: not
			// trimmed, not padded.
			formattedHostid = hostid;
			if (hostid.startsWith(HEXA_STRING_PREFIX)) {
				// The "0x" prefix is dropped and the remainder trimmed before padding, so the
				// result never carries the prefix. For example, "0x1a2b" becomes "1a2b", which is
				// then padded to "00001a2b".
				formattedHostid = hostid.substring(HEXA_STRING_PREFIX.length()).trim();
				if (formattedHostid.length() < HOSTID_PADDING.length()) {
					// This left-pads to 8 characters by taking the unused tail of HOSTID_PADDING.
					// For "1a2b" (length 4), HOSTID_PADDING.substring(4) is "0000", giving
					// "00001a2b". Values already 8 or more characters long are returned unpadded.
					formattedHostid = HOSTID_PADDING.substring(formattedHostid.length()) + formattedHostid;
				}
			}
		}
		return formattedHostid;
	}

	/**
	 * Return the zone read only policy
	 * 
	 */
	public ReadOnlyPolicy getReadOnlyPolicy() {
		return readOnlyPolicy;
	}
	
	/**
	 * Returns the schedulingClass
	 * 
	 */
	public String getSchedulingClass() {
		return schedulingClass;
	}


	/**
	 * Return the list of allocated devices.
	 * 
	 */
	public List<Device> getDeviceList() {
		// With the short constructor this is an empty list rather than null. The full constructor
		// may leave it null.
		return deviceList;
	}
	
	/**
	 * Return the list of ZFS datasets.
	 * 
	 */
	public List<Dataset> getDatasetList() {
		return datasetList;
	}

	/**
	 * Return the list of allocated filesystems.
	 * 
	 */
	public List<Filesystem> getFilesystemList() {
		return filesystemList;
	}

	/**
	 * Return the list of defined resource control configurations.
	 * 
	 */
	public List<ResourceControl> getResourceControlList() {
		return resourceControlList;
	}
	
	/**
	 * Return the list of virtual automatic network interface network interfaces.
	 * 
	 */
	public List<AutomaticNetworkInterface> getAutomaticNetworkInterfaceList() {
		return automaticNetworkInterfaceList;
	}
	
	/**
	 * Return the list of shared IP stack instances network interfaces.
	 * 
	 */
	public List<NetworkInterface> getNetworkInterfaceList() {
		return networkInterfaceList;
	}
	
	/**
	 * Return the list of alternate hardware addresses for the automatic network interfaces
	 * 
	 */
	public List<AlternateMACAddress> getAlternateMACAddressList() {
		return alternateMACAddressList;
	}

	/**
	 * Returns the zone boot arguments
	 * 
	 */
	public String getBootArgs() {
		return bootArgs;
	}

	/**
	 * Return the zone autoShutdown property
	 * 
	 * @return the zone autoShutdown property
	 */
	public AutoShutdownAction getAutoShutdown() {
		return autoShutdown;
	}


	/**
	 * Return the zone resource pool name
	 * @return the zone resource pool name
	 */
	public String getResourcePoolName() {
		return resourcePoolName;
	}

	/**
	 * Return the ZFS rootzpool information.
	 *  
	 * @return the ZFS rootzpool information.
	 */
	public RootZPool getRootZpool() {
		return rootZpool;
	}
	
	/**
     * Return the zone suspend path
     * @return the zone suspend path
     */
    public String getSuspendPath() {
        return suspendPath;
    }

    /**
     * Return the zone suspend storage pool dataset
     * @return the zone suspend storage pool dataset
     */
    public String getSuspendStorageURI() {
        return suspendStorageURI;
    }

	/**
	 * Return the tenant information
	 * 
	 */
	public String getTenant() {
		return tenant;
	}

	/**
	 * Return the minimum number of virtual processors used by the zone.
	 * 
	 */
	public Number getMinVirtualCPUs() {
		return minVirtualCPUs;
	}

    /**
     * Return the maximum number of virtual processors used by the zone.
     * 
     */
    public Number getMaxVirtualCPUs() {
        return maxVirtualCPUs;
    }
    
  
    /**
     * Returns the list of administrative authorizations.
     * 
     * @return the list of administrative authorizations 
     */
    public List<AdminAuthorization> getAdminAuthorizationList() {
		return adminAuthorizationList;
	}


    /**
     * Return the list of zone's attributes
     * 
     * @return the list of zone's attributes
     */
	public List<Attribute> getAttributeList() {
		return attributeList;
	}

	/**
     * Return the list of file system types allowed for this zone.
     * 
     * @return the list of file system types allowed
     */
	public List<String> getFilesystemTypeAllowedList() {
		return filesystemTypeAllowedList;
	}
	

    /**
     * Return the privileges.
     * 
     * @return the list of privileges
     */
    public List<String> getPrivilegeList() {
		return privilegeList;
	}

    /**
     * Return information about local ZFS storage pools accessible from the zone.
     * 
     * @return the list of pools
     */
    public List<ZPool> getZpoolList() {
		return zpoolList;
	}

    /**
     * This class holds a zone's dataset allocation
     * 
     *
     */
	public static class Dataset {
		
		private String name;
		private String alias;
		
		/**
		 * Creates an instance.
		 * 
		 * @param name : the dataset name
		 * @param alias : the dataset alias
		 */
		@ConstructorProperties({"name", "alias"})
		public Dataset(String name, String alias) {
			this.name = name;
			this.alias = alias;
		}
		
		/**
		 * Returns the name.
		 * 
		 */
		public String getName() {
			return name;
		}
		
		/**
		 * Returns the alias.
		 * 
		 */
		public String getAlias() {
			return alias;
		}
	}
	
	/**
	 * This class holds a zone's device allocation
	 * 
	 *
	 */
	public static class Device {
		private String name;
		private Boolean partitioningAllowed;
		private Boolean rawIOAllowed;
		/**
		 * Boxed so that a missing boot priority stays null rather than 0.
		 */
		private Integer bootPriority;
		private Integer id;
		
		/**
		 * Creates an instance.
		 * 
		 * @param name : the device name
		 * @param partitioningAllowed : the partitioning allowed flag
		 * @param rawIOAllowed : the raw allowed flag
		 * @param bootPriority: the boot priority (rootzpool)
		 * @param id: the unique zone-wide device id
		 */
		@ConstructorProperties({"name", "partitioningAllowed", "rawIOAllowed", "bootPriority", "id"})
		public Device(String name, Boolean partitioningAllowed, Boolean rawIOAllowed, Integer bootPriority, Integer id) {
			this.name = name;
			this.partitioningAllowed = partitioningAllowed;
			this.rawIOAllowed = rawIOAllowed;
			this.bootPriority = bootPriority;
			this.id = id;
		}
		
		/**
		 * Returns the device name.
		 * 
		 */
		public String getName() {
			return name;
		}

		/**
		 * Returns the device partitioning
		 * 
		 */
		public Boolean getPartitioningAllowed() {
			return partitioningAllowed;
		}

		/**
		 * Returns the device raw IO allowed flag
		 * 
		 */
		public Boolean getRawIOAllowed() {
			return rawIOAllowed;
		}

		/**
		 * Returns the device boot priority
		 * 
		 */
		public Integer getBootPriority() {
			return bootPriority;
		}
		
        /**
         * Returns the device unique zone-wide id
         * 
         */
		public Integer getId() {
			return id;
		}
	}

	/**
	 * Class holding a zones filesystem properties 
	 * 
	 *
	 */
	public static class Filesystem {
		private String mountPoint;
		private String specialDeviceName;
		private String rawDeviceName;
		private String fileSystemType;
		private String mountOptions;
		
		/**
		 * Creates an instance.
		 * 
		 * @param mountPoint : the mount point
		 * @param specialDeviceName : the special device name
		 * @param rawDeviceName : the raw device name
		 * @param fileSystemType : the file system type
		 * @param mountOptions : the mount options
		 */
		@ConstructorProperties({"mountPoint", "specialDeviceName", "rawDeviceName", "fileSystemType", "mountOptions"})
		public Filesystem(String mountPoint, String specialDeviceName,
				String rawDeviceName, String fileSystemType, String mountOptions) {
			this.mountPoint = mountPoint;
			this.specialDeviceName = specialDeviceName;
			this.rawDeviceName = rawDeviceName;
			this.fileSystemType = fileSystemType;
			this.mountOptions = mountOptions;
		}
		
		
		/**
		 * Returns the mount point
		 * 
		 * @return the mount point
		 */
		public String getMountPoint() {
			return mountPoint;
		}

		/**
		 * Returns the special device name
		 * 
		 * @return the special device name
		 */
		public String getSpecialDeviceName() {
			return specialDeviceName;
		}

		/**
		 * Returns the raw device name
		 * 
		 * @return the raw device name
		 */
		public String getRawDeviceName() {
			return rawDeviceName;
		}

		/**
		 * Returns the file system type
		 * 
		 * @return the file system type
		 */
		public String getFileSystemType() {
			return fileSystemType;
		}

		/**
		 * Returns the mount options
		 * 
		 * @return the mount options
		 */
		public String getMountOptions() {
			return mountOptions;
		}
	}
	
	/**
	 * Class holding the properties associated with 
	 * a zone resource control
	 * 
	 *
	 */
	public static class ResourceControl {

		private String name;
		private ResourceControlType resourceControlType;
		/**
		 * The unit and format depend on the control name. Number allows both integral and
		 * fractional limits.
		 */
		private Number limitValue;
		private ResourceControlAction action;
		
		/**
		 * Creates an instance.
		 * 
		 * @param name : the resource control name
		 * @param resourceControlType : the resource control's type
		 * @param limitValue : a value representing its limnit. Its
		 * format and unit depend on the resource control name
		 * @param action : the resource control action
		 */
		@ConstructorProperties({"name", "resourceControlType", "limitValue", "action"})
		public ResourceControl(
				String name, ResourceControlType resourceControlType,
				Number limitValue, ResourceControlAction action) {
			this.name = name;
			this.resourceControlType = resourceControlType;
			this.limitValue = limitValue;
			this.action = action;
		}
		
		/**
		 * Returns the name
		 * 
		 * @return the name
		 */
		public String getName() {
			return name;
		}
		
		/**
		 * @return the action
		 */
		public ResourceControlAction getAction() {
			return action;
		}

		/**
		 * Returns the resourceControlType
		 * 
		 * @return the resourceControlType
		 */
		public ResourceControlType getResourceControlType() {
			return resourceControlType;
		}

		/**
		 * Returns the limitValue
		 * 
		 * @return the limitValue
		 */
		public Number getLimitValue() {
			return limitValue;
		}
	}

	/**
	 * Class describing an automatic network interface (dynamic. e.g. VNIC)
	 * 
	 *
	 */
	public static class AutomaticNetworkInterface {
	    
	    private Long networkInterfaceID;
	    private List<String> allowedAddressList;
	    private List<String> allowedDHCPClientIDList;
	    private Boolean allowedAddressConfigured;
	    private String defaultRouter;
	    private String linkName;
	    private LinkSelectionMode lowerLinkSelectionMode;
	    private String lowerLink;
	    private MACAddressAllocationType macAddressAllocationType;
	    /**
	     * This is used by ZoneInfo.getAlternateId only when the allocation type is USER_DEFINED.
	     */
	    private String macAddress;
	    /**
	     * This is used by ZoneInfo.getAlternateId when the allocation type is not USER_DEFINED.
	     */
	    private String autoMACAddress;
	    private String macPrefix;
	    private Number macSlot;
	    private Number mtu;
	    private Number fullDuplexBandwidthMbps;
	    private Number priority;
	    private Number vlanId;
	    private String vsiTypeID;
	    private Number vsiVersion;
	    private String vsiMgrID;
	    private Number receiveFanoutThreads;
	    private RingAllocationType receiveRings;
	    private RingAllocationType transmitRings;
	    private String ibPartionKey;
	    private LinkMode linkMode;
	    private List<LinkProtection> linkProtectionList;
	    private Number etsBandwidth;
	    private Number cosPriority;
	    private String evsName;
	    private String evsPort;
	    
		/**
		 * Creates an instance. 
		 * 
		 * @param networkInterfaceID: the interface ID (DID)
		 * @param allowedAddressList: the list of allowed IP addresses configured on the interface
		 * @param allowedDHCPClientIDList: the list of allowed DHCP client IDs
		 * @param allowedAddressConfigured : the flag indicating whether the zone has its own TCP/IP stack or not (the NGZ can configure its own IP addresses)
		 * @param defaultRouter: the address of the default router (the NGZ has its own TCP/IP stack instance)
		 * @param linkName: the name of the interface (lowerLink with DID appended)
		 * @param lowerLinkSelectionMode: the mode used to select the lowerLink (the GZ underlying (e.g. physical) interface)
		 * @param lowerLink: the name of the GZ underlying interface (e.g. etherstub, EVS, peer EVS, etherstub name for IP over IB partition)
		 * @param macAddressAllocationType: the way the mac address is selected, e.g. AUTOMATIC or USER_DEFINED...
		 * @param macAddress user defined MAC address
		 * @param autoMACAddress: the automatic generated valid AUTOMATIC MAC addresses corresponding to the list of valid automatic MAC addresses for the interface
		 * @param macPrefix: the mac address prefix used by the system, e.g. AUTOMATIC or RANDOM MAC address allocation
		 * @param macSlot: the slot number that identifies the first byte that is used for the uv4 resource MAC address (valid for a VNIC)
		 * @param mtu: the MTU 
		 * @param fullDuplexBandwidthMbps: the full duplex bandwidth
		 * @param priority: the priority
		 * @param vlanId: the Vlan id
		 * @param vsiTypeID: the VDP Typeid
		 * @param vsiVersion: the VDP version. 
		 * @param vsiMgrID: the VDP mgrID
		 * @param receiveFanoutThreads: the number of receive fanout threads
		 * @param receiveRings: the receive rings allocation type
		 * @param transmitRings: the transmit rings allocation type
		 * @param ibPartionKey: the infiniband partition key
		 * @param linkMode: the infiniband link mode
		 * @param linkProtectionList: the link protection list
		 * @param etsBandwidth: the Enhanced Transmission Selection (ETS) bandwidth
		 * @param cosPriority: the class of services priority that can be associated with a VNIC
		 * @param evsName: the name of the EVS, if the lowerLink-selection-mode property is set to automatic and the lowerLink is a Private VNIC belonging to an EVS
		 * @param evsPort: the EVS port name, if the lowerLink-selection-mode property is set to automatic and the lowerLink is a Private VNIC belonging to an EVS
		 */
		@ConstructorProperties({"networkInterfaceID","allowedAddressList","allowedDHCPClientIDList","allowedAddressConfigured","defaultRouter","linkName","lowerLinkSelectionMode","lowerLink",
		    "macAddressAllocationType","macAddress","autoMACAddress","macPrefix","macSlot","mtu","fullDuplexBandwidthMbps","priority","vlanId","vsiTypeID","vsiVersion","vsiMgrID",
		    "receiveFanoutThreads","receiveRings","transmitRings","ibPartionKey","linkMode","linkProtectionList","etsBandwidth","cosPriority","evsName","evsPort"})
        public AutomaticNetworkInterface(Long networkInterfaceID,
                List<String> allowedAddressList,
                List<String> allowedDHCPClientIDList,
                Boolean allowedAddressConfigured, String defaultRouter,
                String linkName, LinkSelectionMode lowerLinkSelectionMode,
                String lowerLink,
                MACAddressAllocationType macAddressAllocationType,
                String macAddress, String autoMACAddress, String macPrefix,
                Number macSlot, Number mtu, Number fullDuplexBandwidthMbps,
                Number priority, Number vlanId, String vsiTypeID,
                Number vsiVersion, String vsiMgrID,
                Number receiveFanoutThreads, RingAllocationType receiveRings,
                RingAllocationType transmitRings, String ibPartionKey,
                LinkMode linkMode, List<LinkProtection> linkProtectionList,
                Number etsBandwidth, Number cosPriority, String evsName, String evsPort) {
            // All values are stored as given, and lists are not copied.
            super();
            this.networkInterfaceID = networkInterfaceID;
            this.allowedAddressList = allowedAddressList;
            this.allowedDHCPClientIDList = allowedDHCPClientIDList;
            this.allowedAddressConfigured = allowedAddressConfigured;
            this.defaultRouter = defaultRouter;
            this.linkName = linkName;
            this.lowerLinkSelectionMode = lowerLinkSelectionMode;
            this.lowerLink = lowerLink;
            this.macAddressAllocationType = macAddressAllocationType;
            this.macAddress = macAddress;
            this.autoMACAddress = autoMACAddress;
            this.macPrefix = macPrefix;
            this.macSlot = macSlot;
            this.mtu = mtu;
            this.fullDuplexBandwidthMbps = fullDuplexBandwidthMbps;
            this.priority = priority;
            this.vlanId = vlanId;
            this.vsiTypeID = vsiTypeID;
            this.vsiVersion = vsiVersion;
            this.vsiMgrID = vsiMgrID;
            this.receiveFanoutThreads = receiveFanoutThreads;
            this.receiveRings = receiveRings;
            this.transmitRings = transmitRings;
            this.ibPartionKey = ibPartionKey;
            this.linkMode = linkMode;
            this.linkProtectionList = linkProtectionList;
            this.etsBandwidth = etsBandwidth;
            this.cosPriority = cosPriority;
            this.evsName = evsName;
            this.evsPort = evsPort; 
        }

        /**
         * Returns the network interface ID
         * 
         */
        public Long getNetworkInterfaceID() {
            return networkInterfaceID;
        }

        /**
         * Returns the allowed addresses
         * 
         */
        public List<String> getAllowedAddressList() {
            return allowedAddressList;
        }

        /**
         * Returns the allowed DHCP client IDs
         * 
         */
        public List<String> getAllowedDHCPClientIDList() {
            return allowedDHCPClientIDList;
        }
		
        /**
         * Returns the flag indicating whether the zone has its own TCP/IP stack or not (the NGZ can configure its own IP addresses)
         * 
         */
        public Boolean getAllowedAddressConfigured() {
            return allowedAddressConfigured;
        }

        /**
         * Returns the address of the default router when the NGZ has its own TCP/IP stack instance
         * 
         */
        public String getDefaultRouter() {
            return defaultRouter;
        }

        /**
         * Returns the interface name
         * 
         */
        public String getLinkName() {
            return linkName;
        }

        /**
         * Returns the lower link selection mode
         * 
         */
        public LinkSelectionMode getLowerLinkSelectionMode() {
            return lowerLinkSelectionMode;
        }

        /**
         * Returns the underlying GZ interface
         */
        public String getLowerLink() {
            return lowerLink;
        }

        /** 
         * Returns the MAC address allocation type
         * 
         */
        public MACAddressAllocationType getMacAddressAllocationType() {
            return macAddressAllocationType;
        }

        /**
         * Returns  returns the MAC address when its allocation type is user-defined
         * 
         */
        public String getMacAddress() {
            return macAddress;
        }

        /**
         * Returns the valid AUTOMATIC MAC address which corresponds to the first valid automatic address in
         * the list of valid automatic MAC addresses for the interface
         * 
         */
        public String getAutoMACAddress() {
            return autoMACAddress;
        }

        /**
         * Returns the mac address prefix used when allocation is AUTOMATIC mac address allocation
         * 
         */
        public String getMacPrefix() {
            return macPrefix;
        }

        /**
         * Returns the slot number that identifies the first byte that is used for the vnic mac address
         * 
         */
        public Number getMacSlot() {
            return macSlot;
        }

        /**
         * Returns the MTU
         * 
         */
        public Number getMtu() {
            return mtu;
        }

        /**
         * Returns the full bandwidth Mbps
         * 
         */
        public Number getFullDuplexBandwidthMbps() {
            return fullDuplexBandwidthMbps;
        }

        /**
         * Returns the priority
         * 
         */
        public Number getPriority() {
            return priority;
        }

        /**
         * Returns the vlanId
         * 
         */
        public Number getVlanId() {
            return vlanId;
        }

        /**
         * Returns the vsi Typeid
         * 
         */
        public String getVsiTypeID() {
            return vsiTypeID;
        }

        /**
         * Returns the vsi Version
         * 
         */
        public Number getVsiVersion() {
            return vsiVersion;
        }

        /**
         * Returns the vsi mgrID
         * 
         */
        public String getVsiMgrID() {
            return vsiMgrID;
        }

        /**
         * Returns the receive fanout threads
         * 
         */
        public Number getReceiveFanoutThreads() {
            return receiveFanoutThreads;
        }

        /**
         * Returns the receive rings policy
         * 
         */
        public RingAllocationType getReceiveRings() {
            return receiveRings;
        }

        /**
         * Returns the transmit rings policy
         * 
         */
        public RingAllocationType getTransmitRings() {
            return transmitRings;
        }

        /**
         * Returns the infiniband partition key
         * 
         */
        public String getIbPartionKey() {
            return ibPartionKey;
        }

        /**
         * Returns the infiniband link mode
         * 
         */
        public LinkMode getLinkMode() {
            return linkMode;
        }

        /**
         * Returns the Link protection list
         * 
         */
        public List<LinkProtection> getLinkProtectionList() {
            return linkProtectionList;
        }

        /**
         * Returns the ETS (Enhanced Transmission Selection) Bandwidth
         * 
         */
        public Number getEtsBandwidth() {
            return etsBandwidth;
        }

        /**
         * Returns the class of services priority that can be associated with a VNIC
         * 
         */
        public Number getCosPriority() {
            return cosPriority;
        }

        /**
         * Returns the name of the EVS, if the lowerLink-selection-mode property is set to
         * automatic and the lowerLink is a Private VNIC belonging to an EVS
         * 
         */
        public String getEvsName() {
            return evsName;
        }

        /**
         * Returns the EVS port name, if the lowerLink-selection-mode property is set to
         * automatic and the lowerLink is a Private VNIC belonging to an EVS
         * 
         */
        public String getEvsPort() {
            return evsPort;
        }
  	}
    
    /**
     * This class describes a network interface
     * 
     *
     */
    public static class NetworkInterface {
        private Long networkInterfaceID;
        private String address;
        private String networkInterfaceName;
        private List<String> allowedAddressList;
        private Boolean allowedAddressConfigured;
        private String defaultRouter;
        
        /**
         * Creates an instance
         *  
         * @param networkInterfaceID : the network interface ID
         * @param address the address
         * @param networkInterfaceName : the netowkr interface name 
         * @param allowedAddressList : the list of allowed addresses
         * @param allowedAddressConfigured : the allowed address configured flag
         * @param defaultRouter : the default router
         */
        @ConstructorProperties({"networkInterfaceID", "address", "networkInterfaceName", "allowedAddressList", "allowedAddressConfigured", "defaultRouter"})
        public NetworkInterface(Long networkInterfaceID, String address,
                String networkInterfaceName, List<String> allowedAddressList,
                Boolean allowedAddressConfigured, String defaultRouter) {
            super();
            // The assignment order here does not follow the parameter order. Each field still gets
            // its own parameter.
            this.address = address;
            this.allowedAddressConfigured = allowedAddressConfigured;
            this.allowedAddressList = allowedAddressList;
            this.defaultRouter = defaultRouter;
            this.networkInterfaceID = networkInterfaceID;
            this.networkInterfaceName = networkInterfaceName;
        }

        /**
         * Returns the network interface ID
         * 
         */
        public Long getNetworkInterfaceID() {
            return networkInterfaceID;
        }

        /**
         * Returns the address
         * 
         */
        public String getAddress() {
            return address;
        }

        /**
         * Returns the network interface name
         * 
         */
        public String getNetworkInterfaceName() {
            return networkInterfaceName;
        }

        /**
         * Returns the list of allowedAddresses
         * 
         */
        public List<String> getAllowedAddressList() {
            return allowedAddressList;
        }

        /**
         * Returns the allowedAddressConfigured property
         * 
         */
        public Boolean getAllowedAddressConfigured() {
            return allowedAddressConfigured;
        }

        /**
         * Returns the default router
         * 
         */
        public String getDefaultRouter() {
            return defaultRouter;
        }
    }
    
    /**
     * Class describing an alternate physical (MAC) address for an automatic network interface
     * 
     *
     */
    public static class AlternateMACAddress {
        private Long id;
        /**
         * This refers to the networkInterfaceID of an AutomaticNetworkInterface. Nothing here
         * checks that such an interface exists.
         */
        private Long anetId;
        private MACAddressAllocationType allocationType;
        private String macAddress;
        private String autoMACAddress;
        private String macPrefix;
        
        /**
         * Create an instance
         * 
         * @param id : the alternate MAC address id
         * @param anetId : the automatic network interface id of this address
         * @param allocationType : the MAC address allocation type
         * @param macAddress: the MAC address if the allocation type is USER_DEFINED
         * @param autoMACAddress: the automatically assigned allowed MAC address
         * @param macPrefix: the MAC  address prefix if the allocation type is RANDOM or AUTOMATIC
         */
        @ConstructorProperties({"id","anetId","allocationType","macAddress","autoMACAddress","macPrefix"})
        public AlternateMACAddress(Long id, Long anetId,
                MACAddressAllocationType allocationType, String macAddress,
                String autoMACAddress, String macPrefix) {
            super();
            this.id = id;
            this.anetId = anetId;
            this.allocationType = allocationType;
            this.macAddress = macAddress;
            this.autoMACAddress = autoMACAddress;
            this.macPrefix = macPrefix;
        }

        /**
         * Returns the MAC address id
         * 
         */
        public Long getId() {
            return id;
        }

        /**
         * Returns the attached vnetId 
         * 
         */
        public Long getAnetId() {
            return anetId;
        }

        /** 
         * Returns the MAC address allocation type
         * 
         */
        public MACAddressAllocationType getAllocationType() {
            return allocationType;
        }

        /**
         * Returns  returns the MAC address when its allocation type is user-defined
         * 
         */
        public String getMacAddress() {
            return macAddress;
        }

        /**
         * Returns the valid AUTOMATIC MAC address which corresponds to the first valid automatic address in
         * the list of valid automatic MAC addresses for the interface
         * 
         */
        public String getAutoMACAddress() {
            return autoMACAddress;
        }

        /**
         * Returns the mac address prefix used when allocation is AUTOMATIC or RANDOM MAC address allocation
         * 
         */
        public String getMacPrefix() {
            return macPrefix;
        }
    }
    
    /**
     * This class holds a local zone's dataset description
     * 
     *
     */
    public static class ZPool extends RootZPool {
        private String name;
        
        /**
         * Creates an instance.
         * 
         * @param name : the zone's dataset pool name
         * @param storageURIList string encoding ZFS storage pool attributes
         * @param sizeMBytes : the zone's dataset pool size in megabytes
         */
        @ConstructorProperties({"name","storageURIList","sizeMBytes"})
        public ZPool(String name, List<String> storageURIList, Long sizeMBytes) {
            // Storage list and size are kept by the RootZPool part, and only the name is added
            // here.
            super(storageURIList, sizeMBytes);
            this.name = name;
        }

        /**
         * Returns the dataset's pool name.
         * 
         *@return the dataset's pool name
         */
        public String getName() {
            return name;
        }

        @Override
        public Long getSizeMBytes() {
            // Same value as the inherited getter. The field is protected in RootZPool, so it is
            // read directly.
            return sizeMBytes;
        }
        
        @Override
        public List<String> getStorageURIList() {
            return storageURIList;
        }
    }
    
    /**
     * This class holds zone ZFS rootzpool attributes.
     * 
     *
     */
    public static class RootZPool {
        
        /**
         * These are protected so that ZPool can read them directly.
         */
        protected List<String> storageURIList;
        protected Long sizeMBytes;
        
        /**
         * Creates an instance.
         * 
         * @param storageURIList string encoding ZFS storage property: e.g. the rootzpool device
         * @param sizeMBytes : the rootzpool size in megabytes
         */
        @ConstructorProperties({"storageURIList","sizeMBytes"})
        public RootZPool(List<String> storageURIList, Long sizeMBytes) {
            super();
            this.storageURIList = storageURIList;
            this.sizeMBytes = sizeMBytes;
        }

        /**
         * Returns the rootzpool size in megabytes
         * 
         */
        public Long getSizeMBytes() {
            return sizeMBytes;
        }

        /**
         * Returns the storageURI string (rootzpool device)
         * 
         */
        public List<String> getStorageURIList() {
            return storageURIList;
        }

    }

    /**
     * The class encapsulates a list of authorizations for each
     * administrative user, as part of the ZoneInfo class.
	 */
	public static class AdminAuthorization {
	    private String userName; 
	    private List<ZoneAuthorization> authorizationList;
	    
	    /**
	     * Creates an instance.
	     * 
	     * @param userName : the administrative user name
	     * @param authorizationList : the authorizations of the user
	     */
        @ConstructorProperties({"userName","authorizationList"})
        public AdminAuthorization(String userName, List<ZoneAuthorization> authorizationList) {
	        super();
	        this.userName = userName;
	        this.authorizationList = authorizationList;
	    }
	    
	    /**
	     * @return the userName
	     */
	    public String getUserName() {
            return userName;
        }

        /**
	     * @return the authorizationList
	     */
	    public List<ZoneAuthorization> getAuthorizationList() {
	        return authorizationList;
	    }
	}
	
	/**
	 * Provides a value class for a zone's attribute
	 * 
	 *
	 */
	public static class Attribute {

        private String name;
	    private AttributeType attributeType;
	    private String value;
	    
	    /**
	     * Creates an instance.
	     * 
	     * @param name : the attribute name
	     * @param attributeType : the attribute type
	     * @param value : the attribute value
	     */
	    @ConstructorProperties({"name","attributeType","value"})
	    public Attribute(String name, AttributeType attributeType,
	            String value) {
	        super();
	        this.name = name;
	        this.attributeType = attributeType;
	        this.value = value;
	    }
	    
	    
	    /**
	     * Returns the name
	     * @return the name
	     */
	    public String getName() {
            return name;
        }

        /**
	     * Returns the attribute type
	     * @return the attribute type
	     */
	    public AttributeType getAttributeType() {
	        return attributeType;
	    }
	    
	    /**
	     * Returns the value
	     * @return the value
	     */
	    public String getValue() {
	        return value;
	    }
	    
	}

}
