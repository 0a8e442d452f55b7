/*
 * Loads the user's accounts and turns each AccountSummary into an Account. fetch calls the product
 * repository. transform then splits each of the two response lists into accounts with a non-empty
 * alias and accounts without one. Each group is sorted, and each account is kept only if its
 * status passes accountFilters. Kept summaries are mapped by toEntity, and buildAlias gives each a
 * holder name. A mapping exception or an error response reaches the error LiveData through
 * RepositoryTask instead of the data LiveData.
 */
package es.dalbevik.unicajamovil.common.task;

import android.content.Context;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.common.UnicajaBancoException;
import es.dalbevik.unicajamovil.common.network.products.ProductRepositoryFactory;
import es.dalbevik.unicajamovil.common.model.Account;
import es.dalbevik.unicajamovil.common.model.Balance;
import es.dalbevik.unicajamovil.common.model.dto.AccountListResponse;
import es.dalbevik.unicajamovil.common.model.dto.AccountSummary;
import es.dalbevik.unicajamovil.common.model.dto.BaseResponse;
import es.dalbevik.unicajamovil.common.util.DateUtils;
import es.dalbevik.unicajamovil.common.util.StatusBarUtils;
import es.dalbevik.unicajamovil.core.services.model.AmountText;
import es.dalbevik.unicajamovil.model.AccountDetail;
import es.dalbevik.unicajamovil.model.Summary;
import es.dalbevik.unicajamovil.movement.model.DetailedMovement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Loads accounts and filters them by status. Active accounts come first, then Dalbevik accounts,
 * which are forced to enabled.
 */
public class AccountsTask extends RepositoryTask<List<Account>, AccountListResponse> {

    /**
     * Null or empty means every account passes. Otherwise an account passes only if its status
     * string equals the getValue() of one of these statuses.
     */
    private Account.Status[] accountFilters;

    public AccountsTask(Context context) {
        super(context);
    }

    /**
     * Sorts the list in place and returns that same list. Order is status ascending, then alias or
     * description, then the IBAN from its fifth character on. For example, two accounts with equal
     * status and aliases "casa" and "Ahorro" compare as "AHORRO" against "CASA", so Ahorro comes
     * first.
     */
    private List<AccountSummary> sortTransactions(List<AccountSummary> list) {

            Collections.sort(list,
                    new Comparator<AccountSummary>() {
                        @Override
                        public int compare(AccountSummary transaction1 , AccountSummary transaction2) {

                            int v1;
                            int v2;

                            // v1 becomes the sign of the status comparison. v2 is always 0, so the
                            // test below only asks whether the statuses tie.
                            if(transaction1.getAccountStatus().compareTo(transaction2.getAccountStatus())>0){
                                v1 = 1;
                            }else if(transaction1.getAccountStatus().compareTo(transaction2.getAccountStatus())<0){
                                v1 = -1;
                            }
                            else{
                                v1 = 0;
                            }
                            v2 = 0;

                            if (v1 == v2) {
                                // If either alias is null or blank, both accounts are compared by
                                // description, even when one of them has an alias. An alias of
                                // only spaces counts as present in sortWithAliasFirst but as blank
                                // here.
                                if(transaction1.getAlias() == null || transaction2.getAlias() == null || transaction1.getAlias().trim().equals("") || transaction2.getAlias().trim().equals("")){
                                    v1 = transaction1.getDescription().toUpperCase().trim().compareTo(transaction2.getDescription().toUpperCase().trim());
                                    v2 = 0;
                                }else{
                                    v1 = transaction1.getAlias().toUpperCase().trim().compareTo(transaction2.getAlias().toUpperCase().trim());
                                    v2 = 0;
                                }
                            }

                            // Last tie-break on the IBAN after its first four characters. For
                            // example, "ES0012345" and "ES9912340" compare "12345" with "12340",
                            // so the second comes first.
                            if(v1 == 0){

                                return stripPrefix(transaction1.getIban()).compareTo(stripPrefix(transaction2.getIban()));
                            }
                            return v1;
                        }
                    });

            return list;
    }

    /**
     * Maps one summary to an Account exactly as the setters below pair fields, for example alias
     * into number and IBAN into currency. Amounts go through Double.parseDouble, so a null or
     * malformed amount string throws. That exception leaves transform, and the whole load becomes
     * an error result.
     */
    public static Account toEntity(AccountSummary source) {
        Account account = new Account();
        account.setNumber(source.getAlias());
        account.setLabel(source.getPppCode());
        account.setOpeningDate(DateUtils.parseDate(source.getLastOperationDate()));
        account.setCurrency(source.getIban());
        account.setDescription(source.getDescription());
        if (source.getPendingReadFlag() != null) {
            // Dots are removed before parsing, so "1.234" becomes "1234"; 0 is passed as the
            // fallback. A null flag gives a count of 0.
            account.setCount(StatusBarUtils.parseInt(source.getPendingReadFlag().replace(".", ""), 0));
        } else {
            account.setCount(0);

        }
        account.setDisplayName(source.getAccountStatus());
        AmountText available = source.getAvailable();
        // When available is null, the available balance and branch code are left unset. The same
        // holds for balance below with balance and iban.
        if (available!=null) {
            account.setAvailableBalance(Double.valueOf(Double.parseDouble(available.getAmount())));
            account.setBranchCode(available.getCurrency());
        }
        AmountText balance = source.getBalance();
        if (balance!=null) {
            account.setBalance(Double.valueOf(Double.parseDouble(balance.getAmount())));
            account.setIban(balance.getCurrency());
        }
        account.setNickname(source.getParticipeDescription());
        // Transactions are set only when the summary has movements; otherwise the Account keeps
        // whatever it had by default.
        if (source.getMovements() != null) {
            List<AccountDetail> movementsList = new ArrayList<>(0);
            List<DetailedMovement> movements = source.getMovements();
            if(movements!=null) {
                for (DetailedMovement movement : movements) {
                    movementsList.add(toMovement(movement));
                }
            }
            account.setTransactions(movementsList);
        }
        // Details are always attached. Without a hold amount, the total is a Balance with no
        // amount or currency set.
        Summary details = new Summary();
        if(source!=null) {
            details.setCount(source.getHoldCount());
        }
        Balance lockedIn = new Balance();

        if(source!= null && source.getHoldAmount() != null){
            lockedIn.setAmountValue(Double.valueOf(Double.parseDouble(source.getHoldAmount().getAmount())));
            lockedIn.setCurrencyCode(source.getHoldAmount().getCurrency());

        }
        details.setTotal(lockedIn);
        account.setDetails(details);
        return account;
    }


    @Override
    public BaseResponse fetch(Void... params) throws UnicajaBancoException {
        // Runs on the AsyncTask worker thread from doInBackground; a null return is reported as an
        // UNEXPECTED error.
        return ProductRepositoryFactory.create(context).fetchAccounts();
    }

    @Override
    public List<Account> transform(AccountListResponse accountListResponse) {

        List<Account> accountList = new ArrayList<>();

        List<AccountSummary> activeAccounts = accountListResponse.getAccounts();
        List<AccountSummary> dalbevikAccounts = accountListResponse.getDalbevikAccounts();

        // Each list is ordered on its own, so active and Dalbevik accounts are never interleaved.
        if (activeAccounts!=null) {
            // sortWithAliasFirst returns a new list and leaves the response's list unchanged apart
            // from element order.
            activeAccounts = sortWithAliasFirst(activeAccounts);
        }
        if (dalbevikAccounts!=null) {
            dalbevikAccounts = sortWithAliasFirst(dalbevikAccounts);
        }

        if(activeAccounts!=null) {
            for (AccountSummary src : activeAccounts) {
                // Filtering happens after sorting, so the kept accounts keep their sorted relative
                // order.
                if (matchesFilter(src)) {
                    Account account = toEntity(src);
                    account.setHolderName(buildAlias(src,context));
                    accountList.add(account);
                }
            }
            // Dalbevik accounts are appended only when the active list is present.
            if (dalbevikAccounts!=null) {
                for (AccountSummary src : dalbevikAccounts) {
                    if (matchesFilter(src)) {
                        Account account = toEntity(src);
                        // force account as Dalbevik
                        account.setEnabled(true);
                        account.setHolderName(buildAlias(src,context));

                        accountList.add(account);
                    }
                }
            }

        }

        return accountList;
    }

    /**
     * Puts accounts with a non-empty alias before those without, sorting each group separately.
     * For example, aliases "B", null and "A" come out as "A", "B", then the null one.
     */
    private List<AccountSummary> sortWithAliasFirst(List<AccountSummary> accountList) {
        List<AccountSummary> aliasFirst = new ArrayList<>();
        List<AccountSummary> noAliasFirst = new ArrayList<>();
        for(AccountSummary account:accountList) {
            if(account.getAlias()!=null && !account.getAlias().isEmpty()) {
                aliasFirst.add(account);
            } else {
                noAliasFirst.add(account);
            }
        }
        aliasFirst = sortTransactions(aliasFirst);
        noAliasFirst = sortTransactions(noAliasFirst);
        List<AccountSummary> listOrdered = new ArrayList<>();
        listOrdered.addAll(aliasFirst);
        listOrdered.addAll(noAliasFirst);
        return listOrdered;
    }

    /**
     * Null and strings of four characters or fewer become "", so they compare equal to each other.
     */
    private String stripPrefix(String source) {

        return (source != null && source.length()>4)? source.substring(4):"";

    }

    /**
     * Returns the alias when it is non-empty. Otherwise it fills the alias_pattern string resource
     * with the description and the IBAN's last four characters, using "" when the IBAN is null.
     */
    public static String buildAlias(AccountSummary source, Context context) {

        String ret = (source.getAlias() != null && !source.getAlias().isEmpty()) ? source.getAlias() : String.format(context.getString(R.string.alias_pattern), source.getDescription(), source.getIban()!=null ? source.getIban().substring(source.getIban().length()-4, source.getIban().length()) : "");
        return ret;
    }
    private boolean matchesFilter(AccountSummary source) {

        // Starts true only when no filters are set; with filters, a null summary or a null status
        // stays false.
        boolean ret=this.accountFilters==null || this.accountFilters.length==0;
        if(!ret && source!=null && source.getAccountStatus()!=null) {
            for(Account.Status filter:accountFilters) {
                // The !ret guard stops further comparisons once one filter matched; the loop still
                // runs to the end of the array.
                if(!ret && filter.getValue().equals(source.getAccountStatus())) {
                    ret = true;
                }
            }
        }
        return ret;
    }

    /**
     * Stores the array as given; it must be set before execute because transform reads it on the
     * worker thread.
     */
    public void setAccountFilters(Account.Status[] accountFilters) {
        this.accountFilters = accountFilters;
    }


    /**
     * Maps one movement. Unlike toEntity, amount and balance are dereferenced without a null
     * check. A null one, or an unparseable amount, throws out of transform and fails the whole
     * account load.
     */
    private static AccountDetail toMovement(DetailedMovement source) {
        AccountDetail destiny = new AccountDetail();
        destiny.setHolder(source.getMovementNumber());
        destiny.setIban(source.getConcept());
        destiny.setDate(DateUtils.parseDate(source.getOperationDate()));
        destiny.setBalance(new Balance(Double.valueOf(Double.parseDouble(source.getAmount().getAmount())), source.getAmount().getCurrency()));
        destiny.setAvailableBalance(new Balance(Double.valueOf(Double.parseDouble(source.getBalance().getAmount())), source.getBalance().getCurrency()));
        destiny.setAlias(source.getReceipt());
        destiny.setCurrency(source.getCategory());
        return destiny;
    }
}
