package oracle.sysman.emo.ob;

import java.util.ArrayList;

/**
 * Class to store properties of an OB class
 */
public class ClassItem 
{

	/**
	 * Set and get OB class name
	 */
	public void setName(String name)
	{
		m_name = name;
	}
	public String getName()
	{
		return m_name;
	}

	/**
	 * Set and get OB class old event
	 */
	public String getOldEvent()
	{
		return m_oldEvent;
	}
	/**
	 * Holds the old event name; it stays empty until it is set.
	 */
	public void setOldEvent(String value)
	{
		m_oldEvent = value;
	}
	
	/**
	 * Set and get OB class modSelf value
	 */
	public boolean getModSelf()
	{
		return m_modSelf;
	}
	public void setModSelf(boolean value)
	{
		m_modSelf = value;
	}

	/**
	 * Set and get OB class modConfig value
	 */
	public boolean getModConfig()
	{
		return m_modConfig;
	}
	public void setModConfig(boolean value)
	{
		m_modConfig = value;
	}

	/**
	 * Set and get OB class backupSelf value
	 */
	public boolean getBackupSelf()
	{
		return m_backupSelf;
	}
	public void setBackupSelf(boolean value)
	{
		m_backupSelf = value;
	}

	/**
	 * Set and get OB class backupPriv value
	 */
	public boolean getBackupPriv()
	{
		return m_backupPriv;
	}
	public void setBackupPriv(boolean value)
	{
		m_backupPriv = value;
	}

	/**
	 * Set and get OB class restoreSelf value
	 */
	public boolean getRestoreSelf()
	{
		return m_restoreSelf;
	}
	public void setRestoreSelf(boolean value)
	{
		m_restoreSelf = value;
	}

	/**
	 * Set and get OB class restorePriv value
	 */
	public boolean getRestorePriv()
	{
		return m_restorePriv;
	}
	public void setRestorePriv(boolean value)
	{
		m_restorePriv = value;
	}

	/**
	 * Set and get OB class listOwnJobs value
	 */
	public boolean getListOwnJobs()
	{
		return m_listOwnJobs;
	}
	public void setListOwnJobs(boolean value)
	{
		m_listOwnJobs = value;
	}

	/**
	 * Set and get OB class modOwnJobs value
	 */
	public boolean getModOwnJobs()
	{
		return m_modOwnJobs;
	}
	public void setModOwnJobs(boolean value)
	{
		m_modOwnJobs = value;
	}

	/**
	 * Set and get OB class listAnyJob value
	 */
	public boolean getListAnyJob()
	{
		return m_listAnyJob;
	}
	public void setListAnyJob(boolean value)
	{
		m_listAnyJob = value;
	}

	/**
	 * Set and get OB class modAnyJob value
	 */
	public boolean getModAnyJob()
	{
		return m_modAnyJob;
	}
	public void setModAnyJob(boolean value)
	{
		m_modAnyJob = value;
	}

	/**
	 * Set and get OB class modCatalog value
	 */
	public boolean getModCatalog()
	{
		return m_modCatalog;
	}
	public void setModCatalog(boolean value)
	{
		m_modCatalog = value;
	}

	/**
	 * Set and get OB class mailInput value
	 */
	public boolean getMailInput()
	{
		return m_mailInput;
	}
	public void setMailInput(boolean value)
	{
		m_mailInput = value;
	}

	/**
	 * Set and get OB class mailErrors value
	 */
	public boolean getMailErrors()
	{
		return m_mailErrors;
	}
	public void setMailErrors(boolean value)
	{
		m_mailErrors = value;
	}

	/**
	 * Set and get OB class mailPass value
	 */
	public boolean getMailPass()
	{
		return m_mailPass;
	}
	public void setMailPass(boolean value)
	{
		m_mailPass = value;
	}

	/**
	 * Set and get OB class queryDevs value
	 */
	public boolean getQueryDevs()
	{
		return m_queryDevs;
	}
	public void setQueryDevs(boolean value)
	{
		m_queryDevs = value;
	}

	/**
	 * Set and get OB class manageDevs value
	 */
	public boolean getManageDevs()
	{
		return m_manageDevs;
	}
	public void setManageDevs(boolean value)
	{
		m_manageDevs = value;
	}

	/**
	 * Set and get OB class listConfig value
	 */
	public boolean getListConfig()
	{
		return m_listConfig;
	}
	public void setListConfig(boolean value)
	{
		m_listConfig = value;
	}

	/**
	 * Set and get OB class browse value
	 */
	public String getBrowse()
	{
		return m_browse;
	}
	public void setBrowse(String value)
	{
		m_browse = value;
	}

	/**
	 * Set and get OB class oraUser value
	 */
	public boolean getOraUser()
	{
		return m_oraUser;
	}
	public void setOraUser(boolean value)
	{
		m_oraUser = value;
	}

	/**
	 * Set and get OB class users list
	 */
	public String getUsersList()
	{
		return m_users_list;
	}
	public void setUsersList(String value)
	{
		m_users_list = value;
	}

	/**
	 * Set and get OB class file system rights
	 */
	public String getFsRights()
	{
		return m_fsRights;
	}
	public void setFsRights(String value)
	{
		m_fsRights = value;
	}

	/**
	 * Set and get OB class oracle application rights
	 */
	public String getOraRights()
	{
		return m_oraRights;
	}
	public void setOraRights(String value)
	{
		m_oraRights = value;
	}

	/**
	 * Set and get OB class properties list
	 */
	public ArrayList getProperties()
	{
		// The list is returned as held, so changes made by the caller affect this object.
		return m_properties;
	}
	/**
	 * The list reference is stored as given, so later changes to it show up here.
	 */
	public void setProperties(ArrayList value)
	{
		m_properties = value;
	}

	/**
	 * Set and get OB class user classes (classes assigned to users list)
	 */
	public ArrayList getUserArray()
	{
		return m_users_classes;
	}
	public void setUserArray(ArrayList value)
	{
		m_users_classes = value;
	}

	//store class permissions
	private String m_name;
	/**
	 * Every permission flag starts false, so a new class grants nothing until a setter is called.
	 */
	private boolean m_modSelf = false;
	private boolean m_modConfig = false;
	private boolean m_backupSelf = false;
	private boolean m_backupPriv = false;
	private boolean m_restoreSelf = false;
	private boolean m_restorePriv = false;
	private boolean m_listOwnJobs = false;
	private boolean m_modOwnJobs = false;
	private boolean m_listAnyJob = false;
	private boolean m_modAnyJob = false;
	private boolean m_modCatalog = false;
	private boolean m_mailInput = false;
	private boolean m_mailErrors = false;
	private boolean m_mailPass = false;
	private boolean m_queryDevs = false;
	private boolean m_manageDevs = false;
	private boolean m_listConfig = false;
	private boolean m_oraUser = false;
	
	//store the class browse permission
	private String m_browse = "none";
	
	//store class permissions for the backup types
	private String m_oraRights = "none";
	private String m_fsRights = "none";
	
	//store the users list of the class
	private String m_users_list = "";
	
	//store old event name
	private String m_oldEvent = "";
	
	//store the object properties
	private ArrayList m_properties = null;
	
	//store the users assigned to the class
	private ArrayList m_users_classes = null;

}
