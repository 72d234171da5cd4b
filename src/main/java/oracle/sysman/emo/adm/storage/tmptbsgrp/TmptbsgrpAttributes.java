package oracle.sysman.emo.adm.storage.tmptbsgrp;

import oracle.sysman.emSDK.admObj.Attributes;

/**
 * TmptbsgrpAttributes
 *
 */

public class TmptbsgrpAttributes extends Attributes
{

  public TmptbsObjectList tbslist = null;

  // indicate if this temporary tablespace group is the default for its database
  // - for tablespace, this indicates if it is the default temp. for group
  public boolean defaultfordb = false;


  public TmptbsgrpAttributes()
  {
    super();
    tbslist = new TmptbsObjectList();
  }
  
  // copies the tablespace list instead of sharing it
  public Object clone()
  {
    // The inherited clone would share tbslist, so the list is cloned separately to keep original
    // and current attributes apart.
    TmptbsgrpAttributes attr = (TmptbsgrpAttributes)super.clone();
    if (attr != null)
    {
      TmptbsObjectList newlist = new TmptbsObjectList();
      attr.defaultfordb = this.defaultfordb;
      newlist = (TmptbsObjectList)this.tbslist.clone();
      attr.tbslist = newlist;
    }
    return attr;
  }
}
