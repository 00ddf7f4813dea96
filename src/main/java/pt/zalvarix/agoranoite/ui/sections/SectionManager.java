/*
 * Builds the row layout of a sectioned list: items holds, for each adapter row, the Section owning
 * it, and each Section records its own rows. Every insertion goes through insertItem, which places
 * the row and moves the other sections' recorded rows down by one. Sections are kept by key in
 * insertion order so rebuild can replay them from stored parameters.
 */
package pt.zalvarix.agoranoite.ui.sections;

import java.util.LinkedHashMap;
import java.util.Vector;

public class SectionManager {

    private Vector<Section> items = new Vector<>();
    /**
     * Re-adding an existing key reuses its Section and keeps its place in this order.
     */
    private LinkedHashMap<String, Section> sections = new LinkedHashMap<>();

    private void insertItem(int id, int position, Section section) {
        items.add(id, section);
        section.insertPosition(id, position);

        // Section does not override equals, so this is an identity check and only the inserting
        // section is left unshifted.
        for(final Section localSection : sections.values()) {
            if(!localSection.equals(section)) {
                localSection.shiftPositions(id, 1);
            }
        }
    }

    private void clearItems() {
        items.clear();

        for(final Section localSection : sections.values()) {
            localSection.clearPositions();
        }
    }

    private void rebuild() {
        clearItems();

        for(final Section section : sections.values()) {
            switch(section.getType()) {
                case Section.TYPE_SECTION:
                    addSection(section.getStart(), section.getCount(), section.getKey());
                    break;

                case Section.TYPE_GRID:
                    addGridSection(section.getStart(), section.getSpan(), section.getKey(), section.canShrink(), section.isSplit());
                    break;

                case Section.TYPE_SINGLE:
                    addSingleSection(section.getStart(), section.getKey());
                    break;
            }
        }
    }

    public int getItemCount() { return items.size(); };
    public Section getItem(int position) { return items.get(position); }
    public Section getSection(String key) { return sections.get(key); }

    public void addSection(int start, int count, String key) {
        Section section = (sections.containsKey(key)) ? sections.get(key) : new Section(key);

        section.setStart(start);
        section.setCount(count);
        section.setType(Section.TYPE_SECTION);

        sections.put(key, section);
        for (int c = 0; c < count; c++) {
            insertItem((start + c), c, section);
        }
    }

    public void addGridSection(int start, int span, String key, boolean canShrink, boolean split) {
        // Grid rows go after each block of span items, starting after the first block unless
        // canShrink is set. span must not be zero, because the modulo throws ArithmeticException.
        int calc = (canShrink) ? start : (start + span);
        boolean canCreate = (items.size() % span == 0);
        int max = (int) Math.floor((double) (items.size() - start) / span);

        // Example: 6 rows, start 0, span 3, no split: max is 2 - 1 = 1, giving one grid row at 3;
        // with split, max 2 gives rows 3 and 7.
        if(canCreate && !split) max -= 1;
        if(canShrink) max += 1;

        Section section = (sections.containsKey(key)) ? sections.get(key) : new Section(key);

        section.setType(Section.TYPE_GRID);
        section.setStart(start);
        section.setSpan(span);
        section.setReversed(canShrink);
        section.setSplit(split);

        sections.put(key, section);
        // one entry after every "span" items
        for (int c = 0; c < max; c++) {
            // Adding c skips over the grid rows already inserted by earlier iterations.
            insertItem((calc + (span * c)) + c, c, section);
        }
    }

    public void addSingleSection(int start, String key) {
        Section section = (sections.containsKey(key)) ? sections.get(key) : new Section(key);

        section.setType(Section.TYPE_SINGLE);
        section.setStart(start);

        sections.put(key, section);
        insertItem(start, 0, section);
    }

    public void setSectionCount(String key, int count) {
        // The key must already exist, or this throws NullPointerException; all sections are then
        // laid out again from scratch.
        Section section = sections.get(key);
        section.setCount(count);
        rebuild();
    }
}
