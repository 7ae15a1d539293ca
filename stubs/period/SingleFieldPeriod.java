// Stand-in for Joda-Time BaseSingleFieldPeriod.
package period;

public abstract class SingleFieldPeriod {
    public final int value;

    protected SingleFieldPeriod(int value) {
        this.value = value;
    }
}
