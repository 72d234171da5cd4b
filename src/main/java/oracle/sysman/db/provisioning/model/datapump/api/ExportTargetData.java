package oracle.sysman.db.provisioning.model.datapump.api;

import oracle.sysman.emSDK.tgt.targetaccess.TargetException;

/**
 * Details of the database target an export job runs against.
 */
public interface ExportTargetData
{
  /**
   * True when the database is an Enterprise Edition database.
   */
  public boolean isDatabaseEE() throws TargetException;
}
