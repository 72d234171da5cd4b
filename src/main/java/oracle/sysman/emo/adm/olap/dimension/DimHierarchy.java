package oracle.sysman.emo.adm.olap.dimension;

/**
 * One hierarchy of a dimension: its name, the names of its levels from the lowest (child) level
 * up to the highest, the join keys between levels in different tables, and the display name and
 * description used by OLAP. The -1 id means no id has been set; the arrays start empty, not null.
 */
public class DimHierarchy {

    public int id = -1;
    public String hierarchyName = new String();
    public String[] levelRollup = new String[0];
    public DimJoinKey[] joinKeys = new DimJoinKey[0];
    public String displayName = new String();
    public String description = new String();
}
