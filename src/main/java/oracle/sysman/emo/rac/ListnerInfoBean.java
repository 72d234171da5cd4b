/*
 * Holds one instance's listener host, port and SID, with the protocol defaulting to TCP unless
 * set.
 */
package oracle.sysman.emo.rac;

/**
 * to save listener information for one instance
 */
public class ListnerInfoBean {

  private String nodeName;
  private String nodePort;
  private String sid;
  private String protocol = "TCP";

  public ListnerInfoBean (String host, String port, String sid) {

    this.nodeName = host;
    this.nodePort = port;
    this.sid = sid;
  }

  /**
   * This constructor leaves sid null.
   */
  public ListnerInfoBean (String host, String port) {

    this.nodeName = host;
    this.nodePort = port;
  }

  public String getNodeName () {

    return nodeName;
  }

  public String getNodePort () {

    return nodePort;
  }

  public String getSid () {

    return sid;
  }

  /**
   * The accessor pair is spelled "Protocal" in its names, and callers must use those names as
   * written.
   */
  public String getProtocal () {

    return protocol;
  }

  public void setProtocal (String protocal) {

    this.protocol = protocal;
  }
}
