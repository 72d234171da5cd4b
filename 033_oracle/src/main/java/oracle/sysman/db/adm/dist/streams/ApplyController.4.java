package oracle.sysman.db.adm.dist.streams;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import oracle.cabo.ui.beans.table.SingleSelectionBean;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.db.rsc.streams.ApplyMsg;
import oracle.sysman.db.rsc.streams.CaptureMsg;
import oracle.sysman.db.rsc.streams.StreamsMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.dist.common.ReplicationComponent;
import oracle.sysman.emo.dist.streams.apply.ApplyCommandHandler;
import oracle.sysman.emo.dist.streams.apply.ApplyDetailsBean;
import oracle.sysman.emo.dist.streams.apply.ApplyServerDetailsBean;
import oracle.sysman.emo.dist.streams.apply.ApplyStatsBean;
import oracle.sysman.emo.dist.streams.apply.CompareList;
import oracle.sysman.emo.dist.streams.apply.CoordStatsBean;
import oracle.sysman.emo.dist.streams.apply.GGXStreamApplyReceiverStatsBean;
import oracle.sysman.emo.dist.streams.apply.GGXstreamApplyComponent;
import oracle.sysman.emo.dist.streams.apply.HandlerList;
import oracle.sysman.emo.dist.streams.apply.LCRList;
import oracle.sysman.emo.dist.streams.apply.OutboundServerDetailsBean;
import oracle.sysman.emo.dist.streams.apply.ReaderStatsBean;
import oracle.sysman.emo.dist.streams.apply.ServerStatsBean;
import oracle.sysman.emo.dist.streams.apply.SpillTxnList;
import oracle.sysman.emo.dist.streams.apply.StatementsList;
import oracle.sysman.emo.dist.streams.apply.StreamsApplyComponent;
import oracle.sysman.emo.dist.streams.apply.TableHandlerList;
import oracle.sysman.emo.dist.streams.apply.TableList;
import oracle.sysman.emo.dist.streams.perfadv.PerfAdvisorSQLUtil;

/**
 * Controller for the Streams apply pages. It maps each page file name to the request attributes,
 * cached beans and redirects that page needs.
 */
public class ApplyController extends ComponentController   {

  private static final Log4jLogger s_log = Log4jLogger.getInstance( "eml.streams.apply" );
    
  @Override
  protected void setRequestAttributes(PageInfo pageInfo)
  {        
    super.setRequestAttributes(pageInfo);
    //get the page file name
    String pageName = pageInfo.getFileName();
    HttpServletRequest request = pageInfo.getServletRequest();
    String event = (String)getReqParameter(request,"event");
    String target = (String)getReqParameter(request,"target");
    String type = (String)getReqParameter(request,"type");
    // A missing or blank type defaults to "oracle_database", and the metric id choices below
    // depend on this value.
    if (type == null || type.trim().equals(""))
    {
      type = "oracle_database";
    }

      HttpSession session = request.getSession();
      
       ResourceBundle rbs = NLSUtil.getBundle(StreamsMsg.class.getName(),request);
       ResourceBundle rba = NLSUtil.getBundle(ApplyMsg.class.getName(),request);

    try
    {
      ReplicationComponent repComp =(ReplicationComponent) getReplicationComponent(pageInfo);
      String purpose = repComp.getPurpose();
      // The two GoldenGate purposes have no statistics choices on the page. Every other purpose,
      // including a null purpose, shows them.
      if(repComp!=null && purpose!=null && (purpose.trim().equalsIgnoreCase("Goldengate Xout")|| purpose.trim().equalsIgnoreCase("GoldenGate Capture")))
      {
        setReqAttribute(request,"displayStatsOptions",new Boolean(false));
      }
      else
      {
        setReqAttribute(request,"displayStatsOptions",new Boolean(true));
      }
      if(getEMConnection(pageInfo).isVersionEqualOrHigher("11.1.0.7"))
      {
        setReqAttribute(request,"DBVERSION","11g");
      }
      else
      if(getEMConnection(pageInfo).isVersionEqualOrHigher("10.2.0"))
      {
        setReqAttribute(request,"DBVERSION","102g");
      }
      else
      if(getEMConnection(pageInfo).isVersionEqualOrHigher("10.1.0"))
      {
        setReqAttribute(request, "DBVERSION", "10g");
      }
      else
      {
        setReqAttribute(request, "DBVERSION", "9i");
      }
      setTabAttributes(pageInfo);

      if(pageName!=null && pageName.equals("/database/dist/streams/streamsComponents"))
      {
        // Clearing "pageFlag" on the main page means a later details request starts without the
        // flag left over from an earlier visit to the details page.
        request.getSession().setAttribute("pageFlag","");

        onMainPage(pageInfo);

        // "backURL=applyMain" is added so that the administration page returns to the apply main
        // page rather than to its own default.
        setReqAttribute(request,"AdministrationURL", (String)super.getAdministrationURL(pageInfo)+"&backURL=applyMain" );
        setComponentRequestAttribute(pageInfo);

      } else if(pageName!=null && pageName.equals("/database/dist/streams/apply/confirmation") )
      {
        onConfirmationPage(pageInfo);
      } else if(pageName!=null && pageName.equals("/database/dist/streams/apply/errorInfo") )
      {
        String applyName = (String)getReqParameter(request,"applyName");
        if(applyName==null || applyName.equals(""))
        {
          applyName = getApplyName(pageInfo);
        }

        String errorCode = (String)getReqParameter(request,"errorCode");

        Hashtable<String, String> hash = new Hashtable<String, String>();
        hash.put("type",type);
        hash.put("target",target);
        hash.put("event","applyMain");

        String okDest = URLUtil.getURL("/console/database/dist/streams/apply",hash);
        String errorInfo = "";
        String title = "";
        String checkPriv = "";
        // An explicit errorCode selects a known message; only "dropEnabled" fills one in. With no
        // errorCode, the page shows the exception text that the catch block below saved in the
        // session under "ERRORINFO".
        if (errorCode!=null && !errorCode.equals(""))
        {
          if (errorCode.equals("dropEnabled"))
          {
            errorInfo = rba.getString("DROPENABLED");
            title = getPageTitle(pageInfo);
          }
        }
        else
        {
          errorInfo = (String)request.getSession().getAttribute("ERRORINFO");
          checkPriv = rbs.getString("INSUFF_PRIVILEGES");
          setReqAttribute(request,"INSUFF_PRIVILEGES",checkPriv);
          title = rba.getString("EXCEPTION");
        }
        setReqAttribute(request,"ERRORINFO",errorInfo);
        setReqAttribute(request,"OKDEST",okDest);
        setReqAttribute(request,"TITLE",title);
      }

      else if(pageName!=null && pageName.equals("/database/dist/streams/apply/viewApplyDetails") )
      {
        // "pageFlag" records that the details page was reached through an event. It is left
        // unchanged when the page is loaded with no event.
        if(event!=null)
          session.setAttribute("pageFlag","applyDetails");

        String applyName = (String)getReqParameter(request,"applyName");
        if(applyName==null || applyName.equals(""))
        {
          applyName = getApplyName(pageInfo);
        }
        // The startApply event finishes on the details page, so the main-page processing for that
        // action is run first, before the details are read.
        if(event!=null && event.equals("startApply"))
        {
           onMainPage(pageInfo);
        }
        ResourceBundle ra = NLSUtil.getBundle(StreamsMsg.class.getName(),request );
        String msgID = (String)getReqParameter(request,"infoMsg");
        // infoMsg is a key in the Streams message bundle. Its text is formatted with the apply
        // name as argument {0}.
        if (msgID != null )
        {
            MessageFormat msgFmt =  new MessageFormat( (String) ra.getString(msgID) );
            Object[] args = { applyName };
            String msg = msgFmt.format(args);
            setReqAttribute(request,"INFOMSG",msg);
        }
        StreamsApplyComponent adminObject =
          (StreamsApplyComponent)getAdminObject(pageInfo);
        String searchType = "Rule Type";
        String searchString = null; 

        ApplyDetailsBean detailsBean =
          (ApplyDetailsBean)adminObject.getApplyDetailsBean(getEMConnection(pageInfo),(EMConnection)getReposConnection(request));
         detailsBean.setLocale(NLSUtil.getClientLocale(request));

        setErrorPageAttributes(pageInfo);

        String gName = ApplyCommandHandler.getGlobalName(getEMConnection(pageInfo));
        String perfAdvPage = CompPageUtil.getApplyPage(pageInfo, "perfadvanalysis",applyName,target,type,gName);
        if ( perfAdvPage != null ) 
          setReqAttribute(request,"perfAdvUrl",perfAdvPage);

         String srcHome = CompPageUtil.getStreamsCompPage(pageInfo,detailsBean.getSrcDBName());
          if (srcHome != null)
               setReqAttribute(request, "srcStreamsHome",srcHome );

        String targetDBLink = CompPageUtil.getDBHomePage(pageInfo,detailsBean.getDBLink());
          if (targetDBLink != null)
               setReqAttribute(request, "targetDBHome", targetDBLink );

        // After a drill-down to the database link or the user page, this URL brings the user back
        // to these apply details.
        String cancelUrl = "/em/console/database/dist/streams/apply?event=applyDetails&applyName=" +applyName+ "&target=" + target + "&type=" + type ;
        StringBuffer dbLinkURL = CompPageUtil.getDBLinkUrl(target, type,getCurrentLoggedInDBUserName(pageInfo),detailsBean.getDBLink(),cancelUrl); 
        setReqAttribute(request, "applyDBLinkURL", dbLinkURL);

        StringBuffer userUrl = CompPageUtil.getUserDetailUrl(target, type,detailsBean.getApplyUser(),cancelUrl);
        setReqAttribute(request,"applyUserUrl",userUrl);

        String capNameUrl = CompPageUtil.getCapturePage(pageInfo,"DETAILS",detailsBean.getCaptureName(), target, type, null);
        setReqAttribute(request,"capNameUrl",capNameUrl);


        Hashtable<String, String> hash = new Hashtable<String, String>();

        hash.put("type",type);
        hash.put("target",target);
        hash.put("event","applyParams");
        hash.put("ctxType","databases");
        hash.put("applyName",applyName);

        // The parameters, handlers and message links all open the applyParams event with the same
        // parameters, so the three URLs are identical.
        String pcURL = URLUtil.getURL("/console/database/dist/streams/apply",hash);
        String ddURL = URLUtil.getURL("/console/database/dist/streams/apply",hash);
        String msgURL = URLUtil.getURL("/console/database/dist/streams/apply",hash);

        Hashtable<String, String> hash1 = new Hashtable<String, String>();

        hash1.put("event","applyParams");
        hash1.put("type",type);
        hash1.put("target",target);
        hash1.put("ctxType","databases");
        hash1.put("applyName",applyName);
        hash1.put("dispTag","true");
        // The tag link differs from the parameter links only in dispTag=true, source=headTag and
        // the calling page, which lets the target page open the tag section.
        hash1.put("source","headTag");
       if(pageName!=null)
         hash1.put("pageName", pageName);

        String tagURL = URLUtil.getURL("/console/database/dist/streams/apply",hash1);


        Hashtable<String, String> hash2 = new Hashtable<String, String>();
        hash2.put("type", type);
        hash2.put("target", target);
        hash2.put("stream_type","apply");
        hash2.put("ctxType", "databases");
        hash2.put("previousPage", "applyMain");
        hash2.put("stream_name", applyName);
        hash2.put("event", "viewRuleSet");
        StringBuffer posURLBuff = new StringBuffer(URLUtil.getURL("/console/database/dist/streams/rules",hash2));
        // The rule type is appended after URL building and is encoded separately. The positive and
        // negative links differ only in this value.
        posURLBuff.append("&rule_type=").append(URLUtil.encode("positive", "UTF-8"));
        String posURL = posURLBuff.toString();

        Hashtable<String, String> hash3 = new Hashtable<String, String>();
        hash3.clear();
        hash3.put("type", type);
        hash3.put("target", target);
        hash3.put("stream_type","apply");
        hash3.put("ctxType", "databases");
        hash3.put("previousPage", "applyMain");
        hash3.put("stream_name", applyName);
        hash3.put("event", "viewRuleSet");
        StringBuffer negURLBuff = new StringBuffer(URLUtil.getURL("/console/database/dist/streams/rules",hash3));
        negURLBuff.append("&rule_type=").append(URLUtil.encode("negative", "UTF-8"));
        String negURL = negURLBuff.toString();

        setReqAttribute(request,"defaultBean",detailsBean);
        setReqAttribute(request, "purpose", adminObject.getPurpose());
        setReqAttribute(request,"TITLE",getPageTitle(pageInfo));
        setReqAttribute(request,"POSLINK",posURL);
        setReqAttribute(request,"NEGLINK",negURL);
        setReqAttribute(request,"PCLINK",pcURL);
        setReqAttribute(request,"DDLINK",ddURL);
        setReqAttribute(request,"MSGLINK",msgURL);
        setReqAttribute(request,"TAGLINK",tagURL);
        String pageTitle = getWindowTitleText(pageInfo) + getPageTitle(pageInfo);
        setReqAttribute(request,"WINDOW_TITLE",pageTitle);

        String dispTag = (String)getReqParameter(request, "dispTag");

        String expandErrors = (String)getReqParameter(request, "expandErrors");

        // A hide or show event changes dispTag only when it comes from the applyErrors region.
        // With any other event, expandErrors=true forces the region open, and if neither applies,
        // dispTag keeps its request value.
        if(event!=null)
        {
          String sourceID = (String)getReqParameter(request, "source");
            if (event.equals("hide")){
            if(sourceID!=null && sourceID.equals("applyErrorsID")){
            dispTag = "false";
            }
          }
        else if(event.equals("show")){
          if(sourceID!=null && sourceID.equals("applyErrorsID")){
            dispTag = "true";
          } 
        }
        else if (expandErrors != null && expandErrors.trim().equalsIgnoreCase("true")){
           dispTag = "true";

        }

      setReqAttribute(request, "dispTag", dispTag);
       setReqAttribute(request,"disclosedTag" ,Boolean.valueOf(dispTag));
       }


        // applyName is read again straight from the request, so on this page the stats use the
        // request value and not the fallback from getApplyName.
        applyName =(String)getReqParameter(request,"applyName");
        adminObject = (StreamsApplyComponent)getAdminObject(pageInfo);

        ReaderStatsBean statsBean = null;
        // A non-null instance map means per-instance statistics, which is the RAC case. A null map
        // reads the statistics from the single instance.
        Hashtable<String, String> htInst = getInstanceMap(pageInfo);
        if( htInst != null )
        {
             statsBean = adminObject.getReaderStatsBean(getEMConnection(pageInfo), htInst);
        }
        else
        {
           statsBean = adminObject.getReaderStatsBean(getEMConnection(pageInfo));
        }


        Boolean ccaMode = new Boolean(false);
        ResourceBundle rbc = NLSUtil.getBundle(CaptureMsg.class.getName(),request);
        setReqAttribute(request,"Mode",rbc.getString("DEFAULT"));
        // 11.1.0 compatible..CCA Enabled
        if( getEMConnection(pageInfo).isVersionEqualOrHigher("11.1.0") )
        {
          ccaMode = true;
          // If the Serial is not set, then Apply Proxy is Off (disabled)
          if((statsBean.getProxySerial() == null) || (statsBean.getProxySerial().equals("")) || (statsBean.getProxySerial().equals("0"))  ) 
          {
            // CCA stays on as long as the SPID is set
            if( (statsBean.getProxySPID() == null) || (statsBean.getProxySPID().equals("")) || statsBean.getProxySPID().equals("0") )
            {
              ccaMode = false; // Mode is Default                  
            }
          }
          if(ccaMode) 
            setReqAttribute(request,"Mode",rbc.getString("CCA"));
        }

	HashMap<String, String> hmapsrc = new HashMap<String, String>();
	CompPageUtil.getQueueStatus(getEMConnection(pageInfo), detailsBean.getQueueSchema(), detailsBean.getQueueName(), null, hmapsrc);
	
	setQueueStatus(request,hmapsrc,"src");
       

	ConnectionService connSrvc = (ConnectionService)ServiceUtil.getService(pageInfo.getServletContext(),ConnectionService.class.getName());
	EMConnection repConn = (EMConnection) connSrvc.getConnection(request);
		
	// "n/a" marks an apply that has no source database. In that case, and when no Enterprise
	// Manager target matches the source name, the status is blank and a transparent icon keeps the
	// layout in place.
	if ( !detailsBean.getSrcDBName().equals("n/a") ){
	  String destTargetInfo[] = PerfAdvisorSQLUtil.getEMTargetNameAndType(detailsBean.getSrcDBName(), repConn);
	  
	  // getEMTargetNameAndType returns the target name at index 0 and the type at index 1; fewer
	  // than two entries means no match.
	  if ( destTargetInfo.length >= 2 )
	  {
    	String targetStatus[] = CompPageUtil.getTargetDBStatus(pageInfo,destTargetInfo[0],destTargetInfo[1]);
    	setReqAttribute(request, "targetStatus", targetStatus[0]);
    	setReqAttribute(request, "targetStatusIcon", targetStatus[1]);
	  }	
	  else
	  {
	    setReqAttribute(request, "targetStatus", "");
    	setReqAttribute(request, "targetStatusIcon", "/em/images/Transparent.gif");
	  }
	}	
	else
	{
	  setReqAttribute(request, "targetStatus", "");
      setReqAttribute(request, "targetStatusIcon", "/em/images/Transparent.gif");
	}
	
	// For a database link of "n/a", the marker "noimg" is used instead of querying the link
	// status.
	if(detailsBean.getDBLink().equals("n/a"))
	  setReqAttribute(request,"applyDBLinkStatus","noimg");
	else
	{
	  String applyDBLinkStatus = CompPageUtil.getDBLinkStatus(getEMConnection(pageInfo),detailsBean.getDBLink());
      setReqAttribute(request,"applyDBLinkStatus", applyDBLinkStatus);
	}
	
	
    // purpose is taken again from the admin object. The checks after this point, including the
    // renderer flags at the end of the method, use this value rather than the one from the
    // replication component.
    purpose = adminObject.getPurpose();
	
	
	String outboundServerState="n/a";	     
	
	// Outbound (XStream Out or GoldenGate) applies hide the sub-component state. Only the
	// GoldenGate variants read the outbound server state here, so plain XStream Out leaves
	// "outboundServerState" unset.
	if( purpose!=null && (purpose.trim().equalsIgnoreCase("Xstream Out")||
                          purpose.trim().equalsIgnoreCase("Goldengate")||
                          purpose.trim().equalsIgnoreCase("GoldenGate Capture")||
                          purpose.trim().equalsIgnoreCase("Goldengate Xout"))) 
	{
    	setReqAttribute(request,"isGGXOUTApply",new Boolean(true));
        setReqAttribute(request,"subCompsStateRendered",new Boolean(false));
		
		if(!purpose.trim().equalsIgnoreCase("Xstream Out"))
		{	
		  GGXstreamApplyComponent ggAdminObject = (GGXstreamApplyComponent)getAdminObject(pageInfo);
          Hashtable<String, String> instMap = getInstanceMap(pageInfo);
          OutboundServerDetailsBean xoutDetailsBean = (OutboundServerDetailsBean)ggAdminObject.getOutboundServerDetails(getEMConnection(pageInfo), instMap);

          if (xoutDetailsBean != null) {
            outboundServerState = xoutDetailsBean.getState();
            setReqAttribute(request,"outboundServerState",outboundServerState);
          }
		}	  
	}
	else
	{
	  setReqAttribute(request,"isGGXOUTApply",new Boolean(false));
      setReqAttribute(request,"subCompsStateRendered",new Boolean(true));
      setReqAttribute(request, "outboundServerState", outboundServerState);
	}

        // GoldenGate Capture and GoldenGate Apply components get no enable or disable control on
        // this page.
        if ( purpose!=null && ((purpose.trim().equalsIgnoreCase("GoldenGate Capture") || purpose.trim().equalsIgnoreCase("GoldenGate Apply"))))
        {
            setReqAttribute(request, "EnableDisableRendered", new Boolean("false"));
        }
        else
        {
        setReqAttribute(request,"EnableDisableRendered",new Boolean("true"));
        }

    }//Queue Stats Page
    else if ( pageName!=null && pageName.equals("/database/dist/streams/apply/queueStats"))
    {
        setupRefreshChoices(pageInfo);
        String applyName = (String)getReqParameter(request, "applyName");
        if (applyName == null || applyName.equals(""))
        {
          applyName = getApplyName(pageInfo);
        }
        setReqAttribute(request, "selectedStatType", "queue");

        String inst_target_name = target;
        // The target counts as RAC either by its type or by a cluster lookup on a single-instance
        // type. In the first case the instance is resolved by name. In the second, the target
        // itself is used as the instance target.
        boolean isRacDB = type.equals("rac_database") || RacDatabaseUtil.isRac(pageInfo, target, type, false);

        String applyMode = ((StreamsApplyComponent)getApplyMainBean(pageInfo)).getApplyMode(getEMConnection(pageInfo), applyName, null);
        setReqAttribute(request,"applyType",applyMode);
          
        StreamsApplyComponent adminObject = (StreamsApplyComponent)getAdminObject(pageInfo);
        ApplyStatsBean statsBean = null;
        if (isRacDB)
        {
          inst_target_name = (String)getReqParameter(request, "instance");
          String instance_id = "";
          // With no instance chosen in the request, the default RAC instance name is used.
          if (inst_target_name == null || inst_target_name.equals(""))
          {
            inst_target_name = getRacInstanceName(pageInfo);
          }
          if (!type.equals("oracle_database"))
          {
            Hashtable<String, String> htInst = RacDatabaseUtil.getInstNamesMap(pageInfo, target, type);
            // The map goes from instance id to instance target name, so the id is found by
            // matching the value. If no value matches, instance_id stays "" when it is passed to
            // getApplyStatsBean.
            for (Enumeration keys = htInst.keys();keys.hasMoreElements();)
            {
              String key = (String)(keys.nextElement());
              String value = (String)(htInst.get(key));
              if (value.equals(inst_target_name))
              {
                instance_id = key;
                break;
              }
            }
          }
          else
          {
            inst_target_name = target;   
            instance_id = RacDatabaseUtil.getRacInstName(pageInfo.getServletContext(), request, target, type);
          }

          statsBean = (ApplyStatsBean)adminObject.getApplyStatsBean(getEMConnection(pageInfo),instance_id);
          // The "target" attribute is replaced with the instance target name so that links on the
          // RAC page point at that instance.
          setReqAttribute(request, "target", inst_target_name);
        }
        else
        {
          statsBean = (ApplyStatsBean)adminObject.getApplyStatsBean(getEMConnection(pageInfo));
          setReqAttribute(request, "target", target);
        }
        // Chart data sources are built only when the stats bean does not already hold them. Each
        // pair of metric ids has one value for a single-instance database and another for a RAC
        // target type.
        if (statsBean.getPersQChartDataSource() == null || statsBean.getBuffQChartDataSource() == null)
        {
          String targetGuid = getTargetGuid(pageInfo);
          if (statsBean.getPersQChartDataSource() == null)
          {
            // Only the target type chooses which metric id is used. The ids themselves are fixed
            // values and are passed on unchanged.
            String rdyGuid = type.equals("oracle_database") ? 
                              "6BEC082B5E7E2F91E9CA0F944ECFC666":
                              "FF3AAE93601022BE1E0D96D1E4857961";
            String wtgGuid = type.equals("oracle_database") ? 
                                      "5E6D628C73567FC33278167C1A3DCF60":
                                      "8F6CBF6381A11D1B31EEAAFFA1D1B2D2";
            statsBean.setPersQChartDataSource(getChartDataSource(rdyGuid, wtgGuid, targetGuid, applyName));
          }
          if (statsBean.getBuffQChartDataSource() == null)
          { 
            String numMsgGuid = type.equals("oracle_database") ? 
                                 "BDAFD8C0DF7D1F30C91DE643DA6251BE":
                                 "4366EAA6D7BA9B3C8F4E644CDF52BB51";
            String splMsgGuid = type.equals("oracle_database") ? 
                                 "0D47D3FF9DA1530A712DFA521FB5F055" :
                                 "22C443DB5F59E39FD0F0D70E1332B630";
            statsBean.setBuffQChartDataSource(getChartDataSource(numMsgGuid, splMsgGuid, targetGuid, applyName));
          }
        }
        setReqAttribute(request,"defaultBean",statsBean);
        setReqAttribute(request,"TITLE",getPageTitle(pageInfo));
        String pageTitle = getWindowTitleText(pageInfo) + getPageTitle(pageInfo);
        setReqAttribute(request,"WINDOW_TITLE", pageTitle);
        setReqAttribute(request,"applyName",applyName);
        setStatPageURLs(pageInfo,applyName);
      }else if ( pageName!=null && pageName.equals("/database/dist/streams/apply/coordinator"))
      {
        setupRefreshChoices(pageInfo);
        String applyName = (String)getReqParameter(request,"applyName");
        if(applyName==null || applyName.equals(""))
        {
          applyName = getApplyName(pageInfo);
        }

        StreamsApplyComponent adminObject =
          (StreamsApplyComponent)getAdminObject(pageInfo);
        String inst_target_name = target;
        CoordStatsBean statsBean = null;

        // get the instance names map
          Hashtable<String, String> htInst = getInstanceMap(pageInfo);
        if (htInst != null)
           statsBean = (CoordStatsBean)adminObject.getCoordStatsBean(getEMConnection(pageInfo), htInst);
        else
          statsBean = (CoordStatsBean)adminObject.getCoordStatsBean(getEMConnection(pageInfo));

        // In embedded DB Console mode, transaction drill-down is turned off. In that mode
        // "allowTxnDetails" is set only when the active transaction list exists, so otherwise the
        // attribute stays unset.
        if ( EMServletUtil.isEmbeddedDBConsoleMode() )
        {
          if (  statsBean.getActiveTxnList() !=  null)
          {
            statsBean.getActiveTxnList().setAllowTxnDetails(false);
            setReqAttribute(request, "allowTxnDetails", new Boolean(false));
          }
        }
        else
        {
          setReqAttribute(request, "allowTxnDetails", new Boolean(true));
        }

        setReqAttribute(request, "selectedStatType", "coord");
        setReqAttribute(request,"defaultBean",statsBean);
        setReqAttribute(request,"TITLE",getPageTitle(pageInfo));
        String pageTitle = getWindowTitleText(pageInfo) + getPageTitle(pageInfo);
        setReqAttribute(request,"WINDOW_TITLE", pageTitle);
        setReqAttribute(request,"applyName",applyName);

        setStatPageURLs(pageInfo,applyName);
        // The coordinator chart takes three metric series, and each one chooses its id by target
        // type in the same way as the queue charts.
        if (statsBean.getCoordChartDataSource() == null)
        {
          String targetGuid = getTargetGuid(pageInfo);
          String recvGuid = type.equals("oracle_database") ?
                            "EC9459D02E919339615F1F7A264EEFBB":
                            "46A8B1D8448773D3FB9CE4FF911E7862";
          String assigGuid = type.equals("oracle_database") ?
                             "6DBBC6542D4D052DC2239B7CEAD8AB60":
                             "20C359D6B86F0DEB0A7A0FE7EA79E4C8";
          String applGuid = type.equals("oracle_database") ?
                            "EDD81D1E5AAD6BBF476EC3E66645B53D":
                            "E92D9B4449E85BB6F367F71ECF31B3FA";
          statsBean.setCoordChartDataSource(getChartDataSource(recvGuid, assigGuid, applGuid, targetGuid, applyName));
        } 
     }
     else if ( pageName!=null && pageName.equals("/database/dist/streams/apply/server"))
     {
        setupRefreshChoices(pageInfo);
        if(s_log.isDebugEnabled())
        {
            s_log.debug("ApplyController .setRequestAttributes() -> " +
                        "page : /database/dist/streams/apply/server");
        }

        setReqAttribute(request, "selectedStatType", "server");
        String applyName = (String)getReqParameter(request,"applyName");

        ServerStatsBean statsBean = null;
        StreamsApplyComponent adminObject = (StreamsApplyComponent)getAdminObject(pageInfo);

        // get the instance target names map
        Hashtable<String, String> htInst = getInstanceMap(pageInfo);
        if (htInst != null)
          statsBean = (ServerStatsBean)adminObject.getServerStatsBean(getEMConnection(pageInfo), htInst);
        else
          statsBean = (ServerStatsBean)adminObject.getServerStatsBean(getEMConnection(pageInfo));

        setReqAttribute(request,"defaultBean",statsBean);
        setReqAttribute(request,"TITLE",getPageTitle(pageInfo));
        String pageTitle = getWindowTitleText(pageInfo) + getPageTitle(pageInfo);
        setReqAttribute(request,"WINDOW_TITLE", pageTitle);
        setStatPageURLs(pageInfo,applyName);

        if( statsBean != null && statsBean.getServerList() != null )
        {
            statsBean.setLocale(NLSUtil.getClientLocale(request));
            setReqAttribute(request, "serverLists", statsBean.getServerList());
            // A selected table row takes precedence over the serverPID parameter. With no
            // selection, the page shows row 0, and the server id falls back to the one stored in
            // the bean when neither source gives one.
            int selectedRow = getSelectedIndex(pageInfo,"dataSource");
            String serverID = (String)getReqParameter(request,"serverPID");
            if (selectedRow >= 0)
            {
               serverID = statsBean.getServerID(selectedRow);
            }
            else
            {
               selectedRow = 0;
            }
            if(serverID==null || serverID.equals(""))
            {
                serverID=statsBean.getSelectedServerID();
            }
            ApplyServerDetailsBean detailsBean =(ApplyServerDetailsBean)adminObject.getApplyServerDetails(getEMConnection(pageInfo), serverID, htInst);
            setReqAttribute(request, "serverID", new Integer(selectedRow).toString());
            setReqAttribute(request, "serverDetailsBean", detailsBean);
            // The chosen server id is stored back into the bean so that a later request without a
            // selection shows the same server.
            statsBean.setSelectedServerID(serverID);
        }
     }
     else if ( pageName!=null && pageName.equalsIgnoreCase("/database/dist/streams/apply/outboundServerStats"))
     {
          setupRefreshChoices(pageInfo);
          if(s_log.isDebugEnabled())
          {
              s_log.debug("ApplyController .setRequestAttributes() -> " +
                          "page : /database/dist/streams/apply/outboundServerStats");
          }

          setReqAttribute(request, "selectedStatType", "server");
          String applyName = (String)getReqParameter(request,"applyName");

          ServerStatsBean statsBean = null;
          GGXstreamApplyComponent adminObject = (GGXstreamApplyComponent)getAdminObject(pageInfo);

          // get the instance target names map
          Hashtable<String, String> htInst = getInstanceMap(pageInfo);
          if (htInst != null)
            statsBean = (ServerStatsBean)adminObject.getServerStatsBean(getEMConnection(pageInfo), htInst);
          else
            statsBean = (ServerStatsBean)adminObject.getServerStatsBean(getEMConnection(pageInfo));

          setReqAttribute(request,"defaultBean",statsBean);
          setReqAttribute(request,"TITLE",getPageTitle(pageInfo));
          String pageTitle = getWindowTitleText(pageInfo) + getPageTitle(pageInfo);
          setReqAttribute(request,"WINDOW_TITLE", pageTitle);
          setStatPageURLs(pageInfo,applyName);

              OutboundServerDetailsBean detailsBean =(OutboundServerDetailsBean)adminObject.getOutboundServerDetails(getEMConnection(pageInfo), htInst);
              setReqAttribute(request, "serverDetailsBean", detailsBean);               
        
    }
    else if ( pageName!=null && pageName.equals("/database/dist/streams/apply/reader"))
    {
        setupRefreshChoices(pageInfo);
        String applyName = (String)getReqParameter(request,"applyName");
        if(applyName==null || applyName.equals(""))
        {
          applyName = getApplyName(pageInfo);
        }

        StreamsApplyComponent adminObject = (StreamsApplyComponent)getAdminObject(pageInfo);

        ReaderStatsBean statsBean = null;
        Hashtable<String, String> htInst = getInstanceMap(pageInfo);
        if( htInst != null )
        {
             statsBean = adminObject.getReaderStatsBean(getEMConnection(pageInfo), htInst);
        }
        else
        {
           statsBean = adminObject.getReaderStatsBean(getEMConnection(pageInfo));
        }
        Boolean ccaMode = new Boolean(false);
        ResourceBundle rbc = NLSUtil.getBundle(CaptureMsg.class.getName(),request);
        setReqAttribute(request,"Mode",rbc.getString("DEFAULT"));
        // 11.1.0 compatible..CCA Enabled
        if( getEMConnection(pageInfo).isVersionEqualOrHigher("11.1.0") )
        {
          ccaMode = true;
          // If the Serial is not set, then Apply Proxy is Off (disabled)
          if((statsBean.getProxySerial() == null) || (statsBean.getProxySerial().equals("")) || (statsBean.getProxySerial().equals("0"))) 
          {
            // CCA stays on as long as the SPID is set
            if( (statsBean.getProxySPID() == null) || (statsBean.getProxySPID().equals("")) || statsBean.getProxySPID().equals("0") )
            {
              ccaMode = false; // Mode is Default                  
            }
          }
          if(ccaMode) 
            setReqAttribute(request,"Mode",rbc.getString("CCA"));
        }   
        // "ShowCCA" is false on databases older than 11.1.0, because ccaMode starts false and is
        // changed only inside the version check.
        setReqAttribute(request,"ShowCCA", ccaMode);
        // Set the SID url null, if CCA is disabled
        if(statsBean.getProxySID() != null ){
          // A proxy SID of "0" means there is no proxy session, so the link to the session is
          // dropped rather than pointing at SID 0.
          if (statsBean.getProxySID().equals("0"))
          {
            statsBean.setProxySIDUrl(null);          
          }
        }

        // In embedded DB Console mode, drill-down from spilled transactions is turned off.
        // "allowTxnDetails" is set only when a spill list exists.
        if ( EMServletUtil.isEmbeddedDBConsoleMode() )
        {
          if (  statsBean.getSpillTxnList() !=  null)
          {
            statsBean.getSpillTxnList().setAllowTxnDetails(false);
            setReqAttribute(request, "allowTxnDetails", new Boolean( false));
          }
        }
        else
        {
          setReqAttribute(request, "allowTxnDetails", new Boolean( true));
        }

        setReqAttribute(request,"defaultBean",statsBean);
        setReqAttribute(request,"TITLE",getPageTitle(pageInfo));
        String pageTitle = getWindowTitleText(pageInfo) + getPageTitle(pageInfo);
        setReqAttribute(request,"WINDOW_TITLE", pageTitle);
        setReqAttribute(request,"applyName",applyName);

        setStatPageURLs(pageInfo,applyName);

        setReqAttribute(request,"selectedStatType","reader");
        if (statsBean.getReaderChartDataSource() == null)
        {
          String targetGuid = getTargetGuid(pageInfo);
          String msgDeqGuid = type.equals("oracle_database") ? 
              "CFDB808257BB95B8AFF9CE79538E0ADB":
              "B40BB91A2F5AACA5D41CB45C47775DCE";
          statsBean.setReaderChartDataSource(getChartDataSource(msgDeqGuid, targetGuid, applyName));
        }
    
        // The spill list is placed in the table data sources so that later requests for sorting or
        // paging find it under "spillTxnList".
        Hashtable<String, Object> htDataSource = getTableDataSourceList(pageInfo);
        if( statsBean != null && htDataSource != null )
        {
            SpillTxnList spillTxnList = statsBean.getSpillTxnList();           
            if( spillTxnList != null )
            {
              htDataSource.put("spillTxnList", spillTxnList);
            }
        }         
               
    }

    // pages related to Parameters and Handlers
    else if(pageName!=null && pageName.equals("/database/showSQL") ){

        request.setAttribute("backURL", getBackURL(pageInfo));

        StreamsApplyComponent applyObject =
            (StreamsApplyComponent)getApplyMainBean(pageInfo);

        getApplyParamsListBean(pageInfo);

        setReqAttribute(request,"paramsList",getApplyParamsListBean(pageInfo));
    }
    else if ( pageName!=null && (pageName.equals("/database/dist/streams/apply/applyParams") || pageName.equals("/database/dist/streams/apply/viewConfigurations"))){
        onApplyParamsPage(pageInfo);
        onGeneralHandlersPage(pageInfo);
    } else if ( pageName!=null && pageName.equals("/database/dist/streams/apply/applyHandlers") ){
        onGeneralHandlersPage(pageInfo);
    }else if(pageName!=null && pageName.equals("/database/dist/streams/apply/stmtDMLHandler")){
            getReqParameter(request,"applyName");
            StreamsApplyComponent applyObject =
                    (StreamsApplyComponent)getApplyMainBean(pageInfo);

            setReqAttribute(request,"TITLE",getPageTitle(pageInfo));
            String pageTitle = getWindowTitleText(pageInfo) + getPageTitle(pageInfo);
            setReqAttribute(request,"WINDOW_TITLE",pageTitle);

            StatementsList stmtList = getStatementsList(pageInfo);

            Boolean isCreateMode = (Boolean) getCachedObject(pageInfo,"isCreateMode");
            // Create mode empties the cached statement list to a single blank row and resets the
            // handler data in the component. The mode is cached so that later addOneStmtRow
            // requests know whether they are creating or editing.
            if(event.equals("onCreateStmtDMLHandler" )){
              removeCachedObject(pageInfo,"statementsListBean");
              removeCachedObject(pageInfo,"isCreateMode");
              stmtList = getStatementsList(pageInfo);
              if(stmtList!=null){
                stmtList.removeAllRows();
                stmtList.addARow();
              }
                applyObject.resetStmtHandlerData();
                setReqAttribute(request,"isCreateMode",new Boolean(true));
                setReqAttribute(request,"isEditMode",new Boolean(false));
                setCachedObject(pageInfo,"isCreateMode",new Boolean(true));
            } else if(event.equals("onEditStmtDMLHandler")){
              removeCachedObject(pageInfo,"isCreateMode");
                    int selectedIndex = getSelectedHandlerTreeIndex(pageInfo);

                    // Rows in the handler tree can post the name under either handlerName or
                    // hName, so the second field is read when the first is blank. The comment
                    // field follows the same rule.
                    String handlerName =
                        (String)request.getParameter("stmtHandlerList:handlerName:" + selectedIndex);
                    if (handlerName == null || handlerName.trim().equalsIgnoreCase(""))
                         handlerName = (String)request.getParameter("stmtHandlerList:hName:" + selectedIndex);

                    String handlerComment =
                        (String)request.getParameter("stmtHandlerList:handlerComment:" + selectedIndex);
                    if(handlerComment == null || handlerComment.trim().equalsIgnoreCase(""))
                         handlerComment = (String)request.getParameter("stmtHandlerList:hComment:" + selectedIndex);

                applyObject.setStmtDMLHandlerName(handlerName);
                applyObject.setHandlerComment(handlerComment);

                String execSequence =
                    (String)request.getParameter("stmtHandlerList:executionSequence:" + selectedIndex);

                applyObject.onModifyGeneralStatementDMLHandler(getEMConnection(pageInfo), handlerName,
                                                               execSequence, getStatementsList(pageInfo));

                setReqAttribute(request,"isCreateMode",new Boolean(false));
                setReqAttribute(request,"isEditMode",new Boolean(true));
                setCachedObject(pageInfo,"isCreateMode",new Boolean(false));
            }else if(event.equals("addOneStmtRow" )) {

                isCreateMode = (Boolean) getCachedObject(pageInfo,"isCreateMode");
                setReqAttribute(request,"isCreateMode",isCreateMode);
                // isEditMode is always the opposite of the cached create flag.
                setReqAttribute(request, "isEditMode", new Boolean(!isCreateMode.booleanValue()));
            } else { // do whatever is left
              isCreateMode = (Boolean) getCachedObject(pageInfo,"isCreateMode");
                setReqAttribute(request,"isCreateMode",isCreateMode);
                setReqAttribute(request, "isEditMode", new Boolean(!isCreateMode.booleanValue()));
            }

          setReqAttribute(request,"applyAdminObject",applyObject);
          setReqAttribute(request,"statementsListBean",stmtList);

    }else if(pageName!=null && pageName.equals("/database/dist/streams/apply/stmtDMLHandlersList")){

        setReqAttribute(request,"TITLE",getPageTitle(pageInfo));
        String pageTitle = getWindowTitleText(pageInfo) + getPageTitle(pageInfo);
        setReqAttribute(request,"WINDOW_TITLE",pageTitle);

        String handlerSearchName = request.getParameter("handlerSearchName");
        StreamsApplyComponent applyObject =
                (StreamsApplyComponent)getApplyMainBean(pageInfo);
        applyObject.setHandlerSearchName(handlerSearchName);
        setReqAttribute(request,"applyAdminObject",applyObject);

        handleAvaliablePoliciesHGridEvents(pageInfo);

        DictionaryData tree =
            ApplyCommandHandler.getInstance().getStatementHandlerTreeList(getEMConnection(pageInfo),
                                                           handlerSearchName);
        setReqAttribute(request,"hGridTree",tree) ;
    }

    else if(pageName!=null && pageName.equals("/database/dist/streams/apply/addDmlErrHandler")){
      TableList tableHandlerList = null;

      String applyName =  (String)getReqParameter(request,"applyName");

      StreamsApplyComponent adminObject = null;
      StreamsApplyComponent mainBean = null;

      // A non-empty apply name works on that apply's component. Without it, the general handler
      // bean is used.
      if(applyName!=null && !applyName.equals(""))
         adminObject = (StreamsApplyComponent)getAdminObject(pageInfo);
      else
         mainBean = (StreamsApplyComponent)getApplyMainBean(pageInfo);

          getReqParameter(request,"action");

          String info = (String)getReqParameter(request,"info");

        if(event!=null && event.equals("searchTables")) {
            String schemaName =(String)getReqParameter(request,"schemaName");
            String tableName = (String)getReqParameter(request,"searchTableName");

          if(applyName!=null && !applyName.equals("") && adminObject!=null)
          adminObject.populateTableList(schemaName,tableName);

          setReqAttribute(request,"schemaName",schemaName);
        } else if(event!=null && event.equals("addGeneralHandler"))
          {
          // nothing to prepare for a general handler
        }  else if(event!=null && event.equals("addDmlErrorHandler")) {

          if(adminObject!=null)
            adminObject.clearTableList();
         }
        else if ("addHandler".equals(event))
        {
           setReqAttribute(pageInfo.getServletRequest(),"FAIL", "Please search and select a table to proceed.");
           setReqAttribute(request,"display","error"); 
        }

          String msg = "";
                if(s_log.isDebugEnabled())
                    s_log.debug("ApplyController.setRequestAttributes() -> info:"+info);

                // "handlersAdded" comes back after a save and shows the success message with the
                // apply name as argument {0}.
                if(info!=null && info.equals("handlersAdded")){
                    MessageFormat msgFmt =  new MessageFormat( (String) rba.getString("HANDLERS_UPDATED") );
                    Object[] args = { applyName };
                    msg = msgFmt.format(args);
          setReqAttribute(request,"SUCC",msg);
          setReqAttribute(request,"display","info");
                }



        tableHandlerList.setLocale(NLSUtil.getClientLocale(request));

          Hashtable<String, Object> htDataSource = getTableDataSourceList(pageInfo);
          htDataSource.put("tableList",tableHandlerList);
          setReqAttribute(request,"tableList",tableHandlerList);

          Hashtable<String, String> hash = new Hashtable<String, String>();
        hash.put("type",type);
        hash.put("target",target);

        String evtCancel = "applyMain";

        // Cancel goes back to where the user came from: the event given in mainEvent, the apply's
        // handler page (default applyHandlers), or the general handlers page when no apply name is
        // given.
        if(applyName!=null && !applyName.equals("")){
          hash.put("applyName",applyName);
                              evtCancel = "applyHandlers";

          String mainEvent = (String)getReqParameter(request,"mainEvent");
          if (mainEvent != null && !mainEvent.trim().equals(""))
          {
            evtCancel = mainEvent;
          }
        } else{
                              evtCancel = "generalHandlers";
        }

        hash.put("event", evtCancel);
        hash.put("ctxType","databases");

        String cancelDest = request.getContextPath() +
                                URLUtil.getURL("/console/database/dist/streams/apply",hash);

        setReqAttribute(request,"cancelDest",cancelDest);

        setReqAttribute(request,"TITLE",getPageTitle(pageInfo));
        String pageTitle = getWindowTitleText(pageInfo) + getPageTitle(pageInfo);
        setReqAttribute(request,"WINDOW_TITLE",pageTitle);

        if (applyName!=null && !applyName.equals(""))
        {
          setReqAttribute(request,"applyName",applyName);
        }
        setReqAttribute(request,"loggedUser",getCurrentLoggedInDBUserName(pageInfo));

        Hashtable<String, String> hash3 = new Hashtable<String, String>();
         hash3.put("type",type);
         hash3.put("target",target);
         hash3.put("event","noSearch");
         hash3.put("otype","schema");
         hash3.put("objectType","PROCEDURE");

        String createProceduresDest = request.getContextPath() +
                                            URLUtil.getURL("/console/database/databaseObjectsSearch",hash3);

        setReqAttribute(request,"createProceduresDest",createProceduresDest);

    }else if(pageName!=null && pageName.equals("/database/dist/streams/apply/modifyDmlErrorHandlers")){

      String applyName = null;

      // the apply name is only taken on 10.1.0 or higher
      if(getEMConnection(request).isVersionEqualOrHigher("10.1.0"))
      {
        applyName = (String)getReqParameter(request,"applyName");
      }

      StreamsApplyComponent adminObject = null;
      StreamsApplyComponent mainBean = null;
      if (applyName != null && !applyName.equals(""))
      {
        adminObject = (StreamsApplyComponent)getAdminObject(pageInfo);
        if (adminObject == null)
        {
          return;
        }
      }
      else
      {
        mainBean = (StreamsApplyComponent)getApplyMainBean(pageInfo);
        if (mainBean == null)
        {
          return;
        }
      }

          String action = null;

        String schemaName = "";
          String tableName = "";

        // objectName is expected as "SCHEMA.TABLE". A missing part stays "", and tokens after the
        // second one are ignored.
        String objectName = (String)getReqParameter(request,"objectName");
        if(objectName!=null){
            StringTokenizer tokenizer = new StringTokenizer(objectName,".");
            if(tokenizer.hasMoreTokens())
                schemaName = tokenizer.nextToken();
            if(tokenizer.hasMoreTokens())
                tableName = tokenizer.nextToken();
        }

        if ((event!=null && event.equals("addHandler"))||
                            (event!=null && event.equals("addDmlErrorHandler"))) {
          if(applyName!=null && !applyName.equals(""))
            adminObject.populateHandlerList(getEMConnection(pageInfo),schemaName,tableName);
          else
            mainBean.populateHandlerList(getEMConnection(pageInfo),schemaName,tableName);
          setReqAttribute(request, "isEditMode", new Boolean(false));
          setReqAttribute(request, "isCreateMode", new Boolean(true));
         }
       else if(event!=null && event.equals("editHandler")) {
          // In edit mode the schema and table come from the selected row of the table handler list
          // (columns 0 and 1). Without a selection, they keep the values parsed from objectName.
          int selectedRow = getSelectedIndex(pageInfo,"tableHandlerList");

          Hashtable<String, Object> htDataSource = getTableDataSourceList(pageInfo);
          TableHandlerList tableHandlerList = null;
          if(applyName!=null && !applyName.equals(""))
            tableHandlerList = (TableHandlerList)adminObject.getTableHandlerList();
          else
            tableHandlerList = (TableHandlerList)mainBean.getTableHandlerList();

          if (selectedRow >= 0){
            schemaName = (String)tableHandlerList.getDataAt(selectedRow,0);
            tableName = (String)tableHandlerList.getDataAt(selectedRow,1);
          }

          tableHandlerList.setLocale(NLSUtil.getClientLocale(request));

          htDataSource.put("tableHandlerList", tableHandlerList);

          action = "manage";

          if(applyName!=null && !applyName.equals(""))
            adminObject.populateHandlerList(getEMConnection(pageInfo),schemaName,tableName);
          else
            mainBean.populateHandlerList(getEMConnection(pageInfo),schemaName,tableName);


          setReqAttribute(request,"schemaName",schemaName);
            setReqAttribute(request,"tableName",tableName);
            String objName = schemaName + "." + tableName;
            setReqAttribute(request,"objectName",objName);
          setReqAttribute(request, "isEditMode", new Boolean(true));
          setReqAttribute(request, "isCreateMode", new Boolean(false));
        } else if(event!=null && event.equals("modifyHandler")) {
            // A failure message from an earlier modify is shown once and then taken out of the
            // cache, so it does not appear again on the next request.
            String failed =  (String)getCachedObject(pageInfo, "dmlModifyfailed");
            if(failed!=null && !failed.trim().equals("")) {
                  setReqAttribute(request,"FAIL",failed);
                  setReqAttribute(request,"display","error");
            }
            removeCachedObject(pageInfo, "dmlModifyfailed");
        }

        if(action!=null){
          // The subtitle is built from bundle keys, the upper-cased action plus "HANDLER",
          // followed by "SCHEMA.TABLE".
          String pageSubTitle = rba.getString(action.toUpperCase()) +" "
                            + rba.getString("HANDLER")+": "+schemaName+"."+tableName;

          setReqAttribute(request,"pageSubTitle",pageSubTitle);

          if(action.equals("OK") ){

            boolean updated = editDmlErrorHandlers(pageInfo,adminObject,mainBean);

            // On success and on failure the user is sent to the same page: the apply parameters
            // page when there is an apply name, otherwise the general handlers page.
            if(updated) { // No other error

                Hashtable<String, String> hash1 = new Hashtable<String, String>();
              hash1.put("type",type);
              hash1.put("target",target);

              if( applyName!=null && !applyName.equals("") ){
                hash1.put("applyName",applyName);
                hash1.put("event","applyParams");
              } else
                hash1.put("event","generalHandlers");

              String applyMainUrl = URLUtil.getURL("/console/database/dist/streams/apply",hash1);
              pageInfo.getServletResponse().sendRedirect(applyMainUrl);
            } else {// Problem
                Hashtable<String, String> hash1 = new Hashtable<String, String>();
              hash1.put("type",type);
              hash1.put("target",target);

              if( applyName!=null && !applyName.equals("") ){
                hash1.put("applyName",applyName);
                hash1.put("event","applyParams");
              } else
                hash1.put("event","generalHandlers");

              String applyMainUrl = URLUtil.getURL("/console/database/dist/streams/apply",hash1);
              pageInfo.getServletResponse().sendRedirect(applyMainUrl);
            }
          }
        }


        String pageSubTitle = (String)getReqParameter(request,"pageSubTitle");
        if(pageSubTitle!=null)
            setReqAttribute(request,"pageSubTitle",pageSubTitle);
        HandlerList handlerList = null;
        if(applyName!=null && !applyName.equals(""))
          handlerList = (HandlerList)adminObject.getHandlerList(getEMConnection(pageInfo));
        else
          handlerList = (HandlerList)mainBean.getHandlerList(getEMConnection(pageInfo));

        handlerList.setLocale(NLSUtil.getClientLocale(request));

        // When a FAIL message was set earlier in this request, the handler list is filled again
        // from the posted form values, so the user's entries are kept, and the page goes back to
        // create mode.
        String failed =  (String)request.getAttribute("FAIL");
        boolean errorCondition = failed!=null && !failed.trim().equals("");
        if(errorCondition){
              populateHandlerListFromRequest(request, getEMConnection(pageInfo), handlerList);
              setReqAttribute(request, "isEditMode", new Boolean(false));
              setReqAttribute(request, "isCreateMode", new Boolean(true));
        }

        setReqAttribute(request,"handlerList",handlerList);

        Hashtable<String, String> hash1 = new Hashtable<String, String>();
        hash1.put("type",type);
        hash1.put("target",target);

        // Before 10.1.0 the cancel URL carries no event, so only the type and the target are
        // passed on.
        if(getEMConnection(request).isVersionEqualOrHigher("10.1.0"))
        {
          if( applyName!=null && !applyName.equals("") ){
            hash1.put("applyName",applyName);
              setReqAttribute(request,"applyName",applyName);

            String mainEvent = (String)getReqParameter(request,"mainEvent");
            if (mainEvent != null && !mainEvent.trim().equals(""))
            {
              hash1.put("event",mainEvent);
              hash1.put("mainEvent", mainEvent);
            }
            else
            {
              hash1.put("event","applyParams");
            }


          } else
            hash1.put("event","generalHandlers");
        }
        String cancelDest = request.getContextPath() +
                            URLUtil.getURL("/console/database/dist/streams/apply",hash1);

        setReqAttribute(request,"cancelDest",cancelDest);

        setReqAttribute(request,"TITLE",getPageTitle(pageInfo));
        String pageTitle = getWindowTitleText(pageInfo) + getPageTitle(pageInfo);
        setReqAttribute(request,"WINDOW_TITLE",pageTitle);

        setReqAttribute(request,"schemaName",schemaName);
        setReqAttribute(request,"tableName",tableName);

        String objName = (objectName == null? "":objectName);
        // A full schema and table pair takes precedence over the objectName from the request.
        // Otherwise the request value, or "", is kept.
        if(schemaName == null || schemaName.trim().equalsIgnoreCase("") ||
           tableName == null || tableName.trim().equalsIgnoreCase(""))
        {
          // objName keeps the value from the request

        }
        else
        {
          objName = schemaName + "." + tableName;
        }

        if(errorCondition)
        {
          // On an error with no object name, the name is taken from the selected row of the table
          // handler list, if there is one.
          if(objName == null || objName.trim().equals("") )
          {
            int selectedRow = getSelectedIndex(pageInfo,"tableHandlerList");
            TableHandlerList tableHandlerList =  null;
            if(applyName!=null && !applyName.equals(""))
              tableHandlerList = (TableHandlerList)adminObject.getTableHandlerList();
            else
              tableHandlerList = (TableHandlerList)mainBean.getTableHandlerList();

            if (selectedRow >= 0){
              schemaName = (String)tableHandlerList.getDataAt(selectedRow,0);
              tableName = (String)tableHandlerList.getDataAt(selectedRow,1);
              objName = schemaName + "." + tableName;
            }
          }
        }


        setReqAttribute(request,"objectName",objName);
        setReqAttribute(request,"loggedUser",getCurrentLoggedInDBUserName(pageInfo));
    }

    else if ( pageName!=null && pageName.equals("/database/dist/streams/apply/applyErrors") )
    {
        setErrorPageAttributes(pageInfo);
    }
    else if ( pageName!=null && pageName.equals("/database/dist/streams/apply/viewLCRs") )
    {
        StreamsApplyComponent adminObject =
                (StreamsApplyComponent)getAdminObject(pageInfo);
        String applyName = (String)getReqParameter(request,"applyName");

        getReqParameter(request,"action");

        LCRList lcrList = null;
        int rowNum=0;
        String rowNumStr = (String)getReqParameter(request,"rowNum");


        // A rowNum parameter means the user has just picked an error row. The LCR list is then
        // fetched fresh from the component and cached in the table data sources under "LCRList".
        // Without it, the list cached by an earlier request is reused, which lets paging and
        // sorting keep the same list.
        if (rowNumStr != null && !rowNumStr.equals("")){
            rowNum = Integer.parseInt(rowNumStr);
            request.getSession().setAttribute("rowNum",String.valueOf(rowNum));

            lcrList = (LCRList)adminObject.getLCRList();
            lcrList.setLocale(NLSUtil.getClientLocale(request));
            Hashtable<String, Object> htDataSource = getTableDataSourceList(pageInfo);
            htDataSource.put("LCRList", lcrList);
        }
        else{

            Hashtable<String, Object> htDataSource = getTableDataSourceList(pageInfo);
            lcrList = (LCRList)htDataSource.get("LCRList");

        }

        if(lcrList!= null)
        {
          int row = 0;
          // A negative selected index means no row is chosen yet. In that case the list places its
          // start at the first row and returns that index, so the page always has a row to
          // highlight.
          if (lcrList.getSelectedIndex() >= 0)
          {
            row = lcrList.getSelectedIndex();
          }
          else
          {
            row = lcrList.setInitialStartIndex(); // If no row is selected, select the first row in the list
          }
          setReqAttribute(request, "LCRListSelectedIndex", new Integer(row));
          setReqAttribute(request,"LCRList",lcrList);
          setReqAttribute(request, "LCRListMessage", lcrList.getMessage());
        }

        setReqAttribute(request,"TITLE",getPageTitle(pageInfo));

        setReqAttribute(request,"applyName",applyName);
       String pageTitle = getWindowTitleText(pageInfo) + getPageTitle(pageInfo);
        setReqAttribute(request,"WINDOW_TITLE",pageTitle);

    }
    else if ( pageName!=null && pageName.equals("/database/dist/streams/apply/compareColValues") )
    {
        StreamsApplyComponent adminObject =
                (StreamsApplyComponent)getAdminObject(pageInfo);
        String applyName = (String)getReqParameter(request,"applyName");

        ServletRequestDataSet curTable = new ServletRequestDataSet(request, "LCRList");

        int selRow = SingleSelectionBean.getSelectedIndex(curTable);

        Hashtable<String, Object> htDataSource = getTableDataSourceList(pageInfo);
        LCRList lcrList = (LCRList) htDataSource.get("LCRList");
        // The selected row is relative to the page of LCRs now shown, so the absolute message
        // number adds the list's one-based start index minus one. With a start index of 11 and the
        // third row selected (index 2), msgNum is 11 - 1 + 2 = 12.
        int msgNum = lcrList.getStartIndex() -1  + selRow;

       if(s_log.isDebugEnabled())
        s_log.debug("ApplyController : setRequestAttributes -> calling  adminObject.createCompareList(" + msgNum +")");
        CompareList compareList = null;

        // A new compare list is built only on the compareColValues event. Any other event
        // (sorting, paging, refresh) reuses the list the component already holds, so the
        // comparison stays on the same message.
        if(event != null && event.equals("compareColValues"))
        {
          compareList = adminObject.createCompareList( getEMConnection(pageInfo), msgNum);
        }
        else
        {
          compareList = adminObject.getCompareList();
        }
        compareList.setLocale(NLSUtil.getClientLocale(request));

        setReqAttribute(request,"CompareList",compareList);
        setReqAttribute(request,"CompareListMessage",compareList.getMessage());

        htDataSource.put("CompareList",compareList);
        setReqAttribute(request,"TITLE",getPageTitle(pageInfo));

        String pageTitle = getWindowTitleText(pageInfo) + getPageTitle(pageInfo);
        setReqAttribute(request,"WINDOW_TITLE",pageTitle);

        setReqAttribute(request,"applyName",applyName);
    }

//Page to display the statistics related to the Reciever process in GG MOde

    else if ( pageName!=null && pageName.equals("/database/dist/streams/apply/ggApplyRecieverStats")){
    		if(s_log.isDebugEnabled())
        s_log.debug("ApplyController:"+
                    "setRequestAttributes() -> page : "+
                    "/database/dist/streams/apply/ggApplyRecieverStats");
        setupRefreshChoices(pageInfo);
        setReqAttribute(request, "selectedStatType", "ggApplyReceiver");

    	String applyName = (String)getReqParameter(request,"applyName");

    	GGXstreamApplyComponent adminObject =(GGXstreamApplyComponent)getAdminObject(pageInfo);
        GGXStreamApplyReceiverStatsBean statsBean = adminObject.getGGXStreamApplyReceiverStatsBean(getEMConnection(pageInfo));

        setReqAttribute(request,"defaultBean",statsBean);
        setReqAttribute(request,"TITLE",getPageTitle(pageInfo));
        String pageTitle = getWindowTitleText(pageInfo) + getPageTitle(pageInfo);
        setReqAttribute(request,"WINDOW_TITLE", pageTitle);
        setStatPageURLs(pageInfo,applyName);
        setReqAttribute(request,"applyName",applyName);
    }


    // These flags use whichever purpose value was set last: the one from the replication
    // component, or the one the details page read again. XStream In and GoldenGate inbound applies
    // show table statistics in place of queue statistics.
    if ( purpose != null && ( purpose.trim().equalsIgnoreCase("Xstream In")  || purpose.trim().equalsIgnoreCase("GoldenGate Apply") || purpose.trim().equalsIgnoreCase("Goldengate Xin") ) )
	{
		setReqAttribute(request, "QueueStatsRendered", new Boolean("false"));
    	setReqAttribute(request, "tableStatsRendered", new Boolean("true"));

	}
	else
	{
		 setReqAttribute(request, "QueueStatsRendered", new Boolean("true"));
    	setReqAttribute(request, "tableStatsRendered", new Boolean("false"));
	}

	// Only GoldenGate inbound applies show the receiver statistics tab.
	if ( purpose != null && ( purpose.trim().equalsIgnoreCase("GoldenGate Apply") || purpose.trim().equalsIgnoreCase("Goldengate Xin") ) )
	{
		setReqAttribute(request, "GGApplyReceiverRendered", new Boolean("true"));

	}
	else
	{
		 setReqAttribute(request, "GGApplyReceiverRendered", new Boolean("false"));

	}



    }catch(Exception ex){

      // Any failure stores the exception text in the session under "ERRORINFO" for the errorInfo
      // page, then redirects there. A failure of the redirect itself is only logged at debug
      // level.
      ex.printStackTrace();
    if(s_log.isDebugEnabled())
           s_log.debug("Exception in setRequestAttributes() -> ",ex);

      String okDest = request.getContextPath() +
          "/console/database/dist/streams/apply?event=applyError&" +
          "target=" + target +
          "&type=" + type;

    String errorInfo = "";
    errorInfo = ex.toString();
    request.getSession().setAttribute("ERRORINFO",errorInfo);

      String errorPageURL = getErrorPageURL(request);

        // The redirect URL goes through encodeRedirectURL so that the session id is kept when
        // cookies are not in use.
        try{
          pageInfo.getServletResponse().sendRedirect(
           pageInfo.getServletResponse().encodeRedirectURL(errorPageURL));
        }catch(Exception exio ) {
                           if(s_log.isDebugEnabled())
           s_log.debug("Exception in setRequestAttributes() -> ",exio);
        }
    }
  }

}
