/*
 * Turns Retrofit responses from the Bizum and related endpoints into calls on app-level listener
 * interfaces. Each static factory returns a new anonymous retrofit2.Callback bound to the one
 * listener passed in. In most factories onResponse sends a 2xx response with a non-null body
 * through a mapper, adding build() where the mapper returns a builder, to the listener's success
 * method. Any other response goes to its error method, with the error body decoded by
 * BizumHelper.parseResponseBody. Transport failures arrive in onFailure and are passed on with the
 * original Call and Throwable. The class keeps no state between requests apart from the constant
 * log tag, so callbacks from different factory calls never share data.
 */
package es.dalbevik.unicajamovil.api.callback;

import android.util.Log;
import es.dalbevik.unicajamovil.common.HttpHeaderUtils;
import es.dalbevik.unicajamovil.network.dto.account.AccountList;
import es.dalbevik.unicajamovil.network.dto.confirmation.ConfirmationResponse;
import es.dalbevik.unicajamovil.charity.response.CharityListResponse;
import es.dalbevik.unicajamovil.network.dto.bizum.OperationAnalysis;
import es.dalbevik.unicajamovil.network.dto.contacts.ValidatedContactsList;
import es.dalbevik.unicajamovil.status.response.StatusCodeResponse;
import es.dalbevik.unicajamovil.app.data.remote.api.dto.signature.SignatureOperationEnvelope;
import es.dalbevik.unicajamovil.network.dto.bizum.OkResponse;
import es.dalbevik.unicajamovil.network.dto.bizum.OperationsReply;
import es.dalbevik.unicajamovil.network.dto.bizum.OperationsResult;
import es.dalbevik.unicajamovil.network.dto.bizum.SignatureResponse;
import es.dalbevik.unicajamovil.network.dto.profile.ActivateResponse;
import es.dalbevik.unicajamovil.network.dto.profile.DcResponse;
import es.dalbevik.unicajamovil.network.dto.profile.DeleteResponse;
import es.dalbevik.unicajamovil.network.dto.profile.MpaProfile;
import es.dalbevik.unicajamovil.network.dto.profile.ResetResponse;
import es.dalbevik.unicajamovil.network.dto.profile.SignatureReply;
import es.dalbevik.unicajamovil.network.dto.profile.SignatureRequest;
import es.dalbevik.unicajamovil.network.dto.profile.SignatureStatus;
import es.dalbevik.unicajamovil.network.dto.profile.UpdateResponse;
import es.dalbevik.unicajamovil.cards.model.CardList;
import es.dalbevik.unicajamovil.reference.response.ReferenceData;
import es.dalbevik.unicajamovil.app.data.remote.api.dto.session.ContentItem;
import es.dalbevik.unicajamovil.app.data.remote.api.dto.session.SessionInfo;
import es.dalbevik.unicajamovil.app.data.remote.api.dto.session.OperationResult;
import es.dalbevik.unicajamovil.bizum.payment.MovementsPage;
import es.dalbevik.unicajamovil.bizum.payment.SourceTransferSummary;
import es.dalbevik.unicajamovil.bizum.response.AsymmetricKey;
import es.dalbevik.unicajamovil.bizum.response.ConfirmationCode;
import es.dalbevik.unicajamovil.bizum.response.PortabilityStatus;
import es.dalbevik.unicajamovil.bizum.response.ResultCode;
import es.dalbevik.unicajamovil.bizum.response.SignatureData;
import es.dalbevik.unicajamovil.bizum.response.UserQueryResponse;
import es.dalbevik.unicajamovil.app.data.remote.api.mapper.account.ListMapper;
import es.dalbevik.unicajamovil.app.data.remote.api.mapper.account.SessionMapper;
import es.dalbevik.unicajamovil.app.data.remote.api.mapper.confirmation.SimpleMapper;
import es.dalbevik.unicajamovil.data.mapper.transaction.TransactionListMapper;
import es.dalbevik.unicajamovil.core.data.remote.api.mapper.bizum.AnalysisMapper;
import es.dalbevik.unicajamovil.data.mapper.account.AccountMapper;
import es.dalbevik.unicajamovil.core.data.remote.api.mapper.bizum.AuthorizationMapper;
import es.dalbevik.unicajamovil.app.data.remote.api.mapper.bizum.NodeMapper;
import es.dalbevik.unicajamovil.app.data.remote.api.mapper.bizum.GroupMapper;
import es.dalbevik.unicajamovil.app.data.remote.api.mapper.bizum.LeafMapper;
import es.dalbevik.unicajamovil.data.mapper.detail.TextMapper;
import es.dalbevik.unicajamovil.data.mapper.detail.LabelMapper;
import es.dalbevik.unicajamovil.data.mapper.detail.AmountMapper;
import es.dalbevik.unicajamovil.data.mapper.detail.TagMapper;
import es.dalbevik.unicajamovil.data.mapper.detail.HolderMapper;
import es.dalbevik.unicajamovil.data.mapper.detail.LinkMapper;
import es.dalbevik.unicajamovil.core.data.remote.api.mapper.bizum.NoticeMapper;
import es.dalbevik.unicajamovil.data.mapper.transfer.TransferGroupMapper;
import es.dalbevik.unicajamovil.data.mapper.transfer.TransferMapper;
import es.dalbevik.unicajamovil.data.mapper.transfer.TransferSummaryMapper;
import es.dalbevik.unicajamovil.core.data.remote.api.mapper.bizum.ReferenceMapper;
import es.dalbevik.unicajamovil.core.data.remote.api.mapper.bizum.KeyMapper;
import es.dalbevik.unicajamovil.core.data.remote.api.mapper.bizum.SexMapper;
import es.dalbevik.unicajamovil.core.data.remote.api.mapper.bizum.PersonMapper;
import es.dalbevik.unicajamovil.bizum.domain.model.qr.AlertResult;
import es.dalbevik.unicajamovil.bizum.helpers.BizumHelper;
import es.dalbevik.unicajamovil.service.api.remote.callback.CardDetailCallback;

/**
 * Callbacks de Bizum
 */
public class BizumCallbacks {

    /**
     * Every Log call in the class uses this tag, so filtering logcat on it shows the success,
     * error and failure lines of all these callbacks together.
     */
    private static final String TAG = "m0";

    /**
     * Callback para openCeca
     */
    public static retrofit2.Callback<ConfirmationResponse> openCecaCallback(final BizumValueListener callback) {
        // A new callback is created on each factory call and captures only the listener.
        // SimpleMapper.map returns a builder here, so build() runs before the value reaches
        // onSuccess. A mapper is created per response, so no mapper state carries over between
        // requests.
        return new retrofit2.Callback<ConfirmationResponse>() {
            @Override
            public void onResponse(retrofit2.Call<ConfirmationResponse> call, retrofit2.Response<ConfirmationResponse> response) {
                // isSuccessful() covers HTTP 2xx codes. A 2xx with an empty body also falls
                // through to the else branch, and because Retrofit gives a null errorBody() for
                // successful responses, parseResponseBody then receives null. A 404, for example,
                // takes the else branch with its real error body.
                if (response.isSuccessful() && response.body() != null) {
                    Log.i(TAG, "l> \u00c9xito en la respuesta de openCeca.");
                    callback.onSuccess(new SimpleMapper().map(response.body()).build());
                } else {
                    Log.e(TAG, "l> Problemas en la respuesta de openCeca.");
                    callback.onError(BizumHelper.parseResponseBody(response.errorBody()));
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ConfirmationResponse> call, Throwable t) {
                Log.e(TAG, "l> Problemas en la respuesta de openCeca failure.");
                // onFailure fires for I/O errors, such as no connection or a timeout, and for
                // exceptions Retrofit raises while building the request or decoding the body. It
                // does not fire for HTTP error codes. The Call and Throwable are handed to the
                // listener unchanged.
                callback.onFailure(call, t);
            }
        };
    }

    /**
     * Callback para refreshCeca
     */
    public static retrofit2.Callback<ConfirmationResponse> refreshCecaCallback(final TokenCallback callback) {
        // Follows the same flow and mapper as openCecaCallback, but delivers to a TokenCallback
        // instead of a BizumValueListener. The built SimpleMapper result is the only thing the
        // listener sees of the ConfirmationResponse on success.
        return new retrofit2.Callback<ConfirmationResponse>() {
            @Override
            public void onResponse(retrofit2.Call<ConfirmationResponse> call, retrofit2.Response<ConfirmationResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    Log.i(TAG, "l> \u00c9xito en la respuesta de refreshCeca.");
                    callback.onSuccess(new SimpleMapper().map(response.body()).build());
                } else {
                    Log.e(TAG, "l> Problemas en la respuesta de refreshCeca.");
                    callback.onError(BizumHelper.parseResponseBody(response.errorBody()));
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ConfirmationResponse> call, Throwable t) {
                Log.e(TAG, "l> Problemas en la respuesta de refreshCeca failure.");
                callback.onFailure(call, t);
            }
        };
    }

    /**
     * Callback para bizumUserQuery
     */
    public static retrofit2.Callback<UserQueryResponse> bizumUserQueryCallback(final TransferCallback callback) {
        // Unlike the other factories, this one tests errorBody() before isSuccessful(). The order
        // changes which branch runs, but not which listener method is called for a given response.
        return new retrofit2.Callback<UserQueryResponse>() {
            @Override
            public void onResponse(retrofit2.Call<UserQueryResponse> call, retrofit2.Response<UserQueryResponse> response) {
                // Retrofit fills errorBody() only for non-2xx responses, so this first branch
                // catches every HTTP error. The final else is then reached only for a 2xx with a
                // null body, and in that case it passes a null error body to parseResponseBody.
                if (response.errorBody() != null) {
                    Log.e(TAG, "l> Problemas en la respuesta de getBizumUserQueryCallback.");
                    callback.onError(BizumHelper.parseResponseBody(response.errorBody()));
                } else if (response.isSuccessful() && response.body() != null) {
                    Log.i(TAG, "l> \u00c9xito en la respuesta de getBizumUserQueryCallback.");
                    // Only the getUserQuery() part of the body goes to PersonMapper, so any other
                    // fields of UserQueryResponse never reach the listener. If getUserQuery()
                    // itself returns null, the mapper receives that null.
                    callback.onSuccess(new PersonMapper().map(response.body().getUserQuery()));
                } else {
                    Log.e(TAG, "l> Problemas en la respuesta de getBizumUserQueryCallback.");
                    callback.onError(BizumHelper.parseResponseBody(response.errorBody()));
                }
            }

            @Override
            public void onFailure(retrofit2.Call<UserQueryResponse> call, Throwable t) {
                Log.e(TAG, "l> Problemas en la respuesta de getBizumUserQueryCallback failure.");
                callback.onFailure(call, t);
            }
        };
    }

    /**
     * Callback para newUserBizum
     */
    public static retrofit2.Callback<ResultCode> newUserBizumCallback(final BizumTextListener callback) {
        // This ValueMapper from the core bizum mapper package is written fully qualified because a
        // different ValueMapper, from data.mapper.detail, is used in paymentDataCallback. Both
        // cannot be imported under the same simple name. The mapper returns a builder that build()
        // finishes for the text listener.
        return new retrofit2.Callback<ResultCode>() {
            @Override
            public void onResponse(retrofit2.Call<ResultCode> call, retrofit2.Response<ResultCode> response) {
                if (response.isSuccessful() && response.body() != null) {
                    Log.i(TAG, "l> \u00c9xito en la respuesta de newUserBizumCallback.");
                    callback.onSuccess(new es.dalbevik.unicajamovil.core.data.remote.api.mapper.bizum.ValueMapper().map(response.body()).build());
                } else {
                    Log.e(TAG, "l> Problemas en la respuesta de newUserBizumCallback.");
                    callback.onError(BizumHelper.parseResponseBody(response.errorBody()));
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ResultCode> call, Throwable t) {
                Log.e(TAG, "l> Problemas en la respuesta de newUserBizumCallback failure.");
                callback.onFailure(call, t);
            }
        };
    }

    /**
     * Callback para configureUserPinBizum
     */
    public static retrofit2.Callback<SignatureData> configureUserPinBizumCallback(final DepositCallback callback) {
        // The bizum WrapperMapper is fully qualified here to keep it apart from the detail
        // WrapperMapper used in paymentItemCallback. Unlike the SimpleMapper factories, its result
        // goes straight to onSuccess with no build() step.
        return new retrofit2.Callback<SignatureData>() {
            @Override
            public void onResponse(retrofit2.Call<SignatureData> call, retrofit2.Response<SignatureData> response) {
                if (response.isSuccessful() && response.body() != null) {
                    Log.i(TAG, "l> \u00c9xito en la respuesta de configureUserPinBizumCallback.");
                    callback.onSuccess(new es.dalbevik.unicajamovil.core.data.remote.api.mapper.bizum.WrapperMapper().map(response.body()));
                } else {
                    Log.e(TAG, "l> Problemas en la respuesta de configureUserPinBizumCallback.");
                    callback.onError(BizumHelper.parseResponseBody(response.errorBody()));
                }
            }

            @Override
            public void onFailure(retrofit2.Call<SignatureData> call, Throwable t) {
                // The Call and Throwable go to the DepositCallback as received, with no retry or
                // wrapping, the same as in the other factories.
                Log.e(TAG, "l> Problemas en la respuesta de newUserBizumCallback failure.");
                callback.onFailure(call, t);
            }
        };
    }

    /**
     * Callback para ckAsymetricBizum
     */
    public static retrofit2.Callback<AsymmetricKey> ckAsymetricBizumCallback(final StatementCallback callback) {
        // ReferenceMapper turns the AsymmetricKey body into the value the StatementCallback
        // receives. On a non-2xx response, or a 2xx with no body, the listener gets only the
        // parsed error body and never the key object.
        return new retrofit2.Callback<AsymmetricKey>() {
            @Override
            public void onResponse(retrofit2.Call<AsymmetricKey> call, retrofit2.Response<AsymmetricKey> response) {
                if (response.isSuccessful() && response.body() != null) {
                    Log.i(TAG, "l> \u00c9xito en la respuesta de ckAsymetricBizumCallback.");
                    callback.onSuccess(new ReferenceMapper().map(response.body()));
                } else {
                    Log.e(TAG, "l> Problemas en la respuesta de ckAsymetricBizumCallback.");
                    callback.onError(BizumHelper.parseResponseBody(response.errorBody()));
                }
            }

            @Override
            public void onFailure(retrofit2.Call<AsymmetricKey> call, Throwable t) {
                Log.e(TAG, "l> Problemas en la respuesta de ckAsymetricBizumCallback failure.");
                callback.onFailure(call, t);
            }
        };
    }

    /**
     * Callback para activeNewUserBizum
     */
    public static retrofit2.Callback<PortabilityStatus> activeNewUserBizumCallback(final BizumDataListener callback) {
        // SexMapper maps the PortabilityStatus body for the BizumDataListener. The mapped result
        // is delivered as is, with no builder step.
        return new retrofit2.Callback<PortabilityStatus>() {
            @Override
            public void onResponse(retrofit2.Call<PortabilityStatus> call, retrofit2.Response<PortabilityStatus> response) {
                if (response.isSuccessful() && response.body() != null) {
                    Log.i(TAG, "l> \u00c9xito en la respuesta de activeNewUserBizumCallback.");
                    callback.onSuccess(new SexMapper().map(response.body()));
                } else {
                    Log.e(TAG, "l> Problemas en la respuesta de activeNewUserBizumCallback.");
                    callback.onError(BizumHelper.parseResponseBody(response.errorBody()));
                }
            }

            @Override
            public void onFailure(retrofit2.Call<PortabilityStatus> call, Throwable t) {
                Log.e(TAG, "l> Problemas en la respuesta de activeNewUserBizumCallback failure.");
                callback.onFailure(call, t);
            }
        };
    }

    /**
     * Callback para activePortabilityNewUserBizum
     */
    public static retrofit2.Callback<ConfirmationCode> activePortabilityNewUserBizumCallback(final AccountDetailCallback callback) {
        // KeyMapper maps the ConfirmationCode body for the AccountDetailCallback. The error and
        // failure paths match every other factory: a parsed error body for HTTP problems, and the
        // raw Call and Throwable for transport problems.
        return new retrofit2.Callback<ConfirmationCode>() {
            @Override
            public void onResponse(retrofit2.Call<ConfirmationCode> call, retrofit2.Response<ConfirmationCode> response) {
                if (response.isSuccessful() && response.body() != null) {
                    Log.i(TAG, "l> \u00c9xito en la respuesta de activePortabilityNewUserBizumCallback.");
                    callback.onSuccess(new KeyMapper().map(response.body()));
                } else {
                    Log.e(TAG, "l> Problemas en la respuesta de activePortabilityNewUserBizumCallback.");
                    callback.onError(BizumHelper.parseResponseBody(response.errorBody()));
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ConfirmationCode> call, Throwable t) {
                Log.e(TAG, "l> Problemas en la respuesta de activePortanilityNewUserBizumCallback failure.");
                callback.onFailure(call, t);
            }
        };
    }

    /**
     * Callback para getBizumTransactions
     */
    public static retrofit2.Callback<MovementsPage> getBizumTransactionsCallback(final FundCallback callback) {
        // The whole MovementsPage body goes to TransferGroupMapper in one step. The callback does
        // no paging or merging of its own; each response is mapped and delivered on its own.
        return new retrofit2.Callback<MovementsPage>() {
            @Override
            public void onResponse(retrofit2.Call<MovementsPage> call, retrofit2.Response<MovementsPage> response) {
                if (response.isSuccessful() && response.body() != null) {
                    Log.i(TAG, "l> \u00c9xito en la respuesta de getBizumTransactionsCallback.");
                    callback.onSuccess(new TransferGroupMapper().map(response.body()));
                } else {
                    Log.e(TAG, "l> Problemas en la respuesta de getBizumTransactionsCallback.");
                    callback.onError(BizumHelper.parseResponseBody(response.errorBody()));
                }
            }

            @Override
            public void onFailure(retrofit2.Call<MovementsPage> call, Throwable t) {
                Log.e(TAG, "l> Problemas en la respuesta de getBizumTransactionsCallback failure.");
                callback.onFailure(call, t);
            }
        };
    }

    /**
     * Callback para getBizumTransactionImage
     */
    public static retrofit2.Callback<SourceTransferSummary> getBizumTransactionImageCallback(final InsuranceCallback callback){
        // TransferSummaryMapper converts the SourceTransferSummary body for the InsuranceCallback.
        // A fresh mapper is created per response, as everywhere else in the class.
        return new retrofit2.Callback<SourceTransferSummary>() {
            @Override
            public void onResponse(retrofit2.Call<SourceTransferSummary> call, retrofit2.Response<SourceTransferSummary> response) {
                if (response.isSuccessful() && response.body() != null) {
                    Log.i(TAG, "l> \u00c9xito en la respuesta de getBizumTransactionImageCallback.");
                    callback.onSuccess(new TransferSummaryMapper().map(response.body()));
                } else {
                    Log.e(TAG, "l> Problemas en la respuesta de getBizumTransactionImageCallback.");
                    callback.onError(BizumHelper.parseResponseBody(response.errorBody()));
                }
            }

            @Override
            public void onFailure(retrofit2.Call<SourceTransferSummary> call, Throwable t) {
                Log.e(TAG, "l> Problemas en la respuesta de getBizumTransactionImageCallback failure.");
                callback.onFailure(call, t);
            }
        };
    }

    /**
     * Callback para anularOperacion
     */
    public static retrofit2.Callback<OkResponse> anularOperacionCallback(final MessageCallback callback) {
        // TransferMapper returns a builder for the OkResponse body, and build() completes it
        // before the MessageCallback gets it. A 2xx reply with no body is still reported through
        // onError.
        return new retrofit2.Callback<OkResponse>() {
            @Override
            public void onResponse(retrofit2.Call<OkResponse> call, retrofit2.Response<OkResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    Log.i(TAG, "l> \u00c9xito en la respuesta de anularOperacion.");
                    callback.onSuccess(new TransferMapper().map(response.body()).build());
                } else {
                    Log.e(TAG, "l> Problemas en la respuesta de anularOperacion.");
                    callback.onError(BizumHelper.parseResponseBody(response.errorBody()));
                }
            }

            @Override
            public void onFailure(retrofit2.Call<OkResponse> call, Throwable t) {
                Log.e(TAG, "l> Problemas en la respuesta de anularOperacion failure.");
                callback.onFailure(call, t);
            }
        };
    }

    /**
     * Callback para getUrlCompanies
     */
    public static retrofit2.Callback<ContentItem> getUrlCompaniesCallback(final SimulationCallback callback) {
        // No mapper is applied here, so the listener receives the ContentItem network object
        // itself rather than a converted value.
        return new retrofit2.Callback<ContentItem>() {
            @Override
            public void onResponse(retrofit2.Call<ContentItem> call, retrofit2.Response<ContentItem> response) {
                if (response.isSuccessful() && response.body() != null) {
                    Log.i(TAG, "l> \u00c9xito en la respuesta de getUrlCompaniesCallback.");
                    callback.onSuccess(response.body());
                } else {
                    Log.e(TAG, "l> Problemas en la respuesta de getUrlCompaniesCallback.");
                    callback.onError(BizumHelper.parseResponseBody(response.errorBody()));
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ContentItem> call, Throwable t) {
                // This onFailure path writes no log line, so a transport failure for this request
                // is visible only through the listener.
                callback.onFailure(call, t);
            }
        };
    }

    /**
     * Callback para loadContentBizum
     */
    public static retrofit2.Callback<StatusCodeResponse> loadContentBizumCallback(final PaymentCallback callback) {
        // The AccountMapper used here is the imported one from data.mapper.account. The
        // card-detail AccountMapper in paymentConfigCallback is a different class and is written
        // fully qualified there.
        return new retrofit2.Callback<StatusCodeResponse>() {
            @Override
            public void onResponse(retrofit2.Call<StatusCodeResponse> call, retrofit2.Response<StatusCodeResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    Log.i(TAG, "l> \u00c9xito en la respuesta de loadContentBizumCallback.");
                    callback.onSuccess(new AccountMapper().map(response.body()));
                } else {
                    Log.e(TAG, "l> Problemas en la respuesta de loadContentBizumCallback.");
                    callback.onError(BizumHelper.parseResponseBody(response.errorBody()));
                }
            }

            @Override
            public void onFailure(retrofit2.Call<StatusCodeResponse> call, Throwable t) {
                // As in getUrlCompaniesCallback, a transport failure is forwarded without logging.
                callback.onFailure(call, t);
            }
        };
    }

    /**
     * Callback para simulateModifyUserBizum
     */
    public static retrofit2.Callback<SignatureOperationEnvelope> simulateModifyUserBizumCallback(final LoanCallback callback) {
        // AuthorizationMapper maps the SignatureOperationEnvelope body for the LoanCallback.
        // Success and error are still decided only by the HTTP status and whether a body is
        // present, not by any field inside the envelope.
        return new retrofit2.Callback<SignatureOperationEnvelope>() {
            @Override
            public void onResponse(retrofit2.Call<SignatureOperationEnvelope> call, retrofit2.Response<SignatureOperationEnvelope> response) {
                if (response.isSuccessful() && response.body() != null) {
                    Log.i(TAG, "l> \u00c9xito en la respuesta de simulateModifyUserBizumCallback.");
                    callback.onSuccess(new AuthorizationMapper().map(response.body()));
                } else {
                    Log.e(TAG, "l> Problemas en la respuesta de simulateModifyUserBizumCallback.");
                    callback.onError(BizumHelper.parseResponseBody(response.errorBody()));
                }
            }

            @Override
            public void onFailure(retrofit2.Call<SignatureOperationEnvelope> call, Throwable t) {
                Log.e(TAG, "l> Problemas en la respuesta de simulateModifyUserBizumCallback failure.");
                callback.onFailure(call, t);
            }
        };
    }

    /**
     * Callback para accounts
     */
    public static retrofit2.Callback<AccountList> accountsCallback(final BizumStatusListener callback) {
        // The ListMapper imported at the top is the account one from
        // app.data.remote.api.mapper.account. bizumEntityCallback uses a different ListMapper and
        // names it by its full path.
        return new retrofit2.Callback<AccountList>() {
            @Override
            public void onResponse(retrofit2.Call<AccountList> call, retrofit2.Response<AccountList> response) {
                if (response.isSuccessful() && response.body() != null) {
                    Log.i(TAG, "l> \u00c9xito en la respuesta de accountsCallback.");
                    callback.onSuccess(new ListMapper().map(response.body()));
                } else {
                    Log.e(TAG, "l> Problemas en la respuesta de accountsCallback.");
                    callback.onError(BizumHelper.parseResponseBody(response.errorBody()));
                }
            }

            @Override
            public void onFailure(retrofit2.Call<AccountList> call, Throwable t) {
                Log.e(TAG, "l> Problemas en la respuesta de accountsCallback failure.");
                callback.onFailure(call, t);
            }
        };
    }

    /**
     * Callback para changeAccountAssociated
     */
    public static retrofit2.Callback<OperationResult> changeAccountAssocciateCallback(final ProductCallback callback) {
        // NoticeMapper maps the OperationResult body for the ProductCallback. Whatever outcome the
        // body reports, a 2xx with a body is always delivered through onSuccess.
        return new retrofit2.Callback<OperationResult>() {
            @Override
            public void onResponse(retrofit2.Call<OperationResult> call, retrofit2.Response<OperationResult> response) {
                if (response.isSuccessful() && response.body() != null) {
                    Log.i(TAG, "l> \u00c9xito en la respuesta de changeAccountAssocciateCallback.");
                    callback.onSuccess(new NoticeMapper().map(response.body()));
                } else {
                    Log.e(TAG, "l> Problemas en la respuesta de changeAccountAssocciateCallback.");
                    callback.onError(BizumHelper.parseResponseBody(response.errorBody()));
                }
            }

            @Override
            public void onFailure(retrofit2.Call<OperationResult> call, Throwable t) {
                Log.e(TAG, "l> Problemas en la respuesta de changeAccountAssocciateCallback failure.");
                callback.onFailure(call, t);
            }
        };
    }

    /**
     * Callback para sendPayment
     */
    public static retrofit2.Callback<OperationsReply> sendPaymentCallback(final ContractCallback callback) {
        // NodeMapper maps the OperationsReply body. simulateSendPaymentCallback, further down,
        // handles a SignatureResponse with LeafMapper. The two factories share no state, so each
        // request needs its own callback instance.
        return new retrofit2.Callback<OperationsReply>() {
            @Override
            public void onResponse(retrofit2.Call<OperationsReply> call, retrofit2.Response<OperationsReply> response) {
                if (response.isSuccessful() && response.body() != null) {
                    Log.i(TAG, "l> \u00c9xito en la respuesta de enviar pago.");
                    callback.onSuccess(new NodeMapper().map(response.body()));
                } else {
                    Log.e(TAG, "l> Problemas en la respuesta de enviar pago.");
                    callback.onError(BizumHelper.parseResponseBody(response.errorBody()));
                }
            }

            @Override
            public void onFailure(retrofit2.Call<OperationsReply> call, Throwable t) {
                Log.e(TAG, "l> Problemas en la respuesta de enviar pago failure.");
                callback.onFailure(call, t);
            }
        };
    }

    /**
     * Callback para simulateSendPayment
     */
    public static retrofit2.Callback<SignatureResponse> simulateSendPaymentCallback(final InvoiceCallback callback){
        // LeafMapper maps the SignatureResponse body for the InvoiceCallback. Apart from the body
        // type and mapper, the branching is the same as in sendPaymentCallback.
        return new retrofit2.Callback<SignatureResponse>() {
            @Override
            public void onResponse(retrofit2.Call<SignatureResponse> call, retrofit2.Response<SignatureResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    Log.i(TAG, "l> \u00c9xito en la respuesta de simular enviar pago.");
                    callback.onSuccess(new LeafMapper().map(response.body()));
                } else {
                    Log.e(TAG, "l> Problemas en la respuesta de simular enviar pago.");
                    callback.onError(BizumHelper.parseResponseBody(response.errorBody()));
                }
            }

            @Override
            public void onFailure(retrofit2.Call<SignatureResponse> call, Throwable t) {
                Log.e(TAG, "l> Problemas en la respuesta de simular enviar pago failure.");
                callback.onFailure(call, t);
            }
        };
    }

    /**
     * Callback para userProfile
     */
    public static retrofit2.Callback<SessionInfo> userProfileCallback(final ChargeCallback callback) {
        // SessionMapper maps the SessionInfo body for the ChargeCallback. On this factory only the
        // success and error branches log; onFailure forwards without a log line.
        return new retrofit2.Callback<SessionInfo>() {
            @Override
            public void onResponse(retrofit2.Call<SessionInfo> call, retrofit2.Response<SessionInfo> response) {
                if (response.isSuccessful() && response.body() != null) {
                    Log.i(TAG, "l> \u00c9xito en la respuesta del perfil de usuario.");
                    callback.onSuccess(new SessionMapper().map(response.body()));
                } else {
                    Log.e(TAG, "l> Problemas en la respuesta del perfil de usuario.");
                    callback.onError(BizumHelper.parseResponseBody(response.errorBody()));
                }
            }

            @Override
            public void onFailure(retrofit2.Call<SessionInfo> call, Throwable t) {
                callback.onFailure(call, t);
            }
        };
    }

    /**
     * Callback para bizumEntity
     */
    public static retrofit2.Callback<ValidatedContactsList> bizumEntityCallback(final BranchCallback callback) {
        // This data.mapper.model ListMapper is fully qualified because the account ListMapper
        // already owns the simple name through its import. This factory and the next two write no
        // log lines on any path.
        return new retrofit2.Callback<ValidatedContactsList>() {
            @Override
            public void onResponse(retrofit2.Call<ValidatedContactsList> call, retrofit2.Response<ValidatedContactsList> response) {
                if (response.isSuccessful() && response.body() != null) {
                    callback.onSuccess(new es.dalbevik.unicajamovil.data.mapper.model.ListMapper().map(response.body()));
                } else {
                    callback.onError(BizumHelper.parseResponseBody(response.errorBody()));
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ValidatedContactsList> call, Throwable t) {
                callback.onFailure(call, t);
            }
        };
    }

    /**
     * Callback para bizumEntityAlt
     */
    public static retrofit2.Callback<OperationAnalysis> bizumEntityAltCallback(final CardListCallback callback) {
        // AnalysisMapper maps the OperationAnalysis body for the CardListCallback. There is no
        // logging, so only the listener learns whether the call succeeded.
        return new retrofit2.Callback<OperationAnalysis>() {
            @Override
            public void onResponse(retrofit2.Call<OperationAnalysis> call, retrofit2.Response<OperationAnalysis> response) {
                if (response.isSuccessful() && response.body() != null) {
                    callback.onSuccess(new AnalysisMapper().map(response.body()));
                } else {
                    callback.onError(BizumHelper.parseResponseBody(response.errorBody()));
                }
            }

            @Override
            public void onFailure(retrofit2.Call<OperationAnalysis> call, Throwable t) {
                callback.onFailure(call, t);
            }
        };
    }

    /**
     * Callback para bizumData
     */
    public static retrofit2.Callback<CharityListResponse> bizumDataCallback(final PositionCallback callback) {
        // TransactionListMapper maps the CharityListResponse body for the PositionCallback. An
        // empty list in a 2xx body still counts as success, because only a null body is tested.
        return new retrofit2.Callback<CharityListResponse>() {
            @Override
            public void onResponse(retrofit2.Call<CharityListResponse> call, retrofit2.Response<CharityListResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    callback.onSuccess(new TransactionListMapper().map(response.body()));
                } else {
                    callback.onError(BizumHelper.parseResponseBody(response.errorBody()));
                }
            }

            @Override
            public void onFailure(retrofit2.Call<CharityListResponse> call, Throwable t) {
                callback.onFailure(call, t);
            }
        };
    }

    /**
     * Callback para requestPayment
     */
    public static retrofit2.Callback<OperationsResult> requestPaymentCallback(final ReceiptCallback callback) {
        // GroupMapper maps the OperationsResult body for the ReceiptCallback. Logging resumes
        // here; from paymentDataCallback to the end of the class, no factory logs again.
        return new retrofit2.Callback<OperationsResult>() {
            @Override
            public void onResponse(retrofit2.Call<OperationsResult> call, retrofit2.Response<OperationsResult> response) {
                if (response.isSuccessful() && response.body() != null) {
                    Log.i(TAG, "l> \u00c9xito en la respuesta de solicitar pago.");
                    callback.onSuccess(new GroupMapper().map(response.body()));
                } else {
                    Log.e(TAG, "l> Problemas en la respuesta de solicitar pago.");
                    callback.onError(BizumHelper.parseResponseBody(response.errorBody()));
                }
            }

            @Override
            public void onFailure(retrofit2.Call<OperationsResult> call, Throwable t) {
                Log.e(TAG, "l> Problemas en la respuesta de solicitar pago failure.");
                callback.onFailure(call, t);
            }
        };
    }

    /**
     * Callback para paymentData
     */
    public static retrofit2.Callback<DeleteResponse> paymentDataCallback(final OfficeCallback callback) {
        // The data.mapper.detail ValueMapper is fully qualified to keep it apart from the bizum
        // ValueMapper in newUserBizumCallback. Its result is passed directly, with no build()
        // call.
        return new retrofit2.Callback<DeleteResponse>() {
            @Override
            public void onResponse(retrofit2.Call<DeleteResponse> call, retrofit2.Response<DeleteResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    callback.onSuccess(new es.dalbevik.unicajamovil.data.mapper.detail.ValueMapper().map(response.body()));
                } else {
                    callback.onError(BizumHelper.parseResponseBody(response.errorBody()));
                }
            }

            @Override
            public void onFailure(retrofit2.Call<DeleteResponse> call, Throwable t) {
                callback.onFailure(call, t);
            }
        };
    }

    /**
     * Callback para paymentStatus
     */
    public static retrofit2.Callback<SignatureReply> paymentStatusCallback(final BizumPaymentListener callback) {
        // HolderMapper maps the SignatureReply body for the BizumPaymentListener. Only the HTTP
        // status and body presence decide which listener method runs.
        return new retrofit2.Callback<SignatureReply>() {
            @Override
            public void onResponse(retrofit2.Call<SignatureReply> call, retrofit2.Response<SignatureReply> response) {
                if (response.isSuccessful() && response.body() != null) {
                    callback.onSuccess(new HolderMapper().map(response.body()));
                } else {
                    callback.onError(BizumHelper.parseResponseBody(response.errorBody()));
                }
            }

            @Override
            public void onFailure(retrofit2.Call<SignatureReply> call, Throwable t) {
                callback.onFailure(call, t);
            }
        };
    }

    /**
     * Callback para paymentRecord
     */
    public static retrofit2.Callback<DcResponse> paymentRecordCallback(final ProfileUpdateCallback callback) {
        // LabelMapper maps the DcResponse body for the ProfileUpdateCallback.
        return new retrofit2.Callback<DcResponse>() {
            @Override
            public void onResponse(retrofit2.Call<DcResponse> call, retrofit2.Response<DcResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    callback.onSuccess(new LabelMapper().map(response.body()));
                } else {
                    callback.onError(BizumHelper.parseResponseBody(response.errorBody()));
                }
            }

            @Override
            public void onFailure(retrofit2.Call<DcResponse> call, Throwable t) {
                callback.onFailure(call, t);
            }
        };
    }

    /**
     * Callback para paymentReceipt
     */
    public static retrofit2.Callback<UpdateResponse> paymentReceiptCallback(final ReminderCallback callback) {
        // This CodeMapper comes from data.mapper.detail. contentDocumentCallback uses another
        // CodeMapper, from data.mapper.code, so both are written with their full package names.
        return new retrofit2.Callback<UpdateResponse>() {
            @Override
            public void onResponse(retrofit2.Call<UpdateResponse> call, retrofit2.Response<UpdateResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    callback.onSuccess(new es.dalbevik.unicajamovil.data.mapper.detail.CodeMapper().map(response.body()));
                } else {
                    callback.onError(BizumHelper.parseResponseBody(response.errorBody()));
                }
            }

            @Override
            public void onFailure(retrofit2.Call<UpdateResponse> call, Throwable t) {
                callback.onFailure(call, t);
            }
        };
    }

    /**
     * Callback para paymentDetail
     */
    public static retrofit2.Callback<SignatureStatus> paymentDetailCallback(final BizumSimpleListener callback) {
        // LinkMapper maps the SignatureStatus body for the BizumSimpleListener.
        return new retrofit2.Callback<SignatureStatus>() {
            @Override
            public void onResponse(retrofit2.Call<SignatureStatus> call, retrofit2.Response<SignatureStatus> response) {
                if (response.isSuccessful() && response.body() != null) {
                    callback.onSuccess(new LinkMapper().map(response.body()));
                } else {
                    callback.onError(BizumHelper.parseResponseBody(response.errorBody()));
                }
            }

            @Override
            public void onFailure(retrofit2.Call<SignatureStatus> call, Throwable t) {
                callback.onFailure(call, t);
            }
        };
    }

    /**
     * Callback para paymentSummary
     */
    public static retrofit2.Callback<MpaProfile> paymentSummaryCallback(final CardDetailCallback callback) {
        // The CardDetailCallback listener names its methods onFormResult and onCommonResult
        // instead of onSuccess and onError. The mapping and branching rules are the same as in the
        // other factories.
        return new retrofit2.Callback<MpaProfile>() {
            @Override
            public void onResponse(retrofit2.Call<MpaProfile> call, retrofit2.Response<MpaProfile> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // A mapped 2xx body goes to onFormResult.
                    callback.onFormResult(new AmountMapper().map(response.body()));
                } else {
                    // A non-2xx response, or a 2xx with no body, goes to onCommonResult with the
                    // parsed error body.
                    callback.onCommonResult(BizumHelper.parseResponseBody(response.errorBody()));
                }
            }

            @Override
            public void onFailure(retrofit2.Call<MpaProfile> call, Throwable t) {
                callback.onFailure(call, t);
            }
        };
    }

    /**
     * Callback para paymentList
     */
    public static retrofit2.Callback<ActivateResponse> paymentListCallback(final SettingsCallback callback) {
        // TextMapper maps the ActivateResponse body for the SettingsCallback.
        return new retrofit2.Callback<ActivateResponse>() {
            @Override
            public void onResponse(retrofit2.Call<ActivateResponse> call, retrofit2.Response<ActivateResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    callback.onSuccess(new TextMapper().map(response.body()));
                } else {
                    callback.onError(BizumHelper.parseResponseBody(response.errorBody()));
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ActivateResponse> call, Throwable t) {
                callback.onFailure(call, t);
            }
        };
    }

    /**
     * Callback para paymentItem
     */
    public static retrofit2.Callback<SignatureRequest> paymentItemCallback(final BizumOperationListener callback) {
        // The data.mapper.detail WrapperMapper is fully qualified to separate it from the bizum
        // WrapperMapper used in configureUserPinBizumCallback.
        return new retrofit2.Callback<SignatureRequest>() {
            @Override
            public void onResponse(retrofit2.Call<SignatureRequest> call, retrofit2.Response<SignatureRequest> response) {
                if (response.isSuccessful() && response.body() != null) {
                    callback.onSuccess(new es.dalbevik.unicajamovil.data.mapper.detail.WrapperMapper().map(response.body()));
                } else {
                    callback.onError(BizumHelper.parseResponseBody(response.errorBody()));
                }
            }

            @Override
            public void onFailure(retrofit2.Call<SignatureRequest> call, Throwable t) {
                callback.onFailure(call, t);
            }
        };
    }

    /**
     * Callback para paymentAmount
     */
    public static retrofit2.Callback<ResetResponse> paymentAmountCallback(final ContactCallback callback) {
        // TagMapper maps the ResetResponse body for the ContactCallback.
        return new retrofit2.Callback<ResetResponse>() {
            @Override
            public void onResponse(retrofit2.Call<ResetResponse> call, retrofit2.Response<ResetResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    callback.onSuccess(new TagMapper().map(response.body()));
                } else {
                    callback.onError(BizumHelper.parseResponseBody(response.errorBody()));
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ResetResponse> call, Throwable t) {
                callback.onFailure(call, t);
            }
        };
    }

    /**
     * Callback para paymentCardList
     */
    public static retrofit2.Callback<CardList> paymentConfigCallback(final QuoteCallback callback) {
        // This card-detail AccountMapper is written with its full path because the imported
        // data.mapper.account AccountMapper, used in loadContentBizumCallback, already takes the
        // simple name.
        return new retrofit2.Callback<CardList>() {
            @Override
            public void onResponse(retrofit2.Call<CardList> call, retrofit2.Response<CardList> response) {
                if (response.isSuccessful() && response.body() != null) {
                    callback.onSuccess(new es.dalbevik.unicajamovil.core.data.remote.api.mapper.detail.card.AccountMapper().map(response.body()));
                } else {
                    callback.onError(BizumHelper.parseResponseBody(response.errorBody()));
                }
            }

            @Override
            public void onFailure(retrofit2.Call<CardList> call, Throwable t) {
                callback.onFailure(call, t);
            }
        };
    }

    /**
     * Callback para contentDocument
     */
    public static retrofit2.Callback<ReferenceData> contentDocumentCallback(final AlertCallback callback) {

        // Only this factory adds data to the mapped result beyond what the body holds: it attaches
        // the server date from the HTTP headers.
        return new retrofit2.Callback<ReferenceData>() {
            @Override
            public void onResponse(retrofit2.Call<ReferenceData> call, retrofit2.Response<ReferenceData> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // The data.mapper.code CodeMapper turns the ReferenceData body into an
                    // AlertResult. The mapper sees only the body, never the headers.
                    final AlertResult result = new es.dalbevik.unicajamovil.data.mapper.code.CodeMapper().map(response.body());
                    // The server date is set after mapping, because it comes from
                    // response.headers() and not from the body. It is set before onSuccess, so the
                    // listener gets an AlertResult that already carries it.
                    result.setServerDate(HttpHeaderUtils.getServerDate(response.headers()));
                    callback.onSuccess(result);
                } else {
                    callback.onError(BizumHelper.parseResponseBody(response.errorBody()));
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ReferenceData> call, Throwable t) {
                // No log line is written; the transport failure goes straight to the
                // AlertCallback.
                callback.onFailure(call, t);
            }
        };
    }

}
