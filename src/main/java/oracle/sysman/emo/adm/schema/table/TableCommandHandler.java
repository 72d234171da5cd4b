/*
 * Builds the SQL that removes a table or its rows, for one table from the context's schema and
 * object name, or for many from the parallel "snames" and "onames" vectors. The "deleteOption"
 * context attribute picks the statement. A missing value or "0" gives DROP TABLE, with CASCADE
 * CONSTRAINTS only when "deleteCascade" is "on". "1" gives DELETE and "2" gives TRUNCATE TABLE.
 * The quoted schema and table names fill the two %s slots through doSubs, and one shared handler
 * comes from getInstance.
 */
package oracle.sysman.emo.adm.schema.table;

import java.util.Vector;

import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emo.adm.DBObjectCommandException;
import oracle.sysman.emo.adm.schema.SchemaObjectCommandHandler;

import org.apache.log4j.Category;

/**
 * TableCommandHandler handles commands for table administrative objects.
 * 
 * 
 */
public class TableCommandHandler extends SchemaObjectCommandHandler implements TableConst {
    // Singleton instance
    private static TableCommandHandler s_tableCommandHandler;

    // logger
    private static Category cat = Category.getInstance("oracle.sysman.emo.adm.schema.table");

    /**
     * Private, so callers get the shared handler through getInstance.
     */
    private TableCommandHandler() {
    }

    @Override
    protected String getDeleteSQL(AdminObjectContext context) throws DBObjectCommandException {
        String deleteOption = (String) context.getContextAttribute("deleteOption");
        String deleteCascade = (String) context.getContextAttribute("deleteCascade");
        String[] bindings = new String[2];
        String sql = "";
        bindings[0] = getSchemaName(context);
        bindings[1] = getObjectName(context);
        // A missing option falls back to "0", so a request without it drops the table.
        if (deleteOption == null) {
            deleteOption = "0";
        }
        if (deleteOption.equals("0")) {
            if ( (deleteCascade != null) && deleteCascade.equals("on")) {
                sql = doSubs("DROP TABLE \"%s\".\"%s\" CASCADE CONSTRAINTS", bindings);
            } else {
                sql = doSubs("DROP TABLE \"%s\".\"%s\"", bindings);
            }
        } else if (deleteOption.equals("1")) {
            sql = doSubs("DELETE \"%s\".\"%s\"", bindings);
        } else if (deleteOption.equals("2")) {
            sql = doSubs("TRUNCATE TABLE \"%s\".\"%s\"", bindings);
        }
        // Stays empty when deleteOption is anything other than "0", "1" or "2".
        return sql;
    }

    @Override
    protected String[] getDeleteSQLs(AdminObjectContext context) throws DBObjectCommandException {
        String deleteOption = (String) context.getContextAttribute("deleteOption");
        String deleteCascade = (String) context.getContextAttribute("deleteCascade");
        if (deleteOption == null) {
            deleteOption = "0";
        }

        // Entry i of snames and onames name the same table, and the loop count comes from onames,
        // so snames needs at least as many entries.
        Vector snames = (Vector) context.getContextAttribute("snames");
        Vector onames = (Vector) context.getContextAttribute("onames");
        int size = onames.size();
        String[] sqls = new String[size];
        String sql = "";
        // The template is chosen once and reused for every table in the loop.
        if (deleteOption.equals("0")) {
            if ( (deleteCascade != null) && deleteCascade.equals("on")) {
                sql = "DROP TABLE \"%s\".\"%s\" CASCADE CONSTRAINTS";
            } else {
                sql = "DROP TABLE \"%s\".\"%s\"";
            }
        } else if (deleteOption.equals("1")) {
            sql = "DELETE \"%s\".\"%s\"";
        } else if (deleteOption.equals("2")) {
            sql = "TRUNCATE TABLE \"%s\".\"%s\"";
        }
        for (int i = 0; i < size; i++) {
            String[] bindings = new String[2];
            // The schema goes in the first slot and the table in the second, the same order
            // getDeleteSQL uses.
            bindings[0] = (String) snames.elementAt(i);
            bindings[1] = (String) onames.elementAt(i);
            sqls[i] = doSubs(sql, bindings);
        }
        return sqls;
    }

    // getInstance()
    public static TableCommandHandler getInstance() {
        // Created on the first call and returned on every later call.
        if (s_tableCommandHandler == null) {
            s_tableCommandHandler = new TableCommandHandler();
        }
        return s_tableCommandHandler;
    }
}
