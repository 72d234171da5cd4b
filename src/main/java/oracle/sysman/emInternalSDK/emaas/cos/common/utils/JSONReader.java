package oracle.sysman.emInternalSDK.emaas.cos.common.utils;

import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.PropertyNamingStrategy;
import org.codehaus.jackson.map.SerializationConfig;
import org.codehaus.jackson.map.type.TypeFactory;
import org.codehaus.jackson.type.JavaType;

/**
 * This class provides common method to deserialize JSON into various JAVA Object
 */

public class JSONReader
{
	/**
	 * Shared by every reader built without a pattern; this one instance is handed to each such
	 * mapper as its date format for both writing and parsing.
	 */
	private static final DateFormat COS_DATE_FORMAT = DateUtils.getSimpleDateFormatUsing("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
	private final ObjectMapper      mapper;

	/**
	* Create a {@link JSONReader} instance for COS
	*/
	public JSONReader()
	{
		this(false);
	}

	/**
	* Create a {@link JSONReader} for given format pattern
	* @param pDateFormatString
	*/
	public JSONReader(String pDateFormatString)
	{
		this(pDateFormatString, false);
	}

	/**
	 * Create a {@link JSONReader} instance for COS
	 * @param forDataPipeline relevant for data pipeline processes in COS
	 */
	public JSONReader(boolean forDataPipeline)
	{
		// Passing null selects the default COS date pattern in getCosJacksonMapper.
		this.mapper = getCosJacksonMapper(null, forDataPipeline);
	}

	/**
     * Create a {@link JSONReader} for given format pattern
     * @param pDateFormatString
     */
	public JSONReader(String pDateFormatString, boolean forDataPipeline)
	{
		this.mapper = getCosJacksonMapper(pDateFormatString, forDataPipeline);
	}

	/**
	 * Reads the JSON contained in pJson, builds the typed object specified in pConstructor
	 * and returns the result
	 * @param pJson pConstructor
	 * @return T : Result
	 * @throws IOException
	 */
	@SuppressWarnings ("unchecked")
	public <T> T read(String pJson, TypeConstructor pConstructor) throws IOException
	{
		// The type is built per call, so one reader can deserialize into any target type its
		// constructor describes.
		final JavaType type = pConstructor.getType(this.mapper.getTypeFactory());
		// The cast is unchecked: a caller that assigns the result to a type other than the one the
		// constructor built gets a ClassCastException at the call site, not here.
		return (T) this.mapper.readValue(pJson, type);
	}

	/**
	 * Reads the JSON contained in pJson, builds the typed object specified in pConstructor
	 * and returns the result
	 * @param pJson pConstructor
	 * @return T : Result
	 * @throws IOException
	 */
	@SuppressWarnings ("unchecked")
	public <T> T read(byte[] pJson, TypeConstructor pConstructor) throws IOException
	{
		final JavaType type = pConstructor.getType(this.mapper.getTypeFactory());
		return (T) this.mapper.readValue(pJson, type);
	}

	/**
	 * Reads the JSON contained in the input stream and builds the typed object specified in pConstructor
	 * @param pInput
	 * @param pConstructor
	 * @return T : Result
	 * @throws IOException
	 */
	@SuppressWarnings ("unchecked")
	public <T> T read(InputStream pInput, TypeConstructor pConstructor) throws IOException
	{
		final JavaType type = pConstructor.getType(this.mapper.getTypeFactory());
		return (T) this.mapper.readValue(pInput, type);
	}

	/**
	 * A convenience method for the common use case when the object you want deserialized is a Class
	 * @param pInput
	 * @param pClass
	 * @param <T>
	 * @return
	 * @throws IOException
	 */
	public <T> T read(InputStream pInput, Class<T> pClass) throws IOException
	{
		return read(pInput, getJavaTypeConstructor(pClass));
	}

	/**
	 * A convenience method for the common use case when the object you want to create is a parametric one
	 * @param pInput
	 * @param pClass
	 * @param pParameterClass
	 * @param <T>
	 * @return
	 * @throws IOException
	 */
	public <T> T readParametric(InputStream pInput, Class<T> pClass, Class<?>... pParameterClass) throws IOException
	{
		return read(pInput, getParametricTypeConstructor(pClass, pParameterClass));
	}

	/**
	 * An override for reading JSON in the case that it represents a map
	 * @param pJson
	 * @param pKeyClass
	 * @param pValueClass
	 * @param <K>
	 * @param <V>
	 * @return
	 * @throws IOException
	 */
	public <K, V> Map<K, V> readMap(String pJson, Class<K> pKeyClass, Class<V> pValueClass) throws IOException
	{
		return read(pJson, getMapTypeConstructor(pKeyClass, pValueClass));
	}

	/**
	 * An override for reading JSON in the case that it represents a map, reading from an input stream
	 * @param pInput
	 * @param pKeyClass
	 * @param pValueClass
	 * @param <K>
	 * @param <V>
	 * @return
	 * @throws IOException
	 */
	public <K, V> Map<K, V> readMap(InputStream pInput, Class<K> pKeyClass, Class<V> pValueClass) throws IOException
	{
		return read(pInput, getMapTypeConstructor(pKeyClass, pValueClass));
	}

	/**
	 * Suits non-generic classes only; for a generic class the type parameters are not captured, so
	 * use the parametric or map constructors.
	 */
	public static <T> ClassTypeConstructor getJavaTypeConstructor(Class<T> pClass)
	{
		return new ClassTypeConstructor(pClass);
	}


	public static <T> ParametericTypeConstructor getParametricTypeConstructor(Class<T> pClass, Class<?> ... pParameterClasses)
	{
		return new ParametericTypeConstructor(pClass, pParameterClasses);
	}

	public static <K, V> MapTypeConstructor<K, V> getMapTypeConstructor(Class<K> pKeyClass, Class<V> pValueClass)
	{
		return new MapTypeConstructor<K, V>(pKeyClass, pValueClass);
	}

	/**
	 * Any serialization failure is rethrown unchecked as IllegalArgumentException, so callers need
	 * no IOException handling.
	 */
	public String asString(Object pContent)
	{
		try
		{
			return this.mapper.writeValueAsString(pContent);
		}
		catch (Exception e)
		{
			throw new IllegalArgumentException("Couldn't process the Content", e);
		}
	}

	/**
	 * Deep serializes the src and create a Java object from it
	 * @param pSrcToConvert, src object to convert from
	 * @param pDestType, destinatin Java Type
	 * @param <R>
	 * @return
	 */
	public <R> R convert(Object pSrcToConvert, Class<R> pDestType)
	{
		// Goes through the mapper's own configuration, so the date format, unknown-property rule
		// and naming strategy set up here apply to the conversion as well.
		return this.mapper.convertValue(pSrcToConvert, pDestType);
	}

	/**
	 * Never throws: a failure is turned into a placeholder text so logging cannot break the
	 * caller.
	 */
	public String asStringForDebug(Object pContent)
	{
		try
		{
			return this.asString(pContent);
		}
		catch (Exception e)
		{

			String result = null;
			// Messages mentioning recursion or Mockito come from proxy or mock objects and get a
			// fixed placeholder instead of the raw message.
			if (e.getMessage() != null && (e.getMessage().contains("Infinite recursion") || e.getMessage().contains("org.mockito")))
			{
				//Jackson has issues with serialization of Proxy objects
				result = "<serialization failed due usage of proxies>";
			}
			else
			{
				result = "<failed to serialize due: " + e.getMessage() + ">";
			}
			return result;
		}
	}

	/**
	 * COS Jackson object mapper
	 * @return
	 */
	public static ObjectMapper getCosJacksonMapper()
	{
		return getCosJacksonMapper(null, false);
	}

	/**
	 * Return the Jackson object mapper configured with the given date format
	 * @return
	 */
	public static ObjectMapper getCosJacksonMapper(String pDateFormatString, boolean configureForDataPipeline)
	{
		final ObjectMapper mapper = new ObjectMapper();
		DateFormat dateFormat = null;
		// Both null and an empty pattern fall back to the shared COS date format.
		if (!StringUtils.isEmpty(pDateFormatString))
		{
			dateFormat = DateUtils.getSimpleDateFormatUsing(pDateFormatString);
		}
		else
		{
			dateFormat = COS_DATE_FORMAT;
		}

		SerializationConfig serConfig = mapper.getSerializationConfig();
		// The returned config is not kept, so the date format is finally applied through
		// setDateFormat below.
		serConfig.withDateFormat(dateFormat);
		DeserializationConfig deserializationConfig = mapper.getDeserializationConfig();
		deserializationConfig.withDateFormat(dateFormat);

		//Write Dates As String than epoch time stamp
		mapper.configure(SerializationConfig.Feature.WRITE_DATES_AS_TIMESTAMPS, false);
		// Properties in the JSON with no matching field are ignored rather than failing the read,
		// so extra fields from senders do not break parsing.
		mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		mapper.setDateFormat(dateFormat);

		if (configureForDataPipeline)
		{
			// With this strategy a Java property such as workflowName is read and written as
			// workflow_name.
			mapper.setPropertyNamingStrategy(new PropertyNamingStrategy.LowerCaseWithUnderscoresStrategy());
		}

		return mapper;
	}

	/**
	 * Java object construction is a bit complicated in Jackson in order to support arbitrary generic constructs. ClassTypeConstructor
	 * implements the TypeConstructor interface for the common use case of non-generic Java classes. More complex Java classes are
	 * available
	 */
	private static class ClassTypeConstructor implements TypeConstructor
	{
		private final Class<?>	clazz;

		/**
		 * Constructor: An instance of {@link ClassTypeConstructor} responsible to build type
		 * of {@link Class}
		 */
		public ClassTypeConstructor(Class<?> pClazz)
		{
			this.clazz = pClazz;
		}

		/* (non-Javadoc)
		 * @see oracle.sysman.emInternalSDK.emaas.cos.common.utils.JSONReader.TypeConstructor#getType(TypeFactory)
		 */
		@Override
		public JavaType getType(TypeFactory pTypeFactory)
		{
			// Built from the class through the factory passed in, so container classes are supported.
			return pTypeFactory.constructType(this.clazz);
		}

	}

	/**
	 * An implementation of TypeConstructor that builds parametric types.
	 */
	private static class ParametericTypeConstructor implements TypeConstructor
	{
		private final Class<?>		parametricClass;
		private final Class<?>[]	parameterClasses;

		/**
		 * Constructor : An instance of {@link ParametericTypeConstructor} responsible to build type
		 * of {@link Class} with parameters
		 */
		public ParametericTypeConstructor(Class<?> pParametricClass, Class<?>... pParameterClass)
		{
			this.parametricClass = pParametricClass;
			this.parameterClasses = pParameterClass;
		}

		/* (non-Javadoc)
		 * @see oracle.sysman.emInternalSDK.emaas.cos.common.utils.JSONReader.TypeConstructor#getType(TypeFactory)
		 */
		@Override
		public JavaType getType(TypeFactory pTypeFactory)
		{
			// Parameters are bound in the order given, e.g. a class with two type parameters and
			// classes A, B becomes Class<A, B>.
			return pTypeFactory.constructParametricType(this.parametricClass, this.parameterClasses);
		}
	}

	/**
	 * A common use case for generic types that people want to read from JSON is deserializing maps
	 * @param <K>
	 * @param <V>
	 */
	private static class MapTypeConstructor<K, V> implements TypeConstructor
	{
		private final Class<K>	keyClass;
		private final Class<V>	valueClass;

		/**
		 * Constructor : An instance of {@link MapTypeConstructor} responsible to build parameterized type
		 * of {@link Map}
		 * @param pKeyClass
		 * @param pValueClass
		 */
		public MapTypeConstructor(Class<K> pKeyClass, Class<V> pValueClass)
		{
			this.keyClass = pKeyClass;
			this.valueClass = pValueClass;
		}

		/* (non-Javadoc)
		 * @see oracle.sysman.emInternalSDK.emaas.cos.common.utils.JSONReader.TypeConstructor#getType(org.codehaus.jackson.map.type.TypeFactory)
		 */
		@Override
		public JavaType getType(TypeFactory pTypeFactory)
		{
			// Always builds a plain Map type with the given key and value classes.
			return pTypeFactory.constructMapType(Map.class, this.keyClass, this.valueClass);
		}
	}

	/**
	 * Lets each read method receive a description of the target type and build the Jackson
	 * JavaType from the mapper's own type factory.
	 */
	public static interface TypeConstructor
	{
		JavaType getType(TypeFactory pTypeFactory);
	}
}
