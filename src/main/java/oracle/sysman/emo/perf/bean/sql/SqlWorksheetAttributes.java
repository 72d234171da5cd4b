package oracle.sysman.emo.perf.bean.sql;

import java.sql.PreparedStatement;
import java.util.ArrayList;

import oracle.sysman.emo.perf.bean.sql.util.ResultSetWrapper;

/**
 * Mutable per-worksheet state held in public fields with no synchronization.
 */
public class SqlWorksheetAttributes
{
    // sql string content in textarea
    public String            m_sqlText              = "";

    // selected part of the sql text
    public String            m_selectedSqlText      = "";

    /**
     * Selection bounds within m_sqlText; nothing in this class checks that they are in order or
     * within the text.
     */
    public int               m_selectionStart       = 0;
    public int               m_selectionEnd         = 0;               

    // sqlText statement
    public PreparedStatement m_stmt                 = null;

    // sqlText result set
    public ResultSetWrapper  m_rs                   = null;

    // duration of the SQL query execution
    public long              m_queryDuration        = 0;

    // total number of rows
    public int               m_totalRowCount        = 0;

    // start index of the data in the UI cache
    public int               m_dataStartIndex       = 0;

    // UI data cache
    public ArrayList<ArrayList<String>>         m_data                 = null;

    // exported data cache
    public ArrayList<ArrayList<String>>          m_exportData           = null;

    // sql worksheet DS
    public SqlWorksheetResultDS m_ds                   = null;

    // binding variables DS
    public BindingVariablesDS m_bindingVariablesDS     = null;
    
    // binding variables count in sqlText
    public int m_bindingVariablesCountInSQL     = 0;
    
    /**
     * Defaults to a single space, not to an empty string.
     */
    public String xsrfToken = " ";
}
