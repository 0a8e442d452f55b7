package es.dalbevik.unicajamovil.transferences.view.fragments;

import android.content.res.Resources;

import java.util.List;
import java.util.Locale;

import es.dalbevik.unicajamovil.binding.DetailScreenBinding;
import es.dalbevik.unicajamovil.common.model.Account;
import es.dalbevik.unicajamovil.common.model.BankInfo;
import es.dalbevik.unicajamovil.common.model.MenuItem;
import es.dalbevik.unicajamovil.common.model.ProductItem;
import es.dalbevik.unicajamovil.common.util.ResourceUtils;
import es.dalbevik.unicajamovil.di.component.AppComponent;
import es.dalbevik.unicajamovil.transfer.view.TransferenceViewModel;

/**
 * Helpers of the transfer screens: look-ups in the country and commission lists and in the
 * products, and the codes the destination form holds.
 */
public final class TransferencesUtilsKt {

    private static final String US = "US";

    private TransferencesUtilsKt() {
    }

    /**
     * Title of the commission with this code: its description, looked up as a string resource
     * when the description is a key. Null when the code is not in the list.
     */
    public static String getCommissionTitle(Resources resources, List<MenuItem> commissions, String code) {
        Integer index = indexOfCommissionByCode(commissions, code);
        if (index == null) {
            return null;
        }
        MenuItem item = commissions.get(index);
        if (item.isDescriptionKey()) {
            return ResourceUtils.getStringByName(resources, item.getDescription());
        }
        return item.getDescription();
    }

    public static Integer indexOfCommissionByCode(List<MenuItem> commissions, String code) {
        if (commissions != null && code != null) {
            for (int i = 0; i < commissions.size(); i++) {
                if (code.equals(commissions.get(i).getId())) {
                    return i;
                }
            }
        }
        return null;
    }

    /**
     * Flag drawable name of a country: its lower-cased code plus "_flag", so "US" gives
     * "us_flag". An unknown or missing code gives the default "gb_flag".
     */
    public static String findFlagName(List<BankInfo> countries, String code) {
        Integer index = indexOfEntry(countries, code);
        if (index == null) {
            return "gb_flag";
        }
        return countries.get(index).getCountryCode().toLowerCase(Locale.ROOT) + "_flag";
    }

    public static Integer indexOfEntry(List<BankInfo> countries, String code) {
        if (countries != null && code != null) {
            for (int i = 0; i < countries.size(); i++) {
                if (code.equalsIgnoreCase(countries.get(i).getCountryCode())) {
                    return i;
                }
            }
        }
        return null;
    }

    /**
     * Name of the country with this code in the session's country list, or null.
     */
    public static String getLabelForKey(AppComponent component, String code) {
        List<BankInfo> countries = component != null && component.getCountryOptions() != null
                ? (List<BankInfo>) component.getCountryOptions().getValue() : null;
        Integer index = indexOfEntry(countries, code);
        return index != null ? ResourceUtils.getStringByName(component.getApplication().getResources(), countries.get(index).getNameKey()) : null;
    }

    /**
     * Position of the account in the list, matched by label; -1 when absent.
     */
    public static int indexOfItemById(List<Account> accounts, Account selected) {
        if (accounts != null && selected != null && selected.getLabel() != null) {
            for (int i = 0; i < accounts.size(); i++) {
                if (selected.getLabel().equals(accounts.get(i).getLabel())) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Country code the destination form holds.
     */
    public static String getFullName(DetailScreenBinding binding) {
        TransferenceViewModel model = binding != null ? binding.getViewModel() : null;
        return model != null ? model.getReference() : null;
    }

    /**
     * Commission code the destination form holds.
     */
    public static String getShortName(DetailScreenBinding binding) {
        TransferenceViewModel model = binding != null ? binding.getViewModel() : null;
        return model != null ? model.getComment() : null;
    }

    /**
     * True when the country changes to the United States from another one.
     */
    public static boolean isOnlyDestinationUs(String oldCode, String newCode) {
        return !US.equals(oldCode) && US.equals(newCode);
    }

    /**
     * True when the country changes from the United States to another one.
     */
    public static boolean isOnlyOriginUs(String oldCode, String newCode) {
        return US.equals(oldCode) && !US.equals(newCode);
    }

    /**
     * First product of one of the types whose label is the given number; with no number, the
     * first product of those types. Null when none matches.
     */
    public static <T extends ProductItem> T findProduct(List<T> products, ProductItem.ProductType[] types, String number) {
        if (products == null || types == null) {
            return null;
        }
        for (T product : products) {
            for (ProductItem.ProductType type : types) {
                if (type.equals(product.getType()) && (number == null || number.equals(product.getLabel()))) {
                    return product;
                }
            }
        }
        return null;
    }
}
