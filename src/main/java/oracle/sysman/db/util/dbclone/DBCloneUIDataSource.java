/*
 * Adapts a DBCloneDataSource for table display. The constructor casts the given source and keeps
 * its type string, and that type decides which columns are hidden and which form value name is
 * returned. Read-only state and cell URLs are passed straight to the wrapped source.
 */
package oracle.sysman.db.util.dbclone;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.data.TwoDDataSource;

public class DBCloneUIDataSource extends SimpleTableUIDataSource
implements DBCloneConstants
{

  /**
   * Both overriding methods call equals on this first, so a null type from the data source would
   * throw NullPointerException.
   */
  private String  m_type          = null;
  private boolean m_hideDest      = false;

  public DBCloneUIDataSource(TwoDDataSource twoDDataSource) {
    super(twoDDataSource);
    setIndexOfFirstVisibleRow(0);
    m_type = ((DBCloneDataSource)twoDDataSource).getType();
  }

  @Override
  public boolean isColumnHidden(int columnIndex)
  {
    // Hidden columns depend only on the type. For example, a datafileListTable always hides 5 and
    // 6, and also hides 4 when the destination is hidden; an unknown type hides nothing.
    if(this.m_type.equals("datafileListTable")){
      if(columnIndex == 5 || columnIndex == 6)
        return true;
    }
    if(this.m_type.equals("tempfileListTable"))
    {
      if(columnIndex == 5 || columnIndex == 6 || columnIndex == 7 || columnIndex == 8 || columnIndex == 9)
        return true;
    }
    if(this.m_type.equals("controlfileListTable"))
    {
      if(columnIndex == 2)
        return true;
    }
    if(this.m_type.equals("logfileListTable"))
    {
      if(columnIndex == 4)
        return true;
    }
        if(this.m_type.equals("externalFileListTable"))
        {
            if(columnIndex == 4 || columnIndex == 3)
                return true;
        }       
    // The destination column is 4 for data and temp files, 1 for control files and 3 for log
    // files.
    if(m_hideDest)
    {
      // hide destination column
      if((this.m_type.equals("datafileListTable") && columnIndex ==4)
          || (this.m_type.equals("tempfileListTable") && columnIndex ==4)
          || (this.m_type.equals("controlfileListTable") && columnIndex ==1)
          || (this.m_type.equals("logfileListTable") && columnIndex ==3 ))
        return true;
    }
    return false;
  }

  @Override
  public String getFormValueName(int columnIndex){
    if(this.m_type.equals("selectDatabaseTable") || this.m_type.equals("selectHostTable") )
      return "Hidden";
    else
      return super.getFormValueName(columnIndex);
  }


    public void setReadOnly(boolean readOnly)
    {
      ((DBCloneDataSource)twoDDataSource).setReadOnly(readOnly);
    }


  @Override
  public String getUrlAt(int r,int c){
    return ((DBCloneDataSource)twoDDataSource).getUrlAt(r, c);
  }

  public void setHideDest(boolean hide)
  {
    m_hideDest = hide;
  }

  public String getOnClickAt(int r,int c){
    return getUrlAt(r, c);
  }






}
