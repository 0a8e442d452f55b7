/*
 * Builds the view models that the Bizum screens request through a ViewModelProvider. It hands
 * every one the shared Application, and most of them the same DelegatingApiFacade as well. The
 * provider calls create with the requested class. create compares that class's fully qualified
 * name against 54 known view models in turn, builds the first match and returns it cast to the
 * requested type. A class that matches none of them comes back as a plain BizumBaseViewModel.
 * Every view model built by one factory instance receives the same two references held in its
 * fields, so they all share one application and one facade.
 */
package es.dalbevik.unicajamovil.bizum.ui.base;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import es.dalbevik.unicajamovil.bizum.ui.authorization.AuthorizationViewModel;
import es.dalbevik.unicajamovil.bizum.ui.detailmovement.DetailMovementViewModel;
import es.dalbevik.unicajamovil.bizum.ui.distributive.TransactionsViewModel;
import es.dalbevik.unicajamovil.bizum.ui.distributive.PaymentViewModel;
import es.dalbevik.unicajamovil.bizum.ui.distributive.filter.filtermovement.FilterMovementViewModel;
import es.dalbevik.unicajamovil.bizum.ui.distributive.filter.filterresult.FilterMovementsResultViewModel;
import es.dalbevik.unicajamovil.bizum.ui.help.BizumHelpViewModel;
import es.dalbevik.unicajamovil.bizum.ui.message.action.MessageActionViewModel;
import es.dalbevik.unicajamovil.bizum.ui.message.MessageViewModel;
import es.dalbevik.unicajamovil.bizum.ui.message.confirm.MessageConfirmViewModel;
import es.dalbevik.unicajamovil.bizum.ui.nfc.authorization.NFCAuthorizationViewModel;
import es.dalbevik.unicajamovil.bizum.ui.nfc.authorizationregistercard.AuthorizationRegisterCardViewModel;
import es.dalbevik.unicajamovil.bizum.ui.nfc.cards.NFCCardsViewModel;
import es.dalbevik.unicajamovil.bizum.ui.nfc.delete.NFCDeleteCardViewModel;
import es.dalbevik.unicajamovil.bizum.ui.nfc.distributive.NFCDistributiveViewModel;
import es.dalbevik.unicajamovil.bizum.ui.nfc.favorite.NFCChangeFavoriteCardViewModel;
import es.dalbevik.unicajamovil.bizum.ui.nfc.help.NFCHelpViewModel;
import es.dalbevik.unicajamovil.bizum.ui.nfc.onboarding.NFCOnboardingViewModel;
import es.dalbevik.unicajamovil.bizum.ui.nfc.pay.NFCPayViewModel;
import es.dalbevik.unicajamovil.bizum.ui.nfc.payresult.PayResultViewModel;
import es.dalbevik.unicajamovil.bizum.ui.nfc.pin.NFCConfigurePinViewModel;
import es.dalbevik.unicajamovil.bizum.ui.nfc.pin.NFCResetPinViewModel;
import es.dalbevik.unicajamovil.bizum.ui.nfc.NFCViewModel;
import es.dalbevik.unicajamovil.bizum.ui.nfc.registercards.NFCRegisterCardsViewModel;
import es.dalbevik.unicajamovil.bizum.ui.nfc.notice.NFCProcessingViewModel;
import es.dalbevik.unicajamovil.bizum.ui.nfc.settings.NFCSettingsViewModel;
import es.dalbevik.unicajamovil.bizum.ui.nfc.successregister.NFCSuccessfulRegisterViewModel;
import es.dalbevik.unicajamovil.bizum.ui.onboarding.activationsuccess.ActivationNewUserBizumViewModel;
import es.dalbevik.unicajamovil.bizum.ui.onboarding.activeuser.ActiveUserStatusViewModel;
import es.dalbevik.unicajamovil.bizum.ui.onboarding.activeuser.ActiveUserViewModel;
import es.dalbevik.unicajamovil.bizum.ui.onboarding.cancelpendingoperationsportability.CancelPortabilityViewModel;
import es.dalbevik.unicajamovil.bizum.ui.onboarding.codeportability.CodePortabilityViewModel;
import es.dalbevik.unicajamovil.bizum.ui.onboarding.configurepin.ConfigurePinViewModel;
import es.dalbevik.unicajamovil.bizum.ui.onboarding.confirmdatauser.ConfirmDataViewModel;
import es.dalbevik.unicajamovil.bizum.ui.onboarding.OnboardingFlowState;
import es.dalbevik.unicajamovil.bizum.ui.onboarding.selectaccount.SelectAccountViewModel;
import es.dalbevik.unicajamovil.bizum.ui.onboarding.usersign.UserSignViewModel;
import es.dalbevik.unicajamovil.bizum.ui.pay.PayViewModel;
import es.dalbevik.unicajamovil.bizum.ui.pay.confirmation.ConfirmationViewModel;
import es.dalbevik.unicajamovil.bizum.ui.pay.formsentmoney.SendMoneyViewModel;
import es.dalbevik.unicajamovil.bizum.ui.pay.formsentmoney.FormSentMoneyViewModel;
import es.dalbevik.unicajamovil.bizum.ui.pay.payconcept.PayConceptViewModel;
import es.dalbevik.unicajamovil.bizum.ui.pay.paysummary.PaySummaryBizumViewModel;
import es.dalbevik.unicajamovil.bizum.ui.pay.phonecontacts.PhoneContactsViewModel;
import es.dalbevik.unicajamovil.bizum.ui.qr.QRViewModel;
import es.dalbevik.unicajamovil.bizum.ui.settings.BizumSettingsViewModel;
import es.dalbevik.unicajamovil.bizum.ui.settings.accountassociate.ChangeAccountAssociateViewModel;
import es.dalbevik.unicajamovil.bizum.ui.settings.forgetpassword.ForgetPasswordViewModel;
import es.dalbevik.unicajamovil.bizum.ui.settings.forgetpassword.authorization.ForgetPasswordAuthorizationViewModel;
import es.dalbevik.unicajamovil.bizum.ui.settings.profile.ProfileViewModel;
import es.dalbevik.unicajamovil.bizum.ui.settings.unregister.UnregisterViewModel;
import es.dalbevik.unicajamovil.bizum.ui.settings.unregister.authorization.UnregisterAuthorizationViewModel;
import es.dalbevik.unicajamovil.bizum.ui.settings.unregister.survey.UnregisterSurveyViewModel;
import es.dalbevik.unicajamovil.app.service.api.DelegatingApiFacade;
import es.dalbevik.unicajamovil.bizum.viewmodel.BizumViewModel;

/**
 * Keeps no cache of its own. Reusing an existing instance is left to ViewModelProvider and its
 * ViewModelStore, which call create only when nothing is yet stored under the requested key.
 */
public class AppViewModelFactory implements ViewModelProvider.Factory {

    /**
     * Set only by the constructor. Passed unchanged to every view model built here, including the
     * fallback base instance.
     */
    private Application application;
    /**
     * Shared facade handed to each two-argument constructor below. The seven view models built
     * with only the application never receive it.
     */
    private DelegatingApiFacade dependencies;


    /**
     * Stores both arguments without checking them. A null facade is not caught here and is simply
     * passed on to each view model that takes one.
     */
    public AppViewModelFactory(Application application, DelegatingApiFacade dependencies) {
        this.application = application;
        this.dependencies = dependencies;
    }

    /**
     * Dispatch works on names, not on type tests. Only a class listed below matches exactly, so a
     * subclass of a listed view model falls through to the base instance. Example: a request for
     * PayViewModel.class fails the first eleven comparisons and matches the twelfth branch, which
     * builds it with only the application.
     */
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Unknown classes fall back to the base view model
        BizumBaseViewModel viewModel = new BizumBaseViewModel(application);

        // equalsIgnoreCase compares full package-qualified names. Branches are tried top to bottom
        // and the first hit wins, which only matters if two names differ solely in letter case. A
        // request for the last class listed costs 54 comparisons, as does any class that matches
        // nothing.
        if (modelClass.getName().equalsIgnoreCase(OnboardingFlowState.class.getName())) {
            // Each branch stores its result in a BizumBaseViewModel variable, so every class
            // constructed in this chain is a subtype of that base type, starting with this first
            // entry.
            viewModel = new OnboardingFlowState(application, dependencies);
        } else if (modelClass.getName().equalsIgnoreCase(UserSignViewModel.class.getName())) {
            // UserSignViewModel, SelectAccountViewModel, PayViewModel, PaySummaryBizumViewModel,
            // NFCSuccessfulRegisterViewModel and FilterMovementsResultViewModel take only the
            // application. Passing dependencies to them would not compile against the constructors
            // used here.
            viewModel = new UserSignViewModel(application);
        } else if (modelClass.getName().equalsIgnoreCase(ConfirmDataViewModel.class.getName())) {
            // From here on, most branches pass both the application and the facade. A new view
            // model needs its import and its own branch placed before the closing brace, using
            // whichever constructor that class declares.
            viewModel = new ConfirmDataViewModel(application, dependencies);
        } else if (modelClass.getName().equalsIgnoreCase(ConfigurePinViewModel.class.getName())) {
            viewModel = new ConfigurePinViewModel(application, dependencies);
        } else if (modelClass.getName().equalsIgnoreCase(TransactionsViewModel.class.getName())) {
            viewModel = new TransactionsViewModel(application, dependencies);
        } else if (modelClass.getName().equalsIgnoreCase(ActiveUserStatusViewModel.class.getName())) {
            viewModel = new ActiveUserStatusViewModel(application, dependencies);
        } else if (modelClass.getName().equalsIgnoreCase(MessageViewModel.class.getName())) {
            viewModel = new MessageViewModel(application, dependencies);
        } else if (modelClass.getName().equalsIgnoreCase(MessageActionViewModel.class.getName())) {
            viewModel = new MessageActionViewModel(application, dependencies);
        } else if (modelClass.getName().equalsIgnoreCase(MessageConfirmViewModel.class.getName())) {
            viewModel = new MessageConfirmViewModel(application, dependencies);
        } else if (modelClass.getName().equalsIgnoreCase(BizumViewModel.class.getName())) {
            // BizumViewModel sits in the viewmodel package rather than under ui, but it is matched
            // the same way, by its full name.
            viewModel = new BizumViewModel(application, dependencies);
        } else if (modelClass.getName().equalsIgnoreCase(SelectAccountViewModel.class.getName())) {
            // Built from the application alone, so this view model receives nothing else from this
            // factory.
            viewModel = new SelectAccountViewModel(application);
        } else if (modelClass.getName().equalsIgnoreCase(PayViewModel.class.getName())) {
            viewModel = new PayViewModel(application);
        } else if (modelClass.getName().equalsIgnoreCase(SendMoneyViewModel.class.getName())) {
            // SendMoneyViewModel shares its package with FormSentMoneyViewModel but is built
            // differently. It receives the facade, while FormSentMoneyViewModel, matched in the
            // last branch, gets only the application.
            viewModel = new SendMoneyViewModel(application, dependencies);
        } else if (modelClass.getName().equalsIgnoreCase(ActiveUserViewModel.class.getName())) {
            viewModel = new ActiveUserViewModel(application, dependencies);
        } else if (modelClass.getName().equalsIgnoreCase(ActivationNewUserBizumViewModel.class.getName())) {
            viewModel = new ActivationNewUserBizumViewModel(application, dependencies);
        } else if (modelClass.getName().equalsIgnoreCase(PhoneContactsViewModel.class.getName())) {
            viewModel = new PhoneContactsViewModel(application, dependencies);
        } else if (modelClass.getName().equalsIgnoreCase(PayConceptViewModel.class.getName())) {
            viewModel = new PayConceptViewModel(application, dependencies);
        } else if (modelClass.getName().equalsIgnoreCase(BizumSettingsViewModel.class.getName())) {
            viewModel = new BizumSettingsViewModel(application, dependencies);
        } else if (modelClass.getName().equalsIgnoreCase(ProfileViewModel.class.getName())) {
            viewModel = new ProfileViewModel(application, dependencies);
        } else if (modelClass.getName().equalsIgnoreCase(ChangeAccountAssociateViewModel.class.getName())) {
            viewModel = new ChangeAccountAssociateViewModel(application, dependencies);
        } else if (modelClass.getName().equalsIgnoreCase(UnregisterViewModel.class.getName())) {
            viewModel = new UnregisterViewModel(application, dependencies);
        } else if (modelClass.getName().equalsIgnoreCase(ConfirmationViewModel.class.getName())) {
            viewModel = new ConfirmationViewModel(application, dependencies);
        } else if (modelClass.getName().equalsIgnoreCase(UnregisterSurveyViewModel.class.getName())) {
            viewModel = new UnregisterSurveyViewModel(application, dependencies);
        } else if (modelClass.getName().equalsIgnoreCase(UnregisterAuthorizationViewModel.class.getName())) {
            viewModel = new UnregisterAuthorizationViewModel(application, dependencies);
        } else if (modelClass.getName().equalsIgnoreCase(AuthorizationViewModel.class.getName())) {
            // AuthorizationViewModel is matched by its own full name. The other authorization view
            // models in the settings and nfc packages have different names and each reaches its
            // own branch.
            viewModel = new AuthorizationViewModel(application, dependencies);
        } else if (modelClass.getName().equalsIgnoreCase(ForgetPasswordAuthorizationViewModel.class.getName())) {
            viewModel = new ForgetPasswordAuthorizationViewModel(application, dependencies);
        } else if (modelClass.getName().equalsIgnoreCase(ForgetPasswordViewModel.class.getName())) {
            viewModel = new ForgetPasswordViewModel(application, dependencies);
        } else if (modelClass.getName().equalsIgnoreCase(CodePortabilityViewModel.class.getName())) {
            viewModel = new CodePortabilityViewModel(application, dependencies);
        } else if (modelClass.getName().equalsIgnoreCase(CancelPortabilityViewModel.class.getName())) {
            viewModel = new CancelPortabilityViewModel(application, dependencies);
        } else if (modelClass.getName().equalsIgnoreCase(NFCSettingsViewModel.class.getName())) {
            viewModel = new NFCSettingsViewModel(application, dependencies);
        } else if (modelClass.getName().equalsIgnoreCase(PaySummaryBizumViewModel.class.getName())) {
            // Another single-argument entry. The facade held by this factory is never handed to
            // it.
            viewModel = new PaySummaryBizumViewModel(application);
        } else if (modelClass.getName().equalsIgnoreCase(NFCViewModel.class.getName())) {
            viewModel = new NFCViewModel(application, dependencies);
        } else if (modelClass.getName().equalsIgnoreCase(NFCOnboardingViewModel.class.getName())) {
            viewModel = new NFCOnboardingViewModel(application, dependencies);
        } else if (modelClass.getName().equalsIgnoreCase(NFCCardsViewModel.class.getName())) {
            viewModel = new NFCCardsViewModel(application, dependencies);
        } else if (modelClass.getName().equalsIgnoreCase(NFCProcessingViewModel.class.getName())) {
            viewModel = new NFCProcessingViewModel(application, dependencies);
        } else if (modelClass.getName().equalsIgnoreCase(NFCDistributiveViewModel.class.getName())) {
            viewModel = new NFCDistributiveViewModel(application, dependencies);
        } else if (modelClass.getName().equalsIgnoreCase(NFCResetPinViewModel.class.getName())) {
            viewModel = new NFCResetPinViewModel(application, dependencies);
        } else if (modelClass.getName().equalsIgnoreCase(NFCConfigurePinViewModel.class.getName())) {
            viewModel = new NFCConfigurePinViewModel(application, dependencies);
        } else if (modelClass.getName().equalsIgnoreCase(NFCAuthorizationViewModel.class.getName())) {
            viewModel = new NFCAuthorizationViewModel(application, dependencies);
        } else if (modelClass.getName().equalsIgnoreCase(PayResultViewModel.class.getName())) {
            viewModel = new PayResultViewModel(application, dependencies);
        } else if (modelClass.getName().equalsIgnoreCase(NFCSuccessfulRegisterViewModel.class.getName())) {
            // Built with the application only, unlike the surrounding NFC entries, which all take
            // the facade.
            viewModel = new NFCSuccessfulRegisterViewModel(application);
        } else if (modelClass.getName().equalsIgnoreCase(NFCRegisterCardsViewModel.class.getName())) {
            viewModel = new NFCRegisterCardsViewModel(application, dependencies);
        } else if (modelClass.getName().equalsIgnoreCase(AuthorizationRegisterCardViewModel.class.getName())) {
            viewModel = new AuthorizationRegisterCardViewModel(application, dependencies);
        } else if (modelClass.getName().equalsIgnoreCase(NFCChangeFavoriteCardViewModel.class.getName())) {
            viewModel = new NFCChangeFavoriteCardViewModel(application, dependencies);
        } else if (modelClass.getName().equalsIgnoreCase(NFCDeleteCardViewModel.class.getName())) {
            viewModel = new NFCDeleteCardViewModel(application, dependencies);
        } else if (modelClass.getName().equalsIgnoreCase(DetailMovementViewModel.class.getName())) {
            viewModel = new DetailMovementViewModel(application, dependencies);
        } else if (modelClass.getName().equalsIgnoreCase(NFCHelpViewModel.class.getName())) {
            viewModel = new NFCHelpViewModel(application, dependencies);
        } else if (modelClass.getName().equalsIgnoreCase(BizumHelpViewModel.class.getName())) {
            viewModel = new BizumHelpViewModel(application, dependencies);
        } else if (modelClass.getName().equalsIgnoreCase(NFCPayViewModel.class.getName())) {
            viewModel = new NFCPayViewModel(application, dependencies);
        } else if (modelClass.getName().equalsIgnoreCase(PaymentViewModel.class.getName())) {
            viewModel = new PaymentViewModel(application, dependencies);
        } else if (modelClass.getName().equalsIgnoreCase(FilterMovementViewModel.class.getName())) {
            viewModel = new FilterMovementViewModel(application, dependencies);
        } else if (modelClass.getName().equalsIgnoreCase(FilterMovementsResultViewModel.class.getName())) {
            // Single-argument entry, like the other filter-result and summary screens above that
            // take only the application.
            viewModel = new FilterMovementsResultViewModel(application);
        } else if (modelClass.getName().equalsIgnoreCase(QRViewModel.class.getName())) {
            viewModel = new QRViewModel(application, dependencies);
        } else if (modelClass.getName().equalsIgnoreCase(FormSentMoneyViewModel.class.getName())) {
            // FormSentMoneyViewModel is a seventh single-argument entry, alongside the six listed
            // in the earlier comment. A request that gets past this branch without a match keeps
            // the base instance created before the chain.
            viewModel = new FormSentMoneyViewModel(application);
        }

        // Returns a fresh object on every call, since nothing is cached here. The cast is
        // unchecked because of erasure. If T is an unlisted subclass of BizumBaseViewModel, the
        // ClassCastException appears at the caller's assignment, not inside this method.
        return (T) viewModel;
    }
}
