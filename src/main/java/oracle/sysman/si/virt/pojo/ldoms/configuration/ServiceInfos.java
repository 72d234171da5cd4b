package oracle.sysman.si.virt.pojo.ldoms.configuration;

import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.ServiceConfig;
import oracle.sysman.si.core.utils.agent.pojo.parsers.MultiLineTokenizer;
import oracle.sysman.si.virt.pojo.ldoms.common.LdmCmdsHelper;

/**
 * <p><span class="en">Helper class for retrieving LDoms service data contained in a specific LDom</span></p>
 */
public class ServiceInfos
{
  /**
   * Service Type
   */
  private ServiceConfig.ServiceType serviceType = null;
  /**
   * Service domain name.
   */
  private String serviceDomainName = null;
  /**
   * Service name.
   */
  private String serviceName = null;

  /**
   * Constructor.
   * @param infos Command output line.
   */
  public ServiceInfos(MultiLineTokenizer.TokenizedLine infos)
  {
    // Field 1 holds the record tag; any tag other than VCC, VSW or VDS leaves the type null and
    // every other field null.
    String ldomField = infos.getField(1);
    if ("VCC".equals(ldomField)) {
      serviceType = ServiceConfig.ServiceType.VCC;
    }
    if ("VSW".equals(ldomField)) {
      serviceType = ServiceConfig.ServiceType.VSW;
    }
    if ("VDS".equals(ldomField)) {
      serviceType = ServiceConfig.ServiceType.VDS;
    }
    // VLDC is cleared on purpose, so the VLDC case in the switch below is never reached.
    if ("VLDC".equals(ldomField)) {
      // No support.
      serviceType = null;
    }

    if (serviceType == null) {
      return ;
    }

    // Each service type puts its hosting domain in a different column, so the index is picked per
    // type; VSW records carry it much further along, in field 13.
    String svcName   = infos.getField(2);
    int svcDomainIdx = -1;
    switch (serviceType) {
    case VDS:  svcDomainIdx = 3;  break;
    case VCC:  svcDomainIdx = 4;  break;
    case VSW:  svcDomainIdx = 13; break;
    case VLDC: svcDomainIdx = 3;  break;
    default:
      return;
    }
    String svcDomain = infos.getField(svcDomainIdx);
    // Raw fields are passed through LdmCmdsHelper.getProperty before being stored.
    serviceName = LdmCmdsHelper.getProperty(svcName);
    serviceDomainName = LdmCmdsHelper.getProperty(svcDomain);
  }

  /**
   * Return the service type
   * @return the service type
   */
  public ServiceConfig.ServiceType getServiceType()
  {
    return serviceType;
  }

  /**
   * Return the service domain name
   * @return the service domain name
   */
  public String getServiceDomainName()
  {
    return serviceDomainName;
  }

  /**
   * Return the service name
   * @return the service name
   */
  public String getServiceName()
  {
    return serviceName;
  }
}
