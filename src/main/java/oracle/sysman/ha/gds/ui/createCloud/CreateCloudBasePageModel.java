package oracle.sysman.ha.gds.ui.createCloud;

import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.config.validation.ValidationStep;

/**
 * Base for each wizard page model. Loads the message bundle for the client locale at construction
 * time.
 */
public abstract class CreateCloudBasePageModel extends EMObject {

    private ResourceBundle gdsBundle = null;
    private static final String HA_GDS_UI_MSG_BUNDLE =
            "oracle.sysman.ha.gds.ui.HaGdsUiMsg";

    public CreateCloudBasePageModel() {
        super();
        Locale locale = NLSUtil.getClientLocale();
        gdsBundle = ResourceBundle.getBundle(HA_GDS_UI_MSG_BUNDLE, locale);
    }

    /**
     * Returns the navigation outcome for moving forward. It may throw to stop navigation.
     */
    public abstract String onNext() throws Exception;

    public abstract void onPrev() throws Exception;

    /**
     * Returns the get cloud data bean. This is only to facilitate getting
     * the common data bean object which is required in most cases.
     * @return
     */
    protected CreateCloudDataBean getCreateCloudDataBean() {
        return (CreateCloudDataBean) AdfUtil
                        .evaluateExpression("#{pageFlowScope.cloudDataBean}",
                                CreateCloudDataBean.class);
    }

    public void setGdsBundle(ResourceBundle gdsBundle) {
        this.gdsBundle = gdsBundle;
    }

    public ResourceBundle getGdsBundle() {
        return gdsBundle;
    }

    /**
     * The validation steps are enumerated in this method for validation test.
     *
     * @return list of validation steps
     */
    public ArrayList<ValidationStep> getValidationRequestSteps() {
        // The default is null, not an empty list, meaning no validation steps. Callers must handle
        // null.
        return null;
    }

    /**
     * This method is called after the data validation is complete. The
     * pageModel can then do whatever is necessary for continuing to the next
     * page or taking other action indicated in the validation result. Each page
     * model can override this method to perform their action.
     *
     * @param success
     *            whether the validation succeeded
     */
    public void onReturnValidationResponse(boolean success) {
    }

    /**
     * This method is called before beginning revalidation of data. During this
     * method, user input can be disabled to prevent the user from modifying the
     * data.
     */
    public void beforeBeginRevalidation() {
    }

    
    /**
     * These public boolean is to generically capture if each of the page model can provide dual content(form and summary).
     * This boolean can be overridden by any model to provide the dual content and summary
     */
    public boolean isSummaryMode()
    {
     // The default is form content only. Override to return true to show the summary view.
     return false;
    }
}
