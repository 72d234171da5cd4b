/*
 * View-scoped model behind a database list: it lazily builds a DBListTree by running a query
 * through DBListQueryManager, then links rows into parents and children and prepares them for
 * search using the current column manager. Both runSimpleSearch and getTableRootRows run that
 * query whenever no tree exists, so reset and initializeData only have to discard the tree to
 * force fresh data on the next access. The find drop and find text fields hold the simple search
 * input that runSimpleSearch passes to the tree.
 */
package oracle.sysman.db.list.model;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class DBListModel implements RefreshListener{

		
	/**
	 * Returns the instance resolved from the view-scope expression through AdfUtil, so callers
	 * share the model held there rather than constructing their own.
	 */
	public static DBListModel getDBListModel()
	{
		return (DBListModel) AdfUtil.evaluateExpression("#{viewScope.db_list_model_DBListModel}", 
		                                          DBListModel.class);
		
	}
	
	//Column Manager for Show/Hide
	//-----------------------------------------
	
	private        DBListColumnManager        m_columnMgr       = new DBListColumnManager();
	/**
	 * The same manager is handed to prepareForSearch each time a tree is built, so whichever
	 * manager is current at query time shapes the new tree.
	 */
	public         DBListColumnManager        getColumnMgr()    {return m_columnMgr;}

	/**
	 * Column and search field keys; m_findDrop starts as NAME, so a simple search before any
	 * selection matches on Name.
	 */
	public  static final String               NAME                   ="Name";
	public  static final String               TYPE                   ="Type";
	public  static final String               VERSION                ="Version";
	public  static final String               DEPLOYMENT_TYPE        ="DeploymentType";
	public  static final String               LOCATION               ="Location";
	public  static final String               CONTACT                ="Contact";
	public  static final String               LINEOFBUSINESS         ="LineOfBusiness";
	public  static final String               OS                     ="OperatingSystem";
	public  static final String               PLATFORM               ="Platform";
	public  static final String               SITE                   ="Site";
	public  static final String               COMMENT                ="Comment";
	public  static final String               CSI                    ="CSI";
	public  static final String               COSTCENTER             ="CostCenter";
	public  static final String               DEPARTMENT             ="Department";
	public  static final String               LIFECYCLESTATUS        ="LifecycleStatus";
	public  static final String               ISDEDICATED            ="IsDedicated";

	//-----------------------------------------
	//Simple Query Controls
	
	private static Set<String>                m_allowedDrops = new HashSet<String>();
	           /**
	            * Passed unchanged to doFind together with m_findText, which starts empty.
	            */
	           private String                 m_findDrop       = NAME;
        	   public void                    setFindDrop(String findDrop) {m_findDrop = findDrop;}
	           public String                  getFindDrop() {return m_findDrop;}
               private String                 m_findText       = "";
	           public void                    setFindText(String findText) {m_findText = findText;}
	           public String                  getFindText() {return m_findText;}
	
	//-----------------------------------------
	//Database Tree got from Query Results	
	private DBListTree                        m_dbListTree;
	
	/**
	 * Fills the set once at class load with each of the sixteen field constants.
	 */
	static
	{
    	Collections.addAll(m_allowedDrops,new String[] {NAME,TYPE,OS,PLATFORM,SITE,COMMENT,CONTACT,COSTCENTER,CSI,DEPARTMENT,
    			                                        DEPLOYMENT_TYPE,LIFECYCLESTATUS,LINEOFBUSINESS,LOCATION,VERSION,ISDEDICATED});
	}
	
	
	
	//----------------------------------------------------------------
	public DBListModel()
	{
		
		
	}
	//--------------------------------------------------------------
	public void runSimpleSearch()
	{
		// Builds the tree by running the query when none exists yet, as after construction,
		// reset() or initializeData().
		if (m_dbListTree == null)
		{
			performQuery();
		}
		// Runs on every call, including right after a fresh query, so the tree always reflects the
		// current drop and text.
		m_dbListTree.doFind(m_findDrop,m_findText);
		
	}
	//--------------------------------------------------------------------------------------		
	public void reset()
	{
		// Replacing the column manager as well means the next query is prepared with a new manager
		// rather than the previous show and hide choices.
		m_dbListTree  = null;
		m_columnMgr = new DBListColumnManager();
	}
	//--------------------------------------------------------------------------------------		
	public List<DBRow> getTableRootRows()
	{
		if (m_dbListTree == null)
		{
			performQuery();
		}
		
		// Only visible roots are returned, so the result depends on the last doFind or
		// prepareForSearch applied to this tree.
		return m_dbListTree.getVisibleRootrows();
		
	}
	//------------------------------------------------------------------------------
	public void initializeData()
	{
		// Unlike reset, this keeps m_columnMgr, so the re-query is prepared with the existing
		// column manager.
		m_dbListTree  = null; 
		
	}
	
	//----------------------------------------------------------------------------
	//perform inventory query
	//----------------------------------------------------------------------------
	private void performQuery()
	{
			
			//Create a new list tree
			m_dbListTree=new DBListTree();
		
			//Use Query manager to execute query
			DBListQueryManager queryMgr=new DBListQueryManager();
			// The steps must stay in this order: the query fills the tree, parent and child links
			// are built from its rows, and only then is the linked tree prepared for search.
			queryMgr.executeQuery(m_dbListTree);
			
			
			//After query create parent child relationship
			m_dbListTree.fixupParentChild();
		
			//Mark this as pre simple search all rows
			m_dbListTree.prepareForSearch(m_columnMgr, true);
		
			
	}
	//-----------------------------------------------------------------------------	
}
