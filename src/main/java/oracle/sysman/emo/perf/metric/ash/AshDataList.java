package oracle.sysman.emo.perf.metric.ash;

import java.util.ArrayList;

import oracle.sysman.emo.model.OraAction;
import oracle.sysman.emo.model.OraActionable;
import oracle.sysman.emo.model.OraActionableWait;
import oracle.sysman.emo.model.OraClient;
import oracle.sysman.emo.model.OraFile;
import oracle.sysman.emo.model.OraModule;
import oracle.sysman.emo.model.OraPlsql;
import oracle.sysman.emo.model.OraResource;
import oracle.sysman.emo.model.OraSQL;
import oracle.sysman.emo.model.OraSegment;
import oracle.sysman.emo.model.OraService;
import oracle.sysman.emo.model.OraSession;
import oracle.sysman.emo.perf.hist.Interval;
import oracle.sysman.emo.rac.perform.metric.ash.AshInstanceClassData;
import oracle.sysman.emo.rac.perform.metric.ash.AshInstanceEventData;

/** The AshDataList class implements a collection of Ash Data items.
 * It acts like a real list and has the capability to aggregate
 * the samples that share the same key, so that the number of samples
 * contributed by every key (session, sql, object etc.) can be tracked.
 */
public class AshDataList extends ArrayList {
 /** Maximum count of the aggregated samples of the list items
  */
 private int m_maximumCount;

 /**
  * Clear this collection of Ash Data.
  */
 public void clear() {
  // The maximum count is reset with the items, so getMaximumCount never reports a count left over
  // from earlier contents.
  super.clear();
  m_maximumCount = 0;
 }

 /**
  * These values pick which of the service/module/action data kinds get a key in add; a kind whose
  * dimension does not match is dropped.
  */
 public static final int DIMENSION_SMA=0;
 public static final int DIMENSION_SM=1;
 public static final int DIMENSION_SERVICE=2;

 /** Add an Ash data item to this collection. If an existing item with the same
  * key (such as Session Id,Sql plan hash value etc. depending on the kind of
  * Ash data) exists for the supplied Ash data item, the new instance is absorbed
  * into the existing one. If not, the new instance become a new item.
  *
  * @param ashData Ash data item to be added.
  * @param dimension Dimension used for the service/module/action kinds of data.
  */
 public void add(AshData ashData, int dimension) {
  AshKeyAndData aData = null;
  Object aKey = null;
  // The first matching branch builds the key, and only keys of equal content and type merge. Keys
  // are Strings except the Long service keys.
  if (ashData instanceof AshSqlEventData) {
   aKey = ((AshSqlEventData)ashData).getKey();
  }
  else if (ashData instanceof AshSqlClassData) {
   aKey = ((AshSqlClassData)ashData).getKey();
  }
  else if (ashData instanceof AshSessionEventData) {
   aKey = Long.toString(((AshSessionEventData)ashData).getSessionId()) + "." + Long.toString(((AshSessionEventData)ashData).getSessionSerialNumber())
                   + "." + Long.toString(((AshSessionEventData)ashData).getConId()) + "." + ((AshSessionEventData)ashData).getInstId();
  }
    else if (ashData instanceof AshSessionClassData) {
   aKey = Long.toString(((AshSessionClassData)ashData).getSessionId()) + "." + Long.toString(((AshSessionClassData)ashData).getSessionSerialNumber())
                    + "."  + Long.toString(((AshSessionClassData)ashData).getConId()) + "." + ((AshSessionClassData)ashData).getInstId();
  }
    else if (ashData instanceof AshInstanceEventData) {
   aKey = ((AshInstanceEventData)ashData).getInstId();
  }
 else if (ashData instanceof AshInstanceClassData) {
  aKey = ((AshInstanceClassData)ashData).getInstId();
  }
  else if (ashData instanceof AshObjEventData) {
   // The Long object number is turned into text by the concatenation, so the key is a String such
   // as "42.0.0" for object 42, con 0, instance "0".
   aKey = new Long(((AshObjEventData)ashData).getObjNum()) + "." + Long.toString(((AshObjEventData)ashData).getConId()) + "." + ((AshObjEventData)ashData).getInstId();
  }
  else if (ashData instanceof AshObjClassData) {
   aKey = new Long(((AshObjClassData)ashData).getObjNum()) + "." + Long.toString(((AshObjClassData)ashData).getConId()) + "." + ((AshObjClassData)ashData).getInstId();
  }
  else if (ashData instanceof AshFileClassData) {
   aKey = new Integer(((AshFileClassData)ashData).getfileNum()) + "." + Long.toString(((AshFileClassData)ashData).getConId()) + "." + ((AshFileClassData)ashData).getInstId();
  }
  else if (ashData instanceof AshSessDetailData) {
   aKey = ((AshSessDetailData)ashData).getKey();
  }
  else if (ashData instanceof AshSqlDetailData) {
   AshSqlDetailData sData = (AshSqlDetailData)ashData;
   // The SQL detail key is session id, serial number and plan hash, e.g. "12.345.9876".
   StringBuffer kb = new StringBuffer().append(sData.getSessionId());
   kb.append(".").append(sData.getSessionSerialNumber());
   kb.append(".").append(sData.getSqlPlanHash());
   aKey = kb.toString();
  }

  else if ((ashData instanceof AshSMAClassData)&&(dimension==DIMENSION_SMA)){
   aKey = ((AshSMAClassData)ashData).getAction()+"."+((AshSMAClassData)ashData).getModule()+"." +((AshSMAClassData)ashData).getService();
  }

  else if ((ashData instanceof AshSMClassData)&&(dimension==DIMENSION_SM)){
   aKey = ((AshSMClassData)ashData).getModule()+"."+((AshSMClassData)ashData).getService();
  }
  else if ((ashData instanceof AshServiceClassData)&&(dimension==DIMENSION_SERVICE)){
   // Service keys are Long objects, so they only ever match other Long keys in findDataForKey.
   aKey = new Long(((AshServiceClassData)ashData).getService());
  }

  else if ((ashData instanceof AshSMAEventData)&&(dimension==DIMENSION_SMA)){
   aKey = ((AshSMAEventData)ashData).getAction()+"."+((AshSMAEventData)ashData).getModule()+ "."+((AshSMAEventData)ashData).getService();
  }


  else if ((ashData instanceof AshSMEventData)&&(dimension==DIMENSION_SM)){
    aKey = ((AshSMEventData)ashData).getModule()+"."+ ((AshSMEventData)ashData).getService();
  }
  else if ((ashData instanceof AshServiceEventData)&&(dimension==DIMENSION_SERVICE)){
     aKey = new Long(((AshServiceEventData)ashData).getService());
   }

  else
   if (ashData instanceof AshClientClassData) {
   aKey = ((AshClientClassData)ashData).getClientID();
   }
  else
    if (ashData instanceof AshClientEventData) {
    aKey = ((AshClientEventData)ashData).getClientID();
  }

  else if (ashData instanceof AshPlsqlClassData) {
   AshPlsqlClassData pData = (AshPlsqlClassData) ashData;

   StringBuffer kb = new StringBuffer().append(pData.getPlsqlObjectId());
   kb.append(".").append(pData.getPlsqlSubprogramId());
   kb.append(".").append(pData.getConId());
   kb.append(".").append(pData.getInstId());

   aKey = kb.toString();
  }
  else if (ashData instanceof AshPlsqlEventData) {
   AshPlsqlEventData pData = (AshPlsqlEventData) ashData;

   StringBuffer kb = new StringBuffer().append(pData.getPlsqlObjectId());
   kb.append(".").append(pData.getPlsqlSubprogramId());
   kb.append(".").append(pData.getConId());
   kb.append(".").append(pData.getInstId());

   aKey = kb.toString();
  }
  else {
   // Unknown kinds and dimension mismatches are ignored silently: nothing is added and the maximum
   // count is unchanged.
   return;
  }
  // findDataForKey searches linearly, so adding n distinct keys costs on the order of n squared
  // comparisons.
  aData = findDataForKey(aKey);
  if (aData == null) {
   aData = new AshKeyAndData(aKey, ashData);
   this.add(aData);
  }
  else {
   aData.addAshData(ashData);
  }
  // The maximum is checked after every add and only grows until clear is called.
  int aCount = aData.getTotalCount();
  if (aCount > m_maximumCount) {
   m_maximumCount = aCount;
  }
 }
 /**
  * Without a dimension, service/module/action data is keyed by the SMA rule.
  */
 public void add(AshData ashData) {
 this.add(ashData,DIMENSION_SMA);
 }

 public void add( OraActionableWait sampledData, Interval interval) {
  AshKeyAndData aData = null;
  Object aKey = null;
  // A null sample is ignored.
  if (sampledData == null) {
   return;
  }
  OraActionable actionable = sampledData.getActionable();
  OraResource resource = sampledData.getResource();
  // The resource takes precedence: a sample on a segment or file is keyed by that resource
  // whatever its actionable is.
  if ((resource != null ) && (resource instanceof OraSegment)) {
   aKey = keyToString(((OraSegment)resource).getKey());
  }
  else if ((resource!= null) && (resource instanceof OraFile)) {
   aKey = keyToString(((OraFile)resource).getKey());
  }
  else if (actionable instanceof OraSession) {
   aKey = keyToString(((OraSession)actionable).getKey());
  }
  else if (actionable instanceof OraSQL) {
   // Only the first element of the SQL key is used.
   aKey = ((OraSQL)actionable).getKey()[0];
        }
  else if (actionable instanceof OraService) {
   aKey = ((OraService)actionable).getName();
  }
        else if (actionable instanceof OraModule) {
   aKey = ((OraModule)actionable).getService() + "." + ((OraModule)actionable).getName();
        }
        else if (actionable instanceof OraAction) {
   aKey = ((OraAction)actionable).getService() + "." + ((OraAction)actionable).getModule() + "." + ((OraAction)actionable).getName();
        }
  else if (actionable instanceof OraClient) {
   aKey = ((OraClient)actionable).getName();
  }
        else if (actionable instanceof OraPlsql) {
   aKey = keyToString(((OraPlsql)actionable).getKey());
  }
  else {
   return;
  }

  aData = findDataForKey(aKey);
  if (aData == null) {
   // The interval is stored only when the key is first seen; later samples for the key do not pass
   // it.
   aData = new AshKeyAndData(aKey, sampledData, interval);
   this.add(aData);
  }
  else {
   aData.addAshData(sampledData);
  }
  int aCount = aData.getTotalCount();
  if (aCount > m_maximumCount) {
   m_maximumCount = aCount;
  }
 }

 /** Convert the key object to a String. The supplied object is typically a String
  * array for the variety of OraActionables. Loop through the array and append
  * the keys with a '.' between them and return a unique string that becomes the hashing key
  *
  * @param obj Key to be converted to a valid hashable string.
  *
  * @return The hashable string key.
  */
 private String keyToString(Object obj){
  // Null elements are skipped and every kept element is followed by a dot, e.g. {"a", null, "b"}
  // gives "a.b.". So {"a", null} and {null, "a"} yield the same key.
  if (obj instanceof String[]) {
   String result = "";
   String [] key = (String[])obj;
   for (int i = 0; i < key.length; i ++){
    if (key[i] != null) {
     result = result + key[i] + ".";
    }
   }
   return result;
  }
  // A null key throws NullPointerException here.
  return obj.toString();
 }
 /** Returns the maximum matching samples for any one of
  * the items in the collection.
  *
  * @return The maximum count.
  */
 public int getMaximumCount() {
  return m_maximumCount;
 }

 /**
  * Get the list item at the specified index, but just return
  * the first data of the item.
  *
  * @param index index to the element buffer list
  *
  * @return Ash Data at requested position.
  */
 public Object getAshData(int index) {
  // The index must lie in 0..size()-1, otherwise the list access throws IndexOutOfBoundsException.
  return (getAshKeyAndDataAt(index)).getFirstData();
 }

 /**
  * Get the list item at the specified index, but just return the
  * ashdatalist
  *
  * @param index index to the element buffer list
  *
  * @return Ash Data at requested position.
  */
 public ArrayList getAshDataList(int index) {
  return (getAshKeyAndDataAt(index)).getAshDataList();
 }



 /** Get the total count of the hierarchy element as stored in the collection for
  * a given object key (such as sql hash plan etc. depending on the type of the collection).
  *
  * @param index Relative position of the item for which the aggregated count is needed.
  *
  * @return Aggregated count.
  */
 public int getCount(int index) {
  return (getAshKeyAndDataAt(index)).getTotalCount();

 }

 /**
  * Get the hierarchy element at this index
  *
  * @param index index to the element buffer list
  *
  * @return the AshKeyAndData object.
  */
 private AshKeyAndData getAshKeyAndDataAt(int index) {
  return (AshKeyAndData)get(index);
 }

 /**
  * Finds if a hierarchy data for this object key exists in the collection. If
  * so, return it; else return null.
  *
  * @param aKey Key for which the hierarchy data needs to be searched.
  *
  * @return Element, if found, else null.
  */
 private AshKeyAndData findDataForKey(Object aKey) {
  for (int i = 0; i < size(); i ++) {
   AshKeyAndData aElem = getAshKeyAndDataAt(i);
   // Keys are compared with equals, so String keys match by content.
   if ( aElem.getKey().equals(aKey)) {
    return aElem;
   }
  }
  return null;
 }


}
