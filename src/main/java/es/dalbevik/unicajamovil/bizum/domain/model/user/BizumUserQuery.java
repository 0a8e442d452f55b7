package es.dalbevik.unicajamovil.bizum.domain.model.user;

import android.net.Uri;
import es.dalbevik.unicajamovil.app.domain.model.account.Account;
import es.dalbevik.unicajamovil.bizum.domain.model.authorization.AuthorizationData;
import java.io.Serializable;
import java.util.List;

/**
 * The Bizum user as the bank knows it (consultaUsuarioBizum: typology 1 not a user, 2 user, 3 pending; status 1 registered, 2 active, 3 blocked, 4 unregistered), and what the sign-up flow adds to it.
 */
public class BizumUserQuery implements Serializable {
    private String accountNumber;
    private String operation;
    private String userData;


    private String name;
    private String surnames;
    private String nickname;
    private String userId;
    private int typology;
    private int documentType;
    private int status;
    private int statusReason;
    private String phone;
    private String iban;
    private boolean flagged;
    private Account account = new Account();
    private List<Account> accounts;
    private boolean active;
    private boolean portabilityPending;
    private int portabilityType;
    private boolean userDataPending;
    private boolean confirmed;
    private boolean initialStep;
    private String password;
    private String securityKey;
    private DepositResult signature;
    private AuthorizationData authorization;
    private boolean newUser;
    private String imageUri;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSurnames() {
        return surnames;
    }

    public void setSurnames(String surnames) {
        this.surnames = surnames;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getTypology() {
        return typology;
    }

    public void setTypology(int typology) {
        this.typology = typology;
    }

    public int getDocumentType() {
        return documentType;
    }

    public void setDocumentType(int documentType) {
        this.documentType = documentType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatusReason() {
        return statusReason;
    }

    public void setStatusReason(int statusReason) {
        this.statusReason = statusReason;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getIban() {
        return iban;
    }

    public void setIban(String iban) {
        this.iban = iban;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public Account getAccount() {
        return account;
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    public List<Account> getAccounts() {
        return accounts;
    }

    public void setAccounts(List<Account> accounts) {
        this.accounts = accounts;
    }

    /** The account linked to Bizum, also read as the default account: empty (no number) until one is chosen. */
    public Account getDefaultAccount() {
        return account;
    }

    public void setDefaultAccount(Account defaultAccount) {
        this.account = defaultAccount;
    }

    /** The account chosen in the account step is the account linked to Bizum: one field under both names. */
    public Account getSelectedAccount() {
        return account;
    }

    public void setSelectedAccount(Account selectedAccount) {
        this.account = selectedAccount;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean hasPendingPortability() {
        return portabilityPending;
    }

    public void setPortabilityPending(boolean portabilityPending) {
        this.portabilityPending = portabilityPending;
    }

    public int getPortabilityType() {
        return portabilityType;
    }

    public void setPortabilityType(int portabilityType) {
        this.portabilityType = portabilityType;
    }

    /**
     * Confirmed data and a pending portability are one flag under two names: either way the
     * onboarding goes on to the PIN (OnboardingFlowState.determineNextStep reads it through
     * hasPendingPortability).
     */
    public boolean isUserDataConfirmed() {
        return portabilityPending;
    }

    public void setUserDataConfirmed(boolean userDataConfirmed) {
        this.portabilityPending = userDataConfirmed;
    }

    public boolean isUserDataPending() {
        return userDataPending;
    }

    public void setUserDataPending(boolean userDataPending) {
        this.userDataPending = userDataPending;
    }

    public boolean isConfirmed() {
        return confirmed;
    }

    public void setConfirmed(boolean confirmed) {
        this.confirmed = confirmed;
    }

    public boolean isInitialStep() {
        return initialStep;
    }

    public void setInitialStep(boolean initialStep) {
        this.initialStep = initialStep;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSecurityKey() {
        return securityKey;
    }

    public void setSecurityKey(String securityKey) {
        this.securityKey = securityKey;
    }

    public DepositResult getSignature() {
        return signature;
    }

    public void setSignature(DepositResult signature) {
        this.signature = signature;
    }

    public AuthorizationData getAuthorization() {
        return authorization;
    }

    public void setAuthorization(AuthorizationData authorization) {
        this.authorization = authorization;
    }

    public boolean isNewUser() {
        return newUser;
    }

    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }

    /**
     * Kept as text so the query stays serializable in intents.
     */
    public Uri getImageUri() {
        return imageUri == null ? null : Uri.parse(imageUri);
    }

    public void setImageUri(Uri uri) {
        this.imageUri = uri == null ? null : uri.toString();
    }

    /**
     * A user the bank registered (REGT) whose Bizum service still has to be enabled.
     */
    public boolean isPendingActivation() {
        return status == 1;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getUserData() {
        return userData;
    }

    public void setUserData(String userData) {
        this.userData = userData;
    }

}
