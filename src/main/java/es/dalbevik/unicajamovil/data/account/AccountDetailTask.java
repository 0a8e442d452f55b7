/*
 * Fetches one account's detail through the account repository and turns the ClientAccountResponse
 * into an Account bean. The caller sets the account number before the task runs, and fetch reads
 * it. The inherited task flow then hands the response to transform, which delegates to toAccount.
 * toAccount copies the account fields, builds Balance objects from the string amounts, fills the
 * holder name through formatAlias and adds one ExtraInfo entry per holder.
 */
package es.dalbevik.unicajamovil.data.account;

import android.content.Context;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.common.UnicajaBancoException;
import es.dalbevik.unicajamovil.common.model.Account;
import es.dalbevik.unicajamovil.common.model.Balance;
import es.dalbevik.unicajamovil.common.model.dto.AccountDetail;
import es.dalbevik.unicajamovil.common.model.dto.BaseResponse;
import es.dalbevik.unicajamovil.common.model.dto.ClientAccountResponse;
import es.dalbevik.unicajamovil.common.task.RepositoryTask;
import es.dalbevik.unicajamovil.common.util.DateUtils;
import es.dalbevik.unicajamovil.common.util.TextFormatUtils;
import es.dalbevik.unicajamovil.model.ExtraInfo;
import es.dalbevik.unicajamovil.movement.model.Holder;
import es.dalbevik.unicajamovil.service.AccountRepositoryFactory;

import java.util.ArrayList;
import java.util.List;

public class AccountDetailTask extends RepositoryTask<Account, ClientAccountResponse> {

    /**
     * Stays null until setAccountNumber is called, and fetch passes whatever value it holds to
     * getAccountDetail.
     */
    private String accountNumber;

    /**
     * Constructor
     *
     * @param context The context to execute inside
     */
    public AccountDetailTask(Context context) {
        super(context);
    }

    @Override
    public Account transform(ClientAccountResponse response) {
        return toAccount(response);
    }

    @Override
    public BaseResponse fetch(Void... params) throws UnicajaBancoException {
        // A new repository is created from the factory on every fetch, using the task's own
        // context.
        return AccountRepositoryFactory.create(context).getAccountDetail(accountNumber);
    }

    /**
     * Method to translate the DTO to an Account
     *
     * @param response the service response
     * @return An account bean
     */
    public Account toAccount(ClientAccountResponse response) {
        Account account = new Account();
        account.setNumber(response.getAccount().getAlias());
        // When the response alias is null or empty, the name shown comes from the description and
        // IBAN tail built by formatAlias rather than being left blank.
        account.setHolderName(formatAlias(response.getAccount(), context));
        account.setOpeningDate(DateUtils.parseDate(response.getAccount().getLastOperationDate()));
        account.setLabel(response.getAccount().getPppCode());
        // Amounts arrive as strings: "1234.56" parses to 1234.56, while text such as "12,50" makes
        // Double.parseDouble throw NumberFormatException and a null string throws
        // NullPointerException.
        account.setBalance(Double.valueOf(Double.parseDouble(response.getAccount().getBalance().getAmount())));
        account.setIban(response.getAccount().getBalance().getCurrency());
        account.setAvailableBalance(Double.valueOf(Double.parseDouble(response.getAccount().getAvailable().getAmount())));
        account.setBranchCode(response.getAccount().getAvailable().getCurrency());
        account.setDescription(response.getAccount().getDescription());
        account.setCurrency(TextFormatUtils.groupByChars(response.getAccount().getIban(), 4));
        account.setClosingDate(DateUtils.parseDate(response.getAccount().getOpeningDate()));
        // Each Balance pairs a parsed amount with the currency from the same sub-object; the
        // balance, overdrawn, holds and available amounts are parsed without a null check.
        account.setPrimaryAmount(new Balance(Double.valueOf(Double.parseDouble(response.getAccount().getBalance().getAmount())), response.getAccount()
                .getBalance().getCurrency()));
        account.setSecondaryAmount(new Balance(Double.valueOf(Double.parseDouble(response.getAccount().getOverdrawn().getAmount())), response
                .getAccount().getOverdrawn().getCurrency()));
        account.setTertiaryAmount(new Balance(Double.valueOf(Double.parseDouble(response.getAccount().getHolds().getAmount())), response.getAccount()
                .getHolds().getCurrency()));
        account.setRetainedAmount(new Balance(Double.valueOf(Double.parseDouble(response.getAccount().getAvailable().getAmount())), response.getAccount()
                .getAvailable().getCurrency()));
        // The value-date balance is the one optional amount: when its amount string is null, the
        // reserved amount is left unset instead of reaching parseDouble.
        if (response.getAccount().getValueDateBalance().getAmount() != null) {
            account.setReservedAmount(new Balance(Double.valueOf(Double.parseDouble(response.getAccount().getValueDateBalance().getAmount())), response
                    .getAccount().getValueDateBalance().getCurrency()));
        }

        // Holders are mapped in response order, one ExtraInfo per holder, with the title built
        // from the initials of the holder's name.
        List<ExtraInfo> list = new ArrayList<ExtraInfo>(0);
        for (Holder holder : response.getClients()) {
            ExtraInfo extraInfo = new ExtraInfo();
            extraInfo.setCode(holder.getName());
            extraInfo.setDescription(holder.getRelation());
            extraInfo.setTitle(TextFormatUtils.getInitials(holder.getName()));
            list.add(extraInfo);
        }
        account.setChildren(list);
        return account;
    }

    /**
     * Method to build the account display alias.
     *
     * @param account The customer account transfer object
     * @param context A context
     * @return The alias, or one built from the description and the last four IBAN characters if the alias is not present
     */
    public String formatAlias(AccountDetail account, Context context) {
        // A non-empty alias is returned unchanged; only a null or empty one is rebuilt from the
        // description and the IBAN.
        String alias = account.getAlias();
        if ((alias == null) || (alias.isEmpty())) {
            String iban;
            if (account.getIban() != null) {
                iban = account.getIban();
            } else {
                iban = "";
            }
            final String pattern = context.getString(R.string.alias_pattern);
            // The pattern gets the description and the IBAN tail as its two format arguments. For
            // a 24-character IBAN the tail is substring(20, 24). For a 2-character IBAN, max(-2,
            // 0) keeps the whole string. A null IBAN becomes "", which gives an empty tail.
            alias = String.format(pattern, account.getDescription(), iban.substring(Math.max(iban.length() - 4, 0), iban.length()));
        }
        return alias;
    }

    /**
     * @param accountNumber the accountNumber to set
     */
    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }
}
