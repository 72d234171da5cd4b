// Stand-in for the vendor XML parser's oracle.xml.async.DOMBuilder; parses on its own thread with DOMParser and tells
// its listeners when the document is ready or the parse failed.
package oracle.xml.async;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;

import org.xml.sax.InputSource;

public class DOMBuilder {
    private final int id;
    private final DOMParser parser = new DOMParser();
    private final List<DOMBuilderListener> listeners = new CopyOnWriteArrayList<>();
    private final List<DOMBuilderErrorListener> errorListeners = new CopyOnWriteArrayList<>();
    private volatile XMLDocument document;

    public DOMBuilder() {
        this(0);
    }

    public DOMBuilder(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setPreserveWhitespace(boolean preserve) {
        parser.setPreserveWhitespace(preserve);
    }

    public void setValidationMode(boolean validate) {
        parser.setValidationMode(validate);
    }

    public void addDOMBuilderListener(DOMBuilderListener l) {
        listeners.add(l);
    }

    public void removeDOMBuilderListener(DOMBuilderListener l) {
        listeners.remove(l);
    }

    public void addDOMBuilderErrorListener(DOMBuilderErrorListener l) {
        errorListeners.add(l);
    }

    public void removeDOMBuilderErrorListener(DOMBuilderErrorListener l) {
        errorListeners.remove(l);
    }

    public XMLDocument getDocument() {
        return document;
    }

    /** Starts parsing on a new thread and returns at once. */
    public void parse(InputSource in) {
        Thread t = new Thread(() -> run(in), "DOMBuilder-" + id);
        t.setDaemon(true);
        t.start();
    }

    public void parse(java.io.InputStream in) {
        parse(new InputSource(in));
    }

    public void parse(java.io.Reader in) {
        parse(new InputSource(in));
    }

    private void run(InputSource in) {
        DOMBuilderEvent ev = new DOMBuilderEvent(this);
        for (DOMBuilderListener l : listeners) {
            l.domBuilderStarted(ev);
        }
        try {
            parser.parse(in);
            document = parser.getDocument();
        } catch (Exception e) {
            DOMBuilderErrorEvent err = new DOMBuilderErrorEvent(this, e);
            for (DOMBuilderErrorListener l : errorListeners) {
                l.domBuilderErrorCalled(err);
            }
            for (DOMBuilderListener l : listeners) {
                l.domBuilderError(ev);
            }
        }
        for (DOMBuilderListener l : listeners) {
            l.domBuilderOver(ev);
        }
    }
}
