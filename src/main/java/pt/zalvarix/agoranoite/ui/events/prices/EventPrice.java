/*
 * Formats one price entry: amount "10" with label "VIP" gives "10€ VIP"; an amount of "0" or null
 * gives just the label.
 */
package pt.zalvarix.agoranoite.ui.events.prices;

public class EventPrice {

    public String amount;
    public String label;

    public String formatPrice() {

        String priceString = (amount != null && !amount.equals("0")) ? amount + "€" : "";
        String labelString = (label != null) ? label : "";

        return priceString.isEmpty() ? labelString : priceString + " " + labelString;
    }

}
