// Stand-in for Play Core's Task.
package L1;

public abstract class q_2 {
    public abstract boolean isSuccessful();

    public abstract Object getResult();

    public abstract Exception getException();
}
