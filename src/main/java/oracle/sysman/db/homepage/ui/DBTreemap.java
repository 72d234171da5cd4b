/*
 * Feeds a treemap of database load that is built from a TreemapController. The constructor fetches
 * a node list and the total active sessions, and m_isPDB decides which grouping the controller
 * returns. The choice listener updates the selection value, the level count and that flag, then
 * fetches again. getLoadmapData wraps the current list as a tree. The selection listener reads the
 * clicked node, clears the selection, fills the inter-page message map and navigates to a PDB home
 * or a JSP sitemap page.
 */
package oracle.sysman.db.homepage.ui;

import java.sql.SQLException;
import java.text.NumberFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.faces.application.NavigationHandler;
import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.faces.bi.component.treemap.UITreemap;
import oracle.sysman.db.adm.util.TreemapController;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.change.AttributeComponentChange;
import org.apache.myfaces.trinidad.change.ChangeManager;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.TreeModel;

/**
 * This class enables the treemap to load the data fetched from the repository.
 */
public class DBTreemap {

    /**
     * The default "DB" matches the initial one level and m_isPDB false; the choice listener keeps
     * these three fields in step.
     */
    private String        m_select                         = "DB";

    private String        m_tooltip                        = null;

    /**
     * Set to 1 for DB and to 2 for PDB or INST.
     */
    private int           m_numLevels                      = 1;
  
    private static final Log4jLogger m_log                 = Log4jLogger.getLogger(DBTreemap.class);
    
    /**
     * Passed to getNodeList and true only while PDB is selected.
     */
    private boolean       m_isPDB                          = false;
    
    /**
     * These sitemap paths become the old-page path parameter when a cluster node or an instance
     * node is clicked.
     */
    private static String RAC_DB_URL = "/em/console/rac/racSitemap"; // URL for Rac Database
                                                                          // sitemap.
    private static String INST_URL   = "/em/console/database/instance/sitemap"; // URL for Single-Instance
                                                                          // Database Sitemap.

    private static final String   CLUSTER_NODE = "CLUSTER_NODE";
    /**
     * Node type values that the selection listener compares against Node.getType to choose where
     * to navigate.
     */
    private static final String   CLUSTER_INST_NODE = "CLUSTER_INST_NODE";
    private static final String   SINGLE_INST_NODE = "SINGLE_INST_NODE";
    private static final String   PDB_NODE = "PDB_NODE";
      
    /**
     * Values of the choice component that the order listener accepts.
     */
    private static final String PDB    = "PDB";
    private static final String DB     = "DB";
    private static final String INST   = "INST";
    
    /**
     * Refreshed at construction, on each order change and on each read of the label.
     */
    private double m_totalActiveSessions = 0;
    
    /**
     * Raw node list that getLoadmapData wraps; it is null if the latest fetch failed.
     */
    private List m_nodeList;
    
    /**
     * Created once in initializeData and reused by every later fetch and label read.
     */
    TreemapController m_treemap; 
    
    public DBTreemap() {
      // Fetching here uses the current servlet request through AdfUtil, so the bean must be
      // created during a request.
      initializeData();
    }
    
    /* This function initializes the loadmap data */
    public void initializeData(){
        try {
          // The controller is assigned before the fetch, so after a failed fetch getActSessLabel
          // can still call it while the list stays null and the total stays 0.
          m_treemap = new TreemapController();
          m_nodeList = m_treemap.getNodeList(AdfUtil.servletContext(),(HttpServletRequest)AdfUtil.servletRequest(),m_isPDB);
          m_totalActiveSessions = m_treemap.getOverallActiveSess();
        } catch (SQLException e) {
            m_log.warn("Exception while fetching data for the loadmap " + e);
        }      
    }

    /**
     * Setter for number of levels in the treemap
     * @param numLevels
     */
    public void setNumLevels(int numLevels) {
        m_numLevels = numLevels;
    }

    /**
     * Getter for number of levels in the treemap
     * @return numLevels
     */
    public int getNumLevels() {
        return m_numLevels;
    }
  
    public String getActSessLabel() {
        Locale locale = AdfUtil.getClientLocale();
        // Re-reads the total from the controller instead of using the cached field.
        m_totalActiveSessions = m_treemap.getOverallActiveSess();
        
        // With exactly two fraction digits, 3.456 becomes "3.46" and 12 becomes "12.00" in an
        // English locale, and 3.456 becomes "3,46" in a German locale.
        NumberFormat nf = NumberFormat.getInstance(locale);
        nf.setMinimumFractionDigits(2);
        nf.setMaximumFractionDigits(2);
        return nf.format(m_totalActiveSessions );
        
    }
     
    /**
     * Getter for the tooltip content (CDATA)
     * @return the tooltip content
     */
    public String getTooltipContent() {
        return m_tooltip;
    }

    /**
     * Setter for the tooltip content (CDATA)
     * @param value
     */
    public void setTooltipContent(String value) {
        m_tooltip = value;
    }

    /**
     * This function returns the current selection order for the choice
     * component. Known values are DB, PDB and INST.
     * @return the current selection
     */
    public String getSelectValue() {
        return m_select;
    }

    /**
     * This function sets the current selection order for the choice component
     * Known values DB, PDB and INST.
     * @param value
     */
    public void setSelectValue(String value) {
        m_select = value;
    }

    /**
     * ValueChange listener responding to change on the choice component.
     * @param valueChangeEvent
     */
    public void orderBy_ValueChangeListener(ValueChangeEvent valueChangeEvent) {
        valueChangeEvent.getSource();
        Object newValue = valueChangeEvent.getNewValue();        

        // A non-String or unknown value leaves all three fields unchanged, but the fetch below
        // still runs.
        if (newValue instanceof String) {
            String strNewValue = (String) newValue;
            if (strNewValue.equals(PDB)) {
               setSelectValue(PDB);  
               m_isPDB = true;
               // INST differs from DB only in its level count, since both fetch with m_isPDB
               // false.
               setNumLevels(2);
            }
            else if (strNewValue.equals(INST)) {
              setSelectValue(INST);
              m_isPDB = false;
              setNumLevels(2);             
            }
            else if(strNewValue.equals(DB)) {
                setSelectValue(DB);   
                m_isPDB = false;
                setNumLevels(1);
            }
        }
      
      /*Fetch loadmap data according to the option */
      try{
            // Nulling first means a failed fetch leaves no list rather than the previous grouping.
            m_nodeList = null;
            m_nodeList = m_treemap.getNodeList(AdfUtil.servletContext(),(HttpServletRequest)AdfUtil.servletRequest(),m_isPDB);
            m_totalActiveSessions = m_treemap.getOverallActiveSess();
      }catch (Exception e){
            m_log.warn("Exception within orderBy_valueChangeListener "+e);
      }
    }

    /**
     * This function returns the TreeModel to be rendered, sorted by the
     * selection order
     * @return the tree model of the loadmap nodes
     */
    public TreeModel getLoadmapData() {
      
        // Each call builds a new model over the current list, with children read from each node's
        // "nodes" property.
        ChildPropertyTreeModel tm = new ChildPropertyTreeModel(m_nodeList, "nodes");
        return tm;
    }

    public void treeMap_selectionListener(
            SelectionEvent selectionEvent)
    {
        try{
            UITreemap treemap = (UITreemap)selectionEvent.getSource();
            // Only the first added row key is used; an empty set makes next() throw, and the outer
            // catch logs that.
            RowKeySet addedSet = selectionEvent.getAddedSet();
            Iterator i = addedSet.iterator();
            TreeModel model = (TreeModel) treemap.getValue();
            model.setRowKey(i.next());
            TreemapController.Node selectedNode = (TreemapController.Node) model.getRowData();
            
            String forwardURL = null;
            // The node's label serves as the target name in the navigation parameters.
            String target = selectedNode.getLabel();        
            String type = selectedNode.getType();
            
            // The selection is cleared on the component and recorded through the ChangeManager as
            // a null SELECTED_ROW_KEYS change, so the cleared state is kept beyond this component
            // instance.
            treemap.setSelectedRowKeys(null);
            FacesContext facesContext = FacesContext.getCurrentInstance();
            ChangeManager changeManager = RequestContext.getCurrentInstance().getChangeManager();
            AttributeComponentChange compChange = new AttributeComponentChange(UITreemap.SELECTED_ROW_KEYS_KEY.getName(), null);
            changeManager.addComponentChange(facesContext, treemap, compChange);
            String oldpage = null;
            String targetType = null;
    
    
            InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
            Map ipmMap = null;
            if(ipmBean != null)
            {
                ipmMap = ipmBean.getParams();
            }
                
            //Determine what type of target has been selected
            if (type == PDB_NODE)
            {
                // A PDB node opens the target home activity for an oracle_pdb target through the
                // "navigateADF" outcome.
                ipmMap.put("sdk_navi_param_activity_type", "TARGET_HOME");
                ipmMap.put("target", target);
                ipmMap.put("type", "oracle_pdb");
                NavigationHandler nh = facesContext.getApplication().getNavigationHandler();
                nh.handleNavigation(facesContext, null, "navigateADF");
                facesContext.renderResponse();                     
            } 
            else if (type == CLUSTER_NODE || type == SINGLE_INST_NODE || type == CLUSTER_INST_NODE)
            {
                 // A cluster node maps to the RAC sitemap as rac_database; a single or cluster
                 // instance node maps to the instance sitemap as oracle_database.
                 if(type == CLUSTER_NODE){
                    oldpage = RAC_DB_URL;
                    targetType = "rac_database";
                } else if(type == SINGLE_INST_NODE || type == CLUSTER_INST_NODE) {
                    oldpage = INST_URL;
                    targetType = "oracle_database";
                }
                 
                // Parameters for opening a JSP page with the doLoad event on the chosen target.
                ipmMap.put("sdk_navi_param_activity_type", "OLD_PAGE");
                ipmMap.put("sdk_navi_param_oldpage_path", oldpage);
                ipmMap.put("sdk_navi_param_page_encoding", "JSP");
                ipmMap.put("event", "doLoad");
                ipmMap.put("type", targetType);
                ipmMap.put("target", target);
                ipmMap.put("pageNum", "2");
                //Navigate to old pages
                NavigationHandler nh = facesContext.getApplication().getNavigationHandler();
                // The "navigateUIX" outcome carries the old-page parameters set above.
                nh.handleNavigation(facesContext, null, "navigateUIX");
                facesContext.renderResponse();     
            }
        }catch(Exception e){
            // Any failure is only logged at warn level, and no navigation takes place.
            m_log.warn("Exception within selectionListener "+e);      
        }
      
    }
}
