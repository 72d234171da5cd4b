// Stand-in for the vendor XML parser's listener oracle.xml.async.DOMBuilderErrorListener.
package oracle.xml.async;

import java.util.EventListener;

public interface DOMBuilderErrorListener extends EventListener {
    void domBuilderErrorCalled(DOMBuilderErrorEvent event);
}
