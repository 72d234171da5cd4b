/*
 * Models a filesystem component as a persistent, XML-bound ManageableEntity and exposes its latest
 * config and performance metrics as typed objects. Every getter keys its lookup on this entity's
 * name. The config getter passes the metric class plus the list-accessor and key-getter names as
 * strings to getTCconfigMetricByTypeAndInstance. The three performance getters share one pattern:
 * fetch the rows for a metric name from the inherited entityMetricLatestList, build one object per
 * non-empty row, and return the first object or null. No state is kept here beyond what
 * ManageableEntity holds, so the getters can be called in any order.
 */
package oracle.sysman.emInternalSDK.si.target.component;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.metrics.GcMetricLatest;
import oracle.sysman.emInternalSDK.core.model.target.ManageableEntity;
import oracle.sysman.emInternalSDK.si.target.metrics.FilesystemStatistics;
import oracle.sysman.emInternalSDK.si.target.metrics.FilesystemTargetComponentConfig;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.ExtendedFilesystemStatistics;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.FilesystemUserStatistics;

/**
 * Filesystem Component
 */
@Entity
@NamedQueries (
   { 
     // In JPQL LIKE, each underscore matches any single character and % matches any run of
     // characters. So any entity type starting with COMPONENT_TYPE plus at least one more
     // character matches, for example 'oracle_si_filesystem_zfs'.
     @NamedQuery(name=Filesystem.NAMED_QUERY_FINDALL, query="select o from ManageableEntity o where o.entityType like 'oracle_si_filesystem_%'")
   }
)
@XmlAccessorType(XmlAccessType.PROPERTY)
public class Filesystem extends ManageableEntity
{
   private static final long   serialVersionUID  = 0L;

   /** Component Type for Filesystem */
   public static final String  COMPONENT_TYPE    = "oracle_si_filesystem";
   // The annotation above takes its name from this constant, so callers that create the query by
   // this name always match the registered one.
   public static final String  NAMED_QUERY_FINDALL = "Filesystem.findAll";

   // Default constructor
   protected Filesystem()
   {
      // Do Nothing
   }

   /**
    * Retrieves config metric for FilesystemTargetComponentConfig of this target component
    * @return <b>FilesystemTargetComponentConfig</b> FilesystemTargetComponentConfig config metrics on this target component
    */
   public FilesystemTargetComponentConfig getFilesystemTargetComponentConfig()
   {
      // The accessor and key-getter names are plain strings, so the compiler does not check them
      // against FilesystemTargetComponentConfig. Renaming those methods on the metric class needs
      // the same change here.
      List<FilesystemTargetComponentConfig> l = getTCconfigMetricByTypeAndInstance( FilesystemTargetComponentConfig.class, "getFilesystemTargetComponentConfigList", "getIdentifier", this.getEntityName());
      // Only the first match is used. An empty result gives null rather than an exception, so
      // callers must check for null.
      return  l.isEmpty() ?  null : l.iterator().next();
   }

   /**
    * Retrieves performance metric for FilesystemStatistics of this target component
    * @return <b>FilesystemStatistics</b> FilesystemStatistics performance metrics on this target component
    */ 
   public FilesystemStatistics getFilesystemStatistics()
   {
      FilesystemStatistics entry;
      List<FilesystemStatistics> retVal = new ArrayList<FilesystemStatistics>();
      // Each map is one row of the "FilesystemStatistics" metric, keyed by column name. The local
      // shadows the inherited field of the same name, which is passed in as the source.
      List<Map<String, GcMetricLatest>> entityMetricLatestList = this.getPerformanceMetricMap("FilesystemStatistics", this.entityMetricLatestList); 
      for (Map<String, GcMetricLatest> colMap: entityMetricLatestList)
      {
        // Skipping empty rows means a result made only of empty rows returns null below.
        if (colMap.isEmpty()) continue;
        GcMetricLatest sampleCol = colMap.values().iterator().next(); 
        // Columns are read by exact, case-sensitive key, and a missing column passes null into
        // parseNumber. The nine values must follow the constructor's parameter order. For example,
        // a row holding only "UsedSpaceInBytes" supplies a value for the second numeric argument
        // alone.
        entry = new FilesystemStatistics(this.getEntityName(), 
        parseNumber(null!=colMap.get("FreeSpaceInBytes")?colMap.get("FreeSpaceInBytes").getValue():null),
        parseNumber(null!=colMap.get("UsedSpaceInBytes")?colMap.get("UsedSpaceInBytes").getValue():null),
        parseNumber(null!=colMap.get("AvailableSpaceInBytes")?colMap.get("AvailableSpaceInBytes").getValue():null),
        parseNumber(null!=colMap.get("AllocatedSpaceInBytes")?colMap.get("AllocatedSpaceInBytes").getValue():null),
        parseNumber(null!=colMap.get("ReadOpsPerSec")?colMap.get("ReadOpsPerSec").getValue():null),
        parseNumber(null!=colMap.get("WriteOpsPerSec")?colMap.get("WriteOpsPerSec").getValue():null),
        parseNumber(null!=colMap.get("ReadBytesPerSec")?colMap.get("ReadBytesPerSec").getValue():null),
        parseNumber(null!=colMap.get("WriteBytesPerSec")?colMap.get("WriteBytesPerSec").getValue():null),
        parseNumber(null!=colMap.get("SpaceUtilPct")?colMap.get("SpaceUtilPct").getValue():null)        
        );
        retVal.add(entry);
      }
      // Every non-empty row is built, but only the first is returned and later rows are dropped.
      return  retVal.isEmpty() ?  null : retVal.iterator().next();
   }

   /**
    * Retrieves performance metric for ExtendedFilesystemStatistics of this target component
    * @return <b>ExtendedFilesystemStatistics</b> ExtendedFilesystemStatistics performance metrics on this target component
    */ 
   public ExtendedFilesystemStatistics getExtendedFilesystemStatistics()
   {
      ExtendedFilesystemStatistics entry;
      List<ExtendedFilesystemStatistics> retVal = new ArrayList<ExtendedFilesystemStatistics>();
      List<Map<String, GcMetricLatest>> entityMetricLatestList = this.getPerformanceMetricMap("ExtendedFilesystemStatistics", this.entityMetricLatestList); 
      for (Map<String, GcMetricLatest> colMap: entityMetricLatestList)
      {
        if (colMap.isEmpty()) continue;
        GcMetricLatest sampleCol = colMap.values().iterator().next(); 
        // Same lookup pattern with four numeric columns, passed in this fixed order: Reservation,
        // Quota, SnapshotSpace, UnusedReservation.
        entry = new ExtendedFilesystemStatistics(this.getEntityName(), 
        parseNumber(null!=colMap.get("Reservation")?colMap.get("Reservation").getValue():null),
        parseNumber(null!=colMap.get("Quota")?colMap.get("Quota").getValue():null),
        parseNumber(null!=colMap.get("SnapshotSpace")?colMap.get("SnapshotSpace").getValue():null),
        parseNumber(null!=colMap.get("UnusedReservation")?colMap.get("UnusedReservation").getValue():null)
        );
        retVal.add(entry);
      }
      return  retVal.isEmpty() ?  null : retVal.iterator().next();
   }

   /**
    * Retrieves performance metric for FilesystemUserStatistics of this target component
    * @return <b>FilesystemUserStatistics</b> FilesystemUserStatistics performance metrics on this target component
    */ 
   public FilesystemUserStatistics getFilesystemUserStatistics()
   {
      FilesystemUserStatistics entry;
      List<FilesystemUserStatistics> retVal = new ArrayList<FilesystemUserStatistics>();
      List<Map<String, GcMetricLatest>> entityMetricLatestList = this.getPerformanceMetricMap("FilesystemUserStatistics", this.entityMetricLatestList); 
      for (Map<String, GcMetricLatest> colMap: entityMetricLatestList)
      {
        if (colMap.isEmpty()) continue;
        GcMetricLatest sampleCol = colMap.values().iterator().next(); 
        // Unlike the other two performance getters, these column values go to the constructor
        // unparsed. The lowercase keys "compression", "sharenfs" and "mountpoint" must match the
        // collected column names exactly.
        entry = new FilesystemUserStatistics(this.getEntityName(), 
        (null!=colMap.get("RootUser")?colMap.get("RootUser").getValue():null),
        (null!=colMap.get("RootGroup")?colMap.get("RootGroup").getValue():null),
        (null!=colMap.get("RootPermissions")?colMap.get("RootPermissions").getValue():null),
        (null!=colMap.get("compression")?colMap.get("compression").getValue():null),
        (null!=colMap.get("sharenfs")?colMap.get("sharenfs").getValue():null),
        (null!=colMap.get("mountpoint")?colMap.get("mountpoint").getValue():null)
        );
        retVal.add(entry);
      }
      // Returns the first row's object, or null when no non-empty row exists.
      return  retVal.isEmpty() ?  null : retVal.iterator().next();
   }

}
