package es.dalbevik.unicajamovil.common.util;

import android.content.res.Resources;
import android.view.View;

import androidx.core.util.Pair;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.common.model.Account;
import es.dalbevik.unicajamovil.transfer.model.Recipient;
import es.dalbevik.unicajamovil.transfer.model.Statement;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class AccountUtils {
    private static final Pair<Integer, Integer> firstRange = new Pair<>(0, 4);
    private static final Pair<Integer, Integer> secondRange = new Pair<>(4, 8);

    /**
     * Expects a non-empty list, because an empty one throws on get(0). With several recipients the
     * count is shown. With one, the last four characters of its name are shown, so "ES12...9012"
     * shows "9012". Names shorter than 4 characters are shown whole.
     */
    public static String accountsSummary(View rootView, List<Recipient> recipients){
        if(recipients.size() > 1){
            return rootView.getResources()
                    .getString(R.string.fragment_list_contacts_item_txt_accounts, String.valueOf(recipients.size()));
        }else{
            String iban = recipients.get(0).getName();
            if(iban.length() >= 4){
                return rootView.getResources()
                        .getString(R.string.fragment_list_contacts_item_txt_acount, iban.substring(iban.length() - 4));
            }else{
                return rootView.getResources()
                        .getString(R.string.fragment_list_contacts_item_txt_acount, iban);
            }
        }
    }

    /**
     * True only when, after removing spaces, the first two characters are uppercase A–Z and the
     * third is a digit. For example, "ES12 3456" passes, while "es12" and "E512" fail. Each check
     * runs only if the previous one passed, and the length guards keep substring in range, so
     * empty or short input gives false. Null input throws.
     */
    public static boolean isValidPrefix(String accountNumber) {

        accountNumber = accountNumber.replace(" ","");
        Boolean valid = false;

        if (accountNumber.length() > 0) {
            valid = accountNumber.substring(0, 1).matches(".*[A-Z].*");
        }

        if (valid) {
            valid = accountNumber.length() > 1 && accountNumber.substring(1, 2).matches(".*[A-Z].*");
        }

        if (valid) {
            valid = accountNumber.length() > 2 && accountNumber.substring(2, 3).matches(".*[0-9].*");
        }

        return valid;
    }

    /**
     * Null or strings shorter than 8 characters give false; the length check runs first so that
     * both fixed ranges are in bounds for substring. True when either range holds "2103".
     */
    public static boolean isUnicajaEntity(String accountNumber) {
        return (accountNumber != null && accountNumber.length() >= 8) && (accountNumber.substring(firstRange.first, firstRange.second).equals("2103") || accountNumber.substring(secondRange.first, secondRange.second).equals("2103"));
    }

    /**
     * Spaces are stripped first, so "ab c12" is tested as "abc12". The password needs at least
     * five ASCII letters or digits, with at least one digit. The length pre-check only skips the
     * regex. Null throws.
     */
    public static boolean isValidPassword(String password) {

        password = password.replace(" ","");
        boolean valid = false;

        if (password.length() >= 5) {
            valid = password.matches("^(?=.*\\d)[A-Za-z\\d]{5,}$");
        }

        return valid;
    }

    public static String removeSpaces(String iban) {
        return iban.replace(" ","");
    }

    /**
     * A null statement or null movement list gives false. The loop stops at the first movement
     * whose name passes isUnicajaEntity.
     */
    public static boolean hasUnicajaProduct(Statement statement) {

        if(statement != null && statement.getMovements() != null){
            for(Recipient data : statement.getMovements()){
                if(isUnicajaEntity(data.getName())){
                    return true;
                }
            }
        }

        return false;
    }

    public static String accountLabel(Account account) {
        return account != null ? StringUtils.defaultIfBlank(account.getNumber(), account.getDescription()) : null;
    }

    public static Account findAccountById(final List<Account> accounts, final String id) {
        return accounts != null ? findAccount(accounts, id, null) : null;
    }

    public static String ibanLast4Label(Resources resources, Account account) {
        return formatIbanLast4(resources, account != null ? account.getCurrency() : null);
    }
    /**
     * Null, or four characters or fewer, gives null, so exactly four characters is not formatted
     * here.
     */
    public static String formatIbanLast4(Resources resources, String iban) {
        return iban != null && iban.length() > 4
                ? resources.getString(R.string.ibanLast4CharsPattern, iban.substring(iban.length() - 4))
                : null;
    }

    public static Account findAccountByIban(final List<Account> accounts, final String iban) {
        return accounts != null ? findAccount(accounts, null, iban) : null;
    }

    /**
     * Formats the provided IBAN to look like: ES12 3456 7890 1234 5678 9012
     */
    public static String formatIban(final String input) {
        // Input that fails isValidPrefix is returned unchanged apart from trim. Valid input is
        // regrouped into blocks of four, so "ES1234567890" becomes "ES12 3456 7890". Null gives
        // "".
        String formattedIban = "";
        if (input != null) {
            if (AccountUtils.isValidPrefix(input)) {
                final String ibanNoSpaces = input.replace(" ", "");
                for (int i = 0; i < ibanNoSpaces.length(); i++) {
                    formattedIban += ibanNoSpaces.substring(i,i  + 1);
                    // (i + 1) % 4 == 0 adds a space after every fourth character. The space after
                    // a full last block is removed by the final trim().
                    if(i > 0 && (i + 1)%4 == 0){
                        formattedIban += " ";
                    }
                }
            } else {
                formattedIban = input;
            }
        }
        return formattedIban.trim();
    }
    /**
     * Includes in the returned list all the provided accounts except the one with the provided label. Ignores nulls.
     *
     * @param accounts the initial list of accounts.
     * @param label the account with the provided label will not be included in the returned list.
     * @return a list containing all the provided accounts except the one with the provided label, or null if the provided list of accounts is null.
     */
    public static List<Account> excludeAccount(final List<Account> accounts, final String label) {
        // A new list is returned even when label is null, so callers can change it without
        // touching the input. Accounts with a null label are always kept when a label is given.
        final List<Account> results = accounts != null ? new ArrayList<Account>() : null;
        if (results != null) {
            if (label != null) {
                for (final Account account : accounts) {
                    if (!label.equals(account.getLabel())) {
                        results.add(account);
                    }
                }
            } else {
                results.addAll(accounts);
            }
        }
        return results;
    }

    /**
     * Finds the first account in the provided <code>accounts</code> with an {@link Account#getLabel() label} or a {@link Account#getCurrency() currency} that match the given arguments.
     *
     * @param accounts the list of accounts to find in.
     * @param label, only if not null, label to find.
     * @param currency, only if not null, currency to find.
     */
    private static Account findAccount(final List<Account> accounts, final String label, final String currency) {
        // Returns the first match only. If both label and currency are null, nothing matches and
        // the result is null.
        Account accountFound = null;
        for (final Account account : accounts) {
            if ((label != null && label.equals(account.getLabel())) ||
                    (currency != null && currency.equals(account.getCurrency()))) {
                accountFound = account;
                break;
            }
        }
        return accountFound;
    }
}
