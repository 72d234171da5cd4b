/*
 * Client-side proxy for AppDataModelsAM. Each method puts its arguments and their fully qualified
 * parameter type names into parallel arrays. It passes them, with its own method name as a string,
 * to riInvokeExportedMethod, then casts the returned Object to String. No state is kept here, so
 * each call stands alone.
 */
package oracle.sysman.db.appdatamodels.model.applicationModule.client;

import oracle.jbo.client.remote.ApplicationModuleImpl;
import oracle.sysman.db.appdatamodels.model.applicationModule.ADMJobBean;
import oracle.sysman.db.appdatamodels.model.applicationModule.common.AppDataModelsAM;

public class AppDataModelsAMClient extends ApplicationModuleImpl
                   implements AppDataModelsAM {
  public AppDataModelsAMClient() {
  }

  /**
   * The type-name array must list the server method's parameter types in the same order as the
   * argument array. These strings are not checked by the compiler, so renaming a parameter class
   * or changing the server signature only fails when the call runs.
   */
  public String setSourceDatabase(String ddrmid, String guid) {
    Object _ret =
      riInvokeExportedMethod(this, "setSourceDatabase",
                             new String[] { "java.lang.String",
                          "java.lang.String" },
                             new Object[] { ddrmid, guid });
    // A result that is not a String throws ClassCastException at this cast; null passes through
    // unchanged.
    return (String)_ret;
  }

  /**
   * The job-submission methods below share this one-argument shape and differ only in the
   * method-name string. That string must match the interface method name exactly.
   */
  public String submitJobUsingJobBean(ADMJobBean jobBean) {
    Object _ret =
      riInvokeExportedMethod(this, "submitJobUsingJobBean",
                             new String[] { "oracle.sysman.db.appdatamodels.model.applicationModule.ADMJobBean" },
                             new Object[]{jobBean });
    return (String)_ret;
  }

  public String submitMetadataCollectionJob(ADMJobBean jobBean) {
    Object _ret =
      riInvokeExportedMethod(this, "submitMetadataCollectionJob",
                             new String[] { "oracle.sysman.db.appdatamodels.model.applicationModule.ADMJobBean" },
                             new Object[]{jobBean });
    return (String)_ret;
  }

  public String submitSenColDiscoveryJob(ADMJobBean jobBean) {
    Object _ret =
      riInvokeExportedMethod(this, "submitSenColDiscoveryJob",
                             new String[] { "oracle.sysman.db.appdatamodels.model.applicationModule.ADMJobBean" },
                             new Object[]{jobBean });
    return (String)_ret;
  }

  public String submitRefColDiscoveryJob(ADMJobBean jobBean) {
    Object _ret =
      riInvokeExportedMethod(this, "submitRefColDiscoveryJob",
                             new String[] { "oracle.sysman.db.appdatamodels.model.applicationModule.ADMJobBean" },
                             new Object[]{jobBean });
    return (String)_ret;
  }

  public String submitVerificationJob(ADMJobBean jobBean) {
    Object _ret =
      riInvokeExportedMethod(this, "submitVerificationJob",
                             new String[] { "oracle.sysman.db.appdatamodels.model.applicationModule.ADMJobBean" },
                             new Object[]{jobBean });
    return (String)_ret;
  }

  public String submitUpgradeJob(ADMJobBean jobBean) {
    Object _ret =
      riInvokeExportedMethod(this, "submitUpgradeJob",
                             new String[] { "oracle.sysman.db.appdatamodels.model.applicationModule.ADMJobBean" },
                             new Object[]{jobBean });
    return (String)_ret;
  }
}
