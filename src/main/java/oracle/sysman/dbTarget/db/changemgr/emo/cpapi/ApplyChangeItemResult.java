package oracle.sysman.dbTarget.db.changemgr.emo.cpapi;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.ApplyOneDiffResult;
import oracle.xml.parser.v2.XMLDocument;

/**
 * What applying one change item of a change plan to the target database gave: the item (its
 * action, object type, schema, name and description), the result, the conflicts found for a
 * modify item, the differences document of a conflict, and whether the item went into the
 * synchronization.
 */
public class ApplyChangeItemResult
{
  /** Item actions. */
  public static final int ACTION_ADD = 1;
  public static final int ACTION_MODIFY = 2;
  public static final int ACTION_DROP = 3;

  /** Results. */
  public static final int RESULT_OK = 0;
  public static final int RESULT_EXISTS_SAME = 1;
  public static final int RESULT_CONFLICT = 2;
  public static final int RESULT_NOT_FOUND = 3;

  private final int m_itemAction;
  private final String m_objectType;
  private final String m_objectName;
  private final String m_objectSchema;
  private final String m_description;
  private int m_result = RESULT_OK;
  private ApplyOneDiffResult[] m_diffResults;
  private XMLDocument m_differencesDoc;
  private boolean m_synchObjectAdded;

  /**
   * @param itemAction   1 add, 2 modify, 3 drop
   * @param objectType   the object type's DBMS_METADATA name
   */
  public ApplyChangeItemResult(int itemAction, String objectType, String objectName, String objectSchema,
                               String description)
  {
    m_itemAction = itemAction;
    m_objectType = objectType;
    m_objectName = objectName;
    m_objectSchema = objectSchema;
    m_description = description;
  }

  public int getItemAction()
  {
    return m_itemAction;
  }

  public String getObjectType()
  {
    return m_objectType;
  }

  public String getObjectName()
  {
    return m_objectName;
  }

  public String getObjectSchema()
  {
    return m_objectSchema;
  }

  public String getDescription()
  {
    return m_description;
  }

  /**
   * 0 applied without conflict, 1 the object to add exists already as it is, 2 conflict with the
   * object on the target, 3 the object to modify or drop does not exist.
   */
  public int getResult()
  {
    return m_result;
  }

  public void setResult(int result)
  {
    m_result = result;
  }

  /** The outcome of each difference of a modify item. */
  public ApplyOneDiffResult[] getDiffResults()
  {
    return m_diffResults;
  }

  public void setDiffResults(ApplyOneDiffResult[] diffResults)
  {
    m_diffResults = diffResults;
  }

  /** The differences between the item and the object on the target, for a conflict. */
  public XMLDocument getDifferencesDoc()
  {
    return m_differencesDoc;
  }

  public void setDifferencesDoc(XMLDocument differencesDoc)
  {
    m_differencesDoc = differencesDoc;
  }

  public boolean getSynchObjectAdded()
  {
    return m_synchObjectAdded;
  }

  public void setSynchObjectAdded(boolean synchObjectAdded)
  {
    m_synchObjectAdded = synchObjectAdded;
  }

  private static String actionName(int action)
  {
    switch (action)
    {
      case ACTION_ADD:
        return "Add";
      case ACTION_MODIFY:
        return "Modify";
      case ACTION_DROP:
        return "Drop";
      default:
        return "Unknown action: " + action;
    }
  }

  private static String resultName(int result)
  {
    switch (result)
    {
      case RESULT_OK:
        return "Applied without conflict";
      case RESULT_EXISTS_SAME:
        return "Object exists already with the same definition";
      case RESULT_CONFLICT:
        return "Conflict with the object on the target";
      case RESULT_NOT_FOUND:
        return "Object not found on the target";
      default:
        return "Unknown result: " + result;
    }
  }

  public String toString()
  {
    return toString(true);
  }

  /**
   * A readable account of the result; with details it also lists the differences' outcomes and
   * the differences document of a conflict.
   */
  public String toString(boolean withDetails)
  {
    StringBuilder sb = new StringBuilder();
    sb.append(actionName(m_itemAction)).append(' ').append(m_objectType).append(' ');
    if (m_objectSchema != null)
      sb.append(m_objectSchema).append('.');
    sb.append(m_objectName);
    if (m_description != null)
      sb.append(" (").append(m_description).append(')');
    sb.append('\n').append("Result: ").append(resultName(m_result));
    sb.append('\n').append("Added to synchronization: ").append(m_synchObjectAdded);
    if (withDetails)
    {
      if (m_diffResults != null)
      {
        for (ApplyOneDiffResult r : m_diffResults)
          sb.append('\n').append(r);
      }
      if (m_differencesDoc != null)
      {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try
        {
          m_differencesDoc.print(bos);
          sb.append('\n').append(bos.toString("UTF-8"));
        }
        catch (IOException e)
        {
          sb.append('\n').append("(differences document not printable: ").append(e.getMessage()).append(')');
        }
      }
    }
    return sb.toString();
  }
}
