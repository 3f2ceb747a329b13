package Jcg.schnyderwoods;

import Jcg.geometry.Point_3;
import Jcg.polyhedron.Halfedge;
import Jcg.polyhedron.Polyhedron_3;
import Jcg.polyhedron.Vertex;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Schnyder wood of a planar triangulation, computed by a shelling from v0.
 * The outer face is the face of the opposite of the root edge; v0, v1, v2 are ccw.
 */
public class PlanarTriSchnyderWood {

	public Polyhedron_3<Point_3> polyhedron;
	public Vertex v0, v1, v2;
	public Halfedge rootEdge;
	/** color of the edge of each halfedge, -1 on the outer edges */
	public int[] edgeColor;
	/** true on the halfedge from child to parent */
	public boolean[] isWellOriented;
	/** vertices already removed by the shelling */
	protected boolean[] taken;

	public PlanarTriSchnyderWood(Polyhedron_3 m, Halfedge root) {
		this.polyhedron = m;
		this.rootEdge = root;
		this.v0 = root.getVertex();
		this.v2 = root.getOpposite().getVertex();
		this.v1 = root.getOpposite().getNext().getVertex();
		this.edgeColor = new int[m.sizeOfHalfedges()];
		Arrays.fill(edgeColor, -1);
		this.isWellOriented = new boolean[m.sizeOfHalfedges()];
	}

	/**
	 * Compute the minimal Schnyder wood: the shelling always removes the leftmost free vertex.
	 */
	public void performTraversal() {
		shelling();
	}

	/**
	 * Remove the vertices one by one from the boundary path v1 ... v2, starting with v0.
	 */
	protected void shelling() {
		taken = new boolean[polyhedron.sizeOfVertices()];
		boolean[] onBoundary = new boolean[taken.length];
		List<Vertex> boundary = new ArrayList<Vertex>(Arrays.asList(v1, v0, v2));
		for (Vertex v: boundary) onBoundary[v.index] = true;

		while (boundary.size() > 2) {
			// free vertices: no chord on the boundary
			List<Vertex> free = new ArrayList<Vertex>();
			for (Vertex x: boundary.subList(1, boundary.size()-1)) {
				int neighboursOnBoundary = 0;
				for (Halfedge e: outgoing(x))
					if (onBoundary[e.getVertex().index]) neighboursOnBoundary++;
				if (neighboursOnBoundary == 2) free.add(x);
			}
			Vertex x = chooseVertex(free);
			int i = boundary.indexOf(x);
			Vertex a = boundary.get(i-1), b = boundary.get(i+1);
			boundary.remove(i);
			onBoundary[x.index] = false;
			taken[x.index] = true;

			Halfedge e = null;
			for (Halfedge h: outgoing(x)) if (h.getVertex() == a) e = h;
			if (x != v0) setColor(e, 1);
			// the neighbours ccw from a to b replace x on the boundary
			for (e = ccw(e); e.getVertex() != b; e = ccw(e)) {
				setColor(e.getOpposite(), 0);
				boundary.add(i++, e.getVertex());
				onBoundary[e.getVertex().index] = true;
			}
			if (x != v0) setColor(e, 2);
		}
	}

	/**
	 * Choose the vertex to remove among the free ones, given from left to right.
	 */
	protected Vertex chooseVertex(List<Vertex> free) {
		return free.get(0);
	}

	/** the halfedges leaving v, in ccw order */
	static List<Halfedge> outgoing(Vertex v) {
		return v.getOutgoingHalfedges();
	}

	/** the next outgoing halfedge ccw around its origin */
	static Halfedge ccw(Halfedge e) {
		return e.getNext().getNext().getOpposite();
	}

	/** color the edge of e, oriented as e */
	void setColor(Halfedge e, int color) {
		edgeColor[e.index] = color;
		edgeColor[e.getOpposite().index] = color;
		isWellOriented[e.index] = true;
		isWellOriented[e.getOpposite().index] = false;
	}

	boolean isInnerFace(Halfedge e) {
		return e.getFace() != rootEdge.getOpposite().getFace();
	}

	public boolean isCCWOriented(Halfedge e) {
		return isInnerFace(e) && isWellOriented[e.index] && isWellOriented[e.getNext().index]
				&& isWellOriented[e.getNext().getNext().index];
	}

	public boolean isCWOriented(Halfedge e) {
		return isInnerFace(e) && isWellOriented[e.getOpposite().index] && isWellOriented[e.getNext().getOpposite().index]
				&& isWellOriented[e.getNext().getNext().getOpposite().index];
	}

	/**
	 * Reverse a ccw oriented face: each of its edges turns and takes the next color.
	 * @return true if the face was ccw oriented
	 */
	public boolean reverseCCWTriangle(Halfedge e) {
		if (!isCCWOriented(e)) return false;
		for (int i = 0; i < 3; i++, e = e.getNext())
			setColor(e.getOpposite(), (edgeColor[e.index]+1)%3);
		return true;
	}

	/** max - min of the incoming edge counts of the three colors of an inner vertex */
	int defect(Vertex v) {
		int[] in = new int[3];
		for (Halfedge e: outgoing(v))
			if (isWellOriented[e.getOpposite().index]) in[edgeColor[e.index]]++;
		return Math.max(in[0], Math.max(in[1], in[2])) - Math.min(in[0], Math.min(in[1], in[2]));
	}

	/** the inner vertices */
	List<Vertex> innerVertices() {
		List<Vertex> result = new ArrayList<Vertex>();
		for (Vertex v: polyhedron.vertices)
			if (v != v0 && v != v1 && v != v2) result.add(v);
		return result;
	}

	/**
	 * Share of inner vertices with defect k.
	 */
	public double countDefect(int k) {
		List<Vertex> inner = innerVertices();
		int count = 0;
		for (Vertex v: inner) if (defect(v) == k) count++;
		return count / (double) inner.size();
	}

	public double countAverageDefect() {
		List<Vertex> inner = innerVertices();
		double sum = 0;
		for (Vertex v: inner) sum += defect(v);
		return sum / inner.size();
	}
}
