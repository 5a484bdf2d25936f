/*
 * Relays each servlet request to a configured target server over a plain or TLS socket, writing
 * the request line, headers and any POST body by hand, then parsing the target's status line and
 * headers onto the servlet response and streaming the rest back. init validates and normalises the
 * shared target field, which service reads on every request and setTarget can replace. The request
 * is sent as HTTP/1.0 without keep-alive so the target closes the connection after responding, and
 * that end of stream is what ends the body copy.
 */
package oracle.clex.util.http;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.Socket;
import java.net.URL;
import java.util.Enumeration;
import java.util.List;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletInputStream;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.cle.util.CLEUtil;
import oracle.cle.util.SimpleDate;

/** Acts as HTTP Proxy, relaying a client request to a different target server
 * over a raw socket and copying the target's response back to the client
 * as if it came from the proxy itself.
 */
public class ProxyServlet
  extends HttpServlet
{

  /** Holds the URL to relay requests to. */
  private String target				= null;

  /** Flag for outputting debugging statements. */
  private boolean DEBUG;

  /**
   * Name of the init parameter holding the target URL; init's prefix check admits both http and
   * https values.
   */
  protected static final String TARGET_INIT_PARAM = "target";
  
  // system property naming the protocol handler package used for https

  private static final String HTTPS_PROP_KEY = "java.protocol.handler.pkgs";
  private static final String HTTPS_PROP_VALUE = "com.sun.net.ssl.internal.www.protocol";
  
  public void init( ServletConfig sc )
    throws ServletException
  {
    super.init( sc );
    target = sc.getInitParameter( TARGET_INIT_PARAM );
    if (target == null || !target.startsWith("http")) 
    {
      throw new ServletException(
      SimpleDate.timeStamp()+": Error Initializing "+
      CLEUtil.getUnqualifiedClassName(this)+": "+
      "target URL is either null or does not specify an HTTP protocol.  "+
      "Please check servlet init parameters.");
    }
    if ( target.endsWith("/") )
      target = target.substring( 0, target.length() - 1 );
    try
    {
      // Any value other than "true" (case ignored), including a missing parameter, leaves DEBUG
      // false.
      DEBUG = new Boolean( sc.getInitParameter( "DEBUG" ) ).booleanValue();
      debug( "DEBUG turned on" );
    }
    catch (Exception e)
      { System.err.println( "DEBUG init parameter must have value true or false" ); }
    
    // System properties are JVM-wide, so this setting reaches beyond this servlet.
    if (!HTTPS_PROP_VALUE.equals(System.getProperty(HTTPS_PROP_KEY)))
      System.setProperty(HTTPS_PROP_KEY,HTTPS_PROP_VALUE);
  }  
  
  /** Return current target to which requests are relayed. */
  public String getTarget()
  {
    return target;
  }
  
  /** Set the target of this proxy */
  protected void setTarget( String aStringURL )
  {
    // Skips init's prefix check and slash trimming; a null target makes service relay to the
    // request URI instead.
    target = aStringURL;
  }
  
  /**
   * Keeps a header name or value from spilling onto extra lines of the raw request written to the
   * socket.
   */
  private String stripLineBreaks( String s )
  {
    return s.replace( "\r", "" ).replace( "\n", "" );
  }
  
  /**
   * HTTP lines end in CR LF whatever the platform line separator, which println would use.
   */
  private void printEOL( PrintStream ps )
  {
    ps.write( '\r' );
    ps.write( '\n' );
  }
  
  public void service( HttpServletRequest request, HttpServletResponse response )
    throws IOException, ServletException
  {
    // Set only when DEBUG is on; the elapsed time is printed solely through debug, which prints
    // nothing otherwise.
    long tStamp = 0;
    String targetURL = null;
    int BOS_SIZE = 100;
    Socket socket = null;
    try
    {
      if ( DEBUG )
        tStamp = System.currentTimeMillis();
      byte[] aByteArray = new byte[4096]; // one memory page on many systems
      // Precondition: new URL below accepts this only if the request URI is an absolute URL with a
      // scheme.
      if ( target == null )
      {
        if ( request.getQueryString() != null )
          targetURL = request.getRequestURI() + "?" + request.getQueryString();
        else
        {
          try
          {
            targetURL = request.getRequestURI();
          }
          catch (Exception joe ) { System.err.println( joe.getMessage() ); joe.printStackTrace(); }
        }
      }
      else
      {
        if ( request.getQueryString() != null )
          targetURL = target + "?" + request.getQueryString();
        else
          targetURL = target;
      }
      
      debug(Thread.currentThread().getName()+" begin processing request for : "+targetURL);
      
      // normalize the scheme to https if appropriate (https: -but not http:)
      boolean https = false;
      if (targetURL.startsWith("https"))
      {
        https = true;
        targetURL = "https"+targetURL.substring(5);
      }
      
      URL url = new URL( targetURL );
      String host = url.getHost();
      int port = url.getPort();
      // A URL without an explicit port yields -1, so the scheme's default port is used.
      if ( port == -1 )
        port = https ? 443 : 80;
      if ( https )
      {
        SSLSocket sslSocket = (SSLSocket) SSLSocketFactory.getDefault().createSocket( host, port );
        SSLParameters sslParams = sslSocket.getSSLParameters();
        // Makes the TLS handshake check the server certificate against the host name.
        sslParams.setEndpointIdentificationAlgorithm( "HTTPS" );
        sslSocket.setSSLParameters( sslParams );
        socket = sslSocket;
      }
      else
        socket = new Socket( host, port );
      BufferedOutputStream bos = new BufferedOutputStream(socket.getOutputStream());
      PrintStream printstream = new PrintStream( bos );
    
      DataInputStream dis = new DataInputStream( new BufferedInputStream( socket.getInputStream(), BOS_SIZE ) );
      
      String requestMethod = request.getMethod();
      String file = url.getFile();
      String requestProtocol = request.getProtocol();
      // HTTP/1.0 keeps the target from answering with chunked encoding and makes it close the
      // connection after the response.
      if ( "HTTP/1.1".equals( requestProtocol) )
        requestProtocol = "HTTP/1.0";
      // url.getFile() supplies path plus query for the request line.
      String proxyRequest = requestMethod + " " + file + " " + requestProtocol;
      debug( "Printing to target: " + proxyRequest );
      printstream.print( proxyRequest );
      printEOL(printstream);
      printstream.flush();
    
      String requestHeaderName = null;
      String requestHeader = null;
      Enumeration enumeration = request.getHeaderNames();
      while( enumeration.hasMoreElements() )
      {
        requestHeaderName = (String) enumeration.nextElement();
        requestHeader = request.getHeader(requestHeaderName);
        debug( "Request Header: " + requestHeaderName + ", " + requestHeader );
        // A header without a value ends the loop, so headers after it are not sent.
        if (requestHeader == null) break;
        if ( "connection".equalsIgnoreCase( requestHeaderName ) &&
             "keep-alive".equalsIgnoreCase( requestHeader ) )
        {
          // Not relayed: the body is read until the target closes the connection.
        }
        else if ( "host".equalsIgnoreCase( requestHeaderName ) )
        {
          // The target is asked under its own name, not the proxy's.
          printstream.print( "Host: " + url.getAuthority() );
          printEOL(printstream);
        }
        else
        {
          printstream.print( stripLineBreaks( requestHeaderName ) + ": " + stripLineBreaks( requestHeader ) );
          printEOL(printstream);
        }
      }
      // The blank line ends the header block; the target reads no body before it.
      printEOL(printstream);
      
      // Only POST bodies are copied, until Content-Length bytes have been sent or the client
      // stream ends; an unknown length (-1) sends no body.
      if ( requestMethod.equals( "POST" ) )
      {
        ServletInputStream sis = request.getInputStream();
        int contentLength = request.getContentLength();
        if ( contentLength > 0 )
        {
          int bytesRead;
          while ( contentLength > 0 )
          {
            bytesRead = sis.read( aByteArray );
            if ( bytesRead < 0 )
              break;
            bos.write( aByteArray, 0, bytesRead );
            contentLength -= bytesRead;
          }
        }
      }
      // Flushed before reading so the whole request reaches the target while this thread blocks on
      // the reply.
      bos.flush();
    
      ServletOutputStream outputStream = response.getOutputStream();
      String dataLine = dis.readLine();
      if ( dataLine != null )
      {
        // If the second token is, e.g., "404", the client gets status 404; the reason text is only
        // logged.
        List dataList = CLEUtil.parseTokens( dataLine, " " );
        Object[] dataArray = dataList.toArray();
	try
        {
          int status = Integer.parseInt( (String) dataArray[1] );
          String statusMesg = "";
          for ( int dataIndex = 2; dataIndex < dataArray.length; dataIndex++ )
            statusMesg += (String) dataArray[dataIndex];
          debug( "Setting status: " + status + ", " + statusMesg );
          response.setStatus( status );
        }
        catch (Exception serverErrorException) // illegal status code? server error.
        {
          // A missing or non-numeric code becomes 500, yet the headers and body are still relayed.
          response.setStatus( HttpServletResponse.SC_INTERNAL_SERVER_ERROR );
        }
        // Headers are read up to the blank line or end of stream, split at the first colon and
        // trimmed; the target's Connection header is not passed to the client.
        while (( dataLine = dis.readLine() ) != null && dataLine.length() > 0)
        {
          String[] dataLineSubstring = new String[2];
          dataLineSubstring[0] = dataLine.substring( 0 , dataLine.indexOf( ':' ));
          dataLineSubstring[1] = dataLine.substring( dataLine.indexOf( ':' ) + 1 );
          dataLineSubstring[0] = dataLineSubstring[0].trim();
          dataLineSubstring[1] = dataLineSubstring[1].trim();
          if ( !dataLineSubstring[0].equalsIgnoreCase( "connection" ) )
          {
            debug( "Setting Reponse Header: " + dataLineSubstring[0] + ", " + dataLineSubstring[1] );
            response.addHeader( dataLineSubstring[0], dataLineSubstring[1] );
          }
        }
      }
    
      // The body is copied raw until end of stream; a read error stops the copy after status and
      // headers are already set.
      while ( true )
      {
        int disReadReturn;
        try
        {
          disReadReturn = dis.read( aByteArray, 0, aByteArray.length );
          debug( "Reading:\n" + new String(aByteArray));
          debug( "Read   : " + aByteArray.length );
        }
        catch (IOException ioException) 
        { 
          debug( ioException.getMessage() );
          ioException.printStackTrace();
          break; 
        }
        if ( disReadReturn < 0 )
          break;
        debug( "Writing: " + aByteArray );
        // Only the bytes actually read in this pass are written, not the whole buffer.
        outputStream.write( aByteArray, 0, disReadReturn );
      }
    
      try 
      { 
        outputStream.flush(); 
      } 
      catch (Exception e2) 
        { }
       
      try 
      { 
        // The socket is closed again in the finally block whether or not this succeeds.
        dis.close(); 
      } 
      catch (IOException ioException3) 
        { }
    }
    finally
    {
      // Closed on every path, also when copying fails part way.
      if ( socket != null )
        socket.close();
      debug(Thread.currentThread().getName()+" end processing request for : "+targetURL+" took "+ (new Long(System.currentTimeMillis()-tStamp)).toString() +" millis");
    }
  }
  
  /**
   * Messages go to standard error with a timestamp and class name, only when DEBUG is on.
   */
  public void debug( String text )
  {
    if ( DEBUG )
    {
      String classname = CLEUtil.getUnqualifiedClassName(this);
      System.err.println( SimpleDate.dateTimeStamp()+": "+classname+": "+text );
    }
  }
}
