// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData (the server is not available here).
package oracle.sysman.emSDK.core.job.procedure.configuration;

public class ConfigData {

    public oracle.sysman.emSDK.core.job.procedure.configuration.TargetList getTargetList(String str) { return null; }

    public oracle.sysman.emSDK.core.job.procedure.configuration.Variable getVar(String str) {
        return null;
    }

    public oracle.sysman.emSDK.core.job.procedure.configuration.Variable getVariable(String str) {
        return null;
    }

    public boolean isVariableLocked(String str) {
        return false;
    }

    public void unlockVariable(String str) {
    }

    public oracle.sysman.emSDK.core.job.procedure.Procedure getProcedure() {
        return null;
    }

    public oracle.sysman.emSDK.core.job.procedure.configuration.ValueObject getValue(oracle.sysman.emSDK.core.job.procedure.VariableDef variableDef) {
        return null;
    }

    public void lockVariable(String str) {
    }

    public Object setValue(oracle.sysman.emSDK.core.job.procedure.VariableDef variableDef, oracle.sysman.emSDK.core.job.procedure.configuration.ListValue listValue) {
        return null;
    }
    public oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData getInnerConfigDataForStep(String stepName) { return null; }
}
