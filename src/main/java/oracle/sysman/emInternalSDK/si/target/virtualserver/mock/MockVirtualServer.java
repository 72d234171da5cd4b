package oracle.sysman.emInternalSDK.si.target.virtualserver.mock;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import oracle.sysman.emInternalSDK.si.target.server.mock.MockServer;
import oracle.sysman.emInternalSDK.si.target.virtualserver.VirtualServerTarget;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.CPUUsage;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.GuestCoreConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.GuestCoreUsage;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.GuestTypesConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.GuestVcpuConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.GuestVcpuUsage;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.MemoryUsage;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.PromVariablesConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.UpTime;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtDomainConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerAdminConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerAllowedAddressConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerAllowedDHCPClientIDConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerAlternateMacAddressConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerAttributeConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerAuthorizationConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerCappedMemoryUsage;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerDatasetsConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerDedicatedCPUIDsConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerDedicatedCoreIDsConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerDedicatedSocketIDsConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerDevicesConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerFSTypeAllowedConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerFilesystemsConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerLinkProtectionConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerNetworkPortsConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerPrivilegeConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerResourceControlsConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerRootStoragePoolConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerRootStoragePoolURIConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerStoragePoolConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerStoragePoolURIConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtServerSynchro;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtState;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;

/**
 * The MockVirtualServer class is an implementation of all datapoints in the Virtual_Server target type returning valid, static data.
 */
public class MockVirtualServer extends MockServer implements VirtualServerTarget
{
  /**
   * MockVirtualServer Constructor.
   * 
   * @param  cName  The collection name
   * @param  cTs    The collection timestamp
   */
  public MockVirtualServer(String cName, String cTs)
  {
    // All collection naming and timestamp handling is inherited from MockServer, which also
    // supplies the plain server datapoints.
    super(cName, cTs);
  }

  /**
   * Gets a single-instance virtual server configuration.
   * 
   * @param requestEnv the Env property object for pulling collection variables
   * 
   * @return VirtConfig object
   * 
   * @throws FetchletException
   */
  @Override
  public VirtConfig getVirtConfig(Properties requestEnv) throws FetchletException
  {
    // Index 0 picks the first declared VirtualizationType and VirtualizationMode. Changing the
    // declaration order of either enum changes the mocked configuration without touching this
    // class. An enum with no constants makes this throw.
    return new VirtConfig(VirtConfig.VirtualizationType.values()[0], VirtConfig.VirtualizationMode.values()[0], "mock1:guestUUID", "mock1:guestName", 1, 1);
  }

  /**
   * Gets the information of a multi-instance virtual server.
   * 
   * @param requestEnv the Env property object for pulling collection variables
   * 
   * @return List<GuestTypesConfig> Data object
   * 
   * @throws FetchletException
   */
  @Override
  public List<GuestTypesConfig> getGuestTypesConfig(Properties requestEnv) throws FetchletException
  {
    // A new list is built on every call, so a caller may modify the result without affecting later
    // collections. The same holds for every list-returning method in this class.
    List<GuestTypesConfig> retList = new ArrayList<GuestTypesConfig>();
    // Indexes 0, 1 and 2 tie these rows to the declaration order of GuestType. Reordering the enum
    // changes the reported types. Fewer than three constants makes this method throw
    // ArrayIndexOutOfBoundsException instead of returning a list.
    retList.add(new GuestTypesConfig(GuestTypesConfig.GuestType.values()[0]));
    retList.add(new GuestTypesConfig(GuestTypesConfig.GuestType.values()[1]));
    retList.add(new GuestTypesConfig(GuestTypesConfig.GuestType.values()[2]));
    return retList;
  }

  /**
   * Gets the current state of a virtual server.
   * 
   * @param requestEnv the Env property object for pulling collection variables
   * 
   * @return VirtState object
   * 
   * @throws FetchletException
   */
  @Override
  public VirtState getVirtState(Properties requestEnv) throws FetchletException
  {
    // values()[0] depends on VirtualServerState declaration order and fails if the enum is empty.
    return new VirtState(VirtState.VirtualServerState.values()[0], "mock1:virtualServerFlags");
  }

  /**
   * Get a list of the PROM variables associated with a target.
   * 
   * @param requestEnv the Env property object for pulling collection variables
   * 
   * @return List<PromVariablesConfig> Data object
   * 
   * @throws FetchletException
   */
  @Override
  public List<PromVariablesConfig> getPromVariablesConfig(Properties requestEnv) throws FetchletException
  {
    List<PromVariablesConfig> retList = new ArrayList<PromVariablesConfig>();
    // Every list-returning metric yields exactly three rows. Row n carries the prefix "mockn:" in
    // its strings, so each value can be traced back to its row. The requestEnv argument is never
    // read, so collection variables have no effect on the output.
    retList.add(new PromVariablesConfig("mock1:promVarName", "mock1:promVarValue"));
    retList.add(new PromVariablesConfig("mock2:promVarName", "mock2:promVarValue"));
    retList.add(new PromVariablesConfig("mock3:promVarName", "mock3:promVarValue"));
    return retList;
  }

  /**
   * Gets the average system CPU utilization by the virtual server.
   * 
   * @param requestEnv the Env property object for pulling collection variables
   * 
   * @return CPUUsage object
   * 
   * @throws FetchletException
   */
  @Override
  public CPUUsage getCPUUsage(Properties requestEnv) throws FetchletException
  {
    // Static data: the value does not vary with time or with requestEnv, so repeated collections
    // report the same value.
    return new CPUUsage(1);
  }

  /**
   * Gets statistics for dynamic memory.
   * 
   * @param requestEnv the Env property object for pulling collection variables
   * 
   * @return MemoryUsage object
   * 
   * @throws FetchletException
   */
  @Override
  public MemoryUsage getMemoryUsage(Properties requestEnv) throws FetchletException
  {
    // All three usage figures are 1. This is static data, not a consistent snapshot.
    return new MemoryUsage(1, 1, 1);
  }

  /**
   * Gets the uptime of the virtual server.
   * 
   * @param requestEnv the Env property object for pulling collection variables
   * 
   * @return UpTime object
   * 
   * @throws FetchletException
   */
  @Override
  public UpTime getUpTime(Properties requestEnv) throws FetchletException
  {
    // A fixed uptime of 1 means successive collections never show the target restarting or
    // advancing.
    return new UpTime(1);
  }

  /**
   * Gets the synchronization status of the virtual server.
   * 
   * @param requestEnv the Env property object for pulling collection variables
   * 
   * @return VirtServerSynchro object
   * 
   * @throws FetchletException
   */
  @Override
  public VirtServerSynchro getVirtServerSynchro(Properties requestEnv) throws FetchletException
  {
    // Both synchronization values are fixed at 1 on every call.
    return new VirtServerSynchro(1, 1);
  }

  /**
   * Gets the configuration values for a single-instance OS container.
   * 
   * @param requestEnv the Env property object for pulling collection variables
   * 
   * @return VirtOSContainerConfig object
   * 
   * @throws FetchletException
   */
  @Override
  public VirtOSContainerConfig getVirtOSContainerConfig(Properties requestEnv) throws FetchletException
  {
    // Enum fields take index 0 of AutoShutdownAction, IPType and ReadOnlyPolicy, so the result
    // follows their declaration order. Numeric fields are all 1, and strings are prefixed "mock1:"
    // as the single row.
    return new VirtOSContainerConfig("mock1:filesystemPath", VirtOSContainerConfig.AutoShutdownAction.values()[0], "mock1:bootArgs", "mock1:hostID", VirtOSContainerConfig.IPType.values()[0], VirtOSContainerConfig.ReadOnlyPolicy.values()[0], 1, 1, 1, 1, "mock1:schedulingClass", 1, 1, 1, 1, "mock1:resourcePoolName", "mock1:suspendImagePath", "mock1:suspendImageStorageURI", "mock1:tenant", 1, 1);
  }

  /**
   * Gets the IDs of any CPUs dedicated to the container.
   * 
   * @param requestEnv the Env property object for pulling collection variables
   * 
   * @return List<VirtOSContainerDedicatedCPUIDsConfig> Data object
   * 
   * @throws FetchletException
   */
  @Override
  public List<VirtOSContainerDedicatedCPUIDsConfig> getVirtOSContainerDedicatedCPUIDsConfig(Properties requestEnv) throws FetchletException
  {
    List<VirtOSContainerDedicatedCPUIDsConfig> retList = new ArrayList<VirtOSContainerDedicatedCPUIDsConfig>();
    // The IDs 1, 2 and 3 are boxed explicitly with Long.valueOf to match the constructor's Long
    // parameter. The CPU, core and socket lists all report the same three IDs.
    retList.add(new VirtOSContainerDedicatedCPUIDsConfig(Long.valueOf(1L)));
    retList.add(new VirtOSContainerDedicatedCPUIDsConfig(Long.valueOf(2L)));
    retList.add(new VirtOSContainerDedicatedCPUIDsConfig(Long.valueOf(3L)));
    return retList;
  }

  /**
   * Gets the IDs of any CPU cores dedicated to the container.
   * 
   * @param requestEnv the Env property object for pulling collection variables
   * 
   * @return List<VirtOSContainerDedicatedCoreIDsConfig> Data object
   * 
   * @throws FetchletException
   */
  @Override
  public List<VirtOSContainerDedicatedCoreIDsConfig> getVirtOSContainerDedicatedCoreIDsConfig(Properties requestEnv) throws FetchletException
  {
    List<VirtOSContainerDedicatedCoreIDsConfig> retList = new ArrayList<VirtOSContainerDedicatedCoreIDsConfig>();
    retList.add(new VirtOSContainerDedicatedCoreIDsConfig(Long.valueOf(1L)));
    retList.add(new VirtOSContainerDedicatedCoreIDsConfig(Long.valueOf(2L)));
    retList.add(new VirtOSContainerDedicatedCoreIDsConfig(Long.valueOf(3L)));
    return retList;
  }

  /**
   * Gets the IDs of any CPU sockets dedicated to the container.
   * 
   * @param requestEnv the Env property object for pulling collection variables
   * 
   * @return List<VirtOSContainerDedicatedSocketIDsConfig> Data object
   * 
   * @throws FetchletException
   */
  @Override
  public List<VirtOSContainerDedicatedSocketIDsConfig> getVirtOSContainerDedicatedSocketIDsConfig(Properties requestEnv) throws FetchletException
  {
    List<VirtOSContainerDedicatedSocketIDsConfig> retList = new ArrayList<VirtOSContainerDedicatedSocketIDsConfig>();
    retList.add(new VirtOSContainerDedicatedSocketIDsConfig(Long.valueOf(1L)));
    retList.add(new VirtOSContainerDedicatedSocketIDsConfig(Long.valueOf(2L)));
    retList.add(new VirtOSContainerDedicatedSocketIDsConfig(Long.valueOf(3L)));
    return retList;
  }

  /**
   * Retrieves resource control settings for OS container target.
   * 
   * @param requestEnv the Env property object for pulling collection variables
   * 
   * @return List<VirtOSContainerResourceControlsConfig> Data object
   * 
   * @throws FetchletException
   */
  @Override
  public List<VirtOSContainerResourceControlsConfig> getVirtOSContainerResourceControlsConfig(Properties requestEnv) throws FetchletException
  {
    List<VirtOSContainerResourceControlsConfig> retList = new ArrayList<VirtOSContainerResourceControlsConfig>();
    // ResourceControlAction must declare at least three constants, because rows 1 to 3 use
    // values()[0], values()[1] and values()[2]. Reordering the enum silently changes which action
    // each row reports.
    retList.add(new VirtOSContainerResourceControlsConfig("mock1:resourceControlName", "mock1:resourceControlType", 1, VirtOSContainerResourceControlsConfig.ResourceControlAction.values()[0]));
    retList.add(new VirtOSContainerResourceControlsConfig("mock2:resourceControlName", "mock2:resourceControlType", 2, VirtOSContainerResourceControlsConfig.ResourceControlAction.values()[1]));
    retList.add(new VirtOSContainerResourceControlsConfig("mock3:resourceControlName", "mock3:resourceControlType", 3, VirtOSContainerResourceControlsConfig.ResourceControlAction.values()[2]));
    return retList;
  }

  /**
   * Gets the device names associated with a container.
   * 
   * @param requestEnv the Env property object for pulling collection variables
   * 
   * @return List<VirtOSContainerDevicesConfig> Data object
   * 
   * @throws FetchletException
   */
  @Override
  public List<VirtOSContainerDevicesConfig> getVirtOSContainerDevicesConfig(Properties requestEnv) throws FetchletException
  {
    List<VirtOSContainerDevicesConfig> retList = new ArrayList<VirtOSContainerDevicesConfig>();
    // Each numeric column repeats the row number, so row 2 reads ("mock2:name", 2, 2, 2, 2).
    retList.add(new VirtOSContainerDevicesConfig("mock1:name", 1, 1, 1, 1));
    retList.add(new VirtOSContainerDevicesConfig("mock2:name", 2, 2, 2, 2));
    retList.add(new VirtOSContainerDevicesConfig("mock3:name", 3, 3, 3, 3));
    return retList;
  }

  /**
   * Gets user names associated with administrative privileges for the container
   * 
   * @param requestEnv the Env property object for pulling collection variables
   * 
   * @return List<VirtOSContainerAdminConfig> Data object
   * 
   * @throws FetchletException
   */
  @Override
  public List<VirtOSContainerAdminConfig> getVirtOSContainerAdminConfig(Properties requestEnv) throws FetchletException
  {
    List<VirtOSContainerAdminConfig> retList = new ArrayList<VirtOSContainerAdminConfig>();
    retList.add(new VirtOSContainerAdminConfig("mock1:userName"));
    retList.add(new VirtOSContainerAdminConfig("mock2:userName"));
    retList.add(new VirtOSContainerAdminConfig("mock3:userName"));
    return retList;
  }

  /**
   * Gets authorizations for the container.
   * 
   * @param requestEnv the Env property object for pulling collection variables
   * 
   * @return List<VirtOSContainerAuthorizationConfig> Data object
   * 
   * @throws FetchletException
   */
  @Override
  public List<VirtOSContainerAuthorizationConfig> getVirtOSContainerAuthorizationConfig(Properties requestEnv) throws FetchletException
  {
    List<VirtOSContainerAuthorizationConfig> retList = new ArrayList<VirtOSContainerAuthorizationConfig>();
    // Rows 1 to 3 use Authorization.values()[0] to [2], so the enum needs at least three
    // constants. Its declaration order decides which authorization each user gets.
    retList.add(new VirtOSContainerAuthorizationConfig("mock1:userName", VirtOSContainerAuthorizationConfig.Authorization.values()[0]));
    retList.add(new VirtOSContainerAuthorizationConfig("mock2:userName", VirtOSContainerAuthorizationConfig.Authorization.values()[1]));
    retList.add(new VirtOSContainerAuthorizationConfig("mock3:userName", VirtOSContainerAuthorizationConfig.Authorization.values()[2]));
    return retList;
  }

  /**
   * Gets attributes that are attached to the container target.
   * 
   * @param requestEnv the Env property object for pulling collection variables
   * 
   * @return List<VirtOSContainerAttributeConfig> Data object
   * 
   * @throws FetchletException
   */
  @Override
  public List<VirtOSContainerAttributeConfig> getVirtOSContainerAttributeConfig(Properties requestEnv) throws FetchletException
  {
    List<VirtOSContainerAttributeConfig> retList = new ArrayList<VirtOSContainerAttributeConfig>();
    // Rows 1 to 3 use Type.values()[0] to [2], so this depends on at least three constants in
    // declaration order.
    retList.add(new VirtOSContainerAttributeConfig("mock1:name", VirtOSContainerAttributeConfig.Type.values()[0], "mock1:value"));
    retList.add(new VirtOSContainerAttributeConfig("mock2:name", VirtOSContainerAttributeConfig.Type.values()[1], "mock2:value"));
    retList.add(new VirtOSContainerAttributeConfig("mock3:name", VirtOSContainerAttributeConfig.Type.values()[2], "mock3:value"));
    return retList;
  }

  /**
   * Gets data sets associated with a zone.
   * 
   * @param requestEnv the Env property object for pulling collection variables
   * 
   * @return List<VirtOSContainerDatasetsConfig> Data object
   * 
   * @throws FetchletException
   */
  @Override
  public List<VirtOSContainerDatasetsConfig> getVirtOSContainerDatasetsConfig(Properties requestEnv) throws FetchletException
  {
    List<VirtOSContainerDatasetsConfig> retList = new ArrayList<VirtOSContainerDatasetsConfig>();
    retList.add(new VirtOSContainerDatasetsConfig("mock1:name", "mock1:alias"));
    retList.add(new VirtOSContainerDatasetsConfig("mock2:name", "mock2:alias"));
    retList.add(new VirtOSContainerDatasetsConfig("mock3:name", "mock3:alias"));
    return retList;
  }

  /**
   * Gets file systems associated with a zone.
   * 
   * @param requestEnv the Env property object for pulling collection variables
   * 
   * @return List<VirtOSContainerFilesystemsConfig> Data object
   * 
   * @throws FetchletException
   */
  @Override
  public List<VirtOSContainerFilesystemsConfig> getVirtOSContainerFilesystemsConfig(Properties requestEnv) throws FetchletException
  {
    List<VirtOSContainerFilesystemsConfig> retList = new ArrayList<VirtOSContainerFilesystemsConfig>();
    retList.add(new VirtOSContainerFilesystemsConfig("mock1:name", "mock1:special", "mock1:rawDevice", "mock1:fileSystemType", "mock1:mountOptions"));
    retList.add(new VirtOSContainerFilesystemsConfig("mock2:name", "mock2:special", "mock2:rawDevice", "mock2:fileSystemType", "mock2:mountOptions"));
    retList.add(new VirtOSContainerFilesystemsConfig("mock3:name", "mock3:special", "mock3:rawDevice", "mock3:fileSystemType", "mock3:mountOptions"));
    return retList;
  }

  /**
   * Gets file system types that are allowed to be mounted in the container.
   * 
   * @param requestEnv the Env property object for pulling collection variables
   * 
   * @return List<VirtOSContainerFSTypeAllowedConfig> Data object
   * 
   * @throws FetchletException
   */
  @Override
  public List<VirtOSContainerFSTypeAllowedConfig> getVirtOSContainerFSTypeAllowedConfig(Properties requestEnv) throws FetchletException
  {
    List<VirtOSContainerFSTypeAllowedConfig> retList = new ArrayList<VirtOSContainerFSTypeAllowedConfig>();
    retList.add(new VirtOSContainerFSTypeAllowedConfig("mock1:name"));
    retList.add(new VirtOSContainerFSTypeAllowedConfig("mock2:name"));
    retList.add(new VirtOSContainerFSTypeAllowedConfig("mock3:name"));
    return retList;
  }

  /**
   * Gets privileges that are to the container that are explicitly allowed or denied.
   * 
   * @param requestEnv the Env property object for pulling collection variables
   * 
   * @return List<VirtOSContainerPrivilegeConfig> Data object
   * 
   * @throws FetchletException
   */
  @Override
  public List<VirtOSContainerPrivilegeConfig> getVirtOSContainerPrivilegeConfig(Properties requestEnv) throws FetchletException
  {
    List<VirtOSContainerPrivilegeConfig> retList = new ArrayList<VirtOSContainerPrivilegeConfig>();
    retList.add(new VirtOSContainerPrivilegeConfig("mock1:privilege"));
    retList.add(new VirtOSContainerPrivilegeConfig("mock2:privilege"));
    retList.add(new VirtOSContainerPrivilegeConfig("mock3:privilege"));
    return retList;
  }

  /**
   * Gets configuration is associated with network ports available in the network resource pool.
   * 
   * @param requestEnv the Env property object for pulling collection variables
   * 
   * @return List<VirtOSContainerNetworkPortsConfig> Data object
   * 
   * @throws FetchletException
   */
  @Override
  public List<VirtOSContainerNetworkPortsConfig> getVirtOSContainerNetworkPortsConfig(Properties requestEnv) throws FetchletException
  {
    List<VirtOSContainerNetworkPortsConfig> retList = new ArrayList<VirtOSContainerNetworkPortsConfig>();
    // Each row is stamped with its number n (1, 2 or 3) in every numeric field, every string
    // prefix "mockn:" and LinkMode.values()[n-1]. This makes a misplaced column easy to spot in
    // test output. LinkMode must have at least three constants.
    retList.add(new VirtOSContainerNetworkPortsConfig(1L, 1, "mock1:address", "mock1:networkInterfaceName", 1, "mock1:defaultRouter", "mock1:linkName", "mock1:lowerLink", "mock1:MACAddress", "mock1:autoMACAddress", "mock1:MACPrefix", 1, 1, 1, 1, 1, "mock1:VSITypeID", 1, "mock1:VSIMgrID", 1, "mock1:receiveRings", "mock1:transmitRings", "mock1:IBPartionKey", VirtOSContainerNetworkPortsConfig.LinkMode.values()[0], 1, 1, "mock1:EVSName", "mock1:EVSPort"));
    retList.add(new VirtOSContainerNetworkPortsConfig(2L, 2, "mock2:address", "mock2:networkInterfaceName", 2, "mock2:defaultRouter", "mock2:linkName", "mock2:lowerLink", "mock2:MACAddress", "mock2:autoMACAddress", "mock2:MACPrefix", 2, 2, 2, 2, 2, "mock2:VSITypeID", 2, "mock2:VSIMgrID", 2, "mock2:receiveRings", "mock2:transmitRings", "mock2:IBPartionKey", VirtOSContainerNetworkPortsConfig.LinkMode.values()[1], 2, 2, "mock2:EVSName", "mock2:EVSPort"));
    retList.add(new VirtOSContainerNetworkPortsConfig(3L, 3, "mock3:address", "mock3:networkInterfaceName", 3, "mock3:defaultRouter", "mock3:linkName", "mock3:lowerLink", "mock3:MACAddress", "mock3:autoMACAddress", "mock3:MACPrefix", 3, 3, 3, 3, 3, "mock3:VSITypeID", 3, "mock3:VSIMgrID", 3, "mock3:receiveRings", "mock3:transmitRings", "mock3:IBPartionKey", VirtOSContainerNetworkPortsConfig.LinkMode.values()[2], 3, 3, "mock3:EVSName", "mock3:EVSPort"));
    return retList;
  }

  /**
   * Gets configuration is associated with allowed addresses on the VNIC.
   * 
   * @param requestEnv the Env property object for pulling collection variables
   * 
   * @return List<VirtOSContainerAllowedAddressConfig> Data object
   * 
   * @throws FetchletException
   */
  @Override
  public List<VirtOSContainerAllowedAddressConfig> getVirtOSContainerAllowedAddressConfig(Properties requestEnv) throws FetchletException
  {
    List<VirtOSContainerAllowedAddressConfig> retList = new ArrayList<VirtOSContainerAllowedAddressConfig>();
    // The leading long runs 1L to 3L, matching the leading long of the three network port rows.
    // Any check that joins the two lists on that value therefore finds a match for every row.
    retList.add(new VirtOSContainerAllowedAddressConfig(1L, "mock1:allowedAddress"));
    retList.add(new VirtOSContainerAllowedAddressConfig(2L, "mock2:allowedAddress"));
    retList.add(new VirtOSContainerAllowedAddressConfig(3L, "mock3:allowedAddress"));
    return retList;
  }

  /**
   * Gets configuration is associated with allowed DHCP Client IDs on the VNIC.
   * 
   * @param requestEnv the Env property object for pulling collection variables
   * 
   * @return List<VirtOSContainerAllowedDHCPClientIDConfig> Data object
   * 
   * @throws FetchletException
   */
  @Override
  public List<VirtOSContainerAllowedDHCPClientIDConfig> getVirtOSContainerAllowedDHCPClientIDConfig(Properties requestEnv) throws FetchletException
  {
    List<VirtOSContainerAllowedDHCPClientIDConfig> retList = new ArrayList<VirtOSContainerAllowedDHCPClientIDConfig>();
    // The leading long runs 1L to 3L, matching the network port rows in the same way as the
    // allowed addresses.
    retList.add(new VirtOSContainerAllowedDHCPClientIDConfig(1L, "mock1:allowedDHCPClientID"));
    retList.add(new VirtOSContainerAllowedDHCPClientIDConfig(2L, "mock2:allowedDHCPClientID"));
    retList.add(new VirtOSContainerAllowedDHCPClientIDConfig(3L, "mock3:allowedDHCPClientID"));
    return retList;
  }

  /**
   * Gets configuration is associated with allowed link protection on the VNIC.
   * 
   * @param requestEnv the Env property object for pulling collection variables
   * 
   * @return List<VirtOSContainerLinkProtectionConfig> Data object
   * 
   * @throws FetchletException
   */
  @Override
  public List<VirtOSContainerLinkProtectionConfig> getVirtOSContainerLinkProtectionConfig(Properties requestEnv) throws FetchletException
  {
    List<VirtOSContainerLinkProtectionConfig> retList = new ArrayList<VirtOSContainerLinkProtectionConfig>();
    // LinkProtection needs at least three constants, because values()[0] to [2] are indexed here.
    // The leading long 1L to 3L again matches the network port rows.
    retList.add(new VirtOSContainerLinkProtectionConfig(1L, VirtOSContainerLinkProtectionConfig.LinkProtection.values()[0]));
    retList.add(new VirtOSContainerLinkProtectionConfig(2L, VirtOSContainerLinkProtectionConfig.LinkProtection.values()[1]));
    retList.add(new VirtOSContainerLinkProtectionConfig(3L, VirtOSContainerLinkProtectionConfig.LinkProtection.values()[2]));
    return retList;
  }

  /**
   * Gets configuration is associated with multiple MAC address support that are available for the network port.
   * 
   * @param requestEnv the Env property object for pulling collection variables
   * 
   * @return List<VirtOSContainerAlternateMacAddressConfig> Data object
   * 
   * @throws FetchletException
   */
  @Override
  public List<VirtOSContainerAlternateMacAddressConfig> getVirtOSContainerAlternateMacAddressConfig(Properties requestEnv) throws FetchletException
  {
    List<VirtOSContainerAlternateMacAddressConfig> retList = new ArrayList<VirtOSContainerAlternateMacAddressConfig>();
    // The first two longs both carry the row number, so row n reads (n, n) and stays consistent
    // with the network port rows keyed 1L to 3L.
    retList.add(new VirtOSContainerAlternateMacAddressConfig(1L, 1L, "mock1:MACAddress", "mock1:autoMACAddress", "mock1:MACPrefix"));
    retList.add(new VirtOSContainerAlternateMacAddressConfig(2L, 2L, "mock2:MACAddress", "mock2:autoMACAddress", "mock2:MACPrefix"));
    retList.add(new VirtOSContainerAlternateMacAddressConfig(3L, 3L, "mock3:MACAddress", "mock3:autoMACAddress", "mock3:MACPrefix"));
    return retList;
  }

  /**
   * Gets configuration is associated with the selected storage pool resource in the zone root file system.
   * 
   * @param requestEnv the Env property object for pulling collection variables
   * 
   * @return VirtOSContainerRootStoragePoolConfig object
   * 
   * @throws FetchletException
   */
  @Override
  public VirtOSContainerRootStoragePoolConfig getVirtOSContainerRootStoragePoolConfig(Properties requestEnv) throws FetchletException
  {
    // This is the only single-instance storage metric. It is a constant 1, independent of the
    // three pool rows below.
    return new VirtOSContainerRootStoragePoolConfig(1);
  }

  /**
   * Gets the URI entries of the selected storage pool resource in the zone root file system.
   * 
   * @param requestEnv the Env property object for pulling collection variables
   * 
   * @return List<VirtOSContainerRootStoragePoolURIConfig> Data object
   * 
   * @throws FetchletException
   */
  @Override
  public List<VirtOSContainerRootStoragePoolURIConfig> getVirtOSContainerRootStoragePoolURIConfig(Properties requestEnv) throws FetchletException
  {
    List<VirtOSContainerRootStoragePoolURIConfig> retList = new ArrayList<VirtOSContainerRootStoragePoolURIConfig>();
    retList.add(new VirtOSContainerRootStoragePoolURIConfig("mock1:storageDeviceURI"));
    retList.add(new VirtOSContainerRootStoragePoolURIConfig("mock2:storageDeviceURI"));
    retList.add(new VirtOSContainerRootStoragePoolURIConfig("mock3:storageDeviceURI"));
    return retList;
  }

  /**
   * Gets pools of storage resources available in the zone.
   * 
   * @param requestEnv the Env property object for pulling collection variables
   * 
   * @return List<VirtOSContainerStoragePoolConfig> Data object
   * 
   * @throws FetchletException
   */
  @Override
  public List<VirtOSContainerStoragePoolConfig> getVirtOSContainerStoragePoolConfig(Properties requestEnv) throws FetchletException
  {
    List<VirtOSContainerStoragePoolConfig> retList = new ArrayList<VirtOSContainerStoragePoolConfig>();
    // The second value equals the row number, 1 to 3.
    retList.add(new VirtOSContainerStoragePoolConfig("mock1:storagePoolName", 1));
    retList.add(new VirtOSContainerStoragePoolConfig("mock2:storagePoolName", 2));
    retList.add(new VirtOSContainerStoragePoolConfig("mock3:storagePoolName", 3));
    return retList;
  }

  /**
   * Gets the storage resources used the container.
   * 
   * @param requestEnv the Env property object for pulling collection variables
   * 
   * @return List<VirtOSContainerStoragePoolURIConfig> Data object
   * 
   * @throws FetchletException
   */
  @Override
  public List<VirtOSContainerStoragePoolURIConfig> getVirtOSContainerStoragePoolURIConfig(Properties requestEnv) throws FetchletException
  {
    List<VirtOSContainerStoragePoolURIConfig> retList = new ArrayList<VirtOSContainerStoragePoolURIConfig>();
    // Pool names here reuse the "mockn:storagePoolName" strings from the storage pool rows, so row
    // n in both lists names the same pool.
    retList.add(new VirtOSContainerStoragePoolURIConfig("mock1:storagePoolName", "mock1:storageDeviceURI"));
    retList.add(new VirtOSContainerStoragePoolURIConfig("mock2:storagePoolName", "mock2:storageDeviceURI"));
    retList.add(new VirtOSContainerStoragePoolURIConfig("mock3:storagePoolName", "mock3:storageDeviceURI"));
    return retList;
  }

  /**
   * Gets statistics for capped memory.
   * 
   * @param requestEnv the Env property object for pulling collection variables
   * 
   * @return VirtOSContainerCappedMemoryUsage object
   * 
   * @throws FetchletException
   */
  @Override
  public VirtOSContainerCappedMemoryUsage getVirtOSContainerCappedMemoryUsage(Properties requestEnv) throws FetchletException
  {
    // Like getMemoryUsage, all three figures are fixed at 1.
    return new VirtOSContainerCappedMemoryUsage(1, 1, 1);
  }

  /**
   * Gets the properties of a virtual domain.
   * 
   * @param requestEnv the Env property object for pulling collection variables
   * 
   * @return VirtDomainConfig object
   * 
   * @throws FetchletException
   */
  @Override
  public VirtDomainConfig getVirtDomainConfig(Properties requestEnv) throws FetchletException
  {
    // CpuArch and FailurePolicy are taken at index 0, so their declaration order decides the
    // reported values. The numeric fields are all 1.
    return new VirtDomainConfig(1, 1, 1, 1, 1, VirtDomainConfig.CpuArch.values()[0], 1, 1, VirtDomainConfig.FailurePolicy.values()[0], "mock1:masterDomains");
  }

  /**
   * Gets the configurations of the CPU cores of a guest domain.
   * 
   * @param requestEnv the Env property object for pulling collection variables
   * 
   * @return List<GuestCoreConfig> Data object
   * 
   * @throws FetchletException
   */
  @Override
  public List<GuestCoreConfig> getGuestCoreConfig(Properties requestEnv) throws FetchletException
  {
    List<GuestCoreConfig> retList = new ArrayList<GuestCoreConfig>();
    // The leading long and both ints carry the row number, so row n reads (nL, n, n).
    retList.add(new GuestCoreConfig(1L, 1, 1));
    retList.add(new GuestCoreConfig(2L, 2, 2));
    retList.add(new GuestCoreConfig(3L, 3, 3));
    return retList;
  }

  /**
   * Gets the configurations for the virtual processors in the guest domain.
   * 
   * @param requestEnv the Env property object for pulling collection variables
   * 
   * @return List<GuestVcpuConfig> Data object
   * 
   * @throws FetchletException
   */
  @Override
  public List<GuestVcpuConfig> getGuestVcpuConfig(Properties requestEnv) throws FetchletException
  {
    List<GuestVcpuConfig> retList = new ArrayList<GuestVcpuConfig>();
    // Both longs and the int carry the row number n.
    retList.add(new GuestVcpuConfig(1L, 1L, 1));
    retList.add(new GuestVcpuConfig(2L, 2L, 2));
    retList.add(new GuestVcpuConfig(3L, 3L, 3));
    return retList;
  }

  /**
   * Gets the utilization of guest CPU cores.
   * 
   * @param requestEnv the Env property object for pulling collection variables
   * 
   * @return List<GuestCoreUsage> Data object
   * 
   * @throws FetchletException
   */
  @Override
  public List<GuestCoreUsage> getGuestCoreUsage(Properties requestEnv) throws FetchletException
  {
    List<GuestCoreUsage> retList = new ArrayList<GuestCoreUsage>();
    // The core key matches getGuestCoreConfig rows 1L to 3L, and usage equals the row number.
    retList.add(new GuestCoreUsage(1L, 1));
    retList.add(new GuestCoreUsage(2L, 2));
    retList.add(new GuestCoreUsage(3L, 3));
    return retList;
  }

  /**
   * Gets the statistic for a guest virtual CPU.
   * 
   * @param requestEnv the Env property object for pulling collection variables
   * 
   * @return List<GuestVcpuUsage> Data object
   * 
   * @throws FetchletException
   */
  @Override
  public List<GuestVcpuUsage> getGuestVcpuUsage(Properties requestEnv) throws FetchletException
  {
    List<GuestVcpuUsage> retList = new ArrayList<GuestVcpuUsage>();
    // The vCPU key matches getGuestVcpuConfig rows 1L to 3L, and the value equals the row number.
    retList.add(new GuestVcpuUsage(1L, 1));
    retList.add(new GuestVcpuUsage(2L, 2));
    retList.add(new GuestVcpuUsage(3L, 3));
    return retList;
  }
}
