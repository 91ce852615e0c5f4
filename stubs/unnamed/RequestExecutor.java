// Stand-in for Play services' request executor (a type handed to doExecute).
package unnamed;

public interface RequestExecutor {
}
