package oracle.sysman.emo.ob;

/**
 * Rule item class
 */
public class RuleItem
{
	/**
	 * Origin values are kept as strings; "true" marks a rule read back from the CLI and "false" a
	 * rule added in this session.
	 */
	public final static String ORIGIN_EXISTING_RULE = "true";
	public final static String ORIGIN_ADD_RULE = "false";
	/** location where the event occurs */
	private String m_location;
	
	/** rule event */
	private String  m_event;
	
	/** Duration */
	private String m_duration;
	
	/** Duration units */
	private String m_units;
	
	/** Duration type */
	private String m_utype;
	
	/** Duration */
  private String m_dur;	
  
  /** Default mediafamily */
  private String m_mf;
  
  /** Number of duplicates */
  private String m_numder_of_dups;

  /**
   * Holds ORIGIN_EXISTING_RULE or ORIGIN_ADD_RULE; createRotation compares it by reference against
   * those literals.
   */
  private String m_origin;
  
  /**
   * Starts at 1 for the first rule of a rotation when set by getRotations, and stays 0 when never
   * set.
   */
  private int m_position;
  
	/**
	 *
	 * Set rule location
	 * 
	 *  @param value rule location
	 *  @do use it to update the rule location
	 */
	public void setLocation(String value)
	{
		m_location = value;
	}

	/**
	 * Get rule location
	 * 
	 *  @return m_location
	 *  @do use it to get the rule loction
	 */
	public String getLocation()
	{
		return m_location;
	}
	
	/**
	 * Set rule event
	 * 
	 *  @param value rule event
	 *  @do update relevant event used in rule definition based in the action passed in.
	 */
	public void setEvent(String value)
	{
		m_event = value;
	}

	/**
	 * Get relevant rule event
	 * 
	 *  @return m_event
	 *  @do get rule event from the current object    
	 */
	public String getEvent()
	{
		return m_event;
	}
	
	/**
	 * Setter for this duration
	 * 
	 *  @param value duration
	 *  @do Set method to store the duration of the job occurs
	 */
	public void setDuration(String value)
	{
		m_duration = value;
	}

	/**
	 * Getter for this duration
	 * 
	 *  @return m_duration
	 *  @do Get duration value
	 */
	public String getDuration()
	{
		return m_duration;
	}
	
	/**
	 * Setter for this units
	 * 
	 *  @param value units
	 *  @do Set method to store the duration units of the job occurs
	 */
	public void setUnits(String value)
	{
		m_units = value;
	}

	/**
	 * Getter for this units
	 * 
	 *  @return m_units
	 *  @do Get the units values
	 */
	public String getUnits()
	{
		return m_units;
	}
	
	/**
	 * Setter for this utype
	 * 
	 *  @param value utype for the job 
	 *  @do Set method to store the u type of the job occurs
	 */
	public void setUtype(String value)
	{
		m_utype = value;
	}

	/**
	 * Getter for this utype
	 * 
	 *  @return m_utype
	 *  @do Get method to retrieve the utype of the job occurs
	 */ 
	public String getUtype()
	{
		return m_utype;
	}
	
	/**
	 * Setter for this dur
	 * 
	 *  @param value dur
	 *  @do Set method to store the dur of the job occurs
	 */	
	public void setDur(String value)
	{
		m_dur = value;
	}

	/**
	 * Getter for this dur
	 * 
	 *  @return m_dur
	 *  @do Get method to retrieve the dur of the job occurs
	 */	
	public String getDur()
	{
		return m_dur;
	}
	
	/**
	 * Setter for this mediafamily
	 * 
	 *  @param value mediafamily
	 *  @do Set method to store the mediafamily of the job occurs
	 */	
	public void setMediafamily(String value)
	{
		m_mf = value;
	}

	/**
	 * Getter for this mediafamily
	 * 
	 *  @return m_mf
	 *  @do Get method to retrieve the mediafamily of the job occurs
	 */	
	public String getMediafamily()
	{
		return m_mf;		
	} 

  /**
   * Get the number of duplicates
	 *
	 * @return The number of duplicates
	 * @do Return current value of member variable
	 */
	public String getDups()
	{
	  return m_numder_of_dups;
	}

  /**
   * Set the number of duplicates
	 *
	 * @param value The number of duplicates
	 * @do Store the number of duplicates in a member variable
	 */
	public void setDups(String value)
	{
	  m_numder_of_dups = value;
	}
	
	/**
	 * Set the rule position
	 * 
	 *  @param value   rule position
	 *  @do use it to setup rule position
	 */
	
	public void setPosition(int value)
	{
    m_position = value;
	}
	/**
	 * Get the rule position
	 * 
	 *  @return m_position
	 *  @do get rule position
	 */
	public String getPosition()
	{
		Integer pos = new Integer(m_position);
		return pos.toString();
	}
	
	public int getPositionIntValue()
	{
		return m_position;
	}
	
	public void setOrigin(String value)
	{
		m_origin = value;
	}
	
	public String getOrigin()
	{
		return m_origin;
	}
}
