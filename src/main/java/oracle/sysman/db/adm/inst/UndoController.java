/*
 * Reuses the undo package's controller and adds a static factory that builds the undo line graph
 * from a database connection. The data source is filled from the connection first, then wrapped in
 * a line graph with fixed borders, grid spacing and a 400 by 300 size.
 */
package oracle.sysman.db.adm.inst;

import java.awt.Dimension;
import java.util.Locale;

import oracle.sysman.db.adm.util.LineGraph;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

/** Controller for Undo advisor.
 */
public class UndoController extends oracle.sysman.db.adm.inst.undo.UndoController
{
	// ========================================================================
	// Constructors
	// ========================================================================

	/**
	 * Empty public constructor
	 */
	public UndoController()
	{
	}
	
	public static LineGraph createUndoGraph(EMConnection conn, Locale locale)
    {
        UndoDataSource undoDataSource = new UndoDataSource(locale);
        undoDataSource.populate(conn);

        LineGraph lineGraph = new LineGraph(undoDataSource);
        lineGraph.setTopBorder(5);
        lineGraph.setLeftBorder(75);
        lineGraph.setRightBorder(20);
        lineGraph.setBottomBorder(85);
        lineGraph.setIdealGridSpacingX(40);
        lineGraph.setIdealGridSpacingY(30);
        // Markers off, so only the lines are drawn.
        lineGraph.setDrawMarkers(false);
        lineGraph.setDimension(new Dimension(400, 300));

        return lineGraph;
    }
}
