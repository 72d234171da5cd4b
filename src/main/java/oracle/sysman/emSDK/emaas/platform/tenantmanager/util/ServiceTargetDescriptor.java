/*
 * Describes where to read a service's endpoint URL from a registry instance: either its canonical
 * endpoint for a protocol, or a link with a given rel and protocol. A builder fixes the endpoint
 * type and rel at creation and takes protocol and relative URL as options. extractEndpoint then
 * pulls the URL from a looked-up InstanceInfo by calling the matching static helper in
 * ServiceManagerInteraction.
 */
package oracle.sysman.emSDK.emaas.platform.tenantmanager.util;

import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceInfo;
import oracle.sysman.emSDK.emaas.platform.tenantmanager.BasicServiceMalfunctionException;

public class ServiceTargetDescriptor
{
    public static enum EndpointType
    {
        CANONICAL,
        LINK
    }

    private final EndpointType endpointType;
    private final String protocol;
    private final String relName;
    private final String relativeUrl;

    public ServiceTargetDescriptor(EndpointType endpointType, String protocol, String relName, String relativeUrl)
    {
        super();
        this.endpointType = endpointType;
        this.protocol = protocol;
        this.relName = relName;
        this.relativeUrl = relativeUrl;
    }

    public EndpointType getEndpointType()
    {
        return endpointType;
    }

    public String getProtocol()
    {
        return protocol;
    }

    public String getRelName()
    {
        return relName;
    }

    public String getRelativeUrl()
    {
        return relativeUrl;
    }

    public static Builder newCanonicalBuilder()
    {
        // The canonical path never reads a rel name, so none is stored.
        return new Builder(EndpointType.CANONICAL, null);
    }

    public static Builder newLinkBuilder(String relName)
    {
        return new Builder(EndpointType.LINK, relName);
    }

    public String extractEndpoint(InstanceInfo instanceInfo)
        throws BasicServiceMalfunctionException
    {
        if (endpointType == EndpointType.LINK) {
            return ServiceManagerInteraction.getServiceLinkEndpoint(instanceInfo, relName, protocol);
        } else {
            return ServiceManagerInteraction.getServiceCanonicalEndpoint(instanceInfo, protocol);
        }
    }

    public static class Builder
    {
        private final ServiceTargetDescriptor.EndpointType endpointType;
        private String protocol = null;
        private final String linkRel;
        private String relativeUrl = null;

        private Builder(EndpointType type, String linkRel)
        {
            super();
            this.endpointType = type;
            this.linkRel = linkRel;
        }

        public Builder withProtocol(String protocol)
        {
            this.protocol = protocol;
            return this;
        }

        public Builder withRelativeUrl(String relativeUrl)
        {
            this.relativeUrl = relativeUrl;
            return this;
        }

        public ServiceTargetDescriptor build()
        {
            return new ServiceTargetDescriptor(endpointType, protocol, linkRel, relativeUrl);
        }
    }
}
