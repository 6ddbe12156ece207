package app.ui;

/**
 * Immutable pair of an index and a label.
 */
public final class IndexedLabel {
    public final int index;
    public final String label;

    /**
     * The label is stored exactly as given.
     */
    public IndexedLabel(int index, String label) {
        this.index = index;
        this.label = label;
    }
}
