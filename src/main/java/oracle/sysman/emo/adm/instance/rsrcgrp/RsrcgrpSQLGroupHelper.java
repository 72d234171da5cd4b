/*
 * Copies consumer group details from query rows into the group attributes held inside the
 * RsrcgrpAttributes given through setAttributes, matching rows by the first column against that
 * object's name. setAttributes must be called before the query runs; otherwise getFromResultSet
 * returns null.
 */
package oracle.sysman.emo.adm.instance.rsrcgrp;

import java.sql.SQLException;

import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.instance.rsrcutil.SQLHelper;

/**
 * The SQL Helper class to fill the Group Attributes of the Resource Group BEAN from the query
 * results. It obtains the Attributes of the corresponding Group(s).
 */
public class RsrcgrpSQLGroupHelper extends SQLHelper 
{

     /**
      * Must be an RsrcgrpAttributes, since getFromResultSet casts it.
      */
     private Attributes m_attributes = null;


     public RsrcgrpSQLGroupHelper() {}

     public RsrcgrpSQLGroupHelper(EMConnection conn)
     {
          super(conn);
     }

     public void      setAttributes(Attributes attributes)
     {
         m_attributes = attributes;
     }
                 
     public Attributes getAttributes() 
     {
         return(m_attributes);
     }
    
     
     @Override
     protected Object getFromResultSet() throws SQLException
     {
         String MandatoryValue = "YES";
         // loop until out of rows

         if (null == m_attributes)
         {
         	return null;
         }

         RsrcgrpAttributes rsrcgrpAttributes = (RsrcgrpAttributes) m_attributes;
         RsrcgrpGroupAttributes rsrcgrpGroupAttributes = (rsrcgrpAttributes.m_rsrcgrpGroupAttributes);
         // Every row is read; a later matching row overwrites an earlier one, and with no match
         // the group attributes are returned unchanged.
         while ( m_result.next() )
         {
               // name must be non-null here, or equals throws.
               if (rsrcgrpAttributes.name.equals (m_result.getString(1)))
               {
                   rsrcgrpGroupAttributes.groupName = m_result.getString(1);
                   // True only when column 2 is exactly "YES"; null gives false.
                   rsrcgrpGroupAttributes.mandatory = MandatoryValue.equals(m_result.getString(2));
                   rsrcgrpGroupAttributes.description = m_result.getString(3);

                   //set the Policy Index;
                   rsrcgrpGroupAttributes.selectedSchedulingPolicyIndex = getSchedulingPolicyIndex(m_result.getString(4));
              }
   		 }
        return rsrcgrpGroupAttributes;
    }
    
    /**
     * Null or "ROUND-ROBIN" gives 0 and any other value gives 1, so "RUN-TO-COMPLETION" maps to 1,
     * the index RsrcgrpSQLGenerator turns back into that policy.
     */
    private int getSchedulingPolicyIndex(String policy)
    {
        int policyIndex = 0;
        if ((null == policy) || (policy.equals("ROUND-ROBIN")))
        {
            policyIndex = 0;
        }
        else
        {
            policyIndex = 1;
        }
        return policyIndex;
    }

}
