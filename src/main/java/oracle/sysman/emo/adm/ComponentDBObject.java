/*
 * Base class for database object parts that belong to a parent DBObject and keep current and
 * original attribute sets. setup registers the part with its parent and builds the attribute sets;
 * initialize then loads them once. An object being edited is filled from the parent's connection
 * through the subclass's EMObjectInitializer, or from XML through an optional XML initializer. An
 * object being created goes through initCreating instead. SQL text comes from getSQLGenerator,
 * which subclasses must override, while controller URLs come from the parent. The CDB and PDB
 * flags stored here are passed to the initializer before it runs.
 */
package oracle.sysman.emo.adm;

import java.util.Hashtable;
import java.util.Vector;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.ComponentAdminObject;
import oracle.sysman.emSDK.admObj.ComponentAttributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

import org.w3c.dom.Node;

public abstract class ComponentDBObject extends ComponentAdminObject
  implements Validation, ICDBContextCheck
{
  /**
   * Set to true by a successful initialize(Node); subclasses may also set it.
   */
  private boolean m_xmlInitialized = false;

  /**
   * Submit job is shown only for indexes and materialized views.
   */
  public boolean getDisplaySubmitJob()
  {
    // Compares the parent's MType without regard to case; any other type, including null, gives
    // false.
    if (!"INDEX".equalsIgnoreCase(((DBObject) getParentAdminObject()).getMType()) &&
        !"MATERIALIZED_VIEW".equalsIgnoreCase(((DBObject) getParentAdminObject()).getMType()))
      return false;
    else
      return true;
  }

  public abstract ComponentAttributes getCurrentAttributes();

  public abstract ComponentAttributes getOriginalAttributes();

  public abstract void setCurrentAttributes(ComponentAttributes attr);

  public abstract void setOriginalAttributes(ComponentAttributes attr);

  /**
   * Must be overridden; the default implementation throws a RuntimeException.
   */
  public EMObjectSQLGenerator getSQLGenerator()
  {
    // Every SQL getter below calls this, so a subclass that doesn't override it gets this
    // exception from getCreateSQL and the others.
    throw new RuntimeException("Should not call getSQLGenerator in ComponentDBObject.");
  }

  public String getCreateSQL()
  {
    return getSQLGenerator().getCreateSQL(this);
  }

  public Vector getCreateSQLs()
  {
    return getSQLGenerator().getCreateSQLs(this);
  }

  public String getEditSQL()
  {
    return getSQLGenerator().getEditSQL(this);
  }

  public Vector getEditSQLs()
  {
    return getSQLGenerator().getEditSQLs(this);
  }

  public void initialize() throws AdminObjectException
  {
    // Runs only once, because of the isInitialized checks. Editing is checked before creating, and
    // if neither is set, nothing happens.
    if (isEditing() && !isInitialized())
    {
      DBObject parent = (DBObject) getParentAdminObject();
      EMConnection conn = parent.getEMConnection();

      // Make sure that the parent object is initialized.
      parent.initialize();

      EMObjectInitializer initializer = getInitializer();
      
      // Set CDB status before initialization.
      initializer.setCDB(isCDB());
      initializer.setPDB(isPDB());
    
      // The initializer writes into the parent's current attributes, which parent.initialize has
      // just loaded, using the parent's connection.
      initializer.initialize(parent.getCurrentAttributes(), conn);
      
      // The original attributes become a clone of the current ones, and clearing the modified flag
      // marks the two sets as matching.
      setOriginalAttributes((ComponentAttributes) getCurrentAttributes().clone());
      setModified(false);
      setInitialized(true);
    }
    else if (isCreating() && !isInitialized())
    {
      initCreating();
      setInitialized(true);
    }
  }
  
  /**
   * Initialize from XML
   * 
   * @param xml
   * @throws AdminObjectException
   */
  public void initialize(Node xml) throws AdminObjectException
  {
    // XML initialization works only for an object being edited and not yet initialized; a second
    // call, or a call while creating, throws.
    if (isEditing() && !isInitialized())
    {
      DBObject parent = (DBObject) getParentAdminObject();
      
      EMObjectXmlInitializer xmlInitializer = getXmlInitializer();
      
      if(xmlInitializer != null)
      {
        // Unlike initialize(), this path does not initialize the parent first and does not pass
        // the CDB or PDB flags.
        xmlInitializer.initialize(parent.getCurrentAttributes(), xml);
      
        setOriginalAttributes((ComponentAttributes) getCurrentAttributes().clone());
        setModified(false);
        setInitialized(true);
        setXmlInitialized(true);
      }
      else
        throw new AdminObjectException("Initialization with xml not supported for this object.");
    }
    else
      throw new AdminObjectException("Initialization with xml not supported for this object.");
  }
  
  /**
   * can be overridden by subclasses
   */
  public EMObjectXmlInitializer getXmlInitializer()
  {
    // The default null makes initialize(Node) throw for any subclass that doesn't override this.
    return null;
  }

  public final boolean isXmlInitialized()
  {
    return m_xmlInitialized;
  }

  protected final void setXmlInitialized(boolean xmlInitialized)
  {
    m_xmlInitialized = xmlInitialized;
  }

  public abstract EMObjectInitializer getInitializer();

  protected void initCreating()
  {
  }

  /**
   * Clears the modified flag and turns an object being created into an initialized one, so a later
   * initialize() call does nothing.
   */
  protected final void pseudoCommit()
  {
    setModified(false);
    if (isCreating())
    {
      setCreating(false);
      setInitialized(true);
    }
  }

  /**
   * Register with parent object
   * 
   * @param parent
   */
  public void setup(DBObject parent)
  {
    // Runs setCurrentAndOriginal last, after the parent link is set.
    parent.register(this);
    setParentAdminObject(parent);
    setCurrentAndOriginal();
  }

  /**
   * Final and empty, so no subclass can add revert behavior.
   */
  public final void revert()
  {
    //Do nothing
  }

  /**
   * setup current and original attributes
   */
  protected abstract void setCurrentAndOriginal();

  @Override
  public void validate(Hashtable violations)
  {
    // default validate nothing
  }

  public String getDefaultControllerURL()
  {
    // The parent must be a DBObject, or this cast throws a ClassCastException.
    DBObject parent = (DBObject) getParentAdminObject();
    return parent.getDefaultControllerURL();
  }

  public String resolveURLPrefix(String url)
  {
    DBObject parent = (DBObject) getParentAdminObject();
    return parent.resolveURLPrefix(url);
  }
  
  /**
   * Both flags stay false until set through ICDBContextCheck.
   */
  private boolean m_isCDB = false;
  private boolean m_isPDB = false;
  
  @Override
  public void setCDB(boolean iscdb)
  {
    this.m_isCDB = iscdb; 
  }
  
  @Override
  public boolean isCDB()
  {
    return m_isCDB;
  }
  
  @Override
  public void setPDB(boolean ispdb)
  {
    this.m_isPDB = ispdb; 
  }
  
  @Override
  public boolean isPDB()
  {
    return m_isPDB;
  }
}
