package oracle.sysman.emInternalSDK.db.security.tnsparser;

import java.util.ArrayList;
import java.util.List;

/**
 * The net services (aliases with their connect descriptors) of a parsed tnsnames.ora file.
 */
public class TnsNamesOra
{
    private List<Parameter> netServices = new ArrayList<Parameter>();

    public TnsNamesOra()
    {
    }

    /**
     * The net services in file order; each one is named by its alias and holds its DESCRIPTION
     * as first nested entry.
     */
    public List<Parameter> getNetServices()
    {
        return netServices;
    }

    /**
     * The aliases of the net services, in file order.
     */
    public List<String> getNetServiceNames()
    {
        List<String> names = new ArrayList<String>();
        for (Parameter service : netServices)
        {
            names.add(service.getName());
        }
        return names;
    }

    public void addNetService(Parameter netService)
    {
        netServices.add(netService);
    }

    /**
     * The net service with the given alias (case ignored), or null.
     */
    public Parameter getNetService(String serviceName)
    {
        if (serviceName != null)
        {
            for (Parameter service : netServices)
            {
                if (serviceName.equalsIgnoreCase(service.getName()))
                {
                    return service;
                }
            }
        }
        return null;
    }

    /**
     * The net services that have an address with the given protocol (for example TCP or TCPS,
     * case ignored); every net service when the protocol is null.
     */
    public List<Parameter> getNetServiceFilterByProtocol(String protocol)
    {
        List<Parameter> result = new ArrayList<Parameter>();
        for (Parameter service : netServices)
        {
            if (protocol == null)
            {
                result.add(service);
                continue;
            }
            for (Parameter p : service.findAll("PROTOCOL"))
            {
                if (p.getValue() != null && protocol.equalsIgnoreCase(p.getValue().trim()))
                {
                    result.add(service);
                    break;
                }
            }
        }
        return result;
    }

    /**
     * The connect descriptor of the net service with the given alias, for example
     * (DESCRIPTION=(ADDRESS=(PROTOCOL=TCPS)(HOST=h)(PORT=1522))(CONNECT_DATA=(SERVICE_NAME=s))),
     * or null when there is no such service.
     */
    public String getDescription(String serviceName)
    {
        Parameter service = getNetService(serviceName);
        if (service == null || service.getParameters().isEmpty())
        {
            return null;
        }
        return "(" + service.getParameters().get(0).toString() + ")";
    }
}
