package oracle.sysman.db.provisioning.model.applicationModule.common;

import oracle.jbo.ApplicationModule;

/** Client interface of the DbProv Application Module.
 */
public interface DbProvAM extends ApplicationModule
{

  /**
   * filters the managed image details by the given status
   *
   * @param statusValue status to filter the records by
   */
  void filterRecordsByStatus(String statusValue);

}
