/*
 * Builds ContractDetails objects that describe a beneficiary account, either from a Statement or
 * from three separate strings.
 */
package es.dalbevik.unicajamovil.beneficiary.mapping;

import es.dalbevik.unicajamovil.transfer.model.ContractDetails;
import es.dalbevik.unicajamovil.transfer.model.Statement;

public class BeneficiaryMapper {

    /**
     * Copies the statement's from-date into the contract number, its to-date into the product code
     * and the first movement's name into the holder id; an empty movement list makes get(0) throw.
     */
    public static ContractDetails fromTransferInfo(Statement statement) {
        ContractDetails beneficiaryAccount = new ContractDetails();
        beneficiaryAccount.setContractNumber(statement.getFromDate());
        beneficiaryAccount.setProductCode(statement.getToDate());
        beneficiaryAccount.setHolderId(statement.getMovements().get(0).getName());
        return beneficiaryAccount;
    }

    public static ContractDetails createBeneficiaryAccount(final String contractNumber,final String productCode,final String holderId) {
        final ContractDetails beneficiaryAccount = new ContractDetails();
        beneficiaryAccount.setContractNumber(contractNumber);
        beneficiaryAccount.setProductCode(productCode);
        beneficiaryAccount.setHolderId(holderId);
        return beneficiaryAccount;
    }

}
