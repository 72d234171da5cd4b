package oracle.sysman.emInternalSDK.emaas.platform.servicemanager.consumer.exception;

/**
 * This exception is thrown during the transformation process.
 */
public class TransformationException extends Exception {

    private static final long serialVersionUID = 1L;

    public enum Type {
        NoAuthToken,
        Decryption,
        CredentialQuery,
        PrivateKeyRetrieval,
        PrivateKeyConvertion,
        Decode,
        DeserializeJson,
        Unknown,
        BadInput,
        EntityQuery,
    }

    /**
     * Defaults to Unknown so getType never returns null unless withType is passed null explicitly.
     */
    private Type type = Type.Unknown;

    /**
     * Creates a new Transformation exception
     */
    public TransformationException() {
        super();
    }

    /**
     * Creates a new Transformation exception
     * @param message   an error message describing the situation.
     */
    public TransformationException(String message) {
        super(message);
    }

    /**
     * Creates a new Transformation exception
     * @param thr   The underlying root cause
     */
    public TransformationException(Throwable thr) {
        // The cause's message becomes this exception's message through the Throwable constructor,
        // while type still starts as Unknown.
        super(thr);
    }

    /**
     * Sets the exception type. Default is unknown
     * @param type   the type
     * @return       itself for chaining
     */
    public TransformationException withType(Type type) {
        // No null check is made here, so withType(null) makes getType return null despite the
        // default.
        this.type = type;
        return this;
    }

    /**
     * Returns the type
     * @return the type
     */
    public Type getType() {
        return type;
    }
}
