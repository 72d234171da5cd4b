package oracle.sysman.emo.adm.olap.dimension;

/**
 * One attribute of a dimension as OLAP describes it (its name, display name, description and
 * type), with the level attributes it is made of: one LevelAttributeName per level that has it.
 * The -1 id and type mean none has been set; the array starts empty, not null.
 */
public class DimAttribute {

    public int id = -1;
    public String attributeName = new String();
    public String displayName = new String();
    public String description = new String();
    public int type = -1;
    public LevelAttributeName[] levelAttributeNames = new LevelAttributeName[0];
}
