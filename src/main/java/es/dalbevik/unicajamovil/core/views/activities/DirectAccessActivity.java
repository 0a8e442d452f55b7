/*
 * Lets the user review a contract's direct-access entries and then confirm or cancel. onCreate
 * reads a serialized Movement from the launching intent under "contract", keeps it and its item
 * list, and exposes both through getters. The action bar is replaced by a custom view with a
 * cancel button and a done button. Cancel returns RESULT_CANCELED. Done asks the first fragment to
 * save and then returns RESULT_OK. Done starts disabled, so it only works after
 * setEndButtonEnabled(true) has been called.
 */
package es.dalbevik.unicajamovil.core.views.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.common.model.CodeEntry;
import es.dalbevik.unicajamovil.common.model.Movement;
import es.dalbevik.unicajamovil.common.views.activities.BaseActivity;
import es.dalbevik.unicajamovil.core.views.fragments.DirectAccessFrg;

import java.util.List;

public class DirectAccessActivity extends BaseActivity {
    private Movement contract;
    private List<CodeEntry> items;
    private AppCompatButton endButton;
    private AppCompatButton cancelButton;

    public Movement getContract() {
        return contract;
    }

    public List<CodeEntry> getItems() {
        return items;
    }

    public void saveDirectAccesses() {
        // Assumes the fragment at index 0 is a DirectAccessFrg; an empty fragment list makes
        // get(0) throw, and any other fragment type fails the cast.
        DirectAccessFrg frg = (DirectAccessFrg) getSupportFragmentManager().getFragments().get(0);
        frg.saveAccesses();
    }

    public void setEndButtonEnabled(boolean isEnabled){
        // Does nothing while endButton is null, which happens when the toolbar, action bar or
        // btnEnd view was not found in onCreate.
        if(isEnabled && endButton != null) endButton.setEnabled(true);
        else if(endButton != null) endButton.setEnabled(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_direct_access);
        Intent vIntent = getIntent();
        // The launching intent must carry a Movement under "contract"; if it is missing, contract
        // is null and the next line throws.
        contract = (Movement) vIntent.getSerializableExtra("contract");
        items = contract.getItems();
        Toolbar toolbar = findViewById(R.id.main_toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            ActionBar ab = getSupportActionBar();
            if (ab != null) {
                // Passing only DISPLAY_SHOW_CUSTOM clears the other display flags, so the title
                // and home icon are hidden and only the custom view shows.
                ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
                getLayoutInflater();
                // Inflated without a parent, so its size comes from the LayoutParams given to
                // setCustomView below.
                View v = LayoutInflater.from(this).inflate(R.layout.action_bar_lateral_buttons, null);

                View vCancel = v.findViewById(R.id.btnStart);
                if (vCancel != null && vCancel instanceof AppCompatButton) {
                    cancelButton = (AppCompatButton) vCancel;
                    cancelButton.setText(R.string.cancelar);
                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            setResult(Activity.RESULT_CANCELED);
                            finish();
                        }
                    });
                }

                View vEnd = v.findViewById(R.id.btnEnd);
                if (vEnd != null && vEnd instanceof AppCompatButton) {
                    endButton = (AppCompatButton) vEnd;
                    endButton.setText(R.string.hecho);
                    endButton.setEnabled(false);
                    endButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Saving runs before setResult and finish, so the caller gets
                            // RESULT_OK only after saveAccesses has returned.
                            saveDirectAccesses();

                            setResult(Activity.RESULT_OK);
                            finish();
                        }
                    });
                }
                ab.setCustomView(v, new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
    }
}
