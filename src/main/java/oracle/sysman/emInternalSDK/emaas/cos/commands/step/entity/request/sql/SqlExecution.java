package oracle.sysman.emInternalSDK.emaas.cos.commands.step.entity.request.sql;

import oracle.sysman.emInternalSDK.emaas.cos.commands.step.entity.request.base.BaseExecution;

import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Definition of an execution unit.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class SqlExecution extends BaseExecution {
    /**
     * The database entity to run against. When null it is omitted from the JSON.
     */
    private String dbEntityId;

    /**
     * Get the database entity id the command is to be run against.
     *
     * @return the database entity id the command is to be run against.
     */
    public String getDbEntityId() {
        return dbEntityId;
    }

    /**
     * Set database entity id.
     *
     * @param dbEntityId database entity id.
     */
    public void setDbEntityId(String dbEntityId) {
        this.dbEntityId = dbEntityId;
    }

}
