/*
 * Supplies one shared initializer whose initialize casts the attributes to AdvisorTasksAttributes
 * and hands them to a general step that sets nothing.
 */
package oracle.sysman.emo.perf.bean.advfrwk;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.EMObjectInitializer;

public class AdvisorTasksInitializer extends EMObjectInitializer
{

  private static AdvisorTasksInitializer s_instance = null;

  /**
   * The version argument is ignored, so every database version gets the same instance.
   */
  public static EMObjectInitializer getInitializer(String dbVersion)
  {
    return getInstance();
  }

  public static AdvisorTasksInitializer getInstance()
  {
    if (s_instance == null)
    {
      s_instance = new AdvisorTasksInitializer();
    }
    return s_instance;
  }

  public void initialize(Attributes attribute, EMConnection conn)
                  throws AdminObjectException
  {
    // Attributes of any other type throw ClassCastException here.
    AdvisorTasksAttributes advisorTasksAttr = (AdvisorTasksAttributes) attribute;
    initializeGeneral(advisorTasksAttr, conn);
  }

  private void initializeGeneral(Attributes attribute, EMConnection comm)
                  throws AdminObjectException
  {
  }

}
