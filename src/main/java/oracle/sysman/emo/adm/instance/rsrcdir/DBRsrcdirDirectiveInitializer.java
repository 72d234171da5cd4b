/*
 * Fills directive-related RsrcdirAttributes from the database through one shared instance.
 * initialize casts the attributes and runs the general SQL from getGeneralInitializationSQL only
 * when that text is non-empty, with the object's name as its argument. It then refreshes the
 * selected directives and loads all consumer group names. The group names are sorted
 * case-insensitively and stored in availGroupNames.
 */
package oracle.sysman.emo.adm.instance.rsrcdir;

import java.util.Collections;
import java.util.Vector;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.instance.rsrcutil.SQLVecHelper;

public class DBRsrcdirDirectiveInitializer extends EMObjectInitializer
{

    /**
     * Created lazily by getInstance and shared by every caller after that.
     */
    private static DBRsrcdirDirectiveInitializer s_instance = null;
    private SQLVecHelper m_sqlHelper = new SQLVecHelper();

    public static DBRsrcdirDirectiveInitializer getInstance(){
	if (null == s_instance) {
	    s_instance = new DBRsrcdirDirectiveInitializer();
        }
	return s_instance;
    }

    private DBRsrcdirDirectiveInitializer() {
    }
    public void initialize(Attributes attributes, EMConnection emConnection)
        throws AdminObjectException
    {
        m_sqlHelper.setEMConnection(emConnection);
	// A different Attributes subtype causes a ClassCastException here.
	RsrcdirAttributes rsrcdirAttributes = (RsrcdirAttributes) attributes;
	RsrcdirDirectiveAttributes directiveAttr = rsrcdirAttributes.m_rsrcdirDirectiveAttributes;
	RsrcdirSQLDirectiveHelper sqlDirectiveHelper = new RsrcdirSQLDirectiveHelper(emConnection);
	String sql;
	Vector args;
	sql = getGeneralInitializationSQL(emConnection);
	args = new Vector();
	// The object's name is the only argument passed with the general SQL.
	args.addElement(rsrcdirAttributes.name);
	// Skipped when the hook returns null or empty text, which the version in this class always
	// does.
	if (sql != null && sql.length() > 0) {
	    sqlDirectiveHelper.executeQuery(sql, args);
	}
	refreshSelDirectives(directiveAttr, emConnection);
	refreshAvailGroupNames(rsrcdirAttributes, emConnection);
    }

    private void refreshAvailGroupNames(RsrcdirAttributes attr, EMConnection emConnection){
	String sql = "SELECT consumer_group FROM sys.dba_rsrc_consumer_groups";
	SQLVecHelper sqlHelper = new SQLVecHelper(emConnection);
	Vector names = (Vector)  sqlHelper.executeQuery(sql, null);
	// CASE_INSENSITIVE_ORDER needs String elements, so this relies on the query returning each
	// group name as a String.
	Collections.sort(names, String.CASE_INSENSITIVE_ORDER);
	// Replaces the vector reference, so the old list is not changed.
	attr.availGroupNames = names;
    }


    /**
     * A hook that subclasses can override to supply SQL for initialize. Returning empty text means
     * no general query runs.
     */
    protected String getGeneralInitializationSQL(EMConnection emConnection){
	return "";
    }

    private void refreshSelDirectives(RsrcdirDirectiveAttributes attr, EMConnection emConnection){
	String sql = "SELECT group_or_subplan, type, cpu_p1, cpu_p2, cpu_p3, " +
	"cpu_p4, cpu_p5, cpu_p6, cpu_p7, cpu_p8, parallel_degree_limit_p1, comments, active_sess_pool_p1, " +
	"queueing_p1, switch_group, switch_time, switch_estimate, max_est_exec_time, undo_pool " +
	"FROM sys.dba_rsrc_plan_directives WHERE plan = ?";
	Vector args = new Vector();
    }
}
