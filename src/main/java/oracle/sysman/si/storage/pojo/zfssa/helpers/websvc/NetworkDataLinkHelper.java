/*
 * Reads network datalink data from the appliance's /network/v1/datalinks REST path into Result
 * tables, using a JSON path expression for each column. The three list methods share one private
 * call that returns a row per datalink, keyed by its name. The two lookup methods query one named
 * datalink and reduce its rows to a single string. Each instance keeps the request environment it
 * was built with, but the lookup methods use the one passed to them.
 */
package oracle.sysman.si.storage.pojo.zfssa.helpers.websvc;

import java.util.Properties;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.agent.utils.pojo.rest.RESTfulServiceExec;
import oracle.sysman.si.agent.utils.pojo.result.Column;
import oracle.sysman.si.agent.utils.pojo.result.Columns;
import oracle.sysman.si.agent.utils.pojo.result.Result;

public final class NetworkDataLinkHelper {

  private final Properties requestEnv;
  
  public NetworkDataLinkHelper(final Properties requestEnv) {
    this.requestEnv = requestEnv;
  }

  // /network/v1/datalinks
  public Result getNetworkDataLinkLAG() throws FetchletException {

    // Returns the same full datalink table as the other list methods, with no filtering applied
    // here.
    return executeRESTCallForDataLinks();
  }

  public Result getNetworkDataLinkLAGMembers() throws FetchletException {

    return executeRESTCallForDataLinks();
  }
  
  public Result getNetworkDataLinks() throws FetchletException {
    Result datalinks = null;
    
    datalinks = executeRESTCallForDataLinks();

    return datalinks;
  }

  /**
   * The name column is a key column, so rows can be looked up by name, and mtu is the only column
   * typed as a number.
   */
  private Result executeRESTCallForDataLinks() throws FetchletException {
    Result result = null;
    String dlPath = "/network/v1/datalinks";

    //1 identifier => column picked for later param passing
    result = RESTfulServiceExec.exec(requestEnv, dlPath,
        Columns.createKeyColumn("$.datalinks[*].datalink[*]", "name"), // identifier
        //others
        new Column[] {Columns.createColumn("$.datalinks[*].class[*]", "class"),
                      Columns.createColumn("$.datalinks[*].label[*]", "label"),
                      Columns.createColumn("$.datalinks[*].mac[*]", "mac"),
                      Columns.createColumn("$.datalinks[*].pkey[*]", "pkey"),
                      Columns.createColumn("$.datalinks[*].links[*]", "links"),
                      Columns.createColumn("$.datalinks[*].mtu[*]", "mtu", Column.Type.NUMBER),
                      Columns.createColumn("$.datalinks[*].policy[*]", "policy"),
                      Columns.createColumn("$.datalinks[*].mode[*]", "mode"),
                      Columns.createColumn("$.datalinks[*].timer[*]", "timer")}
    );
    
    return result;
  }

  //read the id of the given data-link; the last row wins
  public String getVlanId(final Properties requestEnv, String dlName) throws FetchletException {
    // Uses the requestEnv argument rather than the field, and dlName goes into the path exactly as
    // given.
    String dlPath = String.format("/network/v1/datalinks/%s", dlName);
    Result links =
        RESTfulServiceExec.exec(requestEnv, dlPath,
            Columns.createColumn("$.datalink[*].id[*]", "id"),
            new Column[] {
            }
        );
    
    String id = null;
    // Each row overwrites id, so the last row's value is returned, or null when the call yields no
    // rows.
    for (Result.Row link : links) {
      id = (String) link.getColumnValue("id");
    }

    return id;
  }
  
  public String getDeviceNames(Properties requestEnv, String dlName) throws FetchletException {
    String dlPath = String.format("/network/v1/datalinks/%s", dlName);
    Result links =
        RESTfulServiceExec.exec(requestEnv, dlPath,
            Columns.createColumn("$.datalink[*].links[*]", "device"),
            new Column[] {
            }
        );
    
    // Joins the device values with commas; for example, rows dev0 and dev1 give "dev0,dev1", and
    // no rows give an empty string.
    StringBuilder sb = new StringBuilder();
    boolean firstPass = true;
    for (Result.Row link : links) {
      if (!firstPass) {
        sb.append(",");
      }
      sb.append(link.getColumnValue("device"));
      firstPass = false;
    }
    
    return sb.toString();
  }
}
