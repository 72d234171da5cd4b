package oracle.sysman.emSDK.emaas.cos.common.lookups;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceInfo;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.Link;

public class CosServiceUrl {
    /** A service instance info as provided by the ServiceManager.
     */
    private final InstanceInfo instanceInfo;

    private final String pathSuffix;

    public CosServiceUrl(InstanceInfo instanceInfo, String pathSuffix) {
        this.instanceInfo = instanceInfo;
        this.pathSuffix = pathSuffix;
    }

    public List<String> getServiceUrls() {
        /* handle direct gateway access */
        if (instanceInfo.getServiceName().equals(LookupConstants.API_GATEWAY)) {
            List<String> links = new ArrayList<>();
            for (String link : getRelativeLink(LookupConstants.API_GATEWAY_REL_LINK)) {
                links.add(normalizeUrl(link + LookupConstants.SINGLE_FORWARD_SLASH + pathSuffix));
            }
            return links;
        }
        /* handle the more standard support enabled by the Service Manager. */
        return instanceInfo.getCanonicalEndpoints();
    }

    /**
     * Same as getServiceUrls, limited to links of the given protocol.
     */
    public List<String> getServiceUrlsWithProtocol(String protocol) {
        if (instanceInfo.getServiceName().equals(LookupConstants.API_GATEWAY)) {
            List<String> links = new ArrayList<>();
            for (String link : getRelativeLinkWithProtocol(LookupConstants.API_GATEWAY_REL_LINK, protocol)) {
                links.add(normalizeUrl(link + LookupConstants.SINGLE_FORWARD_SLASH + pathSuffix));
            }
            return links;
        }
        return instanceInfo.getCanonicalEndpointsWithProtocol(protocol);
    }

    /** Gets the relative links from the underlying ServiceManager provided instance info.
     *
     * @param relativeLink The relative link to select.
     * @return The (possibly empty) list of matching links, for this instance.
     */
    public List<String> getRelativeLink(String relativeLink) {
        List<Link> links = instanceInfo.getLinks(relativeLink);
        List<String> urls = new ArrayList<>();
        for (Link link : links) {
            urls.add(link.getHref());
        }
        return urls;
    }

    /** Gets the relative links from the underlying ServiceManager provided instance info that also match a protocol.
     *
     * @param relativeLink The relative link to select.
     * @param protocol The Protocol
     * @return The (possibly empty) list of matching links, for this instance.
     */
    public List<String> getRelativeLinkWithProtocol(String relativeLink, String protocol) {
        List<Link> links = instanceInfo.getLinksWithProtocol(relativeLink, protocol);
        List<String> urls = new ArrayList<>();
        for (Link link : links) {
            urls.add(link.getHref());
        }
        return urls;
    }

    /**
     * Collapses repeated slashes except the pair after "http:" or "https:".
     */
    private static String normalizeUrl(String url) {
        Matcher matcher = LookupConstants.MULTIPLE_SLASH_IN_URL.matcher(url);
        return matcher.replaceAll(LookupConstants.SINGLE_FORWARD_SLASH);
    }

    @Override
    public String toString() {
        return "CosServiceUrl{" +
            "instanceInfo=" + instanceInfo.getCanonicalEndpoints() +
            ", pathSuffix='" + pathSuffix + '\'' +
            '}';
    }
}
