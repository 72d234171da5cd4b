/*
 * Holds the state behind a scope-selection page of a change-management wizard. That state covers
 * which object types are checked, whether schemas are included, excluded or picked as single
 * objects, and the tables of chosen schemas and objects. The constructor builds the JavaScript
 * submit strings and a version gate, and initAll must run next to build the type lists, checkbox
 * rows, table headers and formats. initAll can also seed the selections from an existing scope
 * spec in the repository, either the spec being created like or the baseline behind a comparison
 * or synchronization source. The source fields that initAll reads are only set through
 * setSource1Info and setSource2Info, so those must run first for the baseline default to apply.
 * Later, initAddItems and populateItems feed a search helper, populateSelectedItems merges its
 * picks, and updateCkBoxes re-reads the checkboxes from the request.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.comm;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.cm.ChangeMgrCommonMsg;
import oracle.sysman.dbTarget.db.changemgr.emo.synch.Synch;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMDBUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.core.util.table.ColumnInfo;
import oracle.sysman.emSDK.core.util.table.GenDataObjectList;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;

import org.apache.log4j.Category;

/**
 * Page bean whose getters switch between a schema table and an object table according to
 * m_specifyMethod, and which reads the repository through connections it opens and closes itself.
 */
public class SpecifyScope
{    
    /**    
     * reference key for this bean.
     */
    public static final String s_beanKey = "specifyScopeBean";
    
    /**
     * Set from the target version in the constructor and in updateVersion, and true when the
     * version is at least 9.2 or blank; it decides whether the non-schema type list is built at
     * all.
     */
    private boolean m_showNonSchemaOTypes = true;
    private String m_selectedTypeString;
    private String m_selectedSchemaString;
    /**
     * Bit mask rebuilt by updateSelectedTypeString: each checked type whose value is v adds 1 <<
     * v, so checked values 1 and 3 give 2 + 8 = 10.
     */
    private int m_typeCode = 0;
    private Locale m_locale;
    private ResourceBundle m_rb;
    /**
     * Holds INCLUDE_SCHEMAS, EXCLUDE_SCHEMAS or INCLUDE_OBJECTS; getObjectMode and
     * isIncludeAllSchemasBut are derived from it, and setSpecifyMethod stores any string
     * unchecked.
     */
    private String m_specifyMethod = "INCLUDE_SCHEMAS"; 
    private AddScopeItems m_addScopeItems;
    /**
     * The value is kept separately for schema mode and object mode and is read and written through
     * getValue and setValue, so switching modes does not lose either table's position.
     */
    private int m_schmValue = 1;
    private int m_objValue = 1;
    private boolean m_isCreateLike = false;    
    private String m_guid;
    private String m_specGuid;    
    private HttpServletRequest m_request;
    private ServletContext m_context;
    
    private CMWizBean m_wizBean;
    private String m_console;
    private String m_version;
    
    /**
     * Constructor.
     *
     * @param request http servlet request
     * @param context servlet context
     * @param version target version
     * @param formName name of the form the scope is rendered in
     * @param isCreateLike whether the scope is copied from an existing spec
     * @param guid guid of the object being created like
     * @param specGuid scope spec guid to copy from
     * @param specType kind of spec (baseline, comparison or synchronization)
     * @param wizBean owning wizard bean
     */
    public SpecifyScope(HttpServletRequest request, ServletContext context, String version, String formName, boolean isCreateLike, 
                        String guid, String specGuid, SpecType specType, CMWizBean wizBean) 
    {
        m_request = request;
        m_context = context;
        m_version = version; 
        m_formName = formName;
        m_isCreateLike = isCreateLike;
        m_guid = guid;
        m_specGuid = specGuid;
        m_wizBean = wizBean;
        m_specType = specType;
        // The locale and both bundles are fixed here, and updatePageInfo does not refresh them, so
        // a later request in another language still renders with this one.
        m_locale = request.getLocale();
        m_rb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), m_locale);    
         
        m_console = EMServletUtil.getConsoleServletPath(context);
        // Built from the context path so the image URL works wherever the application is deployed.
        m_removeIconSource = request.getContextPath() + "/" + "images/remove_enabled.gif";
        // For form "f" this yields submitForm('f',true,{event:'changeSpecifyMethod'}), the handler
        // for the include/exclude/object mode selector.
        m_onChangeDest = "submitForm(" + "'" + formName + "'" + "," + "true" 
                        + "," + "{" + "event:" + "'" + "changeSpecifyMethod" +
                        "'" + "})";   
                         
        // Deliberately left open after rowIndex:' so getRemoveRowDest can append the row index and
        // close it, for example ...event:'removeSelectedItemRow',rowIndex:'3'}).
        m_removeRowDest = "submitForm(" + "'" + formName + "'" + "," + "true" 
                        + "," + "{" + "event:" + "'" + "removeSelectedItemRow" +
                        "'" + "," + "rowIndex" + ":'";
        
        // Same open-ended pattern as the row removal string, closed by getRemoveInitParamRowDest
        // with the init-parameter row index.
        m_removeInitParamDest = "submitForm(" + "'" + formName + "'" + "," + "true" 
                        + "," + "{" + "event:" + "'" + "removeInitParamRow" +
                        "'" + "," + "rowIndex" + ":'";
        // The assignment inside the condition stores the trimmed version back in m_version. A null
        // or blank version shows non-schema types, while "9.0.1" fails the 9.2 gate and hides
        // them.
        if (m_version == null || (m_version = m_version.trim()).equals(""))
        {            
            m_showNonSchemaOTypes = true;
        }
        else
        {
            m_showNonSchemaOTypes = isVersionNoLowerThan92(m_version);
        }
    }
    
    /* Refreshes only the request and context; other attributes passed to the
       constructor (like version) are not updated.
    */ 
    public void updatePageInfo(HttpServletRequest request, ServletContext context)
    {
        m_request = request;
        m_context = context;
    }
    
    private SpecType m_specType = SpecType.BASELINES;
    
    public SpecType getSpecType()
    {
        return m_specType;
    }
        
    public boolean getBaseline()
    {
        return SpecType.BASELINES.equals(m_specType);
    }
        
    public boolean getComparison()
    {
        return SpecType.COMPARISONS.equals(m_specType);
    }
        
    public boolean getSynchronization()
    {
        return SpecType.SYNCHRONIZATIONS.equals(m_specType);
    } 
            
    /**
     * Order matters here. The type lists must exist before initTypeRows splits them and before
     * copyScopeSpec checks entries, and the headers must exist before copyScopeSpec calls
     * setColumnInfo, which reads them.
     */
    public void initAll()
    {
        initNonSchemaOTypes();
        
        initSchemaOTypes();
                        
        initTypeRows();
        
        initColumnHeaders();
        
        initColumnFormats();
        
        // for create-like, copy before table setup
        if (m_isCreateLike && m_guid != null && m_specGuid != null)
        {
            try
            {// Simulate add schema operation to pull in all existing scope objects the user selected
                copyScopeSpec(m_specGuid);
            }
            catch (SQLException e)
            {
                // A failed copy leaves the default, empty selections, and the stack trace is
                // printed only when debug logging is on.
                if (s_log.isDebugEnabled()) 
                {
                    e.printStackTrace();
                }
            }
        }
        else if (isDefaultFromBaseline())        
        {
            // Picks the first side that is not a live database, which makes it a baseline id;
            // source 1 wins when both sides are baselines.
            String idToUse = null;
            
            if (!m_isSource1DB && m_id1 != null)
            {
                idToUse = m_id1;
            }
            else if (!m_isSource2DB && m_id2 != null)
            {
                idToUse = m_id2;
            }
            
            // Maps the baseline guid to the guid of its scope spec; a null result ends
            // initialization with the defaults in place.
            idToUse = baselineExists(m_request, m_context, idToUse);
            
            if (idToUse == null)
            {
                if (s_log.isDebugEnabled())
                {
                    s_log.debug(" Invalid baseline to copy spec_guid=" + idToUse);
                }
                return;
            }
            
            if (s_log.isDebugEnabled())
            {
                s_log.debug(" Copy Scope from source baseline: spec_guid=" + idToUse);
            }
                
            try
            {               
                copyScopeSpec(idToUse);
            }
            catch (SQLException e)
            {
                e.printStackTrace();
                if (s_log.isDebugEnabled())
                {
                    s_log.debug(" Failed to copy from source baseline: spec_guid=" + idToUse);
                }
            }            
        }
    }
    
    /**
     * True only when not copying, the spec is a comparison or synchronization, and at least one
     * source is a baseline; for example, a live database compared with a baseline qualifies.
     */
    private boolean isDefaultFromBaseline()
    {
        return (!m_isCreateLike && (SpecType.COMPARISONS.equals(m_specType) || SpecType.SYNCHRONIZATIONS.equals(m_specType)) && 
                ( !m_isSource1DB || !m_isSource2DB ));
    }
    
    /**
     * Only a Synch wizard bean can ask to start from a configuration comparison; any other bean
     * yields false.
     */
    private boolean getInitFromConfigCompare()
    {
        return (m_wizBean instanceof Synch && ((Synch)m_wizBean).getInitFromConfigCompare());
    }
    
    // Returns the scope spec guid of the given baseline, or null if it cannot be found
    public static String baselineExists(HttpServletRequest request, ServletContext context, String guid)
    {
        Connection repconn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        
        try
        {
            repconn = CMDBUtils.getRepConnection(request, context);
            
            stmt = repconn.prepareStatement("select baseline_ss from mgmt_cm_baselines where baseline_guid = hextoraw(?)");
            stmt.setString(1, guid);
            rs = stmt.executeQuery();
            
            if (!rs.next())
            {
                return null;
            }
            else
            {
                return rs.getString(1);
            }
        }
        catch (SQLException e)
        {
            e.printStackTrace();
            if (s_log.isDebugEnabled())
            {
               s_log.debug(" Failed to verify baseline exist or not. " + e.getMessage());
            }
            return null;
        }
        finally 
        { 
            JDBCUtil.close(repconn, stmt, rs);
        }
    }
    
    /**
     * When the version gate is off, m_nonSchemaOTypes stays null, and getNonSchemaOTypes tries
     * this method again on demand.
     */
    private void initNonSchemaOTypes()
    {
        if (m_showNonSchemaOTypes)
        {
           ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), m_locale);
           m_nonSchemaOTypes = new GenDataObjectList(false);
             
           String[] nonSchemaTypeIDs = SpecListDescriptors.getNonSchemaTypeIDs(m_specType);           
           populateTypeCodes(rb, m_rb, nonSchemaTypeIDs, m_nonSchemaOTypes); 
        }
    }
    
    private void initSchemaOTypes()
    {
       ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), m_locale);
       m_schemaOTypes = new GenDataObjectList(false);
       
       populateTypeCodes(rb, m_rb, SpecListDescriptors.getSchemaTypeIDs(m_specType), m_schemaOTypes);
       // A fresh synchronization that has no spec or baseline to copy from, and no configuration
       // comparison to start from, starts with every schema type checked, public synonyms
       // included.
       if ( SpecType.SYNCHRONIZATIONS.equals(m_specType) && !m_isCreateLike && !isDefaultFromBaseline() && !getInitFromConfigCompare())
       {
           selectAllSchemaOTypes(); 
       }
    }
        
    /**
     * Splits the schema types into checkbox rows of s_columnNum entries. Twelve types give rows of
     * 5, 5 and 2, each stored under s_srowKey.
     */
    private void initTypeRows()
    {
        if (m_schemaOTypes != null)
        {
           m_schemaRows = new GenDataObjectList(false);     
           int i = 0;
           int n = m_schemaOTypes.getMax();
           
           while (i < n) // multiple of table columns
           {
              DictionaryData row = new DictionaryData();
              GenDataObjectList srow = new GenDataObjectList(false); 
              
              // The loop ends when the row holds five entries or the types run out; i is advanced
              // inside addItem's argument, so the outer loop resumes where this row stopped.
              for (int j=0; j < s_columnNum & i < n; j++)
              {
                 srow.addItem(m_schemaOTypes.getItem(i++));
              }
              row.put(s_srowKey, srow);
              m_schemaRows.addItem(row);
           }
        }
    }
        
    /**
     * Builds three header lists with a text label and a sort flag each: schema table (schema,
     * remove), object table (schema, name, type, remove) and init-parameter table (name, value,
     * remove). The schema, name and type labels come from the object message bundle; the rest come
     * from the change-manager bundle.
     */
    private void initColumnHeaders()
    {
        ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), m_locale);
        String schema = CMUIUtils.getDisplayString(rb, "SCHEMA");
        String remove = CMUIUtils.getDisplayString(m_rb, "REMOVE");
        String parameterName = CMUIUtils.getDisplayString(m_rb, "PARAMETER_NAME");
        String value = CMUIUtils.getDisplayString(m_rb, "VALUE");
        
        m_schemaColumnHeader = new GenDataObjectList(false);
        DictionaryData col = new DictionaryData();
        col.put("text", schema);
        col.put("sort", "yes");
        m_schemaColumnHeader.addItem(col);

        col = new DictionaryData();
        col.put("text", remove);
        col.put("sort", "no");        
        m_schemaColumnHeader.addItem(col);

        m_objectColumnHeader = new GenDataObjectList(false);
    	col = new DictionaryData();
        col.put("text", schema);
        col.put("sort", "yes");        
        m_objectColumnHeader.addItem(col);

        col = new DictionaryData();
        col.put("text", CMUIUtils.getDisplayString(rb, "NAME"));
        col.put("sort", "yes");        
        m_objectColumnHeader.addItem(col);

        col = new DictionaryData();
        col.put("text", CMUIUtils.getDisplayString(rb, "TYPE"));
        col.put("sort", "yes");        
        m_objectColumnHeader.addItem(col);

        col = new DictionaryData();
        col.put("text", remove);
        col.put("sort", "no");        
        m_objectColumnHeader.addItem(col);
        
        m_initParamsColumnHeader = new GenDataObjectList(false);
        col = new DictionaryData();
        col.put("text", parameterName);
        col.put("sort", "yes");        
        m_initParamsColumnHeader.addItem(col);

        col = new DictionaryData();
        col.put("text", value);
        col.put("sort", "yes");        
        m_initParamsColumnHeader.addItem(col);

        col = new DictionaryData();
        col.put("text", remove);
        col.put("sort", "no");        
        m_initParamsColumnHeader.addItem(col);
    }
    
    /**
     * Gives each column of the current mode's selected list a comparator from getNewComparator,
     * labelled from the matching header. Nothing happens while the headers or that list are null,
     * so a list created later needs another call.
     */
    private void setColumnInfo()
    {
        int length = 0;
        if ( getColumnHeaders() != null && getSelectedItems() != null &&
             (length = getColumnHeaders().getLength())>0)
        {
           ColumnInfo[] columnInfo = new ColumnInfo[length];

          DictionaryData oneCol = null;
          String label = null;
          for (int i=0; i<length; i++)
          {
             oneCol = (DictionaryData)getColumnHeaders().getItem(i);

             if (oneCol != null)
             {
               label = (String)oneCol.selectValue(null, "text");
             }
             columnInfo[i] = new ColumnInfo(label,
                                             getNewComparator(i),
                                             true);
          }
          ((GenDataObjectList)getSelectedItems()).setColumnInfo(columnInfo);
       }
    }
    
    /**
     * Column 0 sorts on sname, column 1 on oname, or on rsname when compExclude is true, column 2
     * on otype, and any other column gets a null key.
     */
    static ColumnComparator getNewComparator(int i, boolean compExclude)
    {
        StringComparator c = new StringComparator(i);
        c.setKey(getColumnDataKey(i, compExclude));
        return c;
    }
    
     static ColumnComparator getNewComparator(int i)
    {
        return getNewComparator(i, false);
    }


    /**
     * The keys match those put into item dictionaries by copyScopeSpec, so sorting reads the same
     * fields that were stored.
     */
    private static String getColumnDataKey(int i, boolean compExclude)
    {
        switch(i)
        {
            case 0 : return "sname";
            case 1 : return compExclude ? "rsname" : "oname";
            case 2 : return "otype";
            default: return null;
        }
    }

    public CMWizBean getWizBean()
    {
        return m_wizBean;
    }
        
    public String getFormName()
    {
        return m_formName;
    }
    
    /**
     * Widths in each table add up to 100%: 90/10 for schemas, 25/40/25/10 for objects and 45/45/10
     * for init parameters, with the last column holding the remove icon.
     */
    private void initColumnFormats()
    {                
        m_schemaColumnFormats = new GenDataObjectList(false);
    	DictionaryData column = new DictionaryData();
        column.put("columnDataFormat", "textFormat");
        column.put("width", "90%");        
        m_schemaColumnFormats.addItem(column);

        column = new DictionaryData();
        column.put("columnDataFormat", "iconButtonFormat");
        column.put("width", "10%");
        m_schemaColumnFormats.addItem(column);
        
        m_objectColumnFormats = new GenDataObjectList(false);
    	// Set column formats for object list table
        column = new DictionaryData();
        column.put("columnDataFormat", "textFormat");
        column.put("width", "25%");        
        m_objectColumnFormats.addItem(column);
        
        column = new DictionaryData();
        column.put("columnDataFormat", "textFormat");
        column.put("width", "40%");        
        m_objectColumnFormats.addItem(column);
        
        column = new DictionaryData();
        column.put("columnDataFormat", "textFormat");
        column.put("width", "25%");
        m_objectColumnFormats.addItem(column);
        
        column = new DictionaryData();
        column.put("columnDataFormat", "iconButtonFormat");
        column.put("width", "10%");
        m_objectColumnFormats.addItem(column);
        
        m_initParamsColumnFormats = new GenDataObjectList(false);
        column = new DictionaryData();
        column.put("columnDataFormat", "textFormat");
        column.put("width", "45%");        
        m_initParamsColumnFormats.addItem(column);
        
        column = new DictionaryData();
        column.put("columnDataFormat", "textFormat");
        column.put("width", "45%");
        m_initParamsColumnFormats.addItem(column);
        
        column = new DictionaryData();
        column.put("columnDataFormat", "iconButtonFormat");
        column.put("width", "10%");
        m_initParamsColumnFormats.addItem(column);
    }
           
    // Initializes the type selection and the schema/object lists from an existing scope spec
    private void copyScopeSpec(String specGuid) throws SQLException 
    {
        Connection repConn = null;
        PreparedStatement stmt = null;
        ResultSet result = null; 
        // The -1 values remain when no spec row matches and are passed on to getTypeIdsFromCode as
        // they are.
        int typecodes = -1; 
        int flags = -1;  
        String[] strTypeIds = null; 
        
        try
        {
            repConn = CMDBUtils.getRepConnection(m_request, m_context);
            stmt = repConn.prepareStatement("select object_types, flags" + 
                                            " from mgmt_cm_scopespecs" + 
                                            " where ss_guid = hextoraw(?) ");
            stmt.setString(1, specGuid);       
            result = stmt.executeQuery();
            
            if (result.next())
            {
                typecodes = result.getInt("object_types");
                flags = result.getInt("flags");
            } 
            
            // The first statement and result are closed before their variables are reused, while
            // the connection stays open for the later queries; the finally block closes whatever
            // was assigned last.
            JDBCUtil.close(stmt, result);
    
            strTypeIds = SpecListDescriptors.getTypeIdsFromCode(typecodes); 
    
            HashMap m = null;
            
            if (strTypeIds != null && strTypeIds.length > 0)
            {
                // The map serves as a set of the spec's type ids, sized to hold exactly that many
                // entries at load factor 1.0.
                m = new HashMap(strTypeIds.length, 1.0f); 
            
                for (int i = 0; i < strTypeIds.length; i++)
                {
                    m.put(strTypeIds[i], "");
                }
            }
            
            boolean anyNonSchemaTypes = false;
            
            if (m != null && !m.isEmpty()) 
            { 
                // The non-schema boxes are touched only if at least one non-schema type is
                // present, and then that section is opened so the copied choices are visible.
                String[] nonSchemaTypeIDs = SpecListDescriptors.getNonSchemaTypeIDs(m_specType);
                
                for (int i = 0; i < nonSchemaTypeIDs.length; i++)
                {
                    if (m.containsKey(nonSchemaTypeIDs[i]))
                    {
                        anyNonSchemaTypes = true;
                        break;
                    }
                }
                
                if (anyNonSchemaTypes)
                {
                    // Flags 0 keeps the public synonym rule out of the non-schema list, which has
                    // no such entry.
                    updateCheckedBindings(m_nonSchemaOTypes, m, 0);
                    m_nonSchemaOTypesDisclosed = true;
                }
            }        
            
            boolean anySchemaTypes = false;
            
                String[] schemaTypeIDs = SpecListDescriptors.getSchemaTypeIDs(m_specType);
                
                if (m != null && !m.isEmpty()) 
                {
                for (int i = 0; i < schemaTypeIDs.length; i++)
                {
                    if (m.containsKey(schemaTypeIDs[i]))
                    {
                        anySchemaTypes = true;
                        break;
                    }
                }
                
                // A spec whose only schema-level choice is public synonyms still counts as schema
                // based.
                if (!anySchemaTypes) 
                {
                    anySchemaTypes = SpecListDescriptors.getIncludePublicSynonym(flags); 
                }
                
                if (anySchemaTypes)
                {
                    // The flags are passed so the PUBLIC_SYNONYM entry is checked from the spec
                    // flags rather than from the type id map.
                    updateCheckedBindings(m_schemaOTypes, m, flags);
                    
                    // flag bit 2 marks "all schemas but" (exclude) mode
                    if ((flags & 2) == 2)
                    {
                        m_specifyMethod = "EXCLUDE_SCHEMAS";
                    }
                    else
                    {
                        m_specifyMethod = "INCLUDE_SCHEMAS";
                    }
                    
                    // Rows whose match_types is -2 are read as schema names and become sname items
                    // of the selected schema table.
                    stmt = repConn.prepareStatement("select name" +
                                                    " from mgmt_cm_scopespec_names" +
                                                    " where ss_guid = hextoraw(?)" +
                                                    " and match_types = -2 "); 
                    stmt.setString(1, specGuid);
                    
                    result = stmt.executeQuery();
                    
                    // setColumnInfo targets the schema list here because m_specifyMethod was just
                    // set to a schema mode.
                    m_selectedSchemaItems = new RenderingItemList(true, 10);
                    setColumnInfo();
                    DictionaryData o;
                    
                    while (result.next())
                    {                        
                        o = new DictionaryData();
                        o.put("sname", result.getString("name"));
                        m_selectedSchemaItems.addItem(o);                        
                    }
                    
                    JDBCUtil.close(stmt, result);
                    
                    // Name patterns stored with the spec are joined into one prefix string, and
                    // the advanced section is opened so they are shown.
                    Vector vect = CMCommandHandler.getScopeNamePatterns(repConn, specGuid);
                    
                    if (vect.size() > 0)
                    {
                        String[] prefixes = new String[vect.size()];
                        vect.copyInto(prefixes);
                        m_prefixInput = CMUIUtils.getDelimitedPrefixes(prefixes);
                        m_advancedOptionsDisclosed = true;
                    }
                }
            }
            
            // Reached when the spec has no schema types, which includes a missing row or an
            // object_types of 0 (m stays null). Synchronization specs never load object rows.
            if (!anySchemaTypes && m_specType != SpecType.SYNCHRONIZATIONS)
            {
                // Rows with match_types 0 to 13 are decoded to type names, and any other
                // non-negative code becomes UNKNOWN. The raw code is also kept as the typecode
                // string that getObjects later parses.
                stmt = repConn.prepareStatement("select match_types," + 
                                                " schema," + 
                                                " name," +
                                                " decode (match_types , 0, 'TABLE' , 1, 'INDEX' , 2, 'VIEW' , 3, 'TRIGGER' , 4," +
                                                " 'SYNONYM' , 5, 'PACKAGE' , 6, 'PACKAGE_BODY' , 7, 'PROCEDURE' , 8, 'FUNCTION'" +
                                                " , 9, 'SEQUENCE' , 10, 'DATABASE_LINK' , 11, 'MATERIALIZED_VIEW' , 12," +
                                                " 'MATERIALIZED_VIEW_LOG' , 13, 'CLUSTER' , 'UNKNOWN') as object_type" +
                                                " from mgmt_cm_scopespec_names" +
                                                " where ss_guid = hextoraw(?)" +
                                                " and match_types >=0");
                
                stmt.setString(1, specGuid);
                result = stmt.executeQuery();
                
                m_selectedObjectItems = new RenderingItemList(true, 10);
                DictionaryData o;
                
                while (result.next())
                {
                    o = new DictionaryData();
                    o.put("sname", result.getString("schema"));
                    o.put("oname", result.getString("name"));
                    o.put("otype", result.getString("object_type"));
                    o.put("typecode", result.getString("match_types"));
                    m_selectedObjectItems.addItem(o);
                }
                
                JDBCUtil.close(stmt, result);
                
                // A spec with no object rows falls back to schema mode, so an empty object table
                // is never shown as the chosen method.
                if (m_selectedObjectItems.getMax() == 0)
                {
                    m_specifyMethod = "INCLUDE_SCHEMAS"; 
                }
                else
                {
                    m_specifyMethod = "INCLUDE_OBJECTS";
                }
                setColumnInfo();
            }
        }
        catch (SQLException e)
        {
            // The exception goes to the caller after the finally block closes the connection, and
            // the type string is then left as it was.
            throw e;
        }
        finally
        {
            JDBCUtil.close(repConn, stmt, result);
        }
        
        // Runs only after a successful copy and rebuilds both m_selectedTypeString and m_typeCode
        // from the newly checked boxes.
        updateSelectedTypeString();
     }
    
    /**
     * @return the target version this scope is set up for
     */
    public String getVersion()
    {
        return m_version;
    }
    
    /**
     * A null or unchanged version is ignored. Unlike the constructor, the value is stored
     * untrimmed and a blank string goes through the version comparison. Only the schema list's
     * disabled flags are refreshed, and the non-schema list is not rebuilt.
     */
    public void updateVersion(String version)
    {
        if (version == null || version.equals(m_version))
        {
            return;
        }
        
        m_version = version;
        m_showNonSchemaOTypes = isVersionNoLowerThan92(m_version);
        
        updateDisabledBindings(m_schemaOTypes);
    }
    
    private String m_id1;
    
    public String getSource1Id()
    {
        return m_id1;
    }
    
    private int m_version1;
    
    public int getSource1Version()
    {
        return m_version1;
    }
    
    private boolean m_isSource1DB = false;
    private Connection m_tgtConn1;
    
    public Connection getTgt1Conn()
    {
        return m_tgtConn1;
    }
    
    /**
     * The connection is kept only when the source is a live database; otherwise it is dropped and,
     * for a non-positive baseline version, is used once to resolve the actual version.
     */
    public void setSource1Info(String sourceId, int version, boolean isDB, Connection conn)
    {
        m_id1 = sourceId;
        m_version1 = version;
        m_isSource1DB = isDB;
        
        if (m_isSource1DB)
        {           
           m_tgtConn1 = conn; 
        }
        else
        {
           m_tgtConn1 = null; 
        }
        
        if (!m_isSource1DB && m_version1 <= 0)
        {
            m_resolvedVersion1 = CMCommandHandler.resolveDynVersion(conn, m_id1, m_version1);
        }
    }
    
    private String m_id2;
    
    public String getSource2Id()
    {
        return m_id2;
    }
    
    private int m_version2;
    
    public int getSource2Version()
    {
        return m_version2;
    }
    
    private boolean m_isSource2DB = false;
    private Connection m_tgtConn2;
    
    public Connection getTgt2Conn()
    {
        return m_tgtConn2;
    }
    
    /**
     * Mirrors setSource1Info for the right-hand source, whose resolved version is later handed to
     * the add-items helper.
     */
    public void setSource2Info(String sourceId, int version, boolean isDB, Connection conn)
    {
        m_id2 = sourceId;
        m_version2 = version;
        m_isSource2DB = isDB;        
        
        if (m_isSource2DB)
        {           
           m_tgtConn2 = conn; 
        }
        else
        {
           m_tgtConn2 = null; 
        }
        
        if (!m_isSource2DB && m_version2 <= 0)
        {
            m_resolvedVersion2 = CMCommandHandler.resolveDynVersion(conn, m_id2, m_version2);
        }
    }
    
    /**
     * Both stay 0 unless a baseline source with a non-positive version was resolved.
     */
    private int m_resolvedVersion1;
    private int m_resolvedVersion2;
    
    /**
     * Sets up the add items helper.
     *
     * @param   request
     * @param   context 
     * @param   conn
     * @param   guid
     * @param   version
     *
     * @throws IllegalArgumentException
     * @throws SQLException
     */
    public void initAddItems(HttpServletRequest request, ServletContext context, Connection conn, String guid, int version)
                    throws IllegalArgumentException, SQLException
    {
        if (m_addScopeItems == null)
        {
            m_addScopeItems = new AddScopeItems(request, context, getObjectMode(), m_specType, isIncludeAllSchemasBut(), null);
        }
        
        m_addScopeItems.setObjectMode(getObjectMode());
        m_addScopeItems.setSpecType(m_specType);
        m_addScopeItems.setExclude(isIncludeAllSchemasBut());
        m_addScopeItems.setupSearchTypes(conn); 
        m_addScopeItems.updateRequest(request);
        m_addScopeItems.updateContext(context);
        m_addScopeItems.setGuidVersion(guid, version);
        m_addScopeItems.setupColumnHeaders();
        m_addScopeItems.resetItems(); // Always start with a clean list        
        m_addScopeItems.setComparisonRightSourceInfo(m_id2, m_version2, m_resolvedVersion2, m_isSource2DB, m_tgtConn2);
    }
    
    /**
     * Populates the candidate scope items.
     *
     * @param   conn
     * @param   pageInfo 
     *
     * @throws IllegalArgumentException
     * @throws SQLException
     */
    public void populateItems(Connection conn, PageInfo pageInfo)
                    throws IllegalArgumentException, SQLException
    {
        // m_addScopeItems must already exist, so initAddItems has to run first. With a connection,
        // items come from it; without one, the helper first gets the current request and context.
        if (conn != null)
        {
           m_addScopeItems.populate(conn);
        }
        else
        {
           m_addScopeItems.updateRequest(pageInfo.getServletRequest());
           m_addScopeItems.updateContext(pageInfo.getServletContext());
           
           m_addScopeItems.populate();
        }
       
        // In exclude mode for comparisons and synchronizations, the second source is also
        // searched, which needs pageInfo even when a connection was given.
        if (m_addScopeItems.getComparisonOrSynchExclude())
        {            
            m_addScopeItems.updateRequest(pageInfo.getServletRequest());
            m_addScopeItems.updateContext(pageInfo.getServletContext());        
            m_addScopeItems.populateFromSecond();    
        }
    }
    
    /**
     * @return the add items helper
     */
    public AddScopeItems getAddScopeItems()
    {
        return m_addScopeItems;
    }
    
    /**
     * Does nothing without a helper or an empty selection. Otherwise the table for the current
     * mode is created if needed and the new picks are merged into it.
     */
    public void populateSelectedItems(HttpServletRequest request)
    {
        if (m_addScopeItems == null)
        {
            return;
        }
        
        GenDataObjectList selectedItems = m_addScopeItems.getSelectedItems(request);
        
        if (selectedItems == null ||  selectedItems.getMax() == 0)
        {
            return;
        }
        
        if (getObjectMode())
        {
            if (m_selectedObjectItems == null)
            {
               m_selectedObjectItems = new RenderingItemList(true, 10);  
               setColumnInfo();
            }
            
            populateSelectedItems(m_selectedObjectItems, selectedItems);            
        }
        else
        {
            if (m_selectedSchemaItems == null)
            {
               m_selectedSchemaItems = new RenderingItemList(true, 10); 
               setColumnInfo();
            }
            
            populateSelectedItems(m_selectedSchemaItems, selectedItems);
        }
    }
    
    /**
     * A negative result means the navigation changed nothing; any other result becomes the current
     * value for this mode.
     */
    public void handleSelectedItemsTableNavigation(PageInfo pageInfo)
    {
        int ret = 
            CMUIUtils.navigate((GenDataObjectList)getSelectedItems(), pageInfo.getServletRequest());
        
        if (ret >= 0)
        {
            setValue(ret);
        }
    }
    
    /**
     * After a reset, the next populateSelectedItems in schema mode creates a fresh list.
     */
    public void resetSelectedSchemas()
    {
        m_selectedSchemaItems = null;
    }
    
    public void resetSelectedObjects()
    {
        m_selectedObjectItems = null;
    }
    
    /**
     * Collects the keys of rows already in the table, where objects use objid or else the
     * sname+otype+oname triplet and schemas use sname. Incoming rows whose key or triplet is
     * already present are skipped. When the table starts empty, no map is built and every incoming
     * row is appended.
     */
    private void populateSelectedItems(RenderingItemList out, GenDataObjectList in)
    {
        if (out == null)
        {
            return;
        }
        
        HashMap itemMap = null;
         int i = 0;
         int cnt = out.getMax();
         DictionaryData oneItem = null;
         String key = "";
         
         if (cnt > 0)
         {
            itemMap = new HashMap(cnt, 1.0f);
            
            for (i = 0; i < cnt; i++)
            {
                if ((oneItem = (DictionaryData) out.getActualItem(i)) != null) 
                {                 
                   key = null;
                   
                   if (getObjectMode())
                   {//sname, type, oname
                      key = (String) oneItem.selectValue(null, "objid");
                      
                      if (key == null)
                      {
                          key = getTripletKey(oneItem);
                      }
                   }
                   else
                   {       
                      key = (String) oneItem.selectValue(null, "sname");
                   }
                   
                   if (key != null)
                   {
                      itemMap.put(key, key);
                   }
                }
            }
         }
         
         oneItem = null;
         key = null;
         String key2 = null;
         int n = in.getMax();
            
         for (i = 0; i < n; i++)
         {            
            if ((oneItem = (DictionaryData) in.getActualItem(i)) != null) 
            {                 
               if (itemMap != null)
               {
                  if (getObjectMode())
                  {      
                      key = (String) oneItem.selectValue(null, "objid");                   
                  }
                  else
                  {
                    key = (String) oneItem.selectValue(null, "sname");
                  }
                  
                  // An existing row {SCOTT, TABLE, EMP} without objid is stored as key
                  // "SCOTTTABLEEMP", so the same object arriving with an objid is caught by the
                  // triplet check that follows.
                  if (itemMap.containsKey(key))
                  {
                     continue;
                  } 
                  
                  key2 = getTripletKey(oneItem);
                  
                  if (itemMap.containsKey(key2))
                  {
                     continue;
                  }                 
               }
               
               out.addItem(in.getActualItem(i));
            }
         }
         
         // sort it here to be consistent with table render logic
         if (out != null && out.isSorted())
         {             
             // Sorted tables are re-sorted ascending on column 0, moved back to the first row,
             // given value 1, and their headers are updated so the display matches the render
             // logic.
             out.setSortState(-1, true);
             out.sort(0, true);             
             out.setStart(0);
             
             setValue(1);
             CMUIUtils.updateHeaderSortable(out, (GenDataObjectList) getColumnHeaders());            
          }
    }

    /**
     * Concatenates sname, otype and oname without separators; a missing value is appended as the
     * text "null" by StringBuffer.
     */
    private static String getTripletKey(DictionaryData oneItem)
    {
        if (oneItem == null)
        {
            return null;
        }
        
        StringBuffer sb = new StringBuffer();        
        
        if (oneItem != null)
        {
            sb.append((String) oneItem.selectValue(null, "sname")).append((String) oneItem.selectValue(null, "otype"))
              .append((String) oneItem.selectValue(null, "oname"));
        }
        
        return sb.toString();
    }
    
    /**
     * True when VersionUtil ranks the version at or above 9.0.1 and below 9.2; in that range some
     * schema types are disabled.
     */
    static boolean isVersionBetween9iAnd92(String version)
    {
        return (version != null) && (VersionUtil.compareVersion(version, MDAPI_MIN_VERSION) >= 0 
                 && VersionUtil.compareVersion(version, MDAPI_92_VERSION) < 0);
    }
    
    static boolean isVersionNoLowerThan92(String version)
    {
        return (version != null) && (VersionUtil.compareVersion(version, MDAPI_92_VERSION) >= 0);        
    }
    
    /**
     * Each entry carries the type id as name, a label, its bit value from getTypeBitCode,
     * unchecked, and a disabled flag. SYNONYM is labelled as private synonym with a tip chosen by
     * spec type. USER_DEFINED_TYPE is labelled from the change-manager bundle and all others from
     * the object bundle.
     */
    private void populateTypeCodes(ResourceBundle rb, ResourceBundle cmrb, String[] typeids, GenDataObjectList list)
    {
        if (rb == null || list == null || typeids == null || typeids.length == 0)
        {
            return;
        }
        
        // The schema list is recognised by comparing the array reference with
        // getSchemaTypeIDs(m_specType), not by content.
        boolean disableForTgt9i = (typeids == SpecListDescriptors.getSchemaTypeIDs(m_specType)) && isVersionBetween9iAnd92(m_version);
        boolean syn = false;
         
        for (int i = 0; i < typeids.length; i++)
        {
            syn = false;
            DictionaryData o = new DictionaryData();
            o.put(s_nameKey, typeids[i]);
            
            if ("SYNONYM".equals(typeids[i]))
            {
              	  String stringId = null;
              	  
              	  if (SpecType.BASELINES.equals(m_specType))
              	  {
                       stringId = "CAPTURE_PRIVATE_SYNONYM_TIP";
              	  }
              	  else if (SpecType.COMPARISONS.equals(m_specType))
              	  {
              		   stringId = "COMPARE_PRIVATE_SYNONYM_TIP";
              	  }
              	  else if (SpecType.SYNCHRONIZATIONS.equals(m_specType))
              	  {
              		   stringId = "SYNCH_PRIVATE_SYNONYM_TIP";
              	  }
              	  
                  o.put("text", CMUIUtils.getDisplayString(cmrb, "PRIVATE_SYNONYM"));
                  o.put(s_alterKey, CMUIUtils.getDisplayString(cmrb, stringId));
                  syn = true;
            }
            else if ("USER_DEFINED_TYPE".equals(typeids[i]))
            {
                  o.put("text", CMUIUtils.getDisplayString(cmrb, typeids[i]));                  
            }
            else
            {
                  o.put("text", CMUIUtils.getDisplayString(rb, typeids[i]));
            }
            
            o.put("value", SpecListDescriptors.getTypeBitCode(typeids[i]));
            o.put(s_checkedKey, Boolean.FALSE);
            Boolean disabled = Boolean.FALSE;
            
            if (disableForTgt9i)
            {
                // Types missing from the 9i disable map stay enabled.
                disabled = (Boolean) SpecListDescriptors.s_disabledSType9i.get(typeids[i]);
                o.put(s_disabledKey, (disabled == null) ? Boolean.FALSE : disabled);                
            }
            else
            {
                o.put(s_disabledKey, disabled);
            }
            
            list.addItem(o);
            
            // a public synonym entry follows the private synonym in the schema type list
            if (typeids == SpecListDescriptors.getSchemaTypeIDs(m_specType) && syn)
            {
                String stringId = null;
            	  
            	if (SpecType.BASELINES.equals(m_specType))
            	{
                   stringId = "CAPTURE_PUBLIC_SYNONYM_TIP";
            	}
            	else if (SpecType.COMPARISONS.equals(m_specType))
            	{
            		stringId = "COMPARE_PUBLIC_SYNONYM_TIP";
            	}
            	else if (SpecType.SYNCHRONIZATIONS.equals(m_specType))
            	{
            		stringId = "SYNCH_PUBLIC_SYNONYM_TIP";
            	}
                
                o = new DictionaryData();
                o.put(s_nameKey, "PUBLIC_SYNONYM");
                o.put("text", CMUIUtils.getDisplayString(cmrb, "PUBLIC_SYNONYM"));
                o.put(s_alterKey, CMUIUtils.getDisplayString(cmrb, stringId));
                o.put("value", new Integer(8192));
                o.put(s_checkedKey, Boolean.FALSE);
                o.put(s_disabledKey, Boolean.FALSE);
                    
                list.addItem(o);
            }
        }
    }

    /**
     * Returns the type names in list order, including PUBLIC_SYNONYM, for the JavaScript check-all
     * and uncheck-all links.
     */
    private String[] getSchemaTypeNames()
    {
        String[] typeNames = new String[m_schemaOTypes.getMax()];

        int n = m_schemaOTypes.getMax();
        for (int i=0; i<n; i++)
        {
           DictionaryData oneType = (DictionaryData)m_schemaOTypes.getItem(i);

           typeNames[i] = (String)oneType.selectValue(null, s_nameKey);
        }

        return typeNames;
    }

    /**
     * Joins the labels of checked entries with ", " and, as a side effect, adds each one's bit to
     * m_typeCode, which is why updateSelectedTypeString zeroes it first. Every entry needs a
     * Boolean under the checked key, as populateTypeCodes sets.
     */
    private String getCheckedStrings(GenDataObjectList l)
    {
        if (l == null || l.getMax() == 0)
        {
            return null;
        }
        
        StringBuffer s = null;
        Integer bitpos = null;
        int n = l.getMax();
        
        for (int i = 0; i < n; i++)
        {
            DictionaryData o = (DictionaryData) l.getItem(i);
            
            if ((Boolean) o.selectValue(null, s_checkedKey))
            {
                if (s == null)
                {
                     s = new StringBuffer();    
                }
                else
                {
                        s.append(", ");
                }
                    
                bitpos = (Integer) o.selectValue(null, "value");
                    
                // the public synonym entry does not contribute to the type code
                if (bitpos != null && bitpos.intValue() != 8192)
                {
                    m_typeCode += 1 << bitpos.intValue();
                }
                    
                s.append((String) o.selectValue(null, "text"));
            }
        }
        
        return (s == null) ? null : s.toString();
    }

    public boolean getShowMappedSchemas()
    {
        return SpecType.COMPARISONS.equals(m_specType) || SpecType.SYNCHRONIZATIONS.equals(m_specType); 
    }     
    
    /**
     * Baselines use the target version gate, while comparisons and synchronizations depend on what
     * both sources support.
     */
    public boolean getShowNonSchemaOTypes()
    {
        if (SpecType.BASELINES.equals(m_specType))
        {
            return m_showNonSchemaOTypes;
        }
        
        return getShowNonSchemaOTypesForComparisonOrSynchronization();
    }
        
    /**
     * Two live databases with connections must both be at least 9.2, two baselines must both hold
     * a type bit of 13 or above, and a mixed pair needs both its checks. A database side without a
     * connection gives false, and the connections are cast to EMConnection to read their versions.
     */
    public boolean getShowNonSchemaOTypesForComparisonOrSynchronization()
    {
         if (m_isSource1DB && m_isSource2DB && m_tgtConn1 != null && m_tgtConn2 != null)
        {
            return isVersionNoLowerThan92(((EMConnection)m_tgtConn1).getDBVersion()) && isVersionNoLowerThan92(((EMConnection)m_tgtConn2).getDBVersion());
        }
        else if (!m_isSource1DB && !m_isSource2DB)
        {
            return hasNonSchmTypes(m_id1) && hasNonSchmTypes(m_id2); // ids are guids
        }
        else if (m_isSource1DB)
        {
            if (m_tgtConn1 != null)
            {
                return isVersionNoLowerThan92(((EMConnection)m_tgtConn1).getDBVersion()) && hasNonSchmTypes(m_id2); // ids are guids
            }
        }
        else if (m_tgtConn2 != null)
        {
            return isVersionNoLowerThan92(((EMConnection)m_tgtConn2).getDBVersion()) && hasNonSchmTypes(m_id1); // ids are guids
        }
        
        return false;
    }
    
    /**
     * Uses the private repository connection from the servlet context. For example, object_types
     * 8192 shifts to 1 and gives true, 4096 shifts to 0 and gives false, and no row or any error
     * gives false.
     */
    private boolean hasNonSchmTypes(String guid)
    {
        Connection repConn = null;
        PreparedStatement stmt = null;
        ResultSet result = null; 
        
        try
        {
            repConn = CMDBUtils.getPrivateRepConnection(m_context);
            stmt = repConn.prepareStatement("select ss.object_types" +
                                            " from mgmt_cm_baselines b, mgmt_cm_scopespecs ss" +
                                            " where b.baseline_guid = hextoraw(?)" + 
                                            " and b.baseline_ss = ss.ss_guid");
            stmt.setString(1, guid);
            result = stmt.executeQuery();
            
            if (!result.next())
            {
                return false;
            }
            
            int otypes = result.getInt(1);
            // any type bit from 13 upwards set
            return (otypes >> 13) > 0;
        }
        catch (Exception e)
        {
            if (s_log.isDebugEnabled()) 
            {
               e.printStackTrace(); 
            }
            return false; 
        }
        finally 
        { 
            JDBCUtil.close(repConn, stmt, result);
        }
    } 
            
    /**
     * The option is always offered for baselines and synchronizations, and for comparisons only as
     * getShowInitOraOptionForComparison decides.
     */
    public boolean getShowInitOraOption()
    {
        return SpecType.BASELINES.equals(m_specType) || SpecType.SYNCHRONIZATIONS.equals(m_specType) || 
               (SpecType.COMPARISONS.equals(m_specType) && getShowInitOraOptionForComparison());
    }
    
    /**
     * A live database side always qualifies, while a baseline side needs the 1024 bit in its scope
     * spec flags; two baselines must both have it.
     */
    private boolean getShowInitOraOptionForComparison()
    {
        if (m_isSource1DB && m_isSource2DB)
        {
            return true;
        }
        else if (m_isSource1DB)
        {
             return isInitOraOn(m_id2); 
        }
        else if (m_isSource2DB)
        {
            return isInitOraOn(m_id1);
        }
        
        return isInitOraOn(m_id1) && isInitOraOn(m_id2);
    }
    
    /**
     * Baselines follow the non-schema type rule and synchronizations never offer grants.
     */
    public boolean getShowGrantsOption()
    {
        if (m_specType == SpecType.BASELINES)
        {
            return getShowNonSchemaOTypes();
        }
        else if (m_specType == SpecType.COMPARISONS)
        {
            return getShowGrantsOptionForComparison();
        }
        else if (m_specType == SpecType.SYNCHRONIZATIONS )
        {
          return false;
        }
        
        return false;
    }
       
    /**
     * Same case analysis as for non-schema types, except that each baseline side must have flag
     * bit 1 set in its scope spec.
     */
    private boolean getShowGrantsOptionForComparison()
    {
        if (m_isSource1DB && m_isSource2DB && m_tgtConn1 != null && m_tgtConn2 != null)
        {
             return isVersionNoLowerThan92(((EMConnection)m_tgtConn1).getDBVersion()) && isVersionNoLowerThan92(((EMConnection)m_tgtConn2).getDBVersion());
        }
        else if (!m_isSource1DB && !m_isSource2DB)
        {
            return isGrantsOn(m_id1) && isGrantsOn(m_id2);
        }
        else if (m_isSource1DB)
        {
              if (m_tgtConn1 != null)
              {
                   return isVersionNoLowerThan92(((EMConnection)m_tgtConn1).getDBVersion()) && isGrantsOn(m_id2);
              }
        }
        else if  (m_tgtConn2 != null)
        {
            return isVersionNoLowerThan92(((EMConnection)m_tgtConn2).getDBVersion()) && isGrantsOn(m_id1);
        }
        
        return false;
    }
        
    /**
     * Reads the spec passed to the constructor. On an SQL error, typecodes stays -1 and flags is
     * reset to 0, so initialization parameters are not reported. The connection is closed together
     * with the statement and result set.
     */
    public List getUnsynchableTypesInReferenceSpec()
    {
 		List unsynchableTypes = new ArrayList();
 		
       	 Connection repConn = null;
         PreparedStatement stmt = null;
         ResultSet result = null; 
         int typecodes = -1; 
         int flags = -1;    
         String[] strTypeIds = null;               

         try
         {
             repConn = CMDBUtils.getRepConnection(m_request, m_context);
             stmt = repConn.prepareStatement("select object_types, flags" + 
                                             " from mgmt_cm_scopespecs" + 
                                             " where ss_guid = hextoraw(?) ");
             stmt.setString(1, m_specGuid);       
             result = stmt.executeQuery();
             
             if (result.next())
             {
                 typecodes = result.getInt("object_types");
                 flags = result.getInt("flags");
             }
         }
         catch (SQLException e) 
         {
        	  e.printStackTrace();
        	  flags = 0;
         }
         finally 
         {
             JDBCUtil.close(repConn, stmt, result);
         }

         strTypeIds = SpecListDescriptors.getTypeIdsFromCode(typecodes); 
         HashMap m = null;
         
         if (strTypeIds != null) 
         {
             for (int i = 0; i < strTypeIds.length; i++)
             {
                 // rollback segments cannot be synchronized
                 if ("RB_SEGMENT".equals(strTypeIds[i]))
                 {
                     unsynchableTypes.add(CMUIUtils.getDisplayString(m_rb, "ROLLBACK_SEGMENTS"));
                 }
             }
         }         
         
         // init.ora review flag
         if ((flags & 0x400) > 0)
         {
             unsynchableTypes.add(CMUIUtils.getDisplayString(m_rb, "INITIALIZATION_PARAMETERS"));               
         }
    
         return unsynchableTypes;
    }
        
    /**
     * Masks the flags with 1024 in SQL, so flags 1025 gives 1024 and true, while flags 1 gives 0
     * and false. A missing baseline or any error gives false.
     */
    private  boolean isInitOraOn(String guid)
    {
        Connection repConn = null;
        PreparedStatement stmt = null;
        ResultSet result = null; 
        
        try
        {
            repConn = CMDBUtils.getPrivateRepConnection(m_context); 
            stmt = repConn.prepareStatement("select bitand(flags,?)" + 
                                            " from mgmt_cm_baselines b, mgmt_cm_scopespecs ss" +
                                            " where b.baseline_guid = hextoraw(?)" + 
                                            " and b.baseline_ss = ss.ss_guid");
            stmt.setInt(1, 1024);
            stmt.setString(2, guid);
            result = stmt.executeQuery();
            
            if (!result.next())
            {
                return false;
            }
            
            int otypes = result.getInt(1);
            return otypes == 1024;
        }
        catch (Exception e)
        { 
            if (s_log.isDebugEnabled())  
            {
                e.printStackTrace();
            }
            
            return false; 
        }
        finally 
        { 
            JDBCUtil.close(repConn, stmt, result);
        }
    }  
    
    /**
     * Masks the flags with 1 in SQL, so any odd flags value gives true. A missing baseline or any
     * error gives false.
     */
    public boolean isGrantsOn(String guid)
    {
        Connection repConn = null;
        PreparedStatement stmt = null;
        ResultSet result = null; 
                    
        try
        {
            repConn = CMDBUtils.getPrivateRepConnection(m_context); 
            stmt = repConn.prepareStatement("select bitand(flags,?)" + 
                                            " from mgmt_cm_baselines b, mgmt_cm_scopespecs ss" +
                                            " where b.baseline_guid = hextoraw(?)" + 
                                            " and b.baseline_ss = ss.ss_guid");
            stmt.setInt(1, 1);
            stmt.setString(2, guid);
            result = stmt.executeQuery();
            
            if (!result.next())
            {
                return false;
            }
            
            int otypes = result.getInt(1);
            return otypes == 1;
        }
        catch (Exception e)
        { 
            if (s_log.isDebugEnabled())  
            {
                e.printStackTrace();
            }
            
            return false; 
        }
        finally 
        { 
            JDBCUtil.close(repConn, stmt, result);
        }
    } 
    
    /**
     * Returns 0 both for a missing baseline and on error, so a caller cannot tell those apart from
     * a spec with no types.
     */
    public int getBaselineObjectTypes(String guid)
    {
        Connection repConn = null;
        PreparedStatement stmt = null;
        ResultSet result = null; 
        
        try
        {
            repConn = CMDBUtils.getPrivateRepConnection(m_context); 
            stmt = repConn.prepareStatement("select ss.object_types" +
                                            " from mgmt_cm_baselines b, mgmt_cm_scopespecs ss" +
                                            " where b.baseline_guid = hextoraw(?)" + 
                                            " and b.baseline_ss = ss.ss_guid");
            stmt.setString(1, guid);
            result = stmt.executeQuery();
            
            if (!result.next())
            {
                return 0;
            }
            
            return result.getInt(1);
        }
        catch (Exception e)
        { 
            if (s_log.isDebugEnabled())  
            {
                e.printStackTrace();
            }
            
            return 0; 
        }
        finally 
        { 
            JDBCUtil.close(repConn, stmt, result);
        }
    }  
    
    /**
     * Same 0 result for missing rows and errors as getBaselineObjectTypes, here for the scope spec
     * flags.
     */
    public int getBaselineFlags(String guid)
    {
        Connection repConn = null;
        PreparedStatement stmt = null;
        ResultSet result = null; 
        
        try
        {
            repConn = CMDBUtils.getPrivateRepConnection(m_context); 
            stmt = repConn.prepareStatement("select ss.flags" +
                                            " from mgmt_cm_baselines b, mgmt_cm_scopespecs ss" +
                                            " where b.baseline_guid = hextoraw(?)" + 
                                            " and b.baseline_ss = ss.ss_guid");
            stmt.setString(1, guid);
            result = stmt.executeQuery();
            
            if (!result.next())
            {
                return 0;
            }
            
            return result.getInt(1);
        }
        catch (Exception e)
        { 
            if (s_log.isDebugEnabled())  
            {
                e.printStackTrace();
            }
            
            return 0; 
        }
        finally 
        { 
            JDBCUtil.close(repConn, stmt, result);
        }
    } 
    
    /**
     * Tests bit 16; objectTypes 0x30000 makes both this check and isRoleOn true.
     */
    public boolean isUserOn(int objectTypes)
    {
        return (objectTypes & 0x10000 ) != 0;
    }
    
    /**
     * Tests bit 17 of the type mask.
     */
    public boolean isRoleOn(int objectTypes)
    {     
        return (objectTypes & 0x20000) != 0; 
    }
    
    /**
     * Retries building the list on first use. The result stays null while the version gate hides
     * non-schema types.
     */
    public DataObjectList getNonSchemaOTypes()
    {
        if (m_nonSchemaOTypes == null)
        {
            initNonSchemaOTypes();
        }
        
        return m_nonSchemaOTypes;
    }
       
    /**
     * Null until initTypeRows has run, which initAll does.
     */
    public DataObjectList getSchemaRows()
    {
       return m_schemaRows;
    }
        
    public boolean getShowSchemaOTypes()
    {
        return !getObjectMode();
    }

    public DataObjectList getSchemaOTypes()
    {
        return m_schemaOTypes;
    }   

    /**
     * A checked public synonym entry counts even when no other schema type is checked.
     */
    public boolean hasAnySchemaTypes()
    {
        boolean anySchemaTypes = anyChecked((GenDataObjectList) getSchemaOTypes());

        if (!anySchemaTypes)
        {
            anySchemaTypes = getIncludePublicSynonym();  
        }

        return anySchemaTypes;
    }
    
    public boolean hasAnySelectedItems()
    {
        return getSelectedItems() != null && ((GenDataObjectList) getSelectedItems()).getMax() > 0;
    }
    
    /**
     * Shown only in schema mode with a checked schema type and a prefix that is not blank after
     * normalizing.
     */
    public boolean getShowPrefixPattern()
    {
        if (!getShowReviewSchemas())
        {
            return false;
        }
        
        String s = getPrefixInputString();
       
        return (s != null && !s.equals("")); 
    }
    
    /**
     * Normalizes the stored input by splitting it into prefixes and joining them again, so blank
     * input gives null.
     */
    public String getPrefixInputString()
    {
        if (m_prefixInput != null && !m_prefixInput.trim().equals(""))
        {
            return CMUIUtils.getDelimitedPrefixes(CMUIUtils.getPrefixArray(m_prefixInput));
        }
        return null;
    }
        
    /**
     * True if any non-schema type is checked, or, in schema mode, any schema type.
     */
    public boolean getShowReviewTypes()
    {
        boolean any = false;
        
        if (m_nonSchemaOTypes != null)
        {
            any = anyChecked(m_nonSchemaOTypes);
        }
        
        if (!any && !getObjectMode())
        {
            any = anyChecked(m_schemaOTypes);
        }
        
        return any;
    }
    
    /**
     * Every item must hold a Boolean under the checked key, because the cast value is unboxed.
     */
    public static boolean anyChecked(GenDataObjectList list)
    {
        boolean any = false;
        
        if (list != null)
        {
            int n = list.getMax();
            
            for (int i = 0; i < n; i++)
            {
                DictionaryData o = (DictionaryData) list.getItem(i);
                
                if ((Boolean) o.selectValue(null, s_checkedKey))
                {
                    any = true;
                    break;
                }
            }
        }
        
        return any;
    }
    
    /**
     * Looks only at entries named USER or ROLE, and skips null items and items without a name.
     */
    static boolean anyUserOrRoleChecked(GenDataObjectList list)
    {
        boolean any = false;
        
        if (list != null)
        {
            int n = list.getMax();
            
            for (int i = 0; i < n; i++)
            {
                DictionaryData o = (DictionaryData) list.getItem(i);
                String name = null;
                
                if (o != null && (name = (String) o.selectValue(null, s_nameKey)) != null && 
                     ("USER".equals(name) || "ROLE".equals(name)) && (Boolean) o.selectValue(null, s_checkedKey))
                {
                    any = true;
                    break;
                }
            }
        }
        
        return any;
    }
     
    // A separate function to get schema prompt, so that no assumption made for where/how it is used.
    public String getSchemaPrompt()
    {
        return CMUIUtils.getDisplayString(m_rb,
                     ((isIncludeAllSchemasBut() && !CMUIUtils.getDisplayString(m_rb, "ALL").equals(getSelectedSchemaString())) 
                      ? "SCHEMAS_TO_EXCLUDE" : "SCHEMAS_TO_INCLUDE"));
    }
    
    public boolean getShowReviewSchemas()
    {
        return !getObjectMode() && (anyChecked((GenDataObjectList) getSchemaOTypes()));
    }
        
    public String getSelectedTypeString()
    {
        return m_selectedTypeString;
    }
    
    /**
     * Recomputed on every call as a CSV of sname values. In exclude mode an empty or blank list is
     * replaced by the localized ALL, which getSchemaPrompt compares against.
     */
    public String getSelectedSchemaString()
    {
        m_selectedSchemaString = null;

        if (m_selectedSchemaItems != null && m_selectedSchemaItems.getMax() > 0)
        {
            m_selectedSchemaString = CMUIUtils.getCSVString(m_selectedSchemaItems, "sname");
        }

        // return prompt rather than schema list
        if (isIncludeAllSchemasBut() && (m_selectedSchemaString == null ||
            (m_selectedSchemaString = m_selectedSchemaString.trim()).equals("")))
        {
           m_selectedSchemaString = CMUIUtils.getDisplayString(m_rb, "ALL");
        }
        
        return m_selectedSchemaString;
    }
    
    /**
     * Returns null when no objects are selected. Each typecode string is parsed with
     * Integer.parseInt, which throws NumberFormatException if it is not numeric.
     */
    public SpecObject[] getObjects()
    {
        if (m_selectedObjectItems == null || m_selectedObjectItems.getMax() == 0)
        {
            return null;
        }
        
        Vector vect = new Vector();
        DictionaryData item = null;
        SpecObject so = null;
        int n = m_selectedObjectItems.getMax();
        
        for (int i = 0; i < n; i++)
        {
            item = (DictionaryData) m_selectedObjectItems.getActualItem(i);
            
            if (item != null)
            {
               so = new SpecObject(Integer.parseInt((String) item.selectValue(null, "typecode")), (String) item.selectValue(null, "sname"), (String) item.selectValue(null, "oname")); 
               vect.add(so);
            }
        }
        
        SpecObject[] sos = new SpecObject[vect.size()];
        vect.copyInto(sos);
        return sos;
    }
            
    public boolean isIncludeAllSchemasBut()
    {       
        return "EXCLUDE_SCHEMAS".equals(m_specifyMethod);
    }

    /**
     * Set only in exclude mode with at least one schema type checked.
     */
    public boolean getIncludeAllFlag()
    {      
        return (isIncludeAllSchemasBut() && anyChecked((GenDataObjectList) getSchemaOTypes()));
    }

    /**
     * Returns null for an empty table; otherwise the sname of each row in stored order.
     */
    public String[] getSchemaNames()
    {
        if (m_selectedSchemaItems == null || m_selectedSchemaItems.getMax() == 0)
        {
            return null;
        }
        
        Vector vect = new Vector();
        DictionaryData item = null;
        int n = m_selectedSchemaItems.getMax();
        
        for (int i = 0; i < n; i++)
        {
            item = (DictionaryData) m_selectedSchemaItems.getActualItem(i);
            
            if (item != null)
            {
               vect.add((String) item.selectValue(null, "sname")); 
            }
        }
        
        String[] schemas = new String[vect.size()];
        vect.copyInto(schemas);
        return schemas;
    }
    
    public void updateCkBoxes(HttpServletRequest request)
    {
        updateCkBoxes(request, true, true);
    }
    
    /**
     * Copies every request parameter into a map, and a type counts as checked when its name
     * appears as a parameter, whatever the value. Flags 0 means PUBLIC_SYNONYM is decided by its
     * own parameter. A request with no parameters leaves all boxes as they were, because the map
     * is empty.
     */
    public void updateCkBoxes(HttpServletRequest request, boolean updateNonSchm, boolean updateSchm)
    {                       
        if (request == null)
        {
            return;
        }
      
        Enumeration pnames = request.getParameterNames();
                  
        if (pnames == null)  
        {
            return;
        }                         
                                                                
        HashMap m = new HashMap();
        String n;
                        
        while (pnames.hasMoreElements()) 
        {                           
            n = (String) pnames.nextElement();
            m.put(n, request.getParameter(n));
        }
                        
        if (updateNonSchm)
        {
            updateCheckedBindings(m_nonSchemaOTypes, m, 0);
        }
        
        if (updateSchm)
        {
            updateCheckedBindings(m_schemaOTypes, m, 0);
        }
        
        updateSelectedTypeString();
    }
    
    /**
     * Reads the checked state of the PUBLIC_SYNONYM entry; in object mode or without a schema list
     * the result is false.
     */
    public boolean getIncludePublicSynonym()
    {
        if (getObjectMode() || m_schemaOTypes == null)
        {
            return false;
        }

        DictionaryData oneType = null;
        int n = m_schemaOTypes.getMax();

        for (int i = 0; i < n; i++)
        {
           oneType = (DictionaryData) m_schemaOTypes.getItem(i);

            if (oneType != null && "PUBLIC_SYNONYM".equals((String) oneType.selectValue(null, s_nameKey)))
            {
               return (Boolean) oneType.selectValue(null, s_checkedKey);
            }
        }

        return false;
    }
      
    /**
     * Holds the value from the last updateSelectedTypeString and is not recomputed here.
     */
    public int getTypeCode()
    {
        return m_typeCode;
    }
    
    public String getSpecifyMethod()
    {
        return m_specifyMethod;
    }
        
    public void setSpecifyMethod(String method)
    {
        m_specifyMethod = method;
    }
    
    /**
     * The empty-table text matches the current mode's table.
     */
    public String getAlternateText()
    {
        return !getObjectMode() ? CMUIUtils.getDisplayString(m_rb, "NO_SCHEMAS_SELECTED") 
                                           : CMUIUtils.getDisplayString(m_rb, "NO_OBJECTS_SELECTED") ;
    }
    
    public boolean getRemoveAllScopeItemsDisabled()
    {
        GenDataObjectList items = (GenDataObjectList) getSelectedItems();
        
        if (items != null && items.getMax() > 0)
        {
            return false;
        }
        
        return true;
    }
    
    /**
     * @return the value for the current mode (objects or schemas)
     */
    public int getValue()
    {
        return getObjectMode() ? m_objValue : m_schmValue;
    }
    
    public void setValue(int value)
    {
        if (getObjectMode())
        {
            m_objValue = value;
        }
        else
        {
            m_schmValue = value;
        }
    }
    
    /**
     * @return the maxValue
     */
    public int getMaxValue()
    {
        if (getObjectMode())
        {            
            return m_selectedObjectItems == null ? 0 : m_selectedObjectItems.getMax();
        }

        return m_selectedSchemaItems == null ? 0 : m_selectedSchemaItems.getMax();
    }
    
    public DataObjectList getSelectedItems()
    {
        return getObjectMode() ? m_selectedObjectItems : m_selectedSchemaItems;
    }

    public DataObjectList getSelectedInitParams()
    {
        return m_selectedInitParams;
    }

    public DataObjectList getColumnHeaders()
    {
        return !getObjectMode() ? m_schemaColumnHeader : m_objectColumnHeader;
    }
    
    public DataObjectList getColumnFormats()
    {
        return !getObjectMode() ? m_schemaColumnFormats : m_objectColumnFormats;
    }

    public DataObjectList getInitParamsColumnHeaders()
    {
        return m_initParamsColumnHeader;
    }

    public DataObjectList getInitParamsColumnFormats()
    {
        return m_initParamsColumnFormats;
    }
    
    /**
     * Produces javascript:checkAll('<type names as CSV>', '<form>'); so the browser ticks every
     * schema type box without a round trip.
     */
    public String getSelectAllSchemaOTypesDest()
    {
            String schemaOTypesCSV = CMUIUtils.getCSVString(getSchemaTypeNames(), false, null);

        return "javascript:checkAll('" + schemaOTypesCSV + "', '" + m_formName + "');";
    }
        
    public String getSelectNoneSchemaOTypesDest()
    {
            String schemaOTypesCSV = CMUIUtils.getCSVString(getSchemaTypeNames(), false, null);
           
        return "javascript:uncheckAll('" + schemaOTypesCSV + "', '" + m_formName + "');";
    }
          
    public String getOnChangeDest()
    {
	return m_onChangeDest;
    }
            
    public String getRemoveIconSource()
    {
	return m_removeIconSource;
    }
	    
    /**
     * Returns null while the current table does not exist; otherwise the row index comes from the
     * row being rendered.
     */
    public String getRemoveRowDest()
    {
        int rowIndex = 0;
        
        if (getObjectMode())
        {
            if (m_selectedObjectItems == null)
            {
                return null;
            }
            
            rowIndex = m_selectedObjectItems.getRenderingRowIndex();
        }
        else
        {
            if (m_selectedSchemaItems == null)
            {
                return null;
            }
            
            rowIndex = m_selectedSchemaItems.getRenderingRowIndex();
        }
                
	return m_removeRowDest + rowIndex + "'})";
    }
    
    public String getRemoveInitParamRowDest()
    {
        int rowIndex = 0;
        
        if (m_selectedInitParams == null)
        {
            return null;
        }
        
        rowIndex = m_selectedInitParams.getRenderingRowIndex();
                
	return m_removeInitParamDest + rowIndex + "'})";
    }

    public String getSelectedHeader()
    {
        if (getObjectMode())
        {
            return CMUIUtils.getDisplayString(m_rb, "OBJECTS_TO_INCLUDE");    
        }
        else
        {
            return isIncludeAllSchemasBut() ? 
            CMUIUtils.getDisplayString(m_rb, "SCHEMAS_TO_EXCLUDE") : CMUIUtils.getDisplayString(m_rb, "SCHEMAS_TO_INCLUDE");
        }
    }
    
    /**
     * Object mode is not offered for synchronizations, which matches copyScopeSpec never loading
     * object rows for them.
     */
    public boolean getShowObjectModeOption()
    {
        return SpecType.SYNCHRONIZATIONS != m_specType;
    }
      
    public boolean getObjectMode()
    {
        return "INCLUDE_OBJECTS".equals(m_specifyMethod);
    }
    
    /**
     * Returns null for any spec type other than the three handled.
     */
    public String getAdvFormName()
    {
    	String formName = null;
  	  
    	  if (SpecType.BASELINES.equals(m_specType))
    	  {
             formName = "captureForm"; 
    	  }
    	  else if (SpecType.COMPARISONS.equals(m_specType))
    	  {
    		   formName = "compareForm";
    	  }
    	  else if (SpecType.SYNCHRONIZATIONS.equals(m_specType))
    	  {
    		   formName = "synchForm";
    	  }
    	  
    	  return formName;
    }
    
    private boolean m_advancedOptionsDisclosed = false;

    public boolean getAdvancedOptionsDisclosed()
    {
        return m_advancedOptionsDisclosed;
    }
    
    public void discloseAdvancedOptions(boolean disclosed)
    {
        m_advancedOptionsDisclosed = disclosed;
    }
    
    private boolean m_nonSchemaOTypesDisclosed = false;
    
    public boolean getNonSchemaOTypesDisclosed()
    {
        return m_nonSchemaOTypesDisclosed;
    }
    
    public void discloseNonSchemaOTypes(boolean disclosed)
    {
        m_nonSchemaOTypesDisclosed = disclosed;
    }
    
    public String getPrefixInput() 
    {
        return m_prefixInput;
    }
    
    public void setPrefixInput(String input)
    {
        m_prefixInput = input;
    }
    
    /**
     * Applies the same 9i disable rule as populateTypeCodes to an existing list, so the check
     * states are kept.
     */
    private void updateDisabledBindings(GenDataObjectList l)
    {
        if (l == null)
        {
            return;
        }
        
        boolean disableForTgt9i = isVersionBetween9iAnd92(m_version);
        int n = l.getMax();
        
        for (int i = 0; i < n; i++)
        {
            DictionaryData oneType = (DictionaryData) l.getItem(i);
            Boolean disabled = Boolean.FALSE;
            
            if (disableForTgt9i)
            {
                disabled = (Boolean) SpecListDescriptors.s_disabledSType9i.get((String) oneType.selectValue(null, s_nameKey));
                oneType.put(s_disabledKey, (disabled == null) ? Boolean.FALSE : disabled);
            }
            else
            {
                oneType.put(s_disabledKey, disabled);
            }
        }
    }
    
    /**
     * Checks every entry, the public synonym entry included.
     */
    private void selectAllSchemaOTypes()
    {
        int n = m_schemaOTypes.getMax();
        
        for (int i = 0; i < n; i++)
        {
            DictionaryData oneType = (DictionaryData) m_schemaOTypes.getItem(i);
            oneType.put(s_checkedKey, Boolean.TRUE);
        }
    }
    
    // Checks every type whose name is a key of the map; the public synonym entry is also checked when the flags say so
    private void updateCheckedBindings(GenDataObjectList l, HashMap m, int flags)
    {
        if (l == null || m == null || m.isEmpty())
        {
            return;
        }
        
        // Flags above 0 are needed before the public synonym rule applies; every other entry is
        // set true or false from the map, overwriting earlier checks.
        boolean publicSynonym = flags > 0 && SpecListDescriptors.getIncludePublicSynonym(flags);
        int n = l.getMax();
        
        for (int i = 0; i < n; i++)
        {
            DictionaryData oneType = (DictionaryData) l.getItem(i);
            String name = (String) oneType.selectValue(null, s_nameKey);
            
            if ("PUBLIC_SYNONYM".equals(name) && publicSynonym)
            {
                oneType.put(s_checkedKey, Boolean.TRUE);
            }
            else
            {
                oneType.put(s_checkedKey, m.containsKey(name) ? Boolean.TRUE : Boolean.FALSE);
            }
        }
    }
    
    /**
     * Zeroes m_typeCode before getCheckedStrings adds to it again, and schema types are skipped in
     * object mode. When nothing is checked, m_selectedTypeString keeps its previous text.
     */
    private void updateSelectedTypeString()
    {
        StringBuffer newTypes = null;
        m_typeCode = 0;
        String s1 = getCheckedStrings(m_nonSchemaOTypes);
        String s2 = !getObjectMode() ? getCheckedStrings(m_schemaOTypes) : null;
        
        if (s1 == null && s2 == null)
        {
            return;
        }
        
        if (s1 != null && s2 != null)
        {
            m_selectedTypeString = s1 + ", " + s2;
        }
        else
        {
            m_selectedTypeString = (s1 == null) ? s2 : s1;
        }
    }
    
    /**
     * Sets every entry of the given list to checked; a null list is ignored.
     */
    private void checkAll(GenDataObjectList list)
    {
        if (list == null)
        {
            return;
        }
        
        int n = list.getMax();
        
        for (int i = 0; i < n; i++)
        {
            DictionaryData oneType = (DictionaryData) list.getItem(i);
            oneType.put(s_checkedKey, Boolean.TRUE);
        }
    }
                     
    private String m_prefixPrompt = "";
    /**
     * Starts empty and is filled by setPrefixInput or from a copied spec's name patterns.
     */
    private String m_prefixInput = "";
    private GenDataObjectList m_nonSchemaOTypes;
    private GenDataObjectList m_schemaOTypes;
    private GenDataObjectList m_schemaRows;
    private RenderingItemList m_selectedSchemaItems;
    private RenderingItemList m_selectedObjectItems;
    private RenderingItemList m_selectedInitParams;
    private GenDataObjectList m_schemaColumnHeader;
    private GenDataObjectList m_objectColumnHeader;
    private GenDataObjectList m_initParamsColumnHeader;
    private GenDataObjectList m_schemaColumnFormats;
    private GenDataObjectList m_objectColumnFormats;
    private GenDataObjectList m_initParamsColumnFormats;
    private String m_onChangeDest;
    private String m_removeRowDest;
    private String m_removeInitParamDest;
    private String m_removeIconSource;
    private String m_formName;
    
    private static final Category s_log = 
               Category.getInstance(SpecifyScope.class);
    
    private static final String s_nameKey = "name";
    private static final String s_disabledKey = "disabled";
    private static final String s_checkedKey = "checked";
    private static final String s_alterKey = "altertext";
    private static final String s_srowKey = "srow";
    /**
     * Number of schema type checkboxes per row built by initTypeRows.
     */
    private static final int s_columnNum = 5;
    
    /**
     * Version bounds used by isVersionBetween9iAnd92 and isVersionNoLowerThan92.
     */
    public static final String MDAPI_MIN_VERSION = "9.0.1";
    public static final String MDAPI_92_VERSION = "9.2";
    public static final String MDAPI_101_VERSION = "10.1";
    
    public static final int S_MAX_PREFIX_LEN = 30;
    public final static String S_PREFIX_DELIMITER = ",";
}
