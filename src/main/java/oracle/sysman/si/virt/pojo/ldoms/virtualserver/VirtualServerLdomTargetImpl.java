/*
 * Answers the virtual-server metric requests for one logical domain by running queries through a
 * shared LdmCmdsHelper and mapping the returned DomainInfo data into metric objects. Every metric
 * method first calls getLdomConfigHelper, which builds the helper on first use and resolves the
 * domain identity from the ldom.identifier request property, taking it as a UUID when it parses as
 * one and as a name otherwise. The resolved ldomName and ldomUUID are instance state kept across
 * requests, and several methods refresh ldomUUID from the data they fetch. The two
 * dynamic-property getters skip the queries when the request already carries their answer.
 */
package oracle.sysman.si.virt.pojo.ldoms.virtualserver;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import oracle.sysman.emInternalSDK.si.target.metrics.CorrelationIdentifier;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortsTargetComponent;
import oracle.sysman.emInternalSDK.si.target.metrics.PowerUsageSummary;
import oracle.sysman.emInternalSDK.si.target.metrics.Response;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.CPUUsage;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.GuestCoreConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.GuestTypesConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.GuestVcpuConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.PromVariablesConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.UpTime;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtDomainConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtServerSynchro;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtState;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.core.os.common.SolarisCorrelationHelper;
import oracle.sysman.si.core.utils.agent.pojo.executor.ExecUtils;
import oracle.sysman.si.core.utils.agent.pojo.parsers.VirtInfoParser;
import oracle.sysman.si.virt.pojo.common.AbstractVirtualServerTargetImpl;
import oracle.sysman.si.virt.pojo.ldoms.common.LdmCmdsHelper;
import oracle.sysman.si.virt.pojo.ldoms.configuration.DomainInfo;
import oracle.sysman.si.virt.pojo.ldoms.configuration.IODeviceInfo;

public class VirtualServerLdomTargetImpl extends AbstractVirtualServerTargetImpl
{

  public static final String LDOM_DOMAIN_NAME_PROP="ldom.identifier";
  public static final String AUTO_BOOT_EEPROM_VARIABLE="auto-boot?";
 
    
  /**
   * Validity duration handed to ExecUtils.getExtendedValidityExecContext for the commands behind
   * the two dynamic-property getters.
   */
  private static final Integer DYNAMIC_PROP_COMMANDS_VALIDITY_DURATION = 1800;
   
  /**
   * Both identity fields survive between requests: a UUID-valued identifier leaves an earlier
   * ldomName in place, and a name-valued one leaves an earlier ldomUUID.
   */
  private String ldomName = null;
  private String ldomUUID = null;
   
  private LdmCmdsHelper ldomsConfigHelper = null;

  /*
   * constructor
   */
  public VirtualServerLdomTargetImpl(String collectionName, String collectionTs)
  {
    super(collectionName, collectionTs);
  }

  /*
   * getLdomConfigHelper
   */
  private LdmCmdsHelper getLdomConfigHelper(Properties requestEnv) throws FetchletException
  {
   // Created once and reused by every later call on this instance.
   if(ldomsConfigHelper == null)
   {
     ldomsConfigHelper = new LdmCmdsHelper();
   }

   if(super.doDebug)
   {
     super.targetDebug("getLdomsConfigHelper: enter on ldomName[" + ldomName + "]");
   }
      
   /*
    * fill ldom name
    */
   String ldomId = requestEnv.getProperty(LDOM_DOMAIN_NAME_PROP);
   if(ldomId != null)
   {
     try
     {
       // UUID.fromString serves only as a format test: a value it accepts is stored as the UUID,
       // and its IllegalArgumentException routes any other value into ldomName.
       UUID.fromString(ldomId);
       ldomUUID = ldomId;
     }
     catch(IllegalArgumentException ex)
     {      
       ldomName = ldomId;
     }
   }

   // When only a UUID is known, the name is looked up in the helper's UUID-to-domain map, because
   // every helper query in this class is keyed by the domain name.
   if((ldomName == null) || (ldomName.isEmpty()))
   {
     Map<String, DomainInfo> domainsList = ldomsConfigHelper.getDomainUuids(requestEnv);
     DomainInfo ldomGuest = domainsList.get(ldomUUID);
     ldomName = ldomGuest.getDomainName();
   }

   if(super.doDebug)
   {
     super.targetDebug("getLdomsConfigHelper: exit with ldomName[" + ldomName + "]");
   }
      
   return ldomsConfigHelper;
  }

  /*
   * getIsVirtualPlatformManager: tells whether this domain is the one the agent runs on
   */
  public String getIsVirtualPlatformManager(Properties requestEnv) throws FetchletException
  {
    // use the dynamic property if it is set
    String result = requestEnv.getProperty("bean.dynamic.property.is.virtual.platform.manager");
    if(result == null) 
    {
      // compare the local domain with the target domain
      Properties reqEnvLongValidity = ExecUtils.getExtendedValidityExecContext(requestEnv,DYNAMIC_PROP_COMMANDS_VALIDITY_DURATION);
      VirtInfoParser.VirtInfo virtInfo = new VirtInfoParser(reqEnvLongValidity).parseLDomVirtInfo();

      String ldomId = requestEnv.getProperty(LDOM_DOMAIN_NAME_PROP);
      // True when the requested identifier equals either the UUID or the name of the domain this
      // code runs on, so both identifier forms are accepted.
      result = Boolean.toString(ldomId.equals(virtInfo.getDomainUuid()) || ldomId.equals(virtInfo.getDomainName()));
    }
    return result;
  }

  /*
   * getHasOsAccess
   */
  public String getHasOsAccess(Properties requestEnv) throws FetchletException
  {
    // use the dynamic property if it is set
    String result = requestEnv.getProperty("bean.dynamic.property.has.os.access");
    if(result == null)
    {
      // otherwise check if we are being run on the domain itself
      Properties reqEnvLongValidity = ExecUtils.getExtendedValidityExecContext(requestEnv,DYNAMIC_PROP_COMMANDS_VALIDITY_DURATION);
      // Falls back to the platform-manager answer, computed with the long-validity context, which
      // first checks that context for its own dynamic property.
      result = getIsVirtualPlatformManager(reqEnvLongValidity);
    }
    return result;
  }

  /*
   * getVirtConfig
   */
  @Override
  public VirtConfig getVirtConfig(Properties requestEnv) throws FetchletException
  {
   LdmCmdsHelper cfgHelper = getLdomConfigHelper(requestEnv);

   DomainInfo domainInfo = cfgHelper.getDomainBindings(requestEnv, ldomName);
   // Refreshes the stored UUID from the bindings so the VirtConfig carries the current value.
   ldomUUID = domainInfo.getLdomUUID();
     
   // get constant cfg params
   VirtConfig.VirtualizationType virtualizationType = VirtConfig.VirtualizationType.LDOM;
   VirtConfig.VirtualizationMode virtualizationMode = VirtConfig.VirtualizationMode.DOMAINS;

   // get variable configs:
   // - auto boot
   // - isVirtualPlatformManager
   Integer isVirtualPlatformManager = 0;
   Integer isAutoBoot = 1;  // default value
   
   String domainFlags = domainInfo.getDomainFlags();
   // Any flags string containing "control" marks the domain as the platform manager; null flags
   // leave 0.
   if((domainFlags != null) && (domainFlags.indexOf("control") >= 0))
   {
    isVirtualPlatformManager = 1;
   }

   // auto boot
   Map<String, String> promVars = domainInfo.getLDomVariables();
   if(promVars != null)
   {
    String autoBoot = promVars.get(AUTO_BOOT_EEPROM_VARIABLE);
    // Auto-boot stays 1 unless the auto-boot? variable is exactly "false"; a missing map or a
    // missing variable keeps the default.
    if((autoBoot != null) && autoBoot.equals("false"))
    {
     isAutoBoot = 0;
    }
   }

   return new VirtConfig(virtualizationType, virtualizationMode, 
		  ldomUUID, ldomName, isVirtualPlatformManager, isAutoBoot);
  }

  /*
   * getGuestTypesConfig
   */
  @Override
  public List<GuestTypesConfig> getGuestTypesConfig(Properties requestEnv) throws FetchletException
  {
   LdmCmdsHelper cfgHelper = getLdomConfigHelper(requestEnv);

   DomainInfo domainInfo = cfgHelper.getDomainBindings(requestEnv, ldomName);
   ldomUUID = domainInfo.getLdomUUID();

   List<GuestTypesConfig>  cfgList = new LinkedList<GuestTypesConfig>();
   String domainFlags = domainInfo.getDomainFlags();

   // With no flags the domain is reported as a plain guest only.
   if(domainFlags == null)
   {
     cfgList.add(new GuestTypesConfig(GuestTypesConfig.GuestType.LDOM_GUEST));
   }
   else
   {
     if(domainFlags.indexOf("control") >= 0)
     {
       cfgList.add(new GuestTypesConfig(GuestTypesConfig.GuestType.LDOM_CONTROL));
     }
     else
     {
       cfgList.add(new GuestTypesConfig(GuestTypesConfig.GuestType.LDOM_GUEST));
     }
     // The service type is added alongside the control or guest entry, so a control domain with
     // "vio-service" in its flags yields two entries.
     if(domainFlags.indexOf("vio-service") >= 0)
     {
       cfgList.add(new GuestTypesConfig(GuestTypesConfig.GuestType.LDOM_SERVICE));
     }
   }

   // get iodevices
   boolean isIODomain = false;
   boolean isRootDomain = false;

   List<IODeviceInfo> ioDevicesList = cfgHelper.getIODeviceInfoList(requestEnv, ldomName);
   if((ioDevicesList != null) && (!ioDevicesList.isEmpty()))
   {
     for(IODeviceInfo devInfo : ioDevicesList)
     {
       // Switching on a null enum would throw NullPointerException, so devices without a type are
       // skipped.
       if(devInfo.getDeviceType() == null)
       {
         continue;
       }

       switch(devInfo.getDeviceType())
       {
         // BUS has no break and falls into the PCIE case, so a bus device sets both flags; one BUS
         // device alone yields LDOM_IO followed by LDOM_ROOT.
         case BUS:
           isRootDomain = true;
		   
         case PCIE:
         case VF:
         case PF:
	   isIODomain = true;
	   break;
		    
         default:
           break;
       }
     }
   }

   // Each of the two types is added at most once, however many matching devices exist.
   if(isIODomain)
   {
     cfgList.add(new GuestTypesConfig(GuestTypesConfig.GuestType.LDOM_IO));
   }
   if(isRootDomain)
   {
     cfgList.add(new GuestTypesConfig(GuestTypesConfig.GuestType.LDOM_ROOT));
   }

   return cfgList;
  }

  /*
   * getVirtDomainConfig
   */
  @Override
  public VirtDomainConfig getVirtDomainConfig(Properties requestEnv) throws FetchletException
  {
    LdmCmdsHelper cfgHelper = getLdomConfigHelper(requestEnv);
     
    DomainInfo domainInfo = cfgHelper.getDomainBindings(requestEnv, ldomName);
   
    // constant cfg params
    Integer vCPUCount = domainInfo.getVcpuCount();
    Integer cPUCoreCount = domainInfo.getWholeCore(); 
    Integer maxCPUCoreCount = domainInfo.getMaxCores();
     
    Long memoryAllocMB = null;
    Long maxMemoryAllocMB = null;
    Long memorySize = domainInfo.getMemorySize();
    if(memorySize != null)
    {
      // Bytes to MB with integer division, e.g. 2147483648 gives 2048; the max value is the same
      // number.
      memoryAllocMB = memorySize / (1024 * 1024);
      maxMemoryAllocMB = memoryAllocMB;
    }

    VirtDomainConfig.CpuArch cpuArch = domainInfo.getCpuArch();
   
    // booleans
    Integer isPhysicalCore = ((domainInfo.isCorePhysicalBindings() != null) ? 1 : 0);
    Integer isPhysicalMemory = ((domainInfo.isMemoryPhysicalBindings() != null) ? 1 : 0);
    VirtDomainConfig.FailurePolicy failurePolicy = domainInfo.getFailurePolicy();

    String masterDomains = null;
    List<String> mastersList = domainInfo.getMasterDomains();
    if(mastersList != null)
    {
      // Joins master domain names with '|', so ["a", "b"] becomes "a|b".
      StringBuilder sb = new StringBuilder(mastersList.get(0));
      for(int idx = 1; idx < mastersList.size(); idx++)
      {
        sb.append("|");
        sb.append(mastersList.get(idx));
      }
      masterDomains = sb.toString();
    }

    // For a detached domain the core count is recomputed: from the usage data's whole-core value
    // when bindings are not physical, otherwise as the number of core-config entries, keeping the
    // bindings value if that list is null. The other values were read from the bindings before
    // domainInfo is replaced here.
    if(domainInfo.getDomainState() == VirtState.VirtualServerState.DETACHED)
    {
      // detached domain: take the core count from the usage data
      domainInfo = cfgHelper.getDomainUsage(requestEnv, ldomName);
     
      if(isPhysicalCore < 1)
      {
       cPUCoreCount = domainInfo.getWholeCore();
      }
      else
      {
        List<GuestCoreConfig> guestCoreConfig = cfgHelper.getDomainCoreConfig(requestEnv,ldomName);
        if(guestCoreConfig != null)
        {
         cPUCoreCount = guestCoreConfig.size();
        }
      }
    }

    return new VirtDomainConfig(vCPUCount,
		  cPUCoreCount,
		  maxCPUCoreCount,
		  memoryAllocMB,
		  maxMemoryAllocMB,
		  cpuArch,
		  isPhysicalCore,
		  isPhysicalMemory,
                  failurePolicy,
                  masterDomains);
  }

  /*
   * getVirtState
   */
  @Override
  public VirtState getVirtState(Properties requestEnv) throws FetchletException
  {
    LdmCmdsHelper cfgHelper = getLdomConfigHelper(requestEnv);
     
    // State and flags come from the basic domain query rather than the bindings.
    DomainInfo domainInfo = cfgHelper.getBasicDomainInfo(requestEnv, ldomName);

    VirtState.VirtualServerState virtServerState = domainInfo.getDomainState();
    String virtServerFlags = domainInfo.getDomainFlags();

    return new VirtState(virtServerState, virtServerFlags);
  }

  /*
   * getPromVariablesConfig
   */
  @Override
  public List<PromVariablesConfig> getPromVariablesConfig(Properties requestEnv) throws FetchletException
  {
   LdmCmdsHelper cfgHelper = getLdomConfigHelper(requestEnv);
   
   DomainInfo domainInfo = cfgHelper.getDomainBindings(requestEnv, ldomName);

   List<PromVariablesConfig>  varList = new LinkedList<PromVariablesConfig>();
   Map<String, String> promVars = domainInfo.getLDomVariables();
      
   if(promVars != null)
   {
    // One entry per PROM variable in the map's iteration order; no variables gives an empty list.
    for(Map.Entry<String, String> varEntry : promVars.entrySet())
    {
     varList.add(new PromVariablesConfig(varEntry.getKey(), varEntry.getValue()));
    }
   }
    
   return varList;
  }

  /*
   * getResponse: 1 if the domain info can be retrieved, 0 otherwise
   */
  @Override
  public Response getResponse(Properties requestEnv) throws FetchletException
  {
    int response = 0;
    // Any exception, including one from resolving the domain, is logged at debug level and
    // reported as response 0 rather than thrown.
    try
    {
      LdmCmdsHelper cfgHelper = getLdomConfigHelper(requestEnv);
      DomainInfo domainInfo = cfgHelper.getBasicDomainInfo(requestEnv, ldomName);
      response = (domainInfo != null) ? 1 : 0;
    }
    catch(Exception e)
    {
      logger.debug("Caught exception trying to get response", e);
    }
    return new Response(response);
  }

 
  /*
   * getCorrelationIdentifier
   */
  @Override
  public List<CorrelationIdentifier> getCorrelationIdentifier(Properties requestEnv) throws FetchletException
  {
   List<CorrelationIdentifier> cIdentMap = new ArrayList<CorrelationIdentifier>();
   LdmCmdsHelper cfgHelper = getLdomConfigHelper(requestEnv);
     
   DomainInfo domainInfo = cfgHelper.getBasicDomainInfo(requestEnv, ldomName);
   // The correlation identifier is built from the UUID refreshed from the basic domain info.
   ldomUUID = domainInfo.getLdomUUID();

   SolarisCorrelationHelper.addLDomIdentifier(ldomUUID, cIdentMap);
    
   return cIdentMap;
  }

  /*
   * getNetworkPortsTargetComponent
   */
  @Override
  public List<NetworkPortsTargetComponent> getNetworkPortsTargetComponent(Properties requestEnv) throws FetchletException
  {
    LdmCmdsHelper cfgHelper = getLdomConfigHelper(requestEnv);
    // Network ports, power usage, core and vCPU configs are passed straight through from the
    // helper for the resolved name.
    return cfgHelper.getVirtServerNetworkPortsTargetComponentList(requestEnv, ldomName);
  }

  /*
   * getPowerUsageSummary
   */
  @Override
  public List<PowerUsageSummary> getPowerUsageSummary(Properties requestEnv) throws FetchletException 
  {
    LdmCmdsHelper cfgHelper = getLdomConfigHelper(requestEnv);
    return cfgHelper.getLDomPowerUsage(requestEnv, ldomName);
  }

  /*
   * getCPUUsage
   */
  @Override
  public CPUUsage getCPUUsage(Properties requestEnv) throws FetchletException
  {
    LdmCmdsHelper cfgHelper = getLdomConfigHelper(requestEnv);
    // Utilization and uptime both come from the usage query, not the bindings.
    DomainInfo usageInfo = cfgHelper.getDomainUsage(requestEnv, ldomName);
    
    return new CPUUsage(usageInfo.getDomainNormalizedUtilization());

  }

  /*
   * getUpTime
   */
  @Override
  public UpTime getUpTime(Properties requestEnv) throws FetchletException
  {
    LdmCmdsHelper cfgHelper = getLdomConfigHelper(requestEnv);
    DomainInfo usageInfo = cfgHelper.getDomainUsage(requestEnv, ldomName);

    return new UpTime(usageInfo.getDomainUptime());
    
  }

  /*
   * getGuestCoreConfig
   */
  @Override
  public List<GuestCoreConfig> getGuestCoreConfig(Properties requestEnv) throws FetchletException 
  {
    LdmCmdsHelper cfgHelper = getLdomConfigHelper(requestEnv);
    return cfgHelper.getDomainCoreConfig(requestEnv, ldomName);
  }

  /*
   * getGuestVcpuConfig
   */
  @Override
  public List<GuestVcpuConfig> getGuestVcpuConfig(Properties requestEnv) throws FetchletException 
  {
    LdmCmdsHelper cfgHelper = getLdomConfigHelper(requestEnv);
    return cfgHelper.getDomainVcpuConfig(requestEnv, ldomName);
  }

  /*
   * getVirtServerSynchro
   */
  public VirtServerSynchro getVirtServerSynchro(Properties requestEnv) throws FetchletException
  {
    // hash the domain configuration
    StringBuilder sb = new StringBuilder("");
    // The fingerprint is the String hashCode of the domain config's string form, so it changes
    // only when that string changes; equal strings always give equal codes.
    sb.append(this.getVirtDomainConfig(requestEnv));
     
    Integer newHashCode = sb.toString().hashCode();
     
    Integer syncType = AbstractVirtualServerTargetImpl.SYNC_DOMAIN_TYPE_GUEST;
    // Always reports the guest sync type.
    return new VirtServerSynchro(newHashCode, syncType);
  }
}
