// Stand-in for the page renderer (oracle.cabo.ui): where a UI tree is rendered.
package oracle.cabo.ui;

import java.io.Writer;

public interface RenderingContext
{
	Writer getWriter();
}
