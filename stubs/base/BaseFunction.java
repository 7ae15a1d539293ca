// Stand-in for Kotlin's Function marker interface.
package base;

public interface BaseFunction {
}
