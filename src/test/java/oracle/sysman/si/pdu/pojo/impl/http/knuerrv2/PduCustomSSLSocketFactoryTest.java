package oracle.sysman.si.pdu.pojo.impl.http.knuerrv2;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.junit.jupiter.api.Test;

/** The PDU's HTTPS sockets. */
class PduCustomSSLSocketFactoryTest
{
  @Test
  void aSocketOffersACipherSuiteThisJvmCanNegotiate() throws Exception
  {
    InetAddress loopback = InetAddress.getLoopbackAddress();
    try (ServerSocket server = new ServerSocket(0, 1, loopback);
         Socket plain = new Socket(loopback, server.getLocalPort());
         SSLSocket ssl = (SSLSocket) PduCustomSSLSocketFactory.getDefaultPduCustom()
             .createSocket(plain, "localhost", server.getLocalPort(), true))
    {
      List<String> usable = Arrays.asList(SSLContext.getDefault().getDefaultSSLParameters().getCipherSuites());
      assertTrue(Arrays.stream(ssl.getEnabledCipherSuites()).anyMatch(usable::contains));
    }
  }
}
