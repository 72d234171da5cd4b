// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.job.ui.DisplayParameter (the server is not available here).
package oracle.sysman.emInternalSDK.core.job.ui;

/** A job parameter as the job pages show it: name and value. */
public class DisplayParameter {
    private final String name;
    private String value;

    public DisplayParameter(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() { return name; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
}
