// SKELETON stand-in for the vendor library class oracle.qsma.QsmaSql.
package oracle.qsma;

public class QsmaSql {
}
