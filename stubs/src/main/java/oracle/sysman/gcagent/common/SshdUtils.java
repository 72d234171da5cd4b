// Stand-in for the management agent library class oracle.sysman.gcagent.common.SshdUtils (the agent is not available here); hands on to Apache SSHD.
package oracle.sysman.gcagent.common;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.sshd.client.ClientBuilder;
import org.apache.sshd.client.SshClient;
import org.apache.sshd.client.keyverifier.AcceptAllServerKeyVerifier;
import org.apache.sshd.client.session.ClientSession;
import org.apache.sshd.common.NamedResource;
import org.apache.sshd.common.PropertyResolverUtils;
import org.apache.sshd.common.compression.BuiltinCompressions;
import org.apache.sshd.common.compression.Compression;
import org.apache.sshd.common.config.keys.FilePasswordProvider;
import org.apache.sshd.common.kex.BuiltinDHFactories;
import org.apache.sshd.common.kex.KeyExchangeFactory;
import org.apache.sshd.common.util.net.SshdSocketAddress;
import org.apache.sshd.common.util.security.SecurityUtils;
import org.apache.sshd.common.NamedFactory;

public class SshdUtils {

    public static SshClient getDefaultClient() {
        return SshClient.setUpDefaultClient();
    }

    public static KeyPair genKeyPair(String privateKey, String publicKey) throws IOException {
        return genKeyPair(privateKey, publicKey, null);
    }

    /** Reads the key pair from the private key's text (PEM or OpenSSH format). */
    public static KeyPair genKeyPair(String privateKey, String publicKey, String passphrase) throws IOException {
        FilePasswordProvider pwd = passphrase == null ? FilePasswordProvider.EMPTY : FilePasswordProvider.of(passphrase);
        try {
            Iterable<KeyPair> keys = SecurityUtils.loadKeyPairIdentities(null, NamedResource.ofName("private-key"),
                new ByteArrayInputStream(privateKey.getBytes(StandardCharsets.UTF_8)), pwd);
            Iterator<KeyPair> it = keys == null ? null : keys.iterator();
            if (it == null || !it.hasNext()) {
                throw new IOException("No key pair found in the private key");
            }
            return it.next();
        } catch (GeneralSecurityException e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    /** Does not check the server's host key. */
    public static void testTurnOffHostKeyChecking(ClientSession session) {
        session.setServerKeyVerifier(AcceptAllServerKeyVerifier.INSTANCE);
    }

    public static void setConfig(ClientSession session, Properties config) {
        for (Map.Entry<Object, Object> e : config.entrySet()) {
            PropertyResolverUtils.updateProperty(session, String.valueOf(e.getKey()), e.getValue());
        }
    }

    /** Sets the compressions offered, e.g. "zlib,none". */
    public static void setCompressionS2C(ClientSession session, String compressions) {
        List<NamedFactory<Compression>> factories = new ArrayList<NamedFactory<Compression>>();
        for (String name : compressions.split(",")) {
            BuiltinCompressions c = BuiltinCompressions.fromFactoryName(name.trim());
            if (c != null) {
                factories.add(c);
            }
        }
        session.setCompressionFactories(factories);
    }

    /** Forwards a local port (0: any free one) to host:port through the session; returns the local port. */
    public static int setPortForwardingL(ClientSession session, int localPort, String host, int port) throws IOException {
        SshdSocketAddress bound = session.startLocalPortForwarding(
            new SshdSocketAddress("localhost", localPort), new SshdSocketAddress(host, port));
        return bound.getPort();
    }

    /** Sets the key exchange algorithms from a comma-separated list of names. */
    public static void setKexAlgorithms(ClientSession session, String kex) {
        BuiltinDHFactories.ParseResult parsed = BuiltinDHFactories.parseDHFactoriesList(kex);
        List<KeyExchangeFactory> factories = NamedFactory.setUpTransformedFactories(
            false, parsed.getParsedFactories(), ClientBuilder.DH2KEX);
        session.setKeyExchangeFactories(factories);
    }

    /** The session's key exchange algorithm names, comma-separated. */
    public static String getKexAlgorithms(ClientSession session) {
        return NamedResource.getNames(session.getKeyExchangeFactories());
    }
}
