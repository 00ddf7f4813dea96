/*
 * Maps tag labels to drawable icons and tells which labels are amenities. Both methods compare
 * exact, accented strings, so a label spelled any other way gets no icon and is not an amenity.
 * The two parking labels pass isAmenity through the shared "Parque Privado" prefix and share one
 * icon in getTagIcon.
 */
package pt.zalvarix.agoranoite.ui;

import pt.zalvarix.agoranoite.R;

public final class TagIcons {

    /**
     * Calls equals on the argument, so a null label throws NullPointerException.
     */
    public static boolean isAmenity(String amenity) {
        return amenity.equals("Zona de Fumadores") ||
               amenity.equals("Snacks") ||
               amenity.equals("Mobilidade Reduzida") ||
               amenity.equals("Wifi") ||
               amenity.equals("Multibanco") ||
               amenity.startsWith("Parque Privado");
    }

    /**
     * Returns a boxed Integer so that an unknown tag yields null; callers must check it before
     * unboxing. A null tag throws NullPointerException in the switch.
     */
    public static Integer getTagIcon(String tag) {
        switch (tag) {
            case "Karaoke":
                return R.drawable.tag__karaoke;
            case "M\u00fasica ao Vivo":
                return R.drawable.tag__musica_ao_vivo;
            case "Bar":
                return R.drawable.tag__bar;
            case "Caf\u00e9":
                return R.drawable.tag__cafe;
            case "Discoteca":
                return R.drawable.tag__discoteca;
            case "Wifi":
                return R.drawable.tag__wifi;
            case "Beber":
                return R.drawable.tag__beber;
            case "DJ":
                return R.drawable.tag__dj;
            case "Snacks":
                return R.drawable.tag__snacks;
            case "Vinho a Copo":
                return R.drawable.tag__vinho_a_copo;
            case "Mobilidade Reduzida":
                return R.drawable.tag__mobilidade_reduzida;
            case "Multibanco":
                return R.drawable.tag__mb;
            case "Zona de Fumadores":
                return R.drawable.tag__smoking_area;
            // Paid and free parking both resolve to the same parking icon.
            case "Parque Privado Pago":
                // fall through
            case "Parque Privado Gratuito":
                return R.drawable.tag__parking;
        }
        return null;
    }
}
