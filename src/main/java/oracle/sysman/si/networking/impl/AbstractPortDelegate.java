/*
 * Abstract base for port delegates. It implements PortDelegate but gives no method bodies. It
 * redeclares the port-inventory, extended-config and performance queries as abstract, so each
 * concrete subclass must answer them from the request environment.
 */
package oracle.sysman.si.networking.impl;

import java.util.List;
import java.util.Properties;

import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortExtendedConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortPerformance;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortsTargetComponent;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.networking.PortDelegate;

public abstract class AbstractPortDelegate implements PortDelegate {

    /**
     * ILOMPortDelegate, for one, returns immutable empty lists for the extended-config and
     * performance queries.
     */
    @Override
    public abstract List<NetworkPortsTargetComponent> getNetworkPortsTargetComponent(Properties requestEnv)
            throws FetchletException;

    @Override
    public abstract List<NetworkPortExtendedConfig> getNetworkPortExtendedConfig(Properties requestEnv) throws FetchletException;

    @Override
    public abstract List<NetworkPortPerformance> getNetworkPortPerformance(Properties requestEnv) throws FetchletException;
}
