/*
 * Pairs a drawer menu action type with an optional icon resource and maps the type to its display
 * title.
 */
package pt.zalvarix.agoranoite.ui.menu;

public class MenuItem2 {
    public enum MenuItemType {
        UPDATE, DEFINITIONS, ABOUT, BUGS, DATA, COUNTIES, ARTISTS, DEBUG
    }

    private MenuItemType type;
    /**
     * May be null; the drawer adapter then shows no icon.
     */
    private Integer iconRes;

    public MenuItem2(MenuItemType type, Integer iconRes) {
        this.type = type;
        this.iconRes = iconRes;
    }

    public Integer getIconRes() {
        return iconRes;
    }

    public MenuItemType getType() {
        return type;
    }

    public String getTitle(){
        // Each of the eight constants has its own label. A null type throws NullPointerException
        // at this switch instead of reaching default.
        switch (type){
            case UPDATE:
                return "Atualizar";
            case COUNTIES:
                return "Escolher distrito/concelho";
            case ARTISTS:
                return "Artistas";
            case BUGS:
                return "Reportar Bugs";
            case DATA:
                return "Reportar Dados";
            case DEFINITIONS:
                return "Definições";
            case ABOUT:
                return "Sobre";
            case DEBUG:
                return "Debug";
            default:
                return "";
        }
    }
}
