// SKELETON stand-in for the vendor library class oracle.qsma.QsmaSqlEntity.
package oracle.qsma;

public class QsmaSqlEntity {
}
