package oracle.sysman.emo.perf.bean.sqlplan;

import java.util.ArrayList;
import java.util.ResourceBundle;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.perf.bean.BaseCopyBean;

/**
 *  SQL Plan Management -- SQL Profile Copy Bean.
 * Copy SQL profiles
 */

public class SpCopyBean extends BaseCopyBean
{

  private ArrayList  m_selectedList = null;
  
  //these will be used when calling the export & import method 

  //export method parameter strings
  private String  m_profiles= null;
  private String m_categories =null;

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
    * Each entry must take the form "name:category"; an entry with no colon makes indexOf return -1
    * and substring throw. With a null list the method returns early and leaves the table and both
    * strings as they were. For example, "abc:cat1" and "def:SYSTEM" give "[abc, def]" and "[cat1,
    * SYSTEM]".
    */
   public void initLists()
   {
     GenDataObjectList list = new GenDataObjectList( false );

     if (m_selectedList == null)
      return;

     StringBuffer profiles = new StringBuffer();  // For imp/exp
     profiles.append("[");
     StringBuffer categories = new StringBuffer();  // For imp/exp
     categories.append("[");

     for (int i=0; i < m_selectedList.size(); i++)
     {
       String selectedValue = (String) m_selectedList.get( i );  // e.g. "abc:cat1"
       // The first colon is the split point, so a category may contain colons but a name may not.
       int   val =  selectedValue.indexOf(':');
       String name = selectedValue.substring( 0, val );  // e.g. "abc"
       String category = selectedValue.substring( val+1 ); // e.g. "cat1"

       // Add SQL NAME and CATEGORY to the table.
       DictionaryData data = new DictionaryData();  // each row in table
       data.put( "SQL_ID", name );
       data.put( "CATEGORY", category );
       list.addItem( data );

       //Add to message tags
       if ( i == 0)
       {
         profiles.append( name );
         categories.append( category );
       }
       else
       {
         profiles.append( ", ");
         profiles.append( name );
         categories.append(", " );
         categories.append(category);
       }
     }
     // The table is published only once the loop has finished, so a failed parse leaves the
     // previous table in place.
     m_tableDataList = list;
     profiles.append("]");
     m_profiles = profiles.toString();
     categories.append("]" );
     m_categories = categories.toString();
   }
   
   /**
    * This can be null when initLists returned early, in which case "null" lands in the export
    * parameters.
    */
   private String getProfiles()
  {
    return m_profiles;
  }

   private String getCategories()
  {
    return m_categories;
  }
 
   
   
   //METHODS TO GET PLSQL STATEMENT

   /**
    * Name of the export method used as the token in the SP Copy script.
    */
  public String getExportMethodName()
  {
    return "&spPackExport(";
  }
  /**
   *  E.g.
   * ", SP_PACK, [abc, def], [SYSTEM, SYSTEM], EXPORT_DIR)"
   *  where [abc, def] is the list of profile names
   *  and [SYSTEM, SYSTEM] is the list of categories
   *
   * @return The parameter string for the plsql statement
   */
  public String getExportMethodParams()
  {
    // The output follows the order job, profiles, categories, directory, to match the
    // &spPackExport( token; a change to this order has to match the script.
    String name = getJobName();
    StringBuffer script = new StringBuffer();
    script.append(", ");
    script.append(name);
    script.append(", ");
    script.append(getProfiles());
    script.append(", ");
    script.append(getCategories());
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
    return "&spImportUnpack(";
  }
  
 
  /**
   * Return the message to be displayed in the mbean.
   * @return The text
   */
  public String getHeader()
  {
    // The resource bundle is looked up on every call, using the bean's locale.
    ResourceBundle bundle =  ResourceBundle.getBundle( SQLMsg.class.getName(), getLocale() );
    return bundle.getString("COPY_STS");
  }
}
