/*
 * Describes one row of the filter drawer: its FilterType, the theme attribute for its icon, and a
 * category. getLabel turns the type into the Portuguese text shown on the row, and for TAGS it
 * uses the category's name instead.
 */
package pt.zalvarix.agoranoite.ui.filters.model;

import pt.zalvarix.agoranoite.ui.CategoryLabels;

public class FilterItem {
    private FilterType type;
    private int iconAttr;
    private CategoryLabels.Category category;

    public FilterItem(FilterType type, CategoryLabels.Category category, int iconAttr) {
        this.type = type;
        this.iconAttr = iconAttr;
        this.category = category;
    }

    public FilterType getType() {
        return type;
    }

    public int getIconAttr() {
        return iconAttr;
    }

    /**
     * LOCATION_COUNTIES has no case, so it gets the empty string. A null type throws when switched
     * on.
     */
    public String getLabel() {
        switch (type) {
            case SCHEDULE:
                return "Horário";
            case LOCATION:
                return "Localização";
            case LOCATION_DISTANCE:
                return "Distância";
            case LOCATION_SPOTS:
                return "Nº Spots";
            case LOCATION_DISTRICT:
                return "Lista";
            case TAGS:
                return CategoryLabels.getCategoryInfo(category).getName();
            case EVENTS_ONLY:
                return "Só Eventos";
            case SPACES_ONLY:
                return "Só Espaços";
        }
        return "";
    }

    /**
     * Only TAGS rows use this, both for their label and for the tag query in the adapter.
     */
    public CategoryLabels.Category getCategory() {
        return category;
    }

    /**
     * SPACES_ONLY and EVENTS_ONLY are the two toggle types that the adapter shows as checkbox
     * rows.
     */
    public enum FilterType {
        SCHEDULE,
        LOCATION, LOCATION_DISTANCE, LOCATION_SPOTS, LOCATION_DISTRICT, LOCATION_COUNTIES,
        TAGS,
        SPACES_ONLY, EVENTS_ONLY
    }
}
