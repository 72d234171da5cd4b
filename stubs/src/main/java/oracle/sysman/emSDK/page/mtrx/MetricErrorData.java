// Stand-in for the management server SDK class oracle.sysman.emSDK.page.mtrx.MetricErrorData (the server is not available here).
package oracle.sysman.emSDK.page.mtrx;

public class MetricErrorData {

    public boolean getIsValid() {
        return isValid;
    }

    private String errorMessage;

    public void setErrorMessage(String str) {
        this.errorMessage = str;
    }

    private String errorTitle;

    public void setErrorTitle(String str) {
        this.errorTitle = str;
    }

    private boolean isValid;

    public void setIsValid(boolean flag) {
        this.isValid = flag;
    }
}
