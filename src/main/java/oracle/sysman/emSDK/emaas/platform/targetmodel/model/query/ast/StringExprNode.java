package oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

/**
 * A string literal.
 */
public class StringExprNode extends ExprNode {

    public static final String TYPE = "str"; // NON-NLS-1

    private String value;

    /**
     * Empty constructor for Jackson, which fills the fields directly when deserializing.
     */
    public StringExprNode() { }

    public StringExprNode(String value) {
        this.value = value;
    }

    public String getValue() {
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
        final StringExprNode other = (StringExprNode) obj;
        return ObjectUtils.equals(this.value, other.value);
    }
}
