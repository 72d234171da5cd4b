/*
 * Consumer group attributes that wrap a group-specific RsrcgrpGroupAttributes object, created with
 * every instance.
 */
package oracle.sysman.emo.adm.instance.rsrcgrp;

import oracle.sysman.emSDK.admObj.Attributes;

public class RsrcgrpAttributes extends Attributes
{
    public RsrcgrpGroupAttributes m_rsrcgrpGroupAttributes = null;

    public RsrcgrpAttributes()
    {
        // create group specific attributes
        m_rsrcgrpGroupAttributes = new RsrcgrpGroupAttributes();

    }

    public Object clone()
    {
        RsrcgrpAttributes obj = null;
        obj = (RsrcgrpAttributes)super.clone();
        if (null != obj.m_rsrcgrpGroupAttributes)
        {
            // Gives the copy its own clone of the group attributes, so edits made through the copy
            // do not reach the original's.
            obj.m_rsrcgrpGroupAttributes = (RsrcgrpGroupAttributes)m_rsrcgrpGroupAttributes.clone();
        }

        return obj;
    }

}
