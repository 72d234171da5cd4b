package oracle.sysman.emo.config.validation;

/**
 * This class provides information related to the PDB details needed
 * to plugin the PDB into the CW when RMAN with 12c version is used.
 */
public class PDBInfo
{
  
  
  //Constants for different Source Types
  public static String SOURCE_TYPE_DEFAULT     = "DEFAULT";
  
  //Constant value for presenting the Pluggable Database Count by default
  public static String PDB_COUNT     = "0";
  
  //Specifies pdb name needs to be aded to CDB    
  private String pdbName = null;
  
  //Specifies the source type when new destination needs to be created using the template
  private String sourceType = SOURCE_TYPE_DEFAULT;
  
  //Specifies the count of the pluggable database in target database
  private String count = PDB_COUNT;
  
  //Specifies the name of the pdb_admin user
  private String pdbAdminName = null;
  
  //Specifies the password for the pdb_admin user
  private String pdbAdminPassword = null;  
  
  /**
   * All fields here are Strings; count is numeric text and is never parsed in this class.
   */
  public void setPdbName(String pdbName)
  {
    this.pdbName = pdbName;
  }
  
  public String getPdbName()
  {
    return this.pdbName;
  }
  
  public void setSourceType(String sourceType)
  {
    this.sourceType = sourceType;
  }
  
  public String getSourceType()
  {
    return this.sourceType;
  }
  
  /**
   * Defaults to PDB_COUNT, "0". Any text is accepted without checking that it is a number.
   */
  public void setCount(String count)
  {
    this.count = count;
  }
  
  public String getCount()
  {
    return this.count;
  }
  public void setPdbAdminName(String pdbAdminName)
  {
    this.pdbAdminName = pdbAdminName;
  }
  
  public String getPdbAdminName()
  {
    return this.pdbAdminName;
  }
  
  /**
   * The password is held as plain String text for the life of this object.
   */
  public void setPdbAdminPassword(String pdbAdminPassword)
  {
    this.pdbAdminPassword = pdbAdminPassword;
  }
  
  public String getPdbAdminPassword()
  {
    return this.pdbAdminPassword;
  }
  
}
