package oracle.sysman.emo.xdb;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;

/**
 * Read-only view of one request: its parameter table, locale and context path.
 */
public class XDBRequestParams
{
  private Locale m_objLocale;
  /**
   * The table passed in is held as-is and read on each call, so later changes to it show here.
   */
  private Hashtable m_objParams;
  private String m_strContextPath;

  /**
   * Construct the encapsulation with parameters, locale, and context.
   *
   * @param objParams parameters for the request.
   * @param objLocale locale associated with the request.
   * @param strContextPath context path of the request.
   */
  public XDBRequestParams( Hashtable objParams,
      Locale objLocale, String strContextPath
      )
  {
    // Stored as given; a null table makes every lookup below throw NullPointerException.
    m_objLocale = objLocale ;
    m_objParams = objParams ;
    m_strContextPath = strContextPath ;
  }

  /**
   * Get the target for this request.
   *
   * @return the string value split out from the request.
   */
  public String getTarget()
  {
    // Absent keys give null, and values come back through toString; a Hashtable itself never
    // stores null.
    return (m_objParams.get( "target" ) != null) ?
        (m_objParams.get( "target" )).toString() : null ;
  }

  /**
   * Get the target type for this request.
   *
   * @return the string value split out from the request.
   */
  public String getTargetType()
  {
    return (m_objParams.get( "type" ) != null) ?
        (m_objParams.get( "type" )).toString() : null ;
  }

  /**
   * Get the cancel URL for this request.
   *
   * @return the string value split out from the request.
   */
  public String getCancelURL()
  {
    return (m_objParams.get( "cancelURL" ) != null) ?
        (m_objParams.get( "cancelURL" )).toString() : null ;
  }

  /**
   * Get the context path for this request.
   *
   * @return the context path of the request.
   */
  public String getContextPath()
  {
    return m_strContextPath ;
  }

  /**
   * Get the locale for this request.
   *
   * @return the locale associated with the request.
   */
  public Locale getLocale()
  {
    return m_objLocale ;
  }

  /**
   * Get the page name for this request.
   *
   * @return the string value split out from the request.
   */
  public String getPageName()
  {
    return (m_objParams.get( "pageName" )) != null ?
            (m_objParams.get( "pageName" )).toString() : null ;
  }

  /**
   * Get the source for this request.
   *
   * @return the string value split out from the request.
   */
  public String getSource()
  {
    return (m_objParams.get( "source" )) != null ?
            (m_objParams.get( "source" )).toString() : null ;
  }

  /**
   * Get event string if any specified in the request for the UIBean event-subevent.
   *
   * @return the event string specified in the request.
   */
  public String getEvent( )
  {
    Object objEvent = m_objParams.get("event");
    return objEvent == null ? null : objEvent.toString();
  }

  /**
   * Get the parameter names specified in the request.
   *
   * @return the enumeration of names of the parameters.
   */
  public Enumeration getParamNames()
  {
    // Keys come back in the table's own order, not the order they arrived in.
    return m_objParams.keys();
  }

  /**
   * Get a parameter value for a given key.
   *
   * @return the value stored for the key in the request.
   */
  public Object getParamValue( Object objKey )
  {
    return m_objParams.get( objKey );
  }

  /**
   * Print the string for this object of the request.
   *
   * @return the param as a string.
   */
  @Override
  public String toString()
  {
    // Lists every parameter value, so the output holds whatever the request sent.
    StringBuffer objBuff = new StringBuffer();
    objBuff.append( "contextPath is: " + m_strContextPath ) ;
    objBuff.append( ",locale is: " + m_objLocale ) ;
    Enumeration enumr = m_objParams.keys();
  
    while ( enumr.hasMoreElements() ) {
      Object objKey = enumr.nextElement();
      Object objValue = m_objParams.get( objKey ) ;
      objBuff.append( "," ) ;
      objBuff.append( objKey ) ;
      objBuff.append( " has value: " ) ;
      objBuff.append( objValue ) ;
    }
    return objBuff.toString();
  }
}
