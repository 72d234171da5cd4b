package oracle.sysman.emo.adm.storage.tmptbsgrp;

import java.util.Collections;
import java.util.Vector;

import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.DBObjectSQLGenerator;

/**
 * TmptbsgrpSQLGenerator is the DBObjectSQLGenerator for temporary tablespace group
 */
public class TmptbsgrpSQLGenerator extends DBObjectSQLGenerator
{
  // private static instance of TmptbsgrpSQLGenerator
  private static TmptbsgrpSQLGenerator s_instance = null;

  /**
   * @return instance : instance of TmptbsgrpSQLGenerator
   */
  public static TmptbsgrpSQLGenerator getInstance()
  {
     if (s_instance == null)
     {
           s_instance = new TmptbsgrpSQLGenerator();
     }
      return s_instance;
  }

  private TmptbsgrpSQLGenerator()
  {

  }

  /**
   * construct create SQL statements based on the data stored in the temporary tablespace group
   */
  public Vector getCreateSQLs(BaseAdminObject object)
  {

    return getDefinitionSQLs(object,true);
  }

  /**
   * construct alter SQL statements based on the data stored in the temporary tablespace group
   */
  public Vector getEditSQLs(BaseAdminObject object)
  {

    return getDefinitionSQLs(object,false);
  }

  /**
   * Constructs the statements that create or alter the temporary tablespace group
   */
  private Vector getDefinitionSQLs(BaseAdminObject object, boolean isCreating)
  {

    Vector tmpgrpsqls = new Vector();

    TmptbsGroup tmpgrp = (TmptbsGroup) object;

    // check whether this is alter or creation
    if (isCreating)
    {
      tmpgrpsqls = getAddedList(tmpgrpsqls,object);
    }
    else
    {
      // The last "?" is replaced by the group name, leaving the first "?" for each tablespace
      // name.
      String query = TmptbsgrpSQLList.CreateTmpGrp.substring(0,TmptbsgrpSQLList.CreateTmpGrp.lastIndexOf("?" ))+toIdentifier(tmpgrp.getTmptbsgrpName());

      Vector addedlist = tmpgrp.getSelectedTbsNames();
      TmptbsObjectList origtbslist = ((TmptbsgrpAttributes)(tmpgrp.getOriginalAttributes())).tbslist;
      // binarySearch below needs the original list sorted; this sorts the stored original
      // attributes in place.
      origtbslist.sort();
      for(int i=0;i<addedlist.size();i++)
      {
        TmptbsObject obj = new TmptbsObject();
        obj.name = (String)addedlist.elementAt(i);
        // Only tablespaces absent from the original list get an add statement; ones already in the
        // group are skipped.
        if(origtbslist.binarySearch(obj)<0)
        {
          String tbsquery = query.substring(0,query.indexOf("?"))+toTbsIdentifier((String)addedlist.elementAt(i))+" "+query.substring(query.indexOf("?")+1);
          tmpgrpsqls.add(tbsquery);
        }
      }

      origtbslist.sort();
      // Sorting the selected names in place lets each original tablespace be looked up by binary
      // search; an original name missing from the selection is revoked.
      Collections.sort(addedlist);
      for(int k=0;k<origtbslist.getObjectList().size();k++)
      {
        if(Collections.binarySearch(addedlist,((TmptbsObject)(origtbslist.getObjectList().elementAt(k))).name)<0)
        {
          String revokequery = TmptbsgrpSQLList.RevokefromTmpGrp.substring(0,TmptbsgrpSQLList.RevokefromTmpGrp.indexOf("?"))+toTbsIdentifier(((TmptbsObject)(origtbslist.getObjectList().elementAt(k))).name)+" "+TmptbsgrpSQLList.RevokefromTmpGrp.substring(TmptbsgrpSQLList.RevokefromTmpGrp.indexOf("?")+1);
          tmpgrpsqls.add(revokequery);
        }

      }
    }

    if(isCreating)
    {
      // On create the default statement follows every add, so the group already holds tablespaces
      // when made the default.
      if(((TmptbsgrpAttributes)(tmpgrp.getCurrentAttributes())).defaultfordb)
      {
        String defquery = TmptbsgrpSQLList.Defaulttmptbs.substring(0,TmptbsgrpSQLList.Defaulttmptbs.lastIndexOf("?"))+toIdentifier(tmpgrp.getTmptbsgrpName());
        tmpgrpsqls.add(defquery);
      }
    }
    else
    {
      // On edit the default statement is issued only when the flag changes from false to true;
      // clearing the flag issues nothing.
      if(((TmptbsgrpAttributes)(tmpgrp.getCurrentAttributes())).defaultfordb && !(((TmptbsgrpAttributes)(tmpgrp.getOriginalAttributes())).defaultfordb))
      {
        String defquery = TmptbsgrpSQLList.Defaulttmptbs.substring(0,TmptbsgrpSQLList.Defaulttmptbs.lastIndexOf("?"))+toIdentifier(tmpgrp.getTmptbsgrpName());
        tmpgrpsqls.add(defquery);
      }
    }

    return tmpgrpsqls;
  }

  /**
   * Builds one add statement per selected tablespace, appends them to sqllist and returns that
   * same vector.
   */
  public Vector getAddedList(Vector sqllist, BaseAdminObject object)
  {
    TmptbsGroup tmpgrp = (TmptbsGroup) object;

    String query = TmptbsgrpSQLList.CreateTmpGrp.substring(0,TmptbsgrpSQLList.CreateTmpGrp.lastIndexOf("?" ))+toIdentifier(tmpgrp.getTmptbsgrpName());

    Vector addedlist = tmpgrp.getSelectedTbsNames();

    for(int i=0;i<addedlist.size();i++)
    {
      String tbsquery = query.substring(0,query.indexOf("?"))+toTbsIdentifier((String)addedlist.elementAt(i))+" "+query.substring(query.indexOf("?")+1);
      sqllist.add(tbsquery);
    }

    return sqllist;
  }

  /**
   * @return Vector
   */
  public Vector getDropSQLs(DBObject object)
  {
    Vector v = new Vector(1);
    // The returned vector always holds exactly one element, the empty drop text.
    v.addElement(getDropSQL(object));

    return v;
  }

  private String getDropSQL(DBObject object)
  {

    return "";
  }

  /**
   * returns a plain identifier as is and encloses any other name in double quotes
   */
  private static String toIdentifier(String name)
  {
    // Used for the group name as the user gives it: plain names pass through (the database folds
    // them to upper case), others are wrapped in double quotes.
    if (name == null || name.matches("[A-Za-z][A-Za-z0-9_$#]*"))
      return name;
    return "\"" + name.replace("\"", "\"\"") + "\"";
  }

  /**
   * returns a tablespace name as stored by the database: unquoted only when it is a plain upper
   * case identifier, as a mixed or lower case name would otherwise be folded to upper case
   */
  private static String toTbsIdentifier(String name)
  {
    if (name == null || name.matches("[A-Z][A-Z0-9_$#]*"))
      return name;
    return "\"" + name.replace("\"", "\"\"") + "\"";
  }

}
