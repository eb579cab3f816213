/*
 * Pairs a stored value with the label shown for it; both start as null until set.
 */
package com.calrifen.mobile.adapter;

public final class Option {
    private String value;
    private String label;

    public final String getValue() {
        return this.value;
    }

    public final void setValue(final String value) {
        this.value = value;
    }

    public final String getLabel() {
        return this.label;
    }

    public final void setLabel(final String label) {
        this.label = label;
    }
}
