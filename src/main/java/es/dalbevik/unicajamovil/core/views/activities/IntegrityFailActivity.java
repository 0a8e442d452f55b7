/*
 * Shows the integrity-failure screen through data binding and sets this activity as the layout's
 * presenter, so click handling reaches bind. A tap on the close button calls finishAffinity, which
 * closes this activity and those below it in the same task; views with any other id are ignored.
 */
package es.dalbevik.unicajamovil.core.views.activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.binding.ActivityIntegrityFailBinding;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;

public class IntegrityFailActivity extends AppCompatActivity implements ViewBinder<Void> {

    private ActivityIntegrityFailBinding binding;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ((ActivityIntegrityFailBinding) DataBindingUtil.setContentView(this,R.layout.activity_integrity_fail));
        binding.setPresenter(this);
    }

    @Override
    public void bind(View target, Void model) {
        if(target.getId() == binding.closeButton.getId()){
            finishAffinity();
        }
    }
}
