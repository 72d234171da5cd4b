// SKELETON stand-in for the vendor library class oracle.qsma.QsmaSqlRelOperator.
package oracle.qsma;

public class QsmaSqlRelOperator {
}
