// Stand-in for the management server SDK class oracle.sysman.emSDK.core.error.ErrorID (the server is not available here).
package oracle.sysman.emSDK.core.error;

public class ErrorID {

    private final String facility;
    private final int number;

    public ErrorID(String str, int num) {
        this.facility = str;
        this.number = num;
    }

    public String errorId() {
        return facility + "-" + number;
    }
}
