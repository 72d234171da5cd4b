package oracle.sysman.emo.perf.bean;

import java.sql.SQLException;
import java.text.ParseException;
import java.util.Calendar;

import oracle.sysman.emo.adm.ErrorBean;
import oracle.sysman.emo.perf.hist.InvalidIntervalException;
import oracle.sysman.emo.perf.hist.NoSuchInstanceException;

/**
 * This interface is to be implemented by all the beans that
 * would use the TimePicker
 *
 */
public interface TimePicker
{

   /**
   * Get hours for the start time dropdown
   * @return String[] of the hours of start time
   */ 
   public String[] getHours();

  /**
   * Get minutes for the start time dropdown
   * @return String[] of the minutes of start time
   */
   public String[] getMinutes();

  /***
   **APIs for the 'Start Time' section of the time picker
   **/

  /**
   * Returns the start time 
   */
  public Calendar getStartTime();

  /**
   * Sets the value of the Start Time
   * @param startTime start time
   */
  public void setStartTime(Calendar startTime);

  /**
   * Returns the string of the selected start time
   */
  public String getStartTimeString();

  /**
   * Sets the value of the start time string
   * @param startTimeString start time string
   */
  public void setStartTimeString(String startTimeString) 
                  throws Exception, SQLException, ParseException, InvalidIntervalException, NoSuchInstanceException;

  /**
  * Returns an array of choices for the start time
  * based on the start time
  * @return start time choices
  */
  public String[] getStartTimeChoices()
               throws Exception, SQLException, ParseException, InvalidIntervalException, NoSuchInstanceException;



  /***
   **APIs for the 'End Time' section of the time picker
   **/

  public Calendar getEndTime(); 
  public void setEndTime(Calendar endTime); 
  public String getEndTimeString(); 
  public void setEndTimeString(String endTimeString) 
              throws Exception, SQLException, ParseException, InvalidIntervalException, NoSuchInstanceException;
  public String[] getEndTimeChoices() 
              throws Exception, SQLException, ParseException, InvalidIntervalException, NoSuchInstanceException;



  /**
   * Resets the start time and the end time.
   */
  public void resetStartAndEndTime();
   
                     


  /***
   **APIs for 'WHICH' date section
   **/

  /**
   * Returns whether the bean is in start time mode
   * or in end time mode
   */
  public String getWhichDate();

  /**
   * Sets the bean into start time mode or end time mode
   * @param whichDate which date
   */
  public void setWhichDate(String whichDate);


  /**
   * This API will validate the end time vs. the start time
   * @return whether in valid state
   */
  public boolean validateDuration();
      
  /**
   * Return the status of whether or not there are more than one the choices
   * for the start time that will fall inside of the chart's chart time period.
   * If true, the chart's chart time period can be narrowed down.
   * @return more than 1 choice
   */
  public boolean isMoreThanOneChoicesForStartTime() 
               throws Exception, SQLException, ParseException, InvalidIntervalException, NoSuchInstanceException;
   
   /**
   * Return the status of whether or not there are more than one the choices
   * for the end time that would fall inside of the bean's chart time period.
   * If true, the chart's chart time period can be narrowed down.
   * @return more than 1 choice
   */
  public boolean isMoreThanOneChoicesForEndTime()
               throws Exception, SQLException, ParseException, InvalidIntervalException, NoSuchInstanceException;

   
         
   /**
    * Waits bean that supplies the chart data the picker works on.
    */
   public TimePickerWaitsBean getWaitsBean();
   
   public void setWaitsBean(TimePickerWaitsBean bean);

   /**
    * Returns the value of the flag to show or hide the chart time period section
    * 
    */
   public boolean getShowChartTimePeriodSection();

   /**
    * Sets the value of the flag to show or hide the chart time period section
    * 
    */
   public void setShowChartTimePeriodSection(boolean showChartTimePeriodSection);

   /**
    * Returns the start time for the chart's chart time period (displayed on the 'view' version of the timepicker)
    */
   public String getChartStartDateString() throws ParseException;

   /**
    * Sets the start time for the chart's chart time period (displayed on the 'view' version of the timepicker)
    * @param chartStartDateString start time
    */
   public void setChartStartDateString(String chartStartDateString) throws ParseException;

   /**
    * Returns the end time for the chart's chart time period (displayed on the 'view' version of the timepicker)
    */
   public String getChartEndDateString() throws ParseException;

   /**
    * Sets the end time for the chart's chart time period (displayed on the 'view' version of the timepicker)
    * @param chartEndDateString end time
    */
   public void setChartEndDateString(String chartEndDateString) throws ParseException;
   
   
   /*
    * Error handling
   */
   public ErrorBean getErrors();
   
   /**
    * Implementations collect validation and data errors here for display.
    */
   public void setErrors(ErrorBean errors);
   
   
      
}
