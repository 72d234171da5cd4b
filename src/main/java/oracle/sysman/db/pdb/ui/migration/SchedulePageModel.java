/*
 * Schedule page of the migration wizard. initializeData gives the data bean a new unique job name
 * and a new Schedule, and doBasicValidations requires a job name that is not blank.
 */
package oracle.sysman.db.pdb.ui.migration;

import java.util.ArrayList;

import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emo.db.migration.MigrationSQLUtil;

public class SchedulePageModel extends BasePageModel {
  /**
   * Defaults to "REPEAT"; exposed through the getter and setter below.
   */
  private String m_hideComponents = "REPEAT";

  public SchedulePageModel() {
    super();

  }

  public void setHideComponents(String hideComponents) {
    m_hideComponents = hideComponents;
  }

  public String getHideComponents() {
    return m_hideComponents;
  }

  @Override
  public void saveData() {

  }

  @Override
  public void initializeData() {
    // Built as "Migrate_Into_", the CDB name, "_" and a timestamp from MigrationSQLUtil, so a CDB
    // named cdb1 gives "Migrate_Into_cdb1_" followed by the timestamp.
    String unqjobname = "Migrate_Into_" +
                        getDataBean().getCdb().getName() +
                        "_" + MigrationSQLUtil.getUniqueTimeStamp();
    getDataBean().setJobName(unqjobname);
    // Each initialization replaces any earlier schedule with a new Schedule.
    getDataBean().setJobSchedule(new Schedule());
    m_initialized=true;
  }

  @Override
  public ArrayList<String> doBasicValidations() {
    m_warnings.clear();
    String jobName = getDataBean().getJobName();
    ArrayList<String> valError = new ArrayList<String>();
    // Null, empty and whitespace-only names are all rejected, since the name is trimmed first.
    if (null == jobName || jobName.trim().equals("")) {
      valError.add(m_configBundle.getString("ERR_JOB_NAME_REQD"));
    }
    return valError;
  }

  public ArrayList<String> doRemoteValidations(int i) {
    return null;
  }

}
