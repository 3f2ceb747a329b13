// Stand-in for the outside mesh library (not to be had): a point of any dimension.
package Jcg.geometry;

public interface Point_ {
}
