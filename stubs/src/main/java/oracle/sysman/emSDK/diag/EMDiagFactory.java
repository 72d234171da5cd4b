// Stand-in for the management server SDK class oracle.sysman.emSDK.diag.EMDiagFactory (the server is not available here).
package oracle.sysman.emSDK.diag;

public class EMDiagFactory {
    private final String component;

    public EMDiagFactory() { this(null); }

    private EMDiagFactory(String component) { this.component = component; }

    public static EMDiagFactory getInstance(String component) { return new EMDiagFactory(component); }

    public EMDiag getEMDiagObject(Class<?> forClass) { return new EMDiag(); }
}
