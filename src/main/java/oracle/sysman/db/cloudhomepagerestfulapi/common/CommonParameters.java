package oracle.sysman.db.cloudhomepagerestfulapi.common;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

/**
 * The parameters that the request bodies of the Database as a Service home page REST calls share:
 * the database target, the names of its database, host and Grid Infrastructure host credentials
 * and the fast recovery area. The credential references are filled in by the validation
 * (DbcsHomeCommonUtil.validateCommonParameters) from the credential names.
 */
public class CommonParameters
{
  private String dbTargetName;
  private String dbTargetType;
  private String dbCredName;
  private String dbHostCredName;
  private String dbGIHostCredName;
  private String fastRecoveryArea;
  private EMCredentialReference dbCredRef;
  private EMCredentialReference dbHostCredRef;
  private EMCredentialReference dbGIHostCredRef;

  /**
   * Single Constructor required for JSON Bind
   */
  public CommonParameters()
  {
  }

  public void setDbTargetName(String dbTargetName)
  {
    this.dbTargetName = dbTargetName;
  }

  public String getDbTargetName()
  {
    return dbTargetName;
  }

  public void setDbTargetType(String dbTargetType)
  {
    this.dbTargetType = dbTargetType;
  }

  public String getDbTargetType()
  {
    return dbTargetType;
  }

  public void setDbCredName(String dbCredName)
  {
    this.dbCredName = dbCredName;
  }

  public String getDbCredName()
  {
    return dbCredName;
  }

  public void setDbHostCredName(String dbHostCredName)
  {
    this.dbHostCredName = dbHostCredName;
  }

  public String getDbHostCredName()
  {
    return dbHostCredName;
  }

  public void setDbGIHostCredName(String dbGIHostCredName)
  {
    this.dbGIHostCredName = dbGIHostCredName;
  }

  public String getDbGIHostCredName()
  {
    return dbGIHostCredName;
  }

  public void setFastRecoveryArea(String fastRecoveryArea)
  {
    this.fastRecoveryArea = fastRecoveryArea;
  }

  public String getFastRecoveryArea()
  {
    return fastRecoveryArea;
  }

  public void setDbCredRef(EMCredentialReference dbCredRef)
  {
    this.dbCredRef = dbCredRef;
  }

  public EMCredentialReference getDbCredRef()
  {
    return dbCredRef;
  }

  public void setDbHostCredRef(EMCredentialReference dbHostCredRef)
  {
    this.dbHostCredRef = dbHostCredRef;
  }

  public EMCredentialReference getDbHostCredRef()
  {
    return dbHostCredRef;
  }

  public void setDbGIHostCredRef(EMCredentialReference dbGIHostCredRef)
  {
    this.dbGIHostCredRef = dbGIHostCredRef;
  }

  public EMCredentialReference getDbGIHostCredRef()
  {
    return dbGIHostCredRef;
  }
}
