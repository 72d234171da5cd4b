/*
 * Paints the SGA advice chart through LineGraph, then overlays the red max-SGA marker from the
 * data source and adds a matching legend entry.
 */
package oracle.sysman.db.adm.inst;

import java.awt.Color;
import java.awt.Graphics2D;

import oracle.sysman.db.adm.util.LineGraph;

class SgaLineGraph extends LineGraph
{
  private SgaAdviceDataSource ds;

  public SgaLineGraph( SgaAdviceDataSource ds )
  {
    super( ds );
    this.ds = ds;
  }

  public void paint( Graphics2D g )
  {
    super.paint( g );

    drawHighlight( g, m, ds.getMaxSgaHighlightPoint(), ds.getMaxSgaHighlightColor() );
  }

  protected void drawExtraLegend( Graphics2D g, int x, int y )
  {
    String legend   = ds.getMaxSgaLegend();

    // draw symbol
    Color oldColor = g.getColor();
    g.setColor( Color.red );
    // A 4x4 red square whose top is 6 pixels above the text baseline y, with the label drawn 10
    // pixels to its right.
    g.fillRect( x, y-6, 4, 4 );

    // draw string
    g.drawString( legend, x+10 , y );

    // Restores the caller's color so later drawing is unaffected.
    g.setColor( oldColor );
  }
}
