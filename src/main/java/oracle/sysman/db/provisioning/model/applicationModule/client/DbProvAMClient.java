/*
 * Client-side proxy of the provisioning application module that forwards filterRecordsByStatus to
 * the server implementation through riInvokeExportedMethod, passing the method name, parameter
 * type names and argument values.
 */
package oracle.sysman.db.provisioning.model.applicationModule.client;

import oracle.jbo.client.remote.ApplicationModuleImpl;
import oracle.sysman.db.provisioning.model.applicationModule.common.DbProvAM;

/** Remote client of the DbProv Application Module.
 */
public class DbProvAMClient
  extends ApplicationModuleImpl
  implements DbProvAM
{

  public DbProvAMClient()
  {

  }

  @Override
  public void filterRecordsByStatus(String statusValue) {
    riInvokeExportedMethod(this, "filterRecordsByStatus", new String[]{"java.lang.String"}, new Object[]{statusValue});
  }
  
}
