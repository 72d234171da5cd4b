package oracle.sysman.emo.adm.olap.dimension;

/**
 * The join key of a hierarchy level whose columns are in another table than its parent level's:
 * the child key columns (JOIN KEY ...) and the parent level they reference (REFERENCES ...).
 */
public class DimJoinKey {

    public String parentLevelName = new String();
    public DimColumn[] childKeyColumns = new DimColumn[0];
}
