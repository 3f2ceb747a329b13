// Stand-in for the outside mesh library (not to be had): a mesh vertex.
package Jcg.polyhedron;

import java.util.ArrayList;
import java.util.List;

import Jcg.geometry.Point_;

public class Vertex<X extends Point_> {
	public int index, tag;
	public X point;
	public Halfedge<X> halfedge;	// one halfedge leaving the vertex

	public void setPoint(X p) { point = p; }

	public X getPoint() { return point; }

	/** The halfedges leaving the vertex, in ccw order. */
	public List<Halfedge> getOutgoingHalfedges() {
		List<Halfedge> result = new ArrayList<Halfedge>();
		Halfedge<X> e = halfedge;
		do {
			result.add(e);
			e = e.next.next.opposite;
		} while (e != halfedge);
		return result;
	}
}
