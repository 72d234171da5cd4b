/*
 * Abstract base for rows of a rendered tree. selectValue answers the renderer's string keys by
 * calling overridable getters, and subclasses supply cells, children and selection state.
 * Index-based operations work on a flat list of visible nodes that getVisibleNodes builds in
 * pre-order, descending only into nodes whose expandable state is "expanded", so every visible
 * index refers to that order. Nodes can also be found by a lazily assigned unique ID drawn from a
 * class-wide counter; expand and collapse by ID, and path lookup, rely on it. Sorting reorders
 * children in place using one comparator kept per node.
 */
package oracle.sysman.emo.rac.discovery;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.ListDataObjectList;

public abstract class BaseNodeInTree implements DataObject{
  
  public final static String SELECTABLE_KEY 						= "selectable";
  public final static String SELECTION_DISABLED_KEY 		= "selectionDisabled";
  public final static String UNIQUE_ID                  = "uniqueID";
  
  /**
   * The counter is shared by all subclasses. get_a_unique_number is synchronized so concurrent
   * callers never receive the same value. It returns the value before incrementing, so the first
   * ID handed out is "0".
   */
  private static  long m_unique_no                       = 0L;
  protected static synchronized long get_a_unique_number()
  {
    return m_unique_no++;
  }

  /**
   * null marks a node that cannot expand; otherwise the value is "expanded" or "collapsed".
   * collapse and expand leave a null value as it is.
   */
  protected String expandable = null;
  protected String uniqueID = null;
  private NodeComparator nodeComparator = new NodeComparator( 0, true );

  /**
   * Unknown keys return null. Subclasses test their own keys first and fall back here. The cast
   * requires select to be a String.
   */
  public Object selectValue(RenderingContext context, Object select) {
    String key = (String )select; 
		if( key.equals( SELECTABLE_KEY ) ) return getSelectable();
		if( key.equals( SELECTION_DISABLED_KEY ) ) return getSelectionDisabled();
    if( key.equals( "selected" ) ) return getSelected();
    if( key.equals( "nodes" ) ) return getChildren();
    if( key.equals( "expandable" ) ) return expandable;
    if( key.equals( "collapseDestination" ) ) return getCollapseDestination();
    if( key.equals( "expandDestination" ) ) return getExpandDestination();
    if( key.equals( UNIQUE_ID ) ) return getUniqueID();

    return null;
  }
  
  public void setExpandable(String value)
  {
    expandable = value;
  }
  
  public String getExpandable()
  {
    return expandable;
  }
    
  public String getCollapseDestination()
  {
    return null;
  }

  public String getExpandDestination()
  {
    return null;
  }
  
  protected String getFocusDestination()
  {
    return null;
  }
  
  public String getFocusText()
  {
    return getCellAt(0);
  }

  public Boolean getSelectable()
  {
    return Boolean.FALSE;
  }
  
  protected String getUniqueID()
  {
    // The ID is assigned on first request, so it follows the order in which nodes are first asked
    // for one, not the order they were created; once set, it never changes.
    if( uniqueID == null ) uniqueID = String.valueOf( get_a_unique_number() );
    return uniqueID;
  }
  
  /**
   *  No-op by default; subclasses may make the node selectable.
   */
  public void setSelectable( boolean selectable )
  {
  }
  
  public Boolean getSelectionDisabled()
  {
		if( getSelectable() )
			return Boolean.FALSE;
		else
			return Boolean.TRUE;
	}

  public Boolean getSelected()
  {
    return Boolean.FALSE;
  }

  /**
   *  No-op by default.
   */
  public void setSelected (boolean selected) {}
  
  public ListDataObjectList getChildren()
  {
    return null;
  }


  public String getCellAt( int index )
  {
    return null;
  }

  public void setCellAt( int index, String value)
  {
  }

  public boolean isReadonlyAt( int index ) {
    return true;
  }

  /**
   * Appends this node, then, only if this node is expanded, each child's visible nodes, giving
   * pre-order. Example: an expanded root with children A (collapsed, with children of its own) and
   * B yields [root, A, B], and A's children are skipped. Every child must be a BaseNodeInTree or
   * the cast fails.
   */
  public void getVisibleNodes(Vector rst)
  {
  	rst.addElement(this);

    if( "expanded".equals( getExpandable() ) )
    {
      ListDataObjectList children = getChildren();
      if( children != null )
      {
        for ( int i = 0; i < children.getLength(); i ++ )
        {
          BaseNodeInTree child = (BaseNodeInTree )children.getItem( i );
          child.getVisibleNodes(rst);
        }
      }
    }
  }
  
  /*
   * Get selected nodes in the tree, which are sorted properly based on the indices.
   */
  public Vector getNodesByVisibleIndices( int[] selectedIndices )
  {
    // The result follows the order of selectedIndices, not the tree. Indices at or past the
    // visible count are dropped, so {2, 5} with three visible nodes yields only the third node. A
    // negative index makes elementAt throw.
    Vector nodeList = new Vector(); 
    Vector selectedList = new Vector();
    
    getVisibleNodes(nodeList);
    
    for( int i = 0; i < selectedIndices.length; i++ )
    {
      if( selectedIndices[i] < nodeList.size() )
      {
        selectedList.addElement( nodeList.elementAt(selectedIndices[i]) );
      }
    }
    return selectedList;
  }

  /*
   * Get the node by visible index.
   */
  public BaseNodeInTree getNodeByVisibleIndex( int ind )
  {
    Vector nodeList = new Vector();

    getVisibleNodes(nodeList);

    // Returns null for an index at or past the number of visible nodes.
    if( ind < nodeList.size() )
      return (BaseNodeInTree )nodeList.elementAt( ind );
    else
      return null;
  }

  /**
   * Depth-first search over all descendants, expanded or not, and the first match wins. Checking
   * this node assigns it an ID if it had none. uniqueID must not be null.
   */
  public BaseNodeInTree getNodeByUniqueID( String uniqueID )
  {
    ListDataObjectList children = getChildren();
		BaseNodeInTree rst = null;
    
    if( uniqueID.equals( getUniqueID() ) )
      rst = this;
    else if( children != null )
    {
      for( int i = 0; i < children.getLength(); i++ )
      {
        BaseNodeInTree child = (BaseNodeInTree )children.getItem(i);
        rst = child.getNodeByUniqueID( uniqueID );
        if( rst != null )
          break;
      }
    }
    
    return rst;
  }

  public void getSelectedNodes( Vector rst )
	{
    // Unlike the visible-node walks, this visits every descendant, including those under collapsed
    // nodes, in pre-order.
    if( getSelected() )
    {
      rst.addElement(this);
    }

    ListDataObjectList children = getChildren();
    if( children != null )
    {
      for( int i = 0; i < children.getLength(); i++ )
      {
        BaseNodeInTree child = (BaseNodeInTree )children.getItem(i);
        child.getSelectedNodes(rst);
      }
    }
  }
  
  /*
   * Collects the path from the current node down to the node with the given ID,
   * both included. Nothing is left in rst if the node is not found.
   */
  public boolean fromThisNodeToSpecifiedNode(Vector rst, String uniqueID)
  {
    boolean found = false;
  	// The node is pushed before its children are searched and removed if none of them matches, so
  	// rst ends holding only the chain down to the target. For example, target A2 under A under
  	// root gives [root, A, A2].
  	rst.addElement(this);

	  ListDataObjectList children = getChildren();

    if (uniqueID.equals( getUniqueID() ) )
    {
      found = true;
    }
    else if (children != null)
    {
      for (int i = 0; i < children.getLength(); i ++ )
  		{
        BaseNodeInTree child = (BaseNodeInTree )children.getItem( i );
        found = child.fromThisNodeToSpecifiedNode(rst, uniqueID);
        
        if(found)
          break;
        }
    }

    if( ! found )
      rst.removeElementAt(rst.size()-1);
    
    return found;
  }

  public void collapse() 
  {
  	// Leaf nodes keep a null state, so a collapse or expand never makes a leaf look expandable.
  	if (getExpandable() != null)
  	{
    	setExpandable("collapsed");
  	}
  }

  public void expand()
  {
  	if (getExpandable() != null)
  	{
    	setExpandable("expanded");
  	}
  } 

  public boolean isExpanded()
  {
    String status = getExpandable();
    if( status != null && "expanded".equals(status) )
      return true;
    else
      return false;
  }
  
  public boolean collapseNode(String uniqueID)
  {
    boolean rst = false;
    
    // Returns false when no node in this subtree has the ID; the search covers collapsed branches
    // too.
    BaseNodeInTree node = getNodeByUniqueID( uniqueID );
    if( node != null )
    {
      node.collapse();
      rst = true;
    }
    
    return rst;
  }

  public boolean expandNode(String uniqueID)
  {
    boolean rst = false;
    
    BaseNodeInTree node = getNodeByUniqueID( uniqueID );
    if( node != null )
    {
      node.expand();
      rst = true;
    }
    
    return rst;
  }

  /**
   * Collapse all subtree
   * 
   */
  public void collapseAll()
  {
    // Recurses into every child, including children of already collapsed nodes, so the whole
    // subtree ends collapsed.
    this.collapse();
    
      ListDataObjectList children = getChildren();
      if( children != null )
      {
        for ( int i = 0; i < children.getLength(); i ++ )
        {
          BaseNodeInTree child = (BaseNodeInTree )children.getItem( i );
          child.collapseAll();
        }
      }
  }

  /**
   *  Expand all subtree 
   */
  public void expandAll()
  {
    this.expand();
    
    ListDataObjectList children = getChildren();
    if( children != null )
    {
      for ( int i = 0; i < children.getLength(); i ++ )
      {
        BaseNodeInTree child = (BaseNodeInTree )children.getItem( i );
        child.expandAll();
      }
    }
  }

  /**
   *  Set selected nodes in the tree, based on the selected indices.
   *  @param selectedIndices                        Selected indices
   */
  public void setNodesSelected ( int[] selectedIndices )
  {
    // Only visible nodes are cleared, so a selected node hidden under a collapsed parent keeps its
    // selection. Out-of-range indices are ignored.
    Vector nodeList = new Vector();
            
    // get the visible node vector
    getVisibleNodes(nodeList);
    
    // clear the selected state of all nodes
		for ( int i = 0; i < nodeList.size(); i ++ )
		{
			BaseNodeInTree node = (BaseNodeInTree )nodeList.elementAt(i);
			
			node.setSelected(false);
		}    

    // set the selected state of indexed nodes
    for( int i = 0; i < selectedIndices.length; i++ )
    {
      if( selectedIndices[i] < nodeList.size() )
      {
        BaseNodeInTree node = (BaseNodeInTree )nodeList.elementAt(selectedIndices[i]);
        node.setSelected( true );
      }
    }
  }
  
  public void setNodesCellData( int cellIndex, Vector indexList, Vector valueList )
  {
    // indexList (Integers) and valueList (Strings) are parallel: entry i of valueList goes to the
    // visible node at position indexList[i], so valueList must be at least as long as indexList.
    // Read-only cells and out-of-range indices are skipped.
    Vector nodeList = new Vector();
    
    // get the visible node vector
    getVisibleNodes(nodeList);
    
    for ( int i = 0; i < indexList.size(); i ++ )
    {
      int nodeIndex = ( (Integer )indexList.elementAt(i) ).intValue();
      
      if( nodeIndex < nodeList.size() )
      {
        BaseNodeInTree node = (BaseNodeInTree )nodeList.elementAt( nodeIndex );
        if( ! node.isReadonlyAt(cellIndex) )
        {
          String value = (String )valueList.elementAt(i);
          node.setCellAt( cellIndex, value );
        }
      }
    }
  }

  /**
   * Sort children nodes by cellIndex. It will recursively sort all the children nodes but it will
   * only sort the currently "Expanded" nodes.
   */
  public void sort ( int compareByWhat, boolean ascending)
  {
    sort(compareByWhat, ascending, true, true );
  }
  
  public void sort ( int compareByWhat, boolean ascending, boolean recursively, boolean sortExpandedOnly )
  {
    // sort only currently expanded nodes
    if( sortExpandedOnly && ! isExpanded() )
      return;
    
    ListDataObjectList children = getChildren(); 
    if( children != null )
    {
      Vector nodesToSort = new Vector();
      
      for ( int i = 0; i < children.getLength(); i ++ )
      {
        BaseNodeInTree childNode = (BaseNodeInTree )children.getItem( i );
        if( recursively )
        {
          // Children are sorted through the two-argument overload, so below this node recursion
          // and expanded-only filtering always apply, whatever flags were passed here.
          childNode.sort( compareByWhat, ascending);
        }
        
        // Collections.sort needs a java.util.List, so the children are copied into a Vector,
        // sorted, and written back after clear(). The sort is stable, so nodes with equal cells
        // keep their previous order.
        nodesToSort.addElement( children.getItem(i) );
      }
      // The node's single comparator is reconfigured on each call and keeps the settings of the
      // last sort.
      nodeComparator.setAscending( ascending );
      nodeComparator.setCompareByWhat( compareByWhat );
      Collections.sort(nodesToSort, nodeComparator);

      children.clear();
      
      for ( int i = 0; i < nodesToSort.size(); i ++ )
      {
        children.addItem((DataObject) nodesToSort.elementAt(i) );
      }
    }
  }

  /**
   * Compares two nodes by the string in cell compareByWhat. A null cell counts as empty, so it
   * sorts first in ascending order. String.compareTo is case-sensitive and compares UTF-16 code
   * units, so "b" sorts after "Z".
   */
  class NodeComparator implements Comparator 
  {
    /**
     * Specify the which column should be used to compare two objects.
     * */
    protected int compareByWhat;
    /**
     * Specify the orientation of comparison is ascending or descending.
     */
    protected boolean ascending;
  
    public NodeComparator (int compareByWhat, boolean ascending)
    {
      this.compareByWhat = compareByWhat;
      this.ascending = ascending;
    }
  
    public int compare(Object o1, Object o2)
    {
      BaseNodeInTree row1 = (BaseNodeInTree) o1;
      BaseNodeInTree row2 = (BaseNodeInTree) o2;
      String value1 = row1.getCellAt(compareByWhat);
      String value2 = row2.getCellAt(compareByWhat);
      if (value1 == null)
      {
        value1 = "";
      }
      if (value2 == null)
      {
        value2 = "";
      }
      
      // Descending order swaps the operands instead of negating the result.
      return (ascending ? value1.compareTo(value2) : value2.compareTo(value1));      
    }
    
    public void setAscending(boolean ascending)
    {
      this.ascending = ascending;
    }
    
    public void setCompareByWhat(int compareByWhat)
    {
      this.compareByWhat = compareByWhat;
    }
  }

}
