package es.dalbevik.unicajamovil.transfer.summary;

import android.content.Context;
import android.graphics.drawable.Drawable;

import es.unicajabanco.app.R;

import java.util.HashMap;

/**
 * Gets the mapping between a bank entity code and the corresponding bank icon.
 */
public class BankLogoProvider {

    /**
     * Gets the image from the entity code of an account number.
     *
     * @param context       the activity context.
     * @param accountNumber the account number, with the entity code at its start or after the first four characters.
     * @return the image associated to the entity code, or the default account icon.
     */
    public static Drawable getBankDrawable(Context context, String accountNumber) {
        // The table is rebuilt on each call. Keys are four-character entity codes matched as exact
        // strings.
        HashMap<String, Integer> mappings = new HashMap();
        mappings.put("2080", R.drawable.abanca); // ABANCA
        mappings.put("0081", R.drawable.banc_sabadell); // BANCO SABADELL
        mappings.put("0061", R.drawable.banca_march);
        mappings.put("0075", R.drawable.banco_popular);
        mappings.put("0049", R.drawable.banco_santander);
        mappings.put("2038", R.drawable.bankia); //BANKIA
        mappings.put("0128", R.drawable.bankinter); //BANKINTER S.A.
        mappings.put("0182", R.drawable.bbva); //BBVA
        mappings.put("2100", R.drawable.caixabank); //CAIXABANK
        mappings.put("0019", R.drawable.deutsche_bank); //DEUTSCHE BANK
        mappings.put("0239", R.drawable.evo); //EVO BANCO
        mappings.put("1465", R.drawable.ing_direct); //ING DIRECT
        mappings.put("2048", R.drawable.liberbank); //LIBERBANK S.A.
        mappings.put("0073", R.drawable.openbank); //OPENBANK
        mappings.put("2103", R.drawable.unicaja);
        Drawable bankIcon = null;
        // Shorter input skips both lookups and ends with the default icon. A null account number
        // throws before any lookup.
        if (accountNumber.length() >= 4) {
            String firstCode = accountNumber.substring(0, 4);
            if (mappings.containsKey(firstCode)) {
                bankIcon = context.getResources().getDrawable(mappings.get(firstCode), null);
            } else if (accountNumber.length() >= 8 && Character.isLetter(accountNumber.charAt(0))
                    && mappings.containsKey(accountNumber.substring(4, 8))) {
                // Reached only when the first four characters are not a known code and the number
                // starts with a country letter. A number such
                // as "ES912100..." is then matched by "2100" at positions 4 to 7.
                bankIcon = context.getResources().getDrawable(mappings.get(accountNumber.substring(4, 8)), null);
            }
        }
        // Covers both a miss in the table and input shorter than four characters.
        if (bankIcon == null) {
            bankIcon = context.getResources().getDrawable(R.drawable.ic_account_icon);
        }
        return bankIcon;
    }
}
