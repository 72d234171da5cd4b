// Stand-in for the vendor XML Schema processor's oracle.xml.parser.schema.XSDException; a schema could not be built or used.
package oracle.xml.parser.schema;

public class XSDException extends Exception {
    private static final long serialVersionUID = 1L;

    public XSDException(String message) {
        super(message);
    }

    public XSDException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
