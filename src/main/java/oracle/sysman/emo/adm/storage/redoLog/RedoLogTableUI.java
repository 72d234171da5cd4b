package oracle.sysman.emo.adm.storage.redoLog;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.stor.RedoLogMsg;
import oracle.sysman.db.rsc.stor.TablespaceMsg;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

/**
 * Redo Log member table model.
 */
public class RedoLogTableUI extends AbstractTwoDDataSource
{
	/**
	 * Keys into the RedoLogMsg bundle; their order fixes column 0 as name and 1 as path.
	 */
	private static String[] m_columnNameIDs =
	{
			"FILE_NAME", 
			"FILE_DIR" 
	};
	private String[] m_columnNames = null;
	private int[] columnTypes =
	{ 0, 0 };

	private RedoLogBean m_redoLog;
	private RedoLogMember[] m_members;
	private Locale m_locale = Locale.getDefault();

	public RedoLogTableUI(RedoLogBean redoLog, Locale locale)
	{
		m_redoLog = redoLog;
		// The member array is taken once here; members added to the bean later are not seen by
		// this model.
		m_members = redoLog.getMembers();
		m_locale = locale;
	}

	/**
	 * Returns the type of the column.
	 */
	public int getColumnType(int columnIndex)
	{
		return columnTypes[columnIndex];
	}

	/**
	 * Get the number of columns in the table.
	 * @return The number of columns in the table:2 ('File name' and 'File Path')
	 */
	public int getColumnCount()
	{
		return m_columnNameIDs.length;
	}

	/**
	 * Gets the number of rows in the table.
	 * @return  The number of rows in the table
	 */
	public int getRowCount()
	{
		return m_members.length;
	}

	/**
	 * Returns the name of the columns in the table
	 * @return The names of the columns.
	 */
	public String[] getColumnNames()
	{
		ResourceBundle rb = ResourceBundle.getBundle(RedoLogMsg.class.getName(),
				m_locale);

		// Names are resolved once and cached; the bundle is still looked up on every call.
		if (m_columnNames == null)
		{
			m_columnNames = new String[m_columnNameIDs.length];
			for (int i = 0; i < m_columnNameIDs.length; i++)
			{
				m_columnNames[i] = rb.getString(m_columnNameIDs[i]);
			}
		}
		return m_columnNames;
	}

	/**
	 * Check if one cell in the table is read-only
	 * @param rowIndex The row number of the cell
	 * @param columnIndex The column number of the cell
	 * @return true if the cell is read-only
	 */
	public boolean isReadOnly(int rowIndex, int columnIndex)
	{
		boolean readOnly = false;
		if (null != m_redoLog)
		{
			readOnly = m_redoLog.getViewMode();
		}
		
		RedoLogMember member = m_members[rowIndex];
		boolean bOsm = ((member != null) && member.isMemberOsmType());

		// Both real columns are read-only in view mode or for OSM members.
		if (columnIndex == 0 || columnIndex == 1)
		{
			return readOnly || bOsm;
		}
		else
		{
			return readOnly || bOsm;
		}

	}

	/* (non-Javadoc)
	 * @see oracle.sysman.emSDK.data.AbstractTwoDDataSource#getMaximumLength(int)
	 */
	public int getMaximumLength(int columnIndex)
	{
		int maxLength = super.getMaximumLength(columnIndex);
		if (columnIndex == 0) // file name
		{
			// Column 0 allows 30 characters, column 1 allows 70; others keep the inherited limit.
			maxLength = 30;
		}
		else if (1 == columnIndex) // file path
		{
			maxLength = 70;
		}
		return maxLength;
	}

	/**
	 * Returns the data of at the cell addressed by (rowIndex, columnIndex)
	 * @param rowIndex - An int which indicates the row number of the cell to
	 * retrieve the data from.
	 * @param columnIndex - An int which indicates the column number of the cell
	 * to retrieve the data from.
	 * @return The requested data from the table.
	 */
	public Object getDataAt(int rowIndex, int columnIndex)
	{
		RedoLogMember member = m_members[rowIndex];
		boolean bOsm = ((member != null) && member.isMemberOsmType());

		// OSM members show disk group based values in place of raw name and path.
		if (bOsm)
		{
			return getOsmMemberDataAt(rowIndex, columnIndex, member);
		}
		
		Object item = null;
		if (0 == columnIndex)
		{
			item = m_members[rowIndex].m_memberName;
		}
		else if (1 == columnIndex)
		{
			item = m_members[rowIndex].m_filePath;
		}
		return item;
	}

	/**
	 * Set the data in the table.
	 * @param rowIndex - An int that represents the row number of the cell to be
	 * updated.
	 * @param columnIndex - An int that represents the column number of the
	 * cell to be updated.
	 * @param obj - The value to put in the table.
	 */
	public void setDataAt(int rowIndex, int columnIndex, Object obj)
	{
		// Any column other than 0 is written as the path; errors from the bean, including a failed
		// String cast, are silently ignored.
		try
		{
			if(0 == columnIndex )
			{
				m_redoLog.setMemberName((short) rowIndex, (String) obj);
			}
			else 
			{
				m_redoLog.setMemberPath((short) rowIndex, (String) obj);
			}
			
		}
		catch (Exception e)
		{
		}
	}
	
	// Returns the cell data for an OSM (ASM) member.
	private Object getOsmMemberDataAt(int rowIndex, int columnIndex,
			RedoLogMember member)
	{
		String data = "";
		String osmGenerated = ResourceBundle.getBundle(
				TablespaceMsg.class.getName(), m_locale).getString(
				"OSM_GENERATED");
		String OMFDefault = ResourceBundle.getBundle(
				DBObjectMsg.class.getName(), getLocale()).getString(
				"DEFAULT_OPT");

		if (0 == columnIndex)
		{
			// osm
			if (!member.m_diskGroup.equals(OMFDefault))
			{
				// No alias name means the file name is system generated, so a localized label is
				// shown.
				if (member.m_aliasName == null
						|| member.m_aliasName.length() == 0)
				{
					data = osmGenerated;
				}
				else
				// aliasName
				{
					data = member.m_aliasName;
				}
			}
			else
			// default
			{
				data = OMFDefault;
			}
		}
		else if (1 == columnIndex) 
		{
			// osm
			if (!member.m_diskGroup.equals(OMFDefault))
			{
				if (member.m_aliasPath == null
						|| member.m_aliasPath.length() == 0)
				{
					data = "+" + member.m_diskGroup + "/";
				}
				else
				{
					// A path starting with a disk group is re-based on this member's disk group,
					// e.g. "+OLD/x" with group DG shows "+DG/x".
					if (member.m_aliasPath.startsWith("+"))
					{
						int index = member.m_aliasPath.indexOf("/");
						data = (index > 0 ? member.m_aliasPath.substring(index)
								: "/");
						data = "+" + member.m_diskGroup + data;
					}
					else
					{
						data = 	member.m_aliasPath.startsWith("/") 
								? member.m_aliasPath 
								: "/" + member.m_aliasPath;
								
						// Shown paths always end with a slash, e.g. "a" becomes "+DG/a/".
						data = data.endsWith("/") ? data : data + "/";
								
						data = "+" + member.m_diskGroup + data;
					}

				}
			}
			else
			// default
			{
				// Default disk group shows the OMF path followed by the default label.
				data = m_redoLog.getOMFPath() + "/" + OMFDefault;
			}
		}
		return data;
	}
	
}
