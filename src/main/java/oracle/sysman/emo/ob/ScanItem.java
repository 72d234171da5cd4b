package oracle.sysman.emo.ob;

import java.util.ArrayList;
import java.util.List;

/**
 * The item class representing the default scanner data object entry in OB
 */
public class ScanItem 
{
  /** Type string for vaulting */
	public final static String TYPE_MM = "vaulting";
	
	/** Type string for media duplications */
	public final static String TYPE_DUP = "duplication";

  /** String representing a default scanner data object name in OB */	
  private String m_name;
  
  /** String representing a default scanner data object type in OB */	
  private String m_text_type;
  
  /** String representing a default scanner data object type */	
  private String m_type;
  
  /** String representing a default scanner data object priority in OB */	
  private String m_priority = "100";
  
  /** String representing a default scanner data object comment in OB */	
  private String m_comment;
  
  /** string representing a default scanner data object used locations */	
  private String m_location;
  
  /** string representing a default scanner data object used resriction */	
  private String m_restriction;
  
  /** string representing a default scanner data object used device */	
  private String m_device;
  
  /** String representing a default scanner data object time in OB */	
  private String m_time;
  
	/** String representing a default scanner data object date in OB */
	private String m_date;
  
  /** String representing a default scanner data object expiring unit */	
  private String m_expire_unit;
  
  /** String representing a default scanner data object expiring type */	
  private String m_expire_type = "disabled";
  
  /** String representing a default scanner data object old event */	
  private String m_old_event;
  
  /** String representing a default scanner data object type */	
  private String m_scan_type;

  /** ArrayList representing a default scanner data object used location list */	
  private ArrayList m_locations;
  
  /** ArrayList representing a default scanner data object used resriction list*/	
  private ArrayList m_restrictions;
  
  /** ArrayList representing a default scanner data object used devices */	
  private ArrayList m_devices;
  
  /** ArrayList representing a default scanner data object used triggers */	
  private ArrayList m_triggers;
  
  /**
   * Setter for this value
   * 
   * @param value The name of a default scanner data object
   *  @do Set method to stores the value (name)
   */	
  public void setName(String value)
  {
  	m_name = value;
  }
  
  /**
   * Getter for this value
   * 
   *  @return  m_name    name of a scanner data object
   *  @do Get method to retrieve  name of a scanner data object
   */	
  public String getName()
  {
  	return m_name;
  }
  
  /**
   * This method Setter for this value.
	 *
   * @param value Name of the text property.
   */
	public void setTextType(String value)
	{
		m_text_type = value;
	}
	
	/**
	 * Return the descriptive text for the type.
	 */
	public String getTextType()
	{
		return m_text_type;
	}
	
	/**
	 * Setter for this value
	 * 
	 * @param value default scanner type
	 *  @do Set method to stores the type
	 */	
	public void setType(String value)
	{
	  m_type = value;
  }
  
  /**
   * Getter for scan data object type
   * 
   * @return  m_type type of scan data object
   *  @do Get method to get the type of scan data object
   */	
  public String getType()
  {
  	return m_type;
  }
  
  /**
   * Setter for this value
   * 
   *  @param value priority in the queue of all background requests
   *  @do Set method to store priority of the backup request 
   *      (how soon it should be executed after the requests with higher priorities)
   */		
	public void setPriority(String value)
	{
		m_priority = value;
	}
	  	
	/**
     * Getter for this value 
     * 
     * @return  m_priority current priority in the backup queue
     *  @do Get method to get the priority of the job backup queue
     */	
  public String getPriority()
  {
  	return m_priority;
  }
  
  /**
   * Setter for this value
   * 
   *  @param value Comment of the backup job
   *  @do Set method to store the comment of the backup job
   */		
	public void setComment(String value)
	{
	  m_comment = value;
	}
	  		
	/**
   * Getter for this value 
   * 
   *  @return  m_comment comment fo the backup job
   *  @do Get method to get the comment of the backup job
   */	
  public String getComment()
  {
  	return m_comment;
  }
	
	/**
   * Setter for this value
   * 
   *  @param value time of the backup job
   *  @do Set method to store the time of the backup job
   */	
	public void setTime(String value)
	{
		m_time = value;
	}	
	  		
	/**
   * Getter for this value 
   * 
   *  @return  m_time
   *  @do Get method to get the time of the backup job
   */	
	public String getTime()
	{
		return m_time;
	}
	
	/**
   * Setter for this value
   * 
   *  @param value Date of the backup job
   *  @do Set method to store the date of the backup job
   */	
	public void setDate(String value)
	{
		m_date = value;
	}	
	  		
	/**
   * Getter for this value 
   * 
   *  @return  m_date
   *  @do Get method to get the date of the backup job
   */	
	public String getDate()
	{
		return m_date;		
	}
   
	/**
   * Setter for this value
   * 
   *  @param value expire unit for the backup job 
   *  @do Set method to store expire unit of the backup job 
   */
	public void setExpireUnit(String value)
	{
		m_expire_unit = value;
	}
	
	/**
	 * Getter for this value 
	 * 
	 *  @return  m_expire_unit 
	 *  @do Get method to get expire unit of the backup job
	 */
  public String getExpireUnit()
  {
  	return m_expire_unit;
  }
  
  /**
   * Setter for this value
   * 
   * @param value The expire type to be set
   * @do Set method to store expire type of the backup job
   */
	public void setExpireType(String value)
	{
		m_expire_type = value;
  } 
	  	  
  /**
   * Getter for this value 
   * 
   *  @return  m_expire_type 
   *  @do Get method to get expire type of the backup job
   */
  public String getExpireType()
	{
		return m_expire_type;
	}
    
  /**
   * Setter for this value
   * 
   *  @param value Old event of the backup job 
   *  @do Set method to store old event of the backup job 
   */
	public void setOldEvent(String value)
	{
		m_old_event = value;
	}
	  	  
	/**
	 * Getter for this value 
	 * 
	 *  @return  m_old_event 
	 *  @do Get method to get old event of the backup job
	 */
	public String getOldEvent()
	{
		return m_old_event;
	}

  /**
   * Setter for this value
   * 
   *  @param value Scan type
   *  @do Set method to store the scan type
   */
	public void setScanType(String value)
	{
		m_scan_type = value;
	}
	  	  
	/**
	 * Getter for this value 
	 * 
	 *  @return  m_scan_type 
	 *  @do Get method to get the scan type
	 */
	public String getScanType()
	{
		return m_scan_type;
	}
		
	
	/**
   * Setter for this value
   * 
   *  @param value Backup location of the backup job 
   *  @do Set method for backup location of the backup job 
   */
	public void setLocation(String value)
	{
		m_location = value;
		
	}
	  	  
	/**
	 * Getter for this value 
	 * 
	 *  @return  m_location 
	 *  @do Get method to get backup location of the backup job
	 */
	public String getLocation()
	{
		return m_location;
	}
	
	/**
   * Setter for this value
   * 
   *  @param value restriction of the backup job 
   *  @do Set method to set restriction of the backup job 
   */
	public void setRestriction(String value)
	{
		m_restriction = value;
	}
	  	  
	/**
	 * Getter for this value 
	 * 
	 *  @return  m_restriction 
	 *  @do Get method to get restrction of the backup job
	 */
	public String getRestriction()
	{
		return m_restriction;
	}
	
	/**
   * Setter for this value
   * 
   *  @param value device for backup job 
   *  @do Set method to set device for backup job 
   */
	public void setDevice(String value)
	{
		m_device = value;
	}
	  	  
	/**
	 * Getter for this value 
	 * 
	 *  @return  m_device 
	 *  @do Get method to get devices for backup job
	 */
	public String getDevice()
	{
		return m_device;
	}
	/**
	 * Setter for this value 
	 * 
	 *  @param  value restrictions 
	 *  @do Set method to set selected restriction for backup job
	 */
	public void setSelectedRestrictions(ArrayList value)
	{
		m_restrictions = value;
	}	
	/**
	 * Getter for this value 
	 * 
	 *  @return  ArrayList of restrictions 
	 *  @do Get method to get selected restriction for backup job
	 */
	public ArrayList getSelectedRestrictions()
	{
		return m_restrictions;
	}
	/**
	 * Setter for this value 
	 * @param value devices 
	 *  @do Set method to set devices for backup job
	 */
	public void setDevices(ArrayList value)
	{
		m_devices = value;		
	}
	  	  
	/**
	 * Getter for this value 
	 * 
	 * @return devices ArrayList
	 *  @do Get method to  get devices for backup job
	 */
	public ArrayList getDevices()
	{
		return m_devices;
	}
	
	/**
	 * The list is split from the comma-separated location string, so setLocation,
	 * setLocations(String) and setLocations(List) all change the same value.
	 */
	public List getLocations()
	{
		return OBUtil.convertStringToList(m_location, ",");
	}	
	/**
	 * The list is joined with commas into the single location string read by getLocation.
	 */
	public void setLocations(List list)
	{
		m_location = OBUtil.convertListToString(list, ",");
	}
	/**
	 * Getter for the restrictions as a list
	 * 
	 */
	public List getRestrictions()
	{
		return OBUtil.convertStringToList(m_restriction, ",");
	}	
	/**
	 * The list is joined with commas into the single restriction string read by getRestriction.
	 */
	public void setRestrictions(List list)
	{
		m_restriction = OBUtil.convertListToString(list, ",");
	}
/**
 * This method Setter for this method
 * 
 * @param value Location of the backup job
 * @do Stores the location for backup job
 */
	public void setLocations(String value)
	{
		m_location = value;
	}
	
	/**
	 * This method Setter for this value
	 * 
	 * @param value Restriction of the backup job
	 * @do Stores the restriction for backup job
	 */
	public void setRestrictions(String value)
	{
		m_restriction = value;	
	}
	
	/**
	 * This method setter for job trigger
	 * 
	 * @param value Triggers to be set
	 */
	
	public void setScanTriggers(ArrayList value)
	{
		m_triggers = value;
	}

	/**
	 * This method gets triggers.
	 * @see #setScanTriggers(ArrayList)
	 * 
	 * @return Return value of triggers in arraylist format
	 * @do get method of triggers
	 */
	public ArrayList getScanTriggers()
	{
		return m_triggers;
	}	

	/**
	 * Setter for the selected locations
	 * 
	 * @param value selected locations
	 */
	public void setSelectedLocations(ArrayList value)
	{
		m_locations = value;
	}

	/**
	 * Getter for the selected locations
	 * 
	 * @return selected locations
	 */
	public ArrayList getSelectedLocations()
	{
		return m_locations;
	}
}
