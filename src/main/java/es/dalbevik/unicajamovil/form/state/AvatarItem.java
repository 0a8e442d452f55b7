package es.dalbevik.unicajamovil.form.state;

/**
 * <p>One avatar of the picture picker: its drawable, its name and whether it is the chosen one.</p>
 * The drawable id is also the value the row hands back when it is tapped.
 */
public class AvatarItem {

    private final int id;
    private final String title;
    /**
     * True for the chosen avatar, whose tick is shown.
     */
    private final boolean visible;

    public AvatarItem(int id, String title, boolean visible) {
        this.id = id;
        this.title = title;
        this.visible = visible;
    }

    public int getId() {
        return id;
    }

    public int getDrawableId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isVisible() {
        return visible;
    }
}
