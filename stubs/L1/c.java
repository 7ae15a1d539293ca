// Stand-in for Play Core's OnCompleteListener.
package L1;

public interface c {
    void o(q_2 task);
}
