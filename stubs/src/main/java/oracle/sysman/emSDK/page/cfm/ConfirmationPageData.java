// Stand-in for the management server SDK class oracle.sysman.emSDK.page.cfm.ConfirmationPageData (the server is not available here).
package oracle.sysman.emSDK.page.cfm;

public class ConfirmationPageData {

    private String postQuestionText;

    public void setPostQuestionText(String str) {
        this.postQuestionText = str;
    }

    private String questionText;

    public void setQuestionText(String str) {
        this.questionText = str;
    }

    private String returnURL;

    public void setReturnURL(String str) {
        this.returnURL = str;
    }

    private String selectedGlobalHeader;

    public void setSelectedGlobalHeader(String str) {
        this.selectedGlobalHeader = str;
    }

    private String selectedGlobalTabOrButton;

    public void setSelectedGlobalTabOrButton(String str) {
        this.selectedGlobalTabOrButton = str;
    }

        private static final java.util.concurrent.atomic.AtomicLong IDS = new java.util.concurrent.atomic.AtomicLong();

    private final String id = String.valueOf(IDS.incrementAndGet());

    String getId() {
        return id;
    }

    /** Keeps the confirmation in the user's session, under its id, for the confirmation page. */
    public void storeData(javax.servlet.http.HttpServletRequest httpServletRequest) {
        httpServletRequest.getSession(true).setAttribute(ConfirmationPageData.class.getName() + "." + id, this);
    }
}
