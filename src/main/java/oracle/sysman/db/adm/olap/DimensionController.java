/*
 * Drives the multi-page dimension editor: it turns each form event into the next page path, copies
 * and validates submitted fields into a cached DimensionBean, and edits that bean's levels,
 * hierarchies, attributes, join keys and OLAP options. The bean and several table data sources
 * live in the page cache under the string keys declared below, and each data source is built over
 * the bean's current DimensionAttributes, so getDimensionBean must supply the bean before any data
 * source can be made. onEvent, handleApply, handleGoto, handleSort and handleRevert pick the
 * returned page; most of them first call onSubmitForm, which dispatches on the "pageName" request
 * parameter to the validation for the page being left. setRequestAttributes then exposes the bean,
 * the data sources and the message bundles to the page being rendered. resetBean and onRevert drop
 * the cached data sources so that the next getter rebuilds them over fresh attributes.
 */
package oracle.sysman.db.adm.olap;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.schm.SchemaObjectController;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.olap.DimensionMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.AdminObjectFactory;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.SelectSchemaObject;
import oracle.sysman.emo.adm.olap.Definition;
import oracle.sysman.emo.adm.olap.dimension.DBDimensionInitializer;
import oracle.sysman.emo.adm.olap.dimension.DimAttribute;
import oracle.sysman.emo.adm.olap.dimension.DimAttributesDataSource;
import oracle.sysman.emo.adm.olap.dimension.DimColumn;
import oracle.sysman.emo.adm.olap.dimension.DimHelper;
import oracle.sysman.emo.adm.olap.dimension.DimHierLevelsDataSource;
import oracle.sysman.emo.adm.olap.dimension.DimHierarchiesDataSource;
import oracle.sysman.emo.adm.olap.dimension.DimHierarchy;
import oracle.sysman.emo.adm.olap.dimension.DimJoinKey;
import oracle.sysman.emo.adm.olap.dimension.DimJoinKeysDataSource;
import oracle.sysman.emo.adm.olap.dimension.DimLevel;
import oracle.sysman.emo.adm.olap.dimension.DimLevelJoinKeysDataSource;
import oracle.sysman.emo.adm.olap.dimension.DimLevelsDataSource;
import oracle.sysman.emo.adm.olap.dimension.DimOLAPOptionsDataSource;
import oracle.sysman.emo.adm.olap.dimension.DimensionAttributes;
import oracle.sysman.emo.adm.olap.dimension.DimensionBean;
import oracle.sysman.emo.adm.olap.dimension.LevelAttribute;
import oracle.sysman.emo.adm.olap.dimension.LevelAttributeColumn;
import oracle.sysman.emo.adm.olap.dimension.LevelAttributeName;
import oracle.sysman.emo.adm.olap.util;

import org.apache.log4j.Category;

/**
 * A collective controller for General, Attributes, Hierarchies and Levels pages
 * of Dimension including all their sub-pages.
 */

public class DimensionController extends SchemaObjectController 
{  
  /**
   * Fully qualified class name of the bean that holds the dimension's editable state.
   */
  public static final String DIMENSION_CLASS = DimensionBean.class.getName();   

  // page names
  private static final String baseURL = "/database/olap/dimension";
  /**
   * Page paths are both the forward targets returned by the handlers and the values compared
   * against the "pageName" request parameter to decide which validation branch onSubmitForm runs.
   */
  private static final String GEN_PAGE =            baseURL + "/dimensionGeneral";
  private static final String LEVELS_PAGE =         baseURL + "/dimensionLevels";
  private static final String ADD_LEVEL_PAGE =      baseURL + "/dimAddLevel";
  private static final String HIERS_PAGE =          baseURL + "/dimensionHierarchies";
  private static final String ADD_HIER_PAGE =       baseURL + "/dimAddHierarchy";
  private static final String MOD_HIER_LEVELS_PAGE = baseURL + "/dimModHierLevels";
  private static final String ATTRS_PAGE =          baseURL + "/dimensionAttributes";
  private static final String ADD_ATTR_PAGE =           baseURL + "/dimAddAttribute";
  private static final String NON_OLAP_ATTRS_PAGE = baseURL + "/dimensionNonOlapAttributes";
  private static final String ADD_NON_OLAP_ATTR_PAGE =  baseURL + "/dimNonOlapAddAttribute";
  private static final String OLAP_OPTS_PAGE =      baseURL + "/dimensionOLAPOptions";
  private static final String JOIN_KEYS_PAGE =      baseURL + "/dimensionJoinKeys";
  private static final String ADD_JOIN_KEYS_PAGE =  baseURL + "/dimAddJoinKeys";
  private static final String VIEW_PAGE =           baseURL + "/dimensionView";
  /**
   * Unlike the other pages, the schema picker lives outside baseURL.
   */
  private static final String SELECT_SCHEMA_PAGE =              "/database/selectSchema";
  private static final String SELECT_TABLE_PAGE =   baseURL + "/selectTable";
  /**
   * When a delete event arrives with this as its "pageName", isExecuteDelete returns true and the
   * delete runs without asking again.
   */
  private static final String DELETE_CONFIRMATION_PAGE =       baseURL + "/deleteConfirmation";  
  
  /*  values stored in the cache     */
  // bean containing all of the dimension data (except those captured by each DataSource i.e. DimLevelsDataSource, DimHierarchiesDataSource etc  )
  private static final String DIM_BEAN                = "dimensionBean";   
  /**
   * The plain UI names double as the "source" values that identify which table a goto or sort came
   * from; the *_BEAN names are the cache and request attribute keys of the matching data source.
   */
  private static final String DIM_LEVELS_UI           = "dimLevelsUI";  
  private static final String DIM_LEVELS_UI_BEAN      = "dimLevelsUIBean";
  /**
   * Request parameter holding the chosen row relative to the visible page; handlers add the
   * table's first visible row, so a choice of 2 while rows start at 10 addresses row 12.
   */
  private static final String DIM_LEVEL_SELECTED      = DIM_LEVELS_UI + ":selected";  
  private static final String DIM_ATTRIBS_UI          = "dimAttributesUI";  
  private static final String DIM_ATTRIBS_UI_BEAN     = "dimAttributesUIBean";
  private static final String DIM_ATTRIB_SELECTED     = DIM_ATTRIBS_UI + ":selected";
  private static final String DIM_HIERS_UI            = "dimHierarchiesUI";    
  private static final String DIM_HIERS_UI_BEAN       = "dimHierarchiesUIBean";
  private static final String DIM_HIER_SELECTED       = DIM_HIERS_UI + ":selected";
  private static final String DIM_HIER_LEVELS_UI      = "dimHierLevelsUI";  
  private static final String DIM_HIER_LEVELS_UI_BEAN = "dimHierLevelsUIBean";  
  private static final String DIM_LEVEL_JOIN_KEYS_UI      = "dimLevelJoinKeysUI";  
  private static final String DIM_LEVEL_JOIN_KEYS_UI_BEAN = "dimLevelJoinKeysUIBean";  
  private static final String DIM_JOIN_KEYS_UI            = "dimJoinKeysUI";    
  private static final String DIM_JOIN_KEYS_UI_BEAN       = "dimJoinKeysUIBean";    
  private static final String DIM_JOIN_KEY_SELECTED       = DIM_JOIN_KEYS_UI + ":selected";
  private static final String DIM_OLAP_OPTS_UI            = "dimOLAPOptionsUI";  
  private static final String DIM_OLAP_OPTS_UI_BEAN       = "dimOLAPOptionsUIBean";      
  private static final String DIM_OLAP_OPTS_SELECTED      = DIM_OLAP_OPTS_UI + ":selected";
  
  /**
   * Request attribute that carries the dimension message bundle wrapped as a BundleDataObject.
   */
  private static final String DIM_BUNDLE              = "dimensionBundle";  
  /**
   * Request attribute under which the class name of the DB object message bundle is published.
   */
  private static final String DB_OBJ_BUNDLE           = "DBObjectBundle";
  /**
   * Cache key checked after a full apply; its absence is taken to mean the SQL ran without error.
   */
  private static final String SQL_ERR                 = "sqlError";
  /**
   * Request attribute under which validation errors are handed back to the page that submitted
   * them.
   */
  private static final String ERRS                    = "errors";
  // These keys are the contenet/url keys that are use as the return key parameter value for content/remote functionality.
  private static final String GEN_TAB                 = "generalTab";           
  /**
   * Each tab event first runs onSubmitForm on the page being left and only switches tabs when no
   * errors come back.
   */
  private static final String LEVELS_TAB              = "levelsTab";           
  private static final String HIERS_TAB               = "hierarchiesTab";         
  private static final String ATTRS_TAB               = "attributesTab";
  private static final String OLAP_OPTS_TAB           = "olapOptionsTab";      
  private static final String JOIN_KEYS_TAB           = "joinKeysTab";
  // These keys are used for the Dimension Levels data source columns
  private static final int LEVEL_NAME = 0;  
  /** Reource bundle: {@link oracle.sysman.db.rsc.olap.DimensionMsg} */
  static protected ResourceBundle  s_rbDim = null;
  /** Reource bundle: {@link oracle.sysman.db.rsc.DBObjectMsg} */
  static protected ResourceBundle  s_rbDBObj = null;
  /** Log for messages */
  private static final Category s_log = Category.getInstance("oracle.sysman.emo.adm.olap.dimension.DimensionController");    
  
  /////////////// Begin SchemaObjectController methods ///////////////  
    /**
     * Handles form event, e.g. Create, Edit, Save, Cancel, Next, etc
     *
     * @param  event     The form event
     * @param  pageInfo  The page info
     * @return String to forward user, null if page is not changed
     * @exception java.io.IOException
     * @exception javax.servlet.ServletException
     */
    protected String onEvent(String event, PageInfo pageInfo)
            throws ServletException, IOException
    {
        // Events are matched by exact string; an event that matches no branch falls through to a
        // null return, which keeps the current page.
        HttpServletRequest request = pageInfo.getServletRequest();
        String pageName            = request.getParameter("pageName");
        
        // load the resource bundles
        ResourceBundle s_rbDim = NLSUtil.getBundle(DimensionMsg.class.getName(), request);
        // The bundles are resolved per request so the messages below follow the client locale.
        ResourceBundle s_rbDBObj = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        // A null event means there is nothing to dispatch, so the page does not change.
        if (event == null)
          return null;

        // handle new page that doesn't have basic requirements
        if (event.equals("create"))
        {
          // If the OLAP check throws, the flag stays false and the new dimension is treated as
          // having no OLAP server, which routes attribute work to the non-OLAP pages.
          boolean bOlapServerInstalled = false;
          try
          {
            bOlapServerInstalled = DBDimensionInitializer._olapServerInstalled(getEMConnection(pageInfo));
          }
          catch(Exception exc)
          {      
          }
          // The flag is stored on the current attributes, where the attribute, cancel and tab
          // branches read m_olapServerInstalled to choose between ATTRS_PAGE and
          // NON_OLAP_ATTRS_PAGE.
          DimensionBean dim = getDimensionBean(pageInfo);    
          ((DimensionAttributes)dim.getCurrentAttributes()).m_olapServerInstalled = bOlapServerInstalled;
          
          // refresh the olap option data source with new bean
          DimOLAPOptionsDataSource ooDS = getDimOLAPOptsUIBean(pageInfo, true);
          // A new dimension gets editable OLAP options and editable join keys; createLike and edit
          // below keep the options editable but make join keys read-only.
          ooDS.setUpdateable(true);
          DimJoinKeysDataSource jkDS = getDimJoinKeysUIBean(pageInfo);
          jkDS.setUpdateable(true);
          
          return getDefaultPage();
        }        
        
        // Passing true forces the OLAP options source to be rebuilt only if it is missing or the
        // bean is modified; the explicit setUpdateable calls fix the mode in either case.
        if (event.equals("createLike") ||
            event.equals("edit")        )
        {
          // refresh the olap option data source with new bean
          DimOLAPOptionsDataSource ooDS = getDimOLAPOptsUIBean(pageInfo, true);
          ooDS.setUpdateable(true);
          DimJoinKeysDataSource jkDS = getDimJoinKeysUIBean(pageInfo);
          jkDS.setUpdateable(false);
          
          return getDefaultPage();
        }
        // view needs to show hierarchy levels.  It uses the data source that lists them
        // under the title.
        else if (event.equals("view"))
        {
          // refresh the olap option data source with new bean
          DimOLAPOptionsDataSource ooDS = getDimOLAPOptsUIBean(pageInfo, false);
          // The view page shows both the OLAP options and the join keys read-only.
          ooDS.setUpdateable(false);
          DimJoinKeysDataSource jkDS = getDimJoinKeysUIBean(pageInfo);
          jkDS.setUpdateable(false);

          return VIEW_PAGE;
        }
        // search criteria changed or changing schema
        else if (event.equals("selectSchema") ||
            event.equals("changeSchemaSearchCriteria"))
        {
          // The search text is stored on the schema bean, the names are refetched, and paging
          // restarts at row 0 so the results are shown from their first page.
          SelectSchemaObject bean = getSelectSchemaBean(pageInfo);
          String s = util.stringToString(request.getParameter("schemaSearchCriteria"));

          // The DB will convert non-quoted names to upper case so we at least need to do the same...
          // need to make sure we leave quoted strings alone though...
          if( s.indexOf("\"") < 0 )
          {
            // Unquoted input is trimmed and upper-cased, so " scott " becomes "SCOTT"; any text
            // containing a double quote is passed through untouched.
            s = s.trim().toUpperCase();
          }

          bean.setSchemaSearchCriteria( s );
          bean.getSchemaNames(true);
          bean.resetSchemaDataSource();
          bean.getSchemaDataSource().setIndexOfFirstVisibleRow( 0 );
          // The schema picker page is returned with its destination script set by
          // onSelectSchemaEvent.
          return onSelectSchemaEvent(pageInfo);
        }
        else if (event.equals("addLevel"))
        {
          // Clears the shared level form fields; a selected index of -1 is what onSubmitForm on
          // ADD_LEVEL_PAGE reads as "create a new level" rather than edit row N.
          DimensionBean dim = getDimensionBean(pageInfo);
          dim.setNewLevel("");
          dim.setSelLevelType("");
          dim.setSelLevelTable("");
          dim.setSelTableColumns(new Vector(1));
          dim.setPageTitle(s_rbDim.getString("ADD_LEVEL"));
          dim.setIsNewItem(true);
          dim.setSelectedIndex(-1);
          dim.setState(-1);

          // The same page serves add and edit; only the title and the selected index tell them
          // apart.
          return ADD_LEVEL_PAGE;
        }
        else if (event.equals("returnToLevelsTab"))
        {
          return LEVELS_PAGE;
        }
        else if (event.equals("editDimLevel"))
        {
          DimLevelsDataSource levelDS = getDimLevelsUIBean(pageInfo);
          // A missing selection parameter defaults to 0, so the first visible row is edited.
          int selectedIndex = util.stringToInt(request.getParameter(DIM_LEVEL_SELECTED),0) +
                              levelDS.getDimLevelsUI().getIndexOfFirstVisibleRow();

          DimLevel dimLevel = levelDS.getItem(selectedIndex);
          DimensionBean dim = getDimensionBean(pageInfo);
          Vector vSelectedColumn = new Vector();
          String tableName = "";

          // onSubmitForm writes one table name to every column of a level, so the first column's
          // table stands for the whole level.
          if( null != dimLevel )
          {
            DimColumn[] dimColumn = dimLevel.levelColumns;
            if( dimColumn.length > 0 )
            {
              tableName = dimColumn[0].tableName;
            }
            for( int i = 0; i < dimColumn.length;i++ )
            {
              vSelectedColumn.add( dimColumn[i].columnName );
            }
          }
          // With no level at that index the user stays on the levels list and the form fields are
          // left untouched.
          if( null == dimLevel )
          {
            return LEVELS_PAGE;
          }
          dim.setSelectedIndex( selectedIndex );
          levelDS.setSelectedIndex( selectedIndex );

          dim.setNewLevel( dimLevel.levelName );
          dim.setSelLevelType( "" + dimLevel.type ) ;
          dim.setSelLevelTable( tableName );
          dim.setSelTableColumns( vSelectedColumn );
          // A negative id marks a level not yet saved to the database; the new-item flag and state
          // seed the edit page and the help topic choice.
          dim.setIsNewItem( dimLevel.id < 0 );
          dim.setState( dimLevel.id<0 ? -1 : 0 );
          dim.setPageTitle( s_rbDim.getString( "EDIT_LEVEL" ) );
          
          return ADD_LEVEL_PAGE;
        }        
        else if (event.equals("deleteLevel"))
        {
          // The current page's inputs are validated and copied into the bean before the delete, so
          // edits made on the page are not lost.
          Hashtable errors = onSubmitForm(pageInfo);
          int selectedIndex;
          DimLevelsDataSource levelDS = getDimLevelsUIBean(pageInfo);
          // On the first request the row comes from the table selection; when the confirmation
          // page posts back, the index saved by processDeleteConfirmation arrives as
          // "selectedIndex".
          boolean bExecuteDelete = isExecuteDelete(pageName);
          selectedIndex = bExecuteDelete
                          ? util.stringToInt( request.getParameter("selectedIndex") )
                          : util.stringToInt(request.getParameter(DIM_LEVEL_SELECTED),0) +
                            levelDS.getDimLevelsUI().getIndexOfFirstVisibleRow();
          
          // Levels with a negative id were never saved, so they are removed at once without a
          // confirmation page.
          DimLevel dimLevel = levelDS.getItem(selectedIndex);                          
          // only levels already saved to the DB ask for confirmation
          if( !bExecuteDelete && dimLevel!=null && dimLevel.id>=0 )
          {
            DimensionBean dim = getDimensionBean(pageInfo);
            MessageFormat msgFmt = new MessageFormat( s_rbDim.getString("MSG_DELETE_CONFIRMATION_LEVEL_QUESTION" ) );
            Object arg[] = new Object[3];
            arg[0] = dimLevel.levelName;
            arg[1] = dim.getLevelType(dimLevel.type);
            // The confirmation names the level's table using its first column, matching how levels
            // are built with a single table.
            arg[2] = dimLevel.levelColumns[0].tableName;
            return processDeleteConfirmation( pageInfo, 
                                              event,
                                              selectedIndex,
                                              s_rbDim.getString( "TITLE_DELETE_LEVEL" ),
                                              s_rbDim.getString( "MSG_DELETE_CONFIRMATION_LEVEL_BODY" ),
                                              msgFmt.format( arg ) );            
          }

          // delete all hierarchies containing the level
          boolean bLevelIsInHier = false;
          // The name is read before the row is removed because it is needed to find dependent
          // hierarchies and attributes.
          String levelName = (String)levelDS.getDataAt(selectedIndex, LEVEL_NAME);
          Vector hiers;
          DimHierarchy hier;
          DimensionBean dim = getDimensionBean(pageInfo);
          DimensionAttributes dimAttrs = (DimensionAttributes)dim.getCurrentAttributes();
          hiers = dimAttrs.m_hierarchies;

          // The index only advances when nothing was removed, since removal shifts the next
          // hierarchy into the same slot; with [H1 holding the level, H2], H1 goes and H2 is
          // checked next at index 0.
          for( int i=0; i<hiers.size();)
          {
            bLevelIsInHier = false;
            hier = (DimHierarchy)hiers.elementAt(i);
            String[] levelRollup = hier.levelRollup;
            for( int j=0; j<levelRollup.length; ++j )
            {
              if(levelRollup[j].equals(levelName))
              {
                hiers.remove(i);
                bLevelIsInHier = true;
                break;
              }
            }
            if( !bLevelIsInHier )
              ++i;
          }       
          
          // Without an OLAP server, attributes are kept per level on the bean, so the level's
          // attribute entry is dropped by level name.
          if (!dim.getOlapServerInstalled()) {
          	dim.removeAttribute(levelName);
          }
          // delete the level
          levelDS.removeRowAt(selectedIndex);
          
          // does the index need to be decremented?
          if (levelDS.getRowCount() <= selectedIndex) selectedIndex--;
          
          // reset index of visible row and selectedIndex
          levelDS.setSelectedIndex(Definition.getPageSelectedIndex(selectedIndex));
          // If the last row was deleted the index steps back one, so deleting row 5 of 6 leaves
          // row 4 selected; the two Definition helpers turn that absolute index into the selected
          // row and first visible row values.
          levelDS.getDimLevelsUI().setIndexOfFirstVisibleRow(Definition.getPageStartIndex(selectedIndex));
          
          // rebuild what the OLAP options will look like
		      if (dimAttrs.m_olapServerInstalled) 
		      	getDimOLAPOptsUIBean(pageInfo, true).buildOlapOptions(dimAttrs);
                               
          // set return page
          if (errors != null && !errors.isEmpty()) {
            // The delete has already been applied at this point; errors from the earlier
            // validation only decide which page is shown.
            request.setAttribute(ERRS, errors);
            return request.getParameter("pageName");
          }
          return LEVELS_PAGE;
        }                  
        else if (event.equals("selectTable"))
        {
          // The table picker opens on its first page; start indexes here are 1-based, as the
          // attribute page's conversion to zero-based shows.
          getDimensionBean(pageInfo).setStartIndex(1);        
          return onSelectTableEvent(pageInfo);
        }        
        else if (event.equals("displayColumnsForTable"))
        {
          // Fired when the level's table changes; it refreshes the column shuttle while keeping
          // the other level fields the user typed.
          Hashtable errors = new Hashtable();
          DimensionBean dim = getDimensionBean(pageInfo);
          
          // the table is unchanged: keep the shuttle selections
          if( dim.getSelLevelTable().equals(request.getParameter( "tableName" ) ) )
          {
            // If the table is the one already chosen, the shuttle's selected ("trailing") and
            // available ("leading") lists are kept; a different table empties the selected
            // columns.
            dim.setSelTableColumns(getShuttleItems(request, "Columns:trailing"));
            dim.setAvailTableColumns(getShuttleItems(request, "Columns:leading"));
          }
          else
          {
            dim.setSelTableColumns(new Vector(1));            
          }
          dim.setPageTitle(request.getParameter("pageTitle"));
          // The hidden "selectedIndex" keeps track of whether the form is adding (negative) or
          // editing a row across this round trip.
          dim.setSelectedIndex( util.stringToInt( request.getParameter("selectedIndex") ) );
          
          // set the bean with the level type and level name
          BeanUtils.setPropertiesFromRequest(dim, request, errors);
          dim.setSelLevelTable( dim.getSelLevelTable() );
      
          // Errors here can only come from copying request values into the bean.
          if (errors != null && !errors.isEmpty())
          {
            request.setAttribute(ERRS, errors);
            return request.getParameter("pageName");
          }          
          
          return ADD_LEVEL_PAGE;
        }        
        else if (event.equals("addHierarchy"))
        {
          // Add mode is set on the hierarchies source before the page is validated, and the new
          // name field starts empty.
          DimensionBean dim = getDimensionBean(pageInfo);
          dim.setPageTitle(s_rbDim.getString("ADD_HIER"));
          DimHierarchiesDataSource hierDS = getDimHierarchiesUIBean(pageInfo);
          hierDS.setAddMode();
          dim.setNewHier("");
          Hashtable errors = onSubmitForm(pageInfo);
          if (errors != null && !errors.isEmpty()) {
            request.setAttribute(ERRS, errors);
            return request.getParameter("pageName");
          }
          
          return ADD_HIER_PAGE;
        }
        else if (event.equals("deleteHierarchy"))
        {
          int selectedIndex;
          Hashtable errors = onSubmitForm(pageInfo);
          // The delete follows the same two-pass flow as levels: saved hierarchies (id 0 or more)
          // go through the confirmation page first, unsaved ones are removed at once.
          DimHierarchiesDataSource hierDS = getDimHierarchiesUIBean(pageInfo);
          boolean bExecuteDelete = isExecuteDelete(pageName);
          selectedIndex = bExecuteDelete
                          ? util.stringToInt( request.getParameter("selectedIndex") )
                          : util.stringToInt(request.getParameter(DIM_HIER_SELECTED),0) +
                            hierDS.getDimHierarchiesUI().getIndexOfFirstVisibleRow();
          DimHierarchy dimHier = hierDS.getItem_2(selectedIndex);                          
          if( !bExecuteDelete && dimHier!=null && dimHier.id>=0 )
          {
            MessageFormat msgFmt = new MessageFormat( s_rbDim.getString("MSG_DELETE_CONFIRMATION_HIERARCHY_QUESTION" ) );
            Object arg[] = new Object[2];
            arg[0] = dimHier.hierarchyName;
            // The second message argument is the number of levels in the hierarchy's roll-up,
            // formatted as a string.
            arg[1] = ""+dimHier.levelRollup.length;
            return processDeleteConfirmation( pageInfo, 
                                              event,
                                              selectedIndex,
                                              s_rbDim.getString( "TITLE_DELETE_HIERARCHY" ),
                                              s_rbDim.getString( "MSG_DELETE_CONFIRMATION_HIERARCHY_BODY" ),
                                              msgFmt.format( arg ) );            
          }

          // The OLAP options are then rebuilt from the attributes because their rows depend on the
          // remaining hierarchies.
          hierDS.removeRowAt(selectedIndex);
          
          // does the index need to be decremented?
          if (hierDS.getRowCount() <= selectedIndex) selectedIndex--;
          
          // reset index of visible row and selectedIndex
          hierDS.setSelectedIndex(Definition.getPageSelectedIndex(selectedIndex));
          hierDS.getDimHierarchiesUI().setIndexOfFirstVisibleRow(Definition.getPageStartIndex(selectedIndex));
        	
          // rebuild what the OLAP options will look like
          getDimOLAPOptsUIBean(pageInfo, true).buildOlapOptions((DimensionAttributes)getDimensionBean(pageInfo).getCurrentAttributes());

          // set return page
          if (errors != null && !errors.isEmpty()) {
            request.setAttribute(ERRS, errors);
            return request.getParameter("pageName");
          }

          return HIERS_PAGE;
        }
        else if (event.equals("modifyLevels"))
        {
          // Integer.parseInt throws NumberFormatException when the selection parameter is absent
          // or not numeric, and the value is used as given, without adding the first visible row
          // as the edit and delete branches do.
          getDimensionBean(pageInfo).setPageTitle(s_rbDim.getString("MODIFY_LEVELS"));
          
          int selectedIndex = Integer.parseInt(request.getParameter(DIM_HIER_SELECTED));
          DimHierarchiesDataSource hierDS = getDimHierarchiesUIBean(pageInfo);
          hierDS.setSelectedIndex(selectedIndex);
          hierDS.clearAddMode();
          
          // save changes if we moved from the hierarchy creen
          if( null!=pageName && !pageName.equals(HIERS_PAGE) )
          {
            // Coming straight from the hierarchies list needs no save; from any other page its
            // inputs are validated and stored first.
            Hashtable errors = onSubmitForm(pageInfo);
            if (errors != null && !errors.isEmpty()) {
              request.setAttribute(ERRS, errors);
              return request.getParameter("pageName");
            }
          }
          
          return MOD_HIER_LEVELS_PAGE;          
        }
        else if (event.equals("displayHierLevels"))
        {
          // The chosen hierarchy is made current so the hierarchies page lists its levels under
          // the title.
          int selectedIndex = Integer.parseInt(request.getParameter(DIM_HIER_SELECTED));
          DimHierarchiesDataSource hierDS = getDimHierarchiesUIBean(pageInfo);
          hierDS.setSelectedIndex(selectedIndex);   
          
          // save any user inputs
          setCachedObject(pageInfo, DIM_HIERS_UI_BEAN, hierDS);
          // The data source is cached again before validation so the selection survives even when
          // errors send the user back.
          Hashtable errors = onSubmitForm(pageInfo);            
          if (errors != null && !errors.isEmpty()) {
            request.setAttribute(ERRS, errors);
            return request.getParameter("pageName");
          }          
          
          return HIERS_PAGE;
        }
        else if (event.equals("returnToHierarchiesTab"))
        {
          return HIERS_PAGE;
        }
        else if (event.equals("editAttribute"))
        {
          // For an OLAP dimension the edit page is seeded from the chosen DimAttribute; without an
          // OLAP server the bean's current level attribute column is selected instead.
          Vector vSelectedAttrLevels = new Vector();
          DimensionBean dim = getDimensionBean(pageInfo);
          DimAttributesDataSource attrDS = getDimAttributesUIBean(pageInfo);
          int selectedIndex = util.stringToInt(request.getParameter(DIM_ATTRIB_SELECTED),0) +
                                attrDS.getDimAttributesUI().getIndexOfFirstVisibleRow();
          dim.setSelectedIndex( selectedIndex );                                
          dim.setCurrentLevelAttributeColumn(selectedIndex);
          dim.setStartIndex( 1 );                
          dim.setPageTitle(s_rbDim.getString("EDIT_ATTR"));

          // The non-OLAP page is chosen after the index and title are set, since that page reads
          // them from the bean.
          if (!((DimensionAttributes)dim.getCurrentAttributes()).m_olapServerInstalled) {
            return ADD_NON_OLAP_ATTR_PAGE;		
          }	          
          DimAttribute dimAttribute = attrDS.getItem(selectedIndex);
          // set the level type display and level name
          if( null == dimAttribute )
          {
            dimAttribute = new DimAttribute();
            vSelectedAttrLevels.add("");
          }
          else
          {
            // The selected levels are the level names this attribute already maps to, one entry
            // per LevelAttributeName.
            LevelAttributeName[] saSelectedAttrLevels = dimAttribute.levelAttributeNames;              
            
            for( int i = 0; i < saSelectedAttrLevels.length;i++ )
            {
              vSelectedAttrLevels.add(saSelectedAttrLevels[i].levelName);
            }
          }
          
          dim.resetAvailableAttributeLevel();
          dim.setCurrentDimAttribute( dimAttribute );          
          dim.setNewAttr( dimAttribute.attributeName );
          dim.setSelAttrType( dimAttribute.type+"" );
          dim.setSelAttrLevels(vSelectedAttrLevels);
          
          return ADD_ATTR_PAGE;          
        }
        else if (event.equals("setNewLevel")) {
        	// Opens the non-OLAP add page for the level named in the "levelName" parameter, on its
        	// first page with no row selected.
        	DimensionBean dim = getDimensionBean(pageInfo);
          dim.setPageTitle(s_rbDim.getString("ADD_ATTR"));
          
          // set this page to the first page
          dim.setStartIndex(1);
          dim.setSelectedIndex(-1);
          
          // the naem of the level where the value must be entered
          dim.setAddAttribute( request.getParameter("levelName") );
          
          return ADD_NON_OLAP_ATTR_PAGE;
        }
        else if (event.equals("saveLevelAttribute"))
        {
          // A missing or negative index means a new level attribute column is appended for the
          // named level; otherwise the existing column at that index becomes current.
          int selectedIndex = util.stringToInt( request.getParameter("selectedIndex"),-1 );            
          int selectedLength = util.stringToInt( request.getParameter("selAttrLevels:length"));
          DimensionBean dim = getDimensionBean(pageInfo);
          
          if( selectedIndex < 0 )
          {
          	dim.setAddAttribute( request.getParameter("levelName") ); 
          	dim.addCurrentLevelAttributeColumn();
          }
          else
          {
          	dim.setCurrentLevelAttributeColumn(selectedIndex);
          }
          
          ArrayList alAttributeColumn = new ArrayList();
          ArrayList alLevelAttributes = dim.getLevelAttributes();
          LevelAttributeColumn levelAttributeColumn = dim.getCurrentLevelAttributeColumn();
          
          // Checkbox i selects entry i of the bean's level attributes, so with a length of 3 and
          // boxes 0 and 2 ticked, entries 0 and 2 are kept; if the list is shorter than the
          // reported length nothing is kept.
          if (null != alLevelAttributes && alLevelAttributes.size() >= selectedLength)
          {
            for( int i = 0; i < selectedLength;i++  )
            {
              if( util.isValidString( request.getParameter("selAttrLevels:selected:" + i) ) )
              {
                alAttributeColumn.add( alLevelAttributes.get(i) );
              } 
            }
          }
          
          // The state value differs for a newly added column and an edited one, and the chosen
          // attributes replace the column's previous list.
          levelAttributeColumn.setState( selectedIndex<0 ? 3 : 1 ); 
          levelAttributeColumn.setAttributeColumn( alAttributeColumn );                        
          
          return NON_OLAP_ATTRS_PAGE;          
        }        
        else if (event.equals("addAttribute")) {
           // Opens the add-attribute form with no row selected on its first page; without an OLAP
           // server the non-OLAP form is used instead.
           DimensionBean dim = getDimensionBean(pageInfo);
           dim.setPageTitle(s_rbDim.getString("ADD_ATTR"));
          
           // set this page to the first page
           dim.setStartIndex(1);
           dim.setSelectedIndex(-1);
          	if (!((DimensionAttributes)dim.getCurrentAttributes()).m_olapServerInstalled) {
          		dim.setAddAttribute();
          		return ADD_NON_OLAP_ATTR_PAGE;		
          	}	          
          // For OLAP, the available levels are reset and a fresh DimAttribute with empty name,
          // type and level list becomes current.
          dim.resetAvailableAttributeLevel();          
          dim.setCurrentDimAttribute(new DimAttribute());
          dim.setNewAttr("");
          dim.setSelAttrType("");
          dim.setSelAttrLevels(new Vector(1));
         
          return ADD_ATTR_PAGE;
        }
        else if (event.equals("returnToAttributesTab"))
        {
          return ATTRS_PAGE;
        }
        else if (event.equals("deleteAttribute"))
        {
          // The same two-pass confirm-then-delete flow as levels, keyed on the attribute id.
          int selectedIndex;
          DimensionBean dim = getDimensionBean(pageInfo);
          Hashtable errors = onSubmitForm(pageInfo);
          DimAttributesDataSource attrDS = getDimAttributesUIBean(pageInfo);
          boolean bExecuteDelete = isExecuteDelete(pageName);
          selectedIndex = bExecuteDelete
                          ? util.stringToInt( request.getParameter("selectedIndex") )
                          : util.stringToInt(request.getParameter(DIM_ATTRIB_SELECTED),0) +
                            attrDS.getDimAttributesUI().getIndexOfFirstVisibleRow();
          DimAttribute dimAttr = attrDS.getItem(selectedIndex);
          if( !bExecuteDelete && dimAttr!=null && dimAttr.id>=0 )
          {
            MessageFormat msgFmt = new MessageFormat( s_rbDim.getString("MSG_DELETE_CONFIRMATION_ATTRIBUTE_QUESTION" ) );
            Object arg[] = new Object[2];
            arg[0] = dimAttr.attributeName;
            arg[1] = dim.getAttributeType(dimAttr.type);
            return processDeleteConfirmation( pageInfo, 
                                              event,
                                              selectedIndex,
                                              s_rbDim.getString( "TITLE_DELETE_ATTRIBUTE" ),
                                              s_rbDim.getString( "MSG_DELETE_CONFIRMATION_ATTRIBUTE_BODY" ),
                                              msgFmt.format( arg ) );            
          }
          // After removal the OLAP options are rebuilt because they depend on the remaining
          // attributes.
          attrDS.removeRowAt(selectedIndex);
          
          // does the index need to be decremented?
          if (attrDS.getRowCount() <= selectedIndex) selectedIndex--;
          
          // reset index of visible row and selectedIndex
          attrDS.setSelectedIndex(Definition.getPageSelectedIndex(selectedIndex));
          attrDS.getDimAttributesUI().setIndexOfFirstVisibleRow(Definition.getPageStartIndex(selectedIndex));
        	
          // rebuild what the OLAP options will look like
          getDimOLAPOptsUIBean(pageInfo, true).buildOlapOptions((DimensionAttributes)dim.getCurrentAttributes());


          // set return page
          if (errors != null && !errors.isEmpty()) {
            request.setAttribute(ERRS, errors);
            return request.getParameter("pageName");
          }
          else {
				    // Without errors the return page follows the OLAP flag; the non-OLAP list gets
				    // a start index of 0.
				    if (((DimensionAttributes)dim.getCurrentAttributes()).m_olapServerInstalled) {
				    		return ATTRS_PAGE;
				    	}
				    else {
				        dim.setStartIndex(0);
				        return NON_OLAP_ATTRS_PAGE;		

				    }				        }

        }
        else if (event.equals("cancelAttribute"))
        {
          // A negative index means the form was adding, so the attribute table's position is left
          // as it was; an edit cancel moves the table to the edited row.
          int selectedIndex = util.stringToInt(request.getParameter("selectedIndex"));
          if (selectedIndex >= 0) {
            DimAttributesDataSource attrDS = getDimAttributesUIBean(pageInfo);
            
            // reset index of visible row and selectedIndex
            attrDS.setSelectedIndex(Definition.getPageSelectedIndex(selectedIndex));
            attrDS.getDimAttributesUI().setIndexOfFirstVisibleRow(Definition.getPageStartIndex(selectedIndex));
            
          }
          if (((DimensionAttributes)getDimensionBean(pageInfo).getCurrentAttributes()).m_olapServerInstalled) {
		  			  return ATTRS_PAGE;
          }
          else {
  					  return NON_OLAP_ATTRS_PAGE;
          }
        }
        else if (event.equals("displayJoinKeys"))
        {
          // The page is validated first; only when it passes is the level join keys source
          // replaced with one built for the hierarchy now selected on the bean.
          Hashtable errors = onSubmitForm(pageInfo);        
          if (errors != null && !errors.isEmpty()) {
            request.setAttribute(ERRS, errors);
            return request.getParameter("pageName");
          }        
          DimensionBean dim = getDimensionBean(pageInfo);
          DimensionAttributes attr = (DimensionAttributes)dim.getCurrentAttributes();
          
          // refresh the hierarchy join key data source with new bean
          removeCachedObject(pageInfo, DIM_LEVEL_JOIN_KEYS_UI_BEAN);
          DimLevelJoinKeysDataSource ljkDS = new DimLevelJoinKeysDataSource(dim.getSelHier(), attr); 
          setCachedObject(pageInfo, DIM_LEVEL_JOIN_KEYS_UI_BEAN, ljkDS);    
          
          return JOIN_KEYS_PAGE;
        }
        else if (event.equals("modifyJoinKeys"))
        {
          // The join keys source is rebuilt from the bean even when validation fails, so the
          // editor always reflects the submitted data.
          DimensionBean dim = getDimensionBean(pageInfo);
          DimensionAttributes attr = (DimensionAttributes)dim.getCurrentAttributes();
          dim.setPageTitle(s_rbDim.getString("MODIFY_JKS"));
          
          // validate the database input
          Hashtable errors = onSubmitForm(pageInfo);
          
          // refresh the join key data source with new bean
          removeCachedObject(pageInfo, DIM_JOIN_KEYS_UI_BEAN);
          DimJoinKeysDataSource jkDS = new DimJoinKeysDataSource(dim, attr); 
          setCachedObject(pageInfo, DIM_JOIN_KEYS_UI_BEAN, jkDS);     
          
          if (errors != null && !errors.isEmpty()) {
            request.setAttribute(ERRS, errors);
            return request.getParameter("pageName");
          }          
          
          return ADD_JOIN_KEYS_PAGE;
        }
        else if (event.equals("returnToJoinKeysTab"))
        {
          return JOIN_KEYS_PAGE;
        }        
        else if (event.equals("displayJoins"))
        {
          // Stores the chosen level pair (blank when absent) before rebuilding the join keys
          // source, which is created from the bean and so can read that pair.
          DimensionBean dim = getDimensionBean(pageInfo);
          dim.setSelLevelPair(util.stringToString(request.getParameter("selLevelPair")));
          DimensionAttributes attr = (DimensionAttributes)dim.getCurrentAttributes();
          
          // refresh the join key data source with new bean
          removeCachedObject(pageInfo, DIM_JOIN_KEYS_UI_BEAN);
          DimJoinKeysDataSource jkDS = new DimJoinKeysDataSource(dim, attr); 
          setCachedObject(pageInfo, DIM_JOIN_KEYS_UI_BEAN, jkDS);              

          return ADD_JOIN_KEYS_PAGE;
        }
        else if (event.equals(GEN_TAB))
        {
          // Tab events publish the bean under DIM_BEAN before validating, so the page shown on
          // error also has it.
          DimensionBean dimensionBean = getDimensionBean(pageInfo);
          request.setAttribute (DIM_BEAN, dimensionBean);
          Hashtable errors = onSubmitForm(pageInfo);        
          if (errors != null && !errors.isEmpty()) {
            request.setAttribute(ERRS, errors);
          return request.getParameter("pageName");
          }
        
          return getDefaultPage();
        }
        else if (event.equals(LEVELS_TAB))
        {
          DimensionBean dimensionBean = getDimensionBean(pageInfo);
          request.setAttribute (DIM_BEAN, dimensionBean);
          Hashtable errors = onSubmitForm(pageInfo);        
          if (errors != null && !errors.isEmpty()) {
            request.setAttribute(ERRS, errors);
          return request.getParameter("pageName");
          }
        
          return LEVELS_PAGE;
        }
        else if (event.equals(HIERS_TAB))
        {
          DimensionBean dimensionBean = getDimensionBean(pageInfo);
          request.setAttribute (DIM_BEAN, dimensionBean);
          Hashtable errors = onSubmitForm(pageInfo);          
          
          // save changes to page being navigated away from
          if (errors != null && !errors.isEmpty()) {
            request.setAttribute(ERRS, errors);
          return request.getParameter("pageName");
          }
        
          return HIERS_PAGE;
        }
        else if (event.equals(ATTRS_TAB))
        {
          // The attributes tab goes to the OLAP or the non-OLAP list depending on the flag set
          // when the dimension was opened or created.
          DimensionBean dim = getDimensionBean(pageInfo);          
          request.setAttribute (DIM_BEAN, dim);
          Hashtable errors = onSubmitForm(pageInfo);     
          if (errors != null && !errors.isEmpty()) {
            request.setAttribute(ERRS, errors);
            return request.getParameter("pageName");
          }
          
          if (((DimensionAttributes)dim.getCurrentAttributes()).m_olapServerInstalled) {
  					  return ATTRS_PAGE;
            }
          else {
  					  return NON_OLAP_ATTRS_PAGE;
          }
          
        }
        else if (event.equals(OLAP_OPTS_TAB))
        {
          DimensionBean dimensionBean = getDimensionBean(pageInfo);
          request.setAttribute (DIM_BEAN, dimensionBean);
          Hashtable errors = onSubmitForm(pageInfo);        
          if (errors != null && !errors.isEmpty()) {
            request.setAttribute(ERRS, errors);
          return request.getParameter("pageName");
          }          
        
          return OLAP_OPTS_PAGE;
        }
        else if (event.equals(JOIN_KEYS_TAB))
        {
          DimensionBean dimensionBean = getDimensionBean(pageInfo);
          request.setAttribute (DIM_BEAN, dimensionBean);
          // Entering the join keys tab makes the cached join keys source read-only before the page
          // being left is validated.
          DimJoinKeysDataSource jkDS = getDimJoinKeysUIBean(pageInfo);
          jkDS.setUpdateable(false);
          Hashtable errors = onSubmitForm(pageInfo);  
          
          if (errors != null && !errors.isEmpty())
          {
            request.setAttribute(ERRS, errors);
            return request.getParameter("pageName");
          }
        
          return JOIN_KEYS_PAGE;
        }
        
        else if( event.equals("searchEventTable") )
        {
          // Called for the request attribute it sets on the table picker; its return value is not
          // needed because the current page is returned.
          onSelectTableEvent(pageInfo);
          DimensionBean dim = getDimensionBean(pageInfo);
          
          // set the start index to the first page
          dim.setStartIndex(1);
          dim.setSearchFilterSchema(request.getParameter("filterSchema") );
          dim.setSearchFilterTable( request.getParameter("filterName") );
          // get the tables that match the user search criteria
          dim.getTableValues();
          return request.getParameter("pageName");          
        }
        return null;

    }     
    
    /**
     * Handles content/remote nav sort event
     *
     * @param  pageInfo  The page info
     * @return String the page to return
     * @exception ServletException
     * @exception IOException
     */
    protected String handleSort(PageInfo pageInfo)
        throws ServletException, IOException
    {
      // The base class does the sorting; the user stays on the page that sent the sort.
      super.handleSort(pageInfo);
      HttpServletRequest request = pageInfo.getServletRequest();

      return request.getParameter("pageName");
    }
    
    /**
     * Handles content/remote nav apply event
     *
     * @param  pageInfo  The page info
     * @return String the page to return
     * @exception ServletException
     * @exception IOException
     */
    protected String handleApply(PageInfo pageInfo)
        throws ServletException, IOException
    {
      // Add and edit pages apply only their own item into the bean; every other page applies the
      // whole dimension through the base class.
      HttpServletRequest request = pageInfo.getServletRequest();
      String currPage = request.getParameter("pageName");
      DimensionBean dim = getDimensionBean(pageInfo);
      boolean bIsCreating = (dim != null) && dim.getCreating();

      // apply the whole dimension unless the current page is one of the add/edit pages
      if(!currPage.equals(ADD_HIER_PAGE) &&
          !currPage.equals(MOD_HIER_LEVELS_PAGE) &&    
          !currPage.equals(ADD_JOIN_KEYS_PAGE) &&
          !currPage.equals(ADD_LEVEL_PAGE) &&
          !currPage.equals(ADD_ATTR_PAGE)  &&
          !currPage.equals(ADD_NON_OLAP_ATTR_PAGE))
      {
        // The base apply writes the dimension to the database and is expected to leave SQL_ERR in
        // the cache on failure.
        super.handleApply(pageInfo);
        
        // If there was no SQL error in the operation then we need
        // to return to the original schema list with a message
        if( null == getCachedObject(pageInfo, SQL_ERR) )
        {
          // A successful create forwards to the cached cancel URL with createOK, sname and oname
          // parameters, so the list page can report the new dimension.
          if( bIsCreating )
          {
            String url = (String)getCachedObject(pageInfo, "cancelURL");
            url = appendURLParam( url, "createOK", "true" );
            url = appendURLParam( url, "sname", dim.getSchemaName() );
            url = appendURLParam( url, "oname", dim.getDimName() );
            setPageForward( pageInfo, new PageForward( url, true ) );
          }        
          // clear the new hierarchies
          dim.clearNewHierarchies();
        }
      }
      
      // After an apply from the OLAP options page the options are rebuilt over the current
      // attributes when needed and shown read-only.
      if (currPage.equals(OLAP_OPTS_PAGE))
      {        
        // refresh the olap option data source with new bean
        DimOLAPOptionsDataSource ooDS = getDimOLAPOptsUIBean(pageInfo, true);
        ooDS.setUpdateable(false);

        return currPage;
      }
      else if(currPage.equals(ADD_HIER_PAGE) )
      {
        // The typed hierarchy name is recorded with addNewHierarchy before the error check, so it
        // is recorded even when validation fails.
        Hashtable errors = onSubmitForm(pageInfo);     
        String newName = dim.getNewHier();    
        
        // record the new hierarchy name
        dim.addNewHierarchy( newName );

        if (errors != null && !errors.isEmpty())
        {
          request.setAttribute(ERRS, errors);
          return request.getParameter("pageName");
        }
        
        return HIERS_PAGE;        
      }
      else if(currPage.equals(MOD_HIER_LEVELS_PAGE) )
      {
        Hashtable errors = onSubmitForm(pageInfo);        
        
        if (errors != null && !errors.isEmpty())
        {
          request.setAttribute(ERRS, errors);
          return request.getParameter("pageName");
        }
        
        return HIERS_PAGE;        
      }
      else if(currPage.equals(ADD_JOIN_KEYS_PAGE) )
      {
        Hashtable errors = onSubmitForm(pageInfo);
        
        if (errors != null && !errors.isEmpty())
        {
          request.setAttribute(ERRS, errors);
          return request.getParameter("pageName");
        }
        
        return JOIN_KEYS_PAGE;        
      }
      else if(currPage.equals(ADD_LEVEL_PAGE) )
      {
        Hashtable errors = onSubmitForm(pageInfo);
        
        if (errors != null && !errors.isEmpty())
        {
          request.setAttribute(ERRS, errors);
          return request.getParameter("pageName");
        }
        
        return LEVELS_PAGE;        
      }      
      else if(currPage.equals(ADD_ATTR_PAGE) ) {
            Hashtable errors = onSubmitForm(pageInfo);
            if (errors != null && !errors.isEmpty())
            {
              request.setAttribute(ERRS, errors);
              return request.getParameter("pageName");
            }
        return ATTRS_PAGE;        
      }
      else if(currPage.equals(ADD_NON_OLAP_ATTR_PAGE) ) {
            Hashtable errors = onSubmitForm(pageInfo);
            if (errors != null && !errors.isEmpty())
            {
              request.setAttribute(ERRS, errors);
              return request.getParameter("pageName");
            }
            return NON_OLAP_ATTRS_PAGE;        
      }
      return currPage;
    }
    
    /**
     * Handles content/remote nav goto event
     *
     * @param  pageInfo  The page info
     * @return String the page to return
     * @exception ServletException
     * @exception IOException
     */
    protected String handleGoto(PageInfo pageInfo)
        throws ServletException, IOException
    {
      // "source" names the table being paged and "value" carries the absolute row to jump to; the
      // base class handles the goto before this method adjusts selection and paging.
      HttpServletRequest request = pageInfo.getServletRequest();  
      String pageName = request.getParameter("pageName");      
      String source = request.getParameter("source");      
      
      // go to the requested page
      super.handleGoto(pageInfo);
      
      // if source is not null, then we really want to go to another page of source
      if (source != null) {
        // handle star-index here
        int selectedIndex = util.stringToInt(request.getParameter("value"), 0);
        
        // Paging the schema list stays on the schema picker page.
        if (source.equals("schemaDataSource")) {
          return SELECT_SCHEMA_PAGE;
        }
        
        else if( SELECT_TABLE_PAGE.equals(pageName) || source.equals("searchResultTable") )
        {
          // The table picker keeps its own start index on the bean rather than in a data source.
          getDimensionBean(pageInfo).setStartIndex(selectedIndex);
          return SELECT_TABLE_PAGE;
        }          
        
        /*set index of visible row here  */        
        if (source.equals(DIM_LEVELS_UI)) {
          DimLevelsDataSource levelDS = getDimLevelsUIBean(pageInfo);
          levelDS.setSelectedIndex(Definition.getPageSelectedIndex(selectedIndex));         
          levelDS.getDimLevelsUI().setIndexOfFirstVisibleRow(Definition.getPageStartIndex(selectedIndex));
        }
        else if (source.equals(DIM_HIERS_UI)) {
          DimHierarchiesDataSource hierDS = getDimHierarchiesUIBean(pageInfo);
          hierDS.setSelectedIndex(Definition.getPageSelectedIndex(selectedIndex));
          hierDS.getDimHierarchiesUI().setIndexOfFirstVisibleRow(Definition.getPageStartIndex(selectedIndex));
        }
        else if (source.equals(DIM_ATTRIBS_UI)) {
          DimAttributesDataSource attrDS = getDimAttributesUIBean(pageInfo);
          attrDS.setSelectedIndex(Definition.getPageSelectedIndex(selectedIndex));
          attrDS.getDimAttributesUI().setIndexOfFirstVisibleRow(Definition.getPageStartIndex(selectedIndex));
        }
        else if (source.equals(DIM_OLAP_OPTS_UI)) {
          DimOLAPOptionsDataSource dimOptionDS = getDimOLAPOptsUIBean(pageInfo, false);
          dimOptionDS.setSelectedIndex(Definition.getPageSelectedIndex(selectedIndex));
          dimOptionDS.getDimOLAPOptionsUI().setIndexOfFirstVisibleRow(Definition.getPageStartIndex(selectedIndex));
        }
        
        // if going to a disabled view page, reset the OLAP Options data source to disable mode
        if (pageName.equals(VIEW_PAGE)) {
          // The "viewmode" attribute plus read-only OLAP options and join keys keep the view page
          // non-editable after paging.
          request.setAttribute("viewmode", "true");           
          DimOLAPOptionsDataSource ooDS = getDimOLAPOptsUIBean(pageInfo, false);
          ooDS.setUpdateable(false);          
          DimJoinKeysDataSource jkDS = getDimJoinKeysUIBean(pageInfo);
          jkDS.setUpdateable(false);

          return VIEW_PAGE;
        }     
        else if (pageName.equals(LEVELS_PAGE)) {
          // After paging the levels table, the first row on the page becomes selected.
          getDimLevelsUIBean(pageInfo).setSelectedIndex(0);   
        }
      }
      
      return pageName;
    }
    
    /**
     * Validates data in current page
     *
     * @param pageInfo
     * @return Hashtable of errors
     */
    protected Hashtable onSubmitForm(PageInfo pageInfo)
    {
      // Bean properties are copied from the request for every page first; the branches below then
      // validate or apply data specific to the page named in "pageName", which is the page being
      // left.
      HttpServletRequest request = pageInfo.getServletRequest();
      ResourceBundle s_rbDim = NLSUtil.getBundle(DimensionMsg.class.getName(), request);
      ResourceBundle s_rbDBObj = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      String event               = request.getParameter("event");
      String pageName            = request.getParameter("pageName");
      Hashtable errors = new Hashtable();
      DimensionBean dim = getDimensionBean(pageInfo);      
      // Returning null tells callers there is nothing to validate; they all test for null before
      // using the result.
      if (dim == null) return null;      
      
      //"General" tab
      BeanUtils.setPropertiesFromRequest(dim, request, errors);
      
      if (pageName != null && pageName.equals(GEN_PAGE))
      {
          DimAttribute attr = new DimAttribute();
          DimensionAttributes attrs = (DimensionAttributes)dim.getCurrentAttributes();
        
          // Only while creating and once a name is entered, the Long_Description attribute with
          // type 3 and the Short_Description attribute with type 4 are added if missing, and the
          // display and plural names are set to the dimension name.
          if (dim.isCreating() && (dim.getDimName() != null) && (dim.getDimName().length() != 0))
          {
              // Always ensure that Long_Description and Short_Description are created as attributes
              // when a new dimension is created.
              dim.setSearchFilterSchema( dim.getSchemaName() );
              
              try{
        	        if( DimHelper.findDimAttribute( attrs.m_attributes, "Long_Description" ) == null )
        	        {
        	            attr.attributeName = "Long_Description";
                      attr.displayName = "Long_Description";
                      attr.type = 3;
                      dim.addDimAttribute(attr);
                  }
                  if( DimHelper.findDimAttribute( attrs.m_attributes, "Short_Description" ) == null )
                  {
                  		attr = new DimAttribute();
                      	attr.attributeName = "Short_Description";
                      	attr.displayName = "Short_Description";
                      	attr.type = 4;
                      	dim.addDimAttribute(attr);
                  }
                  dim.setDisplayName(dim.getDimName());
                  dim.setPluralName(dim.getDimName());
               }
               catch( AdminObjectException adminObjectException )
               {
                    // A failure while adding the default attributes is reported as a general
                    // dimension error rather than thrown.
                    errors.put( s_rbDBObj.getString( "DIMENSION" ), s_rbDim.getString( "ERR_GENERAL" ) );
               }

          }
        
          dim.validateGeneral(errors);
      }
      else if (pageName != null && pageName.equals(LEVELS_PAGE))
      {
        dim.validateLevels(errors);
      }
      else if (pageName != null && pageName.equals(HIERS_PAGE))
      {            
        // The hierarchies source receives its own copy of the request fields before the attributes
        // are inspected.
        DimHierarchiesDataSource hierDS = getDimHierarchiesUIBean(pageInfo);
        BeanUtils.setPropertiesFromRequest(hierDS, request, errors);  

        DimensionAttributes attrs = (DimensionAttributes)dim.getCurrentAttributes();
        Vector hiers = attrs.m_hierarchies;
        int numHiers = hiers.size();
        
        // When creating, default empty hierarchy display names to the hierarchy names
        // and an empty default display hierarchy to the first hierarchy.
        if( dim.isCreating() )
        {
          DimHierarchy hier = null;
          for( int i=0; i<numHiers; ++i )
          {
            hier = (DimHierarchy)hiers.elementAt(i);
            if(hier.displayName == null || hier.displayName.length() == 0)
            {
              hier.displayName = hier.hierarchyName;
              
            }
          }
          try
          {
            if( dim.getDefaultDisplayHierarchy() == null || dim.getDefaultDisplayHierarchy().length() == 0 )
            {
                  if( numHiers > 0 )
                  {
                    dim.setDefaultDisplayHierarchy( ((DimHierarchy)hiers.elementAt(0)).hierarchyName );
                  }
                  else
                  {
                    dim.setDefaultDisplayHierarchy( "" );
                  }
            }
          }
          catch( AdminObjectException adminObjectException )
          {
                errors.put( s_rbDBObj.getString( "DIMENSION" ), s_rbDim.getString( "ERR_GENERAL" ) );
          }
        }
        
        // Validation runs after the defaults so that defaulted values count as filled in.
        dim.validateHierarchies(errors);
      }
      else if (pageName != null && pageName.equals(ADD_LEVEL_PAGE))
      {
        // Handles both adding and editing a level; "selectedIndex" of -1 means add.
        DimensionAttributes currAttrs = (DimensionAttributes)dim.getCurrentAttributes();
        DimLevelsDataSource levelDS = getDimLevelsUIBean(pageInfo);   
        int selectedIndex = util.stringToInt( request.getParameter("selectedIndex"),-1 );

        // Mod state
        if( "Normal".equals( request.getParameter( "currentState" ) ) && selectedIndex >= 0 )
        {
          // In the "Normal" state for an existing row only the level type is updated and the
          // method returns at once, skipping name and column checks and the error titles.
          DimLevel level = levelDS.getItem(selectedIndex);
          level.type = util.stringToInt( request.getParameter("selLevelType"),-1 );
          return errors;
        }

        // The shuttle lists must be read before validation, which checks that at least one column
        // was selected.
        dim.setSelTableColumns(getShuttleItems(request, "Columns:trailing"));
        dim.setAvailTableColumns(getShuttleItems(request, "Columns:leading"));

        int validateIndex;
        // validate the type and source column for the new attribute or level
        if (!util.isValidString(dim.getNewLevel()) )
            {
              errors.put(s_rbDBObj.getString("NAME"), s_rbDim.getString("ERR_NO_LEVEL_NAME"));
        }
        else if((validateIndex = levelDS.getDimLevelIndex(dim.getNewLevel())) >= 0 && validateIndex != selectedIndex)
          {
               errors.put(s_rbDBObj.getString("NAME"), s_rbDim.getString("ERR_LEVEL_EXISTS"));
            }
            
            if (dim.getSelTableColumns().size() == 0)
            {
                errors.put(s_rbDim.getString("SELECTED_COLUMNS"), s_rbDim.getString("ERR_AT_LEAST_ONE_COLUMN_FOR_EACH_LEVEL"));
            }
            
            // After we validate the information we create an instance of DimLevel
            // and initialize the level column information into it.         
            if( errors.isEmpty() )
            {
              // A new level comes from DimensionAttributes and is only added to the dimension
              // after all its fields are filled; an edit changes the existing row in place.
              DimLevel level = selectedIndex < 0 ? DimensionAttributes.createDimLevel() : levelDS.getItem(selectedIndex);
              //if the level name is changed.
              if (selectedIndex>=0 && !level.levelName.equals(dim.getNewLevel())) {
                	// On rename, attribute and hierarchy references are updated while
                	// level.levelName still holds the old name that those lookups search for.
                	if (dim.getOlapServerInstalled()) {
                		getDimAttributesUIBean(pageInfo).modifyLevelName(level.levelName, dim.getNewLevel());
                	}
                	else {
                		dim.modifyAttributeLevelName(level.levelName,dim.getNewLevel());
                	}
                	getDimHierarchiesUIBean(pageInfo).renameLevel(level.levelName,dim.getNewLevel());
            }

              level.type = util.stringToInt( request.getParameter("selLevelType"),-1 );
              level.levelName = dim.getNewLevel();
              level.displayName = level.levelName;

              // Map each new level column to the index of the old level column with the
              // same name, or -1 if there was none.
              int indexMap = -1;
              Vector newLevelColsMap = new Vector();
              String levelTableName = util.stringToSearchString(dim.getSelLevelTable());
              Vector levelCols = dim.getSelTableColumns();
              for (int i=0; i<levelCols.size(); ++i)
              {
                indexMap = -1;
                if( level.levelColumns != null )
                {
                  for( int j = 0; j <level.levelColumns.length; ++j )
                  {
                    if( level.levelColumns[j].columnName.equals((String)levelCols.get(i)) )
                    {
                      indexMap = j;
                      break;
                    }
                  }
                }
                newLevelColsMap.add(""+indexMap);
              }

              // create/resize the level column array to fit the new level columns
              level.addColumns( levelCols.size() );

              for (int i=0; i<levelCols.size(); ++i)
              {
                // Every column of a level gets the single selected table, and names are trimmed
                // before storing.
                level.levelColumns[i].tableName = levelTableName;
                // Added triming for creating level since we need to use real value to add level column
                String colName = (String)levelCols.get(i);
                level.levelColumns[i].columnName = colName.trim();             
              }

              // remap the child key columns of join keys whose parent is this level
              DimensionAttributes attrs = (DimensionAttributes)dim.getCurrentAttributes();
              Vector hiers = attrs.m_hierarchies;
              DimJoinKey[] arDimJoinKey;
              DimColumn[] arDimColumn;
              int numHiers;
              // For join keys whose parent is this level, a new child column array is sized to the
              // new column count, and each slot copies the old child column at its mapped
              // position; with old [cA, cB] and map ["1", "-1"], the result is [cB, null].
              if( hiers!=null && (numHiers=hiers.size())>0 )
              {
                DimHierarchy hier;
                for(int i=0; i<numHiers; ++i)
                {
                  if( (hier=(DimHierarchy)hiers.elementAt(i))!=null && (arDimJoinKey=hier.joinKeys)!=null )
                  {
                    for( int j=0; j<arDimJoinKey.length;++j )
                    {
                      int count;
                      if(level.levelName.equals(arDimJoinKey[j].parentLevelName) && (arDimColumn=arDimJoinKey[j].childKeyColumns)!=null && (count=newLevelColsMap.size())>0 )
                      {
                        arDimColumn = new DimColumn[count];
                        int iMapIndex;
                        for( int k=0; k<count;++k )
                        {
                          if( (iMapIndex=util.stringToInt((String)newLevelColsMap.elementAt(k)))>=0 )
                          {
                            arDimColumn[k]=arDimJoinKey[j].childKeyColumns[iMapIndex];
                          }
                        }
                        arDimJoinKey[j].childKeyColumns = arDimColumn;
                      }
                    }
                  }
                }
              }

              // A level without level attributes gets a default one named after its
              // first column; the long and short description attributes, if present,
              // get a matching level attribute name for this level.
              String levelColName = (String)levelCols.elementAt(0);
              // The first selected column names the default level attribute; it is only made when
              // the level has none, so edits keep existing attributes.
              LevelAttribute la = null;
              
              if (level.attrColumns.length <= 0)
              {
                // Make new level attribute with same name as level column for level 
                la = new LevelAttribute();
                DimColumn col = new DimColumn();
                col.tableName = levelTableName;
                col.columnName = levelColName;
                la.attrColumn = col;
                la.attributeName = levelColName;
                la.displayName = levelColName;
                level.attrColumns = DimensionAttributes.appendAttribute(level.attrColumns, la);
                      
                // set the levelAttributeNames for the long and short description to
                // item if they've already been added              
                    DimAttribute longAttr = DimHelper.findDimAttribute( currAttrs.m_attributes, "Long_Description" );                
                    // The description attributes gain a mapping for this level only if they
                    // already exist on the dimension.
                    if( longAttr != null )
                    {
                      LevelAttributeName longlan = new LevelAttributeName();
                      longlan.levelName = level.levelName;
                      longlan.levelAttributeName = levelColName;
                      longAttr.levelAttributeNames = DimensionAttributes.appendLevelAttributeName( longAttr.levelAttributeNames, longlan );
                    }
                    DimAttribute shortAttr = DimHelper.findDimAttribute( currAttrs.m_attributes, "Short_Description" );                
                    if( shortAttr != null )
                    {
                      LevelAttributeName shortlan = new LevelAttributeName();
                      shortlan.levelName = level.levelName;
                      shortlan.levelAttributeName = levelColName;
                      shortAttr.levelAttributeNames = DimensionAttributes.appendLevelAttributeName( shortAttr.levelAttributeNames, shortlan );
                    }
              }
    
              try
              {
                // Set focus back to prev selected level
                if( selectedIndex < 0 )
                { 
                  // A new level is appended, so the last row becomes selected and the table pages
                  // to it.
                  dim.addLevel( level );
                  selectedIndex = levelDS.getRowCount()-1;
                }

                // reset index of visible row and selectedIndex
                levelDS.setSelectedIndex(Definition.getPageSelectedIndex(selectedIndex));
                levelDS.getDimLevelsUI().setIndexOfFirstVisibleRow(Definition.getPageStartIndex(selectedIndex));

                // Udpate this OLAP options if we just added a level
                getDimOLAPOptsUIBean(pageInfo,true).buildOlapOptions( currAttrs );
              }
              catch( AdminObjectException adminObjectException )
              {
                    errors.put(s_rbDBObj.getString("DIMENSION"), s_rbDim.getString("ERR_GENERAL"));
              }
            }
      }
      else if (pageName != null && (pageName.equals(ADD_HIER_PAGE) || pageName.equals(MOD_HIER_LEVELS_PAGE)))
      {
        // Shared by the add-hierarchy and modify-levels pages; the name checks apply only when
        // adding.
        DimensionAttributes attr = (DimensionAttributes)dim.getCurrentAttributes();
        DimHierarchiesDataSource hierDS = getDimHierarchiesUIBean(pageInfo);
        
        // read the hierarchy data (must be stored using shuffle before validation)
        hierDS.setSelLevels(getShuttleItems(request, "Levels:trailing"));
        hierDS.setAvailLevels(getShuttleItems(request, "Levels:leading"));

        // validate the hierarchy name
        if( pageName.equals(ADD_HIER_PAGE) )
        {
          if (!util.isValidString(dim.getNewHier()) )
          {
            errors.put(s_rbDBObj.getString("NAME"), s_rbDim.getString("ERR_NO_HIER_NAME"));
          }
          else if (hierDS.getDimHierarchy(dim.getNewHier()) != null)
          {
            errors.put(s_rbDBObj.getString("NAME"), s_rbDim.getString("ERR_HIERARCHY_EXISTS"));
          }
        }

        // validate the hierarchy levels
        try
        { 
          // A hierarchy needs at least two levels; one or zero gives ERR_HIERARCHY_MIN_LEVEL.
          if (hierDS.getSelLevels().size() < 2)
          {
            errors.put(s_rbDim.getString("SELECTED_LEVELS"), s_rbDim.getString("ERR_HIERARCHY_MIN_LEVEL"));
        }
        }
        catch( AdminObjectException adminObjectException )
        {
              errors.put(s_rbDBObj.getString("DIMENSION"), s_rbDim.getString("ERR_GENERAL"));
        }
        

        // the new hierarchy is valid, set the levels and add the hierarchy to the dimension
        if (errors.isEmpty())
        {
          if( pageName.equals(ADD_HIER_PAGE) )
          {
            // add the new hierarchy at the end of the list
            DimHierarchy hier = DimensionAttributes.createDimHierarchy();
            hier.hierarchyName = dim.getNewHier();
            
            try
            {
              dim.addHierarchy( hier );
              hierDS.setSelectedIndex(dim.getHierarchies().length-1);
              getDimOLAPOptsUIBean(pageInfo,true).buildOlapOptions( attr );
            }
            catch( AdminObjectException adminObjectException )
            {
                  errors.put(s_rbDBObj.getString("DIMENSION"), s_rbDim.getString("ERR_GENERAL"));
            }
          }

          // Get the current hierarchy and set the level roll up
          DimHierarchy hier = null;
          if( pageName.equals(ADD_HIER_PAGE) )
          {
            // When adding, the hierarchy is found by the new name; when modifying, by column 0 of
            // the selected hierarchies row.
            hier = DimHelper.findHierarchy(attr.m_hierarchies, dim.getNewHier());
          }
          else
          {
            hier = DimHelper.findHierarchy(attr.m_hierarchies, (String)hierDS.getDataAt(hierDS.getSelectedIndex(), 0));
          }

          // remove all of the old levels and add all of the new levels in the hierarchy
          hier.levelRollup = new String[0];
          Vector newRollup = null;
          try
          {
            newRollup = hierDS.getSelLevels();
          }
          catch( AdminObjectException adminObjectException )
          {
                errors.put(s_rbDBObj.getString("DIMENSION"), s_rbDim.getString("ERR_GENERAL"));
          }
          int numInRollup = newRollup.size();
          for (int i=0; i<numInRollup; ++i)
          {
            hier.levelRollup = DimensionAttributes.appendLevelRollup(hier.levelRollup, (String)newRollup.elementAt(i));
          }          
        }
        
        // The bean gets the request fields again once the hierarchy changes are in place.
        BeanUtils.setPropertiesFromRequest(dim, request, errors);
      }
      else if (pageName != null && pageName.equals(ATTRS_PAGE))
      {            
        // no default data for attributes page at this time.
        // top level dimension attributes (attribute, attributeType, descriptor type, etc) are
        // captured using the data source.
      }
      else if (pageName != null && pageName.equals(ADD_ATTR_PAGE) ) {
              
                
                // The level list on this page is paged; row i of the request refers to available
                // level startIndex + i.
                int selectedIndex, startIndex;
                DimAttributesDataSource attrDS = getDimAttributesUIBean(pageInfo);    
                
                // zero-based index of the first level row shown on this page
                startIndex = util.stringToInt(request.getParameter("startIndex"), 1) - 1;
                
                selectedIndex = util.stringToInt(request.getParameter("selectedIndex"));            
                int selectedLength = util.stringToInt(request.getParameter("selAttrLevels:length"));
                int attributeType = util.stringToInt(dim.getSelAttrType(), 0);
                DimLevel dimLevel;
                
                boolean bNewItem = selectedIndex < 0;
                // Only the apply event commits the attribute; paging through levels just records
                // each row's selection and source column.
                boolean bApply = (event!=null && event.equalsIgnoreCase("apply"));
                int validateIndex;
                
                for(int i=0; i< selectedLength; i++ )
            {
                 if( (dimLevel=dim.getItemAvailableAttrLevels(startIndex+i))!=null )
                    {
                  dimLevel.setSelected( util.isValidString( request.getParameter("selAttrLevels:selected:" + i) ) );
                  dimLevel.setAttributeSourceColumn( util.stringToString( request.getParameter("selAttrLevels:attributeSourceColumn:" + i) ) );  
                  // A source column is required for each selected level only when the OLAP server
                  // is installed.
                  if (dim.getOlapServerInstalled() && dimLevel.isSelected() && !util.isValidString(dimLevel.getAttributeSourceColumn()) )
                  {
                    errors.put(dimLevel.levelName, s_rbDim.getString("ERR_NO_ATTRIBUTE_SOURCE_COLUMN"));
                  }
                    }
            }
              dim.setSelectedIndex(selectedIndex);

            // Name checks apply only to new attributes, because existing ones keep their names.
            if (bNewItem && (dim.getNewAttr()==null || dim.getNewAttr().equals("")))
            {
                  errors.put(s_rbDBObj.getString("NAME"), s_rbDim.getString("ERR_NO_ATTR_NAME"));            
            }
            else if (bNewItem && (dim.getNewAttr()==null || attrDS.isNameExist(dim.getNewAttr())) )
                {
                  errors.put(s_rbDBObj.getString("NAME"), s_rbDim.getString("ERR_ATTRIBUTE_EXISTS"));
                }
            // only one long description and one short description attribute are allowed
            if (attributeType == 3 &&
                        (validateIndex=attrDS.getIndexLongDescription()) >= 0 && selectedIndex != validateIndex)
                {
                  errors.put(s_rbDim.getString("TYPE"), s_rbDim.getString("MSG_DIMENSION_ATTRIBUTE_ONE_LONG"));
                }
            else if (attributeType == 4 &&
                        (validateIndex=attrDS.getIndexShortDescription()) >= 0 && selectedIndex != validateIndex)
                {
                  errors.put(s_rbDim.getString("TYPE"), s_rbDim.getString("MSG_DIMENSION_ATTRIBUTE_ONE_SHORT"));
                }
            
            if (!bApply) {
              // Without errors the page moves to the start in "value" (default 1), otherwise it
              // stays on the current start, converted back to 1-based.
              dim.setStartIndex(errors.isEmpty() ? util.stringToInt(request.getParameter("value"), 1):startIndex+1);
              dim.setPageTitle( util.stringToInt( request.getParameter("selectedIndex") ) < 0 ? s_rbDim.getString("ADD_ATTR"):s_rbDim.getString("EDIT_ATTR") );
                }
            
            // After we validate the information we create or update the DimAttribute
            // and set its level attribute names.         
            if( errors.isEmpty() && bApply) {
           
            DimensionAttributes attrs = (DimensionAttributes)dim.getCurrentAttributes();
              // While creating, every attribute with an empty display name gets its attribute
              // name.
              if (dim.isCreating())
            {
              
                    Vector dattrs = attrs.m_attributes;
                    int numAttrs = dattrs.size();
                    DimAttribute dattr = null;

                    // If there is no display name associated with the attribute name then
                    // set it to the attribute name
                    for( int i=0; i<numAttrs; ++i )
                    {
                      dattr = (DimAttribute)dattrs.elementAt(i);
                      if(dattr.displayName == null || dattr.displayName.length() == 0)
                    {
                        dattr.displayName = dattr.attributeName;
                    }
                  }
                }

              // Add the new item at the end of the list
              DimAttribute dimAttr = bNewItem?DimensionAttributes.createDimAttribute():attrDS.getItem(selectedIndex);
              // Name, display name and type are written only for new or never-saved attributes
              // (negative id); saved ones keep them.
              if(bNewItem || dimAttr.id<0)
              {
                      dimAttr.attributeName = dim.getNewAttr();
                dimAttr.displayName = dim.getNewAttr();
                dimAttr.type = attributeType;
                    }
              
                    ArrayList alLevelAttributeNames = new ArrayList();
                    // The level mappings are rebuilt from all available levels across every page,
                    // taking each selected level and its source column.
                    Vector vAvailableAttrLevels = dim.getAllAvailableAttrLevels();
                    if( null != vAvailableAttrLevels )
                    {                                          
                      for(int i=0; i<vAvailableAttrLevels.size(); i++)
                      {
                        if((dimLevel=(DimLevel)vAvailableAttrLevels.get(i))!=null && dimLevel.isSelected() )
                  {
                        LevelAttributeName levelAttributeName = new LevelAttributeName();
                        levelAttributeName.levelName = dimLevel.levelName;          
                        levelAttributeName.levelAttributeName = dimLevel.getAttributeSourceColumn();
                        alLevelAttributeNames.add( levelAttributeName );
                  }
                      }
                    }
              // An empty selection stores an empty array rather than null; the available levels
              // are then reset for the next form.
              dimAttr.levelAttributeNames = alLevelAttributeNames.isEmpty() ? new LevelAttributeName[0]:(LevelAttributeName[])alLevelAttributeNames.toArray( new LevelAttributeName[alLevelAttributeNames.size()]);
                    dim.resetAvailableAttributeLevel();

                   
                    
              try
              {
                // Set focus back to prev or the like if we just added a new attribute
                if( bNewItem )
                {
                  // A new attribute is appended, selected as the last row, and the OLAP options
                  // are rebuilt to include it.
                  dim.addDimAttribute( dimAttr );
                  selectedIndex = attrDS.getRowCount()-1;
                  
                  // Udpate this OLAP options if we just added a dimension attribute
                  getDimOLAPOptsUIBean(pageInfo,true).buildOlapOptions( attrs );
                  
                }
               
                attrDS.setSelectedIndex(Definition.getPageSelectedIndex(selectedIndex));
                attrDS.getDimAttributesUI().setIndexOfFirstVisibleRow(Definition.getPageStartIndex(selectedIndex));                
              }
              catch( AdminObjectException adminObjectException )
              {
                    errors.put(s_rbDBObj.getString("DIMENSION"), s_rbDim.getString("ERR_GENERAL"));
              }
            
            }
        
          }  
      else if (pageName != null && pageName.equals(NON_OLAP_ATTRS_PAGE) ) {
          // Leaving the non-OLAP attributes list replaces every level's attribute columns with an
          // empty array.
          DimensionAttributes attrs = (DimensionAttributes)dim.getCurrentAttributes();
          Vector levels = attrs.m_levels;
          DimLevel level = null;
          LevelAttribute la = null;
          DimColumn dc = null;
          for (int i=0; i < levels.size(); i++) {
            level = (DimLevel)levels.elementAt(i);
            level.attrColumns = new LevelAttribute[0];
            for (int j=0; j < 0; j++) {
          	    dc = new DimColumn();
                dc.tableName="X";
                dc.columnName= "X";
                la = new LevelAttribute();
                la.attrColumn = dc;
                level.attrColumns[j] = la;
          }
        }
      }      
      else if (pageName != null && pageName.equals(ADD_NON_OLAP_ATTR_PAGE) ) {
          // nothing to validate for this page
      }      
      else if (pageName != null && pageName.equals(OLAP_OPTS_PAGE))
      {            
       // The options source is fetched in editable mode and the submitted option values are copied
       // into it.
       DimOLAPOptionsDataSource ooDS = getDimOLAPOptsUIBean(pageInfo, true);       
       BeanUtils.setPropertiesFromRequest(ooDS, request, errors);       
      }
      else if (pageName != null && pageName.equals(JOIN_KEYS_PAGE)) {
      
          // If we don't do anything, then clear selected join key pair
          dim.setSelLevelPair("");          
          // The selected level pair is cleared, and the join key values for the selected hierarchy
          // are copied into its freshly built source.
          DimLevelJoinKeysDataSource ljkDS = getDimLevelJoinKeysUIBean(pageInfo);
          BeanUtils.setPropertiesFromRequest(ljkDS, request, errors);
          
      }
      else if (pageName != null && pageName.equals(ADD_JOIN_KEYS_PAGE))
      {
        // setting back the joins.  note that pageName here refers to the pages we're iterating through so its
        // the previous page
        DimensionAttributes attr = (DimensionAttributes)dim.getCurrentAttributes();
        // Edited joins are copied into the data source, and its hierarchies then replace the
        // dimension's hierarchy list.
        DimJoinKeysDataSource jkDS = getDimJoinKeysUIBean(pageInfo);
        
        BeanUtils.setPropertiesFromRequest(jkDS, request, errors);
        attr.m_hierarchies = jkDS.getHierarchies();        
      }
      else {
            // default implementation is to call validate template object
            errors = super.onSubmitForm(pageInfo);
        }

        
      // set error titles
      if (errors != null && !errors.isEmpty())  {
             // add apply Error info
            errors.put("titleText", s_rbDBObj.getString("VALIDATION_ERROR"));
            // The title and main text are added to the same table, so any non-empty result also
            // carries these two entries for the error banner.
            errors.put("mainText", s_rbDBObj.getString("CORRECT_ERROR"));
            request.setAttribute(ERRS, errors);            
      }
      
      return errors;
    }

    /**
     * Helper method to get shuttle items.
     *
     * @param request HttpServletRequest
     * @param parameter parameter strings
     * @return Vector with selected/assigned/available items.
     */
    private Vector getShuttleItems(HttpServletRequest request, String parameter)
    {
      // Shuttle values arrive as one semicolon-separated parameter; "A;;B" gives [A, B] because
      // StringTokenizer skips empty tokens, and a missing parameter gives an empty Vector.
      String list = request.getParameter(parameter + ":items");
      Vector items = new Vector();
  
      if (list != null)
      {
        StringTokenizer tokenizer = new StringTokenizer(list, ";");
        while (tokenizer.hasMoreTokens())
          items.addElement(tokenizer.nextToken());
      }
      return items;
    }

    /*
     * Private Method Section
     */

    /**
     * Handles select schema event
     *
     * @param  pageInfo  The page info
     * @return String to forward user, null if page is not changed
     */
    private String onSelectSchemaEvent(PageInfo pageInfo)
    {
      // Publishes the schema bean and the script that writes the pick into the dbObjectsList
      // form's schemaName field of the opener window.
      HttpServletRequest request = pageInfo.getServletRequest();
      request.setAttribute("selectSchemaBean", getSelectSchemaBean(pageInfo));
      request.setAttribute("selectSchemaDestination",
                           "javascript:lovSelect(window.opener.document.dbObjectsList.schemaName)");
      return SELECT_SCHEMA_PAGE;
    }

    /**
     * Sets the destination for the select table page
     */
    private String onSelectTableEvent(PageInfo pageInfo)
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      // The script writes the chosen table into the dimensionForm's tableName field of the opener
      // window.
      request.setAttribute("selectValueDestination", "javascript:lovSelect(window.opener.document.dimensionForm.tableName)");
      return SELECT_TABLE_PAGE;
      }

    /**
     * Returns select schema backing/properties bean for this controller
     *
     * @param pageInfo The page info
     * @return SelectSchemaObject
     */
    private SelectSchemaObject getSelectSchemaBean(PageInfo pageInfo)
    {
      // Created once and cached; if creation throws AdminObjectException nothing is cached, null
      // is returned and the next call tries again.
      SelectSchemaObject bean = (SelectSchemaObject) getCachedObject(pageInfo, "selectSchemaBean");
      if (bean == null)
      {
        try
        {
          bean = (SelectSchemaObject) AdminObjectFactory.getObjectForCreate("oracle.sysman.emo.adm.SelectSchemaObject");
          bean.setEMConnection(getEMConnection(pageInfo));
          bean.setDestination(resolveURLPrefix(pageInfo, baseURL));
          setCachedObject(pageInfo, "selectSchemaBean", bean);
        }
        catch (AdminObjectException e)
        {
        }
      }
      return bean;
    }


    /*
     * Section to override base class
     */

    /**
     * Returns properties bean for this controller
     *
     * @param pageInfo The page info
     */
    protected Object getBean(PageInfo pageInfo)
    {
      // Chooses the object the base class works with for the current request, from the page name
      // and, on list pages, the "source" table.
      HttpServletRequest request = pageInfo.getServletRequest();
      // the value of pageName by default is the default page, if not, we need
      // to find what the value from other context.
      String pageName = request.getParameter("pageName");
      String sourceName = request.getParameter("source");
      String event               = request.getParameter("event");

      if (pageName == null)
        return getDimensionBean(pageInfo);
        
      if (pageName.equals(GEN_PAGE))
        return getDimensionBean(pageInfo); 
      else if (pageName.equals(LEVELS_PAGE))
      {
        // get the data source bean
        if( "apply".equals( event ) )
        {
          // An apply from the levels page targets the dimension bean rather than the levels table.
          return getDimensionBean(pageInfo); 
        }
        return getDimLevelsUIBean(pageInfo); 
      }
      else if (pageName.equals(HIERS_PAGE))
      {
        if (sourceName.equals(DIM_HIERS_UI)) {
          return getDimHierarchiesUIBean(pageInfo);
        }
        else if (sourceName.equals(DIM_LEVEL_JOIN_KEYS_UI)) {
          return getDimLevelJoinKeysUIBean(pageInfo);
        }
        else if (sourceName.equals(DIM_JOIN_KEYS_UI)) {
          return getDimJoinKeysUIBean(pageInfo); 
        }
        else
          return getDimensionBean(pageInfo);
      }
      else if (pageName.equals(ADD_HIER_PAGE) || pageName.equals(ADD_HIER_PAGE))
          return getDimensionBean(pageInfo);
      else if (pageName.equals(ATTRS_PAGE))
      {
        // get the data source bean
        if (sourceName.equals(DIM_ATTRIBS_UI)) {
          return getDimAttributesUIBean(pageInfo);
        }
        else return getDimensionBean(pageInfo);
      }
      else if (pageName.equals(NON_OLAP_ATTRS_PAGE))
      {
        return getDimensionBean(pageInfo);
      }
      else if (pageName.equals(OLAP_OPTS_PAGE))
      {
        if (sourceName.equals(DIM_OLAP_OPTS_UI))
          return getDimOLAPOptsUIBean(pageInfo, true);
        else
          return getDimensionBean(pageInfo);
      }
      else if (pageName.equals(JOIN_KEYS_PAGE))
      {
        if (sourceName.equals(DIM_LEVEL_JOIN_KEYS_UI))
          return getDimLevelJoinKeysUIBean(pageInfo);
        else
          return getDimensionBean(pageInfo);
      }
      else if (pageName.equals(VIEW_PAGE))
      {
        if (sourceName.equals(DIM_HIER_LEVELS_UI))
          return getDimHierLevelsUIBean(pageInfo);
        else
          return getDimensionBean(pageInfo);
      }
      
      else if (event.equals("goto"))
      {
        // Goto events for the picker pages publish their destinations; only the schema picker
        // returns its own bean.
        if( pageName.equals(SELECT_SCHEMA_PAGE) )
        {
          onSelectSchemaEvent(pageInfo);
          return getSelectSchemaBean(pageInfo);
        }
        else if( pageName.equals(SELECT_TABLE_PAGE) )
        {
          onSelectTableEvent(pageInfo);                  
        }
      }

      return getDimensionBean(pageInfo);      
    }
    
    /**
     * Loads the bean from the base class on first use and sets its schema filter, database version
     * flag and client locale; every call refreshes the resource bundle and caches the bean again.
     */
    private DimensionBean getDimensionBean(PageInfo pageInfo)
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      DimensionBean dimensionBean  = (DimensionBean) getCachedObject(pageInfo, DIM_BEAN);
      if (dimensionBean == null && ((dimensionBean = (DimensionBean)super.getBean(pageInfo)) != null))
      {
        // set default search filter to schema
        dimensionBean.setSearchFilterSchema( dimensionBean.getSchemaName() );
        
        // determine if we are currently in 10.0
        dimensionBean.setISDBVersion10();
           
      if (NLSUtil.getClientLocale(request) != null)
        dimensionBean.setLocale(NLSUtil.getClientLocale(request));
      else if (s_log.isDebugEnabled())
        s_log.debug(NLSUtil.getBundle(DimensionMsg.class.getName(), request).getString("ERR_CLIENT_LOCALE"));
      }
      dimensionBean.setResourceBundle(NLSUtil.getBundle(DimensionMsg.class.getName(), request));

      setCachedObject(pageInfo, DIM_BEAN, dimensionBean);
      return dimensionBean;
    }
    
    // Each data source bean is used to pull infomation from common dim bean fields.  Therefore it does not contain
    // any of the bean form fields that the Bean used to pull out of a page.
    //
    private DimLevelsDataSource getDimLevelsUIBean(PageInfo pageInfo)
    {
      // Data sources are built once per cache over the bean's current attributes, with locale set
      // at creation and bundles refreshed on each call.
      HttpServletRequest request = pageInfo.getServletRequest();
      DimLevelsDataSource levelDS = null;
      if ((levelDS = (DimLevelsDataSource)getCachedObject(pageInfo, DIM_LEVELS_UI_BEAN)) == null) {
        DimensionBean dim = getDimensionBean(pageInfo);
        // The levels getter also resets the bean's table search filter to its own schema when it
        // first builds the source.
        dim.setSearchFilterSchema( dim.getSchemaName() );

        levelDS = new DimLevelsDataSource((DimensionAttributes)dim.getCurrentAttributes());
        levelDS.setLocale(NLSUtil.getClientLocale(request));        
        setCachedObject(pageInfo, DIM_LEVELS_UI_BEAN, levelDS);
      }

      levelDS.setResourceBundle(NLSUtil.getBundle(DimensionMsg.class.getName(), request));
      levelDS.setResourceBundleDB(NLSUtil.getBundle(DBObjectMsg.class.getName(), request));
      return levelDS;
    }
    
    private DimAttributesDataSource getDimAttributesUIBean(PageInfo pageInfo)
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      DimAttributesDataSource attrDS = null;
      if ((attrDS = (DimAttributesDataSource)getCachedObject(pageInfo, DIM_ATTRIBS_UI_BEAN)) == null) {
        DimensionBean dim = getDimensionBean(pageInfo);

        attrDS = new DimAttributesDataSource((DimensionAttributes)dim.getCurrentAttributes());
        attrDS.setLocale(NLSUtil.getClientLocale(request));        
        setCachedObject(pageInfo, DIM_ATTRIBS_UI_BEAN, attrDS);
      }

      attrDS.setResourceBundle(NLSUtil.getBundle(DimensionMsg.class.getName(), request));
      attrDS.setResourceBundleDB(NLSUtil.getBundle(DBObjectMsg.class.getName(), request));
      return attrDS;
    }
   
    
    private DimHierarchiesDataSource getDimHierarchiesUIBean(PageInfo pageInfo)
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      DimHierarchiesDataSource hierDS = null;
      if ((hierDS = (DimHierarchiesDataSource)getCachedObject(pageInfo, DIM_HIERS_UI_BEAN)) == null) {
        DimensionBean dim = getDimensionBean(pageInfo);

        hierDS = new DimHierarchiesDataSource((DimensionAttributes)dim.getCurrentAttributes());
        hierDS.setLocale(NLSUtil.getClientLocale(request));        
        setCachedObject(pageInfo, DIM_HIERS_UI_BEAN, hierDS);
      }

      hierDS.setResourceBundle(NLSUtil.getBundle(DimensionMsg.class.getName(), request));
      hierDS.setResourceBundleDB(NLSUtil.getBundle(DBObjectMsg.class.getName(), request));

      return hierDS;
    }
    
    /**
     * Unlike the other getters, this source gets no resource bundle.
     */
    private DimHierLevelsDataSource getDimHierLevelsUIBean(PageInfo pageInfo)
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      DimHierLevelsDataSource hierLevelDS = null;
      if ((hierLevelDS = (DimHierLevelsDataSource)getCachedObject(pageInfo, DIM_HIER_LEVELS_UI_BEAN)) == null)
      {
        DimensionBean dim = getDimensionBean(pageInfo);

        hierLevelDS = new DimHierLevelsDataSource((DimensionAttributes)dim.getCurrentAttributes());
        hierLevelDS.setLocale(NLSUtil.getClientLocale(request));        
        
        setCachedObject(pageInfo, DIM_HIER_LEVELS_UI_BEAN, hierLevelDS);
      }

      return hierLevelDS;
    }
    
    /* the join keys data source for one hierarchy */
    private DimLevelJoinKeysDataSource getDimLevelJoinKeysUIBean(PageInfo pageInfo)
    {
      // Both branches build a new source, so each call reflects the hierarchy currently selected
      // on the bean and discards any cached one.
      HttpServletRequest request = pageInfo.getServletRequest();
      DimLevelJoinKeysDataSource ljkDS = null;
      DimensionBean dim = getDimensionBean(pageInfo);
      if ((ljkDS = (DimLevelJoinKeysDataSource)getCachedObject(pageInfo, DIM_LEVEL_JOIN_KEYS_UI_BEAN)) == null) {
        ljkDS = new DimLevelJoinKeysDataSource(dim.getSelHier(), (DimensionAttributes)dim.getCurrentAttributes());
        ljkDS.setLocale(NLSUtil.getClientLocale(request));        
        
        setCachedObject(pageInfo, DIM_LEVEL_JOIN_KEYS_UI_BEAN, ljkDS);
      }
      else
      {
        // refresh the join key data source with new bean
        ljkDS = new DimLevelJoinKeysDataSource(dim.getSelHier(), (DimensionAttributes)dim.getCurrentAttributes());
        ljkDS.setLocale(NLSUtil.getClientLocale(request));
        setCachedObject(pageInfo, DIM_LEVEL_JOIN_KEYS_UI_BEAN, ljkDS);      
      }
      ljkDS.setResourceBundle(NLSUtil.getBundle(DimensionMsg.class.getName(), request));

      return ljkDS;
    }
    
    /* the join keys data source for all the hierarchies */
    private DimJoinKeysDataSource getDimJoinKeysUIBean(PageInfo pageInfo)
    {
      // Built once and then reused until removed, for example by the join key events or by revert.
      HttpServletRequest request = pageInfo.getServletRequest();
      DimJoinKeysDataSource jkDS = null;
      if ((jkDS = (DimJoinKeysDataSource)getCachedObject(pageInfo, DIM_JOIN_KEYS_UI_BEAN)) == null) {
        // get the current selected hierarchy
        DimensionBean dim = getDimensionBean(pageInfo);        
        DimHierarchiesDataSource hierDS = getDimHierarchiesUIBean(pageInfo);
        String selHierName = (String)hierDS.getDataAt(hierDS.getSelectedIndex(), 0);
                
        jkDS = new DimJoinKeysDataSource(dim, (DimensionAttributes)dim.getCurrentAttributes());
        jkDS.setLocale(NLSUtil.getClientLocale(request));        
        setCachedObject(pageInfo, DIM_JOIN_KEYS_UI_BEAN, jkDS);
      }
      jkDS.setResourceBundle(NLSUtil.getBundle(DimensionMsg.class.getName(), request));
      
      return jkDS;
    }
    
    /* data source used for OLAP options */
    private DimOLAPOptionsDataSource getDimOLAPOptsUIBean(PageInfo pageInfo, boolean editable)
    {
      // The cached source is replaced whenever the bean reports modification; the editable flag
      // only applies when a new source is built, so callers set the mode again afterwards.
      HttpServletRequest request = pageInfo.getServletRequest();
      DimOLAPOptionsDataSource olapOptDS = null;
      DimensionBean dim = getDimensionBean(pageInfo);        
      
      if ((olapOptDS = (DimOLAPOptionsDataSource)getCachedObject(pageInfo, DIM_OLAP_OPTS_UI_BEAN)) == null ||
          dim.isModified()) {
        olapOptDS = new DimOLAPOptionsDataSource((DimensionAttributes)dim.getCurrentAttributes());
        olapOptDS.setLocale(NLSUtil.getClientLocale(request));        
          
        if (editable)
          olapOptDS.setUpdateable(true);
        else
          olapOptDS.setUpdateable(false);        
  		  
        setCachedObject(pageInfo, DIM_OLAP_OPTS_UI_BEAN, olapOptDS);
      }
      olapOptDS.setResourceBundle(NLSUtil.getBundle(DimensionMsg.class.getName(), request));

      return olapOptDS;
    }

    /**
     * Gets navigator path
     *
     * @param  pageInfo  The page info
     * @return Link[]    The navigator path
     */
    public Link[] getNavigatorPath(PageInfo pageInfo)
    {
      // The header uses the localized "DIMENSION" object type and the bean's name.
      DimensionBean bean = getDimensionBean(pageInfo);
      String otype = NLSUtil.getBundle(DBObjectMsg.class.getName(), pageInfo.getServletRequest()).getString("DIMENSION");
      return bean.getNavigatorPath(pageInfo, getHeader(pageInfo, otype, bean.getName()));
    }
    
    /**
     * Sets request attributes for the currently active jsp page
     *
     * @param pageInfo
     */
    protected void setRequestAttributes(PageInfo pageInfo)
    {
      // The bean is published under three names because different pages and components look it up
      // by different keys.
      super.setRequestAttributes(pageInfo);
      HttpServletRequest request = pageInfo.getServletRequest();

      // DimensionBean
      request.setAttribute (DIM_BEAN, getDimensionBean(pageInfo));
      // line added to make component wizard work
      request.setAttribute ("mainEmoBean", getDimensionBean(pageInfo));
      // line needs to be added to support Apply
      request.setAttribute("objectBean", getDimensionBean(pageInfo));
      
      // data sources
      request.setAttribute (DIM_LEVELS_UI_BEAN, getDimLevelsUIBean(pageInfo));
      request.setAttribute (DIM_HIERS_UI_BEAN, getDimHierarchiesUIBean(pageInfo));
      request.setAttribute (DIM_HIER_LEVELS_UI_BEAN, getDimHierLevelsUIBean(pageInfo));
      request.setAttribute (DIM_LEVEL_JOIN_KEYS_UI_BEAN, getDimLevelJoinKeysUIBean(pageInfo));
      request.setAttribute (DIM_JOIN_KEYS_UI_BEAN, getDimJoinKeysUIBean(pageInfo));
      request.setAttribute (DIM_ATTRIBS_UI_BEAN, getDimAttributesUIBean(pageInfo));
      
      String event = request.getParameter("event");
      String pageName = request.getParameter("pageName");

      // The OLAP options source is only published when an event is present, read-only for view and
      // view paging, editable otherwise.
      if (event != null) {
        if (event.equals("view") || (event.equals("goto") && pageName.equals(VIEW_PAGE)))
          request.setAttribute (DIM_OLAP_OPTS_UI_BEAN, getDimOLAPOptsUIBean(pageInfo, false));
        else                
          request.setAttribute (DIM_OLAP_OPTS_UI_BEAN, getDimOLAPOptsUIBean(pageInfo, true));
      }
      
      // The schema list of values is set for the general page or first load; the table list of
      // values for adding or editing a level.
      if ((event == null) || (pageName == null) || pageName.equals(GEN_PAGE))
      {
        // schema list of values for the general page
        super.setModalLOVDest(pageInfo, "searchSchema", baseURL, "selectSchema", "", null, "callBackLov");
      }
      // select table page fro the dimension levels
      else if (event.equals("addLevel") || event.equals("editDimLevel") ||
               pageName.equals(ADD_LEVEL_PAGE))
      {
        super.setModalLOVDest(pageInfo, "searchTable", baseURL, "selectTable", "", null, "callBackLov");
      }
      
      request.setAttribute(DIM_BUNDLE, new BundleDataObject(NLSUtil.getBundle(DimensionMsg.class.getName(),
                           request)));
      request.setAttribute(DB_OBJ_BUNDLE, DBObjectMsg.class.getName());  
      request.setAttribute("uixDBObjectBundle", new BundleDataObject(NLSUtil.getBundle(DBObjectMsg.class.getName(),
                           request)));
      
      // The schema picker needs its bean and destination script whenever it is the page being
      // rendered.
      if (pageName != null && pageName.equals(SELECT_SCHEMA_PAGE))
      {
        request.setAttribute("selectSchemaBean",      getSelectSchemaBean(pageInfo));
        request.setAttribute("selectSchemaDestination",
                "javascript:lovSelect(window.opener.document.dbObjectsList.schemaName)");
      }
    }     

    /**
     * remove the beans from the cache
     *
     * @param pageInfo PageInfo 
     */
    protected void resetBean(PageInfo pageInfo)
    {
      // Every bean and data source is removed so the next request rebuilds them from the base
      // class.
      super.resetBean(pageInfo);
      removeCachedObject(pageInfo, DIM_BEAN);
      removeCachedObject(pageInfo, "objectBean");
      removeCachedObject(pageInfo, DIM_HIERS_UI_BEAN);
      removeCachedObject(pageInfo, DIM_HIER_LEVELS_UI_BEAN);
      removeCachedObject(pageInfo, DIM_LEVEL_JOIN_KEYS_UI_BEAN);
      removeCachedObject(pageInfo, DIM_JOIN_KEYS_UI_BEAN);
      removeCachedObject(pageInfo, DIM_LEVELS_UI_BEAN);
      removeCachedObject(pageInfo, DIM_ATTRIBS_UI_BEAN);
      removeCachedObject(pageInfo, DIM_OLAP_OPTS_UI_BEAN);
    }

    /**
     * Default page for Dimension
     */
     protected String getDefaultPage()
     {
           return GEN_PAGE;
     }
     
     
    protected String handleRevert(PageInfo pageInfo)
        throws ServletException, IOException
    {
      // After the base revert, reverting from the join keys page returns to the general page;
      // other pages stay where they are.
      super.handleRevert(pageInfo);
      HttpServletRequest request = pageInfo.getServletRequest();
      String pageName = request.getParameter("pageName");
      
      // reverting from the join keys page returns to the general page
      if( JOIN_KEYS_PAGE.equals(pageName) )
      {
        pageName = GEN_PAGE;
      }

      return pageName;
    }
    
    protected void onRevert(PageInfo pageInfo)
        throws ServletException, IOException
    {
      // revert the bean and drop the cached data sources
      DimensionBean dimBean = getDimensionBean(pageInfo);
      // The data sources hold views over the bean's attributes, so they are dropped after the
      // revert and rebuilt on next use.
      dimBean.revert();
      dimBean.revertLevelSelectedAttributes();      
      removeCachedObject(pageInfo, DIM_HIERS_UI_BEAN);
      removeCachedObject(pageInfo, DIM_HIER_LEVELS_UI_BEAN);
      removeCachedObject(pageInfo, DIM_LEVEL_JOIN_KEYS_UI_BEAN);
      removeCachedObject(pageInfo, DIM_JOIN_KEYS_UI_BEAN);
      removeCachedObject(pageInfo, DIM_LEVELS_UI_BEAN);
      removeCachedObject(pageInfo, DIM_ATTRIBS_UI_BEAN);
      removeCachedObject(pageInfo, DIM_OLAP_OPTS_UI_BEAN);
    }     
    
    /**
     * Stores the event, row, title and messages on the bean for the confirmation page; the delete
     * branches expect that page to come back with the same event, a "pageName" equal to
     * DELETE_CONFIRMATION_PAGE and the row in "selectedIndex".
     */
    private String processDeleteConfirmation(PageInfo pageInfo,
                                             String event,
                                             int selectedIndex,
                                             String pageTitle,
                                             String confirmBodyMessage,
                                             String confirmDeleteMessage)
    {
      // initialize required variables
      DimensionBean dim = getDimensionBean(pageInfo);
      dim.setEventName( event );
      dim.setSelectedIndex(selectedIndex);
      dim.setPageTitle(pageTitle);
      dim.setConfirmBodyMessage(confirmBodyMessage);
      dim.setConfirmDeleteMessage(confirmDeleteMessage);
      dim.setConfirmPageName(DELETE_CONFIRMATION_PAGE);
      return DELETE_CONFIRMATION_PAGE;
    }     
    
    private boolean isExecuteDelete( String pageName )
    {
      // True only when the request came from the delete confirmation page, which makes the delete
      // branches skip asking again.
      return DELETE_CONFIRMATION_PAGE.equals(pageName);
    }

    // This method maps the pageNames we have in this controller to help topic ids.
    protected String getHelpTopic(PageInfo pageInfo)
    {
      // The page name comes from the cache rather than the request; creating versus editing, and
      // new versus existing items, choose among paired topics.
      String helpTopic = null;
      String pageName = (String)getCachedObject(pageInfo, "pageName");
      DimensionBean bean = getDimensionBean(pageInfo);
      boolean bIsCreating = bean.getCreating();

      // A missing cached page name means no help topic.
      if(pageName==null) return null;      

      if(GEN_PAGE.equals(pageName) )helpTopic=( bIsCreating ? "oracle_olap_cs_dimcr_general" : "oracle_olap_cs_dimed_general");
      else if(LEVELS_PAGE.equals(pageName) )helpTopic=( bIsCreating ? "oracle_olap_cs_dimcr_levels" : "oracle_olap_cs_dimed_levels");
      else if(HIERS_PAGE.equals(pageName) )helpTopic=( bIsCreating ? "oracle_olap_cs_dimcr_hierarchies" : "oracle_olap_cs_dimed_hierarchies");
      else if(ATTRS_PAGE.equals(pageName) )helpTopic=( bIsCreating ? "oracle_olap_cs_dimcr_attributes" : "oracle_olap_cs_dimed_attributes");
      else if(OLAP_OPTS_PAGE.equals(pageName) )helpTopic=( bIsCreating ? "oracle_olap_cs_dimcr_options" : "oracle_olap_cs_dimed_options");
      else if(JOIN_KEYS_PAGE.equals(pageName) )helpTopic=( bIsCreating ? "oracle_olap_cs_dimcr_joinkeys" : "oracle_olap_cs_dimed_joinkeys");
      else if(VIEW_PAGE.equals(pageName) )helpTopic="oracle_olap_cs_dimview";
      else if(ADD_LEVEL_PAGE.equals(pageName)) helpTopic=( bean.getIsNewItem() ? "oracle_olap_cs_dim_add_level" : "oracle_olap_cs_dim_edit_level");
      else if(ADD_HIER_PAGE.equals(pageName)) helpTopic="oracle_olap_cs_dim_add_hierarchy";
      else if(ADD_ATTR_PAGE.equals(pageName)) helpTopic=( bean.getIsNewDimAttribute() ? "oracle_olap_cs_dim_add_attribute" : "oracle_olap_cs_dim_edit_attribute");
      else if(MOD_HIER_LEVELS_PAGE.equals(pageName)) helpTopic="oracle_olap_cs_dim_edit_hierarchy";
  
      return helpTopic;
    }
    
    /**
     * Only the dimension view page counts as view mode.
     */
    protected boolean isViewMode(PageInfo pageInfo) {
      HttpServletRequest request = pageInfo.getServletRequest();
  
      String pageName = request.getParameter("pageName");
      
      if ((pageName != null && VIEW_PAGE.equals(pageName)))
        return true;
      else
        return false;
    }
}
