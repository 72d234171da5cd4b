/*
 * Gathers the step paths and bean names for the RAC provisioning wizard and its grid
 * infrastructure configuration sub-flow. Each path constant is a flow name, which begins and ends
 * with a slash, followed by a step suffix.
 */
package oracle.sysman.db.provisioning.ui.constants.rac;

/**
 * Context free constants for Database provisioning RAC train modules. Keeping
 * page and train information here for easy maintenance and single point of
 * change.
 */
public class DbProvisioningRACPageConstants
{
    //configure gi train
    public static final String CONFIGURE_GI_TRAIN_NAME           = "/db-prov-configure-gi-task-flow-definition/";
    /**
     * For example, this yields /db-prov-configure-gi-task-flow-definition/storageType.
     */
    public static final String CONFIGURE_GI_STORAGE_VIEW_ID      = CONFIGURE_GI_TRAIN_NAME + "storageType";
    public static final String CONFIGURE_GI_CONFIGURE_VIEW_ID    = CONFIGURE_GI_TRAIN_NAME + "configureGi";
    public static final String CONFIGURE_GI_PAGE_MODEL           = "configureGiPageModel";
    public static final String CONFIGURE_GI_VIEW_BEAN            = "configureGiViewBean";

    //schedule train
    public static final String SCHEDULE_VIEW_BEAN = "scheduleViewBean";

    //review train
    public static final String REVIEW_VIEW_BEAN = "reviewViewBean";

    //main rac train
    public static final String RAC_TRAIN_NAME                   = "/rac-task-flow-definition/";
    /**
     * The main flow names its first step selecthosts, whereas the single-instance flow uses
     * selhosts, so the two paths cannot share a suffix.
     */
    public static final String RAC_TRAIN_SELECT_HOSTS           = RAC_TRAIN_NAME + "selecthosts";
    public static final String RAC_TRAIN_CONFIGURE_HOSTS        = RAC_TRAIN_NAME + "configure";
    public static final String RAC_TRAIN_SCHEDULE               = RAC_TRAIN_NAME + "schedule";
    public static final String RAC_TRAIN_REVIEW                 = RAC_TRAIN_NAME + "review";
    public static final String RAC_TRAIN_POLICIES               = RAC_TRAIN_NAME + "policies";
    /**
     * The view bean, model and page model names are plain keys with no path prefix.
     */
    public static final String RAC_PROV_VIEW_BEAN               = "racProvViewBean";
    public static final String RAC_PROV_MODEL                   = "racProvModel";
    public static final String RAC_PROV_PAGE_MODEL              = "racProvPageModel";
}
