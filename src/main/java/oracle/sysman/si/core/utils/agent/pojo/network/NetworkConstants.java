package oracle.sysman.si.core.utils.agent.pojo.network;

import java.util.regex.Pattern;

/**
 * Names and values shared by the network collectors. The values of the enums are the texts the
 * collectors report (and, for media and link classes, the texts the OS tools print).
 */
public final class NetworkConstants
{
  private NetworkConstants()
  {
  }

  /** Dotted IPv4 address. */
  public static final Pattern IPV4_PATTERN =
      Pattern.compile("^(25[0-5]|2[0-4]\\d|1?\\d?\\d)(\\.(25[0-5]|2[0-4]\\d|1?\\d?\\d)){3}$");

  /** IPv6 address text (hex groups with colons, an optional embedded IPv4 part and zone). */
  public static final Pattern IPV6_PATTERN =
      Pattern.compile("^(?=.*:)[0-9A-Fa-f:]{2,39}(\\.\\d{1,3}){0,3}(%[\\w.-]+)?$");

  /** Medium of a port or data link. */
  public enum MediaType
  {
    ETHERNET("Ethernet"),
    INFINIBAND("Infiniband"),
    USB("USB"),
    LOOPBACK("Loopback"),
    NULL("Null"),
    FDDI("FDDI"),
    FDNET("FDDI-Net"),
    TOKEN_RING("Token Ring"),
    TRNET("Token Ring-Net"),
    FIBRE_CHANNEL("Fibre Channel");

    private final String value;

    MediaType(String value)
    {
      this.value = value;
    }

    public String getValue()
    {
      return value;
    }
  }

  /** Class of a data link, as dladm names it. */
  public enum DataLinkClass
  {
    PHYS("phys"),
    VNIC("vnic"),
    AGGR("aggr"),
    VLAN("vlan"),
    PART("part"),
    LEGACY("legacy"),
    ETHERSTUB("etherstub"),
    BRIDGE("bridge"),
    IPTUN("iptun"),
    SIMNET("simnet"),
    BOND("bond");

    private final String value;

    DataLinkClass(String value)
    {
      this.value = value;
    }

    public String getValue()
    {
      return value;
    }
  }

  /** Role of a port: a physical port or one made in software. */
  public enum PortType
  {
    PHYSICAL("Physical"),
    LOGICAL("Logical");

    private final String value;

    PortType(String value)
    {
      this.value = value;
    }

    public String getValue()
    {
      return value;
    }
  }

  /** What holds a port. */
  public enum PortContainerType
  {
    HOST("Host"),
    SWITCH("Switch"),
    GATEWAY("Gateway");

    private final String value;

    PortContainerType(String value)
    {
      this.value = value;
    }

    public String getValue()
    {
      return value;
    }
  }

  /** Link state as reported. */
  public enum OperationalState
  {
    UP("up"),
    DOWN("down"),
    MISSING("missing"),
    UNKNOWN("unknown");

    private final String value;

    OperationalState(String value)
    {
      this.value = value;
    }

    public String getValue()
    {
      return value;
    }
  }

  /** Administrative state of a port. */
  public enum AdministrativeState
  {
    OPERATIONAL("operational"),
    DISABLED("disabled"),
    TESTING("testing");

    private final String value;

    AdministrativeState(String value)
    {
      this.value = value;
    }

    public String getValue()
    {
      return value;
    }
  }
}
