/*
 * Backs the edit thresholds page for one metric threshold setting. attachThresholdSetting wraps
 * the setting in a MetricThresholdView and builds a MetricCalendar for its baseline and metric.
 * The title, instruction and label getters read the setting's metric and baseline through that
 * view. attachThresholdSetting must run before those getters, because m_threshold starts null and
 * they dereference it. A separate baseline list, attached with attachBaselines, is turned into
 * display rows on each getBaselines call.
 */
package oracle.sysman.dbTarget.db.bsln.view;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import oracle.cabo.ui.data.DataObjectList;
import oracle.sysman.dbTarget.db.bsln.model.Baseline;
import oracle.sysman.dbTarget.db.bsln.model.BaselineMetric;
import oracle.sysman.dbTarget.db.bsln.model.MetricThresholdSetting;

public class EditThresholdsPage
  extends BaselinePage
{
  /**path name for this page */
  private static final String _PAGENAME = "/editThresholds";

  public static final String JSP_PATH = "database/baselines" + _PAGENAME;
  public static final String URL_PATH = "database/awrbaselines" + _PAGENAME;

  /** The threshold to configure. */
  protected MetricThresholdView m_threshold;

  /** The default metric calendar */
  protected MetricCalendar     m_metricCalendar;

  /** the baselines list */
  private ArrayList            m_baselines = new ArrayList();

  /** alert configuration page url */
  private String               m_acURL;

  public EditThresholdsPage( String targetName, String targetType,
    BaselinePageState pageState, Locale locale )
  {
    // The base class's getInitialState returns null and is not overridden here, so a null
    // pageState stays null.
    super( targetName, targetType, pageState, locale );
    m_threshold = null;
    m_metricCalendar = null;
  }

  public Baseline getCurrentBaseline()
  {
    return m_threshold.getSetting().getBaseline();
  }

  public BaselineMetric getCurrentMetric()
  {
    return m_threshold.getSetting().getMetric();
  }

  public String getHelpTopic()
  {
    return "oemdba_consens_baselines_edit_thresholds_page";
  }

  public String getTitle()
  {
    return MessageFormat.format( getString( "TITLE_PAGE_EDITTHRESHOLDS" ),
      new Object[]
      { getMetricLabel( m_threshold.getSetting().getMetric() ) } );
  }

  public String getInstructionText()
  {
    return MessageFormat.format( getString( "INSTR_PREVIEWTHRESHOLDS" ),
      new Object[]
      { getMetricLabel( m_threshold.getSetting().getMetric() ),
        m_threshold.getSetting().getBaseline().getName(),
        getString( "ACTION_UPDATEDISPLAY" ) } );
  }

  public String getNonPreferredMessage()
  {
    return MessageFormat.format( getString( "MESSAGE_NOTPREFERRED" ),
      new Object[]
      { getMetricLabel( m_threshold.getSetting().getMetric() ) } );
  }

  public String getDataTrendLabel()
  {
    String dataTrendLabel = getMetricLabel( getCurrentMetric() );
    // Only a "NONPREFERRED" status wraps the metric label in the LABEL_METRICAVG message; any
    // other status keeps the plain label.
    if ( m_threshold.getSetting().getMetric().getStatus().equals(
      "NONPREFERRED" ) )
    {
      dataTrendLabel = MessageFormat.format( getString( "LABEL_METRICAVG" ),
        new Object[]
        { dataTrendLabel } );
    }

    return dataTrendLabel;
  }

  public String getTypicalValuesLabel()
  {
    // Any status other than "PREFERRED", not only "NONPREFERRED", selects the baseline-average
    // column label.
    return getString( ( m_threshold.getSetting().getMetric().getStatus().equals(
      "PREFERRED" ) ? "CHARTCOLUMN_BASELINEMEDIAN"
      : "CHARTCOLUMN_BASELINEAVERAGE" ) );
  }

  public MetricCalendar getMetricCalendar()
  {
    return m_metricCalendar;
  }

  public MetricThresholdView getThreshold()
  {
    return m_threshold;
  }

  public void attachThresholdSetting( MetricThresholdSetting setting )
  {
    m_threshold = new MetricThresholdView( setting, this );
    m_metricCalendar =
      new MetricCalendar( setting.getBaseline(), setting.getMetric(), this );
  }

  public DataObjectList getBaselines()
  {
    // Builds a new list on each call, with one row per attached baseline holding its baselineName
    // and guid.
    return toBaselineDataObjectList( m_baselines );
  }

  public void attachBaselines( List baselines )
  {
    // Copies the caller's list, so later changes to that list do not reach this page.
    m_baselines.clear();
    m_baselines.addAll( baselines );
  }

  /**
   * 
   * @return alert configuration page url
   */
  public String getAlertConfigurationURL()
  {
    return m_acURL;
  }

  public void setAlertConfigurationURL( String URL )
  {
    m_acURL = URL;
  }
}
