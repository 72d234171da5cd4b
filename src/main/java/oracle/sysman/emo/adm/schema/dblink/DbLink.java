package oracle.sysman.emo.adm.schema.dblink;

import java.util.Hashtable;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.schm.DbLinkMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;
import oracle.sysman.emo.adm.EMObjectXmlInitializer;
import oracle.sysman.emo.adm.schema.SchemaObject;

import org.w3c.dom.Node;

/**
 * Database link schema object.
 */
public class  DbLink extends SchemaObject
{
	private DbLinkSQLGenerator m_dbLinkSQLGenerator = null;

	/** 0 = create, 2 = view, anything else = edit */
	private  int m_mode = 3;

	protected String m_eventType = "";

	public DbLink()
	{
		setCurrentAttributes(new DbLinkAttributes());
		setOriginalAttributes(new DbLinkAttributes());
	}

	/**
	 * Gets the Mode.  Returns the mode each jsp must be in
	 *
	 * @return	m_mode   	The mode {VIEW, EDIT, CREATE}
	 */
	public int getMode()
	{
		return m_mode;
	}

	/**
	 * Sets the mode type.
	 *
	 * @param mode      int specifying the mode
	 */
	public  void setMode(int mode)
	{
		m_mode = mode;
	}

	/**
	 * @see EMObject#getSQLGenerator()
	 */
	public EMObjectSQLGenerator getSQLGenerator()
	{
		if ( m_dbLinkSQLGenerator == null )
		{
			m_dbLinkSQLGenerator = DbLinkSQLGenerator.getInstance();
		}
		return m_dbLinkSQLGenerator;
	}

	/**
	 * @see oracle.sysman.emo.adm.EMObject#getInitializer()
	 */
	public EMObjectInitializer getInitializer()
	{
		EMObjectInitializer iniTool = null;

		int iniType = getInitializationType();

		if ( iniType == 0 )
		{ // conventional iniT
			iniTool = DBDbLinkInitializer.getInstance();
		}

		return iniTool;
	}

	/**
	 * initialize - Init DbLink attributes.
	 *
	 * @throws AdminObjectException
	 */
	public void initializeAll() throws AdminObjectException
	{
		if (isCreating() == false)
		{
			initialize();
		}
	}


	public void initializeAll(Node xml, EMConnection repConn, String blGuid, int blVersion)
												 throws AdminObjectException
	{
		// if create, don't need it.
		if (isCreating() == false)
		{
			initialize(xml, repConn, blGuid, blVersion);
		}
		else
		{
			throw new AdminObjectException("Initialize with xml not supported for Create. ");
		}
	}

	public EMObjectXmlInitializer getXmlInitializer()
	{
		return DBDbLinkXmlInitializer.instance();
	}

	/**
	 * Get the object Name of Link Object.
	 *
	 * @return object name
	 */
	public String getObjectName()
	{
		String name = getName();

		if ( name == null )
			name = "";

		return BeanUtils.prepForDisplay(name);
	}

	/**
	 * Set the object Name of Link Object.
	 *
	 * @param name       user specified Link object name.
	 */
	public void setObjectName(String name)
	{
		setName(BeanUtils.prepForSQL(name));
	}

	/**
	 * Get the Schema Name of Link Object.
	 *
	 * @return schema name
	 */
	public String getSchemaName()
	{
		if(m_mode == 0 && getIsPublic())
			return "PUBLIC";
		else
			return super.getSchemaName();
	}

	/**
	 * Get the header for this page.
	 *
	 * @return header title string
	 */
	public String getHeader()
	{
		String header = "";
		Object[] args={getSchemaName(),getName()};
		switch (m_mode) {
			case 0:
				header = getNLSMsg("CREATE_HEADER");
				break;
			case 2:
				header = getNLSMsg("VIEW_HEADER", args);
				break;
			default:
				header = getNLSMsg("EDIT_HEADER", args);
				break;
		}
		return header;
	}

	public String getNLSMsg(String msgID, Object[] args)
	{

		return super.getNLSMsg(DbLinkMsg.class.getName(),msgID,args);
	}

	public String getNLSMsg(String msgID)
	{

		return super.getNLSMsg(DbLinkMsg.class.getName(),msgID);

	}

	/**
	 * Get which user name the database link use
	 *
	 * @return connectto information string
	 */
	public String getConnectTo()
	{
		DbLinkAttributes current = (DbLinkAttributes)getCurrentAttributes();

		return current.m_linkUserName;
	}

	/**
	 * Set which user name the database link use
	 *
	 * @param connectto information string
	 */
	public void setConnectTo(String name)
	{
		DbLinkAttributes current = (DbLinkAttributes)getCurrentAttributes();

		current.m_linkUserName = name;
	}


	public String getConnectToText()
	{
		String text = getConnectTo();
		if("fixedUser".equals(text))
		{
			DbLinkAttributes current = (DbLinkAttributes)getCurrentAttributes();
			text = text + " ("+BeanUtils.prepForDisplay(current.m_fixedUserUsername)+")";
		}
		return text;
	}

	/**
	 * Get which service name the database link use
	 *
	 * @return service information string
	 */
	public String getServiceName()
	{
		DbLinkAttributes current = (DbLinkAttributes)getCurrentAttributes();

		return BeanUtils.prepForDisplay(current.m_linkServiceName);
	}

	/**
	 * Set which service name the database link use
	 *
	 * @param service information string
	 */
	public void setServiceName(String name)
	{
		DbLinkAttributes current = (DbLinkAttributes)getCurrentAttributes();

		current.m_linkServiceName = BeanUtils.prepForSQL(name);
	}

	/**
	 *  Indicates whether this database link is public or private
	 *  @return           boolean, true if public and false for private
	 */
	public boolean getIsPublic()
	{
		DbLinkAttributes current = (DbLinkAttributes)getCurrentAttributes();

		return current.m_isPublic;
	}

	/**
	 *  sets the value for the IsPublic property.
	 *  Value when set to true, will create a public link and false private link
	 *  @param flag       
	 */
	public void setIsPublic(boolean flag)
	{
		DbLinkAttributes current = (DbLinkAttributes)getCurrentAttributes();

		current.m_isPublic = flag;
	}

	/**
	 * Get which user name the database link use
	 *
	 * @return username string
	 */
	public String getUsername()
	{
		DbLinkAttributes current = (DbLinkAttributes)getCurrentAttributes();

		return BeanUtils.prepForDisplay(current.m_fixedUserUsername);
	}

	/**
	 * Set which user name the database link use
	 *
	 * @param username string
	 */
	public void setUsername(String name)
	{
		DbLinkAttributes current = (DbLinkAttributes)getCurrentAttributes();

		current.m_fixedUserUsername = BeanUtils.prepForSQL(name);
	}

	/**
	 * Get secret string of user password that the database link use
	 *
	 * @return secret password string
	 */
	public String getSecretPassword()
	{
		DbLinkAttributes current = (DbLinkAttributes)getCurrentAttributes();

		if(current.m_fixedUserPassword != null && !current.m_fixedUserPassword.equals(""))
			return "******";

		else
			return null;
	}

	/**
	 * Get which user password user input
	 *
	 * @return password string
	 */
	public String getPwd()
	{
		DbLinkAttributes current = (DbLinkAttributes)getCurrentAttributes();

		return current.m_fixedUserPassword;
	}

	/**
	 * Set user password of the database link use
	 *
	 * @param password string
	 */
	public void setPwd(String name)
	{
		if(!name.equals("******"))
		{
			DbLinkAttributes current = (DbLinkAttributes)getCurrentAttributes();

			current.m_fixedUserPassword = name;
		}
	}

	/**
	 * Get secret string of confirm password that the dblink use to connect
	 *
	 * @return confirm password string
	 */
	public String getSecretConfirmPassword()
	{
		DbLinkAttributes current = (DbLinkAttributes)getCurrentAttributes();

		if(current.m_fixedUserConfirmPassword != null && !current.m_fixedUserConfirmPassword.equals(""))
			return "******";

		return null;
	}
	/**
	 * Get string of confirm password that the dblinka use to connect
	 *
	 * @return confirm password string
	 */
	public String getConfirmPassword()
	{
		DbLinkAttributes current = (DbLinkAttributes)getCurrentAttributes();

		return current.m_fixedUserConfirmPassword;
	}


	/**
	 * Set confirm password of the database link use to connect
	 *
	 * @param password string
	 */
	public void setConfirmPassword(String name)
	{
		if(!name.equals("******"))
		{
			DbLinkAttributes current = (DbLinkAttributes)getCurrentAttributes();

			current.m_fixedUserConfirmPassword = name;
		}
	}

	/**
	 * Set the event type of the current request
	 *
	 * @param event event type string
	 */

	public void setEventType(String event)
 	{
		m_eventType = event;
	}
	/**
	 * Determines if show the password or not.
	 * Always shown when creating; when editing, shown only if the link
	 * uses a fixed user.
	 */
	public boolean getShowPwd()
	{
		boolean isEdit = m_eventType.equals("edit");
		boolean isFixUser = ("fixedUser".equals(getConnectTo()));
		return (isCreating() || (isEdit && isFixUser));
	}

	/**
	* Validates the UIX entries, returns empty if nothing
	* is in error
	*
	* @param errors hash table that contains the keys which has error.
	*/
	public void validate(Hashtable errors)
	{

		boolean isFixUser = ("fixedUser".equals(getConnectTo()));
		if(isFixUser)
		{

			String passwd = getPwd();
			if(isCreating())
			{
				if(passwd == null || passwd.equals(""))
				{
					errors.put("password",    getNLSMsg("NEED_SPECIFY_PASSWORD"));
					errors.put("confirmPassword",getNLSMsg("NEED_SPECIFY_PASSWORD_MATCH"));
				}
				else
				{
					String confPasswd = getConfirmPassword();
					if(confPasswd == null || !confPasswd.equals(passwd))
					{
						errors.put("confirmPassword",getNLSMsg("NEED_SPECIFY_PASSWORD_MATCH"));
					}
				}
			}
			if(getUsername() == null || getUsername().equals(""))
			{
				errors.put("username",getNLSMsg("NEED_SPECIFY_USERNAME"));
			}
		}
		else
		{
			if(getPwd()!=null && !getPwd().equals(""))
			{
				errors.put("password", getNLSMsg("NO_NEED_SPECIFY_PASSWORD"));
			}
			if(getUsername()!=null && !getUsername().equals(""))
			{
				errors.put("username", getNLSMsg("NO_NEED_SPECIFY_USERNAME"));
			}
		}

		if(getServiceName() == null || getServiceName().equals(""))
		{
			errors.put("serviceName", getNLSMsg("NEED_SPECIFY_SERVICE_NAME"));
		}

		if(getObjectName() == null || getObjectName().equals(""))
		{
			errors.put("objectName",getNLSMsg("NEED_SPECIFY_DBLINK_NAME"));
		}
	}


	/**
	 * Return the destination page for current mode.
	 *
	 * @return	destination page/path
	 */
	public String getDestination()
	{
		// Get default URL prefix
		return resolveURLPrefix("");
	}

	/**
	 * Resolve the given destination (applying any other URL
	 * modification is necessary, eg for dblogin)
	 * subclasses should override/extend for their own use.
	 *
	 * @param	url    URL to process
	 * @return	processed URL
	 */
	public String resolveURLPrefix(String url)
	{
		return super.resolveURLPrefix("/dbLink" + url);
	}

	/**
	 * commit()
	 * commit all the changes, with the real password put into the generated SQL
	 */
	public void commit() throws AdminObjectException
	{
		DbLinkSQLGenerator sqlGen = (DbLinkSQLGenerator)getSQLGenerator();
		sqlGen.setIsCommit(true);
		try
		{
			super.commit();
			sqlGen.setIsCommit(false);

		} catch (AdminObjectException e)
		{
			sqlGen.setIsCommit(false);
			throw new AdminObjectException(e.getMessage());
		}

	}

}
