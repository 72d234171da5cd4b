/*
 * Base class for the PDB wizard page models, supplying a localized message bundle, default
 * validation hooks and shared lookups. The constructor loads the DbPdbUiMsg bundle for the client
 * locale and then calls initData, which resetData also calls later to restore a page's defaults.
 * Subclasses implement the read, write, navigation and local-validation steps. The validation
 * hooks default to no steps and a shared cache key.
 */
package oracle.sysman.db.pdb.ui.config;

import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.config.ui.validation.IValidationIntg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.config.validation.ValidationStep;

public abstract class PDBCPageModel implements IValidationIntg
{

    private ResourceBundle configBundle = null;
    private final static Logger s_log = Logger.getLogger(PDBCPageModel.class);

    public PDBCPageModel()
    {
        Locale locale = NLSUtil.getClientLocale();
        configBundle =
            ResourceBundle.getBundle("oracle.sysman.db.pdb.ui.DbPdbUiMsg", locale);

        // A subclass override of initData runs here, before the subclass's own field initializers
        // have run.
        initData();

    }

    public void initData()
    {


    }

    public void resetData()
        {
        initData();
        }

    public abstract void write() throws Exception;

    public abstract void read() throws Exception;

    public abstract String onNext() throws Exception;

    public abstract void onPrev() throws Exception;

    public abstract void doLocalValidation() throws Exception;

    protected PlugPDBDataBean getPlugPDBDataBean()
    {
        return (PlugPDBDataBean) AdfUtil.resolveVariable("pageFlowScope.pdbCreateDataBean");
    }

    public void setConfigBundle(ResourceBundle configBundle)
    {
        this.configBundle = configBundle;
    }

    public ResourceBundle getConfigBundle()
    {
        return configBundle;
    }

    /**
     * Returning null means a page requests no validation steps unless it overrides this.
     */
    public ArrayList<ValidationStep> getValidationRequestSteps()
    {
        return null;
        }


    public void onReturnValidationResponse(boolean success)
        {
        }

    public boolean isSummaryMode()
        {
        return false;
        }


    public String getValidationCacheKey()
    {
        // Every page model returns this same key unless it overrides the method, so they share one
        // validation cache entry.
        return "empdbCommonKey";
    }

    public void beforeBeginRevalidation() {
        }

    /**
     * Logs any failure and returns null, so callers must check for null before using the
     * connection.
     */
    protected EMConnection getReposConnection() {
        try {
            return (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
        }   catch (Exception e) {
            s_log.severe("Error while getting repository connection: ", e);
            return null;
        }
    }
}
