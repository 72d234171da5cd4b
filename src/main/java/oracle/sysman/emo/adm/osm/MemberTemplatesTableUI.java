/*
 * Renders the template table. Raw redundancy, striping and system-flag codes become localized
 * labels, and each template name links to the disk-group edit page. Columns the connected ASM
 * version or the disk group cannot use are hidden. The caller sets the version flags after
 * construction, and the constructor captures the disk group's redundancy once.
 */
package oracle.sysman.emo.adm.osm;

import java.util.HashMap;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.osm.OsmObjectMsg;
import oracle.sysman.emSDK.data.TwoDDataSource;
import oracle.sysman.emSDK.util.jdk.URLUtil;

public class MemberTemplatesTableUI extends OSMObjectsTableUI
{
    private boolean asmVersionGte11 = false;

    private boolean asmVersionGte11gTB = false;
    
    private String m_dgRedundancy = "";

    public MemberTemplatesTableUI(DiskGroup dg, TwoDDataSource memberTemplatesDataSource)
    {
        super(memberTemplatesDataSource);
        indexOfFirstVisibleRow = 0;
        m_dgRedundancy = dg.getRedundancy();
    }

    public Object getDataAt(int rowIndex, int columnIndex)
    {
        // The bundle is looked up for every cell, using the request locale.
        ResourceBundle rb = ResourceBundle.getBundle(OsmObjectMsg.class.getName(), getRequest().getLocale());

        if(columnIndex == REDUND_COL_IDX) {
            String val = (String)super.getDataAt(rowIndex, columnIndex);
            // Codes other than these four fall through and are shown raw.
            if("UNPROT".equals(val)) return rb.getString("UNPROTECTED");
            else if("MIRROR".equals(val)) return rb.getString("MIRROR");
            else if("HIGH".equals(val)) return rb.getString("HIGH_REDUND");
            else if("PARITY".equals(val)) return rb.getString("PARITY");
        }
        else if(columnIndex == STRIPED_COL_IDX) {
            String val = (String)super.getDataAt(rowIndex, columnIndex);
            // Any value other than COARSE, null included, is shown as FINE.
            if("COARSE".equals(val)) return rb.getString("COARSE");
            else return rb.getString("FINE");
        }
        else if(columnIndex == INTERNAL_COL_IDX) {
            String val = (String)super.getDataAt(rowIndex, columnIndex);
            // Any value other than N, null included, reads as YES.
            if("N".equals(val)) return rb.getString("NO");
            else return rb.getString("YES");
        }
        return super.getDataAt(rowIndex, columnIndex);
    }
    
    public String getUrlAt(int rowIndex, int columnIndex)
    {
      MemberTemplatesDataSource twoDData = (MemberTemplatesDataSource)twoDDataSource;
      
      // Only the NAME column gets a link; the bounds check keeps other indexes from failing the
      // array lookup.
      if (columnIndex >=0 && twoDData != null && columnIndex < MemberTemplatesDataSource.columnIDs.length  && MemberTemplatesDataSource.columnIDs[columnIndex].equals("NAME")){
          HashMap props = new HashMap();
          props.put("event", "editTemplate");
          // The selection is relative to the first visible row: rowIndex 12 with
          // indexOfFirstVisibleRow 10 sends 2.
          props.put("memberTemplatesTableUI:selected", String.valueOf(rowIndex-indexOfFirstVisibleRow));
          props.put("pageName", "/database/osm/templates");              
          return URLUtil.getURL(twoDData.getContextPath() + "/console/database/osm/diskGroup", props);
      }
      
      return null;
    }

    public boolean isColumnHidden(int columnIndex)
    {
        // Both zone columns require the 11gTB flag.
        if((columnIndex == PRIM_EXT_ZONE_COL_IDX) && !isVersionGte11gTB())
        {
          return true;
        }
        else if((columnIndex == MIRROR_EXT_ZONE_COL_IDX))
        {
          //MIRROR Extent Zone not supported for versions < 11g and EXTERNAL redundancy for 11g
          if (!isVersionGte11gTB() || (isVersionGte11gTB() && m_dgRedundancy.equalsIgnoreCase("EXTERN")))
            return true;
        }
        else if(columnIndex == REDUND_COL_IDX)
        {
        	 // Delegates to the data source, which hides this column only when every row's
        	 // redundancy is null.
        	 return (Boolean)((MemberTemplatesDataSource)twoDDataSource).getColumnVisibility().get(columnIndex);
        }
        
        return false;
    }
        
    public void setVersionGte11g(boolean versionGte11)
    {
        this.asmVersionGte11 = versionGte11;
    }

    public boolean isVersionGte11g()
    {
        return this.asmVersionGte11;
    }

    public void setVersionGte11gTB(boolean versionGte11gTB)
    {
        this.asmVersionGte11gTB = versionGte11gTB;
    }

    public boolean isVersionGte11gTB()
    {
        return this.asmVersionGte11gTB;
    }
    
    /**
     * These indexes follow the order of MemberTemplatesDataSource.columnIDs.
     */
    private static final int NAME_COL_IDX = 0;

    private static final int REDUND_COL_IDX = 1;

    private static final int STRIPED_COL_IDX = 2;

    private static final int INTERNAL_COL_IDX = 3;
    
    private static final int PRIM_EXT_ZONE_COL_IDX = 4;
    
    private static final int MIRROR_EXT_ZONE_COL_IDX = 5;
}
