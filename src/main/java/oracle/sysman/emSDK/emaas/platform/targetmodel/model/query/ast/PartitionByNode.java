package oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast;

import java.util.List;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

/**
 * The PARTITION BY list of an analytic function.
 */
public class PartitionByNode extends Node {

    private List<ExprNode> exprs;

    /**
     * Empty constructor for Jackson, which fills the fields directly when deserializing.
     */
    public PartitionByNode() { }

    public PartitionByNode(List<ExprNode> exprs) {
        this.exprs = exprs;
    }

    public List<ExprNode> getExprs() {
        return exprs;
    }

    @Override
    public void accept(Visitor visitor) {
        visitor.visit(this);
    }

    @Override
    public int hashCode() {
        int hash = 7;
        hash = 59 * hash + ObjectUtils.hashCode(this.exprs);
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
        final PartitionByNode other = (PartitionByNode) obj;
        return ObjectUtils.equals(this.exprs, other.exprs);
    }
}
