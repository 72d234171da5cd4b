// Stand-in for the management server SDK class oracle.sysman.emSDK.model.EMObject (the server is not available here).
package oracle.sysman.emSDK.model;

public class EMObject {

    /** The repository connection the host hands over, as the server gives its page models. */
    public java.sql.Connection getConnection() {
        try {
            return oracle.sysman.emSDK.sec.authz.EMSecurityContext.getConnection();
        } catch (java.sql.SQLException e) {
            throw new IllegalStateException("No repository connection", e);
        }
    }

    private boolean initialized;

    /** Loads the page model's data; marks the model initialized. */
    public void initializeData() {
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setInitialized(boolean flag) {
        this.initialized = flag;
    }

    private String targetName;

    public void setTargetName(String str) {
        this.targetName = str;
    }

    private String targetType;

    public void setTargetType(String str) {
        this.targetType = str;
    }

    public String getTargetName() {
        return targetName;
    }

    public String getTargetType() {
        return targetType;
    }


    /** The locale of the page's context (its view), else of the execution context (by default the default locale). */
    public java.util.Locale getLocale() {
        javax.faces.context.FacesContext faces = javax.faces.context.FacesContext.getCurrentInstance();
        if (faces != null && faces.getViewRoot() != null && faces.getViewRoot().getLocale() != null) {
            return faces.getViewRoot().getLocale();
        }
        return oracle.sysman.emSDK.app.EMExecutionContext.getExecutionContext().getLocale();
    }








    public boolean doValidation() {
        return false;
    }

    public org.apache.myfaces.trinidad.model.CollectionModel getDataForCollectionModel() {
        return null;
    }

    public int getPageConfigStatus() {
        return 0;
    }

    public void processSave() {
    }
    void updateData() {
    }

    public static final String DUPLICATE_TARGET = "DUPLICATE_TARGET";



    public static final String TARGET_EMPTY = "TARGET_EMPTY";


    public boolean isSummaryMode() {
        return false;
    }

    public java.util.HashMap handleConfirmation(javax.faces.event.ActionEvent event, java.util.HashMap confirmInputData) {
        return new java.util.HashMap<>();
    }



    public oracle.sysman.emSDK.pagemodel.PageTemplateModel customizePageTemplateModel(oracle.sysman.emSDK.pagemodel.PageTemplateModel ptm) {
        return null;
    }








}
