/*
 * Holds the form state for choosing database objects to add. That state covers a choice between
 * two localized selection modes, a schema list or single schema, one boolean flag per object type,
 * and the chosen objects, table columns and primary-key tables. getOptionSelected falls back to
 * the first entry of getSelectionOptions when blank, and isOption1 and isOption2 compare against
 * that same entry, so the locale must be set before the options are first built.
 * getSelectedObjectTypes turns the type flags into keyword strings, and reset clears part of the
 * selection between uses.
 */
package oracle.sysman.emo.dist.advRepl.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.advRepl.ARSetupMsg;

public class AddObjectBean
{

  /**
   * Index 0 is loaded from the SELECT_OBJECTS_ACROSS_SCHEMAS message and index 1 from
   * SELECT_OBJECTS_FROM_SCHEMA; isOption1 treats index 0 as the first mode.
   */
  private String[] selectionOptions;
  /**
   * Starts empty so that getOptionSelected reports the first selection option until a choice is
   * set.
   */
  private String optionSelected = "";
  private List schemas;
  private String singleSchema;
  /**
   * Overwritten by each isOption1 call, so the stored value only reflects the latest comparison.
   */
  private boolean option1;

  private boolean table,
                  view,
                  trigger,
                  index,
                  synonym,
                  function,
                  package1,
                  packagebody,
                  procedure,
                  sequence,
                  materializedView;
  
  private Locale locale;

  List selectedObjects = new ArrayList();

  public void setSelectionOptions(String[] selectionOptions)
  {
    this.selectionOptions = selectionOptions;
  }

  public String[] getSelectionOptions()
  {
    // Built once and then cached. ResourceBundle.getBundle rejects a null locale, so setLocale
    // must come before the first call unless setSelectionOptions already supplied the array.
    if (this.selectionOptions == null)
    {
      this.selectionOptions = new String[2];
      ResourceBundle rb  = ResourceBundle.getBundle(ARSetupMsg.class.getName(),getLocale());
      this.selectionOptions[0] = rb.getString("SELECT_OBJECTS_ACROSS_SCHEMAS");
      this.selectionOptions[1] = rb.getString("SELECT_OBJECTS_FROM_SCHEMA");
    }
    return this.selectionOptions;
  }

  public void setOptionSelected(String optionSelected)
  {
    this.optionSelected = optionSelected;
  }

  public String getOptionSelected()
  {
    // Empty or whitespace-only values map to the first option, e.g. "  " returns
    // getSelectionOptions()[0]; a null value is returned as null.
    if ((this.optionSelected != null) && ((this.optionSelected.trim()).equalsIgnoreCase("")))
    {
      return getSelectionOptions()[0];
    }

    return this.optionSelected;
  }

  public void setTable(boolean table)
  {
    this.table = table;
  }

  public boolean isTable()
  {
    return table;
  }

  public void setView(boolean view)
  {
    this.view = view;
  }

  public boolean isView()
  {
    return view;
  }

  public void setTrigger(boolean trigger)
  {
    this.trigger = trigger;
  }

  public boolean isTrigger()
  {
    return trigger;
  }

  public void setIndex(boolean index)
  {
    this.index = index;
  }

  public boolean isIndex()
  {
    return index;
  }

  public void setSynonym(boolean synonym)
  {
    this.synonym = synonym;
  }

  public boolean isSynonym()
  {
    return synonym;
  }

  public void setFunction(boolean function)
  {
    this.function = function;
  }

  public boolean isFunction()
  {
    return function;
  }

  public void setPackage1(boolean package1)
  {
    this.package1 = package1;
  }

  public boolean isPackage1()
  {
    return package1;
  }

  public void setPackagebody(boolean packageBody)
  {
    this.packagebody = packageBody;
  }

  public boolean isPackagebody()
  {
    return packagebody;
  }

  public void setProcedure(boolean procedure)
  {
    this.procedure = procedure;
  }

  public boolean isProcedure()
  {
    return procedure;
  }

  public void setSequence(boolean sequence)
  {
    this.sequence = sequence;
  }

  public boolean isSequence()
  {
    return sequence;
  }

  public void setOption1(boolean option1)
  {
     this.option1 = option1;
  }

  public boolean isOption1()
  {
    // The comparison ignores case. It needs a non-null optionSelected, so a null passed to the
    // setter fails here.
    if (getOptionSelected().equalsIgnoreCase(getSelectionOptions()[0]))
    {
      this.option1 = true;
    }
    else
    {
      this.option1 = false;
    }

    return this.option1;
  }

  /**
   * The opposite of isOption1, recomputed from optionSelected.
   */
  public boolean isOption2()
  {
    return !isOption1();
  }

  public void setSchemas(List schemas)
  {
    this.schemas = schemas;
  }

  public List getSchemas()
  {
    return schemas;
  }

  public void setSingleSchema(String singleSchema)
  {
    this.singleSchema = singleSchema;
  }

  public String getSingleSchema()
  {
    return singleSchema;
  }

  public void reset()
  {
    // Clears only the single schema, option1 and ten type flags; materializedView, schemas,
    // selectedObjects, the maps, missingPrimaryKey and locale keep their values.
    singleSchema  = "";
    option1       = false;
    table         = false;
    view          = false;
    trigger       = false;
    index         = false;
    synonym       = false;
    function      = false;
    package1      = false;
    packagebody   = false;
    procedure     = false;
    sequence      = false;
  }

  public boolean isObjectTypeSelected()
  {
    // True as soon as any one of the ten listed flags is set; materializedView is not consulted.
    if (!table && !view && !index && !trigger
         && !synonym && !function && !package1 && !packagebody
         && !procedure && !sequence)
    {
      return false;
    }

    return true;
  }

  public List getSelectedObjectTypes()
  {
    // Builds a new list on each call, in a fixed order regardless of the order flags were set;
    // e.g. table and sequence give [TABLE, SEQUENCE], and no flags give an empty list.
    List tmp = new ArrayList();

    if (table)
    {
      tmp.add("TABLE");
    }

    if (view)
    {
      tmp.add("VIEW");
    }

    if (index)
    {
      tmp.add("INDEX");
    }

    if (trigger)
    {
      tmp.add("TRIGGER");
    }

    if (synonym)
    {
      tmp.add("SYNONYM");
    }

    if (function)
    {
      tmp.add("FUNCTION");
    }

    if (package1)
    {
      tmp.add("PACKAGE");
    }

    // Adds two words with a space, the type keyword rather than the field name.
    if (packagebody)
    {
      tmp.add("PACKAGE BODY");
    }

    if (procedure)
    {
      tmp.add("PROCEDURE");
    }

    if (sequence)
    {
      tmp.add("SEQUENCE");
    }

    return tmp;
  }

  public void setSelectedObjects(List selectedObjects)
  {
    this.selectedObjects = selectedObjects;
  }

  public List getSelectedObjects()
  {
    return selectedObjects;
  }

  /**
   * Replaced whole by the setters; the getters return the held map itself, so changes a caller
   * makes show up here.
   */
  Map tableColumns = new HashMap();
  Map primaryKeyTables = new HashMap();
  boolean missingPrimaryKey;

  public void setPrimaryKeyTables(Map primaryKeyTables)
  {
    this.primaryKeyTables = primaryKeyTables;
  }

  public Map getPrimaryKeyTables()
  {
    return primaryKeyTables;
  }

  public void setMissingPrimaryKey(boolean missingPrimaryKey)
  {
    this.missingPrimaryKey = missingPrimaryKey;
  }

  public boolean isMissingPrimaryKey()
  {
    return missingPrimaryKey;
  }

  public boolean isNotMissingPrimaryKey()
  {
    return !missingPrimaryKey;
  }

  public void setTableColumns(Map tableColumns)
  {
    this.tableColumns = tableColumns;
  }

  public Map getTableColumns()
  {
    return tableColumns;
  }

  public void setMaterializedView(boolean materializedView)
  {
    this.materializedView = materializedView;
  }

  public boolean isMaterializedView()
  {
    return this.materializedView;
  }

  public Locale getLocale()
  {
      return locale;
  }

  public void setLocale(Locale locale)
  {
      this.locale = locale;
  }
}
