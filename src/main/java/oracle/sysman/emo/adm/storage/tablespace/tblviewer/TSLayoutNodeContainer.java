/*
 * Layout node container that holds the finished node array TSLayout builds for TSRenderer.
 */
package oracle.sysman.emo.adm.storage.tablespace.tblviewer;

import oracle.viz.iview.ds.NodeContainer;
import oracle.viz.iview.layout.LayoutNode;
import oracle.viz.iview.layout.LayoutNodeContainer;
import oracle.viz.iview.types.TopologyDesc;

public class TSLayoutNodeContainer extends LayoutNodeContainer {
	private boolean debug = false;

	private void log(boolean debug, String s)
	{
      if(debug)
      {
         System.out.print("TSLayoutNC: ");
         System.out.println(s);
     }  

   }

	protected TSLayoutNodeContainer(TopologyDesc topD, NodeContainer nodeC)
	{
      super(topD, nodeC);

      log(debug, "TSLayoutNodeContainer()");
   }

   protected LayoutNode []layoutNodes = null;

   /**
    * Returns null until setLayoutNodes runs; TSRenderer loops over this array, so layout must
    * finish first.
    */
   public LayoutNode []getLayoutNodes()
   {
      return layoutNodes;
   }

   protected void setLayoutNodes(LayoutNode []layoutNodes)
   {
      this.layoutNodes = layoutNodes;
   }

}
