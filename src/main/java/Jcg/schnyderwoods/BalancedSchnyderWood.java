package Jcg.schnyderwoods;

import Jcg.polyhedron.Halfedge;
import Jcg.polyhedron.Polyhedron_3;
import Jcg.polyhedron.Vertex;

import java.util.List;

/**
 * Schnyder wood whose shelling chooses the vertices so that each gets about a third of its
 * incoming edges in each color.
 */
public class BalancedSchnyderWood extends PlanarTriSchnyderWood {

	double shift;

	public BalancedSchnyderWood(Polyhedron_3 m, Halfedge root) {
		super(m, root);
	}

	public void performTraversal() {
		performRetardedTraversal(0);
	}

	/**
	 * Shelling that delays a vertex until it gets few enough incoming edges of color 0.
	 * @param shift		how much fewer than a third of its incoming edges
	 */
	public void performRetardedTraversal(double shift) {
		this.shift = shift;
		shelling();
	}

	/**
	 * The leftmost ready free vertex, else the one whose color 0 excess is smallest.
	 */
	protected Vertex chooseVertex(List<Vertex> free) {
		Vertex best = null;
		double bestExcess = Double.MAX_VALUE;
		for (Vertex x: free) {
			List<Halfedge> edges = outgoing(x);
			// incoming edges of color 0 if x is taken now
			int k = -2;
			for (Halfedge e: edges) if (!taken[e.getVertex().index]) k++;
			double excess = k - (edges.size() - 3) / 3.0;
			if (excess <= -shift) return x;
			if (excess < bestExcess) { best = x; bestExcess = excess; }
		}
		return best;
	}
}
