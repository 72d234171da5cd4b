/*
 * Builds the text of a materialized view group setup script from a setup bean and its replicated
 * objects. getMVGSetupSQLs is the entry point and calls the other four methods in a fixed order.
 * It emits one group-creation block, then a CREATE SNAPSHOT for each "Table" object, then one
 * repobject registration for every object, then a refresh-group addition for each table that names
 * a group. Each statement is its own string in the returned Vector and ends with a "/" line, so it
 * can be run as a separate unit.
 */
package oracle.sysman.emo.dist.advRepl.setupmvg;

import java.util.Map;
import java.util.Vector;

public class MVGSetupSQLGenerator
{
    /**
     * The order matters: the repobject calls name the group made by the first block, and the
     * refresh additions name snapshots made in the second pass.
     */
    public static Vector getMVGSetupSQLs(MVGSetupBean bean)
    {
        Vector sqls = new Vector();
        String mvgroup = createMaterializedViewGroup(bean);
        sqls.add(mvgroup);

        Map repObjects = bean.getRepObjects();
        // The keys are copied once, so all three passes walk the objects in the same order, which
        // the map's iteration order sets.
        Object testKeys[] = repObjects.keySet().toArray();

        for (int j = 0; j < testKeys.length; j++)
        {
            // Keys must be Strings and values ReplicatedObjects, or the casts throw; getRepType
            // must not return null, since equalsIgnoreCase is called on it.
            ReplicatedObjects rep = (ReplicatedObjects) repObjects.get((String) testKeys[j]);
            String repType = rep.getRepType();
            if (repType.equalsIgnoreCase("Table"))
            {
                String mviews = createMaterializedViews(bean, rep);
                sqls.add(mviews);
            }
        }
        // statements to create MVG Objects
        for (int j = 0; j < testKeys.length; j++)
        {
            // Unlike the other two passes, this one registers every object, tables and other types
            // alike.
            ReplicatedObjects rep = (ReplicatedObjects) repObjects.get((String) testKeys[j]);
            String mvObjects = createMaterializedViewObjects(bean, rep);
            sqls.add(mvObjects);
        }
        //statements to add refresh group
        for (int j = 0; j < testKeys.length; j++)
        {
            ReplicatedObjects rep = (ReplicatedObjects) repObjects.get((String) testKeys[j]);
            String repType = rep.getRepType();
            // An empty refresh group name still passes this check; only null skips it.
            if (repType.equalsIgnoreCase("Table") && rep.getRefreshGroup() != null)
            {
                String refGroup = addRefreshGroup(bean, rep);
                sqls.add(refGroup);
            }
        }
        return sqls;
    }

    /**
     * Wraps DBMS_REPCAT.CREATE_SNAPSHOT_REPGROUP in an anonymous PL/SQL block, and each value sits
     * inside single quotes as given. Example: group "G1", site "ORCL" and mode "async" give gname
     * => 'G1', master => 'ORCL', propagation_mode => 'ASYNC'.
     */
    public static String createMaterializedViewGroup(MVGSetupBean bean)
    {
        StringBuffer tmp = new StringBuffer();
        String refGroup = bean.getMasterGroup();
        String link = bean.getMasterSite();
        String prop = bean.getPropMode();
        tmp.append("BEGIN\n");
        tmp.append("\tDBMS_REPCAT.CREATE_SNAPSHOT_REPGROUP(\n");

        tmp.append("\t" + "gname => '" + refGroup + "',\n");
        tmp.append("\t" + "master => '" + link + "',\n");
        // The mode must be non-null, as it is upper-cased.
        tmp.append("\t" + "propagation_mode => '" + prop.toUpperCase() + "'\n");
        // The last named argument has no trailing comma, so the closing parenthesis follows it on
        // its own line.
        tmp.append(" "+ ");\n");
        tmp.append("END;\n");
        // The slash ends the block for a SQL*Plus-style runner, and the blank lines separate it
        // from the next statement.
        tmp.append("/");
        tmp.append("\n\n");
        return tmp.toString();
    }

    /**
     * Builds one CREATE SNAPSHOT statement for a table, and getStorageClause must not return null.
     * Each optional clause appears only when its value is non-null and non-empty.
     */
    public static String createMaterializedViews(MVGSetupBean bean, ReplicatedObjects repobj)
    {
        StringBuffer tmp = new StringBuffer();
        String schema = repobj.getRepSchema();
        String objname = repobj.getRepObject();
        StorageSettingsBean ssB = repobj.getStorageClause();
        String freeSpace = ssB.getFreeSpace();
        String threshold = ssB.getThreshold();
        String initialTrans = ssB.getInitialTransaction();
        String maxtrans = ssB.getMaximumTransaction();
        String initial = ssB.getInitialSize();
        String next = ssB.getNextSize();
        String increaseBy = ssB.getIncreaseSizeBy();
        String minNumber = ssB.getMinNumber();
        String maxValue = ssB.getMaxValue();
        String link = bean.getMasterSite();
        String iniSizeBytes = ssB.getIniSizeBytes();
        String nextSizeBytes = ssB.getNextSizeBytes();

        // Schema and name are upper-cased inside double quotes, so schema "scott" and object "emp"
        // give "SCOTT"."EMP".
        tmp.append("CREATE SNAPSHOT \"" + schema.toUpperCase() + "\".\"" + objname.toUpperCase() + "\"\n");

        if (freeSpace != null && freeSpace.length() != 0)
            tmp.append(" PCTFREE " + freeSpace);
        if (threshold != null && threshold.length() != 0)
            tmp.append(" PCTUSED " + threshold);
        if (initialTrans != null && initialTrans.length() != 0)
            tmp.append(" INITRANS " + initialTrans);
        if (maxtrans != null && maxtrans.length() != 0)
            tmp.append(" MAXTRANS " + maxtrans);
        // STORAGE ( ... ) is opened only when at least one of its five values is set, so an empty
        // list is never written. maxValue, not maxNumber, supplies MAXEXTENTS.
        if ((initial != null && initial.length() != 0) || (next != null && next.length() != 0) || (increaseBy != null && increaseBy.length() != 0) || (minNumber != null && minNumber.length() != 0) || (maxValue != null && maxValue.length() != 0))
        {
            tmp.append(" STORAGE ( ");
            if (initial != null && initial.length() != 0)
            {
                tmp.append(" INITIAL " + initial);
                // "K Bytes" appends K, "M Bytes" appends M, and any other unit, such as the
                // default "Bytes", appends nothing. Example: initial "64" with "K Bytes" gives
                // INITIAL 64K. The unit must be non-null whenever the size is set.
                if (iniSizeBytes.equalsIgnoreCase("K Bytes"))
                {
                    tmp.append("K ");
                }
                else
                {
                    if (iniSizeBytes.equalsIgnoreCase("M Bytes"))
                    {
                        tmp.append("M ");
                    }
                }
            }
            if (next != null && next.length() != 0)
            {
                tmp.append(" NEXT " + next);
                if (nextSizeBytes.equalsIgnoreCase("K Bytes"))
                {
                    tmp.append("K ");
                }
                else
                {
                    if (nextSizeBytes.equalsIgnoreCase("M Bytes"))
                    {
                        tmp.append("M ");
                    }
                }
            }
            if (increaseBy != null && increaseBy.length() != 0)
                tmp.append(" PCTINCREASE " + increaseBy);
            if (minNumber != null && minNumber.length() != 0)
                tmp.append(" MINEXTENTS " + minNumber);
            if (maxValue != null && maxValue.length() != 0)
                tmp.append(" MAXEXTENTS " + maxValue);
            tmp.append(" )\n");
        }

        // With fastRefresh unset the snapshot is rebuilt in full on each refresh.
        if (repobj.isFastRefresh())
            tmp.append("REFRESH FAST\n");
        else
            tmp.append("REFRESH COMPLETE\n");

        if (repobj.isRowID())
            tmp.append("WITH ROWID \n");

        if (repobj.isUpdateable())
            tmp.append("FOR UPDATE \n");

        tmp.append("AS SELECT ");

        // The column list is pasted after SELECT as given. When it is blank, nothing is inserted
        // before FROM.
        String value = repobj.getColumnDetails();
        if (value != null && value.trim().length() != 0)
            tmp.append(value);
        // The data is read from the master table over the database link named by the master site,
        // under alias c, which the column list and where clause may use.
        tmp.append(" FROM \"" + schema.toUpperCase() + "\".\"" + objname.toUpperCase() + "\"@" + link.toUpperCase() + " c ");

        // whereClause starts as "", so no WHERE is written unless one is set.
        if (repobj.getWhereClause() != null && repobj.getWhereClause().length() != 0)
        {
            tmp.append("\nWHERE\n");
            tmp.append(repobj.getWhereClause());
        }
        // Unlike the PL/SQL blocks, this statement ends with a single newline after the slash.
        tmp.append("\n/\n");
        return tmp.toString();
    }

    /**
     * Calls DBMS_REFRESH.ADD with list set to schema.object as given, neither quoted nor
     * upper-cased. lax => TRUE lets the snapshot be moved from any refresh group it already
     * belongs to.
     */
    public static String addRefreshGroup(MVGSetupBean bean, ReplicatedObjects repobj)
    {
        StringBuffer tmp = new StringBuffer();
        String refGroup = repobj.getRefreshGroup();
        String objname = repobj.getRepObject();
        String objtype = repobj.getRepType();
        String schema = repobj.getRepSchema();
        tmp.append("BEGIN\n");
        tmp.append("\tDBMS_REFRESH.ADD(\n");

        tmp.append("\t" + "name => '" + refGroup + "',\n");
        tmp.append("\t" + "list => '" + schema + "." + objname + "',\n");
        tmp.append("\t" + "lax => TRUE\n");

        tmp.append(" "+ ");\n");
        tmp.append("END;\n");
        tmp.append("/");
        tmp.append("\n\n");

        return tmp.toString();
    }

    /**
     * Registers one object in the master group through DBMS_REPCAT.CREATE_SNAPSHOT_REPOBJECT. A
     * "Table" is registered as type 'SNAPSHOT', matching the snapshot built for it in the earlier
     * pass. Other types pass through upper-cased, so "Index" becomes 'INDEX'. min_communication is
     * written as a TRUE or FALSE literal.
     */
    public static String createMaterializedViewObjects(MVGSetupBean bean, ReplicatedObjects repobj)
    {
        StringBuffer tmp = new StringBuffer();
        String masterGroup = bean.getMasterGroup();
        String schema = repobj.getRepSchema();
        String objname = repobj.getRepObject();
        String objtype = repobj.getRepType();
        boolean mincom = repobj.isMinCommunication();
        tmp.append("BEGIN\n");
        tmp.append("\tDBMS_REPCAT.CREATE_SNAPSHOT_REPOBJECT(\n");

        tmp.append("\t" + "gname => '" + masterGroup + "',\n");
        tmp.append("\t" + "sname => '" + schema + "',\n");
        tmp.append("\t" + "oname => '" + objname + "',\n");
        if (objtype.equalsIgnoreCase("Table"))
            tmp.append("\t" + "type => 'SNAPSHOT',\n");
        else
            tmp.append("\t" + "type => '" + objtype.toUpperCase() + "',\n");

        if (mincom)
            tmp.append("\t" + "min_communication => TRUE\n");
        else
            tmp.append("\t" + "min_communication => FALSE\n");



        tmp.append(" "+ ");\n");
        tmp.append("END;\n");
        tmp.append("/");
        tmp.append("\n\n");

        return tmp.toString();
    }
}
