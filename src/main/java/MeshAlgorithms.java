import Jcg.polyhedron.Polyhedron_3;

/**
 * Algorithms on the combinatorics of a mesh.
 */
public class MeshAlgorithms {

	/**
	 * Set the index of each vertex, halfedge and face to its position in its list.
	 */
	public static void resetMeshIndices(Polyhedron_3<?> mesh) {
		for (int i = 0; i < mesh.vertices.size(); i++) mesh.vertices.get(i).index = i;
		for (int i = 0; i < mesh.halfedges.size(); i++) mesh.halfedges.get(i).index = i;
		for (int i = 0; i < mesh.facets.size(); i++) mesh.facets.get(i).index = i;
	}
}
