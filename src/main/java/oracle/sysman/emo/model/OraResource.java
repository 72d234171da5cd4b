package oracle.sysman.emo.model;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.TreeSet;

import oracle.sysman.emo.perf.hist.Interval;
import oracle.sysman.emo.perf.hist.IntervalData;
import oracle.sysman.emo.perf.hist.IntervalDataSeries;
import oracle.sysman.emo.perf.hist.MetadataFacility;
import oracle.sysman.emo.perf.hist.OraTypeId;
import oracle.sysman.emo.perf.metric.Measurable;
import oracle.sysman.emo.perf.metric.Observable;
import oracle.sysman.emo.perf.metric.OrderingSpecification;

/**
   OraResource is some logical entity or physical resource involved
   with Oracle Database R/u/n/t/i/m/e A/c/t/i/v/i/t/y, whether
   consumable or persistent but not under the control of an
   application.  OraResource is a class of which OraSegment,
   OraFile, and the various OraSharedMemoryArea classes are directly
   derived.
*/
public abstract class OraResource extends OraConcept implements Observable
{

  /**
     Returns the collected actionable waits of all given resources,
     ordered by the given ordering and cut to its limit.

     @param resources the resources whose waits are collected
     @param interval the interval for which waits are to be returned
     @param waitClass the wait class for which waits are to be returned
     @param ordering comparator and limit for the result
     @return the ordered array of actionable waits
  */
  public static OraActionableWait[] getActionableWaits(OraResource[] resources,
      Interval interval, OraWaitClass waitClass,
      OrderingSpecification ordering) {
    // The waits of all resources are gathered in a list and sorted by the ordering, so the result
    // is already sorted when copied out below.
    ArrayList orderedWaits = new ArrayList();
    for(int resourceI = 0; resourceI < resources.length; resourceI++) {
      // Each call resets that resource's cached waits if the interval differs from the one it last
      // held, so the result covers only the given interval.
      orderedWaits.addAll(Arrays.asList(
          resources[resourceI].getActionableWaits(interval, waitClass)));
    }
    Collections.sort(orderedWaits, ordering);
    // Limit is the ordering's limit capped by the number of waits. For example, a limit
    // of 10 with 4 waits gives an array of 4, and an unlimited ordering keeps all waits.
    int _WAIT_LIMIT = ordering.isUnlimited() ? orderedWaits.size()
        : Math.min(ordering.getLimit(), orderedWaits.size());
    OraActionableWait[] waits = new OraActionableWait[_WAIT_LIMIT];
    int waitI = 0;
    Iterator waitIter = orderedWaits.iterator();
    // Both tests are kept, but the array length already equals at most the list size, so the array
    // fills in ordering order.
    while(waitI < waits.length && waitIter.hasNext()) {
      waits[waitI++] = (OraActionableWait)waitIter.next();
    }
    return waits;
  } // end method


  /**
     Returns the full name of the resource, or null if no name could
     be found.

     @return the full name of the resource
  */
  abstract public String getFullName();
 

  /**
     Return the number of the resource
     
     @return number
  */
  public long getNumber() {
    return m_number;
  }

  /**
     Get the summed average wait time of the actionable waits of the
     resource.
     
     @param interval the interval for which the query is performed
     @return the summed wait time
     @throws Exception
  */
  public IntervalData getWaitTime(Interval interval) throws Exception {
    IntervalData sumData = null;
    // Waits are summed only when the cached interval covers the requested one. Otherwise the
    // result is an empty series rather than waits from a different interval.
    // Locking the list keeps _setInterval and _addActionableWait from changing the interval,
    // clearing or growing the list between the check and the sum.
    synchronized(m_actionableWaits) {
      if(m_interval != null && m_interval.includes(interval)) {
        for(int waitI = 0; waitI < m_actionableWaits.size(); waitI++) {
          IntervalData pieceData =
              ((OraActionableWait)m_actionableWaits.get(waitI)).getAverageTime(interval);
          // The first piece seeds the sum, so no zero-valued series has to be built for the start.
          if(sumData != null) {
            sumData = sumData.add(pieceData);
          }
          else {
            sumData = pieceData;
          }
        } // end for
      }
    } // end synchronized
    // With no waits, or an interval not covered, an empty series for the interval is returned,
    // never null.
    if(sumData == null) {
      sumData = new IntervalDataSeries(interval);
    }
    return sumData;
  } // end method


  /**
     Get the summed number of waits of the actionable waits of the
     resource.
     
     @param interval the interval for which the query is performed
     @return IntervalData the summed wait frequency
     @throws Exception
  */
  public IntervalData getWaitFrequency(Interval interval)
      throws Exception {
    IntervalData sumData = null;
    // Same rule as getWaitTime: counts are summed only when the cached interval covers the
    // requested one.
    synchronized(m_actionableWaits) {
      if(m_interval != null && m_interval.includes(interval)) {
        for(int waitI = 0; waitI < m_actionableWaits.size(); waitI++) {
          IntervalData pieceData =
              ((OraActionableWait)m_actionableWaits.get(waitI)).getFrequency(interval);
          if(sumData != null) {
            sumData = sumData.add(pieceData);
          }
          else {
            sumData = pieceData;
          }
        } // end for
      }
    } // end synchronized
    // With no waits an empty series is returned, so callers can take getSum without a null check.
    if(sumData == null) {
      sumData = new IntervalDataSeries(interval);
    }
    return sumData;
  } // end method

  /**
     Calculates the value of a wait frequency or wait time metric for
     a particular interval.
     
     @param measurable the metric to be measured
     @param interval the interval over which to measure the metric
     @return the measured value, or NaN for other metrics
     @throws Exception
  */
  @Override
  public double getMeasurement(Measurable measurable, Interval interval)
      throws Exception {
    // NaN is returned for any metric whose name ends in neither suffix, and for a null name.
    double measurement = Double.NaN;

    synchronized(m_actionableWaits) {
      // Setting the interval first clears the cached waits when it changed, so the sums below see
      // an empty list rather than waits from an older interval.
      _setInterval(interval);
      String metricName = measurable.getName();
      if(metricName != null) {
        // TODO - extend for other resource specific statistics
        if(metricName.endsWith("wait_frequency")) {
          measurement = getWaitFrequency(interval).getSum();
        }
        else {
          if(metricName.endsWith("wait_time")) {
            measurement = getWaitTime(interval).getSum();
          }
        }
      }
    }
    return measurement;
  }


  /**
     Instantiate an OraResource object.
   
     @param typeId the object type ID
     @param instance API handle for the Oracle instance
     @param metadata the metadata facility
     @see       OraTypeId
     @see       MetadataFacility
  */
  protected OraResource(OraTypeId typeId, OraInstance instance,
      MetadataFacility metadata) {
    super(typeId, instance, metadata);
  } // end constructor


  /**
     @param instance
     @param resourceClass the class of the resources to return
     @param interval
     @param waitClass
     @param ordering

     @return the array of resources
     @throws Exception
  */
  protected static OraResource[] getWaitedOnResources(OraInstance instance,
      Class resourceClass, Interval interval, OraWaitClass waitClass,
      OrderingSpecification ordering) throws Exception {
    // distinct resources, sorted by the ordering comparator below
    HashSet allResources = new HashSet();
    // Only file and segment numbers are gathered, so that names can be looked up in one batch per
    // kind before resources are filtered by name.
    HashSet allFiles = new HashSet();
    HashSet allObjects = new HashSet();
    // A class outside the OraResource hierarchy yields no resources, and an empty array is
    // returned.
    if(OraResource.class.isAssignableFrom(resourceClass)) {
      OraActionableWait[] waits =
          OraActionable.getActionableWaits(instance, resourceClass,
              waitClass, interval);
      for(int waitI = 0; waitI < waits.length; waitI++) {
        OraResource resource = (waits[waitI].getResource());
        // Waits on other resource kinds are skipped. The set de-duplicates resources, which are
        // sorted by the ordering comparator before the limit is applied.
        if(resourceClass.isInstance(resource)) {
          if(resourceClass == OraFile.class) {
            allFiles.add(new Long(((OraFile)resource).getNumber()));
          }
          else {
            if(resourceClass == OraSegment.class) {
              allObjects.add(new Long(((OraSegment)resource).getNumber()));
            }
          }
          allResources.add(resource);
        }
      }
    }
    // do the name lookups
    OraFile.lookupFileNames(instance, interval,
        new ArrayList(allFiles));
    // The lookups run before filtering so that getFullName below can resolve names.
    OraSegment.lookupObjectNames(instance, interval,
        new ArrayList(allObjects));
    // Zero stands for unlimited here. A non-positive limit from the ordering is also treated as
    // unlimited.
    int _RESOURCE_LIMIT =
        !ordering.isUnlimited() ? ordering.getLimit() : 0;
    ArrayList realResources =
        _RESOURCE_LIMIT > 0 ? new ArrayList(_RESOURCE_LIMIT)
            : new ArrayList();
    int resourceC = 0;
    ArrayList sortedResources = new ArrayList(allResources);
    Collections.sort(sortedResources, ordering);
    Iterator resourceIter = sortedResources.iterator();
    while((_RESOURCE_LIMIT == 0 || resourceC < _RESOURCE_LIMIT)
        && resourceIter.hasNext()) {
      Object resourceObj = resourceIter.next();
      // only include resources if a name could be found
      if(((OraResource)resourceObj).getFullName() != null) {
        realResources.add(resourceObj);
        resourceC++;
      }
    }
    // The array is created with the requested runtime class, so callers can cast the result to,
    // for example, OraSegment[].
    OraResource[] resources =
        (OraResource[])Array.newInstance(resourceClass, resourceC);
    realResources.toArray(resources);
    return resources;
  }


  /**
     Add an actionable wait. Used by Oracle instance implementation.
     
     @param actionableWait
     @param interval the interval to which the actionable wait applies
  */
  void _addActionableWait(OraActionableWait actionableWait,
      Interval interval) {
    // Setting the interval first means adding a wait for a new interval discards waits of the old
    // one.
    synchronized(m_actionableWaits) {
      _setInterval(interval);
      m_actionableWaits.add(actionableWait);
    } // end synchronized
  } // end method


  /**
   @param interval
  */
  private void _setInterval(Interval interval) {
    // clear the cache
    if(m_interval == null || !m_interval.equals(interval)) {
      // The cache holds waits for one interval only. Any change of interval, including the first
      // one set, empties it.
      m_interval = interval;
      m_actionableWaits.clear();
    }
  }

  /**
     The interval among observable set in the wait collection
  */
  protected Interval m_interval = null;

  /**  Wait events for for this resource */
  protected ArrayList m_actionableWaits = new ArrayList();

  /**
     The number that identifies the resource
   */
  protected long m_number = -1L;


  /**
     Returns array of wait events for a specified resource.
     
     @param interval the interval for which waits are to be returned
     @param waitClass the wait class for which waits are to be returned
     @return <var>OraActionableWait</var>[] array of wait events for
     the resource
  */
  public OraActionableWait[] getActionableWaits(Interval interval,
      OraWaitClass waitClass) {
    ArrayList waits = new ArrayList();
    synchronized(m_actionableWaits) {
      // Asking for a different interval than the cached one clears the cache, so the result may be
      // empty until waits are added again.
      _setInterval(interval);
      Iterator waitIter = m_actionableWaits.iterator();
      while(waitIter.hasNext()) {
        OraActionableWait wait = (OraActionableWait)waitIter.next();
        // A null wait class returns every cached wait.
        if(waitClass == null || waitClass.includes(wait)) {
          waits.add(wait);
        }
      }
    } // end synchronized
    return (OraActionableWait[])
           waits.
           toArray(OraActionableWait._ACTIONABLEWAIT_LIST_TYPE);
  } // end method
} // end class OraResource
