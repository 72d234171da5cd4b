package oracle.sysman.assistants.rconfig.engine;

import oracle.sysman.assistants.util.attributes.CommonAttributes;

/**
 * What the ASM helpers need of an instance: the instance, and attributes built from it (home,
 * SID, SYSDBA password, cluster nodes).
 */
public class Context
{
  private final Instance m_instance;
  private final CommonAttributes m_commonAttributes;

  public Context(Instance instance)
  {
    this(instance, null);
  }

  public Context(Instance instance, String[] nodeList)
  {
    m_instance = instance;
    m_commonAttributes = new CommonAttributes(instance.getOraHome() == null ? null : instance.getOraHome().getHome(), null);
    m_commonAttributes.setSID(instance.getName());
    Credentials creds = instance.getCredentials();
    if (creds != null)
    {
      try
      {
        m_commonAttributes.setPassword(CommonAttributes.SYSDBA_USER_NAME, creds.getPassword());
      }
      catch (InvalidConfigurationException e)
      {
        oracle.ops.mgmt.trace.Trace.out("Context: " + e.getMessage());
      }
    }
    if (nodeList != null)
    {
      m_commonAttributes.getOPSAttributes().setNodeNames(nodeList);
    }
  }

  public Instance getInstance()
  {
    return m_instance;
  }

  public CommonAttributes getCommonAttributes()
  {
    return m_commonAttributes;
  }
}
