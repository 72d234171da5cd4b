package oracle.sysman.emo.adm;

import java.util.Locale;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

/**
 * This abstract class defines the contract for classes that can read other classes.
 *
 */
public abstract class EMObjectInitializer implements ICDBContextCheck 
{

// ------------------ DATA MEMBERS --------------------------------------------------------
 protected Locale m_locale           = Locale.getDefault();
 /**
  * Separate from m_isCDB: this one describes the target, while m_isCDB and m_isPDB describe the
  * context being initialized.
  */
 private boolean CDBTarget      = false;
 
 
// ------------------ LOGISTICAL METHODS --------------------------------------------------------
/**
 * The DataReader has two responsibilities: 1) to know how to read the actual
 * data, 2) to send the data back to the DataManager. To achieve the
 * second responsibility, the DataReader can have a reference to the
 * DataManager class or it can get data by first finding out the classes'
 * EMObjectInitializer via getInitializer(). Passing the EMObjectInitializer
 * passes full control to the DataReader, so this is the approach followed
 * by the framework.
 *
 * By implementing this method, the DataReader decouples the details of reading
 * the data back to it. Certain reading mechanisms may send SQL back to the database,
 * or it can do more sophisticated mechanisms such as retrieving data from a
 * cache of some type. In any event, the DataManager has the responsibility
 * to provide the DataSource (which may be null if there is an exception), the
 * DataReader is responsible for initializing it.
 *
 * @param attrs attributes class needs to be initialized with
 * @param conn connection to connect to the database with
 * @throws AdminObjectException if there is any general exception with initialization
 */
  public abstract void initialize(Attributes attrs, EMConnection conn)
																  throws AdminObjectException;

// ------------------ OTHER METHODS -------------------------------------------------------------

/**
 * This method is used to set the Locale for the AdminObject.
 * @param l locale
 */
	public void setLocale(Locale l){ m_locale = l; }
  
/**
 * This method is used to get the Locale of the AdminObject.
 * @return locale
 */
  public Locale getLocale(){ return (m_locale); }

/**
 * Initializes the attributes; by default the flag is ignored and the
 * two-argument initialize method is called.
 *
 * @param attrs attributes class needs to be initialized with
 * @param conn connection to connect to the database with
 * @param flag additional initialization flag
 * @throws AdminObjectException if there is any general exception with initialization
 */
  public void initialize(Attributes attrs, EMConnection conn, int flag)
                                                                  throws AdminObjectException
  {
    // Call the older initialize method.
    initialize(attrs, conn);
  }
  public void setCDB(boolean iscdb) {
      // m_isCDB and m_isPDB are set independently; nothing here stops both from being true.
      m_isCDB = iscdb;
  }

  public boolean isCDB() {
      return m_isCDB;
  }

  public void setPDB(boolean ispdb) {
      m_isPDB = ispdb;
  }

  public boolean isPDB() {
      return m_isPDB;
  }
  /**
   * Both flags default to false until the caller sets them.
   */
  private boolean m_isCDB;
  private boolean m_isPDB;

public boolean isCDBTarget() {
    return CDBTarget;
}

public void setCDBTarget(boolean CDBTarget) {
    this.CDBTarget = CDBTarget;
}


/**
 * Stays false unless the caller sets it, so the code assumes a non-root context by default.
 */
private boolean rootContext = false;

    /**
     * @return the rootContext
     */
    public boolean isRootContext() {
        return rootContext;
    }

    /**
     * @param rootContext the rootContext to set
     */
    public void setRootContext(boolean rootContext) {
        this.rootContext = rootContext;
    }
}
