// Stand-in for the outside mesh library (not to be had): a halfedge mesh.
package Jcg.polyhedron;

import java.util.ArrayList;

import Jcg.geometry.Point_;

public class Polyhedron_3<X extends Point_> {
	public ArrayList<Vertex<X>> vertices = new ArrayList<Vertex<X>>();
	public ArrayList<Halfedge<X>> halfedges = new ArrayList<Halfedge<X>>();
	public ArrayList<Face<X>> facets = new ArrayList<Face<X>>();

	public int sizeOfVertices() { return vertices.size(); }

	public int sizeOfHalfedges() { return halfedges.size(); }
}
