package oracle.sysman.db.pdb.model.datarefresh.clone.beans;

import java.io.Serializable;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

/**
 * The hybrid cloud gateway (forwarder) host through which a PDB is cloned to or from the cloud:
 * the host, its credentials and the temporary staging location on it.
 */
public class HybridCloudGatewayBean implements Serializable
{
  private static final long serialVersionUID = 1L;

  private String m_host;
  private transient EMCredentialReference m_hostCredRef;
  private String m_hostCredsName;
  private String m_tmpStagingLoc;

  public String getHost()
  {
    return m_host;
  }

  public void setHost(String host)
  {
    m_host = host;
  }

  public EMCredentialReference getHostCredRef()
  {
    return m_hostCredRef;
  }

  public void setHostCredRef(EMCredentialReference hostCredRef)
  {
    m_hostCredRef = hostCredRef;
  }

  /** Name of the host credential, or "Preferred Credentials". */
  public String getHostCredsName()
  {
    return m_hostCredsName;
  }

  public void setHostCredsName(String hostCredsName)
  {
    m_hostCredsName = hostCredsName;
  }

  public String getTmpStagingLoc()
  {
    return m_tmpStagingLoc;
  }

  public void setTmpStagingLoc(String tmpStagingLoc)
  {
    m_tmpStagingLoc = tmpStagingLoc;
  }
}
