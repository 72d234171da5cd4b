package oracle.sysman.emo.adm.storage.redoLog;

import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rsc.stor.RedoLogMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

public class RedoLogBean extends RedoLogObject
{
	// A reference to the table UI Bean to communicate with the Behavior
	// This is used to store session attributes to perform validation during
	// table action events
	 private RedoLogTableUI m_redoLogTableUI = null;

	// boolean to disclose hidden table data from the user
	private boolean m_disclosed = false;

	// boolean to disable all the UI elements in display mode
	private boolean m_viewMode = false;

	public static final String TEXT_KEY = "textKey";
	public static final String VALUE_KEY = "valueKey";

	// Gets the locale
	public Locale getLocale()
	{
		return super.getLocale();
	}

	public void setCommitedStatus()
	{
		super.setCommitedStatus();
	}

	/**
	 * @return whether able to support ops for redo log
	 */
	public boolean getOps()
	{
		EMConnection conn =getEMConnection();
		// option 2 is OPS
		return ( conn.isOptionSupported((short) 2));
	}

	 public RedoLogTableUI getRedoLogTableUI()
         {
		// Builds a new table UI on every call, replacing any one stored by setRedoLogTableUI.
		m_redoLogTableUI = new RedoLogTableUI(this, getLocale());
		return m_redoLogTableUI;
	}

	public void setRedoLogTableUI(RedoLogTableUI tableUI)
	{
		m_redoLogTableUI = tableUI;
	}

	public void setViewMode(boolean viewMode)
	{
		m_viewMode = viewMode;
	}

	public boolean getViewMode()
	{
		return m_viewMode;
	}

/**
	 * Properties for JSP
	 */

	 public boolean getReadOnly()
         {
		   boolean isReadOnly = true;

		   if (isCreating())
		   {
			   isReadOnly = false;
		   }
		   return isReadOnly;
	 }


	public boolean isFileMapSupported()
	{
		// Filemap is not supported on creation.
		if (isCreating())
		{
			return false;
		}
		return super.isFileMapSupported();
	}

	public boolean isFileMapDisabled()
	{
		/* Disable filemap if adding new members.
		 */
		// Filemap is not supported on creation.
		if (isCreating())
		{
			return true;
		}

		// set filemap disabled if adding new members to an existing redo log group.

		RedoLogAttributes original = (RedoLogAttributes) getOriginalAttributes();
		RedoLogAttributes current = (RedoLogAttributes) getCurrentAttributes();
		if (current == null || original == null){
			return false;
		}

		// More current than original members means new members were added, and file mapping is
		// then disabled.
		if (current.m_members.size() > original.m_members.size()){
			return true;
		}

		return false;
	}

	public boolean getDisclosed()
	{
		return m_disclosed;
	 }

	 public void setDisclosed(boolean disclosed)
	 {
			m_disclosed = disclosed;
	 }

	/**
	 * validate, Called by all the implementing classes before create/edit.
	 * @param errors Hashtable to which the error messages will be added.
	 */
	public void validate(Hashtable errors)
	{
		ResourceBundle rb = ResourceBundle.getBundle(RedoLogMsg.class.getName(), getLocale());
		String msg = null;
		String redoLogName = null;

		// hidden level UI
		redoLogName = getRedoLogName();
		if(null == redoLogName || 0 == redoLogName.length())
		{
			msg = rb.getString("ERROR_SPECIFY_GROUP_NUM"); //$NON-NLS-1$
			errors.put("redoLogName", msg); //$NON-NLS-1$
		}

		// For input form
		String memName, delim, filePath;
		RedoLogMember mem;
		RedoLogMemberList members = ((RedoLogAttributes)getCurrentAttributes()).m_members;
		for(int i=0; i<members.size(); ++i)
		{
			mem = (RedoLogMember)members.elementAt(i);
			if(mem.isMemberOsmType()) //No need to validate
				continue;

			// Check for duplicates
			if(i != members.getMemberIndexByPath(mem))
			{
				msg = rb.getString("ERROR_DUPLICATE_MEMBER");
				errors.put("membersTable", msg);
			}

			// No member file name
			memName = mem.m_memberName;
			if(null == memName || 0 == memName.length())
			{
				msg = rb.getString("ERROR_NEED_FILE_NAME");
				errors.put("membersTable", msg);
			}

			// No member file path
			filePath = mem.m_filePath;
			delim = getPathDelimiter(filePath);
			if(null == filePath || 0 == filePath.length())
			{
				msg = rb.getString("ERROR_NEED_FILE_DIR");
				errors.put("redoLogDir", msg);
			}
			// Add path delimiter if necessary
			else if((filePath.length()-1) != filePath.lastIndexOf(delim))
			{
				mem.m_filePath = filePath + delim;
			}
		}

		// No member in memberTree
		if(members.isEmpty())
		{
			msg = rb.getString("ERROR_NEED_MEMBER");
			errors.put("membersTable", msg);
		}

	}

	//Get the RedoLogObject's sql statements.
	public Vector getSqlList()
	{
		Vector stmts = new Vector();

		if (isCreating())
		{
			stmts = getCreateSQLs();
		}
		else if (isEditing())
		{
			stmts = getEditSQLs();
		}

		return stmts;
	}

	//Get SQL text.
	public String getSqlText()
	{
		Vector stmts = new Vector();

		if (isCreating())
		{
			stmts = getCreateSQLs();
		}
		else if (isEditing())
		{
			stmts = getEditSQLs();
		}

		String sql = "";

		for (int i = 0; i < stmts.size(); i ++)
		{
			sql += (String) stmts.elementAt(i);
			sql += "\n" ;
		}
		return sql;
	}

	//get the page title of the SQL viewer
	public String getShowSqlHeader()
	{
		String header = "";
		if (isCreating())
		{
			header = "Show Definition SQL"; //$NON-NLS-1$
		}
		else if (isEditing())
		{
			header = "Show Modifying SQL"; //$NON-NLS-1$
		}
		return header;
	}

	public void createLikeInit()
	{
		RedoLogAttributes current = (RedoLogAttributes) getCurrentAttributes();
		if (current != null)
		{
			// Get Default DiskGroup Attributes incase user has OSM Diskgroups on the system
			if(isOsmFeasible())
				super.initializeDiskGroupTemplates();

			EMConnection conn = getEMConnection();
			String dbVersion = conn.getDBVersion();
			DBRedoLogInitializer initializer = (DBRedoLogInitializer)DBRedoLogInitializer.getInitializer(dbVersion);

			try
			{
				// A failure here is ignored, leaving the group name as it was.
				initializer.initializeRedoLogName(current, conn);
  			}
  			catch (AdminObjectException e)
  			{
  				// ignore it.
  			}

			// With a SYSTEM file in ASM, members keep their disk group and drop name and path so
			// ASM can name the files.
			if(current.m_systemDbfName != null && current.m_systemDbfName.startsWith("+"))
			{
				for(int i=0;i<current.m_members.size();i++)
				{
					RedoLogMember member = (RedoLogMember)current.m_members.elementAt(i);
					member.setupOsmAttributes(((RedoLogMember)current.m_members.elementAt(i)).m_diskGroup, "", "", "");
				}

			}
			else if (!current.name.trim().equals(""))
			{
				// get member number
				if (current.m_members.size() == 1)
				{
					RedoLogMember member = (RedoLogMember)current.m_members.elementAt(0);
					member.m_memberName = initializer.getDefaultMemberName(current.name);
				}
				else
				{
					for (int i = 0; i < current.m_members.size(); i++)
					{
					 	RedoLogMember member = (RedoLogMember)current.m_members.elementAt(i);
					 	// With several members, names get a 1-based suffix, e.g. group 4 gives
					 	// "redo4_1.log", "redo4_2.log".
					 	String key = current.name + "_" + (i + 1);
					 	member.m_memberName = initializer.getDefaultMemberName(key);
					}
				}
			}
		        else
		        {
					for (int i = 0; i < current.m_members.size(); i++)
					{
						RedoLogMember member = (RedoLogMember)current.m_members.elementAt(i);
						member.m_memberName = "";
					}
		        }
		}
	}

	public void commitMembers()
	{
		commitMembers((RedoLogAttributes)getCurrentAttributes());
		// Clears the reuse flag on both current and original members so the two stay alike after
		// commit.
		commitMembers((RedoLogAttributes)getOriginalAttributes());
	}

	public void commitMembers(RedoLogAttributes attribs)
	{
		if (null != attribs)
		{
			RedoLogMember member;
			for (int i = 0; i < attribs.m_members.size(); i++)
			{
				member = (RedoLogMember)attribs.m_members.elementAt(i);
				member.m_memberReuse = false;
			}
		}
	}

	public Vector getCheckboxNames()
	{
		Vector checkboxes = new Vector();
		String reuseCheckbox = new String("addMemberReuse");
		checkboxes.addElement(reuseCheckbox);
		return checkboxes;
	}

}
