package oracle.sysman.assistants.rconfig.engine;

import java.io.File;
import java.util.List;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.rconfig.parser.ConfigElement;
import oracle.sysman.assistants.rconfig.util.RConfigResource;
import oracle.sysman.assistants.util.ClusterUtils;
import oracle.sysman.assistants.util.InstanceAccessException;
import oracle.sysman.assistants.util.hasi.HAASMUtils;
import oracle.sysman.assistants.util.hasi.HAUtils;

import org.xml.sax.Attributes;

/**
 * Checks the options of a conversion: the instance prefix (InstancePrefix element), the listener
 * port (Listener port="..."), the database settings that a cluster database needs, and whether
 * the storage the database uses now is shared by the nodes.
 */
public class OptionsCheck extends ClusterStep
{
  private String m_prefix;
  private String m_port;

  public OptionsCheck(String requestName)
  {
    super(requestName);
  }

  public ConfigElement startChild(String uri, String localName, String qName, Attributes attributes, String chData)
  {
    if (localName.equals("InstancePrefix"))
    {
      _isParsed = true;
      return this;
    }
    if (localName.equals("Listener"))
    {
      _isParsed = true;
      m_port = attributes.getValue("port");
      return this;
    }
    return super.startChild(uri, localName, qName, attributes, chData);
  }

  public void endChild(String uri, String localName, String name, String chData)
  {
    if (localName.equals("InstancePrefix"))
    {
      m_prefix = chData == null ? null : chData.trim();
    }
    else
    {
      super.endChild(uri, localName, name, chData);
    }
  }

  /**
   * The prefix of the new instance names; the database name when none is given.
   */
  public String getNewPrefix()
  {
    if ((m_prefix == null || m_prefix.length() == 0) && sourceDbInfo != null)
    {
      return sourceDbInfo.getDBName();
    }
    return m_prefix;
  }

  public String getPort()
  {
    return m_port == null || m_port.trim().length() == 0 ? "1521" : m_port.trim();
  }

  public boolean isParsed()
  {
    return super.isParsed();
  }

  public void setParsed(boolean parsed)
  {
    super.setParsed(parsed);
  }

  protected String runStep(List warnings) throws InvalidConfigurationException
  {
    return checkOptions(_nodeList, getPort(), getNewPrefix(), _dbinstance, _newOrahome, getRacOneNodeServiceName(), warnings);
  }

  /**
   * @return Step.SUCCESS, or the message that says why the options do not fit
   */
  public static String checkOptions(String[] nodeList, String port, String prefix, DBInstance dbinstance, OraHome orahome,
    String racOneServiceName, List warnings) throws InvalidConfigurationException
  {
    Trace.out("Performing OptionsCheck prefix=" + prefix + " port=" + port);
    if (prefix == null || prefix.length() == 0 || !Character.isLetter(prefix.charAt(0)) || !prefix.matches("[A-Za-z0-9_]+"))
    {
      return RConfigResource.getString("INVALID_PREFIX");
    }
    try
    {
      Integer.parseInt(port);
    }
    catch (NumberFormatException e)
    {
      return RConfigResource.getString("PORT_NOT_AVAILABLE", new String[] { port });
    }
    String result = Environment.validateInstances(nodeList, prefix, dbinstance);
    if (result != SUCCESS)
    {
      return result;
    }
    try
    {
      String undo = dbinstance.value("select value from v$parameter where name = 'undo_management'");
      if (undo == null || !undo.trim().equalsIgnoreCase("AUTO"))
      {
        return RConfigResource.getString("UNDO_MGMT_FAILURE");
      }
      if (dbinstance.isPhysicalStandby())
      {
        String fsfo = dbinstance.value("select fs_failover_status from v$database");
        if (fsfo != null && !fsfo.trim().equalsIgnoreCase("DISABLED"))
        {
          return RConfigResource.getString("FSFO_ENABLED_ERROR");
        }
      }
      String protection = dbinstance.value("select protection_mode from v$database");
      if (protection != null && protection.trim().equalsIgnoreCase("MAXIMUM PROTECTION"))
      {
        return RConfigResource.getString("MAX_PROTECTION_ENABLED_ERROR");
      }
    }
    catch (InstanceAccessException e)
    {
      throw new InvalidConfigurationException(e);
    }
    HAUtils ha = HAUtils.getInstance();
    if (ha.checkCRSVersion())
    {
      if (!ha.isScanListenerExist())
      {
        warnings.add(RConfigResource.getString("SCAN_LISTENER_NOT_EXIST"));
      }
      else if (!ha.isScanListenerRunning())
      {
        warnings.add(RConfigResource.getString("SCAN_LISTENER_NOT_RUNNING"));
      }
      List<String> down = ha.isDefaultListenerRunning(nodeList);
      if (!down.isEmpty())
      {
        warnings.add(RConfigResource.getString("LISTENER_NOT_RUNNING_ON_NODES") + String.join(", ", down));
      }
    }
    return SUCCESS;
  }

  /**
   * Whether the current data files (and spfile) are on storage all nodes share.
   *
   * @return the LOCAL_STORAGE_SHARED message when they are, else the message saying they are not
   */
  public static String getLocalStorageStatusForDBArea(DBInstance dbinstance, String localNode, ASMInstance asminstance,
    String[] nodeList, String requestName) throws InvalidConfigurationException
  {
    try
    {
      String[] files = dbinstance.values("select name from v$datafile");
      return sharedStatus(files, nodeList) ? RConfigResource.getString("LOCAL_STORAGE_SHARED")
        : RConfigResource.getString("LOCAL_STORAGE_DATAFILES_NOT_SHARED");
    }
    catch (InstanceAccessException e)
    {
      throw new InvalidConfigurationException(e);
    }
  }

  /**
   * Whether the current recovery area is on storage all nodes share (also when there is none).
   */
  public static String getLocalStorageStatusForRecArea(DBInstance dbinstance, String localNode, ASMInstance asminstance,
    String[] nodeList, String requestName) throws InvalidConfigurationException
  {
    try
    {
      String dest = dbinstance.value("select value from v$parameter where name = 'db_recovery_file_dest'");
      if (dest == null || dest.trim().length() == 0)
      {
        return RConfigResource.getString("LOCAL_STORAGE_SHARED");
      }
      return sharedStatus(new String[] { dest.trim() + File.separator + "x" }, nodeList)
        ? RConfigResource.getString("LOCAL_STORAGE_SHARED") : RConfigResource.getString("LOCAL_STORAGE_RECOVERY_NOT_SHARED");
    }
    catch (InstanceAccessException e)
    {
      throw new InvalidConfigurationException(e);
    }
  }

  /**
   * Whether every file is in a disk group mounted on all nodes, or in a directory all nodes
   * share.
   */
  static boolean sharedStatus(String[] files, String[] nodeList)
  {
    HAASMUtils asm = new HAASMUtils("");
    java.util.Set<String> checked = new java.util.HashSet<String>();
    for (String f : files)
    {
      if (f == null)
      {
        continue;
      }
      if (f.startsWith("+"))
      {
        String dg = f.indexOf('/') > 0 ? f.substring(0, f.indexOf('/')) : f;
        if (checked.add(dg) && !asm.isDiskGroupMounted(dg, nodeList))
        {
          return false;
        }
      }
      else
      {
        String dir = new File(f).getParent();
        if (dir != null && checked.add(dir) && !ClusterUtils.isShared(dir, nodeList))
        {
          return false;
        }
      }
    }
    return true;
  }

  protected String returnValueInXML() throws Exception
  {
    return NO_RETURN_VALUE;
  }
}
