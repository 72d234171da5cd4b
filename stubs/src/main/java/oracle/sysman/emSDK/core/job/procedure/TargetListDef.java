// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.procedure.TargetListDef (the server is not available here).
package oracle.sysman.emSDK.core.job.procedure;

/** A target list variable a procedure defines (of its variables, one of type TARGET_LIST), by name. */
public class TargetListDef {
    private final String name;

    public TargetListDef(String name) {
        this.name = name;
    }

    /** The credential usages the target list declares are in the procedure's definition, which the repository here doesn't hold: refused. */
    public java.util.List<oracle.sysman.emSDK.core.job.cred.CredentialUsageDef> getCredentialUsageDefs() {
        throw new UnsupportedOperationException("The credential usages of the target list " + name + " are in its procedure's definition, which the repository here doesn't hold");
    }
}
