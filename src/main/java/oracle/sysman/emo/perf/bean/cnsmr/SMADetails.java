package oracle.sysman.emo.perf.bean.cnsmr;

import java.text.MessageFormat;

/**
 * Detail page bean for a single service/module/action consumer.
 */
public class SMADetails extends ConsumerDetails
{
  protected String        m_service;
  protected String        m_module;
  protected String        m_action;

  /**
   * Set the service name
   */
  public void setService(String service)
  {
    m_service = service;
  }

  /**
   * Get the service name for this
   */
  public String getService()
  {
    return m_service;
  }

  /**
   * Set the module name
   */
  public void setModule(String module)
  {
    m_module = module;
  }

  /**
   * Get the module name for this
   */
  public String getModule()
  {
    return m_module;
  }

  /**
   * Set the action name
   */
  public void setAction(String action)
  {
    m_action = action;
  }

  /**
   * Get the action name for this
   */
  public String getAction()
  {
    return m_action;
  }

  public String getHeader()
  {
    String action = m_action;

    //  Now if the action is the empty string (as it may very well be) then
    //  we need to show something different
    if (action.trim().equals(""))
    {
      action = getBundle().getString("UNNAMED");
    }

    String[] args = new String[]{action};
    return MessageFormat.format(getBundle().getString("SMA_DETAILS"), args);
  }

  /**
   * Get the type of consumer "method"
   */
  protected String getType()
  {
    return "SMA";
  }

  protected String getKey()
  {
    // Parts are joined with a backspace character, which is unlikely to appear in the names, so
    // the key stays unambiguous.
    return m_service + "\b" + m_module + "\b" + m_action;
  }
}
