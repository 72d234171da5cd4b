/*
 * Holds the settings of one trigger (owner schema, target object and its type, firing events,
 * timing, row options, WHEN condition, body and PL/SQL object errors) and decides whether two such
 * sets differ. diff casts both Attributes to this class and checks fields in a fixed order,
 * returning true at the first difference and false only when every check passes. The events Vector
 * is filled by addEvent and removeEvent and by the paired isX/setX methods for INSERT, DELETE and
 * UPDATE, and diff then compares it without regard to order. clone hands back a copy whose
 * containers can be edited without changing this object.
 */
package oracle.sysman.emo.adm.schema.srctype.trigger;

import java.util.Vector;

import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emo.adm.schema.SchemaAttributes;
import oracle.sysman.emo.adm.schema.srctype.plsqlobject.PLSqlObjectError;

/**
 * Holds the editable state of one trigger; setDefault gives every String field "" and every list a
 * fresh empty instance, so the equals calls in diff never see null unless a setter stores one.
 */
public class TriggerAttributes extends SchemaAttributes
{
  String onSchema;
  String onObject;
  /**
   * Compared against the Trigger type constants; its value decides which groups of fields diff
   * compares.
   */
  String objectType;
  /**
   * Holds event names as Strings. The isX/setX methods match them case-sensitively, while
   * removeEvent ignores case.
   */
  Vector events ;
  boolean replace;
  boolean enable;
  String triggerBody;
  String source;
  short beforeAfterInsteadof;
  boolean onUpdateColsNeedRefresh;
  TriggerOnUpdColumnList onUpdColumns;
  /**
   * Not compared by diff, but clone gives it fresh TriggerEvent objects.
   */
  TriggerEventList schmDbEventList;
  boolean forEachRow;
  String oldRef;
  String newRef;
  String condition;

  boolean valid;
  /**
   * getErrorsString casts every element to PLSqlObjectError, so anything else stored here makes it
   * throw ClassCastException.
   */
  Vector errors;
  
  public String xsrfToken = " ";


  public TriggerAttributes()
  {
    events = new Vector();
    // Besides this class's fields, setDefault also resets name and m_schemaName from
    // SchemaAttributes; xsrfToken is left as initialised.
    this.setDefault();
  }
/////////// static funcs ///////////
  public static boolean diff(Attributes _attr1, Attributes _attr2)
  {
    // Both arguments must be TriggerAttributes, otherwise the cast throws ClassCastException.
    TriggerAttributes a1 = (TriggerAttributes) _attr1;
    TriggerAttributes a2 = (TriggerAttributes) _attr2;

    // String checks are case-sensitive, so "HR" against "hr" counts as a change.
    if (!a1.m_schemaName.equals(a2.m_schemaName))
    {
      return true;
    }

    if (!a1.onSchema.equals(a2.onSchema))
    {
      return true;
    }

    if (!a1.onObject.equals(a2.onObject))
    {
      return true;
    }

    if (!a1.objectType.equals(a2.objectType))
    {
      return true;
    }

    // The event count is checked for every object type, even types the later event-name block
    // skips.
    if (a1.events.size() != a2.events.size())
    {
      return true;
    }

    // Carriage returns are removed first so a body edited with CRLF line endings compares equal to
    // the same text with LF only.
    String source1 = yankUnwantedChar(a1.triggerBody, '\r');
    String source2 = yankUnwantedChar(a2.triggerBody, '\r');
    if (!source1.equals(source2))
    {
      return true;
    }

    if (a1.beforeAfterInsteadof != a2.beforeAfterInsteadof)
    {
      return true;
    }

    // Row options are only compared for TABLE and VIEW, and the WHEN condition only for TABLE,
    // based on a1's type alone.
    if (a1.objectType.equals(Trigger.TABLE) ||
        a1.objectType.equals(Trigger.VIEW))
    {
      if (a1.forEachRow != a2.forEachRow)
      {
        return true;
      }
      if (!a1.oldRef.equals(a2.oldRef))
      {
        return true;
      }
      if (!a1.newRef.equals(a2.newRef))
      {
        return true;
      }

      if (a1.objectType.equals(Trigger.TABLE))
      {
        if (!a1.condition.equals(a2.condition))
        {
          return true;
        }
      }
    }

    // Because unequal object types already returned true above, both types are the same here, so
    // the a2 test always agrees with the a1 test.
    if ((a1.objectType.equals(Trigger.TABLE)) &&
        (a2.objectType.equals(Trigger.TABLE)))
    {
      int colSize1 = a1.onUpdColumns.size();
      int colSize2 = a2.onUpdColumns.size();
      if (colSize1 != colSize2)
      {
        return true;
      }
      else
      {
        // Order-insensitive match: each column of a1 must appear somewhere in a2 with the same
        // fireTrigger flag. With equal sizes, duplicates can hide a difference, e.g. [A,A] against
        // [A,B] reports no change.
        int size = colSize1;
        for (int i=0; i < size; i++)
        {
          TriggerOnUpdColumn col1 = a1.onUpdColumns.columnAt(i);
          boolean found = false;
          for (int j=0; j < size; j++)
          {
            TriggerOnUpdColumn col2 = a2.onUpdColumns.columnAt(j);
            // Uses TriggerOnUpdColumn's overloaded equals, which needs equal names and equal
            // fireTrigger flags. The same column with a flipped flag therefore counts as a change.
            if (col1.equals(col2))
            {
              found = true;
            }
          }

          if (!found)
          {
            return true;
          }
        }
      }
    }




    // Since both types are equal by now, this holds for SCHEMA, DATABASE, PLUGGABLE_DATABASE,
    // TABLE and VIEW. For any other type only the event count from earlier is compared.
    if ((a1.isSchemaOrDatabaseObjType() && a2.isSchemaOrDatabaseObjType()) ||
        (a1.isTableOrViewObjType() && a2.isTableOrViewObjType()))
    {
      int eventSize1 = a1.events.size();
      int eventSize2 = a2.events.size();
      if (eventSize1 != eventSize2)
      {
        return true;
      }
      else
      {
        if(a1.beforeAfterInsteadof != a2.beforeAfterInsteadof)
        {
          return true;
        }
        // Same order-insensitive check as for columns, applied to event names.
        int size = eventSize1;
        String event1, event2;
        for (int i=0; i < size; i++)
        {
          event1 = (String)a1.events.elementAt(i);
          boolean found = false;
          for (int j=0; j < size; j++)
          {
            event2 =(String) a2.events.elementAt(j);
            // Names are compared case-sensitively, so "insert" against "INSERT" reports a change.
            if (event1.equals(event2))
            {
              found = true;
            }
          }

          if (!found)
          {
            return true;
          }
        }
      }
    }

    // name, replace, enable, source, schmDbEventList, valid and errors are never compared. Two
    // triggers differing only in name, for example, give false.
    return false;
  }
///////////////////////////////////

/////////////// Functions///////////////
  public boolean isSchemaOrDatabaseObjType()
  {
    // Throws NullPointerException if objectType is null. setDefault sets it to TABLE.
    return (objectType.equals(Trigger.SCHEMA) ||
            objectType.equals(Trigger.DATABASE) ||
            objectType.equals(Trigger.PLUGGABLE_DATABASE));
  }

  public boolean isTableOrViewObjType()
  {
    return (objectType.equals(Trigger.TABLE) ||
            objectType.equals(Trigger.VIEW));
  }


  private static String yankUnwantedChar(String _origValue,char _char)
  {
      return SearchKeyUtils.yankCharFromString(_origValue, _char);
  }

  private void setDefault()
  {
    name = "";
    m_schemaName = "";
    onSchema = "";
    onObject = "";
    // With TABLE as the default, a fresh object takes part in the row-option, condition and column
    // checks of diff.
    objectType = Trigger.TABLE;
    events = new Vector();
    replace = true;
    enable = false;
    triggerBody = "";
    source = "";
    // Stored and compared only as a number; 0 is the starting value.
    beforeAfterInsteadof = 0;
    onUpdateColsNeedRefresh = true;
    onUpdColumns = new TriggerOnUpdColumnList();
    schmDbEventList = new TriggerEventList();
    forEachRow = false;
    oldRef = "";
    newRef = "";
    condition = "";
    errors = new Vector();
    valid = true;
  }

  public boolean isValid() {return valid;}
  public void setValid(boolean valid) {this.valid = valid;}

  ////////////////////////////////////

  // Error handling
  public Vector getErrors()
  {
    return errors;
  }

  /**
   * Appends each error's text plus a newline. Two errors give "e1\ne2\n", and an empty list gives
   * "".
   */
  public String getErrorsString()
  {
    int count = errors.size();
    String errorString = new String();
    PLSqlObjectError curr;
    for (int i=0; i< count; i++)
    {
      curr = (PLSqlObjectError) errors.elementAt(i);
      errorString += curr.toString() + "\n";
    }
    return errorString;
  }
  //////////////////////////////
  
  public void addError(PLSqlObjectError error)
  {
    errors.addElement(error);
  }

  public void removeAllErrors()
  {
    errors.removeAllElements();
  }
  // End Error handling

  // Trigger Object Specific Functions
  public String getObjectName() {return name;}
  public void setObjectName(String name) {this.name = name;}

  public String getOnSchema() {return onSchema;}
  public void setOnSchema(String schema) {this.onSchema = schema;}

  public String getOnObject() {return onObject;}
  public void setOnObject(String obj) {this.onObject = obj;}

  public Vector getEvents()
  {
    return events;
  }
  /////////////////

  public void addEvent(String event)
  {
    // Any case of "error" is stored as "SERVERERROR". Other names are stored as given, and
    // duplicates are not rejected.
    if(event.equalsIgnoreCase("ERROR"))
    {
      event = "SERVERERROR";
    }
    events.addElement(event);
  }

  public void removeAllEvents ()
  {
    events.removeAllElements();
  }

  // Removes the first event matching the given name, ignoring case
  public void removeEvent(String _e)
  {
    int i=0;
    String e;
    int size=events.size();
    if (size > 0)
    {
      int index=-1;
      for (i=0; i<size; i++)
      {
        e=(String)events.elementAt(i);
        if(_e.equalsIgnoreCase(e))
        {
          index =  i;
          break;
        }
      }
      // With an empty list or no match, index stays -1 and the Vector is left unchanged.
      if (index !=-1)
      {
    	events.removeElementAt(index);  
      }
    }
    
  } 

  public boolean isReplace() {return replace;}
  public void setReplace(boolean _r) {this.replace = _r;}

  public boolean isEnable() {return enable;}
  public void setEnable(boolean _e) {this.enable = _e;}

  public String getTriggerBody() {return triggerBody;}
  public void setTriggerBody(String body) {this.triggerBody = body;}

  public short getBeforeAfterInsteadof() {return beforeAfterInsteadof;}
  public void setBeforeAfterInsteadof(short _b){beforeAfterInsteadof = _b;}

  public boolean getOnUpdateColsNeedRefresh(){return onUpdateColsNeedRefresh;}
  public void setOnUpdateColsNeedRefresh(boolean _o){onUpdateColsNeedRefresh = _o;}

  public boolean isForEachRow() {return forEachRow;}
  public void setForEachRow(boolean _f) { forEachRow = _f;}

  public TriggerOnUpdColumnList getOnUpdColumnList(){return onUpdColumns;}
  public void addColumnToOnUpdColumnList(String _column)
  {
    onUpdColumns.addColumn(new TriggerOnUpdColumn(_column));
  }

  public void addColumnToOnUpdColumnList(TriggerOnUpdColumn _column)
  {
    onUpdColumns.addColumn(_column);
  }

   public void removeAllColumnsFromOnUpdColumnList()
   {
     onUpdColumns.removeAllColumns();
   }

   public TriggerEventList getTriggerEventList()
   {
     return schmDbEventList;
   }

   public String getOldRef()
   {
     return oldRef;
   }

   public void setOldRef(String _oldRef)
   {
     oldRef = _oldRef;
   }

   public String getNewRef()
   {
     return newRef;
   }

   public void setNewRef(String _newRef)
   {
     newRef = _newRef;
   }

   public String getCondition()
   {
     return condition;
   }

   public void setCondition(String _condition)
   {
    condition = _condition;
   }
  
   ///////////////
   public boolean isInsert()
   {
        int i;

        // Exact match only, so an event added as "insert" through addEvent is not reported here.
        for (i=0; i<events.size(); i++)
        {
          String e = (String)events.elementAt(i);
          
          if (e.equals("INSERT"))
          {
            return true;
          }
        }

        return false;
   }

   public void setInsert(boolean _insert)
   {
    // Adding is skipped if "INSERT" is already present, so at most one copy is added here.
    int i;
    if(_insert)
    {
        if (!isInsert())
        {
            events.addElement("INSERT");
        }
    }
    else
    {
        // Removing while indexing forward skips the element that shifts into slot i, so of two
        // adjacent "INSERT" entries only the first goes.
        for (i=0; i<events.size(); i++)
        {
          String e = (String)events.elementAt(i);
          if (e.equals("INSERT"))
          {
                events.removeElementAt(i);
          }
        }
    }
   }

   public boolean isDelete()
   {
        int i;

        for (i=0; i<events.size(); i++)
        {
          String e = (String)events.elementAt(i);

          if (e.equals("DELETE"))
          {
            return true;
          }
        }

        return false;
   }

   public void setDelete(boolean _delete)
   {
     int i;
     if(_delete)
     {
        if (!isDelete())
        {
            events.addElement("DELETE");
        }
     }
     else
     {
        // Uses the same forward scan and removal as setInsert, here for "DELETE".
        for (i=0; i<events.size(); i++)
        {
          String e = (String)events.elementAt(i);
          if (e.equals("DELETE"))
          {
                events.removeElementAt(i);
          }
        }
     }
   }

   public boolean isUpdate()
   {
      int i;

      for (i=0; i<events.size(); i++)
      {
        String e = (String)events.elementAt(i);
        if (e.equals("UPDATE"))
        {
          return true;
        }
      }

      return false;
   }

   public void setUpdate(boolean _update)
   {
    int i;
    if(_update)
    {
        if (!isUpdate())
        {
            events.addElement("UPDATE");
        }
     }
    else
    {
        // Uses the same forward scan and removal as setInsert, here for "UPDATE".
        for (i=0; i<events.size(); i++)
        {
          String e = (String)events.elementAt(i);
          if (e.equals("UPDATE"))
          {
                events.removeElementAt(i);
          }
        }
     }

   }

  /**
   * Both lists and the events and errors Vectors are replaced with new containers so edits on the
   * copy do not change this object; the Strings in events are shared, which is harmless as they are
   * immutable.
   * The remaining fields are as copied by super.clone.
   */
  public Object clone()
  {
    TriggerAttributes attr = null;

    attr = (TriggerAttributes)super.clone();

    // If super.clone yields null, the copying is skipped and null is returned.
    if (attr != null)
    {
      attr.onSchema = this.onSchema;
      attr.onObject = this.onObject;
      attr.onUpdColumns = (TriggerOnUpdColumnList)this.onUpdColumns.clone();
      attr.schmDbEventList = (TriggerEventList)this.schmDbEventList.clone();
      // Vector.clone is shallow. The copied events hold the same String objects, and the copied
      // errors hold the same PLSqlObjectError objects as the original.
      attr.events = (Vector)this.events.clone();
      attr.errors = (Vector)this.errors.clone();
      attr.beforeAfterInsteadof = this.beforeAfterInsteadof;
    }

    return attr;
  }
}
