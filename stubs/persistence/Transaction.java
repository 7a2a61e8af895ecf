// Stand-in for the event transport library's work done in the store's transaction.
package persistence;

public interface Transaction {
    Object apply(Object database);
}
