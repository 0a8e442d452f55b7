package es.dalbevik.unicajamovil.common.ui.helpers;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.widget.TextView;

import es.dalbevik.unicajamovil.common.util.AmountFormatter;
import es.dalbevik.unicajamovil.common.util.ResourceUtils;
import es.dalbevik.unicajamovil.bizum.domain.model.operation.Movement;

import java.util.IllegalFormatException;
import java.util.Locale;

/*
 * Helper para la generación básica vistas texto
 */
public class TextViewHelper {

    /**
     * Genera el contenido de un texto a partir del símbolo de un producto.
     *
     * @param textView el textView sobre el que establecer el texto
     * @param symbol   el símbolo del texto (ej: °)
     */
    public static void setSymbolText(TextView textView, String symbol) {
        // Falls back to the raw symbol text when no matching string resource is found.
        try {
            textView.setText(getSymbol(textView.getResources(), symbol));
        } catch (Resources.NotFoundException nfe) {
            textView.setText(symbol);
        }
    }

    /**
     * Recupera la descripción de un símbolo, si existe
     *
     * @param res    los recursos de la aplicación
     * @param symbol el símbolo del que se quiere recuperar su descripción
     */
    private static String getDescription(Resources res, String symbol) {
        // Reads the resource keyed "description_<symbol>"; when none exists, the symbol itself is
        // returned.
        return lookupResource(res, symbol, "description");
    }

    /**
     * Establece el texto formateado según el símbolo.
     *
     * @param textView          El textView sobre el que establecer el texto
     * @param pattern           la plantilla para formatear (con decimales)
     * @param patternWithoutFig la plantilla para formatear (sin cifras, para ocultar importe)
     * @param amount            el importe
     * @param symbol            el símbolo del importe (ej: €)
     * @param isSuperscript     true, seguiría el formato formatted por superíndice
     * @param showAmount        true, muestra el importe o se muestran asteriscos '*****'
     */
    public static void setCurrency(TextView textView, String pattern, String patternWithoutFig, double amount, String symbol, boolean isSuperscript, boolean showAmount) {
        // The pattern receives the amount first and the resolved symbol second. patternWithoutFig
        // receives the string "*****" in the amount slot, so its first specifier must accept a
        // string.
        try {
            String strSymbol = getSymbol(textView.getResources(), symbol);
            String textSpanable;
            if (showAmount) {
                // Example: pattern "%.2f %s", amount 12.5, symbol resolving to "€" gives "12.50
                // €". The decimal separator follows the default locale.
                textSpanable = String.format(pattern, amount, strSymbol);
            } else {
                textSpanable = String.format(patternWithoutFig, "*****", strSymbol);

            }
            // The first space marks where the symbol part starts. Everything from it to the end is
            // raised and drawn at half size. For "12.50 €" the span covers index 5 to 7, the text
            // " €".
            if (isSuperscript && textSpanable.contains(" ")) {
                String decorator = " ";
                int indexOfDecorator = textSpanable.indexOf(decorator);
                int subStringLength = textSpanable.length();
                SpannableStringBuilder stringSpan = new SpannableStringBuilder(textSpanable);
                stringSpan.setSpan(new SuperscriptSpan(), indexOfDecorator, subStringLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // sets text to superscript
                stringSpan.setSpan(new RelativeSizeSpan(0.5f), indexOfDecorator, subStringLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // sets text font size to 0.5 times
                textView.setText(stringSpan);
            } else {
                textView.setText(textSpanable);
            }
        } catch (IllegalFormatException ife) {
            // Used when the pattern does not fit the arguments. It shows the plain double and the
            // unresolved symbol, for example "12.5 EUR".
            textView.setText(String.valueOf(amount) + " " + symbol);
        }
    }

    /**
     * Establece el texto del importe según el símbolo. Se puede establecer si el símbolo va a formato superíndice o no.
     *
     * @param textView      El textView sobre el que establecer el texto
     * @param movement      El Movimiento que contiene el importe y símbolo
     * @param resources     El recurso
     * @param isSuperscript true, seguiría el formato formatted por superíndice
     * @param showSymbol    true, muestra el importe con el símbolo o sin él
     */
    public static void setAmountText(TextView textView, Movement movement, Resources resources, boolean isSuperscript, boolean showSymbol) {
        // The symbol is resolved with the TextView's resources, while the amount is formatted with
        // the resources passed in.
        try {
            String strSymbol = getSymbol(textView.getResources(), movement.getCurrency());
            String textSpanable;
            if (showSymbol) {
                // Only this branch adds a space, so without the symbol the span start depends on a
                // space inside the formatted amount.
                textSpanable = AmountFormatter.formatMovement(movement, resources) + " " + strSymbol;
            } else {
                textSpanable = AmountFormatter.formatMovement(movement, resources);
            }
            if (isSuperscript && textSpanable.indexOf(" ") > 0) {
                String decorator = " ";
                int indexOfDecorator = textSpanable.indexOf(decorator);
                int subStringLength = textSpanable.length();
                // Spans are set only when a space exists after the first character. Otherwise the
                // plain text is shown.
                if (indexOfDecorator > 0) {
                    SpannableStringBuilder stringSpan = new SpannableStringBuilder(textSpanable);
                    stringSpan.setSpan(new SuperscriptSpan(), indexOfDecorator, subStringLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // sets text to superscript
                    stringSpan.setSpan(new RelativeSizeSpan(0.5f), indexOfDecorator, subStringLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // sets text font size to 0.5 times
                    textView.setText(stringSpan);
                }
            } else {
                textView.setText(textSpanable);
            }
        } catch (IllegalFormatException ife) {
            // This fallback shows the raw currency code instead of the resolved symbol.
            textView.setText(AmountFormatter.formatMovement(movement, resources) + " " + movement.getCurrency());
        }
    }

    /**
     * Establece el texto formateado según el símbolo.
     *
     * @param textView          El textView sobre el que establecer el texto
     * @param pattern           la plantilla para formatear (con decimales)
     * @param patternWithoutFig la plantilla para formatear (sin cifras, para ocultar importe)
     * @param amount            el importe
     * @param symbol            el símbolo del importe (ej: €)
     * @param isSuperscript     true, seguiría el formato formatted por superíndice
     * @param showAmount        true, muestra el importe o se muestran asteriscos '*****'
     * @param suffix            sufijo que se añade tras el importe
     */
    public static void setCurrencyWithSup(TextView textView, String pattern, String patternWithoutFig, double amount, String symbol, boolean isSuperscript, boolean showAmount, String suffix) {
        // Sets the text first, then appends the suffix, so it relies on setFormattedAmount having
        // already written to the view.
        setCurrency(textView, pattern, patternWithoutFig, amount, symbol, isSuperscript, showAmount);
        if (suffix != null && !suffix.isEmpty()) {
            // The suffix is appended to the current text, keeping any superscript spans set just
            // before. Example: "12.50 €" with suffix "/mes" becomes "12.50 € /mes".
            textView.append(String.format(" %s", suffix));
        }
    }

    /**
     * Retorna un importe formateado según el símbolo.
     *
     * @param resources         los recursos de la aplicación
     * @param pattern           la plantilla para formatear (con decimales)
     * @param patternWithoutFig la plantilla para formatear (sin cifras, para ocultar importe)
     * @param amount            el importe
     * @param symbol            el símbolo del importe (ej: €)
     * @param isSuperscript     true, seguiría el formato formatted por superíndice
     * @param showAmount        true, muestra el importe o se muestran asteriscos '*****'
     */
    public static String formatAmount(Resources resources, String pattern, String patternWithoutFig, double amount, String symbol, boolean isSuperscript, boolean showAmount) {
        // Same formatting rules as setFormattedAmount, but the result is returned as a String
        // instead of being set on a view.
        try {
            String strSymbol = getSymbol(resources, symbol);
            String textSpanable;
            if (showAmount) {
                textSpanable = String.format(pattern, amount, strSymbol);
            } else {
                textSpanable = String.format(patternWithoutFig, "*****", strSymbol);

            }
            if (isSuperscript && textSpanable.contains(" ")) {
                String decorator = " ";
                int indexOfDecorator = textSpanable.indexOf(decorator);
                int subStringLength = textSpanable.length();
                SpannableStringBuilder stringSpan = new SpannableStringBuilder(textSpanable);
                stringSpan.setSpan(new SuperscriptSpan(), indexOfDecorator, subStringLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // sets text to superscript
                stringSpan.setSpan(new RelativeSizeSpan(0.5f), indexOfDecorator, subStringLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // sets text font size to 0.5 times
                return stringSpan.toString();
            } else {
                return textSpanable;
            }
        } catch (IllegalFormatException ife) {
            return String.valueOf(amount) + " " + symbol;
        }
    }

    /**
     * Retorna el importe formateado según el símbolo.
     *
     * @param text              símbolo ya resuelto que se inserta en la plantilla
     * @param pattern           la plantilla para formatear (con decimales)
     * @param patternWithoutFig la plantilla para formatear (sin cifras, para ocultar importe)
     * @param amount            el importe
     * @param symbol            el símbolo del importe (ej: €)
     * @param isSuperscript     true, seguiría el formato formatted por superíndice
     * @param showAmount        true, muestra el importe o se muestran asteriscos '*****'
     */
    public static String formatAmountText(String text, String pattern, String patternWithoutFig, double amount, String symbol, boolean isSuperscript, boolean showAmount) {
        // The text is inserted as given, with no resource lookup. symbol is only used by the
        // fallback on a format error.
        try {
            String textSpanable;
            if (showAmount) {
                textSpanable = String.format(pattern, amount, text);
            } else {
                textSpanable = String.format(patternWithoutFig, "*****", text);

            }
            if (isSuperscript && textSpanable.contains(" ")) {
                String decorator = " ";
                int indexOfDecorator = textSpanable.indexOf(decorator);
                int subStringLength = textSpanable.length();
                SpannableStringBuilder stringSpan = new SpannableStringBuilder(textSpanable);
                stringSpan.setSpan(new SuperscriptSpan(), indexOfDecorator, subStringLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // sets text to superscript
                stringSpan.setSpan(new RelativeSizeSpan(0.5f), indexOfDecorator, subStringLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // sets text font size to 0.5 times
                return stringSpan.toString();
            } else {
                return textSpanable;
            }
        } catch (IllegalFormatException ife) {
            return String.valueOf(amount) + " " + symbol;
        }
    }

    /**
     * Genera la descripción accesible para un textView a partir de un símbolo y su importe.
     *
     * @param textView el textView sobre el que establecer la descripción
     * @param pattern  la plantilla para la descripción
     * @param amount   el importe
     * @param symbol   el símbolo a utilizar
     */
    public static void setCurrencyTheme(TextView textView, String pattern, double amount, String symbol) {
        // Uses the "description_" resource instead of the symbol glyph, so the spoken content
        // description reads a word. If there is no resource, the raw symbol is used.
        try {
            String strDescription = getDescription(textView.getResources(), symbol);
            textView.setContentDescription(String.format(pattern, amount, strDescription));
        } catch (IllegalFormatException ife) {
            textView.setContentDescription(String.valueOf(amount) + " " + symbol);
        }
    }


    /**
     * Recupera el símbolo de un producto (divisa, porcentaje, rango de interés...)
     *
     * @param res    los recursos de la aplicación
     * @param symbol el símbolo a utilizar
     */
    public static String getSymbol(Resources res, String symbol) {
        return lookupResource(res, symbol, "symbol");
    }

    /**
     * Recupera simbolo/descripcion de un producto si existe
     *
     * @param res    los recursos de la aplicación
     * @param symbol el símbolo a utilizar
     * @param kind   recurso a cargar (description, symbol) ...
     */
    private static String lookupResource(Resources res, String symbol, String kind) {
        // Starts from the input so that a missing resource returns the symbol unchanged.
        String value = symbol;
        try {
            // Example: kind "symbol" and symbol "EUR" give the key "symbol_EUR". A null symbol
            // gives "symbol_null".
            String key = String.format("%s_%s", kind, symbol);
            int id = ResourceUtils.getStringId(res, key);
            value = res.getString(id);
        } catch (Resources.NotFoundException nfe) {
            // si no existe el recurso se devuelve el símbolo original
        }
        return value;
    }

    /**
     * Pone delante del texto el icono del subtipo de movimiento: el drawable que se llama como el
     * subtipo, en minúsculas. Sin subtipo o sin drawable con ese nombre, el texto queda sin icono.
     *
     * @param textView     el textView sobre el que establecer el icono
     * @param movementType el subtipo del movimiento
     */
    public static void setMovementTypeDrawable(TextView textView, String movementType) {
        Drawable icon = movementType != null
                ? ResourceUtils.getDrawableByName(textView.getResources(), movementType.toLowerCase(Locale.ROOT))
                : null;
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);
    }

}
