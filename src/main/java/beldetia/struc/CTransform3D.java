package beldetia.struc;

/**
 * A linear transformation of three dimensional points: a rotation with a uniform scale. A new
 * transform is the identity.
 */
public class CTransform3D {

	private double[][] m = {{1, 0, 0}, {0, 1, 0}, {0, 0, 1}};

	/**
	 * Turns the transform by angle radians about the screen axis 0 (x), 1 (y) or 2 (z).
	 */
	public void rotate(int axis, double angle) {
		// a and b are the other two axes in cyclic order: axis 1 gives a = 2 and b = 0.
		int a = (axis + 1) % 3;
		int b = (axis + 2) % 3;
		double c = Math.cos(angle);
		double s = Math.sin(angle);
		// Mixing rows multiplies the rotation from the left, so it turns about the screen axes,
		// not the model axes.
		for (int j = 0; j < 3; j++) {
			// u is kept because m[a][j] is overwritten before m[b][j] is worked out from it.
			double u = m[a][j];
			m[a][j] = c * u - s * m[b][j];
			m[b][j] = s * u + c * m[b][j];
		}
	}

	public double getScale() {
		// The length of the first column, which is the scale for a rotation with a uniform scale;
		// the identity gives 1.
		return Math.sqrt(m[0][0] * m[0][0] + m[1][0] * m[1][0] + m[2][0] * m[2][0]);
	}

	/**
	 * Sets the magnification, keeping the rotation.
	 */
	public void setScale(double scale) {
		// Example: from scale 1, setScale(2) doubles every entry.
		double factor = scale / getScale();
		for (double[] row : m) {
			for (int j = 0; j < 3; j++) {
				row[j] *= factor;
			}
		}
	}

	/**
	 * Transforms the point in place.
	 */
	public void transform(DPoint3 p) {
		// Copies are taken first because p.x is overwritten before p.y and p.z need it.
		double x = p.x, y = p.y, z = p.z;
		p.x = m[0][0] * x + m[0][1] * y + m[0][2] * z;
		p.y = m[1][0] * x + m[1][1] * y + m[1][2] * z;
		p.z = m[2][0] * x + m[2][1] * y + m[2][2] * z;
	}
}
