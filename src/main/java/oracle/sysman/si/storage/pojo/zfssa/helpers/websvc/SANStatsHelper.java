/*
 * Reads iSCSI byte and operation rates from the appliance analytics REST paths into single-column
 * Result tables. Each method first asks AnalyticsUtils whether its dataset exists and makes the
 * data call only if it does. Otherwise the method returns null, so callers must check for null.
 */
package oracle.sysman.si.storage.pojo.zfssa.helpers.websvc;

import java.util.Properties;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.agent.utils.pojo.rest.RESTfulServiceExec;
import oracle.sysman.si.agent.utils.pojo.result.Column;
import oracle.sysman.si.agent.utils.pojo.result.Columns;
import oracle.sysman.si.agent.utils.pojo.result.Result;

public class SANStatsHelper { 
  private final Properties requestEnv;
  
  public SANStatsHelper(final Properties requestEnv) {
    this.requestEnv = requestEnv;
  }
  
  public Result getISCSIBytesPerSec() throws FetchletException {
    Result result = null;
    if (AnalyticsUtils.isDatasetFound(requestEnv, "iscsi.bytes")) { 
      final String path = "/analytics/v1/datasets/iscsi.bytes/data";
      // The value column is a plain column, not a key column, and is kept as a string.
      result = RESTfulServiceExec.exec(requestEnv, path,
          Columns.createColumn("$.data[*].data.value", "bytes", Column.Type.STRING), // identifier
          new Column[] {
          }
      );
    }
    return result;
  }



  public Result getISCSIOpsPerSec() throws FetchletException {
    Result result = null;
    if (AnalyticsUtils.isDatasetFound(requestEnv, "iscsi.ops")) { 
      final String path = "/analytics/v1/datasets/iscsi.ops/data";
      // Same pattern as the bytes read, with the column named ops.
      result = RESTfulServiceExec.exec(requestEnv, path,
          Columns.createColumn("$.data[*].data.value", "ops", Column.Type.STRING), // identifier
          new Column[] {
          }
      );
    }
    return result; 
  }
}
