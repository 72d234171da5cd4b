// Stand-in for the vendor library class oracle.qsma.QsmaParserCallback (the library is not available here).
package oracle.qsma;

public class QsmaParserCallback {
}
