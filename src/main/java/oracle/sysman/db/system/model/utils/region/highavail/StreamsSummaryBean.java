package oracle.sysman.db.system.model.utils.region.highavail;

import javax.annotation.PostConstruct;

import oracle.sysman.emo.dist.streams.StreamsStatusInfo;

/**
  * StreamSummaryBean shows the number of the critical, warning and healthy component.
  *
  */
public class StreamsSummaryBean {

    private int criticalCount = 0;
    private int warningCount = 0;
    private int healthyCount = 0;
    private int totalProcCount = 0;
    private String target = null;
    private String type = null;

    @PostConstruct
    public void initialize() {
        
        // target and type must be set before the PostConstruct callback runs; otherwise nulls are
        // passed on.
        String targetName = target;
        String targetType = type;

        // Results come back through StreamsSummaryUtil's per-thread fields, so concurrent beans
        // each read their own data.
        StreamsSummaryUtil.initiliazeStreamsSummary(targetName, targetType);

        // Null when initialization hit an SQLException: the counts stay empty.
        StreamsStatusInfo compStatusInfo = StreamsSummaryUtil.getCompStatusInfo();
        if (compStatusInfo == null) {
            return;
        }

        int componentCount = compStatusInfo.getComponentCount(); // no of total components
        int healthyCount   = compStatusInfo.getHealthyCompCount(); // no of healthy components
        int crticialCount  = compStatusInfo.getCritCompCount(); // no of critical components
        int warnCount      = compStatusInfo.getWarnCompCount(); // no of warning components

        // For an "oracle_dbsys" target these hold the resolved key-component database, not the
        // original target.
        targetName = StreamsSummaryUtil.getTargetName();
        targetType = StreamsSummaryUtil.getTargetType();
         
        setTotalProcCount(componentCount);
        setCriticalCount(crticialCount);
        setWarningCount(warnCount);
        setHealthyCount(healthyCount);
        setTarget(targetName);
        setType(targetType);
    }

    public void setCriticalCount(int criticalCount) {
        this.criticalCount = criticalCount;
    }

    public int getCriticalCount() {
        return this.criticalCount;
    }

    public void setHealthyCount(int healthyCount) {
        this.healthyCount = healthyCount;
    }

    public int getHealthyCount() {
        return this.healthyCount;
    }

    public void setWarningCount(int warningCount) {
        this.warningCount = warningCount;
    }

    public int getWarningCount() {
        return this.warningCount;
    }

    public void setTotalProcCount(int totalProcCount) {
        this.totalProcCount = totalProcCount;
    }

    public int getTotalProcCount() {
        return this.totalProcCount;
    }
    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return this.type;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getTarget() {
        return this.target;
    }
    

}
