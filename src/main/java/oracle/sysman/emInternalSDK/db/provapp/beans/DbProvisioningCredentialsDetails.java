/*
 * Carries one home's credential and location details for a provisioning page.
 * getDisplayHomeLocation derives a label from the target type and home location, and the page
 * reads and writes the remaining fields through plain accessors.
 */
package oracle.sysman.emInternalSDK.db.provapp.beans;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;

public class DbProvisioningCredentialsDetails
{
   private String homeLocation = null;
   private String namedCreds = null;
   private EMCredentialInfo selectedNormalCredential;
   /**
    * Starts true, so named credentials are rendered unless the page turns them off.
    */
   private boolean renderNamedCreds = true;
   private String oracleHomeName;
   private String emdurl;
   private String password;
   private String targetType;
   private String displayHomeLocation = null;
   
   public void setDisplayHomeLocation(String value)
   {
     this.displayHomeLocation = value;
   }

   /**
    * Needs a non-null target type, because it calls equals on it. For a database, cluster or agent
    * type, it rebuilds and stores the label on every call; for example "cluster" with home
    * "/u01/grid" gives "Grid(/u01/grid)". Any other type returns whatever setDisplayHomeLocation
    * last stored, which is null if it was never set.
    */
   public String getDisplayHomeLocation()
   {
     if( targetType.equals("rac_database") || targetType.equals("oracle_database"))
     {
        displayHomeLocation = "Database("+ homeLocation +")";
     }
     else if( targetType.equals("cluster"))
     {
        displayHomeLocation = "Grid("+ homeLocation +")";
     }
     else if( targetType.equals("oracle_emd"))
     {
        displayHomeLocation = "Agent("+ homeLocation +")"; 
     }
    
     return displayHomeLocation;
   }

   public void setPassword(String value)
   {
     this.password = value;
   }

   public String getPassword()
   {
     return this.password;
   }

   public void setEmdurl(String value)
   {
     this.emdurl = value;
   }

   public String getEmdurl()
   {
     return this.emdurl;
   }

   public void setOracleHomeName(String value)
   {
     this.oracleHomeName = value;
   }

   public String getOracleHomeName()
   {
     return this.oracleHomeName;
   }

   public void setRenderNamedCreds(boolean value)
   {
    this.renderNamedCreds = value;
   }

   public boolean getRenderNamedCreds()
   {
    return this.renderNamedCreds;
   }

   public void setSelectedNormalCredential(EMCredentialInfo value)
   {
    this.selectedNormalCredential = value;
   }

   public EMCredentialInfo getSelectedNormalCredential()
   {
    return this.selectedNormalCredential;
   }

   public void setHomeLocation(String value)
   {
     this.homeLocation = value;
   }

   public String getHomeLocation()
   {
    return this.homeLocation;
   }

   public void setNamedCreds(String value)
   {
     this.namedCreds = value;
   }

   public String getNamedCreds()
   {
    return this.namedCreds;
   }

   public void setTargetType(String value)
   {
     this.targetType = value;
   }

   public String getTargetType()
   {
    return this.targetType;
   }

  /**
   * Leaves selectedNormalCredential and displayHomeLocation unset and keeps renderNamedCreds at
   * true.
   */
  public DbProvisioningCredentialsDetails(String homeLoc, String oracleHomeName, String emdurl, String password, String namedCreds, String targetType) 
  {
     this.homeLocation = homeLoc;
     this.oracleHomeName = oracleHomeName;
     this.emdurl = emdurl;
     this.password = password;
     this.namedCreds = namedCreds;
     this.targetType = targetType;
  }

 
}
