// Stand-in for the vendor XML parser's base class oracle.xml.parser.v2.XMLParser; settings shared by DOMParser and SAXParser, parsing through javax.xml.
package oracle.xml.parser.v2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public abstract class XMLParser {
    public static final int NONVALIDATING = 0;
    public static final int PARTIAL_VALIDATION = 1;
    public static final int DTD_VALIDATION = 2;
    public static final int SCHEMA_VALIDATION = 3;
    public static final int SCHEMA_LAX_VALIDATION = 4;
    public static final int SCHEMA_STRICT_VALIDATION = 5;
    public static final int AUTO_VALIDATION = 6;

    protected int validationMode = NONVALIDATING;
    protected boolean preserveWhitespace = true;
    protected URL baseURL;
    protected ErrorHandler errorHandler;
    protected EntityResolver entityResolver;
    protected PrintWriter errorStream;
    protected final Map<String, Boolean> features = new LinkedHashMap<>();
    protected final Map<String, Object> attributes = new LinkedHashMap<>();

    public void setValidationMode(int mode) {
        validationMode = mode;
    }

    public void setValidationMode(boolean validate) {
        validationMode = validate ? DTD_VALIDATION : NONVALIDATING;
    }

    public int getValidationMode() {
        return validationMode;
    }

    public void setPreserveWhitespace(boolean preserve) {
        preserveWhitespace = preserve;
    }

    public void setBaseURL(URL url) {
        baseURL = url;
    }

    public void setErrorStream(OutputStream out) {
        errorStream = new PrintWriter(out, true);
    }

    public void setErrorStream(PrintWriter out) {
        errorStream = out;
    }

    public void setErrorHandler(ErrorHandler handler) {
        errorHandler = handler;
    }

    public ErrorHandler getErrorHandler() {
        return errorHandler;
    }

    public void setEntityResolver(EntityResolver resolver) {
        entityResolver = resolver;
    }

    public EntityResolver getEntityResolver() {
        return entityResolver;
    }

    public void setAttribute(String name, Object value) {
        attributes.put(name, value);
    }

    public Object getAttribute(String name) {
        return attributes.get(name);
    }

    public void setXMLProperty(String name, Object value) {
        attributes.put(name, value);
    }

    public Object getXMLProperty(String name) {
        return attributes.get(name);
    }

    /**
     * This stub only records the flag in attributes: effectiveErrorHandler prints warnings
     * whenever an error stream is set. The XDK parser prints them only when this switch is on.
     */
    public void showWarnings(boolean show) {
        attributes.put("showWarnings", show);
    }

    public void setDebugMode(boolean debug) {
        attributes.put("debugMode", debug);
    }

    /** Parses the source; each subclass builds its own result. */
    protected abstract void doParse(InputSource in) throws SAXException, IOException;

    public void parse(InputSource in) throws XMLParseException, SAXException, IOException {
        if (in.getSystemId() == null && baseURL != null) {
            in.setSystemId(baseURL.toString());
        }
        try {
            doParse(in);
        } catch (XMLParseException e) {
            throw e;
        } catch (SAXParseException e) {
            if (errorStream != null) {
                errorStream.println(e.getMessage());
            }
            throw new XMLParseException(e);
        }
    }

    public void parse(InputStream in) throws XMLParseException, SAXException, IOException {
        parse(new InputSource(in));
    }

    public void parse(Reader in) throws XMLParseException, SAXException, IOException {
        parse(new InputSource(in));
    }

    public void parse(String systemId) throws XMLParseException, SAXException, IOException {
        parse(new InputSource(systemId));
    }

    public void parse(URL url) throws XMLParseException, SAXException, IOException {
        parse(new InputSource(url.toString()));
    }

    /** The error handler used while parsing: the caller's one, or one that fails on errors when validating. */
    protected ErrorHandler effectiveErrorHandler() {
        if (errorHandler != null) {
            return errorHandler;
        }
        return new ErrorHandler() {
            @Override
            public void warning(SAXParseException e) {
                if (errorStream != null) {
                    errorStream.println(e.getMessage());
                }
            }

            @Override
            public void error(SAXParseException e) throws SAXException {
                if (validationMode != NONVALIDATING) {
                    throw new XMLParseException(e);
                }
            }

            @Override
            public void fatalError(SAXParseException e) throws SAXException {
                throw new XMLParseException(e);
            }
        };
    }
}
