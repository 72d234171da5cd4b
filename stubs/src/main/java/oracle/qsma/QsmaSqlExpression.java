// SKELETON stand-in for the vendor library class oracle.qsma.QsmaSqlExpression.
package oracle.qsma;

public class QsmaSqlExpression {
}
