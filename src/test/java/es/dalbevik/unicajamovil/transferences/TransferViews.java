package es.dalbevik.unicajamovil.transferences;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.bank.BankServer;

/** What the transfer tests read off the screens and the stand-in. */
final class TransferViews {

    private TransferViews() {
    }

    /** The first text under the view that matches the pattern. */
    static String textMatching(View view, String regex) {
        if (view instanceof TextView && ((TextView) view).getText().toString().matches(regex)) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String found = textMatching(((ViewGroup) view).getChildAt(i), regex);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first input under the view. */
    static EditText editIn(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editIn(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The value of a position of the user's coordinate card (stubs/server/data/main.json). */
    static String coordinate(String position) {
        for (JsonElement e : BankServer.state().getAsJsonArray("coordinateCards")) {
            JsonObject card = e.getAsJsonObject();
            if ("12345678Z".equals(card.get("usuario").getAsString())) {
                return card.getAsJsonObject("posiciones").get(position.replace("-", "")).getAsString();
            }
        }
        throw new AssertionError("no coordinate card");
    }
}
