/*
 * Carries one string, bound by flexjson to the JSON property CVM.
 */
package com.sylatix.mcbp.remotemanagement.mcbpV1.profile;

import flexjson.JSON;

class CardholderValidators {
 	
 	@JSON(name="CVM")
    public String cvm;
 	
}
