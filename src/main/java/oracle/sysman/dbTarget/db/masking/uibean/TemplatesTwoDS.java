/*
 * Loads format-library masking rule templates from the repository as table rows. A normal search
 * uses one term on rule name or owner; an import search filters on name, owner and sensitive type
 * together. The constructor copies the search fields, sets up column metadata and then runs the
 * query. The SQL builders and binding builders must agree on the number and order of placeholders,
 * and both pick exact or pattern matching with the same test. Each row also builds a MaskingRule,
 * kept by GUID, and a sample masked value. getUrlAt, getShortDescAt and getRealDataAt use these
 * for links, tooltips and localized type labels.
 */
package oracle.sysman.dbTarget.db.masking.uibean;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.dm.DataMaskingMsg;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMDBUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.trb.adap.TRDBAccess;
import oracle.sysman.emo.trb.eng.TREngMaskScriptGenerator;

import org.apache.log4j.Category;

public class TemplatesTwoDS extends MaskingTwoDSBase
{
    private String m_searchType;
    private String m_searchValue;
    /**
     * Maps each rule GUID to the MaskingRule built in populate; getShortDescAt reads it for
     * tooltips.
     */
    private HashMap m_ruleDefinitions;
    private MaskingRuleTemplates m_templates;
    private String m_searchName;
    private String m_searchOwner;
    private String m_sensitiveType;

    private Category s_log = Category.getInstance(TemplatesTwoDS.class);

    public TemplatesTwoDS (MaskingRuleTemplates templates) throws SQLException
    {
        m_templates         = templates;
        // The importing flag decides which search fields are set, and the others stay null. The
        // SQL and binding builders test the same flag to stay consistent.
        if (m_templates.getImporting()) {
            m_searchName        = templates.getSearchName();
            m_searchOwner       = templates.getSearchOwner();
            m_sensitiveType     = templates.getSensitiveType();
        } else {
            m_searchType        = templates.getSearchType();
            m_searchValue       = templates.getSearchValue();
        }
        // Column metadata must exist before rows are loaded.
        initializeEmptyTable(templates.getLocale());
        initializeRows();
    }

    protected void initializeEmptyTable (Locale locale)
    {
        ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), locale);

        if (m_templates.getImporting()) {
            // Column types depend on the mode, while the column ids are the same in both.
            m_columnTypes       = MaskingDescriptors.S_IMPORT_TEMPLATE_TWODS_TYPES;
        } else {
            m_columnTypes       = MaskingDescriptors.S_TEMPLATES_TWODS_TYPES;
        }
        m_columnIds         = MaskingDescriptors.S_TEMPLATES_TWODS_IDS;
        m_columnNames       = new String[m_columnIds.length];

        int n = m_columnIds.length;
        for (int i=0; i<n; i++)
            m_columnNames[i] = CMUIUtils.getDisplayString (rb,m_columnIds[i]);

        initializeSortingStatus();
        initializeColumnAlignment();
    }

    protected void initializeColumnAlignment()
    {
        m_columnAligns = new int [m_columnIds.length];
        int n = m_columnIds.length;
        for (int i = 0; i < n; i++)
            m_columnAligns[i] = 200;

    }
    protected void initializeRows() throws SQLException
    {
        populate(getMaskingTemplatesSQL(), getBindings());
    }
    
    private String getMaskingTemplatesSQLImporting()
    {
    	// Selected in this order: name, output type label, sensitive type, a blank at index 3 that
    	// populate later replaces with a sample value, description, owner and GUID. The decode
    	// turns output_type codes 0 to 3 into labels, and any other code gives null.
    	String sqlStmt = "select rt.rule_name, " +
        "decode(rt.output_type," +
            " 0, 'SOURCE_DEP'," +
            " 1, 'CHARACTER'," +
            " 2, 'NUMERIC'," +
            " 3, 'DATE') as output_type," +
            " st.name, " +
            "' ', " +
            "rt.description, " +
            "rt.rule_owner, " +
            "rt.rule_guid " +
            "from mgmt_dm_ruletemplates rt, db_ddrm_sensitive_types st where rt.is_library = 1 "+ 
            "  and rt.sensitive_type_id = st.type_id";

        String secureStringName = CMUIUtils.getSecureString(m_searchName, true);
        String secureStringOwner = CMUIUtils.getSecureString(m_searchOwner, true);
        String secureStringSensitiveType = CMUIUtils.getSecureString(m_sensitiveType, true);

        // A search counts as exact when getExactMatchBinding returns non-null;
        // getBindingsImporting uses the same test so the clauses and values line up.
        boolean exactMatchName = CMUIUtils.getExactMatchBinding(secureStringName) != null;
        boolean exactMatchOwner = CMUIUtils.getExactMatchBinding(secureStringOwner) != null;
        boolean exactMatchSensitiveType = CMUIUtils.getExactMatchBinding(secureStringSensitiveType) != null;

        // All three filters are always added in the order name, owner, sensitive type, which
        // matches the order of the bindings array in getBindingsImporting.
        if (exactMatchName) {
        	sqlStmt += " and rt.rule_name = ?";
        }
        else {
        	sqlStmt += " and upper(rt.rule_name) like ?";
        }
        if (exactMatchOwner) {
        	sqlStmt += " and rt.rule_owner = ?";
        }
        else {
        	sqlStmt += " and upper(rt.rule_owner) like ?";
        }
        if (exactMatchSensitiveType) {
        	sqlStmt += " and st.name = ?";
        }
        else {
        	sqlStmt += " and upper(st.name) like ?";
        }
        s_log.debug("getMaskingTemplatesSQLImporting: sql>>>" + sqlStmt);
        return sqlStmt;

    }

    private String getMaskingTemplatesSQL() {
    	
    	if(m_templates.getImporting() == true)
    		return getMaskingTemplatesSQLImporting();
    	
        String sqlStmt = "select rt.rule_name, " +
                "decode(rt.output_type," +
                " 0, 'SOURCE_DEP'," +
                " 1, 'CHARACTER'," +
                " 2, 'NUMERIC'," +
                " 3, 'DATE') as output_type," +
                " st.name, " +
                "' ', " +
                "rt.description, " +
                "rt.rule_owner, " +
                "rt.rule_guid " +
                "from mgmt_dm_ruletemplates rt, db_ddrm_sensitive_types st where rt.is_library = 1 "+ 
                "  and rt.sensitive_type_id = st.type_id";

        String secureString = CMUIUtils.getSecureString(m_searchValue,true);
        boolean exactMatch = (CMUIUtils.getExactMatchBinding(secureString) != null);
        if ( exactMatch )
        {
            // A search type of "FORMAT" filters on rule name; any other value, including null,
            // filters on owner.
            if ( "FORMAT".equals(m_searchType) )
                sqlStmt = sqlStmt + " and rt.rule_name = ?";
            else
                sqlStmt = sqlStmt + " and rt.rule_owner = ?";
        }
        else
        {
            if  ( "FORMAT".equals(m_searchType))
                sqlStmt = sqlStmt + " and upper(rt.rule_name) like ?";
            else
                sqlStmt = sqlStmt + " and upper(rt.rule_owner) like ?";
        }
        return sqlStmt;
    }
    
    private String[] getBindingsImporting()
    {
        String secureStringName = CMUIUtils.getSecureString(m_searchName, true);
        String secureStringOnwer = CMUIUtils.getSecureString(m_searchOwner, true);
        String secureStringSensitiveType = CMUIUtils.getSecureString(m_sensitiveType, true);

        // Null inputs become empty strings, so a non-exact search binds "%" and matches every
        // non-null value.
        if (secureStringName == null)
            secureStringName = "";
        if (secureStringOnwer == null)
            secureStringOnwer = "";
        if (secureStringSensitiveType == null)
            secureStringSensitiveType = "";

        String exactMatchStringName = CMUIUtils.getExactMatchBinding(secureStringName);
        String exactMatchStringOwner = CMUIUtils.getExactMatchBinding(secureStringOnwer);
        String exactMatchStringSensitiveType = CMUIUtils.getExactMatchBinding(secureStringSensitiveType);

        boolean exactMatchName = exactMatchStringName != null;
        boolean exactMatchOwner = exactMatchStringOwner != null;
        boolean exactMatchSensitiveType = exactMatchStringSensitiveType != null;
        // Non-exact values are uppercased and get a trailing % for comparison with upper(column)
        // like ?, so "ssn" becomes "SSN%".
        String[]  bindings = {exactMatchName ? exactMatchStringName : secureStringName.toUpperCase()  + "%"},
                  bindings2 = {exactMatchOwner ? exactMatchStringOwner : secureStringOnwer.toUpperCase() + "%"},
                  bindings3 = {exactMatchSensitiveType ? exactMatchStringSensitiveType : secureStringSensitiveType.toUpperCase() + "%"};
        return new String[]{bindings[0], bindings2[0], bindings3[0]}; 
    }
    private String[] getBindings() {

    	if(m_templates.getImporting() == true) {
    		return getBindingsImporting();
        }
    	String secureString = CMUIUtils.getSecureString(m_searchValue,true);
        if (secureString == null)
            secureString = "";
        String exactMatchString = CMUIUtils.getExactMatchBinding(secureString);

        boolean exactMatch = exactMatchString != null;
        // Gives the one value for the single placeholder; for example, "hr" becomes "HR%" unless
        // it is an exact match.
        String[]  bindings = {exactMatch ? exactMatchString : secureString.toUpperCase() + "%"};
        return bindings;
    }

    private void populate(String call, String[] bindings) throws SQLException
    {
        Connection repConn = null;
        PreparedStatement stmt = null;
        ResultSet result = null;
        boolean exactMatch = false;

        try
        {
            repConn   = CMDBUtils.getRepConnection(m_templates.getRequestObject(), m_templates.getContextObject());

            // Only setString binds are used, with values bound to positions 1 to n in array order.
            stmt = repConn.prepareCall(call);
            for (int i=0; i<bindings.length; i++)
                stmt.setString(i+1, bindings[i]);
            result = stmt.executeQuery();
            if (result != null)
                populate(repConn,result);
        }
        catch (SQLException e) {
            e.printStackTrace();
            throw e;
        }
        finally {
            // The repository connection is closed here as well, after the rows and samples are
            // built.
            JDBCUtil.close (repConn, stmt, result);
        }
    }

    protected void populate(Connection repConn, ResultSet result) throws SQLException
    {
        ResultSetMetaData metaData = result.getMetaData();
        int columnCount = metaData.getColumnCount();

        int types[] = new int[columnCount];
        for (int i=0; i<columnCount; i++)
            types[i] = metaData.getColumnType(i+1);

        // Sets the sort comparator from each column's SQL type.
        initializeComparator(types);

        m_rows = new ArrayList();
        m_ruleDefinitions = new HashMap();
        String ruleGuid = null;
        MaskingRule currRule = null;
        EMConnection emConn = (EMConnection)repConn;        
        // One script generator, built from the repository connection's user, password and role, is
        // shared by all rows for sample SQL.
        TREngMaskScriptGenerator gen = new TREngMaskScriptGenerator(new TRDBAccess(emConn),
            new Locale ("English"), 
            "", 
            emConn.getUsername(), 
            emConn.getPassword(),
            emConn.getConnectingRole(), null);
        
        while (result.next())
        {
            Object [] oneRow = new Object [columnCount];
            // The GUID is read by column name, not by position.
            ruleGuid = result.getString("rule_guid");
            for (int i=0; i<columnCount; i++)
                if (types[i] == Types.TIMESTAMP || types[i] == Types.DATE)
                    oneRow[i] = result.getTimestamp(i+1);
                else
                    oneRow[i] = result.getString(i+1);

            SubsetRuleObject robjs[] = new SubsetRuleObject[1];
            robjs[0] = new SubsetRuleObject(ruleGuid, 1, null);
            // Builds the library rule for this GUID from a single rule object.
            currRule = MaskingRule.createMaskingRule(repConn, null,null,null, null, robjs, -1, m_templates.getLocale(), null, MaskingRule.FMT_LIB);
            // Replaces the blank placeholder with a sample value; column 1 holds the output type
            // label and is passed as the data type.
            oneRow[3] = getSampleData(repConn, currRule, (String)oneRow[1], gen);
            m_ruleDefinitions.put(ruleGuid, currRule);
            m_rows.add(oneRow);
        }
    }

    private String getSampleData(Connection repConn, MaskingRule rule, String dataType, TREngMaskScriptGenerator gen) {

    	ArrayList entries = rule.getRuleEntries();

        // Only single-entry rules are checked: if that entry reports getIsSH, getIsPR, getIsDR or
        // getIsTR, no sample is made.
        if (entries != null && entries.size() == 1) {

        	MaskingRuleEntry entry = (MaskingRuleEntry)entries.get(0);
        	if ( entry.getIsSH() || entry.getIsPR() || entry.getIsDR() || entry.getIsTR() )
        		return CMUIUtils.getDisplayString (ResourceBundle.getBundle(DataMaskingMsg.class.getName(), m_templates.getLocale()), "NOT_GENERATED");
        }

        PreparedStatement stmt = null;
        ResultSet rs = null;
        String sql = rule.getShowSampleMaskSQL(new Locale("English"), 1, gen);

        // The masking seed is set for this request before the sample query runs.
        MaskingUtils.setMaskingSeed(m_templates.getRequestObject(), m_templates.getContextObject(), null);

        try 
        {
        	stmt = repConn.prepareStatement(sql);
            rs = stmt.executeQuery();
            if (rs.next()) 
            	return rs.getString(2);
        }
        catch(Exception e) {
            // Failures are logged only at debug level and fall through to the "not generated"
            // text.
            if (s_log.isDebugEnabled())
                s_log.debug("Exception generating Format Library sample", e);
        }
        finally {
        	JDBCUtil.close(stmt, rs);
        }
    	
    	// Reached when the query returns no row or throws.
    	return CMUIUtils.getDisplayString (ResourceBundle.getBundle(DataMaskingMsg.class.getName(), m_templates.getLocale()), "NOT_GENERATED");
    }
    
    public String getUrlAt(int row, int column)
    {
        if (row < 0 || column < 0 || column >= m_columnIds.length )
            return null;

        String id = m_columnIds[column];

        // Only the FORMAT column links to the template page, passing the row's GUID with the
        // viewTemplate event.
        if ( "FORMAT".equals(id) ) {
            HashMap prop = new HashMap();
            prop.put("rule_guid", getGuidAtTable(row));
            prop.put("event", "viewTemplate");
            return URLUtil.getURL (EMServletUtil.getConsoleServletPath(m_templates.getContextObject())+"/database/masking/manageRuleTemplate", prop);
        }

        return null;
    }

    public String getGuidAtTable(int rowIndex)
    {
        // Finds the GUID column by its id, so the column order does not matter.
        return (String) getDataAt(rowIndex, getColumnIdx("rule_guid"));
    }

    public Object getRealDataAt (int rowIndex, int columnIndex)
    {
        Object data = CMUIUtils.getSafeDataAt(m_rows, rowIndex, columnIndex);
        // DATA_TYPE cells hold the labels from the SQL decode, which are used as bundle keys for
        // localized text.
        if (data != null && "DATA_TYPE".equals(m_columnIds[columnIndex]))
            return CMUIUtils.getDisplayString (ResourceBundle.getBundle(DataMaskingMsg.class.getName(), m_templates.getLocale()), (String) data);
        else
            return super.getRealDataAt(rowIndex, columnIndex);
    }

    public String getShortDescAt(int row, int column)
    {
        if (row < 0 || column < 0 || column >= m_columnIds.length)
            return null;

        String id = m_columnIds[column];

        if ( "FORMAT".equals(id) ) {
            // For the FORMAT column, the tooltip describes the rule's entries. Otherwise, or when
            // no rule is stored for the GUID, the cell value is returned.
            MaskingRule maskingRule = (MaskingRule)m_ruleDefinitions.get(getGuidAtTable(row));
            if ( maskingRule != null ) {
                return maskingRule.getDescriptionsForRuleEntries(maskingRule.getRuleEntries());
            }
        }

        return (String)getDataAt(row, column);
    }

}
