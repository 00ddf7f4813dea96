/*
 * Holds a fixed table from each SortOption to its Portuguese title, the label shown for it and the
 * field name used for sorting. The table is filled once in the static block and read through
 * getInfo.
 */
package pt.zalvarix.agoranoite.ui;

import java.util.HashMap;
import java.util.Map;

/**
 * Sort option labels.
 */
public final class SortOptions
{
    public static enum SortOption
    {
        RELEVANCE,
        DISTANCE,
        EVENT_START_SCHEDULE
    }

    public static class SortOptionInfo
    {
        private SortOption option;
        private String title;
        private String displayLabel;
        private String sortField;

        private SortOptionInfo(SortOption option, String title, String sortField)
        {
            this.option = option;
            this.title = title;
            // Only EVENT_START_SCHEDULE shows a shorter label, "Eventos", in place of its title
            // "Início dos Eventos"; the other options display their title.
            this.displayLabel = option == SortOption.EVENT_START_SCHEDULE ? "Eventos" : title;
            this.sortField = sortField;
        }

        public SortOption getOption()
        {
            return this.option;
        }

        public String getDisplayLabel()
        {
            return this.displayLabel;
        }

        public String getSortField()
        {
            return this.sortField;
        }
    }

    /**
     * Has an entry for each of the three options, so getInfo returns null only for a null
     * argument.
     */
    private static Map<SortOption, SortOptionInfo> options = new HashMap<>();
    static {
        options.put(SortOption.RELEVANCE, new SortOptionInfo(SortOption.RELEVANCE, "Relevância", "name"));
        options.put(SortOption.DISTANCE, new SortOptionInfo(SortOption.DISTANCE, "Distância", "distanceToUser"));
        options.put(SortOption.EVENT_START_SCHEDULE, new SortOptionInfo(SortOption.EVENT_START_SCHEDULE, "Início dos Eventos", "startDate"));
    }

    public static SortOptionInfo getInfo(SortOption option)
    {
        return options.get(option);
    }
}
