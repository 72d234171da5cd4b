package oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

/**
 * A numeric literal.
 */
public class NumberExprNode extends ExprNode {

    public static final String TYPE = "num"; // NON-NLS-1

    private Number value;

    /**
     * Empty constructor for Jackson, which fills the fields directly when deserializing.
     */
    public NumberExprNode() { }

    public NumberExprNode(Number value) {
        this.value = value;
    }

    public Number getValue() {
        return value;
    }

    @Override
    public void accept(Visitor visitor) {
        visitor.visit(this);
    }

    @Override
    public int hashCode() {
        int hash = 7;
        hash = 59 * hash + ObjectUtils.hashCode(this.value);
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
        final NumberExprNode other = (NumberExprNode) obj;
        return ObjectUtils.equals(this.value, other.value);
    }
}
