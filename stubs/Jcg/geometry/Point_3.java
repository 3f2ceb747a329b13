// Stand-in for the outside mesh library (not to be had): a point in 3D.
package Jcg.geometry;

public class Point_3 implements Point_ {
	public double x, y, z;

	public Point_3(double x, double y, double z) {
		this.x = x; this.y = y; this.z = z;
	}
}
