/*
 * Carries a named group with an optional display name and a tag-criteria expression as a plain
 * bean for JSON, XML and the API model. Jackson omits null fields and writes the rest in the order
 * name, display name, criteria. Equality and hashing cover all three fields, so two groups that
 * differ only in display name are not equal.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.uds;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Model of a group defined by tag criteria.
 */
@XmlRootElement
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@ApiConverted
@JsonPropertyOrder({"groupName", "groupDisplayName", "tagCriteria"})
@ApiModel(value = "UdsGroup", description = "@(UDS_MODEL_GROUP)")
public class UdsGroup {

    /**
     * Name of the Group.
     */
    String groupName;

    /**
     * Display Name for the Group.
     */
    String groupDisplayName;

    /**
     * The tag criteria that defines the Group.
     */
    String tagCriteria;

    // Leaves every field null; Jackson then leaves such fields out of the output.
    public UdsGroup() {
    }

    // No checks are made here; the required flags on the getters only affect the API
    // documentation.
    public UdsGroup(String groupName, String groupDisplayName, String tagCriteria) {
        this.groupName = groupName;
        this.groupDisplayName = groupDisplayName;
        this.tagCriteria = tagCriteria;
    }

    @DefaultView
    @ApiModelProperty(value = "The group name",
                      example = "my_group_name",
                      required = true)
    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    @DefaultView
    @ApiModelProperty(value = "The group display name",
                      example = "My Group Name",
                      required = false)
    public String getGroupDisplayName() {
        return groupDisplayName;
    }

    public void setGroupDisplayName(String groupDisplayName) {
        this.groupDisplayName = groupDisplayName;
    }

    @DefaultView
    @ApiModelProperty(value = "The tag criteria that defines the group",
                      example = "location=sfo AND organization=dev",
                      required = true)
    public String getTagCriteria() {
        return tagCriteria;
    }

    public void setTagCriteria(String tagCriteria) {
        this.tagCriteria = tagCriteria;
    }

    @Override
    public int hashCode() {

        // Seed 7 and multiplier 17 over the three fields in declaration order, the same fields
        // equals compares, so equal groups hash alike.
        int hash = 7;
        hash = 17 * hash + ObjectUtils.hashCode(this.groupName);
        hash = 17 * hash + ObjectUtils.hashCode(this.groupDisplayName);
        hash = 17 * hash + ObjectUtils.hashCode(this.tagCriteria);

        return hash;
    }

    @Override
    public boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Requires the exact same runtime class, so an instance of a subclass never compares
        // equal.
        if (getClass() != obj.getClass()) {
            return false;
        }

        final UdsGroup other = (UdsGroup) obj;

        if (!ObjectUtils.equals(this.groupName, other.groupName)) {
            return false;
        }
        if (!ObjectUtils.equals(this.groupDisplayName, other.groupDisplayName)) {
            return false;
        }
        if (!ObjectUtils.equals(this.tagCriteria, other.tagCriteria)) {
            return false;
        }

        return true;
    }

    @Override
    public String toString() {
        // Includes all three fields, printing null for any that are unset.
        return "UdsGroup{" + "groupName=" + groupName + ", groupDisplayName=" + groupDisplayName + ", tagCriteria=" + tagCriteria + '}';
    }
}
