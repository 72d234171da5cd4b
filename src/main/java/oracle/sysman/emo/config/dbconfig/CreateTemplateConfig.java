package oracle.sysman.emo.config.dbconfig;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.ConfigContext;
import oracle.sysman.emo.config.IConfigStep;

/**
 * Config that builds a template from an existing database: one prepare step, then one create step,
 * with blackout and upload steps added around them depending on the template type and the library
 * flag.
 */
public class CreateTemplateConfig extends DBConfig { // Implementation of IConfig for creating a
    // template from an instance.

    /**
     * Constants
     */
    public static final String JOB_PARAM_TEMPLATE_NAME = "name";
    public static final String JOB_PARAM_TEMPLATE_FILE_NAME = "fileName";
    public static final String JOB_PARAM_TEMPLATE_TYPE = "type";
    /**
     * Compared with the type parameter without regard to case; any value other than the clone type
     * gets the structure-only step lists.
     */
    public static final String JOB_PARAM_TEMPLATE_TYPE_STRUCTURE = "Structure";
    public static final String JOB_PARAM_TEMPLATE_TYPE_CLONE = "Structure and Data";
    public static final String JOB_PARAM_TEMPLATE_FILE_LOCATION = "dataFilelocation";
    public static final String JOB_PARAM_TEMPLATE_MAINTAIN_LOCATION = "maintainLocation";
    public static final String JOB_PARAM_TEMPLATE_SERVICE = "service";
    public static final String JOB_PARAM_TEMPLATE_SYS_PASSWORD = "sysPassword";
    public static final String JOB_PARAM_TEMPLATE_SID = "sid";
    public static final String JOB_PARAM_TEMPLATE_LOCATION_SWLIB = "locationInSwlib";
    public static final String JOB_PARAM_OS_NAME = "os";
    public static final String JOB_PARAM_TEMPLATE_DB_TYPE = "DBType";
    public static final String JOB_PARAM_TEMPLATE_IN_LIB = "templateInLib";
    public static final String JOB_PARAM_TEMPLATE_DB_VERSION = "DbVersion";
    public static final String JOB_PARAM_BLACKOUT_TARGET = "blackoutTarget";
    public static final String JOB_PARAM_BLACKOUT_GUID = "blackout_guid";
    public static final String JOB_PARAM_SWLIB_STORAGE_TYPE = "swlibStorageType";
    public static final String JOB_PARAM_SWLIB_STORAGE_LOCATION = "swlibStorage";
    public static final String START_BLACKOUT = "start_blackout";
    public static final String TEMPLATE_TYPE_PROP = "TEMPLATE_TYPE";
    public static final String PDB_TEMPLATE_TYPE_PROP = "PDB_TEMPLATE_TYPE";
    public static final String PLATFORM_PROP = "PLATFORM";
    public static final String TEMPLATE_DBVERSION_PROP = "PRODUCT_VERSION";
    public static final String STOP_BLACKOUT = "stop_blackout";
    public static final String BLACKOUT_STEP_ID = "blackout";

    private static final Logger s_log = Logger.getLogger(CreateTemplateConfig.class);

    /**
     * This class has no further prerequisites
     * 
     * @param context
     * @return empty{@link IConfigStep} array
     */

    public IConfigStep[] getPrereqSteps(final ConfigContext context) {
        return new IConfigStep[] {};

    }

    /**
     * There are no steps which need to be executed before running this config step
     * 
     * @param context
     * @return empty Array of {@link IConfigStep}
     */
    public IConfigStep[] getPrepareConfigSteps(final ConfigContext context) {
        return new IConfigStep[] {};
    }

    /**
     * PreCofig step for {@link CreateTemplateConfig}
     * 
     * @param context
     *        {@link ConfigContext} containing all the parameter
     * @return array of the {@link IConfigStep} that can be required to be executed before running
     *         this config
     */
    public IConfigStep[] getPreConfigSteps(final ConfigContext context) {
        IConfigStep[] configSteps = null;

        // The type parameter has to be present, because a null value fails at equalsIgnoreCase
        // below.
        String templateType =
                context
                        .getJobCmdParam(oracle.sysman.emo.config.dbconfig.CreateTemplateConfig.JOB_PARAM_TEMPLATE_TYPE);

        // Only a clone gets a start-blackout step, and it runs after the prepare step. Its
        // matching stop step is added by getPostConfigSteps under the same test.
        if (templateType
                .equalsIgnoreCase(oracle.sysman.emo.config.dbconfig.CreateTemplateConfig.JOB_PARAM_TEMPLATE_TYPE_CLONE)) {
            configSteps = new IConfigStep[2];
            configSteps[0] = new CreateTemplatePrepare();
            configSteps[1] = new TemplateBlackoutStep(START_BLACKOUT);
        }
        else {
            configSteps = new IConfigStep[1];
            configSteps[0] = new CreateTemplatePrepare();
        }

        return configSteps;
    }

    /**
     * @param context
     * @return array containing the {@link CreateTemplateStep}
     */
    public IConfigStep[] getConfigSteps(final ConfigContext context) {
        final IConfigStep[] configSteps = new IConfigStep[1];
        configSteps[0] = new CreateTemplateStep();
        return configSteps;
    }

    /**
     * PostConfig step for {@link CreateTemplateConfig}
     * 
     * @param context
     *        {@link ConfigContext} containing all the arguments required
     * @return array of the {@link IConfigStep} that can be required to be executed after running
     *         this config
     */
    public IConfigStep[] getPostConfigSteps(final ConfigContext context) {
        IConfigStep[] configSteps = null;

        String templateType =
                context
                        .getJobCmdParam(oracle.sysman.emo.config.dbconfig.CreateTemplateConfig.JOB_PARAM_TEMPLATE_TYPE);
        // Any value other than "true" (ignoring case), including a missing value, counts as false.
        Boolean inLib =
                new Boolean(
                        context
                                .getJobCmdParam(oracle.sysman.emo.config.dbconfig.CreateTemplateConfig.JOB_PARAM_TEMPLATE_IN_LIB));

        // Stop blackout comes before the upload, so the source database leaves blackout before the
        // template is sent to the library. The branch pairs with the start blackout in
        // getPreConfigSteps.
        if (templateType
                .equalsIgnoreCase(oracle.sysman.emo.config.dbconfig.CreateTemplateConfig.JOB_PARAM_TEMPLATE_TYPE_CLONE)) {
            if (inLib) {

                s_log.fine("adding software library upload step for template");
                configSteps = new IConfigStep[2];
                configSteps[0] = new TemplateBlackoutStep(STOP_BLACKOUT);

                configSteps[1] = new TemplateUploadStep();
            }
            else {
                configSteps = new IConfigStep[1];
                configSteps[0] = new TemplateBlackoutStep(STOP_BLACKOUT);
            }
        }
        else {
            if (inLib) {

                s_log.fine("adding software library upload step for template");
                configSteps = new IConfigStep[1];
                configSteps[0] = new TemplateUploadStep();
            }
            else {
                // Structure type not kept in the library: no post steps at all, and an empty array
                // is returned rather than null.
                configSteps = new IConfigStep[0];
            }
        }

        return configSteps;

    }

    /**
     * This config has no undo steps
     * 
     * @param context
     * @param failedStepId
     * @return empty array of {@link IConfigStep}
     */
    public IConfigStep[] getPrereqUndoSteps(final ConfigContext context, final String failedStepId) {
        return new IConfigStep[] {};
    }

    /**
     * This config has no undo steps
     * 
     * @param context
     * @param failedStepId
     * @return empty array of {@link IConfigStep}
     */
    public IConfigStep[] getPreConfigUndoSteps(final ConfigContext context,
            final String failedStepId) {
        return new IConfigStep[] {};
    }

    /**
     * This config has no undo steps
     * 
     * @param context
     * @param failedStepId
     * @return empty array of {@link IConfigStep}
     */
    public IConfigStep[] getConfigUndoSteps(final ConfigContext context, final String failedStepId) {
        return new IConfigStep[] {};
    }

    /**
     * This config has no undo steps
     * 
     * @param context
     * @param failedStepId
     *        {@link IConfigStep} failed earlier
     * @return empty array of {@link IConfigStep}
     */
    public IConfigStep[] getPostConfigUndoSteps(final ConfigContext context,
            final String failedStepId) {
        return new IConfigStep[] {};
    }

    /**
     * Fully qualified name of the bean used to show this job's results. The string has to match
     * that class, because the compiler does not check it.
     */
    public String getCustomJobResultsBeanClass() {
        return "oracle.sysman.db.util.createTemplate.TemplateResultBean";
    }

}
