package oracle.sysman.dbTarget.db.bsln.view;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.TimeZone;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.sysman.db.bsln.BaselineMsg;
import oracle.sysman.db.rsc.oracle_databaseMsg;
import oracle.sysman.dbTarget.db.bsln.model.Baseline;
import oracle.sysman.dbTarget.db.bsln.model.BaselineMetric;
import oracle.sysman.dbTarget.db.bsln.model.NoBaselineMESException;
import oracle.sysman.emSDK.eml.SDKUIMsg;

/**
 * The base class of the pages in this package. It contains the common fields
 * and methods.
 */
public abstract class BaselinePage
{
  protected String         m_targetName;

  protected String         m_targetType;

  protected BaselinePageState  m_state;

  protected Locale         m_locale;


  /** The URL to this page */
  protected String         m_baseURL;

  /** URL to launch an event details page from this page */
  protected String         m_eventURL;

  /** This is not null only if the statistics requested are not present! */
  protected NoBaselineMESException m_nbmx;


  private boolean          m_recycled;

  private ResourceBundle   m_bslnMsgs;

  private ResourceBundle   m_metadataMsgs;

  private ResourceBundle   m_sdkMsgs;


  /**
   * @see BaselinePageState
   */
  public BaselinePage( String targetName, String targetType, BaselinePageState state,
    Locale locale )
  {
    super();

    m_targetName = targetName;
    m_targetType = targetType;

    // A null locale falls back to the JVM default, so getLocale never returns null.
    m_locale = ( locale == null ? Locale.getDefault() : locale );
    // getInitialState is called before subclass field initializers run, so overrides must not
    // depend on subclass fields.
    m_state = ( state == null ? getInitialState() : state );

    m_recycled = false;

    /*
     * We will lazily resolve the NLSID string fields.
     */
    m_bslnMsgs = null;
    m_metadataMsgs = null;
    m_sdkMsgs = null;
  }

  public BaselinePage()
  {
    this( null, null, null, null );
  }

  public String getTargetName()
  {
    return m_targetName;
  }

  public String getTargetType()
  {
    return m_targetType;
  }


  /**
   * Returns null unless a subclass overrides it; getBaselineHeaderText then yields an empty
   * string.
   */
  public Baseline getCurrentBaseline()
  {
    return null;
  }

  public BaselineMetric getCurrentMetric()
  {
    return null;
  }

  /**
   * @return provides URLs for this page.
   * <p>
   * <i>If not overridden, returns null.</i>
   */
  public URLProvider getURLProvider()
  {
    return null;
  }

  public abstract String getHelpTopic();

  public String getLastUpdated()
  {
    return DateFormat.getDateTimeInstance( DateFormat.LONG, DateFormat.LONG, getLocale() ).format(
      new Date() );
  }

  public Boolean getNoStatisticsAvailable()
  {
    return new Boolean( !areStatisticsAvailable() );
  }

  /**
   * Statistics count as available exactly when no NoBaselineMESException has been recorded.
   */
  public boolean areStatisticsAvailable()
  {
    return ( m_nbmx == null );
  }

  /**
   * Empty when statistics are available; otherwise names the baseline lacking statistics.
   */
  public String getStatisticsRequiredMessage()
  {
    String message = "";
    if ( m_nbmx != null )
    {
      message = MessageFormat.format( getString( "MESSAGE_STATISTICSREQUIRED" ),
        new Object[]
        { m_nbmx.getBaseline().getName() } );
    }

    return message;
  }

  public String getBaselineHeaderText()
  {
    String headerText = "";
    Baseline current = getCurrentBaseline();
    if ( current != null )
    {
      headerText = MessageFormat.format( getString( "HEADER_AWRBASELINENAME" ),
        new Object[]
        { current.getName() } );
    }
    return headerText;
  }

  /**
   * @return the page's {@link BaselinePageState}.
   */
  public BaselinePageState getState()
  {
    return m_state;
  }

  /**
   * Called from the constructor when no BaselinePageState object was provided.
   * Subtypes should override.
   * @return the initial BaselinePageState object for a new page instance.
   */
  protected BaselinePageState getInitialState()
  {
    return null;
  }

  /**
   * @return true if the page has been previously rendered.
   */
  public boolean isRecycled()
  {
    return m_recycled;
  }

  /**
   * @param recycled
   *          true if the page was previously rendered
   */
  public void setRecycled( boolean recycled )
  {
    m_recycled = recycled;
  }

  /**
   * Get the label for the given metric.
   * 
   * @param metric
   *          a BaselineMetric, whose NLSID may be null or invalid
   * @return the label for the metric.
   */
  public String getMetricLabel( BaselineMetric metric )
  {
    // Falls back to the metric's default label when its NLSID is null or missing from the metadata
    // bundle; a null metric gives an empty string.
    String metricLabel = "";
    if ( metric != null )
    {
      String metricNlsId = metric.getNlsId();
      if ( metricNlsId != null )
      {
        try
        {
          metricLabel = getMetadataString( metricNlsId );
        }
        catch ( MissingResourceException mrx )
        {
          metricLabel = metric.getDefaultLabel();
        }
      }
      else
      {
        metricLabel = metric.getDefaultLabel();
      }
    }
    return metricLabel;
  }


  /**
   * Translates an NLSID in the bsln.msg library to the appropriate String for
   * the current locale.
   * 
   * @param nlsId
   *          a valid NLSID
   * @return the translated String
   */
  public String getString( String nlsId )
  {
    if ( m_bslnMsgs == null )
    {
      // getBundle throws MissingResourceException if the bundle cannot be found; getString throws
      // the same for an unknown key.
      m_bslnMsgs = ResourceBundle.getBundle( BaselineMsg.class.getName(), m_locale );
    }

    return m_bslnMsgs.getString( nlsId );
  }

  /**
   * Translates an NLSID in the rsc.msg library to the appropriate String for
   * the current locale. Normally, these Strings are used by metric metadata.
   * 
   * @param nlsId
   *          a valid NLSID
   * @return the translated String
   */
  public String getMetadataString( String nlsId )
  {
    if ( m_metadataMsgs == null )
    {
      m_metadataMsgs = ResourceBundle.getBundle( oracle_databaseMsg.class.getName(), m_locale );
    }

    return m_metadataMsgs.getString( nlsId );
  }

  /**
   * Translates an NLSID in the SDK library to the appropriate String for the
   * current locale.
   * 
   * @param nlsId
   *          a valid NLSID
   * @return the translated String
   */
  public String getSDKString( String nlsId )
  {
    if ( m_sdkMsgs == null )
    {
      m_sdkMsgs = ResourceBundle.getBundle( SDKUIMsg.class.getName(), m_locale );
    }
    return m_sdkMsgs.getString( nlsId );
  }

  /**
   * @return the current locale. This ensures that translations are localized.
   */
  public Locale getLocale()
  {
    return m_locale;
  }

  /**
   * Formats the date according to the current Locale.
   * 
   * @param date
   *          mandatory
   * @return the formatted date
   */
  public String format( Date date )
  {
    // A new DateFormat is created per call because DateFormat instances are not thread safe.
    return DateFormat.getDateInstance( DateFormat.SHORT, m_locale ).format( date );
  }

  public Date parseDate( String date )
    throws ParseException
  {
    return DateFormat.getDateInstance( DateFormat.SHORT, m_locale ).parse( date );
  }

  /**
   * Returns the hour of the given Calendar as a string.
   * 
   * @param calendar
   *          must have actual fields (hour, etc.) set
   * @return the hour
   */
  public String hourString( Calendar calendar )
  {
    // Calendar.HOUR is the 12-hour field, 0 to 11, so noon and midnight both give "0".
    return Integer.toString( calendar.get( Calendar.HOUR ) );
  }

  /**
   * Return the minute's (greatest multiple of every that is not greater than
   * the Calendar's minute field).
   * 
   * @param calendar
   *          must have actual fields (hour, etc.) set
   * @param every
   *          must be between 1 and 60.
   * @return some multiple of every (between 0 and 60)
   */
  public String minuteString( Calendar calendar, int every )
  {
    // Rounds the minute down to a multiple of every, e.g. minute 47 with every 15 gives "45";
    // every of 0 throws ArithmeticException.
    return Integer.toString( ( calendar.get( Calendar.MINUTE ) / every ) * every );
  }

  /**
   * Return the AM/PM indicator for the given Calendar.
   * 
   * @param calendar
   *          must have the actual AM/PM field set
   * @return AM or PM
   */
  public String amPmString( Calendar calendar )
  {
    // Returns the numeric field, "0" for AM and "1" for PM, not a localized label.
    return Integer.toString( calendar.get( Calendar.AM_PM ) );
  }

  /**
   * Returns a string representing the given TimeZone.
   * 
   * @param tz
   *          a TimeZone
   * @return a string representing the TimeZone
   */
  public String format( TimeZone tz )
  {
    // Uses the daylight-time short name only while daylight saving is currently in effect.
    return tz.getDisplayName( tz.inDaylightTime( new Date() ), TimeZone.SHORT, m_locale );
  }


  /**
   * Get a formatted date used in the tip text for a date input.
   * 
   * @return the example date
   */
  public String getExampleDate()
  {
    return MessageFormat.format( getSDKString( "DATE_INPUT_TIP_CUSTOM" ),
      new Object[]
      { format( new Date() ) } );
  }

  
  /**
   * @return url of the page
   */
  public String getBaseURL()
  {
    return m_baseURL;
  }

  /**
   * @param baseURL
   *          url of the page
   */
  public void setBaseURL( String baseURL )
  {
    m_baseURL = baseURL;
  }



  /**
   * @return url to launch an event details page
   */
  public String getEventURL()
  {
    return m_eventURL;
  }

  /**
   * @param eventURL
   *          url to launch an event details page
   */
  public void setEventURL( String eventURL )
  {
    m_eventURL = eventURL;
  }

  public NoBaselineMESException getNoBaselineMESException()
  {
    return m_nbmx;
  }

  public void setNoBaselineMESException( NoBaselineMESException nbmx )
  {
    m_nbmx = nbmx;
  }

  /**
   * Each element must be a Baseline or a ClassCastException is thrown; the items expose
   * "baselineName" and "guid" keys to the view.
   */
  protected DataObjectList toBaselineDataObjectList( List baselines )
  {
    ListDataObjectList baselineItems = new ListDataObjectList();
    for ( Iterator bIter = baselines.iterator(); bIter.hasNext(); )
    {
      Baseline baseline = (Baseline) bIter.next();
      DictionaryData baselineItem = new DictionaryData();
      baselineItem.put( "baselineName", baseline.getName() );
      baselineItem.put( "guid", baseline.getGuid() );
      baselineItems.addItem( baselineItem );
    }

    return baselineItems;
  }

}
