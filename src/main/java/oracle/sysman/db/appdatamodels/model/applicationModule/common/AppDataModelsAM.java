/*
 * Declares the operations a client can call on the application module: one call takes two strings
 * and six calls each take an ADMJobBean, and all of them return a String.
 */
package oracle.sysman.db.appdatamodels.model.applicationModule.common;

import oracle.jbo.ApplicationModule;
import oracle.sysman.db.appdatamodels.model.applicationModule.ADMJobBean;

public interface AppDataModelsAM extends ApplicationModule {
  String setSourceDatabase(String ddrmid, String guid);
  String submitJobUsingJobBean(ADMJobBean jobBean);
  String submitMetadataCollectionJob(ADMJobBean jobBean);
  String submitSenColDiscoveryJob(ADMJobBean jobBean);
  String submitRefColDiscoveryJob(ADMJobBean jobBean);
  String submitVerificationJob(ADMJobBean jobBean);
  String submitUpgradeJob(ADMJobBean jobBean);
}
