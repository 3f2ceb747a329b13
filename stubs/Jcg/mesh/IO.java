// Stand-in for the outside mesh library (not to be had): writes a polygon mesh to an OFF file.
package Jcg.mesh;

import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.io.UncheckedIOException;

import Jcg.geometry.Point_3;
import Jcg.polyhedron.Face;
import Jcg.polyhedron.Halfedge;
import Jcg.polyhedron.Polyhedron_3;
import Jcg.polyhedron.Vertex;

public class IO {

	public static void writePolyedronToOFF(Polyhedron_3<Point_3> mesh, String filename) {
		try (PrintWriter out = new PrintWriter(filename)) {
			out.println("OFF");
			out.println(mesh.sizeOfVertices() + " " + mesh.facets.size() + " 0");
			for (Vertex<Point_3> v: mesh.vertices) {
				Point_3 p = v.getPoint();
				out.println(p.x + " " + p.y + " " + p.z);
			}
			for (Face<Point_3> f: mesh.facets) {
				String line = "";
				int k = 0;
				Halfedge<Point_3> e = f.getEdge();
				do {
					line += " " + e.getVertex().index;
					k++;
					e = e.getNext();
				} while (e != f.getEdge());
				out.println(k + line);
			}
		}
		catch (FileNotFoundException ex) { throw new UncheckedIOException(ex); }
	}
}
