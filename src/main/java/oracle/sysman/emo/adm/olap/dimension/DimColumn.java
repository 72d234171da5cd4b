package oracle.sysman.emo.adm.olap.dimension;

/**
 * One column of a dimension's source tables: the table and the column name. Both start empty, not
 * null.
 */
public class DimColumn {

    public String tableName = new String();
    public String columnName = new String();
}
