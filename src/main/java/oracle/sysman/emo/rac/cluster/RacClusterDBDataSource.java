/*
 * Supplies the rows of a cluster's database table: name, availability status, incident counts,
 * policy compliance and version. The incidents cell holds a string such as "a|b|c|d", which is
 * split into four items. Each item has its own count, its own link to an incident manager view, an
 * inline style and a localized description. The status column is drawn as an availability icon
 * linked to an availability overview page, and other cells link to the target's home page. The
 * column constants must match the order of columnNames, columnTypes and sortingStatus.
 */
package oracle.sysman.emo.rac.cluster;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ResourceBundle;

import oracle.sysman.db.rac.util.RacLinkingUtil;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.rsc.rac.RacCommonMsg;
import oracle.sysman.emInternalSDK.core.uifwk.cabo.PageUtil;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.emo.rac.RacBaseDataSource;

public class RacClusterDBDataSource extends RacBaseDataSource 
{
  public static final int NAMECOL = 0;
  public static final int STATUSCOL = 1;
  public static final int INCIDENTS_COL = 2;
  public static final int POLICY_COMPLIANCE_COL = 3;
  public static final int VERSION_COL = 4;
  
  /**
   * Number of columns, equal to the length of each column array.
   */
  public static final int ALL_COLS = 5;

  private static final String[] columnNames = new String[]
    { "NAME", "STATUS", "INCIDENTS_HEADER", "POLICY_COMPLIANCE", "VERSION" };

  private static final int[] columnTypes =
    new int[] { 100, 102, 103, 0, 0 };

  /**
   * Per-column sort state with one entry per column, held per instance while the names and types
   * are shared.
   */
  private int[] sortingStatus = new int[]
    { 1, 1, 1, 1, 1 
    };
  
 public RacClusterDBDataSource(ArrayList objs)
  {
    super(objs);
  }
 
 public String[] myGetColumnNames()
 {
   return columnNames;
 }

 @Override
 public int[] myGetColumnTypes()
 {
   return columnTypes;
 }
 
 @Override
 public int[] myGetSortingStatus()
 {
   return sortingStatus;
 }
 
 
 @Override
 public String getUrlAt(int rowIndex, int columnIndex)
 {
   String url = "";
   // The target name always comes from the row's name column, whichever cell is asked for.
   String target = (String)getDataAt(rowIndex,NAMECOL);
   String type = getCompType();
   
   if( columnIndex == STATUSCOL )
   {
     Hashtable<String,String> props = new Hashtable();
         
     props.put( "pageType","byDay" );
     props.put( "type",type);
     props.put( "target",target);         
     
     Hashtable events = new Hashtable();    
     events.put( "event","doLoad");
         
     // Status cells open the availability overview for this target, by day, with a doLoad event.
     url = PageUtil.getDestination( getContextPath()+"/console/monitoring/availOverview", props, events);
   }
   else
   {
     url = RacLinkingUtil.getHomepageURL( getServletRequest(), target, type );
   }

   return url;
 }
 
  @Override
  public int getItemCount(int columnIndex)
  {
    if (columnIndex == INCIDENTS_COL)
    {

      // Only the incidents column is split into items, and four matches the four parts of its
      // string and the four branches of the item methods.
      return 4;

    }
    return 0;
  }


  public int getItemLayout(int columnIndex)
  {
    return 500;
  }

  public int getItemSpacing(int columnIndex)
  {
    return 10;
  }

  @Override
  public int getItemType(int columnIndex, int itemIndex)
  {
    return 100;
  }

  @Override
  public Object getDataAt(int rowIndex, int columnIndex, int itemIndex)
  {
    if (columnIndex == INCIDENTS_COL)
    {

      // incident counts are stored as "fatal|critical|warning|escalated"
      String incidents =  (String)((Object[])getObjects().get(rowIndex))[columnIndex];
      if (incidents == null || incidents.equals(""))
      {
        // An empty value is replaced by the localized not-available label; if that label has no
        // '|', item 0 returns the whole label and items 1 to 3 return null.
        incidents = getUnavailableString();
      }
      
      int ind0 = incidents.indexOf("|");
      if (itemIndex == 0)
      {
        if (ind0 != -1)
          return incidents.substring(0, ind0);
        else 
          return incidents;
      }
      else if (itemIndex == 1)
      {
        // For "3|1|0|2", ind0 is 1 and ind1 is 3, so item 1 is "1"; for "3|1" it is the rest, "1".
        int ind1 = incidents.indexOf("|", ind0+1);
        if (ind0 != -1)
          return incidents.substring(ind0+1, (ind1 != -1) ? ind1 : incidents.length());
      }
      else if (itemIndex == 2)
      {
        int ind1 = incidents.indexOf("|", ind0+1);
        int ind2 = incidents.indexOf("|", ind1+1);
        // Two more separators are needed: for "3|1|0|2", ind1 is 3 and ind2 is 5, giving "0"; for
        // "3|1", ind1 is -1 and null is returned.
        if ( (ind1 != -1) && (ind2 != -1))
          return incidents.substring(ind1+1, ind2);
      }
      else if (itemIndex == 3)
      {
        int ind1 = incidents.indexOf("|", ind0+1);
        int ind2 = incidents.indexOf("|", ind1+1);
        // Everything after the third separator is taken, so "3|1|0|2" gives "2".
        if ( (ind1 != -1) && (ind2 != -1))
          return incidents.substring(ind2+1);
      }

    }

    // Columns other than incidents have no items and give null.
    return null;    
  }
  
  @Override
  public String getUrlAt(int rowIndex, int columnIndex, int itemIndex)
  {
    String url = null;

    String target = (String)getDataAt(rowIndex,NAMECOL);
    if( columnIndex == INCIDENTS_COL )
    {
      // Each item links to the matching incident view for this target; an index outside 0 to 3
      // leaves the URL null.
      if (itemIndex == 0)
        url = Utils.getFatalIncidentsManagerUrl( getServletContext(), getServletRequest(), target, getCompType(), "1" );
      else if (itemIndex == 1)
        url = Utils.getCriticalIncidentsManagerUrl( getServletContext(), getServletRequest(), target, getCompType(), "1" );
      else if (itemIndex == 2)
        url = Utils.getWarningIncidentsManagerUrl( getServletContext(), getServletRequest(), target, getCompType(), "1" );
      else if (itemIndex == 3)
        url = Utils.getEscalatedIncidentsManagerUrl( getServletContext(), getServletRequest(), target, getCompType(), "1" );
    }

    return url;

  }


  public Object getInlineStyleAt(int rowIndex, int columnIndex, int itemIndex)
  {
    if (columnIndex == INCIDENTS_COL)
    {
      if (itemIndex == 0)
        return getFatalStyle();
      else if (itemIndex == 1)
        return getCriticalStyle();
      else if (itemIndex == 2)
        return getWarningStyle();
      else if (itemIndex == 3)
        return getEscalatedStyle();

    }
    return null;
  }
  
  public String getStatusIconDest(int state)
  {
    // The clickable icon path for the availability state is prefixed with the web context path.
    return getContextPath() + MetricUtil.getAvailClickableShortIconSource(state);
  }



  @Override
  public String getImageAt(int rowIndex, int columnIndex)
  {
    if (columnIndex == STATUSCOL)
    {
      // The status cell holds the availability state as an Integer, read straight from the parent.
      Integer st = (Integer)super.getDataAt(rowIndex,columnIndex);
      return getStatusIconDest(st.intValue());
    }

    // For other columns the cell value itself is used as the image path.
    return (String)getDataAt(rowIndex,columnIndex);
  }

  public int getColumnAlignment(int columnIndex)
  {
    if (columnIndex == STATUSCOL)
    {
      return 203;
    }
    else if (columnIndex == POLICY_COMPLIANCE_COL)
    {
      return 202;
    }
    else if (columnIndex == INCIDENTS_COL)
    {
      return 202;
    }
    else
      return super.getColumnAlignment(columnIndex);
  }
  
  @Override
  public String getShortDescAt(int rowIndex, int columnIndex)
  {
     if (columnIndex == STATUSCOL)
     {
       Integer state = (Integer)super.getDataAt(rowIndex,columnIndex);
       String desc;
      // Any failure while looking up the label, including a null state, falls back to the
      // not-available text.
      try
      {
        desc = MetricUtil.getAvailabilityLabel(getLocale(),state.intValue());
      }
      catch (Exception e)
      {
        desc = this.getUnavailableString();
      }
       return desc;
     }
    
     return super.getShortDescAt(rowIndex,columnIndex);
  }
  
  @Override
  public String getShortDescAt(int rowIndex, int columnIndex, int itemIndex)
  {
    if (columnIndex == INCIDENTS_COL)
    {
      ResourceBundle rb = ResourceBundle.getBundle( RacCommonMsg.class.getName(),
        getLocale() );

      String resString = null;
      if (itemIndex == 0)
        resString = rb.getString("FATAL_INCIDENTS_NUM");
      else if (itemIndex == 1)
        resString = rb.getString("CRITICAL_INCIDENTS_NUM");
      else if (itemIndex == 2)
        resString = rb.getString("WARNING_INCIDENTS_NUM");
      else if (itemIndex == 3)
        resString = rb.getString("ESCALATED_INCIDENTS_NUM");

      if (resString != null)
      {
        // A missing item or the "not available" label, for example when the row holds no incidents
        // string, falls back to the default description.
        try
        {
          // The item text is parsed as a count and formatted into the localized message. For
          // "3|1|0|2", item 1 parses to 1 and fills the critical-incidents message. A null item
          // also lands in the catch, since parseInt throws NumberFormatException for null.
          int incidentsCount = Integer.parseInt((String)getDataAt(rowIndex,columnIndex,itemIndex));
          return MessageFormat.format( resString, incidentsCount + "");
        }
        catch (NumberFormatException e)
        {
          // not a count; use the default description below
        }
      }
    }

    return super.getShortDescAt(rowIndex,columnIndex,itemIndex);
  }
  
  protected String getUnavailableString()
  {
    ResourceBundle rb = ResourceBundle.getBundle( RacCommonMsg.class.getName(),
      getLocale() );

    return rb.getString("NOT_AVALIABLE");
  }
  
  protected String getCompType()
  {
    return "rac_database";
  }
}
