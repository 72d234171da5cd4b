/*
 * Holds the settings for a repeating baseline: a daily hour in 12-hour form with an AM/PM label,
 * duration and retention as strings, and a frequency that is either every day or one weekday. The
 * SQL generator reads these through the int getters to build a template call, so the string fields
 * must hold digits or be empty before that happens.
 */
package oracle.sysman.emo.adm.instance.baseline;

public class BaselineRepeatingSettingBean extends BaselineSettingBean implements BaselineConst
{
	private String m_repeatHourSB = s_hours[0];
	/**
	 * Subclass field initializers run after the superclass constructor has filled s_AMPM, so this
	 * gets the localized AM label; together with m_repeatHourSB at "12", the default is 12 AM,
	 * which the generator turns into hour 0.
	 */
	private String m_repeatAMPM = s_AMPM[0];
	private String m_durationHourSB = null;
	private int m_frequencyType = 1;
	private int m_frequencyDay = 0; // Monday
	private String m_retentionHourSB = null;

	public BaselineRepeatingSettingBean (BaselineBean parentBean)
	{
		super(parentBean);		
	}

	public String getRepeatAMPM()
	{
		return m_repeatAMPM;
	}

	public void setRepeatAMPM (String repeatAMPM)
	{
		this.m_repeatAMPM = repeatAMPM;
	}

	public boolean isRepeatAM()
	{
		return s_AMPM[0].equals(m_repeatAMPM);
	}

	public int getRepeatHour()
	{
		return Integer.parseInt(m_repeatHourSB);
	}

	public String getRepeatHourSB()
	{
		return m_repeatHourSB;
	}

	public void setRepeatHourSB(String repeatHour)
	{
		this.m_repeatHourSB = repeatHour;
	}

	/**
	 * Treats an empty string as 0; the field starts null, so setDurationHourSB must be called
	 * before this.
	 */
	public int getDurationHour()
	{
		if(!m_durationHourSB.equals(""))
			return Integer.parseInt(m_durationHourSB);
		else
			return 0;
	}

	public String getDurationHourSB()
	{
		return m_durationHourSB;
	}

	public void setDurationHourSB(String durationHour)
	{
		this.m_durationHourSB = durationHour;
	}

	public int getFrequencyType()
	{
		return m_frequencyType;
	}

	public void setFrequencyType(int frequencyType)
	{
		this.m_frequencyType = frequencyType;
	}

	public int getFrequencyDay()
	{
		return m_frequencyDay;
	}
	
	public String getFrequencyDayString()
	{
		// Any value outside 0 to 5, including 6 or a negative number, maps to SUNDAY.
		switch(m_frequencyDay) {
			case 0 : 
				return "MONDAY";
			case 1 :
				return "TUESDAY";
			case 2 : 
				return "WEDNESDAY";
			case 3 : 
				return "THURSDAY";
			case 4 : 
				return "FRIDAY";
			case 5 : 
				return "SATURDAY";
			default : 
				return "SUNDAY";
		}			
	}

	public void setFrequencyDay(int frequencyDay)
	{
		this.m_frequencyDay = frequencyDay;
	}

	/**
	 * Uses the same empty-to-zero rule as getDurationHour; setRetentionHourSB must run first
	 * because the field starts null.
	 */
	public int getRetentionHour()
	{
		if(!m_retentionHourSB.equals(""))
			return Integer.parseInt(m_retentionHourSB);
		else
			return 0;
	}

	public String getRetentionHourSB()
	{
		return m_retentionHourSB;
	}
	public void setRetentionHourSB(String retentionHour)
	{
		this.m_retentionHourSB = retentionHour;
	}

}
