package oracle.sysman.assistants.rconfig.asmcx;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.rconfig.engine.Credentials;
import oracle.sysman.assistants.rconfig.engine.InvalidConfigurationException;
import oracle.sysman.assistants.rconfig.engine.RConfigStep;
import oracle.sysman.assistants.rconfig.engine.Request;
import oracle.sysman.assistants.rconfig.parser.ConfigElement;
import oracle.sysman.assistants.rconfig.util.XMLHelper;
import oracle.sysman.assistants.util.ClusterUtils;
import oracle.sysman.assistants.util.NetAPIException;
import oracle.sysman.assistants.util.NetworkUtils;
import oracle.sysman.assistants.util.hasi.HAUtils;

import org.xml.sax.Attributes;

/**
 * The CreateASM request: creates an ASM instance with a first disk group. Its steps:
 * ASMClusterCheck (reports the kind of home, the cluster nodes and the listener port),
 * ASMOptionsCheck (checks the disk discovery string) and ASMCreateOptions (creates ASM through
 * the ASM configuration assistant of the home, asmca).
 */
public class CreateASM extends Request
{
  public CreateASM()
  {
    super("CreateASM");
  }

  public ConfigElement startChild(String uri, String localName, String qName, Attributes attributes, String chData)
  {
    if (localName.equals("ASMClusterCheck"))
    {
      _step = new HomeCheck(getName());
      _steps.add(_step);
    }
    else if (localName.equals("ASMOptionsCheck"))
    {
      _step = new DiskStringCheck(getName());
      _steps.add(_step);
    }
    else if (localName.equals("ASMCreateOptions"))
    {
      _step = new CreateOptions(getName());
      _steps.add(_step);
    }
    return _step;
  }

  static String asmHome(String src, String target)
  {
    return target != null ? target : src;
  }

  /**
   * Reports whether the ASM home belongs to a cluster (CLUSTER_HOME) or to Oracle Restart
   * (SIHA_HOME), the cluster nodes, and the port of the existing default listener.
   */
  public static class HomeCheck extends RConfigStep
  {
    private String m_homeType;
    private String[] m_nodes = new String[0];
    private String m_port;

    public HomeCheck(String requestName)
    {
      super(requestName);
    }

    protected String runStep(List warnings) throws InvalidConfigurationException
    {
      String home = asmHome(srcASMHome, targetASMHome);
      if (home == null || !new File(home).isDirectory())
      {
        throw new InvalidConfigurationException("The ASM home " + home + " does not exist");
      }
      boolean cluster = HAUtils.getInstance().isCluster();
      m_homeType = cluster ? "CLUSTER_HOME" : "SIHA_HOME";
      m_nodes = cluster ? ClusterUtils.getInstance().getNodes() : new String[] { ClusterUtils.getInstance().getLocalNode() };
      try
      {
        m_port = new NetworkUtils(home).getPortNum(new String[] { "LISTENER" });
      }
      catch (NetAPIException e)
      {
        Trace.out("CreateASM: no listener port: " + e.getMessage());
      }
      return SUCCESS;
    }

    protected String returnValueInXML() throws Exception
    {
      StringBuilder buf = new StringBuilder();
      buf.append("        <ExistingListenerPort>").append(m_port == null ? "" : m_port).append("</ExistingListenerPort>\n");
      buf.append("        <ASMHomeType>").append(m_homeType).append("</ASMHomeType>\n");
      buf.append("        ").append(XMLHelper.createStartNode("NodeList"));
      for (String n : m_nodes)
      {
        buf.append("          <Node name=\"").append(n).append("\"/>\n");
      }
      buf.append("        ").append(XMLHelper.createEndNode("NodeList"));
      return buf.toString();
    }
  }

  /**
   * Checks that the directories the disk discovery string names exist.
   */
  public static class DiskStringCheck extends RConfigStep
  {
    private String m_diskString;

    public DiskStringCheck(String requestName)
    {
      super(requestName);
    }

    public ConfigElement startChild(String uri, String localName, String qName, Attributes attributes, String chData)
    {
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
        m_diskString = chData;
      }
      else
      {
        super.endChild(uri, localName, name, chData);
      }
    }

    protected String runStep(List warnings) throws InvalidConfigurationException
    {
      if (m_diskString == null || m_diskString.trim().length() == 0)
      {
        return SUCCESS;
      }
      for (String d : m_diskString.trim().split("\\s*,\\s*"))
      {
        int star = d.indexOf('*');
        String dir = star >= 0 ? d.substring(0, Math.max(0, d.lastIndexOf('/', star))) : d;
        if (dir.length() > 0 && !new File(dir).exists())
        {
          warnings.add("The disk discovery path " + d + " does not exist");
        }
      }
      return SUCCESS;
    }

    protected String returnValueInXML() throws Exception
    {
      return NO_RETURN_VALUE;
    }
  }

  /**
   * Creates the ASM instance and its first disk group (asmca -silent -configureASM).
   */
  public static class CreateOptions extends RConfigStep
  {
    private Credentials m_sysasm;
    private Credentials m_asmsnmp;
    private final Map<String, String> m_initParams = new LinkedHashMap<String, String>();
    private String m_dgName;
    private String m_redundancy;
    private final List<String> m_disks = new ArrayList<String>();
    private boolean m_inDisk;

    public CreateOptions(String requestName)
    {
      super(requestName);
    }

    public ConfigElement startChild(String uri, String localName, String qName, Attributes attributes, String chData)
    {
      if (localName.equals("SysasmCredentials"))
      {
        _isParsed = true;
        m_sysasm = new Credentials();
        return m_sysasm;
      }
      if (localName.equals("AsmsnmpCredentials"))
      {
        _isParsed = true;
        m_asmsnmp = new Credentials();
        return m_asmsnmp;
      }
      if (localName.equals("InitParams") || localName.equals("DiskGroup") || localName.equals("DgName")
          || localName.equals("Redundancy") || localName.equals("DiskParameters") || localName.equals("DiskParam"))
      {
        _isParsed = true;
        return this;
      }
      if (localName.equals("Param"))
      {
        _isParsed = true;
        m_initParams.put(attributes.getValue("name"), attributes.getValue("value"));
        return this;
      }
      if (localName.equals("Disk") || localName.equals("DiskPath"))
      {
        _isParsed = true;
        m_inDisk = true;
        return this;
      }
      return super.startChild(uri, localName, qName, attributes, chData);
    }

    public void endChild(String uri, String localName, String name, String chData)
    {
      if (localName.equals("DgName"))
      {
        m_dgName = chData;
      }
      else if (localName.equals("Redundancy"))
      {
        m_redundancy = chData;
      }
      else if (localName.equals("DiskPath") && m_inDisk)
      {
        m_disks.add(chData);
      }
      else
      {
        super.endChild(uri, localName, name, chData);
      }
    }

    protected String runStep(List warnings) throws InvalidConfigurationException
    {
      String home = asmHome(srcASMHome, targetASMHome);
      List<String> cmd = new ArrayList<String>();
      cmd.add(home + File.separator + "bin" + File.separator + "asmca");
      cmd.add("-silent");
      cmd.add("-configureASM");
      if (m_sysasm != null)
      {
        cmd.add("-sysAsmPassword");
        cmd.add(m_sysasm.getPassword());
      }
      if (m_asmsnmp != null)
      {
        cmd.add("-asmsnmpPassword");
        cmd.add(m_asmsnmp.getPassword());
      }
      String diskString = m_initParams.remove("asm_diskstring");
      if (diskString != null)
      {
        cmd.add("-diskString");
        cmd.add(diskString);
      }
      if (m_dgName != null)
      {
        cmd.add("-diskGroupName");
        cmd.add(m_dgName);
        for (String d : m_disks)
        {
          cmd.add("-disk");
          cmd.add(d);
        }
        cmd.add("-redundancy");
        cmd.add(m_redundancy == null ? "EXTERNAL" : m_redundancy.toUpperCase());
      }
      for (Map.Entry<String, String> p : m_initParams.entrySet())
      {
        cmd.add("-param");
        cmd.add(p.getKey() + "=" + p.getValue());
      }
      try
      {
        ProcessBuilder pb = new ProcessBuilder(cmd);
        pb.environment().put("ORACLE_HOME", home);
        pb.redirectErrorStream(true);
        Process p = pb.start();
        String out = new String(p.getInputStream().readAllBytes(), java.nio.charset.Charset.defaultCharset());
        int rc = p.waitFor();
        Trace.out("CreateASM: asmca exited with " + rc + "\n" + out);
        if (rc != 0)
        {
          throw new InvalidConfigurationException("ASM configuration failed (asmca exit code " + rc + "):\n" + out.trim());
        }
      }
      catch (IOException e)
      {
        throw new InvalidConfigurationException(e);
      }
      catch (InterruptedException e)
      {
        Thread.currentThread().interrupt();
        throw new InvalidConfigurationException(e);
      }
      return SUCCESS;
    }

    protected String returnValueInXML() throws Exception
    {
      return NO_RETURN_VALUE;
    }
  }
}
