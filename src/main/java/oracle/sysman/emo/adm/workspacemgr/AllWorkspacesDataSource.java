/*
 * Loads every row of ALL_WORKSPACES when constructed and turns the rows into an HGrid tree rooted
 * at the workspace named LIVE. initialize sets absContextPath, locale and both resource bundles
 * before calling getHGridData, because building the tree calls getCRImagePath and the error path
 * reads dbRB. getHGridData first links WorkspaceUIAttributes objects into a parent/child graph.
 * addChildsToParent then walks that graph from LIVE and creates one DictionaryData node per
 * workspace, with display columns and a view link. Column headers and formats are built fresh on
 * each call, in the same five-column order.
 */
package oracle.sysman.emo.adm.workspacemgr;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.workspacemgr.WorkspaceObjectMsg;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;

public class AllWorkspacesDataSource extends AbstractBaseHGrid
{
  	
  	private ServletContext context = null;
  	private String consoleServletPath = null;
 	private String absContextPath = null;
  	private Map pageProp = null;
  	private String destination = null;
  	private Locale locale = Locale.getDefault();
  	private ResourceBundle dbRB = null; 
  	private ResourceBundle workspaceRB = null;
  	private final String BLANK_GIF_PATH = "images/blank.gif";
  	private final String CHECKED_GIF_PATH = "images/checkmark.png";

  	/**
  	 * Key for the workspace name in tree nodes, also used as the label key in every column header
  	 * entry.
  	 */
  	public  static final String WORKSPACE_NAME_COLUMN = "text";  	

  	private final String WORKSPACE_DEST = "workspaceDest";
  	private final String DESCRIPTION_COLUMN = "description";
  	private final String OWNER_COLUMN = "owner";
  	private final String CONTINUALLYREFRESHED_COLUMN = "continuallyRefreshed";
  	private final String CONTINUALLYREFRESHED_IMAGE_COLUMN = "continuallyRefreshedImage";
  	private final String FREEZESTATUS_COLUMN = "freezeStatus";
        

  	/**
  	 * Set right after the query runs; it stays 0 until then.
  	 */
  	private long lastUpdatedTime;

  	public AllWorkspacesDataSource(PageInfo pageInfo, EMConnection conn)
  	{
  		super();
  		initialize(pageInfo,conn);

  	}

	public void initialize(PageInfo pageInfo, EMConnection conn)
	{
		context = pageInfo.getServletContext();
		HttpServletRequest request = pageInfo.getServletRequest();
		consoleServletPath = EMServletUtil.getConsoleServletPath(context) + "/";
		pageProp = pageInfo.getProperties();
		absContextPath=request.getContextPath();
		locale = NLSUtil.getClientLocale(pageInfo.getServletRequest());
		// Link to the workspaceHgrid page with the page properties, to which
		// ParamUtil.appendParams adds otype using the request.
		destination = URLUtil.getURL(consoleServletPath + "database/workspacemgr/workspaceHgrid", pageProp);
		destination = ParamUtil.appendParams(destination, "otype",request);			

		
		workspaceRB = NLSUtil.getBundle(WorkspaceObjectMsg.class.getName(), request);
		dbRB = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
		
		
		// If the query fails, getHGridData returns null after putting an "errors" map on the
		// request, so rootNode is null.
		rootNode = getHGridData(conn, request);
		
	}

	public void updateLastUpdatedTime()
	{
		lastUpdatedTime = System.currentTimeMillis();
	}

	public String getLastUpdatedTime()
	{
		// Uses the medium date and time style in the client locale; if updateLastUpdatedTime never
		// ran, the epoch is shown.
		return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM,  getLocale() ).format(new Date(lastUpdatedTime));
	}
	
	public String getHeader()
	{
		return workspaceRB.getString("WORKSPACES_HEADER");
	}	
	
	public String getTitle()
	{
                String msg;
		Object[] args =
		{
		getHeader()
		};
		// The header text is argument {0} of the TITLE pattern from SDKUIMsg.
		msg= MessageFormat.format (ResourceBundle.getBundle(SDKUIMsg.class.getName(), getLocale()).getString("TITLE"),args);
		return msg;
	
	}	
	
	/**
	 * Overrides the base version so the tree is not fetched again. It returns "okNode" after a
	 * successful load and null otherwise.
	 */
	public  String getNodeValue()
	{
		return nodeValue;
	}
	
	
	public String getDestination()
	{
    		return destination;
	}

	    /**
	     * getColumnFormats method
	     * returns the column formatting information
	     */
	public DataObjectList getColumnFormats()
	{
		// Five entries, in the same order as getColumnHeaderData: name, description, owner, freeze
		// mode and continually refreshed. The widths 20+30+10+25+15 add up to 100%, and only the
		// last column uses iconButtonFormat.
		GenDataObjectList list = new GenDataObjectList(false);
		DictionaryData column = new DictionaryData();
		column.put("columnDataFormat", "textFormat");
		column.put("width", "20%");
		list.addItem(column);

		column = new DictionaryData();
		column.put("columnDataFormat", "textFormat");
		column.put("width", "30%");
		list.addItem(column);

		column = new DictionaryData();		
		column.put("columnDataFormat", "textFormat");
		column.put("width", "10%");
		list.addItem(column);

		column = new DictionaryData();		
		column.put("columnDataFormat", "textFormat");
		column.put("width", "25%");
		list.addItem(column);
				
		column = new DictionaryData();		
		column.put("columnDataFormat", "iconButtonFormat");
		column.put("width", "15%");
		list.addItem(column);
		
		return list;
	}

	 /**
	   * getTreeData method
	   * returns the data of the treeGrid
	   */
	  public DataObject getTreeData()
	  {
	    // Returns the tree built in initialize; nothing rebuilds it here.
	    return rootNode;
	  }
	  private DictionaryData getHGridData(EMConnection conn, HttpServletRequest request)
	  {
		logger.debug("[AllWorkspaces]getHGridData --> In");
	    DictionaryData wkRootNode = null;
	    ResultSet workspacesRS = null;
	 
	    WorkspaceUIAttributes rootNodeAttUI = null;
	    PreparedStatement stmt=null;
	    try
	    {
	    	// The query has no ORDER BY, so a child row may arrive before its parent row; the
	    	// deferral list below handles that case.
	    	String query = "select WORKSPACE, PARENT_WORKSPACE, PARENT_SAVEPOINT, OWNER, CREATETIME, DESCRIPTION, FREEZE_STATUS, FREEZE_MODE, FREEZE_WRITER, FREEZE_OWNER, CONTINUALLY_REFRESHED from ALL_WORKSPACES";
	    	stmt = conn.prepareStatement(query);
	    	workspacesRS = stmt.executeQuery();    	
    		updateLastUpdatedTime();

	    	// Maps each workspace name to its WorkspaceUIAttributes so that later rows can find
	    	// their parent.
	    	Map workspaces = new HashMap();
	    	String workspaceName;
	    	String workspaceParent;
	    	WorkspaceUIAttributes workspaceUI = null;
	    	
	    	WorkspaceUIAttributes parent;
	    	LinkedList deferrals = new LinkedList();
	    	// One attributes object is refilled for every row; the WorkspaceUIAttributes
	    	// constructor stores the returned values in its own fields before the next row is
	    	// read.
	    	WorkspaceObjectAttributes workspaceObjectAttributes = new WorkspaceObjectAttributes();
	    	
    	    while(workspacesRS.next())
    	    {    	    	
        		workspaceObjectAttributes.mapFromResultSet(workspacesRS);	
    	    	workspaceName = workspaceObjectAttributes.getWorkspaceName();
    	    	workspaceParent = workspaceObjectAttributes.getParentWorkspace();

        		workspaceUI = null;
        		// If the parent was already read, the constructor links the new object under it at
        		// once.
        		parent = (WorkspaceUIAttributes)workspaces.get( workspaceParent);
        		workspaceUI = new WorkspaceUIAttributes(workspaceObjectAttributes, parent, locale);
    		logger.debug("[AllWorkspaces]getHGridData --> WorkspaceAttributesUI::"+workspaceUI);
    	    	
    	    	// LIVE becomes the root node immediately, marked expanded; its children are added
    	    	// after the loop, once the graph is complete.
    	    	if ("LIVE".equals(workspaceName))
    	    	{
	    	    	wkRootNode = createNode(request, workspaceUI, "expanded");
	    	    	rootNodeAttUI = workspaceUI;
    	    	}
    	    	else if( parent == null)
    	    	{
    	    		// A row whose parent has not been seen yet is linked in the second pass.
    	    		// Because this is an else-if, LIVE is never deferred.
    	    		deferrals.add(workspaceUI);
    	    	}
    	    
    	    	workspaces.put(workspaceName, workspaceUI);    	    	
    	    }
    	    
    	    // set the parent of the deferred children 
    	    ListIterator deferralIter = deferrals.listIterator();
    	    String parentName = null;
    	    // Second pass: a deferred row whose parent name is null or names no row that was read
    	    // is logged and skipped, so it stays out of the tree.
    	    while (deferralIter.hasNext())
    	    {
    	    	workspaceUI = (WorkspaceUIAttributes) deferralIter.next();
    	    	parentName = workspaceUI.getParentWorkspace();
    	    	if (parentName == null)
    	    	{
    	    		logger.error("[AllWorkspaces]Parent is null for child:"+workspaceUI);
    	    		continue;
    	    	}
    	    	parent = (WorkspaceUIAttributes) workspaces.get(parentName);
    	    	if (parent == null)
    	    	{
    	    		logger.error("[AllWorkspaces]Parent :;'"+parentName+"' not found for child:"+workspaceUI);
    	    		continue;
    	    	}
    	    	// found link to parent set it
    	    	workspaceUI.setParent(parent);
    	    }    	    	    	    
			nodeValue = "okNode";
	  	}
    	catch (Exception e)
    	{
    		// On any failure, the error texts go on the request under "errors" and null is
    		// returned; the finally block still closes the statement and result set.
    		Hashtable errors = new Hashtable();
    		String mainText = dbRB.getString("SQL_ERROR"); 		
    		String titleText = e.getMessage();

    		errors.put("titleText", mainText);
    		errors.put("mainText", titleText);
    		request.setAttribute("errors", errors);

    		wkRootNode = null;
    		return wkRootNode;
    	}
    	finally
    	{
    		JDBCUtil.close(stmt, workspacesRS);
    	}

	    // Nodes for everything below LIVE are created only here, after the root, so LIVE holds the
	    // lowest id of this tree and the other nodes follow in depth-first order.
	    if (wkRootNode != null && rootNodeAttUI != null)
	    {
    	    ArrayList childList = rootNodeAttUI.getChildren();
	    	addChildsToParent(request, wkRootNode, childList);    	
	        
	    }
    	    	
	    logger.debug("[AllWorkspaces]getHGridData -->  return rootNode:"+wkRootNode);
	    
	    return wkRootNode;
	  }
	    
	

	/**
	 * Calls the base createNode, which assigns the id, then adds the display columns. Optional
	 * columns are left out when their value is null, and every node gets a view link under
	 * "workspaceDest".
	 */
	private DictionaryData createNode (HttpServletRequest request, WorkspaceUIAttributes attributesUI, String expandKey)
	{
		DictionaryData data = super.createNode(new String[] {attributesUI.getWorkspaceName()}, expandKey);
		String name = attributesUI.getWorkspaceName();
		data.put(WORKSPACE_NAME_COLUMN, name);
		
		if(attributesUI.getDescription() != null)
		{
			data.put(DESCRIPTION_COLUMN, attributesUI.getDescription());
		}
		
		if(attributesUI.getOwner() != null)
		{
			data.put(OWNER_COLUMN, attributesUI.getOwner());
		}
		if(attributesUI.getContinuallyRefreshed() != null)
		{
			data.put(CONTINUALLYREFRESHED_COLUMN, attributesUI.getContinuallyRefreshed());
		}
		if(attributesUI.getFreezeModeDetails() != null)
		{
			data.put(FREEZESTATUS_COLUMN, attributesUI.getFreezeModeDetails());
		}
		if(attributesUI.getContinuallyRefreshedImagePath() != null)
		{
			data.put(CONTINUALLYREFRESHED_IMAGE_COLUMN, attributesUI.getContinuallyRefreshedImagePath());
		}				
		String link = getViewLink(request, name);
		data.put(WORKSPACE_DEST, link);
		return data;  	    		
	}
	
	/**
	   * getColumnHeaderData method
	   * returns the column header data object list
	   */
	public DataObjectList getColumnHeaderData()
	{
		GenDataObjectList list = new GenDataObjectList(false);
		DictionaryData column = new DictionaryData();
		column.put(WORKSPACE_NAME_COLUMN, workspaceRB.getString("NAME_HEADER"));
		list.addItem(column);

		column = new DictionaryData();
                column.put(WORKSPACE_NAME_COLUMN, workspaceRB.getString("DESCRIPTION_HEADER"));
		list.addItem(column);

		column = new DictionaryData();		
                column.put(WORKSPACE_NAME_COLUMN, workspaceRB.getString("OWNER_HEADER"));
		list.addItem(column);

		column = new DictionaryData();		
                column.put(WORKSPACE_NAME_COLUMN, workspaceRB.getString("FREEZE_MODE_HEADER"));
		list.addItem(column);
				
		column = new DictionaryData();		
                column.put(WORKSPACE_NAME_COLUMN, workspaceRB.getString("CONTINUALLY_REFRESH_HEADER"));
		list.addItem(column);
		
		return list;
	}
		
	
	
	/**
	 * Converts the child graph into nodes recursively. A workspace with children is created
	 * expanded and filled before it is appended, and a leaf gets expandable "no". A null or empty
	 * child list leaves parentNode unchanged.
	 */
	private void addChildsToParent(HttpServletRequest request, DictionaryData parentNode, ArrayList children)
	{
		
		if ( children == null || children.size() == 0)
		{
			return;
		}
			
		GenDataObjectList childList = (GenDataObjectList) parentNode.selectValue(null, NODES);

		if ( childList == null )
		{
			childList = new GenDataObjectList(false);
			
		}
		
		DictionaryData childNode = null;
		WorkspaceUIAttributes attributesUI = null;
		int size = children.size();
		for( int i = 0; i < size; i++)
		{
			attributesUI = (WorkspaceUIAttributes)children.get(i);
			// create child Tree Node
			if ( attributesUI.getChildren().size() > 0 )
			{ // has nodes under it expand it
				childNode = createNode(request, attributesUI, "expanded" );
				addChildsToParent(request, childNode, attributesUI.getChildren() );
			}
			else
			{
				childNode = createNode(request, attributesUI, "no");
			}
			
			childList.addItem(childNode);	
		}	
	}

	private Locale getLocale()
	{
		return locale;
	}

	private String getViewLink(HttpServletRequest request, String oname)
	{
		HashMap props = new HashMap();
		props.put("event", "view");
		props.put("oname", oname);
		props.put("otype", "WORKSPACE_OBJECT");
		// Points at the workspace page under the current servlet path with event=view, oname and
		// otype WORKSPACE_OBJECT, then passes the names target, type and otype to
		// ParamUtil.appendParams along with the request.
		String url = URLUtil.getURL(request.getContextPath()+ request.getServletPath() + "/"+"database/workspacemgr/workspace", props, null, true);
		url = ParamUtil.appendParams(url, "target,type,otype", request);
		return url;
	}
	
	public ListDataObjectList getActionItemsList()
	{
		return WorkspaceUtils.getWorkspaceActionsList(getLocale());
	}
	
	public void resetData()
	{
		resetRootNode();
	}
	
	/**
	 * Builds an absolute path from the request context path; for example, context "/em" and true
	 * give "/em/images/checkmark.png", and false gives the blank image.
	 */
	public String getCRImagePath(boolean isContRefresh)
	{	
		String imagepath = null;
		if(isContRefresh )
		{
			imagepath = CHECKED_GIF_PATH;			
		}
		else
		{
			imagepath = BLANK_GIF_PATH;
		}
		
		return absContextPath+"/"+imagepath;
	}	
	/**
	 * Utility class
	 */
	private class WorkspaceUIAttributes
	{
		private String workspaceName = "";
		private String description="";
		private String owner="";
		private String freezeModeDetails="";
		private String continuallyRefreshed="";
		private String continuallyRefreshedImagePath="";		
		private String parentWorkspace="";
		
		/**
		 * Children in the order they were linked, either while rows were read or during the
		 * deferral pass.
		 */
		protected ArrayList mychildrens = new ArrayList(2);
		
		private WorkspaceUIAttributes myParent = null;
	    
	    public WorkspaceUIAttributes(WorkspaceObjectAttributes attr, WorkspaceUIAttributes parent, Locale locale)
	    {
	    	this.workspaceName = attr.getWorkspaceName();
	    	this.description = attr.getDescription();
	    	this.owner = attr.getOwner();
	    	this.parentWorkspace =attr.getParentWorkspace();
	        this.continuallyRefreshed = attr.getContinuallyRefreshedTxt(locale);
            this.continuallyRefreshedImagePath = getCRImagePath(attr.getContinuallyRefreshed());
            this.freezeModeDetails = attr.getFreezeModeDetails(locale);
	        setParent(parent);
	    }


	    public String getContinuallyRefreshed()
	    {
	       return this.continuallyRefreshed;
	    }

	    public String getContinuallyRefreshedImagePath()
		{
			return this.continuallyRefreshedImagePath;
		}

	    
	    public String getDescription()
	    {
	        return this.description;
	    }
	    public String getFreezeModeDetails()
	    {
	        return this.freezeModeDetails;
	    }
	    public String getOwner()
	    {
	        return this.owner;
	    }
	    public String getParentWorkspace()
	    {
	        return this.parentWorkspace;
	    }
	    public String getWorkspaceName()
	    {
	        return this.workspaceName;
	    }
	    
	    /**
	     * Each call with a non-null parent appends this object to that parent's children; a null
	     * parent only clears myParent.
	     */
	    public void setParent(WorkspaceUIAttributes parent)
	    {
	    	if(parent != null)
	    	{
	    		parent.mychildrens.add(this);
	    	}
	    	myParent = parent;
	    }
	    
	    public ArrayList getChildren()
	    {
	    	return mychildrens;
	    }
	    /**
	     * Appending myParent calls the parent's toString, so the output includes the whole
	     * ancestor chain.
	     */
	    public String toString()
	    {
	    	StringBuffer buffer = new StringBuffer();
	    	buffer.append("WorkspaceAttributesUI[");
	    	buffer.append("continuallyRefreshed = ").append(continuallyRefreshed);
	    	buffer.append(" ,  description = ").append(description);
	    	buffer.append(" ,  freezeMode = ").append(freezeModeDetails);
	    	buffer.append(" ,  myParent = ").append(myParent);
	    	buffer.append(" ,  owner = ").append(owner);
	    	buffer.append(" ,  parentWorkspace = ").append(parentWorkspace);
	    	buffer.append(" ,  workspaceName = ").append(workspaceName);
	    	buffer.append(" ,  continuallyRefreshedImagePath = ").append(continuallyRefreshedImagePath);
	    	buffer.append("]");
	    	return buffer.toString();
	    }
	}
}
