package com.fenrebex.deluxemoonpremium.model;

/**
 * A span from start to end, with a description of what it spans (for a moon day, its number).
 */
public class Range<T, D> {
    private T start;
    private T end;
    private D description;

    public Range(T start, T end) {
        this.start = start;
        this.end = end;
    }

    public void setDescription(D description) {
        this.description = description;
    }

    public D getDescription() {
        return description;
    }
}
