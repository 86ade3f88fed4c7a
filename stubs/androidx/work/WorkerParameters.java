// Stand-in for androidx.work (Google's Maven repository is not reachable here): the parameters
// a worker is created with.
package androidx.work;

public final class WorkerParameters {
}
