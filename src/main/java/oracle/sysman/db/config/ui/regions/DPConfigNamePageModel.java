package oracle.sysman.db.config.ui.regions;

/** Page model for the dp config name dialog.
 *
 */
public class DPConfigNamePageModel
{
  private String dpConfigName = null;
  /**
   * The dialog reports a cancel unless validateConfiguredDpName replaces this value.
   */
  private String returnValue = "CANCEL_ACTION";

  /*
   * Getters and setters
   */
  public void setDpConfigName(String name) 
  { 
    this.dpConfigName = name; 
  }
  public String getDpConfigName() { return dpConfigName; }

  public void setReturnValue(String value) 
  { 
    this.returnValue = value; 
  }
  public String getReturnValue() { return returnValue; }
}
