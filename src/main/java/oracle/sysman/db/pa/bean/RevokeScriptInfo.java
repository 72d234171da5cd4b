package oracle.sysman.db.pa.bean;

/**
 * A revoke script saved for a capture in DBSNMP.PRIV_ANALYSIS_REVOKE_SCRIPTS.
 */
public class RevokeScriptInfo implements java.io.Serializable {

  private static final long serialVersionUID = 1L;

  private String scriptID;
  private String policyName;
  private String scriptGenerationTime;
  private String scriptName;
  private String createdUser;
  private String scriptDesc;

  public String getScriptID()
  {
    return scriptID;
  }

  public void setScriptID(String scriptID)
  {
    this.scriptID = scriptID;
  }

  public String getPolicyName()
  {
    return policyName;
  }

  public void setPolicyName(String policyName)
  {
    this.policyName = policyName;
  }

  public String getScriptGenerationTime()
  {
    return scriptGenerationTime;
  }

  public void setScriptGenerationTime(String scriptGenerationTime)
  {
    this.scriptGenerationTime = scriptGenerationTime;
  }

  public String getScriptName()
  {
    return scriptName;
  }

  public void setScriptName(String scriptName)
  {
    this.scriptName = scriptName;
  }

  public String getCreatedUser()
  {
    return createdUser;
  }

  public void setCreatedUser(String createdUser)
  {
    this.createdUser = createdUser;
  }

  public String getScriptDesc()
  {
    return scriptDesc;
  }

  public void setScriptDesc(String scriptDesc)
  {
    this.scriptDesc = scriptDesc;
  }
}
