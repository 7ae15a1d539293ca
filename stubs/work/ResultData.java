// Stand-in for AndroidX WorkManager Data, as a worker's output.
package work;

public final class ResultData {
    public static final ResultData EMPTY = new ResultData();

    private ResultData() {
    }
}
