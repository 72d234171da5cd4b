// SKELETON stand-in for the vendor library class oracle.qsma.QsmaSqlColumnRef.
package oracle.qsma;

public class QsmaSqlColumnRef {
}
