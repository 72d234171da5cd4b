package oracle.sysman.emo.config.netconfig;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

import oracle.net.config.AddressConfig;
import oracle.net.config.AddressListConfig;
import oracle.net.config.Config;
import oracle.net.config.ConfigException;
import oracle.net.config.DescriptionConfig;
import oracle.net.config.DescriptionListConfig;
import oracle.net.config.Listener;
import oracle.net.config.ListenerException;
import oracle.net.config.Profile;
import oracle.net.config.ProfileException;
import oracle.net.config.SOExceptionConfig;
import oracle.net.config.SchemaObjectConfig;
import oracle.net.config.ServiceAlias;

import org.apache.log4j.Category;

/***************************************************************
 * Class NetworkUtil is an Utility Class for network related 
 * operations.
 ***************************************************************/
public class NetworkUtil
{
  private static final Category s_log = Category.getInstance(NetworkUtil.class);

  public static final String NEW_LINE = System.getProperty("line.separator");
  public static final String SID_NAME = "SID_NAME";
  public static final String GLOBAL_DBNAME = "GLOBAL_DBNAME";
  public static final String ORACLE_HOME = "ORACLE_HOME";

  protected Config              m_netConfig;

  private String[]              m_credentials = null;

  private boolean m_bRemoteLsnr;
  private String m_bestAddrHost;


  /***************************************************************
   * Constructor where oracleHome can be specified. Everything is 
   * set to default, i.e., preferred credentials, etc.
   *
   * @param String - oracleHome
   ***************************************************************/
  public NetworkUtil(String oracleHome) throws ConfigException
  {
    try
    {
      // Any failure to load the configuration is logged and rethrown, so no instance exists
      // without m_netConfig.
      m_netConfig = new Config(oracleHome,1,null);
    }
    catch (ConfigException e)
    {
      s_log.error("NetworkUtil.NetworkUtil(): Exception: " + e.getMessage ());
      throw e;
    }
  }

  /***************************************************************
   * Returns a string which represents the local listener entry 
   * name for the specified db.
   *
   * @param String db name
   * @return String
   ***************************************************************/
  public static final String getLocalListenerEntryName(String sid)
  {
    // For example, "orcl" becomes "LISTENER_ORCL". A null sid throws NullPointerException.
    return "LISTENER_"+sid.toUpperCase();
  }

  public static String getIPAddr(String hostname) {

    if(hostname == null)
      return null;

    // The host is trimmed and lowercased before lookup. The method returns null for null input or
    // for a name that cannot be resolved, instead of throwing.
    hostname = hostname.trim().toLowerCase();

    String iaddr = null;

    try{
      iaddr = InetAddress.getByName(hostname).getHostAddress();
    } catch(UnknownHostException e)
    {
      s_log.error("NetworkUtil.getIPAddr: unknown host exception for " + hostname);
      return null;
    }

    return iaddr;

  }


  /***************************************************************
   * Add an address entry to a listener. If the listener do not have
   * any address defined, a new one will be added to the address.
   *
   *
   * @param  The listener who's "Endpoints" will be modified.
   * @param  The AddressConfig that will be added to the listener.
   * @exception  Exception Thrown when setEndPoints failed.
   *
   ***************************************************************/

  public static void addAddress(Listener listener, AddressConfig addr) throws Exception
  {
   if (s_log.isDebugEnabled())
    s_log.debug("NetworkUtil: addAddress for :"+addr.addr);

   // The stack alternates between enumerations and the object that owns each one. A
   // DescriptionList or Description pushes itself and then its children's enumeration, so the
   // owner always sits directly below its enumeration.
   Enumeration endpoints = listener.enumEndpoints();
   SchemaObjectConfig obj = null;

   //The object that the new address will be assigned to.
   SchemaObjectConfig addressParentObjs = null;

   //The enumeration object that is used to enum all the addresses.
   Enumeration enumOneLevelObjs = null;

   //The enumeration Stack that is used to enum all the addresses.
   Stack enumParentObjs = new Stack();

   //push the first element of the stack.
   enumParentObjs.push(endpoints);

   //For each layer of the address structure, there will exist a separate
   //stack entry.
   //There is more than one description at the outmost layer.
   //The child of description will either be another descriptionlist or
   //some address list.
   //The child of address list will be some description or address.

   while(enumParentObjs.empty()==false)  //still have some un-enum'ed parents
   {
    //enum get one level definition
    enumOneLevelObjs = (Enumeration)enumParentObjs.peek();

    if (enumOneLevelObjs.hasMoreElements())
    {
       obj = (SchemaObjectConfig)enumOneLevelObjs.nextElement();

    // The type codes and casts here follow the code's own labels: 3 is DescriptionList, 2 is
    // Description, 1 is Address List and 0 is Address. Address Lists are only recorded, not
    // descended into, so addresses nested inside them are never visited.
    if (obj.isA() == 3)//DescriptionList
    {
       //obj is a descriptionlist.
       //push its increasing
       enumParentObjs.push(obj);
       enumOneLevelObjs = ((DescriptionListConfig)obj).children.elements();
       enumParentObjs.push(enumOneLevelObjs);
    }
     else if (obj.isA() == 2)//Description
    {
       enumParentObjs.push(obj);
       enumOneLevelObjs = ((DescriptionConfig)obj).children.elements();
       enumParentObjs.push(enumOneLevelObjs);
    }
    else if (obj.isA() == 1)//Address List
    {
         //record the last address list.
         //as the possibility of getting an address list as the parent of the
         //address is very small, only record and not to redo the if action.
             addressParentObjs = obj;
    }
        else if (obj.isA() == 0)//Address
        {
             if (enumParentObjs.size() < 2)
             {
                //a top-level address has no owner, so add beside it.
                Vector topLevel = new Vector();
                for (Enumeration e = listener.enumEndpoints(); e.hasMoreElements();)
                   topLevel.addElement(e.nextElement());
                topLevel.addElement(addr);
                listener.setEndpoints(topLevel);
                return;
             }
             //drop the current enumeration and take the object that
             //owns it as the parent of the new address.
             enumParentObjs.pop();
             addressParentObjs = (SchemaObjectConfig)enumParentObjs.pop();
        }
    }//if (endpoints.hasNext())
    else //end of this enumarator, clean the top items.
    {
       //pop the last
       enumParentObjs.pop();

       //if there is no upper level, means addressParentObj need to be
       //initialized now.
       if (enumParentObjs.empty())
       {
        break;
       }

       //pop one more so that it canbe preperly increased.
       enumParentObjs.pop();
    }

   }//end while

   // The address is added to the first suitable parent found, and the existing endpoints stay in
   // place.
   if (addressParentObjs != null)
   {
     //add the address to the parent found.
     if (s_log.isDebugEnabled())
        s_log.debug("Add to :"+addressParentObjs);

     addressParentObjs.addChild(addr);

    if (s_log.isDebugEnabled())
    s_log.debug("NetworkUtil: addAddress OUT");
   }
 else//Address not found. new address will be created.
 {
  try
     {
    Vector addressList = new Vector();
     // With no parent found, the endpoints are replaced by one new DESCRIPTION_LIST that wraps the
     // address. For example, "(ADDRESS=...)" becomes
     // "(DESCRIPTION_LIST=(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=...))))".
     String desc_list = "(DESCRIPTION_LIST=(DESCRIPTION=(ADDRESS_LIST="+addr.addr+")))";
    DescriptionListConfig address = new DescriptionListConfig(desc_list,null);
    addressList.addElement(address);
    listener.setEndpoints(addressList);

     }catch(SOExceptionConfig e)
     {
      if (s_log.isDebugEnabled())
           s_log.debug("NetworkUtil: SOExceptionConfig thrown when setting end points: err#:"+e.errno);
          throw e;
     }
     catch(ListenerException e)
     {
            if (s_log.isDebugEnabled())
            s_log.debug("NetworkUtil: ListenerException thrown when setting end points: err#:"+e.errno);
      throw e;
     }
 }//else if

  if (s_log.isDebugEnabled())
  s_log.debug("NetworkUtil: addAddress OUT");
 }

    /**
     * Returns true if any configured listener has a TCP, TCPS or SDP address with exactly this
     * port string and a matching host. The host is compared case-insensitively after trimming the
     * argument. A match ends the search across all listeners.
     */
    private boolean isPortUsed(String port, String host) throws Exception
    {
 String[] listeners = Listener.enumListeners(m_netConfig);

 for ( int i = 0; i < listeners.length; i++ )
 {

  Listener listener = new Listener(m_netConfig, listeners[i]);

                      AddressConfig address = null;


     Enumeration endpoints = listener.enumEndpoints();
      SchemaObjectConfig obj = null;

     //The enumeration Stack that is used to enum all the addresses.
     Stack endPointsStack = new Stack();

     //push the first element of the stack.
     endPointsStack.push(endpoints);

     //For each layer of the address structure, there will exist a seperate
     //stack entry.
     //There is more than one description at the outter layer.
     //The child of description will either be another descriptionlist or
     //some address list.
     //The child of address list will be some description or address.

     while(endPointsStack.empty()==false)  //still have some unenum'ed parents
     {
   //enum get one level definition
   endpoints = (Enumeration)endPointsStack.peek();


   if (endpoints.hasMoreElements())//is a path
   {

    obj = (SchemaObjectConfig)endpoints.nextElement();

                      if (obj.isA() == 0)//Address
                    {
                        address = (AddressConfig)obj;

                        if (s_log.isDebugEnabled())
    {

                        s_log.debug("@@@@@  AddressConfig.getProtocolParam('HOST')"+address.getProtocolParam("HOST"));
      s_log.debug("@@@@@  AddressConfig.getProtocolParam('PORT')"+address.getProtocolParam("PORT"));
    }

                        //TCP/IP addresses
                        if ((address.prot.equalsIgnoreCase("TCP")||address.prot.equalsIgnoreCase("TCPS")||address.prot.equalsIgnoreCase("SDP")) && (address.getProtocolParam("PORT") != null && address.getProtocolParam("PORT").equals(port) && host.trim().equalsIgnoreCase(address.getProtocolParam("HOST")) ))
                         {
                            //tcp address
      return true;
                        }
                    }
                    else if (obj.isA() == 3)//DescriptionList
                    {
             //obj is a descriptionlist.
             //push its increasing
        endpoints = ((DescriptionListConfig)obj).children.elements();
             endPointsStack.push(endpoints);
                    }
          else if (obj.isA() == 2)//Description
                    {
             endpoints = ((DescriptionConfig)obj).children.elements();
             endPointsStack.push(endpoints);
                    }
            else if (obj.isA() == 1)//Address List
                    {
        endpoints = ((AddressListConfig)obj).children.elements();
             endPointsStack.push(endpoints);
           }
             }
             else
             {
              endPointsStack.pop();
              if (endPointsStack.empty())
          break;
             }
        }
 }
 return false;
 }

    private AddressConfig getOneLocalListenerProtocolAddress(Enumeration endpoints,
               AddressConfig bestAddrSoFar)
    {

        AddressConfig address = null;
        SchemaObjectConfig obj = null;
        String host;

        while (endpoints.hasMoreElements())
        {
          obj = (SchemaObjectConfig)endpoints.nextElement();
      if (obj.isA() == 0)
          {
            address = (AddressConfig)obj;
            if ((address.prot != null) && address.prot.equalsIgnoreCase("TCP"))
            {
              host = address.getProtocolParam("HOST");
              if (host != null && !host.equalsIgnoreCase("127.0.0.1"))
       {
         // A TCP candidate replaces the current best only if there is no best yet, the best is not
         // TCP, or the best is TCP on a known port other than 1521. A TCP best with no PORT
         // parameter is never replaced.
         if ((bestAddrSoFar == null)
                 || !bestAddrSoFar.prot.equalsIgnoreCase("TCP")
                 || (bestAddrSoFar.getProtocolParam("PORT") != null
                   && !bestAddrSoFar.getProtocolParam("PORT").equalsIgnoreCase("1521")))
         {
           // When a preferred host has been set, a TCP candidate is accepted only if both hosts
           // resolve to the same IP. If either host fails to resolve, the candidate is skipped.
           if(m_bestAddrHost != null)
     {
       String addrip = getIPAddr(host);
       String bestip = getIPAddr(m_bestAddrHost);

       if(addrip != null && bestip != null &&
                    addrip.equals(bestip))
       {
         bestAddrSoFar = address;
       }
     } else {
       bestAddrSoFar = address;
     }
         }
         // This stops the scan at the current level once the best is TCP on port 1521. Enclosing
         // levels keep scanning, but no later address can displace this one.
         if (bestAddrSoFar != null
                 && (bestAddrSoFar.prot.equalsIgnoreCase("TCP"))
           && (bestAddrSoFar.getProtocolParam("PORT") != null)
           && bestAddrSoFar.getProtocolParam("PORT").equalsIgnoreCase("1521"))
         {
           return bestAddrSoFar;
         }
       }
            }
            else if (address.prot.equalsIgnoreCase("IPC"))
            {
              // IPC never displaces a TCP best, and a later IPC address replaces an earlier IPC
              // one.
              if (bestAddrSoFar == null
                  || !(bestAddrSoFar.prot.equalsIgnoreCase("TCP")))
              {
                bestAddrSoFar = address;
              }
            }
            else
            {
              // Any other protocol is taken only while nothing better than it has been found, so
              // the last such address wins.
              if (bestAddrSoFar == null
                  || (!(bestAddrSoFar.prot.equalsIgnoreCase("TCP"))
                  && !(bestAddrSoFar.prot.equalsIgnoreCase("IPC"))))
              {
                bestAddrSoFar = address;
              }
            }
          }
          else if (obj.isA() == 3)
          {
      // The nested containers are searched in document order with the same running best. This is
      // why the outcome depends on the order of entries as well as their content.
      bestAddrSoFar = getOneLocalListenerProtocolAddress(((DescriptionListConfig)obj).children.elements(), bestAddrSoFar);
          }
          else if (obj.isA() == 2)
          {
      bestAddrSoFar = getOneLocalListenerProtocolAddress(((DescriptionConfig)obj).children.elements(), bestAddrSoFar);
          }
          else if (obj.isA() == 1)
          {
            bestAddrSoFar = getOneLocalListenerProtocolAddress(((AddressListConfig)obj).children.elements(), bestAddrSoFar);
          }
        }

        return bestAddrSoFar;
    }


   protected boolean addSidToListener(String listenerName,
                                   String globalDBName,
                           String oracleHome,
                                   String sid,
               boolean       bOPS ) throws Exception
   {
      Listener        listener;

     try
      {
        listener = new Listener(m_netConfig,listenerName);
      }
     catch (ListenerException e)
      {
      s_log.error("NetworkConfig.addSidToListener(): ListenerException: " + e);
       throw e;
       }

     try
      {
       String desc = "(SID_DESC=";

   // GLOBAL_DBNAME is left out when bOPS is set. For example, with bOPS false the entry reads
   // "(SID_DESC=(GLOBAL_DBNAME=g)(ORACLE_HOME=h)(SID_NAME=s))".
   if ( !bOPS )
       desc += "(GLOBAL_DBNAME="+globalDBName+")";

          desc += "(ORACLE_HOME="+oracleHome+")(SID_NAME="+sid+"))";

       listener.addSidDesc(
           desc,
           this.forceNewListenerEntry() );
     }
     catch (Exception e)
      {
      s_log.error("NetworkConfig.addSidToListener(): Exception: " + e);
       throw e;
      }

try
{
 // The SID description only becomes persistent once the listener is saved. Any exception is logged
 // and rethrown.
 listener.save(m_netConfig,true);
}
catch (ListenerException e)
 {
        s_log.error("NetworkConfig.addSidToListener(): ListenerException: " + e);
       throw e;
 }
 catch (NullPointerException e)
 {
        s_log.error("NetworkConfig.addSidToListener(): NullPointerException: " + e);
        throw e;
 }

return true;
   }


    protected AddressConfig getOneLocalListenerProtocolAddress(String listenerName)
    throws Exception
    {

      Listener        listener;
      try
      {
        listener = new Listener(m_netConfig,listenerName);
      }
      catch (ListenerException e)
      {
      s_log.error("NetworkUtil.getOneLocalListenerProtocolAddress(): ListenerException: " + e);
       throw e;
      }

      return getOneLocalListenerProtocolAddress(listener.enumEndpoints(), null);
    }

   protected void createAddressListAlias(Config netConfig, String name, String[] addresses)
   throws Exception
   {


    if((addresses == null)||(addresses.length==0))
    {
      //no address.
      return;
    }

    //first try to see if the service name already exists.
    //if yes, delete it from the list.
    //after this addressList will have the service name.
    ServiceAlias.delete(netConfig,name);

    ServiceAlias alias = new ServiceAlias(netConfig, name);
    Vector endpoints = new Vector();
    AddressListConfig addressList = null;
    AddressConfig address = null;

    // One address becomes the endpoint directly. Two or more are wrapped in a single ADDRESS_LIST,
    // in the order given.
    if(addresses.length == 1)//has only one address
    {
   try
   {
      address = new AddressConfig (addresses[0], null) ;
   }catch(SOExceptionConfig e)
   {
      s_log.error("NetworkConfig.createAddressListAlias(): SOExceptionConfig: " + e.getMessage ());
     throw e;
   }
      endpoints.addElement(address);
    }else//more than one add addr_list
    {
       //more than one address, put in a addrlist
       addressList = new AddressListConfig();

       for(int i=0; i<addresses.length; i++)
       {
       try
       {
        address = new AddressConfig (addresses[i], null) ;
     }catch(SOExceptionConfig e)
     {
      s_log.error("NetworkConfig.createAddressListAlias(): SOExceptionConfig: " + e.getMessage ());
         throw e;
     }
    addressList.addChild(address);
       }
     endpoints.addElement(addressList);
    }
      alias.setEndpoints(endpoints);
      alias.save(netConfig,true);

      return;
   }//createAddressListAlias


    //returns null when there is no address or it is the default local TCP port.
    protected String getLocalListenerAddress(String listenerName)
    throws Exception
    {
        AddressConfig bestAddress = getOneLocalListenerProtocolAddress(listenerName);

        if (bestAddress == null)
            return null;

        // A local listener whose best address is TCP on port 1521 yields null, so callers skip it.
        // A remote listener always returns its address text.
        if (!m_bRemoteLsnr
            && bestAddress.getProtocol().equalsIgnoreCase("TCP")
            && bestAddress.getProtocolParam("PORT") != null
            && bestAddress.getProtocolParam("PORT").equalsIgnoreCase("1521"))
            return null;

        return bestAddress.toString();
    }

    protected String[] getLocalListenerAddresses(String[] listeners)
    throws Exception
    {
        String address = null;
        Vector addressVector = new Vector();

        for (int i=0; i<listeners.length; i++)
        {
            address = getLocalListenerAddress(listeners[i]);

            if (address != null)
                addressVector.addElement(address);
        }
        // This returns null rather than an empty array when no listener contributed an address,
        // and addLocalListenerEntry relies on that null.
        if(addressVector.size()==0)
    return null;

        String[] addresses = new String[addressVector.size()];

        addressVector.copyInto(addresses);

        return addresses;
   }


  protected void createAddressListAlias(Config netConfig, String name, String simpleAddress)
   throws Exception
  {

   //wrap the single address in an array.
   String[] address = new String[1];
   address[0] = simpleAddress;
   // The public overload always passes a single-element array, so the single-address branch below
   // applies and no ADDRESS_LIST wrapper is created.
   createAddressListAlias(netConfig, name, address);
  }


   protected boolean forceNewListenerEntry()
   {
        // This always returns true here, so every SID description is added as a new listener
        // entry.
        return true;
   }


   public boolean addSidToListener(String listenerName,
                                   String globalDBName,
                           String oracleHome,
                                   String sid)
    throws Exception
   {
     return addSidToListener(listenerName, globalDBName, oracleHome, sid, false);
   }

   public void deleteListener(String listenerName)
   throws Exception
   {
     Listener.delete(m_netConfig, listenerName);
   }


    public void setFilename(int type, String filename)
    {
     m_netConfig.setFilename(type, filename);
    }

    public void setBestAddrHost(String host)
    {
      m_bestAddrHost = host;
    }

    public boolean addTNSEntry(String listenerName, String globalDBName, boolean bDedicated)
    throws Exception
    {
        String[] listeners = new String[1];
        listeners[0] = listenerName;

        return addTNSEntry(listeners, globalDBName, bDedicated);
    }

    public boolean addTNSEntry(String[] listenerNames, String globalDBName)
   throws Exception
    {
        return addTNSEntry(listenerNames, globalDBName, false);
    }

   public boolean addTNSEntry(String[] listenerNames, String globalDBName, boolean bDedicated)
    throws Exception
    {
      // Lookups of listener addresses run with LDAP use switched off. The previous setting is
      // restored afterwards and again in the finally block.
      boolean saveUsesLDAP = m_netConfig.netConfigUsesLDAP();
      m_netConfig.netConfigUsesLDAP (false);


        StringBuffer sbAddr = new StringBuffer();
        try
        {
        for ( int i=0; i<listenerNames.length; i++ )
        {
            AddressConfig bestAddress = getOneLocalListenerProtocolAddress(listenerNames[i]);

            if ( bestAddress != null )
        {
                sbAddr.append(bestAddress.toString());


        // Listeners without a best address are skipped. A separator is still placed only by index,
        // so a skipped last entry can leave a trailing line break, which the trim below tolerates.
        if( i < (listenerNames.length - 1) )
        {
           sbAddr.append(NEW_LINE);
        }
        }
        }

        }
        finally
        {
        m_netConfig.netConfigUsesLDAP(saveUsesLDAP);
        }


        // Returns false without writing anything when no listener produced an address.
        if (sbAddr.toString().trim().length() == 0)
            return false;

        String[] addr = new String[1];

        addr[0] = "(ADDRESS_LIST = " + sbAddr.toString() + ")";
        // The alias name is the database name reduced to its first label, with the default domain
        // appended.
        String name = this.appendDefaultDomain( globalDBName );

        try
        {
      // With bDedicated set, the code only logs, writes no alias, and still returns true.
      if( bDedicated )
      {
         s_log.error("NetworkConfig.addTNSEntry(): Exception: SERVER_DEDICATED is not supported for now!");
      }
      else
      {
          ServiceAlias.createSimpleAlias(m_netConfig, true,
                                               name, addr,
                                null, globalDBName, null);
      }
   }
   catch (Exception e)
    {
     s_log.error("NetworkConfig.addTNSEntry(): Exception: " + e);
    throw e;
   }
      finally { m_netConfig.netConfigUsesLDAP (saveUsesLDAP); }

        return true;
    }


    /**
     * This checks by name first, and only if the name is absent does it check whether the host and
     * port are already in use.
     */
    public boolean doesListenerExist(String listenerName, String port, String host)
    throws Exception
    {
        boolean exists = Listener.exists(m_netConfig, listenerName);

        if (exists)
            return exists;

        //also consider the case where a listener might use the same port
        exists = isPortUsed(port, host);

        return exists;
    }

      public String[] getListeners()
      throws Exception
      {
        String[] listeners;

     try
     {
    listeners = Listener.enumListeners(m_netConfig);
     }
        catch(Exception e)
        {
          if( e.getMessage() != null)
          {
            s_log.error("NetworkUtil.getListeners(): Exception: " + e.getMessage ());
          }
          else
          {
      s_log.error("NetworkUtil.getListeners(): Exception: " + e.toString());
     }
     throw e;
   }

        return listeners;
      }

    public boolean addLocalListenerEntry(String[] listeners, String alias)
   throws Exception
    {

        //append domain name.
        String netServiceName = appendDefaultDomain(alias);

        String[] addresses = getLocalListenerAddresses(listeners);
        if (addresses == null)
        return false;

        try
        {
      //create an address list entry in the tns.
       createAddressListAlias(m_netConfig, netServiceName, addresses);
      return true;
   }
   catch (Exception e)
    {
     s_log.error("NetworkConfig.addLocalListenerEntry(): Exception: " + e);
    throw e;
   }
    }

   public String findLocalListener(String[] listeners, String host)
   throws Exception
   {
      for(int i=0; i<listeners.length; i++)
      {
        AddressConfig bestAddress = getOneLocalListenerProtocolAddress(listeners[i]);

        if ((bestAddress != null)
  && bestAddress.getProtocol().equalsIgnoreCase("TCP")
            && (bestAddress.getProtocolParam("PORT") != null)
            && bestAddress.getProtocolParam("PORT").equalsIgnoreCase("1521"))
        {
        // A listener qualifies only when its best address is TCP on port 1521 and its host
        // resolves to the same IP as the given host. The first qualifying name in array order is
        // returned.
        String addrhost = bestAddress.getProtocolParam("HOST");
        if(addrhost != null)
        {
          String addrip = getIPAddr(addrhost);
          if(addrip != null && addrip.equals(getIPAddr(host)))
          {
            return listeners[i];
          }
        }
       }
     }

     return null;
   }

   public boolean isTCPProtocol(String listener)
   throws Exception
   {
     AddressConfig bestAddress = getOneLocalListenerProtocolAddress(listener);

     if(bestAddress == null)
     return false;
     else if(bestAddress.getProtocol().equalsIgnoreCase("TCP"))
     {
       return true;
     }
     else
     return false;
   }


   /**
    * Unlike the one-argument form, this also requires the TCP host to resolve to the same IP as
    * the given host.
    */
   public boolean isTCPProtocol(String listener, String host)
   throws Exception
   {
     AddressConfig bestAddress = getOneLocalListenerProtocolAddress(listener);

     if(bestAddress == null)
     return false;
     else if(bestAddress.getProtocol().equalsIgnoreCase("TCP"))
     {
       String addrhost = bestAddress.getProtocolParam("HOST");
       if(addrhost != null)
       {
         String addrip = getIPAddr(addrhost);
         String hostip = getIPAddr(host);
         if ( (addrip != null) && (hostip != null)
            && addrip.equals(hostip))
         {
           return true;
         }
       }
     } // end of addr obj

     return false;
   }


   public String[] getListeners(String sid)
   throws Exception
   {
     String[] listeners;

     try
     {
           listeners = Listener.enumListeners(m_netConfig, sid);
     }
     catch(Exception e)
     {
      if(e.getMessage() != null)
            {
         s_log.error("NetworkUtil.getListeners(sid): Exception: " + e.getMessage ());
         }
         else
         {
      s_log.error("NetworkUtil.getListeners(sid): Exception: " + e.toString());
  }
     throw e;
     }

        return listeners;
   }

   public void addTCPAddress(String listenerName, String host, String port)
   throws Exception
  {
      addTCPAddress( listenerName, host, port, "TCP" );
  }

   public void addTCPAddress(String listenerName, String host, String port, String protocol)
   throws Exception
   {
       Listener listener = new Listener(m_netConfig,listenerName);
       StringBuffer tcpAddressFormat = new StringBuffer();

       tcpAddressFormat.append("(ADDRESS=(PROTOCOL=");
       tcpAddressFormat.append(protocol);
       tcpAddressFormat.append(")(HOST=");
       tcpAddressFormat.append(host);
       tcpAddressFormat.append(") (PORT=");
       tcpAddressFormat.append(port);
       tcpAddressFormat.append("))");

       addAddress(listener, new AddressConfig(tcpAddressFormat.toString(), null));

       // addAddress only changes the in-memory listener. This save writes the result.
       listener.save(m_netConfig, true);
   }

   public String appendDefaultDomain(String serviceName)
   throws Exception
   {
    // Everything from the first dot onward is dropped before the domain is added. For example,
    // "orcl.a.b" becomes "orcl.d" when NAMES.DEFAULT_DOMAIN is "d", and stays "orcl" when that
    // parameter is unset.
    Profile     prof;
    String netServiceName = serviceName;

    if (serviceName == null)
        return serviceName;

    int index = netServiceName.indexOf(".");

    if (index != -1)
        netServiceName = netServiceName.substring(0, index);

        try
        {
          prof = new Profile(m_netConfig, true, "");

          String defaultDomain = prof.getParameter("NAMES.DEFAULT_DOMAIN");

          // An empty value and the literal text "null" are both treated as having no default
          // domain.
          if((defaultDomain != null) && !defaultDomain.equals("") && !defaultDomain.equals("null"))
     {
         netServiceName += "." + defaultDomain;
     }

     return netServiceName;
       }
       catch (ProfileException e)
       {
       s_log.error("NetworkUtil.appendDefaultDomain(): Exception: " + e.getMessage ());
         throw e;
       }
       catch (NullPointerException e)
       {
   s_log.error("NetworkUtil.appendDefaultDomain(): Exception: " + e.getMessage ());
         throw e;
       }
   }

}
