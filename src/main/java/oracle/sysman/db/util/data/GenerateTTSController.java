package oracle.sysman.db.util.data;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.impexp.ExportMsg;
import oracle.sysman.db.rsc.impexp.TransportMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.remoteBrowser.RemoteBrowserController;
import oracle.sysman.emInternalSDK.core.uifwk.servlet.ServletUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.data.TableUIDataSource;
import oracle.sysman.emSDK.sch.ScheduleBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.util.data.DatafileItem;
import oracle.sysman.emo.util.data.SelTablespacesTableBean;
import oracle.sysman.emo.util.data.TTSAttributes;

import org.apache.log4j.Priority;

/**
 * This class extends TTSController and implements the
 * onEvent() method. This is the main class
 * that does all the event handling for a table space generation operation.
 */

public class GenerateTTSController extends TTSController implements TTSConstants
{
    /** Constant of the phase Select Tablespaces. */
    private static final String SELECT_TABLESPACES_PHASE = "1";

    /** Constant of the phase Options. */
    private static final String OPTIONS_PHASE = "2";

    /** Constant of the phase Files. */
    private static final String FILES_PHASE = "4";

    /**
     * Process a page event.
     *
     * @param  event the name of the event
     *               (null if no button was directly pressed)
     * @param  pageInfo  the current working context
     * @return  the URL (relative to the controller) of the next page to be displayed
     */
    protected String onEvent(
            String      event,
            PageInfo    pageInfo) throws ServletException, IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String pageName = request.getParameter("pageName");
        String newPage = null;
        if (pageName == null)
        {
            pageName = "";
        }

        newPage = super.onEvent(event, pageInfo);
        if (newPage != null)
        {
            return newPage;
        }

        request.setAttribute("emConnection", getEMConnection(pageInfo));

        // If bean has cancelled or finished, then event is null.
        if (event == null || event.equals(""))
        {
            return handleNullEvent(pageInfo);
        }
        // Handle Generate
        if (event.equals("generatetts"))
        {
            return handleGenerateEvent(pageInfo);
        }
        else if (event.equals("submitGenerateJob"))
        {
            GenerateTTSBean generateBean = getGenerateBean(pageInfo);
            EMSecurityContext sc = EMSecurityContext.getSecurityContext();
            generateBean.setSecurityContext(sc);
            generateBean.setProcessingType("submitGenerateTTSJob");
            request.setAttribute("processBean", generateBean);

            //internationalization for the progress description
            ResourceBundle rb = NLSUtil.getBundle(TransportMsg.class.
                                                  getName(),
                                                  request);
            generateBean.setProgressDescription(rb.getString(
                "PROGRESS_MSG_GENERATE_TTS"));

            //Pass a private repository connection to the TTS object.
            generateBean.getTTSObject().setRepositoryConnection(
                getPrivateRepConnection(pageInfo));

            generateBean.startProcessing();
            return "/database/data/" + "ttsProcessing";
        }

        // Page events

        // Select Tablespaces (main page)
        if (pageName.equals("/database/data/ttsGenerateSelectTablespaces"))
        {
            if (event.equals("addItems"))
            {
                return handleAddEvent(pageInfo);
            }
            else if (event.equals("deleteItems"))
            {
                return handleRemoveItemsEvent(pageInfo);
            }
            else if (event.equals("checkContainment"))
            {
                return handleContaimentCheck(pageInfo);
            }
        }

        // Select Tablespaces (Add tablespace -> Available Tablespaces page)
        else if (pageName.equals("/database/data/ttsGenerateAvailTablespaces"))
        {
            if (event.equals("selectItems"))
            {
                return handleSelectItems(pageInfo);
            }
            else if (event.equals("cancelSelect"))
            {
                if (pageName.equals(
                        "/database/data/ttsGenerateAvailTablespaces"))
                {
                    return "/database/data/"
                           + "ttsGenerateSelectTablespaces";
                }
            }
            else if (event.equals("search"))
            {
                return handleSearch(pageInfo);
            }
        }
        else if (event.equals("ok"))
        {
            return handleFinshEvent(pageInfo);
        }
        else if (event.equals("createDirNo"))
        {
            request.setAttribute("prevPage", request.getParameter("prevPage"));
            request.setAttribute("nextPage", request.getParameter("nextPage"));

            return request.getParameter("prevPage");
        }
        // The prevPage parameter is used only to communicate whether the page has to go DIRECTLY
        // to ttsGenerateSchedule or to ttsGenerateFiles.
        else if (event.equals("createDirYes"))
        {
            GenerateTTSBean generateBean = getGenerateBean(pageInfo);
            request.setAttribute("prevPage", request.getParameter("prevPage"));
            request.setAttribute("nextPage", request.getParameter("nextPage"));
            String prevPage = request.getParameter("prevPage");
            if (prevPage.equals("/database/data/ttsGenerateFiles"))
            {
                if (generateBean.isCopyDatafiles() &&
                    !generateBean.isConvertDatafiles())
                {
                    String copyDatafileDir = generateBean.getDumpFileDir();
                    generateBean.populateAllNewDatafilesDir(copyDatafileDir);
                }
                generateBean.setTrainIndex(
                        Integer.parseInt("5") - 1);
                generateBean.setNavValue(Integer.parseInt("5"));
            }
            else if (prevPage.equals("/database/data/ttsGenerateConversion"))
            {
                generateBean.setTrainIndex(
                        Integer.parseInt(FILES_PHASE) - 1);
                generateBean.setNavValue(Integer.parseInt(FILES_PHASE));
            }
            setDatafilesInAttr(pageInfo);

            return request.getParameter("nextPage");
        }


        getGenerateBean(pageInfo).setMaxNavValue(6);
        return null;
    }

    /**
     * Handle containment check event.
     *
     * @param   pageInfo
     * @return  the URL (relative to the controller) of the next page to be displayed
     */
    private String handleContaimentCheck(PageInfo pageInfo)
    {
        pageInfo.getServletRequest();
        Hashtable errors = onSubmitForm(pageInfo);
        GenerateTTSBean generateBean = getGenerateBean(pageInfo);
        return processCheckContainment(pageInfo, generateBean, errors, true);
    }

    /**
     * Process a check containment operation.
     *
     * @param pageInfo
     * @param generateBean
     * @param errors
     * @return the URL (relative to the controller) of the next page to be displayed
     */
    private String processCheckContainment(PageInfo pageInfo,
                                           GenerateTTSBean generateBean,
                                           Hashtable errors,
                                           boolean samePage)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String pageName = request.getParameter("pageName");

        ResourceBundle rb = NLSUtil.getBundle(TransportMsg.class.getName(),
                                              request);

        //if containment operation in progress then dont allow to navigate to next page
        if (!generateBean.processingDone())
        {
            errors.put("titleText",
                       rb.getString("ERROR_CONTAINMENT_IN_PROGRESS_TITLE"));
            errors.put("mainText", rb.getString(
                "ERROR_CONTAINMENT_IN_PROGRESS_MSG"));
            request.setAttribute("errors", errors);
            if (!samePage)
            {
                generateBean.setTrainIndex(
                    Integer.parseInt(SELECT_TABLESPACES_PHASE) - 1);
                generateBean.setNavValue(Integer.
                                         parseInt(SELECT_TABLESPACES_PHASE));
            }
            return pageName;
        }
        String nextPage = null;

        if (samePage)
        {
            nextPage = pageName;
        }
        else
        {
            //if conversion is allowed then go to ttsGenerateOptions
            if (generateBean.isConvertAvailable())
            {
                nextPage =
                        "/database/data/" + "ttsGenerateOptions";
            }
            else //by-pass ttsGenerateOptions
            {
                generateBean.setTrainIndex(Integer.parseInt(FILES_PHASE) - 1);
                generateBean.setNavValue(Integer.parseInt(FILES_PHASE));
                nextPage = "/database/data/" + "ttsGenerateFiles";
            }
        }
        request.setAttribute("processBean", generateBean);
        request.setAttribute("prevPage", pageName);
        request.setAttribute("nextPage", nextPage);
        if (samePage)
        {
            generateBean.setProcessingType(
                    "processCheckContainmentSamePage");
        }
        else
        {
            generateBean.setProcessingType("processCheckContainment");
        }

        generateBean.setProgressDescription(rb.getString(
                "CHECK_CONTAINMENT_BEING_MADE"));
        //Pass a private repository connection to the TTS object.
        generateBean.getTTSObject().setRepositoryConnection(
                getPrivateRepConnection(pageInfo));

        generateBean.startProcessing();
        return "/database/data/" + "ttsProcessing";
    }

    /**
     * Store the datafiles table contents in the TTS attributes.
     *
     * @param pageInfo
     */
    private void setDatafilesInAttr(PageInfo pageInfo)
    {
        GenerateTTSBean generateBean = getGenerateBean(pageInfo);
        TTSAttributes ttsAttr = null;
        try
        {
            ttsAttr = generateBean.getTTSAttributes();
        }
        catch (Exception e)
        {
            //try to swallow the exception.
        }
        if (ttsAttr != null)
        {
            ttsAttr.setDatafiles(getDatafiles(
                    generateBean.getDatafilesTableUI()));
        }
    }

    /**
     * Handle the finish (ok) event.
     *
     * @param pageInfo
     * @return the URL (relative to the controller) of the next page to be displayed
     */
    private String handleFinshEvent(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String pageName = request.getParameter("pageName");
        GenerateTTSBean generateBean = getGenerateBean(pageInfo);

        Hashtable errors = onSubmitForm(pageInfo);
        if (errors != null && !errors.isEmpty())
        {
            request.setAttribute("errors", errors);
            return pageName;
        }
        else
        {
            String dmpDirToCreate = generateBean.getTTSAttributes().
                                    dmpDirToCreate;
            if (dmpDirToCreate != null && !dmpDirToCreate.trim().equals(""))
            {
                return dirCreation(request, errors, dmpDirToCreate);
            }
            else
            {
                generateBean.setTrainIndex(Integer.parseInt("6") - 1);
                generateBean.setNavValue(Integer.parseInt("6"));
                return "/database/data/" +
                                "ttsGenerateReview";
            }
        }
    }

    /**
     * Process a refresh event.
     *
     * @param  pageInfo
     * @return  the URL (relative to the controller) of the next page to be displayed
     */
    public String handleRefreshEvent(PageInfo pageInfo)
    {
//  check whether job creation is finished or not
//  if not finished then return requested pageName
//  then check for success of job submission
//  if not success then display review page with  errors
//  if success then forward to the jobs page
//  Remove the cached cancel URL

        GenerateTTSBean generateBean = getGenerateBean(pageInfo);

        //if operation is not "submitGenerateTTSJob" then call super.handleRefreshEvent
        if (!generateBean.getProcessingType().equals("submitGenerateTTSJob"))
        {
            return super.handleRefreshEvent(pageInfo);
        }

        HttpServletRequest request = pageInfo.getServletRequest();
        String pageName = request.getParameter("pageName");
        NLSUtil.getBundle(TransportMsg.class.getName(), request);
        ResourceBundle resourceBundle = ResourceBundle.getBundle(ExportMsg.class.getName(),
                                            NLSUtil.getClientLocale(request));
        Hashtable errors = new Hashtable();
        String error = null;

        //set bean in "processBean" for checking error status
        request.setAttribute("processBean", generateBean);

        // if check is not done then request pageName
        if (!generateBean.processingDone())
        {
            return pageName;
        }

        if (generateBean.processingError())
        {
            pageName = "/database/data/ttsGenerateReview";

            errors.put("titleText", resourceBundle.getString("ERROR_SUBMIT_FAILURE_TITLE"));

            error = generateBean.getError();
            if (error != null && !error.trim().equals(""))
            {
                errors.put("mainText", error);
                request.setAttribute("errors", errors);
            }
        }
        else
        {
            String execId = generateBean.getTTSObject().getExecId();
            Hashtable props;
            String destination;
            String url;
            PageForward pf;

            props = new Hashtable();

            props.put("jobName",generateBean.getTTSObject().getJobName());

            props.put("execId",execId);

            props.put("action", "jobCreated");

            //resolve URL specified
            destination = ServletUtil.getServletContextPath(request, "jobs/jobsTable");

            //Add parameters to URL.
            url = URLUtil.getURL(destination, props, null);
            if(!generateBean.m_targetType.equals("oracle_pdb"))
            {
                url = ParamUtil.appendParams(url, "target,type", request);
            }
            else
            {
                url = ParamUtil.appendParams(url, "target,type,cmeTarget,cmeType", request);
            }
            pf = new PageForward(url, true);
            setPageForward(pageInfo, pf);
            removeCachedObject(pageInfo, "cancelURL");
            pageName = null;
        }
        return pageName;
    }

    /**
     * Convert the rows of the datafiles table into a DatafileItem array.
     *
     * @param uiDataSource
     * @return  an array of DatafileItem
     */
    public static DatafileItem[] getDatafiles(AddDatafileTableUI uiDataSource)
    {
        if(uiDataSource == null)
            return null;

        AddDatafileTableDS source = (AddDatafileTableDS) uiDataSource.
                                        getTwoDDataSource();
        int rowCount = source.getRowCount();

        DatafileItem[] datafiles = null;
        if (rowCount > 0)
        {
            datafiles = new DatafileItem[rowCount];
            source.sort(0, true);
            for (int i = 0; i < rowCount; i++)
            {
                datafiles[i] = new DatafileItem();
                datafiles[i].name = (String) source.getDataAt(i, 0);
                datafiles[i].newName = (String) source.getDataAt(i, 1);
                datafiles[i].size = (String) source.getDataAt(i, 2);
            }
        }

        return datafiles;
    }



    /**
     * Handle available tablespace page event.
     *
     * @param pageInfo
     * @return the URL (relative to the controller) of the next page to be displayed
     * @throws ServletException
     * @throws IOException
     */
    private String handleSelectItems(PageInfo pageInfo)
        throws ServletException, IOException
    {
        Hashtable errors = onSubmitForm(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();
        String dest = request.getParameter("pageName");
        if (errors != null && !errors.isEmpty())
        {
            request.setAttribute("errors", errors);
        }
        else
        {
            dest = handleSelectTablespaces(pageInfo);
        }
        return dest;
    }

    /**
     * Handles the Select Tablespaces event when the user presses the OK
     * button.
     *
     * @param  pageInfo
     * @return    the destination page
     * @throws
     *      javax.servlet.ServletException
     *      java.io.IOException
     */
    private String handleSelectTablespaces(PageInfo pageInfo)
        throws ServletException, IOException
    {

        HttpServletRequest request = pageInfo.getServletRequest();
        String dest = "/database/data/ttsGenerateSelectTablespaces";

        // this line returns the bean that is used for selected tablespaces table
        SelTablespacesTableBean selTableBean =
                getSelTablespacesTableBean(pageInfo);
        // this line returns the bean that is used for available tablespaces table
        TTSAvailableTbsTableBean availTableBean =
                getAvailTablespacesTableBean(pageInfo);

        if (selTableBean == null)
        {
            return dest;
        }

        if (availTableBean == null)
        {
            return dest;
        }

        String source = "availTablespaceTable";
        Vector selectedRows = availTableBean.getSelectedRows();
        setSelectedRows(request, source,
                        getIndexOfFirstVisibleRow(pageInfo, source),
                        selectedRows);

        availTableBean.setSelectedRows(selectedRows);

        Vector selectedTablespaceNames;
        selectedTablespaceNames =
                availTableBean.getAvailObjectNames(selectedRows);

        selTableBean.addSelObjectNames(selectedTablespaceNames);
        selTableBean.setSelectedIndex(0);
        selTableBean.resetSortStatus();

        // clear avail selected rows information as those rows are moved to selected tablespaces
        // If this is not cleared then there is a problem when user chooses to add twice.
        availTableBean.clearSelectedRows();
        return dest;
    }


    /**
     * Updates the selected rows from the check boxes submitted for the given table.
     *
     * @param request
     * @param source
     * @param indexOfFirstVisibleRow
     * @param selectedRows
     */
    private void setSelectedRows(HttpServletRequest request, String source,
                                 int indexOfFirstVisibleRow,
                                 Vector selectedRows)
    {
        final String SELECTED = "selected";

        String lengthParam = request.getParameter(source + ":length");

        int length = 0;
        if (null != lengthParam)
        {
            length = Integer.parseInt(lengthParam);
        }

        Vector offRows = new Vector();

        for (int i = 0; i < length; i++)
        {
            offRows.addElement(Integer.toString(i + indexOfFirstVisibleRow));
        }

        String name;
        String index;
        int idx;

        for (Enumeration paramNames = request.getParameterNames();
             paramNames.hasMoreElements(); )
        {
            name = (String) paramNames.nextElement();

            StringTokenizer tokenizer = new StringTokenizer(name, ":");

            if (!source.equals(tokenizer.nextToken()) ||
                !SELECTED.equals(tokenizer.nextToken()))
            {
                continue;
            }

            index = request.getParameter(name);
            idx = Integer.parseInt(index);
            idx = idx + indexOfFirstVisibleRow;

            index = Integer.toString(idx);

            offRows.remove(index);
            if (!selectedRows.contains(index))
            {
                selectedRows.addElement(index);
            }
        }

        String offRow = null;


        for (Enumeration paramNames = offRows.elements();
             paramNames.hasMoreElements(); )
        {
            offRow = (String) paramNames.nextElement();

            selectedRows.remove(offRow);
        }
    }

    private int getIndexOfFirstVisibleRow(PageInfo pageInfo, String source)
    throws ServletException, IOException
    {
        int indexOfFirstVisibleRow = 0;

        TableUIDataSource uiDataSource = getUIDataSource(pageInfo, source);

        if (null != uiDataSource)
        {
            indexOfFirstVisibleRow = uiDataSource.getIndexOfFirstVisibleRow();
        }

        return indexOfFirstVisibleRow;
    }


    private TableUIDataSource getUIDataSource(PageInfo pageInfo, String source)
        throws ServletException, IOException
    {
        TableUIDataSource tableUIDataSource = null;

        Object sourceObject;

        try
        {
            if (source != null && !source.equals(""))
            {
                sourceObject = getSourceObject(pageInfo, source);

                if (null != sourceObject &&
                    sourceObject instanceof TableUIDataSource)
                {
                    tableUIDataSource = (TableUIDataSource) sourceObject;
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new ServletException(e.toString());
        }
        return tableUIDataSource;
    }

    /**
     * Determine if the given file name and bean state for the current page is valid.
     *
     * @param  fileName  the file name to validate
     * @param  pageInfo  the current working context
     * @return  true if the values in the fields on the page are not null,
     *          false otherwise
     */
    protected boolean validateFileNameState(
            String      fileName,
            PageInfo    pageInfo)
    {
        if (fileName == null || getBean(pageInfo) == null)
        {
            return false;
        }
        return true;
    }

    /**
     * Handle the add tablespaces event.
     *
     * @param pageInfo
     * @return the URL (relative to the controller) of the next page to be displayed
     * @throws ServletException
     * @throws IOException
     */
    private String handleAddEvent(PageInfo pageInfo)
        throws ServletException, IOException
    {
        Hashtable errors = null;

        // apply the submitted values of the current page
        errors = onSubmitForm(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();
        String dest = request.getParameter("pageName");

        if (dest.equals("/database/data/" +
                        "ttsGenerateSelectTablespaces"))
        {
            TTSAvailableTbsTableBean availTableBean =
                    getAvailTablespacesTableBean(pageInfo);
            getSelTablespacesTableBean(pageInfo);
            if(availTableBean!=null)
            {
                availTableBean.clearSelectedRows();
            }
            filterAvailTablespaces(pageInfo, null);
            dest = "/database/data/" +
                               "ttsGenerateAvailTablespaces";
        }
        return dest;
    }

    /**
     * Filters the available table spaces list for this wizard.
     *
     * @param  pageInfo
     * @param  searchFilter
     */
    private void filterAvailTablespaces(PageInfo pageInfo,
                                        Vector   searchFilter)
        throws ServletException, IOException
    {
        GenerateTTSBean generateBean = getGenerateBean(pageInfo);
        TTSAvailableTbsTableBean availTableBean =
                getAvailTablespacesTableBean(pageInfo);
        if (generateBean == null)
        {
            return;
        }
        if (availTableBean == null)
        {
            return;
        }

        availTableBean.filterAvailObjects(searchFilter,
                                          generateBean.
                                          getSelectedTablespaces(),
                                          getEMConnection(pageInfo));
    }

    /**
     * Remove selected items from the list
     *
     * @param   pageInfo
     * @return  the URL (relative to the controller) of the next page to be displayed
     * @throws  ServletException
     * @throws  IOException
     */
    private String handleRemoveItemsEvent(PageInfo pageInfo)
        throws ServletException, IOException
    {

        HttpServletRequest request = pageInfo.getServletRequest();
        // The ui id "tablespaceTable" should be resolved if there are more
        // than one UI component on the same page.
        String indexString = request.getParameter("tablespaceTable:" +
                "selected");

        if (indexString == null)
        {
            return "/database/data/" + "ttsGenerateSelectTablespaces";
        }
        int selectedIndex = Integer.parseInt(indexString);

        SelTablespacesTableBean selTableBean =
                getSelTablespacesTableBean(pageInfo);

        // remove a selected item from selectTableBean.
        selTableBean.removeRow(selectedIndex);
        return "/database/data/" + "ttsGenerateSelectTablespaces";
    }

    /**
     * Handle a search event. Redisplay the same page if there are any errors.
     *
     * @param   pageInfo
     * @return  the URL (relative to the controller) of the next page to be displayed
     * @throws  ServletException
     * @throws  IOException
     */
    private String handleSearch(PageInfo pageInfo)
        throws ServletException, IOException
    {

        Hashtable errors = null;
        errors = onSubmitForm(pageInfo);

        HttpServletRequest request = pageInfo.getServletRequest();
        String dest = request.getParameter("pageName");

        if (null != errors && !errors.isEmpty())
        {
            request.setAttribute("errors", errors);
        }
        else
        {
            dest = onSearch(pageInfo);
        }
        return dest;
    }

    /**
     * on search event for the respective pages. Returns the current page.
     * On the available tablespaces page, filter the available tablespace list
     * to match the user input search criteria.
     *
     * @param  pageInfo
     * @return  the URL (relative to the controller) of the next page to be displayed
     * @throws  ServletException
     * @throws  IOException
     */
    private String onSearch(PageInfo pageInfo)
        throws ServletException, IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String dest = request.getParameter("pageName");

        if (dest.equals("/database/data/" +
                        "ttsGenerateAvailTablespaces"))
        {
            TTSAvailableTbsTableBean availTableBean =
                    getAvailTablespacesTableBean(pageInfo);
            String tablespaceFilter = "";
            if (availTableBean != null)
            {
                availTableBean.clearSelectedRows();
                tablespaceFilter = availTableBean.getSearchFilter();
            }

            Vector searchFilter = new Vector();
            searchFilter.addElement(tablespaceFilter);

            filterAvailTablespaces(pageInfo, searchFilter);

            if ((availTableBean.getAvailObjects()).size() == 0)
            {
                Hashtable errors = new Hashtable();
                ResourceBundle resourceBundle =
                        ResourceBundle.getBundle(DBObjectMsg.
                                                 class.
                                                 getName(),
                                                 NLSUtil.
                                                 getClientLocale(
                                                   request));
                errors.put("titleText", resourceBundle.getString("NOT_FOUND"));
                errors.put("mainText", resourceBundle.getString("NO_OBJ_FOUND"));
                request.setAttribute("errors", errors);
            }
        }
        return dest;
    }

    /**
     * Handles Navigation wizard train link -- goto.<br>
     * There may be two overloaded roles that "goto" is playing:
     * - horizontal button bar
     * - vertical selection list (dropdown box)
     *
     * @param   pageInfo
     * @return  the submitted page name if the form passed validation,
     *          otherwise: the destination page name onto which to navigate
     *          (ie a real event and not a wizard movement was done)
     *
     * @throws  ServletException
     * @throws  IOException
     */
    protected String handleGoto(PageInfo pageInfo)
        throws javax.servlet.ServletException, java.io.IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String source = request.getParameter("source");
        String pageName = request.getParameter("pageName");
        String wizardIndex = request.getParameter("value");

        if (source == null || pageName == null || wizardIndex == null)
        {
            return super.handleGoto(pageInfo);
        }

        GenerateTTSBean generateBean = getGenerateBean(pageInfo);
        if (generateBean == null)
        {
            return "Error, bean not present";
        }

        // Keep this in so that validation for last page works correctly
        generateBean.setMaxNavValue(6);

        Hashtable errors;
        errors = onSubmitForm(pageInfo);

        if (errors != null && !errors.isEmpty())
        {
            request.setAttribute("errors", errors);
            return pageName;
        }
        int navValue = generateBean.getNavValue();

        boolean movingForward =
                Integer.parseInt(wizardIndex) > navValue;
        if (movingForward)
        {
            // here we will give a create directory dialog box only when
            // create directory is ticked on other wise only TextBox is disabled...
            if (pageName.equals("/database/data/" +
                                "ttsGenerateFiles"))
            {
                String dmpDirToCreate = generateBean.getTTSAttributes().
                                        dmpDirToCreate;
                if (dmpDirToCreate != null && !dmpDirToCreate.trim().equals(""))
                {
                    return dirCreation(request, errors, dmpDirToCreate);
                }
            }
            else if (pageName.equals("/database/data/"
                                     + "ttsGenerateConversion"))
            {
                if (generateBean.m_ttsAttributes.convertDatafile)
                {
                    String dfDirsToCreate = generateBean.getTTSAttributes().
                                            dfDirsToCreate;
                    if (dfDirsToCreate != null &&
                        !dfDirsToCreate.trim().equals(""))
                    {
                        request.setAttribute("prevPage", pageName);
                        request.getParameter("nextPage");
                        request.setAttribute("nextPage",
                                             "/database/data/"
                                             + "ttsGenerateFiles");
                        ResourceBundle rb =
                                NLSUtil.getBundle(TransportMsg.
                                                  class.getName(),
                                                  request);
                        MessageFormat msgFmt =
                                new MessageFormat(rb.getString(
                                                          "CREATE_DIRECTORY_TEXT"));
                        Object[] args = new Object[1];
                        args[0] = dfDirsToCreate;
                        String titleText = rb.getString(
                                "DATAFILE_LOCATION_HEADER");
                        errors.put(titleText, msgFmt.format(args));
                        request.setAttribute("warnings", errors);
                        return "/database/data/" +
                               "ttsGenerateCreateDir";
                    }
                }
            }
        }

        String PAGE_NAME = pageName;
        String VALUE_NAME = wizardIndex;
        String SOURCE_NAME = request.getParameter("source");

        if (m_logger.isEnabledFor(Priority.DEBUG))
        {
            m_logger.debug(
                    "GenerateTTSController.handleGoto(): PAGE_NAME: "
                            + PAGE_NAME);
            m_logger.debug(
                    "GenerateTTSController.handleGoto(): VALUE_NAME: "
                            + VALUE_NAME);
            m_logger.debug(
                    "GenerateTTSController.handleGoto(): SOURCE_NAME: "
                            + SOURCE_NAME);
        }

        if ((SOURCE_NAME != null &&
             SOURCE_NAME.equals("datafilesTableUI")) ||
            SOURCE_NAME.equals("summaryDatafilesTableUI"))
        {
            onGoto(pageInfo);
            return pageName;
        }
        else if ((SOURCE_NAME != null &&
                  SOURCE_NAME.equals("tablespaceTable")) ||
                 SOURCE_NAME.equals("availTablespaceTable"))
        {
            if (pageName.equals("/database/data/" +
                                "ttsGenerateSelectTablespaces"))
            {
                SelTablespacesTableBean selTableBean =
                        getSelTablespacesTableBean(pageInfo);

                if (selTableBean != null)
                {
                    selTableBean.setSelectedIndex(0);
                }
                onGoto(pageInfo);
                return pageName;
            }
            else if (pageName.equals("/database/data/" +
                                     "ttsGenerateAvailTablespaces"))
            {
                TTSAvailableTbsTableBean availTableBean =
                        getAvailTablespacesTableBean(pageInfo);
                if (availTableBean != null)
                {
                    Vector selectedRows = availTableBean.getSelectedRows();
                    setSelectedRows(request, source,
                                    getIndexOfFirstVisibleRow(pageInfo,
                                                              SOURCE_NAME),
                                    selectedRows);
                    availTableBean.setSelectedRows(selectedRows);
                }
                onGoto(pageInfo);
                return pageName;
            }
        }

        int currentNavValue = generateBean.getNavValue();
        boolean isForward = Integer.parseInt(wizardIndex) >
                            currentNavValue;
        if (wizardIndex.equals("1"))
        {
            generateBean.setTrainIndex(
                    Integer.parseInt(SELECT_TABLESPACES_PHASE) - 1);
            generateBean.setNavValue(Integer.parseInt(SELECT_TABLESPACES_PHASE));
            return "/database/data/" +
                              "ttsGenerateSelectTablespaces";
        }
        else if (wizardIndex.equals("2"))
        {
            generateBean.setTrainIndex(Integer.parseInt(OPTIONS_PHASE) -
                                       1);
            generateBean.setNavValue(Integer.parseInt(OPTIONS_PHASE));
            if (isForward)
            {
                return processCheckContainment(pageInfo, generateBean,
                                               errors, false);
            }
            else
            {
                return "/database/data/" + "ttsGenerateOptions";
            }
        }
        else if (wizardIndex.equals("3"))
        {
            try
            {
                if (isForward)
                {
                    generateBean.fetchRows();
                    if (generateBean.conversionNeeded())
                    {
                        pageName =
                                "/database/data/" + "ttsGenerateConversion";
                    }
                    else
                    {
                        generateBean.setTrainIndex(Integer.parseInt(FILES_PHASE) - 1);
                        generateBean.setNavValue(Integer.parseInt(FILES_PHASE));
                        pageName = "/database/data/" + "ttsGenerateFiles";
                    }
                }
                else
                {
                    if (!generateBean.isConvertAvailable())
                    {
                        generateBean.setTrainIndex(Integer.parseInt(SELECT_TABLESPACES_PHASE) - 1);
                        generateBean.setNavValue(Integer.parseInt(SELECT_TABLESPACES_PHASE));
                        return "/database/data/" +
                                          "ttsGenerateSelectTablespaces";
                    }
                    else
                    {
                        if (!generateBean.conversionNeeded())
                        {
                            generateBean.setTrainIndex(Integer.parseInt(OPTIONS_PHASE) - 1);
                            generateBean.setNavValue(Integer.parseInt(OPTIONS_PHASE));
                            return "/database/data/" + "ttsGenerateOptions";
                        }
                        pageName =
                                "/database/data/" + "ttsGenerateConversion";
                    }
                }
                if (pageName.equalsIgnoreCase("/database/data/" +
                                               "ttsGenerateConversion"))
                {
                    generateBean.setTrainIndex(Integer.parseInt("3") - 1);
                    generateBean.setNavValue(Integer.parseInt("3"));
                }
            }
            catch (Exception e)
            {
                m_logger.debug("Exception in conversionNeeded: " + e);
                errors = new Hashtable();
                if (e.getMessage() != null)
                {
                    errors.put("errors", e.getMessage());
                }
                request.setAttribute("errors", errors);
            }
            return pageName;
        }
        else if (wizardIndex.equals("4"))
        {
            generateBean.setTrainIndex(Integer.parseInt(FILES_PHASE) - 1);
            generateBean.setNavValue(Integer.parseInt(FILES_PHASE));
            return "/database/data/" + "ttsGenerateFiles";
        }
        else if (wizardIndex.equals("5"))
        {
            generateBean.setTrainIndex(Integer.parseInt("5") - 1);
            generateBean.setNavValue(Integer.parseInt("5"));
            return "/database/data/" + "ttsGenerateSchedule";
        }
        else if (wizardIndex.equals("6"))
        {
            generateBean.setTrainIndex(Integer.parseInt("6") - 1);
            generateBean.setNavValue(Integer.parseInt("6"));
            return "/database/data/" + "ttsGenerateReview";
        }
        return null;
    }

    /**
     * Sets the properties from the request for bean.<BR>
     *
     * @param pageInfo The PageInfo object for the current page
     * @return a Hashtable with the populated errors on the page
     */
    @SuppressWarnings("unchecked")
    protected Hashtable onSubmitForm(PageInfo pageInfo)
    {
        Hashtable errors = super.onSubmitForm(pageInfo);
        if (errors == null)
        {
            errors = new Hashtable();
        }
        HttpServletRequest request = pageInfo.getServletRequest();
        GenerateTTSBean generateBean = (GenerateTTSBean) getBean(pageInfo);

        // Set the String-based values in the request into the UT bean using
        // setter methods
        BeanUtils.setPropertiesFromRequest(generateBean, request, errors);

        String pageName = request.getParameter("pageName");

        if (pageName == null)
        {
            return errors;
        }
        // try to populate the properties only for those beans with
        // the following page names
        if (pageName.equals("/database/data/" + "ttsGenerateSchedule"))
        {
            BeanUtils.setPropertiesFromRequest(generateBean.
                    getTTSObject().getJobScheduleBean(),
                                               request, errors);
        }

        else if (pageName.equals("/database/data/" +
                                 "ttsGenerateAvailTablespaces"))
        {
            BeanUtils.setPropertiesFromRequest(getAvailTablespacesTableBean(
                    pageInfo), request, errors);
        }

        else if (pageName.equals("/database/data/" + "ttsGenerateFiles"))
        {
            if (!generateBean.isConvertAvailable())
            {
                generateBean.fetchRows();
            }
            if (generateBean.isCopyDatafiles() &&
                !generateBean.isConvertDatafiles())
            {
                String copyDatafileDir = generateBean.getDumpFileDir();
                generateBean.populateAllNewDatafilesDir(copyDatafileDir);
            }
            setDatafilesInAttr(pageInfo);
        }
        if (errors != null && !errors.isEmpty())
        {
            return errors;
        }
        String wizardIndex = request.getParameter("value");
        if (wizardIndex != null && wizardIndex.trim().equalsIgnoreCase(""))
        {
            wizardIndex = "6";
        }
        int fwdIndex = 0;

        String sourceName = request.getParameter("source");
        if (wizardIndex != null && !wizardIndex.trim().equalsIgnoreCase(""))
        {
            if (sourceName != null &&
                (sourceName.equals("datafilesTableUI") ||
                 sourceName.equals("tablespaceTable") ||
                 sourceName.equals("summaryDatafilesTableUI") ||
                 sourceName.equals("availTablespaceTable")))
            {
                fwdIndex = 0;
            }
            else
            {
                fwdIndex = Integer.parseInt(wizardIndex);
            }
        }

        int navValue = generateBean.getNavValue();

        if (fwdIndex > navValue)
        {
            validatePage(pageInfo, pageName, errors);
        }
        if (errors != null && !errors.isEmpty())
        {
            ResourceBundle resourceBundle =
                    ResourceBundle.getBundle(ExportMsg.class.getName(),
                                             NLSUtil.getClientLocale(request));

            errors.put("titleText",
                       resourceBundle.getString("ERROR_VALIDATION_TITLE"));

            errors.put("mainText",
                       resourceBundle.getString("ERROR_VALIDATION_TEXT"));
        }
        return errors;
    }

    protected void setRequestAttributes(PageInfo pageInfo)
    {
        super.setRequestAttributes(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();
        GenerateTTSBean generateBean =
                (GenerateTTSBean) getBean(pageInfo);
        request.setAttribute("generateBean", generateBean);
        request.setAttribute("selectedTbsTableBean",
                             getSelTablespacesTableBean(pageInfo));
        request.setAttribute("availableTbsTableBean",
                             getAvailTablespacesTableBean(pageInfo));

        ScheduleBean schBean = generateBean.getTTSObject().
                               getJobScheduleBean();
        if (schBean != null)
        {
            schBean.setUseLocaleDateFormat(true);
            schBean.setLocale(NLSUtil.getClientLocale(request));
        }
        request.setAttribute("scheduleBean", schBean);

        String pageName = request.getParameter("pageName");
        if (pageName != null && pageName.equals(
                "/database/data/" +
                "ttsGenerateOptions"))
        {
            EMCredentialReference hostRef =
                    generateBean.getTTSObject().
                    getHostCredRef();
            RemoteBrowserController.setInitialHostPrefs(pageInfo, hostRef);
        }
    }

    protected Object getBean(PageInfo pageInfo)
    {
        return getGenerateBean(pageInfo);
    }

    /**
     * This method returns a GenerateTTSBean object
     * for the current hierarchy of page flows
     *
     * @param pageInfo The PageInfo object at the current level.
     *  @return the GenerateTTSBean at this level
     */
    protected GenerateTTSBean getGenerateBean(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        GenerateTTSBean generateBean =
                (GenerateTTSBean) getCachedObject(pageInfo,
                                                  "generateBean");
        if (generateBean == null)
        {
            Hashtable errors = new Hashtable();
            if (errors != null && !errors.isEmpty())
            {
                request.setAttribute("errors", "No GenerateTTSBean");
            }
        }
        return generateBean;
    }

    /**
     * Returns the available tablespaces table bean, creating and caching it if needed.
     *
     * @param  pageInfo
     * @return  the available tablespaces table bean
     */
    private TTSAvailableTbsTableBean getAvailTablespacesTableBean(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        TTSAvailableTbsTableBean availTbsBean =
                (TTSAvailableTbsTableBean) getCachedObject(pageInfo,
                                                           "availableTbsTableBean");

        if (availTbsBean == null)
        {
            availTbsBean = new TTSAvailableTbsTableBean();
            availTbsBean.setEMConnection(getEMConnection(pageInfo));
            String dest = "/database/data";
            dest = resolveURLPrefix(pageInfo, dest);
            availTbsBean.setDestination(dest);
            availTbsBean.setLocale(NLSUtil.getClientLocale(request));
        }
        GenerateTTSBean generateBean = getGenerateBean(pageInfo);
        generateBean.setAvailTablespaceTableBean(availTbsBean);
        setCachedObject(pageInfo, "availableTbsTableBean", availTbsBean);
        return availTbsBean;
    }

    /**
     * Returns the selected tablespaces table bean, creating and caching it if needed.
     *
     * @param  pageInfo
     * @return  the selected tablespaces table bean
     */
    private SelTablespacesTableBean getSelTablespacesTableBean(PageInfo pageInfo)
    {
        pageInfo.getServletRequest();
        SelTablespacesTableBean selTbsBean =
                (SelTablespacesTableBean) getCachedObject(pageInfo,
                                                          "selectedTbsTableBean");

        if (selTbsBean == null)
        {
            selTbsBean = new SelTablespacesTableBean();
            selTbsBean.setEMConnection(getEMConnection(pageInfo));
            String dest = "/database/data/";
            dest = resolveURLPrefix(pageInfo, dest);
            selTbsBean.setDestination(dest);
        }
        GenerateTTSBean generateBean = getGenerateBean(pageInfo);
        selTbsBean.setParentBean(generateBean);
        generateBean.setTablespaceTableBean(selTbsBean);
        setCachedObject(pageInfo, "selectedTbsTableBean", selTbsBean);
        return selTbsBean;
    }

    public String resolveURLPrefix(PageInfo pageInfo, String url)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String urlPrefix = request.getContextPath();
        return urlPrefix + "/console" + url;
    }

    private String handleNullEvent(PageInfo pageInfo)
            throws ServletException
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        request.getParameter("pageName");

        // Unknown event type.
        throw new ServletException(
                "The wizard encountered a null event. " + "Try again.");

    }

    /**
     * This method handles the generate transportable tablespace event.
     *
     * @param  pageInfo   It wraps the HttpSession and HttpServletRequest
     * @return            Destination page name to display
     * @exception         ServletException
     */
    private String handleGenerateEvent(PageInfo pageInfo)
        throws ServletException
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String pageName = request.getParameter("pageName");
        final String FIRST_PAGE = "/database/data/" +
                      "ttsGenerateSelectTablespaces";
        if (pageName == null)
        {
            pageName = "";
        }

        request.setAttribute("emConnection", getEMConnection(pageInfo));

        if (m_logger.isDebugEnabled())
        {
            m_logger.debug("### pageName = " + pageName);
        }

        return FIRST_PAGE;
    }

    /**
     * This function is responsible for holding any validation logic for the user data.
     * If the user data is true the user is allowed to proceed to the next page and if
     * the userdata is incorrect validation fails and the user is stuck at the current page.
     *
     * @param  pageInfo      It wraps the HttpSession and HttpServletRequest
     * @param  pageName      Current page name
     * @param  errors        Hastable to containing errors
    */
    private void validatePage(PageInfo pageInfo, String pageName,
                             Hashtable errors)
    {
        GenerateTTSBean generateBean = (GenerateTTSBean) getBean(pageInfo);
        if (generateBean == null)
        {
            return;
        }

        generateBean.getTTSObject().setRepositoryConnection(getRepositoryConnection(pageInfo));

        if (pageName.equals("/database/data/" +
                            "ttsGenerateSelectTablespaces"))
        {
            generateBean.validateSelectTablespacesPage(errors);
        }
        else if (pageName.equals("/database/data/" +
                                 "ttsGenerateOptions"))
        {
            generateBean.validateOptionsPage(errors);
        }
        else if (pageName.equals("/database/data/" +
                                 "ttsGenerateConversion"))
        {
            generateBean.validateConversionPage(errors);
        }
        else if (pageName.equals("/database/data/" +
                                 "ttsGenerateFiles"))
        {
            generateBean.validateFilesPage(errors);
        }
        else if (pageName.equals("/database/data/" +
                                 "ttsGenerateSchedule"))
        {
            generateBean.validateSchedulePage(errors);
        }
    }

    /**
     * Sets up the create directory confirmation for the dump file directory.
     */
    private String dirCreation(HttpServletRequest request,
                               Hashtable errors,
                               String dmpDirToCreate)
    {
        String pageName = request.getParameter("pageName");
        request.setAttribute("prevPage", pageName);
        request.getParameter("nextPage");
        request.setAttribute("nextPage", "/database/data/"
                                 + "ttsGenerateSchedule");
        ResourceBundle rb =
                NLSUtil.getBundle(TransportMsg.class.getName(), request);
        MessageFormat msgFmt =
                new MessageFormat(rb.getString("CREATE_DIRECTORY_TEXT"));
        Object[] args = new Object[1];
        args[0] = dmpDirToCreate;
        String titleText = rb.getString("DUMP_FILE_DIRECTORY_LABEL");
        errors.put(titleText, msgFmt.format(args));
        request.setAttribute("warnings", errors);
        return "/database/data/" +
                          "ttsGenerateCreateDir";
    }
}
