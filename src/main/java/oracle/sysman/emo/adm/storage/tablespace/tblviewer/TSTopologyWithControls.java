/*
 * Renders a tablespace topology with the layout from topD's LayoutManager, and emits an HTML image
 * map with one rectangular AREA per layout node. The redraw methods read nodes from the data
 * source stored in topD, lay them out, adjust them with fixNodeC, apply best-fit zoom and store
 * the new layout container. The image-map, hit-testing, alignment and bounding methods then read
 * the last stored container. The newDataSource flag starts true and setDataSource sets it again,
 * so the next redrawNoNewData or redrawNoLayout first does a full redraw. Each AREA takes its
 * event attributes from user attributes on the node's descriptor, with $...$ tokens replaced for
 * that node and then HTML-escaped.
 */
package oracle.sysman.emo.adm.storage.tablespace.tblviewer;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.Enumeration;

import oracle.viz.iview.ImageMapTopology;
import oracle.viz.iview.InteractionProperties;
import oracle.viz.iview.ds.DataSource;
import oracle.viz.iview.ds.InternalDSUtil;
import oracle.viz.iview.ds.NodeContainer;
import oracle.viz.iview.layout.InternalLayoutUtil;
import oracle.viz.iview.layout.LayoutDesc;
import oracle.viz.iview.layout.LayoutManager;
import oracle.viz.iview.layout.LayoutNode;
import oracle.viz.iview.layout.LayoutNodeContainer;
import oracle.viz.iview.types.InternalDescUtil;
import oracle.viz.iview.types.NodeAttribute;
import oracle.viz.iview.types.NodeDesc;
import oracle.viz.iview.types.TopologyDesc;
import oracle.viz.iview.util.UtilFunctions;
import oracle.viz.nodenet.Node;

public class TSTopologyWithControls extends ImageMapTopology
{
/**
 * Compile-time false, so every message sent through log(String) is dropped; the methods below pass
 * their own local flags, also false, to log(boolean, String).
 */
private final boolean debug = false;

private void log(String _msg)
{
  log(debug, _msg);
}


/**
 * Writes to standard error only when _debug is true, prefixed with the class tag.
 */
private void log(boolean _debug, String _msg)
{
  if(_debug)
  {
    System.err.println("TopologyWControls: " + _msg);
  }

}



// user attribute names used for the image map
boolean   newDataSource = true;
/**
 * Keys under which setNodeImageMap stores and removes interaction values on a NodeDesc;
 * getNodeImageMap reads them back when the same names appear in allPossibleNodeEvents.
 */
String onMouseOut = "onMouseOut";
String onMouseOver = "onMouseOver";
String hRef = "hRef";
String onClick = "onClick";
String alt = "alt";
String title = "title";





public TSTopologyWithControls()
{
  super();
  // Both constructors install a TSRenderer built from this topology's descriptor, so the cast in
  // getTSRenderer holds unless setRenderer is later given another type.
  setRenderer(new TSRenderer(getTopologyDesc()));
}

public TSTopologyWithControls(DataSource _ds)
{
  super(_ds);
  setRenderer(new TSRenderer(getTopologyDesc()));
}

public TSRenderer getTSRenderer()
{
  return (TSRenderer)getRenderer();
}




/**
 * Wraps the output of getNodeImageMap for each layout node in a MAP named imageMapName, with CRLF
 * after the opening tag, after each area and after the closing tag. lnodeC must be a
 * TSLayoutNodeContainer because of the cast below, and imageMapName is inserted without escaping.
 */
public String getImageMapCode(String    imageMapName,
                              LayoutNodeContainer lnodeC)
{
  boolean debug = false;
  log(debug, "in getImageMapCode");
  log(debug, "-->imageMapName:" + imageMapName);
  log(debug, "-->lnodeC:" + lnodeC);
  log(debug, "-->topD:" + topD);
  StringBuffer imageMap = null;

  // map <<<
  imageMap = new StringBuffer("<MAP NAME=\"" + imageMapName + "\">");
  imageMap.append("\r\n");

  // determine any offset
  int width = topD.getMeasurement(0);
  int height = topD.getMeasurement(1);
  int xPadding = topD.getMeasurement(4);
  int rightCoord = width - topD.getMeasurement(5);
  int yPadding = topD.getMeasurement(6);
  int bottomCoord = height - topD.getMeasurement(7);

  // go through each Node adding on imageMap code
  LayoutNode[] layoutNodes =
    ((TSLayoutNodeContainer)lnodeC).getLayoutNodes();
   for(int i=0; i<layoutNodes.length; i++)
   {
    LayoutNode ln = layoutNodes[i];

    Rectangle rect = getNodeBounds(ln.getVizId(), lnodeC, topD);
    log(debug, "rect:" + rect);

      // Free-space nodes add an empty string here but still get the CRLF separator.
      imageMap.append(getNodeImageMap(ln, lnodeC, topD));
      // separate areas
      imageMap.append("\r\n");

  }

  // map >>>
  imageMap.append("</MAP>");
  // separate map from rest of html with new lines
  imageMap.append("\r\n");

  return imageMap.toString();

} // getImageMapCode()



  /**
   * Builds a rectangle AREA whose COORDS are left,top,right,bottom: the layout position plus
   * padding measurements 4 and 6, then plus width and height. Example: coordX 10.7, padding 5 and
   * width 20.9 truncate to x 15 and width 20, giving left 15 and right 35. A node whose
   * SEGMENTNAME data attribute is freeSpaceNode gets an empty string, so it has no clickable area.
   */
  public String getNodeImageMap(LayoutNode _ln, LayoutNodeContainer lnc, TopologyDesc topD)
  {
    if(_ln.getDataNode() != null && _ln.getDataNode().getAttribute("SEGMENTNAME").equals("freeSpaceNode"))
        return "";

    TSLayoutNode ln = (TSLayoutNode) _ln;

    int xcoord = (int)ln.getCoordX();
    int ycoord = (int)ln.getCoordY();
    int width = (int)ln.getWidth();
    int height = (int)ln.getHeight();
    xcoord += topD.getMeasurement(4);
    ycoord += topD.getMeasurement(6);

    StringBuffer imageMap = new StringBuffer();
    Rectangle rect =
          new Rectangle(xcoord, ycoord, width, height);

    //okay let's generate the image map
    String coords = (new StringBuffer()).append(xcoord).append(",")
                  .append(ycoord).append(",")
                  .append(width + xcoord).append(",")
                  .append(height + ycoord).toString();

    imageMap.append("<AREA SHAPE=\"Rect\" COORDS=\"" + coords + "\" ");

    // look up each possible event in the user attributes of the nodeDesc
    if (ln.getDataNode() != null)
    {
      NodeDesc nodeD = getNodeDesc(ln.getDataNode());
      // Each event name in allPossibleNodeEvents that has a value on the node's descriptor becomes
      // an attribute of the AREA, in that list's order; events with no value are left out.
      for(int j=0; j < allPossibleNodeEvents.size(); j++)
      {
        String curNodeEvent = (String)allPossibleNodeEvents.elementAt(j);
        String strForPartEventCombo =
                      (String)nodeD.getUserAttribute(curNodeEvent);
        // title falls back to alt
        if(strForPartEventCombo == null && curNodeEvent.equals("title"))
        {
          strForPartEventCombo = (String)nodeD.getUserAttribute("alt");
        }
        // set it if we got it
        if(strForPartEventCombo != null)
        {
          // Tokens are substituted first and the result escaped afterwards, so quotes or
          // ampersands inside substituted values are escaped too.
          imageMap.append(curNodeEvent + "=\"" +
              escapeAttr(convertNodeString(strForPartEventCombo,lnc,ln,rect))
              + "\" ");
        }
      }
    }

    // close area tag
    imageMap.append(">");

    return imageMap.toString();

  } // getNodeImageMap()

  /**
   * Replaces ampersand, less-than, greater-than, double quote and single quote with HTML entities;
   * for example a"b&c becomes a&quot;b&amp;c. A null input returns null.
   */
  private static String escapeAttr(String s)
  {
    if (s == null)
      return null;
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      switch (c)
      {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }


/**
 * Expands placeholder tokens for one node in a fixed order: $VIZID$, $DATAID$ (empty when there is
 * no data node), $X$ and $Y$ from nodeBounds, $WIDTH$ and $HEIGHT$, then $LN_ATTR_name$,
 * $LN_ARR_ATTR_n$ and $ATTR_name$. nodeBounds should already include the padding, as
 * getNodeImageMap supplies it.
 */
protected String convertNodeString(String inputString,LayoutNodeContainer lnc,LayoutNode _ln, Rectangle nodeBounds)
{
  TSLayoutNode ln = (TSLayoutNode)_ln;
  Node dataNode = ln.getDataNode();
  String retString = inputString;
  retString = UtilFunctions.patternReplace(retString,"$VIZID$", ln.getVizId().toString());
  if (dataNode != null)
  {
    retString = UtilFunctions.patternReplace(retString,"$DATAID$", dataNode.getDataId().toString());
  }
  else
  {
    retString = UtilFunctions.patternReplace(retString,"$DATAID$","");
  }
  NodeDesc nodeD = getNodeDesc(ln.getDataNode());
  double zoomFactor = lnc.getZoomFactor();
  int nodeLeft = nodeBounds.x;
  int nodeTop = nodeBounds.y;
  retString = UtilFunctions.patternReplace(retString,"$X$", String.valueOf(nodeLeft));
  retString = UtilFunctions.patternReplace(retString,"$Y$", String.valueOf(nodeTop));
  // getWidth returns a double, so a width of 20 is written as 20.0, unlike the integer $X$ and
  // $Y$.
  retString = UtilFunctions.patternReplace(retString,"$WIDTH$", String.valueOf(nodeBounds.getWidth()));
  retString = UtilFunctions.patternReplace(retString,"$HEIGHT$", String.valueOf(nodeBounds.getHeight()));



    // Replace the attributes like $LN_ATTR_x$ with the x property of the layout node
    if (ln != null)
    {
      log(false, "check for data attribs");
      int idx2 = 0;
      // Each pass finds the next prefix and takes the text up to the next $ as the property name;
      // 9 is the length of $LN_ATTR_. It replaces the whole token with ln.getProperty(name) and
      // resumes one character past where the token began. A prefix with no closing $ ends the scan
      // and stays in the text. Example: for an $LN_ATTR_size$ token the property name is size.
      int idx1 = retString.indexOf("$LN_ATTR_", idx2);

      while (idx1 != -1)
      {
        log(false, "occurrenceIdx != -1, it is :" +idx1);
        idx2 = retString.indexOf('$', idx1 + 9);
        if (idx2 == -1)
        {
          idx1 = -1;
        }
        else
        {
          String atr = retString.substring(idx1 + 9, idx2);
          log(false, "found attribute request:"+ retString.substring(idx1, idx2+1));
          retString = UtilFunctions.patternReplace(retString,
              retString.substring(idx1, idx2+1),
            (String) ln.getProperty(atr));
          idx2 = idx1 + 1;
          idx1 = retString.indexOf("$LN_ATTR_", idx2);
          log(false, "next occurrenceIdx:" +idx1);
          log(false, "retString:"+retString);
          if (idx1 != -1)
            log(false, "retString.substring(occurrenceIdx, retString.length()-1):"+retString.substring(idx1, retString.length()-1));
        }
      }
    }

      // Replace the attributes like $LN_ARR_ATTR_n$ with the property at index n of the layout node
      if (ln != null)
      {
        log(false, "check for data attribs");
        int idx2 = 0;
        // The same scan with the 13-character $LN_ARR_ATTR_ prefix. The text before the closing $
        // must parse as an int, or Integer.parseInt throws NumberFormatException. Example:
        // $LN_ARR_ATTR_2$ becomes ln.getProperty(2).
        int idx1 = retString.indexOf("$LN_ARR_ATTR_", idx2);

        while (idx1 != -1)
        {
          log(false, "occurrenceIdx != -1, it is :" +idx1);
          idx2 = retString.indexOf('$', idx1 + 13);
          if (idx2 == -1)
          {
            idx1 = -1;
          }
          else
          {
            String atr = retString.substring(idx1 + 13, idx2);
            log(false, "found attribute request:"+ retString.substring(idx1, idx2+1));
            retString = UtilFunctions.patternReplace(retString,
                retString.substring(idx1, idx2+1),
              (String) ln.getProperty(Integer.parseInt(atr)));
            idx2 = idx1 + 1;
            idx1 = retString.indexOf("$LN_ARR_ATTR_", idx2);
            log(false, "next occurrenceIdx:" +idx1);
            log(false, "retString:"+retString);
            if (idx1 != -1)
              log(false, "retString.substring(occurrenceIdx, retString.length()-1):"+retString.substring(idx1, retString.length()-1));
          }
        }
      }

    // Replace the attributes like $ATTR_x$ with the x attribute of the node data :)
    if (dataNode != null)
    {
      log(false, "check for data attribs");
      int idx2 = 0;
      // The same scan over data-node attributes with the 6-character $ATTR_ prefix, run only when
      // a data node exists; $ATTR_SEGMENTNAME$ becomes that node's SEGMENTNAME value. It runs
      // last, so $ATTR_ tokens inside values inserted by the earlier passes are expanded too.
      int idx1 = retString.indexOf("$ATTR_", idx2);

      while (idx1 != -1)
      {
        log(false, "occurrenceIdx != -1, it is :" +idx1);
        idx2 = retString.indexOf('$', idx1 + 6);
        if (idx2 == -1)
        {
          idx1 = -1;
        }
        else
        {
          String atr = retString.substring(idx1 + 6, idx2);
          log(false, "found attribute request:"+ retString.substring(idx1, idx2+1));
          retString = UtilFunctions.patternReplace(retString,
              retString.substring(idx1, idx2+1),
            (String) dataNode.getAttribute(atr));
          idx2 = idx1 + 1;
          idx1 = retString.indexOf("$ATTR_", idx2);
          log(false, "next occurrenceIdx:" +idx1);
          log(false, "retString:"+retString);
          if (idx1 != -1)
            log(false, "retString.substring(occurrenceIdx, retString.length()-1):"+retString.substring(idx1, retString.length()-1));
        }
      }
    }

  return retString;
}



// no zooming is done here
public LayoutNodeContainer zoomNC(LayoutNodeContainer lnodeC)
{
  // redraw, redrawNoNewData and redrawNoLayout call this when best fit is off, so in this class
  // the zoom factor does not change layout coordinates there.
  return lnodeC;
}




// no zooming is done here
public static LayoutNodeContainer zoomNC(LayoutNodeContainer lnodeC, double destZoom, TopologyDesc topD)
{
  return lnodeC;
} // zoomNC()


public Point getAlignAdjust()
{
  // Works on the most recently stored layout container.
  return getAlignAdjust(getLastLayoutNodeContainer(), topD);
}


// calls static version with topD.
public Point getAlignAdjust(LayoutNodeContainer lnodeC)
{
  boolean debug = false;
  log(debug, "getAlignAdjust(LayoutNodeContainer nodeC)");
  return getAlignAdjust(lnodeC, topD);
} // getAlignAdjust()


/**
 * Computes where the layout's origin is placed. The alignment code from the layout descriptor
 * positions the focus node's box using measurements 2 and 3 plus the horizontal and vertical
 * offsets, and then padding measurements 4 and 6 are added. Example for alignment 1: measurement 2
 * = 400, horizontal offset 0, focus width 100 and padding 5 give 400/2 + 0 - 50 + 5 = 155.
 */
public static Point getAlignAdjust(LayoutNodeContainer lnodeC, TopologyDesc topD)
{
  boolean debug = false;

  // A null container yields (0,0), with no padding added.
  if(lnodeC == null) return(new Point(0,0));

  double rootWidth = 0;
  double rootHeight = 0;
  NodeDesc nodeD = null;
  // Without a focus node the root size stays 0, so the formulas below use only the descriptor
  // values.
  if(lnodeC.getFocus() != null)
  {
    TSLayoutNode root =
      (TSLayoutNode)lnodeC.getLayoutNode(lnodeC.getFocus());
    rootWidth = root.getWidth();
    rootHeight = root.getHeight();

    if(root.getDataNode() != null)
    {
      nodeD = getNodeDesc(InternalDescUtil.getDataSource(topD),
                      topD.getDefaultNodeDesc(), root.getDataNode());
    }
  }

  // Alignment codes outside 0 to 5 leave both adjustments at 0 before the padding is added.
  int adjustX = 0;
  int adjustY = 0;
  LayoutDesc layoutD = topD.getLayoutManager().getLayoutDesc();
  int alignment = InternalLayoutUtil.getAlignment(layoutD);
  if(alignment == 1)
  {
    // centered
    adjustX =
     topD.getMeasurement(2)/2 +
     topD.getHorizontalOffset() -
     (int)Math.round(rootWidth/2);
    adjustY =
    topD.getMeasurement(3)/2 +
     topD.getVerticalOffset() -
      (int)Math.round(rootHeight/2);
  }
  else if (alignment == 2)
  {
    // left, vertically centered
    adjustX =
     topD.getHorizontalOffset();
    adjustY =
    topD.getMeasurement(3)/2 +
     topD.getVerticalOffset() -
      (int)Math.round(rootHeight/2);
  }
  else if (alignment == 3)
  {
    // right, vertically centered
    adjustX =
    topD.getMeasurement(2) +
    topD.getHorizontalOffset() -
      (int)Math.round(rootWidth) - 2;
    adjustY =
    topD.getMeasurement(3)/2 +
    topD.getVerticalOffset() -
    (int)Math.round(rootHeight/2);
  }
  else if (alignment == 4)
  {
    // top, horizontally centered
    adjustX =
     topD.getMeasurement(2)/2 +
     topD.getHorizontalOffset() -
      (int)Math.round(rootWidth/2);
    adjustY =
      topD.getVerticalOffset();
  }
  else if (alignment == 5)
  {
    // bottom, horizontally centered
    adjustX =
     topD.getMeasurement(2)/2 +
     topD.getHorizontalOffset() -
      (int)Math.round(rootWidth/2);
    adjustY =
    topD.getMeasurement(3) +
     topD.getVerticalOffset() -
      (int)Math.round(rootHeight) - 2;
  }
  else if (alignment == 0)
  {
    // user defined alignment point
    Point alignPoint =
      InternalLayoutUtil.getAlignmentPoint(layoutD);
    // The user point from the layout descriptor is used as is, without reference to the root size.
    adjustX = alignPoint.x + topD.getHorizontalOffset();
    adjustY = alignPoint.y + topD.getVerticalOffset();
  }

  // add the padding
  adjustX += topD.getMeasurement( 4);
  adjustY += topD.getMeasurement( 6);

  return new Point(adjustX, adjustY);

} // getAlignAdjust()


/**
 * Full rebuild that reads nodes from the data source in topD, records them, lays them out, adjusts
 * them with fixNodeC and zooms them. The new layout container is stored only at the end, so an
 * error before that step leaves the previous layout container in place. Does not clear
 * newDataSource; only redrawNoNewData and redrawNoLayout clear it.
 */
public void redraw()
{
  boolean debug = false;

  log(debug, " redrawFULL");

  try
  {
    NodeContainer nodeC =
       InternalDSUtil.getNodes(InternalDescUtil.getDataSource(topD));
    setNodeContainer(nodeC);

    // get positioning for nodes
    LayoutManager lm = topD.getLayoutManager();
    LayoutNodeContainer newLayoutNodeContainer = 
      lm.layoutNodes(nodeC);  // determine position for nodes

    fixNodeC(newLayoutNodeContainer);

    // zoom to best fit if necessary
    if (topD.getZoomBestFit())
    {
      _zoomBestFit(newLayoutNodeContainer, topD);
    }
    else
    {
      zoomNC(newLayoutNodeContainer);
    }

    // stash positioning and zoom info
    setLayoutNodeContainer(newLayoutNodeContainer);

  } // try
  catch (OutOfMemoryError oomErr)
  {
    // An OutOfMemoryError anywhere in the rebuild goes to the inherited handler instead of
    // propagating.
    getOutOfMemoryHandler().handleOutOfMemoryError();
  } // catch oome

} // redraw()


/**
 * Lays out again the node container kept from the last full redraw, without reading the data
 * source. The first call after construction or setDataSource clears the flag and does a full
 * redraw instead.
 */
public void redrawNoNewData()
{
  if(newDataSource)
  {
    newDataSource = false;
    redraw();
  }
  else
  {
    boolean debug = false;

    log(debug, " redrawLayoutOnly");

    try
    {
      // re-run layout algorithm
      LayoutManager lm = topD.getLayoutManager();
      LayoutNodeContainer newLayoutNodeContainer = 
        lm.layoutNodes(
          getLastNodeContainer());

      fixNodeC(newLayoutNodeContainer);

      // zoom to best fit if necessary
      if (topD.getZoomBestFit())
      {
        _zoomBestFit(newLayoutNodeContainer, topD);
      }
      else
      {
        zoomNC(newLayoutNodeContainer);
      }

      // stash positioning and zoom info
      setLayoutNodeContainer(newLayoutNodeContainer);
    } // try
    catch (OutOfMemoryError oomErr)
    {
      getOutOfMemoryHandler().handleOutOfMemoryError();
    }
  }

} // redrawNoNewData()


/**
 * Keeps node positions and only re-zooms; as in redrawNoNewData, a pending new data source first
 * forces one full redraw.
 */
public void redrawNoLayout()
{
  boolean debug = false;
  if(newDataSource)
  {
    log(debug,"newDataSource");
    newDataSource = false;
    redraw();
  }
  else
  {
    log(false, "redrawNoLayout()");

    try
    {
      if (topD.getZoomBestFit())
      {
        _zoomBestFit(getLastLayoutNodeContainer(), topD);
      }
      else
      {
        // Checked only when best fit is off; zoomNC returns the container unchanged here, so a
        // changed zoom factor has no effect in this class.
        if(getLastLayoutNodeContainer().getZoomFactor() != topD.getZoomFactor())
        {
          zoomNC(getLastLayoutNodeContainer());
        }
      }
    } // try
    catch (OutOfMemoryError oomErr)
    {
      getOutOfMemoryHandler().handleOutOfMemoryError();
    }
  }

} // redrawNoLayout()


/**
 * Do not use: not intended for client use.
 */
// dummy nodes are not drawn
public void drawNode(Graphics g,
               Object nodeId,
               LayoutNodeContainer lnodeC,
               int xOffset,
               int yOffset,
               double xyscale)
{
  TSLayoutNode n = (TSLayoutNode)lnodeC.getLayoutNode(nodeId);
  if (n.isDummy())
     return ;

  // Delegates to the Graphics2D overload, so g must be a Graphics2D instance.
  drawNode((Graphics2D)g, nodeId, lnodeC, xOffset, yOffset, xyscale);
} // drawNode()



/**
 * Returns vizId given screen coords.
 * @param xpos the screen x coordinate.
 * @param ypos the screen y coordinate.
 */
// returns the first node found there unless a later one is
// highlighted or drawn on top
public Object getVizIdByCoords(int xpos, int ypos)
{
  Object ret = null;

  boolean debug = false;

  // consider alignment offset etc.

  log(debug, " getVizIdByCoords( (" + xpos + "," + ypos + ") )");

  // The screen point is shifted by the same alignment and padding offset used for drawing, so it
  // can be compared with raw layout coordinates. Example: adjust (15,10) and a click at (40,30)
  // give the layout point (25,20).
  Point adjust = getAlignAdjust(getLastLayoutNodeContainer());
  log(debug, " adjust point = (" + adjust.x + "," + adjust.y + ")");

  double adjx = xpos - adjust.x;
  double adjy = ypos - adjust.y;

  log(debug, " adjusted coords = (" + adjx + "," + adjy + "), zoom = "
            + topD.getZoomFactor());

  int x = (int)adjx;
  int y = (int)adjy;
  log(debug, " final point is (" + x + "," + y + ")");

  if(getLastLayoutNodeContainer() != null)
  {
    LayoutNode[] lnArr = ((TSLayoutNodeContainer)getLastLayoutNodeContainer()).getLayoutNodes();
    for (int i = 0; i < lnArr.length; i++)
    {
      TSLayoutNode ln = (TSLayoutNode)lnArr[i];
      // Comparisons are strict, so a point exactly on a node edge misses that node. With the point
      // (25,20), a node at (20,15) sized 10 by 10 is hit, since 20<25<30 and 15<20<25.
      if (x > ln.getCoordX() && x < (ln.getCoordX() + ln.getWidth()))
      {
        if (y > ln.getCoordY() && y < (ln.getCoordY() + ln.getHeight()))
        {
          //take the first node found
          if (ret == null)
          {
            ret = ln.getVizId();
          }
          // Among overlapping nodes, a highlighted one is returned at once; otherwise the last
          // drawOnTop node in array order wins, otherwise the first hit. DRAWONTOP must hold a
          // Boolean on the descriptor for the unboxing below.
          if (ret != null && ln.getDataNode() != null)
          {
            NodeDesc nodeD = getNodeDesc(ln.getDataNode());
            //if highlighted take that node instead
            boolean highlight = getNodeHighlight(ln, null);
            if (highlight)
            {
              //take the highlighted node
              return ln.getVizId();
            }
            //otherwise move up if the drawOnTop attr is set
            boolean drawOnTop = ((Boolean) nodeD.getAttribute(NodeAttribute.DRAWONTOP)).booleanValue();
            if (drawOnTop)
            {
              ret = ln.getVizId();
            }
          }
        }
      }
    }
  }

  log(debug, "getVizIdByCoords(" + xpos + "," + ypos + "), returning " + ret);
  return ret;
} // getVizIdByCoords



public Rectangle2D.Double getBoundingTopologyRectangle()
{
  return getBoundingTopologyRectangle(getLastLayoutNodeContainer(), getTopologyDesc());
} // getBoundingTopologyRectangle()



// computed once and cached in the container,
// starting with the bounds of the root node
public static Rectangle2D.Double getBoundingTopologyRectangle(
  LayoutNodeContainer lnodeC, TopologyDesc topD)
{
  boolean debug = false;

  // A rectangle already stored on the container is returned as is. It is computed once per
  // container, and a fresh layout produces a new container, so the bounds are recomputed after
  // each layout.
  Rectangle2D.Double ret = lnodeC.getBoundingRect();
  if(ret == null)
  {
    Enumeration nodeEnum = lnodeC.getVizIdEnumeration();
    TSLayoutNode ln = null;
    // Seeds the bounds with the focus node, so the container must have a focus.
    ln = (TSLayoutNode)lnodeC.getLayoutNode(lnodeC.getFocus());
    double left = ln.getCoordX();
    double right = ln.getCoordX() + ln.getWidth();
    double top = ln.getCoordY();
    double bottom = ln.getCoordY() + ln.getHeight();

    // Takes the union over every viz id, the focus included. Example: a focus at (0,0) sized 10x10
    // and another node at (20,5) sized 5x30 give (0,0) with width 25 and height 35.
    while(nodeEnum.hasMoreElements())
    {
      ln = ((TSLayoutNode)lnodeC.
        getLayoutNode(nodeEnum.nextElement()));

      double local_left = ln.getCoordX();
      double local_right = ln.getCoordX() + ln.getWidth();
      double local_top = ln.getCoordY();
      double local_bottom = ln.getCoordY() + ln.getHeight();

      left = Math.min(local_left, left);
      right = Math.max(local_left + ln.getWidth(), right);
      top = Math.min(local_top, top);
      bottom = Math.max(local_top + ln.getHeight(), bottom);
    }

    ret = new Rectangle2D.Double();
    ret.setRect(left, top, right - left, bottom - top);

    lnodeC.setBoundingRect(ret);
  }

  return ret;

} // getBoundingTopologyRectangle()


/**
 * Only marks the data as new and stores ds on topD; nodes are not read again until redraw,
 * redrawNoNewData or redrawNoLayout runs.
 */
public void setDataSource(DataSource ds)
{
  newDataSource = true;
  InternalDescUtil.setDataSource(topD, ds);
}



// override so highlighting is based in data
protected boolean getNodeHighlight(LayoutNode ln, NodeDesc nodeD)
{
  // Reads the Highlighted attribute of the data node as a Boolean and ignores nodeD, so ln must
  // have a data node that carries this attribute.
  return ((Boolean)((TSLayoutNode)ln).getDataNode().getAttribute("Highlighted")).booleanValue();
}


  // stores the interaction properties as user attributes of the nodeDesc,
  // or removes them all when imProperties is null
  public void setNodeImageMap(NodeDesc nodeD, InteractionProperties imProperties)
  {
    if(imProperties == null)
    {
      nodeD.removeUserAttribute(onMouseOut);
      nodeD.removeUserAttribute(onMouseOver);
      nodeD.removeUserAttribute(hRef);
      nodeD.removeUserAttribute(onClick);
      nodeD.removeUserAttribute(alt);
      nodeD.removeUserAttribute(title);
    }
    else
    {
      // Only non-null fields are written, so a field left null keeps any earlier value on the
      // descriptor.
      if(imProperties.onMouseOut != null)
      {
        nodeD.setUserAttribute(onMouseOut, imProperties.onMouseOut);
      }
      if(imProperties.onMouseOver != null)
      {
        nodeD.setUserAttribute(onMouseOver, imProperties.onMouseOver);
      }
      if(imProperties.hRef != null)
      {
        nodeD.setUserAttribute(hRef, imProperties.hRef);
      }
      if(imProperties.onClick != null)
      {
        nodeD.setUserAttribute(onClick, imProperties.onClick);
      }
      if(imProperties.alt != null)
      {
        nodeD.setUserAttribute(alt, imProperties.alt);
      }
      if(imProperties.title != null)
      {
        nodeD.setUserAttribute(title, imProperties.title);
      }
    }

  } // setNodeImageMap()


  /**
   * Delegates unchanged to ImageMapTopology.
   */
  @Override
  public Rectangle getNodeBounds(Object vizId)
  {
    return super.getNodeBounds(vizId);
  }


}
