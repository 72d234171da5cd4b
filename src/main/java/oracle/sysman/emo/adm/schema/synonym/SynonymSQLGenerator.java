/*
 * Turns a Synonym's current attributes into a CREATE SYNONYM or CREATE PUBLIC SYNONYM statement;
 * edit yields an empty string and drop yields null, so creation is the only case that produces
 * SQL. One instance is created lazily and shared through getInstance.
 */
package oracle.sysman.emo.adm.schema.synonym;

import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.emSDK.util.check.SQLCheckUtil;
import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.DBObjectSQLGenerator;

public class SynonymSQLGenerator extends DBObjectSQLGenerator {

  // ----------------------------------------------------------
  // Class members
  
  private  static SynonymSQLGenerator s_instance = null;
  

  /**
    This static method returns a singleton instance of this class. 

    @return         Singleton instance.
  */
  public static SynonymSQLGenerator getInstance() {

    if( s_instance == null ) {
      s_instance = new SynonymSQLGenerator();
    }
    return s_instance;
  }
  
  
  // ------------------------------------------------------------------

  /**
    This method returns the CREATE SQL statement for this object. 

    @return         CREATE and CREATE LIKE SQL statement.
  */
  public String getCreateSQL(BaseAdminObject object) {
    
    Synonym syn = (Synonym)object;
    SynonymAttributes sAttrs =
      (SynonymAttributes)(syn.getCurrentAttributes());
    String schema = syn.getSchemaName();
      
    String header = "";
    String synDefSQL = "";
    // A public synonym has no schema prefix; it is public when the flag is set or the schema is
    // reported as PUBLIC.
    if(schema.equals("PUBLIC") || syn.getIsPublic())
      {
	header = "CREATE PUBLIC SYNONYM ";
	synDefSQL = BeanUtils.addQuotes(syn.getSynonymName());
      }
    else
      {
	  header = "CREATE SYNONYM ";
	  // The owning schema is read straight from the attributes, not through getSchemaName.
	  synDefSQL = BeanUtils.addQuotes(sAttrs.getSchemaName()) 
	      + "." + BeanUtils.addQuotes(syn.getSynonymName());
      }

    String destSchm = syn.getDestSchemaName();

    String synDestSQL = " FOR ";
    // A target schema of PUBLIC in any case is upper-cased and quoted.
    if(destSchm.compareToIgnoreCase("PUBLIC") == 0) {
       destSchm = (BeanUtils.addQuotes(destSchm.toUpperCase(getLocale())));
    }
    // With an empty target schema only the object name follows FOR.
    if(!"".equals(destSchm)) {
      synDestSQL += BeanUtils.addQuotes(destSchm) + ".";
    }
    synDestSQL += BeanUtils.addQuotes(syn.getDestObjectName());
    // The @link suffix is added only for a remote synonym with a non-empty link.
    synDestSQL = (!syn.getIsLocalDB() && !syn.getDBLink().equals("")) 
      ? synDestSQL + "@" + SQLCheckUtil.QualifiedSQLName(syn.getDBLink()) : synDestSQL;

    return header + synDefSQL + synDestSQL;
  }
  

  public String getEditSQL(BaseAdminObject object) {
    return "";
  }
  

  /**
    No DROP SQL statements are generated for this object. 

    @return         null
  */
  public Vector getDropSQLs(DBObject object) {
    return null;
  }
}
