// SKELETON stand-in for the vendor library class oracle.qsma.QsmaSqlColumnList.
package oracle.qsma;

public class QsmaSqlColumnList {
}
