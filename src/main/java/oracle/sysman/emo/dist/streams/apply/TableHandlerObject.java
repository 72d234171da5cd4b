/*
 * Carries one table's handler settings for an apply process: the apply name passed to the
 * constructor, the owning schema, the object name and a raw ArrayList of handler details. The
 * getter hands back the stored list itself, so edits through it change this object.
 */
package oracle.sysman.emo.dist.streams.apply;

import java.util.ArrayList;

public class TableHandlerObject implements Cloneable
{
    private String           owner;

    private String           object;

    private ArrayList        handlerDetails;

    private String           applyName;

    public TableHandlerObject(String apply_name)
    {
        this.applyName = apply_name;
    }

    public String getApplyName()
    {
        return applyName;
    }

    public void setApplyName(String applyName)
    {
        this.applyName = applyName;
    }

    public String getOwner()
    {
        return owner;
    }

    public void setOwner(String owner)
    {
        this.owner = owner;
    }

    public String getObject()
    {
        return object;
    }

    public void setObject(String object)
    {
        this.object = object;
    }

    public ArrayList getHandlerDetails()
    {
        return handlerDetails;
    }

    public void setHandlerDetails(ArrayList handlerDetails)
    {
        this.handlerDetails = handlerDetails;
    }

}
