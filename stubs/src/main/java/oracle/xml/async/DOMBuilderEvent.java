// Stand-in for the vendor XML parser's event oracle.xml.async.DOMBuilderEvent; sent by a DOMBuilder.
package oracle.xml.async;

import java.util.EventObject;

public class DOMBuilderEvent extends EventObject {
    private static final long serialVersionUID = 1L;

    public DOMBuilderEvent(Object source) {
        super(source);
    }
}
