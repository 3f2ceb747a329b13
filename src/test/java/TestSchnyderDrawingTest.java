/*
 * Tests TestSchnyderDrawing on the 42-vertex sphere mesh, which is reloaded, reindexed and handed
 * to a fresh app before every test. press() drives the app as key presses would, and output()
 * captures what it prints. The Schnyder wood checks rebuild the sequence of edge labels around
 * each vertex and match it with a pattern. Other checks cover drawing orientation through
 * determinants, region counts against the flooded faces, and separators against every candidate
 * cycle.
 */
import static org.junit.Assert.*;

import Jcg.geometry.Point_3;
import Jcg.mesh.MeshLoader;
import Jcg.polyhedron.Face;
import Jcg.polyhedron.Halfedge;
import Jcg.polyhedron.Polyhedron_3;
import Jcg.polyhedron.Vertex;
import Jcg.schnyderwoods.PlanarTriSchnyderWood;
import Jcg.schnyderwoods.SchnyderDrawing;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;

public class TestSchnyderDrawingTest {

	static final String MESH = "data/sphere42.off";
	TestSchnyderDrawing app;
	Polyhedron_3<Point_3> mesh;

	@Before
	public void setUp() {
		mesh = MeshLoader.getSurfaceMesh(MESH);
		TestSchnyderDrawing.mesh = mesh;
		// The wood and drawing arrays are indexed by these numbers, so they must equal list
		// positions.
		MeshAlgorithms.resetMeshIndices(mesh);
		app = new TestSchnyderDrawing();
		app.meshRendering = new SurfaceMeshRendering(app, mesh);
	}

	/**
	 * This calls the handler directly; no window or event queue is involved.
	 */
	void press(char key) {
		app.key = key;
		app.keyPressed();
	}

	static String output(Runnable job) {
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// The finally block restores the console even if the job throws. The captured bytes are
		// decoded with the platform charset.
		System.setOut(new PrintStream(bytes));
		try { job.run(); }
		finally { System.setOut(out); }
		return bytes.toString();
	}

	/** ccw around each inner vertex: out 0, in 2s, out 1, in 0s, out 2, in 1s; edges at vi: in i */
	static void assertSchnyderWood(PlanarTriSchnyderWood sw) {
		Vertex[] outer = {sw.v0, sw.v1, sw.v2};
		for (Vertex v: sw.polyhedron.vertices) {
			List<String> around = new ArrayList<String>();
			for (Halfedge e: (List<Halfedge>) v.getOutgoingHalfedges()) {
				int c = sw.edgeColor[e.index];
				assertEquals(c, sw.edgeColor[e.getOpposite().index]);
				boolean out = sw.isWellOriented[e.index], in = sw.isWellOriented[e.getOpposite().index];
				assertFalse(in && out);
				// "?" marks a colored edge with no orientation; it then fails either pattern.
				around.add(c < 0 ? "-" : (out ? "O" : in ? "I" : "?") + c);
			}
			int i = Arrays.asList(outer).indexOf(v);
			// An outer vertex vi may only have uncolored edges or incoming edges of color i.
			if (i >= 0) assertTrue(String.join("", around).matches("(-|I" + i + ")*"));
			else {
				// The list is rotated to start at O0. Math.max keeps a missing O0 (index -1) from
				// rotating the list, so the match fails and the message shows the sequence.
				Collections.rotate(around, -Math.max(0, around.indexOf("O0")));
				// Each color must leave exactly once, ccw in order 0, 1, 2, with runs of incoming
				// colors 2, 0 and 1 between them. For example, "O0I2O1O2I1I1" matches.
				assertTrue(String.join("", around), String.join("", around).matches("O0(I2)*O1(I0)*O2(I1)*"));
			}
		}
	}

	int countCCWFaces(PlanarTriSchnyderWood sw) {
		int count = 0;
		for (Face f: sw.polyhedron.facets) if (sw.isCCWOriented(f.getEdge())) count++;
		return count;
	}

	@Test
	public void startWithWrongArgumentsPrintsErrorAndExits() throws Exception {
		// The bad cases are no arguments, and two arguments with an empty first one.
		String[][] wrong = {{}, {"", "3"}};
		for (String[] args: wrong) {
			List<String> command = new ArrayList<String>(Arrays.asList("java", "-cp", System.getProperty("java.class.path"), "TestSchnyderDrawing"));
			command.addAll(Arrays.asList(args));
			Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
			// The "\A" delimiter makes the whole stream one token.
			String printed = new Scanner(p.getInputStream()).useDelimiter("\\A").next();
			// Even a rejected command line must exit with status 0.
			assertEquals(0, p.waitFor());
			assertTrue(printed, printed.contains("Error: wrong arguments"));
		}
	}

	@Test
	public void saveMeshToOFFIsReadBack() throws Exception {
		File file = File.createTempFile("mesh", ".off");
		file.deleteOnExit();
		TestSchnyderDrawing.saveMeshToOFF(mesh, file.getPath());
		Polyhedron_3<Point_3> read = MeshLoader.getSurfaceMesh(file.getPath());
		assertEquals(mesh.sizeOfVertices(), read.sizeOfVertices());
		assertEquals(mesh.facets.size(), read.facets.size());
		for (int i = 0; i < mesh.sizeOfVertices(); i++) {
			Point_3 p = mesh.vertices.get(i).getPoint(), q = read.vertices.get(i).getPoint();
			// Coordinates are compared exactly, so writing and reading must round-trip each
			// double.
			assertTrue(p.x == q.x && p.y == q.y && p.z == q.z);
		}
		for (int i = 0; i < mesh.facets.size(); i++) {
			Halfedge e = mesh.facets.get(i).getEdge(), f = read.facets.get(i).getEdge();
			// Faces are walked in step from their stored edges, so both the vertex order and the
			// starting vertex must agree.
			for (int j = 0; j < 3; j++, e = e.getNext(), f = f.getNext()) assertEquals(e.getVertex().index, f.getVertex().index);
		}
	}

	@Test
	public void minimalAndBalancedWoodsAreSchnyderWoodsOnEveryRoot() {
		for (int seed = 0; seed < mesh.sizeOfHalfedges(); seed++) {
			TestSchnyderDrawing.seed = seed;
			press('m');
			assertSchnyderWood(app.sw);
			// The minimal wood must leave no inner face oriented ccw.
			assertEquals(0, countCCWFaces(app.sw));
			// Tags are color + 1: uncolored outer edges get 0 and colors 0 to 2 get 1 to 3, which
			// the renderer draws gray, red, blue and black.
			for (Halfedge e: mesh.halfedges) assertEquals(app.sw.edgeColor[e.index] + 1, e.tag);
			double minimalDefect = app.sw.countAverageDefect();

			press('b');
			assertSchnyderWood(app.sw);
			// On this mesh, balancing must strictly lower the average defect for every seed.
			assertTrue(app.sw.countAverageDefect() < minimalDefect);
		}
	}

	@Test
	public void reversingCCWTrianglesKeepsASchnyderWoodWithFewerCCWFaces() {
		TestSchnyderDrawing.seed = 5;
		press('b');
		int before = countCCWFaces(app.sw);
		String printed = output(() -> app.reverseCCWTriangles(1.0));
		assertSchnyderWood(app.sw);
		assertTrue(countCCWFaces(app.sw) < before);
		// The count printed must be the count after the reversals.
		assertTrue(printed.contains("ccw triangles: " + countCCWFaces(app.sw)));
	}

	@Test
	public void partialBalancedWoodHasDefectSharesSummingToOne() {
		app.computePartialBalancedSchnyderWood(5, 0.5);
		assertSchnyderWood(app.sw);
		double shares = 0, mean = 0;
		// A defect cannot exceed the vertex degree, so k up to n covers every share. The shares
		// then sum to 1 and their k-weighted sum is the average.
		for (int k = 0; k < mesh.sizeOfVertices(); k++) {
			shares += app.sw.countDefect(k);
			mean += k * app.sw.countDefect(k);
		}
		assertEquals(1, shares, 1e-9);
		assertEquals(app.sw.countAverageDefect(), mean, 1e-9);
		assertTrue(output(() -> app.benchmarkDefect(4, true, 0.5)).contains("Vertex defect3"));
	}

	@Test
	public void drawingKeyNeedsAWoodThenEmbedsAPlanarDrawing() {
		Point_3 p = mesh.vertices.get(7).getPoint();
		// Without a wood, 'D' must print an error and leave the vertex point objects untouched.
		assertTrue(output(() -> press('D')).contains("Error"));
		assertSame(p, mesh.vertices.get(7).getPoint());
		for (int seed = 0; seed < mesh.sizeOfHalfedges(); seed += 7) {
			TestSchnyderDrawing.seed = seed;
			press(seed % 2 == 0 ? 'b' : 'm');
			output(() -> press('D'));
			Face outer = app.sw.rootEdge.getOpposite().getFace();
			for (Face f: mesh.facets) {
				Halfedge e = f.getEdge();
				Point_3 a = (Point_3) e.getVertex().getPoint(), b = (Point_3) e.getNext().getVertex().getPoint();
				Point_3 c = (Point_3) e.getNext().getNext().getVertex().getPoint();
				// This is the triple product a·(b×c). For a=(1,0,0), b=(0,1,0), c=(0,0,1) it is 1,
				// so inner faces must keep this orientation and the outer face the reverse.
				double det = a.x*(b.y*c.z - b.z*c.y) - a.y*(b.x*c.z - b.z*c.x) + a.z*(b.x*c.y - b.y*c.x);
				assertTrue(f == outer ? det < 0 : det > 0);
			}
		}
	}

	@Test
	public void showPathsFloodsTheRegionsThatTheDrawingCounts() {
		TestSchnyderDrawing.seed = 11;
		press('m');
		press('D');
		for (Vertex v: mesh.vertices) {
			if (v == app.sw.v0 || v == app.sw.v1 || v == app.sw.v2) continue;
			output(() -> app.showPaths(app.sw, v.index));
			for (int i = 0; i < 3; i++) {
				int faces = 0;
				HashSet<Vertex> vertices = new HashSet<Vertex>();
				for (Face f: mesh.facets)
					if (f.tag == i + 1) {
						faces++;
						vertices.add(f.getEdge().getVertex());
						vertices.add(f.getEdge().getNext().getVertex());
						vertices.add(f.getEdge().getNext().getNext().getVertex());
					}
				assertEquals(app.sd.getFaceArea(v.index, i), faces);
				assertEquals(app.sd.getVertexArea(v.index, i), vertices.size());
				// A path to the outer vertex has one more vertex than its height.
				assertEquals(app.sd.getNodeHeight(v.index, i) + 1, app.colorPath(app.sw, v, i));
			}
		}
	}

	/** the result is a cycle of sd, and no other qualifying cycle is better */
	void assertBestSeparator(int[] result, boolean shortest) {
		SchnyderDrawing sd = app.sd;
		int n = mesh.sizeOfVertices();
		boolean found = false;
		for (int v = 0; v < n; v++)
			for (int i = 0; sd.getBoundarySize(v, i) > 0 && i < 3; i++) {
				int size = sd.getBoundarySize(v, i);
				// This is computed independently of getPartitionSize: n minus the closed area
				// equals n minus inner minus boundary.
				int partition = Math.min(sd.getInnerVertexArea(v, i), n - sd.getVertexArea(v, i));
				found |= v == result[0] && size == result[1] && partition == result[2];
				if (shortest && partition >= n / 3.) assertTrue(size >= result[1]);
				// With n = 42, sqrt(8n) ≈ 18.3, so cycles of up to 18 vertices qualify.
				if (!shortest && size <= Math.sqrt(8. * n)) assertTrue(partition <= result[2]);
			}
		assertTrue(found);
	}

	@Test
	public void separatorsAreTheBestCyclesOfTheirKind() {
		TestSchnyderDrawing.seed = 3;
		press('b');
		output(() -> press('D'));
		output(() -> app.computeShortestSeparator());
		int[] result = app.sd.getShortestSeparator(1./3., 8, false);
		assertEquals(result[0], app.vertex);
		assertBestSeparator(result, true);

		// the benchmarks leave a drawing without embedding
		output(() -> app.benchmarkShortestSeparator(3, true));
		assertBestSeparator(app.sd.getShortestSeparator(1./3., 8, false), true);
		output(() -> app.benchmarkMostBalancedSeparator(3, false));
		assertBestSeparator(app.sd.getMostBalancedShortSeparator(1./3., 8, false), false);

		assertTrue(output(() -> app.statsAverageDefect(0.3, 2)).contains("Edge length aesthetic"));
		assertSchnyderWood(app.sw);
	}

	@Test
	public void zoomKeysScaleTheRendering() {
		app.meshRendering.scaleFactor = 100;
		press('+');
		// '+' multiplies the scale by 1.2 and '-' by 0.8: 100 → 120 → 96.
		assertEquals(120, app.meshRendering.scaleFactor, 1e-9);
		press('-');
		assertEquals(96, app.meshRendering.scaleFactor, 1e-9);
	}

	@Test
	public void printStatsPrintsDegreesAndDiameters() {
		press('m');
		String printed = output(() -> app.printStats());
		// The exact diameter is printed as a double, hence "6.0".
		assertTrue(printed, printed.contains("30 of 42") && printed.contains("Approximated diameter: 6") && printed.contains("diameter: 6.0"));
		// A maximum over fewer sources can never exceed the full diameter of 6.
		for (int k = 1; k < mesh.sizeOfVertices(); k += 10) assertTrue(MeshStatistics.approximatedDiameter(mesh, k) <= 6);
	}
}
