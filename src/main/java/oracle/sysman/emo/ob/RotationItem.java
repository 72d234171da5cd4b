/*
 * Holds a rotation's name, comment, rule list, location, old event and media family list as plain
 * values with accessors.
 */
package oracle.sysman.emo.ob;

import java.util.ArrayList;

public class RotationItem
{

	private String m_name;
	private String m_comment;
	/**
	 * Starts empty; addRule creates a new list if setRules has set it to null.
	 */
	private ArrayList m_rules = new ArrayList(); //rule set
	private String m_old_event;
	/**
	 * The location defaults to an empty string rather than null.
	 */
	private String m_location = new String();
	private String m_mf_list;

	/*
 	* Accessors.
 	*/

	public void setName(String name)
	{
		m_name=name;
	}
	public String getName()
	{
		return m_name;
	}
	public void setComment(String comment)
	{
		m_comment=comment;
	}
	public String getComment()
	{
		return m_comment;
	}
	public void addRule(RuleItem rule)
	{
		if(  m_rules == null) m_rules = new ArrayList();
		m_rules.add(rule);
	}
	public void setRules(ArrayList rules)
	{
		m_rules=rules;
	}
	public ArrayList getRules()
	{
		return m_rules;
	}
	public String getLocation()
	{
		return m_location;
	}
	public void setLocation(String location)
	{
		m_location=location;
	}
	public void setOldEvent(String old_event)
	{
		m_old_event=old_event;
	}
	public String getOldEvent()
	{
		return m_old_event;
	}
	public void setMediafamilyList( String mfl)
	{
		m_mf_list = mfl;
	}
	public String getMediafamilyList()
	{
		return m_mf_list;
	}
}
