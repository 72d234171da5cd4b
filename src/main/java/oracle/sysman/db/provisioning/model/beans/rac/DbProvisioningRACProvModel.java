package oracle.sysman.db.provisioning.model.beans.rac;

import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Wraps the grid infrastructure model, which is created up front so getGiModel returns non-null
 * until a setter passes null.
 */
public class DbProvisioningRACProvModel extends EMObject
{

    private DbProvisioningConfigureGiModel giModel = new DbProvisioningConfigureGiModel();
    private static Logger m_log = Logger.getLogger(DbProvisioningRACProvModel.class);

    /**
     * Constructor
     */
    public DbProvisioningRACProvModel()
    {
        m_log.info("In constructor");
    }

    /**
     * @param giModel The model for Configure Gi step on the deployment wizards page
     */
    public void setGiModel(DbProvisioningConfigureGiModel giModel)
    {
        this.giModel = giModel;
    }

    /**
     * @return The model for Configure Gi step on the deployment wizards page
     */
    public DbProvisioningConfigureGiModel getGiModel()
    {
        return giModel;
    }

}
