/*
 * Backs the alert configuration page: it holds a filtered set of metric threshold settings and
 * passes them to MetricThresholdView.categorize together with the per-category expand flags. It
 * also carries the help topic and the URLs the page uses. The metric filter and the expand flags
 * live in an AlertConfigurationPageState, and every state accessor casts getState() to that type.
 * loadCurrentSettings applies the filter when it copies the settings in, so a new filter takes
 * effect only after the settings are loaded again.
 */
package oracle.sysman.dbTarget.db.bsln.view;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

import oracle.cabo.ui.data.DataObjectList;
import oracle.sysman.dbTarget.db.bsln.model.MetricThresholdSetting;

public class AlertConfigurationPage
  extends BaselinePage
{
  private static final String _PAGENAME = "/alertConfiguration";

  /**
   * JSP path of this page (leading path separator omitted)
   */
  public static final String JSP_PATH     = "database/baselines" + _PAGENAME;

  /** HTTP URL referencing this page */
  public static final String URL_PATH    = "database/awrbaselines" + _PAGENAME;

  /**
   * Holds the filtered copy made by loadCurrentSettings, never the caller's set itself.
   */
  private Set m_currentSettings;

  private String m_qcPopupURL;

  private String m_maURL;

  /** A url provider */
  private URLProvider m_urlProvider = null;


  public AlertConfigurationPage( String targetName, String targetType,
    BaselinePageState state, Locale locale )
  {
    // Any other state type is replaced by null, so the base constructor falls back to
    // getInitialState; this keeps the AlertConfigurationPageState casts below valid.
    super( targetName, targetType,
      ( state instanceof AlertConfigurationPageState ? state : null ), locale );

    m_currentSettings = new HashSet();
  }

  public URLProvider getURLProvider()
  {
    return m_urlProvider;
  }

  public void setURLProvider( URLProvider urlProvider )
  {
    m_urlProvider = urlProvider;
  }

  public String getHelpTopic()
  {
    return "oemdba_consens_baselines_alert_configuration_page";
  }

  public DataObjectList getThresholdSettings()
  {
    return MetricThresholdView.categorize( m_currentSettings,
      ( (AlertConfigurationPageState) getState() ).getExpandedCategories(),
      this );
  }

  public String getMetricFilter()
  {
    return ( (AlertConfigurationPageState) getState() ).getMetricFilter();
  }

  public void setMetricFilter( String metricFilter )
  {
    ( (AlertConfigurationPageState) getState() ).setMetricFilter( metricFilter );
  }


  public void setExpanded( String category, boolean expanded )
  {
    ( (AlertConfigurationPageState) getState() ).setExpanded( category, expanded );
  }

  public void loadCurrentSettings( Set thresholdSettings )
  {
    // Clearing first drops settings that the new set or the current filter no longer includes.
    m_currentSettings.clear();
    m_currentSettings.addAll( _filterMetrics( thresholdSettings ) );
  }

  public String getMetricAnalysisURL()
  {
    return m_maURL;
  }

  public void setMetricAnalysisURL( String URL )
  {
    m_maURL = URL;
  }

  public String getQuickConfigPopupURL()
  {
    return m_qcPopupURL;
  }

  public void setQuickConfigPopupURL( String URL )
  {
    m_qcPopupURL = URL;
  }


  protected BaselinePageState getInitialState()
  {
    return new AlertConfigurationPageState();
  }


  /**
   * For filter "inEffect" it keeps settings whose isInEffect is true, and for "preferred" those
   * with status "PREFERRED". Any other value, including null, returns the argument unchanged.
   */
  private Set _filterMetrics( Set thresholdSettings )
  {
    Set filtered;

    String metricFilter = ( (AlertConfigurationPageState) getState() ).getMetricFilter();
    if ( "inEffect".equals( metricFilter ) )
    {
      filtered = new HashSet();
      for ( Iterator mtsIter = thresholdSettings.iterator(); mtsIter.hasNext(); )
      {
        MetricThresholdSetting setting = (MetricThresholdSetting) mtsIter.next();
        if ( setting.isInEffect() )
        {
          filtered.add( setting );
        }
      }
    }
    else if ( "preferred".equals( metricFilter ) )
    {
      filtered = new HashSet();
      for ( Iterator mtsIter = thresholdSettings.iterator(); mtsIter.hasNext(); )
      {
        MetricThresholdSetting setting = (MetricThresholdSetting) mtsIter.next();
        if ( "PREFERRED".equals( setting.getStatus() ) )
        {
          filtered.add( setting );
        }
      }
    }
    else
    {
      filtered = thresholdSettings;
    }

    return filtered;
  }

}
