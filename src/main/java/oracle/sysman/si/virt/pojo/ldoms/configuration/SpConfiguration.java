package oracle.sysman.si.virt.pojo.ldoms.configuration;

import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.SavedSpConfig;

/**
 * <p><span class="en">Helper class for retrieving LDoms spoinfo data from a Control Domain</span></p>
 */
public class SpConfiguration
{
  /**
   * SP saved configuration name.
   */
  private String spConfigName = null;
  /**
   * SP saved configuration status.
   */
  private SavedSpConfig.SpConfigStatus spConfigStatus = null;

  /**
   * Constructor.
   * @param spItems  Command fields.
   */
  public SpConfiguration(String[] spItems)
  {
    // A null array leaves both name and status null.
    if (spItems == null) {
      return ;
    }
    // An empty array is not guarded, so at least one element is required.
    spConfigName = spItems[0];
    // A name with no status column keeps the status null.
    if (spItems.length == 1) {
      return;
    }
    // Only these three exact strings set a status; any other text leaves it null without error.
    switch (spItems[1])
    {
    case "current":
      spConfigStatus = SavedSpConfig.SpConfigStatus.current;
      break;
    case "newer":
      spConfigStatus = SavedSpConfig.SpConfigStatus.newer;
      break;
    // The command reports this status as two words separated by a space, mapped here to the
    // underscored enum constant.
    case "next poweron":
      spConfigStatus = SavedSpConfig.SpConfigStatus.next_power_on;
      break;
    }
  }

  /**
   * Return the SP saved configuration name.
   * @return the SP configuration name.
   */
  public String getSpConfigName()
  {
    return spConfigName;
  }

  /**
   * Return the SP saved configuration status.
   * @return the SP configuration status.
   */
  public SavedSpConfig.SpConfigStatus getSpConfigStatus()
  {
    return spConfigStatus;
  }
}
