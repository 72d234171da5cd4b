package oracle.sysman.emInternalSDK.emaas.cos.commands.step.entity.request.sql;

import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.emaas.cos.commands.step.entity.request.base.BaseStepDefinition;
import oracle.sysman.emInternalSDK.emaas.cos.step.annotations.Field;
import oracle.sysman.emInternalSDK.emaas.cos.step.validator.constraints.NotNull;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Definition of a database SQL entity step.
 */
@SuppressWarnings("unused")
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public interface EntitySqlStepDefinition extends BaseStepDefinition {
    /**
     * Sql script.
     *
     * @return script to run.
     */
    @Field(name = "statement")
    @NotNull
    String getStatement();

    /**
     * Command type which will be used to decide how to interpret the value of "statement".
     *
     * @return command type.
     */
    @Field(name = "type")
    @NotNull
    String getType();

    /**
     * Extra options.
     *
     * @return extra options.
     */
    @Field(name = "extraOptions")
    Map getExtraOptions();

    /**
     * The bind variables for SQL execution
     *
     * @return The bind variables
     */
    @Field(name = "binds")
    List getBinds();

    /**
     * The out bind variables for SQL execution
     *
     * @return The out bind variables
     */
    @Field(name = "outBinds")
    List getOutBinds();

}
