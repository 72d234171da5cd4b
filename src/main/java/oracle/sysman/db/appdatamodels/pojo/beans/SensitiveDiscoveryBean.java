package oracle.sysman.db.appdatamodels.pojo.beans;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The result of a sensitive column discovery for one application and one sensitive type: the
 * columns that matched.
 */
public class SensitiveDiscoveryBean implements Serializable
{
  private static final long serialVersionUID = 1L;

  private String m_appName;
  private String m_appOwner;
  private String m_type;
  private ArrayList<SensitiveAttrBean> m_attrBeanList = new ArrayList<SensitiveAttrBean>();

  public SensitiveDiscoveryBean()
  {
  }

  /** The application short name. */
  public String getAppName()
  {
    return m_appName;
  }

  public void setAppName(String appName)
  {
    m_appName = appName;
  }

  /** The schema that owns the application's objects. */
  public String getAppOwner()
  {
    return m_appOwner;
  }

  public void setAppOwner(String appOwner)
  {
    m_appOwner = appOwner;
  }

  /** The sensitive type name. */
  public String getType()
  {
    return m_type;
  }

  public void setType(String type)
  {
    m_type = type;
  }

  public ArrayList<SensitiveAttrBean> getAttrBeanList()
  {
    return m_attrBeanList;
  }

  public void setAttrBeanList(ArrayList<SensitiveAttrBean> attrBeanList)
  {
    m_attrBeanList = (attrBeanList != null) ? attrBeanList : new ArrayList<SensitiveAttrBean>();
  }

  public void addAttrBean(SensitiveAttrBean attr)
  {
    m_attrBeanList.add(attr);
  }

  @Override
  public String toString()
  {
    return "SensitiveDiscoveryBean[appName=" + m_appName + ", appOwner=" + m_appOwner + ", type=" + m_type +
      ", columns=" + m_attrBeanList + "]";
  }
}
