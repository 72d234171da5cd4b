package oracle.sysman.db.adm.dist.streams;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.beans.table.MultipleSelectionBean;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.streams.ApplyMsg;
import oracle.sysman.db.rsc.streams.StreamsMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.dist.common.ConfigurationParameter;
import oracle.sysman.emo.dist.streams.apply.ApplyParamsList;
import oracle.sysman.emo.dist.streams.apply.ServerStatsBean;
import oracle.sysman.emo.dist.streams.apply.StatementsList;
import oracle.sysman.emo.dist.streams.apply.StreamsApplyComponent;

public class ApplyController extends ComponentController
{
  private static final Log4jLogger s_log = Log4jLogger.getInstance("eml.streams.apply");

  /**
   * Maps the current page to its help topic; unlisted pages, and event-driven pages without a
   * matching event, get null.
   */
  @Override
  public String getHelpTopic(PageInfo pageInfo)
  {
    String pageName = pageInfo.getFileName();
    String topic = null;

    if (pageName == null)
    {
      return null;
    }

    // help topic suffix for each page
    if (pageName.equals("/database/dist/streams/streamsComponents"))
    {
      topic = "strms_cs_apply_page";
    }
    else if (pageName.equals("/database/dist/streams/apply/applyParams"))
    {
      topic = "strms_cs_apply_edit";
    }
    else if (pageName.equals("/database/dist/streams/apply/viewApplyDetails"))
    {
      topic = "strms_cs_apply_details";
    }
    else if (pageName.equals("/database/dist/streams/apply/queueStats"))
    {
      topic = "strms_cs_apply_stats_queue";
    }
    else if (pageName.equals("/database/dist/streams/apply/reader"))
    {
      topic = "strms_cs_apply_stats_reader";
    }
    else if (pageName.equals("/database/dist/streams/apply/coordinator"))
    {
      topic = "strms_cs_apply_stats_coordinator";
    }
    else if (pageName.equals("/database/dist/streams/apply/server"))
    {
      topic = "strms_cs_apply_stats_server";
    }
    else if (pageName.equals("/database/dist/streams/apply/applyHandlers"))
    {
      // The handlers page serves both general and apply handlers, so the event parameter picks the
      // topic.
      HttpServletRequest request = pageInfo.getServletRequest();
      String event = getReqParameter(request, "event");

      if (event != null && event.equals("generalHandlers"))
      {
        topic = "strms_cs_apply_handlers_gen";
      }
      else if (event != null && event.equals("applyHandlers") )
      {
        topic = "strms_cs_apply_handlers";
      }
    }
    else if (pageName.equals("/database/dist/streams/apply/addDmlErrHandler"))
    {
      topic = "strms_cs_apply_handler_add";
    }
    else if (pageName.equals("/database/dist/streams/apply/applyErrors"))
    {
      topic = "strms_cs_apply_errors";
    }
    else if (pageName.equals("/database/dist/streams/apply/viewLCRs"))
    {
      topic = "strms_cs_apply_errors_view";
    }
    else if (pageName.equals("/database/dist/streams/apply/compareColValues"))
    {
      topic = "strms_cs_apply_errors_compare";
    }
    else if (pageName.equals("/database/dist/streams/apply/confirmation"))
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      String event = getReqParameter(request, "event");

      if(event != null && event.equals("stopApply"))
      {
        topic = "strms_cs_apply_stop_confirm";
      }
      else if(event != null && event.equals("dropApply"))
      {
        topic = "strms_cs_apply_delete_confirm";
      }
      else
      {
        topic = null;
      }
    }
    else if (pageName.equals("/database/dist/streams/apply/modifyDmlErrorHandlers"))
    {
      topic = "strms_cs_apply_handlers_manage";
    }
    else
    {
      topic = null;
    }

    return topic;
  }

  /**
   * Holds the state one apply operation needs; each action saves the exception text in the session
   * under ERRORINFO before rethrowing it.
   */
  public class ProcessingCode
  {
    int msgNum             = 0;
    StreamsApplyComponent adminObject = null;
    String applyName       = "";
    HttpSession session    = null;
    HttpServletRequest request = null;
    EMConnection emConn   = null;

    // Set methods
    public void setMsgNum(int n)
    {
      msgNum = n;
    }

    public void setSession(HttpSession s)
    {
      session = s;
    }

    public void setApplyName(String ap)
    {
      applyName = ap;
    }

    public void setAdminObject(StreamsApplyComponent admObj)
    {
      adminObject = admObj;
    }

    /**
     * Sets the same field as setAdminObject.
     */
    public void setMainBean(StreamsApplyComponent mb)
    {
      adminObject = mb;
    }

    public void setRequest(HttpServletRequest req)
    {
      request = req;
    }

    public void setEMConnection(EMConnection emConnection)
    {
      emConn = emConnection;
    }

    public void createLCRList() throws Exception
    {
      try
      {
        adminObject.createLCRList(emConn, msgNum);
      }
      catch(Exception ex)
      {
        if( session != null )
        {
          session.setAttribute("ERRORINFO", ex.toString());
        }
        throw ex;
      }// catch
    }

    public void dropApply() throws Exception
    {
      try
      {
        adminObject.dropApply(emConn, applyName);
      }
      catch(Exception ex)
      {
        if(session != null)
        {
          session.setAttribute("ERRORINFO", ex.toString());
        }
        throw ex;
      }// catch
    }
  }


  public ApplyParamsList getApplyParamsListBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    String applyName = getReqParameter(request, "applyName");
    ApplyParamsList mainBean = null;

    try
    {
      if(applyName == null || applyName.equals(""))
      {
        applyName  = getApplyName(pageInfo);
      }
      // The cache key includes the logged-in database user and the apply name, so users and apply
      // processes do not share one parameter list.
      mainBean = (ApplyParamsList)getCachedObject(pageInfo, "ApplyParamsList_" + getCurrentLoggedInDBUserName(pageInfo) + "_" + applyName);

      if( mainBean == null )
      {
        // Built only when nothing is cached; a new list also clears the restore selections on the
        // apply bean so they match its rows.
        mainBean = new ApplyParamsList(getEMConnection(pageInfo), applyName, NLSUtil.getClientLocale(request) );
        mainBean.populateList();

        StreamsApplyComponent applyObject = (StreamsApplyComponent)getApplyMainBean(pageInfo);
        Hashtable cleared = new Hashtable();
        applyObject.setSelectedForRestore(cleared);

        setCachedObject(pageInfo, "ApplyParamsList_" + getCurrentLoggedInDBUserName(pageInfo) + "_" + applyName, mainBean);
      }
      // Locale is reset on every call because a cached list may have been built for another
      // request's locale.
      mainBean.setLocale( NLSUtil.getClientLocale(request) );
    }
    catch(Exception ex)
    {
    	// Failures are only logged; callers can get null back.
    	if ( s_log.isDebugEnabled() )
        s_log.debug("Exception creating ApplyParamsList :: getApplyParamsListBean method " +ex.toString() );
    }
    return mainBean;
  }

  @Override
  public Hashtable<String, String> onSubmitForm(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = getReqParameter(request, "pageName");
    if( pageName == null)
    	pageName = pageInfo.getFileName();

    String event = getReqParameter(request, "event");
    Hashtable<String, String> errors = new Hashtable<String, String>();
    ResourceBundle rbs = NLSUtil.getBundle(StreamsMsg.class.getName(), request);
    ResourceBundle rba = NLSUtil.getBundle(ApplyMsg.class.getName(), request);
    ResourceBundle rbd = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

    if(pageName != null &&
      (pageName.equals("/database/dist/streams/apply/applyParams") ||
       pageName.equals("/database/dist/streams/apply/viewConfigurations")))
    {
      // The result may be null if building the list failed; later use then throws inside the try
      // and becomes an error entry.
      ApplyParamsList paramList = getApplyParamsListBean(pageInfo);
      request.setAttribute("paramsList", paramList);
      String lengthStr = "paramsList" + ".length";
      String lengthValue = getReqParameter(request, lengthStr);
      int numRows = 10;
      if (lengthValue != null)
      {
        // A non-numeric length throws NumberFormatException before the try block, so it is not
        // turned into an error entry.
        numRows = Integer.parseInt(lengthValue);
      }


      try
      {
        StreamsApplyComponent sac = (StreamsApplyComponent)getApplyMainBean(pageInfo);
        // Page start index is 1-based; shifting by one gives the 0-based row offset that
        // selectedForRestore keys and getDataAt use. Example: page start 11 with block size 10
        // gives offset 10, rows 10..19.
        int startIndex = paramList.getStartIndex()-1;
        int rowCount = paramList.getRowCount();
        int blockSize = paramList.fetchBlockSize();

        // Clamp to rowCount so the last, partial page does not clear keys past the data. Example:
        // offset 20, block 10, 25 rows gives endVal 25.
        int endVal = Math.min(blockSize+startIndex, rowCount);

        Hashtable selectedForRestore = sac.getSelectedForRestore();

        // Drop this page's selections before re-reading the checkboxes, so rows unchecked on this
        // page leave the map while selections made on other pages stay.
        for ( int i=startIndex; i < endVal; i++)
        {
          selectedForRestore.remove(new Integer(i));
        }
        // Checkbox state and edited values are only taken from the request when an event other
        // than "applyParams" was submitted.
        if( event != null && !(event.equals("applyParams")) )
        {
          String tname = "paramsList";
          ServletRequestDataSet dset = new ServletRequestDataSet(request, tname);
          // Selected indices are relative to the visible page, so each is shifted by startIndex
          // before use as a row key.
          int[] selectedIndices = MultipleSelectionBean.getSelectedIndices(dset);
          paramList.setSelected( selectedIndices);

          if (selectedIndices.length > 0)
          {
           for (int i = 0; i < selectedIndices.length; i++)
           {
              String paramName = (String)paramList.getDataAt(selectedIndices[i] + startIndex, 0);
              String paramValue = (String)paramList.getDataAt(selectedIndices[i] + startIndex, 1);
              // The first stored name/value for a row is kept; a row already in the map is not
              // overwritten by a later submit.
              if( selectedForRestore != null && !selectedForRestore.containsKey(selectedIndices[i]+startIndex) )
              {
                ConfigurationParameter obj = new ConfigurationParameter();
                obj.setName( paramName );
                obj.setValue( paramValue );
                selectedForRestore.put(selectedIndices[i]+startIndex, obj);
              }
           }
           sac.setSelectedForRestore(selectedForRestore);
          }

          if( pageName != null && pageName.equals("/database/dist/streams/apply/applyParams") )
          {
            // Posted values are read for numRows slots, which defaults to 10 when
            // paramsList.length is absent; rowIndex is checked against rowCount so surplus slots
            // on a short last page write nothing.
            for (int i = 0; i < numRows; i++)
            {
              int rowIndex = (int)(i + startIndex);

              // A missing field yields null here and is still written into the list for an
              // in-range row.
              String paramValue = getReqParameter(request, "paramsList" + ":paramValueIndex:"+i);

              if( rowIndex < rowCount )
              {
                paramList.setData(rowIndex, 1, paramValue );
              }

            }// for
          }// if page name is the parameters configuration page

          String applyTag = getReqParameter(request, "applyTag");
          // Blank or absent tag and user fields leave the current values unchanged; they cannot be
          // cleared through this form.
          if(    applyTag != null
              && !applyTag.equals(""))
          {
          	paramList.setApplyTag(applyTag);
          }
          String applyUser = getReqParameter(request, "applyUser");
          if(    applyUser != null
              && !applyUser.equals(""))
          {
          	paramList.setApplyUser(applyUser);
          }

          String captureUser = getReqParameter(request, "captureUser");
          if(    captureUser != null
              && !captureUser.equals(""))
          {
          	paramList.setCaptureUser(captureUser);
          }

          String connectUser = getReqParameter(request, "connectUser");
          if(    connectUser != null
              && !connectUser.equals(""))
          {
          	paramList.setConnectUser(connectUser);
          }

        }
        if( event != null && event.equals("apply_params") )
        {
          int affectedParams = 0;
          // Always true at this point, since nothing has been added to errors yet.
          if( errors.size() <= 0 )
          {
            // Each update method returns how many values it changed and may add entries to errors;
            // the sum picks the success or "no changes" message.
            affectedParams  = paramList.updateParamsList(errors, request);
            affectedParams += paramList.updateApplyTag(errors, request);
            affectedParams += paramList.updateConnectUser(errors, request);
            affectedParams += paramList.updateCaptureUser(errors, request);
            affectedParams += paramList.updateApplyUser(errors, request);
            try
            {
              // Reload from the database after the updates and reset the restore selections, so
              // the page shows stored values rather than the edited copy.
              paramList.populateList();
              Hashtable cleared = new Hashtable();
              sac.setSelectedForRestore(cleared);
            }
            catch( Exception ex )
            {
                errors.put(rbs.getString("ERROR"), ex.toString());
            }
          }
          // Any error from the updates or the reload is returned instead of the information
          // message.
          if( errors.size() > 0 )
          {
            return errors;// onSubmit failed
          }
          String key = "PARAMS_UPDATED";
          if(affectedParams == 0)
            key = "NO_CHANGES_MADE";
          MessageFormat msgFmt = new MessageFormat(rba.getString(key));
          Object[] args = {paramList.getApplyName()};
          String msg = msgFmt.format(args);
          Hashtable<String, String> info = new Hashtable<String, String>();
          info.put("titleText", rbd.getString("INFORMATION"));
          info.put("mainText", msg);
          setReqAttribute(request,"info",info);
          // A null result marks success; the message travels in the "info" request attribute.
          return null;
        } // if event is apply params
        else
        if(event != null && event.equals("default_params") )
        {
        }
        // Any other event, "default_params" included, returns the empty table with no message.
        return errors;
      }
      catch(Exception ex)
      {
          errors.put(rbs.getString("ERROR"), ex.toString());
          return errors;
      }
    }// if page name is view or edit apply parameters
    else
    {
      return super.onSubmitForm(pageInfo);
    }
  }

  private String getRacInstanceName(PageInfo pageInfo) throws Exception
  {
  	String instName = null;
    StreamsApplyComponent mainBean = (StreamsApplyComponent)getApplyMainBean(pageInfo);
    if(mainBean != null)
    {
    	// A negative index means no row is selected, and null is returned.
    	int selectedRow = getSelectedIndex(pageInfo, "applyUIDataSource");
    	if(selectedRow >= 0)
    	{
    		instName = mainBean.getInstanceName(getEMConnection(pageInfo), selectedRow);
    	}
    }
    return instName;
  }

  @Override
  protected boolean willingToShowInstList()
  {
  	return false;
  }

  @Override
  protected PageForward handleEvent(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String event = getReqParameter(request, "event");
    String pageName = getReqParameter(request, "pageName");

    if(event != null && event.equals("switchRacInstance"))
    {
    	String target = getReqParameter(request, "instance");

    	if( target != null && !target.equals("") )
    	{
    		//forward to the same page once again.
    		String forwardURL = request.getRequestURI()+"?"+request.getQueryString();
    		HashMap<String,String> props = new HashMap<String,String>();
    		props.put("target", target);

    		// Queue statistics is the default when pageName is missing or not a statistics page.
    		String evt = "applyStats";

    		if(pageName != null)
    		{
    			if(pageName.equals("/database/dist/streams/apply/queueStats"))
    				evt = "applyStats";
    			else if(pageName.equals("/database/dist/streams/apply/coordinator"))
    				evt = "coordStats";
    			else if(pageName.equals("/database/dist/streams/apply/reader"))
    				evt = "readerStats";
    			else if(pageName.equals("/database/dist/streams/apply/server"))
      			evt = "serverStats";

    		}

    		props.put("event", evt);

    		forwardURL = RacTargetUtil.replaceUrl(forwardURL, props );
    		// A target that is null or empty falls through to the parent's handling.
    		return new PageForward(forwardURL, true);
    	}
      else
      {
      	return super.handleEvent(pageInfo);
      }
    } // end of - target switch event processing
    else
    {
      return super.handleEvent(pageInfo);
    }
  }// end of method handleEvent

  /**
   * Maps the statType parameter to its statistics page; a missing or unknown type goes to the
   * reader page.
   */
  protected String handleStatChangeEvent(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String source = getReqParameter(request, "statType");
    if( source != null )
    {
      if( source.equals("queue") )
        return "/database/dist/streams/apply/queueStats"; // Queue Statistics URL
      else
      if( source.equals("coord") )
        return "/database/dist/streams/apply/coordinator"; // Coordinator Statistics URL
      else if( source.equals("reader") )
        return "/database/dist/streams/apply/reader"; // Reader Statistics URL
      else if( source.equals("server") )
        return "/database/dist/streams/apply/server"; // Server Statistics URL
      else if( source.equals("ggApplyReceiver") )
        return "/database/dist/streams/apply/ggApplyRecieverStats"; // Golden Gate Apply Receiver Statistics URL
    }
    return "/database/dist/streams/apply/reader"; // Reader Statistics URL
  }

  @Override
  protected String handleGoto(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String source = getReqParameter(request, "source");

    String pageName = getReqParameter(request, "pageName");
    // Only table navigation from a data source is handled here; any other source is passed to the
    // parent.
    if(    source != null
    	  && source.equals("dataSource") )
    {
      if(pageName != null && pageName.equals("/database/dist/streams/apply/server"))
      {
       SimpleTableUIDataSource uids = null;
       ServerStatsBean statsBean = null;
       try
       {
         StreamsApplyComponent adminObject = (StreamsApplyComponent)getAdminObject(pageInfo);
          // With an instance map the statistics come from those instances, otherwise from the
          // current connection.
          Hashtable<String, String> htInst = getInstanceMap(pageInfo);
          if(htInst != null)
          {
          	statsBean = (ServerStatsBean)adminObject.getServerStatsBean(getEMConnection(pageInfo), htInst);
          }
          else
          {
          	statsBean = (ServerStatsBean)adminObject.getServerStatsBean(getEMConnection(pageInfo));
          }
          if(statsBean != null)
          {
            uids = (SimpleTableUIDataSource)statsBean.getDataSource();
          }
         String value  = getReqParameter(request, "value");

         if( statsBean != null && value != null && !value.equals("") )
         {
           if( uids != null )
           {
             try
             {
               // The posted value is a 1-based row number, so row 11 makes index 10 the first
               // visible row; a non-numeric value leaves the position unchanged.
               int rowIndex = Integer.parseInt(value) - 1;
               uids.setIndexOfFirstVisibleRow(rowIndex);
             }
             catch( NumberFormatException nfe )
             {
             }// catch
           }// if uids != null
         }
       }
       catch(Exception e)
       {
         // Errors are only logged; the server statistics page is still returned.
         if ( s_log.isDebugEnabled() )
         s_log.debug("Exception in handleGoto() -> ", e);
       }
      }
      else
      {
        // Every page other than server statistics goes back to the apply details page.
        pageName = "/database/dist/streams/apply/viewApplyDetails";
      }
      return pageName;
    }
    else
    {
      return super.handleGoto(pageInfo);
    }
  }

  protected String createGeneralStatementDMLHandler( PageInfo pageInfo )
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rbs = NLSUtil.getBundle(StreamsMsg.class.getName(), request);
    ResourceBundle rba = NLSUtil.getBundle(ApplyMsg.class.getName(), request);

    try
    {
      Hashtable errors = new Hashtable();
      StreamsApplyComponent applyObject = ( StreamsApplyComponent)getApplyMainBean( pageInfo );
      BeanUtils.setPropertiesFromRequest( applyObject, request, errors );

      String  stmtHandlerName = applyObject.getStmtDMLHandlerName();
      // Blank and embedded-space checks only record error messages; the create call below still
      // runs either way.
      if(    stmtHandlerName == null
      	  || stmtHandlerName.trim().equalsIgnoreCase("") )
      {
        setErrorMessage(request, rba.getString("HANDLER_NAME_BLANK"), "error", rbs.getString("ERROR"), errors );
      }

      if(    stmtHandlerName != null
      	  && !stmtHandlerName.trim().equalsIgnoreCase("")
      	  && stmtHandlerName.trim().indexOf(" ") != -1 )
      {
        setErrorMessage(request, rba.getString("HANDLER_NAME_WITH_SPACE"), "error", rbs.getString("ERROR"), errors);
      }

      // The statements list comes from the session cache and is shared with the modify path.
      boolean success = applyObject.createGeneralStatementDMLHandler(getEMConnection(pageInfo), getStatementsList(pageInfo), request);
      if(success)
      {
        // This map is filled but not used for the result.
        Hashtable<String, String> hash = new Hashtable<String, String>();
        String target = getReqParameter(request, "target");
        String type = getReqParameter(request, "type");
        hash.put("type", type);
        hash.put("target", target);
        hash.put("info", "general_handler");
        hash.put("event", "displayStmtHandlers");

        String msg =  rba.getString("HANDLERS_UPDATED_92");
        setReqAttribute( request, "SUCC", msg );
        setReqAttribute( request, "display", "info" );
        return "/database/dist/streams/apply/stmtDMLHandlersList";
      } // end of if - success
      else
      {
        setReqAttribute( request, "FAIL", "" );
        setReqAttribute( request, "display", "error" );
        return "/database/dist/streams/apply/stmtDMLHandler";
      }
    } // end of try block
    catch( Exception ex )
    {
      // A fresh error table is used here; messages gathered in the try block are not carried over.
      Hashtable errors = new Hashtable();
      ResourceBundle rb = NLSUtil.getBundle(StreamsMsg.class.getName(), request);
      setErrorMessage(request, ex.getMessage(), "error", rb.getString("ERROR"), errors );
      setReqAttribute( request, "FAIL", ex.getMessage() );
      setReqAttribute( request, "display", "error" );
      return "/database/dist/streams/apply/stmtDMLHandler";
    }
  }

  protected String modifyGeneralStatementDMLHandler( PageInfo pageInfo )
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    try
    {
      Hashtable errors = new Hashtable();
      StreamsApplyComponent applyObject = ( StreamsApplyComponent)getApplyMainBean( pageInfo );
      BeanUtils.setPropertiesFromRequest( applyObject, request, errors );

      boolean success = applyObject.modifyGeneralStatementDMLHandler(getEMConnection(pageInfo), getStatementsList(pageInfo), request);
      if(success)
      {
        Hashtable<String, String> hash = new Hashtable<String, String>();
        String target = getReqParameter(request, "target");
        String type = getReqParameter(request, "type");
        hash.put("type", type);
        hash.put("target", target);
        hash.put("info", "general_handler");
        hash.put("event", "displayStmtHandlers");

        ResourceBundle rba = NLSUtil.getBundle(ApplyMsg.class.getName(), request );
        String msg =  rba.getString("HANDLERS_UPDATED_92");
        setReqAttribute( request, "SUCC", msg );
        setReqAttribute( request, "display", "info" );
        return "/database/dist/streams/apply/stmtDMLHandlersList";
      } // end of if - success
      else
      {
        setReqAttribute( request, "FAIL", "" );
        setReqAttribute( request, "display", "error" );
        return "/database/dist/streams/apply/stmtDMLHandler";
      }
    } // end of try block
    catch( Exception ex )
    {
      Hashtable errors = new Hashtable();
      ResourceBundle rb = NLSUtil.getBundle(StreamsMsg.class.getName(), request);
      setErrorMessage(request, ex.getMessage(), "error", rb.getString("ERROR"), errors );
      setReqAttribute( request, "FAIL", ex.getMessage() );
      setReqAttribute( request, "display", "error" );
      return "/database/dist/streams/apply/stmtDMLHandler";
    }
  }

  private StatementsList getStatementsList(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // One statements list is cached under a fixed key and reused until removed from the cache; its
    // resource bundle follows the locale of the request that created it.
    StatementsList stmtList = (StatementsList) getCachedObject( pageInfo, "statementsListBean" );
    if( stmtList == null )
    {
      stmtList = new StatementsList(getEMConnection(pageInfo));
      ResourceBundle rba = NLSUtil.getBundle(ApplyMsg.class.getName(), request );
      stmtList.setResourceBundle( rba );
      setCachedObject(pageInfo, "statementsListBean", stmtList);
    }
    if (s_log.isDebugEnabled())
      s_log.debug("ApplyController:getStatementsList():OUT: The getStatementsList bean returned is " + stmtList);
    return stmtList;
  }
}// end of class
