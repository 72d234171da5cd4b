package oracle.sysman.db.sensitivedbs.pojo.beans;

import java.io.Serializable;
import java.util.ArrayList;

/** The result of an application signature discovery: the signatures found, each with its matched objects. */
public class AppSigDiscoveryBean implements Serializable
{
  private static final long serialVersionUID = 1L;

  private ArrayList<AppSignatureBean> m_appSigs = new ArrayList<AppSignatureBean>();

  public AppSigDiscoveryBean()
  {
  }

  public ArrayList<AppSignatureBean> getAppSigs()
  {
    return m_appSigs;
  }

  public void addAppSig(AppSignatureBean appSig)
  {
    m_appSigs.add(appSig);
  }

  @Override
  public String toString()
  {
    return "AppSigDiscoveryBean" + m_appSigs;
  }
}
