// Stand-in for the vendor SQL parser's set-up class oracle.qsma.QsmaUtil; nothing to set up here.
package oracle.qsma;

public class QsmaUtil {
    public static void setup() {
    }
}
