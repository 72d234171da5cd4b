/*
 * Handles delete commands for resource directives. onDelete validates its inputs, reads the
 * directive name from the "oname" context attribute and looks up parent plans that refer to it. If
 * any exist it throws a localized error; otherwise it hands the delete to the superclass. The
 * handler is a lazily built singleton, and its messages come from the RsrcDirectiveMsg bundle in
 * the current locale.
 */
package oracle.sysman.emo.adm.instance.rsrcdir;

import java.sql.SQLException;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rsc.inst.RsrcDirectiveMsg;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.DBObjectCommandException;
import oracle.sysman.emo.adm.DBObjectCommandHandler;
import oracle.sysman.emo.adm.instance.rsrcutil.SQLVecHelper;

public class RsrcdirCommandHandler extends DBObjectCommandHandler {

    private static RsrcdirCommandHandler s_rsrcdirCommandHandler;

    /**
     * Private, so instances come only from getInstance.
     */
    private RsrcdirCommandHandler() {
    }

    /**
     * Refuses deletion while any parent plan refers to this directive. The check runs before the
     * superclass issues the delete.
     */
    public Object onDelete(EMConnection emConnection, AdminObjectContext context) throws SQLException, DBObjectCommandException {
        Object obj = null;
        // Parameters are checked before the context is read or any query runs.
        validateParameters(emConnection, context);
        String objectName = (String)context.getContextAttribute("oname");
        Vector parentPlans = getParentPlans(objectName, emConnection);
        // A null result (no name) and an empty vector both let the delete go ahead; a single
        // element is enough to block it.
        if (null != parentPlans && !parentPlans.isEmpty()) {
            throw new DBObjectCommandException(getString("DIRECTIVE_DELETE_ERROR"));
        }
        obj = super.onDelete(emConnection, context);
        return obj;
    }
    /**
     * Returns null for a null or empty name, and callers treat that the same as having no parents.
     */
    private Vector getParentPlans(String name, EMConnection emConnection){
        if (null == name || 0 == name.length()) {
            return null;
        }
        SQLVecHelper sqlHelper = new SQLVecHelper(emConnection);
        Vector args = new Vector();
        args.addElement(name);
        String sql = "";
        return (Vector) sqlHelper.executeQuery(sql, args);
    }
    protected String getDeleteSQL(AdminObjectContext context) throws
        DBObjectCommandException {
        // The one binding fills the template's single %s. For example, a'b becomes a''b, giving
        // group_directive => 'a''b'.
        String[] bindings = new String[1];
        String objectName = this.getObjectName(context);
        // Single quotes are doubled so the name stays inside the quoted PL/SQL literal.
        bindings[0] = (null == objectName) ? null : objectName.replace("'", "''");
        // The pending area is cleared and recreated first so the delete runs in a fresh area, then
        // submitted to apply it.
        return doSubs("BEGIN\n dbms_resource_manager.clear_pending_area();\n dbms_resource_manager.create_pending_area();\n " +
                      "dbms_resource_manager.delete_group_directive( group_directive => '%s' );\n " +
                      "dbms_resource_manager.submit_pending_area();\n END;", bindings);
    }


    public static RsrcdirCommandHandler getInstance() {
        // Not synchronized, so two racing threads may each build an instance.
        if (s_rsrcdirCommandHandler == null) {
            s_rsrcdirCommandHandler = new RsrcdirCommandHandler();
        }


        return s_rsrcdirCommandHandler;
    }

    private String getString(String MsgID) {
        return this.getBundle().getString(MsgID);
    }

    /**
     * Looked up again on each call; a missing key makes ResourceBundle.getString throw
     * MissingResourceException.
     */
    private ResourceBundle getBundle() {
        return ResourceBundle.getBundle(RsrcDirectiveMsg.class.getName(), getLocale());
    }
}
