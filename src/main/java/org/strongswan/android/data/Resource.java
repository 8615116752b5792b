/*
 * Lets an observer read a request's outcome from a single object. The status says which payload is
 * valid, and each factory fills only that payload and leaves the other two null.
 */
package org.strongswan.android.data;

/**
 * A value together with the state of the request that produces it.
 */
public final class Resource<T> {

    public enum Status {
        SUCCESS,
        ERROR,
        LOADING
    }

    public final Status status;
    public final T result;
    public final String errorMessage;
    public final String progressMessage;

    /**
     * Private, so the three factories are the only way to build one. For example, error("timeout")
     * yields ERROR with result null.
     */
    private Resource(Status status, T result, String errorMessage, String progressMessage) {
        this.status = status;
        this.result = result;
        this.errorMessage = errorMessage;
        this.progressMessage = progressMessage;
    }

    public static <T> Resource<T> success(T result) {
        return new Resource<>(Status.SUCCESS, result, null, null);
    }

    public static <T> Resource<T> error(String errorMessage) {
        return new Resource<>(Status.ERROR, null, errorMessage, null);
    }

    public static <T> Resource<T> loading(String progressMessage) {
        return new Resource<>(Status.LOADING, null, null, progressMessage);
    }
}
