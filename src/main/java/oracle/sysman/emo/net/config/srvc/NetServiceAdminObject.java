/*
 * Backs a web form that creates or edits one named service entry. It holds a current and an
 * original NetServiceAttributes, and its getters and setters read and write the connect data and
 * address list inside the current set. Localized selectors for connection type,
 * failover/load-balance mode and address-move action are rebuilt by commonIinitialize, which
 * initCreating, initializeCreating and initialize each call, so those selectors exist before the
 * setters that use them run. validate fills a table of error messages keyed by field. commit
 * splices a FAILOVER_MODE clause into the connect data, then adds, replaces or renames the entry
 * in the shared "SERVICES" context attribute and saves it through the I/O handler. Selections made
 * here are mirrored into the attributes: the failover mode as ON/OFF flags on the address list,
 * the connection type as the SRVR value.
 */
package oracle.sysman.emo.net.config.srvc;

import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.net.common.netObject.AddressList;
import oracle.net.common.netObject.NetObject;
import oracle.sysman.db.rsc.net.NetMsg;
import oracle.sysman.db.rsc.net.srvc.ServiceMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emSDK.admObj.BaseAttributes;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emo.net.common.NetProperties;
import oracle.sysman.emo.net.common.WebConfigContext;
import oracle.sysman.emo.net.common.WebIOHandler;
import oracle.sysman.emo.net.common.addr.ProtocolAddress;
import oracle.sysman.emo.net.config.NetObjectInitializer;
import oracle.sysman.emo.net.config.NetworkObject;
import oracle.sysman.emo.net.util.NetUtil;
import oracle.sysman.emo.net.util.StringIDMap;

import org.apache.log4j.Category;

public class NetServiceAdminObject extends NetworkObject implements NetObjectInitializer
{
    /**
     * Every debug call below is guarded by isDebugEnabled, so the message strings are only
     * concatenated when debug logging is on.
     */
    private static final Category s_log = Category.getInstance ("emo.net.config.srvc");

    /**
     * Not read directly elsewhere; getAddresses creates it on first use, and reorderAddressAt,
     * getShowReorderOption and validate all reach it through that method.
     */
    private Addresses m_addresses;

    private int m_subTabBarSelectedIndex    = 0;

    /**
     * Set to the first available protocol by commonIinitialize when the list is non-empty;
     * otherwise it keeps its previous value, which is null on a fresh object.
     */
    private String m_selectedProtID;

    /**
     * Rebuilt on every commonIinitialize. Each entry is a DictionaryData whose "netValueKey" is a
     * protocol ID and whose "netTextKey" is that protocol's localized text.
     */
    public ListDataObjectList m_availableProtsChoiceInfo;

    /**
     * The connection-type and failover values are distinct powers of two, and the lookup tables
     * below map each ID string to its value.
     */
    public static final int DB_DEFAULT_CONN_TYPE        = 1;
    public static final int DEDICATED_CONN_TYPE         = 2;
    public static final int SHARED_CONN_TYPE            = 4;

    /**
     * The order of these IDs defines the order of the strings offered for selection; each must
     * also be a key in m_connTypeMap.
     */
    private static final String CONN_TYPE_IDS[] = {
                                                    "DB_DEFAULT_CONN_TYPE",
                                                    "DEDICATED_CONN_TYPE",
                                                    "SHARED_CONN_TYPE",
                                                  };

    /**
     * Static and shared by every instance; the static block below fills it, and each instance's
     * StringIDMap is built from it together with CONN_TYPE_IDS.
     */
    private static HashMap<String, Integer> m_connTypeMap = new HashMap<String, Integer> (CONN_TYPE_IDS.length);

    /**
     * Each key must be spelled exactly as in CONN_TYPE_IDS, because StringIDMap receives both and
     * matches them by string.
     */
    static
    {
        m_connTypeMap.put ("DB_DEFAULT_CONN_TYPE",  new Integer (DB_DEFAULT_CONN_TYPE));
        m_connTypeMap.put ("DEDICATED_CONN_TYPE",   new Integer (DEDICATED_CONN_TYPE));
        m_connTypeMap.put ("SHARED_CONN_TYPE",      new Integer (SHARED_CONN_TYPE));
    }

    /**
     * Null until commonIinitialize runs. Its selected string stays null until something is chosen,
     * which is what makes getConnectionType fall back to reading the connect data.
     */
    private StringIDMap m_connType;

    /**
     * These five failover values continue the powers of two after 1, 2 and 4;
     * setFailOverAndLoadBalanceInAttr switches on them and getFailOverAndLoadBalance derives one
     * of them from the address list.
     */
    public static final int EACH_ADDR_IN_ORDER            = 8;
    public static final int EACH_ADDR_RANDOM              = 16;
    public static final int ONE_ADDR_RANDOM               = 32;
    public static final int EACH_ADDR_UNTIL_REACH         = 64;
    public static final int USE_FIRST_ADDR                = 128;

    /**
     * Unlike the values above, these are consecutive codes 0..3, compared against
     * m_actionType_selected in reorderAddressAt.
     */
    public static final int MOVE_TOP                      = 0;
    public static final int MOVE_UP                       = 1;
    public static final int MOVE_DOWN                     = 2;
    public static final int MOVE_BOTTOM                   = 3;

    /**
     * As with the connection types, this order sets the order of the offered strings, and each ID
     * must also be a key in m_failOverAndLoadBalanceMap.
     */
    private static final String FAILOVR_LOADBALANCE_IDS[] = {
                                                              "EACH_ADDR_IN_ORDER",
                                                              "EACH_ADDR_RANDOM",
                                                              "ONE_ADDR_RANDOM",
                                                              "EACH_ADDR_UNTIL_REACH",
                                                              "USE_FIRST_ADDR"
                                                             };
    private static HashMap<String, Integer> m_failOverAndLoadBalanceMap = new HashMap<String, Integer>(FAILOVR_LOADBALANCE_IDS.length);

    static
    {
        m_failOverAndLoadBalanceMap.put ("EACH_ADDR_IN_ORDER",     new Integer (EACH_ADDR_IN_ORDER));
        m_failOverAndLoadBalanceMap.put ("EACH_ADDR_RANDOM",       new Integer (EACH_ADDR_RANDOM));
        m_failOverAndLoadBalanceMap.put ("ONE_ADDR_RANDOM",        new Integer (ONE_ADDR_RANDOM));
        m_failOverAndLoadBalanceMap.put ("EACH_ADDR_UNTIL_REACH",  new Integer (EACH_ADDR_UNTIL_REACH));
        m_failOverAndLoadBalanceMap.put ("USE_FIRST_ADDR",         new Integer (USE_FIRST_ADDR));
    }

    /**
     * Built per instance in commonIinitialize. While no string is selected,
     * getFailOverAndLoadBalance derives the type from the address list's flags and stores it here.
     */
    private StringIDMap m_failOverAndLoadBalance;

    /**
     * These IDs are used both as keys into m_actionTypeMap and, in getActionTypes, as keys into
     * the ServiceMsg resource bundle for their display text.
     */
    private static final String ACTION_TYPE_IDS[] =
                                                   {
                                                      "MOVE_TOP",
                                                      "MOVE_UP",
                                                      "MOVE_DOWN",
                                                      "MOVE_BOTTOM",
                                                    };

    /**
     * Null until commonIinitialize, so the action setters and getActionTypeID need that setup to
     * have run first.
     */
    private StringIDMap m_actionType                 = null;
    /**
     * This int, not the StringIDMap, is what reorderAddressAt consults; the setters keep the two
     * in step.
     */
    private int         m_actionType_selected        = MOVE_TOP;

    private static HashMap<String, Integer> m_actionTypeMap = null;

    static
    {
       m_actionTypeMap = new HashMap<String, Integer> (ACTION_TYPE_IDS.length);
       m_actionTypeMap.put ("MOVE_TOP",     new Integer (MOVE_TOP));
       m_actionTypeMap.put ("MOVE_UP",      new Integer (MOVE_UP));
       m_actionTypeMap.put ("MOVE_DOWN",    new Integer (MOVE_DOWN));
       m_actionTypeMap.put ("MOVE_BOTTOM",  new Integer (MOVE_BOTTOM));
    }

    /**
     * Both attribute sets start as fresh NetServiceAttributes; the create and edit paths later
     * fill or replace them, and commit compares nothing between them itself.
     */
    public NetServiceAdminObject ()
    {
        setCurrentAttributes (new NetServiceAttributes());
        setOriginalAttributes (new NetServiceAttributes());
    }

    /**
     * The TAF setters below only store values in the current attributes. Nothing reaches the
     * connect data until commit reads the backup, retries and timeout values back and formats them
     * into the FAILOVER_MODE clause.
     */
    public void setRetriesTAF (String retries)
    {
        ((NetServiceAttributes) getCurrentAttributes ()).setRetriesTAF(retries);
    }

    public void setTimeOutTAF (String timeOut)
    {
        ((NetServiceAttributes) getCurrentAttributes ()).setTimeOutTAF(timeOut);
    }

    public void setBkpNetSrvcTAF (String netSrvc)
    {
        ((NetServiceAttributes) getCurrentAttributes ()).setBkpNetSrvcTAF(netSrvc);
    }

    public void setFailOverTypeTAF (String type)
    {
        ((NetServiceAttributes) getCurrentAttributes ()).setFailOverTypeTAF(type);
    }

    public void setFailOverMethodTAF (String method)
    {
        ((NetServiceAttributes) getCurrentAttributes ()).setFailOverMethodTAF(method);
    }

    /**
     * Clearing the modified flag here means an object just filled from stored attributes does not
     * count as changed.
     */
    public void initializedWithAttributes ()
    {
        setModified (false);
        setInitialized (true);
    }

    /**
     * The object is its own initializer because the class implements NetObjectInitializer.
     */
    @Override
    public NetObjectInitializer getInitializer ()
    {
        return this;
    }

    /**
     * Creates a new entry from an existing object. The base class handles copyObj first, then the
     * original attributes are replaced by a clone of copyObj's, and only then are the selectors
     * rebuilt.
     */
    @Override
    protected void initializeCreating (BaseAdminObject copyObj)
    {
        if (s_log.isDebugEnabled ())
            s_log.debug ("NetServiceAdminObject.initializeCreating IN ");
        super.initializeCreating (copyObj);
        BaseAttributes curr =  copyObj.getOriginalBaseAttributes();
        // The original attributes are cloned from the source object, so changes made through this
        // object do not alter the source's copy.
        setOriginalBaseAttributes ((BaseAttributes) curr.clone ());
        // Runs after setOriginalBaseAttributes, so the setLocale call at the end of
        // commonIinitialize reaches the cloned original rather than the object it replaced.
        commonIinitialize ();
        if (s_log.isDebugEnabled ())
            s_log.debug ("NetServiceAdminObject.initializeCreating OUT ");
    }

    @Override
    protected void initCreating ()
    {
        if (s_log.isDebugEnabled ())
            s_log.debug ("NetServiceAdminObject.initCreating IN ");
        // Runs before initializeCreate, so the selectors and locale are in place before the
        // current attributes get their defaults.
        commonIinitialize ();

        try
        {
            if (s_log.isDebugEnabled ())
                s_log.debug ("initializing attribute...");
            // If the context holds no "SERVICES" attribute, services is null, neither instanceof
            // test matches, and mode stays -1.
            NetServiceAttributes attrNetService = (NetServiceAttributes) getCurrentAttributes ();
            if (s_log.isDebugEnabled ())
                s_log.debug ("attrNetService.initCreating called");
            // Mode 0 means a net service and mode 1 means a database service; any other Services
            // type leaves -1. Failures here are only logged, so creation continues with whatever
            // attributes were set.
            Services services = (Services) getContext ().getContextAttribute ("SERVICES");
            int mode = -1;
            if (services instanceof NetServices)
                mode = 0;
            else if (services instanceof DBServices)
                mode = 1;
            // getMode and isDBService later read m_mode from these same current attributes.
            attrNetService.initializeCreate (mode);
            // The original attributes are replaced by a copy taken after initialization, so later
            // comparisons start from the defaults rather than from empty values.
            setOriginalAttributes ((Attributes) attrNetService.clone ()); // a clone of the attributes keeps the initial values
        }
        catch (Exception e)
        {
            if (s_log.isDebugEnabled ())
                s_log.debug ("Exception " + e.getMessage ());
        }

        if (s_log.isDebugEnabled ())
            s_log.debug ("NetServiceAdminObject.initCreating OUT");
    }

    /**
     * Shared setup for both the create and edit paths: it builds the protocol choice list,
     * selecting the first protocol when there is one, and builds the localized selectors. The
     * action selection is reset to MOVE_TOP.
     */
    private void commonIinitialize ()
    {
        if (s_log.isDebugEnabled ())
            s_log.debug ("NetServiceAdminObject.commonIinitialize IN");

        // Without a web context, props stays null and is passed as null to
        // getAvailableProtocolIDs.
        WebConfigContext context = getWebContext ();
        NetProperties props = null;

        if (context != null)
            props = context.getNetProperties ();

        String[] availableProtIDs = ProtocolAddress.getAvailableProtocolIDs (getLocale (), props);
        m_availableProtsChoiceInfo = new ListDataObjectList ();

        // One choice entry per protocol ID, in the order getAvailableProtocolIDs returns them.
        for (int i=0; i<availableProtIDs.length; i++)
        {
            DictionaryData data = new DictionaryData ();
            data.put ("netValueKey", availableProtIDs[i]);
            data.put ("netTextKey", ProtocolAddress.getProtocolStr (getLocale (), availableProtIDs[i]));
            m_availableProtsChoiceInfo.addItem (data);
        }

        // With no available protocols, the previous selection is kept instead of being cleared.
        if(availableProtIDs.length > 0)
            m_selectedProtID = availableProtIDs[0];
        if (s_log.isDebugEnabled ())
            s_log.debug ("Adding conn types");

        // The three selectors are rebuilt on every call, so any earlier selection in them is lost;
        // getConnectionType and getFailOverAndLoadBalance then derive it again from the
        // attributes.
        m_connType = new StringIDMap (CONN_TYPE_IDS, m_connTypeMap, getLocale (), ServiceMsg.class.getName ());
        m_failOverAndLoadBalance = new StringIDMap (FAILOVR_LOADBALANCE_IDS, m_failOverAndLoadBalanceMap, getLocale (), ServiceMsg.class.getName ());

        m_actionType = new StringIDMap (ACTION_TYPE_IDS, m_actionTypeMap, getLocale (), ServiceMsg.class.getName ());
        // The selector and the int are reset together so reorderAddressAt and the displayed choice
        // agree on MOVE_TOP.
        m_actionType.setType (MOVE_TOP);
        m_actionType_selected = MOVE_TOP;

        if (s_log.isDebugEnabled ())
            s_log.debug ("m_actionType=" + m_actionType);
        if (s_log.isDebugEnabled ())
            s_log.debug ("NetServiceAdminObject.commonIinitialize OUT");

        if (s_log.isDebugEnabled ()){
            s_log.debug ("******* getLocale() : ");
            s_log.debug ("+++++  getLocale() : " + getLocale() );

        }

        ((NetServiceAttributes) this.getCurrentAttributes()).setLocale( getLocale() );
        ((NetServiceAttributes) this.getOriginalAttributes()).setLocale( getLocale() );
    }

    /**
     * Unlike initCreating, failures while loading the existing service are rethrown as
     * AdminObjectException, carrying only the message text.
     */
    @Override
    public void initialize (Attributes attribute) throws AdminObjectException
    {
        if (s_log.isDebugEnabled ())
            s_log.debug ("NetServiceAdminObject.initialize IN : name-->" + attribute.name);
        // The selectors are built before the stored service is loaded; the locale is stamped on
        // this object's current and original attributes, which need not be the instance passed in.
        commonIinitialize ();

        try
        {
            if (s_log.isDebugEnabled ())
                s_log.debug ("initializing attribute...");
            Services services = (Services) getContext ().getContextAttribute ("SERVICES");
            // A missing "SERVICES" attribute makes this a NullPointerException, which the catch
            // below turns into an AdminObjectException carrying only that exception's message.
            NetObject netObject = services.getServiceObject (attribute.name);
            if (s_log.isDebugEnabled ())
                s_log.debug ("netObject =" + netObject);
            // The passed attribute object is the one that gets filled, not getCurrentAttributes(),
            // so the caller must pass the instance it wants populated.
            NetServiceAttributes attrNetService = (NetServiceAttributes) attribute;
            if (s_log.isDebugEnabled ())
                s_log.debug ("attrNetService.initialize called");
            attrNetService.initialize (netObject);
        }
        catch (Exception e)
        {
            if (s_log.isDebugEnabled ())
                s_log.debug ("Exception " + e.getMessage ());
            throw new AdminObjectException (e.getMessage ());
        }

        if (s_log.isDebugEnabled ())
            s_log.debug ("NetServiceAdminObject.initialize OUT");
    }

    /**
     * Moves one address according to the selected action. Moving an address that is already at the
     * target edge, or passing an index past the end, changes nothing; insertIndex stays -1 for
     * those cases.
     */
    public void reorderAddressAt (int origAddressIndex)
    {
        Addresses addresses = getAddresses ();

        int insertIndex = -1;

        // Only the upper bound is checked here; an index at or beyond the count leaves the list
        // untouched.
        if (origAddressIndex < addresses.getAddressesCount ())
        {
            Address address = addresses.getAddressObjectAt (origAddressIndex);

            if (m_actionType_selected == MOVE_TOP)
            {
                if (origAddressIndex != 0)
                {
                    if (s_log.isDebugEnabled ())
                        s_log.debug ("Moving the address to the top");
                    insertIndex = 0;
                }
            }
            else if (m_actionType_selected == MOVE_UP)
            {
                if (origAddressIndex != 0)
                {
                    if (s_log.isDebugEnabled ())
                        s_log.debug ("Moving the address one position higher");
                    // Example: MOVE_UP on index 2 of [A,B,C,D] removes C to give [A,B,D], then
                    // inserts at 1, giving [A,C,B,D].
                    insertIndex = origAddressIndex - 1;
                }
            }
            else if (m_actionType_selected == MOVE_DOWN)
            {
                if (origAddressIndex != addresses.getAddressesCount () - 1)
                {
                    if (s_log.isDebugEnabled ())
                        s_log.debug ("Moving the address one position lower");
                    // Example: MOVE_DOWN on index 1 of [A,B,C,D] removes B to give [A,C,D], then
                    // inserts at 2, giving [A,C,B,D]; insertIndex is read against the shortened
                    // list.
                    insertIndex = origAddressIndex + 1;
                }
            }
            else if (m_actionType_selected == MOVE_BOTTOM)
            {
                if (origAddressIndex != addresses.getAddressesCount () - 1)
                {
                    if (s_log.isDebugEnabled ())
                        s_log.debug ("Moving the address to the bottom");
                    // Example: MOVE_BOTTOM on index 0 of [A,B,C] gives insertIndex 2; removing A
                    // leaves [B,C], and inserting at 2 appends it, giving [B,C,A].
                    insertIndex = addresses.getAddressesCount () - 1;
                }
            }

            if (insertIndex != -1)
            {
                // Removal comes before insertion, so insertIndex refers to the list after removal;
                // for MOVE_BOTTOM, count-1 then equals the new last position, e.g. index 0 of 3
                // ends at index 2.
                addresses.removeAdressAt (origAddressIndex);
                addresses.insertAddressAt (insertIndex, address);
            }
        }
    }

    /**
     * Builds the action choices straight from the ServiceMsg bundle, independent of m_actionType.
     * A missing key makes getString throw MissingResourceException.
     */
    public ListDataObjectList getActionTypes ()
    {
        ResourceBundle rb = ResourceBundle.getBundle (ServiceMsg.class.getName (), getLocale ());
        String[] texts = new String [ACTION_TYPE_IDS.length];
        for (int i=0; i<ACTION_TYPE_IDS.length; i++) texts[i] = rb.getString (ACTION_TYPE_IDS[i]);

        return buildDataObjectList (ACTION_TYPE_IDS, texts);
    }

    /**
     * Pairs values[i] with texts[i] under the keys "value" and "text", so texts must be at least
     * as long as values; these keys differ from the "netValueKey"/"netTextKey" used for the
     * protocol list.
     */
    protected ListDataObjectList buildDataObjectList (String values[], String[] texts)
    {
        ListDataObjectList dataObjList = new ListDataObjectList ();

        for (int i = 0; i < values.length; i++)
        {
            DictionaryData data = new DictionaryData ();
            data.put ("value", values[i]);
            data.put ("text", texts[i]);
            dataObjList.addItem (data);
        }
        return dataObjList;
    }

    /**
     * No check that type is one of the four MOVE codes; both the selector and the int take it as
     * given.
     */
    public void setActionTypeID (int type)
    {
        m_actionType.setType (type);
        m_actionType_selected = type;
    }

    /**
     * An unknown value leaves the selection at MOVE_TOP, because the map lookup yields null and
     * the resulting exception is ignored.
     */
    public void setActionType (String value)
    {
        if (s_log.isDebugEnabled ())
            s_log.debug ("NetServiceAdminObject.setActionType: " + value);
        // The selector gets the string first; the int is then reset and looked up, so both follow
        // the same input.
        m_actionType.setSelectedStr (value);
        m_actionType_selected = MOVE_TOP;
        try
        {
            // An unknown value makes get return null and intValue throw; the empty catch leaves
            // the MOVE_TOP set just above.
            m_actionType_selected = m_actionTypeMap.get (value).intValue ();
        }
        catch (Exception e)
        {
        }
        if (s_log.isDebugEnabled ())
            s_log.debug ("NetServiceAdminObject.actionType_selected: " + m_actionType_selected);
    }

    /**
     * Indexes ACTION_TYPE_IDS by the selected value, which works because MOVE_TOP..MOVE_BOTTOM are
     * 0..3 in the same order as the array; a value set through setActionTypeID outside 0..3 throws
     * here.
     */
    public String getActionType ()
    {
        return (ACTION_TYPE_IDS[m_actionType_selected]);
    }

    public String getActionTypeID (int type)
    {
        return m_actionType.getID (type);
    }

    public int getSelectedAction ()
    {
        return m_actionType_selected;
    }

    /**
     * Returns false when there are two or more addresses and true otherwise, including when there
     * are none.
     */
    public boolean getShowReorderOption ()
    {
        if (getAddresses () != null && getAddresses ().getAddressesCount () > 1)
            return false;
        return true;
    }

    /**
     * The header from getHeader becomes argument {0} of the TITLE pattern in the SDKUIMsg bundle.
     */
    public String getTitle ()
    {
        String[] args = new String[1];
        args[0] = getHeader ();

        return MessageFormat.format (ResourceBundle.getBundle (SDKUIMsg.class.getName (), getLocale ()).getString ("TITLE"), args);
    }

    public boolean isDBService ()
    {
        // Mode 1 is the value initCreating passes to initializeCreate when the services object is
        // a DBServices.
        return getMode () == 1;
    }

    public String getHeader ()
    {
        ResourceBundle rb = ResourceBundle.getBundle (ServiceMsg.class.getName(), getLocale ());
        // Four header keys, chosen by create versus edit and by mode; any mode other than 1,
        // including -1, uses the NET_SRVC keys.
        if (isCreating ())
        {
            String id = "NET_SRVC_HDR_CREATE";
            if (getMode () == 1)
                id = "DB_SRVC_HDR_CREATE";
          return rb.getString (id);
        }
        else
        {
            String id = "NET_SRVC_HDR_EDIT";
            if (getMode () == 1)
                id = "DB_SRVC_HDR_EDIT";
            // Only the edit headers are formatted, with the entry's name as {0}; the create
            // headers are returned as stored.
            MessageFormat msgFmt = new MessageFormat (rb.getString (id));
            Object args[] = { getName() };
            return msgFmt.format (args);
        }
    }

    @Override
    public void commit (WebIOHandler ioHandler) throws AdminObjectException
    {
        boolean bCreating = isCreating ();

        if (s_log.isDebugEnabled ())
            s_log.debug ("In NetServiceAdminObject.commit: for isCreating=" + bCreating);
        // The base commit runs before the failover text is spliced into the connect data, so it
        // sees the attributes without that clause.
        super.commit (ioHandler);
        HttpServletRequest request = ioHandler.getHttpServletRequest();
        // getSession() returns the existing session or creates one; a new session holds no "id",
        // so str is null.
        HttpSession session = request.getSession();
        // The session attribute "id" holds the service name as it was before editing; on an edit
        // it is compared with the current name to detect a rename, and a null value makes the edit
        // path throw.
        String str = (String)session.getAttribute("id");

        try
        {
//           add the failover attributes to the connect data
            NetServiceAttributes netServiceAttr = (NetServiceAttributes) getCurrentAttributes ();
            NetServiceAttributes old_netServiceAttr = (NetServiceAttributes) getOriginalAttributes ();
            old_netServiceAttr.getNetObject();

            // The shared services collection that is added to, updated or removed from below; it
            // must be present in the context or the next uses throw.
            Services services = (Services) getContext ().getContextAttribute ("SERVICES");
            // Example of the assembled clause with backup "bk", type "T", method "M", retries "3"
            // and delay "5": (FAILOVER_MODE=(BACKUP=bk)(TYPE=T)(METHOD=M)(RETRIES=3)(DELAY=5)).
            String failOverMode_Backup = "(FAILOVER_MODE=(BACKUP=";
            String failOverMode_Type = "(TYPE=";
            String failOverMode_Method = "(METHOD=";
            String failOverMode_Retries = "(RETRIES=";
            String failOverMode_Delay = "(DELAY=";

            // Every failover value is emitted even when unset, so a null getter yields the literal
            // text "null" inside the clause.
            String failOverMode = failOverMode_Backup + netServiceAttr.getBkpNetSrvcTAF() + ")"
                                 + failOverMode_Type + netServiceAttr.getSelectedFailOverType() + ")"
                                 + failOverMode_Method + netServiceAttr.getSelectedFailOverMethod() + ")"
                                 + failOverMode_Retries + netServiceAttr.getRetriesTAF() + ")"
                                 + failOverMode_Delay + netServiceAttr.getTimeOutTAF() + "))";

            // A null connect data string makes the indexOf call throw, which surfaces as an
            // AdminObjectException.
            String connectData = netServiceAttr.getConnectDataNV();
            // The connect data is cut at its first "))" and the failover clause is spliced in
            // before the closing paren; with no "))" present indexOf returns -1 and substring
            // throws, which surfaces as an AdminObjectException.
            int indexOf = connectData.indexOf("))");
            // Example: "(CONNECT_DATA=(SID=orcl))" becomes "(CONNECT_DATA=(SID=orcl)" + ")" +
            // failover clause + ")", so the clause sits inside CONNECT_DATA after the last
            // existing entry.
            String result = (connectData.substring(0,indexOf) + ")" + failOverMode + ")");

            // The spliced string is stored before getNetObject is read, so the object added,
            // updated and saved below is fetched after this change.
            netServiceAttr.setConnectDataNV(result);
            NetObject service = netServiceAttr.getNetObject ();
            if (s_log.isDebugEnabled ()) {
                s_log.debug ("Setting net service:=" + service.getName ());
                s_log.debug ("@@@@@ netServiceAttr.getConnectDataNV():=" + netServiceAttr.getConnectDataNV());
                s_log.debug ("@@@@@ failOverMode := " + result);
            }

            // A new entry is added to the collection and saved under its own name; the edit
            // branches below are skipped for it.
            if (bCreating)
            {
                services.add (service); 
                services.saveService (ioHandler, service.getName());
            }
	     else
	     {
		  // A rename removes and saves the old entry first, so the old name is gone before the new
		  // one is added under the new name.
		  if( !str.equalsIgnoreCase(service.getName()))
		  {
		      services.remove(str);
		      services.saveService (ioHandler, str);
		      if (s_log.isDebugEnabled ()) {
		          s_log.debug ("Removed net service:=" + str);          }
		   }//end if
	     }//end else

            if (s_log.isDebugEnabled ()) {
                s_log.debug ("Saving net service:=" + service);
                s_log.debug ("OLD net service:=" + str);
            }

            // Edits either add the renamed object or update the existing one in place, then save
            // under the current name; creation was already saved above.
            if ( bCreating == false )
            {
		// The same case-insensitive comparison as above, so a name changed only in case, such as
		// "ORCL" to "orcl", counts as unchanged and takes the update-in-place branch.
		if ( !str.equalsIgnoreCase(service.getName()))
                {
		    services.add(service);
            if (s_log.isDebugEnabled ()) {
                s_log.debug ("Added net service:=" + service.getName ());          }
               }else
		    {
		   services.setServiceObject (service);
                
		    if (s_log.isDebugEnabled ()) {
		       s_log.debug ("Updated net service:=" + service.getName ());           }
		    }

		  // Both edit branches save under the current name, after a rename has already removed and
		  // saved the old one.
		  services.saveService(ioHandler, service.getName());

		}// end not creation

            if (s_log.isDebugEnabled ())
                s_log.debug ("Saved net service:=" + service);
        }
        catch (Exception e)
        {
            if (s_log.isDebugEnabled ())
                s_log.debug ("In NetServiceAdminObject.commit:=exception =" + e.getMessage ());
            // Only the message text is kept; the original exception is not attached to the
            // AdminObjectException.
            throw new AdminObjectException (e.getMessage ());
        }
    }

    public int getSubTabBarSelectedIndex ()
    {
        return m_subTabBarSelectedIndex;
    }

    public void setSubTabBarSelectedIndex (int selectedIndex)
    {
        m_subTabBarSelectedIndex = selectedIndex;
    }

    /**
     * The address model is created lazily on first use and reused afterwards, so the reorder and
     * validation code all work on one instance.
     */
    public Addresses getAddresses ()
    {
        if (s_log.isDebugEnabled ())
            s_log.debug ("NetServiceAdminObject.getAddresses");

        if (m_addresses == null)
        {
            m_addresses = new Addresses ();
            // The model receives this object through setup, and the instance is then cached in
            // m_addresses.
            m_addresses.setup (this);
            if (s_log.isDebugEnabled ()) s_log.debug ("create new ");
        }
        else
        {
            if (s_log.isDebugEnabled ()) s_log.debug ("Use created one");
        }
        if (s_log.isDebugEnabled ())
            s_log.debug ("NetServiceAdminObject.getAddresses OUT");
        return m_addresses;
    }

    /**
     * Read from the connect data of the current attributes; validate requires any non-blank value
     * to pass NetUtil.isValidNumber.
     */
    public String getSDU ()
    {
        return ((NetServiceAttributes) getCurrentAttributes ()).m_connectData.getSDU ();
    }

    /**
     * Null or empty input is ignored, so this setter cannot blank out an SDU that is already
     * stored.
     */
    public void setSDU (String name) throws Exception
    {
        if (name != null && ! name.equals (""))
            ((NetServiceAttributes) getCurrentAttributes ()).m_connectData.setSDU (name);
    }

    public boolean getHeterSrvcUsed ()
    {
        if (s_log.isDebugEnabled ())
            s_log.debug ("NetServiceAdminObject.getHeterSrvcUsed");

        return ((NetServiceAttributes) getCurrentAttributes()).m_connectData.isHeterSrvcUsed ();
    }

    public void setHeterSrvcUsed (boolean b) throws Exception
    {
        if (s_log.isDebugEnabled ())
            s_log.debug ("NetServiceAdminObject.setHeterSrvcUsed=" + b);

        // The value is applied as given, so passing false clears a previously set flag.
        ((NetServiceAttributes) getCurrentAttributes()).m_connectData.setHeterSrvcUsed (b);
    }

    /**
     * This flag decides whether validate checks SERVICE_NAME with validateServiceName or SID with
     * validateSID; the other identifier is not checked.
     */
    public boolean isServiceNameUsed ()
    {
        return ((NetServiceAttributes) getCurrentAttributes ()).m_connectData.isServiceNameUsed ();
    }

    public void setServiceNameUsed (boolean b)
    {
        ((NetServiceAttributes) getCurrentAttributes ()).m_connectData.setServiceNameUsed(b);
    }

    public String getTypeOfService ()
    {
        return ((NetServiceAttributes) getCurrentAttributes ()).m_connectData.getTypeOfService ();
    }

    public void setTypeOfService (String type)
    {
        try
        {
            // With the non-short-circuit '&', a null type still reaches equals and throws, and
            // that exception is swallowed, so null is effectively ignored.
            if (type != null & ! type.equals (""))
                ((NetServiceAttributes) getCurrentAttributes ()).m_connectData.setTypeOfService (type);
        }
        catch (Exception e)
        {
        }
    }

    public String getServiceName ()
    {
        return ((NetServiceAttributes) getCurrentAttributes ()).m_connectData.m_connectData.getSERVICE_NAME ();
    }

    /**
     * Unlike the instance and GDB name setters, this passes null and empty values through; any
     * exception from the connect data is swallowed.
     */
    public void setServiceName (String serviceName)
    {
        try
        {
            ((NetServiceAttributes) getCurrentAttributes ()).m_connectData.m_connectData.setSERVICE_NAME (serviceName);
        }
        catch (Exception e)
        {
        }
    }

    public String getInstanceName ()
    {
        return ((NetServiceAttributes) getCurrentAttributes ()).m_connectData.m_connectData.getINSTANCE_NAME ();
    }

    public void setInstanceName (String name)
    {
        try
        {
            // As in setTypeOfService, the single '&' means a null name reaches equals and throws,
            // and the empty catch swallows it.
            if (name != null & ! name.equals (""))
                ((NetServiceAttributes) getCurrentAttributes ()).m_connectData.m_connectData.setINSTANCE_NAME (name);
        }
        catch (Exception e)
        {
        }
    }

    public String getGDBName ()
    {
        return ((NetServiceAttributes) getCurrentAttributes ()).m_connectData.m_connectData.getGLOBAL_NAME ();
    }

    public void setGDBName (String gDBName)
    {
        try
        {
            if (gDBName != null & ! gDBName.equals (""))
                ((NetServiceAttributes) getCurrentAttributes ()).m_connectData.m_connectData.setGLOBAL_NAME (gDBName);
        }
        catch (Exception e)
        {
        }
    }

    public String getRDB_DATABASE ()
    {
        return ((NetServiceAttributes) getCurrentAttributes ()).m_connectData.m_connectData.getRDB_DATABASE ();
    }

    public void setRDB_DATABASE (String name)
    {
        try
        {
            // Here '&&' short-circuits, so a null name skips the setter without throwing.
            if (name != null && ! name.equals (""))
                ((NetServiceAttributes) getCurrentAttributes ()).m_connectData.m_connectData.setRDB_DATABASE (name);
        }
        catch (Exception e)
        {
        }
    }

    public String getORACLE_HOME ()
    {
        return ((NetServiceAttributes) getCurrentAttributes ()).m_connectData.m_connectData.getORACLE_HOME ();
    }

    public void setORACLE_HOME (String name)
    {
        // Null and empty values are passed through unchanged; exceptions are swallowed.
        try
        {
            ((NetServiceAttributes) getCurrentAttributes ()).m_connectData.m_connectData.setORACLE_HOME (name);
        }
        catch (Exception e)
        {
        }
    }

    /**
     * True whenever a SID value is present, whatever its content.
     */
    public boolean isSidRequired ()
    {
        return (getSID () != null);
    }

    public String getSID ()
    {
        return ((NetServiceAttributes) getCurrentAttributes ()).m_connectData.m_connectData.getSID ();
    }

    public void setSID (String name)
    {
        try
        {
            ((NetServiceAttributes) getCurrentAttributes ()).m_connectData.m_connectData.setSID (name);
        }
        catch (Exception e)
        {
        }
    }

    @Override
    public int getMode ()
    {
        return ((NetServiceAttributes) getCurrentAttributes ()).m_mode;
    }

    /**
     * Reads the address list inside the connect data, not the Addresses model from getAddresses;
     * two or more addresses are needed before failover or load balancing can be configured.
     */
    public boolean isFailOverAndLoadBalanceConfigurable ()
    {
        AddressList aList = ((NetServiceAttributes) getCurrentAttributes ()).m_connectData.m_addresses.m_addressList;
        return aList.getNumAddresses () > 1;
    }

    /**
     * This and the next two getters return the same isBackCompat flag that setUseNet8Options
     * writes; those three modes are the ones setUseNet8Options moves the selection away from.
     */
    public boolean isEachAddrRandomDisabled ()
    {
        AddressList aList = ((NetServiceAttributes) getCurrentAttributes ()).m_connectData.m_addresses.m_addressList;
        return aList.isBackCompat ();
    }

    public boolean isOneAddrRandomDisabled ()
    {
        AddressList aList = ((NetServiceAttributes) getCurrentAttributes ()).m_connectData.m_addresses.m_addressList;
        return aList.isBackCompat ();
    }

    public boolean isUseFirstAddrDisabled ()
    {
        AddressList aList = ((NetServiceAttributes) getCurrentAttributes ()).m_connectData.m_addresses.m_addressList;
        return aList.isBackCompat ();
    }

    public boolean isUseNet8Options ()
    {
        AddressList aList = ((NetServiceAttributes) getCurrentAttributes ()).m_connectData.m_addresses.m_addressList;

        if (s_log.isDebugEnabled ())
            s_log.debug ("NetServiceAdminObject.isUseNet8Options: " + aList.isBackCompat ());

        return aList.isBackCompat ();
    }

    /**
     * Example: with ONE_ADDR_RANDOM (32) selected, passing true moves the selection to
     * EACH_ADDR_IN_ORDER (8) and sets SOURCE_ROUTE OFF, LOAD_BALANCE OFF and FAILOVER ON. Passing
     * false leaves the selection as it is.
     */
    public void setUseNet8Options (boolean value)
    {
        try
        {
            AddressList aList = ((NetServiceAttributes) getCurrentAttributes ()).m_connectData.m_addresses.m_addressList;
            // The flag is set before the selector is touched, so if m_failOverAndLoadBalance is
            // still null the flag is already stored when the NullPointerException is swallowed.
            aList.setBackCompat (value);
//          with Net8 options selected, load balance and failover can only be "each address in order" or "each address until reached"
            if (value == true)
            {
                int selType = m_failOverAndLoadBalance.getType ();
                if (selType != NetServiceAdminObject.EACH_ADDR_IN_ORDER
                    && selType != NetServiceAdminObject.EACH_ADDR_UNTIL_REACH )
                {
                    m_failOverAndLoadBalance.setType (NetServiceAdminObject.EACH_ADDR_IN_ORDER);
                    setFailOverAndLoadBalanceInAttr (NetServiceAdminObject.EACH_ADDR_IN_ORDER);
                }
            }
            if (s_log.isDebugEnabled ())
                s_log.debug ("NetServiceAdminObject.setUseNet8Options: " + value + " from isBackCompat=" + aList.isBackCompat ());
        }
        catch (Exception e)
        {
        }
    }

    public boolean getUseNet8Options ()
    {
        AddressList aList = ((NetServiceAttributes) getCurrentAttributes ()).m_connectData.m_addresses.m_addressList;
        return aList.isBackCompat ();
    }

    /**
     * Translates one failover mode into the three address-list flags: in order turns on FAILOVER
     * only, each random turns on LOAD_BALANCE and FAILOVER, one random turns on LOAD_BALANCE only,
     * until reach turns on SOURCE_ROUTE only, and first address turns all three off. Any other
     * value matches no case and changes nothing.
     */
    private void setFailOverAndLoadBalanceInAttr (int type)
    {
        try
        {
            AddressList aList = ((NetServiceAttributes) getCurrentAttributes ()).m_connectData.m_addresses.m_addressList;

            if (s_log.isDebugEnabled ())
                s_log.debug ("Selected type= " + type);
            switch (type)
            {
            case EACH_ADDR_IN_ORDER :
                aList.setSOURCE_ROUTE ("OFF");
                aList.setLOAD_BALANCE ("OFF");
                aList.setFAILOVER ("ON");
                break;
            case EACH_ADDR_RANDOM :
                aList.setSOURCE_ROUTE ("OFF");
                aList.setLOAD_BALANCE ("ON");
                aList.setFAILOVER ("ON");
                break;
            case ONE_ADDR_RANDOM :
                aList.setSOURCE_ROUTE ("OFF");
                aList.setLOAD_BALANCE ("ON");
                aList.setFAILOVER ("OFF");
                break;
            case EACH_ADDR_UNTIL_REACH :
                aList.setSOURCE_ROUTE ("ON");
                aList.setLOAD_BALANCE ("OFF");
                aList.setFAILOVER ("OFF");
                break;
            case USE_FIRST_ADDR :
                aList.setSOURCE_ROUTE ("OFF");
                aList.setFAILOVER ("OFF");
                aList.setLOAD_BALANCE ("OFF");
                break;
            }

            if (s_log.isDebugEnabled ())
            {
                s_log.debug ("getSOURCE_ROUTE " + aList.getSOURCE_ROUTE ());
                s_log.debug ("setFAILOVER " + aList.getFAILOVER ());
                s_log.debug ("setLOAD_BALANCE " + aList.getLOAD_BALANCE ());
            }
        }
        catch (Exception e)
        {
        }
    }

    /**
     * The selector resolves the string to a type first, and that type, not the raw string, is what
     * gets written to the address list.
     */
    public void setFailOverAndLoadBalance (String value)
    {
        m_failOverAndLoadBalance.setSelectedStr (value);
        if (s_log.isDebugEnabled ())
            s_log.debug ("NetServiceAdminObject.setFailOverAndLoadBalance: " + value);
        setFailOverAndLoadBalanceInAttr (m_failOverAndLoadBalance.getType ());
    }

    /**
     * While nothing is selected, the mode is derived from the address list and stored in the
     * selector, so later calls return that string without deriving it again.
     */
    public String getFailOverAndLoadBalance ()
    {
        String selStr = m_failOverAndLoadBalance.getSelectedStr ();
        if (selStr == null)
        {
            AddressList aList = ((NetServiceAttributes) getCurrentAttributes ()).m_connectData.m_addresses.m_addressList;
            int type;

            // SOURCE_ROUTE wins over the other two flags. Otherwise, FAILOVER and LOAD_BALANCE
            // both disabled give USE_FIRST_ADDR, only FAILOVER disabled gives ONE_ADDR_RANDOM,
            // only LOAD_BALANCE disabled gives EACH_ADDR_IN_ORDER, and neither disabled gives
            // EACH_ADDR_RANDOM, as judged by ConnectDataAttributes.isValueDisbled.
            if (ConnectDataAttributes.isValueSet (aList.getSOURCE_ROUTE ()))
                type = EACH_ADDR_UNTIL_REACH;
            else if (ConnectDataAttributes.isValueDisbled (aList.getFAILOVER ()))
            {
                if (ConnectDataAttributes.isValueDisbled (aList.getLOAD_BALANCE ()))
                    type = USE_FIRST_ADDR;
                else
                    type = ONE_ADDR_RANDOM;
            }
            else if (ConnectDataAttributes.isValueDisbled (aList.getLOAD_BALANCE ()))
                type = EACH_ADDR_IN_ORDER;
            else
                type = EACH_ADDR_RANDOM;

            m_failOverAndLoadBalance.setType (type);
            selStr = m_failOverAndLoadBalance.getSelectedStr ();
        }

        if (s_log.isDebugEnabled ())
            s_log.debug ("NetServiceAdminObject.getFailOverAndLoadBalance: " + selStr);

        return selStr;
    }

    public String[] getConnectionTypes ()
    {
        // The strings come back from the selector built over CONN_TYPE_IDS, so they share that
        // order.
        return m_connType.getStrs ();
    }

    public void setConnectionType (String value)
    {
        if (s_log.isDebugEnabled ())
            s_log.debug ("NetServiceAdminObject.setConnectionType: " + value);
        // The choice is written through to SRVR right away, e.g. selecting the shared type stores
        // "SHARED" and selecting the default type stores "".
        m_connType.setSelectedStr (value);
        try
        {
            ((NetServiceAttributes) getCurrentAttributes ()).m_connectData.m_connectData.setSRVR (getConnParamValue ());
        }
        catch (Exception e)
        {
        }
    }

    public String getConnectionType ()
    {
        String selStr = m_connType.getSelectedStr ();
        if (selStr == null)
        {
            // SERVER is preferred and SRVR is only read when SERVER is null; the derived type is
            // then cached in the selector.
            String value = ((NetServiceAttributes) getCurrentAttributes ()).m_connectData.m_connectData.getSERVER ();
            if (value == null)
            {
                value = ((NetServiceAttributes) getCurrentAttributes ()).m_connectData.m_connectData.getSRVR ();
            }
            setSelectedConnectionType (value);
            selStr = m_connType.getSelectedStr ();
        }

        if (s_log.isDebugEnabled ())
            s_log.debug ("NetServiceAdminObject.getConnectionType: " + selStr);

        return selStr;
    }

    /**
     * Matching is case-insensitive; null, empty or unrecognized text falls back to
     * DB_DEFAULT_CONN_TYPE.
     */
    private void setSelectedConnectionType (String type)
    {
        // Example: "shared" is upper-cased to "SHARED" and selects SHARED_CONN_TYPE, while
        // "POOLED" matches neither and falls back to DB_DEFAULT_CONN_TYPE.
        if (type == null || type.equals (""))
            m_connType.setType (DB_DEFAULT_CONN_TYPE);
        else
        {
            type = type.toUpperCase ();
            if (type.equals ("SHARED"))
                m_connType.setType (SHARED_CONN_TYPE);
            else if (type.equals ("DEDICATED"))
                m_connType.setType (DEDICATED_CONN_TYPE);
            else
                m_connType.setType (DB_DEFAULT_CONN_TYPE);
        }
    }

    /**
     * The default type maps to an empty string, so setConnectionType stores an empty SRVR rather
     * than clearing it.
     */
    private String getConnParamValue ()
    {
        // Reads whatever type the selector holds, so setConnectionType must update the selector
        // before calling this.
        int type = m_connType.getType ();

        switch (type)
        {
            case DB_DEFAULT_CONN_TYPE:  return new String ("");

            case DEDICATED_CONN_TYPE:   return new String ("DEDICATED");

            case SHARED_CONN_TYPE:      return new String ("SHARED");

            default:                    return new String ("");
        }
    }

    public ListDataObjectList getProtocolsChoiceInfo()
    {
        return m_availableProtsChoiceInfo;
    }

    public String getSelectedProtocolID ()
    {
        return m_selectedProtID;
    }

    public void setSelectedProtocolID (String prot)
    {
        m_selectedProtID = prot;
    }


    @Override
    public void validate (Hashtable errors)
    {
        if (s_log.isDebugEnabled ())
            s_log.debug ("NetServiceAdminObject.validate IN");

        // Each message goes into errors under a field key, and a later put for the same key
        // replaces an earlier message.
        ResourceBundle rb = ResourceBundle.getBundle (ServiceMsg.class.getName(), getLocale ());
        if (s_log.isDebugEnabled ())
            s_log.debug ("#Endpoints = " + getAddresses ().getAddressesCount());

        // An empty address list and duplicate addresses are reported under different keys, and the
        // duplicate check only runs when there is at least one address.
        if (getAddresses ().getAddressesCount () == 0)
        {
            errors.put("SERVICE_ADDR_HEADER", rb.getString("NO_ADDRESS"));
        }
        else
        {
        	//Check whether duplicate addresses exist.
        	Addresses address = getAddresses();
        	if (isDupilicateAddress(address))
        	       errors.put("DUPLICATE_ADDRESS", rb.getString("DUPLICATE_ADDRESS_MSG"));
        }

        String name = getName ();

        if (s_log.isDebugEnabled ()) {
            s_log.debug ("name = [" + name + "]");
        }
        
        // A null or all-blank name gets NO_NAME under the database or net service key, depending
        // on isDBService.
        if (name == null || name.trim().length() == 0)
        {
            if (isDBService ())
            {
                errors.put("DB_SERVICE_NAME_FIELD", rb.getString("NO_NAME"));
            }
            else
            {
                errors.put("NET_SERVICE_NAME_FIELD", rb.getString("NO_NAME"));
            }
        }
        else
        {
            // The name is trimmed before the character checks, but the existence check below uses
            // the untrimmed name.
            name = name.trim();
            boolean invalid = invalidSpecialCharsFound(name);
            if( !invalid )
            {
                byte[] byt = null;
                try
                    {
                      byt = name.getBytes("UTF-8");
                    // Any character outside single-byte UTF-8 makes the byte count exceed the char
                    // count, so names must be ASCII; e.g. "sérvice" encodes to 8 bytes for 7
                    // chars.
                    invalid =  byt.length != name.length();
                    }
                catch( UnsupportedEncodingException u )
                    {
                        invalid = true;
                    }
                    if (s_log.isDebugEnabled ()) {
                        s_log.debug ("@@@@@ byt.length " + byt.length);
                        s_log.debug ("@@@@@ name.length() " + name.length());}
                }
            if (invalid == true) {
                String args[] = new String[1];
                args[0] = name;
                // The message is formatted with the trimmed name as {0}.
                String msg = MessageFormat.format(rb.getString("NAME_INVALID_CHARS"), args);
                if (isDBService()) errors.put("DB_SERVICE_NAME_FIELD",msg);
                else errors.put("NET_SERVICE_NAME_FIELD", msg);
            }
        }

        // When creating, the uniqueness check runs even if the name is empty or invalid, and it
        // writes to the same error key, replacing any earlier message for that field.
        if (isCreating ())
        {
            Services services = (Services) getContext ().getContextAttribute ("SERVICES");
            if (services.exists (name))
            {
                String[] args = new String[1];
                args[0] = name;
                String msg = MessageFormat.format (ResourceBundle.getBundle (NetMsg.class.getName(), getLocale ()).getString ("NAME_ALREADY_EXISTS"), args);
                if (isDBService ())
                {
                    errors.put("DB_SERVICE_NAME_FIELD", msg);
                }
                else
                {
                    errors.put("NET_SERVICE_NAME_FIELD", msg);
                }
            }
        }

        // Only one of SERVICE_NAME or SID is validated, depending on which identifier the connect
        // data uses.
        if (isServiceNameUsed ())
        {
            // Example: "sales.example" passes validateServiceName, while "1sales" fails because
            // its first part begins with a digit.
            if (!validateServiceName (getServiceName ()))
            {
                errors.put("SERVICE_NAME", rb.getString("NO_VALID_SERVICE_NAME"));
            }
        }
        else
        {
            if (!validateSID (getSID ()))
            {
                errors.put("SID", rb.getString("NO_VALID_SID"));
            }
        }

        String sdu = getSDU ();
        // A blank or missing SDU is allowed; only a non-blank value that fails
        // NetUtil.isValidNumber is an error.
        if (sdu != null && sdu.trim ().length () > 0 && ! NetUtil.isValidNumber (sdu))
        {
            errors.put("SDU", rb.getString("INVALID_SDU"));
        }

        String instanceName = getInstanceName ();
        // The instance, global, RDB and type-of-service values are checked without any emptiness
        // test first, so invalidSpecialCharsFound gets whatever the getters return, null included.
        if (invalidSpecialCharsFound(instanceName))
        {
            errors.put("INSTANCE_NAME", rb.getString("INVALID_INSTANCE_NAME"));
        }

        String gdbName = getGDBName ();
        if (invalidSpecialCharsFound(gdbName))
        {
            errors.put("GLOBAL_DB_NAME", rb.getString("INVALID_GLOBAL_DB_NAME"));
        }

        String rdbName = getRDB_DATABASE ();
        if (invalidSpecialCharsFound(rdbName))
        {
            errors.put("RDB_DB", rb.getString("INVALID_RDB_DB"));
        }

        String typeOfService = getTypeOfService ();
        if (invalidSpecialCharsFound(typeOfService))
        {
            errors.put("TYPE_OF_SRVC", rb.getString("INVALID_TYPE_OF_SRVC"));
        }

        if (s_log.isDebugEnabled ())
            s_log.debug ("NetServiceAdminObject.validate OUT: errors.isEmpty()=" + errors.isEmpty ());
    }

    /**
     * Lists the checkbox fields by name, in the same spelling as their setters: heterSrvcUsed and
     * useNet8Options.
     */
    public Vector getCheckboxNames()
    {
        Vector checkboxes = new Vector(2);
        checkboxes.addElement("heterSrvcUsed");
        checkboxes.addElement("useNet8Options");
        return checkboxes;
    }

    /**
     * These column bindings are returned as fixed strings; 137 equals the maximum length enforced
     * by validateServiceName.
     */
    public String getServiceNameColBinding ()
    {
        return "137";
    }

    public String getSIDColBinding ()
    {
        return "10";
    }

    /**
     * Accepts 1..137 characters. The first dot-separated part must start with a letter, and each
     * later part may be at most 128 characters. A name consisting only of dots has no tokens, so
     * nextToken throws.
     */
    public boolean validateServiceName (String serviceName)
    {
        if (serviceName == null)
            return false;

        if ((serviceName.length () < 1)
            || (serviceName.length () > 137))
            return  false;

        // Dots are only separators, so leading and repeated dots produce no empty parts; ".sales"
        // yields the single part "sales".
        StringTokenizer st = new StringTokenizer (serviceName, ".", false);

        // first token
        String name = st.nextToken ();

        name.length ();

        // 1st char of service_name should be alpha
        char char1 = name.charAt (0);

        // Character.isLetter accepts any Unicode letter, not only ASCII, for the first character.
        if (! Character.isLetter (char1))
            return false;

        if ((invalidSpecialCharsFound(name)))
               return false ;

        while (st.hasMoreTokens ())
        {
          String domain = st.nextToken ();

          int dLength = domain.length ();

          // The 128 limit applies only to the later parts; the first part is bounded only by the
          // 137 total, and a later part of 129 characters such as in "a." followed by 129 letters
          // (131 in all) fails here.
          if (dLength > 128)
              return false;

            if ((invalidSpecialCharsFound(domain)))
                   return false ;

        }

        return true;
    }

    /**
     * PLSExtProc is accepted before the length check; any other SID must be 1..12 letters or
     * digits.
     */
    public static boolean validateSID (String sid)
    {
        if (sid == null)
            return false;

        // This exact, case-sensitive match bypasses the length and character checks.
        if (sid.equals ("PLSExtProc"))
            return true;

        if ((sid.length () < 1)
            || (sid.length() > 12))
            return  false;

        int sidLength = sid.length ();

        for (int i=0; i<sidLength; i++)
        {
            char nChar = sid.charAt (i);

            // Character.isLetterOrDigit also accepts non-ASCII letters and digits, so a SID such
            // as "dé1" passes.
            if (! Character.isLetterOrDigit(nChar))
              return false;

        }

        return true;
    }

	//Checks whether any two addresses are identical.
    private boolean isDupilicateAddress(Addresses addresses)
    {
        boolean isDupilicate = false;

        int addressCount = addresses.getAddressesCount();

        // Compare each address with the others and check for identical value.
    	for (int i=0; i<addressCount && !isDupilicate; i++)
        {
            Address address = addresses.getAddressObjectAt (i);

            // The inner loop scans every other index, so each pair is compared in both orders; for
            // [A,B,A], i=0 matches j=2 and the outer loop stops on the next test.
            for(int j=0; j<addressCount; j++)
            {
            	if (i != j)
            	{
                    Address addr = addresses.getAddressObjectAt (j);
                    // Duplicates are decided by Address.equals, so two addresses count as the same
                    // only as far as that method compares them.
                    if(addr.equals(address))
                    {
                        isDupilicate = true;
                        break;
                    }
            	}
            }
        }
        return isDupilicate;
    }

}
