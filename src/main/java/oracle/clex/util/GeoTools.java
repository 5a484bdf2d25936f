package oracle.clex.util;

public class GeoTools{

	/**
	 * Multiply lat/long vals by this to get equivalent miles.
	 */
	private static double mileToDegreeConversion = 69.0491098819;
	/**
	 * Multiply lat/long vals by this to get equivalent km.
	 */
	private static float kmToDegreeConversion = 111.1f;

	/**
	 * Returns a value that can be added and subtracted from
	 * a given latitude to get the given radius, in miles,
	 * around that location. A degree of longitude is shorter away
	 * from the equator, so on the longitude axis the value is to be
	 * divided by the cosine of the latitude.
	 * @param mileDistance The miles around the axis that
	 * should be included.
	 * @return The distance represented in degrees of the axis.
	 */
	public static double getDistanceFromMile(float mileDistance) {
		// Example: 10 miles gives about 0.1448 degrees. The same factor is applied whichever axis
		// the result is used on.
		return mileDistance/mileToDegreeConversion;
	}

	/**
	 * Returns a value that can be added and subtracted from
	 * a given latitude to get the given radius, in kilometers,
	 * around that location. On the longitude axis the value is to be
	 * divided by the cosine of the latitude.
	 * @param kmDistance The kilometers around the axis that
	 * should be included.
	 * @return The distance represented in degrees of the axis.
	 */
	public static double getDistanceFromKM(float kmDistance) {
		// Both operands are float, so the division runs in float precision before the result
		// widens to double.
		return kmDistance/kmToDegreeConversion;
	}

}
