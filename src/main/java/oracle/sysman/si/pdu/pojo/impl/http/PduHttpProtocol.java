package oracle.sysman.si.pdu.pojo.impl.http;

/**
 * Which protocol will be used
 * for the communication with the
 * PDU
 */
public enum PduHttpProtocol {
    /** Http EM system setup*/
    HTTP("http://", "https://", 80),
    /** Https EM system setup*/
    HTTPS("https://", "http://", 443);

    /** Replaced protocol string - https:// , http:// */
    private final String replacedProtocol;

    /** Protocol string - http:// , https:// */
    private final String protocol;

    /** Port number of the protocol - e.g 80 or 443*/
    private final int port;

    /**
     * Constructor.
     * @param protocol
     * @param replacedProtocol
     * @param port
     */
    PduHttpProtocol(final String protocol, final String replacedProtocol, final int port) {
        // Each constant pairs its own scheme with the other one as the replaced protocol, so a URL
        // using the other scheme can be switched to this one.
        this.protocol = protocol;
        this.replacedProtocol = replacedProtocol;
        // The port is the default of the scheme: 80 for HTTP and 443 for HTTPS.
        this.port = port;
    }

    /**
     * Protocol string
     * @return http:// / https://
     */
    public String getProtocol() {
        return this.protocol;
    }

    /**
     * Replaced protocol
     * @return The replaced protocol
     */
    public String getReplacedProtocol() {
        return this.replacedProtocol;
    }

    /**
     * Port number
     * @return 80 / 443
     */
    public int getPort() {
        return this.port;
    }

}
