/*
 * A mutable holder for one database target in a patch run: its name, type, credential string,
 * source and destination Oracle homes, and a RAC One flag. Every field starts as null or false and
 * is filled through the constructor or the setters.
 */
package oracle.sysman.db.provisioning.model.massdb.dp.func;

/**
 * This class holds the info for the database targets on whom the patch apply
 * should be performed
 */
public class SwitchDBTargetInfo
{
  
  private String targetName = null;
  private String destinationOracleHome = null;
  private String sourceOracleHome = null;
  private String credString = null;
  private String targetType = null;
  private boolean isRacOne = false;
  
  /**
   * Leaves every field unset, to be filled through the setters.
   */
  public SwitchDBTargetInfo ()
  {
  }
  
  /**
   * Leaves sourceOracleHome null and isRacOne false; those two can only be set through their
   * setters.
   */
  public SwitchDBTargetInfo (String targetName, String credString, 
                               String destinationOracleHome, String targetType)
  {
    this.targetName = targetName;
    this.credString = credString;
    this.destinationOracleHome = destinationOracleHome;
    this.targetType = targetType;
  }

  public void setTargetName(String targetName)
  {
    this.targetName = targetName;
  }

  public String getTargetName()
  {
    return targetName;
  }

  public void setDestinationOracleHome(String destinationOracleHome)
  {
    this.destinationOracleHome = destinationOracleHome;
  }

  public String getDestinationOracleHome()
  {
    return destinationOracleHome;
  }

  public void setSourceOracleHome(String sourceOracleHome)
  {
    this.sourceOracleHome = sourceOracleHome;
  }

  public String getSourceOracleHome()
  {
    return sourceOracleHome;
  }

  public void setCredString(String credString)
  {
    this.credString = credString;
  }

  public String getCredString()
  {
    return credString;
  }

  public void setTargetType(String targetType)
  {
    this.targetType = targetType;
  }

  public String getTargetType()
  {
    return targetType;
  }

  public void setIsRacOne(boolean isRacOne)
  {
    this.isRacOne = isRacOne;
  }

  public boolean isIsRacOne()
  {
    return isRacOne;
  }
}
