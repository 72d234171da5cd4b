/*
 * Builds a root or group tree node with a name and a list of child nodes, either from a flat
 * discovered target list or recursively from a property table that nests group tables. Only
 * composite targets that report child targets become children, each wrapped in a
 * CompositeTargetNodeInTreeProxy with the selected and expandChildTargets flags. The expanded flag
 * sets just this node's expand state, though the table constructor passes it on to every nested
 * group. These nodes always report a null type and host.
 */
package oracle.sysman.emo.rac.discovery;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import oracle.cabo.ui.data.ListDataObjectList;

public class RootInTreeProxy extends BaseTargetNodeInTreeProxy
{
  private String name = null;
  /**
   * Stays null from the first constructor when the target list is null or empty; addChild creates
   * it lazily.
   */
  private ListDataObjectList children = null;


  public RootInTreeProxy(String name, DiscoveredTargetList targetListRef, Boolean selected, boolean expanded, boolean expandChildTargets)
  {
    DiscoveredCompositeTarget tgt;

    this.name = name;
    
    // With no targets, no list is created, so getChildren returns null for this node.
    if (targetListRef !=  null && targetListRef.size() > 0)
    {
      children = new ListDataObjectList();
      for(int i = 0; i < targetListRef.size(); i++)
      {
        tgt = targetListRef.getTargetAt(i);
        if (tgt.hasChildTargets())
          children.addItem(new CompositeTargetNodeInTreeProxy(tgt, selected, expandChildTargets));
      }
    }
    
    if (expanded) setExpandable("expanded");
    else setExpandable("collapsed");
  }


  public RootInTreeProxy(Hashtable<String, Object> prop, Boolean selected, boolean expanded, boolean expandChildTargets)
  {
    List<DiscoveredCompositeTarget> compositeTargetList;
    Hashtable childProp;
    Vector groupNodeList;
    DiscoveredCompositeTarget tgt;
    
    // The table is read under the keys "name", "compositeTargetNodes" and "groupTargetNodes", and
    // the casts require those value types.
    name = (String) prop.get("name");
    
    compositeTargetList = (List<DiscoveredCompositeTarget>) prop.get("compositeTargetNodes");
    groupNodeList = (Vector) prop.get("groupTargetNodes");    
    // Always created here, so a node built from a table returns an empty list rather than null
    // when it has no groups or targets.
    children = new ListDataObjectList();
      
    if (groupNodeList != null)
    {
      // Each group element must itself be a Hashtable of the same shape; nested groups are added
      // before this node's composite targets.
      for (int i = 0; i < groupNodeList.size(); i++) 
      {
        childProp = (Hashtable) groupNodeList.elementAt(i);
        children.addItem(new RootInTreeProxy(childProp, selected, expanded, expandChildTargets));
      }
    }
     
    if (compositeTargetList != null)
    {
      for(int i = 0; i < compositeTargetList.size(); i++)
      {
        tgt = compositeTargetList.get(i);
        if (tgt.hasChildTargets())
          children.addItem(new CompositeTargetNodeInTreeProxy(tgt, selected, expandChildTargets));
      }
    }
    if (expanded) setExpandable("expanded");
    else setExpandable("collapsed");
  }
  

  @Override
  public String getName()
  {
    return name;
  }


  @Override
  public String getType()
  {
    return null;
  }


  @Override
  public String getHost()
  {
    return null;
  }

  
  @Override
  public ListDataObjectList getChildren()
  {
    return children;
  }

  @Override
  public void addChild(BaseTargetNodeInTreeProxy child)
  {
    if (children == null) children = new ListDataObjectList();
    children.addItem(child);
  }

}
