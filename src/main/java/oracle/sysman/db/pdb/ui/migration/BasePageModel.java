package oracle.sysman.db.pdb.ui.migration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * Base for the migration wizard page models. A subclass must supply saveData and
 * doBasicValidations; the bundle is loaded once per instance in the constructor.
 */
public abstract class BasePageModel {
    private MigrationDataBean m_dataBean;
    protected boolean m_initialized = false;
    protected ArrayList<String> m_warnings=new ArrayList<String>();

    /**
     * @return Returns the dataBean.
     */
    public MigrationDataBean getDataBean() {
        return m_dataBean;
    }

    /**
     * @param dataBean
     *            The dataBean to set.
     */
    public void setDataBean(MigrationDataBean dataBean) {
        this.m_dataBean = dataBean;
    }

    protected ResourceBundle m_configBundle;

    /**
     * Loads the message bundle for the client locale.
     */
    public BasePageModel() {
        // The locale is read when the model is constructed, so a model built before the client
        // locale is known keeps that bundle for its lifetime.
        Locale locale = NLSUtil.getClientLocale();
        m_configBundle = ResourceBundle.getBundle("oracle.sysman.db.pdb.ui.DbPdbUiMsg", locale);
    }

    /**
     * initializes the data for the model. the validators used need the data from the db bean. this method is called when the wizard
     * moves from one page to another and should initialize the data based on the data bean. Default implementation does nothing.
     */
    public void initializeData() {
    }

    public abstract void saveData();

    /**
     * validate the basic requirements for this page again any model objects. The model is responsible for returning the errors and
     * any other warnings. Since there could be multiple objects to validate , this method returns an arraylist. The methods returns
     * an empty arraylist is no errors are found. Generic checks can be performed here.
     */
    public abstract ArrayList<String> doBasicValidations();

    /**
     * @return Returns the configBundle.
     */
    public ResourceBundle getConfigBundle() {
        return m_configBundle;
    }

    /**
     * @param initialized
     *            The initialized to set.
     */
    public void setInitialized(boolean initialized) {
        this.m_initialized = initialized;
    }

    /**
     * @return Returns the initialized.
     */
    public boolean isInitialized() {
        return m_initialized;
    }

    /**
     * Package-private default of zero actions; only subclasses in this package can override it.
     */
    int getActionCount() {
        return 0;
    }

    /**
     * Returns null rather than an empty map by default, so callers must check for null before
     * reading headers.
     */
    HashMap<String, String> getProgressHeaders() {
        return null;
    }

    /**
     * @param warnings the warnings to set
     */
    public void setWarnings(ArrayList<String> warnings) {
        // Stores the caller's list itself, not a copy; later changes by either side are visible to
        // both.
        this.m_warnings = warnings;
    }

    /**
     * @return the warnings
     */
    public ArrayList<String> getWarnings() {
        return m_warnings;
    }

}
