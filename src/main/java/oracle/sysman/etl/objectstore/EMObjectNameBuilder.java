/*
 * Turns an EMDatasetInfo, plus a namespace, bucket, root path, time range and file naming options,
 * into object-store names. It can produce a single data object name, the per-period base folders
 * for a time range, the metadata object name and metadata search prefixes. It can also write the
 * record as a local metadata JSON file. Callers chain with-methods and then call a generate
 * method. The generate methods write defaults for unset start, end and granularity into the
 * builder's own fields before running the static check tables through EMObjectStoreUtils.validate;
 * the path layout comes from EMObjectStoreUtils.
 */
package oracle.sysman.etl.objectstore;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoField;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import oracle.sysman.etl.objectstore.logger.Logger;
import oracle.sysman.etl.objectstore.logger.LoggerFactory;

public class EMObjectNameBuilder {
	private static final Logger LOGGER=LoggerFactory.getLogger(EMObjectNameBuilder.class);
	private  String namespace;
	private  String bucket;
	private Path root;
	private Path path;
	private  Path leaf;
	private String targetType;
	private  final EMDatasetInfo info;
	private  ZonedDateTime utcStart;
	private  ZonedDateTime utcEnd;
	private static final ObjectMapper MAPPER = new ObjectMapper();
	private  String targetGuid;
	private   ChronoField timeGranularity; //valid values: see java.time.temporal.ChronoField
	private String filePrefix;
	private String fileSuffix;
	private final Path METADATA_ROOT=Paths.get("metadata");
	private boolean useUUID=true;
	private String metadataBucket;
	/**
	 * Each table maps an error message to a predicate that is true when the condition it names is
	 * broken. COMMON_CHECKS covers namespace and root, and OBJECTNAME_CHECKS covers the time
	 * arguments.
	 */
	private static final  LinkedHashMap<String,Predicate<EMObjectNameBuilder>> COMMON_CHECKS = new LinkedHashMap<>();
	private static final LinkedHashMap<String, Predicate<EMObjectNameBuilder>> OBJECTNAME_CHECKS =new LinkedHashMap<>();
	private static List<ChronoField> VALID_GRANULARITIES=new ArrayList<>();

	
	static{
		ChronoField[] granularities= {ChronoField.YEAR,
			ChronoField.MONTH_OF_YEAR,
			ChronoField.DAY_OF_MONTH,
			ChronoField.HOUR_OF_DAY,
			ChronoField.MINUTE_OF_HOUR,
			};
		// Assigned before the messages below are built, because the first message embeds the
		// list's text at the moment it is put into the table.
		VALID_GRANULARITIES=Arrays.asList(granularities);
		// A null granularity passes this check; both generate methods fill in a default before
		// validating.
		OBJECTNAME_CHECKS.put("granularity must be in:"+VALID_GRANULARITIES,b->b.timeGranularity!=null&&
				!VALID_GRANULARITIES.contains(b.timeGranularity));
		// These predicates dereference utcStart and utcEnd, so they may only run after those
		// fields are filled, which both generate methods do first.
		OBJECTNAME_CHECKS.put("withStart or withEnd not in UTC",b->
			!EMObjectStoreUtils.isUTCZone(b.utcStart.getZone())||
				!EMObjectStoreUtils.isUTCZone(b.utcEnd.getZone()));
		// For example, a start of 10:00 with an end of 09:00 fails here, while equal start and end
		// pass.
		OBJECTNAME_CHECKS.put("utcEnd < utcStart",b->b.utcEnd.isBefore(b.utcStart));
		OBJECTNAME_CHECKS.put("outside valid range:["+EMObjectStoreUtils.MIN_UTC+","+EMObjectStoreUtils.MAX_UTC+"]",b->b.utcStart.isBefore(EMObjectStoreUtils.MIN_UTC)||b.utcEnd.isAfter(EMObjectStoreUtils.MAX_UTC));
		COMMON_CHECKS.put("withNamespace missing",b->b.namespace==null);
		// The constructor sets root to an empty path, so this check fails until withRoot is given
		// a non-empty path.
		COMMON_CHECKS.put("withRoot missing",b->b.root==null||b.root.toString().isEmpty());
	}

	public static ObjectName build(final String namespace
			,final String bucket,final Path path){
		return new ObjectName(namespace, bucket, path);
	}
	public EMObjectNameBuilder(EMDatasetInfo info) throws EMObjectStoreInvalidArgumentException {
		EMObjectStoreUtils.requireNonNull(info,"Must specify EMDatasetInfo");
		this.info=info;
		this.leaf=Paths.get("");
		this.root=Paths.get("");
	}

	public EMObjectNameBuilder withNamespace(String namespace){
		this.namespace=namespace;
		return this;
	}
	public EMObjectNameBuilder withTargetType(String targetType){
		this.targetType=targetType;
		return this;
	}
	public EMObjectNameBuilder withBucket(String bucket){
		this.bucket= bucket;
		return this;
	}
	public EMObjectNameBuilder withMetadataBucket(String bucket){
		this.metadataBucket= bucket;
		return this;
	}
	/**
	 * genpath prepends this to the generated object path
	 * so the root of the tree from the outside
	 * @param root
	 * @return
	 */
	public EMObjectNameBuilder withRoot(Path root){
			this.root=root;
			return this;
	}
	/**
	 * if true (default)
	 * generated file names will contain a uuid
	 * @param useUUID
	 * @return
	 */
	public EMObjectNameBuilder useUUID(boolean useUUID){
			this.useUUID=useUUID;
			return this;
	}
	public EMObjectNameBuilder withLeaf(Path leaf){
		this.leaf=leaf;
		return this;
	}
	public EMObjectNameBuilder withStart(ZonedDateTime utcStart){
		this.utcStart=utcStart;
		return this;
	}
	public EMObjectNameBuilder withEnd(ZonedDateTime utcEnd){
		this.utcEnd=utcEnd;
		return this;
	}
	public EMObjectNameBuilder withTargetGuid(String targetGuid){
		this.targetGuid=targetGuid;
		return this;
	}
	/**
	 *
	 * @param granularity:valid values:
	 *	 		ChronoField.YEAR
	 * 				MONTH_OF_YEAR
	 * 				DAY_OF_MONTH
	 * 				HOUR_OF_DAY
	 * 				MINUTE_OF_HOUR
	 * 	is the width to be applied to generatedPaths
	 * */
	public EMObjectNameBuilder withTimeGranularity(ChronoField granularity){
		this.timeGranularity=granularity;
		return this;
	}
	/**
	 * prefix of the generated file name
	 */
	public EMObjectNameBuilder withFilePrefix(String filePrefix){
		this.filePrefix= filePrefix;
		return this;
	}
	/**
	 * .jsonz etc
	 */
	public EMObjectNameBuilder withFileSuffix(String fileSuffix){
		this.fileSuffix= fileSuffix;
		return this;
	}

	/**
	 * returns ObjectName for metadata directory
	 * @return
	 * @throws EMObjectStoreInvalidArgumentException
	 */
	public  ObjectName generateMetadataObjectName() throws EMObjectStoreInvalidArgumentException {
		LOGGER.debug(Format.formatArgs("generateMetadataObjectName","namespace",namespace,"bucket",bucket,"root",root));		
		// Only namespace and root are checked. The name uses metadataBucket, not bucket, so the
		// bucket passed is null unless withMetadataBucket was called.
		EMObjectStoreUtils.validate(this,COMMON_CHECKS);
		// findFirst().get() throws NoSuchElementException if the appender yields no path.
		ObjectName objectName=new EMObjectStoreUtils.PathAppender(root)
		.append(EMObjectStoreUtils.generateMetadataPath(info,targetType, targetGuid))
		.get().stream()
		.map(p->new ObjectName(namespace, this.metadataBucket, p))
		.findFirst().get();
		LOGGER.debug(Format.formatArgs("generateMetadataObjectName","metadata object name",objectName));
		return objectName;
	}
	/**
	 * @return
	 * @throws EMObjectStoreInvalidArgumentException - if  we cant meet acceptance criteria based on  arguments
	 */
	public  ObjectName generateObjectName() throws EMObjectStoreInvalidArgumentException {
		// Without a UUID, the file name would come from prefix and suffix alone, so a prefix is
		// required.
		if (!this.useUUID&&filePrefix==null) throw new EMObjectStoreInvalidArgumentException("Must specify withFilePrefix if not using UUID");
		// Defaults are written into the builder's fields, so a second call on the same builder
		// reuses the start chosen by the first call instead of the current time.
		if (this.utcStart==null) utcStart = EMObjectStoreUtils.toUTC(LocalDateTime.now().toString());
		if (utcEnd==null) utcEnd=utcStart;
		// Granularity falls back first to the dataset's collection frequency, then to
		// DAY_OF_MONTH.
		if (timeGranularity == null) timeGranularity=info.getCollectionFrequency();
		if (timeGranularity == null) timeGranularity = ChronoField.DAY_OF_MONTH;
		String uuid=null;
		// When useUUID is false, uuid stays null, and null is what the returned name records as
		// its UUID.
		if (useUUID) uuid=EMObjectStoreUtils.generateUUID();
		Path fileName=fileName=EMObjectStoreUtils.generateFileName(this.filePrefix,uuid,this.fileSuffix);
		LOGGER.debug(Format.formatArgs("generateObjectName","info",info,"root",root
				,"leaf",leaf,"start",utcStart,"end",utcEnd,"gran",timeGranularity));
		EMObjectStoreUtils.validate(this,COMMON_CHECKS,OBJECTNAME_CHECKS);
		// The path is built from utcStart alone at MINUTE_OF_HOUR width, so timeGranularity and
		// utcEnd affect only validation and the log here.
		ObjectName objectName =new ObjectName(this.namespace, this.bucket, EMObjectStoreUtils.generateObjectPath(info,root,leaf,this.targetGuid,this.targetType,utcStart,ChronoField.MINUTE_OF_HOUR,fileName));
		objectName.setUUID(uuid);
		return objectName;

	}
	/**
	 * foldername wout file
	 * has no UUID in the file name because we are not specifying a filename
	 * @return
	 * @throws EMObjectStoreInvalidArgumentException
	 */
	public  List<ObjectName> generateObjectBasenames() throws EMObjectStoreInvalidArgumentException{
			// No file prefix is required here because these names carry no file part; the default
			// start comes from Instant.now rather than LocalDateTime.now.
			if (utcStart==null) utcStart = EMObjectStoreUtils.toUTC(Instant.now().toString());
			if (utcEnd==null) utcEnd=utcStart;
			if (timeGranularity == null) timeGranularity=info.getCollectionFrequency();
			if (timeGranularity == null) timeGranularity = ChronoField.DAY_OF_MONTH;
			EMObjectStoreUtils.validate(this,COMMON_CHECKS,OBJECTNAME_CHECKS);
			LOGGER.debug(Format.formatArgs("generateObjectBasenames: generating paths","info",info,"root",root
					,"leaf",leaf,"start",utcStart,"end",utcEnd,"gran",timeGranularity));

			// Unlike generateObjectName, the end and granularity are passed on here; each returned
			// path becomes an ObjectName in the data bucket.
			List<ObjectName> paths =	EMObjectStoreUtils.generateObjectBasePaths(

					info
					,root
					,leaf
					,this.utcStart
					,this.utcEnd
					,this.timeGranularity
					).stream().map(p->new ObjectName(this.namespace, this.bucket, p))
					.collect(Collectors.toList());
			LOGGER.debug(Format.formatArgs("generateObjectBasenames","object paths",paths));
			return paths;
	}

	public  Path writeMetadata(Path dumpDirectory,String uuid) throws IOException, EMObjectStoreInvalidArgumentException {
		// Fails before any name is generated or any file is written when the target is not an
		// existing directory.
		if (!Files.isDirectory(dumpDirectory)||!Files.exists(dumpDirectory)) throw new EMObjectStoreInvalidArgumentException(dumpDirectory+":not a directory");
		@SuppressWarnings("unused")
		ObjectName metadataObjectName = this.generateMetadataObjectName();
		Path localFileName = EMObjectStoreUtils.generateFileName("metadata",uuid,".json");
		Path fullPath = new EMObjectStoreUtils.PathAppender(dumpDirectory).append(localFileName).getOnly();
		// Serialized through the annotations on EMDatasetInfo, so null fields are omitted and the
		// incomplete flag is not written.
		String infoJson = MAPPER.writerWithDefaultPrettyPrinter().writeValueAsString(info);
		// With no options, Files.write creates the file or truncates an existing one, so writing
		// again with the same uuid replaces it; getBytes uses the platform default charset.
		Files.write(fullPath, infoJson.getBytes());
		return fullPath;
	}

	/**
	 * Builds the search prefix under root from the consumer alone; it takes the first path the
	 * appender yields and throws NoSuchElementException if there is none.
	 */
	public static ObjectName generateMetadataSearchPrefix(final String namespace, final String bucket,Path root, EM_OBJECTSTORE_CONSUMER consumer) throws EMObjectStoreInvalidArgumentException{
			return new EMObjectStoreUtils.PathAppender(root)
					.append(EMObjectStoreUtils.generateMetadataSearchPath(consumer))
					.get().stream().map(p->new ObjectName(namespace, bucket,p)).findFirst().get();
		}
	/**
	 * @param namespace
	 * @param bucket
	 * @param root
	 * @param info
	 * @return
	 */
	public static ObjectName generateMetadataSearchPrefix(final String namespace, final String bucket,Path root, EMDatasetInfo info){
		// Works like the consumer overload, except that the search path is derived from the
		// dataset record.
		return new EMObjectStoreUtils.PathAppender(root)
				.append(EMObjectStoreUtils.generateMetadataSearchPath(info))
                .get().stream().map(p->new ObjectName(namespace, bucket,p)).findFirst().get();
	}


}
