/*
 * Gathers fixed command lines, executable paths and file paths for Solaris and Linux hosts, plus
 * two Windows tools, as string constants with no behaviour of their own. Top-level constants cover
 * host identity, time, release and OS-settings queries. The nested Linux, Solaris and Windows
 * classes hold per-platform tool paths, and commands built by joining a path with options. Several
 * strings repeat one another, so changing one does not change its twin.
 */
package oracle.sysman.si.core.utils.agent.pojo.osutils;

public class UnixOperatingSystemCommands
{
  // common commands
  public static final String WHO_CMD = "/usr/bin/who";
  /**
   * who -b prints the time of the last system boot, which the caller still has to parse out of the
   * line.
   */
  public static final String BOOT_TIME_CMD = "/usr/bin/who -b";
  public static final String IFCONFIG_CMD = "/sbin/ifconfig";
  /**
   * Unqualified, so it is found through the search path or is handled as a shell builtin.
   */
  public static final String ECHO = "echo";

  /**
   * Package-private and not final, but S11_LIST_ETHER_ADDR_CMD is computed from it once at class
   * initialization, so reassigning DLADM_CMD later leaves that command unchanged.
   */
  static String DLADM_CMD = "/usr/sbin/dladm";
  /**
   * Lists MAC addresses and their clients for the zone named by
   * SolarisOperatingSystemUtils.GLOBAL_ZONE_NAME; the value is fixed when this class initializes.
   */
  static String S11_LIST_ETHER_ADDR_CMD = DLADM_CMD + " show-phys -m -z " + SolarisOperatingSystemUtils.GLOBAL_ZONE_NAME + " -o ADDRESS,CLIENT";

  // solaris commands
  static final String S10_CHECK_PACKAGE_INSTALLED_CMD = "/usr/bin/pkginfo -q";
  /**
   * Solaris 10 checks a package with pkginfo -q, which reports only through its exit status;
   * Solaris 11 uses the IPS pkg list command instead.
   */
  static final String S11_CHECK_PACKAGE_INSTALLED_CMD = "/usr/bin/pkg list";

  /**
   * Same string as Solaris.GET_SMF_SERVICE_STATE_CMD. -H drops the header and -o STATE prints only
   * the state column, so with a service FMRI appended the output is just that service's state
   * word, such as online.
   */
  static final String SOLARIS_GET_SMF_SERVICE_STATE_CMD = "/usr/bin/svcs -Ho STATE";

  // OS specific
  static final String HOSTID_CMD = "/usr/bin/hostid";
  static final String HOSTNAME_CMD = "/usr/bin/hostname";
  static final String UNNAME_CMD = "/bin/uname";
  static final String OS_NAME_CMD = "/bin/uname -s";
  static final String SOLARIS_OS_RELEASE_CMD = "/bin/uname -r";
  static final String SOLARIS_OS_VERSION_CMD = "/bin/uname -v";
  /**
   * Reads the options/milestone property of the default restarter, the SMF setting closest to a
   * run level.
   */
  static final String SOLARIS_OS_RUNLEVEL = "/bin/svcprop -p options/milestone svc:/system/svc/restarter:default";
  /**
   * %Z prints only the zone abbreviation; the region name comes from the TIMEZONEREGION commands,
   * which read /etc/TIMEZONE on Solaris 10 and the timezone SMF property on Solaris 11.
   */
  static final String SOLARIS_TIMEZONE_CMD = "/usr/bin/date +%Z";
  static final String LINUX_TIMEZONE_CMD = "/bin/date +%Z";
  static final String S10_TIMEZONEREGION_CMD = "/usr/bin/cat /etc/TIMEZONE";
  static final String S11_TIMEZONEREGION_CMD = "/usr/sbin/svccfg -s timezone:default listprop timezone/localtime";

  // solaris utility commands
  static final String SOLARIS_ZLOGIN_CMD = "/usr/bin/pfexec /usr/sbin/zlogin";
  /**
   * -S runs zlogin in safe mode; both zlogin variants go through pfexec, so the call uses the
   * user's rights profiles.
   */
  static final String SOLARIS_ZLOGIN_SAFE_CMD = "/usr/bin/pfexec /usr/sbin/zlogin -S";
  /**
   * The single quotes must be removed by a shell; run without one, they reach nawk as part of the
   * program text.
   */
  static final String SOLARIS_DATEINSECONDS_CMD = "nawk 'BEGIN{print srand()}'";

  // linux commands
  public static final String LINUX_DATEINNANOSECONDS_CMD = "/bin/date +%s%N";
  public static final String UNAME_ALL_CMD = "/bin/uname -a";
  public static final String PROC_TYPE_CMD = "/bin/uname -p";
  public static final String DISTRIBUTOR_VERSION_CMD = "/bin/cat /proc/version";
  /**
   * Prints 32 or 64, the width of a long in bits.
   */
  public static final String ADDRESS_LENGTH_BIT_CMD = "/usr/bin/getconf LONG_BIT";
  public static final String LINUX_HARDWARE_NAME_CMD = "/bin/uname -m";
  public static final String CURRENT_RUN_LEVEL_CMD = "/usr/bin/who -r";
  /**
   * Matches the initdefault line of /etc/inittab, such as id:3:initdefault:, whose second field is
   * the default level.
   */
  public static final String DEFAULT_RUN_LEVEL_CMD = "/bin/grep :initdefault: /etc/inittab";
  public static final String LINUX_HOST_FULL_NAME_CMD = "/bin/hostname -f";
  public static final String LINUX_HOST_NAME_CMD = "/bin/hostname";
  public static final String ORACLE_RELEASE_FILE = "/etc/oracle-release";
  public static final String ORACLE_LINUX_OS_NAME_CMD = "/bin/cat /etc/oracle-release";
  /**
   * Contains a pipe, so, like LOCALE, it only filters its output when run through a shell.
   */
  public static final String LSB_RELEASE_CMD = "lsb_release -a | grep Description";
  /**
   * The region arrives as a ZONE= line from /etc/sysconfig/clock and has to be split from its key.
   */
  public static final String LINUX_TIME_ZONE_REG_CMD = "/bin/grep ZONE /etc/sysconfig/clock";

  // solaris OS settings
  public static final String SOLARIS_OS_ULIMIT = "/bin/ulimit -a";

  public static final String SOLARIS_OS_SYSCTL = "/usr/sbin/sysdef -i";
  public static final String SOLARIS_OS_GETCONF = "/usr/bin/getconf -a";
  public static final String SOLARIS_OS_ZONENAME = "/usr/bin/zonename";

  // linux OS settings
  public static final String LINUX_OS_SYSCTL = "/sbin/sysctl -a";
  public static final String LINUX_OS_GETCONF = "/usr/bin/getconf -a";
  public static final String LINUX_OS_GET_XEN_VM_UUID = "/bin/cat /sys/hypervisor/uuid";

  public static final String KEY_ZONE_ID = "zone.identifier";

  public static final String LOCALE = "/usr/bin/locale | grep LANG";

  /**
   * ulimit is a shell builtin, so this command and ULIMIT_PRE need a shell to run. ULIMIT_PRE ends
   * with a space so that an option can be appended directly.
   */
  public static final String LINUX_OS_ULIMIT = "ulimit -a";
  /** Prefix for ulimit commands */
  public static final String ULIMIT_PRE = "ulimit ";
  public static final String HOST_FILE = "/bin/cat /etc/hosts";
  public static final String SOLARIS_NSLOOKUP_CMD = "/usr/sbin/nslookup";
  public static final String LINUX_NSLOOKUP_CMD = "/usr/bin/nslookup";
  public static final String PS_CMD = "/bin/ps";
  public static final String HEAD_CMD = "/usr/bin/head";
  public static final String TAIL_CMD = "/usr/bin/tail";
  /**
   * A file path, not a command, unlike HOST_FILE, which cats /etc/hosts.
   */
  public static final String DNS_CONFIG_FILE = "/etc/resolv.conf";

  public static final String SUDO_PATH = "/usr/bin/sudo";

  /**
   * Linux tool paths, plus commands formed by appending options to them; the concatenations are
   * compile-time constants.
   */
  public static class Linux
  {
    public static final String ARP_PATH = "/sbin/arp";
    public static final String BRCTL_PATH = "/usr/sbin/brctl";
    /**
     * Same path as the outer IFCONFIG_CMD, but defined separately.
     */
    public static final String IFCONFIG_PATH = "/sbin/ifconfig";
    public static final String IBSTAT_PATH = "/usr/sbin/ibstat";
    public static final String IP_PATH = "/sbin/ip";
    public static final String LSPCI_PATH = "/sbin/lspci";
    public static final String NETSTAT_PATH = "/bin/netstat";
    public static final String PING_PATH = "/bin/ping";
    public static final String PING6_PATH = "/bin/ping6";
    public static final String IPMITOOL_PATH = "/usr/bin/ipmitool";
    public static final String TRACEROUTE_PATH = "/bin/traceroute";

    public static final String IFCONFIG_A_CMD = Linux.IFCONFIG_PATH + " -a";
    public static final String IP_LINK_SHOW_CMD = Linux.IP_PATH + " link show";
    public static final String NETSTAT_NR_CMD = Linux.NETSTAT_PATH + " -nr";
    public static final String RPM_CMD = "/bin/rpm";
    public static final String TRACEROUTE_N_CMD = Linux.TRACEROUTE_PATH + " -n";

  }

  /**
   * Solaris tool paths. Several tools sit in different places than on Linux, for example arp in
   * /usr/sbin and netstat in /usr/bin.
   */
  public static class Solaris
  {
    public static final String ARP_PATH = "/usr/sbin/arp";
    public static final String DLADM_PATH = "/usr/sbin/dladm";
    public static final String EGREP_PATH = "/usr/xpg4/bin/egrep";
    public static final String FLOWADM_PATH = "/usr/sbin/flowadm";
    public static final String IBSTAT_PATH = "/usr/sbin/ibstat";
    public static final String KSTAT_PATH = "/usr/bin/kstat";
    public static final String IPADM_PATH = "/usr/sbin/ipadm";
    /**
     * Same ipmitool location as the HMP23 templates in UnixNmrCommands.
     */
    public static final String IPMITOOL_PATH = "/usr/sbin/ipmitool";
    public static final String NETSTAT_PATH = "/usr/bin/netstat";
    public static final String PING_PATH = "/usr/sbin/ping";
    public static final String PRTCONF_PATH = "/usr/sbin/prtconf";
    public static final String SORT_PATH = "/usr/bin/sort";
    public static final String ZONEADM_PATH = "/usr/sbin/zoneadm";
    public static final String ZONENAME_PATH = "/usr/bin/zonename";
    public static final String ZONECFG_PATH = "/usr/sbin/zonecfg";
    public static final String PFEXEC_PATH = "/usr/bin/pfexec";
    public static final String LDM_PATH = "/usr/sbin/ldm";
    public static final String EVSADM_PATH = "/usr/sbin/evsadm";
    public static final String TRACEROUTE_PATH = "/usr/sbin/traceroute";

    /**
     * Ends with a space so that a kstat name can be appended directly.
     */
    public static final String KSTAT_N_CMD = Solaris.KSTAT_PATH + " -n ";
    public static final String NETSTAT_NR_CMD = Solaris.NETSTAT_PATH + " -nr";
    public static final String NETSTAT_IAN_CMD = Solaris.NETSTAT_PATH + " -ian";
    public static final String ZONEADM_LIST_ALL_CMD = Solaris.ZONEADM_PATH + " list -cp";
    /**
     * ldm runs through pfexec so that rights profiles apply; ls lists domains and -V reports the
     * version.
     */
    public static final String PFEXEC_LDM_LIST_ALL_CMD = Solaris.PFEXEC_PATH + " " + Solaris.LDM_PATH + " ls";
    public static final String PFEXEC_LDM_VERSION_CMD = Solaris.PFEXEC_PATH + " " + Solaris.LDM_PATH + " -V";
    public static final String INSTRUCTION_SET_ARCH_CMD = "/bin/isainfo -b";
    public static final String PKG_CMD = "/usr/bin/pkg";
    public static final String PKGCHK_CMD = "/usr/sbin/pkgchk";
    /**
     * Takes the first line of /etc/release, while the next constant takes the last line; both
     * build on the outer HEAD_CMD and TAIL_CMD paths.
     */
    public static final String GET_RELEASE_FROM_FILE_CMD = HEAD_CMD + " -1 /etc/release";
    public static final String GET_PATCHSET_FROM_RELEASE_FILE_CMD = TAIL_CMD + " -1 /etc/release";
    public static final String GET_SMF_SERVICE_STATE_CMD = "/usr/bin/svcs -Ho STATE";
    public static final String GET_EVS_CONTROLLER_NAME_CMD = "/usr/sbin/evsadm show-prop -p controller -c -o VALUE";
    public static final String GET_EVS_CONTROLLER_UUID_CMD = "/usr/sbin/evsadm show-controlprop -c -o value -p uuid";
    /**
     * -H omits the header, leaving a single line for the entire package.
     */
    public static final String PKG_ENTIRE = "/usr/bin/pkg list -H entire";
    public static final String TRACEROUTE_AN_CMD = Solaris.TRACEROUTE_PATH + " -an";
  }

  /**
   * The Windows tools are named without a path, so they resolve through the search path.
   */
  public static class Windows
  {
    public static final String IPCONFIG_PATH = "ipconfig.exe";
    public static final String TRACERT_PATH = "tracert.exe";

    public static final String IPCONFIG_ALL_CMD = Windows.IPCONFIG_PATH + " /ALL";
    public static final String TRACERT_D_CMD = Windows.TRACERT_PATH + " -d";
  }
}
