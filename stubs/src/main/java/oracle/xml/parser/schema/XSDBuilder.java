// Stand-in for the vendor XML Schema processor's oracle.xml.parser.schema.XSDBuilder; compiles schemas with javax.xml.validation.
package oracle.xml.parser.schema;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;

import javax.xml.XMLConstants;
import javax.xml.transform.Source;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.SchemaFactory;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.ls.LSInput;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class XSDBuilder {
    private EntityResolver entityResolver;

    public XSDBuilder() throws XSDException {
    }

    public void setEntityResolver(EntityResolver resolver) {
        entityResolver = resolver;
    }

    public XMLSchema build(InputStream in, URL baseURL) throws XSDException {
        return build(new StreamSource(in, baseURL == null ? null : baseURL.toString()));
    }

    public XMLSchema build(Reader in, URL baseURL) throws XSDException {
        return build(new StreamSource(in, baseURL == null ? null : baseURL.toString()));
    }

    public XMLSchema build(InputSource in) throws XSDException {
        StreamSource s = new StreamSource(in.getSystemId());
        s.setInputStream(in.getByteStream());
        s.setReader(in.getCharacterStream());
        s.setPublicId(in.getPublicId());
        return build(s);
    }

    public XMLSchema build(URL url) throws XSDException {
        return build(new StreamSource(url.toString()));
    }

    public XMLSchema build(String systemId) throws XSDException {
        return build(new StreamSource(systemId));
    }

    public XMLSchema build(XMLDocument doc, URL baseURL) throws XSDException {
        return build(new DOMSource(XMLNode.unwrap(doc), baseURL == null ? null : baseURL.toString()));
    }

    private XMLSchema build(Source source) throws XSDException {
        SchemaFactory f = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
        if (entityResolver != null) {
            f.setResourceResolver((type, ns, publicId, systemId, baseURI) -> {
                try {
                    InputSource is = entityResolver.resolveEntity(publicId, systemId);
                    return is == null ? null : input(is, publicId, systemId, baseURI);
                } catch (SAXException | IOException e) {
                    return null;
                }
            });
        }
        try {
            return new XMLSchema(f.newSchema(source));
        } catch (SAXException e) {
            throw new XSDException(e);
        }
    }

    private static LSInput input(InputSource is, String publicId, String systemId, String baseURI) {
        return new LSInput() {
            private String base = baseURI;

            @Override
            public Reader getCharacterStream() {
                return is.getCharacterStream();
            }

            @Override
            public void setCharacterStream(Reader r) {
                is.setCharacterStream(r);
            }

            @Override
            public InputStream getByteStream() {
                return is.getByteStream();
            }

            @Override
            public void setByteStream(InputStream in) {
                is.setByteStream(in);
            }

            @Override
            public String getStringData() {
                return null;
            }

            @Override
            public void setStringData(String data) {
            }

            @Override
            public String getSystemId() {
                return is.getSystemId() != null ? is.getSystemId() : systemId;
            }

            @Override
            public void setSystemId(String id) {
                is.setSystemId(id);
            }

            @Override
            public String getPublicId() {
                return is.getPublicId() != null ? is.getPublicId() : publicId;
            }

            @Override
            public void setPublicId(String id) {
                is.setPublicId(id);
            }

            @Override
            public String getBaseURI() {
                return base;
            }

            @Override
            public void setBaseURI(String uri) {
                base = uri;
            }

            @Override
            public String getEncoding() {
                return is.getEncoding();
            }

            @Override
            public void setEncoding(String encoding) {
                is.setEncoding(encoding);
            }

            @Override
            public boolean getCertifiedText() {
                return false;
            }

            @Override
            public void setCertifiedText(boolean certified) {
            }
        };
    }
}
