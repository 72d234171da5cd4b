/*
 * Loads database users from sys.dba_users whose names match a LIKE pattern, together with each
 * user's initial resource consumer group, as a Vector of RsrcgrpUserAttributes.
 */
package oracle.sysman.emo.adm.instance.rsrcgrp;

import java.sql.SQLException;
import java.util.Vector;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.instance.rsrcutil.SQLHelper;

public class RsrcgrpSQLAvailUserHelper extends SQLHelper
{

     public RsrcgrpSQLAvailUserHelper()
     {
     } // end of constructor
     
     public RsrcgrpSQLAvailUserHelper( EMConnection conn)
     {
         super( conn );
     } // end of constructor

     protected Object getFromResultSet() throws SQLException
     {
     	Vector vctr = new Vector();

     	// Reads m_result, inherited from SQLHelper: column 1 is the user name and column 2 the
     	// initial consumer group, giving one entry per row in result order.
     	while(m_result.next())
     	{
     	    RsrcgrpUserAttributes row = new RsrcgrpUserAttributes();
     	    row.user = m_result.getString(1);
     	    row.currentInitialGroup = m_result.getString(2);
     	    vctr.addElement(row);
     	}
     	
    	return	vctr;
     } // end of getFromResultSet

    
     public Object executeQuery( Vector args )
     {

        // A null argument list becomes the single pattern "%", which matches every user name.
        if ( null == args )
        {
            args = new Vector();
            args.addElement("%");
        } // end of if()

         String sql = "SELECT username, initial_rsrc_consumer_group "+
                      "FROM sys.dba_users WHERE username like ?";

         return super.executeQuery( sql, args );

     } // end of execute
} // end of class
