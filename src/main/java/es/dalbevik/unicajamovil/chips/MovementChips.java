/*
 * Builds Material ChipGroup rows that show the criteria currently applied to a movement search or
 * filter. buildMovementChips turns a MovementSearch into closable chips whose string tag names the
 * criterion, and closing one hands that chip to MovementListFrg. buildFilterSummaryChips does the
 * same for a MovementFilter with FilterMovementsResultBizumFragment, and also writes the
 * filled-field count into a summary TextView. Both append an underlined clear link after the chips
 * when at least one chip was added. buildFilterChips instead makes toggleable chips, one per
 * account tag, that write the selection back into each FilterTag and notify a
 * FilterChangeListener.
 */
package es.dalbevik.unicajamovil.chips;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.accounts.view.fragments.MovementListFrg;
import es.dalbevik.unicajamovil.bizum.ui.distributive.filter.filterresult.FilterMovementsResultBizumFragment;
import es.dalbevik.unicajamovil.bizum.ui.distributive.filtermodel.MovementFilter;
import es.dalbevik.unicajamovil.common.util.AmountFormatter;
import es.dalbevik.unicajamovil.common.util.DateUtils;
import es.dalbevik.unicajamovil.common.util.ResourceUtils;
import es.dalbevik.unicajamovil.common.util.StatusBarUtils;
import es.dalbevik.unicajamovil.common.util.TextFormatUtils;
import es.dalbevik.unicajamovil.common.ui.helpers.TextViewHelper;
import es.dalbevik.unicajamovil.model.MovementSearch;
import es.dalbevik.unicajamovil.bizum.domain.model.movement.FilterTag;
import es.dalbevik.unicajamovil.bizum.helpers.BizumHelper;

public class MovementChips {

    /**
     * Called after a filter chip is toggled, with the FilterTag's selected flag already updated to
     * the new state.
     */
    public interface FilterChangeListener {
        public void onFilterChanged(FilterTag beneficiary);
    }

    /**
     * Chips are added in a fixed order: keyword, period, amount, type, code, movement number, and
     * then the clear link. A new group is built on each call.
     */
    public static ChipGroup buildMovementChips(Activity activity, MovementSearch search, MovementListFrg fragment) {

        ChipGroup chipGroup = new ChipGroup(activity);
        // ChipGroup.setChipSpacing takes a size in pixels, so the gap is 15 px on any screen
        // density.
        chipGroup.setChipSpacing(15);

        Chip chip;
        if (search.getKeyword() != null && !search.getKeyword().isEmpty()) {
            chip = createChip(activity, search.getKeyword(), "concept",fragment);
            chipGroup.addView(chip);
        }

        // LAST_15_DAYS and LAST_MONTH get fixed labels. RANGE gives a single chip: "date_range"
        // when both dates are set, "date_from" or "date_to" when only one is set, and no chip when
        // neither is. Any other period adds nothing.
        if (search.getPeriod() != null) {
            if (search.getPeriod().equals(MovementSearch.Period.LAST_15_DAYS)) {
                chip = createChip(activity, activity.getString(R.string.fragment_search_movements_form_date_last_15_days), "date_15",fragment);
                chipGroup.addView(chip);
            } else if (search.getPeriod().equals(MovementSearch.Period.LAST_MONTH)) {
                chip = createChip(activity, activity.getString(R.string.fragment_search_movements_form_date_last_month), "date_last_month",fragment);
                chipGroup.addView(chip);
            } else if (search.getPeriod().equals(MovementSearch.Period.RANGE)) {
                if (search.getFromDate() != null) {
                    if (search.getToDate() != null) {
                        // we have a range
                        chip = createChip(activity, activity.getString(R.string.fragment_all_movements_chip_range_date,
                                DateUtils.formatDayMonthYear(search.getFromDate()),
                                DateUtils.formatDayMonthYear(search.getToDate())),"date_range",fragment);
                        chipGroup.addView(chip);
                    } else {
                        // we have a date
                        chip = createChip(activity, activity.getString(R.string.fragment_all_movements_chip_from_date,
                                DateUtils.formatDayMonthYear(search.getFromDate())),"date_from",fragment);
                        chipGroup.addView(chip);
                    }
                } else if (search.getToDate() != null) {
                    // we have a date
                    chip = createChip(activity, activity.getString(R.string.fragment_all_movements_chip_to_date,
                            DateUtils.formatDayMonthYear(search.getToDate())),"date_to", fragment);
                    chipGroup.addView(chip);
                }
            }
        }

        // The currency symbol is looked up once, even when no amount chip follows, and is shared
        // by all three amount labels.
        String currencyCode = TextViewHelper.getSymbol(activity.getResources(),search.getAccount());
        // With both bounds the tag is "import_range", with only a minimum "import_from", and with
        // only a maximum "import_to". Each case adds at most one amount chip.
        if (search.getMinAmount() != null) {
            if (search.getMaxAmount() != null) {
                chip = createChip(activity, activity.getString(R.string.fragment_all_movements_chip_range_import,
                        AmountFormatter.formatAmount(search.getMinAmount(), activity.getResources()),
                        AmountFormatter.formatAmount(search.getMaxAmount(), activity.getResources()),
                        currencyCode),"import_range", fragment);
                chipGroup.addView(chip);
            } else {
                chip = createChip(activity, activity.getString(R.string.fragment_all_movements_chip_from_import,
                        AmountFormatter.formatAmount(search.getMinAmount(), activity.getResources()), currencyCode),"import_from",fragment);
                chipGroup.addView(chip);
            }
        } else if (search.getMaxAmount() != null) {
            chip = createChip(activity, activity.getString(R.string.fragment_all_movements_chip_to_import,
                    AmountFormatter.formatAmount(search.getMaxAmount(), activity.getResources()), currencyCode),"import_to",fragment);
            chipGroup.addView(chip);
        }

        // Type "ID00" gets no chip. For any other type, the category_textview pattern is filled
        // with the lowercased type, and the resulting string is looked up as a resource name.
        // Locale.ROOT keeps the lowercasing independent of the device language.
        if (search.getType() != null && !search.getType().isEmpty() && !search.getType().equals("ID00")) {
            int resId2 = ResourceUtils.getStringId(activity.getResources(), activity.getString(R.string.category_textview, search.getType().toLowerCase(java.util.Locale.ROOT)));
            chip = createChip(activity, activity.getString(resId2),"category", fragment);
            chipGroup.addView(chip);
        }

        // getCode() must be non-null because equals is called on it directly. "02" adds the income
        // chip, "01" the expense chip, and any other value adds none.
        if (search.getCode().equals("02")) {
            chip = createChip(activity, activity.getString(R.string.fragment_search_movements_type_inconme),"type_entry", fragment);
            chipGroup.addView(chip);
        } else if (search.getCode().equals("01")) {
            chip = createChip(activity, activity.getString(R.string.fragment_search_movements_type_expense),"type_spending", fragment);
            chipGroup.addView(chip);
        }

        // The category value is shown inside the movement-number label, and the chip is tagged
        // "num".
        if (search.getCategory() != null && !search.getCategory().isEmpty()) {
            chip = createChip(activity, activity.getString(R.string.fragment_all_movements_chip_movnum, search.getCategory()),"num", fragment);
            chipGroup.addView(chip);
        }

        // The clear link is added only when some criterion produced a chip. Because it is appended
        // last, the group's child count afterwards is the number of chips plus one.
        if (chipGroup.getChildCount() > 0) {
            // Add clean chips button
            AppCompatTextView clearTextView = new AppCompatTextView(activity);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_BASELINE);
            params.height = StatusBarUtils.toPx(activity.getResources(),32);
            clearTextView.setLayoutParams(params);
            SpannableString content = new SpannableString(activity.getString(R.string.fragment_all_movements_text_clean_chips));
            // The underline covers the whole text, from index 0 to its length.
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            clearTextView.setText(content);
            clearTextView.setGravity(Gravity.CENTER);
            // Clearing goes through the fragment's clearSearch rather than removing views here.
            clearTextView.setOnClickListener(v -> fragment.clearSearch());
            chipGroup.addView(clearTextView);
        }

        return chipGroup;
    }

    /**
     * The tag is the criterion key that removeFilterChip receives with the chip when the close
     * icon is tapped. The lambda captures the chip itself so the fragment knows which one was
     * closed.
     */
    private static Chip createChip(Activity activity, String text, String tagChip, MovementListFrg fragment) {
        Chip chip = new Chip(activity);
        chip.setText(text);
        chip.setTag(tagChip);
        chip.setChipBackgroundColor(ColorStateList.valueOf(activity.getResources().getColor(R.color.white)));
        chip.setChipStrokeWidth(2f);
        chip.setChipStrokeColor(ColorStateList.valueOf(activity.getResources().getColor(R.color.grisMedio)));
        chip.setCloseIconVisible(true);
        chip.setCloseIconTint(ColorStateList.valueOf(activity.getResources().getColor(R.color.verdeOscuro)));
        chip.setClickable(true);
        chip.setOnCloseIconClickListener(v -> fragment.removeFilterChip(chip));

        return chip;
    }

    /**
     * Adds one chip per FilterTag in getAccounts, in list order. A null or empty list returns an
     * empty group, and this group never gets a clear link.
     */
    public static ChipGroup buildFilterChips(Activity activity, MovementFilter filter, FilterChangeListener listener) {

        ChipGroup chipGroup = new ChipGroup(activity);
        chipGroup.setChipSpacing(15);
        Chip chip;
        if (filter.getAccounts() != null && filter.getAccounts().size() > 0) {
            for (FilterTag beneficiary: filter.getAccounts()) {
                chip = createFilterChip(activity, beneficiary, listener);
                chipGroup.addView(chip);
            }
        }
        return chipGroup;
    }

    /**
     * The close icon and the checked icon are both hidden, so selection is shown only through
     * colours. Selected tags get a verdeProgress background with white text, and unselected ones a
     * white background with verdeOscuro text.
     */
    private static Chip createFilterChip(Activity activity, FilterTag beneficiary, FilterChangeListener listener) {
        Chip chip = new Chip(activity);
        chip.setText(beneficiary.getName());
        chip.setTag(beneficiary.getLabel());
        chip.setChipBackgroundColor(ColorStateList.valueOf(activity.getResources().getColor(R.color.white)));
        chip.setChipStrokeWidth(2f);
        chip.setChipStrokeColor(ColorStateList.valueOf(activity.getResources().getColor(R.color.grisMedio)));
        chip.setCloseIconVisible(false);
        chip.setCloseIconTint(ColorStateList.valueOf(activity.getResources().getColor(R.color.verdeOscuro)));
        chip.setClickable(true);
        chip.setCheckable(true);
        chip.setCheckedIconVisible(false);
        // The checked state is set before the change listener is attached, so restoring the
        // initial selection does not fire onFilterChanged.
        chip.setChecked(beneficiary.isSelected());
        if (beneficiary.isSelected()) {
            chip.setChipBackgroundColor(ColorStateList.valueOf(activity.getResources().getColor(R.color.verdeProgress)));
            chip.setTextColor(ColorStateList.valueOf(activity.getResources().getColor(R.color.white)));
        } else {
            chip.setChipBackgroundColor(ColorStateList.valueOf(activity.getResources().getColor(R.color.white)));
            chip.setTextColor(ColorStateList.valueOf(activity.getResources().getColor(R.color.verdeOscuro)));
        }
        // The model is updated first, then the listener is notified, and only then is the chip
        // repainted. The listener therefore always sees the new selection.
        chip.setOnCheckedChangeListener((compoundButton, b) -> {
            beneficiary.setSelected(b);
            listener.onFilterChanged(beneficiary);
            if (beneficiary.isSelected()) {
                chip.setChipBackgroundColor(ColorStateList.valueOf(activity.getResources().getColor(R.color.verdeProgress)));
                chip.setTextColor(ColorStateList.valueOf(activity.getResources().getColor(R.color.white)));
            } else {
                chip.setChipBackgroundColor(ColorStateList.valueOf(activity.getResources().getColor(R.color.white)));
                chip.setTextColor(ColorStateList.valueOf(activity.getResources().getColor(R.color.verdeOscuro)));
            }
        });

        return chip;
    }

    /**
     * The returned group only shows the criteria. The filterSummary view is changed only when at
     * least one field is filled, and is otherwise left as it was.
     */
    public static ChipGroup buildFilterSummaryChips(
            Activity activity, TextView filterSummary, MovementFilter filter, FilterMovementsResultBizumFragment fragment) {

        ChipGroup chipGroup = new ChipGroup(activity);
        chipGroup.setChipSpacing(15);

        Chip chip;
        // BizumHelper.countFilledFields is called twice. With three filled fields, the
        // applied-filters label gets "(3)" appended before the whole text is underlined.
        if (BizumHelper.countFilledFields(filter) > 0) {
            String numFilter = "("+BizumHelper.countFilledFields(filter)+")";
            String content = activity.getString(R.string.filter_movements_results_filters_applied_label).concat(numFilter);
            SpannableString underlinedContent = new SpannableString(content);
            underlinedContent.setSpan(new UnderlineSpan(), 0, underlinedContent.length(), 0);
            filterSummary.setText(underlinedContent);
            filterSummary.setVisibility(View.VISIBLE);
        }

        if (filter.getKeyword() != null && !filter.getKeyword().isEmpty()) {
            chip = createSummaryChip(activity, filter.getKeyword(), "concept",fragment);
            chipGroup.addView(chip);
        }

        // Only selected account tags get a chip, each tagged with the FilterTag's label instead of
        // a fixed key.
        if (filter.getAccounts() != null && filter.getAccounts().size() > 0) {
            for (FilterTag beneficiary: filter.getAccounts()) {
                if(beneficiary.isSelected()) {
                    chip = createSummaryChip(activity, beneficiary.getName(), beneficiary.getLabel(),fragment);
                    chipGroup.addView(chip);
                }
            }
        }

        if (filter.getPeriod() != null) {
            if (filter.getPeriod().equals(MovementFilter.DatePeriod.LAST_15_DAYS)) {
                chip = createSummaryChip(activity, activity.getString(R.string.filter_movements_search_by_date_last_15_days), "date_15",fragment);
                chipGroup.addView(chip);
            } else if (filter.getPeriod().equals(MovementFilter.DatePeriod.LAST_MONTH)) {
                chip = createSummaryChip(activity, activity.getString(R.string.filter_movements_search_by_date_last_month), "date_last_month",fragment);
                chipGroup.addView(chip);
            } else if (filter.getPeriod().equals(MovementFilter.DatePeriod.RANGE)) {
                if (filter.getFromDate() != null) {
                    if (filter.getToDate() != null) {
                        // we have a range
                        chip = createSummaryChip(activity, activity.getString(R.string.fragment_all_movements_chip_range_date,
                                DateUtils.formatDayMonthYear(filter.getFromDate()),
                                DateUtils.formatDayMonthYear(filter.getToDate())),"date_range",fragment);
                        chipGroup.addView(chip);
                    } else {
                        // we have a date
                        chip = createSummaryChip(activity, activity.getString(R.string.filter_movements_search_by_date_select_dates_from_android,
                                DateUtils.formatDayMonthYear(filter.getFromDate())),"date_from",fragment);
                        chipGroup.addView(chip);
                    }
                } else if (filter.getToDate() != null) {
                    // we have a date
                    chip = createSummaryChip(activity, activity.getString(R.string.filter_movements_search_by_date_select_dates_to_android,
                            DateUtils.formatDayMonthYear(filter.getToDate())),"date_to", fragment);
                    chipGroup.addView(chip);
                }
            }
        }

        if (filter.isIncludeReceived() && filter.isIncludeSent()) {
            chip = createSummaryChip(activity, activity.getString(R.string.filter_search_by_amount_less_than_25),"less_25_euros", fragment);
            chipGroup.addView(chip);
        }

        // Only the first selected movement gets a "contact" chip. If its name equals its phone
        // ignoring case, the phone is shown formatted with TextFormatUtils.formatCode instead.
        if (filter.getSelectedMovements() != null && filter.getSelectedMovements().size() > 0) {
            if (filter.getSelectedMovements().get(0).getName().equalsIgnoreCase(filter.getSelectedMovements().get(0).getPhone())) {
                chip = createSummaryChip(activity, TextFormatUtils.formatCode(filter.getSelectedMovements().get(0).getPhone()),"contact", fragment);
            } else {
                chip = createSummaryChip(activity, filter.getSelectedMovements().get(0).getName(),"contact", fragment);
            }
            chipGroup.addView(chip);
        }
        // Only the first available movement is shown, tagged "ong".
        if (filter.getAvailableMovements() != null && filter.getAvailableMovements().size() > 0) {
            chip = createSummaryChip(activity, filter.getAvailableMovements().get(0).getName(),"ong", fragment);
            chipGroup.addView(chip);
        }

        // Same clear link as in buildMovementChips, but it calls the fragment's clearFilters.
        if (chipGroup.getChildCount() > 0) {
            // Add clean chips button
            AppCompatTextView clearTextView = new AppCompatTextView(activity);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_BASELINE);
            params.height = StatusBarUtils.toPx(activity.getResources(),32);
            clearTextView.setLayoutParams(params);
            SpannableString content = new SpannableString(activity.getString(R.string.fragment_all_movements_text_clean_chips));
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            clearTextView.setText(content);
            clearTextView.setGravity(Gravity.CENTER);
            clearTextView.setOnClickListener(v -> fragment.clearFilters());
            chipGroup.addView(clearTextView);
        }

        return chipGroup;
    }

    /**
     * Styled like createChip, but closing the chip hands it to the fragment's removeChip, which
     * can read the criterion from its tag.
     */
    private static Chip createSummaryChip(Activity activity, String text, String tagChip, FilterMovementsResultBizumFragment fragment) {
        Chip chip = new Chip(activity);
        chip.setText(text);
        chip.setChipBackgroundColor(ColorStateList.valueOf(activity.getResources().getColor(R.color.white)));
        chip.setChipStrokeWidth(2f);
        chip.setTag(tagChip);
        chip.setChipStrokeColor(ColorStateList.valueOf(activity.getResources().getColor(R.color.grisMedio)));
        chip.setCloseIconVisible(true);
        chip.setCloseIconTint(ColorStateList.valueOf(activity.getResources().getColor(R.color.verdeOscuro)));
        chip.setClickable(true);
        chip.setOnCloseIconClickListener(v -> { fragment.removeChip(chip);});

        return chip;
    }

}
