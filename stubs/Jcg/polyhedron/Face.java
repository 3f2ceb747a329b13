// Stand-in for the outside mesh library (not to be had): a mesh face.
package Jcg.polyhedron;

import Jcg.geometry.Point_;

public class Face<X extends Point_> {
	public int index, tag;
	public Halfedge<X> edge;

	public Halfedge<X> getEdge() { return edge; }
}
