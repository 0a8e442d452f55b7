/*
 * Option row whose content is a generated ShippingOptionBinding inflated into this RelativeLayout;
 * setData hands a ShippingOptionModel to that binding.
 */
package es.dalbevik.unicajamovil.components.shippingoption;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import es.dalbevik.unicajamovil.binding.ShippingOptionBinding;

public class ShippingOption extends RelativeLayout{

	private ShippingOptionBinding binding;
	
	public ShippingOption(Context context) {
        // Delegates with null attributes, so rows created in code inflate the same layout.
        this(context, null);
    }
    
    public ShippingOption(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = ShippingOptionBinding.inflate(inflater, this, true);
    }
    
    public void setData(ShippingOptionModel data) {
        binding.setOptionModel(data);
    }
	
}
