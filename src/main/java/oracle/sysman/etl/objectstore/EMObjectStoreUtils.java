package oracle.sysman.etl.objectstore;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.JDBCType;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoField;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import oracle.sysman.etl.objectstore.logger.Logger;
import oracle.sysman.etl.objectstore.logger.LoggerFactory;

@SuppressWarnings("ALL")
public class EMObjectStoreUtils {
    private static final Logger LOGGER = LoggerFactory.getLogger(EMObjectStoreUtils.class);
    final static String COMP_ROOT = "root";
    final static String COMP_TARGETTYPE = "tt";
    final static String COMP_DATASET = "ds";
    final static String COMP_TARGETGUID = "guid";
    final static String COMP_EMOBJECTSTORE_CONSUMER = "consumer";
    final static String COMP_DATASET_VERSION = "ds-version";
    final static String COMP_EMID = "emid";
    final static String COMP_ROLLUP = "rollup";
    final static String COMP_TIMEPATH = "timepath";
    final static String COMP_LEAF = "leaf";
    final static String COMP_FILENAME = "filename";
    static final String METADATA_FILENAME = "metadata";
    static final Path METADATA_ROOT = Paths.get(METADATA_FILENAME);
    /**
     * Components are appended in this order by PathAppender.generate; reordering the list changes
     * every generated object path and breaks lookups of objects already written.
     */
    static String objectOrder[] = {COMP_ROOT, COMP_EMID, COMP_ROLLUP, COMP_TARGETTYPE, COMP_DATASET, COMP_DATASET_VERSION, COMP_TIMEPATH, COMP_TARGETGUID, COMP_LEAF, COMP_FILENAME};
    final static List<String> OBJECT_ORDER = Arrays.asList(objectOrder);
    public static ZoneId UTC_ZONE_ID = ZoneId.ofOffset("UTC", ZoneOffset.UTC);
    public static ZoneId UTC_ZONE = ZoneId.ofOffset("UTC", ZoneOffset.UTC);
    /**
     * Fixed bounds of the supported time window; they are public, so callers may rely on their
     * exact values.
     */
    public static final ZonedDateTime MIN_UTC = ZonedDateTime.parse("2017-01-01T00:00:00.000Z");
    public static final ZonedDateTime MAX_UTC = ZonedDateTime.parse("2027-01-01T00:00:00.000Z");
    public static final ObjectMapper MAPPER = new ObjectMapper();
    
    public static boolean isUTCZone(ZoneId zone) {
        return UTC_ZONE.equals(zone);
    }

    private static Map<ChronoField, String> rollupMap = new HashMap<ChronoField, String>();

    static {
        rollupMap.put(ChronoField.YEAR, "yearly");
        rollupMap.put(ChronoField.MONTH_OF_YEAR, "monthly");
        rollupMap.put(ChronoField.DAY_OF_MONTH, "daily");
        rollupMap.put(ChronoField.HOUR_OF_DAY, "hourly");
    }

    /**
     * Maps a granularity to a path of nested key=value directories, coarsest first, ending at that
     * granularity.
     */
    private final static Map<ChronoField, Function<ZonedDateTime, Path>> timePaths;

    // indents a value by four spaces
    static Function<Object, String> INDENT;

    static {
        timePaths = new HashMap<ChronoField, Function<ZonedDateTime, Path>>();
        timePaths.put(ChronoField.YEAR, (Function<ZonedDateTime, Path>) d -> {
            return Paths.get(

                    makeComponent("pYear", String.format("%04d", d.getYear())));
        }
        );
        timePaths.put(ChronoField.MONTH_OF_YEAR, (Function<ZonedDateTime, Path>) d -> {
            return Paths.get(
                    makeComponent("pYear", String.format("%04d", d.getYear())),
                    makeComponent("pMonth", String.format("%02d", d.getMonthValue())));

        });
        timePaths.put(ChronoField.DAY_OF_MONTH, (Function<ZonedDateTime, Path>) d -> {
            return Paths.get(
                    makeComponent("pYear", String.format("%04d", d.getYear())),
                    makeComponent("pMonth", String.format("%02d", d.getMonthValue())),
                    makeComponent("pDay", String.format("%02d", d.getDayOfMonth())));

        });
        timePaths.put(ChronoField.HOUR_OF_DAY, (Function<ZonedDateTime, Path>) d -> {
            return Paths.get(
                    makeComponent("pYear", String.format("%04d", d.getYear())),
                    makeComponent("pMonth", String.format("%02d", d.getMonthValue())),
                    makeComponent("pDay", String.format("%02d", d.getDayOfMonth())),
                    makeComponent("pHour", String.format("%02d", d.getHour())));

        });
        // Minute granularity is only reachable through generateTimePath, since rollupMap has no
        // minute entry and toRollup falls back to daily.
        timePaths.put(ChronoField.MINUTE_OF_HOUR, (Function<ZonedDateTime, Path>) d -> {
            return Paths.get(
                    makeComponent("pYear", String.format("%04d", d.getYear())),
                    makeComponent("pMonth", String.format("%02d", d.getMonthValue())),
                    makeComponent("pDay", String.format("%02d", d.getDayOfMonth())),
                    makeComponent("pHour", String.format("%02d", d.getHour())),
                    makeComponent("pMin", String.format("%02d", d.getMinute())));

        });
        // Pads with an empty four-wide field, so every value gets exactly four leading spaces.
        INDENT = s -> String.format("%4s%s", "", s);
    }

    /**
     * @return current utc time as ZonedDateTime
     */
    public static ZonedDateTime utcNow() {
        // Reads the current instant directly in UTC, independent of the JVM default zone.
        return ZonedDateTime.now(UTC_ZONE);
    }

    /**
     * @return current utc time as iso offset date time string
     */

    public static String utcNowString() {
        return ZonedDateTime.now(UTC_ZONE).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
    }

    public static String utcNowTimestamp() {
        // Example: 2024-03-05T07:08:09Z becomes "20240305070809"; being fixed width, these
        // timestamps sort lexically in time order.
        return ZonedDateTime.now(UTC_ZONE).format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"));
    }

    /**
     * generate time path based on given time granularity
     * 
     * @param date
     *            date to use to generate path
     * @param granularity
     *            granularity of path
     * @return time path
     */
    static Path generateTimePath(ZonedDateTime date, ChronoField granularity) {
        // Unknown or null-mapped granularities (e.g. SECOND_OF_MINUTE) fall back to hourly rather
        // than failing; a null granularity makes HashMap return null and also falls back.
        Function<ZonedDateTime, Path> func = timePaths.get(granularity);
        if (func == null) {
            // default to hourly
            func = timePaths.get(ChronoField.HOUR_OF_DAY);
        }
        return func.apply(date);
    }

    /**
     * utility method to convert a list to an immutable copy
     * 
     * @param list
     *            list to transform
     * @return immutable copy of list
     */
    static <T> List<T> toUnmodifiableList(List<T> list) {
        // Copies into a fresh list before wrapping, so later changes to the input list are not
        // seen through the result.
        return list.stream().collect(Collectors.collectingAndThen(Collectors.toList(), Collections::unmodifiableList));
    }

    /**
     * shallow copy an array list
     * 
     * @param list
     *            list to copy
     * @return new list with all values from old
     */
    static <T> List<T> cloneList(List<T> list) {
        List<T> clone = new ArrayList<>();
        clone.addAll(list);
        return clone;
    }

    /**
     * generate path component
     * 
     * @param key
     *            key to use
     * @param value
     *            value to use
     * @return a string in the format "key=value"
     */
    static String makeComponent(String key, String value) {
        String delim = "=";
        // With an empty key the value stands alone, e.g. ("", "x") gives "x" instead of "=x".
        if ((key == null) || (key.isEmpty())) {
            delim = "";
        }
        // A null value yields an empty component, which Paths joins away, so absent fields drop
        // out of the path instead of producing "key=null".
        return (value == null) ? "" : key + delim + value;
    }

    /**
     * cheap way to enforce the immutable pattern. brute force
     * validation of the creating instance's fields. does not
     * use the private fields, since (private) access is not allowed
     * outside of the creating class. 
     * @param <T> type of object
     * @param builder instance of object creating builders
     * @param checks  predicate lists
     * @throws EMObjectStoreInvalidArgumentException
     */
    public static <T> void validate(T builder, LinkedHashMap<String, Predicate<T>>... checks)
            throws EMObjectStoreInvalidArgumentException {
        // Later maps overwrite earlier ones on duplicate keys while keeping the first insertion
        // position.
        LinkedHashMap<String, Predicate<T>> all = new LinkedHashMap<>();
        Arrays.asList(checks).stream().forEach(c->all.putAll(c));
        
        validate(builder, all);
    }
    static <T> void validate(T builder, LinkedHashMap<String, Predicate<T>> checks)
            throws EMObjectStoreInvalidArgumentException {
        // A predicate returning true marks a violation; all violated keys are reported together,
        // comma-joined, in insertion order.
        String violations = checks.entrySet().stream()
                .filter(v -> v.getValue().test(builder))
                .map(v -> v.getKey())
                .collect(Collectors.joining(","));
        if (violations != null && !violations.isEmpty()) {
            throw new EMObjectStoreInvalidArgumentException(violations);
        }
    }

    /**
     * utility class for generating paths
     */
    static class PathAppender {
        private List<Path> paths;
        private Map<String, Supplier<?>> mappers = new HashMap<>();
        private List<String> order;

        /**
         * This constructor leaves paths null, so generate must be called before append, get or
         * getOnly.
         */
        public PathAppender(List<String> order) {
            this.order = order;
        }

        public PathAppender(String p) {
            paths = new ArrayList<>();
            paths.add(Paths.get(p));
        }

        public PathAppender() {
            paths = new ArrayList<>();
            paths.add(Paths.get(""));
        }

        public PathAppender(Path p) {
            paths = new ArrayList<>();
            paths.add(p);
        }

        public PathAppender add(String key, Supplier<?> value) {
            mappers.put(key, value);
            return this;
        }

        @SuppressWarnings("unchecked")
        public PathAppender generate() {
            // Resets any previous result, so generate is not cumulative and only components
            // registered for keys in order are used.
            paths = new ArrayList<>();
            for (String key : order) {
                Supplier<?> mapper = mappers.get(key);
                LOGGER.debug(Format.formatArgs("generate", "key", key, "mapper", mapper));

                if (mapper == null) {
                    // Keys with no supplier are skipped, letting callers omit trailing components
                    // such as leaf and filename.
                    continue;
                }
                Object res = mapper.get();
                if (List.class.isInstance(res)) {
                    LOGGER.debug("adding list:" + res);

                    append((List<Path>) res);
                } else {
                    if (Path.class.isInstance(res)) {
                        append((Path) res);
                    } else {
                        // Any result not a List or Path must be a String or null; other types
                        // throw ClassCastException.
                        append((String) res);
                    }
                }
                LOGGER.debug(Format.formatArgs("generate", "res", res, "paths", paths));
            }
            return this;
        }

        public PathAppender append(Path suffix) {
            if (suffix == null) {
                return this;
            }

            List<Path> suffixes = new ArrayList<>();
            suffixes.add(suffix);
            return append(suffixes);
        }

        public PathAppender append(String suffix) {
            if (suffix == null) {
                return this;
            }
            return append(Paths.get(suffix));
        }

        public PathAppender append(List<Path> suffixes) {

            if (suffixes == null) {
                return this;
            }
            // The first non-null append replaces the empty list directly, sharing the caller's
            // list object.
            if (paths.isEmpty()) {
                paths = suffixes;
                return this;
            }
            List<Path> updated = new ArrayList<>();
            // Cartesian join: 2 existing paths times 3 suffixes gives 6 paths, in
            // existing-path-major order.
            paths = paths.stream()
                    .flatMap(p -> suffixes.stream().map(s -> Paths.get(p.toString(), s.toString())))
                    .collect(Collectors.toList());
            return this;
        }

        public List<Path> get() {
            return paths;
        }

        public Path getOnly() {
            // Throws on an empty list; callers use it where only single-valued components were
            // added.
            return paths.get(0);
        }
    }

    /**
     * convert chronofield to rollup string
     * 
     * @param timeGranularity
     *            chronofield to use
     * @return rollup string
     */
    static String toRollup(ChronoField timeGranularity) {
        // default to daily for small granularities
        String rollup = rollupMap.get(ChronoField.DAY_OF_MONTH);
        if (timeGranularity != null) {
            // Granularities finer than an hour (e.g. MINUTE_OF_HOUR) are not in rollupMap and map
            // to "daily".
            rollup = rollupMap.getOrDefault(timeGranularity, rollup);
        }
        return rollup;
    }

    /**
     * utility method for generating object path
     * 
     * @param info
     *            target info
     * @param root
     *            root path
     * @param leaf
     *            leaf path
     * @param targetGuid
     *            target containing collected data
     * @param targetType
     *            target type
     * @param utcStart
     *            start of time frame
     * @param timeGranularity
     *            granularity of time frame
     * @param fileName
     *            path of filename
     * @return object path
     */
    static Path generateObjectPath(EMDatasetInfo info,
            Path root,
            Path leaf,
            String targetGuid,
            String targetType,
            ZonedDateTime utcStart,
            ChronoField timeGranularity,
            Path fileName) {
        // An explicit target type overrides the one in the dataset info.
        String type = (targetType == null) ? info.getTargetType() : targetType;

        return new PathAppender(OBJECT_ORDER)
                .add(COMP_ROOT, () -> root)
                .add(COMP_EMID, () -> EMObjectStoreUtils.makeComponent(COMP_EMID, info.getEmid()))
                .add(COMP_ROLLUP, () -> EMObjectStoreUtils.makeComponent(COMP_ROLLUP, EMObjectStoreUtils.toRollup(info.getCollectionFrequency())))
                .add(COMP_TARGETTYPE, () -> EMObjectStoreUtils.makeComponent(COMP_TARGETTYPE, type))
                .add(COMP_DATASET, () -> EMObjectStoreUtils.makeComponent(COMP_DATASET, info.getDatasetName()))
                .add(COMP_DATASET_VERSION, () -> EMObjectStoreUtils.makeComponent(COMP_DATASET_VERSION, info.getDatasetVersion()))
                .add(COMP_TIMEPATH, () -> generateTimePath(utcStart, timeGranularity))
                .add(COMP_TARGETGUID, () -> EMObjectStoreUtils.makeComponent(COMP_TARGETGUID, targetGuid))
                .add(COMP_LEAF, () -> leaf)
                .add(COMP_FILENAME, () -> fileName)
                .generate()
                .getOnly();
    }

    /**
     * generate base paths for searching
     * 
     * @param info
     *            target info
     * @param root
     *            root path
     * @param leaf
     *            leaf path
     * @param utcStart
     *            start of timeframe
     * @param utcEnd
     *            end of timeframe
     * @param timeGranularity
     *            granularity of timeframe
     * @return list of paths for searching
     */
    static List<Path> generateObjectBasePaths(EMDatasetInfo info, Path root, Path leaf,
            ZonedDateTime utcStart,
            ZonedDateTime utcEnd,
            ChronoField timeGranularity) {

        LOGGER.trace(Format.formatArgs("generateObjectBasepaths entry",
                "info", info,
                "root", root,
                "leaf", leaf,
                "start", utcStart,
                "end", utcEnd,
                "gran", timeGranularity));
        // Stops at the time path so that each result is a search prefix; with a time range this
        // yields one prefix per time chunk.
        List<Path> paths = new PathAppender(EMObjectStoreUtils.OBJECT_ORDER)
                .add(COMP_ROOT, () -> root)
                .add(COMP_EMID, () -> EMObjectStoreUtils.makeComponent(COMP_EMID, info.getEmid()))
                .add(COMP_ROLLUP, () -> EMObjectStoreUtils.makeComponent(COMP_ROLLUP, EMObjectStoreUtils.toRollup(info.getCollectionFrequency())))
                .add(COMP_TARGETTYPE, () -> EMObjectStoreUtils.makeComponent(COMP_TARGETTYPE, info.getTargetType()))
                .add(COMP_DATASET, () -> EMObjectStoreUtils.makeComponent(COMP_DATASET, info.getDatasetName()))
                .add(COMP_DATASET_VERSION, () -> EMObjectStoreUtils.makeComponent(COMP_DATASET_VERSION, info.getDatasetVersion()))
                .add(COMP_TIMEPATH, () -> generateTimePaths(utcStart, utcEnd, timeGranularity))
                .generate()
                .get();

        LOGGER.trace(Format.formatArgs("generateObjectBasepaths exit",
                "num paths", paths.size()));
        return paths;
    }

    /**
     * utility method for generating a time based file path
     * 
     * @param filePrefix
     *            get file prefix
     * @param fileUUID
     *            random uuid string
     * @param fileSuffix
     *            file suffix
     * @return filename path
     */
    static Path generateFileName(String filePrefix, String fileUUID, String fileSuffix) {
        String prefix = (filePrefix == null) ? "" : filePrefix;
        String suffix = (fileSuffix == null) ? "" : fileSuffix;
        String uuid = (fileUUID == null) ? "" : "-" + fileUUID;

        String fileName = prefix + uuid + suffix;
        // we are generating the filename to be time based
        fileName = utcNowTimestamp() + "-" + fileName;
        return Paths.get(fileName);
    }
    /**
     * 
     * @return string version of a uuid
     */
    static String generateUUID() {
        return UUID.randomUUID().toString();
    }

    /**
     * generate time paths between start and end with given granularity
     * 
     * @param start
     *            start of times
     * @param end
     *            end of times
     * @param granularity
     *            granularity of paths
     * @return list of paths
     */
    static List<Path> generateTimePaths(
            ZonedDateTime start,
            ZonedDateTime end,
            ChronoField granularity) {

        // use @formatter:off
        long chunks = granularity.getBaseUnit().between(start, end)+1;
        if (chunks > 0 && !generateTimePath(start.plus(chunks - 1, granularity.getBaseUnit()), granularity)
                .equals(generateTimePath(end, granularity))) {
            chunks++;
        }
        List<Path> paths = IntStream.iterate(0, i->i+1)
                .asLongStream()
                .limit(chunks)
                .mapToObj(i->start.plus(i, granularity.getBaseUnit()))
                .map(i -> EMObjectStoreUtils.generateTimePath(i, granularity))
                .collect(Collectors.toList());
        
        // use @formatter:on

        return paths;
    }
    /**
     * convert a result set meta data to  jdbc column types
     * 
     * @param metadata
     * @return list of jdbc column types
     * @throws SQLException
     */
    public static List<JDBCType> toColumnTypes(ResultSetMetaData metadata) throws SQLException {
        List<JDBCType> columnTypes = new ArrayList<>();
        if(metadata==null) {
            return columnTypes;
        }
        // JDBC column indexes are 1-based and run to the column count inclusive.
        for (int i=1;i<=metadata.getColumnCount();i++) {
            // valueOf throws IllegalArgumentException for vendor type codes not defined in
            // java.sql.Types.
            columnTypes.add(JDBCType.valueOf(metadata.getColumnType(i)));
        }
        return columnTypes;
    }
  
    /**
     * convert a result set meta data to column names
     * 
     * @param metadata
     * @return list of column names
     * @throws SQLException
     */
    public static List<String> toColumnNames(ResultSetMetaData metadata) throws SQLException {
        List<String> columnNames = new ArrayList<>();
        if(metadata==null) {
            return columnNames;
        }
        for (int i=1;i<=metadata.getColumnCount();i++) {
            columnNames.add(metadata.getColumnName(i));
        }
        return columnNames;
    }

    /**
     * utility for creating metadata path
     * 
     * @param info
     *            metadata info
     * @param targetGuid
     *            containing object of dataset
     * @param targetType
     *            type
     * @return object name for metadata
     */
    static Path generateMetadataPath(EMDatasetInfo info, String targetType, String targetGuid) {

        String type = (targetType == null) ? info.getTargetType() : targetType;

        PathAppender path = new PathAppender()
                .append(EMObjectStoreUtils.METADATA_ROOT)
                .append(makeComponent(COMP_EMOBJECTSTORE_CONSUMER, info.getConsumer().value()))
                .append(makeComponent(COMP_TARGETTYPE, type))
                .append(makeComponent(COMP_DATASET, info.getDatasetName()))
                .append(makeComponent(COMP_DATASET_VERSION, info.getDatasetVersion()))
                .append(makeComponent(COMP_EMID, info.getEmid()))
                .append(makeComponent(COMP_TARGETGUID, targetGuid))
                .append(Paths.get(METADATA_FILENAME + ".json"));
        // Metadata paths order consumer before emid, unlike data object paths, which start with
        // root then emid.
        return path.getOnly();
    }

    /**
     * get path components for object names (e.g. tt=my_type becomes {tt,my_type})
     * 
     * @param objectName
     *            object to extract paths from
     * @return map of path components
     */
    static Map<String, String> getComponents(ObjectName objectName) {
        Map<String, String> components = new HashMap<>();
        objectName.getPath().iterator().forEachRemaining(p -> {
            // Components without exactly one "=" are ignored, so values containing "=" are dropped
            // too.
            String keyVal[] = p.toString().split("=");
            if (keyVal != null && keyVal.length == 2) {
                components.put(keyVal[0], keyVal[1]);
            }
        });
        return components;
    }
    /**
     * validate collection is non null
     * 
     * @param collection collection to validate
     * @param message message to set if exception is thrown
     * @throws EMObjectStoreInvalidArgumentException
     */
    public static void requireNonNullCollection(Collection collection, String message) throws EMObjectStoreInvalidArgumentException {
        if (collection == null) {
            throw new EMObjectStoreInvalidArgumentException(message);
        }
        // Rejects a collection containing any null element, not just a null collection; an empty
        // collection passes.
        boolean isNull = collection.stream().anyMatch(o -> o == null);
        if (isNull) {
            throw new EMObjectStoreInvalidArgumentException(message);
        }
    }

    /**
     * validate object is non null
     * 
     * @param object object to validate
     * @param message to set if exception thrown (created with passed message)
     * @throws EMObjectStoreInvalidArgumentException
     */
    public static void requireNonNull(Object object, String message) throws EMObjectStoreInvalidArgumentException {

        // Collections are checked element-wise as well, so a list holding a null fails too.
        if (Collection.class.isInstance(object)) {
            requireNonNullCollection((Collection) object, message);
            return;
        }
        try {
            Objects.requireNonNull(object, message);
        } catch (NullPointerException npe) {
            throw new EMObjectStoreInvalidArgumentException(npe.getMessage());
        }
    }

    static Path generateMetadataSearchPath(EM_OBJECTSTORE_CONSUMER consumer) {

        PathAppender path = new PathAppender()
                .append(EMObjectStoreUtils.METADATA_ROOT)
                .append(makeComponent(COMP_EMOBJECTSTORE_CONSUMER, consumer.value()));

        return path.getOnly();
    }

    static Path generateMetadataSearchPath(EMDatasetInfo info) {
        return generateMetadataPath(info, null, null).getParent();
    }

    public static ZonedDateTime toUTC(CharSequence instant) {
        // Strings ending in "Z" are absolute instants; anything else is read as local time in the
        // JVM default zone.
        if (instant.toString().endsWith("Z")) {
            return Instant.parse(instant).atZone(UTC_ZONE);

        }
        return LocalDateTime.parse(instant).atZone(ZoneId.systemDefault()).withZoneSameInstant(UTC_ZONE);
    }

    public static EMDatasetInfo readMetadata(InputStream json) throws IOException, EMObjectStoreInvalidArgumentException {
        EMDatasetInfo info = MAPPER.readValue(json,EMDatasetInfo.class);
        // Rebuilding through the builder runs its validation on the deserialized fields.
        return new EMDatasetInfoBuilder().from(info).build();
    }

}
