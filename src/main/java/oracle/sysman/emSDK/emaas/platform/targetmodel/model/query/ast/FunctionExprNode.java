/*
 * Holds a call of one function from a fixed set of names over a list of argument expressions, and
 * hands itself to a Visitor through accept. Two nodes are equal, and hash alike, only when both
 * the function name and the argument list match through ObjectUtils.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast;

import java.util.List;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

public class FunctionExprNode extends ExprNode {

    /**
     * Matches the "function" subtype name registered on ExprNode, so the tag written to JSON and
     * this constant agree.
     */
    public final static String TYPE = "function"; // NON-NLS-1

    public enum Name {


        AVG,
        COUNT,
        LOWER,
        MAX,
        MEDIAN,
        MIN,
        NVL,
        ROUND,
        SUM,
        UPPER,
        WIDTH_BUCKET,
    }

    private FunctionExprNode.Name name;

    private List<ExprNode> args;

    public FunctionExprNode() { }

    /**
     * The list reference is stored as passed, so later changes to the caller's list show up in
     * this node and in its hash.
     */
    public FunctionExprNode(FunctionExprNode.Name name,
                            List<ExprNode> args) {
        this.name = name;
        this.args = args;
    }

    public FunctionExprNode.Name getName() {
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
        // Worked: hash = 59 * (59 * 7 + h(name)) + h(args) = 24367 + 59 * h(name) + h(args), in
        // wrapping int arithmetic.
        int hash = 7;
        hash = 59 * hash + ObjectUtils.hashCode(name);
        hash = 59 * hash + ObjectUtils.hashCode(args);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Comparing exact classes means a subclass instance never equals a FunctionExprNode, which
        // keeps equals symmetric.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final FunctionExprNode other = (FunctionExprNode) obj;
        if (!ObjectUtils.equals(name, other.name)) {
            return false;
        }
        return ObjectUtils.equals(args, other.args);
    }
}
