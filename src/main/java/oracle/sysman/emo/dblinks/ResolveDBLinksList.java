/*
 * Table data source with one row per ResolveDBLinkBean in resDBLinksList and twelve columns
 * addressed by the index constants. populate builds rows for every bean in the list. update and
 * updateCommonCreds rewrite the cells of an existing row. deleteRow removes matching rows from
 * both the table and the list, keeping row and list indices aligned. selectValue maps the string
 * keys that the rendering layer asks for to cells of the current row. The class also holds the
 * common credential lists, the chosen common credentials and the common TNS admin location that
 * apply across the links.
 */
package oracle.sysman.emo.dblinks;

import java.util.ArrayList;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorLong;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

public class ResolveDBLinksList extends UIXDataSource 
{
	private static final Log4jLogger s_log = Log4jLogger.getInstance("ResolveDBLinksList");
	
	/**
	 * After populate, row i of the table holds the bean at index i of this list. deleteRow depends
	 * on that alignment.
	 */
	private ArrayList<ResolveDBLinkBean> resDBLinksList = null; 
	
	/**
	 * Stored and returned only; nothing in this class reads it.
	 */
	int[] selectedIndices;
	
	  /**
	   * Must equal the number of column index constants, which run from 0 to 11.
	   */
	  private static final int NUM_COLS=12;

	  //  Define column indices
	  public static final int TARGET = 0;
	  /**
	   * Each index is the previous one plus one, so inserting a column shifts every index after
	   * it, and NUM_COLS and m_colTypes must grow with it.
	   */
	  public static final int DBLINK_NAME = 1;
	  public static final int CONNECT_DESCRIPTOR = DBLINK_NAME + 1;
	  public static final int TNSADMINLOC = CONNECT_DESCRIPTOR + 1;
	  public static final int GLOBALDB_NAME = TNSADMINLOC + 1;
	  public static final int RESOLVE_DBLINK_BEAN = GLOBALDB_NAME + 1;
	  public static final int HOST_NAMED_CREDS = RESOLVE_DBLINK_BEAN + 1;
	  public static final int HOST_CREDS_LOV_URL = HOST_NAMED_CREDS + 1;
	  public static final int SELECTED_HOST_CREDS = HOST_CREDS_LOV_URL + 1;
	  public static final int DB_NAMED_CREDS= SELECTED_HOST_CREDS + 1;
	  public static final int DB_CREDS_LOV_URL= DB_NAMED_CREDS + 1;
	  public static final int SELECTED_DB_CREDS = DB_CREDS_LOV_URL + 1;
	  
	  private ArrayList<String> commonDBCredList = null;
	  private ArrayList<String> commonHostCredList = null;
	  private String selectedCommonDBCred = null;
	  private String selectedCommonHostCred = null;
	  private String commonTNSAdminLoc = null;
	  
	  // Column types, used to pick each column's comparator (1 = long, otherwise string)
	  private static int[] m_colTypes = { 0, 0, 0, 0, 0, 
			  							  0, 0, 0, 0, 0,
			  							  0, 0 };
	  
	  public ResolveDBLinksList()
	  {
		  super(NUM_COLS);
		  // Sets a block size of 25 rows.
		  setBlockSize(25);
		  
		  if (s_log.isDebugEnabled())
              s_log.debug("********** ResolveDBLinksList:ResolveDBLinksList() ***************");

		  resDBLinksList = new ArrayList<ResolveDBLinkBean>();
		  
		  for (int i = 0; i < NUM_COLS; i++) 
		  {
		      setColumnSortingStatus(i, 1);
		      // Every entry of m_colTypes is 0, so this loop gives each column a string
		      // comparator.
		      if(m_colTypes[i]== 1)
		    	setComparator(i, new UIXDataSourceComparatorLong(i));
		      else
			    setComparator(i, new UIXDataSourceComparatorString(i));
		  }
		  // Gives DBLINK_NAME a sorting status that differs from the value the loop set for every
		  // other column.
		  setColumnSortingStatus(DBLINK_NAME, 2); 
		  // The named credentials cells hold the choice lists, so those columns sort by the chosen names.
		  setComparator(HOST_NAMED_CREDS, new UIXDataSourceComparatorString(SELECTED_HOST_CREDS));
		  setComparator(DB_NAMED_CREDS, new UIXDataSourceComparatorString(SELECTED_DB_CREDS));
	  }
	  
	  /**
	   * Rows are appended with addARow but written at index i from 0, so this must run on an empty
	   * table, for example after reset. Otherwise new rows stay blank and existing rows are
	   * overwritten.
	   */
	  public void populate()
	  {
		 
		  for (int i = 0; i < resDBLinksList.size(); i++) 
		  {
			  ResolveDBLinkBean resDBLinkBean = (ResolveDBLinkBean) resDBLinksList.get(i);
			  this.addARow(); 

			  this.putDataAt(i, TARGET, resDBLinkBean.getTarget());
			  String dblinkname = resDBLinkBean.getDbLinkName();
			  dblinkname = DBLinkUtil.getOrigDBLinkName(dblinkname);
			  this.putDataAt(i, DBLINK_NAME, dblinkname );  
			  this.putDataAt(i, GLOBALDB_NAME, resDBLinkBean.getGlobalDBName() );
			  this.putDataAt(i, CONNECT_DESCRIPTOR, resDBLinkBean.getConnectDescriptor() );
			  this.putDataAt(i, TNSADMINLOC, resDBLinkBean.getTnsAdminLoc() );

			  // The bean itself is stored in a hidden column, so handlers working on a row can get
			  // the bean back.
			  this.putDataAt(i, RESOLVE_DBLINK_BEAN, resDBLinkBean);
			  // Each bean must have non-null host and database credential lists, or this line
			  // throws. The cell holds an array copy, so later additions to the bean's list appear
			  // only after update or updateCommonCreds.
			  this.putDataAt(i, HOST_NAMED_CREDS, resDBLinkBean.getHostNamedCreds().toArray());
			  this.putDataAt(i, HOST_CREDS_LOV_URL, resDBLinkBean.getHostCredUrl());
			  this.putDataAt(i, SELECTED_HOST_CREDS, resDBLinkBean.getSelectedHostCredName());
			
			  this.putDataAt(i, DB_NAMED_CREDS, resDBLinkBean.getDbNamedCreds().toArray());
			  this.putDataAt(i, DB_CREDS_LOV_URL, resDBLinkBean.getDbCredUrl());
			  this.putDataAt(i, SELECTED_DB_CREDS, resDBLinkBean.getSelectedDbCredName());			  
		  }
	  }
	  
	  /**
	   * A row matches when target, link name and connect descriptor are all equal; those three
	   * getters on the argument must not return null.
	   */
	  public void deleteRow(ResolveDBLinkBean resDBLinkBean)
	  {
		  for (int i = 0; i < resDBLinksList.size(); i++) 
		  {
			  ResolveDBLinkBean resBean = (ResolveDBLinkBean) resDBLinksList.get(i);
			  if(	resDBLinkBean.getTarget().equals(resBean.getTarget()) && 
					resDBLinkBean.getDbLinkName().equals(resBean.getDbLinkName()) &&
					resDBLinkBean.getConnectDescriptor().equals(resBean.getConnectDescriptor()) )
			  {
				  // The table row and the list entry are removed together, keeping their indices
				  // aligned. The loop index is stepped back after a removal, so a duplicate that
				  // shifts into the removed slot is checked too.
				  removeRow(i);
				  resDBLinksList.remove(resBean);
				  i--;
			  }
		  }
	  }
	  
	  /**
	   * Rewrites all twelve cells of the row from the bean, but does not touch resDBLinksList; if
	   * a different bean object is passed, the list entry at that index still holds the old one.
	   */
	  public void update(int rowIndex, ResolveDBLinkBean resDBLinkBean)
	  {
		   this.putDataAt(rowIndex, GLOBALDB_NAME, resDBLinkBean.getGlobalDBName() );
		   this.putDataAt(rowIndex, TARGET, resDBLinkBean.getTarget());
		   String dblinkname = resDBLinkBean.getDbLinkName();
		   dblinkname = DBLinkUtil.getOrigDBLinkName(dblinkname);
		   this.putDataAt(rowIndex, DBLINK_NAME, dblinkname);  
		   this.putDataAt(rowIndex, CONNECT_DESCRIPTOR, resDBLinkBean.getConnectDescriptor() );
		   this.putDataAt(rowIndex, TNSADMINLOC, resDBLinkBean.getTnsAdminLoc() );

		   this.putDataAt(rowIndex, RESOLVE_DBLINK_BEAN, resDBLinkBean);
		  this.putDataAt(rowIndex, HOST_NAMED_CREDS, resDBLinkBean.getHostNamedCreds().toArray());
		  this.putDataAt(rowIndex, HOST_CREDS_LOV_URL, resDBLinkBean.getHostCredUrl());
		  this.putDataAt(rowIndex, SELECTED_HOST_CREDS, resDBLinkBean.getSelectedHostCredName());
		
		  this.putDataAt(rowIndex, DB_NAMED_CREDS, resDBLinkBean.getDbNamedCreds().toArray());
		  this.putDataAt(rowIndex, DB_CREDS_LOV_URL, resDBLinkBean.getDbCredUrl());
		  this.putDataAt(rowIndex, SELECTED_DB_CREDS, resDBLinkBean.getSelectedDbCredName());
	  }
	  
	  //when user say update common db lnk creds, no change in dblink names, connect decsriptor, target etc just the named creds
	  public void updateCommonCreds(int rowIndex, ResolveDBLinkBean resDBLinkBean)
	  {
		  // The TNS admin location cell is rewritten here as well, along with the bean reference
		  // and the credential cells.
		  this.putDataAt(rowIndex, TNSADMINLOC, resDBLinkBean.getTnsAdminLoc() );

		  this.putDataAt(rowIndex, RESOLVE_DBLINK_BEAN, resDBLinkBean);
		  this.putDataAt(rowIndex, HOST_NAMED_CREDS, resDBLinkBean.getHostNamedCreds().toArray());
		  this.putDataAt(rowIndex, HOST_CREDS_LOV_URL, resDBLinkBean.getHostCredUrl());
		  this.putDataAt(rowIndex, SELECTED_HOST_CREDS, resDBLinkBean.getSelectedHostCredName());
		
		  this.putDataAt(rowIndex, DB_NAMED_CREDS, resDBLinkBean.getDbNamedCreds().toArray());
		  this.putDataAt(rowIndex, DB_CREDS_LOV_URL, resDBLinkBean.getDbCredUrl());
		  this.putDataAt(rowIndex, SELECTED_DB_CREDS, resDBLinkBean.getSelectedDbCredName());
		   
	  }
	  
	  // UIXDataSource Overriding
	  @Override
	  public Object selectValue(RenderingContext context, Object select) 
	  {
		    // Keys must match exactly, including case. Any key not listed here is passed to the
		    // superclass, and m_rowIndex is the current row supplied by the superclass.
		    Object retObj = null;
		    if (select.equals("TARGET")) 
		      retObj = this.getDataAt(m_rowIndex, TARGET);
		    else if (select.equals("DBLINK_NAME")) 
		      retObj = this.getDataAt(m_rowIndex, DBLINK_NAME);
		    else if (select.equals("dbLinkNameTip")) 
		    {
		        // Example: a global name of "SALES.EXAMPLE" yields "Global Name: SALES.EXAMPLE",
		        // while a null or blank global name yields the link name instead.
		        String global_name = (String)this.getDataAt(m_rowIndex, GLOBALDB_NAME);    
		        if(global_name==null || global_name.trim().equals(""))
		        	retObj = this.getDataAt(m_rowIndex, DBLINK_NAME);
		        else
		        	retObj = "Global Name: " + global_name;
		    }
		    else if (select.equals("GLOBALDB_NAME"))
		      retObj = this.getDataAt(m_rowIndex, GLOBALDB_NAME);
		    else if (select.equals("CONNECT_DESCRIPTOR"))
		        retObj = this.getDataAt(m_rowIndex, CONNECT_DESCRIPTOR);
		    else if (select.equals("TNSADMINLOC"))
		        retObj = this.getDataAt(m_rowIndex, TNSADMINLOC);
		    else if (select.equals("HOST_CREDS"))
		        retObj = this.getDataAt(m_rowIndex, HOST_NAMED_CREDS);
		    else if (select.equals("hostCredUrl"))
		        retObj = this.getDataAt(m_rowIndex, HOST_CREDS_LOV_URL);
	        else if (select.equals("selectedHostCredName"))
	            retObj = this.getDataAt(m_rowIndex, SELECTED_HOST_CREDS);
		    else if (select.equals("DB_CREDS"))
		        retObj = this.getDataAt(m_rowIndex, DB_NAMED_CREDS);
		    else if (select.equals("dbCredUrl"))
		        retObj = this.getDataAt(m_rowIndex, DB_CREDS_LOV_URL);
		    else if (select.equals("selectedDbCredName"))
		        retObj = this.getDataAt(m_rowIndex, SELECTED_DB_CREDS);
		    
		    else
		      retObj = super.selectValue(context, select);
		    return retObj;
	  }
	  
	  public void putDataAt(int row, int col, Object data) 
	  { 
			setDataAt(row, col, data);
	  }
	  
	  public void addARow()
	  {
		  // Adds one row through addRows; populate depends on it to grow the table before writing
		  // cells.
		  addRows(1);
	  }
	  
	
	  //clears the rows and the bean list
	  @Override
	  public void reset()
	  {
			// Clears the table rows and empties the bean list in place. The common credential
			// fields, the TNS admin location and selectedIndices are left as they are.
			super.reset();
			// The null check is needed because setResDBLinksList accepts null.
			if (getResDBLinksList() != null)
			  getResDBLinksList().clear();
	  }  
	  
		public void setSelectedIndices(int[] selectedIndices)
		{
		    this.selectedIndices = selectedIndices;
		}
			  
		public int[] getSelectedIndices()
		{
		    return (this.selectedIndices);
		}
		
		public void setResDBLinksList(ArrayList<ResolveDBLinkBean> resDBLinksList)
		{
			// Only replaces the reference; the table rows are not rebuilt until populate is
			// called.
			this.resDBLinksList = resDBLinksList;
		}
			  
		public ArrayList<ResolveDBLinkBean> getResDBLinksList()
		{
		    return (this.resDBLinksList);
		}
			
	  @Override
	  public Integer getBlockSizeInteger()
	  {
		  return super.getBlockSizeInteger();
	  }
	  

	//when user says change common db lnk creds, set this info
	public void setCommonDBCredList(ArrayList<String> commonDBCredList) 
	{
		this.commonDBCredList = commonDBCredList;
	}


	public ArrayList<String> getCommonDBCredList() 
	{
		return commonDBCredList;
	}


	public void setCommonHostCredList(ArrayList<String> commonHostCredList) 
	{
		this.commonHostCredList = commonHostCredList;
	}


	public ArrayList<String> getCommonHostCredList() 
	{
		return commonHostCredList;
	}

	  /**
	   * Unlike the bean's addNamedDbCred, this does not skip duplicates, and it does nothing while
	   * the list is null; addCommonHostCred behaves the same way.
	   */
	  public void addCommonDBCred(String c) 
	  {
		  if(this.commonDBCredList != null)
			  commonDBCredList.add(c);
	  }
	  
	  public void addCommonHostCred(String c) 
	  {
		  if (this.commonHostCredList != null)
			  commonHostCredList.add(c);
	  }  

	  public void setSelectedCommonDBCred(String selectedCommonDBCred)
	  {
		  this.selectedCommonDBCred = selectedCommonDBCred;
	  }
	  
	  public String getSelectedCommonDBCred()
	  {
		  return selectedCommonDBCred;
	  }
	
	  public void setSelectedCommonHostCred(String selectedCommonHostCred)
	  {
		  this.selectedCommonHostCred = selectedCommonHostCred;
	  }
	  
	  public String getSelectedCommonHostCred()
	  {
		  return selectedCommonHostCred;
	  }
	  
	  public void setCommonTNSAdminLoc(String commonTNSAdminLoc)
	  {
		  this.commonTNSAdminLoc = commonTNSAdminLoc;
	  }
	  
	  public String getCommonTNSAdminLoc()
	  {
		  return commonTNSAdminLoc;
	  }
}
