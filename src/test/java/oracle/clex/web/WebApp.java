package oracle.clex.web;

import java.net.CookieManager;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.stream.Stream;

import org.apache.tomcat.InstanceManager;
import org.apache.tomcat.SimpleInstanceManager;
import org.eclipse.jetty.annotations.ServletContainerInitializersStarter;
import org.eclipse.jetty.apache.jsp.JettyJasperInitializer;
import org.eclipse.jetty.plus.annotation.ContainerInitializer;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.rules.ExternalResource;

/**
 * The web application of src/main/webapp in an embedded Jetty on a free local port, with JSP, and
 * a browser-like client that keeps its cookies: a test's rule, which starts it before each test and
 * stops it after.
 */
public class WebApp extends ExternalResource
{
	public final Server server = new Server(new InetSocketAddress("127.0.0.1", 0));
	public final WebAppContext context = new WebAppContext();
	public Path root;
	public final HttpClient browser = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();

	public WebApp()
	{
		context.setContextPath("/");
		// Parent-first class loading makes the web app use the classes already on the test class
		// path.
		context.setParentLoaderPriority(true);
		// Registers Jasper's initializer and an instance manager, and starts the initializers with
		// the context, so that JSP pages compile and run in the embedded server.
		context.setAttribute("org.eclipse.jetty.containerInitializers",
			Arrays.asList(new ContainerInitializer(new JettyJasperInitializer(), null)));
		context.setAttribute(InstanceManager.class.getName(), new SimpleInstanceManager());
		context.addBean(new ServletContainerInitializersStarter(context), true);
		server.setHandler(context);
	}

	/**
	 * The web root is a fresh folder holding src/main/webapp and src/test/webapp, where the
	 * application may write files too.
	 */
	protected void before() throws Exception
	{
		// A new folder per test keeps files written by one test, such as a download folder, from
		// reaching the next test.
		root = Files.createTempDirectory("webroot");
		// Both trees are copied into the same root. A file present in both makes Files.copy throw
		// FileAlreadyExistsException, since no replace option is given.
		for (String source : new String[] {"src/main/webapp", "src/test/webapp"})
			try (Stream<Path> files = Files.walk(Paths.get(source))) {
				for (Path file : (Iterable<Path>) files::iterator) {
					// Each path becomes relative to its own tree and is resolved under root.
					// Files.walk lists a directory before its contents, so folders exist before
					// their files are copied.
					Path copy = root.resolve(Paths.get(source).relativize(file).toString());
					if (Files.isDirectory(file))
						Files.createDirectories(copy);
					else
						Files.copy(file, copy);
				}
			}
		context.setResourceBase(root.toString());
		server.start();
	}

	protected void after()
	{
		try {
			// ExternalResource.after declares no exceptions, so a failure to stop is rethrown
			// unchecked.
			server.stop();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Adds a controller of the given class for the descriptor at the path. */
	public WebApp controller(Class controllerClass, String descriptor, String path)
	{
		// The descriptor name goes into the cle-service-descriptor init parameter. The method
		// returns this so calls can chain in a rule's field initializer before the server starts.
		ServletHolder holder = context.addServlet(controllerClass, path);
		holder.setInitParameter("cle-service-descriptor", descriptor);
		return this;
	}

	public String url(String path)
	{
		// Reads the port bound by the first connector, so it is only meaningful after the server
		// has started.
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

	/** Posts a multipart form: the name/value pairs, then one file. */
	public HttpResponse<String> multipart(String path, String fileField, String fileName, String content, String... fields) throws Exception
	{
		// The boundary is fixed, so no value or file content may contain it.
		String boundary = "----cle";
		StringBuilder body = new StringBuilder();
		// Fields come as name/value pairs and are written before the file part. The closing
		// boundary, ending in --, follows the file.
		for (int i = 0; i < fields.length; i += 2)
			body.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"").append(fields[i])
				.append("\"\r\n\r\n").append(fields[i + 1]).append("\r\n");
		body.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"").append(fileField)
			.append("\"; filename=\"").append(fileName).append("\"\r\nContent-Type: text/plain\r\n\r\n").append(content)
			.append("\r\n--").append(boundary).append("--\r\n");
		return browser.send(HttpRequest.newBuilder(URI.create(url(path)))
			.header("Content-Type", "multipart/form-data; boundary=" + boundary)
			.POST(HttpRequest.BodyPublishers.ofString(body.toString())).build(), HttpResponse.BodyHandlers.ofString());
	}
}
