// Stand-in for the management server SDK class oracle.sysman.emSDK.xml.XmlUtil (the server is not available here).
package oracle.sysman.emSDK.xml;

public class XmlUtil {

    public static org.xml.sax.XMLReader createrXMLReader() {
        return null;
    }
}
