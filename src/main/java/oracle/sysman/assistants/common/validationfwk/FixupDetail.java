package oracle.sysman.assistants.common.validationfwk;

/**
 * Holds the information about each fix up
 */
public class FixupDetail
{

  /**
   * A new detail reports success until a status is set; the description and output stay null until
   * set.
   */
  private String fixupStatus      = ValidationConstants.STATUS_SUCCESS;

  private String fixupDescription = null;

  private String fixupOutput      = null;

  /**
   * Set the Status
   * 
   * @param status
   */
  public void setFixupStatus(String status)
  {
    this.fixupStatus = status;
  }

  /**
   * Get the Status
   */
  public String getFixupStatus()
  {
    return this.fixupStatus;
  }

  /**
   * Set the fix up output
   * 
   * @param fixOutput
   */
  public void setFixupOutput(String fixOutput)
  {
    this.fixupOutput = fixOutput;
  }

  /**
   * get the fix up output
   */
  public String getFixupOutput()
  {
    return this.fixupOutput;
  }

  /**
   * Set the Fix up Description
   * 
   * @param fixDesc
   */
  public void setFixupDescription(String fixDesc)
  {
    this.fixupDescription = fixDesc;
  }

  /**
   * get the Fix up Description
   */
  public String getFixupDescription()
  {
    return this.fixupDescription;
  }
}
