/*
 * Lists the appliance services and their status from /service/v1/services as a Result table with
 * one row per service.
 */
package oracle.sysman.si.storage.pojo.zfssa.helpers.websvc;

import java.util.Properties;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.agent.utils.pojo.rest.RESTfulServiceExec;
import oracle.sysman.si.agent.utils.pojo.result.Column;
import oracle.sysman.si.agent.utils.pojo.result.Columns;
import oracle.sysman.si.agent.utils.pojo.result.Result;

public final class ServicePropertiesHelper {
  private final Properties requestEnv;
  
  public ServicePropertiesHelper(final Properties requestEnv) {
    this.requestEnv = requestEnv;
  }

  // /service/v1/services
  public Result getServices() throws FetchletException {
    Result result = null;

    final String path = "/service/v1/services";
    // serviceName is a plain column rather than a key column, and status is read from the member
    // named exactly as in the path expression, angle brackets included.
    result = RESTfulServiceExec.exec(requestEnv, path,
        Columns.createColumn("$.services[*].name", "serviceName"), // identifier
        new Column[] {Columns.createColumn("$.services[*].<status>", "status")}
    );
    
    return result;
  }

}
