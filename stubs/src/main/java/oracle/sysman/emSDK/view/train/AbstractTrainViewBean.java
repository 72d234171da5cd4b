// Stand-in for the management server SDK class oracle.sysman.emSDK.view.train.AbstractTrainViewBean (the server is not available here).
package oracle.sysman.emSDK.view.train;

public class AbstractTrainViewBean {

    public void addMessage(Object value, String str, String str2) {
    }

        /** The train's current stop, counted from 1 (its first stop). */
    private int currentStep = 1;

    public int getCurrentStep() {
        return currentStep;
    }

    /** Moves to the next stop unless a step stopped the train (which then stays where it is: no outcome). */
    public String doNext() {
        if (stopTrain) {
            stopTrain = false;
            return null;
        }
        currentStep++;
        return "next";
    }

    /** The window's title: the process's name. */
    public Object getWindowTitle() {
        return getProcessName();
    }

    public String doCancel() {
        return null;
    }

        /** Moves back to the previous stop (the first one stays). */
    public String doPrev() {
        if (currentStep > 1) {
            currentStep--;
        }
        return "prev";
    }

    public String doSubmit() {
        return null;
    }

    private boolean enablePlusOne;

    public void setEnablePlusOne(boolean flag) {
        this.enablePlusOne = flag;
    }

    private boolean stopTrain;

    public void setStopTrain(boolean flag) {
        this.stopTrain = flag;
    }

    public void processTrainListener(boolean validateComponent) {
    }

    /** The action event of the train stop last clicked, set by processTrainListener. */
    protected javax.faces.event.ActionEvent m_ae;

        /** The train of the page's task flow, which the ADF controller builds from the flow's definition: there is none here. */
    public org.apache.myfaces.trinidad.model.MenuModel getTrainModel() {
        throw new IllegalStateException("No task flow is running here: the train has no model");
    }

    public void refreshTrain() {
    }

    public String getProcessName() {
        return null;
    }

    public Object getResult() {
        return null;
    }

    public String getReturnURL() {
        return null;
    }

    public java.util.HashMap handleConfirmation(javax.faces.event.ActionEvent event, java.util.HashMap confirmInputData) {
        return new java.util.HashMap<>();
    }

    public void processCancel(javax.faces.event.ActionEvent actionEvent) {
    }

    public void processSubmit(javax.faces.event.ActionEvent actionEvent) {
    }


    public static final String ERROR = "ERROR";


    public static final String WARNING = "WARNING";

        /** The action of the train stop last clicked (the command component of processTrainListener's event); none before a click. */
    public String getTrainAction() {
        if (m_ae == null) {
            return null;
        }
        Object action = m_ae.getComponent().getAttributes().get("action");
        return action == null ? null : action.toString();
    }

    private String returnURL;

    public void setReturnURL(String str) {
        this.returnURL = str;
    }

    public String getCurrentMessage() {
        return null;
    }

    public String performStepAction() throws Exception {
        return null;
    }



        /** The name of the current stop: its progress step's name where the train names its steps, else its number. */
    public String getCurrentStepName() {
        java.util.List<String> names = getProgressStepNames();
        return names != null && currentStep >= 1 && currentStep <= names.size() ? names.get(currentStep - 1) : String.valueOf(currentStep);
    }

    public void processTrain(javax.faces.event.ActionEvent actionEvent) {
    }

    public void validate(javax.faces.context.FacesContext facesContext, javax.faces.component.UIComponent uIComponent, Object value) {
    }



    public java.util.HashMap<String, String> getDisplayMessages() {
        return new java.util.HashMap<>();
    }

    public java.util.ArrayList<String> getProgressStepNames() {
        return new java.util.ArrayList<>();
    }

    public String getTargetContextTargetName() {
        return null;
    }

    public String getTargetContextTargetType() {
        return null;
    }

    public String onProgressActionFailure() {
        return null;
    }

    public String onProgressActionSuccess() {
        return null;
    }

    public String onProgressException(Exception ex) {
        return null;
    }

    public boolean performAction() throws Exception {
        return false;
    }

    public String getProgressHandlerEL() {
        return null;
    }
}
