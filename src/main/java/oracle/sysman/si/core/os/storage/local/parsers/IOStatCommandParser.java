package oracle.sysman.si.core.os.storage.local.parsers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Parses the device report of the Linux iostat command ("iostat -k", "iostat -x").
 * <p>
 * The device rows follow a header line starting with "Device" (or "Device:"). Each row maps the
 * device name to its numeric columns in the order of the header, without the device name
 * column: for "iostat -k" index 0 is tps, 1 kB_read/s, 2 kB_wrtn/s... When the output holds
 * several reports (an interval run), the rows of the last report win. The CPU report and the
 * banner line are skipped.
 */
public class IOStatCommandParser
{
    private static final String DEVICE_HEADER = "Device";

    /**
     * @param output the iostat output
     * @return device name to its numeric columns; empty when the output holds no device report
     */
    public Map<String, List<Double>> parse(String output)
    {
        Map<String, List<Double>> result = new LinkedHashMap<String, List<Double>>();
        if (output == null || output.isEmpty())
        {
            return result;
        }
        boolean inDeviceReport = false;
        for (String rawLine : output.split("\\r?\\n"))
        {
            String line = rawLine.trim();
            if (line.isEmpty())
            {
                inDeviceReport = false;
                continue;
            }
            String[] fields = line.split("\\s+");
            if (fields[0].startsWith(DEVICE_HEADER))
            {
                inDeviceReport = true;
                continue;
            }
            if (!inDeviceReport || fields.length < 2)
            {
                continue;
            }
            List<Double> values = new ArrayList<Double>(fields.length - 1);
            for (int i = 1; i < fields.length; i++)
            {
                values.add(parseNumber(fields[i]));
            }
            result.put(fields[0], values);
        }
        return result;
    }

    /** A column value; a decimal comma (some locales) is accepted, an unparsable value gives null. */
    private static Double parseNumber(String value)
    {
        try
        {
            return Double.valueOf(value.replace(',', '.'));
        }
        catch (NumberFormatException e)
        {
            return null;
        }
    }
}
