package oracle.sysman.emo.config.validation;

/**
 * This class provides information about a fixup for the corresponding
 * validation task result in the group result.
 */
public class FixupDetail
{
  
  //Specifies the fixup execution status (SUCCESS / FAILED)  (read from XML response)
  private String fixupStatus       = "SUCCESS";
  
  //Specifies the fixup description (read from XML response)
  private String fixupDescription   = null;
  
  //Specifies fixup description ID base on Task Name (read from XML response)
  private String fixupDescriptionID   = null;
  
  //Specifies the fixup execution output (read from XML response)
  private String fixupOutput    = null;
  
  /**
   * Status defaults to "SUCCESS", so a detail whose status is never set reads as successful.
   */
  public void setFixupStatus(String fixupStatus)
  {
    this.fixupStatus = fixupStatus;
  }
  
  public String getFixupStatus()
  {
    return this.fixupStatus;
  }
  
  public void setFixupOutput(String fixupOutput)
  {
    this.fixupOutput = fixupOutput;
  }
  
  public String getFixupOutput()
  {
    return this.fixupOutput;
  }
  
  public void setFixupDescription(String fixupDescription)
  {
    this.fixupDescription = fixupDescription;
  }
  
  public String getFixupDescription()
  {
    return this.fixupDescription;
  }

  /**
   * The ID and the free-text description are set separately; neither is derived from the other.
   */
  public void setFixupDescriptionID(String fixupDescriptionID)
  {
    this.fixupDescriptionID = fixupDescriptionID;
  }
  
  public String getFixupDescriptionID()
  {
    return this.fixupDescriptionID;
  }
}
