// Stand-in for the class oracle.bali.xml.metadata.XmlKey of the Bali utility library (the framework is not available here).
package oracle.bali.xml.metadata;

public class XmlKey {
}
