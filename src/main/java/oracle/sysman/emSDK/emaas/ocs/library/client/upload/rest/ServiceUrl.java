package oracle.sysman.emSDK.emaas.ocs.library.client.upload.rest;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceInfo;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.Link;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 *
 * ServiceUrl - generates a URI pointing to the serviced endpoint 
 */
public final class ServiceUrl {

    private static final Logger LOGGER = LogManager.getLogger(ServiceUrl.class);

    //reference to the service for which to generate the service URI
    private final InstanceInfo instanceInfo;

    //marker if canonical endpoints are to be used in the generated URL
    private final boolean fromCanonicalEndpoints;

    //marker if links are to be used in the generated URL
    private final boolean fromLinks;

    //Relationship for links to be used in the generated URL
    private final String linkRel;

    //Protocol (HTTP/S) to be used in the generated URL
    private final Protocol protocol;

    //pathsuffix to append to the endpoint for which the URI is to be generated
    private final String pathSuffix;

    /**
     * Allowed protocols for the URIs that this service constructs.
     */
    public static enum Protocol {
        http, https
    }

    /**
     * Use the {@link ServiceUrlBuilder} to construct a service Url
     * @param instanceInfo
     * @param fromCanonicalEndpoints
     * @param fromLinks
     * @param linkRel
     * @param protocol
     * @param pathSuffix
     */
    private ServiceUrl(final InstanceInfo instanceInfo, final boolean fromCanonicalEndpoints, final boolean fromLinks, final String linkRel, final Protocol protocol,
            final String pathSuffix) {
        super();
        this.instanceInfo = instanceInfo;
        this.fromCanonicalEndpoints = fromCanonicalEndpoints;
        this.fromLinks = fromLinks;
        this.linkRel = linkRel;
        this.protocol = protocol;
        this.pathSuffix = pathSuffix;
    }

    /**
     * checks the inputs that are needed to generate the URL and returns that URL.
     * @return {@link URL} URL
     * @throws IllegalArgumentException if the either canonical or local links were not supplied or
     *                                  were provided incorrectly
     * @throws MalformedURLException if the URL has not been made correctly
     */
    private URL generateURL() throws IllegalArgumentException, MalformedURLException {
        // Validation runs first so bad builder input is rejected before any lookup on the
        // instance.
        verify();

        final URL urlfromService = getServiceURL();

        LOGGER.info("From the Service instance, got URI " + urlfromService.toString());

        if (pathSuffix != null && !pathSuffix.isEmpty()) {

            return convert(urlfromService.toString() + pathSuffix);
        } else {
            return urlfromService;
        }

    }

    /**
     * Verifies that the inputs are present and reasonable. Throws an exception if basic 
     * things were not provided to generate a URI.
     * @throws IllegalArgumentException
     */
    private void verify() throws IllegalArgumentException {
        if (instanceInfo == null) {
            throw new IllegalArgumentException("You have to specify a valid/not null InstanceInfo");
        }

        // The two sources are exclusive; with neither flag set, getServiceURL falls through to the
        // Links branch.
        if (fromCanonicalEndpoints && fromLinks) {
            throw new IllegalArgumentException("Either can get URI from canonical endpoints or from Links, not both.");
        }

        // Needed only for Links, because the rel selects which links of the instance match.
        if (fromLinks && (linkRel == null || linkRel.isEmpty())) {
            throw new IllegalArgumentException("You have to specify the Link Rel when using from Links.");
        }
        if (protocol == null) {
            throw new IllegalArgumentException("You have to specify the protocol to use.");
        }

    }

    /**
     * extracts a URI from the service depending on the requirement of local links or cannonical endpoints
     * @return the service URL
     * @throws IllegalArgumentException
     * @throws MalformedURLException
     */
    private URL getServiceURL() throws IllegalArgumentException, MalformedURLException {
        // The canonical-endpoint branch ignores linkRel entirely.
        if (fromCanonicalEndpoints) {
            // The enum constant names are lowercase, so toString() yields "http" or "https" as the
            // protocol string.
            final List<String> endpoints = instanceInfo.getCanonicalEndpointsWithProtocol(protocol.toString());

            // Exactly one match is required; zero or several matching endpoints are treated as
            // ambiguous and rejected.
            if (endpoints != null && endpoints.size() == 1) {
                return convert(endpoints.get(0));
            } else {
                LOGGER.error("Cannot get a single end point from the cannonical endpoints");
                throw new IllegalArgumentException("Cannot get a single end point from the cannonical endpoints.");
            }
        } else {
            final List<Link> links = instanceInfo.getLinksWithProtocol(linkRel, protocol.toString());

            // The same single-match rule applies to links filtered by rel and protocol.
            if (links != null && links.size() == 1) {
                return convert(links.get(0).getHref());
            } else {
                LOGGER.error("Cannot get a single end point from the Links endpoints");
                throw new IllegalArgumentException("Cannot get a single end point from the Link endpoints.");
            }

        }
    }

    /**
     * Convert one string to URL
     * @param path
     * @return {@link URL} generated
     * @throws MalformedURLException
     */
    private URL convert(final String path) throws MalformedURLException {
        // Throws MalformedURLException for a string with no known scheme, for example a relative
        // href.
        return new URL(path);
    }

    /**
     * ServiceUrlBuilder builds a ServiceUrl with a fluent interface following the builder pattern.
     */
    public static class ServiceUrlBuilder {

        private final InstanceInfo instanceInfo;

        /**
         * Both flags start false, which selects the Links branch unless fromCanonicalEndpoints()
         * is called.
         */
        private boolean fromCanonicalEndpoints = false;

        private boolean fromLinks = false;

        private String linkRel;

        private Protocol protocol;

        private String pathSuffix;

        /**
         * Constructs a Service Url Builder where you have to specify further properties eventually
         * @param instanceInfo Not Null
         */
        public ServiceUrlBuilder(final InstanceInfo instanceInfo) {
            super();
            this.instanceInfo = instanceInfo;
        }

        /**
         * Generate the URI from the endpoints on the service instance supplied.
         * @return the builder for further configuration
         */
        public ServiceUrlBuilder fromCanonicalEndpoints() {
            fromCanonicalEndpoints = true;
            return this;
        }

        /**
         * Generate the URI from the Links on the service instance supplied.
         * @return the builder for further configuration
         */
        public ServiceUrlBuilder fromLinks(final String linkRel) {
            // This also sets fromLinks, so calling both fromLinks and fromCanonicalEndpoints makes
            // generate() fail.
            fromLinks = true;
            this.linkRel = linkRel;
            return this;
        }

        /**
         * the protocol to use for building the URI
         * @param protocol Non-Null
         * @return the builder for further configuration
         */
        public ServiceUrlBuilder withProtocol(final Protocol protocol) {
            this.protocol = protocol;
            return this;
        }

        /**
         * A path suffix to append to the 
         * base service URI to get complete URI of the end point 
         * @param pathSuffix Optional.
         * @return the builder for further configuration
         */
        public ServiceUrlBuilder withPathSuffix(final String pathSuffix) {
            this.pathSuffix = pathSuffix;
            return this;
        }

        /**
         * Generate the URI with the parameters in the builder.
         * @return {@link URL} Generated
         * @throws IllegalArgumentException
         * @throws MalformedURLException
         */
        public URL generate() throws IllegalArgumentException, MalformedURLException {
            // A fresh ServiceUrl is built on every call, so the builder can be reused and changed
            // between calls.
            return new ServiceUrl(instanceInfo, fromCanonicalEndpoints, fromLinks, linkRel, protocol, pathSuffix).generateURL();
        }

    }
}
