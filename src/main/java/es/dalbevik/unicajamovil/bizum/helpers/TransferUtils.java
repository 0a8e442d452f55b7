/*
 * Static helpers for transfer forms: reading an alias code from two kinds of form binding, finding
 * a country's position by its phone prefix, and putting a plus sign in front of a number.
 */
package es.dalbevik.unicajamovil.bizum.helpers;

import es.dalbevik.unicajamovil.binding.FormSentMoneyBinding;
import es.dalbevik.unicajamovil.binding.SendMoneyFormBinding;
import es.dalbevik.unicajamovil.network.dto.contacts.CountryInfo;

import java.util.List;

public class TransferUtils {
    /**
     * Returns null instead of throwing when either the binding or its item is missing.
     */
    public static String extractAlias(FormSentMoneyBinding formSentMoneyBinding){
       return (formSentMoneyBinding != null && formSentMoneyBinding.getItem() != null)
               ? formSentMoneyBinding.getItem().getCode()
               : null;
    }

    public static String extractAliasFromContact(SendMoneyFormBinding formSentMoneyBinding){
        return (formSentMoneyBinding != null && formSentMoneyBinding.getSendMoneyFormModel() != null)
                ? formSentMoneyBinding.getSendMoneyFormModel().getCode()
                : null;
    }

    /**
     * Compares the code with each entry's prefix and never stops early, so the last match wins.
     * With prefixes "34", "1", "34" and code "34" the result is 2. A null list, a null code or no
     * match gives -1.
     */
    public static Integer indexOfCode(List<CountryInfo> countryInfos, String code){
        if(code != null && countryInfos != null){
            int i = 0;
            Integer index = -1;
            for(CountryInfo countryInfo: countryInfos){
                if(code.equals(countryInfo.getPrefix())){
                    index = i;
                }
                i++;
            }
            return index;
        }
        return -1;
    }

    /**
     * For example, "34600" becomes "+34600".
     */
    public static String withPlusPrefix(String number) {
        return "+"+number;
    }
}
