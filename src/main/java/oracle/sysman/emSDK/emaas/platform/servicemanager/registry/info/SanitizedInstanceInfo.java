package oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.logging.LogManager;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.logging.Logger;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.LookupManager;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A wrapper over Instance info to provide the view of information that make sense to the
 * caller. This provides a sanitized view easier to understand than the instance info.
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SanitizedInstanceInfo {

    private static Logger LOGGER = LogManager.getLogger(SanitizedInstanceInfo.class.getName());

    @JsonIgnore
    private InstanceInfo instanceInfo = null;

    @JsonIgnore
    private InstanceInfo ohsInstanceInfo = null;
    
    @JsonIgnore
    private List<String> ohsUIEPs = null;

    @JsonIgnore
    private static Random s_rand = new Random(System.nanoTime());

    @JsonIgnore
    private URI virtualEndpoint = null;

    @JsonIgnore
    private boolean ssoClient = false;

    @JsonIgnore
    private String tenantID = null;

    @JsonIgnore
    private boolean isFriendlyPrefix = true;

    @JsonIgnore
    private boolean internalOHS = false;

    private static final String VANITY_URL_PLACEHOLDER = "%vanity URL%";

    @Deprecated
    public static final String EC_JVM_PARAM = "com.oracle.omc.external"; //$NON-NLS-1$


    /**
     * Specify the Tenant ID for the instance. This is used to prepend the tenant prefix to the
     * routable WL.
     * 
     * @param tenantID
     * @return
     */
    public SanitizedInstanceInfo withTenantID(String tenantID) {
        if (tenantID != null) {
            tenantID = tenantID.toLowerCase();
        }
        this.tenantID = tenantID;
        return this;
    }

    /**
     * Indicates that the generated URL is permanent (and is the vanity url). When this flag is
     * false, then the URL is the friendly URL
     * 
     * @return
     */
    public SanitizedInstanceInfo withPermanentURL() {
        this.isFriendlyPrefix = false;
        return this;
    }

    /**
     * Return the TenantID set in the SanitizedInstanceInfo
     * 
     * @return
     */
    public String getTenantID() {
        return this.tenantID;
    }


    /**
     * Specify whether the client asking for the info can do SSO or not.
     * 
     * @param ssoClient
     * @return
     */
    public SanitizedInstanceInfo withSSOClient(boolean ssoClient) {
        this.ssoClient = ssoClient;
        return this;
    }

    /**
     * This method sets the instance info object, that the wrapper wraps around.
     * 
     * @param instanceInfo
     * @return
     */
    public SanitizedInstanceInfo withInstanceInfo(InstanceInfo instanceInfo) {
        this.instanceInfo = instanceInfo;

        if (this.instanceInfo != null) {
            // Only instances with virtual endpoints that are marked external edge, have an https
            // virtual endpoint or are marked internal are sanitized; others make this method
            // return null.
            if (this.instanceInfo.getVirtualEndpoints() != null
                    && ("true".equals(this.instanceInfo.getCharacteristic("_externalEdgeService")) || //$NON-NLS-1$ //$NON-NLS-2$
                            this.instanceInfo.getVirtualEndpointsWithProtocol("https").size() > 0 || //$NON-NLS-1$
                    "true".equals(this.instanceInfo.getCharacteristic("_internalService")))) { //$NON-NLS-1$ //$NON-NLS-2$

                // look for endpoints with protocol https
                List<String> endpoints = instanceInfo.getVirtualEndpointsWithProtocol("https"); //$NON-NLS-1$
                // Prefer https, fall back to http.
                if (endpoints == null || endpoints.size() == 0) {
                    endpoints = instanceInfo.getVirtualEndpointsWithProtocol("http"); //$NON-NLS-1$
                }

                if (endpoints != null && endpoints.size() > 0) {
                    // Keep only the raw path of the virtual endpoint
                    this.virtualEndpoint = URI.create(URI.create(endpoints.get(0)).getRawPath());

                    return this;
                } else if ("true".equals(this.instanceInfo.getCharacteristic("_internalService"))) { //$NON-NLS-1$ //$NON-NLS-2$
                    // Internal services fall back to their canonical endpoints

                    // look for endpoints with protocol https
                    List<String> internalEndpoints = instanceInfo.getCanonicalEndpointsWithProtocol("https"); //$NON-NLS-1$
                    // Prefer https, fall back to http.
                    if (internalEndpoints == null || internalEndpoints.size() == 0) {
                        internalEndpoints = instanceInfo.getCanonicalEndpointsWithProtocol("http"); //$NON-NLS-1$
                    }

                    if (internalEndpoints != null && internalEndpoints.size() > 0) {
                        // Keep only the raw path of the canonical endpoint
                        this.virtualEndpoint = URI.create(URI.create(internalEndpoints.get(0)).getRawPath());

                        return this;
                    }
                }
            }
        }
        if (this.instanceInfo != null) {
            LOGGER.debug("Instance info {}, {}, {} does not have secured virtual endpoint", instanceInfo.getUuid(), //$NON-NLS-1$
                    instanceInfo.getServiceName(), instanceInfo.getVersion());
        } else {
            LOGGER.debug("Instance info specified is null. Could not sanitized information");
        }
        // Not going to sanitize the output.
        return null;
    }

    private boolean shouldPrependTenantID() {
        boolean retVal;
        
        // Links routed through the internal OHS never carry a tenant prefix. Otherwise a null
        // ohsInstanceInfo throws here, so callers check it first.
        if(this.internalOHS) {
            retVal = false;
        } else if(this.ohsInstanceInfo.getCharacteristics() != null) {
            if("true".equalsIgnoreCase(this.ohsInstanceInfo.getCharacteristic("enableOPCRouting"))) {
                // A prefix is only added when the OHS enables OPC routing and a non-empty tenant
                // ID was given.
                retVal = (this.tenantID != null && this.tenantID.length()>0);
            }
            else {
                retVal = false;
            }
        }
        else {
            retVal = false;
        }
        
        return retVal;
    }

    /**
     * Specify the instance info corresponding to the OHS that will front this instance.
     * 
     * @param ohsInstance
     * @return
     */
    public SanitizedInstanceInfo withOHSInstanceInfo(InstanceInfo ohsInstance) {

        this.ohsInstanceInfo = ohsInstance;

        // withInstanceInfo must be called first; the log dereferences instanceInfo and throws
        // NullPointerException if it is null.
        if (this.ohsInstanceInfo == null) {
            LOGGER.debug(
                    "Will not generate Sanitized Instance info for {}, {}, {} because there is no valid OHS instance", //$NON-NLS-1$
                    this.instanceInfo.getUuid(), this.instanceInfo.getServiceName(), this.instanceInfo.getVersion());
        }
        else {
            
            // Throws NullPointerException if the OHS instance has no service name.
            if(ohsInstance.getServiceName().equalsIgnoreCase("InternalOHS")) { //$NON-NLS-1$
               this.internalOHS = true;
            }
            
            // Collect the OHS UI routers once
            this.ohsUIEPs = this.collectOHSUIEPs();
        }

        return this;
    }
    
    private List<String> collectOHSUIEPs() {
        // Assumes a non-null list; only https UI links are collected.
        final List<Link> uilinks = this.ohsInstanceInfo.getLinksWithProtocol("static/emsaasui", "https"); //$NON-NLS-1$ //$NON-NLS-2$
        
        final List<String> uieps = new ArrayList<String>(); 
        for(Link uilink : uilinks) {
            uieps.add(uilink.getHref());
        }
        
        return uieps;
    }

    /**
     * Gets the service name of the instance that this represents. This call is delegated to the
     * actual instance info
     * 
     * @return
     */
    public String getServiceName() {
        return this.instanceInfo.getServiceName();
    }

    /**
     * Gets the version of the service
     * 
     * @return
     */
    public String getVersion() {
        return this.instanceInfo.getVersion();
    }

    /**
     * Gets the uuid of the instance
     * 
     * @return
     */
    public String getUuid() {
        return this.instanceInfo.getUuid();
    }

    /**
     * Gets the score for the instance.
     * 
     * @return
     */
    public float getScore() {
        return this.instanceInfo.getScore();
    }

    /**
     * For Service Discovery we will never need to return direct WLS, so return an empty list.
     * 
     * @return
     */
    public List<String> getCanonicalEndpoints() {
        return new ArrayList<String>(0);
    }

    /**
     * Get the frontable URI for otd. Right now sobrogating this as virtual endpoint
     * 
     * @return
     */
    public List<String> getVirtualEndpoints() {
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("In getVirtualEndpoints for {}, {} io={}, ohs={}", this.instanceInfo.getUuid(), // $NON-NLS-1$
                    this.instanceInfo.getServiceName(), this.internalOHS, this.ohsInstanceInfo);
        }
        
        if(this.internalOHS) {
            return null;
        }
        
        //Drop out if there is no OHS info
        if (this.ohsInstanceInfo == null) {
            return null;
        }

            // Strip out all OHS. It can only be reached through the RegistryService
            if (this.instanceInfo.getServiceName().equalsIgnoreCase("OHS") || this.instanceInfo.getServiceName().equalsIgnoreCase("InternalOHS")) { //$NON-NLS-1$ //$NON-NLS-2$
                return null;
            } else {
                List<String> sanitizedEndpoints = new ArrayList<String>();
                // Non-SSO clients of the RegistryService get the OHS registry routers directly
                // instead of routed virtual endpoints.
                if(!this.ssoClient && "RegistryService".equals(this.instanceInfo.getServiceName())) { //$NON-NLS-1$

                    final List<Link> registryServiceRouters = this.ohsInstanceInfo.getLinksWithProtocol("registryservice", "https"); //$NON-NLS-1$ //$NON-NLS-2$
                    
                    if(registryServiceRouters != null && registryServiceRouters.size() > 0) {
                        for(Link registryServiceRouter : registryServiceRouters) {
                            sanitizedEndpoints.add(registryServiceRouter.getHref());
                        }
                    }
                    
                }
                else {
                    for (String endpoint : this.instanceInfo.getVirtualEndpointsWithProtocol("https")) { //$NON-NLS-1$
    
                        // Generate the routable endpoints
                        final List<Link> generatedLinks = this.generateRouteableLinks(new Link().withHref(endpoint).withRel("_internal_"));  //$NON-NLS-1$
                        for (Link generatedLink : generatedLinks) {
                            if("_internal_".equals(generatedLink.getRel())) { //$NON-NLS-1$
                                sanitizedEndpoints.add(generatedLink.getHref());
                            }
                        }
                    }
                }

                if (this.shouldPrependTenantID()) {
                    final List<String> prependedEndpoints = new ArrayList<String>();
                    for (String sanitizedEndpoint : sanitizedEndpoints) {
                        String prependedEndpoint = this.prependTenantID(sanitizedEndpoint);
                        // Endpoints whose prefixed form is empty are dropped rather than kept
                        // unprefixed.
                        if (prependedEndpoint != null && prependedEndpoint.length() > 0) {
                            prependedEndpoints.add(prependedEndpoint);
                        }
                    }

                    sanitizedEndpoints = prependedEndpoints;
                }

                if (LOGGER.isDebugEnabled()) {
                    LOGGER.debug("In getVirtualEndpoints for {}, {} returning {}", this.instanceInfo.getUuid(), // $NON-NLS-1$
                            this.instanceInfo.getServiceName(), sanitizedEndpoints);
                }

                return sanitizedEndpoints;
            }
    }

    /**
     * Gets the name-value pairs describing the characteristics of this instance. This call is
     * delegated to the actual instance info.
     * 
     * @return
     */
    public Map<String, String> getCharacteristics() {
        if(this.internalOHS) {
            return this.instanceInfo.getCharacteristics();
        }

        // Strip out the IP/hostname from the characteristics
        final Map<String, String> characteristics = new HashMap<String, String>(this.instanceInfo.getCharacteristics());
        characteristics.remove("hostname"); //$NON-NLS-1$
        characteristics.remove("publicIp"); //$NON-NLS-1$

        return characteristics;
    }

    /**
     * Get the value of a specific characteristic from the instance info. Returns null if the
     * specific characteristic is not part of the instance info.
     * 
     * @param key
     * @return
     */
    public String getCharacteristic(String key) {
        if(this.internalOHS) {
            return this.instanceInfo.getCharacteristic(key);
        }

        String ret = null;
        // Host-identifying keys always read as absent for non-internal OHS views; key must not be
        // null.
        if (!key.equals("hostname") && !key.equals("publicIp")) { //$NON-NLS-1$ //$NON-NLS-2$
            ret = this.instanceInfo.getCharacteristic(key);
        }

        return ret;
    }

    /**
     * Gets the data types handled by the service. This call is delegated to the actual instance
     * information.
     * 
     * @return
     */
    public List<String> getDataTypes() {
        return this.instanceInfo.getDataTypes();
    }

    /**
     * Get the links in the instance info that has a matching rel value.
     * 
     * @param rel
     * @return
     */
    public List<Link> getLinks(String rel) {
        // Strip out all OHS. It can only be reached through the RegistryService
        if (this.instanceInfo.getServiceName().equalsIgnoreCase("OHS") || this.instanceInfo.getServiceName().equalsIgnoreCase("InternalOHS")) { //$NON-NLS-1$ //$NON-NLS-2$
            return null;
        } else {
            final List<Link> links = this.getLinks();
            final List<Link> matched = new ArrayList<Link>();
            if (links != null) {
                for (Link link : links) {
                    // A null rel matches every link.
                    if (rel != null && !rel.equals(link.getRel())) {
                        continue;
                    }
                    matched.add(link);
                }
            }
            return matched;
        }
    }

    /**
     * Get the links associated with this instance. This will be a sanitized version of links, i.e.
     * all streams that are not secured will be omitted.
     * 
     * @return
     */
    public List<Link> getLinks() {

        if (this.ohsInstanceInfo == null) {
            return null;
        }

        if (this.instanceInfo.getServiceName().equalsIgnoreCase("OHS") || this.instanceInfo.getServiceName().equalsIgnoreCase("InternalOHS")) { //$NON-NLS-1$ //$NON-NLS-2$
            return null;
        }
        if(this.internalOHS) {
            return this.getLinksInternal();
        }
        
            List<Link> sanitizedLinks = new ArrayList<Link>();

            // The RegistryService gets its links from the OHS registry routers below, not from
            // its own https links.
            if (!"RegistryService".equals(this.instanceInfo.getServiceName())) { //$NON-NLS-1$
                for (Link link : this.instanceInfo.getLinksWithProtocol("https")) { //$NON-NLS-1$
                    final List<Link> generatedLinks = this.generateRouteableLinks(link);
                    if (generatedLinks != null) {
                        sanitizedLinks.addAll(generatedLinks);
                    }
                }
            }
            
            boolean populated = false;
            if ("RegistryService".equals(this.instanceInfo.getServiceName())) { //$NON-NLS-1$

                List<Link> registryServiceRouters = this.ohsInstanceInfo.getLinksWithProtocol("sso.registryservice", "https"); //$NON-NLS-1$ //$NON-NLS-2$
                
                if(registryServiceRouters != null && !registryServiceRouters.isEmpty()) {
                    for(Link registryLink : registryServiceRouters) {
                        sanitizedLinks.add(new Link().withHref(registryLink.getHref()).withRel("sso.endpoint/virtual")); //$NON-NLS-1$
                    }
                    populated = true;
                }
                
                registryServiceRouters = this.ohsInstanceInfo.getLinksWithProtocol("registryservice", "https"); //$NON-NLS-1$ //$NON-NLS-2$
                
                if(registryServiceRouters != null && !registryServiceRouters.isEmpty()) {
                    for(Link registryLink : registryServiceRouters) {
                        sanitizedLinks.add(new Link().withHref(registryLink.getHref()).withRel("endpoint/virtual")); //$NON-NLS-1$
                    }
                    populated = true;
                }

                // Static links of the Registry Service are routed through OHS as well.
                List<Link> staticLinks = this.instanceInfo.getLinksWithRelPrefixWithProtocol("static/", //$NON-NLS-1$
                        "https"); //$NON-NLS-1$
                if (staticLinks != null) {
                    for (Link staticLink : staticLinks) {
                        final List<Link> generatedStaticLinks = this.generateRouteableLinks(staticLink);
                        if (generatedStaticLinks != null) {
                            sanitizedLinks.addAll(generatedStaticLinks);
                        }
                    }
                    // Set whenever the static link list is non-null, even if empty, which skips
                    // the virtual-endpoint fallback below.
                    populated = true;
                }
            }
            
            // The virtual-endpoint fallback runs for every non-registry service and for a
            // RegistryService with no routers or static links.
            if(!populated) {
                for (String endpoint : this.instanceInfo.getVirtualEndpointsWithProtocol("https")) { //$NON-NLS-1$
                    // Generate the routable endpoints
                    List<Link> generatedLinks = this.generateRouteableLinks(new Link().withRel("endpoint/virtual") //$NON-NLS-1$
                            .withHref(endpoint));
                    if (generatedLinks != null) {
                        sanitizedLinks.addAll(generatedLinks);
                    }
                }

            }

            if (this.shouldPrependTenantID()) {
                List<Link> prependedLinks = new ArrayList<Link>();
                for (Link sanitizedLink : sanitizedLinks) {
                    String prependedLink = this.prependTenantID(sanitizedLink.getHref());
                    if (prependedLink != null && prependedLink.length() > 0) {
                        Link lnk = new Link().withHref(prependedLink).withRel(sanitizedLink.getRel());
                        prependedLinks.add(lnk);
                    }
                }

                sanitizedLinks = prependedLinks;
            }

            // Look for special links that start with %vanity URL% and process them separately.
            for (Link link : this.instanceInfo.getLinks()) {
                if (link.getHref().startsWith(VANITY_URL_PLACEHOLDER)) {
                    List<Link> generatedLinks = this.generateRouteableLinks(link);
                    if (generatedLinks != null) {
                        sanitizedLinks.addAll(generatedLinks);
                    }
                }
            }

        

        return sanitizedLinks;
    }

    protected String prependTenantID(String href) {
        if (href != null) {

            String urlPrefix = LookupManager.getInstance().computeURLPrefix(this.tenantID, this.isFriendlyPrefix);
            if (href.toLowerCase().startsWith("https://")) { //$NON-NLS-1$
                href = href.substring(0, 8) + urlPrefix + "." + //$NON-NLS-1$
                        href.substring(8);
            } else if (href.toLowerCase().startsWith("http://")) { //$NON-NLS-1$
                href = href.substring(0, 7) + urlPrefix + "." + //$NON-NLS-1$
                        href.substring(7);
            }
        }
        return href;
    }

    @Deprecated
    protected static boolean isExternalCompute() {
        final String ecVal = System.getProperty(EC_JVM_PARAM);
        if (ecVal != null && "true".equalsIgnoreCase(ecVal)) { //$NON-NLS-1$
            return true;
        }
        return false;
    }

    private List<Link> generateRouteableLinks(final Link link) {

        if(this.ohsInstanceInfo == null) {
            //Do NOT generate routable links if there is no OHS to route through
            return null;
        } else if (link.getRel() != null && link.getRel().toLowerCase().startsWith("internal/")) { //$NON-NLS-1$
            //The links with the internal rel are not meant for anyone to be seeing from the "outside"
            return null;
        } else {

            LOGGER.trace("In generateRouteableLinks for {}, {} ", this.instanceInfo.getUuid(), // $NON-NLS-1$
                    this.instanceInfo.getServiceName());

            final List<Link> generatedRouteableLinks = new ArrayList<Link>();

            // Emsaasui paths are handled on their own; when one matches, no static or microservice
            // links are generated.
            if (generateEmsaasuiLink(link, generatedRouteableLinks))
                return generatedRouteableLinks;

            // The link may need to be converted to a SSO link if it is a *.static.* link
            if (link.getRel() != null
                    && (link.getRel().toLowerCase().startsWith("static/") || link.getRel().toLowerCase() //$NON-NLS-1$
                            .startsWith("serviceapi/"))) { //$NON-NLS-1$
                // Expected format of URL is http://<host>:<port>/<path>

                // First split up the Link into two parts
                String relPrefix = "static/"; //$NON-NLS-1$
                if (link.getRel().toLowerCase().startsWith("serviceapi/")) { //$NON-NLS-1$
                    relPrefix = "serviceapi/"; //$NON-NLS-1$
                }

                // A rel equal to the bare prefix has no suffix to route, so the link is dropped.
                if (link.getRel().length() <= relPrefix.length()) {
                    // bad rel
                    return null;
                }

                List<String> ohsVirtualEndpoints = null;
                
                if("apmcollector".equals(this.instanceInfo.getCharacteristic("_serviceRoutingContext"))) { //$NON-NLS-1$ //$NON-NLS-2$
                    // Look for OHS links that have the vanity stuff in 
                    ohsVirtualEndpoints = new ArrayList<String>();
                    final List<Link> apmCollectorLinks = this.ohsInstanceInfo.getLinks("vanity/apmcollector"); //$NON-NLS-1$
                    for(final Link apmCollectorLink : apmCollectorLinks) {
                        ohsVirtualEndpoints.add(apmCollectorLink.getHref());
                    }
                
                    if (ohsVirtualEndpoints != null && ohsVirtualEndpoints.size() > 0) {
                        String ohsVirtualEndpoint = pickOneAndTrimSlash(ohsVirtualEndpoints);
        
                        // The rel suffix after the prefix is computed but not used; only the path
                        // of the collector href is appended to the picked vanity endpoint.
                        String apmClientPath = link.getRel().substring(relPrefix.length());
                        URI apmClientURL = URI.create(link.getHref());
                        // Generate the routable link
                        generatedRouteableLinks.add(new Link().withRel(link.getRel()).withHref(URI.create(ohsVirtualEndpoint + "/" + apmClientURL.getPath()).normalize().toString())); //$NON-NLS-1$
                    }
                } else {
                    ohsVirtualEndpoints = this.ohsInstanceInfo.getVirtualEndpointsWithProtocol("https"); //$NON-NLS-1$
        
                    if (ohsVirtualEndpoints != null && ohsVirtualEndpoints.size() > 0) {
                        String ohsVirtualEndpoint = pickOneAndTrimSlash(ohsVirtualEndpoints);
        
                        // Only static links need the UI endpoint, for their SSO link.
                        String ohsUIEndpoint = link.getRel().toLowerCase().startsWith("static/") ? pickOneAndTrimSlash(this.ohsUIEPs) : null; //$NON-NLS-1$
        
                        String staticRef = link.getRel().substring(relPrefix.length());
        
                        staticRef = trimSlash(staticRef);
        
                        // Generate the routable link
                        generatedRouteableLinks.add(new Link().withRel(link.getRel()).withHref(URI.create(ohsVirtualEndpoint + "/" + relPrefix + staticRef).normalize().toString())); //$NON-NLS-1$
        
                        if(link.getRel().toLowerCase().startsWith("static/")) { //$NON-NLS-1$
                            // Generate the routable SSO link
                            generatedRouteableLinks.add(new Link().withRel("sso." + link.getRel()).withHref(URI.create(ohsUIEndpoint + "/sso.static/"+staticRef).normalize().toString()));  //$NON-NLS-1$//$NON-NLS-2$
                        }
                    }
                }
            } else {
                // Expected format for microservices is
                // http://<host>:<port>/<service_name>/<service_api>/<service_sub_path>
                this.generateMicroserviceLinks(link, generatedRouteableLinks);
            }

            

            return generatedRouteableLinks;
        }
    }

   private static String pickOneAndTrimSlash(List<String> urlPaths) {
        int numElems = urlPaths.size();
        // Picks a random element to spread callers across routers. Throws IllegalArgumentException
        // when the list is empty, so callers must check size first; ohsUIEPs is only non-empty if
        // the OHS has https "static/emsaasui" links.
        int index = s_rand.nextInt(numElems);

        return trimSlash(urlPaths.get(index));
    }

    /**
     * Removes only one trailing slash, so "a//" becomes "a/".
     */
    private static String trimSlash(String input) {
        String retVal = input;
        if (retVal.endsWith("/")) { //$NON-NLS-1$
            retVal = retVal.substring(0, retVal.length() - 1);
        }

        return retVal;
    }

    private void generateMicroserviceLinks(Link link, List<Link> generatedRouteableLinks) {

        LOGGER.trace("In generateMicroserviceLinks for {}, {} ", this.instanceInfo.getUuid(), //$NON-NLS-1$
                this.instanceInfo.getServiceName());

        URI uri = URI.create(link.getHref());
        String rawPath = uri.getRawPath();
        URI path = URI.create(rawPath);
        String query = uri.getRawQuery();

        // Get the MicroRouter details from OHS
        List<Link> microRouters = this.ohsInstanceInfo.getLinksWithProtocol("microservice", "https"); //$NON-NLS-1$ //$NON-NLS-2$

        // Get the Relative URI from the virtual URI..
        URI relative = this.virtualEndpoint.relativize(path);

        // Get a micro routable link if we were able to get a relative path, and there is a
        // micro-router available
        if (relative != path) {
            if (microRouters != null && microRouters.size() > 0) {
                // Pick one of the microroutes at random
                int numMCs = microRouters.size();
                int mcind = s_rand.nextInt(numMCs);

                String microRouter = microRouters.get(mcind).getHref();

                microRouter = trimSlash(microRouter);

                String ohsUIEndpoint = pickOneAndTrimSlash(this.ohsUIEPs);

                String relativePath = relative.toString();
                relativePath = trimSlash(relativePath);

                // An empty relative path stays empty, so the link ends at the uuid; otherwise it
                // is made to start with a slash, e.g. "v1/x" becomes "/v1/x".
                if (relativePath.length() > 0) {
                    if (!relativePath.startsWith("/")) { //$NON-NLS-1$
                        relativePath = "/" + relativePath; //$NON-NLS-1$
                    }
                }
                if (query != null && query.length() > 0) {
                    relativePath += "?" + query; //$NON-NLS-1$
                }

                // Generate the routable link
                generatedRouteableLinks.add(new Link().withRel(link.getRel()).withHref(URI.create(microRouter + "/"+this.instanceInfo.getUuid() + relativePath).normalize().toString())); //$NON-NLS-1$
                generatedRouteableLinks.add(new Link().withRel("sso." + link.getRel()).withHref(URI.create(ohsUIEndpoint + "/microservice/sso/"+this.instanceInfo.getUuid() + relativePath).normalize().toString())); //$NON-NLS-1$//$NON-NLS-2$
            }
        }
    }

    private boolean generateEmsaasuiLink(Link link, List<Link> generatedRouteableLinks) {
        String href = link.getHref();
        if (href.startsWith(VANITY_URL_PLACEHOLDER)) {
            // The placeholder is swapped for a parseable https URL only so URI.create can extract
            // the path and query; the host is discarded. replaceFirst treats the placeholder as a
            // regex, which works because it holds no special characters.
            href = href.replaceFirst(VANITY_URL_PLACEHOLDER, "https://vanity.url.placeholder"); //$NON-NLS-1$
        }
        URI uri = URI.create(href);
        String rawPath = uri.getRawPath();
        String query = uri.getRawQuery();

        String prefix = null;

        String[] split = rawPath.split("/"); //$NON-NLS-1$

        // Takes the first non-empty path segment, so "/emsaasui/app" and "emsaasui/app" both yield
        // "emsaasui"; a path of only slashes leaves prefix null and the link is not treated as
        // emsaasui.
        for (int i = 0; i < split.length; i++) {
            if (split[i].length() > 0) {
                prefix = split[i];
                break;
            }
        }

        String result = ""; //$NON-NLS-1$
        if ("emsaasui".equalsIgnoreCase(prefix)) { //$NON-NLS-1$
            List<Link> staticRouters = null;

            String appNameCharacteristic = null;
            if (this.instanceInfo.getCharacteristics() != null) {
                if (this.instanceInfo.getCharacteristic("_applicationName") != null) { //$NON-NLS-1$
                    appNameCharacteristic = this.instanceInfo.getCharacteristic("_applicationName"); //$NON-NLS-1$
                }
            }

            if (appNameCharacteristic != null) {
                // An application-specific vanity router takes precedence; the shared https
                // "static/emsaasui" routers are the fallback.
                staticRouters = this.ohsInstanceInfo.getLinks("vanity/" + appNameCharacteristic); //$NON-NLS-1$
            }

            if (staticRouters == null || staticRouters.size() == 0) {
                staticRouters = this.ohsInstanceInfo.getLinksWithProtocol("static/emsaasui", //$NON-NLS-1$
                        "https"); //$NON-NLS-1$
            }
            if (staticRouters != null && staticRouters.size() > 0) {

                if (rawPath.startsWith("/")) {
                    // Only the first router is used here, unlike the random pick elsewhere; the
                    // path keeps its leading slash so it is not doubled.
                    result = staticRouters.get(0).getHref() + rawPath;
                } else {
                    result = staticRouters.get(0).getHref() + "/" + rawPath;
                }

                result = trimSlash(result);

                if (query != null && query.length() > 0) {
                    result = result + "?" + query;
                }
            }

            // Generate the routable link
            generatedRouteableLinks.add(new Link().withRel(link.getRel()).withHref(URI.create(result).normalize().toString()));

            // Generate the SSO link; it points to the same URL as the routable link.
            generatedRouteableLinks.add(new Link().withRel("sso." + link.getRel()).withHref(URI.create(result).normalize().toString())); //$NON-NLS-1$
            return true;
        }

        return false;
    }

    private List<Link> getLinksInternal() {
        final List<Link> sanitizedLinks = new ArrayList<Link>();

        final String enableSSLRouting = this.ohsInstanceInfo.getCharacteristic("enableSSLRouting"); //$NON-NLS-1$
        String protocol = "http"; //$NON-NLS-1$
        // The internal OHS routes over https only when it enables SSL routing; otherwise the
        // instance's http links are used.
        if (enableSSLRouting != null && "true".equalsIgnoreCase(enableSSLRouting)) { //$NON-NLS-1$
            protocol = "https"; //$NON-NLS-1$
        }

        final List<Link> internalLinks = this.instanceInfo.getLinksWithProtocol(protocol);

        if (internalLinks != null) {
            for (Link internalLink : internalLinks) {
                final List<Link> generatedInternalLinks = this.generateInternalRouteableLinks(internalLink);
                if (generatedInternalLinks != null) {
                    sanitizedLinks.addAll(generatedInternalLinks);
                }
            }
        }

        return sanitizedLinks;
    }

    private List<Link> generateInternalRouteableLinks(final Link link) {
        final List<Link> generatedRouteableLinks = new ArrayList<Link>();

        String relPrefix = "internal/"; //$NON-NLS-1$
        if (link.getRel() != null && link.getRel().toLowerCase().startsWith(relPrefix)) {
            // Every OHS virtual endpoint yields one link, so N endpoints give N links per internal
            // rel; assumes the list is non-null.
            final List<String> ohsVirtualEndpoints = this.ohsInstanceInfo.getVirtualEndpoints();

            for (String ohsVirtualEndpoint : ohsVirtualEndpoints) {
                String staticRef = link.getRel().substring(relPrefix.length());

                ohsVirtualEndpoint = trimSlash(ohsVirtualEndpoint);
                staticRef = trimSlash(staticRef);

                // Generate the routable link
                generatedRouteableLinks.add(new Link().withRel(link.getRel()).withHref(URI.create(ohsVirtualEndpoint + "/" + relPrefix + staticRef)
                        .normalize().toString()));
            }
        }

        return generatedRouteableLinks;
    }
}
