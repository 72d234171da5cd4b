// SKELETON stand-in for the vendor library class oracle.qsma.QsmaSqlLiteral.
package oracle.qsma;

public class QsmaSqlLiteral {
}
