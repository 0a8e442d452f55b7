package com.sylatix.mcbp.remotemanagement.mcbpV1.profile;

import flexjson.h;

/**
 * Both fields are unvalidated strings and remain null until assigned.
 */
class CardRiskManagementData {
 	@h(name="CRM_CountryCode")
    public String crmCountryCode;
 	@h(name="additionalCheckTable")
    public String additionalCheckTable;
 	
}
