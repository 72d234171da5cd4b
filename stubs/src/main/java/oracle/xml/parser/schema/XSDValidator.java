// Stand-in for the vendor XML Schema processor's oracle.xml.parser.schema.XSDValidator; validates DOM nodes with javax.xml.validation.
package oracle.xml.parser.schema;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.transform.dom.DOMSource;
import javax.xml.validation.Validator;

import oracle.xml.parser.v2.XMLError;
import oracle.xml.parser.v2.XMLParseException;

import org.w3c.dom.Node;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class XSDValidator {
    private final Map<String, Object> properties = new LinkedHashMap<>();
    private XMLError error;

    public XSDValidator() throws XSDException {
    }

    public void setXMLProperty(String name, Object value) {
        properties.put(name, value);
    }

    public Object getXMLProperty(String name) {
        return properties.get(name);
    }

    public void setError(XMLError error) throws SAXException {
        this.error = error;
    }

    /** Validates the node against the "fixedSchema" property; errors go to the XMLError and end in an XMLParseException. */
    public void validate(Node node) throws XMLParseException, SAXException {
        Object schema = properties.get("fixedSchema");
        if (!(schema instanceof XMLSchema)) {
            throw new SAXException("no schema set (fixedSchema)");
        }
        Validator v = ((XMLSchema) schema).getSchema().newValidator();
        XMLError errors = error != null ? error : new XMLError();
        int before = errors.getNumMessages();
        v.setErrorHandler(new ErrorHandler() {
            @Override
            public void warning(SAXParseException e) {
            }

            @Override
            public void error(SAXParseException e) {
                errors.add(e);
            }

            @Override
            public void fatalError(SAXParseException e) {
                errors.add(e);
            }
        });
        try {
            v.validate(new DOMSource(node));
        } catch (SAXParseException e) {
            errors.add(e);
        } catch (IOException e) {
            throw new SAXException(e);
        }
        if (errors.getNumMessages() > before) {
            throw errors.toException();
        }
    }
}
