package oracle.sysman.emo.perf.bean.sqlplan;

import java.util.ArrayList;
import java.util.ResourceBundle;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.perf.bean.BaseCopyBean;

/**
 *  SQL Plan Management -- SQL Baseline Copy Bean.
 * Copy SQL baselines
 */

public class SpbCopyBean extends BaseCopyBean
{

  private ArrayList  m_selectedList = null;
  
  //these will be used when calling the export & import method 

  //export method parameter strings
  private String  m_sqls= null;
  private String m_baselines =null;

  // Table data model for the import wizard.
  private GenDataObjectList m_tableDataList = null;
  
  private boolean m_initialized = false;
 
   /**
    * The selected list must be set before initialize is called, because initLists reads it here.
    */
   public void initialize( EMConnection a_emConn, EMConnection a_repConn,  String a_tgtname, String a_tgtType )
  {
    super.initialize(a_emConn, a_repConn, a_tgtname, a_tgtType);
    initLists();
    m_initialized = true;
  }

  public boolean isInitialized()
  {
    return m_initialized;
  }


  public ArrayList getSelectedList()
   {
     return m_selectedList;
   }

   public void setSelectedList( ArrayList a_selectedList )
   {
     m_selectedList = a_selectedList;
   }

   public GenDataObjectList getSelectedTable()
   {
     return m_tableDataList;
   }
 
   /**
    * Each entry must take the form "sqlName:planName"; an entry with no colon makes indexOf return
    * -1 and substring throw. With a null list the method returns early and nothing changes. For
    * example, "abc:plan1" and "def:plan2" give "[abc, def]" and "[plan1, plan2]".
    */
   public void initLists()
   {
     GenDataObjectList list = new GenDataObjectList( false );

     if (m_selectedList == null)
      return;

     StringBuffer sqls = new StringBuffer();  // For imp/exp
     sqls.append("[");
     StringBuffer baselines = new StringBuffer();  // For imp/exp
     baselines.append("[");

     for (int i=0; i < m_selectedList.size(); i++)
     {
       String selectedValue = (String) m_selectedList.get( i );  // e.g. "abc:plan1"
       // The first colon is the split point, so a plan name may contain colons but an SQL name may
       // not.
       int   val =  selectedValue.indexOf(':');
       String name = selectedValue.substring( 0, val );  // e.g. "abc"
       String baseline = selectedValue.substring( val+1 ); // e.g. "plan1"

       // Add SQL NAME and plan NAME to the table.
       DictionaryData data = new DictionaryData();  // each row in table
       data.put( "SQL_ID", name );
       data.put( "NAME", baseline );
       list.addItem( data );

       //Add to message tags
       if ( i == 0)
       {
         sqls.append( name );
         baselines.append( baseline );
       }
       else
       {
         sqls.append( ", ");
         sqls.append( name );
         baselines.append(", " );
         baselines.append(baseline);
       }
     }
     // The table is published only once the loop has finished, so a failed parse leaves the
     // previous table in place.
     m_tableDataList = list;
     sqls.append("]");
     m_sqls = sqls.toString();
     baselines.append("]" );
     m_baselines = baselines.toString();
   }
   
   /**
    * This can be null when initLists returned early, in which case "null" lands in the export
    * parameters.
    */
   private String getSqls()
  {
    return m_sqls;
  }

   private String getBaselines()
  {
    return m_baselines;
  }
 
   
   
   //METHODS TO GET PLSQL STATEMENT

   /**
    * Name of the export method used as the token in the SPB Copy script.
    */
  public String getExportMethodName()
  {
    return "&spbPackExport(";
  }
  /**
   *  E.g.
   * ", SPB_PACK, [abc, def], [plan1, plan2], EXPORT_DIR)"
   *  where [abc, def] is the list of SQL names
   *  and [plan1, plan2] is the list of plan names
   *
   * @return The parameter string for the plsql statement
   */
  public String getExportMethodParams()
  {
    // The output follows the order job, SQL names, plan names, directory, to match the
    // &spbPackExport( token; a change to this order has to match the script.
    String name = getJobName();
    StringBuffer script = new StringBuffer();
    script.append(", ");
    script.append(name);
    script.append(", ");
    script.append(getSqls());
    script.append(", ");
    script.append(getBaselines());
    script.append(", ");
    script.append(getDirectoryObject());
    script.append(")");
    return script.toString();
  }
  
  /**
   * Builds ", jobName, directoryObject)".
   *
   * @return parameter string for the matching import method
   */
  public String getImportMethodParams(){
    String name = getJobName();
    StringBuffer script = new StringBuffer();
    script.append(", ");
    script.append(name);
    script.append(", ");
    script.append(getDirectoryObject());
    script.append(")");
    return script.toString();
  }
 
  public String getImportMethodName(){
    return "&spbImportUnpack(";
  }
  
 
  /**
   * Return the message to be displayed in the mbean.
   * @return The text
   */
  public String getHeader()
  {
    // The resource bundle is looked up on every call, using the bean's locale.
    ResourceBundle bundle =  ResourceBundle.getBundle( SQLMsg.class.getName(), getLocale() );
    return bundle.getString("COPY_SPB");
  }
}
