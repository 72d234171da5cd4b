package oracle.sysman.db.asm.acfs.secencr.model;

import java.sql.SQLException;
import java.util.Map;

import oracle.sysman.emSDK.core.sec.credstore.TestHostCredential;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.util.jdk.URLUtil;

public class SecEncrModel extends EMObject
{
  /** Holds instance of SecEncrCommonData object.
   */
  protected SecEncrCommonData m_commonData;

  /** Holds common component name value.
   */
  protected String m_componentName;

  /** Holds common component type value.
   */
  protected short m_componentType;

  /** Specifies whether SecurityPreparation is completed and the
   * necessary items like directories, Files and sec admin user
   * are created.
   */
  protected boolean m_securityPrepared;

  /** Specifies whether security is enabled in the system on not.
   */
  protected boolean m_securityEnabled;

  /** Holds count of security rules.
   */
  protected int m_rulesCount;

  /** Holds count of security Rulesets.
   */
  protected int m_rulesetsCount;

  /** Holds count of security realms.
   */
  protected int m_realmsCount;

  /** Holds whether encryption params are set on the mount point or not.
   */
  protected boolean m_encryptionSet;

  /** Holds whether encryption is enabled or not.
   */
  protected boolean m_encryptionEnabled;

  /** Holds the encryption algorithm used by the file system.
   */
  protected String m_encryptionAlgorithm;

  /** Holds the encryption key length used by the file system.
   */
  protected String m_encryptionKeyLength;

  /** Holds searchstring entered by the user.
   */
  protected String m_searchString;

  /** Holds the operation performed by the user.
   */
  protected short m_operation;

  /** Holds the original model in case of back.
   * If not null then while going back it would be restored
   * into input model.
   */
  protected SecEncrModel m_originalModel;

  /** holds clone name.
   */
  protected String m_cloneName;

  /** holds clone mountPoint
   */
  protected String m_cloneMountPoint;

  /** holds wallet password
   */
  protected String m_walletPwd;

  /** Specifies whether PDP is used or not.
   */
  protected boolean m_pdpUsed;

  public SecEncrModel()
  {
  }

  public SecEncrModel(String targetName, String targetType)
  {
    this.setTargetName(targetName);
    this.setTargetType(targetType);
  }

  @Override
  public void initializeData()
  {
    // Always call super.initializeData 1st
    super.initializeData();

    EMContext emContext = EMContext.getCurrentEMContext();

    // Every request value below is read from this page's parameter map, so a missing parameter
    // comes back as null and is stored as null, except the cluster name.
    ContextObject pageContext = emContext.getPageContext();
    // Obtain all the page parameters from the request sent to the model
    Map<String, Object> keyAttrs = pageContext.getParamMap();

    // Obtain common data passed in by the calling page, if any
    SecEncrCommonData commonData = (SecEncrCommonData) keyAttrs.get("commonData");
    if (commonData == null)
    {
      // The common data must be created before the flex target setters run, because those setters
      // do nothing while the common data is null.
      this.m_commonData = new SecEncrCommonData();

      this.m_commonData.setMountPoint((String) keyAttrs.get("mountPoint"));

      this.m_commonData.setVolumeDevice((String) keyAttrs.get("volumeDevice"));

      this.m_commonData.setHostName((String) keyAttrs.get("hostName"));

      // Set Flex Target Name and type.
      setFlexTargetName((String)keyAttrs.get("flexTargetName"));
      setFlexTargetType((String)keyAttrs.get("flexTargetType"));
      String clusterName = (String) keyAttrs.get("clusterName");
      // A missing cluster name is stored as an empty string, so callers never get null from
      // getClusterName() on this path.
      this.m_commonData.setClusterName((clusterName != null) ? clusterName : "");
      // These three cluster properties are read only when no common data was passed in; a shared
      // object keeps whatever flags it already had.
      String secInitialized = SecEncrService.getSysClusterProperty(this, "ACFS_SEC_INIT_STATUS");
      String encrInitialized = SecEncrService.getSysClusterProperty(this, "ACFS_ENCR_INIT_STATUS");
      String walletStore = SecEncrService.getSysClusterProperty(this, "ACFS_ENCR_KEY_STORE");

      // A null or unparsable status string becomes false here, because only a case-insensitive
      // "true" parses to true.
      this.m_commonData.setSecurityInitialized(new Boolean(secInitialized));
      this.m_commonData.setEncryptionInitialized(new Boolean(encrInitialized));
      // The wallet is treated as PKCS only when the key store property equals "PKCS" in any case;
      // a null or different value leaves it false.
      this.m_commonData.setPkcsWallet("PKCS".equalsIgnoreCase(walletStore));

      // The OS type must be set here, because the PDP check at the end of this method reads it
      // back through getOsType().
      this.m_commonData.setOsType(SecEncrService.getOsType(this));
    }
    else
    {
      this.m_commonData = commonData;
    }

    // The status is fetched on every initialization, whether or not common data was passed in.
    Map<String, Object> attr = SecEncrService.fetchSecEncrStatus(this);

    // Each value is cast and unboxed in turn, so a missing key or a wrong type throws and leaves
    // that field and every later one at its previous value. For example, if RULE_COUNT is absent,
    // the two flags above are set but the counts and encryption fields are not.
    try
    {
      setSecurityPrepared((Boolean) attr.get("SEC_PREPARED_STATUS"));
      setSecurityEnabled((Boolean) attr.get("SEC_ENABLED_STATUS"));
      setRulesCount((Integer) attr.get("RULE_COUNT"));
      setRulesetsCount((Integer) attr.get("RULESET_COUNT"));
      setRealmsCount((Integer) attr.get("REALM_COUNT"));
      setEncryptionEnabled((Boolean) attr.get("ENCR_ENABLED_STATUS"));
      setEncryptionSet((Boolean) attr.get("ENCR_SET_PARAMS"));
      setEncryptionAlgorithm((String) attr.get("ENCR_ALGO"));
      setEncryptionKeyLength((String) attr.get("ENCR_KEY_LENGTH"));
    }
    catch(Exception e)
    {
      // The failure is only printed, and the model goes on partly filled instead of failing the
      // page.
      e.printStackTrace();
    }

    // A clone mount point that is unset or empty defaults to the source mount point, which may
    // itself be null if the request had none. A value set earlier is kept.
    if(this.m_cloneMountPoint == null || "".equals(m_cloneMountPoint))
    {
      this.m_cloneMountPoint = this.getMountPoint();
    }

    try
    {
      // The PDP flag is decided only when an OS type is known; otherwise it keeps its previous
      // value, false by default.
      if(SecEncrUtil.isValidString(this.getOsType()))
      {
        // Any OS type containing "Windows" (case-sensitive) is marked as using PDP without a
        // database lookup. Other hosts are checked against their "host" credential.
        if(this.getOsType().indexOf("Windows") != -1)
          this.setPdpUsed(true);
        else
          this.setPdpUsed(TestHostCredential.isPdpUsed(this.getConnection(),
                                                       this.getHostName(), "host"));
      }
     }catch(SQLException ex)
      {
        // A lookup failure is only printed and leaves the PDP flag unchanged.
        ex.printStackTrace();      
      }

  }

  /**
   * This and the other delegating accessors below return null, or false for the boolean getters,
   * while no common data is present. The setters do nothing in that state, so a value set before
   * the common data exists is lost.
   */
  public String getMountPoint()
  {
    if (this.m_commonData != null)
    {
      return this.m_commonData.getMountPoint();
    }

    return null;
  }

  public String getVolumeDevice()
  {
     if (this.m_commonData != null)
    {
      return this.m_commonData.getVolumeDevice();
    }

    return null;
  }

  public String getHostName()
  {
     if (this.m_commonData != null)
    {
      return this.m_commonData.getHostName();
    }

    return null;
  }

  public String getClusterName()
  {
     if (this.m_commonData != null)
    {
      return this.m_commonData.getClusterName();
    }

    return null;
  }

  /**
   * The host credential GUID is kept in the common data, so every model sharing that object sees
   * the same value.
   */
  public void setHostCredGuid(String hostCredGuid)
  {
     if (this.m_commonData != null)
     {
      this.m_commonData.setHostCredGuid(hostCredGuid);
     }

  }

  public String getHostCredGuid()
  {
    if (this.m_commonData != null)
    {
      return this.m_commonData.getHostCredGuid();
    }

    return null;
  }

  /**
   * The sec admin password is stored in the shared common data rather than in this model.
   */
  public void setSecAdminPwd(String secAdminPwd)
  {
    if (this.m_commonData != null)
    {
      this.m_commonData.setSecAdminPwd(secAdminPwd);
    }
  }

  public String getSecAdminPwd()
  {
    if (this.m_commonData != null)
    {
      return this.m_commonData.getSecAdminPwd();
    }

    return null;
  }

  /** Method to set the component name.
   *  @param componentName component name value to be set.
   *  @see #getComponentName()
   */
  public void setComponentName(String componentName)
  {
    m_componentName = componentName;
  }

  /** Method to get the component name.
   *  @return Returns the component name value.
   *  @see #setComponentName(String)
   */
  public String getComponentName()
  {
    return m_componentName;
  }

  /** Method to set the component type.
   *  @param componentType component type value to be set.
   *  @see #getComponentType()
   */
  public void setComponentType(short componentType)
  {
    m_componentType = componentType;
  }

  /** Method to get the component type.
   *  @return Returns the component type value.
   *  @see #setComponentType(short)
   */
  public short getComponentType()
  {
    return m_componentType;
  }

  /** Method to set whether this security is prepared or not.
   *  @param securityPrepared to be set.
   *  @see #isSecurityPrepared()
   */
  public void setSecurityPrepared(boolean securityPrepared)
  {
    this.m_securityPrepared = securityPrepared;
  }

  /** Method to get whether this security is prepared or not.
   *  @return Returns the securityPrepared value.
   *  @see #setSecurityPrepared(boolean)
   */
  public boolean isSecurityPrepared()
  {
    return m_securityPrepared;
  }

  /** Method to set whether this security is enabled or not.
   *  @param securityEnabled value to be set.
   *  @see #isSecurityEnabled()
   */
  public void setSecurityEnabled(boolean securityEnabled)
  {
    this.m_securityEnabled = securityEnabled;
  }

  /** Method to get whether this security is enabled or not.
   *  @return Returns the securityEnabled value.
   *  @see #setSecurityEnabled(boolean)
   */
  public boolean isSecurityEnabled()
  {
    return m_securityEnabled;
  }

  /** Method to set the security rules count.
   *  @param rulesCount count to be set.
   *  @see #getRulesCount()
   */
  public void setRulesCount(int rulesCount)
  {
    this.m_rulesCount = rulesCount;
  }

  /** Method to get the security rules count.
   *  @return Returns count of security rules.
   *  @see #setRulesCount(int)
   */
  public int getRulesCount()
  {
    return m_rulesCount;
  }

  /** Method to set the security rule sets count.
   *  @param rulesetsCount count to be set.
   *  @see #getRulesetsCount()
   */
  public void setRulesetsCount(int rulesetsCount)
  {
    this.m_rulesetsCount = rulesetsCount;
  }

  /** Method to get the security rule sets count.
   *  @return Returns count of security rule sets.
   *  @see #setRulesetsCount(int)
   */
  public int getRulesetsCount()
  {
    return m_rulesetsCount;
  }

  /** Method to set the security realms count.
   *  @param realmsCount count to be set.
   *  @see #getRealmsCount()
   */
  public void setRealmsCount(int realmsCount)
  {
    this.m_realmsCount = realmsCount;
  }

  /** Method to get the security realms count.
   *  @return Returns count of security realms.
   *  @see #setRealmsCount(int)
   */
  public int getRealmsCount()
  {
    return m_realmsCount;
  }

  /** Method to set whether encryption parameters are set or not.
   *  @param encryptionSet value to be set.
   *  @see #isEncryptionSet()
   */
  public void setEncryptionSet(boolean encryptionSet)
  {
    this.m_encryptionSet = encryptionSet;
  }

  /** Method to get whether encryption parameters are set or not.
   *  @return Returns the encryptionSet value.
   *  @see #setEncryptionSet(boolean)
   */
  public boolean isEncryptionSet()
  {
    return m_encryptionSet;
  }

  /** Method to set whether encryption is enabled or not.
   *  @param encryptionEnabled enabled value to be set.
   *  @see #isEncryptionEnabled()
   */
  public void setEncryptionEnabled(boolean encryptionEnabled)
  {
    this.m_encryptionEnabled = encryptionEnabled;
  }

  /** Method to get whether encryption is enabled or not.
   *  @return Returns the encryptionEnabled value.
   *  @see #setEncryptionEnabled(boolean)
   */
  public boolean isEncryptionEnabled()
  {
    return m_encryptionEnabled;
  }

  /** Method to set the encryption algorithm for this mount point.
   *  @param encryptionAlgorithm value to be set.
   *  @see #getEncryptionAlgorithm()
   */
  public void setEncryptionAlgorithm(String encryptionAlgorithm)
  {
    m_encryptionAlgorithm = encryptionAlgorithm;
  }

  /** Method to get the encryption algorithm for this mount point.
   *  @return Returns the encryption algorithm value.
   *  @see #setEncryptionAlgorithm(String)
   */
  public String getEncryptionAlgorithm()
  {
    return m_encryptionAlgorithm;
  }

  /** Method to set the encryption key length for this mount point.
   *  @param encryptionKeyLength value to be set.
   *  @see #getEncryptionKeyLength()
   */
  public void setEncryptionKeyLength(String encryptionKeyLength)
  {
    m_encryptionKeyLength = encryptionKeyLength;
  }

  /** Method to get the encryption key length for this mount point.
   *  @return Returns the encryption keylength value.
   *  @see #setEncryptionKeyLength(String)
   */
  public String getEncryptionKeyLength()
  {
    return m_encryptionKeyLength;
  }


  /** Method to set the search string entered by the user.
   *  @param searchString searchString to be set.
   *  @see #getSearchString()
   */
  public void setSearchString(String searchString)
  {
    this.m_searchString = searchString;
  }

  /** Method to get the search string entered by the user.
   *  @return Returns the searchString.
   *  @see #setSearchString(String)
   */
  public String getSearchString()
  {
    return m_searchString;
  }

  /** Method to set the operation to be performed on this mount point.
   *  @param operation to be set.
   *  @see #getOperation()
   */
  public void setOperation(short operation)
  {
    this.m_operation = operation;
  }

  /** Method to get the operation to be performed on this mount point.
   *  @return Returns the operation.
   *  @see #setOperation(short)
   */
  public short getOperation()
  {
    return m_operation;
  }

  /** Method to set the original model.
   *  @param originalModel original model to be set.
   *  @see #getOriginalModel()
   */
  public void setOriginalModel(SecEncrModel originalModel)
  {
    // When this is not null, it is restored into the input model when the user goes back. Storing
    // this model itself would make the restore a no-op.
    this.m_originalModel = originalModel;
  }

  /** Method to get the original model's object.
   *  @return Returns the originalModel.
   *  @see #setOriginalModel(SecEncrModel)
   */
  public SecEncrModel getOriginalModel()
  {
    return this.m_originalModel;
  }

  /** Method to set the clone name.
   *  @param cloneName clone name to be set.
   *  @see #getCloneName()
   */
  public void setCloneName(String cloneName)
  {
    this.m_cloneName = cloneName;
  }

  /** Method to get the clone name
   *  @return Returns the clone name.
   *  @see #setCloneName(String)
   */
  public String getCloneName()
  {
    return this.m_cloneName;
  }

  /** Method to set clone mountPoint.
   *  @param cloneMountPoint clone mountPoint to be set.
   *  @see #getCloneMountPoint()
   */
  public void setCloneMountPoint(String cloneMountPoint)
  {
    this.m_cloneMountPoint = cloneMountPoint;
  }

  /** Method to get the clone mountPoint
   *  @return Returns the clone mountPoint.
   *  @see #setCloneMountPoint(String)
   */
  public String getCloneMountPoint()
  {
    return this.m_cloneMountPoint;
  }


  /** Method to get the encoded 'caller' path.
   *  @return Returns the encoded caller path.
   */
  public String getCaller()
  {
    // The caller path is fixed and URL-encoded on every call, so it never depends on the model's
    // state.
    return URLUtil.encode("/database/osm/osmOfs");
  }

  /** Method to set the common data.
   *  @param commonData common data to be set.
   *  @see #getCommonData()
   */
  public void setCommonData(SecEncrCommonData commonData)
  {
    // Replacing the common data changes what every delegating getter returns, including the mount
    // point used as the clone mount point default. That default is only applied during
    // initializeData().
    this.m_commonData = commonData;
  }

  /** Method to get the common data.
   *  @return Returns the common data.
   *  @see #setCommonData(SecEncrCommonData)
   */
  public SecEncrCommonData getCommonData()
  {
    return this.m_commonData;
  }

  /** Method to set the wallet password.
   *  @param walletPwd to be set.
   *  @see #getWalletPwd()
   */
  public void setWalletPwd(String walletPwd)
  {
    // Unlike the host and sec admin passwords, the wallet password is held in this model and not
    // in the shared common data.
    this.m_walletPwd = walletPwd;
  }

  /** Method to get Wallet password.
   *  @return Returns the Wallet password.
   *  @see #setWalletPwd(String)
   */
  public String getWalletPwd()
  {
    return this.m_walletPwd;
  }

  /** Specifies whether PDP is used or not.
   * @param pdpUsed true if PDP is used else false.
   */
  public void setPdpUsed(boolean pdpUsed)
  {
    m_pdpUsed = pdpUsed;
  }

  /**
   * Gets whether PDP is used for the host.
   * @return the pdpUsed
   */
  public boolean isPdpUsed()
  {
    return m_pdpUsed;
  }

  /** Method to set target's OS type.
   *  @param osType OS type to be set.
   *  @see #getOsType()
   */
 public void setOsType(String osType)
 {
   // Setting the OS type after initializeData() does not redo the PDP check.
   if (this.m_commonData != null)
    {
     this.m_commonData.setOsType(osType);
    }
 }

  /** Method to get the target's OS type.
   *  @return Returns the OS type.
   *  @see #setOsType(String)
   */
  public String getOsType()
  {
   if (this.m_commonData != null)
    {
     return this.m_commonData.getOsType();
    }

   return null;
  }


  public void setHostUsername(String m_hostUsername)
  {
    if (this.m_commonData != null)
    {
     this.m_commonData.setHostUsername(m_hostUsername);
    }
  }

  public String getHostUsername()
  {
     if (this.m_commonData != null)
    {
      return this.m_commonData.getHostUsername();
    }

   return null;
  }

  /**
   * The host password lives in the shared common data, so it is visible to every model holding the
   * same object.
   */
  public void setHostPassword(String m_hostPassword)
  {
   if (this.m_commonData != null)
    {
     this.m_commonData.setHostPassword(m_hostPassword);
    }
  }

  public String getHostPassword()
  {
    if (this.m_commonData != null)
    {
     return this.m_commonData.getHostPassword();
    }

   return null;
  }

  public void setSecurityInitialized(boolean securityInitialized)
  {
    if (this.m_commonData != null)
    {
      this.m_commonData.setSecurityInitialized(securityInitialized);
    }
  }

  /**
   * This returns false both when security is not initialized and when no common data exists, so
   * callers cannot tell the two apart.
   */
  public boolean isSecurityInitialized()
  {
    if (this.m_commonData != null)
    {
      return this.m_commonData.isSecurityInitialized();
    }

    return false;
  }

  public void setEncryptionInitialized(boolean encryptionInitialized)
  {
    if (this.m_commonData != null)
    {
      this.m_commonData.setEncryptionInitialized(encryptionInitialized);
    }
  }

  public boolean isEncryptionInitialized()
  {
    if (this.m_commonData != null)
    {
      return this.m_commonData.isEncryptionInitialized();
    }

    return false;
  }

  public void setPkcsWallet(boolean pkcsWallet)
  {
    if (this.m_commonData != null)
    {
      this.m_commonData.setPkcsWallet(pkcsWallet);
    }
  }

  public boolean isPkcsWallet()
  {
    if (this.m_commonData != null)
    {
      return this.m_commonData.isPkcsWallet();
    }

    return false;
  }
  
  /**
   * The flex target name is kept only when common data exists. That is why initializeData() calls
   * this after creating the common data.
   */
  public void setFlexTargetName(String sFlexTargetName)
  {
    if(m_commonData != null)
      m_commonData.setFlexTargetName(sFlexTargetName);
  }
  
  public String getFlexTargetName()
  {
    return (m_commonData != null) ? m_commonData.getFlexTargetName() : null;
  }
  
  public void setFlexTargetType(String sFlexTargetType)
  {
    if(m_commonData != null)
      m_commonData.setFlexTargetType(sFlexTargetType);
  }
  
  public String getFlexTargetType()
  {
    return (m_commonData != null) ? m_commonData.getFlexTargetType() : null;
  }
}
