/*
 * Renders a Polyhedron_3 through a PApplet. updateScaleFactor() fits the bounding box to the
 * window, and draw() fills faces and strokes edges with colors chosen by their tags. During each
 * draw it also records every vertex's screen position. selectVertexOnScreen() picks from those
 * stored positions, so it only works after at least one draw, and it picks against the last frame
 * drawn.
 */
import Jcg.geometry.Point_3;
import Jcg.polyhedron.Face;
import Jcg.polyhedron.Halfedge;
import Jcg.polyhedron.Polyhedron_3;
import Jcg.polyhedron.Vertex;

import processing.core.PApplet;

/**
 * Draws a triangle mesh in a Processing window: faces filled by tag, edges colored by tag.
 */
public class SurfaceMeshRendering {

	PApplet view;
	Polyhedron_3<Point_3> mesh;
	public double scaleFactor = 1;
	/** screen coordinates of the vertices in the last frame */
	float[] screenX, screenY;
	int selectedVertex = -1;

	public SurfaceMeshRendering(PApplet view, Polyhedron_3<Point_3> mesh) {
		this.view = view;
		this.mesh = mesh;
	}

	/**
	 * Make the bounding box of the mesh fit the window.
	 */
	public void updateScaleFactor() {
		double[] min = {Double.MAX_VALUE, Double.MAX_VALUE, Double.MAX_VALUE};
		double[] max = {-Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE};
		for (Vertex<Point_3> v: mesh.vertices) {
			double[] p = {v.getPoint().x, v.getPoint().y, v.getPoint().z};
			for (int i = 0; i < 3; i++) { min[i] = Math.min(min[i], p[i]); max[i] = Math.max(max[i], p[i]); }
		}
		// Only the longest box side counts, so the mesh keeps its proportions. For example, a side
		// of 2 in an 800x600 window gives a scale of 300.
		double side = Math.max(max[0]-min[0], Math.max(max[1]-min[1], max[2]-min[2]));
		scaleFactor = Math.min(view.width, view.height) / side;
	}

	/**
	 * Draw the mesh (type 0: flat faces).
	 */
	public void draw(int type) {
		view.noStroke();
		for (Face<Point_3> f: mesh.facets) {
			if (f.tag == 4) continue;	// the outer face
			if (f.tag == 1) view.fill(255, 190, 190);
			else if (f.tag == 2) view.fill(190, 190, 255);
			else if (f.tag == 3) view.fill(170, 170, 170);
			else view.fill(210, 210, 210);
			view.beginShape(PApplet.TRIANGLES);
			Halfedge<Point_3> e = f.getEdge();
			// Exactly three vertices are taken from each face's stored edge, so faces are assumed
			// to be triangles.
			for (int i = 0; i < 3; i++, e = e.getNext()) vertex(e.getVertex());
			view.endShape();
		}

		view.strokeWeight(2);
		// Every halfedge draws its edge, so each edge is drawn once per halfedge, and both
		// halfedges' tags paint the same line.
		for (Halfedge<Point_3> e: mesh.halfedges) {
			if (e.tag == 1) view.stroke(255, 0, 0);
			else if (e.tag == 2) view.stroke(0, 0, 255);
			else if (e.tag == 3) view.stroke(0, 0, 0);
			else view.stroke(150, 150, 150);
			Point_3 p = e.getVertex().getPoint(), q = e.getOpposite().getVertex().getPoint();
			view.line(x(p), y(p), z(p), x(q), y(q), z(q));
		}

		// The screen positions come from the current transform, which includes whatever the caller
		// applied before draw, such as ArcBall's matrix.
		screenX = new float[mesh.sizeOfVertices()];
		screenY = new float[mesh.sizeOfVertices()];
		for (Vertex<Point_3> v: mesh.vertices) {
			Point_3 p = v.getPoint();
			screenX[v.index] = view.screenX(x(p), y(p), z(p));
			screenY[v.index] = view.screenY(x(p), y(p), z(p));
		}
		if (selectedVertex >= 0) {
			Point_3 p = mesh.vertices.get(selectedVertex).getPoint();
			view.fill(0);
			view.text("v" + selectedVertex, x(p) + 5, y(p) - 5, z(p));
		}
	}

	/**
	 * All three axes use the same factor, which keeps the shape undistorted.
	 */
	float x(Point_3 p) { return (float) (p.x * scaleFactor); }

	float y(Point_3 p) { return (float) (p.y * scaleFactor); }

	float z(Point_3 p) { return (float) (p.z * scaleFactor); }

	void vertex(Vertex<Point_3> v) {
		Point_3 p = v.getPoint();
		view.vertex(x(p), y(p), z(p));
	}

	/**
	 * Select, print and show the vertex nearest to (x, y) on screen.
	 */
	public void selectVertexOnScreen(int x, int y) {
		// Before the first draw there are no screen positions to compare against.
		if (screenX == null) return;
		double best = Double.MAX_VALUE;
		for (int i = 0; i < screenX.length; i++) {
			// Squared distances are enough for finding the nearest vertex. Because the comparison
			// is strict, a tie keeps the lower index.
			double d = (screenX[i]-x)*(screenX[i]-x) + (screenY[i]-y)*(screenY[i]-y);
			if (d < best) { best = d; selectedVertex = i; }
		}
		System.out.println("selected vertex: v" + selectedVertex);
	}
}
