/*
 * Toolbar view with three alternative sections (normal, session, search) inflated from one
 * binding, of which only the one chosen by viewType is visible. The constructor reads styled
 * attributes into fields, inflates the layout, then pushes those fields into the views through the
 * update methods; each public setter later changes one field and reruns only the updates that
 * depend on it. The back, right and inside buttons share tint rules and hold space for one another
 * so the row stays symmetric, and a single click listener routes taps to whichever of four
 * optional handlers is set.
 */
package es.dalbevik.unicajamovil.components.toolbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.StyleableResources;
import es.dalbevik.unicajamovil.binding.UnicajaBancoLayoutBinding;

public class UnicajaBancoToolBar extends LinearLayout {

    /**
     * Each value is the index of its frame in sections, so viewType must be 0, 1 or 2.
     */
    public enum ToolBarSection {
        NORMAL(0), SESSION(1), SEARCH(2);

        private final int value;

        private ToolBarSection(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    };

    /**
     * A null leftButtonsTint or rightButtonsTint means no explicit color, and tinting then falls
     * back to the foreground color or to none.
     */
    private Integer leftButtonsTint, rightButtonsTint, normalBackgroundColor, normalForegroundColor;
    private int titleMaxLines = 1;
    private Drawable backDrawable, leftDrawable, rightDrawable, titleDrawable;
    private Integer viewType = null;
    private boolean tintDrawables;
    /**
     * Per-button tint switches: the drawable setters rewrite tintRightButton and tintLeftButton,
     * while the other two change only through their own setters and take effect at the next
     * update.
     */
    private boolean tintRightRightButton = true, tintRightLeftButton = true, tintRightButton = true, tintLeftButton = true;
    private String normalText, sessionContractText, sessionCloseText, searchText, searchHint;
    private boolean sessionContractEnabled;
    /**
     * Indexed by ToolBarSection value and filled by initSections, which must run before
     * showSection.
     */
    private View sections[] = null;
    private NormalButtonsHandler normalHandler;
    private SessionButtonsHandler sessionHandler;
    private SearchButtonsHandler searchHandler;
    private TitleButtonHandler titleHandler;
    private final UnicajaBancoLayoutBinding binding;

    public UnicajaBancoToolBar(Context context) {
        this(context, null);
    }

    public UnicajaBancoToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnicajaBancoToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);

        TypedArray a = context.obtainStyledAttributes(attrs, StyleableResources.UnicajaBancoToolBar);

        // An attribute value outside 0 to 2 makes showSection throw ArrayIndexOutOfBoundsException
        // during construction.
        viewType = a.getInteger(R.styleable.UnicajaBancoToolBar_viewType, ToolBarSection.NORMAL.getValue());
        normalBackgroundColor = a.getColor(R.styleable.UnicajaBancoToolBar_normalBackgroundColor,
                context.getResources().getColor(R.color.verdeOscuroDark));
        normalForegroundColor = a.getColor(R.styleable.UnicajaBancoToolBar_normalForegroundColor,
                context.getResources().getColor(R.color.white));
        leftDrawable = a.getDrawable(R.styleable.UnicajaBancoToolBar_leftDrawable);
        rightDrawable = a.getDrawable(R.styleable.UnicajaBancoToolBar_rightDrawable);
        tintDrawables = a.getBoolean(R.styleable.UnicajaBancoToolBar_tintDrawables, true);
        // the value read here is not used
        a.getBoolean(R.styleable.UnicajaBancoToolBar_normalShowBack, false);

        normalText = a.getString(R.styleable.UnicajaBancoToolBar_normalText);
        titleMaxLines = a.getInteger(R.styleable.UnicajaBancoToolBar_titleMaxLines, 1);
        backDrawable = a.getDrawable(R.styleable.UnicajaBancoToolBar_backDrawable);
        // A supplied back drawable only signals that a back button is wanted; the fixed left-arrow
        // drawable is used instead, mutated so its later tint stays local to this toolbar.
        if (backDrawable != null) {
            backDrawable = ContextCompat.getDrawable(context, R.drawable.va_arrow_left_white).mutate();
        }
        sessionContractText = a.getString(R.styleable.UnicajaBancoToolBar_sessionContractText);
        sessionContractEnabled = a.getBoolean(R.styleable.UnicajaBancoToolBar_sessionContractEnabled, false);
        sessionCloseText = a.getString(R.styleable.UnicajaBancoToolBar_sessionCloseText);
        searchText = a.getString(R.styleable.UnicajaBancoToolBar_searchText);
        searchHint = a.getString(R.styleable.UnicajaBancoToolBar_searchHint);
        a.recycle();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = UnicajaBancoLayoutBinding.inflate(inflater, this, true);
        // Order matters here: sections must exist before showSection, and the back button is
        // updated before the inside and right buttons because the button updates read each other's
        // visibility when holding space.
        initSections();
        updateColors();
        showSection();
        showTitleText();
        updateBackButton();
        updateLeftButton(true);
        updateRightButton(true);
        updateSessionContract();
        binding.secondaryButton.setText(sessionCloseText);
        binding.searchView.setQuery(searchText, false);
        binding.searchView.setQueryHint(searchHint);
        bindClickListeners();
    }

    /**
     * Only the normal section's frame and title get these colors; the other sections keep the
     * colors from the layout.
     */
    private void updateColors() {
        binding.frameOne.setBackgroundColor(normalBackgroundColor);
        binding.titleText.setTextColor(normalForegroundColor);
    }

    private void updateBackButton() {
        updateTextButton(binding.primaryButton, backDrawable);
    }

    /**
     * Title text and title image are exclusive: showing the image hides the text, and
     * showTitleText reverses that.
     */
    private void showTitleImage() {
        binding.titleText.setVisibility(View.GONE);
        binding.shareButton.setVisibility(View.VISIBLE);

        binding.shareButton.setImageDrawable(titleDrawable);
    }

    private void showTitleText() {
        binding.shareButton.setVisibility(View.GONE);
        binding.titleText.setVisibility(View.VISIBLE);
        binding.titleText.setMaxLines(titleMaxLines);
        binding.titleText.setText(normalText);
    }

    /**
     * Hiding all frames first means switching types never leaves two sections showing; a null
     * viewType throws NullPointerException when it is unboxed as the index.
     */
    private void showSection() {
        for (View s : sections)
            s.setVisibility(View.GONE);
        sections[viewType].setVisibility(View.VISIBLE);
    }

    /**
     * One listener serves every button and dispatches on the clicked view's id; a missing handler,
     * or an id that matches no case, turns the click into a no-op. Handlers are read at click
     * time, so they can be set or replaced after construction.
     */
    private void bindClickListeners() {
        OnClickListener listener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btnTitle:
                    case butterknife.R.id.title:
                        if (titleHandler != null) {
                            titleHandler.onTitleClick();
                        }
                        break;
                    case R.id.btnBack:
                        if (normalHandler != null) {
                            normalHandler.onBackClick();
                        }
                        break;
                    case R.id.btnRightLeft:
                        if (normalHandler != null) {
                            normalHandler.onRightLeftClick();
                        }
                        break;
                    case R.id.btnRightRight:
                        if (normalHandler != null) {
                            normalHandler.onRightRightClick();
                        }
                        break;
                    case R.id.btnSwitch:
                        if (sessionHandler != null) {
                            sessionHandler.onSwitchClick();
                        }
                        break;
                    case R.id.btnClose:
                        if (searchHandler != null) {
                            searchHandler.onCloseClick();
                        }
                        break;
                    case R.id.btnCloseSession:
                        if (sessionHandler != null) {
                            sessionHandler.onCloseSessionClick();
                        }
                        break;
                }
            }
        };
        binding.primaryButton.setOnClickListener(listener);
        binding.closeButton.setOnClickListener(listener);
        binding.menuButton.setOnClickListener(listener);
        binding.actionButton.setOnClickListener(listener);
        binding.secondaryButton.setOnClickListener(listener);
        binding.backButton.setOnClickListener(listener);
        binding.shareButton.setOnClickListener(listener);
        binding.titleText.setOnClickListener(listener);
    }

    public Integer getViewType() {
        return viewType;
    }

    /**
     * Only the back button uses this color, applied with SRC_ATOP so every visible pixel takes it;
     * the other buttons use rightButtonsTint.
     */
    public void setLeftButtonsTint(int leftButtonsTint) {
        this.leftButtonsTint = leftButtonsTint;
        updateBackButton();
    }

    public void setNormalBackgroundColor(Integer normalBackgroundColor) {
        this.normalBackgroundColor = normalBackgroundColor;
        updateColors();
    }

    public void setNormalButtonsHandler(NormalButtonsHandler normalHandler) {
        this.normalHandler = normalHandler;
    }

    /**
     * Mutating gives the drawable its own state, so the tint applied later does not reach other
     * users of the same resource; null hides the back button.
     */
    public void setNormalDrawableBackButton(Drawable backDrawable) {
        if (backDrawable != null) {
            this.backDrawable = backDrawable.mutate();
        } else {
            this.backDrawable = null;
        }
        updateBackButton();
    }

    public void setNormalDrawableInsideButton(Drawable leftDrawable) {
        setInsideButtonDrawable(leftDrawable, true);
    }

    public void setNormalDrawableOutsideButton(Drawable rightDrawable) {
        setOutsideButtonDrawable(rightDrawable, true);
    }

    /**
     * The title stays an image until setNormalText switches back to text.
     */
    public void setNormalDrawableTitle(Drawable titleDrawable) {
        this.titleDrawable = titleDrawable;
        showTitleImage();
    }

    /**
     * Reapplies every color that depends on the foreground: the title text and the MULTIPLY tint
     * on the back, inside and right drawables. The stored tint flags are passed as firstTime, so a
     * button whose tint is off keeps its drawable's current filter.
     */
    public void setNormalForegroundColor(Integer normalForegroundColor) {
        this.normalForegroundColor = normalForegroundColor;
        updateColors();
        updateBackButton();
        updateLeftButton(tintLeftButton);
        updateRightButton(tintRightButton);
    }

    public void setNormalShowBack(boolean visible) {
        // Showing the back button also refreshes the right button, so its space follows the now
        // visible back button; hiding updates only the back button.
        if (visible) {
            this.backDrawable = ContextCompat.getDrawable(getContext(), R.drawable.va_arrow_left_white).mutate();
            updateBackButton();
            updateRightButton(true);
        } else {
            backDrawable = null;
            updateBackButton();
        }
    }

    public void setNormalText(String normalText) {
        this.normalText = normalText;
        showTitleText();
    }

    /**
     * All three button updates rerun with firstTime true, so the new flag applies at once.
     */
    public void setNormalTintDrawables(boolean tintDrawables) {
        this.tintDrawables = tintDrawables;
        updateBackButton();
        updateLeftButton(true);
        updateRightButton(true);
    }

    /**
     * The stored tint flags serve as firstTime, so with a flag false the drawable keeps whatever
     * filter it already has.
     */
    public void setRightButtonsTint(int rightButtonsTint) {
        this.rightButtonsTint = rightButtonsTint;
        updateLeftButton(tintLeftButton);
        updateRightButton(tintRightButton);
    }

    public void setSearchButtonsHandler(SearchButtonsHandler searchHandler) {
        this.searchHandler = searchHandler;
    }

    public void setSearchHint(String searchHint) {
        this.searchHint = searchHint;
        binding.searchView.setQueryHint(searchHint);
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
        binding.searchView.setQuery(searchText, false);
    }

    public void setSessionButtonsHandler(SessionButtonsHandler sessionHandler) {
        this.sessionHandler = sessionHandler;
    }

    public void setSessionChangeContractEnabled(boolean enable) {
        this.sessionContractEnabled = enable;
        updateSessionContract();
    }

    public void setSessionCloseText(String sessionCloseText) {
        this.sessionCloseText = sessionCloseText;
        binding.secondaryButton.setText(sessionCloseText);
    }

    public void setSessionContractText(String sessionContractText) {
        this.sessionContractText = sessionContractText;
        updateSessionContract();
    }

    /**
     * Only stores the flag; the inside button uses it at its next update with firstTime true.
     */
    public void setTintRightLeftButton(boolean tintRightLeftButton) {
        this.tintRightLeftButton = tintRightLeftButton;
    }

    /**
     * Only stores the flag; the right button uses it at its next update with firstTime true.
     */
    public void setTintRightRightButton(boolean tintRightRightButton) {
        this.tintRightRightButton = tintRightRightButton;
    }

    public void setTitleButtonHandler(TitleButtonHandler titleHandler) {
        this.titleHandler = titleHandler;
    }

    public void setViewType(Integer viewType) {
        this.viewType = viewType;
        showSection();
    }

    /**
     * Stores the drawable and its tint flag, then updates the inside button with that flag as
     * firstTime; null hides both this button and the help button.
     */
    public void setInsideButtonDrawable(Drawable id, boolean tint) {
        this.leftDrawable = id;
        this.tintLeftButton = tint;
        updateLeftButton(tint);
    }

    /**
     * Same pattern for the right button; a null drawable either hides it or keeps its space,
     * depending on the back button.
     */
    public void setOutsideButtonDrawable(Drawable od, boolean tint) {
        this.rightDrawable = od;
        this.tintRightButton = tint;
        updateRightButton(tint);
    }

    /**
     * Frames are mapped by section value, not by binding name: SESSION uses frameThree and SEARCH
     * uses frameTwo.
     */
    private void initSections() {
        sections = new View[3];
        sections[ToolBarSection.NORMAL.getValue()] = binding.frameOne;
        sections[ToolBarSection.SESSION.getValue()] = binding.frameThree;
        sections[ToolBarSection.SEARCH.getValue()] = binding.frameTwo;
    }

    private void updateRightButton(boolean firstTime) {
        updateImageButton(binding.menuButton, rightDrawable, firstTime);
    }

    /**
     * With firstTime true the tint is picked in priority order: rightButtonsTint when
     * tintRightRightButton allows it, then foreground MULTIPLY when tintDrawables and
     * tintRightButton are both on, otherwise any filter is cleared. With firstTime false the
     * drawable is only mutated and keeps its current filter.
     */
    private void updateImageButton(AppCompatImageButton btn, Drawable d, boolean firstTime) {
        if (d != null) {
            Drawable right = null;
            if (firstTime) {
                if (rightButtonsTint != null && tintRightRightButton) {
                    right = tintDrawableWithColor(d, rightButtonsTint);
                } else if (tintDrawables && tintRightButton) {
                    right = tintDrawable(d);
                } else {
                    right = d.mutate();
                    right.clearColorFilter();
                }
            } else {
                right = d.mutate();
            }

            btn.setImageDrawable(right);
            btn.setVisibility(View.VISIBLE);
            // keep the primary button's space for symmetry
            if (binding.primaryButton.getVisibility() == View.GONE) {
                binding.primaryButton.setVisibility(View.INVISIBLE);
            }

        } else {
            // keep this button's space while the primary button is visible
            btn.setVisibility(binding.primaryButton.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.GONE);
            btn.setImageDrawable(null);

            // the primary button no longer needs to hold space
            if (binding.primaryButton.getVisibility() == View.INVISIBLE) {
                binding.primaryButton.setVisibility(View.GONE);
            }
        }
    }

    private void updateLeftButton(boolean firstTime) {
        updateImageButtonWithTint(binding.closeButton, leftDrawable, firstTime);
    }

    /**
     * Back-button counterpart that always applies the tint rules: leftButtonsTint with SRC_ATOP if
     * set, else foreground MULTIPLY when tintDrawables is on, else a cleared filter; the drawable
     * goes in the left compound slot. Example: with a back drawable and the menu button gone, the
     * back button becomes visible and the menu button invisible, so the title keeps equal space on
     * both sides.
     */
    private void updateTextButton(AppCompatButton btn, Drawable d) {
        if (d != null) {
            Drawable right = null;
            if (leftButtonsTint != null) {
                right = tintDrawableWithColor(d, leftButtonsTint);
            } else if (tintDrawables) {
                right = tintDrawable(d);
            } else {
                right = d.mutate();
                right.clearColorFilter();
            }
            btn.setCompoundDrawablesWithIntrinsicBounds(right, null, null, null);
            btn.setVisibility(View.VISIBLE);
            // keep the menu button's space for symmetry
            if (binding.menuButton.getVisibility() == View.GONE) {
                binding.menuButton.setVisibility(View.INVISIBLE);
            }

        } else {
            // keep this button's space while the menu button takes space
            if (binding.menuButton.getVisibility() != View.GONE) {
                btn.setVisibility(View.INVISIBLE);
            } else {
                btn.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Inside-button version with the same tint priority, gated by tintRightLeftButton and
     * tintLeftButton; it toggles the help button rather than the back button.
     */
    private void updateImageButtonWithTint(AppCompatImageButton btn, Drawable d, boolean firstTime) {
        if (d != null) {
            Drawable left = null;
            if (firstTime) {
                if (rightButtonsTint != null && tintRightLeftButton) {
                    left = tintDrawableWithColor(d, rightButtonsTint);

                } else if (tintDrawables && tintLeftButton) {
                    left = tintDrawable(d);
                } else {
                    left = d.mutate();
                    left.clearColorFilter();
                }
            } else {
                left = d.mutate();
            }

            btn.setImageDrawable(left);
            btn.setVisibility(View.VISIBLE);

            // the help button keeps its space for symmetry
            binding.helpButton.setVisibility(View.INVISIBLE);

        } else {

            // Unlike the right button, no space is held here, so both buttons go away together.
            btn.setVisibility(View.GONE);
            binding.helpButton.setVisibility(View.GONE);

            btn.setImageDrawable(null);

        }
    }

    /**
     * The text is reapplied on every enabled update, so text set while disabled shows once the
     * action button is enabled.
     */
    private void updateSessionContract() {
        if (sessionContractEnabled) {
            binding.actionButton.setVisibility(View.VISIBLE);
            binding.actionButton.setText(sessionContractText);
        } else {
            binding.actionButton.setVisibility(View.GONE);
        }
    }

    // tints the drawable with the foreground color
    private Drawable tintDrawable(Drawable d) {
        Drawable res = null;
        if (d != null) {
            res = d.mutate();
            // MULTIPLY scales each pixel by the foreground color, so a white icon takes that color
            // while black and transparent areas stay as they are.
            res.setColorFilter(normalForegroundColor, PorterDuff.Mode.MULTIPLY);
        }
        return res;
    }

    private Drawable tintDrawableWithColor(Drawable d, Integer color) {
        Drawable res = null;
        if (d != null) {
            res = d.mutate();
            // SRC_ATOP keeps the drawable's alpha and replaces its color, turning any icon into a
            // solid silhouette in the given color.
            res.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
        return res;
    }
}
