package oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast;

import java.util.ArrayList;
import java.util.Collection;

/**
 * An ordered list of expressions, as the right-hand side of an IN condition.
 */
public class ExprList extends ArrayList<ExprNode> {

    private static final long serialVersionUID = 1L;

    public ExprList() {
        super();
    }

    public ExprList(Collection<? extends ExprNode> exprs) {
        super(exprs);
    }
}
