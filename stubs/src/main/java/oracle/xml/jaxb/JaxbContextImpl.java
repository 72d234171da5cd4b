// Stand-in for the vendor JAXB runtime's context oracle.xml.jaxb.JaxbContextImpl; binds the generated JaxbNode classes of
// the packages named by a context path: unmarshalling parses into an XMLDocument and hands the root element to the
// package's ObjectFactory.unmarshal(Node); marshalling serializes the bound element. A package selects it with a
// jaxb.properties resource: javax.xml.bind.context.factory=oracle.xml.jaxb.JaxbContextImpl
package oracle.xml.jaxb;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.PropertyException;
import javax.xml.bind.UnmarshalException;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.UnmarshallerHandler;
import javax.xml.bind.Validator;
import javax.xml.bind.helpers.AbstractMarshallerImpl;
import javax.xml.bind.helpers.AbstractUnmarshallerImpl;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;

import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class JaxbContextImpl extends JAXBContext {
    private final List<Object> factories = new ArrayList<>();

    public JaxbContextImpl(String contextPath, ClassLoader loader) throws JAXBException {
        ClassLoader cl = loader != null ? loader : Thread.currentThread().getContextClassLoader();
        for (String pkg : contextPath.split(":")) {
            try {
                factories.add(Class.forName(pkg.trim() + ".ObjectFactory", true, cl).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new JAXBException("no ObjectFactory in " + pkg, e);
            }
        }
    }

    public static JAXBContext createContext(String contextPath, ClassLoader loader, Map<String, ?> properties)
            throws JAXBException {
        return new JaxbContextImpl(contextPath, loader);
    }

    public static JAXBContext createContext(String contextPath, ClassLoader loader) throws JAXBException {
        return new JaxbContextImpl(contextPath, loader);
    }

    Object bind(Node root) throws JAXBException {
        Node element = root.getNodeType() == Node.DOCUMENT_NODE ? ((Document) root).getDocumentElement() : root;
        Node wrapped = XMLNode.wrap(element);
        for (Object f : factories) {
            try {
                Method m = f.getClass().getMethod("unmarshal", Node.class);
                Object o = m.invoke(f, wrapped);
                if (o != null) {
                    return o;
                }
            } catch (InvocationTargetException e) {
                throw new UnmarshalException(e.getCause());
            } catch (ReflectiveOperationException e) {
                throw new UnmarshalException(e);
            }
        }
        throw new UnmarshalException("no binding for element " + element.getNodeName());
    }

    @Override
    public Unmarshaller createUnmarshaller() {
        return new AbstractUnmarshallerImpl() {
            @Override
            protected Object unmarshal(XMLReader reader, InputSource source) throws JAXBException {
                DOMParser p = new DOMParser();
                p.setPreserveWhitespace(false);
                try {
                    p.parse(source);
                } catch (SAXException | IOException e) {
                    throw new UnmarshalException(e);
                }
                return bind(p.getDocument());
            }

            @Override
            public Object unmarshal(Node node) throws JAXBException {
                return bind(node);
            }

            @Override
            public UnmarshallerHandler getUnmarshallerHandler() {
                throw new UnsupportedOperationException("SAX unmarshalling is not supported; unmarshal a stream or a node");
            }
        };
    }

    @Override
    public Marshaller createMarshaller() {
        return new AbstractMarshallerImpl() {
            @Override
            public void marshal(Object o, Result result) throws JAXBException {
                if (!(o instanceof XMLNode)) {
                    throw new JAXBException("not a bound object: " + (o == null ? null : o.getClass().getName()));
                }
                try {
                    Transformer t = TransformerFactory.newInstance().newTransformer();
                    if (isFormattedOutput()) {
                        t.setOutputProperty(OutputKeys.INDENT, "yes");
                    }
                    t.setOutputProperty(OutputKeys.ENCODING, getEncoding());
                    t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, isFragment() ? "yes" : "no");
                    t.transform(new DOMSource(((XMLNode) o).getJdkNode()), result);
                } catch (TransformerException e) {
                    throw new JAXBException(e);
                }
            }
        };
    }

    @Override
    @SuppressWarnings("deprecation")
    public Validator createValidator() {
        throw new UnsupportedOperationException("validate with oracle.xml.parser.schema.XSDValidator");
    }
}
