/*
 * Turns a BizumPayment into a Movement and derives display data that the payment does not hold: a
 * color name, a label key, an authorization flag and keys for the two actions. The static block
 * fills six nested lookup tables once, at class load. Each table is keyed first by operation type
 * and then by status code. The public static methods choose a table by payment type: P2P and C2G
 * share one pair of tables, and CONG and C2ER each have their own. map calls each of these methods
 * for every payment, and all instances read the same static tables.
 */
package es.dalbevik.unicajamovil.data.mapper.transfer;

import es.dalbevik.unicajamovil.bizum.payment.BizumPayment;
import es.dalbevik.unicajamovil.data.mapper.contract.Converter;
import es.dalbevik.unicajamovil.data.mapper.contract.ReverseConverter;
import es.dalbevik.unicajamovil.bizum.domain.model.operation.Movement;

import java.util.HashMap;
import java.util.Map;

public class TransferDetailMapper implements
        Converter<BizumPayment, Movement>,
        ReverseConverter<Movement, BizumPayment> {

    /**
     * Color names for P2P and C2G. The outer key is the operation type (PAEM, PARE, SOEM or SORE)
     * and the inner key is the status code. It is created here but filled in the static block like
     * the other tables.
     */
    public static final HashMap<String, Map<String, String>> statusColors = new HashMap<>();
    /**
     * Label key strings for P2P and C2G. Each operation type has the same status codes here as in
     * statusColors, so every status that has a color also has a label.
     */
    public static final HashMap<String, Map<String, String>> transactionLabels;
    /**
     * Color names for CONG payments. It holds only the PAEM operation type, with three statuses.
     */
    public static final HashMap<String, Map<String, String>> paemColors;
    /**
     * Color names for C2ER payments. It holds only PAEM, with six statuses.
     */
    public static final HashMap<String, Map<String, String>> paemCongColors;
    /**
     * Label key strings for CONG. Its keys are the same as in paemColors.
     */
    public static final HashMap<String, Map<String, String>> congLabels;
    /**
     * Label key strings for C2ER. Its keys are the same as in paemCongColors.
     */
    public static final HashMap<String, Map<String, String>> c2erLabels;

    static {
        // In PAEM, REGP is the only YELLOW status and ACCP is RED; every other listed status is
        // GREY.
        final HashMap<String, String> PAEMC = new HashMap<>();
        PAEMC.put("REGP", "YELLOW");
        PAEMC.put("ACCP", "RED");
        PAEMC.put("ANLB", "GREY");
        PAEMC.put("CADP", "GREY");
        PAEMC.put("ANLO", "GREY");
        PAEMC.put("RJCB", "GREY");
        PAEMC.put("DEBE", "GREY");
        PAEMC.put("DEVO", "GREY");
        PAEMC.put("DEVB", "GREY");
        PAEMC.put("SOLR", "GREY");


        // In PARE, ACCP is GREEN and the other four statuses are GREY; no status is YELLOW.
        final HashMap<String, String> PARE = new HashMap<>();
        PARE.put("ACCP", "GREEN");
        PARE.put("DEBE", "GREY");
        PARE.put("DEVO", "GREY");
        PARE.put("DEVB", "GREY");
        PARE.put("ANLB", "GREY");


        // SOEM has two YELLOW statuses, SOLP and SOLN. These are the same two that
        // isAuthorizationRequired accepts for SOEM.
        final HashMap<String, String> SOEM = new HashMap<>();
        SOEM.put("SOLP", "YELLOW");
        SOEM.put("SOLN", "YELLOW");
        SOEM.put("ACCP", "GREEN");
        SOEM.put("ANLB", "GREY");
        SOEM.put("CADP", "GREY");
        SOEM.put("ANLO", "GREY");
        SOEM.put("RJCB", "GREY");
        SOEM.put("DEBE", "GREY");
        SOEM.put("DEVO", "GREY");
        SOEM.put("DEVB", "GREY");


        // In SORE only SOLP is YELLOW, which matches isAuthorizationRequired for SORE. ACCP is RED
        // here but GREEN in SOEM.
        final HashMap<String, String> SORE = new HashMap<>();
        SORE.put("SOLP", "YELLOW");
        SORE.put("ACCP", "RED");
        SORE.put("ANLB", "GREY");
        SORE.put("CADP", "GREY");
        SORE.put("ANLO", "GREY");
        SORE.put("RJCB", "GREY");
        SORE.put("DEBE", "GREY");
        SORE.put("DEVO", "GREY");
        SORE.put("DEVB", "GREY");

        // Registering each inner map under its operation type makes it reachable from
        // lookupP2pColor. An operation type not registered here falls back to GREY.
        statusColors.put("PAEM", PAEMC);
        statusColors.put("PARE", PARE);
        statusColors.put("SOEM", SOEM);
        statusColors.put("SORE", SORE);

        /******************CONG******************/
        paemColors = new HashMap<>();

        // CONG colors exist only for PAEM. Any other operation type, or a PAEM status other than
        // these three, resolves to GREY.
        final HashMap<String, String> PAEM = new HashMap<>();
        PAEM.put("ACCP", "RED");
        PAEM.put("ANLO", "GREY");
        PAEM.put("RJCB", "GREY");
        paemColors.put("PAEM", PAEM);
        /******************END CONG******************/

        /******************C2ER******************/
        paemCongColors = new HashMap<>();

        final HashMap<String, String> PAEMCong = new HashMap<>();
        PAEMCong.put("ACCP", "RED");
        PAEMCong.put("DEBE", "GREY");
        PAEMCong.put("DEVO", "GREY");
        PAEMCong.put("DEVB", "GREY");
        PAEMCong.put("ANLO", "GREY");
        PAEMCong.put("RJCB", "GREY");

        paemCongColors.put("PAEM", PAEMCong);
        /******************END C2ER******************/

        /*******************LABELS*******************/

        transactionLabels = new HashMap<>();

        // Label keys are transaction_p2p_ followed by the operation type and status in lower case;
        // for example, PAEM with REGP gives transaction_p2p_paem_regp. Each key set matches the
        // corresponding color map one for one.
        final HashMap<String, String> PAEML = new HashMap<>();
        PAEML.put("REGP", "transaction_p2p_paem_regp");
        PAEML.put("ACCP", "transaction_p2p_paem_accp");
        PAEML.put("ANLB", "transaction_p2p_paem_anlb");
        PAEML.put("CADP", "transaction_p2p_paem_cadp");
        PAEML.put("ANLO", "transaction_p2p_paem_anlo");
        PAEML.put("RJCB", "transaction_p2p_paem_rjcb");
        PAEML.put("DEBE", "transaction_p2p_paem_debe");
        PAEML.put("DEVO", "transaction_p2p_paem_devo");
        PAEML.put("DEVB", "transaction_p2p_paem_devb");
        PAEML.put("SOLR", "transaction_p2p_paem_solr");

        final HashMap<String, String> PARE2 = new HashMap<>();
        PARE2.put("ACCP", "transaction_p2p_pare_accp");
        PARE2.put("DEBE", "transaction_p2p_pare_debe");
        PARE2.put("DEVO", "transaction_p2p_pare_devo");
        PARE2.put("DEVB", "transaction_p2p_pare_devb");
        PARE2.put("ANLB", "transaction_p2p_pare_anlb");

        final HashMap<String, String> SOEM2 = new HashMap<>();
        SOEM2.put("SOLP", "transaction_p2p_soem_solp");
        SOEM2.put("SOLN", "transaction_p2p_soem_soln");
        SOEM2.put("ACCP", "transaction_p2p_soem_accp");
        SOEM2.put("ANLB", "transaction_p2p_soem_anlb");
        SOEM2.put("CADP", "transaction_p2p_soem_cadp");
        SOEM2.put("ANLO", "transaction_p2p_soem_anlo");
        SOEM2.put("RJCB", "transaction_p2p_soem_rjcb");
        SOEM2.put("DEBE", "transaction_p2p_soem_debe");
        SOEM2.put("DEVO", "transaction_p2p_soem_devo");
        SOEM2.put("DEVB", "transaction_p2p_soem_devb");

        final HashMap<String, String> SORE2 = new HashMap<>();
        SORE2.put("SOLP", "transaction_p2p_sore_solp");
        SORE2.put("ACCP", "transaction_p2p_sore_accp");
        SORE2.put("ANLB", "transaction_p2p_sore_anlb");
        SORE2.put("CADP", "transaction_p2p_sore_cadp");
        SORE2.put("ANLO", "transaction_p2p_sore_anlo");
        SORE2.put("RJCB", "transaction_p2p_sore_rjcb");
        SORE2.put("DEBE", "transaction_p2p_sore_debe");
        SORE2.put("DEVO", "transaction_p2p_sore_devo");
        SORE2.put("DEVB", "transaction_p2p_sore_devb");

        transactionLabels.put("PAEM", PAEML);
        transactionLabels.put("PARE", PARE2);
        transactionLabels.put("SOEM", SOEM2);
        transactionLabels.put("SORE", SORE2);

        // CONG and C2ER labels use the prefixes transaction_cong_ and transaction_c2er_. They
        // cover the same PAEM statuses as paemColors and paemCongColors.
        congLabels = new HashMap<>();
        final HashMap<String, String> CONG1 = new HashMap<>();
        CONG1.put("ACCP", "transaction_cong_paem_accp");
        CONG1.put("ANLO", "transaction_cong_paem_anlo");
        CONG1.put("RJCB", "transaction_cong_paem_rjcb");
        congLabels.put("PAEM", CONG1);

        c2erLabels = new HashMap<>();
        final HashMap<String, String> PAEML2 = new HashMap<>();
        PAEML2.put("ACCP", "transaction_c2er_paem_accp");
        PAEML2.put("DEBE", "transaction_c2er_paem_debe");
        PAEML2.put("DEVO", "transaction_c2er_paem_devo");
        PAEML2.put("DEVB", "transaction_c2er_paem_devb");
        PAEML2.put("ANLO", "transaction_c2er_paem_anlo");
        PAEML2.put("RJCB", "transaction_c2er_paem_rjcb");
        c2erLabels.put("PAEM", PAEML2);

        /*****************END LABELS******************/


    }

    /**
     * Chooses the label table by payment type, matched case-sensitively, so a lower-case p2p
     * returns an empty string. For example, C2G with SOEM and ACCP goes to lookupP2pLabel and
     * yields transaction_p2p_soem_accp. An unknown payment type gives an empty string. paymentType
     * must not be null, since a switch on a null String throws NullPointerException.
     */
    public static final String getTransactionLabel(final String paymentType,
                                                   final String operationType,
                                                   final String bizumStatus){
        switch (paymentType) {
            case "P2P":
            case "C2G":
                return lookupP2pLabel(operationType, bizumStatus);
            case "CONG":
                return lookupCongLabel(operationType, bizumStatus);
            case "C2ER":
                return lookupC2erLabel(operationType, bizumStatus);
            default:
                return "";
        }

    }

    /**
     * Returns the label key, or an empty string when the operation type or status has no entry.
     * The null check on the inner get ensures a missing status returns an empty string rather than
     * null.
     */
    private static String lookupP2pLabel(String operationType, String bizumStatus) {
        return statusColors.containsKey(operationType)
                && transactionLabels.get(operationType).get(bizumStatus) != null
                ? transactionLabels.get(operationType).get(bizumStatus)
                : "";

    }

    /**
     * Same rule for CONG: only PAEM with ACCP, ANLO or RJCB gives a key, and anything else gives
     * an empty string.
     */
    private static String lookupCongLabel(String operationType, String bizumStatus) {
        return congLabels.containsKey(operationType)
                && congLabels.get(operationType).get(bizumStatus) != null
                ? congLabels.get(operationType).get(bizumStatus)
                : "";
    }

    /**
     * Same rule for C2ER, using c2erLabels. So PAEM with DEBE returns transaction_c2er_paem_debe,
     * while the same status under CONG returns an empty string.
     */
    private static String lookupC2erLabel(String operationType, String bizumStatus) {
        return c2erLabels.containsKey(operationType)
                && c2erLabels.get(operationType).get(bizumStatus) != null
                ? c2erLabels.get(operationType).get(bizumStatus)
                : "";
    }

    /**
     * Unlike the lookups, this method ignores case. Authorization is required only for P2P, C2ER
     * or C2G, and only for the statuses colored YELLOW in statusColors: PAEM in REGP, SOEM in SOLP
     * or SOLN, and SORE in SOLP. For example, C2ER with SOEM and SOLN returns true, even though no
     * C2ER table holds SOEM. paymentType must not be null, and operationType must not be null once
     * the payment type matches.
     */
    public static boolean isAuthorizationRequired(final String paymentType,
                                                   final String operationType,
                                                   final String bizumStatus){

        if(paymentType.equalsIgnoreCase("P2P") || paymentType.equalsIgnoreCase("C2ER") || paymentType.equalsIgnoreCase("C2G")) {
            if (operationType.equalsIgnoreCase("PAEM")) {
                return bizumStatus.equalsIgnoreCase("REGP");
            } else if (operationType.equalsIgnoreCase("SOEM")) {
                return (bizumStatus.equalsIgnoreCase("SOLP") || bizumStatus.equalsIgnoreCase("SOLN"));
            } else if (operationType.equalsIgnoreCase("SORE")) {
                return bizumStatus.equalsIgnoreCase("SOLP");
            }
        }
        return false;
    }

    /**
     * Maps each of the six action codes to its label key, and any other code to an empty string.
     * action must not be null, because the switch dereferences it.
     */
    public static String getActionKey(final String action){
        String res = "";
        switch (action) {
            case "ANUL":
                res = "transaction_action_anul";
                break;
            case "PAGA":
                res = "transaction_action_paga";
                break;
            case "RECH":
                res = "transaction_action_rech";
                break;
            case "VPAG":
                res = "transaction_action_vpag";
                break;
            case "VSOL":
                res = "transaction_action_vsol";
                break;
            case "DEVO":
                res = "transaction_action_devo";
                break;
        }
        return res;
    }


    /**
     * Uses the same dispatch as getTransactionLabel. A known payment type with an unlisted
     * operation type or status falls back to GREY, but an unknown payment type gives an empty
     * string. For example, CONG with PAEM and DEBE finds PAEM in paemColors but no DEBE, so it
     * returns GREY.
     */
    public static String getStatusColor(final String paymentType,
                                        final String operationType,
                                        final String bizumStatus){
        switch (paymentType) {
            case "P2P":
            case "C2G":
                return lookupP2pColor(operationType, bizumStatus);
            case "CONG":
                return lookupCongColor(operationType, bizumStatus);
            case "C2ER":
                return lookupC2erColor(operationType, bizumStatus);
            default:
                return "";
        }

    }

    /**
     * Checks both the operation type and the status before reading, so a status absent from the
     * tables yields GREY instead of null.
     */
    private static String lookupP2pColor(String operationType, String bizumStatus) {
        return statusColors.containsKey(operationType)
                && transactionLabels.get(operationType).containsKey(bizumStatus)
                ? statusColors.get(operationType).get(bizumStatus)
                : "GREY";

    }

    /**
     * For CONG, the only result other than GREY is RED, for PAEM with ACCP.
     */
    private static String lookupCongColor(String operationType, String bizumStatus) {
        return paemColors.containsKey(operationType)
                && paemColors.get(operationType).containsKey(bizumStatus)
                ? paemColors.get(operationType).get(bizumStatus)
                : "GREY";
    }

    /**
     * For C2ER, the only result other than GREY is RED, for PAEM with ACCP.
     */
    private static String lookupC2erColor(String operationType, String bizumStatus) {
        return paemCongColors.containsKey(operationType)
                && paemCongColors.get(operationType).containsKey(bizumStatus)
                ? paemCongColors.get(operationType).get(bizumStatus)
                : "GREY";

    }

    /**
     * Copies identifiers, amount, counterparty, concept, status and actions field by field. It
     * then derives color, label, authorization flag and action keys from payment type, operation
     * type and status through the static methods above.
     */
    @Override
    public Movement map(BizumPayment input) {
        Movement movement = new Movement();
        movement.setId(input.getOperationId());
        movement.setTransactionId(input.getTransactionId());
        movement.setReference(input.getBizumReference());
        movement.setMultipleReference(input.getMultipleReference());
        movement.setTransactionType(input.getPaymentType());
        // getAmount() must not be null, since both amount and currency are read from it.
        movement.setAmount(input.getAmount().getAmount());
        movement.setCurrency(input.getAmount().getCurrency());
        movement.setPhone(input.getMobile());
        movement.setName(input.getName());
        movement.setIban(input.getPayerIban());
        movement.setImageId(input.getImageDownloadId());
        movement.setConcept(input.getConcept());
        movement.setOperationType(input.getOperationType());
        movement.setStatus(input.getBizumStatus());
        movement.setRightAction(input.getRightAction());
        movement.setLeftAction(input.getLeftAction());
        movement.setDate(input.getOperationDate());
        movement.setTime(input.getOperationTime());
        movement.setStatusColor(getStatusColor(input.getPaymentType(), input.getOperationType(), input.getBizumStatus()));
        movement.setTransactionLabel(getTransactionLabel(input.getPaymentType(), input.getOperationType(), input.getBizumStatus()));
        movement.setAuthorizationRequired(isAuthorizationRequired(input.getPaymentType(), input.getOperationType(), input.getBizumStatus()));
        // Both actions must not be null, since getActionKey switches on them.
        movement.setRightActionKey(getActionKey(input.getRightAction()));
        movement.setLeftActionKey(getActionKey(input.getLeftAction()));
        return movement;
    }
}
