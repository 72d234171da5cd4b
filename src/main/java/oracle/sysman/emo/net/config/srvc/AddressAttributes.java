/*
 * Holds the protocol address for an Address page object and, separately, loads service definitions
 * from a data store into a caller's vector. load refreshes the store and then checks each handler
 * interface the store may implement. For each one it has, load enumerates that handler's entries
 * and appends each element, in the order DB services, services, net services. The vector is only
 * appended to and never cleared.
 */
package oracle.sysman.emo.net.config.srvc;

import java.util.Enumeration;
import java.util.Vector;

import oracle.net.common.dataStore.DBServiceDataStorer;
import oracle.net.common.dataStore.DBServiceHandler;
import oracle.net.common.dataStore.DataStore;
import oracle.net.common.dataStore.DataStoreException;
import oracle.net.common.dataStore.LDAPDataStore;
import oracle.net.common.dataStore.NetServiceDataStorer;
import oracle.net.common.dataStore.NetServiceHandler;
import oracle.net.common.dataStore.ServiceDataStorer;
import oracle.net.common.dataStore.ServiceHandler;
import oracle.net.common.netObject.DBService;
import oracle.net.common.netObject.NetService;
import oracle.net.common.netObject.Service;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emo.net.common.addr.ProtocolAddress;

import org.apache.log4j.Category;

public class AddressAttributes extends Attributes
{
  
    // logger
    private static final Category s_log   = 
        Category.getInstance("emo.net.config.srvc");
    

    /////////////////////////////////////////////////////////////////
  
  	public ProtocolAddress m_address;


    public String toString()
    {
        return m_address.toString();
    }
	
    public static void load(DataStore m_dataStore, Vector m_servicesVector){
        try{

            if(m_dataStore instanceof LDAPDataStore){
                String[] credentials = {"cn=orcladmin" , "<password>"}; 
                ((LDAPDataStore)m_dataStore).setAuthInfo(7,credentials);
            }
            m_dataStore.refresh();

            if(m_dataStore instanceof DBServiceDataStorer){
                String next=null;
                DBServiceHandler dbHandler = ((DBServiceDataStorer) m_dataStore).getDBServiceHandler();
                Enumeration e = dbHandler.enumConfigObjects();

                while (e.hasMoreElements()){
                    // A DataStoreException on one DB service entry skips only that entry, and the
                    // loop goes on.
                    try{
                        next = e.nextElement().toString();
                        DBService dbs = (DBService)dbHandler.getElement(next);
                        m_servicesVector.addElement(dbs);
                    }
                    catch(DataStoreException ex){
                        // skip entries that cannot be read
                    }	    
                }
            }

            if(m_dataStore instanceof ServiceDataStorer){
                String next=null;
                ServiceHandler svcHandler = ((ServiceDataStorer) m_dataStore).getServiceHandler();

                Enumeration e = svcHandler.enumConfigObjects();
                while (e.hasMoreElements()){
                    try{
                        next = e.nextElement().toString();
                        Service svc = (Service)svcHandler.getElement(next);
                        m_servicesVector.addElement(svc);	
                    }
                    catch(DataStoreException ex){
                        // skip entries that cannot be read
                    }	    
                }
            }

            if (m_dataStore instanceof NetServiceDataStorer) {
                String next=null;
                NetServiceHandler nsHandler = ((NetServiceDataStorer) m_dataStore).getNetServiceHandler();

                NetService nsv=null;
                Enumeration e = nsHandler.enumConfigObjects();
                // Unlike the two loops above, this one has no per-entry catch. A failing net
                // service entry ends the whole load through the outer handler, leaving the entries
                // added so far in the vector.
                while (e.hasMoreElements()){
                    next = e.nextElement().toString();

                    nsv = (NetService)nsHandler.getElement(next);
                    m_servicesVector.addElement(nsv);	    
                }
            }
        }
        catch(Exception e){
            // Every failure is logged at error level and not rethrown. The caller
            // sees only a shorter vector.
            s_log.error("Exception : "+e.getMessage(), e);
        }
    }

}
