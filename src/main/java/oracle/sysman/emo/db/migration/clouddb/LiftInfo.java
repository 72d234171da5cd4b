package oracle.sysman.emo.db.migration.clouddb;

import oracle.sysman.emo.db.migration.clouddb.datapump.DatapumpOptionsInfo;

/**
 * One source database in a lift request: its target, its export options, where files are staged,
 * and an optional software library entry.
 */
public class LiftInfo 
{
  private DatabaseInfo databaseInfo;
  private DatapumpOptionsInfo export;
  /**
   * This is copied into WORKING_DIRECTORY by LiftConfigDataLoader.
   */
  private String stageDir;
  /**
   * This may be null, in which case the ENTITY_* inputs are left unset.
   */
  private SwlibInfo swlib;

  /**
   * @param databaseInfo the databaseInfo to set
   */
  public void setDatabaseInfo(DatabaseInfo databaseInfo) {
    this.databaseInfo = databaseInfo;
  }

  /**
   * @return the databaseInfo
   */
  public DatabaseInfo getDatabaseInfo() {
    return databaseInfo;
  }

  /**
   * @param export the export to set
   */
  public void setExport(DatapumpOptionsInfo export) {
    this.export = export;
  }

  /**
   * @return the export
   */
  public DatapumpOptionsInfo getExport() {
    return export;
  }

  /**
   * @param stageDir the stageDir to set
   */
  public void setStageDir(String stageDir) {
    this.stageDir = stageDir;
  }

  /**
   * @return the stageDir
   */
  public String getStageDir() {
    return stageDir;
  }

  /**
   * @param swlib the swlib to set
   */
  public void setSwlib(SwlibInfo swlib) {
    this.swlib = swlib;
  }

  /**
   * @return the swlib
   */
  public SwlibInfo getSwlib() {
    return swlib;
  }
}
