// Stand-in for the management server SDK class oracle.sysman.emSDK.view.train.AbstractTrainViewBean (the server is not available here).
package oracle.sysman.emSDK.view.train;

public class AbstractTrainViewBean {

    public void addMessage(Object value, String str, String str2) {
    }

    public int getCurrentStep() {
        return 0;
    }

    public String doNext() {
        return null;
    }

    public Object getWindowTitle() {
        return null;
    }

    public String doCancel() {
        return null;
    }

    public String doPrev() {
        return null;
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

    public org.apache.myfaces.trinidad.model.MenuModel getTrainModel() {
        return null;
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

    public String getTrainAction() {
        return null;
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



    public String getCurrentStepName() {
        return null;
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
