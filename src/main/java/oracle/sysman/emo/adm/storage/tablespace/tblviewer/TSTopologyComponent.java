package oracle.sysman.emo.adm.storage.tablespace.tblviewer;

import java.awt.Point;
import java.awt.event.MouseEvent;

import oracle.viz.iview.TopologyComponent;
import oracle.viz.iview.ds.DataSource;
import oracle.viz.iview.layout.LayoutNode;
import oracle.viz.iview.layout.LayoutNodeContainer;
import oracle.viz.iview.types.NodeAttribute;
import oracle.viz.iview.types.NodeDesc;
import oracle.viz.nodenet.Node;

/** wrapper class which creates and manages a toplogy instance and
 * associated controls */

public class TSTopologyComponent extends TopologyComponent {
	boolean debug = false;

	private void log(boolean debug, String s)
	{
      if(debug)
		    System.err.println("TopologyComponent: " + s);
	}

	private void log(String s)
	{
      log(debug, s);
	}

   /** create an instance of a toplogy component with an empty
    * datasource */
   public TSTopologyComponent() {
		super();
		TSTopologyWithControls topWC =
         new TSTopologyWithControls();
		topD = topWC.getTopologyDesc();
		// The component keeps the controls wrapper as gr, and later casts rely on it being a
		// TSTopologyWithControls.
		super.gr = topWC;
      ((TSTopologyWithControls) gr).setControlsVisible(false);
	}

   /** create an instance of a toplogy component
    * @param ds the dataSource to associate with this component */
   public TSTopologyComponent(DataSource ds) {
      super(ds);
		super.gr = new TSTopologyWithControls(ds);
      ((TSTopologyWithControls) gr).setControlsVisible(false);
		topD = ((TSTopologyWithControls) gr).getTopologyDesc();
	}

   /**************************************************
    **  Convienence methods for setting node parameters
    **  for those that do not want to talk directly with
    **  the TopologyDescriptor
    */

   protected void setNodeHighlight(LayoutNode ln, NodeDesc nodeD,
   Boolean highlight)
   {
     ((TSLayoutNode) ln).getDataNode().setAttribute("Highlighted",
        highlight);
   }

   /**
    * Throws if the Highlighted attribute was never set, because the null Boolean is unboxed.
    */
   protected boolean getNodeHighlight(LayoutNode ln, NodeDesc nodeD)
   {
      return ((Boolean) ((TSLayoutNode) ln).getDataNode().getAttribute(
       "Highlighted")).booleanValue();
   }

	Object overNodeId = null;
	Boolean overOldDrawOnTop = null;
	Object dragNodeId = null;
	int dragX = -1, dragY = -1;
   protected void fixHighlight(LayoutNodeContainer lnodeC)
   {
		boolean debug = false;
		log(debug, "fixHighlight(): overnode = " + overNodeId);
		// Drops a saved hover once no node with that id is left after relayout, restoring the
		// highlight and draw-on-top state of any node still found.
		if(overNodeId != null)
		{
			LayoutNode []lns = getLayoutNodesByDataId(overNodeId);
			log(debug, "  - number of nodes in new pic with overNodeId = " +
					lns.length);
			for(int i=0; i<lns.length; i++)
				log(debug, "     node "+i+" vizId = " + lns[i].getVizId());
			if(lns.length < 1)
			{
				log(debug, " returning highlighted node");
				// need to return previous node to original
				// state							
				lns = getLayoutNodesByDataId(overNodeId);
				if(lns.length > 0)
				{
				LayoutNode ln = lns[0];
				NodeDesc nodeD = ((TSTopologyWithControls) gr).getNodeDesc(ln.getDataNode());
      		setNodeHighlight(ln, nodeD, Boolean.FALSE);
					
            // turn off draw on top
				nodeD.setAttribute(NodeAttribute.DRAWONTOP, overOldDrawOnTop);
				}
				overOldDrawOnTop = null;
				overNodeId = null;
			}
		}
		if(dragNodeId != null)
		{
			log(debug, " dragging node id = " + dragNodeId);	
			dragNodeId = null;
		}
	}

	/**
	 * Tracks one hovered node at a time. Moving off it clears its highlight; moving onto a node
	 * with data highlights it and brings it to the front. It always returns false, so the event is
	 * never consumed.
	 */
	public boolean mouseMoved(MouseEvent me)
	{
		boolean debug = false;
		boolean consumed = false;
		boolean repaint = false;
      LayoutNode ln = null;
		NodeDesc nodeD = null;

		log(debug, "tstopologycomp.mousemoved");

		// don't allow redraw while messing around in here
		boolean oldRefreshObjects =
			getRefreshRedrawableObjects();
      log(debug, "settingRefreshObjectsToRefresh:false");
		// Refresh is turned off during the hover update, and the saved setting is put back before
		// returning.
		setRefreshRedrawableObjects(false);
		int xpos = me.getX(), ypos = me.getY();

		log(debug, "mouseMoved(" + xpos + "," + ypos + ")");
		
		// set this mouse over to highlight
		if(overNodeId != null) // currently over node
		{

         Object nodeId =
            ((TSTopologyWithControls) gr).getVizIdByCoords(xpos,ypos);

				// The ids are compared with != so this is an identity check; an Integer id
				// recreated by a new layout counts as a different node.
				if((ln =
                ((TSTopologyWithControls)
					 gr).getLayoutNodeByVizId(overNodeId)) !=
											null && ln.getVizId() != nodeId)
				if(ln.getDataNode() != null)
				{
					nodeD = 
					 ((TSTopologyWithControls) gr).getNodeDesc(
					 		ln.getDataNode());

					// The draw-on-top value saved on entry is put back.
					nodeD.setAttribute(NodeAttribute.DRAWONTOP, overOldDrawOnTop);
					overOldDrawOnTop = null;
				
					// need to return previous node to original
					// state							
			     	setNodeHighlight(ln,nodeD, Boolean.FALSE);
					overNodeId = null;
					repaint = true;
				}
		}
		else
      {

         /**** get node id using method from topology */
         Object nodeId =
            ((TSTopologyWithControls) gr).getVizIdByCoords(xpos,ypos);
         if(nodeId != null)
			{
         		ln =
           	 (  (TSTopologyWithControls) gr).getLayoutNodeByVizId(nodeId);
				// ln comes from an id just returned by the hit test, and is used without a null
				// check.
				if(ln.getDataNode() != null)
				{
					nodeD = 
					 ((TSTopologyWithControls) gr).getNodeDesc(
					 ln.getDataNode());
					overOldDrawOnTop = 
						(Boolean) nodeD.getAttribute(NodeAttribute.DRAWONTOP);
					nodeD.setAttribute(NodeAttribute.DRAWONTOP, Boolean.TRUE);
					setNodeHighlight(ln,nodeD, Boolean.TRUE);

					overNodeId = ln.getVizId();
					repaint = true;
				}
			}
		}
										 
		if(repaint)
			redrawNoLayout();

		// reset refresh redraw
		log(debug, "settingRefreshObjectsToRefresh:" + oldRefreshObjects);		
		setRefreshRedrawableObjects(oldRefreshObjects);
		return consumed;
	}

	/**
	 * Hit-tests only the pieces of one data node, after removing the alignment offset. Edges are
	 * exclusive, so a point on a border matches no piece.
	 */
	private LayoutNode coordsWithinNodeId(int xpos, int ypos, Object nodeId)
	{
		boolean debug = false;
      LayoutNode ln = null;
   	Point adjust = ((TSTopologyWithControls) gr).getAlignAdjust(
			 ((TSTopologyWithControls) gr).getLastLayoutNodeContainer()); 

	double adjx = (double) xpos - (double) adjust.x;
	double adjy = (double) ypos - (double) adjust.y;
	int x = (int) adjx, y = (int) adjy;

      LayoutNode []lns =
       ((TSTopologyWithControls) gr).getLayoutNodesByDataId(nodeId);

		for(int i=0; i<lns.length; i++)
		{
      	ln = (TSLayoutNode) lns[i];
         if(x > ln.getCoordX() && x < (ln.getCoordX() +
             ((TSLayoutNode) ln).getWidth()) &&
                            y > ln.getCoordY() && y < (ln.getCoordY() +
                               ((TSLayoutNode) ln).getHeight()))

			{
				return ln;
			}
		}
		return null;

	}

   /**
    * Takes no action and always returns false.
    */
   public boolean doAction(Node n, Integer actionCommand)
	{
		boolean debug = false;
		boolean redraw = false;

		log(debug, "doAction(node=" + n + ", action=" + actionCommand);

      return false;
   }

}
