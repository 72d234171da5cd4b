/*
 * Models a named group together with two lists of excluded entities. The first list holds entries
 * by entity type and the second by entity name and type, and both use the nested
 * ExclusionListManageableEntity. Each nested entry carries a type, a name and a namespace, plus an
 * optional error code and message for reporting a problem with that entry. The class is a plain
 * data holder. Setters store the given list reference and getters return that same reference, so
 * outside changes to a list show through. Null fields are left out of JSON, and properties are
 * written in the order groupName, exclusionListEntityTypes, exclusionListEntityNames.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * This class represent the ExclusionListEntity and is used to identify the ExclusionListEntity model.
 * 
 */

@XmlRootElement
@ApiConverted
@JsonIgnoreProperties (ignoreUnknown = true)
@JsonSerialize (include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder ({ "groupName", "exclusionListEntityTypes", "exclusionListEntityNames" })
public class ExclusionListEntity implements Serializable
{

    // The outer class and the nested ExclusionListManageableEntity are both Serializable, so
    // instances with non-empty lists can be serialized.
    private static final long                    serialVersionUID          = 1L;

    // Set only by the one-argument constructor or the setter. It is written first in JSON because
    // of the declared property order.
    private String                               groupName;

    // Stays null until set. With NON_NULL inclusion, an unset list is left out of JSON rather than
    // written as an empty array.
    private List<ExclusionListManageableEntity>  exclusionListEntityTypes;
    // Held by reference. A caller that changes the list after calling the setter changes this
    // object's content too.
    private List<ExclusionListManageableEntity>  exclusionListEntityNames;

    // The Jackson annotations are repeated here because class annotations on the outer type do not
    // carry over to a nested class.
    @JsonSerialize (include = JsonSerialize.Inclusion.NON_NULL)
    @JsonIgnoreProperties (ignoreUnknown = true)
    public static class ExclusionListManageableEntity implements Serializable
    {
        private String entityType;
        private String entityName;
        private String namespaceName;
        // Declared as Integer rather than int so that a missing code stays null and is omitted
        // from JSON. An int would always be written, as 0 when unset.
        private Integer errorCode;
        // Null unless set, so entries without a problem serialize with no error fields at all.
        private String errorMessage;

        // Jackson builds entries through this constructor and then fills fields through the
        // setters.
        public ExclusionListManageableEntity ()
        {
        }

        // The name comes before the type in the parameter order, the reverse of the field order.
        // Swapping the arguments would store each value in the wrong field with no error. The
        // error code and message stay null.
        public ExclusionListManageableEntity (String entityName, String entityType, String namespaceName)
        {
            this.entityName = entityName;
            this.entityType = entityType;
            this.namespaceName = namespaceName;
        }

        /**
         * Gets the entity type
         * 
         * @return the entityType
         */
        @DefaultView
        @ApiModelProperty (value = "Entity type of the excluded entities.", example = "host", required = true)
        public String getEntityType ()
        {
            return entityType;
        }

        /**
         * Sets the entityType
         * 
         * @param entityType
         */
        public void setEntityType (String entityType)
        {
            this.entityType = entityType;
        }

        /**
         * Gets the entity name
         * 
         * @return the entityName
         */
        @DefaultView
        @ApiModelProperty (value = "Entity name of the excluded entities.", example = "host", required = false)
        public String getEntityName ()
        {
            return entityName;
        }

        /**
         * Sets the entityname
         * 
         * @param entityName
         */
        public void setEntityName (String entityName)
        {
            this.entityName = entityName;
        }

        /**
         * @return the namespaceName
         */
        @DefaultView
        @ApiModelProperty (value = "Namespace name of the excluded entities.", example = "namespace_1", required = false)
        public String getNamespaceName ()
        {
            return namespaceName;
        }

        /**
         * @param namespaceName the namespaceName to set
         */
        public void setNamespaceName (String namespaceName)
        {
            this.namespaceName = namespaceName;
        }

        /**
         * @return the errorCode
         */
        @DefaultView
        @ApiModelProperty (value = "Error code.", example = "7101", required = false)
        public Integer getErrorCode ()
        {
            // Returns null when no code was set, which callers must handle before unboxing.
            return errorCode;
        }

        /**
         * @param errorCode the errorCode to set
         */
        public void setErrorCode (Integer errorCode)
        {
            this.errorCode = errorCode;
        }

        /**
         * @return the errorMessage
         */
        @DefaultView
        @ApiModelProperty (value = "Error Message.", example = "invalid entity", required = false)
        public String getErrorMessage ()
        {
            return errorMessage;
        }

        /**
         * @param errorMessage the errorMessage to set
         */
        public void setErrorMessage (String errorMessage)
        {
            this.errorMessage = errorMessage;
        }
    }

    /**
     * Constructor
     */
    public ExclusionListEntity ()
    {
    }

    // Sets only the group name, so both lists stay null and are omitted from JSON until set.
    public ExclusionListEntity (String name)
    {
        this.groupName = name;
    }

    /**
     * Get the groupname
     * 
     * @return the groupName
     */
    @DefaultView
    @ApiModelProperty (value = "Group name of the excluded entities.", example = "WLS_G_1", required = true)
    public String getGroupName ()
    {
        return groupName;
    }

    /**
     * @param groupName the groupName to set
     */
    public void setGroupName (String groupName)
    {
        this.groupName = groupName;
    }

    /**
     * @return the exclusionListEntityTypes
     */
    @DefaultView
    @ApiModelProperty (value = "List of entity types of excluded entities.", example = "omc_host_linux", required = false)
    public List<ExclusionListManageableEntity> getExclusionListEntityTypes ()
    {
        // Returns the stored list itself, not a copy, and null if it was never set.
        return exclusionListEntityTypes;
    }

    /**
     * @param exclusionListEntityTypes the exclusionListEntityTypes to set
     */
    public void setExclusionListEntityTypes (List<ExclusionListManageableEntity> exclusionListEntityTypes)
    {
        this.exclusionListEntityTypes = exclusionListEntityTypes;
    }

    /**
     * @return the exclusionListEntityNames
     */
    @DefaultView
    @ApiModelProperty (value = "List of entity names and types of excluded entities.", example = "host_name_1", required = false)
    public List<ExclusionListManageableEntity> getExclusionListEntityNames ()
    {
        return exclusionListEntityNames;
    }

    /**
     * @param exclusionListEntityNames the exclusionListEntityNames to set
     */
    public void setExclusionListEntityNames (List<ExclusionListManageableEntity> exclusionListEntityNames)
    {
        // Stores the reference without copying. Passing null removes the property from JSON
        // output.
        this.exclusionListEntityNames = exclusionListEntityNames;
    }
}
