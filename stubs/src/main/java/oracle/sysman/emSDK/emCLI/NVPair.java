// Stand-in for the management server SDK class oracle.sysman.emSDK.emCLI.NVPair (the server is not available here).
package oracle.sysman.emSDK.emCLI;

public class NVPair {
    private String name;
    private String value;
    public NVPair() {}
    public NVPair(String name, String value) { this.name = name; this.value = value; }
    public String getName() { return name; }
    public String getValue() { return value; }
    public boolean equals(Object o) {
        return o instanceof NVPair && java.util.Objects.equals(name, ((NVPair) o).name)
            && java.util.Objects.equals(value, ((NVPair) o).value);
    }
    public int hashCode() { return java.util.Objects.hash(name, value); }
    public String toString() { return name + "=" + value; }
}
