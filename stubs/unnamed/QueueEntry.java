// Stand-in for the Cast SDK's queue metadata entry (a type only).
package unnamed;

public class QueueEntry {
}
