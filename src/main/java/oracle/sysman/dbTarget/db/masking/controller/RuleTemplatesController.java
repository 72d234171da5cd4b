/*
 * Serves the masking format library page. A MaskingRuleTemplates bean is cached across requests,
 * and named events go to handlers that create, copy, edit, view, delete, search, import and export
 * formats. Each handler either returns a page path or sets a page forward and returns null. Edit
 * and delete first check a privilege for the selected guid on a repository connection, and
 * deletion passes through a confirmation page before the rule is removed. Multipart posts take one
 * of two routes: handleRequest streams an export when the cached import/export bean is in export
 * mode, and otherwise onEvent parses them as an import upload.
 */
package oracle.sysman.dbTarget.db.masking.controller;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.cabo.share.util.MultipartFormHandler;
import oracle.cabo.share.util.MultipartFormItem;
import oracle.sysman.db.adm.DBController;
import oracle.sysman.db.rsc.dm.DataMaskingMsg;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMDBUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.dbTarget.db.masking.impexp.Definition;
import oracle.sysman.dbTarget.db.masking.impexp.FormatCollection;
import oracle.sysman.dbTarget.db.masking.impexp.ImpExpHandler;
import oracle.sysman.dbTarget.db.masking.impexp.MetadataDescriptionBuilder;
import oracle.sysman.dbTarget.db.masking.uibean.CommandQueryHandler;
import oracle.sysman.dbTarget.db.masking.uibean.DMConfirm;
import oracle.sysman.dbTarget.db.masking.uibean.DMImpExpBean;
import oracle.sysman.dbTarget.db.masking.uibean.MaskingRuleTemplates;
import oracle.sysman.dbTarget.db.masking.uibean.MaskingUtils;
import oracle.sysman.dbTarget.db.masking.uibean.TemplatesTwoDS;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

import org.apache.log4j.Category;
import org.xml.sax.SAXException;

/**
 * Overrides DBController hooks for the format library page. Page paths and cache keys below are
 * written as string literals.
 */
public class RuleTemplatesController extends DBController implements MaskingUIConstants
{

    /**
     * Many failures in this controller are visible only when this category's debug level is on,
     * because their logging and stack traces are guarded by isDebugEnabled.
     */
    private final static Category s_log = Category.getInstance(RuleTemplatesController.class);

    /*
      Init function for the default page
    */
    protected String getNewPage(PageInfo pageInfo) {
        // A new-page request lands on the same list page as the default.
        return getDefaultPage(pageInfo);    
    }
    
    protected String getCompartmentKey(PageInfo pageInfo) {
        // Subclasses can supply a prefix here. A non-blank prefix is joined to the inherited key
        // with "@@", so prefix "fmt" and base key "K" give "fmt@@K". A null or whitespace-only
        // prefix keeps the base key unchanged.
        String key = getDMCompartmentKey(pageInfo);
        if(key == null || key.trim().equals("")) {
            return super.getCompartmentKey(pageInfo);
        }else{
            return key + "@@" + super.getCompartmentKey(pageInfo);
        }
    }

    protected String getDMCompartmentKey(PageInfo pageInfo) {
        // No prefix by default, so this controller uses the inherited compartment key as is.
        return null;
    }
    
    protected PageForward getPageForward(PageInfo pageInfo) {
        PageForward  pageFwd = super.getPageForward(pageInfo);
        // Drops a forward to the database sitemap when the target name or type is missing, as
        // resolved by getTargetInfo. Returning null cancels the forward. Any other forward, or a
        // null one, passes through unchanged.
        if(pageFwd != null) {
            HttpServletRequest request = pageInfo.getServletRequest();
            String[] targetInfo = getTargetInfo(request);
            String newPage = pageFwd.getPath();
            if(newPage != null && 
               newPage.indexOf("/database/instance/sitemap") >= 0) {
                if (targetInfo[0] ==null ||targetInfo[1]== null) {
                    //navigating through sitemap with no target info
                    return null;
                }
            }
        } 
        return pageFwd;
    }  
    protected String getHelpTopic(PageInfo pageInfo) {
        return "oemdba_consens_data_masking_format_library_page"; 
    }
    protected Object getHelpKey(PageInfo pageInfo) {
        return null;
    }

    
    protected void  setRequestAttributes(PageInfo pageInfo) {
            // Publishes the templates bean as a request attribute named by getDefaultBeanName() so
            // the page can read it. Nothing is set when the bean could not be built.
            HttpServletRequest request = pageInfo.getServletRequest();
            Object bean                = getBean(pageInfo);
            String key                 = getDefaultBeanName();
            if (bean!= null && key != null) {
                request.setAttribute(key, bean);
            }
    }
    protected String getDefaultPage(PageInfo pageInfo) {   
        return "/database/masking/ruleTemplates";
    }

    /**
     * Get the masking rule templates bean
     */
    protected Object getBean(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        ServletContext context     = pageInfo.getServletContext();
        // Reuses the bean cached under the default bean name. resetBean removes it, so the next
        // call here builds a new one.
        MaskingRuleTemplates bean  = (MaskingRuleTemplates)getCachedObject(pageInfo, getDefaultBeanName());

        if (bean == null) {
            // Construction failures are only printed. The bean then stays null and is not cached,
            // so the next call tries to build it again.
            try {
                bean  = new MaskingRuleTemplates(request, context);
            } catch (Throwable e) {
                e.printStackTrace();
            }

            if (bean != null) {
                setCachedObject(pageInfo, getDefaultBeanName(), bean);
            }
        } else {
            // A cached bean outlives the request that built it, so it is pointed at the current
            // request and context before use.
            bean.updateRequest(request);
            bean.updateContext(context);
        }
        // Runs on every call, whether the bean was cached or just built.
        MaskingUtils.createMaskingPackages(request, context, null);
        return bean;
    }
    
    /**
     * Dispatches page events; multipart requests go to the import/export handling.
    */
    protected String onEvent(String event, PageInfo pageInfo)
        throws ServletException, IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        // Multipart posts bypass the named-event dispatch because their event lives in the
        // multipart body. handleMultipartRequest reads that event, and an IOException there falls
        // back to the list page.
        if(MultipartFormHandler.isMultipartRequest(request)) {
                try {
                        return handleMultipartRequest(pageInfo);
                } catch (IOException e) {
                        if(s_log.isDebugEnabled()) e.printStackTrace();
                }
                return "/database/masking/ruleTemplates";
        }
        // Stays null for any event not matched below, so an unknown event returns null.
        String        newPage = null;
        if(s_log.isDebugEnabled()) s_log.debug(" RuleTemplatesController.onEvent(): " + event);
        if ("createTemplate".equals(event)) {
            newPage =  handleCreateTemplate(pageInfo);
        } else if ("createLikeTemplate".equals(event)) {
            newPage =  handleCreateLikeTemplate(pageInfo);
        } else if ("editTemplate".equals(event)) {
            newPage =  handleEditTemplate(pageInfo);
        } else if ("viewTemplate".equals(event)) {
            newPage =  handleViewTemplate(pageInfo);
        } else if ("deleteTemplate".equals(event)) {
            newPage =  handleDeleteTemplate(pageInfo);
        } else if ("deleteTemplateConfirmed".equals(event)) {
            newPage =  handleDeleteTemplateConfirmed(pageInfo);
        }  else if ("init".equals(event)) {
            resetBean(pageInfo);
            newPage = "/database/masking/ruleTemplates";
        } else if ("searchTemplates".equals(event)) {
            newPage =  handleSearchTemplates(pageInfo);
        } else if ("launchExport".equals(event)) {
            newPage =  handleLaunchExport(pageInfo);
        } else if ("launchImport".equals(event)) {
            newPage =  handleLaunchImport(pageInfo);
        }
        // A message key and template name left in the DefinitionsController cache are shown as a
        // confirmation, but only when the result is the list page. Both entries are removed
        // afterwards so the message appears once. A cached key with name "SSN" renders that key's
        // text with "SSN" as its single argument.
        if("/database/masking/ruleTemplates".equals(newPage) &&
           DefinitionsController.getFromCache(pageInfo, "MANAGE_TEMPLATE_MSG") != null && 
           DefinitionsController.getFromCache(pageInfo, "TEMPLATE_NAME")!= null) {
            ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(),
                                                         pageInfo.getServletRequest().getLocale());
            String[] args = new String[] {((String)DefinitionsController.getFromCache(pageInfo, "TEMPLATE_NAME"))};
            CMUIUtils.setupMessaging(pageInfo.getServletRequest(), rb, 
                                     "confirmation", null, 
                                     (String)DefinitionsController.getFromCache(pageInfo, "MANAGE_TEMPLATE_MSG"),
                                     args);
            DefinitionsController.removeFromCache(pageInfo, "MANAGE_TEMPLATE_MSG");
            DefinitionsController.removeFromCache(pageInfo, "TEMPLATE_NAME");
        }
        return newPage;
    }

    private String                 handleSearchTemplates(PageInfo pageInfo) {
        // Submitted form values are processed first, then the cached bean's table is reloaded. A
        // refresh failure is only printed, and the list page is still returned.
        onSubmitForm(pageInfo);
        MaskingRuleTemplates bean  = (MaskingRuleTemplates)getBean(pageInfo);
        if(bean != null) {
            try {
                bean.refreshTemplatesTable();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "/database/masking/ruleTemplates";
    }

    
    private String                 handleCreateTemplate(PageInfo pageInfo) {      
        // Sends the bean's target and target type plus the event to the manage page as query
        // parameters. Both getBean calls return the cached bean once one exists.
        HashMap prop = new HashMap();
        prop.put("target", ((MaskingRuleTemplates)getBean(pageInfo)).getTarget());
        prop.put("type", ((MaskingRuleTemplates)getBean(pageInfo)).getTargetType());
        prop.put("event", "createTemplate");
        // The method returns null with a page forward set, so the destination is the manage page
        // URL under the console servlet path rather than a page path.
        setPageForward(pageInfo, 
                          new PageForward(URLUtil.getURL(EMServletUtil.getConsoleServletPath(pageInfo.getServletContext()) + 
                                                         "/database/masking/manageRuleTemplate", prop), true));
        return null;
    }
    
    private String                 handleCreateLikeTemplate(PageInfo pageInfo) {
        MaskingRuleTemplates      templates = (MaskingRuleTemplates)getBean(pageInfo);
        // With no data source behind the templates table there is no row to act on, so the method
        // returns null and sets no forward.
        TemplatesTwoDS                 list = (TemplatesTwoDS)((SimpleTableUIDataSource)templates.getTemplatesTable()).getTwoDDataSource();
        if(list == null) 
            return null;
        // The selected row index is stored on the bean. The guid is then looked up with the index
        // the bean reports from getUnblockedIndex, not the raw row index.
        int                         rowIndex = CMUIUtils.getSelectedIndex(pageInfo.getServletRequest(), "templatesTable");
        templates.setSelectedIndex(rowIndex);
        int                   unblockedIdex = templates.getUnblockedIndex();
        String                         guid = templates.getGuidAtTable(unblockedIdex);
        // Carries the same parameters as create, plus rule_guid naming the selected format.
        HashMap prop = new HashMap();
        prop.put("target", templates.getTarget());
        prop.put("type", templates.getTargetType());
        prop.put("event", "createLikeTemplate");
        prop.put("rule_guid", guid);
        setPageForward(pageInfo, 
                          new PageForward(URLUtil.getURL(EMServletUtil.getConsoleServletPath(pageInfo.getServletContext()) + 
                                                         "/database/masking/manageRuleTemplate", prop), true));
        return null;
    }

    private String                 handleEditTemplate(PageInfo pageInfo) {
        MaskingRuleTemplates      templates = (MaskingRuleTemplates)getBean(pageInfo);
        TemplatesTwoDS                 list = (TemplatesTwoDS)((SimpleTableUIDataSource)templates.getTemplatesTable()).getTwoDDataSource();
        if(list == null) 
            return null;
        int                         rowIndex = CMUIUtils.getSelectedIndex(pageInfo.getServletRequest(), "templatesTable");
        templates.setSelectedIndex(rowIndex);
        int                   unblockedIdex = templates.getUnblockedIndex();
        String                         guid = templates.getGuidAtTable(unblockedIdex);

        Connection repConn = null;
        // Editing goes ahead only when hasRemovePriv confirms the privilege for this guid.
        // Otherwise an error message is queued and null is returned with no forward. The
        // repository connection is closed in finally on every path.
        try {
            repConn = CMDBUtils.getRepConnection(pageInfo.getServletRequest(), pageInfo.getServletContext());
            if(!CommandQueryHandler.instance().hasRemovePriv(repConn, guid, 1)) {
                CMUIUtils.setupMessaging(pageInfo.getServletRequest(), 
                                         ResourceBundle.getBundle(DataMaskingMsg.class.getName(),
                                                                  pageInfo.getServletRequest().getLocale()), 
                                         "error", null, "NO_PRIV_EDITING");
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            JDBCUtil.close(repConn);
        }
        
        HashMap prop = new HashMap();
        prop.put("target", templates.getTarget());
        prop.put("type", templates.getTargetType());
        prop.put("event", "editTemplate");
        prop.put("rule_guid", guid);
        setPageForward(pageInfo, 
                          new PageForward(URLUtil.getURL(EMServletUtil.getConsoleServletPath(pageInfo.getServletContext()) + 
                                                         "/database/masking/manageRuleTemplate", prop), true));
        return null;
   }

    private String                 handleViewTemplate(PageInfo pageInfo) {

        MaskingRuleTemplates      templates = (MaskingRuleTemplates)getBean(pageInfo);
        TemplatesTwoDS                 list = (TemplatesTwoDS)((SimpleTableUIDataSource)templates.getTemplatesTable()).getTwoDDataSource();
        if(list == null) 
            return null;
        int                         rowIndex = CMUIUtils.getSelectedIndex(pageInfo.getServletRequest(), "templatesTable");
        templates.setSelectedIndex(rowIndex);
        int                   unblockedIdex = templates.getUnblockedIndex();
        // Viewing has no privilege check. The forward target is the URL held in column 0 of the
        // selected row.
        setPageForward(pageInfo, new PageForward(list.getUrlAt(unblockedIdex, 0), true));
        
        return null;
    }

    private String                 handleDeleteTemplate(PageInfo pageInfo) {
        MaskingRuleTemplates      templates = (MaskingRuleTemplates)getBean(pageInfo);
        HttpServletRequest          request = pageInfo.getServletRequest();
        ServletContext              context = pageInfo.getServletContext();
        // Deletion takes two steps. After the same privilege check as edit, a confirmation bean
        // holding the guid and name goes on the request and the confirm page is shown. The removal
        // itself happens in handleDeleteTemplateConfirmed.
        if(templates != null) {
            TemplatesTwoDS             list = (TemplatesTwoDS)((SimpleTableUIDataSource)templates.getTemplatesTable()).getTwoDDataSource();
            if(list == null) {
                return null;
            }
            int                     rowIndex = CMUIUtils.getSelectedIndex(request, "templatesTable");
            templates.setSelectedIndex(rowIndex);
            int               unblockedIdex = templates.getUnblockedIndex();
            String                     guid = templates.getGuidAtTable(unblockedIdex);

            Connection repConn = null;
            try {
                repConn = CMDBUtils.getRepConnection(pageInfo.getServletRequest(), pageInfo.getServletContext());
                if(!CommandQueryHandler.instance().hasRemovePriv(repConn, guid, 1)) {
                    CMUIUtils.setupMessaging(pageInfo.getServletRequest(), 
                                             ResourceBundle.getBundle(DataMaskingMsg.class.getName(),
                                                                      pageInfo.getServletRequest().getLocale()), 
                                             "error", null, "NO_PRIV_REMOVING");
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                JDBCUtil.close(repConn);
            }
            // The display name comes from the FORMAT column of the same row, which is located by
            // column name rather than by position.
            String                     name = (String)list.getDataAt(unblockedIdex, list.getColumnIdx("FORMAT"));
            DMConfirm              confirmBean = new DMConfirm(pageInfo, guid, name, 
                                                               "deleteTemplate",
                                                               "/database/masking/ruleTemplates");
            request.setAttribute("dmConfirmBean", confirmBean);
            return "/database/masking/dmConfirm";
        }
        return null;
    }

    private String                 handleDeleteTemplateConfirmed(PageInfo pageInfo) {
        // Guid and name arrive as request parameters from the confirmation step, so the privilege
        // check runs again before removal. A missing guid just returns to the list page.
        String                         guid = CMUIUtils.getParameterValue(pageInfo.getServletRequest(), "guidOperated");
        String                         name = CMUIUtils.getParameterValue(pageInfo.getServletRequest(), "nameOperated");
        if(guid != null) {
            Connection repConn = null;
            try {
                repConn = CMDBUtils.getRepConnection(pageInfo.getServletRequest(), pageInfo.getServletContext());
                if(!CommandQueryHandler.instance().hasRemovePriv(repConn, guid, 1)) {
                    CMUIUtils.setupMessaging(pageInfo.getServletRequest(), 
                                             ResourceBundle.getBundle(DataMaskingMsg.class.getName(),
                                                                      pageInfo.getServletRequest().getLocale()), 
                                             "error", null, "NO_PRIV_REMOVING");
                    return "/database/masking/ruleTemplates";
                }
                CommandQueryHandler.instance().removeMaskingRule(repConn, guid);
                // Drops the cached bean after removal so that the next getBean call rebuilds the
                // list bean.
                resetBean(pageInfo);
                // set the content for the information box at the top of the page
                CMUIUtils.setupMessaging(pageInfo.getServletRequest(), 
                                         ResourceBundle.getBundle(DataMaskingMsg.class.getName(),
                                                                  pageInfo.getServletRequest().getLocale()), 
                                         "confirmation", null,
                                         "DELETE_TEMPLATE_SUCCESSFUL",
                                         new String[]{name});
                
            } catch (Exception e) {
                // Any failure, including one raised by the removal, is shown as an error with the
                // exception's message text.
                CMUIUtils.setupMessaging(pageInfo.getServletRequest(), 
                                         ResourceBundle.getBundle(DataMaskingMsg.class.getName(),
                                                                  pageInfo.getServletRequest().getLocale()), 
                                         "error", null, e.getMessage());
            } finally {
                JDBCUtil.close(repConn);
            }
        }
        return "/database/masking/ruleTemplates";
    }
    protected void                                   resetBean(PageInfo pageInfo) {
        // Removing the cached bean forces getBean to construct a new MaskingRuleTemplates on its
        // next call.
        removeCachedObject(pageInfo, getDefaultBeanName());
    }
   
    protected String getDefaultBeanName() {
        return "maskingRuleTemplatesBean";
    }

    private static String[] getTargetInfo(HttpServletRequest request)
    {
        // Returns {target, type} from request parameters. For a consolidated database the pair is
        // replaced by the cmeTarget and cmeType parameters, either of which may be null. If the
        // consolidated check throws, the error is logged and the plain parameters are kept.
        String[] targetInfo = new String[2];
        targetInfo[0] = request.getParameter("target");
        targetInfo[1] = request.getParameter("type");
        try
        {
            if (targetInfo[0] != null && targetInfo[1] != null &&
                TargetUtils.isConsolidatedDB(targetInfo[0], targetInfo[1]))
            {
                targetInfo[0] = request.getParameter("cmeTarget");
                targetInfo[1] = request.getParameter("cmeType");
            }
        } catch(Exception e) {
            s_log.error(e, e);
        }
        return targetInfo;            
    }
    //------------------------------------------------------------------------------
    // Multipart request to export a page -- read the event parameter and either
    // export the metadata or hand the request to the default handling.
    //------------------------------------------------------------------------------
    private PageForward handleMultipartPageExportRequest(String path, Map properties, Map queryParams,
                                                         ServletContext context, HttpServletRequest request, 
                                                         HttpServletResponse response) {
        // Parts are read only until the first event parameter. When that event is exportMetadata,
        // the response is streamed as a download; otherwise the request goes to the inherited
        // handler. Any exception is logged at debug level and gives a null forward.
        try {
            MultipartFormHandler multipartFormHandler = new MultipartFormHandler(request);
            try {
                // Part values are decoded as UTF-8. An encoding exception is ignored, which leaves
                // the handler's default encoding in place.
                multipartFormHandler.setCharacterEncoding("UTF-8");
            } catch (UnsupportedEncodingException exception) {
            };

            String event = null;
            for(MultipartFormItem mfi=null; (mfi = multipartFormHandler.getNextPart()) != null;) {
                if (MaskingUtils.isParameter(mfi)) {
                    String parName = mfi.getName();
                    if ("event".equals(parName)) {
                        event = mfi.getValue(); 
                        break;
                    }
                } 
            }
            if("exportMetadata".equals(event)) {
                return handleExportMetadata(path, properties, queryParams, context, request, response);
            } else {
                return super.handleRequest(path, properties, queryParams, context, request, response);
            }            
        } catch(Exception t) {
            if(s_log.isDebugEnabled()) s_log.debug(" Multipart request exception=" + t.getMessage());
            return null;
        }
    }

    private String handleMultipartRequest(PageInfo pageInfo)
        throws IOException
    {
        // Reads the multipart post in a single pass, and the event part and the file part may
        // arrive in either order. After the loop, cancel exits early and importMetadata validates
        // and imports the file. Any other event falls through to drop the import/export bean and
        // show the list page.
        HttpServletRequest request = pageInfo.getServletRequest();
        MultipartFormHandler multipartFormHandler = new MultipartFormHandler(request);
        try {
            multipartFormHandler.setCharacterEncoding("UTF-8");
        } catch (UnsupportedEncodingException exception) {
        };

        String        event = null;
        boolean eventParameterSeen = false;
        String    browserFileName = null;
        // The upload's outcome is held in these locals rather than acted on inside the loop,
        // because the event that decides what to do with the file may arrive after it.
        long      browserFileLength = 0L;
        String    browserFileData = null;
        boolean   browserFileTooLarge = false;
        Exception browserFileUploadExc = null;
        ByteArrayOutputStream os = null;
        Connection  connection = null;
        String ssguid = null;
        ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(),
                                                     request.getLocale());
        for(MultipartFormItem mfi=null; (mfi = multipartFormHandler.getNextPart()) != null;) {
            if (MaskingUtils.isParameter(mfi)) {
                String parName = mfi.getName();
                if ("event".equals(parName)) {
                    event = mfi.getValue(); 
                    eventParameterSeen = true;
                    if(s_log.isDebugEnabled()) s_log.debug(" Multipart request event=" + event);
                } 
            } else if (MaskingUtils.isFile(mfi)) {
                browserFileName = mfi.getFilename().trim();
                if(s_log.isDebugEnabled()) s_log.debug(" Multipart request file name=" + browserFileName);
                // The file is skipped only when an event was already seen and it is not
                // importMetadata. If the event part comes first as importMetadata, the file is
                // read; if it comes first with any other value, the file is skipped; if the file
                // comes before any event, it is read.
                if (eventParameterSeen  && (!eventParameterSeen || !event.equals("importMetadata"))) 
                    continue;
                try {
                    // Caps the upload at 134217728 bytes (128 MiB). The EOFException branch below
                    // records a failure there as a file too large.
                    multipartFormHandler.setMaximumAllowedBytes(134217728L);
                    os = new ByteArrayOutputStream();
                    // The whole file is buffered in memory, decoded as UTF-8 and trimmed. At debug
                    // level the full content is logged.
                    browserFileLength = mfi.writeFile(os);
                    browserFileData = os.toString("UTF-8").trim();
                    if(s_log.isDebugEnabled()) s_log.debug(" Multipart request file data length=" + browserFileLength 
                                                           + " content=[" + browserFileData + "]");

                } catch (EOFException e) {
                    // File too large.
                    browserFileTooLarge = true;
                    if(s_log.isDebugEnabled()) {
                        s_log.debug(" OS file too large ");
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    // Save off the exception
                    browserFileUploadExc = e;
                    if(s_log.isDebugEnabled()) {
                        e.printStackTrace();
                    }
                } finally {
                    try {
                        os.close();
                    }catch(IOException ioe) {
                        //close failed. 
                    }
                }
            }
        } // for
        // Cancel is checked before the bean lookup and the import. It leaves by dropping the
        // import/export bean.
        if("cancelImpExp".equals(event)) {
            return handleCancelImpExp(pageInfo);
        }
        DMImpExpBean bean = getImpExpBean(pageInfo);
        Hashtable    skipped = null;
        if("importMetadata".equals(event)) {
            // A failed or oversized upload, and empty or whitespace-only content, each queue an
            // error and redisplay the import page without opening a repository connection.
            if(browserFileTooLarge || browserFileUploadExc != null) {
                CMUIUtils.setupMessaging(pageInfo.getServletRequest(), 
                                         rb,
                                         "error", "INVALID_EXPORTED_FILE", 
                                         "INVALID_EXPORTED_FILE_ERR"); 
                return getImpExpPage(pageInfo);
            }
            if(browserFileData == null ||
               browserFileData.trim().equals("")) {
                if(s_log.isDebugEnabled()) s_log.debug(" Empty import file data. ");
                CMUIUtils.setupMessaging(pageInfo.getServletRequest(), 
                                         rb,                              	     
                                         "error", "INVALID_EXPORTED_FILE", 
                                         "EMPTY_FILE"); 
                return getImpExpPage(pageInfo);
            }
            try {
                connection = CMDBUtils.getRepConnection(request, pageInfo.getServletContext());
                // The returned table, when non-null and non-empty, is shown after the import as an
                // info message keyed LIBRARY_FORMAT_IGNORED.
                skipped = ImpExpHandler.importMaskingFormats(connection, browserFileData);
                // The list bean is refreshed before returning to the list page, and any refresh
                // failure is ignored.
                MaskingRuleTemplates      templatesBean = (MaskingRuleTemplates)getBean(pageInfo);
                if(templatesBean != null) {
                    try {
                        templatesBean.refreshTemplatesTable();
                    } catch (Exception e) { 
                        //nothing to do
                    }
                }
            } catch(SAXException saxException) {
                if(s_log.isDebugEnabled()) saxException.printStackTrace(); 
                CMUIUtils.setupMessaging(pageInfo.getServletRequest(), 
                                         rb,                              	     
                                         "error", "INVALID_EXPORTED_FILE", 
                                         "INVALID_EXPORTED_FILE_ERR"); 
                return getImpExpPage(pageInfo);
            } catch(ClassCastException exc) {
                if(s_log.isDebugEnabled()) exc.printStackTrace(); 
                CMUIUtils.setupMessaging(pageInfo.getServletRequest(), 
                                         rb,                              	     
                                         "error", "INVALID_EXPORTED_FILE", 
                                         "INVALID_EXPORTED_FILE_ERR"); 
                return getImpExpPage(pageInfo);
               
            } catch(Exception e) {
               if(s_log.isDebugEnabled()) e.printStackTrace(); 
               CMUIUtils.setupMessaging(pageInfo.getServletRequest(), 
                                        rb,
                                        "error", null, e.getMessage());
               return getImpExpPage(pageInfo);
            } finally {
                JDBCUtil.close(connection);
            }
            
        } //importMetadata
        // Reached after a successful import, or for any event other than cancel and
        // importMetadata. The bean is dropped so the next launch starts fresh.
        removeCachedImpExpBean(pageInfo);
        if(skipped != null && !skipped.isEmpty()) {
            CMUIUtils.setupMessaging(pageInfo.getServletRequest(), 
                                     rb, 
                                     skipped,
                                     "info", null, 
                                     "LIBRARY_FORMAT_IGNORED"); 
        }
        return "/database/masking/ruleTemplates";
    }

    private String                 handleLaunchImport(PageInfo pageInfo) {
        // Dropping the cached bean first makes getImpExpBean build a new import-mode bean from
        // this request's launchImport event instead of reusing an earlier one.
        removeCachedImpExpBean(pageInfo);
        DMImpExpBean bean = getImpExpBean(pageInfo);
        if(bean == null) {
            return null;
        }
        return getImpExpPage(pageInfo);
    }

    private String                 handleLaunchExport(PageInfo pageInfo) {
        // Works like import, but continues only when the templates table has a data source. The
        // new bean is built in export mode from the launchExport event.
        removeCachedImpExpBean(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();
        MaskingRuleTemplates      templates = (MaskingRuleTemplates)getBean(pageInfo);
        TemplatesTwoDS                 list = (TemplatesTwoDS)((SimpleTableUIDataSource)templates.getTemplatesTable()).getTwoDDataSource();
        if(list == null) 
            return null;
        DMImpExpBean bean = getImpExpBean(pageInfo);
        if(bean == null) {
            return null;
        }
        return getImpExpPage(pageInfo);
    }

    private String                 getImpExpPage(PageInfo pageInfo) {
        DMImpExpBean bean = getImpExpBean(pageInfo);
        if(bean != null) {
            // Exposes the bean to the page as dmImpExpBean. An export bean is also stored through
            // ExportScriptHelper under the same key, and handleExportMetadata later fetches it
            // from there.
            pageInfo.getServletRequest().setAttribute("dmImpExpBean", bean);
            if(bean.getExport()) {
                ExportScriptHelper.setMetadataObject(pageInfo, "dmImpExpBean", bean);
            }
        }
        return "/database/masking/dmImpExp";
    }
    private String                 handleCancelImpExp(PageInfo pageInfo) {
        removeCachedImpExpBean(pageInfo);
        return "/database/masking/ruleTemplates";
    }
    private DMImpExpBean           getImpExpBean(PageInfo pageInfo) {
        // Returns the cached bean if there is one. Otherwise a bean is created only for
        // launchExport (first argument 0) or launchImport (first argument 1), and null is returned
        // for any other event. Whatever is returned is cached again.
        DMImpExpBean bean = (DMImpExpBean)getCachedObject(pageInfo, "dmImpExpBean");
        String      event = pageInfo.getServletRequest().getParameter("event");
        if(bean == null) {
            if("launchExport".equals(event))
                bean = new DMImpExpBean(pageInfo, 0, 1);
            else if("launchImport".equals(event)) 
                 bean = new DMImpExpBean(pageInfo, 1, 1);
        }
        if(bean != null) {
            setCachedObject(pageInfo, "dmImpExpBean", bean);
        }
        return bean;
    }

    private void                    removeCachedImpExpBean(PageInfo pageInfo) {
        removeCachedObject(pageInfo, "dmImpExpBean");
    }

    public  PageForward             handleRequest(String path, Map properties, Map queryParams,
                                                  ServletContext context, HttpServletRequest request,
                                                  HttpServletResponse response)
        throws IOException, ServletException {
        // Entry point for each request. A multipart post while the cached import/export bean is in
        // export mode takes the export path. Everything else, including multipart imports, goes to
        // the inherited handling.
        DMImpExpBean bean = getImpExpBean(new PageInfo(path, properties, queryParams, context, request, response));

        // Is it multipart with an export button?
        if (MultipartFormHandler.isMultipartRequest(request) && bean != null && bean.getExport()) {
            return handleMultipartPageExportRequest(path, properties, queryParams, context, request, response);
        }
        return super.handleRequest(path, properties, queryParams, context, request, response);
    }

    protected PageForward     handleExportMetadata(String path, Map properties, Map queryParams,
                                                   ServletContext context, HttpServletRequest request, 
                                                   HttpServletResponse response) {
        PageInfo pageInfo = new PageInfo(path, properties, queryParams, context, request, response);
        try {
            // Names the download by metadata type with a minute-precision local timestamp. A
            // FormatCollection, for example, gives masking_fmt_lib_ followed by twelve digits and
            // .xml.
            SimpleDateFormat df = new SimpleDateFormat ("yyyyMMddHHmm");
            String ccatDate = df.format(new Date());
            String fname = null;            
            // The bean is fetched from the ExportScriptHelper store that getImpExpPage fills for
            // export beans. If it is absent or of another type, nothing is written.
            Object cachedBean = ExportScriptHelper.getMetadataObject(pageInfo, "dmImpExpBean"); 
            if(cachedBean == null || !(cachedBean instanceof DMImpExpBean)) {
                if(s_log.isDebugEnabled()) s_log.debug(" null dm imp exp bean ");
                return null;
            }
            DMImpExpBean impExpBean = (DMImpExpBean)cachedBean;
            // Export is started on the bean before its metadata object is read. A null metadata
            // object writes nothing.
            impExpBean.startExport(pageInfo);
            MetadataDescriptionBuilder metadata = impExpBean.getMetadataObject();
            if(metadata == null) {
                if(s_log.isDebugEnabled()) s_log.debug(" null masking metadata to export "); 
                return null;
            } else if (metadata instanceof Definition){
                fname = "masking_def_" + ccatDate + ".xml";
            }else if (metadata instanceof FormatCollection) {
                fname = "masking_fmt_lib_" + ccatDate + ".xml";
            }else{
                fname = "masking_metadata_" + ccatDate + ".xml";
            }

            // The body is written straight to the response as an attachment and the writer is then
            // closed. Null is returned in every case, and errors cannot be shown on a page, so
            // they are only printed at debug level.
            response.setContentType("application/text; charset=UTF-8");
            response.setHeader("Content-Disposition","attachment;filename=" + fname);
            metadata.exportTo(new XmlPrintWriter(response.getWriter()));
            response.flushBuffer();
            response.getWriter().close();
        } catch (Exception e) {
            // can't show any errors. At least print the debug info
            if(s_log.isDebugEnabled()) {
                e.printStackTrace();
            }
        }
        return null;
    }

} // RuleTemplatesController
