package oracle.sysman.db.provcommon.model.regions.dbcred.beans;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;

/**
 * this class imposes the input expeceted at row level for a particular row of Credential RegionTable
 * 
 * 
 */
public class DbCredRegionRowData 
{
   /**
    * Each row is one entry of the credential table. Its position in the list becomes the row index
    * in the error component ids.
    */
   private String hostName         = null;
   private String targetName       = null;
   private String oracleHome       = null;
   private String productName      = null;
   private String internalTargetName = null;
   private DbProvCommonCredData credData        = null;
   

   /**
    * sets host name
    * @param hostName
    */
   public void setHostName(String hostName)
   {
      this.hostName = hostName;
   }
   
   /**
    * get host name
    * @return host name
    */
   public String getHostName()
   {
      return hostName;
   }
   
   /**
    * sets targetName
    * @param targetName target name
    */
   public void setTargetName(String targetName)
   {
      this.targetName = targetName;
   }
   
   /**
    * gets targetName
    * @return target name
    */
   public String getTargetName()
   {
      return targetName;
   }

   /**
    * product name setter
    * @param productName
    */
   public void setProductName(String productName)
   {
      this.productName = productName;
   }
   
   /**
    * product name getter
    * @return product name
    */
   public String getProductName()
   {
      return productName;
   }
   
   /**
    * credential data setter
    * @param credData credential data
    */
   public void setCredData(DbProvCommonCredData credData)
   {
      this.credData = credData;
   }
   
   /**
    * credential data getter
    * @return credential data
    */
   public DbProvCommonCredData getCredData()
   {
      return credData;
   }


   /**
    * set internal target name
    * @param intTar
    */
   public void setInternalTargetName(String intTar)
   {
   	internalTargetName =  intTar;
   }

	/**
	 * Gets oracleHome.
	 *
	 * @return oracleHome
	 */
	public String getOracleHome()
	{
		return oracleHome;
	}


	/**
	 * sets oracleHome.
	 *
	 * @param oracleHome
	 */
	public void setOracleHome(String oracleHome)
	{
		this.oracleHome = oracleHome;
	}


	/**
    * get internal target name, falling back to target name when not set
    * @return internal target name
    */
   public String getInternalTargetName()
   {
   	// An empty internal name also falls back, so database lookups use the display target name
   	// unless an internal name is set.
   	return (DbProvCommonUtil.isNullOrEmpty(internalTargetName) ? targetName : internalTargetName);
   }   
}
