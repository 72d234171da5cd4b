package oracle.sysman.emo.adm.olap.dimension;

/**
 * An attribute of a dimension level (ATTRIBUTE level DETERMINES column): its name, the column it
 * determines, and the display name and description used by OLAP.
 */
public class LevelAttribute {

    public String attributeName = new String();
    public DimColumn attrColumn = new DimColumn();
    public String displayName = new String();
    public String description = new String();
}
