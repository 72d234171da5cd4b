/*
 * Pairs a RAC instance name with the name of its node. Both values are set once in the constructor
 * and exposed read-only.
 */
package oracle.sysman.db.discovery.util.bean;

public class RacInstanceInfoBean {
  private String instanceName;
  private String nodeName;

  public RacInstanceInfoBean(String instanceName, String nodeName) {
    this.instanceName = instanceName;
    this.nodeName = nodeName;
  }

  public String getInstanceName() {
    return this.instanceName;
  }

  public String getNodeName() {
    return this.nodeName;
  }
}
