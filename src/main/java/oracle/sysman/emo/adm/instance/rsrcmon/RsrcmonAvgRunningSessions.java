/*
 * Carries the data for an average-running-sessions chart: the y-axis values, the time window, a
 * threshold and a maximum. The constructor turns the begin and end dates into a TimeInterval using
 * the locale's short date and time formats. The interval methods divide that window into
 * MAX_ICON_COUNT equal slots. When the dates are null, the begin and end getters fall back to now
 * and to one hour ahead.
 */
package oracle.sysman.emo.adm.instance.rsrcmon;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emo.adm.TimeInterval;

public class RsrcmonAvgRunningSessions {

    private Date beginDate = null;
    private Date endDate = null;
    private Vector yAxisData  = null;
    private Double maxValue = null;
    private TimeInterval timeInterval = null;
    private String timebands = null;
    private SimpleChartDataSource chartDataSource = null;
    private double threshold = 0.0;

  // Time periods in millisec
  protected static final long MILLI_1_MIN = 1000L*60L;
  protected static final long MILLI_1_HOUR = MILLI_1_MIN*60L;
  protected static final long MILLI_1_DAY = MILLI_1_HOUR*24L;
  protected static final long MILLI_1_WEEK = MILLI_1_DAY*7L;

    /**
     * MAX_ICON_COUNT is the divisor that splits the chart window into slots in
     * getIconTimePeriodInMin.
     */
    public static final int MAX_ICON_COUNT = 42;
    public static final int MIN_ICON_COUNT = 3;

    public RsrcmonAvgRunningSessions(Vector yAxisValues, Locale locale, Date beginDt, Date endDt,double threshold) {

	yAxisData = yAxisValues;
        beginDate = beginDt;
        endDate = endDt;

	DateFormat df =
                    DateFormat.getDateInstance(DateFormat.SHORT, locale);
	DateFormat tf =
                    DateFormat.getTimeInstance(DateFormat.SHORT, locale);

	timeInterval = new TimeInterval(locale);
        timeInterval.setStartDate(df.format(beginDate));
        timeInterval.setStartTime(tf.format(beginDate));
        timeInterval.setEndDate(df.format(endDate));
        timeInterval.setEndTime(tf.format(endDate));

        this.threshold = threshold;
    }

    public NumberFormat getYAxisFormat()
    {
        // We want to display the Y Axis without a comma(,)
        NumberFormat nf = NumberFormat.getIntegerInstance();
        nf.setGroupingUsed(false);
        return(nf);
    }

    public String getTimeBands() {
        return timebands;
    }

    public Vector getUnFormattedData() {

	return yAxisData;
    }

    public SimpleChartDataSource getChartData() throws Exception {
	// Each call builds a new chart source over the same y-axis Vector.
	return new SimpleChartDataSource(yAxisData);
    }

    public Date getBeginDate() {
        if(beginDate == null) {
	    Calendar cal = Calendar.getInstance();
            beginDate = cal.getTime();
        }
	return beginDate;
    }

    public Date getEndDate() {
        if (    endDate == null) {
            Calendar cal = Calendar.getInstance();
            // Adding one to HOUR_OF_DAY on a lenient Calendar rolls over, so at 23:30 the default
            // end is 00:30 the next day.
            cal.set(Calendar.HOUR_OF_DAY,cal.get(Calendar.HOUR_OF_DAY)+1);
            endDate = cal.getTime();
        }
        return endDate;
    }

    public void setMaxValue(Double max) {
        maxValue = max;
    }

    /**
     * maxValue starts null, so setMaxValue must be called before this method, or toString throws
     * NullPointerException.
     */
    public String getMaxValue() {
        return (maxValue.toString());
    }

    public String getIntervalTimeSec() {

        // Converts the slot length from minutes to seconds: a 7-hour window gives 10 minutes per
        // slot, returned as "600".
        return Long.toString((getIconTimePeriodInMin(timeInterval) * 60));

    }

    public static long getIconTimePeriodInMin(TimeInterval timeInterval) {

	// Long division truncates to whole minutes per slot. For example, 7 hours is 25,200,000 ms,
	// and dividing by 60,000 × 42 = 2,520,000 gives 10; any window under 42 minutes gives 0.
	return (    (timeInterval.getEndInterval().getTime()
                        - timeInterval.getBeginInterval().getTime()
                        )
                        /(MILLI_1_MIN * MAX_ICON_COUNT)
                    );
        }



        public String getThreshold1() {
          // Math.round rounds half up, so a threshold of 2.5 is shown as "3".
          return(String.valueOf(Math.round(threshold)));
        }

        public void setThreshold(double value){
          threshold=value;

        }

  }
