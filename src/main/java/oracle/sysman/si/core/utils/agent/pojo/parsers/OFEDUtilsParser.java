package oracle.sysman.si.core.utils.agent.pojo.parsers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.core.utils.agent.pojo.network.NetworkUtils;
import oracle.sysman.si.core.utils.agent.pojo.utils.StringUtils;

/**
 * A parser object to parse the output of OFED tools. For each OFED tool that is to be parsed, a data structure that will represents the output is defined.
 * The outputs are defined as static inner classes.
 */
public class OFEDUtilsParser
{
  // ------------------------------------------------------------------------------------------------------------------------------
  /**
   * Base class to store common attributes for OFED tool output elements.
   */
  public static class Node
  {
    protected String nodeGuid;
    protected String nodeType;

    /**
     * Gets the node GUID.
     * @return The node GUID.
     */
    public String getNodeGuid()
    {
      return nodeGuid;
    }

    /**
     * Gets the type of the node.
     * @return The type of the node.
     */
    public String getNodeType()
    {
      return nodeType;
    }

    /**
     * Sets the node GUID.
     * @param nodeGuid The new node GUID.
     */
    public void setNodeGuid(String nodeGuid)
    {
      this.nodeGuid = nodeGuid;
    }

    /**
     * Sets the type of the node.
     * @param nodeType The new node type.
     */
    public void setNodeType(String nodeType)
    {
      this.nodeType = nodeType;
    }
  }

  // ------------------------------------------------------------------------------------------------------------------------------
  /**
   * Base class to store common attributes for OFED switch and channel adapter elements.
   */
  public static class NodeElement extends Node
  {
    protected String desc;
    protected String dnsName;
    protected String extra;
    protected String ipAddress;
    protected int    lid;
    protected int    lmc;
    protected String sysGuid;
    protected String type;

    /**
     * Get element description.
     * @return Element description.
     */
    public String getDesc()
    {
      return desc;
    }

    /**
     * Gets host name associated with the element.
     * @return Host name.
     */
    public String getDnsName()
    {
      return dnsName;
    }

    /**
     * Gets extra info for the element.
     * @return Extra information for the element.
     */
    public String getExtra()
    {
      return extra;
    }

    /**
     * Gets IP address associated with the element.
     * @return IP address.
     */
    public String getIpAddress()
    {
      return ipAddress;
    }

    /**
     * Gets the LID of the element.
     * @return LID.
     */
    public int getLid()
    {
      return lid;
    }

    /**
     * Gets LMC of this element.
     * @return LMC.
     */
    public int getLmc()
    {
      return lmc;
    }

    /**
     * Gets SysGUID of this element.
     * @return SysGUID.
     */
    public String getSysGuid()
    {
      return sysGuid;
    }

    /**
     * Get element type.
     * @return The element type.
     */
    public String getType()
    {
      return type;
    }

    /**
     * Sets description for this element.
     * @param desc New description.
     */
    public void setDesc(String desc)
    {
      this.desc = desc;
    }

    /**
     * Sets DNS name associated with the element.
     * @param dnsName DNS name associated with the element.
     */
    public void setDnsName(String dnsName)
    {
      this.dnsName = dnsName;
    }

    /**
     * Sets extra information for the element.
     * @param extra Extra information for the element.
     */
    public void setExtra(String extra)
    {
      this.extra = extra;
    }

    /**
     * Sets IP address associated with the element.
     * @param ipAddress IP address associated with the element.
     */
    public void setIpAddress(String ipAddress)
    {
      this.ipAddress = ipAddress;
    }

    /**
     * Sets LID of the element.
     * @param lid LID of the element.
     */
    public void setLid(int lid)
    {
      this.lid = lid;
    }

    /**
     * Sets LMC of the element.
     * @param lmc LMC of the element.
     */
    public void setLmc(int lmc)
    {
      this.lmc = lmc;
    }

    /**
     * Sets SysGUID of the element.
     * @param sysGuid SysGUID of the element.
     */
    public void setSysGuid(String sysGuid)
    {
      this.sysGuid = sysGuid;
    }

    /**
     * Sets the element type.
     * @param type The new element type.
     */
    public void setType(String type)
    {
      this.type = type;
    }

  }

  // ------------------------------------------------------------------------------------------------------------------------------
  /**
   * A class to represent an InfiniBand switch or channel adapter.
   */
  public static class IBElement extends NodeElement
  {
    private String     fabricNodeId;
    private String     fabricNodeType;
    private List<Link> links;
    private String     vendorId;
    private int        numPorts;

    private String toString(int indent)
    {
      String pfx = null;
      String linePfx = "\n   ";
      if (indent > 0) {
        char[] indArr = new char[indent];
        for (int i = 0; i < indent; i++) {
          indArr[i] = ' ';
        }
        pfx = String.valueOf(indArr);
        linePfx += pfx;
      }
      StringBuilder sb = new StringBuilder();
      if (null != links) {
        int i = 0;
        for (Link l : links) {
          if (i > 0) {
            sb.append(",");
          }
          sb.append(l.toString(6 + indent));
          ++i;
        }
      }
      // The prefix with its last three characters dropped indents the braces three columns less
      // than the fields. Nested links are indented six more columns.
      return linePfx.substring(0, linePfx.length() - 3) + "{" +
             linePfx + "  fabricNodeId : \"" + fabricNodeId + "\"" +
             linePfx + "fabricNodeType : \"" + fabricNodeType + "\"" +
             linePfx + "      vendorId : \"" + vendorId + "\"" +
             linePfx + "      nodeGuid : " + nodeGuid +
             linePfx + "       sysGuid : " + sysGuid +
             linePfx + "      numPorts : " + numPorts +
             linePfx + "      nodeType : " + nodeType +
             linePfx + "       dnsName : " + dnsName +
             linePfx + "     ipAddress : " + ipAddress +
             linePfx + "           lid : " + lid +
             linePfx + "           lmc : " + lmc +
             linePfx + "         links : [" + sb.toString() +
             linePfx + "]" +
             linePfx.substring(0, linePfx.length() - 3) + "}";
    }

    /**
     * Serializes this instance as a string.
     * @return String representation of the object.
     */
    @Override
    public String toString()
    {
      return toString(3);
    }

    /**
     * Gets the fabric node ID.
     * @return Fabric node ID.
     */
    public String getFabricNodeId()
    {
      return fabricNodeId;
    }

    /**
     * Gets the fabric node type.
     * @return Fabric node type.
     */
    public String getFabricNodeType()
    {
      return fabricNodeType;
    }

    /**
     * Get the links.
     * @return The links.
     */
    public List<Link> getLinks()
    {
      return links;
    }

    /**
     * Gets the vendor id.
     * @return Vendor ID.
     */
    public String getVendorId()
    {
      return vendorId;
    }

    /**
     * Gets number of ports of this element.
     * @return Number of ports.
     */
    public int getNumPorts()
    {
      return numPorts;
    }

    /**
     * Sets the fabric node ID.
     * @param fabricNodeId New fabric node ID.
     */
    public void setFabricNodeId(String fabricNodeId)
    {
      this.fabricNodeId = fabricNodeId;
    }

    /**
     * Sets the fabric node type.
     * @param fabricNodeType New fabric node type.
     */
    public void setFabricNodeType(String fabricNodeType)
    {
      this.fabricNodeType = fabricNodeType;
    }

    /**
     * Sets associated links.
     * @param links Associated links.
     */
    public void setLinks(List<Link> links)
    {
      this.links = links;
    }

    /**
     * Sets Vendor ID of this element.
     * @param vendorId Vendor ID of this element.
     */
    public void setVendorId(String vendorId)
    {
      this.vendorId = vendorId;
    }

    /**
     * Sets number of ports of this element.
     * @param numPorts Number of ports.
     */
    public void setNumPorts(int numPorts)
    {
      this.numPorts = numPorts;
    }
  }

  // ------------------------------------------------------------------------------------------------------------------------------
  /**
   * Represents a link in the OFED output.
   */
  public static class Link
  {
    private String     extra;
    private Port       local;
    private RemotePort remote;
    private String     rmtDesc;
    private String     width;

    private String toString(int indent)
    {
      String pfx = "";
      String linePfx = "\n   ";
      if (indent > 0) {
        char[] indArr = new char[indent];
        for (int i = 0; i < indent; i++) {
          indArr[i] = ' ';
        }
        pfx = String.valueOf(indArr);
        linePfx += pfx;
      }
      return linePfx.substring(0, linePfx.length() - 3) + "{" +
             linePfx + "extra : " + extra +
             linePfx + "rmtDesc : " + rmtDesc +
             linePfx + "width : " + width +
             linePfx + "local : " + local.toString(indent + 3) +
             linePfx + "remote : " + (null == remote ? null : remote.toString(indent + 3)) +
             linePfx.substring(0, linePfx.length() - 3) + "}";
    }

    /**
     * Serializes this instance as a string.
     * @return String representation of the object.
     */
    @Override
    public String toString()
    {
      return toString(3);
    }

    /**
     * Get extra info.
     * @return extra extra link info.
     */
    public String getExtra()
    {
      return extra;
    }

    /**
     * Get the local port information.
     * @return The local port.
     */
    public Port getLocal()
    {
      return local;
    }

    /**
     * Get the remote port.
     * @return The remote port.
     */
    public RemotePort getRemote()
    {
      return remote;
    }

    /**
     * Gets the remote port description.
     * @return The remote port description.
     */
    public String getRmtDesc()
    {
      return rmtDesc;
    }

    /**
     * Get the width of the link.
     * @return The link width
     */
    public String getWidth()
    {
      return width;
    }

    /**
     * Sets extra information for this element.
     * @param extra Extra information.
     */
    public void setExtra(String extra)
    {
      this.extra = extra;
    }

    /**
     * Sets the local port.
     * @param local The local port.
     */
    public void setLocal(Port local)
    {
      this.local = local;
    }

    /**
     * Sets the remote port.
     * @param remote The remote port.
     */
    public void setRemote(RemotePort remote)
    {
      this.remote = remote;
    }

    /**
     * Sets remote descriptor string.
     * @param rmtDesc New remote descriptor.
     */
    public void setRmtDesc(String rmtDesc)
    {
      this.rmtDesc = rmtDesc;
    }

    /**
     * Sets link width.
     * @param width New width.
     */
    public void setWidth(String width)
    {
      this.width = width;
    }

  }

  // ------------------------------------------------------------------------------------------------------------------------------
  /**
   * A class to represent an InfiniBand fabric port.
   */
  public static class Port extends Node
  {
    private String portGuid;
    private int    portId;
    private int    lid;
    private int    lmc;

    private String toString(int indent)
    {
      String pfx = null;
      String linePfx = "\n   ";
      if (indent > 0) {
        char[] indArr = new char[indent];
        for (int i = 0; i < indent; i++) {
          indArr[i] = ' ';
        }
        pfx = String.valueOf(indArr);
        linePfx += pfx;
      }
      return linePfx.substring(0, linePfx.length() - 3) + "{" +
             linePfx + "nodeGuid : " + nodeGuid +
             linePfx + "nodeType : " + nodeType +
             linePfx + "portGuid : " + portGuid +
             linePfx + "portId : " + portId +
             linePfx + "lid : " + lid +
             linePfx + "lmc : " + lmc +
             linePfx.substring(0, linePfx.length() - 3) + "}";
    }

    /**
     * Serializes this instance as a string.
     * @return String representation of the object.
     */
    @Override
    public String toString()
    {
      return toString(3);
    }

    /**
     * @return the portGuid
     */
    public String getPortGuid()
    {
      return portGuid;
    }

    /**
     * @return the portId
     */
    public int getPortId()
    {
      return portId;
    }

    /**
     * @return the lid
     */
    public int getLid()
    {
      return lid;
    }

    /**
     * @return the lmc
     */
    public int getLmc()
    {
      return lmc;
    }

    /**
     * @param portGuid the portGuid to set
     */
    public void setPortGuid(String portGuid)
    {
      this.portGuid = portGuid;
    }

    /**
     * @param portId the portId to set
     */
    public void setPortId(int portId)
    {
      this.portId = portId;
    }

    /**
     * @param lid the lid to set
     */
    public void setLid(int lid)
    {
      this.lid = lid;
    }

    /**
     * @param lmc the lmc to set
     */
    public void setLmc(int lmc)
    {
      this.lmc = lmc;
    }
  }

  // ------------------------------------------------------------------------------------------------------------------------------
  /**
   * A class to represent an InfiniBand element connected to a remote fabric port.
   */
  public static class RemotePort extends NodeElement
  {
    private String portGuid;
    private int    portId;
    private String nodeId;
    private String width;

    private String toString(int indent)
    {
      String pfx = null;
      String linePfx = "\n   ";
      if (indent > 0) {
        char[] indArr = new char[indent];
        for (int i = 0; i < indent; i++) {
          indArr[i] = ' ';
        }
        pfx = String.valueOf(indArr);
        linePfx += pfx;
      }
      return linePfx.substring(0, linePfx.length() - 3) + "{" +
             linePfx + "nodeGuid : " + nodeGuid +
             linePfx + "sysGuid : " + sysGuid +
             linePfx + "nodeType : " + nodeType +
             linePfx + "type : " + type +
             linePfx + "dnsName : " + dnsName +
             linePfx + "ipAddress : " + ipAddress +
             linePfx + "lid : " + lid +
             linePfx + "lmc : " + lmc +
             linePfx + "portGuid : " + portGuid +
             linePfx + "portId : " + portId +
             linePfx + "nodeId : " + nodeId +
             linePfx + "width : " + width +
             linePfx.substring(0, linePfx.length() - 3) + "}";
    }

    /**
     * Serializes this instance as a string.
     * @return String representation of the object.
     */
    @Override
    public String toString()
    {
      return toString(3);
    }

    /**
     * @return the portGuid
     */
    public String getPortGuid()
    {
      return portGuid;
    }

    /**
     * @return the portId
     */
    public int getPortId()
    {
      return portId;
    }

    /**
     * @return the nodeId
     */
    public String getNodeId()
    {
      return nodeId;
    }

    /**
     * @return the width
     */
    public String getWidth()
    {
      return width;
    }

    /**
     * @param portGuid the portGuid to set
     */
    public void setPortGuid(String portGuid)
    {
      this.portGuid = portGuid;
    }

    /**
     * @param portId the portId to set
     */
    public void setPortId(int portId)
    {
      this.portId = portId;
    }

    /**
     * @param nodeId the nodeId to set
     */
    public void setNodeId(String nodeId)
    {
      this.nodeId = nodeId;
    }

    /**
     * @param width the width to set
     */
    public void setWidth(String width)
    {
      this.width = width;
    }
  }

  // ------------------------------------------------------------------------------------------------------------------------------
  /**
   * A class to represent the output of ibstat.
   */
  public static class IBStat
  {
    private String                type;
    private String                id;
    private String                elemType;
    private String                fwVersion;
    private String                hwVersion;
    private String                nodeGuid;
    private String                sysImgGuid;
    private List<IBStatPort>      ports;
    private int                   numPorts;

    private IBStat(String type, String id)
    {
      this.type = type;
      this.id = id;
      ports = new ArrayList<IBStatPort>();
    }

    /**
     * Convert to a string representation.
     */
    @Override
    public String toString()
    {
      StringBuilder sb = new StringBuilder();
      if (null != ports) {
        sb = new StringBuilder();
        sb.append("[\n");
        int i = 0;
        for (IBStatPort p : ports) {
          if (i > 0) {
            sb.append(",");
          }
          sb.append(p.toString());
          i++;
        }
        sb.append("\n]\n");
      }
      return "type : \"" + this.type +
             "\"\nelemType : \"" + this.elemType +
             "\"\nfwVersion : \"" + this.fwVersion +
             "\"\nhwVersion : \"" + this.hwVersion +
             "\"\nnodeGuid : " + this.nodeGuid +
             "\nsysImgGuid : " + this.sysImgGuid +
             "\nnoPorts : " + this.numPorts +
             "\nPorts: " + sb.toString();
    }

    /**
     * @return the fwVersion
     */
    public String getFwVersion()
    {
      return fwVersion;
    }

    /**
     * @return the hwVersion
     */
    public String getHwVersion()
    {
      return hwVersion;
    }

    /**
     * @return the nodeGuid
     */
    public String getNodeGuid()
    {
      return nodeGuid;
    }

    /**
     * @return the sysImgGuid
     */
    public String getSysImgGuid()
    {
      return sysImgGuid;
    }

    /**
     * @return the ports
     */
    public List<IBStatPort> getPorts()
    {
      return ports;
    }

    /**
     * @return the numPorts
     */
    public int getNumPorts()
    {
      return numPorts;
    }

    /**
     * @return the elemType
     */
    public String getElemType()
    {
      return elemType;
    }

    /**
     * @param type the type to set
     */
    public void setType(String type)
    {
      this.type = type;
    }

    /**
     * @return the type
     */
    public String getType()
    {
      return type;
    }

    /**
     * @param id the id to set
     */
    public void setId(String id)
    {
      this.id = id;
    }

    /**
     * @return the id
     */
    public String getId()
    {
      return id;
    }

    /**
     * @param elemType the elemType to set
     */
    public void setElemType(String elemType)
    {
      this.elemType = elemType;
    }

    /**
     * @param fwVersion the fwVersion to set
     */
    public void setFwVersion(String fwVersion)
    {
      this.fwVersion = fwVersion;
    }

    /**
     * @param hwVersion the hwVersion to set
     */
    public void setHwVersion(String hwVersion)
    {
      this.hwVersion = hwVersion;
    }

    /**
     * @param nodeGuid the nodeGuid to set
     */
    public void setNodeGuid(String nodeGuid)
    {
      this.nodeGuid = nodeGuid;
    }

    /**
     * @param sysImgGuid the sysImgGuid to set
     */
    public void setSysImgGuid(String sysImgGuid)
    {
      this.sysImgGuid = sysImgGuid;
    }

    /**
     * @param ports the ports to set
     */
    public void setPorts(List<IBStatPort> ports)
    {
      this.ports = ports;
    }

    /**
     * @param numPorts the numPorts to set
     */
    public void setNumPorts(int numPorts)
    {
      this.numPorts = numPorts;
    }
  }

  // ------------------------------------------------------------------------------------------------------------------------------
  /**
   * A class to represent an ibstat port.
   */
  public static class IBStatPort
  {
    private int    idx;
    private String state;
    private String physState;
    private int    rate;
    private int    baseLid;
    private int    lmc;
    private int    smLid;
    private String capabilityMask;
    private String portGuid;

    private IBStatPort(int idx)
    {
      this.idx = idx;
    }

    private String toString(int indent)
    {
      String pfx = null;
      String linePfx = "\n   ";
      if (indent > 0) {
        char[] indArr = new char[indent];
        for (int i = 0; i < indent; i++) {
          indArr[i] = ' ';
        }
        pfx = String.valueOf(indArr);
        linePfx += pfx;
      }
      // Unlike the other toString helpers, this one starts with the indent prefix itself rather
      // than a newline.
      return pfx + "{" +
             linePfx + "idx : " + idx +
             linePfx + "portGUID : " + portGuid +
             linePfx + "state : " + state +
             linePfx + "physState : " + physState +
             linePfx + "rate : " + rate +
             linePfx + "baseLid : " + baseLid +
             linePfx + "SMLid : " + smLid +
             linePfx + "lmc : " + lmc +
             linePfx + "capaMask : " + capabilityMask +
             "   }";
    }

    /**
     * Serializes this instance as a string.
     * @return String representation of the object.
     */
    @Override
    public String toString()
    {
      return toString(3);
    }

    /**
     * @return the idx
     */
    public int getIdx()
    {
      return idx;
    }

    /**
     * @return the state
     */
    public String getState()
    {
      return state;
    }

    /**
     * @return the physState
     */
    public String getPhysState()
    {
      return physState;
    }

    /**
     * @return the rate
     */
    public int getRate()
    {
      return rate;
    }

    /**
     * @return the baseLid
     */
    public int getBaseLid()
    {
      return baseLid;
    }

    /**
     * @return the lmc
     */
    public int getLmc()
    {
      return lmc;
    }

    /**
     * @return the smLid
     */
    public int getSmLid()
    {
      return smLid;
    }

    /**
     * @return the capabilityMask
     */
    public String getCapabilityMask()
    {
      return capabilityMask;
    }

    /**
     * @return the portGuid
     */
    public String getPortGuid()
    {
      return portGuid;
    }

    /**
     * @param idx the idx to set
     */
    public void setIdx(int idx)
    {
      this.idx = idx;
    }

    /**
     * @param state the state to set
     */
    public void setState(String state)
    {
      this.state = state;
    }

    /**
     * @param physState the physState to set
     */
    public void setPhysState(String physState)
    {
      this.physState = physState;
    }

    /**
     * @param rate the rate to set
     */
    public void setRate(int rate)
    {
      this.rate = rate;
    }

    /**
     * @param baseLid the baseLid to set
     */
    public void setBaseLid(int baseLid)
    {
      this.baseLid = baseLid;
    }

    /**
     * @param lmc the lmc to set
     */
    public void setLmc(int lmc)
    {
      this.lmc = lmc;
    }

    /**
     * @param smLid the smLid to set
     */
    public void setSmLid(int smLid)
    {
      this.smLid = smLid;
    }

    /**
     * @param capabilityMask the capabilityMask to set
     */
    public void setCapabilityMask(String capabilityMask)
    {
      this.capabilityMask = capabilityMask;
    }

    /**
     * @param portGuid the portGuid to set
     */
    public void setPortGuid(String portGuid)
    {
      this.portGuid = portGuid;
    }
  }

  // ------------------------------------------------------------------------------------------------------------------------------
  private static final Logger logger = LoggerFactory.getLogger(OFEDUtilsParser.class);

  /**
   * Regular expression of the output of OFED's getmaster command.
   */
  public static final String GETMASTER_REGEXP       = "((\\d{1,3}\\.?){4})$";
  /**
   * Regular expression of the full output of OFED's getmaster command.
   */
  public static final String GETMASTER_FULL_REGEXP  = "Local SM (\\w+) and (\\w+)(.*?)\\s+(\\d{8}\\s+\\S+)\\s+Master SubnetManager on sm lid (\\d+) sm guid 0x([\\p{XDigit}]+) : (.+ ((\\d{1,3}\\.?){4}))";
  /**
   * Only this pattern uses MULTILINE. The line patterns below are applied with matches to one
   * trimmed line each.
   */
  private static final Pattern GETMASTER_PATTERN    = Pattern.compile(GETMASTER_FULL_REGEXP, Pattern.MULTILINE);
  private static final Pattern SMINFO_PATTERN       = Pattern.compile("sm lid (\\d+) sm guid 0x([\\p{XDigit}]+), activity count (\\d+) priority (\\d+) state (\\d+)");
  private static final Pattern GETMASTER_FULL_LINE_1= Pattern.compile("Local SM (\\w+) and (\\w+)(.*?)");
  private static final Pattern GETMASTER_FULL_LID_LINE
                                                    = Pattern.compile("Master SubnetManager on sm lid (\\d+) sm guid 0x([\\p{XDigit}]+) : (.+ ((\\d{1,3}\\.?){4}))");
  private static final Pattern GETMASTER_FULL_ACT_LINE
                                                    = Pattern.compile("Master SubnetManager Activity Count:\\s*(\\d+)\\s+Priority:\\s*(\\d+)");

  /**
   * Regular expression to parse IP address.
   */
  public static final String  IPADDR_REGEXP         = "((\\d{1,3}\\.?){4})$";
  private static final Pattern IPADDR_PATTERN       = Pattern.compile(IPADDR_REGEXP);
  /**
   * Regular expression of the output of OFED's ibnetdiscover command.
   */
  public static final String  IBNETDISC_REGEXP      = "(\\S+)\\s*=\\s*(\\S+)\\s+(\\S+)\\s*=\\s*(\\S+)\\s+(\\S+)\\s*=\\s*(\\S+)\\s+(\\S+)\\s*=\\s*(\\S+)\\s+(\\S+)\\s+(\\d+)\\s+(\\S+)\\s*#\\s*(.*)(\\s*\\n)((\\s*(\\S+)\\s+(\\S+)\\s*#\\s*(.*))+)?";
  /**
   * MULTILINE lets the trailing "$" of the IP pattern and any line anchors work per line. The
   * final optional group takes the indented port lines following a header.
   */
  private static final Pattern IBNETDISC_PATTERN    = Pattern.compile(IBNETDISC_REGEXP, Pattern.MULTILINE);
  /**
   * Regular expression index for Vendor ID in the output of OFED's ibnetdiscover command.
   */
  public static final int     VENDID_IDX            = 1;
  /**
   * Regular expression index for Vendor ID value in the output of OFED's ibnetdiscover command.
   */
  public static final int     VENDID_VAL            = 2;
  /**
   * Regular expression index for Device ID in the output of OFED's ibnetdiscover command.
   */
  public static final int     DEVID_IDX             = 3;
  /**
   * Regular expression index for Device ID value in the output of OFED's ibnetdiscover command.
   */
  public static final int     DEVID_VAL             = 4;
  /**
   * Regular expression index for System Image GUID in the output of OFED's ibnetdiscover command.
   */
  public static final int     SYSIMG_IDX            = 5;
  /**
   * Regular expression index for System Image GUID value in the output of OFED's ibnetdiscover command.
   */
  public static final int     SYSIMG_VAL            = 6;
  /**
   * Regular expression index for Element GUID in the output of OFED's ibnetdiscover command.
   */
  public static final int     ELGUID_IDX            = 7;
  /**
   * Regular expression index for Element GUID value in the output of OFED's ibnetdiscover command.
   */
  public static final int     ELGUID_VAL            = 8;
  /**
   * Regular expression index for Element type in the output of OFED's ibnetdiscover command.
   */
  public static final int     ELTYPE_IDX            = 9;
  /**
   * Regular expression index for number of ports in the output of OFED's ibnetdiscover command.
   */
  public static final int     ELPORT_IDX            = 10;
  /**
   * Regular expression index for Element Fabric GUID in the output of OFED's ibnetdiscover command.
   */
  public static final int     ELFGUID_IDX           = 11;
  /**
   * Regular expression index for Element comment in the output of OFED's ibnetdiscover command.
   */
  public static final int     ELCOMM_IDX            = 12;
  /**
   * Regular expression index for list of ports of an element in the output of OFED's ibnetdiscover command.
   */
  public static final int     PORTLIST_IDX          = 14;

  /**
   * Regular expression of a port entry in the output of OFED's ibnetdiscover command.
   */
  public static final String  PORTLINE_REGEXP       = "\\s*(\\S+)\\s+(\\S+)\\s*#\\s*(.*)\\s*";
  private final static Pattern PORTLINE_PATTERN     = Pattern.compile(PORTLINE_REGEXP);

  /**
   * Regular expression index for port ID in the output of OFED's ibnetdiscover command.
   */
  public static final int     PORTID_IDX            = 1;
  /**
   * Regular expression index for neighbor ID in the output of OFED's ibnetdiscover command.
   */
  public static final int     NEIGHID_IDX           = 2;
  /**
   * Regular expression index for port comment in the output of OFED's ibnetdiscover command.
   */
  public static final int     PORTCOMM_IDX          = 3;

  /**
   * Regular expression of the output of OFED's ibnetdiscover -p command.
   */
  public static final String  IBNETDISCPORT_REGEXP  = "(\\S+)\\s+(\\d+)\\s+(\\d+)\\s+(\\S+)\\s+(.+)-\\s+(\\S+)\\s+(\\d+)\\s+(\\d+)\\s+(\\S+)\\s+\\(\\s*'(.+)'\\s*-\\s*'(.+)'\\s*\\)";
  /**
   * Regular expression of the output of OFED's ibnetdiscover -p command for more recent versions.
   */
  public static final String  IBNETDISCPORT1_REGEXP = "(\\S+)\\s+(\\d+)\\s+(\\d+)\\s+(\\S+)\\s+(.+)\\s*'(.+)'";
  /**
   * Group order here matches the DISCPORT_* and DISCPEER_* index constants below. Changing the
   * regular expression means updating those constants as well.
   */
  private final static Pattern IBNETDISCPORT_PATTERN= Pattern.compile(IBNETDISCPORT_REGEXP);

  /**
   * Regular expression index for discover port element type in the output of OFED's ibnetdiscover -p command.
   */
  public static final int     DISCPORT_TYP_IDX      = 1;
  /**
   * Regular expression index for discover port element serial number in the output of OFED's ibnetdiscover -p command.
   */
  public static final int     DISCPORT_SER_IDX      = 2;
  /**
   * Regular expression index for discover port number in the output of OFED's ibnetdiscover -p command.
   */
  public static final int     DISCPORT_NO_IDX       = 3;
  /**
   * Regular expression index for discover port GUID in the output of OFED's ibnetdiscover -p command.
   */
  public static final int     DISCPORT_GID_IDX      = 4;
  /**
   * Regular expression index for discover port width in the output of OFED's ibnetdiscover -p command.
   */
  public static final int     DISCPORT_WID_IDX      = 5;
  /**
   * Regular expression index for discover peer element type in the output of OFED's ibnetdiscover -p command.
   */
  public static final int     DISCPEER_TYP_IDX      = 6;
  /**
   * Regular expression index for discover peer port serial number in the output of OFED's ibnetdiscover -p command.
   */
  public static final int     DISCPEER_SER_IDX      = 7;
  /**
   * Regular expression index for discover peer port number in the output of OFED's ibnetdiscover -p command.
   */
  public static final int     DISCPEER_NO_IDX       = 8;
  /**
   * Regular expression index for discover peer port GUID in the output of OFED's ibnetdiscover -p command.
   */
  public static final int     DISCPEER_GID_IDX      = 9;
  /**
   * Regular expression index for discover port description in the output of OFED's ibnetdiscover -p command.
   */
  public static final int     DISCPORT_DSC_IDX      = 10;
  /**
   * Regular expression index for discover peer description in the output of OFED's ibnetdiscover -p command.
   */
  public static final int     DISCPEER_DSC_IDX      = 11;
  private final static Pattern IBNETDISCPORT1_PATTERN
                                                    = Pattern.compile(IBNETDISCPORT1_REGEXP);
  /**
   * Regular expression index for discover description in the output of newer OFED's ibnetdiscover -p command.
   */
  public static final int     DISCPORT1_DSC_IDX     = 6;

  /**
   * Regular expression for an element in the output of OFED's ibstat command.
   */
  public static final String  IBSTAT_ELEM_REGEXP    = "^(Switch|CA)\\s+'(.+)'";

  // ------------------------------------------------------------------------------------------------------------------------------
  private static NameValue processValue(MatchResult matchRes, int keyIdx, int valIdx, String reqKey, Logger logger)
  {
    // This returns null only if building the NameValue throws. When reqKey is set it replaces the
    // key read from the output.
    String key = matchRes.group(keyIdx);
    String val = matchRes.group(valIdx);
    try {
      NameValue nv = new NameValue(null == reqKey ? key : reqKey, val);
      return nv;
    }
    catch (Exception e) {
      // The exception is logged at error level, but only while debug logging is enabled. The same
      // pattern is used in all the catch blocks of this class.
      if (logger.isDebugEnabled()) {
        logger.error("Exception caught processing value: " + e.getMessage(), e);
      }
      return null;
    }
  }

  /**
   * Helper method to normalize port GUIDs.
   * <p>
   * Strips a leading "0x" and left-pads the portGUID with zeros until it is 16 hexadecimal digits long.
   * 
   * @param portGUID Port GUID
   * 
   * @return New portGUID that is filled up with zeros (0) until it is 16 digit long.
   */
  public static String normalizePortGUID(String portGUID)
  {
    final int normPortGUIDlength = 16;
    // Only a lowercase "0x" prefix is removed, and replace drops every "0x" in the string, not
    // just the first. For example, "0x2c9" becomes "2c9" and is then padded to "00000000000002c9".
    if (portGUID.startsWith("0x")) {
      portGUID = portGUID.replace("0x", "");
    }
    int len = portGUID.length();
    // An input longer than 16 digits gives a negative difference. The loop then adds nothing and
    // the input is returned unchanged rather than truncated.
    int lenDiff = normPortGUIDlength - len;
    if (0 == lenDiff) {
      return portGUID;
    } else {
      StringBuilder normGUID = new StringBuilder(normPortGUIDlength);
      for (int i = 0; i < lenDiff; i++) {
        normGUID.append('0');
      }
      normGUID.append(portGUID);
      return normGUID.toString();
    }
  }

  /**
   * Removes leading non-hexadecimal characters from a string.
   * 
   * @param value String that may start with non-hexadecimal characters
   * 
   * @return A prefix-normalized string.
   */
  public static String removePrefixNonHexChars(String value)
  {
    return NetworkUtils.InfiniBand.removePrefixNonHexChars(value);
  }

  /**
   * Extracts bare portGUID.
   * 
   * @param portGUID Port GUID to strip
   * 
   * @return Bare portGUID.
   */
  public static String getBarePortGuid(String portGUID)
  {
    return NetworkUtils.InfiniBand.getBarePortGuid(portGUID);
  }

  /**
   * Extracts port number from the port name.
   * 
   * @param portNo Port name
   * 
   * @return Port number
   */
  public static String getPortNumber(String portNo)
  {
    return NetworkUtils.InfiniBand.getPortNumber(portNo);
  }

  /**
   * Converts portGUID enclosed in brackets to plain one.
   * 
   * @param portGUID Bracketed portGUID
   * 
   * @return converted PortGUID string
   */
  public static String portGUIDBracketToPlain(String portGUID)
  {
    return NetworkUtils.InfiniBand.portGUIDBracketToPlain(portGUID);
  }

  /**
   * Derives the node GUID from a portGUID without brackets and its port number.
   * 
   * @param portGUIDNoBracket Without bracket portGUID
   * @param portNo Port Number
   * 
   * @return Node GUID string
   */
  public static String nodeGUIDFromBracket(String portGUIDNoBracket, String portNo)
  {
    return NetworkUtils.InfiniBand.nodeGUIDFromBracket(portGUIDNoBracket, portNo);
  }

  /**
   * Converts a portGUID without brackets and its port number to a plain portGUID.
   * 
   * @param portGUIDNoBracket Without bracket portGUID
   * @param portNo Port Number
   * 
   * @return converted PortGUID string
   */
  public static String portGUIDBracketToPlain(String portGUIDNoBracket, String portNo)
  {
    return NetworkUtils.InfiniBand.portGUIDBracketToPlain(portGUIDNoBracket, portNo);
  }

  /**
   * Builds the remote port of a link from the neighbor literal of an ibnetdiscover port line and its comment.
   * 
   * @param linkObj Link object whose remote description, extra info and width are also set
   * @param nGuid Literal from which the properties to be set are derived
   * @param comment Additional literals from which more properties are filled
   * @param logger Denotes callers logger.
   * @return remote object
   */
  private static RemotePort fillNeighborObj(Link linkObj, String nGuid, String comment, Logger logger)
  {
    RemotePort neighObj = new RemotePort();

    if (null != nGuid) {
      String guid = StringUtils.getEnclosedValue(nGuid, '"', '"');
      neighObj.nodeId = guid;
      // The bracketed number is parsed without a guard, so a neighbor literal without "[n]" throws
      // out of this method and out of the parse.
      String portId = StringUtils.getEnclosedValue(nGuid, '[', ']');
      neighObj.portId = Integer.parseInt(portId);
      // Only "S-" and "H-" literals get node GUID, port GUID and node type set. Any other literal
      // leaves them null.
      if (guid.startsWith("S-") || guid.startsWith("H-")) {
        String fGuid = null;
        try {
          fGuid = normalizePortGUID(guid.substring(2));
          neighObj.nodeGuid = fGuid;
        }
        catch (Exception ex) {
          if (logger.isDebugEnabled()) {
            logger.error("while setting neighbor nodeGuid " + fGuid + "; Ex: " + ex.getMessage(), ex);
          }
        }
        String portGuid = fGuid;
        try {
          if (guid.startsWith("H-")) {
            // For an "H-" (channel adapter) neighbor, the port GUID is derived from the node GUID
            // and the port number. For a switch the node GUID is used as the port GUID.
            portGuid = portGUIDBracketToPlain(fGuid, portId);
          }
          neighObj.portGuid = normalizePortGUID(portGuid);
        }
        catch (Exception ex) {
          if (logger.isDebugEnabled()) {
            logger.error("while setting neighbor port_guid " + portGuid + "; Ex: " + ex.getMessage(), ex);
          }
        }
        if (guid.startsWith("S-")) {
          neighObj.nodeType = NetworkUtils.InfiniBand.NodeType.SWITCH.getValue();
        }
        else {
          neighObj.nodeType = NetworkUtils.InfiniBand.NodeType.CHANNEL_ADAPTER.getValue();
        }
      }

      String sysGuid = StringUtils.getEnclosedValue(nGuid, '(', ')');
      if (null != sysGuid) {
        try {
          neighObj.sysGuid = normalizePortGUID(sysGuid);
        }
        catch (Exception ex) {
          if (logger.isDebugEnabled()) {
            logger.error("while setting neighbor sysGuid " + sysGuid + "; Ex: " + ex.getMessage(), ex);
          }
        }
      }
      // A quote at index 0 is skipped, because then there is no text before it to hold lid or lmc.
      // The substring also drops the character just before the quote.
      int fstQuote = comment.indexOf('"');
      if (fstQuote > 0) {
        String pfx = comment.substring(0, fstQuote - 1);
        String[] parts = pfx.split("\\s+");
        if (parts.length > 0) {
          try {
            if ("lid".equals(parts[0])) {
              // This expects "lid N" before the quoted text. A missing value raises an index
              // exception, which is caught and logged below.
              neighObj.lid = Integer.parseInt(parts[1]);
            }
            if (parts.length > 2) {
              if ("lmc".equals(parts[2])) {
                neighObj.lmc = Integer.parseInt(parts[3]);
              }
            }
          }
          catch (Exception ex) {
            if (logger.isDebugEnabled()) {
              logger.error("while setting neighbor lid/lmc " + pfx + "; Ex: " + ex.getMessage(), ex);
            }
          }
        }
      }
      String qString = StringUtils.getEnclosedValue(comment, '"', '"');
      if (null != qString) {
        neighObj.desc = qString;
        linkObj.rmtDesc = qString;
        // The eight characters skipped are " switch ". The first word after it is taken as the DNS
        // name.
        int swIdx = qString.indexOf(" switch ");
        if (swIdx > -1) {
          String tail = qString.substring(swIdx + 8);
          String[] parts = tail.split("\\s+");
          if (parts.length > 0) {
            neighObj.dnsName = parts[0];
            if (parts.length > 1) {
              // With exactly three words after " switch ", the second word is taken as the IP only
              // if it looks like an IPv4 address. Otherwise the DNS name is reused as the IP.
              if (parts.length == 3) {
                Matcher m = IPADDR_PATTERN.matcher(parts[1]);
                if (m.find()) {
                  neighObj.ipAddress = parts[1];
                }
                else {
                  neighObj.ipAddress = neighObj.dnsName;
                }
              }
              else {
                neighObj.ipAddress = parts[1];
              }
            }
            if (parts.length > 2) {
              if ("Bridge".equals(parts[parts.length - 2])) {
                neighObj.type = NetworkUtils.InfiniBand.NodeType.GATEWAY.getValue();
              }
            }
          }
        }
        else {
          String[] parts = qString.split("\\s+");
          // For a description ending in "HCA-1", the word before it is taken as the IP address.
          // With exactly four words, the first word is the DNS name.
          if ("HCA-1".equals(parts[parts.length - 1])) {
            neighObj.ipAddress = parts[parts.length - 2];
            if (parts.length == 4) {
              neighObj.dnsName = parts[0];
            }
          }
        }
      }
      // This runs even without a quote pair, so a comment with one quote still yields its tail as
      // extra.
      int lastQuote = comment.lastIndexOf('"');
      if (lastQuote > -1) {
        // The text after the last quote holds "lid N width". Its third word becomes the width of
        // both the neighbor and the link.
        String extra = comment.substring(lastQuote + 1).trim();
        try {
          if (extra.length() > 0) {
            neighObj.extra = extra;
            linkObj.extra = extra;
            String[] parts = extra.split("\\s+");
            if (parts.length > 0) {
              if ("lid".equals(parts[0])) {
                neighObj.lid = Integer.parseInt(parts[1]);
              }
              if (parts.length > 2) {
                neighObj.width = parts[2];
                linkObj.width = parts[2];
              }
            }
          }
        }
        catch (Exception ex) {
          if (logger.isDebugEnabled()) {
            logger.error("while setting neighbor extra " + extra + "; Ex: " + ex.getMessage(), ex);
          }
        }
      }
    }
    return neighObj;
  }

  /**
   * This sets DNS name, IP, type, lid, lmc, extra and desc from an element header comment. It does
   * nothing when obj or comment is null, and nothing at all when the comment holds no quoted text.
   */
  private static void fillCommentProps(NodeElement obj, String comment, Logger logger)
  {
    if (null != obj && null != comment) {
      String qString = StringUtils.getEnclosedValue(comment, '"', '"');
      if (null != qString) {
        int swIdx = qString.indexOf(" switch ");
        if (swIdx > -1) {
          // The "GW" type set here can be overwritten just below by the gateway type, if the
          // description has "Bridge" as its second-to-last word.
          if (-1 != qString.indexOf(" GW ") || -1 != qString.indexOf(" Gateway ")) {
            obj.setType("GW");
          }
          String tail = qString.substring(swIdx + 8);
          String[] parts = tail.split("\\s+");
          if (parts.length > 0) {
            obj.dnsName = parts[0];
            if (parts.length > 1) {
              obj.ipAddress = parts[1];
            }
            if (parts.length > 2) {
              if ("Bridge".equals(parts[parts.length - 2])) {
                obj.type = NetworkUtils.InfiniBand.NodeType.GATEWAY.getValue();
                // When "Bridge" directly follows the DNS name word, there is no IP in the text, so
                // the DNS name is also used as the IP.
                if ("Bridge".equals(parts[1])) {
                  obj.ipAddress = parts[0];
                }
              }
            }
          }
        }
        else {
          String[] parts = qString.split("\\s+");
          if ("HCA-1".equals(parts[parts.length - 1])) {
            obj.ipAddress = parts[parts.length - 2];
            if (parts.length == 4) {
              obj.dnsName = parts[0];
            }
          }
        }

        int lastQuote = comment.lastIndexOf('"');
        if (lastQuote > -1) {
          String extra = comment.substring(lastQuote + 1).trim();
          try {
            if (extra.length() > 0) {
              obj.extra = extra;
              String[] parts = extra.split("\\s+");
              int pLen = parts.length;
              // The extra text is read from its end: the last four words are expected to be "lid N
              // lmc M". For example, "... lid 3 lmc 0" gives lid 3 and lmc 0.
              if (pLen >= 4) {
                if ("lid".equals(parts[pLen - 4])) {
                  obj.lid = Integer.parseInt(parts[pLen - 3]);
                }
                if ("lmc".equals(parts[pLen - 2])) {
                  obj.lmc = Integer.parseInt(parts[pLen - 1]);
                }
              }
            }
          }
          catch (Exception ex) {
            if (logger.isDebugEnabled()) {
              logger.error("while setting neighbor extra " + extra + "; Ex: " + ex.getMessage(), ex);
            }
          }
        }
        // The desc is set last, so it is stored even if parsing the extra text fails.
        obj.desc = qString;
      }
    }
  }

  /**
   * Parses the output of OFED's ibnetdiscover command into a list of elements with their links.
   * 
   * @param discoverOutput Output from ibnetdiscover command.
   * @param logger Denotes callers logger.
   * @return A list of {@link IBElement} objects.
   */
  public static List<IBElement> parseIBNetDiscover(String discoverOutput, Logger logger)
  {
    List<IBElement> retList = new ArrayList<IBElement>();
    if (null == discoverOutput) {
      return retList;
    }
    if (null == logger) {
      logger = OFEDUtilsParser.logger;
    }

    Matcher matcher = OFEDUtilsParser.IBNETDISC_PATTERN.matcher(discoverOutput);

    while (matcher.find()) {
      MatchResult matchRes = matcher.toMatchResult();
      int parenCount = matchRes.groupCount();
      // A find always yields the full fixed group count of the pattern, so this test holds for
      // every match.
      if (parenCount >= 10) {
        IBElement ibElem = new IBElement();
        // The element is added to the result before it is filled in. If a later step throws, the
        // exception propagates and no list is returned.
        retList.add(ibElem);
        NameValue nv = processValue(matchRes, VENDID_IDX, VENDID_VAL, "vendor_id", logger);
        if (null != nv) {
          ibElem.vendorId = nv.value;
        }
        nv = processValue(matchRes, DEVID_IDX, DEVID_VAL, "fabric_node_id", logger);
        if (null != nv) {
          ibElem.fabricNodeId = nv.value;
        }
        String sysGuid = matchRes.group(SYSIMG_VAL);
        if (null != sysGuid) {
          sysGuid = normalizePortGUID(sysGuid);
          ibElem.sysGuid = sysGuid;
        }
        String elemGuid = matchRes.group(ELGUID_VAL);
        if (null != elemGuid) {
          int openParen = elemGuid.indexOf('(');
          try {
            if (openParen > -1) {
              elemGuid = elemGuid.substring(0, openParen);
            }
            ibElem.nodeGuid = normalizePortGUID(elemGuid);
          }
          catch (Exception ex) {
            if (logger.isDebugEnabled()) {
              logger.error("while parsing elemguid " + elemGuid + "; Ex: " + ex.getMessage(), ex);
            }
          }
        }
        String elemType = matchRes.group(ELTYPE_IDX);
        if ("Ca".equalsIgnoreCase(elemType)) {
          ibElem.fabricNodeType = "CA";
          ibElem.nodeType = "Host";
        }
        else if ("Switch".equalsIgnoreCase(elemType)) {
          ibElem.fabricNodeType = "Switch";
          ibElem.nodeType = "Switch";
        }
        ibElem.numPorts = Integer.parseInt(matchRes.group(ELPORT_IDX));
        String comment = matchRes.group(ELCOMM_IDX);
        fillCommentProps(ibElem, comment, logger);
        // process ports
        List<Link> links = new ArrayList<Link>();
        ibElem.links = links;
        // Group 14 is the whole block of indented port lines that follow the element header. It is
        // null when the header has no port lines; the matcher call then throws.
        Matcher portMatcher = OFEDUtilsParser.PORTLINE_PATTERN.matcher(matchRes.group(PORTLIST_IDX));
        // This counts the matched port lines starting at 0, whatever port IDs the lines themselves
        // carry. The LID slot a port gets therefore follows the order of the lines.
        int portIdx = -1;
        while (portMatcher.find()) {
          portIdx++;
          String elemPortId = portMatcher.group(PORTID_IDX);
          String neighborId = portMatcher.group(NEIGHID_IDX);
          String pComment = portMatcher.group(PORTCOMM_IDX);
          // set local attr
          Link linkObj = new Link();
          links.add(linkObj);
          Port localPort = new Port();
          linkObj.local = localPort;
          String sPortIdx = StringUtils.getEnclosedValue(elemPortId, '[', ']');
          if (null != sPortIdx) {
            try {
              localPort.portId = Integer.parseInt(sPortIdx);
            }
            catch (Exception ex) {
              if (logger.isDebugEnabled()) {
                logger.error("while setting portId " + sPortIdx + "; Ex: " + ex.getMessage(), ex);
              }
            }
          }
          String portGuid = StringUtils.getEnclosedValue(elemPortId, '(', ')');
          if (null == portGuid) {
            portGuid = ibElem.nodeGuid;
          }
          // When the port line has no parenthesised GUID, the element's node GUID stands in as the
          // port GUID. If that is null too, the call throws and the exception leaves the parse.
          portGuid = normalizePortGUID(portGuid);
          String nodeGuid = portGuid;
          try {
            // This comparison is case sensitive while the type tests above are not. Only the exact
            // literal "Ca" derives the node GUID from the bracketed port number; every other type
            // is treated as a switch or gateway port.
            if ("Ca".equals(elemType)) {
              nodeGuid = nodeGUIDFromBracket(portGuid, sPortIdx);
              localPort.nodeType = elemType;
            }
            else {
              if (pComment.contains(" Bridge ")) {
                localPort.nodeType = NetworkUtils.InfiniBand.NodeType.GATEWAY.getValue();
              }
              else {
                localPort.nodeType = NetworkUtils.InfiniBand.NodeType.SWITCH.getValue();
              }
            }
            localPort.nodeGuid = normalizePortGUID(nodeGuid);
          }
          catch (Exception ex) {
            if (logger.isDebugEnabled()) {
              logger.error("while setting nodeGuid " + nodeGuid + "; Ex: " + ex.getMessage(), ex);
            }
          }
          try {
            localPort.portGuid = portGuid;
          }
          catch (Exception ex) {
            if (logger.isDebugEnabled()) {
              logger.error("while setting portGuid " + portGuid + "; Ex: " + ex.getMessage(), ex);
            }
          }
          String[] commParts = pComment.split("\\s+");
          // This assumes the comment has the form "lid N lmc M ...". A comment with fewer than
          // four words, or a non-numeric value, throws outside any local catch and aborts the
          // whole parse.
          if ("lid".equals(commParts[0])) {
            localPort.lid = Integer.parseInt(commParts[1]);
            if ("Ca".equalsIgnoreCase(elemType)) {
              if (localPort.lid > 0) {
                int effPortLid = localPort.lid;
                // for HCAs each port's lid is shifted into its own 16-bit slot of the element lid
                if (portIdx > 0) {
                  // Each further port of a CA is shifted into its own 16-bit slot, so for port
                  // index 1 a LID of 5 becomes 5 << 16 = 327680. An int holds two slots, and the
                  // shift distance is taken modulo 32, so port index 2 lands back in the lowest
                  // slot.
                  effPortLid <<= (16 * portIdx);
                }
                // The element LID is accumulated with OR over all CA ports. A LID of 0 is skipped,
                // so it never claims a slot.
                ibElem.lid |= effPortLid;
              }
            }
          }
          // This reads index 2 without a length check. A comment with fewer than three words
          // throws and aborts the parse.
          if ("lmc".equals(commParts[2])) {
            localPort.lmc = Integer.parseInt(commParts[3]);
          }

          RemotePort remotePort = OFEDUtilsParser.fillNeighborObj(linkObj, neighborId, pComment, logger);
          try {
            linkObj.remote = remotePort;
          }
          catch (Exception ex) {
            if (logger.isDebugEnabled()) {
              logger.error("while setting remote " + elemPortId + "; Ex: " + ex.getMessage(), ex);
            }
          }
        }
      }
    }

    return retList;
  }

  /**
   * OFED's output of ibnetdiscover with the -p switch option is parsed.
   * 
   * @param portsOutput Output from ibnetdiscover command with the -p switch option.
   * @param logger Denotes callers logger.
   * @return Flat list of {@link IBElement} objects.
   */
  public static List<IBElement> parseIBNetDiscoverPorts(String portsOutput, Logger logger)
  {
    List<IBElement> retList = new ArrayList<IBElement>();
    if (null == portsOutput) {
      return retList;
    }
    if (null == logger) {
      logger = OFEDUtilsParser.logger;
    }

    // The map joins the lines that describe the same node, keyed by node GUID. Insertion order
    // follows first sight, and the result list gets the same order from processElement.
    Map<String, IBElement> elemMap = new LinkedHashMap<String, IBElement>();
    BufferedReader br = new BufferedReader(new StringReader(portsOutput));
    String line;
    try {
      while (null != (line = br.readLine())) {
        line = line.trim();
        if (line.isEmpty()) {
          continue;
        }
        // The older two-sided link format is tried first. Lines that do not fit it are tried
        // against the newer single-sided format, which has no peer.
        Matcher matcher = OFEDUtilsParser.IBNETDISCPORT_PATTERN.matcher(line);
        if (matcher.find()) {
          String elemType = matcher.group(DISCPORT_TYP_IDX);
          String portSer = matcher.group(DISCPORT_SER_IDX);
          int portNo = Integer.parseInt(matcher.group(DISCPORT_NO_IDX));
          String portGuid = normalizePortGUID(matcher.group(DISCPORT_GID_IDX));

          String peerType = matcher.group(DISCPEER_TYP_IDX);
          String peerSer = matcher.group(DISCPEER_SER_IDX);
          int peerNo = Integer.parseInt(matcher.group(DISCPEER_NO_IDX));
          String peerPortGuid = normalizePortGUID(matcher.group(DISCPEER_GID_IDX));
          String peerGuid = null;
          // For a CA peer, the node GUID is derived with the local element type passed in, not the
          // peer type.
          if ("CA".equalsIgnoreCase(peerType)) {
            peerGuid = NetworkUtils.InfiniBand.getNodeGuid(elemType, peerPortGuid, peerNo);
          }
          else {
            peerGuid = peerPortGuid;
          }

          String portDesc = matcher.group(DISCPORT_DSC_IDX);
          String peerDesc = matcher.group(DISCPEER_DSC_IDX);

          IBElement ibElem = processElement(elemMap, elemType, portSer, portNo, portGuid, portDesc, retList);
          // The peer is registered as an element too, so nodes seen only as peers still appear in
          // the result. Its returned element is not used here.
          processElement(elemMap, peerType, peerSer, peerNo, peerPortGuid, peerDesc, retList);
          Link linkObj = processLink(elemType, portNo, portGuid, ibElem);
          RemotePort remotePort = new RemotePort();
          linkObj.remote = remotePort;
          remotePort.nodeGuid = peerGuid;
          remotePort.portGuid = peerPortGuid;
          remotePort.nodeId = peerSer;
          remotePort.portId = peerNo;
          remotePort.nodeType = peerType;
          fillDescInfo(remotePort, peerDesc);
          continue;
        }
        matcher = OFEDUtilsParser.IBNETDISCPORT1_PATTERN.matcher(line);
        if (matcher.find()) {
          String elemType = matcher.group(DISCPORT_TYP_IDX);
          String portSer = matcher.group(DISCPORT_SER_IDX);
          int portNo = Integer.parseInt(matcher.group(DISCPORT_NO_IDX));
          String portGuid = normalizePortGUID(matcher.group(DISCPORT_GID_IDX));

          String portDesc = matcher.group(DISCPORT1_DSC_IDX);
          IBElement ibElem = processElement(elemMap, elemType, portSer, portNo, portGuid, portDesc, retList);
          processLink(elemType, portNo, portGuid, ibElem); // creates stub (no peers)
        }
      }
    }
    catch (Exception ex) {
    }

    return retList;
  }

  /**
   * This appends a new link holding only the local port. The links list is created on first use.
   */
  private static Link processLink(String elemType, int portNo, String portGuid, IBElement ibElem)
  {
    List<Link> links = ibElem.links;
    if (null == links) {
      links = new ArrayList<Link>();
      ibElem.links = links;
    }
    Link linkObj = new Link();
    links.add(linkObj);
    Port localPort = new Port();
    linkObj.local = localPort;
    localPort.portId = portNo;
    localPort.nodeType = elemType;
    localPort.portGuid = portGuid;
    return linkObj;
  }

  /**
   * This returns the element for the node, making one on first sight. Type, names and desc come
   * from the first line that mentions the node. The port count is raised to the highest port
   * number seen, so it is a lower bound inferred from links.
   */
  private static IBElement processElement(Map<String, IBElement> elemMap, String elemType, String portSer, int portNo, String portGuid, String portDesc, List<IBElement> retList)
  {
    String nodeGuid;
    if ("CA".equalsIgnoreCase(elemType)) {
      nodeGuid = NetworkUtils.InfiniBand.getNodeGuid(elemType, portGuid, portNo);
    }
    else {
      nodeGuid = portGuid;
    }

    IBElement ibElem = elemMap.get(nodeGuid);
    if (null == ibElem) {
      ibElem = new IBElement();
      ibElem.nodeGuid = nodeGuid;
      elemMap.put(nodeGuid, ibElem);
      if ("CA".equalsIgnoreCase(elemType)) {
        ibElem.fabricNodeType = "CA";
        ibElem.nodeType = "Host";
      }
      else if ("SW".equalsIgnoreCase(elemType)) {
        ibElem.fabricNodeType = "Switch";
        ibElem.nodeType = "Switch";
      }
      Map<String, String> descMap = parseDesc(portDesc, ibElem.fabricNodeType);
      ibElem.dnsName = descMap.get("dnsName");
      ibElem.ipAddress = descMap.get("ipAddr");
      ibElem.desc = portDesc;
      ibElem.fabricNodeId = portSer;
      retList.add(ibElem);
    }
    if (portNo > ibElem.numPorts) {
      ibElem.numPorts = portNo;
    }
    return ibElem;
  }

  private static Map<String, String> parseDesc(String desc, String elemType)
  {
    Map<String, String> descMap = new LinkedHashMap<String, String>();
    if (null == desc || desc.isEmpty()) {
      return descMap;
    }
    String[] parts = desc.split("\\s+");
    if (parts.length > 0) {
      String ipAddr = null, dnsName = null;
      if (isIPv4Address(parts[parts.length - 1])) {
        ipAddr = parts[parts.length - 1];
        if (parts.length > 1) {
          dnsName = parts[parts.length - 2];
        }
        else {
          dnsName = ipAddr;
        }
      }
      else if (parts.length > 1 && isIPv4Address(parts[parts.length - 2])) {
        ipAddr = parts[parts.length - 2];
        if (parts.length > 3) {
          dnsName = parts[parts.length - 4];
        }
        else {
          dnsName = ipAddr;
        }
      }
      else if ("CA".equals(elemType)) {
        if (parts.length > 1 && "Bridge".equals(parts[parts.length - 2])) {
          if (parts.length > 2 && isIPv4Address(parts[parts.length - 3])) {
            ipAddr = parts[parts.length - 3];
            if (parts.length > 3) {
              dnsName = parts[parts.length - 4];
            }
          }
        }
        else {
          dnsName = parts[0];
        }
      }
      descMap.put("ipAddr", ipAddr);
      descMap.put("dnsName", dnsName);
    }
    return descMap;
  }

  private static boolean isIPv4Address(String address)
  {
    boolean retVal = false;
    if (null != address) {
      address = address.trim();
      String[] elems;
      // For a comma-separated list, only the first entry is checked.
      if (address.contains(",")) {
        elems = address.split(",");
      }
      else {
        elems = new String[] { address };
      }
      // only the first element decides
      for (String e : elems) {
        return NetworkUtils.isIPv4Address(e);
      }
    }
    return retVal;
  }

  private static void fillDescInfo(RemotePort remotePort, String portDesc)
  {
    Map<String, String> descMap = parseDesc(portDesc, remotePort.nodeType);
    // This throws on a null description. The parseDesc call above is guarded against null, but
    // this call is not.
    if (portDesc.contains(" Bridge ")) {
      remotePort.nodeType = "GW";
    }
    remotePort.dnsName = descMap.get("dnsName");
    remotePort.ipAddress = descMap.get("ipAddr");
    remotePort.desc = portDesc;
  }

  private static final Pattern IBSTAT_ELEM_PATTERN      = Pattern.compile(IBSTAT_ELEM_REGEXP);
  /**
   * Defines regular expression that can identify port entry within ibstat command output.
   */
  public static final String   IBSTAT_PORT_LINE_REGEXP  = "^\\s*Port\\s+(\\d+)\\s*:";
  private static final Pattern IBSTAT_PORT_LINE_PATTERN = Pattern.compile(IBSTAT_PORT_LINE_REGEXP);

  /**
   * Method is used to parse the output of {@code cmdOut} into a list of {@link IBStat} objects.
   * 
   * @param cmdOut The output of ibstat.
   * 
   * @return List of objects of the type {@link IBStat}.
   */
  public static List<IBStat> parseIBStat(String cmdOut)
  {
    if (null == cmdOut || cmdOut.isEmpty()) {
      return Collections.emptyList();
    }

    boolean inPort = false;
    IBStat ibStat = null;
    IBStatPort cPort = null;
    List<IBStat> retList = new ArrayList<IBStat>();
    BufferedReader br = new BufferedReader(new StringReader(cmdOut));
    String line;
    try {
      while (null != (line = br.readLine())) {
        line = line.trim();
        if (line.isEmpty()) {
          continue;
        }

        Matcher elemMatcher = IBSTAT_ELEM_PATTERN.matcher(line);
        if (elemMatcher.find()) {
          // Group 1 is "Switch" or "CA"; group 2 is the quoted element name.
          ibStat = new IBStat(elemMatcher.group(1), elemMatcher.group(2));
          retList.add(ibStat);
          // The inPort flag is updated but never read; element and port attributes are told apart
          // by attribute name only.
          inPort = false;
          continue;
        }
        Matcher portLineMatcher = IBSTAT_PORT_LINE_PATTERN.matcher(line);
        if (portLineMatcher.find()) {
          cPort = new IBStatPort(Integer.parseInt(portLineMatcher.group(1)));
          // A "Port N:" line before any element header leaves ibStat null and throws. The same
          // happens for a port attribute before any port line, since cPort is null.
          ibStat.ports.add(cPort);
          inPort = true;
          continue;
        }
        int colon = line.indexOf(':');
        if (-1 != colon) {
          String attr = line.substring(0, colon).trim();
          String val = line.substring(colon + 1).trim();
          if ("CA type".equals(attr) || "Switch type".equals(attr)) {
            ibStat.elemType = val;
          }
          else if ("Number of ports".equals(attr)) {
            ibStat.numPorts = Integer.parseInt(val);
          }
          else if ("Firmware version".equals(attr)) {
            ibStat.fwVersion = val;
          }
          else if ("Hardware version".equals(attr)) {
            ibStat.hwVersion = val;
          }
          else if ("Node GUID".equals(attr)) {
            ibStat.nodeGuid = normalizePortGUID(val);
          }
          else if ("System image GUID".equals(attr)) {
            ibStat.sysImgGuid = normalizePortGUID(val);
          }
          else if ("State".equals(attr)) {
            cPort.state = val;
          }
          else if ("Physical state".equals(attr)) {
            cPort.physState = val;
          }
          else if ("Rate".equals(attr)) {
            // Rate is read as an int, so a fractional rate throws a NumberFormatException. That
            // exception is not caught here and propagates to the caller.
            cPort.rate = Integer.parseInt(val);
          }
          else if ("Base lid".equals(attr)) {
            cPort.baseLid = Integer.parseInt(val);
          }
          else if ("SM lid".equals(attr)) {
            cPort.smLid = Integer.parseInt(val);
          }
          else if ("LMC".equals(attr)) {
            cPort.lmc = Integer.parseInt(val);
          }
          else if ("Capability mask".equals(attr)) {
            cPort.capabilityMask = val;
          }
          else if ("Port GUID".equals(attr)) {
            cPort.portGuid = normalizePortGUID(val);
          }
        }
      }
    }
    catch (IOException e) {
      logger.info("IOError when reading from StringReader", e);
    }

    return retList;
  }

  /**
   * Value object that represents information about an Subnet Manager.
   * 
   */
  public static class SubnetManagerInfo
  {
    /**
     * Indicates whether the local Subnet Manager is running.
     */
    public final String localRunning;
    /**
     * Indicates whether the local Subnet Manager is enabled.
     */
    public final String localEnabled;
    /**
     * LID of the Subnet Manager.
     */
    public final int    lid;
    /**
     * Subnet Manager priority.
     */
    public final int    priority;
    /**
     * Subnet Manager Activity count.
     */
    public final long   activityCount;
    /**
     * Subnet Manager GUID.
     */
    public final String guid;
    /**
     * Subnet Manager IP address.
     */
    public final String ipAddress;
    /**
     * Subnet Manager description.
     */
    public final String desc;
    /**
     * Subnet Manager state.
     */
    public final int    state;
    /**
     * Subnet Manager state (string).
     */
    public final String stateStr;
    /**
     * Boot time.
     */
    public final String bootTime;

    private SubnetManagerInfo(String localRunning, String localEnabled, int lid, int priority, long activityCount, String guid, String ipAddress, String desc, int state, String stateStr,
        String bootTime)
    {
      this.localRunning = localRunning;
      this.localEnabled = localEnabled;
      this.lid = lid;
      this.priority = priority;
      this.activityCount = activityCount;
      this.guid = guid;
      this.ipAddress = ipAddress;
      this.desc = desc;
      this.state = state;
      this.stateStr = stateStr;
      this.bootTime = bootTime;
    }

    private String toString(int indent)
    {
      String pfx = null;
      String linePfx = "\n   ";
      if (indent > 0) {
        char[] indArr = new char[indent];
        for (int i = 0; i < indent; i++) {
          indArr[i] = ' ';
        }
        pfx = String.valueOf(indArr);
        linePfx += pfx;
      }
      return linePfx.substring(0, linePfx.length() - 3) + "{" +
             linePfx + "       lid : " + lid +
             linePfx + "      guid : " + guid +
             linePfx + " ipAddress : " + ipAddress +
             linePfx + "      desc : " + desc +
             linePfx.substring(0, linePfx.length() - 3) + "}";
    }

    /**
     * Serializes this instance as a string.
     * @return String representation of the object.
     */
    @Override
    public String toString()
    {
      return toString(3);
    }

    /**
     * Convenience utility to parse the output of OFED's getmaster and sminfo tools.
     * <p>
     * The getmaster output is matched as a whole first; if that fails it is parsed line by line.
     */
    public static class Parser
    {
      /**
       * Parses out information about the Subnet Manager.
       * 
       * @param smInfoOut Output of OFED's sminfo tool. Optional.
       * @param getMasterOut Output of OFED's getmaster command. Optional.
       * 
       * @return The Subnet Manager information, or <tt>null</tt> if no LID and GUID could be found.
       */
      public static SubnetManagerInfo parse(String smInfoOut, String getMasterOut)
      {
        // With no output from either tool, null is returned. The same happens at the end when no
        // LID and GUID were found.
        if ((null == smInfoOut || smInfoOut.isEmpty()) && (null == getMasterOut || getMasterOut.isEmpty())) {
          return null;
        }

        String localRunning = null, localEnabled = null;
        int lid = -1;
        int priority = -1;
        long activityCount = -1;
        String guid = null;
        String ipAddress = null;
        String desc = null;
        int state = -1;
        String stateStr = null;
        String bootTime = null;

        if (null != getMasterOut) {
          // The whole-text pattern is multiline. Group 4 is an eight-digit date token followed by
          // a time word, group 7 is the full description and group 8 its trailing IPv4 address.
          Matcher m = GETMASTER_PATTERN.matcher(getMasterOut);
          if (m.find()) {
            localEnabled = m.group(1);
            localRunning = m.group(2);
            bootTime = m.group(4);
            lid = Integer.parseInt(m.group(5));
            guid = m.group(6);
            ipAddress = m.group(8);
            desc = m.group(7);
          }
          else {
            BufferedReader br = new BufferedReader(new StringReader(getMasterOut));
            String line;
            try {
              while (null != (line = br.readLine())) {
                line = line.trim();
                if (line.isEmpty()) {
                  continue;
                }
                if (line.startsWith("Local SM ")) {
                  m = GETMASTER_FULL_LINE_1.matcher(line);
                  if (m.matches()) {
                    localEnabled = m.group(1);
                    localRunning = m.group(2);
                    String statePlus = m.group(3);
                    // The state word is the third whitespace token. For example, ", state MASTER"
                    // splits into "", "state" and "MASTER".
                    if (statePlus.startsWith(", state ")) {
                      String[] parts = statePlus.split("\\s+");
                      stateStr = parts[2];
                    }
                  }
                }
                else if (line.startsWith("Master SubnetManager on sm lid ")) {
                  m = GETMASTER_FULL_LID_LINE.matcher(line);
                  if (m.matches()) {
                    lid = Integer.parseInt(m.group(1));
                    guid = m.group(2);
                    desc = m.group(3);
                    ipAddress = m.group(4);
                  }
                }
                else if (line.startsWith("Master SubnetManager Activity Count")) {
                  m = GETMASTER_FULL_ACT_LINE.matcher(line);
                  if (m.matches()) {
                    activityCount = Long.parseLong(m.group(1));
                    priority = Integer.parseInt(m.group(2));
                  }
                }
              }
            }
            catch (Exception e) {
            }
          }
        }

        if (null != smInfoOut) {
          Matcher m = SMINFO_PATTERN.matcher(smInfoOut);
          if (m.find()) {
            // getmaster values for the LID and GUID take precedence. The sminfo values for
            // activity count, priority and state always overwrite, since sminfo is read second.
            if (-1 == lid) {
              lid = Integer.parseInt(m.group(1));
            }
            if (null == guid) {
              guid = m.group(2);
            }
            activityCount = Long.parseLong(m.group(3));
            priority = Integer.parseInt(m.group(4));
            state = Integer.parseInt(m.group(5));
          }
        }

        // Fields still at -1 or null mean "not found". Both the LID and the GUID are required.
        if (-1 == lid || null == guid) {
          return null;
        }
        // The GUID is stored as normalized by NetworkUtils.normalizeIBGuid, not by
        // normalizePortGUID.
        return new SubnetManagerInfo(localRunning, localEnabled, lid, priority, activityCount, NetworkUtils.normalizeIBGuid(guid), ipAddress, desc, state, stateStr, bootTime);
      }
    }
  }

  // ------------------------------------------------------------------------------------------------------------------------------
  /**
   * Value object for a 2-tuple of strings.
   */
  private static class NameValue
  {
    String name, value;

    NameValue(String name, String value)
    {
      this.name = name;
      this.value = value;
    }
  }
}
