/*
 * Builds DROP DIMENSION statements for one or several dimensions from values stored in the command
 * context and delegates other command handling to DBObjectCommandHandler. A single instance is
 * created on the first getInstance call and returned afterwards. Owner and object names are
 * wrapped in double quotes, with embedded quotes doubled, before they are joined into the
 * statement.
 */
package oracle.sysman.emo.adm.olap.dimension;

import java.sql.SQLException;
import java.util.Vector;

import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.adm.DBObjectCommandException;
import oracle.sysman.emo.adm.DBObjectCommandHandler;

public class DimensionCommandHandler extends DBObjectCommandHandler {
    private static DimensionCommandHandler s_dimensionCommandHandler;

    private DimensionCommandHandler() {
    }

    /**
     * Creates the instance on first use; later calls return the same object.
     */
    public static DimensionCommandHandler getInstance() {
        if (s_dimensionCommandHandler == null) s_dimensionCommandHandler = new DimensionCommandHandler();
        return s_dimensionCommandHandler;
    }

    public Object commandIssued(String commandId, EMConnection conn, AdminObjectContext context) throws SQLException,
                                                                                                        DBObjectCommandException,
                                                                                                        AdminObjectException {
        return super.commandIssued(commandId, conn, context);
    }

    public String getCreateURL(PageInfo pageInfo) {
        return null;
    }

    /**
     * The owner comes from the "sname" context attribute; when it is null, the statement names
     * only the object. For example, owner SCOTT and name SALES_DIM give DROP DIMENSION
     * "SCOTT"."SALES_DIM".
     */
    protected String getDeleteSQL(AdminObjectContext context) throws DBObjectCommandException {
        String dimOwner = (String) context.getContextAttribute("sname");
        String dropObject = (dimOwner != null ? quoteIdentifier(dimOwner) + "." : "") + quoteIdentifier(getObjectName(context));
        return "DROP DIMENSION " + dropObject;
    }

    /**
     * Doubles each embedded quote, so the name a"b becomes "a""b" and stays one quoted identifier.
     */
    private static String quoteIdentifier(String name) {
        return "\"" + (name == null ? "" : name.replace("\"", "\"\"")) + "\"";
    }

    /**
     * snames and onames are read as parallel lists by index, one statement per onames entry, so
     * snames needs at least as many entries.
     */
    protected String[] getDeleteSQLs(AdminObjectContext context) throws DBObjectCommandException {
        Vector snames = (Vector) context.getContextAttribute("snames");
        Vector onames = (Vector) context.getContextAttribute("onames");
        int size = onames.size();
        String sqls[] = new String[size];
        for (int i = 0; i < size; i++) {
            String sname = (String) snames.elementAt(i);
            String oname = (String) onames.elementAt(i);
            String dropObject = (sname != null ? quoteIdentifier(sname) + "." : "") + quoteIdentifier(oname);
            sqls[i] = "DROP DIMENSION " + dropObject;
        }

        return sqls;
    }
}
