/*
 * Static helpers that join and split delimited strings, run a one-parameter repository query, and
 * copy an ArrayList into a Vector. validateCredentials checks the backup user through a UserObject
 * and leaves the matching message table in msg_table, which getMsgHash then returns.
 */
package oracle.sysman.emo.ob;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emo.hamanager.HALogger;
import oracle.sysman.emo.util.EmoJDBCUtil;

public class OBUtil
{
	public static final int CREDENTIAL_VALID = 0;
	public static final int CREDENTIAL_WARNING = 1;
	public static final int CREDENTIAL_ERROR = 2;
	public  Hashtable msg_table = null;

    /**
     * A null list gives ""; the delimiter goes only between elements, so ["a","b"] with "," gives
     * "a,b".
     */
    public static String convertListToString(List list, String delimeter)
    {
        if(list == null)
        {
            return "";
        } else
        {
            StringBuffer sb = new StringBuffer();
            int count = 0;
            for(int i = 0; i < list.size(); i++)
            {
                String s = (String)list.get(i);
                if(count != 0)
                    sb.append(delimeter);
                sb.append(s);
                count++;
            }

            return sb.toString();
        }
    }

    /**
     * StringTokenizer treats each character of the delimiter as a separator and drops empty
     * tokens, so "a,,b" with "," gives [a, b]; null gives an empty list.
     */
    public static List<String> convertStringToList(String baseString, String delimeter)
    {
        List<String> list = new ArrayList<String>();
        if(baseString == null)
        {
            return list;
        } else
        {
            StringTokenizer st = new StringTokenizer(baseString, delimeter);
            while(st.hasMoreTokens()) 
            {
                list.add(st.nextToken());
            }
            return list;
        }
    }

    /**
     * The query must hold exactly one placeholder, which is bound to value. It returns the first
     * column of the first row, or null when there are no rows or a SQLException occurs; the
     * statement and result set are closed in the finally block.
     */
    public static String singleRepositoryQuery(Connection repConn, String query, String value)
    {
    	PreparedStatement stmt = null;
        ResultSet rs = null;
        String return_value = null;

        try
        {
            stmt = repConn.prepareStatement(query);
            stmt.setString(1, value);
            rs = stmt.executeQuery();
            if(rs.next())
                return_value = rs.getString(1);
            rs.close();
        }
        catch(SQLException e)
        {
            StringBuffer err_msg = new StringBuffer();
            err_msg.append("OBUtil: singleRepositoryQuery:\t");
            err_msg.append(query);
            err_msg.append(" *** ");
            err_msg.append(value);
            err_msg.append(": SQLException: ");
            err_msg.append(e);
        } finally {
        	EmoJDBCUtil.close(stmt, rs);
        }
        return return_value;
    }

    public static Vector toVector(ArrayList ar)
    {
        Vector v = new Vector();
        if(ar == null) 
        {
            return v;
        } else 
        {
            for(int i = 0; i < ar.size(); i++) 
            {
                v.add(ar.get(i));
            }
            return v;
        }
    }

    /**
     * Splits on each match, trims every part, and skips one character past each match. With ","
     * the string "a, b,c" gives [a, b, c]. Text with no match gives a one-element list, an empty
     * string gives an empty list, and a null argument gives null.
     */
    public static ArrayList explode(String needle, String fString)
    {
    	ArrayList results = new ArrayList();
        if(needle == null || fString == null)
        {
            return null;
        } else 
        {
            if(fString.indexOf(needle) == -1 && fString.length() > 0) 
            {
                results.add(fString);
                return results;
            }
            if(fString.indexOf(needle) == -1)
                return results;
            do
            {
                String sNode = fString.substring(0, fString.indexOf(needle)).trim();
                fString = fString.substring(fString.indexOf(needle) + 1).trim();
                results.add(sNode);
            } while(fString.indexOf(needle) != -1);
            results.add(fString);
            return results;
        }
    }
    
    /**
     * Lists the configured user through a UserObject. It returns CREDENTIAL_ERROR with the errors
     * when any are reported or the first result is not exactly that user name. Otherwise it
     * returns CREDENTIAL_WARNING with the warnings when there are any, and CREDENTIAL_VALID with
     * the info messages when there are none.
     */
    public int validateCredentials(Connection repConn, ResourceBundle obBundle, String target, EMCredentialReference ec, 
    		EMCredentialReference osb_ec, String abPath, HALogger logger)
    {
    	String error = null;
    	
    	UserObject uo = new UserObject(repConn, obBundle, target, ec, osb_ec, abPath, logger);
    	ArrayList results = uo.getObUser(uo.getOBUsername(), false);
    	String validate_un = null;
  
    	if (results != null && results.size() > 0)
    		validate_un = (String)results.get(0);
    	
    	// Determine if there are any errors, warnings or info to display
    	msg_table = new Hashtable();
        
        if ((uo.getErrors().size() > 0) || validate_un == null || validate_un.length() == 0 || !validate_un.equals(uo.getOBUsername()))
        {
        	msg_table = uo.getErrors();
        	return CREDENTIAL_ERROR;
        }
        else
        {
        	if (uo.getWarnings().size() > 0)
        	{
        		msg_table = uo.getWarnings();
            	return CREDENTIAL_WARNING;
        	}
        	else
        	{
        		msg_table = uo.getInfo();
        		return CREDENTIAL_VALID;
        	}
        }
    }
    
    
    public Hashtable getMsgHash()
    {
    	return msg_table;
    }
    
    /**
     * Despite its name, this overload replaces msg_table with the given table.
     */
    public void getMsgHash(Hashtable table)
    {
    	msg_table = table;
    }
   
}
