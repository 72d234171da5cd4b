// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.model.target.Target (the server is not available here).
package oracle.sysman.emInternalSDK.core.model.target;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.Transient;

import oracle.sysman.emInternalSDK.core.model.metrics.GcMetricLatest;

/** A target: a manageable entity with the latest values of its own metrics. */
@Entity
public class Target extends ManageableEntity
{
    private static final long serialVersionUID = 1L;

    @Transient
    protected List<GcMetricLatest> targetMetricLatestList = new ArrayList<>();

    protected Target()
    {
    }

    public List<GcMetricLatest> getTargetMetricLatestList() { return targetMetricLatestList; }
    public void setTargetMetricLatestList(List<GcMetricLatest> l) { this.targetMetricLatestList = l; }
}
