package oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast;

import java.util.List;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

/**
 * A call of a SQL function that the query model has no dedicated node for, kept by name with its
 * ordered argument list.
 */
public class UnsupportedSqlFunctionExprNode extends ExprNode {

    public static final String TYPE = "unsupportedSqlFunction"; // NON-NLS-1

    private String name;
    private List<ExprNode> args;

    /**
     * Empty constructor for Jackson, which fills the fields directly when deserializing.
     */
    public UnsupportedSqlFunctionExprNode() { }

    public UnsupportedSqlFunctionExprNode(String name,
                                          List<ExprNode> args) {
        this.name = name;
        this.args = args;
    }

    public String getName() {
        return name;
    }

    public List<ExprNode> getArgs() {
        return args;
    }

    @Override
    public void accept(Visitor visitor) {
        visitor.visit(this);
    }

    @Override
    public int hashCode() {
        int hash = 7;
        hash = 59 * hash + ObjectUtils.hashCode(this.name);
        hash = 59 * hash + ObjectUtils.hashCode(this.args);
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
        final UnsupportedSqlFunctionExprNode other = (UnsupportedSqlFunctionExprNode) obj;
        return ObjectUtils.equals(this.name, other.name)
            && ObjectUtils.equals(this.args, other.args);
    }
}
