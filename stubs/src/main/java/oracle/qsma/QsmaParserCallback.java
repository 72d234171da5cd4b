// SKELETON stand-in for the vendor library class oracle.qsma.QsmaParserCallback.
package oracle.qsma;

public class QsmaParserCallback {
}
