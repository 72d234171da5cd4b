// SKELETON stand-in for the vendor library class oracle.qsma.QsmaSqlTableList.
package oracle.qsma;

public class QsmaSqlTableList {
}
