package oracle.sysman.wlm.client;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Vector;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.log4j.Category;

/**
 * this class implements the X509TrustManager interface
 * 
 */
public class WLMTrustManager implements X509TrustManager {

  /**
   * the emdtrustmanager m_log
   */
  public final static Category m_log = Category.getInstance("sec.emd.EMDTrustManager");

  /**
   * Stays null if the factory yields no X509TrustManager; the check methods would then throw
   * NullPointerException.
   */
  X509TrustManager dfltTM;

  /**
   * constructor
   * 
   * @param certList
   * @throws IOException
   */
  public WLMTrustManager(X509Certificate[] certList) throws IOException {
    try {
      // initialize default trust manager factory from a keystore that is
      // in JVM memory
      // and not on disk. Initialize this with a collection of certificates
      // passed in
      String ksType = KeyStore.getDefaultType();
      KeyStore ks = KeyStore.getInstance(ksType);
      // first parameter is the keystore itself but we send it a NULL here
      // second parameter is the passphrase that protects the integrity of
      // keystore but the following two parameters being NULL means neither
      // ks itself nor integrity is protected
      ks.load(null, null);

      if (certList != null) {
        for (int idx = 0; idx < certList.length; idx++) {
          // Aliases are "cert0", "cert1" and so on; unique indexes keep each entry from
          // overwriting another.
          ks.setCertificateEntry("cert" + idx, certList[idx]);
        }
      }

      TrustManagerFactory tmf = TrustManagerFactory.getInstance(
          TrustManagerFactory.getDefaultAlgorithm());
      // Initialising from this keystore replaces the platform default trust anchors with only the
      // supplied certificates.
      tmf.init(ks);

      // assuming only 1 X509TrustManager will be returned from the list
      // of TrustManager objects returned
      // if that assumption holds, then once that object is found return to
      // caller
      // else it should return the first X509TrustManager in the returned
      // array of TrustManagers
      TrustManager[] tms = tmf.getTrustManagers();
      // The first X509TrustManager in the array wins; later ones are ignored.
      for (int i = 0; i < tms.length; i++) {
        if (tms[i] instanceof X509TrustManager) {
          dfltTM = (X509TrustManager) tms[i];
          return;
        }
      }
    } catch (Exception e) {
      // Only the message is kept; the cause and its stack trace are dropped.
      throw new IOException(e.getMessage());
    }
  }

  /**
   * Given a client's certificate chain this method checks whether 
   * this trust manager is trusting this client or not.
   * 
   * @param chain client certificate chain
   * @param authType the key exchange algorithm
   */
  public void checkClientTrusted(X509Certificate[] chain, String authType) 
    throws CertificateException {
    dfltTM.checkClientTrusted(chain, authType); // delegate
  }

  /**
   * Given a server's certificate chain this method checks 
   * whether this trust manager trusts this server or not.
   * 
   * @param chain the server's certificate chain
   * @param authType the key exchange algorithm
   */
  public void checkServerTrusted(X509Certificate[] chain, String authType) 
    throws CertificateException {
    dfltTM.checkServerTrusted(chain, authType); // delegate
  }

  /**
   * Returns a list of accepted issuers
   * 
   * @return a list of accepted issuers
   */
  public X509Certificate[] getAcceptedIssuers() {
    return dfltTM.getAcceptedIssuers();
  }

  /**
   * Process a file of certificates (X509) into an array of X509Certificate
   * objects. Certificates are parsed out of the original file in 'blob' form
   * and then parsed into individual certificate objects, which are then added
   * to the collection (a Vector). Individual objects are extracted from the
   * Vector to fill the array.
   * 
   * @param certFileName --
   *          File containing X509 certificates.
   * @return Array of X509Certificate objects, which may be empty.
   * @throws IOException if the file cannot be opened, read or parsed
   */

  public static X509Certificate[] getCertificateList(String certFileName)
      throws IOException {
    // Easy way: Source File->InputStream (Certificate factory)
    // ->Collection (Certificate factory) -> Array

    CertificateFactory cf = null;
    byte[] bytes = null;
    FileInputStream fis = null;
    DataInputStream dis = null;
    ByteArrayInputStream bais = null;
    X509Certificate oneCert = null;
    X509Certificate[] retCertList = null;
    Vector<X509Certificate> certCollection = new Vector<X509Certificate>();

    try {
      // create a certificate factory for X.509
      cf = CertificateFactory.getInstance("X.509");

      // attempt to read bytes from file
      fis = new FileInputStream(certFileName);
      dis = new DataInputStream(fis);

      // read the whole file into memory
      bytes = new byte[dis.available()];
      dis.readFully(bytes);
      // move it into a byte array input stream
      bais = new ByteArrayInputStream(bytes);

      // pass the bytes to certificate factory to get the certificate
      // certificates are coming out in the same order as they were
      // in the original certFile
      // Concatenatation occurs in the order the certificates
      // were passed, if they were passed in order of client,
      // trusted CA, trusted root, then this order is
      // maintained when converting back to certificates.
      while (bais.available() > 0) {
        oneCert = (X509Certificate) cf.generateCertificate(bais);
        if (oneCert != null)
          certCollection.addElement(oneCert);
      }

    }
    catch (FileNotFoundException fnfe) {
      if (m_log.isDebugEnabled()) {
        m_log.debug("caught FileNotFoundException " + fnfe.toString(), fnfe);
      }
      throw new IOException("caught FileNotFoundException " + fnfe.toString());
    } catch (CertificateException ce) {
      if (m_log.isDebugEnabled()) {
        m_log.debug("caught CertificateException " + ce.toString(), ce);
      }
      throw new IOException("caught CertificateException " + ce.toString());
    }

    finally {
      // If closing dis throws, fis.close() is skipped. Closing dis also closes fis, so the second
      // close repeats it.
      if (dis != null)
        dis.close();
      if (fis != null)
        fis.close();
    }

    // Always true, so an empty file returns a zero-length array, never null.
    if (certCollection != null) {
      retCertList = new X509Certificate[certCollection.size()];
      certCollection.copyInto(retCertList);
    }

    return retCertList;
  }
}
