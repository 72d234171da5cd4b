package oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast;

import java.util.List;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

/**
 * The GROUP BY clause, with its optional HAVING condition.
 */
public class GroupByNode extends Node {

    private List<ExprNode> exprs;
    private CondNode having;

    /**
     * Empty constructor for Jackson, which fills the fields directly when deserializing.
     */
    public GroupByNode() { }

    public GroupByNode(List<ExprNode> exprs,
                       CondNode having) {
        this.exprs = exprs;
        this.having = having;
    }

    public List<ExprNode> getExprs() {
        return exprs;
    }

    public CondNode getHaving() {
        return having;
    }

    @Override
    public void accept(Visitor visitor) {
        visitor.visit(this);
    }

    @Override
    public int hashCode() {
        int hash = 7;
        hash = 59 * hash + ObjectUtils.hashCode(this.exprs);
        hash = 59 * hash + ObjectUtils.hashCode(this.having);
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
        final GroupByNode other = (GroupByNode) obj;
        return ObjectUtils.equals(this.exprs, other.exprs)
            && ObjectUtils.equals(this.having, other.having);
    }
}
