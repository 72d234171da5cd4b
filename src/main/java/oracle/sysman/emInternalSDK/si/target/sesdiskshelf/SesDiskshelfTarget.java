/*
 * Declares the SES disk shelf target on top of DiskshelfTarget, adding one dynamic property for
 * the telemetry destination IP together with its name, lookup key, metric names and target type
 * string.
 */
package oracle.sysman.emInternalSDK.si.target.sesdiskshelf;

import java.util.Properties;

import oracle.sysman.emInternalSDK.si.core.utils.common.pojo.annotations.DynamicPropertiesAttributes;
import oracle.sysman.emInternalSDK.si.target.diskshelf.DiskshelfTarget;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;

public interface SesDiskshelfTarget extends DiskshelfTarget {
  // Constants for Dynamic Properties
  public static final String NAME_TelemetryDestIp = "telemetry.dest.ip";
  /**
   * Value: bean.dynamic.property.telemetry.dest.ip
   */
  public static final String KEY_TelemetryDestIp =
      "bean.dynamic.property." + NAME_TelemetryDestIp;

  /**
   * Holds just the one NAME_ constant, so a new dynamic property needs an entry here as well as
   * its own annotated getter.
   */
  public static final String[] DYNAMIC_PROPERTY_NAMES = new String[] {NAME_TelemetryDestIp};

  // Constants for Metrics
  public static final String[] METRIC_NAMES = new String[] {"Capabilities", "ComponentFaults",
      "ComponentInfoConfigTargetComponent", "ComponentLocatorState", "ComponentState", "ComponentSummaryConfig",
      "ConnectTest", "CorrelationIdentifier", "DiskComponentConfig", "FirmwareInfoConfig", "Response",
      "StorageSystemStatus", "StorageSystemSummaryConfig", "TemplateInfoConfig"};

  public static final String TARGET_TYPE = "oracle_si_ses_diskshelf";

  /**
   * The annotation sets only format, name and propList, and both name and propList use
   * NAME_TelemetryDestIp.
   */
  @DynamicPropertiesAttributes(format = "ROW", name = NAME_TelemetryDestIp, propList = {NAME_TelemetryDestIp})
  public String getTelemetryDestIp(Properties requestEnv) throws FetchletException;
}
