/*
 * Reads the appliance's /network/v1/interfaces resource through RESTfulServiceExec, sending every
 * request with the environment given at construction. One method scans the returned rows for a
 * single interface name and returns its current address. The other returns the whole table keyed
 * by interface label, with address, state, DHCP, enable, href, class and admin columns. Each call
 * makes a fresh request, and nothing is cached.
 */
package oracle.sysman.si.storage.pojo.zfssa.helpers.websvc;

import java.util.Properties;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.agent.utils.pojo.rest.RESTfulServiceExec;
import oracle.sysman.si.agent.utils.pojo.result.Column;
import oracle.sysman.si.agent.utils.pojo.result.Columns;
import oracle.sysman.si.agent.utils.pojo.result.Result;

public final class NetworkInterfaceInfoHelper {

  private final Properties requestEnv;

  public NetworkInterfaceInfoHelper(final Properties requestEnv) {
    this.requestEnv = requestEnv;
  }

  // /network/v1/interfaces
  public String getDeviceIpAddress(String device) throws FetchletException {
    final String path = "/network/v1/interfaces";

    //pick the ones we want
    Result result = RESTfulServiceExec.exec(requestEnv, path,
        Columns.createColumn("$.interfaces[*].interface", "interface"), // identifier
        new Column[] {Columns.createColumn("$.interfaces[*].curaddrs[*]", "ipAddr")}
    );
    
    // The scan stops at the first row whose interface matches, so only that row's address is
    // returned.
    for(Result.Row r : result) {
      String intrface = (String) r.getColumnValue("interface");
      
      // The device argument must not be null whenever rows exist, because equals is called on it.
      if (device.equals(intrface)) {
        return (String) r.getColumnValue("ipAddr");
      }
    }
    // Null is returned when no interface matches, including when the result has no rows.
    return null;
  }


  /**
   * Rows are identified by the interface label rather than its name, unlike getDeviceIpAddress.
   */
  public Result getInterfaces() throws FetchletException {
    // network/v1/interfaces

    final String path = "/network/v1/interfaces";
    return RESTfulServiceExec.exec(requestEnv, path,
        Columns.createColumn("$.interfaces[*].label[*]", "interface"), // identifier
        new Column[] {Columns.createColumn("$.interfaces[*].curaddrs[*]", "ipAddr"),
                      Columns.createColumn("$.interfaces[*].state[*]", "state"),
                      Columns.createColumn("$.interfaces[*].v4dhcp[*]", "isdhcp"),
                      Columns.createColumn("$.interfaces[*].v6dhcp[*]", "isv6dhcp"),
                      Columns.createColumn("$.interfaces[*].enable[*]", "flag"),
                      Columns.createColumn("$.interfaces[*].href[*]", "href"),
                      Columns.createColumn("$.interfaces[*].class[*]", "class"),
                      Columns.createColumn("$.interfaces[*].admin[*]", "admin")
        }
    );
  }
}
