// Stand-in for the management server SDK class oracle.sysman.emSDK.emCLI.Option (the server is not available here).
package oracle.sysman.emSDK.emCLI;

public class Option {
    private String name;
    private String value;
    public Option() {}
    public Option(String name, String value) { this.name = name; this.value = value; }
    public String getName() { return name; }
    public String getValue() { return value; }
    public String toString() { return value == null ? "-" + name : "-" + name + "=" + value; }
}
