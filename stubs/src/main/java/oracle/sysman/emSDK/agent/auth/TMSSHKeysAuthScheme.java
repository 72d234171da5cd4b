// Stand-in for the management server SDK class oracle.sysman.emSDK.agent.auth.TMSSHKeysAuthScheme (the server is not available here).
package oracle.sysman.emSDK.agent.auth;

public class TMSSHKeysAuthScheme extends TMSSHAuthScheme {
    private final String m_privateKey;
    private final String m_publicKey;

    public TMSSHKeysAuthScheme(String username, String privateKey, String publicKey) {
        this(username, privateKey, publicKey, null);
    }

    public TMSSHKeysAuthScheme(String username, String privateKey, String publicKey, TMSSHHostInfo sshHostInfo) {
        super(username, sshHostInfo);
        m_privateKey = privateKey;
        m_publicKey = publicKey;
    }

    public String getPrivateKey() {
        return m_privateKey;
    }

    public String getPublicKey() {
        return m_publicKey;
    }

    @Override
    public TMAuthSchemeType getType() {
        return TMAuthSchemeType.SSH_KEYS;
    }
}
