package oracle.sysman.emo.adm.instance.rsrcgrp;

import java.util.Vector;

import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;

public class RsrcgrpGroupSQLGenerator extends EMObjectSQLGenerator 
{
    private static RsrcgrpGroupSQLGenerator s_instance = null;

    /**
     * Lazy initialization with no synchronization.
     */
    public static RsrcgrpGroupSQLGenerator getInstance() 
    {
        if (s_instance == null)
        {
	         s_instance = new RsrcgrpGroupSQLGenerator();
	    }

	    return s_instance;
    }


    private RsrcgrpGroupSQLGenerator ()
    {
    }

     public String getCreateSQL( BaseAdminObject object) 
     {
        RsrcgrpGroupBean rsrcgrpGroupBean = (RsrcgrpGroupBean) object;
        RsrcgrpGroupAttributes current = (RsrcgrpGroupAttributes) rsrcgrpGroupBean.getCurrentAttributes();

        String sql = "";              

        // Returns the description followed by a newline, or an empty string when the description
        // is null.
        if(null != current.description) {
             sql = sql + current.description + "\n";
         } // end of if()

        return sql;
     } // end of getCreateSQL

 
     public Vector getEditSQLs(BaseAdminObject object)
     {

        RsrcgrpGroupBean rsrcgrpGroupBean = (RsrcgrpGroupBean) object;
        RsrcgrpGroupAttributes current = (RsrcgrpGroupAttributes) rsrcgrpGroupBean.getCurrentAttributes(); 
        RsrcgrpGroupAttributes original = (RsrcgrpGroupAttributes) rsrcgrpGroupBean.getOriginalAttributes(); 

        Vector stmts = new Vector();
        String sql = "";

        // The comparison ignores case, so a change only in letter case produces no statement. A
        // null current description produces no statement.
        if ( current.description != null && !current.description.equalsIgnoreCase( original.description ) ) 
        {
            sql = sql + current.description + "\n";
        } // end of if()


        // An empty result is returned as an empty Vector.
        if (sql != null && !sql.equals("")) {
            stmts.addElement(sql);
        } //end of if(!isEmpty)
 
        return stmts;

    } // end of editSQL

	
} // end of class()
