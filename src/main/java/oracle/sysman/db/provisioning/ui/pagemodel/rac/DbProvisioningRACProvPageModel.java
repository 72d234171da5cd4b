/*
 * Page state for cluster provisioning, pairing a RAC model with a shared configure-provisioning
 * page model. Attaching that page model switches its model out of single-instance mode.
 */
package oracle.sysman.db.provisioning.ui.pagemodel.rac;

import oracle.sysman.db.provisioning.model.beans.rac.DbProvisioningRACProvModel;
import oracle.sysman.db.provisioning.ui.pagemodel.common.configure.DbProvisioningConfigureProvPageModel;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Logger;

public class DbProvisioningRACProvPageModel extends EMObject
{
    /**
     * Starts with a fresh model, so getRacModel returns a non-null value unless null is set later.
     */
    private DbProvisioningRACProvModel racModel = new DbProvisioningRACProvModel();
    private DbProvisioningConfigureProvPageModel provPageModel;
    private static Logger m_log = Logger.getLogger(DbProvisioningRACProvPageModel.class);
    
    public DbProvisioningRACProvPageModel()
    {
        m_log.info("In Constructor", new Object[0]);
    }
    
    public void setRacModel(DbProvisioningRACProvModel racModel)
    {
        m_log.info("Setting racModel " + racModel, new Object[0]);
        this.racModel = racModel;
    }
    
    public DbProvisioningRACProvModel getRacModel()
    {
        return racModel;
    }

    public void setProvPageModel(DbProvisioningConfigureProvPageModel provPageModel)
    {
        m_log.info("Setting provPageModel " + provPageModel, new Object[0]);
        this.provPageModel = provPageModel;
        // The flag is passed as the string "false", not a boolean, and is set only when both the
        // page model and its model exist.
        if ((null != provPageModel) && (null != provPageModel.getModel()))
        {
            provPageModel.getModel().setSingleInst("false");
        }
    }
    public DbProvisioningConfigureProvPageModel getProvPageModel()
    {
        return this.provPageModel;
    }
    
}
