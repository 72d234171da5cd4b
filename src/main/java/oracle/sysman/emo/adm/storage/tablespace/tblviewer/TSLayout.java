/*
 * Lays out tablespace extents as boxes in rows of fixed width and stores them in a
 * TSLayoutNodeContainer for TSRenderer to draw. layoutNodes sizes each extent as its size times
 * the box width and the zoom factor. It cuts an extent that crosses the end of a row into several
 * layout nodes that share its data node. Box sizes come from the nested TSLayoutDesc, which the
 * constructor installs in the base class.
 */
package oracle.sysman.emo.adm.storage.tablespace.tblviewer;

import java.awt.geom.Rectangle2D;
import java.util.Vector;

import oracle.viz.iview.ds.NodeContainer;
import oracle.viz.iview.layout.LayoutDesc;
import oracle.viz.iview.layout.LayoutManager;
import oracle.viz.iview.layout.LayoutNode;
import oracle.viz.iview.layout.LayoutNodeContainer;
import oracle.viz.iview.types.TopologyDesc;

public class TSLayout extends LayoutManager {
  private boolean debug = false;

  private void log(boolean debug, String s)
  {
    if(debug)
    {
      System.out.print("TSLayout: ");
      System.out.println(s);
    }
  }

  /*****************************************************************
   * Vars for TableSpace layout
   */

  TSLayoutDesc layoutD = null;

  public TSLayout(TopologyDesc topD)
  {
    super (topD);
    layoutD = new TSLayoutDesc();
    // The field declared here hides the base class field of the same name, so both are set to one
    // object and the base class code and layoutNodes use the same description.
    super.layoutD = layoutD;
    log(debug, "TSLayout())");
  }

  public LayoutNodeContainer layoutNodes(NodeContainer nodeC)
  {
    log(debug, "layoutNodes(" + nodeC + ")");

    TSLayoutNodeContainer lNodeC = new TSLayoutNodeContainer(topD, nodeC);

    // nodeC must be a TSNodeContainer whose extents are already set; the extents are laid out in
    // array order.
    ExtentEntry[] extents = ((TSNodeContainer) nodeC).getExtents();
    Rectangle2D.Double boundingRect = new Rectangle2D.Double();
    TSLayoutNode ln = null;
    int boxWidth = layoutD.getBoxWidth();
    int boxHeight = layoutD.getBoxHeight();
    int x = 0;
    int y = 0;
    int newx = 0;
    int diff = 0;

    // wrap width: view width (measurement 2) rounded down to whole boxes, less one box, but at
    // least one box
    int maxWidth = ( (topD.getMeasurement(2) -
                       boxWidth) / boxWidth) * boxWidth;
    // Example: measurement 205 and box width 10 give ((205 - 10) / 10) * 10 = 190.
    if(maxWidth < boxWidth) maxWidth = boxWidth;
    log(debug, " *** WrapWidth = " + maxWidth);
    Object vizId = null;
    Vector lnodes = new Vector(extents.length);
    double zoomFactor = topD.getZoomFactor();

    for(int i=0; i<extents.length; i++)
    {
      ExtentEntry e = extents[i];
      int width = (int) ((e.size * boxWidth) * zoomFactor);

      //if out of room on this line - need to split
      diff = maxWidth - x;
      int count = 1;
      int tWidth = 0;
      // Example: with wrap width 100, x at 80 and width 150, diff is 20 and tWidth is 130. The
      // loop gives count 3 (tWidth 130, then 30, then -70), so the extent becomes pieces of 20,
      // 100 and 30.
      if(width <= diff)
        count = 1;
      else {
        tWidth = width - diff;
        while(tWidth > 0)
        {
          count++;
          tWidth -= maxWidth;
        }
      }
      log(debug," extent["+i+"], count = " + count);

      int firstWidth = width;
      if(count > 1)
        firstWidth = maxWidth - x;
      // The first piece is keyed by the extent index. Continuation pieces get SPLIT.i.j ids but
      // carry the same data node, so a lookup by data id returns every piece of the extent.
      vizId = new Integer(i);

      ln = new TSLayoutNode(lNodeC, vizId, e.node, e.properties,
                            e.propsArr);
      lnodes.add(ln);
      lNodeC.addLayoutNode(ln);

      // A zero width gets 5, or the rest of the row if less, so the node is still drawn and stays
      // within the row.
      if(firstWidth == 0) firstWidth = Math.min(5, maxWidth - x);
      ln.setWidth(firstWidth);
      ln.setHeight(boxHeight);
      ln.setCoords(x,y);
      x += ln.getWidth();
      if(x == maxWidth)
      {
        x = 0;
        y += boxHeight;
      }
      width -= ln.getWidth();

      log(debug,"  nextpoint = ("+x+","+y+"), left over width = " +
          width);
      for(int j1=1; j1<count; j1++)
      {
        vizId = "SPLIT."+i+"."+j1;
        ln = new TSLayoutNode(lNodeC, vizId, e.node,
                              e.properties, e.propsArr);
        lnodes.add(ln);
        lNodeC.addLayoutNode(ln);
        int tWidth2 = width;
        if(tWidth2 > maxWidth) tWidth2 = maxWidth;
        if(tWidth2 == 0) tWidth2 = 5;
        ln.setWidth(tWidth2);
        ln.setHeight(boxHeight);
        ln.setCoords(x, y);
        width -= ln.getWidth();
        x +=  ln.getWidth();
        if(x == maxWidth)
        {
          x = 0;
          y += boxHeight;
        }
      }
    }
    // TSRenderer reads this array through getLayoutNodes, so it is set only after every piece has
    // been added.
    lNodeC.setLayoutNodes( (LayoutNode[]) lnodes.toArray(new LayoutNode[0]));

    boundingRect.x = 0;
    boundingRect.y = 0;
    boundingRect.width = maxWidth;
    // Height is the current row's y plus one box height; width is the wrap width.
    boundingRect.height = y + boxHeight;

    lNodeC.setBoundingRect(boundingRect);

    return lNodeC;
  }

  /***************************************************************************
   ** Layout description class
   */

  public static class TSLayoutDesc extends LayoutDesc {
    /**
     * Default box size is 10 by 10. layoutNodes reads both values at the start of each call, so a
     * change applies from the next layout.
     */
    int boxWidth = 10;
    int boxHeight = 10;

    TSLayoutDesc() {}

    public void setBoxWidth(int boxWidth)
    {
      this.boxWidth = boxWidth;
    }

    public int getBoxWidth()
    {
      return this.boxWidth;
    }

    public void setBoxHeight(int boxHeight)
    {
      this.boxHeight = boxHeight;
    }

    public int getBoxHeight()
    {
      return this.boxHeight;
    }


  }


}
