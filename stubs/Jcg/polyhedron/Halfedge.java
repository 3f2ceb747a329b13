// Stand-in for the outside mesh library (not to be had): a halfedge, with its face on its left.
package Jcg.polyhedron;

import Jcg.geometry.Point_;

public class Halfedge<X extends Point_> {
	public int index, tag;
	public Halfedge<X> opposite, next;
	public Face<X> face;
	public Vertex<X> vertex;	// the vertex it points to

	public Halfedge<X> getOpposite() { return opposite; }

	public Halfedge<X> getNext() { return next; }

	public Face<X> getFace() { return face; }

	public Vertex<X> getVertex() { return vertex; }
}
