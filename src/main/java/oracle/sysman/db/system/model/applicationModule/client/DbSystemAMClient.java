/*
 * Client-side proxy for the module interface. Each method forwards its name, its parameter type
 * names and its arguments through riInvokeExportedMethod to the server module, then casts the
 * returned object. The type name array must list the server method's parameter types in order.
 */
package oracle.sysman.db.system.model.applicationModule.client;

import oracle.jbo.client.remote.ApplicationModuleImpl;
import oracle.sysman.db.system.model.applicationModule.common.DbSystemAM;
import oracle.sysman.db.system.model.utils.region.highavail.ActivityOutcome;

public class DbSystemAMClient extends ApplicationModuleImpl implements DbSystemAM {
  @Override
  public ActivityOutcome intializeHighAvailibilityRegion(String targetName, String targetType) {
    Object _ret =
        riInvokeExportedMethod(this, "intializeHighAvailibilityRegion",
                               new String[] {"java.lang.String",
                                             "java.lang.String"
                               }
                               , new Object[] {targetName, targetType
                               }
                               );
    return (ActivityOutcome)_ret;
  }

}
