// Stand-in for the vendor XML parser's listener oracle.xml.async.DOMBuilderListener.
package oracle.xml.async;

import java.util.EventListener;

public interface DOMBuilderListener extends EventListener {
    void domBuilderStarted(DOMBuilderEvent event);

    void domBuilderError(DOMBuilderEvent event);

    void domBuilderOver(DOMBuilderEvent event);
}
