/*
 * Root of the bean tree: it holds one AnalyticProperties, one Comand and one UserParameters, plus
 * lists of callbacks, supported and excluded target types, custom user parameters and custom
 * runtime parameters. It adds no logic of its own; each member is a plain field with a getter and
 * setter, and nested settings are reached by walking down through these getters.
 */
package oracle.sysman.db.gefcore.pojo.bean.integ;

import java.util.ArrayList;

public class IntegratorJson {
    /**
     * analytic_properties has no initializer, so like command and user_parameters it is null until
     * its setter runs; code reading through it must check for null first.
     */
    private AnalyticProperties analytic_properties;
    /**
     * The five lists start empty rather than null, but their setters accept any list, null
     * included, and the getters return the stored list itself, so edits through a getter change
     * this object.
     */
    private ArrayList<Callback> callback = new ArrayList<Callback>();
    private ArrayList<SupportedTargetType> supported_target_type = new ArrayList<SupportedTargetType>();
    private ArrayList<ExcludedTargetType> excluded_target_type = new ArrayList<ExcludedTargetType>();
    /**
     * The field is typed as Comand, spelled as that class is declared, while its accessors are
     * setCommand and getCommand, so the bean property is command.
     */
    private Comand command = null;
    private UserParameters user_parameters = null;
    private ArrayList<CustomUserParams> custom_user_params = new ArrayList<CustomUserParams>();
    private ArrayList<CustRuntimeParams> custom_runtime_parameters = new ArrayList<CustRuntimeParams>();

    public void setAnalytic_properties(AnalyticProperties analytic_properties) {
        this.analytic_properties = analytic_properties;
    }

    public AnalyticProperties getAnalytic_properties() {
        return analytic_properties;
    }

    public void setCallback(ArrayList<Callback> callback) {
        this.callback = callback;
    }

    public ArrayList<Callback> getCallback() {
        return callback;
    }

    public void setSupported_target_type(ArrayList<SupportedTargetType> supported_target_type) {
        this.supported_target_type = supported_target_type;
    }

    public ArrayList<SupportedTargetType> getSupported_target_type() {
        return supported_target_type;
    }

    public void setExcluded_target_type(ArrayList<ExcludedTargetType> excluded_target_type) {
        this.excluded_target_type = excluded_target_type;
    }

    public ArrayList<ExcludedTargetType> getExcluded_target_type() {
        return excluded_target_type;
    }

    public void setCommand(Comand command) {
        this.command = command;
    }

    public Comand getCommand() {
        return command;
    }

    public void setUser_parameters(UserParameters user_parameters) {
        this.user_parameters = user_parameters;
    }

    public UserParameters getUser_parameters() {
        return user_parameters;
    }

    public void setCustom_user_params(ArrayList<CustomUserParams> custom_user_params) {
        this.custom_user_params = custom_user_params;
    }

    public ArrayList<CustomUserParams> getCustom_user_params() {
        return custom_user_params;
    }

    public void setCustom_runtime_parameters(ArrayList<CustRuntimeParams> custom_runtime_parameters) {
        this.custom_runtime_parameters = custom_runtime_parameters;
    }

    public ArrayList<CustRuntimeParams> getCustom_runtime_parameters() {
        return custom_runtime_parameters;
    }
}
