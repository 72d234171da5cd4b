/*
 * Draws the memory target advice graph plus a red marker on the curve at memory_max_target, and
 * adds a matching red legend entry. The marker is drawn after the base graph so it lies on top.
 */
package oracle.sysman.db.adm.inst;

import java.awt.Color;
import java.awt.Graphics2D;

import oracle.sysman.db.adm.util.LineGraph;

class MemoryTargetLineGraph extends LineGraph{
	private MemoryTargetAdviceDataSource ds;
	
	public MemoryTargetLineGraph(MemoryTargetAdviceDataSource ds){
		super(ds);
		this.ds=ds;
	}
	
	public void paint(Graphics2D g){
		super.paint(g);
		drawHighlight(g, m, ds.getMemoryMaxTargetHighlightPoint(), ds.getMemoryMaxTargetHighlightColor());
	}
    
	protected void drawExtraLegend(Graphics2D g, int x, int y){
		String legend = ds.getMemoryMaxTargetLegend();
		Color oldColor = g.getColor();
		g.setColor(Color.red);
		// A 4x4 square sits just above the text baseline, with the label 10 px to the right.
		g.fillRect(x, y-6, 4, 4);
		g.drawString(legend, x + 10, y);
		g.setColor(oldColor);
	}

}
