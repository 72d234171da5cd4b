package oracle.sysman.db.adm.osm;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.osm.OsmObjectMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.osm.DiskGroup;
import oracle.sysman.emo.adm.osm.DiskResyncDataSource;
import oracle.sysman.emo.adm.osm.EstimatesDataSource;
import oracle.sysman.emo.adm.osm.MemberTemplate;
import oracle.sysman.emo.adm.osm.OsmConst;
import oracle.sysman.emo.adm.osm.OsmUtil;
import oracle.sysman.emo.adm.osm.ReplaceDisksDataSource;

import org.apache.log4j.Category;

public class DiskGroupController extends OsmController implements OsmConst, JspConstants
{
  private static Category s_log =
    Category.getInstance("oracle.sysman.db.adm.osm.DiskGroupController");

  @Override
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    // Builds the navigation path of the current page.
    HttpServletRequest request = pageInfo.getServletRequest();

    String pageName = pageInfo.getFileName();
    
    // Build navigation path using informations from pageInfo
    if ("/database/osm/diskgroupConfirmation".equals(pageName) ||
        "/database/osm/fileProp".equals(pageName) ||
        "/database/showSQL".equals(pageName))
    {
      return null;
    }
    
    Vector links = new Vector();
    
    // Target links come first, so the disk group and page links below always follow them in the
    // path.
    OsmLinkFactory.addTargetLinks(pageInfo, links, true);

    // On the create page no disk group exists yet, so a link to the disk group list is added
    // instead of a specific disk group.
    if ("/database/osm/createDG".equals(pageName))
    {
      Link tmpLink = new Link();
        
      tmpLink.setName("DiskGroups");
      OsmLinkFactory.addDiskGroupsLink(pageInfo, tmpLink, links, true);

      tmpLink.setText(getString("CREATE_DG", pageInfo) );
      tmpLink.setDestination(getBackURL(pageInfo));

      links.addElement(tmpLink);
    }
    else
    {
      //add Disk Group 
      OsmLinkFactory.addDiskGroupLink(pageInfo, links, getDiskGroupName(pageInfo),getDiskGroupHeader(pageInfo));
    }

    if ("/database/osm/addDisks".equals(pageName))
    {
      Link tmpLink = new Link();
      tmpLink.setText(getString("ADD_DISK_S", pageInfo));
  	  links.addElement(tmpLink);
    }

    if ("/database/osm/diskProp".equals(pageName) || "/database/osm/diskGeneralPage".equals(pageName))
    {
      Link tmpLink = new Link();
      tmpLink.setText(((DiskGroup)getBean(pageInfo)).getDiskHeader());
      links.addElement(tmpLink);
    }
      
    if ("/database/osm/createTemplate".equals(pageName))
    {
      Link tmpLink = new Link();
      tmpLink.setText(getString("CREATE_TEMPLATE", pageInfo));
      links.addElement(tmpLink);
    }

    if ("/database/osm/editTemplate".equals(pageName))
    {
      Link tmpLink = new Link();
      tmpLink.setText(getTemplateHeader(pageInfo));
      links.addElement(tmpLink);
    }
    if("/database/osm/aliasPage".equals(pageName))
    {
      	Link tmpLink = new Link();
      	   
      	// The bundle result is discarded here; the label text is looked up again in
      	// getMappingMsgString.
      	NLSUtil.getBundle(OsmObjectMsg.class.getName(),request);
		// A request attribute set during this request takes precedence; the request parameter is
		// used only when the attribute is null or blank.
		String optionChoice = (String) request.getAttribute("optionChoice");
		if (optionChoice == null || optionChoice.trim().equals(""))
		{
          optionChoice = request.getParameter("optionChoice");
		}
		
		tmpLink.setText(getMappingMsgString(pageInfo,optionChoice) );  
        links.addElement(tmpLink);
    }
    
    if("/database/osm/diskPerformanceByInstance".equals(pageName))
    {
      // The disk link is inserted before the performance header, giving disk group, disk,
      // performance.
      OsmLinkFactory.addDiskLink(pageInfo, links, 
                                 ((DiskGroup) getBean(pageInfo)).getDiskHeader(),
                                 ((DiskGroup) getBean(pageInfo)).getDiskDetails().getName());
      
      Link tmpLink = new Link();
      tmpLink.setText(((DiskGroup)getBean(pageInfo)).getDiskPerfHeader());
      links.addElement(tmpLink);
    }
    if("/database/osm/editFile".equals(pageName))
    {
      Link tmpLink = new Link();
      tmpLink.setText(((DiskGroup)getBean(pageInfo)).getEditFileHeader());
      links.addElement(tmpLink);
    }
    if("/database/osm/editAdvanceAttributes".equals(pageName))
    {
      Link tmpLink = new Link();
      tmpLink.setText(((DiskGroup)getBean(pageInfo)).getEditAdvanceAttrHeader());
      links.addElement(tmpLink);
    }
    //end of path building code
    Link[] path = new Link[links.size()];
    // An empty vector yields an empty array, never null, on this path.
    links.copyInto(path);

    return path;
  }
  private String getMappingMsgString(PageInfo pageInfo, String optionChoice)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(OsmObjectMsg.class.getName(),request);
    String msgString = "";
    String msgID = null;
    
    // A null choice is treated as empty, and any choice other than the two known ones gives an
    // empty label.
    if(optionChoice == null)
    	optionChoice = "";
    
    if(optionChoice.equals("createAlias"))
    	msgID = "CREATE_ALIAS";
    if(optionChoice.equals("createFolder"))
    	msgID = "CREATE_DIRECTORY";
    
    if(msgID != null )
    	msgString = rb.getString(msgID);

    return msgString;
  }
  protected String handlePathSelect(PageInfo pageInfo)
   {
      Hashtable  params = new Hashtable();
      HttpServletRequest request = pageInfo.getServletRequest();
      String nextPage = "/database/osm/replaceDisks";
      ArrayList<String> selectedPaths = new ArrayList<String>();
   
      params.put("event", "disksTab");
      params.put("oname", ((DiskGroup)getBean(pageInfo)).getName());

      String cancelURL = OsmUtil.getURL(request.getContextPath() +"/console/database/osm/diskGroup", pageInfo.getProperties(), params);
      request.setAttribute("cancelURL",cancelURL);
      request.setAttribute("lastEvent", "disksTab");

      try
      {
         DiskGroup diskGroup = (DiskGroup)getBean(pageInfo);
            
         int rows=diskGroup.getReplaceDisksDataSource().getRowCount();
         String DgName = diskGroup.getDiskGroupName();
         String memberName = getMemberName(pageInfo);
         
         // One path parameter is read per data-source row, indexed from 0; rows with no submitted
         // value add null to the list.
         for(int r =0;r<rows;r++)
        	 selectedPaths.add(request.getParameter("replaceDisks:diskPath:"+r));
         // This null check comes after the bean was already dereferenced above, so a null bean
         // fails earlier and is only logged by the catch.
         if (diskGroup != null)
         {
            ReplaceDisksDataSource ds = diskGroup.getReplaceDisksDataSource();
            request.setAttribute("diskPaths", ds.getDiskPaths());
        
            // The list is never null here; it is non-empty whenever the data source has at least
            // one row.
            if(selectedPaths != null && selectedPaths.size() > 0 ){
           	 
           	 diskGroup.showSelectedRow(selectedPaths);
            }
         
         }
         setRequestAttributesForAdminOps(pageInfo,params, DgName, null, "DISK", "REPLACE_DISKS", memberName);
      }
      catch(Exception e)
      {
         s_log.error( "REPLACEDISKPATHSELECT:"  + e.toString());
      }
        
      return nextPage;
}
  
protected String handleResyncDisks(PageInfo pageInfo)
   {
      HttpServletRequest request = pageInfo.getServletRequest();
      Hashtable params = new Hashtable();

      String memberName = getMemberName(pageInfo);
      params.put("event", "disksTab");
      params.put("oname", ((DiskGroup)getBean(pageInfo)).getName());
      params.put("mname", memberName);

      String cancelURL = OsmUtil.getURL(request.getContextPath()+"/console/database/osm/diskGroup", 
                                        pageInfo.getProperties(), params);
      ResourceBundle  osmrb = NLSUtil.getBundle(OsmObjectMsg.class.getName(),request);
      request.setAttribute("mname", memberName);
      request.setAttribute("cancelURL", cancelURL);
	  request.setAttribute("lastEvent", "disksTab");
      Hashtable errors = new Hashtable();

      /* Add confirmation text*/
   	  try
   	  {
   			  DiskGroup bean = (DiskGroup)getBean(pageInfo);
      	  
      		  if (bean != null)
      		  {
        	 
      	          DiskResyncDataSource ds = bean.getDiskResyncDataSource();
      	          // The data source needs the connection and page before initialize loads its
      	          // rows.
      	          ds.setOSMConnection(getOSMConnection(pageInfo));
      	          ds.setPageInfo(pageInfo);
      	          ds.initialize();
      	 
      	          /* Get bundle messages*/
      	          MessageFormat msgFmt =new MessageFormat(osmrb.getString("ONLINE_SURE_MSG"), NLSUtil.getClientLocale(request));
      	 
      	          String memberType = getMemberType(pageInfo);
      	          String dgName = ((DiskGroup)getBean(pageInfo)).getName();
      	          String onlineObjectType = osmrb.getString("DISKS");
      	          bean.setSelectedDisks(memberName);
      	          bean.setOType(memberType);
      	  	      // The object type word is lowercased in the client locale to fit inside the
      	  	      // sentence; the message arguments are type, member name, then disk group name.
      	  	      Object[] args = { onlineObjectType.toLowerCase(NLSUtil.getClientLocale(request)),memberName,dgName};
      				                	
      	          String msg =msgFmt.format(args);
      	  	      setRequestAttributesForAdminOps(pageInfo,params, dgName, memberName, memberType, "ONLINE", msg);
      		  }
   	    }
   	    catch(Exception e)
   	    {
     	    s_log.error( "RESYNCDISKSPAGE :"  + e.toString());
   	    }
    	return "/database/osm/resyncDisks";
   }
   
  private void setDiskPower(PageInfo pageInfo)
  {
   HttpServletRequest request = pageInfo.getServletRequest();
   ArrayList<String> powerList = new ArrayList<String>();

   DiskGroup bean = (DiskGroup)getBean(pageInfo);
   DiskResyncDataSource drds = bean.getDiskResyncDataSource();
   int rows = drds.getRowCount();
   // Powers are collected per resync row by index; a missing field stores null at that position.
   for(int r=0;r<rows;r++)
   {
      powerList.add(r,request.getParameter("resyncDisks:rebalancePower:"+r));
   }

   bean.setDiskResyncRebalancePower(powerList);

   }  
private void setReplaceDisksForceReuse(PageInfo pageInfo)
{
 Hashtable  params = new Hashtable();
 HttpServletRequest request = pageInfo.getServletRequest();
 ArrayList<String> forceReuseList = new ArrayList<String>();
 
 params.put("event", "disksTab");
 params.put("oname", ((DiskGroup)getBean(pageInfo)).getName());

 String cancelURL = OsmUtil.getURL(request.getContextPath() +"/console/database/osm/diskGroup", 
                                   pageInfo.getProperties(), params);
 request.setAttribute("cancelURL", cancelURL);
 request.setAttribute("lastEvent", "disksTab");
 try
 {
  DiskGroup diskGroup = (DiskGroup)getBean(pageInfo);
  int rows=diskGroup.getReplaceDisksDataSource().getRowCount();
  // Unchecked checkboxes are not submitted, so a missing value per row is stored as "off" to keep
  // the list aligned with row indexes.
  for(int r =0;r<rows;r++)
  {
   String str =request.getParameter("replaceDisks:forceReuse:"+r);
   if(str == null)
    str="off";
   forceReuseList.add(r,str);
  }
  
  if (diskGroup != null)
  {
   diskGroup.setDisksForceOption(forceReuseList);
  }

  
 }
 catch(Exception e)
 {
  s_log.error( "FORCEREUSE :"  + e.toString());
 }
}

protected String handleReplaceDisksHeaderFilter(PageInfo pageInfo)
{
   Hashtable  params = new Hashtable();
   HttpServletRequest request = pageInfo.getServletRequest();
   
   params.put("event", "disksTab");
   params.put("oname", ((DiskGroup)getBean(pageInfo)).getName());
      
   NLSUtil.getBundle(OsmObjectMsg.class.getName(),request);

   String cancelURL = OsmUtil.getURL(request.getContextPath() +"/console/database/osm/diskGroup", 
                                     pageInfo.getProperties(), params);
    request.setAttribute("cancelURL", cancelURL);
    request.setAttribute("lastEvent", "disksTab");
    
    String diskSearchCriteria = request.getParameter("replaceDiskSearch");
    
    
    try
    {
    	
    	DiskGroup bean = (DiskGroup)getBean(pageInfo);

    	if (bean != null)
    	{
    		String DgName = bean.getDiskGroupName();
    		String memberName = getMemberName(pageInfo);
    		ReplaceDisksDataSource ds = bean.getReplaceDisksDataSource();
    	 
    		// The refresh and search text are applied before the data source is cleared and
    		// re-initialized, so the reloaded rows match the new filter.
    		bean.refreshReplaceDisks(diskSearchCriteria);
    		bean.setReplaceDiskSearch(diskSearchCriteria);
    		ds.removeAllRows();
    		ds.initialize();
    		request.setAttribute("diskPaths", ds.getDiskPaths());
    		// Appending an empty string turns the default power into a String for the request
    		// attribute.
    		request.setAttribute("replaceDisksRebalancePower",bean.getDefaultRebalancePower()+"");
    		setRequestAttributesForAdminOps(pageInfo,params, DgName, null, "DISK", "REPLACE_DISKS", memberName);
    	}
    }
    catch(Exception e)
    {
    	s_log.error( "REPLACEDISKSHEADERFILTER :"  + e.toString());
    }
    
   return request.getParameter("pageName");
}

protected String handleHeaderFilter(PageInfo pageInfo) throws ServletException,IOException
{
   // Form values are saved onto the bean first so the search keeps what the user already entered.
   onSubmitForm(pageInfo);
   HttpServletRequest request = pageInfo.getServletRequest();

   String searchCriteria = request.getParameter("searchCriteria");
   
   // On the create page there is no existing disk group, so the cancel URL is passed through from
   // the request instead of being built from the bean's name.
   if("/database/osm/createDG".equals(request.getParameter("pageName")))
   {
	  request.setAttribute("cancelURL", request.getParameter("cancelURL"));
   }
   else
   {
	   Hashtable  params = new Hashtable();
	   params.put("event", "disksTab");

	   params.put("oname", ((DiskGroup)getBean(pageInfo)).getName());
      
	   String cancelURL = OsmUtil.getURL(request.getContextPath() +"/console/database/osm/diskGroup", 
                                      pageInfo.getProperties(), params);
	   request.setAttribute("cancelURL", cancelURL);
   }

    Hashtable errors = new Hashtable();
    String errorString = "";

    try
    {
    	
        DiskGroup diskGroup = (DiskGroup)getBean(pageInfo);
    	if (diskGroup != null)
    	{
    		diskGroup.setRebalancePower(request.getParameter("rebalancePower"));
    		diskGroup.refreshSelectDisks(searchCriteria);
    	}
    }   
    catch (AdminObjectException e)
    {
    	errors.put("titleText", "SQL_ERROR");
    	errorString = "FAILED_TO_INITIALIZE" + e.getMessage();
    	errors.put("mainText", errorString);
    }
    if (errors != null && !errors.isEmpty())
    	request.setAttribute("errors", errors);
    	
    return request.getParameter("pageName");
}

protected String handleDiskGroupRedundancyChange(PageInfo pageInfo)
{
   onSubmitForm(pageInfo);
   HttpServletRequest request = pageInfo.getServletRequest();
   
   DiskGroup diskGroup = (DiskGroup)getBean(pageInfo);
   // Throws NullPointerException if no redundancy has been set on the bean.
   boolean isDgExtern = diskGroup.getRedundancy().equalsIgnoreCase("EXTERNAL");

   // The content type choice is shown only for EXTERNAL redundancy, compared case-insensitively.
   if(isDgExtern)
   {
	   diskGroup.setDisplayContentType(true);
   }
   else
   {
	   diskGroup.setDisplayContentType(false);
   }
   // The select-disk data source is told the new redundancy so its rows follow the current choice.
   diskGroup.getSelectDiskDataSource().setDGRedundancy(diskGroup.getRedundancy());
   return request.getParameter("pageName");
}

protected String handleDiskGroupTypeChange(PageInfo pageInfo)
{
   onSubmitForm(pageInfo);
   HttpServletRequest request = pageInfo.getServletRequest();

   String dgCreateType = request.getParameter("diskGroupType");
	  request.setAttribute("cancelURL", request.getParameter("cancelURL"));

    Hashtable errors = new Hashtable();
    String errorString = "";

    try
    {
    	
        DiskGroup diskGroup = (DiskGroup)getBean(pageInfo);
    	if (diskGroup != null && dgCreateType != null)
    	{
    		String searchCriteria;
    		diskGroup.setDGType(dgCreateType);
    	    // The disk group type doubles as the disk search criteria, so the candidate disk list
    	    // is filtered by type.
    	    searchCriteria = dgCreateType;
    	    diskGroup.setRebalancePower(request.getParameter("rebalancePower"));
    	    diskGroup.getSelectDiskDataSource().setSearchCriteria(searchCriteria);
    	    // Choosing a type also fixes both compatibility attributes: "SPARSE" sets 12.1.0.2.0
    	    // and "NON_SPARSE" sets 11.1.0.7.0; any other type leaves them as they were.
    	    if ("SPARSE".equals(dgCreateType))
    	    {
                diskGroup.setDatabaseCompatibility("12.1.0.2.0");
                diskGroup.setAsmCompatibility("12.1.0.2.0");
            } 
    	    else if("NON_SPARSE".equals(dgCreateType))
    	    {
                diskGroup.setDatabaseCompatibility("11.1.0.7.0");
                diskGroup.setAsmCompatibility("11.1.0.7.0");
            }
    	    // Refresh runs last so the disk list is rebuilt with the criteria and compatibility
    	    // values just set.
    	    diskGroup.refreshSelectDisks(searchCriteria);
    	}
    }   
    catch (AdminObjectException e)
    {
    	errors.put("titleText", "SQL_ERROR");
    	errorString = "FAILED_TO_INITIALIZE" + e.getMessage();
    	errors.put("mainText", errorString);
    }
    if (errors != null && !errors.isEmpty())
    	request.setAttribute("errors", errors);
    	
    return request.getParameter("pageName");
}

protected String handleShowEstimates(PageInfo pageInfo) throws ServletException,IOException
{
	   HttpServletRequest request = pageInfo.getServletRequest();
	   Hashtable params = new Hashtable();
	   Hashtable errors = new Hashtable();
	   
  	   params.put("oname", ((DiskGroup)getBean(pageInfo)).getName());
	   ResourceBundle osmrb = NLSUtil.getBundle(OsmObjectMsg.class.getName(),request);
	   String pageName = request.getParameter("pageName");
	   String operation = "";
	   String disk = "", time = "", estimateMsg ="";
	   ArrayList estList = null;
	   String optionChoice = request.getParameter("optionChoice");
	   request.setAttribute("lastEvent", "showEstimates");
	   
	   // Form errors from onSubmitForm replace the empty table created above and stop processing
	   // before any estimate is requested.
	   errors = onSubmitForm(pageInfo);
	   
	   if (errors != null && !errors.isEmpty())
	   {
    	   if (errors != null && !errors.isEmpty())
    	   {
   			   request.setAttribute("errors", errors);
    	   }
    	   return request.getParameter("pageName");
	   }
	   DiskGroup bean = (DiskGroup)getBean(pageInfo);
	   
	   if (bean != null)
	   {
    	   EstimatesDataSource eds = bean.getEstimatesDataSource();
    	   eds.setOSMConnection(getOSMConnection(pageInfo));
    	   eds.setPageInfo(pageInfo);
    	   eds.initialize();
		   // A missing optionChoice is defaulted to "ADD" only on the add-disks page; elsewhere it
		   // stays null and is passed to setOperation and getEstimateTime as null.
		   if (optionChoice == null)
		   {
			   if (pageName.equals("/database/osm/addDisks"))
			   	optionChoice = "ADD";
		   }
		   bean.setOperation(optionChoice);
		   try
		   {
			   estList = bean.getEstimateTime(optionChoice);
			   if (estList != null)
			   {
				   for (int i = 0; i < estList.size(); i++)
				   {
					   // Each entry has the form operation@disk@time
					   String[] str = (estList.get(i).toString()).split("@");
					   int idx=0;
					   operation = str[idx++];
					   
					   // This comparison throws NullPointerException when optionChoice is still
					   // null, which the surrounding catch turns into an estimate error page.
					   if(!optionChoice.equals("ADD"))
					   {
					   }
					   disk = str[idx++];
					   
					   time = str[idx++];
					   // Only the exact literal "Unavailable" is swapped for the localized text;
					   // any other value gets "ms" appended, so "1500" shows as "1500ms".
					   if(time == null || "Unavailable".equals(time))
							   time = osmrb.getString("UNAVAILABLE");
					   else
						   time = time + "ms";
					   
					   MessageFormat msgFmt =new MessageFormat(osmrb.getString("ESTIMATED_TIME_MSG"), 
					                                           NLSUtil.getClientLocale(request));
   	  			       Object[] args = { bean.getOperationID(), disk, time };
   	  			       
   	  			       // Messages are concatenated with no separator, one ESTIMATED_TIME_MSG per
   	  			       // entry, and the operation shown is always bean.getOperationID() rather
   	  			       // than the per-entry operation field.
   	  			       estimateMsg += msgFmt.format(args);

				   }
			   }
		   }
		   catch (Exception ex)
		   {
			   s_log.error("ERROR getting Estimates for operation " + optionChoice + "Error Message :" + ex.toString());

	    	   ResourceBundle rb = NLSUtil.getBundle(OsmObjectMsg.class.getName(),request);
			   if (errors == null)
		   	   		errors = new Hashtable();
	    	   errors.put("titleText", rb.getString("ESTIMATE_ERR"));
	 		   MessageFormat msgFmt =new MessageFormat(rb.getString("ESTIMATE_ERR_MSG"), NLSUtil.getClientLocale(request));
	 		   Object[] args = { ex.getMessage() };
	 		   String msg = msgFmt.format(args);
	    	   errors.put("mainText", msg);
	    	   request.setAttribute("errors", errors);
	    	   return request.getParameter("pageName");

		   }
		   // An empty result is reported through the "info" attribute rather than "errors", with
		   // an empty argument filling the ESTIMATE_ERR_MSG placeholder.
		   if (estimateMsg != null && !estimateMsg.equals(""))
		   {
			   request.setAttribute("confirmationText",estimateMsg);
	    	   onShowSql(pageInfo);
			   return "/database/osm/showEstimates";
		   }
		   else    	   
		   {
	    	   ResourceBundle rb = NLSUtil.getBundle(OsmObjectMsg.class.getName(),request);
			   if (errors == null)
		   	   		errors = new Hashtable();
	    	   errors.put("titleText", rb.getString("ESTIMATE_ERR"));
	 		   MessageFormat msgFmt =new MessageFormat(rb.getString("ESTIMATE_ERR_MSG"), NLSUtil.getClientLocale(request));
	 		   Object[] args = { "" };
	 		   String msg = msgFmt.format(args);
	    	   errors.put("mainText", msg);
	    	   request.setAttribute("info", errors);
	    	   return request.getParameter("pageName");

		   }

	   } 
	   else
	   {
		   if (errors != null && !errors.isEmpty())
    	   {
   			   request.setAttribute("errors", errors);
    	   }
		   return request.getParameter("pageName");
	   }

}
	

protected String handleShowSql(PageInfo pageInfo) throws ServletException,IOException
{
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName =request.getParameter("pageName");
    Hashtable errors = onSubmitForm(pageInfo);
    Vector sql = null;
    if (errors != null && !errors.isEmpty())
    {
    	if (errors != null && !errors.isEmpty())
    		request.setAttribute("errors", errors);
    	return request.getParameter("pageName");
    }

    // SQL is generated before the bean's SQL list is read, so the list reflects the submitted
    // form.
    onShowSql(pageInfo);

    Object bean = getBean(pageInfo);
	   
    // The request parameter wins over the current file name when choosing which SQL source to
    // read.
    if (pageName == null)
    {
    	pageName =  pageInfo.getFileName();
    }

    // Template pages keep their SQL on the template details bean, not on the disk group itself, so
    // they are checked before the generic DBObject case.
    if ((pageName != null) && 
    		(pageName.equals("/database/osm/editTemplate") || 
    				pageName.equals("/database/osm/createTemplate")))
    {
    	if (bean instanceof DiskGroup)
    	{
		   DiskGroup dg =(DiskGroup)bean;
		   MemberTemplate templateBean = dg.getTemplateDetails();
		   sql = templateBean.getSqlList();
    	}
    }
    else if(bean instanceof DBObject)
    {
    	DBObject object =(DBObject)bean;
    	sql = object.getSqlList();
    }

    // A SQL list holding a single empty string counts as no change, so the user gets the
    // RESTORED_ORIGINAL notice instead of the SQL page.
    if (sql != null && !sql.isEmpty() && (sql.size() != 1 || !sql.elementAt(0).equals("")))
    {
    	return "/database/showSQL";
    }
    else    	   
    {
    	ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),request);
    	if (errors == null)
    		errors = new Hashtable();
    	errors.put("titleText", rb.getString("INFORMATION"));
    	errors.put("mainText", rb.getString("RESTORED_ORIGINAL"));
    	request.setAttribute("info", errors);
    	return request.getParameter("pageName");

    }

}
	

}
