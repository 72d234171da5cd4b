package oracle.sysman.emo.util.workload;

import java.lang.reflect.Method;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathFactory;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.logging.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * This bean holds information for DB Replay workloads.
 * The information in this bean is used to build the capture and schedule instance
 * elements of the replay XML.
 */
public class DbReplayWorkloadBean implements Comparable<DbReplayWorkloadBean>
{
    private static final Logger s_logger = Logger.getLogger("db.util.workload");
    private boolean             m_initialized;
    private String              m_workloadName;
    private int                 m_workloadId;
    private int                 m_targetCaptureId;
    private List<ScheduleInstance>    m_scheduleInstances;
    private String              m_directoryObjectName;
    private String              m_directoryObjectPath;
    private String              m_storageHostName;
    private String              m_storageHostDirectory;
    private String              m_storageHostRootDirectory;
    private CapturedWorkloadBean      m_capturedWorkloadBean;

    /* (non-Javadoc)
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    public int compareTo(DbReplayWorkloadBean workloadBean)
    {
        // Null names sort before any non-null name, and two null names compare equal, so this
        // ordering agrees with equals() and hashCode().
        if (getWorkloadName() == null && workloadBean.getWorkloadName() == null)
        {
            return 0;
        }

        if (getWorkloadName() == null)
        {
            return -1;
        }

        if (workloadBean.getWorkloadName() == null)
        {
            return 1;
        }

        return getWorkloadName().compareTo(workloadBean.getWorkloadName());
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object o)
    {
        // Equality uses only the workload name, so two beans with different IDs or schedule
        // instances but the same name are equal. Two beans with null names are also equal.
        return o instanceof DbReplayWorkloadBean && 
                Objects.equals(((DbReplayWorkloadBean)o).getWorkloadName(), getWorkloadName());
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    public int hashCode()
    {
        // Kept consistent with equals(): a null name hashes to 0, and the hash depends on the name
        // alone.
        return getWorkloadName() == null ? 0 : getWorkloadName().hashCode();
    }

    /**
     * Performs some basic initialization of the instance.
     * Takes the value of each member from the corresponding attribute in the given workload row
     * object by invoking accessor methods via reflection. Does nothing if already initialized.
     * @param workloadVORow the workload row object.
     */
    public void initialize(Object workloadVORow)
    {
        // Runs only once. After success, later calls with another row are ignored until
        // setInitialized(false) is called. A null row leaves the bean uninitialized.
        if (!isInitialized() && workloadVORow != null)
        {
            Method method = ReflectUtil.getMethod(workloadVORow.getClass(), "getName", null);
            m_workloadName = (String)ReflectUtil.invokeMethod(method, workloadVORow, null);

            method = ReflectUtil.getMethod(workloadVORow.getClass(), "getId", null);
            // The row is expected to return an oracle.jbo.domain.Number. Any other type makes this
            // cast throw ClassCastException.
            oracle.jbo.domain.Number number = (oracle.jbo.domain.Number)ReflectUtil.invokeMethod(method, workloadVORow, null);
            // A null ID leaves m_workloadId unchanged, which is 0 on a fresh bean.
            if (number != null)
            {
                m_workloadId = number.intValue();
            }

            method = ReflectUtil.getMethod(workloadVORow.getClass(), "getCurrentStorageHost", null);
            m_storageHostName = (String)ReflectUtil.invokeMethod(method, workloadVORow, null);

            method = ReflectUtil.getMethod(workloadVORow.getClass(), "getCurrentStorageLocation", null);
            m_storageHostDirectory = (String)ReflectUtil.invokeMethod(method, workloadVORow, null);

            method = ReflectUtil.getMethod(workloadVORow.getClass(), "getCurrentStorageRootLocation", null);
            m_storageHostRootDirectory = (String)ReflectUtil.invokeMethod(method, workloadVORow, null);

            // This is always called, so after initialization getCapturedWorkloadBean() is non-null
            // even when every captured field on the row is null.
            populateCapturedWorkloadBean(workloadVORow);

            // The flag is set only after every step above returns. If any reflective call throws,
            // a later call will try again from the start.
            setInitialized(true);
        }
    }

    /**
     * Sets the initialized status of this instance.
     * @param initialized a boolean
     */
    public void setInitialized(boolean initialized)
    {
        m_initialized = initialized;
    }

    /**
     * Gets the initialized status of this instance.
     * @return  a boolean
     */
    public boolean isInitialized()
    {
        return m_initialized;
    }

    /**
     * Gets the name of the underlying workload.
     * @return  a String
     */
    public String getWorkloadName()
    {
        return m_workloadName;
    }

    /**
     * Gets the database ID of the underlying workload.
     * @return  a int
     */
    public int getWorkloadId()
    {
        return m_workloadId;
    }

    /**
     * Sets the ID of the target capture to use when this workload object is used.
     * @param targetCaptureId an int
     */
    public void setTargetCaptureId(int targetCaptureId)
    {
        m_targetCaptureId = targetCaptureId;
    }

    /**
     * Gets the ID of the target capture to use when this workload object is used.
     * @return  an int
     */
    public int getTargetCaptureId()
    {
        return m_targetCaptureId;
    }
    
    public List<ScheduleInstance> getScheduleInstances()
    {
        // The list is created lazily, so this getter never returns null. Callers may change the
        // returned list directly.
        if (m_scheduleInstances == null)
        {
            m_scheduleInstances = new ArrayList<ScheduleInstance>();
        }
        
        return m_scheduleInstances;
    }

    /**
     * Sets the Id of the Schedule to use when this workload object is used.
     * A value of -1 or less clears all schedule instances.
     * @param scheduleCaptureId an int.
     * @deprecated This bean can hold any number of schedule instances.
     * Please call {@link #getScheduleInstances()} and add or remove an entire ScheduleInstance object.
     */
    public void setScheduleCaptureId(int scheduleCaptureId)
    {
        // Any negative ID clears every schedule instance, including instances that carry other
        // IDs.
        if (scheduleCaptureId <= -1)
        {
            getScheduleInstances().clear();
            return;
        }
        
        // An ID already held by any instance is not added again. A new ID goes into a new instance
        // at index 0, so getScheduleCaptureId() finds it first.
        if (getScheduleInstance(scheduleCaptureId) == null)
        {
            ScheduleInstance scheduleInstance = new ScheduleInstance();
            scheduleInstance.getScheduleCaptureIds().add(Integer.valueOf(scheduleCaptureId));
            getScheduleInstances().add(0, scheduleInstance);
        }
    }

    /**
     * Gets the Id of the Schedule to use when this workload object is used.
     * @return  an int, or -1 if no schedule instance has a schedule ID
     * @deprecated This bean can hold any number of schedule instances.
     * Please call {@link ScheduleInstance#getScheduleCaptureIds()} and get the first element in the collection.
     */
    public int getScheduleCaptureId()
    {
        List<ScheduleInstance> scheduleInstances = getScheduleInstances();
        // Instances whose ID list is empty are skipped. The first ID of the first non-empty
        // instance wins, in list order.
        for (ScheduleInstance si : scheduleInstances)
        {
            List<Integer> scheduleCaptureIds = si.getScheduleCaptureIds();
            if (!scheduleCaptureIds.isEmpty())
            {
                return scheduleCaptureIds.get(0).intValue();
            }
        }
        
        return -1;
    }
    
    public ScheduleInstance getScheduleInstance(int scheduleCaptureId)
    {
        for (ScheduleInstance scheduleInstance : getScheduleInstances())
        {
            // contains() autoboxes the int and compares by Integer.equals.
            if (scheduleInstance.getScheduleCaptureIds().contains(scheduleCaptureId))
            {
                return scheduleInstance;
            }
        }
        
        return null;
    }
    
    /**
     * Sums the scale up multipliers of all schedule instances involving this workload.
     * @return  a int, at least 1
     */
    public int getTotalScaleUpMultiplier()
    {
        // Each instance adds at least 1, because setScaleUpMultiplier ignores values below 1. For
        // example, instances with multipliers 2 and 3 give 5.
        int totalScaleUpMultiplier = 0;
        for (ScheduleInstance scheduleInstance : getScheduleInstances())
        {
            totalScaleUpMultiplier += scheduleInstance.getScaleUpMultiplier();
        }
        
        // An empty list gives a sum of 0, which is raised to 1 here.
        return Math.max(totalScaleUpMultiplier, 1);
    }

    /**
     * Sets the name of the directory object that points to the right OS folder for the test console on the local host.
     * @param directoryObjectName a String
     */
    public void setDirectoryObjectName(String directoryObjectName)
    {
        m_directoryObjectName = directoryObjectName;
    }

    /**
     * Gets the name of the directory object that points to the right OS folder for the test console on the local host.
     * @return  a String
     */
    public String getDirectoryObjectName()
    {
        return m_directoryObjectName;
    }

    /**
     * Sets the OS directory path that the given directory object name maps to, for the test console on the local host.
     * @param directoryObjectPath a String
     */
    public void setDirectoryObjectPath(String directoryObjectPath)
    {
        m_directoryObjectPath = directoryObjectPath;
    }

    /**
     * Gets the OS directory path that the given directory object name maps to for the test console on the local host.
     * @return  a String
     */
    public String getDirectoryObjectPath()
    {
        return m_directoryObjectPath;
    }

    /**
     * Gets the name of the storage host for the captured workload.
     * @return  a String
     */
    public String getStorageHostName()
    {
        return m_storageHostName;
    }

    /**
     * Gets the storage location for the captured workload on the storage host.
     * @return  a String
     */
    public String getStorageHostDirectory()
    {
        return m_storageHostDirectory;
    }

    /**
     * Gets the root storage location for the captured workload on the storage host.
     * @return  a String
     */
    public String getStorageHostRootDirectory()
    {
        return m_storageHostRootDirectory;
    }

    /**
     * Gets the location of the processed workload for the given test console below the root storage location.
     * @param testConsoleObjectId an int
     * @return  a String
     */
    public String getDirectStorageHostDirectory(int testConsoleObjectId)
    {
        String rootStorageDirectory = getStorageHostRootDirectory();
        // A null or empty root is returned unchanged, with no path segments appended.
        if (rootStorageDirectory == null || rootStorageDirectory.length() < 1)
        {
            return rootStorageDirectory;
        }

        // The separator is inferred from the root path itself: "/" if it contains one, otherwise
        // "\". For example, "/data/ws" and 42 give
        // "/data/ws/42/processed_workload/db_tier_workload".
        String pathSeparator = "/";
        if (!rootStorageDirectory.contains(pathSeparator))
        {
            pathSeparator = "\\";
        }

        // Prevents a doubled separator when the root already ends with one. For example, "C:\ws\"
        // stays as it is, and "C:\ws" becomes "C:\ws\".
        if (!rootStorageDirectory.endsWith(pathSeparator))
        {
            rootStorageDirectory = rootStorageDirectory + pathSeparator;
        }

        return rootStorageDirectory + String.valueOf(testConsoleObjectId) + pathSeparator + "processed_workload" +
                pathSeparator + "db_tier_workload";
    }

    /**
     * Gets the version of the database against which the captured workload was recorded.
     * @return  a String
     */
    public String getDbVersion()
    {
        if (getCapturedWorkloadBean() == null)
        {
            return null;
        }

        return getCapturedWorkloadBean().getDbVersion();
    }

    /**
     * Gets this bean's wrapped instance of the CapturedWorkloadBean.
     * @return  a CapturedWorkloadBean
     */
    public CapturedWorkloadBean getCapturedWorkloadBean()
    {
        return m_capturedWorkloadBean;
    }

    /**
     * Synchronizes the storage host and location of the CapturedWorkloadBean held by this class with the repository.
     * @param repositoryConnection a EMConnection
     * @throws SQLException  if a SQL error occurs
     */
    public void syncRepository(EMConnection repositoryConnection) throws SQLException
    {
        if (getCapturedWorkloadBean() == null)
        {
            return;
        }

        // We will definitely sync the current storage location back to repository
        getCapturedWorkloadBean().synchronizeLocation(repositoryConnection, getStorageHostName(),
                                                      getStorageHostDirectory(), true);
    }

    public void setDefaultScheduleCaptureElement()
    {
        // Leaves exactly one instance holding default values: offset 0, not query-only, multiplier
        // 1, and no schedule IDs.
        getScheduleInstances().clear();
        getScheduleInstances().add(new ScheduleInstance());
    }
    /**
     * Replaces the schedule instances of this bean with those found under the capture element
     * whose id matches this workload's ID.
     * @param parent an Element parent of the capture element.
     */
    public void setScheduleCaptureElement(Element parent)
    {
        if (parent != null)
        {
            // The list is cleared before the lookup, so if no capture matches this workload ID,
            // the bean ends up with no schedule instances.
            getScheduleInstances().clear();
            XPath xPath = XPathFactory.newInstance().newXPath();
            // The workload ID is formatted as an unquoted number, so the XPath predicate compares
            // the id child's content numerically.
            String scheduleInstancesExpr = String.format("capture[id=%s]/scheduleInstances/scheduleInstance", getWorkloadId());
            NodeList scheduleInstances = XmlUtil.findElements(xPath, scheduleInstancesExpr, parent);
            if (scheduleInstances != null)
            {
                for (int i = 0; i < scheduleInstances.getLength(); i++)
                {
                    ScheduleInstance si = new ScheduleInstance();
                    si.setScheduleInstanceElement((Element)scheduleInstances.item(i));
                    getScheduleInstances().add(si);
                }
            }
        }
    }

    public Element getScheduleCaptureElement(Element parent)
    {
        Element capture = null;
        if (parent != null && parent.getOwnerDocument() != null)
        {
            Document document = parent.getOwnerDocument();
            XPath xPath = XPathFactory.newInstance().newXPath();
            String captureExpr = String.format("capture[id=%s]", getWorkloadId());
            capture = XmlUtil.findElement(xPath, captureExpr, parent);
            // A newly created capture element is returned without being attached to parent.
            // Callers must append it themselves.
            if (capture == null)
            {
                capture = document.createElement("capture");
                Element id = document.createElement("id");
                id.setTextContent(String.valueOf(getWorkloadId()));
                capture.appendChild(id);
            }
            Element scheduleInstances = XmlUtil.findElement(xPath, "scheduleInstances", capture);
            if (scheduleInstances == null)
            {
                scheduleInstances = document.createElement("scheduleInstances");
                capture.appendChild(scheduleInstances);
            }
            NodeList scheduleInstanceList = XmlUtil.findElements(xPath, "scheduleInstance", scheduleInstances);
            if (scheduleInstanceList != null)
            {
                // Existing scheduleInstance children are removed first, so the result always
                // reflects only this bean's current list and is never merged with the old XML.
                for (int i = 0; i < scheduleInstanceList.getLength(); i++)
                {
                    scheduleInstances.removeChild(scheduleInstanceList.item(i));
                }
            }
            
            for (ScheduleInstance si : getScheduleInstances())
            {
                // The parent is passed only so the child can use its owner document. The child is
                // appended here, not inside that call.
                Element scheduleInstance = si.getScheduleInstanceElement(scheduleInstances);
                scheduleInstances.appendChild(scheduleInstance);
            }
        }

        return capture;
    }

    private void populateCapturedWorkloadBean(Object workloadVORow)
    {
        m_capturedWorkloadBean = new CapturedWorkloadBean();

        Method method = ReflectUtil.getMethod(workloadVORow.getClass(), "getCaptureTargetName", null);
        m_capturedWorkloadBean.setTargetName((String)ReflectUtil.invokeMethod(method, workloadVORow, null));

        method = ReflectUtil.getMethod(workloadVORow.getClass(), "getCaptureTargetType", null);
        m_capturedWorkloadBean.setTargetType((String)ReflectUtil.invokeMethod(method, workloadVORow, null));

        method = ReflectUtil.getMethod(workloadVORow.getClass(), "getDbId", null);
        Long longValue = (Long)ReflectUtil.invokeMethod(method, workloadVORow, null);
        // A missing database ID, start SCN or capture size is stored as -1.
        m_capturedWorkloadBean.setDbId(longValue == null ? -1 : longValue.longValue());

        method = ReflectUtil.getMethod(workloadVORow.getClass(), "getDbName", null);
        m_capturedWorkloadBean.setDbName((String)ReflectUtil.invokeMethod(method, workloadVORow, null));

        method = ReflectUtil.getMethod(workloadVORow.getClass(), "getDbVersion", null);
        m_capturedWorkloadBean.setDbVersion((String)ReflectUtil.invokeMethod(method, workloadVORow, null));

        method = ReflectUtil.getMethod(workloadVORow.getClass(), "getTargetCaptureName", null);
        m_capturedWorkloadBean.setName((String)ReflectUtil.invokeMethod(method, workloadVORow, null));

        method = ReflectUtil.getMethod(workloadVORow.getClass(), "getCaptureStartTime", null);
        m_capturedWorkloadBean.setStartTime((Timestamp)ReflectUtil.invokeMethod(method, workloadVORow, null));

        method = ReflectUtil.getMethod(workloadVORow.getClass(), "getTargetCaptureStatus", null);
        m_capturedWorkloadBean.setStatus((String)ReflectUtil.invokeMethod(method, workloadVORow, null));

        method = ReflectUtil.getMethod(workloadVORow.getClass(), "getCaptureEndTime", null);
        m_capturedWorkloadBean.setEndTime((Timestamp)ReflectUtil.invokeMethod(method, workloadVORow, null));

        method = ReflectUtil.getMethod(workloadVORow.getClass(), "getCaptureDirPath", null);
        m_capturedWorkloadBean.setDirPath((String)ReflectUtil.invokeMethod(method, workloadVORow, null));

        method = ReflectUtil.getMethod(workloadVORow.getClass(), "getParallel", null);
        m_capturedWorkloadBean.setParallel((String)ReflectUtil.invokeMethod(method, workloadVORow, null));

        method = ReflectUtil.getMethod(workloadVORow.getClass(), "getStartScn", null);
        longValue = (Long)ReflectUtil.invokeMethod(method, workloadVORow, null);
        m_capturedWorkloadBean.setStartSCN(longValue == null ? -1 : longValue.longValue());

        method = ReflectUtil.getMethod(workloadVORow.getClass(), "getCaptureSize", null);
        longValue = (Long)ReflectUtil.invokeMethod(method, workloadVORow, null);
        m_capturedWorkloadBean.setCaptureSize(longValue == null ? -1 : longValue.longValue());

        method = ReflectUtil.getMethod(workloadVORow.getClass(), "getCaptureDirPathShared", null);
        m_capturedWorkloadBean.setDirPathShared((String)ReflectUtil.invokeMethod(method, workloadVORow, null));

        method = ReflectUtil.getMethod(workloadVORow.getClass(), "getCaptureDbTimeZone", null);
        m_capturedWorkloadBean.setDbTimeZone((String)ReflectUtil.invokeMethod(method, workloadVORow, null));

    }
    
    private static void handleException(String msg, Throwable e)
    {
        // Failures are recorded only at fine level. Otherwise they are dropped without any trace.
        if (s_logger.isFineEnabled())
        {
            s_logger.fine(msg, e);
        }
    }
    
    /**
     * This class represents a scheduleInstance element of a capture element.
     *
     */
    public class ScheduleInstance
    {
        private int                 m_OffsetInSecs         = 0;
        private boolean             m_queryOnly            = false;
        private int                 m_scaleUpMultiplier    = 1;
        private List<Integer>       m_scheduleCaptureIds   = new ArrayList<Integer>();

        /**
         * Sets the offset in seconds to the time when this test execution should start.
         * @param offsetInSecs an int. Values less than 0 are ignored.
         */
        public void setOffsetInSecs(int offsetInSecs)
        {
            // A negative offset is ignored silently, and the previous value is kept.
            if (offsetInSecs >= 0)
            {
                this.m_OffsetInSecs = offsetInSecs;
            }
        }

        /**
         * Gets the offset in seconds to the time when this test execution should start.
         * @return  an int
         */
        public int getOffsetInSecs()
        {
            return m_OffsetInSecs;
        }

        /**
         * Sets whether the replay will be query only.
         * @param queryOnly a boolean
         */
        public void setQueryOnly(boolean queryOnly)
        {
            this.m_queryOnly = queryOnly;
        }

        /**
         * Gets whether the replay will be query only.
         * @return  a boolean
         */
        public boolean getQueryOnly()
        {
            return m_queryOnly;
        }

        /**
         * Sets the scale up multiplier. 1 is a normal replay, 2 is two times the workload etc.
         * @param scaleUpMultiplier an int
         * Values less than 1 are ignored.
         */
        public void setScaleUpMultiplier(int scaleUpMultiplier)
        {
            if (scaleUpMultiplier >= 1)
            {
                this.m_scaleUpMultiplier = scaleUpMultiplier;
            }
        }

        /**
         * Gets the scale up multiplier.
         * @return  a int
         */
        public int getScaleUpMultiplier()
        {
            return m_scaleUpMultiplier;
        }
        
        public List<Integer> getScheduleCaptureIds()
        {
            return m_scheduleCaptureIds;
        }
        
        public void setScheduleInstanceElement(Element element)
        {
            if (element != null)
            {
                XPath xPath = XPathFactory.newInstance().newXPath();
                // Only elements that are present override the fields. Absent ones keep their
                // current values, which are the defaults on a new instance.
                Integer offsetInSecs = XmlUtil.findElementIntegerContent(xPath, "offsetInSecs", element);
                if (offsetInSecs != null)
                {
                    setOffsetInSecs(offsetInSecs.intValue());
                }
                Boolean queryOnly = XmlUtil.findElementBooleanContent(xPath, "queryOnly", element);
                if (queryOnly != null)
                {
                    setQueryOnly(queryOnly.booleanValue());
                }
                Integer scaleUpMultiplier = XmlUtil.findElementIntegerContent(xPath, "scaleUpMultiplier", element);
                if (scaleUpMultiplier != null)
                {
                    setScaleUpMultiplier(scaleUpMultiplier.intValue());
                }
                NodeList scheduleIds = XmlUtil.findElements(xPath, "scheduleIds/scheduleId", element);
                if (scheduleIds != null)
                {
                    // IDs found here are appended to the existing list, not used to replace it.
                    // Non-numeric IDs are logged at fine level and skipped, so the other IDs are
                    // still read.
                    for (int i = 0; i < scheduleIds.getLength(); i++)
                    {
                        String scheduleId = scheduleIds.item(i).getTextContent();
                        try
                        {
                            getScheduleCaptureIds().add(Integer.valueOf(scheduleId));
                        }
                        catch(NumberFormatException e)
                        {
                            handleException("Failure parsing value of scheduleId element", e);
                        }
                    }
                }
            }
        }
        
        public Element getScheduleInstanceElement(Element parent)
        {
            Element scheduleInstance = null;
            if (parent != null && parent.getOwnerDocument() != null)
            {
                Document document = parent.getOwnerDocument();
                scheduleInstance = document.createElement("scheduleInstance");
                Element offset = document.createElement("offsetInSecs");
                offset.setTextContent(String.valueOf(getOffsetInSecs()));
                scheduleInstance.appendChild(offset);
                Element queryOnly = document.createElement("queryOnly");
                queryOnly.setTextContent(String.valueOf(getQueryOnly()));
                scheduleInstance.appendChild(queryOnly);
                Element scaleUpMultiplier = document.createElement("scaleUpMultiplier");
                scaleUpMultiplier.setTextContent(String.valueOf(getScaleUpMultiplier()));
                scheduleInstance.appendChild(scaleUpMultiplier);
                Element scheduleIds = document.createElement("scheduleIds");
                // Null entries in the ID list are skipped instead of being written as the text
                // "null".
                for (Integer sid : getScheduleCaptureIds())
                {
                    if (sid != null)
                    {
                        Element scheduleId = document.createElement("scheduleId");
                        scheduleId.setTextContent(String.valueOf(sid));
                        scheduleIds.appendChild(scheduleId);
                    }
                }
                scheduleInstance.appendChild(scheduleIds);
                
            }
            
            return scheduleInstance;
        }
    }
}
