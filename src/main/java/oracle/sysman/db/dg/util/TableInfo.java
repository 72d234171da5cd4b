package oracle.sysman.db.dg.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * Generic result table: column metadata plus rows held as String arrays in column order.
 */
public class TableInfo
{
	private Vector columns = new Vector();
	private Vector rows = new Vector();
	private String name;
	private ResourceBundle m_DGBundle;
	private Locale m_locale;
	private Hashtable propSubtype = null;
	static final String SUB_TYPE_STATIC            = "STATIC";
    static final String SUB_TYPE_DYNAMIC           = "DYNAMIC";
	/**
	 * Bit that marks a property subtype as static; when clear the property is dynamic.
	 */
	static final int STYP_STATIC_MASK                        =  0x40;

	public TableInfo(ResourceBundle bundle)
	{
		m_DGBundle = bundle;
	}
	
	public void setLocale(Locale locale)
	{
		m_locale = locale;
	}

	
	public void setName(String _name)
	{
		name = _name;
	}

	public void addColumn(String name, String type, String maxLen, boolean vis, String fName)
	{
		columns.addElement(new ColumnInfo(name, type, maxLen, vis, fName));
	}
	
	public int getNumColumns()
	{
		return columns.size();
	}

	public void addValue(Object value)
	{
		rows.addElement(value);
	}

	public Vector getAllRows()
	{
		// Returns the live vector, so changes by callers alter this table.
		return rows;
	}

    /************************************************************************
     * method : convertTableInfoToPropertyValue
     * prereqs: configlist
	 * Purpose: converts a table view into a property hashtable.
     ************************************************************************/
    public  Hashtable convertTableInfoToPropertyValue(StandbyProperties propertyList)
    {
		// Builds a name-to-value map only for properties present in propertyList, and refills
		// propSubtype as a side effect.
		Hashtable propValue = new Hashtable();
		
		// NAME and VALUE are columns in the config table
		int nameCol = -1;
		int valueCol = -1;
        int subTypeCol = -1; 
		// get needed columns
		nameCol = getColumnByName("name");
		valueCol = getColumnByName("value");
        subTypeCol = getColumnByName("subtype");
        // Reset on every call so subtypes from an earlier conversion do not linger, even when the
        // early return follows.
        propSubtype = new Hashtable();
		// The subtype column is optional; if it is missing, no subtype is recorded for the
		// wanted properties.
		if ((nameCol == -1) || (valueCol == -1))
		{
			return propValue;
        }
				
        for (int i=0; i < rows.size(); i++)
        {
			String[] row = ((String[]) rows.elementAt(i));
			
			// only add properties requested by user (display purposes)
			
			if (propertyList.get(row[nameCol]) != null)
            {
				String val = row[valueCol];
	
				// if value is null, default to an empty string, "0" or "false" depending on the table type
				if (val == null)
				{
					val = "";
					// Type 1 defaults to "0" and type 3 to "false"; other types keep the empty
					// string.
					if (StandbyProperties.getTableType(row[nameCol]) == 1)
					{
						val = "0";
					}
					if (StandbyProperties.getTableType(row[nameCol]) == 3)
					{
						val = "false";
					}
				}

				// store the subtype of the property for later use
				String subTypeVal = null;
				if (subTypeCol != -1) {
					columns.get(subTypeCol);
					subTypeVal = row[subTypeCol];
				}
				if(subTypeVal != null) {
					// Strips up to the first 'x' so "0x40" becomes "40"; without an 'x' indexOf
					// gives -1 and the whole string is kept.
					subTypeVal = subTypeVal.substring(subTypeVal.indexOf('x') + 1);
					int subTypeIntVal = 0;
					String subType = "";
					if(subTypeVal != null) {
						// Parsed as hex: "0x41" gives 65, whose 0x40 bit is set, so STATIC; "0x01"
						// gives 1, so DYNAMIC. Non-hex text throws NumberFormatException.
						subTypeIntVal =  Integer.valueOf(subTypeVal, 16);
						if((subTypeIntVal & TableInfo.STYP_STATIC_MASK) == TableInfo.STYP_STATIC_MASK) {
							subType = TableInfo.SUB_TYPE_STATIC; 
						} else {
							subType = TableInfo.SUB_TYPE_DYNAMIC;
						}
						propSubtype.put(row[nameCol], subType);
					}
				}

				propValue.put(row[nameCol], val);
            }
        }
    
		return propValue;
    }

	/**
	 * Returns the hastable containing the properties
	 * subtypes(STATIC/DYNAMIC)
	 * @return
	 */
	public Hashtable getPropertiesSubtype() {
		return propSubtype;
	

	}
	/**
	 * Case-insensitive match; returns the first matching index, or -1 after a debug log.
	 */
	public int getColumnByName(String col)
	{
		for (int i = 0; i < columns.size(); i++)
		{
			ColumnInfo column = (ColumnInfo) columns.elementAt(i);

			if (column.getName().equalsIgnoreCase(col))
			{
				return i;
			}
		}

		if (StandbyUtil.logger.isDebugEnabled())
		{
			StandbyUtil.logger.debug("TableInfo.getColumnByName: column name " + col + " not found");
		}
		return -1;
	}


	/*****************************************************************	 
	 * method: convertTime(string)
	 * prereqs: n/a
	 *
	 * generic method to localize time format
	 ******************************************************************/
	public String convertTime(String dateStr) 
	{
		try
		{
			// Input must be month/day/year with 24-hour time; on any parse failure the raw string
			// is returned unchanged.
			SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
			Date date = df.parse(dateStr);
			// Uses m_locale, which stays null unless setLocale was called.
			return NLSUtil.getFormattedDate(m_locale, date, 2);
		}
		catch (Exception e)
		{
			StandbyUtil.logger.error("TableInfo.convertTime: exception: " + e.getMessage());
			return dateStr;
		}

	}

	/*****************************************************************	 
	* method: appendPrimaryToLogSummary
	* prereqs: logEntries
	*
	* grab the archived primary logs for this database and add them
	* with status LFD_STATUS_NOT_RECEIVED
	*
	* @param TableInfo (primary received logs)
	*
	******************************************************************/

	public void appendPrimaryToLogSummary(Vector logEntries, TableInfo primaryTableInfo, DBInfo dbInfo, boolean isPrimaryRAC) 
	{
		int logCol = 0;
		int statusCol = 0;
		int timeGeneratedCol = 0;
		int timeCompletedCol = 0;

		int resetLogsCol = -1;
		int nameCol = -1;

		// 10i
		int threadCol = -1;
		int firstSCNCol = -1;
		int nextSCNCol = -1;
		int sizeCol = -1;

		if (dbInfo.is10i())
		{
			resetLogsCol 	= primaryTableInfo.getColumnByName("RESETLOGS_ID"); //resetlogs id
			nameCol 		= primaryTableInfo.getColumnByName("STANDBY_NAME"); //name
			threadCol		= primaryTableInfo.getColumnByName("THREAD");
			firstSCNCol		= primaryTableInfo.getColumnByName("FIRST_CHANGE#");
			nextSCNCol		= primaryTableInfo.getColumnByName("NEXT_CHANGE#");
			sizeCol			= primaryTableInfo.getColumnByName("SIZE (KBs)");
		}
		else if (dbInfo.is9i())
		{
			nameCol 		= primaryTableInfo.getColumnByName("SITE_NAME"); //name
		}

		logCol 					= primaryTableInfo.getColumnByName("LOG_SEQ"); //log seq
		statusCol 				= primaryTableInfo.getColumnByName("STATUS"); //status
		timeGeneratedCol 		= primaryTableInfo.getColumnByName("TIME_GENERATED"); //time_generated
		timeCompletedCol 		= primaryTableInfo.getColumnByName("TIME_COMPLETED"); //time_completed


		// all required columns must be present
		if ((nameCol == -1) || (logCol == -1) || (statusCol == -1) || (timeGeneratedCol == -1) || (timeCompletedCol == -1))
		{
			return;
		}

		if (dbInfo.is10i())
		{
			if ((resetLogsCol == -1) || (threadCol == -1) || (firstSCNCol == -1) || 
				(nextSCNCol == -1) || (sizeCol == -1))
			{
				return;
			}
		}

		// get primary logs that are archived
		Vector prows = primaryTableInfo.getAllRows();
		String status = m_DGBundle.getString("LFD_STATUS_NOT_RECEIVED");
		for (int i = 0; i < prows.size(); i++)
		{
			String[] row = ((String[]) prows.elementAt(i));

			// only add site info for this database
			if (!row[statusCol].equalsIgnoreCase("ARCHIVED") || (row[nameCol] == null))
			{
				continue;
			}

			if (!row[nameCol].equals(dbInfo.getBrokerName()))
			{
				continue;
			}

			// add thread if RAC
			if (dbInfo.is10i())
			{
				addLogSummaryRow(logEntries, dbInfo, isPrimaryRAC, row[threadCol], row[logCol], status, 
					row[resetLogsCol], row[firstSCNCol], row[nextSCNCol], row[sizeCol], 
					row[timeGeneratedCol], row[timeCompletedCol]);
			}

			else if (dbInfo.is9i())
			{
				addLogSummaryRow(logEntries, dbInfo, isPrimaryRAC, null, row[logCol], status, null, null, null, null, row[timeGeneratedCol], row[timeCompletedCol]);
			}
		 }
	}	


	/*****************************************************************	 
	* method: addLogSummaryRow
	* prereqs: logEntries
	*
	* helper function
	*
	******************************************************************/
	private void addLogSummaryRow(Vector logEntries, DBInfo dbInfo, boolean isPrimaryRAC, 
			String thread, String log, String status, String resetLogsID, 
			String firstSCN, String lastSCN, String size, String timeGenerated, String timeCompleted)
	{
		if (dbInfo.is10i())
		{
			// 10i row: log, status, resetlogs id, first SCN, next SCN, size, generated and
			// completed times; primary RAC puts thread first, giving 9.
			int colCount			= 8; //8 fields per row, 9 with the thread for primary rac
			if (isPrimaryRAC)
			{
				colCount++;
			}
			
			int colIndex = 0;
			String[] rowData 		= new String[colCount];

			// only add thread for primary rac
			if (isPrimaryRAC)
			{
				rowData[colIndex++] = thread; // THREAD
			}
			
			rowData[colIndex++] = log;
			rowData[colIndex++] = status;
			rowData[colIndex++] = resetLogsID;
			rowData[colIndex++] = firstSCN;
			rowData[colIndex++] = lastSCN;
			rowData[colIndex++] = size;
			rowData[colIndex++] = convertTime(timeGenerated);
			rowData[colIndex++] = convertTime(timeCompleted);
		
				// add values to return array
				logEntries.addElement(rowData);
		}
		else if (dbInfo.is9i())
		{
			// 9i row: log, status and the two localized times.
			int colCount			= 4; //4 fields per row

			int colIndex = 0;
			String[] rowData 		= new String[colCount];

			rowData[colIndex++] = log;
			rowData[colIndex++] = status;
			rowData[colIndex++] = convertTime(timeGenerated);
			rowData[colIndex++] = convertTime(timeCompleted);
			
			// add values to return array
			logEntries.addElement(rowData);

		}
	}

	/*****************************************************************	 
	* method: convertToLogSummary (standby view)
	* prereqs: logEntries
	*
	* using this table info, convert into summary
	******************************************************************/
	public void convertToLogSummary(Vector logEntries, DBInfo dbInfo, boolean isPrimaryRAC)
	{

		// Adds one row per log in this table, but only when the database is a standby.
		int logCol = 0; 
		int timeGeneratedCol = 0; 
		int timeCompletedCol = 0; 
		int statusCol = -1;
		int resetLogsCol = -1;
		int threadCol = -1;
		int firstSCNCol = -1;
		int nextSCNCol = -1;
		int sizeCol = -1;

		if (dbInfo.is10i())		
		{
			statusCol 			= getColumnByName("STATUS"); //status
			threadCol			= getColumnByName("THREAD"); //thread#
			resetLogsCol 		= getColumnByName("RESETLOGS_ID"); //resetlogs id
			firstSCNCol			= getColumnByName("FIRST_CHANGE#"); //first scn
			nextSCNCol			= getColumnByName("NEXT_CHANGE#"); //next scn
			sizeCol				= getColumnByName("SIZE (KBs)"); //file size
		}

		logCol 					= getColumnByName("LOG_SEQ"); //log seq
		timeGeneratedCol 		= getColumnByName("TIME_GENERATED"); //time_generated
		timeCompletedCol 		= getColumnByName("TIME_COMPLETED"); //time_completed
		
		// all required columns must be present
		if ((logCol == -1) || (timeGeneratedCol == -1) || (timeCompletedCol == -1))
		{
			return;
		}

		if (dbInfo.is10i())
		{
			if ((statusCol == -1) || (resetLogsCol == -1) || (threadCol == -1) || 
				(firstSCNCol == -1) || (nextSCNCol == -1) || (sizeCol == -1))
			{
				return;
			}	
		}

		
		for (int i = 0; i < rows.size(); i++)
		{
				// Default status for every row, replaced only by the two 10i apply states below.
				String status = m_DGBundle.getString("LFD_STATUS_NOT_APPLIED");

			String[] row = ((String[]) rows.elementAt(i));

			// rows are only added for a standby
			if (dbInfo.isPrimary())
			{
				continue;
			}

			if (dbInfo.is10i())
			{

				// Exact, case-sensitive match; other statuses keep "not applied".
				if (row[statusCol].equals("COMMITTED_TRANSACTIONS_APPLIED")) // non 9i
				{
					status = m_DGBundle.getString("LFD_STATUS_COMMIT_TXN_APPLIED");
				}

				if (row[statusCol].equals("PARTIALLY_APPLIED")) // non 9i
				{
					status = m_DGBundle.getString("LFD_STATUS_PARTIALLY_APPLIED");
				}

				addLogSummaryRow(logEntries, dbInfo, isPrimaryRAC, row[threadCol], row[logCol], status, 
					row[resetLogsCol], row[firstSCNCol], row[nextSCNCol], row[sizeCol], 
					row[timeGeneratedCol], row[timeCompletedCol]);
			}

			else if (dbInfo.is9i()) // 9i - no partially applied or commit apply status
			{
				
				addLogSummaryRow(logEntries, dbInfo, isPrimaryRAC, null, row[logCol], status, null, null, null, null, row[timeGeneratedCol], row[timeCompletedCol]);
			}
		}
	}


	/**
	 * Column metadata; only the name is read here, for lookups by getColumnByName.
	 */
	private class ColumnInfo
	{
		private String name;
		private String type;
		private String maxLen;
		private boolean isVisible;
		private String formattedName;

		public ColumnInfo(String _name, String _type, String _maxLen, boolean _isVisible, String _fName)
		{
			name = _name;
			type = _type;
			maxLen = _maxLen;
			isVisible = _isVisible;
			formattedName = _fName;
		}

		public String getName()
		{
			return name;
		}
	}
}
