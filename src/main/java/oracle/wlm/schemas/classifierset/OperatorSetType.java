/*
 * Exposes its operator entries as one raw List with no element type.
 */
package oracle.wlm.schemas.classifierset;

import java.util.List;

public interface OperatorSetType {

    public List getOperator();

}
