/*
 * Loads a triangle mesh named on the command line and shows it in a Processing 3D window. Key
 * presses build a Schnyder wood from a chosen root halfedge, copy its edge colors into halfedge
 * tags for display, and compute a Schnyder drawing. The drawing then replaces every vertex
 * position with normalized face-area coordinates. main fills the static mesh and seed before the
 * sketch starts, and setup reads them. sw must exist before a drawing is made, and sd must exist
 * before embedding or separator queries. The benchmark methods rebuild the wood from random roots
 * and print percentile summaries of defects and separator sizes.
 */
import Jcg.geometry.Point_;
import Jcg.geometry.Point_3;
import Jcg.mesh.IO;
import Jcg.mesh.MeshLoader;
import Jcg.polyhedron.Face;
import Jcg.polyhedron.Halfedge;
import Jcg.polyhedron.Polyhedron_3;
import Jcg.polyhedron.Vertex;
import Jcg.schnyderwoods.BalancedSchnyderWood;
import Jcg.schnyderwoods.PlanarTriSchnyderWood;
import Jcg.schnyderwoods.SchnyderDrawing;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import processing.core.PApplet;

public class TestSchnyderDrawing extends PApplet {

	/**
	 * Passed unchanged to meshRendering.draw on every frame; no key handled in this class changes
	 * it.
	 */
	int renderType = 0;		        // flat, smooth 
	int renderModes = 3;
	
	static double minSize = Double.MAX_VALUE;
	
	/**
	 * Fixed seed 1, so the sequence of random roots and reversal choices is the same on every run.
	 */
	Random randomGen = new Random(1);
	/**
	 * Used as a halfedge index for the 'b' and 'm' keys and statsAverageDefect, so it must be
	 * below the halfedge count; main overwrites it from the second argument.
	 */
	public static int seed = 1000;
	
	public SurfaceMeshRendering meshRendering;
	/**
	 * Static because main loads it before PApplet.main creates the sketch instance, and setup
	 * reads it from there.
	 */
	public static Polyhedron_3<Point_3> mesh;
	/**
	 * Stays null until a wood is built; computeSchnyderDrawing refuses to run while it is null.
	 */
	public PlanarTriSchnyderWood sw = null;
	/**
	 * Stays null until a drawing is made; embedMesh and computeShortestSeparator return early
	 * while it is null.
	 */
	public SchnyderDrawing sd = null;
	/**
	 * -1 means no vertex chosen; computeShortestSeparator sets it, and showPaths ignores negative
	 * indices.
	 */
	public int vertex = -1;
	
	// ---------------------------------------------------------------------------------------
												
	public void setup() {
		// The P3D renderer is needed for the z translation and directional lights used in draw.
		size(1000, 800, P3D);
		
		meshRendering = new SurfaceMeshRendering(this, mesh);
		
		setLayout(null);
		meshRendering.updateScaleFactor();

		new ArcBall(this);
		
		// reset mesh indices
		MeshAlgorithms.resetMeshIndices(mesh);
		
		// wait........
		try { Thread.sleep(500); } 
		catch(InterruptedException ex) {Thread.currentThread().interrupt();}
	}
	
	// ---------------------------------------------------------------------------------------
	
	public void draw() { 	
		background( 255 );
		// Six equal lights along the positive and negative axes, so faces lit from any side get
		// the same brightness.
		directionalLight(126, 126, 126, -1, 0, 0);
		directionalLight(126, 126, 126, 0, -1, 0);
		directionalLight(126, 126, 126, 0, 0, -1);
		directionalLight(126, 126, 126, 1, 0, 0);
		directionalLight(126, 126, 126, 0, 1, 0);
		directionalLight(126, 126, 126, 0, 0, 1);
		
		// draw some infos
		drawOptions();
		
		// translate the scene to the center
		translate(width/2.0f, height/2.0f, -1*height/2.0f);
		strokeWeight(2);
		stroke(150, 150, 150);
		
		// render the mesh
		if (mesh.sizeOfVertices() < 300000) {
			// Meshes with 300000 or more vertices are not drawn at all, though keys still work on
			// them.
			meshRendering.draw(renderType);
		}
	}
	
	// ---------------------------------------------------------------------------------------
	
	public void keyPressed() {		
		switch ( key ) {
		// The zoom factors are not inverses: '-' then '+' leaves 0.8 * 1.2 = 0.96 of the scale.
		case '-':meshRendering.scaleFactor *= 0.8;	break;
		case '+':meshRendering.scaleFactor *= 1.2; break;
		case 'b':computeSchnyderWood(seed, true); break;
		case 'm':computeSchnyderWood(seed, false); break;
		// Without a wood, computeSchnyderDrawing only prints an error; sd then stays null on first
		// use, and embedMesh does nothing.
		case 'D':computeSchnyderDrawing(); embedMesh();	break;
		default:
		} 
    }
	

	// ---------------------------------------------------------------------------------------
			
	public void drawOptions() {
		String label = ("press '+' or '-' for zooming\n");
		label += ("press \'b\' for computing a balaned Schnyder wood\n");
		label += ("press \'m\' for computing the minimal Schnyder wood\n");
		label += ("press \'D\' to compute the Schnyder drawing\n");
		label += ("use 'left mouse click' to show vertex index\n");
		label += ("use 'right button button' to drag the layout");
			
		int posX = 2, posY = 2;		
		
		textMode(SCREEN); 
		fill(0);
		// Called before the scene translation in draw, so the label sits at the window's top-left
		// corner.
		text(label, posX+2, posY+10);
	}

	// ---------------------------------------------------------------------------------------

	public void mouseClicked() {
		// The chosen vertex is kept by meshRendering; the vertex field of this class is not
		// touched here.
		meshRendering.selectVertexOnScreen(mouseX, mouseY);
	}

	// ---------------------------------------------------------------------------------------

	public void computeSchnyderWood(int rootEdge, boolean useBalancedSW) {
		// rootEdge is an index into mesh.halfedges, not a halfedge id from the wood.
		Halfedge root = mesh.halfedges.get(rootEdge);
		if (useBalancedSW) this.sw = new BalancedSchnyderWood(mesh, root);
		else this.sw = new PlanarTriSchnyderWood(mesh, root);
		
		sw.performTraversal();
		
		// color for visualization
		for (Halfedge e: mesh.halfedges) {
			// Tags are colors shifted by one, the convention colorPath also uses;
			// resetEdgeFaceColors marks uncolored edges with -1.
			e.tag = sw.edgeColor[e.index] + 1;
		}
	}
	
	// ---------------------------------------------------------------------------------------
	
	public void reverseCCWTriangles(double prob) {
		int count = 0;
		for (Face f: sw.polyhedron.facets) {
			Halfedge e = f.getEdge();
			
			// A random number is drawn for every face, oriented or not, so the random stream
			// advances once per face.
			double random = randomGen.nextDouble();
			if (sw.isCCWOriented(e) && random < prob) {
				// Only reversals that report success are counted, so count can be lower than the
				// number of attempts.
				boolean reversed = sw.reverseCCWTriangle(e);
				if (reversed) count++;
			}
		}
		
		System.out.println("ccw triangles reversed: " + count);
		
		countOrientedTriangles();
	}
	
	// ---------------------------------------------------------------------------------------

	public void statsAverageDefect(double prob, int iter) {
		// Always starts from the balanced wood at the static seed; reversals then accumulate
		// across iterations instead of restarting.
		computeSchnyderWood(seed, true);
		
		double [] avgDefect = new double[iter];
		double [] sepSize = new double[iter];
		double [] edgeLength = new double[iter];
		
		int n = sw.polyhedron.sizeOfVertices();		
		// Normalizes separator lengths: for n = 200, sqrt(8 * 200) = 40, so a 20-edge separator
		// scores 0.5.
		double separatorSize8 = Math.sqrt(8*n);
		
		for (int i = 0; i < iter; i++) {
			for (int j = 0; j < 8; j++) reverseCCWTriangles(0.3);
			
			computeSchnyderDrawing();
			computeShortestSeparator();
			
			// approx truncates to three decimals rather than rounding.
			avgDefect[i] = approx(sw.countAverageDefect(), 3);
			
			// result[1] is read as the separator length; the arguments match those used by
			// computeShortestSeparator.
			int [] result = sd.getShortestSeparator(1./3., 8.0, true);
			sepSize[i] = approx(result[1] / separatorSize8, 3);
			
			edgeLength[i] = approx(sd.computeEdgeLengthAesthetic(), 3);
		}
		
		System.out.println("Average defect statistics:");
		for (int i =0; i < iter; i++) {
			System.out.print("(" + avgDefect[i] + "," + sepSize[i] + ")");
		}
		System.out.println();
		
		System.out.println("Edge length aesthetic:");
		for (int i =0; i < iter; i++) {
			System.out.print("(" + avgDefect[i] + "," + edgeLength[i] + ")");
		}
		System.out.println();
	}
	
	// ---------------------------------------------------------------------------------------
	
	public void countOrientedTriangles() {
		int countCCWTriangles = 0;
		int countCWTriangles = 0;
		
		for (Face f: sw.polyhedron.facets) {
			Halfedge e = f.getEdge();
			// Both tests run for each face, so a face can count in neither total or in both.
			if (sw.isCCWOriented(e)) countCCWTriangles++;
			if (sw.isCWOriented(e)) countCWTriangles++;
		}
		
		System.out.println("\tccw triangles: " + countCCWTriangles);
		System.out.println("\tcw triangles: " + countCWTriangles);
	}
	
	// ---------------------------------------------------------------------------------------
		
	public void printStats() {
		// Needs sw to exist, since its polyhedron is read here; the later calls work on the static
		// mesh.
		MeshStatistics stats = new MeshStatistics(sw.polyhedron);
		stats.statsVertexDegree(mesh, 6);
		
		// approximated diameter
		int approxDiameter = MeshStatistics.approximatedDiameter(mesh, 500);
		System.out.println("Approximated diameter: " + approxDiameter);
		
		// compute diameter
		double diameter = stats.diameter();
		System.out.println("diameter: " + diameter);
	}
	
	// ---------------------------------------------------------------------------------------

	public void computePartialBalancedSchnyderWood(int rootEdge, double shift) {
		Halfedge root = mesh.halfedges.get(rootEdge);
		this.sw = new BalancedSchnyderWood(mesh, root);
		BalancedSchnyderWood bsw = (BalancedSchnyderWood) this.sw;
		
		// performRetardedTraversal(shift) replaces performTraversal here, with the same color copy
		// afterwards.
		bsw.performRetardedTraversal(shift);
		
		// color for visualization
		for (Halfedge e: mesh.halfedges) {
			e.tag = sw.edgeColor[e.index] + 1;
		}
	}
	
	// ---------------------------------------------------------------------------------------
	
	public void computeSchnyderDrawing() {
		if (this.sw == null) {
			System.out.println("\n\t---- Error: the Schnyder wood must be computed first (press 'b' or 'm') ----");
			return;
		}
		
		// compute the Schnyder drawing from the Schnyder wood
		this.sd = new SchnyderDrawing(this.sw);
		// Subtree sizes and the three tree heights are computed before compute2DEmbedding, in the
		// order each caller in this class keeps.
		sd.computeSubtreeSizeT0T2();
		sd.computeHeightT0();
		sd.computeHeightT1();
		sd.computeHeightT2();
		sd.compute2DEmbedding();

		// The aesthetic value is computed but its result is discarded here.
		sd.computeEdgeLengthAesthetic();
	}
	
	// ---------------------------------------------------------------------------------------
	
	/**
	 * Embed the vertices of the mesh in 3D according to the face barycentric coordinates in the Schnyder drawing.
	 */
	public void embedMesh() {
		if (this.sd == null) return;
		
		// total area
		double f = 2*mesh.sizeOfVertices() - 5;

		// f = 2n - 5 is the normalizer: for n = 10 vertices it is 15, so areas (5, 6, 4) map to
		// (0.333, 0.4, 0.266).
		System.out.println("f= " + f);
		System.out.println("n= " + mesh.sizeOfVertices());
		
		for (Vertex v: mesh.vertices) {
			Point_3 p;
			
			// The three outer vertices go to the unit axis points, the corners of the triangle x +
			// y + z = 1.
			if (v == sw.v0 ) p = new Point_3(1.0, 0.0, 0.0);		
			else if (v == sw.v1) p = new Point_3(0.0, 1.0, 0.0);		
			else if (v == sw.v2) p = new Point_3 (0.0, 0.0, 1.0);		
			else {
				// The three face areas of inner vertex v come from the drawing by vertex index;
				// when they sum to f, the point lies in that same triangle.
				double x0 = sd.getFaceArea(v.index, 0);
				double x1 = sd.getFaceArea(v.index, 1);
				double x2 = sd.getFaceArea(v.index, 2);
				
				// x0, x1, x2 from the Schnyder drawing, normalized by the total area
				p = new Point_3(x0/f, x1/f, x2/f);		
			}
			
			
			// Vertex positions are overwritten in place, so the loaded geometry is lost, and the
			// next frame draws the new layout.
			v.setPoint( p );
		}
	}
	
	// ---------------------------------------------------------------------------------------

	public void benchmarkDefect(int max, boolean useBalancedSchnyderWood, double shift) {
		double [] defect0 = new double[max];
		double [] defect1 = new double[max];
		double [] defect2 = new double[max];
		double [] defect3 = new double[max];
		
		for (int i = 0; i < max; i++) {
			// compute a random Schnyder wood
			int seed = randomGen.nextInt(mesh.sizeOfHalfedges());	
			
			// This local seed hides the static field; each root is a uniform index below the
			// halfedge count.
			Halfedge root = mesh.halfedges.get(seed);
			
			// A nonzero shift always builds a balanced wood with a retarded traversal, whatever
			// useBalancedSchnyderWood says.
			if (shift == 0) {
				if (useBalancedSchnyderWood) 
					this.sw = new BalancedSchnyderWood(mesh, root);		
				else 
					this.sw = new PlanarTriSchnyderWood(mesh, root);
	
				sw.performTraversal();				
			}			
			else {
				this.sw = new BalancedSchnyderWood(mesh, root);
				BalancedSchnyderWood bsw = (BalancedSchnyderWood) this.sw;
		
				bsw.performRetardedTraversal(shift);	
			}
			
			// count the defects
			defect0[i] = sw.countDefect(0);
			// countDefect is queried with arguments 0 to 3, one array each.
			defect1[i] = sw.countDefect(1);
			defect2[i] = sw.countDefect(2);
			defect3[i] = sw.countDefect(3);
		}
		
		System.out.println("Benchmarks for evaluation of the defect");
		System.out.println("\tnumber of random seeds: " + max);
		System.out.println("Vertex defect0");
		percentile(defect0);
		System.out.println("Vertex defect1");
		percentile(defect1);
		System.out.println("Vertex defect1");
		percentile(defect1);
		System.out.println("Vertex defect2");
		percentile(defect2);
		System.out.println("Vertex defect3");
		percentile(defect3);
	}	
		
	// ---------------------------------------------------------------------------------------

	public void benchmarkShortestSeparator(int max, boolean useBalancedSchnyderWood) {
		// With verbosity 0, showResult is built but never printed.
		int verbosity = 0;

		String showResult = "";
		
		double [] sepSizes = new double[max];
		double [] partitionSizes = new double[max];
		
		double balanceRatio = 1./3.;
		double maxSeparatorSize = 8.;
		// Separator lengths are reported as fractions of sqrt(8n), so 1.0 means a separator
		// exactly that long.
		double separatorSize8 = Math.sqrt(maxSeparatorSize * mesh.sizeOfVertices());
		
		for (int i = 0; i < max; i++) {
			int seed = randomGen.nextInt(mesh.sizeOfHalfedges());	
			
			Halfedge root = mesh.halfedges.get(seed);
			
			if (useBalancedSchnyderWood) this.sw = new BalancedSchnyderWood(mesh, root);		
			else this.sw = new PlanarTriSchnyderWood(mesh, root);
			
			sw.performTraversal();
			
			this.sd = new SchnyderDrawing(this.sw);
			
			sd.computeSubtreeSizeT0T2();
			sd.computeHeightT0();
			sd.computeHeightT1();
			sd.computeHeightT2();
			
			System.out.println("Average defect: " + sw.countAverageDefect());
			int [] result = sd.getShortestSeparator(balanceRatio, maxSeparatorSize, true);
			
			double nVertices = mesh.sizeOfVertices();
			// Fraction of vertices in result[2]: 50 of 200 vertices gives 0.25.
			double partitionSize = result[2] / nVertices; 
			
			sepSizes[i] = result[1] / separatorSize8;
			
			partitionSizes[i] = partitionSize;
			
			showResult += i + ": " + result[1] + " " + sepSizes[i] + " " + approx(partitionSize, 3) + "\n";
		}		
		
		System.out.println("Performing benchmarks for shortest separator:\n");
		if (verbosity > 0) System.out.println(showResult);
	
		System.out.println("Benchmarks for the computation of the Shortest Balanced Separator");
		System.out.println("\tbalance ratio: " + approx(balanceRatio, 2));
		System.out.println("\tnumber of random seeds: " + max);
		System.out.println("Normalized lenght of the cycle separator");
		percentile(sepSizes);
		System.out.println("Minimal size of the partitions");
		percentile(partitionSizes);
	}	
	
	// ---------------------------------------------------------------------------------------

	public void benchmarkMostBalancedSeparator(int max, boolean useBalancedSchnyderWood) {
		int verbosity = 0;

		String showResult = "";
		
		double [] sepSizes = new double[max];
		double [] partitionSizes = new double[max];
		double [] defect0 = new double[max];
		
		double balanceRatio = 1./3.;
		double maxSeparatorSize = 8.;
		double separatorSize8 = Math.sqrt(maxSeparatorSize * mesh.sizeOfVertices());
		
		for (int i = 0; i < max; i++) {
			int seed = randomGen.nextInt(mesh.sizeOfHalfedges());	
			
			Halfedge root = mesh.halfedges.get(seed);
			
			if (useBalancedSchnyderWood) this.sw = new BalancedSchnyderWood(mesh, root);		
			else sw = new PlanarTriSchnyderWood(mesh, root);
			
			sw.performTraversal();
			
			sd = new SchnyderDrawing(this.sw);
			
			sd.computeSubtreeSizeT0T2();
			sd.computeHeightT0();
			sd.computeHeightT1();
			sd.computeHeightT2();
			
			System.out.println("Average defect: " + sw.countAverageDefect());
			// Same setup as benchmarkShortestSeparator, but getMostBalancedShortSeparator picks
			// the separator.
			int [] result = sd.getMostBalancedShortSeparator(balanceRatio, maxSeparatorSize, true);
			
			double nVertices = mesh.sizeOfVertices();
			double partitionSize = result[2] / nVertices; 
			
			sepSizes[i] = result[1] / separatorSize8;
			
			partitionSizes[i] = partitionSize;
			
			// Defect 0 is recorded for each seed, next to the separator numbers.
			defect0[i] = sw.countDefect(0);
			
			showResult += i + ": " + result[1] + " " + sepSizes[i] + " " + approx(partitionSize, 3) + "\n";
		}		
		
		System.out.println("Performing benchmarks for most balanced short separator:\n");
		if (verbosity > 0) System.out.println(showResult);
	
		System.out.println("Benchmarks for the computation of the Most Balanced Short Separator");
		System.out.println("\tbalance ratio: " + approx(balanceRatio, 2));
		System.out.println("\tnumber of random seeds: " + max);
		System.out.println("Vertex defect");
		percentile(defect0);
		System.out.println("Normalized lenght of the cycle separator");
		percentile(sepSizes);
		System.out.println("Minimal size of the partitions");
		percentile(partitionSizes);
	}	
	
	// ---------------------------------------------------------------------------------------
	
	public void computeShortestSeparator() {
		if (this.sd == null) return;
		
		// Same balance ratio 1/3 and size bound 8 as the statistics methods use.
		int[] result = sd.getShortestSeparator(1./3., 8.0, true);
		
		// Stores result[0] as a vertex index, in the form showPaths accepts.
		this.vertex = result[0];
	}
	
	// ---------------------------------------------------------------------------------------

	public void showPaths(PlanarTriSchnyderWood sw, int index) {
		// Negative index, such as the default -1, means no vertex is selected.
		if (index < 0) return;
		
		Vertex v = mesh.vertices.get(index);
		
		// Tags must be cleared first, since colorRegion only crosses edges still tagged -1; so
		// paths are colored before regions.
		resetEdgeFaceColors(sw.polyhedron);
		
		// color paths
		int nRed = colorPath(this.sw, v, 0);
		// Paths are colored with this.sw, while regions below use the sw parameter.
		int nBlue = colorPath(this.sw, v, 1);
		int nBlack = colorPath(this.sw, v, 2);

		System.out.println("Computing paths and regions from vertex v" + index);
		System.out.println("\tPath size - (P0, P1, P2)= (" + nRed + ", " + nBlue + ", " + nBlack + ")");
		
		int redFaces = 0;
		int blueFaces = 0;
		int blackFaces = 0;
		
		redFaces = colorRegion(sw, v, 0);
		blueFaces = colorRegion(sw, v, 1);
		blackFaces = colorRegion(sw, v, 2);
		
		System.out.println("\tFace count - (|R0|, |R1|, |R2|)= (" + redFaces + ", " + blueFaces + ", " + blackFaces + ")");
		
		// tree height
		int P0 = sd.getNodeHeight(index, 0);
		// Requires sd, so a drawing must exist before this is called.
		int P1 = sd.getNodeHeight(index, 1); 
		int P2 = sd.getNodeHeight(index, 2);
		
		// region size
		int R0 = sd.getInnerVertexArea(index, 0); 
		int R1 = sd.getInnerVertexArea(index, 1); 
		int R2 = sd.getInnerVertexArea(index, 2); 
		
		// boundary size
		int B0 = sd.getBoundarySize(index, 0); 
		int B1 = sd.getBoundarySize(index, 1); 
		int B2 = sd.getBoundarySize(index, 2);
		
		System.out.println("Statistics:");
		System.out.println("\ttree depth - (P0, P1, P2)= (" + P0 + ", " + P1 + ", " + P2 + ")");
		System.out.println("\tinner vertices - (iR0, iR1, iR2)= (" + R0 + ", " + R1 + ", " + R2 + ")");
		System.out.println("\tboundary size - (B0, B1, B2)= (" + B0 + ", " + B1 + ", " + B2 + ")");
	}
	
	// ---------------------------------------------------------------------------------------
	
	/**
	 * Return the outgoing edge of color {color} or null if there is no outgoing edge
	 */
	public Halfedge<Point_> getOutgoingEdge(PlanarTriSchnyderWood sw, Vertex<Point_> v, int color) {
		// v0 uses the opposite of the root halfedge as its outgoing edge, while v1 and v2 have
		// none.
		if (v == sw.v0) { return sw.rootEdge.getOpposite(); }
		else if (v == sw.v1) { return null; }
		else if (v == sw.v2) { return null; }
			
		List<Halfedge> edges = v.getOutgoingHalfedges();
			
		// for each edges check the color and if it is a parent edge
		for (Halfedge e : edges) {
			// Returns the first outgoing halfedge in list order whose color matches and whose
			// wellOriented flag is set.
			if (sw.edgeColor[e.index] == color && sw.isWellOriented[e.index]) return e;
		}
		
		return null;
	}
	
	// ---------------------------------------------------------------------------------------
	
	/**
	 * Color the path from v to v0 (red), v1 (blue) or v2 (black)
	 * @param sw										SchnyderWood
	 * @param v		Vertex								Start vertex of the path
	 * @param color		0								Path color according to the Schnyder wood (0 for red, 1 for blue, 2 for black)
	 * @return int		                                Number of edges on the path 
	 */
	public int colorPath(PlanarTriSchnyderWood sw, Vertex<Point_> v, int color) {
		// Outer vertices return 1 and color nothing.
		if (v == sw.v0 || v == sw.v1 || v == sw.v2) return 1;
		
		Vertex u = v;
		// The walk relies on every inner vertex having such an edge; a null edge would fail at the
		// tag assignment.
		Halfedge e = getOutgoingEdge(sw, v, color);
		int count = 0;
		
		while (u != sw.v0 && u != sw.v1 && u != sw.v2) {
			// Both halfedges are tagged, so colorRegion sees the path edge as colored from either
			// face.
			e.tag = color + 1;
			e.getOpposite().tag = color + 1;
			
			// Steps to the vertex the halfedge points to, following the tree of this color until
			// an outer vertex is reached.
			u = e.getVertex();
			e = getOutgoingEdge(sw, u, color);
			
			count++;
		}
		
		// Returns the edges walked plus one: an inner vertex joined directly to an outer vertex
		// gives 2.
		return count + 1;
	}
	
	// ---------------------------------------------------------------------------------------
	
	/**
	 * Color the region corresponding to the color {color} of a Schnyder wood.
	 * @param sw								SchnyderWood
	 * @param color 		RegionColor          Color of path (0 for red region, 1 for blue, 2 for black)
	 * @return int                              Number of faces in the region 
	 */
	public int colorRegion(PlanarTriSchnyderWood sw, Vertex<Point_> v, int color) {
		// the outer vertices have no region
		if (v == sw.v0 || v == sw.v1 || v == sw.v2) return 0;
		
		// mark the outer face as colored
		Face root = sw.rootEdge.getOpposite().getFace();
		// Tag 4 lies outside the path colors 1 to 3 and is not below 1, so the flood fill never
		// enters the outer face.
		root.tag = 4;
		
		// flood fill the flower using a Queue
		Halfedge e = getOutgoingEdge(sw, v, (color+1)%3);
		// The seed face lies on the edge of the next color: for color 2 it is the face of the
		// outgoing color-0 edge.
		Face first = e.getFace();
		
		LinkedList<Face> queue = new LinkedList<Face>(); 
		queue.add(first);
		
		int countFaces = 0;
		
		while (!queue.isEmpty()) {
			Face f = queue.poll();
			// A face can be queued twice; this check colors and counts it only the first time.
			if (f.tag < 1) {
				// color the face
				f.tag = color + 1;
				countFaces++;
				
				// get edges of the current face
				Halfedge e1 = f.getEdge();
				Halfedge e2 = f.getEdge().getNext();
				Halfedge e3 = f.getEdge().getNext().getNext();
				
				// opposite faces
				Face f1 = e1.getOpposite().getFace();
				Face f2 = e2.getOpposite().getFace();
				Face f3 = e3.getOpposite().getFace();
				
				// add the neighbourgh if 
				// (1) the edge is uncolored and (2) the opposite face is uncolored
				// otherwise, the consequence is that it is an edge of different color
				if (e1.tag == -1 && f1.tag < 1) queue.add(f1);
				// Path edges carry tags 1 to 3, so the fill stops at them and stays inside the
				// region they bound.
				if (e2.tag == -1 && f2.tag < 1) queue.add(f2);
				if (e3.tag == -1 && f3.tag < 1) queue.add(f3);				
			}
		}
		
		// Counts faces newly colored in this call; faces already colored by an earlier region are
		// not recounted.
		return countFaces;
	}

	// ---------------------------------------------------------------------------------------

	public void resetEdgeFaceColors(Polyhedron_3 polyhedron) {
		List<Halfedge> edges = polyhedron.halfedges;
		for (Halfedge e : edges) {
			e.tag = -1;
			e.getOpposite().tag = -1;
			// Face tag 0 marks a face as uncolored for colorRegion's "tag < 1" test.
			e.getFace().tag = 0;
		}
	}
	
	// ---------------------------------------------------------------------------------------

	public static void saveMeshToOFF(Polyhedron_3<Point_3> mesh, String filename) {
		IO.writePolyedronToOFF(mesh, filename);
	}
	
	// ---------------------------------------------------------------------------------------
	
	public static void main( String[] args ) {
		System.out.println("Schnyder drawing computation (Ecole Polytechnique, 2019)");
		
		// Requires exactly two arguments, a mesh file and a seed; otherwise it exits with status
		// 0.
		if (args.length != 2 || args[0].length() == 0) {
			System.out.println("Error: wrong arguments, two parameters required: mesh.off seed");
			System.exit(0);
		}
		
		String filename = args[0];
		// A seed that is not a number makes parseInt throw NumberFormatException.
		int seed = Integer.parseInt(args[1]);
		
		Polyhedron_3<Point_3> mesh = MeshLoader.getSurfaceMesh(filename);	
		
		// PApplet.main builds a new instance from the class name, so the statics are the only way
		// to pass these values in.
		TestSchnyderDrawing.seed = seed;
		TestSchnyderDrawing.mesh = mesh;
		
		// let's go
		PApplet.main(new String[] { "TestSchnyderDrawing" });
	}

	// ---------------------------------------------------------------------------------------

	static public double approx(double x, int prec) {
	   double p = Math.pow(10, prec);
	   // Truncates toward zero: approx(2.71828, 3) gives 2.718, and approx(-1.2345, 2) gives
	   // -1.23; products beyond int range saturate.
	   return ((int)(x*p))/p;
	}
	
	// ---------------------------------------------------------------------------------------
	
	static public void percentile(double [] t) {
		// Sorts the caller's array in place; an empty array makes t[0] throw.
		Arrays.sort(t);
		
		double min = approx(t[0], 4);
		double max = approx(t[t.length-1], 4);
		
		// Quantiles are taken by truncated index: for 10 values, p25 is t[2] and p75 is t[7].
		double p25 = approx(t[(int)(t.length*0.25)], 4);
		double p75 = approx(t[(int)(t.length*0.75)], 4);
		
		System.out.println("min\t25prec\t75perc\tmax");
		System.out.println(min + "\t" + p25 + "\t" + p75 + "\t" + max);
		// Midpoint and half-width of the range: min 0.2 and max 0.6 print as 0.4 0 0.2.
		System.out.println("\t" + approx((max+min)/2, 3) + " 0 " +  approx((max-min)/2, 3) );
		System.out.println("\t" + approx((p75+p25)/2, 3) + " 0 " +  approx((p75-p25)/2, 3) );
	}		
}
