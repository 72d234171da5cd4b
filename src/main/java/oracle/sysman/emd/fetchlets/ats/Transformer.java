package oracle.sysman.emd.fetchlets.ats;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarInputStream;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.emd.fetchlets.ats.util.PasswordUtils;
import oracle.sysman.emd.fetchlets.ats.util.ZipUtil;

import org.eclipse.osgi.util.ManifestElement;
import org.osgi.framework.BundleException;

/**
 * 
 * Class that will call the necessary transforms so a JWG works in an Agent setting.
 *<p>
 * What Transforms are called depends on the Strategy that is created with the Transformer object.
 *<p>
 * Transform List: 
 * <ul>
 * <li>Change the Symbolic Name so it is unique in the Agent Environment</li>
 * <li>Change the Database Aliases in the JWG to use databanks dependent on the Strategy</li>
 * </ul>
 * 
 *
 */
class Transformer {

	
	/**m_strategy: The Strategy specifying what transformations to make*/
	private Strategy m_strategy;
	
	/**m_transformedAlias: the databank alias input*/
	private String m_transformedAlias;
	
	/**The Logger for this class*/
	private static final Logger s_log = LoggerFactory.getLogger(Transformer.class);
	
	/**
	 
	 * Constructor.
	 * @param strategy: the Strategy to use in transforming the JWG
	 * @param transformedAlias: the Alias argument passed in
	 */
	
	public Transformer(Strategy strategy, String transformedAlias) {
		this.m_strategy = strategy;
		this.m_transformedAlias = transformedAlias;
		checkRep();
	}
	
	/**
	 * Checks to make sure the internally represented featured satisfy the correct properties and constraints that the variable should satisfy.
	 * <p><p>
	 * The list of constraints:
	 * <ul>
	 * <li>If m_transformedAlias is not null, then it should have a length greater than 0</li>
	 * <li>m_strategy should not be null</li>
	 * <li>If m_strategy is not null, then the jwg path cannot be null, base directory cannot be null, base directory must have a length greater than 0, the beacon must not be null, service id must not be null</li>
	 * </ul>
	 * @throws IllegalArgumentException -if the length of m_transformedAlias is zero
	 */
	private void checkRep() {
		
		//check that the string, if given, has length
		if(this.m_transformedAlias != null && this.m_transformedAlias.length() == 0) {
			throw new IllegalArgumentException("m_transformedAlias is zero legnth.");
		}
		
		/*Check m_strategy*/
		if(this.m_strategy == null) {
			throw new NullPointerException("m_strategy");
		}
		
		// Only these fields are required. The transaction id, alias input, encryption hash and
		// property values may be null.
		if(this.m_strategy.getJwgFile() == null) {
			throw new NullPointerException("m_strategy.getJwgFile()");
		}
		
		if(this.m_strategy.getBaseDir() == null) {
			throw new NullPointerException("m_strategy.getUnzipDir()");
		}
		
		if(this.m_strategy.getBaseDir().length() == 0) {
			throw new IllegalArgumentException("m_strategy.getUnzipDir() is a zero length String object.");
		}
		
		if(this.m_strategy.getBcnId() == null) {
			throw new NullPointerException("m_strategy.getBcnId()");
		}
		
		if(this.m_strategy.getSvcId() == null) {
			throw new NullPointerException("m_strategy.getSvcId()");
		}
		
	}
	
	/**
	 * Transform the JWG based on the Strategy for this object.
	 * @return The path to the new JWG
	 * @throws FileNotFoundException
	 * @throws IOException
	 * @throws BundleException
	 */
	public String transformJWG() throws FileNotFoundException, IOException, BundleException {	
		
		// Only the symbolic-name rewrite runs here. Alias rewriting happens inside it, and only
		// for script.xml.
		return this.changeSymbolicName(this.m_strategy.getJwgFile(), this.m_strategy.getBaseDir()
				, this.m_strategy.getBcnId(), this.m_strategy.getSvcId(), this.m_strategy.getTxnId());
	}	

	/**
	 * Transformation method to create a unique symbolic name from the content target id properties.
	 * @param pathToJWG
	 * @param baseDir
	 * @param bcnId
	 * @param svcId
	 * @param txnId
	 * @throws FileNotFoundException 
	 * @throws IOException 
	 * @throws BundleException 
	 */
	private String changeSymbolicName(String pathToJWG, String baseDir,
			String bcnId, String svcId, String txnId) 
	throws FileNotFoundException, IOException, BundleException {

		JarInputStream fromJarStream = null;
		JarOutputStream newJWG = null;
		JarInputStream jarStream = null;
		
		try {
			// Both the rewritten manifest and the processed script.xml are written under
			// baseDir/work. mkdir is not recursive, so baseDir itself must already exist.
			File workDir = new File(ZipUtil.buildPath(baseDir, "work"));
			if(!workDir.exists()) {
				workDir.mkdir();
			}

			File metainfDir = new File(ZipUtil.buildPath(workDir.getPath(), "META-INF"));
			
			String newJwgPath = null;
			jarStream = new JarInputStream(new FileInputStream(pathToJWG));

			/* change the Symbolic Name */
			Manifest mf = jarStream.getManifest();
			
			String originalBundleName = this.getBundleName(mf);
			// Keeps only the last dot-separated segment, e.g. "a.b.c" gives "c". If the manifest
			// has no Bundle-SymbolicName, getBundleName returns null and this line throws
			// NullPointerException.
			String originalNameKey = originalBundleName.substring(originalBundleName.lastIndexOf(".") + 1);
			
			final String bundleSep = ".";
			StringBuilder newBundleName = new StringBuilder();
			
			// The new name is bcnId.svcId.txnId.key, e.g. "b1.s2.t3.c". A null txnId is appended
			// as the text "null".
			newBundleName.append(bcnId).append(bundleSep)
			.append(svcId).append(bundleSep)
			.append(txnId).append(bundleSep).append(originalNameKey);
			s_log.debug("new bundle id: " + newBundleName.toString());
			
			mf.getMainAttributes().putValue("Bundle-SymbolicName", newBundleName.toString());

			if (!metainfDir.exists()) {
				metainfDir.mkdir();
			}

			FileOutputStream outputStream = new FileOutputStream(
					ZipUtil.buildPath(metainfDir.getPath(), "MANIFEST.MF"));
			try {
				mf.write(outputStream);
			} finally {
				outputStream.close();
			}

			// The backup must exist before the output stream below is opened, because that stream
			// truncates the original path. Entries are then read from the backup.
			String backupName = this.backupOriginalJWGFile(pathToJWG);

			newJwgPath = pathToJWG;
			// Passing the manifest here makes JarOutputStream write it first. JarInputStream never
			// returns the manifest as an entry, so it is not copied twice.
			newJWG = new JarOutputStream(new BufferedOutputStream(
					new FileOutputStream(newJwgPath)), mf);

			// This stream is used only to enumerate entries. Their bytes come from fromJarFile,
			// which is never closed here.
			fromJarStream = new JarInputStream(new FileInputStream(backupName));
			
			JarFile fromJarFile = new JarFile(backupName);
			
			JarEntry entry;
			byte[] buffer = new byte[1024];
			int bytesread;

			InputStream stream = null;
			
			/*loop over the entries and transform the alias*/
			while ((entry = fromJarStream.getNextJarEntry()) != null) {
				try {

					// Only a top-level entry named exactly script.xml is rewritten; every other
					// entry is copied byte for byte.
					if ("script.xml".equals(entry.getName())) {
						stream = processScriptXml(workDir.getPath(), fromJarFile.getInputStream(entry));
					} else {
						stream = fromJarFile.getInputStream(entry);
					}

					if (null != stream) {
						// The original entry is reused. If it carries a stored size or CRC from
						// the source jar, a rewritten script.xml of a different length could fail
						// to write.
						newJWG.putNextEntry(entry);
						while ((bytesread = stream.read(buffer)) != -1) {
							newJWG.write(buffer, 0, bytesread);
						}
					}
				}

				finally {
					if (null != stream) {
						stream.close();
					}
				}

			}
			
			
			
			return newJwgPath;
		}

		finally {
			
			// Closing the output stream first flushes and finishes the jar at the original path.
			if(null != newJWG) {
				newJWG.close();
			}
			
			if(null != fromJarStream) {
				fromJarStream.close();
			}
			
			if(null != jarStream) {
				jarStream.close();
			}
		}
	}
	
	/**
	 * Helper function to get the bundle name from a given manifest.
	 * @param mf
	 * @return name of the bundle in the given manifest
	 * @throws BundleException 
	 */
	private String getBundleName(Manifest mf) throws BundleException {
		
		/* fetch Original Bundle Name */
		
		ManifestElement[] bsnHeader = ManifestElement.parseHeader(
				"Bundle-SymbolicName", mf.getMainAttributes()
						.getValue("Bundle-SymbolicName"));
		
		String completeBundleName = null;
		if (bsnHeader != null) {
			// Only the first element of the header is used. Attributes such as singleton
			// directives are dropped from the returned value.
			completeBundleName = bsnHeader[0].getValue();
			s_log.debug("original bundle ID: " + completeBundleName);
		}
		return completeBundleName;
	}
	
	/**
	 * Transformation to change database aliases
	 * @param workDir
	 * @param input
	 * @return new script.xml
	 */
	private InputStream processScriptXml(String workDir, InputStream input) {
		
		BufferedReader in = new BufferedReader(new InputStreamReader(input));
		StringBuilder sb = new StringBuilder();
		String nextLine = null;
		try {
			while((nextLine = in.readLine()) != null) {
				// readLine strips line terminators, so the script is joined into one line before
				// alias processing.
				sb.append(nextLine);
			}
			in.close();
		} catch (IOException e) {
			s_log.debug("IOException", e);
			e.printStackTrace();
		}
		
		s_log.debug("content of script.xml: \n" + sb.toString());
		String resultString = null;
		
		String aliasInput = this.m_transformedAlias;
		// With no alias argument, the script content passes through unchanged apart from the lost
		// line breaks.
		if (aliasInput != null && aliasInput.length() > 0) {
				AliasProcessor proc = new AliasProcessor();
				DatabankMap aliasMap = DatabankMap.parseAliasInformation(aliasInput);
				resultString = proc.processAlias(sb.toString(), aliasMap);
		}
		else {
			resultString = sb.toString();
		}
		s_log.debug("post processing content of script.xml: \n" + resultString);
			File scriptDir = new File(ZipUtil.buildPath(workDir, "scriptXml"));
			if (!scriptDir.exists()) {
				scriptDir.mkdir();
			}
			
			FileOutputStream outputStream = null;
			// Failure to write the work copy is only logged; the returned stream still carries the
			// processed content.
			try {
				outputStream = new FileOutputStream(
					ZipUtil.buildPath(scriptDir.getPath(), "script.xml"));
				outputStream.write(resultString.getBytes());
			} catch (FileNotFoundException e) {
				s_log.debug("FileNotFoundException", e);
				e.printStackTrace();
			} catch (IOException e) {
				s_log.debug("IOException", e);
				e.printStackTrace();
			} finally {
				if (outputStream != null) {
					try {
						outputStream.close();
					} catch (IOException e) {
						s_log.debug("IOException", e);
					}
				}
			}

			// getBytes uses the platform default charset, as does the reader above, so non-ASCII
			// text depends on the JVM encoding.
			return new ByteArrayInputStream(resultString.getBytes());
	}	
	
	/**
	 * Get the path of an created/updated encryption property file.
	 * @return New encrypt property file path.
	 * @throws Exception
	 */
	public String getEncryptPropPath() throws Exception {
		
		// Without an encryption hash, no file is written and callers get null.
		if(this.m_strategy.getEncryptionHash() == null) {
			return null;
		}
		
		final String workDir = ZipUtil.buildPath(this.m_strategy.getBaseDir(), "work");
		final String toFile = ZipUtil.buildPath(workDir, "encryption.properties");
		
		// This expects the work directory to exist, which only changeSymbolicName creates, so
		// transformJWG must run first.
		FileOutputStream fos = new FileOutputStream(toFile);
        BufferedWriter out = new BufferedWriter(new OutputStreamWriter(fos, "UTF-8"));
		
        try {
            out.write(getEncryptOuput(this.m_strategy.getEncryptionHash()));
            out.newLine();
            out.flush();
            out.close();
        } finally {
            fos.close();
        }
        
        return toFile;
	}
	
	/**
	 * Create the encryption property file line
	 * @param encryptionHash
	 * @return encryption property file line
	 * @throws Exception
	 */
	private String getEncryptOuput(String encryptionHash) throws Exception {
				
		StringBuilder sb = new StringBuilder();
		sb.append("oracle.oats.authman.password");
		sb.append("=");

		// Writes the saltless hash of the value as the property, never the value itself.
		sb.append(PasswordUtils.hashPasswordSaltless(encryptionHash));

		return sb.toString();
	}
		
	/**
	 * Create a backup of the original JWG file.
	 * @param jwgFilePath
	 * @return new file backup path
	 * @throws IOException
	 */
	private String backupOriginalJWGFile(String jwgFilePath) throws IOException {
		// Any earlier backup at this path is reused or overwritten, depending on
		// DatabankTransform.copy.
		String backupName = jwgFilePath + ".backup";
		DatabankTransform.copy(jwgFilePath, backupName);
		return backupName;
	}	
}
