// Stand-in for the vendor library class oracle.security.crypto.asn1.ASN1FormatException (the library is not available here).
package oracle.security.crypto.asn1;

public class ASN1FormatException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public ASN1FormatException() {
    }

    public ASN1FormatException(String message) {
        super(message);
    }

    public ASN1FormatException(String message, Throwable cause) {
        super(message, cause);
    }

    public ASN1FormatException(Throwable cause) {
        super(cause);
    }
}
