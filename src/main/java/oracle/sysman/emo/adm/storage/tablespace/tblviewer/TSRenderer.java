/*
 * Paints the boxes produced by TSLayout as one filled rectangle with an outline per layout node,
 * each offset by the root point. Free space is a node with no data node or with SEGMENTNAME
 * freeSpaceNode; it is filled and outlined in one settable color, black by default. Other nodes
 * take their colors from the node descriptor resolved for their data node, and use the highlight
 * color while their Highlighted attribute is set.
 */
package oracle.sysman.emo.adm.storage.tablespace.tblviewer;

import java.awt.Color;
import java.awt.Graphics2D;

import oracle.viz.iview.InternalTopUtil;
import oracle.viz.iview.RenderTopology;
import oracle.viz.iview.layout.LayoutNode;
import oracle.viz.iview.layout.LayoutNodeContainer;
import oracle.viz.iview.types.InternalDescUtil;
import oracle.viz.iview.types.NodeAttribute;
import oracle.viz.iview.types.NodeDesc;
import oracle.viz.iview.types.TopologyDesc;
import oracle.viz.nodenet.Node;

public class TSRenderer extends RenderTopology {
   private boolean debug = false;

   private void log(boolean debug, String s)
   {
      if(debug)
      {
         System.out.print("TSRenderer: ");
         System.out.println(s);
     }  

   }

   protected Color freeSpace = Color.black;

   public TSRenderer(TopologyDesc topD)
   {
      super();
      log(debug, "TSRenderer(topD)");
      this.setTopologyDesc(topD);
   }

   public void setFreeSpaceColor(Color freeSpace)
   {
      this.freeSpace = freeSpace;
   }

   /**
    * Returns the current free-space color; it takes no argument and changes nothing.
    */
   public Color setFreeSpaceColor()
   {
      return freeSpace;
   }

  public void drawNodeContainer(Graphics2D buffer,
  LayoutNodeContainer in_lnodeC, int rootX, int rootY, double zoomFactor)
  {
    log(debug, "drawNodeContainer ("+ rootX + "," + rootY +")");

    Color backGroundColor = null, outlineColor = null, highlightColor = null;
    int boxWidth = 10;
    int boxHeight = 10;
    int x = rootX, y = rootY;
    int width = 0;
    TSLayoutNodeContainer lnodeC = (TSLayoutNodeContainer) in_lnodeC;
    // The array set by TSLayout must be non-null, since its length bounds the loop.
    LayoutNode []lnodes = lnodeC.getLayoutNodes();
    NodeDesc nodeD =null;
    Node n = null;
    int i=0;
    TSLayoutNode ln = null;

    for(; i<lnodes.length; i++)
    {
      ln = (TSLayoutNode) lnodes[i];
      // Sizes and coordinates are doubles, rounded to whole pixels for drawing.
      width = (int) Math.round(ln.getWidth());
      n = ln.getDataNode();
      if(n != null)
      {
     
        // Every data node must carry a SEGMENTNAME attribute, since equals is called on its value
        // directly.
        if(n.getAttribute("SEGMENTNAME").equals("freeSpaceNode"))
        {
          /* draw a box in the free space color and then move on */
          buffer.setColor(freeSpace);
          buffer.fillRect(rootX + (int)Math.round(ln.getCoordX()),
			     rootY + (int)Math.round(ln.getCoordY()),
	     		  (int) Math.round(ln.getWidth()), 
	     		   (int) Math.round(ln.getHeight()));
          // drawRect covers width plus one pixels, so the outline reaches one pixel past the fill
          // on the right and bottom.
          buffer.drawRect(rootX + (int) Math.round(ln.getCoordX()),
			     rootY + (int) Math.round(ln.getCoordY()),
	     		  (int) Math.round(ln.getWidth()), 
	     		   (int) Math.round(ln.getHeight()));
        }
        else
        {
          // Colors come from the node descriptor resolved for this data node from the data source
          // and the topology's default node descriptor.
          nodeD = InternalTopUtil.getNodeDesc(
                                     InternalDescUtil.getDataSource(topD),
                                     topD.getDefaultNodeDesc(), n);
          
          // TSTopologyComponent.setNodeHighlight sets this flag as the mouse enters and leaves a
          // node. It is compared with the shared Boolean.TRUE instance, so only that object counts
          // as highlighted.
          Boolean isHighlighted = (Boolean) n.getAttribute("Highlighted");

          // use highlight color if node is highlighted
          if(isHighlighted != null && isHighlighted == Boolean.TRUE)
            {
            // A highlighted node is filled with its highlight color instead of its background
            // color; the outline drawn below is the same in both cases.
            outlineColor = (Color) nodeD.getAttribute(
			    NodeAttribute.HIGHLIGHTCOLOR);

            buffer.setColor(outlineColor);
            }
          else
          {
            backGroundColor = (Color) nodeD.getAttribute(
			    NodeAttribute.BACKGROUNDCOLOR);

            buffer.setColor(backGroundColor);
          }
          buffer.fillRect(rootX + (int)Math.round(ln.getCoordX()),
			     rootY + (int)Math.round(ln.getCoordY()),
	     		  (int) Math.round(ln.getWidth()), 
	     		   (int) Math.round(ln.getHeight()));
	 
          outlineColor = (Color) nodeD.getAttribute(
			    NodeAttribute.OUTLINECOLOR);
          buffer.setColor(outlineColor);

          buffer.drawRect(rootX + (int) Math.round(ln.getCoordX()),
			     rootY + (int) Math.round(ln.getCoordY()),
	     		  (int) Math.round(ln.getWidth()), 
	     		   (int) Math.round(ln.getHeight()));
        }
      }
      else
      {
        /* draw a box in the free space color and then move on */
        buffer.setColor(freeSpace);
        buffer.fillRect(rootX + (int) Math.round(ln.getCoordX()),
			     rootY + (int) Math.round(ln.getCoordY()),
	     		  (int) Math.round(ln.getWidth()), 
	     		   (int) Math.round(ln.getHeight()));
        buffer.drawRect(rootX + (int) Math.round(ln.getCoordX()),
			     rootY + (int) Math.round(ln.getCoordY()),
	     		  (int) Math.round(ln.getWidth()), 
	     		   (int) Math.round(ln.getHeight()));
      }
      x += width;
    }
  }

}
