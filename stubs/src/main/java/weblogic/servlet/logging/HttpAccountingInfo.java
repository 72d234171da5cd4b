// Stand-in for the vendor library class weblogic.servlet.logging.HttpAccountingInfo (the library is not available here: operations that would need it throw UnsupportedOperationException).
package weblogic.servlet.logging;

public class HttpAccountingInfo {

    public long getInvokeTime() {
        throw new UnsupportedOperationException("HttpAccountingInfo.getInvokeTime needs the vendor library weblogic.servlet.logging, which is not available here");
    }
}
