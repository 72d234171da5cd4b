/*
 * Page bean for the masking format library. Its constructor reads the request event, sensitive
 * type, target info, locale, user and console path. When event is importRule it takes the
 * importing path; otherwise it sets the page destination, the search type list and the title. It
 * then always builds the templates table from a TemplatesTwoDS that receives this bean, and the
 * bean keeps the search criteria, data type filter and selection between requests.
 * refreshTemplatesTable rebuilds that table and resets the selection to the first row.
 */
package oracle.sysman.dbTarget.db.masking.uibean;

import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DataObjectList;
import oracle.sysman.db.rsc.dm.DataMaskingMsg;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.core.util.table.GenDataObjectList;
import oracle.sysman.emSDK.data.TableUIDataSource;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;

public class MaskingRuleTemplates {
    /**
     * Default search category until setSearchType replaces it.
     */
    private String                                      m_searchType                = "FORMAT";
    private String                                      m_searchValue               = "";
    /**
     * Set only by initializeNormal, so it stays null while importing.
     */
    private String                                      m_templatesDest;
    private GenDataObjectList                           m_searchTypes;
    private boolean                                     m_importing                 = false;
    /**
     * Clamped to zero or more by setSelectedIndex and reset to 0 whenever the table is rebuilt.
     */
    private int                                         m_selectedIndex             = 0;
    private int                                         m_unblockedIndex            = 0;     //essentially, this is (m_selectedIndex +
                                                                                            //                   #ofFirstVisibleRow)
                                                                                            //
                                                                                            //while m_selectedIndex is the currently selected index
                                                                                            //counting the first visible one

    private String                                      m_titleStr;
    /**
     * Replaced by a new instance on each initTemplatesTable call, so earlier references become
     * stale after a refresh.
     */
    private TemplatesTableUI                            m_templatesTable;
    private String                                      m_target;
    private String                                      m_targetType;
    /**
     * Fallback only; initialize overwrites it with the context's console servlet path.
     */
    private String                                      m_console                   = "/console";
    /**
     * Overwritten with the request locale in initialize, so later bundles and search-type labels
     * follow the browser's language.
     */
    private Locale                                      m_locale                    = Locale.getDefault();
    private String                                      m_emUser;
    private HttpServletRequest                          m_request;
    private ServletContext                              m_context;

    //This is related to data masking
    private String                                      m_searchName                = "";
    private String                                      m_searchOwner               = "";

    /**
     * Stays -1 until setDataTypeFilter recognizes a type; then the templates' output type of that
     * category: 1 character, 2 numeric, 3 date.
     */
    private int                                         m_dataType                  = -1;
    /**
     * Read from the sensitiveType request parameter at construction; setSensitiveType can replace
     * it later.
     */
    private String                                      m_sensitiveType             = "";
    private boolean                                     m_addMaskingPackages        = false;
    
    /**
     * Package-visible so MaskingLinkUtils builds format library URLs against the same path.
     */
    static final String s_templatesDestRoot = "/database/masking/ruleTemplates";

    /**
     * Builds the whole bean from one request; no other setup call is needed before use.
     */
    public MaskingRuleTemplates( HttpServletRequest request,ServletContext context ) throws IllegalArgumentException,
                                                                                  SQLException {
      initialize (request, context);
    }

    private void initialize( HttpServletRequest request,ServletContext context ) throws SQLException {
       
      String event = CMUIUtils.getParameterValue( request, "event" );
        
      m_sensitiveType = CMUIUtils.getParameterValue( request, "sensitiveType" );
          
      // Importing mode is chosen only when event equals "importRule" exactly; a missing event
      // gives normal mode.
      m_importing = "importRule".equals(event);
        
       m_request = request;
       m_context = context;
       m_console = EMServletUtil.getConsoleServletPath(context);
       m_locale = request.getLocale();
       m_emUser = LoginUtil.getUserName(request);
       // Must follow the m_request assignment, because initTargetInfo reads target info from that
       // field.
       initTargetInfo();

       //initialize page according to different situations
       if( m_importing ) {
           initializeImporting( request,context );
       }
       else{
           initializeNormal( request,context );
       }
        // Runs last so the new data source sees every field already set, including target, user
        // and locale.
        initTemplatesTable();
    }

    /**
     * Checks character, then numeric, then date, and the first match wins. An unrecognized type
     * leaves the previous filter value, which is -1 only if none was ever set.
     */
    public void setDataTypeFilter( String dataType )
    {
        if(MaskingUtils.isCharacterType( dataType )){
          m_dataType = 1;
        } else if(MaskingUtils.isNumericType( dataType )){
          m_dataType = 2;
        } else if(MaskingUtils.isDateType( dataType )){
          m_dataType = 3;
        }
    }
    
    public int getDataTypeFilter()
    {
        return m_dataType;
    }
    
    private void initializeImporting( HttpServletRequest request,ServletContext context ) throws SQLException {
    }

    private void initializeNormal(HttpServletRequest request, ServletContext context) throws SQLException {


      // For a console path P the destination becomes P + "/database/masking/ruleTemplates".
      m_templatesDest = (m_console + MaskingRuleTemplates.s_templatesDestRoot);
      
        
      initSearchTypes();
      // Uses the request locale stored above, so the title is localized per user.
      ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(),
                                                   m_locale);
      m_titleStr = CMUIUtils.getDisplayString(rb,
					      "FORMAT_LIBRARY");
    }
    /**
     * Package-visible accessor for collaborators in this package.
     */
    String getEMUser() {
        return m_emUser;
    }

    //This function return the boolean to disable export button.
    public boolean getExportDisabled() {
        // Export stays disabled with no table or with zero rows; one row or more enables it.
        return( getTemplatesTable() == null || getTemplatesTable().getRowCount() < 1);
    }

    /**
     * The target fields change only when exactly two values come back, as [target, type]. Any
     * other result leaves them unchanged, which is null on first construction.
     */
    private void initTargetInfo() {
        String info[] = CMUIUtils.getTargetInfo( m_request );
        if( info != null && info.length == 2 ) {
            m_target = info[0];
            m_targetType = info[1];
        }
    }

    //This function init the search type
    private void initSearchTypes() {
        // Labels for the search types are filled for the current locale from the
        // MaskingDescriptors template search list.
        m_searchTypes = new GenDataObjectList(false);
        MaskingUtils.populateGenList(m_locale,
                                         m_searchTypes,
                                         MaskingDescriptors.S_TYPES_SEARCH_TEMPLATES,
                                         null );
    }

/**
 * This function will initialize the table of masking format templates
 */
    private void initTemplatesTable()  throws SQLException {
        // The new table wraps a data source built from this bean, and the selection fields are
        // then reset to the first row.
        m_templatesTable = new TemplatesTableUI( new TemplatesTwoDS( this  ) );
        m_selectedIndex = 0;
        m_unblockedIndex = 0;
    }

    public void refreshTemplatesTable() throws SQLException {
        initTemplatesTable();
    }

    public boolean getImporting() {
        return m_importing;
    }

    /**
     * A null or empty target keeps the current one, and the stored target type is not changed
     * here.
     */
    public void updateTargetInfo( String target, String targetType ) {
        if( target != null && target.length() > 0 ) {
            m_target = target;
        }
    }

    public void updateRequest( HttpServletRequest request ){
        m_request = request;
    }

    public void updateContext( ServletContext context ){
        m_context = context;
    }

    public HttpServletRequest getRequestObject(){
        return m_request;
    }

    public ServletContext getContextObject(){
        return m_context;
    }



    public String getTarget() {
        return m_target;
    }

    public String getTargetType() {
        return m_targetType;
    }

    /**
     * Returns null when no table exists; otherwise the table resolves the row's GUID.
     */
    public String getGuidAtTable( int rowIndex ) {
        return( m_templatesTable == null ? null : m_templatesTable.getGuidAtTable( rowIndex ) );
    }

    public String getSearchName() {
        return m_searchName;
    }

    public void setSearchName( String name ) {
        m_searchName = name;
    }

    public String getSearchOwner() {
        return m_searchOwner;
    }

    public void setSearchOwner( String owner ) {
        m_searchOwner = owner;
    }

    public void setSensitiveType( String type ) {
        m_sensitiveType = type;
    }
    public String getSensitiveType() {
        return m_sensitiveType;
    }

    public String getSearchType() {
        return m_searchType;
    }

    public void setSearchType( String type) {
        m_searchType = type;
    }

    public oracle.cabo.ui.data.DataObjectList getSearchTypes() {
        return(oracle.cabo.ui.data.DataObjectList)m_searchTypes;
    }

    public String getSearchValue() {
        return m_searchValue;
    }

    public void setSearchValue(String value ) {
        m_searchValue = value;
    }

    public TableUIDataSource getTemplatesTable() {
        return m_templatesTable;
    }

    // PUBLIC methods of this class
    public int getUnblockedIndex() {
        return m_unblockedIndex;
    }

    public int getSelectedIndex() {
        return m_selectedIndex;
    }

    /**
     * Negative input clamps to 0. With selection 3 and first visible row 20, the unblocked index
     * becomes 23. The table must already exist, which the constructor ensures.
     */
    public void setSelectedIndex( int selectedIndex ) {
        m_selectedIndex = (selectedIndex >= 0) ? selectedIndex : 0;
        m_unblockedIndex = m_selectedIndex + m_templatesTable.getIndexOfFirstVisibleRow();
    }

    public String getTemplatesDestination() {
        return m_templatesDest;
    }

    public String getBrowserTitle() {
        return CMUIUtils.getBrowserTitle( m_request, getTitleString(), null );
    }

    public String getTitleString() {
        return m_titleStr;
    }

    /**
     * This function will return the header for the global page header
     * @return The string that will be displayed as the page header
     */
    public String getPageHeader() {
        // The header appears only once a non-empty target is known; otherwise null is returned.
        if( (m_target != null) && !(m_target.equals( "" )) )
            return getTitleString();
        else
            return null;
    }

    public Locale getLocale() {
        return m_locale;
    }

    public boolean getAddMaskingPackages() {
        return m_addMaskingPackages;
    }

    public void setAddMaskingPackages( boolean b ) {
        m_addMaskingPackages = b;
    }
}
