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

    /**
     * The targets of the given class associated with this one through assocType; the association
     * graph is kept by the management server's repository, so nothing is found here.
     */
    public <T> List<T> queryAssociates(String assocType, Class<T> type, boolean sourceSide, Object filter)
    {
        return new ArrayList<>();
    }

    /** The components of this target of the given class; loaded by the management server, none here. */
    public <T> List<T> getTCListByType(Class<T> type)
    {
        return new ArrayList<>();
    }
}
