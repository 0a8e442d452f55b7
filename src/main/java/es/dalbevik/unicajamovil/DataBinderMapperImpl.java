/*
 * Turns a layout resource id and an inflated root view into the matching generated data-binding
 * object. A static SparseIntArray maps each of 162 resource ids to a small local index.
 * getDataBinder switches on that index, checks the root view's tag against the one string expected
 * for that layout, and constructs that layout's binding class. getLayoutId goes the other way: it
 * reads a root tag, finds the resource id by reflection on the R.layout class, and answers only
 * for ids in the same table. The table is filled once in the static initializer before any method
 * can run and is only read afterwards, while collectDependencies returns one further mapper for
 * the library's base adapters.
 */
package es.dalbevik.unicajamovil;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * A DataBinderMapper subclass with no instance state: every lookup goes through the static
 * layoutIds table, so any number of instances behave the same. The resource ids come from an R
 * class in a different package from the binding classes it builds, so the table, the switch and
 * the generated classes must all agree.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local layout indices run from 1 to 162 in ascending character order of the layout names. 0 is
   * left unused because SparseIntArray.get returns 0 for a missing key, and both getDataBinder and
   * getLayoutId read 0 as "not in this mapper". Each index needs a put in the static block and a
   * case in getDataBinder's switch; with only the put, the lookup succeeds but no case matches and
   * the call returns null.
   */
  private static final int LAYOUT_ACTIVITYBIOMETRIC = 1;
  private static final int LAYOUT_ACTIVITYCHANGEPASS = 2;
  private static final int LAYOUT_ACTIVITYDEVICEROOTED = 3;
  private static final int LAYOUT_ACTIVITYINTEGRITYFAIL = 4;
  private static final int LAYOUT_ACTIVITYPSD2LOGINCONFIRMATION = 5;
  private static final int LAYOUT_ACTIVITYPSD2PAYMENTVALIDATION = 6;
  private static final int LAYOUT_ACTIVITYSPAWEBVIEW = 7;
  private static final int LAYOUT_ACTIVITYSPLASH = 8;
  private static final int LAYOUT_ACTIVITYTRANSFERENCES = 9;
  private static final int LAYOUT_CUSTOMIZABLETOOLBAR = 10;
  /**
   * Indices 11 to 25 are the dialog_ layouts. The constants are private and used only inside this
   * class, so renumbering them only requires the static block and the switch to stay consistent.
   */
  private static final int LAYOUT_DIALOGADVERTISEMENTTEXT = 11;
  private static final int LAYOUT_DIALOGADVERTISEMENTURL = 12;
  private static final int LAYOUT_DIALOGCONFIRMBARCODE = 13;
  private static final int LAYOUT_DIALOGDESCONETIONADVICE = 14;
  private static final int LAYOUT_DIALOGERROR = 15;
  private static final int LAYOUT_DIALOGFRAGMENTCOMPLETELOGINWITHSCA = 16;
  private static final int LAYOUT_DIALOGFRAGMENTMENUPRELOGIN = 17;
  private static final int LAYOUT_DIALOGIBANSELECTION = 18;
  private static final int LAYOUT_DIALOGINFORMATION = 19;
  private static final int LAYOUT_DIALOGNOTIFICATIONTEXT = 20;
  private static final int LAYOUT_DIALOGREMOVECONTACT = 21;
  private static final int LAYOUT_DIALOGSAVEDRAFT = 22;
  private static final int LAYOUT_DIALOGSECURITYKEY = 23;
  private static final int LAYOUT_DIALOGSECURITYKEYONEBUTTON = 24;
  private static final int LAYOUT_DIALOGTITLE = 25;
  /**
   * Indices 26 to 94 are the fragment_ layouts, the largest group. Plain character order sets the
   * numbering, so fragment_last_movement_header is 63 and fragment_last_movements is 65: '_' sorts
   * before 's', which puts fragment_last_movement_item between them.
   */
  private static final int LAYOUT_FRAGMENTACCESS = 26;
  private static final int LAYOUT_FRAGMENTACCOUNTDETAIL = 27;
  private static final int LAYOUT_FRAGMENTACCOUNTDETAILCLIENT = 28;
  private static final int LAYOUT_FRAGMENTADMINPUSHNOTIFICATIONS = 29;
  private static final int LAYOUT_FRAGMENTALLMOVEMENTS = 30;
  private static final int LAYOUT_FRAGMENTBETWEENACCOUNTS = 31;
  private static final int LAYOUT_FRAGMENTBIZUMCONCEPTPAY = 32;
  private static final int LAYOUT_FRAGMENTBIZUMFILTERMOVEMENTS = 33;
  private static final int LAYOUT_FRAGMENTBIZUMFILTERMOVEMENTSRESULT = 34;
  private static final int LAYOUT_FRAGMENTBIZUMFORMSENTMONEY = 35;
  private static final int LAYOUT_FRAGMENTBIZUMNFCAUTORIZATION = 36;
  private static final int LAYOUT_FRAGMENTBIZUMONBOARDINGAUTHORIZATION = 37;
  private static final int LAYOUT_FRAGMENTBIZUMONBOARDINGPORTABILITYCODE = 38;
  private static final int LAYOUT_FRAGMENTBIZUMSENDMONEYAUTORIZATION = 39;
  private static final int LAYOUT_FRAGMENTBIZUMSENDMONEYCONFIRM = 40;
  private static final int LAYOUT_FRAGMENTBIZUMSETTINGSFORGETPASSWORDAUTHORIZATION = 41;
  private static final int LAYOUT_FRAGMENTBIZUMSETTINGSUNREGISTERAUTHORIZATION = 42;
  private static final int LAYOUT_FRAGMENTBLOCKEDBIOMETRIC = 43;
  private static final int LAYOUT_FRAGMENTCONDITIONSSERVICE = 44;
  private static final int LAYOUT_FRAGMENTCONTACTACCOUNTSELECTION = 45;
  private static final int LAYOUT_FRAGMENTCONTACTSINITIAL = 46;
  private static final int LAYOUT_FRAGMENTCONTRATOS = 47;
  private static final int LAYOUT_FRAGMENTCONTRATOSIMAGESELECTIONITEM = 48;
  private static final int LAYOUT_FRAGMENTCONTRATOSITEM = 49;
  private static final int LAYOUT_FRAGMENTDETAILMOVEMENT = 50;
  private static final int LAYOUT_FRAGMENTDETAILRETENTION = 51;
  private static final int LAYOUT_FRAGMENTDIRECTACCESS = 52;
  private static final int LAYOUT_FRAGMENTDISTRIBUTIVEACCOUNTS = 53;
  private static final int LAYOUT_FRAGMENTEDITCONTACT = 54;
  private static final int LAYOUT_FRAGMENTEDITCONTACTACCOUNT = 55;
  private static final int LAYOUT_FRAGMENTEDITCONTACTALIAS = 56;
  private static final int LAYOUT_FRAGMENTEDITCONTRACT = 57;
  private static final int LAYOUT_FRAGMENTEDITCONTRACTIMAGESELECTION = 58;
  private static final int LAYOUT_FRAGMENTFIRSTACCESSITEM = 59;
  private static final int LAYOUT_FRAGMENTINTERVENERS = 60;
  private static final int LAYOUT_FRAGMENTITEMDIRECTACCESS = 61;
  private static final int LAYOUT_FRAGMENTITEMDIRECTACCESSVERTICAL = 62;
  private static final int LAYOUT_FRAGMENTLASTMOVEMENTHEADER = 63;
  private static final int LAYOUT_FRAGMENTLASTMOVEMENTITEM = 64;
  private static final int LAYOUT_FRAGMENTLASTMOVEMENTS = 65;
  private static final int LAYOUT_FRAGMENTLISTCONTACTS = 66;
  private static final int LAYOUT_FRAGMENTLISTCONTACTSHEADER = 67;
  private static final int LAYOUT_FRAGMENTLISTCONTACTSITEM = 68;
  private static final int LAYOUT_FRAGMENTMAKEFAVORITE = 69;
  private static final int LAYOUT_FRAGMENTMENU = 70;
  private static final int LAYOUT_FRAGMENTMODIFYALIAS = 71;
  private static final int LAYOUT_FRAGMENTNEWDESTINATION = 72;
  private static final int LAYOUT_FRAGMENTOTHEROPTIONS = 73;
  private static final int LAYOUT_FRAGMENTPDFVIEWER = 74;
  private static final int LAYOUT_FRAGMENTRESULT = 75;
  private static final int LAYOUT_FRAGMENTRETENTIONMOVEMENTSITEM = 76;
  private static final int LAYOUT_FRAGMENTRETENTIONSLIST = 77;
  private static final int LAYOUT_FRAGMENTSEARCHMOVEMENTS = 78;
  private static final int LAYOUT_FRAGMENTTRANSFERENCESACTIVITY = 79;
  private static final int LAYOUT_FRAGMENTTRANSFERENCESAMOUNT = 80;
  private static final int LAYOUT_FRAGMENTTRANSFERENCESCARDPAYMENTMETHOD = 81;
  private static final int LAYOUT_FRAGMENTTRANSFERENCESDATENONSCHEDULED = 82;
  private static final int LAYOUT_FRAGMENTTRANSFERENCESDATESCHEDULED = 83;
  private static final int LAYOUT_FRAGMENTTRANSFERENCESDOPERIODIC = 84;
  private static final int LAYOUT_FRAGMENTTRANSFERENCESINITIAL = 85;
  private static final int LAYOUT_FRAGMENTTRANSFERENCESINITIALDRAFT = 86;
  private static final int LAYOUT_FRAGMENTTRANSFERENCESLAUNCHER = 87;
  private static final int LAYOUT_FRAGMENTTRANSFERENCESORIGIN = 88;
  private static final int LAYOUT_FRAGMENTTRANSFERENCESSENDMETHODWRAPPER = 89;
  private static final int LAYOUT_FRAGMENTTRANSFERENCESSIGNATURE = 90;
  private static final int LAYOUT_FRAGMENTTRANSFERENCESSUMMARY = 91;
  private static final int LAYOUT_FRAGMENTTRANSFERENCESTARGET = 92;
  private static final int LAYOUT_FRAGMENTTRANSFERENCESVOUCHER = 93;
  private static final int LAYOUT_FRAGMENTWEBOPERATION = 94;
  /**
   * image_button at 95 sits between the fragment_ and include_ groups, and indices 96 to 98 are
   * the three include_access forms.
   */
  private static final int LAYOUT_IMAGEBUTTON = 95;
  private static final int LAYOUT_INCLUDEACCESSFINGERPRINTFORM = 96;
  private static final int LAYOUT_INCLUDEACCESSFULLFORM = 97;
  private static final int LAYOUT_INCLUDEACCESSMEDIUMFORM = 98;
  /**
   * Indices 99 to 123 are the item_ layouts. item_mycontacts_account is 117 and comes after
   * item_my_contact_initials_with_border_editable at 116 because '_' sorts before 'c'.
   */
  private static final int LAYOUT_ITEMACCOUNTSELECTABLE = 99;
  private static final int LAYOUT_ITEMCARROUSELACCOUNT = 100;
  private static final int LAYOUT_ITEMCOMMISSION = 101;
  private static final int LAYOUT_ITEMCONTACTEDITIONACCOUNT = 102;
  private static final int LAYOUT_ITEMCOUNTRY = 103;
  private static final int LAYOUT_ITEMCOUNTRYPREFIX = 104;
  private static final int LAYOUT_ITEMCURRENCY = 105;
  private static final int LAYOUT_ITEMCURRENCYTITLE = 106;
  private static final int LAYOUT_ITEMDIRECTACCESS = 107;
  private static final int LAYOUT_ITEMINTERVENERS = 108;
  private static final int LAYOUT_ITEMMENUDIRECTACCESS = 109;
  private static final int LAYOUT_ITEMMOVEMENTACTION = 110;
  private static final int LAYOUT_ITEMMOVEMENTCATEGORY = 111;
  private static final int LAYOUT_ITEMMOVEMENTTYPE = 112;
  private static final int LAYOUT_ITEMMYCONTACT = 113;
  private static final int LAYOUT_ITEMMYCONTACTINITIALS = 114;
  private static final int LAYOUT_ITEMMYCONTACTINITIALSWITHBORDER = 115;
  private static final int LAYOUT_ITEMMYCONTACTINITIALSWITHBORDEREDITABLE = 116;
  private static final int LAYOUT_ITEMMYCONTACTSACCOUNT = 117;
  private static final int LAYOUT_ITEMPAYMENTSIGNATURE = 118;
  private static final int LAYOUT_ITEMPERIOD = 119;
  private static final int LAYOUT_ITEMSIGNER = 120;
  private static final int LAYOUT_ITEMTRANSFERENCESACCOUNT = 121;
  private static final int LAYOUT_ITEMTRANSFERENCESCARD = 122;
  private static final int LAYOUT_ITEMTRANSFERENCESCARDPAYMENTMETHOD = 123;
  private static final int LAYOUT_LAYOUTSPANNABLEDESCRIPTIONTOOLTIP = 124;
  private static final int LAYOUT_LAYOUTTITLEDESCRIPTIONTOOLTIP = 125;
  private static final int LAYOUT_LIMITCOUNTEREDITTEXT = 126;
  private static final int LAYOUT_SECONDARYBOTTOMBAR = 127;
  private static final int LAYOUT_SECONDARYTOOLBAR = 128;
  private static final int LAYOUT_SHIPPINGOPTION = 129;
  /**
   * stepper at 130 comes before the steppercard_ layouts at 131 to 135 because a name sorts ahead
   * of every longer name that starts with it.
   */
  private static final int LAYOUT_STEPPER = 130;
  private static final int LAYOUT_STEPPERCARDTRANSFERENCESAMOUNTCOMPLETED = 131;
  private static final int LAYOUT_STEPPERCARDTRANSFERENCESDESTINATIONCOMPLETED = 132;
  private static final int LAYOUT_STEPPERCARDTRANSFERENCESINCOMPLETE = 133;
  private static final int LAYOUT_STEPPERCARDTRANSFERENCESORIGINCOMPLETED = 134;
  private static final int LAYOUT_STEPPERCARDTRANSFERENCESSIGNATURE = 135;
  /**
   * Indices 136 to 161, twenty-six in all, are the transference_summary_ layouts. Many of them
   * differ only in a trailing word, such as section_amount, section_amount_asterisk and
   * section_amount_double_asterisk.
   */
  private static final int LAYOUT_TRANSFERENCESUMMARYBOLDLABELVALUE = 136;
  private static final int LAYOUT_TRANSFERENCESUMMARYCARDLABELTEXT = 137;
  private static final int LAYOUT_TRANSFERENCESUMMARYLABELAMOUNT = 138;
  private static final int LAYOUT_TRANSFERENCESUMMARYLABELAMOUNTTOOLTIP = 139;
  private static final int LAYOUT_TRANSFERENCESUMMARYLABELBUTTON = 140;
  private static final int LAYOUT_TRANSFERENCESUMMARYLABELCOMMISSION = 141;
  private static final int LAYOUT_TRANSFERENCESUMMARYLABELDATE = 142;
  private static final int LAYOUT_TRANSFERENCESUMMARYLABELDROPDOWN = 143;
  private static final int LAYOUT_TRANSFERENCESUMMARYLABELTAGTEXT = 144;
  private static final int LAYOUT_TRANSFERENCESUMMARYLABELVALUE = 145;
  private static final int LAYOUT_TRANSFERENCESUMMARYPERIODICITY = 146;
  private static final int LAYOUT_TRANSFERENCESUMMARYSECTION = 147;
  private static final int LAYOUT_TRANSFERENCESUMMARYSECTIONAMOUNT = 148;
  private static final int LAYOUT_TRANSFERENCESUMMARYSECTIONAMOUNTASTERISK = 149;
  private static final int LAYOUT_TRANSFERENCESUMMARYSECTIONAMOUNTDOUBLEASTERISK = 150;
  private static final int LAYOUT_TRANSFERENCESUMMARYSECTIONCALENDARTEXT = 151;
  private static final int LAYOUT_TRANSFERENCESUMMARYSECTIONCARDLABELTEXT = 152;
  private static final int LAYOUT_TRANSFERENCESUMMARYSECTIONCOMMISSION = 153;
  private static final int LAYOUT_TRANSFERENCESUMMARYSECTIONLABEL = 154;
  private static final int LAYOUT_TRANSFERENCESUMMARYSECTIONLABELTAGTEXT = 155;
  private static final int LAYOUT_TRANSFERENCESUMMARYSECTIONLABELTEXT = 156;
  private static final int LAYOUT_TRANSFERENCESUMMARYSECTIONTEXT = 157;
  private static final int LAYOUT_TRANSFERENCESUMMARYSECTIONTEXTTEXT = 158;
  private static final int LAYOUT_TRANSFERENCESUMMARYSIGNATUREPERIODICITY = 159;
  private static final int LAYOUT_TRANSFERENCESUMMARYSUBSECTION = 160;
  private static final int LAYOUT_TRANSFERENCESUMMARYSUBSECTIONTOOLTIP = 161;
  /**
   * 162 is the highest index and also the initial capacity given to layoutIds, so the table holds
   * all 162 entries without growing.
   */
  private static final int LAYOUT_UNICAJABANCOLAYOUT = 162;

  // Maps layout resource ids to the local indices used in getDataBinder.
  private static final SparseIntArray layoutIds = new SparseIntArray(162);

  static {
    // Keys are the resource ids from the R.layout class and values are the local indices above.
    // put replaces any earlier value for the same key, so a resource id listed twice would keep
    // only its later index. A layout left out of this block makes getDataBinder return null and
    // getLayoutId return 0 for it, even if the switch has a case for it.
    layoutIds.put(es.unicajabanco.app.R.layout.activity_biometric, LAYOUT_ACTIVITYBIOMETRIC);
    layoutIds.put(es.unicajabanco.app.R.layout.activity_change_pass, LAYOUT_ACTIVITYCHANGEPASS);
    layoutIds.put(es.unicajabanco.app.R.layout.activity_device_rooted, LAYOUT_ACTIVITYDEVICEROOTED);
    layoutIds.put(es.unicajabanco.app.R.layout.activity_integrity_fail, LAYOUT_ACTIVITYINTEGRITYFAIL);
    layoutIds.put(es.unicajabanco.app.R.layout.activity_psd2_login_confirmation, LAYOUT_ACTIVITYPSD2LOGINCONFIRMATION);
    layoutIds.put(es.unicajabanco.app.R.layout.activity_psd2_payment_validation, LAYOUT_ACTIVITYPSD2PAYMENTVALIDATION);
    layoutIds.put(es.unicajabanco.app.R.layout.activity_spa_webview, LAYOUT_ACTIVITYSPAWEBVIEW);
    layoutIds.put(es.unicajabanco.app.R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    // The table only records the index; which binding class a layout gets, plain or Impl-suffixed,
    // is decided in the switch.
    layoutIds.put(es.unicajabanco.app.R.layout.activity_transferences, LAYOUT_ACTIVITYTRANSFERENCES);
    layoutIds.put(es.unicajabanco.app.R.layout.customizable_toolbar, LAYOUT_CUSTOMIZABLETOOLBAR);
    layoutIds.put(es.unicajabanco.app.R.layout.dialog_advertisement_text, LAYOUT_DIALOGADVERTISEMENTTEXT);
    layoutIds.put(es.unicajabanco.app.R.layout.dialog_advertisement_url, LAYOUT_DIALOGADVERTISEMENTURL);
    layoutIds.put(es.unicajabanco.app.R.layout.dialog_confirm_barcode, LAYOUT_DIALOGCONFIRMBARCODE);
    layoutIds.put(es.unicajabanco.app.R.layout.dialog_desconetion_advice, LAYOUT_DIALOGDESCONETIONADVICE);
    layoutIds.put(es.unicajabanco.app.R.layout.dialog_error, LAYOUT_DIALOGERROR);
    layoutIds.put(es.unicajabanco.app.R.layout.dialog_fragment_complete_login_with_sca, LAYOUT_DIALOGFRAGMENTCOMPLETELOGINWITHSCA);
    layoutIds.put(es.unicajabanco.app.R.layout.dialog_fragment_menu_pre_login, LAYOUT_DIALOGFRAGMENTMENUPRELOGIN);
    layoutIds.put(es.unicajabanco.app.R.layout.dialog_iban_selection, LAYOUT_DIALOGIBANSELECTION);
    layoutIds.put(es.unicajabanco.app.R.layout.dialog_information, LAYOUT_DIALOGINFORMATION);
    layoutIds.put(es.unicajabanco.app.R.layout.dialog_notification_text, LAYOUT_DIALOGNOTIFICATIONTEXT);
    layoutIds.put(es.unicajabanco.app.R.layout.dialog_remove_contact, LAYOUT_DIALOGREMOVECONTACT);
    layoutIds.put(es.unicajabanco.app.R.layout.dialog_save_draft, LAYOUT_DIALOGSAVEDRAFT);
    layoutIds.put(es.unicajabanco.app.R.layout.dialog_security_key, LAYOUT_DIALOGSECURITYKEY);
    layoutIds.put(es.unicajabanco.app.R.layout.dialog_security_key_one_button, LAYOUT_DIALOGSECURITYKEYONEBUTTON);
    layoutIds.put(es.unicajabanco.app.R.layout.dialog_title, LAYOUT_DIALOGTITLE);
    layoutIds.put(es.unicajabanco.app.R.layout.fragment_access, LAYOUT_FRAGMENTACCESS);
    layoutIds.put(es.unicajabanco.app.R.layout.fragment_account_detail, LAYOUT_FRAGMENTACCOUNTDETAIL);
    layoutIds.put(es.unicajabanco.app.R.layout.fragment_account_detail_client, LAYOUT_FRAGMENTACCOUNTDETAILCLIENT);
    layoutIds.put(es.unicajabanco.app.R.layout.fragment_admin_push_notifications, LAYOUT_FRAGMENTADMINPUSHNOTIFICATIONS);
    layoutIds.put(es.unicajabanco.app.R.layout.fragment_all_movements, LAYOUT_FRAGMENTALLMOVEMENTS);
    layoutIds.put(es.unicajabanco.app.R.layout.fragment_between_accounts, LAYOUT_FRAGMENTBETWEENACCOUNTS);
    layoutIds.put(es.unicajabanco.app.R.layout.fragment_bizum_concept_pay, LAYOUT_FRAGMENTBIZUMCONCEPTPAY);
    layoutIds.put(es.unicajabanco.app.R.layout.fragment_bizum_filter_movements, LAYOUT_FRAGMENTBIZUMFILTERMOVEMENTS);
    layoutIds.put(es.unicajabanco.app.R.layout.fragment_bizum_filter_movements_result, LAYOUT_FRAGMENTBIZUMFILTERMOVEMENTSRESULT);
    layoutIds.put(es.unicajabanco.app.R.layout.fragment_bizum_form_sent_money, LAYOUT_FRAGMENTBIZUMFORMSENTMONEY);
    layoutIds.put(es.unicajabanco.app.R.layout.fragment_bizum_nfc_autorization, LAYOUT_FRAGMENTBIZUMNFCAUTORIZATION);
    layoutIds.put(es.unicajabanco.app.R.layout.fragment_bizum_onboarding_authorization, LAYOUT_FRAGMENTBIZUMONBOARDINGAUTHORIZATION);
    layoutIds.put(es.unicajabanco.app.R.layout.fragment_bizum_onboarding_portability_code, LAYOUT_FRAGMENTBIZUMONBOARDINGPORTABILITYCODE);
    layoutIds.put(es.unicajabanco.app.R.layout.fragment_bizum_send_money_autorization, LAYOUT_FRAGMENTBIZUMSENDMONEYAUTORIZATION);
    layoutIds.put(es.unicajabanco.app.R.layout.fragment_bizum_send_money_confirm, LAYOUT_FRAGMENTBIZUMSENDMONEYCONFIRM);
    layoutIds.put(es.unicajabanco.app.R.layout.fragment_bizum_settings_forget_password_authorization, LAYOUT_FRAGMENTBIZUMSETTINGSFORGETPASSWORDAUTHORIZATION);
    layoutIds.put(es.unicajabanco.app.R.layout.fragment_bizum_settings_unregister_authorization, LAYOUT_FRAGMENTBIZUMSETTINGSUNREGISTERAUTHORIZATION);
    layoutIds.put(es.unicajabanco.app.R.layout.fragment_blocked_biometric, LAYOUT_FRAGMENTBLOCKEDBIOMETRIC);
    layoutIds.put(es.unicajabanco.app.R.layout.fragment_conditions_service, LAYOUT_FRAGMENTCONDITIONSSERVICE);
    layoutIds.put(es.unicajabanco.app.R.layout.fragment_contact_account_selection, LAYOUT_FRAGMENTCONTACTACCOUNTSELECTION);
    layoutIds.put(es.unicajabanco.app.R.layout.fragment_contacts_initial, LAYOUT_FRAGMENTCONTACTSINITIAL);
    layoutIds.put(es.unicajabanco.app.R.layout.fragment_contratos, LAYOUT_FRAGMENTCONTRATOS);
    layoutIds.put(es.unicajabanco.app.R.layout.fragment_contratos_image_selection_item, LAYOUT_FRAGMENTCONTRATOSIMAGESELECTIONITEM);
    layoutIds.put(es.unicajabanco.app.R.layout.fragment_contratos_item, LAYOUT_FRAGMENTCONTRATOSITEM);
    layoutIds.put(es.unicajabanco.app.R.layout.fragment_detail_movement, LAYOUT_FRAGMENTDETAILMOVEMENT);
    layoutIds.put(es.unicajabanco.app.R.layout.fragment_detail_retention, LAYOUT_FRAGMENTDETAILRETENTION);
    layoutIds.put(es.unicajabanco.app.R.layout.fragment_direct_access, LAYOUT_FRAGMENTDIRECTACCESS);
    layoutIds.put(es.unicajabanco.app.R.layout.fragment_distributive_accounts, LAYOUT_FRAGMENTDISTRIBUTIVEACCOUNTS);
    layoutIds.put(es.unicajabanco.app.R.layout.fragment_edit_contact, LAYOUT_FRAGMENTEDITCONTACT);
    layoutIds.put(es.unicajabanco.app.R.layout.fragment_edit_contact_account, LAYOUT_FRAGMENTEDITCONTACTACCOUNT);
    layoutIds.put(es.unicajabanco.app.R.layout.fragment_edit_contact_alias, LAYOUT_FRAGMENTEDITCONTACTALIAS);
    layoutIds.put(es.unicajabanco.app.R.layout.fragment_edit_contract, LAYOUT_FRAGMENTEDITCONTRACT);
    layoutIds.put(es.unicajabanco.app.R.layout.fragment_edit_contract_image_selection, LAYOUT_FRAGMENTEDITCONTRACTIMAGESELECTION);
    layoutIds.put(es.unicajabanco.app.R.layout.fragment_first_access_item, LAYOUT_FRAGMENTFIRSTACCESSITEM);
    layoutIds.put(es.unicajabanco.app.R.layout.fragment_interveners, LAYOUT_FRAGMENTINTERVENERS);
    layoutIds.put(es.unicajabanco.app.R.layout.fragment_item_direct_access, LAYOUT_FRAGMENTITEMDIRECTACCESS);
    layoutIds.put(es.unicajabanco.app.R.layout.fragment_item_direct_access_vertical, LAYOUT_FRAGMENTITEMDIRECTACCESSVERTICAL);
    layoutIds.put(es.unicajabanco.app.R.layout.fragment_last_movement_header, LAYOUT_FRAGMENTLASTMOVEMENTHEADER);
    layoutIds.put(es.unicajabanco.app.R.layout.fragment_last_movement_item, LAYOUT_FRAGMENTLASTMOVEMENTITEM);
    layoutIds.put(es.unicajabanco.app.R.layout.fragment_last_movements, LAYOUT_FRAGMENTLASTMOVEMENTS);
    layoutIds.put(es.unicajabanco.app.R.layout.fragment_list_contacts, LAYOUT_FRAGMENTLISTCONTACTS);
    layoutIds.put(es.unicajabanco.app.R.layout.fragment_list_contacts_header, LAYOUT_FRAGMENTLISTCONTACTSHEADER);
    layoutIds.put(es.unicajabanco.app.R.layout.fragment_list_contacts_item, LAYOUT_FRAGMENTLISTCONTACTSITEM);
    layoutIds.put(es.unicajabanco.app.R.layout.fragment_make_favorite, LAYOUT_FRAGMENTMAKEFAVORITE);
    layoutIds.put(es.unicajabanco.app.R.layout.fragment_menu, LAYOUT_FRAGMENTMENU);
    layoutIds.put(es.unicajabanco.app.R.layout.fragment_modify_alias, LAYOUT_FRAGMENTMODIFYALIAS);
    layoutIds.put(es.unicajabanco.app.R.layout.fragment_new_destination, LAYOUT_FRAGMENTNEWDESTINATION);
    layoutIds.put(es.unicajabanco.app.R.layout.fragment_other_options, LAYOUT_FRAGMENTOTHEROPTIONS);
    layoutIds.put(es.unicajabanco.app.R.layout.fragment_pdf_viewer, LAYOUT_FRAGMENTPDFVIEWER);
    layoutIds.put(es.unicajabanco.app.R.layout.fragment_result, LAYOUT_FRAGMENTRESULT);
    layoutIds.put(es.unicajabanco.app.R.layout.fragment_retention_movements_item, LAYOUT_FRAGMENTRETENTIONMOVEMENTSITEM);
    layoutIds.put(es.unicajabanco.app.R.layout.fragment_retentions_list, LAYOUT_FRAGMENTRETENTIONSLIST);
    layoutIds.put(es.unicajabanco.app.R.layout.fragment_search_movements, LAYOUT_FRAGMENTSEARCHMOVEMENTS);
    layoutIds.put(es.unicajabanco.app.R.layout.fragment_transferences_activity, LAYOUT_FRAGMENTTRANSFERENCESACTIVITY);
    layoutIds.put(es.unicajabanco.app.R.layout.fragment_transferences_amount, LAYOUT_FRAGMENTTRANSFERENCESAMOUNT);
    layoutIds.put(es.unicajabanco.app.R.layout.fragment_transferences_card_payment_method, LAYOUT_FRAGMENTTRANSFERENCESCARDPAYMENTMETHOD);
    layoutIds.put(es.unicajabanco.app.R.layout.fragment_transferences_date_non_scheduled, LAYOUT_FRAGMENTTRANSFERENCESDATENONSCHEDULED);
    layoutIds.put(es.unicajabanco.app.R.layout.fragment_transferences_date_scheduled, LAYOUT_FRAGMENTTRANSFERENCESDATESCHEDULED);
    layoutIds.put(es.unicajabanco.app.R.layout.fragment_transferences_do_periodic, LAYOUT_FRAGMENTTRANSFERENCESDOPERIODIC);
    layoutIds.put(es.unicajabanco.app.R.layout.fragment_transferences_initial, LAYOUT_FRAGMENTTRANSFERENCESINITIAL);
    layoutIds.put(es.unicajabanco.app.R.layout.fragment_transferences_initial_draft, LAYOUT_FRAGMENTTRANSFERENCESINITIALDRAFT);
    layoutIds.put(es.unicajabanco.app.R.layout.fragment_transferences_launcher, LAYOUT_FRAGMENTTRANSFERENCESLAUNCHER);
    layoutIds.put(es.unicajabanco.app.R.layout.fragment_transferences_origin, LAYOUT_FRAGMENTTRANSFERENCESORIGIN);
    layoutIds.put(es.unicajabanco.app.R.layout.fragment_transferences_send_method_wrapper, LAYOUT_FRAGMENTTRANSFERENCESSENDMETHODWRAPPER);
    layoutIds.put(es.unicajabanco.app.R.layout.fragment_transferences_signature, LAYOUT_FRAGMENTTRANSFERENCESSIGNATURE);
    layoutIds.put(es.unicajabanco.app.R.layout.fragment_transferences_summary, LAYOUT_FRAGMENTTRANSFERENCESSUMMARY);
    layoutIds.put(es.unicajabanco.app.R.layout.fragment_transferences_target, LAYOUT_FRAGMENTTRANSFERENCESTARGET);
    layoutIds.put(es.unicajabanco.app.R.layout.fragment_transferences_voucher, LAYOUT_FRAGMENTTRANSFERENCESVOUCHER);
    layoutIds.put(es.unicajabanco.app.R.layout.fragment_web_operation, LAYOUT_FRAGMENTWEBOPERATION);
    // From here on the keys are layouts outside the activity_, dialog_ and fragment_ prefixes,
    // each still matched to its constant in the same order.
    layoutIds.put(es.unicajabanco.app.R.layout.image_button, LAYOUT_IMAGEBUTTON);
    layoutIds.put(es.unicajabanco.app.R.layout.include_access_finger_print_form, LAYOUT_INCLUDEACCESSFINGERPRINTFORM);
    layoutIds.put(es.unicajabanco.app.R.layout.include_access_full_form, LAYOUT_INCLUDEACCESSFULLFORM);
    layoutIds.put(es.unicajabanco.app.R.layout.include_access_medium_form, LAYOUT_INCLUDEACCESSMEDIUMFORM);
    layoutIds.put(es.unicajabanco.app.R.layout.item_account_selectable, LAYOUT_ITEMACCOUNTSELECTABLE);
    layoutIds.put(es.unicajabanco.app.R.layout.item_carrousel_account, LAYOUT_ITEMCARROUSELACCOUNT);
    layoutIds.put(es.unicajabanco.app.R.layout.item_commission, LAYOUT_ITEMCOMMISSION);
    layoutIds.put(es.unicajabanco.app.R.layout.item_contact_edition_account, LAYOUT_ITEMCONTACTEDITIONACCOUNT);
    layoutIds.put(es.unicajabanco.app.R.layout.item_country, LAYOUT_ITEMCOUNTRY);
    layoutIds.put(es.unicajabanco.app.R.layout.item_country_prefix, LAYOUT_ITEMCOUNTRYPREFIX);
    layoutIds.put(es.unicajabanco.app.R.layout.item_currency, LAYOUT_ITEMCURRENCY);
    layoutIds.put(es.unicajabanco.app.R.layout.item_currency_title, LAYOUT_ITEMCURRENCYTITLE);
    layoutIds.put(es.unicajabanco.app.R.layout.item_direct_access, LAYOUT_ITEMDIRECTACCESS);
    layoutIds.put(es.unicajabanco.app.R.layout.item_interveners, LAYOUT_ITEMINTERVENERS);
    layoutIds.put(es.unicajabanco.app.R.layout.item_menu_direct_access, LAYOUT_ITEMMENUDIRECTACCESS);
    layoutIds.put(es.unicajabanco.app.R.layout.item_movement_action, LAYOUT_ITEMMOVEMENTACTION);
    layoutIds.put(es.unicajabanco.app.R.layout.item_movement_category, LAYOUT_ITEMMOVEMENTCATEGORY);
    layoutIds.put(es.unicajabanco.app.R.layout.item_movement_type, LAYOUT_ITEMMOVEMENTTYPE);
    layoutIds.put(es.unicajabanco.app.R.layout.item_my_contact, LAYOUT_ITEMMYCONTACT);
    layoutIds.put(es.unicajabanco.app.R.layout.item_my_contact_initials, LAYOUT_ITEMMYCONTACTINITIALS);
    layoutIds.put(es.unicajabanco.app.R.layout.item_my_contact_initials_with_border, LAYOUT_ITEMMYCONTACTINITIALSWITHBORDER);
    layoutIds.put(es.unicajabanco.app.R.layout.item_my_contact_initials_with_border_editable, LAYOUT_ITEMMYCONTACTINITIALSWITHBORDEREDITABLE);
    layoutIds.put(es.unicajabanco.app.R.layout.item_mycontacts_account, LAYOUT_ITEMMYCONTACTSACCOUNT);
    layoutIds.put(es.unicajabanco.app.R.layout.item_payment_signature, LAYOUT_ITEMPAYMENTSIGNATURE);
    layoutIds.put(es.unicajabanco.app.R.layout.item_period, LAYOUT_ITEMPERIOD);
    layoutIds.put(es.unicajabanco.app.R.layout.item_signer, LAYOUT_ITEMSIGNER);
    layoutIds.put(es.unicajabanco.app.R.layout.item_transferences_account, LAYOUT_ITEMTRANSFERENCESACCOUNT);
    layoutIds.put(es.unicajabanco.app.R.layout.item_transferences_card, LAYOUT_ITEMTRANSFERENCESCARD);
    layoutIds.put(es.unicajabanco.app.R.layout.item_transferences_card_payment_method, LAYOUT_ITEMTRANSFERENCESCARDPAYMENTMETHOD);
    layoutIds.put(es.unicajabanco.app.R.layout.layout_spannable_description_tooltip, LAYOUT_LAYOUTSPANNABLEDESCRIPTIONTOOLTIP);
    layoutIds.put(es.unicajabanco.app.R.layout.layout_title_description_tooltip, LAYOUT_LAYOUTTITLEDESCRIPTIONTOOLTIP);
    layoutIds.put(es.unicajabanco.app.R.layout.limit_counter_edittext, LAYOUT_LIMITCOUNTEREDITTEXT);
    layoutIds.put(es.unicajabanco.app.R.layout.secondary_bottombar, LAYOUT_SECONDARYBOTTOMBAR);
    layoutIds.put(es.unicajabanco.app.R.layout.secondary_toolbar, LAYOUT_SECONDARYTOOLBAR);
    layoutIds.put(es.unicajabanco.app.R.layout.shipping_option, LAYOUT_SHIPPINGOPTION);
    layoutIds.put(es.unicajabanco.app.R.layout.stepper, LAYOUT_STEPPER);
    layoutIds.put(es.unicajabanco.app.R.layout.steppercard_transferences_amount_completed, LAYOUT_STEPPERCARDTRANSFERENCESAMOUNTCOMPLETED);
    layoutIds.put(es.unicajabanco.app.R.layout.steppercard_transferences_destination_completed, LAYOUT_STEPPERCARDTRANSFERENCESDESTINATIONCOMPLETED);
    layoutIds.put(es.unicajabanco.app.R.layout.steppercard_transferences_incomplete, LAYOUT_STEPPERCARDTRANSFERENCESINCOMPLETE);
    layoutIds.put(es.unicajabanco.app.R.layout.steppercard_transferences_origin_completed, LAYOUT_STEPPERCARDTRANSFERENCESORIGINCOMPLETED);
    layoutIds.put(es.unicajabanco.app.R.layout.steppercard_transferences_signature, LAYOUT_STEPPERCARDTRANSFERENCESSIGNATURE);
    layoutIds.put(es.unicajabanco.app.R.layout.transference_summary_bold_label_value, LAYOUT_TRANSFERENCESUMMARYBOLDLABELVALUE);
    layoutIds.put(es.unicajabanco.app.R.layout.transference_summary_card_label_text, LAYOUT_TRANSFERENCESUMMARYCARDLABELTEXT);
    layoutIds.put(es.unicajabanco.app.R.layout.transference_summary_label_amount, LAYOUT_TRANSFERENCESUMMARYLABELAMOUNT);
    layoutIds.put(es.unicajabanco.app.R.layout.transference_summary_label_amount_tooltip, LAYOUT_TRANSFERENCESUMMARYLABELAMOUNTTOOLTIP);
    layoutIds.put(es.unicajabanco.app.R.layout.transference_summary_label_button, LAYOUT_TRANSFERENCESUMMARYLABELBUTTON);
    layoutIds.put(es.unicajabanco.app.R.layout.transference_summary_label_commission, LAYOUT_TRANSFERENCESUMMARYLABELCOMMISSION);
    layoutIds.put(es.unicajabanco.app.R.layout.transference_summary_label_date, LAYOUT_TRANSFERENCESUMMARYLABELDATE);
    layoutIds.put(es.unicajabanco.app.R.layout.transference_summary_label_dropdown, LAYOUT_TRANSFERENCESUMMARYLABELDROPDOWN);
    layoutIds.put(es.unicajabanco.app.R.layout.transference_summary_label_tag_text, LAYOUT_TRANSFERENCESUMMARYLABELTAGTEXT);
    layoutIds.put(es.unicajabanco.app.R.layout.transference_summary_label_value, LAYOUT_TRANSFERENCESUMMARYLABELVALUE);
    layoutIds.put(es.unicajabanco.app.R.layout.transference_summary_periodicity, LAYOUT_TRANSFERENCESUMMARYPERIODICITY);
    layoutIds.put(es.unicajabanco.app.R.layout.transference_summary_section, LAYOUT_TRANSFERENCESUMMARYSECTION);
    layoutIds.put(es.unicajabanco.app.R.layout.transference_summary_section_amount, LAYOUT_TRANSFERENCESUMMARYSECTIONAMOUNT);
    layoutIds.put(es.unicajabanco.app.R.layout.transference_summary_section_amount_asterisk, LAYOUT_TRANSFERENCESUMMARYSECTIONAMOUNTASTERISK);
    layoutIds.put(es.unicajabanco.app.R.layout.transference_summary_section_amount_double_asterisk, LAYOUT_TRANSFERENCESUMMARYSECTIONAMOUNTDOUBLEASTERISK);
    layoutIds.put(es.unicajabanco.app.R.layout.transference_summary_section_calendar_text, LAYOUT_TRANSFERENCESUMMARYSECTIONCALENDARTEXT);
    layoutIds.put(es.unicajabanco.app.R.layout.transference_summary_section_card_label_text, LAYOUT_TRANSFERENCESUMMARYSECTIONCARDLABELTEXT);
    layoutIds.put(es.unicajabanco.app.R.layout.transference_summary_section_commission, LAYOUT_TRANSFERENCESUMMARYSECTIONCOMMISSION);
    layoutIds.put(es.unicajabanco.app.R.layout.transference_summary_section_label, LAYOUT_TRANSFERENCESUMMARYSECTIONLABEL);
    layoutIds.put(es.unicajabanco.app.R.layout.transference_summary_section_label_tag_text, LAYOUT_TRANSFERENCESUMMARYSECTIONLABELTAGTEXT);
    layoutIds.put(es.unicajabanco.app.R.layout.transference_summary_section_label_text, LAYOUT_TRANSFERENCESUMMARYSECTIONLABELTEXT);
    layoutIds.put(es.unicajabanco.app.R.layout.transference_summary_section_text, LAYOUT_TRANSFERENCESUMMARYSECTIONTEXT);
    layoutIds.put(es.unicajabanco.app.R.layout.transference_summary_section_text_text, LAYOUT_TRANSFERENCESUMMARYSECTIONTEXTTEXT);
    layoutIds.put(es.unicajabanco.app.R.layout.transference_summary_signature_periodicity, LAYOUT_TRANSFERENCESUMMARYSIGNATUREPERIODICITY);
    layoutIds.put(es.unicajabanco.app.R.layout.transference_summary_subsection, LAYOUT_TRANSFERENCESUMMARYSUBSECTION);
    layoutIds.put(es.unicajabanco.app.R.layout.transference_summary_subsection_tooltip, LAYOUT_TRANSFERENCESUMMARYSUBSECTIONTOOLTIP);
    // This is the last of the 162 entries. The static block runs once when the class is
    // initialized, so the table is complete before any getDataBinder or getLayoutId call reads it.
    layoutIds.put(es.unicajabanco.app.R.layout.unicaja_banco_layout, LAYOUT_UNICAJABANCOLAYOUT);
  }

  /**
   * Builds the binding for a layout with a single root view. It looks up the local index, rejects
   * a null tag, and lets the case for that index compare the tag with its one accepted string and
   * construct the binding from the component and the view. An id missing from layoutIds returns
   * null without reading the view. A known id with a null tag throws RuntimeException, and a known
   * id with any other wrong tag throws IllegalArgumentException naming the layout. For example, a
   * root tagged "layout/dialog_error_0" passed with the dialog_error id returns a new
   * DialogErrorBinding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // SparseIntArray.get yields 0 for a key it does not hold, which is why the local indices start
    // at 1.
    int localizedLayoutId = layoutIds.get(layoutId);
    // Only ids in this mapper's table get past this test. For an unknown id the view is not
    // inspected, so even a view with no tag just leads to the null at the end.
    if(localizedLayoutId > 0) {
      // The tag is read once and used by both the null check and whichever case runs. It is typed
      // Object, so a tag that is not a String still reaches the case, fails its equals test and
      // throws.
      final Object tag = view.getTag();
      // Null is rejected before the switch, so every IllegalArgumentException message below joins
      // a real, non-null tag value.
      if(tag == null) {
        // A missing tag throws a plain RuntimeException and a wrong tag throws an
        // IllegalArgumentException. Because the second is a subclass of the first, a handler that
        // must tell them apart has to test for IllegalArgumentException first.
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no default. Every value stored in layoutIds, 1 through 162, has a case that
      // either returns or throws, so once the index is positive, control leaves the switch only if
      // an index is added to the table without a matching case.
      switch(localizedLayoutId) {
        // Each case follows the same pattern: accept only the tag "layout/<name>_0" for that
        // layout, build its one binding class, and otherwise throw.
        case  LAYOUT_ACTIVITYBIOMETRIC:
          // The accepted string is "layout/" plus the layout name plus "_0". equals is called on
          // the literal, so the test cannot throw whatever the tag's type.
          if ("layout/activity_biometric_0".equals(tag)) {
            // A new binding object is built on every call and this class keeps no cache, so asking
            // twice for the same view gives two separate bindings.
            return new es.dalbevik.unicajamovil.binding.ActivityBiometricBinding(bindingComponent, view);
          }
          // Reached for any non-null tag other than the exact string above, for example a tag from
          // another layout's root. The message appends the tag's toString so the mismatch is
          // visible.
          throw new IllegalArgumentException("The tag for activity_biometric is invalid. Received: " + tag);
        case  LAYOUT_ACTIVITYCHANGEPASS:
          // The test is exact and case-sensitive: "layout/activity_change_pass_0" passes, while
          // "Layout/activity_change_pass_0" or the same text with a trailing space falls through
          // to the throw.
          if ("layout/activity_change_pass_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.ActivityChangePassBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_change_pass is invalid. Received: " + tag);
        case  LAYOUT_ACTIVITYDEVICEROOTED:
          if ("layout/activity_device_rooted_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.ActivityDeviceRootedBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_rooted is invalid. Received: " + tag);
        case  LAYOUT_ACTIVITYINTEGRITYFAIL:
          // A view tagged "layout/activity_integrity_fail_0" yields an
          // ActivityIntegrityFailBinding. The same view passed with the activity_splash id fails
          // the splash case's test and throws instead.
          if ("layout/activity_integrity_fail_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.ActivityIntegrityFailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_integrity_fail is invalid. Received: " + tag);
        case  LAYOUT_ACTIVITYPSD2LOGINCONFIRMATION:
          // The two psd2 activity layouts, indices 5 and 6, differ only after "activity_psd2_", so
          // each tag must name its own layout in full. A login-confirmation root passed with the
          // payment-validation id throws.
          if ("layout/activity_psd2_login_confirmation_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.ActivityPsd2LoginConfirmationBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_psd2_login_confirmation is invalid. Received: " + tag);
        case  LAYOUT_ACTIVITYPSD2PAYMENTVALIDATION:
          if ("layout/activity_psd2_payment_validation_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.ActivityPsd2PaymentValidationBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_psd2_payment_validation is invalid. Received: " + tag);
        case  LAYOUT_ACTIVITYSPAWEBVIEW:
          // The class name capitalises each underscore-separated word of activity_spa_webview,
          // giving ActivitySpaWebviewBinding, and keeps "webview" as one word as the layout name
          // does.
          if ("layout/activity_spa_webview_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.ActivitySpaWebviewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_spa_webview is invalid. Received: " + tag);
        case  LAYOUT_ACTIVITYSPLASH:
          if ("layout/activity_splash_0".equals(tag)) {
            // activity_splash, index 8, follows the same test. Its message reads "The tag for
            // activity_splash is invalid. Received: " followed by whatever tag arrived.
            return new es.dalbevik.unicajamovil.binding.ActivitySplashBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        case  LAYOUT_ACTIVITYTRANSFERENCES:
          if ("layout/activity_transferences_0".equals(tag)) {
            // ActivityTransferencesBindingImpl is the first class in this switch with an Impl
            // suffix. Callers get it only through the ViewDataBinding return type, so the suffix
            // does not change how they use it.
            return new es.dalbevik.unicajamovil.binding.ActivityTransferencesBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_transferences is invalid. Received: " + tag);
        case  LAYOUT_CUSTOMIZABLETOOLBAR:
          // customizable_toolbar, index 10, is the only layout between the activity_ and dialog_
          // groups. Its binding is the plain-named CustomizableToolbarBinding.
          if ("layout/customizable_toolbar_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.CustomizableToolbarBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for customizable_toolbar is invalid. Received: " + tag);
        case  LAYOUT_DIALOGADVERTISEMENTTEXT:
          if ("layout/dialog_advertisement_text_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.DialogAdvertisementTextBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_advertisement_text is invalid. Received: " + tag);
        case  LAYOUT_DIALOGADVERTISEMENTURL:
          if ("layout/dialog_advertisement_url_0".equals(tag)) {
            // dialog_advertisement_url gets an Impl class, while its neighbour
            // dialog_advertisement_text gets a plain-named one. Each case names its class
            // outright, so nothing here derives the class from the layout name.
            return new es.dalbevik.unicajamovil.binding.DialogAdvertisementUrlBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_advertisement_url is invalid. Received: " + tag);
        case  LAYOUT_DIALOGCONFIRMBARCODE:
          if ("layout/dialog_confirm_barcode_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.DialogConfirmBarcodeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_confirm_barcode is invalid. Received: " + tag);
        case  LAYOUT_DIALOGDESCONETIONADVICE:
          if ("layout/dialog_desconetion_advice_0".equals(tag)) {
            // The layout name appears as it stands in three places: the tag, the message and,
            // above, the R reference. Renaming the layout file means changing all three, and the
            // class name wherever the generated class changes.
            return new es.dalbevik.unicajamovil.binding.DialogDesconetionAdviceBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_desconetion_advice is invalid. Received: " + tag);
        case  LAYOUT_DIALOGERROR:
          if ("layout/dialog_error_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.DialogErrorBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_error is invalid. Received: " + tag);
        case  LAYOUT_DIALOGFRAGMENTCOMPLETELOGINWITHSCA:
          if ("layout/dialog_fragment_complete_login_with_sca_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.DialogFragmentCompleteLoginWithScaBinding(bindingComponent, view);
          }
          // The message names the layout rather than the class, so a failure here reads "The tag
          // for dialog_fragment_complete_login_with_sca is invalid. Received: " followed by the
          // tag.
          throw new IllegalArgumentException("The tag for dialog_fragment_complete_login_with_sca is invalid. Received: " + tag);
        case  LAYOUT_DIALOGFRAGMENTMENUPRELOGIN:
          if ("layout/dialog_fragment_menu_pre_login_0".equals(tag)) {
            // dialog_fragment_menu_pre_login and fragment_menu (index 70) are separate layouts
            // with separate tags and classes, so a view from one passed with the other's id
            // throws.
            return new es.dalbevik.unicajamovil.binding.DialogFragmentMenuPreLoginBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_fragment_menu_pre_login is invalid. Received: " + tag);
        case  LAYOUT_DIALOGIBANSELECTION:
          if ("layout/dialog_iban_selection_0".equals(tag)) {
            // DialogIbanSelectionBindingImpl is built directly from the component and the root
            // view, with the same two arguments every case passes.
            return new es.dalbevik.unicajamovil.binding.DialogIbanSelectionBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_iban_selection is invalid. Received: " + tag);
        case  LAYOUT_DIALOGINFORMATION:
          if ("layout/dialog_information_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.DialogInformationBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_information is invalid. Received: " + tag);
        case  LAYOUT_DIALOGNOTIFICATIONTEXT:
          if ("layout/dialog_notification_text_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.DialogNotificationTextBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_notification_text is invalid. Received: " + tag);
        case  LAYOUT_DIALOGREMOVECONTACT:
          if ("layout/dialog_remove_contact_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.DialogRemoveContactBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_remove_contact is invalid. Received: " + tag);
        case  LAYOUT_DIALOGSAVEDRAFT:
          if ("layout/dialog_save_draft_0".equals(tag)) {
            // dialog_save_draft at index 22 is another Impl-suffixed class among the mostly
            // plain-named dialogs.
            return new es.dalbevik.unicajamovil.binding.DialogSaveDraftBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_save_draft is invalid. Received: " + tag);
        case  LAYOUT_DIALOGSECURITYKEY:
          // dialog_security_key and dialog_security_key_one_button are distinct layouts. A root
          // tagged "layout/dialog_security_key_one_button_0" passed with the dialog_security_key
          // id fails this test and throws, with no fallback to the similar layout.
          if ("layout/dialog_security_key_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.DialogSecurityKeyBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_security_key is invalid. Received: " + tag);
        case  LAYOUT_DIALOGSECURITYKEYONEBUTTON:
          if ("layout/dialog_security_key_one_button_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.DialogSecurityKeyOneButtonBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_security_key_one_button is invalid. Received: " + tag);
        case  LAYOUT_DIALOGTITLE:
          if ("layout/dialog_title_0".equals(tag)) {
            // dialog_title, index 25, closes the dialog group and builds DialogTitleBindingImpl.
            return new es.dalbevik.unicajamovil.binding.DialogTitleBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_title is invalid. Received: " + tag);
        case  LAYOUT_FRAGMENTACCESS:
          if ("layout/fragment_access_0".equals(tag)) {
            // fragment_access also serves as the example in getLayoutId's comment: the tag
            // accepted here, "layout/fragment_access_0", is the one getLayoutId turns back into
            // this layout's resource id.
            return new es.dalbevik.unicajamovil.binding.FragmentAccessBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_access is invalid. Received: " + tag);
        case  LAYOUT_FRAGMENTACCOUNTDETAIL:
          if ("layout/fragment_account_detail_0".equals(tag)) {
            // fragment_account_detail and fragment_account_detail_client are separate entries.
            // Because the test is exact, "layout/fragment_account_detail_client_0" does not match
            // here even though it starts with this layout's name.
            return new es.dalbevik.unicajamovil.binding.FragmentAccountDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_account_detail is invalid. Received: " + tag);
        case  LAYOUT_FRAGMENTACCOUNTDETAILCLIENT:
          if ("layout/fragment_account_detail_client_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.FragmentAccountDetailClientBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_account_detail_client is invalid. Received: " + tag);
        case  LAYOUT_FRAGMENTADMINPUSHNOTIFICATIONS:
          if ("layout/fragment_admin_push_notifications_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.FragmentAdminPushNotificationsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_admin_push_notifications is invalid. Received: " + tag);
        case  LAYOUT_FRAGMENTALLMOVEMENTS:
          if ("layout/fragment_all_movements_0".equals(tag)) {
            // FragmentAllMovementsBindingImpl is built for fragment_all_movements, index 30.
            return new es.dalbevik.unicajamovil.binding.FragmentAllMovementsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_all_movements is invalid. Received: " + tag);
        case  LAYOUT_FRAGMENTBETWEENACCOUNTS:
          if ("layout/fragment_between_accounts_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.FragmentBetweenAccountsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_between_accounts is invalid. Received: " + tag);
        // This case and the ten after it, indices 32 to 42, share one name prefix. All eleven
        // build plain-named binding classes, and each accepts only its own full tag.
        case  LAYOUT_FRAGMENTBIZUMCONCEPTPAY:
          if ("layout/fragment_bizum_concept_pay_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.FragmentBizumConceptPayBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bizum_concept_pay is invalid. Received: " + tag);
        case  LAYOUT_FRAGMENTBIZUMFILTERMOVEMENTS:
          if ("layout/fragment_bizum_filter_movements_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.FragmentBizumFilterMovementsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bizum_filter_movements is invalid. Received: " + tag);
        case  LAYOUT_FRAGMENTBIZUMFILTERMOVEMENTSRESULT:
          if ("layout/fragment_bizum_filter_movements_result_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.FragmentBizumFilterMovementsResultBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bizum_filter_movements_result is invalid. Received: " + tag);
        case  LAYOUT_FRAGMENTBIZUMFORMSENTMONEY:
          if ("layout/fragment_bizum_form_sent_money_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.FragmentBizumFormSentMoneyBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bizum_form_sent_money is invalid. Received: " + tag);
        case  LAYOUT_FRAGMENTBIZUMNFCAUTORIZATION:
          if ("layout/fragment_bizum_nfc_autorization_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.FragmentBizumNfcAutorizationBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bizum_nfc_autorization is invalid. Received: " + tag);
        case  LAYOUT_FRAGMENTBIZUMONBOARDINGAUTHORIZATION:
          if ("layout/fragment_bizum_onboarding_authorization_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.FragmentBizumOnboardingAuthorizationBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bizum_onboarding_authorization is invalid. Received: " + tag);
        case  LAYOUT_FRAGMENTBIZUMONBOARDINGPORTABILITYCODE:
          if ("layout/fragment_bizum_onboarding_portability_code_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.FragmentBizumOnboardingPortabilityCodeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bizum_onboarding_portability_code is invalid. Received: " + tag);
        case  LAYOUT_FRAGMENTBIZUMSENDMONEYAUTORIZATION:
          if ("layout/fragment_bizum_send_money_autorization_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.FragmentBizumSendMoneyAutorizationBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bizum_send_money_autorization is invalid. Received: " + tag);
        case  LAYOUT_FRAGMENTBIZUMSENDMONEYCONFIRM:
          if ("layout/fragment_bizum_send_money_confirm_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.FragmentBizumSendMoneyConfirmBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bizum_send_money_confirm is invalid. Received: " + tag);
        case  LAYOUT_FRAGMENTBIZUMSETTINGSFORGETPASSWORDAUTHORIZATION:
          if ("layout/fragment_bizum_settings_forget_password_authorization_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.FragmentBizumSettingsForgetPasswordAuthorizationBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bizum_settings_forget_password_authorization is invalid. Received: " + tag);
        case  LAYOUT_FRAGMENTBIZUMSETTINGSUNREGISTERAUTHORIZATION:
          if ("layout/fragment_bizum_settings_unregister_authorization_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.FragmentBizumSettingsUnregisterAuthorizationBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bizum_settings_unregister_authorization is invalid. Received: " + tag);
        case  LAYOUT_FRAGMENTBLOCKEDBIOMETRIC:
          if ("layout/fragment_blocked_biometric_0".equals(tag)) {
            // fragment_blocked_biometric and activity_biometric (index 1) both mention biometric,
            // but each matches only its own tag.
            return new es.dalbevik.unicajamovil.binding.FragmentBlockedBiometricBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_blocked_biometric is invalid. Received: " + tag);
        case  LAYOUT_FRAGMENTCONDITIONSSERVICE:
          if ("layout/fragment_conditions_service_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.FragmentConditionsServiceBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_conditions_service is invalid. Received: " + tag);
        case  LAYOUT_FRAGMENTCONTACTACCOUNTSELECTION:
          if ("layout/fragment_contact_account_selection_0".equals(tag)) {
            // fragment_contact_account_selection builds an Impl class. The neighbouring
            // fragment_contacts_initial builds a plain-named one.
            return new es.dalbevik.unicajamovil.binding.FragmentContactAccountSelectionBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contact_account_selection is invalid. Received: " + tag);
        case  LAYOUT_FRAGMENTCONTACTSINITIAL:
          if ("layout/fragment_contacts_initial_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.FragmentContactsInitialBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contacts_initial is invalid. Received: " + tag);
        case  LAYOUT_FRAGMENTCONTRATOS:
          if ("layout/fragment_contratos_0".equals(tag)) {
            // fragment_contratos starts a run of three related layouts. The image-selection item
            // and the item that follow it have their own tags and classes.
            return new es.dalbevik.unicajamovil.binding.FragmentContratosBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contratos is invalid. Received: " + tag);
        case  LAYOUT_FRAGMENTCONTRATOSIMAGESELECTIONITEM:
          if ("layout/fragment_contratos_image_selection_item_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.FragmentContratosImageSelectionItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contratos_image_selection_item is invalid. Received: " + tag);
        case  LAYOUT_FRAGMENTCONTRATOSITEM:
          if ("layout/fragment_contratos_item_0".equals(tag)) {
            // FragmentContratosItemBindingImpl is the only Impl class among the three
            // fragment_contratos layouts.
            return new es.dalbevik.unicajamovil.binding.FragmentContratosItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contratos_item is invalid. Received: " + tag);
        case  LAYOUT_FRAGMENTDETAILMOVEMENT:
          if ("layout/fragment_detail_movement_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.FragmentDetailMovementBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_detail_movement is invalid. Received: " + tag);
        case  LAYOUT_FRAGMENTDETAILRETENTION:
          if ("layout/fragment_detail_retention_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.FragmentDetailRetentionBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_detail_retention is invalid. Received: " + tag);
        case  LAYOUT_FRAGMENTDIRECTACCESS:
          if ("layout/fragment_direct_access_0".equals(tag)) {
            // Four layouts carry "direct_access" in their names: fragment_direct_access,
            // fragment_item_direct_access, item_direct_access and item_menu_direct_access. Only
            // this one and item_menu_direct_access build Impl classes.
            return new es.dalbevik.unicajamovil.binding.FragmentDirectAccessBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_direct_access is invalid. Received: " + tag);
        case  LAYOUT_FRAGMENTDISTRIBUTIVEACCOUNTS:
          if ("layout/fragment_distributive_accounts_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.FragmentDistributiveAccountsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_distributive_accounts is invalid. Received: " + tag);
        case  LAYOUT_FRAGMENTEDITCONTACT:
          if ("layout/fragment_edit_contact_0".equals(tag)) {
            // fragment_edit_contact, _account and _alias are three separate indices, 54 to 56,
            // each with its own exact tag.
            return new es.dalbevik.unicajamovil.binding.FragmentEditContactBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_edit_contact is invalid. Received: " + tag);
        case  LAYOUT_FRAGMENTEDITCONTACTACCOUNT:
          if ("layout/fragment_edit_contact_account_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.FragmentEditContactAccountBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_edit_contact_account is invalid. Received: " + tag);
        case  LAYOUT_FRAGMENTEDITCONTACTALIAS:
          if ("layout/fragment_edit_contact_alias_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.FragmentEditContactAliasBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_edit_contact_alias is invalid. Received: " + tag);
        case  LAYOUT_FRAGMENTEDITCONTRACT:
          if ("layout/fragment_edit_contract_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.FragmentEditContractBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_edit_contract is invalid. Received: " + tag);
        case  LAYOUT_FRAGMENTEDITCONTRACTIMAGESELECTION:
          if ("layout/fragment_edit_contract_image_selection_0".equals(tag)) {
            // fragment_edit_contract_image_selection and fragment_contratos_image_selection_item
            // are different layouts, and each accepts only its own tag.
            return new es.dalbevik.unicajamovil.binding.FragmentEditContractImageSelectionBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_edit_contract_image_selection is invalid. Received: " + tag);
        case  LAYOUT_FRAGMENTFIRSTACCESSITEM:
          if ("layout/fragment_first_access_item_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.FragmentFirstAccessItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_first_access_item is invalid. Received: " + tag);
        case  LAYOUT_FRAGMENTINTERVENERS:
          if ("layout/fragment_interveners_0".equals(tag)) {
            // fragment_interveners (60) and item_interveners (108) both build plain-named classes
            // and cannot stand in for each other.
            return new es.dalbevik.unicajamovil.binding.FragmentIntervenersBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_interveners is invalid. Received: " + tag);
        case  LAYOUT_FRAGMENTITEMDIRECTACCESS:
          if ("layout/fragment_item_direct_access_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.FragmentItemDirectAccessBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_item_direct_access is invalid. Received: " + tag);
        case  LAYOUT_FRAGMENTITEMDIRECTACCESSVERTICAL:
          if ("layout/fragment_item_direct_access_vertical_0".equals(tag)) {
            // The _vertical layout is separate from fragment_item_direct_access, so its root must
            // carry the longer tag "layout/fragment_item_direct_access_vertical_0".
            return new es.dalbevik.unicajamovil.binding.FragmentItemDirectAccessVerticalBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_item_direct_access_vertical is invalid. Received: " + tag);
        case  LAYOUT_FRAGMENTLASTMOVEMENTHEADER:
          if ("layout/fragment_last_movement_header_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.FragmentLastMovementHeaderBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_last_movement_header is invalid. Received: " + tag);
        case  LAYOUT_FRAGMENTLASTMOVEMENTITEM:
          if ("layout/fragment_last_movement_item_0".equals(tag)) {
            // fragment_last_movement_item is the only Impl class among the three last-movement
            // layouts at indices 63 to 65.
            return new es.dalbevik.unicajamovil.binding.FragmentLastMovementItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_last_movement_item is invalid. Received: " + tag);
        case  LAYOUT_FRAGMENTLASTMOVEMENTS:
          if ("layout/fragment_last_movements_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.FragmentLastMovementsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_last_movements is invalid. Received: " + tag);
        case  LAYOUT_FRAGMENTLISTCONTACTS:
          if ("layout/fragment_list_contacts_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.FragmentListContactsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_list_contacts is invalid. Received: " + tag);
        case  LAYOUT_FRAGMENTLISTCONTACTSHEADER:
          if ("layout/fragment_list_contacts_header_0".equals(tag)) {
            // The list-contacts header and item layouts are separate from fragment_list_contacts,
            // so the tag must include "_header" or "_item" to match here or in the next case.
            return new es.dalbevik.unicajamovil.binding.FragmentListContactsHeaderBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_list_contacts_header is invalid. Received: " + tag);
        case  LAYOUT_FRAGMENTLISTCONTACTSITEM:
          if ("layout/fragment_list_contacts_item_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.FragmentListContactsItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_list_contacts_item is invalid. Received: " + tag);
        case  LAYOUT_FRAGMENTMAKEFAVORITE:
          if ("layout/fragment_make_favorite_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.FragmentMakeFavoriteBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_make_favorite is invalid. Received: " + tag);
        case  LAYOUT_FRAGMENTMENU:
          if ("layout/fragment_menu_0".equals(tag)) {
            // FragmentMenuBindingImpl is built only for the fragment_menu tag. The similarly named
            // dialog_fragment_menu_pre_login has its own case.
            return new es.dalbevik.unicajamovil.binding.FragmentMenuBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_menu is invalid. Received: " + tag);
        case  LAYOUT_FRAGMENTMODIFYALIAS:
          if ("layout/fragment_modify_alias_0".equals(tag)) {
            // fragment_modify_alias and fragment_edit_contact_alias are separate layouts with
            // different tags.
            return new es.dalbevik.unicajamovil.binding.FragmentModifyAliasBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_modify_alias is invalid. Received: " + tag);
        case  LAYOUT_FRAGMENTNEWDESTINATION:
          if ("layout/fragment_new_destination_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.FragmentNewDestinationBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_new_destination is invalid. Received: " + tag);
        case  LAYOUT_FRAGMENTOTHEROPTIONS:
          if ("layout/fragment_other_options_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.FragmentOtherOptionsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_other_options is invalid. Received: " + tag);
        case  LAYOUT_FRAGMENTPDFVIEWER:
          if ("layout/fragment_pdf_viewer_0".equals(tag)) {
            // fragment_pdf_viewer builds a plain-named binding from the same component and view
            // arguments as every case.
            return new es.dalbevik.unicajamovil.binding.FragmentPdfViewerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pdf_viewer is invalid. Received: " + tag);
        case  LAYOUT_FRAGMENTRESULT:
          if ("layout/fragment_result_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.FragmentResultBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_result is invalid. Received: " + tag);
        case  LAYOUT_FRAGMENTRETENTIONMOVEMENTSITEM:
          if ("layout/fragment_retention_movements_item_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.FragmentRetentionMovementsItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_retention_movements_item is invalid. Received: " + tag);
        case  LAYOUT_FRAGMENTRETENTIONSLIST:
          if ("layout/fragment_retentions_list_0".equals(tag)) {
            // fragment_retentions_list builds an Impl class, while
            // fragment_retention_movements_item just before it builds a plain-named one.
            return new es.dalbevik.unicajamovil.binding.FragmentRetentionsListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_retentions_list is invalid. Received: " + tag);
        case  LAYOUT_FRAGMENTSEARCHMOVEMENTS:
          if ("layout/fragment_search_movements_0".equals(tag)) {
            // FragmentSearchMovementsBindingImpl is built for index 78, the last layout before the
            // transferences group.
            return new es.dalbevik.unicajamovil.binding.FragmentSearchMovementsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search_movements is invalid. Received: " + tag);
        case  LAYOUT_FRAGMENTTRANSFERENCESACTIVITY:
          if ("layout/fragment_transferences_activity_0".equals(tag)) {
            // fragment_transferences_activity (79) and activity_transferences (9) use the same
            // words in a different order. Their tags differ, so each view matches only its own
            // case.
            return new es.dalbevik.unicajamovil.binding.FragmentTransferencesActivityBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_transferences_activity is invalid. Received: " + tag);
        // The fifteen transferences fragments, indices 79 to 93, build plain-named classes except
        // fragment_transferences_date_scheduled, which builds an Impl class.
        case  LAYOUT_FRAGMENTTRANSFERENCESAMOUNT:
          if ("layout/fragment_transferences_amount_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.FragmentTransferencesAmountBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_transferences_amount is invalid. Received: " + tag);
        case  LAYOUT_FRAGMENTTRANSFERENCESCARDPAYMENTMETHOD:
          if ("layout/fragment_transferences_card_payment_method_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.FragmentTransferencesCardPaymentMethodBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_transferences_card_payment_method is invalid. Received: " + tag);
        case  LAYOUT_FRAGMENTTRANSFERENCESDATENONSCHEDULED:
          // The test is exact, so "layout/fragment_transferences_date_scheduled_0" does not pass
          // here although both names share "fragment_transferences_date_". It goes to the
          // scheduled case instead.
          if ("layout/fragment_transferences_date_non_scheduled_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.FragmentTransferencesDateNonScheduledBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_transferences_date_non_scheduled is invalid. Received: " + tag);
        case  LAYOUT_FRAGMENTTRANSFERENCESDATESCHEDULED:
          if ("layout/fragment_transferences_date_scheduled_0".equals(tag)) {
            // FragmentTransferencesDateScheduledBindingImpl is the one Impl class in the
            // transferences fragment group.
            return new es.dalbevik.unicajamovil.binding.FragmentTransferencesDateScheduledBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_transferences_date_scheduled is invalid. Received: " + tag);
        case  LAYOUT_FRAGMENTTRANSFERENCESDOPERIODIC:
          if ("layout/fragment_transferences_do_periodic_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.FragmentTransferencesDoPeriodicBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_transferences_do_periodic is invalid. Received: " + tag);
        case  LAYOUT_FRAGMENTTRANSFERENCESINITIAL:
          if ("layout/fragment_transferences_initial_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.FragmentTransferencesInitialBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_transferences_initial is invalid. Received: " + tag);
        case  LAYOUT_FRAGMENTTRANSFERENCESINITIALDRAFT:
          // fragment_transferences_initial_draft is a layout of its own. A view from
          // fragment_transferences_initial passed with this id fails the test and throws.
          if ("layout/fragment_transferences_initial_draft_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.FragmentTransferencesInitialDraftBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_transferences_initial_draft is invalid. Received: " + tag);
        case  LAYOUT_FRAGMENTTRANSFERENCESLAUNCHER:
          if ("layout/fragment_transferences_launcher_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.FragmentTransferencesLauncherBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_transferences_launcher is invalid. Received: " + tag);
        case  LAYOUT_FRAGMENTTRANSFERENCESORIGIN:
          if ("layout/fragment_transferences_origin_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.FragmentTransferencesOriginBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_transferences_origin is invalid. Received: " + tag);
        case  LAYOUT_FRAGMENTTRANSFERENCESSENDMETHODWRAPPER:
          if ("layout/fragment_transferences_send_method_wrapper_0".equals(tag)) {
            // The class name keeps the layout's word order,
            // FragmentTransferencesSendMethodWrapperBinding, with each underscore-separated word
            // capitalised.
            return new es.dalbevik.unicajamovil.binding.FragmentTransferencesSendMethodWrapperBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_transferences_send_method_wrapper is invalid. Received: " + tag);
        case  LAYOUT_FRAGMENTTRANSFERENCESSIGNATURE:
          if ("layout/fragment_transferences_signature_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.FragmentTransferencesSignatureBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_transferences_signature is invalid. Received: " + tag);
        case  LAYOUT_FRAGMENTTRANSFERENCESSUMMARY:
          if ("layout/fragment_transferences_summary_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.FragmentTransferencesSummaryBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_transferences_summary is invalid. Received: " + tag);
        case  LAYOUT_FRAGMENTTRANSFERENCESTARGET:
          if ("layout/fragment_transferences_target_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.FragmentTransferencesTargetBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_transferences_target is invalid. Received: " + tag);
        case  LAYOUT_FRAGMENTTRANSFERENCESVOUCHER:
          if ("layout/fragment_transferences_voucher_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.FragmentTransferencesVoucherBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_transferences_voucher is invalid. Received: " + tag);
        case  LAYOUT_FRAGMENTWEBOPERATION:
          if ("layout/fragment_web_operation_0".equals(tag)) {
            // fragment_web_operation, index 94, is the last fragment_ layout in the table.
            return new es.dalbevik.unicajamovil.binding.FragmentWebOperationBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_web_operation is invalid. Received: " + tag);
        case  LAYOUT_IMAGEBUTTON:
          if ("layout/image_button_0".equals(tag)) {
            // image_button at index 95 builds the plain-named ImageButtonBinding.
            return new es.dalbevik.unicajamovil.binding.ImageButtonBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for image_button is invalid. Received: " + tag);
        case  LAYOUT_INCLUDEACCESSFINGERPRINTFORM:
          if ("layout/include_access_finger_print_form_0".equals(tag)) {
            // Of the three include_access forms at indices 96 to 98, only the finger-print form
            // builds an Impl class. The class name splits "finger_print" into FingerPrint, as the
            // layout name does.
            return new es.dalbevik.unicajamovil.binding.IncludeAccessFingerPrintFormBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for include_access_finger_print_form is invalid. Received: " + tag);
        case  LAYOUT_INCLUDEACCESSFULLFORM:
          if ("layout/include_access_full_form_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.IncludeAccessFullFormBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for include_access_full_form is invalid. Received: " + tag);
        case  LAYOUT_INCLUDEACCESSMEDIUMFORM:
          if ("layout/include_access_medium_form_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.IncludeAccessMediumFormBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for include_access_medium_form is invalid. Received: " + tag);
        case  LAYOUT_ITEMACCOUNTSELECTABLE:
          if ("layout/item_account_selectable_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.ItemAccountSelectableBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_account_selectable is invalid. Received: " + tag);
        case  LAYOUT_ITEMCARROUSELACCOUNT:
          if ("layout/item_carrousel_account_0".equals(tag)) {
            // item_carrousel_account keeps the layout's spelling in its class name,
            // ItemCarrouselAccountBinding.
            return new es.dalbevik.unicajamovil.binding.ItemCarrouselAccountBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_carrousel_account is invalid. Received: " + tag);
        case  LAYOUT_ITEMCOMMISSION:
          if ("layout/item_commission_0".equals(tag)) {
            // item_commission builds an Impl class. The commission layouts in the transference
            // summary group at 141 and 153 each have their own case.
            return new es.dalbevik.unicajamovil.binding.ItemCommissionBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_commission is invalid. Received: " + tag);
        case  LAYOUT_ITEMCONTACTEDITIONACCOUNT:
          if ("layout/item_contact_edition_account_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.ItemContactEditionAccountBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_contact_edition_account is invalid. Received: " + tag);
        case  LAYOUT_ITEMCOUNTRY:
          if ("layout/item_country_0".equals(tag)) {
            // item_country builds an Impl class, while item_country_prefix in the next case builds
            // a plain-named one, so the two cannot be swapped.
            return new es.dalbevik.unicajamovil.binding.ItemCountryBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_country is invalid. Received: " + tag);
        case  LAYOUT_ITEMCOUNTRYPREFIX:
          if ("layout/item_country_prefix_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.ItemCountryPrefixBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_country_prefix is invalid. Received: " + tag);
        case  LAYOUT_ITEMCURRENCY:
          if ("layout/item_currency_0".equals(tag)) {
            // item_currency and item_currency_title are separate indices, 105 and 106, each
            // checked against its own full tag.
            return new es.dalbevik.unicajamovil.binding.ItemCurrencyBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_currency is invalid. Received: " + tag);
        case  LAYOUT_ITEMCURRENCYTITLE:
          if ("layout/item_currency_title_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.ItemCurrencyTitleBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_currency_title is invalid. Received: " + tag);
        case  LAYOUT_ITEMDIRECTACCESS:
          if ("layout/item_direct_access_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.ItemDirectAccessBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_direct_access is invalid. Received: " + tag);
        case  LAYOUT_ITEMINTERVENERS:
          if ("layout/item_interveners_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.ItemIntervenersBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_interveners is invalid. Received: " + tag);
        case  LAYOUT_ITEMMENUDIRECTACCESS:
          if ("layout/item_menu_direct_access_0".equals(tag)) {
            // Indices 109 to 112, item_menu_direct_access and the three item_movement layouts, all
            // build Impl classes.
            return new es.dalbevik.unicajamovil.binding.ItemMenuDirectAccessBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_menu_direct_access is invalid. Received: " + tag);
        case  LAYOUT_ITEMMOVEMENTACTION:
          if ("layout/item_movement_action_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.ItemMovementActionBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_movement_action is invalid. Received: " + tag);
        case  LAYOUT_ITEMMOVEMENTCATEGORY:
          if ("layout/item_movement_category_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.ItemMovementCategoryBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_movement_category is invalid. Received: " + tag);
        case  LAYOUT_ITEMMOVEMENTTYPE:
          if ("layout/item_movement_type_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.ItemMovementTypeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_movement_type is invalid. Received: " + tag);
        case  LAYOUT_ITEMMYCONTACT:
          if ("layout/item_my_contact_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.ItemMyContactBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_my_contact is invalid. Received: " + tag);
        case  LAYOUT_ITEMMYCONTACTINITIALS:
          if ("layout/item_my_contact_initials_0".equals(tag)) {
            // The four my-contact layouts from 113 to 116 extend one another's names step by step.
            // Only an exact tag picks the right one, so the initials_with_border_editable root
            // must carry that full name.
            return new es.dalbevik.unicajamovil.binding.ItemMyContactInitialsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_my_contact_initials is invalid. Received: " + tag);
        case  LAYOUT_ITEMMYCONTACTINITIALSWITHBORDER:
          if ("layout/item_my_contact_initials_with_border_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.ItemMyContactInitialsWithBorderBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_my_contact_initials_with_border is invalid. Received: " + tag);
        case  LAYOUT_ITEMMYCONTACTINITIALSWITHBORDEREDITABLE:
          if ("layout/item_my_contact_initials_with_border_editable_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.ItemMyContactInitialsWithBorderEditableBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_my_contact_initials_with_border_editable is invalid. Received: " + tag);
        case  LAYOUT_ITEMMYCONTACTSACCOUNT:
          if ("layout/item_mycontacts_account_0".equals(tag)) {
            // ItemMycontactsAccountBinding keeps "Mycontacts" as one word, matching the layout
            // name item_mycontacts_account rather than the item_my_contact spelling above.
            return new es.dalbevik.unicajamovil.binding.ItemMycontactsAccountBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_mycontacts_account is invalid. Received: " + tag);
        case  LAYOUT_ITEMPAYMENTSIGNATURE:
          if ("layout/item_payment_signature_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.ItemPaymentSignatureBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_payment_signature is invalid. Received: " + tag);
        case  LAYOUT_ITEMPERIOD:
          if ("layout/item_period_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.ItemPeriodBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_period is invalid. Received: " + tag);
        case  LAYOUT_ITEMSIGNER:
          if ("layout/item_signer_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.ItemSignerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_signer is invalid. Received: " + tag);
        case  LAYOUT_ITEMTRANSFERENCESACCOUNT:
          if ("layout/item_transferences_account_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.ItemTransferencesAccountBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_transferences_account is invalid. Received: " + tag);
        case  LAYOUT_ITEMTRANSFERENCESCARD:
          if ("layout/item_transferences_card_0".equals(tag)) {
            // item_transferences_card builds an Impl class, while
            // item_transferences_card_payment_method and
            // fragment_transferences_card_payment_method each build plain-named ones in their own
            // cases.
            return new es.dalbevik.unicajamovil.binding.ItemTransferencesCardBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_transferences_card is invalid. Received: " + tag);
        case  LAYOUT_ITEMTRANSFERENCESCARDPAYMENTMETHOD:
          if ("layout/item_transferences_card_payment_method_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.ItemTransferencesCardPaymentMethodBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_transferences_card_payment_method is invalid. Received: " + tag);
        case  LAYOUT_LAYOUTSPANNABLEDESCRIPTIONTOOLTIP:
          if ("layout/layout_spannable_description_tooltip_0".equals(tag)) {
            // The two tooltip layouts at 124 and 125 start with "layout_", so their tags read
            // "layout/layout_spannable_description_tooltip_0" and
            // "layout/layout_title_description_tooltip_0".
            return new es.dalbevik.unicajamovil.binding.LayoutSpannableDescriptionTooltipBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_spannable_description_tooltip is invalid. Received: " + tag);
        case  LAYOUT_LAYOUTTITLEDESCRIPTIONTOOLTIP:
          if ("layout/layout_title_description_tooltip_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.LayoutTitleDescriptionTooltipBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_title_description_tooltip is invalid. Received: " + tag);
        case  LAYOUT_LIMITCOUNTEREDITTEXT:
          if ("layout/limit_counter_edittext_0".equals(tag)) {
            // The class name LimitCounterEditTextBindingImpl splits "edittext" into EditText,
            // while the layout name keeps edittext as one word. The class cannot be derived
            // mechanically from the tag, so this case is what ties the two together.
            return new es.dalbevik.unicajamovil.binding.LimitCounterEditTextBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for limit_counter_edittext is invalid. Received: " + tag);
        case  LAYOUT_SECONDARYBOTTOMBAR:
          if ("layout/secondary_bottombar_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.SecondaryBottombarBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for secondary_bottombar is invalid. Received: " + tag);
        case  LAYOUT_SECONDARYTOOLBAR:
          if ("layout/secondary_toolbar_0".equals(tag)) {
            // secondary_bottombar and secondary_toolbar differ in one word, and each builds a
            // plain-named class for its own tag.
            return new es.dalbevik.unicajamovil.binding.SecondaryToolbarBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for secondary_toolbar is invalid. Received: " + tag);
        case  LAYOUT_SHIPPINGOPTION:
          if ("layout/shipping_option_0".equals(tag)) {
            // ShippingOptionBindingImpl is built for shipping_option, index 129.
            return new es.dalbevik.unicajamovil.binding.ShippingOptionBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for shipping_option is invalid. Received: " + tag);
        case  LAYOUT_STEPPER:
          if ("layout/stepper_0".equals(tag)) {
            // For the stepper layout the class built is StepperFollowBinding, whose name carries a
            // word the layout name lacks. Searching for a class named after the layout would not
            // find it, but this case links them.
            return new es.dalbevik.unicajamovil.binding.StepperFollowBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for stepper is invalid. Received: " + tag);
        case  LAYOUT_STEPPERCARDTRANSFERENCESAMOUNTCOMPLETED:
          if ("layout/steppercard_transferences_amount_completed_0".equals(tag)) {
            // In the steppercard group at 131 to 135, the amount-completed and
            // destination-completed layouts build plain-named classes, and the other three build
            // Impl classes.
            return new es.dalbevik.unicajamovil.binding.SteppercardTransferencesAmountCompletedBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for steppercard_transferences_amount_completed is invalid. Received: " + tag);
        case  LAYOUT_STEPPERCARDTRANSFERENCESDESTINATIONCOMPLETED:
          if ("layout/steppercard_transferences_destination_completed_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.SteppercardTransferencesDestinationCompletedBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for steppercard_transferences_destination_completed is invalid. Received: " + tag);
        case  LAYOUT_STEPPERCARDTRANSFERENCESINCOMPLETE:
          if ("layout/steppercard_transferences_incomplete_0".equals(tag)) {
            // The tag must read "layout/steppercard_transferences_incomplete_0", with
            // "steppercard" as one word as in the layout name.
            return new es.dalbevik.unicajamovil.binding.SteppercardTransferencesIncompleteBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for steppercard_transferences_incomplete is invalid. Received: " + tag);
        case  LAYOUT_STEPPERCARDTRANSFERENCESORIGINCOMPLETED:
          if ("layout/steppercard_transferences_origin_completed_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.SteppercardTransferencesOriginCompletedBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for steppercard_transferences_origin_completed is invalid. Received: " + tag);
        case  LAYOUT_STEPPERCARDTRANSFERENCESSIGNATURE:
          if ("layout/steppercard_transferences_signature_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.SteppercardTransferencesSignatureBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for steppercard_transferences_signature is invalid. Received: " + tag);
        case  LAYOUT_TRANSFERENCESUMMARYBOLDLABELVALUE:
          if ("layout/transference_summary_bold_label_value_0".equals(tag)) {
            // The transference_summary group starts here. Six of its twenty-six cases build Impl
            // classes: label_amount, label_commission, label_date, section_amount,
            // section_amount_asterisk and section_label_text.
            return new es.dalbevik.unicajamovil.binding.TransferenceSummaryBoldLabelValueBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for transference_summary_bold_label_value is invalid. Received: " + tag);
        case  LAYOUT_TRANSFERENCESUMMARYCARDLABELTEXT:
          if ("layout/transference_summary_card_label_text_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.TransferenceSummaryCardLabelTextBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for transference_summary_card_label_text is invalid. Received: " + tag);
        case  LAYOUT_TRANSFERENCESUMMARYLABELAMOUNT:
          if ("layout/transference_summary_label_amount_0".equals(tag)) {
            // transference_summary_label_amount builds an Impl class, while the next layout,
            // label_amount_tooltip, builds a plain-named one. A tooltip root passed with this id
            // fails the exact test and throws.
            return new es.dalbevik.unicajamovil.binding.TransferenceSummaryLabelAmountBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for transference_summary_label_amount is invalid. Received: " + tag);
        case  LAYOUT_TRANSFERENCESUMMARYLABELAMOUNTTOOLTIP:
          if ("layout/transference_summary_label_amount_tooltip_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.TransferenceSummaryLabelAmountTooltipBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for transference_summary_label_amount_tooltip is invalid. Received: " + tag);
        case  LAYOUT_TRANSFERENCESUMMARYLABELBUTTON:
          if ("layout/transference_summary_label_button_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.TransferenceSummaryLabelButtonBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for transference_summary_label_button is invalid. Received: " + tag);
        case  LAYOUT_TRANSFERENCESUMMARYLABELCOMMISSION:
          if ("layout/transference_summary_label_commission_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.TransferenceSummaryLabelCommissionBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for transference_summary_label_commission is invalid. Received: " + tag);
        case  LAYOUT_TRANSFERENCESUMMARYLABELDATE:
          if ("layout/transference_summary_label_date_0".equals(tag)) {
            // transference_summary_label_date is one of the three consecutive label layouts, 141
            // and 142 among them, whose classes carry the Impl suffix.
            return new es.dalbevik.unicajamovil.binding.TransferenceSummaryLabelDateBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for transference_summary_label_date is invalid. Received: " + tag);
        case  LAYOUT_TRANSFERENCESUMMARYLABELDROPDOWN:
          if ("layout/transference_summary_label_dropdown_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.TransferenceSummaryLabelDropdownBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for transference_summary_label_dropdown is invalid. Received: " + tag);
        case  LAYOUT_TRANSFERENCESUMMARYLABELTAGTEXT:
          if ("layout/transference_summary_label_tag_text_0".equals(tag)) {
            // transference_summary_label_tag_text (144) and
            // transference_summary_section_label_tag_text (155) are distinct, and the "section_"
            // part of the tag decides which case a view belongs to.
            return new es.dalbevik.unicajamovil.binding.TransferenceSummaryLabelTagTextBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for transference_summary_label_tag_text is invalid. Received: " + tag);
        case  LAYOUT_TRANSFERENCESUMMARYLABELVALUE:
          if ("layout/transference_summary_label_value_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.TransferenceSummaryLabelValueBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for transference_summary_label_value is invalid. Received: " + tag);
        case  LAYOUT_TRANSFERENCESUMMARYPERIODICITY:
          if ("layout/transference_summary_periodicity_0".equals(tag)) {
            // transference_summary_periodicity and transference_summary_signature_periodicity
            // (159) are separate layouts with separate tags.
            return new es.dalbevik.unicajamovil.binding.TransferenceSummaryPeriodicityBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for transference_summary_periodicity is invalid. Received: " + tag);
        case  LAYOUT_TRANSFERENCESUMMARYSECTION:
          if ("layout/transference_summary_section_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.TransferenceSummarySectionBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for transference_summary_section is invalid. Received: " + tag);
        case  LAYOUT_TRANSFERENCESUMMARYSECTIONAMOUNT:
          if ("layout/transference_summary_section_amount_0".equals(tag)) {
            // section_amount, section_amount_asterisk and section_amount_double_asterisk are
            // indices 148 to 150. The first two build Impl classes and the third a plain-named
            // one, and each accepts only its own full tag.
            return new es.dalbevik.unicajamovil.binding.TransferenceSummarySectionAmountBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for transference_summary_section_amount is invalid. Received: " + tag);
        case  LAYOUT_TRANSFERENCESUMMARYSECTIONAMOUNTASTERISK:
          if ("layout/transference_summary_section_amount_asterisk_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.TransferenceSummarySectionAmountAsteriskBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for transference_summary_section_amount_asterisk is invalid. Received: " + tag);
        case  LAYOUT_TRANSFERENCESUMMARYSECTIONAMOUNTDOUBLEASTERISK:
          if ("layout/transference_summary_section_amount_double_asterisk_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.TransferenceSummarySectionAmountDoubleAsteriskBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for transference_summary_section_amount_double_asterisk is invalid. Received: " + tag);
        case  LAYOUT_TRANSFERENCESUMMARYSECTIONCALENDARTEXT:
          if ("layout/transference_summary_section_calendar_text_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.TransferenceSummarySectionCalendarTextBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for transference_summary_section_calendar_text is invalid. Received: " + tag);
        case  LAYOUT_TRANSFERENCESUMMARYSECTIONCARDLABELTEXT:
          if ("layout/transference_summary_section_card_label_text_0".equals(tag)) {
            // transference_summary_section_card_label_text and
            // transference_summary_card_label_text (137) differ only by "section_", and each
            // builds its own plain-named class.
            return new es.dalbevik.unicajamovil.binding.TransferenceSummarySectionCardLabelTextBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for transference_summary_section_card_label_text is invalid. Received: " + tag);
        case  LAYOUT_TRANSFERENCESUMMARYSECTIONCOMMISSION:
          if ("layout/transference_summary_section_commission_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.TransferenceSummarySectionCommissionBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for transference_summary_section_commission is invalid. Received: " + tag);
        case  LAYOUT_TRANSFERENCESUMMARYSECTIONLABEL:
          if ("layout/transference_summary_section_label_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.TransferenceSummarySectionLabelBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for transference_summary_section_label is invalid. Received: " + tag);
        case  LAYOUT_TRANSFERENCESUMMARYSECTIONLABELTAGTEXT:
          if ("layout/transference_summary_section_label_tag_text_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.TransferenceSummarySectionLabelTagTextBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for transference_summary_section_label_tag_text is invalid. Received: " + tag);
        case  LAYOUT_TRANSFERENCESUMMARYSECTIONLABELTEXT:
          if ("layout/transference_summary_section_label_text_0".equals(tag)) {
            // TransferenceSummarySectionLabelTextBindingImpl is the last Impl class in the summary
            // group.
            return new es.dalbevik.unicajamovil.binding.TransferenceSummarySectionLabelTextBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for transference_summary_section_label_text is invalid. Received: " + tag);
        case  LAYOUT_TRANSFERENCESUMMARYSECTIONTEXT:
          if ("layout/transference_summary_section_text_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.TransferenceSummarySectionTextBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for transference_summary_section_text is invalid. Received: " + tag);
        case  LAYOUT_TRANSFERENCESUMMARYSECTIONTEXTTEXT:
          if ("layout/transference_summary_section_text_text_0".equals(tag)) {
            // transference_summary_section_text_text repeats "text". Its tag must carry both
            // words, and "layout/transference_summary_section_text_0" belongs to the previous
            // case.
            return new es.dalbevik.unicajamovil.binding.TransferenceSummarySectionTextTextBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for transference_summary_section_text_text is invalid. Received: " + tag);
        case  LAYOUT_TRANSFERENCESUMMARYSIGNATUREPERIODICITY:
          if ("layout/transference_summary_signature_periodicity_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.TransferenceSummarySignaturePeriodicityBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for transference_summary_signature_periodicity is invalid. Received: " + tag);
        case  LAYOUT_TRANSFERENCESUMMARYSUBSECTION:
          if ("layout/transference_summary_subsection_0".equals(tag)) {
            return new es.dalbevik.unicajamovil.binding.TransferenceSummarySubsectionBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for transference_summary_subsection is invalid. Received: " + tag);
        case  LAYOUT_TRANSFERENCESUMMARYSUBSECTIONTOOLTIP:
          if ("layout/transference_summary_subsection_tooltip_0".equals(tag)) {
            // transference_summary_subsection_tooltip, index 161, is the last of the summary
            // layouts and builds a plain-named class.
            return new es.dalbevik.unicajamovil.binding.TransferenceSummarySubsectionTooltipBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for transference_summary_subsection_tooltip is invalid. Received: " + tag);
        case  LAYOUT_UNICAJABANCOLAYOUT:
          if ("layout/unicaja_banco_layout_0".equals(tag)) {
            // The final case, index 162, builds an Impl-suffixed class. With it every index in
            // layoutIds has a case, so no stored index can fall out of the switch.
            return new es.dalbevik.unicajamovil.binding.UnicajaBancoLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for unicaja_banco_layout is invalid. Received: " + tag);
      }
    }
    // Reached only when the id is not in layoutIds, since every known index returns or throws
    // inside the switch. The null tells the caller this mapper has no binding for that layout.
    return null;
  }

  /**
   * Overload that takes several root views. Every path ends in null or an exception. A null or
   * empty array gives null, and an unknown id gives null. A known id whose first view has no tag
   * throws RuntimeException, and a known id with a tagged first view also gives null. No binding
   * object is built by this method.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Checked first so that views[0] below is never read from a null reference or an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // This is the same lookup as in the single-view overload, where 0 means the id is not in the
    // table.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read. The other elements are never inspected, so their
      // contents, even null entries, have no effect.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Reached for every input that does not throw above, including a correctly tagged first view
    // of a known layout.
    return null;
  }

  /**
   * Returns the layout id of a root tag such as "layout/fragment_access_0", or 0 when the tag names
   * no layout of this mapper.
   */
  @Override
  public int getLayoutId(String tag) {
    // Rejects a null tag and any tag lacking the "layout/" prefix or the "_0" suffix before any
    // reflection runs, so "layout/fragment_menu_1" and "fragment_menu_0" both return 0 here. The
    // prefix ends in '/' and the suffix starts with '_', so they cannot overlap, and any tag
    // passing this test is at least 9 characters long.
    if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
      return 0;
    }
    // Strips the prefix and suffix. "layout/fragment_access_0" has length 24, so this takes
    // characters 7 up to 22 and yields "fragment_access". Because a tag that got this far has at
    // least 9 characters, the end index is never below the start and substring cannot throw.
    String name = tag.substring("layout/".length(), tag.length() - "_0".length());
    try {
      // Class.getField finds a public field with the layout's name on the R.layout class, and
      // getInt(null) reads it as a static field, giving the resource id for that layout. A name
      // with no such field, such as a misspelled layout, raises NoSuchFieldException.
      int layoutId = es.unicajabanco.app.R.layout.class.getField(name).getInt(null);
      // The reflected id is returned only if layoutIds holds it. A layout present in R.layout but
      // absent from the table still gives 0, which keeps getLayoutId in line with what
      // getDataBinder can build.
      return layoutIds.get(layoutId) > 0 ? layoutId : 0;
    } catch (NoSuchFieldException | IllegalAccessException e) {
      // A missing field and a field that cannot be read both map to 0, the same answer as a
      // malformed tag, so callers see a single not-found value.
      return 0;
    }
  }

  /**
   * The bindings use their BR ids as plain numbers and no BR class names them, so only id 0
   * ("_all") has a name.
   */
  @Override
  public String convertBrIdToString(int id) {
    // Any id other than 0, negative ones included, returns null.
    return id == 0 ? "_all" : null;
  }

  /**
   * Returns the mappers this one depends on. The list always holds exactly one element, the base
   * adapters mapper from the data-binding library.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A capacity of 1 matches the single element added. A fresh list is made on each call, so a
    // caller that changes it does not affect later calls.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new mapper instance is created on every call rather than shared, and this class keeps no
    // reference to it.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
