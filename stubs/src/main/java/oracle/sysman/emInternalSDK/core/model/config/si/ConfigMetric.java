// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.model.config.si.ConfigMetric (the server is not available here).
package oracle.sysman.emInternalSDK.core.model.config.si;

import java.io.Serializable;

import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MappedSuperclass;

import oracle.sysman.emInternalSDK.core.model.target.ManageableEntity;

/** Base of the configuration metric rows: each row belongs to the entity held in target. */
@MappedSuperclass
public abstract class ConfigMetric implements Serializable
{
    private static final long serialVersionUID = 1L;

    @ManyToOne
    @JoinColumn(name = "TARGET_GUID")
    protected ManageableEntity target;

    protected ConfigMetric()
    {
    }

    public ManageableEntity getManageableEntity()
    {
        return target;
    }

    public void setManageableEntity(ManageableEntity target)
    {
        this.target = target;
    }
}
