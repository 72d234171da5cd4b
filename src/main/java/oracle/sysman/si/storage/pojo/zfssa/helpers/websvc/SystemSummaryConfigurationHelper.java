/*
 * Reads chassis hardware details from the REST interface: identity fields, the service-processor
 * network addresses, and the locate and faulted indicators. Each method builds a
 * /hardware/v1/chassis path from the chassis ID and passes it to RESTfulServiceExec.exec with the
 * stored request environment and JSONPath column specs. Only getChassisSP catches an exception,
 * turning an HTTP 404 into a null result.
 */
package oracle.sysman.si.storage.pojo.zfssa.helpers.websvc;

import java.util.Objects;
import java.util.Properties;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.agent.utils.pojo.rest.RESTfulServiceExec;
import oracle.sysman.si.agent.utils.pojo.result.Column;
import oracle.sysman.si.agent.utils.pojo.result.Columns;
import oracle.sysman.si.agent.utils.pojo.result.Result;

public final class SystemSummaryConfigurationHelper {
  private final Properties requestEnv;

  public SystemSummaryConfigurationHelper(Properties requestEnv) {
    this.requestEnv = requestEnv;
  }

  public Result getSystemSummary(final String chassisId) throws FetchletException {
    // Fails fast with a NullPointerException carrying this message, before any path is built or
    // request made.
    Objects.requireNonNull(chassisId,
                           "Chassis ID cannot be null");
    String path = String.format("/hardware/v1/chassis/%s",
                                chassisId);

    return RESTfulServiceExec.exec(requestEnv,
                                            path,
                                            Columns.createColumn("$.chassis[*].name",
                                                                 "name"),
                                            Columns.createColumn("$.chassis[*].serial",
                                                                 "serial"),
                                            Columns.createColumn("$.chassis[*].model",
                                                                 "model"),
                                            Columns.createColumn("$.chassis[*].part",
                                                                 "part"),
                                            Columns.createColumn("$.chassis[*].manufacturer",
                                                                 "manufacturer"));
  }

  /**
   * Reads the MAC and IP address of the chassis service processor from the /sp sub-resource,
   * typing neither column. Callers must accept a null return for a chassis without that resource.
   */
  public Result getChassisSP(final String chassisId) throws FetchletException {
    Objects.requireNonNull(chassisId,
                           "Chassis ID cannot be null");

    // Stays null here only if exec itself returns null; the 404 case returns from inside the catch
    // block instead.
    Result result = null;
    try {
      String path = String.format("/hardware/v1/chassis/%s/sp",
                                  chassisId);

      result = RESTfulServiceExec.exec(requestEnv,
                                       path,
                                       Columns.createColumn("$.sp[*].macaddr",
                                                            "mac"),
                                       Columns.createColumn("$.sp[*].ipaddr",
                                                            "ip"));
    } catch (final FetchletException fe) {
      //the Service Processor url is not available on every system
      final String errMsg = fe.getMessage();
      // Only a 404 returns null. Any other FetchletException, including one with no message, is
      // rethrown to the caller.
      if (errMsg != null && errMsg.contains("HTTP 404")) { //data returned for unsupported url
        return null;
      }
      throw fe;
    }

    return result;
  }

  /**
   * Reads the locate and faulted flags from the same chassis resource that getSystemSummary uses.
   * There is no requireNonNull here, so a null chassisId fails inside String.concat with a
   * NullPointerException rather than with the Chassis ID message.
   */
  public Result getChassisStatus(final String chassisId) throws FetchletException {

    final String path = "/hardware/v1/chassis/".concat(chassisId);

    return RESTfulServiceExec.exec(requestEnv,
                                                  path,
                                                  Columns.createColumn("$.chassis[*].locate",
                                                                       "locate"),
                                                  Columns.createColumn("$.chassis[*].faulted",
                                                                       "faulted"));
  }
}
