package oracle.sysman.si.virt.pojo.ldoms.configuration;

import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.DiskServiceConfig;
import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.ServiceConfig;

/**
 * <p><span class="en">Helper class for retrieving LDoms Virtual Disk configuration data for Virtual Disk Service and Client
 * domains</span></p>
 */
public class VdiskInfo
{

  /**
   * serviceType.
   */
  private final ServiceConfig.ServiceType serviceType = ServiceConfig.ServiceType.VDS;
  private String serviceName = null;
  /**
   * Virtual disk identifier.
   */
  private Integer diskID = null;
  /**
   * Virtual disk name.
   */
  private String diskName = null;
  /**
   * Virtual disk backend volume name.
   */
  private String volumeName = null;
  /**
   * Multipathing group (mpgroup).
   */
  private String mpGroup = null;
  /**
   * Consumer domain name.
   */
  private String consumerDomainName = null;
  /**
   * Service domain name.
   */
  private String serviceDomainName = null;
  /**
   * Disk timeout value.
   */
  private Integer timeout = null;
  /**
   * Disk ports.
   */
  private List<VdiskPort> diskPorts = null;

  /**
   * VDISK|name=guest1.vmdisk0|vol=guest1.disk@primary|timeout=|dev=disk@0|server=primary|mpgroup=|id=0
   */
  private static final String VDISK_INFO = "(^VDISK\\|name=)(.*)(\\|vol=)(.*)(\\|timeout=)(\\d*)(\\|dev=)(.*)(\\|server=)(.*)(\\|mpgroup=)(.*)(\\|id=)(\\d+)";
  /**
   * Capture groups: 2 disk name, 4 vol (volume@service), 6 timeout digits or empty, 10 server
   * domain, 12 mpgroup, 14 id.
   */
  private static final Pattern VDISK_INFO_PATTERN = Pattern.compile(VDISK_INFO);

  /**
   *   |port=0|mpg-vol=guest1.disk@primary|mpg-server=primary|mpg-path=standby
   */
  private static final String PORT_INFO = "(^\\|port=)(\\d+)(\\|mpg\\-vol=)(.*)(\\|mpg\\-server=)(.*)(\\|mpg\\-path=)(.*)";
  /**
   * Capture groups: 2 port number, 4 mpg-vol (volume@service), 6 server, 8 path state.
   */
  private static final Pattern PORT_INFO_PATTERN = Pattern.compile(PORT_INFO);

  /**
   * Constructor.
   * @param domainName virtual client name.
   * @param vdiskInfo virtual disk information.
   */
  public VdiskInfo(final String domainName, final String[] vdiskInfo)
  {
    diskPorts = new LinkedList<>();
    consumerDomainName = domainName;
    // A line that matches the VDISK pattern fills the disk fields; every other line is tried as a
    // port, so a second VDISK line would overwrite the first.
    for (final String vdiskLine : vdiskInfo) {
      final Matcher vdiskMatcher = VDISK_INFO_PATTERN.matcher(vdiskLine);
      if (vdiskMatcher.find()) {
        diskName = vdiskMatcher.group(2);

        final String timeoutStr = vdiskMatcher.group(6);
        if ((timeoutStr != null) && (!timeoutStr.isEmpty())) {
          // An empty timeout, as in "timeout=|", leaves the value null.
          timeout = Integer.parseInt(timeoutStr);
        }

        final String vdsDevice = vdiskMatcher.group(4);
        // For "guest1.disk@primary" the volume is "guest1.disk" and the service is "primary";
        // without '@' both stay null.
        final String[] items = vdsDevice.split("@");
        if ((items != null) && (items.length > 1)) {
          volumeName = items[0];
          serviceName = items[1];
        }
        serviceDomainName = vdiskMatcher.group(10);
        mpGroup = vdiskMatcher.group(12);
        final String diskIDstr = vdiskMatcher.group(14);
        if ((diskIDstr != null) && (!diskIDstr.isEmpty())) {
          diskID = Integer.parseInt(diskIDstr);
        }
      } else {
        final VdiskPort vdiskPort = new VdiskPort(vdiskLine);
        // Lines that do not match the port pattern leave portID null and are dropped.
        if ((vdiskPort != null) && (vdiskPort.getPortID() != null)) {
          diskPorts.add(vdiskPort);
        }
      }
    }
  }

  /**
   * Return serviceType.
   * @return serviceType.
   */
  public ServiceConfig.ServiceType getServiceType()
  {
    return serviceType;
  }

  /**
   * Return consumerDomainName.
   * @return consumerDomainName.
   */
  public String getConsumerDomainName()
  {
    return consumerDomainName;
  }

  /**
   * Return serviceDomainName.
   * @return serviceDomainName.
   */
  public String getServiceDomainName()
  {
    return serviceDomainName;
  }

  /**
   * Return serviceName.
   * @return serviceName.
   */
  public String getServiceName()
  {
    return serviceName;
  }

  /**
   * Return diskID.
   * @return diskID.
   */
  public Integer getDiskID()
  {
    return diskID;
  }

  /**
   * Return volumeName.
   * @return volumeName.
   */
  public String getVolumeName()
  {
    return volumeName;
  }

  /**
   * Return mpGroup.
   * @return mpGroup.
   */
  public String getMultiPathGroup()
  {
    return mpGroup;
  }

  /**
   * Return diskName.
   * @return diskName.
   */
  public String getDiskName()
  {
    return diskName;
  }

  /**
   * Return timeout.
   * @return timeout.
   */
  public Integer getDiskTimeout()
  {
    return timeout;
  }

  /**
   * Return diskPorts.
   * @return diskPorts.
   */
  public List<VdiskPort> getDiskPorts()
  {
    return diskPorts;
  }

  /**
   * Non-static inner class, so every port is tied to the VdiskInfo instance that created it.
   */
  public class VdiskPort
  {

    private Long portID = null;
    private String serviceName = null;
    private String volumeName = null;
    private String serviceDomainName = null;
    private DiskServiceConfig.PortState portState = DiskServiceConfig.PortState.UNKNOWN;

    /**
     * Constructor.
     * @param vdiskLine VDISK element.
     */
    public VdiskPort(final String vdiskLine)
    {
      final Matcher portMatcher = PORT_INFO_PATTERN.matcher(vdiskLine);
      if (portMatcher.find()) {
        // The regex guarantees digits, but a number beyond the long range would still throw.
        portID = Long.parseLong(portMatcher.group(2));
        serviceDomainName = portMatcher.group(6);
        final String vdsDevice = portMatcher.group(4);
        final String[] items = vdsDevice.split("@");
        if ((items != null) && (items.length > 1)) {
          volumeName = items[0];
          serviceName = items[1];
        }
        final String portStateStr = portMatcher.group(8);
        if (portStateStr != null) {
          // Any path state other than standby or active maps to UNKNOWN.
          switch (portStateStr) {
            case "standby":
              portState = DiskServiceConfig.PortState.STANDBY;
              break;
            case "active":
              portState = DiskServiceConfig.PortState.ACTIVE;
              break;
            default:
              // keep return value to UNKNOWN.
              portState = DiskServiceConfig.PortState.UNKNOWN;
              break;
          }
        }
      }
    }

    /**
     * Return portID.
     * @return portID.
     */
    public Long getPortID()
    {
      return portID;
    }

    /**
     * Return portState.
     * @return portState.
     */
    public DiskServiceConfig.PortState getPortState()
    {
      return portState;
    }

    /**
     * Return serviceDomainName.
     * @return serviceDomainName.
     */
    public String getServerName()
    {
      return serviceDomainName;
    }

    /**
     * Return getServiceName.
     * @return serviceName.
     */
    public String getServiceName()
    {
      return serviceName;
    }

    /**
     * Return volumeName.
     * @return volumeName.
     */
    public String getVolumeName()
    {
      return volumeName;
    }
  }

}
