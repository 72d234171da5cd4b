package oracle.sysman.db.util;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.GregorianCalendar;

import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.TimeZoneInfo;

/**  This class contains information describing
 *   time parameters of a scheduled job.
 */  
public class ScheduleData {

  /**
   *  Member variables describing the schedule.
   */  
  private int      m_nFrequency      = -1;
  private int      m_nInterval       = -1;
  private Calendar m_startTime       = null;
  private Calendar m_endTime         = null;
  private int[]    m_days            = null;
  private int[]    m_months          = null;
  private TimeZoneInfo m_tzInfo      = null;
  
  /**
   *   Pass in a ScheduleBean to create this object.
   *  @param schedBean the bean containing interesting schedule information
   */  
  public ScheduleData( ScheduleBean schedBean ) 
    throws IllegalArgumentException, NumberFormatException{
    // A start type of "now" yields frequency 0, so getSchedule builds an empty Schedule and every
    // other member stays at its default.
    if( schedBean.getStartType().equals("now") ){
      // In this case, all related members should stay null
      m_nFrequency = 0;
    }
    else {
      // Must run before anything else in this branch, since it throws IllegalArgumentException for
      // an unknown frequency code.
      this.setFrequencyFromBean( schedBean );
      m_tzInfo = schedBean.getSelectedTimezone();
    
      m_startTime = schedBean.getStartTime();

      String stype = schedBean.getRepeatUntilType();
      // The end time is read only for a specified-date repeat; for any other repeat type m_endTime
      // stays null and no end timestamp is passed on.
      if ( "repeatUntilSpecifiedDate".equals(stype) ){
        m_endTime = schedBean.getDurationEndTime();
      }
    }
  }
  
  /**
   *   Create the em sdk Schedule from the stored members.
   *   @return Schedule to use for the job
   */  
  public Schedule getSchedule(){
    return getSchedule(m_nFrequency, m_nInterval, m_startTime,
         m_endTime, m_days, m_months, m_tzInfo );
  }
  
  /**
   *   Create an sdk Schedule.
   *   This method does not do any error checking.
   *
   *   @param nFrequency the frequency code of the schedule
   *   @param nInterval the interval between repetitions
   *   @param calStart gives the time of start of the job, now if null
   *   @param calEnd gives the time of end to repetition of the job
   *   @param days which days of a week to start the job
   *   @param months which months of the year to start the job
   *   @param tzInfo the timezone for the job
   */   
  private Schedule getSchedule(int nFrequency,
                             int nInterval,
                             Calendar calStart, 
                             Calendar calEnd, 
                             int[] days,
                             int[] months,
                             TimeZoneInfo tzInfo)
  {
    Schedule schedule = null;
      Timestamp startTS = null;
      Timestamp endTS   = null;
      
      // Frequency 0 means start now: an empty Schedule, with the start, end, days, months and
      // timezone all ignored.
      if ( 0 == nFrequency ){
        schedule = new Schedule(); 
      }
      else {
        // A null start is replaced by the current time in the default zone.
        if ( null == calStart )
          calStart = new GregorianCalendar();

        // Frequency 1 runs once, so only the start and the timezone are used.
        if (nFrequency == 1){
          startTS = new Timestamp(calStart.getTime().getTime());
          schedule = new Schedule(startTS, tzInfo);
        }
        else {
          startTS = new Timestamp(calStart.getTime().getTime());

          // A null end is passed on as a null timestamp.
          if ( null != calEnd )
            endTS   = new Timestamp(calEnd.getTime().getTime());
        
          schedule = new Schedule(nFrequency, nInterval, startTS, endTS, 
                                  days, months, tzInfo);
        }
      }

    return schedule;
  }
    
  /**
   *   Map the frequency code of the schedule bean to the frequency
   *   code and interval used by the em sdk.
   *
   *   @param schedBean the bean containing frequency data
   */   
  private void setFrequencyFromBean( ScheduleBean schedBean )
    throws IllegalArgumentException, NumberFormatException {  
    // Bean code 1 maps to sdk frequency 1 and leaves m_nInterval at -1.
    if ( 1 == schedBean.getFrequencyCode() ){
      m_nFrequency = 1;
    }
    else {
      m_nInterval = schedBean.getRepeatInterval();
      
      int nFreq = schedBean.getFrequencyCode();
      switch ( nFreq ){
        // Code 8 scales the interval by 60 and then takes the code 6 path, so an interval of 2
        // becomes 120 with frequency 2.
        case 8:
          m_nInterval *= 60;
          // Fall thru!
        case 6:
          m_nFrequency = 2;
          break;
        // Code 3 stays frequency 3 only for an interval of 1 or less; an interval of 3 becomes
        // 4320 (3 * 1440) with frequency 2.
        case 3:
          m_nFrequency = 3;
          // More than one day apart is expressed in minutes
          if ( m_nInterval > 1 ){
            m_nInterval *= 1440;
            m_nFrequency = 2;
          }
          break;
        default:
          throw new IllegalArgumentException("Invalid frequency: " + nFreq );
      } //switch
    }    
  }
   
}
