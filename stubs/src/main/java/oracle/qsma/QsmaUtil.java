// Stand-in for the vendor library class oracle.qsma.QsmaUtil (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.qsma;

public class QsmaUtil {

    public static void setup() {
        throw new UnsupportedOperationException("QsmaUtil.setup needs the vendor library oracle.qsma, which is not available here");
    }
}
