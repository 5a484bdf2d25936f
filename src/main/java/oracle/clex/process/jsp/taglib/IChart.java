/*
 * Declares two bar chart builders that turn a string table into a String, plus an image path.
 */
package oracle.clex.process.jsp.taglib;

public interface IChart {

		public String Create2DStackBarChart(String[][] data); 
		public String Create2DBarChart(String[][] data); 
		public void setPathForImages(String pathForImages);
		public String getPathForImages();

}
