package oracle.sysman.emo.adm.security.vpd;

import java.util.ArrayList;

import oracle.sysman.emSDK.admObj.Attributes;

/**
 * The attributes of a VPD policy group: the table or view it belongs to (its schema and name,
 * and both together as OWNER.NAME), the group's name, and the policies of the group (Policy
 * objects), in the order they are listed.
 *
 * <br/>The attributes are set and read through the getXXX()/setXXX() methods.
 */
public class PolicyGroupAttributes extends Attributes
{
    private String schemaName = null;
    private String objectName = null;
    private String objectSchemaName = null;
    private String policyGroupName = null;
    /**
     * Starts empty rather than null, so getPolicyList never returns null unless setPolicyList was
     * given null.
     */
    private ArrayList policyList = new ArrayList();

    public PolicyGroupAttributes()
    {
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getSchemaName()
    {
        return schemaName;
    }

    public void setSchemaName(String schemaName)
    {
        this.schemaName = schemaName;
    }

    public String getObjectName()
    {
        return objectName;
    }

    public void setObjectName(String objectName)
    {
        this.objectName = objectName;
    }

    /**
     * The object as OWNER.NAME.
     */
    public String getObjectSchemaName()
    {
        return objectSchemaName;
    }

    public void setObjectSchemaName(String objectSchemaName)
    {
        this.objectSchemaName = objectSchemaName;
    }

    public String getPolicyGroupName()
    {
        return policyGroupName;
    }

    public void setPolicyGroupName(String policyGroupName)
    {
        this.policyGroupName = policyGroupName;
    }

    public ArrayList getPolicyList()
    {
        return policyList;
    }

    public void setPolicyList(ArrayList policyList)
    {
        this.policyList = policyList;
    }

    /**
     * The copy gets its own policy list (the Policy objects themselves are shared).
     */
    public Object clone()
    {
        PolicyGroupAttributes copy = (PolicyGroupAttributes) super.clone();
        if (policyList != null)
            copy.policyList = new ArrayList(policyList);
        return copy;
    }
}
