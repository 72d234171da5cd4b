package oracle.sysman.db.rac.model.applicationModule;

import oracle.jbo.server.ViewObjectImpl;
import oracle.sysman.db.rac.model.applicationModule.common.RACDatabaseAM;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;

/**
 * The page-specific application module holding the models of the cluster database home page
 * regions.
 */
public class RACDatabaseAMImpl extends EMApplicationModuleImpl implements RACDatabaseAM
{
  /**
   * Name of the data control built from this module; pages bind to it by this exact string.
   */
  public static final String DATA_CONTROL = "RACDatabaseAMDataControl";

  public RACDatabaseAMImpl()
  {
  }

  /**
   * The view object of the Instances region's table, looked up by its instance name.
   */
  public ViewObjectImpl getInstancesTableVO()
  {
    return (ViewObjectImpl) findViewObject("InstancesTableVO");
  }
}
