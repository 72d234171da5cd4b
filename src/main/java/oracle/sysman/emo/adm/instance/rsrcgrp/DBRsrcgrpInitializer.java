/*
 * A single, lazily created initializer for resource-group objects; initialize only casts the given
 * attributes to RsrcgrpAttributes and reads nothing from the connection.
 */
package oracle.sysman.emo.adm.instance.rsrcgrp;

import java.sql.PreparedStatement;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.EMObjectInitializer;

public class DBRsrcgrpInitializer extends EMObjectInitializer
{
    private static DBRsrcgrpInitializer s_instance = null;

    public static DBRsrcgrpInitializer getInstance()
    {
        if ( null == s_instance )
        {
            s_instance = new DBRsrcgrpInitializer();
        }
        
        return s_instance;
    }

    private DBRsrcgrpInitializer()
    {

    }

    public void initialize(Attributes attribute, EMConnection conn)
            throws AdminObjectException
    {
       // The cast throws ClassCastException for any other Attributes type.
       RsrcgrpAttributes rsrcgrpAttr = (RsrcgrpAttributes)attribute;
       PreparedStatement stmt = null;
    }
}
