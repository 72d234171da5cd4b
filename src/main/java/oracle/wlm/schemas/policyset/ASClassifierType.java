/*
 * Typed view of an ASClassifier element: a BigInteger Order and a list of WebExpression entries.
 */
package oracle.wlm.schemas.policyset;

import java.math.BigInteger;
import java.util.List;

public interface ASClassifierType {
        public void setOrder(BigInteger value);
        public BigInteger getOrder();
        public List getWebExpression();
}
