/*
 * Validates software-library components of the two template subtypes when the UI saves, finishes,
 * submits or moves to the next step. Each such component must carry at least one attachment whose
 * file name ends with the extension expected for its subtype. The nested enum maps subtype display
 * names to that extension and to a localized error text. handle pulls the component state and
 * operation context out of the content map and returns quietly when there is no component state or
 * the subtype is not recognized. It throws EMApplicationException when no attachment matches.
 */
package oracle.sysman.emo.config.dbconfig;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.swlib.pojo.AbstractUIStateHandler;
import oracle.sysman.emSDK.core.swlib.pojo.Constants;
import oracle.sysman.emSDK.swlib.component.Attachment;
import oracle.sysman.emSDK.swlib.component.ComponentState;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyType;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class DBConfigSwlibUIStateHandler extends AbstractUIStateHandler
{
  private static final Logger s_log              = Logger.getLogger(DBConfigSwlibUIStateHandler.class);

  /**
   * Each constant is keyed by the subtype display name that handle compares against.
   */
  private enum SubType
  {
    DATABASE_TEMPLATE("Database Template"),
    PDB_TEMPLATE("PDB Template");

    /**
     * Base name of the resource bundle that getErrorMessage loads.
     */
    private final String resource   = "oracle.sysman.db.rsc.config.ConfigJobMsg";
    private String value;

    SubType(String value)
    {
      this.value = value;
    }

    /**
     * Return the Sub Type enum for the given sub type display name matches.
     * 
     * @param subTypeDispName
     * @return {@link SubType} corresponding to the subtype given
     */
    public static SubType getSubType(String subTypeDispName)
    {
      if (subTypeDispName != null)
      {
        for (SubType b : SubType.values())
        {
          if (subTypeDispName.equalsIgnoreCase(b.value))
          {
            return b;
          }
        }
      }
      return null;
    }

    /**
     * PDB_TEMPLATE keeps ".xml". DATABASE_TEMPLATE gives ".dbt", or ".dbc" when TEMPLATE_TYPE has
     * the exact initial value "Structure and Data". Because ".dbt" is assigned before the property
     * lookup, a PropertyException is logged and the method still returns ".dbt".
     */
    public String getAttachmentExt(EntityPropertyDictionary dict) 
    {
      String attachmentExt = ".xml";
      EntityPropertyType templateType = null;

      try
      {
        switch (this)
        {
          case DATABASE_TEMPLATE:

            attachmentExt = ".dbt";

            templateType = dict.getType("TEMPLATE_TYPE");
            if (templateType != null) {
                String templateTypeString = (String) templateType.getInitialValue();
                if ("Structure and Data".equals(templateTypeString)) {
                    attachmentExt = ".dbc";
                }
            }
            break;

          default:
            break;
        }
      }
      catch (PropertyException pe)
      {
        s_log.warning("Error while trying to get template type.", pe);
      }
      
      return attachmentExt;

    }
    
    /**
     * Each and every SUB Type should return the corresponding error message
     * 
     * @param locale
     * @return Message String
     */
    public String getErrorMessage(Locale locale)
    {
      switch (this)
      {
        case DATABASE_TEMPLATE:
          return ResourceBundle.getBundle(resource, locale).getString("SWLIB_DATABASE_TEMPLATE_NO_ATTACHMENT");
        case PDB_TEMPLATE:
          return ResourceBundle.getBundle(resource, locale).getString("SWLIB_PDB_TEMPLATE_NO_ATTACHMENT");
        default:
          return ResourceBundle.getBundle(resource, locale).getString("SWLIB_INVALID_SUB_TYPE");
      }

    }

  }


  /**
   * Captured once when the handler is created and used for every error message it raises.
   */
  private Locale  locale = NLSUtil.getClientLocale();

  public void handle(@SuppressWarnings("rawtypes") Map contentMap) throws EMApplicationException
  {
    if (contentMap == null)
    {
      return;
    }

    String contextParam = "upload";

    if (contentMap.containsKey(Constants.CONTENT_CONTEXT_PARAM))
    {
      contextParam = (String) contentMap.get(Constants.CONTENT_CONTEXT_PARAM);
    }
    /**
     * Get Component State and return if not found.
     */
    ComponentState componentState = null;
    if (contentMap.containsKey(Constants.COMP_STATE_PARAM))
    {
      componentState = (ComponentState) contentMap.get(Constants.COMP_STATE_PARAM);
    }

    if (componentState == null)
    {
      return;
    }

    /**
     * Get Operation Context
     */
    Constants.OperationContext operationContext = Constants.OperationContext.ON_SUBMIT;
    // If no operation context is supplied, ON_SUBMIT is assumed, so validation still runs.
    if (contentMap.containsKey(Constants.OPERATION_CONTEXT_PARAM))
    {
      operationContext = (Constants.OperationContext) contentMap.get(Constants.OPERATION_CONTEXT_PARAM);
    }

    // Only these four operation contexts are checked; any other context passes without validation.
    if (operationContext.equals(Constants.OperationContext.SAVE) ||
        operationContext.equals(Constants.OperationContext.FINISH) ||
        operationContext.equals(Constants.OperationContext.ON_SUBMIT) ||
        operationContext.equals(Constants.OperationContext.NEXT))
    {
      String compDispName = componentState.getSubtype().getDisplayName();
      EntityPropertyDictionary dict = componentState.getEntityPropertyDictionary();
      SubType st = SubType.getSubType(compDispName);
      if (st == null)
      {
        return;
      }
      
      String attachmentExt = st.getAttachmentExt(dict);
      
      List<Attachment> attachments = componentState.getAttachments();
      boolean hasXmlAttachment = false;
      // The loop stops at the first match. An empty attachment list leaves the flag false and
      // leads to the exception below.
      for (Attachment a : attachments)
      {
        String fileName = a.getFileName();
        // This is a suffix test, so "a.dbt.bak" does not count as a ".dbt" attachment.
        if (fileName.endsWith(attachmentExt))
        {
          hasXmlAttachment = true;
          break;
        }
      }
      if (!hasXmlAttachment)
      {
        // The first message is a key, while the second carries the subtype's text already resolved
        // for the handler's locale.
        throw new EMApplicationException(MessageType.ERROR,
          new LocalizedMessage("SWLIB_DBCONFIG_NO_ATTACHMENT_FOUND"),
          new LocalizedMessage(st.getErrorMessage(locale)));
      }
    }
  }
}
