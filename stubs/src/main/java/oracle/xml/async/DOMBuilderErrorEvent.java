// Stand-in for the vendor XML parser's event oracle.xml.async.DOMBuilderErrorEvent; the failure of a DOMBuilder parse.
package oracle.xml.async;

import java.util.EventObject;

public class DOMBuilderErrorEvent extends EventObject {
    private static final long serialVersionUID = 1L;
    private final Exception exception;

    public DOMBuilderErrorEvent(Object source, Exception exception) {
        super(source);
        this.exception = exception;
    }

    public Exception getException() {
        return exception;
    }
}
