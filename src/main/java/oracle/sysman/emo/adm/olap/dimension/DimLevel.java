/*
 * Holds one dimension level: its name, key columns, attribute columns, display text, a selection
 * flag and a source attribute column. Numeric fields start at -1 and the arrays start empty.
 * addColumns replaces the key columns with the given number of new DimColumn objects, discarding
 * any earlier ones.
 */
package oracle.sysman.emo.adm.olap.dimension;

public class DimLevel {

    public int id = -1;
    public String levelName = new String();
    public DimColumn[] levelColumns = new DimColumn[0];
    public LevelAttribute[] attrColumns = new LevelAttribute[0];
    public String displayName = new String();
    public String description = new String();
    public int type = -1;
    private boolean bSelected = false;
    private String sAttributeSourceColumn = "";

    public void addColumns(int numCols) {
	levelColumns = new DimColumn[numCols];
	for(int i=0;i<numCols;i++) {
	    levelColumns[i] = new DimColumn();
	}
    }

    public void setSelected(boolean bValue) {
        bSelected = bValue;
    }

    public boolean isSelected() {
	return bSelected;
    }

    public void setAttributeSourceColumn(String AttributeSourceColumn) {
        sAttributeSourceColumn = AttributeSourceColumn;
    }

    public String getAttributeSourceColumn() {
        return sAttributeSourceColumn;
    }
}
