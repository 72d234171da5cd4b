package oracle.sysman.db.sensitivedbs.pojo.beans;

import java.io.Serializable;
import java.util.ArrayList;

/** An application signature and the database objects that matched it. */
public class AppSignatureBean implements Serializable
{
  private static final long serialVersionUID = 1L;

  private String m_appSigName;
  private ArrayList<DiscoveryObjectBean> m_matchedObjects = new ArrayList<DiscoveryObjectBean>();

  public AppSignatureBean()
  {
  }

  public AppSignatureBean(String appSigName)
  {
    m_appSigName = appSigName;
  }

  public String getAppSigName()
  {
    return m_appSigName;
  }

  public void setAppSigName(String appSigName)
  {
    m_appSigName = appSigName;
  }

  public ArrayList<DiscoveryObjectBean> getMatchedObjects()
  {
    return m_matchedObjects;
  }

  public void addMatchedObject(DiscoveryObjectBean object)
  {
    m_matchedObjects.add(object);
  }

  @Override
  public String toString()
  {
    return "AppSignatureBean[name=" + m_appSigName + ", matched=" + m_matchedObjects + "]";
  }
}
