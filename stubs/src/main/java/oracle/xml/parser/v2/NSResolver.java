// Stand-in for the vendor XML parser's oracle.xml.parser.v2.NSResolver; maps a prefix to a namespace URI for XPath.
package oracle.xml.parser.v2;

public interface NSResolver {
    String resolveNamespacePrefix(String prefix);
}
