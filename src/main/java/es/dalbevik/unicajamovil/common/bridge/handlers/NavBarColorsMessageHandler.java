/*
 * Applies toolbar colors sent in a "navBarColors" bridge message. handle parses the first string
 * of a JSON array into a NavBarColors object. render validates each of its four hex strings,
 * expands short forms with normalizeHex, converts them with Color.parseColor and posts applyColors
 * to the UI thread. A color that is missing or invalid becomes null and leaves that toolbar
 * property as it was.
 */
package es.dalbevik.unicajamovil.common.bridge.handlers;

import android.graphics.Color;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import es.dalbevik.unicajamovil.common.webview.JsHandler;
import es.dalbevik.unicajamovil.common.webview.JsMessage;
import es.dalbevik.unicajamovil.common.model.NavBarColors;
import es.dalbevik.unicajamovil.common.util.AppLogger;
import es.dalbevik.unicajamovil.common.views.activities.BaseActivity;
import es.dalbevik.unicajamovil.components.toolbar.UnicajaBancoToolBar;

import org.apache.commons.lang3.StringUtils;

import java.util.List;
import java.util.regex.Pattern;

public class NavBarColorsMessageHandler implements JsHandler<NavBarColors> {

    // Expands the short form "#abc" to "#aabbcc"
    private String normalizeHex(String hex) {
        // Input has already passed isValidColor, so it is either seven characters long and
        // returned unchanged, or four long and expanded by doubling each digit. For example,
        // "#1a2" becomes "#11aa22", a form Color.parseColor accepts.
        if (hex.length() > 4) return hex;
        StringBuilder result = new StringBuilder("#");
        char[] hexDigits = hex.replace("#", "").toCharArray();
        for (char c : hexDigits) {
            result.append(StringUtils.repeat(c, 2));
        }
        return result.toString();
    }

    /**
     * Accepts a '#' followed by exactly six or exactly three hex digits. matches() requires the
     * whole string to fit, so "#12345", "#aabbccdd" and "red" all fail.
     */
    private static final Pattern hexColorPattern = Pattern.compile("#([A-Fa-f0-9]{6}|[A-Fa-f0-9]{3})");

    @Override
    public NavBarColors handle(JsMessage jsMessage) {
        NavBarColors navbarColors = null;

        try {
            if ("navBarColors".equals(jsMessage.getType())) {
                Gson g = new GsonBuilder().create();

                List<String> items = g.fromJson(jsMessage.getArg(), new TypeToken<List<String>>() {}.getType());
                // An empty array leaves the result null; only the first element is read.
                if (items.size() > 0) {
                    String jsonData = items.get(0);
                    navbarColors = new GsonBuilder().create().fromJson(jsonData, new NavBarColors().getClass());
                }
            }
        } catch (JsonSyntaxException e) {
            AppLogger.logDebug("navBarColorsMessageHandler", "processPostMessage", "JsonSyntaxException ignored");
        } catch (Exception ex) {
            // Any exception other than malformed JSON is logged as an error, and null is returned.
            AppLogger.logError("navBarColorsMessageHandler", "processPostMessage", "could not processed successfully");
        }

        return navbarColors;
    }

    @Override
    public boolean render(final BaseActivity baseActivity, NavBarColors colors) {
        boolean handled = false;

        if (baseActivity != null && colors != null) {
            String backgroundColor = colors.getBackgroundColor();
            String normalFontColor = colors.getFontColor();
            String leftIconsColor = colors.getLeftIconsColor();
            String rightIconsColor = colors.getRightIconsColor();

            // Only create colors if they're valid
            final Integer normalBackgroundColor = isValidColor(backgroundColor) ?
                    Color.parseColor(normalizeHex(backgroundColor)) : null;
            // Parsing happens on the calling thread before posting; the runnable captures only the
            // four final Integer values, any of which may be null.
            final Integer normalForegroundColor = isValidColor(normalFontColor) ?
                    Color.parseColor(normalizeHex(normalFontColor)) : null;
            final Integer leftButtonsColor = isValidColor(leftIconsColor) ?
                    Color.parseColor(normalizeHex(leftIconsColor)) : null;
            final Integer rightButtonsColor = isValidColor(rightIconsColor) ?
                    Color.parseColor(normalizeHex(rightIconsColor)) : null;

            baseActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The toolbar is fetched when the runnable runs; if it is null, applyColors
                    // does nothing.
                    UnicajaBancoToolBar toolbar = baseActivity.getToolBar();
                    applyColors(toolbar, normalBackgroundColor, normalForegroundColor,
                            leftButtonsColor, rightButtonsColor);
                }
            });

            // handled becomes true once the task is posted, even when no color was valid or no
            // toolbar exists.
            handled = true;
        }

        return handled;
    }

    private boolean isValidColor(String colorString) {
        return colorString != null && hexColorPattern.matcher(colorString).matches();
    }

    /**
     * Each non-null color is applied on its own, so a message carrying only a valid background
     * color changes just the background.
     */
    private void applyColors(UnicajaBancoToolBar toolbar, Integer bgColor,
                             Integer fgColor, Integer leftTint, Integer rightTint) {
        if (toolbar != null) {
            if (bgColor != null) toolbar.setNormalBackgroundColor(bgColor);
            if (fgColor != null) toolbar.setNormalForegroundColor(fgColor);
            if (leftTint != null) toolbar.setLeftButtonsTint(leftTint);
            if (rightTint != null) toolbar.setRightButtonsTint(rightTint);
        }
    }

    @Override
    public String getType() {
        return "navBarColors";
    }

}
