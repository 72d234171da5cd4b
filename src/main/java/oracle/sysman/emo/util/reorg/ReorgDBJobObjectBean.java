/*
 * Holds the state of a database reorganization wizard and the localized text its pages show. The
 * current reorg type (m_reorgType) drives most of the class: getSelectedIndex maps the page
 * sequence inherited from DBJobObject to a progress-step index, the is-type checks and label
 * getters branch on it, and setNewReorgType forwards it to the shared ReorgBean as a one-letter
 * code. Each page header is built from DBMsg and ReorgMsg bundle keys, and each title puts its
 * header into the SDKUIMsg "TITLE" pattern with MessageFormat. Apart from getTitle, each header
 * and title is computed on its first call and then reused, so its text reflects the reorg type and
 * locale current at that call.
 */
package oracle.sysman.emo.util.reorg;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.reorg.ReorgMsg;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emo.util.DBJobObject;

/**
 * Implementation of a DBJobObject.
 * 
 * This is the "object" that defines context for the Reorg Wizard.
 *
 */

public class ReorgDBJobObjectBean extends DBJobObject
{

    /**
     * m_reorgType starts as REORG_TYPE_SCHEMA_OBJ, but the constructor passes nothing to the
     * ReorgBean; the bean receives a type code only when setNewReorgType is called.
     */
    public ReorgDBJobObjectBean(ReorgBean reorgBean)
    {
        m_reorgBean = reorgBean;
    }

    /**
     * Shared with the rest of the wizard; setNewReorgType writes the type code into it and
     * getObjectValue reads the selected table, schema name or tablespace name from it.
     */
    private ReorgBean m_reorgBean;

  // Java bean pattern (get/set property)
  private int m_maxPageSequence = 6;
  /**
   * The default 6 matches the highest page sequence that getSelectedIndex maps for the three
   * reorganize types; the make-local path maps sequences 1 through 5 only.
   */
  public void setMaxPageSequence(int value) { m_maxPageSequence = value; }
  public int getMaxPageSequence() { return m_maxPageSequence; }

  /**
   * Picks one of two sequence-to-index tables by reorg type, since the make-local flow has one
   * page fewer and starts at tablespace selection. For example, sequence 2 yields
   * INDEX_SELECT_OBJECTS (1) for a reorganize type but INDEX_OPTIONS (3) for make-local.
   * Reorganize types never yield INDEX_SELECT_TABLESPACE, and make-local never yields
   * INDEX_SELECT_OBJECTS.
   */
  public int getSelectedIndex()
  {
    // overridden to properly map between the "sequence" of the selected wizard
    // page and the index used to indicate the currently selected wizard step
    int index = INDEX_REORG_TYPE;
    // Cleared by any unmatched sequence or unknown type, so that every such case ends at the same
    // fallback below.
    boolean handled = true;

    // m_reorgType is dereferenced here, so this method throws if the type was ever set to null.
    if (m_reorgType.equals(REORG_TYPE_SCHEMA_OBJ) ||
        m_reorgType.equals(REORG_TYPE_SCHEMA) ||
        m_reorgType.equals(REORG_TYPE_TABLESPACE))
    {
      switch (getPageSequence())
      {
        case 1:
          index = INDEX_REORG_TYPE;
          break;

        case 2:
          index = INDEX_SELECT_OBJECTS;
          break;
        case 3:
          index = INDEX_OPTIONS;
          break;

        case 4:
          index = INDEX_IMPACT_REPORT;
          break;

        case 5:
          index = INDEX_SCHEDULE;
          break;

        case 6:
          index = INDEX_REVIEW;
          break;

        default:
          handled = false;
          break;
      }
    }
    else if (m_reorgType.equals(REORG_TYPE_MAKE_LOCAL))
    {
      // Here sequence 1 is already tablespace selection, so each later step sits one sequence
      // lower than in the reorganize flow (review is 5, not 6).
      switch (getPageSequence())
      {
        case 1:
          index = INDEX_SELECT_TABLESPACE;
          break;

        case 2:
          index = INDEX_OPTIONS;
          break;

        case 3:
          index = INDEX_IMPACT_REPORT;
          break;

        case 4:
          index = INDEX_SCHEDULE;
          break;

        case 5:
          index = INDEX_REVIEW;
          break;

        default:
          handled = false;
          break;
      }
    }
    else
      handled = false;

    // Covers, for example, sequence 0, sequence 7, or sequence 6 for make-local; all map to the
    // first step, INDEX_REORG_TYPE.
    if (!handled)
      index = INDEX_REORG_TYPE;

    return index;
  }

  /**
   * Stays at this placeholder text until setHeader is called, and getTitle formats whatever is
   * held at the time of the call.
   */
  private String m_header = "Unknown Header";
  public void setHeader(String header) { m_header = header; }
  public String getHeader() { return m_header; }
  /**
   * Unlike the step titles, this is rebuilt on every call; it loads the bundle with getLocale().
   */
  public String getTitle()
  {
    // The header is passed as the single format argument, taking the pattern's first placeholder.
    Object args[] = new Object[1];
    args[0] = getHeader();
    return MessageFormat.format(
      ResourceBundle.getBundle(SDKUIMsg.class.getName(), getLocale()).getString("TITLE"),
      args);
  }

  /**
   * A null value means "not built yet"; once set, the getters below return the same string for the
   * life of this object.
   */
  private String m_headerSelectReorgTypeStep = null;
  private String m_titleSelectReorgTypeStep = null;

  /**
   * The type-selection header does not depend on the reorg type: it is always REORGANIZE_OBJECTS,
   * a colon and space, then STEP_TYPE.
   */
  public String getHeaderSelectReorgTypeStep()
  {
    if (m_headerSelectReorgTypeStep == null)
      m_headerSelectReorgTypeStep =
        ResourceBundle.getBundle(DBMsg.class.getName(), getLocale()).
          getString("REORGANIZE_OBJECTS") + ": " +
        ResourceBundle.getBundle(ReorgMsg.class.getName(), getLocale()).
          getString("STEP_TYPE");
    return m_headerSelectReorgTypeStep;
  }

  /**
   * Builds the header first through its getter, which also fills the header cache, then formats it
   * into the shared TITLE pattern; the other title getters below follow the same two steps.
   */
  public String getTitleSelectReorgTypeStep()
  {
    if (m_titleSelectReorgTypeStep == null)
    {
      Object args[] = new Object[1];
      args[0] = getHeaderSelectReorgTypeStep();
      m_titleSelectReorgTypeStep = MessageFormat.format(
        ResourceBundle.getBundle(SDKUIMsg.class.getName(), getLocale()).
          getString("TITLE"), args);
    }
    return m_titleSelectReorgTypeStep;
  }

  private String m_headerSelectSchemaObjectsStep = null;
  private String m_titleSelectSchemaObjectsStep = null;

  /**
   * Same prefix as the type-selection header, with the STEP_OBJECTS suffix; it does not branch on
   * the reorg type.
   */
  public String getHeaderSelectSchemaObjectsStep()
  {
    if (m_headerSelectSchemaObjectsStep == null)
      m_headerSelectSchemaObjectsStep =
        ResourceBundle.getBundle(DBMsg.class.getName(), getLocale()).
          getString("REORGANIZE_OBJECTS") + ": " +
        ResourceBundle.getBundle(ReorgMsg.class.getName(), getLocale()).
          getString("STEP_OBJECTS");
    return m_headerSelectSchemaObjectsStep;
  }

  public String getTitleSelectSchemaObjectsStep()
  {
    if (m_titleSelectSchemaObjectsStep == null)
    {
      Object args[] = new Object[1];
      args[0] = getHeaderSelectSchemaObjectsStep();
      m_titleSelectSchemaObjectsStep = MessageFormat.format(
        ResourceBundle.getBundle(SDKUIMsg.class.getName(), getLocale()).
          getString("TITLE"), args);
    }
    return m_titleSelectSchemaObjectsStep;
  }

  private String m_headerSelectTablespaceStep = null;
  private String m_titleSelectTablespaceStep = null;

  /**
   * Make-local gets MAKE_TBSP_LOCALLY_MANAGED with STEP_TABLESPACE; every other type, including an
   * unknown one, gets the REORGANIZE_OBJECTS and STEP_OBJECTS text, the same as
   * getHeaderSelectSchemaObjectsStep.
   */
  public String getHeaderSelectTablespaceStep()
  {
    if (m_headerSelectTablespaceStep == null)
    {
      if (m_reorgType.equals(REORG_TYPE_MAKE_LOCAL))
        m_headerSelectTablespaceStep =
          ResourceBundle.getBundle(DBMsg.class.getName(), getLocale()).
            getString("MAKE_TBSP_LOCALLY_MANAGED") + ": " +
          ResourceBundle.getBundle(ReorgMsg.class.getName(), getLocale()).
            getString("STEP_TABLESPACE");
      else
        m_headerSelectTablespaceStep =
          ResourceBundle.getBundle(DBMsg.class.getName(), getLocale()).
            getString("REORGANIZE_OBJECTS") + ": " +
          ResourceBundle.getBundle(ReorgMsg.class.getName(), getLocale()).
            getString("STEP_OBJECTS");
    }
    return m_headerSelectTablespaceStep;
  }

  /**
   * The title's wording follows whichever branch the header took on its first call.
   */
  public String getTitleSelectTablespaceStep()
  {
    if (m_titleSelectTablespaceStep == null)
    {
      Object args[] = new Object[1];
      args[0] = getHeaderSelectTablespaceStep();
      m_titleSelectTablespaceStep = MessageFormat.format(
        ResourceBundle.getBundle(SDKUIMsg.class.getName(), getLocale()).
        getString("TITLE"), args);
    }
    return m_titleSelectTablespaceStep;
  }

  private String m_headerOptionsStep = null;
  private String m_titleOptionsStep = null;

  /**
   * Builds the header in two steps: a type-dependent prefix ending in ": ", then the STEP_OPTIONS
   * suffix, so both branches share one suffix lookup.
   */
  public String getHeaderOptionsStep()
  {
    if (m_headerOptionsStep == null)
    {
      if (m_reorgType.equals(REORG_TYPE_MAKE_LOCAL))
        m_headerOptionsStep =
          ResourceBundle.getBundle(DBMsg.class.getName(), getLocale()).
            getString("MAKE_TBSP_LOCALLY_MANAGED") + ": ";
      else
        m_headerOptionsStep =
          ResourceBundle.getBundle(DBMsg.class.getName(), getLocale()).
            getString("REORGANIZE_OBJECTS") + ": ";

      // append appropriate suffix
      m_headerOptionsStep = m_headerOptionsStep +
        ResourceBundle.getBundle(ReorgMsg.class.getName(), getLocale()).
          getString("STEP_OPTIONS");
    }
    return m_headerOptionsStep;
  }

  public String getTitleOptionsStep()
  {
    if (m_titleOptionsStep == null)
    {
      Object args[] = new Object[1];
      args[0] = getHeaderOptionsStep();
      m_titleOptionsStep = MessageFormat.format(
        ResourceBundle.getBundle(SDKUIMsg.class.getName(), getLocale()).
        getString("TITLE"), args);
    }
    return m_titleOptionsStep;
  }

  private String m_headerGenerateScript = null;
  private String m_titleGenerateScript = null;

  /**
   * Uses a single ReorgMsg key with no "prefix: " part, choosing the conversion-script key for
   * make-local and the reorg-script key otherwise.
   */
  public String getHeaderGenerateScript()
  {
    if (m_headerGenerateScript == null)
    {
      if (m_reorgType.equals(REORG_TYPE_MAKE_LOCAL))
        m_headerGenerateScript =
          ResourceBundle.getBundle(ReorgMsg.class.getName(), getLocale()).
          getString("HDR_GEN_CNVRT_SCR");
      else
        m_headerGenerateScript =
          ResourceBundle.getBundle(ReorgMsg.class.getName(), getLocale()).
          getString("HDR_GEN_REORG_SCR");
    }
    return m_headerGenerateScript;
  }

  /**
   * Formats the script header into the TITLE pattern and caches it after the first call.
   */
  public String getTitleGenerateScript()
  {
    if (m_titleGenerateScript == null)
    {
      Object args[] = new Object[1];
      args[0] = getHeaderGenerateScript();
      m_titleGenerateScript = MessageFormat.format(
        ResourceBundle.getBundle(SDKUIMsg.class.getName(), getLocale()).
        getString("TITLE"), args);
    }
    return m_titleGenerateScript;
  }

  private String m_headerImpactReportStep = null;
  private String m_titleImpactReportStep = null;

  /**
   * Same prefix-then-suffix construction as the options header, with IMPACT_REPORT as the suffix.
   */
  public String getHeaderImpactReportStep()
  {
    if (m_headerImpactReportStep == null)
    {
      if (m_reorgType.equals(REORG_TYPE_MAKE_LOCAL))
        m_headerImpactReportStep =
          ResourceBundle.getBundle(DBMsg.class.getName(), getLocale()).
            getString("MAKE_TBSP_LOCALLY_MANAGED") + ": ";
      else
        m_headerImpactReportStep =
          ResourceBundle.getBundle(DBMsg.class.getName(), getLocale()).
            getString("REORGANIZE_OBJECTS") + ": ";

      // append appropriate suffix
      m_headerImpactReportStep = m_headerImpactReportStep +
        ResourceBundle.getBundle(ReorgMsg.class.getName(), getLocale()).
          getString("IMPACT_REPORT");
    }
    return m_headerImpactReportStep;
  }

  /**
   * Formats the impact-report header into the TITLE pattern and caches it after the first call.
   */
  public String getTitleImpactReportStep()
  {
    if (m_titleImpactReportStep == null)
    {
      Object args[] = new Object[1];
      args[0] = getHeaderImpactReportStep();
      m_titleImpactReportStep = MessageFormat.format(
        ResourceBundle.getBundle(SDKUIMsg.class.getName(), getLocale()).
        getString("TITLE"), args);
    }
    return m_titleImpactReportStep;
  }

  private String m_headerScheduleStep = null;
  private String m_titleScheduleStep = null;

  /**
   * Same prefix-then-suffix construction, with STEP_SCHEDULE as the suffix.
   */
  public String getHeaderScheduleStep()
  {
    if (m_headerScheduleStep == null)
    {
      if (m_reorgType.equals(REORG_TYPE_MAKE_LOCAL))
        m_headerScheduleStep =
          ResourceBundle.getBundle(DBMsg.class.getName(), getLocale()).
            getString("MAKE_TBSP_LOCALLY_MANAGED") + ": ";
      else
        m_headerScheduleStep =
          ResourceBundle.getBundle(DBMsg.class.getName(), getLocale()).
            getString("REORGANIZE_OBJECTS") + ": ";

      // append appropriate suffix
      m_headerScheduleStep = m_headerScheduleStep +
        ResourceBundle.getBundle(ReorgMsg.class.getName(), getLocale()).
          getString("STEP_SCHEDULE");
    }
    return m_headerScheduleStep;
  }

  /**
   * Formats the schedule header into the TITLE pattern and caches it after the first call.
   */
  public String getTitleScheduleStep()
  {
    if (m_titleScheduleStep == null)
    {
      Object args[] = new Object[1];
      args[0] = getHeaderScheduleStep();
      m_titleScheduleStep = MessageFormat.format(
        ResourceBundle.getBundle(SDKUIMsg.class.getName(), getLocale()).
        getString("TITLE"), args);
    }
    return m_titleScheduleStep;
  }

  private String m_headerReviewStep = null;
  private String m_titleReviewStep = null;

  /**
   * Same prefix-then-suffix construction, with STEP_REVIEW as the suffix.
   */
  public String getHeaderReviewStep()
  {
    if (m_headerReviewStep == null)
    {
      if (m_reorgType.equals(REORG_TYPE_MAKE_LOCAL))
        m_headerReviewStep =
          ResourceBundle.getBundle(DBMsg.class.getName(), getLocale()).
            getString("MAKE_TBSP_LOCALLY_MANAGED") + ": ";
      else
        m_headerReviewStep =
          ResourceBundle.getBundle(DBMsg.class.getName(), getLocale()).
            getString("REORGANIZE_OBJECTS") + ": ";

      // append appropriate suffix
      m_headerReviewStep = m_headerReviewStep +
        ResourceBundle.getBundle(ReorgMsg.class.getName(), getLocale()).
          getString("STEP_REVIEW");
    }
    return m_headerReviewStep;
  }

  /**
   * Formats the review header into the TITLE pattern and caches it after the first call.
   */
  public String getTitleReviewStep()
  {
    if (m_titleReviewStep == null)
    {
      Object args[] = new Object[1];
      args[0] = getHeaderReviewStep();
      m_titleReviewStep = MessageFormat.format(
        ResourceBundle.getBundle(SDKUIMsg.class.getName(), getLocale()).
          getString("TITLE"), args);
    }
    return m_titleReviewStep;
  }

// Header and Title:  Set Object Attributes page
private String m_headerAttrTablespace = null;
private String m_titleAttrTablespace = null;

/**
 * Make-local reads HDR_TABLESPACE_SET_ATTR; any other type reads HDR_OBJECTS_SET_ATTR, the same
 * key getHeaderAttrSchemaObj uses.
 */
public String getHeaderAttrTablespace()
{
  if (m_headerAttrTablespace == null)
  {
    if (m_reorgType.equals(REORG_TYPE_MAKE_LOCAL))
      m_headerAttrTablespace =
        ResourceBundle.getBundle(ReorgMsg.class.getName(), getLocale()).
          getString("HDR_TABLESPACE_SET_ATTR");
    else
      m_headerAttrTablespace =
        ResourceBundle.getBundle(ReorgMsg.class.getName(), getLocale()).
          getString("HDR_OBJECTS_SET_ATTR");
  }
  return m_headerAttrTablespace;
}

  /**
   * Formats the attribute header into the TITLE pattern and caches it after the first call.
   */
  public String getTitleAttrTablespace()
  {
    if (m_titleAttrTablespace == null)
    {
      Object args[] = new Object[1];
      args[0] = getHeaderAttrTablespace();
      m_titleAttrTablespace = MessageFormat.format(
        ResourceBundle.getBundle(SDKUIMsg.class.getName(), getLocale()).
          getString("TITLE"), args);
    }
    return m_titleAttrTablespace;
  }

  private String m_headerSaveScript = null;
  private String m_titleSaveScript = null;

  /**
   * Joins two ReorgMsg strings, STEP_REVIEW and SAVE_FULL_SCRIPT, with ": "; it does not depend on
   * the reorg type.
   */
  public String getHeaderSaveScript()
  {
    if (m_headerSaveScript == null)
    {
      m_headerSaveScript =
        ResourceBundle.getBundle(ReorgMsg.class.getName(), getLocale()).
          getString("STEP_REVIEW") + ": " +
        ResourceBundle.getBundle(ReorgMsg.class.getName(), getLocale()).
          getString("SAVE_FULL_SCRIPT");
    }
    return m_headerSaveScript;
  }

  /**
   * Formats the save-script header into the TITLE pattern and caches it after the first call.
   */
  public String getTitleSaveScript()
  {
    if (m_titleSaveScript == null)
    {
      Object args[] = new Object[1];
      args[0] = getHeaderSaveScript();
      m_titleSaveScript = MessageFormat.format(
        ResourceBundle.getBundle(SDKUIMsg.class.getName(), getLocale()).
          getString("TITLE"), args);
    }
    return m_titleSaveScript;
  }


  // Add object page
  private String m_headerAddSchemaObjects = null;
  private String m_titleAddSchemaObjects = null;

  /**
   * A single fixed key, HDR_OBJECTS_ADD, independent of the reorg type.
   */
  public String getHeaderAddSchemaObjects()
  {
    if (m_headerAddSchemaObjects == null)
    {
      m_headerAddSchemaObjects =
        ResourceBundle.getBundle(ReorgMsg.class.getName(), getLocale()).
          getString("HDR_OBJECTS_ADD");
    }
    return m_headerAddSchemaObjects;
  }

  /**
   * Formats the add-objects header into the TITLE pattern and caches it after the first call.
   */
  public String getTitleAddSchemaObjects()
  {
    if (m_titleAddSchemaObjects == null)
    {
      Object args[] = new Object[1];
      args[0] = getHeaderAddSchemaObjects();
      m_titleAddSchemaObjects = MessageFormat.format(
        ResourceBundle.getBundle(SDKUIMsg.class.getName(), getLocale()).
          getString("TITLE"), args);
    }
    return m_titleAddSchemaObjects;
  }

  // set Attribute by Filter page
  private String m_headerSetAttributesByType = null;
  private String m_titleSetAttributesByType = null;

  /**
   * A single fixed key, HDR_OBJECTS_BY_TYPE, independent of the reorg type.
   */
  public String getHeaderSetAttributesByType()
  {
    if (m_headerSetAttributesByType == null)
    {
      m_headerSetAttributesByType =
        ResourceBundle.getBundle(ReorgMsg.class.getName(), getLocale()).
          getString("HDR_OBJECTS_BY_TYPE");
    }
    return m_headerSetAttributesByType;
  }

  /**
   * Formats the by-type header into the TITLE pattern and caches it after the first call.
   */
  public String getTitleSetAttributesByType()
  {
    if (m_titleSetAttributesByType == null)
    {
      Object args[] = new Object[1];
      args[0] = getHeaderSetAttributesByType();
      m_titleSetAttributesByType = MessageFormat.format(
        ResourceBundle.getBundle(SDKUIMsg.class.getName(), getLocale()).
          getString("TITLE"), args);
    }
    return m_titleSetAttributesByType;
  }

  // set_attr
  private String m_headerAttrSchemaObj = null;
  private String m_titleAttrSchemaObj = null;

  /**
   * These strings are the only values the type checks recognize, and all comparisons use equals,
   * so case and spelling must match exactly.
   */
  public static final String REORG_TYPE_SCHEMA_OBJ = "schemaObj";  // Reorg -> Tables/Indexes...
  public static final String REORG_TYPE_SCHEMA = "schema";          // Reorg -> Entire Schema
  public static final String REORG_TYPE_TABLESPACE = "tablespace";  // Reorg -> Entire Tablespace
  public static final String REORG_TYPE_MAKE_LOCAL = "makeLocal";   // Make tablespace Locally Managed

  // header and title: Set Schema Object Attributes dialog
  public String getHeaderAttrSchemaObj()
  {
    // Always HDR_OBJECTS_SET_ATTR, whatever the reorg type, unlike getHeaderAttrTablespace.
    if (m_headerAttrSchemaObj == null)
    {
      m_headerAttrSchemaObj =
        ResourceBundle.getBundle(ReorgMsg.class.getName(), getLocale()).
          getString("HDR_OBJECTS_SET_ATTR");
    }
    return m_headerAttrSchemaObj;
  }

  /**
   * Formats the schema-object attribute header into the TITLE pattern and caches it after the
   * first call.
   */
  public String getTitleAttrSchemaObj()
  {
    if (m_titleAttrSchemaObj == null)
    {
      Object args[] = new Object[1];
      args[0] = getHeaderAttrSchemaObj();
      m_titleAttrSchemaObj = MessageFormat.format(
        ResourceBundle.getBundle(SDKUIMsg.class.getName(), getLocale()).
          getString("TITLE"), args);
    }
    return m_titleAttrSchemaObj;
  }

  // General page
  public String getHeaderAttrSchemaObjGeneral()
  { return getHeaderAttrSchemaObj(); }
  /**
   * The General, Storage and Dependents pages and the schema attribute dialog all delegate to
   * getHeaderAttrSchemaObj and getTitleAttrSchemaObj, so they share one cached pair of strings.
   */
  public String getTitleAttrSchemaObjGeneral()
  { return getTitleAttrSchemaObj(); }

  // Storage page
  public String getHeaderAttrSchemaObjStorage()
  { return getHeaderAttrSchemaObj(); }
  /**
   * Returns the same cached title as the General page.
   */
  public String getTitleAttrSchemaObjStorage()
  { return getTitleAttrSchemaObj(); }

  // Dependents page
  public String getHeaderAttrSchemaObjDependents()
  { return getHeaderAttrSchemaObj(); }
  /**
   * Returns the same cached title as the General and Storage pages.
   */
  public String getTitleAttrSchemaObjDependents()
  { return getTitleAttrSchemaObj(); }


// Set Schema Attr dialog uses the same header and title as Set Schema Obj
public String getHeaderSchemaAttr() { return getHeaderAttrSchemaObj(); }
/**
 * Also delegates, so it shares the cached schema-object attribute title.
 */
public String getTitleSchemaAttr() { return getTitleAttrSchemaObj(); }


  /**
   * Default type, used by getSelectedIndex and the label getters until setNewReorgType is called.
   */
  private String m_reorgType = REORG_TYPE_SCHEMA_OBJ;

  /**
   * Stores the type and then translates it for ReorgBean: tablespace becomes "t", makeLocal "c",
   * schema "s", and schemaObj or any unrecognized string becomes "o". Header and title caches
   * built earlier are not cleared by this call.
   */
  public void setNewReorgType(String reorgType)
  {
    m_reorgType = reorgType;

    // pass along to ReorgBean
    if (m_reorgType.equals(REORG_TYPE_TABLESPACE))
      m_reorgBean.setReorgType("t");
    else if (m_reorgType.equals(REORG_TYPE_MAKE_LOCAL))
      m_reorgBean.setReorgType("c");
    else if (m_reorgType.equals(REORG_TYPE_SCHEMA))
      m_reorgBean.setReorgType("s");
    else
      m_reorgBean.setReorgType("o");
  }
  /**
   * Returns the string as stored, even if it is not one of the four constants.
   */
  public String getNewReorgType() { return m_reorgType; }

  /**
   * True for the three reorganize types; false for makeLocal and for any unrecognized string.
   */
  public boolean isTypeReorganize()
  {
    return (m_reorgType.equals(REORG_TYPE_SCHEMA_OBJ) ||
            m_reorgType.equals(REORG_TYPE_SCHEMA) ||
            m_reorgType.equals(REORG_TYPE_TABLESPACE));
  }
  /**
   * Narrower than isTypeReorganize: it excludes the whole-tablespace type.
   */
  public boolean isTypeReorgObjects()
  {
    return (m_reorgType.equals(REORG_TYPE_SCHEMA_OBJ) ||
            m_reorgType.equals(REORG_TYPE_SCHEMA));
  }
  public boolean isTypeReorgSchema()
  { return (m_reorgType.equals(REORG_TYPE_SCHEMA)); }
  public boolean isTypeReorgTablespace()
  { return (m_reorgType.equals(REORG_TYPE_TABLESPACE)); }
  public boolean isTypeMakeLocal()
  { return (m_reorgType.equals(REORG_TYPE_MAKE_LOCAL)); }

  /**
   * Returns an empty string for schemaObj and unknown types, since only the schema, tablespace and
   * make-local flows have a selection page with instructions.
   */
  public String getSelectTbspcInstructions()
  {
    String instructions = "";

    if (m_reorgType.equals(REORG_TYPE_SCHEMA))
      instructions = ResourceBundle.getBundle(ReorgMsg.class.getName(), getLocale()).
          getString("SELECT_SCHEMA");
    else if (m_reorgType.equals(REORG_TYPE_TABLESPACE))
      instructions = ResourceBundle.getBundle(ReorgMsg.class.getName(), getLocale()).
          getString("SELECT_TBSPC");
    else if (m_reorgType.equals(REORG_TYPE_MAKE_LOCAL))
      instructions = ResourceBundle.getBundle(ReorgMsg.class.getName(), getLocale()).
          getString("SELECT_CNVRT_TBSPC");

    return instructions;
  }

  // indicates whether the process is in progress
  private boolean m_inProgress = false;
  /**
   * Only stored and returned here; nothing in this class reads it to change behaviour.
   */
  public void setProcessInProgress(boolean value) { m_inProgress = value; }
  public boolean getProcessInProgress() { return m_inProgress; }

  /**
   * Pairs with getObjectValue: schemaObj gets the SCHEMA_OBJECTS label, schema gets SCHEMA, and
   * every other type, makeLocal included, gets TABLESPACE.
   */
  public String getObjectLabel()
  {
    String label = "";

    if (m_reorgType.equals(REORG_TYPE_SCHEMA_OBJ))
      label = ResourceBundle.getBundle(ReorgMsg.class.getName(), getLocale()).
        getString("SCHEMA_OBJECTS");
    else if (m_reorgType.equals(REORG_TYPE_SCHEMA))
      label = ResourceBundle.getBundle(ReorgMsg.class.getName(), getLocale()).
        getString("SCHEMA");
    else
      label = ResourceBundle.getBundle(ReorgMsg.class.getName(), getLocale()).
        getString("TABLESPACE");

    return label;
  }
  /**
   * Follows the same three branches as getObjectLabel. For schemaObj it gives the row count of the
   * selected table as decimal text, so 3 selected rows yield "3"; tablespace, makeLocal and
   * unknown types all read the tablespace name.
   */
  public String getObjectValue()
  {
    String value = "";

    if (m_reorgType.equals(REORG_TYPE_SCHEMA_OBJ))
      value = String.valueOf(m_reorgBean.getSelectedTable().getRowCount());
    else if (m_reorgType.equals(REORG_TYPE_SCHEMA))
      value = m_reorgBean.getSchemaName();
    else
      value = m_reorgBean.getTablespaceName();

    return value;
  }

  private String m_headerProcessingPage = null;
  private String m_titleProcessingPage = null;

  /**
   * A fixed REORG_SCHEMA_HDR key, independent of the reorg type.
   */
  public String getHeaderProcessingPage()
  {
    if (m_headerProcessingPage == null)
    {
      m_headerProcessingPage =
        ResourceBundle.getBundle(ReorgMsg.class.getName(), getLocale()).
          getString("REORG_SCHEMA_HDR");
    }
    return m_headerProcessingPage;
  }

  /**
   * Formats the processing-page header into the TITLE pattern and caches it after the first call.
   */
  public String getTitleProcessingPage()
  {
    if (m_titleProcessingPage == null)
    {
      Object args[] = new Object[1];
      args[0] = getHeaderProcessingPage();
      m_titleProcessingPage = MessageFormat.format(
        ResourceBundle.getBundle(SDKUIMsg.class.getName(), getLocale()).
          getString("TITLE"), args);
    }
    return m_titleProcessingPage;
  }

  private String m_infoProcessingPage = null;

  /**
   * Body text for the processing page, not a header, so it is not wrapped in the TITLE pattern.
   */
  public String getinfoProcessingPage()
  {
    if (m_infoProcessingPage == null)
    {
      m_infoProcessingPage =
        ResourceBundle.getBundle(ReorgMsg.class.getName(), getLocale()).
          getString("REORG_SCHEMA_INFO");
    }
    return m_infoProcessingPage;
  }

  // possible index values for the wizard progress steps
  private static final int INDEX_REORG_TYPE       = 0;
  /**
   * These seven values, 0 through 6, are the only results getSelectedIndex can return, with
   * INDEX_REORG_TYPE (0) also serving as its fallback.
   */
  private static final int INDEX_SELECT_OBJECTS   = 1;
  private static final int INDEX_SELECT_TABLESPACE = 2;
  private static final int INDEX_OPTIONS          = 3;
  private static final int INDEX_IMPACT_REPORT    = 4;
  private static final int INDEX_SCHEDULE         = 5;
  private static final int INDEX_REVIEW           = 6;
}
