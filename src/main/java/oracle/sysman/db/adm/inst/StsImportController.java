/*
 * Import flavour of the tuning set import/export controller. It names StsImportBean as the bean,
 * along with this page's header, help topic, controller URL, JSP and success message key. On
 * submit it also records the replaceSts checkbox. It sets "showPDBSel" when the target is a
 * container database viewed at its root, handles the importSts and cdbPdbSelectorChanged events,
 * and points the job link at the selected pluggable database when a non-root container is chosen.
 */
package oracle.sysman.db.adm.inst;

import java.io.IOException;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.instance.sqlset.StsImportBean;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.perf.bean.sql.util.CDBUtil;

public class StsImportController extends StsImExportController{
    /**
     * get the class of the bean
     * 
     * @param pageInfo
     * @return Class
     */
    @Override
    protected Class getBeanClass(PageInfo pageInfo) {
        return StsImportBean.class;
    }
    
    @Override
    protected String getDefaultBeanName(PageInfo pageInfo) {
        return "stsImportBean";
    }
    
    /**
     * get the page header
     * 
     * @param pageInfo
     * @return String
     */
    @Override
    protected String getPageHeader(PageInfo pageInfo) {
        javax.servlet.http.HttpServletRequest request = pageInfo
            .getServletRequest();
        
        ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
        
        return rb.getString("IMPORT_STS");
    }
    
    @Override
    protected String getHelpTopic(PageInfo currentPage) {
        return IMPORT_STS_HELP_ID;
    }
    
    @Override
    protected String getURL() {
        // Controller path used by onCreateDirObject to build the return URL, as opposed to the JSP
        // path returned by getDefaultPage.
        return "/console/database/instance/stsImport";
    }
    
    @Override
    protected String getDefaultPage(PageInfo pageInfo) {
        return "/database/instance/sqlset/stsImport";
    }
    
    @Override
    protected String onMoreEvent(String event, PageInfo pageInfo)
        throws ServletException, IOException {
        HttpServletRequest request = pageInfo.getServletRequest();
        
        String pageName = request.getParameter("pageName");
        
        request.setAttribute("target", request.getParameter("target"));
        
        if (event == null || event.equals("")) {
            event = "importSts";
        }
        
        Hashtable errors = new Hashtable();        
        
        if (event.equals("importSts")) {
            // importSts resets the bean so the page opens with fresh values.
            resetBean(pageInfo);
            
            return getDefaultPage(pageInfo);
        } else if (event.equals("cdbPdbSelectorChanged")) {
            // A change of container selection is saved into the bean and the page is redrawn;
            // errors are not reported.
            onSubmitForm(pageInfo);
            return getDefaultPage(pageInfo);
        }
        
        else
            return null;
    }
    
    /**
     * Get properties from the form's parameters. Parameter names must match
     * the property names of the bean.
     * 
     */
    @Override
    protected Hashtable onSubmitForm(PageInfo pageInfo) {
        Hashtable errors = super.onSubmitForm(pageInfo);
        StsImportBean bean = (StsImportBean) getBean(pageInfo);
        
        if (bean != null) {
            HttpServletRequest request = pageInfo.getServletRequest();
            
            String replaceSts = request.getParameter("replaceSts");
            
            // A browser sends a checkbox parameter only when the box is checked, so presence means
            // true and absence means false.
            bean.setReplaceSts(replaceSts != null);
        }
        
        return errors;
    }
    
    @Override
    protected void setRequestAttributes(PageInfo pageInfo) {
        super.setRequestAttributes(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();
        
        String targetName = request.getParameter("target");
        String targetType = request.getParameter("type");
        
        try {
            // showPDBSel is true only when the target is a container database and the page is at
            // its root; every other case sets false.
            if (CDBUtil.isCdb(getEMConnection(pageInfo), targetName, targetType) &&
                           CDBUtil.isRootCDB(pageInfo))
            {
                request.setAttribute("showPDBSel",
                               new Boolean(true));
            }
            else
            {
                request.setAttribute("showPDBSel",
                               new Boolean(false));
            }
        }
        
        catch (Exception ex)
        {
            // When the CDB check throws, showPDBSel is not set at all and the exception is only
            // logged at debug level.
            if (m_log.isDebugEnabled())
            m_log.debug("Exception in StsImporController::setRequestAttributes() : " + ex.getMessage());
        }
    }
    
    @Override
    protected String getJobSuccessfulMessageId()
        {
            return "IMPORT_STS_JOB_CREATED_MSG";
        }

    @Override
    protected String getSchedulerJobLink(PageInfo pageInfo, String jobName, String jobOwner)
        {
        HttpServletRequest request = pageInfo.getServletRequest();
        StsImportBean bean = (StsImportBean) getBean(pageInfo);
        String jobURL = super.getSchedulerJobLink(pageInfo, jobName, jobOwner);
                
        // The link is changed only for a container database whose import target is a pluggable
        // database rather than the root.
        if (bean != null && bean.getIsCDB() && !bean.isRootSelectedForImport()) {
            String cmeTarget = null;
            String cmeType = null;
            String pdbName = null;
            
            String targetName = request.getParameter("target");
            String targetType = request.getParameter("type");
           
            pdbName = bean.getCdbPdbSelector();
            
            PluggableDB pdb = null;
    
            try {
                // If the lookup fails, pdb stays null and the base link is returned unchanged.
                pdb = TargetUtils.getPluggableDB(targetName, targetType, pdbName);
            } catch (Exception e)
            {
                if (m_log.isDebugEnabled())
                {
                m_log.debug("Exception in getSchedulerJobLink : " + e.getMessage());
                }
            }
            
            if (pdb != null) {
                cmeTarget = pdb.getTargetName();
                cmeType = pdb.getTargetType();
            }
    
            // Both values must be known before the cmeTarget and cmeType parameters are appended.
            if (cmeTarget != null && cmeType != null) { 
                jobURL+= "&cmeTarget=" + cmeTarget +
                                                        "&cmeType=" + cmeType;
            }
    
        }
    
        return jobURL;
        }
    
    
    /**
     * Help topic ID returned by getHelpTopic, which the base class sets on each request.
     */
    private static String IMPORT_STS_HELP_ID = "oemdba_consens_sql_tuning_sets_import_page";    
    private final static Log4jLogger m_log = Log4jLogger.getInstance(StsImportController.class);

}
