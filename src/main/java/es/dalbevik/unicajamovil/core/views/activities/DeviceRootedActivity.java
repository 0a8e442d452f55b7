/*
 * Shows a screen with one button and finishes when it is pressed. The layout's presenter is this
 * activity, so clicks arrive through bind.
 */
package es.dalbevik.unicajamovil.core.views.activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.binding.ButtonBinding;

public class DeviceRootedActivity extends AppCompatActivity
        implements ViewBinder<Void>
{

    private ButtonBinding binding;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        binding = DataBindingUtil.setContentView( this, R.layout.activity_device_rooted );
        binding.setPresenter( this );
    }

    @Override
    public void bind( View view, Void data )
    {
        // Only the binding's button finishes the activity; the Void data argument is not used.
        if ( view.getId() == binding.button.getId() )
        {
            finish();
        }
    }
}
