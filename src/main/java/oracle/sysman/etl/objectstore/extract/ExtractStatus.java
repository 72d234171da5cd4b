package oracle.sysman.etl.objectstore.extract;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.time.Duration;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoField;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import oracle.sysman.etl.objectstore.EMDatasetInfo;
import oracle.sysman.etl.objectstore.EMDatasetInfoBuilder;
import oracle.sysman.etl.objectstore.EMObjectStoreInvalidArgumentException;
import oracle.sysman.etl.objectstore.EMObjectStoreUtils;
import oracle.sysman.etl.objectstore.Format;
import oracle.sysman.etl.objectstore.ObjectName;
import oracle.sysman.etl.objectstore.logger.Logger;
import oracle.sysman.etl.objectstore.logger.LoggerFactory;

/**
 *
 * ExtractStatus IO's and maintains the table of status's for each file &
 * dataset
 */
public class ExtractStatus {

    private static final Logger LOGGER = LoggerFactory.getLogger(ExtractStatus.class);

    static final String DELIM = "|";
    private final Path statusFile;
    private final Set<ExtractItemStatus> extractStatus;
    /**
     * One instance is kept for each process. A statusFile passed after the first call is ignored.
     */
    private static ExtractStatus instance = null;

    public static ExtractStatus getInstance(Path statusFile) throws EMObjectStoreInvalidArgumentException, IOException {
        EMObjectStoreUtils.requireNonNull(statusFile, "must specify a file location for storing status");
        synchronized (ExtractStatus.class) {
            if (instance == null) {
                instance = new ExtractStatus(statusFile);
            }
        }
        return instance;
    }

    /**
     * Creates an empty file if none exists, so the first parse reads zero lines instead of
     * failing.
     */
    ExtractStatus(Path statusFile) throws IOException {
        if (!Files.exists(statusFile)) {
            Files.createFile(statusFile);
        }
        this.statusFile = statusFile;
        this.extractStatus = parse(statusFile);
    }

    public void addStatuses(ObjectName objectName, Path objectPath, Set<EMDatasetInfo> infos,
            ZonedDateTime lastSuccessTime, String status) {

        Set<ExtractItemStatus> statuses = ExtractItemStatus.createStatuses(objectName, objectPath, infos, lastSuccessTime, status);
        addStatus(statuses);
    }

    /**
     * The in-memory update and the file rewrite happen under one lock, so the file always reflects
     * the full set after each call.
     */
    void addStatus(Set<ExtractItemStatus> statuses) {
        synchronized (ExtractStatus.class) {
            upsert(statuses, this.extractStatus);
            flush(this.extractStatus, this.statusFile);
        }
    }

    /**
     * The view is read-only but live; iterating it while another thread is adding statuses can
     * fail.
     */
    public Set<ExtractItemStatus> getStatuses() {
        synchronized (ExtractStatus.class) {
            return Collections.unmodifiableSet(extractStatus);
        }
    }

    /**
     * The remove before add is needed because HashSet.add keeps the existing element when an equal
     * one is present, which would leave the stale time and status in place.
     */
    static <T> void upsert(Set<T> toadd, Set<T> dst) {
        toadd.forEach(s -> {
            if (dst.contains(s)) {
                dst.remove(s);
            }
            dst.add(s);
        });
    }

    public ZonedDateTime getStartTime(ZonedDateTime current, ChronoField frequency, EMDatasetInfo info) throws EMObjectStoreInvalidArgumentException {
        return getStartTime(current, frequency.getBaseUnit().getDuration(), info);
    }
    
    static boolean matchingMetadata(ObjectName metadata, ExtractItemStatus status) {
        return matchingMetadata(metadata, status.dataset);
    }
    
    static boolean matchingMetadata(ObjectName metadata, ObjectName metadataFromFile) {
        LOGGER.debug(Format.formatArgs("matchingMetadata", "metadata", metadata, "metadataFromFile", metadataFromFile));
        return metadata.getPath().equals(metadataFromFile.getPath());
    }
    
    //determine if we should start now or from when dataset last retrieved
    public ZonedDateTime getStartTime(ZonedDateTime current, Duration frequency, EMDatasetInfo info) throws EMObjectStoreInvalidArgumentException {
        synchronized (ExtractStatus.class) {
            //must create an object name from same string used to uniquely and persistently identify the dataset
            ObjectName key = ExtractItemStatus.makePersistenceKey(info);
            LOGGER.debug(Format.formatArgs("getStartTime", "current", current, "frequency", frequency, "info", info, "key", key));
            
            Set<ExtractItemStatus> matching = this.extractStatus.stream()
                    .filter(s -> matchingMetadata(key, s))
                    .collect(Collectors.toSet());

            //no history for dataset
            if (matching.isEmpty()) {
                return current;
            }

            return matching.stream()
                    //only keep status where enough time has passed for the 
                    //dataset to collect or when we are within one execution period
                    .filter(s -> {
                        try {
                            return ExtractorSchedule.timeToRun(s.lastSuccessTime, current, frequency);
                        } catch (EMObjectStoreInvalidArgumentException e) {
                            // A status whose times fail validation, for example non-UTC or in the
                            // future, is treated as due.
                            return true;
                        }
                    })
                    //now grab the earliest of the data that has not yet been collected
                    .map(s -> s.lastSuccessTime)
                    .reduce((r, e) -> e.isBefore(r) ? e : r)
                    .orElse(null);
        }
    }

    public boolean timeToRun(ZonedDateTime current, ChronoField collectionFrequency, EMDatasetInfo metadata) throws EMObjectStoreInvalidArgumentException {

        //convert the chrono field into a Duration (s, mins, hours, days, etc) 
        Duration frequency = collectionFrequency.getBaseUnit().getDuration();
        ObjectName key = ExtractItemStatus.makePersistenceKey(metadata);
        
        return timeToRun(current, frequency, key);
    }
    
    public boolean timeToRun(ZonedDateTime current, Duration collectionFrequency, EMDatasetInfo metadata) throws EMObjectStoreInvalidArgumentException {
        ObjectName key = ExtractItemStatus.makePersistenceKey(metadata);
        return timeToRun(current, collectionFrequency, key);
    }
    
    //returns true if and only if metadata for the dataset was not yet run for the 
    //current period specified by current-frequency -> current
    private boolean timeToRun(ZonedDateTime current, Duration frequency, ObjectName metadata) throws EMObjectStoreInvalidArgumentException {
        //restore the metadata info from the persistence level key (ObjectName)
        new EMDatasetInfoBuilder().from(metadata).build();

        synchronized (ExtractStatus.class) {
            Set<ExtractItemStatus> matching = this.extractStatus.stream()
                    //only keep objects that were ran previously
                    .filter(s -> matchingMetadata(metadata, s))
                    .collect(Collectors.toSet());

            //info has never been run; we should run b/c always behind
            if (matching.isEmpty()) {
                return true;
            }

            return matching.stream()
                    //only keep status where enough time has passed for the dataset to collect
                    //or when we are within one execution period of last successful dataset run; this object
                    //is behind current collection time
                    .filter(s -> {
                        try {
                            return ExtractorSchedule.timeToRun(s.lastSuccessTime, current, frequency);
                        } catch (EMObjectStoreInvalidArgumentException e) {
                            //ignore and return true here
                            return true;
                        }
                    })
                    .map(s -> s.objectName)
                    .count() > 0;
        }
    }

    /**
     * Lines that fail to parse as a status are skipped without notice. Duplicate datasets collapse
     * to one entry, and which one survives is unspecified.
     */
    static Set<ExtractItemStatus> parse(Path statusFile) throws IOException {
        Set<ExtractItemStatus> statuses = new HashSet<>();

        try (Stream<String> fileLines = Files.lines(statusFile)) {
        statuses.addAll(
                fileLines
                        .map(l -> {
                            try {
                                return new ExtractItemStatus(l);
                            }
                            catch (EMObjectStoreInvalidArgumentException e) {
                                return null;
                            }
                        })
                        .filter(i -> i != null)
                        .collect(Collectors.toSet())
        );
        }
        return statuses;
    }

    /**
     * The field order must match the ExtractItemStatus(String) constructor. A name or status
     * containing '|' would shift the fields when read back.
     */
    static String serialize(ExtractItemStatus s) {
        String serialized = s.objectName.getName()
                + DELIM
                + s.objectPath.toString()
                + DELIM
                + s.dataset.getName()
                + DELIM
                + s.lastSuccessTime.format(DateTimeFormatter.ISO_INSTANT)
                + DELIM 
                + s.status;
        LOGGER.debug(Format.formatArgs("serialize", "serialized", serialized));
        return serialized;
    }

    static void flush(Set<ExtractItemStatus> statuses, Path statusFile) {
        LOGGER.debug(Format.formatArgs("flush", "status", statuses, "file", statusFile));

        String lines = statuses.stream()
                .map(ExtractStatus::serialize)
                .filter(s -> s != null)
                .collect(Collectors.joining("\n"));
        try {
            LOGGER.debug("flushing to {0}:{1}", statusFile, lines);
            // Writes with the platform default charset and no trailing newline. An empty set
            // truncates the file to zero bytes.
            Files.write(statusFile, lines.getBytes(), StandardOpenOption.TRUNCATE_EXISTING);
        }
        catch (IOException ex) {
            // A failed write is only logged; memory stays updated, so the file can lag behind
            // until the next successful flush.
            LOGGER.error("failed to flush", ex);
        }
    }
}
