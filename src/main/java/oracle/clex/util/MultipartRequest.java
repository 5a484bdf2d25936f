package oracle.clex.util;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;

/**
 * A parsed multipart/form-data request: its plain fields, and its files saved into a directory.
 */
public class MultipartRequest
{
	protected Hashtable parameters = new Hashtable();
	protected Hashtable files = new Hashtable();

	/**
	 * Parses the request and saves each uploaded file into saveDirectory.
	 * @param request a multipart/form-data request
	 * @param saveDirectory where the files go
	 * @param maxPostSize the largest body accepted, in bytes
	 * @throws Exception when the body is larger than maxPostSize or cannot be read
	 */
	public MultipartRequest(HttpServletRequest request, String saveDirectory, int maxPostSize) throws Exception
	{
		ServletFileUpload upload = new ServletFileUpload(new DiskFileItemFactory());
		upload.setSizeMax(maxPostSize);
		Iterator items = upload.parseRequest(request).iterator();
		while (items.hasNext())
		{
			FileItem item = (FileItem) items.next();
			if (item.isFormField())
			{
				if (!parameters.containsKey(item.getFieldName()))
					parameters.put(item.getFieldName(), item.getString());
			}
			else if (item.getName() != null && item.getName().length() > 0)
			{
				String fileName = new File(item.getName()).getName();
				item.write(new File(saveDirectory, fileName));
				files.put(item.getFieldName(), fileName);
			}
			// An empty file field is an empty field, which clears its info as an empty text field does.
			else if (!parameters.containsKey(item.getFieldName()))
				parameters.put(item.getFieldName(), "");
		}
	}

	/** @return the first value of the named field, or null */
	public String getParameter(String name)
	{
		return (String) parameters.get(name);
	}

	/** @return the name under which the file of the named field was saved, or null */
	public String getFilesystemName(String fieldName)
	{
		return (String) files.get(fieldName);
	}

	/** @return the names of the fields that carried a file */
	public Enumeration getFileNames()
	{
		return files.keys();
	}
}
