/*
 * Supplies the horizontal grid with breadcrumbs and expand, collapse and focus destinations for
 * BaseNodeInTree nodes. Each destination base is a MessageFormat pattern whose {0} is replaced by
 * the node's unique ID. When a base is null, expand and collapse fall back to the base class, and
 * focus falls back to the node's own destination. Breadcrumbs come from asking topRoot for the
 * node path from itself down to the node being rendered.
 */
package oracle.sysman.emo.rac.discovery;

import java.text.MessageFormat;
import java.util.Vector;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.cabo.ui.data.tree.BaseHGridDataProxy;

/**
 * A proxy used only for HorizontalGrid rendering.
 */
 //TODO: try to abstract this away and make it a generic class, with no knowledge about EDE trees
public class HGridDataProxyForNodeInTree extends BaseHGridDataProxy 
{
   /**
    * Both flags default to true, so breadcrumbs stay null and expand-all stays off unless the full
    * constructor or a setter turns them on.
    */
   private boolean disableBreadCrumbs = true;
   private boolean disableExpandAll = true;
   private String expandAllDestination = null;
   private String collapseAllDestination = null;
   private String expandDestinationBase = null;
   private String collapseDestinationBase = null;
   private String focusDestinationBase = null;
   /**
    * Root used only to build breadcrumb paths; it must be non-null whenever breadcrumbs are
    * enabled, or getBreadCrumbs fails.
    */
   private BaseNodeInTree topRoot = null;
   
   /**
    * Leaves the focus base and the expand-all and collapse-all destinations null, so focus links
    * use each node's own destination.
    */
   public HGridDataProxyForNodeInTree(BaseNodeInTree topRoot, String collapseDestinationBase, String expandDestinationBase)
   {
      super();
      this.topRoot = topRoot;
      this.expandDestinationBase = expandDestinationBase;
      this.collapseDestinationBase = collapseDestinationBase;
   }
      
   public HGridDataProxyForNodeInTree(BaseNodeInTree topRoot,
                           boolean disableBreadCrumbs, boolean disableExpandAll, String collapseAllDestination,
                           String expandAllDestination,String collapseDestinationBase,
                           String expandDestinationBase, String focusDestinationBase) 
   {
      super();
      this.topRoot = topRoot;
      this.disableBreadCrumbs = disableBreadCrumbs;
      this.disableExpandAll = disableExpandAll;
      this.expandAllDestination = expandAllDestination;
      this.collapseAllDestination = collapseAllDestination;
      this.expandDestinationBase = expandDestinationBase;
      this.collapseDestinationBase = collapseDestinationBase;
      this.focusDestinationBase = focusDestinationBase;
   }
   
   public void setDisableBreadCrumbs(boolean b)
   {
      disableBreadCrumbs = b;
   }

   public void setDisableExpandAll(boolean b)
   {
      disableExpandAll = b;
   }
   
   /**
    * Takes the collapse destination first and the expand destination second.
    */
   public void setClpsExpdAllDestination(String clpsDest, String expdDest)
   {
      expandAllDestination = expdDest;
      collapseAllDestination = clpsDest;
   }
   
   public void setClpsExpdDestinationBase(String clpsDestBase, String expdDestBase)
   {
      expandDestinationBase = expdDestBase;
      collapseDestinationBase = clpsDestBase;
   }
   
   public void setFocusDestinationBase(String focusDestBase)
   {
      focusDestinationBase = focusDestBase;
   }
   
   /**
    * Returns null while breadcrumbs are disabled; otherwise the root argument must be a
    * BaseNodeInTree, because it is cast without a check.
    */
   public DataObjectList getBreadCrumbs(RenderingContext context, DataObject root) {
      ListDataObjectList rst = null;
      if (!disableBreadCrumbs) {
         BaseNodeInTree node = (BaseNodeInTree) root;
         Vector path = new Vector();
         // topRoot fills path with the nodes from the top root down to the node with this ID; each
         // becomes one crumb.
         topRoot.fromThisNodeToSpecifiedNode(path, node.getUniqueID());
         rst = new ListDataObjectList();
         for (int i = 0; i < path.size(); i++) {
            DictionaryData d = new DictionaryData();
            BaseNodeInTree nd = (BaseNodeInTree) path.elementAt(i);
            // The index is not used by getFocusDestination, so -1 is a placeholder.
            d.put("destination", getFocusDestination(context, nd, -1));
            d.put("text", nd.getFocusText());
            rst.addItem(d);
         }
      }
      return rst;
   }

   @Override
   public String getExpandDestination(RenderingContext context, DataObject node, int index) {
      // For example, the base "expand?node={0}" with ID "n7" yields "expand?node=n7".
      String dest = 
         substituteDestinationBaseWithID(expandDestinationBase, ((BaseNodeInTree) node).getUniqueID());
      //if the expand destination is set by the developer, then use it, else use the base class
      //behaviour (i.e. get it from the model)
      if (dest == null) {
         dest = super.getExpandDestination(context, node, index);
      }
      return dest;
   }
   
   @Override
   public String getCollapseDestination(RenderingContext context, DataObject node, int index) {
      String dest = 
         substituteDestinationBaseWithID(collapseDestinationBase, ((BaseNodeInTree) node).getUniqueID());
      //if the collapse destination is set by the developer, then use it, else use the base class
      //behaviour (i.e. get it from the model)
      if (dest == null) {
         dest = super.getCollapseDestination(context, node, index);
      }
      return dest;
   }
   
   public String getFocusDestination(RenderingContext context, DataObject node, int index) {
      String dest = 
         substituteDestinationBaseWithID(focusDestinationBase, ((BaseNodeInTree) node).getUniqueID());
      if (dest == null) {
         dest = ((BaseNodeInTree) node).getFocusDestination();
      }
      return dest;  
   }
   
   /**
    * Returns null only when no base is set; the result is never null otherwise. MessageFormat
    * treats single quotes and braces specially, so literal ones in a base must be escaped.
    */
   protected String substituteDestinationBaseWithID(String baseDest, String id)
   {
      if (baseDest != null) {
       return MessageFormat.format(baseDest, id);
   } else 
         return null;
   }
   
   /**
    * Returns the configured destination whatever the context or focus root, and may return null.
    */
   public String getExpandAllDestination(RenderingContext context, DataObject focusRoot) {
     return expandAllDestination;
   }

   public String getCollapseAllDestination(RenderingContext context, DataObject focusRoot) {
     return collapseAllDestination;
   }

   public boolean isExpandAllEnabled(RenderingContext context, DataObject focusRoot) {
     return !disableExpandAll;
   }
}
