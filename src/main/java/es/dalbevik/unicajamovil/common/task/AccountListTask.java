/*
 * Turns a login response into a Configuration for the session. A type of "@INF" yields one
 * Movement built from the response's own contract fields. A type of "@CON" yields one Movement per
 * entry in getContracts(). Any other type leaves the item list empty. Session-level fields (user
 * name, remember flag, last access, tax id, CSRF token, person code) are copied onto the
 * Configuration in every case. The header is the accountId set through setAccountId. transform
 * also hands the PSD identification id to TppRedirectManager.
 */
package es.dalbevik.unicajamovil.common.task;

import android.content.Context;

import es.dalbevik.unicajamovil.common.model.CodeEntry;
import es.dalbevik.unicajamovil.common.model.Configuration;
import es.dalbevik.unicajamovil.common.model.Movement;
import es.dalbevik.unicajamovil.common.model.dto.ContractResponse;
import es.dalbevik.unicajamovil.common.model.dto.LoginResponse;
import es.dalbevik.unicajamovil.common.model.dto.ServiceDataDto;
import es.dalbevik.unicajamovil.common.util.DateUtils;
import es.dalbevik.unicajamovil.common.util.TppRedirectManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply fetch; this class only turns a login response into a Configuration and is run
 * from doInBackground, so on a worker thread.
 */
public abstract class AccountListTask<L, T> extends RepositoryTask<Configuration, LoginResponse> {

    /**
     * Copied into the Configuration header by transform. It stays null unless setAccountId is
     * called before the task runs.
     */
    private String accountId;

    protected AccountListTask(Context context) {
        super(context);
    }

    @Override
    public Configuration transform(LoginResponse response) {

        Configuration config = new Configuration();
        List<Movement> movements = new ArrayList<>();
        // The response type decides how many Movement items are built; an unmatched type falls
        // through with no items.
        switch (response.getType()) {
            case "@INF":
                List<CodeEntry> entries = new ArrayList<>();
                // A null services list leaves entries empty rather than null, so the Movement
                // always receives a list.
                if (response.getServices() != null) {
                    for (ServiceDataDto serviceData : response.getServices()) {
                        entries.add(new CodeEntry(serviceData.getServiceCode(), serviceData.getServiceData()));
                    }
                }
                // Only the single-contract case fixes the profile to "01"; the multi-contract case
                // takes each contract's own profile.
                Movement movimientoSolo = new Movement( response.getContractNumber(), response.getContractDescription(), "01", response.getAvatar(), DateUtils.parseDateTime(response.getLastAccess()), entries, response.getContractAlias());
                movimientoSolo.setCategory(response.getUserName());
                // "S" in any case gives true; any other value, including null, gives false,
                // because the literal is the receiver.
                movimientoSolo.setReturned("S".equalsIgnoreCase(response.getRememberUser()));
                movimientoSolo.setNote(response.getPersonCode());
                movements.add(movimientoSolo);
                break;
            case "@CON":
                for (ContractResponse con : response.getContracts()) {
                    // Each contract gets its own fresh entries list, built from the same
                    // response-level services, so the Movements never share one list instance.
                    entries = new ArrayList<>();
                    if (null != response.getServices()) {
                        for (ServiceDataDto serviceData : response.getServices()) {
                            entries.add(new CodeEntry(serviceData.getServiceCode(), serviceData.getServiceData()));
                        }
                    }
                    // Contract-specific fields come from con, but the last-access date is the
                    // response's and is the same for every item.
                    Movement movimientoRep = new Movement(con.getContractNumber(), con.getContractDescription(), con.getProfile(), con.getAvatar(), DateUtils.parseDateTime(response.getLastAccess()), entries, con.getContractAlias());
                    movimientoRep.setNote(response.getPersonCode());
                    movements.add(movimientoRep);
                }
                break;
        }

        config.setHeader(accountId);
        config.setTitle(response.getType());
        /*Fase autenticacion*/
        config.setSubtitle(response.getPhase());
        config.setItems(movements);
        config.setCaption(response.getUserName());
        // Same rule as for each item: only "S", ignoring case, makes the configuration visible.
        config.setVisible("S".equalsIgnoreCase(response.getRememberUser()));
        config.setDate(DateUtils.parseDateTime(response.getLastAccess()));
        config.setFooter(response.getContractTaxId());
        config.setSummary(response.getCsrfToken());
        config.setNote(response.getPersonCode());
        // A side effect outside the returned Configuration: the PSD identification id goes to a
        // static TppRedirectManager call on each transform.
        TppRedirectManager.setConfirmation(response.getPsdIdentificationId());
        return config;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String id) {
        this.accountId = id;
    }
}
