/*
 * Builds short text labels for a card and for card payment methods from card data and string
 * resources.
 */
package es.dalbevik.unicajamovil.common.util;

import android.content.res.Resources;

import es.dalbevik.unicajamovil.common.model.Card;

import org.apache.commons.lang3.StringUtils;

public class LabelUtils {

    /**
     * Data: Holder + expiry.
     *
     * @param card - la tarjeta
     * @return La tarjeta formateada
     */
    public static String formatFullName(final Card card) {

        // A null card gives null; otherwise holder and expiry are joined with no separator between
        // them.
        return card != null ? StringUtils.join(card.getHolder(), card.getExpiry()) : null;
    }

    public static String getCardPaymentMethodLabel(Resources resources, String key, String def) {
        // The key is appended to a fixed prefix to form the name of the string resource looked up.
        return ResourceUtils.getStringByNameOrDefault(resources, "fragment_transferences_card_payment_method_" + key, def);
    }
}
