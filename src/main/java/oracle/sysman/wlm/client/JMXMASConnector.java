/*
 * Connects over RMI JMX to the "casserver" JNDI name on a host and port with user and password
 * credentials, and hands out the MBean server connection of an open connector.
 * JMXConnectorFactory.connect both builds and connects, so a returned connector is ready to use.
 * IOExceptions become WLMLibException with only the message kept, and close also throws on
 * failure.
 */
package oracle.sysman.wlm.client;

import java.io.IOException;
import java.util.Hashtable;

import javax.management.MBeanServerConnection;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

public class JMXMASConnector {
	
	public static JMXConnector getMASConnector(String hostName , int port,String userID,String password) throws 
	    WLMLibException{
	
		try
		  {
	        String sURL = "/jndi/rmi://" + hostName  + ":" + port + "/casserver";
	        
	            System.out.println("MAS URL is: " + sURL);
	            Hashtable<String, Object> env = 
			          new Hashtable<String, Object>();
		 
		    String credentials[] = {userID, password };
		    env.put(JMXConnector.CREDENTIALS, credentials);
		    
		    JMXServiceURL serviceUrl = new JMXServiceURL("rmi", hostName, port, sURL);
	            
	            System.out.println( "MAS Service URL: " +  serviceUrl.toString() );
	    return JMXConnectorFactory.connect(serviceUrl,env);
		   
		}catch(IOException e){
			throw new WLMLibException("Can't get MAS Connection: " + e.getMessage());
		}
	}
	
	
	public static MBeanServerConnection getMBeanServerConnection(JMXConnector conn) throws 
	    WLMLibException{
	    MBeanServerConnection mbsc = null;
	    try
	      {
		// A null connector throws NullPointerException here, which is not wrapped.
		mbsc = conn.getMBeanServerConnection();
		return mbsc;
	      }catch (IOException e){
		   throw new WLMLibException("Can't get MBeanServerConnection: " + e.getMessage());
	      }
	    
	 }
	/**
	 * Unlike the other close methods in this package, a close failure is thrown to the caller.
	 */
	public static void close(JMXConnector conn) throws WLMLibException{
	    
	    if (conn != null){
			try {
				conn.close();
			} catch (IOException e) {
			    throw new WLMLibException("Can close JMX Connection: " + e.getMessage());
			}
		}
	}
}
