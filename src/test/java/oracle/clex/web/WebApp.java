package oracle.clex.web;

import java.net.CookieManager;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.apache.tomcat.InstanceManager;
import org.apache.tomcat.SimpleInstanceManager;
import org.eclipse.jetty.annotations.ServletContainerInitializersStarter;
import org.eclipse.jetty.apache.jsp.JettyJasperInitializer;
import org.eclipse.jetty.plus.annotation.ContainerInitializer;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.util.resource.ResourceCollection;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * The web application of src/main/webapp in an embedded Jetty on a free local port, with JSP, and
 * a browser-like client that keeps its cookies.
 */
public class WebApp implements AutoCloseable
{
	public final Server server = new Server(new InetSocketAddress("127.0.0.1", 0));
	public final WebAppContext context = new WebAppContext();
	public final Path root;
	public final HttpClient browser = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();

	/**
	 * The web root is src/main/webapp, then src/test/webapp, then a fresh folder where new files, such
	 * as uploads, go.
	 */
	public WebApp() throws Exception
	{
		root = Files.createTempDirectory("webroot");
		context.setContextPath("/");
		context.setBaseResource(new ResourceCollection(new String[] {"src/main/webapp", "src/test/webapp", root.toString()}));
		context.setParentLoaderPriority(true);
		context.setAttribute("org.eclipse.jetty.containerInitializers",
			Arrays.asList(new ContainerInitializer(new JettyJasperInitializer(), null)));
		context.setAttribute(InstanceManager.class.getName(), new SimpleInstanceManager());
		context.addBean(new ServletContainerInitializersStarter(context), true);
		server.setHandler(context);
	}

	/** Adds a controller of the given class for the descriptor at the path. */
	public WebApp controller(Class controllerClass, String descriptor, String path)
	{
		ServletHolder holder = context.addServlet(controllerClass, path);
		holder.setInitParameter("cle-service-descriptor", descriptor);
		return this;
	}

	public WebApp start() throws Exception
	{
		server.start();
		return this;
	}

	public String url(String path)
	{
		return "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + path;
	}

	public HttpResponse<String> get(String path) throws Exception
	{
		return browser.send(HttpRequest.newBuilder(URI.create(url(path))).build(), HttpResponse.BodyHandlers.ofString());
	}

	public HttpResponse<String> post(String path, String form) throws Exception
	{
		return browser.send(HttpRequest.newBuilder(URI.create(url(path)))
			.header("Content-Type", "application/x-www-form-urlencoded")
			.POST(HttpRequest.BodyPublishers.ofString(form)).build(), HttpResponse.BodyHandlers.ofString());
	}

	public void close() throws Exception
	{
		server.stop();
	}
}
