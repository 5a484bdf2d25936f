/*
 * Reads a file by path, then gives its cells by row and column as numbers or text.
 */
package oracle.clex.process.jsp.taglib;

public interface ISpreadsheet
{
	public double getNumber(int row, int column);
	public String getText(int row, int column);
	public int readFile(String path);
	
}
