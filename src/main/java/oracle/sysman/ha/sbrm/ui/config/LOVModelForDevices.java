package oracle.sysman.ha.sbrm.ui.config;

import java.util.List;

/**
 * The list of values of the devices of the chosen OSB domain, for the device pool fields of the
 * storage page.
 */
public class LOVModelForDevices extends HaConfigNameLov
{
  private static final long serialVersionUID = 1L;

  /**
   * @param devices     the device names, in list order
   * @param componentId client id of the field that takes the chosen device
   */
  public LOVModelForDevices(List devices, String componentId)
  {
    super(devices, componentId);
  }

  protected String getColumnLabelKey()
  {
    return "DEVICE";
  }
}
