/*
 * Carries the inputs for a parallel query chart: the y-axis data vector, a begin and end date, and
 * a threshold. When both dates are given, the constructor formats them in the locale's short date
 * and time styles into a TimeInterval. The date getters fill in defaults lazily. getChartData
 * wraps the stored vector in a new SimpleChartDataSource on each call.
 */
package oracle.sysman.emo.adm.instance.rsrcmon;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emo.adm.TimeInterval;

public class RsrcmonParallelQueryDataSource {

	// -----------------------------------------------------------------------
	// static ( final ) members
	// -----------------------------------------------------------------------
	public static final String PARALLEL_SERVERS_ACTIVE = "PSvrActive";
	public static final String PARALLEL_SERVERS_QUEUED = "PSvrQueued";
	public static final String PARALLEL_STMT_ACTIVE = "PStmtActive";
	public static final String PARALLEL_STMT_QUEUED = "PStmtQueued";
	private Date m_beginDate = null;
	
	
	
	private Date m_endDate = null;
	
	private Vector m_yAxisData = null;	

	private Double maxValue = null;

	private TimeInterval m_timeInterval = null;
	
	private double m_threshold = 0.0;
	
	protected static final long MILLI_1_MIN  = 1000 * 60;
	protected static final long MILLI_1_HOUR = 1000 * 60 * 60;
	protected static final long MILLI_1_DAY  = 1000 * 60 * 60 * 24;
	/**
	 * Built from the long MILLI_1_DAY (86,400,000), so the week value 604,800,000 is computed in
	 * long arithmetic.
	 */
	protected static final long MILLI_1_WEEK = MILLI_1_DAY * 7;

	public static final int MAX_ICON_COUNT = 42;
	public static final int MIN_ICON_COUNT = 3;


	/**
	 * Constructor.
	 */
	public RsrcmonParallelQueryDataSource(Vector yAxisData, Locale locale,Date beginDate, Date endDate,double threshold) {

			m_yAxisData = yAxisData;

            m_beginDate = beginDate;
			m_endDate = endDate;

           	// Short date and time styles for the given locale, used only to fill the TimeInterval
           	// below.
           	DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT, locale);
            DateFormat tf = DateFormat.getTimeInstance(DateFormat.SHORT, locale);

			
           // The interval is built only when both dates are non-null; otherwise m_timeInterval
           // stays null. The locale still has to be valid for the formatters above.
           if((m_beginDate!=null) && (m_endDate!=null))
		   {
			   m_timeInterval = new TimeInterval(locale);
			m_timeInterval.setStartDate(df.format(m_beginDate));
			m_timeInterval.setStartTime(tf.format(m_beginDate));
			m_timeInterval.setEndDate(df.format(m_endDate));
			m_timeInterval.setEndTime(tf.format(m_endDate));
		   }
			
			m_threshold=threshold;
        }
	

	/**
	 * The first call with no begin date stores the current time, so later calls return that same
	 * instant rather than a new one.
	 */
	public Date getBeginDate() {

		if (m_beginDate == null) {

			// default to the current time

			Calendar cal = Calendar.getInstance();

			m_beginDate = cal.getTime();
		}

		return m_beginDate;
	} 
	
	
	
	public Date getEndDate() {

		if (m_endDate == null) {

			Calendar cal = Calendar.getInstance();

			// Adds one hour to the current time and keeps the minutes and seconds. Calendar is
			// lenient by default, so at 23:40 setting the hour to 24 rolls over to 00:40 the next
			// day. The value is stored, so it is fixed at the first call.
			cal.set(Calendar.HOUR_OF_DAY, cal.get(Calendar.HOUR_OF_DAY) + 1);

			m_endDate = cal.getTime();
		}

		return m_endDate;
	}


	public void setThreshold(double value) {
		m_threshold = value;	
			
	}
	public	double getThreshold() {
		return m_threshold;	
			
	}

	public SimpleChartDataSource getChartData() throws Exception {

	
		// Only the y-axis vector is passed; the threshold and the dates are not part of the
		// returned chart data.
		return new SimpleChartDataSource(m_yAxisData);
	}
}
