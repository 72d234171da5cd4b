/*
 * Mutable holder for the One Click settings of one target. The target's name and type are fixed by
 * the constructor, while each setting is a String read and written through a plain getter and
 * setter, with no checking or conversion, and stays null until it is set. The package-private
 * constants give the parameter name that goes with each setting, and toString renders the settings
 * as one bracketed line.
 */
package oracle.sysman.emo.perf.bean.spia.oneclick;

public class OneClickSettingBean {
    /**
     * Assigned only in the constructor and never changed afterwards, because there are no setters
     * for the target.
     */
    private String   m_targetName;
    private String   m_targetType;
    
    // Setting variables
    private String   m_stsOwner;
    private String   m_stsName;
    private String   m_perSQLTimeLimit;
    private String   m_executeFullDML;
    private String   m_workloadThreshold;
    private String   m_sqlThreshold;
    private String   m_disableMultiExec;
    private String   m_comparisonMetric;
    private String   m_trialMode;
    private String   m_consumerGroup;
    
    // Setting parameter names
    static final String STS_OWNER = "STS_OWNER";
    static final String STS_NAME = "STS_NAME";
    /**
     * Parameter names do not always match the field names: the per-SQL time limit goes with
     * LOCAL_TIME_LIMIT, and the full-DML flag goes with EXECUTE_FULLDML, which has no underscore
     * between FULL and DML.
     */
    static final String PER_SQL_TIME_LIMIT = "LOCAL_TIME_LIMIT";
    static final String EXECUTE_FULL_DML = "EXECUTE_FULLDML";    
    static final String WORKLOAD_THRESHOLD = "WORKLOAD_IMPACT_THRESHOLD";    
    static final String SQL_THRESHOLD = "SQL_IMPACT_THRESHOLD";    
    static final String DISABLE_MULTI_EXEC = "DISABLE_MULTI_EXEC";
    static final String COMPARISON_METRIC = "COMPARISON_METRIC";
    static final String TRIAL_MODE = "TRIAL_MODE";
    static final String CONSUMER_GROUP = "CONSUMER_GROUP";
    
    /**
     * Neither argument is checked, so a null name or type is stored as given and returned
     * unchanged by the getters.
     */
    public OneClickSettingBean(String targetName, String targetType) {
        this.m_targetName = targetName;
        this.m_targetType = targetType;
    }

    public String getTargetName() {
        return m_targetName;
    }

    public String getTargetType() {
        return m_targetType;
    }

    public void setStsOwner(String stsOwner) {
        this.m_stsOwner = stsOwner;
    }

    public String getStsOwner() {
        return m_stsOwner;
    }

    public void setStsName(String stsName) {
        this.m_stsName = stsName;
    }

    public String getStsName() {
        return m_stsName;
    }

    public void setPerSQLTimeLimit(String perSQLTimeLimit) {
        this.m_perSQLTimeLimit = perSQLTimeLimit;
    }

    public String getPerSQLTimeLimit() {
        return m_perSQLTimeLimit;
    }

    public void setExecuteFullDML(String executeFullDML) {
        this.m_executeFullDML = executeFullDML;
    }

    public String getExecuteFullDML() {
        return m_executeFullDML;
    }

    public void setWorkloadThreshold(String workloadThreshold) {
        this.m_workloadThreshold = workloadThreshold;
    }

    public String getWorkloadThreshold() {
        return m_workloadThreshold;
    }

    public void setSqlThreshold(String sqlThreshold) {
        this.m_sqlThreshold = sqlThreshold;
    }

    public String getSqlThreshold() {
        return m_sqlThreshold;
    }

    public void setDisableMultiExec(String disableMultiExec) {
        this.m_disableMultiExec = disableMultiExec;
    }

    public String getDisableMultiExec() {
        return m_disableMultiExec;
    }

    public void setComparisonMetric(String comparisonMetric) {
        this.m_comparisonMetric = comparisonMetric;
    }

    public String getComparisonMetric() {
        return m_comparisonMetric;
    }

    public void setTrialMode(String trialMode) {
        this.m_trialMode = trialMode;
    }

    public String getTrialMode() {
        return m_trialMode;
    }

    public void setConsumerGroup(String consumerGroup) {
        this.m_consumerGroup = consumerGroup;
    }

    public String getConsumerGroup() {
        return m_consumerGroup;
    }
    
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        
        // Fields appear in alphabetical order of their labels, and the target name and type are
        // left out. An unset setting prints as the word null, since string concatenation turns a
        // null reference into that text.
        builder
            .append("[comparisonMetric=" + m_comparisonMetric).append(" ")
            .append("consumerGroup=" + m_consumerGroup).append(" ")
            .append("disableMultiExec=" + m_disableMultiExec).append(" ")
            .append("executeFullDML=" + m_executeFullDML).append(" ")
            .append("perSQLTimeLimit=" + m_perSQLTimeLimit).append(" ")
            .append("sqlThreshold=" + m_sqlThreshold).append(" ")
            .append("stsName=" + m_stsName).append(" ")
            .append("stsOwner=" + m_stsOwner).append(" ")
            .append("trialMode=" + m_trialMode).append(" ")
            .append("workloadThreshold=" + m_workloadThreshold)
            .append("]");
        
        return builder.toString();
    }
}
