package oracle.sysman.emo.adm.osm;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.osm.OsmObjectMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;

import org.apache.log4j.Category;

/**
 * UserGroup object is representing Add, removal and replace of user from the asm instance.
 */
public class AsmSystemUser extends DBObject
{
	private static Category s_log = Category.getInstance("emo.osm.UserGroupAdmin");

	UserGroupSQLGenerator m_userGroupSQLGenerator = null;

	/**
	 * Operation selector. Only "ADD_USER", "REMOVE_USER" and "REPLACE_USER" make an isSqlOption*
	 * method return true, and the match is case-sensitive. The empty default matches none of them.
	 */
	String m_sqlOption = "";

    String m_strGroupNos = "";
	String m_groups = "";

	/**
	 * public constructor
	 */
	public AsmSystemUser()
	{
		super();

		// Current and original attributes start as separate UserGroupAttributes objects. The
		// accessors below read and write only the current one.
		setCurrentAttributes(new UserGroupAttributes());
		setOriginalAttributes(new UserGroupAttributes());
	}

	/**
	 * Utility method to get SQL generator for this object
	 * @return the SQL generator
	 */
	public EMObjectSQLGenerator getSQLGenerator()
	{
		// The generator is created once per object on first use, with no synchronization.
		if (m_userGroupSQLGenerator == null)
		{
			m_userGroupSQLGenerator = new UserGroupSQLGenerator();
		}

		return m_userGroupSQLGenerator;
	}

	/**
	 * initialize all
	 */
	public void initializeAll() throws AdminObjectException
	{
		initialize();
	}

	/**
	 * nothing to initialize when creating
	 */
	protected void initCreating()
	{
	}

	/**
	 * returns an instance of AsmSystemUserInitializer
	 * @return AsmSystemUserInitializer instance of AsmSystemUserInitializer
	 */
	public EMObjectInitializer getInitializer()
	{
		return AsmSystemUserInitializer.getInstance();
	}

	/**
	 * Header name for Add dialog.
	 *
	 * @return String 	Add user header with localization.
	 */
	public String getAddHeader()
	{
		ResourceBundle		rb     = ResourceBundle.getBundle(OsmObjectMsg.class.getName(), getLocale());

		// If there is no name, args[0] stays null and MessageFormat prints "null" in its place.
		Object[]			args = new Object[1];

		if(getName() != null)
			args[0] = getName();

		String				header = "";
		MessageFormat		msgFmt = null;

		msgFmt = new MessageFormat(rb.getString("DG_ADD_OS_USER"), getLocale());

		if(null != msgFmt)
			header = msgFmt.format(args);

		return header;
	}

	/**
	 * This method returns the User(s) to ADD/REMOVE from the group.
	 */
	public String getOsUsers()
	{
		return ((UserGroupAttributes)getCurrentAttributes()).OsUsers;
	}

	/**
	 * This method sets the User(s) to ADD/REMOVE from the group.
	 */
	public void setOsUsers(String name)
	{
		((UserGroupAttributes)getCurrentAttributes()).OsUsers = name;
	}

	/**
	 * This method returns the user to replace with.
	 */
	public String getOsUserToReplaceWith()
	{
		return ((UserGroupAttributes)getCurrentAttributes()).m_replaceUserWith;
	}

	/**
	 * This method sets the user to replace with.
	 */
	public void setOsUserToReplaceWith(String name)
	{
		((UserGroupAttributes)getCurrentAttributes()).m_replaceUserWith = name;
	}

	/**
	 * This method returns a list of available users corresponding to the disk group.
	 * Select list.
	 */
	public ArrayList getAvailableUsers()
	{
		return ((UserGroupAttributes)getCurrentAttributes()).m_availableUsers;
	}

	/**
	 * This method sets the list of available users for the disk group.
	 */
	public void setAvailableUsers(ArrayList availableUsers)
	{
		((UserGroupAttributes)getCurrentAttributes()).m_availableUsers = availableUsers;
	}


	/**
	 * This method returns a array of available users for the disk group.
	 * Multi Select Array.
	 */
	public String[] getAvaliableUsersArray()
	{
		// Filled by the initializer at the same time as the list form. Both come from the same
		// query.
		return ((UserGroupAttributes)getCurrentAttributes()).m_availableUsersArray;
	}


	/**
	 * This method returns a list of available users corresponding to the disk group
	 * to be removed.
	 * Multi Select list.
	 */
	public ArrayList getSelectedUsers()
	{
		return ((UserGroupAttributes)getCurrentAttributes()).m_selectedUsers;
	}

	/**
	 * This method sets the list of available users to be removed from the disk group.
	 */
	public void setSelectedUsers(ArrayList selectedUsers)
	{
		((UserGroupAttributes)getCurrentAttributes()).m_selectedUsers = selectedUsers;
	}

	/**
	 * This method sets the sql option a given disk group will undergo.
	 */
	public void setSqlOption(String SqlOption)
	{
		m_sqlOption = SqlOption;
	}

	/**
	 * This method returns the User(s) to replace in the disk group.
	 */
	public String getReplaceUser()
	{
		return ((UserGroupAttributes)getCurrentAttributes()).m_replaceUser;
	}

	/**
	 * This method sets the User(s) to replace in the disk group.
	 */
	public void setReplaceUser(String replaceUser)
	{
		((UserGroupAttributes)getCurrentAttributes()).m_replaceUser = replaceUser;
	}

	/**
	 * This method returns if the sql option a given disk group will undergo is of ADD type.
	 */
	public boolean isSqlOptionAdd()
	{
		return (m_sqlOption.equals("ADD_USER")) ? true : false;
	}

	/**
	 * This method returns if the sql option a given disk group will undergo is of REMOVE type.
	 */
	public boolean isSqlOptionRemove()
	{
		return (m_sqlOption.equals("REMOVE_USER")) ? true : false;
	}

	/**
	 * This method returns if the sql option a given disk group will undergo is of REPLACE USER type.
	 */
	public boolean isSqlOptionReplace()
	{
		return (m_sqlOption.equals("REPLACE_USER")) ? true : false;
	}
}
