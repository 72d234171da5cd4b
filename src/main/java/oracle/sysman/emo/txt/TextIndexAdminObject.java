/*
 * Admin object for a text index, holding a current and an original TextIndexAttributes set plus
 * the report attributes left unedited. The initializer and the SQL generator are built on first
 * request and reused afterwards. initializeAll simply delegates to initialize.
 */
package oracle.sysman.emo.txt;

import java.util.HashMap;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;

public class TextIndexAdminObject extends DBObject
{
  private TextIndexInitializer initializer = null;
  private TextIndexSQLGen sqlGenerator = null;
  /**
   * Empty until setUnchangedAttributes replaces it with the map it is given, held by reference.
   */
  private HashMap unchangedAttributes = new HashMap();

  public TextIndexAdminObject()
  {
    super();
    this.setCurrentAttributes( new TextIndexAttributes( ) );
    this.setOriginalAttributes( new TextIndexAttributes( ) );
    // start in creation mode
    this.setMode(1);
  }

    @Override
    public EMObjectInitializer getInitializer()
    {
      if( initializer == null )
      {
        // Built with the locale current at first call; later locale changes do not rebuild it.
        initializer = new TextIndexInitializer( getLocale() );
      }
      return initializer;
    }

    @Override
    public void initializeAll() throws AdminObjectException
    {
      this.initialize();
    }

    @Override
    public EMObjectSQLGenerator getSQLGenerator()
    {
      if( sqlGenerator == null )
      {
        sqlGenerator = new TextIndexSQLGen();
      }
      return sqlGenerator;
    }

    public void setUnchangedAttributes(HashMap h){
        this.unchangedAttributes = h;
    }

    public HashMap getUnchangedAttributes(){
        return this.unchangedAttributes;
    }

}
