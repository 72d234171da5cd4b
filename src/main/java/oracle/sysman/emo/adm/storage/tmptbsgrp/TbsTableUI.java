/*
 * Table model for the tablespaces of a temporary tablespace group, wrapping a TbsTableDS for its
 * rows. The constructor copies the group name, target, database type and view flag from the data
 * source once. getUrlAt uses them to build a link from a cell to the tablespace view page, with a
 * cancel URL that leads back to the group page.
 */
package oracle.sysman.emo.adm.storage.tmptbsgrp;

import java.util.HashMap;
import java.util.Iterator;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBObjectDescriptors;

/**
 * The model managing the tablespace table of a temporary tablespace group.
 */
public class TbsTableUI extends SimpleTableUIDataSource
{
    public static final String FROM_CREATE_PAGE = "CTTG";
    public static final String FROM_EDIT_PAGE = "ETTG";
    public static final String FROM_VIEW_PAGE = "VTTG";

    private String m_tmpTbsgrpName = null;
    private String m_targetName = null;
    private String m_dbType = null;
    private Boolean m_isView = null;

     /**
      * Values are copied at construction, so a later rename of the group is not reflected in the
      * links.
      */
     TbsTableUI(TbsTableDS groupDS)
    {
        super(groupDS);
        indexOfFirstVisibleRow = 0;
        m_tmpTbsgrpName = groupDS.getTmptbsgrpName();
        m_targetName = groupDS.getTargetName();
        m_dbType = groupDS.getDBType();
        m_isView = groupDS.isView();
    }

    private int[] columnTypes =       {
                                      100,
                                      0
                                    };

    public int getColumnType(int columnIndex)
    {
        return columnTypes[columnIndex];
    }

    public int getIndexOfFirstVisibleRow() {
        // restart at the first row when the table has fewer rows than the current position
        if (indexOfFirstVisibleRow >= getRowCount()) indexOfFirstVisibleRow = 0;
        return indexOfFirstVisibleRow;
    }

    private String getTmptbsgrpName()
    {
        return m_tmpTbsgrpName;
    }

    private String getTargetName()
    {
        return m_targetName;
    }

    private String getDBType()
    {
        return m_dbType;
    }

   /**
    * Appends each entry as &key=value in HashMap iteration order, with no encoding. For example,
    * oname=G1 on a base ending in otype=TMPTBSGRP gives ...otype=TMPTBSGRP&oname=G1. A value that
    * is not a String throws ClassCastException.
    */
   private String getUrl(String cancelUrl, HashMap props)
      {
          StringBuffer sb = new StringBuffer(cancelUrl);

         Iterator iterator = props.keySet().iterator();

          while(iterator.hasNext())
          {
              String tempProp = (String)iterator.next();

              sb.append("&");
              sb.append(tempProp);
              sb.append("=");
              sb.append((String)props.get(tempProp));
              tempProp = null;
          }
          iterator = null;

          return sb.toString();
      }

    public String getUrlAt(int rowIndex, int columnIndex)
  {
      HashMap props = new HashMap();

              // For column 0 the value is the tablespace name; for column 1 it is the Integer
              // size.
              props.put("oname", getDataAt(rowIndex,columnIndex));
              
              props.put("event", "view");

              props.put("otype", "TABLESPACE");

      HashMap cancelProps = new HashMap();

      String cancelUrl = "/em/console/database/storage/tmptbsgrp?otype=TMPTBSGRP";
      String tmpTbsgrpName = getTmptbsgrpName();
      String targetName = getTargetName();
      String dbType = getDBType();


            cancelProps.put("oname", tmpTbsgrpName);
      cancelProps.put("target", targetName);
      cancelProps.put("type", dbType);
      // Create and edit pages are redisplayed on cancel, while the view page opens in view mode
      // again.
      if(!m_isView)
        cancelProps.put("event", "redisplay");
      else
            cancelProps.put("event", "view");

      props.put("cancelURL", getUrl(cancelUrl, cancelProps));


      String url = DBObjectDescriptors.getDescriptor("TABLESPACE").getUrl();
      return URLUtil.getURL(url, props);
  }

}
