package oracle.sysman.assistants.dbca.backend;

import java.io.File;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.asm.ASMUtils;
import oracle.sysman.assistants.util.hasi.HAUtils;

/**
 * Checks the settings of a database configuration operation before it runs; each failed check
 * shows its message through the host.
 */
public class Verifier
{
  private final SilentHost m_host;
  private String m_oradataDest;

  public Verifier(SilentHost host)
  {
    m_host = host;
  }

  private ResourceBundle msg()
  {
    return BackendResource.getBackendResource().getMessageResource();
  }

  private boolean fail(String key, Object... args)
  {
    m_host.getMessageHandler().showMessage(MessageFormat.format(msg().getString(key), args));
    return false;
  }

  /**
   * Where the data files go on the file system (overrides the template's locations).
   */
  public void setOradataDest(String dest)
  {
    m_oradataDest = dest;
  }

  public String getOradataDest()
  {
    return m_oradataDest;
  }

  /**
   * The template is loaded (for creation), the SID is valid and the passwords are given.
   */
  public boolean validate()
  {
    CommandLineArguments args = m_host.getCommandLineArguments();
    if (m_host.isDBCreationMode() || m_host.isModeSet(SilentHost.MODE_GENERATE_SCRIPTS))
    {
      if (m_host.getTemplateManager().getCurrentTemplate() == null)
      {
        return fail("TEMPLATE_NOT_FOUND", args.m_templateName);
      }
      String sid = m_host.getCommonAttributes().getSID();
      if (sid == null || !sid.matches("[A-Za-z][A-Za-z0-9_]{0,11}"))
      {
        return fail("INVALID_SID", sid);
      }
    }
    if (m_host.isDBCreationMode())
    {
      for (String user : new String[] { "SYS", "SYSTEM" })
      {
        String pw = m_host.getCommonAttributes().getPassword(user);
        if (pw == null || pw.length() == 0)
        {
          return fail("PASSWORD_MISSING", user);
        }
      }
    }
    return true;
  }

  /**
   * The clusterware runs, and the nodes are active members of the cluster.
   */
  public boolean checkDaemons(String[] nodeNames)
  {
    HAUtils ha = HAUtils.getInstance();
    if (!ha.isCRSRunning())
    {
      return fail("CRS_NOT_RUNNING");
    }
    List<String> active = Arrays.asList(ha.getAccessibleNodes());
    if (nodeNames != null)
    {
      for (String n : nodeNames)
      {
        if (!active.contains(n))
        {
          return fail("NODE_NOT_ACTIVE", n);
        }
      }
    }
    return true;
  }

  /**
   * The disk group for the data files has the space the template's data files need.
   */
  public boolean validateASMDiskSpace()
  {
    String dg = m_host.getCommandLineArguments().m_diskGroupName;
    if (dg == null)
    {
      return true;
    }
    long free = ASMUtils.getASMUtils().getFreeDiskSpace(dg);
    long needed = m_host.getStorageAtributes().getRequiredSpaceMB();
    Trace.out("Verifier: disk group " + dg + " free " + free + " MB, needed " + needed + " MB");
    if (free < needed)
    {
      return fail("INSUFFICIENT_SPACE", "+" + dg, String.valueOf(free), String.valueOf(needed));
    }
    return true;
  }

  /**
   * The data file location can be written (created when missing) and has the space the
   * template's data files need.
   */
  public boolean validateFiles()
  {
    String dest = m_oradataDest;
    if (dest == null)
    {
      try
      {
        dest = m_host.getCommonAttributes().replaceVariables("{ORACLE_BASE}" + File.separator + "oradata");
      }
      catch (Exception e)
      {
        Trace.out("Verifier: " + e.getMessage());
        return true;
      }
    }
    File dir = new File(dest);
    if (!dir.isDirectory() && !dir.mkdirs())
    {
      return fail("DIR_CREATE_ERROR", dest);
    }
    if (!dir.canWrite())
    {
      return fail("DEST_NOT_WRITABLE", dest);
    }
    long free = OsUtilsBase.getOsUtils().getFreeDiskSpace(dest) / (1024 * 1024);
    long needed = m_host.getStorageAtributes().getRequiredSpaceMB();
    if (free < needed)
    {
      return fail("INSUFFICIENT_SPACE", dest, String.valueOf(free), String.valueOf(needed));
    }
    return true;
  }

  /**
   * The SID is not configured on this host yet.
   */
  boolean validateSidUnique()
  {
    String sid = m_host.getCommonAttributes().getSID();
    if (sid != null && OsUtilsBase.getOsUtils().getOracleHome(sid) != null)
    {
      return fail("SID_EXISTS", sid);
    }
    return true;
  }

  /**
   * The passwords of the administrative users are given.
   */
  boolean validatePasswords()
  {
    for (String user : new String[] { CommonAttributes.SYSDBA_USER_NAME, CommonAttributes.SYSTEM_USER_NAME })
    {
      String pw = m_host.getCommonAttributes().getPassword(user);
      if (pw == null || pw.length() == 0)
      {
        return fail("PASSWORD_MISSING", user);
      }
    }
    return true;
  }
}
