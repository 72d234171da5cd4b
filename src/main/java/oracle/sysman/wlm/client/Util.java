package oracle.sysman.wlm.client;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Properties;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.transform.stream.StreamSource;

/**
 * Miscellaneous convenience methods.
 * 
 */
public class Util {
	private static final String propsFile = "/oracle/sysman/wlm/client/wlmclient.properties";

	private static final String schemaBase = "/oracle/wlm/schemas/"; // resources for marshalling/unmarshalling

	private static final String exampleBase = "/oracle/sysman/wlm/xml/examples/"; // XML examples

	/**
	 * Get class loader. Use any WLMInterface instance that's passed in, else class loader from current thread.
	 * 
	 * @param obj	Object whose class loader is to be used
	 * 
	 * @throws WLMLibException
	 * @return ClassLoader
	 */
	static ClassLoader getClassLoader(Object obj) throws WLMLibException {
		ClassLoader cldrClass = null;
		ClassLoader cldrThread = Thread.currentThread().getContextClassLoader();
		ClassLoader cldr = null;

		// Use class loader from interface instance, if passed in
		if (cldrThread == null) {
			System.out.println("WARNING: class loader from thread is null");
		}
		if (obj != null) {
			cldrClass = obj.getClass().getClassLoader();
			if (cldrClass == null) {
				System.out.println("WARNING: class loader from class is null");
			}
		}
		if ((cldrClass != null) && (cldrThread != null) && (!cldrClass.equals(cldrThread))) {
			System.out.println("WARNING: non-null class loaders differ");
		}

		// Use class loader from passed in parameter, if non-null
		cldr = cldrClass;
		if (cldrClass == null) {
			// Use class loader from current thread
			cldr = cldrThread;
		}
		if (cldr == null) {
			throw (new WLMLibException("Can't get class loader"));
		}

		return cldr;
	}

	/**
	 * get input stream for XML schema stored in resource
	 * 
	 * @param prop
	 *            property naming the schema
	 * @return InputStream
	 * @throws WLMLibException
	 */

	public static InputStream getXMLSchemaAsStream(String prop) throws WLMLibException {

		InputStream is = null;
		Properties p = getProperties();
		String leaf = p.getProperty(prop);

		// If the property is missing, leaf is null and concat throws NullPointerException instead
		// of WLMLibException.
		String resource = schemaBase.concat(leaf);
		is = Util.class.getResourceAsStream(resource);

		if (is == null) {
			throw (new WLMLibException("Can't open schema resource as stream"));
		} else {
			return (is);
		}
	}

	/**
	 * get input stream for XML example document stored in resource
	 * 
	 * @param prop
	 *            name of example
	 * @return InputStream
	 * @throws WLMLibException
	 */
	public static InputStream getXMLExampleAsStream(String prop) throws WLMLibException {
		InputStream is = null;

		String resource = exampleBase.concat(prop);
		is = Util.class.getResourceAsStream(resource);

		if (is == null) {
			throw (new WLMLibException("Can't open example resource <" + resource + "> as stream"));
		}
		return (is);
	}

	/**
	 * get XML example as string. Example is retrieved as resource stream.
	 * 
	 * @param prop
	 * @return String
	 * @throws WLMLibException
	 */
	public static String getXMLExampleAsString(String prop) throws WLMLibException {
		InputStream is = getXMLExampleAsStream(prop);
		String s = null;

		try {
			s = readTextFromIS(is);
		} catch (IOException e) {
			throw (new WLMLibException(e.getMessage()));
		}

		return (s);
	}

	public static InputStream getISForResource(Class cl, String resourceName) throws WLMLibException {
		// The lookup resolves against cl, so a relative name is taken relative to its package.
		InputStream is = cl.getResourceAsStream(resourceName);
		if (is == null) {
			throw new WLMLibException("document input stream is null");
		}
		return is;
	}

	public static InputStream getISForProperty(String propName) throws WLMLibException {
		Properties props = getProperties();
		String resource = props.getProperty(propName);
		// The resource is looked up beside this class, so a relative name resolves against its
		// package.
		return getISForResource(Util.class, resource);
	}

	/**
	 * @param doc
	 *            which needs to be reloaded.
	 * @return WLMDocument
	 * @throws WLMLibException
	 */
	public static WLMDocument reloadDocument(WLMDocument doc) throws WLMLibException {
		File f = null;
		try {
			// The suffix has no dot, so the file name ends in "xml" rather than ".xml".
			f = File.createTempFile("wlm", "xml");
		} catch (IOException e) {
			throw new WLMLibException(e.getMessage());
		}
		f.deleteOnExit();
		// The document is written out and read back, so the result is a fresh instance of the same
		// document type.
		doc.marshalToFile(f);
		return WLMDocumentFactory.unmarshalFromFile(f, doc.getDocumentType());
	}

	/**
	 * Get file for an XML example document
	 * 
	 * @param prop
	 * @return File
	 */

	public static File getXMLDocument(String prop) throws WLMLibException {
		final String exampledir = "/oracle/sysman/wlm/xml/examples/";
		// This is a file-system path, not a classpath resource, so it exists only if that absolute
		// directory does.
		String path = exampledir.concat(prop);
		return (new File(path));
	}

	/**
	 * Convenience method. Compare two XML files of a certain document type.
	 * 
	 * @param file
	 *            A
	 * @param file
	 *            B
	 * @param docType
	 * @return boolean
	 * @throws WLMLibException
	 */
	public static boolean compareXMLFiles(File fileA, File fileB, WLMDocumentType docType) throws WLMLibException {

		// The two files are read through different helpers, JAXBHelper and WLMDocumentFactory.
		WLMDocument docA = JAXBHelper.unmarshalFromFile(new File(fileA.getAbsolutePath()), docType);
		WLMDocument docB = WLMDocumentFactory.unmarshalFromFile(fileB, docType);
		return (compareXMLDocs(docA, docB));
	}

	/**
	 * Compare two XML documents
	 * 
	 * @param docA
	 * @param docB
	 * @return boolean
	 * @throws WLMLibException
	 */
	public static boolean compareXMLDocs(WLMDocument docA, WLMDocument docB) throws WLMLibException {
		// Documents of different types are never equal; a null argument throws
		// NullPointerException.
		if (docA.getDocumentType().equals(docB.getDocumentType())) {
			return (DOMHelper.compareXML(docA, docB, docA.getDocumentType()));
		}
		return (false);
	}

	/**
	 * Convert a file path into a file URL
	 * 
	 * @param sfile
	 *            path of file
	 * @return URL with file location
	 * @throws MalformedURLException
	 */
	public static URL fileToURL(String sfile) throws MalformedURLException {
		//Open file and get absolute path and file separator
		File file = new File(sfile);
		String path = file.getAbsolutePath();
		String fSep = System.getProperty("file.separator");
		//If there is a "\" separator, then replace with "/"
		if (fSep != null && fSep.length() == 1)
			path = path.replace(fSep.charAt(0), '/');
		//Add lead "/"
		if (path.length() > 0 && path.charAt(0) != '/')
			path = '/' + path;

		return new URL("file", null, path);
	}

	/**
	 * Load schema properties file
	 * 
	 * @return Properties
	 */

	public static Properties getProperties() throws WLMLibException {
		InputStream is = null;
		Properties p = new Properties();
		try {
			is = Util.class.getResourceAsStream(propsFile);

			if (is == null) {
				throw (new WLMLibException("Can't open properties file"));
			}
			// The finally block still closes the stream when load fails; a close failure replaces
			// any earlier exception.
			p.load(is);
		} catch (IOException e) {
			throw new WLMLibException("Can't load properties file");
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					throw new WLMLibException("Can't close properties file.");
				}
			}
		}

		return (p);
	}

	/**
	 * Convert contents of a JAXB StreamSource into a temporary file
	 * 
	 * @param ss
	 *            (StreamSource)
	 * @return temporary file
	 * @throws WLMLibException
	 */
	static File streamSourceToFile(StreamSource ss) throws WLMLibException {
		File temp = null;
		BufferedWriter out = null;
		try {
			try {
				temp = File.createTempFile("jaxb", ".xml");
				out = new BufferedWriter(new FileWriter(temp));

				// Read input stream and write to temp file
				Reader rdr = ss.getReader();
				BufferedReader in = new BufferedReader(rdr);
				String s = null;
				// readLine drops the line breaks, so each line is written followed by a line
				// separator.
				while ((s = in.readLine()) != null) {
					out.write(s);
					out.newLine();
				}
			} catch (IOException e) {
				if (temp != null) {
					temp.delete();
					temp = null;
				}
				// The partly written file is deleted before the error propagates, so a caller
				// never sees an incomplete file.
				throw (e);
			} finally {
				if (out != null)
					out.close();
			}

			return temp;
		} catch (IOException e) {
			throw new WLMLibException("Can't write Stream Source to File: " + e.getMessage());

		}
	}

	/**
	 * Convert contents of an InputStream into a temporary file
	 * 
	 * @param is
	 * @return
	 * @throws WLMLibException
	 */
	static File inputStreamToFile(InputStream is) throws WLMLibException {
		File temp = null;
		BufferedWriter out = null;
		try {
			try {
				temp = File.createTempFile("jaxb", ".xml");
				// This file is removed when the JVM exits, unlike the one from streamSourceToFile.
				// The input stream is not closed here.
				temp.deleteOnExit();
				out = new BufferedWriter(new FileWriter(temp));

				// Read input stream and write to temp file
				BufferedReader in = new BufferedReader(new InputStreamReader(is));
				String s = null;
				while ((s = in.readLine()) != null) {
					out.write(s);
					out.newLine();
				}
			} catch (IOException e) {
				if (temp != null) {
					temp.delete();
					temp = null;
				}
				throw (e);
			} finally {
				if (out != null)
					out.close();
			}
			return temp;
		} catch (IOException e) {
			throw new WLMLibException("Can't write Input Stream to File: " + e.getMessage());
		}
	}

	/**
	 * Read text from a file into a String
	 * 
	 * @param file
	 *            File
	 * @return String
	 */
	static String readTextFromFile(File file) throws WLMLibException {
		String result = null;
		StringBuffer sb = new StringBuffer();
		BufferedReader br = null;
		try {
			try {
				br = new BufferedReader(new FileReader(file));

				String line = null;
				// Every line, including the last, gets "\n", so an input without a final newline
				// gains one.
				while ((line = br.readLine()) != null) {
					sb.append(line);
					sb.append("\n");
				}
				result = sb.toString();
			} finally {
				if (br != null)
					br.close();
			}
			return (result);
		} catch (IOException e) {
			throw new WLMLibException(e.getMessage());
		}
	}

	/**
	 * Read text from an input stream into a String
	 * 
	 * @param stream
	 * @return
	 * @throws IOException
	 */
	static String readTextFromIS(InputStream stream) throws IOException {
		String result = null;
		BufferedReader in = null;
		try {
			in = new BufferedReader(new InputStreamReader(stream));

			StringBuffer sb = new StringBuffer();
			String line = null;
			while ((line = in.readLine()) != null) {
				sb.append(line + "\n");
			}
			result = sb.toString();
		}

		finally {
			if (in != null) {
				in.close();
			}
		}
		return result;
	}
	
	public static String calToString(Calendar cal) throws WLMLibException
	{
	    DatatypeFactory dtf;
	    try
	    {
		dtf = DatatypeFactory.newInstance();
	    }
	    catch (DatatypeConfigurationException e)
	    {
		throw new WLMLibException(e.getMessage());
	    }
	    // A cal that is not a GregorianCalendar throws ClassCastException.
	    XMLGregorianCalendar xcal = dtf.newXMLGregorianCalendar((GregorianCalendar) cal);
	    return xcal.toXMLFormat();

	}
}
