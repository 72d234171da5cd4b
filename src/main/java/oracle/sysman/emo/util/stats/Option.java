/*
 * Holds one set of optimizer-statistics gathering preferences for a single table, a schema or a
 * list of tables. Every form value lives in an OptionAttributes object that the SchemaObject base
 * keeps as both the current and the original attributes. Getters and setters cast the current copy
 * and read or write its package fields. The *Display methods turn stored choice keys into
 * DBMS_STATS literals or GATHER keywords. m_oname names the target kind ("table", "schema" or
 * "tables"), and with getMode (0 create, 1 edit) it decides which regions show, which header is
 * built and what validate checks, alongside a paged, sortable extension list of column groups.
 */
package oracle.sysman.emo.util.stats;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.adm.util.NamedStringComparator;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.stats.StatsMsg;
import oracle.sysman.db.util.ColumnInfo;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;
import oracle.sysman.emo.adm.schema.SchemaObject;

public class Option extends SchemaObject
{
	private static final Log4jLogger m_log = Log4jLogger.getInstance("em.db.adm.option");
	/**
	 * Filled on the first getSQLGenerator call and then reused by this instance.
	 */
	private OptionSQLGenerator m_optionSQLGenerator = null;
	/**
	 * Target kind. While it stays empty, none of the create-mode checks against "table", "schema"
	 * or "tables" succeed.
	 */
	private String m_oname = "";
	/**
	 * Parallel to m_onames: entry i of each list forms one schema.table pair in getTableNames.
	 */
	private ArrayList m_snames = null;
	private ArrayList m_onames = null ;
	/**
	 * 1-based first row of the visible extension page. handleNavigation updates it, and
	 * getExtensionColHeader converts it to a 0-based start.
	 */
	private int m_extensionVal = 1;

	public Option()
	{
		super();
		// Both copies start as fresh OptionAttributes, so the casts in every accessor and in
		// setTableDefault find a non-null object.
		setCurrentAttributes(new OptionAttributes());
		setOriginalAttributes(new OptionAttributes());
	}

	public EMObjectSQLGenerator getSQLGenerator()
	{
		if(m_optionSQLGenerator == null)
		{
			m_optionSQLGenerator = OptionSQLGenerator.getSQLGenerator();
		}
		return m_optionSQLGenerator;
	}
	
	public EMObjectInitializer getInitializer()
	{
		return OptionInitializer.getInstance();
	}
	
	public void initializeAll() throws AdminObjectException
	{
    	// In create mode there is nothing to load yet, so initialize runs only for an existing
    	// object.
    	if(!isCreating())
    	{
    		initialize();
    	}
	}

	public String getSchema()
    {
		OptionAttributes current = (OptionAttributes)getCurrentAttributes();
        return current.m_schema;
    }
    public void setSchema(String schema)
    {
    	OptionAttributes current = (OptionAttributes)getCurrentAttributes();
        current.m_schema = schema;
    }

	public String getTableName()
    {
		OptionAttributes current = (OptionAttributes)getCurrentAttributes();
        return current.m_tableName;
    }
    public void setTableName(String table)
    {
    	OptionAttributes current = (OptionAttributes)getCurrentAttributes();
        current.m_tableName = table;
    }

	public String getPercentageMethod()
	{
		OptionAttributes current = (OptionAttributes)getCurrentAttributes();
        return current.m_percentageMethod;
	}
	public String getPercentageMethodDisplay() {
		OptionAttributes current = (OptionAttributes)getCurrentAttributes();
        // m_percentageMethod must be non-null because equals is called on it. Any key other than
        // the two tested, such as "noChange" or "inherit", yields the literal "NULL".
        if (current.m_percentageMethod.equals("estimatePercentage")) {
			return getCurrentEstimate();
		}
		else if( current.m_percentageMethod.equals("defaultPercentage") ) {
			return "DBMS_STATS.AUTO_SAMPLE_SIZE";
		}
		return "NULL";
	}
	public void setPercentageMethod(String percentageMethod)
	{
		OptionAttributes current = (OptionAttributes)getCurrentAttributes();
        current.m_percentageMethod = percentageMethod;
	}
	public String getCurrentEstimate()
    {
		OptionAttributes current = (OptionAttributes)getCurrentAttributes();
        return current.m_currentEstimate;
    }
    public void setCurrentEstimate(String currentEstimate)
    {
    	OptionAttributes current = (OptionAttributes)getCurrentAttributes();
        current.m_currentEstimate = currentEstimate;
    }


	public String getParallelDegree()
	{
		OptionAttributes current = (OptionAttributes)getCurrentAttributes();
        return current.m_parallelDegree;
	}
	public String getParallelDegreeDisplay() 
	{
		OptionAttributes current = (OptionAttributes)getCurrentAttributes();
		// "definedParallelDegree" returns the degree the user typed. The other two recognised keys
		// give DBMS_STATS constants, and anything else gives "NULL".
		if (current.m_parallelDegree.equals("definedParallelDegree")) 
		{
			return current.m_degreeValue;
		} 
		else if (current.m_parallelDegree.equals("defaultParallelDegree")) 
		{
			return "DBMS_STATS.DEFAULT_DEGREE";
		}
		else if (current.m_parallelDegree.equals("autoParallelDegree")) 
		{
			return "DBMS_STATS.AUTO_DEGREE";
		} 
		return "NULL";
	}
	public void setParallelDegree(String parallelDegree)
	{
		OptionAttributes current = (OptionAttributes)getCurrentAttributes();
        current.m_parallelDegree = parallelDegree;
	}

	public String getDegreeValue() 
	{
		OptionAttributes current = (OptionAttributes)getCurrentAttributes();
        return current.m_degreeValue;
	}
	public void setDegreeValue(String degreeValue) 
	{
		OptionAttributes current = (OptionAttributes)getCurrentAttributes();
        current.m_degreeValue = degreeValue;
	}

	public String getCreateHist() 
	{
		OptionAttributes current = (OptionAttributes)getCurrentAttributes();
        return current.m_createHist;
	}
	public void setCreateHist(String createHist) 
	{
		OptionAttributes current = (OptionAttributes)getCurrentAttributes();
        current.m_createHist = createHist;
	}
	
	public String getMethodOpt() 
	{
		OptionAttributes current = (OptionAttributes)getCurrentAttributes();
        return current.m_methodOpt;
	}
	public void setMethodOpt(String methodOpt)
	{
		OptionAttributes current = (OptionAttributes)getCurrentAttributes();
        current.m_methodOpt = methodOpt;
	}
	
	public String getSamplingMethod()
	{
		OptionAttributes current = (OptionAttributes)getCurrentAttributes();
        return current.m_samplingMethod;
	}
	public String getBlockSampleMethod() 
	{
		OptionAttributes current = (OptionAttributes)getCurrentAttributes();
        // Only "blockSample" maps to "TRUE", so "noChange" and "inherit" both give "FALSE".
        if (current.m_samplingMethod.equals("blockSample")) 
        {
			return "TRUE";
		}
        else 
        {
        	return "FALSE";
        }
	}
	public void setSamplingMethod(String samplingMethod) 
	{
		OptionAttributes current = (OptionAttributes)getCurrentAttributes();
		current.m_samplingMethod = samplingMethod;
	}

	public String getCurrentGranularity()
	{
		OptionAttributes current = (OptionAttributes)getCurrentAttributes();
        return current.m_currentGranularity;
	}
	public void setCurrentGranularity(String currentGranularity)
	{
		OptionAttributes current = (OptionAttributes)getCurrentAttributes();
        current.m_currentGranularity = currentGranularity;
	}

	public String getGlobalTempTable()
	{
		OptionAttributes current = (OptionAttributes)getCurrentAttributes();
        return current.m_global_temp_table;
	}
	public void setGlobalTempTable(String global_temp_table)
	{
		OptionAttributes current = (OptionAttributes)getCurrentAttributes();
        current.m_global_temp_table = global_temp_table;
	}
	
	public String getGatherObjects()
	{
		OptionAttributes current = (OptionAttributes)getCurrentAttributes();
        return current.m_gatherObjects;
	}
	public String getGatherObjectsDisplay() 
	{
		OptionAttributes current = (OptionAttributes)getCurrentAttributes();
        // The constructor default "gatherObjectsAll" falls through to plain "GATHER", as do
        // "inherit" and "noChange".
        if (current.m_gatherObjects.equals("gatherObjectsDefault")) {
			return "GATHER AUTO";
		} 
        else if (current.m_gatherObjects.equals("gatherObjectsStale")) 
        {
			return "GATHER STALE";
		} 
        else if (current.m_gatherObjects.equals("gatherObjectsEmpty")) 
        {
			return "GATHER EMPTY";
		} 
        else
        {
        	return "GATHER";
        }
	}
	public void setGatherObjects(String gatherObjects) 
	{
		OptionAttributes current = (OptionAttributes)getCurrentAttributes();
		current.m_gatherObjects = gatherObjects;
	}

	public String getCascade()
	{
		OptionAttributes current = (OptionAttributes)getCurrentAttributes();
        return current.m_cascade;
	}
	public void setCascade(String cascade)
	{
		OptionAttributes current = (OptionAttributes)getCurrentAttributes();
        current.m_cascade = cascade;
	}

	public String getInvalidateCur()
	{
		OptionAttributes current = (OptionAttributes)getCurrentAttributes();
        return current.m_invalidateCur;
	}
	public void setInvalidateCur(String invalidateCur)
	{
		OptionAttributes current = (OptionAttributes)getCurrentAttributes();
        current.m_invalidateCur = invalidateCur;
	}

	public boolean getGatherSys()
	{
		OptionAttributes current = (OptionAttributes)getCurrentAttributes();
        return current.m_gatherSys;
	}
	public void setGatherSys(boolean gatherSys)
	{
		OptionAttributes current = (OptionAttributes)getCurrentAttributes();
        current.m_gatherSys = gatherSys;
	}

	public String getTargetObjectClass()
	{
		OptionAttributes current = (OptionAttributes)getCurrentAttributes();
        return current.m_targetObjectClass;
	}
	public void setTargetObjectClass(String targetObjectClass)
	{
		OptionAttributes current = (OptionAttributes)getCurrentAttributes();
        current.m_targetObjectClass = targetObjectClass;
	}

	public String getStalePercentage()
	{
		OptionAttributes current = (OptionAttributes)getCurrentAttributes();
        return current.m_stalePercentage;
	}
	public void setStalePercentage(String stalePercentage)
	{
		OptionAttributes current = (OptionAttributes)getCurrentAttributes();
        current.m_stalePercentage = stalePercentage;
	}

	public String getCurrentStalePercentage()
	{
		OptionAttributes current = (OptionAttributes)getCurrentAttributes();
        return current.m_currentStalePercentage;
	}
	public void setCurrentStalePercentage(String currentStalePercentage)
	{
		OptionAttributes current = (OptionAttributes)getCurrentAttributes();
        current.m_currentStalePercentage = currentStalePercentage;
	}
	
	public String getIncremental()
	{
		OptionAttributes current = (OptionAttributes)getCurrentAttributes();
        return current.m_incremental;
	}
	public void setIncremental(String incremental)
	{
		OptionAttributes current = (OptionAttributes)getCurrentAttributes();
        current.m_incremental = incremental;
	}
	
	public String getPublish()
	{
		OptionAttributes current = (OptionAttributes)getCurrentAttributes();
        return current.m_publish;
	}
	public void setPublish(String publish)
	{
		OptionAttributes current = (OptionAttributes)getCurrentAttributes();
        current.m_publish = publish;
	}
	
	public String getOname()
	{
		return m_oname;
	}
	public void setOname(String oname)
	{
		m_oname = oname;
	}


	public ArrayList getOnames()
	{
		return m_onames;
	}


	public ArrayList getSnames()
	{
		return m_snames;
	}


	public void setTables(ArrayList snames, ArrayList onames)
	{
		// Stores the caller's lists directly. m_onames needs at least as many entries as m_snames,
		// because getTableNames indexes both lists by the same i.
		m_snames = snames;
		m_onames = onames;
	}
	public String getTableNames()
	{
		// If either list is null, the result is "".
		String tables = "";
		StringBuffer strBuf = new StringBuffer();
		if(m_snames != null && m_onames != null)
		{
			int size = m_snames.size();
			for(int i = 0; i < size; i++)
			{
				String schema = (String)m_snames.get(i);
				String table = (String)m_onames.get(i);
				// Example: snames [A, B] and onames [T1, T2] give "A.T1, B.T2, " here. Removing
				// the character at length-2 drops the final comma, leaving "A.T1, B.T2 ".
				strBuf.append(schema+"."+table+", ");
			}
			// Skips the trim when both lists are empty and the buffer has nothing in it.
			if (strBuf.length() >= 2)
			{
				strBuf.deleteCharAt(strBuf.length()-2);
			}

			tables = strBuf.toString();
		}
		return tables;
	}
	
	// mode 0 is create, mode 1 is edit
	public boolean getShowMultiTable()
	{
		// True only for a tables-list target while creating.
		if( ("tables".equals(m_oname)) && (getMode() == 0))
		{
			return true;
		}
		return false;
	}
	public boolean getShowTable()
	{
		// True for a single-table target in create mode, or for any target in edit mode.
		if( ( "table".equals(m_oname) && (getMode() == 0) ) 
			|| getMode() == 1 )
		{
			return true;
		}
		return false;
	}
	public boolean getShowSchema()
	{
		if( "schema".equals(m_oname) && (getMode() == 0))
		{
			return true;
		}
		return false;
	}

	public boolean getShowNoChange()
	{
		// True whenever the object is not in edit mode and is not creating a single table. For
		// example, mode 0 with "schema" gives true, and mode 0 with "table" gives false.
		if( (getMode() != 1) &&
				!( "table".equals(m_oname) && (getMode() == 0)) )
		{
			return true;
		}
		return false;
	}	
	public boolean getShowInherit()
	{
		// shown in Edit mode as well
		return true;
	}
	/**
	 * Fixed result: this region never depends on mode or target, nor do the constant flags below
	 * it.
	 */
	public boolean getShowTargetObjectClass() 
	{
		return false;
	}
	public boolean getShowStalePercentage()
	{
		return true;
	}
	public boolean getShowIncremental()
	{
		return true;
	}
	public boolean getShowPublish()
	{
		return true;
	}
	public boolean getShowCreateHistOptions()
	{
		return true;
	}
	public boolean getIsEdit() 
	{
		// Same test as isEditMode.
		if( getMode() == 1)
		{
			return true;
		}
		return false;
	}
	public void validate(Hashtable errors) 
	{
		ResourceBundle DBObjRB = ResourceBundle.getBundle ( DBObjectMsg.class.getName(), 
				getLocale() );
		
		// Only a single-table create is checked. In every other case errors is returned unchanged.
		if("table".equals(m_oname) && (getMode() == 0))
		{
			// check for schema & tablename
			String schema = getSchema();
			String table = getTableName();
			// Null, empty and whitespace-only values all count as missing. Each error goes under
			// its form field key ("schema" or "tableName").
			if (schema == null || schema.trim().equals(""))
			{
				errors.put("schema", DBObjRB.getString("NO_SCHEMA_ERROR"));
			}
			if (table == null || table.trim().equals(""))
			{
				errors.put("tableName", DBObjRB.getString("NO_NAME_ERROR"));
			}
		}
	}

	public void setTableDefault() 
	{
		// Applies the same inherit defaults to the current and original copies, so the two match
		// on those fields afterwards.
		OptionAttributes current = (OptionAttributes)getCurrentAttributes();
		current.setTableDefault();
		OptionAttributes orig = (OptionAttributes)getOriginalAttributes();
		orig.setTableDefault();
	}
	
	public String getFullName()
	{
		// Uses the base class's schema name and name, not m_schema or m_tableName.
		if(getSchemaName() ==  null || getSchemaName().equals(""))
		{
			return getName();
		}
		return getSchemaName() + "." + getName();
	}
	
	// --------------------------------------
	// The methods below are for the extension list

	 
	// the GenDataObjectList
	 public DataObjectList getExtensionList()
     {
 	   OptionAttributes current = (OptionAttributes)getCurrentAttributes();
	   // The list is owned by the current attributes, so a clone of the attributes carries its own
	   // copy.
	   return current.m_extensionsList;
      }

     // for the paging
     public int getExtensionVal()
     {
 	   return m_extensionVal;
     }
     
    /**
  	 * The Minimum Value for the Extension List table
     * @return the minimum
 	 */
     public int getExtensionMinValue() 
     {
 		// The first page value is 1, which handleNavigation and getExtensionColHeader both turn
 		// into row offset 0.
 		return 1;
 	 }
     
     /**
  	 * The Block Size for the Extension List table
     * @return the block size
 	 */
     public int getExtensionBlockSize() 
     {
 		// Matches the setBlockSize(25) applied in getExtensionColHeader.
 		return 25;
 	 }

     /**
  	 * The Maximum Value for the Extension List table
     * @return the maximum
 	 */
    public int getExtensionMaxValue()
    {
 	   OptionAttributes current = (OptionAttributes)getCurrentAttributes();
 	   // Total row count across all pages, not just the visible page.
 	   return current.m_extensionsList.getMax();
     }

// 	the Column Formats
 	public DataObjectList getExtensionColFormats()
 	{
 		// one DictionaryData per column
 		// Only the width is interesting, and the format
 		GenDataObjectList list = new GenDataObjectList(false);
 		
 		// first column
 		DictionaryData column = new DictionaryData();
 		// The three widths add up to 100% and line up with the name, type and delete-icon columns
 		// declared in getExtensionColHeader.
 		column.put("columnDataFormat", "textFormat");
 		column.put("width", "65%");
 		list.addItem(column);
 		
 		column = new DictionaryData();
 		column.put("columnDataFormat", "textFormat");
 		column.put("width", "20%");
 		list.addItem(column);

 		column = new DictionaryData();
 		column.put("columnDataFormat", "iconButtonFormat");
 		column.put("width", "15%");
 		list.addItem(column);
 		return list;
 	}

 	
	// the ColumnInfo -  extension name, type, delete
 	public DataObjectList getExtensionColHeader()
 	{
    	OptionAttributes current = (OptionAttributes)getCurrentAttributes();
 		// A null column description means setup has not run yet. The first call sets columns,
 		// block size and start, and later calls return the stored data.
 		DataObjectList header = current.m_extensionsList.getColumnData();
 		if (header == null)
 		{
 			// First time only
	    	ResourceBundle rb = ResourceBundle.getBundle(StatsMsg.class.getName(),getLocale());
 			ColumnInfo[] columnInfoArray = new ColumnInfo[3];
 			columnInfoArray[0] = new ColumnInfo(rb.getString("EXTENSION"), null, true);
 			// Only the type column is given a comparator, keyed on "tableName".
 			columnInfoArray[1] = new ColumnInfo(rb.getString("TYPE"), new NamedStringComparator("tableName"), true);
 			columnInfoArray[2] = new ColumnInfo(rb.getString("DELETE"), null, true);
 			current.m_extensionsList.setColumnInfo(columnInfoArray);
 			current.m_extensionsList.setBlockSize(25);
 			// Converts the 1-based page value to a 0-based row offset, so 1 becomes 0 and 26
 			// becomes 25.
 			current.m_extensionsList.setStart(m_extensionVal-1);
 			header = current.m_extensionsList.getColumnData();
 		}
 		return header;
 	}
 	
 	// delete a specific user defined column group from the list
 	public void deleteExtension(String colId)
 	{
 		// A null id leaves the list untouched.
 		if( colId == null)
 		{
 			return;
 		}

     	OptionAttributes current = (OptionAttributes)getCurrentAttributes();
 		GenDataObjectList list = current.m_extensionsList;
		// Scans every row, not just the visible page. The loop removes only the first row whose
		// colId string matches and then stops, so an unknown id changes nothing.
		int size = list.getMax();
		
		for (int i=0; i< size; ++i)
		{
			DictionaryData data = (DictionaryData)list.getActualItem(i);
			String id = (String)data.selectValue(null, "colId");
			if(colId.equals(id))
			{
				list.removeActualItem(i);
				break;
			}
		}
 	}
 	
 	// add new user defined column groups to the list
 	public void addColumnGroup()
 	{
    	OptionAttributes current = (OptionAttributes)getCurrentAttributes();
 		GenDataObjectList list = current.m_extensionsList;
 		
 		int index = 0;
 		int i;
 		// New ids continue from the last row's colId. A last id of "7" gives rows 8 through 12,
 		// and an empty list gives 1 through 5.
 		int size = list.getMax();
 		if (size > 0) // at least one column group is in the list
 		{
 			DictionaryData data = (DictionaryData)list.getActualItem(size-1);
 			String id = (String)data.selectValue(null, "colId");
 			try
 			{
 				// A non-numeric id is ignored, which leaves index at 0 and numbers the new rows 1
 				// through 5.
 				index = Integer.parseInt(id);
 			}
 			catch (Exception ex)
 			{
 				
 			}
 		}
 		index++; // continue numbering after the id of the last row, if any
		ResourceBundle rb = ResourceBundle.getBundle(StatsMsg.class.getName(),getLocale());

		// create FIVE new extension rows 
 		for(i=index; i < index+5; ++i)
 		{
 			DictionaryData oneRow = new DictionaryData();
 			oneRow.put("isReadOnly", Boolean.FALSE);
 			oneRow.put("colName", "");
 			// This string is what deleteExtension compares against.
 			oneRow.put("colId", i+"");
 			oneRow.put("colType", rb.getString("USER_DEFINED"));
 			oneRow.put("deleteIcon", "/em/images/deleteicon_enabled.gif");
 			// The delete link posts a delCol event carrying the same id, which ties each icon to
 			// its own row.
 			oneRow.put("deleteDest", "submitForm('extensionForm', true, {'event':'delCol','colId':'"+i+"'})" );
 			oneRow.put("isDrop", Boolean.TRUE);
 			current.m_extensionsList.addItem(oneRow);
 		}    	

 	}

 	public boolean isCreateMode()
 	{
 		return (getMode() == 0);
 	}
 	public boolean isEditMode()
 	{
 		return (getMode() == 1);
 	}

 	public String getHeader()
 	{
     	ResourceBundle bundle = ResourceBundle.getBundle(StatsMsg.class.getName(), getLocale() );
 		// In create mode the target kind picks the title: "tables" reuses EDIT_PREFS, and an
 		// unrecognised kind falls through to "".
 		if(getMode() == 0)
 		{
 			if( "table".equals(m_oname) )
 			{
 		    	return bundle.getString("ADD_TABLE_PREFS");
		     }
 			else if("schema".equals(m_oname))
 			{
 		    	return bundle.getString("ADD_SCHEMA");
 		    }
 			else if("tables".equals(m_oname))
 			{
 				return bundle.getString("EDIT_PREFS");
	 	    }
 		}
 		else if (getMode() == 1)
 		{
			// Edit mode appends the qualified name, giving the EDIT_PREFS text followed by ":S.T"
			// for schema S and name T.
			return bundle.getString("EDIT_PREFS") + ":" + getFullName();
 		}
 		return "";
 	}
 	
 	// paging and sorting for the extension list
	 public void handleNavigation( PageInfo pageInfo)
	 { 
		 HttpServletRequest request = pageInfo.getServletRequest(); 
	     OptionAttributes current = (OptionAttributes)getCurrentAttributes();
	     GenDataObjectList list = current.m_extensionsList;
	     if (list == null)
	     {
	    	 return;
	     }
	     // The "value" parameter is the 1-based first row of the requested page. When it is
	     // absent, it defaults to "1".
	     String value = request.getParameter( "value" );
	     if ( value == null )
	     {
	    	 value = "1";
	     }

	     int blocksize = list.getBlockSize();
	     // Repositions only when rows exceed one block. With 30 rows and value "26", the start
	     // becomes 25 and m_extensionVal 26. With 20 rows, nothing changes.
	     if (list.getMax()> blocksize)
	     {
	    	 // This action should only be done when the above condition is true.
		     int start = 1;
		     if(value!=null)
		     {
				// Unparsable input keeps start at 1, which resets to the first page.
				try { start = Integer.parseInt(value); } catch(NumberFormatException e) {}
		     }
		     list.setStart(start-1);
		     m_extensionVal = start;
	     }
	 }
	 
	 
	 // extension list
	    public void handleSort( PageInfo pageInfo ) 
	    {
	     HttpServletRequest request = pageInfo.getServletRequest();		        
	     OptionAttributes current = (OptionAttributes)getCurrentAttributes();
	     GenDataObjectList list = current.m_extensionsList;
	     if (list == null)
	     {
	    	 return;
	     }
	     // "value" is the column index and "state" the current sort state. Without "value" the
	     // method does nothing, and an unparsable index falls back to column 0.
	     String sortValue = request.getParameter( "value" );
	     String sortState = request.getParameter( "state" );
	     int columnIndex = 0;
	     if(sortValue!=null)
	     {
	    	 try
	    	 {
	    		 columnIndex = Integer.parseInt(sortValue);
	    	 } 
	    	 catch (NumberFormatException e) 
	    	 {}
	    	 // An empty or absent state sorts ascending.
	    	 if(sortState==null || sortState.trim().equals(""))
	    	 {
	    		 // Sort ascending is the default
	    		 list.sort(columnIndex);
	    		 list.setSortState(columnIndex, true);
	    		 sortState = "ascending";
	    	 } 
	    	 else
	    	 {
	    		 boolean bAscending = false;
	    		 // A state of "ascending" passes false (not descending) below. Any other non-empty
	    		 // state sorts descending.
	    		 if ("ascending".equals(sortState))
	    		 {
	    			 bAscending = true;
	    		 }
		    	 else
		    	 {   
		    		 sortState = "descending";
		    	 }
	    		 list.sort(columnIndex, !bAscending /*descending*/);
			     list.setSortState(columnIndex, !bAscending /*descending*/ );
	    	 }
	    }
	 }     
	

	
}
