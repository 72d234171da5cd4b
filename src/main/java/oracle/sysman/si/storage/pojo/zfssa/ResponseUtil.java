package oracle.sysman.si.storage.pojo.zfssa;

import java.util.Properties;

import oracle.sysman.emInternalSDK.si.target.metrics.Response;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.agent.utils.pojo.rest.RESTfulServiceExec;
import oracle.sysman.si.agent.utils.pojo.result.Columns;
import oracle.sysman.si.agent.utils.pojo.result.Result;

/**
 * Whether the appliance answers on its web service interface: 1 when the system version
 * resource answers with a node name, else 0. Also the anchor of the appliance scripts loaded as
 * resources ("resources/..." beside this class).
 */
public class ResponseUtil
{
  private static final String VERSION_PATH = "/system/v1/version";

  private final Properties requestEnv;

  public ResponseUtil(Properties requestEnv)
  {
    this.requestEnv = requestEnv;
  }

  /**
   * The availability of the appliance.
   *
   * @throws FetchletException when the request fails
   */
  public Response getResponse() throws FetchletException
  {
    Result result = RESTfulServiceExec.exec(requestEnv, VERSION_PATH, Columns.createColumn("$.version.nodename", "nodename"));
    if (result != null)
    {
      for (Result.Row row : result)
      {
        String node = row.getColumnValue("nodename");
        if (node != null && !node.isEmpty())
        {
          return new Response(1);
        }
      }
    }
    return new Response(0);
  }
}
