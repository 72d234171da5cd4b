/*
 * Wraps a LoadFileDataSource for table display, keeping every column visible. Column index 1 gets
 * the form value name "Object" and every other column an empty one.
 */
package oracle.sysman.emo.adm.schema.java;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class LoadFileUIDataSource extends SimpleTableUIDataSource 
{
 LoadFileUIDataSource(LoadFileDataSource loadfileDataSource) {
     super(loadfileDataSource);
  }

  public boolean isColumnHidden(int columnIndex) { return false; }
  
  public String getFormValueName(int columnIndex) { 
    if (columnIndex == 1) {
      return "Object";
    } else {
      return "";
    }
  }
}
