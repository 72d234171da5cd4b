package oracle.sysman.si.virt.pojo.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.TimeZone;

import oracle.sysman.emInternalSDK.si.core.utils.common.pojo.CapabilitiesHelper;
import oracle.sysman.emInternalSDK.si.core.utils.common.pojo.annotations.NotSupported;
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
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.agent.utils.pojo.sessionmgmt.SessionManagement;
import oracle.sysman.si.core.utils.agent.pojo.executor.Exec;
import oracle.sysman.si.core.utils.agent.pojo.parsers.MultiLineTokenizer;

/**
 * Abstract implementation of PoJO for "Virtual Platform" target.
 */
public abstract class AbstractVirtualPlatformTargetImpl implements VirtualPlatformTarget {
  /**
   * One logger shared by every subclass; debug output goes through targetDebug so all entries
   * carry the same prefix.
   */
  protected static oracle.sysman.emSDK.agent.logging.Logger logger = LoggerFactory
    .getLogger(AbstractVirtualPlatformTargetImpl.class);
  /**
   * Set to true only by the two-argument constructor; targetDebug itself does not check this flag.
   */
  protected boolean doDebug = false;
  
  static {SessionManagement.init();}

  /**
   * Leaves doDebug false and logs nothing at construction.
   */
  public AbstractVirtualPlatformTargetImpl() {
    super();
  }

  /**
   * Constructor. This constructor enables debugging and logs collection name and timestamp.
   * @param collectionName (optional) collection name
   * @param collectionTs (optional) collection timestamp
   */
  public AbstractVirtualPlatformTargetImpl(String collectionName, String collectionTs) {
    // The flag is set before the first targetDebug call.
    doDebug = true;
    targetDebug("INIT: Collection Name: " + collectionName + " - Collection  TS: " + collectionTs);
  }

  /**
   * This method is a debugging facility.
   * For every PoJO to get info on what submethods it is invoking.
   */
  protected void targetDebug(String what) {
    // Written at debug level whether or not doDebug is set, so the logger configuration decides
    // whether the line appears.
    logger.debug("VIRTUAL_PLATFORM_DEBUG: [" + what + "]");
  }

  @Override
  public List<Capabilities> getCapabilities(Properties requestEnv) throws FetchletException {
    return CapabilitiesHelper
      .generateMetricCapabilities(Capabilities.class,
                                  this,
                                  8,  // target version
                                  requestEnv);
  }


  /**
   * getSvcBootTime
   * Get the time elapsed since the service corresponding to fmri became online.
   */
  protected Long getSvcBootTime (Properties requestEnv, String fmri) throws FetchletException
  {    
    
    // TZ=GMT and LANG=C make svcs print English day and month names in GMT, which is what
    // SVC_DATE_FORMAT parses in the GMT zone.
    String GET_SVCS_INFO_CMD = "TZ=GMT LANG=C /usr/bin/svcs -l ";
    // The same settings apply to date, so both timestamps use one zone and one locale and their
    // difference is not shifted by the host's local time.
    String GET_SYSDATE_CMD = "TZ=GMT LANG=C /usr/bin/date -u +'%b %e %T %Y'";
    // Matches the joined state_time value, which carries a leading weekday; SYS_DATE_FORMAT has
    // none because the date command is asked not to print one.
    String SVC_DATE_FORMAT = "EEE MMM dd HH:mm:ss yyyy";
    String SYS_DATE_FORMAT = "MMM dd HH:mm:ss yyyy";

    // fmri is appended unchanged to the shell command.
    StringBuilder sb = new StringBuilder(GET_SVCS_INFO_CMD);
    sb.append(fmri);
    String output = Exec.exec(requestEnv,sb.toString());
    
    MultiLineTokenizer tok = new MultiLineTokenizer(output);
    if (tok == null) {
      return null;
    }

    MultiLineTokenizer.TokenizedLine strLine = null;
    String key = null;
    String svc_status = null;
    String state_time = null;
    
    // Each svcs -l line is a key followed by a value; the value may hold spaces, so fields 2
    // through the last are joined back together. If a key repeats, the last occurrence wins.
    while (tok.hasNext()) {
      strLine = tok.next();
      // Lines with a key but no value are skipped, so a bare key never sets a field.
      if (strLine.getNumberOfFields() < 2) {
        continue;
      }
      key = strLine.getField(1);
      // Keys are matched without regard to case, but the state value below must be exactly
      // "online".
      if (key.equalsIgnoreCase("state_time")) {
        state_time = strLine.getJoinFields(2, strLine.getNumberOfFields());
        continue;
      }
      if (key.equalsIgnoreCase("state")) {
        svc_status = strLine.getJoinFields(2, strLine.getNumberOfFields());
      }
    }
    
    // Any state other than online, or no state line at all, gives null and the date command is
    // never run.
    if ( ( svc_status != null ) && ("online".equals(svc_status)) ) 
    {
      output = Exec.exec(requestEnv, GET_SYSDATE_CMD);	          
      if ( output == null ) {
        return null;
      }
              
      Date svcStartDate = null;
      Date systemDate = null;
      
      // Each call creates its own formatter, so no SimpleDateFormat instance is shared between
      // threads.
      SimpleDateFormat sysDateFormat = new SimpleDateFormat(SYS_DATE_FORMAT);
      sysDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
      
      try {
        // A date output that cannot be parsed gives null instead of an exception reaching the
        // caller.
        systemDate  = sysDateFormat.parse(output);
      }catch(ParseException ex) {
        return null;
      }
       
      SimpleDateFormat svcDateFormat = new SimpleDateFormat(SVC_DATE_FORMAT);
      svcDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
      
      try {
        // state_time is parsed only here, after the online check has passed.
        svcStartDate  = svcDateFormat.parse(state_time);
      }catch(ParseException e) {
        return null;	  
      }
      // The result is in milliseconds. For example, with a service online at 10:00:00 and system
      // time 10:05:30 on the same day, the result is 330000.
      return systemDate.getTime() - svcStartDate.getTime() ;
    }
    
    return null;
  }
  
  

  /**
   * Default implementation for the platform synchro metric
   * @return a PlatformSynchro object
   * @throws FetchletException
   */
  @Override
  public PlatformSynchro getPlatformSynchro(Properties requestEnv) throws FetchletException {
    
    /* 
    Notes, our tracking of guests is based on their Guest UUID.  Explicitly store this 
    to ensure this metric changes when the guests statuses change.
    */
    List<ConfiguredGuestsConfig> guestList = getConfiguredGuestsConfig(requestEnv);
    // The UUIDs are joined with no separator and in list order, so a change in guest order also
    // changes the resulting value.
    StringBuilder sb = new StringBuilder("");
    for (ConfiguredGuestsConfig guest: guestList) {
      // accumulate all guest Ids into a new hash
      sb.append(guest.getGuestUUID());
    }
    
    // Platform configuration is added after the guests, so a configuration change alters the value
    // even when the guest set stays the same.
    PlatformConfig vplatConfig = getPlatformConfig(requestEnv);
    if (vplatConfig != null) {
      // also include the platform config into the hash
      sb.append(vplatConfig.toString());
    }
    
    // Only the hash is reported; the metric changes whenever the joined guest and configuration
    // text hashes differ from the previous collection.
    Integer newHashCode = sb.toString().hashCode();            
    return new PlatformSynchro(newHashCode);
  }


  /**
   * Default implementation for the platform status metric
   * @return a PlatformStatus object
   * @throws FetchletException
   */
  @Override
  @NotSupported
  public PlatformStatus getPlatformStatus(Properties requestEnv) throws FetchletException {
    // The default for single-object metrics is null; subclasses that support the metric override
    // this method and drop @NotSupported.
    return null;
  }

  /**
   * @return a CPUUsage object
   * @throws FetchletException
   */
  @Override
  @NotSupported
  public CPUUsage getCPUUsage(Properties requestEnv) throws FetchletException {
    return null;
  }

  /**
   * @return list of MemoryUsage
   * @throws FetchletException
   */
  @Override
  @NotSupported
  public List<MemoryUsage> getMemoryUsage(Properties requestEnv) throws FetchletException {
    // The default for list metrics is an immutable empty list, so callers can iterate over it
    // without a null check. Subclasses that collect the metric return their own list.
    return Collections.emptyList();
  }

  /**
   * @return list of DataLinkAssociationConfig
   * @throws FetchletException
   */
  @Override
  @NotSupported
  public List<DataLinkAssociationConfig> getDataLinkAssociationConfig(Properties requestEnv) throws FetchletException {
    return Collections.emptyList();
  }

  /**
   * @return list of DataLinkUsage
   * @throws FetchletException
   */
  @Override
  @NotSupported
  public List<DataLinkUsage> getDataLinkUsage(Properties requestEnv) throws FetchletException {
    return Collections.emptyList();
  }

  /**
   * @return list of SavedSpConfig (that is List<SavedSpConfig>)
   * @throws FetchletException
   */
  @Override
  @NotSupported
  public List<SavedSpConfig> getSavedSpConfig(Properties requestEnv) throws FetchletException {
    return Collections.emptyList();
  }

  /**
   * @return list of HypervisorConfig (that is List<HypervisorConfig>)
   * @throws FetchletException
   */
  @Override
  @NotSupported
  public List<HypervisorConfig> getHypervisorConfig(Properties requestEnv) throws FetchletException {
    return Collections.emptyList();
  }

  /**
   * @return list of ServiceConfig
   * @throws FetchletException
   */
  @Override
  @NotSupported
  public List<ServiceConfig> getServiceConfig(Properties requestEnv) throws FetchletException {
    return Collections.emptyList();
  }

  /**
   * @return list of ConsoleServiceConfig
   * @throws FetchletException
   */
  @Override
  @NotSupported
  public List<ConsoleServiceConfig> getConsoleServiceConfig(Properties requestEnv) throws FetchletException {
    return Collections.emptyList();
  }

  /**
   * @return list of ConsoleServiceBindingsConfig
   * @throws FetchletException
   */
  @Override
  @NotSupported
  public List<ConsoleServiceBindingsConfig> getConsoleServiceBindingsConfig(Properties requestEnv)
                                                                                                                      throws FetchletException {
    return Collections.emptyList();
  }

  /**
   * @return list of DiskServiceConfig
   * @throws FetchletException
   */
  @Override
  @NotSupported
  public List<DiskServiceConfig> getDiskServiceConfig(Properties requestEnv) throws FetchletException {
    return Collections.emptyList();
  }

  /**
   * @return list of DiskServiceBindingsConfig
   * @throws FetchletException
   */
  @Override
  @NotSupported
  public List<DiskServiceBindingsConfig> getDiskServiceBindingsConfig(Properties requestEnv) throws FetchletException {
    return Collections.emptyList();
  }

  /**
   * @return list of SwitchServiceConfig
   * @throws FetchletException
   */
  @Override
  @NotSupported
  public List<SwitchServiceConfig> getSwitchServiceConfig(Properties requestEnv) throws FetchletException {
    return Collections.emptyList();
  }

  /**
   * @return list of SwitchServiceVLANConfig
   * @throws FetchletException
   */
  @Override
  @NotSupported
  public List<SwitchServiceVLANConfig> getSwitchServiceVLANConfig(Properties requestEnv) throws FetchletException {
    return Collections.emptyList();
  }

  /**
   * @return list of SwitchServiceBindingsConfig
   * @throws FetchletException
   */
  @Override
  @NotSupported
  public List<SwitchServiceBindingsConfig> getSwitchServiceBindingsConfig(Properties requestEnv)
                                                                                                                          throws FetchletException {
    return Collections.emptyList();
  }

  /**
   * @return list of List<SwitchServiceVLANBindingsConfig>
   * @throws FetchletException
   */
  @Override
  @NotSupported
  public List<SwitchServiceVLANBindingsConfig> getSwitchServiceVLANBindingsConfig(Properties requestEnv)
                                                                                                                                throws FetchletException {
    return Collections.emptyList();
  }

  /**
   * @return list of SwitchServiceAltMacAddressBindingsConfig
   * @throws FetchletException
   */
  @Override
  @NotSupported
  public List<SwitchServiceAltMacAddressBindingsConfig> getSwitchServiceAltMacAddressBindingsConfig(Properties requestEnv)
                                                                                                                                                  throws FetchletException {
    return Collections.emptyList();
  }

  /**
   * @return list of IoDeviceConfig
   * @throws FetchletException
   */
  @Override
  @NotSupported
  public List<IoDeviceConfig> getIoDeviceConfig(Properties requestEnv) throws FetchletException {
    return Collections.emptyList();
  }

  /**
   * @return list of IoDeviceSpecificPropertiesConfig
   * @throws FetchletException
   */
  @Override
  @NotSupported
  public List<IoDeviceSpecificPropertiesConfig> getIoDeviceSpecificPropertiesConfig(Properties requestEnv)
                                                                                                                                  throws FetchletException {
    return Collections.emptyList();
  }

  /**
   * @return list of PcieSubdevicesConfig
   * @throws FetchletException
   */
  @Override
  @NotSupported
  public List<PcieSubdevicesConfig> getPcieSubdevicesConfig(Properties requestEnv) throws FetchletException {
    return Collections.emptyList();
  }

  /**
   * @return list of PhysicalFunctionConfig
   * @throws FetchletException
   */
  @Override
  @NotSupported
  public List<PhysicalFunctionConfig> getPhysicalFunctionConfig(Properties requestEnv) throws FetchletException {
    return Collections.emptyList();
  }

  /**
   * @return list of VirtualFunctionConfig
   * @throws FetchletException
   */
  @Override
  @NotSupported
  public List<VirtualFunctionConfig> getVirtualFunctionConfig(Properties requestEnv) throws FetchletException {
    return Collections.emptyList();
  }

  /**
   * @return list of VirtualFunctionEthVLANConfig
   * @throws FetchletException
   */
  @Override
  @NotSupported
  public List<VirtualFunctionEthVLANConfig> getVirtualFunctionEthVLANConfig(Properties requestEnv)
                                                                                                                   throws FetchletException {
    return Collections.emptyList();
  }

  /**
   * @return list of VirtualFunctionEthAltMacAddressConfig
   * @throws FetchletException
   */
  @Override
  @NotSupported
  public List<VirtualFunctionEthAltMacAddressConfig> getVirtualFunctionEthAltMacAddressConfig(Properties requestEnv)
                                                                                                                                         throws FetchletException {
    return Collections.emptyList();
  }

  /**
   * Default implementation for the response metric
   * @return a Response object
   * @throws FetchletException
   */
  @Override
  @NotSupported
  public Response getResponse(Properties requestEnv) throws FetchletException {
    return null;
  }

  /**
   * @return list of CorrelationIdentifier
   * @throws FetchletException
   */
  @Override
  @NotSupported
  public List<CorrelationIdentifier> getCorrelationIdentifier(Properties requestEnv) throws FetchletException {
    return Collections.emptyList();
  }

  /**
   * @return list of PhysicalFunctionEthConfig
   * @throws FetchletException
   */
  @Override
  @NotSupported
  public List<PhysicalFunctionEthConfig> getPhysicalFunctionEthConfig(Properties requestEnv) throws FetchletException {
    return Collections.emptyList();
  }

  /**
   * @return list of VirtualFunctionEthConfig
   * @throws FetchletException
   */
  @Override
  @NotSupported
  public List<VirtualFunctionEthConfig> getVirtualFunctionEthConfig(Properties requestEnv) throws FetchletException {
    return Collections.emptyList();
  }

  /**
   * @return list of VirtualFunctionFCConfig
   * @throws FetchletException
   */
  @Override
  @NotSupported
  public List<VirtualFunctionFCConfig> getVirtualFunctionFCConfig(Properties requestEnv) throws FetchletException {
    return Collections.emptyList();
  }

  /**
   * @return PowerUsageSummary list
   * @throws FetchletException
   */
  @Override
  @NotSupported
  public List<PowerUsageSummary> getPowerUsageSummary(Properties requestEnv) throws FetchletException {
    return Collections.emptyList();
  }

  /**
   * Returns CoreConfig - the core configuration.
   *
   * @param requestEnv (optional) request environment
   */
  @Override
  @NotSupported
  public List<CoreConfig> getCoreConfig(Properties requestEnv) throws FetchletException {
    return Collections.emptyList();
  }

  /**
   * Returns CoreVcpuConfig - the core to vcpu configuration.
   *
   * @param requestEnv (optional) request environment
   */
  @Override
  @NotSupported
  public List<CoreVcpuConfig> getCoreVcpuConfig(Properties requestEnv) throws FetchletException {
    return Collections.emptyList();
  }

  /**
   * Returns CoreConstraintsConfig - reflects the physical core pool constraints configuration.
   *
   * @param requestEnv (optional) request environment
   */
  @Override
  @NotSupported
  public List<CoreConstraintsConfig> getCoreConstraintsConfig(Properties requestEnv) throws FetchletException {
    return Collections.emptyList();
  }

  /**
   * Returns response time for this agent access point as seen by server agent.
   * @param requestEnv properties that can be passed during request execution
   */
  @Override
  @NotSupported
  public List<AccessPointResponse> getAccessPointResponse(Properties requestEnv) throws FetchletException {
    return Collections.emptyList();
  }


  /**
   * getRsrcGrpConfig
   * @param requestEnv  Properties that can be passed during request execution
   * @return List<RsrcGrpConfig> object.
   * 
   * Override this method and return the RsrcGrpConfig with the real implementations.
   */
  @Override
  @NotSupported
  public List<RsrcGrpConfig> getRsrcGrpConfig(Properties requestEnv) throws FetchletException
  {
    // Returns no rows until a subclass overrides it; the resource group methods below follow the
    // same rule.
    return Collections.emptyList() ;
  }


  /**
   * getRsrcGrpCoreConfig
   * @param requestEnv  Properties that can be passed during request execution
   *
   * @return List<RsrcGrpCoreConfig> object.
   * 
   * Override this method and return the RsrcGrpCoreConfig with the real implementations.
   */
  @Override
  @NotSupported
  public List<RsrcGrpCoreConfig> getRsrcGrpCoreConfig(Properties requestEnv) throws FetchletException
  {
    return Collections.emptyList() ;
  }


  /**
   * getRsrcGrpIOConfig
   * @param requestEnv  Properties that can be passed during request execution
   *
   * @return List<RsrcGrpIOConfig> object.
   * 
   * Override this method and return the RsrcGrpIOConfig with the real implementations.
   */
  @Override
  @NotSupported
  public List<RsrcGrpIOConfig> getRsrcGrpIOConfig(Properties requestEnv) throws FetchletException
  {
    return Collections.emptyList() ;
  }


  /**
   * getRsrcGrpMemoryConfig
   * @param requestEnv  Properties that can be passed during request execution
   *
   * @return List<RsrcGrpMemoryConfig> object.
   * 
   * Override this method and return the RsrcGrpMemoryConfig with the real implementations.
   */
  @Override
  @NotSupported
  public List<RsrcGrpMemoryConfig> getRsrcGrpMemoryConfig(Properties requestEnv) throws FetchletException
  {
    return Collections.emptyList() ;
  }


  /**
   * getRsrcGrpCoreBindConfig
   * @param requestEnv  Properties that can be passed during request execution
   *
   * @return List<RsrcGrpCoreBindConfig> object.
   * 
   * Override this method and return the RsrcGrpCoreBindConfig with the real implementations.
   */
  @Override
  @NotSupported
  public List<RsrcGrpCoreBindConfig> getRsrcGrpCoreBindConfig(Properties requestEnv) throws FetchletException
  {
    return Collections.emptyList() ;
  }


}
