// Stand-in for the management server SDK class oracle.sysman.emSDK.agent.client.TMClient (the server is not available here).
package oracle.sysman.emSDK.agent.client;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import oracle.sysman.emSDK.agent.CollectionID;
import oracle.sysman.emSDK.agent.MetricID;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.auth.TMAuthScheme;
import oracle.sysman.emSDK.agent.comm.TMCommException;

/**
 * Client of a management agent. The agent cannot be reached here: every call that would go to
 * the agent throws TMCommException; only the locally held settings answer.
 */
public class TMClient {
    private final String m_agentURL;
    private final ClientTerminus m_terminus = new ClientTerminus();
    private TargetID m_targetContext;

    protected TMClient(String agentURL) {
        m_agentURL = agentURL;
    }

    public String getAgentURL() {
        return m_agentURL;
    }

    public String getClientName() {
        return getClass().getSimpleName();
    }

    public ClientTerminus getClientTerminus() {
        return m_terminus;
    }

    public void setTargetContext(TargetID target) {
        m_targetContext = target;
    }

    public TargetID getTargetContext() {
        return m_targetContext;
    }

    public void returnConnection() {
    }

    public void dispose() {
    }

    protected TMCommException unavailable() {
        return new TMCommException("The management agent " + (m_agentURL == null ? "" : m_agentURL + " ")
            + "is not available");
    }

    public void pingOMS() throws TMCommException, TMExchangeException {
        throw unavailable();
    }

    public TimeZone getTimeZone() throws TMCommException, TMExchangeException {
        throw unavailable();
    }

    public TMEnvironment getPluginEnvironment(String pluginId) throws TMExchangeException, TMCommException, oracle.sysman.emSDK.tgt.targetaccess.TargetException {
        throw unavailable();
    }

    public TMOperationStatus performOperation(TMUserDefinedOperation operation, TMAuthScheme scheme,
            TMOperationInput input, TMOperationOutput output) throws TMCommException, TMExchangeException {
        throw unavailable();
    }

    public TMOperationStatus performOperation(TMUserDefinedOperation operation, TMAuthScheme scheme,
            TMEnvironment env, TMOperationInput input, TMOperationOutput output)
            throws TMCommException, TMExchangeException {
        throw unavailable();
    }

    public TMOperationStatus getFile(String remotePath, TMAuthScheme scheme, TMOperationOutput output)
            throws TMCommException, TMExchangeException {
        throw unavailable();
    }

    public TMOperationStatus putFile(String localPath, String remotePath, TMAuthScheme scheme)
            throws TMCommException, TMExchangeException {
        throw unavailable();
    }

    public TMCollectionResult collectMetric(MetricID metric, TMMetricInput input)
            throws TMCommException, TMExchangeException {
        throw unavailable();
    }

    public TMCollectionResultList collectMetrics(List<MetricID> metrics, List<TMMetricInput> inputs)
            throws TMCommException, TMExchangeException {
        throw unavailable();
    }

    public TMCollectionResult getMetricCollectionResult(MetricID metric, boolean fromCache)
            throws TMCommException, TMExchangeException {
        throw unavailable();
    }

    public TMCollectionResult getMetricCollectionResult(MetricID metric, TMMetricInput input)
            throws TMCommException, TMExchangeException {
        throw unavailable();
    }

    public TMCollectionResult getMetricCollectionResult(MetricID metric, TMMetricInput input, boolean fromCache)
            throws TMCommException, TMExchangeException {
        throw unavailable();
    }

    public TMCollectionResultList getMetricCollectionResults(List<MetricID> metrics, List<TMMetricInput> inputs,
            boolean fromCache) throws TMCommException, TMExchangeException {
        throw unavailable();
    }

    public Collection<TMCollectionStatus> runCollections(List<CollectionID> collections, List<TMMetricInput> inputs)
            throws TMCommException, TMExchangeException {
        throw unavailable();
    }

    public List<String> getCollectionLevels(String targetType) throws TMCommException, TMExchangeException {
        throw unavailable();
    }

    public TMTargetCollection getDefaultCollection(String targetType, String level)
            throws TMCommException, TMExchangeException {
        throw unavailable();
    }

    public TMTargetCollection getActiveTargetCollection(TargetID target)
            throws TMCommException, TMExchangeException {
        throw unavailable();
    }

    public TMCollectionItem getCollectionItem(TargetID target, String collectionName)
            throws TMCommException, TMExchangeException {
        throw unavailable();
    }

    public void setCollectionItem(TargetID target, TMCollectionItem item) throws TMCommException, TMExchangeException {
        throw unavailable();
    }

    public Collection<TMTargetInstance> getTargetInstances(boolean withProperties)
            throws TMCommException, TMExchangeException {
        throw unavailable();
    }

    public TMTargetInstance getTargetInstance(TargetID target) throws TMCommException, TMExchangeException {
        throw unavailable();
    }

    public TMTargetInstance getTargetInstance(TargetID target, boolean withProperties)
            throws TMCommException, TMExchangeException {
        throw unavailable();
    }

    public void addTarget(TMTargetInstance target, boolean startCollection) throws TMCommException, TMExchangeException {
        throw unavailable();
    }

    public void saveTargets(List<TMTargetInstance> targets) throws TMCommException, TMExchangeException {
        throw unavailable();
    }

    public void removeTarget(TargetID target) throws TMCommException, TMExchangeException {
        throw unavailable();
    }

    public void recomputeTargetProperties(TargetID target) throws TMCommException, TMExchangeException {
        throw unavailable();
    }

    public void recomputeTargetProperties(List<TargetID> targets) throws TMCommException, TMExchangeException {
        throw unavailable();
    }

    public void discardState(TargetID target, boolean discardCollections, boolean discardAlerts, java.util.Calendar before)
            throws TMCommException, TMExchangeException {
        throw unavailable();
    }

    /** Connection settings of the client side. */
    public static class ClientTerminus {
        private int m_readTimeout;

        public int getReadTimeout() {
            return m_readTimeout;
        }

        public void setReadTimeout(int readTimeout) {
            m_readTimeout = readTimeout;
        }

        private String m_agentVersion;

        /** The version of the agent at the other end, as it reported it. */
        public String getAgentVersion() {
            return m_agentVersion;
        }

        public void setAgentVersion(String agentVersion) {
            m_agentVersion = agentVersion;
        }
    }
}
