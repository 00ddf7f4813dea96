/*
 * Maps each Category value to a CategoryInfo holding its display strings; the map is built once in
 * a static block and read through getCategoryInfo. Every one of the six enum values gets an entry.
 * In each entry the title and summary are the same string, so getName and getLabel return equal
 * text for every category.
 */
package pt.zalvarix.agoranoite.ui;

import java.util.HashMap;
import java.util.Map;

public final class CategoryLabels
{
    public static enum Category
    {
        ESPACO,
        MUSICA,
        O_QUE_FAZER,
        COMODIDADES,
        TIPOS_DE_EVENTO,
        ARTISTAS
    }

    /**
     * Its fields are set only in the constructor. getName returns the same value as getTitle, and
     * getLabel the same as getSummary.
     */
    public static class CategoryInfo
    {
        private Category category;
        private String title;
        private String summary;

        public CategoryInfo(Category category, String title, String summary)
        {
            this.category = category;
            this.title = title;
            this.summary = summary;
        }

        public String getTitle()
        {
            return title;
        }

        public String getSummary()
        {
            return summary;
        }

        /**
         * The category's id (the enum name), as held by the TagCategory ObjectId.
         */
        public String getKey()
        {
            return category.name();
        }

        /**
         * The name the TagCategory rows carry in Name.
         */
        public String getName()
        {
            return title;
        }

        public String getLabel()
        {
            return summary;
        }
    }

    /**
     * Filled once in the static block below and not changed by any code here; as with any HashMap,
     * looking up null or an absent key returns null.
     */
    private static Map<Category, CategoryInfo> categories = new HashMap<>();
    static {
        categories.put(Category.ESPACO, new CategoryInfo(Category.ESPACO, "Tipos de Espaço", "Tipos de Espaço"));
        categories.put(Category.MUSICA, new CategoryInfo(Category.MUSICA, "Música", "Música"));
        categories.put(Category.O_QUE_FAZER, new CategoryInfo(Category.O_QUE_FAZER, "O que Fazer", "O que Fazer"));
        categories.put(Category.COMODIDADES, new CategoryInfo(Category.COMODIDADES, "Comodidades", "Comodidades"));
        categories.put(Category.TIPOS_DE_EVENTO, new CategoryInfo(Category.TIPOS_DE_EVENTO, "Tipos de Evento", "Tipos de Evento"));
        categories.put(Category.ARTISTAS, new CategoryInfo(Category.ARTISTAS, "Tipos de Artista", "Tipos de Artista"));
    }

    /**
     * Returns the shared CategoryInfo instance held in the map, not a copy.
     */
    public static CategoryInfo getCategoryInfo(Category category)
    {
        return categories.get(category);
    }
}
