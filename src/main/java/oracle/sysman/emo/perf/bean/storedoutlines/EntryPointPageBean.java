package oracle.sysman.emo.perf.bean.storedoutlines;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;

/**
 * Migrate Stored Outlines Feature for Database Control
 * 
 *  This class is used to support the data needs of UI
 */

public class EntryPointPageBean
{
  // instance fields
  private final StoredOutlinesBean dataBean;
  private final Locale locale;
  private final ResourceBundle sqlBundle;
  private final String entryPageStoredOutlineText;
  private final boolean hasOutlines;
  private final boolean isVersionGte112;
  private String jobConfirmationMessage;

  private static final String DB_112 = "11.2";

  /**
   * With a null data bean the text is empty and migration is neither displayed nor enabled; the
   * locale is still used to load the message bundle.
   */
  public EntryPointPageBean(StoredOutlinesBean dataBean, Locale locale)
  {
    this.dataBean = dataBean;
    this.locale = locale;
    sqlBundle = ResourceBundle.getBundle(SQLMsg.class.getName(), locale);
    // the dataBean may be null; then nothing is offered for migration
    if (dataBean != null)
    {
      entryPageStoredOutlineText = MessageFormat.format(sqlBundle.getString(
          "MIGRATE_ENTRY_INSTR_TEXT"), Integer.toString(dataBean.getNumOutlines()));
      // The count is read a second time here rather than reused from the message above; both reads
      // come from the data bean.
      hasOutlines = dataBean.getNumOutlines() > 0;
      String dbVersion = dataBean.getConnection().getDBVersion();
      int compareVersion = VersionUtil.compareVersion(dbVersion, DB_112);
      // Any result other than -1 counts as 11.2 or later, so an equal version such as "11.2"
      // against "11.2" enables migration.
      isVersionGte112 = (compareVersion != -1);
    }
    else
    {
      entryPageStoredOutlineText = "";
      hasOutlines = false;
      isVersionGte112 = false;
    }
  }

  public String getEntryPageStoredOutlineText()
  {
    return entryPageStoredOutlineText;
  }

  /**
   * 
   * @return true, if we have outlines to migrate and the database is 11.2 or later
   */
  public Boolean getDisplayMigrate()
  {
    boolean display = hasOutlines && isVersionGte112;
    // Returns one of the shared Boolean constants rather than a new wrapper object.
    return display ? Boolean.TRUE : Boolean.FALSE;
  }

  /**
   * 
   * @return a feedback message to the user if a job was submitted
   */
  public String getJobConfirmationMessage()
  {
    return jobConfirmationMessage;
  }

  /**
   * A non-null job name is inserted into the submitted message; null clears any earlier message.
   */
  public void setJobName(String jobName)
  {
    // A null job name means no job was run; clear the message.
    if (jobName == null)
    {
      jobConfirmationMessage = null;
      return;
    }

    jobConfirmationMessage = MessageFormat.format(sqlBundle
        .getString("MIGRATE_OUTLINE_SUBMITTED"), jobName);
  }

  /**
   * 
   * @return true if the migrate button should not be enabled
   * enable, if the os migrate privilege is available
   */
  public boolean isMigrateButtonDisabled()
  {
    // With no data bean the button stays disabled, since there is no privilege to check.
    return dataBean != null ? !dataBean.hasMigratePrivilege() : true;
  }

}
