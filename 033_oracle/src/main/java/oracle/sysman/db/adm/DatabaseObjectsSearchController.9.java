package oracle.sysman.db.adm;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.stats.StatsMsg;
import oracle.sysman.db.rsc.stor.TablespaceMsg;
import oracle.sysman.db.util.DBLoginUtil;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBObjectDescriptor;
import oracle.sysman.emo.adm.DBObjectsDataSource;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.util.stats.StatsBean;
import oracle.sysman.targetauth.pdb.PDBContainerCache;

public class DatabaseObjectsSearchController extends DBController
{



    protected PageForward analyze(PageInfo pageInfo, DBObjectsDataSource dataSource, int index) {
        HttpServletRequest request = pageInfo.getServletRequest();
        HashMap props = new HashMap();
        DBObjectDescriptor desc = dataSource.getDescriptor();
        int schemaColumnIndex = desc.getSchemaColumnIndex();
        int nameColumnIndex = desc.getNameColumnIndex();
        ResourceBundle rb = NLSUtil.getBundle(StatsMsg.class.getName(), request);
        String sname = null;
        String oname = null;
        if (schemaColumnIndex != -1) {
            sname = (String) (dataSource.getDataAt(index, schemaColumnIndex));
            //If object is in SYS schema, check if user has Sys priviliges scanning dictionary objects
            if (sname.equalsIgnoreCase("SYS")) {
                EMConnection conn = getEMConnection(pageInfo);
                boolean hasPrivs = false;
                // From 10.0 on, the ANALYZE ANY DICTIONARY privilege is checked. Older versions
                // fall back to the general system privilege check.
                if (conn.isVersionEqualOrHigher("10.0"))
                    hasPrivs = StatsBean.getHasAnalyzeAnyDictPrivs(conn);
                else
                    hasPrivs = StatsBean.getHasSysPrivs(conn);
                //check the role and if logged-in as "sysdba" go ahead
                String role = DBLoginUtil.getRole(pageInfo);
                // A SYSDBA login overrides the privilege query result, so the analyze page is
                // reachable even when the query found no privilege.
                if (role != null && role.equalsIgnoreCase("SYSDBA"))
                    hasPrivs = true;
                if (!hasPrivs) {
                    Hashtable errors = new Hashtable();
                    errors.put("mainText", rb.getString("USER_PRIVS_CONTEXT"));
                    ResourceBundle rb1 = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
                    errors.put("titleText", rb1.getString("WARNING"));
                    request.setAttribute("errors", errors);
                    // Returning null, with the "errors" request attribute set, stops the forward
                    // so the current page shows the warning instead.
                    return null;
                }
            }
            props.put("sname", sname);
        }
        if (nameColumnIndex != -1) {
            oname = (String) (dataSource.getDataAt(index, nameColumnIndex));
            props.put("oname", oname);
        }
        String otype = dataSource.getRealObjectType();
        props.put("otype", otype);
        props.put("pageNum", getCachedObject(pageInfo, "pageNum"));
        
        addPDBTargetAttributes(request, dataSource, index, props);
    
        String target = "";
        // target and type default to "" so props never holds null for them when the URL is built.
        if (request.getParameter("target") != null) 
            target = request.getParameter("target");
            String type = "";
        if (request.getParameter("type") != null) 
            type = request.getParameter("type");
        // CME attributes added by addPDBTargetAttributes take priority over the request's target
        // and type. They are removed afterwards so they are passed to the console only once, as
        // target and type.
        if (((String) props.get("cmeTarget") != null) && ((String) props.get("cmeType") != null)) {
            target = (String) props.get("cmeTarget");
            type = (String) props.get("cmeType");
            props.remove("cmeTarget");
            props.remove("cmeType");
        }
        else 
        {
            //If no CME attributes then still need to pass PDB attributes if present.
            String pdbName = getPDBName(pageInfo);
            // With no CME attributes, the current PDB (if any) becomes the target so the
            // statistics console opens in that container instead of the root.
            if (pdbName != null) {
                target = pdbName;
                type = "oracle_pdb";
            }
        
        }
        props.put("target", target);
        props.put("type", type);

        String controllerURL = "/em/faces/db-optstats-console";
        String analyzeURL = URLUtil.getURL(controllerURL, props);

        PageForward pf = new PageForward(analyzeURL, true);
        return pf;

    }


    /**
     * Resolves the PDB name. An explicit cmeTarget request parameter wins. Otherwise the session's
     * PDBContainerCache is asked for the current container of the request's target and type.
     * Returns null when neither gives a name.
     */
    public String getPDBName(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        String targetName = request.getParameter("target");
        String targetType = request.getParameter("type");
        String pdbName = request.getParameter("cmeTarget");

        if (pdbName == null) {
            HttpSession session = request.getSession();
            PDBContainerCache pdbCache =
                PDBContainerCache.getPDBContainerCache(session);
            PluggableDB curPDB = 
                pdbCache.getCurrentContainer(targetName, targetType);
            if (curPDB != null)
                pdbName = curPDB.getTargetName();
        }
        return pdbName;
    }


    /**
     * Builds the data browser URL for the selected row. Schema and name are added only when the
     * descriptor has those columns.
     */
    protected PageForward ViewData(PageInfo pageInfo, DBObjectsDataSource dataSource, int index) {


        HttpServletRequest request = pageInfo.getServletRequest();
        String url = request.getContextPath() + "/console/database/dataBrowser";
        HashMap props = new HashMap();
        DBObjectDescriptor desc = dataSource.getDescriptor();
        int schemaColumnIndex = desc.getSchemaColumnIndex();
        int nameColumnIndex = desc.getNameColumnIndex();

        if (schemaColumnIndex != -1) {
            String sname = (String) (dataSource.getDataAt(index, schemaColumnIndex));
            props.put("sname", sname);
        }

        if (nameColumnIndex != -1) {
            String oname = (String) (dataSource.getDataAt(index, nameColumnIndex));
            props.put("oname", oname);
        }

        props.put("event", "go");
        props.put("pageName", "/database/dataBrowser");
        props.put("cancelURL", getSearchRedisplayUrl(pageInfo));

        addPDBTargetAttributes(request, dataSource, index, props);
        String viewDataUrl = URLUtil.getURL(url, props);

        // appendParams carries the request's target, type, cmeTarget and cmeType over to the data
        // browser URL.
        return new PageForward(ParamUtil.appendParams(viewDataUrl,
                                                      "target,type,cmeTarget,cmeType", 
                                                      request), true);
        
    }



    /**
     * target and type are put in props before addPDBTargetAttributes, so PDB attributes added
     * afterwards sit alongside them in the URL.
     */
    protected PageForward showDependencies(PageInfo pageInfo,
                                           DBObjectsDataSource dataSource,
                                           int index) {
        HttpServletRequest request = pageInfo.getServletRequest();
        HashMap props = new HashMap();
        DBObjectDescriptor desc = dataSource.getDescriptor();
        int schemaColumnIndex = desc.getSchemaColumnIndex();
        int nameColumnIndex = desc.getNameColumnIndex();
        if (schemaColumnIndex != -1) {
            String sname = (String) (dataSource.getDataAt(index,
                                                          schemaColumnIndex));
            props.put("sname", sname);
        }
        if (nameColumnIndex != -1) {
            String oname = (String) (dataSource.getDataAt(index,
                                                          nameColumnIndex));
            props.put("oname", oname);
        }
        String otype = dataSource.getRealObjectType();
        if (otype.equalsIgnoreCase("ALL_SCHEMA_TYPE")) {
            // For ALL_SCHEMA_TYPE searches the real type comes from the column right after the
            // name column. This relies on the name column being present and followed by the type
            // column.
            otype = (String) (dataSource.getDataAt(index, nameColumnIndex + 1));
        }
        props.put("otype", otype);

        props.put("pageName", "/database/showdep/showDependencies");
        props.put("cancelURL", getSearchRedisplayUrl(pageInfo));
        props.put("pageNum", getCachedObject(pageInfo, "pageNum"));
        props.put("event", "go");

        String target = "";
        if (request.getParameter("target") != null) 
            target = request.getParameter("target");
            String type = "";
        if (request.getParameter("type") != null) 
            type = request.getParameter("type");
        props.put("target", target);
        props.put("type", type);

        addPDBTargetAttributes(request, dataSource, index, props);

        String controllerURL =
            request.getContextPath() + "/console/database/showdep/showdep";
        String showdepURL = URLUtil.getURL(controllerURL, props);

        PageForward pf = new PageForward(showdepURL, true);
        return pf;
    }


    protected PageForward onDisplayContents(PageInfo pageInfo,
                                DBObjectsDataSource dataSource, int index) {
    
    HttpServletRequest request = pageInfo.getServletRequest();
    HashMap props = new HashMap();
    Hashtable errors = new Hashtable();

    

    DBObjectDescriptor desc = dataSource.getDescriptor();
    String otype = dataSource.getRealObjectType();
    
    // canDisplayContents may fill errors and set the "errors" request attribute. On false, nothing
    // is forwarded.
    boolean bCanDisplay = canDisplayContents(pageInfo, errors, otype);

    if (!bCanDisplay) {

      // The search bean is put back on the request so the results page can be redrawn alongside
      // the error.
      restoreObjectSearchBean(pageInfo);

      return null;
    }

    int schemaColumnIndex = desc.getSchemaColumnIndex();
    int nameColumnIndex = desc.getNameColumnIndex();

    if(schemaColumnIndex != -1) {
        String sname = (String)(dataSource.getDataAt(index, schemaColumnIndex));
        props.put("sname", sname);
    }
    if(nameColumnIndex != -1) {
        String oname = (String)(dataSource.getDataAt(index, nameColumnIndex));
        props.put("oname", oname);
    }

    props.put("cancelURL", getSearchRedisplayUrl(pageInfo));
    props.put("otype", otype);

    props.put("pageName", "/database/schema/displayContentsPage");
    props.put("event", "displayContents");
    props.put("cancelURL", getSearchRedisplayUrl(pageInfo));

    addPDBTargetAttributes(request, dataSource, index, props);

    String url = request.getContextPath() + "/console/database/schema/displayContents";
    String theURL = URLUtil.getURL(url,props);
    PageForward pf =
      new PageForward(ParamUtil.appendParams(theURL, "target,type,cmeTarget,cmeType",
                                             request), true);
    return pf;
  }
 
   protected boolean canDisplayContents(PageInfo pageInfo, Hashtable errors,
                                        String otype)
   {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb =
      NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    Locale locale = NLSUtil.getClientLocale(request);

    String sChoice = request.getParameter("optionChoice");

    if (otype.equalsIgnoreCase("TABLE"))
    { 
       
        return true;
    }
    else if (otype.equalsIgnoreCase("VIEW"))
    {
       
        return true;
    }
    else if (otype.equalsIgnoreCase("SYNONYM"))
    {
        DBObjectsDataSource dataSource = (DBObjectsDataSource)getBean(pageInfo);
        
        DBObjectDescriptor desc = dataSource.getDescriptor();
        String sname = "";
        String oname = "";
        
        int schemaColumnIndex = desc.getSchemaColumnIndex();
        int nameColumnIndex = desc.getNameColumnIndex();
        int index = getSelectedIndex(pageInfo);
        
        if (schemaColumnIndex != -1) {
            sname = (String)(dataSource.getDataAt(index, schemaColumnIndex));
        }
        
        if (nameColumnIndex != -1) {
            oname = (String)(dataSource.getDataAt(index, nameColumnIndex));
        }
        
        String objectName = "";
        
        // The name is schema-qualified only when a non-empty schema is known. For example "HR" and
        // "EMP" give "HR.EMP", while an empty schema gives just "EMP".
        if ((sname != null) && (!(sname.equals(""))))
        {
            objectName = sname + "." + oname;
        }
        else
        {
            objectName = oname;
        }
        
        // The optionChoice request parameter is used as a bundle key for the title, so it must
        // name an existing DBObjectMsg entry.
        errors.put("titleText", rb.getString(sChoice));
        
        desc.getMCWInfo().getColumnNames();
        
        // A synonym's contents can be shown only when it points at a table or view that is not
        // reached through a database link. Every other referenced type falls through to the
        // CANNOT_DISPLAY_CONTENTS message and a false result.
        String refOtype = getSynRefObjectType(pageInfo);
        if ((refOtype.equalsIgnoreCase("TABLE")) ||
            (refOtype.equalsIgnoreCase("VIEW")))
        {
            if (synonymOnRemoteObject(pageInfo))
            {
                MessageFormat msgFmt = new MessageFormat(rb.getString("CANNOT_DISPLAY_CONTENTS_FOR_REMOTE_DB"), locale);
                Object[] args = {objectName};
                String msg = msgFmt.format(args);
                errors.put("mainText", msg);
                request.setAttribute("errors", errors);
                return false;
            }
            else
            {            
                return true;
            }
        }
        else
        {    
            MessageFormat msgFmt = new MessageFormat(rb.getString("CANNOT_DISPLAY_CONTENTS"), locale);
            Object[] args = {objectName};
            String msg = msgFmt.format(args);
            errors.put("mainText", msg);
            request.setAttribute("errors", errors);
        }
    }
    
    // Types other than TABLE, VIEW and SYNONYM always return false, with no message added.
    return false;
  }
   
  /**
   * Reads the REF_OBJECT_TYPE column of the selected row, found by column name rather than
   * position. Returns "" when the column is absent, which makes the synonym check treat the target
   * as not displayable.
   */
  protected String getSynRefObjectType(PageInfo pageInfo)
  {
      String sReturn = "";
      
      DBObjectsDataSource dataSource = (DBObjectsDataSource)getBean(pageInfo);
      
      DBObjectDescriptor desc = dataSource.getDescriptor();
      String[] columnNames = desc.getMCWInfo().getColumnNames();
      int rowIndex = getSelectedIndex(pageInfo);
      int columnIndex = -1;
      for (int i=0; i<columnNames.length; i++)
      {
          if (columnNames[i].equals("REF_OBJECT_TYPE"))
          {
            columnIndex = i;
            break;
          }
      }
      
      if (columnIndex != -1)
      {
        sReturn = (String) (dataSource.getDataAt(rowIndex, columnIndex));
      }
      
      return sReturn;
  }
  
  /**
   * A synonym counts as remote when its LINK column holds any non-null value. Without a LINK
   * column the result is false.
   */
  protected boolean synonymOnRemoteObject(PageInfo pageInfo)
  {
      boolean bReturn = false;
      
      DBObjectsDataSource dataSource = (DBObjectsDataSource)getBean(pageInfo);
      
      DBObjectDescriptor desc = dataSource.getDescriptor();
      String[] columnNames = desc.getMCWInfo().getColumnNames();
      int rowIndex = getSelectedIndex(pageInfo);
      int columnIndex = -1;
      for (int i=0; i<columnNames.length; i++)
      {
          if (columnNames[i].equals("LINK"))
          {
            columnIndex = i;
            break;
          }
      }
      
      if (columnIndex != -1)
      {
          bReturn = ((String)(dataSource.getDataAt(rowIndex, columnIndex))) != null;
      }
      
      return bReturn;
    }
  
      /**
       * Prefers the cached "objectSearchBean" and falls back to the current bean, so the request
       * always gets a bean to redisplay the search results.
       */
      protected void restoreObjectSearchBean(PageInfo pageInfo) {
          HttpServletRequest request = pageInfo.getServletRequest();
          DBObjectsDataSource searchBean = 
             (DBObjectsDataSource) getCachedObject(pageInfo, "objectSearchBean");
          if (searchBean == null) {
             searchBean = (DBObjectsDataSource) getBean(pageInfo);
          }
          request.setAttribute("objectSearchBean", searchBean);
      }

  /**
   * The forward keeps the target, type, cmeTarget and cmeType request parameters so the shrink
   * page stays on the same database target.
   */
  protected PageForward shrinkSegments(PageInfo pageInfo,
                                       DBObjectsDataSource dataSource,
                                       int index) {
    HttpServletRequest request = pageInfo.getServletRequest();
    HashMap props = new HashMap();
    DBObjectDescriptor desc = dataSource.getDescriptor();
    int schemaColumnIndex = desc.getSchemaColumnIndex();
    int nameColumnIndex = desc.getNameColumnIndex();
    if (schemaColumnIndex != -1) {
      String sname = (String)(dataSource.getDataAt(index, schemaColumnIndex));
      props.put("sname", sname);
    }
    if (nameColumnIndex != -1) {
      String oname = (String)(dataSource.getDataAt(index, nameColumnIndex));
      props.put("oname", oname);
    }
    String otype = dataSource.getRealObjectType();
    if (otype.equalsIgnoreCase("ALL_SCHEMA_TYPE"))
      otype = (String)(dataSource.getDataAt(index, nameColumnIndex+1));
    props.put("otype", otype);
    props.put("pageName", "/database/schema/utilities/shrink/segmentShrink");
    props.put("cancelURL", getSearchRedisplayUrl(pageInfo));
    props.put("event", "go");

    addPDBTargetAttributes(request, dataSource, index, props);

    String controllerURL = request.getContextPath() + "/console/database/schema/utilities/shrink";
    String showdepURL = URLUtil.getURL(controllerURL,props);
      
    PageForward pf =
      new PageForward(ParamUtil.appendParams(showdepURL, "target,type,cmeTarget,cmeType",
                                             request), true);
    return pf;
  }

    
    protected PageForward onShowSegments(PageInfo pageInfo, DBObjectsDataSource dataSource, int index) 
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        HashMap props = new HashMap();
        DBObjectDescriptor desc = dataSource.getDescriptor();
        
        // check if TYPE is set to TEMPORARY
        String type = (String) dataSource.getDataAt(index, 8);
        if ("TEMPORARY".equals(type)) 
        {
            ResourceBundle tsrb = NLSUtil.getBundle(TablespaceMsg.class.getName(), request);
            String url = appendURLParam(getSearchRedisplayUrl(pageInfo), "operation_information", tsrb.getString("TS_NO_MAP_FOR_TEMP")) ;
            PageForward pageFwd = new PageForward(url, true);
            return pageFwd;
        }

        String value = (String)(dataSource.getDataAt(index, desc.getNameColumnIndex()));
        props.put("oname", value);
        props.put("otype", dataSource.getRealObjectType());
        props.put("pageName", "/database/storage/tablespace/showSegments");
        String controllerURL = request.getContextPath() + "/console/database/storage/tablespace";
        props.put("cancelURL", getSearchRedisplayUrl(pageInfo));
        props.put("event", "go");
        // optionChoice is forwarded so the target page knows which operation was chosen.
        props.put("optionChoice", request.getParameter("optionChoice"));

        addPDBTargetAttributes(request, dataSource, index, props);

        String showSegmentsURL = URLUtil.getURL(controllerURL,props);
        PageForward pf = new PageForward(ParamUtil.appendParams(showSegmentsURL, "target,type,cmeTarget,cmeType",
                                             request), true);
        // The forward is also stored on pageInfo as well as being returned.
        setPageForward(pageInfo, pf);
        return pf;
    }


    protected PageForward onAudit(PageInfo pageInfo,
                                  DBObjectsDataSource     dataSource,
                                  int                     index)
                  throws ServletException, IOException {
        HttpServletRequest request = pageInfo.getServletRequest();
        HashMap            props = new HashMap();
        DBObjectDescriptor desc = dataSource.getDescriptor();
        String sname = (String) (dataSource.getDataAt(
                                                      index,
                                                      desc.getSchemaColumnIndex()));
        String oname = (String) (dataSource.getDataAt(
                                                      index,
                                                      desc.getNameColumnIndex()));
        String otype = dataSource.getRealObjectType();
        props.put("auditOwner", sname);
        props.put("auditName", oname);
        props.put("auditType", otype);
        props.put("event", "createAuditObj");
        props.put("cancelURL", getSearchRedisplayUrl(pageInfo));


        String controllerURL = request.getContextPath() + "/console/database/security/objectAudit";  
        String auditURL = URLUtil.getURL(controllerURL, props);
        auditURL = ParamUtil.appendParams (auditURL, "target,type,cmeTarget,cmeType", request);        
        return new PageForward(auditURL, true);
    }

    protected PageForward onGoRbsegment(PageInfo pageInfo,
                                           DBObjectsDataSource dataSource)
                                   throws ServletException, IOException {
        boolean isMultiSel = dataSource.isMultipleSelection();
        // Only one of index and indexes is used. index is set for single selection, and indexes
        // only for multiple selection.
        int index = 0;Vector indexes=null;
        if (!isMultiSel)
          index = getSelectedIndex(pageInfo);
        else
          indexes = getSelectedIndexes(pageInfo);
          
        HttpServletRequest request = pageInfo.getServletRequest();
        DBObjectDescriptor desc = dataSource.getDescriptor();
        int nameColumnIndex = desc.getNameColumnIndex();
        String otype = dataSource.getRealObjectType();
        // The cache key is per object type; for example "ROLLBACK SEGMENT" gives "ROLLBACK
        // SEGMENT@@multiOpOnames". Clearing it first keeps a list from an earlier multi-select
        // from leaking into this operation.
        String key = (otype + "@@" + "multiOpOnames");
        removeCachedObject(pageInfo, "", key);
            
        String controllerURL =
            request.getContextPath() + "/console/database/storage/rbsegment";
        HashMap props = new HashMap();
        props.put("otype", otype);
        props.put("pageName", "/database/confirmation");
        props.put("cancelURL", getSearchRedisplayUrl(pageInfo));
        props.put("event", "go");
        props.put("optionChoice", request.getParameter("optionChoice"));
          
        if (!isMultiSel) {
            int schemaColumnIndex = desc.getSchemaColumnIndex();
            
            if (schemaColumnIndex != -1) {
                String sname =
                    (String) (dataSource.getDataAt(index, schemaColumnIndex));
                props.put("sname", sname);
            }
            if (nameColumnIndex != -1) {
                String oname =
                    (String) (dataSource.getDataAt(index, nameColumnIndex));
                props.put("oname", oname);
            }
            if (otype.equalsIgnoreCase("ALL_SCHEMA_TYPE"))
                otype =
                        (String) (dataSource.getDataAt(index, nameColumnIndex + 1));

            addPDBTargetAttributes(request, dataSource, index, props);

            String showdepURL = URLUtil.getURL(controllerURL, props);
            PageForward pf =
                new PageForward(ParamUtil.appendParams(showdepURL, "target,type,cmeTarget,cmeType",
                                                       request), true);
            setPageForward(pageInfo, pf);
            return pf;
        } else {
            //multiselection is allowed
            if (!hasSelections(pageInfo))
               return null;
            Vector onames = new Vector(); 
            // With no name column the cached list stays empty, yet the forward still happens.
            if(nameColumnIndex != -1) {
                for(int i = 0; i < indexes.size(); i++) {
                    int ind = ((Integer)indexes.elementAt(i)).intValue();
                    String oname = (String)(dataSource.getDataAt(ind, nameColumnIndex));
                    onames.add(oname);
                }
            }
            // Selected names travel to the rollback segment page through the cache under key, not
            // in the URL. The target page must read them with the same key.
            setCachedObject(pageInfo, "", key, onames);
            String showdepURL = URLUtil.getURL(controllerURL,props);
            PageForward pf =
                new PageForward(ParamUtil.appendParams(showdepURL, "target,type,cmeTarget,cmeType",
                                                       request), true);
            setPageForward(pageInfo, pf);
            return pf;
        }
    }
  
    
    /**
     * Shows a "not implemented" error titled by the chosen operation. It restores both the
     * operations choice bean and the search bean so the page redraws unchanged.
     */
    protected void showNotImplMsg(HttpServletRequest request, PageInfo pageInfo)
    {
        Hashtable errors = null;
        String sChoice = request.getParameter("optionChoice");
        errors = new Hashtable();
        ResourceBundle rb =
        NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        errors.put("titleText", rb.getString(sChoice));
        errors.put("mainText",rb.getString("NOT_IMPL_YET"));
        request.setAttribute("errors", errors);
        request.setAttribute("operationsChoiceBean", 
                                         getOperationsChoiceBean(pageInfo));
        restoreObjectSearchBean(pageInfo);
    }
    

    @Override
    public Link[] getNavigatorPath(PageInfo pageInfo) {
        // Navigator links are built only for the object list and search pages. Every other page
        // gets null.
        if (pageInfo.getFileName().equals("/database/dbObjectsList")
            || pageInfo.getFileName().equals("/database/dbObjectsSearch")) {
            Vector links = new Vector();

            // Retrieve the page number from the cache.
            String pageNumStr = (String) getCachedObject(pageInfo, "pageNum");
            // Default page number used when none is cached or the cached value is blank. A
            // non-numeric cached value makes new Integer throw NumberFormatException.
            int pageNum = 5;
            if (pageNumStr != null && pageNumStr.trim().length() != 0) {
                pageNum = (new Integer(pageNumStr)).intValue();
            }

            DBObjectLinkFactory.addTargetLinks(pageInfo, links, pageNum);

            DBObjectsDataSource ds =
                (DBObjectsDataSource) getBean(pageInfo);
            DBObjectDescriptor desc = ds.getDescriptor();
            if (desc != null) {
                // Link (2): last search results.
                String id = desc.getMCWInfo().getDisplayName();

                HttpServletRequest request = pageInfo.getServletRequest();
                ResourceBundle rb =
                    ResourceBundle.getBundle(DBObjectMsg.class.getName(),
                                             request.getLocale());

                if (id != null) {
                    // The descriptor's display name is used directly as a bundle key. A null name
                    // adds no search-result link.
                    String pluralName = rb.getString(id);

                    DBObjectLinkFactory.addSearchResultLink(pageInfo, links,
                                                             pluralName);
                }
            }

            // The Vector is copied into an array in insertion order: target links first, then the
            // search-result link.
            Link[] path = new Link[links.size()];
            links.copyInto(path);
            return path;
        }

        return null;
    }

    /**
     * Drops all cached search state, including results, criteria, selected operation and object,
     * messages and the default tablespace. The next search therefore starts empty.
     */
    @Override
    protected void resetBean(PageInfo pageInfo) {
        removeCachedObject(pageInfo, "objectSearchBean");
        removeCachedObject(pageInfo, "", "operationsChoiceBean");
        removeCachedObject(pageInfo, "", "objectBean");
        removeCachedObject(pageInfo, "msgTable");
        removeCachedObject(pageInfo, "DBObjectsList");
        removeCachedObject(pageInfo, "searchCriteria");
        removeCachedObject(pageInfo, "dfTablespace");

    }


}
