// SKELETON stand-in for the vendor library class oracle.qsma.QsmaSqlWhere.
package oracle.qsma;

public class QsmaSqlWhere {
}
