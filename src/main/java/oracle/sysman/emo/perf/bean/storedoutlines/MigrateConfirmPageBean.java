package oracle.sysman.emo.perf.bean.storedoutlines;

import java.io.IOException;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.emSDK.core.util.table.GenDataObjectList;
import oracle.sysman.emo.perf.bean.ScheduleBean;

/**
 * Migrate Stored Outlines Feature for Database Control
 * 
 * Generate the data used to populate the convert confirmation page
 * Schedule job when user confirms/finishes wizard
 */

public class MigrateConfirmPageBean
{
  // instance fields
  private final StoredOutlinesBean dataBean;
  private final Locale locale;
  private final String baseUrl;
  private final ResourceBundle sqlBundle;
  private GenDataObjectList previewTableData;
  private String migrateConfirmInstrText;
  private final ScheduleBean scheduleBean;
  private Boolean hideShow = Boolean.TRUE;

  /**
   * The schedule bean is built here, so the data bean must be non-null or construction fails on
   * its connection.
   */
  public MigrateConfirmPageBean(StoredOutlinesBean dataBean, Locale locale, String baseUrl)
  {
    this.dataBean = dataBean;
    this.locale = locale;
    this.baseUrl = baseUrl;
    sqlBundle = ResourceBundle.getBundle(SQLMsg.class.getName(), locale);
    scheduleBean = initScheduleBean();
  }

  /**
   * The preview rows use the same row layout as the search table, including per-row detail links
   * built from the base URL.
   */
  public void preparePreviewTableData() throws SQLException, IOException
  {
    List outlineSample = dataBean.getPreviewOutlines();
    previewTableData = SearchMigratePageBean.prepareOutlineRows(outlineSample, locale, baseUrl);

    // The instruction text reports the number of outlines chosen for migration, not the total
    // number of outlines.
    migrateConfirmInstrText = MessageFormat.format(
        sqlBundle.getString("MIGRATE_CONFIRM_INSTR_TEXT"), Integer.toString(dataBean
            .getNumOutlinesForMigrate()));
  }

  // Setup the models for the schedule bean, with dates set to the current time.
  private ScheduleBean initScheduleBean()
  {
    ScheduleBean bean = new ScheduleBean();

    // The locale is set before init so the date values computed by init follow it.
    bean.setLocale(locale);
    // compute date based values in the locale
    bean.setUseLocaleDateFormat(true);
    // This initializes schedule bean w/the defaults WE want
    bean.init("now", "oneTimeOnly", "indefinite", -1, new GregorianCalendar(),
        new GregorianCalendar(), -1,
        -1,
        true);

    bean.setConnection(dataBean.getConnection());
    // Generated job names begin with this prefix.
    bean.setJobNamePrefix("MIGRATE_");
    return bean;
  }

  /**
   * 
   * @return description of what the user is about to be committed do 
   */
  public String getPageInstructionText()
  {
    return migrateConfirmInstrText;
  }

  /**
   * 
   * @return the real data -- the thing we're going to migrate
   */
  public GenDataObjectList getOutlinePreviewTableData()
  {
    return previewTableData;
  }

  /**
   * 
   * @return the schedule bean 
   */
  public ScheduleBean getScheduleBean()
  {
    return scheduleBean;
  }

  public void setHideShow(Boolean hideShow)
  {
    this.hideShow = hideShow;
  }

  public Boolean getHideShow()
  {
    return hideShow;
  }
}
