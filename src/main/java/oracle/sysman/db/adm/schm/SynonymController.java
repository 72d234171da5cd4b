/*
 * Drives the pages for creating, editing and viewing a database synonym. Each request's event is
 * routed to a page path, and one Synonym bean is kept in the controller cache under "objectBean".
 * onEvent dispatches by event name and usually calls onSubmitForm first, which copies request
 * parameters onto the bean and validates them. A handler then picks the page to show.
 * getSynonymBean is the shared accessor that hands out the cached bean, or fetches, stamps and
 * caches a new one. instantiateBean builds a fresh bean from the sname/oname/otype parameters for
 * the "createSynonym" event.
 */
package oracle.sysman.db.adm.schm;

import java.io.IOException;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.schm.SynonymMsg;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMLinkUtils;
import oracle.sysman.emSDK.admObj.AdminObject;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.AdminObjectFactory;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.schema.synonym.Synonym;

public class SynonymController extends SchemaObjectController
{
    /**
     * Class name handed to AdminObjectFactory.getObjectForCreate, so the factory returns a new
     * Synonym for the createSynonym event.
     */
    public static final String SYNONYM_CLASS = Synonym.class.getName();
    public static final String ATTR_MODE = "mode";

    /**
     * @see Controller#getBean(PageInfo)
     */
    protected Object getBean(PageInfo pageInfo) {

        // Delegates to getSynonymBean, so callers of the parent's getBean get the same cached
        // bean, already stamped with event and mode.
        return getSynonymBean(pageInfo);

    }


    protected void setRequestAttributes(PageInfo pageInfo) {
        // Runs the parent's setup first, then adds the synonym-specific attributes that the pages
        // read on every request.
        super.setRequestAttributes(pageInfo);

        HttpServletRequest request = pageInfo.getServletRequest();

        // enable the non model dialogs
        setLOVDestOnRequest(pageInfo);

        // Publishes only the bundle's class name; the two attributes below carry the loaded
        // bundles wrapped for UIX binding.
        request.setAttribute("SynonymMsgBundle", SynonymMsg.class.getName());

        // get the bundle wrapped in UIX data object
        request.setAttribute("uixSynonymMsgBundle", new BundleDataObject(NLSUtil.getBundle(SynonymMsg.class.getName(), request)));
        request.setAttribute("uixDBObjectBundle",  new BundleDataObject(NLSUtil.getBundle(DBObjectMsg.class.getName(), request)));

        // After the first call caches a non-null bean, the second call returns that same instance,
        // so objectBean and mainEmoBean name one object.
        request.setAttribute("objectBean", getSynonymBean(pageInfo));
        request.setAttribute("mainEmoBean", getSynonymBean(pageInfo));

        request.setAttribute("selectDBLinkDestination", getSelectDBLinkDestination());
    }

    /**
     * Registers the three non-modal list-of-values pop-ups, but only when the current page is the
     * create page. Each registration passes a request key, the controller path, an event name that
     * onEvent handles, and the create page to return to.
     */
    private void setLOVDestOnRequest(PageInfo pageInfo) {
        String pageName = pageInfo.getFileName();

        // This path equals getCreatePage's value, which getEditPage also returns, so the pop-ups
        // cover editing as well.
        if ("/database/schema/synonym/createSynonymPage".equals(pageName)) {

            setNonModalLOVDest(pageInfo,
                               "schemalovdest",
                               "/database/schema/synonym",
                               "selectSchema",
                               "/database/schema/synonym/createSynonymPage",
                               null);

            setNonModalLOVDest(pageInfo,
                               "dblinklovdest",
                               "/database/schema/synonym",
                               "selectDBLink",
                               "/database/schema/synonym/createSynonymPage",
                               null);

            setNonModalLOVDest(pageInfo,
                               "refdobjlinklovdest",
                               "/database/schema/synonym",
                               "selectDestSchemaAndObject",
                               "/database/schema/synonym/createSynonymPage",
                               null);

        }

    }

    /**
     * Overrides the parent class's instantiateBean to set up a new synonym
     * for the createSynonym event.
     * @param pageInfo is the PageInfo
     * @param event is the event that is being performed
     * @return AdminObject is the bean instantiated if created
     */
    public AdminObject instantiateBean(PageInfo pageInfo, String event) throws AdminObjectException {
        HttpServletRequest request = pageInfo.getServletRequest();

        Synonym synBean =  null;

        // Only "createSynonym" builds a new bean here; every other event defers to the parent. The
        // event must not be null, since equals is called on it.
        if (event.equals("createSynonym")) {
            synBean = (Synonym)AdminObjectFactory.getObjectForCreate(SYNONYM_CLASS);

            // Raw request parameters, any of which may be null when the parameter is absent.
            String sname  = getSchemaName(pageInfo);
            String oname  = getObjectName(pageInfo);
            String otype  = getObjectType(pageInfo);

            // Set Connection Information
            synBean.setEMConnection(getEMConnection(pageInfo));

            // Set the current schema name
            synBean.setSchemaName(sname);

            // Set the default dest schema name to the current schema
            synBean.setDestSchemaName(sname);

            // The object the user started from becomes the destination. For sname=HR, oname=EMP,
            // otype=TABLE, the bean gets schema HR and destination HR, EMP, TABLE.
            synBean.setDestObjectName(oname);
            synBean.setDestObjectType(otype);

            // These keys stay cached for later requests until resetBean removes them.
            setCachedObject(pageInfo, "sname", sname);
            setCachedObject(pageInfo, "oname", oname);
            setCachedObject(pageInfo, "otype", otype);

            // when we create this bean, we need to set the client locale
            synBean.setLocale(NLSUtil.getClientLocale(request));
            // initialize is called only after the connection, names and client locale have all
            // been set on the bean.
            synBean.initialize();
        }
        else {
            synBean = (Synonym)super.instantiateBean(pageInfo, event);
        }

        return synBean;
    }

    protected Synonym getSynonymBean(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();

        String event = request.getParameter("event");

        Synonym synBean = (Synonym)getCachedObject(pageInfo, "objectBean");

        // A missing event becomes "", so the equals checks below cannot throw and no mode is
        // assigned.
        if (event == null) {
            event = "";
        }

        // if the bean is already cached send it back
        if (synBean != null) {
            // A cached bean is returned untouched, so its event type and mode are set only when
            // the bean is first obtained, not on later events.
            return synBean;
        }

        // get the bean from the parent controller
        synBean = (Synonym)super.getBean(pageInfo);

        if (synBean != null) {
            synBean.setEventType(event);

            // The cancel URL is captured once per new bean; onEdit and onView later overwrite it
            // with the search-page URL.
            setCachedObject(pageInfo, "cancelURL", getCancelURL(pageInfo));

        }

        // mode: 0 = create, 1 = edit, 2 = view
        if (synBean != null) {
            // Mode mapping: create and createLike give 0, view gives 2, edit gives 1. Any other
            // event, such as createSynonym, leaves the mode as the bean already has it.
            if (event.equals("create") || event.equals("createLike")) {
                synBean.setMode(0);
            }
            else if (event.equals("view")) {
                synBean.setMode(2);
            }
            else if (event.equals("edit"))
            {
                synBean.setMode(1);
            }
        }

        // A null bean is cached too, but the null check above fails for it, so the next call asks
        // the parent again.
        setCachedObject(pageInfo, "objectBean", synBean);

        return synBean;
    }

    // Page Accessors

    public String getCreatePage() {
        return "/database/schema/synonym/createSynonymPage";
    }

    public String getEditPage() {
        // Edit reuses the create page, which is why setLOVDestOnRequest covers both.
        return getCreatePage();
    }

    public static String getViewPage() {
        return "/database/schema/synonym/viewSynonymPage";
    }

    public static String getSelectSchemaPage() {
        return "/database/schema/selectSchemaPage";
    }

    public static String getSelectDBLinkPage() {
        return "/database/schema/selectDBLinkPage";
    }

    /**
     * Edit action
     *
     */
    protected String onEdit(PageInfo pageInfo)  {
        // Binds the form, rebuilds the cancel URL for the edit page, and returns that page.
        HttpServletRequest request = pageInfo.getServletRequest();

        // Handle Form Submission
        onSubmitForm(pageInfo);

        //
        // Setup cancel URL
        //
        String lTargetName = request.getParameter("target");
        String lTargetType = request.getParameter("type");
        // The cancel URL leads back to the database object search with event=redisplay, filtered
        // to synonyms.
        HashMap parameters = new HashMap();
        parameters.put("event", "redisplay");
        parameters.put("otype", "schema");
        parameters.put("objectType", "SYNONYM");
        // target and type are added, URL-encoded, only when both are present and non-blank after
        // trimming. For example, type "  " drops both, while target=orcl and type=oracle_database
        // adds both.
        if ((lTargetName != null) &&
            !lTargetName.trim().equals("") &&
            (lTargetType != null) &&
            !lTargetType.trim().equals("")) {
            lTargetName = URLUtil.encode(lTargetName);
            lTargetType = URLUtil.encode(lTargetType);
            parameters.put("target", lTargetName);
            parameters.put("type", lTargetType);
        }
        String lCancelUrl = URLUtil.getURL(request.getContextPath()+"/console/database/databaseObjectsSearch",
                                           parameters);
        // Replaces the cancelURL stored when getSynonymBean first obtained the bean.
        setCachedObject(pageInfo, "cancelURL", lCancelUrl);
        return getEditPage();
    }




    protected String onView(PageInfo pageInfo) {
        // For a change-management XML init request, binding and the cancel URL are skipped and the
        // view page is returned straight away.
        if (!isXmlInitRequested(pageInfo)) {
            HttpServletRequest request = pageInfo.getServletRequest();

            // Handle Form Submission
            onSubmitForm(pageInfo);

            //
            // Setup cancel URL
            //
            String lTargetName = request.getParameter("target");
            String lTargetType = request.getParameter("type");
            HashMap parameters = new HashMap();
            parameters.put("event", "redisplay");
            parameters.put("otype", "schema");
            parameters.put("objectType", "SYNONYM");
            if ((lTargetName != null) &&
                !lTargetName.trim().equals("") &&
                (lTargetType != null) &&
                !lTargetType.trim().equals("")) {
                lTargetName = URLUtil.encode(lTargetName);
                lTargetType = URLUtil.encode(lTargetType);
                parameters.put("target", lTargetName);
                parameters.put("type", lTargetType);
            }
            String lCancelUrl = URLUtil.getURL(request.getContextPath()+"/console/database/databaseObjectsSearch",
                                               parameters);
            setCachedObject(pageInfo, "cancelURL", lCancelUrl);
        }

        return getViewPage();

    }

    /**
     * @see EmoController#onSubmitForm(PageInfo)
     * @param pageInfo is the PageInfo
     * @return null if there is no bean, otherwise a Hashtable containing
     *         all the errors (empty if there are none).
     */
    protected Hashtable onSubmitForm(PageInfo pageInfo) {
        // The bean is fetched first; with no bean there is nothing to bind, and null is returned.
        // The callers in this class ignore the returned table.
        Synonym bean = this.getSynonymBean(pageInfo);

        // If the bean is null, there is nothing to do
        if (bean == null) {
            return null;
        }

        HttpServletRequest request = pageInfo.getServletRequest();
        String pageName = request.getParameter ("pageName");

        // get client's locale
        Locale cl = NLSUtil.getClientLocale(request);
        // Error headings are read from DBObjectMsg in the client's locale.
        ResourceBundle rb =
                ResourceBundle.getBundle(DBObjectMsg.class.getName(), cl);

        // Declare the return object
        Hashtable errors = new Hashtable();

        // If the page name is null, initialize it to empty string
        if (pageName == null)
        {
            pageName = "";
        }

        // Copies matching request parameters onto the bean properties and records any conversion
        // problems in errors.
        BeanUtils.setPropertiesFromRequest(bean, request, errors);

        // Don't validate globally for the sub pages
        if (!pageName.equals("/database/schema/synonym/selectDestSchemaAndObjectPage"))
        {
            bean.validate(errors);
        }

        // errors is never null here. The titleText and mainText headings are added only when at
        // least one error was recorded, so an empty table means success.
        if (errors != null && !errors.isEmpty())
        {
            errors.put("titleText", rb.getString("VALIDATION_ERROR"));
            errors.put("mainText", rb.getString("CORRECT_ERROR"));
        }

        return errors;
    }

    /**
     * Overridden from the base class.
     * @throws ServletException servlet exception.
     * @throws IOException  IO Exception
     * @param pageInfo Contains all info related to the page.
     * @return the name of the page to display
     **/
    protected String handleGoto(PageInfo pageInfo) throws ServletException, IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        request.getParameter("source");

        super.handleGoto(pageInfo);
        // The pageName parameter must be present, since equals is called on it below.
        String pageName = request.getParameter("pageName");

        // Only the database link page needs extra setup, the destination attribute; any other page
        // name is returned as given.
        if (pageName.equals(this.getSelectDBLinkPage())) {
            return onSelectDBLink(pageInfo);
        }

        return pageName;
    }

    /**
     * Handle table header sorting action performed by the user.
     */
    protected String handleSort(PageInfo pageInfo) throws ServletException, IOException
    {
        // A non-null page from the parent's sort handling takes precedence. Otherwise the list
        // page named in the request is rebuilt.
        String newPage = super.handleSort(pageInfo);

        if (newPage != null)
        {
            return newPage;
        }

        HttpServletRequest request = pageInfo.getServletRequest();
        String pageName = request.getParameter("pageName");

        // Check the page name
        if (pageName.equals(this.getSelectDBLinkPage())) {
            return onSelectDBLink(pageInfo);
        }
        else if (pageName.equals(this.getSelectSchemaPage())) {
            return onSelectSchema(pageInfo);
        }

        return pageName;
    }


    /**
     * onSelectSchema
     *
     */
    protected String onSelectSchema(PageInfo pageInfo) throws ServletException, IOException {
        HttpServletRequest request = pageInfo.getServletRequest();
        // Assumes a bean exists. Paging is reset to row 0 before the schema data source is reset,
        // so the refreshed list opens at its first row.
        Synonym syn = getSynonymBean(pageInfo);

        // Reset First Visible Row
        syn.resetFirstVisibleRow(syn.getSchemaDataSource(), 0);

        syn.resetSchemaDataSource();

        request.setAttribute("selectSchemaDestination",
                             getSelectSchemaDestination());

        // Remember which selection list is being shown
        setCachedObject(pageInfo, "selectSchemaType", "selectSchema");

        return getSelectSchemaPage();
    }



    protected String getSelectSchemaDestination() {
        // JavaScript URL that writes the chosen row into the schemaName field of form foo in the
        // opener window.
        return "javascript:lovSelect(window.opener.document.foo.schemaName)";
    }



    /**
     * Method called when a table of schemas and database objects is
     * populated
     */
    protected String onSelectDestSchemaAndObject(PageInfo pageInfo) throws ServletException, IOException {

        HttpServletRequest request = pageInfo.getServletRequest();

        // The three search inputs are copied onto the bean before setDestSchemaObjects runs its
        // query.
        String objType = request.getParameter("destLovObjectType");
        String schema = request.getParameter("destLovSchemaName");
        String objName = request.getParameter("destSchemaAndObjectSearchCriteria");

        Synonym syn = getSynonymBean(pageInfo);
        syn.setDestLovObjectType(objType);
        syn.setDestLovSchemaName(schema);
        syn.setDestSchemaAndObjectSearchCriteria(objName);

        // On an SQLException the destination data source is cleared, and a localized title plus
        // the driver's message go into the errors attribute. The selection page is still returned,
        // so the error shows there.
        try {
            syn.setDestSchemaObjects();
        }
        catch (SQLException sqle) {
            syn.resetDestSchmObjDS();
            Hashtable errors = new Hashtable();

            ResourceBundle rb =  NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

            errors.put("titleText", rb.getString("SQL_ERROR"));
            errors.put("mainText", sqle.getMessage());

            request.setAttribute("errors", errors);
        }

        return "/database/schema/synonym/selectDestSchemaAndObjectPage";

    }



    /**
     * Method called when a table of DBLinks is populated
     */
    protected String onSelectDBLink(PageInfo pageInfo) throws ServletException, IOException {
        HttpServletRequest request = pageInfo.getServletRequest();

        // Puts the JavaScript destination on the request so the link list knows which opener field
        // to fill.
        request.setAttribute("selectDBLinkDestination", getSelectDBLinkDestination());

        return getSelectDBLinkPage();

    }

    protected String getSelectDBLinkDestination() {
        // JavaScript URL that writes the chosen link into the DBLink field of form foo in the
        // opener window.
        return "javascript:lovSelect(window.opener.document.foo.DBLink)";
    }

    /**
     * @see SchemaObjectController#onEvent(String,PageInfo)
     * @param event is the event that is being performed
     * @param pageInfo is the PageInfo
     */
    protected String onEvent(String event, PageInfo pageInfo) throws ServletException, IOException {
        pageInfo.getServletRequest();

        // Fetching the bean first stamps the event and mode on a new bean; without a bean no page
        // is chosen and null is returned.
        Synonym bean = this.getSynonymBean(pageInfo);

        // If the bean is null, there is nothing to do
        if (bean == null) {
            return null;
        }


        // create, the select events and the change-search-criteria events bind the form first.
        // createLike, createSynonym and cancel do not. An unrecognized event binds the form and
        // returns null.
        if (event.equals("view")) {
            return this.onView(pageInfo);
        }
        else if (event.equals("edit")) {
            return this.onEdit(pageInfo);
        }
        else if (event.equals("create")) {
            onSubmitForm(pageInfo);
            return this.getCreatePage();
        }
        else if (event.equals("createLike")) {
            return getCreatePage();
        }
        else if (event.equals("createSynonym")) {
            return getCreatePage();
        }
        else if (event.equals("selectSchema")) {
            onSubmitForm(pageInfo);
            return this.onSelectSchema(pageInfo);
        }
        else if (event.equals("selectDestSchemaAndObject")) {
            this.onSubmitForm(pageInfo);
            return this.onSelectDestSchemaAndObject(pageInfo);
        }
        else if (event.equals("selectDBLink")) {
            onSubmitForm(pageInfo);
            return this.onSelectDBLink(pageInfo);
        }
        else if (event.equals("cancel")) {
            return this.onCancel(pageInfo);
        }
        else if (event.equals("changeSchemaSearchCriteria")) {
            onSubmitForm(pageInfo);
            return this.onSelectSchema(pageInfo);
        }
        else if (event.equals("changeDBLinkSearchCriteria")) {
            onSubmitForm(pageInfo);
            return this.onSelectDBLink(pageInfo);
        }
        else if (event.equals("changeDestSchemaAndObjectSearchCriteria")) {
            onSubmitForm(pageInfo);
            return this.onSelectDestSchemaAndObject(pageInfo);
        }
        else {
            onSubmitForm(pageInfo);
            return null;
        }
    }

    protected String getSchemaName(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        // Read by instantiateBean when seeding a new bean; null if the parameter is absent.
        return request.getParameter("sname");
    }

    protected String getObjectName(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        return request.getParameter("oname");
    }

    protected String getObjectType(PageInfo pageInfo)   {
        HttpServletRequest request = pageInfo.getServletRequest();
        return request.getParameter("otype");
    }

    protected String getEMObjectString()    {
        // Returns an empty string for this controller.
        return "";
    }


    public Link[] getNavigatorPath(PageInfo pageInfo)
    {
        // Builds the breadcrumb path; no event parameter means no path and null.
        HttpServletRequest request = pageInfo.getServletRequest();
        ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), NLSUtil.getClientLocale(request));

        String    event = request.getParameter("event");

        if(event == null)
        {
           return null;
        }

        Synonym bean = getSynonymBean(pageInfo);

        Vector<Link> links = new Vector<Link>();

        // For change-management requests the trail runs root, spec list, spec definition, object
        // list, then the synonym itself.
        if(isXmlInitRequested(pageInfo))
        {
           // Change management request.
           CMLinkUtils.addCMRootLinks(pageInfo, links);
           CMLinkUtils.addSpecListLink(pageInfo, links);
           CMLinkUtils.addSpecDefLink(pageInfo, links);
           CMLinkUtils.addCMObjectListLink(pageInfo, links);
           DBObjectLinkFactory.addSchemaObjectLink(pageInfo, links, rb.getString("SYNONYM"));
        }
        else
        {
           DBObjectLinkFactory.addTargetLinks(pageInfo, links, 5);

        // When creating a synonym for an object, link back to the search
        // results for that object's type.
        if (event.equals("createSynonym") ) {

            // The link label comes from the plural of the destination type, for example TABLE
            // gives the key TABLES.
            String destType = bean.getDestObjectType();
            String targetLink = rb.getString(getPlural(destType));
            DBObjectLinkFactory.addSearchResultLink(pageInfo, links, targetLink);
        }
        else {
            DBObjectLinkFactory.addSearchResultLink(pageInfo, links);
        }

        // isCreating chooses between a create-synonym crumb and a plain synonym crumb.
        if (bean.isCreating()) {
           DBObjectLinkFactory.addCreateSchemaObjectLink(pageInfo, links, rb.getString("SYNONYM"));
        }
        else {
           DBObjectLinkFactory.addSchemaObjectLink(pageInfo, links, rb.getString("SYNONYM"));
        }

       }

        Link [] path  = new Link[links.size()];
        // Vector.copyInto fills the array, which was sized from links.size() so every link fits.
        links.copyInto(path);
        return path;
    }

    /**
     * Appends ES for INDEX and JAVACLASS, giving INDEXES and JAVACLASSES, and S otherwise, so VIEW
     * becomes VIEWS. The result must be a DBObjectMsg key, or getString throws
     * MissingResourceException; a null type throws on equals.
     */
    private String getPlural(String type) {
        String pluralForm = type;
        if (type.equals("INDEX") || type.equals("JAVACLASS")) {
          pluralForm += "ES";
        }
        else {
          pluralForm += "S";
        }
        return pluralForm;
    }


    /**
     * resets internal bean used for processing
     */
    protected void resetBean(PageInfo pageInfo)
    {
        // After the parent reset, also drops the three values cached by instantiateBean plus any
        // cached errors.
        super.resetBean(pageInfo);

        removeCachedObject(pageInfo, "sname");
        removeCachedObject(pageInfo, "oname");
        removeCachedObject(pageInfo, "otype");
        removeCachedObject(pageInfo, "errors");
    }

    protected String getHelpTopic(PageInfo pageInfo) {

        String helpTopic = null;
        // Reads the cached pageName. Without one there is no topic; the view page gets its own
        // topic, and every other page shares the general synonym topic.
        String pageName = (String)getCachedObject(pageInfo, "pageName");

        if (pageName == null) {
            return null;
        }
        if (pageName.equals(getViewPage())) {
            helpTopic = "oemdba_consens_synonym_view_page";
        }
        else {
            helpTopic = "oemdba_consens_synonym_page";
        }
        return helpTopic;
    }

}
