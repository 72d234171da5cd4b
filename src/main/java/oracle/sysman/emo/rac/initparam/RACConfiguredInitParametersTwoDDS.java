/*
 * Maps initialization-parameter attribute rows to table columns for a per-instance view, with a
 * layout chosen by database version. Below "10" there are nine columns: Instance, Name, Help,
 * Value, Type, Basic, Default, Dynamic, Category. From "10" on there are ten: Instance, Name,
 * Help, Value, Comments, Type, Constraint, Basic, Dynamic, Category. The constructor fills the
 * header array and then sets the comparator flags. The row getter, setter and read-only check each
 * repeat the same version test, so an index always means the same column as its header.
 */
package oracle.sysman.emo.rac.initparam;

import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emo.adm.instance.initparam.InitParametersAttributesList;
import oracle.sysman.emo.adm.instance.initparam.InitParametersTwoDDataSource;
import oracle.sysman.emo.adm.instance.initparam.OneInitParameterAttribute;

/**
 * The data source schema 
 */
public class RACConfiguredInitParametersTwoDDS extends InitParametersTwoDDataSource
{


  public  RACConfiguredInitParametersTwoDDS(
    InitParametersAttributesList paramsList, ResourceBundle msgBundle) 
  {
    super(paramsList, msgBundle);

    // compareVersion below zero means the version is lower than "10", which selects the older
    // nine-column layout.
    if (VersionUtil.compareVersion(getDBVersion(), "10") < 0) {
      columnNames = new String[9];
      int i = 0;
  
      // With no bundle, fixed English headers are used; otherwise each header is read by key, and
      // a missing key makes getString throw.
      if (msgBundle == null) {
        columnNames[i++] = "Instance";
        columnNames[i++] = "Name";
        columnNames[i++] = "Help";
        columnNames[i++] = "Value";
        columnNames[i++] = "Type";
        columnNames[i++] = "Basic";
        columnNames[i++] = "Default";
        columnNames[i++] = "Dynamic";
        columnNames[i++] = "Category";
      } else {
        columnNames[i++] = msgBundle.getString("INSTANCE");
        columnNames[i++] = msgBundle.getString("NAME");
        columnNames[i++] = msgBundle.getString("HELP");
        columnNames[i++] = msgBundle.getString("VALUE");
        columnNames[i++] = msgBundle.getString("TYPE");
        columnNames[i++] = msgBundle.getString("BASIC");
        columnNames[i++] = msgBundle.getString("DEFAULT");
        columnNames[i++] = msgBundle.getString("DYNAMIC");
        columnNames[i++] = msgBundle.getString("CATEGORY");
      }
    } else {
      columnNames = new String[10];
      int i = 0;
  
      if (msgBundle == null) {
        columnNames[i++] = "Instance";
        columnNames[i++] = "Name";
        columnNames[i++] = "Help";
        columnNames[i++] = "Value";
        columnNames[i++] = "Comments";
        columnNames[i++] = "Type";
        columnNames[i++] = "Constraint";
        columnNames[i++] = "Basic";
        columnNames[i++] = "Dynamic";
        columnNames[i++] = "Category";
      } else {
        columnNames[i++] = msgBundle.getString("INSTANCE");
        columnNames[i++] = msgBundle.getString("NAME");
        columnNames[i++] = msgBundle.getString("HELP");
        columnNames[i++] = msgBundle.getString("VALUE");
        columnNames[i++] = msgBundle.getString("COMMENTS");
        columnNames[i++] = msgBundle.getString("TYPE");
        columnNames[i++] = msgBundle.getString("CONSTRAINT");
        columnNames[i++] = msgBundle.getString("BASIC");
        columnNames[i++] = msgBundle.getString("DYNAMIC");
        columnNames[i++] = msgBundle.getString("CATEGORY");
      }
    }
    // Runs after columnNames is filled, so both layouts get their comparator flags set while the
    // instance is being built.
    initRowComparators();
  }

  private String [] columnNames = null; 

  /**
   * Applies the base comparators, then sets the flip flag on Instance (0) and Help (2). Before 10
   * it also sets it on Default and Dynamic (6, 7); from 10 on it sets it on Basic and Dynamic (7,
   * 8).
   */
  public void initRowComparators()
  {
    super.initRowComparators();

    setComparatorFlip(0, true);
    setComparatorFlip(2, true);

    if (VersionUtil.compareVersion(getDBVersion(), "10") < 0) {
      setComparatorFlip(6, true);
      setComparatorFlip(7, true);
    } else {
      setComparatorFlip(7, true);
      setComparatorFlip(8, true);
    }
  }

  public String[] getColumnNames() {
    return columnNames;
  }

  /**
   * Only Value (3), Instance (0) and, from 10 on, Comments (4) are written back, each cast to
   * String; a write to any other column is dropped.
   */
  public void setRowDataAt(Object row, int columnIndex, Object obj) {
    OneInitParameterAttribute att = (OneInitParameterAttribute)row;

    if ( columnIndex == 3 )  { //value
      att.value = (String)obj;
    } else if ( columnIndex == 0) { //instance(SID)
      att.sid = (String)obj;
    } else if  (columnIndex ==4 && 
               (VersionUtil.compareVersion(getDBVersion(), "10") >= 0))
    {
      //comments
      att.updateComment = (String)obj;
    }
    return;
  }

  /**
   * Starts from "" so the cell is blank for an unmatched index, a null helpID or an unmapped
   * uniqueness code. Values are shifted by the Comments column from 10 on, so Type moves from 4 to
   * 5.
   */
  public Object getRowDataAt(Object row, int columnIndex) {
    OneInitParameterAttribute att = (OneInitParameterAttribute)row;
    Object st = "";
    
    switch(columnIndex) {
    case 0 :
      st = att.sid;
      break;
    case 1 :
      st = att.name;
      break;
    case 2 : //help column
      if ( att.helpID != null) 
        st = att.helpID;
      break;
    case 3 :    
      st = att.value;
      break;
    case 4 :   //type before 10, comments from 10 on
      if (VersionUtil.compareVersion(getDBVersion(), "10") < 0) 
        st = att.type;
      else
        st = att.updateComment;
      break;
    case 5 :
      if (VersionUtil.compareVersion(getDBVersion(), "10") < 0) 
        st = new Boolean( att.isBasic);
      else
        st = att.type;
      break;
    case 6 :   //isDefault before 10, value uniqueness from 10 on
      if (VersionUtil.compareVersion(getDBVersion(), "10") < 0) 
        st = new Boolean( att.isDefault);
      else{ 
        // Maps uniqueness codes 0, 1 and 2 to labels. Any other code, such as 3, leaves the cell
        // as "".
        switch ( att.valueUniqueness)
        {
        case 0:
          st = "None";
          break;
        case 1:
          st = "Unique";
          break;
        case 2:
          st = "Identical";
         default: break;
        }
      }
      break;
   case 7: 
     if (VersionUtil.compareVersion(getDBVersion(), "10") < 0)  
       st = new Boolean( att.isDynamic >0 );
     else
       st = new Boolean( att.isBasic);
     break;
   case 8 :   // predefined or user defined
     if (VersionUtil.compareVersion(getDBVersion(), "10") < 0)  
     st =( getMsgBundle().getString( att.category) );
     else 
       st =  new Boolean( att.isDynamic >0 );
     break;
   case 9 :   // predefined or user defined
     st =( getMsgBundle().getString( att.category) );
     break;
   }
   return st;
  }

 
  /**
   * Value (3) and, from 10 on, Comments (4) follow the attribute's isReadOnly flag. Instance (0)
   * is editable only when editStatus is 1 and valueUniqueness is not 2 ("Identical"). Every other
   * column is read-only.
   */
  public boolean isRowReadOnlyAt(Object row, int columnIndex) {
    OneInitParameterAttribute att = (OneInitParameterAttribute)row;
    if (columnIndex == 3 ||  //value
      (columnIndex == 4 && //comments
       (VersionUtil.compareVersion(getDBVersion(), "10") >= 0))
       ) {
      return att.isReadOnly;
    } else if (columnIndex == 0) { //SID
         return ((att.editStatus != 1) || 
        (att.valueUniqueness == 2) );
    }

    return true;
  }


}
