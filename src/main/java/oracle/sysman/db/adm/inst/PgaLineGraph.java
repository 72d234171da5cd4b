/*
 * Draws the PGA advice line graph and colors it by overflow. Markers and segments whose advice row
 * has a positive overallocation count are red and the rest are blue, and the legend gains a red
 * square labeling the overflow range.
 */
package oracle.sysman.db.adm.inst;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.adm.util.LineGraph;
import oracle.sysman.db.rsc.inst.MemoryMsg;

class PgaLineGraph extends LineGraph
{
    private PgaAdviceDataSource ds;
    private ResourceBundle msgBundle; 

    public PgaLineGraph(PgaAdviceDataSource ds, Locale locale)
    {
        super(ds);
        this.ds = ds;
        msgBundle = ResourceBundle.getBundle(MemoryMsg.class.getName(),
                                             locale);
    }

    @Override
    protected void setMarkerColor(Graphics2D g, int markerIndex)
    {
        long overflowCount = ds.getOverflowCountAt(markerIndex);
        g.setColor(overflowCount > 0 ? Color.red : Color.blue);
    }

    @Override
    protected void setSegmentColor(Graphics2D g, int segmentIndex)
    {
        // Segment i joins points i and i+1 and takes its color from the right-hand point, so the
        // segment ending at an overflowing row is red.
        long overflowCount = ds.getOverflowCountAt(segmentIndex + 1);
        g.setColor(overflowCount > 0 ? Color.red : Color.blue);
    }

    @Override
    protected void drawExtraLegend(Graphics2D g, int x, int y)
    {
        // draw square indicating there is overflow
        String legend = msgBundle.getString("PGA_ADVICE_OVERFLOW_RANGE");
        Color oldColor = g.getColor();
        g.setColor(Color.red);
        // A 4-pixel square drawn just above baseline y, with the legend text starting 10 pixels to
        // its right.
        g.fillRect(x, y - 6, 4, 4);
        g.drawString(legend, x + 10, y);
        // Restores the previous color so later drawing keeps its own color.
        g.setColor(oldColor);
    }

}
