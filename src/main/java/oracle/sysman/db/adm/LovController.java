package oracle.sysman.db.adm;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.LovBean;

public class LovController extends DBController
{
    /**
     * Used as the owning class name in the static cache calls for the special connection.
     */
    private static final String classname = LovController.class.getName();
    private static final String SESSION_ATTR_LOV_BEAN           = "lovBean";
    private static final String SESSION_ATTR_SPECIAL_EMCONNECTION           = "specialEMConnection";
    private static final String PAGE_LOV                        = "/database/selectLOV";
    public static final String EVENT_CHANGE_SEARCH_CRITERIA     = "changeSearchCriteria";

    public LovController()
    {
        super();
    }

    protected void setRequestAttributes(PageInfo pageInfo)
    {
        super.setRequestAttributes(pageInfo);

        HttpServletRequest req = pageInfo.getServletRequest();
        LovBean lovBean = (LovBean)getBean(pageInfo);

        req.setAttribute("lovBean",lovBean);

        // When the list holds more rows than allowed, an information message with the row limit
        // asks the user to refine the search.
        if ((lovBean != null) && lovBean.isExceedMaxRowCount())
        {
            ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), req);
            MessageFormat msgFmt = new MessageFormat(rb.getString("LRS_REFINE"));
            // The limit is converted to a string so MessageFormat prints it without locale
            // grouping, for example 5000 rather than 5,000.
            Object[] args = {"" + lovBean.getMaxRowCount()};

            Hashtable msgInfo = new Hashtable();
            msgInfo.put("titleText", rb.getString("INFORMATION"));
            msgInfo.put("mainText", msgFmt.format(args));

            req.setAttribute("info", msgInfo);

        }
    }

    protected Object getBean(PageInfo pageInfo)
    {
        HttpServletRequest req = pageInfo.getServletRequest();
        String pageName = req.getParameter("pageName");
        LovBean lovBean = (LovBean) getCachedObject(pageInfo, SESSION_ATTR_LOV_BEAN);

        // A new bean is built when none is cached, when a request without a page name carries a
        // different timestamp, or when it comes from a page other than the list page.
        if (lovBean == null || (pageName == null && !lovBean.isSameTimeStamp(req)) ||
                    (pageName != null && !PAGE_LOV.equals(pageName)))
        {
            lovBean = new LovBean(req, getEMConnection(pageInfo));
            // If the repository connection service fails, the error is ignored and the bean keeps
            // the connection it was built with.
            if (lovBean.isUseRepositoryConnection())
            {
                try
                {
                    ConnectionService service = (ConnectionService)ServiceUtil.getService(pageInfo.getServletContext(), ConnectionService.class.getName());
                    EMConnection conn = (EMConnection)service.getConnection(req);
                    lovBean.setEMConnection(conn);
                }
                catch(Exception e)
                {}
            } else {
                if(lovBean.isSpecialEMConnection()){
                    //init with the cached emconnection
                    lovBean = new LovBean(req, getSpecialEMConnection(pageInfo));
                }
            }
            // Loads the first block of rows so the new bean has data before the page is first
            // shown.
            lovBean.getBlockData(1);
        }
    else
    {   // always set the current EM connection on the cached bean
         // The connection is set again on every request because a cached bean may still hold a
         // connection from an earlier request.
         if (lovBean.isUseRepositoryConnection() == false) {
	       lovBean.setEMConnection(lovBean.isSpecialEMConnection()?getSpecialEMConnection(pageInfo):
                                 getEMConnection(pageInfo));
         } else {
             try
                    {
                    ConnectionService service = (ConnectionService)ServiceUtil.getService(pageInfo.getServletContext(), ConnectionService.class.getName());
                    EMConnection conn = (EMConnection)service.getConnection(req);
                    lovBean.setEMConnection(conn);
                }
                catch(Exception e)
                {
                    throw new RuntimeException(e);
                }
         }
     }

        // The bean is cached again on every call, so a newly built bean replaces the old one.
        setCachedObject(pageInfo, SESSION_ATTR_LOV_BEAN, lovBean);

        return lovBean;
    }

    /**
     * This method handles sorting of the data (by which column is the table sorted).  This method is only applicable
     * to the LRS. If this function must be performed when another PageLayout is being used, the Controller class must
     * override DBController handleSort().
     * @param   pageInfo        The PageInfo object which contains request information, such as the target name, page
     *                          name, event that fired this request, etc.
     * @exception IOException   If an I/O error occurs
     * @exception ServletException If a servlet error occurs
     * @return The page that should be returned to the client
     */
    protected String handleSort(PageInfo pageInfo)
        throws ServletException, IOException
    {
        HttpServletRequest req = pageInfo.getServletRequest();
        String orderBy = req.getParameter("state");
        // A missing or non-numeric column index falls back to column 0.
        int iSortColumn = stringToInt(req.getParameter("value"),0);

        // Sorting is ascending unless the current state is already "ascending", so each sort
        // request toggles the order.
        boolean bSortAscending = !(orderBy != null && orderBy.equals("ascending"));

        LovBean lovBean = (LovBean)getBean(pageInfo);

        if (lovBean != null)
        {
            // Current selections are saved before sorting or paging so they survive the change of
            // rows.
            lovBean.saveSelectionItem(req);
            lovBean.setOrderBy(iSortColumn, bSortAscending);
        }

        return PAGE_LOV;
    }

    /**
     * This method handles paging from one set of rows in the block to another.  This method is only
     * applicable to the LRS. If this function must be performed when another PageLayout is being used, the Controller
     * class must override DBController handleGoto().
     * @param   pageInfo        The PageInfo object which contains request information, such as the target name, page
     *                          name, event that fired this request, etc.
     * @exception IOException   If an I/O error occurs
     * @exception ServletException If a servlet error occurs
     * @return The page that should be returned to the client
     */
    protected String handleGoto(PageInfo pageInfo)
        throws ServletException, IOException
    {
        HttpServletRequest req = pageInfo.getServletRequest();
        String value = req.getParameter("value");
        LovBean lovBean = (LovBean)getBean(pageInfo);

        if (lovBean != null)
        {
            lovBean.saveSelectionItem(req);
            // The value "all" turns on show-all mode and, since it is not a number, loads block 1.
            lovBean.setShowAll("all".equals(value));
            lovBean.getBlockData(stringToInt(value, 1));
        }

        return PAGE_LOV;
    }

    /**
     * Applies the request properties to the list of values bean and always returns the list of values page.
     */
    protected String onEvent(String event, PageInfo pageInfo)
        throws ServletException, IOException
    {
        HttpServletRequest req = pageInfo.getServletRequest();
        String pageName = req.getParameter("pageName");
        String value = req.getParameter("value");
        LovBean lovBean = (LovBean)getBean(pageInfo);

        // Properties are applied only when the request comes from the list page itself.
        if (lovBean != null && PAGE_LOV.equals(pageName))
        {
            lovBean.setProperty(req);
            lovBean.setStartIndex(stringToInt(value,1));
        }

        // A null event is replaced only in the local variable. A search-criteria change calls the
        // bean without checking it for null.
        if (event == null)
            event = "";
        else if (EVENT_CHANGE_SEARCH_CRITERIA.equals(event))
            lovBean.setNewSearchCriteria(req);

        return PAGE_LOV;
    }

    /**
     * Uses the given key unchanged as the cache key.
     */
    public String getCachedKey(PageInfo pageInfo, String baseKey)
    {
        // The key is not made unique per page, so every page shares one cached list bean.
        return baseKey;
    }

    public static void setSpecialEMConnection(PageInfo pageInfo, EMConnection conn)
    {
        if(pageInfo != null)
            setCachedObject(pageInfo, classname, SESSION_ATTR_SPECIAL_EMCONNECTION, conn);
    }

    /**
     * Stores a connection under a key extended by a suffix; getSpecialEMConnection reads the
     * suffix from the "targetFieldName" parameter.
     */
    public static void setSpecialEMConnection(PageInfo pageInfo, EMConnection conn, String addkey)
     {
         if(pageInfo != null)
             setCachedObject(pageInfo, classname, SESSION_ATTR_SPECIAL_EMCONNECTION+addkey, conn);
     }

    public static EMConnection getSpecialEMConnection(PageInfo pageInfo)
    {
        EMConnection ret = null;
        if(pageInfo != null){
            HttpServletRequest req = pageInfo.getServletRequest();
            // The connection stored for this field name is tried first; if none is found, the
            // connection stored without a suffix is used.
            String addkey = req.getParameter("targetFieldName");
            if(addkey != null)
                ret = (EMConnection)getCachedObject(pageInfo, classname,
                                                                      SESSION_ATTR_SPECIAL_EMCONNECTION+addkey);
            if(ret == null)
                ret = (EMConnection)getCachedObject(pageInfo, classname, SESSION_ATTR_SPECIAL_EMCONNECTION);
        }
        return ret;
    }

    private int stringToInt(String sValue, int iDefaultValue)
    {
        // Blank or whitespace-only input returns the default without trying to parse it.
        if (sValue != null && sValue.trim().length() > 0)
        {
            try
            {
                return Integer.parseInt(sValue.trim());
            }
            catch(Exception e)
            {
                return iDefaultValue;
            }
        }

      return iDefaultValue;
    }

    public boolean skipDatabaseLogin(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String type = request.getParameter("type");
        String lovID = request.getParameter("lovID");
        if(type != null && type.equals("host"))
        {
            if(lovID != null && lovID.equals("ListDiskGroup"))
                return true;
        } else
        {
            // The Oracle home list skips database login only when no type is given.
            if((type == null || type.length() == 0) && lovID != null && lovID.equals("ListRCOracleHome"))
                return true;
            if(lovID != null && lovID.equals("ListRCUser"))
                return true;
            if(lovID != null && lovID.equals("ListAllOBHostsAndOracleHomes"))
                return true;
            if("ListDatabaseCM".equals(lovID) || "ListEMAdminCM".equals(lovID) || "ListChangePlanCM".equals(lovID))
                return true;
            if("ListSensitiveColumnTypes".equals(lovID))
                return true;
            // This builds or refreshes the cached bean as a side effect, even when the method then
            // returns false.
            LovBean lovbean = (LovBean)getBean(pageInfo);
            EMConnection emconnection = getSpecialEMConnection(pageInfo);
            // These lists need no database login when a special connection or the repository
            // connection can supply the data.
            if((emconnection != null || lovbean.isUseRepositoryConnection()) && lovID != null
                    && (lovID.equals("ListManagedHostOnly") || lovID.equals("ListManagedDBDisplayName") || lovID.equals("ListGroups")))
                return true;
        }
        return false;
    }
}
