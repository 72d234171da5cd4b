package oracle.sysman.db.adm;

import java.io.IOException;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import oracle.cabo.ui.data.IntegerDataObject;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.stor.DatafileMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emInternalSDK.core.uifwk.cabo.AccessibilityUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBObjectDescriptor;
import oracle.sysman.emo.adm.DBObjectDescriptors;
import oracle.sysman.emo.adm.DBObjectMultiSelItem;
import oracle.sysman.emo.adm.DBObjectsDataSource;
import oracle.sysman.emo.adm.DBObjectsTwoDUIDataSource;
import oracle.sysman.emo.adm.ErrorBean;
import oracle.sysman.emo.adm.storage.tablespace.TablespaceSummary;
import oracle.sysman.emo.db.pdb.exception.PDBException;

public class DatabaseObjectsSearchController extends DBController
{

    private static String  sNonOlapMessageType = "info";

    boolean m_bShowResults = true;

    /*****************************************************************
     * 
     * Check Operation
     * 
     *****************************************************************/

    public boolean operationAvailableForIndex(PageInfo pageInfo,
                                              Hashtable errors)
            throws ServletException, IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        DBObjectsDataSource dataSource = (DBObjectsDataSource) getBean(pageInfo);
        DBObjectDescriptor desc = dataSource.getDescriptor();
        String indexType = (String) dataSource.getDataAt(
                getSelectedIndex(pageInfo),
                desc.getNameColumnIndex() + 1);
        // The column after the name holds the index type; LOB indexes are rejected and the list is
        // redisplayed with the message.
        if (indexType.equalsIgnoreCase("LOB"))
        {
            ResourceBundle rb = NLSUtil.getBundle(
                    DBObjectMsg.class.getName(),
                    request);
            errors.put("mainText",
                    rb.getString("OP_NOT_AVAIL_FOR_LOB_INDEX"));
            request.setAttribute("errors", errors);
            setRequestAttributes(pageInfo);
            pageInfo.setFileName(onRedisplay(pageInfo));
            return false;
        }
        return true;
    }


    public boolean operationAvailableForDbLink(PageInfo pageInfo)
            throws ServletException, IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        DBObjectsDataSource dataSource = (DBObjectsDataSource) getBean(pageInfo);
        DBObjectDescriptor desc = dataSource.getDescriptor();

        Hashtable errors = new Hashtable();

        // Check PUBLIC-type dblink
        boolean isMultiSel = dataSource.isMultipleSelection();

        ResourceBundle rb = NLSUtil.getBundle(
                DBObjectMsg.class.getName(),
                request);
        // The logged-in name is upper-cased with the client locale before it is compared
        // case-sensitively with the schema; PUBLIC is compared case-insensitively.
        String loggedInAs = ((getLoggedInUserName(pageInfo))
                .toUpperCase(NLSUtil.getClientLocale(request)));
        // This null check runs after toUpperCase, so it cannot turn a null name into an empty
        // string; it only keeps loggedInAs non-null for the comparisons below.
        loggedInAs = (loggedInAs == null ? "" : loggedInAs);
        if (!isMultiSel)
        {
            // single selection
            String schema = (String) dataSource.getDataAt(
                    getSelectedIndex(pageInfo),
                    desc.getSchemaColumnIndex());
            // A link may be altered or dropped only when it is PUBLIC or owned by the logged-in
            // user.
            if ((!schema.equalsIgnoreCase("PUBLIC"))
                    && (!schema.equals(loggedInAs)))
            {
                // Can't alter/drop if not owner
                errors.put(
                        "mainText",
                        rb.getString("CANNOT_DELETE_DBLINK"));
                request.setAttribute(
                        "errors",
                        errors);
                // Let onRedisplay handle the rest
                setRequestAttributes(pageInfo);
                pageInfo.setFileName(onRedisplay(pageInfo));
                return false;
            }
            return true;
        }

        // multiple selection
        Vector snames = (Vector) getCachedObject(
                pageInfo,
                "",
                "DATABASE_LINK@@multiOpSnames");
        int size = (snames == null ? 0 : snames.size());

        for (int i = 0; i < size; i++)
        {
            String sname = (String) snames.elementAt(i);
            if ((!sname.equalsIgnoreCase("PUBLIC"))
                    && (!sname.equals(loggedInAs)))
            {
                // Can't alter/drop if not owner
                errors.put(
                        "mainText",
                        rb.getString("CANNOT_DELETE_DBLINK"));
                request.setAttribute(
                        "errors",
                        errors);
                // Let onRedisplay handle the rest
                setRequestAttributes(pageInfo);
                pageInfo.setFileName(onRedisplay(pageInfo));
                return false;
            }
        }
        return true;
    }


    public boolean operationAvailableForDatafile(PageInfo pageInfo)
            throws ServletException, IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        DBObjectsDataSource dataSource = (DBObjectsDataSource) getBean(pageInfo);

        DBObjectDescriptor desc = dataSource.getDescriptor();

        Locale locale = NLSUtil.getClientLocale(request);

        String name = (String) dataSource.getDataAt(
                getSelectedIndex(pageInfo),
                desc.getNameColumnIndex());

        // Tablespace of the selected datafile, cached below
        String tablespace = (String) dataSource.getDataAt(
                getSelectedIndex(pageInfo),
                desc.getNameColumnIndex() + 1);

        // Check for tablespace is not system
        String status = (String) dataSource.getDataAt(
                getSelectedIndex(pageInfo),
                desc.getNameColumnIndex() + 2);

        // A datafile whose third column reads SYSTEM is refused before any container switch, so no
        // switch back is needed on this path.
        if ("SYSTEM".equals(status))
        {
            ResourceBundle rb = NLSUtil.getBundle(
                    DatafileMsg.class.getName(),
                    request);
            Hashtable info = new Hashtable();
            MessageFormat msgFmt = new MessageFormat(
                    rb.getString("ERR_SYSTEM_TS"),
                    locale);
            Object[] args =
            { name };
            info.put(
                    "titleText",
                    rb.getString("CANT_DROP"));
            info.put(
                    "mainText",
                    msgFmt.format(args));
            request.setAttribute(
                    "info",
                    info);

            setRequestAttributes(pageInfo);
            pageInfo.setFileName(onRedisplay(pageInfo));
            return false;
        }

        // In a container database the connection is moved into the datafile's container before the
        // droppable check, and it must be moved back to root on both outcomes; any new return path
        // between here and the cache step must do the same.
        if (this.isCDB(request))
        {
            // Cross the container boundary
            switchContainer(
                    getEMConnection(pageInfo),
                    dataSource,
                    getSelectedIndex(pageInfo));
        }
        // The datafile check runs against the connection as switched above.
        if (!isDatafileDroppable(pageInfo, name))
        {
            if (this.isCDB(request))
            {
                switchContainerBackToRoot(getEMConnection(pageInfo));
            }
            ResourceBundle rb = NLSUtil.getBundle(
                    DatafileMsg.class.getName(),
                    request);
            Hashtable info = new Hashtable();
            MessageFormat msgFmt = new MessageFormat(
                    rb.getString("ERR_CANT_DROP"),
                    locale);
            Object[] args =
            { name };
            info.put(
                    "titleText",
                    rb.getString("CANT_DROP"));
            info.put(
                    "mainText",
                    msgFmt.format(args));
            request.setAttribute(
                    "info",
                    info);
            setRequestAttributes(pageInfo);
            pageInfo.setFileName(onRedisplay(pageInfo));
            return false;
        }
        if (this.isCDB(request))
        {
            switchContainerBackToRoot(getEMConnection(pageInfo));
        }
        // Cache the tablespace of the datafile
        setCachedObject(
                pageInfo,
                "dfTablespace",
                tablespace);
        return true;
    }

    protected PageForward onCreate(PageInfo pageInfo) throws ServletException,
                                            IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        DBObjectsDataSource dataSource = (DBObjectsDataSource) getBean(pageInfo);

        String otype = dataSource.getRealObjectType();
        // A null object type means there is nothing to create, so null is returned without
        // forwarding.
        if (otype == null)
            return null;

        // Form values are applied before the UNDO check and the descriptor lookup, which both
        // depend on the bean state.
        onSubmitForm(pageInfo);

        /* special case for UNDO segment creation */
        if (otype.equalsIgnoreCase("RB_SEGMENT")
                && isUndoMgmt(pageInfo))
            return null;

        DBObjectDescriptor desc = (DBObjectDescriptors.getDescriptor(
                otype,
                getEMConnection(pageInfo),
                this.isCDB(request)));
        HashMap props = new HashMap();
        props.put(
                "cancelURL",
                getCreateCancelURL(pageInfo));
        props.put(
                "event",
                "create");
        props.put(
                "otype",
                otype);

        String url = desc.getUrl();
        url = request.getContextPath() + url;

        String baseURL = URLUtil.getURL(
                url,
                props);

        // Append core ReqParams
        String createURL = ParamUtil.appendParams(
                baseURL,
                "target,type,cmeTarget,cmeType",
                request);

        return new PageForward(
                createURL,
                true);
    }

    /**
     * Forward to load java source
     */
    public PageForward onLoadJava(PageInfo pageInfo)
            throws ServletException, IOException
    {
        DBObjectsDataSource dataSource = (DBObjectsDataSource) getBean(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();

        // Load and drop Java always target the JAVASOURCE descriptor; the real object type is
        // passed along as trueOtype.
        String otype = "JAVASOURCE";

        HashMap props = new HashMap();
        props.put(
                "trueOtype",
                dataSource.getRealObjectType());
        props.put(
                "cancelURL",
                getSearchRedisplayUrl(pageInfo));

        props.put(
                "event",
                "loadjava");
        props.put(
                "otype",
                otype);

        // set parameters in cache
        setCachedObject(
                pageInfo,
                "prevPage",
                request.getParameter("pageName"));
        setCachedObject(
                pageInfo,
                "cancelURL",
                getSearchRedisplayUrl(pageInfo));

        DBObjectDescriptor desc = (DBObjectDescriptors.getDescriptor(otype,
                                                   getEMConnection(pageInfo),
                                                   this.isCDB(request)));
        String url = desc.getUrl();
        url = request.getContextPath() + url;

        String loadJavaURL = URLUtil.getURL(
                url,
                props);

        return new PageForward(
                ParamUtil.appendParams(
                        loadJavaURL,
                        "target,type,cmeTarget,cmeType",
                        request),
                true);
    }

    /**
     * Forward to drop java
     */
    public PageForward onDropJava(PageInfo pageInfo)
            throws ServletException, IOException
    {
        DBObjectsDataSource dataSource = (DBObjectsDataSource) getBean(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();

        String otype = "JAVASOURCE";

        HashMap props = new HashMap();
        props.put(
                "trueOtype",
                dataSource.getRealObjectType());
        props.put(
                "cancelURL",
                getSearchRedisplayUrl(pageInfo));
        props.put(
                "event",
                "dropjava");
        props.put(
                "otype",
                otype);
        // set parameters in cache
        setCachedObject(
                pageInfo,
                "prevPage",
                request.getParameter("pageName"));
        setCachedObject(
                pageInfo,
                "cancelURL",
                getSearchRedisplayUrl(pageInfo));

        DBObjectDescriptor desc = (DBObjectDescriptors.getDescriptor(otype,
                                                   getEMConnection(pageInfo),
                                                   this.isCDB(request)));
        String url = desc.getUrl();
        url = request.getContextPath() + url;

        String dropJavaURL = URLUtil.getURL(
                url,
                props);

        return new PageForward(
                ParamUtil.appendParams(
                        dropJavaURL,
                        "target,type,cmeTarget,cmeType",
                        request),
                true);
    }

    /*****************************************************************
     * 
     * Handle search for the Database Objects
     * 
     *****************************************************************/

    /**
     * Get the selected index of the database objects table
     */
    protected int getSelectedIndex(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        DBObjectsDataSource bean = (DBObjectsDataSource) getBean(pageInfo);

        // The request parameter is the row's position on the visible page, so the first visible
        // row's absolute index is added; for example row 2 on a page starting at row 25 gives 27.
        // A missing or non-numeric parameter throws NumberFormatException.
        int relativeIndex = Integer.parseInt(request.getParameter("objectsTwoDUIDataSource:selected"));

        int index = relativeIndex
                + bean.getObjectsTwoDUIDataSource().getIndexOfFirstVisibleRow();

        return index;
    }

    protected Vector getSelectedIndexes(PageInfo pageInfo)
    {
        Vector indexes = new Vector();
        DBObjectsDataSource dataSource = (DBObjectsDataSource) getBean(pageInfo);
        Vector selectionList = dataSource.getObjectsSelectionList();
        // Indexes are positions in the selection list, boxed as Integer, in ascending order; an
        // empty list gives an empty vector.
        for (int i = 0; i < selectionList.size(); i++)
        {
            DBObjectMultiSelItem item = (DBObjectMultiSelItem) selectionList.elementAt(i);
            if (item.m_isSelected)
                indexes.add(new Integer(i));
        }

        return indexes;
    }

    /**
     * Handle Search
     */
    protected String handleSearch(PageInfo pageInfo) throws ServletException,
                                             IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        String pageNumStr = request.getParameter("pageNum");
        if (pageNumStr != null && pageNumStr.trim().length() != 0)
            setCachedObject(
                    pageInfo,
                    "pageNum",
                    pageNumStr);

        /*
         * The search form has been submitted. Call onSubmitForm to set all the
         * form values that did not have client side validation.
         */

        Hashtable errors = onSubmitForm(pageInfo);
        DBObjectsDataSource searchBean = (DBObjectsDataSource) getBean(pageInfo);

        // When launched from a table page, the object and schema names are wrapped in double
        // quotes and search mode 1 is set; a missing oname or sname becomes the text null inside
        // the quotes.
        if (request.getParameter("fromTable") != null)
        { // launched from a table page
            searchBean.setObjectName("\""
                    + request.getParameter("oname")
                    + "\"");
            searchBean.setSchemaName("\""
                    + request.getParameter("sname")
                    + "\"");
            searchBean.setIndexSearchBy(1);
        }

        //do population ONLY for successful Validation
        if (errors == null || errors.isEmpty())
        {
            errors = onSearch(pageInfo);

            if (errors != null && !errors.isEmpty())
            {
                String msg = (String) errors.get("mainText");
                // An ORA-942 failure clears the errors, so the page renders as if the search
                // succeeded; any other message is kept. The message is assumed non-null whenever
                // errors is non-empty.
                boolean isOra942 = msg.indexOf("ORA-942") != -1;
                if (isOra942)
                    errors = null;
            }
        }

        // Both branches return the same page; on error the search and operations beans are also
        // placed on the request.
        if (errors != null && !errors.isEmpty())
        {
            request.setAttribute(
                    "objectSearchBean",
                    searchBean);
            request.setAttribute(
                    "operationsChoiceBean",
                    getOperationsChoiceBean(pageInfo));
            return "/database/dbObjectsList";
        }
        return "/database/dbObjectsList";
    }

    /**
     * Handle No search for Database Object search
     */
    @SuppressWarnings("unchecked")
    protected String handleNoSearch(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        // The cached result list is dropped first so that a stale list is never shown with the new
        // form state.
        removeCachedObject(
                pageInfo,
                "DBObjectsList");

        String pageNumStr = request.getParameter("pageNum");
        if (pageNumStr != null && pageNumStr.trim().length() != 0)
            setCachedObject(
                    pageInfo,
                    "pageNum",
                    pageNumStr);

        onSubmitForm(pageInfo);

        DBObjectsDataSource searchBean = (DBObjectsDataSource) getBean(pageInfo);
        searchBean.setEMConnection(getEMConnection(pageInfo));

        // Set the schema name when in rep mode
        setSchemaNameForRepMode(
                pageInfo,
                searchBean);

        String finalOType = BeanUtils.convertObjType(getRealOType(pageInfo));

        // When Java is not enabled in the database, a Java object type falls back to the first
        // available object type and an update message is shown; with no type list the Java type is
        // kept.
        if ((finalOType.equals("JAVACLASS") || finalOType.equals("JAVASOURCE"))
                && !DBObjectsDataSource.isEnabledJAVA(getEMConnection(pageInfo)))
        {
            String[] types = searchBean.getObjectTypesId();
            if (types != null)
            {
                ResourceBundle rb = NLSUtil.getBundle(
                        DBObjectMsg.class.getName(),
                        request);
                MessageFormat msgFmt = new MessageFormat(
                        rb.getString("JAVA_NOT_AVAIL_MSG"),
                        NLSUtil.getClientLocale(request));
                Object[] args =
                { rb.getString(finalOType) };
                Hashtable info = new Hashtable();
                info.put(
                        "titleText",
                        rb.getString("UPDATE_MESSAGE"));
                info.put(
                        "mainText",
                        msgFmt.format(args));
                request.setAttribute(
                        "info",
                        info);
                // Fall back to the first available object type
                finalOType = types[0];
            }
        }

        // The object type must be set before onNoSearch and before the OLAP check below, which
        // reads finalOType.
        searchBean.setRealObjectType(finalOType);
        searchBean.setShowResults(false);

        searchBean.onNoSearch();

        // For cubes and measure folders without the OLAP option, the notice is cached under the
        // info key rather than placed on the request.
        if ("CUBE".equalsIgnoreCase(finalOType)
                || "MEASFLDR".equalsIgnoreCase(finalOType))
        { //cube or Measure Folder
            if (!DBObjectsDataSource.isEnabledOLAP(getEMConnection(pageInfo)))
            { // OLAP option is not installed
                Hashtable errors = new Hashtable();
                ResourceBundle rb = NLSUtil.getBundle(
                        DBObjectMsg.class.getName(),
                        request);

                errors.put(
                        "titleText",
                        rb.getString("INFORMATION"));
                errors.put(
                        "mainText",
                        rb.getString("OLAP_UNAVAILABLE"));
                setCachedObject(
                        pageInfo,
                        sNonOlapMessageType,
                        errors);
            }
        }

        DBObjectsTwoDUIDataSource listUIBean = new DBObjectsTwoDUIDataSource(
                searchBean);

        request.setAttribute(
                "DBObjectsList",
                listUIBean);
        request.setAttribute(
                "objectSearchBean",
                searchBean);

        request.setAttribute(
                "operationsChoiceBean",
                getOperationsChoiceBean(pageInfo));

        // Cache the list UI bean
        setCachedObject(
                pageInfo,
                "DBObjectsList",
                listUIBean);
        setCachedObject(
                pageInfo,
                "objectSearchBean",
                searchBean);

        searchBean.setRequest(request);
        searchBean.setPageInfo(pageInfo);
        return "/database/dbObjectsList";
    }

    protected Hashtable onSearch(PageInfo pageInfo) throws ServletException,
                                           IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        // The previous result list is dropped before validation, so a failed search leaves no
        // cached list.
        removeCachedObject(
                pageInfo,
                "DBObjectsList");

        DBObjectsDataSource searchBean = (DBObjectsDataSource) getBean(pageInfo);
        // The option choice is reset so that a stale operation choice does not carry into the new
        // search.
        searchBean.setOptionChoice("");
        Hashtable errors = searchBean.validate();

        ResourceBundle rb = NLSUtil.getBundle(
                DBObjectMsg.class.getName(),
                request);
        if (errors == null)
        {
            searchBean.setEMConnection(getEMConnection(pageInfo));

            getOperationsChoiceBean(pageInfo).setDescriptor(searchBean.getDescriptorfromDescriptors());

            try
            {
                // Tablespace searches clear the size totals before populate and rebuild the
                // summary afterwards with a forced refresh, so the totals match the new rows.
                if (searchBean.isTablespaceType())
                {
                    searchBean.clearTablespaceSizeInfo();
                    searchBean.populate();

                    //populating/repopulating tableSpaceSummaryBean element again for Tablespace Summary display 
                    initTableSpaceSummary(
                            pageInfo,
                            searchBean.isTablespaceType(),
                            true);
                }
                else
                {
                    searchBean.populate();
                }

            }
            catch (java.sql.SQLException e)
            {
                errors = new Hashtable();

                errors.put(
                        "titleText",
                        rb.getString("DB_ERROR"));
                errors.put(
                        "mainText",
                        e.getMessage());

                setErrorBean(
                        request,
                        new ErrorBean(
                                request.getLocale(),
                                e));
            }
            catch (PDBException e)
            {
                errors = new Hashtable();

                errors.put(
                        "titleText",
                        rb.getString("DB_ERROR"));
                errors.put(
                        "mainText",
                        e.getMessage());

                setErrorBean(
                        request,
                        new ErrorBean(
                                request.getLocale(),
                                e));
            }
        }

        // The list and beans are published and cached only on success; the show-results flag is
        // set either way.
        if (errors == null)
        {
            DBObjectsTwoDUIDataSource listUIBean = new DBObjectsTwoDUIDataSource(
                    searchBean);

            displayAdequateMessage(pageInfo);

            request.setAttribute(
                    "DBObjectsList",
                    listUIBean);
            request.setAttribute(
                    "objectSearchBean",
                    searchBean);
            request.setAttribute(
                    "operationsChoiceBean",
                    getOperationsChoiceBean(pageInfo));

            // Cache the list UI bean
            setCachedObject(
                    pageInfo,
                    "DBObjectsList",
                    listUIBean);
            setCachedObject(
                    pageInfo,
                    "objectSearchBean",
                    searchBean);

            searchBean.setRequest(request);
            searchBean.setPageInfo(pageInfo);
        }

        this.m_bShowResults = true;
        return errors;
    }

    /**
     * <p>
     * populate and return tablespacesummarybean.
     * 
     * @return TablespaceSummary bean
     */
    private TablespaceSummary getTablespaceSummaryBean(PageInfo pageInfo,
            String target, String type, boolean bRefresh) throws PDBException,
                                                         SQLException
    {
        pageInfo.getServletRequest();
        // The cache key joins target and type; for example target db1 and type oracle_database
        // give tableSpaceSummaryBeandb1oracle_database.
        String key = "tableSpaceSummaryBean" + target + type;

        // Try to get cached bean
        TablespaceSummary tblspaceSummary = (TablespaceSummary) getCachedObject(
                pageInfo,
                key);
        // A missing cached bean is always refreshed, whatever the caller passed.
        if (tblspaceSummary == null)
        {
            tblspaceSummary = new TablespaceSummary();
            bRefresh = true;

        }

        if (bRefresh)
        {
            DBObjectsDataSource searchBean = (DBObjectsDataSource) getBean(pageInfo);
            String objectName = searchBean.getObjectName();
            // With no name filter, or the %% pattern, the totals come from the search rows;
            // otherwise the summary queries the connection itself.
            if ((objectName == null) || ("".equals(objectName.trim()))
                    || ("%%".equals(objectName)))
            {
                tblspaceSummary.initialize(
                        searchBean.getRowCount(),
                        ((DBObjectsDataSource) searchBean).getTbspTotalSizeDB(),
                        ((DBObjectsDataSource) searchBean).getTbspTotalUsedDB(),
                        ((DBObjectsDataSource) searchBean).getTbspTotalFreeDB());
            }
            else
            {
                tblspaceSummary.initialize(getEMConnection(pageInfo));
            }
        }

        // Put the new bean in the cache
        setCachedObject(
                pageInfo,
                key,
                tblspaceSummary);
        return tblspaceSummary;
    }

    /**
     * <p>
     * Init TableSpaceSummaryBean.
     * 
     * @param bRefresh
     *            true to refresh the Tablespace Summary
     * @return TablespaceSummary bean
     */
    private TablespaceSummary initTableSpaceSummary(PageInfo pageInfo,
            boolean isTablespaceType, boolean bRefresh) throws PDBException,
                                                       SQLException
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        TablespaceSummary tblspaceSummary = null;
        request.setAttribute(
                "isTableSpaceSummary",
                "false");
        request.setAttribute(
                "isNotRacinst",
                "true");
        // Both attributes get defaults first, so the page sees false and true even when no summary
        // is built.
        if ((pageInfo != null) && (isTablespaceType))
        {
            String target = request.getParameter("target");
            String type = request.getParameter("type");

            tblspaceSummary = getTablespaceSummaryBean(
                    pageInfo,
                    target,
                    type,
                    bRefresh);
            if (tblspaceSummary != null)
            {
                tblspaceSummary.setLocale(NLSUtil.getClientLocale(request));
                tblspaceSummary.setPageInfo(pageInfo);

                boolean accessibleModeEnabled = AccessibilityUtil.isInAccessibleMode(request);

                // Calculate the row header indices to be used for Sum table
                int sumRowHeaderIndex = 3;

                // Set the row header indices to be used for Sum table
                IntegerDataObject iobsum = new IntegerDataObject(
                        sumRowHeaderIndex + 1);
                ListDataObjectList ilistsum = new ListDataObjectList(
                        1);
                ilistsum.addItem(iobsum);
                request.setAttribute(
                        "rowHeaderIndicesSum",
                        ilistsum);

                // Determine the data format type to be used for Sum table
                String dataFormat = accessibleModeEnabled ? "numberFormat"
                        : "textFormat";
                request.setAttribute(
                        "dataFormatSum",
                        dataFormat);

                request.setAttribute(
                        "accessibleModeDisabled",
                        !accessibleModeEnabled);

                // Cache the exported Tablespace Summary bean in the request
                request.setAttribute(
                        "tableSpaceSummaryBean",
                        tblspaceSummary);
                request.setAttribute(
                        "isTableSpaceSummary",
                        "true");
                // RAC instance targets are flagged as not being a non-RAC instance
                if (RacTargetUtil.isRac(pageInfo)
                        && !"rac_database".equals(type))
                    request.setAttribute(
                            "isNotRacinst",
                            "false");
                else
                    request.setAttribute(
                            "isNotRacinst",
                            "true");
            }
            return tblspaceSummary;
        }
        return tblspaceSummary;
    }

    /**
     * <p>
     * Get TablespaceSummaryBean ONLY.
     */
    private TablespaceSummary getTablespaceSummaryBean(PageInfo pageInfo,
            boolean isTablespaceType)
    {
        // No refresh is forced here, so a cached summary is reused when one exists.
        if (pageInfo == null)
            return null;

        HttpServletRequest request = pageInfo.getServletRequest();
        TablespaceSummary tblspaceSummary = null;
        try
        {
            try
            {
                tblspaceSummary = initTableSpaceSummary(
                        pageInfo,
                        isTablespaceType,
                        false);
            }

            catch (java.sql.SQLException e)
            {
                ResourceBundle rb = NLSUtil.getBundle(
                        DBObjectMsg.class.getName(),
                        request);

                Hashtable errors = new Hashtable();
                errors.put(
                        "titleText",
                        rb.getString("DB_ERROR"));
                errors.put(
                        "mainText",
                        e.getMessage());
                request.setAttribute(
                        "errors",
                        errors);

            }
            catch (PDBException e)
            {
                ResourceBundle rb = NLSUtil.getBundle(
                        DBObjectMsg.class.getName(),
                        request);

                Hashtable errors = new Hashtable();
                errors.put(
                        "titleText",
                        rb.getString("DB_ERROR"));
                errors.put(
                        "mainText",
                        e.getMessage());
                request.setAttribute(
                        "errors",
                        errors);

            }
        }
        catch (Throwable e)
        {}
        return tblspaceSummary;
    }

    /**
     * Gets the new page URL; null when an event is pending for an existing
     * search bean.
     */
    @Override
    protected String getNewPage(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        // A search bean parameter with a pending event returns null so that the event is handled
        // on the existing bean; otherwise the default page is used.
        Object bean = request.getParameter("objectSearchBean");

        if (bean != null)
        {
            String event = request.getParameter("event");
            if (event != null && !event.equals(""))
                return null;
            else
                return getDefaultURL();
        }
        // otherwise no bean 
        // Create a new bean and set it to the request for re-direct.
        DBObjectsDataSource searchBean = (DBObjectsDataSource) getBean(pageInfo);
        request.setAttribute(
                "objectSearchBean",
                searchBean);
        return getDefaultURL();
    }

    /**
     * Gets the default URL.
     * 
     * @return default URL
     */
    protected String getDefaultURL()
    {
        return "/database/dbObjectsList";
    }

    protected DBObjectDescriptor getObjectDescriptor(PageInfo pageInfo)
            throws ServletException, IOException
    {
        // The search bean is read from the cache, so this requires a prior search or no-search
        // call to have cached it.
        DBObjectsDataSource bean = (DBObjectsDataSource) getCachedObject(
                pageInfo,
                "objectSearchBean");

        DBObjectDescriptor desc = bean.getDescriptor();
        return desc;
    }
}
