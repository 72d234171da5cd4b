/*
 * Gives typed Java access to a workload-management service, sending each operation either to a
 * remote MBean through a JMX MBeanServerConnection or, in local stub mode, to a WLMServerStubs
 * object. Requests and replies travel as XML strings: document objects are marshalled before
 * sending, and replies are unmarshalled by WLMDocumentFactory into PolicySet, Status, Metrics and
 * similar types. A parsed Status is cached in wlmStatus until resetWLMStatus clears it, which the
 * constructors, close, enable and disable do. JMX checked exceptions are logged and rethrown as
 * WLMLibException. As an HttpSessionBindingListener, the proxy closes itself when it is unbound
 * from a web session.
 */
package oracle.sysman.wlm.client;

import java.io.IOException;
import java.util.Date;
import java.util.Properties;

import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.management.remote.JMXConnector;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.wlm.xml.classifierset.ClassifierSet;
import oracle.sysman.wlm.xml.policyset.PolicySet;
import oracle.sysman.wlm.xml.recommendations.Recommendations;
import oracle.sysman.wlm.xml.rescallocset.ResourceAllocationSet;
import oracle.sysman.wlm.xml.status.Status;
import oracle.sysman.wlm.xml.whatifinput.WhatIfInput;
import oracle.sysman.wlm.xml.whatifoutput.WhatIfOutput;
import oracle.sysman.wlm.xml.wlmhistdata.HistoricalData;
import oracle.sysman.wlm.xml.wlmmetrics.Metrics;
import oracle.wlm.util.WLMSchemaHelper;
import oracle.wlm.util.WLMValidator;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

public class WLMServerProxy implements HttpSessionBindingListener {

  /**
   * Connection used for every remote invoke; null in local stub mode, where every operation goes
   * to stubs instead.
   */
  protected MBeanServerConnection mbsc; 
  /**
   * Connector closed by close(); set only by newMASInstance, so it stays null for stub-mode and
   * newDBInstance proxies, and close() then skips the JMX teardown.
   */
  protected JMXConnector jmxcon;
  /**
   * Stored at construction; newMASInstance passes null here.
   */
  protected String systemID;
  /**
   * Target MBean name for every mbsc.invoke call; each operation is selected by a string name on
   * this one object.
   */
  protected ObjectName wlmMBeanObjName;
  Properties props;
  /**
   * Fixed at construction and tested at the top of nearly every operation to choose between stubs
   * and the MBean server.
   */
  private boolean localStubMode;
  private WLMServerStubs stubs;

  /*
   *  Constructor for remote connections, given an working MBeanServerConnection
   */
  protected WLMServerProxy(JMXConnector jconn, MBeanServerConnection mbsc,String systemID, ObjectName objName) 
  throws WLMLibException {
    this.mbsc = mbsc;
    this.jmxcon = jconn;
    this.stubs = null;
    this.wlmMBeanObjName = objName;
    localStubMode = false;
    this.systemID = systemID;
    // Starts with an empty status cache so the first fetchStatus call queries the server.
    resetWLMStatus();
  }

  /**
   * Stub-mode constructor: leaves mbsc and jmxcon null, so the remote branches must never run for
   * this instance.
   */
  protected WLMServerProxy(WLMServerStubs stubs, String systemID, ObjectName objName) 
  throws WLMLibException {
    this.stubs = stubs;
    this.mbsc = null;
    this.jmxcon = null;
    this.wlmMBeanObjName = objName;
    localStubMode = true;
    this.systemID = systemID;
    resetWLMStatus();
  }

  
  /**
   * A null connection selects local stub mode with freshly built stubs; otherwise a remote proxy
   * is built and version negotiation runs before the proxy is returned.
   */
  public static WLMServerProxy newDBInstance(MBeanServerConnection mbsc, String systemID, ObjectName on)
  throws WLMLibException {

    // mbsc may be null if we are in local stub mode
    if (mbsc == null) {
      WLMServerStubs st;
      try {
        st = new WLMServerStubs();
      }
      catch (MBeanException e ) {
        // Only the cause's text is concatenated into the message; the MBeanException itself is not
        // chained.
        throw new WLMLibException("Can't create Local Stubs" + e.getCause());
      }
      return new WLMServerProxy(st,systemID, on);
    }
    // negotiate the API version to use
    WLMServerProxy proxy = new WLMServerProxy(null, mbsc, systemID, on);
    // Negotiates with the range 1 to 1 and discards the returned version. Any connection or MBean
    // lookup failure therefore surfaces here as a WLMLibException instead of on the first real
    // operation.
    proxy.exchangeAPIVersionInfo(1,1);
    return proxy;
  }

  /**
   * Builds a remote proxy whose MBean name is read from the wlm.client.MASServerMBeanName
   * property. Unlike newDBInstance, it performs no version exchange and keeps the connector so
   * close() can shut it down.
   */
  public static WLMServerProxy newMASInstance(JMXConnector jconn)
  throws WLMLibException {
    ObjectName on;

    // get the MBean name
    try {
      Properties p = Util.getProperties();
      String mbeanName = p.getProperty("wlm.client.MASServerMBeanName");
      on = new ObjectName(mbeanName);
    }
    catch (MalformedObjectNameException e) {
      throw new WLMLibException("Internal error in forming ObjectName for WLM MBean: " + e.getMessage());
    }

    MBeanServerConnection l_mbsc=null;
     
    try {
      // Obtaining the connection may need network I/O, so its IOException is wrapped as a
      // WLMLibException.
      l_mbsc = jconn.getMBeanServerConnection();
    } catch (IOException e) {
      throw new WLMLibException("Can't get MBean Server Connection" + e.getMessage());
    }
    return new WLMServerProxy(jconn, l_mbsc, null, on);
  }


  // Tear down the connection with the WLM Server.
  public void close() throws WLMLibException {
    // Only MAS proxies hold a connector, so this branch is skipped for stub-mode and DB proxies.
    if (jmxcon != null ) {
    try {
      jmxcon.close();
    }
    catch (IOException e) {
      throw new WLMLibException("Can't close JMX connection" + e.getMessage());
    }
    }
    // Runs only when the close succeeded; a failed close throws first and leaves any cached status
    // in place.
    resetWLMStatus();
  }


  /**
   * Sends the accepted range as two int arguments and returns the version chosen by the backend.
   * In stub mode the stubs decide the version without touching mbsc.
   */
  public int exchangeAPIVersionInfo(int minVersion, int maxVersion)
  throws WLMLibException {
    String method ="exchangeAPIVersionInfo";
    Integer version =0;

    try {
      if (localStubMode) {
        return stubs.exchangeAPIVersionInfo(minVersion,maxVersion);
      }

      // The signature uses primitive "int" names so the MBean server matches an operation declared
      // with int parameters; the Integer arguments are autoboxed and unboxed back on the server
      // side.
      version = (Integer)mbsc.invoke(wlmMBeanObjName,
                               "exchangeAPIVersionInfo",
                               new Object[] {minVersion,maxVersion},
                               new String[] {"int", "int"});
      if  (s_log.isDebugEnabled())
        s_log.debug("done exchangeAPIVersionInfo");
      return version; 
    } 
    catch (MBeanException e) {
      ClusterUtil.logStackTrace(s_log, "WLMServerProxy.exchangeAPIVersionInfo()\n",e);
      // MBeanException wraps whatever the target operation threw, so the cause's message is
      // preferred when there is one. Only this branch chains the original exception; the other
      // handlers keep just its message. The other operations follow the same pattern.
      if (e.getCause() != null)
      throw new WLMLibException("exchangeAPIVersionInfo: " + e.getCause().getMessage(),e); 
      else
      throw new WLMLibException("exchangeAPIVersionInfo: " + e.getMessage(),e); 
    }
    catch (IOException e) {
      ClusterUtil.logStackTrace(s_log, "WLMServerProxy.exchangeAPIVersionInfo()\n",e);
      throw new WLMLibException("exchangeAPIVersionInfo: " + e.getMessage()); 
    }
    catch (InstanceNotFoundException e) {
      ClusterUtil.logStackTrace(s_log, "WLMServerProxy.exchangeAPIVersionInfo()\n",e);
      throw new WLMLibException("exchangeAPIVersionInfo: " + e.getMessage()); 
    }
    catch (ReflectionException e) {
      ClusterUtil.logStackTrace(s_log, "WLMServerProxy.exchangeAPIVersionInfo()\n",e);
      throw new WLMLibException("exchangeAPIVersionInfo: " + e.getMessage());
    }
  }


  /*
   *  Enable WLM with the given deployment (local or global)
   */
  public void enable(Deployment deployment) throws WLMLibException {
    String method = "enable";

    try {
      // Deployment.LOCAL maps to "local"; every other value, null included, maps to "global".
      String dep = "global";
    if (deployment == Deployment.LOCAL) {
      dep = "local";
    }
      // The early return still runs the finally block, so the status cache is cleared in stub mode
      // too.
      if (localStubMode) {
        stubs.enable(dep);
        return;
      }

      mbsc.invoke(wlmMBeanObjName,
                        "enable",
                        new Object[] {dep},
                        new String[] {"java.lang.String"});
    }
    
    catch (MBeanException e) {
      ClusterUtil.logStackTrace(s_log, "WLMServerProxy.enable()\n",e);
      if (e.getCause() != null)
      throw new WLMLibException("enable: " + e.getCause().getMessage(),e); 
      else
      throw new WLMLibException("enable: " + e.getMessage(),e); 
    }
    catch (IOException e) {
      ClusterUtil.logStackTrace(s_log, "WLMServerProxy.enable()\n",e);
      throw new WLMLibException("enable: " + e.getMessage()); 
    }
    catch (InstanceNotFoundException e) {
      ClusterUtil.logStackTrace(s_log, "WLMServerProxy.enable()\n",e);
      throw new WLMLibException("enable: " + e.getMessage()); 
    }
    catch (ReflectionException e) {
      ClusterUtil.logStackTrace(s_log, "WLMServerProxy.enable()\n",e);
      throw new WLMLibException("enable: " + e.getMessage());
    }
    finally {
      // Clears the cached Status after success or failure alike, so the next fetchStatus or
      // isEnabled call reflects the new enabled state and not the one cached before.
      resetWLMStatus();
    }
  }

  /*
   *  Disable WLM
   */
  public void disable()  throws WLMLibException {
    String method = "disable";

    try {

      if (localStubMode) {
        stubs.disable();
        return;
      }

      // Null parameter and signature arrays invoke the no-argument form of the operation.
      mbsc.invoke(wlmMBeanObjName,
                        "disable",
                        null,
                        null);
    }
    
    catch (MBeanException e) {
      ClusterUtil.logStackTrace(s_log, "WLMServerProxy.disable()\n",e);
      if (e.getCause() != null)
      throw new WLMLibException("disable: " + e.getCause().getMessage(),e); 
      else
      throw new WLMLibException("disable: " + e.getMessage(),e); 
    }
    catch (IOException e) {
      ClusterUtil.logStackTrace(s_log, "WLMServerProxy.disable()\n",e);
      throw new WLMLibException("disable: " + e.getMessage()); 
    }
    catch (InstanceNotFoundException e) {
      ClusterUtil.logStackTrace(s_log, "WLMServerProxy.disable()\n",e);
      throw new WLMLibException("disable: " + e.getMessage()); 
    }
    catch (ReflectionException e) {
      ClusterUtil.logStackTrace(s_log, "WLMServerProxy.disable()\n",e);
      throw new WLMLibException("disable: " + e.getMessage());
    }
    finally {
      // Clears the cache so later checks of isEnabled do not see a stale enabled status.
      resetWLMStatus();
    }

  }


  /*
   * Fetch the current policyset
   */

  public PolicySet fetchPolicySet() throws WLMLibException {

    PolicySet ps = null;
    String s = null;
    String method = "fetchPolicySet";
    try {
      // Stub mode has no stored policy set to read, so it generates the default one instead.
      if (localStubMode) {
        s= stubs.generateDefaultPolicySet();
      }
      else {
        s = (String)mbsc.invoke(wlmMBeanObjName,
                              "fetchPolicySet",
                              null,
                              null);
      }
      
      if (s_log.isDebugEnabled())
        s_log.debug("WLMServerproxy - fetchPolicySet() - XML- " + s);
    } 
    catch (MBeanException e) {
      ClusterUtil.logStackTrace(s_log, "WLMServerProxy.fetchPolicySet()\n",e);
      if (e.getCause() != null)
      throw new WLMLibException("fetchPolicySet: " + e.getCause().getMessage(),e);
      else
      throw new WLMLibException("fetchPolicySet: " + e.getMessage(),e); 
    }
    catch (IOException e) {
      ClusterUtil.logStackTrace(s_log, "WLMServerProxy.fetchPolicySet()\n",e);
      throw new WLMLibException("fetchPolicySet: " + e.getMessage()); 
    }
    catch (InstanceNotFoundException e) {
      ClusterUtil.logStackTrace(s_log, "WLMServerProxy.fetchPolicySet()\n",e);
      throw new WLMLibException("fetchPolicySet: " + e.getMessage()); 
    }
    catch (ReflectionException e) {
      ClusterUtil.logStackTrace(s_log, "WLMServerProxy.fetchPolicySet()\n",e);
      throw new WLMLibException("fetchPolicySet: " + e.getMessage());
    } 

    // A null reply is rejected here, before unmarshalling, with its own message.
    if (s == null ) {
      throw new WLMLibException("Got null Policy Set string from WLM Server");
    }
    
    // Now unmarshal it into a D-O
    ps = (PolicySet)WLMDocumentFactory.unmarshalFromString(s,WLMDocumentType.PolicySet);

    // The parsed set is handed back to the stubs, so their state matches what the caller now
    // holds.
    if (localStubMode) {
      stubs.setPolicySet(ps);
    }
    return ps;
  }

  /*
   * Enable the rules in the input Policy Set
   */
  public void enablePolicySet(PolicySet policySet, String defaultPolicy) throws WLMLibException {
    String method = "enablePolicySet";
    // The set is marshalled once, and the same XML string is used for logging, validation and
    // sending.
    String ps = policySet.marshalToString();
    
    if (s_log.isEnabledFor(Priority.DEBUG)) 
      s_log.info("Policy Set :" + ps);

    try {
      // Validates the XML against the policy-set schema before anything reaches the backend. Any
      // validation exception aborts the call, so neither the server nor the stubs see a set that
      // fails the schema.
      WLMValidator.validate(ps,WLMSchemaHelper.WLMSchemaLocation.POLICYSET_KEY.value(),WLMSchemaHelper.WLMSchemaType.POLICYSET,null);
    }
    catch (Exception e) {
        if (ps != null)
        s_log.info("Policy Set :" + ps);

      ClusterUtil.logStackTrace(s_log, "WLMServerProxy.enablePolicySet()\n",e);
      throw new WLMLibException("enablePolicySet: " + e.getMessage()); 
    }

    try {
      if (localStubMode){
        // The stubs receive the validated XML string, not the PolicySet object.
        stubs.enablePolicySet(ps,defaultPolicy);
        return;
      }
      mbsc.invoke(wlmMBeanObjName,
                        "enablePolicySet",
                        new Object[] {ps, defaultPolicy},
                        new String[] {"java.lang.String","java.lang.String"});
                                
    }
    catch (MBeanException e) {
      ClusterUtil.logStackTrace(s_log, "WLMServerProxy.enablePolicySet()\n",e);
      if (e.getCause() != null)
      throw new WLMLibException("enablePolicySet: " + e.getCause().getMessage(),e); 
      else
      throw new WLMLibException("enablePolicySet: " + e.getMessage(),e); 
    }
    catch (IOException e) {
      ClusterUtil.logStackTrace(s_log, "WLMServerProxy.enablePolicySet()\n",e);
      throw new WLMLibException("enablePolicySet: " + e.getMessage()); 
    }
    catch (InstanceNotFoundException e) {
      ClusterUtil.logStackTrace(s_log, "WLMServerProxy.enablePolicySet()\n",e);
      throw new WLMLibException("enablePolicySet: " + e.getMessage()); 
    }
    catch (ReflectionException e) {
      ClusterUtil.logStackTrace(s_log, "WLMServerProxy.enablePolicySet()\n",e);
      throw new WLMLibException("enablePolicySet: " + e.getMessage());
    }
  }

  /**
   * Asks the backend to activate the named policy; the name is passed as a single String argument.
   */
  public void activatePolicy(String policyName) throws WLMLibException {
    String method = "activatePolicy";

    try {
      if (localStubMode){ 
        stubs.activatePolicy(policyName);
        return;
      }
      
      mbsc.invoke(wlmMBeanObjName,
                        "activatePolicy",
                        new Object[] {policyName},
                        new String[] {"java.lang.String"});
                                
    }
    catch (MBeanException e) {
      ClusterUtil.logStackTrace(s_log, "WLMServerProxy.activatePolicy()\n",e);
      if (e.getCause() != null)
      throw new WLMLibException("activatePolicy: " + e.getCause().getMessage(),e); 
      else
      throw new WLMLibException("activatePolicy: " + e.getMessage(),e); 
    }
    catch (IOException e) {
      ClusterUtil.logStackTrace(s_log, "WLMServerProxy.activatePolicy()\n",e);
      throw new WLMLibException("activatePolicy: " + e.getMessage()); 
    }
    catch (InstanceNotFoundException e) {
      ClusterUtil.logStackTrace(s_log, "WLMServerProxy.activatePolicy()\n",e);
      throw new WLMLibException("activatePolicy: " + e.getMessage()); 
    }
    catch (ReflectionException e) {
      ClusterUtil.logStackTrace(s_log, "WLMServerProxy.activatePolicy()\n",e);
      throw new WLMLibException("activatePolicy: " + e.getMessage());
    }
    
  }


  /**
   * Same round trip as fetchPolicySet but with no null check on the reply, and stub mode does not
   * store the result back into the stubs.
   */
  public PolicySet generateDefaultPolicySet() throws WLMLibException { 
    String method = "generateDefaultPolicySet";
    String s =null;

    try {
      
      if (localStubMode) {
        s = stubs.generateDefaultPolicySet();
      }
      else {
        s = (String)mbsc.invoke(wlmMBeanObjName,
                              "generateDefaultPolicySet",
                              null,
                              null);
      }
      if (s_log.isDebugEnabled())                        
        s_log.debug("WLMServerproxy - generateDefaultPolicySet() - XML- " + s);
    } 
    catch (MBeanException e) {

              e.printStackTrace();

      ClusterUtil.logStackTrace(s_log, "WLMServerProxy.generateDefaultPolicySet()\n",e);
      if (e.getCause() != null)
      throw new WLMLibException("generateDefaultPolicySet: " + e.getCause().getMessage(),e); 
      else
      throw new WLMLibException("generateDefaultPolicySet: " + e.getMessage(),e); 
    }
    catch (IOException e) {


              e.printStackTrace();


      ClusterUtil.logStackTrace(s_log, "WLMServerProxy.generateDefaultPolicySet()\n",e);
      throw new WLMLibException("generateDefaultPolicySet: " + e.getMessage()); 
    }
    catch (InstanceNotFoundException e) {


              e.printStackTrace();


      ClusterUtil.logStackTrace(s_log, "WLMServerProxy.generateDefaultPolicySet()\n",e);
      throw new WLMLibException("generateDefaultPolicySet: " + e.getMessage()); 
    }
    catch (ReflectionException e) {


              e.printStackTrace();


      ClusterUtil.logStackTrace(s_log, "WLMServerProxy.generateDefaultPolicySet()\n",e);
      throw new WLMLibException("generateDefaultPolicySet: " + e.getMessage());
    }

    // Now unmarshall into D-O and return
    return (PolicySet)WLMDocumentFactory.unmarshalFromString(s,WLMDocumentType.PolicySet);
  }

  /**
   * A null pcNames is sent as null args. Otherwise the names are copied into one array passed as the single arg. The
   * stubs receive the original array, not args.
   */
  public void enablePCMetricsCollection(String[] pcNames) throws WLMLibException {
    String method = "enablePCMetricsCollection";

    Object[] args = null;
    if (pcNames != null) {
      String[] names = new String[pcNames.length];
      int i = 0;
      for (String s : pcNames) {
        names[i++] = s;
      }
      args = new Object[] {names};
    }

    try {
      
      if (localStubMode) {
        stubs.enablePCMetricsCollection(pcNames);
      }
      else {
        // "[Ljava.lang.String;" is the JVM binary name of String[], so the single argument is
        // matched as a string array. When pcNames is null, args is null while the signature still
        // lists one parameter.
        mbsc.invoke(wlmMBeanObjName,
                    "enablePCMetricsCollection",
                    args,
                    new String[] {"[Ljava.lang.String;"});
      }
    } 
    catch (MBeanException e) {
      ClusterUtil.logStackTrace(s_log,"WLMServerProxy.enableMetricCollection()\n",e);
      if (e.getCause() != null)
      throw new WLMLibException("enablePCMetricsCollection: " + e.getCause().getMessage(),e); 
      else
      throw new WLMLibException("enablePCMetricsCollection: " + e.getMessage(),e); 
    }
    catch (IOException e) {
      ClusterUtil.logStackTrace(s_log, "WLMServerProxy.enableMetricCollection()\n",e);
      throw new WLMLibException("enablePCMetricsCollection: " + e.getMessage()); 
    }
    catch (InstanceNotFoundException e) {
      ClusterUtil.logStackTrace(s_log, "WLMServerProxy.enableMetricCollection()\n",e);
      throw new WLMLibException("enablePCMetricsCollection: " + e.getMessage()); 
    }
    catch (ReflectionException e) {
      ClusterUtil.logStackTrace(s_log, "WLMServerProxy.enableMetricCollection()\n",e);
      throw new WLMLibException("enablePCMetricsCollection: " + e.getMessage());
    }

  }

  public ResourceAllocationSet fetchResourceAllocationSettings() throws WLMLibException {
    String method = "fetchResourceAllocationSettings";
    String output = null;

    try {
      if (localStubMode) {
        // Stub mode skips the enabled check and always asks the stubs.
        output = stubs.fetchResourceAllocationSettings();
      }
      else { 
        // Check to see if wlm is enabled
        boolean isEnabled = fetchStatus().isEnabled();
        if (!isEnabled) {
          return null;
        }
        // otherwise, fire away.
        output = (String)mbsc.invoke(wlmMBeanObjName,
                                     "fetchResourceAllocationSettings",
                                     null,
                                     null );
      }
      if (s_log.isDebugEnabled())                        
        s_log.debug("WLMServerproxy - fetchResourceAllocationSettings() - XML- " + output);
    }

    catch (MBeanException e) {
      ClusterUtil.logStackTrace(s_log, "WLMServerProxy.fetchResourceAllocationSettings()\n",e);
      if (e.getCause() != null)
      throw new WLMLibException("fetchResourceAllocationSettings: " + e.getCause().getMessage(),e);
      else
      throw new WLMLibException("fetchResourceAllocationSettings: " + e.getMessage(),e); 
    }
    catch (IOException e) {
      ClusterUtil.logStackTrace(s_log, "WLMServerProxy.fetchResourceAllocationSettings()\n",e);
      throw new WLMLibException("fetchResourceAllocationSettings: " + e.getMessage()); 
    }
    catch (InstanceNotFoundException e) {
      ClusterUtil.logStackTrace(s_log, "WLMServerProxy.fetchResourceAllocationSettings()\n",e);
      throw new WLMLibException("fetchResourceAllocationSettings: " + e.getMessage()); 
    }
    catch (ReflectionException e) {
      ClusterUtil.logStackTrace(s_log, "WLMServerProxy.fetchResourceAllocationSettings()\n",e);
      throw new WLMLibException("fetchResourceAllocationSettings: " + e.getMessage());
    }


    return (ResourceAllocationSet)WLMDocumentFactory.unmarshalFromString(output,
                                      WLMDocumentType.ResourceAllocationSet);
  }
  

  /**
   * Fetches recommendation XML with no arguments and unmarshals it into Recommendations.
   */
  public Recommendations fetchRecommendations() throws WLMLibException {
    String method = "fetchRecommendations";
    String results;

    try {
      
      if (localStubMode) {
        results = stubs.fetchRecommendations();
      }
      else {
        results = (String)mbsc.invoke(wlmMBeanObjName,
                                      "fetchRecommendations",
                                      null,
                                      null);
      }

      if (s_log.isDebugEnabled())                        
        s_log.debug("WLMServerproxy - fetchRecommendations() - XML- " + results);
    } 
    catch (MBeanException e) {

              e.printStackTrace();

      ClusterUtil.logStackTrace(s_log, "WLMServerProxy.fetchRecommendations()\n",e);
      if (e.getCause() != null)
      throw new WLMLibException("fetchRecommendations: " + e.getCause().getMessage(),e);
      else
      throw new WLMLibException("fetchRecommendations: " + e.getMessage(),e); 
    }
    catch (IOException e) {

              e.printStackTrace();


      ClusterUtil.logStackTrace(s_log, "WLMServerProxy.fetchRecommendations()\n",e);
      throw new WLMLibException("fetchRecommendations: " + e.getMessage()); 
    }
    catch (InstanceNotFoundException e) {
      e.printStackTrace();


      ClusterUtil.logStackTrace(s_log, "WLMServerProxy.fetchRecommendations()\n",e);
      throw new WLMLibException("fetchRecommendations: " + e.getMessage()); 
    }
    catch (ReflectionException e) {


              e.printStackTrace();


      ClusterUtil.logStackTrace(s_log, "WLMServerProxy.fetchRecommendations()\n",e);
      throw new WLMLibException("fetchRecommendations: " + e.getMessage());
    }

    // Now unmarshall into D-O and return
    return (Recommendations)WLMDocumentFactory.unmarshalFromString(results, WLMDocumentType.Recommendations);
  }
  
  
  public Recommendations fetchRecommendations(int which) throws WLMLibException {
    String method = "fetchRecommendations";
    String results;

    try {
      
      if (localStubMode) {
        // Only the stub path receives which; the remote branch invokes the same no-argument
        // operation as fetchRecommendations().
        results = stubs.fetchRecommendations(which);
      }
      else {
        results = (String)mbsc.invoke(wlmMBeanObjName,
                                      "fetchRecommendations",
                                      null,
                                      null);
      }

      if (s_log.isDebugEnabled())                        
        s_log.debug("WLMServerproxy - fetchRecommendations() - XML- " + results);
    } 
    catch (MBeanException e) {
      ClusterUtil.logStackTrace(s_log, "WLMServerProxy.fetchRecommendations(which)\n",e);
      if (e.getCause() != null)
      throw new WLMLibException("fetchRecommendations: " + e.getCause().getMessage(),e);
      else
      throw new WLMLibException("fetchRecommendations: " + e.getMessage(),e); 
    }
    catch (IOException e) {
      ClusterUtil.logStackTrace(s_log, "WLMServerProxy.fetchRecommendations(which)\n",e);
      throw new WLMLibException("fetchRecommendations: " + e.getMessage()); 
    }
    catch (InstanceNotFoundException e) {
      ClusterUtil.logStackTrace(s_log, "WLMServerProxy.fetchRecommendations(which)\n",e);
      throw new WLMLibException("fetchRecommendations: " + e.getMessage()); 
    }
    catch (ReflectionException e) {
      ClusterUtil.logStackTrace(s_log, "WLMServerProxy.fetchRecommendations(which)\n",e);
      throw new WLMLibException("fetchRecommendations: " + e.getMessage());
    }

    // Now unmarshall into D-O and return
    return (Recommendations)WLMDocumentFactory.unmarshalFromString(results, WLMDocumentType.Recommendations);
  }
  
  public WhatIfOutput performWhatIf(WhatIfInput proposal) throws WLMLibException {
    String method = "performWhatIf";

    // Marshals the proposal before the try, so a marshalling failure propagates as thrown and is
    // not handled by the catch blocks below.
    String input = proposal.marshalToString();
    String output = null;

    try {
      if (localStubMode) {
        output = stubs.performWhatIf(input);
        // A null stub result becomes an exception that uses the same fixed message as the
        // stub-mode MBeanException case below.
        if (output == null) {
          throw new WLMLibException("performWhatIf:Exception thrown in RequiredModelMBeanwhile trying to invoke operation performWhatIf\n");
        }
      }
      else {
        output = (String)mbsc.invoke(wlmMBeanObjName, "performWhatIf",
                                 new Object[] {input} , new String[] {"java.lang.String"});
      }

      if (s_log.isDebugEnabled())
        s_log.debug("WLMServerproxy - performWhatIf() - XML- " + output);
    }
    catch (MBeanException e) {
      ClusterUtil.logStackTrace(s_log, "WLMServerProxy.performWhatIf()\n",e);
      // In stub mode, an MBeanException is replaced by the fixed message and the original is not
      // chained; remote mode keeps the cause's message and chains the exception.
      if (localStubMode) {
          throw new WLMLibException("performWhatIf:Exception thrown in RequiredModelMBeanwhile trying to invoke operation performWhatIf\n");
      }
      else {
        if (e.getCause() != null)
        throw new WLMLibException("performWhatIf: " + e.getCause().getMessage(),e);
        else
        throw new WLMLibException("performWhatIf: " + e.getMessage(),e); 
      }
    }
    catch (IOException e) {
      ClusterUtil.logStackTrace(s_log, "WLMServerProxy.performWhatIf()\n",e);
      throw new WLMLibException("performWhatIf: " + e.getMessage()); 
    }
    catch (InstanceNotFoundException e) {
      ClusterUtil.logStackTrace(s_log, "WLMServerProxy.performWhatIf()\n",e);
      throw new WLMLibException("performWhatIf: " + e.getMessage()); 
    }
    catch (ReflectionException e) {
      ClusterUtil.logStackTrace(s_log, "WLMServerProxy.performWhatIf()\n",e);
      throw new WLMLibException("performWhatIf: " + e.getMessage());
    }
    // Now unmarshall into D-O and return
    return (WhatIfOutput)WLMDocumentFactory.unmarshalFromString(output, WLMDocumentType.WhatIfOutput);
   }


   public void makeItSo(String actionID) throws WLMLibException {
      String method = "makeItSo";

      try {
        // Stub mode accepts the action ID and does nothing else.
        if (localStubMode) {
          return;
        }

        mbsc.invoke(wlmMBeanObjName, "makeItSo",
                                 new Object[] {actionID} , new String[] {"java.lang.String"});
      }
      catch (MBeanException e) {
        ClusterUtil.logStackTrace(s_log, "WLMServerProxy.maketItSo()\n",e);
        if (e.getCause() != null)
        throw new WLMLibException("makeItSo: " + e.getCause().getMessage(),e);
        else
        throw new WLMLibException("makeItSo: " + e.getMessage(),e); 
      }
      catch (IOException e) {
        ClusterUtil.logStackTrace(s_log, "WLMServerProxy.maketItSo()\n",e);
        throw new WLMLibException("makeItSo: " + e.getMessage()); 
      }
      catch (InstanceNotFoundException e) {
        ClusterUtil.logStackTrace(s_log, "WLMServerProxy.maketItSo()\n",e);
        throw new WLMLibException("makeItSo: " + e.getMessage()); 
      }
      catch (ReflectionException e) {
        ClusterUtil.logStackTrace(s_log, "WLMServerProxy.maketItSo()\n",e);
        throw new WLMLibException("makeItSo: " + e.getMessage());
      }
    }

     
  public Status fetchStatus() throws WLMLibException {
    String method = "fetchStatus"; 

    try {

      // cache wlmStatus
      if (wlmStatus == null) {
        String s;

        if (localStubMode) {
          s = stubs.fetchStatus();
        }
        else {
          s = (String)mbsc.invoke(wlmMBeanObjName,
                              "fetchStatus",
                              null,
                              null);
        } 
      if (s_log.isDebugEnabled())                        
        s_log.debug("WLMServerproxy - fetchStatus() - XML- " + s);
        wlmStatus = (Status)WLMDocumentFactory.unmarshalFromString(s,
        WLMDocumentType.Status);
      }

      return wlmStatus;
    }
    catch (MBeanException e) {
      ClusterUtil.logStackTrace(s_log, "WLMServerProxy.fetchStatus()\n",e);
      e.printStackTrace();
      if (e.getCause() != null)
      throw new WLMLibException("fetchStatus: " + e.getCause().getMessage(),e);
      else
      throw new WLMLibException("fetchStatus: " + e.getMessage(),e); 
    }
    catch (IOException e) {
      ClusterUtil.logStackTrace(s_log, "WLMServerProxy.fetchStatus()\n",e);
      e.printStackTrace();
      throw new WLMLibException("fetchStatus: " + e.getMessage()); 
    }
    catch (InstanceNotFoundException e) {
      ClusterUtil.logStackTrace(s_log, "WLMServerProxy.fetchStatus()\n",e);
      e.printStackTrace();
      throw new WLMLibException("fetchStatus: " + e.getMessage()); }
    catch (ReflectionException e) {
      ClusterUtil.logStackTrace(s_log, "WLMServerProxy.fetchStatus()\n",e);
      e.printStackTrace();
      throw new WLMLibException("fetchStatus: " + e.getMessage());
    }
    catch (Exception e) {
      ClusterUtil.logStackTrace(s_log, "WLMServerProxy.fetchStatus()\n",e);
      e.printStackTrace();
      throw new WLMLibException("fetchStatus: " + e.getMessage());
    }

  }

  public HistoricalData fetchHistoricalData(Date startInterval,
                                            Date stopInterval, 
                                            MetricInterval intervalStep) throws WLMLibException {
    String method =  "fetchHistoricalData";

    // Convert from Date to Long
    Date now = new Date();
    long start = 0;
    long stop = 0;

    if (s_log.isDebugEnabled()) {
      s_log.info("startInterval:" + startInterval);
      s_log.info("stopInterval:" + stopInterval);
    }

    // Without a start, the window begins 24 hours back: 24*60*60*1000 = 86,400,000 ms before now.
    // The cast to long is applied before the multiplications.
    if (startInterval == null) {
      start = now.getTime() - (long)24 * 60 * 60* 1000;
    }
    else {
      start = startInterval.getTime();
    }
    if (stopInterval == null) {
      // Without a stop, the window ends 60,000 ms after now, so very recent samples are still
      // covered.
      stop = now.getTime() + 60 * 1000; // one minute from now
    }
    else {
      stop = stopInterval.getTime();
    }

    // Only MetricInterval.WLMMetricInterval_5 gives a step of 5; every other value, null included,
    // gives 60.
    int step = 60;
    if (intervalStep == MetricInterval.WLMMetricInterval_5)
      step = 5;

    if (s_log.isDebugEnabled())
      s_log.info("step:" + step);

    try {
      String results;
      if (localStubMode) {
        results = stubs.fetchHistoricalData(start,stop,step);
      }
      else {
        // start and stop autobox to Long and step to Integer, matching the "long", "long", "int"
        // signature.
        results = (String)mbsc.invoke(wlmMBeanObjName, "fetchHistoricalData",
                                 new Object[] {start,stop,step} , new String[] {"long", "long", "int"});
      }
      if (s_log.isDebugEnabled()) 
        s_log.debug("fetchHistoricalData results:" + results);

      return (HistoricalData)WLMDocumentFactory.
                     unmarshalFromString(results,WLMDocumentType.HistoricalData);
    }
    catch (MBeanException e) {
      ClusterUtil.logStackTrace(s_log, "WLMServerProxy.fetchHistoricalData()\n",e);
      if (e.getCause() != null)
      throw new WLMLibException("fetchHistoricalData: " + e.getCause().getMessage(),e);
      else
      throw new WLMLibException("fetchHistoricalData: " + e.getMessage(),e); 
    }
    catch (IOException e) {
      ClusterUtil.logStackTrace(s_log, "WLMServerProxy.fetchHistoricalData()\n",e);
      throw new WLMLibException("fetchHistoricalData: " + e.getMessage()); 
    }
    catch (InstanceNotFoundException e) {
      ClusterUtil.logStackTrace(s_log, "WLMServerProxy.fetchHistoricalData()\n",e);
      throw new WLMLibException("fetchHistoricalData: " + e.getMessage()); 
    }
    catch (ReflectionException e) {
      ClusterUtil.logStackTrace(s_log, "WLMServerProxy.fetchHistoricalData()\n",e);
      throw new WLMLibException("fetchHistoricalData: " + e.getMessage());
    }

  }

  public Metrics fetchMetrics() throws WLMLibException {
    String method = "fetchMetrics"; 

    try {
      String s;

      if (localStubMode) {
        // Stub mode returns the stub metrics without checking whether the service is enabled.
        s = stubs.fetchMetrics();
      }
      else {
        // check to see if we are enabled first. 
        Boolean enabled = isEnabled(); 
        if (!enabled) {
          return null;
        }
        
        s = (String)mbsc.invoke(wlmMBeanObjName,
                                "fetchMetrics",
                                null,
                                null);
      }

      if (s_log.isDebugEnabled())                        
        s_log.debug("WLMServerproxy - fetchMetrics() - XML- " + s);

      return (Metrics)WLMDocumentFactory.unmarshalFromString(s,
      WLMDocumentType.Metrics);
    }
    catch (MBeanException e) {

      ClusterUtil.logStackTrace(s_log, "WLMServerProxy.fetchMetrics()\n",e);
      if (e.getCause() != null)
      throw new WLMLibException("fetchMetrics: " + e.getCause().getMessage(),e);
      else 
      throw new WLMLibException("fetchMetrics: " + e.getMessage(),e); 
    }
    catch (IOException e) {

      ClusterUtil.logStackTrace(s_log, "WLMServerProxy.fetchMetrics()\n",e);
      throw new WLMLibException("fetchMetrics: " + e.getMessage()); 
    }
    catch (InstanceNotFoundException e) {

      ClusterUtil.logStackTrace(s_log, "WLMServerProxy.fetchMetrics()\n",e);
      throw new WLMLibException("fetchMetrics: " + e.getMessage()); }
    catch (ReflectionException e) {

      ClusterUtil.logStackTrace(s_log, "WLMServerProxy.fetchMetrics()\n",e);
      throw new WLMLibException("fetchMetrics: " + e.getMessage());
    }

  }     

  /**
   * Makes no server call in either mode; the classifier description is parsed from an XML example
   * file bundled with the client and loaded through Util.
   */
  public ClassifierSet fetchClassifierDescription() throws WLMLibException {
    // Classifier description is read from a bundled example file
    String result = 
      Util.getXMLExampleAsString("WLMDBClassifierSet_v0_3.xml");

    return (ClassifierSet)WLMDocumentFactory.
                               unmarshalFromString(result,WLMDocumentType.ClassifierSet);
  }

  /**
   * Reads the deployment type from the cached Status, so it can trail a change until the cache is
   * reset.
   */
  public Deployment getDeployment() throws WLMLibException {
    Status st =  fetchStatus();
    return  st.getDeployType();
  }

  /**
   * Stub mode asks the stubs directly and bypasses the status cache; remote mode answers from the
   * cached Status.
   */
  public Boolean isEnabled() throws WLMLibException {

    if (localStubMode) 
      return stubs.isEnabled();

    Status st =  fetchStatus();
    return  st.isEnabled();
  }

  /**
   * Returns the enabled names listed in the cached Status.
   */
  public String[] getEnabledPCNames() throws WLMLibException {
    Status st =  fetchStatus();
    return  st.getWRCEnabled();
  }

  /**
   * Fills the status cache through fetchStatus and passes on its failures, then returns null
   * either way; the systemID field is not read.
   */
  public String getSystemIdentifier() throws WLMLibException {
    fetchStatus();
    return (null);
  }

  /*
   * Quick connectivity check
   */
  public boolean isValidConnection() {

    // Stub mode always counts as valid. A remote proxy is valid only when mbsc is non-null and a
    // round trip completes; any exception makes it invalid.
    boolean valid = false;
    try {
      if (localStubMode) {
        valid = true;
      }
      else {
        if (mbsc != null) {
          if (s_log.isDebugEnabled())
            s_log.debug("bef msbc getMBeancount");
          // The count itself is discarded; the call only forces a cheap request that fails when
          // the connection is down.
          mbsc.getMBeanCount().intValue();
          if (s_log.isDebugEnabled())
            s_log.debug("after msbc getMBeancount");
          valid = true;
        }
      }
    }
    catch(Exception e) {
      ClusterUtil.logStackTrace(s_log, "WLMServerProxy.isValidConnection()\n",e);
      valid = false;
    }
    return valid;
  }

  /**
   * Binding the proxy to a session needs no action.
   */
  public void valueBound(HttpSessionBindingEvent event) {
  }

  /**
   * Runs when the proxy is removed from its session, including when the session ends, and closes
   * the connection. The listener method cannot throw the checked WLMLibException, so a failed
   * close is only logged.
   */
  public void valueUnbound(HttpSessionBindingEvent event) {
    try {
      this.close();
      
      if (s_log.isDebugEnabled())
        s_log.debug("sessionDestroyed closed proxy connection");
    }
    catch(WLMLibException exp) {
      ClusterUtil.logStackTrace(s_log, "WLMServerPrxoy.sessionDestroyed()\n",exp);
    }
  }

  /*
  * Reset the wlm status object so we can fetch it again.
  */
  public void resetWLMStatus() {
    // Drops the cached Status so the next fetchStatus call queries the backend again.
    wlmStatus = null;
  }


  /**
   * Sets the time zone region value.  
   * 
   * @param tzRegion (String) time zone region.
   */
  public void setTZRegion(String tzRegion) {
    
    s_log.debug("setTzRegion:" + tzRegion);
    // Only stores the value; none of the server operations here read it.
    this.m_tzRegion = tzRegion;
  }
  
  
  /**
   * Method that returns the time zone region that is 
   * set.
   * 
   * @return m_tzRegion (String) time zone region.
   */
  public String getTZRegion() {
    return this.m_tzRegion;
  }
  
  
  /**
   * Time zone region returned by getTZRegion until setTZRegion replaces it.
   */
  private String m_tzRegion = "UTC";

  /**
   * One log category for every proxy instance; most of the debug output is guarded by
   * isDebugEnabled checks.
   */
  private static Category s_log = Category.getInstance("wlm.client");
  /**
   * Cached result of fetchStatus; null means it has not been fetched since the last reset.
   * Package-private, so classes in the same package can also read it.
   */
  Status wlmStatus = null;

}
