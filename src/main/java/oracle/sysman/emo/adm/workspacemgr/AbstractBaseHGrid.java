/*
 * Abstract base for hierarchical grid data. Subclasses supply the column headers, the column
 * formats and the tree through getTreeData, and this class caches that tree in rootNode and
 * searches it. Each tree node is a DictionaryData map built by createNode, holding a sequential
 * string id under "uniqueID", a child list under "nodes", an expandable value and a selected flag.
 * getSelectedRow reads a node id from request parameters, finds the matching node with the
 * recursive getDataObject search and marks it selected. resetRootNode clears both the cached tree
 * and the id counter, so the next tree numbers its nodes from 0 again.
 */
package oracle.sysman.emo.adm.workspacemgr;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.db.util.logging.Log4jLogger;

public abstract class AbstractBaseHGrid
{
	protected static final Log4jLogger logger = Log4jLogger.getInstance("db.adm.workspacemgr");
	protected static final String UNIQUE_ID = "uniqueID";
	protected static final String NODES = "nodes";
	protected static final String EXPANDABLE = "expandable";
	protected static final String SELECTED = "selected";
		
	protected DictionaryData rootNode = null;
	protected String nodeValue;
	protected String errMsg;
	
	/**
	 * Next id handed out by createUniqueID; it grows by one per node created and goes back to 0
	 * only in resetRootNode.
	 */
	private int uniqueID = 0;
	
	public DictionaryData  getRootNode()
	{
		if(rootNode == null)
		{
			rootNode = (DictionaryData)getTreeData();
		}		
		return rootNode;
	}

	public void resetRootNode()
	{
		rootNode = null;
		uniqueID=0;
	}


	public String getNodeValue()
	{
		// Unlike getRootNode, this fetches the tree again on every call before returning
		// nodeValue, which subclasses set while building the tree.
		rootNode = (DictionaryData) getTreeData();
		return nodeValue;
	}
	
	public String  getErrorMessage()
	{
		return errMsg;
	}

	
	/**
	 * Depth-first pre-order search: it checks parentNode's own id, then recurses into each entry
	 * of its child list in order. It returns the first match, or null when parentNode is null or
	 * nothing matches. Ids are compared with equals on the stored string, so "3" matches but "03"
	 * does not.
	 */
	public DictionaryData getDataObject(String uniqueID, DictionaryData parentNode)
	{
				
		if(parentNode == null)
		{
			return null;
		}
		
			
		String parentID = (String)  parentNode.selectValue(null, UNIQUE_ID);
		
		if( parentID.equals(uniqueID) )
		{
			return parentNode; // this is the one
		}
		
		GenDataObjectList childList = (GenDataObjectList) parentNode.selectValue(null, NODES);
		
		for ( int i = 0; i < childList.getMax(); i++)
		{
			DictionaryData childNode = (DictionaryData) childList.getItem(i);
			
			DictionaryData foundNode = getDataObject(uniqueID, childNode );
			
			if ( foundNode != null ) 
			{
				return foundNode;
			}
		}
		
		return null;
	}

/**
   * getColumnHeaderData method
   * returns the column header data object list
   */
	public abstract DataObjectList getColumnHeaderData();

	/**
	 * getColumnFormats method
	 * returns column formatting info
	 */
	public abstract DataObjectList getColumnFormats();

	
	/**
	 * getTreeData method
	 * returns the data of the tree
	 */
	public abstract DataObject getTreeData();
	
	
	protected DictionaryData createNode(String[] columnValues, String isExpandable)
	{

		DictionaryData data = new DictionaryData();
		
		// The id comes from the counter, not from columnValues, so with a fresh counter the first
		// three nodes get "0", "1" and "2".
		data.put(UNIQUE_ID, createUniqueID(columnValues));
		// Every node starts with an empty child list, which getDataObject walks without a null
		// check.
		data.put(NODES, new GenDataObjectList(false));
		data.put(EXPANDABLE, isExpandable);
		data.put(SELECTED, new Boolean(false) );
		return data;				
	}

	protected String createUniqueID(String[] columnValues)
	{
		String id = uniqueID+"";
		uniqueID++;
		return id;
	}
		
	public DictionaryData getSelectedRow(HttpServletRequest request, String hGridNode, String name)
	{
			System.out.println("getSelectedRow -->IN");			
			// The value of "<hGridNode>:selected" becomes the last segment of the next parameter
			// name. For hGridNode "tree", name "uniqueID" and value "4", the id is read from
			// "tree:uniqueID:4".
			String len =  request.getParameter (hGridNode+":"+SELECTED);		
			if(len!=null)
				System.out.println("getSelectedRow Length-->"+len);		
			StringBuffer parameterName = new StringBuffer();
			parameterName.append(hGridNode).append(":");
			parameterName.append(name).append(":");
			parameterName.append(len);

			System.out.println("getSelectedRow serachfor-->"+parameterName.toString());		
			
			String uniqueID = request.getParameter(parameterName.toString());
			
			System.out.println("getSelectedRow uniqueID-->"+uniqueID);		

			// Searches the cached tree from its root, building it through getTreeData first if it
			// is not cached. The found node is flagged selected in place.
			DictionaryData selectedItem = getDataObject(uniqueID, getRootNode() );
			
			if(selectedItem != null)
			{
				selectedItem.put(SELECTED, new Boolean(true) );			
			}
			
			System.out.println("getSelectedRow selectedItem-->"+selectedItem);		
	
			return selectedItem;
	}

}
