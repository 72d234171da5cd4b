package oracle.sysman.dbTarget.db.changemgr.emo.cpapi;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Vector;

import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.ApplyDiffListener;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.ApplyOneDiffResult;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.CMXMLUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.DDLUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLAccessor;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLAccessorClient;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLAccessorException;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLMViewLogAccessor;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XSLException;

import org.w3c.dom.NodeList;

/**
 * A ChangeItem represents one object, with its definition and any 
 * required additional information unique to the object type.
 *
 * Each ChangeItem has:
 * <P>
 * <B>Action</B> - one of Add, Modify, Drop or Monitor.
 * <P>
 * <B>Type</B> - the type of object.
 * <P>
 * <B>Name</B> - the name of the object, like EMP, IDX1, etc.
 * <P>
 * <B>Schema</B> - for schema-derived object types, like a table,
 * the schema name; other object types are global but
 * this name still identifies whose object it is.
 * <P>
 * <B>Definition</B> - a complete definition in a specific format
 * for each object type.  This format is accessed in the same 
 * XML format as requested through the XMLAccessor interface.
 * A definition need not exist for Drop objects, but is required
 * for all others.
 * <P>
 * <B>Description</B> - a user description.
 * <P>
 * <B>Additional Info</B> - used for Materialized view logs only
 * <P>
 * <B>Change Plan</B> - runtime-only, the change plan to which this 
 * change item belongs.
 */

public class ChangeItem extends ChangeItemInfo
{
    /**
     * Construct a new change item.  An original definition is required
     * except for Drop items.  A revised definition is used only for
     * Modify items, whose diffs are computed here.
     *
     * @param itemAction the kind of change item
     * @param objectType the kind of object type
     * @param objectName the object name
     * @param objectSchema the object schema for objects in the schema
     * @param description the user description
     * @param origDefn the original object definition
     * @param revisedDefn the revised object definition
     * @param client the XMLAccessorClient for diff operations
     * @exception ChangePlanAccessException thrown if a problem occurred
     */
    public ChangeItem(int itemAction,
                      String objectType, 
                      String objectName,
                      String objectSchema,
                      String description,
                      XMLDocument origDefn,
                      XMLDocument revisedDefn,
                      XMLAccessorClient client)
        throws ChangePlanAccessException
    {
      // The parent constructor runs first, so getItemAction() and getObjectTypeCode() are already
      // valid inside initDefinition.
      super(itemAction, objectType, objectName, objectSchema, description);

      /* If revisedDefn is supplied for a Modify item, diffs are computed
         here.  For other actions the revised defn is ignored. */

      initDefinition(origDefn, revisedDefn, client);

      // For a materialized view log the caller passes the master table name; it is kept as
      // additional info and the object name becomes the log name.
      if (ChangeItemInfo.MATERIALIZED_VIEW_LOG.equals(objectType))
      {
        /* Keep the master table name as additional info */
        setAdditionalInfo(objectName);
        /* The name is the name of the log, not the master table name on which it's built */
        setObjectName(XMLMViewLogAccessor.getMViewLogNameFromMstrTblName(objectName));
      }
    }

    /**
     * Create a ChangeItem without diff calculations for use 
     * within the ChangePlan APIs.  The supplied document is
     * stored as the definition as is.
     *
     * @param itemAction the kind of change item
     * @param objectType the kind of object type
     * @param objectName the object name
     * @param objectSchema the object schema for objects in the schema
     * @param description the user description
     * @param defn the object definition
     *
     * @exception ChangePlanAccessException thrown if a problem occurs
     */
    ChangeItem(int itemAction,
               String objectType, 
               String objectName,
               String objectSchema,
               String description,
               XMLDocument defn)
        throws ChangePlanAccessException
    {
      super(itemAction, objectType, objectName, objectSchema, description);
      // The document is stored without checks or diffing, even when null, so a Modify item built
      // here must already hold its final form.
      m_definition = defn;
    }

    /**
     * Get the object definition.
     * 
     * @return the object XML document
     */
    public XMLDocument getDefinition()
    {
      return m_definition;
    }

    /**
     * Get the original object definition.
     * Only Modify type items provide a separate original defn;
     * others return the definition.
     * 
     * @return the original object XML document.  For Modify items of
     * object types without SXML support, the saved full XML is returned.
     */
    public XMLDocument getOriginalDefinition()
    {
      XMLDocument defn = null;

      // Action 2 is Modify. For SXML types m_definition is a diff document, and the original side
      // is rebuilt from a deep copy; 1 selects the source side.
      if (getItemAction() != 2)
        defn = m_definition;
      else if (sxmlSupported())
      {
        /* Derive the original definition from a copy of the diff document */

        XMLDocument origDefn = (XMLDocument)m_definition.cloneNode(true);  
        DDLUtils.prepDiffDocForCreateDDL(origDefn, 1);
        defn = origDefn;
      }
      else 
        defn = m_origFullXML;
    
      return defn;
    }
    
    /**
     * Get the revised object definition.
     * Only Modify type items provide a separate revised definition;
     * others return the definition.
     * 
     * @return the revised object XML document or null for a Drop without definition
     */
    public XMLDocument getRevisedDefinition()
    {
      XMLDocument defn = null;

      if (getItemAction() != 2)
        defn = m_definition;
      else
      {
        // No sxmlSupported() check is made here, so for non-SXML Modify items this also works on
        // the differences document; 2 selects the revised side.
        XMLDocument revisedDefn = (XMLDocument)m_definition.cloneNode(true);  
        DDLUtils.prepDiffDocForCreateDDL(revisedDefn, 2);
        defn = revisedDefn;
      }
      
      return defn;
    }

    /**
     * Update the definition with a revised one.
     *  
     * For Modify items that already have modifications, the revised
     * definition is compared to the original one and the diffs are
     * applied.  Modify items without modifications are initialized
     * from the current and revised definitions.  Other items simply
     * take the revised definition.
     * 
     * @param revisedDefn the revised definition 
     * @param client the client of the XML Accessors
     * @return the results of applying diffs, or null
     */
    public ApplyOneDiffResult[] updateDefinition(XMLDocument revisedDefn, XMLAccessorClient client)
        throws ChangePlanAccessException
    {
      return updateDefinition(revisedDefn, client, null);
    }
    
    /**
     * Update the definition with a revised one.
     *  
     * For Modify items that already have modifications, the revised
     * definition is compared to the original one and the diffs are
     * applied.  Modify items without modifications are initialized
     * from the current and revised definitions.  Other items simply
     * take the revised definition.
     * The ApplyDiffListener, if any, is registered with the accessor
     * that applies the diffs.
     * 
     * @param revisedDefn the revised definition 
     * @param client the client of the XML Accessors
     * @param adl the ApplyDiffListener for applying differences
     * @return the results of applying diffs, or null
     */
    public ApplyOneDiffResult[] updateDefinition(XMLDocument revisedDefn, XMLAccessorClient client, ApplyDiffListener adl)
        throws ChangePlanAccessException
    {
      ApplyOneDiffResult[] results = null;
      
      if (getItemAction() == 2)
      {
        // The flag is set before any work, so updateFullXML returns false afterward even if the
        // steps below throw.
        m_wasModify = true;
        
        /* If there's no existing definition, or it has no diffs, just init the new one */
        if (hasModifications())
        {
          if (sxmlSupported())
          /* Get the default orig. defn. and compare it to the revised defn */
          {
            XMLDocument origDefn = getOriginalDefinition();
            // Only the boolean result is used for SXML types; the diffs are then applied to the
            // stored diff document through an accessor built on m_definition.
            boolean hasDiffs = compareDocuments(origDefn, revisedDefn, client);
            if (hasDiffs) 
            {
              XMLAccessor xa = null;
              try
              {
                xa = XMLAccessor.getXMLAccessorForType(getObjectTypeCode(), m_definition);
                /* If there is a diff listener, tell the XMLA about it */
                xa.registerApplyDiffListener(adl);
                results = xa.applyDiffs(revisedDefn);
              }
              catch (XMLAccessorException xae)
              {
                throw new ChangePlanAccessException(10,
                                                    "XMLAccessorException while applying diff:",
                                                    xae); 
              }            
            }
          }
          else 
          {
            // For non-SXML types compareDocuments replaces m_definition with the new differences
            // document; the result is not checked.
            compareDocuments(getOriginalDefinition(), revisedDefn, client);
          }
        }
        else 
          initDefinition(m_definition, revisedDefn, client);
      }
      else
        m_definition = revisedDefn;
        
      return results;
    }
   
    /**
     * Convert change item from one action to another.
     * Only these actions changes are allowed:
     *  from ... to:
     *     Modify ... Monitor
     *     Monitor ... Modify or Drop
     *     Drop with definition ... Monitor
     * 
     * @param newAction the new action of changeItem
     * @param revisedDefn the revised definition, used for Monitor -> Modify
     * @param client the client of the XML Accessors
     * @exception ChangePlanAccessException if the new action is not allowed
     *            for this change item
     */
     public void convertChangeItem(int newAction, XMLDocument revisedDefn, XMLAccessorClient client)
        throws ChangePlanAccessException
     {
       // getAllowedNewActions() returns null for an action outside 1 to 4, and newActionAllowed
       // then throws NullPointerException.
       if (!newActionAllowed(newAction))
       {
         throw new ChangePlanAccessException(9,
                                             "Cannot convert this " + getActionName(getItemAction()) +
                                             " change item to a " + getActionName(newAction) + 
                                             " change item.");
       }
       else 
       {
         int oldAction = getItemAction();
    
         if ((oldAction == 2) &&
             (newAction == 4))
         /* Modify -> Monitor: keep the original definition and note that
            the item was a Modify */
         {
           // The original is read while the action is still 2, before setItemAction, so
           // getOriginalDefinition takes its Modify branch.
           m_definition = getOriginalDefinition();
           m_wasModify = true;
         }
         else if ((oldAction == 4) &&
             (newAction == 2))
         /* Monitor -> Modify: compute the diffs against the revised definition */
         {
           /* Get the original */
           XMLDocument origDefn = getOriginalDefinition();

           compareDocuments(origDefn, revisedDefn, client);
        
           if (sxmlSupported())
             m_definition = revisedDefn;
           else 
             m_origFullXML = origDefn;
         }
    
         /* Change the change item action */
         setItemAction(newAction);
       }
     }
     
     /**
      * Check to see if the change item can be converted to 
      * the new action.
      * 
      * @param newAction the new action
      * @return true if the action is allowed
      */
     public boolean newActionAllowed(int newAction)
     {
       // Values are compared by Integer equality against the shared static vectors.
       return getAllowedNewActions().contains(new Integer(newAction));  
     }

     /**
      * Get a Vector of Integers representing the change item actions that
      * are allowed as alternatives to the current action:
      *   from ... to:
      *     Modify ... Monitor
      *     Monitor ... Modify or Drop
      *     Drop with definition ... Monitor
      * 
      * @return a Vector of allowed actions, or null for an unknown action
      */
     public Vector getAllowedNewActions()
     {
       Vector actions = null;
  
       switch (getItemAction())
       {
         // Add items have an empty list, so they can never be converted.
         case 1:
           actions = s_addActions;
           break;
         case 2:
           actions = s_modifyActions;
           break;
         case 3:
           // A Drop can become Monitor only when it carries a definition, because Monitor needs
           // one for its DDL.
           if (getDefinition() != null)
             actions = s_dropWithDefnActions;
           else 
           actions = s_dropWithNoDefnActions;
           break;
           case 4:
           actions = s_monitorActions;
           break;
       }
     
       return actions;
     }

    /**
     * Get DDL for the change item object.  The kind of DDL
     * depends on the item action: Add and Monitor items get a
     * create script, Modify and Drop items their own kind.
     * 
     * @param client the XMLAccessorClient to use for DDL generation
     * @return the DDL script for the object
     * @exception ChangePlanAccessException thrown if no client is
     *      supplied or there is no definition stored with the item.
     */
    public String getDDL(XMLAccessorClient client)
        throws ChangePlanAccessException
    {
      if (client == null)
        throw new ChangePlanAccessException(9,
                                            "getDDL() requires XMLAccessorClient to be supplied.");

      XMLDocument defn = getDefinition();
      String ddl = null;

      if (defn == null)
        throw new ChangePlanAccessException(9,
                                            "Cannot generate DDL for " + 
                                            getActionName(getItemAction()) +
                                            " that has no definition.");

      try 
      {
        XMLAccessor xa = XMLAccessor.getXMLAccessorForType(getObjectTypeCode(), defn, client);

        switch (getItemAction())
        {
          case 1:
          // Add and Monitor produce create DDL and alone honor m_forceSQLTerm; Modify uses 3 and
          // Drop 5.
          case 4:
            ddl = xa.getDDL(2, null, false, m_forceSQLTerm);
            break;
          case 2:
            ddl = xa.getDDL(3);
            break;
          case 3:
            ddl = xa.getDDL(5);
            break;
        }
      }
      catch (XMLAccessorException xae)
      {
        throw new ChangePlanAccessException(10,
                                            "XMLAccessorException while getting DDL:",
                                            xae); 
      }            
      
      return ddl;
    }
    
    /**
     * Initialize the definition from the supplied orig and revised docs
     * 
     * @param origDefn the original definition
     * @param revisedDefn the revised definition
     * @param client the XMLAccessorClient for support services
     */
    protected void initDefinition(XMLDocument origDefn, XMLDocument revisedDefn, XMLAccessorClient client)
        throws ChangePlanAccessException
    {
      /* Check args */

      if (origDefn == null)
      {
        /* A Drop can support no defn but the other actions cannot */
        if (getItemAction() == 3)
        {
          // no problem - no def needed
        }
        else
          throw new ChangePlanAccessException(8,
                                              "An original definition must be supplied for Add and Modify change items.");
      }

      // A revised document is ignored for every action except Modify. A Modify with a null revised
      // document simply stores the original.
      if ((revisedDefn != null) && (getItemAction() == 2))
      {
        /* Only Modify has two possible definitions and supports diff docs */

        compareDocuments(origDefn, revisedDefn, client);
        
        // For non-SXML types compareDocuments already set m_definition to the differences
        // document, so only the original is kept here.
        if (sxmlSupported())
          m_definition = revisedDefn;
        else 
          m_origFullXML = origDefn;
      }
      else 
      /* store a document that's given */
        m_definition = origDefn;
    }

    /** 
     * Force SQL Statement Termination in the DDL generated
     * for Add and Monitor items.
     *
     * @param fst true or false to force the terminator
     */
    public void setForceSQLTerm(boolean fst)
    {
      m_forceSQLTerm = fst;
    }

    /** 
     * Get the option to force SQL Statement Termination in the DDL
     * generated for Add and Monitor items.
     *
     * @return true or false to force the terminator
     */
    public boolean getForceSQLTerm()
    {
      return m_forceSQLTerm;
    }

    /**
     * Set additional info needed per object type
     * 
     * @param addnlInfo the text of additional info
     */
    void setAdditionalInfo(String addnlInfo)
    {
      m_addnlInfo = addnlInfo;
    }

    /**
     * Get additional info needed per object type
     * 
     * @return the text of additional info
     */
    String getAdditionalInfo()
    {
      return m_addnlInfo;
    }

    /**
     * Set the owner change plan for this item.
     * 
     * @param plan the change plan
     */
    void setChangePlan(ChangePlan plan)
    {
      m_plan = plan;
    }

    /**
     * Get the original full defn for older objects
     */
    XMLDocument getOriginalFullXML()
    {
      return m_origFullXML;
    }
    
    /**
     * Set the original full defn for older objects
     */
    void setOriginalFullXML(XMLDocument xmlDoc)
    {
      m_origFullXML = xmlDoc;
    }

    /**
     * If the object type has no SXML support, the object's 
     * full original XML is updated for modify changes only,
     * unless the item has been updated or converted as a Modify.
     * 
     * @return true if the current original XML should be updated
     */
    boolean updateFullXML()
    {
      boolean ufs = false;
      // Only Modify items of non-SXML types qualify, and only until an update or conversion has
      // set m_wasModify.
      if (!sxmlSupported() && getItemAction() == 2)
      {
        if (!m_wasModify)
          ufs = true;
      }
   
      return ufs;
    }

    /*
     * A toString() method to convert the change item to a String.
     */ 
    public String toString()
    {
      String result = null;
      String defn = null;
      
      if (m_definition != null)
      {
        ByteArrayOutputStream bs = new ByteArrayOutputStream();
        try
        {
          // Print failures are swallowed, so the definition text may be partial or empty.
          m_definition.print(bs);
        }
        catch (IOException ioe)
        {
         // ignored
        }

        defn = bs.toString();
      }

      if (defn != null)
        result = super.toString() + 
                 "\n  Client source DB: " + getClientSourceDatabase() + 
                 "\n  EM source DB: " + getEntMgrSourceDatabase() + 
                 "\n  Global source DB: " + getGlobalSourceDatabase() +
                 "\n  Definition:\n" + defn;
      else
        result = super.toString() + 
                 "\n  Client source DB: " + getClientSourceDatabase() + 
                 "\n  EM source DB: " + getEntMgrSourceDatabase() + 
                 "\n  Global source DB: " + getGlobalSourceDatabase();

      return result;
    }

    /*
     * Check if a definition has modifications.
     * 
     * @return true if modifications exist
     */
    private boolean hasModifications()
      throws ChangePlanAccessException
    {
      boolean hasMods = false;

      if (getItemAction() == 2)
      {
        XMLDocument doc = getDefinition();
       
        if (sxmlSupported())
        {
          /* Select the diff elements (src, value1, etc) */

          NodeList diffNodes = null;
          try
          {
            // A node counts as a diff if it carries src 1 or 2 or a value1 attribute, unless it is
            // marked no_diff.
            diffNodes = doc.selectNodes("(//*[@src='1' and not (@no_diff)] | //*[@src='2' and not (@no_diff)] | //*[@value1 and not (@no_diff)])",
                                        CMXMLUtils.getSXMLResolver());
          }
          catch (XSLException xse)
          {
            throw new ChangePlanAccessException(10,
                                                "XSLException while getting diffs:",
                                                xse); 
          }

          hasMods = ((diffNodes != null) && (diffNodes.getLength() > 0));
        }
        else 
        {
          // For non-SXML types, m_definition holds the differences document, and any MDAPIDDL
          // element counts as a modification.
          NodeList ddls = doc.getElementsByTagName("MDAPIDDL");
          hasMods = ((ddls != null) && (ddls.getLength() > 0));
        }
      }
     
      return hasMods;
    }
    
    /*
     * Compare two documents for different definitions.  For object
     * types without SXML support, the definition member is set to
     * the differences document.
     * 
     * @param origDefn the original definition
     * @param revisedDefn the revised definition
     * @return true if there were differences
     */ 
    private boolean compareDocuments(XMLDocument origDefn, XMLDocument revisedDefn, XMLAccessorClient client)
        throws ChangePlanAccessException
    {
      if (client == null)
        throw new ChangePlanAccessException(9,
                                            "compareDocuments() requires XMLAccessorClient.");

      boolean hasDiffs = false;
      
      try
      {
        // The accessor is built on the original, so the diffs run from the original to the revised
        // definition.
        XMLAccessor xa = XMLAccessor.getXMLAccessorForType(getObjectTypeCode(), origDefn, client);

        hasDiffs = xa.compareDefinition(revisedDefn, true); 

        if (!sxmlSupported())
        {
          // This overwrites m_definition as a side effect, and callers rely on it for non-SXML
          // types.
          XMLDocument diffDoc = xa.getDifferencesDocument(); 
          m_definition = diffDoc;
        }
      }
      catch (XMLAccessorException xae)
      {
        throw new ChangePlanAccessException(10,
                                            "XMLAccessorException while comparing documents:",
                                            xae); 
      }      

      return hasDiffs;
    }

    // Return true if SXML is supported for this object type
    
    boolean sxmlSupported()
    {
      return (XMLAccessor.sxmlSupported(getObjectTypeCode()));
    }

    // ******************************************************************
    // All Member Variables
    // ******************************************************************

    private ChangePlan  m_plan = null;
    private XMLDocument m_definition = null;
    private XMLDocument m_origFullXML = null;
    private boolean     m_wasModify = false;
    private String      m_addnlInfo = null;
    private boolean     m_forceSQLTerm = false;   /* force the terminator when generating DDL */

    /**
     * These values match the action codes 1 to 4 used throughout: Add, Modify, Drop, Monitor.
     */
    private static final Integer CP_ADD_INTEGER     = new Integer(1);
    private static final Integer CP_MODIFY_INTEGER  = new Integer(2);
    private static final Integer CP_DROP_INTEGER    = new Integer(3);
    private static final Integer CP_MONITOR_INTEGER = new Integer(4);

    protected static String  s_alterItemPath = "/sxml:ALTER_XML/sxml:ALTER_LIST/sxml:ALTER_LIST_ITEM";
    protected static String  s_sqlItemPath   = "sxml:SQL_LIST/sxml:SQL_LIST_ITEM/sxml:TEXT";

    // Allowed change item actions that can be converted to
    private static final Vector s_monitorActions = new Vector();
    private static final Vector s_addActions = new Vector();
    private static final Vector s_modifyActions = new Vector();
    private static final Vector s_dropWithDefnActions = new Vector();
    private static final Vector s_dropWithNoDefnActions = new Vector();
    
    static 
    /* Monitor->Modify or Drop, Modify->Monitor, Drop with defn->Monitor */
    {
      s_monitorActions.add(CP_MODIFY_INTEGER);
      s_monitorActions.add(CP_DROP_INTEGER);

      s_modifyActions.add(CP_MONITOR_INTEGER);

      s_dropWithDefnActions.add(CP_MONITOR_INTEGER);
    }  
}
