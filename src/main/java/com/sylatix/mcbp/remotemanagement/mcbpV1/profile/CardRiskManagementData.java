/*
 * Carries two strings that flexjson binds to the JSON properties CRM_CountryCode and
 * additionalCheckTable.
 */
package com.sylatix.mcbp.remotemanagement.mcbpV1.profile;

import flexjson.JSON;

class CardRiskManagementData {
 	@JSON(name="CRM_CountryCode")
    public String crmCountryCode;
 	@JSON(name="additionalCheckTable")
    public String additionalCheckTable;
 	
}
