// Stand-in for the vendor XSLT/XPath engine's oracle.xml.parser.v2.XSLException; a failed XPath or XSLT step.
package oracle.xml.parser.v2;

public class XSLException extends Exception {
    private static final long serialVersionUID = 1L;

    public XSLException(String message) {
        super(message);
    }

    public XSLException(Throwable cause) {
        super(cause.getMessage(), cause);
    }

    public XSLException(String message, Throwable cause) {
        super(message, cause);
    }

    public int getNumMessages() {
        return 1;
    }

    public String getMessage(int index) {
        return getMessage();
    }

    private javax.xml.transform.SourceLocator locator() {
        return getCause() instanceof javax.xml.transform.TransformerException
                ? ((javax.xml.transform.TransformerException) getCause()).getLocator() : null;
    }

    public int getLineNumber(int index) {
        return locator() == null ? -1 : locator().getLineNumber();
    }

    public int getColumnNumber(int index) {
        return locator() == null ? -1 : locator().getColumnNumber();
    }

    public String formatErrorMessage(int index) {
        return getCause() instanceof javax.xml.transform.TransformerException
                ? ((javax.xml.transform.TransformerException) getCause()).getMessageAndLocation() : getMessage();
    }
}
