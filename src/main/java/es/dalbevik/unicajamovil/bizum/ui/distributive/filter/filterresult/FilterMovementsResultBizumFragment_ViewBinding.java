/*
 * Looks up the fragment's five view fields by id in the given root view; ButterKnife.bind in the
 * fragment locates this class by its name. Each lookup fails when the id is absent or the view has
 * a different type, and the quoted field name appears in that error.
 */
package es.dalbevik.unicajamovil.bizum.ui.distributive.filter.filterresult;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.unicajabanco.app.R;

public class FilterMovementsResultBizumFragment_ViewBinding implements Unbinder {

  /**
   * source is the inflated root view; the fields are assigned on the target fragment directly,
   * which is why they are package-private there.
   */
  public FilterMovementsResultBizumFragment_ViewBinding(
      FilterMovementsResultBizumFragment target, View source) {
    target.lyChips = Utils.findRequiredViewAsType(source, R.id.lyChips, "field 'lyChips'",
        LinearLayout.class);
    target.rlyChipGroup = Utils.findRequiredViewAsType(source, R.id.rlyChipGroup, "field 'rlyChipGroup'",
        RelativeLayout.class);
    target.clEmptyList = Utils.findRequiredViewAsType(source, R.id.clEmptyList, "field 'clEmptyList'",
        ConstraintLayout.class);
    target.rvMovements = Utils.findRequiredViewAsType(source, R.id.rvMovements, "field 'rvMovements'",
        RecyclerView.class);
    target.tvNumberFilters = Utils.findRequiredViewAsType(source, R.id.tvNumberFilters, "field 'tvNumberFilters'",
        TextView.class);
  }

  /**
   * Does nothing, so the fragment's view fields keep their references after unbinding.
   */
  @Override
  public void unbind() {
  }

}
