/*
 * Static helpers for the Bizum screens. They check amounts against per-recipient and total limits,
 * turn operation, transaction and action code strings into other codes, labels, string resources
 * and color resources, and check and normalize mobile numbers read from the device contacts. They
 * also remove duplicate movements from lists, parse Gson payloads (error bodies, operation
 * numbers, the raw country file) and tear down the Bizum session. The class keeps no state, so the
 * methods are independent, with a few fixed links. validateAmount reports its outcome through
 * AmountCheckListener before it returns. loadPhoneContacts relies on isValidMobileNumber and
 * normalizePhoneNumber. The codes made by getOperationCode are the inputs that toPaymentCode,
 * toTransferType and the toolbar label methods expect.
 */
package es.dalbevik.unicajamovil.bizum.helpers;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.bizum.ui.distributive.filtermodel.MovementFilter;
import es.dalbevik.unicajamovil.app.service.api.DelegatingApiFacade;
import es.dalbevik.unicajamovil.api.callback.BizumClient;
import es.dalbevik.unicajamovil.api.callback.RequestDispatcher;
import es.dalbevik.unicajamovil.network.dto.ErrorResponse;
import es.dalbevik.unicajamovil.network.dto.contacts.CountryInfo;
import es.dalbevik.unicajamovil.operation.model.OperationNumber;
import es.dalbevik.unicajamovil.data.mapper.common.StringPairMapper;
import es.dalbevik.unicajamovil.data.mapper.model.SettingsMapper;
import es.dalbevik.unicajamovil.data.mapper.transaction.TransactionItemMapper;
import es.dalbevik.unicajamovil.app.domain.model.account.Account;
import es.dalbevik.unicajamovil.bizum.domain.model.beneficiary.Beneficiary;
import es.dalbevik.unicajamovil.bizum.domain.model.ngo.TransactionItemDto;
import es.dalbevik.unicajamovil.bizum.domain.model.movement.BizumMessageAction;
import es.dalbevik.unicajamovil.bizum.domain.model.movement.FilterTag;
import es.dalbevik.unicajamovil.bizum.domain.model.operation.Movement;
import es.dalbevik.unicajamovil.bizum.domain.model.transaction.TransactionInfo;
import es.dalbevik.unicajamovil.bizum.domain.model.transaction.TransactionSummary;
import es.dalbevik.unicajamovil.bizum.domain.model.payment.BizumItem;
import es.dalbevik.unicajamovil.common.OkHttpClientFactory;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.model.CodeEntry;
import es.dalbevik.unicajamovil.common.util.AmountFormatter;
import es.dalbevik.unicajamovil.common.util.AppLogger;
import es.dalbevik.unicajamovil.common.util.AppPreferences;
import es.dalbevik.unicajamovil.common.util.FileUtils;
import es.dalbevik.unicajamovil.common.util.TextFormatUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

/**
 * Only static members and one nested listener interface, so nothing here needs an instance.
 */
public class BizumHelper {

    /**
     * Tag for the android Log calls in validateAmount and parseOperationNumber.
     */
    private static final String LOG_TAG = "d";

    /**
     * Gives every outcome twice: a code sent to the listener and the returned boolean. Codes are 0
     * to 6 for each failed limit and 7 for a pass. The limits are a minimum of 0.50 and a maximum
     * of 1000.00 per recipient, with a total cap of 2000 when there are several recipients.
     */
    public static boolean validateAmount(String amount, int recipients, boolean manualSplit,
                                         AmountCheckListener listener) {

        if (amount != null && !amount.isEmpty()) {

            double amountDouble = 0.0;
            try {
                // Reads the amount in a comma-decimal format: dots are dropped as group separators
                // and the comma becomes the decimal point, so "1.234,56" becomes 1234.56.
                amountDouble = Double.parseDouble(amount.replace(".", "").replace(",", "."));
            } catch (NumberFormatException e) {
                // A string that cannot be parsed leaves the amount at 0.0. It then fails the
                // minimum check (code 1, 3 or 6 depending on the branch) instead of throwing.
                Log.e(LOG_TAG, e.getMessage(), e.getCause());
            }

            // Zero or negative recipient counts also take this single-recipient branch. For
            // example, "1.234,56" gives 1234.56, which is over 1000.00, so the code is 0.
            if (recipients <= 1) {
                if (amountDouble < 0.50) {
                    listener.onAmountCheck(1);
                    return false;
                } else if (amountDouble > 1000.00) {
                    listener.onAmountCheck(0);
                    return false;
                } else {
                    listener.onAmountCheck(7);
                    return true;
                }
            } else if (recipients > 1) {

                // With a manual split the amount is the share per person, so the total is amount
                // times recipients. The total is checked first: "1200" for 2 recipients gives
                // 2400, so the code is 4, not 2.
                if (manualSplit) {
                    if (amountDouble * recipients > 2000) {
                        listener.onAmountCheck(4);
                        return false;
                    } else if (amountDouble < 0.50) {
                        listener.onAmountCheck(3);
                        return false;
                    } else if (amountDouble > 1000.00) {
                        listener.onAmountCheck(2);
                        return false;
                    } else {
                        listener.onAmountCheck(7);
                        return true;
                    }
                } else {
                    // Without a manual split the amount is the total. It is capped at 2000 and
                    // then divided evenly: "1.500" for 2 recipients gives 750 each, which passes
                    // with code 7.
                    if (amountDouble > 2000.00) {
                        listener.onAmountCheck(4);
                        return false;
                    } else {
                        double amountDoubleDivided = amountDouble / recipients;
                        if (amountDoubleDivided > 1000.00) {
                            listener.onAmountCheck(5);
                            return false;
                        } else {
                            // A small total can fall under the minimum once split: "0,90" for 2
                            // recipients gives 0.45 each, so the code is 6.
                            if (amountDoubleDivided < 0.50) {
                                listener.onAmountCheck(6);
                                return false;
                            } else {
                                listener.onAmountCheck(7);
                                return true;
                            }
                        }
                    }
                }
            }

        }
        // Reached only when the amount is null or empty. The listener gets code 7, yet the method
        // returns false.
        listener.onAmountCheck(7);
        return false;
    }

    /**
     * Both "PAGA" and "enviar_dinero_ong" map to "PAGO", and "VSOL" maps to "SOLP". Any other code
     * gives an empty string, and a null input throws on equalsIgnoreCase.
     */
    public static String toPaymentCode(String operationCode){
        String code = "";

        if(operationCode.equalsIgnoreCase("PAGA")){
            code = "PAGO";
        } else if(operationCode.equalsIgnoreCase("VSOL")){
            code = "SOLP";
        }else if(operationCode.equalsIgnoreCase("enviar_dinero_ong")){
            code = "PAGO";
        }

        return code;
    }

    /**
     * Unlike most checks here, the switch matches the action code case-sensitively. An unknown
     * code gives an empty header, and a null code makes the String switch throw
     * NullPointerException.
     */
    public static String getBizumDetailHeader(Context context, BizumMessageAction action) {
        String header = "";

        switch (action.getActionCode()) {

            case "PAGA":
                header = context.getString(R.string.message_action_pay_bizum_header);
                break;

            case "RECH":
                header = context.getString(R.string.message_action_reject_bizum_header);
                break;

            case "ANUL":
                header = context.getString(R.string.message_action_cancel_bizum_header);
                break;

            case "DEVO":
                header = context.getString(R.string.message_action_devo_bizum_header);
                break;

        }
        return header;
    }

    /**
     * Same code-to-resource mapping as getBizumDetailHeader, but it reads the action code from a
     * TransactionInfo instead of a BizumMessageAction, so both must change together.
     */
    public static String getBizumActionHeader(Context context, TransactionInfo action) {
        String header = "";

        switch (action.getActionCode()) {

            case "PAGA":
                header = context.getString(R.string.message_action_pay_bizum_header);
                break;

            case "RECH":
                header = context.getString(R.string.message_action_reject_bizum_header);
                break;

            case "ANUL":
                header = context.getString(R.string.message_action_cancel_bizum_header);
                break;

            case "DEVO":
                header = context.getString(R.string.message_action_devo_bizum_header);
                break;

        }
        return header;
    }

    /**
     * Case-insensitive match against exactly two operation types. A null input throws.
     */
    public static boolean isSpecialOperationType(String operationType){
        return (operationType.equalsIgnoreCase("PPII") || operationType.equalsIgnoreCase("EAPI"));
    }

    /**
     * Movements of transaction type PAEM or SORE get a negative sign (-1.0). Every other type gets
     * +1.0.
     */
    public static double getAmountSign(Movement movement) {
        if(movement.getTransactionType().equalsIgnoreCase("PAEM")
                || movement.getTransactionType().equalsIgnoreCase("SORE")){
            return -1.0;
        }else {
            return 1.0;
        }
    }

    public static boolean isValidMobileNumber(String number){
        // Removes brackets, dashes and spaces first, so "(+34) 612-345-678" is tested as
        // "+34612345678".
        number=number.trim().replace("(","").replace(")","").replace("-","").replace(" ","");
        // Allows an optional +34, 0034 or 34 prefix, then nine characters: the first comes from
        // the class [6|7] and the other eight are digits. The whole string must match.
        Pattern pattern = Pattern.compile("^(\\+34|0034|34)?[6|7][0-9]{8}$");
        Matcher matcher = pattern.matcher(number);
        return matcher.matches();
    }

    /**
     * Rewrites a number into the "+34-" followed by national digits form. After stripping it needs
     * at least four characters, or substring throws.
     */
    public static String normalizePhoneNumber(String number){
        number=number.trim().replace("(","").replace(")","").replace("-","").replace(" ","");

        String prefix = number.substring(0, 4);

        // Order matters because "0034" does not start with "+34" or "34": "0034612345678" reaches
        // the third branch and becomes "+34-612345678".
        if (prefix.startsWith("+34")) {
            number = "+34" + "-" + number.substring(3);
        } else if (prefix.startsWith("34")) {
            number = "+34" + "-" + number.substring(2);
        } else if (prefix.startsWith("0034")) {
            number = "+34" + "-" + number.substring(4);
        } else {
            // A bare national number such as "612345678" (prefix "6123") gets "+34-" added. A
            // number already carrying another "+" prefix is returned stripped but unchanged.
            if(!prefix.contains("+")){
                number = "+34" + "-" + number;
            }
        }

        return number;
    }

    /**
     * Queries every phone row from the contacts provider and keeps only valid mobile numbers. It
     * returns them as Beneficiary objects sorted by name, or an empty list when the cursor is null
     * or empty.
     */
    public static List<Beneficiary> loadPhoneContacts(Context context){
        String[] projection = new String[] {
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER
        };

        Map<String,String> contactsMap =  new HashMap<>();

        Cursor cursor = context.getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection,
                null, null, null
        );
        if (cursor != null) {
            try {
                if (cursor.getCount() > 0) {
            int nameColumn = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
            int numberColumn = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            String name, number;
            while (cursor.moveToNext()) {
                name = cursor.getString(nameColumn);
                number = cursor.getString(numberColumn);

                // The normalized number is the map key, so the same mobile stored as "612345678"
                // and "+34612345678" shows up once. The first name read for it is kept.
                if (BizumHelper.isValidMobileNumber(number) && !contactsMap.containsKey(BizumHelper.normalizePhoneNumber(number))) {
                    contactsMap.put(BizumHelper.normalizePhoneNumber(number), name);
                }
            }
                }
            } finally {
                // Closing in finally releases the cursor even if reading a row throws.
                cursor.close();
            }
        }

        return buildContactList(contactsMap);
    }

    /**
     * Each map entry becomes a Beneficiary built from the name (the value) and the normalized
     * phone (the key). The map has no order, so the sort step alone sets the order of the result.
     */
    private static List<Beneficiary> buildContactList(Map<String,String> contacts){
        List<Beneficiary> phoneContactList  = new ArrayList<>();
        for (Map.Entry<String, String> contact : contacts.entrySet()) {
            phoneContactList.add(new Beneficiary(contact.getValue(), contact.getKey()));
        }

        //order by name
        Collections.sort(phoneContactList, (lhs, rhs) -> lhs.getName().compareToIgnoreCase(rhs.getName()));

        return phoneContactList;
    }

    /**
     * Only transaction types SOEM and SORE can be actionable, and only with one of the ten listed
     * status codes. Every other type returns false whatever the code is.
     */
    public static boolean isRequestStatusActionable(String type, String code){

        if(type.equalsIgnoreCase("SOEM") || type.equalsIgnoreCase("SORE") ){
            return code.equalsIgnoreCase("SOLP") ||
                    code.equalsIgnoreCase("SOLN") ||
                    code.equalsIgnoreCase("ACCP") ||
                    code.equalsIgnoreCase("ANLB") ||
                    code.equalsIgnoreCase("CADP") ||
                    code.equalsIgnoreCase("ANLO") ||
                    code.equalsIgnoreCase("RJCB") ||
                    code.equalsIgnoreCase("DEBE") ||
                    code.equalsIgnoreCase("DEVO") ||
                    code.equalsIgnoreCase("DEVB");

        }else{
            //Pagos
            return false;
        }
    }

    /**
     * Operation types other than CONG, including P2P, map to "PAGA". CONG maps to
     * "enviar_dinero_ong", the same string that toPaymentCode, toTransferType and the toolbar
     * label methods check for.
     */
    public static String getOperationCode(Movement operation){

        String operationCode;

        if(operation.getOperationType().equalsIgnoreCase("P2P")){
            operationCode = "PAGA";
        } else if(operation.getOperationType().equalsIgnoreCase("CONG")){
            operationCode = "enviar_dinero_ong";
        }
        else{
            operationCode = "PAGA";
        }

        return operationCode;
    }

    /**
     * Shows the capitalized name when there is no phone, or when the phone and name are equal
     * ignoring case. Otherwise it shows the raw phone instead of the name.
     */
    public static String getContactName(Movement operation){

        String contactName = "";

        if(operation.getPhone() != null && !operation.getPhone().isEmpty()){

            if(operation.getPhone().equalsIgnoreCase(operation.getName())){
                contactName = TextFormatUtils.capitalizeWords(operation.getName());
            } else {
                contactName = operation.getPhone();
            }
        } else {
            contactName = TextFormatUtils.capitalizeWords(operation.getName());
        }
        return contactName;
    }

    /**
     * Case-sensitive switch over four transaction types. Any other code gives an empty title, and
     * a null code throws.
     */
    public static String getContactTitle(Context context, String code){
        String title = "";

        switch (code){
            case "PAEM":
                title = context.getString(R.string.transaction_detail_contact_title_payed);
                break;

            case "SOEM":
                title = context.getString(R.string.transaction_detail_contact_title_request);
                break;

            case "PARE":
                title = context.getString(R.string.transaction_detail_contact_title_payed_by);
                break;

            case "SORE":
                title = context.getString(R.string.transaction_detail_contact_title_request_by);
                break;
        }

        return title;
    }

    public static String getAccountLabel(Account account){


        // Falls back to the description only when the alias is empty. A null alias throws.
        return !account.getAlias().isEmpty() ? account.getAlias() : account.getDescription();
    }

    /**
     * Counts the active filter criteria, for example to show a badge. A keyword, two selected
     * accounts and a period give 4.
     */
    public static int countFilledFields( MovementFilter filter) {
        int numFields = 0;

        boolean isKeyword = TextFormatUtils.isNotEmptyOrNull(filter.getKeyword());
        if (isKeyword) {
            numFields++;
        }

        List<FilterTag> accountsMap = filter.getAccounts();
        // Each selected account tag counts separately, so three selected accounts add 3.
        for (FilterTag filterTag : accountsMap) {
            if (filterTag.isSelected()) {
                numFields++;
            }
        }


        if (filter.getPeriod() != null) {
            numFields++;
        }

        // The two direction flags count as one field, and only when both are set. Either flag
        // alone adds nothing.
        if (filter.isIncludeReceived() && filter.isIncludeSent()){
            numFields++;
        }

        // Each movement list counts at most once, however many entries it holds.
        if (filter.getSelectedMovements().size() > 0) {
            numFields++;
        }

        if(filter.getAvailableMovements().size() > 0){
            numFields++;
        }


        return numFields;

    }

    /**
     * Only "enviar_dinero_ong" maps to CONG. Every other payment code, including unknown ones,
     * maps to P2P.
     */
    public static String toTransferType(String paymentCode) {

        String transferType = "P2P";
        if(paymentCode.equalsIgnoreCase("enviar_dinero_ong")){
            transferType = "CONG";
        }

        return transferType;
    }

    public static void dialPhone(Context context, View view) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // The view must be a TextView, or the cast throws ClassCastException. ACTION_DIAL opens
        // the dialer with the number filled in and places no call.
        intent.setData(Uri.parse("tel:"+((TextView) view).getText().toString()));
        context.startActivity(intent);
    }

    /**
     * Null or unknown operation codes give an empty title instead of throwing.
     */
    public static String getSuccessToolbarTitle(Context context, String operationCode){

        String payLabelToolBar = "";

        if(operationCode != null){
            if(operationCode.equalsIgnoreCase("PAGA")){
                payLabelToolBar = context.getString(R.string.successful_pay_toolbar);
            }
            else if(operationCode.equalsIgnoreCase("VSOL")){
                payLabelToolBar = context.getString(R.string.successful_request_toolbar);
            }
            else if(operationCode.equalsIgnoreCase("enviar_dinero_ong")){
                payLabelToolBar = context.getString(R.string.successful_pay_ong_toolbar);
            }
        }
        return payLabelToolBar;
    }

    /**
     * Same three codes as getSuccessToolbarTitle but different string resources. A null payment
     * type gives an empty label.
     */
    public static String getPayToolbarLabel(Context context, String paymentType) {
        String payLabelToolBar = "";

        if(paymentType != null){
            if(paymentType.equalsIgnoreCase("PAGA")){
                payLabelToolBar = context.getString(R.string.pay_label_toolbar);
            }
            else if(paymentType.equalsIgnoreCase("VSOL")){
                payLabelToolBar = context.getString(R.string.request_pay_label_toolbar);
            }
            else if(paymentType.equalsIgnoreCase("enviar_dinero_ong")){
                payLabelToolBar = context.getString(R.string.pay_ong_label_toolbar);
            }
        }

        return payLabelToolBar;
    }

    public static void setMaxLength(int boids, EditText etSubject) {
        InputFilter[] fArray = new InputFilter[1];
        // setFilters replaces any filters already on the field, so this single length filter is
        // all that is left.
        fArray[0] = new InputFilter.LengthFilter(boids);
        etSubject.setFilters(fArray);
    }


    public static ServiceError parseResponseBody(ResponseBody body) {
        Gson gson = new Gson();
        ServiceError serviceError;
        ErrorResponse mapped = null;
        try {

            // Reads the body's character stream directly, so the body is consumed by this call.
            mapped = gson.fromJson(body.charStream(), ErrorResponse.class);

        } catch (JsonSyntaxException jse) {
            // a malformed body is mapped as a null response
        }
        // The mapper runs even when parsing failed, so its result decides what a null
        // ErrorResponse becomes.
        StringPairMapper serviceErrorMapper = new StringPairMapper();
        serviceError = serviceErrorMapper.map(mapped);
        return serviceError;
    }

    /**
     * Returns a color resource id, not a resolved color. Unknown types fall back to the default
     * id, and a null type makes the switch throw.
     */
    public static int getTextColor(String paymentType) {
        switch (paymentType){
            case "RED" :
                return R.color.redText;
            case "GREEN" :
                return R.color.transference_method_option_commission_0_selected_text;
            case "YELLOW" :
                return R.color.item_retention_text;
        }

        return R.color.negro;
    }

    /**
     * The first argument of each tag is the same literal that getTransferTypeLabel returns for the
     * matching movement, and the second is the localized display text.
     */
    public static ArrayList<FilterTag> buildFilterTypes(Context context) {

        ArrayList<FilterTag> movementTypes = new ArrayList<>();
        movementTypes.add(new FilterTag("Env\u00edo", context.getString(R.string.filter_type_movement_tag_pay)));
        movementTypes.add(new FilterTag("Solicitud", context.getString(R.string.filter_type_movement_tag_request)));
        movementTypes.add(new FilterTag("Donaci\u00f3n", context.getString(R.string.filter_type_movement_tag_ong)));
        movementTypes.add(new FilterTag("Compra", context.getString(R.string.filter_type_movement_tag_purchase)));

        return movementTypes;
    }

    /**
     * Accepts GREY as well, which getTextColor does not. The result is a color resource id with
     * its own fallback for unknown types.
     */
    public static int getBackgroundColor(String paymentType) {
        switch (paymentType){
            case "RED" :
                return R.color.rojoBackground;
            case "GREEN" :
                return R.color.lightGreyGreen;
            case "YELLOW" :
                return R.color.item_retention_text_background;
            case "GREY":
                return R.color.grisBackground;
        }

        return R.color.slate_black;
    }

    /**
     * Keeps the first movement seen for each phone number and preserves the input order. The check
     * scans the kept list each time, so the cost grows with the square of the list size.
     */
    public static ArrayList<Movement> removeDuplicateTransfers(List<Movement> originalList) {

        ArrayList<Movement> arrayList = new ArrayList<Movement>();

        for (Movement operation : originalList) {
            if(!containsRecipient(arrayList, operation)){
                arrayList.add(operation);
            }
        }
        return arrayList;
    }

    /**
     * Same phone-based filtering as removeDuplicateTransfers, but it takes an ArrayList and
     * returns it as a List.
     */
    public static List<Movement> removeDuplicateRecipients(ArrayList<Movement> originalList) {

        ArrayList<Movement> arrayList = new ArrayList<>();

        for (Movement operation : originalList) {
            if(!containsRecipient(arrayList, operation)){
                arrayList.add(operation);
            }
        }
        return arrayList;
    }

    private static boolean containsRecipient(ArrayList<Movement> arrayList, Movement operation) {
        for (int i = 0; i < arrayList.size(); i++) {
            // Phones are compared exactly with equals, so "612345678" and "+34-612345678" count as
            // different recipients.
            if (arrayList.get(i).getPhone().equals(operation.getPhone())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true if the user has the company role.
     */
    public static boolean hasCompanyRole(es.dalbevik.unicajamovil.common.model.Movement userProfile) {

        if (userProfile != null && userProfile.getItems() != null) {
            for (CodeEntry roleType : userProfile.getItems()) {
                // The role code is compared case-sensitively, and the first match returns true at
                // once.
                if (roleType.getCode().equals("EMPRESAS")) {
                    return true;
                }

            }
            return false;
        } else {
            return false;
        }

    }

    /**
     * Payment-type movements (PAEM, PARE) are labeled by operation type: P2P, CONG or C2ER.
     * Request-type movements (SORE, SOEM) get a label only for P2P. Every other combination gives
     * an empty string.
     */
    public static String getTransferTypeLabel(Movement operation) {
        String label = "";

            if(operation.getTransactionType().equalsIgnoreCase("PAEM")
                    || operation.getTransactionType().equalsIgnoreCase("PARE")){

                if(operation.getOperationType().equalsIgnoreCase("P2P")){
                    label = "Env\u00edo";
                }else if(operation.getOperationType().equalsIgnoreCase("CONG")){
                    label = "Donaci\u00f3n";
                }else if(operation.getOperationType().equalsIgnoreCase("C2ER")){
                    label = "Compra";
                }
            }else if(operation.getTransactionType().equalsIgnoreCase("SORE")
                || operation.getTransactionType().equalsIgnoreCase("SOEM")){

                if(operation.getOperationType().equalsIgnoreCase("P2P")){
                    label = "Solicitud";
                }
            }

        return label;
    }

    public static String parseOperationNumber(String response) {
        Gson gson = new Gson();
        String operationNumber = "";
        try {
            // Gson returns null for a null or empty response, and that case keeps the empty-string
            // default.
            OperationNumber mapped = gson.fromJson(response, OperationNumber.class);
            if(mapped != null){
                operationNumber = mapped.getOperationNumber();
            }
        } catch (JsonSyntaxException jse) {
            // Malformed JSON is logged and the empty string is returned, so callers cannot tell it
            // apart from a missing number.
            Log.e(LOG_TAG, "l> Error parseando el numero de operaci\u00f3n: "+jse.getMessage());
        }
        return operationNumber;
    }

    public static TransactionInfo toBizumPayment(Movement item){
        TransactionInfo transactionInfo = new TransactionInfo();
        // The code is copied only when the entry exists and its code is not empty, so
        // TransactionInfo keeps its own default otherwise.
        if (item.getCodeEntry() != null && TextFormatUtils.isNotEmptyOrNull(item.getCodeEntry().getCode())) {
            transactionInfo.setCode(item.getCodeEntry().getCode());
        }
        transactionInfo.setReference(item.getReference());
        transactionInfo.setAmount(item.getAmount());
        // One recipient: the total and the amount per person the screens show are the movement's amount.
        transactionInfo.setTotalAmount(item.getAmount());
        transactionInfo.setAmountPerPerson(item.getAmount());

        // The movement's counterpart becomes the only beneficiary. It is marked selected so that
        // screens reading the selection treat it as chosen.
        Beneficiary phoneNumberUnit = new Beneficiary();
        phoneNumberUnit.setPhone(item.getPhone());
        phoneNumberUnit.setName(item.getName());
        phoneNumberUnit.setSelected(true);

        ArrayList<Beneficiary> beneficiaries = new ArrayList<Beneficiary>();
        beneficiaries.add(phoneNumberUnit);
        transactionInfo.setBeneficiaries(beneficiaries);

        return transactionInfo;
    }

    /**
     * Builds one Beneficiary per DTO in input order, with a new mapper for each call.
     */
    public static List<Beneficiary> mapTransactionItems(List<TransactionItemDto> items) {
        TransactionItemMapper mapper = new TransactionItemMapper();
        ArrayList<Beneficiary> beneficiaries = new ArrayList<>();
        for (TransactionItemDto item : items) {
            beneficiaries.add(mapper.map(item));
        }
        return beneficiaries;
    }

    /**
     * Same shape as mapTransactionItems, but it maps Movement objects through SettingsMapper.
     */
    public static List<Beneficiary> mapMovements(List<Movement> movements) {
        SettingsMapper mapper = new SettingsMapper();
        ArrayList<Beneficiary> beneficiaries = new ArrayList<>();
        for (Movement movement : movements) {
            beneficiaries.add(mapper.map(movement));
        }
        return beneficiaries;
    }

    public static String maskAccountNumber(Account Acount) {

        String acountNumberStr = Acount.getAccountNumber();

        // Keeps only the last four characters, so "0123456789" becomes "....6789". Numbers shorter
        // than four characters make substring throw.
        return "...." + acountNumberStr.substring(acountNumberStr.length()-4);
    }

    public static List<String> extractNames(List<Beneficiary> phoneNumberitems) {

        List<String> names = new ArrayList<>();

        for(Beneficiary phoneNumberItem : phoneNumberitems) {

            // Collects each beneficiary's phone, not its name. An empty phone adds null, so the
            // result always has the same size and order as the input.
            names.add(phoneNumberItem.getPhone().isEmpty() == false ? phoneNumberItem.getPhone() : null);
        }

        return names;
    }

    public static String getAccountLabelWithAlias(Account account) {
        String maskNumber = account.getAccountNumber();

        String accountAlias = account.getAlias().isEmpty() == false ? account.getAlias() : account.getDescription();

        // Joins the alias (or the description when the alias is empty) with the last four account
        // characters: alias "Nómina" and number "0123456789" give "Nómina ...6789".
        return accountAlias + " ..." + maskNumber.substring(maskNumber.length() - 4);
    }

    public static String formatEuroAmount(String amount, String currency) {

        // The default label shares the EUR branch, so every currency, known or not, is formatted
        // with the euro sign. The amount must be a dot-decimal number that Double.parseDouble
        // accepts.
        switch (currency) {
            case "EUR":
            default:
                double euroAmount = Double.parseDouble(amount);
                String formatedEuroAmount = AmountFormatter.formatGrouped((Number) Double.valueOf(euroAmount));
                return formatedEuroAmount + " \u20ac";
        }
    }

    public static void openAppSettings(Activity activity) {

        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Builds a "package:" URI for this app, so the system opens this app's own details page in
        // Settings.
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        activity.startActivity(intent);
    }

    // Walks the source list and appends each item whose id differs from the one before it
    public static ArrayList<BizumItem> removeConsecutiveDuplicates(List<BizumItem> movements) {

        ArrayList<BizumItem> arrayList = new ArrayList<BizumItem>();
        // The first item is always kept, which means an empty list throws
        // IndexOutOfBoundsException here.
        arrayList.add(movements.get(0));

        for (int i = 0; i + 1 < movements.size(); i++) {

            // Ids are compared ignoring case and only with the neighbor, so ids A, A, B, A become
            // A, B, A and the repeat that is not adjacent stays.
            if (!movements.get(i).getTransactionId().equalsIgnoreCase(movements.get(i + 1).getTransactionId())) {
                arrayList.add(movements.get(i + 1));
            }
        }
        return arrayList;
    }

    public static List<CountryInfo> loadCountries(Application app) {

        List<CountryInfo> countries = new ArrayList<>();
        try {
            // A null resource string leaves the empty list in place. On IOException the error is
            // logged and the empty list is returned too.
            String countriesJsonStr = FileUtils.readRawResource(app.getResources(), R.raw.flags);
            if (countriesJsonStr != null) {
                Gson gson = new Gson();
                // The TypeToken keeps the generic element type, so Gson builds CountryInfo objects
                // instead of generic maps.
                countries = gson.fromJson(countriesJsonStr, new TypeToken<ArrayList<CountryInfo>>() {
                }.getType());
            }
        } catch (IOException e) {
            AppLogger.logError("GETCOUNTRIES", "getAllCountries", "IOException");
        }
        return countries;
    }

    public static void clearSessionData(Context context) {

        AppPreferences p = AppPreferences.getInstance(context);
        // Marks the Bizum session as closed and zeroes its timestamp before the network clients
        // and facades are reset.
        p.setCecaSessionOpenBizum(false);
        p.setCecaSessionLastTimestampOpenBizum(0L);

        // Resets four separate network and API singletons, so none of them can reuse the previous
        // session's state.
        OkHttpClientFactory.clearSession();
        BizumClient.reset();
        RequestDispatcher.release();
        DelegatingApiFacade.reset();
    }

    // A notification is a Bizum one when it carries a message code and operation data with a known DCMNB code
    public static boolean isBizumNotification(Map data) {

        if (data.containsKey("cod_mensaje") && (data.containsKey("numOperacion") || data.containsKey("datos"))) {

            // The value is cast to String, so a value of another type throws ClassCastException,
            // and a missing value throws on equalsIgnoreCase.
            String message_code = (String) data.get("cod_mensaje");

            // The inner parentheses do not change the result. The method returns true for any of
            // the twelve codes DCMNB01 to DCMNB12, ignoring case.
            return (
                    message_code.equalsIgnoreCase("DCMNB01") ||
                            message_code.equalsIgnoreCase("DCMNB02") ||
                            message_code.equalsIgnoreCase("DCMNB03") ||
                            message_code.equalsIgnoreCase("DCMNB04") ||
                            message_code.equalsIgnoreCase("DCMNB05") ||

                            message_code.equalsIgnoreCase("DCMNB06") ||
                            message_code.equalsIgnoreCase("DCMNB07") ||

                            message_code.equalsIgnoreCase("DCMNB08") ||
                            message_code.equalsIgnoreCase("DCMNB09")) ||

                    message_code.equalsIgnoreCase("DCMNB10") ||

                    message_code.equalsIgnoreCase("DCMNB11") ||
                    message_code.equalsIgnoreCase("DCMNB12");
        }

        return false;
    }

    /**
     * Receives the result code from validateAmount just before it returns. Code 7 comes both for a
     * passing amount and for a null or empty one, so the boolean return is what tells these two
     * apart.
     */
    public interface AmountCheckListener {
        void onAmountCheck(int code);
    }
}
