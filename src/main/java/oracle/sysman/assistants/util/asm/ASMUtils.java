package oracle.sysman.assistants.util.asm;

import java.util.HashMap;
import java.util.List;

import oracle.sysman.assistants.util.InstanceAccessException;
import oracle.sysman.assistants.util.UtilResource;

/**
 * The ASM instance of this host and its disk groups, as the validation and information tasks
 * use them. The work is done by the common ASM helper; this one also fails when no ASM instance
 * is configured on the host.
 */
public class ASMUtils
{
  private static ASMUtils s_instance;

  private final oracle.sysman.assistants.common.util.ASMUtils m_asm;

  public ASMUtils()
  {
    m_asm = new oracle.sysman.assistants.common.util.ASMUtils();
  }

  /**
   * One shared instance; finding the ASM instance is tried when it is built.
   */
  public static synchronized ASMUtils getASMUtils()
  {
    if (s_instance == null)
    {
      s_instance = new ASMUtils();
      s_instance.m_asm.initialize();
    }
    return s_instance;
  }

  /**
   * Finds the ASM instance of this host (SID and Oracle home, from oratab).
   *
   * @throws InstanceAccessException when none is configured
   */
  public void initialize() throws InstanceAccessException
  {
    m_asm.initialize();
    if (m_asm.getSID() == null)
    {
      throw new InstanceAccessException(UtilResource.getUtilResource().getMessageResource().getString("NO_ASM_PRESENT"));
    }
  }

  public void validateASMInstance() throws InstanceAccessException
  {
    m_asm.validateASMInstance();
  }

  public void validateDiskGroup(String name) throws InstanceAccessException
  {
    m_asm.validateDiskGroup(name);
  }

  public void loadDiskGroups()
  {
    m_asm.loadDiskGroups();
  }

  public List getDiskgroups()
  {
    return m_asm.getDiskgroups();
  }

  public HashMap getDGMap()
  {
    return m_asm.getDGMap();
  }

  public int getNumberOfDiskGroups()
  {
    return m_asm.getNumberOfDiskGroups();
  }

  /** Free space of a disk group in MB. */
  public long getFreeDiskSpace(String diskGroup)
  {
    return m_asm.getFreeDiskSpace(diskGroup);
  }

  public String getSID()
  {
    return m_asm.getSID();
  }

  public String getASMOracleHome()
  {
    return m_asm.getASMOracleHome();
  }

  public boolean isASMPresent(String node)
  {
    return m_asm.isASMPresent(node);
  }

  public boolean isASMRunning(String node)
  {
    return m_asm.isASMRunning(node);
  }
}
