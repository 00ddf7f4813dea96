/*
 * Holds one section's layout parameters and, in positions, the adapter row of each of its entries.
 * SectionManager keeps these rows up to date as other rows are inserted around them.
 */
package pt.zalvarix.agoranoite.ui.sections;

import java.util.Vector;

public class Section {

    public final static int TYPE_SECTION = 0;
    public final static int TYPE_GRID = 1;
    public final static int TYPE_SINGLE = 2;

    /**
     * Index is the entry number within the section; value is that entry's adapter row.
     */
    private Vector<Integer> positions = new Vector<>();

    private int type = TYPE_SECTION;
    private int count = 0;
    private int span = 0;
    private int start = 0;

    private boolean split = false;

    private String key;

    public Section(String key) {
        this.key = key;
    }

    /**
     * Returns the entry index holding this adapter row, or -1 when the row is not one of this
     * section's.
     */
    public int indexOfPosition(int position) {
        return positions.indexOf(position);
    }

    public String getKey() { return key; }

    /**
     * Inserts row id at entry index position, moving later entries one index right.
     */
    public void insertPosition(int id, int position) {
        positions.add(position, id);
    }

    public void setReversed(boolean reversed) {

    }

    public int getPosition(int position) {
        return positions.get(position);
    }

    public void clearPositions() {
        positions.clear();
    }

    // Moves every stored position at or after "id" by "value"
    public void shiftPositions(int id, int value) {
        // Skipped when there are no entries or when id lies past the last stored row. The scan
        // starts at the entry equal to id, or at the first entry if none matches. Example: [0, 1,
        // 2] shifted at 1 by 1 becomes [0, 2, 3].
        if (positions.size() != 0 && id <= positions.get(positions.size() - 1)) {
            int i = positions.indexOf(id);
            if (i < 0) i = 0;

            for (; i < positions.size(); i++) {
                int start = positions.get(i);
                if (start >= id) {
                    positions.set(i, start + value);
                }
            }
        }
    }

    public void setSplit(boolean split) { this.split = split; }
    public int getType() {
        return type;
    }

    public void setStart(int start) { this.start = start; }

    public int getCount() { return count; }

    public void setType(int type) { this.type = type; }

    public int getStart() { return start; }

    public void setSpan(int span) {
        this.span = span;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean canShrink() {
        return false;
    }

    public boolean isSplit() { return split; }

    public int getSpan() {
        return span;
    }
}
