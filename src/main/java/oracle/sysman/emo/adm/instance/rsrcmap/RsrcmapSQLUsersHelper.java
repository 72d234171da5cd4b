package oracle.sysman.emo.adm.instance.rsrcmap;

import java.sql.SQLException;
import java.util.Vector;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.instance.rsrcutil.SQLHelper;

/***
* This is a helper class to execute SQL queries/statements 
* to get/display the list of users.  
* Superclass handles all the execution; this class just needs
* to create the SQL query.
*
***/
public class RsrcmapSQLUsersHelper extends SQLHelper {

    /**********************************************************************
     * default constructor
     **********************************************************************/
    public RsrcmapSQLUsersHelper() {
	super();
    }

    /**********************************************************************
     * Constructs helper with given connection.
     **********************************************************************/
    public RsrcmapSQLUsersHelper(EMConnection conn) {
	super(conn);
    }


    /***
     * Process result set.  
     * @return results as Vector.
     **/
    protected Object getFromResultSet() throws SQLException {
	// Each row turns into one RsrcmapUserAttributes holding only the first column, and the vector
	// keeps the row order of the query.
	Vector v = new Vector();
	while(m_result.next()) {
	    RsrcmapUserAttributes user = new RsrcmapUserAttributes();
	    user.user = m_result.getString(1);
	    v.addElement(user);
	}
	return v;
    }


    /***
     * Executes the query.
     * @param args ... first is criteria.
     **/
    public Object executeQuery(Vector args) {
	// A null argument list becomes a single "%" pattern, so every user matches instead of the
	// query getting no bind value.
	if(null == args) {
	    args = new Vector();
	    args.addElement("%");
	}
	// The one bind value is a LIKE pattern, so callers may pass wildcards; the ORDER BY keeps the
	// names ascending.
	String sql = "SELECT username FROM sys.dba_users WHERE username like ? ORDER BY 1";
        return super.executeQuery(sql, args);
    }

}
