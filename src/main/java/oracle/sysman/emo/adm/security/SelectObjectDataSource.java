/*
 * Supplies the rows of a table in which an administrator picks database objects, or table columns,
 * to grant privileges on to a user or role grantee. getObjects chooses a dictionary query by the
 * object type id, binds the chosen schema and the search keys, and caches the resulting
 * ObjectPrivObj list under the type, schema and criteria it was loaded with. The paging wrapper
 * from getSelectObjectUI supplies the first visible row. setSelectedRows and getSelection add that
 * row to page-relative indexes to mark and report checked rows. getSelectedObjects and
 * getSelectedObjectNames then gather the checked rows, so the type, schema and criteria setters
 * must run before getObjects or resetObjects if a new query is wanted.
 */
package oracle.sysman.emo.adm.security;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;
import oracle.sysman.emo.adm.security.role.Role;

public class SelectObjectDataSource extends AbstractTwoDDataSource
{
  /*=======================================================================
   * Private Constants
   * =======================================================================
   */
	
	
  private static final int    [] columnTypes =
          {
    0,                           //  objectName
    0,                           //  columnName
    105
    
};


  /**
   * Resource keys for the header labels, looked up by getColumnNames; the empty third entry gets a
   * blank header instead of a bundle lookup.
   */
  private static final String [] columnNames =
  {
    "OBJECT_NAME",
    "COLUMN",
    ""
  };

  // 1 = unsorted, 2 = ascending, 3 = descending
  private int [] sortingStatus =
          {
    1,
    1,
    1
};

  /*=======================================================================
   * Instance Fields
   * =======================================================================
   */
  private Vector m_objects = null;
  /**
   * True only for type ids 1 and 3, the two types whose query also returns a column name;
   * setAddObjTypeID keeps it in step with the type id.
   */
  private boolean m_isSelectColumn ; 
  /**
   * Created on first use by getSelectObjectUI, so every caller shares one page position.
   */
  private SelectObjectUIDataSource  m_dsUI;
  private Grantee                     m_grantee;
  /**
   * Chooses the query in getObjects and which bind positions it fills.
   */
  private int                         m_addObjTypeID;
  /**
   * An empty or null criterion is bound as "%", so every name matches.
   */
  private String                      m_selectObjectSearchCriteria = "";
  private String                      m_selectColumnSearchCriteria = "";
  private String                      m_destLovSchemaName = null;        // Name of schema initially selected.
  private Vector                      m_schemaNames = null;              // Vector of schema names.
  /**
   * Rebuilt from scratch on each call of getSelectedObjects.
   */
  private Vector                      m_selectedObjects = null;
  
  /**
   * These four record the keys the cached m_objects was loaded with; -1 marks the cache as
   * invalid, so the next getObjects queries again.
   */
  private int oldAddObjTypeID=-1;
  private String oldSchema =null;
  private String oldObjectCriteria="";
  private String oldColumnCriteria ="" ;
  
  /*=======================================================================
   * Public Constructor
   * =======================================================================
   */

  public SelectObjectDataSource(Grantee grantee, int addObjTypeID) throws AdminObjectException
  {
    super();

    // The grantee supplies the connection, URL prefixes and option checks, so it must be set
    // before getObjects runs.
    m_grantee = grantee;
    
    // The type id must be set before the first getObjects; the schema is still null here, so for
    // owner-filtered types the first list is queried with a null owner.
    setAddObjTypeID(addObjTypeID);
    
    //
    // Get list of objects
    //
    m_objects = getObjects();
  }

  /*=======================================================================
   * Public Methods
   * =======================================================================
   */

  public SelectObjectUIDataSource getSelectObjectUI()
  {
    // The wrapper is kept and reused, so its first visible row survives between requests.
    if (m_dsUI == null)
    {
      m_dsUI = new SelectObjectUIDataSource(this);
    }
    return m_dsUI;
  }
  public void setAddObjTypeID(int id)
  {
    m_addObjTypeID = id;	  
    // For example, id 1 or 3 gives true and shows the column-name column; any other id gives
    // false.
    m_isSelectColumn = (m_addObjTypeID == 1)||
    					(m_addObjTypeID == 3);
  }
  public boolean isRoleObj()
    
  {
    return (m_grantee instanceof Role);
  }


  //
  // Resets the list of objects and re-sorts
  //
  public void resetObjects() throws AdminObjectException
  {
    // May return the cached list unchanged when type, schema and criteria match the last load.
    m_objects = getObjects();
    // A fresh query comes back in SQL order, so the last column sort the user picked is applied
    // again.
    resort();
  }

  /*=======================================================================
   * AbstractTwoDDataSource Methods
   * =======================================================================
   */

  /**
   * Returns the number of columns in this data source.
   */

  public int getColumnCount()
  {
    // The third column has no data here; the UI wrapper fills it with the object name or
    // "object.column".
    return 3;
  }

  /**
   * Returns the type of the column specified by <code>columnIndex</code>.
   */

  public int getColumnType(int columnIndex)
  {
    return columnTypes[columnIndex];
  }

  /**
   * Returns an array of all the column names.
   * All columns that need to be displayed MUST have non-null names.
   */

  public String[] getColumnNames()
  {
    // Labels follow the data source's locale at call time, not a value fixed when the object was
    // built.
    ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), getLocale());
    String[] newcol = new String[columnNames.length];

    for (int i = 0; i < columnNames.length; i++)
    {
      if (columnNames[i].equals(""))
        newcol[i] = "";
      else
        newcol[i] = rb.getString(columnNames[i]);
    }
    return newcol;
  }

  /**
   * Returns column sorting status. This method provides an implementation
   * for automatic re-sorting of the table rows by columns when a column
   * header is clicked.
   */

  public int getColumnSortingStatus(int columnIndex)
  {
    return sortingStatus[columnIndex];
  }

  /*=======================================================================
   * TwoDDataSource Methods
   * =======================================================================
   */

  /**
   * Returns the number of rows in this data source.
   */

  public int getRowCount()
  {
    // m_objects is null after resetVariables until getObjects or resetObjects loads it again.
    return m_objects.size();
  }

  /**
   * Returns the data value at the given (rowIndex, columnIndex) position
   * in the underlying table.
   * <p>
   * This method returns Object type, since the data values of tables can be
   * heterogeneous, however, derived classes most often provide more specialized
   * versions of this method, e.g. that return String, int, etc., values.
   */

  public Object getDataAt(int rowIndex, int columnIndex)
  {
    // rowIndex counts from the start of the whole list, not from the visible page; column 2 falls
    // through to null.
    ObjectPrivObj obj = (ObjectPrivObj)m_objects.elementAt(rowIndex);
    if (columnIndex == 0)
    {
      return (Object) BeanUtils.prepForDisplay(obj.objectName);
    }
    else if (columnIndex == 1)
    {
      return (Object) BeanUtils.prepForDisplay(obj.columnName);
    }
    return null;
  }

  public void setDataAt(int rowIndex, int columnIndex, Object obj)
  {
    ObjectPrivObj o = (ObjectPrivObj)m_objects.elementAt(rowIndex);
  }

  //
  // Sets an object's selected status based on data in request
  //
  public void setSelectedRows(HttpServletRequest request, String source)
  {
	  // Parameters named "source:length" give the row count of the submitted page, and each
	  // checked row sends "source:selected..." with its page-relative index. For example, with
	  // first visible row 20 and length 10, offRows starts as "20" to "29". A checked value "3"
	  // selects row 23 and removes it, and the rows left in offRows are then cleared. Rows outside
	  // the page keep their state.
	  String SELECTED = "selected";
	  // Create a vector of indexes/rows that are NOT selected (NOT what is passed from browser)
	    // This is done by adding all the rows (total of last form) and removing as passed from browser
	  // Get the total number of items in table (last table)
	    String lengthParam = request.getParameter(source+":length");
	    int length = 0;
	    if (lengthParam != null)
	      length = Integer.parseInt(lengthParam);

	    // Add all items between 0 and length 
	    Vector offRows = new Vector();
	    for (int i = 0; i < length; i++)
	      offRows.addElement(Integer.toString(i + getSelectObjectUI().getIndexOfFirstVisibleRow()));

	  Enumeration theEnum = request.getParameterNames();
	  while(theEnum.hasMoreElements())
	  {
	    String name = (String)theEnum.nextElement();

	    StringTokenizer tokenizer = new StringTokenizer(name, ":");
	    String tableName  = tokenizer.nextToken();
	    // Only parameters whose first ":"-separated token is this table's name are considered.
	    if (source.equals(tableName))
	    {
	      String prefix1 = tokenizer.nextToken();
	      if (SELECTED.equals(prefix1))
	      {
	        String index = request.getParameter(name);
	        // The parameter value is page-relative, so the first visible row is added to reach the
	        // absolute row.
	        int idx = Integer.parseInt(index) + getSelectObjectUI().getIndexOfFirstVisibleRow();

	        // remove from NOT SELECTED list and select object
	        offRows.remove(Integer.toString(idx));
	        ObjectPrivObj obj;
			try {
				// While the type, schema and criteria are unchanged, getObjects hands back the
				// cached list, so the flag lands on the rows the table shows.
				obj = (ObjectPrivObj)(getObjects().elementAt(idx));
				obj.isSelected = true;
			} catch (AdminObjectException ae) {
				// A failed reload is only printed; that row's flag is left unchanged and the loop
				// goes on.
				ae.printStackTrace();
			}
	        
	      }
	    }
	  }

	    // Deselect all items that remain in NOT SELECTED list
	    theEnum = offRows.elements();
	    while (theEnum.hasMoreElements())
	    {
	      String index = (String) theEnum.nextElement();
	      try {
			((ObjectPrivObj)(getObjects().elementAt(Integer.parseInt(index)))).isSelected = false;
		} catch (AdminObjectException ae) {
			ae.printStackTrace();
		}
	    }
  }
  /**
   * A Boolean is used as is, an Integer counts as true when non-zero, and anything else is true
   * only for "true" or "on" in any case; for example, a checkbox value "on" gives true.
   */
  private boolean objectToBoolean(Object obj)
  {
    if (obj instanceof Boolean)
      return ((Boolean)obj).booleanValue();
    
    if (obj instanceof Integer)
      return (((Integer)obj).intValue() != 0);

    String str = obj.toString();
    return (str.equalsIgnoreCase("true") || str.equalsIgnoreCase("on"));
  }

  /**
   * All cells of this data source are read-only.
   */

  public boolean isReadOnly(int rowIndex, int columnIndex)
  {
   // Selection is carried by request parameters in setSelectedRows, not by cell edits.
   return true;
  }

  /*=======================================================================
   * RowComparator Class
   * =======================================================================
   */

	class RowComparator implements Comparator
	{
	    private int columnIndex;
	  private boolean ascending;
	
	  public RowComparator(int columnIndex, boolean ascending)
	  {
	    this.columnIndex = columnIndex;
	    this.ascending = ascending;
	  }
	
	  /**
	   * compareTo is case-sensitive, so in ascending order "Z" sorts before "a". Any column other
	   * than 0 or 1 compares "" with "", which leaves the existing order in place.
	   */
	  public int compare(Object o1, Object o2)
	  {
	    ObjectPrivObj object1 = (ObjectPrivObj)o1;
	    ObjectPrivObj object2 = (ObjectPrivObj)o2;
	
	    String compareobj1 = "";
	    String compareobj2 = "";
	
	    if (columnIndex == 0)
	    {
	      compareobj1 = object1.objectName;
	      compareobj2 = object2.objectName;
	    }
	    else if (columnIndex == 1)
	    {
	      compareobj1 = object1.columnName;
	      compareobj2 = object2.columnName;
	    }
	
	    if (ascending)
	      return compareobj1.compareTo(compareobj2);
	    else
	      return compareobj2.compareTo(compareobj1);
	  }
	
	  public boolean equals(Object obj)
	  {
	    if (!(obj instanceof RowComparator))
      return false;

	    RowComparator c = (RowComparator)obj;
	    // Two comparators are equal when both column and direction match.
	    return c.columnIndex == columnIndex && c.ascending == ascending;
	  }
	} // end class RowComparator


	/**
  * Sorts the underlying table by the given column name.
  */

  public void sort(int columnIndex, boolean ascending)
  {
    // Sorts the shared m_objects in place, so the rows behind every index change with it.
    Collections.sort(m_objects, new RowComparator(columnIndex, ascending));

    int i;
    // Only one column is marked sorted at a time; for example, sort(1, false) leaves sortingStatus
    // as {1, 3, 1}.
    for (i = 0 ; i < sortingStatus.length ; i++)
    {
      sortingStatus[i] = 1;
    }
    sortingStatus[columnIndex] = ascending ? 2 :
                                             3;
  }

  //
  // Re-sort based on current sorting column
  //
  private void resort()
  {
    // Uses the first column whose status is not 1; when every column is unsorted, the list keeps
    // its SQL order.
    int i;
    for (i = 0 ; i < sortingStatus.length ; i++)
    {
      if (sortingStatus[i] != 1)
      {
        sort(i,  (sortingStatus[i] == 2) );
        break;
      }
    }
  }

  public boolean isSelectColumn()
  {
    return m_isSelectColumn;
  }

  //
  // Returns the destination page for this object page
  //
  public String getDestination()
  {
    String dest = "";
    // A Role grantee is sent to the role page, and any other grantee to the user page.
    if (isRoleObj())
      dest = m_grantee.resolveURLPrefix("/database/security/role");
    else // User object
      dest = m_grantee.resolveURLPrefix("/database/security/user");

    return dest;
  }

  /*=======================================================================
   * getObjects
   * =======================================================================
   */
  public Vector getObjects() throws AdminObjectException
  {
    // The current keys are copied first so the same values are tested and then recorded as the new
    // cache keys.
    String newSchema = m_destLovSchemaName;
    String newObjectCriteria = m_selectObjectSearchCriteria;
    String newColumnCriteria = m_selectColumnSearchCriteria;
    int newAddObjTypeID = m_addObjTypeID;
    
    // Query again unless the cached list was loaded with the same type, schema and criteria
    if (!(m_objects != null && oldAddObjTypeID == newAddObjTypeID &&
    		((newAddObjTypeID == 15 && oldObjectCriteria.equals(newObjectCriteria)) ||
    		 ((newAddObjTypeID != 1) && (newAddObjTypeID != 3) && oldSchema != null && oldSchema.equals(newSchema) && oldObjectCriteria.equals(newObjectCriteria)) ||
    		 (((newAddObjTypeID == 1) || (newAddObjTypeID == 3)) && oldSchema != null && oldSchema.equals(newSchema) && oldObjectCriteria.equals(newObjectCriteria) && oldColumnCriteria.equals(newColumnCriteria))))
    	)
    {
    	// The keys are recorded only after the query succeeds, so a failed query runs again on
    	// the next call with the same keys.
    	
        String objectsSQL = null;
        // The old list is replaced before the query, so after a SQLException m_objects holds an
        // empty or partly filled list, not the previous rows.
        m_objects = new Vector();
        
        PreparedStatement stmt = null;
        ResultSet result = null;
        try
        {
          // Each type id picks its own dictionary view; every query except type 15 orders rows by
          // name in SQL.
          switch (m_addObjTypeID)
          {
          case 0 :
			objectsSQL = "SELECT table_name " +
						"FROM dba_tables " +
			 			"WHERE owner like ? AND table_name like ? " +
						"ORDER BY 1"; 
			break;
		  // Column-level types list one row per column, ordered by table and then column.
		  case 1:
		  case 3:
			objectsSQL = "SELECT table_name, column_name " +
						"FROM dba_tab_columns " +
			 			"WHERE owner like ? and table_name like ? and column_name like ? " +
						"ORDER BY 1, 2";
			break;
		  case 2:
			objectsSQL = "SELECT view_name " +
						"FROM dba_views " +
			 			"WHERE owner like ? AND view_name like ? " +
						"ORDER BY 1";
			break;
		  case 4:
			  //
				// Use long names from javasnm when supported
				//
			if (m_grantee.isOptionSupported((short) 19))
				objectsSQL = "SELECT NVL(l.longname, s.synonym_name) " +
							 "FROM dba_synonyms s, javasnm l " +
							 " WHERE s.synonym_name=l.short(+) and "+
			 				 " s.owner like ? AND NVL(l.longname, s.synonym_name) like ? "+
							 "ORDER BY 1";
			else
				objectsSQL = "SELECT synonym_name " +
						"FROM dba_synonyms " +
						"WHERE owner like ? AND synonym_name like ? "+
						"ORDER BY 1";
			break;
		  case 5:
			objectsSQL = "SELECT sequence_name " +
						"FROM dba_sequences " +
			 			"WHERE sequence_owner like ? AND sequence_name like ? " +
						"ORDER BY 1";
			break;
		  case 6:
			objectsSQL = "SELECT object_name " +
						"FROM dba_objects " +
			 			"WHERE (object_type = 'FUNCTION') AND owner like ? AND object_name like ? " +
						"ORDER BY 1";
			break;
		  case 7:
			objectsSQL = "SELECT object_name " +
						"FROM dba_objects " +
			 			"WHERE (object_type = 'PROCEDURE') AND owner like ? AND object_name like ? " +
						"ORDER BY 1";
			break;
		  case 8:
			objectsSQL = "SELECT object_name " +
						"FROM dba_objects " +
						"WHERE (object_type = 'PACKAGE') AND owner like ? AND object_name like ? " +
						"ORDER BY 1";
			break;
		  case 9:
			objectsSQL = "SELECT object_name " +
						"FROM dba_objects " +
						"WHERE (object_type = 'PACKAGE BODY') AND owner like ? AND object_name like ? " +
						"ORDER BY 1";
			break;
		  // Java class and source names match the owner exactly with "=", unlike the LIKE owner
		  // match of the other types.
		  case 10:
			//
				// Support longname for Java Class
				//
			objectsSQL = "SELECT NVL(l.longname, s.object_name) " +
							"FROM dba_objects s, javasnm l " +
							"WHERE (s.object_type = 'JAVA CLASS') " +
								"AND s.owner = ? AND s.object_name = l.short(+) " +
								"AND NVL(l.longname, s.object_name) like ? " +
							"ORDER BY 1";
			break;

		  case 11:
			//
				// Support longname for Java Source
				//
			objectsSQL = "SELECT NVL(l.longname, s.object_name), " +
								"s.owner || '.' || NVL(l.longname, s.object_name) " +
							"FROM dba_objects s, javasnm l " +
							"WHERE (s.object_type = 'JAVA SOURCE') " +
								"AND s.owner = ? AND s.object_name = l.short(+) " +
								"AND NVL(l.longname, s.object_name) like ? " +
							"ORDER BY 1";
			break;
			
		  case 12:
			objectsSQL = "SELECT type_name " +
						"FROM sys.dba_types " +
			 			"WHERE owner like ? AND type_name like ? " +
						"ORDER BY 1";
			break;
		  case 13:
			objectsSQL = "SELECT name " +
						"FROM dba_snapshots " +
			 			"WHERE owner like ? AND name like ? " +
						"ORDER BY 1";
			break;
		  case 14:
			objectsSQL = "SELECT name " +
						"FROM sys.dba_queues " +
						"WHERE owner like ?  AND name like ? " +
							"AND queue_table in (SELECT queue_table from sys.dba_queue_tables where compatible >= '8.1' or INSTR(compatible, '.') > 2) " +	
						"ORDER BY 1";
			break;
		  case 15:
			objectsSQL = "SELECT workspace from dba_workspaces where workspace like ?";
			break;

		  case (16):
			  objectsSQL = "select job_name from dba_scheduler_jobs where owner like ? and job_name like ? ORDER BY 1";
			  break;
		  case (17):
			  objectsSQL = "select job_class_name from dba_scheduler_job_classes where job_class_name like ? ORDER BY 1";
			  break;
		  case (18):
			  objectsSQL = "select program_name from dba_scheduler_programs where owner like ? and program_name like ? ORDER BY 1";
			  break;
		  case (19):
			  objectsSQL = "select schedule_name from dba_scheduler_schedules where owner like ? and schedule_name like ? ORDER BY 1";
			  break;
		  case (20):
			  objectsSQL = "select chain_name from dba_scheduler_chains where owner like ? and chain_name like ? ORDER BY 1";
			  break;
		  case (21):
			  objectsSQL = "select credential_name from dba_scheduler_credentials where owner like ? and credential_name like ? ORDER BY 1";
			  break;
		  case (22):
			  objectsSQL = "select file_watcher_name from dba_scheduler_file_watchers where owner like ? and file_watcher_name like ? ORDER BY 1";
			  break;
          }

          // Bind order is owner in position 1, name in 2 and column in 3; types 15 and 17 have no
          // owner, so their name is position 1.
          stmt = m_grantee.getEMConnection().prepareStatement(objectsSQL);
          
          //
          // Set owner - workspaces (15) and job classes (17) have no specific owner
          //
          if (m_addObjTypeID != 15 && 
        		  m_addObjTypeID != 17
        		  )
        	  stmt.setString(1, m_destLovSchemaName);

          // Set object name - without an owner it is the 1st parameter, otherwise the 2nd
          int index = 0;
          if ( (m_addObjTypeID == 15) || 
        		  (m_addObjTypeID == 17)
        		  )
        	  index = 1;
          else
        	  index = 2;
          // A non-empty criterion goes through SearchKeyUtils.convertSearchKey before binding;
          // otherwise "%" matches every name.
          if (m_selectObjectSearchCriteria != null && !(m_selectObjectSearchCriteria.equals("")))
            stmt.setString(index, SearchKeyUtils.convertSearchKey(m_selectObjectSearchCriteria));
          else
            stmt.setString(index, "%");
          //
          // Set column name if there is one
          //
          if (m_addObjTypeID == 1 || m_addObjTypeID == 3)
          {
            if (m_selectColumnSearchCriteria != null && !(m_selectColumnSearchCriteria.equals("")))
              stmt.setString(3, SearchKeyUtils.convertSearchKey(m_selectColumnSearchCriteria));
            else
              stmt.setString(3, "%");
          }

          result = stmt.executeQuery();

          while (result.next())
          {
            ObjectPrivObj newObj = new ObjectPrivObj();
            newObj.isSelected = false;
            
            // Types without an owner store an empty schema name, which also takes part in
            // getIndexOfObj's matching.
            if ( (m_addObjTypeID != 15) && (m_addObjTypeID != 17) )
            	newObj.schemaName = m_destLovSchemaName;
            else
            	newObj.schemaName = "";
            
            newObj.objectName = result.getString(1);
            // Non-column types store "" instead of null, so getIndexOfObj's equals calls and the
            // column check in getSelectedObjectNames get a string.
            if (m_addObjTypeID == 1 || m_addObjTypeID == 3)
              newObj.columnName = result.getString(2);
            else
              newObj.columnName = "";

            m_objects.addElement(newObj);
          }
        }
        catch (SQLException e)
        {
          // Invalidating the type key means the next call queries again even when every key is
          // unchanged.
          oldAddObjTypeID = -1;
          throw new AdminObjectException("Failed to initialize objects" + e.getMessage(),e);
        }
        finally
        {
        	// Statement and result set are closed on success and on failure alike.
        	JDBCUtil.close(stmt, result);
        }
        // Reached only after a successful load; these keys make the next call with the same inputs
        // reuse m_objects.
        oldSchema = newSchema;
        oldObjectCriteria = newObjectCriteria;
        oldColumnCriteria = newColumnCriteria;
        oldAddObjTypeID = newAddObjTypeID;
    }
    
    // Returns the same Vector held in m_objects, so flags set on its elements are seen by every
    // other method.
    return m_objects;
  }

  public void setSelectObjectSearchCriteria(String criteria)
  {
    m_selectObjectSearchCriteria = criteria;
  }

  public String getSelectObjectSearchCriteria()
  {
    return m_selectObjectSearchCriteria;
  }

  public void setSelectColumnSearchCriteria(String criteria)
  {
    m_selectColumnSearchCriteria = criteria;
  }

  public String getSelectColumnSearchCriteria()
  {
    return m_selectColumnSearchCriteria;
  }

  //
  // SCHEMA METHODS
  //

//
  // Returns a list of the schema's on the database accessible by this
  // user.
  //
  public Vector getDestLovSchemaNames()
  {

    // The list is rebuilt on every call, so each call runs the query again.
    m_schemaNames = null;
    m_schemaNames = new Vector();

    PreparedStatement stmt = null;
    ResultSet result = null;

    try
    {
      // with additional dbapps privileges, read the owners from the
      // dictionary tables, otherwise from dba_objects
      String queryString = "";
      if (m_grantee.getEMConnection().hasAdditionalDbappsPrivs())
      {
        /*
         * If connected to 12.1 database, we have to refer to _base_user to get the
         * schema names
         */
        if (m_grantee.getEMConnection().isVersionEqualOrHigher("12.1"))
        {
          queryString = "SELECT DISTINCT u.name FROM sys.obj$ o, sys.\"_BASE_USER\" u WHERE o.owner# = u.user# ORDER BY 1";
        }
        else
        {
          queryString = "SELECT DISTINCT u.name FROM sys.obj$ o, sys.user$ u WHERE o.owner# = u.user# ORDER BY 1";
        }
      }
      else
      {
        queryString = "SELECT DISTINCT owner FROM dba_objects ORDER BY owner";
      }

      // Both branches return one column of owner names in sorted order.
      stmt = m_grantee.getEMConnection().prepareStatement(queryString);

      result = stmt.executeQuery();

      while (result.next())
      {
        m_schemaNames.addElement(result.getString(1));
      }
    }
    catch (SQLException e)
    {
    }
    finally
    {
    	JDBCUtil.close(stmt, result);
    }
    return m_schemaNames;
  }
  
 

  /*=======================================================================
   * SCHEMA NAME LOV Methods
   * =======================================================================
   */

  //
  // Set the selected schema name
  public void setDestLovSchemaName(String s)
  {
    m_destLovSchemaName = s;
  }

  //
  // Return schema name
  public String getDestLovSchemaName()
  {
    // When no schema is chosen, the first name from a fresh schema query is returned but not
    // stored; an empty schema list makes firstElement throw NoSuchElementException.
    if (m_destLovSchemaName == null || m_destLovSchemaName.equals(""))
      return ((String)getDestLovSchemaNames().firstElement());
    else
      return (m_destLovSchemaName);
  }
  
  public void resetSelectedObjects()
  {
    // Clears flags only; the rows and the cache keys stay.
    for( int i = 0; i < m_objects.size(); i++)
    {
      ObjectPrivObj currentObj  = (ObjectPrivObj)m_objects.elementAt(i);
      currentObj.isSelected = false;
    }
  }
  
  public void resetVariables()
  {
    // Clears inputs and cache keys together, so the next getObjects must query and starts from no
    // schema.
    m_selectObjectSearchCriteria = "";
    m_selectColumnSearchCriteria = "";
    m_objects = null;
    m_destLovSchemaName = null;
    m_schemaNames = null;
    
    oldAddObjTypeID = -1;
    oldSchema = null;
    oldObjectCriteria = "";
    oldColumnCriteria ="" ;
  }

  // Returns the selected state of the visible rows (at most 10) starting at the first visible row
  public List getSelection()
  {
	  // Each entry is a map with key "selected" holding a Boolean, one per visible row. The page
	  // size is fixed at 10, so with 25 rows and first visible row 20 there are 5 entries, and
	  // with 40 rows there are 10.
	  ArrayList selected = new ArrayList();
      int index = getSelectObjectUI().getIndexOfFirstVisibleRow();
	  try {
		  if ((getObjects().size() - index) > 10)
		  {
			  HashMap hm;

			  for (int i = 0; i < 10; i++)
			  {
				  hm = new HashMap();
				  if (((ObjectPrivObj)getObjects().elementAt(index + i)).isSelected)
					  hm.put("selected", new Boolean(true));
				  else
					  hm.put("selected", new Boolean(false));
				  selected.add(hm);
			  }
		  }
		  else
		  {
			  int len = getObjects().size() - index;
			  HashMap hm;
				
			  for (int i = 0; i < len; i++)
			  {
				  hm = new HashMap();
				  if (((ObjectPrivObj)getObjects().elementAt(index + i)).isSelected)
					  hm.put("selected", new Boolean(true));
				  else
					  hm.put("selected", new Boolean(false));
				  selected.add(hm);
			  }
		  }
	  } catch (AdminObjectException ae) {
		  // On failure, the entries built so far are returned.
		  ae.printStackTrace();
	  }
	  return selected;
	 }

  	public String getSelectedObjectNames()
  	{
  		// Builds "schema.object" names, or "schema.object.column" for column rows. Names already
  		// in the grantee's selected list are skipped by wrapping both sides in commas so only
  		// whole entries match. For example, a list "HR.EMP" becomes ",HR.EMP," and contains
  		// ",HR.EMP,", so HR.EMP is skipped.
  		Vector selobj = getSelectedObjects();
  		StringBuffer names = new StringBuffer();
  		for (int k = 0; k < selobj.size(); k++)
        {
  		    if (names.length() != 0)
  		    	names.append(",");
  		    
            if (((ObjectPrivObj)selobj.elementAt(k)).columnName != null
            		&& !((ObjectPrivObj)selobj.elementAt(k)).columnName.equals(""))
            {	
            if ((("," + m_grantee.getSelectedSchemaObjectName() + ",").indexOf("," +
            	BeanUtils.prepForDisplay(((ObjectPrivObj)selobj.elementAt(k)).schemaName)
            	+ "."
            	+ BeanUtils.prepForDisplay(((ObjectPrivObj)selobj.elementAt(k)).objectName)
            	+ "."
            	+ BeanUtils.prepForDisplay(((ObjectPrivObj)selobj.elementAt(k)).columnName) + ",")) < 0)
            {	
                names.append(BeanUtils.prepForDisplay(((ObjectPrivObj)selobj.elementAt(k)).schemaName)
                		+ "." 
                		+ BeanUtils.prepForDisplay(((ObjectPrivObj)selobj.elementAt(k)).objectName)
                		+ "."
                		+ BeanUtils.prepForDisplay(((ObjectPrivObj)selobj.elementAt(k)).columnName)
            	);
            }
            }
            else{
                if ((("," + m_grantee.getSelectedSchemaObjectName() + ",").indexOf("," +
                    	BeanUtils.prepForDisplay(((ObjectPrivObj)selobj.elementAt(k)).schemaName)
                    	 + "."
                    	+ BeanUtils.prepForDisplay(((ObjectPrivObj)selobj.elementAt(k)).objectName) + ",")) < 0)
                {
                	names.append(BeanUtils.prepForDisplay(((ObjectPrivObj)selobj.elementAt(k)).schemaName)
                			+ "."
                			+ BeanUtils.prepForDisplay(((ObjectPrivObj)selobj.elementAt(k)).objectName)
                	);
                } 
            }
        }
		// A non-empty selection ends with a trailing comma.
		if (selobj.size() > 0)	
			names.append(","); 
  		return names.toString();
  	}
  	
    public Vector getSelectedObjects()
    {
    	// The same row can appear only once, judged by schema, object and column names.
    	m_selectedObjects = new Vector();
	    int size = m_objects.size();
	    for( int i = 0; i < size; i++)
	    {
	      ObjectPrivObj currentObj = (ObjectPrivObj)m_objects.elementAt(i);
	      if (currentObj.isSelected 
	      		&& getIndexOfObj(m_selectedObjects, currentObj) < 0
	      )
	        m_selectedObjects.addElement(currentObj);
	    }
    	return m_selectedObjects;
    }
  

    /**
     * Returns the position of the first element with equal schema, object and column names, or -1
     * when none matches.
     */
    private int getIndexOfObj(Vector objects, ObjectPrivObj obj)
    {
      for(int i = 0; i < objects.size(); i++)
      {
        ObjectPrivObj currentObj = (ObjectPrivObj)objects.elementAt(i);
        if ( currentObj.schemaName.equals(obj.schemaName) &&
             currentObj.objectName.equals(obj.objectName) &&
             currentObj.columnName.equals(obj.columnName) )
          return i;
      }
      return -1;
    }
}
