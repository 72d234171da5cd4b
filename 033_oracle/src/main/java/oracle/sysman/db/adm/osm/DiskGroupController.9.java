package oracle.sysman.db.adm.osm;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.beans.table.SelectionUtils;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.cabo.ui.data.tree.ClientStateHGridDataProxy;
import oracle.cabo.ui.data.tree.HGridDataProxy;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.osm.OsmObjectMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.osm.DiskGroup;
import oracle.sysman.emo.adm.osm.MemberDisksDataSource;
import oracle.sysman.emo.adm.osm.OsmConst;
import oracle.sysman.emo.adm.osm.OsmUtil;

/**
 * Dispatches disk group page actions such as resize, online, offline, replace, delete and
 * rebalance, and template and HGrid events. It forwards to confirmation or edit pages by returning
 * a page name.
 */
public class DiskGroupController 
   extends OsmController
   implements OsmConst,
              JspConstants
{
 
   /**
    * Validates the member selection for a disk-tab command, prepares the bean, and returns the
    * page to forward to. Null is returned when the forward has already been set.
    */
   private String tableCommand (PageInfo pageInfo, 
                                String command)
      throws ServletException,
             IOException
   {
      HttpServletRequest request = pageInfo.getServletRequest();
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),
                                            request);
      ResourceBundle osmrb = NLSUtil.getBundle(OsmObjectMsg.class.getName(),
                                               request);
      DiskGroup bean = (DiskGroup)getBean(pageInfo);
      String dgName = bean.getDiskGroupName();
      String memberName = getMemberName(pageInfo);
      String memberType = getMemberType(pageInfo);
      // The empty-selection check runs before the multi-selection and member-type checks, so every
      // later branch can rely on a non-empty member name.
      if(null == memberName || memberName.length() == 0)
            return noSelection(pageInfo);
      if("badBlockRecovery".equals(command)) {
        if(getNumMemberSelection(pageInfo) > 1)
          return noMultiSelection(pageInfo);
      }
      // Bad block recovery works on single disks only. A failgroup or disk group row sends the
      // user back to select a member disk instead.
      if(("FAILGROUP".equals(memberType) || "DISKGROUP".equals(memberType))
         && ("badBlockRecovery".equals(command)))
          return selectMemberDisk(pageInfo);
      // The option flag is cleared first so that only RESIZE, below, turns it back on.
      bean.setShowHideOption(false);
      bean.setSqlOption(command);
      if("RESIZE".equals(command)) {
          bean.setShowHideOption(true);
          if(bean != null) 
          	bean.resetResizeOp();
      } 
      else if("ONLINE".equals(command)) {
	// Before 12.1 the rebalance power is set with an empty forward target. From 12.1 on, failgroup
	// and disk group members use the confirmation page, while selected disks skip it and go
	// through resync.
	if(bean != null  && !bean.getVersionGte12gR1()) 
		bean.setOnlineRebalancePower(bean.getDefaultRebalancePower(), "");
	else if(bean != null && 
      		(bean.getOType().equals("FAILGROUP") || 
             	 bean.getOType().equals("DISKGROUP"))) {
		/*
		** Failure groups and disk groups go to the confirmation page.
		*/
		bean.setOnlineRebalancePower(bean.getDefaultRebalancePower(), "/database/osm/diskgroupConfirmation");
      	     }
	      else {
	      	/* Selected disks are brought online through the resync handler. */
		return handleResyncDisks(pageInfo);
	      }
     }	  
      else if("OFFLINE".equals(command)) {
         if(bean != null) {
         	// The disk repair time currently on the bean is copied into the value used for the
         	// OFFLINE statement.
         	bean.setOfflineSqlDiskRepairTimeValue(bean.getDiskRepairTime());
         }
      } 
      else if("REPLACE_DISKS".equals(command)) {
	  Hashtable errors = new Hashtable();
	  bean.validateDiskState(errors);
          if(errors != null && !errors.isEmpty()) {
	      rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
	      errors.put("titleText", rb.getString("VALIDATION_ERROR"));
	      errors.put("mainText", rb.getString("EXAMINE_AND_CORRECT"));
	      return "/database/osm/memberDisks";
	  }
	  
	  return handleReplaceDisks(pageInfo);

      }
      else if ("badBlockRecovery".equals(command)) {
	  // The forward page is set directly and null is returned, so this command does not reach the
	  // confirmation message below.
	  setPageForward(pageInfo,handleBadBlockRecovery(pageInfo,memberName));
	  return null;
      }

      MessageFormat msgFmt;

      if("scrubDisk".equals(command)) {
        msgFmt = new MessageFormat(osmrb.getString("SCRUB_SCRUB_MSG"), 
            NLSUtil.getClientLocale(request));
        request.setAttribute("showHideOption", "true");
        request.setAttribute("optionChoice", command);
        bean.setSqlOption(command);
      } else {
        // The message key is built from the command, e.g. "RESIZE" reads "RESIZE_SURE_MSG". A
        // command without such a key makes getString throw MissingResourceException.
        msgFmt = new MessageFormat(osmrb.getString(command+"_SURE_MSG"), 
            NLSUtil.getClientLocale(request));
      }
      /*
       *memberType is used as the resource key for the member's display name
       */
      String deleteObjectType = (osmrb.getString(memberType)).toLowerCase(NLSUtil.getClientLocale(request));
      // Disks use the plural label because memberName may hold several disks.
      if("DISK".equals(memberType))
        deleteObjectType = osmrb.getString("DISKS");
      // Placeholder {0} gets the member type label and {1} the member name, or the list of member
      // names.
      Object args[] = {deleteObjectType,memberName};
      String msg = msgFmt.format(args);

      Hashtable params = new Hashtable();
      params.put("event", "disksTab");
      params.put("oname",((DiskGroup)getBean(pageInfo)).getName());
      setRequestAttributesForAdminOps(pageInfo,params,dgName,memberName,
          memberType,command,msg);
      return "/database/osm/diskgroupConfirmation";
   }

   /**
    * Builds the confirmation for a rebalance-style command on the whole disk group, so no member
    * name or type is passed.
    */
   private String onRebalance (PageInfo pageInfo,
                               String command)
      throws ServletException,
             IOException
   {
       HttpServletRequest request = pageInfo.getServletRequest();
       Hashtable params = new Hashtable();
       params.put("event", "disksTab");
       DiskGroup bean = (DiskGroup)getBean(pageInfo);
       String dgName = bean.getDiskGroupName();

           ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),
                                                 request);
           ResourceBundle osmrb = NLSUtil.getBundle(OsmObjectMsg.class.getName(),
                                                    request);

           MessageFormat msgFmt = new MessageFormat(rb.getString("SURE_USEROPS"),
                                                    NLSUtil.getClientLocale(request));

          // SURE_USEROPS is filled with the command label, the disk group label and the disk group
          // name, in that order.
          Object args[] = { osmrb.getString(command), osmrb.getString("DISKGROUP"), dgName };

          String msg = msgFmt.format(args);
          setRequestAttributesForAdminOps(pageInfo,params,dgName,null,null,
                                          command,msg);
	  return "/database/osm/diskgroupConfirmation";

   }

   private String onDelete (PageInfo pageInfo)
      throws ServletException,
             IOException
   {
       HttpServletRequest request = pageInfo.getServletRequest();
       NLSUtil.getBundle(DBObjectMsg.class.getName(),
                         request);
       ResourceBundle osmrb = NLSUtil.getBundle(OsmObjectMsg.class.getName(),
                                                request);
       DiskGroup bean = (DiskGroup)getBean(pageInfo);
       String dgName = bean.getDiskGroupName();
       String memberName = getMemberName(pageInfo);
       String memberType = getMemberType(pageInfo);
       String currTab = "disksTab";
       String pageName = request.getParameter("pageName");
       bean.setSqlOption("delete");
       // Deletions started from the templates page return to the templates tab. All other
       // deletions return to the disks tab.
       if("/database/osm/templates".equals(pageName))
           currTab = "templatesTab";
       String deleteMsg = "";
       // Deleting a failgroup is worded as deleting all disks in that failgroup, so its message
       // takes three arguments with "all disks" first.
       if("FAILGROUP".equals(memberType)) {
          MessageFormat msgFmt = new MessageFormat(osmrb.getString("DELETE_INFG_SURE_MSG"),
                                                   NLSUtil.getClientLocale(request));
          Object args[] = { osmrb.getString("ALL_DISKS"),osmrb.getString(memberType), memberName };
          deleteMsg = msgFmt.format(args);
        } else {
          if("DIRECTORY".equals(memberType)) {
             // Directories are cached with the NOFORCE option before the confirmation page is
             // shown.
             setCachedObject(pageInfo,"option","NOFORCE");
          }
          MessageFormat msgFmt = new MessageFormat(osmrb.getString("DELETE_SURE_MSG"),
                                                   NLSUtil.getClientLocale(request));
          /*
           *memberType is used as the resource key for the member's display name
           */
          String deleteObjectType = (osmrb.getString(memberType)).toLowerCase(NLSUtil.getClientLocale(request));
          if("DISK".equals(memberType))
              deleteObjectType = osmrb.getString("DISKS");
          // Unlike tableCommand, the delete message also names the disk group, as its third
          // argument.
          Object args[] = { deleteObjectType, memberName, dgName };
          deleteMsg = msgFmt.format(args);
        }

        Hashtable params = new Hashtable();
        params.put("event",currTab);
        params.put("oname",((DiskGroup)getBean(pageInfo)).getName());
        setRequestAttributesForAdminOps(pageInfo,params,dgName,memberName,
           memberType,"DELETE",deleteMsg);
        request.setAttribute("cmdOptionText","Force");
        request.setAttribute("cmdOptionInfo","Force Info");
        // Reset the rebalance power to its default.
        DiskGroup diskGroup = (DiskGroup)getBean(pageInfo);
        if(diskGroup != null)
           diskGroup.setRebalancePowerToDefault();
	return "/database/osm/diskgroupConfirmation";
   }

   /**************************************************************************
    *  ON CREATE TEMPLATE                                                    *
    **************************************************************************/
   private String onCreateTemplate (PageInfo pageInfo)
      throws ServletException,
             IOException
   {
       HttpServletRequest request = pageInfo.getServletRequest();
       NLSUtil.getBundle(DBObjectMsg.class.getName(),
                         request);
       NLSUtil.getBundle(OsmObjectMsg.class.getName(),
                         request);
       DiskGroup bean = (DiskGroup)getBean(pageInfo);
       bean.getDiskGroupName();
       Hashtable params = new Hashtable();
       params.put("event", "templatesTab");
       params.put("oname",((DiskGroup)getBean(pageInfo)).getName());
       String cancelURL=OsmUtil.getURL(request.getContextPath()+"/console/database/osm/diskGroup",
          pageInfo.getProperties(),params);
       request.setAttribute("cancelURL",cancelURL);
       // The cancel URL is put on the request for this page and also cached, so later requests in
       // the flow can still reach it.
       setCachedObject(pageInfo,"cancelURL",cancelURL);
       // Template details are cleared so that the create page does not show values from a template
       // edited earlier.
       resetTemplateAttributes(pageInfo);
       return "/database/osm/createTemplate";
   }

   private String onShowExpandedFG(PageInfo pageInfo)
   {
	HttpServletRequest request = pageInfo.getServletRequest();
	DiskGroup bean = (DiskGroup)getBean(pageInfo);
	((DiskGroup)getBean(pageInfo)).setPageInfo(pageInfo); 
	// Filtering by failure group must be set before the node is expanded, so the member disks page
	// shows that grouping.
	bean.setFilterCriteria("FAILURE_GROUP");
	// The failure group to expand comes from the "mname" request parameter.
	String failureGroup = request.getParameter("mname"); 
	bean.expandFGNode(failureGroup);
	return "/database/osm/memberDisks"; 
   }

   private String onEditAdvancedAttributes(PageInfo pageInfo)
           throws ServletException, IOException
       {
           HttpServletRequest request = pageInfo.getServletRequest();
           Hashtable params = new Hashtable();

           DiskGroup bean = (DiskGroup)getBean(pageInfo);
	   bean.setSqlOption("editAdvancedAttributes");
           String dgName = bean.getDiskGroupName();
    
           params.put("event", "edit");
           params.put("oname",((DiskGroup)getBean(pageInfo)).getName());
           // The request attribute holds the disk group name, while the "oname" URL parameter
           // holds the bean's getName value.
           request.setAttribute("oname",dgName);
	   request.setAttribute("optionChoice", "editAdvancedAttributes");

           String cancelURL=OsmUtil.getURL(request.getContextPath()+"/console/database/osm/diskGroup",
                                   pageInfo.getProperties(),params);

           request.setAttribute("cancelURL",cancelURL);

           return "/database/osm/editAdvanceAttributes";
       }	   


   /**************************************************************************
    *  ON EDIT TEMPLATE                                                    *
    **************************************************************************/
   private String onEditTemplate (PageInfo pageInfo)
      throws ServletException,
             IOException
   {
       HttpServletRequest request = pageInfo.getServletRequest();
       NLSUtil.getBundle(DBObjectMsg.class.getName(),
                         request);
       NLSUtil.getBundle(OsmObjectMsg.class.getName(),
                         request);
       Hashtable params = new Hashtable();
       params.put("event", "templatesTab");
       params.put("oname",((DiskGroup)getBean(pageInfo)).getName());
       String cancelURL=OsmUtil.getURL(request.getContextPath()+"/console/database/osm/diskGroup",
          pageInfo.getProperties(),params);
       request.setAttribute("cancelURL",cancelURL);
       setCachedObject(pageInfo,"cancelURL",cancelURL);
       setTemplateAttributes(pageInfo);
       return "/database/osm/editTemplate";
   }
   private String onDeleteTemplate (PageInfo pageInfo)
      throws ServletException,
             IOException
   {
       DiskGroup bean = (DiskGroup)getBean(pageInfo);
       bean.setShowHideOption(false);
       String memberName = getMemberName(pageInfo);
       String pageName;
       // Template deletion reuses onDelete only when a template row is selected.
       if(null == memberName || memberName.length() == 0)
           pageName = noSelection(pageInfo);
       else {
           pageName = onDelete(pageInfo);
       }
       return pageName;
   }

   private int getNumMemberSelection (PageInfo pageInfo)
   {
       HttpServletRequest request = pageInfo.getServletRequest();
       String pageName = request.getParameter("pageName");
       DiskGroup bean = (DiskGroup)getBean(pageInfo);
       if("/database/osm/memberDisks".equals(pageName)) {
           // Only individual disk rows are counted. A failgroup row selection, or any other page,
           // gives 0, so the multi-selection check in tableCommand applies to disks alone.
           if(request.getParameter("failgroups:selected") == null) {
		 return  bean.getMemberDisksDataSource().getNumMemberSelection();
	   } else {
		 return 0;
	   }
       } else
           return 0;
   }


   /**
    * Reads the selected member name from the request according to the page that posted it. As a
    * side effect it may store the selected item, the qualified item and the NOFORCE flag on the
    * bean.
    */
   private String getMemberName (PageInfo pageInfo)
   {
       HttpServletRequest request = pageInfo.getServletRequest();
       String pageName = request.getParameter("pageName");
       DiskGroup bean = (DiskGroup)getBean(pageInfo);
       int relativeIndex = -1;
       int index = -1;
       String memberName = null;
       String qualifiedMemberName = null;
       if("/database/osm/memberDisks".equals(pageName)) {
           if(request.getParameter("failgroups:selected") != null) {
		memberName = request.getParameter("failgroups:rowvalue:"+
	             request.getParameter("failgroups:selected"));
		MemberDisksDataSource ds = bean.getMemberDisksDataSource();  
		 String memberType = request.getParameter("failgroups:rowtype:"+
	             request.getParameter("failgroups:selected"));
                // Quorum failgroups are qualified with the QUORUM keyword
		 if(memberType == null || !memberType.matches("[A-Za-z_]+"))
		 	memberName = null;
		 else if(ds.isQuorumFailgroup(memberName))
		 	qualifiedMemberName = " QUORUM "+memberType+" "+OsmUtil.quoteIdentifierIfNeeded(memberName);
		 else
                 	qualifiedMemberName = " "+memberType+" " + OsmUtil.quoteIdentifierIfNeeded(memberName);
	  } else {
		MemberDisksDataSource ds = bean.getMemberDisksDataSource();
		memberName = ds.getSelectedDisks();
                qualifiedMemberName = ds.getQualifiedSelectedDisks();
		int numSel = ds.getNumMemberSelection(); //returns the number of selected disks
           	int numOLSel = ds.getNumOfSelectedOfflineDisks(); //returns the number of offline disks
                // Disable the NOFORCE remove option when every selected disk is offline
                // (this also holds when no disk is selected).
		bean.setDisableDiskRemoveNoforce(numSel == numOLSel);
	  }
          bean.setSelectedItem(memberName);
          bean.setQualifiedSelectedItem(qualifiedMemberName);
        } else if("/database/osm/templates".equals(pageName)) {
            // The selection parameter is relative to the visible page of the table, so the first
            // visible row is added to get the data source row: selected 2 with first visible row
            // 10 reads row 12. A missing or non-numeric parameter makes parseInt throw
            // NumberFormatException.
            relativeIndex = Integer.parseInt(request.getParameter("memberTemplatesTableUI:selected"));
            index = relativeIndex + bean.getMemberTemplatesTableUI().getIndexOfFirstVisibleRow();
            memberName = (String)bean.getMemberTemplatesDataSource().getDataAt(index,0);
        } else if("/database/osm/files".equals(pageName)) {
	    ServletRequestDataSet selectDS = new ServletRequestDataSet(request, "files");
	    int[] selections = SelectionUtils.getSelectedIndices(selectDS);
            // Starting from an empty string rather than null still reaches the no-selection path
            // in tableCommand, because it checks the length as well as null.
            memberName = "";
	    for(int i=0; i<selections.length; i++) {
		if(i==0)
                	memberName = request.getParameter("files:path:"+ selections[0]);
		else
        		memberName += ", "+request.getParameter("files:path:"+ selections[i]);
	    }
	}  	
       return memberName;
   }

   /**
    * On the member disks page this also stores the resolved type on the bean.
    */
   private String getMemberType (PageInfo pageInfo)
   {
       HttpServletRequest request = pageInfo.getServletRequest();
       String pageName = request.getParameter("pageName");
       String memberType = null;
       if("/database/osm/memberDisks".equals(pageName))
       {
        if(request.getParameter("failgroups:selected") != null)
        memberType = request.getParameter("failgroups:rowtype:"+
                request.getParameter("failgroups:selected"));
        else
        memberType = "DISK"; //Selected disk rows, quorum disks included,
                                 //are treated as DISK
       ((DiskGroup)getBean(pageInfo)).setOType(memberType);
       } else if("/database/osm/templates".equals(pageName))
               memberType = "TEMPLATE";
       return memberType;
   }

   /**
    * Works out one type for a selection on the files page and records an error in errors when the
    * selected rows are of mixed types.
    */
   private String getMemberType (PageInfo pageInfo, Hashtable errors)
   {
       HttpServletRequest request = pageInfo.getServletRequest();
       String pageName = request.getParameter("pageName");
       String memberType = null;
       if("/database/osm/files".equals(pageName))
       {
	  ServletRequestDataSet selectDS = new ServletRequestDataSet(request, "files");
	  int[] selections = SelectionUtils.getSelectedIndices(selectDS);
	  // With no selection the loop does not run and null is returned, as it is for any page other
	  // than files.
	  for(int i=0; i<selections.length; i++) {
		String type = request.getParameter("files:isDir:"+selections[i]);
		if("Y".equals(type)) {
			// On a row after the first, memberType was already set by an earlier iteration, so it
			// is never null here. A mixed selection records an error but the loop goes on, and the
			// last row's type is returned.
			if( i>0 && !memberType.equals("DIRECTORY")) {
				errors.put("titleText",getString(request,"OPERATION_NOT_ALLOWED"));
				errors.put("mainText",getString(request,"SELECT_SAME_OBJECT"));
			}
			memberType = "DIRECTORY";
		}
		else {
			type = request.getParameter("files:isSystem:"+selections[i]);
			if("Y".equals(type)) {
				if( i>0 && !memberType.equals("FILE")) {
					errors.put("titleText",getString(request,"OPERATION_NOT_ALLOWED"));
					errors.put("mainText",getString(request,"SELECT_SAME_OBJECT"));

				}
				memberType = "FILE";
			}else {
				if( i>0 && !memberType.equals("ALIAS")) {
					errors.put("titleText",getString(request,"OPERATION_NOT_ALLOWED"));
					errors.put("mainText",getString(request,"SELECT_SAME_OBJECT"));
				}
				memberType = "ALIAS";
			}
		}

	  }
       }
       return memberType;
   }

   private boolean isSystemType (PageInfo pageInfo)
   {
       HttpServletRequest request = pageInfo.getServletRequest();
       String pageName = request.getParameter("pageName");
       DiskGroup bean = (DiskGroup)getBean(pageInfo);
       int relativeIndex = -1;
       int index = -1;
       if("/database/osm/templates".equals(pageName)) {
           relativeIndex = Integer.parseInt(request.getParameter("memberTemplatesTableUI:selected"));
           index = relativeIndex + bean.getMemberTemplatesTableUI().getIndexOfFirstVisibleRow();
           String type = (String)bean.getMemberTemplatesDataSource().getDataAt(index,3);
           // Column 3 of the template data source marks system templates with the value "YES". Any
           // other value, or any page other than templates, counts as not system.
           if("YES".equals(type))
                return true;
       }
       return false;
   }

   /**************************************************************************
    * RESET TEMPLATE ATTRIBUTES                                              *
    **************************************************************************/
   private void resetTemplateAttributes (PageInfo pageInfo)
   {
       DiskGroup bean = (DiskGroup)getBean(pageInfo);
       bean.setTemplateDetails(null);
   }

   /**************************************************************************
    * SET TEMPLATE ATTRIBUTES                                                *
    **************************************************************************/
   private void setTemplateAttributes (PageInfo pageInfo)
   {
        DiskGroup bean      = (DiskGroup)getBean(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();
        int relativeIndex   = Integer.parseInt(request.getParameter("memberTemplatesTableUI:selected"));
        int index           = relativeIndex + bean.getMemberTemplatesTableUI().getIndexOfFirstVisibleRow();
        String              name = (String)bean.getMemberTemplatesDataSource().getDataAt(index,0);
        bean.setTemplateName(name);
        String           redundancy = (String)bean.getMemberTemplatesDataSource().getDataAt(index,1);
        bean.setTemplateRedundancy(redundancy);
        // A null redundancy hides the redundancy field on the edit page.
        if(redundancy == null)
            bean.setShowTemplateRedundancy(false);
        String           striped = (String)bean.getMemberTemplatesDataSource().getDataAt(index,2);
        bean.setTemplateStriped(striped);
        // The primary and mirror extent columns, 4 and 5, are read only for 11g and later.
        if(isVersionGte11gTB(pageInfo)) {
        	String           pZone = (String)bean.getMemberTemplatesDataSource().getDataAt(index,4);
        	bean.setTemplatePrimaryExtent(pZone);
        	String           mZone = (String)bean.getMemberTemplatesDataSource().getDataAt(index,5);
        	bean.setTemplateMirrorExtent(mZone);
        }
        bean.setTemplateMode("EDIT");
    	// Syncing runs last, after every template field and the EDIT mode have been set.
    	bean.syncTemplateAttr();
   }
  
    /**
    * Handles an HGrid event and keeps the proxy in the request and the cache.
    */
    private void handleGridEvent(PageInfo pageInfo) {    	
		Hashtable errors   = new Hashtable();
		HttpServletRequest request = pageInfo.getServletRequest();
		String pageName = request.getParameter("pageName");

		try {

			String event = request.getParameter("event");
			String state = request.getParameter("state");
			String root = request.getParameter("root");
			String node = request.getParameter("node");
			
			if (root == null) {
				// When no "root" parameter is sent, "_root" is used instead.
				root = request.getParameter("_root");
			}

			DiskGroup diskGrp = (DiskGroup)getBean(pageInfo);

		        	diskGrp.setPageInfo(pageInfo);

			HGridDataProxy proxy;
			if ("expand".equals(event)) {
				proxy = new ClientStateHGridDataProxy(state, root, node);
		        	if("/database/osm/files".equals(pageName))	{
	 	    			// For the files tree the node parameter is a numeric index into the file
	 	    			// tree, and a non-numeric value makes parseInt throw
	 	    			// NumberFormatException. The directory is expanded on the bean before the
	 	    			// page renders the proxy.
	 	    			int index = Integer.parseInt(node);
	    		   		DictionaryData treeNode =
	    		   			(DictionaryData) ((ClientStateHGridDataProxy) proxy).getTreeNode(null, diskGrp.getFileTree(), index);
	    		   		diskGrp.expandDirectory(treeNode, false);
	    		}
					
			} else if ("focus".equals(event)) {
				proxy = new ClientStateHGridDataProxy(state, root);
			} else if ("expandAll".equals(event)) {
				if("/database/osm/files".equals(pageName)) {
					// Expand-all loads every directory of the file tree on the bean before the
					// proxy marks all nodes as expanded.
					diskGrp.expandAll();
				}
				proxy = new ClientStateHGridDataProxy(state, root, true);
				
			} else if ("collapseAll".equals(event)) {
				proxy = new ClientStateHGridDataProxy(state, root, false);
			} else {
				// Any other event, or no event at all, starts from a new proxy with default state.
				proxy = new ClientStateHGridDataProxy();
			}
			((ClientStateHGridDataProxy) proxy).setBreadCrumbsEnabled(false);

			request.setAttribute("proxy", proxy);

			//Save proxy in the cache for use in other events
			CacheManager cacheMgr  = (CacheManager)ServiceUtil.getService(
					pageInfo.getServletContext(),
					"oracle.sysman.emSDK.svc.cache.CacheManager");

			// The proxy is cached with the largest possible lifetime under the key "proxy", so
			// later grid events within the session can use it.
			cacheMgr.setCachedObject(
					request.getSession(false),
					"proxy",
					proxy,
					Long.MAX_VALUE);
		
		} catch (AdminObjectException e) {
			
			errors.put("titleText","SQL_ERROR");
			// The exception message is appended straight after the key text, with no separator.
			String errorString = "FAILED_TO_INITIALIZE"+e.getMessage();
			errors.put("mainText",errorString);
		}
		if(errors != null && !errors.isEmpty()) {
	   		request.setAttribute("errors",errors);
		}
		

		
	}
}
