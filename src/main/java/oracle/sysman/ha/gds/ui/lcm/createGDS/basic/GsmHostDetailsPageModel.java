/*
 * Page model for the GSM host details step, whose navigation hooks do nothing: onNext returns null
 * and onPrev has an empty body.
 */
package oracle.sysman.ha.gds.ui.lcm.createGDS.basic;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.ha.gds.ui.lcm.createGDS.CreateGdsBasePageModel;

public class GsmHostDetailsPageModel extends CreateGdsBasePageModel
{
  private static final Logger s_log = Logger.getLogger(GsmHostDetailsPageModel.class);

  public GsmHostDetailsPageModel()
  {
  }

  @Override
  public String onNext() throws Exception
  {
    return null;
  }

  @Override
  public void onPrev() throws Exception
  {

  }
}
