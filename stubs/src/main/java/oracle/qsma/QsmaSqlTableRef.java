// SKELETON stand-in for the vendor library class oracle.qsma.QsmaSqlTableRef.
package oracle.qsma;

public class QsmaSqlTableRef {
}
