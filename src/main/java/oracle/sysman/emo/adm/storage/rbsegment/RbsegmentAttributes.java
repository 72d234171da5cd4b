/*
 * Holds the rollback segment fields that Rbsegment reads and writes directly; shrinkUnits is a 1-3
 * index into Rbsegment's unit labels.
 */
package oracle.sysman.emo.adm.storage.rbsegment;

import oracle.sysman.emSDK.admObj.Attributes;

/**
 * Rollback segment attribute holder.
 *
 *
 */
public class RbsegmentAttributes extends Attributes
{
    public RbsegmentComponentAttributes m_compAttributes = null;
    public String shrinkOption = "OPTIMAL";
    public String shrinkSize = "";
    public int shrinkUnits = 1; // default is bytes

    /**
     * Copies the component attributes into a separate object, so editing a clone's component does
     * not change the source; the other fields come from super.clone.
     */
    public Object clone()
    {
        RbsegmentAttributes obj = null;
        obj = (RbsegmentAttributes)super.clone();
        if (obj.m_compAttributes!=null)
            obj.m_compAttributes = (RbsegmentComponentAttributes) m_compAttributes.clone();
        return obj;
    }


}
