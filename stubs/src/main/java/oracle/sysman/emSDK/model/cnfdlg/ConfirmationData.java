// Stand-in for the management server SDK class oracle.sysman.emSDK.model.cnfdlg.ConfirmationData (the server is not available here).
package oracle.sysman.emSDK.model.cnfdlg;

public class ConfirmationData {

    public ConfirmationData(String str, Object value, Object value2, java.util.Locale locale) {
    }

    private String completeId;

    public void setCompleteId(String str) {
        this.completeId = str;
    }

    private String noButtonLabelKey;

    public void setNoButtonLabelKey(String str) {
        this.noButtonLabelKey = str;
    }

    private String postQuestionText;

    public void setPostQuestionText(String str) {
        this.postQuestionText = str;
    }

    private String yesButtonLabelKey;

    public void setYesButtonLabelKey(String str) {
        this.yesButtonLabelKey = str;
    }

    public ConfirmationData(oracle.sysman.emSDK.view.util.AdfUtil.MESSAGE_TYPE mESSAGE_TYPE, String str, String str2, String str3, java.util.Locale locale) {
    }

    private Object userData;

    public void setUserData(Object str) {
        this.userData = str;
    }

    private String questionText;

    public void setQuestionText(String str) {
        this.questionText = str;
    }
}
