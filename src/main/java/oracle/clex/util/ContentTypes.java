/*
 * MIME type strings as interface constants, implicitly public, static and final; the WML type also
 * names its ISO-8859-1 charset.
 */
package oracle.clex.util;

/**
   Encapsulates the Mime types
  */
  
public interface ContentTypes
{
	final String MULTIPARTFORMDATA= "multipart/form-data";
	final String TEXTHTML = "text/html";
	final String TEXTXML  = "text/xml";
	final String TEXTJSP  = "text/jsp";
	final String TEXTWML  = "text/vnd.wap.wml;charset=ISO-8859-1";
	final String APPPDF   = "application/pdf";
}
