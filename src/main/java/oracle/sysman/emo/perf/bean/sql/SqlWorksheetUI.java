/*
 * Presentation layer for the SQL worksheet page. Most getters and setters delegate to the
 * SqlWorksheet bean, obtained by casting m_sqlDetail to the class that getSQLDetailBeanClass
 * reports. The class itself keeps only page-level values: the binding-variable disclosure flag,
 * the last text typed in the text area, and the text length and scroll position passed to the
 * page's onLoad script. It also builds the localized header, derives the text area's line count,
 * creates a result table bean on request and returns the SQL text formatted as HTML.
 */
package oracle.sysman.emo.perf.bean.sql;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.db.util.CallFormatter;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

public class SqlWorksheetUI extends SQLDetailUI

{
    // whether the binding variable section is disclosed
    private boolean m_disclosedBindingVariable = false;

    // length of full SQL text, for on load calculating highlight text
    private int     m_fullTextLength           = 0;

    // vertical scroll bar position, for on load calculating highlight text
    private int     m_scrollPos                = 0;
    
    // SQL text in text area of worksheet
    private String  m_sqlTextUi                = "";

    public SqlWorksheetUI()
    {}

    /**
     * getSqlWorksheetBean casts m_sqlDetail to this class, so the cast holds only if the detail
     * object is a SqlWorksheet.
     */
    protected Class getSQLDetailBeanClass()
    {
        return SqlWorksheet.class;
    }

    private SqlWorksheet getSqlWorksheetBean()
    {
        return (SqlWorksheet) m_sqlDetail;
    }

    public String getHeader()
    {
        ResourceBundle rb = ResourceBundle.getBundle(SQLMsg.class.getName(), getLocale());
        MessageFormat mf = null;
        // Both slots default to empty, so a missing target name formats as an empty string in the
        // header.
        String[] args = { "", "" }; // target and container
        String targetName = getTargetName();
        if (targetName != null)
        {
            args[0] = targetName;
        }

        SqlWorksheet bean = (SqlWorksheet) getSQLDetail();

        String containerName = getContainerName();
        // Only the container pattern uses args[1]; the plain pattern is formatted with the target
        // name alone.
        if (containerName != null)
        {
            mf = new MessageFormat(rb.getString("SQL_WORKSHEET_HEADER_CONTAINER"));
            args[1] = containerName;
        }
        else
        {
            mf = new MessageFormat(rb.getString("SQL_WORKSHEET_HEADER"));
        }
        return mf.format(args);
    }

    public String getContainerName()
    {
        return getSqlWorksheetBean().getContainerName();
    }

    public String getSQLTextInTextBox()
    {
        return getSqlWorksheetBean().getSQLTextInTextBox();
    }

    public void setSQLTextInTextBox(String s)
    {
    	// The text is kept locally as well as passed to the bean, so getSqlTextUi returns exactly
    	// the last value set here, while getSQLTextInTextBox reads the bean's copy.
    	m_sqlTextUi = s;
        getSqlWorksheetBean().setSQLTextInTextBox(s);
    }
    // SQL text in text area of worksheet
    public String getSqlTextUi()
    {
    	return m_sqlTextUi;
    }

    public void appendSQLTextInTextBox(String s)
    {
        getSqlWorksheetBean().appendSQLTextInTextBox(s);
    }

    public String getSelectedSQLText()
    {
        return getSqlWorksheetBean().getSelectedSQLText();
    }

    public void setSelectedSQLText(String s)
    {
        getSqlWorksheetBean().setSelectedSQLText(s);
    }

    public String getBrowserType()
    {
        return getSqlWorksheetBean().getBrowserType();
    }

    public void setBrowserType(String t)
    {
        getSqlWorksheetBean().setBrowserType(t);
    }

    public String getTextBeforeSelectedSQLText()
    {
        return getSqlWorksheetBean().getTextBeforeSelectedSQLText();
    }

    public void setTextBeforeSelectedSQLText(String s)
    {
        getSqlWorksheetBean().setTextBeforeSelectedSQLText(s);
    }

    public String getTextAfterSelectedSQLText()
    {
        return getSqlWorksheetBean().getTextAfterSelectedSQLText();
    }

    public void setTextAfterSelectedSQLText(String s)
    {
        getSqlWorksheetBean().setTextAfterSelectedSQLText(s);
    }

    /**
     * The text before and after the selection each add their split line count plus one, and the
     * selection adds its line count alone; the total never drops below 10. For example, a
     * before-text of "a\nb" gives 2 + 1 = 3, no after-text adds nothing and a one-line selection
     * adds 1, so the total is 4 and "10" is returned. String.split drops trailing empty strings,
     * so a final newline adds no line.
     */
    public String getLineCount()
    {
        int count = 0;

        if (getTextBeforeSelectedSQLText() != null)
        {
            count += (getTextBeforeSelectedSQLText().split("\n").length + 1);
        }

        if (getTextAfterSelectedSQLText() != null)
        {
            count += (getTextAfterSelectedSQLText().split("\n").length + 1);
        }

        if (getSelectedSQLText() != null)
        {
            count += (getSelectedSQLText().split("\n").length);
        }
        return String.valueOf(Math.max(10, count));
    }

    public int getSelectionStart()
    {
        return getSqlWorksheetBean().getSelectionStart();
    }

    public void setSelectionStart(int l)
    {
        getSqlWorksheetBean().setSelectionStart(l);
    }

    public int getSelectionEnd()
    {
        return getSqlWorksheetBean().getSelectionEnd();
    }

    public void setSelectionEnd(int l)
    {
        getSqlWorksheetBean().setSelectionEnd(l);
    }

    /**
     * These fixed flags render only the results tab and never disable monitoring.
     */
    public boolean getRenderSessActTab()
    {
        return false;
    }

    public boolean getRenderResultsTab()
    {
        return true;
    }

    public boolean getRenderTuningInfoTab()
    {
        return false;
    }

    public boolean getRenderMonitorTab()
    {
        return false;
    }

    public boolean getDisableMonitor()
    {
        return false;
    }

    public EMConnection getSQLWorksheetConnection()
    {
        return getSqlWorksheetBean().getSQLWorksheetConnection();
    }

    public void setSQLWorksheetConnection(EMConnection conn)
    {
        getSqlWorksheetBean().setSQLWorksheetConnection(conn);
    }

    public boolean getDisableTabs()
    {
        return getSqlWorksheetBean().getDisableTabs();
    }

    public boolean getHasError()
    {
        return getSqlWorksheetBean().getHasError();
    }

    public boolean getHasInfo()
    {
        return getSqlWorksheetBean().getHasInfo();
    }

    public String getErrorMessage()
    {
        return getSqlWorksheetBean().getErrorMessage();
    }

    public String getInfoMessage()
    {
        return getSqlWorksheetBean().getInfoMessage();
    }

    public SqlWorksheetResultDS getResultDS()
    {
        return getSqlWorksheetBean().getResultDS();
    }

    public BindingVariablesDS getBindingVariablesDS()
    {
        return getSqlWorksheetBean().getBindingVariablesDS();
    }

    public SqlWorksheetTableBean getResultTableBean()
    {
        // A new table bean is built on each call around the current result data source, which may
        // be null; the table bean skips its table setup when it is.
        return new SqlWorksheetTableBean(getResultDS(), getLocale());
    }

    public boolean isSqlIDAvailable()
    {
        String sqlId = getSqlWorksheetBean().getSqlId();
        // "-1" is treated the same as a missing SQL ID.
        return sqlId != null && !sqlId.equals("-1");
    }

    public boolean getHasResult()
    {
        // A result exists whenever the bean holds a result data source, even one with no rows.
        return getSqlWorksheetBean().getResultDS() != null;
    }

    public boolean getShowQueryDuration()
    {
        return getSqlWorksheetBean().getShowQueryDuration();
    }

    public double getQueryDuration()
    {
        return getSqlWorksheetBean().getQueryDuration();
    }

    public boolean getDisclosedBindingVariable()
    {
        return m_disclosedBindingVariable;
    }

    public void setDisclosedBindingVariable(boolean d)
    {
        m_disclosedBindingVariable = d;
    }

    public boolean getUseBindingVariable()
    {
        return getSqlWorksheetBean().getUseBindingVarialble();
    }

    public void setUseBindingVariable(boolean b)
    {
        getSqlWorksheetBean().setUseBindingVariable(b);
    }

    public String getOnLoad()
    {
        // Passes the selection bounds, full text length and scroll position into one script call;
        // a selection of 5 to 12 in a 40-character text with scroll position 0 gives
        // "javascript:onLoad(5, 12, 40, 0)".
        return "javascript:onLoad(" + getSelectionStart() + ", " + getSelectionEnd() + ", " + m_fullTextLength + ", " + m_scrollPos + ")";
    }

    public void setFullTextLength(int l)
    {
        m_fullTextLength = l;
    }

    public int getFullTextLength()
    {
        return m_fullTextLength;
    }

    public void setScrollPos(int p)
    {
        m_scrollPos = p;
    }

    public int getScrollPos()
    {
        return m_scrollPos;
    }

    /**
     * Any SQLException from the bean's connection is passed on to the caller.
     */
    public boolean getAutoCommit() throws SQLException
    {
        return getSqlWorksheetBean().getAutoCommit();
    }

    public void setAutoCommit(boolean autoCommit) throws SQLException
    {
        getSqlWorksheetBean().setAutoCommit(autoCommit);
    }
    
    @Override
    public void setXsrfToken(final String xsrfToken)
    {
        getSqlWorksheetBean().setXsrfToken(xsrfToken);
    }
    
    @Override
    public String getXsrfToken()
    {
        return getSqlWorksheetBean().getXsrfToken();
    }
    
    public boolean isSelectOnlyMode()
    {
        return getSqlWorksheetBean().isSelectOnlyMode();
    }
    
    public void setSelectOnlyMode(boolean mode)
    {
        getSqlWorksheetBean().setSelectOnlyMode(mode);
    }  
    
    @Override
    public void resetAllStates()
    {
    	// The superclass state is reset first, then the worksheet bean's own state.
    	super.resetAllStates();
    	getSqlWorksheetBean().resetAllStates();
    }
    
	public String getFormatSql(){
		String sqlText = null;
		// When the text icon is shown and its state is set, the shortened text with "..." appended
		// is formatted; otherwise the detail bean's full SQL text is used.
		if (getShowTextIcon() && getShowTextState()) {
			sqlText = m_limitedSqlText + "...";
		} else {
			sqlText = m_sqlDetail.getSqlText();
		}
		CallFormatter format = new CallFormatter();
		return format.formatHtml(sqlText);
	}
    
}
