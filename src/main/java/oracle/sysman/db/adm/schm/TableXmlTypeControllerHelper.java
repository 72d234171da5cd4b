package oracle.sysman.db.adm.schm;

import java.text.MessageFormat;
import java.util.Collection;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.adm.schema.table.Table;
import oracle.sysman.emo.adm.schema.table.TableColumns;
import oracle.sysman.emo.adm.schema.table.XmlTypeCommandHandler;
import oracle.sysman.emo.adm.schema.table.XmlTypeConstants;
import oracle.sysman.emo.adm.schema.table.XmlTypeTableAttributes;

/**
 * <p>Helper class holding the XML Type related code of the table controller.</p>
 */
public class TableXmlTypeControllerHelper implements XmlTypeConstants
{
    private static Log4jLogger cat = Log4jLogger.getInstance("oracle.sysman.db.adm.schm");

    /**
     * This method deals with processing of xml type attributes
     * values and StorageTypes
     * @param delegatingController  -   for getting Table and Table Column Beans
     * @param pageInfo   - to get get servlet request parameters and  set content to jspx page
     * @param errors -  errors found in submit page
     * @return pageName -  return the same page
     */
    public String processXmlTypeSubmitForm(TableGeneralController delegatingController, PageInfo pageInfo, Hashtable errors)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String pageName = request.getParameter("pageName");
        // Copies the table and column request parameters onto the beans and picks the column or
        // table attribute bean before the event is read, so the storage settings below land on the
        // bean the page will render.
        final XmlTypeTableAttributes xmlTypeTableAttribs = storeXmlTypeTableInitialState(delegatingController, pageInfo, errors);
        String ele = request.getParameter("schemaElement");
        String event = request.getParameter("event");
        String storageType;
        // The event parameter is dereferenced without a null check, so every form posting here
        // must carry an event. Choosing a LOB display or a new schema hides the storage options
        // and resets the storage type to NONE until the schema is parsed again.
        if (event.equals("displayLobButton") || event.equals("xmlSchemaSelected"))
        {
            xmlTypeTableAttribs.setShowStorageOptionsToggle("no");
            xmlTypeTableAttribs.setStorageType("NONE");
        }
        else
        {
            storageType = request.getParameter("storageType");
            xmlTypeTableAttribs.setStorageType(storageType);
        }
        // The schema element is only overwritten when the request carries one, so a form without
        // that field keeps the element chosen earlier.
        if (ele != null) {xmlTypeTableAttribs.setSchemaElement(ele);}
        return pageName;
    }

    /**
     * This method displays page with error messages if exception occurs while parsing xml schema
     * @param pageInfo  to set value to jsp page and get servlet request parametes
     * @param url  xml schema url
     * @param exp  schema n-tier exception
     * @param rb   Resource bundle
     */
    public void manageParseXmlSchemaException(PageInfo pageInfo, String url, AdminObjectException exp, ResourceBundle rb)
    {
        String message = exp.getMessage();
        // Only the no-elements message key produces a page error naming the schema URL; any other
        // exception message is only logged and the page shows no error for it.
        if (message.equals("ERR_NO_SCHEMA_ELEMENTS"))
        {
            HttpServletRequest request = pageInfo.getServletRequest();
            String pageName = request.getParameter("pageName");
            MessageFormat msgFormat = new MessageFormat(rb.getString(message));
            String args[] = new String[1];
            args[0] = url;
            Hashtable errors = new Hashtable();
            errors.put(rb.getString("XML_SCHEMA"), msgFormat.format(args));
            // The attribute default page reads its errors under a separate request attribute, so
            // the name must match what that page looks up.
            if (pageName.equals("/database/schema/table/attrDefaultPage"))
                request.setAttribute("errorsAttrDefPage", errors);
            else
                request.setAttribute("errors", errors);
        }
        else cat.error("Error parse schema elements " + exp.getMessage());
    }

    /**
     * This method process event of parsing xml schema elements
     * @param delegatingController  delegating controller
     * @param pageInfo   pageInfo object to get servlet request parameter and to set content to jsp page
     * @param errors  -  errors found in previous submit operation
     * @return page name -  return the same page
     */
    public String processParseXmlSchemaEvent(TableGeneralController delegatingController, PageInfo pageInfo, Hashtable errors)
    {
        final XmlTypeTableAttributes xmlTypeTableAttribs = storeXmlTypeTableInitialState(delegatingController, pageInfo, errors);
        HttpServletRequest request = pageInfo.getServletRequest();
        String pageName = request.getParameter("pageName");
        final Table tbl = delegatingController.getTableBean(pageInfo);
        // Parsing happens only when exactly one schema is in play and a non-blank schema URL was
        // given; otherwise the page is redisplayed, with the missing-URL error already placed on
        // the request.
        if (!xmlTypeTableAttribs.isOneSchema() || !validateSchemaDefined(request, tbl, errors, xmlTypeTableAttribs)) return pageName;
        if (xmlTypeTableAttribs != null)
        {
            try
            {
                XmlTypeCommandHandler handler = XmlTypeCommandHandler.getInstance();
                // The element list and the allowed storage type are both looked up for the same
                // URL and owner, and are stored only if both lookups succeed, so a failure leaves
                // the bean's previous element list and storage type in place.
                Collection elemCollection = handler.parseXmlElements(delegatingController.getDBConnection(pageInfo), xmlTypeTableAttribs.getSchemaURL(), xmlTypeTableAttribs.getSchemaOwner());
                String allowableStorageType = handler.getStorageTypeAllowedFor(delegatingController.getDBConnection(pageInfo), xmlTypeTableAttribs.getSchemaURL(), xmlTypeTableAttribs.getSchemaOwner());
                xmlTypeTableAttribs.setAllowableStorageType(allowableStorageType);
                xmlTypeTableAttribs.setElementCollection(elemCollection);
                // Storage options are shown again only after a successful parse, undoing the "no"
                // set when the schema was selected.
                xmlTypeTableAttribs.setShowStorageOptionsToggle("yes");
            }
            catch (AdminObjectException exp)
            {
                String message = exp.getMessage();
                // An empty element list is set so the page renders an empty selection rather than
                // the elements of a previously parsed schema.
                if (message.equals("ERR_NO_SCHEMA_ELEMENTS"))
                   xmlTypeTableAttribs.setElementCollection(new Vector()) ;
                this.manageParseXmlSchemaException(pageInfo, xmlTypeTableAttribs
                                        .getSchemaURL(), exp, tbl
                                        .getXDBSchemaMSGBundle());
            }
        }
        return pageName;
    }

     /**
     * This method sets Table columns and XmlColumn bean as a request attribute
     * @param delegationController  - delegating controller for getting table attributes
     * @param pageInfo  servlet content and page info object
     * @param xmlColumnFlag  true - for xml column, false - for xml table
     */
    public void setRequestAttributes(TableGeneralController delegationController, PageInfo pageInfo, boolean xmlColumnFlag)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        XmlTypeTableAttributes attribs = null;
        Table tbl = delegationController.getTableBean(pageInfo);
        TableColumns column = delegationController.getTableColumnsBean(pageInfo);
        // A column bean is only used for the attribute default page; the LOB bean is prepared for
        // advanced attributes only when the column attributes say a LOB action is needed.
        if (xmlColumnFlag)
        {
            attribs = column.getXmlColumnAttributes();
            if (attribs.isLOBActionRequired())
            {
                delegationController.setLOBBeanForAdvanceAttrib(pageInfo);
            }
        }
        else  attribs = column.getXmlTypeTableAttrs(tbl, true);
        request.setAttribute("XMLTypeTable_Bean", attribs);
    }

    /**
     * This method resets Xml bean on the request
     * @param pageInfo  servlet content and page info object
     */
    public void resetBean(PageInfo pageInfo)
    {
        HttpServletRequest req = pageInfo.getServletRequest();
        // Both attributes are set to null so that the page finds nothing left over from an earlier
        // step of the same request.
        req.setAttribute("schemaElements", null);
        req.setAttribute("XMLTypeTable_Bean", null);
    }

    /**
     * This method stores table attribute state
     * @param delegatingController  delegating controller
     * @param pageInfo  servlet content and page info object
     * @param errors - Exist error(s) in previous submit forms
     */
    private XmlTypeTableAttributes storeXmlTypeTableInitialState(TableGeneralController delegatingController, PageInfo pageInfo, Hashtable errors)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        final Table tbl = delegatingController.getTableBean(pageInfo);
        // Request values are copied onto the beans before the attribute bean is fetched, so the
        // table bean passed to getXmlTypeTableAttrs already holds the submitted values. Conversion
        // problems are added to errors.
        BeanUtils.setPropertiesFromRequest(delegatingController.getTableBean(pageInfo),  request, errors);
        TableColumns columns = delegatingController.getTableColumnsBean(pageInfo);
        BeanUtils.setPropertiesFromRequest(columns, request, errors);
        XmlTypeTableAttributes xmlTypeTableAttribs = null;
        if (checkIfForXmlColumn(request))
        {
            xmlTypeTableAttribs = columns.getXmlColumnAttributes();
            // Marks the column attributes initialized so later steps treat them as set up rather
            // than defaults.
            xmlTypeTableAttribs.setInitialized(true);
        }
        else
           xmlTypeTableAttribs = columns.getXmlTypeTableAttrs(tbl, true);
        // The full schema URL from the form replaces the stored one on every submit, including a
        // null when the field is absent.
        xmlTypeTableAttribs.setCompleteXmlSchema(request.getParameter("schemaURL"));
        String xmlSchemaType = request.getParameter("xmlSchemaType");
        xmlTypeTableAttribs.setXmlSchemaType(xmlSchemaType);
        return xmlTypeTableAttribs;
    }

    /**
     * This method checks if xml schema name is defined
     * @param request
     * @param tbl
     * @param errors -  errors found in previous submit operation
     * @param attribs xml type attributes holding the xml schema URL
     * @return  true - if schema name provided else false
     */
    private boolean validateSchemaDefined(HttpServletRequest request, final Table tbl, Hashtable errors, final XmlTypeTableAttributes attribs)
    {
        if(checkStringForNullAndEmpty(attribs.getSchemaURL()))
        {
            handleErrorCondition(tbl, errors,  "XML_SCHEMA","ERR_XML_SCHEMA_NULL");
            request.setAttribute("errors", errors);
            return false;
        }
        return true;
    }

    /**
     * This method check string value for null and empty
     * @param data   String value
     * @return   true - if null or empty string else false
     */
    private boolean checkStringForNullAndEmpty(String data)
    {
        // Whitespace-only strings count as empty, so "  " fails validation just like null.
        if (data == null || data.trim().length() <= 0) return true;
        return false;
    }

    /**
     * This method creates hash table for page error message
     * @param tbl    Table bean
     * @param errors  Hash table of errors
     * @param messageKey
     * @param message
     * @param mainText
     * @param titleText
     */
    private void handleErrorCondition(final Table tbl, Hashtable errors, String messageKey,
                                      String message, String mainText, String titleText)
    {
        errors.put(tbl.getXDBSchemaMSGBundle().getString(messageKey), tbl.getXDBSchemaMSGBundle().getString(message));
        // The titleText entry receives mainText and the mainText entry receives titleText; the
        // single-message overload passes VALIDATION_ERROR as mainText, so it ends up stored under
        // titleText.
        errors.put("titleText", mainText);
        errors.put("mainText", titleText);
    }

    /**
     *  This method creates hash table for page error message
     * @param tbl
     * @param errors
     * @param messageKey
     * @param message
     */
    private void handleErrorCondition(final Table tbl, Hashtable errors, String messageKey, String message)
    {
        // Uses the shared validation heading texts so this page's errors look like the other form
        // errors.
        String mainText = tbl.getDbNLSMsg("VALIDATION_ERROR");
        String titleText = tbl.getDbNLSMsg("CORRECT_ERROR");
        handleErrorCondition(tbl, errors, messageKey, message, mainText, titleText);
    }

    /**
     * This method performs verification for collection attributes page whether xml type column
     * @param request
     * @return  true - if for xml column false - for xml table
     */
    private boolean checkIfForXmlColumn(HttpServletRequest request)
    {
        String sourcePageName = request.getParameter("pageName");
        // Only the attribute default page edits an XML column; every other page, or a missing page
        // name, means an XML type table.
        if (sourcePageName != null && sourcePageName.equals("/database/schema/table/attrDefaultPage"))
            return true;
        return false;
    }
}
