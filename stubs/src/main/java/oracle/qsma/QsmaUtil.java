// SKELETON stand-in for the vendor library class oracle.qsma.QsmaUtil.
package oracle.qsma;

public class QsmaUtil {
}
