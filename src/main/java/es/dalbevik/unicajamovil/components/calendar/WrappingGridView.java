/*
 * Makes a GridView whose height is wrap_content measure every row instead of being limited by the
 * parent's height spec.
 */
package es.dalbevik.unicajamovil.components.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class WrappingGridView extends GridView {

    public WrappingGridView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = heightMeasureSpec;
        // Integer.MAX_VALUE >> 2 is the largest size that fits a MeasureSpec's 30-bit size field,
        // and AT_MOST lets GridView size itself to its content; fixed heights keep the parent's
        // spec.
        if (getLayoutParams().height == LayoutParams.WRAP_CONTENT) {
            expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    public WrappingGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrappingGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
