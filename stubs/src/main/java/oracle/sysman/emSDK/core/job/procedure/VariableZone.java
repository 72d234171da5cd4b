// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.procedure.VariableZone (the server is not available here).
package oracle.sysman.emSDK.core.job.procedure;

/** A zone of a procedure's interview: its name and the variables shown in it, as made. */
public class VariableZone {
    private final String name;
    private final java.util.List<VariableDef> variables;

    public VariableZone(String name, java.util.List<VariableDef> variables) {
        this.name = name;
        this.variables = variables;
    }

    public String getName() {
        return name;
    }

    public java.util.List<oracle.sysman.emSDK.core.job.procedure.VariableDef> getVariables() {
        return variables;
    }
}
