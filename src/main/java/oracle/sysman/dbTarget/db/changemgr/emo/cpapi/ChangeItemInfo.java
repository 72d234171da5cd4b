package oracle.sysman.dbTarget.db.changemgr.emo.cpapi;

import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLAccessor;

/**
 *
 * ChangeItemInfo is a value object that can be associated with a plan item and
 * represent action information.
 *
 */
public class ChangeItemInfo
{

  /* Constants for action flag */
  /** No action defined */
  public static final int CP_NO_ACTION = 0;
  /** Add action defined */
  public static final int CP_ADD = 1;
  /** Modify action defind */
  public static final int CP_MODIFY = 2;
 /** Drop action defind */
  public static final int CP_DROP = 3;
  /** Monitor action defind */
  public static final int CP_MONITOR = 4;


  /* Constants for object types supported */
  public static String CLUSTER               = "CLUSTER";
  /**
   * These type names are public and not final, so reassigning one changes what the constructor
   * accepts and what the type equality checks compare against.
   */
  public static String DB_LINK               = "DB_LINK";
  public static String FUNCTION              = "FUNCTION";
  public static String INDEX                 = "INDEX";
  public static String MATERIALIZED_VIEW     = "MATERIALIZED_VIEW";
  public static String MATERIALIZED_VIEW_LOG = "MATERIALIZED_VIEW_LOG";
  public static String PACKAGE               = "PACKAGE";
  public static String PACKAGE_SPEC          = "PACKAGE_SPEC";
  public static String PACKAGE_BODY          = "PACKAGE_BODY";
  public static String PROCEDURE             = "PROCEDURE";
  public static String PROFILE               = "PROFILE";
  public static String ROLE                  = "ROLE";
  public static String ROLLBACK_SEGMENT      = "ROLLBACK_SEGMENT";
  public static String SEQUENCE              = "SEQUENCE";
  public static String SYNONYM               = "SYNONYM";
  public static String TABLE                 = "TABLE";
  public static String TABLESPACE            = "TABLESPACE";
  public static String TRIGGER               = "TRIGGER";
  public static String TYPE                  = "TYPE";
  public static String USER                  = "USER";
  public static String VIEW                  = "VIEW";


  /** Maximum length of item description */
  public static final int MAX_DESCRIPTION_LENGTH = 2000;

  /**
   * Default constructor
   */
  public ChangeItemInfo()
  {
    // no implementation
  }

  /**
   * Constructor
   *
   * @param itemAction Specific action associated with this plan Item.
   * @param objectType Type of the object
   * @param objectName Name of the object
   * @param objectSchema Schema of the object
   * @param description Item description
   * @throws ChangePlanAccessException User specified an invalid or not
   *                                   supported object type, or an invalid
   *                                   action code
   */
  public ChangeItemInfo(int itemAction, String objectType, String objectName,
                        String objectSchema, String description)
    throws ChangePlanAccessException
  {
    // objectType is checked before itemAction, so a bad type is reported even when the action code
    // is also bad; a null objectType throws NullPointerException here rather than
    // ChangePlanAccessException. Matching is case sensitive, so "table" is rejected.
    if (!objectType.equals(TABLE) && !objectType.equals(INDEX)  &&
        !objectType.equals(VIEW)  && !objectType.equals(TRIGGER) &&
        !objectType.equals(SYNONYM) &&
        !objectType.equals(PACKAGE) && !objectType.equals(PACKAGE_SPEC) &&
        !objectType.equals(PACKAGE_BODY) &&
        !objectType.equals(PROCEDURE) && !objectType.equals(FUNCTION) &&
        !objectType.equals(SEQUENCE) && !objectType.equals(DB_LINK) &&
        !objectType.equals(MATERIALIZED_VIEW) &&
        !objectType.equals(MATERIALIZED_VIEW_LOG) &&
        !objectType.equals(CLUSTER) && !objectType.equals(TYPE) &&
        !objectType.equals(USER) && !objectType.equals(ROLE) &&
        !objectType.equals(PROFILE) && !objectType.equals(TABLESPACE) &&
        !objectType.equals(ROLLBACK_SEGMENT)
       )
    {
      throw new ChangePlanAccessException(9,
                                          "Invalid object type: " + objectType);
    }
    // CP_NO_ACTION is refused here although it is the field default, so an item built by this
    // constructor always carries a real action; only the no-argument constructor or setItemAction
    // can leave it at no action.
    if(itemAction != CP_ADD    &&
       itemAction != CP_MODIFY &&
       itemAction != CP_DROP   &&
       itemAction != CP_MONITOR)
    {
      throw new ChangePlanAccessException(9,
                                          "Invalid change item action code: " + itemAction);
    }

    // there is no validation on objectName or objectSchema

    setItemAction(itemAction);
    // Every check that can throw has already run except the description length, so a too-long
    // description fails after action and type are assigned, leaving a partly filled object that
    // the caller never receives.
    setObjectType(objectType);
    setObjectName(objectName);
    setObjectSchema(objectSchema);
    // This is the one setter that validates, so the length limit also applies to items built
    // through the no-argument constructor.
    setDescription(description);
  }

  /**
   * Method to set the specific action for this change item
   *
   * @param itemAction update action type
   * @see {@link #CP_ADD} {@link #CP_MODIFY} {@link #CP_DROP}
   */
  public void setItemAction(int itemAction)
  {
    // No range check is made here, so any int is accepted; getActionName then yields null for
    // values outside the five constants.
    m_itemAction = itemAction;
  }

  /**
   * Method to get the specific action for this change item
   *
   * @return specific action information (as integer constants)
   * @see {@link #CP_ADD} {@link #CP_MODIFY} {@link #CP_DROP}
   */
  public int getItemAction()
  {
    return m_itemAction;
  }

  /**
   * Method to set the type of an object. One of the predefined constants (listed above) should
   * be passed with this method.
   *
   * @param objectType object type
   */
  public void setObjectType(String objectType)
  {
    // Unlike the constructor, this setter accepts any string, including null and types outside the
    // supported list.
    m_objectType = objectType;
  }

  /**
   * Method returns the object type for this object.
   *
   * @return object type (string representation)
   */
  public String getObjectType()
  {
    return m_objectType;
  }

  /**
   * Method returns the object type code for this object.
   *
   * @return object type (as an integer constant)
   */
  public int getObjectTypeCode()
  {
    // The stored string goes to XMLAccessor unchanged, so a type set through setObjectType without
    // validation reaches that conversion as is.
    return XMLAccessor.MDAPITypeToIntType( m_objectType );
  }

  /**
   * Method to set the name an object.
   *
   * @param objectName object name
   */
  public void setObjectName(String objectName)
  {
    m_objectName = objectName;
  }

  /**
   * Method returns the object name for this object
   *
   * @return object name
   */
  public String getObjectName()
  {
    return m_objectName;
  }

  /**
   * Method to set the schema an object.
   *
   * @param objectSchema object schema
   */
  public void setObjectSchema(String objectSchema)
  {
    m_objectSchema = objectSchema;
  }

  /**
   * Method returns the object schema for this object
   *
   * @return object schema, null if not specified for this object
   */
  public String getObjectSchema()
  {
    return m_objectSchema;
  }

  /**
   * Method to set the description of this item
   *
   * @param description  description
   * @throws ChangePlanAccessException description exceeds string length limit
   *
   */
  public void setDescription(String description)
    throws ChangePlanAccessException
  {
    // A null description is allowed and stored as null. The limit is inclusive: exactly 2000
    // characters passes, 2001 throws, and the previous description is kept.
    if(description != null && description.length() > MAX_DESCRIPTION_LENGTH)
    {
     throw new ChangePlanAccessException(9,
     "Length of change item description exceeds "
      + MAX_DESCRIPTION_LENGTH + " characters.");
    }
    m_description = description;
  }

  /**
   * Method returns the description of this item
   *
   * @return description
   */
  public String getDescription()
  {
    return m_description;
  }

  /**
   * Method to get the display name for this change item
   *
   * @return item display name (String)
   */
  public String getItemDisplayName()
  {
    String dName;

    // Format of display name is:
    // TABLE SRC.EMP_NEW
    dName = m_objectType                                      + " " +
            (m_objectSchema == null ? "" : m_objectSchema + ".") +
            m_objectName;

    return dName;
  }

  /**
   * Method to set the client (non-OEM) source database name for this item
   *
   * @param db client (non-OEM) source database
   */
  public void setClientSourceDatabase(String db)
  {
    m_clientSrcDB = db;
  }

  /**
   * Method to get the client (non-OEM) source database name for this item
   *
   * @return client (non-OEM) source database name
   */
  public String getClientSourceDatabase()
  {
    return m_clientSrcDB;
  }

   /**
    * Method to set the OEM source database name for this item
    *
    * @param db OEM source database
    */
  public void setEntMgrSourceDatabase(String db)
  {
    m_entMgrSrcDB = db;
  }

   /**
    * Method to get the OEM source database name for this item
    *
    * @return OEM source database name
    */
  public String getEntMgrSourceDatabase()
  {
    return m_entMgrSrcDB;
  }

  /**
   * Method to set the global source database name for this item
   *
   * @param db global source database
   */
  public void setGlobalSourceDatabase(String db)
  {
    m_globalSrcDB = db;
  }

  /**
   * Method to get the global source database name for this item.
   *
   * @return global source database name
   */
  public String getGlobalSourceDatabase()
  {
    return m_globalSrcDB;
  }

  /**
   * Get string representation of this change item
   *
   * @return string representation
   */
  public String toString()
  {
    String info;

    // The Schema line is emitted only when a schema is set, so output has four or five lines; an
    // unknown action code prints "Action: null".
    info =
      "  Action: "    + getActionName(getItemAction()) + "\n" +
      "  Type: "      + m_objectType                   +
                       (m_objectSchema == null ? "" : "\n" + "  Schema: " + m_objectSchema) + "\n" +
      "  Name: "      + m_objectName                   + "\n" +
      "  Description: " + m_description;

    return info;
  }


  /**
   * Given the int flag of the action, return the string value of the action
   * @param itemAction int flag of the plan item action
   */
  String getActionName(int itemAction)
  {
    String actionName = null;

    // There is no default branch, so any value other than 0 to 4 returns the initial null.
    switch(itemAction)
    {
      case CP_NO_ACTION:
        actionName = "None";
        break;
      case CP_ADD:
        actionName = "Add";
        break;
      case CP_MODIFY:
        actionName = "Modify";
        break;
      case CP_DROP:
        actionName = "Drop";
        break;
      case CP_MONITOR:
        actionName = "Monitor";
        break;
    }

    return actionName;
  }

  /* object attributes */

  /** Change item action.
    * Action code should be one of the predefined constants (listed above).
    * If not set, defaults to no action.
   */
  private int    m_itemAction = CP_NO_ACTION;
  /** Object type (string representation) */
  private String m_objectType = null;
  /** Object name */
  private String m_objectName = null;
  /** Object schema */
  private String m_objectSchema = null;
  /** Description */
  private String m_description = null;
  /** Client (non-OEM) data source database name */
  private String m_clientSrcDB = null;
   /** Ent Mgr OEM data source database name */
  private String m_entMgrSrcDB = null;
   /** Global data source database name */
  private String m_globalSrcDB = null;
}
