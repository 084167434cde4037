// Stand-in of the report platform's data set input.
package kd.bos.algo;

public interface Input {
}
