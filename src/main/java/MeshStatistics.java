import Jcg.polyhedron.Halfedge;
import Jcg.polyhedron.Polyhedron_3;
import Jcg.polyhedron.Vertex;

import java.util.Arrays;
import java.util.LinkedList;

/**
 * Statistics on the graph of a mesh: vertex degrees and diameter.
 */
public class MeshStatistics {

	Polyhedron_3<?> polyhedron;

	public MeshStatistics(Polyhedron_3<?> polyhedron) {
		this.polyhedron = polyhedron;
	}

	/**
	 * Print the share of vertices of degree d.
	 */
	public void statsVertexDegree(Polyhedron_3<?> mesh, int d) {
		int count = 0;
		for (Vertex<?> v: mesh.vertices)
			if (v.getOutgoingHalfedges().size() == d) count++;
		System.out.println("vertices of degree " + d + ": " + count + " of " + mesh.sizeOfVertices() + " (" + count / (double) mesh.sizeOfVertices() + ")");
	}

	/**
	 * The largest BFS eccentricity (in edges) from k source vertices, all of them when fewer.
	 */
	public static int approximatedDiameter(Polyhedron_3<?> mesh, int k) {
		int result = 0;
		for (int i = 0; i < Math.min(k, mesh.sizeOfVertices()); i++)
			result = Math.max(result, eccentricity(mesh, mesh.vertices.get(i)));
		return result;
	}

	/**
	 * The graph diameter: BFS from every vertex.
	 */
	public double diameter() {
		return approximatedDiameter(polyhedron, polyhedron.sizeOfVertices());
	}

	static int eccentricity(Polyhedron_3<?> mesh, Vertex<?> source) {
		int[] distance = new int[mesh.sizeOfVertices()];
		Arrays.fill(distance, -1);
		distance[source.index] = 0;
		LinkedList<Vertex<?>> queue = new LinkedList<Vertex<?>>();
		queue.add(source);
		int max = 0;
		while (!queue.isEmpty()) {
			Vertex<?> v = queue.poll();
			max = distance[v.index];
			for (Halfedge e: v.getOutgoingHalfedges()) {
				Vertex u = e.getVertex();
				if (distance[u.index] < 0) { distance[u.index] = max + 1; queue.add(u); }
			}
		}
		return max;
	}
}
