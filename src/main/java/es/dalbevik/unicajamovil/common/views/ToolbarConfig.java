package es.dalbevik.unicajamovil.common.views;

/**
 * Configuración de una barra de herramientas de pantalla: título, colores (recursos de color) y los
 * iconos (nombres de drawable) de sus botones. El botón de la izquierda es el de volver y el de la
 * derecha el de cerrar; un botón sin icono no se muestra.
 */
public class ToolbarConfig {

    private String title;
    private int backgroundColor;
    private int titleColor;
    private String firstButtonIcon;
    private String secondButtonIcon;
    private String thirdButtonIcon;
    private String fourthButtonIcon;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getTitleColor() {
        return titleColor;
    }

    /** Colour of the title and icons. */
    public void setAccentColor(int accentColor) {
        this.titleColor = accentColor;
    }

    public String getFirstButtonIcon() {
        return firstButtonIcon;
    }

    /** Icon of the left (back) button. */
    public void setSubtitle(String icon) {
        this.firstButtonIcon = icon;
    }

    public String getSecondButtonIcon() {
        return secondButtonIcon;
    }

    public String getThirdButtonIcon() {
        return thirdButtonIcon;
    }

    public String getFourthButtonIcon() {
        return fourthButtonIcon;
    }

    /** Icon of the right (close) button. */
    public void setMessage(String icon) {
        this.fourthButtonIcon = icon;
    }
}
