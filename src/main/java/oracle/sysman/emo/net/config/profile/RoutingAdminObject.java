/*
 * Wraps a Routing attribute bean for the routing and advanced profile pages, keeping two Routing
 * instances: an original and a current copy. The constructor creates both, and initialize loads
 * the original from the web context and makes the current copy a clone of it. After that, every
 * getter and setter reads or writes only the current copy. checkForModification compares the two
 * copies field by field for the page named, and validate checks the invited and excluded node
 * lists. getLogonVersionList builds the logon-version choices from the client version flag.
 */
package oracle.sysman.emo.net.config.profile;

import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.sysman.db.rsc.net.profile.ProfileMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emo.net.config.NetObjectInitializer;
import oracle.sysman.emo.net.config.NetworkObject;

import org.apache.log4j.Category;

/**
 * Implements the AdminObject for Routing profile
 */
public class RoutingAdminObject extends  NetworkObject
                                implements NetObjectInitializer
{

    private static final Category s_log = Category.getInstance("emo.net");

    // Pages
  private static final String ROUTING_PAGE  = "/net/profile/routing";
  /**
   * Page paths that checkForModification matches exactly; any other page name skips both
   * comparison blocks and reports no change.
   */
  private static final String ADVANCED_PAGE = "/net/profile/advanced";

     /**
      * Both slots get their own Routing instance, so the accessors and checkForModification have
      * non-null beans to cast even before initialize runs.
      */
     public RoutingAdminObject()
      {
       setCurrentAttributes(new Routing());
       setOriginalAttributes(new Routing());
      }

    /**
     * Returning this means the NetObjectInitializer callback is this object's own initialize
     * method.
     */
    @Override
    public NetObjectInitializer getInitializer()
    {
        return this;
    }

    /**
     * Performs the get operation to initialize the AdminObject
     * @exception oracle.sysman.emSDK.admObj.AdminObjectException
     */
    @Override
    public void initialize(Attributes attrs) throws AdminObjectException
    {
        Routing origBean = (Routing)getOriginalAttributes();
        Routing currentBean = (Routing) attrs;
        // The original bean is filled from the web context first; the current copy must be made
        // after this, or it would hold the empty values set in the constructor.
        origBean.initialize(getWebContext());
        // The current attributes become the object returned by clone, so setters change that copy
        // while the original keeps the loaded values used as the baseline in checkForModification.
        setCurrentAttributes((Attributes)origBean.clone());
    }

    /**
     * All accessors below cast the current attributes to Routing and delegate, so they work on the
     * edited copy, never on the original.
     */
    public boolean getUseCman()
    {
        return ((Routing)getCurrentAttributes()).getUseCman();
    }

    public void setUseCman(boolean cman)
    {
        ((Routing)getCurrentAttributes()).setUseCman(cman);
    }

    public boolean getUseDedicatedServer()
    {
        return ((Routing)getCurrentAttributes()).getUseDedicatedServer();
    }

    public void setUseDedicatedServer(boolean dedicatedServer)
    {
        ((Routing)getCurrentAttributes()).setUseDedicatedServer(dedicatedServer);
    }

    public boolean getTcpValidNodeCheck()
    {
        return ((Routing)getCurrentAttributes()).getTcpValidNodeCheck();
    }

    public void setTcpValidNodeCheck(boolean validcheck)
    {
        ((Routing)getCurrentAttributes()).setTcpValidNodeCheck(validcheck);
    }

    public String getInvitedNodes()
    {
        return ((Routing)getCurrentAttributes()).getInvitedNodes();
    }

    public void setInvitedNodes(String nodes)
    {
        ((Routing)getCurrentAttributes()).setInvitedNodes(nodes);
    }

    public String getExcludedNodes()
    {
        return ((Routing)getCurrentAttributes()).getExcludedNodes();
    }

    public void setExcludedNodes(String nodes)
    {
        ((Routing)getCurrentAttributes()).setExcludedNodes(nodes);
    }

    public boolean getDisableOob()
    {
        return ((Routing)getCurrentAttributes()).getDisableOob();
    }

    public void setDisableOob(boolean disable)
    {
        ((Routing)getCurrentAttributes()).setDisableOob(disable);
    }

    public String getSendTimeout()
    {
        return ((Routing)getCurrentAttributes()).getSendTimeout();
    }

    public void setSendTimeout(String timeout)
    {
        ((Routing)getCurrentAttributes()).setSendTimeout(timeout);
    }

    public String getReceiveTimeout()
    {
        return ((Routing)getCurrentAttributes()).getReceiveTimeout();
    }

    public void setReceiveTimeout(String timeout)
    {
        ((Routing)getCurrentAttributes()).setReceiveTimeout(timeout);
    }

    public String getClientLogonVersion()
    {
        return ((Routing)getCurrentAttributes()).getClientLogonVersion();
    }

    public String getServerLogonVersion()
    {
        return ((Routing)getCurrentAttributes()).getServerLogonVersion();
    }

    public String getLogonVersion()
    {
        return ((Routing)getCurrentAttributes()).getLogonVersion();
    }

    public void setLogonVersion(String version)
    {
        ((Routing)getCurrentAttributes()).setLogonVersion(version);
    }

    /**
     * Selects between the two lists built in getLogonVersionList.
     */
    public boolean isClient121OrHigher()
    {
        return ((Routing)getCurrentAttributes()).isClient121OrHigher();
    }

    public void setClientLogonVersion(String clientLogonVersion)
    {
        ((Routing)getCurrentAttributes()).setClientLogonVersion(clientLogonVersion);
    }

    public void setServerLogonVersion(String serverLogonVersion)
    {
        ((Routing)getCurrentAttributes()).setServerLogonVersion(serverLogonVersion);
    }

    public boolean getAuthentFailOver()
    {
        return ((Routing)getCurrentAttributes()).getAuthentFailOver();
    }

    public void setAuthentFailOver(boolean authentFailOver)
    {
        ((Routing)getCurrentAttributes()).setAuthentFailOver(authentFailOver);
    }

    public String getClientRegistration()
    {
        return ((Routing)getCurrentAttributes()).getClientRegistration();
    }

    public void setClientRegistration(String reg)
    {
        ((Routing)getCurrentAttributes()).setClientRegistration(reg);
    }

    public String getSendBufferSize()
    {
        return ((Routing)getCurrentAttributes()).getSendBufferSize();
    }

    public void setSendBufferSize(String bufsize)
    {
        ((Routing)getCurrentAttributes()).setSendBufferSize(bufsize);
    }

    public String getReceiveBufferSize()
    {
        return ((Routing)getCurrentAttributes()).getReceiveBufferSize();
    }

    public void setReceiveBufferSize(String bufsize)
    {
        ((Routing)getCurrentAttributes()).setReceiveBufferSize(bufsize);
    }

    public String getConnectTimeout()
    {
        return ((Routing)getCurrentAttributes()).getConnectTimeout();
    }

    public void setConnectTimeout(String timeout)
    {
        ((Routing)getCurrentAttributes()).setConnectTimeout(timeout);
    }

    public String getExpireTime()
    {
        return ((Routing)getCurrentAttributes()).getExpireTime();
    }

    public void setExpireTime(String time)
    {
        ((Routing)getCurrentAttributes()).setExpireTime(time);
    }

    public boolean getSignalHandling()
    {
       return ((Routing)getCurrentAttributes()).getSignalHandling();
    }

    public void setSignalHandling(boolean signal)
    {
       ((Routing)getCurrentAttributes()).setSignalHandling(signal);
    }

    @Override
    public boolean checkForModification(String pageName)
    {
        // The original bean is the baseline loaded in initialize; the current bean holds the edits
        // made through the setters.
        Routing orgBean = (Routing)getOriginalAttributes();
        Routing currBean = (Routing) getCurrentAttributes();

        // Any difference in the three flags counts as a change, while the node lists are compared
        // only when node checking is on in the current bean. For example, if checking was on and
        // is now off, the flag test returns true before the lists are read.
        if (pageName.equals(ROUTING_PAGE)) {
            if(orgBean.getUseDedicatedServer() != currBean.getUseDedicatedServer()) {
                return true;
            } else if(orgBean.getUseCman() != currBean.getUseCman()){
                return true;
            } else if(orgBean.getTcpValidNodeCheck() != currBean.getTcpValidNodeCheck()){
                return true;
            } else if(currBean.getTcpValidNodeCheck()) {
                // A null original counts as empty, so a current value that is blank after trimming
                // is not a change. Only the current value is trimmed: original "host1" and current
                // " host1 " compare equal. The current value must be non-null here, since it is
                // trimmed without a check.
                if(orgBean.getInvitedNodes() == null) {
                    if(currBean.getInvitedNodes().trim().length() != 0)
                        return true;
                } else {
                    if(!currBean.getInvitedNodes().trim().equals(orgBean.getInvitedNodes()))
                        return true;
                }

                if(orgBean.getExcludedNodes() == null) {
                   if(currBean.getExcludedNodes().trim().length() != 0)
                       return true;
                } else {
                    if(!currBean.getExcludedNodes().trim().equals(orgBean.getExcludedNodes()))
                        return true;
                }
            }
        }

        // Each string field uses the same rule: a null original matches a blank current value,
        // otherwise the trimmed current value must equal the untrimmed original. The first
        // difference found returns true.
        if (pageName.equals(ADVANCED_PAGE)) {

                if(orgBean.getSendTimeout() == null) {
                    if(currBean.getSendTimeout().trim().length() != 0)
                       return true;
                } else {
                    if(!currBean.getSendTimeout().trim().equals(orgBean.getSendTimeout()))
                       return true;
                }

                if(orgBean.getReceiveTimeout() == null) {
                    if(currBean.getReceiveTimeout().trim().length() != 0)
                        return true;
                } else {
                    if(!currBean.getReceiveTimeout().trim().equals(orgBean.getReceiveTimeout()))
                        return true;
                }

                if(orgBean.getConnectTimeout() == null) {
                    if (currBean.getConnectTimeout().trim().length() != 0)
                       return true;
                } else {
                    if(!currBean.getConnectTimeout().trim().equals(orgBean.getConnectTimeout()))
                        return true;
                }

                if(orgBean.getSendBufferSize() == null) {
                    if (currBean.getSendBufferSize().trim().length() !=0)
                        return true;
                } else {
                    if(!currBean.getSendBufferSize().trim().equals(orgBean.getSendBufferSize()))
                        return true;
                }

                if(orgBean.getReceiveBufferSize() == null) {
                    if (currBean.getReceiveBufferSize().trim().length() != 0)
                       return true;
                } else {
                    if(!currBean.getReceiveBufferSize().trim().equals(orgBean.getReceiveBufferSize()))
                        return true;
                }

                if(orgBean.getExpireTime() == null) {
                    if(currBean.getExpireTime().trim().length() != 0)
                        return true;
                } else {
                    if(!currBean.getExpireTime().trim().equals(orgBean.getExpireTime()))
                        return true;
                }

                if(orgBean.getClientRegistration() == null) {
                   if(currBean.getClientRegistration().trim().length() != 0)
                        return true;
                } else {
                    if(!currBean.getClientRegistration().trim().equals(orgBean.getClientRegistration()))
                        return true;
                }

                // The three logon version fields are compared only when both sides are non-null; a
                // null on either side is treated as no change.
                if(orgBean.getLogonVersion() != null &&
                   currBean.getLogonVersion() != null) {
                        if(!currBean.getLogonVersion().trim().equals(orgBean.getLogonVersion()))
                            return true;
                }

                if(currBean.getClientLogonVersion() != null &&
                   orgBean.getClientLogonVersion() != null) {

                        if(!currBean.getClientLogonVersion().trim().equals(orgBean.getClientLogonVersion()))
                            return true;
                }

                if(currBean.getServerLogonVersion() != null &&
                   orgBean.getServerLogonVersion() != null ) {

                        if(!currBean.getServerLogonVersion().trim().equals(orgBean.getServerLogonVersion()))
                              return true;
                }

                // The boolean settings are compared directly, with no null handling needed.
                if(currBean.getAuthentFailOver() != orgBean.getAuthentFailOver())
                          return true;

                if(currBean.getSignalHandling() != orgBean.getSignalHandling())
                          return true;

                if(orgBean.getDisableOob() != currBean.getDisableOob())
                          return true;

        }

        // Reached when the page name matched neither constant or no compared field differed.
        return false;
    }

    /**
     * Validates the Profile form data.
     * @param errors Map of errors table
     */
    @Override
    public void validate(Hashtable errors)
    {

        // Messages come from the ProfileMsg bundle for the current locale; the error key is itself
        // a localized field label.
        ResourceBundle rb =
         ResourceBundle.getBundle(ProfileMsg.class.getName(),getLocale());

        Routing currBean = (Routing)getCurrentAttributes();
        String invitedNodes =  currBean.getInvitedNodes();
        String excludedNodes =  currBean.getExcludedNodes();
        boolean isValidNode = true;

        // The node lists are checked only while valid node checking is on; when it is off,
        // whatever the lists hold adds no error.
        if (currBean.getTcpValidNodeCheck()) {

            // Null or all-blank lists are skipped, so an empty list is never an error.
            if (invitedNodes != null && invitedNodes.trim().length() > 0) {
                // StringTokenizer drops empty tokens but does not trim the rest. For "a,,b" it
                // yields "a" and "b"; for "a, b" it yields "a" and " b", leading space included,
                // and isValidName receives it that way.
                StringTokenizer stok = new StringTokenizer(invitedNodes.trim(), ",");

                while (stok.hasMoreTokens()) {
                    String invitedNode =  stok.nextToken();

                    // The loop stops at the first invalid name, so each list adds at most one
                    // error, whatever the number of bad names.
                    if(!isValidName(invitedNode)) {
                        isValidNode = false;
                        break;
                    }
                }

                // The error is keyed by the localized label, so a second put for the same key
                // would replace the earlier message.
                if(!isValidNode)
                    errors.put(rb.getString("CLIENTS_ALLOWED"),
                                       rb.getString("INVALID_INVITED_NODES"));
            }

            if (excludedNodes != null && excludedNodes.trim().length() > 0) {
                StringTokenizer stok = new StringTokenizer(excludedNodes.trim(), ",");
                // The flag is reset so that a failure in the invited list does not also mark the
                // excluded list as invalid.
                isValidNode = true;

                while (stok.hasMoreTokens()) {
                    String excludedNode =  stok.nextToken();

                    if(!isValidName(excludedNode)) {
                        isValidNode = false;
                        break;
                    }
                }

                if(!isValidNode)
                    errors.put(rb.getString("CLIENTS_EXCLUDED"),
                                   rb.getString("INVALID_EXCLUDED_NODES"));
            }
        }
    }

    /**
     * Builds the logon version choices as DictionaryData items. Each value equals its display
     * text, in the order shown.
     */
    public ListDataObjectList getLogonVersionList()
    {

     ListDataObjectList dataObjList = new ListDataObjectList();

     String[] values = { "Default", "10", "9", "8"};
     String[] texts  = { "Default", "10", "9", "8"};

     // Clients at 12.1 or higher get the longer list, which adds "11" after "Default" and gives
     // five entries instead of four.
     if(isClient121OrHigher()) {
         String[] newvalues = { "Default", "11", "10", "9", "8"};
         String[] newtexts  = { "Default", "11", "10", "9", "8"};
         values = newvalues;
         texts = newtexts;
     }

     // values and texts have the same length, so the index is valid for both arrays.
     for (int i = 0; i < values.length; i++) {
      DictionaryData data = new DictionaryData();
      data.put("valueKey", values[i]);
      data.put("textKey", texts[i]);
      dataObjList.addItem(data);
     }

     return dataObjList;
    }

    /**
     * Returns "true" or "false" as text, taken from the current valid node check flag.
     */
    public String getTcpAccessRights()
    {
      return Boolean.toString(getTcpValidNodeCheck());
    }

}
