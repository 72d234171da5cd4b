/*
 * Holds an editable working copy of a net service or database service, together with its connect
 * data and failover (TAF) settings, for a configuration form. initialize copies the given service
 * and wraps its first Description in a ConnectDataAttributes. initializeCreate instead builds a
 * placeholder service and blanks its address list, service name and name. setConnectDataNV
 * replaces that Description's connect data from text, and getNetObject writes the edited name and
 * Description back into the copy and returns it. initialize or initializeCreate must run before
 * the other methods, because m_service and m_connectData start out null.
 */
package oracle.sysman.emo.net.config.srvc;

import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.net.common.netObject.DBService;
import oracle.net.common.netObject.DList;
import oracle.net.common.netObject.Description;
import oracle.net.common.netObject.NetObject;
import oracle.net.common.netObject.NetObjectException;
import oracle.net.common.netObject.NetService;
import oracle.net.nl.InvalidSyntaxException;
import oracle.net.nl.NLException;
import oracle.net.nl.NVFactory;
import oracle.net.nl.NVPair;
import oracle.sysman.db.rsc.net.srvc.ServiceMsg;
import oracle.sysman.emSDK.admObj.Attributes;

import org.apache.log4j.Category;

public class NetServiceAttributes extends Attributes {
  private static final Category s_log = Category.getInstance("emo.net.config.srvc");

  /**
   * Working copy set by initialize; getNetObject returns this same object after writing the edits
   * into it.
   */
  private NetObject m_service;

  public static final int NET_SERVICES = 0;
  public static final int DB_SERVICES = 1;
  /**
   * Set by initialize from the type of the service passed in, then overwritten by initializeCreate
   * with its argument.
   */
  public int m_mode;
  public ConnectDataAttributes m_connectData;

  /**
   * The TAF values are stored and returned exactly as given, with no parsing or range check in
   * this class.
   */
  public String bkpNetSrvcTAF;
  public String failOverTypeTAF;
  public String failOverMethodTAF;
  public String retriesTAF;
  public String timeOutTAF;

  private Locale locale;
  private static String[] failOverMethods;
  private static String[] failOverTypes;

  public void setLocale(Locale locale) {
    this.locale = locale;
  }

  public Locale getLocale() {
    return locale;
  }

  /**
   * Built on each call from the bundle for the given locale, so every caller gets labels in its
   * own language.
   */
  static String[] getFailOverMethods(Locale locale) {
    ResourceBundle srvcRb = ResourceBundle.getBundle(ServiceMsg.class.getName(), locale);
    // Labels are returned in the same order as the codes from the instance getFailOverMethods
    // (BASIC, PRECONNECT), so index i of one matches index i of the other; getBundle and getString
    // throw MissingResourceException if the bundle or a key is absent.
    return new String[] {
      srvcRb.getString("TAF_BASIC"), srvcRb.getString("TAF_PRECONNECT")
    };
  }

  /**
   * Same as getFailOverMethods: built on each call for the given locale.
   */
  static String[] getFailOverTypes(Locale locale) {
    ResourceBundle srvcRb = ResourceBundle.getBundle(ServiceMsg.class.getName(), locale);
    // Same order as the instance getFailOverTypes codes (SESSION, SELECT, NONE).
    return new String[] {
      srvcRb.getString("TAF_SESSION"), srvcRb.getString("TAF_SELECT"), srvcRb.getString("TAF_NONE")
    };
  }

  public void setConnectDataNV(String connectData) {
    // The caller passes only the inner list, which is wrapped here; for example
    // "(SERVICE_NAME=orcl)" becomes "(CONNECT_DATA=(SERVICE_NAME=orcl))".
    connectData = "(CONNECT_DATA=" + connectData + ")";

    try {
      NVFactory nvfactory = new NVFactory();
      NVPair nvPair = nvfactory.createNVPair(connectData);
      // This second parse is used only in the debug output below.
      NVPair nvp = new NVPair(connectData);

      if (s_log.isDebugEnabled()) {
        s_log.debug("@@@@@@ m_connectData.getDescription() BEFORE :: " + this.m_connectData.getDescription().toNVString());
        s_log.debug("@@@@@@ connectData :: " + connectData);
        s_log.debug("@@@@@@ NVPair :: " + nvPair.valueToString());
        s_log.debug("@@@@@@ NVPair  new :: " + nvp.valueToString());
      }

      oracle.net.common.netObject.ConnectData cdt = new oracle.net.common.netObject.ConnectData(nvPair);

      if (s_log.isDebugEnabled()) {
        s_log.debug("@@@@@ new ConnectData(nvPair)");
      }

      // Changes the Description object held by m_connectData, which is the same object
      // getNetObject later places into the service's description list.
      this.m_connectData.getDescription().setConnectData(cdt);

      if (s_log.isDebugEnabled()) {
        s_log.debug("@@@@@ m_connectData.getDescription() AFTER :: " + this.m_connectData.getDescription().toNVString());
      }
    } catch (InvalidSyntaxException ise) {
      if (s_log.isDebugEnabled()) {
        s_log.debug("InvalidSyntaxException :: " + ise);
      }
    } catch (NLException ne) {
      if (s_log.isDebugEnabled()) {
        s_log.debug("NLException :: " + ne);
      }
    } catch (NetObjectException noe) {
      if (s_log.isDebugEnabled()) {
        s_log.debug("NetObjectException :: " + noe);
      }
    }
  }

  public String getConnectDataNV() {
    return this.m_connectData.m_connectData.toNVString();
  }

  public String getRetriesTAF() {
    if (s_log.isDebugEnabled()) {
      s_log.debug("getRetriesTAF :: " + this.retriesTAF);
    }

    return this.retriesTAF;
  }

  public void setRetriesTAF(String retries) {
    this.retriesTAF = retries;

    if (s_log.isDebugEnabled()) {
      s_log.debug("setRetriesTAF :: " + this.retriesTAF);
    }
  }

  public String getTimeOutTAF() {
    if (s_log.isDebugEnabled()) {
      s_log.debug("getTimeOutTAF :: " + this.timeOutTAF);
    }

    return this.timeOutTAF;
  }

  public void setTimeOutTAF(String timeOut) {
    this.timeOutTAF = timeOut;

    if (s_log.isDebugEnabled()) {
      s_log.debug("setTimeOutTAF :: " + this.timeOutTAF);
    }
  }

  public String getBkpNetSrvcTAF() {
    if (s_log.isDebugEnabled()) {
      s_log.debug("getBkpNetSrvcTAF :: " + this.bkpNetSrvcTAF);
    }

    return this.bkpNetSrvcTAF;
  }

  public void setBkpNetSrvcTAF(String netSrvc) {
    this.bkpNetSrvcTAF = netSrvc;

    if (s_log.isDebugEnabled()) {
      s_log.debug("setBkpNetSrvcTAF :: " + this.bkpNetSrvcTAF);
    }
  }

  public String getSelectedFailOverType() {
    if (s_log.isDebugEnabled()) {
      s_log.debug("getSelectedFailOverType :: " + this.failOverTypeTAF);
    }

    return this.failOverTypeTAF;
  }

  /**
   * Fixed protocol codes that are not translated, unlike the static locale-based label lists; a
   * new array is built on each call.
   */
  public String[] getFailOverTypes() {
    return new String[]{
      "SESSION", "SELECT", "NONE"
    };
  }

  public void setFailOverTypeTAF(String type) {
    this.failOverTypeTAF = type;

    if (s_log.isDebugEnabled()) {
      s_log.debug("setFailOverTypeTAF :: " + this.failOverTypeTAF);
    }
  }

  public String[] getFailOverMethods() {
    return new String[]{
      "BASIC", "PRECONNECT"
    };
  }

  public String getSelectedFailOverMethod() {
    if (s_log.isDebugEnabled()) {
      s_log.debug("getSelectedFailOverMethod :: " + this.failOverMethodTAF);
    }

    return this.failOverMethodTAF;
  }

  public void setFailOverMethodTAF(String method) {
    this.failOverMethodTAF = method;

    if (s_log.isDebugEnabled()) {
      s_log.debug("setFailOverMethodTAF :: " + this.failOverMethodTAF);
    }
  }

  /**
   * Initializes the NetServiceAttributes for create mode.
   * @param mode (NET_SERVICES or DB_SERVICES)
   * @throws NetObjectException
   */
  public void initializeCreate(int mode) throws NetObjectException {
    try {
      if (s_log.isDebugEnabled()) {
        s_log.debug("NetServiceAttributes.initializeCreate: ");
      }

      NVFactory nvfactory = new NVFactory();
      // NetService needs an address to be constructed, so an IPC placeholder is used here; it is
      // removed again further down.
      NVPair addrNVPair = nvfactory.createNVPair("(ADDRESS=(PROTOCOL=IPC)(Key=EXTPROC))");

      NetService netService = new NetService("change_net_service_name", "change_service_name",
                new oracle.net.common.addr.Address(addrNVPair), false);

      // The same placeholder NetService is either edited directly or wrapped in a DBService whose
      // database fields are empty.
      if (mode == NET_SERVICES) {
        this.initialize(netService);
      } else if (mode == DB_SERVICES) {
        this.initialize(new DBService("", "", "", "", "", netService));
      }

      m_mode = mode;
      // These resets must follow initialize, which creates m_connectData and m_service; a new
      // service therefore starts with no addresses, an empty SERVICE_NAME and an empty name.
      m_connectData.m_addresses.m_addressList.removeAllAddresses();
      m_connectData.m_connectData.setSERVICE_NAME("");
      m_service.setName("");
      // The inherited name field is kept in step, because getNetObject writes it back onto
      // m_service.
      name = m_service.getName();
    } catch (Exception e) {
      if (s_log.isDebugEnabled()) {
        s_log.debug(e);
        s_log.debug("Exception in NetServiceAttributes.initializeCreate-->" + e.getMessage());
      }
    }
  }

  /**
   * Initializes the NetServiceAttributes object from a copy of the given service.
   * @param service NetService or DBService object
   * @throws NetObjectException
   */
  public void initialize(NetObject service) throws NetObjectException {
    try {
      if (s_log.isDebugEnabled()) {
        s_log.debug("NetServiceAttributes.initialize: = " + service.getName());
      }

      // Any other NetObject type matches neither branch and leaves the earlier state unchanged.
      if (service instanceof NetService) {
        NetService netService = (NetService)service;

        if (s_log.isDebugEnabled()) {
          s_log.debug("Create new Net Sservice");
          s_log.debug("@@@@@@ netService.toFormattedString() = " + netService.toFormattedString());
          s_log.debug("@@@@@@ netService.toDescriptionString() = " + netService.toDescriptionString());
          s_log.debug("@@@@@@ netService.getFirstDescription().getConnectData().toNVString() = " + netService.getFirstDescription().getConnectData().toNVString());
          s_log.debug("@@@@@@ netService.toString() = " + netService.toString());
        }

        // The working copy is parsed from the caller's formatted text instead of holding a
        // reference to the caller's object.
        m_service = new NetService(netService.getName(), netService.toFormattedString());

        name = m_service.getName();

        if (s_log.isDebugEnabled()) {
          s_log.debug("Create new connect data");
        }

        // Only the first Description is edited; getNetObject later replaces the whole description
        // list with this one, so any further descriptions are dropped when the service is
        // returned.
        m_connectData = new ConnectDataAttributes(((NetService)m_service).getFirstDescription());
        m_mode = NET_SERVICES;
      } else if (service instanceof DBService) {
        DBService dbService = (DBService)service;
        NetService netService = dbService.getNetService();

        if (s_log.isDebugEnabled()) {
          s_log.debug("Create new DB service");
        }

        // The NetService inside is rebuilt from its formatted string, so changing its descriptions
        // here does not change the caller's DBService.
        m_service = new DBService(dbService.getName(), dbService.getSystemName(), dbService.getOracleHome(),
                    dbService.getSID(), dbService.getGlobalName(),
                    new NetService(netService.getName(), netService.toFormattedString()));

        name = m_service.getName();

        if (s_log.isDebugEnabled()) {
          s_log.debug("Create new connect data");
        }

        m_connectData = new ConnectDataAttributes(((DBService)m_service).getNetService().getFirstDescription());
        m_mode = DB_SERVICES;
      }

      if (s_log.isDebugEnabled()) {
        s_log.debug("NetServiceAttributes.initialize: OUT");
      }
    } catch (NetObjectException e) {
      if (s_log.isDebugEnabled()) {
        s_log.debug(e);
        s_log.debug("Exception in NetServiceAttributes.initialize-->" + e.getMessage());
      }
    }
  }

  public NetObject getNetObject() {
    // Pushes the edited name onto the service before it is handed back.
    m_service.setName(name);

    DList dList = null;

    // Get the Description List from either a net service or db service
    if (m_service instanceof NetService) {
      dList = ((NetService)m_service).getDescriptionList();
    } else if (m_service instanceof DBService) {
      dList = ((DBService)m_service).getNetService().getDescriptionList();
    }

    // The descriptions are first copied into a Vector so that removing them does not shift the
    // indexes being read.
    int size = dList.getListSize();
    Vector currDescs = new Vector(1);

    // Add all Descriptions in the Description List to a Vector
    for (int i = 0; i < size; i++) {
      currDescs.addElement(dList.getElementAt(i));
    }

    // Remove all Descriptions from the Description List
    for (int i = 0; i < size; i++) {
      dList.removeListElement((Description)currDescs.elementAt(i));
    }

    // Add the edited Description to the Description List
    dList.addListElement(m_connectData.getDescription());

    // Returns the working object itself, so later edits made through this instance also change
    // what the caller holds.
    return m_service;
  }
}
