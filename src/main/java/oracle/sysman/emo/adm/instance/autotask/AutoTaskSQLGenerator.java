/*
 * Builds one PL/SQL block that applies an automatic-task edit, by comparing the object's current
 * attributes with its original ones and emitting only the calls needed for what changed.
 * Framework, per-client and per-window flags are compared in turn, and each difference appends one
 * dbms_auto_task_admin call from AutoTaskSQLList, filled in through doSubs with quote-escaped
 * names. The appended calls are then wrapped in a single BEGIN ... END; so they run as one
 * statement. Drops are not supported and yield null.
 */
package oracle.sysman.emo.adm.instance.autotask;

import java.util.HashMap;
import java.util.Vector;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.DBObjectSQLGenerator;

public class AutoTaskSQLGenerator extends DBObjectSQLGenerator {
    public static AutoTaskSQLGenerator getSQLGenerator() {
        return new AutoTaskSQLGenerator();
    }
    private String getEnableSQL(String clientName,
                                String enable) {
        // Any value other than exactly "FALSE", including null or "TRUE", selects the enable call;
        // for example enable="false" still enables because the comparison is case-sensitive.
        String sql = AutoTaskSQLList.enableClient;
        if ("FALSE".equals(enable)) {
            sql = AutoTaskSQLList.disableClient;
        }
        String[] bindings = new String[1];
        // The template puts this value inside a quoted literal, so it must be escaped first.
        bindings[0] = escapeLiteral(clientName);
        return doSubs(sql, bindings);
    }

    private static String escapeLiteral(String value) {
        if (value == null) {
            return null;
        }
        // Doubling each single quote keeps the value inside the literal, so "a'b" becomes "a''b";
        // null is passed through unchanged.
        return value.replace("'", "''");
    }

    private String getEnableWindowSQL(String clientName,
                                      String enable,
                                      String window) {
        String sql = AutoTaskSQLList.enableClientWindow;
        if ("FALSE".equals(enable)) {
            sql = AutoTaskSQLList.disableClientWindow;
        }
        // The bindings are ordered to match the '%s' markers of the template: client first, then
        // window.
        String[] bindings = new String[2];
        bindings[0] = escapeLiteral(clientName);
        bindings[1] = escapeLiteral(window);
        return doSubs(sql, bindings);
    }


    private String getResourceSQL(String stats,
                                  String health,
                                  String seg,
                                  String tune) {
        String sql = AutoTaskSQLList.setP1Resources;
        String[] bindings = new String[4];
        // A blank or whitespace-only percentage becomes "0". The values are not quoted in the
        // template, so they must be numeric text.
        if (stats == null || stats.trim().equals("")) {
            stats = "0";
        }
        bindings[0] = stats;
        if (seg == null || seg.trim().equals("")) {
            seg = "0";
        }
        bindings[1] = seg;
        if (tune == null || tune.trim().equals("")) {
            tune = "0";
        }
        bindings[2] = tune;
        // The fourth marker is health_group_pct, and it is always filled with "0".
        bindings[3] = "0";
        return doSubs(sql, bindings);
    }

    private String getServiceSQL(String clientName,
                                 String service) {
        String sql = AutoTaskSQLList.setClientService;
        String[] bindings = new String[2];
        bindings[0] = escapeLiteral(clientName);
        bindings[1] = escapeLiteral(service);
        return doSubs(sql, bindings);
    }

    /**
     * Get the edit SQL Strings.
     * An automatic task is not changed with SQL, but via pl/sql subprograms
     *
     * @return Vector a vector of SQL strings
     */
    @Override
    public Vector getEditSQLs(BaseAdminObject object) {
        Vector stmts = new Vector();
        StringBuffer strbuf = new StringBuffer();
        AutoTask obj = (AutoTask)object;
        AutoTaskAttributes current = (AutoTaskAttributes)obj.getCurrentAttributes();
        AutoTaskAttributes original =
            (AutoTaskAttributes)obj.getOriginalAttributes();
        // The m_* flags must be non-null on current, because equals is called on them directly.
        // The framework is enabled only on exactly "TRUE", which is the opposite default from
        // getEnableSQL.
        if (!current.m_enabled.equals(original.m_enabled)) {
            if ("TRUE".equals(current.m_enabled)) {
                strbuf.append(AutoTaskSQLList.enable);
            } else {
                strbuf.append(AutoTaskSQLList.disable);
            }
        }

        if (!current.m_optEnabled.equals(original.m_optEnabled)) {
            strbuf.append(getEnableSQL("auto optimizer stats collection",
                                       current.m_optEnabled));
        }

        if (!current.m_healthEnabled.equals(original.m_healthEnabled)) {
            strbuf.append(getEnableSQL("Test Client 1",
                                       current.m_healthEnabled));
        }

        if (!current.m_segEnabled.equals(original.m_segEnabled)) {
            strbuf.append(getEnableSQL("auto space advisor",
                                       current.m_segEnabled));
        }

        if (!current.m_sqlEnabled.equals(original.m_sqlEnabled)) {
            strbuf.append(getEnableSQL("sql tuning advisor",
                                       current.m_sqlEnabled));
        }

        // Original window rows are keyed by window name, so current rows are matched by name and
        // not by position; reordering the list therefore emits nothing.
        HashMap winMap = new HashMap();
        if (original.m_windowList != null) {
            int size = original.m_windowList.getMax();
            for (int i = 0; i < size; i++) {
                DictionaryData clist =
                    (DictionaryData)original.m_windowList.getItem(i);
                String window = (String)clist.selectValue(null, "window");
                winMap.put(window, clist);
            }
        }
        if (current.m_windowList != null) {
            int size = current.m_windowList.getMax();
            for (int i = 0; i < size; i++) {
                DictionaryData clist =
                    (DictionaryData)current.m_windowList.getItem(i);
                String window = (String)clist.selectValue(null, "window");
                // The placeholder row for adding a window has an empty name and no client flags;
                // a sort of the list can move it from index 0.
                if ("".equals(window))
                    continue;
                DictionaryData olist =
                    (DictionaryData)winMap.get(window);
                String opt = (String)clist.selectValue(null, "opt");
                String health = (String)clist.selectValue(null, "health");
                String seg = (String)clist.selectValue(null, "seg");
                String sql = (String)clist.selectValue(null, "sql");
                // For a known window, only the flags that differ are emitted. For example, if opt
                // changes from "TRUE" to "FALSE" for window W, one disable call naming W is
                // appended.
                if (olist != null) {
                    String oopt = (String)olist.selectValue(null, "opt");
                    String ohealth = (String)olist.selectValue(null, "health");
                    String oseg = (String)olist.selectValue(null, "seg");
                    String osql = (String)olist.selectValue(null, "sql");
                    if (!opt.equals(oopt))
                        strbuf.append(getEnableWindowSQL("auto optimizer stats collection",
                                                         opt, window));
                    if (!health.equals(ohealth))
                        strbuf.append(getEnableWindowSQL("Test Client 1",
                                                         health, window));
                    if (!seg.equals(oseg))
                        strbuf.append(getEnableWindowSQL("auto space advisor",
                                                         seg, window));
                    if (!sql.equals(osql))
                        strbuf.append(getEnableWindowSQL("sql tuning advisor",
                                                         sql, window));
                } else {
                    strbuf.append(getEnableWindowSQL("auto optimizer stats collection",
                                                     opt, window));
                    strbuf.append(getEnableWindowSQL("Test Client 1",
                                                     health, window));
                    strbuf.append(getEnableWindowSQL("auto space advisor",
                                                     seg, window));
                    strbuf.append(getEnableWindowSQL("sql tuning advisor",
                                                     sql, window));
                }
            }
        }

        //generate edit string
        if (strbuf.length() > 0) {
            // Each appended call ends with ";\n", so the whole batch becomes a single anonymous
            // block.
            strbuf.insert(0, "BEGIN\n");
            strbuf.append("END;\n");
            stmts.addElement(strbuf.toString());
            return stmts;
        }
        // Null rather than an empty Vector means there is nothing to execute.
        return null;
    }

    /**
     * Get the drop SQL Strings.
     * An automatic task can not be drop
     *
     * @return Vector a vector of SQL strings
     */
    @Override
    public Vector getDropSQLs(DBObject object) {
        // Callers receive null because no drop statement exists for an automatic task.
        return null;
    }
}
