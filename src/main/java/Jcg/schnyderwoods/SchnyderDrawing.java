package Jcg.schnyderwoods;

import Jcg.polyhedron.Halfedge;

import java.util.Arrays;

/**
 * Schnyder drawing of a planar triangulation from a Schnyder wood: each inner vertex is placed
 * at the face areas of its three regions. Region Ri(v) is bounded by the paths P(i+1)(v), P(i+2)(v)
 * and the outer edge v(i+1)v(i+2).
 */
public class SchnyderDrawing {

	PlanarTriSchnyderWood sw;
	int n;
	/** parent[i][v]: parent of v in the tree Ti, -1 for the outer vertices */
	int[][] parent;
	int[][] height = new int[3][];
	int[][] subtreeSize = new int[3][];
	/** barycentric coordinates of the drawing */
	double[][] point;

	public SchnyderDrawing(PlanarTriSchnyderWood sw) {
		this.sw = sw;
		this.n = sw.polyhedron.sizeOfVertices();
		this.parent = new int[3][n];
		for (int[] p: parent) Arrays.fill(p, -1);
		for (Halfedge e: sw.polyhedron.halfedges)
			if (sw.isWellOriented[e.index]) parent[sw.edgeColor[e.index]][e.getOpposite().getVertex().index] = e.getVertex().index;
	}

	boolean isInner(int v) {
		return parent[0][v] >= 0;
	}

	public void computeHeightT0() { computeHeight(0); }

	public void computeHeightT1() { computeHeight(1); }

	public void computeHeightT2() { computeHeight(2); }

	void computeHeight(int i) {
		height[i] = new int[n];
		Arrays.fill(height[i], -1);
		for (int v = 0; v < n; v++) depth(v, i);
	}

	int depth(int v, int i) {
		if (height[i][v] < 0) height[i][v] = isInner(v) ? depth(parent[i][v], i) + 1 : 0;
		return height[i][v];
	}

	public int getNodeHeight(int v, int i) {
		return height[i][v];
	}

	/**
	 * Subtree sizes in T0 and T2, the vertex itself included.
	 */
	public void computeSubtreeSizeT0T2() {
		for (int i = 0; i <= 2; i += 2) {
			subtreeSize[i] = new int[n];
			for (int v = 0; v < n; v++)
				for (int u = v; isInner(u); u = parent[i][u]) subtreeSize[i][u]++;
		}
	}

	/** number of vertices on the boundary of Ri(v) */
	public int getBoundarySize(int v, int i) {
		if (!isInner(v)) return 0;
		return height[(i+1)%3][v] + height[(i+2)%3][v] + 1;
	}

	/** number of vertices in the closed region Ri(v) */
	public int getVertexArea(int v, int i) {
		if (!isInner(v)) return 0;
		if (i == 1) return getInnerVertexArea(v, 1) + getBoundarySize(v, 1);
		int area = 2 - subtreeSize[i][v];
		for (int j = 1; j <= 2; j++)
			for (int u = v; isInner(u); u = parent[(i+j)%3][u]) area += subtreeSize[i][u];
		return area;
	}

	public int getInnerVertexArea(int v, int i) {
		if (!isInner(v)) return 0;
		if (i == 1) return (getFaceArea(v, 1) - getBoundarySize(v, 1) + 2) / 2;
		return getVertexArea(v, i) - getBoundarySize(v, i);
	}

	/** number of faces in Ri(v) */
	public int getFaceArea(int v, int i) {
		if (!isInner(v)) return 0;
		if (i == 1) return 2*n - 5 - getFaceArea(v, 0) - getFaceArea(v, 2);
		return 2 * getInnerVertexArea(v, i) + getBoundarySize(v, i) - 2;
	}

	/**
	 * Place each inner vertex at its face areas divided by 2n-5, vi at the unit point i.
	 */
	public void compute2DEmbedding() {
		point = new double[n][3];
		point[sw.v0.index][0] = point[sw.v1.index][1] = point[sw.v2.index][2] = 1;
		for (int v = 0; v < n; v++)
			if (isInner(v))
				for (int i = 0; i < 3; i++) point[v][i] = getFaceArea(v, i) / (2.0*n - 5);
	}

	/**
	 * Standard deviation of the inner edge lengths in the drawing, divided by their mean.
	 */
	public double computeEdgeLengthAesthetic() {
		double sum = 0, sumSquares = 0;
		int count = 0;
		for (Halfedge e: sw.polyhedron.halfedges) {
			if (sw.edgeColor[e.index] < 0) continue;
			double[] p = point[e.getVertex().index], q = point[e.getOpposite().getVertex().index];
			double length = Math.sqrt((p[0]-q[0])*(p[0]-q[0]) + (p[1]-q[1])*(p[1]-q[1]) + (p[2]-q[2])*(p[2]-q[2]));
			sum += length;
			sumSquares += length * length;
			count++;
		}
		double mean = sum / count;
		return Math.sqrt(sumSquares / count - mean * mean) / mean;
	}

	/**
	 * Size of the smaller side of the cycle bounding Ri(v).
	 */
	int getPartitionSize(int v, int i) {
		int inner = getInnerVertexArea(v, i);
		return Math.min(inner, n - inner - getBoundarySize(v, i));
	}

	/**
	 * The shortest cycle whose smaller side holds at least balance * n vertices.
	 * @return {vertex index, cycle size, partition size}, {-1, 0, 0} if there is none
	 */
	public int[] getShortestSeparator(double balance, double maxSize, boolean verbose) {
		int[] result = getSeparator(true, balance, maxSize);
		if (verbose) printSeparator("Shortest separator", result, maxSize);
		return result;
	}

	/**
	 * The cycle of at most sqrt(maxSize * n) vertices whose smaller side is the largest.
	 * @return {vertex index, cycle size, partition size}, {-1, 0, 0} if there is none
	 */
	public int[] getMostBalancedShortSeparator(double balance, double maxSize, boolean verbose) {
		int[] result = getSeparator(false, balance, maxSize);
		if (verbose) printSeparator("Most balanced short separator", result, maxSize);
		return result;
	}

	/** the shortest balanced cycle, or the most balanced short one */
	int[] getSeparator(boolean shortest, double balance, double maxSize) {
		int[] result = {-1, 0, 0};
		for (int v = 0; v < n; v++)
			for (int i = 0; isInner(v) && i < 3; i++) {
				int size = getBoundarySize(v, i), partition = getPartitionSize(v, i);
				boolean better = shortest ? partition >= balance * n && (result[0] < 0 || size < result[1])
						: size <= Math.sqrt(maxSize * n) && (result[0] < 0 || partition > result[2]);
				if (better) result = new int[] {v, size, partition};
			}
		return result;
	}

	void printSeparator(String name, int[] result, double maxSize) {
		System.out.println(name + ": vertex " + result[0] + ", cycle size " + result[1] + ", partition size " + result[2]
				+ ", cycle size / sqrt(" + maxSize + "n) = " + result[1] / Math.sqrt(maxSize * n));
	}
}
