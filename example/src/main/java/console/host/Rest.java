// The short host example: publishes a REST resource of the console the way the management server does.
package console.host;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.Principal;
import java.util.Arrays;
import java.util.EnumSet;

import javax.servlet.DispatcherType;
import javax.servlet.Filter;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

import oracle.sysman.emInternalSDK.platform.services.PlatformServices;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.handler.ContextHandlerCollection;
import org.eclipse.jetty.servlet.FilterHolder;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.glassfish.jersey.server.ResourceConfig;
import org.glassfish.jersey.server.model.Resource;
import org.glassfish.jersey.servlet.ServletContainer;

/**
 * Publishes a JAX-RS resource class in Jersey on this machine (http://localhost:PORT/, the port from
 * the setting console.rest.port, by default a free one) after opening the repository connection the
 * resource asks the server for. With an HTTP method and a path, sends that one request over HTTP
 * (the NAME=VALUE arguments are its headers, the last argument its body, or {@code @FILE} for a
 * file's content), returns the response's status and body and stops; requests separated by an
 * argument {@code ;} are sent one after another, their responses one after another. Without a request,
 * serves until stopped.
 * Each request runs for the signed-in user (setting console.user, default SYSMAN), its principal, and
 * passes the web app's filters (setting console.rest.filter, comma-separated, as its web.xml lists
 * them). A resource with no root path of its own is published at the path of the setting
 * console.rest.path.
 */
public final class Rest
{
  private Rest()
  {
  }

  static Object serve(Host host, Class<?> resource, String... request) throws Exception
  {
    host.repository();
    Server server = new Server();
    ServerConnector connector = new ServerConnector(server);
    connector.setHost("localhost");
    connector.setPort(Integer.parseInt(Host.setting("console.rest.port", "0")));
    server.addConnector(connector);
    ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
    // As the server does, the web app's context hands it the addresses of the servers the host runs.
    LocalServices.addresses().forEach((name, value) -> context.setInitParameter((String) name, (String) value));
    ContextHandlerCollection contexts = new ContextHandlerCollection(context);
    // As a servlet container does, the web app's context listeners (the setting console.rest.listener)
    // run before its resources are published; they find the server's runtime (its URL) as they ask for it,
    // and the cloud platform's services (a stand-in) at /platform of the server.
    String listeners = Host.setting("console.rest.listener", "");
    if (!listeners.isBlank())
    {
      connector.open();
      ServerRuntime.install("http://localhost:" + connector.getLocalPort());
      ServletContextHandler platform = new ServletContextHandler();
      platform.setContextPath("/platform");
      platform.addServlet(new ServletHolder(new ServletContainer(new ResourceConfig(PlatformServices.class))), "/*");
      contexts.addHandler(platform);
    }
    for (String listener : listeners.split(","))
      if (!listener.isBlank())
        context.addEventListener((java.util.EventListener) Class.forName(listener.trim()).getConstructor().newInstance());
    // As the server does, each request runs for the signed-in user (console.user), its principal.
    String signedInUser = Host.setting("console.user", "SYSMAN");
    Filter signedIn = (req, res, chain) ->
    {
      oracle.sysman.emSDK.sec.auth.EMUserInfo user = new oracle.sysman.emSDK.sec.auth.EMUserInfo();
      user.setEMUser(signedInUser);
      oracle.sysman.emSDK.sec.authz.EMSecurityContext.setSecurityContext(new oracle.sysman.emSDK.sec.authz.EMSecurityContext(user));
      try
      {
        chain.doFilter(new HttpServletRequestWrapper((HttpServletRequest) req)
        {
          @Override
          public Principal getUserPrincipal()
          {
            return () -> signedInUser;
          }

          @Override
          public String getRemoteUser()
          {
            return signedInUser;
          }
        }, res);
      }
      finally
      {
        oracle.sysman.emSDK.sec.authz.EMSecurityContext.clearSecurityContext();
      }
    };
    context.addFilter(new FilterHolder(signedIn), "/*", EnumSet.of(DispatcherType.REQUEST));
    for (String filter : Host.setting("console.rest.filter", "").split(","))
      if (!filter.isBlank())
        context.addFilter(new FilterHolder((Filter) Class.forName(filter.trim()).getConstructor().newInstance()), "/*",
                          EnumSet.of(DispatcherType.REQUEST));
    ResourceConfig app = new ResourceConfig();
    String mount = Host.setting("console.rest.path", "");
    if (mount.isBlank() || resource.isAnnotationPresent(javax.ws.rs.Path.class))
      app.register(resource);
    else
      app.registerResources(Resource.builder(resource).path(mount).build());
    context.addServlet(new ServletHolder(new ServletContainer(app)), "/*");
    server.setHandler(contexts);
    server.start();
    String base = "http://localhost:" + connector.getLocalPort();
    if (request.length == 0)
    {
      System.out.println(resource.getName() + " serves at " + base + "/");
      server.join();
      return null;
    }
    try
    {
      StringBuilder responses = new StringBuilder();
      for (int from = 0, i = 0; i <= request.length; i++)
        if (i == request.length || ";".equals(request[i]))
        {
          responses.append(from == 0 ? "" : "\n").append(send(base, Arrays.copyOfRange(request, from, i)));
          from = i + 1;
        }
      return responses.toString();
    }
    finally
    {
      server.stop();
    }
  }

  private static String send(String base, String... request) throws Exception
  {
    if (request.length < 2)
      throw new IllegalArgumentException("a request needs an HTTP method and a path");
    String body = null;
    HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(base + (request[1].startsWith("/") ? "" : "/") + request[1]));
    for (int i = 2; i < request.length; i++)
    {
      int eq = request[i].indexOf('=');
      if (i < request.length - 1 || (eq > 0 && request[i].substring(0, eq).matches("[A-Za-z][A-Za-z0-9-]*")))
        b.header(request[i].substring(0, eq), request[i].substring(eq + 1));
      else
        body = request[i].startsWith("@") ? Files.readString(Path.of(request[i].substring(1))) : request[i];
    }
    if (body != null && body.trim().matches("(?s)[\\[{].*"))
      b.header("Content-Type", "application/json");
    b.method(request[0].toUpperCase(), body == null ? HttpRequest.BodyPublishers.noBody()
                                                    : HttpRequest.BodyPublishers.ofString(body));
    HttpResponse<String> r = HttpClient.newHttpClient().send(b.build(), HttpResponse.BodyHandlers.ofString());
    return r.statusCode() + "\n" + r.body();
  }
}
