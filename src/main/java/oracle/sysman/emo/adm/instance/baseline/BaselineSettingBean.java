/*
 * Holds the name and the start and end times shared by single and repeating baseline settings. It
 * converts between the stored Calendars and the string fields a form binds to: a localized date, a
 * 12-hour hour, a two-digit minute and an AM/PM label. The hour and minute getters index the
 * static s_hours and s_minutes tables, and the setters write straight into the stored Calendars.
 * The locale, and through it the AM/PM labels, comes from the parent bean, which must be non-null
 * when the constructor runs.
 */
package oracle.sysman.emo.adm.instance.baseline;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.eml.SDKUIMsg;

public abstract class BaselineSettingBean implements BaselineConst
{
	private	String m_baselineName = null;
	private BaselineBean m_parentBean = null;
	public static final String DATE_FORMAT2 = "MM-dd-yyyy";

	private Locale m_locale = Locale.getDefault();

	protected Calendar m_startTime;

	protected Calendar m_endTime;

	/**
	 * Index 0 holds "12" and indices 1 to 11 hold "1" to "11", matching Calendar.HOUR values 0 to
	 * 11, so midnight and noon both show as 12.
	 */
	protected static final String[] s_hours = new String[12];
	/**
	 * Holds the two-digit labels "00" to "59", indexed by minute value.
	 */
	protected static final String[] s_minutes = new String[60];
	/**
	 * Filled per instance by the constructor from the locale's bundle; index 0 is the AM label and
	 * index 1 the PM label.
	 */
	protected final String[] s_AMPM = new String[2];

	static
	{
		for(int i = 1; i < 12; i++)
		{
			s_hours[i] = new Integer(i).toString();
		}
		s_hours[0] = new Integer(12).toString();

		for(int i = 0 ; i < 60; i++)
		{
			s_minutes[i] = new Integer(i).toString();
			if(i < 10)
				s_minutes[i] = "0" + s_minutes[i];
		}
	}

	public BaselineSettingBean (BaselineBean parentBean)
	{
		m_parentBean = parentBean;

		setDefaultStartTime();
		setDefaultEndTime();

		ResourceBundle bundle = ResourceBundle.getBundle(SDKUIMsg.class.getName(), getLocale());
      	s_AMPM[0] = bundle.getString("AM_LABEL");
      	s_AMPM[1] = bundle.getString("PM_LABEL");
	}

	/**
	 * Rounds the minutes down to a multiple of 5; for example, at 14:37:22 today this gives
	 * 14:35:00.000 tomorrow.
	 */
	protected void setDefaultStartTime()
	{
		Calendar cal = GregorianCalendar.getInstance();
		cal.add(Calendar.DATE, 1);

		cal.set(Calendar.MILLISECOND,0);
		cal.set(Calendar.SECOND,0);
		int min = cal.get(Calendar.MINUTE);
		min = min - (min % 5);
		cal.set(Calendar.MINUTE, min);
		setStartTime(cal);
	}

	protected void setDefaultEndTime( )
	{
		Calendar cal = GregorianCalendar.getInstance();
		cal.add(Calendar.DATE, 1);

		cal.set(Calendar.MILLISECOND, 0);
		cal.set(Calendar.SECOND, 0);

		int min = cal.get(Calendar.MINUTE);
		min = min - (min % 5);
		cal.set(Calendar.MINUTE, min);

		// Builds a new Calendar 15 minutes after the rounded default start; the lenient
		// GregorianCalendar rolls any overflow forward, so a rounded 23:50 becomes 00:05 on the
		// following day.
		setEndTime( new GregorianCalendar(  cal.get(Calendar.YEAR),
					cal.get(Calendar.MONTH),
					cal.get(Calendar.DATE),
					cal.get(Calendar.HOUR_OF_DAY),
					cal.get(Calendar.MINUTE) + 15,
					0));
	}

	public String getBaselineName()
	{
		return m_baselineName;
	}	
		
	public void setBaselineName(String baselineName)
	{
		this.m_baselineName = baselineName;
	}

	/**
	 * Delegates to the parent bean, so every date format, tip and label follows the parent's
	 * locale.
	 */
	public Locale getLocale()
	{
		return m_parentBean.getLocale();
	}

	protected DateFormat getDateFormat()
	{
		return DateFormat.getDateInstance(DateFormat.MEDIUM, getLocale());
	}

	public String getDateTip()
	{
		ResourceBundle srb = ResourceBundle.getBundle(SDKUIMsg.class.getName(), getLocale());
		DateFormat f = getDateFormat();
		return MessageFormat.format(srb.getString("DATE_INPUT_TIP_CUSTOM") , new Object[] {f.format(new Date())});
	}

	public String[] getAMPMSB()
	{
		return s_AMPM;
	}	

	public String[] getHoursSB()
	{
		return s_hours;
	}

	public String[] getMinutesSB()
	{
		return s_minutes;
		
	}

	/**
	 * Tries the locale's medium date style first and falls back to MM-dd-yyyy; if both fail, the
	 * second ParseException reaches the caller.
	 */
	protected Date parseDate(String date) throws ParseException
	{
		try {
			DateFormat f = getDateFormat();
			return f.parse(date);
		}
		catch(ParseException e)
		{
			SimpleDateFormat f = new SimpleDateFormat(DATE_FORMAT2);
			return f.parse(date);
		}
	}

	public String getStartDateSB()
	{
		if(m_startTime == null)
			return null;

		DateFormat f = getDateFormat();
		return f.format(m_startTime.getTime());
	}

	/**
	 * Copies only the year, month and day, so the hour, minute and AM/PM already set on the start
	 * time are kept.
	 */
	public void setStartDateSB(String date)  throws ParseException	
	{
		Calendar cal = new GregorianCalendar();
		cal.setTime(parseDate(date));
		m_startTime.set(Calendar.YEAR, cal.get(Calendar.YEAR));
		m_startTime.set(Calendar.MONTH, cal.get(Calendar.MONTH));
		m_startTime.set(Calendar.DATE, cal.get(Calendar.DATE));
	}
	
	public String getStartHourSB()
	{
		return getCalendarField(m_startTime, Calendar.HOUR);
	}


	public void setStartHourSB(String hour)
	{
		setCalendarField(m_startTime, Calendar.HOUR, hour);
	}

	public String getStartMinuteSB()
	{
		return getCalendarField(m_startTime, Calendar.MINUTE);
	}

	public void setStartMinuteSB(String minute)
	{
		setCalendarField(m_startTime, Calendar.MINUTE, minute);
	}

	public String getStartAmPmSB()
	{
		return getAMPMStringValue(m_startTime.get(Calendar.AM_PM));
	}

	public void setStartAmPmSB(String value)
	{
		m_startTime.set(Calendar.AM_PM, getCalendarAMPM(value));
	}	

	public String getEndDateSB()
	{
		if(m_endTime == null)
			return null;

                DateFormat f = getDateFormat();
    	        return f.format(m_endTime.getTime());
	}

	public void setEndDateSB(String date) throws ParseException
	{
		Calendar cal = new GregorianCalendar();
		cal.setTime(parseDate(date));
		m_endTime.set(Calendar.YEAR, cal.get(Calendar.YEAR));
		m_endTime.set(Calendar.MONTH, cal.get(Calendar.MONTH));
		m_endTime.set(Calendar.DATE, cal.get(Calendar.DATE));
	}

	public String getEndHourSB()
	{
		return getCalendarField(m_endTime, Calendar.HOUR);
	}

	public void setEndHourSB(String hour)
	{
		setCalendarField(m_endTime, Calendar.HOUR, hour);
	}

	public String getEndMinuteSB()
	{
		return getCalendarField(m_endTime, Calendar.MINUTE);
	}

	public void setEndMinuteSB(String minute)
	{
		setCalendarField(m_endTime, Calendar.MINUTE, minute);
	}

	public String getEndAmPmSB()
	{
		return getAMPMStringValue(m_endTime.get(Calendar.AM_PM));
	}

	public void setEndAmPmSB(String value)
	{
		m_endTime.set(Calendar.AM_PM, getCalendarAMPM(value));
	}

	/**
	 * Turns Calendar.AM or Calendar.PM into the localized label; any other value throws
	 * IllegalArgumentException.
	 */
	private String getAMPMStringValue(int calendarAMPM)
	{
		if (calendarAMPM == Calendar.AM)
		{
			return s_AMPM[0];
		}
		else if (calendarAMPM == Calendar.PM)
		{
			return s_AMPM[1];
		}
		else
		{
			throw new IllegalArgumentException("Invalid Calendar value for AM/PM: "+calendarAMPM);
		}
	}

	/**
	 * Matches the label exactly against the localized pair; an unlocalized or misspelled label
	 * throws IllegalArgumentException.
	 */
	private int getCalendarAMPM(String stringAMPM)
    {
		if (s_AMPM[0].equals(stringAMPM))
		{
			return Calendar.AM;
		}
		else if (s_AMPM[1].equals(stringAMPM))
		{
			return Calendar.PM;
		}
		else
		{
			throw new IllegalArgumentException("Invalid String value for AM/PM: "+stringAMPM);
		}
	}

	/**
	 * For Calendar.HOUR, the 0 to 11 value selects from s_hours, so 0 shows as "12"; any other
	 * field is looked up in s_minutes.
	 */
	private String getCalendarField(Calendar cal, int field)
	{
		int value = cal.get(field);
		String str = null;

		if(Calendar.HOUR == field)
			str = s_hours[value];
		else
			str = s_minutes[value];

		return str;
	}

	/**
	 * Maps "12" to 0 for Calendar.HOUR, so the value means midnight with AM and noon with PM; a
	 * non-numeric string throws NumberFormatException.
	 */
	private void setCalendarField(Calendar cal, int field, String str) throws NumberFormatException
	{
		int value = Integer.parseInt(str);
		if( Calendar.HOUR == field && 12 == value)
			value = 0;

		cal.set(field, value);
	}

	/**
	 * Returns the stored Calendar itself, so the string setters and the callers of this getter see
	 * and change the same object.
	 */
	public Calendar getStartTime()
	{
		return m_startTime;
	}

	public  Calendar getEndTime()
	{
		return m_endTime;
	}

	/**
	 * Stores the caller's Calendar without copying it, so later changes on either side are shared.
	 */
	public void setStartTime(Calendar cal)
	{
		m_startTime = cal;
	}
	
	public void setEndTime(Calendar cal)
	{
		m_endTime = cal;
	}
}
