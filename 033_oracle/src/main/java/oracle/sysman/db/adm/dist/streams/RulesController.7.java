package oracle.sysman.db.adm.dist.streams;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.servlet.http.HttpServletRequest;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.rsc.streams.ApplyMsg;
import oracle.sysman.db.rsc.streams.CaptureMsg;
import oracle.sysman.db.rsc.streams.PropagateMsg;
import oracle.sysman.db.rsc.streams.RulesMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.dist.streams.rules.RuleSet;

/**
 *
 *  This is the controller class for the Rules Management Pages
 */
public class RulesController extends StreamsController
{

/*-------------------------- PRIVATE MEMBER VARIABLES ---------------------*/

  private static final Log4jLogger s_log =
                Log4jLogger.getInstance("eml.streams");

  private static final String baseURL = "database/dist/streams/rules";

  private static String VIEW_RULE_SET = "viewRuleSet";


  /**
   * Override the getBean method to return the bean to use
   * for this controller.
   * @param  PageInfo
   * @return  Object
   */
  @Override
  public Object getBean(PageInfo pageInfo)
  {
    if (s_log.isDebugEnabled()) 
     {
        s_log.debug("RulesController :: getBean => IN");
     }
      HttpServletRequest request =
      pageInfo.getServletRequest();
      String event = request.getParameter("event");
      Object bean = null;
      RuleSet ruleSetBean = null;
      // One RuleSet bean is kept per cache scope under "objectBean". It is built only when nothing
      // is cached yet, so later requests in the same scope reuse and change the same instance.
      ruleSetBean = (RuleSet)getCachedObject(pageInfo, "objectBean");
      if (ruleSetBean == null)
      {
          ruleSetBean = new RuleSet();
          // The same instance is stored under both "objectBean" and "defaultBean", so a lookup by
          // either key returns this one object, not a copy.
          setCachedObject(pageInfo, "objectBean", ruleSetBean);
          setCachedObject(pageInfo, "defaultBean", ruleSetBean);
       }
        // The locale is set again on every call, including for a cached bean. This way a change in
        // the client locale between requests reaches the bean.
        ruleSetBean.setLocale(NLSUtil.getClientLocale(request));
        if (s_log.isDebugEnabled())
        {
           s_log.debug("RulesController :: getBean => OUT");
         }
        return ruleSetBean;
   }









  /**
   * Override getNavigatorPath method to return the 
   * navigation path for the page being rendered.
   * @param  pageinfo
   * @return  nav path
   */
  @Override
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    // Start with Stream Links

    Vector links = super.getNavigatorPaths(pageInfo);
    if (s_log.isDebugEnabled()) 
    {
        s_log.debug("RulesController :: getNavigatorPath => IN");
    }
    String pageName = pageInfo.getFileName();
     // Links show in the order they are added. The Streams link goes first and the rules links
     // come after it, so swapping these two calls reverses the navigation path.
     addStreamLink(pageInfo, links);
    addRulesLink(pageInfo, links);

    // The array is sized to the exact count so that copyInto fills it with no trailing nulls.
    Link path[] = new Link[links.size()];
    links.copyInto(path);
    if (s_log.isDebugEnabled()) 
    {
       s_log.debug("RulesController :: getNavigatorPath => OUT");
    }
    return path;
  }




protected void addPreRulesPageLink(PageInfo pageInfo,
                                  Vector<Link> links)
{
     String ppage = (String)getCachedObject(pageInfo, "sourcePage");
     String ruleName = (String)getCachedObject(pageInfo, "ruleName");
     String streamName = (String)getCachedObject(pageInfo, "streamName");
     String streamType = (String)getCachedObject(pageInfo, "streamType");
     String ruleSetName = (String)getCachedObject(pageInfo, "ruleSetName");
     String ruleSetOwner = (String)getCachedObject(pageInfo, "ruleSetOwner");
      if(ppage!=null && links!=null)
       {
         // Only these four source pages get an extra "ViewDetails" link back to the stream
         // component. Any other sourcePage adds nothing here.
         if(ppage.equals("viewDetails") ||ppage.equals("captureMain")||
            ppage.equals("applyMain")||ppage.equals("propagateMain"))
          {
               String newURL = null;
               Link link = null;
               // Both the stream type and the stream name must be cached, or no details link is
               // added.
               if(streamType!=null && streamName!=null)
                {
                 HttpServletRequest request = pageInfo.getServletRequest();
                 String target = request.getParameter("target");
                 String type =  request.getParameter("type");
                 
                 Hashtable hash = new Hashtable();
                 // Hashtable.put throws NullPointerException on a null value. So this branch needs
                 // the "target" and "type" request parameters to be present.
                 hash.put("target", target);
                 hash.put("type", type);
                 String msg = "";
                 // The stream type is matched without regard to case against "apply", "capture"
                 // and "propagation". Each one picks its own servlet path, event, name parameter
                 // and message bundle.
                 if(streamType.equalsIgnoreCase("apply"))
                  {
                  hash.put("event", "applyDetails");
                  hash.put("applyName", streamName);
                  newURL = URLUtil.getURL("/console/database/dist/streams/apply", hash);
                  ResourceBundle rb = ResourceBundle.getBundle(ApplyMsg.class.getName(),
                                                               NLSUtil.getClientLocale(request));
                  msg = rb.getString("VIEW_DETAILS");
                  }
                 else if(streamType.equalsIgnoreCase("capture"))
                  {
                   hash.put("captureName", streamName);
                   hash.put("event", "viewCaptureDetails");
                   newURL = URLUtil.getURL("/console/database/dist/streams/capture", hash);
                    ResourceBundle rb = ResourceBundle.getBundle(CaptureMsg.class.getName(),
                                                               NLSUtil.getClientLocale(request));
                msg = rb.getString("VIEW_DETAILS");
                  }
                 else if(streamType.equalsIgnoreCase("propagation"))
                  {
                    hash.put("event", "viewDetails");
                    hash.put("propagateName", streamName);
                    newURL =  URLUtil.getURL("/console/database/dist/streams/propagate", hash);
                    ResourceBundle rb = ResourceBundle.getBundle(PropagateMsg.class.getName(),
                                                               NLSUtil.getClientLocale(request));
                    // Propagation uses its own key, VIEW_PROP_DETAILS, while apply and capture
                    // both use VIEW_DETAILS from their own bundles.
                    msg = rb.getString("VIEW_PROP_DETAILS");
                  }
                   link = new Link();
                   link.setName("ViewDetails");
                   link.setDestination(newURL);
                   link.setText(msg);
                   links.add(link);
               }
           }
         }
}

  @Override
  protected void addStreamLink(PageInfo pageInfo, Vector links)
  {
     HttpServletRequest request = pageInfo.getServletRequest();
     String target = request.getParameter("target");
     String type =  request.getParameter("type");
     String newURL = "/console/database/dist/streams/streamsOverview";
     String ppage = (String)getCachedObject(pageInfo, "sourcePage");
     Hashtable hash = new Hashtable();
     // These puts throw NullPointerException if the request has no "target" or "type" parameter,
     // because Hashtable refuses null values.
     hash.put("target", target);
     hash.put("type", type);
     if(ppage!=null && links!=null)
      {
       // When sourcePage names a component main page, the Streams link leads back to that
       // component's list instead of the overview.
       if(ppage.equals("applyMain"))
        {
              hash.put("event", "applyMain");
              newURL = URLUtil.getURL("/console/database/dist/streams/apply", hash); 
        }
        else if(ppage.equals("captureMain"))
         {
              hash.put("event", "captureMain");
              newURL = URLUtil.getURL("/console/database/dist/streams/capture", hash); 
         }
        else if(ppage.equals("propagateMain"))
         {
              hash.put("event", "propagateMain");
              newURL = URLUtil.getURL("/console/database/dist/streams/propagate", hash); 
         }
        else
         {
             // The display level is resolved in three steps: the request parameter, then the
             // session attribute stored under target + "displayLevel", then "componentLevel". For
             // example, target "db1" reads the session key "db1displayLevel". Blank values count
             // as missing at each step.
             String displayLevel = request.getParameter("displayLevel");
             if(displayLevel == null || displayLevel.trim().equals(""))
              {
               displayLevel = (String)request.getSession().getAttribute(target+"displayLevel");
                if(displayLevel==null || displayLevel.trim().equals("") )
                {
                 displayLevel = "componentLevel";
                }
              }
              hash.put("event", "showComponents");
              hash.put("displayLevel", displayLevel);
             newURL = URLUtil.getURL("/console/database/dist/streams/streamsOverview", hash); 
          }
      }
      else
      {
            // This is the same three-step display level lookup, used when there is no sourcePage.
            String displayLevel = request.getParameter("displayLevel");
            if(displayLevel == null || displayLevel.trim().equals(""))
             {
              displayLevel = (String)request.getSession().getAttribute(target+"displayLevel");
                if(displayLevel==null || displayLevel.trim().equals("") )
                {
                 displayLevel = "componentLevel";
                }
             }
             hash.put("event", "showComponents");
             hash.put("displayLevel", displayLevel);
             newURL = URLUtil.getURL("/console/database/dist/streams/streamsOverview", hash); 
      }
      DBObjectLinkFactory.addLink(pageInfo.getServletRequest(), links, "Streams", newURL, null, null,
                                  getDefaultStreamsHeader(pageInfo));

  }

  private void addRulesLink(PageInfo pageInfo, Vector<Link> links)
  {
     String pageName = pageInfo.getFileName();
     String streamName = (String)getCachedObject(pageInfo, "streamName");
     String streamType = (String)getCachedObject(pageInfo, "streamType");
     String ruleSetOwner = (String)getCachedObject(pageInfo, "ruleSetOwner");
     String ruleName = (String)getCachedObject(pageInfo, "ruleName");
     String ruleSetName = (String)getCachedObject(pageInfo, "ruleSetName");
     String ruleSetType = (String)getCachedObject(pageInfo, "ruleSetType");
     String ruleType = (String)getCachedObject(pageInfo, "ruleType");
     // Page names are compared exactly, as given by getFileName, with no extension. Each branch
     // builds the trail for one rules page.
     if(pageName.equals("/database/dist/streams/rules/viewRuleSet"))
       {
              //link with direction ""
            addPreRulesPageLink(pageInfo,links);
              Link link = new Link();
              link.setName("Rules");
              // The page being shown is the last link and has an empty destination.
              link.setDestination("");
              link.setText(getTitle(pageInfo));
              links.add(link);            
     }
   else if(pageName.equals("/database/dist/streams/rules/createRule"))
      {
         // link with direction rules.
     HttpServletRequest request = pageInfo.getServletRequest();
     String target = request.getParameter("target");
     String type =  request.getParameter("type");
     addPreRulesPageLink(pageInfo,links);
     Hashtable hash = new Hashtable();
     hash.put("target", target);
     hash.put("type", type);
     // VIEW_RULE_SET supplies the event value "viewRuleSet", which is the event the rule set view
     // is reached by.
     hash.put("event", VIEW_RULE_SET);
     // These puts have no null checks. Hashtable throws NullPointerException on a null value, so
     // the createRule page needs ruleSetType, streamType and streamName in the cache.
     hash.put("rule_type", ruleSetType);
     hash.put("stream_type", streamType);
     hash.put("stream_name", streamName);
     String newURL = URLUtil.getURL("/console/database/dist/streams/rules", hash);
              Link link = new Link();
              link.setName("Rules");
              link.setDestination(newURL);
              link.setText(getTitle(pageInfo));
              Link link1 = new Link();
              link1.setName("Create Rules");
              link1.setDestination("");
              link1.setText(getCreateTitle(pageInfo));
              links.add(link);
              links.add(link1);
          }
    else if(pageName.equals("/database/dist/streams/rules/editRule"))
       {

       
         // link with direction rules.
             addPreRulesPageLink(pageInfo,links);
     HttpServletRequest request = pageInfo.getServletRequest();
     String target = request.getParameter("target");
     String type =  request.getParameter("type");
     Hashtable has = new Hashtable();
     has.put("event", VIEW_RULE_SET);
     has.put("target", target);
     has.put("type", type);
     // Unlike the createRule branch, each optional value here is added only when it is non-null.
     // This keeps Hashtable.put from throwing when the cache lacks it.
     if(ruleSetType != null)
       {
      has.put("rule_type", ruleSetType);
       }
      if(streamType != null)
       {
    has.put("stream_type", streamType);
    }
    if(streamName != null)
      {
     has.put("stream_name", streamName);
    }
     String newURL = URLUtil.getURL("/console/database/dist/streams/rules", has);
             
              Link link = new Link();
              link.setName("Rules");
              link.setDestination(newURL);
              link.setText(getTitle(pageInfo));
              Link link1 = new Link();
              link1.setName("Edit Rules");
              link1.setDestination("");
              // On editRule, getCreateTitle returns the EDIT_RULE text, not CREATE_RULE.
              link1.setText(getCreateTitle(pageInfo));
              links.add(link);
              links.add(link1);
            }
    else if(pageName.equals("/database/dist/streams/rules/addColumn") ||
             pageName.equals("/database/dist/streams/rules/keepColumn") ||
             pageName.equals("/database/dist/streams/rules/deleteColumn") ||
             pageName.equals("/database/dist/streams/rules/renameColumn") ||
             pageName.equals("/database/dist/streams/rules/renameSchema") ||
             pageName.equals("/database/dist/streams/rules/renameTable"))
      {
     HttpServletRequest request = pageInfo.getServletRequest();
     String target = request.getParameter("target");
     String type =  request.getParameter("type");
     // This URL is built by concatenation with no encoding. A missing parameter appears as the
     // text "null" in the query.
     String newURL = "/console/database/dist/streams/rules?event=VIEW_RULE_SET&target=" + target +
                    "&type=" + type ;
     addPreRulesPageLink(pageInfo,links);

         // link with direction rules.
        
               Link link = new Link();
              link.setName("Rules");
              link.setDestination(newURL);
              ResourceBundle rb = ResourceBundle.getBundle(RulesMsg.class.getName(),
                                                     NLSUtil.getClientLocale(request));
              // MANAGE_RULE_SET_FOR takes the stream name as argument {0}. A null stream name is
              // formatted as "null".
              MessageFormat msgFmt = new MessageFormat(rb.getString("MANAGE_RULE_SET_FOR"));
              Object[] args = {streamName};

              link.setText(msgFmt.format(args));
              
             Hashtable hash = new Hashtable();
             hash.put("ruleName", ruleName);
             hash.put("ownerName", ruleSetOwner);
             hash.put("ruleSet", ruleSetName);
             hash.put("ruleSetType", ruleSetType);
             hash.put("event", "editRule");
             // Here target and type are added only when present, because Hashtable refuses null
             // values. The cached rule values above have no such check.
             if(target!=null)
              hash.put("target",target);
             if(type!=null)
              hash.put("type",type);
             String baseURL = "/console/database/dist/streams/rules";
             // Only this URL gets the request context path as a prefix. The other URLs in this
             // class start with "/console".
             String newURL2 = URLUtil.getURL(request.getContextPath()+baseURL, hash);
              Link link1 = new Link();
              link1.setName("Edit Rules");
              link1.setDestination(newURL2);
              // The middle link leads back to the edit page of the rule being transformed. Its
              // text comes from getTitle, which for these pages gives EDIT_RULE with the rule
              // name.
              link1.setText(getTitle(pageInfo));
              Link link2 = new Link();
              link2.setName("Transformations");
              link2.setDestination("");
              link2.setText(getCreateTitle(pageInfo));
              links.add(link);
              links.add(link1);
              links.add(link2);
            }
    else if(pageName.equals("/database/dist/streams/rules/createUserRule"))
      {
         // link with direction rules.
            addPreRulesPageLink(pageInfo,links);
     HttpServletRequest request = pageInfo.getServletRequest();
     String target = request.getParameter("target");
     String type =  request.getParameter("type");
     String newURL = "/console/database/dist/streams/rules?event=VIEW_RULE_SET&target=" + target +
                    "&type=" + type;
              Link link = new Link();
              link.setName("Rules");
              link.setDestination(newURL);
              link.setText(getTitle(pageInfo));
              Link link1 = new Link();
              link1.setName("Create Rules");
              link1.setDestination("");
              link1.setText(getCreateTitle(pageInfo));
              links.add(link);
              links.add(link1);
            }
      else if(pageName.equals("/database/dist/streams/rules/addRule"))
      {
         // link with direction rules.
            addPreRulesPageLink(pageInfo,links);
     HttpServletRequest request = pageInfo.getServletRequest();
     String target = request.getParameter("target");
     String type =  request.getParameter("type");
     String newURL = "/console/database/dist/streams/rules?event=VIEW_RULE_SET&target=" + target +
                    "&type=" + type;
              Link link = new Link();
              link.setName("Rules");
              link.setDestination(newURL);
              link.setText(getTitle(pageInfo));
              Link link1 = new Link();
              link1.setName("Create Rules");
              link1.setDestination("");
              // addRule uses the ADD_RULES text for its last link, while the other create pages
              // use the create titles.
              link1.setText(getAddTitle(pageInfo));
              links.add(link);
              links.add(link1);
            }

            else if(pageName.equals("/database/dist/streams/rules/schemaRule"))
              {
            HttpServletRequest request = pageInfo.getServletRequest();
            String target = request.getParameter("target");
             String type =  request.getParameter("type");
             
             String newURL = "/console/database/dist/streams/rules?event=VIEW_RULE_SET&target=" + target +
                    "&type=" + type;
              // For the rule type pages below, the last link's text comes from getNextLevelTitle,
              // which names the kind of rule being created.
              addPreRulesPageLink(pageInfo, links);
              Link link = new Link();
              link.setName("Rules");
              link.setDestination(newURL);
              link.setText(getTitle(pageInfo));
              Link link1 = new Link();
              link1.setName("Create Rules");
              link1.setDestination("");
              link1.setText(getNextLevelTitle(pageInfo));
              links.add(link);
              links.add(link1);
               }

              else if(pageName.equals("/database/dist/streams/rules/tableRule"))
                 {
            HttpServletRequest request = pageInfo.getServletRequest();
            String target = request.getParameter("target");
               String type =  request.getParameter("type");
             
             String newURL = "/console/database/dist/streams/rules?event=VIEW_RULE_SET&target=" + target +
                    "&type=" + type;
              addPreRulesPageLink(pageInfo, links);
              Link link = new Link();
              link.setName("Rules");
              link.setDestination(newURL);
              link.setText(getTitle(pageInfo));
              Link link1 = new Link();
              link1.setName("Create Rules");
              link1.setDestination("");
              link1.setText(getNextLevelTitle(pageInfo));
              links.add(link);
              links.add(link1);
                  }

              else if(pageName.equals("/database/dist/streams/rules/subsetRule"))
                  {
            HttpServletRequest request = pageInfo.getServletRequest();
            String target = request.getParameter("target");
              String type =  request.getParameter("type");
             
             String newURL = "/console/database/dist/streams/rules?event=VIEW_RULE_SET&target=" + target +
                    "&type=" + type;
              addPreRulesPageLink(pageInfo, links);
              Link link = new Link();
              link.setName("Rules");
              link.setDestination(newURL);
              link.setText(getTitle(pageInfo));
              Link link1 = new Link();
              link1.setName("Create Rules");
              link1.setDestination("");
              link1.setText(getNextLevelTitle(pageInfo));
              links.add(link);
              links.add(link1);
                  }

              else if(pageName.equals("/database/dist/streams/rules/messageRule"))
                     {
            HttpServletRequest request = pageInfo.getServletRequest();
            String target = request.getParameter("target");
               String type =  request.getParameter("type");
             
             String newURL = "/console/database/dist/streams/rules?event=VIEW_RULE_SET&target=" + target +
                    "&type=" + type;
              addPreRulesPageLink(pageInfo, links);
              Link link = new Link();
              link.setName("Rules");
              link.setDestination(newURL);
              link.setText(getTitle(pageInfo));
              Link link1 = new Link();
              link1.setName("Create Rules");
              link1.setDestination("");
              link1.setText(getNextLevelTitle(pageInfo));

              links.add(link);
              links.add(link1);
                        }

             else  if(pageName.equals("/database/dist/streams/rules/messagePropRule"))
                   {
            HttpServletRequest request = pageInfo.getServletRequest();
            String target = request.getParameter("target");
               String type =  request.getParameter("type");
             
             String newURL = "/console/database/dist/streams/rules?event=VIEW_RULE_SET&target=" + target +
                    "&type=" + type;
              addPreRulesPageLink(pageInfo, links);
              Link link = new Link();
              link.setName("Rules");
              link.setDestination(newURL);
              link.setText(getTitle(pageInfo));
              Link link1 = new Link();
              link1.setName("Create Rules");
              link1.setDestination("");
              link1.setText(getNextLevelTitle(pageInfo));
              links.add(link);
              links.add(link1);
                    }
  }

/**
 * This gives "<CREATE_RULE>: <kind>" for the five rule type pages, joining the two bundle strings
 * with ": ". Every other page gets an empty string.
 */
private String getNextLevelTitle(PageInfo pageInfo)
{
     HttpServletRequest request = pageInfo.getServletRequest();
     String pageName = pageInfo.getFileName();
     ResourceBundle rb = ResourceBundle.getBundle(RulesMsg.class.getName(),
                                                     NLSUtil.getClientLocale(request));
   
    if(pageName.equals("/database/dist/streams/rules/schemaRule"))
     return rb.getString("CREATE_RULE")+": "+rb.getString("SCHEMA_RULE");
    if(pageName.equals("/database/dist/streams/rules/messageRule"))
     return rb.getString("CREATE_RULE")+": "+rb.getString("MESG_RULE");

    if(pageName.equals("/database/dist/streams/rules/messagePropRule"))
     return rb.getString("CREATE_RULE")+": "+rb.getString("MESG_PROP_RULE");
    if(pageName.equals("/database/dist/streams/rules/tableRule"))
     return rb.getString("CREATE_RULE")+": "+rb.getString("TABLE_RULE");
    if(pageName.equals("/database/dist/streams/rules/subsetRule"))
     return rb.getString("CREATE_RULE")+": "+rb.getString("SUBSET_RULE");
    return "";
}

/**
 * This returns the ADD_RULES text from RulesMsg in the client locale, whatever the page is.
 */
private String getAddTitle(PageInfo pageInfo)
{
     HttpServletRequest request = pageInfo.getServletRequest();
     
     ResourceBundle rb = ResourceBundle.getBundle(RulesMsg.class.getName(),
                                                     NLSUtil.getClientLocale(request));
     
     return rb.getString("ADD_RULES");
     
     }


/**
 * This gives CREATE_RULE for createRule and createUserRule and EDIT_RULE for editRule. Any other
 * page gets an empty string.
 */
private String getCreateTitle(PageInfo pageInfo)
{
     HttpServletRequest request = pageInfo.getServletRequest();
     String pageName = pageInfo.getFileName();
     ResourceBundle rb = ResourceBundle.getBundle(RulesMsg.class.getName(),
                                                     NLSUtil.getClientLocale(request));
     if(pageName.equals("/database/dist/streams/rules/createRule") ||
        pageName.equals("/database/dist/streams/rules/createUserRule"))
        return rb.getString("CREATE_RULE");
     if(pageName.equals("/database/dist/streams/rules/editRule"))
       return rb.getString("EDIT_RULE");
    return "";
}


  /**
   * This is the text of the "Rules" link. Most pages show the rule set title for the cached stream
   * name, and the column and rename pages show the rule being edited.
   */
  private String getTitle(PageInfo pageInfo)
 {
     HttpServletRequest request = pageInfo.getServletRequest();
     String pageName = pageInfo.getFileName();
     String ruleSetType = request.getParameter("ruleSetType");
     String streamName = (String)getCachedObject(pageInfo, "streamName");
     String streamType = (String)getCachedObject(pageInfo, "streamType");
     String ruleSetName = (String)getCachedObject(pageInfo, "ruleSetName");
     String ruleSetOwner = (String)getCachedObject(pageInfo, "ruleSetOwner");
     String ruleName = (String)getCachedObject(pageInfo, "ruleName");
     
     ResourceBundle rb = ResourceBundle.getBundle(RulesMsg.class.getName(),
                                                     NLSUtil.getClientLocale(request));

    // These two groups give the same text. Both format MANAGE_RULE_SET_FOR with the cached stream
    // name.
    if(pageName.equals("/database/dist/streams/rules/viewRuleSet") ||
        pageName.equals("/database/dist/streams/rules/addRule") ||
        pageName.equals("/database/dist/streams/rules/createUserRule"))
          {
             MessageFormat msgFmt = new MessageFormat(rb.getString("MANAGE_RULE_SET_FOR"));
             Object[]args = {streamName};
             return msgFmt.format(args);
           }

    else if(pageName.equals("/database/dist/streams/rules/createRule") ||
             pageName.equals("/database/dist/streams/rules/schemaRule") ||
             pageName.equals("/database/dist/streams/rules/messageRule") ||
             pageName.equals("/database/dist/streams/rules/messagePropRule") ||
             pageName.equals("/database/dist/streams/rules/tableRule") ||
             pageName.equals("/database/dist/streams/rules/subsetRule") ||
             pageName.equals("/database/dist/streams/rules/editRule"))
              {
             MessageFormat msgFmt = new MessageFormat(rb.getString("MANAGE_RULE_SET_FOR"));
             Object[]args = {streamName};
             return msgFmt.format(args);
              }
    else if(pageName.equals("/database/dist/streams/rules/addColumn") ||
             pageName.equals("/database/dist/streams/rules/keepColumn") ||
             pageName.equals("/database/dist/streams/rules/deleteColumn") ||
             pageName.equals("/database/dist/streams/rules/renameColumn") ||
             pageName.equals("/database/dist/streams/rules/renameSchema") ||
             pageName.equals("/database/dist/streams/rules/renameTable"))
      {
          // Without a cached rule name, only the EDIT_RULE text is shown. With one, the result is
          // for example "<EDIT_RULE>: R1" for rule "R1".
          if(ruleName==null)
          {
              return rb.getString("EDIT_RULE");
          }
          else
          {
            return rb.getString("EDIT_RULE")+": "+ruleName;
          }

      }



  // A page not listed above gets null, not an empty string, and that null becomes the text of the
  // link.
  return null;
  }



 }
