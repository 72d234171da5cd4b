package oracle.sysman.si.storage.pojo.zfssa.helpers.websvc;

import java.util.Properties;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.agent.utils.pojo.rest.RESTfulServiceExec;
import oracle.sysman.si.agent.utils.pojo.result.Column;
import oracle.sysman.si.agent.utils.pojo.result.Columns;
import oracle.sysman.si.agent.utils.pojo.result.Result;

/**
 * The helper class contains utility methods to get the SAN configuration data. Described below are some sample queries.
 * <ul>
 * <li><strong>Discovering the SAN components</strong>
 * <pre>
 * /san/v1/&lt;iscsi|fc|srp&gt;/targets/
 * /san/v1/&lt;iscsi|fc|srp&gt;/initiators
 * /san/v1/&lt;iscsi|fc|srp&gt;/target-groups
 * /san/v1/&lt;iscsi|fc|srp&gt;/initiator-groups
 * </pre>
 * </li>
 * </ul>
 */
public class SANConfigHelper {

  /**
   * The toString values are inserted verbatim into REST paths, so they must stay lower case.
   */
  public static enum SANProtocol {
    ISCSI ("iscsi"),
    FC ("fc"),
    SRP ("srp");
    
    private final String protocol;
    private SANProtocol(final String protocol) { this.protocol = protocol; }
    //Should use with case-sensitive
    @Override public String toString() { return protocol; }
  }
  
  public static enum Kind {
    INITIATOR ("initiator"),
    TARGET ("target");
    
    private final String type;
    private Kind(final String type) { this.type = type; }
    //Should use with case-sensitive
    @Override public String toString() { return type; }
  }

  private final Properties requestEnv;
  
  public SANConfigHelper(final Properties requestEnv) {
    this.requestEnv = requestEnv;
  }
  
  /**
   * Builds e.g. /san/v1/iscsi/initiator-groups or /san/v1/fc/target-groups.
   */
  public Result getGroups(final Kind kind, final SANProtocol protocol) throws FetchletException {
    final String path = String.format("/san/v1/%s/%s-groups", protocol.toString(), kind.toString());

    return RESTfulServiceExec.exec(requestEnv, path,
        Columns.createColumn("$.groups[*].name", "name"), // identifier
        new Column[] { Columns.createColumn("$.groups[*].href", "href") }
    );
  }

  /**
   * The first four characters of href are dropped, so href is expected to carry a four-character
   * prefix before the path the REST executor takes.
   */
  public Result getGroupMembers(final Kind kind, final String href) throws FetchletException {
    final String path = href.substring(4);
    
    return RESTfulServiceExec.exec(requestEnv, path,
        Columns.createColumn(String.format("$.group[*].%ss", kind.toString()), "id"), // identifier
        new Column[] {
        }
    );
  }

  /**
   * Get the SAN Components such as targets, initiators
   * 
   * @param kind The kind of SAN component, either it be target or initiator
   * @param idColumn The property such as <code>name</code>, <code>iqn</code>, <code>wwn</code>
   * @param protocol The type of SAN protocol used
   * @return The result which contains the SAN components of the <code>kind</code> and their properties
   * @throws FetchletException If the REST call or the Parsing of the JSON output, fails
   */
  public Result getSANComponenetsOf(final Kind kind, final String idColumn, final SANProtocol protocol) throws FetchletException {
    // Builds e.g. /san/v1/iscsi/targets; idColumn picks the property used as the row key, such as
    // iqn.
    final String path = String.format("/san/v1/%s/%ss", protocol.toString(), kind.toString());
    return RESTfulServiceExec.exec(requestEnv, path,
        Columns.createKeyColumn(String.format("$.%ss[*].%s", kind.toString(), idColumn), "id"), // identifier
        new Column[] { Columns.createColumn(String.format("$.%ss[*].alias", kind.toString()), "alias") }
    );
  }
}
