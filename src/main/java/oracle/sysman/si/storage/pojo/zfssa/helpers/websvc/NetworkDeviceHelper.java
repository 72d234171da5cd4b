/*
 * Builds a per-device network table by merging four reads of /network/v1/devices. The first read
 * returns name, media, MAC, speed and up state; three filtered reads return guid, port and duplex
 * only for devices that carry those properties. The merge walks the main table in order, looks
 * each device up by name in the three filtered tables, and stores null where there is no match.
 * Merged rows are created against a fresh Result whose column layout comes from getEmptyResult, so
 * the value order and that layout must agree. A separate method reads per-device NIC kilobyte
 * analytics when that dataset exists.
 */
package oracle.sysman.si.storage.pojo.zfssa.helpers.websvc;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.agent.utils.pojo.rest.RESTfulServiceExec;
import oracle.sysman.si.agent.utils.pojo.result.Column;
import oracle.sysman.si.agent.utils.pojo.result.Columns;
import oracle.sysman.si.agent.utils.pojo.result.Result;
import oracle.sysman.si.core.utils.agent.pojo.network.NetworkConstants;

public final class NetworkDeviceHelper {
  /**
   * Public media type values taken from the shared network constants.
   */
  public static final String ETHERNET = NetworkConstants.MediaType.ETHERNET.getValue();
  public static final String INFINIBAND = NetworkConstants.MediaType.INFINIBAND.getValue();

  private final Properties requestEnv;
  
  public NetworkDeviceHelper(final Properties requestEnv) {
    this.requestEnv = requestEnv;
  }

  
  public Result getNetworkDevices() throws FetchletException {
    // /network/v1/devices

    final String path = "/network/v1/devices";
    
    // The name column is a key column, so each device row here is addressed by device name.
    Result result = RESTfulServiceExec.exec(requestEnv, path,
        Columns.createKeyColumn("$.devices[*].device", "name"), // identifier
        new Column[] {Columns.createColumn("$.devices[*].media", "media"),
                      Columns.createColumn("$.devices[*].factory_mac", "mac"),
                      Columns.createColumn("$.devices[*].speed", "speed"),
                      Columns.createColumn("$.devices[*].up", "up")}
    );

    // Each of these repeats the call on the same path, and a FetchletException from any of them
    // leaves this method before merging starts.
    final Result guidResult = getDeviceGuids();
    final Result portResult = getDevicePorts();
    final Result duplexResult = getDeviceDuplexValues();

    //since more than one REST call is merged together, we need to make sure that
    //ROW objects are not shared across multiple Result objects
    final Map<String, Result.Row> rowMap = new LinkedHashMap<String, Result.Row>();
    final List<Result.Row> rows = new ArrayList<Result.Row>();
    final Result finalResult = getEmptyResult();
    
    //merge the optional guid, port and duplex values into each device row
    for(final Result.Row device : result) {
      // Values are added in the index order getEmptyResult assigns, from name at 0 to duplex at 7,
      // so adding, removing or reordering a value here needs the same change there.
      final List<Object> combinedColValues = new ArrayList<Object>();

      final String name = (String) device.getColumnValue("name");
      final Result.Row guidRow = guidResult.getByKey(name);
      final Result.Row portRow = portResult.getByKey(name);
      final Result.Row duplexRow = duplexResult.getByKey(name);

      combinedColValues.add(name);
      combinedColValues.add(device.getColumnValue("media"));
      combinedColValues.add(device.getColumnValue("mac"));
      combinedColValues.add(device.getColumnValue("speed"));
      combinedColValues.add(device.getColumnValue("up"));
      // getByKey gives null for a device missing from a filtered table, such as one with no guid
      // property, and that column is then left null; the port value is read as a number.
      combinedColValues.add((guidRow != null)?guidRow.getColumnValue("guid"):null);
      combinedColValues.add((portRow != null)?portRow.getColumnValueAsNumber("port"):null);
      combinedColValues.add((duplexRow != null)?duplexRow.getColumnValue("duplex"):null);

      final Result.Row row = Result.createNewRow(combinedColValues, finalResult);
      // A repeated device name replaces the earlier map entry, while the list keeps both rows.
      rowMap.put(name, row);
      rows.add(row);
    }

    finalResult.fill(rows, rowMap);

    return finalResult;
  }

  private Result getDeviceGuids() throws FetchletException {
    // /network/v1/devices

    final String path = "/network/v1/devices";
    
    // The filter [?(@.guid)] keeps only devices that have a guid, so the key and guid columns line
    // up row for row.
    return RESTfulServiceExec.exec(requestEnv, path,
        Columns.createKeyColumn("$.devices[?(@.guid)].device", "name"), // identifier
        new Column[] {Columns.createColumn("$.devices[?(@.guid)].guid", "guid")}
    );
  }
  

  private Result getDevicePorts() throws FetchletException {
    // /network/v1/devices

    final String path = "/network/v1/devices";
    
    // Same filtered pattern as the guid read, with port typed as a number.
    return RESTfulServiceExec.exec(requestEnv, path,
        Columns.createKeyColumn("$.devices[?(@.port)].device", "name"), // identifier
        new Column[] {Columns.createColumn("$.devices[?(@.port)].port", "port", Column.Type.NUMBER)}
    );
  }

  private Result getDeviceDuplexValues() throws FetchletException {
    // /network/v1/devices

    final String path = "/network/v1/devices";
    
    return RESTfulServiceExec.exec(requestEnv, path,
        Columns.createKeyColumn("$.devices[?(@.duplex)].device", "name"), // identifier
        new Column[] {Columns.createColumn("$.devices[?(@.duplex)].duplex", "duplex")}
    );
  }

  public Result getNicKBPerDevice() throws FetchletException {
    // Stays null when the analytics dataset is absent, so callers must handle a null result.
    Result result = null;

    //req analytics dataset: nic.kilobytes[device]
    if (AnalyticsUtils.isDatasetFound(requestEnv, "nic.kilobytes[device]")) {
      final String path = "/analytics/v1/datasets/nic.kilobytes[device]/data";
      // Each data entry's key becomes the name key column, and its value is kept as a string.
      result =
          RESTfulServiceExec.exec(requestEnv, path,
              Columns.createKeyColumn("$.data[*].data.data.key", "name"), // identifier
              new Column[] {Columns.createColumn("$.data[*].data.data.value", "nicbytes", Column.Type.STRING)}
          );
    }

    return result;
  }

  /**
   * Defines the index of each column name in the merged table, in insertion order from 0 to 7.
   */
  private Result getEmptyResult() {
    final Map<String, Integer> columnNamesMap = new LinkedHashMap<String, Integer>();
    int idx = 0;
    columnNamesMap.put("name", idx++);
    columnNamesMap.put("media", idx++);
    columnNamesMap.put("mac", idx++);
    columnNamesMap.put("speed", idx++);
    columnNamesMap.put("up", idx++);
    columnNamesMap.put("guid", idx++);
    columnNamesMap.put("port", idx++);
    columnNamesMap.put("duplex", idx++);

    return new Result(columnNamesMap);
  }
}
