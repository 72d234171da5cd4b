package oracle.sysman.si.virt.pojo.zones.common;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Properties;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.core.utils.agent.pojo.osutils.SolarisOperatingSystemUtils;

public class ZoneUtils {
    /**
     * Get host id from RAD environment for usage as virtual server global zone identifier
     *
     * @param requestEnv RAD connection environment
     * @return host id as retrieved from RAD agent
     * @throws FetchletException
     */
    public static String getGlobalZoneIdentifier(Properties requestEnv) throws FetchletException {
        return SolarisOperatingSystemUtils.getHostId(requestEnv);
    }

    /**
     * Reconstruct CLI connection properties from RAD connection properties
     *
     * @param requestEnv RAD connection environment
     * @return CLI environment corresponding to connection defined in RAD connection environment
     */
    public static Properties getCLIFromRADRequestEnv(Properties requestEnv) {
        String dispatchURL = requestEnv.getProperty("dispatch.url");
        Properties cliRequestEnv = new Properties();

        // Replicate structure of requestEnv
        cliRequestEnv.putAll(requestEnv);

        try {
            URI uri = new URI(dispatchURL);

            if (!"rad".equals(uri.getScheme())) {
                throw new IllegalArgumentException("Unexpected URI scheme for RAD connection : " + uri.getScheme());
            }

            String scheme;

            if ("localhost".equals(uri.getHost())) {
                scheme = "local";
            } else {
                scheme = "ssh";
            }

            URI cliURI = new URI(scheme, uri.getUserInfo(), uri.getHost(), uri.getPort(), uri.getPath(),
                    uri.getQuery(), uri.getFragment());

            cliRequestEnv.setProperty("dispatch.url", cliURI.toString());
        } catch (URISyntaxException e) {
            // The URISyntaxException cause is not attached to the new exception.
            throw new IllegalArgumentException("Malformed dispatch url: " + dispatchURL);
        }

        return cliRequestEnv;
    }

}
