// SKELETON stand-in for the vendor library class oracle.qsma.QsmaSqlTopEntity.
package oracle.qsma;

public class QsmaSqlTopEntity {
}
