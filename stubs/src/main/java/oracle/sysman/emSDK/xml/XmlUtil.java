// Stand-in for the management server SDK class oracle.sysman.emSDK.xml.XmlUtil (the server is not available here); parses through javax.xml.
package oracle.sysman.emSDK.xml;

public class XmlUtil {

    /** A namespace-aware SAX reader (the JDK's parser). */
    public static org.xml.sax.XMLReader createrXMLReader() {
        try {
            javax.xml.parsers.SAXParserFactory factory = javax.xml.parsers.SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            return factory.newSAXParser().getXMLReader();
        } catch (javax.xml.parsers.ParserConfigurationException | org.xml.sax.SAXException e) {
            throw new IllegalStateException("Cannot create an XML reader: " + e.getMessage(), e);
        }
    }
}
