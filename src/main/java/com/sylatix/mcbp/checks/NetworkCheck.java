package com.sylatix.mcbp.checks;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sylatix.mcbp.card.ContactlessCard;
import com.sylatix.mcbp.f.b_2;
import com.sylatix.mcbp.api.CardSession;

/**
 * Marks the card's token as active when a network connection is available.
 * <p>
 * Always returns false.
 */
public class NetworkCheck implements CardCheck {
    @Override
    public boolean isAllowed(ContactlessCard card) {
        // A network that is still connecting counts as connected; no active network counts as not
        // connected.
        ConnectivityManager cm = (ConnectivityManager) b_2.k().b().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();

        if (isConnected)
            CardSession.setActiveToken(card.getTokenId());

        // The check reports false whether or not the token was made active.
        return false;
    }
}
