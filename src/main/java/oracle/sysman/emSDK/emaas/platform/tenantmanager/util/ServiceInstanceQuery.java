/*
 * Describes a registry lookup for one service and the filters applied to what it returns. The
 * builder gathers service name, version and characteristics into an InstanceInfo, plus link rel
 * names, rel-to-protocol pairs, accepted instance states and an optional tenant name.
 * ServiceManagerInteraction.lookupMatchingServices sends that InstanceInfo to the lookup client,
 * per tenant when the tenant name is non-empty. It then keeps only instances whose status is in
 * getStates(), that have a link for every rel, and that have a link for every rel/protocol pair.
 */
package oracle.sysman.emSDK.emaas.platform.tenantmanager.util;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceInfo;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceInfo.InstanceStatus;

public class ServiceInstanceQuery
{
    /**
     * Builder to facilitate building of service query
	   */
    public static class Builder
    {
        /**
         * Receives service name and version as they are set, but characteristics only when build()
         * runs.
         */
        private final InstanceInfo.Builder instanceInfoBuilder;

        private final Set<String> linkRelNames = new HashSet<String>();
        /**
         * Maps a link rel name to the protocol its link must use; only one protocol per rel is
         * kept, so adding the same rel twice leaves the last protocol.
         */
        private final Map<String, String> linkRelNamesWithProtocol = new HashMap<String, String>();
        private final Map<String, String> characteristics = new HashMap<String, String>();
        private final Set<InstanceStatus> states;
        private String tenantName = null;

        private Builder(String serviceName)
        {
            super();
            // Starts empty; if it is still empty at build time, the query falls back to accepting
            // only UP instances.
            this.states = EnumSet.noneOf(InstanceStatus.class);
            this.instanceInfoBuilder = InstanceInfo.Builder.newBuilder().withServiceName(serviceName);
        }

        public Builder withVersion(String version)
        {
            instanceInfoBuilder.withVersion(version);
            return this;
        }

        /**
         * Replaces rather than merges the characteristics gathered so far, and null leaves them
         * empty; the other with* collection setters below follow the same rule, while the add*
         * methods accumulate.
         */
        public Builder withCharacteristics(Map<String, String> characteristics)
        {
            this.characteristics.clear();
            if (characteristics != null) {
                this.characteristics.putAll(characteristics);
            }
            return this;
        }

        public Builder addCharacteristic(String name, String value)
        {
            characteristics.put(name, value);
            return this;
        }

        public Builder addLinkWithRel(String linkRelName)
        {
            linkRelNames.add(linkRelName);
            return this;
        }

        public Builder withLinksWithRel(Set<String> linkRelNames)
        {
            this.linkRelNames.clear();
            if (linkRelNames != null) {
                this.linkRelNames.addAll(linkRelNames);
            }
            return this;
        }

        public Builder addLinkWithRelWithProtocol(String relName, String linkProtocol)
        {
            linkRelNamesWithProtocol.put(relName, linkProtocol);
            return this;
        }

        public Builder withLinkWithRelWithProtocol(Map<String, String> linkRelNamesWithProtocol)
        {
            this.linkRelNamesWithProtocol.clear();
            if (linkRelNamesWithProtocol != null) {
                this.linkRelNamesWithProtocol.putAll(linkRelNamesWithProtocol);
            }
            return this;
        }

        public Builder withServiceStates(Set<InstanceStatus> states)
        {
            this.states.clear();
            if (states != null) {
                this.states.addAll(states);
            }
            return this;
        }

        public Builder withTenantName(String tenantName)
        {
            this.tenantName = tenantName;
            return this;
        }

        /**
         * Characteristics are pushed into the InstanceInfo builder here rather than in each
         * setter, so characteristics set before or after withVersion all end up in the built
         * InstanceInfo.
         */
        public ServiceInstanceQuery build()
        {
            instanceInfoBuilder.withCharacteristics(characteristics);
            return new ServiceInstanceQuery(instanceInfoBuilder.build(), linkRelNames, linkRelNamesWithProtocol, states, tenantName);
        }
    }

    private final InstanceInfo instanceInfo;
    private final Set<String> linkRelNames;
    private final Map<String, String> linkRelNamesWithProtocol;
    private final Set<InstanceStatus> states;
    private final String tenantName;

    private ServiceInstanceQuery(InstanceInfo instanceInfo, Set<String> linkRelNames, Map<String, String> linkRelNamesWithProtocol, Set<InstanceStatus> states, String tenantName)
    {
        super();
        this.instanceInfo = instanceInfo;
        this.linkRelNames = linkRelNames;
        this.linkRelNamesWithProtocol = linkRelNamesWithProtocol;
        // Defaults the accepted states: if withServiceStates was never called, or was given null
        // or an empty set, the states become {UP}, and the lookup filter skips instances in any
        // other status.
        this.states = states.isEmpty() ? EnumSet.of(InstanceStatus.UP) : states;
        this.tenantName = tenantName;
    }

    public static Builder newBuilder(String serviceName)
    {
        return new Builder(serviceName);
    }

    public InstanceInfo getInstanceInfo()
    {
        return instanceInfo;
    }

    public Set<String> getLinksWithRel()
    {
        return linkRelNames;
    }

    public Map<String, String> getLinkRelNamesWithProtocol()
    {
        return linkRelNamesWithProtocol;
    }

    public Set<InstanceStatus> getStates()
    {
        return states;
    }

    public String getTenantName()
    {
        return tenantName;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        // Empty link collections and a null tenant are left out, while version and states are
        // always printed; e.g. a query for "Kafka" at version "1.0" with no other settings prints
        // {serviceInfo=Kafka/1.0, states=[UP]}.
        sb.append("{serviceInfo=").append(instanceInfo.getServiceName());
        sb.append("/").append(instanceInfo.getVersion());
        if (!instanceInfo.getCharacteristics().isEmpty()) {
            sb.append(", characteristics=").append(instanceInfo.getCharacteristics());
        }
        if (!linkRelNames.isEmpty()) {
            sb.append(", linksWithRel=").append(linkRelNames);
        }
        if (!linkRelNamesWithProtocol.isEmpty()) {
            sb.append(", linkRelNamesWithProtocol=").append(linkRelNamesWithProtocol);
        }
        sb.append(", states=").append(states);
        if (tenantName != null) {
            sb.append(", tenantName=").append(tenantName);
        }
        sb.append('}');
        return sb.toString();
    }
}
