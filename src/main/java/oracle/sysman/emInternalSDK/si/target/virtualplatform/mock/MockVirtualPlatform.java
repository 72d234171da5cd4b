package oracle.sysman.emInternalSDK.si.target.virtualplatform.mock;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import oracle.sysman.emInternalSDK.si.target.metrics.AccessPointResponse;
import oracle.sysman.emInternalSDK.si.target.metrics.Capabilities;
import oracle.sysman.emInternalSDK.si.target.metrics.CorrelationIdentifier;
import oracle.sysman.emInternalSDK.si.target.metrics.PowerUsageSummary;
import oracle.sysman.emInternalSDK.si.target.metrics.Response;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.VirtualPlatformTarget;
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
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;

public class MockVirtualPlatform implements VirtualPlatformTarget {
  /**
   * Constructor for MockVirtualPlatform
   * @param collectionName collection name (ignored)
   * @param collectionTs collection timestamp (ignored)
   */
  public MockVirtualPlatform(String collectionName, String collectionTs){
    // do nothing
  }

  /**
   * Collect metric PlatformConfig
   *
   * @param requestEnv Request parameter passed in.
   * @return Information collected as metric
   * @throws FetchletException
   */
  @Override
  public PlatformConfig getPlatformConfig(Properties requestEnv) throws FetchletException {
    // values()[0] takes the first enum constant in declaration order, so reordering
    // VirtualizationType changes what this mock reports. Every numeric field is 1, matching the
    // first-row convention of the list getters.
    return new PlatformConfig(PlatformConfig.VirtualizationType.values()[0],"mock1:virtualizationVersion",1,1,1,1,1,1,1,1,1);
  }

  /**
   * Collect metric SupportedGuestTypesConfig
   *
   * @param requestEnv Request parameter passed in.
   * @return Information collected as metric
   * @throws FetchletException
   */
  @Override
  public List<SupportedGuestTypesConfig> getSupportedGuestTypesConfig(Properties requestEnv) throws FetchletException {
    List<SupportedGuestTypesConfig> retList = new ArrayList<SupportedGuestTypesConfig>();
    // values()[0] through values()[2] require GuestType to declare at least three constants. With
    // fewer, this call throws ArrayIndexOutOfBoundsException at run time rather than failing to
    // compile. The three rows follow the enum's declaration order.
    retList.add(new SupportedGuestTypesConfig(SupportedGuestTypesConfig.GuestType.values()[0]));
    retList.add(new SupportedGuestTypesConfig(SupportedGuestTypesConfig.GuestType.values()[1]));
    retList.add(new SupportedGuestTypesConfig(SupportedGuestTypesConfig.GuestType.values()[2]));
    return retList;
  }

  /**
   * Collect metric PlatformStatus
   *
   * @param requestEnv Request parameter passed in.
   * @return Information collected as metric
   * @throws FetchletException
   */
  @Override
  public PlatformStatus getPlatformStatus(Properties requestEnv) throws FetchletException {
    // Health and State are both taken at ordinal 0, so the reported status depends on which
    // constant each enum declares first.
    return new PlatformStatus(PlatformStatus.Health.values()[0],PlatformStatus.State.values()[0],1);
  }

  /**
   * Collect metric CPUUsage
   *
   * @param requestEnv Request parameter passed in.
   * @return Information collected as metric
   * @throws FetchletException
   */
  @Override
  public CPUUsage getCPUUsage(Properties requestEnv) throws FetchletException {
    // A single summary object, so every field uses the first-row value 1.
    return new CPUUsage(1,1,1,1,1);
  }

  /**
   * Collect metric MemoryUsage
   *
   * @param requestEnv Request parameter passed in.
   * @return Information collected as metric
   * @throws FetchletException
   */
  @Override
  public List<MemoryUsage> getMemoryUsage(Properties requestEnv) throws FetchletException {
    List<MemoryUsage> retList = new ArrayList<MemoryUsage>();
    // Needs at least three MemoryType constants, or the third add throws
    // ArrayIndexOutOfBoundsException. Each row repeats its own index in every numeric field, for
    // example the second row is all 2, so a misplaced column is easy to spot.
    retList.add(new MemoryUsage(MemoryUsage.MemoryType.values()[0],1,1,1,1,1));
    retList.add(new MemoryUsage(MemoryUsage.MemoryType.values()[1],2,2,2,2,2));
    retList.add(new MemoryUsage(MemoryUsage.MemoryType.values()[2],3,3,3,3,3));
    return retList;
  }

  /**
   * Collect metric DataLinkAssociationConfig
   *
   * @param requestEnv Request parameter passed in.
   * @return Information collected as metric
   * @throws FetchletException
   */
  @Override
  public List<DataLinkAssociationConfig> getDataLinkAssociationConfig(Properties requestEnv) throws FetchletException {
    List<DataLinkAssociationConfig> retList = new ArrayList<DataLinkAssociationConfig>();
    // The guest names here match the ones in getConfiguredGuestsConfig and the core and resource
    // group getters, so joins on guest name find a partner. The data link names match
    // getDataLinkUsage row for row.
    retList.add(new DataLinkAssociationConfig("mock1:dataLinkName","mock1:guestName"));
    retList.add(new DataLinkAssociationConfig("mock2:dataLinkName","mock2:guestName"));
    retList.add(new DataLinkAssociationConfig("mock3:dataLinkName","mock3:guestName"));
    return retList;
  }

  /**
   * Collect metric DataLinkUsage
   *
   * @param requestEnv Request parameter passed in.
   * @return Information collected as metric
   * @throws FetchletException
   */
  @Override
  public List<DataLinkUsage> getDataLinkUsage(Properties requestEnv) throws FetchletException {
    List<DataLinkUsage> retList = new ArrayList<DataLinkUsage>();
    // The link names match getDataLinkAssociationConfig, so usage can be joined to the owning
    // guest. The numbers repeat the row index in every field.
    retList.add(new DataLinkUsage("mock1:dataLinkName",1,1,1,1,1));
    retList.add(new DataLinkUsage("mock2:dataLinkName",2,2,2,2,2));
    retList.add(new DataLinkUsage("mock3:dataLinkName",3,3,3,3,3));
    return retList;
  }

  /**
   * Collect metric ConfiguredGuestsConfig
   *
   * @param requestEnv Request parameter passed in.
   * @return Information collected as metric
   * @throws FetchletException
   */
  @Override
  public List<ConfiguredGuestsConfig> getConfiguredGuestsConfig(Properties requestEnv) throws FetchletException {
    List<ConfiguredGuestsConfig> retList = new ArrayList<ConfiguredGuestsConfig>();
    // This is the guest list that other metrics refer to by name: "mock1:guestName" through
    // "mock3:guestName". Changing a name here without changing the other getters breaks those
    // joins.
    retList.add(new ConfiguredGuestsConfig("mock1:guestUUID","mock1:guestName","mock1:guestAlternateId"));
    retList.add(new ConfiguredGuestsConfig("mock2:guestUUID","mock2:guestName","mock2:guestAlternateId"));
    retList.add(new ConfiguredGuestsConfig("mock3:guestUUID","mock3:guestName","mock3:guestAlternateId"));
    return retList;
  }

  /**
   * Collect metric SavedSpConfig
   *
   * @param requestEnv Request parameter passed in.
   * @return Information collected as metric
   * @throws FetchletException
   */
  @Override
  public List<SavedSpConfig> getSavedSpConfig(Properties requestEnv) throws FetchletException {
    List<SavedSpConfig> retList = new ArrayList<SavedSpConfig>();
    // The status ordinals 0, 1 and 2 need SpConfigStatus to declare at least three constants, or
    // the call throws ArrayIndexOutOfBoundsException.
    retList.add(new SavedSpConfig("mock1:spConfigName",SavedSpConfig.SpConfigStatus.values()[0]));
    retList.add(new SavedSpConfig("mock2:spConfigName",SavedSpConfig.SpConfigStatus.values()[1]));
    retList.add(new SavedSpConfig("mock3:spConfigName",SavedSpConfig.SpConfigStatus.values()[2]));
    return retList;
  }

  /**
   * Collect metric HypervisorConfig
   *
   * @param requestEnv Request parameter passed in.
   * @return Information collected as metric
   * @throws FetchletException
   */
  @Override
  public List<HypervisorConfig> getHypervisorConfig(Properties requestEnv) throws FetchletException {
    List<HypervisorConfig> retList = new ArrayList<HypervisorConfig>();
    retList.add(new HypervisorConfig("mock1:hvConfigKey","mock1:hvConfigValue"));
    retList.add(new HypervisorConfig("mock2:hvConfigKey","mock2:hvConfigValue"));
    retList.add(new HypervisorConfig("mock3:hvConfigKey","mock3:hvConfigValue"));
    return retList;
  }

  /**
   * Collect metric CoreConfig
   *
   * @param requestEnv Request parameter passed in.
   * @return Information collected as metric
   * @throws FetchletException
   */
  @Override
  public List<CoreConfig> getCoreConfig(Properties requestEnv) throws FetchletException {
    List<CoreConfig> retList = new ArrayList<CoreConfig>();
    // The leading long is the row index as 1L, 2L, 3L, and the guest name ties each core to the
    // guest of the same index in getConfiguredGuestsConfig.
    retList.add(new CoreConfig(1L,1,1,"mock1:guestName"));
    retList.add(new CoreConfig(2L,2,2,"mock2:guestName"));
    retList.add(new CoreConfig(3L,3,3,"mock3:guestName"));
    return retList;
  }

  /**
   * Collect metric CoreConstraintsConfig
   *
   * @param requestEnv Request parameter passed in.
   * @return Information collected as metric
   * @throws FetchletException
   */
  @Override
  public List<CoreConstraintsConfig> getCoreConstraintsConfig(Properties requestEnv) throws FetchletException {
    List<CoreConstraintsConfig> retList = new ArrayList<CoreConstraintsConfig>();
    // Same index-to-guest pairing as getCoreConfig, so core n is always constrained to guest n.
    retList.add(new CoreConstraintsConfig(1L,"mock1:guestName",1));
    retList.add(new CoreConstraintsConfig(2L,"mock2:guestName",2));
    retList.add(new CoreConstraintsConfig(3L,"mock3:guestName",3));
    return retList;
  }

  /**
   * Collect metric CoreVcpuConfig
   *
   * @param requestEnv Request parameter passed in.
   * @return Information collected as metric
   * @throws FetchletException
   */
  @Override
  public List<CoreVcpuConfig> getCoreVcpuConfig(Properties requestEnv) throws FetchletException {
    List<CoreVcpuConfig> retList = new ArrayList<CoreVcpuConfig>();
    // Both long fields carry the row index. The guest pairing matches getCoreConfig.
    retList.add(new CoreVcpuConfig(1L,1L,"mock1:guestName",1L));
    retList.add(new CoreVcpuConfig(2L,2L,"mock2:guestName",2L));
    retList.add(new CoreVcpuConfig(3L,3L,"mock3:guestName",3L));
    return retList;
  }

  /**
   * Collect metric RsrcGrpConfig
   *
   * @param requestEnv Request parameter passed in.
   * @return Information collected as metric
   * @throws FetchletException
   */
  @Override
  public List<RsrcGrpConfig> getRsrcGrpConfig(Properties requestEnv) throws FetchletException {
    List<RsrcGrpConfig> retList = new ArrayList<RsrcGrpConfig>();
    // The resource group names "mock1:rsrcGrpName" through "mock3:rsrcGrpName" are reused by every
    // RsrcGrp getter below, so the group rows can be joined by name.
    retList.add(new RsrcGrpConfig("mock1:rsrcGrpName",1,"mock1:grpAddress",1));
    retList.add(new RsrcGrpConfig("mock2:rsrcGrpName",2,"mock2:grpAddress",2));
    retList.add(new RsrcGrpConfig("mock3:rsrcGrpName",3,"mock3:grpAddress",3));
    return retList;
  }

  /**
   * Collect metric RsrcGrpCoreConfig
   *
   * @param requestEnv Request parameter passed in.
   * @return Information collected as metric
   * @throws FetchletException
   */
  @Override
  public List<RsrcGrpCoreConfig> getRsrcGrpCoreConfig(Properties requestEnv) throws FetchletException {
    List<RsrcGrpCoreConfig> retList = new ArrayList<RsrcGrpCoreConfig>();
    // Group n owns core n, which matches the core ids used in getCoreConfig.
    retList.add(new RsrcGrpCoreConfig("mock1:rsrcGrpName",1L));
    retList.add(new RsrcGrpCoreConfig("mock2:rsrcGrpName",2L));
    retList.add(new RsrcGrpCoreConfig("mock3:rsrcGrpName",3L));
    return retList;
  }

  /**
   * Collect metric RsrcGrpCoreBindConfig
   *
   * @param requestEnv Request parameter passed in.
   * @return Information collected as metric
   * @throws FetchletException
   */
  @Override
  public List<RsrcGrpCoreBindConfig> getRsrcGrpCoreBindConfig(Properties requestEnv) throws FetchletException {
    List<RsrcGrpCoreBindConfig> retList = new ArrayList<RsrcGrpCoreBindConfig>();
    // Binds group n, core n and guest n together, consistent with getRsrcGrpCoreConfig and
    // getCoreConfig.
    retList.add(new RsrcGrpCoreBindConfig("mock1:rsrcGrpName",1L,"mock1:guestName"));
    retList.add(new RsrcGrpCoreBindConfig("mock2:rsrcGrpName",2L,"mock2:guestName"));
    retList.add(new RsrcGrpCoreBindConfig("mock3:rsrcGrpName",3L,"mock3:guestName"));
    return retList;
  }

  /**
   * Collect metric RsrcGrpIOConfig
   *
   * @param requestEnv Request parameter passed in.
   * @return Information collected as metric
   * @throws FetchletException
   */
  @Override
  public List<RsrcGrpIOConfig> getRsrcGrpIOConfig(Properties requestEnv) throws FetchletException {
    List<RsrcGrpIOConfig> retList = new ArrayList<RsrcGrpIOConfig>();
    // Device names here follow the "mockn:deviceName" form, not the "mockn:name" form used by
    // getIoDeviceConfig.
    retList.add(new RsrcGrpIOConfig("mock1:rsrcGrpName","mock1:deviceName","mock1:deviceAlias","mock1:guestName"));
    retList.add(new RsrcGrpIOConfig("mock2:rsrcGrpName","mock2:deviceName","mock2:deviceAlias","mock2:guestName"));
    retList.add(new RsrcGrpIOConfig("mock3:rsrcGrpName","mock3:deviceName","mock3:deviceAlias","mock3:guestName"));
    return retList;
  }

  /**
   * Collect metric RsrcGrpMemoryConfig
   *
   * @param requestEnv Request parameter passed in.
   * @return Information collected as metric
   * @throws FetchletException
   */
  @Override
  public List<RsrcGrpMemoryConfig> getRsrcGrpMemoryConfig(Properties requestEnv) throws FetchletException {
    List<RsrcGrpMemoryConfig> retList = new ArrayList<RsrcGrpMemoryConfig>();
    // Each row ties group n to guest n, consistent with the other resource group getters.
    retList.add(new RsrcGrpMemoryConfig("mock1:rsrcGrpName","mock1:memoryAddress",1,"mock1:guestName"));
    retList.add(new RsrcGrpMemoryConfig("mock2:rsrcGrpName","mock2:memoryAddress",2,"mock2:guestName"));
    retList.add(new RsrcGrpMemoryConfig("mock3:rsrcGrpName","mock3:memoryAddress",3,"mock3:guestName"));
    return retList;
  }

  /**
   * Collect metric PlatformSynchro
   *
   * @param requestEnv Request parameter passed in.
   * @return Information collected as metric
   * @throws FetchletException
   */
  @Override
  public PlatformSynchro getPlatformSynchro(Properties requestEnv) throws FetchletException {
    // A single value, set to the first-row number 1.
    return new PlatformSynchro(1);
  }

  /**
   * Collect metric ServiceConfig
   *
   * @param requestEnv Request parameter passed in.
   * @return Information collected as metric
   * @throws FetchletException
   */
  @Override
  public List<ServiceConfig> getServiceConfig(Properties requestEnv) throws FetchletException {
    List<ServiceConfig> retList = new ArrayList<ServiceConfig>();
    // ServiceType ordinals 0, 1 and 2 need at least three constants. The service names defined
    // here are the keys reused by the console, disk and switch getters below.
    retList.add(new ServiceConfig(ServiceConfig.ServiceType.values()[0],"mock1:serviceDomainName","mock1:serviceName"));
    retList.add(new ServiceConfig(ServiceConfig.ServiceType.values()[1],"mock2:serviceDomainName","mock2:serviceName"));
    retList.add(new ServiceConfig(ServiceConfig.ServiceType.values()[2],"mock3:serviceDomainName","mock3:serviceName"));
    return retList;
  }

  /**
   * Collect metric ConsoleServiceConfig
   *
   * @param requestEnv Request parameter passed in.
   * @return Information collected as metric
   * @throws FetchletException
   */
  @Override
  public List<ConsoleServiceConfig> getConsoleServiceConfig(Properties requestEnv) throws FetchletException {
    List<ConsoleServiceConfig> retList = new ArrayList<ConsoleServiceConfig>();
    // Console service names match getServiceConfig by row, so a console row joins to the service
    // of the same index.
    retList.add(new ConsoleServiceConfig("mock1:serviceName",1,1));
    retList.add(new ConsoleServiceConfig("mock2:serviceName",2,2));
    retList.add(new ConsoleServiceConfig("mock3:serviceName",3,3));
    return retList;
  }

  /**
   * Collect metric ConsoleServiceBindingsConfig
   *
   * @param requestEnv Request parameter passed in.
   * @return Information collected as metric
   * @throws FetchletException
   */
  @Override
  public List<ConsoleServiceBindingsConfig> getConsoleServiceBindingsConfig(Properties requestEnv) throws FetchletException {
    List<ConsoleServiceBindingsConfig> retList = new ArrayList<ConsoleServiceBindingsConfig>();
    // Logging ordinals 0 to 2 need at least three constants, or this throws
    // ArrayIndexOutOfBoundsException at run time.
    retList.add(new ConsoleServiceBindingsConfig("mock1:serviceName","mock1:consumerDomainName",1,ConsoleServiceBindingsConfig.Logging.values()[0]));
    retList.add(new ConsoleServiceBindingsConfig("mock2:serviceName","mock2:consumerDomainName",2,ConsoleServiceBindingsConfig.Logging.values()[1]));
    retList.add(new ConsoleServiceBindingsConfig("mock3:serviceName","mock3:consumerDomainName",3,ConsoleServiceBindingsConfig.Logging.values()[2]));
    return retList;
  }

  /**
   * Collect metric DiskServiceConfig
   *
   * @param requestEnv Request parameter passed in.
   * @return Information collected as metric
   * @throws FetchletException
   */
  @Override
  public List<DiskServiceConfig> getDiskServiceConfig(Properties requestEnv) throws FetchletException {
    List<DiskServiceConfig> retList = new ArrayList<DiskServiceConfig>();
    // Every string, including path, options and port state, is a labelled placeholder and not a
    // parseable value. A consumer that parses these fields will fail or reject them.
    retList.add(new DiskServiceConfig("mock1:serviceName","mock1:volumeName","mock1:devicePath","mock1:MPGroup","mock1:options","mock1:portState"));
    retList.add(new DiskServiceConfig("mock2:serviceName","mock2:volumeName","mock2:devicePath","mock2:MPGroup","mock2:options","mock2:portState"));
    retList.add(new DiskServiceConfig("mock3:serviceName","mock3:volumeName","mock3:devicePath","mock3:MPGroup","mock3:options","mock3:portState"));
    return retList;
  }

  /**
   * Collect metric DiskServiceBindingsConfig
   *
   * @param requestEnv Request parameter passed in.
   * @return Information collected as metric
   * @throws FetchletException
   */
  @Override
  public List<DiskServiceBindingsConfig> getDiskServiceBindingsConfig(Properties requestEnv) throws FetchletException {
    List<DiskServiceBindingsConfig> retList = new ArrayList<DiskServiceBindingsConfig>();
    // Service and volume names match getDiskServiceConfig row for row, so binding n refers to
    // volume n.
    retList.add(new DiskServiceBindingsConfig("mock1:serviceName","mock1:volumeName","mock1:diskName",1,"mock1:consumerDomainName",1));
    retList.add(new DiskServiceBindingsConfig("mock2:serviceName","mock2:volumeName","mock2:diskName",2,"mock2:consumerDomainName",2));
    retList.add(new DiskServiceBindingsConfig("mock3:serviceName","mock3:volumeName","mock3:diskName",3,"mock3:consumerDomainName",3));
    return retList;
  }

  /**
   * Collect metric SwitchServiceConfig
   *
   * @param requestEnv Request parameter passed in.
   * @return Information collected as metric
   * @throws FetchletException
   */
  @Override
  public List<SwitchServiceConfig> getSwitchServiceConfig(Properties requestEnv) throws FetchletException {
    List<SwitchServiceConfig> retList = new ArrayList<SwitchServiceConfig>();
    // The MAC address and link state fields hold placeholder text, not well-formed values. Code
    // that validates their format will reject them.
    retList.add(new SwitchServiceConfig("mock1:serviceName",1,1,1,"mock1:networkDeviceName","mock1:deviceName","mock1:clusterMode",1,"mock1:MACAddress","mock1:interVNetLink","mock1:physicalLinkState"));
    retList.add(new SwitchServiceConfig("mock2:serviceName",2,2,2,"mock2:networkDeviceName","mock2:deviceName","mock2:clusterMode",2,"mock2:MACAddress","mock2:interVNetLink","mock2:physicalLinkState"));
    retList.add(new SwitchServiceConfig("mock3:serviceName",3,3,3,"mock3:networkDeviceName","mock3:deviceName","mock3:clusterMode",3,"mock3:MACAddress","mock3:interVNetLink","mock3:physicalLinkState"));
    return retList;
  }

  /**
   * Collect metric SwitchServiceVLANConfig
   *
   * @param requestEnv Request parameter passed in.
   * @return Information collected as metric
   * @throws FetchletException
   */
  @Override
  public List<SwitchServiceVLANConfig> getSwitchServiceVLANConfig(Properties requestEnv) throws FetchletException {
    List<SwitchServiceVLANConfig> retList = new ArrayList<SwitchServiceVLANConfig>();
    // The VLAN id is the row index as a long.
    retList.add(new SwitchServiceVLANConfig("mock1:serviceName",1L));
    retList.add(new SwitchServiceVLANConfig("mock2:serviceName",2L));
    retList.add(new SwitchServiceVLANConfig("mock3:serviceName",3L));
    return retList;
  }

  /**
   * Collect metric SwitchServiceBindingsConfig
   *
   * @param requestEnv Request parameter passed in.
   * @return Information collected as metric
   * @throws FetchletException
   */
  @Override
  public List<SwitchServiceBindingsConfig> getSwitchServiceBindingsConfig(Properties requestEnv) throws FetchletException {
    List<SwitchServiceBindingsConfig> retList = new ArrayList<SwitchServiceBindingsConfig>();
    // The virtual network names defined here ("mockn:VNetName") are reused by the VLAN and
    // alternate MAC binding getters that follow.
    retList.add(new SwitchServiceBindingsConfig("mock1:serviceName","mock1:consumerDomainName","mock1:VNetName","mock1:MACAddress","mock1:linkProperty",1,1,1,1));
    retList.add(new SwitchServiceBindingsConfig("mock2:serviceName","mock2:consumerDomainName","mock2:VNetName","mock2:MACAddress","mock2:linkProperty",2,2,2,2));
    retList.add(new SwitchServiceBindingsConfig("mock3:serviceName","mock3:consumerDomainName","mock3:VNetName","mock3:MACAddress","mock3:linkProperty",3,3,3,3));
    return retList;
  }

  /**
   * Collect metric SwitchServiceVLANBindingsConfig
   *
   * @param requestEnv Request parameter passed in.
   * @return Information collected as metric
   * @throws FetchletException
   */
  @Override
  public List<SwitchServiceVLANBindingsConfig> getSwitchServiceVLANBindingsConfig(Properties requestEnv) throws FetchletException {
    List<SwitchServiceVLANBindingsConfig> retList = new ArrayList<SwitchServiceVLANBindingsConfig>();
    // Service, consumer domain and VNet names match getSwitchServiceBindingsConfig row for row.
    // The VLAN id is the row index.
    retList.add(new SwitchServiceVLANBindingsConfig("mock1:serviceName","mock1:consumerDomainName","mock1:VNetName",1L));
    retList.add(new SwitchServiceVLANBindingsConfig("mock2:serviceName","mock2:consumerDomainName","mock2:VNetName",2L));
    retList.add(new SwitchServiceVLANBindingsConfig("mock3:serviceName","mock3:consumerDomainName","mock3:VNetName",3L));
    return retList;
  }

  /**
   * Collect metric SwitchServiceAltMacAddressBindingsConfig
   *
   * @param requestEnv Request parameter passed in.
   * @return Information collected as metric
   * @throws FetchletException
   */
  @Override
  public List<SwitchServiceAltMacAddressBindingsConfig> getSwitchServiceAltMacAddressBindingsConfig(Properties requestEnv) throws FetchletException {
    List<SwitchServiceAltMacAddressBindingsConfig> retList = new ArrayList<SwitchServiceAltMacAddressBindingsConfig>();
    // Same keys as getSwitchServiceBindingsConfig, so alternate MAC row n belongs to binding n.
    retList.add(new SwitchServiceAltMacAddressBindingsConfig("mock1:serviceName","mock1:consumerDomainName","mock1:VNetName","mock1:MACAddress"));
    retList.add(new SwitchServiceAltMacAddressBindingsConfig("mock2:serviceName","mock2:consumerDomainName","mock2:VNetName","mock2:MACAddress"));
    retList.add(new SwitchServiceAltMacAddressBindingsConfig("mock3:serviceName","mock3:consumerDomainName","mock3:VNetName","mock3:MACAddress"));
    return retList;
  }

  /**
   * Collect metric IoDeviceConfig
   *
   * @param requestEnv Request parameter passed in.
   * @return Information collected as metric
   * @throws FetchletException
   */
  @Override
  public List<IoDeviceConfig> getIoDeviceConfig(Properties requestEnv) throws FetchletException {
    List<IoDeviceConfig> retList = new ArrayList<IoDeviceConfig>();
    // DeviceType, DeviceClass and Status are each indexed 0 to 2, so all three enums need at least
    // three constants. The device names here ("mockn:name") are the keys used by the property,
    // PCIe, physical function and virtual function getters below.
    retList.add(new IoDeviceConfig("mock1:name","mock1:parentName",IoDeviceConfig.DeviceType.values()[0],IoDeviceConfig.DeviceClass.values()[0],"mock1:devicePath","mock1:guest",IoDeviceConfig.Status.values()[0],"mock1:deviceId"));
    retList.add(new IoDeviceConfig("mock2:name","mock2:parentName",IoDeviceConfig.DeviceType.values()[1],IoDeviceConfig.DeviceClass.values()[1],"mock2:devicePath","mock2:guest",IoDeviceConfig.Status.values()[1],"mock2:deviceId"));
    retList.add(new IoDeviceConfig("mock3:name","mock3:parentName",IoDeviceConfig.DeviceType.values()[2],IoDeviceConfig.DeviceClass.values()[2],"mock3:devicePath","mock3:guest",IoDeviceConfig.Status.values()[2],"mock3:deviceId"));
    return retList;
  }

  /**
   * Collect metric IoDeviceSpecificPropertiesConfig
   *
   * @param requestEnv Request parameter passed in.
   * @return Information collected as metric
   * @throws FetchletException
   */
  @Override
  public List<IoDeviceSpecificPropertiesConfig> getIoDeviceSpecificPropertiesConfig(Properties requestEnv) throws FetchletException {
    List<IoDeviceSpecificPropertiesConfig> retList = new ArrayList<IoDeviceSpecificPropertiesConfig>();
    // The name joins to the IoDeviceConfig row of the same index.
    retList.add(new IoDeviceSpecificPropertiesConfig("mock1:name","mock1:propertyName","mock1:propertyValue"));
    retList.add(new IoDeviceSpecificPropertiesConfig("mock2:name","mock2:propertyName","mock2:propertyValue"));
    retList.add(new IoDeviceSpecificPropertiesConfig("mock3:name","mock3:propertyName","mock3:propertyValue"));
    return retList;
  }

  /**
   * Collect metric PcieSubdevicesConfig
   *
   * @param requestEnv Request parameter passed in.
   * @return Information collected as metric
   * @throws FetchletException
   */
  @Override
  public List<PcieSubdevicesConfig> getPcieSubdevicesConfig(Properties requestEnv) throws FetchletException {
    List<PcieSubdevicesConfig> retList = new ArrayList<PcieSubdevicesConfig>();
    // Subdevice n is listed under device n from getIoDeviceConfig.
    retList.add(new PcieSubdevicesConfig("mock1:name","mock1:subdevice"));
    retList.add(new PcieSubdevicesConfig("mock2:name","mock2:subdevice"));
    retList.add(new PcieSubdevicesConfig("mock3:name","mock3:subdevice"));
    return retList;
  }

  /**
   * Collect metric PhysicalFunctionConfig
   *
   * @param requestEnv Request parameter passed in.
   * @return Information collected as metric
   * @throws FetchletException
   */
  @Override
  public List<PhysicalFunctionConfig> getPhysicalFunctionConfig(Properties requestEnv) throws FetchletException {
    List<PhysicalFunctionConfig> retList = new ArrayList<PhysicalFunctionConfig>();
    // Names match getIoDeviceConfig. The numbers repeat the row index.
    retList.add(new PhysicalFunctionConfig("mock1:name",1,1));
    retList.add(new PhysicalFunctionConfig("mock2:name",2,2));
    retList.add(new PhysicalFunctionConfig("mock3:name",3,3));
    return retList;
  }

  /**
   * Collect metric PhysicalFunctionEthConfig
   *
   * @param requestEnv Request parameter passed in.
   * @return Information collected as metric
   * @throws FetchletException
   */
  @Override
  public List<PhysicalFunctionEthConfig> getPhysicalFunctionEthConfig(Properties requestEnv) throws FetchletException {
    List<PhysicalFunctionEthConfig> retList = new ArrayList<PhysicalFunctionEthConfig>();
    // Same name keys and index numbering as getPhysicalFunctionConfig.
    retList.add(new PhysicalFunctionEthConfig("mock1:name",1,1,1,1));
    retList.add(new PhysicalFunctionEthConfig("mock2:name",2,2,2,2));
    retList.add(new PhysicalFunctionEthConfig("mock3:name",3,3,3,3));
    return retList;
  }

  /**
   * Collect metric VirtualFunctionConfig
   *
   * @param requestEnv Request parameter passed in.
   * @return Information collected as metric
   * @throws FetchletException
   */
  @Override
  public List<VirtualFunctionConfig> getVirtualFunctionConfig(Properties requestEnv) throws FetchletException {
    List<VirtualFunctionConfig> retList = new ArrayList<VirtualFunctionConfig>();
    // The virtual function names reuse the same "mockn:name" keys as the physical functions, so a
    // lookup by name alone matches both.
    retList.add(new VirtualFunctionConfig("mock1:name",1));
    retList.add(new VirtualFunctionConfig("mock2:name",2));
    retList.add(new VirtualFunctionConfig("mock3:name",3));
    return retList;
  }

  /**
   * Collect metric VirtualFunctionEthConfig
   *
   * @param requestEnv Request parameter passed in.
   * @return Information collected as metric
   * @throws FetchletException
   */
  @Override
  public List<VirtualFunctionEthConfig> getVirtualFunctionEthConfig(Properties requestEnv) throws FetchletException {
    List<VirtualFunctionEthConfig> retList = new ArrayList<VirtualFunctionEthConfig>();
    // The MAC address is placeholder text. The numeric fields repeat the row index.
    retList.add(new VirtualFunctionEthConfig("mock1:name","mock1:MACAddress",1,1));
    retList.add(new VirtualFunctionEthConfig("mock2:name","mock2:MACAddress",2,2));
    retList.add(new VirtualFunctionEthConfig("mock3:name","mock3:MACAddress",3,3));
    return retList;
  }

  /**
   * Collect metric VirtualFunctionEthVLANConfig
   *
   * @param requestEnv Request parameter passed in.
   * @return Information collected as metric
   * @throws FetchletException
   */
  @Override
  public List<VirtualFunctionEthVLANConfig> getVirtualFunctionEthVLANConfig(Properties requestEnv) throws FetchletException {
    List<VirtualFunctionEthVLANConfig> retList = new ArrayList<VirtualFunctionEthVLANConfig>();
    // The VLAN id is the row index as a long, and the name matches getVirtualFunctionEthConfig.
    retList.add(new VirtualFunctionEthVLANConfig("mock1:name",1L));
    retList.add(new VirtualFunctionEthVLANConfig("mock2:name",2L));
    retList.add(new VirtualFunctionEthVLANConfig("mock3:name",3L));
    return retList;
  }

  /**
   * Collect metric VirtualFunctionEthAltMacAddressConfig
   *
   * @param requestEnv Request parameter passed in.
   * @return Information collected as metric
   * @throws FetchletException
   */
  @Override
  public List<VirtualFunctionEthAltMacAddressConfig> getVirtualFunctionEthAltMacAddressConfig(Properties requestEnv) throws FetchletException {
    List<VirtualFunctionEthAltMacAddressConfig> retList = new ArrayList<VirtualFunctionEthAltMacAddressConfig>();
    // The name and MAC text match getVirtualFunctionEthConfig row for row.
    retList.add(new VirtualFunctionEthAltMacAddressConfig("mock1:name","mock1:MACAddress"));
    retList.add(new VirtualFunctionEthAltMacAddressConfig("mock2:name","mock2:MACAddress"));
    retList.add(new VirtualFunctionEthAltMacAddressConfig("mock3:name","mock3:MACAddress"));
    return retList;
  }

  /**
   * Collect metric VirtualFunctionFCConfig
   *
   * @param requestEnv Request parameter passed in.
   * @return Information collected as metric
   * @throws FetchletException
   */
  @Override
  public List<VirtualFunctionFCConfig> getVirtualFunctionFCConfig(Properties requestEnv) throws FetchletException {
    List<VirtualFunctionFCConfig> retList = new ArrayList<VirtualFunctionFCConfig>();
    // The port and node WWN fields are labelled placeholders, not valid worldwide names.
    retList.add(new VirtualFunctionFCConfig("mock1:name","mock1:portWwn","mock1:nodeWwn",1));
    retList.add(new VirtualFunctionFCConfig("mock2:name","mock2:portWwn","mock2:nodeWwn",2));
    retList.add(new VirtualFunctionFCConfig("mock3:name","mock3:portWwn","mock3:nodeWwn",3));
    return retList;
  }

  /**
   * Collect metric PowerUsageSummary
   *
   * @param requestEnv Request parameter passed in.
   * @return Information collected as metric
   * @throws FetchletException
   */
  @Override
  public List<PowerUsageSummary> getPowerUsageSummary(Properties requestEnv) throws FetchletException {
    List<PowerUsageSummary> retList = new ArrayList<PowerUsageSummary>();
    // The type is placeholder text, and the two numbers repeat the row index.
    retList.add(new PowerUsageSummary("mock1:type",1,1));
    retList.add(new PowerUsageSummary("mock2:type",2,2));
    retList.add(new PowerUsageSummary("mock3:type",3,3));
    return retList;
  }

  /**
   * Collect metric Response
   *
   * @param requestEnv Request parameter passed in.
   * @return Information collected as metric
   * @throws FetchletException
   */
  @Override
  public Response getResponse(Properties requestEnv) throws FetchletException {
    // A single response, set to the first-row value 1.
    return new Response(1);
  }

  /**
   * Collect metric Capabilities
   *
   * @param requestEnv Request parameter passed in.
   * @return Information collected as metric
   * @throws FetchletException
   */
  @Override
  public List<Capabilities> getCapabilities(Properties requestEnv) throws FetchletException {
    List<Capabilities> retList = new ArrayList<Capabilities>();
    // The long id and both numbers carry the row index, so capability n has id n.
    retList.add(new Capabilities(1L,"mock1:capabilityName",1,1));
    retList.add(new Capabilities(2L,"mock2:capabilityName",2,2));
    retList.add(new Capabilities(3L,"mock3:capabilityName",3,3));
    return retList;
  }

  /**
   * Collect metric CorrelationIdentifier
   *
   * @param requestEnv Request parameter passed in.
   * @return Information collected as metric
   * @throws FetchletException
   */
  @Override
  public List<CorrelationIdentifier> getCorrelationIdentifier(Properties requestEnv) throws FetchletException {
    List<CorrelationIdentifier> retList = new ArrayList<CorrelationIdentifier>();
    // The keys and values are distinct per row, so no key repeats within the list.
    retList.add(new CorrelationIdentifier("mock1:key","mock1:value"));
    retList.add(new CorrelationIdentifier("mock2:key","mock2:value"));
    retList.add(new CorrelationIdentifier("mock3:key","mock3:value"));
    return retList;
  }

  /**
   * Collect metric AccessPointResponse
   *
   * @param requestEnv Request parameter passed in.
   * @return Information collected as metric
   * @throws FetchletException
   */
  @Override
  public List<AccessPointResponse> getAccessPointResponse(Properties requestEnv) throws FetchletException {
    List<AccessPointResponse> retList = new ArrayList<AccessPointResponse>();
    // Each row's number is its index. The GUID and status text are placeholders.
    retList.add(new AccessPointResponse("mock1:apGuid","mock1:apName",1,"mock1:statusMsg"));
    retList.add(new AccessPointResponse("mock2:apGuid","mock2:apName",2,"mock2:statusMsg"));
    retList.add(new AccessPointResponse("mock3:apGuid","mock3:apName",3,"mock3:statusMsg"));
    return retList;
  }
}
