package oracle.sysman.emo.adm;

import oracle.sysman.emSDK.page.mtrx.ContextData;
import oracle.sysman.emSDK.page.mtrx.ContextInitializer;

/**
 * Context initializer for Database ContextData
 *
 *
 */

public class DatabaseContextInitializer implements ContextInitializer
{

  public DatabaseContextInitializer()
  {
    super();
  }

  /**
   * Returns the DatabaseContextData instance
   */

  public ContextData getContextDataObject()
  {
    // A new instance is returned on each call, so context data is never shared between requests.
    return new DatabaseContextData();
  }

}
