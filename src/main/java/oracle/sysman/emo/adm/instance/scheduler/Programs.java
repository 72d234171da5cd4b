/*
 * Table data source that lists scheduler programs through GetPrograms under localized column
 * headers. It also keeps the list page's state: the chosen action, the selected row index, a
 * cancel URL and a two-dimensional UI view built on first use. The constructor calls setLocale
 * before loading the resource bundles, because they are looked up with getLocale().
 */
package oracle.sysman.emo.adm.instance.scheduler;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.ProgramMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.DatabaseObjectsDataSource;

public class Programs extends DatabaseObjectsDataSource {
    /**
     * Static; each constructor builds its own column names in its locale and passes them to
     * setColumnNames.
     */
    private static String sql;
    private static String[] columnNames;
    /**
     * One type code per column, in GetPrograms order; only the third column (enabled) differs from
     * 0.
     */
    private int[] columnTypes =
    { 0, 0, 101, 0, 0 };

    /**
     * Holds createLike until a caller sets another action.
     */
    private String m_selectedAction = "createLike";
    private SchedulerObjectsTwoDUIDataSource m_twoDUIDataSource = null;
    private int m_selectedIndex = 0;
    private String m_cancelURL;


    public Programs(EMConnection emConnection, Locale locale) {
        setLocale(locale);
        ResourceBundle resNlsUtil =
            ResourceBundle.getBundle(DBObjectMsg.class.getName(), getLocale());
        ResourceBundle rb =
            ResourceBundle.getBundle(ProgramMsg.class.getName(), getLocale());

        // The headers follow the GetPrograms column order: name, schema, enabled, type, comment.
        String[] columnNames = new String[5];
        columnNames[0] = resNlsUtil.getString("NAME");
        columnNames[1] = resNlsUtil.getString("SCHEMA");
        columnNames[2] = resNlsUtil.getString("ENABLED");
        columnNames[3] = resNlsUtil.getString("TYPE");
        columnNames[4] = rb.getString("COMMENT");
        setColumnNames(columnNames);

        setSql(ProgramSQLList.GetPrograms);

        setEMConnection(emConnection);
    }

    /**
     * Indexes columnTypes directly, so only indexes 0 to 4 are valid.
     */
    public int getColumnType(int columnIndex) {
        return columnTypes[columnIndex];
    }


    /**
     * Built on the first call with this list and the tag "program", then reused on later calls.
     */
    public SchedulerObjectsTwoDUIDataSource getTwoDUIDataSource() {
        if (m_twoDUIDataSource == null) {
            m_twoDUIDataSource =
                    new SchedulerObjectsTwoDUIDataSource(this, "program");
        }
        return m_twoDUIDataSource;
    }

    public void setSelectedAction(String action) {
        m_selectedAction = action;
    }

    public String getSelectedAction() {
        return m_selectedAction;
    }

    public void setSelectedIndex(int selectedIndex) {
        m_selectedIndex = selectedIndex;
    }

    public int getSelectedIndex() {
        return m_selectedIndex;
    }

    public void setCancelURL(String cancelURL) {
        m_cancelURL = cancelURL;
    }

    public String getCancelURL() {
        return m_cancelURL;
    }
}
