package oracle.sysman.ha.sbrm.ui.config;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emo.hamanager.HALogger;
import oracle.sysman.emo.util.EMLogger;

/**
 * The credential segments of a backup configuration's tape settings: the credentials of the host
 * of the OSB administrative server and those of the OSB domain, and the references the user chose
 * in them.
 */
public class HaConfigCredentialsBean
{
  private static HALogger m_logger = new EMLogger("oracle.sysman.emo.util.EMLogger");

  private EMCredsSegmentBean m_osbHostCreds   = null;
  private EMCredsSegmentBean m_osbDomainCreds = null;

  public HaConfigCredentialsBean()
  {
    m_osbHostCreds   = EMCredentialObjectFactory.createCredsSegmentBean("haConfigOsbHostCreds");
    m_osbDomainCreds = EMCredentialObjectFactory.createCredsSegmentBean("haConfigOsbDomainCreds");
  }

  public void setOsbHostCreds(EMCredsSegmentBean osbHostCreds)
  {
    m_osbHostCreds = osbHostCreds;
  }

  public EMCredsSegmentBean getOsbHostCreds()
  {
    return m_osbHostCreds;
  }

  public void setOsbDomainCreds(EMCredsSegmentBean osbDomainCreds)
  {
    m_osbDomainCreds = osbDomainCreds;
  }

  public EMCredsSegmentBean getOsbDomainCreds()
  {
    return m_osbDomainCreds;
  }

  /**
   * The reference chosen for the OSB host credentials; null when none can be had (logged).
   */
  public EMCredentialReference getOsbHostCredsReference()
  {
    return getReference(m_osbHostCreds, "getOsbHostCredsReference");
  }

  /**
   * The reference chosen for the OSB domain credentials; null when none can be had (logged).
   */
  public EMCredentialReference getOsbDomainCredsReference()
  {
    return getReference(m_osbDomainCreds, "getOsbDomainCredsReference");
  }

  private EMCredentialReference getReference(EMCredsSegmentBean credsBean, String caller)
  {
    if (credsBean == null)
    {
      return null;
    }
    try
    {
      return credsBean.getCredentialReference();
    }
    catch (EMCredentialException e)
    {
      m_logger.error("HaConfigCredentialsBean." + caller + ": " + e.getMessage());
      return null;
    }
  }
}
