/*
 * Serves as the table model for the files behind a user I/O wait on the wait details page, with
 * one row per file entry in m_ashDataList. It shows activity, container name, file name,
 * tablespace and average wait time. File names come from the filename map of the shared
 * WaitDetailsFileBar, while tablespace and container names are resolved through the value
 * resolver. In a CDB the container id of each row drives both resolution and the extra link
 * parameters. Links and sort comparisons follow the same column constants, and when the parent
 * reports the database as mounted no link is offered.
 */
package oracle.sysman.emo.perf.bean.wait;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.metric.ash.AshData;
import oracle.sysman.emo.perf.metric.ash.AshFileClassData;
import oracle.sysman.emo.perf.metric.ash.AshKeyAndData;
import oracle.sysman.emo.util.DbFileAttr;
import oracle.sysman.emo.util.PDBInfo;
import oracle.sysman.emo.util.ValueResolver;

public class WaitDetailsFileTable extends WaitDetailsTable
{
	/**
	 * These indices are positions in the arrays from getColumnNames and getColumnTypes, so all
	 * three must stay in the same order.
	 */
	protected static final int COLUMN_ACTIVITY = 0;
	protected static final int COLUMN_PDB_NAME = 1;
	protected static final int COLUMN_FILE_NAME = 2;
	protected static final int COLUMN_TABLESPACE_NAME = 3;
	protected static final int COLUMN_WAIT_TIME = 4;

	/**
	 * Shared with the bar chart so that the table shows the same file names the bar has already
	 * resolved.
	 */
	protected WaitDetailsFileBar m_fileBar;

	protected WaitDetailsFileTable(
		DBMonitoringObject parentBean,
		WaitDetailsFileBar fileBar
	) {
		super(parentBean);

		m_fileBar = fileBar;
	}
	
	@Override
	public String getHeader()
	{
		return getBundle().getString("TOP_OBJ_FOR_EVENT");
	}

	/**
	 * Builds a DATAFILE view link whose cancel URL returns to the "userIOFile" section of the wait
	 * details tab, then appends the container target parameters for CDB rows.
	 */
	@Override
	protected String getUrlForKey(int rowIndex)
	{
		String filename = getDisplayValueForKey(rowIndex);

		if (filename != null)
		{
			String waitClass = ((WaitDetails)m_parentBean).getWaitClass();
			String context = m_parentBean.getContextPath();
			String target = m_parentBean.getTargetName();
			String type = m_parentBean.getTargetType();

			String cancelURL =
				LinkingUtil.getWaitDetailsTabURL(
					context,
					target,
					type,
					waitClass,
					"userIOFile");

			String dfLink = LinkingUtil.getObjectURL("view", null, filename,
					"DATAFILE", context, cancelURL, target, type);
			
			return dfLink + getPDBLink(rowIndex);
		}

		return null;
	}
	@Override
	public String getUrlAt(int rowIndex, int columnIndex) 
	{
		// A mounted database yields no links at all, for every column.
		if (((WaitDetails)m_parentBean).isMounted())
			return null;
		if (columnIndex == COLUMN_FILE_NAME) {
			return getUrlForKey(rowIndex);
		} else if (columnIndex == COLUMN_TABLESPACE_NAME) {
			// The tablespace name comes from getDataAt, so a file that could not be resolved
			// passes a null name to the link builder.
			String tsName = (String) getDataAt(rowIndex,columnIndex);
			String tsLink = LinkingUtil.getObjectURL("view", null, tsName,"TABLESPACE", m_parentBean.getContextPath(), getCancelURL(), m_parentBean.getTargetName(),m_parentBean.getTargetType());
			return tsLink + getPDBLink(rowIndex);
		}
		
		
		
		return null;
	}

	/**
	 * Gives the same cancel URL that getUrlForKey builds inline.
	 */
	protected String getCancelURL()
	{
		
		return LinkingUtil.getWaitDetailsTabURL(m_parentBean.getContextPath(),
													m_parentBean.getTargetName(),
													m_parentBean.getTargetType(),
													((WaitDetails)m_parentBean).getWaitClass(), "userIOFile");
	}
	
	/**
	 * Returns either an empty string or a query fragment, so callers can append the result to a
	 * link without further checks.
	 */
	protected String getPDBLink(int rowIndex) {
		try{
			if (!((WaitDetails)m_parentBean).getIsCDB()) {
				return "";
			}

			String pdbName = getPDBName(rowIndex);

			if(pdbName==null || pdbName.equals("")){//either a mistake or Root PDB
				return "";
			}

			// Any failure here, including no info being found for the name, is caught below and
			// gives an empty fragment.
			PDBInfo pdb = _getValueResolver().getInfoForPDBName(pdbName);
			return "&cmeTarget=" + pdb.getTargetName() + "&cmeType=" + pdb.getTargetType(); 
		}catch(Exception e){
			return "";
		}

	}
	/**
	 * Falls back to the file number as text when the file bar's map has no entry, so file 7 with
	 * no mapping shows as "7".
	 */
	@Override
	protected String getDisplayValueForKey(int rowIndex)
	{
		int filenum = ((AshFileClassData) m_ashDataList.getAshData(rowIndex)).getfileNum();
		long conId = ((AshFileClassData) m_ashDataList.getAshData(rowIndex)).getConId();

		Map fileMap = m_fileBar._getFilenameMap();

		// The map is keyed by file number together with container id, so in a CDB the same file
		// number is looked up per container.
		DbFileAttr attr = (DbFileAttr)fileMap.get(WaitDetailsFileBar.getCDBKey(filenum, conId));
	
		String filename = null;

		if (attr != null)
			filename = attr.name;
		else
			filename = String.valueOf(filenum);

		return filename;
	}

	@Override
	public Object[] getColumnHeaderFormat()
	{
		// The array is built once and cached in the inherited field, so later calls return the
		// same instance.
		if (m_columnHeaderNowrap == null) 
		{
			HashMap trueMap = new HashMap(1);
			trueMap.put("cellNoWrapFormat", Boolean.TRUE);

			HashMap falseMap = new HashMap(1);
			falseMap.put("cellNoWrapFormat", Boolean.FALSE);

			Object[] nowrap = new Object[getColumnCount()];
			for (int i=0; i<nowrap.length; i++) {
				// Every header except the last is marked no-wrap, so with five columns indices 0
				// to 3 get the TRUE map and index 4 gets the FALSE map.
				if (i<nowrap.length-1) {
					nowrap[i] = trueMap;
				} else {
					nowrap[i] = falseMap;
				}
			}
			m_columnHeaderNowrap = nowrap;
		}
		return m_columnHeaderNowrap;
	}

	@Override
	public String getShortDescAt(int rowIndex, int columnIndex)
	{
		String desc = null;

		// Only do this if it's the key column.
		if (columnIndex == COLUMN_FILE_NAME)
		{
			// Use the file name as the short desc of the row.
			desc = getDisplayValueForKey(rowIndex);
		}

		return desc;
	}

	@Override
	public String[] getColumnNames()
	{
		if (m_columnNames == null)
	    {
		    String[] columnNames = new String[]
			    {
			    	getBundle().getString("ACTIVITY_PER"),
					getBundle().getString("PDB_NAME"),
				    getColumnNameForKey(),
				    getBundle().getString("TBLUSE_TABLESPACE"),
				    getBundle().getString("AVERAGE_WAIT_TIME")

			    };

		    m_columnNames = columnNames;
	    }

		return m_columnNames;
	}

	@Override
	public int[] getColumnTypes()
	{
		if (m_columnTypes == null)
		{
		    int[] columnTypes = new int[] {
		    	103,
		    	0,
		    	100,
		    	100,
		    	1};
		    m_columnTypes = columnTypes;
		}

		return m_columnTypes;
	}

	@Override
	public Object getDataAt(int rowIndex, int columnIndex)
	{
		Object value = null;

		// The activity column has no case here, so this method returns null for it.
		switch(columnIndex)
		{
		case COLUMN_PDB_NAME:
			value = getPDBName(rowIndex);
			break;
			
		case COLUMN_FILE_NAME:
			value = formatFile(getDisplayValueForKey(rowIndex));
			break;

		case COLUMN_TABLESPACE_NAME:
			
			try {
				ValueResolver resolver = _getValueResolver();
				int filenum = ((AshFileClassData) m_ashDataList.getAshData(rowIndex)).getfileNum();
				long conId = ((AshFileClassData) m_ashDataList.getAshData(rowIndex)).getConId();

				DbFileAttr attr = null;
				// In a CDB the file is resolved per container, and in a non-CDB by file number
				// alone.
				if (((WaitDetails)m_parentBean).getIsCDB()) 
					attr = resolver.getDbFileCDB(filenum, conId);
				else 
					attr = resolver.getDbFile(filenum);

				// If the file is unresolved, or resolution throws, the exception is swallowed and
				// the cell stays null.
				value = attr.tablespaceName;
			} catch (Exception e) {
				
			}
			break;

		case COLUMN_WAIT_TIME:
			AshData data = (AshFileClassData)m_ashDataList.getAshData(rowIndex);
			// Average per sample, computed in getAvgTime from total time and sample count.
			value = getAvgTime(data.getTime(), data.getCount());
			break;
		}

		return value;
	}

	@Override
	public Object getDataAt(int rowIndex, int columnIndex, int itemIndex)
	{
		return super.getDataAt(rowIndex, columnIndex, itemIndex, Color.blue);
	}

	/**
	 * A resolved container with no name shows the bundle's UNKNOWN text, while any exception
	 * during lookup gives an empty string.
	 */
	protected String getPDBName(int rowIndex)
	{
		try{
			long conId = ((AshFileClassData) m_ashDataList.getAshData(rowIndex)).getConId();
			String name = _getValueResolver().getInfoForConId(conId).getName();
			if(name != null) {
				return name;
			}
			return getBundle().getString("UNKNOWN");
		}catch(Exception e) {
			return "";
		}
	}
	
	@Override
	public boolean isColumnHidden(int columnIndex)
	{
		// The PDB column is shown only for a container database.
		if(columnIndex == COLUMN_PDB_NAME && !((WaitDetails)m_parentBean).getIsCDB()) {
			return true;
		}
		return false;
	}
	
	/**
	 * Integer division drops the fraction, so a time of 6500 over a count of 3 gives 6500 / 3000 =
	 * 2, returned as "2".
	 */
	private String getAvgTime(long time, int count){
		return String.valueOf(time / (1000 * count)) ;
	}

	@Override
	protected String getColumnNameForKey()
	{
		return getBundle().getString("NAME");
	}

	/**
	 * Column 0 matches neither the file name nor the tablespace branch, so this overload orders
	 * rows by time.
	 */
	@Override
	protected int compareKeys(AshData obj1, AshData obj2, boolean ascending)
	{
		return compareKeys(obj1, obj2, ascending, 0);
	}

	protected int compareKeys(AshData obj1, AshData obj2, boolean ascending, int columnIndex)
	{
	    // File name order actually compares file numbers, not the displayed names.
	    if (columnIndex == COLUMN_FILE_NAME)
	    {
			int objnum1 = ((AshFileClassData)obj1).getfileNum();
			int objnum2 = ((AshFileClassData)obj2).getfileNum();

	      if (ascending) {
	        return objnum1 > objnum2
	            ? 1
	            : objnum1 < objnum2
	                ? -1
	                : 0;
	      } else {
	        return objnum2 > objnum1
	            ? 1
	            : objnum2 < objnum1
	                ? -1
	                : 0;
	      }
	    }
	    else if (columnIndex == COLUMN_TABLESPACE_NAME)
	    {
		try {
		    ValueResolver resolver = _getValueResolver();
		    int filenum1 = ((AshFileClassData)obj1).getfileNum();
		    int filenum2 = ((AshFileClassData)obj2).getfileNum();

		    // Resolved the same way as in getDataAt, with the container id for a CDB.
		    boolean isCDB = ((WaitDetails)m_parentBean).getIsCDB();
		    // Each side is resolved the same way getDataAt resolves the tablespace cell, so the
		    // sort agrees with what is displayed.
		    DbFileAttr attr1 = isCDB ? resolver.getDbFileCDB(filenum1, ((AshFileClassData)obj1).getConId()) : resolver.getDbFile(filenum1);
		    DbFileAttr attr2 = isCDB ? resolver.getDbFileCDB(filenum2, ((AshFileClassData)obj2).getConId()) : resolver.getDbFile(filenum2);

		    // If they're both resolved successfully, we can compare on that.
		    if (attr1 != null && attr2 != null) {
			if (ascending) {
			    return attr1.tablespaceName.compareTo(attr2.tablespaceName);
			} else {
			    return attr2.tablespaceName.compareTo(attr1.tablespaceName);
			}
			
		    }

		    // otherwise, unresolveds sort first when ascending.
		    else if (attr1 == null) {
			// Two unresolved files are equal, and one unresolved file goes before a resolved one
			// when ascending and after it when descending.
			return (attr2 == null) ? 0 : (ascending) ? -1 : 1;
		    }

		    // return the opposite, since we are dealing with unresolveds.
		    else {
			return (ascending) ? 1 : -1;
		    }
		}
		catch (Exception e) {
		}

		// Return equal -- could not resolve either one.
		return 0;		
	    }
	    else
	    {
			// Every other column, including column 0, compares total time.
			long time1 = ((AshFileClassData)obj1).getTime();
			long time2 = ((AshFileClassData)obj2).getTime();

	      if (ascending) {
	        return time1 > time2
	            ? 1
	            : time1 < time2
	                ? -1
	                : 0;
	      } else {
	        return time2 > time1
	            ? 1
	            : time2 < time1
	                ? -1
	                : 0;
	      }
	    }
	}
	/**
	 * "total" activity for the highest level
	 */
	@Override
	protected int _compareEvents(Object e1, Object e2, boolean ascending, int columnIndex) 
	{
		// Null entries go after non-null ones whatever the direction, because the ascending flag
		// is ignored in these checks.
		if (e1 == null  && e2 ==null)
			return 0;
		
		if (e1 == null && e2 !=null)
			return 1;
		
		if (e1 != null && e2 ==null)
			return -1;
		// Both e1 and e2 are of type AshKeyAndData.
		int comparisonRes = 0;
		
		AshKeyAndData a1 = (AshKeyAndData)e1;
		AshKeyAndData a2 = (AshKeyAndData)e2;
		
    switch (columnIndex)
    {
    case COLUMN_ACTIVITY:
			int count1 = a1.getTotalCount();
			int count2 = a2.getTotalCount();
     
      if (ascending) {
        comparisonRes = count1 > count2
            ? 1 
            : count1 < count2
                ? -1
                : 0;
      } else {
        comparisonRes = count2 > count1
            ? 1 
            : count2 < count1
                ? -1
                : 0;
      }
			break;
		default:
			// Non-activity columns compare each group's first AshData using the per-column key
			// rules.
			comparisonRes = compareKeys(a1.getFirstAshData(), a2.getFirstAshData(), ascending, columnIndex);

			break;
		}	
		
		return comparisonRes;
	}

}
