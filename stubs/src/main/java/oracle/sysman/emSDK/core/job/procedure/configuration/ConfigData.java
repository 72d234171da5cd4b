// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData (the server is not available here).
package oracle.sysman.emSDK.core.job.procedure.configuration;

import java.util.LinkedHashMap;
import java.util.Map;

import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.VariableDef;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;

/** The variable values of a procedure configuration, by variable name; a variable is created when first asked for. */
public class ConfigData implements ValueObject {
    private final Map<String, Variable<?>> variables = new LinkedHashMap<>();
    private final Map<String, ConfigData> innerData = new LinkedHashMap<>();
    private Procedure procedure;

    public ConfigData() {}

    public ConfigData(Procedure procedure) { this.procedure = procedure; }

    public Procedure getProcedure() { return procedure; }

    /**
     * The variable of that name. For a procedure that defines its variables, one it doesn't define is
     * null and one it does starts with an empty value (an empty list for a LIST or TARGET_LIST variable).
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public Variable getVariable(String name) {
        if (procedure == null || procedure.getVariableDefs().isEmpty()) {
            return variables.computeIfAbsent(name, Variable::new);
        }
        if (!variables.containsKey(name)) {
            for (VariableDef def : procedure.getVariableDefs()) {
                if (def.getName().equals(name)) {
                    Variable variable = new Variable(name);
                    try {
                        variable.setValue("LIST".equalsIgnoreCase(def.getTypeName()) ? new ListValue<>()
                                          : "TARGET_LIST".equalsIgnoreCase(def.getTypeName()) ? new TargetList(def.getTargetPropertyNames(), def.getTargetListPropertyNames()) : new ScalarValue());
                    } catch (LockedVariableException e) {
                        throw new IllegalStateException(e);
                    }
                    variables.put(name, variable);
                }
            }
        }
        return variables.get(name);
    }

    /** The variables that hold a value, by name. */
    public Map<String, Variable<?>> getVariables() { return variables; }

    @SuppressWarnings("rawtypes")
    public Variable getVar(String name) { return getVariable(name); }

    /** The target list held by the variable; a new empty list when the variable holds none yet (as the procedure defines it). */
    @SuppressWarnings("unchecked")
    public TargetList getTargetList(String name) {
        Variable<ValueObject> v = getVariable(name);
        if (!(v.getValue() instanceof TargetList)) {
            TargetList list = new TargetList();
            try {
                v.setValue(list);
            } catch (LockedVariableException e) {
                return list;
            }
        }
        return (TargetList) v.getValue();
    }

    public ValueObject getValue(VariableDef def) { return getVariable(def.getName()).getValue(); }

    @SuppressWarnings("unchecked")
    public void setValue(VariableDef def, ValueObject value) throws LockedVariableException {
        getVariable(def.getName()).setValue(value);
    }

    public boolean isVariableLocked(String name) { return getVariable(name).isLocked(); }

    public void lockVariable(String name) { getVariable(name).lock(); }

    public void unlockVariable(String name) { getVariable(name).unlock(); }

    public ConfigData getInnerConfigDataForStep(String stepName) throws PAFException {
        return innerData.computeIfAbsent(stepName, k -> new ConfigData());
    }

    public ValueType getValueType() { return ValueType.CONFIG_DATA; }
}
