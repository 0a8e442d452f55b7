package es.dalbevik.unicajamovil.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.view.ContextThemeWrapper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import es.dalbevik.unicajamovil.components.imagebutton.UnicajaBancoImageButton;
import es.dalbevik.unicajamovil.components.stepperprogressbar.StepperProgressBar;
import es.unicajabanco.app.R;

/**
 * The custom views read their attributes by index through StyleableResources: each attribute set
 * in XML must reach the property the view reads at that index.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomViewAttributesTest {

    private Context context() {
        return new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
    }

    @Test
    public void imageButtonTakesTextColourSizeAndOnlyTheGivenIcon() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.text, "Pagar")
                .addAttribute(R.attr.textColor, "#ff0000")
                .addAttribute(R.attr.textSize, "20")
                .addAttribute(R.attr.allCaps, "true")
                .addAttribute(R.attr.rightDrawable, "@drawable/avatar_001")
                .build();
        UnicajaBancoImageButton button = new UnicajaBancoImageButton(context(), attrs);

        TextView title = button.findViewById(R.id.buttonText);
        assertEquals("Pagar", title.getText().toString());
        assertEquals(Color.RED, title.getCurrentTextColor());
        assertEquals(20f * title.getResources().getDisplayMetrics().scaledDensity, title.getTextSize(), 0.01f);
        assertTrue(title.isAllCaps());
        assertEquals(View.GONE, button.findViewById(R.id.leftImageView).getVisibility());
        assertEquals(View.VISIBLE, button.findViewById(R.id.rightImageView).getVisibility());
    }

    @Test
    public void twoTextsButtonSizesTitleAndMessageApart() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.titleText, "Transferir")
                .addAttribute(R.attr.message, "Sin comisiones")
                .addAttribute(R.attr.titleTextSize, "30px")
                .addAttribute(R.attr.messageTextSize, "20px")
                .build();
        UnicajaBancoCompatButtonTwoTexts button = new UnicajaBancoCompatButtonTwoTexts(context(), attrs);

        assertEquals("Transferir" + System.lineSeparator() + "Sin comisiones", button.getText().toString());
        assertEquals(20f, button.getTextSize(), 0.01f);
        AbsoluteSizeSpan[] spans = ((Spanned) button.getText()).getSpans(0, 1, AbsoluteSizeSpan.class);
        assertEquals(1, spans.length);
        assertEquals(30, spans[0].getSize());
    }

    @Test
    public void scheduleScreenLayoutGivesTheArrivalNoticeItsHighlightedDay() {
        View screen = LayoutInflater.from(context()).inflate(R.layout.fragment_transferences_date_non_scheduled, null, false);
        UnicajaBancoHighligthTextView notice = screen.findViewById(R.id.tvAvisoLlegada);

        String day = screen.getResources().getString(R.string.transference_arrival_notice_day);
        String expected = screen.getResources().getString(R.string.transference_arrival_notice_template).replace("%s", day);
        assertEquals(expected, notice.getText().toString());
        Spanned text = (Spanned) notice.getText();
        TextAppearanceSpan[] spans = text.getSpans(0, text.length(), TextAppearanceSpan.class);
        assertEquals(1, spans.length);
        assertEquals(day, text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
    }

    @Test
    public void stepperBarSpreadsTheProgressOverItsBars() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.maxProgress, "4")
                .addAttribute(R.attr.numBars, "3")
                .addAttribute(R.attr.progress, "2")
                .build();
        StepperProgressBar bar = new StepperProgressBar(context(), attrs);

        ViewGroup bars = bar.findViewById(R.id.layout);
        assertEquals(3, bars.getChildCount());
        assertEquals(100, ((ProgressBar) bars.getChildAt(0)).getProgress());
        assertEquals(50, ((ProgressBar) bars.getChildAt(1)).getProgress());
        assertEquals(0, ((ProgressBar) bars.getChildAt(2)).getProgress());
    }
}
