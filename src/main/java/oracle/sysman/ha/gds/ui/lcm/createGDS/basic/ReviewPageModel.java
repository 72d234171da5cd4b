/*
 * Review step of the create-GDS wizard, which always reports summary mode. The constructor runs
 * initializeData, which does the base initialisation and then captures the security context. Going
 * back switches credential mode off first.
 */
package oracle.sysman.ha.gds.ui.lcm.createGDS.basic;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.ha.gds.ui.lcm.createGDS.CreateGdsBasePageModel;

public class ReviewPageModel extends CreateGdsBasePageModel
{
  private static final Logger s_log = Logger.getLogger(ReviewPageModel.class);

  protected EMSecurityContext sc = null;


  public ReviewPageModel()
  {
    super();
    initializeData();
  }

  public void initializeData()
  {
    super.initializeData();
    sc = EMSecurityContext.getSecurityContext();
  }

  @Override
  public String onNext() throws Exception
  {
    return null;
  }

  @Override
  public void onPrev() throws Exception
  {
    try
    {
      setCredentialMode(false);
    }
    catch (EMCredentialException e)
    {
      // The error is only logged, so onPrev returns normally even if the mode was not changed.
      s_log.severe("Error setting cred mode: ", e.getMessage());
    }

  }

  @Override
  public boolean isSummaryMode()
  {
    return true;
  }
}
