/*
 * Wraps a remote WLM factory MBean behind plain Java calls, or answers the same calls locally from
 * WLMFactoryStubs when created without a host. The shorter newInstance overloads fill in defaults
 * and call the full one. The full overload opens a JMX connector, resolves the MBean name and
 * builds the proxy around the resulting connection and object name. Each operation then checks
 * whether mbsc is null to choose between the stubs and mbsc.invoke. JMX failures are logged to the
 * shared category and turned into WLMLibException.
 */
package oracle.sysman.wlm.client;

import java.io.IOException;
import java.util.Iterator;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;

import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.QueryExp;
import javax.management.ReflectionException;
import javax.management.remote.JMXConnector;

import oracle.sysman.db.rac.util.ClusterUtil;

import org.apache.log4j.Category;

/**
 * Client wrapper for the WLM factory MBean. With a null connection it answers every call from
 * WLMFactoryStubs instead of the remote server.
 */
public class WLMFactoryProxy {
    Properties props;
    private WLMFactoryStubs stubs;

    /**
     * Null selects offline mode for the whole life of the proxy; it is set once in the constructor
     * and read by each operation to choose between the stubs and the remote call.
     */
    protected MBeanServerConnection mbsc;
    /**
     * Target of each invoke; for an offline proxy it is null, because newInstance passes on before
     * setting it, but no operation reads it in that mode.
     */
    protected ObjectName wlmFactoryName;

    /**
     * Private, so the newInstance overloads are the only way to build a proxy.
     */
    private WLMFactoryProxy(MBeanServerConnection mbsc, ObjectName objName) throws WLMLibException
    {
        this.mbsc = mbsc;
        this.wlmFactoryName = objName;
        this.stubs = null;
        // Stubs exist only in offline mode; every method tests mbsc for null before touching
        // stubs, so the two are never both in use.
        if (mbsc == null)
        {
            stubs = new WLMFactoryStubs();
        }
    }

    /**
     * With a null dnsName no connection is made and an offline proxy is returned. Otherwise
     * connects over JMX and resolves mbeanName, which may be a pattern. Returns null when
     * connected but no object name was obtained.
     */
    public static WLMFactoryProxy newInstance(String dnsName,int port, Role role, String userID, String password, String mbeanName,
                                              Locale locale, String crsVersion, boolean isTLSEnabled, String certPath)throws oracle.sysman.wlm.client.WLMLibException, Exception
    {
        // Declared outside the try so the catch blocks can close it; on success it is not stored,
        // and the proxy keeps only the connection taken from it.
        JMXConnector jmxCon = null;
        MBeanServerConnection mbsc = null;
        ObjectName on = null;
        // A null query expression makes queryNames match on the name alone.
        QueryExp qe = null;

        // A null host means offline mode: the whole JMX block is skipped, on stays null, and the
        // proxy is built with no connection.
        if (dnsName != null)
        {
            try {
                // get JMX connector
                jmxCon   = JMXDBConnector.getDBConnector( dnsName, port, userID, password, locale, crsVersion, isTLSEnabled, certPath);

                if (s_log.isDebugEnabled())
                    s_log.debug("WLMFactoryProxy before getting mbeanconnection");

                mbsc = jmxCon.getMBeanServerConnection();

                if (s_log.isDebugEnabled())
                    s_log.debug("WLMFactoryProxy after getting mbeanconnection");

                // A badly formed or null mbeanName throws here; that exception falls into the
                // general catch below, which closes the already opened connector before
                // rethrowing.
                on = new ObjectName(mbeanName);
                if (s_log.isDebugEnabled())
                    s_log.debug("before query msbc");

                // The set is empty when nothing matches; on then keeps the name as given.
                Set onset = mbsc.queryNames( on, qe);
                if (s_log.isDebugEnabled())
                    s_log.debug("after query msbc");

                // Takes just the first match; with several matches, which one wins depends on the
                // set's iteration order.
                for (Iterator iter = onset.iterator(); iter.hasNext(); ) {
                    on = (ObjectName) iter.next();
                    break;
                }
            }catch (WLMLibException e) {

                // Failures are logged here and rethrown unchanged, so callers see the original
                // exception type.
                ClusterUtil.logStackTrace(s_log, "WLMFactoryProxy.newInstance()\n", e);

                // Releases the connection opened above before the failure propagates;
                // closeConnector ignores a null connector, which covers a failure inside
                // getDBConnector itself, before jmxCon is assigned.
                closeConnector(jmxCon);
                throw e;
            }catch (Exception e) {

                ClusterUtil.logStackTrace(s_log, "WLMFactoryProxy.newInstance()\n", e);

                closeConnector(jmxCon);
                throw e;
            }
        }
        // The role argument is not used in building the proxy.
        if ( ( mbsc != null ) && (on != null) )
            return ( new WLMFactoryProxy(mbsc, on) );
        else if ( dnsName == null )
            return ( new WLMFactoryProxy(null, on) );
        else
            return ( null );
    }

    /**
     * Worked call: newInstance(null, 0, r, u, p, n, loc, v) still yields an offline proxy, since
     * only dnsName decides the mode.
     */
    public static WLMFactoryProxy newInstance(String dnsName,int port, Role role, String userID, String password, String mbeanName,
                                              Locale locale, String crsVersion)throws oracle.sysman.wlm.client.WLMLibException, Exception
    {
        // Defaults to no TLS and no certificate path.
        return newInstance(dnsName, port, role, userID, password, mbeanName, locale, crsVersion, false, null);

    }


    public static WLMFactoryProxy newInstance(String dnsName,int port, Role role, String userID, String password, String mbeanName, String crsVersion,
                                              boolean isTLSEnabled, String certPath)throws oracle.sysman.wlm.client.WLMLibException, Exception
    {
        // Uses the JVM default locale.
        return newInstance(dnsName, port, role, userID, password, mbeanName, Locale.getDefault(), crsVersion, isTLSEnabled, certPath);

    }

    public static WLMFactoryProxy newInstance(String dnsName,int port, Role role, String userID, String password, String mbeanName, String crsVersion)throws oracle.sysman.wlm.client.WLMLibException, Exception
    {
        // Defaults to the JVM default locale, no TLS and no certificate path.
        return newInstance(dnsName, port, role, userID, password, mbeanName, Locale.getDefault(), crsVersion, false, null);

    }

    /**
     * Returns null for an offline proxy, which lets callers tell the two modes apart.
     */
    public MBeanServerConnection getMBeanServerConnection(){
        return mbsc;
    }

    public ObjectName startWLMInstance(String systemID )  throws oracle.sysman.wlm.client.WLMLibException {
        // Sent to the server as the operation name, so it must match the operation's name on the
        // MBean exactly.
        final String method = "startWLMInstance";
        try {
            ObjectName on;
            // The signature array names the parameter's Java type so the server can pick the
            // matching operation; the result is cast to ObjectName, and a ClassCastException from
            // another return type is not among the caught exceptions.
            if (mbsc == null)
                on = stubs.startWLMInstance(systemID);
            else
                on = (ObjectName) mbsc.invoke(wlmFactoryName, method, new Object[] {systemID} , new String[] {"java.lang.String"});

            return on;

        }catch (MBeanException e) {
            ClusterUtil.logStackTrace(s_log, "WLMFactoryProxy.startWLMInstance()\n", e);
            // Prefers the cause's message, since MBeanException wraps the exception the remote
            // method threw; the original is kept as the cause.
            if (e.getCause() != null)
                throw new oracle.sysman.wlm.client.WLMLibException("startWLMInstance: " + e.getCause().getMessage(), e);
            else
                throw new oracle.sysman.wlm.client.WLMLibException("startWLMInstance: " + e.getMessage(), e);
        }catch (IOException e) {
            // Logging here is the only record of this exception's stack trace, since the
            // WLMLibException built below drops it.
            ClusterUtil.logStackTrace(s_log, "WLMFactoryProxy.startWLMInstance()\n", e);
            // These failures are rethrown with the message only; the original exception is not
            // attached as a cause.
            throw new oracle.sysman.wlm.client.WLMLibException("startWLMInstance: " + e.getMessage());
        } catch (InstanceNotFoundException e) {
            // Raised when no MBean is registered under wlmFactoryName, for example when the name
            // given to newInstance matched nothing and was kept as typed.
            ClusterUtil.logStackTrace(s_log, "WLMFactoryProxy.startWLMInstance()\n", e);
            throw new oracle.sysman.wlm.client.WLMLibException("startWLMInstance: " + e.getMessage());
        } catch (ReflectionException e) {
            // Raised when the server cannot call the operation at all, as opposed to
            // MBeanException, which carries a failure thrown inside the operation.
            ClusterUtil.logStackTrace(s_log, "WLMFactoryProxy.startWLMInstance()\n", e);
            throw new oracle.sysman.wlm.client.WLMLibException("startWLMInstance: " + e.getMessage());
        }
    }
    /**
     * Follows the same steps as startWLMInstance but discards any value the remote operation
     * returns.
     */
    public void destroyWLMInstance(String systemID )  throws oracle.sysman.wlm.client.WLMLibException {
        final String method = "destroyWLMInstance";
        try {
            if (mbsc == null)
                stubs.destroyWLMInstance(systemID);
            else
                mbsc.invoke(wlmFactoryName, method, new Object[] {systemID} , new String[] {"java.lang.String"});
            return;
        }catch (MBeanException e) {
            ClusterUtil.logStackTrace(s_log, "WLMFactoryProxy.destroyWLMInstance()\n", e);
            if (e.getCause() != null)
                throw new oracle.sysman.wlm.client.WLMLibException("destroyWLMInstance: " + e.getCause().getMessage(), e);
            else
                throw new oracle.sysman.wlm.client.WLMLibException("destroyWLMInstance: " + e.getMessage(), e);
        }catch (IOException e) {
            ClusterUtil.logStackTrace(s_log, "WLMFactoryProxy.destroyWLMInstance()\n", e);
            throw new oracle.sysman.wlm.client.WLMLibException("destroyWLMInstance: " + e.getMessage());
        } catch (InstanceNotFoundException e) {
            ClusterUtil.logStackTrace(s_log, "WLMFactoryProxy.destroyWLMInstance()\n", e);
            throw new oracle.sysman.wlm.client.WLMLibException("destroyWLMInstance: " + e.getMessage());
        } catch (ReflectionException e) {
            ClusterUtil.logStackTrace(s_log, "WLMFactoryProxy.destroyWLMInstance()\n", e);
            throw new oracle.sysman.wlm.client.WLMLibException("destroyWLMInstance: " + e.getMessage());
        }
    }

    /**
     * Differs from destroyWLMInstance only in the operation name sent; what stopping means is left
     * to the server or to the stubs.
     */
    public void stopWLMInstance(String systemID )  throws oracle.sysman.wlm.client.WLMLibException {
        final String method = "stopWLMInstance";
        try {
            if (mbsc == null)
                stubs.stopWLMInstance(systemID);
            else
                mbsc.invoke(wlmFactoryName, method, new Object[] {systemID} , new String[] {"java.lang.String"});
            return;
        } catch (MBeanException e) {
            ClusterUtil.logStackTrace(s_log, "WLMFactoryProxy.stopWLMInstance()\n", e);
            if (e.getCause() != null)
                throw new oracle.sysman.wlm.client.WLMLibException("stopWLMInstance: " + e.getCause().getMessage(), e);
            else
                throw new oracle.sysman.wlm.client.WLMLibException("stopWLMInstance: " + e.getMessage(), e);
        } catch (IOException e) {
            ClusterUtil.logStackTrace(s_log, "WLMFactoryProxy.stopWLMInstance()\n", e);
            throw new oracle.sysman.wlm.client.WLMLibException("stopWLMInstance: " + e.getMessage());
        } catch (InstanceNotFoundException e) {
            ClusterUtil.logStackTrace(s_log, "WLMFactoryProxy.stopWLMInstance()\n", e);
            throw new oracle.sysman.wlm.client.WLMLibException("stopWLMInstance: " + e.getMessage());
        } catch (ReflectionException e) {
            ClusterUtil.logStackTrace(s_log, "WLMFactoryProxy.stopWLMInstance()\n", e);
            throw new oracle.sysman.wlm.client.WLMLibException("stopWLMInstance: " + e.getMessage());
        }
    }

    public String[] fetchWLMManagedSystems()  throws oracle.sysman.wlm.client.WLMLibException {
        final String method = "fetchWLMManagedSystems";
        try {
            String[] results;

            // A no-argument operation: null params and null signature are passed to invoke, and
            // the result is cast to String[], so a server returning another type would raise an
            // uncaught ClassCastException.
            if (mbsc == null)
                results = stubs.fetchWLMManagedSystems();
            else
                results = (String[]) mbsc.invoke(wlmFactoryName, method, null , null);

            // In offline mode this is null, not an empty array.
            return results;
        } catch (MBeanException e) {
            ClusterUtil.logStackTrace(s_log, "WLMFactoryProxy.fetchWLMManagedSystems()\n", e);
            if (e.getCause() != null)
                throw new oracle.sysman.wlm.client.WLMLibException("fetchWLMManagedSystems: " + e.getCause().getMessage(), e);
            else
                throw new oracle.sysman.wlm.client.WLMLibException("fetchWLMManagedSystems: " + e.getMessage(), e);
        } catch (IOException e) {
            ClusterUtil.logStackTrace(s_log, "WLMFactoryProxy.fetchWLMManagedSystems()\n", e);
            throw new oracle.sysman.wlm.client.WLMLibException("fetchWLMManagedSystems: " + e.getMessage());
        } catch (InstanceNotFoundException e) {
            ClusterUtil.logStackTrace(s_log, "WLMFactoryProxy.fetchWLMManagedSystems()\n", e);
            throw new oracle.sysman.wlm.client.WLMLibException("fetchWLMManagedSystems: " + e.getMessage());
        } catch (ReflectionException e) {
            ClusterUtil.logStackTrace(s_log, "WLMFactoryProxy.fetchWLMManagedSystems()\n", e);
            throw new oracle.sysman.wlm.client.WLMLibException("fetchWLMManagedSystems: " + e.getMessage());
        }
    }

    public String getWLMVersion()  throws oracle.sysman.wlm.client.WLMLibException {
        final String method = "getWLMVersion";
        // Initialized to null although each path either assigns it or throws.
        String s = null;
        try {
            // The remote result is cast to String; a null from the server passes the cast and is
            // returned as is.
            if (mbsc == null)
                s = stubs.getWLMVersion();
            else
                s = (String) mbsc.invoke(wlmFactoryName, method, null , null);

            return s;
        } catch (MBeanException e) {
            ClusterUtil.logStackTrace(s_log, "WLMFactoryProxy.getWLMVersion()\n", e);
            if (e.getCause() != null)
                throw new oracle.sysman.wlm.client.WLMLibException("getWLMVersion: " + e.getCause().getMessage(), e);
            else
                throw new oracle.sysman.wlm.client.WLMLibException("getWLMVersion: " + e.getMessage(), e);
        } catch (IOException e) {
            ClusterUtil.logStackTrace(s_log, "WLMFactoryProxy.getWLMVersion()\n", e);
            throw new oracle.sysman.wlm.client.WLMLibException("getWLMVersion: " + e.getMessage());
        } catch (InstanceNotFoundException e) {
            ClusterUtil.logStackTrace(s_log, "WLMFactoryProxy.getWLMVersion()\n", e);
            throw new oracle.sysman.wlm.client.WLMLibException("getWLMVersion: " + e.getMessage());
        } catch (ReflectionException e) {
            ClusterUtil.logStackTrace(s_log, "WLMFactoryProxy.getWLMVersion()\n", e);
            throw new oracle.sysman.wlm.client.WLMLibException("getWLMVersion: " + e.getMessage());
        }
    }


    /**
     * Used only on the failure paths of newInstance; an IOException from close is logged and
     * swallowed so that the exception that caused the cleanup is the one the caller sees.
     */
    private static void closeConnector(JMXConnector con) {
        if (con == null)
            return;
        try {
            con.close();
        } catch (IOException ex) {
            ClusterUtil.logStackTrace(s_log, "WLMFactoryProxy.closeConnector()\n", ex);
        }
    }

    /**
     * Shared logger under the "wlm.client" category for every proxy.
     */
    private static Category s_log = Category.getInstance("wlm.client");

}
