/*
 * Ties a PduDriver to a PduSnmpExec, which is built at construction from the driver's request
 * environment, so SNMP settings and queries go through the exec. Two static helpers handle lists
 * of numbers and nullable division.
 */
package oracle.sysman.si.pdu.pojo.fwk.snmp;

import java.util.List;
import java.util.Properties;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.pdu.pojo.fwk.PduCommunicator;
import oracle.sysman.si.pdu.pojo.fwk.PduDriver;

public class PduSnmpCommunicator implements PduCommunicator
{
    private final PduDriver driver;
    private final PduSnmpExec snmpExec;


    public PduSnmpCommunicator(PduDriver driver) throws FetchletException
    {
        this.driver = driver;
        // Building the exec here means invalid SNMP timeout, port or URL settings make the
        // constructor throw FetchletException.
        snmpExec = new PduSnmpExec(driver.getRequestEnv());
    }

    @Override
    public Properties getRequestEnv()
    {
        // Returns the exec's modified copy of the environment, not the driver's original
        // Properties.
        return snmpExec.getRequestEnv();
    }

    @Override
    public PduDriver getDriver()
    {
        return driver;
    }


    public PduSnmpExec getSnmpExec()
    {
        return snmpExec;
    }


    public static int getMinMaxDiff(List<Integer> numbers)
    {
        // Example: [3, 9, 5] gives 9 - 3 = 6, and a single value gives 0.
        int min=Integer.MAX_VALUE, max=Integer.MIN_VALUE;
        for (Integer number : numbers)
        {
            if (number < min)
                min = number;
            if (number > max)
                max = number;
        }

        return max-min;
    }


    public static Double safeDivideInt(Integer n, int divideBy)
    {
        if (n == null)
            return null;

        // A null n comes back as null, and a divideBy of 0 gives Infinity or NaN through double
        // division rather than an exception.
        return n.doubleValue() / divideBy;
    }

}
