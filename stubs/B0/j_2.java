// Stand-in for AndroidX SwipeRefreshLayout.OnRefreshListener.
package B0;

public interface j_2 {
    /** Called when the user pulls the list down to refresh. */
    void a();
}
