package oracle.sysman.assistants.rconfig.engine;

import java.util.List;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.rconfig.parser.ConfigElement;
import oracle.sysman.assistants.rconfig.util.RConfigResource;
import oracle.sysman.assistants.util.ClusterUtils;

import org.xml.sax.Attributes;

/**
 * Checks the options of a conversion to cluster ASM: the listener port (Listener port="...")
 * and the disk discovery strings (ASMDiskString, comma separated), which all nodes must share.
 */
public class ASMOptionsCheck extends ClusterStep
{
  private String m_port;
  private String[] m_diskStrings = new String[0];

  public ASMOptionsCheck(String requestName)
  {
    super(requestName);
  }

  public ConfigElement startChild(String uri, String localName, String qName, Attributes attributes, String chData)
  {
    if (localName.equals("Listener"))
    {
      _isParsed = true;
      m_port = attributes.getValue("port");
      return this;
    }
    if (localName.equals("ASMDiskString"))
    {
      _isParsed = true;
      return this;
    }
    return super.startChild(uri, localName, qName, attributes, chData);
  }

  public void endChild(String uri, String localName, String name, String chData)
  {
    if (localName.equals("ASMDiskString"))
    {
      m_diskStrings = chData == null || chData.trim().length() == 0 ? new String[0] : chData.trim().split("\\s*,\\s*");
    }
    else
    {
      super.endChild(uri, localName, name, chData);
    }
  }

  public String getPort()
  {
    return m_port == null || m_port.trim().length() == 0 ? "1521" : m_port.trim();
  }

  public String[] getASMDiskStrings()
  {
    return m_diskStrings;
  }

  public void setParsed(boolean parsed)
  {
    super.setParsed(parsed);
  }

  protected String runStep(List warnings) throws InvalidConfigurationException
  {
    return checkOptions(_nodeList, getPort(), m_diskStrings, _asminstance, _newOrahome, warnings);
  }

  /**
   * @return Step.SUCCESS, or the message that says why the options do not fit
   */
  public static String checkOptions(String[] nodeList, String port, String[] diskStrings, ASMInstance asminstance,
    OraHome orahome, List warnings) throws InvalidConfigurationException
  {
    Trace.out("Performing ASMOptionsCheck port=" + port);
    try
    {
      Integer.parseInt(port);
    }
    catch (NumberFormatException e)
    {
      return RConfigResource.getString("PORT_NOT_AVAILABLE", new String[] { port });
    }
    if (diskStrings != null)
    {
      for (String d : diskStrings)
      {
        // A disk string names a directory with a pattern ("/dev/oracleasm/disks/*"): the directory
        // must be the same on all nodes.
        int star = d.indexOf('*');
        String dir = star > 0 ? d.substring(0, d.lastIndexOf('/', star) + 1) : d;
        if (dir.startsWith("/dev"))
        {
          continue;
        }
        if (dir.length() > 0 && !ClusterUtils.isShared(dir, nodeList))
        {
          return RConfigResource.getString("ASM_DISCOVERYSTRING_NOT_SHARED", new String[] { d, String.join(",", nodeList) });
        }
      }
    }
    return SUCCESS;
  }

  protected String returnValueInXML() throws Exception
  {
    return NO_RETURN_VALUE;
  }
}
