/*
 * Serves the page that lists invalid database objects and lets the user recompile or drop them.
 * All state lives in an InvalidObject bean cached under "objectBean", which also owns the
 * InvalidObjDataSource holding the table rows; getInvalidObjectBean and getInvalidObjDataSource
 * create and load both on first use. Most handlers first call onSubmitForm, which copies the
 * table's checked rows into the data source and the request parameters into the bean, and then
 * turn the selected rows into OneInvalidObjectEntry lists. Dropping takes two requests: "delete"
 * checks the selection, caches it under CACHED_SELECTION_KEY and shows a confirmation page, and
 * "doDelete" reads that cached list back and drops it. Results reach the page as "info" or
 * "errors" hashtables set on the request, and getNavigatorPath builds the breadcrumb links.
 */
package oracle.sysman.db.util.invalidObj;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.beans.table.SelectionUtils;
import oracle.cabo.ui.data.DataSet;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.sysman.db.adm.DBController;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.oracle_databaseMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.util.invalidObj.InvalidObjDataSource;
import oracle.sysman.emo.util.invalidObj.InvalidObject;
import oracle.sysman.emo.util.invalidObj.OneInvalidObjectEntry;

/**
   Controller class for the Invalid Objects page
 */
public class InvalidObjController extends DBController {
    /**
     * Used by the handlers to log exceptions that are not shown to the user.
     */
    private static Logger s_log = Logger.getLogger(InvalidObjController.class);
    /**
     * Holds the list chosen for dropping between the "delete" request that stores it and the
     * "doDelete" request that reads it; getDeleteMsg also reads it.
     */
    private static final String CACHED_SELECTION_KEY = "cachedSelection";
    /**
     * Name of the request attribute carrying the data source to the page; resetBean also removes a
     * cached object under this key.
     */
    private static final String INVALID_OBJECTS_DS_KEY="invalidObjDS";
    /**
     * Returned by getDefaultPage for unhandled events, sorts and page changes, and the only file
     * name getHelpTopic gives a topic for.
     */
    private static final String INVALID_OBJECTS_PG = "/database/invalidObj/invalidObjectsPage";

    /**
     * Runs for each request before the page renders; the data source is fetched here so the first
     * request loads the rows and later ones reuse the bean's copy.
     */
    protected void setRequestAttributes(PageInfo pageInfo) {
        super.setRequestAttributes(pageInfo);

        HttpServletRequest request=pageInfo.getServletRequest();
        String pageName = pageInfo.getFileName();
        String event=request.getParameter("event");
        String source=request.getParameter("source");

        if(event==null) event="";
        if(source==null) source="";
        if (pageName == null)
            pageName = "";
        // getInvalidObjDataSource builds and loads the data source if the bean has none yet.
        request.setAttribute(INVALID_OBJECTS_DS_KEY, getInvalidObjDataSource(pageInfo));

    }

    /**
     * Routes the event name to a handler; event must not be null because equals is called on it.
     * Recompile, delete and doDelete return their own target page, and every other event,
     * including unknown ones, ends on the default page.
     */
    protected String onEvent(String event, PageInfo pageInfo) {

        if (event.equals("launch")) {
            // A launch starts over, so the bean state is reset before the refresh time is stamped
            // on the bean used for the rest of the request.
            resetBean(pageInfo);
            setRefreshTimestamp(pageInfo);
        } else if (event.equals("recompile")) {
            return onRecompileObjects(pageInfo);
        } else if (event.equals("delete")) {
            return onDeleteObjects(pageInfo);
        } else if (event.equals("doDelete")) {
            return onDoDeleteSelection(pageInfo);
        } else if (event.equals("refresh")) {
            onRefresh(pageInfo);
        } else if (event.equals("search")) {
            // The form is applied to the bean before onRefresh reloads, so the new search values
            // are in place when the rows are read again.
            onSubmitForm(pageInfo);
            onRefresh(pageInfo);
        }
        return getDefaultPage();
    }
    /**
       method gets called by the super class when event=show sql is specified */
    protected void onShowSql(PageInfo pageInfo)  throws ServletException, IOException {

        // Applies the form first, so the rows checked in this request are marked selected in the
        // data source before they are read below.
        onSubmitForm(pageInfo);
        HttpServletRequest request=pageInfo.getServletRequest();

        InvalidObjDataSource ds=getInvalidObjDataSource(pageInfo);
        String sstype=request.getParameter("sstype");
        InvalidObject bean=getInvalidObjectBean(pageInfo);
        // An sstype of "0" turns recompile SQL off; any other value, and a missing parameter,
        // turns it on.
        if("0".equals(sstype))
            bean.setShowRecompileSQL(false);
        else
            bean.setShowRecompileSQL(true);

        //set the selected items in the bean
         getSelectionIndices(pageInfo);

         // Built fresh on each request; rows are added in data source order.
         ArrayList<OneInvalidObjectEntry> selection=new ArrayList<OneInvalidObjectEntry>();

         // Checks every row, so the list holds exactly the rows marked selected by onSubmitForm
         // above.
         for(int index=0; index < ds.getLength(); index++) 

                  if(ds.getSelected(index)) {       

                    DataSet item=(DataSet)ds.getItem(index);

                    String sname=(String)item.selectValue(null, "sname");
                    String oname=(String)item.selectValue(null, "oname");
                    String otype=(String)item.selectValue(null,"otype");
                    String status=(String)item.selectValue(null,"status");
                    String objNum =(String)item.selectValue(null,"objNum");

                    // Five-field entry; the delete path builds three-field entries instead.
                    OneInvalidObjectEntry entry=new OneInvalidObjectEntry(sname,oname,otype,status,objNum);

                    selection.add(entry); 

                  } 
               
               // Set on the bean before delegating, so the superclass's show-SQL handling works on
               // this list.
               bean.setShowSQLSelection(selection);

        super.onShowSql(pageInfo); 

        return;
    }



    /**
     * Recompiles the checked objects, reloads the list, keeps checked only those still listed, and
     * reports one of three outcomes: none compiled, all compiled, or some compiled. Returns the
     * "pageName" request parameter so the calling page is shown again, or handleNoSelection's
     * result when nothing is checked.
     */
    protected String onRecompileObjects(PageInfo pageInfo)
    {
        //get the value of each selected row, selected ones are in the bean

        //get the invalid object datasource, get the number of rows, then pick the rows selected
        onSubmitForm(pageInfo);
        HttpServletRequest request=pageInfo.getServletRequest();

        // Read after onSubmitForm, so its selection reflects this request's checkboxes.
        InvalidObjDataSource ds=getInvalidObjDataSource(pageInfo);

        //if no selection, display error message to the user

        if(!ds.hasSelection()) 
            return handleNoSelection(pageInfo);

        //set the selected items in the bean
         getSelectionIndices(pageInfo);
         // Snapshot of the selection taken before the reload below changes the rows and their
         // indices.
         ArrayList<OneInvalidObjectEntry> selection=new ArrayList<OneInvalidObjectEntry>();

         for(int index=0; index < ds.getLength(); index++) 
         {
           if(ds.getSelected(index)) 
           {
        	   // collect the details of each selected object
        	   DataSet item=(DataSet)ds.getItem(index);

        	   String sname=(String)item.selectValue(null, "sname");
        	   String oname=(String)item.selectValue(null, "oname");
        	   String otype=(String)item.selectValue(null,"otype");
        	   String status=(String)item.selectValue(null,"status");
        	   String objNum =(String)item.selectValue(null,"objNum");

        	   OneInvalidObjectEntry entry=new OneInvalidObjectEntry(sname,oname,otype,status,objNum);

        	   selection.add(entry); 
           } 
        }
        
        // Message bundle resolved for the request's locale; used for both the error and the result
        // messages.
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),
                                              request);

        InvalidObject bean=getInvalidObjectBean(pageInfo);
        boolean hasException = false;

        // Triggers the compilation.
        try {          
            // Compiles the snapshot; the outcome is judged afterwards by which objects are still
            // listed, not by a return value.
            bean.recompile(selection);
        } 
        catch (AdminObjectException e) 
        {
            //display error message to the user
       	    Hashtable<String,String> errors = new Hashtable<String,String>();
            // An AdminObjectException becomes a visible error box and sets hasException, which
            // skips the reload and the result message.
            errors.put("titleText", rb.getString("ERRORS"));
            errors.put("mainText", e.getMessage());
            request.setAttribute("errors", errors);
            hasException = true;
        } 
        catch (Exception e) 
        {
                // Any other exception is only logged; hasException stays false, so the reload and
                // the result message still run.
                s_log.warning("onRecompileObjects:Exception recompiling invalid objects", e);
        }


        // Reached when the compile succeeded or failed with a non-admin exception.
        if(!hasException)
        {
            // Compilation done. Aside from a status message, the info message also lists
            // the compiled objects. The entries under the "" and " " keys add extra lines
            // to the info message box.

            Hashtable<String,String> info = new Hashtable<String,String>();
            // Title of the info box; mainText and the extra lines are added below, depending on
            // the outcome.
            info.put("titleText", rb.getString("UPDATE_MESSAGE"));
            
           
            //refresh the datasource to get fresh values
            //after this the selection in the datasource would have changed but not the selection in the bean
            try {
                // Rows are cleared before initialize reloads them, so the list shows each object's
                // state after the compile and the old row indices no longer apply.
                ds.removeAllRows();
                ds.initialize(pageInfo,bean,getEMConnection(pageInfo));
            } catch (AdminObjectException e) {
                     // A failed reload is logged and the outcome below is then judged from
                     // whatever rows the data source holds.
                     s_log.warning("onRecompileObjects:Exception reinitializing invalid objects", e);
            }
            
            // find out the status of the objects which were selected for compilation
            // selIndexes will indicate the selected objects which are still invalid
            ArrayList<Integer> selIndexes = new ArrayList<Integer>();
            ArrayList<OneInvalidObjectEntry> invalidObjects = new ArrayList<OneInvalidObjectEntry>();
            // Each reloaded row is matched against the pre-compile snapshot with
            // selectionHasEntry; a match means the object is still on the invalid list after
            // compiling.
            for(int i=0; i<ds.getLength(); i++)
            {
            	DataSet item = (DataSet)ds.getItem(i);
        		String sname=(String)item.selectValue(null, "sname");
           		String oname=(String)item.selectValue(null, "oname");
           		String otype=(String)item.selectValue(null,"otype");
           		String status=(String)item.selectValue(null,"status");
           		String objNum =(String)item.selectValue(null,"objNum");
           		// Built with the same five fields as the snapshot entries so the comparison in
           		// selectionHasEntry sees like with like.
           		OneInvalidObjectEntry  entry = new OneInvalidObjectEntry(sname,oname,otype,status,objNum);
           		if(ds.selectionHasEntry(selection, entry)) {
           			// one of the objects selected for compilation is STILL not valid, so add this to the list
           			selIndexes.add(new Integer(i));
           			invalidObjects.add(entry);
           		}
            }
            
            // set the indices of the rows that the user selected for compilation to be the indices of objects that are still invalid  
            int[] indices = new int[selIndexes.size()];
            // Unboxes the list into the int array that setAllSelectedRows takes.
            for(int i=0;i<indices.length;i++)
            {
            	indices[i] = selIndexes.get(i).intValue();
            }
            // Still-invalid objects stay checked on the redisplayed page so the user can retry or
            // inspect them.
            ds.setAllSelectedRows(indices);
            
            // generate a different kind of message depending on whether everything compiled successfully or not or 
            // if at least some but not all compiled successfully
            String updateMsg = "";
            // Checked first, so equal sizes, including both zero, take this branch. Example: 3
            // selected and 3 still listed gives the error message; 0 still listed gives the
            // success message; 1 still listed gives the mixed message, with the other 2 in
            // validObjects.
            if(selection.size() == invalidObjects.size())
            {
            	// if none of the selected objects compiled successfully
            	updateMsg = rb.getString("INVALID_OBJECTS_COMPILED_WITH_ERROR");
            }
            else if(selIndexes.size() == 0)
            {
            	// if all objects compiled successfully
                updateMsg = rb.getString("INVALID_OBJECTS_COMPILED_SUCCESSFULLY");
                
                // Every selected object compiled, so the full snapshot is listed by name.
                String tmp = rb.getString("SUCCESSFULLY_COMPILED_OBJS")+": "+
                getSelectionDetails(pageInfo,selection);
                // The "" key adds an extra line to the info box under mainText.
                info.put("",tmp);
            }
            else
            {
            	// if at least some of the selected objects compiled successfully
            	ArrayList<OneInvalidObjectEntry> validObjects = new ArrayList<OneInvalidObjectEntry>();            	
            	// Each selected entry whose equals matches no still-invalid entry is counted as
            	// compiled; the inner loop goes on after a match, which does not change the
            	// result.
            	for(int i=0;i<selection.size();i++)
            	{
            		OneInvalidObjectEntry selItem = selection.get(i);
            		boolean bFound = false;
            		for(int j=0;j<invalidObjects.size();j++)
            		{
            			OneInvalidObjectEntry invalidItem = invalidObjects.get(j);
            			if(selItem.equals(invalidItem))
            				bFound = true;
            		}
            		if(!bFound)
            			validObjects.add(selItem);
            	}
            	
            	// Mixed outcome: a status line plus two extra lines, one for the failures and one
            	// naming the objects that compiled.
            	updateMsg = rb.getString("INVALID_OBJECTS_COMPILED_UPDATE_MSG");

            	// Explains the failures in general terms rather than naming them, since those rows
            	// stay checked on the page.
            	String tmp = rb.getString("OBJECTS_WITH_COMPILE_ERRORS")+": "+rb.getString("OBJECTS_WITH_COMPILE_ERRORS_MSG");
                info.put("",tmp);
                // Lists only validObjects, the selected objects no longer on the invalid list.
                String tmp2 = rb.getString("SUCCESSFULLY_COMPILED_OBJS")+": "+                           
                getSelectionDetails(pageInfo,validObjects);
                // A single-space key is distinct from "", so this second extra line does not
                // overwrite the first one.
                info.put(" ",tmp2);
            }
            
            // Set last because updateMsg is chosen by the branch above.
            info.put("mainText", updateMsg);
            request.setAttribute("info", info);
        }

     // Sends the user back to the page named in the request rather than to the default page.
     return request.getParameter("pageName"); //should be the original page
    }



    /**
     * Second step of a drop, reached through the URL from getDeleteUrl after the user confirms. It
     * works only from the list cached by onDeleteObjects; with no cached list or an empty one it
     * returns the default page and drops nothing.
     */
    protected String onDoDeleteSelection(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();

        //retrieve the list of entries to delete
        String pageName=getDefaultPage();
        // Unchecked cast; the cached value is the ArrayList stored by onDeleteObjects under the
        // same key.
        ArrayList<OneInvalidObjectEntry> selection = (ArrayList<OneInvalidObjectEntry>)
            getCachedObject(pageInfo, "",
                            CACHED_SELECTION_KEY);
        // Guards against a confirm request with no prior "delete" step in the cache.
        if((selection==null) || (selection.size()==0)) return pageName;

        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),
                                              request);

        //retrieve bean, call delete objects on selection, then refresh the object on the page
        InvalidObject bean=getInvalidObjectBean(pageInfo);
        // Shares the hasException flag pattern with onRecompileObjects, but here every failure
        // sets it.
        boolean hasException = false;
        try {          
            // Drops the three-field entries built in onDeleteObjects.
            bean.deleteObjects(selection);
        } 
        catch (AdminObjectException e) 
        {
            //display error message to the user
       	    Hashtable<String,String> errors = new Hashtable<String,String>();
            errors.put("titleText", rb.getString("ERRORS"));
            // The exception message is shown as the body of the error box.
            errors.put("mainText", e.getMessage());
            request.setAttribute("errors", errors);
            hasException = true;
        } 
        catch (Exception e) 
        {
                // Logged only: no error box is set, but hasException still suppresses the success
                // message and the refresh.
                s_log.warning("onDoDeleteSelection:Exception deleting invalid objects", e);
                // Unlike recompile, a non-admin failure here counts as a failure, so nothing is
                // reported as dropped.
                hasException = true;
        }
        
        if(!hasException)
        {
            // Drop was successful. Show the dropped objects
            Hashtable<String,String> info = new Hashtable<String,String>();
            // Success box; the body lists the dropped objects by schema and name.
            info.put("titleText", rb.getString("UPDATE_MESSAGE"));
            // The SUCCESS_DEL_OBJS pattern's {0} receives the name list from getSelectionDetails.
            MessageFormat msgFmt = new MessageFormat(rb.getString("SUCCESS_DEL_OBJS"));
            Object[] args = {getSelectionDetails(pageInfo,selection)};
            info.put("mainText",msgFmt.format(args));
            request.setAttribute("info", info);
            
            // Reloads only after a successful drop so the dropped rows disappear from the list.
            onRefresh(pageInfo);
        }

        //show the error message or delete a successful message
        return request.getParameter("pageName"); //should be the original page
    }


    /**
     * Reloads the bean's data source from the database and stamps the refresh time; used by the
     * refresh and search events and after a drop.
     */
    private void onRefresh(PageInfo pageInfo) {
        pageInfo.getServletRequest();   
        InvalidObject bean=getInvalidObjectBean(pageInfo);
        try {
                // Rows are cleared before initialize so the reload replaces the list rather than
                // adding to it.
                bean.getInvalidObjDataSource().removeAllRows();
                bean.getInvalidObjDataSource().initialize(pageInfo,bean,getEMConnection(pageInfo));

        } catch (AdminObjectException e) {
            // A failed reload is only logged, and the timestamp below is still updated.
            s_log.warning("onRefresh:Exception refreshing invalid objects", e);
        }
        setRefreshTimestamp(pageInfo);
    }

    /**
     * Stores the current time, formatted for the request's locale, on the bean for display.
     */
    private void setRefreshTimestamp(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();   
        InvalidObject bean = getInvalidObjectBean(pageInfo);
        bean.setRefreshTimestamp(NLSUtil.getFormattedDate(request.getLocale(),
                                                          new Date()));
    }

    /**
     * Joins the entries as " schema.name" items separated by ", ", with each part passed through
     * BeanUtils.prepForDisplay. Example: SCOTT.A and SCOTT.B give " SCOTT.A,  SCOTT.B", with two
     * spaces after the comma because each item starts with one. A null or empty list gives "".
     */
    private String getSelectionDetails(PageInfo pageInfo, ArrayList<OneInvalidObjectEntry> selection) 
    {
        HttpServletRequest request = pageInfo.getServletRequest();   
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),
                                              request);
        String details = "";
        if (selection !=  null)
        {
            for (int i = 0; i < selection.size(); i++) 
            {
                OneInvalidObjectEntry entry = selection.get(i);
                String oneItem = "";
                String localizedObjectType;
                //localize object type name
                try {
                        localizedObjectType= rb.getString(getInvalidObjectBean(pageInfo).getRealObjectType(entry.m_otype));
                } catch (MissingResourceException e) {
                        localizedObjectType = rb.getString("OBJECT");
                }

                // Leading space for each item, so items after the first follow the comma with two
                // spaces.
                oneItem += " ";
                oneItem += BeanUtils.prepForDisplay(entry.m_sname) + "." + BeanUtils.prepForDisplay(entry.m_oname);
                // No separator after the last item.
                if (i != selection.size()-1)
                   oneItem += ", ";
                details += oneItem;
            }
        }

        return details;
    }    

    /**
     * Handle delete objects user request.
     */
    protected String onDeleteObjects(PageInfo pageInfo) {  
        // Applies the form first so the checked rows are marked selected in the data source.
        onSubmitForm(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();
        // Its selection decides whether there is anything to drop; an empty selection ends with
        // handleNoSelection.
        InvalidObjDataSource ds = getInvalidObjDataSource(pageInfo);
    
        //if no selection, display error message to the user
        if (!ds.hasSelection()) 
                return handleNoSelection(pageInfo);

        // Remove cached items as we are going to get a new list to delete.
        removeCachedObject(pageInfo, "",CACHED_SELECTION_KEY);

        //set the selected items in the bean
        ArrayList<OneInvalidObjectEntry> selection = new ArrayList<OneInvalidObjectEntry>();
        // Entries carry only schema, name and type, which is all the drop needs.
        for(int index=0; index < ds.getLength(); index++) {
           if(ds.getSelected(index)) {       

            DataSet item=(DataSet)ds.getItem(index);

            String sname=(String)item.selectValue(null, "sname");
            String oname=(String)item.selectValue(null, "oname");
            String otype=(String)item.selectValue(null,"otype");

            // Three-argument entry, unlike the five-field entries used for recompile.
            OneInvalidObjectEntry entry=new OneInvalidObjectEntry(sname,oname,otype);
            selection.add(entry); 
          } 
        }
        // Check if there is any invalid object in the java namespace. 
    	    
    	ArrayList<String> values = ds.getIllegalJavaClassToRemove(selection);
    	// If any selected object is a Java class that the data source reports as not droppable,
    	// the whole request is refused. Nothing is cached and no confirmation is shown.
    	if(values.size() != 0)
    	{
    		// show an error if there is something in values and get out
            ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(),
                  	   request.getLocale());
            
            // {0} receives the offending names joined by getValueStrFromList.
            MessageFormat fmt = new MessageFormat(rb.getString("ERROR_DROP_JAVACLASS_MSG"));
            
            Object[] args = {getValueStrFromList(values)};
            
            Hashtable<String, String> info = new Hashtable<String, String>();
            info.put("titleText", rb.getString("VALIDATION_ERROR"));
            info.put("mainText", fmt.format(args));
            request.setAttribute("info", info);
            // Returns to the calling page with the validation message.
            return request.getParameter("pageName");
        }

               
       // looks like all objects in the selections are drop-able.
       // save current selection into cache and use it for the drop operation. 
        setCachedObject(pageInfo, "",CACHED_SELECTION_KEY, selection); 
        
        //proceed with deletion
        Hashtable<String,String> hashtable = new Hashtable<String,String>();
        // Only reached when every selected object may be dropped, and after the selection has been
        // cached.
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),
                request);
        hashtable.put("titleText", rb.getString("CONFIRMATION"));
        // getDeleteMsg reads the list from the cache, so the setCachedObject call above must come
        // first.
        hashtable.put("msgText", getDeleteMsg(pageInfo));
        request.setAttribute("msgTable", hashtable);

        // Confirm goes to the doDelete URL; cancel goes back to the plain list.
        request.setAttribute("deleteURL", getDeleteUrl(pageInfo));
        request.setAttribute("backURL",   getBackUrl(pageInfo));
        
        // A confirmation page is shown instead of the list; nothing is dropped yet.
        return "/database/invalidObj/deleteConfirmation";
             
    }    
    
    
    /**
     * Builds the confirmation text from the cached selection: {0} is the count as a string and {1}
     * the name list. Example: two cached entries give "2" and " SCOTT.A,  SCOTT.B"; with no cached
     * list, {0} is "" and {1} is "".
     */
    private String getDeleteMsg(PageInfo pageInfo) 
    {
      			        
			HttpServletRequest request = pageInfo.getServletRequest();   
	      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),
                                        request);
        ArrayList<OneInvalidObjectEntry> selection = (ArrayList<OneInvalidObjectEntry>)
		                                                    getCachedObject(pageInfo,"",CACHED_SELECTION_KEY);

        MessageFormat msgFmt = new MessageFormat(rb.getString("SURE_DELETE_NUM_OBJECTS"));
        Object[] args =  {selection == null? "" : selection.size()+"",
                               getSelectionDetails(pageInfo, selection)};
        // The format pattern comes from SURE_DELETE_NUM_OBJECTS in the request-locale bundle.
        return msgFmt.format(args); 


 }

    /**
     * URL back to this controller with event=doDelete and the current sname. ParamUtil copies
     * target, type, cmeTarget and cmeType from the current request so the confirmed drop runs
     * against the same target.
     */
    private String getDeleteUrl(PageInfo pageInfo) 
    {
     HttpServletRequest request = pageInfo.getServletRequest();
     HashMap<String,String> props = new HashMap<String, String>();
     props.put("event",  "doDelete");
     props.put("sname", getSname(pageInfo));
     String baseURL = URLUtil.getURL(request.getContextPath()+
    		 "/console/database/invalidObj/invalidObj",props);
     // Copies the named parameters from the current request onto the URL.
     return ParamUtil.appendParams(baseURL, "target,type,cmeTarget,cmeType", request);
 }

    /**
     * Same URL as getDeleteUrl but without an event, so cancelling just shows the list again
     * without dropping anything.
     */
    private String getBackUrl(PageInfo pageInfo) 
    {
     HttpServletRequest request = pageInfo.getServletRequest();
     HashMap<String,String> props = new HashMap<String, String>();
     props.put("sname", getSname(pageInfo));
     String baseURL = URLUtil.getURL(request.getContextPath()+
    		 "/console/database/invalidObj/invalidObj",props);
     return ParamUtil.appendParams(baseURL, "target,type,cmeTarget,cmeType", request);
 }

    /**
        method responsible for handling regular browser based sort requests. always returns INVALID_OBJECTS_PAGE
     */
    protected String handleSort(PageInfo pageInfo) throws ServletException, IOException {
        // Sort requests come through the browser with source and value parameters.
        HttpServletRequest request=pageInfo.getServletRequest();
        String source=request.getParameter("source");

        //save the user selection 
        onSubmitForm(pageInfo);

        if(source==null) source="";

        // Only sorts of the invalid objects table are acted on; other sources just get the default
        // page.
        if(source.equals("invalidObjTable")) {
            InvalidObjDataSource ds=getInvalidObjDataSource(pageInfo);
            String value = request.getParameter("value");

            if(value!=null)
            {
                // The value parameter is the column index; a non-numeric value makes parseInt
                // throw NumberFormatException.
                int columnIndex=Integer.parseInt(value);
                String state = ds.getColumnSortingStatusString(columnIndex);

                // Passes false only when the column is currently "ascending", so repeated clicks
                // on one column switch the direction each time; an unsorted column (null state)
                // gets true.
                ds.sort(columnIndex,(state!=null && state.equals("ascending"))?false:true);
                // After a sort the table starts again at index 1.
                ds.setStartIndex(1);

            }
        }
        return getDefaultPage();
    }

    /**
        method responsible for handling regular browser based Goto requests. Always returns INVALID_OBJECTS_PAGE
     */
    protected String handleGoto(PageInfo pageInfo) throws ServletException, IOException {

        // Page-change requests carry source and value parameters, as sorts do.
        HttpServletRequest request=pageInfo.getServletRequest();
        request.getParameter("pageName");
        String source=request.getParameter("source");
        String value  = request.getParameter("value");

        //save the user selection
        onSubmitForm(pageInfo);

        // Only the invalid objects table is paged; source is checked for null before equals.
        if((source!=null)&&(source.equals("invalidObjTable"))) {
            InvalidObjDataSource ds = getInvalidObjDataSource(pageInfo);
            if(value!=null) //if a link was clicked then set start index
            {
                // The value is the new start index and must be numeric, or parseInt throws.
                ds.setStartIndex(Integer.parseInt(value));
            } else
            {
                // Without a value the table returns to index 1.
                ds.setStartIndex(1);
            }
        }
        return getDefaultPage();
    }

    /**
        method recognizes the default page as the invalid object objects page, will get called when an invalid event comes up
     */
    protected String getDefaultPage() {
        // Fallback page for events that onEvent does not route elsewhere.
        return INVALID_OBJECTS_PG;
    }

    /**
       method get called to perform any form processing
     */ 
    protected Hashtable<String,String> onSubmitForm(PageInfo pageInfo) {
            //process any param values sent back
            HttpServletRequest request=pageInfo.getServletRequest();
            // Collects the problems reported by setPropertiesFromRequest and returns them to the
            // caller.
            Hashtable<String,String> errors=new Hashtable<String,String>();
            // Selection is saved before bean properties are set, so both come from the same
            // request.
            saveMultipleSelection(pageInfo);
            // Copies matching request parameters onto the InvalidObject bean returned by getBean.
            BeanUtils.setPropertiesFromRequest(getBean(pageInfo), request, errors);

            return errors;
    }

    /**
        method used to copy over the selection state from the regular html form into the datasource
     */
    private void saveMultipleSelection(PageInfo pageInfo) {
        // Replaces the data source's selection with the row indices checked in this request.
        getInvalidObjDataSource(pageInfo).setSelected(getSelectionIndices(pageInfo));
    }

    private int[] getSelectionIndices(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        request.getParameter("source");

        // Reads the selection parameters posted for the table named "invalidObjTable"; the name
        // must match the table on the page.
        ServletRequestDataSet dataSet = new ServletRequestDataSet(request, "invalidObjTable");

        // Returns the indices of the checked rows.
        return SelectionUtils.getSelectedIndices(dataSet);

    }

    
    /**
     * Used when recompile or delete is asked for with no rows checked; sets a validation message
     * and returns the calling page so the list is shown again.
     */
    private String handleNoSelection(PageInfo pageInfo) {
       HttpServletRequest request = pageInfo.getServletRequest();
       // The bundle is looked up for the request's locale.
       ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(),
                                                       request.getLocale());


       Hashtable<String,String> info = new Hashtable<String,String>();
       info.put("titleText", rb.getString("VALIDATION_ERROR"));
       info.put("mainText", rb.getString("ERROR_SELECT_VALUES"));
       request.setAttribute("info", info);
       return request.getParameter("pageName");
    }

    /**
     *  implement abstract method in superclass
     */
    protected Object getBean(PageInfo pageInfo) {
        // Lets the superclass and onSubmitForm work on the cached InvalidObject bean.
        return (Object) getInvalidObjectBean(pageInfo);
    }

    /**
     * Returns the bean's data source, building one only when the bean has none.
     */
    public InvalidObjDataSource getInvalidObjDataSource(PageInfo pageInfo) {
       InvalidObject bean=getInvalidObjectBean(pageInfo);
       InvalidObjDataSource ds = bean.getInvalidObjDataSource();
       pageInfo.getServletRequest();

       // On first use the data source is built, loaded and attached to the bean; later calls reuse
       // it until a new bean replaces the cached one.
       if (ds==null) {
          ds= new InvalidObjDataSource(bean);
          try {
                  ds.initialize(pageInfo,bean,getEMConnection(pageInfo));
          } catch (AdminObjectException e) {
                 // A failed first load is only logged; the data source is still attached, so this
                 // method does not retry, but onRefresh can reload it.
                 s_log.warning("getInvalidObjDataSource:Exception initializing invalid objects", e);
          }

          // Stored on the bean so onRefresh and later requests find the same instance.
          bean.setInvalidObjDataSource(ds);
       }
       return ds;
   }  

    /**
        retrieves the InvalidObject bean
     */
    public InvalidObject getInvalidObjectBean(PageInfo pageInfo) {
       // Returns the bean cached under "objectBean", building and caching one when none is cached.
       HttpServletRequest request=pageInfo.getServletRequest();
       InvalidObject bean=(InvalidObject)getCachedObject(pageInfo,"objectBean");

        request.getParameter("event");


        // Request values are read only when the bean is built, so a later request's sname or
        // target has no effect until a new bean replaces the cached one.
        if (bean==null) {
            bean=new InvalidObject();
            // The new bean gets the connection, the client locale and the context path it needs to
            // run queries and format output.
            bean.setEMConnection(getEMConnection(pageInfo));
            bean.setLocale(NLSUtil.getClientLocale(request));
            bean.setContextPath(request.getContextPath());
            
	    String schema = request.getParameter("sname");
            // A non-empty sname restricts the bean to that schema; a missing or empty one sets the
            // all-schemas total count instead.
            if(schema != null && !"".equals(schema))
            { 
 		bean.setSchemaName(BeanUtils.prepForDisplay(schema));          
            }else 
            {
            	bean.setTotalCount(true); //count of all invalid objects
            }
	    // The target name is stored as given in the request, without prepForDisplay.
	    bean.setTargetName(request.getParameter("target"));
            
            // Cached so every later call in this and following requests shares the bean.
            setCachedObject(pageInfo, "objectBean", bean);
        }
        return bean;
    }

    /**
     * Resets the object bean and drops the cached invalid objects datasource.
     */
    protected void resetBean(PageInfo pageInfo) {
        // Also removes the cached INVALID_OBJECTS_DS_KEY entry so it is not reused after a launch.
        super.resetBean(pageInfo);       
        removeCachedObject(pageInfo, INVALID_OBJECTS_DS_KEY);
    }
    /**
     * Get the links to home pages in the navigator
     *
     * @return Link[]
     *
     */
    public Link[] getNavigatorPath(PageInfo pageInfo) {
        // Builds the breadcrumb trail: database tabs, target home, All Metrics, the invalid
        // objects metric, its count, then the objects page, and in show-SQL mode a Show SQL entry
        // after that.
        HttpServletRequest request=pageInfo.getServletRequest();
        Vector<Link> links= new Vector<Link>();

        // Add Databases>databasexxx
        DBObjectLinkFactory.addTabsInfo(pageInfo, links);

        String schema = "";
        // Chooses between the all-schemas metric names and the per-schema ones for the links
        // below.
        boolean bIsTotal =getInvalidObjectBean(pageInfo).getTotalCount();
        if(!bIsTotal)
        {
            // The schema is only needed in per-schema mode, where it becomes the metric key and
            // fills the count label.
            schema = BeanUtils.prepForSQL(getInvalidObjectBean(pageInfo).getSchemaName());
        }


        Link dbLink = new Link();
        dbLink.setName(pageInfo.getPath());
        
 		String targetName=null;
		String targetType=null;
		boolean bIsPDB=false;
		// A non-empty cmeTarget means a pluggable database; its name and type replace target and
		// type in the links and the label.
		String pdbName = URLUtil.encode(request.getParameter("cmeTarget"));
		String pdbType = URLUtil.encode(request.getParameter("cmeType"));
		if(pdbName != null && !"".equals(pdbName))
		{
			targetName = pdbName;
			targetType = pdbType;
			bIsPDB = true;
		}else
		{
			targetName=URLUtil.encode(request.getParameter("target"));
	        targetType=URLUtil.encode(request.getParameter("type"));
		}
       
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
	
        
        Link tmpLink = new Link();
        // dbLink only supplies the name for this link.
        tmpLink.setName(dbLink.getName());
    
        // Reused for three link URLs; it is cleared before each later use so earlier entries do
        // not carry over.
        HashMap<String, String> props = new HashMap<String, String>();
        props.put( "target",targetName);
        props.put( "type" , targetType);
        props.put( "event" , "doLoad" );
        props.put( "pageType","byDay");
        String url = LinkingUtil.getHomepageURL(request,   
                                         targetType,
                                         props);
        // The target parameters from the current request are appended to the home page URL.
        tmpLink.setDestination(ParamUtil.appendParams(url, "target,type,cmeTarget,cmeType", request));
        if(bIsPDB)
    	{
        	tmpLink.setText(rb.getString("PLUGGABLE_DATABASE")+ ": "+targetName);
    	}else
    	{
        	tmpLink.setText(rb.getString("DATABASE")+ ": "+targetName);
    	}
		links.addElement(tmpLink);
        
        //All metrics         
        Link metricLink = new Link();
        
        metricLink.setName("allMetric");
        // Still built from the home-link properties, including event=doLoad and pageType.
        String metPath = IntegrationManager.getPageURL(pageInfo.getServletContext(), 
                                                       request, 
                                                       "sdk-core-metric-allMetrics", 
                                                       props);

        metricLink.setDestination(metPath);
        metricLink.setText(rb.getString("ALL_METRICS"));
        links.addElement(metricLink);

        tmpLink = new Link();
        tmpLink.setName("bySchema");
        
        // Clears the home-link entries so the metric URL carries only target, type, metric and
        // pageType.
        props.clear();
        props.put( "target",targetName);
        props.put( "type" , targetType);
        if(bIsTotal)
        {
        	props.put( "metric", "all_invalid_objects");
    	}else
        {
        	props.put( "metric", "invalid_objects");
        }
        
        props.put("pageType", "byDay");

        ServletContext context = pageInfo.getServletContext();
        IntegrationManager im = IntegrationManager.getInstance(context);
        // The metric details URL is produced by the generator registered under "METRIC_DETAILS".
        URLGenerator mdURLG = im.getPageURLGenerator(context, 
                                                     request, 
                                                     "METRIC_DETAILS", 
                                                     props);
        String mdURL = mdURLG.getURL(context, request, props);
        tmpLink.setDestination(mdURL);


        // Metric names are labelled from the database message bundle, not DBObjectMsg.
        ResourceBundle oraRb = NLSUtil.getBundle(oracle_databaseMsg.class.getName(), request);
        
        if(bIsTotal)
        {
        	tmpLink.setText(oraRb.getString("all_invalid_objects"));
    	}else
        {
        	tmpLink.setText(oraRb.getString("invalid_objects"));
        }
        
       
        links.addElement(tmpLink);

        //Metric name
        tmpLink = new Link();
        tmpLink.setName("count");
        
        // Cleared again; the count link adds the metric column and, per schema, the key value.
        props.clear();
        props.put( "target",targetName);
        props.put( "type" , targetType);
        
        if(bIsTotal)
        {
        	props.put( "metric", "all_invalid_objects");
        	props.put( "metricColumn", "total_count");
    	}else
        {
        	props.put( "metric", "invalid_objects");
        	props.put( "metricColumn", "count");
        	// keyValue limits the metric details to the schema's row.
        	props.put( "keyValue", schema);
        }
        
        props.put("pageType", "byDay");
        mdURLG = im.getPageURLGenerator(context, 
                                        request, 
                                        "METRIC_DETAILS", 
                                        props);
        mdURL = mdURLG.getURL(context, request, props);
        tmpLink.setDestination(mdURL);
        if(bIsTotal)
        {
        	tmpLink.setText(rb.getString("ALL_INVALID_OBJECTS_COUNT"));
    	}else
        {
	        // INVALID_OBJECTS_COUNT takes the schema as {0}.
	        MessageFormat msgFmt = new MessageFormat(rb.getString("INVALID_OBJECTS_COUNT"));
	        Object[] args =  {schema};
	        tmpLink.setText(msgFmt.format(args));
        }
        links.addElement(tmpLink) ;

        // Decides whether the objects crumb is the current page or a link back.
        String event=request.getParameter("event");

        // If event is show sql, then add a link to Schema object link
        // In show-SQL mode, the objects crumb gets a link back and a Show SQL crumb follows it.
        if("showSql".equals(event))
        {
            tmpLink = new Link();
            tmpLink.setName("objects");
            // Uses the inherited getBackURL, not this class's getBackUrl.
            tmpLink.setDestination(getBackURL(pageInfo));
            tmpLink.setText(getInvalidObjectBean(pageInfo).getHeader());
            links.addElement(tmpLink);

            tmpLink = new Link();
            // Last crumb, so it has no destination.
            tmpLink.setName("showsql");
            tmpLink.setText(rb.getString("SHOWSQL"));
            links.addElement(tmpLink);
        }else
        {
            tmpLink = new Link();
            tmpLink.setName("objects");

            // On the list page itself the objects crumb is the current page and has no
            // destination.
            tmpLink.setText(getInvalidObjectBean(pageInfo).getHeader()); 
            links.addElement(tmpLink);
            
        }

        // Copies the Vector into the array form the caller expects.
        Link[] path = new Link[links.size()];
        links.copyInto(path);
        return path;
    }
    
    /**
     * Joins the values with ", ", e.g. ["A", "B"] gives "A, B"; an empty list gives "".
     */
    private String getValueStrFromList(ArrayList<String> values)
    {    	     
        String str = ""; 
        int len = values.size();   
        
        for(int i=0; i<len; i++)
        {  
        	if(i != 0)
        		str += ", ";
        	str += values.get(i);
        }
        
        return str; 
    }
	
    /**
     * Override getHelpTopic and return the topic id.
     * @param pageInfo
     * @return help topic string
     */

    protected String getHelpTopic(PageInfo pageInfo) {
        // Returns a help topic only for the invalid objects page; any other or null file name
        // gives null.
        String pageName = pageInfo.getFileName();
        if (pageName != null && pageName.equals(INVALID_OBJECTS_PG)) {
                return "oemdba_consens_invalid_objects_page";
        }
        return null;

    }
}
