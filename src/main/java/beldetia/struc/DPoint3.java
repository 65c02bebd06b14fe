package beldetia.struc;

/**
 * A point or vector in three dimensions.
 */
public class DPoint3 {

	public double x, y, z;

	public DPoint3() {
	}

	public DPoint3(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/**
	 * Copies the values; the two points stay separate objects.
	 */
	public void set(DPoint3 p) {
		x = p.x;
		y = p.y;
		z = p.z;
	}
}
