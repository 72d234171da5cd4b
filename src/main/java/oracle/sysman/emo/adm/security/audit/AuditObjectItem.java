/*
 * Holds the state of one object-audit entry being created or edited, and turns that state into UI
 * option lists, page headers and validation errors. Every field lives in the current attributes,
 * which each accessor casts to AuditObjItemAttributes, so the item and its attributes have to stay
 * paired. DBAuditObjectInitializer fills those attributes: initializeAll runs initialize only when
 * the item is not being created, and initCreating uses the initializer's creation-time loader.
 * initAvailableObjectOptions then copies the option list of the chosen object type into the
 * available options; for a synonym it uses the chosen referenced type. Whether owner, name and
 * audit object are all set decides which checks validate runs and which headers are shown.
 */
package oracle.sysman.emo.adm.security.audit;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.sec.AuditMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emo.adm.EMObjectInitializer;

public class AuditObjectItem extends BaseAuditItem implements AuditConstants
{
  /**
   * Keys of each DictionaryData row built by the list getters below: TEXT_KEY holds the localized
   * label and VALUE_KEY the raw type name, which is also the resource key for that label.
   */
  public static final String TEXT_KEY = "textKey";
  public static final String VALUE_KEY = "valueKey";
  private Vector m_selectedValues = new Vector();
  private String m_loginName = "";
  private boolean m_showUserProxy = true;
  static Vector m_basicStmtOptions = null;
  static Vector m_additionalStmtOptions = null;
  /**
   * Fixed, ordered set of object types offered by getOnObjectTypes; each entry must exist as a key
   * in the DBObjectMsg bundle, or building the list throws MissingResourceException.
   */
  static final String[] AUDIT_OBJECT_ON_OBJECT_TYPES = {"TABLE", "VIEW", "SEQUENCE", "PROCEDURE", "FUNCTION",
    "PACKAGE", "MATERIALIZED_VIEW", "LIBRARY", "SYNONYM"};

  /**
   * Current and original attributes are separate instances from the start. Every accessor casts
   * the current attributes to AuditObjItemAttributes, so putting any other attributes type in
   * place would make them throw ClassCastException.
   */
  public AuditObjectItem()
  {
    setCurrentAttributes(new AuditObjItemAttributes());
    setOriginalAttributes(new AuditObjItemAttributes());
  }

  /**
   * When the item is being created nothing is loaded here, and the attributes keep whatever they
   * already hold.
   */
  public void initializeAll() throws AdminObjectException
  {
    if (!isCreating())
      initialize();
  }

  public EMObjectInitializer getInitializer()
  {
    return DBAuditObjectInitializer.getInstance();
  }

  // init available options list for the selected object type
  public void initAvailableObjectOptions()
  {
    AuditObjItemAttributes curr = (AuditObjItemAttributes)this.getCurrentAttributes();
    // on object
    if (!getCreateOnSynonym())
    {
      // The first entry whose type equals m_auditObject wins. If no entry matches, the available
      // options keep their previous value rather than being cleared.
      for (int i = 0; i < curr.m_objectAuditOptions.size(); i++)
      {
        ObjectAuditOption opt = (ObjectAuditOption)curr.m_objectAuditOptions.elementAt(i);
        if (opt.m_objectType.equals(curr.m_auditObject))
        {
          setAvailableObjectOptions(opt.m_auditOptions);
          break;
        }
      }
    }
    // on synonym
    else
    {
      // In the synonym case the choices depend on the type of object the synonym refers to, not on
      // SYNONYM itself.
      initAvailableAuditSynonymOTypeOptions();
    }
  }
  
  /**
   * Runs the same scan as the object branch, but over the referenced-type list and keyed by
   * m_synRefOType. No match leaves the available options unchanged.
   */
  public void initAvailableAuditSynonymOTypeOptions()
  {
    AuditObjItemAttributes curr = (AuditObjItemAttributes)this.getCurrentAttributes();
    for (int i = 0; i < curr.m_objectAuditSynonymOTypeOptions.size(); i++)
    {
      ObjectAuditOption opt = (ObjectAuditOption)curr.m_objectAuditSynonymOTypeOptions.elementAt(i);
      if (opt.m_objectType.equals(curr.m_synRefOType))
      {
        setAvailableObjectOptions(opt.m_auditOptions);
        break;
      }
    }
  }
  
  public void setOwner(String owner)
  {
    AuditObjItemAttributes currentAttrs = (AuditObjItemAttributes) getCurrentAttributes();
    currentAttrs.m_owner = owner;
  }

  public String getOwner()
  {
    AuditObjItemAttributes currentAttrs = (AuditObjItemAttributes) getCurrentAttributes();
    return currentAttrs.m_owner;
  }

  public void setName(String name)
  {
    AuditObjItemAttributes currentAttrs = (AuditObjItemAttributes) getCurrentAttributes();
    currentAttrs.m_name = name;
  }

  public String getName()
  {
    AuditObjItemAttributes currentAttrs = (AuditObjItemAttributes) getCurrentAttributes();
    return currentAttrs.m_name;
  }

  public boolean isOnPubSyn()
  {
    AuditObjItemAttributes currentAttrs = (AuditObjItemAttributes) getCurrentAttributes();
    return currentAttrs.m_onPublicSyn;
  }

  public void setOnPubSyn(boolean onPubSyn)
  {
    AuditObjItemAttributes currentAttrs = (AuditObjItemAttributes) getCurrentAttributes();
    currentAttrs.m_onPublicSyn = onPubSyn;
  }
  
  /**
   * Stores the caller's Vector itself, not a copy, so any later change the caller makes to it
   * shows up here too; the other Vector setters below behave the same way.
   */
  public void setAvailableObjectOptions(Vector vec)
  {
    AuditObjItemAttributes curr = (AuditObjItemAttributes)getCurrentAttributes();
    curr.m_availObjectOptions = vec;
  }
  public Vector getAvailableObjectOptions()
  {
    AuditObjItemAttributes curr = (AuditObjItemAttributes)getCurrentAttributes();
    return curr.m_availObjectOptions;
  }

  /**
   * Empties the current selection in place. A Vector that was handed in through
   * setSelectedObjectOptions is therefore emptied for its other holders as well.
   */
  public void clearSelectedObjectOptions()
  {
    AuditObjItemAttributes curr = (AuditObjItemAttributes)getCurrentAttributes();
    curr.m_selectedObjectOptions.clear();
  }
  
  public void setSelectedObjectOptions(Vector vec) 
  {
    AuditObjItemAttributes curr = (AuditObjItemAttributes)getCurrentAttributes();
    curr.m_selectedObjectOptions = vec;
  }
  
  public Vector getSelectedObjectOptions()
  {
    AuditObjItemAttributes curr = (AuditObjItemAttributes)getCurrentAttributes();
    return curr.m_selectedObjectOptions;
  }
  
  public void setCurrentAuditOptions(Vector v)
  {
    AuditObjItemAttributes curr = (AuditObjItemAttributes)getCurrentAttributes();
    curr.m_currentAuditOptions = v;
  }
  public Vector getCurrentAuditOptions()
  {
    AuditObjItemAttributes curr = (AuditObjItemAttributes)getCurrentAttributes();
    return curr.m_currentAuditOptions;
  }
  
  public void setSelectedAuditOptions(Vector v)
  {
    AuditObjItemAttributes curr = (AuditObjItemAttributes)getCurrentAttributes();
    curr.m_selectedAuditOptions = v;
  }
  public Vector getSelectedAuditOptions()
  {
    AuditObjItemAttributes curr = (AuditObjItemAttributes)getCurrentAttributes();
    return curr.m_selectedAuditOptions;
  }
  
  public void setAvailableAuditOptions(Vector v)
  {
    AuditObjItemAttributes curr = (AuditObjItemAttributes)getCurrentAttributes();
    curr.m_availAuditOptions = v;
  }
    
  public Vector getAvailableAuditOptions()
  {
    AuditObjItemAttributes curr = (AuditObjItemAttributes)getCurrentAttributes();
    return curr.m_availAuditOptions;
  }
  
  public void setAuditedOptions(String options)
  {
    AuditObjItemAttributes curr = (AuditObjItemAttributes)getCurrentAttributes();
    curr.m_auditedOptions = options;
  }
  
  public String getAuditedOptions()
  {
    AuditObjItemAttributes curr = (AuditObjItemAttributes)getCurrentAttributes();
    return curr.m_auditedOptions;
  }
  
  public void setSelectedOnObjectType(String otype)
  {
    AuditObjItemAttributes curr = (AuditObjItemAttributes)getCurrentAttributes();
    curr.m_onAuditObjectType = otype;
  }
  
  public String getSelectedOnObjectType()
  {
    AuditObjItemAttributes curr = (AuditObjItemAttributes)getCurrentAttributes();
    return curr.m_onAuditObjectType;
  }
  
  public void setOnObjectName(String oname)
  {
    AuditObjItemAttributes curr = (AuditObjItemAttributes)getCurrentAttributes();
    curr.m_onObjectName = oname;
  }
  
  public String getOnObjectName()
  {
    AuditObjItemAttributes curr = (AuditObjItemAttributes)getCurrentAttributes();
    return curr.m_onObjectName;
  }
  
  public void setSelectedAuditObject(String object)
  {
    AuditObjItemAttributes curr = (AuditObjItemAttributes)getCurrentAttributes();
    curr.m_auditObject = object;
  }
  public String getSelectedAuditObject()
  {
    AuditObjItemAttributes curr = (AuditObjItemAttributes)getCurrentAttributes();
    return curr.m_auditObject;
  }
  public boolean getCreateOnObject()
  {
    return !getCreateOnSynonym();
  }
  /**
   * Compares against the literal "SYNONYM", so every other value counts as on-object. A null
   * selected audit object throws NullPointerException here and in every caller, such as
   * getCreateOnObject and initAvailableObjectOptions.
   */
  public boolean getCreateOnSynonym()
  {
    return this.getSelectedAuditObject().equals("SYNONYM");
  }
  
 
  public void setOnSynonymName(String name)
  {
    AuditObjItemAttributes curr = (AuditObjItemAttributes)getCurrentAttributes();
    curr.m_onSynonymName = name;
  }
  public String getOnSynonymName()
  {
    AuditObjItemAttributes curr = (AuditObjItemAttributes)getCurrentAttributes();
    return curr.m_onSynonymName;
  }
    
  public void setSelectedSynRefAuditOType(String object)
  {
    AuditObjItemAttributes curr = (AuditObjItemAttributes)getCurrentAttributes();
    curr.m_synRefOType = object;
  }
  
  public String getSelectedSynRefAuditOType()
  {
    AuditObjItemAttributes curr = (AuditObjItemAttributes)getCurrentAttributes();
    return curr.m_synRefOType;
  }
  
  /**
   * Uses the raw type name directly as a DBObjectMsg key; a name with no entry in the bundle
   * throws MissingResourceException.
   */
  public String getSelectedAuditObjectText()
  {
    ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(),
      this.getLocale());
    return rb.getString(this.getSelectedAuditObject());
  }
  
  public void setNoaudWhenever(boolean v)
  {
    AuditObjItemAttributes curr = (AuditObjItemAttributes)getCurrentAttributes();
    curr.m_noaudWhenever = v;
  }
  
  public boolean getNoaudWhenever()
  {
    AuditObjItemAttributes curr = (AuditObjItemAttributes)getCurrentAttributes();
    return curr.m_noaudWhenever;
  }
  
  public void setNoaudWheneverChoice(String choice)
  {
    AuditObjItemAttributes curr = (AuditObjItemAttributes)getCurrentAttributes();
    curr.m_noaudWheneverChoice = choice;
  }
  
  public String getNoaudWheneverChoice()
  {
    AuditObjItemAttributes curr = (AuditObjItemAttributes)getCurrentAttributes();
    return curr.m_noaudWheneverChoice;
  }
  
  public String getOnObjOrSyn()
  {
    AuditObjItemAttributes curr = (AuditObjItemAttributes)getCurrentAttributes();
    return curr.m_onObjOrSyn;
  }
  
  public void setOnObjOrSyn(String v)
  {
    AuditObjItemAttributes curr = (AuditObjItemAttributes)getCurrentAttributes();
    curr.m_onObjOrSyn = v;
  }

  /**
   * Builds one label/value row per entry of m_objectAuditOptions, in list order. For example, an
   * entry of type TABLE becomes textKey = the DBObjectMsg text for TABLE and valueKey = TABLE.
   */
  public ListDataObjectList getObjectAuditObjects()
  {
    AuditObjItemAttributes curr = (AuditObjItemAttributes)getCurrentAttributes();
    ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(),
      this.getLocale());
        
    ListDataObjectList objects = new ListDataObjectList();
    
    int size = curr.m_objectAuditOptions.size();

    for (byte i = 0; i < size; i++)
    {
      String oname = ((ObjectAuditOption)curr.m_objectAuditOptions.elementAt(i)).m_objectType;
      DictionaryData data = new DictionaryData();      
      data.put(TEXT_KEY, rb.getString(oname));
      data.put(VALUE_KEY, oname);        
      objects.addItem(data);
    }   
    return objects;
  }

  /**
   * Works like getObjectAuditObjects, but lists the referenced object types that are offered when
   * auditing through a synonym.
   */
  public ListDataObjectList getObjectAuditSynonymOTypes()
  {
    AuditObjItemAttributes curr = (AuditObjItemAttributes)getCurrentAttributes();
    ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(),
      this.getLocale());
        
    ListDataObjectList objects = new ListDataObjectList();
    
    int size = curr.m_objectAuditSynonymOTypeOptions.size();

    for (byte i = 0; i < size; i++)
    {
      String oname = ((ObjectAuditOption)curr.m_objectAuditSynonymOTypeOptions.elementAt(i)).m_objectType;
      DictionaryData data = new DictionaryData();      
      data.put(TEXT_KEY, rb.getString(oname));
      data.put(VALUE_KEY, oname);        
      objects.addItem(data);
    }   
    return objects;
  }
  
  /**
   * Rows come from the fixed AUDIT_OBJECT_ON_OBJECT_TYPES array rather than from the loaded
   * attributes, so the result does not depend on what the initializer has loaded.
   */
  public ListDataObjectList getOnObjectTypes()
  {
    ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(),
      this.getLocale());
        
    ListDataObjectList objects = new ListDataObjectList();
    String otype;
    int size = AUDIT_OBJECT_ON_OBJECT_TYPES.length;

    for (byte i = 0; i < size; i++)
    {
      otype = AUDIT_OBJECT_ON_OBJECT_TYPES[i];
      DictionaryData data = new DictionaryData();      
      data.put(TEXT_KEY, rb.getString(otype));
      data.put(VALUE_KEY, otype);        
      objects.addItem(data);
    }   
    return objects;
  }
  
  /**
   * Errors are keyed by the form field they belong to. The statement check always runs; the name
   * checks run only when the entry is not in context, that is, when owner, name or audit object is
   * still null.
   */
  public void validate(Hashtable errors)
  {
    ResourceBundle rb =
      ResourceBundle.getBundle(AuditMsg.class.getName(), this.getLocale());

    // default stmt option can be none, so ensure that one is selected
    if (getSelectedObjectOptions().size() == 0)
      errors.put("selectedObjectOptions", rb.getString("NEED_STATEMENTS"));

    // In context, owner and name already identify the object, so no typed name needs checking.
    if (getCreateNotInContext())
    {
      if (getCreateOnObject())
      {
        // make sure name is not empty
        String onObjectName = getOnObjectName();
        if (onObjectName == null || (onObjectName.trim().length() == 0))
        {
          errors.put("onObjectName", rb.getString("NEED_ONAME"));
        }
      }
      else  // on synonym
      {
        // make sure a not empty synonym name is entered
        String onSynonymName = getOnSynonymName();
        if (onSynonymName == null || (onSynonymName.trim().length() == 0))
          errors.put("onSynonymName", rb.getString("NEED_SYNONYM_NAME"));
        
        // confirm a user enters in a public synonym
        if (isOnPubSyn() && onSynonymName != null)
        {
          // Only a schema-qualified name is tested. "PUBLIC.X" and "public.x" pass, "SCOTT.X"
          // fails, and a bare "X" yields an empty schema and passes.
          String synSchema = getSchemaFromSynonymName(onSynonymName);
          // if it's not empty(could be just the synonym) and it's not public, spit out an error
          if (((synSchema.trim().length() != 0) && (synSchema.compareToIgnoreCase("PUBLIC") != 0)))
            errors.put("onSynonymName", rb.getString("NEED_PUBLIC_SYNONYM_NAME"));        
        }
      }
    }
  }
  
  /**
   * Returns the text before the first dot, e.g. "HR.EMP_SYN" gives "HR" and "A.B.C" gives "A".
   * With no dot it returns the empty string, and a null argument throws NullPointerException.
   */
  public String getSchemaFromSynonymName(String origSyn)
  {
    // check to see if it's separable
    int dotIndex = origSyn.indexOf(".");
    if (dotIndex != -1)
      return origSyn.substring(0, dotIndex);
    return "";    
  }
  
  /**
   * True only when owner, name and selected audit object are all non-null; empty strings still
   * count as set.
   */
  public boolean isCreateInContext()
  {
    if ((getOwner() != null) &&
        (getName() != null) &&
        (getSelectedAuditObject() != null))
            return true;
    return false;
  }
  
  public boolean getCreateNotInContext()
  {
    return !isCreateInContext();
  }
    
  /**
   * In context the single format argument is owner and name joined by a dot, so owner HR and name
   * EMP give "HR.EMP". Otherwise the plain create header text is returned.
   */
  public String getCreateHeader()
  {
    ResourceBundle rb = ResourceBundle.getBundle(
      AuditMsg.class.getName(), this.getLocale());

    MessageFormat fmt = null;

    if (isCreateInContext())
    {
      fmt = new MessageFormat(rb.getString("CREATE_OBJ_AUDIT_HDR_WITH_ARGS"));
      Object args[] = {getOwner() + "." + getName()};
      return fmt.format(args);
    }
    else
      return rb.getString("CREATE_OBJ_AUDIT_HDR");
  }


  /**
   * Passes owner and name as two separate format arguments, unlike getCreateHeader, which joins
   * them into one.
   */
  public String getEditHeader()
  {
    ResourceBundle rb =
      ResourceBundle.getBundle(AuditMsg.class.getName(), this.getLocale());

    MessageFormat fmt = new MessageFormat(rb.getString("MODIFY_AUDIT_OBJ_HDR"));
    Object args[] = {getOwner(), getName()};
    return fmt.format(args);
  }


  public String getDeleteHeader()
  {
    ResourceBundle rb =
      ResourceBundle.getBundle(AuditMsg.class.getName(), this.getLocale());

    MessageFormat fmt = new MessageFormat(rb.getString("DELETE_OBJ_AUDIT_OPTION_HDR"));
    Object args[] = {getOwner(), getName()};
    return fmt.format(args);
  }

  /**
   * Outside context the two arguments are a caption and the label of the chosen object type or,
   * for a synonym, of its referenced type. In context the label is always that of the selected
   * audit object. Because on-object and on-synonym are complements, one branch always fills the
   * header.
   */
  public String getAuditAttrHeader()
  {
    ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(),
                                                 this.getLocale());

    ResourceBundle audRb = ResourceBundle.getBundle(AuditMsg.class.getName(),
                                                 this.getLocale());
    MessageFormat fmt = new MessageFormat(audRb.getString("AUDIT_ATTR_HDR"));
    String header = "";
    
    if (getCreateNotInContext())
    {
      if (getCreateOnObject())
      {
        Object args[] = {rb.getString("OBJECT_TYPE"), rb.getString(this.getSelectedAuditObject())};
        header = fmt.format(args);
      }
      else if (getCreateOnSynonym())
      {
        Object args[] = {audRb.getString("REF_OTYPE_TXT"), rb.getString(this.getSelectedSynRefAuditOType())};
        header = fmt.format(args);
      }
    }
    else // edit context;
    {
      Object args[] = {rb.getString("OBJECT_TYPE"), rb.getString(this.getSelectedAuditObject())};
      header = fmt.format(args);
    }
    return header;
  }
  
  /**
   * Loads the current attributes through the shared initializer, using this item's EM connection.
   */
  public void initialize() throws AdminObjectException
  {
    getInitializer().initialize(getCurrentAttributes(), getEMConnection());
  }

  // CREATING A NEW AUDIT_OBJ:
  protected void initCreating()
  {
    // getInitializer returns a DBAuditObjectInitializer, so the cast below holds and gives access
    // to its creation-time loader.
    AuditObjItemAttributes curr = (AuditObjItemAttributes)this.getCurrentAttributes();
    ((DBAuditObjectInitializer)this.getInitializer()).initObjectAuditObjects(
          this.getEMConnection(), curr);
  }
}
