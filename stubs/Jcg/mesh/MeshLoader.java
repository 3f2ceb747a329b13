// Stand-in for the outside mesh library (not to be had): reads a polygon mesh from an OFF file.
package Jcg.mesh;

import java.io.File;
import java.io.UncheckedIOException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Scanner;

import Jcg.geometry.Point_3;
import Jcg.polyhedron.Face;
import Jcg.polyhedron.Halfedge;
import Jcg.polyhedron.Polyhedron_3;
import Jcg.polyhedron.Vertex;

public class MeshLoader {

	public static Polyhedron_3<Point_3> getSurfaceMesh(String filename) {
		Polyhedron_3<Point_3> mesh = new Polyhedron_3<Point_3>();
		try (Scanner in = new Scanner(new File(filename)).useLocale(Locale.US)) {
			if (!in.next().equals("OFF")) throw new IOException("not an OFF file: " + filename);
			int nV = in.nextInt(), nF = in.nextInt();
			in.nextInt();
			for (int i = 0; i < nV; i++) {
				Vertex<Point_3> v = new Vertex<Point_3>();
				v.index = i;
				v.point = new Point_3(in.nextDouble(), in.nextDouble(), in.nextDouble());
				mesh.vertices.add(v);
			}
			// halfedges by their end vertices, to link opposites
			HashMap<Long, Halfedge<Point_3>> byEnds = new HashMap<Long, Halfedge<Point_3>>();
			for (int i = 0; i < nF; i++) {
				Face<Point_3> f = new Face<Point_3>();
				f.index = i;
				mesh.facets.add(f);
				int k = in.nextInt();
				int[] ids = new int[k];
				for (int j = 0; j < k; j++) ids[j] = in.nextInt();
				int first = mesh.halfedges.size();
				for (int j = 0; j < k; j++) {
					Halfedge<Point_3> e = new Halfedge<Point_3>();
					e.index = mesh.halfedges.size();
					e.face = f;
					e.vertex = mesh.vertices.get(ids[(j+1)%k]);
					mesh.vertices.get(ids[j]).halfedge = e;
					mesh.halfedges.add(e);
					byEnds.put((long) ids[j] * nV + ids[(j+1)%k], e);
					Halfedge<Point_3> o = byEnds.get((long) ids[(j+1)%k] * nV + ids[j]);
					if (o != null) { e.opposite = o; o.opposite = e; }
				}
				for (int j = 0; j < k; j++) mesh.halfedges.get(first+j).next = mesh.halfedges.get(first+(j+1)%k);
				f.edge = mesh.halfedges.get(first+k-1);	// the halfedge pointing to the first vertex
			}
		}
		catch (IOException ex) { throw new UncheckedIOException(ex); }
		return mesh;
	}
}
