/*
 * Holds fixed text values that identify operating systems, Solaris releases, processor type, SMF
 * services, package patterns and Linux distribution descriptions.
 */
package oracle.sysman.si.core.utils.agent.pojo.osutils;

public class UnixOperatingSystemConstants
{
  // operating system
  public static final String SOLARIS_OS_NAME = "SunOS";
  public static final String LINUX_OS_NAME = "Linux";

  //solaris releases
  public static final String SOLARIS_11_OS_RELEASE = "5.11";
  /**
   * In the format printed by uname -r, where 5.11 corresponds to Solaris 11.
   */
  public static final String SOLARIS_12_OS_RELEASE = "5.12";
  public static final String SOLARIS_10_OS_RELEASE = "5.10";

  // processor architecture type
  public static final String PROCTYPE_SPARC = "sparc";

  // solaris smf services
  public static final String ZONES_SMF_SERVICE_FMRI = "svc:/system/zones:default";

  /**
   * SMF service FMRIs in the form svcs and svcadm accept.
   */
  public static final String LDOM_LDMD_SMF_SERVICE_FMRI = "svc:/ldoms/ldmd:default";

  public static final String LDOM_AGENTS_SMF_SERVICE_FMRI = "svc:/ldoms/agents:default";

  public static final String LDOM_VNTSD_SMF_SERVICE_FMRI = "svc:/ldoms/vntsd:default";

  public static final String EVS_CONTROLLER_SMF_SERVICE_FMRI = "svc:/network/evs-controller:default";

  public static final String RAD_LOCAL_SMF_SERVICE_FMRI = "svc:/system/rad:local";

  // release packages
  public static final String SOLARIS_RAD_MODULE_PACKAGES_FMRI_PATTERN = "system/management/rad/*";

  // text patterns for linux os descriptions
  public static final String ORACLE_LINUX = "Oracle Linux";

  /**
   * Text fragments to look for within a Linux OS description line.
   */
  public static final String RED_HAT = "Red Hat";

  /**
   * Suffix text, as in 64-bit.
   */
  public static final String BIT_TEXT = "-bit";

}
