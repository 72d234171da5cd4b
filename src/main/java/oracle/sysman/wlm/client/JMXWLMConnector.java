/*
 * Builds and connects JMX clients for a cluster's workload management server, picking the
 * container type from a version string. getConnector compares that version against 12.2.0.0.0
 * through the nested ClusterVersion enum: equal or newer selects Tomcat, which uses the standard
 * RMI JMX URL ending in "/jmxrmi", char-array credentials and optional TLS. Older versions select
 * OC4J, which uses an ORMI URL, String credentials and the OC4J provider package. The shorter
 * getConnector overload forwards with TLS off and no socket factory. configureTLS writes JVM-wide
 * system properties, so they stay set for later connections in the same process.
 */
package oracle.sysman.wlm.client;

import java.io.IOException;
import java.net.MalformedURLException;
import java.rmi.server.RMIClientSocketFactory;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;
import javax.management.remote.rmi.RMIConnectorServer;

import org.apache.log4j.Category;

/**
 * Class used to create a connection with a cluster.
 */

public class JMXWLMConnector
{
    /**
     * Replaced by the constructor with the logger it is given.
     */
    private Category m_log = Category.getInstance("wlm.client");

    private enum ContainerType
    {
        OC4J, TOMCAT
    }

    /**
     * Holds the version string that separates OC4J from Tomcat; a null version is refused with
     * NullPointerException.
     */
    private enum ClusterVersion
    {
        V122000("12.2.0.0.0");

        private String m_version = null;

        ClusterVersion(String version)
        {
            if (version == null)
            {
                throw new NullPointerException("Version cannot be null");
            }
            m_version = version;
        }

        public String getVersion()
        {
            return m_version;
        }

        /**
         * - Splits the currently used version and the version to compare the version against into parts called -version specifiers-
         * ("major", "minor", "update", "patch level", ...) by using the string ".". - Compares the two sequences of version specifiers
         * sequentially. When a difference is found, the version with the lesser valued version specifier is declared earlier. If one of the
         * version specifier sequences runs out, its missing version specifiers count as 0.
         * @param version version to compare against
         * @return -1 if the current Version is newer, 0 if the versions are the same and 1 if the compared version is newer
         */
        public int compareTo(String version)
        {
            if (version == null)
            {
                throw new NullPointerException("Version cannot be null");
            }

            // Each part must parse as an int, so a non-numeric part throws NumberFormatException.
            String[] currentVer = m_version.split("\\.");
            String[] compareVer = version.toString().split("\\.");

            int length = Math.max(currentVer.length, compareVer.length);
            for (int cursor = 0; cursor < length; cursor++)
            {
                int currentDigit = (cursor < currentVer.length) ? Integer.parseInt(currentVer[cursor]) : 0;
                int compareDigit = (cursor < compareVer.length) ? Integer.parseInt(compareVer[cursor]) : 0;
                if (currentDigit < compareDigit)
                {
                    return 1;
                }
                else if (currentDigit > compareDigit)
                {
                    return -1;
                }
            }
            return 0;
        }
    }

    private static final String WLM_CONTAINER_TYPE = "WLM_CONTAINER_TYPE";
    private static final String EM_WLM_RMI_CLIENT = "oracle.em.wlm.rmi.client";
    private static final String EM_WLM_CLIENT_TLS_PROTOCOLS = "oracle.em.wlm.client.tls.enabledProtocols";
    private static final String EM_WLM_CLIENT_TLS_CIPHER_SUITES = "oracle.em.wlm.client.tls.enabledCipherSuites";
    private static final String TLS_ENABLED_PROTOCOLS = "TLSv1.2,TLSv1.1";
    /**
     * Applied only when TLS is on, through a system property that configureTLS sets.
     */
    private static final String TLS_ENABLED_CIPHER_SUITES =
            "TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,TLS_DHE_RSA_WITH_AES_128_GCM_SHA256,"
                    + "TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA256,TLS_DHE_RSA_WITH_AES_128_CBC_SHA256,TLS_ECDH_RSA_WITH_AES_128_GCM_SHA256,"
                    + "TLS_RSA_WITH_AES_128_GCM_SHA256,TLS_ECDH_RSA_WITH_AES_128_CBC_SHA256,TLS_RSA_WITH_AES_128_CBC_SHA256";

    public JMXWLMConnector(String loggerName)
    {
        m_log = Category.getInstance(loggerName);
    }

    private ContainerType getContainerType(String version)
    {
        // A result of 0 or 1 means version equals or is newer than 12.2.0.0.0; a null version
        // throws NullPointerException from compareTo.
        if (ClusterVersion.V122000.compareTo(version) >= 0)
        {
            return ContainerType.TOMCAT;
        }
        return ContainerType.OC4J;
    }

    public JMXConnector getConnector(String host, int port, String userID, char[] password, Locale locale, String version) throws MalformedURLException,
            IOException
    {
        return getConnector(host, port, userID, password, locale, version, false, null);
    }

    public JMXConnector getConnector(String host, int port, String userID, char[] password, Locale locale, String version, boolean isTLSEnabled, RMIClientSocketFactory csf)
            throws MalformedURLException, IOException
    {
        HashMap<String, Object> environment = new HashMap<String, Object>();

        String urlStr = null;
        JMXServiceURL url = null;
        ContainerType ct = getContainerType(version);
        m_log.debug("Container type : " + ct.name());
        switch (ct)
        {
            case OC4J:
                // new String copies the password, so the caller's char array is not referenced by
                // this environment.
                environment.put(JMXConnector.CREDENTIALS, new String[] { userID, new String(password) });
                environment.put("jmx.remote.protocol.provider.pkgs", "oracle.oc4j.admin.jmx.remote");
                url = new JMXServiceURL("ormi", host, port, "/oc4j");
                break;
            case TOMCAT:
                // The caller's password array itself is placed in the environment, not a copy.
                environment.put(JMXConnector.CREDENTIALS, new char[][] { userID.toCharArray(), password });
                // TLS is configured only in this branch; the OC4J branch ignores isTLSEnabled and
                // csf.
                if (isTLSEnabled)
                {
                    configureTLS(environment, csf);
                }
                urlStr = "service:jmx:rmi:///jndi/rmi://" + host + ":" + port + "/jmxrmi";
                url = new JMXServiceURL(urlStr);
                break;
            // Reached only for a container type that has no case above.
            default:
                throw new IllegalArgumentException("The container type is not supported");
        }

        m_log.debug("Url used to create a connection :" + url.toString());
        JMXConnector jmxc = JMXConnectorFactory.newJMXConnector(url, environment);
        m_log.debug("Attempting to create the connection.");

        // Authentication and network failures surface here and propagate to the caller, since this
        // method does not catch them.
        jmxc.connect();
        m_log.debug("The connection was created.");

        return jmxc;
    }

    public void close(JMXConnector jmxc)
    {
        // A null connector is ignored, and an IOException from close is logged rather than thrown.
        if (jmxc != null)
        {
            try
            {
                m_log.debug("Attempting to close the connection.");
                jmxc.close();
                m_log.debug("The connection was closed.");
            }
            catch (IOException e)
            {
                m_log.error(e.getMessage(), e);
            }
        }
    }

    private static void configureTLS(Map<String, Object> env, RMIClientSocketFactory csf)
    {
        // These are process-wide settings that nothing here clears, so they remain after the
        // connection is closed.
        System.setProperty(EM_WLM_RMI_CLIENT, "true");
        System.setProperty(EM_WLM_CLIENT_TLS_PROTOCOLS, TLS_ENABLED_PROTOCOLS);
        System.setProperty(EM_WLM_CLIENT_TLS_CIPHER_SUITES, TLS_ENABLED_CIPHER_SUITES);
        // Use the given socket factory both for the RMI connector and for the JNDI registry lookup
        env.put(RMIConnectorServer.RMI_CLIENT_SOCKET_FACTORY_ATTRIBUTE, csf);
        env.put("com.sun.jndi.rmi.factory.socket", csf);
    }

}
