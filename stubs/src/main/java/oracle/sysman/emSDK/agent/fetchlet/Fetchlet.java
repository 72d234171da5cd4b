// Stand-in for the management agent SDK class oracle.sysman.emSDK.agent.fetchlet.Fetchlet (the server is not available here).
package oracle.sysman.emSDK.agent.fetchlet;

public interface Fetchlet {
    // The agent asks a fetchlet for a metric's rows; a fetchlet implements one of the two forms.
    default oracle.sysman.emSDK.agent.datacollection.CollectionResult getMetric(java.util.Properties request,
            java.util.ArrayList<ColumnDesc> columnDesc, oracle.sysman.emSDK.agent.datacollection.CollectionFactory factory,
            FetchletContext context, oracle.sysman.emSDK.agent.TargetID targetID,
            java.util.Map<String, oracle.sysman.emSDK.agent.credential.Credential> credentials)
            throws oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException {
        throw new oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException(
            oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION,
            getClass().getName() + " does not collect metrics");
    }
    default oracle.sysman.emSDK.agent.datacollection.CollectionResult getMetric(java.util.Properties request,
            java.util.ArrayList<ColumnDesc> columnDesc, oracle.sysman.emSDK.agent.datacollection.CollectionFactory factory,
            FetchletContext context, oracle.sysman.emSDK.agent.TargetID targetID,
            java.util.Map<String, oracle.sysman.emSDK.agent.credential.Credential> credentials, ExecuteFetchlet executeFetchlet)
            throws oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException {
        return getMetric(request, columnDesc, factory, context, targetID, credentials);
    }

    /** A column of the metric the agent asks for: its name, its type and whether it has no thresholds. */
    public static class ColumnDesc {
        private String name;
        private Integer type;
        private boolean nonThresholdOnly;

        public ColumnDesc() {}

        public ColumnDesc(String name, Integer type, boolean nonThresholdOnly) {
            this.name = name;
            this.type = type;
            this.nonThresholdOnly = nonThresholdOnly;
        }

        public String getColumnName() { return name; }
        public Integer getColumnType() { return type; }
        public boolean isNonThresholdOnly() { return nonThresholdOnly; }
    }
}
