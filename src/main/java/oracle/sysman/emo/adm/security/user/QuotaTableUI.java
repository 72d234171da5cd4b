/*
 * Adapts a QuotaTableDS for display: shows rows from the first one and gives each column a fixed
 * alignment code. Columns 0 and 3 share one code, column 2 has its own, and all others get a
 * third. isColumnHidden returns false for every column in both modes.
 */
package oracle.sysman.emo.adm.security.user;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class QuotaTableUI extends SimpleTableUIDataSource
{
    QuotaTableUI(QuotaTableDS quotaDS)
    {
        super(quotaDS);
        this.indexOfFirstVisibleRow = 0;
    }

     public int getColumnAlignment(int columnIndex) {
        if(columnIndex==0 || columnIndex==3){
            return 201;
        }else{
            if(columnIndex==2)
                return 202;
            else
                return 203;
        }
    }

    public boolean isColumnHidden(int columnIndex)
    {
        boolean isHide=false;
        QuotaTableDS ds=(QuotaTableDS)getTwoDDataSource();
        if(ds.isView())
        {
          switch(columnIndex)
          {
           case 0: isHide=false;break;
           case 1: isHide=false;break;
           case 2: isHide=false;break;
           case 3: isHide=false;break;
          }
        }
        return isHide;
    }
}
