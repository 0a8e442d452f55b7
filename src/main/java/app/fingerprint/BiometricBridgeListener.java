package app.fingerprint;

/**
 * Told when the tasks of a prompted login have finished.
 */
public interface BiometricBridgeListener {

    /** Both tasks (challenge received, fingerprint matched) have finished. */
    void flagTasksFinished();

    /** One task has finished. */
    void flagTaskFinished(int taskId);
}
