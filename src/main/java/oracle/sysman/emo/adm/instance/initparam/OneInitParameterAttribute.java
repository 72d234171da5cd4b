/*
 * Holds one initialization parameter as public fields that the table sources read, filter and edit
 * directly, with constants for isDynamic, editStatus and valueUniqueness.
 */
package oracle.sysman.emo.adm.instance.initparam;

import java.util.ArrayList;

public class OneInitParameterAttribute implements Cloneable
{
  public String name = "";
  public String sid = "";
  public String type = "";
  public String value = "";
  public String updateComment = "";
  public String displayValue = "";
  public boolean isDefault;
  /**
   * Holds one of the ISDYN constants. filterDynamic treats any nonzero value as dynamic, while the
   * running source shows only values above 0 as dynamic.
   */
  public int     isDynamic;
  public String  category;
  public  boolean isQuoted = false;
  public int historicalChanges = 0;
  public boolean isMultiValue = false;
  public boolean isReadOnly = false;
  public boolean isBasic = false;
  public boolean isSpecified = true;
  public String helpID;
  public String con_id = "0";
  public boolean isPDBModifiable = false; // false by default
  public String description ;

  public boolean hasValidParameterValues = false ;
  public ArrayList validParameterValues = null ;
  
  public short valueUniqueness = VALUE_NOLIMIT;

  public short editStatus = STATUS_EXISTING;
  public static final int ISDYN_ERROR     = -1 ;
  public static final int ISDYN_NOTDYNAMIC =  0 ;
  public static final int ISDYN_IMMEDIATE  =  1 ;
  public static final int ISDYN_DEFERRED   =  2 ;
  public static final short STATUS_EXISTING = 0;
  public static final short STATUS_NEW = 1;
  public static final short VALUE_NOLIMIT = 0;
  public static final short VALUE_UNIQUE = 1;
  public static final short VALUE_IDENTICAL = 2;

  /**
   * Makes a shallow copy that shares the validParameterValues list with the original. The class
   * implements Cloneable, so the empty catch is not reached.
   */
  public Object clone()
  {
    Object obj = null;

    try
    {
      obj = super.clone();
    }
    catch(CloneNotSupportedException cloneNotSupportedException)
    {
    }

    return obj;
  }
  /**
   * Copies only value-related state: name, type, category, isDynamic, isReadOnly, con_id and the
   * other unlisted fields keep their own values, and validParameterValues is shared, not copied.
   */
  public void copyValue(OneInitParameterAttribute att)
  {
     this.sid            = att.sid;
     this.value          = att.value;
     this.updateComment  = att.updateComment;
     this.displayValue   = att.displayValue;
     this.isDefault      = att.isDefault;
     this.editStatus     = att.editStatus;
     this.isSpecified    = att.isSpecified;
     this.historicalChanges = att.historicalChanges;
     this.isBasic        = att.isBasic;
     this.helpID         = att.helpID;
     this.hasValidParameterValues  = att.hasValidParameterValues ;
     this.validParameterValues     = att.validParameterValues ;
  }
}
