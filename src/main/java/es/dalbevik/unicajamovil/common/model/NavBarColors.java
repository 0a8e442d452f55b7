package es.dalbevik.unicajamovil.common.model;

/**
 * Toolbar colours a web page asks for through the "navBarColors" bridge message: a JSON object
 * whose fields hold "#RRGGBB" or "#RGB" texts.
 */
public class NavBarColors {

    private String backgroundColor;

    private String fontColor;

    private String leftIconsColor;

    private String rightIconsColor;

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getFontColor() {
        return fontColor;
    }

    public String getLeftIconsColor() {
        return leftIconsColor;
    }

    public String getRightIconsColor() {
        return rightIconsColor;
    }
}
