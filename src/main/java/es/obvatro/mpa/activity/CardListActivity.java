/*
 * Shows the wallet's cards after the user authenticates and passes the chosen card to CardActivity
 * for a direct payment. On the first onResume after a start, the activity loads cards through
 * loadCards, builds one of two layouts chosen by the settings from b_2.k(), and calls
 * startAuthentication, which hands sessionListener to WalletManager.INSTANCE.initDigitization. The
 * listener switches the screen between PIN entry, fingerprint entry and the card pager. On
 * verification it either shows the list or opens CardActivity at once, and it starts a 40 second
 * timer that clears the active card and shows a dialog. Receivers registered in onResume and
 * removed in onStop finish the activity when a payment starts, and briefly pause the fingerprint
 * session after an unlock.
 */
package es.obvatro.mpa.activity;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.sylatix.mcbp.api.f_2;
import com.sylatix.mcbp.f.b_2;
import com.sylatix.mcbp.utils.logs.LoggerFactory;

import es.obvatro.mpa.MPApplication;
import es.obvatro.mpa.R;
import es.obvatro.mpa.WalletManager;
import es.obvatro.mpa.cards.CardPageListener;
import es.obvatro.mpa.cards.CardPagerAdapter;
import es.obvatro.mpa.models.PaymentChannel;
import es.obvatro.mpa.models.UICard;
import es.obvatro.mpa.models.WalletCard;
import es.obvatro.mpa.widgets.CodeInput;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Loads the list of cards from the wallet and allows selecting which one to use for paying.
 * A card can be marked as the default one for contactless payments.
 */
public class CardListActivity extends AppCompatActivity {

    private final com.sylatix.mcbp.utils.logs.Logger logger = LoggerFactory.getInstance().createLogger(this);

    /**
     * Created in onCreate on the main thread; it runs timeoutRunnable, whose pending post is
     * removed only in onStop.
     */
    private Handler handler;
    private TextView titleText;
    private TextView backButton;
    private TextView actionText;
    private TextView defaultButtonText;
    private TextView headerText;
    private TextView headerSubText;
    /**
     * Non-null only while the timeout dialog is owed to the user; onResume shows it again from
     * this builder, and its Accept button sets it back to null.
     */
    private AlertDialog.Builder timeoutDialog = null;
    /**
     * The dialog last shown from timeoutDialog, kept so onResume can tell whether it is still on
     * screen before showing another.
     */
    private AlertDialog shownTimeoutDialog = null;
    private CodeInput pinpad;
    private ImageView defaultButtonIcon;
    private LinearLayout defaultButton;
    private LinearLayout payButton;
    private LinearLayout bulletContainer;
    private LinearLayout pinButton;
    /**
     * Set only by the basic-layout branch of showCardList; the new-design branch uses a local
     * adapter.
     */
    private CardPagerAdapter cardAdapter;
    private CardPageListener pageTransformer;
    private ViewPager cardPager;
    /**
     * UI models shown in the pager; they are sorted in showCardList, so their order can differ
     * from cardModels, and findCardModel maps them back by alias and PAN rather than by index.
     */
    private List<UICard> cards;
    /**
     * Wallet models from the last load; replaced by the longer list when the background fetch in
     * loadCards finds more than one card.
     */
    private List<WalletCard> cardModels;
    /**
     * True while the card list is on screen; the background card fetch reads it to decide whether
     * to rebuild the pager at once.
     */
    private boolean cardListShown = false;
    /**
     * Set on the first onResume after creation or onStop and cleared in onStop; a later onResume
     * that finds it true finishes the activity instead of rebuilding.
     */
    private boolean initialized = false;
    /**
     * Fingerprint session from the settings; it stays non-null only when fingerprint payment was
     * requested and is available, and onPause and the unlock receiver skip their work when it is
     * null.
     */
    private com.sylatix.mcbp.utils.fingerprint.FingerprintAuthenticator paymentSession;
    /**
     * Latest fingerprint message. updateFingerprintStatus shows success styling only when this
     * text equals the success string, and error styling for any other text.
     */
    private String fingerprintStatus;
    private AlertDialog fingerprintDialog;
    /**
     * Null means the receiver is not registered; onResume registers a new one only in that case,
     * and onStop clears it again.
     */
    private UserPresenceReceiver userPresenceReceiver;

    /**
     * Posted with a 40 second delay; shows the timeout dialog.
     */
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // The card is cleared and the dialog shown only when f_2.getCurrentCard() is null or its isPaymentInProgress() is
            // false. Otherwise the timeout does nothing.
            if (f_2.getCurrentCard() == null || (f_2.getCurrentCard() != null && !f_2.getCurrentCard().isPaymentInProgress())) {
                //Deselect the active card
                WalletManager.INSTANCE.clearActiveCard();

                // A dialog is not shown on a finishing activity, because its window is going away;
                // in that case timeoutDialog stays null and onResume has nothing to show.
                if (!isFinishing()) {
                    // The Builder is kept with the dialog, so onResume can show it again after the
                    // activity returns to the foreground when it no longer shows. Setting it to
                    // null on accept stops it from reappearing.
                    timeoutDialog = new AlertDialog.Builder(CardListActivity.this, R.style.ceca_hce_dialog_theme)
                            .setMessage(R.string.ceca_hce_card_list_timeout_text)
                            .setPositiveButton(R.string.ceca_hce_dialog_accept, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Accept closes this screen and then starts a direct payment
                                    // through MPApplication.
                                    CardListActivity.this.finish();
                                    MPApplication.startDirectPayment();
                                    // Clearing the builder stops onResume from showing the dialog
                                    // again after the user has accepted it.
                                    timeoutDialog = null;
                                }
                            })
                            .setCancelable(false);
                    // show() returns the dialog, which is kept so onResume can check isShowing
                    // before showing a second copy.
                    shownTimeoutDialog = timeoutDialog.show();
                }
            }
        }
    };

    /**
     * Finishes this activity when a payment is started.
     */
    private com.sylatix.mcbp.hce.PaymentBroadcastReceiver paymentReceiver = new com.sylatix.mcbp.hce.PaymentBroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent's contents are not read; any broadcast that matches the filter in
            // registerPaymentReceiver closes the screen.
            CardListActivity.this.finish();
        }
    };

    /**
     * Receiver for detecting when the screen has been unlocked.
     */
    public class UserPresenceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter also delivers ACTION_SCREEN_OFF, and this test lets those broadcasts pass
            // with no action.
            if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {
                KeyguardManager myKM = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
                // The pause happens only on a secure keyguard and only while a fingerprint session
                // exists.
                if (paymentSession != null && myKM.isKeyguardSecure()) {
                    paymentSession.pause();
                    // Resumes the session 1500 ms after the unlock; the null check runs again
                    // because startAuthentication(false) can clear paymentSession during the
                    // delay.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (paymentSession != null)
                                paymentSession.resume();
                        }
                    }, 1500);
                }
            }
        }
    }

    /**
     * Listener for the authentication session. Handles when the user has to be asked for
     * the PIN or the fingerprint, and when the card list can be shown.
     */
    com.sylatix.mcbp.listeners.CardSessionListener sessionListener = new com.sylatix.mcbp.listeners.CardSessionListener() {
        @Override
        public void onPinRequest(final com.sylatix.mcbp.card.listeners.CardState cardState) {
            // A new listener is installed on each PIN request, so each entered code goes to the
            // cardState of the latest request.
            pinpad.setCodeInputListener(new CodeInput.CodeInputListener() {
                @Override
                public boolean validateCode(byte[] code) {
                    // The entered digits are wrapped and handed to cardState; validateCode returns
                    // true without checking the code, so the pinpad treats every entry as accepted
                    // and the outcome rests with cardState.
                    cardState.onAuthenticationSucceeded(com.sylatix.mobile_api.bytes.ByteArray.wrap(code));
                    return true;
                }

                @Override
                public void onCleared() {

                }
            });
            // Hides the fingerprint layout and shows the pinpad, plus the card list in the new
            // design.
            showPinEntry();
        }

        @Override
        public void onStatusChanged(com.sylatix.mcbp.transaction.StatusProvider statusProvider) {
        }

        @Override
        public void onCardholderVerified() {
            // The fingerprint dialog is closed only if it was opened, which happens on the first
            // status message after fingerprint entry starts.
            if (fingerprintDialog != null && fingerprintDialog.isShowing()) {
                fingerprintDialog.dismiss();
            }
            logger.debug("id");

            // The 40 000 ms (40 s) countdown starts only after the cardholder is verified; it is
            // removed only in onStop.
            handler.postDelayed(timeoutRunnable, 40000);

            // The same three-part test appears throughout this class. It is true when b_2.k() is
            // null, its getSettings() is null, or getSettings().isNewDesign() is false, and it selects the basic layout.
            // Otherwise the _des layout is used, which skips the list and goes straight to
            // CardActivity with the card on the pager.
            if (b_2.k() == null || (b_2.k() != null && b_2.k().getSettings() == null) || (b_2.k() != null && b_2.k().getSettings() != null && !b_2.k().getSettings().isNewDesign())) {
                showCardList();
            } else {
                launchCardActivity();
            }
        }

        @Override
        public void onAuthenticationFailed() {
            // A failed read is shown through the same path as the other status messages, so it
            // gets error styling.
            fingerprintStatus = getString(R.string.ceca_hce_fingerprint_failed);
            updateFingerprintStatus();
        }

        @Override
        public void onAuthenticationStarted() {
            // Only switches the layout; the fingerprint dialog appears later, when
            // updateFingerprintStatus first runs.
            showFingerprintEntry();
        }

        @Override
        public void onAuthenticationMessage(String message) {
            // Any message text other than the success string is styled as an error.
            fingerprintStatus = message;
            updateFingerprintStatus();
        }

        @Override
        public void onOnlinePinRequest(com.sylatix.mcbp.transaction.StatusProvider statusProvider) {
        }
    };

    /**
     * Look for a card model in the list loaded from the wallet, given the alias and PAN of the card.
     */
    private WalletCard findCardModel(UICard card) {

        // Linear scan that requires both alias and PAN to match, so two cards with the same alias
        // but different PANs stay distinct; the first match wins.
        for (WalletCard cardModel : cardModels) {
            if (cardModel.getAlias().contentEquals(card.getAlias()) && cardModel.getPan().contentEquals(card.getPan())) {
                return cardModel;
            }
        }

        // Null when no model in cardModels has both the same alias and the same PAN.
        return null;
    }

    /**
     * Opens CardActivity for a direct payment with the card currently shown.
     */
    private void launchCardActivity() {
        // Relies on cardPager having been set by showCardList, which showPinEntry and
        // showFingerprintEntry call in the new-design layout.
        Intent i = new Intent(CardListActivity.this, CardActivity.class);
        // Sends the card data of the model behind the page now shown, found by alias and PAN
        // rather than by pager index.
        i.putExtra("current_card_used", findCardModel(cards.get(cardPager.getCurrentItem())).getCard().getCardData());
        i.setAction("directPayment");
        startActivity(i);
        // Finishing here keeps the back button in CardActivity from returning to this list.
        finish();
    }

    /**
     * Starts the authentication flow of the wallet.
     *
     * @param payment whether fingerprint authentication should be tried
     */
    private void startAuthentication(boolean payment) {
        boolean canPayWithFingerprint = payment;
        // The fingerprint is tried only when asked for; the PIN button calls this with false to
        // force the PIN path.
        if (canPayWithFingerprint) {
            // The fingerprint session is kept only when it exists and its isAvailable() returns true.
            // Otherwise paymentSession is nulled, so onPause and the unlock receiver skip it.
            paymentSession = (b_2.k() != null && b_2.k().getSettings() != null) ? b_2.k().getSettings().getFingerprintAuthenticator() : null;
            // With a session whose isAvailable() is false, the flag becomes false and the session
            // is dropped below.
            canPayWithFingerprint = paymentSession != null && paymentSession.isAvailable();
        }
        if (!canPayWithFingerprint)
            paymentSession = null;
        KeyguardManager myKM = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        // The wallet gets the keyguard's locked and secure state and whether fingerprint may be
        // used; all later steps arrive through sessionListener.
        WalletManager.INSTANCE.initDigitization(sessionListener, myKM.isKeyguardLocked(), myKM.isKeyguardSecure(), canPayWithFingerprint);
    }

    /**
     * Show the PIN input.
     */
    private void showPinEntry() {
        // Clearing the flag stops the background card fetch from redrawing the list over the PIN
        // entry; in the new design showCardList sets it again.
        cardListShown = false;
        findViewById(R.id.ceca_hce_card_layout_pinpad).setVisibility(View.VISIBLE);
        findViewById(R.id.ceca_hce_card_layout_fingerprint).setVisibility(View.GONE);

        // headerText and headerSubText are assigned only for the basic layout, so they are used
        // only in this branch.
        if (b_2.k() == null || (b_2.k() != null && b_2.k().getSettings() == null) || (b_2.k() != null && b_2.k().getSettings() != null && !b_2.k().getSettings().isNewDesign())) {
            findViewById(R.id.ceca_hce_card_list_layout).setVisibility(View.GONE);

            headerText.setText(getString(R.string.ceca_hce_card_list_header_basic_info_pin));
            headerSubText.setText(getString(R.string.ceca_hce_card_list_header_basic_info_sub_pin));
        } else {
            // In the new design the list is shown while the pinpad stays visible, because that
            // branch of showCardList does not hide the pinpad.
            showCardList();
        }
    }

    /**
     * Shows the fingerprint layout and the button to change to PIN.
     */
    private void showFingerprintEntry() {
        cardListShown = false;
        findViewById(R.id.ceca_hce_card_layout_pinpad).setVisibility(View.GONE);
        findViewById(R.id.ceca_hce_card_layout_fingerprint).setVisibility(View.VISIBLE);

        // Same layout choice as showPinEntry, with the fingerprint texts in the basic layout.
        if (b_2.k() == null || (b_2.k() != null && b_2.k().getSettings() == null) || (b_2.k() != null && b_2.k().getSettings() != null && !b_2.k().getSettings().isNewDesign())) {
            findViewById(R.id.ceca_hce_card_list_layout).setVisibility(View.GONE);

            headerText.setText(getString(R.string.ceca_hce_card_list_header_basic_info_fingerprint));
            headerSubText.setText(getString(R.string.ceca_hce_card_list_header_basic_info_sub_fingerprint));
        } else {
            // New design: the pager is shown next to the fingerprint layout.
            showCardList();
        }
    }

    /**
     * Shows a dialog to indicate that no cards are available for payment. The activity will be finished.
     */
    private void showNoCardsDialog() {
        // The dialog cannot be cancelled, so only Accept closes it, and Accept finishes the
        // activity.
        if (!isFinishing()) {
            new AlertDialog.Builder(this, R.style.ceca_hce_dialog_theme)
                    .setMessage(getString(R.string.ceca_hce_no_cards_available_for_payment))
                    .setPositiveButton(getString(R.string.ceca_hce_dialog_accept), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            CardListActivity.this.finish();
                        }
                    })
                    .setCancelable(false).show();
        }
    }

    /**
     * Show the card list. In the basic layout it also allows the user to select a card as default
     * and includes a "Pay" button that opens CardActivity with the card being shown.
     */
    private void showCardList() {
        // The new design has no default or Pay button; payment goes through launchCardActivity
        // once the cardholder is verified.
        if (b_2.k() != null && b_2.k().getSettings() != null && b_2.k().getSettings().isNewDesign()) {
            cardListShown = true;

            findViewById(R.id.ceca_hce_card_list_layout).setVisibility(View.VISIBLE);

            bulletContainer = (LinearLayout) findViewById(R.id.ceca_hce_card_list_bullets);
            // Views are removed first so a rebuild after the background fetch does not add bullets
            // twice.
            bulletContainer.removeAllViews();

            cardPager = (ViewPager) findViewById(R.id.ceca_hce_card_list_pager);
            CardPagerAdapter adapter = new CardPagerAdapter();

            for (int i = 0; i < cards.size(); i++) {
                ImageView bullet = new ImageView(this);
                // One bullet per card, and only the first starts filled; e.g. three cards give one
                // filled and two empty bullets.
                bullet.setImageResource(i == 0 ? R.drawable.ceca_hce_card_list_bullet_fill_des : R.drawable.ceca_hce_card_list_bullet_empty_des);
                // A final copy of the index is needed for the click listener to capture it.
                final int position = i;

                bullet.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cardPager.setCurrentItem(position);
                    }
                });

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // setMargins takes pixels, so bullets are 4 px apart on each side whatever the
                // screen density.
                params.setMargins(4, 0, 4, 0);
                bullet.setLayoutParams(params);
                bulletContainer.addView(bullet);
            }
            // Sorting uses UICard's natural order and happens after the bullets are built; that is
            // safe because the bullets depend only on the number of cards.
            Collections.sort(cards);
            adapter.setCards(cards);
            CardPageListener transformer = new CardPageListener(cardPager, adapter);
            transformer.setEnlarged(true);

            cardPager.setAdapter(adapter);
            cardPager.setPageTransformer(false, transformer);
            // Keeps all other pages in memory; with one card the value is 0, which ViewPager
            // raises to its default of 1.
            cardPager.setOffscreenPageLimit(cards.size() - 1);

            cardPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    // Fills only the bullet at the selected index; e.g. selecting page 1 of 3
                    // fills bullet 1 and empties bullets 0 and 2.
                    for (int j = 0; j < cards.size(); j++) {
                        ((ImageView) bulletContainer.getChildAt(j)).setImageResource(j == i ? R.drawable.ceca_hce_card_list_bullet_fill_des : R.drawable.ceca_hce_card_list_bullet_empty_des);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        } else {
            cardListShown = true;

            // The basic layout shows the list in place of both authentication layouts.
            findViewById(R.id.ceca_hce_card_layout_pinpad).setVisibility(View.GONE);
            findViewById(R.id.ceca_hce_card_layout_fingerprint).setVisibility(View.GONE);
            findViewById(R.id.ceca_hce_card_list_layout).setVisibility(View.VISIBLE);

            headerText.setText(getString(R.string.ceca_hce_card_list_header_basic_info));
            headerSubText.setText(getString(R.string.ceca_hce_card_list_header_basic_info_sub));

            defaultButtonText = (TextView) findViewById(R.id.ceca_hce_card_list_default_button_text);
            defaultButtonIcon = (ImageView) findViewById(R.id.ceca_hce_card_list_default_button_img);
            bulletContainer = (LinearLayout) findViewById(R.id.ceca_hce_card_list_bullets);
            bulletContainer.removeAllViews();
            defaultButton = (LinearLayout) findViewById(R.id.ceca_hce_card_list_default_button);
            payButton = (LinearLayout) findViewById(R.id.ceca_hce_card_list_pay_button);

            cardPager = (ViewPager) findViewById(R.id.ceca_hce_card_list_pager);
            // The adapter is stored in a field so the default button can read the favourite flag
            // of each page.
            cardAdapter = new CardPagerAdapter();

            for (int i = 0; i < cards.size(); i++) {
                ImageView bullet = new ImageView(this);
                bullet.setImageResource(i == 0 ? R.drawable.ceca_hce_card_list_bullet_fill : R.drawable.ceca_hce_card_list_bullet_empty);
                final int position = i;

                bullet.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cardPager.setCurrentItem(position);
                    }
                });

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(4, 0, 4, 0);
                bullet.setLayoutParams(params);
                bulletContainer.addView(bullet);
            }
            Collections.sort(cards);
            cardAdapter.setCards(cards);
            pageTransformer = new CardPageListener(cardPager, cardAdapter);
            pageTransformer.setEnlarged(true);

            cardPager.setAdapter(cardAdapter);
            cardPager.setPageTransformer(false, pageTransformer);
            // Same offscreen rule as the new-design branch: all pages are kept, with a floor of 1.
            cardPager.setOffscreenPageLimit(cards.size() - 1);

            cardPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    for (int j = 0; j < cards.size(); j++) {
                        ((ImageView) bulletContainer.getChildAt(j)).setImageResource(j == i ? R.drawable.ceca_hce_card_list_bullet_fill : R.drawable.ceca_hce_card_list_bullet_empty);
                        // The default button mirrors the favourite flag of the selected page i,
                        // which is the same on each pass of the loop.
                        defaultButtonIcon.setImageResource(cardAdapter.getCard(i).isFavorite() ? R.drawable.ceca_hce_ic_favourite : R.drawable.ceca_hce_ic_non_favourite);
                        defaultButtonText.setText(cardAdapter.getCard(i).isFavorite() ? getString(R.string.ceca_hce_card_list_default_button_text_default) : getString(R.string.ceca_hce_card_list_default_button_text_non_default));
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });

            defaultButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = cardPager.getCurrentItem();
                    // Tapping the button on a card that is already the default does nothing; there
                    // is no way to unset it here.
                    if (!cardAdapter.getCard(position).isFavorite()) {
                        // Makes the card behind the current page the contactless default; the
                        // wallet reports back through onDefaultSet or onDefaultFailed.
                        findCardModel(cards.get(position)).enableChannel(PaymentChannel.CONTACTLESS, new com.sylatix.mcbp.listeners.DefaultCardListener() {
                            @Override
                            public void onDefaultSet() {
                                // Views are updated through runOnUiThread so they change on the
                                // main thread, whatever thread calls onDefaultSet.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        //Rebuild every card from its model so the default flags are refreshed
                                        for (int j = 0; j < cards.size(); j++) {
                                            // Removing and re-adding at the same index keeps the
                                            // list size and order, so pager positions still point
                                            // to the same cards.
                                            UICard auxCard = cards.remove(j);
                                            cards.add(j, new UICard(findCardModel(auxCard), null));
                                        }
                                        // The adapter gets the rebuilt list and redraws, so the
                                        // old default card also loses its mark.
                                        cardAdapter.setCards(cards);
                                        cardAdapter.notifyDataSetChanged();
                                        // The button is set straight to the default state because
                                        // the page shown is the card that was just made default.
                                        defaultButtonIcon.setImageResource(R.drawable.ceca_hce_ic_favourite);
                                        defaultButtonText.setText(getString(R.string.ceca_hce_card_list_default_button_text_default));
                                    }
                                });
                            }

                            // Failure leaves the list and the button unchanged.
                            @Override
                            public void onDefaultFailed() {

                            }
                        });
                    }
                }
            });

            payButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(CardListActivity.this, CardActivity.class);
                    // Same hand-off as launchCardActivity: the card data of the page shown goes to
                    // CardActivity with the directPayment action.
                    i.putExtra("current_card_used", findCardModel(cards.get(cardPager.getCurrentItem())).getCard().getCardData());
                    i.setAction("directPayment");
                    startActivity(i);
                    finish();
                }
            });
        }
    }

    /**
     * Loads the cards from the wallet into the visible card list. If only one card is returned,
     * the full list is requested in the background and the card list is refreshed when shown.
     *
     * @return true if cards are available, false otherwise
     */
    private boolean loadCards() {
        //Get the list of cards
        cardModels = WalletManager.INSTANCE.getCards(false);

        // The background fetch below runs only when exactly one card comes back; no cards make the
        // method return false, and two or more skip the fetch.
        logger.debug("cards:" + cardModels.size());

        if (!cardModels.isEmpty()) {
            cards = new ArrayList<>();

            for (int i = 0; i < cardModels.size(); i++) {
                logger.debug("cards exp:" + cardModels.get(i).getExpYear());
                cards.add(new UICard(cardModels.get(i), null));
            }

            // Runs on a background pool thread so the second getCards call stays off the main
            // thread.
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    if (cardModels.size() == 1) {
                        final List<WalletCard> allModels = WalletManager.INSTANCE.getCards(true);
                        logger.debug("cards:" + allModels.size());

                        // The list is changed only when the second call finds more than one card.
                        if (allModels.size() > 1) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Replaced on the main thread, where the pager and
                                    // findCardModel also read it.
                                    cardModels = allModels;
                                    //Asynchronous update of card list
                                    for (int i = 1; i < cardModels.size(); i++) {
                                        // Index 0 is skipped because cards already holds one entry
                                        // from the first load; e.g. three models add indices 1 and
                                        // 2, giving three cards.
                                        cards.add(new UICard(cardModels.get(i), null));
                                    }

                                    logger.debug("cards:" + cardListShown);

                                    // If the list is hidden, nothing is redrawn now and the next
                                    // showCardList uses the longer list.
                                    if (cardListShown) {
                                        showCardList();
                                    }
                                }
                            });
                        }
                    }
                }
            });

        } else {
            return false;
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created on the main thread, so timeoutRunnable runs there and can show its dialog.
        handler = new Handler();

        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        // The content view is set in onResume once cards are loaded; only the action bar layout is
        // chosen here.
        if (b_2.k() == null || (b_2.k() != null && b_2.k().getSettings() == null) || (b_2.k() != null && b_2.k().getSettings() != null && !b_2.k().getSettings().isNewDesign())) {
            getSupportActionBar().setCustomView(R.layout.ceca_hce_bar_layout);
        } else {
            getSupportActionBar().setCustomView(R.layout.ceca_hce_bar_layout_des);
        }
        getSupportActionBar().setElevation(0);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key clears the card and finishes, and the event still goes on to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //Deselect the active card and close the activity
            WalletManager.INSTANCE.clearActiveCard();

            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Passing 0 for both animations turns off the transition when the activity leaves the
        // screen.
        overridePendingTransition(0, 0);

        //Deselect the active card
        if (!isFinishing()) {
            WalletManager.INSTANCE.clearActiveCard();
        }

        // The fingerprint session is stopped only when the activity is finishing; a pause alone
        // leaves it running.
        if (isFinishing() && paymentSession != null) {
            paymentSession.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The dialog is shown again only while the builder is kept and no dialog is on screen,
        // e.g. after the app returns from the background with the dialog dismissed.
        if (timeoutDialog != null && (shownTimeoutDialog == null || !shownTimeoutDialog.isShowing())) {
            shownTimeoutDialog = timeoutDialog.show();
        }

        // Both receivers are registered on resume and unregistered in onStop.
        if (userPresenceReceiver == null) {
            userPresenceReceiver = new UserPresenceReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_USER_PRESENT);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            registerReceiver(userPresenceReceiver, filter);
        }

        // Registered on each resume and removed in onStop, so a payment that starts while the
        // screen is visible closes it.
        registerPaymentReceiver();

        try {
            //Deselect the active card
            WalletManager.INSTANCE.clearActiveCard();

            // For example, a pause and resume without onStop finds the flag set and finishes the
            // activity, while a stop followed by a restart builds the screen again.
            if (!initialized) {
                initialized = true;
                cardListShown = false;

                if (!loadCards()) {
                    // With no cards the content view is never set, and the dialog is the only
                    // thing shown.
                    showNoCardsDialog();
                } else {
                    if (b_2.k() == null || (b_2.k() != null && b_2.k().getSettings() == null) || (b_2.k() != null && b_2.k().getSettings() != null && !b_2.k().getSettings().isNewDesign())) {
                        setContentView(R.layout.ceca_hce_activity_card_list);

                        //Set the title
                        titleText = (TextView) findViewById(R.id.ceca_hce_bar_title);
                        actionText = (TextView) findViewById(R.id.ceca_hce_bar_action);
                        backButton = (TextView) findViewById(R.id.ceca_hce_bar_back);

                        titleText.setText(getString(R.string.ceca_hce_card_list_title));

                        actionText.setVisibility(View.GONE);
                        backButton.setVisibility(View.VISIBLE);

                        //Set the action bar behaviour for the back button
                        backButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //Deselect the active card
                                WalletManager.INSTANCE.clearActiveCard();

                                finish();
                            }
                        });

                        headerText = (TextView) findViewById(R.id.ceca_hce_card_header_basic_info);
                        headerSubText = (TextView) findViewById(R.id.ceca_hce_card_header_basic_info_sub);

                        pinButton = (LinearLayout) findViewById(R.id.ceca_hce_card_layout_fingerprint_pin_button);

                        pinButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The PIN button drops fingerprint use, forgets the dialog
                                // reference and restarts authentication with false, so
                                // paymentSession becomes null and PIN entry follows.
                                WalletManager.INSTANCE.deactivateFingerprint();
                                fingerprintDialog = null;
                                CardListActivity.this.startAuthentication(false);
                            }
                        });

                        //Set up the pinpad
                        pinpad = (CodeInput) findViewById(R.id.ceca_hce_card_pinpad);
                        pinpad.clearCode();
                        pinpad.setCodeLength(4, 4);
                    } else {
                        setContentView(R.layout.ceca_hce_activity_card_list_des);

                        //Set the title
                        TextView titleText = (TextView) findViewById(R.id.ceca_hce_bar_title);
                        TextView actionText = (TextView) findViewById(R.id.ceca_hce_bar_action);
                        ImageView backButton = (ImageView) findViewById(R.id.ceca_hce_bar_back);

                        titleText.setText(getString(R.string.ceca_hce_card_list_title_des));

                        actionText.setVisibility(View.GONE);
                        backButton.setVisibility(View.VISIBLE);

                        //Set the action bar behaviour for the back button
                        backButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //Deselect the active card
                                WalletManager.INSTANCE.clearActiveCard();

                                finish();
                            }
                        });

                        RelativeLayout pinButton = (RelativeLayout) findViewById(R.id.ceca_hce_card_layout_fingerprint_pin_button);

                        pinButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                WalletManager.INSTANCE.deactivateFingerprint();
                                fingerprintDialog = null;
                                CardListActivity.this.startAuthentication(false);
                            }
                        });

                        //Set up the pinpad
                        pinpad = (CodeInput) findViewById(R.id.ceca_hce_card_pinpad);
                        pinpad.clearCode();
                        pinpad.setCodeLength(4, 4);
                    }

                    //Try fingerprint authentication first
                    startAuthentication(true);
                }
            } else {
                //Already initialized: finish it.
                finish();
            }
        } catch (Exception e) {
            // An exception anywhere in setup is logged with its message and shown as if no cards
            // were available.
            logger.info("oR: " + e.getMessage());
            showNoCardsDialog();
        }
    }

    /**
     * Show the fingerprint dialog
     */
    private void showFingerprintDialog() {
        if (!isFinishing()) {
            // The dialog cannot be cancelled with the back key; its Cancel button only dismisses
            // it and does not stop the fingerprint session.
            fingerprintDialog = new AlertDialog.Builder(this, R.style.ceca_hce_dialog_theme)
                    .setView(getLayoutInflater().inflate(R.layout.ceca_hce_fingerprint_dialog, null))
                    .setTitle(R.string.ceca_hce_fingerprint_title)
                    .setNegativeButton(getString(R.string.ceca_hce_dialog_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setCancelable(false)
                    .show();
            // Colours the Cancel button with the success colour; getButton works here because
            // show() has already created the dialog.
            fingerprintDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.ceca_hce_fingerprint_success));
        }
    }

    /**
     * Update the fingerprint dialog to reflect the current fingerprint status, showing the dialog if needed.
     */
    private void updateFingerprintStatus() {
        // Posted to the main thread because session callbacks call this and they may not arrive on
        // it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (fingerprintDialog != null && fingerprintDialog.isShowing()) {
                    TextView fingerprintStatus = (TextView) fingerprintDialog.findViewById(R.id.ceca_hce_fingerprint_status);
                    ImageView fingerprintIcon = (ImageView) fingerprintDialog.findViewById(R.id.ceca_hce_fingerprint_icon);

                    // Success is detected by text equality with the success string, so a
                    // differently worded success message would be shown as an error.
                    if (CardListActivity.this.fingerprintStatus.contentEquals(getString(R.string.ceca_hce_fingerprint_success))) {
                        fingerprintIcon.setImageResource(R.drawable.ceca_hce_ic_fingerprint_success);
                        fingerprintStatus.setTextColor(getResources().getColor(R.color.ceca_hce_fingerprint_success));
                    } else {
                        fingerprintIcon.setImageResource(R.drawable.ceca_hce_ic_fingerprint_error);
                        fingerprintStatus.setTextColor(getResources().getColor(R.color.ceca_hce_fingerprint_error));
                    }
                    fingerprintStatus.setText(CardListActivity.this.fingerprintStatus);
                } else {
                    // If no dialog is showing, one is created and this method runs once more to
                    // fill it; when the activity is finishing no dialog appears and the update
                    // stops.
                    showFingerprintDialog();
                    if (fingerprintDialog != null && fingerprintDialog.isShowing()) {
                        updateFingerprintStatus();
                    }
                }
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Stops a pending timeout so it cannot fire while the activity is not visible.
        handler.removeCallbacks(timeoutRunnable);

        // Resetting the flag makes the next onResume rebuild the screen and start authentication
        // again.
        initialized = false;

        // onResume registers this receiver first, so it is always registered when onStop runs.
        unregisterReceiver(userPresenceReceiver);
        userPresenceReceiver = null;

        unregisterPaymentReceiver();
    }

    /**
     * Register the payment receiver for finishing this activity when a payment is started.
     */
    private void registerPaymentReceiver() {
        // Only broadcasts with this action and the DEFAULT category reach paymentReceiver.
        IntentFilter filter = new IntentFilter("com.sylatix.mcbp.hce.StartPaymentReceiver");
        filter.addCategory("android.intent.category.DEFAULT");
        registerReceiver(paymentReceiver, filter);
    }

    /**
     * Removes the payment receiver registered by {@link #registerPaymentReceiver()}
     */
    private void unregisterPaymentReceiver() {
        // Paired with registerPaymentReceiver in onResume, so each unregister has a matching
        // registration.
        unregisterReceiver(paymentReceiver);
    }
}
