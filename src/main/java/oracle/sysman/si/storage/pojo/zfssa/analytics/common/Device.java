package oracle.sysman.si.storage.pojo.zfssa.analytics.common;

/**
 * The Device Name of the statistics and its reading for summing .
 */
public final class Device {
    /**
     * Device name
     */
    private String deviceName;
    /**
     * reading value of the statistics for the device.
     */
    private int reading = 0;
    /**
     * Number of records added for the device
     */
    private int records = 0;

    /**
     * Creates a device with the given name
     * 
     * @param deviceName
     *            - device name
     */
    public Device(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * To sum and maintain the no of records for a device
     * 
     * @param readingNum
     *            -value of the statistics for the device.
     */
    public void add(int readingNum) {
        // The sum is an int, so a large total of readings can overflow and wrap.
        this.reading += readingNum;
        records++;
    }

    /**
     * To get the average reading of the no of record of device
     * 
     * @return average of the reading of the no of record of device
     */
    public int getAverage() {
        // A device with no records averages to 0 instead of dividing by zero.
        if (records == 0) {
            return 0;
        } else {
            // Integer division truncates, so readings 5 and 6 over 2 records give 5, not 5.5.
            return (reading / records);
        }
    }

    /**
     * To get the device Name
     * 
     * @return deviceName
     */
    public String getDeviceName() {
        return deviceName;

    }

    /**
     * To get the No of the records found for the device.
     * 
     * @return number of records
     */
    public int getRecordForDevice() {
        return records;
    }

    /**
     * To get the summed reading of a device.
     * 
     * @return summed reading
     */
    public int getReadingsForDevice() {
        return reading;
    }
}
