/*
 * Review page of the migration wizard. It adds display helpers for the standalone database count
 * and the chosen method's label. Its save and validation hooks do nothing or return null.
 */
package oracle.sysman.db.pdb.ui.migration;

import java.util.ArrayList;

public class ReviewPageModel extends BasePageModel
{
  public ReviewPageModel()
  {
    super();
  }

@Override
public void saveData()
{

}

/**
 * Returns the size as text, for example 3 databases give "3".
 */
public String getDBListSizeText() {
    return getDataBean().getStandaloneDBList().size() + "";
}

@Override
public ArrayList<String> doBasicValidations()
{
  return null;
}

public ArrayList<String> doRemoteValidations(int i) {
        return null;
}

//returns the display text of the selected migration method

public String getMigrationMethod(){
  // Checks Data Pump, then Describe, then min-downtime TTS on the data bean. If none is set, it
  // returns null.
  String migMethod = null;
  if(getDataBean().isDatapump())
    migMethod = getConfigBundle().getString("MIG_DATAPUMP");
  else if(getDataBean().isDescribe())
    migMethod = getConfigBundle().getString("MIG_USING_DESCRIBE");
  else if (getDataBean().isMinDownTimeTTS())
    migMethod = getConfigBundle().getString("MIN_DOWNTIME_TTS_TEXT");
  return migMethod;
}

}
