// Stand-in for the vendor XML parser's oracle.xml.parser.v2.SAXParser; an XMLReader that parses through javax.xml.parsers.
package oracle.xml.parser.v2;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.ContentHandler;
import org.xml.sax.DTDHandler;
import org.xml.sax.DocumentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.Parser;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderAdapter;

public class SAXParser extends XMLParser implements XMLReader, Parser {
    private ContentHandler contentHandler;
    private DTDHandler dtdHandler;
    private DocumentHandler documentHandler;
    private Locale locale;
    private final Map<String, Object> properties = new LinkedHashMap<>();

    public SAXParser() {
    }

    @Override
    protected void doParse(InputSource in) throws SAXException, IOException {
        SAXParserFactory f = SAXParserFactory.newInstance();
        f.setNamespaceAware(true);
        f.setValidating(validationMode == DTD_VALIDATION);
        XMLReader reader;
        try {
            reader = f.newSAXParser().getXMLReader();
        } catch (ParserConfigurationException e) {
            throw new SAXException(e);
        }
        for (Map.Entry<String, Boolean> e : features.entrySet()) {
            reader.setFeature(e.getKey(), e.getValue());
        }
        for (Map.Entry<String, Object> e : properties.entrySet()) {
            reader.setProperty(e.getKey(), e.getValue());
        }
        if (contentHandler != null) {
            reader.setContentHandler(contentHandler);
        }
        if (dtdHandler != null) {
            reader.setDTDHandler(dtdHandler);
        }
        if (entityResolver != null) {
            reader.setEntityResolver(entityResolver);
        }
        reader.setErrorHandler(effectiveErrorHandler());
        if (contentHandler == null && documentHandler != null) {
            XMLReaderAdapter adapter = new XMLReaderAdapter(reader);
            adapter.setDocumentHandler(documentHandler);
            if (dtdHandler != null) {
                adapter.setDTDHandler(dtdHandler);
            }
            if (locale != null) {
                adapter.setLocale(locale);
            }
            adapter.parse(in);
            return;
        }
        reader.parse(in);
    }

    /**
     * Any feature name never passed to setFeature reads as false here, and getProperty gives null
     * for any property never set, with no SAXNotRecognizedException; under the SAX2 XMLReader
     * contract an unknown name throws that exception, and the namespaces feature reads true by
     * default, as it is in the reader that doParse builds.
     */
    @Override
    public boolean getFeature(String name) {
        return Boolean.TRUE.equals(features.get(name));
    }

    @Override
    public void setFeature(String name, boolean value) {
        features.put(name, value);
    }

    @Override
    public Object getProperty(String name) {
        return properties.get(name);
    }

    @Override
    public void setProperty(String name, Object value) {
        properties.put(name, value);
    }

    @Override
    public void setDTDHandler(DTDHandler handler) {
        dtdHandler = handler;
    }

    @Override
    public DTDHandler getDTDHandler() {
        return dtdHandler;
    }

    @Override
    public void setContentHandler(ContentHandler handler) {
        contentHandler = handler;
    }

    @Override
    public void setDocumentHandler(DocumentHandler handler) {
        documentHandler = handler;
    }

    @Override
    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    @Override
    public ContentHandler getContentHandler() {
        return contentHandler;
    }
}
