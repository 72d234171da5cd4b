/*
 * Loads key/value text into a PropertiesSource. StreamBasedPropertiesLoader does the parsing, and
 * its two subclasses only supply the InputStream: one from a classpath resource, one from a file
 * on disk. Every failure, whether a missing stream or an IOException, is logged and turns into a
 * null result instead of an exception, so callers must be ready for null.
 */
package oracle.sysman.emInternalSDK.emaas.cos.common.properties;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Used to load an object that is encapsulated into a {@link PropertiesSource}.
 */
public interface PropertiesLoader {

	/**
	 * The implementations below return null rather than throwing when nothing could be read.
	 */
	PropertiesSource load();

	/**
	 * Base class for InputStream based {@link PropertiesLoader}s.
	 */
	abstract class StreamBasedPropertiesLoader implements PropertiesLoader {
		private static final Logger LOGGER = LogManager.getLogger(StreamBasedPropertiesLoader.class);

		/**
		 * Final, so subclasses can only change where the bytes come from, not how they are parsed.
		 * Try-with-resources accepts a null resource and closes the stream on every exit path.
		 */
		public final PropertiesSource load() {
			try (InputStream stream = getPropertiesInputStream()) {
				if (stream == null) {
					LOGGER.warn("Cannot load properties from null stream");
				} else {
					Properties p = new Properties();
					// Wrapping the stream in a UTF-8 reader makes non-ASCII values decode as
					// UTF-8. Properties.load(InputStream) would read them as ISO-8859-1.
					p.load(new InputStreamReader(stream, StandardCharsets.UTF_8));
					LOGGER.debug("Loaded properties: {}", p);
					return PropertiesSource.from(p);
				}
			} catch (IOException e) {
				LOGGER.warn("Unable to read InputStream for properties", e);
			}

			// Reached when the stream was null or reading it failed.
			return null;
		}

		/**
		 * The InputStream of properties to be loaded.
		 *
		 * @return The {@link InputStream} that contains the properties to load.
		 */
		protected abstract InputStream getPropertiesInputStream();
	}

	/**
	 * Loader based on a classes resource.
	 */
	class ResourceBasedPropertiesLoader extends StreamBasedPropertiesLoader {
		private static final Logger LOGGER = LogManager.getLogger(ResourceBasedPropertiesLoader.class);

		private final Class<?> clazz;
		private final String resource;

		public ResourceBasedPropertiesLoader(Class<?> clazz, String resource) {
			this.clazz = clazz;
			this.resource = resource;
		}

		@Override
		protected InputStream getPropertiesInputStream() {
			InputStream resourceAsStream = null;

			LOGGER.debug("Loading {} from {}", resource, clazz.getProtectionDomain().getCodeSource());
			// A relative name is resolved against the class's package first. For example,
			// "cos.properties" on a class in package a.b looks for a/b/cos.properties. The
			// classloader fallback then looks for the name from the classpath root.
			resourceAsStream = clazz.getResourceAsStream(resource);
			if (resourceAsStream == null) {
				LOGGER.debug("Unable to get resource from class, attempting from classloader");
				resourceAsStream = clazz.getClassLoader().getResourceAsStream(resource);
			}

			return resourceAsStream;
		}

	}

	/**
	 * Loader based on a file on disk.
	 */
	class FileBasedPropertiesLoader extends StreamBasedPropertiesLoader {
		private static final Logger LOGGER = LogManager.getLogger(FileBasedPropertiesLoader.class);

		private final Path filePath;

		public FileBasedPropertiesLoader(String filename) {
			this.filePath = Paths.get(filename);
		}

		@Override
		protected InputStream getPropertiesInputStream() {
			LOGGER.debug("Attempting to load properties from file {}", filePath);
			File f = filePath.toFile();
			// A missing or unreadable file yields null with only a debug log line, and load then
			// warns about the null stream.
			if (f.exists() && f.canRead()) {
				try {
					// The whole file is read into memory, so the returned stream holds no open
					// file handle.
					byte[] contents = Files.readAllBytes(filePath);
					return new ByteArrayInputStream(contents);
				} catch (IOException e) {
					LOGGER.warn(String.format("Unable to load file from %s", filePath), e);
				}
			}

			return null;
		}

	}
}
