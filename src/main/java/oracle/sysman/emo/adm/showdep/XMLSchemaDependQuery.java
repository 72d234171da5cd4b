/*
 * Builds dependency queries for one registered XML schema. getDependencies runs two statements:
 * the dictionary query from getDbaDependencies1, and a one-row DUAL select that names the schema
 * owner as a HARD USER dependency. getDependents lists tables and views tied to the XML schema
 * through four UNION branches, using the quote-escaped name and owner.
 */
package oracle.sysman.emo.adm.showdep;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

public class XMLSchemaDependQuery extends DependQuery
{

    public XMLSchemaDependQuery(EMConnection connection)
    {
        super(connection);
    }

    public static String getQuerySourceType()
    {
        return "XML Schema";
    }

    public void getDependencies(String name, String schema)
        throws AdminObjectException
    {
        super.getDependencies(name, schema);
        String sqls[] = new String[2];
        // The escaped schema becomes the name column of the USER row, and selecting FROM DUAL
        // yields exactly one row.
        String userSql = "SELECT 'USER', '" + escapeLiteral(schema) + "', NULL, 'HARD', 'OWNER' FROM DUAL";
        String sql = getDbaDependencies1(name, schema);
        sqls[0] = sql;
        sqls[1] = userSql;
        execute(sqls);
    }

    public void getDependents(String name, String schema)
        throws AdminObjectException
    {
        super.getDependents(name, schema);
        name = escapeLiteral(name);
        schema = escapeLiteral(schema);
        // The four branches cover XML tables, tables with XML columns, XML views and views with
        // XML columns. Each is filtered by xmlschema equal to the name and owner equal to the
        // schema. Because UNION drops duplicates, a table found by both table branches appears
        // only once.
        StringBuffer buff = new StringBuffer();
        buff.append("SELECT  'TABLE', t.table_name, t.owner, 'HARD', 'TABLE', NULL FROM sys.dba_xml_tables t ");
        buff.append("WHERE t.xmlschema='");
        buff.append(name);
        buff.append("' AND t.owner='");
        buff.append(schema);
        buff.append("' UNION ");
        buff.append("SELECT 'TABLE', c.table_name, c.owner, 'HARD', 'TABLE', NULL ");
        buff.append("FROM sys.dba_xml_tab_cols c WHERE c.xmlschema='");
        buff.append(name);
        buff.append("' AND c.owner='");
        buff.append(schema);
        buff.append("' UNION ");
        buff.append("SELECT  'VIEW', v.view_name, v.owner, 'HARD', 'VIEW', NULL ");
        buff.append("FROM sys.dba_xml_views v WHERE v.xmlschema='");
        buff.append(name);
        buff.append("' AND v.owner='");
        buff.append(schema);
        buff.append("' UNION ");
        buff.append("SELECT  'VIEW', w.view_name, w.owner, 'HARD', 'VIEW', NULL ");
        buff.append("FROM sys.dba_xml_view_cols w WHERE w.xmlschema='");
        buff.append(name);
        buff.append("' AND w.owner='");
        buff.append(schema);
        buff.append("'");
        System.err.println("SQL is: [" + buff.toString() + "]");
        execute(buff.toString());
    }

    /**
     * Doubles each single quote so O'HARA becomes O''HARA. A null value, or one with no quote, is
     * returned unchanged.
     */
    private static String escapeLiteral(String value)
    {
        if (value == null || value.indexOf('\'') < 0)
            return value;
        StringBuffer buf = new StringBuffer(value.length() + 8);
        for (int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
            buf.append(c);
            if (c == '\'')
                buf.append(c);
        }
        return buf.toString();
    }
}
