/*
 * Runs the web pages for viewing, creating and editing a database Java class and its resolver
 * list. Handlers get the JavaClass bean through getBean, which caches it for the page under
 * "objectBean" and sets its mode from the event. getResolverBean wraps that bean in a
 * ResolverDataSource, also cached, and keeps it read-only in view mode. onEvent picks a handler
 * from the event parameter; the handlers copy form fields into the beans through onSubmitForm and
 * return the next page path. Messages go back through the "errors" and "info" request attributes
 * as hashtables holding titleText and mainText.
 */
package oracle.sysman.db.adm.schm;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.schm.JavaSourceTypeMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.schema.java.ResolverDataSource;
import oracle.sysman.emo.adm.schema.java.javaclass.JavaClass;

public class JavaClassController extends SchemaObjectController
{

  /**
   * Returns the cached bean when there is one, and otherwise asks the superclass for a new one. If
   * the request already holds errors and a cancelURL, it forwards to the object search page with
   * the error text and returns null, so callers must expect a null bean. The bean is cached only
   * after its mode is set, so the event of the request that first built it decides the mode.
   */
  @Override
  protected Object getBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Object bean = null;
    bean = getCachedObject(pageInfo, "objectBean");
    if(bean == null)
    {
      bean = super.getBean(pageInfo);
      Hashtable errors = (Hashtable)request.getAttribute("errors");
      if(errors != null && !errors.isEmpty() && request.getParameter("cancelURL") != null)
      {
        String forwardurl = "";
        // String.valueOf turns a missing mainText into the text "null", so encodeParam never
        // receives null.
        forwardurl = (new StringBuilder()).append(request.getContextPath()).append("/console/database/databaseObjectsSearch?event=").append("redisplay").append("&operation_failed=").append(encodeParam(String.valueOf((String)errors.get("mainText")))).toString();
        forwardurl = forwardurl + "&otype=schema&objectType=JAVACLASS";
        // ParamUtil.appendParams is given the URL together with the names target, type, cmeTarget
        // and cmeType, so those request values can go along with the forward.
        PageForward pageFwd = new PageForward(ParamUtil.appendParams(forwardurl, "target,type,cmeTarget,cmeType", request), true);
        setPageForward(pageInfo, pageFwd);
        return null;
      }
      // Mode follows the event: view = 2, create = 0, deleteRow = 3, otherwise 1
      String event = request.getParameter("event");
      if("view".equals(event))
        ((JavaClass)bean).setMode(2);
      else
      if("create".equals(event))
        ((JavaClass)bean).setMode(0);
      else
      if("deleteRow".equals(event))
        ((JavaClass)bean).setMode(3);
      else
        ((JavaClass)bean).setMode(1);
      setCachedObject(pageInfo, "objectBean", bean);
    }
    return bean;
  }

  /**
   * URL-encodes the value as UTF-8, so "bad value" becomes "bad+value". The catch returns the raw
   * text, but Java platforms must support UTF-8, so it should not be reached.
   */
  private static String encodeParam(String value)
  {
    try
    {
      return URLEncoder.encode(value, "UTF-8");
    }
    catch(UnsupportedEncodingException e)
    {
      return value;
    }
  }

  /**
   * Builds the resolver data source once and caches it. The read-only flag is worked out again on
   * every call from the bean's current mode, where 2 is view. If the bean is null, null is cached
   * and the next call tries the build again. In that case an existing resolver bean is made
   * writable.
   */
  protected ResolverDataSource getResolverBean(PageInfo pageInfo)
  {
    HttpServletRequest request;
    ResolverDataSource resolverBean;
    JavaClass javaclass;
    request = pageInfo.getServletRequest();
    resolverBean = (ResolverDataSource)getCachedObject(pageInfo, "resolverBean");
    javaclass = (JavaClass)getBean(pageInfo);
    if(resolverBean == null)
    {
      if(javaclass != null)
      {
        resolverBean = new ResolverDataSource(javaclass, "JAVACLASS", request.getContextPath());
        // The LOV settings take the target, type, sname and oname request values together with the
        // resolvers page path.
        resolverBean.setLOVParams(request.getParameter("target"), request.getParameter("type"), "/database/schema/java/resolversPage", request.getParameter("sname"), request.getParameter("oname"));
        resolverBean.setLocale(NLSUtil.getClientLocale(request));
        if(2 == javaclass.getMode())
          resolverBean.setReadOnly(true);
        else
          resolverBean.setReadOnly(false);
      }
      setCachedObject(pageInfo, "resolverBean", resolverBean);
    } else
    if(javaclass != null && javaclass.getMode() == 2)
      resolverBean.setReadOnly(true);
    else
      resolverBean.setReadOnly(false);
    return resolverBean;
  }

  @Override
  protected void resetBean(PageInfo pageInfo)
  {
    super.resetBean(pageInfo);
    removeCachedObject(pageInfo, "trueOtype");
    removeCachedObject(pageInfo, "resolverBean");
  }

  /**
   * Validates the form first. Only when there are no errors does it commit and then compile. An
   * AdminObjectException from either call replaces the outcome with an "errors" attribute. On
   * success it reports that the class compiled cleanly or compiled with errors, and it turns on
   * error display when the class is not valid. It returns the pageName parameter, which may be
   * null.
   */
  public String handleCompile(PageInfo pageInfo)
    throws ServletException, IOException
  {
    Hashtable errors = onSubmitForm(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(oracle.sysman.db.rsc.schm.JavaSourceTypeMsg.class.getName(), request);
    boolean hasException = errors != null && !errors.isEmpty();
    JavaClass javaclass = (JavaClass)getBean(pageInfo);
    Hashtable hTable = new Hashtable();
    String fullname = getMainBeanSchema(javaclass);
    fullname = fullname + ".";
    // Builds the single message argument as schema dot name, so schema SCOTT and name Foo give
    // "SCOTT.Foo".
    fullname = fullname + getMainBeanName(javaclass);
    ResourceBundle dbRb = NLSUtil.getBundle(oracle.sysman.db.rsc.DBObjectMsg.class.getName(), request);
    try
    {
      if(!hasException)
      {
        // Commit runs before onCompile. If commit throws, the compile is skipped and the catch
        // sets hasException.
        javaclass.commit(true);
        javaclass.onCompile();
      }
    }
    catch(AdminObjectException e)
    {
      hTable.put("titleText", dbRb.getString("ERRORS"));
      hTable.put("mainText", e.toString());
      request.setAttribute("errors", hTable);
      hasException = true;
    }
    if(!hasException)
    {
      // Error display follows validity: an invalid class after compiling shows its errors at once.
      javaclass.setShowErrors(!javaclass.isValid());
      String mf = javaclass.isValid() ? rb.getString("JAVA_CLASS_HAS_BEEN_COMPILED_SUC_ARG") : rb.getString("JAVA_CLASS_HAS_BEEN_COMPILED_WITH_ERRORS_ARG");
      MessageFormat msgFmt = new MessageFormat(mf);
      Object args[] = {
        fullname
      };
      String msg = msgFmt.format(args);
      hTable.put("titleText", dbRb.getString("UPDATE_MESSAGE"));
      hTable.put("mainText", msg);
      request.setAttribute("info", hTable);
    }
    String curPage = getPageName(pageInfo);
    if(curPage != null)
      request.setAttribute("pageName", curPage);
    return curPage;
  }

  protected String getPageName(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    return request.getParameter("pageName");
  }

  /**
   * Keeps the resolver table row across requests. A tablerow parameter is cached when present, and
   * the cached value is used when it is absent. Row "3" gives
   * lovSelect(window.opener.document.foo['resolverUI:1:3']). With neither source, String.valueOf
   * gives "null".
   */
  private void setResolverSchemaDestination(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String row = request.getParameter("tablerow");
    if(row != null)
      setCachedObject(pageInfo, "tablerow", row);
    if(row == null)
      row = (String)getCachedObject(pageInfo, "tablerow");
    request.setAttribute("selectResolverSchemaDestination", "javascript:lovSelect(window.opener.document.foo['resolverUI:1:" + escapeJsString(String.valueOf(row)) + "'])");
  }

  private static String escapeJsString(String value)
  {
    StringBuilder sb = new StringBuilder(value.length());
    for(int i = 0; i < value.length(); i++)
    {
      char c = value.charAt(i);
      if((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '_')
        sb.append(c);
      else
        sb.append(String.format("\\u%04x", (int)c));
    }
    return sb.toString();
  }

  /**
   * Sets the popup's return target and resets the bean's schema data source before the resolver
   * schema popup is shown.
   */
  protected String onSelectResolverSchemaName(PageInfo pageInfo)
    throws ServletException, IOException
  {
    setResolverSchemaDestination(pageInfo);
    JavaClass javaclass = (JavaClass)getBean(pageInfo);
    if(javaclass != null)
      javaclass.resetSchemaDataSource();
    return "/database/schema/java/selectResolverSchemaPage";
  }

  /**
   * Stores the destination both on the request and in the cache, so setRequestAttributes can put
   * it back on later requests for the select schema page.
   */
  protected String handleSelectSchemaName(PageInfo pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String selectSchemaDestination = "javascript:lovSelect(window.opener.document.foo.schemaName)";
    request.setAttribute("selectSchemaDestination", selectSchemaDestination);
    setCachedObject(pageInfo, "selectSchemaDestination", selectSchemaDestination);
    return "/database/schema/selectSchemaPage";
  }

  protected String handleSelectObjectTypeSchema(PageInfo pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.setAttribute("selectSchemaDestination", "javascript:lovSelect(window.opener.document.objectPageForm.objectTypeSchema)");
    setCachedObject(pageInfo, "selectSchemaDestination", "javascript:lovSelect(window.opener.document.objectPageForm.objectTypeSchema)");
    return "/database/schema/selectSchemaPage";
  }

  /**
   * A null bean means getBean did not produce one, for example after setting a forward, so no page
   * is returned. A null event is treated as empty. After "compile" the later checks still run,
   * none of them match, and handleCompile's result is kept unless it is null, in which case
   * pageName is used.
   */
  @Override
  protected String onEvent(String event, PageInfo pageInfo)
    throws ServletException, IOException
  {
    if(getBean(pageInfo) == null)
      return null;
    if(event == null)
      event = "";
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = null;
    if(event.equals("compile"))
      pageName = handleCompile(pageInfo);
    else
    if(event.equals("showErrors"))
      return onShowErrors(pageInfo);
    if(event.equals("addRow"))
      return onAddRow(pageInfo);
    if(event.equals("deleteRow"))
      return onDeleteRow(pageInfo);
    if(event.equals("selectResolverSchema"))
      return onSelectResolverSchemaName(pageInfo);
    // An empty event on the resolver schema popup, or a change of search criteria, reads the form
    // again, refreshes the schema list and restores the return target. It then falls through to
    // the pageName fallback.
    if((event.equals("") && "/database/schema/java/selectResolverSchemaPage".equals(getPageName(pageInfo))) || event.equals("changeResolverSchemaSearchCriteria"))
    {
      onSubmitForm(pageInfo);
      JavaClass javaclass = (JavaClass)getBean(pageInfo);
      if(javaclass != null)
        javaclass.resetSchemaDataSource();
      setResolverSchemaDestination(pageInfo);
    } else
    if(event.equals("edit"))
    {
      JavaClass javaclass = (JavaClass)getBean(pageInfo);
      // Entering edit turns error display back on when the view page was showing errors.
      if(javaclass.isViewShowErrors())
        javaclass.setShowErrors(true);
      return "/database/schema/java/javaclass/generalPage";
    }
    if(event.equals("selectSchemaName"))
      pageName = handleSelectSchemaName(pageInfo);
    else
    if(event.equals("selectObjectTypeSchema"))
      pageName = handleSelectObjectTypeSchema(pageInfo);
    else
    if(event.equals("changeOnSchema"))
    {
      onSubmitForm(pageInfo);
      return "/database/schema/java/selectSchemaAndObjectPage";
    }
    if(event.equals("view"))
      return "/database/schema/java/javaclass/pageView";
    if(event.equals("gotoValue1"))
    {
      onSubmitForm(pageInfo);
      request.setAttribute("pageName", "/database/schema/java/javaclass/generalPage");
      return "/database/schema/java/javaclass/generalPage";
    }
    if(event.equals("gotoValue2"))
    {
      onSubmitForm(pageInfo);
      request.setAttribute("pageName", "/database/schema/java/resolversPage");
      return "/database/schema/java/resolversPage";
    }
    // Events that set no page, including unknown ones, return the pageName parameter and also echo
    // it as the "pageName" attribute.
    String curPage = getPageName(pageInfo);
    if(curPage != null)
    {
      request = pageInfo.getServletRequest();
      request.setAttribute("pageName", curPage);
    }
    if(pageName == null)
      pageName = curPage;
    return pageName;
  }

  /**
   * Copies fields only for the page named in the pageName parameter. On the general page it fills
   * bean properties and reads the compile checkbox; noForce and replace are read only while
   * creating; then it validates. On the resolvers page it fills the resolver bean. When there are
   * errors, titleText and mainText are set to the generic validation messages, and the other error
   * entries stay in place.
   */
  @Override
  protected Hashtable onSubmitForm(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String path = getPageName(pageInfo);
    Hashtable errors = super.onSubmitForm(pageInfo);
    JavaClass javaclass = (JavaClass)getBean(pageInfo);
    if("/database/schema/java/javaclass/generalPage".equals(path))
    {
      BeanUtils.setPropertiesFromRequest(javaclass, request, errors);
      // A checkbox sends its parameter only when ticked, so presence means true and absence means
      // false.
      javaclass.setCompile(request.getParameter("compile") != null);
      if(javaclass.isCreating())
      {
        javaclass.setNoForce(request.getParameter("noForce") != null);
        javaclass.setReplace(request.getParameter("replace") != null);
      }
      javaclass.validate(errors);
    } else
    if("/database/schema/java/resolversPage".equals(path))
    {
      ResolverDataSource resolverBean = getResolverBean(pageInfo);
      BeanUtils.setPropertiesFromRequest(resolverBean, request, errors);
    }
    if(errors != null && !errors.isEmpty())
    {
      request.setAttribute("errors", errors);
      ResourceBundle rb = ResourceBundle.getBundle(oracle.sysman.db.rsc.DBObjectMsg.class.getName(), NLSUtil.getClientLocale(request));
      errors.put("titleText", rb.getString("VALIDATION_ERROR"));
      errors.put("mainText", rb.getString("CORRECT_ERROR"));
    }
    return errors;
  }

  /**
   * Only the resolver schema popup handles paging here: it moves the page and restores the return
   * target. Any other page gives null.
   */
  @Override
  protected String handleGoto(PageInfo pageInfo)
    throws ServletException, IOException
  {
    onSubmitForm(pageInfo);
    pageInfo.getServletRequest();
    String path = getPageName(pageInfo);
    if(path != null && path.equals("/database/schema/java/selectResolverSchemaPage"))
    {
      onGoto(pageInfo);
      setResolverSchemaDestination(pageInfo);
      return "/database/schema/java/selectResolverSchemaPage";
    } else
    {
      return null;
    }
  }

  /**
   * Always restores the resolver return target after sorting. When the superclass gives no page,
   * it falls back to the pageName parameter.
   */
  @Override
  protected String handleSort(PageInfo pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String newPage = super.handleSort(pageInfo);
    setResolverSchemaDestination(pageInfo);
    if(newPage != null)
      return newPage;
    else
      return request.getParameter("pageName");
  }

  /**
   * Exposes the same bean under both "objectBean" and "mainEmoBean", along with the resolver bean
   * and the Java source bundle by name and as a UIX data object. The cached schema destination is
   * put back only when the current page is the select schema page.
   */
  @Override
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    super.setRequestAttributes(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    Object bean = getBean(pageInfo);
    request.setAttribute("JavaSourceTypeBundle", oracle.sysman.db.rsc.schm.JavaSourceTypeMsg.class.getName());
    request.setAttribute("uixJavaSourceTypeBundle", new BundleDataObject(NLSUtil.getBundle(oracle.sysman.db.rsc.schm.JavaSourceTypeMsg.class.getName(), request)));
    request.setAttribute("objectBean", bean);
    request.setAttribute("mainEmoBean", bean);
    request.setAttribute("resolverBean", getResolverBean(pageInfo));
    String pageName = request.getParameter("pageName");
    if(pageName != null && pageName.equals("/database/schema/selectSchemaPage"))
      request.setAttribute("selectSchemaDestination", getCachedObject(pageInfo, "selectSchemaDestination"));
  }

  /**
   * Returns no navigator path while a class is being created. Otherwise it builds target links, a
   * search results link and a schema object link labelled from the JAVACLASS message.
   */
  @Override
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    JavaClass javaClassBean = (JavaClass)getBean(pageInfo);
    if(javaClassBean.isCreating())
      return null;
    ResourceBundle dbRb = NLSUtil.getBundle(oracle.sysman.db.rsc.DBObjectMsg.class.getName(), pageInfo.getServletRequest());
    Vector links = new Vector();
    DBObjectLinkFactory.addTargetLinks(pageInfo, links, 5);
    DBObjectLinkFactory.addSearchResultLink(pageInfo, links);
    DBObjectLinkFactory.addSchemaObjectLink(pageInfo, links, dbRb.getString("JAVACLASS"));
    Link path[] = new Link[links.size()];
    links.copyInto(path);
    return path;
  }

  @Override
  protected String getDefaultPage()
  {
    return "/database/schema/java/javaclass/generalPage";
  }

  /**
   * Each call flips error display, so two showErrors events in a row restore the first state.
   */
  protected String onShowErrors(PageInfo pageInfo)
    throws ServletException, IOException
  {
    JavaClass javaclassBean = (JavaClass)getBean(pageInfo);
    javaclassBean.setShowErrors(!javaclassBean.getShowErrors());
    return "/database/schema/java/javaclass/generalPage";
  }

  /**
   * Submits the form first, so edits already typed into resolver rows are kept before the new row
   * is added.
   */
  protected String onAddRow(PageInfo pageInfo)
  {
    onSubmitForm(pageInfo);
    JavaClass javaclassBean = (JavaClass)getBean(pageInfo);
    javaclassBean.addResolverRow();
    return "/database/schema/java/resolversPage";
  }

  protected String onDeleteRow(PageInfo pageInfo)
  {
    onSubmitForm(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    // The selected index comes from the resolver table. A missing or non-numeric value, or one
    // outside the short range, removes no row.
    int selectedIndex;
    try
    {
      selectedIndex = Integer.parseInt(request.getParameter("resolverUI:selected"));
    }
    catch(NumberFormatException e)
    {
      return "/database/schema/java/resolversPage";
    }
    JavaClass javaclassBean = (JavaClass)getBean(pageInfo);
    // The index is passed on only if it fits in a short. For example, 2 is removed, while 70000
    // casts to 4464, does not match, and is skipped.
    if((short)selectedIndex == selectedIndex)
      javaclassBean.removeResolverAt((short)selectedIndex);
    return "/database/schema/java/resolversPage";
  }

  /**
   * Reads the page name from the cache, not from the request. Only the general and resolvers pages
   * have help topics; any other name gives null.
   */
  @Override
  protected String getHelpTopic(PageInfo pageInfo)
  {
    String helpTopic = null;
    pageInfo.getServletRequest();
    String pageName = (String)getCachedObject(pageInfo, "pageName");
    if(pageName == null)
      return null;
    if(pageName.equals("/database/schema/java/javaclass/generalPage"))
      helpTopic = "oemdba_consens_java_class_general_page";
    else
    if(pageName.equals("/database/schema/java/resolversPage"))
      helpTopic = "oemdba_consens_java_class_resolvers_page";
    return helpTopic;
  }
}
