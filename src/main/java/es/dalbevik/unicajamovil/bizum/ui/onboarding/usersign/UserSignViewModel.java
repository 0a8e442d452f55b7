/*
 * Holds the terms screen's state: two flags set by the fragment (read, accepted) and one derived
 * from the user query (status valid). Each flag change recomputes canContinue. validateTerms
 * checks all three flags and, for the first missing terms step, posts a string resource name for
 * the fragment to show. imageRes picks the illustration from the user's status.
 */
package es.dalbevik.unicajamovil.bizum.ui.onboarding.usersign;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseViewModel;
import es.dalbevik.unicajamovil.bizum.domain.model.user.BizumUserQuery;

public class UserSignViewModel extends BizumBaseViewModel {
    private MutableLiveData<Boolean> canContinue = new MutableLiveData<>(false);
    private boolean termsAccepted;
    private boolean termsRead;
    private MutableLiveData<Integer> imageRes = new MutableLiveData<>(R.drawable.onboarding_bizum_user_not_active);
    private MutableLiveData<String> termsMessageKey = new MutableLiveData<>("");
    /**
     * Set only by updateUserStatus. It starts false, so validateTerms fails until a non-null user
     * query has arrived.
     */
    private boolean statusValid;

    public UserSignViewModel(Application application) {
        super(application);
        updateCanContinue();
    }

    private void updateCanContinue() {
        if(termsAccepted && termsRead){
            // postValue hands the value to the main thread, so observers see it after the current
            // task and not at once.
            canContinue.postValue(true);
        }else{
            canContinue.postValue(false);
        }
    }

    public void updateUserStatus(BizumUserQuery bizumUserQuery){
        if(bizumUserQuery==null){
            imageRes.postValue(R.drawable.onboarding_bizum_user_not_active);
            return;
        }
        // Status 1 is always valid. Any other status is valid when not flagged, or when it is 3
        // and flagged. For example, status 2 flagged reaches the else branch: statusValid becomes
        // false and the image is not changed.
        if(bizumUserQuery.getStatus() == 1){
            statusValid = true;
            imageRes.postValue(R.drawable.onboarding_bizum_user_not_active);
        }else if(bizumUserQuery.getStatus() != 1 && !bizumUserQuery.isFlagged()){
            statusValid = true;
            imageRes.postValue(R.drawable.onboarding_bizum_user_active);
        }else if(bizumUserQuery.getStatus() == 3 && bizumUserQuery.isFlagged()) {
            statusValid = true;
            imageRes.postValue(R.drawable.onboarding_bizum_user_active);
        }else{
            statusValid=false;
        }
    }

    public void setTermsAccepted(boolean termsAccepted) {
        this.termsAccepted = termsAccepted;
        updateCanContinue();
    }

    public void setTermsRead(boolean termsRead) {
        this.termsRead = termsRead;
        updateCanContinue();
    }

    public boolean validateTerms(){
        // Read is checked before accepted, so with neither done only the reading message is
        // posted. When both are done but statusValid is false, the result is false and no message
        // is posted.
        if(!termsAccepted || !termsRead || !statusValid){
            if(!termsRead){
                termsMessageKey.postValue("onboarding_user_confirm_reading_terms");
            }else if(!termsAccepted){
                termsMessageKey.postValue("onboarding_user_confirm_accept_terms");
            }
            return false;
        }
        return true;
    }

    public MutableLiveData<String> getTermsMessageKey() {
        return termsMessageKey;
    }

    public MutableLiveData<Boolean> getCanContinue() {
        return canContinue;
    }

    public MutableLiveData<Integer> getImageRes() {
        return imageRes;
    }
}
