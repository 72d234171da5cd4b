package oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

/**
 * A column of a FROM item, named by the alias of the table (or null when unambiguous) and the
 * column name of the model node.
 */
public class ColumnExprNode extends ExprNode {

    public static final String TYPE = "column"; // NON-NLS-1

    private String table;
    private String name;

    /**
     * Empty constructor for Jackson, which fills the fields directly when deserializing.
     */
    public ColumnExprNode() { }

    public ColumnExprNode(String table,
                          String name) {
        this.table = table;
        this.name = name;
    }

    public String getTable() {
        return table;
    }

    public String getName() {
        return name;
    }

    @Override
    public void accept(Visitor visitor) {
        visitor.visit(this);
    }

    @Override
    public int hashCode() {
        int hash = 7;
        hash = 59 * hash + ObjectUtils.hashCode(this.table);
        hash = 59 * hash + ObjectUtils.hashCode(this.name);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ColumnExprNode other = (ColumnExprNode) obj;
        return ObjectUtils.equals(this.table, other.table)
            && ObjectUtils.equals(this.name, other.name);
    }
}
