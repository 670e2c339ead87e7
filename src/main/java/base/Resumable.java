package base;

/**
 * What a suspended block hands its final result to.
 */
public interface Resumable {
    /**
     * result may be a failure outcome from Outcomes.failure, not only a value.
     */
    void resumeWith(Object result);
}
