/*
 * Maps each of the 168 hours of a week to a time-group code, and looks codes up by hour index or
 * by timestamp. An hour's code stays null until addEncoding sets it. timeGroupOf turns a timestamp
 * into an hour index using a Calendar in the time zone given at construction. getHours does the
 * reverse lookup and returns every hour that holds a given code.
 */
package oracle.sysman.dbTarget.db.bsln.model;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;
import java.util.TimeZone;

public class TimeGrouping
{
  private String m_key;

  private String[] m_codes;

  /**
   * Shared by every timeGroupOf call; _hourOfWeek sets its time before it reads any field.
   */
  private Calendar m_calendar;

  TimeGrouping( String key, TimeZone tz )
  {
    super();

    if ( key == null )
    {
      throw new IllegalArgumentException( "key == null" );
    }

    m_key = key;
    m_codes = new String[24 * 7];
    m_calendar = Calendar.getInstance( tz );
    m_calendar.setFirstDayOfWeek( Calendar.SATURDAY );
  }

  private TimeGrouping()
  {
    super();
  }

  public String getKey()
  {
    return m_key;
  }

  public String getCode( int hour )
  {
    String code = null;
    if ( 0 <= hour && hour < 7 * 24 )
    {
      code = m_codes[ hour ];
    }

    return code;
  }

  public Set getHours( String timeGroupCode )
  {
    HashSet hours = new HashSet();
    if ( timeGroupCode != null )
    {
      for ( int iHour = 0; iHour < 7 * 24; iHour++ )
      {
        if ( timeGroupCode.equals( m_codes[ iHour ] ) )
        {
          hours.add( new Integer( iHour ) );
        }
      }
    }

    return hours;
  }

  public void addEncoding( int hour, String timeGroupCode )
  {
    if ( 0 <= hour && hour < 7 * 24 && timeGroupCode != null )
    {
      m_codes[ hour ] = timeGroupCode;
    }
  }

  public String timeGroupOf( Timestamp time )
  {
    String timeGroup = null;

    int hour = _hourOfWeek( time );
    if ( 0 <= hour && hour < 7 * 24 )
    {
      timeGroup = m_codes[ hour ];
    }

    return timeGroup;
  }

  private int _hourOfWeek( Timestamp time )
  {
    m_calendar.setTimeInMillis( time.getTime() );
    // Saturday maps to day 0
    int day = ( m_calendar.get( Calendar.DAY_OF_WEEK ) + 0 ) % 7;
    int hour = m_calendar.get( Calendar.HOUR_OF_DAY );

    // Example: a Monday at 13:00 in the calendar's zone gives DAY_OF_WEEK 2, so the day is 2 and
    // the index is 2 * 24 + 13 = 61.
    return ( day * 24 ) + hour;
  }
}
