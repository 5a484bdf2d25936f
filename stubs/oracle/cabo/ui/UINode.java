// Stand-in for the page renderer (oracle.cabo.ui): a node of a page's UI tree.
package oracle.cabo.ui;

public interface UINode
{
	void render(RenderingContext context) throws java.io.IOException;
}
