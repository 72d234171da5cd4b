package oracle.sysman.emInternalSDK.emaas.cos.commands.step.entity.request.sql;

import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.emaas.cos.commands.step.entity.request.base.BaseCommandDefinition;

import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Definition of a SQL command.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class SqlCommandDefinition extends BaseCommandDefinition {
    /**
     * SQL script.
     */
    private String statement;

    /**
     * Command type.
     */
    private String type;

    /**
     * Bind variable list.
     */
    private List binds;

    /**
     * Out bind variable list.
     */
    private List outBinds;

    /**
     * Extra options.
     */
    private Map extraOptions;

    /**
     * @return Sql script.
     */
    public String getStatement() {
        // May be null until set. Null fields are left out of the JSON because of the NON_NULL
        // inclusion.
        return statement;
    }

    /**
     * Sql script.
     *
     * @param statement Sql script.
     */
    public void setStatement(String statement) {
        this.statement = statement;
    }

    /**
     * Get Command type.
     *
     * @return Command type.
     */
    public String getType() {
        return type;
    }

    /**
     * Command type.
     *
     * @param type Command type.
     */
    public void setType(String type) {
        // This type decides how the statement is interpreted, and on the step definition side it
        // is required.
        this.type = type;
    }

    /**
     * Return the binds.
     *
     * @return the binds.
     */
    public List getBinds() {
        return binds;
    }

    /**
     * Set the binds.
     *
     * @param binds the binds.
     */
    public void setBinds(List binds) {
        // Raw list, so the element types are not checked here. The list is stored by reference
        // rather than copied.
        this.binds = binds;
    }

    /**
     * Return the extra options.
     *
     * @return the extra options.
     */
    public Map getExtraOptions() {
        // Raw map of options that are passed through without interpretation.
        return extraOptions;
    }

    /**
     * Set the extra options.
     *
     * @param extraOptions the extra options.
     */
    public void setExtraOptions(Map extraOptions) {
        this.extraOptions = extraOptions;
    }

    /**
     * Return the out binds.
     *
     * @return the out binds.
     */
    public List getOutBinds() {
        return outBinds;
    }

    /**
     * Set the out binds.
     *
     * @param outBinds the out binds.
     */
    public void setOutBinds(List outBinds) {
        // Out binds are kept apart from input binds, and a null list is omitted from the JSON.
        this.outBinds = outBinds;
    }
}
