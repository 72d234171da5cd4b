/*
 * Supplies the English text for target operation messages as a ListResourceBundle, pairing each
 * key string from TargetDataMsgID with a template. Callers resolve a template through
 * ResourceBundle lookup by key. getString returns the raw text, so the {0} and {1} markers are
 * positional MessageFormat arguments left for whoever formats the message.
 */
package oracle.sysman.db.conf.targetopscore.rsc;

import java.util.ListResourceBundle;

public class TargetDataMsg extends ListResourceBundle
{
    /**
     * ListResourceBundle calls this when it builds its lookup table, so the rows returned here
     * define every key the bundle answers. The shared static array is returned directly and must
     * not be modified.
     */
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Each row is {key, template}, and keys and values must be non-null. Row order does not matter
     * because lookup is by key, and a key absent here makes getString throw
     * MissingResourceException. If a template is run through MessageFormat, a literal single quote
     * must be written as two, while the double quotes used here need no escaping. Templates take
     * zero, one or two arguments: ADD_TARGET_VERB_FAILURE with arguments A and B reads Failed to
     * Add Target "A, B".
     */
    static final Object[][] contents =
    {
        { TargetDataMsgID.ADD_TARGET_SUCCESS,
          "Target \"{0}\" added successfully" },
        { TargetDataMsgID.TARGET_EXISTS_ERR,
          "Error: Target already exists in repository" },
        { TargetDataMsgID.CANNOT_SAVE_TO_AGENT_ERR,
          "Error: Cannot save the target to the agent" },
        { TargetDataMsgID.TARGET_TYPE_DOES_NOT_EXIST_ERR,
          "Error: Target type specified does not exist" },
        { TargetDataMsgID.TARGET_TYPE_NOT_APPLICABLE,
          "Error: Target type specified is not applicable" },
        { TargetDataMsgID.SYNTAX_INVALID_PROPERTY_ERR,
          "Syntax Error: Invalid properties specified" },
        { TargetDataMsgID.INSUFFICIENT_PRIVILEGE_ERR,
          "Error: Insufficient privilege to change target owner." },
        { TargetDataMsgID.INSUFFICIENT_MNTR_CREDS_ERR,
          "Error: User \"{0}\" has insufficient monitoring privileges" },
        { TargetDataMsgID.ID_ATTRS_MATCH_ERR,
          "Error: Target \"{0}\" already exists in repository based on properties" },
        { TargetDataMsgID.ASSOC_ALREADY_EXISTS_ERR,
          "Error: Association already exists in repository" },
        { TargetDataMsgID.ADD_TARGET_VERB_FAILURE,
          "Failed to Add Target \"{0}, {1}\"." },
        { TargetDataMsgID.MISSING_PROPERTY_ERR,
          "Error: Required properties are missing: {0}" },
         { TargetDataMsgID.INSUFFICIENT_PRIVILEGES_ON_TARGET_ERR,
          "Error: CREATE_TARGET privilege is required to create this target" },
        { TargetDataMsgID.TARGET_TYPE_IS_NOT_MAT_ERR,
          "Error: Target type specified is not multi-agent target type" },
        { TargetDataMsgID.INSTANCE_TARGET_ERR,
          "Error: Instance target \"{0}:{1}\" does not exist" },
        { TargetDataMsgID.ORACLEHOME_CHK_ERR,
          "Instance database targets have different Oracle Homes" },
        { TargetDataMsgID.INVALID_HOST_CLUSTER_ASSOC_ERR,
          "Input Host should match a host target of any specified input Instance targets, which is already added." },
        { TargetDataMsgID.TIMEZONE_CHK_ERR,
          "Instance database targets have different time zone region" },
        {TargetDataMsgID.MULTI_CLUSTER_CHK_ERR,
        "Instance database targets from different clusters"},
        { TargetDataMsgID.CLUSTER_MISMATCH_CHK_ERR,
          "Host for Input Instance database target does not belong to the specified input cluster name" },
        { TargetDataMsgID.CLUSTER_INPUT_ERR,
          "Cluster Name input property not specified" },
        { TargetDataMsgID.HOST_CLUSTER_ASSOC_FAILED,
          "Host target is not part of any cluster for Input Instance database targets" },
        {TargetDataMsgID.CLUSTER_NAME_NOT_EXIST_ERR,          "Error: Cluster target with cluster name  \"{0}\" does not exist"},
        {TargetDataMsgID.CREDENTIAL_SET_ERR,            "Error: No monitoring credential set found for type {0}"},
        {TargetDataMsgID.HOST_ALREADY_PART_OF_CLUSTER_ERR, "Error: Host {0} is already a part of cluster {1}"},
        { TargetDataMsgID.WAIT_FOR_PROMOTE_TIME_OUT_ERR, "Timed out while saving to agent. Please check the agent after some time"}
    };
}
